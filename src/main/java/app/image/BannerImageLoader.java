/*
 * Loads a banner slide image into an ImageView with Glide and reports the resulting bitmap to an
 * optional callback. displayImage casts the slide object to ImageItem, logs its URL, and requests
 * a center-cropped, rounded-corner bitmap with a placeholder. The request listener passes either
 * the loaded bitmap or a placeholder bitmap, together with the request model as a string, to
 * callback, which is set through the chainable setCallback.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.youth.banner.loader.ImageLoader;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerImageLoader extends ImageLoader {
    public static final long serialVersionUID = 7338929115611451024L;
    /**
     * Input for decodeChars; its slices supply the log tag and the log message prefix used in
     * displayImage.
     */
    private static short[] encodedTable = {9427, 9438, 9412, 9415, 9435, 9430, 9422, 9470, 9434, 9430, 9424, 9426,
            9357, 9367, 2894, 2907, 2909};
    public BitmapCallback callback;
    /**
     * Drawable shown while loading, and also turned into a bitmap for the callback when a load
     * fails.
     */
    public int placeholderResId = cn.dorrivio.vod.R.drawable.blur_bg;

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap,String url);
    }

    public BannerImageLoader setCallback(BitmapCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A slide object that is not an ImageItem throws ClassCastException here, while null is
        // ignored.
        ImageItem data =  (ImageItem) path;
        if(data==null)return;
        MultiTransformation transformation;
        // Center crop runs first, then all four corners are rounded with radius 20 and no margin.
        transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
        String message = decodeChars(0, 14, 9399) + data.getUrl();
        Log.e(decodeChars(14, 17, 2842), message);
        Glide.with(context).asBitmap().load(data.getUrl())
                .thumbnail(1.0f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(transformation))
                .placeholder(placeholderResId)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            // A failed load is still reported with a bitmap, built from the
                            // placeholder drawable.
                            callback.onBitmapReady(ImageUtils.getBitmap(placeholderResId), String.valueOf(model));
                        }
                        // Returning false keeps Glide's normal handling, so the target is still
                        // updated.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onBitmapReady(resource, String.valueOf(model));
                        }
                        return false;
                    }
                }).into(imageView);
    }

    // XOR-decodes a slice of the encoded table.
    private static String decodeChars(int start, int end, int key) {
        // The result has end minus start chars, each one a table entry XORed with the key.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) ((encodedTable[start + i]) ^ key);
        }
        return new String(result);
    }
}
