package cn.dorrivio.vod.bean;

import java.util.List;

/** One play source of a video: its player and its episodes. */
public class PlayFromBean {
    private PlayerInfoBean playerInfo;
    private List<UrlBean> urls;

    public PlayerInfoBean getPlayerInfo() {
        return playerInfo;
    }

    public List<UrlBean> getUrls() {
        return urls;
    }
}
