package android;

/**
 * Builders started with a given text, for the messages and labels the copied library code puts
 * together.
 */
public final class StringBuilders {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
