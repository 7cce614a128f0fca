/*
 * Pairs a package's info with its supported gateways and available content, as Gson reads them
 * from JSON, and lets the three values cross Android component boundaries as a Parcel.
 * writeToParcel writes packageInfo, the gateway list and availableContent in that order. Both the
 * Parcel constructor used by CREATOR and readFromParcel read them back in that same order. The two
 * single objects go through writeParcelable, which records their class name, while the gateway
 * list is a typed list rebuilt with SupportedGateway.CREATOR.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.payments.AvailableContent;

import java.util.List;

public class PackageResponse implements Parcelable
{
    @SerializedName("packageInfo")
    @Expose
    private PackageInfo packageInfo;
    @SerializedName("supportedGateway")
    @Expose
    private List<SupportedGateway> supportedGateway = null;
    @SerializedName("availableContent")
    @Expose
    private AvailableContent availableContent;

    /**
     * No args constructor for use in serialization
     *
     */
    public PackageResponse() {
    }

    public AvailableContent getAvailableContent() {
        return availableContent;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public List<SupportedGateway> getSupportedGateway() {
        return supportedGateway;
    }

    /**
     * Overwrites all three fields of this instance in place; the parcel must hold data written by
     * writeToParcel of PackageResponse.
     */
    public void readFromParcel(Parcel in) {
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        supportedGateway= in.createTypedArrayList(SupportedGateway.CREATOR);
        availableContent =  in.readParcelable(AvailableContent.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void setAvailableContent(AvailableContent availableContent) {
        this.availableContent = availableContent;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setSupportedGateway(List<SupportedGateway> supportedGateway) {
        this.supportedGateway = supportedGateway;
    }

    /*
    * IMPLEMENT PARCELABLE INTERFACE METHODS TO FACILITATE DATA PASSING TASKS...
    * */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The caller's flags are passed on so the nested objects write with the same flags.
        parcel.writeParcelable(packageInfo, i);
        parcel.writeTypedList(supportedGateway);
        parcel.writeParcelable(availableContent, i);
    }

    public static final Parcelable.Creator<PackageResponse> CREATOR = new Parcelable.Creator<PackageResponse>()
        {
        @Override
        public PackageResponse createFromParcel(Parcel in)
        {
            return new PackageResponse(in);
        }

        @Override
            public PackageResponse[] newArray(int size) {
            return new PackageResponse[size];
        }
    };

    protected PackageResponse(Parcel in)
    {
        // A null packageInfo or availableContent written through writeParcelable comes back as
        // null here.
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        supportedGateway= in.createTypedArrayList(SupportedGateway.CREATOR);
        availableContent =  in.readParcelable(AvailableContent.class.getClassLoader());
    }


}
