/*
 * Connects a logout call whose body is a raw Gson JsonObject to LogoutCallBack, routing responses
 * to success and errors to failure.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.UserManagement.callBacks.LogoutCallBack
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutRetrofitCallback(private val logoutCallBack: LogoutCallBack) : Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Sends the throwable's message, or an empty string if it is null.
        if(t.message != null)logoutCallBack.failure(false, 0,t.message!!)
        else logoutCallBack.failure(false, 0,"")
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        logoutCallBack.success(true, response)

    }


}
