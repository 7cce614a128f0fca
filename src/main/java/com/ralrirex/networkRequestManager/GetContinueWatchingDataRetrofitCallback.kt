/*
 * Bridges a continue-watching request to GetContinueWatchingCallback, with responses going to
 * success and thrown errors to failure.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.Bookmarking.bean.continuewatching.GetContinueWatchingBean
import com.ralrirex.UserManagement.callBacks.GetContinueWatchingCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class  GetContinueWatchingDataRetrofitCallback(private val getContinueWatchingCallback: GetContinueWatchingCallback) : Callback<GetContinueWatchingBean> {

    override fun onFailure(call: Call<GetContinueWatchingBean>, t: Throwable) {
        // Failure always receives false, 0 and an empty message, whatever the throwable was.
        getContinueWatchingCallback.failure(false, 0,"")
    }

    override fun onResponse(call: Call<GetContinueWatchingBean>, response: Response<GetContinueWatchingBean>) {
        // Error statuses also arrive here, so the caller must check whether the response succeeded
        // and has a body.
        getContinueWatchingCallback.success(true, response)

    }
}
