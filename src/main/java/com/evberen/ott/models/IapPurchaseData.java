package com.evberen.ott.models;

/** A Google Play purchase as its original JSON gives it (read with Gson). */
public class IapPurchaseData {

    private String orderId;
    private String packageName;
    private String productId;
    private Long purchaseTime;
    private Integer purchaseState;
    private String purchaseToken;
    private Boolean autoRenewing;
    private Boolean acknowledged;

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public Integer getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public Boolean getAcknowledged() {
        return acknowledged;
    }
}
