package cn.dorrivio.vod.ui.rank;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.StormWyrm.wanandroid.base.fragment.BaseFragment;

import cn.dorrivio.vod.R;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The rank tab: a list of cards.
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
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }
}
