package app.util2;

public class ThrowableUtils {
	private static short[]	encoded	= { 815, 781, 770, 770, 771, 792, 844, 793, 770, 795, 798, 781, 796, 844, 770, 793, 768,
			768, 844, 792, 772, 798, 771, 795, 781, 782, 768, 777 };

	/** Return the actual cause of the throwable, throws illegal argument if
	 * the given throwable instance is null. */
	public static Throwable getRootCause(Throwable throwable) {
		Throwable t = throwable;
		Throwable rt = t;
		
		if (throwable == null) {
			throw new IllegalArgumentException(decode(0, 28, 876));
		}

		// Walks getCause until it returns null and returns the last non-null throwable. A
		// throwable without a cause is returned as is.
		while (t != null) {
			rt = t;
			t = t.getCause();
		}
		
		return rt;
	}

	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
