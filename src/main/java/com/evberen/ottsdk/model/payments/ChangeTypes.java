package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeTypes implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, the form it came in. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ChangeTypes> CREATOR = new Creator<ChangeTypes>() {
        @Override
        public ChangeTypes createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ChangeTypes.class);
        }

        @Override
        public ChangeTypes[] newArray(int size) {
            return new ChangeTypes[size];
        }
    };
}
