/*
 * Defines a global logging switch and, in a nested class, five key strings that are rebuilt when
 * that class first loads. Each string comes from XORing a slice of a private char table with its
 * own key. The slices sit back to back from 0 to 182 and are 32, 34, 36, 40 and 40 chars long.
 */
package app.logging;

public class LogFlags {
    /**
     * A compile-time constant, so code that reads it gets the value inlined and needs rebuilding
     * if it changes.
     */
    public static final boolean ENABLED = true;

    /**
     * As a static nested class it is initialized apart from LogFlags, on first use of Tags, so
     * reading ENABLED alone never runs the decoding below.
     */
    public static class Tags {
        /**
         * Declared before the keys so it is filled before their initializers call decodeString;
         * the order of these static fields matters.
         */
        private static short[] charTable = new short[]{
                (short)2314, (short)2310, (short)2308, (short)2375, (short)2309, (short)2304, (short)2332, (short)2334, (short)2316, (short)2304, (short)2375, (short)2312, (short)2311, (short)2317, (short)2331, (short)2310, (short)2304, (short)2317, (short)2375, (short)2332, (short)2329, (short)2311, (short)2329, (short)2314, (short)2312, (short)2330, (short)2333, (short)2375, (short)2306, (short)2316, (short)2320, (short)2375, (short)4088, (short)4084, (short)4086, (short)4021, (short)4087, (short)4082, (short)4078, (short)4076, (short)4094, (short)4082, (short)4021, (short)4090, (short)4085, (short)4095, (short)4073, (short)4084, (short)4082, (short)4095, (short)4021, (short)4078, (short)4075, (short)4085, (short)4075, (short)4088, (short)4090, (short)4072, (short)4079, (short)4021, (short)4080, (short)4094, (short)4066, (short)4021, (short)4082, (short)4095, (short)72, (short)68, (short)70, (short)5, (short)71, (short)66, (short)94, (short)92, (short)78, (short)66, (short)5, (short)74, (short)69, (short)79, (short)89, (short)68, (short)66, (short)79, (short)5, (short)94, (short)91, (short)69, (short)91, (short)72, (short)74, (short)88, (short)95, (short)5, (short)64, (short)78, (short)82, (short)5, (short)69, (short)74, (short)70, (short)78, (short)9456, (short)9468, (short)9470, (short)9405, (short)9471, (short)9466, (short)9446, (short)9444, (short)9462, (short)9466, (short)9405, (short)9458, (short)9469, (short)9463, (short)9441, (short)9468, (short)9466, (short)9463, (short)9405, (short)9446, (short)9443, (short)9469, (short)9443, (short)9456, (short)9458, (short)9440, (short)9447, (short)9405, (short)9464, (short)9462, (short)9450, (short)9405, (short)9443, (short)9468, (short)9440, (short)9466, (short)9447, (short)9466, (short)9468, (short)9469, (short)6539, (short)6535, (short)6533, (short)6598, (short)6532, (short)6529, (short)6557, (short)6559, (short)6541, (short)6529, (short)6598, (short)6537, (short)6534, (short)6540, (short)6554, (short)6535, (short)6529, (short)6540, (short)6598, (short)6557, (short)6552, (short)6534, (short)6552, (short)6539, (short)6537, (short)6555, (short)6556, (short)6598, (short)6531, (short)6541, (short)6545, (short)6598, (short)6540, (short)6557, (short)6554, (short)6537, (short)6556, (short)6529, (short)6535, (short)6534
        };

        /**
         * These fields are public and not final, so any code can replace a key after load.
         */
        public static String FIRST_KEY = decodeString(0, 32, 2409);
        public static String SECOND_KEY = decodeString(32, 66, 3995);
        public static String THIRD_KEY = decodeString(66, 102, 43);
        public static String FOURTH_KEY = decodeString(102, 142, 9363);
        public static String FIFTH_KEY = decodeString(142, 182, 6632);

        /**
         * Same routine as in AppDefaults but over this class's own table. The result length is end
         * minus start, and an end past the table length throws ArrayIndexOutOfBoundsException.
         */
        private static String decodeString(int start, int end, int key){
            char decodedChars[] = new char[end - start];
            for(int i = 0; i < end - start; i++){
                decodedChars[i] = (char)(charTable[i + start] ^ key);
            }
            return new String(decodedChars);
        }
    }
}
