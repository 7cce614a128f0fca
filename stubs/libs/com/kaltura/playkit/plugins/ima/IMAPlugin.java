// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
// The IMA ads plugin is an ad service and is not rebuilt: registering it loads no ad, so no AdEvent is ever sent.
package com.kaltura.playkit.plugins.ima;

import com.kaltura.playkit.PKPlugin;

public class IMAPlugin extends PKPlugin {

    public static final Factory factory = () -> "IMA";
}
