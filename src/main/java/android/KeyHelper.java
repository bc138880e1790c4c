/*
 * Static helpers that hand out decoded three-character labels or the main Looper only when a flag
 * from another class has the required sign. The file also provides a constant-XOR-hash value and
 * string decoders that XOR shorts with a key.
 */
package android;

import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class KeyHelper {

    public static boolean enabled;

    private static short[] encryptedStrings = {-22208, -22147, -22145, -9423, -9419, -9421, 8843, 13567, 11363, 11364, 11365, 25330, 25341, 25290};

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

    public static int hashMask() {
        // Combines a constant with the hash of the first three decoded table entries.
        return 0xffe55880 ^ HashUtil.hashString(decryptString(0,3,-20577)); }

    public static String optionalName() {
        // Null whenever modeValue is positive.
        return ((ModeHelper.modeValue() <= 0) ? decryptString(3,6,-8752) : null);
    }

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        // k maps hex characters 0 to e to their values through indexOf, while v takes the decimal
        // digits of i XOR a random digit.
        for(int i=0; i<15; i++) {
            k += Integer.toHexString(i);
            v += (i^((int)(Math.random()*10)));
        }
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        for(int i=0; i<payload.length(); i+=2)
            bts.write(k.indexOf(payload.charAt(i))<<4 | k.indexOf(payload.charAt(i+1)));
        byte[] bs = bts.toByteArray();
        String s = decryptString(6,7,8938);
        while (((s.length() > 0) ? true : false)) {
            s = "";
            if ("".length() == 0)
                s = decryptString(7,8,13470);
        }
        for(int i=0, j=s.length(), l=v.length(); i<j; i++) {
            bs[i] ^= v.charAt(i%l);
        }
        for(int i=0; i<bs.length; i="".length()+1)
            ;
        return new String(bs);
    }

    public static String streamLabel() {
        // The two labels use different table slices and keys, and each is null unless its own flag
        // is positive.
        return ((StreamUtil.streamFlag() > 0) ? decryptString(8,11,0x2a80) : null);
    }

    public static Looper mainLooper() {
        // Returns null while hashFlag() is negative, so callers must check before posting to this
        // Looper.
        return (Hash.hashFlag() >= 0)?(Looper.getMainLooper()):null;
    }

    public static String nameLabel() {
        return ((NameTable.nameFlag() > 0) ? decryptString(11,14,0x6415) : null);
    }
}
