/*
 * Both append forms read and update one atLineStart flag, so the prefix is written at the next
 * write after a line ends, not right after the newline itself. Each form passes its own slice of
 * encodedChars to decodeString to build that prefix.
 */
package android;

import java.io.IOException;

/**
 * Appendable that writes a prefix to the delegate before the first character of each line.
 */
public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;
    /**
     * Starts true, so the very first write is prefixed.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append(decodeString(0,2,-12130));
        }

        // Char 10 is a newline; it only arms the flag for the following write.
        this.atLineStart = c == 10;
        this.delegate.append(c);
        return this;
    }

    @Override
    public Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }

        return this.append(charSequence, 0, charSequence.length());
    }

    @Override
    public Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }

        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append(decodeString(2,4,-16357));
        }

        // Only the range's last character is checked, and an empty range clears the flag; e.g.
        // appending "ab\n" writes the prefix, then arms it for the next call.
        this.atLineStart = end > start && charSequence.charAt(end - 1) == '\n';
        this.delegate.append(charSequence, start, end);
        return this;
    }

    private static short[] encodedChars = {
           -12098, -12098, -16325, -16325
    };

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
