package com.ralrirex.UserManagement.callBacks;

import com.ralrirex.Bookmarking.bean.BookmarkingResponse;

import retrofit2.Response;

public interface BookmarkingCallback {
    void success(boolean status, Response<BookmarkingResponse> response);

    void failure(boolean status, int errorCode, String message);
}
