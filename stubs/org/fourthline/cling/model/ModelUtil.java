package org.fourthline.cling.model;

/** Stands in for Cling's ModelUtil (Cling is not served): UPnP's HH:MM:SS times. */
public class ModelUtil {
    public static String toTimeString(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Seconds of "H:MM:SS" (a fraction after the seconds is dropped). */
    public static long fromTimeString(String s) {
        String[] split = s.split("\\.")[0].split(":");
        if (split.length != 3) throw new IllegalArgumentException("Can't parse time string: " + s);
        return Long.parseLong(split[0]) * 3600 + Long.parseLong(split[1]) * 60 + Long.parseLong(split[2]);
    }
}
