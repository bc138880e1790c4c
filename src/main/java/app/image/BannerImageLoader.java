package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.youth.banner.loader.ImageLoader;

import e.b.i0;

import h.a.a.q.h_2;
import h.a.a.q.o.q_2;
import h.a.a.q.q.c.j_2;
import h.a.a.u.g_2;
import h.a.a.u.l.p_2;

import l.a.a.a.l_2;

public class BannerImageLoader extends ImageLoader {
    public static final long serialVersionUID = 7338929115611451024L;
    private static short[] encodedTable = {9427, 9438, 9412, 9415, 9435, 9430, 9422, 9470, 9434, 9430, 9424, 9426,
            9357, 9367, 2894, 2907, 2909};
    public BitmapCallback callback;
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
        ImageItem data =  (ImageItem) path;
        if(data==null)return;
        h_2 transformation;
        transformation = new h_2<>(new j_2(), new l_2(20, 0, l_2.b.a));
        String message = decodeChars(0, 14, 9399) + data.getUrl();
        Log.e(decodeChars(14, 17, 2842), message);
        h.a.a.c.f(context).a().load(data.getUrl())
                .b(1.0f)
                .a(h.a.a.q.o.j_2.a_4)
                .a(h.a.a.u.h_2.c(transformation))
                .b(placeholderResId)
                .b(new g_2<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@i0 q_2 e, Object model, p_2<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onBitmapReady(ImageUtils.getBitmap(placeholderResId), String.valueOf(model));
                        }
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, p_2<Bitmap> target, h.a.a.q.a dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onBitmapReady(resource, String.valueOf(model));
                        }
                        return false;
                    }
                }).a(imageView);
    }

    // XOR-decodes a slice of the encoded table.
    private static String decodeChars(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) ((encodedTable[start + i]) ^ key);
        }
        return new String(result);
    }
}
