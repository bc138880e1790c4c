package app.data.dao;

import java.util.List;

import app.download.model.DoneTask;

/**
 * The finished downloads (t_m3u8_done); TaskDaoImpl is its Room implementation.
 */
public interface TaskDao {
    void insert(DoneTask task);

    void update(DoneTask task);

    void delete(DoneTask task);

    List<DoneTask> getAll();

    List<DoneTask> findByUrl(String url);
}
