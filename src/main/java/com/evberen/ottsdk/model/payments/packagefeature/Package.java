package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Package implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("packageMasterId")
    @Expose
    private Integer packageMasterId;
    @SerializedName("durationCode")
    @Expose
    private String durationCode;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("listPrice")
    @Expose
    private Double listPrice;
    @SerializedName("salePrice")
    @Expose
    private Double salePrice;
    @SerializedName("expiryDate")
    @Expose
    private Long expiryDate;
    @SerializedName("isSubscribed")
    @Expose
    private Boolean isSubscribed;
    @SerializedName("selectable")
    @Expose
    private Boolean selectable;
    @SerializedName("defaultSelectable")
    @Expose
    private Boolean defaultSelectable;
    @SerializedName("features")
    @Expose
    private List<Feature> features;
    @SerializedName("parameters")
    @Expose
    private Parameters parameters;
    @SerializedName("freeTrial")
    @Expose
    private com.evberen.ottsdk.model.payments.PackageInfo.FreeTrial freeTrial;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPackageMasterId() {
        return packageMasterId;
    }

    public String getDurationCode() {
        return durationCode;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public Boolean getSelectable() {
        return selectable;
    }

    public Boolean getDefaultSelectable() {
        return defaultSelectable;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public com.evberen.ottsdk.model.payments.PackageInfo.FreeTrial getFreeTrial() {
        return freeTrial;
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

    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Package.class);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
