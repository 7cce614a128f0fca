/*
 * Relays a bookmarking call to BookmarkingCallback, passing any HTTP response, whatever its
 * status, to success unparsed so the caller can check it.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.Bookmarking.bean.BookmarkingResponse
import com.ralrirex.UserManagement.callBacks.BookmarkingCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class  FinishBookmarkRetrofitCallback(private val bookmarkingCallback: BookmarkingCallback) : Callback<BookmarkingResponse> {

    override fun onFailure(call: Call<BookmarkingResponse>, t: Throwable) {
        // The throwable is dropped, so failure always gets false, 0 and an empty message.
        bookmarkingCallback.failure(false, 0,"")
    }

    override fun onResponse(call: Call<BookmarkingResponse>, response: Response<BookmarkingResponse>) {
        bookmarkingCallback.success(true, response)

    }
}
