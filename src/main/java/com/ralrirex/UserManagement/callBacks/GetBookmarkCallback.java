package com.ralrirex.UserManagement.callBacks;

import com.ralrirex.Bookmarking.bean.GetBookmarkResponse;

import retrofit2.Response;

public interface GetBookmarkCallback {
    void success(boolean status, Response<GetBookmarkResponse> response);

    void failure(boolean status, int errorCode, String message);
}
