package cn.dorrivio.vod.bean;

import java.util.List;

/** The home tab's scroller rows: the API answers a list of DataBean, one a row. */
public class NewRecommendBean2 {

    /** One scroller row: a title and its videos. */
    public static class DataBean {
        private String title;
        private List<VodBean> vodList;

        public String getTitle() {
            return title;
        }

        public List<VodBean> getVodList() {
            return vodList;
        }
    }
}
