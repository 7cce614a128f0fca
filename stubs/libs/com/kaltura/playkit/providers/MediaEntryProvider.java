// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit.providers;

/** Something that loads a PKMediaEntry (the app only keeps one in its PlayerBean). */
public interface MediaEntryProvider {
}
