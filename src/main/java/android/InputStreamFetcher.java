/*
 * Wraps a stream in a pooled buffered stream marked at construction, so each loadData call rewinds
 * to that mark and returns the same stream.
 */
package android;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class InputStreamFetcher implements DataFetcher {
  public final RecyclableBufferedInputStream bufferedStream;

  public InputStreamFetcher(InputStream inputStream, ArrayPool bytePool) {
    bufferedStream = new RecyclableBufferedInputStream(inputStream, bytePool);
    // 5242880 bytes (5 MiB) may be read after the mark; beyond that, reset may throw IOException.
    bufferedStream.mark(5242880);
  }

  @Override
  public InputStream loadData() throws IOException {
    bufferedStream.reset();
    return bufferedStream;
  }

  @Override
  public void cleanup() {
    bufferedStream.release();
  }
}
