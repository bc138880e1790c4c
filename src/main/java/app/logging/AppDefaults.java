/*
 * Holds shared constants: a debug switch, a no-value sentinel, empty-text defaults, and three tag
 * strings rebuilt at class load from slices of a private table of XOR-masked chars.
 */
package app.logging;

public final class AppDefaults {
    /**
     * Must stay above the tag fields, because static fields initialize in source order; moved
     * below them, decodeString would read a null array.
     */
    private static short[] charTable = new short[]{
            (short)534, (short)538, (short)536, (short)603, (short)537, (short)540, (short)512, (short)514, (short)528, (short)540, (short)603, (short)532, (short)539, (short)529, (short)519, (short)538, (short)540, (short)529, (short)603, (short)512, (short)517, (short)539, (short)517, (short)534, (short)532, (short)518, (short)513, (short)1086, (short)1074, (short)1072, (short)1139, (short)1073, (short)1076, (short)1064, (short)1066, (short)1080, (short)1076, (short)1139, (short)1084, (short)1075, (short)1081, (short)1071, (short)1074, (short)1076, (short)1081, (short)1139, (short)1064, (short)1069, (short)1075, (short)1069, (short)1086, (short)1084, (short)1070, (short)1065, (short)133, (short)146, (short)155, (short)146, (short)150, (short)132, (short)146
    };

    /**
     * Compile-time constant, so reading code has the value inlined and must be recompiled if it
     * changes.
     */
    public static final boolean DEBUG_ENABLED = false;
    public static String PRIMARY_TAG = decodeString(0, 27, 629);
    @Deprecated
    public static String LEGACY_TAG = decodeString(27, 54, 1117);
    public static String SECONDARY_TAG = decodeString(54, 61, 247);
    public static final int NO_VALUE = -1;

    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_NAME = EMPTY_TEXT;
    /**
     * Builds end minus start chars, each the table entry at start plus i XORed with key, so (0,
     * 27) yields a 27-char string from entries 0 through 26.
     */
    private static String decodeString(int start, int end, int key){
        char decodedChars[] = new char[end - start];
        for(int i = 0; i < end - start; i++){
            decodedChars[i] = (char)(charTable[i + start] ^ key);
        }
        return new String(decodedChars);
    }
}
