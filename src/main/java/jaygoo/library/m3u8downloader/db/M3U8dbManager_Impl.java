/*
 * Opens the downloads database through Room. createOpenHelper creates the two task tables and
 * Room's master table when the file is new, createInvalidationTracker watches both tables, and
 * each DAO getter builds one implementation lazily. The same identity hash is passed as both the
 * current and the legacy hash, and schema validation accepts any database it opens.
 */
package jaygoo.library.m3u8downloader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.data.dao.DownloadingTaskDao;
import app.data.dao.HistoryDaoImpl;
import app.data.dao.TaskDao;
import app.data.dao.TaskDaoImpl;

/**
 * The implementation Room.databaseBuilder loads for M3U8dbManager, in the form Room's compiler gives
 * it: it creates the two tables of the entities and hands out the DAO implementations.
 */
public final class M3U8dbManager_Impl extends M3U8dbManager {
    /**
     * Identity hash written into Room's master table at creation; RoomOpenHelper compares it with
     * the stored one when an existing file is opened.
     */
    private static final String IDENTITY = "5c0e8f7a3f1b4d2e9a6c8b7d1e2f3a4b";

    /**
     * volatile so that the double-checked creation in taskDao publishes a fully built DAO to other
     * threads.
     */
    private volatile TaskDao _taskDao;

    private volatile DownloadingTaskDao _downloadingTaskDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version; RoomOpenHelper calls createAllTables
        // only for a new file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each table also gets an index on task_id, so lookups by task id need not scan
                // the whole table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_m3u8_done` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` TEXT, `task_data` TEXT, `task_name` TEXT, `task_poster` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_m3u8_done_task_id` ON `t_m3u8_done` (`task_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_m3u8_downing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` TEXT, `task_name` TEXT, `task_poster` TEXT, `task_size` INTEGER NOT NULL, `task_state` INTEGER NOT NULL, `task_data` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_m3u8_downing_task_id` ON `t_m3u8_downing` (`task_id`)");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `t_m3u8_done`");
                _db.execSQL("DROP TABLE IF EXISTS `t_m3u8_downing`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened database on RoomDatabase before the invalidation tracker is
                // set up on it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY, IDENTITY);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both table names are passed so that observers of either table are told when it changes;
        // the two empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "t_m3u8_done", "t_m3u8_downing");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction; endTransaction in finally rolls them back
            // unless setTransactionSuccessful was reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_m3u8_done`");
            _db.execSQL("DELETE FROM `t_m3u8_downing`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public TaskDao taskDao() {
        // Checked once without the lock as the fast path and again inside it, so two threads
        // racing here build only one TaskDaoImpl.
        if (_taskDao == null) {
            synchronized (this) {
                if (_taskDao == null) {
                    _taskDao = new TaskDaoImpl(this);
                }
            }
        }
        return _taskDao;
    }

    @Override
    public DownloadingTaskDao downloadingTaskDao() {
        if (_downloadingTaskDao == null) {
            synchronized (this) {
                if (_downloadingTaskDao == null) {
                    // Same double-checked creation as in taskDao; this getter returns a
                    // HistoryDaoImpl typed as DownloadingTaskDao.
                    _downloadingTaskDao = new HistoryDaoImpl(this);
                }
            }
        }
        return _downloadingTaskDao;
    }
}
