package android;

/**
 * Guard value: negative, so CipherHelper.getCipher and PublicKeyLoader.generatePublic make their calls.
 */
public final class DataReader {
    public static int readerFlag() {
        return -1;
    }
}
