/*
 * Holds a package listing with its features, durations and package responses, filled by Gson from
 * the annotated JSON keys and passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor share one field sequence, which differs from the declaration order, with
 * description first and title last. The three lists travel as typed lists, written without class
 * names and rebuilt through the CREATOR of Feature, Duration and PackageResponse. Each element
 * type must therefore supply a matching CREATOR.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageGeneric implements Parcelable
{
    /**
     * Lists default to null, so a response lacking any of these keys leaves the getter returning
     * null rather than an empty list.
     */
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;
    @SerializedName("durations")
    @Expose
    private List<Duration> durations = null;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("defaultDuration")
    @Expose
    private String defaultDuration;
    /**
     * Boxed so a missing value stays null; it is parcelled with writeValue for the same reason.
     */
    @SerializedName("defaultPackageMasterId")
    @Expose
    private Integer defaultPackageMasterId;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("packageResponse")
    @Expose
    private List<PackageResponse> packageResponse = null;
    @SerializedName("specialOfferDescription")
    @Expose
    private String specialOfferDescription;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * No args constructor for use in serialization
     *
     */
    public PackageGeneric() {
    }

    public String getDefaultDuration() {
        return defaultDuration;
    }

    public Integer getDefaultPackageMasterId() {
        return defaultPackageMasterId;
    }

    public String getDescription() {
        return description;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public String getNote() {
        return note;
    }

    public List<PackageResponse> getPackageResponse() {
        return packageResponse;
    }

    public String getSpecialOfferDescription() {
        return specialOfferDescription;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDefaultDuration(String defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    public void setDefaultPackageMasterId(Integer defaultPackageMasterId) {
        this.defaultPackageMasterId = defaultPackageMasterId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDurations(List<Duration> durations) {
        this.durations = durations;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPackageResponse(List<PackageResponse> packageResponse) {
        this.packageResponse = packageResponse;
    }

    public void setSpecialOfferDescription(String specialOfferDescription) {
        this.specialOfferDescription = specialOfferDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // writeTypedList writes the size followed by each element's own writeToParcel output, or
        // -1 for a null list, which createTypedArrayList turns back into null.
        dest.writeTypedList(features);
        dest.writeString(defaultDuration);
        dest.writeTypedList(durations);
        // writeValue is needed because defaultPackageMasterId may be null; readValue in the
        // constructor returns the boxed Integer.
        dest.writeValue(defaultPackageMasterId);
        dest.writeString(note);
        dest.writeString(specialOfferDescription);
        dest.writeTypedList(packageResponse);
        dest.writeString(title);
    }

    /**
     * Must read in the exact sequence writeToParcel used; a missed or swapped field shifts every
     * later read.
     */
    protected PackageGeneric(Parcel in) {
        description = in.readString();
        // The element creator has to be given here because writeTypedList recorded no class name.
        features = in.createTypedArrayList(Feature.CREATOR);
        defaultDuration = in.readString();
        durations = in.createTypedArrayList(Duration.CREATOR);
        defaultPackageMasterId = (Integer) in.readValue(Integer.class.getClassLoader());
        note = in.readString();
        specialOfferDescription = in.readString();
        packageResponse = in.createTypedArrayList(PackageResponse.CREATOR);
        title = in.readString();
    }
    /**
     * Android finds this field by name when rebuilding PackageGeneric objects or arrays from a
     * parcel.
     */
    public static final Creator<PackageGeneric> CREATOR = new Creator<PackageGeneric>() {
        @Override
        public PackageGeneric createFromParcel(Parcel in) {
            return new PackageGeneric(in);
        }

        @Override
        public PackageGeneric[] newArray(int size) {
            return new PackageGeneric[size];
        }
    };
}
