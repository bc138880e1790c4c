package android;

/**
 * Guard value: positive, so KeyHelper.streamLabel gives its label.
 */
public final class StreamUtil {
    public static int streamFlag() {
        return 1;
    }
}
