/*
 * Sends a usage report to a local ReportServer, a NanoHTTPD server built with a key, by pointing
 * the report URL system property at it, then waits for the upload thread to act. With the default
 * key, the report is stored, "reports" in tbs_pv_config becomes "1" and the stored download code
 * is reset to 0. With another key, the upload fails with a logged error and both preferences stay
 * as they were.
 */
package com.tencent.smtt.sdk.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.tencent.smtt.utils.Downloader;
import com.tencent.smtt.utils.UrlConfig;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import fi.iki.elonen.NanoHTTPD;
import standin.ReportServer;

/** ReportUploader posts the encrypted usage report on a thread and applies the answer. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pvConfig = app.getSharedPreferences("tbs_pv_config", 0);
    private final SharedPreferences uploadCodes = app.getSharedPreferences("tbs_download_upload", 0);
    private ReportServer server;

    @Before
    public void setUp() {
        // A known nonzero code, so a reset to 0, or its absence, can be seen.
        uploadCodes.edit().putInt("tbs_needdownload_code", 150).commit();
    }

    @After
    public void tearDown() {
        // Stops the server and clears the property so later tests use the normal report URL.
        server.stop();
        System.clearProperty(UrlConfig.REPORT_URL);
    }

    private void reportTo(String serverKey) throws Exception {
        server = new ReportServer(serverKey);
        // true runs the server as a daemon thread, so it cannot keep the JVM alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty(UrlConfig.REPORT_URL, server.url());
        // The results appear on another thread after this returns, hence waitFor.
        ReportUploader.reportStatus(app, "load", null, "page", 0, false, 120L, false);
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so a timeout fails
     * the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test(timeout = 20000)
    public void reportIsPostedAndTheAnswerApplied() throws Exception {
        reportTo(Downloader.DEFAULT_KEY);

        waitFor(() -> pvConfig.contains("reports"));
        assertEquals("1", pvConfig.getString("reports", null));
        assertTrue(server.reports().get(0).toString().contains(app.getPackageName()));
        waitFor(() -> uploadCodes.getInt("tbs_needdownload_code", -1) == 0);
    }

    @Test(timeout = 20000)
    public void refusedReportIsLoggedAsError126AndKeepsItsCodes() throws Exception {
        // A key other than the default, so the server refuses the report with 400.
        reportTo("a key the app lacks, 24!");

        waitFor(() -> !ShadowLog.getLogsForTag("TbsLogReport").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TbsLogReport").get(0).msg.contains("error 126: 400"));
        assertTrue(server.reports().isEmpty());
        assertFalse(pvConfig.contains("reports"));
        assertEquals(150, uploadCodes.getInt("tbs_needdownload_code", -1));
    }
}
