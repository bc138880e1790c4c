package app.data.dao;

import java.util.List;

import app.download.model.DownloadingTask;

/**
 * The downloads in progress (t_m3u8_downing); HistoryDaoImpl is its Room implementation.
 */
public interface DownloadingTaskDao {
    void insert(DownloadingTask task);

    void update(DownloadingTask task);

    void delete(DownloadingTask task);

    List<DownloadingTask> getAll();

    List<DownloadingTask> findByUrl(String url);
}
