/*
 * Cling calls the four overridden hooks as the subscription goes through its life. Only
 * eventReceived hands data on, with one onEvent call for each name and value pair in the
 * subscription's current values. The other hooks only log.
 */
package app.net.subscription;

import java.util.Map;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import app.net.Endpoint;
import app.util.Logger;

/**
 * A subscription to the events of a renderer's AVTransport service: each event's values go to
 * the endpoint on the thread they arrive on; the rest is logged.
 */
public class CallSubscription extends SubscriptionCallback {
    /**
     * Tagged with this subscription. The field is public and not final, so another logger can be
     * put in its place.
     */
    public Logger logger = new Logger.DefaultLogger(this);
    public final Endpoint endpoint;

    public CallSubscription(Service service, Endpoint endpoint, SubscriptionOptions options) {
        // Cling uses options.durationSeconds as the subscription duration to request, in seconds.
        super(service, options.durationSeconds);
        this.endpoint = endpoint;
    }

    @Override
    protected void established(GENASubscription subscription) {
        logger.debug("Subscribed to " + subscription.getService().getServiceType());
    }

    @Override
    protected void failed(GENASubscription subscription, UpnpResponse responseStatus,
                          Exception exception, String defaultMsg) {
        // Only Cling's default message is logged. The exception and the response status are not
        // logged or passed to the endpoint.
        logger.warn(defaultMsg);
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
        logger.debug("Subscription to " + subscription.getService().getServiceType() + " ended: " + reason);
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        // The map holds the values Cling currently has for the service's state variables. They are
        // handed on in the map's iteration order, by name.
        for (Map.Entry<String, StateVariableValue> value : subscription.getCurrentValues().entrySet()) {
            endpoint.onEvent(value.getKey(), value.getValue().toString());
        }
    }
}
