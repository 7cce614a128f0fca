/*
 * Relays a profile update call to UserProfileCallBack, the same callback type as the profile
 * fetch, so update results arrive as a UserProfileResponse.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.UserManagement.bean.UserProfile.UserProfileResponse
import com.ralrirex.UserManagement.callBacks.UserProfileCallBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserUpdateProfileRetrofitCallback(private val userProfileCallBack: UserProfileCallBack) : Callback<UserProfileResponse> {
    override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
        // Failure gets false, 0 and the error message, with an empty string when none exists.
        if(t.message != null)userProfileCallBack.failure(false, 0,t.message!!)
        else userProfileCallBack.failure(false, 0,"")
    }

    override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
        userProfileCallBack.success(true, response)

    }


}
