/*
 * Gathers the per-feature settings of a system features response into one object that Gson fills
 * from JSON and that can be sent through an Android Parcel. Clevertap and Ads each have their own
 * type, while the other eight entries share FeaturesInfo, which holds the same feature-and-fields
 * pair. writeToParcel fixes an order of ten entries, and both the Parcel constructor and
 * readFromParcel must read them back in that same order. Adding or moving a field therefore means
 * editing all three methods together.
 */
package com.evberen.ottsdk.model.systemfeatures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Features implements Parcelable {
    @Expose
    @SerializedName("clevertap")
    private Clevertap clevertap;
    @Expose
    @SerializedName("ads")
    private Ads ads;
    /**
     * The JSON key is all lower case, "otpauthentication", while the Java name is camel case.
     * Renaming the field keeps the mapping, but changing the annotation value breaks it.
     */
    @Expose
    @SerializedName("otpauthentication")
    private FeaturesInfo otpAuthentication;
    /**
     * Unlike its neighbours, this key keeps camel case in the JSON, "encryptApisList", and must be
     * matched exactly.
     */
    @Expose
    @SerializedName("encryptApisList")
    private FeaturesInfo encryptApisList;
    @Expose
    @SerializedName("userprofiles")
    private FeaturesInfo userprofiles;
    @Expose
    @SerializedName("userfields")
    private FeaturesInfo userfields;
    @Expose
    @SerializedName("globalsettings")
    private FeaturesInfo globalsettings;
    @Expose
    @SerializedName("parentalcontrol")
    private FeaturesInfo parentalcontrol;
    @Expose
    @SerializedName("passcode")
    private FeaturesInfo passcode;
    @Expose
    @SerializedName("qrcode")
    private FeaturesInfo qrcode;

    /**
     * Used when building an instance by hand or before calling readFromParcel. Gson also uses a
     * no-argument constructor when one exists, and every entry starts as null until it is set.
     */
    public Features() {
    }

    public Clevertap getClevertap() {
        return clevertap;
    }

    public Ads getAds() {
        return ads;
    }

    public FeaturesInfo getOtpAuthentication() {
        return otpAuthentication;
    }

    public FeaturesInfo getEncryptApisList() {
        return encryptApisList;
    }

    public FeaturesInfo getUserprofiles() {
        return userprofiles;
    }

    public FeaturesInfo getUserfields() {
        return userfields;
    }

    public FeaturesInfo getGlobalsettings() {
        return globalsettings;
    }

    public FeaturesInfo getParentalcontrol() {
        return parentalcontrol;
    }

    public FeaturesInfo getPasscode() {
        return passcode;
    }

    public void setClevertap(Clevertap clevertap) {
        this.clevertap = clevertap;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public void setOtpAuthentication(FeaturesInfo otpAuthentication) {
        this.otpAuthentication = otpAuthentication;
    }

    public void setEncryptApisList(FeaturesInfo encryptApisList) {
        this.encryptApisList = encryptApisList;
    }

    public void setUserprofiles(FeaturesInfo userprofiles) {
        this.userprofiles = userprofiles;
    }

    public void setUserfields(FeaturesInfo userfields) {
        this.userfields = userfields;
    }

    public void setGlobalsettings(FeaturesInfo globalsettings) {
        this.globalsettings = globalsettings;
    }

    public void setParentalcontrol(FeaturesInfo parentalcontrol) {
        this.parentalcontrol = parentalcontrol;
    }

    public void setPasscode(FeaturesInfo passcode) {
        this.passcode = passcode;
    }

    public FeaturesInfo getQrcode() {
        return qrcode;
    }

    public void setQrcode(FeaturesInfo qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten entries in a fixed sequence: clevertap, ads, otpAuthentication,
     * encryptApisList, userprofiles, userfields, globalsettings, parentalcontrol, passcode,
     * qrcode. A null entry is written as a null marker, so a partly filled object comes back with
     * the same entries null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.clevertap, flags);
        dest.writeParcelable(this.ads, flags);
        dest.writeParcelable(this.otpAuthentication, flags);
        dest.writeParcelable(this.encryptApisList, flags);
        dest.writeParcelable(this.userprofiles, flags);
        dest.writeParcelable(this.userfields, flags);
        dest.writeParcelable(this.globalsettings, flags);
        dest.writeParcelable(this.parentalcontrol, flags);
        dest.writeParcelable(this.passcode, flags);
        dest.writeParcelable(this.qrcode, flags);
    }

    /**
     * Overwrites all ten entries of an existing instance, reading in the order writeToParcel used.
     * Reading from a parcel not written by this class, or from a different position in it, pairs
     * data with the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.clevertap = source.readParcelable(Clevertap.class.getClassLoader());
        this.ads = source.readParcelable(Ads.class.getClassLoader());
        // The eight FeaturesInfo entries all use the same class loader, so which field receives
        // which value depends only on its position, not on its type.
        this.otpAuthentication = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.encryptApisList = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.userprofiles = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.userfields = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.globalsettings = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.parentalcontrol = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.passcode = source.readParcelable(FeaturesInfo.class.getClassLoader());
        this.qrcode = source.readParcelable(FeaturesInfo.class.getClassLoader());
    }

    /**
     * Reads in the same sequence as readFromParcel; the two lists mirror each other and must
     * change together.
     */
    protected Features(Parcel in) {
        this.clevertap = in.readParcelable(Clevertap.class.getClassLoader());
        this.ads = in.readParcelable(Ads.class.getClassLoader());
        this.otpAuthentication = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.encryptApisList = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.userprofiles = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.userfields = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.globalsettings = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.parentalcontrol = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.passcode = in.readParcelable(FeaturesInfo.class.getClassLoader());
        this.qrcode = in.readParcelable(FeaturesInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild a Features from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Features> CREATOR = new Creator<Features>() {
        @Override
        public Features createFromParcel(Parcel source) {
            return new Features(source);
        }

        @Override
        public Features[] newArray(int size) {
            return new Features[size];
        }
    };
}
