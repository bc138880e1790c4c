package cn.dorrivio.vod.bean;

import java.util.List;

/** A video's recommendations: type 0 the videos of its type, 1 those sharing an actor. */
public class RecommendBean {
    private int type;
    private List<VodBean> vodList;

    public int getType() {
        return type;
    }

    public List<VodBean> getVodList() {
        return vodList;
    }
}
