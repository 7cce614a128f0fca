/*
 * Declares the Retrofit endpoints for catalog content: page and section data, playback streams,
 * playlists, TV guide, search, recordings, forms, downloads and uploads. Each method returns a
 * Call that the caller runs, and most responses come back as raw Gson JsonObject trees for callers
 * to map. Several paths back overloads that differ only in the query parameters they add, so
 * choosing an overload chooses the query string. Retrofit leaves out boxed or String parameters
 * passed as null, but always sends primitive ones, even when they are zero or false.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryName;
import retrofit2.http.Url;

/**
 * Interface for media catalog api endpoint
 */
public interface MediaCatalogAPI {

    /**
     * The Java parameter params is sent as the key query parameter.
     */
    @GET("/service/api/v1/monthly/planner/data")
    Call<JsonObject> getMonthWeeksInfo(@Query("key") String params);

    /**
     * This is the only section/data overload that sends unifiedseasontype. The value is an int, so
     * it is always present: passing 0 still yields unifiedseasontype=0 rather than dropping the
     * parameter.
     */
    @GET("/service/api/v1/section/data")
    Call<JsonObject> getPageSectionContent(@Query("path") String params,
                                           @Query("code") String code,
                                           @Query("offset") int offset,
                                           @Query("count") int count,
                                           @Query("unifiedseasontype") int unifiedseasontype,
                                           @Query("sort") String sort,
                                           @Query("filter") String filter);

    /**
     * Hits the same endpoint as the overload above but has no unifiedseasontype argument, so
     * requests built here never carry that parameter.
     */
    @GET("/service/api/v1/section/data")
    Call<JsonObject> getPageSectionDataContent(@Query("path") String params,
                                               @Query("code") String code,
                                               @Query("offset") int offset,
                                               @Query("count") int count,
                                               @Query("sort") String sort,
                                               @Query("filter") String filter);

    /**
     * Shares its name with the first section/data method, and Java tells the two apart by
     * parameter types. This one adds hasDynamicExpression, which is always sent as true or false.
     */
    @GET("/service/api/v1/section/data")
    Call<JsonObject> getPageSectionContent(@Query("path") String params,
                                           @Query("code") String code,
                                           @Query("offset") int offset,
                                           @Query("count") int count,
                                           @Query("sort") String sort,
                                           @Query("filter") String filter,
                                           @Query("hasDynamicExpression") boolean hasDynamicExpression);

    /**
     * include_ads and is_casted are boxed Booleans, so callers can leave either flag out by
     * passing null. For example, include_ads=null with is_casted=true sends only is_casted=true. A
     * null String such as pin is dropped the same way.
     */
    @GET("/service/api/v1/page/stream")
    Call<JsonObject> getPlayerContent(@Query("path") String params,
                                      @Query("code") String code,
                                      @Query("stream_type") String stream_type,
                                      @Query("network_type") String network_type,
                                      @Query("time") String time,
                                      @Query("include_ads") Boolean include_ads,
                                      @Query("is_casted") Boolean is_casted,
                                      @Query("pin") String pin,
                                      @Query("device_supported_features") String device_supported_features);

    /**
     * The Java parameter dataset is sent as data_set_code.
     */
    @GET("/service/api/v1/data/set/element")
    Call<JsonObject> getMonthsInfo(@Query("data_set_code") String dataset);

    /**
     * count is a primitive int, so it is always sent, while a null path or playlist_code is left
     * out.
     */
    @GET("/service/api/auth/user/playlist/next/videos")
    Call<JsonObject> getPlaylistNextVideo(@Query("path") String params,
                                          @Query("playlist_code") String playlist_code,
                                          @Query("count") int count);

    /**
     * params1 and params2 are sent as path and playlist_code respectively.
     */
    @GET("/service/api/auth/user/playlist/list")
    Call<JsonObject> getPlaylists(@Query("path") String params1, @Query("playlist_code") String params2);

    /**
     * offset and count are boxed Integers, so passing null omits them from the query instead of
     * sending zero.
     */
    @GET("/service/api/auth/user/playlist/data")
    Call<JsonObject> getPlaylistsData(@Query("code") String params,
                                      @Query("offset") Integer offset,
                                      @Query("count") Integer count,
                                      @Query("path") String path);

    /**
     * Same boxed paging as the playlist data call: a null offset or count leaves that parameter
     * out.
     */
    @GET("/service/api/v1/get/grouplist/videos")
    Call<JsonObject> getGroupListsData(@Query("path") String params,
                                       @Query("offset") Integer offset,
                                       @Query("count") Integer count);

    @GET("/service/api/v1/get/cards")
    Call<JsonObject> getShortsCardData(@Query("path") String params);

    /**
     * POSTs to a caller-supplied URL with no body parameter. It returns the raw ResponseBody, so
     * the caller reads and closes the bytes itself instead of receiving parsed JSON.
     */
    @POST
    Call<ResponseBody> getLocalNowPollingRequest( @Url String url);



    /**
     * Posts a caller-built RequestBody to /service/api/v1/send, the same path used by
     * getUploadDetails here and by several payment methods. On the wire these calls differ only in
     * the body the caller encodes.
     */
    @POST("/service/api/v1/send")
    Call<JsonObject> getStreamContentEnc(@Body RequestBody body);

    @GET("/service/api/v1/page/deeplink")
    Call<JsonObject> getDeeplinkInfo(@Query("path") String params);

    /**
     * The Java parameter params is sent as brand.
     */
    @GET("/service/api/v1/list/content/filters")
    Call<JsonObject> getContentFilters(@Query("brand") String params);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than the host root. The result matches the slash-prefixed form only when the base URL
     * has no path segments.
     */
    @GET("service/api/v2/content/filters")
    Call<JsonObject> getContentFiltersWithImages();

    @POST("/service/api/auth/get/notification/details")
    Call<JsonObject> getNotificationDetails(@Body RequestBody body);

    @POST("/service/api/auth/update/notification/details")
    Call<JsonObject> getUpdateNotificationDetails(@Body RequestBody body);

    /**
     * Returns Call<String>, so the Retrofit instance needs a converter that can turn the response
     * body into a String.
     */
    @GET("/service/api/current/epoch")
    Call<String> getCurrentEpochTime();

    /**
     * Returns the raw ResponseBody rather than parsed JSON, so the caller reads and closes it.
     */
    @GET("/service/api/ping")
    Call<ResponseBody> getDateTime();

    //PLaylist
    @GET("/service/api/auth/user/playlist/create")
    Call<JsonObject> addToPlayList(@Query("name") String params, @Query("group_code") String params2,
                                   @Query("is_predefined") boolean params3);

    /**
     * This is also a relative path with no leading slash, resolved against the base URL's path.
     * The playlist code goes out as the code query parameter.
     */
    @GET("service/api/auth/user/playlist/delete")
    Call<JsonObject> removeFromPlayList(@Query("code") String params);

    /**
     * The Java names channel_id, start_date and end_date map to channel_ids, start_time and
     * end_time. Because all four are Strings, any argument left null is omitted.
     */
    @GET("/service/api/v1/tvguide/user/data")
    Call<JsonObject> getUserEPGData(@Query("channel_ids") String channel_id,
                                    @Query("start_time") String start_date,
                                    @Query("end_time") String end_date, @Query("time_zone") String time_zone);

    //PLaylist
    @GET("/service/api/auth/user/playlist/item")
    Call<JsonObject> addOrRemoveItemOfPlayList(@Query("code") String code,
                                               @Query("path") String session_code,
                                               @Query("action") int type);

    /**
     * The Java names date, time, tabId and category map to start_time, end_time, filter and
     * channel_ids, so argument order matters more than the names suggest. page, pagesize and
     * skip_tabs are ints and are always sent.
     */
    @GET("/service/api/v1/tv/guide")
    Call<JsonObject> getEPG(@Query("start_time") String date,
                            @Query("end_time") String time,
                            @Query("filter") String tabId,
                            @Query("page") int pageNumber,
                            @Query("pagesize") int pageSize,
                            @Query("skip_tabs") int skip_tabs,
                            @Query("channel_ids") String category);

    /**
     * skip_tabs is an int and always sent. The Java parameter category is sent as filter.
     */
    @GET("/service/api/v1/tvguide/channels")
    Call<JsonObject> getEPGChannelsData(@Query("skip_tabs") int skip_tabs,
                                        @Query("filter") String category, @Query("time_zone") String time_zone);

    /**
     * Takes the same four parameters as getUserEPGData but requests the static tvguide path.
     */
    @GET("/service/api/v1/static/tvguide")
    Call<JsonObject> getEPGPrograms(@Query("channel_ids") String channels,
                                    @Query("start_time") String start_date,
                                    @Query("end_time") String end_date,
                                    @Query("time_zone") String time_zone);

    @GET("/service/api/v1/get/live/channel/next/programs")
    Call<JsonObject> getNextProgramContentPage(@Query("path") String path, @Query("count") int count);

    /**
     * The Java parameter category is sent as source_path, and count is always sent.
     */
    @GET("/service/api/v1/next/videos")
    Call<JsonObject> getNextVideo(@Query("path") String path, @Query("count") int count,
                                  @Query("source_path") String category);

    /**
     * Both offset and count are primitive ints, so a first page still sends offset=0.
     */
    @GET("/service/api/v1/next/epgs")
    Call<JsonObject> getNextEPGVideo(@Query("path") String path,
                                     @Query("offset") int offset,
                                     @Query("count") int count);

    @GET("/service/api/v1/static/player/metadata/refresh")
    Call<JsonObject> refreshPageData(@Query("path") String path);

    //History
    @POST("/service/api/v1/delete/continuewatch/content")
    Call<JsonObject> deleteContentFromContinueWatch(@Body RequestBody body);

    //v2
    @POST("/service/api/v1/delete/view/archive")
    Call<JsonObject> deleteContentFromContinueWatchV2(@Body RequestBody body);

    //Watchlist
    @POST("/service/api/v1/common/cards")
    Call<JsonObject> getUserWatchList(@Body RequestBody body);

    /**
     * The Java parameter code is sent as id.
     */
    @GET("/service/api/v1/viewing/options")
    Call<JsonObject> getViewingOptions(@Query("id") String code);

    //Recordings
    @GET("/service/api/auth/dvr/record")
    Call<JsonObject> updateRecording(
            @QueryName String params);

    @GET("/service/api/auth/dvr/record")
    Call<JsonObject> updateRecording(@Query("content_type") String contenttype,
                                     @Query("content_id") String contentcode,
                                     @Query("action") String action);

    /**
     * Both arguments are Strings, so isChannel travels as text (for example "true") and a null
     * leaves it out.
     */
    @GET("/service/api/v2/get/hotstar/details")
    Call<JsonObject> getHotstarDetails(@Query("channelName") String channelName,
                                       @Query("isChannel") String isChannel);

    /**
     * The page/content path backs many overloads below, each with a fixed set of query names. Here
     * time is a primitive long, so it is always sent alongside path and brand.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentWithBrand(@Query("path") String params,
                                             @Query("time") final long time,
                                             @Query("brand") String brand);

    /**
     * Same as the overload above but adds filter between time and brand.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentWithBrand(@Query("path") String params,
                                             @Query("time") final long time,
                                             @Query("filter") final String filter,
                                             @Query("brand") String brand);

    /**
     * count is a String here, unlike the int count of section requests, so callers pass it as text
     * and a null drops it.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCountAndBrand(@Query("path") String params,
                                                   @Query("count") final String count,
                                                   @Query("brand") String brand);

    /**
     * Adds filter to the count-and-brand request.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCountAndBrand(@Query("path") String params,
                                                   @Query("count") final String count,
                                                   @Query("filter") final String filter,
                                                   @Query("brand") String brand);

    /**
     * Minimal page/content request: just path plus the always-sent time.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String params,
                                    @Query("time") final long time);

    /**
     * Adds filter to the path-and-time request.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String params,
                                    @Query("time") final long time,
                                    @Query("filter") final String filter);

    /**
     * Parameters go in the order path, count, filter, time, which differs from the getPageContent
     * overloads with a filter argument, where time comes before filter.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCount(@Query("path") String params,
                                           @Query("count") final String count,
                                           @Query("filter") final String filter,
                                           @Query("time") final long time);

    /**
     * Sends only path and count; with no time argument, no time parameter appears.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCount(@Query("path") String params,
                                           @Query("count") final String count);

    /**
     * Java picks between this overload and getPageContent(String, long) by the second argument's
     * type. A String sends data, while a long sends time.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String params,
                                    @Query("data") final String data);

    /**
     * Sends section_count and count, both as Strings, so either can be omitted with null.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String params,
                                    @Query("section_count") final String section_count,
                                    @Query("count") final String count);

    @GET("/service/api/v1/template")
    Call<JsonObject> getBottomTemplateWithCode(@Query("code") String params);

    /**
     * params, params2 and params3 map to template_code, path and time. time is a long, so it is
     * always sent.
     */
    @GET("/service/api/v1/template/data")
    Call<JsonObject> getBottomTemplateWithCodeAndPath(@Query("template_code") String params,
                                                      @Query("path") String params2,
                                                      @Query("time") long params3);

    @GET("/service/api/v1/templates")
    Call<JsonObject> getBottomTemplates();

    /**
     * Uses the fixed /search prefix, while the bucketed search methods below take their first path
     * segment from the caller.
     */
    @GET("/search/api/v3/search/suggestions")
    Call<JsonObject> getV3SearchSuggestions(@Query("query") String params);

    /**
     * serverbucket fills the first path segment. Retrofit URL-encodes it by default, so a value
     * containing a slash is escaped rather than adding segments.
     */
    @GET("/{serverbucket}/api/v1/search/suggestions")
    Call<JsonObject> getSearchSuggestions(@Path("serverbucket") String serverbucket,
                                          @Query("query") String query);

    @GET("/service/api/v1/search/query")
    Call<JsonObject>getSearchResults(@Query("query") String params);

    /**
     * Sorted v3 search without the cursor-style arguments. The overload below adds last_doc and
     * last_search_order between page_size and bucket.
     */
    @GET("/{serverbucket}/api/v3/get/search/query")
    Call<JsonObject> getSearchResultsBySorting(@Path("serverbucket") String serverbucket,
                                               @Query("query") String params,
                                               @Query("page_size") Integer page_size,
                                               @Query("bucket") String bucket);

    /**
     * Both added values are Strings, so passing null for them produces the same query as the
     * shorter overload.
     */
    @GET("/{serverbucket}/api/v3/get/search/query")
    Call<JsonObject> getSearchResultsBySorting(@Path("serverbucket") String serverbucket,
                                               @Query("query") String params,
                                               @Query("page_size") Integer page_size,
                                               @Query("last_doc") String last_doc,
                                               @Query("last_search_order") String last_search_order,
                                               @Query("bucket") String bucket);

    /**
     * This v1 search spells its page size as pageSize, while the v3 search uses page_size.
     */
    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByCategory(@Query("query") String params,
                                                @Query("page") Integer page,
                                                @Query("pageSize") Integer pageSize);

    @FormUrlEncoded
    @POST("/service/api/auth/monthly/planner/point/user/data")
    Call<JsonObject> setMonthlyPlannerUserData(@Field("point_id") long pointId,
                                               @Field("is_selected") boolean is_selected);

    @POST("/service/api/v1/content/download/request")
    Call<JsonObject> updateOfflineDownload(@Body RequestBody body);

    /**
     * Posts a caller-built body, so the selection of videos to delete is shaped outside this
     * interface.
     */
    @POST("/service/api/v1/get/delete/videos")
    Call<JsonObject> offlineDownloadSalientDelete(@Body RequestBody body);

    @POST("/service/api/v1/upload/userdata")
    Call<JsonObject> updateUploadDetails(@Body RequestBody body);

    /**
     * Shares /service/api/v1/send with getStreamContentEnc; only the request body tells them
     * apart.
     */
    @POST("/service/api/v1/send")
    Call<JsonObject> getUploadDetails(@Body RequestBody body);

    @GET("/service/api/v1/get/categories")
    Call<JsonObject> getUploadCategories();

    /**
     * Relative path with no leading slash, so Retrofit appends it to the base URL's path instead
     * of replacing it.
     */
    @GET("evberen/api/v2/section/metadata/list")
    Call<JsonObject> getSectionsMetaData(@Query("target_page") String target_page, @Query("lang") String lang);

    /**
     * The Java parameter formCode is sent as code, alongside path.
     */
    @GET("/service/api/v1/form")
    Call<JsonObject> getFormData(@Query("code") String formCode, @Query("path") String path);

    @POST("/service/api/v1/form/submit")
    Call<JsonObject> submitFormData(@Body RequestBody body);

    /**
     * Like submitFormData, this posts a caller-built body, but to the reporter submit path.
     */
    @POST("/service/api/v1/form/submit/reporter")
    Call<JsonObject> submitReporterFormData(@Body RequestBody body);

    /**
     * Sends a GET to a caller-built URL. The method takes no other parameters, so any event data
     * must already be encoded into that URL.
     */
    @GET
    Call<JsonObject> sendKlikkCPStreamEvents(@Url String url);

}
