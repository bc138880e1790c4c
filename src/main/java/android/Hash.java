package android;

/**
 * Guard value: positive, so KeyHelper.mainLooper gives the main looper and ThrowableUtil.hashLabel its label.
 */
public final class Hash {
    public static int hashFlag() {
        return 1;
    }
}
