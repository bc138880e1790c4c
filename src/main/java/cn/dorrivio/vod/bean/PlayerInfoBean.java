package cn.dorrivio.vod.bean;

/** The player of a play source, by the name the source dialog shows. */
public class PlayerInfoBean {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
