package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SearchCategoryData {

    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("sourceType")
    @Expose
    private String sourceType;
    @SerializedName("data")
    @Expose
    private List<Card> data;

    public String getDisplayName() {
        return displayName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public List<Card> getData() {
        return data;
    }
}
