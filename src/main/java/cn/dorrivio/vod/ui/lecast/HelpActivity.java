/*
 * Shows a help page inside an embedded web view. getLayoutResID supplies activity_help, initView
 * makes the back button finish the activity, and initData builds an AgentWeb inside ll_web and
 * loads a page address unmasked from ENCODED. The class also keeps a list of Lelink devices, an
 * adapter and a current URL, each behind a plain getter and setter. View lookups go through
 * findCachedViewById, which remembers each view by id in viewCache until clearFindViewByIdCache
 * empties it.
 */
package cn.dorrivio.vod.ui.lecast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import app.webview.AgentWeb;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HelpActivity extends BaseActivity {
    /**
     * Masked characters: slice [7, 53) gives the page address and slice [103, 114) gives tag.
     */
    private static short[] ENCODED = {7049, 7110, 7120, 7105, 7064, 7050, 7051, -11941, -11961, -11961, -11965, -12023,
            -12004, -12004, -11952, -11945, -11939, -12003, -11941, -11965, -11965, -11937, -11950, -11958, -12003,
            -11952, -11940, -11938, -12003, -11952, -11939, -12004, -11941, -12026, -12004, -11950, -11965, -11965,
            -12004, -11941, -11946, -11937, -11965, -11916, -11962, -11942, -11945, -11946, -12003, -11941, -11961,
            -11938, -11937, -9221, -9251, -9249, -9260, -9266, -9235, -9249, -9256, -9324, -9267, -9261, -9266, -9262,
            -9326, -9266, -9262, -9261, -9271, -9325, -9296, -9318, -9318, -9318, -9318, -1124, -9260, -9323, -9262,
            -9329, -9323, -9253, -9270, -9270, -9323, -9262, -9249, -9258, -9270, -9219, -9265, -9261, -9250, -9249,
            -9324, -9262, -9266, -9257, -9258, -9320, -9325, 258, 300, 282, 285, 285, 266, 257, 283, 314, 285, 259};
    public AgentWeb mAgentWeb;
    /**
     * This is unmasked once during class initialization. It works because static initializers run
     * in text order, and ENCODED is declared and filled above this line.
     */
    public static String tag = decode(103, 114, 367);
    public static final Companion Companion = new Companion();
    public Disposable subscribe;
    public final int MSG_SUCCESS = 104;
    /**
     * Starts as an empty list, not null. setSelectInfos swaps the reference, so code still holding
     * the old list will not see later contents.
     */
    public ArrayList<LelinkServiceInfo> selectInfos = new ArrayList<>();

    public BrowseTvAdapter browseTvAdapter;
    public String mCurrentUrl;

    public HelpActivity() {
    }

    public final BrowseTvAdapter getBrowseTvAdapter() {
        return this.browseTvAdapter;
    }

    public final void setBrowseTvAdapter(@Nullable BrowseTvAdapter browseTvAdapter) {
        this.browseTvAdapter = browseTvAdapter;
    }

    public final String getMCurrentUrl() {
        return this.mCurrentUrl;
    }

    public final void setMCurrentUrl(@Nullable String mCurrentUrl) {
        this.mCurrentUrl = mCurrentUrl;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        // The click handler only closes this activity. ivBack must exist in activity_help,
        // otherwise the lookup returns null and this call throws.
        this.findCachedViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        // The web view fills ll_web both ways. The page address is ENCODED[7, 53), 46 chars.
        this.mAgentWeb = AgentWeb.with(this).setAgentWebParent((LinearLayout) this.findCachedViewById(R.id.ll_web), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator().createAgentWeb().ready().go(decode(7, 53, -11981));

    }

    public final ArrayList<LelinkServiceInfo> getSelectInfos() {
        return this.selectInfos;
    }

    public final void setSelectInfos(@NotNull ArrayList<LelinkServiceInfo> selectInfos) {
        this.selectInfos = selectInfos;
    }

    // XOR-unmasks ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // Same XOR unmasking as in the other classes: each char is ENCODED[start + index] ^ key,
        // with 0 <= start <= end <= ENCODED.length.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Raw map from boxed view id to View. It is created on the first lookup, not at construction.
     */
    public HashMap viewCache;

    @Override
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // The int id is autoboxed as the key. A first call for ivBack misses, runs findViewById
        // and stores the result, and later calls return the stored view. A null result is stored
        // too, but it still reads as a miss, so findViewById runs again next time.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        // Only empties the map and keeps it. The next lookup fills it again from findViewById.
        if (viewCache != null) {
            viewCache.clear();
        }

    }
}
