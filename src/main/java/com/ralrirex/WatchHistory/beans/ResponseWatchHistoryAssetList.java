package com.ralrirex.WatchHistory.beans;

import java.util.List;

public class ResponseWatchHistoryAssetList {

    private int responseCode;
    private List<ItemsItem> data;

    public int getResponseCode() {
        return responseCode;
    }

    public List<ItemsItem> getData() {
        return data;
    }
}
