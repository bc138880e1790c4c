/*
 * Shows a list of videos handed over by the caller. start packs the title and the videos as JSON
 * into the intent. initView sets the title and the row binder with its tap action. initData parses
 * the JSON back into VodBean objects and fills the adapter, so the two extras are the only state
 * passed between the caller and this screen.
 */
package cn.dorrivio.vod.ui.home;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import app.rank.RankCardBinder;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.play.NewPlayActivity;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A home card's videos under the card's title, as its "more" buttons open them; a tap on one opens
 * the player.
 */
public class MoreActivity extends BaseActivity {
    private static final String TITLE = "title";
    private static final String VODS = "vods";
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    public static void start(Context context, String title, List<VodBean> vods) {
        // The videos travel as one JSON string, so VodBean needs no Parcelable or Serializable
        // form to cross the intent.
        context.startActivity(new Intent(context, MoreActivity.class).putExtra(TITLE, title).putExtra(VODS, GsonUtils.toJson(vods)));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(TITLE));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.register(VodBean.class, new RankCardBinder(RankCardBinder.firstCategory())
                .setClickListener(v -> NewPlayActivity.start(v.getContext(), ((VodBean) v.getTag()).getId())));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The list type token makes Gson build VodBean elements rather than generic maps.
        List<VodBean> vods = GsonUtils.fromJson(getIntent().getStringExtra(VODS), GsonUtils.getListType(VodBean.class));
        adapter.setItems(vods);
        adapter.notifyDataSetChanged();
    }
}
