/*
 * Holds constants for the primary group: four compile-time constants and three strings built at
 * class initialization. Each string comes from XOR-ing its own slice of one shared short array
 * with a per-slice key. The array must be declared above the string fields, because static
 * initializers run in textual order.
 */
package app.constants.primary;

public final class PrimaryStrings {

    /**
     * The flag, the two empty strings and the -1 index are compile-time constants, so the compiler
     * inlines them into callers; changing one means recompiling the code that reads it.
     */
    public static final boolean primaryFlag = false;

    public static final String primaryEmpty = "";

    public static final int primaryIndex = -1;

    public static final String primaryBlank = "";

    /**
     * Shared source for all three decoded strings, split into slices [0,33), [33,66) and [66,73);
     * changing its length or order means keeping these bounds in step with the decodeSlice calls
     * below.
     */
    private static short[] encodedChars = {
            (short) 4245,
            (short) 4247,
            (short) 4303,
            (short) 4229,
            (short) 4224,
            (short) 4239,
            (short) 4236,
            (short) 4224,
            (short) 4234,
            (short) 4244,
            (short) 4303,
            (short) 4232,
            (short) 4235,
            (short) 4234,
            (short) 4303,
            (short) 4236,
            (short) 4228,
            (short) 4229,
            (short) 4232,
            (short) 4224,
            (short) 4303,
            (short) 4241,
            (short) 4237,
            (short) 4224,
            (short) 4248,
            (short) 4228,
            (short) 4243,
            (short) 4286,
            (short) 4224,
            (short) 4243,
            (short) 4236,
            (short) 4247,
            (short) 4308,
            (short) 802,
            (short) 800,
            (short) 888,
            (short) 818,
            (short) 823,
            (short) 824,
            (short) 827,
            (short) 823,
            (short) 829,
            (short) 803,
            (short) 888,
            (short) 831,
            (short) 828,
            (short) 829,
            (short) 888,
            (short) 827,
            (short) 819,
            (short) 818,
            (short) 831,
            (short) 823,
            (short) 888,
            (short) 806,
            (short) 826,
            (short) 823,
            (short) 815,
            (short) 819,
            (short) 804,
            (short) 777,
            (short) 823,
            (short) 804,
            (short) 827,
            (short) 800,
            (short) 867,
            (short) 4952,
            (short) 4943,
            (short) 4934,
            (short) 4943,
            (short) 4939,
            (short) 4953,
            (short) 4943
    };

    /**
     * These fields are not final, so each value is computed once when the class initializes and
     * may be reassigned later. If encodedChars sat below them, decodeSlice would read a null array
     * and throw NullPointerException.
     */
    public static String primaryTitle = decodeSlice(0, 33, 4321);

    @Deprecated
    public static String primarySubtitle = decodeSlice(33, 66, 854);

    public static String primaryFooter = decodeSlice(66, 73, 4906);

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeSlice(int start, int end, int key) {
        // The result has end - start chars; for example, the footer call (66, 73) gives 7. When
        // start equals end the result is empty and the array is never read; start > end throws
        // NegativeArraySizeException, and end past the array length throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The short is widened to int for the XOR, and the char cast keeps the low 16 bits; a
            // wrong key yields different characters rather than an error.
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }
}
