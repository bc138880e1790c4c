/*
 * Exercises TaskHelper on the M3U8dbManager database. One test inserts a download record, updates
 * its progress, moves it to the finished records and deletes it. The other checks startDownload's
 * refusals, which show a toast, along with bulk deletion, clearAll and the change broadcast.
 * tearDown closes and drops the database instance after each test, so a test never sees the
 * previous test's records.
 */
package app.m3u8.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.download.model.DownloadingTask;
import app.playlist.model.DownloadInfo;
import jaygoo.library.m3u8downloader.db.M3U8dbManager;
import standin.VodServer;

/** The download records in the real Room database, through TaskHelper. */
@RunWith(RobolectricTestRunner.class)
public class TaskHelperTest {

    /** The database is one a process; each test's application gets its own. */
    public static void closeDatabase() throws Exception {
        // Reads the private static instance field. It is null when nothing opened the database, so
        // close runs only when an instance is present.
        Field field = M3U8dbManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        M3U8dbManager db = (M3U8dbManager) field.get(null);
        if (db != null) {
            db.close();
        }
        // Clearing the field makes the next TaskHelper call open a fresh instance.
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void aRecordIsUpdatedMovedToTheDoneOnesAndDeleted() {
        String url = "http://localhost/hls/1/1/index.m3u8";
        DownloadInfo info = new DownloadInfo(url);
        info.setName("Episode 1");
        TaskHelper.insertTask(info);
        assertTrue(TaskHelper.hasTask(url));
        List<DownloadingTask> rows = TaskHelper.getProgressByUrl(url);
        assertEquals(1, rows.size());
        // The record's task data is the download URL, which also serves as its key.
        assertEquals(url, rows.get(0).getTaskData());
        assertEquals("Episode 1", rows.get(0).getTaskName());

        info.setProgress(0.427f);
        TaskHelper.updateProgress(info);
        // A progress of 0.427 is stored as 42: the percentage 42.7 truncated, not rounded.
        assertEquals(42, TaskHelper.getProgressByUrl(url).get(0).getTaskSize());

        TaskHelper.moveToHistory(url);
        // The in-progress row is gone after the move, but hasTask still finds the finished row.
        assertTrue(TaskHelper.getProgressByUrl(url).isEmpty());
        assertEquals("Episode 1", TaskHelper.getTasksByUrl(url).get(0).getTaskName());
        assertTrue(TaskHelper.hasTask(url));
        // two done rows get their own ids
        DownloadInfo other = new DownloadInfo(url + "?2");
        // A different key ("?2") gives a second finished row, so getAllTasks reports 2.
        TaskHelper.insertTask(other);
        TaskHelper.moveToHistory(other.getKey());
        assertEquals(2, TaskHelper.getAllTasks().size());

        // Deleting by URL removes only that download's finished row, leaving the other one.
        TaskHelper.deleteTask(url);
        assertFalse(TaskHelper.hasTask(url));
        assertEquals(1, TaskHelper.getAllTasks().size());
    }

    @Test
    public void startRefusesBadAddressesAndDuplicatesAndClearAllEmptiesAndBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = VodServer.shared().url() + "hls/2/1/index.m3u8";
        // An ftp address is refused with one toast and creates no record.
        TaskHelper.startDownload(app, "ftp://localhost/a.txt", "bad", "");
        assertEquals(1, ShadowToast.shownToastCount());
        TaskHelper.startDownload(app, url, "Episode 1", "");
        assertEquals(1, TaskHelper.getProgressByUrl(url).size());
        int toasts = ShadowToast.shownToastCount();
        // Starting the same URL again shows one more toast and adds no second row.
        TaskHelper.startDownload(app, url, "Episode 1", "");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, TaskHelper.getProgressByUrl(url).size());

        // An unknown URL in the list is passed over without failing the deletion.
        TaskHelper.deleteProgressList(java.util.Arrays.asList(url, "http://localhost/none.m3u8"));
        assertFalse(TaskHelper.hasTask(url));
        TaskHelper.insertTask(new DownloadInfo(url));
        TaskHelper.moveToHistory(url);
        TaskHelper.insertTask(new DownloadInfo(url + "?2"));
        TaskHelper.clearAll();
        assertFalse(TaskHelper.hasTask(url));
        assertFalse(TaskHelper.hasTask(url + "?2"));
        TaskHelper.notifyChanged();
        List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
        // Two broadcasts have been sent by this point; the later one, from notifyChanged, carries
        // changedAction.
        assertEquals(2, sent.size());
        assertEquals(TaskHelper.changedAction(), sent.get(1).getAction());
    }
}
