/*
 * Loader for InputStream models: each buildFetcher call casts the model and wraps it in a new
 * InputStreamFetcher sharing this loader's byte pool.
 */
package android;

import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class InputStreamLoader implements Loader {
  public final ArrayPool bytePool;

  public InputStreamLoader(ArrayPool bytePool) {
    this.bytePool = bytePool;
  }

  @Override
  public DataFetcher buildFetcher(final Object model) {
    InputStream inputStream = (InputStream) model;
    return new InputStreamFetcher(inputStream, bytePool);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
