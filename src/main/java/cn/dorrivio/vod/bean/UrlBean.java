package cn.dorrivio.vod.bean;

/** One episode of a play source: its name and the address it plays from. */
public class UrlBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
