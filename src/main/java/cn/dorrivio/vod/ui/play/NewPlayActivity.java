package cn.dorrivio.vod.ui.play;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.date.MmkvStore;
import app.detail.OnSpeedItemClickListener;
import app.detail.PlayListBinder;
import app.detail.PlayListDialog;
import app.detail.PlaySourceDialog;
import app.detail.RecommendBinder;
import app.detail.SpeedListDialog;
import app.error.ErrorInfo;
import app.m3u8.manager.TaskHelper;
import app.net.observer.BaseObserver;
import app.pip.PipManager;
import app.rx2.RxHelper;
import app.square.binder.SquareBinder;
import app.square.binder.SquareItem;
import cn.dorrivio.av.MyPlayerManager;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.base.BaseActivity;
import cn.dorrivio.vod.bean.PipMsgBean;
import cn.dorrivio.vod.bean.PlayFromBean;
import cn.dorrivio.vod.bean.PlayList;
import cn.dorrivio.vod.bean.RecommendBean;
import cn.dorrivio.vod.bean.UrlBean;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.receiver.ScreenBroadCastReceiver;
import cn.dorrivio.vod.ui.lecast.ProjectionScreenTvView;
import cn.dorrivio.vod.ui.lecast.SearchTvActivity;
import me.drakeet.multitype.MultiTypeAdapter;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The player screen of one video. An episode plays in PipManager's one player, on the engine that
 * MyPlayerManager installs for the setting {@link #KERNEL_KEY}; below it the play-list row, the
 * episode squares and the recommendations. Its buttons open the episode, source and speed
 * dialogs, the TV search and the floating window (picture-in-picture).
 */
public class NewPlayActivity extends BaseActivity implements OnSpeedItemClickListener {
    public static final String VOD_ID = "vod_id";
    /** The MmkvStore setting naming the engine: "1" ijk, "2" Exo (when unset), "3" the system player. */
    public static final String KERNEL_KEY = "player_kernel";
    private static final int REQUEST_CAST = 1;

    private final PipManager pip = PipManager.getInstance();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final List<Object> items = new ArrayList<>();
    private final ScreenBroadCastReceiver screenReceiver = new ScreenBroadCastReceiver();
    private BaseVideoController controller;
    private ProjectionScreenTvView castView;
    private SpeedListDialog speedDialog;
    private int vodId;
    private VodBean vod;
    private int playSourceIndex;
    private int urlIndex;
    /** The speed picked in the speed dialog; each new player takes it. */
    private float speed = 1;
    /** The player came back from the floating window and plays on. */
    private boolean fromPip;

    public static void start(Context context, int vodId) {
        context.startActivity(new Intent(context, NewPlayActivity.class).putExtra(VOD_ID, vodId));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_new_play;
    }

    @Override
    public void initView() {
        vodId = getIntent().getIntExtra(VOD_ID, -1);
        controller = new BaseVideoController(this) {
            @Override
            protected int getLayoutId() {
                return 0;
            }

            @Override
            protected void onPlayStateChanged(int playState) {
                super.onPlayStateChanged(playState);
                if (playState == VideoView.STATE_PREPARED) {
                    pip.videoView.setSpeed(speed);
                }
            }
        };
        // The page shows no mobile-data warning to confirm, so it plays on any network.
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof SquareItem ? 1 : 5;
            }
        });
        RecyclerView list = findViewById(R.id.rv_play);
        list.setLayoutManager(layoutManager);
        adapter.register(PlayList.class, new PlayListBinder());
        adapter.register(SquareItem.class, new SquareBinder(new HashSet<>()));
        adapter.register(RecommendBean.class, new RecommendBinder().setListener(this::loadRecommend));
        adapter.setItems(items);
        list.setAdapter(adapter);
        // No speed is picked yet, so no row is highlighted.
        speedDialog = new SpeedListDialog(this, this, -1);
        findViewById(R.id.btn_episodes).setOnClickListener(v -> new PlayListDialog(this, urlIndex, urls()).show());
        findViewById(R.id.btn_source).setOnClickListener(v -> new PlaySourceDialog(this, playSourceIndex, vod.getPlayFrom()).show());
        findViewById(R.id.btn_speed).setOnClickListener(v -> speedDialog.show());
        findViewById(R.id.btn_cast).setOnClickListener(v -> searchTv());
        findViewById(R.id.btn_pip).setOnClickListener(v -> openPip());
        findViewById(R.id.btn_download).setOnClickListener(v -> {
            TaskHelper.startDownload(this, currentUrl(), vod.getTitle() + " " + urls().get(urlIndex).getName(), null);
            showSquares();
        });
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
        if (pip.isInPip()) {
            // Posts the floating window's PipMsgBean to onPipMsg, or closes and resets it.
            pip.saveProgress();
        }
        FrameLayout container = findViewById(R.id.player_container);
        PipManager.detachFromParent(pip.videoView);
        container.addView(pip.videoView);
        pip.videoView.setVideoController(controller);
        if (fromPip) {
            controller.setPlayState(pip.videoView.getCurrentPlayState());
            controller.setPlayerState(pip.videoView.getCurrentPlayerState());
        }
        RxHelper.subscribe(this, Api.get().getVodDetail(vodId), new BaseObserver<VodBean>() {
            @Override
            public void onSuccess(VodBean result) {
                vod = result;
                findViewById(R.id.ll_play_buttons).setVisibility(View.VISIBLE);
                items.add(new PlayList(vod.getTitle(), vod.getHits(), vod.getUpTitle()));
                if (fromPip) {
                    showSquares();
                    updateUrlIndex(urlIndex);
                } else {
                    changePlaySource(vod.getPlayFrom().get(0), 0);
                }
                loadRecommend(0);
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        });
    }

    /** The player back from the floating window: it plays on here if it plays this video. */
    @Subscribe
    public void onPipMsg(PipMsgBean msg) {
        pip.close();
        if (vodId == -1 || vodId == msg.getVodId()) {
            vodId = msg.getVodId();
            playSourceIndex = msg.getPlaySourceIndex();
            urlIndex = msg.getUrlIndex();
            fromPip = true;
        }
    }

    private List<UrlBean> urls() {
        return vod.getPlayFrom().get(playSourceIndex).getUrls();
    }

    private String currentUrl() {
        return urls().get(urlIndex).getUrl();
    }

    /**
     * Plays episode index of the current source at the picked speed (set once the player is
     * prepared); keepPosition carries on from where it is.
     */
    public void changeUrl(int index, boolean keepPosition) {
        changeUrl(index, keepPosition ? pip.videoView.getCurrentPosition() : 0);
    }

    private void changeUrl(int index, long position) {
        pip.videoView.release();
        MyPlayerManager.Companion.checktFactory(MmkvStore.Companion.getInstance().loadString(KERNEL_KEY, "2"), pip.videoView);
        pip.videoView.setUrl(urls().get(index).getUrl());
        pip.videoView.skipPositionWhenPlay((int) position);
        pip.videoView.start();
    }

    public void updateUrlIndex(int index) {
        urlIndex = index;
        ((TextView) findViewById(R.id.btn_episodes)).setText(urls().get(index).getName());
    }

    /** Plays the same episode of another source from the same position, or its first episode. */
    public void changePlaySource(PlayFromBean playFrom, int index) {
        playSourceIndex = index;
        boolean sameEpisode = urlIndex < playFrom.getUrls().size();
        int episode = sameEpisode ? urlIndex : 0;
        showSquares();
        changeUrl(episode, sameEpisode);
        updateUrlIndex(episode);
    }

    /** One square an episode of the current source, after the play-list row; a tap plays it. */
    private void showSquares() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof SquareItem) {
                items.remove(i);
            }
        }
        for (int i = 0; i < urls().size(); i++) {
            final int episode = i;
            SquareItem square = new SquareItem(i + 1, v -> {
                changeUrl(episode, false);
                updateUrlIndex(episode);
            });
            square.succeeded = !TaskHelper.getTasksByUrl(urls().get(i).getUrl()).isEmpty();
            square.downloading = !TaskHelper.getProgressByUrl(urls().get(i).getUrl()).isEmpty();
            items.add(1 + i, square);
        }
        adapter.notifyDataSetChanged();
    }

    /** The recommendations of a type (0 the same type, 1 the same actor), after the squares. */
    private void loadRecommend(int type) {
        RxHelper.subscribe(this, Api.get().getRecommend(vodId, type), new BaseObserver<RecommendBean>() {
            @Override
            public void onSuccess(RecommendBean result) {
                if (items.get(items.size() - 1) instanceof RecommendBean) {
                    items.remove(items.size() - 1);
                }
                items.add(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        });
    }

    /** A speed row's text is its factor with a suffix. */
    @Override
    public void onSpeedItemClick(String text) {
        speed = Float.parseFloat(text.replaceAll("[^0-9.]", ""));
        pip.videoView.setSpeed(speed);
    }

    private void searchTv() {
        startActivityForResult(new Intent(this, SearchTvActivity.class).putExtra(SearchTvActivity.urlKey(), currentUrl()), REQUEST_CAST);
    }

    /** The TV picked in the search (result 100) plays the episode; the page's player waits. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAST || resultCode != 100) {
            return;
        }
        LelinkServiceInfo tv = data.getParcelableExtra(SearchTvActivity.tvKey());
        if (castView == null) {
            castView = new ProjectionScreenTvView(this);
            controller.addControlComponent(castView);
            castView.setListener(new ProjectionScreenTvView.ProjectionListener() {
                /**
                 * Near the end of the cast episode: episode position (the next one) goes to the
                 * same TV and shows on the page; after the last, the cast ends as the exit button
                 * ends it. The page's player lets its episode go until the cast ends.
                 */
                @Override
                public void onSeekRequested(int position) {
                    if (position >= urls().size()) {
                        castView.outButton.performClick();
                        return;
                    }
                    pip.videoView.release();
                    updateUrlIndex(position);
                    showSquares();
                    cast();
                }

                /** The cast ended at position (seconds): the page plays on from there, in the episode cast last. */
                @Override
                public void onPositionReported(long position) {
                    if (pip.videoView.getCurrentPlayState() == VideoView.STATE_IDLE) {
                        changeUrl(urlIndex, position * 1000);
                        return;
                    }
                    pip.videoView.seekTo(position * 1000);
                    pip.videoView.resume();
                }

                @Override
                public void onUpdate() {
                    searchTv();
                }
            });
        }
        castView.setPlayerListener(tv);
        castView.setVisibility(View.VISIBLE);
        pip.videoView.pause();
        cast();
    }

    /** Casts the current episode to the TV; near its end the overlay asks for the next one. */
    private void cast() {
        castView.seekTarget = urlIndex + 1;
        LelinkSourceSDK.getInstance().startPlayMedia(currentUrl(), LelinkSourceSDK.MEDIA_TYPE_VIDEO, false);
    }

    /** The player leaves for the floating window, which can open this page again. */
    private void openPip() {
        pip.setTargetClass(NewPlayActivity.class);
        pip.open(new PipMsgBean(vodId, playSourceIndex, urlIndex));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pip.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (castView == null || castView.getVisibility() != View.VISIBLE) {
            pip.resume();
        }
    }

    @Override
    public void onBackPressed() {
        if (!pip.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        EventBus.getDefault().unregister(this);
        pip.reset();
        super.onDestroy();
    }
}
