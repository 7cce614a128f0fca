/*
 * Passes a watch-history request's outcome to GetWatchHistoryCallBack, splitting it into a
 * response path and a thrown-error path.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.WatchHistory.beans.ResponseWatchHistoryAssetList
import com.ralrirex.WatchHistory.callbacks.GetWatchHistoryCallBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetWatchHistoryRetrofitCallback(private val getWatchHistoryCallBack: GetWatchHistoryCallBack) : Callback<ResponseWatchHistoryAssetList>{
    override fun onFailure(call: Call<ResponseWatchHistoryAssetList>, t: Throwable) {
        // The error's cause and message are discarded, and failure always gets false, 0 and an
        // empty string.
        getWatchHistoryCallBack.failure(false, 0,"")

    }

    override fun onResponse(call: Call<ResponseWatchHistoryAssetList>, response: Response<ResponseWatchHistoryAssetList>) {
        // Any HTTP status lands here, so success does not mean the server accepted the request.
        getWatchHistoryCallBack.success(true, response)
    }


}
