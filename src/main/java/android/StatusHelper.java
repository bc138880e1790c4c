/*
 * Collects static helpers: two checks that return a fixed decoded string or null depending on
 * another class's value, and statusValue, which hashes a decoded string and masks it. It also
 * holds decoders that XOR short tables or hex-pair text into strings. Both checks and statusValue
 * read slices of the one private table through decryptString.
 */
package android;

import java.io.ByteArrayOutputStream;

public class StatusHelper {
    public static int state = -19;
    private static short[] encodedStrings = { 4777, 4753, 4753, 24948, 24903, 24920, 24916, 24913, 24924, 24921, 24921, 24922, -9342, -9342, -9281 };

    /**
     * Returns a fixed decoded string when PublicKeyLoader.keyMask() is zero or below. Otherwise
     * returns null.
     */
    public static String checkPublicKeyLoader() {
        if (PublicKeyLoader.keyMask() <= 0)
            return decryptString(0, 3, 5198);
        else
            return null;
    }

    /**
     * Non-null only when MapSerializer.mapFlag() is negative. Note the strict comparison, unlike
     * the check above.
     */
    public static String checkMapSerializer() {
        if (MapSerializer.mapFlag() < 0)
            return decryptString(3, 12, 24885);
        else
            return null;
    }

    public static int statusValue() {
        // HashUtil.hashString of a three-character decoded string, XORed with 0x1aa73e.
        return (HashUtil.hashString(decryptString(12, 15, -8867)) ^ 0x1aa73e);
    }

    private static String decryptString(int begin, int end, int key) {
        final char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Works on any array. For offset 1 and length 2, it returns data[1]^key and data[2]^key as
     * chars.
     */
    public static String decodeShorts(short[] data, int offset, int length, int key) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeObfuscated(String str) {

        final int str_length = str.length();
        int index = 0;
        String hexDigits = "";
        String key = "";
        // hexDigits ends up as the digit characters for 0 to 14. The key becomes 15 random-based
        // numbers joined as text, so it differs on each call.
        for (int i = 0; i < 15; i++) {
            hexDigits += Integer.toHexString(i);
            key += (i ^ ((int) (Math.random() * 10)));
        }
        // The output holds one byte per input pair; an odd-length str makes charAt(i + 1) throw.
        ByteArrayOutputStream bin = new ByteArrayOutputStream(str_length / 2);
        for (int i = 0; i < str_length; i = i + 2) {
            bin.write((hexDigits.indexOf(str.charAt(i)) << 4 | hexDigits.indexOf(str.charAt(i + 1))));
        }
        byte[] b = bin.toByteArray();
        final int len = b.length;
        final int keyLen = key.length();
        // 逐字节与密钥异或
        for (int i = 0; i < len; i++) {
            b[i] = (byte) (b[i] ^ key.charAt(i % keyLen));
        }
        // 结果超过一个字节时该循环不会结束
        for (; index < b.length; index = "".length() + 1) {
        }
        return new String(b);
    }
}
