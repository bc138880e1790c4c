/*
 * Runs downloads side by side, one Downloader per key, tracked in a DownloaderRegistry rather than
 * a queue. addTask and addTaskWithToast create and start a Downloader at once for a new key. Each
 * downloader gets the shared ChangeListener, which removes it from the registry when it reports a
 * change for its key. cancel stops and unregisters running downloaders, while cancelAll only stops
 * them. File deletion runs on new background threads.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.m3u8.manager.TaskHelper;
import app.playlist.model.DownloadInfo;
import app.util.Logger2;
import app.playlist.PlaylistLoader;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LegacyDownloadManager {
    /**
     * String table for this class's log and toast text, read in slices by decode.
     */
    private static short[] ENCODED = {8576, 8576, 8576, 8576, 8576, 8576, 8605, 8654, 8649, 8668, 8655, 8649, 8605, 8665,
            8658, 8650, 8659, 8657, 8658, 8668, 8665, 8660, 8659, 8666, 8605, 8576, 8576, 8576, 8576, 8576, 8605, 4060,
            4059, 4046, 4061, 4059, 4075, 4032, 4056, 4033, 4035, 4032, 4046, 4043, 4091, 4046, 4060, 4036, 3983, 4074,
            4061, 4061, 4032, 4061, 3989, 1628, 1606, 1557, 1601, 1626, 1626, 1557, 1604, 1600, 1628, 1622, 1630, 1625,
            1612, 1557, 1622, 1625, 1628, 1622, 1630, 1556, 22787, 17753, 18954, 19616, 16592, 22936, 17858, 19089,
            31384, 17859, 3733, 3735, 3713, 3713, 3713, 3718, 3713, 3718, 3731, 3712, 3718, 2983, 3003, 2989, 3070,
            2989, 2986, 3007, 2988, 2986, 9409, 9408, 9359, 9439, 9422, 9434, 9436, 9418, 5793, 5802, 5816, 5871, 5819,
            5806, 5820, 5796, 4456, 4455, 4456, 4466, 4463, 4468, 4460, 4452, 4451, 4465, 4472, 6391, 6391};

    public static class Holder {
        public static LegacyDownloadManager INSTANCE = new LegacyDownloadManager();
    }

    private List<Downloader> downloaders;

    private DownloaderRegistry taskStore;

    public static LegacyDownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    private long lastClickTime;

    /**
     * Same 100 ms throttle as DownloadManager, with its own lastClickTime; a throttled call still
     * moves the timestamp forward.
     */
    private boolean isThrottled() {
        boolean throttled = (System.currentTimeMillis() - lastClickTime) <= 100;
        if (throttled) {
            Logger2.debug(decode(55, 76, 1589));
        }
        lastClickTime = System.currentTimeMillis();
        return throttled;
    }

    private LegacyDownloadManager() {
        downloaders = new ArrayList<>();
        taskStore = new DownloaderRegistry();
    }

    /**
     * Drops the downloader registered for key; a missing registry or an unknown key is ignored.
     */
    private ChangeListener listener = new ChangeListener() {

        @Override
        public void onChanged(String key) {

            if (taskStore == null) {
                return;
            }
            if (taskStore.get(key) == null) {
                return;
            }
            Downloader downloader = taskStore.get(key);
            taskStore.remove(downloader);
        }
    };

    /**
     * 重新设置下载任务的状态
     */
    private void resetStatus(DownloadInfo task) {
        task.setStatus(-1);
    }

    public interface ChangeListener {
        void onChanged(String key);
    }

    /**
     * For a registered key, a downloader that is not running is replaced by a new, started one
     * using the given callback. A running one is cancelled instead, so a second call on a running
     * key acts as a stop. A new key gets a started downloader. The tag is decoded only for
     * logging.
     */
    public void addTask(String key, String name, String url, DownloadCallback callback) {
        String tag = decode(86, 97, 3826);
        if (TextUtils.isEmpty(key) || isThrottled()) {
            return;
        }
        DownloadInfo task = new DownloadInfo(key);
        task.setName(name);
        task.setUrl(url);
        if (taskStore.get(key) != null) {
            if (!taskStore.get(key).isRunning()) {
                taskStore.remove(taskStore.get(key));
                // createDownloader has already started the download, so the downloader is running
                // by the time it is registered.
                Downloader downloader = createDownloader(task, callback);
                taskStore.add(downloader);
                Log.e(tag, decode(97, 106, 3038));
            } else {
                cancel(key);
                Log.e(tag, decode(106, 114, 9391));
            }

        } else {
            Log.e(tag, decode(114, 122, 5839));
            Downloader downloader = createDownloader(task, callback);
            taskStore.add(downloader);
        }
    }

    /**
     * An existing key only shows a toast. A new key gets a downloader with no callback, and the
     * task is also persisted through TaskHelper.insertTask.
     */
    public void addTaskWithToast(Context context, String key, String name, String url) {
        if (TextUtils.isEmpty(key) || isThrottled()) {
            return;
        }
        DownloadInfo task = new DownloadInfo(key);
        task.setUrl(url);
        task.setName(name);
        if (taskStore.get(key) != null) {
            Toast.makeText(context, decode(76, 81, 6136), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, decode(81, 86, 5987), Toast.LENGTH_SHORT).show();

        Downloader downloader = createDownloader(task, null);
        taskStore.add(downloader);
        TaskHelper.insertTask(task);
    }

    /**
     * Starts the download first and attaches the change listener afterwards. Any exception is
     * logged and turned into a null return.
     */
    private Downloader createDownloader(DownloadInfo task, DownloadCallback callback) {
        try {
            Logger2.debug(decode(0, 31, 8637) + task.getKey());
            Downloader downloader = new Downloader();
            downloader.start(task, task.getKey(), callback);
            downloader.setChangeListener(listener);
            return downloader;
        } catch (Exception e) {

            Logger2.error(decode(31, 55, 4015) + e.getMessage());
            return null;
        }
    }

    public void cancelTask(String key) {
        cancel(key);
    }

    /**
     * Only a running downloader is stopped and removed. A stopped one stays registered, which is
     * what lets addTask replace it later.
     */
    public void cancel(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }
        Downloader downloader = taskStore.get(key);
        if (downloader != null && downloader.isRunning()) {
            // 停止下载并移除
            downloader.stop();
            taskStore.remove(downloader);
        }
    }

    public void cancelTasks(List<String> keyList) {
        cancelAll(keyList);
    }

    /**
     * Stops each running downloader in the list but, unlike cancel, leaves it in the registry.
     * Null or empty lists do nothing, and unregistered keys are skipped.
     */
    public void cancelAll(List<String> keyList) {
        if (keyList == null || keyList.size() == 0) {
            return;
        }
        for (String key : keyList) {

            if (taskStore.get(key) != null) {
                if (taskStore.get(key).isRunning()) {
                    taskStore.get(key).stop();
                }
            }
        }

    }

    /**
     * Always false, whatever the key.
     */
    public boolean exists(String key) {
        return false;
    }

    /**
     * The key must be registered, because the lookup result is dereferenced straight through task
     * and album.
     */
    public String getPath(String key) {
        Downloader downloader = taskStore.get(key);
        return downloader.getTask().getAlbum().getPath();
    }

    /**
     * 删除缓存的文件
     */
    public void deleteFile(final String key, @Nullable final FileDeleteCallback deleteCallback) {
        // Unlike deleteFileAsync, nothing is cancelled first. Any downloader for key keeps running
        // while its files are deleted, and onSuccess or onFailure comes from the new thread.
        if (deleteCallback != null) {
            deleteCallback.onStart();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                File ext = new File(PlaylistLoader.getCacheFilePath(key));
                boolean flag = PlaylistLoader.deleteRecursive(ext);
                if (deleteCallback != null) {
                    if (flag) {
                        deleteCallback.onSuccess();
                    } else {
                        deleteCallback.onFailure();
                    }

                }
            }
        }).start();

    }

    /**
     * 取消任务并删除指定的缓存文件
     */
    public void deleteFileAsync(final String key, @Nullable final FileDeleteCallback deleteCallback) {
        // cancel runs on the caller's thread before the deletion thread starts.
        cancel(key);
        if (deleteCallback != null) {
            deleteCallback.onStart();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                File ext = new File(PlaylistLoader.getCacheFilePath(key));
                boolean flag = PlaylistLoader.deleteRecursive(ext);
                if (deleteCallback != null) {
                    if (flag) {
                        deleteCallback.onSuccess();
                    } else {
                        deleteCallback.onFailure();
                    }

                }
            }
        }).start();

    }

    public void deleteFilesAsync(final List<String> keyList,
                                 @Nullable final FileDeleteCallback deleteCallback) {
        // cancelAll only stops the downloaders, so the keys stay registered while their files are
        // deleted.
        cancelAll(keyList);
        if (deleteCallback != null) {
            deleteCallback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean flag = true;
                for (String key : keyList) {
                    File ext = new File(PlaylistLoader.getCacheFilePath(key));
                    // flag is tested first, so after the first failed deletion the remaining keys
                    // are not deleted at all, and the callback reports failure.
                    if (flag && PlaylistLoader.deleteRecursive(ext)) {
                        // 上一个成功并且这次成功
                        continue;
                    }
                    flag = false;
                }
                if (deleteCallback != null) {
                    if (flag) {
                        deleteCallback.onSuccess();
                    } else {
                        deleteCallback.onFailure();
                    }
                }
            }
        }).start();

    }

    /**
     * Only swaps the callback on an already registered downloader and starts nothing. With an
     * empty registry nothing happens, and an unregistered key only produces a log line.
     */
    public void enqueue(String key, DownloadCallback callback) {
        if (taskStore != null && taskStore.size() > 0) {
            Downloader old = taskStore.get(key);
            String tag = decode(122, 133, 4353);
            if (old != null) {
                taskStore.get(key).setCallback(callback);
                Log.e(tag, TextUtils.isEmpty(key) + "");
            }
            Log.e(tag, TextUtils.isEmpty(key) + decode(133, 135, 6362));
        }
    }

    private void release() {
    }

    // 按异或解码字符串表中的片段
    private static String decode(int start, int end, int key) {
        // XORs each entry in the slice with key, giving a string of end - start characters.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }
}
