/*
 * Drives the player screen under Robolectric against a local VodServer, with the Exo player
 * factory swapped by reflection for one that builds Engine objects, so each test can read what the
 * screen asked of its newest player. open builds a plain launcher activity, follows the intent
 * NewPlayActivity.start produces, and pumps the main looper until an engine plays and
 * recommendation cards appear; playing() then exposes the latest engine only while it plays. Tests
 * click buttons, tap rows of the latest dialog and advance Robolectric's clock to check episodes,
 * sources, speed, picture-in-picture, casting, screen broadcasts, kernel choice and downloads.
 * forgetSingletons runs before and after every test, resetting the application, PipManager,
 * factory, open page and EventBus registration they all share.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.download.DownloadConfig;
import app.download.LegacyDownloadManager;
import app.m3u8.manager.TaskHelper;
import app.m3u8.manager.TaskHelperTest;
import app.pip.PipManager;
import cn.dorrivio.av.MyPlayerManager;
import cn.dorrivio.av.OkApplication;
import cn.dorrivio.av.play.AvVideoView;
import cn.dorrivio.av.play.MyIjkPlayerFactory;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.bean.PipMsgBean;
import cn.dorrivio.vod.ui.lecast.ProjectionScreenTvView;
import cn.dorrivio.vod.ui.lecast.SearchTvActivity;
import cn.dorrivio.vod.ui.play.NewPlayActivity;
import standin.VodServer;
import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The player screen opened for a video of the stand-in, its dialogs, picture-in-picture
 * and the screen receiver. Media doesn't decode here, so the Exo engine is an Engine that keeps
 * what reaches it (url, position, speed, play state), prepares at once and plays on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Every Engine appends itself when constructed, so the last entry is the newest player and the
     * size counts how many players the screen built.
     */
    private final List<Engine> engines = new ArrayList<>();
    /**
     * Filled by onEvent only while the test is registered with the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Kept so forgetSingletons can destroy it; the picture-in-picture test replaces it with the
     * reopened page.
     */
    private ActivityController<NewPlayActivity> page;

    /**
     * Inner rather than static so its constructor can reach engines; no override touches a
     * decoder, so these fields are the whole player state.
     */
    public class Engine extends ExoMediaPlayer {
        String url;
        long position;
        float speed = 1;
        boolean playing;

        Engine(Context context) {
            super(context);
            engines.add(this);
        }

        /**
         * Left empty so the parent builds no real player.
         */
        public void initPlayer() {
        }

        /**
         * Headers are dropped; only the path is recorded, which tests compare with url(video,
         * episode).
         */
        public void setDataSource(String path, Map<String, String> headers) {
            url = path;
        }

        /**
         * Posted instead of run at once so preparation stays asynchronous: on the next main looper
         * pass the listener hears prepared, start sets playing, then rendering start is reported.
         */
        public void prepareAsync() {
            new Handler(Looper.getMainLooper()).post(() -> {
                mPlayerEventListener.onPrepared();
                start();
                mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
            });
        }

        public void start() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        /**
         * Release only stops play; url and position stay readable after the screen moves on to
         * another engine.
         */
        public void release() {
            playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }

        /**
         * Stored exactly, so a position a test writes (say 42_000) reads back unchanged unless the
         * screen seeks.
         */
        public void seekTo(long time) {
            position = time;
        }

        public long getCurrentPosition() {
            return position;
        }

        public void setSurface(Surface surface) {
        }

        public void setDisplay(SurfaceHolder holder) {
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }

    /**
     * Taking Object means any posted type is recorded, in delivery order.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** The engine the player views are made with (the config is set once a run: its field is set). */
    private static void engineFactory(PlayerFactory factory) throws Exception {
        // Set through reflection on the shared config object; views created afterwards take their
        // engine from whatever factory is written here.
        Field field = VideoViewConfig.class.getDeclaredField("mPlayerFactory");
        field.setAccessible(true);
        field.set(VideoViewManager.getConfig(), factory);
    }

    /** Each test has its own Application, so the app's singletons start again. */
    @Before
    @After
    public void forgetSingletons() throws Exception {
        // Cleared so the app's getters build fresh instances for this test's Application.
        OkApplication.application = null;
        PipManager.instance = null;
        // Back to the platform factory, so a test that never calls open gets no Engine.
        engineFactory(AndroidMediaPlayerFactory.create());
        // Destroying the page here keeps its player and receivers from outliving the test.
        if (page != null) {
            page.destroy();
            page = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /** The Exo engine is an Engine; the API points at the stand-in; the screen opens for video id. */
    private NewPlayActivity open(int id) throws Exception {
        // Points the property named by Api.BASE_URL at the server before the screen requests
        // anything.
        System.setProperty(Api.BASE_URL, VodServer.shared().url());
        // Every video view built from here on gets an Engine, which lands in engines.
        engineFactory(new ExoMediaPlayerFactory() {
            @Override
            public ExoMediaPlayer createPlayer(Context context) {
                return new Engine(context);
            }
        });
        // A throwaway activity acts as launcher, so the intent NewPlayActivity.start sends can be
        // read from its shadow and used to build the page.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewPlayActivity.start(list, id);
        page = Robolectric.buildActivity(NewPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Waits up to about 10 s for an engine to play and a recommendation card title to show; if
        // that never happens the loop just ends and the test's assertions fail.
        MainLooper.runUntil(() -> playing() != null && StartApp.screenTexts(page.get()).stream().anyMatch(t -> t.startsWith("item_tv_card_child_title")));
        return page.get();
    }

    private Engine playing() {
        // Null when no engine exists or when the newest one is paused or released; older engines
        // are never returned, even if still playing.
        return engines.isEmpty() || !engines.get(engines.size() - 1).playing ? null : engines.get(engines.size() - 1);
    }

    private String url(int video, String episode) throws Exception {
        // For example url(4, "1/master.m3u8") gives the server address followed by
        // hls/4/1/master.m3u8.
        return VodServer.shared().url() + "hls/" + video + "/" + episode;
    }

    /**
     * Screen text lines read "id: text"; for id "square" a line "square: 2" yields "2".
     */
    private static List<String> shown(NewPlayActivity activity, String id) {
        List<String> texts = new ArrayList<>();
        for (String line : StartApp.screenTexts(activity)) {
            if (line.startsWith(id + ": ")) {
                texts.add(line.substring(id.length() + 2));
            }
        }
        return texts;
    }

    /** Taps row i of the latest dialog's list. */
    private static Dialog tapRow(int i) {
        // The latest dialog is the one the preceding button click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rvSelectWorks);
        // The first idle lays out the rows so the holder at position i exists; the second runs
        // whatever the click posted.
        ShadowLooper.idleMainLooper();
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void opensTheVideoPlaysItsFirstEpisodeAndListsRowSquaresAndRecommendations() throws Exception {
        NewPlayActivity activity = open(4);

        // Opening plays episode 1 from the first source's master playlist.
        assertEquals(url(4, "1/master.m3u8"), playing().url);
        // The shared PipManager video view sits in the page's container while not floating.
        assertSame(activity.findViewById(R.id.player_container), PipManager.getInstance().videoView.getParent());
        assertEquals(List.of("Garden Street"), shown(activity, "item_tv_playinfo_title"));
        // One square per episode of video 4.
        assertEquals(List.of("1", "2", "3"), shown(activity, "square"));
        assertEquals("EP 1", ((TextView) activity.findViewById(R.id.btn_episodes)).getText().toString());
        assertTrue(shown(activity, "item_tv_card_child_title").contains("Cold Case Unit"));

        // The other recommendation tab loads asynchronously, hence the wait before asserting.
        activity.findViewById(R.id.tvSameActor).performClick();
        MainLooper.runUntil(() -> shown(activity, "item_tv_card_child_title").contains("Harbor Lights"));
        assertTrue(shown(activity, "item_tv_card_child_title").contains("Harbor Lights"));

        RecyclerView list = activity.findViewById(R.id.rv_play);
        // Position 0 of rv_play holds no episode square, so positions 1 to 3 are episodes 1 to 3;
        // position 3 picks episode 3.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(url(4, "3/master.m3u8"), playing().url);
        assertEquals("EP 3", ((TextView) activity.findViewById(R.id.btn_episodes)).getText().toString());
    }

    @Test
    public void episodeDialogPlaysThePickedEpisodeAndIgnoresTheCurrentOne() throws Exception {
        NewPlayActivity activity = open(4);
        Engine first = playing();

        activity.findViewById(R.id.btn_episodes).performClick();
        // Row 0 is the episode already playing: the dialog stays open and no new engine starts.
        assertTrue(tapRow(0).isShowing());
        assertSame(first, playing());

        // Row 1 is episode 2; picking it closes the dialog.
        Dialog dialog = tapRow(1);
        assertFalse(dialog.isShowing());
        assertEquals(url(4, "2/master.m3u8"), playing().url);
        assertEquals("EP 2", ((TextView) activity.findViewById(R.id.btn_episodes)).getText().toString());
    }

    @Test
    public void sourceDialogKeepsTheEpisodeAndPositionOrFallsBackToTheFirstEpisode() throws Exception {
        NewPlayActivity activity = open(4);
        // As if 42 s had been played.
        playing().position = 42_000;

        activity.findViewById(R.id.btn_source).performClick();
        // Row 1 is the second source: same episode from its index.m3u8, same position, and only
        // two episodes listed.
        tapRow(1);
        assertEquals(url(4, "1/index.m3u8"), playing().url);
        assertEquals(42_000, playing().position);
        assertEquals(List.of("1", "2"), shown(activity, "square"));

        // Back on source 0, episode 3 is picked; the second source has no episode 3, so switching
        // again falls back to EP 1 from 0.
        activity.findViewById(R.id.btn_source).performClick();
        tapRow(0);
        ((RecyclerView) activity.findViewById(R.id.rv_play)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        playing().position = 5_000;
        activity.findViewById(R.id.btn_source).performClick();
        tapRow(1);
        assertEquals(url(4, "1/index.m3u8"), playing().url);
        assertEquals(0, playing().position);
        assertEquals("EP 1", ((TextView) activity.findViewById(R.id.btn_episodes)).getText().toString());
    }

    @Test
    public void speedDialogSetsThePickedRowsSpeedWhichHoldsAcrossEpisodes() throws Exception {
        NewPlayActivity activity = open(4);

        activity.findViewById(R.id.btn_speed).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvSelectWorks);
        ShadowLooper.idleMainLooper();
        // The label is read before tapping because the tap closes the dialog; stripping all but
        // digits and dots turns a label like "2.0X" into 2.0.
        String label = ((TextView) rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv)).getText().toString();
        tapRow(4);
        float picked = Float.parseFloat(label.replaceAll("[^0-9.]", ""));
        assertEquals(picked, playing().speed, 0f);

        Engine first = playing();
        ((RecyclerView) activity.findViewById(R.id.rv_play)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // A new episode gets a new engine, which still receives the picked speed.
        assertNotSame(first, playing());
        assertEquals(url(4, "3/master.m3u8"), playing().url);
        assertEquals(picked, playing().speed, 0f);
    }

    @Test
    public void pictureInPictureMovesThePlayerOutAndBackWithItsPosition() throws Exception {
        NewPlayActivity activity = open(4);
        Engine engine = playing();
        // As if 30 s had been played, to check the position survives the move.
        engine.position = 30_000;
        PipManager pip = PipManager.getInstance();

        // The pip button finishes the page and moves the video view into the floating window.
        activity.findViewById(R.id.btn_pip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertSame(pip.floatView, pip.videoView.getParent());
        assertTrue(pip.floatView.isAttachedToWindow());
        // Destroying the finished page leaves the same engine playing in the float.
        page.destroy();
        assertSame(engine, playing());

        // Registered only now, so events.get(0) is what the reopen posts.
        EventBus.getDefault().register(this);
        pip.controller.findViewById(R.id.btn_float_open).performClick();
        // The float's open button starts the page through the application, so the intent is read
        // from its shadow.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(NewPlayActivity.class, back).setup();
        MainLooper.runUntil(() -> !shown(page.get(), "square").isEmpty());

        PipMsgBean msg = (PipMsgBean) events.get(0);
        assertEquals(4, msg.getVodId());
        assertEquals(30_000, msg.getPosition());
        assertFalse(pip.floatView.isAttachedToWindow());
        assertSame(page.get().findViewById(R.id.player_container), pip.videoView.getParent());
        assertSame(engine, playing());
        assertEquals(30_000, pip.videoView.getCurrentPosition());
        // Only one engine was ever built: the same player moved out and back.
        assertEquals(1, engines.size());
    }

    /** The cast button, the first TV of the search picked and handed back: the overlay, once the TV plays. */
    private ProjectionScreenTvView castToTheFirstTv(NewPlayActivity activity) throws Exception {
        // The cast button starts the TV search for a result, handing it the playing episode's url.
        activity.findViewById(R.id.btn_cast).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(url(4, "1/master.m3u8"), asked.getStringExtra(SearchTvActivity.urlKey()));
        ActivityController<SearchTvActivity> search = Robolectric.buildActivity(SearchTvActivity.class, asked).setup();
        ListView tvs = search.get().findViewById(R.id.listview_tv);
        // TVs appear once discovery answers, asynchronously.
        MainLooper.runUntil(() -> tvs.getAdapter() != null && tvs.getAdapter().getCount() > 0);
        // Picks the first TV in the list.
        tvs.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // Hands the search's result intent back to the page as the answer to its request.
        shadowOf(activity).receiveResult(asked, 100, shadowOf(search.get()).getResultIntent());
        search.destroy();
        // tv_title comes from another resource class; climbing parents reaches the overlay that
        // holds it.
        View title = activity.findViewById(app.fanqiedongman.com.R.id.tv_title);
        while (!(title instanceof ProjectionScreenTvView)) {
            title = (View) title.getParent();
        }
        ProjectionScreenTvView overlay = (ProjectionScreenTvView) title;
        // The loading view hides once the TV reports playing.
        MainLooper.runUntil(() -> overlay.loadingView.getVisibility() == View.INVISIBLE);
        return overlay;
    }

    @Test
    public void castButtonHandsTheEpisodeToThePickedTvAndTakesItBack() throws Exception {
        NewPlayActivity activity = open(4);
        Engine engine = playing();
        ProjectionScreenTvView overlay = castToTheFirstTv(activity);
        // Local play pauses while the TV plays.
        assertFalse(engine.playing);
        // Four seconds let the TV's position grow.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        overlay.outButton.performClick();
        assertTrue(engine.playing);
        // The overlay counts seconds and the engine milliseconds, so 4 s on the TV becomes 4000 ms
        // locally.
        assertEquals(overlay.currentPosition * 1000, engine.position);
        assertTrue(engine.position > 0);
    }

    @Test
    public void nearACastEpisodesEndTheNextIsCastAndAfterTheLastThePagePlaysOn() throws Exception {
        NewPlayActivity activity = open(4);
        ProjectionScreenTvView overlay = castToTheFirstTv(activity);
        String tv = overlay.titleView.getText().toString();
        TextView episode = activity.findViewById(R.id.btn_episodes);

        // video 4's episodes last 20 s: from 17 s the overlay asks for the next one
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // At 16 s, one second short of the switch point, still episode 1.
        assertEquals("EP 1", episode.getText().toString());
        for (String next : new String[]{"EP 2", "EP 3"}) {
            // One more second reaches 17 s; the idle after it runs the posted episode change.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals(next, episode.getText().toString());
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertEquals(tv, overlay.titleView.getText().toString());
            MainLooper.runUntil(() -> overlay.loadingView.getVisibility() == View.INVISIBLE);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // Two seconds after loading ends the TV reports 2, so each episode's clock restarts.
            assertEquals(2, overlay.currentPosition);
            // 2 + 14 = 16 s, so the next loop's second reaches 17 s again.
            ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        }

        // At 17 s of episode 3 there is no next episode: the overlay goes and the page plays
        // episode 3 locally from 17 s, i.e. 17_000 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("EP 3", episode.getText().toString());
        assertEquals(url(4, "3/master.m3u8"), playing().url);
        assertEquals(17_000, playing().position);
    }

    @Test
    public void screenBroadcastsReachTheRegisteredReceiverWhichPostsOneEvent() throws Exception {
        open(4);
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        // Three different screen actions are sent, yet only one event is expected.
        for (String action : new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT}) {
            app.sendBroadcast(new Intent(action));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof String);
    }

    @Test
    public void kernelPicksTheEngineFactoryOnceEach() {
        AvVideoView view = new AvVideoView(RuntimeEnvironment.getApplication());
        // Kernel "1" installs the Ijk factory; asking again keeps the same instance.
        MyPlayerManager.Companion.checktFactory("1", view);
        PlayerFactory ijk = VideoViewManager.getConfig().mPlayerFactory;
        assertTrue(ijk instanceof MyIjkPlayerFactory);
        MyPlayerManager.Companion.checktFactory("1", view);
        assertSame(ijk, VideoViewManager.getConfig().mPlayerFactory);
        // Kernel "3" installs the platform factory.
        MyPlayerManager.Companion.checktFactory("3", view);
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof AndroidMediaPlayerFactory);
        // Kernel "2" installs the Exo factory; "9" afterwards leaves it in place.
        MyPlayerManager.Companion.checktFactory("2", view);
        PlayerFactory exo = VideoViewManager.getConfig().mPlayerFactory;
        assertTrue(exo instanceof ExoMediaPlayerFactory);
        MyPlayerManager.Companion.checktFactory("9", view);
        assertSame(exo, VideoViewManager.getConfig().mPlayerFactory);
        assertNotSame(ijk, exo);
    }

    @Test
    public void downloadButtonRecordsTheEpisodeAndItsSquareShowsIt() throws Exception {
        // The download folder is set before the screen opens.
        DownloadConfig.create(RuntimeEnvironment.getApplication()).setFolder(
                java.nio.file.Files.createTempDirectory("downloads").toString());
        NewPlayActivity activity = open(4);
        RecyclerView list = activity.findViewById(R.id.rv_play);
        // Position 1 is episode 1's square; its tag is hidden before downloading.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status_tag).getVisibility());

        activity.findViewById(R.id.btn_download).performClick();
        ShadowLooper.idleMainLooper();
        // The button records a task for the playing episode's url, and only episode 1's square
        // shows the tag.
        assertTrue(TaskHelper.hasTask(url(4, "1/master.m3u8")));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status_tag).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.status_tag).getVisibility());
        // The task is cancelled and the task database closed before the test ends.
        LegacyDownloadManager.getInstance().cancel(url(4, "1/master.m3u8"));
        TaskHelperTest.closeDatabase();
    }
}
