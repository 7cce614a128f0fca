/*
 * Routes a registration call to LoginCallBack, the same callback type as login, so registration
 * results arrive as LoginResponseModel responses.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.UserManagement.bean.LoginResponse.LoginResponseModel
import com.ralrirex.UserManagement.callBacks.LoginCallBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterRetrofitCallback(private val loginCallBacks: LoginCallBack) : Callback<LoginResponseModel> {
    override fun onFailure(call: Call<LoginResponseModel>, t: Throwable) {
        // Failure carries false, 0 and the error message, falling back to an empty string when the
        // message is null.
        if(t.message != null)loginCallBacks.failure(false, 0,t.message!!)
        else loginCallBacks.failure(false, 0,"")
    }

    override fun onResponse(call: Call<LoginResponseModel>, response: Response<LoginResponseModel>) {
        loginCallBacks.success(true, response)

    }


}
