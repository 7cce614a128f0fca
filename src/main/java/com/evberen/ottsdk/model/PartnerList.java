/*
 * Describes one partner record, mapped from JSON by Gson and sent through a Parcel as five values
 * in the order id, name, code, corporateWebsite, isActive.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnerList implements Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("corporateWebsite")
    @Expose
    private String corporateWebsite;

    /**
     * Read and written through getActive and setActive rather than accessors named after isActive.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;


    public Boolean getActive() {
        return isActive;
    }

    public String getCode() {
        return code;
    }

    public String getCorporateWebsite() {
        return corporateWebsite;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCorporateWebsite(String corporateWebsite) {
        this.corporateWebsite = corporateWebsite;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boxed id and isActive go through writeValue, which tags each value with its type and
     * allows null. A primitive write such as writeInt would unbox the value and throw when it is
     * missing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.corporateWebsite);
        dest.writeValue(this.isActive);
    }

    public PartnerList() {
    }

    /**
     * Reads the values in write order. readValue returns the boxed value or null, which is cast
     * back to Integer or Boolean. For example, a partner whose JSON has no isActive is written as
     * a null value, and getActive() then returns null.
     */
    protected PartnerList(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.code = in.readString();
        this.corporateWebsite = in.readString();
        this.isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android needs this public static final CREATOR to rebuild PartnerList objects from a parcel.
     */
    public static final Parcelable.Creator<PartnerList> CREATOR = new Parcelable.Creator<PartnerList>() {
        @Override
        public PartnerList createFromParcel(Parcel source) {
            return new PartnerList(source);
        }

        @Override
        public PartnerList[] newArray(int size) {
            return new PartnerList[size];
        }
    };
}
