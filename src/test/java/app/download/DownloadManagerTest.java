/*
 * Robolectric tests of DownloadManager and LegacyDownloadManager fetching HLS playlists from the
 * shared VodServer into a temporary folder. A listener set before each test appends event names
 * and progress counts to lists, which the tests compare with exact sequences. waitFor idles the
 * main looper because the managers report there. Segment counts come from the .ts files in each
 * playlist's cache folder.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.m3u8.manager.TaskHelperTest;
import app.playlist.PlaylistLoader;
import app.playlist.model.DownloadInfo;
import standin.VodServer;

/** M3U8 downloads of the stand-in's playlists through the two managers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Event names in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The done count from each progress report.
     */
    private final List<Integer> finished = new ArrayList<>();
    /**
     * The largest info.getLength() seen in any progress report.
     */
    private long speed;

    /** Runs the main looper, where the downloads report, 10 ms a step until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds, each idling the main looper by 10 ms and then sleeping 10 ms so
        // worker threads get real time. The final call asserts, so a timeout fails the test.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static int segments(String url) {
        // File.list returns null when the folder does not exist, which counts as zero segments.
        String[] names = new File(PlaylistLoader.getCacheFilePath(url)).list((dir, name) -> name.endsWith(".ts"));
        return names == null ? 0 : names.length;
    }

    @Before
    public void listen() {
        // Each test gets a fresh download folder.
        DownloadConfig.create(RuntimeEnvironment.getApplication()).setFolder(folder.getRoot().getPath());
        DownloadManager.getInstance().setListener(new TaskListener() {
            public void onPending(DownloadInfo info) { events.add("pending"); }
            public void onStart(DownloadInfo info) { events.add("start"); }
            public void onProgress(DownloadInfo info, long total, int count, int done) { finished.add(done); speed = Math.max(speed, info.getLength()); }
            public void onError(DownloadInfo info, Throwable error) { events.add("error"); }
            public void onSuccess(DownloadInfo info) { events.add("success"); }
            public void onCancel(DownloadInfo info) { events.add("cancel"); }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clears the listener so a later test's downloads can't report into this instance's lists.
        DownloadManager.getInstance().setListener(null);
        TaskHelperTest.closeDatabase();
    }

    @Test
    public void aDownloadRunsToDoneWithRisingProgressAndDeleteRemovesItsFiles() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        // This playlist has four segments.
        String url = VodServer.shared().url() + "hls/3/1/enc/index.m3u8";
        manager.enqueue(url, "Episode 1", url);
        waitFor(() -> events.contains("success"));
        assertEquals(List.of("pending", "start", "success"), events);
        // Progress is reported once per finished segment, counting 1 to 4.
        assertEquals(List.of(1, 2, 3, 4), finished);
        assertTrue(speed > 0);
        assertEquals(4, segments(url));
        // the local playlist names the saved segments
        File local = new File(manager.getPath(url));
        assertTrue(manager.exists(url));
        // Parses the local playlist file; its first disc must list four tracks, one per saved
        // segment.
        assertEquals(4, PlaylistLoader.parsePlaylist(local.toURI().toString(), new StringBuilder(
                new String(PlaylistLoader.readFileBytes(local.getPath())))).getDiscs().get(0).getTracks().size());

        boolean[] deleted = new boolean[1];
        manager.deleteFile(url, new FileDeleteCallback() {
            public void onStart() { }
            public void onSuccess() { deleted[0] = true; }
            public void onFailure() { }
        });
        // Deletion also reports through the main looper, so the test waits for it the same way.
        waitFor(() -> deleted[0]);
        assertFalse(new File(PlaylistLoader.getCacheFilePath(url)).exists());
    }

    @Test
    public void pauseStopsTheSegmentsAndResumeFinishesThem() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        String url = VodServer.shared().url() + "hls/1/1/index.m3u8";
        manager.enqueue(url, "Episode 1", url);
        // Cancelling right after enqueue leaves fewer than all three segments. The count must then
        // stay the same for 300 ms, showing that no fetch goes on.
        manager.cancel(url);
        assertFalse(manager.isRunning());
        int paused = segments(url);
        Thread.sleep(300);
        assertEquals(paused, segments(url));
        assertTrue(paused < 3);

        // Enqueuing the same URL again finishes the remaining segments, three in all. The events
        // show a cancel with no start before it.
        manager.enqueue(url, "Episode 1", url);
        waitFor(() -> events.contains("success"));
        assertEquals(3, segments(url));
        assertEquals(List.of("pending", "cancel", "pending", "start", "success"), events);
    }

    @Test
    public void aMissingPlaylistEndsInAnErrorAndTheQueueMovesOn() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        String missing = VodServer.shared().url() + "hls/99/1/index.m3u8";
        String url = VodServer.shared().url() + "hls/6/2/index.m3u8";
        manager.enqueue(missing, "none", missing);
        // The pause lets the missing playlist's task start before the second URL is queued. The
        // second URL is reported pending when queued and again once the error frees the queue.
        Thread.sleep(150);
        manager.enqueue(url, "Episode 1", url);
        waitFor(() -> events.contains("success"));
        assertEquals(List.of("pending", "pending", "start", "error", "pending", "start", "success"), events);
        assertEquals(2, segments(url));
    }

    @Test
    public void theLegacyManagerRunsADownloadToDoneAndDeletesIt() throws Exception {
        LegacyDownloadManager manager = LegacyDownloadManager.getInstance();
        String url = VodServer.shared().url() + "hls/2/2/index.m3u8";
        List<String> seen = new ArrayList<>();
        // The legacy manager takes a listener per task instead of the shared one set through
        // setListener.
        manager.addTask(url, "Episode 1", url, new DownloadListener() {
            public void onStart() { seen.add("start"); }
            public void onComplete(app.playlist.model.Album album) { seen.add("complete " + album.getPath()); }
            public void onError(Throwable throwable) { seen.add("error"); }
            public void onPause() { seen.add("pause"); }
            public void onCancel(DownloadInfo info) { seen.add("cancel"); }
            public void onProgress(DownloadInfo info, long size, long speed, int total, int progress, String text) { seen.add(progress + "/" + total); }
            public void onRangeChanged(int range, int value) { seen.add("range " + range); }
            public void onInfoUpdated(DownloadInfo info) { seen.add("info"); }
        });
        // Waits until the last event is the completion. The expected order is info, start, the
        // segment count through onRangeChanged, one progress entry per segment, and completion
        // with the local playlist path.
        waitFor(() -> seen.size() > 0 && seen.get(seen.size() - 1).startsWith("complete"));
        // The expected completion path comes from DownloadManager, so both managers must store a
        // URL's playlist at the same local path.
        String local = DownloadManager.getInstance().getPath(url);
        assertEquals(List.of("info", "start", "range 2", "1/2", "2/2", "complete " + local), seen);

        boolean[] deleted = new boolean[1];
        manager.deleteFilesAsync(List.of(url), new FileDeleteCallback() {
            public void onStart() { }
            public void onSuccess() { deleted[0] = true; }
            public void onFailure() { }
        });
        waitFor(() -> deleted[0]);
        assertFalse(new File(local).exists());
    }
}
