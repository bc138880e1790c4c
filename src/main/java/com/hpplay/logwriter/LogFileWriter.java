/*
 * Writes byte logs into two directories derived from one base path, each with its own current file
 * and append stream held in fields. setDirectory must run first; until the paths are set, both
 * write methods return without writing, and setDirectory reopens a small existing log file when it
 * finds one. Each write then trims the directory if it holds too many entries, rotates the current
 * file once it reaches 5 MB or opens one when none is open, and finally appends and flushes. close
 * releases both streams, and a later write opens a fresh file.
 */
package com.hpplay.logwriter;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件写入类
 * 提供文件写入功能
 * 支持文件追加、滚动、翻转等功能
 */
public class LogFileWriter {
    private static short[] ENCODED_CHARS={9366,9358,9358,9362,9375,9351,9427,9364,9375,9352,9375,9412,9405,9375,9373,9366,9371,3744,3763,3754,7448,7424,7424,7452,7441,7433,7517,7450,7441,7430,7441,7498,7475,7441,7443,7448,7445,1296,1288,1288,1300,1305,1281,1365,1298,1305,1294,1305,1346,1339,1305,1307,1296,1309,5164,5238,5242,5238,6441,6525,6510,6519,3208,4184,4160,4160,4188,4177,4169,4125,4186,4177,4166,4177,4106,4211,4177,4179,4184,4181,2576,2568,2568,2580,2585,2561,2645,2578,2585,2574,2585,2626,2619,2585,2587,2576,2589,3176,3122,3134,3122,7618,7646,4676,4697,1966,102,8184,3295,1730,1757,6922,6932,4422,4380,4368,4380,7804,7720,7739,7714,6812,6788,6788,6808,6805,6797,6873,6814,6805,6786,6805,6862,6839,6805,6807,6812,6801};
    /* 日志一级文件目录文本 */
    public String primaryPath;
    /* 日志二级文件目录文本 */
    public String secondaryPath;
    /* 日志一级文件句柄 */
    public File mLFile = null;
    /* 日志一级文件输出流句柄 */
    public FileOutputStream mLFos = null;
    /* 日志二级文件句柄（反馈类日志） */
    public File mUfbLFile = null;
    /* 日志二级文件输出流句柄（反馈类日志） */
    public FileOutputStream mUfbLFos = null;

    /* 目录中文件数达到该值时进行清理 */
    public static final int MAX_FILE_COUNT = 6;
    /* file max size: 5M */
    public static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    /* 可复用日志文件的大小上限：4M */
    public static final long SMALL_FILE_LIMIT = 4 * 1024 * 1024;
    public static String BACKUP_DIR_NAME = decrypt(113,117,4456);
    public static String CACHE_DIR_NAME = decrypt(117, 121, 7762);
    public static String ARCHIVE_DIR_NAME = decrypt(121,138,6900);

    /**
     * 设置日志写入目录
     *
     * @param logFilePath 日志目录
     */
    public void setDirectory(String logFilePath) {
        // The two branches append different decoded pieces, depending on how the given path ends.
        if (logFilePath.endsWith(decrypt(106,107,73))) {
            primaryPath = logFilePath + decrypt(107,108,8136);
            secondaryPath = logFilePath + decrypt(108,109,3310);
        } else {
            primaryPath = logFilePath + decrypt(109,111,1773);
            secondaryPath = logFilePath + decrypt(111,113,6949);
        }

        // The flag decides which pair of fields reuseExistingFile fills: false fills mLFile and
        // mLFos, true fills mUfbLFile and mUfbLFos.
        prepareLogDir(primaryPath, false);
        prepareLogDir(secondaryPath, true);
    }

    /**
     * 往二级目录中写数据
     *
     * @param data 字节形式的日志数据
     */
    public void writeSecondary(byte[] data) {
        if (secondaryPath == null) {
            return;
        }

        // Trimming runs before rotation, so the count check sees the directory before a new file
        // is added. The write then reads mUfbLFos again, after rotateIfFull may have replaced it,
        // so the data goes to whichever stream is now open.
        trimDirectory(secondaryPath);
        rotateIfFull(secondaryPath, mUfbLFile, mUfbLFos, true);
        writeBytes(data, mUfbLFos);
    }

    /**
     * 构造日志文件名
     *
     * @param logFilePath 日志文件父目录
     * @param isFeedback  是否为反馈类日志
     * @return 日志文件名（绝对路径）
     */
    private String buildLogFileName(String logFilePath, boolean isFeedback) {
        String fn;
        // The name is a prefix chosen by isFeedback, then the timestamp, then a fixed suffix.
        // reuseExistingFile only picks files ending in this same suffix.
        String fileSuffix = decrypt(97, 101, 3142);

        if (isFeedback) {
            fn = decrypt(101, 103, 7667) + LogDateFormatter.getTimestamp() + fileSuffix;
        } else {
            fn = decrypt(103, 105, 4724) + LogDateFormatter.getTimestamp() + fileSuffix;
        }

        // Adds a separator only when the directory path lacks one, so it never appears twice.
        if (logFilePath.endsWith(decrypt(105, 106, 1921))) {
            return logFilePath + fn;
        } else {
            return logFilePath + decrypt(105, 106, 1921) + fn;
        }
    }

    /**
     * 准备日志目录
     *
     * @param logFilePath 日志等级目录（绝对路径）
     * @param isFeedback  是否为反馈类日志
     */
    private void prepareLogDir(String logFilePath, boolean isFeedback) {
        File logDir = new File(logFilePath);
        // A newly created directory has nothing to reuse, so the first write opens a new file
        // through rotateIfFull.
        if (!logDir.exists()) {
            logDir.mkdirs();
        } else {
            if (logDir.isDirectory()) {
                reuseExistingFile(logDir, isFeedback);
            }
        }
    }

    /**
     * 检查是否需要进行清理，并进行相应的清理操作
     *
     * @param logFilePath 日志等级目录（绝对路径）
     */
    private void trimDirectory(String logFilePath) {
        // A missing path, or a path that is a plain file, is left alone.
        File logDir = new File(logFilePath);
        if (logDir.exists()) {
            if (logDir.isDirectory()) {
                deleteOldestFiles(logDir);
            }
        }
    }

    /**
     * 如果目录中存在可利用的"备份日志"（文件尺寸小于 SMALL_FILE_LIMIT），重
     * 新打开该文件并将文件操作指针指向文件结尾，准备往该文件中追加写入数据。
     * if exist valuable back log ,use existent file
     *
     * @param logDir     目录
     * @param isFeedback 是否为反馈类日志
     */
    private void reuseExistingFile(File logDir, boolean isFeedback) {
        // Takes the first qualifying file in listFiles order, which is unsorted, and stops there
        // even if opening it fails. Only files named like the log files qualify, so a rotated
        // archive or a subdirectory is never appended to.
        File[] fs = logDir.listFiles();

        if (fs != null && fs.length > 0) {
            for (File f : fs) {
                // Only a regular file with the log suffix qualifies, and only if its name does not
                // match one decoded name, compared ignoring case.
                if ((f.getName() != null) && (!f.getName().equalsIgnoreCase
                        (decrypt(17,20,3802))) && f.isFile() && f.getName().endsWith(decrypt(97, 101, 3142))) {
                    // Only files under 4 MB are reused, which leaves at least 1 MB of room before
                    // the 5 MB rotation limit.
                    if (f.length() < SMALL_FILE_LIMIT) {
                        try {
                            if (isFeedback) {
                                mUfbLFile = f;
                                mUfbLFos = new FileOutputStream(mUfbLFile, true);
                            } else {
                                mLFile = f;
                                mLFos = new FileOutputStream(mLFile, true);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(decrypt(20,37,7536), e);
                        }

                        return;
                    }
                }
            }
        }
    }

    /**
     * 往一级目录中写数据
     *
     * @param data 字节形式的日志数据
     */
    public void writePrimary(byte[] data) {
        if (primaryPath == null) {
            return;
        }

        // Follows the same order as writeSecondary: trim, rotate or open, then write to whatever
        // mLFos holds after that.
        trimDirectory(primaryPath);
        rotateIfFull(primaryPath, mLFile, mLFos, false);
        writeBytes(data, mLFos);
    }


    /**
     * 执行字节写入操作
     *
     * @param data               待写入的数据
     * @param fileOutputStream   文件输出流句柄
     */
    private void writeBytes(byte[] data, OutputStream fileOutputStream) {
        // Null data writes nothing. A null stream, left when no file could be opened, also writes
        // nothing.
        if (data == null) {
            return;
        }

        if (fileOutputStream != null) {
            try {
                fileOutputStream.write(data);
                /*
                 * 对于任何写操作要执行相应的flush操作
                 */
                fileOutputStream.flush();
            } catch (Exception e) {
                // On a failed write, the stream is flushed and closed, and both the write error
                // and any close error are logged under the same message.
                String s = decrypt(80,97,2680);
                ErrorLogger.log(s, e);

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception excp) {
                        ErrorLogger.log(s, excp);
                    }
                }
                // The closed stream is dropped, so the next write opens a fresh file.
                if (fileOutputStream == mLFos) {
                    mLFos = null;
                } else if (fileOutputStream == mUfbLFos) {
                    mUfbLFos = null;
                }
            }
        }
    }

    /**
     * 检查当前文件尺寸，如果超出指定大小，则创建新文件
     *
     * @param path               日志等级目录（绝对路径）
     * @param logFile            文件句柄
     * @param fileOutputStream   文件输出流句柄
     * @param isFeedback         是否为反馈类日志
     */
    private void rotateIfFull(String path, File logFile, FileOutputStream fileOutputStream, boolean isFeedback) {
        // With no current file or stream, a new file is opened directly in path. This is how the
        // first write after setDirectory, after close, or after a failed write gets a file.
        if (logFile != null && fileOutputStream != null) {
            // For example, a 5,300,000-byte file exceeds the 5,242,880-byte limit and is rotated
            // on this write, before the new data is appended.
            if (logFile.length() >= MAX_FILE_SIZE) {
                String logName = null;
                if (!TextUtils.isEmpty(logFile.getName())) {
                    // The archive name is the current name with one decoded piece replaced by
                    // another. An empty name falls back to a timestamp.
                    logName = logFile.getName().replace(decrypt(54,58,5122), decrypt(58,62,6407));
                } else {
                    logName = LogDateFormatter.getTimestamp();
                }

                String destPath = null;
                if (!path.endsWith(decrypt(62,63,3239))) {
                    destPath = path + decrypt(62,63,3239);
                } else {
                    destPath = path;
                }
                // The stream is closed before compressing so everything written so far is in the
                // file. The compressed copy goes into the same directory, then the original is
                // deleted and a new file is opened there.
                closeQuietly(fileOutputStream);
                LogFileUtils.zipFile(logFile.getAbsolutePath(), destPath + logName);
                LogFileUtils.deleteRecursively(logFile.getAbsolutePath());

                openNewFile(destPath, fileOutputStream, isFeedback);
            }
        } else {
            openNewFile(path, fileOutputStream, isFeedback);
        }
    }

    /**
     * 打开一个新的文件（首先会关闭当前正在使用的文件，然后在指定的日志目录
     * 中创建一个新的文件并打开该文件）
     *
     * @param logDirPath         日志目录路径（绝对路径）
     * @param fileOutputStream   文件输出流
     * @param isFeedback         是否为反馈类日志
     */
    private void openNewFile(String logDirPath, FileOutputStream fileOutputStream, boolean isFeedback) {
        // Closing a stream that rotateIfFull already closed does no harm, because a second close
        // of a FileOutputStream does nothing.
        closeQuietly(fileOutputStream);

        String logFileName = buildLogFileName(logDirPath, isFeedback);
        try {
            // The new file and stream replace either the feedback pair or the main pair. If
            // creating or opening fails, the error is only logged.
            if (isFeedback == true) {
                mUfbLFile = new File(logFileName);
                mUfbLFile.createNewFile();
                mUfbLFos = new FileOutputStream(mUfbLFile, true);
            } else {
                mLFile = new File(logFileName);
                mLFile.createNewFile();
                mLFos = new FileOutputStream(mLFile, true);
            }
        } catch (Exception e) {
            ErrorLogger.log(decrypt(63,80,4144), e);
        }
    }

    /**
     * 末端文件清理操作
     *
     * @param dir 清理目录（绝对路径）
     */
    private void deleteOldestFiles(File dir) {
        File[] files = dir.listFiles();
        // Every entry in the directory counts, subdirectories included, and trimming only happens
        // at 6 or more entries.
        if (files != null && files.length >= MAX_FILE_COUNT) {
            List<File> ts = new ArrayList<File>();
            for (File f : files) {
                ts.add(f);
            }
            Collections.sort(ts, new FileAgeComparator());

            /*
             * 暂定只保留当前配置的最大文件数-1个文件
             */
            int beDeleteFiles = ts.size() - MAX_FILE_COUNT + 1;
            for (int i = 0; i < beDeleteFiles; i++) {
                File f = ts.get(i);
                try {
                    f.delete();
                } catch (Exception e) {
                    ErrorLogger.log(decrypt(0,17,9470), e);
                }
            }
        }
    }

    /**
     * 关闭流句柄，捕获异常，不进行重新抛出的流句柄关闭操作
     * @param fileOutputStream 待关闭的输出流
     */
    private void closeQuietly(OutputStream fileOutputStream) {
        // A null stream is ignored. Close errors are logged and swallowed, so callers always
        // continue.
        if (fileOutputStream == null) {
            return;
        }

        try {
            fileOutputStream.close();
        } catch (Exception e) {
            ErrorLogger.log(decrypt(37,54,1400), e);
        }
    }

    /**
     * 日志写入组件关闭通知
     */
    public void close() {
        closeQuietly(mLFos);

        // The fields are cleared after closing, so a later write finds no stream and opens a new
        // file; the directory paths stay set.
        mLFos = null;
        mLFile = null;

        closeQuietly(mUfbLFos);
        mUfbLFos = null;
        mUfbLFile = null;
    }

    /**
     * Builds a string from ENCODED_CHARS[start] up to but not including ENCODED_CHARS[end], XORing
     * each entry with key.
     */
    private static String decrypt(int start,int end,int key){char[] decrypt = new char[end - start];for (int i = 0; i < end - start; i ++){decrypt[i] =(char) (ENCODED_CHARS[i+start] ^ key);}return new String(decrypt);}
}
