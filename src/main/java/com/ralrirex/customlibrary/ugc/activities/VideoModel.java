/*
 * Holds one gallery video's file path, thumbnail path and a selection flag, and is Parcelable so
 * it can travel between activities as an Intent extra. writeToParcel and the Parcel constructor
 * use the same field order, path, then thumb, then flag; changing one without the other would
 * misread the fields.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModel implements Parcelable {
    String str_path;
    String str_thumb;
    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public VideoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.str_path);
        dest.writeString(this.str_thumb);
        // The flag is written as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.boolean_selected ? (byte) 1 : (byte) 0);
    }

    protected VideoModel(Parcel in) {
        this.str_path = in.readString();
        this.str_thumb = in.readString();
        this.boolean_selected = in.readByte() != 0;
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
