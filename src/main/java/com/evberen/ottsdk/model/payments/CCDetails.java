package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CCDetails {

    @SerializedName("paymentProfileInfoId")
    @Expose
    private Long paymentProfileInfoId;
    @SerializedName("partialCreditCard")
    @Expose
    private String partialCreditCard;
    @SerializedName("cardType")
    @Expose
    private String cardType;

    public Long getPaymentProfileInfoId() {
        return paymentProfileInfoId;
    }

    public String getPartialCreditCard() {
        return partialCreditCard;
    }

    public String getCardType() {
        return cardType;
    }
}
