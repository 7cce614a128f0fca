package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionInfo {

    @SerializedName("session")
    @Expose
    private Session session;

    public Session getSession() {
        return session;
    }
}
