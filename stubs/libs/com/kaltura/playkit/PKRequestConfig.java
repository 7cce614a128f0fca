// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

public class PKRequestConfig {

    private final boolean crossProtocolRedirectEnabled;

    public PKRequestConfig(boolean crossProtocolRedirectEnabled) {
        this.crossProtocolRedirectEnabled = crossProtocolRedirectEnabled;
    }

    public boolean getCrossProtocolRedirectEnabled() {
        return crossProtocolRedirectEnabled;
    }
}
