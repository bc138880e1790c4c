/*
 * Base class for the factories; it hands action outcomes to a Callback on the Android main thread.
 * dispatch forwards success values as varargs. dispatchAndLog first logs the failure on the
 * calling thread, then forwards it. runOnMainThread runs the work at once when already on the main
 * looper and otherwise posts it to a main-looper Handler, so Callback methods always run on the
 * main thread.
 */
package app.net.callback;

import android.os.Handler;
import android.os.Looper;

import app.util.Logger;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ResultDispatcher {

    private static short[] STRING_DATA = {892, 770, 852, 890, 892, 770, 852, 890, 892, 770, 852, 890};

    public Logger logger = new Logger.DefaultLogger(this);

    /**
     * Bound to the main looper when the object is created, so posts from any worker thread land on
     * the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public final void dispatch(final Callback callback, final ActionInvocation request, final Object... values) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no extra arguments, values is an empty array, not null.
                callback.onSuccess(request, values);
            }
        });
    }

    public final void dispatchAndLog(final Callback callback,
                                     final ActionInvocation request,
                                     final UpnpResponse response,
                                     final String message) {
        // Logging happens before posting, so the log entry is written even if the posted Runnable
        // runs later.
        logFailure(request, response, message);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, response, message);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // Looper.myLooper() is null on a thread without a looper, which also counts as not main
        // and leads to a post.
        if (Looper.myLooper() != Looper.getMainLooper())
            handler.post(runnable);
        else
            runnable.run();
    }

    private void logFailure(ActionInvocation request, UpnpResponse response, String message) {
        // request.getAction() is dereferenced, so request must be non-null; response and message
        // are only formatted, so null prints as text.
        logger.e(String.format(decodeString(0, 12, 807), request.getAction().getName(), response, message));
    }

    // XOR-decodes STRING_DATA[start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (STRING_DATA[start + index] ^ key);
        }
        return new String(chars);
    }

}
