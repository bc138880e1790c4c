/*
 * Covers SearchTvActivity, HelpActivity and the ProjectionScreenTvView overlay on top of
 * LelinkSourceSDK, whose list of TVs is read from the JSON file named by the LelinkSourceSDK.TVS
 * system property once that property is set. RxJava io work runs synchronously and computation
 * timers run on a TestScheduler, so the search countdown moves only when the clock is advanced.
 * Overlay tests put the overlay in a VideoView's controller inside a plain Activity, connect a TV,
 * play video 6 from VodServer, then idle the main looper for a set number of simulated seconds.
 * tearDown undoes the RxJava hooks and the TVS property, so no test inherits another's setup.
 */
package cn.dorrivio.vod.ui.lecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.webview.WrappedChromeClient;
import cn.dorrivio.vod.MainLooper;
import cn.dorrivio.vod.R;
import standin.VodServer;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/** Searching for the stand-in's TVs, the help page, and the cast overlay over a player. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /**
     * Time on this scheduler advances only through advanceTimeBy, which the countdown test calls.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Positions the overlay reports, in order, for the assertions on exit and on switching TV;
     * seekRequests counts the seek requests.
     */
    private final List<Long> reported = new ArrayList<>();
    private int seekRequests;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty(LelinkSourceSDK.TVS);
    }

    private SearchTvActivity search(Activity player, String url) {
        // The hooks go in before the screen is built, so its subscriptions pick up the trampoline
        // and the test clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Started for a result from the player, so the shadow records the intent, and the screen
        // is then built from it; the url travels under urlKey().
        player.startActivityForResult(new Intent(player, SearchTvActivity.class).putExtra(SearchTvActivity.urlKey(), url), 3);
        Intent started = shadowOf(player).getNextStartedActivityForResult().intent;
        SearchTvActivity screen = Robolectric.buildActivity(SearchTvActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return names;
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private ProjectionScreenTvView overlayOverPlayer(Activity player) {
        VideoView videoView = new VideoView(player);
        // A controller with layout id 0. The overlay is added as one of its control components,
        // and the VideoView becomes the player's content, which places the overlay in the
        // activity's window.
        BaseVideoController controller = new BaseVideoController(player) {
            @Override
            protected int getLayoutId() {
                return 0;
            }
        };
        videoView.setVideoController(controller);
        ProjectionScreenTvView overlay = new ProjectionScreenTvView(player);
        controller.addControlComponent(overlay);
        player.setContentView(videoView);
        overlay.setListener(new ProjectionScreenTvView.ProjectionListener() {
            public void onSeekRequested(int position) {
                seekRequests++;
            }

            public void onPositionReported(long position) {
                reported.add(position);
            }

            public void onUpdate() {
            }
        });
        return overlay;
    }

    /** As the player does with the TV handed back: the overlay over it, the TV connected, video 6 (15 s) cast. */
    private ProjectionScreenTvView castTo(LelinkServiceInfo tv) throws Exception {
        // The connect is idled before the overlay is shown, so its callback is handled first; the
        // wait for loadingView to turn INVISIBLE comes before any position is measured.
        ProjectionScreenTvView overlay = overlayOverPlayer(Robolectric.buildActivity(Activity.class).setup().get());
        overlay.setPlayerListener(tv);
        LelinkSourceSDK.getInstance().connect(tv);
        ShadowLooper.idleMainLooper();
        overlay.setVisibility(View.VISIBLE);
        LelinkSourceSDK.getInstance().startPlayMedia(VodServer.shared().url() + "hls/6/1/master.m3u8", LelinkSourceSDK.MEDIA_TYPE_VIDEO, false);
        MainLooper.runUntil(() -> overlay.loadingView.getVisibility() == View.INVISIBLE);
        return overlay;
    }

    @Test
    public void listsTheStandInTvsAndHandsThePickedOneBackWithResult100() {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        SearchTvActivity screen = search(player, "http://localhost/hls/1/1/master.m3u8");
        assertEquals("http://localhost/hls/1/1/master.m3u8", screen.getMCurrentUrl());
        ListView list = screen.findViewById(R.id.listview_tv);
        assertEquals(List.of("Living Room TV", "Bedroom TV"), names(list));

        // Tapping Bedroom TV, at position 1, only raises a toast starting with its name and keeps
        // the screen open. Tapping Living Room TV finishes the screen with result code 100 and the
        // TV parcelled under tvKey().
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(latestToast().startsWith("Bedroom TV"));
        assertFalse(screen.isFinishing());

        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(100, shadowOf(screen).getResultCode());
        LelinkServiceInfo tv = shadowOf(screen).getResultIntent().getParcelableExtra(SearchTvActivity.tvKey());
        assertEquals("Living Room TV", tv.getName());
        ProjectionScreenTvView overlay = overlayOverPlayer(player);
        // The TV handed back sets the overlay's title text to its name.
        overlay.setPlayerListener(tv);
        assertEquals("Living Room TV", ((TextView) overlay.findViewById(app.fanqiedongman.com.R.id.tv_title)).getText().toString());
    }

    @Test
    public void searchesAgainOnATapOnlyAfterTheCountdown() throws Exception {
        SearchTvActivity screen = search(Robolectric.buildActivity(Activity.class).setup().get(), "http://localhost/a.m3u8");
        TextView body = screen.findViewById(R.id.tv_body);
        View progress = screen.findViewById(R.id.progress_tv);
        File tvs = File.createTempFile("tvs", ".json");
        Files.writeString(tvs.toPath(), "[{\"uid\": \"p\", \"name\": \"Projector\", \"accepts\": true}]");
        System.setProperty(LelinkSourceSDK.TVS, tvs.getPath());

        // The first tap falls inside the countdown, so no new search runs: the list still has the
        // two default TVs, even though TVS now names the Projector file.
        body.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ListView) screen.findViewById(R.id.listview_tv)).getAdapter().getCount());

        // Six seconds on the test clock end the countdown: the progress view is gone and the body
        // no longer reads cast_searching. A tap now searches again and finds only Projector, from
        // the file.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(body.getText().toString().equals(screen.getString(R.string.cast_searching)));
        body.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(List.of("Projector"), names(screen.findViewById(R.id.listview_tv)));
    }

    @Test
    public void helpPageLoadsInAWebViewInsideLlWebAndBackCloses() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        LinearLayout web = help.findViewById(R.id.ll_web);
        // ll_web holds the progress bar at index 0 and the WebView at index 1; the chrome client's
        // progress drives the bar, and 100 hides it.
        ProgressBar indicator = (ProgressBar) web.getChildAt(0);
        WebView page = (WebView) web.getChildAt(1);
        assertNotNull(shadowOf(page).getLastLoadedUrl());
        WrappedChromeClient chrome = (WrappedChromeClient) shadowOf(page).getWebChromeClient();
        chrome.onProgressChanged(page, 40);
        assertEquals(40, indicator.getProgress());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, indicator.getVisibility());

        help.findViewById(R.id.ivBack).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void overlayFollowsThePositionAndExitStopsTheCast() throws Exception {
        ProjectionScreenTvView overlay = castTo(new LelinkServiceInfo("tv-living-room", "Living Room TV"));

        // Three simulated seconds of playback give position 3. The exit button reports 3 once and
        // hides the overlay, and three more seconds leave the position at 3, so tracking has
        // stopped.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3, overlay.currentPosition);
        overlay.outButton.performClick();
        assertEquals(List.of(3L), reported);
        assertEquals(View.GONE, overlay.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3, overlay.currentPosition);
    }

    @Test
    public void nearTheEndAsksToSeekAndSwitchingTvDropsTheOverlay() throws Exception {
        File tvs = File.createTempFile("tvs", ".json");
        // Hall and Den have accepts true; Attic has accepts false.
        Files.writeString(tvs.toPath(), "[{\"uid\": \"a\", \"name\": \"Hall TV\", \"accepts\": true},"
                + " {\"uid\": \"b\", \"name\": \"Den TV\", \"accepts\": true}, {\"uid\": \"c\", \"name\": \"Attic TV\", \"accepts\": false}]");
        System.setProperty(LelinkSourceSDK.TVS, tvs.getPath());
        ProjectionScreenTvView overlay = castTo(new LelinkServiceInfo("a", "Hall TV"));

        // The cast video lasts 15 s: no seek is requested by 11 s, but by 13 s at least one seek
        // request has come.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(0, seekRequests);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(seekRequests > 0);

        // Connecting to Attic, whose accepts is false, raises a toast with its name and keeps the
        // overlay. Connecting to Den raises a toast naming Hall TV and hides the overlay. By then,
        // position 13 has been reported twice.
        LelinkSourceSDK.getInstance().connect(new LelinkServiceInfo("c", "Attic TV"));
        ShadowLooper.idleMainLooper();
        assertTrue(latestToast().startsWith("Attic TV"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        LelinkSourceSDK.getInstance().connect(new LelinkServiceInfo("b", "Den TV"));
        ShadowLooper.idleMainLooper();
        assertTrue(latestToast().startsWith("Hall TV"));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(List.of(13L, 13L), reported);
    }
}
