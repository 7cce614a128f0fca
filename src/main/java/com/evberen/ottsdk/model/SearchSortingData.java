package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchSortingData {

    @SerializedName("lastDoc")
    @Expose
    private String lastDoc;
    @SerializedName("lastSearchOrder")
    @Expose
    private String lastSearchOrder;
    @SerializedName("searchResults")
    @Expose
    private SearchCategoryData searchResults;

    public String getLastDoc() {
        return lastDoc;
    }

    public String getLastSearchOrder() {
        return lastSearchOrder;
    }

    public SearchCategoryData getSearchResults() {
        return searchResults;
    }
}
