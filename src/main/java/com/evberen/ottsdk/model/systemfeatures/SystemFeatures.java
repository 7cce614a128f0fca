package com.evberen.ottsdk.model.systemfeatures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemFeatures {

    @SerializedName("systemFeatures")
    @Expose
    private Features systemFeatures;

    public Features getSystemFeatures() {
        return systemFeatures;
    }
}
