// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer. (IMA ads: see IMAPlugin.)
package com.kaltura.playkit.plugins.ima;

import java.util.ArrayList;
import java.util.List;

public class IMAConfig {

    private String adTagUrl;
    private List<String> videoMimeTypes = new ArrayList<>();
    private boolean debugMode;
    private boolean alwaysStartWithPreroll;
    private int adLoadTimeOut;

    public IMAConfig setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
        return this;
    }

    public IMAConfig setVideoMimeTypes(List<String> videoMimeTypes) {
        this.videoMimeTypes = videoMimeTypes;
        return this;
    }

    public IMAConfig enableDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public IMAConfig setAlwaysStartWithPreroll(boolean alwaysStartWithPreroll) {
        this.alwaysStartWithPreroll = alwaysStartWithPreroll;
        return this;
    }

    public IMAConfig setAdLoadTimeOut(int adLoadTimeOut) {
        this.adLoadTimeOut = adLoadTimeOut;
        return this;
    }
}
