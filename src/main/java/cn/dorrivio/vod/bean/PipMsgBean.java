package cn.dorrivio.vod.bean;

/**
 * What plays in the floating window: the video, its source and episode, and the position that
 * PipManager.saveProgress posts on EventBus when the player goes back to its page.
 */
public class PipMsgBean {
    private final int vodId;
    private final int playSourceIndex;
    private final int urlIndex;
    private long position;

    public PipMsgBean(int vodId, int playSourceIndex, int urlIndex) {
        this.vodId = vodId;
        this.playSourceIndex = playSourceIndex;
        this.urlIndex = urlIndex;
    }

    public int getVodId() {
        return vodId;
    }

    public int getPlaySourceIndex() {
        return playSourceIndex;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
