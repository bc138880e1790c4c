package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stands in for the app's server (the real one can't be had). Every answer is computed from the
 * videos of a data file (stubs/vod-data.json), the start configuration from the file vod-start.json
 * beside it. The API answers in the envelope {"code", "msg", "data"}; its parameters come as a
 * query or as a POST form.
 * <pre>
 * api/app/start                    the start configuration: the ads with their content and status
 * api/home/cards?page=P            one card a type: page P of its videos by score, 6 a page
 * api/home/rows                    one scroller row a type: its videos by hits
 * api/vod/rank?type=T&order=F&page=P   videos of type T (0: all), highest field F first (hits), 10 a page
 * api/vod/detail?id=I              the video I; code 404 when there is none
 * api/vod/recommend?id=I&type=K    K 0: other videos of its type, 1: other videos sharing an actor
 * pic/NAME                         a placeholder PNG picture coloured from NAME
 * A parameter or field that is not a number gives HTTP 400 with the envelope (code 400).
 * hls/I/E/master.m3u8              episode E of video I: a master playlist of index.m3u8 and enc/index.m3u8
 * hls/I/E/index.m3u8, hls/I/E/N.ts a media playlist (10 s segments over the video's duration) and segment N
 * hls/I/E/enc/index.m3u8, enc/N.ts, enc/key.bin   the same segments AES-128 encrypted (key and IV from I, E)
 * </pre>
 * Addresses in the data that start with "/" are answered as addresses on this server.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=standin.VodServer -Dexec.args=8080
 */
public class VodServer extends NanoHTTPD {
    public static final String DATA_FILE = "stubs/vod-data.json";
    private static VodServer shared;
    private final List<JsonObject> videos = new ArrayList<>();
    private final JsonObject start;

    public VodServer(int port, String dataFile) throws IOException {
        super("localhost", port);
        try (Reader reader = new FileReader(dataFile)) {
            for (JsonElement video : JsonParser.parseReader(reader).getAsJsonArray()) {
                videos.add(video.getAsJsonObject());
            }
        }
        try (Reader reader = new FileReader(new File(new File(dataFile).getAbsoluteFile().getParentFile(), "vod-start.json"))) {
            start = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** One server for the whole run, on a free port, started on first use. */
    public static synchronized VodServer shared() throws IOException {
        if (shared == null) {
            shared = new VodServer(0, DATA_FILE);
            shared.start(SOCKET_READ_TIMEOUT, true);
        }
        return shared;
    }

    public String url() {
        return "http://localhost:" + getListeningPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        VodServer server = new VodServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA_FILE);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Serving " + server.url());
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        String[] path = uri.substring(1).split("/");
        try {
            if (path[0].equals("api") && path.length == 3) {
                JsonElement answer = absolute(api(path[1] + "/" + path[2], parms), "http://" + headers.get("host"));
                return answer == null ? notFound(uri) : newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
            } else if (path[0].equals("pic") && path.length > 1) {
                return bytes("image/png", picture(uri.substring(5)));
            } else if (path[0].equals("hls") && (path.length == 4 || path.length == 5 && path[3].equals("enc"))) {
                return hls(video(Integer.parseInt(path[1])), path[2], path.length == 5, path[path.length - 1], uri);
            }
            return notFound(uri);
        } catch (NumberFormatException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", envelope(400, "Not a number: " + e.getMessage(), null).toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    /** The envelope of an API call, or null for an unknown call. */
    private JsonObject api(String call, Map<String, String> parms) {
        int page = Integer.parseInt(parms.getOrDefault("page", "1"));
        JsonArray data = new JsonArray();
        switch (call) {
            case "app/start":
                return envelope(200, "ok", start);
            case "home/cards":
            case "home/rows":
                for (Map.Entry<Integer, String> type : types().entrySet()) {
                    JsonObject card = new JsonObject();
                    card.addProperty("title", type.getValue());
                    if (call.equals("home/cards")) {
                        card.addProperty("typeIconUrl", "/pic/type-" + type.getKey() + ".png");
                        card.add("vodList", list(v -> typeId(v) == type.getKey(), "score", page, 6));
                    } else {
                        card.add("vodList", list(v -> typeId(v) == type.getKey(), "hits", 1, Integer.MAX_VALUE));
                    }
                    data.add(card);
                }
                return envelope(200, "ok", data);
            case "vod/rank":
                int type = Integer.parseInt(parms.getOrDefault("type", "0"));
                return envelope(200, "ok", list(v -> type == 0 || typeId(v) == type, parms.getOrDefault("order", "hits"), page, 10));
            case "vod/detail":
            case "vod/recommend":
                JsonObject video = video(Integer.parseInt(parms.getOrDefault("id", "0")));
                if (video == null) {
                    return envelope(404, "No video with id " + parms.get("id"), null);
                } else if (call.equals("vod/detail")) {
                    return envelope(200, "ok", video);
                }
                int kind = Integer.parseInt(parms.getOrDefault("type", "0"));
                List<String> actors = Arrays.asList(video.get("actor").getAsString().split(","));
                JsonObject recommend = new JsonObject();
                recommend.addProperty("type", kind);
                recommend.add("vodList", list(v -> v != video && (kind == 0 ? typeId(v) == typeId(video)
                        : Arrays.stream(v.get("actor").getAsString().split(",")).anyMatch(actors::contains)), "score", 1, Integer.MAX_VALUE));
                return envelope(200, "ok", recommend);
            default:
                return null;
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return envelope;
    }

    /** Page {@code page} of the videos that pass, highest {@code order} first. */
    private JsonArray list(Predicate<JsonObject> filter, String order, int page, int size) {
        JsonArray list = new JsonArray();
        videos.stream().filter(filter)
                .sorted(Comparator.comparingDouble((JsonObject v) -> v.has(order) ? v.get(order).getAsDouble() : 0).reversed())
                .skip((long) (page - 1) * size).limit(size).forEach(list::add);
        return list;
    }

    /** Type ids to names, in the order the data first names them. */
    private Map<Integer, String> types() {
        Map<Integer, String> types = new LinkedHashMap<>();
        for (JsonObject video : videos) {
            types.putIfAbsent(typeId(video), video.getAsJsonObject("type").get("name").getAsString());
        }
        return types;
    }

    private static int typeId(JsonObject video) {
        return video.getAsJsonObject("type").get("id").getAsInt();
    }

    private JsonObject video(int id) {
        return videos.stream().filter(v -> v.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** A copy in which every text starting with "/" is prefixed with this server's address. */
    private static JsonElement absolute(JsonElement element, String server) {
        if (element == null || element.isJsonNull()) {
            return element;
        } else if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(absolute(item, server)));
            return copy;
        } else if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(), absolute(entry.getValue(), server)));
            return copy;
        }
        String text = element.getAsString();
        return element.getAsJsonPrimitive().isString() && text.startsWith("/") ? new JsonPrimitive(server + text) : element;
    }

    private Response hls(JsonObject video, String episode, boolean encrypted, String name, String uri) throws Exception {
        if (video == null) {
            return notFound(uri);
        }
        int duration = video.get("duration").getAsInt();
        int segments = (duration + 9) / 10;
        byte[] key = md5("key " + video.get("id") + "/" + episode);
        byte[] iv = md5("iv " + video.get("id") + "/" + episode);
        if (name.equals("master.m3u8") && !encrypted) {
            return text("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nindex.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=400000,RESOLUTION=320x180\nenc/index.m3u8\n");
        } else if (name.equals("index.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            if (encrypted) {
                m3u8.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x").append(hex(iv)).append('\n');
            }
            for (int n = 0; n < segments; n++) {
                m3u8.append("#EXTINF:").append(Math.min(10, duration - n * 10)).append(".0,\n").append(n).append(".ts\n");
            }
            return text(m3u8.append("#EXT-X-ENDLIST\n").toString());
        } else if (encrypted && name.equals("key.bin")) {
            return bytes("application/octet-stream", key);
        } else if (name.matches("\\d+\\.ts") && Integer.parseInt(name.replace(".ts", "")) < segments) {
            byte[] line = (video.get("title").getAsString() + " episode " + episode + " segment " + name.replace(".ts", "") + "\n").getBytes(StandardCharsets.UTF_8);
            byte[] segment = new byte[1000];
            for (int i = 0; i < segment.length; i++) {
                segment[i] = line[i % line.length];
            }
            if (encrypted) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                segment = cipher.doFinal(segment);
            }
            return bytes("video/mp2t", segment);
        }
        return notFound(uri);
    }

    /** A 64 x 64 PNG of one colour, taken from the name. */
    private static byte[] picture(String name) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(rows)) {
            byte[] pixel = {(byte) (name.hashCode() >> 16), (byte) (name.hashCode() >> 8), (byte) name.hashCode()};
            for (int y = 0; y < 64; y++) {
                deflater.write(0);
                for (int x = 0; x < 64; x++) {
                    deflater.write(pixel);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", rows.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Response text(String m3u8) {
        return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", m3u8);
    }

    private static Response bytes(String mime, byte[] bytes) {
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(bytes), bytes.length);
    }

    private static Response notFound(String uri) {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + uri);
    }
}
