package app.download;

import app.playlist.model.DownloadInfo;

/**
 * What DownloadManager tells about its tasks, on the main thread.
 */
public interface TaskListener {
    void onPending(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info, long total, int count, int finished);

    void onError(DownloadInfo info, Throwable error);

    void onSuccess(DownloadInfo info);

    void onCancel(DownloadInfo info);
}
