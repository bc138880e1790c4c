/*
 * Drives the home tab of the launcher against VodServer and checks its list: three card rows with
 * picture grids, then scroller rows, one of which shows the ad from the start configuration.
 * loadedHomeTab launches the app and waits for the six rows, cardPictures collects the picture
 * views of the card cells that are laid out, and loaded tells when all of them show bitmaps. The
 * tests also cover picture loading while the list moves, the card binders' EventBus registration,
 * the change and more buttons, the ad's status and a server that does not answer. Tests that need
 * other data start their own VodServer on port 0, set Api.BASE_URL to it before the activity is
 * built, and stop it in finally.
 */
package cn.dorrivio.vod;

import static cn.dorrivio.vod.ListViews.rows;
import static cn.dorrivio.vod.ListViews.tab;
import static cn.dorrivio.vod.ListViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.date.MmkvStore;
import app.rank.CardBinder;
import app.rank.FirstChildCardBinder;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.MainActivity;
import cn.dorrivio.vod.ui.home.HomeFragment;
import cn.dorrivio.vod.ui.home.MoreActivity;
import cn.dorrivio.vod.ui.play.NewPlayActivity;
import cn.dorrivio.vod.ui.rank.RankFragment;
import standin.VodServer;

/** The home tab's cards and scroller rows from the server stand-in, with their pictures. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Holds data files for a server started by a single test, deleted after that test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Six rows means all three cards and three scroller rows have arrived; the extra second of
     * looper time lets their binding and layout settle before the caller inspects views.
     */
    private static HomeFragment loadedHomeTab() throws Exception {
        Activity launcher = StartApp.launch();
        HomeFragment home = tab(launcher, 0);
        MainLooper.runUntil(() -> home.adapter.getItemCount() == 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** The picture views of the cards' cells that are laid out. */
    private static List<ImageView> cardPictures(RecyclerView list) {
        // Only rows the RecyclerView has laid out are visited, in the outer list and in each
        // card's grid, so pictures off screen are not counted.
        List<ImageView> pictures = new ArrayList<>();
        for (View row : rows(list)) {
            if (list.getChildViewHolder(row) instanceof CardBinder.CardViewHolder) {
                rows(row.findViewById(R.id.item_rv_card)).forEach(cell -> pictures.add(cell.findViewById(R.id.item_iv_card_child_icon)));
            }
        }
        return pictures;
    }

    private static boolean loaded(List<ImageView> pictures) {
        // An empty list counts as not loaded, so a wait on this cannot pass before any card cell
        // exists.
        return !pictures.isEmpty() && pictures.stream().allMatch(p -> p.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void cardsWithRoundedPicturesThenScrollerRowsWithTheirAd() throws Exception {
        HomeFragment home = loadedHomeTab();
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);

        View card = rows(list).get(0);
        assertEquals("Movies", ((TextView) card.findViewById(R.id.item_tv_card_title)).getText());
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_btn_card_change).getVisibility());
        RecyclerView grid = card.findViewById(R.id.item_rv_card);
        assertEquals(List.of("Silent Orbit", "Harbor Lights", "Paper Moon Road"), texts(grid, R.id.item_tv_card_child_title));
        assertEquals(List.of("9.1", "8.7", "7.9"), texts(grid, R.id.item_tv_card_child_up_title));
        // The first cell of a card is bound by FirstChildCardBinder, the rest by the other binder.
        assertTrue(grid.getChildViewHolder(grid.getChildAt(0)) instanceof FirstChildCardBinder.FirstChildViewHolder);
        List<Integer> badges = new ArrayList<>();
        rows(grid).forEach(cell -> badges.add(cell.findViewById(R.id.item_tv_card_child_tip).getVisibility()));
        // The third video has no badge text, and its badge is INVISIBLE rather than GONE, so it
        // keeps its space in the cell.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.INVISIBLE), badges);
        assertEquals(List.of("new", "hot", ""), texts(grid, R.id.item_tv_card_child_tip));
        // a tap on a video opens the player on it
        rows(grid).get(1).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player is started with the id of the video stored in the tapped cell's itemData tag.
        assertEquals(((VodBean) rows(grid).get(1).getTag(R.id.itemData)).getId(), play.getIntExtra(NewPlayActivity.VOD_ID, -1));
        // a card with fewer videos than its grid has columns
        assertEquals(List.of("Sky Whale"), texts(rows(list).get(2).findViewById(R.id.item_rv_card), R.id.item_tv_card_child_title));

        // The three scroller rows follow the cards, titled like the cards.
        assertEquals(List.of("Movies", "Series", "Anime"), texts(list, R.id.item_tv_top_title));
        View movies = rows(list).get(3);
        // The Movies scroller row lists the same three videos as the card, in reverse order.
        assertEquals(List.of("Paper Moon Road", "Harbor Lights", "Silent Orbit"), texts(movies.findViewById(R.id.recycle_view), R.id.item_tv_card_child_title));
        // the ad of the start configuration that the launcher fetched from the stand-in
        MainLooper.runUntil(() -> rows(list).get(3).findViewById(R.id.adWebView).getVisibility() == View.VISIBLE);
        View ad = rows(list).get(3).findViewById(R.id.adWebView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        StartBean start = GsonUtils.fromJson(new String(Files.readAllBytes(Paths.get("stubs/vod-start.json"))), StartBean.class);
        assertEquals(start.getAds().getScrollerAd().getContent(), shadowOf((android.webkit.WebView) ad).getLastLoadDataWithBaseURL().data);

        MainLooper.runUntil(() -> loaded(cardPictures(list)));
        for (ImageView picture : cardPictures(list)) {
            Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        }
    }

    @Test
    public void cardsLoadNoPicturesWhileTheListMovesAndLoadThemWhenItStops() throws Exception {
        HomeFragment home = loadedHomeTab();
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);

        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // the list takes the drag at the first move and scrolls at the second
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_MOVE, 100, 0, 0));
        boolean blankWhileMoving = false;
        for (ImageView picture : cardPictures(list)) {
            Drawable shown = picture.getDrawable();
            blankWhileMoving |= shown instanceof ColorDrawable && ((ColorDrawable) shown).getColor() == Color.WHITE;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, 100, 0, 0));
        // Checked before the wait, so the list has settled without a fling by the time pictures
        // are waited on.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertTrue(blankWhileMoving);
        MainLooper.runUntil(() -> loaded(cardPictures(list)));
        assertTrue(loaded(cardPictures(list)));
    }

    @Test
    public void cardsDrawnAgainWhileTheListMovesKeepBlankPicturesThoughTheLoadsAskedBeforeFinish() throws Exception {
        // pictures that take half a second: those asked for at the first drawing are still on their way at the drag
        VodServer server = new VodServer(0, VodServer.DATA_FILE) {
            @Override
            public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
                try {
                    Thread.sleep(uri.startsWith("/pic/") ? 500 : 0);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.serve(uri, method, headers, parms, files);
            }
        };
        server.start();
        try {
            System.setProperty(Api.BASE_URL, server.url());
            // Only the six rows and some card cells are awaited here, not the pictures, so their
            // loads remain in flight.
            HomeFragment home = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
            RecyclerView list = home.getView().findViewById(R.id.recycler_view);
            MainLooper.runUntil(() -> home.adapter.getItemCount() == 6 && !cardPictures(list).isEmpty());

            long start = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 400, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_MOVE, 100, 300, 0));
            // the start configuration arrives while the list is dragged: the cards are drawn again
            home.showStartAd();
            // A move of only 10 px keeps the list in the dragging state.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_MOVE, 100, 290, 0));
            // About 2 s of 5 ms steps, idling the main looper each time so finished loads can be
            // handed over.
            for (int i = 0; i < 400; i++) {  // two seconds: the earlier loads finish
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
            for (ImageView picture : cardPictures(list)) {
                // Even with the earlier loads finished, no picture may show a bitmap while the
                // list is still dragged.
                assertFalse(picture.getDrawable() instanceof BitmapDrawable);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void closingTheLauncherTakesItsCardsBindersOffTheEventBus() throws Exception {
        System.setProperty(Api.BASE_URL, VodServer.shared().url());
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = tab(launcher.get(), 0);
        MainLooper.runUntil(() -> home.adapter.getItemCount() == 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        List<Object> binders = new ArrayList<>();
        for (View row : rows(list)) {
            if (list.getChildViewHolder(row) instanceof CardBinder.CardViewHolder) {
                CardBinder.CardViewHolder card = (CardBinder.CardViewHolder) list.getChildViewHolder(row);
                binders.addAll(List.of(card.firstChildBinder, card.childBinder));
            }
        }
        // The non-empty check keeps the test from passing when no card was laid out.
        assertTrue(!binders.isEmpty() && binders.stream().allMatch(EventBus.getDefault()::isRegistered));
        launcher.pause().stop().destroy();
        assertTrue(binders.stream().noneMatch(EventBus.getDefault()::isRegistered));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void changeShowsTheCardsNextPageOrAfterItsLastItsFirst() throws Exception {
        HomeFragment home = loadedHomeTab();
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // Kept so the wait below can tell when the first item has been replaced by a new object.
        Object movies = home.items.get(0);

        rows(list).get(0).findViewById(R.id.item_btn_card_change).performClick();
        MainLooper.runUntil(() -> home.items.get(0) != movies);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotSame(movies, home.items.get(0));
        RecyclerView grid = rows(list).get(0).findViewById(R.id.item_rv_card);
        // After change the card shows the same three videos as before, so for Movies the page
        // after the last is the first again.
        assertEquals(List.of("Silent Orbit", "Harbor Lights", "Paper Moon Road"), texts(grid, R.id.item_tv_card_child_title));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theFetchedStartConfigurationHidesTheAdWhenItsStatusIs0() throws Exception {
        // A stored start configuration with status 1 is saved first, so a hidden ad shows the
        // fetched status 0 replaced it.
        MmkvStore.Companion.getInstance().saveStartBean(GsonUtils.fromJson(
                "{\"ads\": {\"scroller_ad\": {\"content\": \"<p>Ad</p>\", \"status\": 1}}}", StartBean.class));
        Path data = folder.getRoot().toPath();
        // The data file is copied unchanged and the start file with status 0 is written next to
        // the copy, before the server starts on that copy.
        Files.copy(Paths.get(VodServer.DATA_FILE), data.resolve("vod-data.json"));
        Files.write(data.resolve("vod-start.json"), "{\"ads\": {\"scroller_ad\": {\"content\": \"<p>Ad</p>\", \"status\": 0}}}".getBytes());
        VodServer server = new VodServer(0, new File(folder.getRoot(), "vod-data.json").getPath());
        server.start();
        try {
            System.setProperty(Api.BASE_URL, server.url());
            Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = tab(launcher, 0);
            // The wait also requires the stored status to become 0, so the check below runs after
            // the fetched configuration has been saved.
            MainLooper.runUntil(() -> home.adapter.getItemCount() == 6
                    && MmkvStore.Companion.getInstance().loadStartBean("").getAds().getScrollerAd().getStatus() == 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View movies = rows(home.getView().findViewById(R.id.recycler_view)).get(3);
            assertEquals("Movies", ((TextView) movies.findViewById(R.id.item_tv_top_title)).getText());
            // The Movies scroller row's ad is GONE, not just invisible.
            assertEquals(View.GONE, movies.findViewById(R.id.adWebView).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aCardsMoreListsItsVideosUnderItsTitleAndATapOpensThePlayer() throws Exception {
        HomeFragment home = loadedHomeTab();
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // The more button starts an intent, and that same intent is used to build MoreActivity.
        rows(list).get(0).findViewById(R.id.tv_check_more).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Movies", more.getTitle().toString());
        RecyclerView videos = more.findViewById(R.id.recycler_view);
        // The more list shows the card's videos in the card's order.
        assertEquals(List.of("Silent Orbit", "Harbor Lights", "Paper Moon Road"), texts(videos, R.id.tv_name));
        rows(videos).get(1).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), play.getComponent().getClassName());
        // The second video in the list is expected to open the player with id 1.
        assertEquals(1, play.getIntExtra(NewPlayActivity.VOD_ID, -1));
    }

    @Test
    public void bothTabsStayEmptyWithAToastWhenTheServerIsDown() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(Api.BASE_URL, "http://localhost:" + socket.getLocalPort() + "/");
        }
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooper.runUntil(() -> ShadowToast.shownToastCount() >= 3);

        // Waiting for at least three toasts and then asserting exactly three shows no further
        // toast came by then; both tabs' adapters stay empty.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, ListViews.<HomeFragment>tab(launcher, 0).adapter.getItemCount());
        assertEquals(0, ListViews.<RankFragment>tab(launcher, 1).adapter.getItemCount());
    }
}
