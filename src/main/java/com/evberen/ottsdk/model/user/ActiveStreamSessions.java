package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveStreamSessions {

    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    @SerializedName("streamPollKey")
    @Expose
    private String streamPollKey;

    public String getDeviceName() {
        return deviceName;
    }

    public String getStreamPollKey() {
        return streamPollKey;
    }
}
