package com.evberen.ottsdk.model.user;

import com.evberen.ottsdk.model.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("userDetails")
    @Expose
    private User userDetails;
    @SerializedName("actionCode")
    @Expose
    private Integer actionCode;
    @SerializedName("validateUserDetails")
    @Expose
    private ValidateUserDetails validateUserDetails;

    public User getUserDetails() {
        return userDetails;
    }

    public Integer getActionCode() {
        return actionCode;
    }

    public void setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
    }

    public ValidateUserDetails getValidateUserDetails() {
        return validateUserDetails;
    }

    public static class ValidateUserDetails {

        @SerializedName("referenceKey")
        @Expose
        private String referenceKey;
        @SerializedName("otpReferenceId")
        @Expose
        private String otpReferenceId;

        public String getReferenceKey() {
            return referenceKey;
        }

        public String getOtpReferenceId() {
            return otpReferenceId;
        }
    }
}
