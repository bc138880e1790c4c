/*
 * Tests three pieces that work on a finished download folder: FileCipher, which encrypts single
 * values and whole files with an MD5-hex password; DirCleaner, which renames the files in a served
 * folder to encrypted names and back; and LocalFileServer, which serves that folder over HTTP on
 * its fixed port. Each test gets its own temporary folder from download(). The rename test polls
 * with waitFor instead of checking right after each call. The server test first binds the shared
 * port to skip when it is busy, and it stops the server in a finally block so the port is
 * released.
 */
package app.download.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.DownloadConfig;
import app.download.DownloadManager;
import app.download.FileCipher;
import app.playlist.Md5Util;

import static app.download.DownloadManagerTest.waitFor;

/** The cipher of downloaded files and names, and the server of a download's folder. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a new folder shaped like a finished download: local.m3u8 with one entry naming a.ts,
     * a 4-byte a.ts, and a 2-byte b.ts that the playlist does not list, so the folder holds three
     * entries.
     */
    private File download() throws IOException {
        File dir = folder.newFolder();
        Files.write(new File(dir, "local.m3u8").toPath(), "#EXTM3U\n#EXTINF:10.0,\na.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "a.ts").toPath(), new byte[] {1, 2, 3, 4});
        Files.write(new File(dir, "b.ts").toPath(), new byte[] {5, 6});
        return dir;
    }

    /**
     * Puts the names in a sorted set so that comparisons ignore listing order; dir must exist,
     * because list() on a non-directory gives null and asList then fails.
     */
    private static Set<String> names(File dir) {
        return new TreeSet<>(Arrays.asList(dir.list()));
    }

    @Test
    public void filesValuesAndNamesRoundTripAndAWrongPasswordFails() throws Exception {
        // Both keys are MD5 hex strings of the same length, so the wrong-password checks differ
        // only in key content, not in key shape.
        String password = Md5Util.md5("password");
        String wrong = Md5Util.md5("wrong");
        String name = FileCipher.encryptValue(password, "a.ts");
        assertNotEquals("a.ts", name);
        assertEquals("a.ts", FileCipher.decryptValue(password, name));
        // With the wrong key, decryption throws GeneralSecurityException instead of returning
        // garbled text.
        assertThrows(GeneralSecurityException.class, () -> FileCipher.decryptValue(wrong, name));
        // An empty password makes encryptValue return the value unchanged.
        assertEquals("a.ts", FileCipher.encryptValue("", "a.ts"));

        File file = new File(download(), "a.ts");
        FileCipher.encryptFile(password, file.getPath());
        byte[] encrypted = Files.readAllBytes(file.toPath());
        // The 4-byte file is rewritten in place and comes out at 16 bytes.
        assertEquals(16, encrypted.length);
        assertThrows(GeneralSecurityException.class, () -> FileCipher.decryptFile(wrong, file.getPath()));
        // A failed decryption leaves the encrypted bytes untouched, so decrypting again with the
        // right key still recovers the original 1, 2, 3, 4.
        assertArrayEquals(encrypted, Files.readAllBytes(file.toPath()));
        FileCipher.decryptFile(password, file.getPath());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theCleanerEncryptsAndDecryptsTheNamesOfTheServedFolder() throws Exception {
        File dir = download();
        Set<String> plain = names(dir);
        DirCleaner cleaner = new DirCleaner();
        // The cleaner takes the playlist path, and the renames act on the folder that holds it.
        cleaner.resolvePath(new File(dir, "local.m3u8").getPath());
        cleaner.encryptFileNames();
        waitFor(() -> !names(dir).contains("a.ts"));
        Set<String> hidden = names(dir);
        assertEquals(3, hidden.size());
        assertTrue(hidden.contains("local.m3u8"));
        // The playlist keeps its name, and b.ts is renamed using the download manager's directory
        // string as the key, so the name can be predicted with encryptValue.
        assertTrue(hidden.contains(FileCipher.encryptValue(DownloadManager.getInstance().getDirectory(), "b.ts")));
        // names already hidden are not hidden again
        cleaner.encryptFileNames();
        // Nothing should change here, so a short fixed sleep gives a second pass time to act
        // before the names are compared.
        Thread.sleep(100);
        assertEquals(hidden, names(dir));

        cleaner.decryptFileNames();
        // Decrypting restores exactly the names captured before the first encryption.
        waitFor(() -> names(dir).equals(plain));
    }

    private static HttpURLConnection get(String path) throws IOException {
        // The path is an absolute file-system path, which the server maps directly onto a file.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + LocalFileServer.PORT + path).openConnection();
    }

    @Test
    public void theServerAnswersAPlaylistAndASegmentWithTheirTypesAndAMissingOrOutsideFileWithAnError() throws Exception {
        // Binding the port and then closing it shows the port is free; if the bind fails,
        // assumeTrue(false) skips the test instead of failing it.
        try (ServerSocket probe = new ServerSocket(LocalFileServer.PORT)) {
            probe.close();
        } catch (IOException busy) {
            assumeTrue("port " + LocalFileServer.PORT + " is taken", false);
        }
        // Pointing the download folder at the temporary root puts the download() folder inside it,
        // while the app's files directory lies outside it.
        DownloadConfig.create(RuntimeEnvironment.getApplication()).setFolder(folder.getRoot().getPath());
        File dir = download();
        String playlist = new File(dir, "local.m3u8").getPath();
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(own.toPath(), new byte[] {7});
        LocalFileServer server = new LocalFileServer();
        // resolvePath stores the playlist's parent folder, with a trailing separator, in baseDir
        // and returns an http address that ends with the port followed by the same file path.
        String address = server.resolvePath(playlist);
        assertEquals(dir.getPath() + File.separator, server.baseDir);
        assertTrue(address.endsWith(":" + LocalFileServer.PORT + playlist));

        server.startServer();
        try {
            HttpURLConnection list = get(playlist);
            assertEquals(200, list.getResponseCode());
            assertArrayEquals(Files.readAllBytes(new File(playlist).toPath()), IOUtils.toByteArray(list.getInputStream()));
            HttpURLConnection segment = get(dir.getPath() + "/a.ts");
            assertEquals(200, segment.getResponseCode());
            assertArrayEquals(new byte[] {1, 2, 3, 4}, IOUtils.toByteArray(segment.getInputStream()));
            // The playlist and the segment are served with different content types.
            assertNotEquals(list.getContentType(), segment.getContentType());
            assertEquals(404, get(dir.getPath() + "/c.ts").getResponseCode());
            // only files in the download folder are served, not the app's own
            assertEquals(404, get(own.getPath()).getResponseCode());
            // a second server on the same port reports that it cannot start
            assertFalse(new LocalFileServer().startServer());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails;
            // afterwards, new connections are refused.
            server.stopServer();
        }
        assertThrows(ConnectException.class, () -> get(playlist).getResponseCode());
    }
}
