package com.evberen.ott.models;

/** Where the user stopped watching a content (kept for continue-watching / last-watched). */
public class UserWatchData {

    private String code;
    private String path;
    private String title;
    private String subTitle;
    private String imageUrl;
    private long playPosition;
    private int playedPercentage;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayedPercentage(int playedPercentage) {
        this.playedPercentage = playedPercentage;
    }
}
