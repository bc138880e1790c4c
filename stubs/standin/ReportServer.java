package standin;

import com.tencent.smtt.sdk.launch.ReportUploader;
import com.tencent.smtt.utils.Downloader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stands in for the X5 SDK's usage-report server (the real one can't be had). ReportUploader posts
 * to UrlConfig's address, the system property tbs.report.url:
 * <pre>
 * POST report/default   a JSON report encrypted under this server's key (Downloader's cipher)
 * </pre>
 * A body that does not decrypt under its key to a JSON object is refused with HTTP 400, any other
 * route with 404. An accepted report is kept and answered, encrypted the same way, with the PV
 * config entry "reports" set to the number of reports accepted so far.
 */
public class ReportServer extends NanoHTTPD {
    private final String key;
    private final List<JSONObject> reports = new ArrayList<>();

    public ReportServer(String key) {
        super("localhost", 0);
        this.key = key;
    }

    public String url() {
        return "http://localhost:" + getListeningPort() + "/";
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        if (session.getMethod() != Method.POST
                || !session.getUri().equals("/report/" + Downloader.getInstance().getUrlSuffix())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such route");
        }
        try {
            byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
            new DataInputStream(session.getInputStream()).readFully(body);
            reports.add(new JSONObject(new String(Downloader.decryptWithKey(body, key), StandardCharsets.UTF_8)));
            String answer = "reports" + ReportUploader.pvValueSeparator() + reports.size();
            byte[] sealed = Downloader.encryptWithKey(answer.getBytes(StandardCharsets.UTF_8), key);
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                    new ByteArrayInputStream(sealed), sealed.length);
        } catch (Exception unreadable) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "unreadable report");
        }
    }
}
