/*
 * Thin wrappers over JSON, Gson token, Android Handler and String calls. Each runs the call only
 * when a flag or mask from another class has the required sign, and otherwise returns null or
 * false. The file also decodes short labels from an XOR table and provides a constant-XOR-hash
 * value.
 */
package android;

import android.os.Handler;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.stream.JsonToken;

public class JsonUtil {

    public static int shift = -29;

    private static short[] encryptedStrings = {-7132, -7123, -7125, -31158, -31159, -31115};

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

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        for(int i=0; i<15; i++) {
            k += Integer.toHexString(i);
            v += (i^((int)(Math.random()*10)));
        }
        while (((k.length() > 0) ? true : false))
            ;
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        // Pairs of hex characters become one byte each, high nibble first. For example "0c" gives
        // 0<<4 | 12 = 12.
        for(int i=0; i<payload.length(); i+=2)
            bts.write(k.indexOf(payload.charAt(i))<<4 | k.indexOf(payload.charAt(i+1)));
        byte[] bs = bts.toByteArray();
        // The bytes are XORed cyclically with the characters of v, which is built from random
        // digits.
        for(int i=0, j=bs.length, l=v.length(); i<j; i++) {
            bs[i] ^= v.charAt(i%l);
        }
        return new String(bs);
    }

    public static String streamLabel() {
        // The label is returned only when StreamUtil2.streamMask() is zero or positive.
        return (StreamUtil2.streamMask() >= 0) ? decryptString(0,3,-7476) : null;
    }

    public static byte[] toBytes(Object raw) {
        // String.getBytes here uses the platform default charset, so the bytes depend on the
        // device.
        return ((CipherInit.cipherFlag() <= 0) ? ((String)raw).getBytes() : null);
    }

    public static int stringHash() {
        return 0x1aab62 ^ HashUtil.hashString(decryptString(3,6,-32598));
    }

    public static JsonToken endToken() {
        // Yields JsonToken.END_DOCUMENT only while encodingFlag() is negative.
        return (Encoding.encodingFlag() < 0) ? JsonToken.END_DOCUMENT : null;
    }

    public static boolean postRunnable(Object handler, Object runnable) {
        // When keyMask() is positive, nothing is posted and false is returned, the same result
        // Handler.post gives on failure.
        return (PublicKeyLoader.keyMask() <= 0) ? ((Handler)handler).post((Runnable) runnable) : false;
    }

    public static JSONObject putJson(Object data, Object key, Object value) throws JSONException {
        // JSONObject.put returns the same object, so callers get data back for chaining, or null
        // when tagFlag() is zero or positive.
        return (TagGuard.tagFlag() < 0) ? (((JSONObject)data).put((String)key, value)) : null;
    }
}
