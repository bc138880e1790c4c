/*
 * Hashes a string with the digest algorithm whose name decodeString rebuilds, and returns the
 * digest as zero-padded lowercase hex. On any failure it prints the stack trace and returns the
 * input unchanged.
 */
package app.playlist;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
    private static short[] encodedChars = {6461, 6452, 6469, 3515, 3512, 3513, 3518, 3519, 3516}; 
     private static String decodeString(int start, int end, int key) { 
       StringBuilder builder = new StringBuilder(end - start);
       for (int i = 0; i < end - start; i++) {
           builder.append((char) (encodedChars[start + i] ^ key));
       }
       return builder.toString();
    }

    /**
     * Declared after encodedChars, so the array is filled when this initializer calls
     * decodeString.
     */
    public static String digestAlgorithm = decodeString(3,9,3469);
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance(decodeString(0,3,6512));
            // Uses the platform default charset, so the same text can hash differently where that
            // charset differs.
            digest.update(string.getBytes());
            // Signum 1 reads the digest as a non-negative number, so %x never prints a minus sign.
            BigInteger n = new BigInteger(1, digest.digest());
            // Leading zero digits are kept: the hex is always 32 characters.
            return String.format("%032x", n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after a caught failure; a null string throws inside the try, so null is
        // returned.
        return string;
    }
}
