/*
 * Fills each card of the horizontal row with a cover image, a title and a blurb from a VodBean;
 * each row holder in ScrollerBinder owns one instance and refills it on every bind.
 */
package app.ui.vod;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.VodBean;

import androidx.annotation.NonNull;

import app.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public  class VodHorizontalAdapter extends BaseRecyclerAdapter<VodBean> {
    public Context context;

    public VodHorizontalAdapter(@NonNull Context context,List<VodBean> items) {
        super(context, R.layout.item_horizontal, items, true);
        this.context=context;
    }

    /**
     * Glide first center-crops the cover to the view, then rounds all four corners with radius 20
     * and no margin. The order matters, since rounding before cropping would cut the corners off.
     * DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
     */
    @Override
    public void convert(BaseRecyclerAdapter.BaseViewHolder2 helper, VodBean item,int pos) {
        AppCompatImageView iv = helper.getView(R.id.item_iv_card_child_icon);
        String cover = item.getPicUrl();
        MultiTransformation<Bitmap> transformation = new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(context).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(1.0f).apply(RequestOptions.bitmapTransform(transformation)).into(iv);
        helper.setText(R.id.item_tv_card_child_title, item.getTitle()).setText(R.id.item_tv_card_child_vod_blurb, item.getBlurb());
    }
}
