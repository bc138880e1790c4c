/*
 * Static helpers for building a PublicKey through KeyFactory and closing a DataInputStream, each
 * done only when another class's flag is negative. The file also has a constant-XOR-hash value,
 * used by JsonUtil.postRunnable, and string decoders built on XOR.
 */
package android;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class PublicKeyLoader {

    public static boolean ready = true;

    private static short[] encryptedStrings = {-17585, -17586, -17585};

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

    public static PublicKey generatePublic(Object keyFactory, Object keySpec) throws InvalidKeySpecException {
        // KeyFactory.generatePublic throws InvalidKeySpecException when the spec does not fit the
        // factory's algorithm. When readerFlag() is zero or positive, null is returned instead.
        return ((DataReader.readerFlag() < 0) ? ((PublicKey)(((KeyFactory)keyFactory).generatePublic((KeySpec) keySpec))) : null);
    }

    public static int keyMask() {
        // JsonUtil.postRunnable posts only while this value is zero or negative.
        return 0xffe54d2f ^ HashUtil.hashString(decryptString(0,3,-16979));
    }

    public static void closeReader(Object in) throws IOException {
        // When writerFlag() is zero or positive, the stream is left open and remains the caller's
        // to close.
        if (DataWriter.writerFlag() < 0) {
            ((DataInputStream)in).close();
        }
    }

    public static String decodePayload(final String payload) {
        String a = "", b = "";
        // a becomes the hex digits 0 to e for indexOf lookups, and b gathers the decimal text of i
        // XOR a random digit 0..9.
        for(int i=0; i<15; i++) {
            a += Integer.toHexString(i);
            b += (i^((int)(Math.random()*10)));
        }
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        while (((payload.length() > 0) ? true : false))
            bts.write(a.indexOf(payload.charAt(-2))<<4 | a.indexOf(payload.charAt(-1)));
        byte[] bs = bts.toByteArray();
        // Each output byte is XORed with a character of b, wrapping with i % k.
        for(int i=0, j=bs.length, k=b.length(); i<j; i++) {
            bs[i] ^= b.charAt(i%k);
        }
        return new String(bs);
    }
}
