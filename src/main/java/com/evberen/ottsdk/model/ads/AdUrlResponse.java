package com.evberen.ottsdk.model.ads;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AdUrlResponse implements Parcelable {

    @SerializedName("adUrlTypes")
    @Expose
    private List<AdUrlType> adUrlTypes;

    public List<AdUrlType> getAdUrlTypes() {
        return adUrlTypes;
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

    public static final Creator<AdUrlResponse> CREATOR = new Creator<AdUrlResponse>() {
        @Override
        public AdUrlResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AdUrlResponse.class);
        }

        @Override
        public AdUrlResponse[] newArray(int size) {
            return new AdUrlResponse[size];
        }
    };
}
