package app.net.callback;

import android.os.Handler;
import android.os.Looper;

import app.util.Logger;
import r.c.a.l.t.f_2;
import r.c.a.l.v.j_2;

public abstract class ResultDispatcher {

    private static short[] STRING_DATA = {892, 770, 852, 890, 892, 770, 852, 890, 892, 770, 852, 890};

    public Logger logger = new Logger.DefaultLogger(this);

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Values reach onSuccess in the order given. With no values the callback receives an empty
     * array.
     */
    public final void dispatch(final Callback callback, final f_2 request, final Object... values) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(request, values);
            }
        });
    }

    public final void dispatchAndLog(final Callback callback,
                                     final f_2 request,
                                     final j_2 response,
                                     final String message) {
        // Logging runs on the caller's thread before the failure callback is scheduled, so the log
        // entry always comes before onFailure.
        logFailure(request, response, message);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, response, message);
            }
        });
    }

    /**
     * Runs the task inline when already on the main thread and otherwise posts it to the main
     * looper, so callbacks always run on the main thread. On the main thread, delivery is
     * synchronous.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper())
            handler.post(runnable);
        else
            runnable.run();
    }

    private void logFailure(f_2 request, j_2 response, String message) {
        logger.e(String.format(decodeString(0, 12, 807), request.a().g(), response, message));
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
