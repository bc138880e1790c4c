/*
 * Looks in the directory last stored in the inherited baseDir for a file whose name holds a fixed
 * marker. From that result it starts either FileCipher.decryptFileNames or
 * FileCipher.encryptFileNames on a new background thread, passing the download manager's directory
 * and baseDir. decryptFileNames needs the directory to be clearable and encryptFileNames needs it
 * not to be, so for a given directory state only one of them starts work. baseDir must be set
 * first, normally through resolvePath; while it is empty or null both methods do nothing.
 */
package app.download.server;

import android.text.TextUtils;

import java.io.File;

import app.download.DownloadManager;
import app.download.FileCipher;
import app.util.Logger2;

public class DirCleaner extends LocalFileServer {

    /**
     * Entries 0 to 3 decode, with the key used in isClearable, to the name marker searched for
     * there.
     */
    private static short[] encodedChars = { 1671, 1757, 1754 };

    /**
     * 目录中有文件名包含指定标记时返回false，否则返回true
     *
     * @param dirPath
     * @return
     */
    private boolean isClearable(String dirPath) {
        try {
            File dir = new File(dirPath);
            // A missing path or a plain file counts as clearable.
            if (!dir.exists() || !dir.isDirectory()) {
                return true;
            }
            File[] files = dir.listFiles();
            // If listFiles returns null, files.length throws and the catch below lets the method
            // return true; any other failure ends the same way.
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(decodeString(0,3,1705))) {
                    return false;
                }
            }
        } catch (Exception ex) {
        }

        return true;
    }

    /**
     * 目录可清理时，在后台线程中调用解密处理
     */
    public void decryptFileNames() {
        // Returns at once: the thread is started but not joined, so the work finishes later and a
        // failure reaches only the error log.
        if (!TextUtils.isEmpty(baseDir) && isClearable(baseDir)) {
            new Thread(new Runnable() {
                // This anonymous Runnable has its own array and decodeString, which shadow the
                // outer class's ones inside run.
                private short[] encodedChars = { -24491, -24533, -24467, -24544, -24501, -24451, -24470, -24466, -24451, -24470, -24520, -24452, -24451, -24453, -24470, -24479, -24472, -24468, -24542, -24520 };

                @Override
                public void run() {
                    try {
                        FileCipher.decryptFileNames(DownloadManager.getInstance().getDirectory(), baseDir);

                    } catch (Exception ex) {
                        // The logged text is a decoded prefix followed by the exception's message,
                        // which may be null.
                        Logger2.error(decodeString(0,20,-24552) + ex.getMessage());
                    }
                }

                private String decodeString(int start, int end, int key) {
                    StringBuilder builder = new StringBuilder(end - start);
                    for (int i = 0; i < end - start; i++) {
                        builder.append((char) (encodedChars[start + i] ^ key));
                    }
                    return builder.toString();
                }
            }).start();
        }
    }

    /**
     * 目录不可清理时，在后台线程中调用加密处理
     */
    public void encryptFileNames() {
        // The opposite condition to decryptFileNames: it runs only when a marker file is present.
        if (!TextUtils.isEmpty(baseDir) && !isClearable(baseDir)) {
            new Thread(new Runnable() {
                private short[] encodedChars = { -17819, -17893, -17827, -17904, -17797, -17843, -17830, -17826, -17843, -17830, -17912, -17843, -17850, -17845, -17830, -17839, -17832, -17828, -17902, -17912 };

                @Override
                public void run() {
                    try {
                        FileCipher.encryptFileNames(DownloadManager.getInstance().getDirectory(), baseDir);

                    } catch (Exception ex) {
                        Logger2.error(decodeString(0,20,-17880) + ex.getMessage());
                    }
                }

                private String decodeString(int start, int end, int key) {
                    StringBuilder builder = new StringBuilder(end - start);
                    for (int i = 0; i < end - start; i++) {
                        builder.append((char) (encodedChars[start + i] ^ key));
                    }
                    return builder.toString();
                }
            }).start();
        }
    }

    /**
     * Used by isClearable; each Runnable calls its own copy over its own array instead.
     */
    private static String decodeString(int start, int end, int key) { 
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }
}
