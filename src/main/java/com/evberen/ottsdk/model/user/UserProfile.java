package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("profileId")
    @Expose
    private Integer profileId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("children")
    @Expose
    private Boolean children;
    @SerializedName("profileLockActive")
    @Expose
    private Boolean profileLockActive;
    @SerializedName("addProfilePinEnable")
    @Expose
    private Boolean addProfilePinEnable;
    @SerializedName("masterProfile")
    @Expose
    private Boolean masterProfile;
    @SerializedName("pinAvailable")
    @Expose
    private Boolean pinAvailable;

    public Integer getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getChildren() {
        return children;
    }

    public Boolean getProfileLockActive() {
        return profileLockActive;
    }

    public Boolean getAddProfilePinEnable() {
        return addProfilePinEnable;
    }

    public Boolean getMasterProfile() {
        return masterProfile;
    }

    public Boolean getPinAvailable() {
        return pinAvailable;
    }
}
