package android;

/**
 * Guard value: negative, so KeyHelper2.put and PublicKeyLoader.closeReader make their calls.
 */
public final class DataWriter {
    public static int writerFlag() {
        return -1;
    }
}
