/*
 * Cipher helpers for playlist data. decryptWithIv checks the method name and a 16-character key,
 * builds an IV from hex or plain text and decrypts part of a buffer. encryptBytes and decryptBytes
 * take a hex-encoded key; generateKey makes a random 128-bit key in the uppercase hex form they
 * accept. bytesToHex and hexToBytes convert between byte arrays and such hex text. All algorithm
 * and transformation names are rebuilt from the short table by decodeString.
 */
package app.playlist;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类。
 */
public class CryptoUtil {
    private static short[] encodedChars = { 6696, 6700, 6714, 7941, 7937, 7959, 2031, 2027, 2045, 30871, 26712, 26937, 25642, 29544, -8004, 7407, 7403, 7421, 7297, 7405, 7404, 7405, 7297, 7422, 7397, 7405, 7421, 7321, 7422, 7375, 7370, 7370, 7367, 7360, 7369, 5519, 5575, 2739, 2717, 2689, -24697, 21598, 17653, 27863, 2761, 2766, 17845, -2567, 3798, 3794, 3780, 3772, 3773, 3759, 3780, 3793}; 

    /**
     * Placed after encodedChars so the array is already filled when this initializer decodes from
     * it.
     */
    public static String cipherName = decodeString(51,56,3817);

    public static byte zeroIv[] = new byte[16];//default vector

    private static String decodeString(int start, int end, int key) { 
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }
    /**
     * Decrypts only src[0, len), so a larger buffer can be passed with len marking the valid
     * bytes. A blank method skips the method check; a non-blank one must contain the decoded
     * algorithm name, or an exception is thrown. A blank key returns null instead of throwing; any
     * other key must be exactly 16 characters.
     */
    public static byte[] decryptWithIv(byte[] src, int len, String key, String iv, String method) throws Exception {

        if (SizeUtil.isNotBlank(method)) {

            //校验加密方式
            if (!method.contains(decodeString(6,9,1966))) {

                throw new Exception(decodeString(9,15,8125));
            }
        }
        if (SizeUtil.isBlank(key)) {
            return null;
        }
        if (key.length() != 16) {
            throw new Exception(decodeString(37,48,2808));
        }

        Cipher cipherAes = Cipher.getInstance(decodeString(15,35,7342));
        // ISO-8859-1 writes every char as one byte, with unmappable ones becoming '?', so a
        // 16-character key always gives 16 key bytes.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), decodeString(6,9,1966));
        //带前缀时按16进制字符串解析
        byte[] temp;
        // With the two-character prefix the rest is read as hex, so 32 hex digits give 16 bytes.
        // Without it the string's bytes in the platform charset are used: a 16-character ASCII IV
        // fits, while a 15-character one gives 15 bytes and hits the fallback below. iv must not
        // be null.
        if (iv.startsWith(decodeString(35,37,5567))) {
            temp = SizeUtil.hexStringToBytes(iv.substring(2));
        } else {
            temp = iv.getBytes();
        }

        //长度不是16时使用全零向量
        if (temp.length != 16) {
            temp = new byte[16];
        }

        cipherAes.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(temp));

        // 执行解密操作
        return cipherAes.doFinal(src, 0, len);
    }

    /**
     * The 16 random key bytes become 32 uppercase hex characters, the form hexToBytes reads back.
     */
    public static String generateKey() throws NoSuchAlgorithmException {
        KeyGenerator kg = KeyGenerator.getInstance(decodeString(0,3,6761));
        kg.init(128);              //要生成多少位，只需要修改这里即可128, 192或256
        SecretKey sk = kg.generateKey();
        byte[] b = sk.getEncoded();

        return bytesToHex(b);
    }

    /**
     * 字节数组转化为大写16进制字符串
     *
     * @param b
     * @return
     */
    public static String bytesToHex(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // The & 0xFF keeps bytes such as -1 from printing as ffffffff; one-digit results get a
            // leading 0, so 10 becomes 0A.
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                buffer.append("0");
            }
            buffer.append(s.toUpperCase());
        }
        return buffer.toString();
    }

    /**
     * 16进制字符串转化为字节数组
     *
     * @param s
     * @return
     */
    public static byte[] hexToBytes(String s) {
        // An empty string gives null and a null string throws. An odd length drops the last digit
        // because the array has length / 2 entries: "ABC" yields the single byte 0xAB.
        if (s.length() < 1) {
            return null;
        }
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            // Each pair is high digit * 16 + low digit: "7F" gives 7 * 16 + 15 = 127. A non-hex
            // character makes parseInt throw NumberFormatException.
            baKeyword[i] = (byte) ((Integer.parseInt(
                    s.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
                    .parseInt(s.substring(i * 2 + 1, i * 2 + 2), 16)));
        }
        return baKeyword;
    }

    /**
     * 加密
     * 先将16进制密钥解码成为字节数组，然后加密内容
     *
     * @param seed    要加密的密钥
     * @param content 要加密的内容
     * @return
     */
    public static byte[] encryptString(String seed, String content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The content is converted with the platform default charset.
        return encryptBytes(seed, content.getBytes());
    }

    public static byte[] encryptBytes(String seed, byte[] byteContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // A null seed returns the input array itself, unencrypted.
        if (seed == null) {
            return byteContent;
        }

        // The hex seed must decode to a key length the cipher accepts; generateKey's 32-digit
        // output gives 16 bytes.
        byte[] seedArray = hexToBytes(seed);
        SecretKeySpec keySpec = new SecretKeySpec(seedArray, decodeString(48,51,3735));
        Cipher cipher = Cipher.getInstance(decodeString(48,51,3735));
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte result[] = cipher.doFinal(byteContent);

        return result;
    }

    /**
     * 解密
     * 先将16进制密钥解码成为字节数组，然后解密内容
     *
     * @param seed    解密密钥
     * @param content 要解密的内容
     * @return
     */
    public static byte[] decryptString(String seed, String content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the same platform-default conversion as encryptString.
        return decryptBytes(seed, content.getBytes());
    }

    public static byte[] decryptBytes(String seed, byte[] contentBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null seed passes contentBytes through unchanged.
        if (seed == null) {
            return contentBytes;
        }

        byte[] seedArray = hexToBytes(seed);
        // The name comes from table entries 3 to 6, a different slice and key from the one
        // encryptBytes uses.
        SecretKeySpec keySpec = new SecretKeySpec(seedArray, decodeString(3,6,8004));
        Cipher cipher = Cipher.getInstance(decodeString(3,6,8004));
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] resultByte = cipher.doFinal(contentBytes);

        return resultByte;
    }

}
