// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

import java.util.LinkedHashMap;
import java.util.Map;

/** Settings of the plugins a player is created with, by plugin name (the stand-in plays no ads, so none is read). */
public class PKPluginConfigs {

    private final Map<String, Object> configs = new LinkedHashMap<>();

    public void setPluginConfig(String pluginName, Object pluginConfig) {
        configs.put(pluginName, pluginConfig);
    }
}
