package org.fourthline.cling.model.message;

/** Stands in for Cling's UpnpResponse (Cling is not served): an HTTP status and its message. */
public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getResponseDetails() {
        return statusCode + " " + statusMessage;
    }

    @Override
    public String toString() {
        return "(UpnpResponse) " + getResponseDetails();
    }
}
