package cn.dorrivio.vod.bean;

/**
 * The server's envelope around every API answer: a code (200 for success), a message and the data.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
