package android;

/**
 * Guard value: not negative, so CipherHelper.readEncrypted reads the reply.
 */
public final class ByteSink {
    public static int sinkFlag() {
        return 1;
    }
}
