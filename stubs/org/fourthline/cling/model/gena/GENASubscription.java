package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Cling's GENASubscription (Cling is not served): a subscription to a service's
 * events, holding the last value of each state variable the renderer sent.
 */
public abstract class GENASubscription {
    protected final Service service;
    protected final int requestedDurationSeconds;
    protected final Map<String, StateVariableValue> currentValues = new LinkedHashMap<>();

    protected GENASubscription(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }

    /** An event: the values sent replace those held, then eventReceived runs. */
    public synchronized void receive(Map<String, String> values) {
        for (Map.Entry<String, String> value : values.entrySet()) {
            currentValues.put(value.getKey(), new StateVariableValue(value.getValue()));
        }
        eventReceived();
    }

    public abstract void established();

    public abstract void eventReceived();

    public abstract void ended(CancelReason reason, UpnpResponse responseStatus);
}
