/*
 * Binds one Vod into a cell of a card's nested grid: title, blurb, a badge from BadgeProvider, an
 * up-title line and a rounded, center-cropped picture loaded with Glide. Scroll state arrives as
 * sticky UpdateEvents on the main thread and is kept in scrolling. While scrolling is true, binds
 * show a local placeholder instead of starting a network load. Cell clicks read the Vod back from
 * the view tag and forward it to the ItemClickListener set by the owning card.
 */
package app.rank;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;
import app.date.BadgeProvider;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.UpdateEvent;
import cn.dorrivio.vod.ui.home.Vod;

import com.blankj.utilcode.util.ColorUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.Pair;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds one Vod into a grid cell. Construction registers the binder with EventBus, so unregister
 * must be called when the binder is dropped, or the bus keeps it reachable.
 */
public class ChildCardBinder extends ItemViewBinder<Vod, ChildCardBinder.ChildViewHolder> implements View.OnClickListener {
    /**
     * Character table read only through $(start, end, key); entries 2 to 15 form the logged label,
     * and entries 0 and 1 form the type name compared in onBindViewHolder.
     */
    private static short[] $ = {22092, 31752, 23549, 23549, 23549, 23549, 23549, 23549, 23549, 23549, 23549, 23549,
            23549, 23549, 23549, 23549};
    public ItemClickListener clickListener ;
    /**
     * Written only by onEvent and read at bind time, so it affects cells bound while it is set,
     * not cells already on screen.
     */
    public boolean scrolling = false;

    /**
     * Because the subscription is sticky, registering here delivers the last posted UpdateEvent at
     * once, so scrolling is set before the first bind.
     */
    public ChildCardBinder() {
        EventBus.getDefault().register(this);
    }
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View view) {
        // The tag is set in onBindViewHolder under R.id.itemData; a view without it, or a missing
        // listener, drops the click.
        Object data = view.getTag(R.id.itemData);
        if(data != null){
            if(clickListener != null)
            clickListener.onItemClick(view,data);
        }
    }
    /**
     * Main-thread delivery means scrolling is written on the same thread that reads it while
     * binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateEvent event) {
        scrolling = event.isScroll;
        // Prints a decoded label followed by the new flag value.
        System.out.println($(2, 16, 23488) + scrolling);
    }
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChildViewHolder(inflater.inflate(R.layout.item_card_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder viewHolder, @NonNull Vod data) {
        // Stored here so onClick can read the Vod back from the clicked view.
        viewHolder.itemView.setTag(R.id.itemData, data);
        viewHolder.itemView.setOnClickListener(this);
        ChildViewHolder.getTitle(viewHolder).setText(data.getTitle());
        ChildViewHolder.getVodBlurb(viewHolder).setText(data.getBlurb());
        //设置文字及背景图片
        Pair<String, Integer> badge = BadgeProvider.getBadge(viewHolder.getAdapterPosition(), data.getBadgeKey());
        // Badge text and background come from BadgeProvider by adapter position and badge key.
        // Empty text hides the tip with INVISIBLE, which keeps its space so the layout does not
        // shift. Under CardViewHolder's class linker this binder only gets positions 1 and up.
        if (badge.getFirst().isEmpty()) {
            ChildViewHolder.getTip(viewHolder).setVisibility(View.INVISIBLE);
        } else {
            ChildViewHolder.getTip(viewHolder).setVisibility(View.VISIBLE);
            ChildViewHolder.getTip(viewHolder).setText(badge.getFirst());
            ChildViewHolder.getTip(viewHolder).setBackgroundResource(badge.getSecond());
        }
        //设置标题显示
        if (data.getType().getTypeName().equals($(0, 2, 9081))){
            // Both branches use white text; only the bold weight and the choice between the bold
            // and plain up-title depend on the type name matching the two decoded characters.
            ChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            ChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(true); //加粗
            ChildViewHolder.getUpTitle(viewHolder).setText(data.getBoldUpTitle());
        }else {
            ChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));

            ChildViewHolder.getUpTitle(viewHolder).setText(data.getUpTitle());
            ChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(false);
        }

        // An empty URL or an active scroll both lead to the placeholder branch.
        String imageUrl = data.getPicUrl();
        //有图片则加载图片,无图片取出APP自带图片
        //附加判断是否正在滑动,如果正在滑动则直接设置应用程序默认的图片
        if (!TextUtils.isEmpty(imageUrl)&&!scrolling) {
            // Center-crop first, then rounded corners of radius 20 with a 6 px margin on every
            // corner.
            MultiTransformation transformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCornersTransformation(20, 6, RoundedCornersTransformation.CornerType.ALL));

           // DiskCacheStrategy.ALL keeps both the source and the transformed image,
           // thumbnail(1.0f) requests a full-size thumbnail, and dontAnimate shows the image
           // without a fade-in.
           RequestBuilder thumbnailRequest = Glide
                    .with(viewHolder.itemView.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(1.0f)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .dontAnimate();
            thumbnailRequest.into(ChildViewHolder.getIconView(viewHolder));
        } else {
            // Cancels a load that an earlier bind of this holder started, or it lands on the placeholder.
            Glide.with(viewHolder.itemView.getContext()).clear(ChildViewHolder.getIconView(viewHolder));
            ChildViewHolder.getIconView(viewHolder).setImageResource(R.drawable.shape_bg_white_icon);
        }

    }

    // Decodes an XOR-masked string from the table above
    private static String $(int start, int end, int key) {
        // Example: $(2, 16, key) builds a 14-character string from entries 2 to 15, and $(0, 2,
        // key) builds a 2-character one; end must not exceed 16, the table length.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public AppCompatImageView icon;
        @NonNull
        public TextView tip;
        @NonNull
        public TextView upTitle;
        @NonNull
        public TextView title;
        @NonNull
        public TextView vodBlurb;

        /**
         * Looks up the five views once per inflated cell, so each bind reuses them.
         */
        public ChildViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_iv_card_child_icon);
            tip = itemView.findViewById(R.id.item_tv_card_child_tip);
            upTitle = itemView.findViewById(R.id.item_tv_card_child_up_title);
            title = itemView.findViewById(R.id.item_tv_card_child_title);
            vodBlurb = itemView.findViewById(R.id.item_tv_card_child_vod_blurb);
        }

        public static TextView getTitle(ChildViewHolder childViewHolder) {
            return childViewHolder.title;
        }

        public static TextView getVodBlurb(ChildViewHolder childViewHolder) {
            return childViewHolder.vodBlurb;
        }

        public static TextView getTip(ChildViewHolder childViewHolder) {
            return childViewHolder.tip;
        }

        public static TextView getUpTitle(ChildViewHolder childViewHolder) {
            return childViewHolder.upTitle;
        }

        public static AppCompatImageView getIconView(ChildViewHolder childViewHolder) {
            return childViewHolder.icon;
        }
    }
}
