/*
 * Holds a parsed header value made of a type, a subtype and named parameters, and turns such text
 * into an object and back. The static parse splits the text into a type part and a parameter part,
 * then calls parseParameter over and over, which uses findValueEnd to find each name. The
 * constructor copies any parameters into an unmodifiable, case-insensitive sorted map. Equality,
 * hashing and matches all ignore the case of type and subtype. Every literal comes from decode,
 * which reads slices of the shared encoded array.
 */
package app.util2;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HeaderValue {
	/**
	 * XOR-masked characters; decode only reads slices of them.
	 */
	private static short[] encoded = { 4272, 8171, 5154, 8782, 1555, 858, 877, 877, 880, 877, 831, 879, 894, 877, 876, 886, 881, 888, 831, 876, 875, 877, 886,
			881, 888, 805, 831, 7981, 7946, 7948, 7959, 7952, 7961, 8030, 7944, 7967, 7954, 7947, 7963, 8030, 7959, 7949, 8030, 7952, 7947, 7954, 7954, 6071, 4719,
			4006, 5878, 20620, 19613, 19586, 18147, 7415 };

	/**
	 * This must stay after encoded, because static fields start up in source order and decode
	 * would otherwise read a null array.
	 */
	public static String defaultKey = decode(55, 56, 7389);

	public String type;

	public String subtype;

	/**
	 * After construction this is an immutable empty map or an unmodifiable TreeMap with
	 * case-insensitive keys, so keys that differ only in case collapse into one entry.
	 */
	public Map<String, String> parameters;

	/**
	 * Sets both type and subtype to the same decoded token.
	 */
	public HeaderValue() {
		this(decode(0, 1, 4250), decode(0, 1, 4250));
	}

	public HeaderValue(String type, String subtype, Map<String, String> parameters) {
		// A null type or subtype becomes a decoded default, so constructor-built values never hold
		// null parts.
		if (type == null) {
			type = decode(1, 2, 8129);
		}

		if (subtype == null) {
			subtype = decode(1, 2, 8129);
		}

		this.type = type;
		this.subtype = subtype;

		if (parameters == null) {
			this.parameters = Collections.emptyMap();
		} else {
			// The source map's order is undefined, so when keys clash on case, which value
			// survives depends on iteration order.
			Map<String, String> sorted = new TreeMap<String, String>(new Comparator<String>() {

				@Override
				public int compare(String o1, String o2) {
					return o1.compareToIgnoreCase(o2);
				}

			});

			for (Map.Entry<String, String> e : parameters.entrySet()) {
				sorted.put(e.getKey(), e.getValue());
			}

			this.parameters = Collections.unmodifiableMap(sorted);
		}
	}

	public Map<String, String> getParameters() {
		return this.parameters;
	}

	public String getSubtype() {
		return this.subtype;
	}

	public String getType() {
		return this.type;
	}

	public boolean isSpecialSubtype() {
		return getSubtype().equals(decode(48, 49, 4677));
	}

	public boolean isSpecialType() {
		return getType().equals(decode(49, 50, 3980));
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(getFullType());

		if (getParameters() != null || getParameters().size() > 0) {
			// For constructor-built maps, keys come out in case-insensitive alphabetical order.
			for (String fld : getParameters().keySet()) {
				s.append(decode(51, 52, 20663));
				s.append(fld);
				s.append(decode(52, 54, 19616));
				s.append(getParameters().get(fld));
				s.append(decode(54, 55, 18113));
			}
		}

		return s.toString();
	}

	/**
	 * Compares the parameters, and the type and subtype ignoring case.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class check, so a subclass instance never equals a HeaderValue.
		if (HeaderValue.class != obj.getClass()) {
			return false;
		}

		HeaderValue other = (HeaderValue) obj;
		if (parameters == null ? other.parameters != null : !parameters.equals(other.parameters)) {
			return false;
		}

		if (!(subtype.equalsIgnoreCase(other.subtype))) {
			return false;
		}
		if (!(type.equalsIgnoreCase(other.type))) {
			return false;
		}

		return true;
	}

	public String getFullType() {
		StringBuilder s = new StringBuilder();
		s.append(getType());
		s.append(decode(50, 51, 5849));
		s.append(getSubtype());
		return s.toString();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Lowercasing here keeps the hash in step with the equalsIgnoreCase checks in equals.
		hash = 31 * hash + type.toLowerCase().hashCode();
		hash = 31 * hash + subtype.toLowerCase().hashCode();
		hash = 31 * hash + (parameters == null ? 0 : parameters.hashCode());
		return hash;
	}

	/**
	 * Checks whether the type and subtype of this value are compatible with
	 * those of the other value.
	 */
	public boolean matches(HeaderValue other) {
		if (other == null) {
			return false;
		}

		// A decoded token on either side's type matches anything; this check is case-sensitive.
		if (type.equals(decode(47, 48, 6045)) || other.type.equals(decode(47, 48, 6045))) {
			return true;
		}

		// If the types agree, the same token in either subtype is accepted.
		if ((type.equalsIgnoreCase(other.type)) && ((subtype.equals(decode(47, 48, 6045))) || (other.subtype.equals(decode(47, 48, 6045))))) {
			return true;
		}

		if ((type.equalsIgnoreCase(other.type)) && (subtype.equalsIgnoreCase(other.subtype))) {
			return true;
		}
		return false;
	}

	/**
	 * Parses a value from a string.
	 * 
	 * @param value
	 *            The string to parse; must not be null
	 * @return A new HeaderValue; never null
	 * @throws IllegalArgumentException
	 *             if value is null or has an invalid format.
	 */
	public static HeaderValue parse(String value) {
		if (value == null) {
			throw new IllegalArgumentException(decode(27, 47, 8062));
		}

		String typeAndSubtype = value;
		String params = null;

		// Peel off the parameters if they exist
		int index = value.indexOf(decode(2, 3, 5145));
		// Only the first separator splits the text; any later ones stay in params for
		// parseParameter.
		if (index > -1) {
			params = value.substring(index + 1).trim();
			typeAndSubtype = value.substring(0, index);
		}

		String type = null;
		String subtype = null;

		// Parse out the type and subtype
		String[] parts = typeAndSubtype.split(decode(3, 4, 8801));

		// A lone special token with no second part fills both type and subtype; any other count of
		// parts than two is rejected.
		if (parts.length < 2 && typeAndSubtype.equals(decode(4, 5, 1593))) {
			type = decode(4, 5, 1593);
			subtype = decode(4, 5, 1593);
		} else if (parts.length == 2) {
			type = parts[0].trim();
			subtype = parts[1].trim();
		} else {
			throw new IllegalArgumentException(decode(5, 27, 799) + typeAndSubtype);
		}

		// Empty or blank parameter text takes the two-argument constructor.
		if (params == null || params.length() <= 0) {
			return new HeaderValue(type, subtype);
		}

		Map<String, String> parameters = new HashMap<String, String>();

		index = 0;
		int len = params.length();

		// Each call moves index forward by at least one character, so the loop always ends.
		while (index < len) {
			index = parseParameter(parameters, params, index);
		}

		return new HeaderValue(type, subtype, parameters);
	}

	/**
	 * Reads one name/value pair starting at index, stores it, and returns where the next pair
	 * starts. For "a=1; b=\"x;y\"", the first call stores a="1" and returns 4. The second call
	 * trims " b" to "b", keeps the quoted semicolon and stores b="x;y". A name with no '=' before
	 * ';', such as "flag;x=1", gets an empty value.
	 */
	public static int parseParameter(Map<String, String> parameters, String value, int index) {
		int valueEnd = findValueEnd(value, index);
		String name = value.substring(index, valueEnd).trim();
		int len = value.length();

		// If the next character is an equals, skip it
		if (valueEnd < len) {
			// If the name ended at ';' instead, that ';' is left in place, so the loop below
			// stores an empty value at once.
			if (value.charAt(valueEnd) == '=') {
				valueEnd++;
			}
		}

		// Read the value; the escape flag is only cleared after an escaped quote or backslash
		StringBuilder sb = new StringBuilder(value.length() - valueEnd);
		boolean quoted = false;
		boolean escaped = false;
		index = valueEnd;
		for (; index < value.length(); index++) {
			char c = value.charAt(index);
			switch (c) {
			// Quotes that are not escaped only switch quoted mode and are never copied into the
			// value.
			case '"':
				if (escaped) {
					escaped = false;
					sb.append(c);
				} else {
					quoted = !quoted;
				}
				break;
			// An unescaped backslash is dropped and only sets the flag.
			case '\\':
				if (escaped) {
					escaped = false;
					sb.append(c);
				} else {
					escaped = true;
				}
				break;
			case ';':
				if (quoted) {
					sb.append(c);
				} else {
					parameters.put(name, sb.toString().trim());
					return index + 1;
				}
				break;
			default:
				sb.append(c);
			}
		}

		// Reached when the text runs out; the returned index then equals the length.
		parameters.put(name, sb.toString().trim());

		return index;
	}

	/**
	 * Returns the position of whichever of '=' or ';' comes first at or after index, or the length
	 * if neither appears.
	 */
	public static int findValueEnd(String value, int index) {
		int eq = value.indexOf('=', index);
		int semi = value.indexOf(';', index);
		if (eq == -1 && semi == -1) {
			return value.length();
		} else if (eq == -1) {
			return semi;
		} else if (semi == -1) {
			return eq;
		} else {
			return (eq < semi ? eq : semi);
		}
	}

	/**
	 * XORs each short in encoded from a up to b with c and gives back b - a characters.
	 */
	private static String decode(int a, int b, int c) {
		char[] d = new char[b - a];
		for (int i = 0; i < b - a; i++) {
			d[i] = (char) (encoded[a + i] ^ c);
		}
		return new String(d);
	}

	public HeaderValue(String type, String subtype) {
		this(type, subtype, Collections.emptyMap());
	}

}
