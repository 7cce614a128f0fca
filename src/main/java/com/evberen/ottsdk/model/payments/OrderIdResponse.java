/*
 * Holds a JSON reply carrying an order id, a capture flag and a nested TargetParams object of
 * extra strings, as Gson fills them. Gson matches each private field to the key in its
 * @SerializedName, so Java names and accessors can change without affecting parsing. Every field
 * carries @Expose, so the same fields are read whether or not the Gson instance excludes fields
 * that lack it. A key missing from the JSON leaves its field null, so callers check before use.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plain mutable holder with no validation, so an instance can also be built by hand with any mix
 * of set and null fields.
 */
public class OrderIdResponse {


    @SerializedName("orderId")
    @Expose
    private String orderId;

    /**
     * Null when the reply has no targetParams key, so a chained call such as
     * getTargetParams().getAmount() throws NullPointerException in that case.
     */
    @SerializedName("targetParams")
    @Expose
    private TargetParams targetParams;

    /**
     * Boxed Boolean so that a missing key stays null, distinct from an explicit false; unboxing it
     * into a plain boolean throws when the key was absent.
     */
    @SerializedName("isCaptureCall")
    @Expose
    private Boolean isCaptureCall;


    public Boolean getCaptureCall() {
        return isCaptureCall;
    }

    public String getOrderId() {
        return orderId;
    }

    public TargetParams getTargetParams() {
        return targetParams;
    }

    public void setCaptureCall(Boolean captureCall) {
        isCaptureCall = captureCall;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTargetParams(TargetParams targetParams) {
        this.targetParams = targetParams;
    }

    /**
     * Declared as an inner, non-static class, so each instance belongs to an enclosing
     * OrderIdResponse and is built by hand as outer.new TargetParams(). It gathers parameters for
     * several payment flows in one type, and any key a reply leaves out stays null.
     */
    public class TargetParams{

        @SerializedName("razorpay_order_id")
        @Expose
        private String razorpayOrderId;

        @SerializedName("razorpay_subscription_id")
        @Expose
        private String razorpay_subscription_id;

        /**
         * The S2M_ fields are all plain strings, so every value among them, numeric ones included,
         * is passed on as text without checks or parsing here.
         */
        @SerializedName("S2M_COMMANDE")
        @Expose
        private String s2MCOMMANDE;

        @SerializedName("S2M_TOTAL")
        @Expose
        private String s2MTOTAL;

        @SerializedName("S2M_REF_COMMANDE")
        @Expose
        private String s2MREFCOMMANDE;

        @SerializedName("S2M_HMAC")
        @Expose
        private String s2MHMAC;

        @SerializedName("S2M_SITE")
        @Expose
        private String s2MSITE;

        @SerializedName("S2M_HTYPE")
        @Expose
        private String s2MHTYPE;

        @SerializedName("S2M_DATEH")
        @Expose
        private String s2MDATEH;

        @SerializedName("S2M_IDENTIFIANT")
        @Expose
        private String s2MIDENTIFIANT;


        @SerializedName("clientSecret")
        @Expose
        private String clientSecret;

        @SerializedName("qr_link")
        @Expose
        private String qrlink;


        @SerializedName("receivers")
        @Expose
        private String receivers;

        @SerializedName("short_url")
        @Expose
        private String shorturl;

        @SerializedName("razorpay_short_url")
        @Expose
        private String razorpay_short_url;

        /**
         * Amount and currency are strings; Gson turns a JSON number here into its text form, so
         * callers parse it themselves and no rounding happens in this class.
         */
        @SerializedName("amount")
        @Expose
        private String amount;

        @SerializedName("currency")
        @Expose
        private String currency;

        @SerializedName("customerId")
        @Expose
        private String customerId;

        @SerializedName("paymentIntentId")
        @Expose
        private String paymentIntentId;

        /**
         * Stored as a String although it reads like a flag: a JSON true arrives as the text
         * "true", so callers compare text rather than test a boolean.
         */
        @SerializedName("skipCardDetails")
        @Expose
        private String skipCardDetails;

        @SerializedName("redirectionUrl")
        @Expose
        private String redirectionUrl;

        @SerializedName("msg1")
        @Expose
        private String msg1;

        @SerializedName("acs_url")
        @Expose
        private String acsUrl;

        @SerializedName("termUrl")
        @Expose
        private String termUrl;

        @SerializedName("msg2")
        @Expose
        private String msg2;

        @SerializedName("msg3")
        @Expose
        private String msg3;

        @SerializedName("success_url")
        @Expose
        private String successUrl;

        @SerializedName("failure_url")
        @Expose
        private String failureUrl;

        @SerializedName("cancel_url")
        @Expose
        private String cancelUrl;

        /**
         * Upper-case field name mirrors the PAReq key; two accessor pairs below reach it.
         */
        @SerializedName("PAReq")
        @Expose
        private String PAReq;

        @SerializedName("requestId")
        @Expose
        private String requestId;

        public String getAcsUrl() {
            return acsUrl;
        }

        public String getAmount() {
            return amount;
        }

        public String getCancelUrl() {
            return cancelUrl;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getFailureUrl() {
            return failureUrl;
        }

        public String getMsg1() {
            return msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public String getMsg3() {
            return msg3;
        }

        public String getPAReq() {
            return PAReq;
        }

        public String getPaymentIntentId() {
            return paymentIntentId;
        }

        public String getQrlink() {
            return qrlink;
        }

        public String getRazorpayOrderId() {
            return razorpayOrderId;
        }

        public String getRazorpay_short_url() {
            return razorpay_short_url;
        }

        public String getRazorpay_subscription_id() {
            return razorpay_subscription_id;
        }

        public String getReceivers() {
            return receivers;
        }

        public String getRedirectionUrl() {
            return redirectionUrl;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getS2MCOMMANDE() {
            return s2MCOMMANDE;
        }

        public String getS2MDATEH() {
            return s2MDATEH;
        }

        public String getS2MHMAC() {
            return s2MHMAC;
        }

        public String getS2MHTYPE() {
            return s2MHTYPE;
        }

        public String getS2MIDENTIFIANT() {
            return s2MIDENTIFIANT;
        }

        public String getS2MREFCOMMANDE() {
            return s2MREFCOMMANDE;
        }

        public String getS2MSITE() {
            return s2MSITE;
        }

        public String getS2MTOTAL() {
            return s2MTOTAL;
        }

        public String getShorturl() {
            return shorturl;
        }

        public String getSkipCardDetails() {
            return skipCardDetails;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getTermUrl() {
            return termUrl;
        }

        /**
         * Second getter for PAReq, differing from getPAReq only in the case of one letter; both
         * read the same field and always return the same value.
         */
        public String getpAReq() {
            return PAReq;
        }

        public void setAcsUrl(String acsUrl) {
            this.acsUrl = acsUrl;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCancelUrl(String cancelUrl) {
            this.cancelUrl = cancelUrl;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setFailureUrl(String failureUrl) {
            this.failureUrl = failureUrl;
        }

        public void setMsg1(String msg1) {
            this.msg1 = msg1;
        }

        public void setMsg2(String msg2) {
            this.msg2 = msg2;
        }

        public void setMsg3(String msg3) {
            this.msg3 = msg3;
        }

        public void setPAReq(String PAReq) {
            this.PAReq = PAReq;
        }

        public void setPaymentIntentId(String paymentIntentId) {
            this.paymentIntentId = paymentIntentId;
        }

        public void setQrlink(String qrlink) {
            this.qrlink = qrlink;
        }

        public void setRazorpayOrderId(String razorpayOrderId) {
            this.razorpayOrderId = razorpayOrderId;
        }

        public void setRazorpay_short_url(String razorpay_short_url) {
            this.razorpay_short_url = razorpay_short_url;
        }

        public void setRazorpay_subscription_id(String razorpay_subscription_id) {
            this.razorpay_subscription_id = razorpay_subscription_id;
        }

        public void setReceivers(String receivers) {
            this.receivers = receivers;
        }

        public void setRedirectionUrl(String redirectionUrl) {
            this.redirectionUrl = redirectionUrl;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setS2MCOMMANDE(String s2MCOMMANDE) {
            this.s2MCOMMANDE = s2MCOMMANDE;
        }

        public void setS2MDATEH(String s2MDATEH) {
            this.s2MDATEH = s2MDATEH;
        }

        public void setS2MHMAC(String s2MHMAC) {
            this.s2MHMAC = s2MHMAC;
        }

        public void setS2MHTYPE(String s2MHTYPE) {
            this.s2MHTYPE = s2MHTYPE;
        }

        public void setS2MIDENTIFIANT(String s2MIDENTIFIANT) {
            this.s2MIDENTIFIANT = s2MIDENTIFIANT;
        }

        public void setS2MREFCOMMANDE(String s2MREFCOMMANDE) {
            this.s2MREFCOMMANDE = s2MREFCOMMANDE;
        }

        public void setS2MSITE(String s2MSITE) {
            this.s2MSITE = s2MSITE;
        }

        public void setS2MTOTAL(String s2MTOTAL) {
            this.s2MTOTAL = s2MTOTAL;
        }

        public void setShorturl(String shorturl) {
            this.shorturl = shorturl;
        }

        public void setSkipCardDetails(String skipCardDetails) {
            this.skipCardDetails = skipCardDetails;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public void setTermUrl(String termUrl) {
            this.termUrl = termUrl;
        }

        /**
         * setPAReq and setpAReq both write the same field, so the last call wins whichever name it
         * uses.
         */
        public void setpAReq(String PAReq) {
            this.PAReq = PAReq;
        }
    }

}
