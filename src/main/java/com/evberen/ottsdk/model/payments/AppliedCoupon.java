package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppliedCoupon {

    @SerializedName("couponCode")
    @Expose
    private String couponCode;
    @SerializedName("salePrice")
    @Expose
    private Double salePrice;

    public String getCouponCode() {
        return couponCode;
    }

    public Double getSalePrice() {
        return salePrice;
    }
}
