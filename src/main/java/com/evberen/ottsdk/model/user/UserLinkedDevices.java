package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLinkedDevices {

    @SerializedName("boxId")
    @Expose
    private String boxId;
    @SerializedName("deviceId")
    @Expose
    private Integer deviceId;

    public String getBoxId() {
        return boxId;
    }

    public Integer getDeviceId() {
        return deviceId;
    }
}
