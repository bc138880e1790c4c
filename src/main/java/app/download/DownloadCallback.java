package app.download;

import app.playlist.model.Album;
import app.playlist.model.DownloadInfo;

/**
 * What a Downloader reports about its task, in the shape DownloadManager implements.
 */
public interface DownloadCallback {
	void onStart();

	void onParsed(int total, int position);

	void onProgress(DownloadInfo info, long downloaded, long total, int count, int finished, String speed);

	void onError(Throwable errorMsg);

	void onStop();

	void onQueued(DownloadInfo info);

	void onDequeued(DownloadInfo info);

	void onSuccess(Album album);
}
