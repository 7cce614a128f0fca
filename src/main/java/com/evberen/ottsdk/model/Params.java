/*
 * Holds the option strings attached to a menu entry, filled by Gson from the JSON keys named in
 * the annotations and passed between Android components as a Parcelable. Every field is a nullable
 * String, including the flag-like ones, so no parsing or checking happens here and callers decide
 * how to read each value. Parcel transfer is positional: writeToParcel, the Parcel constructor and
 * readFromParcel must handle the fourteen fields in the same order, starting with targetType, or
 * every later value lands in the wrong field.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Params implements Parcelable
{

    /**
     * The SerializedName value is the JSON key. Expose only matters when the Gson instance is
     * built to exclude fields that lack it; in that case a field without the annotation would be
     * skipped in both directions.
     */
    @SerializedName("buttonTitle")
    @Expose
    private String buttonTitle;
    @SerializedName("url")
    @Expose

    private String url;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("popupTitle")
    @Expose
    private String popupTitle;
    @SerializedName("popupMessage")
    @Expose
    private String popupMessage;
    @SerializedName("mockTestList")
    @Expose
    private String mockTestList;
    /**
     * Stored as text. Nothing in this class turns it into a boolean, so callers must compare the
     * string themselves.
     */
    @SerializedName("isLoginRequired")
    @Expose
    private String isLoginRequired;
    @SerializedName("loginMessage")
    @Expose
    private String loginMessage;
    @SerializedName("isPinRequired")
    @Expose
    private String isPinRequired;
    @SerializedName("pinMessage")
    @Expose
    private String pinMessage;
    @SerializedName("isDarkMenu")
    @Expose
    private String isDarkMenu;
    @SerializedName("isReporter")
    @Expose
    private String isReporter;
    @SerializedName("filter")
    @Expose
    private String filter;
    @SerializedName("targetType")
    @Expose
    private String targetType;


    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getFilter() {
        return filter;
    }

    public String getIsDarkMenu() {
        return isDarkMenu;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getIsPinRequired() {
        return isPinRequired;
    }

    public String getIsReporter() {
        return isReporter;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public String getMockTestList() {
        return mockTestList;
    }

    public String getPinMessage() {
        return pinMessage;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getUrl() {
        return url;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setIsDarkMenu(String isDarkMenu) {
        this.isDarkMenu = isDarkMenu;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setIsPinRequired(String isPinRequired) {
        this.isPinRequired = isPinRequired;
    }

    public void setIsReporter(String isReporter) {
        this.isReporter = isReporter;
    }

    public void setLoginMessage(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    public void setMockTestList(String mockTestList) {
        this.mockTestList = mockTestList;
    }

    public void setPinMessage(String pinMessage) {
        this.pinMessage = pinMessage;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that differs from their declaration order, and the two
     * readers follow exactly this order. writeString accepts null, so values missing from the JSON
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetType);
        dest.writeString(this.buttonTitle);
        dest.writeString(this.url);
        dest.writeString(this.tag);
        dest.writeString(this.popupTitle);
        dest.writeString(this.popupMessage);
        dest.writeString(this.mockTestList);
        dest.writeString(this.isLoginRequired);
        dest.writeString(this.loginMessage);
        dest.writeString(this.isPinRequired);
        dest.writeString(this.pinMessage);
        dest.writeString(this.isDarkMenu);
        dest.writeString(this.isReporter);
        dest.writeString(this.filter);

    }

    /**
     * Used by Gson and by callers that build an instance by hand; every field starts as null.
     */
    public Params() {
    }

    /**
     * Reached through CREATOR, this reads the strings back in the order writeToParcel wrote them.
     * For example, targetType and buttonTitle only return to their own fields because the reads
     * also begin with targetType and then buttonTitle.
     */
    protected Params(Parcel in) {
        this.targetType = in.readString();
        this.buttonTitle = in.readString();
        this.url = in.readString();
        this.tag = in.readString();
        this.popupTitle = in.readString();
        this.popupMessage = in.readString();
        this.mockTestList = in.readString();
        this.isLoginRequired = in.readString();
        this.loginMessage = in.readString();
        this.isPinRequired = in.readString();
        this.pinMessage = in.readString();
        this.isDarkMenu = in.readString();
        this.isReporter = in.readString();
        this.filter = in.readString();
    }

    /**
     * Android finds this public static final field by name when unparceling Params, including when
     * SubMenu reads its nested params.
     */
    public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel source) {
            return new Params(source);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    /**
     * Refills an existing instance instead of creating one, using the same read order as the
     * constructor. Any change to the field order must be made here, in the constructor and in
     * writeToParcel together. The parcel position must be at the start of a Params record.
     */
    public void readFromParcel(Parcel source) {
        this.targetType = source.readString();
        this.buttonTitle = source.readString();
        this.url = source.readString();
        this.tag = source.readString();
        this.popupTitle = source.readString();
        this.popupMessage = source.readString();
        this.mockTestList = source.readString();
        this.isLoginRequired = source.readString();
        this.loginMessage = source.readString();
        this.isPinRequired = source.readString();
        this.pinMessage = source.readString();
        this.isDarkMenu = source.readString();
        this.isReporter = source.readString();
        this.filter = source.readString();
    }
}
