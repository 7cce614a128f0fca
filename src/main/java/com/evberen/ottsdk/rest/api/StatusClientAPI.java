/*
 * Declares the Retrofit endpoints for session tokens, premium-movie availability and verification,
 * stream status reporting, free-trial listing and device delinking. Retrofit builds the
 * implementation at runtime. Each method only returns an unsent Call that does nothing until the
 * caller executes or enqueues it, and the answer arrives as a SessionInfo or a raw JsonObject.
 * Paths that begin with a slash resolve from the host root, while the others are appended to the
 * path of the configured base URL.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;
import com.evberen.ottsdk.model.SessionInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatusClientAPI {

    /**
     * Both getSession overloads hit the same token endpoint and differ only in whether
     * device_brand is sent. The two MAC parameters go out as box_id and device_id, and Retrofit
     * drops any null argument from the query string.
     */
    @GET("/service/api/v1/get/token")
    public Call<SessionInfo> getSession(@Query("box_id") String deviceMacId, @Query("device_id") String deviceMacId1,
                                        @Query("tenant_code") String tenantCode, @Query("device_sub_type") String format,
                                        @Query("product") String product, @Query("display_lang_code") String language,
                                        @Query("timezone") String Timezone, @Query("client_app_version") String clientVersion);

    @GET("/service/api/v1/get/token")
    public Call<SessionInfo> getSession(@Query("box_id") String deviceMacId, @Query("device_id") String deviceMacId1,
                                        @Query("tenant_code") String tenantCode, @Query("device_sub_type") String format,
                                        @Query("product") String product, @Query("display_lang_code") String language,
                                        @Query("timezone") String Timezone, @Query("device_brand") String deviceBrand,
                                        @Query("client_app_version") String clientVersion);

    /**
     * Uses a separate details path under the same token endpoint, keyed by vendor code and token
     * plus the two device identifiers.
     */
    @GET("/service/api/v1/get/token/details")
    public Call<SessionInfo> getLiteSdkSession(@Query("vendor_code") String vendor_code, @Query("token") String token,
                                          @Query("box_id") String deviceMacId, @Query("device_id") String deviceId);

    /**
     * Has no leading slash, so this path and the premium-movie paths below are appended to the
     * base URL's own path rather than replacing it.
     */
    @GET("evberen/yuppflix/api/v1/premium/movie/geo/availability")
    public Call<JsonObject> validateZIPCode(@Query("movie_id") int movieId, @Query("zip_code") String zipCode);

    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/movie/play")
    public Call<JsonObject> sendVerificationLink(@Field("movie_id") int movieId, @Field("Is_verify") boolean isVerify);

    /**
     * The mobile number is a primitive long, so it is always sent, as plain digits.
     */
    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/geoauth/url/resend")
    public Call<JsonObject> resendVerificationLink(@Field("movie_id") int movieId, @Field("mobile_no") long mobileNO);

    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/movie/terms/accept")
    public Call<JsonObject> acceptTerms(@Field("movie_id") String movieId, @Field("accept") boolean accepted);

    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/movie/stream/status")
    public Call<JsonObject> sendStreamStatus(@Field("stream_key") String streamKey, @Field("status_code") String statusCode);

    /* FREE TRIAL */
    @POST("auth/api/v2/freetrials/list")
    public Call<JsonObject> getfreeTrialList(@HeaderMap Map<String, String> headers);

    /* Delink Device*/
    @POST("auth/api/v2/delink/device")
    public Call<JsonObject> delinkDevice(@HeaderMap Map<String, String> headers);

}
