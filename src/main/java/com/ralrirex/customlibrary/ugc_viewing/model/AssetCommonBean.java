package com.ralrirex.customlibrary.ugc_viewing.model;

import com.ralrirex.customlibrary.models.RailCommonData;

import java.util.List;

/** One rail of the UGC feed: the assets of one channel page, or status false when the call failed. */
public class AssetCommonBean {

    private boolean status;

    private List<RailCommonData> railAssetList;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<RailCommonData> getRailAssetList() {
        return railAssetList;
    }

    public void setRailAssetList(List<RailCommonData> railAssetList) {
        this.railAssetList = railAssetList;
    }
}
