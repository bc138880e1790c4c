/*
 * A serializable record for one download task: id, source URL, local path, size, status code,
 * progress and display name. Every field is public and also has a getter and setter. toString
 * joins decoded label strings with the field values for logging.
 */
package app.util;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    /**
     * Label fragments for toString, decoded by $ in slices that run in order from 0 to 72.
     */
    private static short[] $ = {20512, 20495, 20490, 20483, 20527, 20488, 20480, 20489, 20509, 20495, 20482, 20571,
            20646, 20650, 20735, 20728, 20710, 20663, 20653, 30260, 30264, 30334, 30321, 30324, 30333, 30294, 30329,
            30325, 30333, 30245, 30271, 30676, 30680, 30612, 30621, 30614, 30623, 30604, 30608, 30661, 18846, 18834,
            18902, 18909, 18885, 18908, 18910, 18903, 18908, 18886, 18906, 18831, 29933, 29921, 29861, 29870, 29878,
            29871, 29845, 29880, 29873, 29860, 29948, 17356, 17344, 17296, 17289, 17283, 17301, 17298, 17292, 17373};
    public int taskId;//任务id
    public String url;//资源url
    public String path;//路径
    public int size;//大小
    public int status;//状态
    /**
     * Starts at 0 unless a constructor or setProgress sets it.
     */
    public int progress=0;//进度
    public String name;// 名称

    /**
     * Leaves every field at its default: null strings, 0 ints and progress 0.
     */
    public DownloadInfo() {
    }

    //构造
    public DownloadInfo(int  taskId, String url, String path, int size, int status, int progress) {
        this.taskId = taskId;
        this.url = url;
        this.path = path;
        this.size = size;
        this.status = status;
        this.progress = progress;
    }

    public DownloadInfo(int  taskId, String url, String path, String name,int size, int status, int progress) {
        this.taskId = taskId;
        this.url = url;
        this.path = path;
        this.size = size;
        this.status = status;
        this.progress = progress;
        this.name = name;
    }

    // 存储路径
    public void setPath(String path) {
        this.path = path;
    }

    // 状态
    public int getStatus() {
        return status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    // 获取ID
    public int getTaskId() {
        return taskId;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
    //getter、setter 方法
    //设置状态
    public void setStatus(int status) {
        this.status = status;
    }

    //设置名称
    public void setName(String name) {
        this.name = name;
    }

    //设置地址
    public void setUrl(String url) {
        this.url = url;
    }

    //设置大小
    public void setSize(int size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    //设置进度
    public void setProgress(int progress) {
        this.progress = progress;
    }

    //获取存储路径
    public String getPath() {
        return path;
    }

    //重写toString方法，在调用该实例的toString()方法的时候，会回调该方法，然后将获得的字符串返回
    @Override
    public String toString() {
        // Only url and path are wrapped in single quotes. taskId, size, status, progress and name
        // are appended bare, and the closing brace ends the string.
        return $(0, 12, 20582) + taskId + $(12, 19, 20618) + url + '\'' + $(19, 31, 30232) + path + '\'' + $(31, 40, 30712) + size + $(40, 52, 18866) + status + $(52, 63, 29889) + progress + $(63, 72, 17376) + name + '}';
    }

    /**
     * XOR-decodes table[start..end) with key into end - start characters.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }
}
