/*
 * Computes the Java major version from a system property once, during class initialisation, and
 * exposes it as majorVersion. Parsing tries the split components first, then the value's leading
 * digits, and falls back to 6.
 */
package android;

/**
 * A utility class to get the major version of the supported Java language.
 */
public final class JavaVersion {

    /**
     * Must stay above majorVersion: static fields initialise in textual order, and getMajorVersion
     * reads this array through decodeString.
     */
    private static short[] encodedChars = {1375, 1364, 1347, 1364, 1307, 1347, 1360, 1351, 1350, 1372, 1370, 1371, 8028, 7977, 8024, 8026};
    /**
     * The major version of the supported Java language.
     */
    public static final int majorVersion = getMajorVersion();

    private static int getMajorVersion() {
        final String javaSpecVersion = System.getProperty(decodeString(0,12,1333));
        int majorVersion;
        try {
            final String[] components = javaSpecVersion.split(decodeString(12, 16, 7943));
            majorVersion = Integer.parseInt(components[0]);
            // A first component of 1 with more following means the second component holds the
            // major number.
            if (majorVersion == 1 && components.length > 1) {
                majorVersion = Integer.parseInt(components[1]);
            }
        } catch (NumberFormatException e) {
            majorVersion = -1;
        }
        // Otherwise the value's leading digits are parsed; if no digit leads, -1 remains and 6 is
        // returned.
        if (majorVersion == -1) {
            try {
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < javaSpecVersion.length(); i++) {
                    final char c = javaSpecVersion.charAt(i);
                    if (Character.isDigit(c)) {
                        sb.append(c);
                    } else {
                        break;
                    }
                }

                majorVersion = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
                // No leading digits: the default version is used.
            }
        }

        return majorVersion == -1? 6 : majorVersion;
    }

    /**
     * XORs entries strStart to strEnd-1 with the key.
     */
    private static String decodeString(int strStart, int strEnd, int charXorKey) {
        char[] decodedChars = new char[strEnd - strStart];
        for (int i = 0; i < strEnd - strStart; i++) {
            decodedChars[i] = (char) (encodedChars[strStart + i] ^ charXorKey);
        }
        return new String(decodedChars);
    }
}
