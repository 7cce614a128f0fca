package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageData implements Parcelable {

    @SerializedName("paneType")
    @Expose
    private String paneType;
    @SerializedName("content")
    @Expose
    private Content content;
    @SerializedName("section")
    @Expose
    private Section section;

    public String getPaneType() {
        return paneType;
    }

    public Content getContent() {
        return content;
    }

    public Section getSection() {
        return section;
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

    public static final Creator<PageData> CREATOR = new Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PageData.class);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };
}
