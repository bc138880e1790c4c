package cn.dorrivio.vod.ui.home;

/**
 * A video as the home tab's cards show it: title, blurb, pictures, badge, type, and the text over
 * the picture (its score, or its remarks for the type shown in bold).
 */
public class Vod {
    private String title;
    private String blurb;
    private String pic;
    private String cover;
    private String badge;
    private String score;
    private String remarks;
    private Type type;

    public String getTitle() {
        return title;
    }

    public String getBlurb() {
        return blurb;
    }

    public String getPicUrl() {
        return pic;
    }

    public String getCoverPicUrl() {
        return cover;
    }

    public String getBadgeKey() {
        return badge;
    }

    public String getUpTitle() {
        return score;
    }

    public String getBoldUpTitle() {
        return remarks;
    }

    public Type getType() {
        return type;
    }

    /** The video's type (category). */
    public static class Type {
        private String name;

        public String getTypeName() {
            return name;
        }
    }
}
