/*
 * Holds constants for the secondary group, in the same layout as the other constant classes. It
 * has four compile-time constants plus three strings computed during class initialization. Each
 * string XORs a contiguous slice of a private short array with its own key, so the three slices
 * and keys must stay paired.
 */
package app.constants.secondary;

public final class SecondaryStrings {

    /**
     * Compile-time constants: callers get these values copied into their own bytecode, so an edit
     * here reaches a caller only when that caller is recompiled.
     */
    public static final boolean secondaryFlag = false;

    public static final String secondaryEmpty = "";

    public static final int secondaryIndex = -1;

    public static final String secondaryBlank = "";

    /**
     * Slices used below are [0,34), [34,68) and [68,75), covering the 75 entries with no gap or
     * overlap. Inserting or removing an entry shifts every later slice.
     */
    private static short[] encodedChars = {
            (short) 870,
            (short) 868,
            (short) 828,
            (short) 886,
            (short) 883,
            (short) 892,
            (short) 895,
            (short) 883,
            (short) 889,
            (short) 871,
            (short) 828,
            (short) 891,
            (short) 888,
            (short) 889,
            (short) 828,
            (short) 895,
            (short) 887,
            (short) 886,
            (short) 891,
            (short) 883,
            (short) 828,
            (short) 866,
            (short) 894,
            (short) 883,
            (short) 875,
            (short) 887,
            (short) 864,
            (short) 845,
            (short) 883,
            (short) 864,
            (short) 895,
            (short) 868,
            (short) 805,
            (short) 883,
            (short) 7008,
            (short) 7010,
            (short) 6970,
            (short) 7024,
            (short) 7029,
            (short) 7034,
            (short) 7033,
            (short) 7029,
            (short) 7039,
            (short) 7009,
            (short) 6970,
            (short) 7037,
            (short) 7038,
            (short) 7039,
            (short) 6970,
            (short) 7033,
            (short) 7025,
            (short) 7024,
            (short) 7037,
            (short) 7029,
            (short) 6970,
            (short) 7012,
            (short) 7032,
            (short) 7029,
            (short) 7021,
            (short) 7025,
            (short) 7014,
            (short) 6987,
            (short) 7029,
            (short) 7014,
            (short) 7033,
            (short) 7010,
            (short) 6947,
            (short) 7029,
            (short) 8240,
            (short) 8231,
            (short) 8238,
            (short) 8231,
            (short) 8227,
            (short) 8241,
            (short) 8231
    };

    /**
     * Computed at class load, after encodedChars is set, since static fields initialize top to
     * bottom; being non-final, these are neither inlined by the compiler nor protected from
     * reassignment.
     */
    public static String secondaryTitle = decodeSlice(0, 34, 786);

    @Deprecated
    public static String secondarySubtitle = decodeSlice(34, 68, 6932);

    public static String secondaryFooter = decodeSlice(68, 75, 8258);

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeSlice(int start, int end, int key) {
        // Allocates exactly end - start chars; the subtitle slice (34, 68) gives 34. Bounds are
        // not checked here: a reversed range fails at allocation, and an overrun fails inside the
        // loop.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Index start + index maps output position 0 to array position start; the XOR result
            // is narrowed to char, dropping any bits above 16.
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }
}
