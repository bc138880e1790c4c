package app.download;

import java.util.ArrayList;
import java.util.List;

import app.playlist.model.DownloadInfo;

/**
 * DownloadManager's queue: the head is the task being downloaded, the rest wait in order.
 */
public class TaskStore {
    private final List<DownloadInfo> queue = new ArrayList<>();

    public synchronized void add(DownloadInfo info) {
        queue.add(info);
    }

    /**
     * Whether the task is at the head of the queue, so that it may run now.
     */
    public synchronized boolean offer(DownloadInfo info) {
        return !queue.isEmpty() && queue.get(0).equals(info);
    }

    public synchronized boolean contains(DownloadInfo info) {
        return queue.contains(info);
    }

    public synchronized DownloadInfo get(String key) {
        for (DownloadInfo info : queue) {
            if (key.equals(info.getKey())) {
                return info;
            }
        }
        return null;
    }

    public synchronized void remove(DownloadInfo info) {
        queue.remove(info);
    }

    /**
     * Drops the head and returns the new one, or null when none is left.
     */
    public synchronized DownloadInfo next() {
        if (!queue.isEmpty()) {
            queue.remove(0);
        }
        return getCurrent();
    }

    public synchronized DownloadInfo getCurrent() {
        return queue.isEmpty() ? null : queue.get(0);
    }
}
