package com.ralrirex.WatchHistory.callbacks;

import com.ralrirex.WatchHistory.beans.ResponseWatchHistoryAssetList;

import retrofit2.Response;

public interface GetWatchHistoryCallBack {
    void success(boolean status, Response<ResponseWatchHistoryAssetList> response);

    void failure(boolean status, int errorCode, String message);
}
