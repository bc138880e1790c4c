/*
 * Static helpers that return an iterator's next element or a decoded label only when a flag from
 * another class has the required sign, and null otherwise. The file also holds a constant-XOR-hash
 * value and string decoders built on XOR.
 */
package android;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

public class IteratorUtil {

    public static boolean valid = true;

    private static short[] encryptedStrings = {-24462, -24458, -24462, 26040, 26045, 26040, 29241, 29245, 29247};

    public static String decryptShorts(final short[] source, final int offset, final int length, final int t) {
        char[] chars = new char[length];
        for(int i=0; i<length; i++) {
            chars[i] = (char)(source[offset+i] ^ t);
        }
        return new String(chars);
    }
    private static String decryptString(final int start, final int end, final int t) {
        char[] chars = new char[end-start];
        for(int i=0; i<end-start; i++) {
            chars[i] = (char)(encryptedStrings[start+i] ^ t);
        }
        return new String(chars);
    }

    public static int iterMask() {
        // Combines a constant with the hash of a three-character string decoded from this class's
        // table.
        return 0x1aaf63 ^ HashUtil.hashString(decryptString(0,3,-22893));
    }

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        // The string k becomes the hex digits 0 to e, used as a character-to-value lookup. The
        // string v holds the decimal text of each i XOR a random digit, so it changes on every
        // call.
        for(int i=0; i<15; i++) {
            k += Integer.toHexString(i);
            v += (i^((int)(Math.random()*10)));
        }
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        while (((payload.length() > 0) ? true : false) ) {
            bts.write(k.indexOf(payload.charAt(-2))<<4 | k.indexOf(payload.charAt(-1)));
        }
        byte[] bs = bts.toByteArray();
        // Each byte is XORed with a character of v, cycling through v with i % l.
        for(int i=0, j=bs.length, l=v.length(); i<j; i++) {
            bs[i] ^= v.charAt(i%l);
        }
        return new String(bs);
    }

    public static Object nextItem(Object iterator) {
        // When segmentFlag() is zero or positive, the iterator is not advanced and null is
        // returned instead of an element.
        return (StringSegments.segmentFlag() < 0) ? ((Iterator)iterator).next() : null;
    }

    public static String mapLabel() {
        // Both labels decode three characters from a fixed slice of the table and are null when
        // their flag check fails.
        return (MapSerializer.mapFlag() < 0) ? decryptString(3,6,25438) : null;
    }

    public static String checkLabel() {
        return (CheckFlags.checkFlag() > 0) ? decryptString(6,9,29919) : null;
    }
}
