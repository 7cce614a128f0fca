/*
 * Declares the application-level Retrofit endpoints for startup data: countries, states,
 * configuration, features, static content, time zones, remote channels and location. Each method
 * only builds a Call, and the request runs when the caller executes or enqueues it. Methods with
 * an @Url argument ignore any annotated path and request the URL the caller passes, resolved
 * against the Retrofit base URL.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;
import com.evberen.ottsdk.model.AllStatesList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface for application api endpoint
 */
public interface ApplicationAPI {

    @GET
    Call<List<AllStatesList>> getAllStatesList(@Url String url);

    @GET("/service/api/v1/get/country")
    Call<JsonObject> getCountriesList();



    @GET
    Call<JsonObject> getInitialInfo(@Url String url);

    @GET("/service/api/v1/system/config")
    Call<JsonObject> getConfigurationInfo(@Query("version") String version);

    @GET
    Call<JsonObject> getMultilingualConfigJson(@Url String url);


    @GET
    Call<JsonObject> getMsisdnFromHeaders(@Url String url);


    @GET("/service/api/v1/system/feature")
    Call<JsonObject> getSystemFeatures(@Query("code") String code);


    @GET("/service/api/v1/static/content")
    Call<JsonObject> getStaticContent();

    /**
     * This overload sends tenant_code. Retrofit omits a null query value, so passing null gives
     * the same request as the no-argument form above.
     */
    @GET("/service/api/v1/static/content")
    Call<JsonObject> getStaticContent(
            @Query("tenant_code") String tenant_code);


    @GET("/service/api/v1/get/timezone")
    Call<JsonObject> getTimeZones();

    @GET("/service/api/v1/remote/channels")
    Call<JsonObject> getRemoteChannels();


    @GET("/service/location/api/v1/locationinfo")
    Call<JsonObject> getLocationInfo(@Query("tenant_code") String tenant_code,
                                     @Query("product") String product,
                                     @Query("client") String client);
}
