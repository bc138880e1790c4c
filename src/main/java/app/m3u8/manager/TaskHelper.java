/*
 * Static helpers that track M3U8 downloads in two Room tables reached through the M3U8dbManager
 * singleton: DownloadingTaskDao holds in-progress rows and TaskDao holds finished ones. Every
 * lookup by url hashes it with Md5Util.md5 and passes the hash to a DAO's findByUrl; insertTask
 * stores that same hash as the task id. startDownload checks and queues a url, insertTask records
 * it, updateProgress changes it, and moveToHistory moves it into the finished table. Single-url
 * deletions act only on the first matching row, and notifyChanged and clearAll send broadcasts.
 */
package app.m3u8.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import jaygoo.library.m3u8downloader.db.M3U8dbManager;

import app.download.AppEnvironment;
import app.download.LegacyDownloadManager;
import app.data.dao.DownloadingTaskDao;
import app.data.dao.TaskDao;
import app.download.model.DoneTask;
import app.download.model.DownloadingTask;
import app.playlist.Md5Util;
import app.playlist.PlaylistLoader;
import app.playlist.model.DownloadInfo;

public class TaskHelper {

    /**
     * @param url       M3U8视频地址
     * @param title     视频名
     * @param requestHeaders    下载需要的请求参数
     */

    public static void startDownload(Context context, String url, String title, String requestHeaders){

        // isEmpty is checked first, so contains and startsWith never see a null url. The url must
        // also contain one decoded marker and start with a decoded prefix; otherwise a toast is
        // shown and nothing is queued.
        if (TextUtils.isEmpty(url) || !url.contains(decode(13, 18, 9370))||!url.startsWith(decode(18, 22, 8902))) {
            Toast.makeText(context, decode(29, 42, 8979), Toast.LENGTH_SHORT).show();
            return;
        }

        // A url already present in either table, finished or in progress, is refused with a toast.
        if (hasTask(url)){
            Toast.makeText(context, decode(22, 29, 3566), Toast.LENGTH_SHORT).show();
            return;
        }

        LegacyDownloadManager.getInstance().addTaskWithToast(context,url,title, requestHeaders);
    }

    public static List<DoneTask> getAllTasks(){
        TaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).taskDao();
        return dao.getAll();
    }

    public static void moveToHistory(String url){
        DownloadingTaskDao downloadingDao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        TaskDao taskDao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).taskDao();
        // Rows are found by the MD5 of the url, the task id insertTask stores.
        List<DownloadingTask> list = downloadingDao.findByUrl(Md5Util.md5(url));
        if (list!=null&&list.size()>0){
            DoneTask task = new DoneTask();
            // Only the first in-progress row is copied. Its size field is not carried over, and
            // the new DoneTask keeps its default row id.
            task.setTaskData(list.get(0).getTaskData());
            task.setTaskId(list.get(0).getTaskId());
            task.setTaskName(list.get(0).getTaskName());
            task.setTaskPoster(list.get(0).getTaskPoster());
            taskDao.insert(task);

            // The delete follows the insert, and the two DAO calls run as separate transactions.
            downloadingDao.delete(list.get(0));
        }
    }

    public static boolean hasTask(String url){
        TaskDao taskDao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).taskDao();
        DownloadingTaskDao downloadingDao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        // The url is hashed once, and that hash is used to query both tables.
        url= Md5Util.md5(url);
        List<DoneTask> list = taskDao.findByUrl(url);
        List<DownloadingTask> list2 = downloadingDao.findByUrl(url);
        // A null list from either DAO counts as empty.
        return (list!=null&&list.size()>0)||(list2!=null&&list2.size()>0);
    }

    /**
     * 获取本地已经下载完成的任务
     */
    public static List<DoneTask> getTasksByUrl(String url){
        TaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).taskDao();
        return dao.findByUrl(Md5Util.md5(url));
    }

    public static List<DownloadingTask> getProgressByUrl(String url){
        DownloadingTaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        return dao.findByUrl(Md5Util.md5(url));
    }

    public static String getFilePath(String url){
        DownloadingTaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        List<DownloadingTask> list = dao.findByUrl(Md5Util.md5(url));
        if (list!=null&&list.size()>0){
            // Returns the task data of the first in-progress row, which insertTask sets to the url
            // itself; returns null when no row matches.
            return list.get(0).getTaskData();
        }
        return null;
    }

    public static void updateProgress(DownloadInfo info){
        DownloadingTaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        // The DownloadInfo key is treated as the url, which matches how insertTask builds the task
        // id.
        List<DownloadingTask> list = dao.findByUrl(Md5Util.md5(info.getKey()));
        if (list!=null&&list.size()>0){
            DownloadingTask  task = list.get(0);
            task.setTaskName(info.getName());
            // Progress is scaled by 100 and truncated to an int; for example, 0.456F gives 45.6,
            // stored as 45.
            task.setTaskSize((int)(info.getProgress()*100.0F));
            dao.update(task);

        }
    }

    public static void insertTask(DownloadInfo info){
        DownloadingTaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        String url = info.getKey();
        String md5 = Md5Util.md5(url);
        DownloadingTask task = new DownloadingTask();
        // taskData holds the raw url and taskId its MD5 hash, the value every url lookup here
        // passes to findByUrl. No existing row is checked for at this point.
        task.setTaskData(url);
        task.setTaskId(md5);
        task.setTaskName(info.getName());
        task.setTaskPoster(null);
        dao.insert(task);
    }

    public static void deleteProgress(String url){
        DownloadingTaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        List<DownloadingTask> list = dao.findByUrl(Md5Util.md5(url));
        // Only the first matching row is removed.
        if (list!=null&&list.size()>0){
            DownloadingTask task = list.get(0);
            dao.delete(task);
        }
    }

    /**
     * Sends a broadcast that carries only an action and no extras.
     */
    public static void notifyChanged(){
        Intent intent = new Intent();
        intent.setAction(decode(65, 78, 107));
        AppEnvironment.getAppContext().sendBroadcast(intent);
    }

    /** The action notifyChanged broadcasts. */
    public static String changedAction() { return decode(65, 78, 107); }

    public static void clearAll(){
        DownloadingTaskDao downloadingDao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        TaskDao taskDao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).taskDao();
        List<DownloadingTask> list = downloadingDao.getAll();
        if (list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                // Each download is cancelled by its task data, the url, and then its row is
                // deleted.
                LegacyDownloadManager.getInstance().cancelTask(list.get(i).getTaskData());
                downloadingDao.delete(list.get(i));
            }
        }

        List<DoneTask> list2 = taskDao.getAll();
        if (list2!=null&&list2.size()>0){
            for (int i = 0; i < list2.size(); i++) {
                // Finished rows are deleted one at a time, each in its own DAO transaction.
                taskDao.delete(list2.get(i));
            }
        }

        // After both tables are emptied, the whole storage directory is deleted recursively.
        PlaylistLoader.deleteRecursive(new File(AppEnvironment.storageDir));
        Intent intent = new Intent();
        // This broadcast's action comes from a different slice than the one notifyChanged sends.
        intent.setAction(decode(0, 13, 6268));
        AppEnvironment.getAppContext().sendBroadcast(intent);
    }

    public static void deleteProgressList(List<String> list){
        DownloadingTaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).downloadingTaskDao();
        // A null list throws here. A url with no in-progress row is logged with its index and
        // skipped.
        for (int i = 0; i < list.size(); i++) {
            List<DownloadingTask> list2 = dao.findByUrl(Md5Util.md5(list.get(i)));
            if (list2!=null&&list2.size()>0){
                dao.delete(list2.get(0));
            }else {
                Log.e(decode(61, 65, 8099),decode(42, 60, 8697) +i +  decode(60, 61, 7693));
            }
        }
    }

    public static void deleteTask(String url){
        TaskDao dao = M3U8dbManager.getInstance(AppEnvironment.getAppContext()).taskDao();
        List<DoneTask> list = dao.findByUrl(Md5Util.md5(url));
        if (list!=null&&list.size()>0){
            // Only the first finished row for the url is deleted.
            dao.delete(list.get(0));
        }
    }

    /**
     * Source chars for decode; each call site reads a fixed index range with its own key.
     */
    private static short[] encodedChars = {6173, 6175, 6152, 6163, 6162, 6179, 6158, 6169, 6170, 6158, 6169, 6159, 6164, 9396, 9463, 9385, 9455, 9378, 8878, 8882, 8882, 8886, 21181, 24483, 17173, 24399, 20508, 22198, 23238, 9062, 9057, 9087, 27934, 30491, 20422, -9185, 18163, 20422, 20200, 29107, 23552, 30795, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 8660, 23253, 20519, 19843, -30265, 18066, -28026, 10, 8, 31, 4, 5, 52, 25, 14, 13, 25, 14, 24, 3};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decode(int start, int end, int xor) {
        StringBuilder stringBuilder = new StringBuilder(end - start);

        for (int i = start; i < end; ++i) {
            // A negative entry is sign-extended before the XOR, and the char cast keeps the low 16
            // bits, so it still yields exactly one char.
            stringBuilder.append((char) (TaskHelper.encodedChars[i] ^ xor));
        }

        return stringBuilder.toString();
    }
}
