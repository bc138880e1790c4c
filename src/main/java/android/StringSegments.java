package android;

/**
 * Guard value: negative, so IteratorUtil.nextItem takes the next item.
 */
public final class StringSegments {
    public static int segmentFlag() {
        return -1;
    }
}
