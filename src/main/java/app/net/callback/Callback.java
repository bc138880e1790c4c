package app.net.callback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * The outcome of a call made by CallFactory or ValueFactory, on the main thread.
 */
public interface Callback {
    void onSuccess(ActionInvocation request, Object... values);

    void onFailure(ActionInvocation request, UpnpResponse response, String message);
}
