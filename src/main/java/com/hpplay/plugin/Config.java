/*
 * Holds fixed settings as compile-time constants, plus three strings rebuilt at class load from
 * masked numbers.
 */
package com.hpplay.plugin;

public final class Config {
    public static final boolean debug = false;
    public static final String token = "";
    public static final int port = 31899;
    public static final String secret = "";
    private static short[] encoded = {4316, 4304, 4306, 4241, 4311, 4303, 4303, 4307, 4318, 4294, 4241, 4300, 4304, 4298, 4301, 4316, 4314, 4241, 4306, 4304, 4315, 4298, 4307, 4314, 4307, 4310, 4305, 4308, 4314, 4301, 8363, 8380, 8373, 8380, 8376, 8362, 8380, 4844, 4849, 4846, 4839, 4849, 4838, 4838};
    /**
     * Static initialisers run in textual order, so encoded must be declared above these fields;
     * otherwise decrypt would read null.
     */
    public static String keyName = decrypt(0, 30, 4287);
    public static String valueName = decrypt(30, 37, 8409);
    public static String methodName = decrypt(37, 44, 4831);

    /**
     * XORs each element of the slice with key to produce one character.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[i + start] ^ key);
        }
        return new String(chars);
    }
}
