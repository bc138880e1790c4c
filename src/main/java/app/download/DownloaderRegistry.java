/*
 * Every method locks the registry, so a downloader's thread and the manager can add, look up and
 * remove at once.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

/**
 * LegacyDownloadManager's downloaders, one a key (the key of the task each one runs).
 */
public class DownloaderRegistry {
    private final List<Downloader> downloaders = new ArrayList<>();

    public synchronized Downloader get(String key) {
        for (Downloader downloader : downloaders) {
            // Null entries, and downloaders that have not started a task yet, are skipped. add
            // does not check keys, so when two downloaders share a key, the earlier one added
            // wins.
            if (downloader != null && downloader.getTask() != null && key.equals(downloader.getTask().getKey())) {
                return downloader;
            }
        }
        return null;
    }

    public synchronized void add(Downloader downloader) {
        downloaders.add(downloader);
    }

    public synchronized void remove(Downloader downloader) {
        downloaders.remove(downloader);
    }

    public synchronized int size() {
        return downloaders.size();
    }
}
