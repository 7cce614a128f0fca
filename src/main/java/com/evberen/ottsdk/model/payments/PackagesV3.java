/*
 * Holds a list of PackagesV2 entries under the "packages" key together with a ChangeTypes object,
 * for Gson parsing and Parcel transport.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesV3 implements Parcelable {
    @SerializedName("packages")
    @Expose
    private List<PackagesV2> packagesList;

    @SerializedName("changeTypes")
    @Expose
    private ChangeTypes changeTypes;

    public PackagesV3() {}

    public List<PackagesV2> getPackageList() {
        return packagesList;
    }

    public void setPackageList(List<PackagesV2> packages) {
        this.packagesList = packages;
    }

    public ChangeTypes getChangeTypes() {
        return changeTypes;
    }

    public void setChangeTypes(ChangeTypes changeTypes) {
        this.changeTypes = changeTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList omits element class names, so the constructor must read with
        // PackagesV2.CREATOR; the list comes first, then changeTypes.
        dest.writeTypedList(packagesList);
        dest.writeParcelable(this.changeTypes, flags);
    }

    protected PackagesV3(Parcel in) {
        // createTypedArrayList returns null for a list written as null, unlike the readList
        // approach in Packages, which yields an empty list.
        this.packagesList = in.createTypedArrayList(PackagesV2.CREATOR);
        this.changeTypes = in.readParcelable(ChangeTypes.class.getClassLoader());
    }

    public static final Parcelable.Creator<PackagesV3> CREATOR = new Parcelable.Creator<PackagesV3>() {
        @Override
        public PackagesV3 createFromParcel(Parcel source) {
            return new PackagesV3(source);
        }

        @Override
        public PackagesV3[] newArray(int size) {
            return new PackagesV3[size];
        }
    };
}
