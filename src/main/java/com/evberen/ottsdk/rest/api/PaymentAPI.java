/*
 * Declares the Retrofit endpoints for buying and managing subscriptions: checkout and order
 * status, plan and package changes, cards, cancellation, package listings, coupons, vouchers,
 * gateway-specific steps and transaction history. Most write calls take a caller-built
 * RequestBody, so the payload is shaped outside this interface; a few send form fields instead.
 * The Enc-suffixed methods post to generic send paths and are distinguished only by their body.
 * One v2 packages/info path backs four methods that differ in which query parameters they attach.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Interface for payment api endpoint
 */
public interface PaymentAPI {

    @POST("/payment/api/v1/order/checkout")
    Call<JsonObject> getOrderId(@Body RequestBody body);

    /**
     * Posts to /service/api/v1/send, the same path as updateCCDetailsEnc and the catalog send
     * calls, so only the body separates these requests.
     */
    @POST("/service/api/v1/send")
    Call<JsonObject> getOrderIdEnc(@Body RequestBody body);


    /**
     * changePlanEnc, upgradePackageEnc and changePackageEnc all post to /payment/api/v1/send. This
     * is a different send path from getOrderIdEnc and updateCCDetailsEnc.
     */
    @POST("/payment/api/v1/send")
    Call<JsonObject> changePlanEnc(@Body RequestBody body);

    @FormUrlEncoded
    @POST("/payment/api/v1/change/plan")
    Call<JsonObject> changePlan(@Field("order_id") String order_id,
                                @Field("package_id") String package_id,
                                @Field("gateway") String gateway);

    @POST("/payment/api/v1/change/package/pre/info")
    Call<JsonObject> getPackagePreInfo(@Body RequestBody params);

    @POST("/payment/api/v1/send")
    Call<JsonObject> upgradePackageEnc(@Body RequestBody params);

    @POST("/payment/api/v1/package/upgrade")
    Call<JsonObject> upgradePackage(@Body RequestBody params);


    @POST("/payment/api/v1/send")
    Call<JsonObject> changePackageEnc(@Body RequestBody params);

    @POST("/payment/api/v1/change/package")
    Call<JsonObject> changePackage(@Body RequestBody params);

    @POST("/payment/api/v1/package/downgrade")
    Call<JsonObject> downgradePackage(@Body RequestBody params);

    @POST("/payment/api/v1/order/summary")
    Call<JsonObject> getOrderSummary(@Body RequestBody body);

    /**
     * Both values are Strings, so a null time leaves only order_id in the query.
     */
    @GET("/payment/api/v1/order/status")
    Call<JsonObject> getOrderStatus(@Query("order_id") String order_id, @Query("time") String time);

    @GET("/service/api/v1/get/auth/token")
    Call<JsonObject> getCancelSubscriptionToken();

    /**
     * Sends gateway as a query parameter. Passing null gives the same URL as the no-argument
     * overload below.
     */
    @GET("/service/api/auth/user/creditcards")
    Call<JsonObject> getCCDetails(@Query("gateway") String params);

    @GET("/service/api/auth/user/creditcards")
    Call<JsonObject> getCCDetails();
    @POST("/service/api/v1/send")
    Call<JsonObject> updateCCDetailsEnc(@Body RequestBody params);
    @POST("/payment/api/v1/add/card/details")
    Call<JsonObject> addCard(@Body RequestBody body);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. It
     * also differs from the /payment/api/v1/send path used by the Enc methods.
     */
    @POST("service/payment/v1/send")
    Call<JsonObject> addCardEncrypted(@Body RequestBody body);

    /**
     * Also a relative path without a leading slash.
     */
    @POST("payment/api/v1/delete/card/details")
    Call<JsonObject> deleteCard(@Body RequestBody body);

    @POST("/payment/api/v1/payment/capture")
    Call<JsonObject> completeRazorPayment(@Body RequestBody body);

    /**
     * Relative path without a leading slash, resolved against the base URL's path.
     */
    @GET("package/api/v1/get/cancel/reasons")
    Call<JsonObject> getCancelSubReasonsList();

    /**
     * package_id is a boxed Long, so a null leaves that form field out.
     */
    @FormUrlEncoded
    @POST("/payment/api/v1/cancel/subscription")
    Call<JsonObject> cancelSubscription(@Field("package_id") Long package_id,
                                        @Field("gateway") String gateway,
                                        @Field("reason") String reason);

    /**
     * Uses the same path and the same fields as cancelSubscription, so identical arguments produce
     * identical requests.
     */
    @FormUrlEncoded
    @POST("/payment/api/v1/cancel/subscription")
    Call<JsonObject> addOnCancelSubscription(@Field("package_id") Long package_id,
                                             @Field("gateway") String gateway,
                                             @Field("reason") String reason);

    @GET("/service/api/auth/user/activepackages")
    Call<JsonObject> getActivePackages();

    /**
     * package_id and skip_package_content are primitives and are always sent.
     */
    @GET("/package/api/v1/change/packages/list")
    Call<JsonObject> getPackageUpGradeDownGrade(@Query("package_id") long package_id,
                                                @Query("skip_package_content") boolean skip_package_content);

    /**
     * All five parameters are Strings, so callers include only the ones they pass as non-null. For
     * example, a null coupon_code omits coupon_code.
     */
    @GET("/package/api/v2/packages/info")
    Call<JsonObject> addOrChangePlan(@Query("skip_package_content") String params,
                                     @Query("context") String context,
                                     @Query("gateway") String gateway,
                                     @Query("package_id") String package_id,
                                     @Query("coupon_code") String coupon_code);
    @GET("/package/api/v1/packages/list")
    Call<JsonObject> getPackages();

    /**
     * The narrowest v2 packages/info variant: only skip_package_content and coupon_code.
     */
    @GET("/package/api/v2/packages/info")
    Call<JsonObject> getPackagesGeneric(@Query("skip_package_content") String params,
                                        @Query("coupon_code") String coupon_code);

    /**
     * is_upgrade is a primitive boolean, so every request states true or false explicitly.
     */
    @GET("/package/api/v2/packages/info")
    Call<JsonObject> getPackagesForUpgradeDowngrade(@Query("skip_package_content") String params,
                                                    @Query("is_upgrade") boolean is_upgrade,
                                                    @Query("coupon_code") String coupon_code);

    /**
     * partner_id is an int and always sent, so 0 is sent as partner_id=0 rather than omitted.
     */
    @GET("/package/api/v2/packages/info")
    Call<JsonObject> getPackagesByPartner(@Query("skip_package_content") String params,
                                          @Query("partner_id") int partner_id);

    @GET("/package/api/v2/partner/list")
    Call<JsonObject> getPartnersList(@Query("code") String params);

    /**
     * No-argument form of v1 packages/info. The overload below adds page, page_size and
     * content_type on the same path.
     */
    @GET("/package/api/v1/packages/info")
    Call<JsonObject> getPackagesWithContent();

    @GET("/package/api/v1/packages/info")
    Call<JsonObject> getPackagesWithContent(@Query("page") int page, @Query("page_size") int page_size,
                                            @Query("content_type") String content_type);


    /**
     * The v1 and v2 methods below take identical parameters and differ only in the path version.
     * package_type is an int and always sent.
     */
    @GET("/package/api/v1/packages/for/content")
    Call<JsonObject> getPackagesForContent(@Query("path") String params,
                                           @Query("package_type") int package_type);

    @GET("/package/api/v2/packages/for/content")
    Call<JsonObject> getPackagesForContentV2(@Query("path") String params,
                                           @Query("package_type") int package_type);

    @GET("/package/api/v1/packages/info/for/content")
    Call<JsonObject> getPackagesForContentWithContent(@Query("path") String params,
                                                      @Query("package_type") int package_type);

    /**
     * Paged version of the overload above. page, page_size and package_type are ints and always
     * sent, while content_type can be dropped with null.
     */
    @GET("/package/api/v1/packages/info/for/content")
    Call<JsonObject> getPackagesForContentWithContent(@Query("path") String params,
                                                      @Query("page") int page,
                                                      @Query("page_size") int page_size,
                                                      @Query("content_type") String content_type,
                                                      @Query("package_type") int package_type);

    @GET("/payment/api/v1/payment/instructions")
    Call<JsonObject> getPayBillDetails(@Query("package_id") String package_id);

    @GET("/payment/api/v1/cellulant/get/api")
    Call<JsonObject> getCellulantPackDetails(@Query("package_id") String package_id);

    /**
     * The Java parameter currency_code is sent as currency.
     */
    @GET("/payment/api/v1/braintree/token")
    Call<JsonObject> getClientToken(@Query("currency") String currency_code);

    @GET("/payment/api/gateway/list")
    Call<JsonObject> getPaymentGateWay(@Query("tenant_code") String params);

    @POST("/service/payment/v1/paypal/agreement/execute")
    Call<JsonObject> agreementPayPalPayment(@Body RequestBody body);

    @POST("/service/payment/v1/paypal/execute")
    Call<JsonObject> executePayPalPayment(@Body RequestBody body);

    @POST("/package/api/v1/package/cart")
    Call<JsonObject> applyCoupon(@Body RequestBody body);

    @POST("/payment/api/v1/gift/packages")
    Call<JsonObject> giftPack(@Body RequestBody body);

    /**
     * Form-encoded body with voucher_code and package_id; a null field is skipped.
     */
    @FormUrlEncoded
    @POST("/service/api/v1/voucher/apply")
    Call<JsonObject> redeemVoucher(@Field("voucher_code") String voucher_code,
                             @Field("package_id") String package_id);


    @POST("/payment/api/v1/payment/inapp/gateway/events")
    Call<JsonObject> updateAmazonReceipts(@Body RequestBody body);

    @POST("/payment/api/v1/payment/inapp/purchase/request")
    Call<JsonObject> purchaseRequestDetails(@Body RequestBody body);

    @POST("/payment/api/v1/resubscription/check")
    Call<JsonObject> resubscriptionCheck(@Body RequestBody body);

    @POST("/payment/api/v1/resubscribe")
    Call<JsonObject> resubscribePackage(@Body RequestBody body);

    @POST("/payment/api/v1/razor/securelink")
    Call<JsonObject> getResendSecureLink(@Body RequestBody body);


    @POST("/payment/api/v1/signup/package/pre/info")
    Call<JsonObject> getSignupPackagePreInfo(@Body RequestBody body);

    /**
     * The Java parameter pageSize is sent as count, and both ints are always present.
     */
    @GET("/service/api/auth/transaction/history")
    Call<JsonObject> getTransactionHistory(@Query("page") int page, @Query("count") int pageSize);


    /**
     * The boxed Integer package_id is sent as package, and a null omits it.
     */
    @GET("/service/api/auth/addon/packages")
    Call<JsonObject> getAddOnPackages(@Query("package") Integer package_id);



    /**
     * Form-encoded body carrying order_id and gateway.
     */
    @FormUrlEncoded
    @POST("/payment/api/v1/mpesa/enquiry/request")
    Call<JsonObject> getPaymentStatus(@Field("order_id") String order_id,
                             @Field("gateway") String gateway);

    @GET("/service/api/v1/generate/payment/link")
    Call<JsonObject> generatePaymentLink();

    /**
     * params and params2 map to token and tenant_code.
     */
    @GET("/service/api/v1/validate/payment/link")
    Call<JsonObject> validatePaymentLink(@Query("token") String params, @Query("tenant_code") String params2);

}
