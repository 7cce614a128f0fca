/*
 * Wraps a payment gateway and the PackageInfo entries offered through it, as Gson reads them from
 * the "gateway" and "packageInfo" keys. Parceling writes the gateway with writeParcelable and then
 * the list with writeList, and the Parcel constructor reads them back in that order.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Packages implements Parcelable {

    @SerializedName("gateway")
    @Expose
    private PaymentGateWay paymentGateway;

    @SerializedName("packageInfo")
    @Expose
    private List<PackageInfo> packageInfo = null;

    public Packages() {}

    public PaymentGateWay getPaymentGateway() {
        return paymentGateway;
    }

    public List<PackageInfo> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(List<PackageInfo> packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPaymentGateway(PaymentGateWay paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public static final Creator<Packages> CREATOR = new Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel in) {
            return new Packages(in);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(paymentGateway, i);
        parcel.writeList(packageInfo);

    }

    protected Packages(Parcel in) {
        paymentGateway = (PaymentGateWay) in.readParcelable(PaymentGateWay.class.getClassLoader());
        // readList appends into this fresh ArrayList, so packageInfo is never null after
        // unparceling, even when it was null before writing.
        packageInfo = new ArrayList<PackageInfo>();
        in.readList(packageInfo, PackageInfo.class.getClassLoader());
    }
}
