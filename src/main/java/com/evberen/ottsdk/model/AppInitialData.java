package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInitialData {

    @SerializedName("tenantCode")
    @Expose
    private String tenantCode;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("isSupported")
    @Expose
    private Boolean isSupported;
    @SerializedName("api")
    @Expose
    private String api;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("search")
    @Expose
    private String search;
    @SerializedName("guideURL")
    @Expose
    private String guideURL;
    @SerializedName("otpURL")
    @Expose
    private String otpURL;
    @SerializedName("paymentGateWayUrl")
    @Expose
    private String paymentGateWayUrl;
    @SerializedName("referralURL")
    @Expose
    private String referralURL;
    @SerializedName("allstates")
    @Expose
    private String allstates;
    @SerializedName("headerEnrichmentUrl")
    @Expose
    private String headerEnrichmentUrl;

    public String getTenantCode() {
        return tenantCode;
    }

    public String getProduct() {
        return product;
    }

    public Boolean getIsSupported() {
        return isSupported;
    }

    public String getApi() {
        return api;
    }

    public String getLocation() {
        return location;
    }

    public String getSearch() {
        return search;
    }

    public String getGuideURL() {
        return guideURL;
    }

    public String getOtpURL() {
        return otpURL;
    }

    public String getPaymentGateWayUrl() {
        return paymentGateWayUrl;
    }

    public String getReferralURL() {
        return referralURL;
    }

    public String getAllstates() {
        return allstates;
    }

    public String getHeaderEnrichmentUrl() {
        return headerEnrichmentUrl;
    }
}
