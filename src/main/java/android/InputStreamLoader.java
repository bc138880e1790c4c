package android;

import java.io.InputStream;

public final class InputStreamLoader implements Loader {
  public final BytePool bytePool;

  public InputStreamLoader(BytePool bytePool) {
    this.bytePool = bytePool;
  }

  @Override
  public DataFetcher buildFetcher(final Object model) {
    // The model must be an InputStream; any other type throws ClassCastException.
    InputStream inputStream = (InputStream) model;
    return new InputStreamFetcher(inputStream, bytePool);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
