/*
 * Drives LogWriter through its handler and checks what lands in a temporary folder. Lines posted
 * per level reach disk only when the ten-second schedule or an explicit flush runs. stop writes
 * what is left after any flush already under way, and the export zips both levels. LogFileWriter
 * is checked on its own for rotation into zip archives, recovery after a failed write, reuse of an
 * existing file and the cap on file count. DeviceInfoDumper is checked for the values it writes,
 * and the drain helper puts each check after the writer's queued work.
 */
package com.hpplay.logwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The SDK log writer, its rolling log files and the device dump. */
@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {
    /**
     * A fresh directory per test, deleted afterwards, so files from one test never satisfy another
     * test's search.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects every plain file under dir at any depth; a null from listFiles, as for a missing
     * directory, counts as empty.
     */
    private static List<File> files(File dir) {
        List<File> all = new ArrayList<>();
        File[] children = dir.listFiles();
        for (File f : children == null ? new File[0] : children) {
            if (f.isDirectory()) {
                all.addAll(files(f));
            } else {
                all.add(f);
            }
        }
        return all;
    }

    /**
     * Returns the first file whose content, decoded in the default charset, contains text, or
     * null; the order follows listFiles, so with several matches which one wins is not fixed.
     */
    private static File fileWith(File dir, String text) throws IOException {
        for (File f : files(dir)) {
            if (new String(Files.readAllBytes(f.toPath())).contains(text)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Posts a latch countdown behind whatever the writer has already queued; a Handler runs posted
     * tasks in order, so once the latch opens all earlier work has run. Fails if that takes more
     * than five seconds.
     */
    private static void drain(LogWriter writer) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        writer.handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void linesFlushOnScheduleToTwoLevelsAndExportToAZip() throws Exception {
        File dir = tmp.newFolder("logs");
        LogWriter writer = new LogWriter();
        writer.init(context, dir.getPath());
        writer.postPrimary("play started");
        writer.postSecondary("user feedback");
        drain(writer);
        // Posting alone writes nothing: the lines wait in memory for the scheduled flush.
        assertEquals(null, fileWith(dir, "play started"));

        // Moves Robolectric's clock ten seconds on so the scheduled flush comes due; the second
        // drain lets it finish.
        SystemClock.sleep(10 * 1000);
        drain(writer);
        File primary = fileWith(dir, "play started");
        File secondary = fileWith(dir, "user feedback");
        // The two levels are expected in different directories.
        assertNotEquals(primary.getParentFile(), secondary.getParentFile());

        File zip = new File(tmp.getRoot(), "export.zip");
        writer.exportLogs(zip.getPath());
        StringBuilder zipped = new StringBuilder();
        try (ZipFile zf = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                zipped.append(new String(zf.getInputStream(e).readAllBytes()));
            }
        }
        assertTrue(zipped.toString().contains("play started"));
        assertTrue(zipped.toString().contains("user feedback"));
        writer.stop();
        assertFalse(writer.isStarted());

        // The total equals the two log files alone, so nothing else, the export included, sits
        // under dir at this point.
        assertEquals(primary.length() + secondary.length(), LogFileUtils.folderSize(dir.getPath()));
        LogFileUtils.deleteRecursively(dir.getPath());
        // deleteRecursively is expected to empty the tree yet keep the level directories.
        assertTrue(files(dir).isEmpty() && primary.getParentFile().isDirectory());
    }

    @Test
    public void theModeFieldChoosesWhichLevelFlushesAndTheModeArgumentWhetherTheScheduleRuns() throws Exception {
        File dir = tmp.newFolder("logs");
        LogWriter writer = new LogWriter();
        // The field is set before initWithMode and decides which level flushByMode writes; with
        // MODE_PRIMARY as the argument, the ten-second advance below writes nothing.
        writer.mode = LogWriter.MODE_PRIMARY;
        writer.initWithMode(context, dir.getPath(), LogWriter.MODE_PRIMARY);
        writer.postPrimary("primary only");
        writer.postSecondary("held back");
        drain(writer);
        SystemClock.sleep(10 * 1000);
        drain(writer);
        assertEquals(null, fileWith(dir, "primary only"));
        // flushByMode writes only the primary level; the secondary line stays queued.
        writer.flushByMode();
        assertTrue(fileWith(dir, "primary only") != null);
        assertEquals(null, fileWith(dir, "held back"));

        writer.stop();
        // stop writes the level that flushByMode left behind.
        assertTrue(fileWith(dir, "held back") != null);
    }

    @Test
    public void stopWaitsForAFlushUnderWayAndClosesTheFileAfterIt() throws Exception {
        File dir = tmp.newFolder("logs");
        CountDownLatch writing = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        // The first writePrimary signals that a flush has begun, then blocks until go opens,
        // holding the flush mid-write; later calls pass straight through.
        LogFileWriter slow = new LogFileWriter() {
            @Override
            public void writePrimary(byte[] data) {
                if (writing.getCount() > 0) {
                    writing.countDown();
                    try {
                        go.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                super.writePrimary(data);
            }
        };
        slow.setDirectory(dir.getPath());
        LogWriter writer = new LogWriter();
        writer.fileWriter = slow;
        writer.postPrimary("last line");
        writer.handler.post(writer::flushByMode);
        // From here the handler thread is held inside the write.
        assertTrue(writing.await(5, TimeUnit.SECONDS));

        // stop runs on its own thread so the test can release the write while stop waits; the
        // half-second join gives stop time to reach the point where it must wait.
        Thread stopping = new Thread(writer::stop);
        stopping.start();
        stopping.join(500);
        go.countDown();
        stopping.join();
        drain(writer);
        // A null stream and the line on disk show the file was closed after the blocked write
        // finished, not under it.
        assertEquals(null, slow.mLFos);
        assertTrue(fileWith(dir, "last line") != null);
    }

    @Test
    public void aRestartAfterRotationWritesBesideTheArchiveNotIntoIt() throws Exception {
        File root = tmp.newFolder("rotated");
        LogFileWriter fw = new LogFileWriter();
        fw.setDirectory(root.getPath());
        // One write of exactly MAX_FILE_SIZE fills the file; the next write of SMALL_FILE_LIMIT
        // bytes is expected to rotate it into a zip.
        byte[] full = new byte[(int) LogFileWriter.MAX_FILE_SIZE];
        Arrays.fill(full, (byte) 'a');
        fw.writePrimary(full);
        fw.writePrimary(Arrays.copyOf(full, (int) LogFileWriter.SMALL_FILE_LIMIT));
        fw.close();
        File archive = null;
        // A run of one repeated byte compresses far below SMALL_FILE_LIMIT, while the live file
        // holds exactly the limit, so the file under the limit is taken as the archive.
        for (File f : new File(fw.primaryPath).listFiles()) {
            if (f.length() < LogFileWriter.SMALL_FILE_LIMIT) {
                archive = f;
            }
        }
        long zipped = archive.length();

        LogFileWriter restarted = new LogFileWriter();
        restarted.setDirectory(root.getPath());
        restarted.writePrimary("after restart".getBytes());
        restarted.close();
        // An unchanged archive size shows the restarted writer put its line in another file, not
        // into the zip.
        assertEquals(zipped, archive.length());
        assertTrue(fileWith(root, "after restart") != null);
    }

    @Test
    public void aFailedWriteIsFollowedByWritesToAFreshFile() throws Exception {
        File root = tmp.newFolder("failed");
        LogFileWriter fw = new LogFileWriter();
        fw.setDirectory(root.getPath());
        fw.writePrimary("first ".getBytes());
        // Closing the channel under the open stream makes the next write fail, and "lost " may be
        // dropped.
        fw.mLFos.getChannel().close();
        fw.writePrimary("lost ".getBytes());
        fw.writePrimary("next".getBytes());
        fw.close();
        // The writer is expected to open a new file for the write after the failure.
        assertTrue(fileWith(root, "next") != null);
    }

    @Test
    public void logFilesAreReusedRotatedIntoZipsAndKeptBounded() throws Exception {
        LogFileWriter fw = new LogFileWriter();
        fw.setDirectory(tmp.newFolder("logs").getPath());
        File level = new File(fw.primaryPath);
        // Seven one-byte files, with modification times 1 to 7 seconds after the epoch and old0
        // the oldest, fill the level directory before rotation.
        for (int i = 0; i < 7; i++) {
            File old = new File(level, "old" + i);
            Files.write(old.toPath(), "x".getBytes());
            old.setLastModified(1000L * (i + 1));
        }
        // One byte over MAX_FILE_SIZE makes the write trigger rotation.
        byte[] big = new byte[(int) LogFileWriter.MAX_FILE_SIZE + 1];
        Arrays.fill(big, (byte) 'a');
        fw.writePrimary(big);
        fw.writePrimary("after rotation".getBytes());
        fw.close();

        // Rotation is expected to prune by age: the three oldest files, old0 to old2, go, and the
        // count stays within MAX_FILE_COUNT.
        for (int i = 0; i < 3; i++) {
            assertFalse(new File(level, "old" + i).exists());
        }
        assertTrue(level.listFiles().length <= LogFileWriter.MAX_FILE_COUNT);
        // Stays -1 if no archive is found, which fails the check below; each file that is neither
        // an old one nor the live one is opened as a zip, and its first entry's size must equal
        // the bytes written.
        long zipped = -1;
        for (File f : level.listFiles()) {
            if (!f.getName().startsWith("old") && !f.equals(fileWith(level, "after rotation"))) {
                try (ZipFile zf = new ZipFile(f)) {
                    zipped = zf.entries().nextElement().getSize();
                }
            }
        }
        assertEquals(big.length, zipped);

        File reuse = tmp.newFolder("reuse");
        LogFileWriter first = new LogFileWriter();
        first.setDirectory(reuse.getPath());
        first.writePrimary("one ".getBytes());
        first.close();
        File one = fileWith(new File(first.primaryPath), "one");
        // After the rename, a new writer is still expected to find that file and append to it,
        // giving "one two".
        File kept = new File(first.primaryPath, "kept-" + one.getName());
        assertTrue(one.renameTo(kept));
        LogFileWriter second = new LogFileWriter();
        second.setDirectory(reuse.getPath());
        second.writePrimary("two".getBytes());
        second.close();
        assertEquals("one two", new String(Files.readAllBytes(kept.toPath())));
    }

    @Test
    public void deviceInfoIsDumpedToAFile() throws Exception {
        // Makes the pid that Robolectric reports match this JVM's own process.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456789L;
        memory.totalMem = 987654321L;
        // Memory figures that the ActivityManager shadow will report; the dump must contain both
        // numbers verbatim.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File dir = tmp.newFolder("dump");

        DeviceInfoDumper.writeDeviceInfo(dir.getPath(), context);

        // Exactly one file is expected, holding the memory figures and the device's brand and
        // hardware strings.
        assertEquals(1, files(dir).size());
        String dump = new String(Files.readAllBytes(files(dir).get(0).toPath()));
        for (String value : new String[]{"123456789", "987654321", Build.BRAND, Build.HARDWARE}) {
            assertTrue(dump.contains(value));
        }
    }
}
