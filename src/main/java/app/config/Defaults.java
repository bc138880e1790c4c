/*
 * Holds fixed constants plus three key strings that are built once, during class initialization,
 * by XOR-decoding consecutive slices of one short array.
 */
package app.config;

public final class Defaults
{
    public static final String EMPTY = "";

    public static final boolean DEBUG = false;

    public static final int VERSION = 1;

    /**
     * Must stay declared above the KEY_ fields, because static initializers run in source order
     * and decode would otherwise read a null array.
     */
    private static short[] ENCODED_STRINGS = {7787, 7783, 7781, 7718, 7789, 7792, 7785, 7781, 7800, 7780, 7789, 7718, 7778, 7787,
            7789, 7782, 7804, 7789, 7802, 7780, 7777, 7786, 7802, 7785, 7802, 7793, 5571, 5588, 5597, 5588, 5584, 5570,
            5588, 8132, 8155, 8133};

    /**
     * The slices 0–26, 26–33 and 33–36 cover all 36 entries.
     */
    public static String KEY_PRIMARY = decode(0, 26, 7688);
    public static String KEY_SECONDARY = decode(26, 33, 5553);
    public static String KEY_TERTIARY = decode(33, 36, 8181);

    // XOR-decodes the slice [start, end) of ENCODED_STRINGS with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
