package com.ralrirex.UserManagement.callBacks;

import com.ralrirex.UserManagement.bean.UserProfile.UserProfileResponse;

import retrofit2.Response;

public interface UserProfileCallBack {
    void success(boolean status, Response<UserProfileResponse> response);

    void failure(boolean status, int errorCode, String message);
}
