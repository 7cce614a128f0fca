package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteChannelResponse {

    @SerializedName("template")
    @Expose
    private String template;

    public String getTemplate() {
        return template;
    }
}
