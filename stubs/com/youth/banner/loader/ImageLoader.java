package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stands in for Banner 1.4's ImageLoader (the Banner library is not served): the picture loader a
 * Banner is given. For each page the Banner makes the view with createImageView and hands it, with
 * the page's item, to displayImage.
 */
public abstract class ImageLoader implements Serializable {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
