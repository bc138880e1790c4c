package android;

/**
 * Hash behind the helpers' guard values (each is a constant XORed with the hash of a short label).
 * The labels are at most three chars, so the hash is never negative and the constant's high bits
 * keep the guard's sign.
 */
public final class HashUtil {
    public static int hashString(String label) {
        return label.hashCode();
    }
}
