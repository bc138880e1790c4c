package android;

import java.io.ByteArrayOutputStream;

public class ModeHelper {

    public static boolean enabled;
    private static short[] encodedStrings = { -20326, -20331, -20334 };

    public static String decodeShorts(short[] data, int offset, int length, int key) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int modeValue() {
        // XORs HashUtil.hashString of the decoded string with 0xffe53662.
        return (HashUtil.hashString(decryptString(0, 3, -18830)) ^ 0xffe53662);
    }

    private static String decryptString(int begin, int end, int key) {
        final char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeObfuscated(String str) {

        final int str_length = str.length();
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits += Integer.toHexString(i);
            key += (i ^ ((int) (Math.random() * 10)));
        }
        // Sized for one byte per two input characters. str must have an even length, or charAt(i +
        // 1) throws on the last pair.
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
