/*
 * Holds one entry of a reporter's uploaded-video data as Gson maps it from JSON. Each field is
 * bound to a fixed JSON key by @SerializedName, and the getters and setters only read and write
 * those fields, with no checks or conversion. All fields are boxed or reference types, so a key
 * missing from the payload leaves its field null rather than zero, and callers must check for null
 * before unboxing.
 */
package com.evberen.ottsdk.model.reporter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReporterUploadedVideos {

    /**
     * Integer, so a JSON number outside the int range, or one with a fraction such as 3.5, makes
     * Gson fail the parse instead of truncating the value.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("bannerImage")
    @Expose
    private String bannerImage;
    @SerializedName("changeStatus")
    @Expose
    private Integer changeStatus;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("displayCode")
    @Expose
    private String displayCode;
    /**
     * Kept as a Long, so values above 2147483647 still fit; nothing here interprets the number, so
     * its unit is whatever the payload sends.
     */
    @SerializedName("lastUpdatedDate")
    @Expose
    private Long lastUpdatedDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    /**
     * Stored as received; nothing in this class sorts or validates by priority, so any ordering is
     * left to the caller.
     */
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("categoryCode")
    @Expose
    private String categoryCode;
    @SerializedName("genreCode")
    @Expose
    private String genreCode;
    /**
     * A plain string that is never parsed as a URL here, so a malformed value only shows up when
     * something tries to use it.
     */
    @SerializedName("streamUrl")
    @Expose
    private String streamUrl;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public String getGenreCode() {
        return genreCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    public void setGenreCode(String genreCode) {
        this.genreCode = genreCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastUpdatedDate(Long lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
