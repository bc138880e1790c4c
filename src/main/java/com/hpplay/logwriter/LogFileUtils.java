/*
 * Zips a file or directory tree into one archive, sums file sizes under a folder, and deletes
 * files recursively. zipFile and zipFileKeepingFolder both go through zipFileTo, which opens the
 * ZipOutputStream and hands a parent path and base name to addToZip. addToZip recurses over the
 * tree, writing one entry per file and one per empty folder. resetZipFile deletes an existing
 * archive in a directory and then zips a fixed input into the same path. File names, the path
 * separator used for splitting and the log text all come from decodeString over the shared table.
 */
package com.hpplay.logwriter;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件系统工具集合
 */
public class LogFileUtils {
    /**
     * Slices read from this table are 0–9, 9–19, 19–20, 20–27, 27–36, 36–45, 45–52 and 52–61, so
     * all 61 entries are in use.
     */
    private static short[] encodedChars = new short[]{
            1719,
            1688,
            1693,
            1684,
            1700,
            1669,
            1688,
            1693,
            1666,
            7243,
            7242,
            7235,
            7242,
            7259,
            7242,
            7273,
            7238,
            7235,
            7242,
            8053,
            8896,
            8911,
            8915,
            8847,
            8923,
            8904,
            8913,
            5761,
            5834,
            5839,
            5850,
            5839,
            5761,
            5839,
            5824,
            5852,
            4321,
            4302,
            4299,
            4290,
            4338,
            4307,
            4302,
            4299,
            4308,
            1994,
            1989,
            2009,
            1925,
            2001,
            1986,
            2011,
            2943,
            2868,
            2865,
            2852,
            2865,
            2943,
            2865,
            2878,
            2850,
    };

    /**
     * These three constants are decoded once, when the class loads.
     */
    public static String ZIP_ROOT_DIR = decodeString(36, 45, 4263);
    public static String ZIP_FILE_PREFIX = decodeString(45, 52, 1963);
    public static String LOG_FILE_SUFFIX = decodeString(52, 61, 2896);


    /**
     * 压缩工具 不保留目录
     *
     * @param inputFileName 输入文件夹地址
     * @param zipFileName   输出文件地址
     */
    public static void zipFile(String inputFileName, String zipFileName) {
        zipFileTo(false, inputFileName, zipFileName);
    }

    /**
     * 压缩工具
     * 供日志打包使用，保留目录
     * 请调用此方法压缩
     *
     * @param inputFileName 输入文件夹地址
     * @param zipFileName   输出文件地址
     */
    public static void zipFileKeepingFolder(String inputFileName, String zipFileName) {
        zipFileTo(true, inputFileName, zipFileName);
    }

    /**
     * 删除输出目录中已有的压缩文件，然后重新打包
     *
     * @param outputDir 输出目录
     */
    public static void resetZipFile(String outputDir) {
        final String end = decodeString(20, 27, 8865);
        // The archive that is deleted here and the one rebuilt below are the same file: the same
        // decoded name inside outputDir.
        final File zip = new File(outputDir, end);
        if (zip.exists()) {
            zip.delete();
        }
        final String zipFileName = new File(outputDir, end).getAbsolutePath();
        final String inputDirName = decodeString(27, 36, 5806);
        zipFileKeepingFolder(inputDirName, zipFileName);
    }

    /**
     * 压缩工具
     *
     * @param kp            是否保留父级目录
     * @param inputFileName 输入文件夹地址
     * @param zipFileName   输出文件地址
     */
    public static void zipFileTo(boolean kp, String inputFileName, String zipFileName) {
        // try-with-resources closes the stream on every path. Any exception, including a missing
        // input, is caught and dropped, so callers get no sign of failure.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName))) {
            File source = new File(inputFileName);
            // Splits the input into its parent path plus separator and its last name, so addToZip
            // can rebuild the full path as dir + entry. For example, /a/b/logs gives /a/b/ and
            // logs.
            String parentPath = source.getParent() + File.separator;
            String baseDir = source.getName();
            addToZip(kp, parentPath, baseDir, out);
            out.flush();
            // finish writes the archive's central directory; without it the zip would not be
            // readable.
            out.finish();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * 获取文件夹下以及子文件夹下的所有文件大小和
     */
    public static long folderSize(String dir) {
        long length = 0L;
        File file = new File(dir);
        // If dir is missing or not a directory, listFiles returns null and the loop throws. The
        // catch then returns the sum so far, which is 0 for a missing folder.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    length += folderSize(fileList[i].getAbsolutePath());
                } else {
                    length += fileList[i].length();
                }
            }
        } catch (Exception e) {
        }
        return length;
    }

    /**
     * 递归算法，将文件夹下及子文件夹下的所有文件压缩
     *
     * @param kp    是否保留父级目录
     * @param dir   当前文件夹
     * @param entry 文件夹相对于父文件夹的路径
     * @param out   ZipOutputStream
     */
    public static void addToZip(boolean kp, String dir, String entry, ZipOutputStream out) throws IOException {
        if (out == null) {
            return;
        }
        // dir always ends with a separator and entry holds only the current name, so the path so
        // far is carried in dir.
        File files = new File(dir + entry);
        if (files.isFile()) {
            ZipEntry ze;
            if (kp) {
                // String.split drops trailing empty pieces, so for a dir ending in the split
                // string the last piece is the innermost folder name. That name becomes the
                // entry's prefix, which keeps one level of parent folder.
                String[] outString = dir.split(decodeString(19, 20, 8026));
                ze = new ZipEntry(outString[outString.length - 1] + File.separator + entry);
            } else {
                ze = new ZipEntry(entry);
            }
            try (FileInputStream in = new FileInputStream(files)) {
                // The input file is opened before the entry is started. A file that cannot be
                // opened therefore throws before any entry is written. Data is copied in 4096-byte
                // chunks.
                out.putNextEntry(ze);
                int read;
                byte[] buffer = new byte[4096];
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            out.closeEntry();
        } else {
            String[] subDirs = files.list();
            if (subDirs != null) {
                // An empty directory gets its own entry ending in a separator so it still appears
                // in the archive. A null listing, from an unreadable or missing path, adds
                // nothing.
                if (subDirs.length <= 0) {
                    ZipEntry ze;
                    ze = new ZipEntry(entry + File.separator);
                    out.putNextEntry(ze);
                    out.closeEntry();
                }
                for (int i = 0; i < subDirs.length; i++) {
                    // Each child is visited with dir extended by the current name and a separator,
                    // and with entry set to the child's bare name.
                    String newdir = dir + entry + decodeString(19, 20, 8026);
                    addToZip(kp, newdir, subDirs[i], out);
                }
            }
        }
    }

    /**
     * 慎用！！
     * 删除文件，或递归删除目录下的所有文件（目录本身保留）
     *
     * @param path ： 文件或者文件夹的路径
     */
    public static void deleteRecursively(String path) {
        String tag = decodeString(0, 9, 1777);
        String content = decodeString(9, 19, 7215);
        // This info line is logged on every call, including each recursive call for every file and
        // folder.
        Log.i(tag, content);
        File file = new File(path);
        // Directories are emptied but never deleted, nested ones included, so the folder tree
        // stays in place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i].getAbsolutePath());
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * XORs each table entry in [start, end) with key to form one char; end must not pass the table
     * length.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(result);
    }
}
