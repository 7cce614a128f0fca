package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTP {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("referenceId")
    @Expose
    private Integer referenceId;

    public String getMessage() {
        return message;
    }

    public Integer getReferenceId() {
        return referenceId;
    }
}
