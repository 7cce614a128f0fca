// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer. (Ads: no ad is ever loaded, see IMAPlugin.)
package com.kaltura.playkit.plugins.ads;

public class AdInfo {

    private String adContentType;
    private int adIndexInPod;
    private int totalAdsInPod;

    public String getAdContentType() {
        return adContentType;
    }

    public int getAdIndexInPod() {
        return adIndexInPod;
    }

    public int getTotalAdsInPod() {
        return totalAdsInPod;
    }
}
