package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnalyticsInfo {

    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("dataType")
    @Expose
    private String dataType;
    @SerializedName("dataKey")
    @Expose
    private String dataKey;
    @SerializedName("customData")
    @Expose
    private String customData;
    @SerializedName("packageType")
    @Expose
    private String packageType;

    public String getContentType() {
        return contentType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getCustomData() {
        return customData;
    }

    public String getPackageType() {
        return packageType;
    }
}
