/*
 * Reads and writes DoneTask rows through a Room database. Three adapters, built once in the
 * constructor, hold the insert, update and delete statements and bind a DoneTask's fields to them.
 * getAll and findByUrl run their queries directly and map each cursor row to a new DoneTask. Every
 * SQL text and column name is rebuilt at run time by a decode routine that XORs a slice of a short
 * array with a key. Each write runs in its own transaction on the shared __db, and each read
 * closes its cursor and releases its pooled statement when it is done.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.download.model.DoneTask;

public final class TaskDaoImpl implements TaskDao {
    /**
     * Database shared by the three adapters and the two queries; every method checks that it is
     * not inside a suspending transaction before using it.
     */
    public final RoomDatabase __db;

    /**
     * Runs the insert statement; its bind fills five parameters from one DoneTask.
     */
    public final EntityInsertionAdapter<DoneTask> __insertionAdapterOfDoneTask;

    /**
     * Runs the update statement; handle binds one DoneTask and executes the statement once.
     */
    public final EntityDeletionOrUpdateAdapter<DoneTask> __updateAdapterOfDoneTask;

    /**
     * Runs the delete statement, which binds only the row id, so a DoneTask with just its row id
     * set is enough to target a row.
     */
    public final EntityDeletionOrUpdateAdapter<DoneTask> __deletionAdapterOfDoneTask;


    /**
     * Source chars for the outer decode: getAll and findByUrl take their SQL and their five column
     * names from fixed index ranges here, so changing one entry or range changes which text a call
     * gets.
     */
    private static short[] encodedChars = {2643, 2629, 2636, 2629, 2627, 2644, 2592, 2602, 2592, 2630, 2642, 2639, 2637, 2592, 2644, 2655, 2637, 2611, 2645, 2616, 2655, 2628, 2639, 2638, 2629, 2592, 2647, 2632, 2629, 2642, 2629, 2592, 2676, 2657, 2675, 2667, 2655, 2665, 2660, 2621, 2623, 2592, 2656, 2669, 116, 97, 115, 107, 95, 105, 100, 1049, 1036, 1054, 1030, 1074, 1033, 1036, 1049, 1036, 3739, 3726, 3740, 3716, 3760, 3713, 3726, 3714, 3722, 3981, 3992, 3978, 3986, 4006, 3977, 3990, 3978, 3981, 3996, 3979, 15338, 15356, 15349, 15356, 15354, 15341, 15257, 15251, 15257, 15359, 15339, 15350, 15348, 15257, 15341, 15334, 15348, 15242, 15340, 15233, 15334, 15357, 15350, 15351, 15356, 9116, 9105, 3644, 3625, 3643, 3619, 3607, 3617, 3628, 13601, 13620, 13606, 13630, 13578, 13617, 13620, 13601, 13620, 11337, 11356, 11342, 11350, 11362, 11347, 11356, 11344, 11352, 9877, 9856, 9874, 9866, 9918, 9873, 9870, 9874, 9877, 9860, 9875};

    /**
     * Each adapter is an anonymous subclass. Room calls its createQuery to get the SQL it
     * compiles, and its bind to fill that statement for one entity.
     */
    public TaskDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__updateAdapterOfDoneTask = new EntityDeletionOrUpdateAdapter<DoneTask>(__db) {
            // This adapter has its own source array; its decode reads only this array and never
            // the outer one.
            private static short[] encodedChars = {1316, 1313, 1333, 1328, 1317, 1332, 1361, 1342, 1315, 1361, 1328, 1331, 1342, 1315, 1317, 1361, 1297, 1285, 1326, 1308, 1346, 1284, 1353, 1326, 1301, 1310, 1311, 1300, 1297, 1361, 1314, 1332, 1317, 1361, 1297, 1304, 1301, 1297, 1361, 1356, 1361, 1358, 1373, 1297, 1285, 1296, 1282, 1306, 1326, 1304, 1301, 1297, 1361, 1356, 1361, 1358, 1373, 1297, 1285, 1296, 1282, 1306, 1326, 1301, 1296, 1285, 1296, 1297, 1361, 1356, 1361, 1358, 1373, 1297, 1285, 1296, 1282, 1306, 1326, 1311, 1296, 1308, 1300, 1297, 1361, 1356, 1361, 1358, 1373, 1297, 1285, 1296, 1282, 1306, 1326, 1281, 1310, 1282, 1285, 1300, 1283, 1297, 1361, 1356, 1361, 1358, 1361, 1318, 1337, 1332, 1315, 1332, 1361, 1297, 1304, 1301, 1297, 1361, 1356, 1361, 1358};

            @Override
            public String createQuery() {
                // The query text is the 121 chars at indices 0 to 120 of this adapter's array,
                // each XORed with the key.
                return decode(0, 121, 1393);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DoneTask value) {
                // SQLite parameters are numbered from 1; slots 1 to 5 take the row id and then the
                // four text fields in order.
                statement.bindLong(1, value.getRowId());
                // Null text fields are bound as SQL NULL, because bindString does not accept a
                // null value.
                if (value.getTaskId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTaskId());
                }
                if (value.getTaskData() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTaskData());
                }
                if (value.getTaskName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTaskName());
                }
                if (value.getTaskPoster() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTaskPoster());
                }
                // The row id is bound again as the sixth and last parameter, the key Room's update
                // adapters use to pick the row to change. A DoneTask whose row id matches no row
                // updates nothing.
                statement.bindLong(6, value.getRowId());
            }

            // Works like the outer decode but over this adapter's array. start must not exceed
            // end, and end must not exceed the array length.
            private static String decode(int start, int end, int xor) {
                StringBuilder stringBuilder = new StringBuilder(end - start);

                for(int i = start; i < end; ++i) {
                    stringBuilder.append((char)(encodedChars[i] ^ xor));
                }

                return stringBuilder.toString();
            }
        };
        this.__insertionAdapterOfDoneTask = new EntityInsertionAdapter<DoneTask>(__db) {
            private static short[] encodedChars = {6787, 6788, 6809, 6799, 6808, 6814, 6890, 6789, 6808, 6890, 6795, 6792, 6789, 6808, 6814, 6890, 6787, 6788, 6814, 6789, 6890, 6826, 6846, 6805, 6823, 6905, 6847, 6898, 6805, 6830, 6821, 6820, 6831, 6826, 6890, 6882, 6826, 6819, 6830, 6826, 6886, 6826, 6846, 6827, 6841, 6817, 6805, 6819, 6830, 6826, 6886, 6826, 6846, 6827, 6841, 6817, 6805, 6830, 6827, 6846, 6827, 6826, 6886, 6826, 6846, 6827, 6841, 6817, 6805, 6820, 6827, 6823, 6831, 6826, 6886, 6826, 6846, 6827, 6841, 6817, 6805, 6842, 6821, 6841, 6846, 6831, 6840, 6826, 6883, 6890, 6812, 6795, 6790, 6815, 6799, 6809, 6890, 6882, 6820, 6847, 6822, 6822, 6819, 6828, 6882, 6901, 6886, 6890, 6906, 6883, 6886, 6901, 6886, 6901, 6886, 6901, 6886, 6901, 6883};

            @Override
            public String createQuery() {
                // Reads the whole 119-entry slice, indices 0 to 118.
                return decode(0, 119, 6858);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DoneTask value) {
                // The row id fills slot 1 next to the four text fields; unlike the update bind,
                // there is no sixth slot.
                statement.bindLong(1, value.getRowId());
                if (value.getTaskId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTaskId());
                }
                if (value.getTaskData() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTaskData());
                }
                if (value.getTaskName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTaskName());
                }
                if (value.getTaskPoster() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTaskPoster());
                }
            }

            // Reads this adapter's own array, not the outer class's.
            private static String decode(int start, int end, int xor) {
                StringBuilder stringBuilder = new StringBuilder(end - start);

                for(int i = start; i < end; ++i) {
                    stringBuilder.append((char)(encodedChars[i] ^ xor));
                }

                return stringBuilder.toString();
            }
        };
        this.__deletionAdapterOfDoneTask = new EntityDeletionOrUpdateAdapter<DoneTask>(__db) {
            private static short[] encodedChars = {7003, 7002, 6995, 7002, 6987, 7002, 6975, 7001, 6989, 6992, 6994, 6975, 7039, 7019, 6976, 7026, 6956, 7018, 6951, 6976, 7035, 7024, 7025, 7034, 7039, 6975, 6984, 6999, 7002, 6989, 7002, 6975, 7039, 7030, 7035, 7039, 6975, 6946, 6975, 6944};

            @Override
            public String createQuery() {
                // The 40-char delete statement comes from indices 0 to 39.
                return decode(0, 40, 6943);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DoneTask value) {
                // Only the row id is bound, so the text fields of the passed DoneTask play no part
                // in choosing the row to delete.
                statement.bindLong(1, value.getRowId());
            }

            private static String decode(int start, int end, int xor) {
                StringBuilder stringBuilder = new StringBuilder(end - start);

                for(int i = start; i < end; ++i) {
                    stringBuilder.append((char)(encodedChars[i] ^ xor));
                }

                return stringBuilder.toString();
            }
        };
    }

    @Override
    public void insert(final DoneTask task) {
        // Room checks that the caller is not inside a suspending transaction before this blocking
        // one is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            this.__insertionAdapterOfDoneTask.insert(task);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs even on failure, so the transaction opened above is always
            // closed.
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final DoneTask task) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds this one entity and executes the update once.
            this.__updateAdapterOfDoneTask.handle(task);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final DoneTask task) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same commit-or-roll-back pattern as insert, applied to the delete adapter.
            this.__deletionAdapterOfDoneTask.handle(task);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DoneTask> getAll() {
        // The 25-char query at indices 80 to 104 has no parameters, hence the 0 bind arguments
        // passed to acquire.
        final String _sql = decode(80, 105, 15289);
        // acquire takes a statement from Room's pool; the release in the finally block returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory first, and null means the query
        // has no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is absent instead of returning -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(105, 107, 9205));
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(107, 114, 3656));
            final int _cursorIndexOfTaskData = CursorUtil.getColumnIndexOrThrow(_cursor, decode(114, 123, 13653));
            final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, decode(123, 132, 11325));
            final int _cursorIndexOfTaskPoster = CursorUtil.getColumnIndexOrThrow(_cursor, decode(132, 143, 9953));
            // getCount sizes the list to the row count. An empty result gives an empty list, never
            // null.
            final List<DoneTask> _result = new ArrayList<DoneTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DoneTask _item;
                _item = new DoneTask();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setRowId(_tmpId);
                final String _tmpTaskId;
                // getString returns null for a SQL NULL cell, so null text fields come back as
                // null.
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpTaskData;
                _tmpTaskData = _cursor.getString(_cursorIndexOfTaskData);
                _item.setTaskData(_tmpTaskData);
                final String _tmpTaskName;
                _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
                _item.setTaskName(_tmpTaskName);
                final String _tmpTaskPoster;
                _tmpTaskPoster = _cursor.getString(_cursorIndexOfTaskPoster);
                _item.setTaskPoster(_tmpTaskPoster);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, both on success and when an
            // exception is thrown.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DoneTask> findByUrl(final String url) {
        // The 42-char query at indices 0 to 41 has one parameter, matching the 1 passed to
        // acquire.
        final String _sql = decode(0, 42, 2560);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null url is bound as SQL NULL instead of failing in bindString.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column names come from different slices and keys than getAll's, but they feed the
            // same five DoneTask setters in the same order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(42, 44, 2569));
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(44, 51, 0));
            final int _cursorIndexOfTaskData = CursorUtil.getColumnIndexOrThrow(_cursor, decode(51, 60, 1133));
            final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, decode(60, 69, 3823));
            final int _cursorIndexOfTaskPoster = CursorUtil.getColumnIndexOrThrow(_cursor, decode(69, 80, 4089));
            // Every matching row is returned in cursor order, possibly none.
            final List<DoneTask> _result = new ArrayList<DoneTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DoneTask _item;
                _item = new DoneTask();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setRowId(_tmpId);
                final String _tmpTaskId;
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpTaskData;
                _tmpTaskData = _cursor.getString(_cursorIndexOfTaskData);
                _item.setTaskData(_tmpTaskData);
                final String _tmpTaskName;
                _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
                _item.setTaskName(_tmpTaskName);
                final String _tmpTaskPoster;
                _tmpTaskPoster = _cursor.getString(_cursorIndexOfTaskPoster);
                _item.setTaskPoster(_tmpTaskPoster);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decode(int start, int end, int xor) {
        // The capacity end - start is the exact output length; for example, decode(105, 107, k)
        // yields 2 chars.
        StringBuilder stringBuilder = new StringBuilder(end - start);

        for(int i = start; i < end; ++i) {
            // Each short is widened to int, XORed with the key, then cut back to 16 bits by the
            // char cast.
            stringBuilder.append((char)(TaskDaoImpl.encodedChars[i] ^ xor));
        }

        return stringBuilder.toString();
    }
}
