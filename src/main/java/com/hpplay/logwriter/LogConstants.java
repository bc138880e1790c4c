/*
 * Holds shared constants for the log writer: a debug switch fixed at false at compile time,
 * empty-text and missing-value markers, and two names decoded at class load by XORing slices of
 * ENCODED_CHARS with a key.
 */
package com.hpplay.logwriter;

public final class LogConstants {
    private static short[] ENCODED_CHARS={9364,9368,9370,9433,9375,9351,9351,9371,9366,9358,9433,9371,9368,9360,9344,9349,9374,9347,9362,9349,5355,5372,5365,5372,5368,5354,5372};
    public static final boolean DEBUG_ENABLED = false;

    public static final String DEFAULT_TEXT = "";

    public static String SUBDIR_NAME = decrypt(0,20,9463);

    public static String FILE_PREFIX = decrypt(20,27,5273);

    public static final int NO_VALUE = -1;

    public static final String EMPTY_TEXT = "";

    private static String decrypt(int start,int end,int key){char[] decrypt = new char[end - start];for (int i = 0; i < end - start; i ++){decrypt[i] =(char) (ENCODED_CHARS[i+start] ^ key);}return new String(decrypt);}
}
