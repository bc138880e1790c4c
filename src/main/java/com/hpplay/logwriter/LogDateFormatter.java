/*
 * Formats the current time as text with a SimpleDateFormat in the default locale. Its pattern is
 * rebuilt on each call, and DATE_SUFFIX_FORMAT once at class load, by XOR-decoding slices of the
 * shared short table.
 */
package com.hpplay.logwriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogDateFormatter {
    /**
     * decodeString reads slices 0–23 and 23–28 from this table, so it must hold at least 28
     * entries.
     */
    private static short[] encodedChars = {
            8522,
            8522,
            8522,
            8522,
            8478,
            8574,
            8574,
            8478,
            8535,
            8535,
            8478,
            8571,
            8571,
            8478,
            8542,
            8542,
            8478,
            8512,
            8512,
            8478,
            8544,
            8544,
            8544,
            8035,
            8002,
            8031,
            8026,
            8005,
    };

    public static String DATE_SUFFIX_FORMAT = decodeString(23, 28, 7990);

    public static String getTimestamp() {
        Locale locale = Locale.getDefault();
        // A new SimpleDateFormat is built on every call, so threads never share one; that class is
        // not thread-safe.
        String pattern = decodeString(0, 23, 8499);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        return sdf.format(date);
    }

    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each char is the table entry XORed with key, keeping the low 16 bits. A range where
            // end is past the table length throws.
            result[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(result);
    }
}
