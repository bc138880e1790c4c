package org.fourthline.cling.model.action;

import org.fourthline.cling.model.types.ErrorCode;

/**
 * Stands in for Cling's ActionException (Cling is not served): a UPnP error code with a message,
 * which for an ErrorCode starts with the code's description, as in Cling.
 */
public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ActionException(ErrorCode errorCode, String message) {
        this(errorCode.getCode(), errorCode.getDescription() + ". " + message + ".");
    }

    public ActionException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode.getDescription() + ". " + message + ".", cause);
        this.errorCode = errorCode.getCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
