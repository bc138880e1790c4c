package cn.dorrivio.vod.bean;

/**
 * A bean the app keeps in its key-value stores; no caller reads its members.
 */
public class AppConfigBean {
}
