package android;

import java.io.InputStream;

public final class InputStreamFetcher implements DataFetcher {
  public final PooledBufferedInputStream bufferedStream;

  public InputStreamFetcher(InputStream inputStream, BytePool bytePool) {
    bufferedStream = new PooledBufferedInputStream(inputStream, bytePool);
    // Marks the start with a limit of 5242880 bytes (5 MiB) so that loadData can reset to it.
    bufferedStream.mark(5242880);
  }

  @Override
  public InputStream loadData() {
    bufferedStream.reset();
    return bufferedStream;
  }

  @Override
  public void cleanup() {
    bufferedStream.release();
  }
}
