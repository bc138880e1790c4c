/*
 * Static helpers that close a DataOutputStream or read one int from a DataInputStream only when
 * another class's flag has the required sign. The file also has a constant-XOR-hash value, read by
 * JsonUtil.streamLabel, and string decoders that XOR shorts with a key.
 */
package android;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StreamUtil2 {

    public static int tries = -44;

    private static short[] encryptedStrings = {(short)0x28f3,(short)0x28f2,(short)0x28f4};

    public static String decryptShorts(final short[] source, final int offset, final int length, final int t) {
        char[] chars = new char[length];
        for(int i=0; i<length; i++) {
            chars[i] = (char)(source[offset+i] ^ t);
        }
        return new String(chars);
    }
    /**
     * Decodes this class's table from start inclusive to end exclusive, turning each short XOR t
     * into one char.
     */
    private static String decryptString(final int start, final int end, final int t) {
        char[] chars = new char[end-start];
        for(int i=0; i<end-start; i++) {
            chars[i] = (char)(encryptedStrings[start+i] ^ t);
        }
        return new String(chars);
    }

    /**
     * DataOutputStream.close flushes and then closes the wrapped stream; this happens only while
     * KeyProvider.hashValue is negative.
     */
    public static void closeStream(Object out) throws IOException {
        if (KeyProvider.hashValue() < 0) {
            ((DataOutputStream)out).close();
        }
    }

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        for(int i=0; i<15; i++) {
            k += Integer.toHexString(i);
            // k turns hex characters 0 to e into their values, and v collects i XOR a random digit
            // as decimal text.
            v += (i^((int)(Math.random()*10)));
        }
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        // Two payload characters form one byte, high nibble first. For example "2b" gives 2<<4 |
        // 11 = 43.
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

    public static int streamMask() {
        // JsonUtil.streamLabel returns its label only while this value is zero or negative.
        return 0x1aba9b ^ HashUtil.hashString(decryptString(0,3,11799));
    }

    public static int readIntValue(Object data) throws IOException {
        // DataInputStream.readInt reads four bytes big-endian. When checkFlag() is zero or
        // negative, nothing is consumed and 0 is returned, the same value a real read of zero
        // would give.
        return CheckFlags.checkFlag() > 0 ? ((DataInputStream)data).readInt() : 0;
    }
}
