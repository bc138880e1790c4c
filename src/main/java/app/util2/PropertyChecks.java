/*
 * Tests whether chosen JVM system properties start with given prefixes. Each of the five
 * no-argument checks passes one decoded property name and one decoded prefix to hasPropertyPrefix,
 * and every literal comes from decode.
 */
package app.util2;

public class PropertyChecks {

	public static boolean firstPropertyMatches() {
		return hasPropertyPrefix(decode(0, 7, 2255), decode(7, 9, 3599));
	}

	public static boolean secondPropertyMatches() {
		return hasPropertyPrefix(decode(9, 16, 7765), decode(16, 21, 1230));
	}

	public static boolean thirdPropertyMatches() {
		return hasPropertyPrefix(decode(21, 28, 1590), decode(28, 31, 6770));
	}

	public static boolean fourthPropertyMatches() {
		return hasPropertyPrefix(decode(31, 38, 3347), decode(38, 41, 4949));
	}

	public static boolean fifthPropertyMatches() {
		return hasPropertyPrefix(decode(41, 48, 3368), decode(48, 51, 7495));
	}

	/**
	 * Returns false when the property is missing or the lookup throws, because every Throwable is
	 * swallowed.
	 */
	public static boolean hasPropertyPrefix(String property, String value) {
		boolean result = false;

		try {
			String convertedValue = System.getProperty(property);
			if (convertedValue != null) {
				// The value is lowercased but the prefix is not, so only a lowercase prefix can
				// ever match.
				convertedValue = convertedValue.trim().toLowerCase();

				result = convertedValue.startsWith(value);
			}
		} catch (Throwable e) {

		}

		return result;
	}

	/**
	 * Builds a string from a slice of encoded, XORed with c.
	 */
	private static String decode(int a, int b, int c) {
		char[] d = new char[b - a];
		for (int i = 0; i < b - a; i++) {
			d[i] = (char) (encoded[a + i] ^ c);
		}
		return new String(d);
	}

	private static short[] encoded = { 2208, 2236, 2273, 2209, 2222, 2210, 2218, 3687, 3711, 7738, 7718, 7803, 7739, 7732, 7736, 7728, 1186, 1191, 1184, 1211, 1206, 1625, 1605,
			1560, 1624, 1623, 1627, 1619, 6687, 6675, 6673, 3452, 3424, 3389, 3453, 3442, 3454, 3446, 4902, 4896, 4923, 3399, 3419, 3334, 3398, 3401, 3397, 3405, 7472, 7470, 7465 };
}
