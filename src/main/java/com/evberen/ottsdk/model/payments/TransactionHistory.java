package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionHistory {

    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    @SerializedName("gateway")
    @Expose
    private String gateway;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("purchaseTime")
    @Expose
    private Long purchaseTime;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGateway() {
        return gateway;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
