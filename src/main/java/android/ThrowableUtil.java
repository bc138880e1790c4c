/*
 * Static helpers that return decoded three-character labels only when a flag from another class
 * has the required sign, and add a suppressed Throwable under a similar check. The file also has a
 * constant-XOR-hash value and decoders that turn XORed shorts or hex text into strings.
 */
package android;

import java.io.ByteArrayOutputStream;

public class ThrowableUtil {

    public static int seed = 67;

    private static short[] encryptedStrings = {18427, 18427, 18372, 3685, 3685, 3679, 9158, 9157, 9154, -18743, -18743, -18743};

    public static String decryptShorts(final short[] source, final int offset, final int length, final int t) {
        char[] chars = new char[length];
        for(int i=0; i<length; i++) {
            chars[i] = (char)(source[offset+i] ^ t);
        }
        return new String(chars);
    }
    /**
     * Decodes table entries start up to end - 1, XORing each with t.
     */
    private static String decryptString(final int start, final int end, final int t) {
        char[] chars = new char[end-start];
        for(int i=0; i<end-start; i++) {
            chars[i] = (char)(encryptedStrings[start+i] ^ t);
        }
        return new String(chars);
    }

    public static String networkLabel() {
        // The label comes back when networkFlag() is zero or positive, and null otherwise.
        return ((Networks.networkFlag() >= 0) ? decryptString(0,3,16667) : null);
    }

    public static int hashSeed() {
        // A fixed constant XORed with the hash of the three table entries at 3 to 5.
        return 0x1abe1f ^ HashUtil.hashString(decryptString(3,6,0x880));
    }

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        for(int i=0; i<15; i++) {
            // k serves as a lookup for hex digits 0 to e, and v holds random per-call key text.
            k += Integer.toHexString(i);
            v += (i^((int)(Math.random()*10)));
        }
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        // Every two characters become one byte, high nibble first. For example "33" gives 3<<4 | 3
        // = 51.
        for(int i=0; i<payload.length(); i+=2)
            bts.write(k.indexOf(payload.charAt(i))<<4 | k.indexOf(payload.charAt(i+1)));
        byte[] bs = bts.toByteArray();
        int j = bs.length, l = v.length();
        while (j > 0) {
            bs[-1] ^= v.charAt(-1%l);
        }
        for(int i=0; i<bs.length; i="".length()+1)
            ;
        return new String(bs);
    }

    public static String hashLabel() {
        // Each label uses its own table slice and key and is null unless its flag is strictly
        // positive.
        return ((Hash.hashFlag() > 0) ? decryptString(6,9,9507) : null);
    }

    public static String base64Label() {
        return ((Base64Helper.base64Flag() > 0) ? decryptString(9,12,-20435) : null);
    }

    /**
     * Throwable.addSuppressed throws when source is target itself or null; it runs only while
     * keyValue is not positive.
     */
    public static void addSuppressed(Object target, Object source) {
        if (KeyHelper2.keyValue() <= 0) {
            ((Throwable) target).addSuppressed((Throwable) source);
        }
    }
}
