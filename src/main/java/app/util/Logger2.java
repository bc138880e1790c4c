/*
 * Wraps android.util.Log with a global switch, a default tag taken from the app's package name,
 * and a prefix holding the current thread id. Every public log method first checks isDebugEnabled,
 * except debug, verbose and the throwable variants, which delegate to methods that check it. info
 * and infoWithTag split long messages into chunks of at most 1000 characters, and the other levels
 * log the message whole.
 */
package app.util;

import android.util.Log;

import cn.dorrivio.vod.App;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger2 {
    private static short[] $ = {9648, 1009, 3752, 3797};
    /**
     * Read once at class load, so App.getInstance() must already return the application before
     * Logger2 is first touched.
     */
    public static final String TAG = App.getInstance().getPackageName();
    /**
     * null means not yet decided. The first isEnabled call sets it to true, and assigning false
     * afterwards silences every method here.
     */
    public static Boolean enabled = null;

    public static boolean isDebugEnabled() {
        return isEnabled();
    }

    public static boolean isEnabled() {
        if (enabled == null) {
            enabled = Boolean.valueOf(true);
        }
        return enabled.booleanValue();
    }

    public static String formatMessage(String message) {
        // The message is prefixed with a decoded character, the calling thread's id and a
        // two-character separator.
        return $(1, 2, 938) + Thread.currentThread().getId() + $(2, 4, 3829) + message;
    }

    public static void debug(String message) {
        debugWithTag(TAG, message);
    }

    public static void warn(String message) {
        if (isDebugEnabled()) {
            String newmessage = formatMessage(message);
            Log.w(TAG, newmessage);
        }
    }

    public static void warnWithTag(String tag, String message) {
        if (isDebugEnabled()) {
            Log.w(tag, formatMessage(message));
        }
    }

    public static void info(String message) {
        if (isDebugEnabled()) {
            String myLog = formatMessage(message);
            int maxLength = 1000;
            // The count is floor(length / 1000), and the loop runs one more time than that. For
            // 2500 characters it logs [0,1000), [1000,2000) and [2000,2500). For exactly 2000 the
            // last pass logs an empty string.
            int length = myLog.length() / maxLength;
            for (int i = 0; i <= length; i++) {
                int start = i * maxLength;
                int end = (i + 1) * maxLength;
                end = end > myLog.length() ? myLog.length() : end;
                Log.i(TAG, myLog.substring(start, end));
            }
        }
    }

    public static void infoWithTag(String tag, String message) {
        if (isDebugEnabled()) {
            String myLog = formatMessage(message);
            int maxLength = 1000;
            int length = myLog.length() / maxLength;
            for (int i = 0; i <= length; i++) {
                int start = i * maxLength;
                int end = (i + 1) * maxLength;
                end = end > myLog.length() ? myLog.length() : end;
                Log.i(tag, myLog.substring(start, end));
            }
        }
    }

    public static void debugWithTag(String tag, String message) {
        if (isDebugEnabled()) {
            Log.d(tag, formatMessage(message));
        }
    }

    public static void verbose(String message) {
        verboseWithTag(TAG, message);
    }

    public static void verboseWithTag(String tag, String message) {
        if (isDebugEnabled()) {
            Log.v(tag, formatMessage(message));
        }
    }

    public static void error(String message) {
        if (isDebugEnabled()) {
            String newmessage = formatMessage(message);
            Log.e(TAG, newmessage);
        }
    }

    public static void errorThrowable(Throwable throwable) {
        error(stackTraceOf(throwable));
    }

    public static void errorThrowableWithMessage(Throwable throwable, String message) {
        // The caller's message and the stack trace are joined by one decoded character.
        error(message + $(0, 1, 9658) + stackTraceOf(throwable));
    }

    public static void errorWithTag(String tag, String message) {
        if (isDebugEnabled()) {
            Log.e(tag, formatMessage(message));
        }
    }

    public static void warnThrowable(Throwable throwable) {
        warn(stackTraceOf(throwable));
    }

    /**
     * Prints the full stack trace, including its causes, into a string rather than to stderr.
     */
    public static String stackTraceOf(Throwable throwable) {
        StringWriter errors = new StringWriter();
        throwable.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    /**
     * XOR-decodes table[start..end) with key into a string.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }
}
