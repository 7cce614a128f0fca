package com.evberen.ottsdk.utils;

import com.evberen.ottsdk.model.Error;

/** Told when the backend reports the session as expired. */
public interface SessionListener {
    void onSessionExpired(Error error);
}
