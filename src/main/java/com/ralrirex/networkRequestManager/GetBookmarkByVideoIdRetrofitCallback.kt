/*
 * Forwards a get-bookmark call to GetBookmarkCallback, handing every HTTP response, error codes
 * included, to success as the raw Response.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.Bookmarking.bean.GetBookmarkResponse
import com.ralrirex.UserManagement.callBacks.GetBookmarkCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class  GetBookmarkByVideoIdRetrofitCallback(private val getBookmarkCallback: GetBookmarkCallback) : Callback<GetBookmarkResponse> {

    override fun onFailure(call: Call<GetBookmarkResponse>, t: Throwable) {
        // Network or conversion errors reach failure with fixed arguments, and the throwable's
        // details are not passed on.
        getBookmarkCallback.failure(false, 0,"")
    }

    override fun onResponse(call: Call<GetBookmarkResponse>, response: Response<GetBookmarkResponse>) {
        getBookmarkCallback.success(true, response)

    }
}
