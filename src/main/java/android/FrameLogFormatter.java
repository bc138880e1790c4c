/*
 * Turns the fields of a frame header into one readable log line, and raises formatted exceptions.
 * All text comes from decryptString, which XORs slices of one shared short table with a key given
 * on each call. The static block then fills two lookup tables: binaryStrings for every byte value
 * and flagNames for flag values 0 to 63. formatFrameHeader picks a type name from frameTypeNames
 * and hands the flag byte to formatFlags. It then merges both with the direction, stream id and
 * length through one format pattern. Class initialization fills the tables before any method can
 * run.
 */
package android;

import java.io.IOException;

import okhttp3.internal.Util;
import okio.ByteString;

public final class FrameLogFormatter {
    /**
     * Holds the encoded characters for every string in this class. Each decryptString call names a
     * half-open slice [begin, end) and the key that turns that slice back into text.
     */
    private static short[] encodedStrings = { 6623, 6621, 6598, 6575, 6565, 6575, 6599, 6619, 6619, 6623, 6560, 6589, 6561, 6591, 6530, 6533, 6530, 6533, 6620, 6594, 6530, 6533, 6530, 6533, 849, 852, 833, 852, 965, 968, 972, 969, 968, 991, 990, 471, 469, 462, 456, 469, 462, 467, 478, 5091, 5090, 5093, 5102,
            5090, 5093, 5091, 5108, 5104, 5116, 3823, 3833, 3816, 3816, 3829, 3826, 3835, 3823, 4461, 4456, 4462, 4469, 4450, 4461, 4463, 4466, 4464, 4468, 4462, 4472, 1692, 1669, 1666, 1675, 6421, 6429, 6419, 6405, 6419, 6411, 3477, 3467, 3468, 3462, 3469, 3477, 3485, 3479, 3474, 3462,
            3459, 3478, 3463, 3415, 3419, 3418, 3392, 3421, 3418, 3393, 3413, 3392, 3421, 3419, 3418, 11177, 11188, 11263, 11557, 11566, 11556, 11583, 11571, 11572, 11570, 11557, 11553, 11565, 1222, 1239, 1234, 1234, 1235, 1234, 6848, 6892, 6909, 6904, 6904, 6905, 6904, 11620, 11631, 11621,
            11646, 11625, 11620, 11616, 11621, 11620, 11635, 11634, 11899, 11897, 11874, 11876, 11897, 11874, 11903, 11890, 1210, 1201, 1211, 1184, 1207, 1210, 1214, 1211, 1210, 1197, 1196, 1155, 1199, 1197, 1206, 1200, 1197, 1206, 1195, 1190, 8970, 9026, 8991, 8970, 8968, 9026, 6876, 6865, 6869, 6864,
            6865, 6854, 6855, 3514, 3519, 3513, 3490, 3509, 3514, 3512, 3493, 3495, 3491, 3513, 3503, 5553, 5555, 5544, 5550, 5555, 5544, 5557, 5560, 6908, 6896, 6898, 6895, 6893, 6906, 6892, 6892, 6906, 6907, 4776, 4778, 4770, 6559, 6559, 9930, 9930, 1358, 1304, 1355, 1371, 1299, 1358, 1371, 1363,
            1299, 1355, 1358, 1374, 1295, 1355, 1358, 1350, 1370, 1368, 1304, 1355, 1358, 1304 };
    public static final ByteString preface = ByteString.encodeUtf8(decryptString(0, 24, 6543));
    /**
     * Indexed by the type byte in formatFrameHeader, so types 0 to 9 are the only ones printed by
     * name.
     */
    public static final String[] frameTypeNames = new String[] { decryptString(24, 28, 789), decryptString(28, 35, 909), decryptString(35, 43, 391), decryptString(43, 53, 5041), decryptString(53, 61, 3772), decryptString(61, 73, 4413), decryptString(73, 77, 1740),
            decryptString(77, 83, 6482), decryptString(83, 96, 3522), decryptString(96, 108, 3348) };
    /**
     * Covers flag values 0 to 0x3F. Entries that the static block does not name fall back to their
     * binary text.
     */
    public static final String[] flagNames = new String[0x40];
    public static final String[] binaryStrings = new String[0x100];
    static {
        int i;
        for (i = 0; i < binaryStrings.length; i++) {
            // Each entry runs the binary digits of its index through a decoded format pattern,
            // then turns every space left in the result into '0'.
            binaryStrings[i] = Util.format(decryptString(108, 111, 11148), Integer.toBinaryString(i)).replace(' ', '0');
        }
        flagNames[0] = "";
        flagNames[0x1] = decryptString(111, 121, 11616);
        final int[] prefixFlags = new int[] { 0x1 };
        flagNames[0x8] = decryptString(121, 127, 1174);
        // prefixFlags holds only 0x1, so this loop sets just index 0x9, to the 0x1 name plus a
        // fixed suffix.
        for (int prefixFlag : prefixFlags) {
            final int prefixedFlag = 0x8 | prefixFlag;
            flagNames[prefixedFlag] = flagNames[prefixFlag] + decryptString(127, 134, 6844);
        }
        flagNames[0x4] = decryptString(134, 145, 11553);
        flagNames[0x20] = decryptString(145, 153, 11819);
        flagNames[0x24] = decryptString(153, 173, 1279);
        final int[] frameFlags = new int[] { 0x4, 0x20, 0x24 };
        // Combines 0x1 with each of 0x4, 0x20 and 0x24, both without and with 0x8 set. For
        // example, index 0x25 becomes flagNames[0x1] + '|' + flagNames[0x24], and 0x2D adds the
        // same suffix used for 0x9.
        for (int frameFlag : frameFlags) {
            for (int prefixFlag : prefixFlags) {
                final int index = prefixFlag | frameFlag;
                flagNames[index] = flagNames[prefixFlag] + '|' + flagNames[frameFlag];
                flagNames[index | 0x8] = flagNames[prefixFlag] + '|' + flagNames[frameFlag] + decryptString(127, 134, 6844);
            }
        }
        // Any index still null, such as 0x2 or 0x10, gets its binaryStrings text, so every
        // flagNames entry ends up non-null.
        for (i = 0; i < flagNames.length; i++) {
            if (flagNames[i] == null) {
                flagNames[i] = binaryStrings[i];
            }
        }
    }
    public static String formatFrameHeader(boolean inbound, int streamId, int length, byte type, byte flags) {
        // Types outside the table, 0x80 and up (negative as a byte) too, are printed as a number
        // instead of a name.
        String formattedType = (type >= 0 && type < frameTypeNames.length) ? frameTypeNames[type] : Util.format(decryptString(173, 179, 9018), type);
        String formattedFlags = formatFlags(type, flags);
        return Util.format(decryptString(223, 245, 1387),
                /* 入站或出站标识 */ (inbound) ? decryptString(219, 221, 6563) : decryptString(221, 223, 9972),
                /* 流ID */ streamId,
                /* 帧长度 */ length,
                /* 帧类型 */ formattedType,
                /* 帧标识 */ formattedFlags);
    }
    /**
     * Zero flags print as an empty string. Types 2, 3, 7 and 8 print the raw bits. Types 4 and 6
     * print a fixed short name when flags is exactly 1 and the raw bits otherwise. Every other
     * type uses flagNames, then swaps one piece of text when type 5 has bit 0x4 set or type 0 has
     * bit 0x20 set.
     */
    private static String formatFlags(byte type, byte flags) {
        if (flags == 0) {
            return "";
        } else {
            switch (type) {
                case 2:
                case 3:
                    // Masking with 0xFF maps a negative byte into 128..255, so a flag byte of -1
                    // reads binaryStrings[255].
                    return binaryStrings[flags & 0xFF];
                case 4:
                case 6:
                    return (flags == 1) ? decryptString(216, 219, 4841) : binaryStrings[flags & 0xFF];
                case 7:
                case 8:
                    return binaryStrings[flags & 0xFF];
                default: {
                    // Negative bytes and values of 0x40 and up fall outside flagNames and use the
                    // raw bits instead; for example, 0x45 gives binaryStrings[69].
                    String value = (flags >= 0 && flags < flagNames.length) ? flagNames[flags] : binaryStrings[flags & 0xFF];
                    if (type == 5 && (flags & 0x4) != 0) {
                        value = value.replace(decryptString(179, 186, 6804), decryptString(186, 198, 3562));
                    } else if (type == 0 && (flags & 0x20) != 0) {
                        value = value.replace(decryptString(198, 206, 5601), decryptString(206, 216, 6847));
                    }
                    return value;
                }
            }
        }
    }
    /**
     * Builds end - begin chars by XORing each table entry with key. Both bounds must lie inside
     * encodedStrings or the indexing throws.
     */
    private static String decryptString(int begin, int end, int key) {
        final char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * Always throws and never returns. The return type only lets a caller write throw
     * illegalArgument(...) so the compiler sees that branch end.
     */
    public static IllegalArgumentException illegalArgument(String message, Object... args) {
        throw new IllegalArgumentException(Util.format(message, args));
    }
    public static IOException ioException(String message, Object... args) {
        // 不声明受检异常，直接抛出 IOException
        throw sneakyThrow(new IOException(Util.format(message, args)));
    }
    /**
     * T is erased at run time, so the cast does nothing and the checked exception passes through
     * unchanged. Because the compiler infers an unchecked T, no throws clause is required.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
