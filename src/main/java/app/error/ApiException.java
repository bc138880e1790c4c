/*
 * Defines an unchecked exception carrying an integer code and a message, with value semantics: two
 * getter pairs return the same two fields, copy builds a new instance, and equals and hashCode
 * compare both fields. The message is also passed to the superclass, so getMessage returns it as
 * well.
 */
package app.error;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiException extends RuntimeException {

    public final int code;
    @NotNull
    public final String message;

    public ApiException(int code, @NotNull String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public final int getErrorCode() {
        return this.code;
    }

    @NotNull
    public final String getDetailMessage() {
        return this.message;
    }


    public final int getCode() {
        return code;
    }

    @NotNull
    public final String getErrorMessage() {
        return message;
    }


    @NotNull
    public final ApiException copy(int code, @NotNull String message) {
        return new ApiException(code, message);
    }

    /**
     * Each set bit in mask keeps that field from exception instead of the argument, bit 1 for code
     * and bit 2 for message, so mask 3 yields an instance equal to exception whatever code and
     * message were passed.
     */
    public static ApiException copy$default(ApiException exception, int code, String message, int mask, Object marker) {
        if ((mask & 1) != 0) {
            code = exception.code;
        }

        if ((mask & 2) != 0) {
            message = exception.message;
        }

        return exception.copy(code, message);
    }

    @Override
    @NotNull
    public String toString() {
        // Builds the text from three decoded slices placed around the code and the message; the
        // array it reads is set during class initialization, which finishes before any instance
        // exists.
        return decode(24, 47, 17240) + this.code + decode(47, 62, 19636) + this.message + decode(62, 63, 24048);
    }

    @Override
    public int hashCode() {
        int result;

        // Combines as code * 31 plus the message hash; for code 2 and message "a" that is 62 + 97
        // = 159, so equal instances hash alike.
        int hash = code * 31;
        String message = this.message;
        result = hash + (message != null ? message.hashCode() : 0);

        return result;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return this != o
                ? o instanceof ApiException && this.code == ((ApiException) o).code && Intrinsics.areEqual(this.message, ((ApiException) o).message)
                : true;
    }

    private static short[] ENCODED_STRINGS = {1583, 1592, 1592, 1573, 1592, 1543, 1583, 1593, 1593, 1579, 1581, 1583, 6839, 6816,
            6816, 6845, 6816, 6815, 6839, 6817, 6817, 6835, 6837, 6839, 17177, 17192, 17201, 17181, 17184, 17211, 17213,
            17192, 17196, 17201, 17207, 17206, 17264, 17213, 17194, 17194, 17207, 17194, 17179, 17207, 17212, 17213,
            17253, 19608, 19604, 19665, 19654, 19654, 19675, 19654, 19705, 19665, 19655, 19655, 19669, 19667, 19665,
            19593, 24025};

    // XOR-decodes the slice [start, end) of ENCODED_STRINGS with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
