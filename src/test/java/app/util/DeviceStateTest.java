/*
 * Checks FileUtils and StoragePaths on a temporary folder tree under shadowed storage state,
 * NetworkUtils against a shadowed ConnectivityManager, and how Logger2 splits a long message into
 * log entries. Each test sets the shadow state it needs before calling the code, since the results
 * follow that state.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Folders, network state and the chunked log lines. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    @Test
    public void folderSizeAndRecursiveDelete() throws IOException {
        // Set before the path checks below, so the storage root is taken from the mounted external
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Files.createTempDirectory("vod").toFile();
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs());
        // 100 bytes at the top and 250 two levels down, so the expected 350 holds only if nested
        // folders are counted too.
        write(new File(root, "top.bin"), 100);
        write(new File(nested, "deep.bin"), 250);

        assertEquals(350, FileUtils.getFolderSize(root));
        // The name of the folder directly holding the file, here the innermost "b".
        assertEquals("b", FileUtils.getParentFolderName(nested.getPath() + "/deep.bin"));
        FileUtils.deleteFolder(root);
        // listFiles returning an empty array rather than null shows the contents are deleted while
        // root itself stays.
        assertEquals(0, root.listFiles().length);
        assertTrue(StoragePaths.rootPath.startsWith(Environment.getExternalStorageDirectory().getPath()));
        // Once storage is unmounted, both the external path and the external root fall back to the
        // data directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(Environment.getDataDirectory().getPath(), FileUtils.getExternalStoragePath());
        assertEquals(Environment.getDataDirectory().getPath(), StoragePaths.getExternalRoot());
    }

    @Test
    public void networkTypeFollowsConnectivity() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals(0, NetworkUtils.getNetworkType(context));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(1, NetworkUtils.getNetworkType(context));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(2, NetworkUtils.getNetworkType(context));
        assertFalse(NetworkUtils.isNetworkConnected(context));
        // 1572864 bytes is 1.5 × 1048576, so the formatted text starts with "1.5".
        assertTrue(NetworkUtils.formatBytes(1572864).startsWith("1.5"));
    }

    @Test
    public void longInfoMessageIsLoggedInThreadPrefixedChunks() {
        StringBuilder message = new StringBuilder();
        // 2500 characters cycling a to z, long enough to need more than two entries of at most
        // 1000 characters.
        for (int i = 0; i < 2500; i++) {
            message.append((char) ('a' + i % 26));
        }
        Logger2.info(message.toString());
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(RuntimeEnvironment.getApplication().getPackageName());
        // Exactly three entries under the package-name tag, each INFO and at most 1000 characters
        // long.
        assertEquals(3, items.size());
        StringBuilder joined = new StringBuilder();
        for (ShadowLog.LogItem item : items) {
            assertEquals(Log.INFO, item.type);
            assertTrue(item.msg.length() <= 1000);
            joined.append(item.msg);
        }
        // The joined entries end with the whole message uncut and start with the prefix, so the
        // prefix is not repeated inside the message.
        assertTrue(joined.toString().endsWith(message.toString()));
        assertTrue(joined.toString().startsWith(Logger2.formatMessage("")));
        // The prefix is what formatMessage adds to an empty message, and it includes the current
        // thread's id.
        assertTrue(Logger2.formatMessage("").contains(String.valueOf(Thread.currentThread().getId())));
    }

    /**
     * Builds a NetworkInfo whose detailed state matches the given state, marked available, with
     * subtype 0.
     */
    private static NetworkInfo info(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    /**
     * Writes size zero bytes, so a file's length is exactly size.
     */
    private static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
