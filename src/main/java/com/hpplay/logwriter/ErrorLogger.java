package com.hpplay.logwriter;

import android.util.Log;

/**
 * Error logger of the log writer: reports a caught exception under the caller's tag.
 */
public class ErrorLogger {

    public static void log(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
