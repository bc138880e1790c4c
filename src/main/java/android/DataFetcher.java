package android;

public interface DataFetcher<T> {

  T loadData();

  /**
   * Releases what the fetcher holds once its data is no longer needed.
   */
  void cleanup();
}
