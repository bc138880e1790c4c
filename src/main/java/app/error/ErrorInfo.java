/*
 * Wraps a Throwable as a checked exception with a string code and an optional message, which
 * callers read and replace through the getters and setters.
 */
package app.error;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorInfo extends Exception {
    public String code;
    public String message;

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getErrorMessage() {
        return this.message;
    }

    public final void setCode(@NotNull String code) {
        this.code = code;
    }

    public final void setMessage(@NotNull String message) {
        this.message = message;
    }

    public ErrorInfo(@NotNull Throwable throwable, @NotNull String code, @Nullable String message) {
        // Only the cause goes to the superclass, so getMessage yields the cause's toString rather
        // than the message field, which getErrorMessage returns.
        super(throwable);
        this.code = code;
        this.message = message;
    }

    @Override
    @NotNull
    public String toString() {
        // Puts the separator decoded from the array's last two entries between the code and the
        // message.
        return "[" + this.code + decode(48, 50, 21190) + this.message + "]";
    }

    public ErrorInfo(@NotNull Throwable throwable, int errorCode, @Nullable String message) {
        super(throwable);
        // Stores the numeric code as text, so 1002 becomes "1002" and getCode returns the same
        // form as with the other constructor.
        this.code = String.valueOf(errorCode);
        this.message = message;
    }

    private static short[] ENCODED_STRINGS = {1905, 1901, 1911, 1898, 1906, 1892, 1895, 1897, 1888, 5125, 5145, 5123, 5150, 5126, 5136, 5139, 5149, 5140, 6007, 5984, 5984, 6013, 5984, 5969, 6013, 6006, 6007, 7950, 7961, 7961, 7940, 7961, 7976, 7940, 7951, 7950, 8556, 8571, 8571, 8550, 8571, 8516, 8556, 8570, 8570, 8552, 8558, 8556, 21226, 21222};

    // XOR-decodes the slice [start, end) of ENCODED_STRINGS with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
