/*
 * Contract for producing data, which may fail with IOException, and for releasing resources
 * afterward.
 */
package android;

import java.io.IOException;

public interface DataFetcher<T> {

  T loadData() throws IOException;

  void cleanup();
}
