/*
 * Room entity for one row of the t_m3u8_downing table: a task's id, name, poster and data string
 * plus two integers, size and state, with plain getters and setters. logTag is built once at class
 * load by XOR-decoding the whole short table.
 */
package app.download.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "t_m3u8_downing",
        indices = {@Index("task_id")})
public class DownloadingTask {

    // Room generates the id on insert while rowId is still 0.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int rowId;

    @ColumnInfo(name = "task_id")
    public String taskId;

    @ColumnInfo(name = "task_name")
    public String taskName;

    @ColumnInfo(name = "task_poster")
    public String taskPoster;

    // Stored as an int, so a size can be at most Integer.MAX_VALUE in whatever unit callers store.
    @ColumnInfo(name = "task_size")
    public int taskSize;

    @ColumnInfo(name = "task_state")
    public int taskState;

    @ColumnInfo(name = "task_data")
    public String taskData;

    public void setTaskData(String taskData) {
        this.taskData = taskData;
    }

    public void setTaskSize(int taskSize) {
        this.taskSize = taskSize;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskPoster() {
        return taskPoster;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public int getTaskState() {
        return taskState;
    }

    public int getRowId() {
        return rowId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskPoster(String taskPoster) {
        this.taskPoster = taskPoster;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getTaskData() {
        return taskData;
    }

    // Must stay above logTag: static initializers run top to bottom, and logTag's initializer
    // reads this array.
    private static short[] encodedChars = { 8575, 8532, 8550, 8504, 8574, 8499, 8532, 8559, 8548, 8572, 8549, 8546, 8549, 8556}; 

    public static String logTag = decodeString(0, 14, 8459);

    // XORs the entries from start (inclusive) to end (exclusive) with key, one char per entry;
    // logTag passes 0 and 14, the whole array.
    private static String decodeString(int start, int end, int key) { 
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }

    public String getTaskId() {
        return taskId;
    }

}
