package app.download;

/**
 * Told when a deletion of cached files begins and how it ended; the end comes from a worker thread.
 */
public interface FileDeleteCallback {
    void onStart();

    void onSuccess();

    void onFailure();
}
