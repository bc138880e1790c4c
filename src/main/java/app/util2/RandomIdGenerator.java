/*
 * Makes random text ids from a SecureRandom chosen by decoded algorithm and provider names, set up
 * once per instance.
 */
package app.util2;

import java.security.SecureRandom;
import java.util.Random;

public class RandomIdGenerator {

	public final Random random;

	public String nextId() {

		long l0, l1;

		String id = null;

		// Each id joins two base-36 numbers with no separator, so its length varies, up to 26
		// characters.
		while (id == null || id.length() == 0) {
			l0 = random.nextLong();
			if (l0 < 0) {
				l0 = -l0;
			}

			l1 = random.nextLong();
			if (l1 < 0) {
				l1 = -l1;
			}

			id = Long.toString(l0, 36) + Long.toString(l1, 36);
		}

		return id;
	}

	public RandomIdGenerator() {

		try {
			// A missing algorithm or provider comes back wrapped in a RuntimeException.
			random = SecureRandom.getInstance(decode(0, 8, 5837), decode(8, 11, 3607));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Drawing one byte here makes the generator seed itself at construction rather than on the
		// first nextId call.
		random.nextBytes(new byte[1]);
	}

	/**
	 * XORs a slice of encoded with c.
	 */
	private static String decode(int a, int b, int c) {
		char[] d = new char[b - a];
		for (int i = 0; i < b - a; i++) {
			d[i] = (char) (encoded[a + i] ^ c);
		}
		return new String(d);
	}

	private static short[] encoded = { 5790, 5765, 5772, 5884, 5789, 5791, 5763, 5770, 3652, 3650, 3673 };
}
