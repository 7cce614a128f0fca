// Stand-in for Kaltura tvplayer (not served): KalturaPlayer asks the backend for the playback source over HTTP and
// hands playing on to media3 ExoPlayer.
package com.kaltura.tvplayer;

import com.kaltura.playkit.PKPluginConfigs;
import com.kaltura.playkit.PKRequestConfig;

public class PlayerInitOptions {

    public final int partnerId;
    public Boolean autoplay = true;
    public Boolean enableDecoderFallback = false;
    public PKRequestConfig pkRequestConfig;
    public PKPluginConfigs pluginConfigs;

    public PlayerInitOptions(int partnerId) {
        this.partnerId = partnerId;
    }

    public PlayerInitOptions setAutoPlay(Boolean autoplay) {
        this.autoplay = autoplay;
        return this;
    }

    public PlayerInitOptions setEnableDecoderFallback(Boolean enableDecoderFallback) {
        this.enableDecoderFallback = enableDecoderFallback;
        return this;
    }

    public PlayerInitOptions setPKRequestConfig(PKRequestConfig pkRequestConfig) {
        this.pkRequestConfig = pkRequestConfig;
        return this;
    }

    public PlayerInitOptions setPluginConfigs(PKPluginConfigs pluginConfigs) {
        this.pluginConfigs = pluginConfigs;
        return this;
    }
}
