package app.rank;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.ItemClickListener;
import app.date.BadgeProvider;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.UpdateEvent;
import cn.dorrivio.vod.ui.home.Vod;

import com.blankj.utilcode.util.ColorUtils;

import e.b.h0;

import h.a.a.k_2;
import h.a.a.q.h_2;
import h.a.a.q.q.c.j_2;

import l.a.a.a.l_2;

import m.i0;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds one Vod into a grid cell. Construction registers the binder with EventBus, so unregister2
 * must be called when the binder is dropped, or the bus keeps it reachable.
 */
public class ChildCardBinder extends ItemViewBinder<Vod, ChildCardBinder.ChildViewHolder> implements View.OnClickListener {
    private static short[] $ = {22092, 31752, 23549, 23549, 23549, 23549, 23549, 23549, 23549, 23549, 23549, 23549,
            23549, 23549, 23549, 23549};
    public ItemClickListener clickListener ;
    public boolean scrolling = false;

    public ChildCardBinder() {
        EventBus.getDefault().register(this);
    }
    public void unregister2() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View view) {
        // The tag is the Vod set in onBindViewHolder. Views without it produce no callback.
        Object data2 = view.getTag(R.id.itemData);
        if(data2 != null){
            if(clickListener != null)
            clickListener.onItemClick(view,data2);
        }
    }
    /**
     * Because the subscription is sticky, a newly registered binder receives the last posted
     * UpdateEvent at once. The scroll state is therefore current even if it was posted before this
     * binder existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateEvent event) {
        scrolling = event.isScroll;
        System.out.println($(2, 16, 23488) + scrolling);
    }
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @h0
    @Override
    public ChildViewHolder onCreateViewHolder(@h0 LayoutInflater inflater, @h0 ViewGroup parent) {
        return new ChildViewHolder(inflater.inflate(R.layout.item_card_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@h0 ChildViewHolder viewHolder, @h0 Vod data) {
        // The tag and the listener are set on every bind, because a recycled holder still carries
        // the previous item.
        viewHolder.itemView.setTag(R.id.itemData, data);
        viewHolder.itemView.setOnClickListener(this);
        // getIcon returns the title TextView, not the image.
        ChildViewHolder.getIcon(viewHolder).setText(data.getTitle());
        ChildViewHolder.getVodBlurb(viewHolder).setText(data.getBlurb());
        //设置文字及背景图片
        i0<String, Integer> b = BadgeProvider.getBadge(viewHolder.getAdapterPosition(), data.getBadgeKey());
        // An empty badge text hides the tip with INVISIBLE, so its space is kept and the row
        // layout does not shift.
        if (b.a().isEmpty()) {
            ChildViewHolder.getTip(viewHolder).setVisibility(View.INVISIBLE);
        } else {
            ChildViewHolder.getTip(viewHolder).setVisibility(View.VISIBLE);
            ChildViewHolder.getTip(viewHolder).setText(b.a());
            ChildViewHolder.getTip(viewHolder).setBackgroundResource(b.b());
        }
        //设置标题显示
        if (data.getType().getTypeName().equals($(0, 2, 9081))){
            ChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            ChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(true); //加粗
            ChildViewHolder.getUpTitle(viewHolder).setText(data.getBoldUpTitle());
        }else {
            ChildViewHolder.getUpTitle(viewHolder).setTextColor(ColorUtils.getColor(cn.dorrivio.av.R.color.white));

            ChildViewHolder.getUpTitle(viewHolder).setText(data.getUpTitle());
            ChildViewHolder.getUpTitle(viewHolder).getPaint().setFakeBoldText(false);
        }

        String imageUrl = data.getPicUrl();
        //有图片则加载图片,无图片取出APP自带图片
        //附加判断是否正在滑动,如果正在滑动则直接设置应用程序默认的图片
        if (!TextUtils.isEmpty(imageUrl)&&!scrolling) {
            h_2 transformation = new h_2<>(
                    new j_2(),
                    new l_2(20, 6, l_2.b.a));

           k_2 thumbnailRequest = (k_2) ((k_2) h.a.a.c
                    .f(viewHolder.itemView.getContext())
                    .load(imageUrl)
                    .a(h.a.a.q.o.j_2.a_4))
                    .b(1.0f)
                    .a(h.a.a.u.h_2.c(transformation))
                    .f();
            thumbnailRequest.a(ChildViewHolder.getIconView(viewHolder));
        } else {
            ChildViewHolder.getIconView(viewHolder).setImageResource(R.drawable.shape_bg_white_icon);
        }

    }

    // Decodes an XOR-masked string from the table above
    private static String $(int start, int end, int key) {
        // end is exclusive. For example, (0, 2, key) XORs entries 0 and 1 with key and yields two
        // chars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        @h0
        public AppCompatImageView icon;
        @h0
        public TextView tip;
        @h0
        public TextView upTitle;
        @h0
        public TextView title;
        @h0
        public TextView vodBlurb;

        public ChildViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_iv_card_child_icon);
            tip = itemView.findViewById(R.id.item_tv_card_child_tip);
            upTitle = itemView.findViewById(R.id.item_tv_card_child_up_title);
            title = itemView.findViewById(R.id.item_tv_card_child_title);
            vodBlurb = itemView.findViewById(R.id.item_tv_card_child_vod_blurb);
        }

        public static TextView getIcon(ChildViewHolder childViewHolder) {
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
