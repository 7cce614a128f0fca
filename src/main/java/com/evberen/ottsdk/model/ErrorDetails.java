/*
 * Carries the details of an error reply, filled by Gson from JSON keys or built directly with just
 * a description, and passes between Android components as a Parcelable. All fourteen fields are
 * nullable strings. writeToParcel writes them in one fixed sequence and the Parcel constructor
 * reads them back in that same sequence; CREATOR invokes that constructor when Android rebuilds
 * the object.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorDetails implements Parcelable {

    @SerializedName("referenceId")
    @Expose
    private String referenceId;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("errorTargetPath")
    @Expose
    private String errorTargetPath;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("referenceKey")
    @Expose
    private String referenceKey;
    @SerializedName("channelName")
    @Expose
    private String channelName;
    @SerializedName("subscriptionMessage")
    @Expose
    private String subscriptionMessage;
    @SerializedName("subscriptionUrl")
    @Expose
    private String subscriptionUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subTitle1")
    @Expose
    private String subTitle1;

    @SerializedName("subTitle2")
    @Expose
    private String subTitle2;

    @SerializedName("subTitle3")
    @Expose
    private String subTitle3;
    @SerializedName("buttonText")
    @Expose
    private String buttonText;

    /**
     * Leaves every field null; Gson can create the object through it before filling fields from
     * JSON.
     */
    public ErrorDetails() {}
    /**
     * Sets only the description; the other thirteen fields stay null, and writeString keeps those
     * nulls through parceling.
     */
    public ErrorDetails(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorTargetPath() {
        return errorTargetPath;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getReferenceKey() {
        return referenceKey;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public String getSubTitle3() {
        return subTitle3;
    }

    public String getSubscriptionMessage() {
        return subscriptionMessage;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorTargetPath(String errorTargetPath) {
        this.errorTargetPath = errorTargetPath;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceKey(String referenceKey) {
        this.referenceKey = referenceKey;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public void setSubTitle3(String subTitle3) {
        this.subTitle3 = subTitle3;
    }

    public void setSubscriptionMessage(String subscriptionMessage) {
        this.subscriptionMessage = subscriptionMessage;
    }

    public void setSubscriptionUrl(String subscriptionUrl) {
        this.subscriptionUrl = subscriptionUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceId);
        dest.writeString(phoneNumber);
        dest.writeString(description);
        dest.writeString(errorTargetPath);
        dest.writeString(identifier);
        dest.writeString(referenceKey);
        dest.writeString(channelName);
        dest.writeString(subscriptionMessage);
        dest.writeString(subscriptionUrl);
        dest.writeString(title);
        dest.writeString(subTitle1);
        dest.writeString(subTitle2);
        dest.writeString(subTitle3);
        dest.writeString(buttonText);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, since a Parcel stores no field
     * names; adding a field means adding it at the same position in both methods.
     */
    protected ErrorDetails(Parcel in) {
        referenceId = in.readString();
        phoneNumber = in.readString();
        description = in.readString();
        errorTargetPath = in.readString();
        identifier = in.readString();
        referenceKey = in.readString();
        channelName = in.readString();
        subscriptionMessage = in.readString();
        subscriptionUrl = in.readString();
        title = in.readString();
        subTitle1 = in.readString();
        subTitle2 = in.readString();
        subTitle3 = in.readString();
        buttonText = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size arrays of this
     * type; the field must stay public static final and named CREATOR for the framework to find
     * it.
     */
    public static final Creator<ErrorDetails> CREATOR = new Creator<ErrorDetails>() {
        @Override
        public ErrorDetails createFromParcel(Parcel in) {
            return new ErrorDetails(in);
        }

        @Override
        public ErrorDetails[] newArray(int size) {
            return new ErrorDetails[size];
        }
    };
}
