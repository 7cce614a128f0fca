/*
 * Pairs a showDownload flag with a message from JSON and parcels both, the flag first and the
 * message second in writer and reader alike.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Downloadable  implements Parcelable {

/**
 * Boxed Boolean that stays null when the key is absent, which is why it is parcelled with
 * writeValue.
 */
@SerializedName("showDownload")
@Expose
private Boolean showDownload;
@SerializedName("message")
@Expose
private String message;

    public String getMessage() {
        return message;
    }

    public Boolean getShowDownload() {
        return showDownload;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowDownload(Boolean showDownload) {
        this.showDownload = showDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.showDownload);
        dest.writeString(this.message);
    }

    public Downloadable() {
    }

    protected Downloadable(Parcel in) {
        // The cast matches the tagged Boolean written by writeValue; a null flag comes back null.
        this.showDownload = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
    }

    public static final Parcelable.Creator<Downloadable> CREATOR = new Parcelable.Creator<Downloadable>() {
        @Override
        public Downloadable createFromParcel(Parcel source) {
            return new Downloadable(source);
        }

        @Override
        public Downloadable[] newArray(int size) {
            return new Downloadable[size];
        }
    };
}
