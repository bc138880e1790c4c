package jaygoo.library.m3u8downloader.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.DownloadingTaskDao;
import app.data.dao.TaskDao;
import app.download.model.DoneTask;
import app.download.model.DownloadingTask;

/**
 * The downloads database: the finished downloads (taskDao) and those in progress
 * (downloadingTaskDao). One instance for the process; the list screens query it on the main thread.
 */
@Database(entities = {DoneTask.class, DownloadingTask.class}, version = 1, exportSchema = false)
public abstract class M3U8dbManager extends RoomDatabase {
    private static M3U8dbManager instance;

    public static synchronized M3U8dbManager getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), M3U8dbManager.class, "m3u8_tasks.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract TaskDao taskDao();

    public abstract DownloadingTaskDao downloadingTaskDao();
}
