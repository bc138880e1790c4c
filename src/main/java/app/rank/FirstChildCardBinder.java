/*
 * Binds the first Vod of a card's grid with its own layout. It fills the same text fields and
 * badge as the other cells, but it prefers the cover image and falls back to the regular picture.
 * CardViewHolder's class linker sends only position 0 here, so the badge lookup is made for that
 * position. It keeps the latest sticky UpdateEvent in scrolling and, while that is true, shows a
 * local placeholder instead of loading the image. Clicks read the bound Vod from the view tag and
 * pass it to the card's ItemClickListener.
 */
package app.rank;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;
import app.date.BadgeProvider;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.UpdateEvent;
import cn.dorrivio.vod.ui.home.Vod;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.Pair;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds the first Vod of a section with its own layout. Construction registers the binder with
 * EventBus, so unregister must be called when the binder is dropped.
 */
public class FirstChildCardBinder extends ItemViewBinder<Vod, FirstChildCardBinder.FirstChildViewHolder> implements View.OnClickListener {
    /**
     * Character table read only through $; entries 2 to 15 give the logged label and entries 0 and
     * 1 the type name compared in onBindViewHolder. Its keys differ from the ones ChildCardBinder
     * uses.
     */
    private static short[] $ = {30307, 23591, 19056, 19056, 19056, 19056, 19056, 19056, 19056, 19056, 19056, 19056,
            19056, 19056, 19056, 19056};
    public ItemClickListener clickListener ;
    /**
     * Set only by onEvent and read when a cell is bound.
     */
    public boolean scrolling = false;

    /**
     * Registration delivers any existing sticky UpdateEvent at once, so scrolling is current
     * before the first bind.
     */
    public FirstChildCardBinder() {
        EventBus.getDefault().register(this);
    }
    /**
     * Called by CardViewHolder when the card leaves the window; after that, scroll updates stop
     * reaching this binder until it registers again.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View view) {
        // Reads the Vod stored by onBindViewHolder; untagged views and a missing listener drop the
        // click.
        Object data = view.getTag(R.id.itemData);
        if(data != null){
            if(clickListener != null)
            clickListener.onItemClick(view,data);
        }
    }
    /**
     * Main-thread delivery means the flag is written on the same thread that reads it during
     * binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(UpdateEvent event) {
          scrolling = event.isScroll;
          // Prints a decoded label and the new flag value.
          System.out.println($(2, 16, 19021) + scrolling);
    }
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @NonNull
    @Override
    public FirstChildViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FirstChildViewHolder(inflater.inflate(R.layout.item_card_first_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FirstChildViewHolder viewHolder, @NonNull Vod data) {
        // The tag lets onClick recover this Vod from the clicked view alone.
        viewHolder.itemView.setTag(R.id.itemData, data);
        viewHolder.itemView.setOnClickListener(this);

        FirstChildViewHolder.getTitle(viewHolder).setText(data.getTitle());
        FirstChildViewHolder.getVodBlurb(viewHolder).setText(data.getBlurb());
        //设置文字及背景图片
        Pair<String, Integer> badge = BadgeProvider.getBadge(viewHolder.getAdapterPosition(), data.getBadgeKey());
        // Empty badge text hides the tip but keeps its space; otherwise the text and background
        // resource both come from the Pair.
        if (badge.getFirst().isEmpty()) {
            FirstChildViewHolder.getTip(viewHolder).setVisibility(View.INVISIBLE);
        } else {
            FirstChildViewHolder.getTip(viewHolder).setVisibility(View.VISIBLE);
            FirstChildViewHolder.getTip(viewHolder).setText(badge.getFirst());
            FirstChildViewHolder.getTip(viewHolder).setBackgroundResource(badge.getSecond());
        }

        //设置标题显示
        if (data.getType().getTypeName().equals($(0, 2, 854))){
            // The text colour is white either way. A type name equal to the two decoded characters
            // switches to the bold up-title text and bold paint.
            FirstChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            FirstChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(true); //加粗
            FirstChildViewHolder.getUpTitle(viewHolder).setText(data.getBoldUpTitle());
        }else {
            FirstChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            FirstChildViewHolder.getUpTitle(viewHolder).setText(data.getUpTitle());
            FirstChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(false);
        }

        // The cover URL is preferred. When StringUtils finds it empty, the regular picture URL is
        // used next, and if that is also empty the placeholder is shown.
        String imageUrl = data.getCoverPicUrl();
        //有图片则加载图片,无图片使用APP本身自带
        //附加判断是否正在滑动,如果是正在滑动则设置应用程序默认带的图片
        if(StringUtils.isEmpty(imageUrl))imageUrl=data.getPicUrl();
        if (!TextUtils.isEmpty(imageUrl)&& !scrolling) {
            // CenterInside plus rounded corners of radius 15 with no margin, applied as the bitmap
            // transformation.
            MultiTransformation transformation = new MultiTransformation<>(
                    new CenterInside(),
                    new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL));
            // Source and transformed images are both disk-cached, and dontAnimate shows the image
            // without a fade-in.
            RequestBuilder thumbnailRequest = Glide
                    .with(viewHolder.itemView.getContext())
                    .load(imageUrl)
                    .thumbnail(1.0f)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .dontAnimate();
            thumbnailRequest.into(FirstChildViewHolder.getIconView(viewHolder));
        } else {
            // Cancels a load that an earlier bind of this holder started, or it lands on the placeholder.
            Glide.with(viewHolder.itemView.getContext()).clear(FirstChildViewHolder.getIconView(viewHolder));
            FirstChildViewHolder.getIconView(viewHolder).setImageResource(R.drawable.shape_bg_white_icon);
        }
    }

    // Decodes an XOR-masked string from the table above
    private static String $(int start, int end, int key) {
        // Example: $(0, 2, 854) builds two characters from entries 0 and 1; the loop runs end
        // minus start times, and start plus index must stay below 16.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static class FirstChildViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public ImageView icon;
        @NonNull
        public TextView tip;
        @NonNull
        public TextView upTitle;
        @NonNull
        public TextView title;
        @NonNull
        public TextView vodBlurb;

        /**
         * Uses the same view ids as ChildViewHolder, but the views come from the first-child
         * layout.
         */
        public FirstChildViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_iv_card_child_icon);
            tip = itemView.findViewById(R.id.item_tv_card_child_tip);
            upTitle = itemView.findViewById(R.id.item_tv_card_child_up_title);
            title = itemView.findViewById(R.id.item_tv_card_child_title);
            vodBlurb = itemView.findViewById(R.id.item_tv_card_child_vod_blurb);
        }

        public static TextView getTitle(FirstChildViewHolder FirstChildViewHolder) {
            return FirstChildViewHolder.title;
        }

        public static TextView getVodBlurb(FirstChildViewHolder FirstChildViewHolder) {
            return FirstChildViewHolder.vodBlurb;
        }

        public static TextView getTip(FirstChildViewHolder FirstChildViewHolder) {
            return FirstChildViewHolder.tip;
        }

        public static TextView getUpTitle(FirstChildViewHolder FirstChildViewHolder) {
            return FirstChildViewHolder.upTitle;
        }

        public static ImageView getIconView(FirstChildViewHolder FirstChildViewHolder) {
            return FirstChildViewHolder.icon;
        }
    }
}
