/*
 * Binds a recommendation section into a multitype list: a title, a horizontal row of video cards
 * and an optional web ad slot. setListener supplies both the click callback and the ad settings
 * read from the stored start config, so it must be called before items bind; without it no ad
 * shows. Each bind replaces the row's items and installs a click handler that forwards the tapped
 * VodBean to the listener.
 */
package app.ui.vod;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ad.AdWebView;
import cn.dorrivio.vod.bean.NewRecommendBean2;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.bean.VodBean;

import com.blankj.utilcode.util.StringUtils;

import androidx.annotation.NonNull;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemClickListener;
import app.date.MmkvStore;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ScrollerBinder extends ItemViewBinder<NewRecommendBean2.DataBean, ScrollerBinder.ScrollerViewHolder> {

    public io.reactivex.disposables.Disposable disposable;
    public ItemClickListener listener;
    public StartBean.Ad adConfig;

    /**
     * Returns this so the call can be chained at registration. The ad config is taken only when
     * the start config, its ads and its scroller entry all exist; otherwise any earlier value
     * stays.
     */
    public ScrollerBinder setListener(ItemClickListener listener){
        this.listener=listener;
        StartBean startBean = MmkvStore.Companion.getInstance().loadStartBean("");
        if (null!=startBean && null!=startBean && null!=startBean.getAds() && null!=startBean.getAds().getScrollerAd()){
            adConfig=startBean.getAds().getScrollerAd();
        }
        return this;
    }

    @NonNull
    @Override
    public ScrollerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ScrollerViewHolder(inflater.inflate(R.layout.item_scroller, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScrollerViewHolder holder, @NonNull NewRecommendBean2.DataBean data) {
        holder.titleView.setText(data.getTitle());
        holder.bind(data.getVodList());
        //显示隐藏广告位
        if (null!=adConfig && !StringUtils.isEmpty(adConfig.getContent()) && adConfig.getStatus()==1){
            ScrollerViewHolder.getAdWebView(holder).setVisibility(View.VISIBLE);
            ScrollerViewHolder.getAdWebView(holder).loadAd(adConfig.getContent());
        }else {
            ScrollerViewHolder.getAdWebView(holder).setVisibility(View.GONE);
        }

        // A new handler replaces the old one on every bind. It looks the item up by position in
        // this holder's adapter, so the listener receives the VodBean rather than an index.
        ScrollerViewHolder.getAdapter(holder).setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                listener.onItemClick(v,ScrollerViewHolder.getAdapter(holder).getItem(position));
            }
        });
    }

    /**
     * Sets up the row once per holder: a horizontal layout manager, a spacing decoration, and one
     * adapter that every bind reuses.
     */
    public static class ScrollerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView typeIcon;
        public RecyclerView recyclerView;
        public List<VodBean> items=new ArrayList();
        public VodHorizontalAdapter adapter;
        @NonNull public final AdWebView adWebView;

        public ScrollerViewHolder(@NonNull View itemView) {
            super(itemView);
            adWebView=itemView.findViewById(R.id.adWebView);
            recyclerView = itemView.findViewById(R.id.recycle_view);
            titleView = itemView.findViewById(R.id.item_tv_top_title);
            typeIcon = itemView.findViewById(R.id.type_icon);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(3,itemView.getContext()));
            adapter=new VodHorizontalAdapter(itemView.getContext(),items);
            recyclerView.setAdapter(adapter);
        }

        /**
         * Clears before adding so a recycled holder never shows the previous section's cards.
         */
        public void bind(List<VodBean> data) {
            adapter.clear();
            adapter.addAll(data);
        }

        public static VodHorizontalAdapter getAdapter(ScrollerViewHolder holder) {
            return holder.adapter;
        }

        public static AdWebView getAdWebView(ScrollerViewHolder holder) {
            return holder.adWebView;
        }
    }

    public static ItemClickListener getListener(ScrollerBinder scrollerBinder) {
        return scrollerBinder.listener;
    }
}
