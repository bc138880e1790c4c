/*
 * Binds one recommendation block in a multi-type list: two tab labels whose colors reflect the
 * item's type, and a nested list of video cards. Each bind recolors the tabs, wires their clicks
 * to report 0 or 1 to the listener, and gives the inner RecyclerView a new grid manager and a new
 * CardAdapter over the item's videos. The owner registers the listener through setListener, which
 * returns the binder for chaining.
 */
package app.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.RecommendBean;
import cn.dorrivio.vod.bean.VodBean;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import app.widget.DividerDecoration;

public class RecommendBinder extends ItemViewBinder<RecommendBean, RecommendBinder.RecommendViewHolder> {
    /**
     * Null until setListener is called; both click handlers check it, so taps before registration
     * do nothing.
     */
    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView changeText;
        public RecyclerView recommendRecycler;
        public TextView sameActorText;
        public TextView sameTypeText;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            this.sameTypeText = itemView.findViewById(R.id.tvSameType);
            this.sameActorText = itemView.findViewById(R.id.tvSameActor);
            this.changeText = itemView.findViewById(R.id.tvChange);
            this.recommendRecycler = itemView.findViewById(R.id.rvRecommand);
        }
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new RecommendViewHolder(layoutInflater.inflate(R.layout.item_recommend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, @NonNull RecommendBean item) {
        // Type 0 highlights the same-type tab and greys the same-actor tab; any other value does
        // the reverse.
        if (item.getType() == 0) {
            holder.sameTypeText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
            holder.sameActorText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_999));
        } else {
            holder.sameTypeText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_999));
            holder.sameActorText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        }

        // Clicks only report the tab index; colors change only when the owner rebinds with an item
        // of the new type.
        holder.sameTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RecommendBinder.this.selectListener != null) {
                    RecommendBinder.this.selectListener.onSelect(0);
                }

            }
        });
        holder.sameActorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RecommendBinder.this.selectListener != null) {
                    RecommendBinder.this.selectListener.onSelect(1);
                }

            }
        });
        // Three spans, but the lookup gives every position all 3, so each card fills a full row:
        // six videos give six rows in one column.
        GridLayoutManager manager = new GridLayoutManager(holder.itemView.getContext(), 3, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 3;
            }
        });
        // Built on every bind, but only added when the list has no decoration yet.
        DividerDecoration decoration = new DividerDecoration(holder.itemView.getContext(), 0, false);
        decoration.setDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.divider_image));
        // One divider per list: a rebound holder (a tab switch) keeps the one it has.
        if (holder.recommendRecycler.getItemDecorationCount() == 0) {
            holder.recommendRecycler.addItemDecoration(decoration);
        }
        // A new manager and adapter on every bind replace the previous ones, so a recycled holder
        // shows only the current item's videos.
        holder.recommendRecycler.setLayoutManager(manager);
        holder.recommendRecycler.setAdapter(new CardAdapter(item.getVodList()));
    }

    public RecommendBinder setListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public class CardAdapter extends BaseQuickAdapter<VodBean, BaseViewHolder> {
        public CardAdapter(List<VodBean> list) {
            super(R.layout.item_card_child, list);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, VodBean vodBean) {
            // The tip and upper-title views of the shared card layout are hidden for every card
            // here.
            baseViewHolder.setVisible(R.id.item_tv_card_child_tip, false);
            baseViewHolder.setVisible(R.id.item_tv_card_child_up_title, false);
            baseViewHolder.setText(R.id.item_tv_card_child_title, vodBean.getTitle());
            // Prefers the thumbnail URL and falls back to the picture URL when the thumbnail is
            // null or empty.
            String imgUrl = vodBean.getThumbUrl();
            if (StringUtils.isEmpty(imgUrl)) {
                imgUrl = vodBean.getPicUrl();
            }
            // thumbnail(1.0f) uses the full-size image as its own preview, and
            // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
            Glide.with(baseViewHolder.itemView.getContext()).load(imgUrl).thumbnail(1.0f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) baseViewHolder.getView(R.id.item_iv_card_child_icon));
        }
    }
}
