package android;

/**
 * Guard value: not negative, so KeyProvider.balanceText gives its label.
 */
public final class StringCodec {
    public static int status() {
        return 1;
    }
}
