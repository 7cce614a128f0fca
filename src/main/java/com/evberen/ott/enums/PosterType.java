package com.evberen.ott.enums;

public enum PosterType {
    BANNER("banner"),
    CONTENT_POSTER("content_poster"),
    NATIVE_AD_POSTER("native_ad_poster");

    private final String value;

    PosterType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
