package android;

/**
 * Outlined builder start used by EndianDataReader's error messages.
 */
public final class StringBuilders {

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
