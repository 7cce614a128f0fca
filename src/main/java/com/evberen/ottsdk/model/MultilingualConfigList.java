package com.evberen.ottsdk.model;

import com.evberen.ottsdk.model.user.Configs;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultilingualConfigList {

    @SerializedName("english")
    @Expose
    private Configs english;

    public Configs getEnglish() {
        return english;
    }
}
