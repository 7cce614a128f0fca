package com.evberen.ott.models;

import java.util.List;

/** The app's own interstitial popup (config interstitialStaticPopup, JSON): texts, background and buttons. */
public class AdsResponse {

    private String title;
    private String subtitle;
    private String backGroundImagePathMobile;
    private List<Button> buttons;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBackGroundImagePathMobile() {
        return backGroundImagePathMobile;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /** A button of the popup: its label and the page it opens. */
    public static class Button {
        private String buttonText;
        private String targetUrl;

        public String getButtonText() {
            return buttonText;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
