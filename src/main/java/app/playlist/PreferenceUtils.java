/*
 * Gives static access to one SharedPreferences file opened by init, which must run first: until
 * then preferences is null and every read or write except commitBoolean throws
 * NullPointerException. Put methods write through a new editor each time and apply, clear commits,
 * and the typed getters read the same file. Keys pass through checkKey, which replaces null with a
 * fallback key and logs an error, except in remove and commitBoolean. commitBoolean opens its file
 * from the given context and writes synchronously.
 */
package app.playlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;

public class PreferenceUtils {
    /**
     * Null until init; it is public, so callers may also use it directly.
     */
    public static SharedPreferences preferences;
    // Restores a string kept XOR-scrambled in scrambledKeys.
    private static String decrypt(int start, int end, int key) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < end - start; i++) {
            // Each char is table entry start+i XORed with key, giving end minus start chars in
            // all.
            result.append((char) (scrambledKeys[start + i] ^ key));
        };
        return result.toString();
    }
    /**
     * Ranges: 0 to 8 and 8 to 22 are checkKey's key and log text, 22 to 42 init's file name, 42 to
     * 62 commitBoolean's file name, and 62 to 70 and 70 to 90 the two fallback fields.
     */
    private static short[] scrambledKeys = {4145, 4138, 4147, 4147, 4128, 4148, 4154, 4134, 2500, 2538, 2550, 2479, 2534, 2556, 2479, 2529, 2554, 2531, 2531, 2478, 2478, 2478, 9122, 9180, 9146, 9175, 9151, 9117, 9098, 9097, 9098, 9117, 9098, 9089, 9100, 9098, 9127, 9098, 9091, 9119, 9098, 9117, 3205, 3323, 3229, 3312, 3224, 3258, 3245, 3246, 3245, 3258, 3245, 3238, 3243, 3245, 3200, 3245, 3236, 3256, 3245, 3258, 2409, 2418, 2411, 2411, 2424, 2412, 2402, 2430, 8786, 8748, 8778, 8743, 8783, 8813, 8826, 8825, 8826, 8813, 8826, 8817, 8828, 8826, 8791, 8826, 8819, 8815, 8826, 8813};

    public static void init(Context context) {
        preferences = context.getSharedPreferences(
                decrypt(22, 42, 9199),
                Context.MODE_PRIVATE
        );
    }

    public static SharedPreferences.Editor getEditor() {
        // Each call makes a fresh editor, so edits take effect only if apply or commit runs on
        // that same editor.
        return preferences.edit();
    }

    /**
     * The put methods use apply: the value can be read back at once, and the disk write happens
     * in the background.
     */
    public static void putBoolean(@NonNull String key, boolean value) {
        getEditor().putBoolean(checkKey(key), value).apply();
    }
    public static void commitBoolean(String key, Boolean value, Context context) {
        // Any null argument makes this a no-op; commit blocks until the write finishes, and its
        // result is dropped.
        if (key != null && value != null && context != null) {
            context.getSharedPreferences(
                    decrypt(42, 62, 3272),
                    Context.MODE_PRIVATE
            ).edit().putBoolean(key, value).commit();
        }
    }

    public static void putInt(@NonNull String key, int value) {
        getEditor().putInt(checkKey(key), value).apply();
    }

    public static void putLong(@NonNull String key, long value) {
        getEditor().putLong(checkKey(key), value).apply();
    }

    public static void putFloat(@NonNull String key, float value) {
        getEditor().putFloat(checkKey(key), value).apply();
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(checkKey(key), defaultValue);
    }

    public static int getInt(@NonNull String key, int defaultValue) {
        return preferences.getInt(checkKey(key), defaultValue);
    }

    public static void putString(@NonNull String key, @Nullable String value) {
        getEditor().putString(checkKey(key), value).apply();
    }

    public static long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(checkKey(key), defaultValue);
    }

    public static void putStringSet(@NonNull String key, @Nullable Set<String> value) {
        getEditor().putStringSet(checkKey(key), value).apply();
    }

    public static float getFloat(@NonNull String key, float defaultValue) {
        return preferences.getFloat(checkKey(key), defaultValue);
    }

    public static String getString(@NonNull String key, @Nullable  String defaultValue) {
        return preferences.getString(checkKey(key), defaultValue);
    }

    public static Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defaultValue) {
        // An absent key returns the default, which may be null; otherwise the stored set is
        // wrapped read-only.
        Set<String> set = preferences.getStringSet(checkKey(key), defaultValue);
        if (set == null) {
            return null;
        }
        return Collections.unmodifiableSet(set);
    }

    public static void remove(String key) {
        // Unlike the other methods, this one passes the key on without checkKey.
        getEditor().remove(key).apply();
    }

    public static void incrementCount(String key) {
        // Read then write: a stored 4 becomes 5, and a missing key becomes 1.
        putInt(key, getInt(key, 0) + 1);
    }

    public static void clear() {
        // Removes every key, synchronously through commit.
        getEditor().clear().commit();
    }

    /**
     * Non-null keys, empty ones included, pass through unchanged.
     */
    public static String checkKey(String key) {
        if (key == null) {
            key = decrypt(0, 8, 4223);
            Log.e(key, decrypt(8, 22, 2447));
        }
        return key;
    }

    /**
     * Static fields are initialized in textual order, so these must stay below scrambledKeys;
     * placed above it, decrypt would read a null table.
     */
    public static String fallbackKey = decrypt(62, 70, 2343);
    public static String fallbackValue = decrypt(70, 90, 8735);
}
