// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

/** Settings of the plugins a player is created with (the app passes none). */
public class PKPluginConfigs {
}
