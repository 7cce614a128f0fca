package com.ralrirex.networkRequestManager

import com.ralrirex.UserManagement.callBacks.LogoutCallBack
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutRetrofitCallback(private val loginCallBacks: LogoutCallBack) : Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        if(t.message != null)loginCallBacks.failure(false, 0,t.message!!)
        else loginCallBacks.failure(false, 0,"")
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        loginCallBacks.success(true, response)

    }


}
