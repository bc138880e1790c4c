/*
 * String and byte helpers for playlist code. formatSize scales a byte count to the largest
 * 1024-based unit whose rounded quotient is at least 1 and appends that unit's suffix. isEmpty,
 * isBlank and their negations test strings, and isNumeric matches trimmed text against a decoded
 * pattern. hexStringToBytes turns hex text into bytes; CryptoUtil uses it for IVs. All suffixes
 * and patterns come from decodeString.
 */
package app.playlist;

import java.math.BigDecimal;

public class SizeUtil {
    public static byte zeroBlock[] = new byte[16];//default vector
    private static short[] encodedChars = { 6491, 6457, 9146, 9169, 9176, 2285, 2176, 2191, 9595, 9500, 9497, 1602, 1590, 1568, 7183, 7295, 7277, 7195, 7294, 7289, 532, 566, 576, 512, 540, 540, 536, 532, 512, 540, 540, 536, 539, 577, 594, 583, 583, 582, 579}; 
    /**
     * 根据不同的大小，组成不同的名称。
     *
     * @param value
     * @return
     */
    public static String formatSize(BigDecimal value, int decimalDigits) {
        BigDecimal one = BigDecimal.ONE;
        BigDecimal kilobyte = new BigDecimal(1024);
        BigDecimal megabyte = new BigDecimal(1024).multiply(kilobyte);
        BigDecimal gigabyte = new BigDecimal(1024).multiply(megabyte);
        BigDecimal terabyte = new BigDecimal(1024).multiply(gigabyte);
        BigDecimal petabyte = new BigDecimal(1024).multiply(terabyte);
        BigDecimal exabyte = new BigDecimal(1024).multiply(petabyte);
        // Each test divides by the next unit, rounded HALF_UP to decimalDigits places, and moves
        // on while the result is at least 1. With 1536 and 2 digits, 1536/1024 = 1.50, which is
        // not below 1, and 1536/1048576 rounds to 0.00, so the kilobyte branch returns 1.50 plus
        // its suffix. Rounding can move a value up a tier: 600 with 0 digits gives 0.586, rounded
        // to 1, so the result is 1 with the kilobyte suffix. Negative values always take the first
        // branch.
        if (value.divide(kilobyte,decimalDigits,BigDecimal.ROUND_HALF_UP).compareTo(one)<0)
        {
            return value.divide(one, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(0,2,6523);
        }else if (value.divide(megabyte,decimalDigits,BigDecimal.ROUND_HALF_UP).compareTo(one)<0)
        {
            return value.divide(kilobyte, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(2,5,9114);
        }else if (value.divide(gigabyte,decimalDigits,BigDecimal.ROUND_HALF_UP).compareTo(one)<0)
        {
            return value.divide(megabyte, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(5,8,2253);
        }else if (value.divide(terabyte,decimalDigits,BigDecimal.ROUND_HALF_UP).compareTo(one)<0)
        {
            return value.divide(gigabyte, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(8,11,9563);
        }else if (value.divide(petabyte,decimalDigits,BigDecimal.ROUND_HALF_UP).compareTo(one)<0)
        {
            return value.divide(terabyte, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(11,14,1634);
        }else if (value.divide(exabyte,decimalDigits,BigDecimal.ROUND_HALF_UP).compareTo(one)<0)
        {
            return value.divide(petabyte, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(14,17,7215);
        }else
        {
            // Values of 1024 exabytes or more stay in exabytes, so 2048 exabytes prints as 2048
            // with this suffix.
            return value.divide(exabyte, decimalDigits, BigDecimal.ROUND_HALF_UP).toString()+decodeString(17,20,7227);
        }
    }

    public static boolean isEmpty(String value) {
        int strLen;
        if (value == null || (strLen = value.length()) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isBlank(String value) {
        int strLen;
        // trim strips characters up to U+0020 from both ends, so whitespace-only text such as "
        // \t" counts as blank.
        if (value == null || (strLen = value.trim().length()) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNumeric(String str) {
        // Null and blank input give false before any matching.
        if (isBlank(str)) {
            return false;
        }
        return str.trim().matches(decodeString(21,39,616));
    }

    public static byte[] hexStringToBytes(String hexString) {
        // An odd-length string gets a one-character prefix so the digits pair up; that prefix
        // becomes the high digit of the first byte. A null string throws.
        if (hexString.length() % 2 != 0) {
            hexString = decodeString(20,21,548) + hexString;
        }
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个字节
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character
                    .digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }
    private static String decodeString(int start, int end, int key) { 
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }
}
