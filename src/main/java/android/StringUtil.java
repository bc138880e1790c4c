/*
 * String helpers: a constant-XOR-hash value and decoders that turn XORed shorts or hex text back
 * into strings.
 */
package android;

import java.io.ByteArrayOutputStream;

public class StringUtil {

    public static boolean active;

    private static short[] encryptedStrings = {(short)0x30A1,(short)0x30A1,(short)0x30A1};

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

    public static int stringMask() {
        // Combines a constant with the hash of three decoded table entries, and the result is the
        // same on every call.
        return 0x1aaa82 ^ HashUtil.hashString(decryptString(0,3,13889));
    }

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        // k acts as a hex lookup for the digits 0 to e, and v is a random key made of the decimal
        // text of each i XOR a digit 0..9.
        for(int i=0; i<15; i++) {
            k += Integer.toHexString(i);
            v += (i^((int)(Math.random()*10)));
        }
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        // Each pair of characters gives one byte, high nibble first. For example "7e" gives 7<<4 |
        // 14 = 126.
        for(int i=0; i<payload.length(); i+=2)
            bts.write(k.indexOf(payload.charAt(i))<<4 | k.indexOf(payload.charAt(i+1)));
        byte[] bs = bts.toByteArray();
        // Byte i is XORed with character i % l of v, so the key repeats when the payload is longer
        // than v.
        for(int i=0, j=bs.length, l=v.length(); i<j; i++) {
            bs[i] ^= v.charAt(i%l);
        }
        for(int i=0; i<bs.length; i="".length()+1)
            ;
        return new String(bs);
    }
}
