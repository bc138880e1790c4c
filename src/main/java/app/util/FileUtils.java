/*
 * Static helpers for storage: picking the external or data directory, free space, folder names,
 * creating directories, human-readable sizes, and recursive folder size and deletion. All methods
 * work straight on java.io.File and android.os.Environment, with no state kept between calls.
 * createDirs always makes StoragePaths.rootPath before the folder it was given.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {
    private static short[] $ = {1601, 1603, 1625, 1602, 1624, 1609, 1608, 1451, 9335, 9581, 571, 6110, 4340, 4323, 4323,
            4350, 4323, 4267};

    /**
     * 获取存储卡的路径
     */
    public static String getExternalStoragePath() {
        //判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals($(0, 7, 1580));
        // The data directory is the starting value, and it is replaced only when the state check
        // above succeeds.
        File sdDir = Environment.getDataDirectory();// internal storage when no card is mounted
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取Android根目录
        }

        return sdDir.toString();
    }

    /** 获取存储卡当前可用空间大小，单位为字节 */
    public static long getAvailableStorage() {
        //存储卡目录
        String storageDirectory = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(storageDirectory);
        // Both values are long, so the product does not overflow int. For example, 4096 ×
        // 1,000,000 = 4,096,000,000 fits.
        long blockSize = statFs.getBlockSize();

        long availableBlocks = statFs.getAvailableBlocks();
        long availableSize = blockSize * availableBlocks;

        return availableSize;
    }

    /**
     * 获取路径中的文件夹的名字
     *
     * @param path 例如/mnt/sda/sdl/BlueShare
     * @return 返回sdl
     */
    public static String getParentFolderName(String path) {
        // For /mnt/sda/sdl/BlueShare this cuts to /mnt/sda/sdl, then takes the text after the last
        // slash, which gives sdl. A path with no slash makes lastIndexOf return -1, and
        // substring(0, -1) then throws StringIndexOutOfBoundsException.
        String parentPath = path.substring(0, path.lastIndexOf('/'));
        String name = parentPath.substring(parentPath.lastIndexOf('/') + 1, parentPath.length());
        return name;
    }

    public static void createDirs(String localdir) {
        try {
            // The return values of mkdirs are ignored. Any exception is logged with a decoded tag
            // and otherwise swallowed.
            File folder = new File(StoragePaths.rootPath);
            File localFolder = null;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            localFolder = new File(localdir);
            if (!localFolder.exists()) {
                localFolder.mkdirs();
            }
        } catch (Exception e) {
            String localException = e + "";
            Log.i($(12, 18, 4241), localException);
        }
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Each step divides by 1024. The first unit whose value is below 1 picks the previous
        // scale. For example, 1536 gives kiloByte 1.5, and the result is "1.50" plus the
        // one-character suffix.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the raw double is printed unrounded, so 512 becomes "512.0" plus the
            // suffix.
            return size + $(7, 8, 1513);
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + $(8, 9, 9276);
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + $(9, 10, 9504);
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + $(10, 11, 636);
        }
        // Unlike the other branches, this builds the BigDecimal from the exact double rather than
        // from its shortest decimal text. It is rounded to 2 places all the same.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + $(11, 12, 6026);
    }

    /**
     * 获取folder内的所有文件大小总和
     */
    public static long getFolderSize(File path) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or on an I/O error. The null dereference
            // is then caught below, and the size summed so far at this level is returned.
            File[] fileList = path.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Subfolders are summed recursively. A failure inside one of them loses only
                    // that subtree's total.
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除某个文件夹下的所有文件或文件夹
     */
    public static void deleteFolder(File file) {

        // Only the contents are deleted, and the folder passed in is left in place. A null
        // listing, such as for a plain file, ends the recursion.
        File[] files = file.listFiles();
        if (files == null) return;

        for (File f : files) {
            // Children are emptied before delete is called, because File.delete does not remove a
            // non-empty directory.
            if (f.isDirectory()) {

                // 递归检查当前文件夹
                deleteFolder(f);
                try {
                    f.delete();
                } catch (Exception e) {

                }

            } else if (f.exists()) {

                // For a plain file this recursive call returns at once, because listFiles gives
                // null.
                deleteFolder(f);
                try {
                    f.delete();
                }
                catch (Exception e){

                }
            }
        }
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
