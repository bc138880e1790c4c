/*
 * Shows the ranking list in a vertical RecyclerView. initView registers a RankCardBinder for
 * VodBean rows, and a click on a row opens NewPlayActivity with that row's video id. initData then
 * requests the list and puts it into the adapter. BaseFragment calls initView before initData, so
 * the adapter is attached to the view before any result can arrive.
 */
package cn.dorrivio.vod.ui.rank;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.StormWyrm.wanandroid.base.fragment.BaseFragment;

import java.util.List;

import app.error.ErrorInfo;
import app.net.observer.BaseObserver;
import app.rank.RankCardBinder;
import app.rx2.RxHelper;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.play.NewPlayActivity;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The rank tab: the videos of every type, highest first by the count of the first category, which
 * each row shows.
 */
public class RankFragment extends BaseFragment {
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The click listener casts the clicked view's tag to VodBean, so each row view must carry
        // its bean as its tag, or the cast fails.
        adapter.register(VodBean.class, new RankCardBinder(RankCardBinder.firstCategory())
                .setClickListener(v -> NewPlayActivity.start(v.getContext(), ((VodBean) v.getTag()).getId())));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        RxHelper.subscribe(this, Api.get().getRankList(0, "firstRankCount", 1), new BaseObserver<List<VodBean>>() {
            @Override
            public void onSuccess(List<VodBean> vods) {
                // setItems only replaces the list, so notifyDataSetChanged is needed to redraw the
                // rows; on failure the list stays as it was.
                adapter.setItems(vods);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        });
    }
}
