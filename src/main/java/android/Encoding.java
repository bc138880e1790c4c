package android;

/**
 * Guard value: negative, so JsonUtil.endToken gives END_DOCUMENT.
 */
public final class Encoding {
    public static int encodingFlag() {
        return -1;
    }
}
