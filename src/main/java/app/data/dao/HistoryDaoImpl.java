/*
 * Stores and loads DownloadingTask rows through a RoomDatabase. The constructor builds three
 * statement adapters for insert, update and delete, and two query methods turn cursor rows back
 * into DownloadingTask objects. Every SQL text and column name is rebuilt at run time by a decode
 * helper that XORs a slice of a short table with a key, so the outer class and each adapter carry
 * their own table and their own copy of decode. Each write runs in its own transaction, while
 * reads run outside one and always close their cursor and release the pooled statement. Insert and
 * update bind the same seven fields in the same order, and both queries read those seven columns
 * back.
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

import app.download.model.DownloadingTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first asserts that the caller is not inside a suspending transaction, so all
 * calls are blocking and must come from a suitable thread.
 */
public final class HistoryDaoImpl implements DownloadingTaskDao {
  /**
   * Holds the character codes for two statement texts and fourteen column names as half-open
   * slices: 0–45 and 45–102 serve findByUrl, and 102–130 and 130–187 serve getAll. Each slice is
   * read with its own key, so moving a boundary garbles both neighbouring strings.
   */
  private static short[] encodedChars = {7359, 7337, 7328, 7337, 7343, 7352, 7372, 7366, 7372, 7338, 7358, 7331, 7329, 7372,
      7352, 7347, 7329, 7391, 7353, 7380, 7347, 7336, 7331, 7355, 7330, 7333, 7330, 7339, 7372, 7355, 7332, 7337,
      7358, 7337, 7372, 7320, 7309, 7327, 7303, 7347, 7301, 7304, 7377, 7379, 7372, 2313, 2332, 2318, 2326, 2338,
      2324, 2329, 6381, 6392, 6378, 6386, 6342, 6391, 6392, 6388, 6396, 5650, 5639, 5653, 5645, 5689, 5654, 5641,
      5653, 5650, 5635, 5652, 8145, 8132, 8150, 8142, 8186, 8150, 8145, 8132, 8145, 8128, 2092, 2105, 2091, 2099,
      2055, 2091, 2097, 2082, 2109, 5085, 5064, 5082, 5058, 5110, 5069, 5064, 5085, 5064, 8883, 8894, 8585, 8607,
      8598, 8607, 8601, 8590, 8698, 8688, 8698, 8604, 8584, 8597, 8599, 8698, 8590, 8581, 8599, 8681, 8591, 8674,
      8581, 8606, 8597, 8589, 8596, 8595, 8596, 8605, 2109, 2088, 2106, 2082, 2070, 2080, 2093, 11177, 11196,
      11182, 11190, 11138, 11187, 11196, 11184, 11192, 10297, 10284, 10302, 10278, 10258, 10301, 10274, 10302,
      10297, 10280, 10303, 3603, 3590, 3604, 3596, 3640, 3604, 3603, 3590, 3603, 3586, 15218, 15207, 15221, 15213,
      15193, 15221, 15215, 15228, 15203, 13297, 13284, 13302, 13294, 13274, 13281, 13284, 13297, 13284, 11169,
      11180};

  /**
   * Shared database handle; the three adapters are bound to it and every method below runs on it.
   */
  public final RoomDatabase __db;

  /**
   * Builds its statement from createQuery and fills it through bind for each insert call.
   */
  public final EntityInsertionAdapter<DownloadingTask> __insertionAdapterOfDownloadingTask;

  /**
   * Same binding as insert plus an eighth placeholder; used by update through handle.
   */
  public final EntityDeletionOrUpdateAdapter<DownloadingTask> __updateAdapterOfDownloadingTask;

  /**
   * Binds only the row id; used by delete through handle.
   */
  public final EntityDeletionOrUpdateAdapter<DownloadingTask> __deletionAdapterOfDownloadingTask;

  public HistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadingTask = new EntityInsertionAdapter<DownloadingTask>(__db) {
      // Codes for the insert statement only; createQuery decodes all 151 entries with a single
      // key.
      private static short[] encodedChars = {5222, 5217, 5244, 5226, 5245, 5243, 5135, 5216, 5245, 5135, 5230, 5229, 5216,
          5245, 5243, 5135, 5222, 5217, 5243, 5216, 5135, 5199, 5211, 5232, 5186, 5148, 5210, 5143, 5232,
          5195, 5184, 5208, 5185, 5190, 5185, 5192, 5199, 5135, 5127, 5199, 5211, 5198, 5212, 5188, 5232,
          5190, 5195, 5199, 5123, 5199, 5211, 5198, 5212, 5188, 5232, 5185, 5198, 5186, 5194, 5199, 5123,
          5199, 5211, 5198, 5212, 5188, 5232, 5215, 5184, 5212, 5211, 5194, 5213, 5199, 5123, 5199, 5211,
          5198, 5212, 5188, 5232, 5212, 5211, 5198, 5211, 5194, 5199, 5123, 5199, 5211, 5198, 5212, 5188,
          5232, 5212, 5190, 5205, 5194, 5199, 5123, 5199, 5211, 5198, 5212, 5188, 5232, 5195, 5198, 5211,
          5198, 5199, 5123, 5199, 5190, 5195, 5199, 5126, 5135, 5241, 5230, 5219, 5242, 5226, 5244, 5135,
          5127, 5136, 5123, 5136, 5123, 5136, 5123, 5136, 5123, 5136, 5123, 5136, 5123, 5185, 5210, 5187,
          5187, 5190, 5193, 5127, 5136, 5123, 5135, 5151, 5126, 5126};

      @Override
      public String createQuery() {
        // The resulting 151-character text must hold seven placeholders, matching positions 1 to 7
        // in bind below.
        return decode(0, 151, 5167);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DownloadingTask entity) {
        // Null strings are sent through bindNull because bindString is not given null; the
        // primitive fields at positions 4, 5 and 7 need no such check.
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
        if (entity.getTaskName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTaskName());
        }
        if (entity.getTaskPoster() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTaskPoster());
        }
        // State and size are widened to long for binding; their positions must line up with the
        // column order in the decoded statement.
        statement.bindLong(4, entity.getTaskState());
        statement.bindLong(5, entity.getTaskSize());
        if (entity.getTaskData() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTaskData());
        }
        statement.bindLong(7, entity.getRowId());
      }

      // Decodes an XOR-obfuscated string from this adapter's table
      private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
          chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
      }
    };
    this.__updateAdapterOfDownloadingTask = new EntityDeletionOrUpdateAdapter<DownloadingTask>(__db) {
      // Codes for the update statement; createQuery decodes all 157 entries with one key.
      private static short[] encodedChars = {5387, 5390, 5402, 5407, 5386, 5403, 5502, 5393, 5388, 5502, 5407, 5404, 5393,
          5388, 5386, 5502, 5438, 5418, 5377, 5427, 5485, 5419, 5478, 5377, 5434, 5425, 5417, 5424, 5431,
          5424, 5433, 5438, 5502, 5389, 5403, 5386, 5502, 5438, 5418, 5439, 5421, 5429, 5377, 5431, 5434,
          5438, 5502, 5475, 5502, 5473, 5490, 5438, 5418, 5439, 5421, 5429, 5377, 5424, 5439, 5427, 5435,
          5438, 5502, 5475, 5502, 5473, 5490, 5438, 5418, 5439, 5421, 5429, 5377, 5422, 5425, 5421, 5418,
          5435, 5420, 5438, 5502, 5475, 5502, 5473, 5490, 5438, 5418, 5439, 5421, 5429, 5377, 5421, 5418,
          5439, 5418, 5435, 5438, 5502, 5475, 5502, 5473, 5490, 5438, 5418, 5439, 5421, 5429, 5377, 5421,
          5431, 5412, 5435, 5438, 5502, 5475, 5502, 5473, 5490, 5438, 5418, 5439, 5421, 5429, 5377, 5434,
          5439, 5418, 5439, 5438, 5502, 5475, 5502, 5473, 5490, 5438, 5431, 5434, 5438, 5502, 5475, 5502,
          5473, 5502, 5385, 5398, 5403, 5388, 5403, 5502, 5438, 5431, 5434, 5438, 5502, 5475, 5502, 5473};

      @Override
      public String createQuery() {
        return decode(0, 157, 5470);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DownloadingTask entity) {
        // Positions 1 to 7 are bound exactly as in the insert adapter, so a change to one bind
        // order must be made in the other too.
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
        if (entity.getTaskName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTaskName());
        }
        if (entity.getTaskPoster() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTaskPoster());
        }
        statement.bindLong(4, entity.getTaskState());
        statement.bindLong(5, entity.getTaskSize());
        if (entity.getTaskData() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTaskData());
        }
        // The row id goes to both placeholder 7 and placeholder 8, so the decoded statement must
        // have exactly eight placeholders in this order.
        statement.bindLong(7, entity.getRowId());
        statement.bindLong(8, entity.getRowId());
      }

      // Decodes an XOR-obfuscated string from this adapter's table
      private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
          chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
      }
    };
    this.__deletionAdapterOfDownloadingTask = new EntityDeletionOrUpdateAdapter<DownloadingTask>(__db) {
      // Codes for the delete statement, 43 entries decoded in one call.
      private static short[] encodedChars = {8465, 8464, 8473, 8464, 8449, 8464, 8565, 8467, 8455, 8474, 8472, 8565, 8501,
          8481, 8458, 8504, 8550, 8480, 8557, 8458, 8497, 8506, 8482, 8507, 8508, 8507, 8498, 8501, 8565,
          8450, 8477, 8464, 8455, 8464, 8565, 8501, 8508, 8497, 8501, 8565, 8552, 8565, 8554};

      @Override
      public String createQuery() {
        return decode(0, 43, 8533);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DownloadingTask entity) {
        // Only the row id is bound, so the task's other fields play no part in what the statement
        // does.
        statement.bindLong(1, entity.getRowId());
      }

      // Decodes an XOR-obfuscated string from this adapter's table
      private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
          chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
      }
    };
  }

  @Override
  public void insert(final DownloadingTask task) {
    // The insert runs inside a transaction that commits only if the adapter returns normally. An
    // exception skips setTransactionSuccessful, and endTransaction in finally then rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadingTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadingTask task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the task and runs the update statement once; the same commit-or-roll-back
      // rule as insert applies.
      __updateAdapterOfDownloadingTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadingTask task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A task whose row id matches nothing still completes and commits normally.
      __deletionAdapterOfDownloadingTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadingTask> findByUrl(final String url) {
    // Decodes the 45-character statement text, which takes exactly one argument.
    final String _sql = decode(0, 45, 7404);
    // Borrows a pooled query object sized for one argument; it must be released in the finally
    // block and not touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url is bound as SQL NULL rather than skipped, so placeholder 1 is always set.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false makes DBUtil use the returned cursor directly without copying it, and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop. A missing column throws here rather
      // than during row mapping. Slices 45–102 hold the seven names in the same order as the
      // setters below.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(45, 52, 2429));
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, decode(52, 61, 6297));
      final int _cursorIndexOfTaskPoster = CursorUtil.getColumnIndexOrThrow(_cursor, decode(61, 72, 5734));
      final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, decode(72, 82, 8101));
      final int _cursorIndexOfTaskSize = CursorUtil.getColumnIndexOrThrow(_cursor, decode(82, 91, 2136));
      final int _cursorIndexOfTaskData = CursorUtil.getColumnIndexOrThrow(_cursor, decode(91, 100, 5033));
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(100, 102, 8922));
      // The list is presized to the row count; if nothing matches, the result is an empty list,
      // never null.
      final List<DownloadingTask> _result = new ArrayList<DownloadingTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadingTask _item;
        _item = new DownloadingTask();
        final String _tmpTaskId;
        // getString returns null for a SQL NULL column, so nullable fields come back as null.
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpTaskName;
        _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        _item.setTaskName(_tmpTaskName);
        final String _tmpTaskPoster;
        _tmpTaskPoster = _cursor.getString(_cursorIndexOfTaskPoster);
        _item.setTaskPoster(_tmpTaskPoster);
        final int _tmpTaskState;
        // State, size and row id are read with getInt, whatever width they were bound with.
        _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
        _item.setTaskState(_tmpTaskState);
        final int _tmpTaskSize;
        _tmpTaskSize = _cursor.getInt(_cursorIndexOfTaskSize);
        _item.setTaskSize(_tmpTaskSize);
        final String _tmpTaskData;
        _tmpTaskData = _cursor.getString(_cursorIndexOfTaskData);
        _item.setTaskData(_tmpTaskData);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on normal return and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadingTask> getAll() {
    // Decodes the 28-character statement text; it has no placeholders, hence the argument count of
    // 0 in acquire.
    final String _sql = decode(102, 130, 8666);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A second set of the seven column names, slices 130–187, each with its own key; the index
      // lookup and row mapping match findByUrl step for step.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(130, 137, 2121));
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, decode(137, 146, 11229));
      final int _cursorIndexOfTaskPoster = CursorUtil.getColumnIndexOrThrow(_cursor, decode(146, 157, 10317));
      final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, decode(157, 167, 3687));
      final int _cursorIndexOfTaskSize = CursorUtil.getColumnIndexOrThrow(_cursor, decode(167, 176, 15110));
      final int _cursorIndexOfTaskData = CursorUtil.getColumnIndexOrThrow(_cursor, decode(176, 185, 13189));
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, decode(185, 187, 11208));
      // An empty table gives an empty list.
      final List<DownloadingTask> _result = new ArrayList<DownloadingTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadingTask _item;
        _item = new DownloadingTask();
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpTaskName;
        _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        _item.setTaskName(_tmpTaskName);
        final String _tmpTaskPoster;
        _tmpTaskPoster = _cursor.getString(_cursorIndexOfTaskPoster);
        _item.setTaskPoster(_tmpTaskPoster);
        final int _tmpTaskState;
        _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
        _item.setTaskState(_tmpTaskState);
        final int _tmpTaskSize;
        _tmpTaskSize = _cursor.getInt(_cursorIndexOfTaskSize);
        _item.setTaskSize(_tmpTaskSize);
        final String _tmpTaskData;
        _tmpTaskData = _cursor.getString(_cursorIndexOfTaskData);
        _item.setTaskData(_tmpTaskData);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same close-then-release order as findByUrl.
      _cursor.close();
      _statement.release();
    }
  }

  // Decodes an XOR-obfuscated string from the class's table
  private static String decode(int start, int end, int key) {
    // The output length is end − start; for example, decode(100, 102, 8922) yields a two-character
    // string. Each code is XORed with the key and cast to char, so only the low 16 bits of the key
    // matter.
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }
}
