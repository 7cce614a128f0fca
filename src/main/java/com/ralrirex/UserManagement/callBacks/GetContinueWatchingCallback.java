package com.ralrirex.UserManagement.callBacks;

import com.ralrirex.Bookmarking.bean.continuewatching.GetContinueWatchingBean;

import retrofit2.Response;

public interface GetContinueWatchingCallback {
    void success(boolean status, Response<GetContinueWatchingBean> response);

    void failure(boolean status, int errorCode, String message);
}
