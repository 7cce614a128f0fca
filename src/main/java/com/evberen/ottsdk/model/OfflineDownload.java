/*
 * Holds a Gson-decoded list of path strings and carries it across Android components as a
 * Parcelable; the list is written with writeList and rebuilt by the Parcel constructor that
 * CREATOR calls.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownload implements Parcelable {

    @SerializedName("paths")
    @Expose
    private List<String> paths = null;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.paths);
    }

    public OfflineDownload() {
    }

    protected OfflineDownload(Parcel in) {
        // readList appends into this fresh list, so a null list written by writeToParcel comes
        // back empty rather than null.
        this.paths = new ArrayList<String>();
        in.readList(this.paths, String.class.getClassLoader());
    }

    public static final Creator<OfflineDownload> CREATOR = new Creator<OfflineDownload>() {
        @Override
        public OfflineDownload createFromParcel(Parcel source) {
            return new OfflineDownload(source);
        }

        @Override
        public OfflineDownload[] newArray(int size) {
            return new OfflineDownload[size];
        }
    };
}
