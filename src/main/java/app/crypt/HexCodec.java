/*
 * Converts between raw bytes and hexadecimal text using two tables that the static initializer
 * fills once. decodeTable maps ASCII codes to nibble values, and encodeTable maps nibbles to
 * uppercase ASCII digits. The String, separator and charset variants turn their input into bytes,
 * delegate to decodeHex or encodeHex, and turn the result back into text. Malformed hex, meaning
 * an odd length or a non-hex character, makes decoding return null rather than throw.
 */
package app.crypt;

import java.io.UnsupportedEncodingException;

public final class HexCodec
{

    /**
     * decodeTable covers codes 0 to 254. isHexDigit rejects negative bytes, and a byte is never
     * above 127, so every lookup stays in range.
     */
    private static short[] encodedTable = {9957, 9956, 9974, 9917, 9896, 4263, 4262, 4276, 4351, 4330}; public static final int LOOKUP_SIZE = 255; public static final int NIBBLE_SIZE = 16; public static byte[] decodeTable, encodeTable;

    static
    {
        decodeTable = new byte[LOOKUP_SIZE];
        encodeTable = new byte[NIBBLE_SIZE];

        // Every slot starts at -1, which isHexDigit reads as "not a hex digit"; the loops below
        // overwrite only the digit and letter codes.
        int index = LOOKUP_SIZE; while ((index -= 1) >= 0) decodeTable[index] = -1;

        for(int ch = 57; ch >= 48; --ch) {
            decodeTable[ch] = (byte)(ch - 48);
        }

        for(int ch = 70; ch >= 65; --ch) {
            decodeTable[ch] = (byte)(ch - 65 + 10);
        }

        // Both letter cases decode alike: 'C' (67) gives 67 - 65 + 10 = 12.
        for(int ch = 102; ch >= 97; --ch) {
            decodeTable[ch] = (byte)(ch - 97 + 10);
        }

        for(int digit = 0; digit < 10; ++digit) {
            encodeTable[digit] = (byte)(digit + 48);
        }

        // Output uses uppercase letters only, so 12 becomes 12 + 65 - 10 = 67, which is 'C'.
        for(int digit = 10; digit <= 15; ++digit) {
            encodeTable[digit] = (byte)(digit + 65 - 10);
        }

    }

    public static boolean isHexDigit(byte value)
    {
        return value >= 0 && decodeTable[value] != -1;
    }

    public static byte[] decodeHex(byte[] hexBytes)
    {
        byte[] result = null;
        if (hexBytes == null)
            return null;
        int length = hexBytes.length;

        // Empty input passes this check and yields an empty array.
        if (length % 2 != 0)
            return null;
        int resultLength = length / 2;
        result = new byte[resultLength];
        int index = resultLength;

        // Pairs are read from last to first, and an invalid character discards the partly filled
        // result. Example: "1F" gives (1 << 4) | 15 = 31.
        while ((index -= 1) >= 0)
        {
            int high = index * 2;
            if (!isHexDigit(hexBytes[high]))
                return null;
            int low = high + 1;
            if (!isHexDigit(hexBytes[low]))
                return null;
            result[index] = (byte) ((decodeTable[hexBytes[high]] << 4) | decodeTable[hexBytes[low]]);
        }
        return result;
    }

    public static byte[] decodeHexBytes(String hex)
    {
        // Uses the platform default charset; a null argument throws NullPointerException instead
        // of returning null.
        return decodeHex(hex.getBytes());
    }

    public static String encodeHexString(byte[] bytes)
    {
        if (bytes == null)
            return null;
        return new String(encodeHex(bytes));
    }

    public static byte[] encodeHex(byte[] bytes)
    {
        if (bytes == null)
            return null;
        int length = bytes.length;
        byte[] result = new byte[length * 2];
        int index = length;

        while ((index -= 1) >= 0)
        {
            int position = index * 2;
            // The & 15 mask drops the sign extension of negative bytes. -1 >> 4 is still -1, which
            // masks to 15, so 0xFF encodes as "FF".
            result[position] = encodeTable[bytes[index] >> 4 & 15];
            result[position + 1] = encodeTable[bytes[index] & 15];
        }
        return result;
    }

    public static String encodeHexSeparated(byte[] bytes, String separator)
    {
        if (bytes == null)
            return null;
        String hex = new String(encodeHex(bytes));
        StringBuilder builder = new StringBuilder();
        // A separator follows every second character, so {0x0A, 0xFF} with ":" builds "0A:FF:"
        // before the trim below; empty input returns "".
        int position = 1;

        for(char ch : hex.toCharArray()) {
            builder.append(ch);
            if (position == 2) {
                builder.append(separator);
                position = 1;
            } else {
                ++position;
            }
        }

        if (builder.length() > 0) {
            builder.setLength(builder.length() - separator.length());
        }
        return builder.toString();
    }

    public static byte[] decodeHexRemovingSeparator(String hex, String separator) {
        // "0A:FF" with ":" decodes to {10, -1}.
        String stripped = hex.replace(separator, "");
        return decodeHex(stripped.getBytes());
    }

    public static String decodeHexToString(String hex) {
        String result = null;
        if (hex == null) {
            return null;
        } else {
            byte[] decodedBytes = null;
            try {
                // The hex text becomes bytes in the charset named by the rebuilt string; an
                // unknown name ends in the catch, and the method returns null.
                decodedBytes = decodeHex(hex.getBytes(decode(0, 5, 9872)));
            } catch (UnsupportedEncodingException e) {
                // the result stays null
            }

            if (decodedBytes != null) {
                // The decoded bytes become text in the platform default charset, not the charset
                // used above.
                result = new String(decodedBytes);
            }

            return result;
        }
    }

    public static String encodeStringToHex(String text) {
        String result = null;
        if (text == null) {
            return null;
        } else {
            byte[] hexBytes = null;
            try {
                hexBytes = encodeHex(text.getBytes(decode(5, 10, 4306)));
            } catch (UnsupportedEncodingException e) {
                // the result stays null
            }

            if (hexBytes != null) {
                result = new String(hexBytes);
            }

            return result;
        }
    }

    // Rebuilds a string from a slice of the XOR-masked table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(encodedTable[start + i] ^ key);
        }

        return new String(chars);
    }
}
