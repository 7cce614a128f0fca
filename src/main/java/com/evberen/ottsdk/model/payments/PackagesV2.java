package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PackagesV2 implements Parcelable {

    @SerializedName("packageInfo")
    @Expose
    private PackageInfo packageInfo;
    @SerializedName("availableContent")
    @Expose
    private AvailableContent availableContent;
    @SerializedName("supportedPaymentGateways")
    @Expose
    private List<SupportedGateway> supportedPaymentGateways;
    @SerializedName("paymentGateway")
    @Expose
    private PaymentGateWay paymentGateway;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public AvailableContent getAvailableContent() {
        return availableContent;
    }

    public List<SupportedGateway> getSupportedPaymentGateways() {
        return supportedPaymentGateways;
    }

    public PaymentGateWay getPaymentGateway() {
        return paymentGateway;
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

    public static final Creator<PackagesV2> CREATOR = new Creator<PackagesV2>() {
        @Override
        public PackagesV2 createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PackagesV2.class);
        }

        @Override
        public PackagesV2[] newArray(int size) {
            return new PackagesV2[size];
        }
    };

    public static class Price implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, the form it came in. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Price.class);
            }

            @Override
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };
    }
}
