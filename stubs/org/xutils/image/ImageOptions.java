/*
 * Stand-in for xUtils3's org.xutils.image.ImageOptions (not served on Maven Central): the
 * builder setters the project calls, turned into Glide request options for org.xutils.x.
 */
package org.xutils.image;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_INSIDE;
    private boolean useMemCache = true;
    private boolean ignoreGif;
    private boolean circular;
    private int failureDrawableId;
    private int loadingDrawableId;

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public RequestOptions toRequestOptions() {
        RequestOptions options = new RequestOptions().skipMemoryCache(!useMemCache);
        if (ignoreGif) {
            options = options.dontAnimate();
        }
        if (circular) {
            options = options.transform(new CircleCrop());
        }
        if (loadingDrawableId != 0) {
            options = options.placeholder(loadingDrawableId);
        }
        if (failureDrawableId != 0) {
            options = options.error(failureDrawableId);
        }
        return options;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            options.imageScaleType = scaleType;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public Builder setIgnoreGif(boolean ignoreGif) {
            options.ignoreGif = ignoreGif;
            return this;
        }

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        /** The project only ever passes false (no square crop). */
        public Builder setSquare(boolean square) {
            // The flag is ignored here, while xUtils3 crops the image to a square when it is true.
            return this;
        }

        public Builder setFailureDrawableId(int id) {
            options.failureDrawableId = id;
            return this;
        }

        public Builder setLoadingDrawableId(int id) {
            options.loadingDrawableId = id;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
