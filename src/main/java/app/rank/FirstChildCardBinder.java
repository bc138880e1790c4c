package app.rank;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crypto.ItemClickListener;
import app.date.BadgeProvider;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.UpdateEvent;
import cn.dorrivio.vod.ui.home.Vod;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;

import e.b.h0;

import h.a.a.q.h_2;
import h.a.a.q.o.j_2;
import h.a.a.q.q.c.k_2;

import l.a.a.a.l_2;

import m.i0;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds the first Vod of a section with its own layout. Construction registers the binder with
 * EventBus, so unregister3 must be called when the binder is dropped.
 */
public class FirstChildCardBinder extends ItemViewBinder<Vod, FirstChildCardBinder.FirstChildViewHolder> implements View.OnClickListener {
    private static short[] $ = {30307, 23591, 19056, 19056, 19056, 19056, 19056, 19056, 19056, 19056, 19056, 19056,
            19056, 19056, 19056, 19056};
    public ItemClickListener clickListener ;
    public boolean scrolling = false;

    public FirstChildCardBinder() {
        EventBus.getDefault().register(this);
    }
    public void unregister3() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View view) {
        // Only a view tagged with its Vod during bind triggers the click listener.
        Object data2 = view.getTag(R.id.itemData);
        if(data2 != null){
            if(clickListener != null)
            clickListener.onItemClick(view,data2);
        }
    }
    /**
     * The sticky subscription delivers the latest UpdateEvent immediately on registration, so
     * scrolling is correct from the first bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(UpdateEvent event) {
          scrolling = event.isScroll;
          System.out.println($(2, 16, 19021) + scrolling);
    }
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @h0
    @Override
    public FirstChildViewHolder onCreateViewHolder(@h0 LayoutInflater inflater, @h0 ViewGroup parent) {
        return new FirstChildViewHolder(inflater.inflate(R.layout.item_card_first_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@h0 FirstChildViewHolder viewHolder, @h0 Vod data) {
        // The tag and listener are set again on every bind, since the holder may have shown a
        // different item before.
        viewHolder.itemView.setTag(R.id.itemData, data);
        viewHolder.itemView.setOnClickListener(this);

        // getIcon returns the title TextView; the image comes from getIconView.
        FirstChildViewHolder.getIcon(viewHolder).setText(data.getTitle());
        FirstChildViewHolder.getVodBlurb(viewHolder).setText(data.getBlurb());
        //设置文字及背景图片
        i0<String, Integer> b = BadgeProvider.getBadge(viewHolder.getAdapterPosition(), data.getBadgeKey());
        // An empty badge text uses INVISIBLE rather than GONE, so the tip keeps its space.
        if (b.a().isEmpty()) {
            FirstChildViewHolder.getTip(viewHolder).setVisibility(View.INVISIBLE);
        } else {
            FirstChildViewHolder.getTip(viewHolder).setVisibility(View.VISIBLE);
            FirstChildViewHolder.getTip(viewHolder).setText(b.a());
            FirstChildViewHolder.getTip(viewHolder).setBackgroundResource(b.b());
        }

        //设置标题显示
        if (data.getType().getTypeName().equals($(0, 2, 854))){
            FirstChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            FirstChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(true); //加粗
            FirstChildViewHolder.getUpTitle(viewHolder).setText(data.getBoldUpTitle());
        }else {
            FirstChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            FirstChildViewHolder.getUpTitle(viewHolder).setText(data.getUpTitle());
            FirstChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(false);
        }

        // The cover picture is preferred.
        String imageUrl = data.getCoverPicUrl();
        //有图片则加载图片,无图片使用APP本身自带
        //附加判断是否正在滑动,如果是正在滑动则设置应用程序默认带的图片
        if(StringUtils.isEmpty(imageUrl))imageUrl=data.getPicUrl();
        // Skipping the load while scrolling, or when no URL is available, shows the bundled
        // placeholder and overwrites any image left on a recycled view.
        if (!TextUtils.isEmpty(imageUrl)&& !scrolling) {
            h_2 transformation = new h_2<>(
                    new k_2(),
                    new l_2(15, 0, l_2.b.a));
            h.a.a.k_2 thumbnailRequest = (h.a.a.k_2) ((h.a.a.k_2) ((h.a.a.k_2) h.a.a.c
                    .f(viewHolder.itemView.getContext())
                    .load(imageUrl)
                    .b(1.0f)
                    .d())
                    .a(j_2.a_4))
                    .a(h.a.a.u.h_2.c(transformation))
                    .f();
            thumbnailRequest.a(FirstChildViewHolder.getIconView(viewHolder));
        } else {
            FirstChildViewHolder.getIconView(viewHolder).setImageResource(R.drawable.shape_bg_white_icon);
        }
    }

    // Decodes an XOR-masked string from the table above
    private static String $(int start, int end, int key) {
        // end is exclusive. For example, (0, 2, key) decodes table entries 0 and 1 into two chars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static class FirstChildViewHolder extends RecyclerView.ViewHolder {
        @h0
        public ImageView icon;
        @h0
        public TextView tip;
        @h0
        public TextView upTitle;
        @h0
        public TextView title;
        @h0
        public TextView vodBlurb;

        public FirstChildViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_iv_card_child_icon);
            tip = itemView.findViewById(R.id.item_tv_card_child_tip);
            upTitle = itemView.findViewById(R.id.item_tv_card_child_up_title);
            title = itemView.findViewById(R.id.item_tv_card_child_title);
            vodBlurb = itemView.findViewById(R.id.item_tv_card_child_vod_blurb);
        }

        public static TextView getIcon(FirstChildViewHolder FirstChildViewHolder) {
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
