/*
 * Stand-in for xUtils3's entry point org.xutils.x (not served on Maven Central). Only image()
 * is called; its manager loads through the served Glide.
 */
package org.xutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.xutils.image.ImageOptions;

public final class x {
    private static final ImageManager IMAGE_MANAGER = new ImageManager();

    public static ImageManager image() {
        return IMAGE_MANAGER;
    }

    /** Binds an image address to a view with the given options. */
    public static final class ImageManager {
        public void bind(ImageView view, String uri, ImageOptions options) {
            view.setScaleType(options.getImageScaleType());
            Glide.with(view).load(uri).apply(options.toRequestOptions()).into(view);
        }
    }
}
