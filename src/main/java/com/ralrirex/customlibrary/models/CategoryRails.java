package com.ralrirex.customlibrary.models;

import android.content.Context;

import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;
import com.ralrirex.customlibrary.ugc_viewing.model.AssetCommonBean;
import com.ralrirex.customlibrary.ugc_viewing.model.DTChannel;

import java.util.ArrayList;
import java.util.List;

/** Turns channel list responses into feed rails: one AssetCommonBean a response, for at most loopCount responses. */
public class CategoryRails {

    public void setRails(Context context, List<Response<ListResponse<Asset>>> response, List<DTChannel> channels,
                         int loopCount, List<AssetCommonBean> assetCommonList, int mediaCount) {
        for (int i = 0; i < response.size() && i < loopCount; i++) {
            List<RailCommonData> rail = new ArrayList<>();
            for (Asset asset : response.get(i).results.getObjects()) {
                RailCommonData railCommonData = new RailCommonData();
                railCommonData.setObject(asset);
                rail.add(railCommonData);
            }
            AssetCommonBean assetCommonBean = new AssetCommonBean();
            assetCommonBean.setStatus(true);
            assetCommonBean.setRailAssetList(rail);
            assetCommonList.add(assetCommonBean);
        }
    }
}
