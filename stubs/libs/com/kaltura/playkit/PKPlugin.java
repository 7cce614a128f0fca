// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

public abstract class PKPlugin {

    public interface Factory {
        String getName();
    }
}
