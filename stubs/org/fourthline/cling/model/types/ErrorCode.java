package org.fourthline.cling.model.types;

/** Stands in for Cling's ErrorCode (Cling is not served): the UPnP error codes used here. */
public enum ErrorCode {
    INVALID_ACTION(401, "No action by that name at this service"),
    ACTION_FAILED(501, "Action failed"),
    ARGUMENT_VALUE_INVALID(600, "The argument value is invalid");

    private final int code;
    private final String description;

    ErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
