/*
 * Formats a millisecond count as hours, minutes and seconds, and drops the hours field under one
 * hour.
 */
package app.util;

import java.util.Locale;

public class DurationFormatter {

    private static short[] encodedChars = {5321, 5340, 5342, 5256, 5321, 5340, 5342, 5256, 5334, 5321, 5340, 5342, 5256, 5061, 5072, 5074, 4996, 5082, 5061, 5072, 5074, 4996};

    /**
     * For 3,725,000 ms, hours is 1, the remainder is 125,000, minutes is 2 and seconds is 5, and
     * the three-field format is used. The modulo keeps millis below 3,600,000, so the int cast
     * before dividing cannot overflow.
     */
    public static String formatDuration(long millis) {
        String formatted;
        int hours = (int) (millis / 3600000);
        millis %= 3600000;
        int minutes = (int) millis / 60000;
        int seconds = (int) ((millis % 60000) / 1000);

        if (hours > 0) {
            formatted = String.format(Locale.getDefault(), decode(0, 13, 5356), hours, minutes, seconds);
        } else {
            formatted = String.format(Locale.getDefault(), decode(13, 22, 5088), minutes, seconds);
        }
        return formatted;
    }

    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
