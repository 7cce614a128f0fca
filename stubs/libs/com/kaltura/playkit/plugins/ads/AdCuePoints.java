// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer. (Ads: no ad is ever loaded, see IMAPlugin.)
package com.kaltura.playkit.plugins.ads;

import java.util.ArrayList;
import java.util.List;

public class AdCuePoints {

    private final List<Long> cuePoints = new ArrayList<>();

    public boolean hasPostRoll() {
        return !cuePoints.isEmpty() && cuePoints.get(cuePoints.size() - 1) < 0;
    }
}
