/*
 * Loads a line-based playlist over HTTP, builds an Album of Discs holding Tracks from it, and
 * repackages the local files it names. loadPlaylist fetches a first list, picks the address of the
 * list to parse and passes it to parsePlaylist. parsePlaylist walks the lines: each disc marker
 * opens a Disc through parseEntry, which downloads a key with downloadString, and each track
 * marker adds a Track. packPlaylistFiles, packPlaylistListed and extractPlaylistFiles work on a
 * base folder, rewriting files in place through transformFile or joining them into one output
 * before pruning with deleteFilesExcept. Most text comes from decode slicing the shared
 * encodedChars table, and retryCount is static state that carries over between loadPlaylist calls.
 */
package app.playlist;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download.DownloadConfig;

import app.playlist.model.Album;
import app.playlist.model.Disc;
import app.playlist.model.Track;

import com.google.gson.Gson;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Holds only static members, so its settings and retryCount are shared by every caller in the
 * process.
 */
public class PlaylistLoader {

    /**
     * decode turns each entry into one char by XOR with a key and addresses pieces by start and
     * end index. Some ranges are read in more than one place: decode(405, 414, 8403) serves twice
     * in loadPlaylist, and decode(503, 511, 1556) serves both packPlaylistFiles and packListName.
     */
    private static short[] encodedChars = new short[]{(short) 3573, (short) 3475, (short) 3470, (short) 3458,
            (short) 3483, (short) 3557, (short) 3459, (short) 3548, (short) 2926, (short) 2824, (short) 2837,
            (short) 2841, (short) 2912, (short) 2837, (short) 2912, (short) 2843, (short) 2824, (short) 2847,
            (short) 2846, (short) 2820, (short) 2818, (short) 2819, (short) 2935, (short) 2942, (short) 2887,
            (short) 990, (short) 952, (short) 933, (short) 937, (short) 976, (short) 933,
            (short) 976, (short) 944, (short) 952, (short) 953, (short) 948,
            (short) 956, (short) 976, (short) 942, (short) 952, (short) 940, (short) 936,
            (short) 952, (short) 947, (short) 958, (short) 952, (short) 967, (short) 973, (short) 1015,
            (short) 7402, (short) 7308, (short) 7313, (short) 7325, (short) 7396, (short) 7313, (short) 7396,
            (short) 7325, (short) 7304, (short) 7323, (short) 7310, (short) 7308, (short) 7325, (short) 7309,
            (short) 7324, (short) 7323, (short) 7304, (short) 7325, (short) 7296, (short) 7302, (short) 7303,
            (short) 7411, (short) 7416, (short) 7418, (short) 7363, (short) 5369, (short) 5329, (short) 3886,
            (short) 3924, (short) 3915, (short) 3903, (short) 6271, (short) 6169, (short) 6148, (short) 6152,
            (short) 6257, (short) 6148, (short) 6257, (short) 6167, (short) 6169, (short) 6149, (short) 6246,
            (short) 6161, (short) 6169, (short) 6152, (short) 6164, (short) 6163, (short) 6168, (short) 6241,
            (short) 6161, (short) 6169, (short) 6152, (short) 6164, (short) 6163, (short) 6168, (short) 6256,
            (short) 6153, (short) 6158, (short) 6165, (short) 6241, (short) 6270, (short) 2405, (short) 2307,
            (short) 2334, (short) 2322, (short) 2411, (short) 2334, (short) 2411, (short) 2317, (short) 2307,
            (short) 2335, (short) 2428, (short) 2315, (short) 2307, (short) 2322, (short) 2318, (short) 2313,
            (short) 2306, (short) 2427, (short) 2311, (short) 2307, (short) 2325, (short) 2411, (short) 2423,
            (short) 2420, (short) 2430, (short) 2410, (short) 2323, (short) 2324, (short) 2319, (short) 2427,
            (short) 2404, (short) 3045, (short) 2947, (short) 2974, (short) 2962, (short) 2959, (short) 2952,
            (short) 2944, (short) 3068, (short) 3690, (short) 3660, (short) 1975, (short) 2001, (short) 1996,
            (short) 1984, (short) 1977, (short) 1996, (short) 1977, (short) 2001, (short) 2010, (short) 2000,
            (short) 2008, (short) 2013, (short) 1991, (short) 1984, (short) 7358, (short) 7349, (short) 7338,
            (short) 7421, (short) 7355, (short) 7388, (short) 7385, (short) 4198, (short) 4205, (short) 4211,
            (short) 4133, (short) 4195, (short) 4110, (short) 4097, (short) 4745, (short) 4738, (short) 4765,
            (short) 4810, (short) 4748, (short) 4833, (short) 4846, (short) 8708, (short) 8719, (short) 8721,
            (short) 8775, (short) 8705, (short) 8810, (short) 8803, (short) 1441, (short) 1450, (short) 1461,
            (short) 1506, (short) 1444, (short) 1487, (short) 1478, (short) 4252, (short) 4317, (short) 4249,
            (short) 4347, (short) 8900, (short) 2560, (short) 2627, (short) 2589, (short) 2651, (short) 2582,
            (short) 1445, (short) 1469, (short) 1436, (short) 1409, (short) 1412, (short) 1435, (short) 2280,
            (short) 8496, (short) 8563, (short) 8493, (short) 8555, (short) 8486, (short) -25760,
            (short) -31357, (short) 27632, (short) 27111, (short) 27468, (short) 3162, (short) 16720,
            (short) 23314, (short) 29024, (short) 28944, (short) 9834, (short) 30483, (short) 30563, (short) 8217,
            (short) 5939, (short) 5889, (short) 6182, (short) 6182, (short) 6182, (short) 6182, (short) 6182,
            (short) 6182, (short) 6182, (short) 6182, (short) 6182, (short) 6182, (short) 4825, (short) 4799,
            (short) 4770, (short) 4782, (short) 4823, (short) 4770, (short) 4823, (short) 4785,
            (short) 4799, (short) 4771, (short) 7658, (short) 7564, (short) 7569, (short) 7581, (short) 7552,
            (short) 7559, (short) 7567, (short) 9907, (short) 9889, (short) 9895, (short) 9891, (short) 9910,
            (short) 9888, (short) 9893, (short) 24539, (short) 32667, (short) 3558, (short) 8693, (short) 8680,
            (short) 8676, (short) 8605, (short) 8680, (short) 8605, (short) 8693, (short) 8702, (short) 8692,
            (short) 8700, (short) 8697, (short) 8675, (short) 8676, (short) 4134, (short) 4142, (short) 4159,
            (short) 4131, (short) 4132, (short) 4143, (short) 5516, (short) 5525, (short) 5513, (short) 5512,
            (short) 8086, (short) 8085, (short) 8089, (short) 8091, (short) 8086, (short) 6043, (short) 6018,
            (short) 6046, (short) 6047, (short) 6111, (short) 6021, (short) 6025, (short) 6021, (short) 3079,
            (short) 3165, (short) 3162, (short) 5477, (short) 5482, (short) 5487, (short) 5478, (short) 5421,
            (short) 5478, (short) 5499, (short) 5482, (short) 5488, (short) 5495, (short) 5488, (short) 5419,
            (short) 5418, (short) 5433, (short) 4352, (short) 4376, (short) 4409, (short) 4388, (short) 4385,
            (short) 4414, (short) -27610, (short) 19949, (short) 26969, (short) 31405, (short) 31923, (short) 8166,
            (short) 7326, (short) 7322, (short) 7308, (short) -20492, (short) 16775, (short) 9787, (short) -23040,
            (short) 17377, (short) 9773, (short) 32269, (short) 32567, (short) -8683, (short) 5017, (short) 5671,
            (short) 5679, (short) 5694, (short) 5666, (short) 5669, (short) 5678, (short) 658, (short) 8257,
            (short) 8262, (short) 8285, (short) 2444, (short) 2451, (short) 6385, (short) 32500, (short) 31593,
            (short) 28303, (short) 6240, (short) 6254, (short) 6258, (short) 6193, (short) 6846, (short) 6822,
            (short) 6791, (short) 6810, (short) 6815, (short) 6784, (short) 6480, (short) 6527, (short) 6439,
            (short) 8805, (short) 8801, (short) 8823, (short) 8713, (short) 8725, (short) 8726, (short) 8732,
            (short) 2646, (short) 2608, (short) 2605, (short) 2593, (short) 2616, (short) 2630, (short) 2592,
            (short) 7356, (short) 7328, (short) 7328, (short) 7332, (short) 2358, (short) 2346, (short) 2346,
            (short) 2350, (short) 2349, (short) 8336, (short) 8380, (short) 8381, (short) 8359, (short) 8374,
            (short) 8381, (short) 8359, (short) 28393, (short) 8410, (short) 3488, (short) 3512, (short) 3481,
            (short) 3460, (short) 3457, (short) 3486, (short) 9035, (short) 9036, (short) 9042, (short) 27908,
            (short) 9015, (short) 9688, (short) 9706, (short) 9630, (short) 9720, (short) 9701, (short) 9705,
            (short) 9616, (short) 9701, (short) 9616, (short) 9718, (short) 9720, (short) 9700, (short) 1555,
            (short) 1653, (short) 1640, (short) 1636, (short) 1657, (short) 1662, (short) 1654, (short) 5697,
            (short) 5634, (short) 5724, (short) 5658, (short) 5719, (short) 6764, (short) 31329, (short) 20122,
            (short) 28411, (short) 7456, (short) 7470, (short) 7474, (short) -30283, (short) 32494, (short) -7606,
            (short) 5061, (short) 5062, (short) 5066, (short) 5064, (short) 5061, (short) 4999, (short) 5060,
            (short) 5018, (short) 5084, (short) 5009, (short) 871, (short) 829, (short) 826, (short) 9887,
            (short) 9863, (short) 9894, (short) 9915, (short) 9918, (short) 9889, (short) 3102, (short) 3102,
            (short) 3102, (short) 3102, (short) 3102, (short) 3102, (short) 3102, (short) 3102, (short) 7197,
            (short) 6044, (short) 6020, (short) 6053, (short) 6072, (short) 6077, (short) 6050, (short) 31280,
            (short) -32228, (short) 21117, (short) -27307, (short) 25102, (short) -28570, (short) -30082, (short) -342,
            (short) 418, (short) 682, (short) 1662, (short) 1639, (short) 1659, (short) 1658, (short) 1594, (short) 1632,
            (short) 1644, (short) 1632, (short) 7769, (short) 7683, (short) 7684, (short) 3458, (short) 3469,
            (short) 3464, (short) 3457, (short) 3530, (short) 3457, (short) 3484, (short) 3469, (short) 3479,
            (short) 3472, (short) 3479, (short) 3532, (short) 3533, (short) 3550, (short) 1898, (short) 1906,
            (short) 1875, (short) 1870, (short) 1867, (short) 1876, (short) -29510, (short) 21873, (short) 29125,
            (short) 25137, (short) 25647, (short) 1914, (short) 6664, (short) 6668, (short) 6682, (short) 24138,
            (short) 21556, (short) 20942, (short) 26706, (short) 2670, (short) -30123, (short) 28596, (short) 2680,
            (short) 31239, (short) 31549, (short) -9697, (short) 3414, (short) 3403, (short) 3414, (short) 3395,
            (short) 3404, (short) 3340, (short) 3407, (short) 3397, (short) 3414, (short) 3412, (short) 3340,
            (short) 3393, (short) 3405, (short) 3407, (short) 1786, (short) 1741, (short) 1742, (short) 1741,
            (short) 1754, (short) 1741, (short) 1754, (short) 7000, (short) 6927, (short) 6927, (short) 6927,
            (short) 6998, (short) 6933, (short) 6943, (short) 6924, (short) 6926, (short) 6998, (short) 6939,
            (short) 6935, (short) 6933, (short) 4190, (short) 4216, (short) 4206, (short) 4217, (short) 4134,
            (short) 4170, (short) 4204, (short) 4206, (short) 4197, (short) 4223, (short) 2540, (short) 2492,
            (short) 2485, (short) 2488, (short) 2468, (short) 2467, (short) 2466, (short) 2529, (short) 2494,
            (short) 2473, (short) 2493, (short) 2489, (short) 2473, (short) 2495, (short) 2488, (short) 2495,
            (short) 2531, (short) 2558, (short) 2530, (short) 2558, (short) 2552, (short) 2530, (short) 2556,
            (short) 3961, (short) 7697, (short) 7709, (short) 7701, (short) 7698, (short) 3078, (short) 3102,
            (short) 3135, (short) 3106, (short) 3111, (short) 3128};

    /**
     * Number of attempts downloadString makes before it gives up and returns an empty builder;
     * zero or less means no attempt at all.
     */
    public static int maxRetries = 30;
    /**
     * Cast to int and used by downloadString as both the connect and the read timeout; fetchString
     * sets no timeouts.
     */
    public static long timeoutMillis = 3000L;

    /**
     * Static initialisers run in source order, so this decode call works only because encodedChars
     * is declared above it.
     */
    public static String defaultValue = decode(626, 632, 3147);
    /**
     * Each entry is added to every downloadString request, with the value taken through toString;
     * a null value throws inside the try, so that attempt counts as failed. fetchString does not
     * send these.
     */
    public static Map<String, Object> requestHeaders = new HashMap();

    public static boolean enabled = false;
    public static byte[] buffer = new byte[16];
    /**
     * Starts at 1. Each loadPlaylist call whose first fetch lacks the marker raises it by one, up
     * to 4; the next such call resets it to 1 and returns null. With a server that never sends the
     * marker, calls one to three fetch a fallback address and call four returns null. The count is
     * not reset when the marker is found.
     */
    public static int retryCount = 1;

    /**
     * Binary units: 1024, 1048576 and 1073741824 as floats, all exactly representable, used as the
     * thresholds in formatSize.
     */
    public static float kilobyte = 1024f;
    public static float megabyte = kilobyte * 1024f;
    public static float gigabyte = megabyte * 1024f;

    /**
     * Builds an Album from playlist text, fetching url itself when content is null or empty.
     * Fetched text whose trimmed end matches a fixed suffix is treated as a list of lists, and the
     * line found by findLineEndingWith is resolved and fetched in its place.
     */
    public static Album parsePlaylist(String url, StringBuilder content) {
        String urlStr = url;
        String TAG = decode(210, 216, 1512);
        Log.d(TAG, "" + url);
        // The album id comes from the address as given, so it stays the same even when a second
        // list is fetched below.
        String baseUrl = UrlUtil.normalizeUrl(url);
        StringBuilder response = content;
        // Everything up to and including the last occurrence of this one char is taken as the
        // directory of an address; if the char is absent, lastIndexOf gives -1 and the prefix is
        // empty.
        String separator = decode(216, 217, 2247);
        // fetchString never returns null; a failed fetch leaves an empty or partial text.
        if (content == null || TextUtils.isEmpty(content.toString())) {
            response = fetchString(url);
            if (response.toString().trim().endsWith(decode(217, 222, 8478))) {
                Log.d(TAG, decode(222, 228, 3168) + response);
                // If no line ends with findLineEndingWith's suffix, the empty string is what gets
                // merged with the directory.
                urlStr = UrlUtil.mergePath(url.substring(0, url.lastIndexOf(separator) + 1), findLineEndingWith(response.toString()));
                Log.d(TAG, decode(228, 233, 9808) + urlStr);
                // urlStr now points at the second list, so prefixUrl below, and with it every
                // relative track path, resolves against that list's directory.
                response = fetchString(urlStr);
            }
        }
        Album album = new Album();
        album.setId(baseUrl);
        Log.d(TAG, decode(233, 236, 8227) + response);
        // An empty text still splits into one empty line, which matches no marker, so the album
        // gets no discs.
        String[] lines = response.toString().split(decode(236, 238, 5999));
        String prefixUrl = urlStr.substring(0, urlStr.lastIndexOf(separator) + 1);
        // Counts disc marker lines. At the first marker nothing is stored and trackList is not
        // reset, so tracks listed before any marker end up in the first parsed disc: with lines
        // T1, D1, T2, D2, disc D1 is stored with T1 and T2.
        int discCount = 0;
        List<Disc> discList = new ArrayList();
        List<Track> trackList = new ArrayList();
        Disc currentDisc = new Disc();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            Log.d(TAG, decode(238, 248, 6229) + line);
            if (line.contains(decode(248, 258, 4858))) {
                // The disc being closed gets the tracks collected since the previous marker. A
                // disc is stored only at the next marker or at a closing marker line, so without a
                // closing line the last disc is not added.
                if (discCount > 0) {
                    currentDisc.setTracks(trackList);
                    discList.add(currentDisc);
                    album.setDiscs(discList);
                    trackList = new ArrayList();
                }
                // a relative key address resolves against the playlist's directory, as tracks do
                currentDisc = parseEntry(prefixUrl, line);
                discCount++;
            } else if (line.contains(decode(258, 265, 7625))) {
                // the entry's path is on the following line
                String path = lines[i + 1];
                // The last match wins, and a line with no match keeps rating 0. A first group that
                // is not a float makes Float.parseFloat throw out of parsePlaylist.
                Pattern pattern = Pattern.compile(decode(265, 272, 9865));
                Matcher matcher = pattern.matcher(line);
                float rating = 0.0f;
                while (matcher.find()) {
                    rating = Float.parseFloat(matcher.group(1));
                }
                // Only paths that are not addresses are joined to the directory of the list
                // actually parsed.
                if (!UrlUtil.isUrl(path)) {
                    path = UrlUtil.mergePath(prefixUrl, path);
                }
                Track track = new Track(path, rating);
                trackList.add(track);
                // Skips the path line so it is never tested as a marker itself.
                i++;
                Log.d(TAG, decode(272, 275, 3548) + track);
            }
            // Checked with a separate if, so a line already handled as a disc or track marker is
            // still tested here; after the track branch, line is still the marker line, not the
            // path.
            if (line.contains(decode(275, 288, 8624))) {
                // With no disc marker seen, a fresh Disc with a fixed path receives every track
                // collected so far.
                if (discCount == 0) {
                    currentDisc = new Disc();
                    currentDisc.setPath(decode(288, 294, 4203));
                }
                // A second closing line adds the same disc object to the list again.
                currentDisc.setTracks(trackList);
                discList.add(currentDisc);
                album.setDiscs(discList);
            }
        }
        return album;
    }

    public static String getCacheFilePath(String url) {
        // The same url always maps to the same file name under the default download folder.
        return DownloadConfig.getDefaultPath() + File.separator + Md5Util.md5(url);
    }

    /**
     * Fetches url, finds the address of the list to parse and hands it to parsePlaylist. Returns
     * null only when retryCount has reached 4.
     */
    public static Album loadPlaylist(String url) {
        String sourceUrl;
        String targetUrl = url;
        // Only this first fetch is checked for the marker; the fallback fetch below is used
        // without checking.
        StringBuilder content = fetchString(url);
        if (!content.toString().contains(decode(389, 396, 2677))) {
            if (retryCount < 4) {
                // Every occurrence of one fixed text in url is swapped for another before the one
                // retry this call makes.
                targetUrl = url.replace(decode(396, 400, 7380), decode(400, 405, 2398));
                retryCount++;
                content = fetchString(targetUrl);
            } else {
                if (retryCount >= 4) {
                    retryCount = 1;
                    return null;
                }
            }
        }
        // Joins a fixed label with the current retryCount for the log line below.
        String TAG = decode(405, 414, 8403) + retryCount;
        String TAG2 = decode(414, 420, 3565);
        Log.d(TAG2, TAG);
        Log.d(TAG2, decode(405, 414, 8403) + content);
        Log.d(TAG2, decode(420, 425, 9022) + targetUrl);
        String[] lines = content.toString().split(decode(425, 427, 9604));
        int i = 0;
        int lineCount = lines.length;
        String sourceUrl2 = "";
        // Scans lines in order. A line with either of the first two markers means the fetched text
        // is already the list to parse; otherwise the first line with the third marker names that
        // list, and lines with none of them are skipped.
        while (i < lineCount) {
            String str = lines[i];
            if (!str.contains(decode(427, 437, 9661)) && !str.contains(decode(437, 444, 1584))) {
                if (str.contains(decode(444, 449, 5743))) {
                    // An absolute address goes straight to parsePlaylist, skipping the
                    // empty-address check further down.
                    if (UrlUtil.isUrl(str)) {
                        return parsePlaylist(str, null);
                    }
                    String resolveChar = decode(449, 450, 6723);
                    // The relative line is joined to the directory of targetUrl, which may be the
                    // fallback address, after one leading separator char is dropped.
                    String sourceUrl3 = targetUrl.substring(0, targetUrl.lastIndexOf(resolveChar) + 1);
                    if (str.startsWith(resolveChar)) {
                        str = str.replaceFirst(resolveChar, "");
                    }
                    sourceUrl2 = UrlUtil.mergePath(sourceUrl3, str);
                    break;
                }
                i++;
            } else {
                // the current address is used as it is
                sourceUrl2 = targetUrl;
                break;
            }
        }
        // When no line matched, sourceUrl stays empty; that is logged, and parsePlaylist is still
        // called with the empty string.
        sourceUrl = sourceUrl2;
        if (TextUtils.isEmpty(sourceUrl)) {
            Log.d(TAG2, decode(450, 459, 7499));
        }
        return parsePlaylist(sourceUrl, null);
    }

    public static StringBuilder downloadString(String url) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection urlConnection = null;
        // Attempts run one after another with no pause; the first one that reads the whole body
        // returns.
        for (int attempt = 1; attempt <= maxRetries; attempt++) {
            // a failed attempt leaves nothing for the next one
            result.setLength(0);
            try {
                URL targetUrl = new URL(url);
                // Prints the address and a fixed text to standard output on every attempt, beside
                // the Log call made on failure.
                System.out.println(targetUrl);
                System.out.println(decode(478, 486, 3199));
                // The connection is replaced on each attempt, and the finally block disconnects it
                // whether the attempt succeeded or failed.
                urlConnection = (HttpURLConnection) targetUrl.openConnection();
                urlConnection.setConnectTimeout((int) timeoutMillis);
                urlConnection.setReadTimeout((int) timeoutMillis);
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                // Sends every entry of the shared requestHeaders, added rather than set, so a name
                // already present gains another value.
                for (Map.Entry<String, Object> entry : requestHeaders.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue().toString();
                    urlConnection.addRequestProperty(key, value);
                }
                InputStream inputStream = urlConnection.getInputStream();
                // Each byte becomes one char (ISO-8859-1), so a binary key keeps its bytes, unlike
                // fetchString, which reads UTF-8 lines.
                result.append(new String(IOUtils.toByteArray(inputStream), StandardCharsets.ISO_8859_1));
                inputStream.close();
                return result;
            } catch (Exception e) {
                // Logs the attempt number, the address and the exception message, then the loop
                // moves to the next attempt.
                Log.d(decode(487, 493, 6097), decode(493, 494, 284) + attempt + decode(494, 502, 427) + url + decode(502, 503, 675) + e.getMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        // Reached only when every attempt failed; result is then empty because each attempt
        // cleared it first.
        return result;
    }

    /**
     * Makes a single attempt with the platform's default timeouts and none of requestHeaders. On
     * IOException, including a malformed address, it prints the trace and returns whatever lines
     * were read.
     */
    public static StringBuilder fetchString(String urlString) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only addresses that contain a fixed text get the two extra fixed request headers.
            if (url.toString().contains(decode(554, 568, 3362))) {
                connection.setRequestProperty(decode(568, 575, 1704), decode(575, 588, 7032));
                connection.setRequestProperty(decode(588, 598, 4107), decode(598, 621, 2508));
            }
            InputStream inputStream = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            while (true) {
                // readLine strips either line ending, and each line is followed by the same single
                // char, so the text uses one line separator whatever the server sent.
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append(decode(621, 622, 3955));
            }
            bufferedReader.close();
            reader.close();
            inputStream.close();
            // Logs the whole body at error level on every successful fetch.
            Log.e(decode(622, 626, 7772), stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder;
    }

    /**
     * The array length comes from available() on a fresh stream, and one read call fills it; the
     * number of bytes read is not checked.
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        FileInputStream inputStream = new FileInputStream(file);
        int available = inputStream.available();
        byte[] bytes = new byte[available];
        inputStream.read(bytes);
        inputStream.close();
        return bytes;
    }

    /**
     * Rewrites sourceFile in place with the output of CryptoUtil.decryptWithIv keyed by password,
     * with iv as the vector. packPlaylistFiles and extractPlaylistFiles pass the disc id and artist.
     * Any failure is printed and thrown on, so those callers return false.
     */
    public static void transformFile(File sourceFile, String password, String iv) throws Exception {
        try {
            InputStream inputStream = new FileInputStream(sourceFile);
            // length, from available(), is how many bytes go to decryptWithIv, and how many are
            // written back when it returns null.
            int length = inputStream.available();
            byte[] buffer = readFileBytes(sourceFile.getAbsolutePath());
            inputStream.read(buffer);
            inputStream.close();
            // A playlist without an IV keeps the zero vector.
            byte[] decrypted = CryptoUtil.decryptWithIv(buffer, length, password, iv == null ? "" : iv, decode(382, 389, 8740));
            // Opening the file for output truncates it, which is why the whole content is read
            // into buffer first.
            FileOutputStream outputStream = new FileOutputStream(new File(sourceFile.getAbsolutePath()));
            if (decrypted == null) {
                // A null result writes the original bytes back, leaving the file's content as it
                // was.
                outputStream.write(buffer, 0, length);
            } else {
                outputStream.write(decrypted);
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Builds a Disc from one disc marker line. The line is split into parts on a single char, and
     * each part is matched against three markers; else-if means a part that matches the first
     * marker is not tested for the others. A later part overwrites an earlier one of the same
     * kind. Each value is the text after the first one-char separator, with limit 2 keeping any
     * later separators in it; a matching part with no separator throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Disc parseEntry(String url, String section) {
        Disc disc = new Disc();
        String[] lines = section.split(decode(352, 353, 5045));
        String keyUri = "";
        for (String data : lines) {
            if (data.contains(decode(353, 359, 5738))) {
                String input = data;
                String[] split = input.split(decode(359, 360, 687), 2);
                String body = split[1];
                disc.setPath(body);
            } else if (data.contains(decode(360, 363, 8212))) {
                keyUri = data.split(decode(359, 360, 687), 2)[1];
                // The key address is kept both as the title and in keyUri, which decides below
                // whether a key is fetched.
                disc.setTitle(keyUri);
            } else if (data.contains(decode(363, 365, 2501))) {
                String artist = data.split(decode(359, 360, 687), 2)[1];
                disc.setArtist(artist);
            }
        }
        // The key is fetched only when a key address was found; otherwise the id is left unset.
        if (!TextUtils.isEmpty(keyUri)) {
            // Every occurrence of one char is removed from the address before it is resolved.
            String keyPath = keyUri.replace(decode(365, 366, 6355), "");
            Log.d(decode(373, 379, 6899), decode(366, 373, 6155) + keyPath);
            // the resolved address is the one requested
            String keyUrl = (UrlUtil.isUrl(keyPath) ? keyPath : UrlUtil.mergePath(url, keyPath)).replaceAll(decode(379, 382, 6412), "");
            // The body, one char per byte, becomes the id. The pack and extract methods pass that
            // id to transformFile as the password, and the artist read above as the vector.
            String key = downloadString(keyUrl).toString();
            // If every download attempt fails, the id is the empty string rather than null, so
            // writePlaylistFile still writes a key line for this disc.
            disc.setId(key);
        }
        return disc;
    }

    /**
     * Opening the output file before the JSON list is read creates or truncates it even when the
     * list is missing. A FileNotFoundException from that open is rethrown unchecked, while any
     * later failure returns false.
     */
    public static boolean packPlaylistFiles(String basePath, String listFileName) {
        long startTime = System.currentTimeMillis();
        String listPath = basePath + File.separator + decode(503, 511, 1556);
        String TAG = decode(528, 534, 1831);
        String outputFile = listFileName + decode(511, 514, 7799);
        String outputPath = basePath + File.separator + outputFile;
        try {
            FileOutputStream fos = new FileOutputStream(outputPath);
            File jsonFile = new File(listPath);
            Log.d(TAG, decode(514, 528, 3556) + jsonFile.exists());
            try {
                String jsonContent = FileUtils.readFileToString(jsonFile, StandardCharsets.UTF_8);
                Log.d(TAG, decode(534, 540, 1857) + jsonContent);
                Album album = new Gson().fromJson(jsonContent, Album.class);
                // Only discs with three or more tracks are copied, in list order and track order,
                // into the single output stream.
                for (Disc disc : album.getDiscs()) {
                    Log.d(TAG, disc.getPath());
                    if (disc.getTracks().size() > 2) {
                        for (Track track : disc.getTracks()) {
                            String path = track.displayName();
                            // Names whose canonical path leads outside basePath come back null and
                            // are skipped.
                            File file = fileInBase(basePath, path);
                            if (file == null) {
                                continue;
                            }
                            // A disc whose path contains a fixed text has each file rewritten in
                            // place before its bytes are appended.
                            if (disc.getPath().contains(decode(540, 543, 6729))) {
                                transformFile(file, disc.getId(), disc.getArtist());
                            }
                            if (file.isFile() && file.exists()) {
                                try (InputStream in = new FileInputStream(file)) { IOUtils.copy(in, fos); }
                            }
                        }
                    }
                }
                fos.close();
                long elapsedTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, decode(543, 551, 2626) + elapsedTime);
                // The result comes from deleteFilesExcept, which always returns true for a folder,
                // so a true here does not show that any file was deleted.
                return deleteFilesExcept(new File(basePath), outputFile);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, decode(551, 554, 9477) + e.getMessage());
                return false;
            }
        } catch (FileNotFoundException e2) {
            // sneakyThrow throws, so this return only lets the code compile; callers receive the
            // FileNotFoundException even though none is declared.
            throw sneakyThrow(e2);
        }
    }

    /**
     * Joins the files named by a plain-text list under basePath into one output and prunes the
     * folder; unlike packPlaylistFiles, nothing is transformed and IOExceptions leave the method.
     */
    public static boolean packPlaylistListed(String basePath, String listFileName) throws IOException {
        String listPath = basePath + File.separator + decode(459, 469, 5033);
        String TAG = decode(472, 478, 9938);
        // One suffix both picks the list lines to copy and ends the output name, so the output
        // file's name ends the same way the inputs' names do.
        String suffix = decode(469, 472, 841);
        String outputFile = listFileName + suffix;
        String outputPath = basePath + File.separator + outputFile;
        Log.d(TAG, listPath);
        BufferedReader reader = new BufferedReader(new FileReader(listPath));
        List<String> fileList = new ArrayList<>();
        while (true) {
            String line = reader.readLine();
            if (line != null) {
                if (line.endsWith(suffix)) {
                    // Lines are kept in list order, and a repeated line is copied twice.
                    fileList.add(line);
                }
            } else {
                reader.close();
                FileOutputStream fos = new FileOutputStream(new File(outputPath));
                for (String filePath : fileList) {
                    File file = fileInBase(basePath, filePath);
                    if (file != null && file.isFile() && file.exists()) {
                        try (InputStream in = new FileInputStream(file)) { IOUtils.copy(in, fos); }
                    }
                }
                fos.close();
                // The list file itself is deleted here unless its name contains one of the two
                // texts that deleteFilesExcept keeps.
                return deleteFilesExcept(new File(basePath), outputFile);
            }
        }
    }

    /**
     * A file is deleted and the result of that delete is returned. In a folder, each child is
     * visited unless its name equals exceptFilename or contains either of two fixed texts. The
     * recursion passes null, so exceptFilename is honoured only at the top level, while the two
     * texts protect names at every depth. Folders themselves are never deleted, only emptied, and
     * a folder always returns true whatever happens to its children.
     */
    public static boolean deleteFilesExcept(File target, String exceptFilename) {
        if (!target.exists()) {
            return true;
        }
        if (target.isFile()) {
            return target.delete();
        }
        if (!target.isDirectory()) {
            return true;
        }
        File[] children = target.listFiles();
        for (File child : children) {
            if (TextUtils.isEmpty(exceptFilename) || !exceptFilename.equals(child.getName())) {
                if (!child.getName().contains(decode(294, 298, 5606)) && !child.getName().contains(decode(298, 303, 8186))) {
                    deleteFilesExcept(child, null);
                }
            }
        }
        return true;
    }

    /**
     * Unlike deleteFilesExcept, this also deletes target, with each child folder deleted the same
     * way, so no name is kept.
     */
    public static boolean deleteRecursive(File target) {
        if (!target.exists()) {
            return true;
        }
        if (target.isFile()) {
            return target.delete();
        }
        if (!target.isDirectory()) {
            return true;
        }
        File[] children = target.listFiles();
        // Failures on children are ignored here, but any child left behind makes the final delete
        // of this folder fail and return false.
        for (File child : children) {
            deleteRecursive(child);
        }
        return target.delete();
    }

    /**
     * Picks the largest unit the count reaches and formats the float quotient. Above 100 units,
     * megabytes and kilobytes use a different template. For example, 1536 bytes is 1.5 kilobytes
     * and uses the second kilobyte template, while 150 × 1048576 bytes is 150 megabytes and uses
     * the first. Exactly 100.0 takes the second template, and counts below 1024, negatives
     * included, are formatted as a whole number.
     */
    public static String formatSize(long byteCount) {
        if (((float) byteCount) >= gigabyte) {
            return String.format(decode(165, 172, 7323), Float.valueOf(((float) byteCount) / gigabyte));
        }
        if (((float) byteCount) >= megabyte) {
            float result = ((float) byteCount) / megabyte;
            return String.format(result > 100.0f ? decode(172, 179, 4163) : decode(179, 186, 4780), Float.valueOf(result));
        } else if (((float) byteCount) >= kilobyte) {
            float result2 = ((float) byteCount) / kilobyte;
            return String.format(result2 > 100.0f ? decode(186, 193, 8737) : decode(193, 200, 1412), Float.valueOf(result2));
        } else {
            return String.format(decode(200, 204, 4281), Long.valueOf(byteCount));
        }
    }

    /**
     * Returns the first line whose end matches a fixed suffix, or the empty string when no line
     * does.
     */
    public static String findLineEndingWith(String input) {
        String[] lines = input.split(decode(204, 205, 8910));
        String targetSuffix = decode(205, 210, 2606);
        for (String str : lines) {
            if (str.endsWith(targetSuffix)) {
                return str;
            }
        }
        return "";
    }

    /** The name of the JSON list packPlaylistFiles reads under its base path. */
    public static String packListName() { return decode(503, 511, 1556); }

    /** The name of the plain-text list packPlaylistListed reads under its base path. */
    public static String listedName() { return decode(459, 469, 5033); }

    /** The name of the JSON list extractPlaylistFiles reads under its base path. */
    public static String extractListName() { return decode(303, 311, 6129); }

    public static void writeBytes(byte[] data, String path) throws IOException {
        // Creates or truncates the file at path and writes all of data.
        File file = new File(path);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data);
        fos.flush();
        fos.close();
    }

    public static File writePlaylistFile(File targetFile, String filename, Album album) throws IOException {
        // Passes null for desFile; the four-argument form reads only targetFile, filename and
        // album.
        return writePlaylistFile(targetFile, filename, album, null);
    }

    /**
     * Overwrites filename inside targetFile. It writes a fixed header, then for each disc with a
     * key a line using one of two templates depending on whether the disc path is empty. Each
     * track then gets its rating text, its path and a platform line separator, and a fixed footer
     * closes the file.
     */
    public static File writePlaylistFile(File targetFile, String filename, Album album, String desFile) throws IOException {
        // Opening with append set to false truncates any file of the same name.
        File file = new File(targetFile, filename);
        BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
        writer.write(decode(0, 8, 3542));
        writer.write(decode(8, 25, 2893));
        writer.write(decode(25, 49, 1021));
        writer.write(decode(49, 74, 7369));
        for (Disc disc : album.getDiscs()) {
            String nextLine = decode(74, 76, 5339);
            // Only a disc with a non-null id gets a key line; discs from parseEntry have an id
            // only when a key address was found.
            if (disc.getId() != null) {
                if (TextUtils.isEmpty(disc.getPath())) {
                    // Title and id are joined by the same fixed text in both templates, and the
                    // line ends with the two-char nextLine.
                    writer.write(decode(80, 110, 6236) + disc.getTitle() + decode(76, 80, 3842) + disc.getId() + nextLine);
                } else {
                    writer.write(decode(110, 141, 2374) + disc.getTitle() + decode(76, 80, 3842) + disc.getId() + nextLine);
                }
            }
            for (Track track : disc.getTracks()) {
                // The rating is written through string concatenation of a float, so 0 comes out as
                // 0.0.
                writer.write(decode(141, 149, 3014) + track.getRating() + decode(149, 151, 3654));
                writer.write(track.getPath());
                writer.newLine();
            }
        }
        writer.write(decode(151, 165, 1940));
        writer.flush();
        writer.close();
        return file;
    }

    /**
     * Rewrites in place, through transformFile, every track file of each disc whose path contains
     * a fixed text, with no track-count threshold and no joining or deleting. Any failure,
     * including a missing list file, is logged and returns false; files rewritten before the
     * failure stay rewritten.
     */
    public static boolean extractPlaylistFiles(String basePath, String listFileName) {
        long startTime = System.currentTimeMillis();
        String listPath = basePath + File.separator + decode(303, 311, 6129);
        String TAG = decode(328, 334, 4429);
        String outputFile = listFileName + decode(311, 314, 3113);
        File jsonFile = new File(listPath);
        Log.d(TAG, decode(314, 328, 5379) + jsonFile.exists());
        try {
            String jsonContent = FileUtils.readFileToString(jsonFile, StandardCharsets.UTF_8);
            Log.d(TAG, decode(334, 340, 8157) + jsonContent);
            Album album = new Gson().fromJson(jsonContent, Album.class);
            for (Disc disc : album.getDiscs()) {
                Log.d(TAG, disc.getPath());
                if (disc.getPath().contains(decode(340, 343, 7391))) {
                    for (Track track : disc.getTracks()) {
                        // Names that resolve outside basePath are skipped, as in
                        // packPlaylistFiles.
                        File file = fileInBase(basePath, track.displayName());
                        if (file != null) {
                            transformFile(file, disc.getId(), disc.getArtist());
                        }
                    }
                }
            }
            long elapsedTime = System.currentTimeMillis() - startTime;
            Log.d(TAG, decode(343, 349, 9751) + elapsedTime);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, decode(349, 352, 8463) + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the uncanonicalised file only when its canonical path lies strictly inside the
     * canonical base. With basePath /data/x, the name ../y resolves to /data/y and gives null; the
     * trailing separator on the prefix also stops /data/xy from matching, and an empty name
     * resolves to /data/x itself and gives null.
     */
    private static File fileInBase(String basePath, String name) throws IOException {
        File base = new File(basePath + File.separator).getCanonicalFile();
        File file = new File(basePath + File.separator + name);
        String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
        return file.getCanonicalPath().startsWith(prefix) ? file : null;
    }

    /**
     * size is the end index, not a length, so the result has size minus offset chars; decode(359,
     * 360, 687) yields one char. Each short is widened to int, XORed with key, and its low 16 bits
     * become the char. An end index below offset makes the array size negative and throws.
     */
    private static String decode(int offset, int size, int key) {
        char[] result = new char[size - offset];
        for (int i = 0; i < size - offset; i++) {
            result[i] = (char) (encodedChars[offset + i] ^ key);
        }
        return new String(result);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception leaves unchanged and unwrapped; the
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
