// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

public enum PlayerState {
    IDLE, LOADING, READY, BUFFERING
}
