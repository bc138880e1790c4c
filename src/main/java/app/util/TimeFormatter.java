package app.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Milliseconds as H:MM:SS, the form of a seek target: 3,723,000 ms gives 1:02:03. Part
     * seconds are dropped.
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
