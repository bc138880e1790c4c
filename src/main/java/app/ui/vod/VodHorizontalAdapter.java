package app.ui.vod;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.VodBean;

import e.b.h0;

import app.adapter.BaseRecyclerAdapter;

import h.a.a.q.h_2;
import h.a.a.q.q.c.j_2;

import java.util.List;

import l.a.a.a.l_2;

public  class VodHorizontalAdapter extends BaseRecyclerAdapter<VodBean> {
    public Context context;

    public VodHorizontalAdapter(@h0 Context context,List<VodBean> items) {
        // The item_horizontal layout must contain the icon, title and blurb ids that convert
        // reads.
        super(context, R.layout.item_horizontal, items, true);
        this.context=context;
    }

    @Override
    public void convert(BaseRecyclerAdapter.BaseViewHolder2 helper, VodBean item,int pos) {
        AppCompatImageView iv = helper.getView(R.id.item_iv_card_child_icon);
        String cover = item.getVodPic();
        h_2<Bitmap> transformation = new h_2<Bitmap>(new j_2(),new l_2(20, 0, l_2.b.a));
        h.a.a.c.f(context).load(cover).a(h.a.a.q.o.j_2.a_4).b(1.0f).a(h.a.a.u.h_2.c(transformation)).a(iv);
        // Both texts go through chained calls on the same holder.
        helper.setText(R.id.item_tv_card_child_title, item.getVodName()).setText(R.id.item_tv_card_child_vod_blurb, item.getVodBlurb());
    }
}
