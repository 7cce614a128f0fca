package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentGateWay implements Parcelable {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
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

    public static final Creator<PaymentGateWay> CREATOR = new Creator<PaymentGateWay>() {
        @Override
        public PaymentGateWay createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PaymentGateWay.class);
        }

        @Override
        public PaymentGateWay[] newArray(int size) {
            return new PaymentGateWay[size];
        }
    };
}
