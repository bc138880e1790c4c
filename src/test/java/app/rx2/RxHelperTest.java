/*
 * Checks that requests built by Api and subscribed through each RxHelper overload (plain, with a
 * fragment, with an activity) reach a BaseObserver subclass, either as parsed data in onSuccess or
 * as an ErrorInfo in onFailure. Before each test the Api.BASE_URL system property is pointed at
 * the shared VodServer, and requests are built only after that, so they go to that address.
 * MainLooper.runUntil keeps the main looper running until the given condition holds, and the
 * assertions read only what Delivered stored by then. The failure test changes the property
 * mid-way, and the requests it builds afterwards are expected to go to the new address.
 */
package app.rx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;

import app.error.ApiException;
import app.error.ErrorInfo;
import app.net.observer.BaseObserver;
import cn.dorrivio.vod.MainLooper;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.PlayFromBean;
import cn.dorrivio.vod.bean.RecommendBean2;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.MainActivity;
import cn.dorrivio.vod.ui.home.HomeFragment;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import standin.VodServer;

/** API calls through RxHelper against the server stand-in, to BaseObserver's success or ErrorInfo. */
@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {
    /**
     * Base address of the shared VodServer, kept so expected URLs such as the HLS master playlist
     * can be built from it instead of written out.
     */
    private String server;

    /** Keeps what BaseObserver delivers. */
    static class Delivered<T> extends BaseObserver<T> {
        /**
         * Set by onSuccess; stays null until a result arrives, which is what the disposal test
         * asserts.
         */
        T data;
        /**
         * Set by onFailure with the ErrorInfo that BaseObserver hands over; its cause and code are
         * what the failure test inspects.
         */
        ErrorInfo error;

        @Override
        public void onSuccess(T result) {
            data = result;
        }

        @Override
        public void onFailure(ErrorInfo e) {
            error = e;
        }

        /**
         * True once either callback has stored something, so waiting on it ends on a failure as
         * well as on a success and a broken request cannot stall the wait.
         */
        boolean done() {
            return data != null || error != null;
        }
    }

    @Before
    public void pointTheApiAtTheStandIn() throws Exception {
        server = VodServer.shared().url();
        // Must run before any Api.get() in the test, because requests built afterwards are
        // expected to use this base address.
        System.setProperty(Api.BASE_URL, server);
    }

    @Test
    public void eachOverloadDeliversTheStandInsData() throws Exception {
        Delivered<VodBean> detail = new Delivered<>();
        RxHelper.subscribe(Api.get().getVodDetail(4), detail);
        Delivered<List<VodBean>> rank = new Delivered<>();
        RxHelper.subscribe(new HomeFragment(), Api.get().getRankList(0, "score", 1), rank);
        Delivered<List<RecommendBean2>> cards = new Delivered<>();
        RxHelper.subscribe(Robolectric.buildActivity(MainActivity.class).setup().get(), Api.get().getHomeCards(1), cards);
        // A single combined condition, so the test does not depend on which of the three answers
        // arrives first.
        MainLooper.runUntil(() -> detail.done() && rank.done() && cards.done());

        assertEquals("Garden Street", detail.data.getTitle());
        assertEquals("Series", detail.data.getType().getTypeName());
        List<PlayFromBean> sources = detail.data.getPlayFrom();
        assertEquals("Line B", sources.get(1).getPlayerInfo().getDisplayName());
        assertEquals(3, sources.get(0).getUrls().size());
        // Built from server, so the assertion holds for whatever port the shared server got.
        assertEquals(server + "hls/4/2/master.m3u8", sources.get(0).getUrls().get(1).getUrl());

        List<Integer> ids = new ArrayList<>();
        rank.data.forEach(v -> ids.add(v.getId()));
        // The rank list ordered by "score" is expected in exactly this id order: 6, 3, 5, 1, 4, 2.
        assertEquals(List.of(6, 3, 5, 1, 4, 2), ids);

        assertEquals("Movies", cards.data.get(0).getTitle());
        assertEquals(3, cards.data.size());
        assertEquals("Silent Orbit", cards.data.get(0).getVodList().get(0).getTitle());
    }

    @Test
    public void destroyingTheActivityDisposesItsRequest() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Delivered<VodBean> detail = new Delivered<>();
        RxHelper.subscribe(screen.get(), Api.get().getVodDetail(1), detail);
        Delivered<VodBean> witness = new Delivered<>();
        RxHelper.subscribe(Api.get().getVodDetail(1), witness);
        // The controller steps through pause and stop before destroy, in the order the lifecycle
        // requires.
        screen.pause().stop().destroy();
        MainLooper.runUntil(witness::done);

        assertTrue(detail.getDisposable().isDisposed());
        assertNull(detail.data);
        assertNull(detail.error);
    }

    @Test
    public void eachFailureEndsInTheErrorInfoOfExceptionHandler() throws Exception {
        Delivered<VodBean> unknownId = new Delivered<>();
        RxHelper.subscribe(Api.get().getVodDetail(99), unknownId);
        MainLooper.runUntil(unknownId::done);
        assertTrue(unknownId.error.getCause() instanceof ApiException);
        assertEquals("404", unknownId.error.getCode());
        assertEquals("No video with id 99", unknownId.error.getErrorMessage());
        // The failure also shows a toast, and its message view carries the same text as
        // getErrorMessage.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("No video with id 99", toast.getText().toString());

        Delivered<List<VodBean>> badOrder = new Delivered<>();
        RxHelper.subscribe(Api.get().getRankList(0, "title", 1), badOrder);
        MainLooper.runUntil(badOrder::done);
        assertEquals(400, ((HttpException) badOrder.error.getCause()).code());
        // Only the end of the code is pinned to the status 400; the part before it is left to the
        // handler.
        assertTrue(badOrder.error.getCode().endsWith("400"));

        Delivered<VodBean> pageAnswer = new Delivered<>();
        ResponseBody page = ResponseBody.create(null, "<h1>Bad Request</h1>");
        // An HTTP 400 built locally whose body is an HTML page rather than JSON; its code must
        // equal the one from the server's 400, so the body format does not change the code.
        RxHelper.subscribe(Observable.error(new HttpException(Response.error(400, page))), pageAnswer);
        Delivered<VodBean> noData = new Delivered<>();
        // A result with code and msg but no data field, parsed as a raw BaseResult; it must fail
        // with an ApiException rather than reach onSuccess with null.
        BaseResult<VodBean> empty = new Gson().fromJson("{\"code\":200,\"msg\":\"ok\"}", BaseResult.class);
        RxHelper.subscribe(Observable.just(empty), noData);
        MainLooper.runUntil(() -> pageAnswer.done() && noData.done());
        assertEquals(badOrder.error.getCode(), pageAnswer.error.getCode());
        assertTrue(noData.error.getCause() instanceof ApiException);

        // Under pic/ the server answers with picture bytes, so parsing the detail response fails
        // as malformed JSON and gets code "1000".
        System.setProperty(Api.BASE_URL, server + "pic/");
        Delivered<VodBean> picture = new Delivered<>();
        RxHelper.subscribe(Api.get().getVodDetail(1), picture);
        MainLooper.runUntil(picture::done);
        assertTrue(picture.error.getCause() instanceof MalformedJsonException);
        assertEquals("1000", picture.error.getCode());

        int closedPort;
        // Binds any free port and closes it again in try-with-resources, so by the request nothing
        // listens there and the connection is refused, giving code "1002".
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(Api.BASE_URL, "http://localhost:" + closedPort + "/");
        Delivered<VodBean> unreachable = new Delivered<>();
        RxHelper.subscribe(Api.get().getVodDetail(1), unreachable);
        MainLooper.runUntil(unreachable::done);
        assertTrue(unreachable.error.getCause() instanceof ConnectException);
        assertEquals("1002", unreachable.error.getCode());
    }
}
