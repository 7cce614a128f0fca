/*
 * Holds a feature object and a fields object, which Gson fills from the JSON keys "feature" and
 * "fields", and lets the pair travel through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the two objects in the same order, feature first, because the parcel
 * carries no field names.
 */
package com.evberen.ottsdk.model.systemfeatures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Clevertap implements Parcelable {
    @Expose
    @SerializedName("fields")
    private Fields fields;
    @Expose
    @SerializedName("feature")
    private Feature feature;
    public Feature getFeature() {
        return feature;
    }

    public Fields getFields() {
        return fields;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public void setFields(Fields fields) {
        this.fields = fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable stores the object's class name ahead of its data, and a null field
        // is written as a marker that reads back as null.
        dest.writeParcelable(this.feature, flags);
        dest.writeParcelable(this.fields, flags);
    }

    public Clevertap() {
    }

    protected Clevertap(Parcel in) {
        this.feature = in.readParcelable(Feature.class.getClassLoader());
        this.fields = in.readParcelable(Fields.class.getClassLoader());
    }

    public static final Creator<Clevertap> CREATOR = new Creator<Clevertap>() {
        @Override
        public Clevertap createFromParcel(Parcel source) {
            return new Clevertap(source);
        }

        @Override
        public Clevertap[] newArray(int size) {
            return new Clevertap[size];
        }
    };
}
