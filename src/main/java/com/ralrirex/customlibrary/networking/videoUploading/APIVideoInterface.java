/*
 * Declares Retrofit calls for posting video details as a raw JSON object, for fetching metadata,
 * and for reading help-center categories, sections and articles. getSections takes an id in its
 * categories path and getArticles takes one in its sections path, so ids read from one reply can
 * drive the next request.
 */
package com.ralrirex.customlibrary.networking.videoUploading;

import com.ralrirex.customlibrary.models.ifpDetailResponse.IFPDetailResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIVideoInterface {

    @POST("api/v1/videos")
    Call<Response> getDetail(@Header("ugcapp-key") String appKey,
                                        @Body JsonObject params);


    @GET("api/v1/fetchIFPMeta")
    Call<IFPDetailResponse> getIFPDetail(@Header("ugcapp-key") String appKey);

    /**
     * The path id is a boxed Long, and Retrofit rejects a null path value when the call is built,
     * so callers must pass a real id.
     */
    @GET("en-in/sections/{id}/articles.json")
    Call<com.ralrirex.customlibrary.networking.videoUploading.ArticleItem.Response> getArticles(@Header("access-control-expose-headers") String accessControlHeader, @Path("id") Long id);

    @GET("en-in/categories/{id}/sections.json")
    Call<com.ralrirex.customlibrary.networking.videoUploading.SectionsItem.Response> getSections(@Header("access-control-expose-headers") String accessControlHeader, @Path("id") Long id);

    @GET("en-in/categories.json")
    Call<com.ralrirex.customlibrary.networking.videoUploading.FAQ.Response> getCategories(@Header("access-control-expose-headers") String accessControlHeader);

}
