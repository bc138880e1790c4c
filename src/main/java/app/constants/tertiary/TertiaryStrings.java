/*
 * Holds constants for the tertiary group: four fixed compile-time values and three strings
 * produced when the class initializes. Each string is XOR-decoded from one range of a shared
 * private short array with its own key. The array must be declared before the fields that use it.
 */
package app.constants.tertiary;

public final class TertiaryStrings {

    /**
     * Because these are static final with constant initializers, they are inlined at compile time,
     * and dependent classes keep the old value until rebuilt.
     */
    public static final boolean tertiaryFlag = false;

    public static final String tertiaryEmpty = "";

    public static final int tertiaryIndex = -1;

    public static final String tertiaryBlank = "";

    /**
     * Three back-to-back ranges, [0,31), [31,62) and [62,69), each read with a different key
     * below, so the range bounds and keys must move together.
     */
    private static short[] encodedChars = {
            (short) 6456,
            (short) 6458,
            (short) 6498,
            (short) 6440,
            (short) 6445,
            (short) 6434,
            (short) 6433,
            (short) 6445,
            (short) 6439,
            (short) 6457,
            (short) 6498,
            (short) 6437,
            (short) 6438,
            (short) 6439,
            (short) 6498,
            (short) 6433,
            (short) 6441,
            (short) 6440,
            (short) 6437,
            (short) 6445,
            (short) 6498,
            (short) 6460,
            (short) 6432,
            (short) 6445,
            (short) 6453,
            (short) 6441,
            (short) 6462,
            (short) 6419,
            (short) 6452,
            (short) 6516,
            (short) 6522,
            (short) 7692,
            (short) 7694,
            (short) 7766,
            (short) 7708,
            (short) 7705,
            (short) 7702,
            (short) 7701,
            (short) 7705,
            (short) 7699,
            (short) 7693,
            (short) 7766,
            (short) 7697,
            (short) 7698,
            (short) 7699,
            (short) 7766,
            (short) 7701,
            (short) 7709,
            (short) 7708,
            (short) 7697,
            (short) 7705,
            (short) 7766,
            (short) 7688,
            (short) 7700,
            (short) 7705,
            (short) 7681,
            (short) 7709,
            (short) 7690,
            (short) 7719,
            (short) 7680,
            (short) 7744,
            (short) 7758,
            (short) 4925,
            (short) 4906,
            (short) 4899,
            (short) 4906,
            (short) 4910,
            (short) 4924,
            (short) 4906
    };

    /**
     * Evaluated during static initialization in declaration order, relying on encodedChars above;
     * the fields are mutable, so later writes replace the decoded value.
     */
    public static String tertiaryTitle = decodeSlice(0, 31, 6476);

    @Deprecated
    public static String tertiarySubtitle = decodeSlice(31, 62, 7800);

    public static String tertiaryFooter = decodeSlice(62, 69, 4943);

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeSlice(int start, int end, int key) {
        // The length is end - start; for example, the footer call (62, 69) yields 7 characters. An
        // empty range returns an empty string, and a reversed or overlong range throws before a
        // result is returned.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // XOR with the slice key on the int-widened short, then truncation to a 16-bit char.
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }
}
