package org.fourthline.cling.support.model;

/** Stands in for Cling's TransportState (Cling support is not served): AVTransport's states. */
public enum TransportState {
    STOPPED, PLAYING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT;

    public String getValue() {
        return name();
    }
}
