package android;

/**
 * Guard value: not negative, so ThrowableUtil.networkLabel gives its label.
 */
public final class Networks {
    public static int networkFlag() {
        return 1;
    }
}
