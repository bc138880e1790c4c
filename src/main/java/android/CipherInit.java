package android;

/**
 * Guard value: not positive, so JsonUtil.toBytes encodes the string.
 */
public final class CipherInit {
    public static int cipherFlag() {
        return -1;
    }
}
