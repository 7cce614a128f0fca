// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit.providers.api.phoenix;

public class APIDefines {

    public enum KalturaAssetType {
        Media("media");
        public final String value;
        KalturaAssetType(String value) { this.value = value; }
    }

    public enum PlaybackContextType {
        Playback("PLAYBACK");
        public final String value;
        PlaybackContextType(String value) { this.value = value; }
    }

    public enum AssetReferenceType {
        Media("media");
        public final String value;
        AssetReferenceType(String value) { this.value = value; }
    }
}
