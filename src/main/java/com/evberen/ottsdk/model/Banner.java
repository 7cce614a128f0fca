package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("networkIcon")
    @Expose
    private String networkIcon;
    @SerializedName("buttonText")
    @Expose
    private String buttonText;
    @SerializedName("isDeeplinking")
    @Expose
    private String isDeeplinking;
    @SerializedName("isInternal")
    @Expose
    private Boolean isInternal;
    @SerializedName("target")
    @Expose
    private Target target;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNetworkIcon() {
        return networkIcon;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIsDeeplinking() {
        return isDeeplinking;
    }

    public Boolean getIsInternal() {
        return isInternal;
    }

    public Target getTarget() {
        return target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, the form it came in. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Banner.class);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
