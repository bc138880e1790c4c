package cn.dorrivio.vod.bean;

/**
 * The start configuration kept by MmkvStore; the scroller row reads its ad from it.
 */
public class StartBean {
    private Ads ads;

    public Ads getAds() {
        return ads;
    }

    public static class Ads {
        private Ad scroller_ad;

        public Ad getScrollerAd() {
            return scroller_ad;
        }
    }

    public static class Ad {
        private String content;
        private int status;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }
    }
}
