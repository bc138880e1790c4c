package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

import standin.Renderer;

/**
 * Stands in for Cling's ActionCallback (Cling is not served): run sends the invocation to the
 * renderer of its service (stubs/standin/Renderer) and reports success, or failure with the
 * renderer's HTTP response (null when none came) and Cling's default message.
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    @Override
    public void run() {
        UpnpResponse response = Renderer.send(actionInvocation);
        if (actionInvocation.getFailure() == null) {
            success(actionInvocation);
        } else {
            failure(actionInvocation, response);
        }
    }

    public abstract void success(ActionInvocation invocation);

    protected void failure(ActionInvocation invocation, UpnpResponse operation) {
        failure(invocation, operation, createDefaultFailureMessage(invocation, operation));
    }

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    protected String createDefaultFailureMessage(ActionInvocation invocation, UpnpResponse operation) {
        String message = "Error: ";
        ActionException exception = invocation.getFailure();
        if (exception != null) message = message + exception.getMessage();
        if (operation != null) message = message + " (HTTP response was: " + operation.getResponseDetails() + ")";
        return message;
    }
}
