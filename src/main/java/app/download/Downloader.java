package app.download;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.playlist.Md5Util;
import app.playlist.PlaylistLoader;
import app.playlist.model.Album;
import app.playlist.model.Disc;
import app.playlist.model.DownloadInfo;
import app.playlist.model.Track;

/**
 * Downloads one M3U8 task at a time on a worker thread: the playlist through PlaylistLoader, then each
 * segment into the task's cache folder (PlaylistLoader.getCacheFilePath of its key), and at the end a
 * local playlist naming the saved segments. Segments already saved are kept, so a stopped task resumes
 * where it stopped. Events reach the task's callback (DownloadInfo.getCallback) on the main thread; the
 * task's status follows them: 1 started, 2 downloading, 3 done, 4 failed, 5 stopped.
 */
public class Downloader {
    public static final String LOCAL_PLAYLIST = PlaylistLoader.listedName();

    private final LockedHandler handler = new LockedHandler(Looper.getMainLooper());
    private DownloadInfo task;
    private AtomicBoolean running = new AtomicBoolean(false);
    private LegacyDownloadManager.ChangeListener changeListener;

    public void start(final DownloadInfo info, final String url, DownloadCallback callback) {
        final AtomicBoolean run = new AtomicBoolean(true);
        task = info;
        running = run;
        info.setCallback(callback);
        info.setStatus(1);
        report(info, run, cb -> cb.onQueued(info));
        new Thread(() -> download(info, url, run)).start();
    }

    public void setCallback(DownloadCallback callback) {
        if (task != null) {
            task.setCallback(callback);
        }
    }

    public void setChangeListener(LegacyDownloadManager.ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public DownloadInfo getTask() {
        return task;
    }

    /**
     * True from start until stop or a failure; a finished task stays running until its manager stops it.
     */
    public boolean isRunning() {
        return running.get();
    }

    public void stop() {
        final DownloadInfo info = task;
        final AtomicBoolean run = running;
        if (run.getAndSet(false)) {
            info.setStatus(5);
            handler.post(() -> {
                if (info.getCallback() != null) {
                    info.getCallback().onStop();
                }
            });
        }
    }

    /**
     * Stops the task of this key if it is the one running, and tells its callback it left.
     */
    public void remove(String key) {
        final DownloadInfo info = task;
        if (info != null && info.getKey().equals(key)) {
            stop();
            handler.post(() -> {
                if (info.getCallback() != null) {
                    info.getCallback().onDequeued(info);
                }
            });
        }
    }

    /**
     * The local playlist of a task, in its cache folder.
     */
    public File getFile(String key) {
        return new File(PlaylistLoader.getCacheFilePath(key), LOCAL_PLAYLIST);
    }

    /**
     * The download folder's key (the hex MD5 of its path): the password its file names are
     * encrypted with when the folder is served (DirCleaner).
     */
    public String getDirectory() {
        return Md5Util.md5(DownloadConfig.getDefaultPath());
    }

    private interface Event {
        void send(DownloadCallback callback);
    }

    /**
     * Hands the event to the task's callback on the main thread, unless that run was stopped first.
     */
    private void report(final DownloadInfo info, final AtomicBoolean run, final Event event) {
        handler.post(() -> {
            if (run.get() && info.getCallback() != null) {
                event.send(info.getCallback());
            }
        });
    }

    private void download(final DownloadInfo info, String url, final AtomicBoolean run) {
        try {
            report(info, run, cb -> cb.onStart());
            final Album album = PlaylistLoader.loadPlaylist(url);
            List<Track> tracks = new ArrayList<>();
            if (album != null) {
                for (Disc disc : album.getDiscs()) {
                    tracks.addAll(disc.getTracks());
                }
            }
            if (tracks.isEmpty()) {
                throw new IOException("no segments in " + url);
            }
            File dir = new File(PlaylistLoader.getCacheFilePath(info.getKey()));
            dir.mkdirs();
            List<File> files = new ArrayList<>();
            int finished = 0;
            for (Track track : tracks) {
                File file = new File(dir, track.displayName());
                files.add(file);
                finished += file.exists() ? 1 : 0;
            }
            final int count = tracks.size();
            final int saved = finished;
            info.setStatus(2);
            report(info, run, cb -> cb.onParsed(count, saved));
            long bytes = 0;
            long begin = System.currentTimeMillis();
            for (int i = 0; i < count; i++) {
                if (files.get(i).exists()) {
                    continue;
                }
                bytes += fetch(tracks.get(i).getPath(), files.get(i), run);
                if (!run.get()) {
                    return;
                }
                finished++;
                final long done = bytes;
                final long total = bytes * count / finished;
                final int position = finished;
                info.setLength(bytes * 1000 / Math.max(1, System.currentTimeMillis() - begin));
                info.setProgress(finished * 1f / count);
                final String speed = info.formatLength();
                report(info, run, cb -> cb.onProgress(info, done, total, count, position, speed));
            }
            for (int i = 0; i < count; i++) {
                tracks.get(i).setPath(files.get(i).getName());
            }
            album.setPath(PlaylistLoader.writePlaylistFile(dir, LOCAL_PLAYLIST, album).getPath());
            info.setAlbum(album);
            info.setProgress(1f);
            info.setStatus(3);
            report(info, run, cb -> cb.onSuccess(album));
        } catch (final Exception e) {
            if (!run.getAndSet(false)) {
                return;
            }
            info.setStatus(4);
            handler.post(() -> {
                if (info.getCallback() != null) {
                    info.getCallback().onError(e);
                }
            });
        }
        handler.post(() -> {
            if (changeListener != null) {
                changeListener.onChanged(info.getKey());
            }
        });
    }

    /**
     * Saves one segment, trying up to DownloadConfig.getRetryCount times; it is written beside its
     * name and renamed when whole, so only whole segments count as saved. Returns its size, or 0 when
     * the run was stopped meanwhile.
     */
    private long fetch(String address, File file, AtomicBoolean run) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt < Math.max(1, DownloadConfig.getRetryCount()); attempt++) {
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(DownloadConfig.getConnectTimeout());
            connection.setReadTimeout(DownloadConfig.getTimeout());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long size = 0;
                for (int n; (n = in.read(buffer)) != -1; size += n) {
                    if (!run.get()) {
                        return 0;
                    }
                    out.write(buffer, 0, n);
                }
                out.close();
                if (!part.renameTo(file)) {
                    throw new IOException("cannot save " + file);
                }
                return size;
            } catch (IOException e) {
                failure = e;
            } finally {
                connection.disconnect();
                part.delete();
            }
        }
        throw failure;
    }
}
