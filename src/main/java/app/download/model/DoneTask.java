/*
 * Room entity for one row of the t_m3u8_done table, holding a task's id, name, poster and a data
 * string through plain getters and setters. Its toString and the public logTag get their label
 * text from decodeString. decodeString XORs slices of a short table with a key.
 */
package app.download.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The task_id index is not unique, so several rows may share a task id.
 */
@Entity(tableName = "t_m3u8_done",
        indices = {@Index("task_id")})
public class DoneTask {

    // With autoGenerate, Room assigns a fresh id on insert while rowId is still 0, so new rows
    // should leave it unset.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int rowId;

    @ColumnInfo(name = "task_id")
    public String taskId;

    @ColumnInfo(name = "task_data")
    public String taskData;

    @ColumnInfo(name = "task_name")
    public String taskName;

    @ColumnInfo(name = "task_poster")
    public String taskPoster;

    public void setTaskData(String taskData) {
        this.taskData = taskData;
    }

    public String getTaskData() {
        return taskData;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskPoster() {
        return taskPoster;
    }

    @Override
    public String toString() {
        // Each label comes from decodeString over the next adjacent slice of encodedChars, each
        // with its own key; together the slices cover entries 0 to 64.
        return decodeString(0,16,22119) + rowId + decodeString(16,26,17769) + taskId
                + '\'' + decodeString(26,38,28830) + taskData + '\'' + decodeString(38,50,20411) + taskName
                + '\'' + decodeString(50,64,29887) + taskPoster + '\'' + '}';
    }

    public int getRowId() {
        return rowId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskPoster(String taskPoster) {
        this.taskPoster = taskPoster;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    // Declared above logTag on purpose: static fields initialize in source order, and logTag's
    // initializer reads this array through decodeString.
    private static short[] encodedChars = {22058,22100,22034,22111,22051,22024,22025,22018,22062,22025,22017,22024,22044,22030,22019,22106,17733,17737,17693,17672,17690,17666,17696,17677,17748,17742,28850,28862,28906,28927,28909,28917,28890,28927,28906,28927,28835,28857,20375,20379,20431,20442,20424,20432,20469,20442,20438,20446,20358,20380,29843,29855,29899,29918,29900,29908,29935,29904,29900,29899,29914,29901,29826,29848,9641,9602,9648,9710,9640,9701,9602,9657,9650,9651,9656};

    public static String logTag =decodeString(64,75,9693);

    // Reads encodedChars from start (inclusive) to end (exclusive), XORs each entry with key and
    // appends the result as a char, so the string has end - start characters.
    private static String decodeString(int start, int end,int key) {
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }
}
