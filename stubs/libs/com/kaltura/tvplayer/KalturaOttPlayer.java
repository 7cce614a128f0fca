// Stand-in for Kaltura tvplayer (not served): KalturaPlayer asks the backend for the playback source over HTTP and
// hands playing on to media3 ExoPlayer.
package com.kaltura.tvplayer;

import android.content.Context;

public class KalturaOttPlayer extends KalturaPlayer {

    static String serverUrl;

    private KalturaOttPlayer(Context context, PlayerInitOptions options) {
        super(context, options);
    }

    /** Keeps the OTT backend (Phoenix) url the players ask for playback sources. */
    public static void initialize(Context context, int partnerId, String serverUrl) {
        KalturaOttPlayer.serverUrl = serverUrl;
    }

    public static KalturaPlayer create(Context context, PlayerInitOptions options) {
        return new KalturaOttPlayer(context, options);
    }
}
