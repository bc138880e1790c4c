/*
 * Concatenates an Iterable's elements into one string, putting the separator only between
 * neighbours. The null-separator error message is decoded from a private short array.
 */
package unnamed;

import java.util.Iterator;

public class Joiner {

    private static short[] encodedChars = {
            (short) 2845,
            (short) 2844,
            (short) 2837,
            (short) 2832,
            (short) 2836,
            (short) 2832,
            (short) 2829,
            (short) 2844,
            (short) 2827
    };

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeSlice(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Raw Iterable: each element is cast to CharSequence, so any other element type throws
     * ClassCastException, while a null element is appended as the text "null".
     */
    public static String join(final CharSequence separator, final Iterable iterable) {
        // Only the separator is checked up front; a null iterable fails at iterable.iterator()
        // with NullPointerException.
        if (separator == null) {
            throw new NullPointerException(decodeSlice(0, 9, 2937));
        }
        final StringBuilder stringBuilder = new StringBuilder();
        final Iterator iterator = iterable.iterator();
        // An empty iterable skips the loop and returns an empty string.
        if (iterator.hasNext()) {
            while (true) {
                stringBuilder.append((CharSequence) iterator.next());
                // The next element is checked before appending the separator, so there is none at
                // the end; for example, "a", "b", "c" with "," gives "a,b,c", and a single "a"
                // gives "a".
                if (!iterator.hasNext()) {
                    break;
                }
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }
}
