/*
 * Fixes the app's storage locations and three request codes as static fields computed when the
 * class loads. rootPath appends a decoded suffix to getExternalRoot, which falls back to the data
 * directory unless the external storage state matches. externalPath always starts from the
 * external storage directory. FileUtils.createDirs builds rootPath on disk.
 */
package app.util;

import android.os.Environment;

import java.io.File;

/**
 * 储存路径
 */
public class StoragePaths {
    /**
     * Declared before rootPath and externalPath, because their initializers call $ and static
     * fields initialize in source order.
     */
    private static short[] $ = {424, 477, 459, 483, 488, 496, 489, 451, 482, 490, 488, 424, 213, 160, 182, 158, 149,
            141, 148, 190, 159, 151, 149, 1893, 1895, 1917, 1894, 1916, 1901, 1900};
    /**
     * Computed once and not updated if the storage state changes later.
     */
    public static String rootPath = getExternalRoot()+ $(0, 12, 391);
    public static String externalPath = Environment.getExternalStorageDirectory().getPath()+ $(12, 23, 250);
    /**
     * Three distinct request codes, 100, 101 and 102, which callers can tell apart in their
     * results.
     */
    public static int requestCodeA = 100;
    public static int requestCodeB = 101;
    public static int requestCodeC = 102;
    /**
     *
     * @return 外部存储目录
     */
    public static String getExternalRoot(){
        String externalStorageState = Environment.getExternalStorageState();
        // The data directory is the default, and it is kept unless the state equals the decoded
        // value.
        File externalRoot = Environment.getDataDirectory(); // internal storage when no card is mounted
        if(externalStorageState.equals($(23, 30, 1800))){
            externalRoot = Environment.getExternalStorageDirectory();
        }
        return externalRoot.toString();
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
