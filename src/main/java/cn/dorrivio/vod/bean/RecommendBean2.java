package cn.dorrivio.vod.bean;

import java.util.List;

/** One card of the home tab: a title, its type's icon and its videos. */
public class RecommendBean2 {
    private String title;
    private String typeIconUrl;
    private List<VodBean> vodList;

    public String getTitle() {
        return title;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public List<VodBean> getVodList() {
        return vodList;
    }
}
