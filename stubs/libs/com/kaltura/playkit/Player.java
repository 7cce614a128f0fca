// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

/** The playkit player type, which the app's callbacks pass around. */
public interface Player {
}
