package org.fourthline.cling.model.gena;

/** Stands in for Cling's CancelReason (Cling is not served): why a subscription ended. */
public enum CancelReason {
    DEVICE_WAS_REMOVED
}
