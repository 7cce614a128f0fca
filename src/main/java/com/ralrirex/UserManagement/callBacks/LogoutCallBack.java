package com.ralrirex.UserManagement.callBacks;

import com.google.gson.JsonObject;

import retrofit2.Response;

public interface LogoutCallBack {
    void success(boolean status, Response<JsonObject> response);

    void failure(boolean status, int errorCode, String message);
}
