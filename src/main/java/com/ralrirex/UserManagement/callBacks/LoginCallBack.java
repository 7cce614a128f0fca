package com.ralrirex.UserManagement.callBacks;

import com.ralrirex.UserManagement.bean.LoginResponse.LoginResponseModel;

import retrofit2.Response;

public interface LoginCallBack {
    void success(boolean status, Response<LoginResponseModel> response);

    void failure(boolean status, int errorCode, String message);
}
