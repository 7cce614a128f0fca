package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUPWithPaymentResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("freeTrailMessage")
    @Expose
    private String freeTrailMessage;
    @SerializedName("subscriptionMessage")
    @Expose
    private String subscriptionMessage;
    @SerializedName("loginResponse")
    @Expose
    private User loginResponse;

    public String getMessage() {
        return message;
    }

    public String getFreeTrailMessage() {
        return freeTrailMessage;
    }

    public String getSubscriptionMessage() {
        return subscriptionMessage;
    }

    public User getLoginResponse() {
        return loginResponse;
    }
}
