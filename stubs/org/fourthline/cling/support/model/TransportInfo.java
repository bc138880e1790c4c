package org.fourthline.cling.support.model;

import org.fourthline.cling.model.action.ActionArgumentValue;

import java.util.Map;

/** Stands in for Cling's TransportInfo (Cling support is not served): the transport state. */
public class TransportInfo {
    private final TransportState currentTransportState;

    public TransportInfo(Map<String, ActionArgumentValue> args) {
        currentTransportState = TransportState.valueOf(args.get("CurrentTransportState").toString());
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }
}
