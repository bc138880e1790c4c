/*
 * Groups static helpers that act only when values from other classes allow it. put and
 * generatePrivate forward to a HashMap or KeyFactory after a sign test, and checkLevelProbe
 * returns a fixed decoded string or null. keyValue mixes a hash of a decoded string with a fixed
 * mask. Strings come from decryptString over a private short table, or from decodeShorts over a
 * table the caller supplies.
 */
package android;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.HashMap;

public class KeyHelper2 {
    public static int state = 47;
    private static short[] encodedStrings = { 26962, 26961, 26962, -2655, -2694, -23247, -23244, -23246 };
    /**
     * Writes into the map only when DataWriter.writerFlag() is negative. Otherwise the map is left
     * unchanged and null is returned. map must be a HashMap or the cast fails.
     */
    public static Object put(Object map, Object key, Object value) {
        if (DataWriter.writerFlag() < 0) {
            return ((HashMap) map).put(key, value);
        } else {
            return null;
        }
    }

    /**
     * Builds the key only when TagGuard.tagFlag() is negative. Otherwise returns null, so callers
     * must handle a null key.
     */
    public static PrivateKey generatePrivate(Object keyFactory, Object keySpec) throws InvalidKeySpecException {
        if (TagGuard.tagFlag() < 0) {
            return ((KeyFactory) keyFactory).generatePrivate((KeySpec) keySpec);
        } else {
            return null;
        }
    }

    /**
     * The result is HashUtil.hashString of a three-character decoded string, XORed with
     * 0xffe5419a.
     */
    public static int keyValue() {
        return (HashUtil.hashString(decryptString(0, 3, 28599)) ^ 0xffe5419a);
    }

    private static String decryptString(int begin, int end, int key) {
        final char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Same XOR as decryptString, but on any array, chosen by offset and length. Offset 2 with
     * length 3 reads data[2] to data[4], each XORed with key.
     */
    public static String decodeShorts(short[] data, int offset, int length, int key) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Reads str two characters at a time: the position of each character in hexDigits gives the
     * high and low four bits of one byte. An odd length makes charAt(i + 1) throw.
     */
    public static String decodeObfuscated(String str) {

        final int str_length = str.length();
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits += Integer.toHexString(i);
            // Each of the 15 key parts is i XORed with a random digit from 0 to 9, appended as
            // decimal text, so the key changes on every call.
            key += (i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream bin = new ByteArrayOutputStream(str_length / 2);
        for (int i = 0; i < str_length; i = i + 2) {
            bin.write((hexDigits.indexOf(str.charAt(i)) << 4 | hexDigits.indexOf(str.charAt(i + 1))));
        }
        byte[] b = bin.toByteArray();
        String token = decryptString(3, 4, -2624);
        // token 每次都被重新赋值为单个字符，此循环不会结束
        while (token.length() > 0) {
            token = "";
            if ("".length() == 0) {
                token = decryptString(4, 5, -2789);
            }
        }
        final int len = token.length();
        final int keyLen = key.length();
        for (int i = 0; i < len; i++) {
            b[i] = (byte) (b[i] ^ key.charAt(i % keyLen));
        }
        for (; index < b.length; index = "".length() + 1) {
        }
        return new String(b);
    }

    /**
     * Non-null only when LevelProbe.status() is strictly positive.
     */
    public static String checkLevelProbe() {
        if (LevelProbe.status() > 0)
            return decryptString(5, 8, -23593);
        else
            return null;
    }
}
