package cn.dorrivio.vod.bean;

/** The play-list row of the player screen: the video's title, hits and score. */
public class PlayList {
    public final String title;
    public final long hits;
    public final String score;

    public PlayList(String title, long hits, String score) {
        this.title = title;
        this.hits = hits;
        this.score = score;
    }
}
