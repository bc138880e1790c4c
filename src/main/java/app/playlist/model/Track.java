package app.playlist.model;

import androidx.annotation.NonNull;

import app.playlist.Md5Util;

public class Track implements Comparable<Track> {
	public long number;
	public String path;
	public float rating;

	public Track() {
	}

	public void setRating(float _rating) {
		this.rating = _rating;
	}

	public void setPath(String _path) {
		this.path = _path;
	}

	public float getRating() {
		return rating;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Name built from the hashed path, or a fixed name without a path.
	 */
	public String displayName() {
		// The name comes from the hash of the path, so the same path always gives the same name.
		if (path == null) return decodeString(12, 20, 2108);
		return Md5Util.md5(path).concat(decodeString(20, 23, 2496));
	}

	@Override
	public String toString() {
		return path + decodeString(23, 25, 19159) + rating + decodeString(25, 29, 20751);
	}

	public Track(String _path, float _rating) {
		this.path = _path;
		this.rating = _rating;
	}

	/**
	 * Returns the path as it is, with a fixed prefix, or with the given prefix.
	 */
	public String withPrefix(String prefix) {
		if (path == null) return null;
		// The checks are ordered: paths with the first fixed prefix are returned unchanged, and
		// only the others are tested against the second.
		if (path.startsWith(decodeString(0, 4, 1614))) {
			return path;
		}
		if (path.startsWith(decodeString(4, 6, 6482))) {
			return  decodeString(6, 11, 4434).concat(path);
		}
		// The given prefix is used only here, so it must be non-null when neither fixed prefix
		// matches.
		return prefix.concat(path);
	}

	/**
	 * Parses the part of the path before the last separator as a number; 0 if it is not one.
	 */
	public long parseNumber() {
		try {
			// Only NumberFormatException maps to 0; a path without the separator or a null path
			// throws.
			return Long.parseLong(path.substring(0, path.lastIndexOf(decodeString(11, 12, 8068))));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int compareTo(@NonNull Track track2) {
		// The ordering is lexicographic by path, so "10" sorts before "9", and a null path throws.
		return path.compareTo(track2.path);
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	private static short[] encodedChars = new short[]{1574, 1594, 1594, 1598, 6525, 6525, 4410, 4390, 4390, 4386, 4456, 8106, 2137, 2126, 2126, 2131, 2126, 2066, 2120, 2127, 2542, 2484, 2483, 19191, 19199, 20860, 20842, 20844, 20774};
	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
