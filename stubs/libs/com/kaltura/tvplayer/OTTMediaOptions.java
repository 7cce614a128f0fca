// Stand-in for Kaltura tvplayer (not served): KalturaPlayer asks the backend for the playback source over HTTP and
// hands playing on to media3 ExoPlayer.
package com.kaltura.tvplayer;

import com.kaltura.playkit.providers.ott.OTTMediaAsset;

public class OTTMediaOptions extends MediaOptions {

    public final OTTMediaAsset ottMediaAsset;

    public OTTMediaOptions(OTTMediaAsset ottMediaAsset) {
        this.ottMediaAsset = ottMediaAsset;
    }
}
