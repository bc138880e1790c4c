package cn.dorrivio.vod.ui.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.StormWyrm.wanandroid.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.ItemClickListener;
import app.error.ErrorInfo;
import app.net.observer.BaseObserver;
import app.rank.CardBinder;
import app.rx2.RxHelper;
import app.ui.vod.ScrollerBinder;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.bean.NewRecommendBean2;
import cn.dorrivio.vod.bean.RecommendBean2;
import cn.dorrivio.vod.bean.UpdateEvent;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.play.NewPlayActivity;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The home tab: the recommendation cards, then the scroller rows, as the API answers them.
 */
public class HomeFragment extends BaseFragment implements CardBinder.CardClickListener, ItemClickListener {
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public final List<Object> items = new ArrayList<>();
    private final ScrollerBinder scroller = new ScrollerBinder();
    /** The page of its videos each card shows, by card title (1 when not changed). */
    private final Map<String, Integer> pages = new HashMap<>();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.register(NewRecommendBean2.DataBean.class, scroller.setListener(this));
        adapter.register(RecommendBean2.class, new CardBinder(true, true).setListener(this));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // The cards load no pictures while the list moves; once it stops, they are bound again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                EventBus.getDefault().postSticky(new UpdateEvent(newState != RecyclerView.SCROLL_STATE_IDLE));
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        RxHelper.subscribe(this, Api.get().getHomeCards(1), addTo(true));
        RxHelper.subscribe(this, Api.get().getScrollerRows(), addTo(false));
    }

    /** Shows in the scroller rows the ad of the start configuration kept now. */
    public void showStartAd() {
        scroller.setListener(this);
        adapter.notifyDataSetChanged();
    }

    /** Shows what the API answers at the top of the list, or at its end. */
    private <T> BaseObserver<List<T>> addTo(boolean top) {
        return new BaseObserver<List<T>>() {
            @Override
            public void onSuccess(List<T> result) {
                items.addAll(top ? 0 : items.size(), result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        };
    }

    /** A tap on a video; the player screen opens it. */
    @Override
    public void onItemClick(View v, Object data) {
        NewPlayActivity.start(v.getContext(), ((VodBean) data).getId());
    }

    /** A card's "more": its videos, under its title. */
    @Override
    public void onMoreClick(View v, Object data, List<VodBean> vods, String type) {
        MoreActivity.start(v.getContext(), type, vods);
    }

    /** Shows the card's next page of videos, or its first page again after its last. */
    @Override
    public void onChangeClick(View v, Object data) {
        RecommendBean2 card = (RecommendBean2) data;
        change(card, pages.getOrDefault(card.getTitle(), 1) + 1);
    }

    private void change(RecommendBean2 card, int page) {
        RxHelper.subscribe(this, Api.get().getHomeCards(page), new BaseObserver<List<RecommendBean2>>() {
            @Override
            public void onSuccess(List<RecommendBean2> cards) {
                for (RecommendBean2 next : cards) {
                    if (!next.getTitle().equals(card.getTitle()) || !items.contains(card)) {
                        continue;
                    }
                    if (next.getVodList().isEmpty() && page > 1) {
                        change(card, 1);
                    } else {
                        pages.put(card.getTitle(), page);
                        items.set(items.indexOf(card), next);
                        adapter.notifyItemChanged(items.indexOf(next));
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        });
    }
}
