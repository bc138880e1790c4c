package cn.dorrivio.vod.bean;

import java.util.List;

import cn.dorrivio.vod.ui.home.Vod;

/**
 * A video as the API answers it: what the cards show (Vod), its id, tags, the counts of the rank
 * list's four categories, its hits and thumbnail and, in a detail answer, its play sources.
 */
public class VodBean extends Vod {
    private int id;
    private String tags;
    private long firstRankCount;
    private long secondRankCount;
    private long thirdRankCount;
    private long fourthRankCount;
    private List<PlayFromBean> playFrom;
    private long hits;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTags() {
        return tags;
    }

    public long getFirstRankCount() {
        return firstRankCount;
    }

    public long getSecondRankCount() {
        return secondRankCount;
    }

    public long getThirdRankCount() {
        return thirdRankCount;
    }

    public long getFourthRankCount() {
        return fourthRankCount;
    }

    public List<PlayFromBean> getPlayFrom() {
        return playFrom;
    }

    public long getHits() {
        return hits;
    }

    public String getThumbUrl() {
        return thumb;
    }
}
