package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamStatus implements Parcelable {

    @SerializedName("hasAccess")
    @Expose
    private Boolean hasAccess;
    @SerializedName("errorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("parentControlled")
    @Expose
    private Boolean parentControlled;
    @SerializedName("seekPositionInMillis")
    @Expose
    private Long seekPositionInMillis;
    @SerializedName("totalDurationInMillis")
    @Expose
    private Long totalDurationInMillis;

    public Boolean getHasAccess() {
        return hasAccess;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Boolean getParentControlled() {
        return parentControlled;
    }

    public Long getSeekPositionInMillis() {
        return seekPositionInMillis;
    }

    public Long getTotalDurationInMillis() {
        return totalDurationInMillis;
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

    public static final Creator<StreamStatus> CREATOR = new Creator<StreamStatus>() {
        @Override
        public StreamStatus createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), StreamStatus.class);
        }

        @Override
        public StreamStatus[] newArray(int size) {
            return new StreamStatus[size];
        }
    };
}
