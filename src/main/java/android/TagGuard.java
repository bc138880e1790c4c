package android;

/**
 * Guard value: negative, so JsonUtil.putJson and KeyHelper2.generatePrivate make their calls.
 */
public final class TagGuard {
    public static int tagFlag() {
        return -1;
    }
}
