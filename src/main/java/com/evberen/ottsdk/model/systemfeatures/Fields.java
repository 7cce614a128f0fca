package com.evberen.ottsdk.model.systemfeatures;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fields implements Parcelable {

    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("isEmailSupported")
    @Expose
    private String isEmailSupported;
    @SerializedName("isMobileSupported")
    @Expose
    private String isMobileSupported;
    @SerializedName("isUserprofilesSupported")
    @Expose
    private String isUserprofilesSupported;
    @SerializedName("maxProfileLimit")
    @Expose
    private String maxProfileLimit;
    @SerializedName("pin_expiry_duration_in_sec_client")
    @Expose
    private String pin_expiry_duration_in_sec_client;
    @SerializedName("otpLength")
    @Expose
    private String otpLength;
    @SerializedName("otpResendTime")
    @Expose
    private String otpResendTime;
    @SerializedName("otpVerificationOrder")
    @Expose
    private String otpVerificationOrder;
    @SerializedName("forgotPasswordIdentifierType")
    @Expose
    private String forgotPasswordIdentifierType;
    @SerializedName("signin")
    @Expose
    private String signin;
    @SerializedName("signup")
    @Expose
    private String signup;
    @SerializedName("payment")
    @Expose
    private String payment;
    @SerializedName("stream")
    @Expose
    private String stream;

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getIsEmailSupported() {
        return isEmailSupported;
    }

    public String getIsMobileSupported() {
        return isMobileSupported;
    }

    public String getIsUserprofilesSupported() {
        return isUserprofilesSupported;
    }

    public String getMaxProfileLimit() {
        return maxProfileLimit;
    }

    public String getPin_expiry_duration_in_sec_client() {
        return pin_expiry_duration_in_sec_client;
    }

    public String getOtpLength() {
        return otpLength;
    }

    public String getOtpResendTime() {
        return otpResendTime;
    }

    public String getOtpVerificationOrder() {
        return otpVerificationOrder;
    }

    public String getForgotPasswordIdentifierType() {
        return forgotPasswordIdentifierType;
    }

    public String getSignin() {
        return signin;
    }

    public String getSignup() {
        return signup;
    }

    public String getPayment() {
        return payment;
    }

    public String getStream() {
        return stream;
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

    public static final Creator<Fields> CREATOR = new Creator<Fields>() {
        @Override
        public Fields createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Fields.class);
        }

        @Override
        public Fields[] newArray(int size) {
            return new Fields[size];
        }
    };
}
