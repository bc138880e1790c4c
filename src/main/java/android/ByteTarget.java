package android;

/**
 * Takes the plain bytes of a reply read from a SecureLink, with the reply type it was read as.
 */
public interface ByteTarget {
    void receive(Class type, byte[] data);
}
