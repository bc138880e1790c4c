/*
 * Turns byte counts into a whole-number size with a suffix chosen by magnitude, strips pattern
 * matches from strings, and converts between date text and Calendar, Date or epoch values in a
 * caller-given time zone. Every literal (suffixes, patterns, the default string) comes from
 * decodeString over a slice of the shared table, so each slice range and key must stay paired.
 */
package app.util2;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class FormatUtils {

	// Declared first so it is initialized before the static fields that decode from it
	private static short[] encodedStrings = { 4350, 4249, 4279, 4252, 1726, 1747, 1783, 1756, 7601, 7642, 7672, 7635, 8859, 8921,
			8898, 8911, 8926, 8904, 2470, 2481, 2557, 2471, 2512, 2514, 2557, 2469, 7075, 7075, 7075, 7075, 7159, 7063,
			7063, 7159, 7102, 7102, 7165, 7054, 7165, 7058, 7058, 7136, 7095, 7095, 7136, 7081, 7081, 7072, 6410, 6410,
			6410, 6410, 6494, 6462, 6462, 6494, 6423, 6423, 6484, 6439, 6484, 6459, 6459, 6473, 6430, 6430, 6473, 6400,
			6400, 6409, 5539, 5556, 5624, 5538, 5591, 5624, 5536, 5551, 8172, 8172, 8172, 8172, 8120, 8152, 8152, 8120,
			8177, 8177, 8114, 8129, 8114, 8157, 8157, 8111, 8184, 8184, 8111, 8166, 8166, 8175 };

	public static String defaultString = decodeString(78, 100, 8085);

	public static String removeMatches(String value) {
		return value.replaceAll(decodeString(18, 26, 2446), "");
	}

	public static String removeAltMatches(String value) {
		return value.replaceAll(decodeString(70, 78, 5515), "");
	}

	public static String formatByteSize(long size) {
		// Integer division truncates before the BigDecimal is built, so 3,500,000 passes the
		// second test and gives 3,500,000/1024/1024 = 3. Negative sizes fall through to the last
		// branch.
		if (size >= 1024*1024*1024)
            return new BigDecimal(size / 1024 / 1024 / 1024) + decodeString(0, 4, 4318);
		else if (size >= 1024*1024)
            return new BigDecimal(size / 1024 / 1024) + decodeString(4, 8, 1694);
		else if (size >= 1024)
            return new BigDecimal(size / 1024) + decodeString(8, 12, 7569);
        else
            return new BigDecimal(size) + decodeString(12, 18, 8891);
	}

	public static Calendar parseDateTime(TimeZone tz, String value) {
	    // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
	    DateFormat formatter = new SimpleDateFormat(decodeString(48, 70, 6515));
	    formatter.setTimeZone(tz);
	    try {
	        // Only the parsed instant is copied in; the calendar keeps the default zone.
	        Calendar calendar = new GregorianCalendar();
	        calendar.setTime(formatter.parse(value));
	        return calendar;
	    } catch (Exception e) {
	        // ParseException is checked, so it is wrapped to keep the signature unchecked.
	        throw new RuntimeException(e);
	    }
	}

    public static String formatDate(TimeZone tz, Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return formatCalendar(tz, calendar);
    }

    public static String formatDate(TimeZone tz, long date_time) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date_time);
        return formatCalendar(tz, calendar);
    }

	public static String formatCalendar(TimeZone tz, Calendar calendar) {
	    // Uses a different table slice from parseDateTime, so formatted output is not assumed to
	    // parse back.
	    DateFormat formatter = new SimpleDateFormat(decodeString(26, 48, 7130));
	    formatter.setTimeZone(tz);
	    try {
	        return formatter.format(calendar.getTime());
	    } catch (Exception e) {
	        throw new RuntimeException(e);
	    }
	}

	/**
	 * XORs each short in [s, e) with key, giving e - s chars; needs 0 <= s <= e <= table length,
	 * or the array access throws.
	 */
	private static String decodeString( int s, int e, int key ) {
		char chars[] = new char[e - s];
		for ( int i = 0; i < e - s; i++ )
			chars[i] = (char) (encodedStrings[s + i] ^ key);
		return new String( chars );
	}
}
