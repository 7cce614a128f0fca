package com.evberen.ottsdk.managers.Status;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;

/** Creates the backend session (token) that every later call carries. */
public interface StatusManager {

    void generateSession(StatusCallback<SessionInfo> callback);

    void generateLiteSdkSession(String vendorCode, String token, StatusCallback<SessionInfo> callback);

    interface StatusCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }
}
