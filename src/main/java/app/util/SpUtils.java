/*
 * Static helpers over one SharedPreferences instance cached in prefs. The getters and putters open
 * it through getPrefs, and writes go through commit, so they finish before returning. getPrefs and
 * getEditor each pass their own decoded file name, so whichever of them runs first decides which
 * file the cache holds for the rest of the process.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference 工具类
 */

public class SpUtils {
    /**
     * Shared by every caller once it is set. It is never reset, so a later context or file name
     * has no effect.
     */
    public static SharedPreferences prefs;
    private static short[] $ = {5764, 5768, 5770, 5833, 5768, 5781, 5760, 5833, 5789, 5771, 5833, 5795, 5768, 5776,
            5769, 5803, 5768, 5766, 5763, 5795, 5762, 5770, 5768, 7958, 7962, 7960, 8027, 7962, 7943, 7954, 8027, 7951,
            7961, 8027, 7985, 7962, 7938, 7963, 7993, 7962, 7956, 7953, 7985, 7952, 7960, 7962, 1096, 1092, 1094, 1029,
            1092, 1113, 1100, 1029, 1105, 1095, 1029, 1135, 1092, 1116, 1093, 1127, 1092, 1098, 1103, 1135, 1102, 1094,
            1092};
    /**
     * Decoded at class load from its own slice. Neither getPrefs nor getEditor reads this field.
     */
    public static String prefsName = $(46, 69, 1067);

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences($(0, 23, 5863), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Returns a fresh editor. The caller must commit or apply it, or the changes are lost.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences($(23, 46, 8053), Context.MODE_PRIVATE);
        }
        return prefs.edit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static Long getLong(Context context, String key) {
        // -1 is the default when the key is missing, and the value is boxed into a Long.
        return getLong(context, key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * XOR-decodes table[start..end) with key into a string.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

}
