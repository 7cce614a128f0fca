package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportedGateway implements Parcelable {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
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

    public static final Creator<SupportedGateway> CREATOR = new Creator<SupportedGateway>() {
        @Override
        public SupportedGateway createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SupportedGateway.class);
        }

        @Override
        public SupportedGateway[] newArray(int size) {
            return new SupportedGateway[size];
        }
    };
}
