/*
 * Encrypts strings with RC4 and hex-encodes the cipher bytes, and reverses that path. Encryption
 * runs the text bytes through rc4Transform, then bytesToString and toHex; decoding parses hex
 * pairs with hexToBytes and runs the same rc4Transform, since XOR with an identical keystream
 * undoes itself. Each transform builds a fresh key schedule, so calls share no state.
 */
package app.crypto;

/**
 * RC4 helpers with hex encoding of the cipher text.
 */
public class CryptoUtil {
    /**
     * Input for decodeChars, which XORs each entry in a slice with a caller-supplied key.
     */
    private static short[] encodedTable = {8618, 8674};

    public static String encryptRc4Hex(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        // bytesToString sign-extends negative bytes, but toHex masks each char back to its low 8
        // bits, so byte -1 becomes char 0xFFFF and then "ff".
        return toHex(bytesToString(rc4EncryptBytes(text, key)));
    }

    public static String decodeRc4Hex(String hexData, String key) {
        if (hexData == null || key == null) {
            return null;
        }
        byte[] decrypted = rc4Transform(hexToBytes(hexData), key);
        // Uses the platform default charset, as rc4EncryptBytes does, so a round trip matches only
        // when both ends share that charset.
        return new String(decrypted);
    }

    public static String rc4BytesToString(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        byte[] decrypted = rc4Transform(data, key);
        return new String(decrypted);
    }

    public static byte[] rc4EncryptBytes(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        return rc4Transform(text.getBytes(), key);
    }

    public static String toHex(String input) {
        String output = "";
        for (int i = 0; i < input.length(); i++) {
            String hex = Integer.toHexString(input.charAt(i) & 0xFF);
            if (hex.length() == 1) {
                // Pads single digits so each input char yields exactly two hex digits, e.g. 10
                // gives "0a".
                hex = '0' + hex;
            }
            output = output + hex;
        }
        return output;
    }

    public static String bytesToString(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length);
        for (int i = 0; i < data.length; i++) {
            sb.append((char) data[i]);
        }
        return sb.toString();
    }

    // Key scheduling; returns null for an empty key.
    public static byte[] initRc4State(String key) {
        byte[] keyData = key.getBytes();
        byte[] state = new byte[256];
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        if (keyData == null || keyData.length == 0) {
            return null;
        }
        byte temp;
        int j = 0;
        int k = 0;
        // Walks all 256 entries while k cycles through the key bytes; with a 3-byte key k runs
        // 0,1,2,0,1,...
        for (int i = 0; i < 256; i++) {
            j = (j + ((keyData[k] & 0xFF) + (state[i] & 0xFF))) & 0xFF;
            temp = state[i];
            state[i] = state[j];
            state[j] = temp;
            k = (k + 1) % keyData.length;
        }
        return state;
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing hex character is dropped, e.g. "abc" yields one byte.
        byte[] result = new byte[hex.length() / 2];
        byte[] hexData = hex.getBytes();
        for (int i = 0; i < result.length; i++) {
            result[i] = hexPairToByte(hexData[i * 2], hexData[i * 2 + 1]);
        }
        return result;
    }

    public static byte hexPairToByte(byte hexChar1, byte hexChar2) {
        String prefix = decodeChars(0, 2, 8602);
        byte value1 = Byte.decode(prefix + new String(new byte[]{hexChar1})).byteValue();
        byte value2 = Byte.decode(prefix + new String(new byte[]{hexChar2})).byteValue();
        // Combines the two parsed values as the first shifted left by 4 XOR the second, e.g. 10
        // and 3 give 0xA3.
        return (byte) (((char) value1 << 4) ^ ((char) value2));
    }

    public static byte[] rc4Transform(byte[] data, String key) {
        byte[] state = initRc4State(key);
        byte[] output = new byte[data.length];
        int i = 0;
        int j = 0;
        // Each byte is XORed with the next keystream byte; i and j restart at 0 on every call, so
        // a given key always produces the same keystream and this one method both encrypts and
        // decrypts.
        for (int k = 0; k < data.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + (state[i] & 0xFF)) & 0xFF;
            byte swap = state[i];
            state[i] = state[j];
            state[j] = swap;
            int index = ((state[i] & 0xFF) + (state[j] & 0xFF)) & 0xFF;
            output[k] = (byte) (state[index] ^ data[k]);
        }
        return output;
    }

    // XOR-decodes a slice of the encoded table.
    private static String decodeChars(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) ((encodedTable[start + i]) ^ key);
        }
        return new String(result);
    }
}
