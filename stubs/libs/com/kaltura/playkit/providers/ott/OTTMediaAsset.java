// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit.providers.ott;

import com.kaltura.playkit.providers.api.phoenix.APIDefines;

import java.util.ArrayList;
import java.util.List;

/** Which OTT asset to play and how (what KalturaPlayer.loadMedia asks the backend for). */
public class OTTMediaAsset {

    private String assetId;
    private String ks;
    private String protocol;
    private List<String> formats = new ArrayList<>();
    private APIDefines.KalturaAssetType assetType;
    private APIDefines.PlaybackContextType contextType;
    private APIDefines.AssetReferenceType assetReferenceType;

    public void setAssetId(String assetId) { this.assetId = assetId; }

    public String getAssetId() { return assetId; }

    public void setKs(String ks) { this.ks = ks; }

    public String getKs() { return ks; }

    public void setProtocol(String protocol) { this.protocol = protocol; }

    public String getProtocol() { return protocol; }

    public void setFormats(List<String> formats) { this.formats = formats; }

    public List<String> getFormats() { return formats; }

    public void setAssetType(APIDefines.KalturaAssetType assetType) { this.assetType = assetType; }

    public APIDefines.KalturaAssetType getAssetType() { return assetType; }

    public void setContextType(APIDefines.PlaybackContextType contextType) { this.contextType = contextType; }

    public APIDefines.PlaybackContextType getContextType() { return contextType; }

    public void setAssetReferenceType(APIDefines.AssetReferenceType assetReferenceType) { this.assetReferenceType = assetReferenceType; }
}
