package cn.dorrivio.vod.ui.lecast;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 搜索Tv设备
 **/

@Metadata(bv = {1, 0, 3}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0007\u0018\0 -2\u00020\u0001:\u0001-B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010&\u001a\u00020'J\b\u0010(\u001a\u00020\u0004H\u0014J\u0006\u0010)\u001a\u00020'J\b\u0010*\u001a\u00020'H\u0014J\b\u0010+\u001a\u00020'H\u0014J\b\u0010,\u001a\u00020'H\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\r\u001a\u00020\u000eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001a\u0010\u0018\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR \u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u001f0\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R\u0010\u0010$\u001a\u0004\u0018\u00010%X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006.", d2 = {"Lcn/dorrivio/vod/ui/lecast/SearchTvActivity;", "Lcn/dorrivio/vod/base/BaseActivity;", "()V", "MSG_SUCCESS", "", "browseTvAdapter", "Lcn/dorrivio/vod/ui/lecast/BrowseTvAdapter;", "getBrowseTvAdapter", "()Lcn/dorrivio/vod/ui/lecast/BrowseTvAdapter;", "setBrowseTvAdapter", "(Lcn/dorrivio/vod/ui/lecast/BrowseTvAdapter;)V", "handler", "Landroid/os/Handler;", "isTimes", "", "()Z", "setTimes", "(Z)V", "mCurrentUrl", "", "getMCurrentUrl", "()Ljava/lang/String;", "setMCurrentUrl", "(Ljava/lang/String;)V", "recLen", "getRecLen", "()I", "setRecLen", "(I)V", "selectInfos", "Ljava/util/ArrayList;", "Lcom/hpplay/sdk/source/browse/api/LelinkServiceInfo;", "getSelectInfos", "()Ljava/util/ArrayList;", "setSelectInfos", "(Ljava/util/ArrayList;)V", "subscribe", "Lio/reactivex/disposables/Disposable;", "getData", "", "getLayoutResID", "getTimes", "initData", "initView", "onDestroy", "Companion", "app_release"}, k = 1, mv = {1, 1, 15})
public final class SearchTvActivity extends BaseActivity {

    private static short[] $ = {3105, 3182, 3192, 3177, 3120, 3106, 3107, 5693, 5685, 5694, 5692, 5690, 9952, 9957,
            9967, 9908, 9966, 9904, 9904, 9966, 9967, 9953, 9909, 9911, 9952, 9908, 9952, 9959, 9911, 9954, 9959, 9954,
            9904, 9906, 9952, 9952, 9952, 9959, 9909, 9967, 9953, 9909, 9966, 9956, 5055, 5009, 5031, 5024, 5024, 5047,
            5052, 5030, 4999, 5024, 5054, -14286, -14281, -14291, -14294, -14296, -14281, -14277, -14295, -14335,
            -14294, -14296, 3235, 3213, 3259, 3260, 3260, 3243, 3232, 3258, 3227, 3260, 3234};

    @NotNull
    public static String tagName;
    public static final Companion companion;
    public HashMap _$_findViewCache;
    public Disposable subscribe;

    @Nullable
    public BrowseTvAdapter browseTvAdapter;
    public final int MSG_SUCCESS = 104;
    @Nullable
    public String mCurrentUrl;
    public boolean isTimes;

    @NotNull
    public ArrayList<LelinkServiceInfo> selectInfos;
    public int recLen;
    public final Handler handler;
    private static String tvKey;

    /** The extra of the address to cast, read by this screen. */
    public static String urlKey() { return $(44, 55, 5074); }

    /** The extra of the TV handed back with result 100 (set when a TV connects, before the result). */
    public static String tvKey() { return tvKey; }

    public SearchTvActivity() {
        super();
        this.selectInfos = new ArrayList();
        this.recLen = 5;
        this.handler = new Handler() {
            private final short[] $ = {27241, 27255, 27235, 28207, 28212, 28205, 28205, 28257, 28194, 28192, 28207,
                    28207, 28206, 28213, 28257, 28195, 28196, 28257, 28194, 28192, 28210, 28213, 28257, 28213, 28206,
                    28257, 28207, 28206, 28207, 28268, 28207, 28212, 28205, 28205, 28257, 28213, 28216, 28209, 28196,
                    28257, 28202, 28206, 28213, 28205, 28200, 28207, 28271, 28194, 28206, 28205, 28205, 28196, 28194,
                    28213, 28200, 28206, 28207, 28210, 28271, 28162, 28206, 28205, 28205, 28196, 28194, 28213, 28200,
                    28206, 28207, 28285, 28194, 28206, 28204, 28271, 28201, 28209, 28209, 28205, 28192, 28216, 28271,
                    28210, 28197, 28202, 28271, 28210, 28206, 28212, 28211, 28194, 28196, 28271, 28195, 28211, 28206,
                    28214, 28210, 28196, 28271, 28192, 28209, 28200, 28271, 28173, 28196, 28205, 28200, 28207, 28202,
                    28178, 28196, 28211, 28215, 28200, 28194, 28196, 28168, 28207, 28199, 28206, 28287, 245, 6603, 1785,
                    13942, 32514, 32512, 32541, 32533, 32512, 32535, 32513, 32513, 32557, 32518, 32516, 253, 13859, 611,
                    7005};

            @Override
            public void handleMessage(@NotNull Message message) {
                int what = message.what;
                if (what == SearchTvActivity.this.MSG_SUCCESS) {
                    SearchTvActivity.this.getData();
                    SearchTvActivity.this.getTimes();
                } else if (what == 1) {
                    if (message.obj != null) {
                        SearchTvActivity.this.getSelectInfos().clear();
                        ArrayList<LelinkServiceInfo> selectInfos = SearchTvActivity.this.getSelectInfos();
                        Object obj = message.obj;
                        selectInfos.addAll((Collection) obj);
                        BaseAdapter adapter = SearchTvActivity.this.getBrowseTvAdapter();
                        adapter.notifyDataSetChanged();
                    }
                } else if (what == 1) {
                    SearchTvActivity.this.getSelectInfos().clear();
                    ArrayList<LelinkServiceInfo> selectInfos = SearchTvActivity.this.getSelectInfos();
                    Object obj = message.obj;
                    selectInfos.addAll((Collection) obj);
                    BaseAdapter adapter = SearchTvActivity.this.getBrowseTvAdapter();
                    adapter.notifyDataSetChanged();
                    Object[] args = new Object[0];
                    ToastUtils.showShort($(121, 125, 25833), args);
                } else if (what == 2) {
                    ProgressBar progressBar = (ProgressBar) SearchTvActivity.this.findView(R.id.progress_tv);
                    progressBar.setVisibility(View.GONE);
                    Object[] args = new Object[0];
                    ToastUtils.showShort($(136, 140, 26239), args);
                }
            }

            private String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) ($[start + i] ^ key);
                }
                return new String(chars);
            }
        };
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_searchtv;
    }

    @Override
    public void initView() {
        ImageView ivBack = (ImageView) this.findView(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SearchTvActivity.this.finish();
            }
        });
        TextView tvHelp = (TextView) this.findView(R.id.tv_help);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SearchTvActivity.this.startActivity(new Intent(SearchTvActivity.this, HelpActivity.class));
            }
        });
        // 绑定回调后通知开始搜索
        LelinkSourceSDK.getInstance().bindSdk(this, $(7, 12, 5644), $(12, 44, 9942), (IBindSdkListener) (new IBindSdkListener() {
            @Override
            public final void onBindCallback(boolean it) {
                Message message = new Message();
                message.what = SearchTvActivity.this.MSG_SUCCESS;
                SearchTvActivity.this.handler.sendMessage(message);
            }
        }));
        String stringExtra = this.getIntent().getStringExtra($(44, 55, 5074));
        this.mCurrentUrl = stringExtra == null ? "" : stringExtra;
    }

    @Override
    public void initData() {
        this.browseTvAdapter = new BrowseTvAdapter(this.selectInfos, this);
        ListView listviewTv = (ListView) this.findView(R.id.listview_tv);
        listviewTv.setAdapter(this.browseTvAdapter);
        ListView listviewTvAgain = (ListView) this.findView(R.id.listview_tv);
        listviewTvAgain.setDividerHeight(0);
        ListView selectItem = (ListView) this.findView(R.id.listview_tv);
        selectItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ArrayList<LelinkServiceInfo> infos = SearchTvActivity.this.getSelectInfos();
                LelinkSourceSDK.getInstance().connect((LelinkServiceInfo) infos.get(position));
            }
        });
        TextView tvBody = (TextView) this.findView(R.id.tv_body);
        tvBody.setOnClickListener(new View.OnClickListener() {
            private final short[] $ = {-29903, -29901, -29906, -29914, -29901, -29916, -29902, -29902, -29922, -29899,
                    -29897, -5939, -11130, -6222, -372, 2064, -9559};

            @Override
            public final void onClick(View it) {
                // 倒计时结束后才允许重新搜索
                if (SearchTvActivity.this.isTimes()) {
                    SearchTvActivity.this.setTimes(false);
                    SearchTvActivity.this.setRecLen(5);
                    ProgressBar progressBar = (ProgressBar) SearchTvActivity.this.findView(R.id.progress_tv);
                    progressBar.setVisibility(View.VISIBLE);
                    TextView tvBody = (TextView) SearchTvActivity.this.findView(R.id.tv_body);
                    tvBody.setText($(11, 17, -31826));
                    SearchTvActivity.this.getTimes();
                    LelinkSourceSDK.getInstance().startBrowse();
                }

            }

            private String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) ($[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    @Nullable
    public final BrowseTvAdapter getBrowseTvAdapter() {
        return this.browseTvAdapter;
    }

    public final void getData() {
        final IBrowseListener browseCallback = (IBrowseListener) (new IBrowseListener() {
            @Override
            public final void onBrowse(int event, List<LelinkServiceInfo> list) {
                if (event == 1) {
                    Message it = new Message();
                    it.what = 1;
                    it.obj = list;
                    SearchTvActivity.this.handler.sendMessage(it);
                } else if (event == 2) {
                    Message it2 = new Message();
                    it2.what = 2;
                    SearchTvActivity.this.handler.sendMessage(it2);
                }

            }
        });
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseCallback);
        LelinkSourceSDK.getInstance().startBrowse();
        final IConnectListener connectCallback = (IConnectListener) (new IConnectListener() {
            private final short[] $ = {25835, 25826, 25835, 25838, 25833, 25836, 25812, 25826, 25845, 25841, 25838,
                    25828, 25826, 25806, 25833, 25825, 25832, -6359, 2898, 2791, 14952, 23262, 23250, 23251, 23251,
                    23256, 23262, 23241, 23273, 23236, 23245, 23256, -20069, -20078, -20069, -20066, -20071, -20068,
                    -20060, -20078, -20091, -20095, -20066, -20076, -20078, -20034, -20071, -20079, -20072, -13658,
                    -4502, -15161, -11304, -13951, 14923, 9741, -13706, -13186, -2349, -6759, 12480, -5429, -5874,
                    -9474, -7132, 9914, -5018, -5314, 184, 3088, -2822, -15801, -14306, 6927, -3204, 14982, -10499,
                    15859, -10358, -13435, 7065, -2078, -12938, 6498, -9199, -15052, -4957};

            @Override
            public void onConnect(@NotNull LelinkServiceInfo info, int extra) {
                Object[] args = new Object[0];
                ToastUtils.showShort($(17, 21, 26871), args);
                Intent data = new Intent();
                data.putExtra(tvKey = $(0, 17, 25735), info);
                SearchTvActivity.this.setResult(100, data);
                SearchTvActivity.this.finish();
                Log.e($(21, 32, 23229), String.valueOf(extra));
            }

            @Override
            public void onDisconnect(@NotNull LelinkServiceInfo info, int errorCode, int extra) {
                String toastText = null;
                if (errorCode == 212000) {
                    switch (extra) {
                        case 212013:
                            toastText = info.getName() + $(75, 80, -19112);
                            break;
                        case 212014:
                            toastText = info.getName() + $(68, 75, -26998);
                            break;
                        case 212015:
                            toastText = info.getName() + $(59, 68, -18325);
                            break;
                        default:
                            toastText = info.getName() + $(55, 59, -22061);
                    }
                } else if (errorCode == 212010) {
                    if (extra == 212018) {
                        toastText = info.getName() + $(84, 87, -28132);
                    } else {
                        toastText = info.getName() + $(80, 84, -27577);
                    }
                } else if (errorCode == 212012) {
                    toastText = info.getName() + $(49, 55, -19985);
                }

                Object[] args = new Object[0];
                if (toastText != null) {
                    ToastUtils.showShort(toastText, args);
                }
            }

            private String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) ($[start + i] ^ key);
                }
                return new String(chars);
            }
        });
        LelinkSourceSDK.getInstance().setConnectListener(connectCallback);
    }

    @Nullable
    public final String getMCurrentUrl() {
        return this.mCurrentUrl;
    }

    public final int getRecLen() {
        return this.recLen;
    }

    @NotNull
    public final ArrayList<LelinkServiceInfo> getSelectInfos() {
        return this.selectInfos;
    }

    // 每秒倒计时，归零后停止搜索
    public final void getTimes() {
        this.subscribe = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            private final short[] $ = {9699, 9697, 9724, 9716, 9697, 9718, 9696, 9696, 9676, 9703, 9701, -19486, 18335,
                    17971, 24333};

            @Override
            public final void accept(Long it) {
                if (SearchTvActivity.this.getRecLen() > 0) {
                    SearchTvActivity activity = SearchTvActivity.this;
                    activity.setRecLen(activity.getRecLen() - 1);
                } else {
                    SearchTvActivity.this.setTimes(true);
                    ProgressBar progressBar = (ProgressBar) SearchTvActivity.this.findView(R.id.progress_tv);
                    progressBar.setVisibility(View.GONE);
                    TextView tvBody = (TextView) SearchTvActivity.this.findView(R.id.tv_body);
                    tvBody.setText($(11, 15, 8751));
                    if (SearchTvActivity.this.subscribe != null) {
                        LelinkSourceSDK.getInstance().stopBrowse();
                        Disposable disposable = SearchTvActivity.this.subscribe;
                        disposable.dispose();
                    }
                }

            }

            private String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) ($[start + i] ^ key);
                }
                return new String(chars);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                if (SearchTvActivity.this.subscribe != null) {
                    Disposable disposable = SearchTvActivity.this.subscribe;
                    disposable.dispose();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // The countdown ends with the screen, and stops the search as its end would have.
        if (this.subscribe != null && !this.subscribe.isDisposed()) {
            LelinkSourceSDK.getInstance().stopBrowse();
            this.subscribe.dispose();
        }
        super.onDestroy();
    }

    public final boolean isTimes() {
        return this.isTimes;
    }

    public final void setRecLen(int recLen) {
        this.recLen = recLen;
    }

    public final void setMCurrentUrl(@Nullable String mCurrentUrl) {
        this.mCurrentUrl = mCurrentUrl;
    }

    public final void setBrowseTvAdapter(@Nullable BrowseTvAdapter browseTvAdapter) {
        this.browseTvAdapter = browseTvAdapter;
    }

    public final void setSelectInfos(@NotNull ArrayList<LelinkServiceInfo> selectInfos) {
        this.selectInfos = selectInfos;
    }

    public final void setTimes(boolean isTimes) {
        this.isTimes = isTimes;
    }

    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    static {
        companion = new Companion();
        tagName = $(66, 77, 3278);
    }

    public static final class Companion {

        public Companion() {
        }
    }
}
