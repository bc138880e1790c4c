/*
 * Robolectric tests of HttpClient against the shared VodServer. They cover an asynchronous GET and
 * a form POST whose Answer callbacks release latches, the connectivity check as the shadowed
 * networks go down, and the ParamInterceptor and LoggingInterceptor inside a plain OkHttpClient.
 * The network interceptor in the last test records each request as it leaves the application
 * interceptors.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.ParamInterceptor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.VodServer;

/** HttpClient's asynchronous GET and form POST against the stand-in, its connectivity check, the interceptors. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /** Keeps the body and the request that was sent. */
    static class Answer implements HttpClient.Callback {
        /**
         * Counted down once on either outcome. Because the callback thread writes body and sent
         * before the countdown, they are visible to the test thread after await returns.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        Request sent;

        public void onFailure(Call call, IOException e) {
            // On failure, body holds the exception text, so the assertions below print it as their
            // message.
            body = e.toString();
            done.countDown();
        }

        public void onResponse(Call call, Response response) {
            try {
                // string() reads the whole response body and closes it.
                body = response.body().string();
                sent = response.request();
            } catch (IOException e) {
                body = e.toString();
            }
            done.countDown();
        }
    }

    @Test
    public void getAndFormPostWithHeadersReachTheStandIn() throws Exception {
        String server = VodServer.shared().url();
        Answer get = new Answer();
        // Both requests are queued before either latch is awaited.
        HttpClient.getInstance().get(server + "api/vod/rank?type=2&order=hits", get);
        Answer post = new Answer();
        HttpClient.getInstance().post(server + "api/vod/detail", Map.of("id", "5", "token", "tk-41"),
                Collections.singletonMap("X-Token", "t1"), post);
        // Each call gets 10 seconds at most, so a call that never answers fails the test here
        // instead of hanging it.
        assertTrue(get.done.await(10, TimeUnit.SECONDS) && post.done.await(10, TimeUnit.SECONDS));

        // The rank body must list Garden Street before Cold Case Unit.
        assertTrue(get.body, get.body.indexOf("Garden Street") < get.body.indexOf("Cold Case Unit"));
        assertTrue(post.body, post.body.contains("\"title\":\"Cold Case Unit\""));
        assertEquals("POST", post.sent.method());
        assertEquals("t1", post.sent.header("X-Token"));
        // No logged message may contain the form's token value.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("tk-41")));
    }

    @Test
    public void connectivityCheckFollowsTheNetworks() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default network state counts as connected.
        assertTrue(HttpClient.isNetworkConnected(context));
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Marks both mobile and wifi as disconnected, after which the check must report no
        // connection.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            networks.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(HttpClient.isNetworkConnected(context));
    }

    @Test
    public void interceptorsHandOnTheRequestAndTheAnswerUnchanged() throws Exception {
        List<Request> sent = new ArrayList<>();
        // OkHttp runs network interceptors after all application interceptors, so the recorder
        // sees the request as both interceptors passed it on.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ParamInterceptor()).addInterceptor(new LoggingInterceptor())
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        Request request = new Request.Builder().url(VodServer.shared().url() + "api/vod/detail?id=3").header("X-Token", "t2").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"title\":\"Silent Orbit\""));
        }
        // The URL and header arrive exactly as built, so neither interceptor changed them.
        assertEquals(request.url(), sent.get(0).url());
        assertEquals("t2", sent.get(0).header("X-Token"));
    }
}
