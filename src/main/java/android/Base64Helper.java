package android;

/**
 * Guard value: positive, so ThrowableUtil.base64Label gives its label.
 */
public final class Base64Helper {
    public static int base64Flag() {
        return 1;
    }
}
