/*
 * Runs one download at a time through a single Downloader, with TaskStore holding the DownloadInfo
 * tasks. enqueue and addWithToast add tasks and call start, which marks each task pending and
 * offers it to the store. If the store accepts it, start makes it currentTask and hands it to the
 * downloader together with the shared callback. The callback updates currentTask's status and the
 * listener, and after success or error it calls resumeAll to start the store's next task. cancel
 * and deleteAll stop the downloader when they reach the current task, and file deletions run on
 * new background threads after cancellation.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.m3u8.manager.TaskHelper;
import app.playlist.model.Album;
import app.playlist.model.DownloadInfo;
import app.util.Logger2;
import app.playlist.PlaylistLoader;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

public class DownloadManager {
    /**
     * Holds the text used in log messages and toasts; each decode call reads one slice with its
     * own XOR key.
     */
    private static short[] ENCODED = {4992, 4999, 5010, 4993, 4999, 5075, 5015, 5020, 4996, 5021, 5023, 5020, 5010, 5015,
            5075, 4999, 5010, 4992, 5016, 5087, 5075, 5009, 4998, 4999, 5075, 4999, 5010, 4992, 5016, 5075, 5018, 4992,
            5075, 4993, 4998, 5021, 5021, 5018, 5021, 5012, 5065, 5075, 9153, 9158, 9171, 9152, 9158, 9106, 9174, 9181,
            9157, 9180, 9182, 9181, 9171, 9174, 9106, 9158, 9171, 9153, 9177, 9118, 9106, 9168, 9159, 9158, 9106, 9158,
            9171, 9153, 9177, 9106, 9178, 9171, 9153, 9106, 9154, 9171, 9159, 9153, 9175, 9096, 9106, 623, 623, 623,
            623, 623, 623, 626, 545, 550, 563, 544, 550, 626, 566, 573, 549, 572, 574, 573, 563, 566, 571, 572, 565,
            626, 623, 623, 623, 623, 623, 626, 1222, 1217, 1236, 1223, 1217, 1265, 1242, 1218, 1243, 1241, 1242, 1236,
            1233, 1249, 1236, 1222, 1246, 1173, 1264, 1223, 1223, 1242, 1223, 1167, 8049, 8043, 7992, 8044, 8055, 8055,
            7992, 8041, 8045, 8049, 8059, 8051, 8052, 8033, 7992, 8059, 8052, 8049, 8059, 8051, 7993, 18226, 23400,
            21563, 21137, 24289, 20048, 21002, 23897, 27984, 21003};

    /**
     * INSTANCE is built when Holder is first initialized, normally by the first getInstance call.
     */
    public static class Holder {
        public static DownloadManager INSTANCE = new DownloadManager();
    }

    /**
     * The task most recently handed to the downloader. Every callback method reports against it,
     * even onProgress, which receives an info of its own.
     */
    private DownloadInfo currentTask;
    private TaskStore taskStore;
    private Downloader downloader;
    private TaskListener listener;

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    private DownloadManager() {
        taskStore = new TaskStore();
        downloader = new Downloader();
    }


    /**
     * Asks the downloader for the file of key; any exception is logged and reported as false
     * instead of being thrown.
     */
    public boolean exists(String key) {
        boolean exists = false;
        try {
            exists = downloader.getFile(key).exists();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return exists;
    }


    public String getDirectory() {
        return downloader.getDirectory();
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }


    /**
     * Returns null for an empty key or a throttled call. Otherwise it returns the task found in
     * the store, or the new task it created.
     */
    public DownloadInfo enqueue(String key, String name, String url) {

        if (TextUtils.isEmpty(key) || isThrottled()) {
            return null;
        }
        // Only the key matters for the contains check. When a stored task is found, it replaces
        // info, so the name and url passed in here are dropped.
        DownloadInfo info = new DownloadInfo(key);
        info.setName(name);
        info.setUrl(url);
        if (taskStore.contains(info)) {
            info = taskStore.get(key);
            // Works as a toggle for known keys. A task whose status is neither 5 (set by cancel
            // and deleteAll) nor 4 (set by onError) is cancelled. A task at 5 or 4 is started
            // again.
            if (info.getStatus() != 5 && info.getStatus() != 4) {
                /**
                 * 任务已存在，取消任务
                 * 取消当前任务，如果有下个任务会执行下个任务
                 *
                 * */
                cancel(key);
            } else {

                start(info);
            }
        } else {


            taskStore.add(info);
            start(info);
        }
        return info;
    }

    private long lastClickTime = 0L;

    /**
     * Returns true when at most 100 ms have passed since the previous call. lastClickTime moves on
     * every call, throttled or not. With calls at 0, 80 and 160 ms, both the second and the third
     * are throttled, because each gap is 80 ms.
     */
    private boolean isThrottled() {
        boolean throttled = (System.currentTimeMillis() - lastClickTime) <= 100;
        if (throttled) {
            Logger2.debug(decode(138, 159, 7960));
        }
        lastClickTime = System.currentTimeMillis();
        return throttled;
    }

    /**
     * Every task goes through setStatusAndNotify first, so listeners see onPending even when the
     * store declines the task. Only an accepted task becomes currentTask. An exception from
     * downloader.start is only logged, and currentTask still points at that task.
     */
    private void start(final DownloadInfo info) {

        if (info == null) {
            return;
        }
        setStatusAndNotify(info);
        if (!taskStore.offer(info)) {
            Logger2.debug(decode(0, 42, 5107) + info.getKey());
            return;
        }
        if (info.getStatus() == 5) {

            Logger2.debug(decode(42, 83, 9138) + info.getKey());
            return;
        }

        try {
            currentTask = info;
            Logger2.debug(decode(83, 114, 594) + info.getKey());
            // The shared callback reports everything through currentTask, so currentTask has to be
            // assigned before this call.
            downloader.start(info, info.getKey(), callback);

        } catch (Exception e) {
            Logger2.error(decode(114, 138, 1205) + e.getMessage());

        }

    }

    private void setStatusAndNotify(DownloadInfo info) {
        // Status -1 is what every task gets just before it is offered to the store.
        info.setStatus(-1);
        if (listener != null) {
            listener.onPending(info);
        }
    }

    /**
     * Unlike enqueue, an existing key only shows a toast and is never cancelled or restarted. New
     * tasks are persisted with insertTask after start.
     */
    public void addWithToast(Context context, String key, String name, String url) {
        if (TextUtils.isEmpty(key) || isThrottled()) {
            return;
        }
        DownloadInfo info = new DownloadInfo(key);

        info.setUrl(url);
        info.setName(name);
        if (taskStore.contains(info)) {
            Toast.makeText(context, decode(159, 164, 2505), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, decode(164, 169, 171), Toast.LENGTH_SHORT).show();

        taskStore.add(info);
        start(info);
        TaskHelper.insertTask(info);
    }

    public void remove(String key) {
        downloader.remove(key);
    }

    /**
     * Unknown or empty keys return quietly. Otherwise the task is marked 5 and onCancel fires
     * before anything stops. For the current task, the downloader is stopped and resumeAll starts
     * the store's next task. Any other task is only removed from the store.
     */
    public void cancel(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DownloadInfo info = null;
        info = taskStore.get(key);
        if (info == null) {
            return;
        }

        // 取消，设置状态为取消
        info.setStatus(5);
        if (listener != null) {
            listener.onCancel(info);
        }
        if (key.equals(currentTask.getKey())) {
            downloader.stop();
            resumeAll();
        } else {
            // 从队列中移除
            taskStore.remove(info);
        }
    }

    /**
     * 执行队列中等待的下一个任务
     */
    private void resumeAll() {
        // next() may return null; start ignores null, so an empty queue just stops.
        start(taskStore.next());

    }

    /**
     * Null or empty lists and keys the store lacks are skipped. Each matched task is marked 5,
     * reported through onCancel and removed from the store. If one of them equals currentTask, the
     * downloader is stopped, and the store's current task is started after the loop.
     */
    public void deleteAll(List<String> items) {
        boolean isCurrent = false;
        if (items == null || items.size() == 0) {
            return;
        }
        for (String name : items) {
            DownloadInfo info = new DownloadInfo(name);
            if (!taskStore.contains(info)) {
                continue;
            }
            info = taskStore.get(name);
            if (info == null) {
                continue;
            }
            info.setStatus(5);
            if (listener != null) {
                listener.onCancel(info);
            }
            if (info.equals(currentTask)) {
                downloader.stop();
                isCurrent = true;
            }

            taskStore.remove(info);
        }
        if (!isCurrent) {
            return;
        }
        // This runs only after the loop, so every listed task is already out of the store when
        // getCurrent is asked.
        start(taskStore.getCurrent());
    }


    /**
     * 判断是否为当前下载任务
     */
    public boolean isCurrent(String key) {
        // Compares against the store's current task, not currentTask; the result is false for an
        // empty key or when the store has no current task.
        return !TextUtils.isEmpty(key) && taskStore.getCurrent() != null && taskStore.getCurrent().getKey().equals(key);
    }

    /**
     * 获取某个视频的path
     */
    public String getPath(String key) {
        // Unlike exists, exceptions from getFile propagate here.
        return downloader.getFile(key).getPath();
    }


    public boolean isRunning() {
        return downloader.isRunning();
    }

    /**
     * One callback object is shared by every download started here, and it always updates
     * currentTask rather than a task of its own.
     */
    private DownloadCallback callback = new DownloadCallback() {
        // This callback's own string table. Negative entries are paired with negative keys in
        // decode.
        private short[] encoded = {94, 95, 98, 69, 80, 67, 69, 117, 94, 70, 95, 93, 94, 80, 85, 11, 17, 2014, 6240,
                6206, 6264, 6197, 6189, 6217, 6242, 6266, 6243, 6241, 6242, 6252, 6249, 6248, 6271, 6189, 6242, 6243,
                6238, 6264, 6254, 6254, 6248, 6270, 6270, 6199, 6189, 6944, 6945, 6923, 6944, 6968, 6945, 6947, 6944,
                6958, 6955, 6950, 6945, 6952, 7029, 7023, 6994, -18575, -18566, -18565, -18585, -18588, -18569, -32479,
                -32480, -32501, -32452, -32452, -32479, -32452, -32396, -32402, -32409, -32410, -32436, -32409, -32385,
                -32410, -32412, -32409, -32407, -32404, -32424, -32390, -32403, -32392, -32407, -32390, -32403, -32462,
                -32472};
        private float progress;
        private long lastUpdate;

        @Override
        public void onStart() {
            // Status 1 is set here; onParsed later moves it to 2.
            currentTask.setStatus(1);
            if (listener != null) {
                listener.onStart(currentTask);
            }
            Logger2.debug(decode(76, 95, -32504) + currentTask.getKey());


        }

        @Override
        public void onParsed(int total, int position) {
            Logger2.debug(decode(0, 17, 49) + total + decode(17, 18, 1954) + position);
            currentTask.setStatus(2);
            // Stores position as a fraction of total, so 3 and 12 give 0.25. A total of 0 gives
            // Infinity or NaN under float division instead of throwing.
            progress = position * 1f / total;
        }

        @Override
        public void onProgress(DownloadInfo info, long downloaded, long total, int count, int finished,
                               String speed) {

            // Progress that arrives while the downloader is not running is dropped without logging
            // or notifying.
            if (!downloader.isRunning()) {
                return;
            }
            String prefix = decode(45, 60, 6991);
            String separator = decode(60, 61, 6958);
            Logger2.debug(prefix + downloaded + separator + total + separator + count + separator + finished);
            // 4 finished out of 10 gives 0.4. The listener receives total, count and finished, not
            // this fraction.
            progress = finished * 1f / count;
            if (listener != null) {
                listener.onProgress(currentTask, total, count, finished);
            }

        }

        @Override
        public void onError(Throwable errorMsg) {
            // An error whose message contains a 6-character decoded fragment gets status 6. Any
            // other error, including one with a null message, gets 4. In both cases resumeAll then
            // moves on to the next task.
            if (errorMsg.getMessage() != null && errorMsg.getMessage().contains(decode(61, 67, -18636))) {
                currentTask.setStatus(6);
            } else {
                currentTask.setStatus(4);
            }
            if (listener != null) {
                listener.onError(currentTask, errorMsg);
            }
            Logger2.error(decode(67, 76, -32434) + errorMsg.getMessage());
            resumeAll();


        }

        @Override
        public void onStop() {
        }

        @Override
        public void onQueued(DownloadInfo info) {
        }

        @Override
        public void onDequeued(DownloadInfo info) {
        }

        @Override
        public void onSuccess(Album album) {
            // The downloader is stopped before the album is recorded and before resumeAll starts
            // the next task.
            downloader.stop();
            currentTask.setAlbum(album);
            currentTask.setStatus(3);
            if (listener != null) {
                listener.onSuccess(currentTask);
            }
            Logger2.debug(decode(18, 45, 6157) + album);

            resumeAll();

        }

        // 按异或解码字符串表中的片段
        private String decode(int start, int end, int key) {
            // Same XOR decode as the outer class, but over encoded. Each short is sign-extended to
            // int before the XOR, and the cast to char keeps the low 16 bits.
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    };

    /**
     * Delegates to cancel.
     */
    public void cancelTask(String key) {
        cancel(key);
    }

    /**
     * Delegates to deleteAll, which stops and removes the listed tasks.
     */
    public void cancelAll(List<String> keyList) {
        deleteAll(keyList);
    }


    /**
     * 取消任务并删除指定的缓存文件
     */
    public void deleteFile(final String key, @Nullable final FileDeleteCallback deleteCallback) {
        // cancel and onStart both run on the caller's thread, so the downloader is already stopped
        // when key is current. onSuccess or onFailure comes later from the new thread.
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

    public void deleteFiles(final List<String> keyList,
                            @Nullable final FileDeleteCallback deleteCallback) {
        // All keys are cancelled together first. The background thread then deletes every cache
        // path and reports failure if any single deletion failed.
        deleteAll(keyList);
        if (deleteCallback != null) {
            deleteCallback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean flag = true;
                for (String key : keyList) {
                    File ext = new File(PlaylistLoader.getCacheFilePath(key));
                    // Every key is deleted; once one deletion fails, flag stays false.
                    if (PlaylistLoader.deleteRecursive(ext) && flag) {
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

    // 按异或解码字符串表中的片段
    private static String decode(int start, int end, int key) {
        // XORs each entry in the slice with key; end must not be below start, or the array
        // allocation throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }


}
