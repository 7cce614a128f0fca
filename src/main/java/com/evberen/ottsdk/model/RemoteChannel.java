package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteChannel {

    @SerializedName("remoteChannelId")
    @Expose
    private Integer remoteChannelId;
    @SerializedName("channelName")
    @Expose
    private String channelName;
    @SerializedName("targetPath")
    @Expose
    private String targetPath;

    public Integer getRemoteChannelId() {
        return remoteChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTargetPath() {
        return targetPath;
    }
}
