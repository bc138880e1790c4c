/*
 * Glide decoder that accepts every source and wraps a Drawable source in a SimpleResource,
 * ignoring the requested width, height and options.
 */
package android;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

public class DrawableDecoder implements ResourceDecoder {

  @Override
  public boolean handles(Object source, Options options) {
    // The cast throws ClassCastException for any non-Drawable source, so only Drawables or null
    // get past it.
    Drawable drawable = (Drawable) source;
    return true;
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) {
    Drawable drawable = (Drawable) source;
    return drawable != null ? new SimpleResource<>(drawable) : null;
  }

}
