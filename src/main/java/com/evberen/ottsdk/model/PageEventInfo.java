package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageEventInfo implements Parcelable {

    @SerializedName("eventCode")
    @Expose
    private String eventCode;
    @SerializedName("targetType")
    @Expose
    private String targetType;
    @SerializedName("targetPath")
    @Expose
    private String targetPath;
    @SerializedName("targetParams")
    @Expose
    private TargetParams targetParams;

    /** The target's parameters; a stream_end target names the text of its button. */
    public static class TargetParams {
        @SerializedName("buttonText")
        @Expose
        private String buttonText;

        public String getButtonText() {
            return buttonText;
        }
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public TargetParams getTargetParams() {
        return targetParams;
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

    public static final Creator<PageEventInfo> CREATOR = new Creator<PageEventInfo>() {
        @Override
        public PageEventInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PageEventInfo.class);
        }

        @Override
        public PageEventInfo[] newArray(int size) {
            return new PageEventInfo[size];
        }
    };
}
