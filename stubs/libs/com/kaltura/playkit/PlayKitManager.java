// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayKitManager {

    private static final Map<String, PKPlugin.Factory> plugins = new LinkedHashMap<>();

    public static synchronized void registerPlugins(Context context, PKPlugin.Factory... factories) {
        for (PKPlugin.Factory factory : factories) {
            plugins.put(factory.getName(), factory);
        }
    }
}
