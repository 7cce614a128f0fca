/*
 * Holds a content code, content type, URL and partner code parsed from JSON and parcels them as
 * four strings. writeToParcel, readFromParcel and the Parcel constructor all use the order
 * contentCode, contentType, url, partnerCode, so all three must change together.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkInfo  implements Parcelable {

@SerializedName("contentCode")
@Expose
private String contentCode;
@SerializedName("contentType")
@Expose
private String contentType;
@SerializedName("url")
@Expose
private String url;
    @SerializedName("partnerCode")
    @Expose
    private String partnerCode;

    public String getContentCode() {
        return contentCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Refills this instance in place, whereas CREATOR builds a new one through the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        this.contentCode = in.readString();
        this.contentType = in.readString();
        this.url = in.readString();
        this.partnerCode = in.readString();
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so any of the four fields may be unset and still round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentCode);
        dest.writeString(this.contentType);
        dest.writeString(this.url);
        dest.writeString(this.partnerCode);
    }

    public DeeplinkInfo() {
    }

    /**
     * Called through CREATOR; same read order as readFromParcel.
     */
    protected DeeplinkInfo(Parcel in) {
        this.contentCode = in.readString();
        this.contentType = in.readString();
        this.url = in.readString();
        this.partnerCode = in.readString();
    }

    /**
     * Static factory Parcel uses to rebuild DeeplinkInfo objects and typed arrays of them.
     */
    public static final Parcelable.Creator<DeeplinkInfo> CREATOR = new Parcelable.Creator<DeeplinkInfo>() {
        @Override
        public DeeplinkInfo createFromParcel(Parcel source) {
            return new DeeplinkInfo(source);
        }

        @Override
        public DeeplinkInfo[] newArray(int size) {
            return new DeeplinkInfo[size];
        }
    };
}
