package app.download;

import app.playlist.model.Album;
import app.playlist.model.DownloadInfo;

/**
 * The list rows' view of a download: a DownloadCallback whose events carry the names the rows use,
 * so a row's listener is handed to the managers as it is.
 */
public interface DownloadListener extends DownloadCallback {
    void onComplete(Album album);

    void onPause();

    void onCancel(DownloadInfo info);

    void onRangeChanged(int range, int value);

    void onInfoUpdated(DownloadInfo info);

    @Override
    default void onSuccess(Album album) {
        onComplete(album);
    }

    @Override
    default void onStop() {
        onPause();
    }

    @Override
    default void onDequeued(DownloadInfo info) {
        onCancel(info);
    }

    @Override
    default void onParsed(int total, int position) {
        onRangeChanged(total, position);
    }

    @Override
    default void onQueued(DownloadInfo info) {
        onInfoUpdated(info);
    }
}
