/*
 * Tests PlaylistLoader against HLS playlists for video 3 served by the local VodServer. The cases
 * cover following a master playlist to its media playlist; fetching the key an encrypted playlist
 * names; decrypting segments in place (extractPlaylistFiles) or joining them into one file
 * (packPlaylistFiles); writing an Album back out as a playlist that parses again; and failing on a
 * wrong key or a cut segment. Also covered are the URL, file, size, MD5 and DownloadConfig
 * helpers. maxRetries and retryCount are static, so the @Before method resets maxRetries to 2 for
 * every test.
 */
package app.playlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import app.download.DownloadConfig;
import app.playlist.model.Album;
import app.playlist.model.Disc;
import app.playlist.model.DownloadInfo;
import app.playlist.model.Track;
import standin.VodServer;

/** Playlists of the server stand-in loaded, parsed, decrypted, joined and written back. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Base address of video 3's playlists, ending in a slash so names can be appended to it.
     */
    private String hls;

    @Before
    public void pointAtTheStandIn() throws Exception {
        hls = VodServer.shared().url() + "hls/3/1/";
        PlaylistLoader.maxRetries = 2;
    }

    /** Video 3 lasts 31 s: four segments of 10, 10, 10 and 1 s. */
    private static void assertSegments(String dir, List<Track> tracks) {
        // Each track's path is dir plus its index plus ".ts", and its rating holds the segment's
        // length in seconds.
        float[] durations = {10f, 10f, 10f, 1f};
        assertEquals(durations.length, tracks.size());
        for (int n = 0; n < durations.length; n++) {
            assertEquals(dir + n + ".ts", tracks.get(n).getPath());
            assertEquals(durations[n], tracks.get(n).getRating(), 0f);
        }
    }

    @Test
    public void masterLeadsToTheMediaPlaylistAndTheKeyIsFetched() throws Exception {
        // Loading the master yields one disc of media segments, and computeDuration sums them: 10
        // + 10 + 10 + 1 = 31.
        Album album = PlaylistLoader.loadPlaylist(hls + "master.m3u8");
        assertEquals(1, album.getDiscs().size());
        assertSegments(hls, album.getDiscs().get(0).getTracks());
        assertEquals(31, album.computeDuration());

        Disc disc = PlaylistLoader.loadPlaylist(hls + "enc/index.m3u8").getDiscs().get(0);
        assertSegments(hls + "enc/", disc.getTracks());
        // the relative key address is fetched, and its 16 binary bytes are kept
        assertArrayEquals(IOUtils.toByteArray(new URL(hls + "enc/key.bin")), disc.getId().getBytes(StandardCharsets.ISO_8859_1));

        // after three calls that found no playlist, the fourth gives null and the count starts over
        PlaylistLoader.retryCount = 4;
        assertNull(PlaylistLoader.loadPlaylist(hls + "none.m3u8"));
        assertEquals(1, PlaylistLoader.retryCount);
    }

    /** Downloads the encrypted segments under the names the pack and extract calls look for. */
    private File download(Album album) throws Exception {
        File dir = folder.newFolder();
        for (Track track : album.getDiscs().get(0).getTracks()) {
            // Segments are saved under displayName, the name the pack and extract calls look up.
            FileUtils.copyURLToFile(new URL(track.getPath()), new File(dir, track.displayName()));
        }
        // The same Gson JSON of the album is written under both list names, so either call finds
        // its list.
        String list = new Gson().toJson(album);
        FileUtils.writeStringToFile(new File(dir, PlaylistLoader.packListName()), list, StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(dir, PlaylistLoader.extractListName()), list, StandardCharsets.UTF_8);
        return dir;
    }

    @Test
    public void encryptedSegmentsAreDecryptedJoinedAndWrittenBack() throws Exception {
        String url = hls + "enc/index.m3u8";
        // A null builder makes parsePlaylist fetch the playlist text from the URL.
        Album album = PlaylistLoader.parsePlaylist(url, null);
        List<Track> tracks = album.getDiscs().get(0).getTracks();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // The expected joined output is the unencrypted segments 0.ts to 3.ts concatenated in
        // order.
        for (int n = 0; n < tracks.size(); n++) {
            plain.write(IOUtils.toByteArray(new URL(hls + n + ".ts")));
        }

        File extracted = download(album);
        // Extraction decrypts each segment in place under its own name, so the last one then
        // equals the plain 3.ts.
        assertTrue(PlaylistLoader.extractPlaylistFiles(extracted.getPath(), "joined"));
        assertArrayEquals(IOUtils.toByteArray(new URL(hls + "3.ts")), Files.readAllBytes(new File(extracted, tracks.get(3).displayName()).toPath()));

        File packed = download(album);
        // Packing joins the decrypted segments into one file whose name starts with "joined" and
        // deletes the segments, which leaves two entries.
        assertTrue(PlaylistLoader.packPlaylistFiles(packed.getPath(), "joined"));
        File[] joined = packed.listFiles((dir, name) -> name.startsWith("joined"));
        assertEquals(1, joined.length);
        assertArrayEquals(plain.toByteArray(), Files.readAllBytes(joined[0].toPath()));
        // the segments are gone, the list is kept
        assertEquals(2, packed.list().length);
        assertTrue(new File(packed, PlaylistLoader.packListName()).exists());
    }

    @Test
    public void aWrittenPlaylistParsesBackDiscByDiscWithItsKeyOrNone() throws Exception {
        List<List<String>> lines = new ArrayList<>();
        for (String dir : new String[]{hls, hls + "enc/"}) {
            Album album = PlaylistLoader.parsePlaylist(dir + "index.m3u8", null);
            // Writes the album into the folder root as "written"; parsing that text back, with the
            // same base address for its relative names, gives the same disc ids and segments.
            File written = PlaylistLoader.writePlaylistFile(folder.getRoot(), "written", album);
            lines.add(Files.readAllLines(written.toPath()));
            Album back = PlaylistLoader.parsePlaylist(dir + "index.m3u8", new StringBuilder(FileUtils.readFileToString(written, StandardCharsets.UTF_8)));
            assertEquals(album.getDiscs().size(), back.getDiscs().size());
            for (int i = 0; i < album.getDiscs().size(); i++) {
                assertEquals(album.getDiscs().get(i).getId(), back.getDiscs().get(i).getId());
                assertSegments(dir, back.getDiscs().get(i).getTracks());
            }
        }
        // the same segments: the encrypted one has its key line, the plain one none
        assertEquals(lines.get(0).size() + 1, lines.get(1).size());
    }

    @Test
    public void aSegmentThatCannotBeDecryptedKeepsItsBytesAndFailsTheCall() throws Exception {
        File segment = folder.newFile();
        // The encrypted first segment is kept as the byte reference for the checks that follow.
        FileUtils.copyURLToFile(new URL(hls + "enc/0.ts"), segment);
        byte[] encrypted = Files.readAllBytes(segment.toPath());
        // a wrong key fails to decrypt and says so, and no key (none fetched) leaves the file as it was
        assertThrows(Exception.class, () -> PlaylistLoader.transformFile(segment, "0123456789abcdef", null));
        assertArrayEquals(encrypted, Files.readAllBytes(segment.toPath()));
        PlaylistLoader.transformFile(segment, "", null);
        assertArrayEquals(encrypted, Files.readAllBytes(segment.toPath()));

        // a download with a segment cut short is not reported as extracted
        Album album = PlaylistLoader.parsePlaylist(hls + "enc/index.m3u8", null);
        File cut = download(album);
        File first = new File(cut, album.getDiscs().get(0).getTracks().get(0).displayName());
        // Only the first 100 bytes of the segment are kept.
        Files.write(first.toPath(), Arrays.copyOf(Files.readAllBytes(first.toPath()), 100));
        // Extraction reports false when one segment cannot be decrypted.
        assertFalse(PlaylistLoader.extractPlaylistFiles(cut.getPath(), "joined"));
    }

    @Test
    public void helpersMergeDeleteFormatAndHash() throws Exception {
        // mergePath appends a relative name to the base; when the name starts with "/" and a
        // folder already at the end of the base, that folder is not doubled.
        assertEquals("http://h/a/b/c/1.ts", UrlUtil.mergePath("http://h/a/b/", "c/1.ts"));
        assertEquals("http://h/a/b/1.ts", UrlUtil.mergePath("http://h/a/b/", "/b/1.ts"));
        assertTrue(UrlUtil.isUrl("http://h/a/1.ts"));
        assertFalse(UrlUtil.isUrl("1.ts"));

        File dir = folder.newFolder();
        for (String name : new String[]{"out", "0.ts", PlaylistLoader.packListName()}) {
            new File(dir, name).createNewFile();
        }
        // Only 0.ts is removed: the named "out" file and the pack list both survive, leaving two
        // entries.
        assertTrue(PlaylistLoader.deleteFilesExcept(dir, "out"));
        assertEquals(2, dir.list().length);
        assertFalse(new File(dir, "0.ts").exists());
        File plain = folder.newFolder();
        new File(plain, "0.ts").createNewFile();
        new File(plain, "sub/inner").mkdirs();
        new File(plain, "sub/inner/1.ts").createNewFile();
        // Nested folders are removed too, and so is the root folder itself.
        assertTrue(PlaylistLoader.deleteRecursive(plain));
        assertFalse(plain.exists());

        // 1536 bytes is shown as 1.5 in a larger unit, while 512 stays in bytes.
        assertTrue(PlaylistLoader.formatSize(1536).contains("1.5"));
        assertTrue(PlaylistLoader.formatSize(512).contains("512"));
        // the same number in another unit
        assertNotEquals(PlaylistLoader.formatSize(2048), PlaylistLoader.formatSize(2L << 20));
        // A scale of 2 always keeps two decimals: 1.50 and 512.00.
        assertTrue(SizeUtil.formatSize(new BigDecimal(1536), 2).startsWith("1.50"));
        assertTrue(SizeUtil.formatSize(new BigDecimal(512), 2).startsWith("512.00"));
        // An empty Album and a DownloadInfo with no length both format to an empty string.
        assertEquals("", new Album().formatSize());
        assertEquals("", new DownloadInfo("k").formatLength());
        // DownloadInfo equality follows the key: two built with the same key are equal, while two
        // built with no key are not.
        assertEquals(new DownloadInfo("k"), new DownloadInfo("k"));
        assertNotEquals(new DownloadInfo(), new DownloadInfo());

        // Standard lowercase 32-character MD5 hex digests of "abc" and "a".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
        // The setters chain, and the values are read back through static getters, so the
        // configuration is held globally.
        DownloadConfig.create(RuntimeEnvironment.getApplication()).setFolder(dir.getPath()).setRetryCount(5).setTimeout(7000).setEnabled(true);
        // The cache file path is the configured folder, a separator, and the MD5 of the playlist
        // address.
        assertEquals(dir.getPath() + File.separator + Md5Util.md5(hls), PlaylistLoader.getCacheFilePath(hls));
        assertEquals(5, DownloadConfig.getRetryCount());
        assertEquals(7000, DownloadConfig.getTimeout());
        assertTrue(DownloadConfig.isEnabled());
    }
}
