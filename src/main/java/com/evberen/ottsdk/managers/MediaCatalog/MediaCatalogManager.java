/*
 * Declares the media catalog service contract for reading and changing content: pages and
 * sections, playlists, recordings, offline downloads, streams, EPG schedules, search, bottom
 * templates, notifications, uploads and forms. Almost every operation returns void and reports
 * through a MediaCatalogCallback typed to its payload. getImageAbsolutePath returns its String
 * directly, and sessionListener, cancel and cancelAll take no callback. Payloads include model
 * classes, org.json JSONObject, Gson JsonObject, plain String and an OkHttp ResponseBody, so each
 * caller must handle the exact type its method names.
 */
package com.evberen.ottsdk.managers.MediaCatalog;

import com.google.gson.JsonObject;
import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.model.AWSMap;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentFilter;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.MonthWeeksInfo;
import com.evberen.ottsdk.model.MonthsInfo;
import com.evberen.ottsdk.model.NextProgramsList;
import com.evberen.ottsdk.model.NotificationDetailsInfo;
import com.evberen.ottsdk.model.OfflineDownload;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PlayLists;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.UploadCategoryItem;
import com.evberen.ottsdk.model.UserPrograms;
import com.evberen.ottsdk.model.WatchOptions;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @interface       MediaCatalogManager
 * @description     This interface provides Media Catalog related services which operate content media data
 */

public interface MediaCatalogManager {

    //----------------------------------------------------------------------------
    /**
     * method       offlineDownloadSalientDelete
     * @param       offlineDelete ( JSONObject )
     * @param       callback ( MediaCatalogCallback<OfflineDownload> )
     * @description Delete data for offline download
     */
    void offlineDownloadSalientDelete(JSONObject offlineDelete, final MediaCatalogCallback<OfflineDownload> callback);

    /**
     * The request body is a JSONObject built by the caller, so its fields are not checked by this
     * signature.
     */
    void updateOfflineDownload(JSONObject offlineDownload, final MediaCatalogCallback<String> callback);

    void updateRecording(String recordingId, final MediaCatalogCallback<String> callback);

    /**
     * This overload takes the series recording, page id and expiry date all as Strings, so the
     * expiry is passed as text rather than a date type.
     */
    void updateRecording(String seriesRecording, String pageId, String expiryDate, final MediaCatalogCallback<String> callback);

    //----------------------------------------------------------------------------
    /**
     * method       getPageContent
     * @param       pageId ( String )
     * @param       callback ( MediaCatalogCallback<ContentPage> )
     */
    void getPageContent(String pageId,final MediaCatalogCallback<ContentPage> callback);

    /**
     * The getPageContent overloads differ only in their extra arguments, and Java chooses among
     * them by static type: a String second argument picks this one, and a boolean picks the next.
     */
    void getPageContent(String pageId, String sectionName, final MediaCatalogCallback<ContentPage> callback);

    void getPageContent(String pageId, boolean loadMetadata, final MediaCatalogCallback<ContentPage> callback);

    void getPageContent(String pageId, String from, String to,final MediaCatalogCallback<ContentPage> callback);

    /**
     * A literal null second argument is ambiguous between this overload and the from/to one,
     * because null fits both Integer and String. Cast the null to pick one; an int literal
     * autoboxes and picks this one.
     */
    void getPageContent(String pageId, Integer recordCount, String sectionId, final MediaCatalogCallback<ContentPage> callback);

    /**
     * Here the count is passed as a String, unlike the Integer recordCount of the getPageContent
     * overload.
     */
    void getPageContentByCount(String pageId, String countString, final MediaCatalogCallback<ContentPage> callback);

    void getLatestProgramData(String chcId, final MediaCatalogCallback<ContentPage> callback);

    void getPageSectionContent(String pageId, String sectionId, int maxResult, int page, String startTime, String chcId, final MediaCatalogCallback<List<Section.SectionData>> callback);

    /**
     * Adding shuffleContent also changes the result type from List<Section.SectionData> to
     * List<PageData>, so switching overloads means changing the callback too.
     */
    void getPageSectionContent(String pageId, String sectionId, int maxResult, int page, String startTime, String chcId, boolean shuffleContent, final MediaCatalogCallback<List<PageData>> callback);

    /**
     * maxResult, page and index are adjacent ints, so the compiler cannot catch them being passed
     * in the wrong order.
     */
    void getUnifyPageSectionContent(String pageId, String sectionId, int maxResult, int page,int index, String startTime, String chcId, final MediaCatalogCallback<List<Section.SectionData>> callback);

    /**
     * This is the only synchronous lookup here; it returns the path at once with no callback.
     */
    String getImageAbsolutePath(String imgeAssetId);

    void getDateTime(final MediaCatalogCallback<String> callback);

    /**
     * Like getDateTime, the time arrives as a String, so callers parse it themselves.
     */
    void getCurrenEpochTime(final MediaCatalogCallback<String> callback);

    /**
     * chcId is an int here, but a String in getPageSectionContent, getEPGPrograms and
     * getUserEPGData, so callers may need to convert it.
     */
    void getNextProgramContentPage(String currentPgmStartTime, int chcId, final MediaCatalogCallback<NextProgramsList> callback);

    void getContentFilters(String  pageUrl, final MediaCatalogCallback<List<ContentFilter>> callback);

    void getPlaylists(String contentId, String assetId, final MediaCatalogCallback<List<PlayLists>> callback);

    //----------------------------------------------------------------------------
    /**
     * method       sessionListener
     * @param       listener ( SessionListener )
     */
    void sessionListener(SessionListener listener);

    //----------------------------------------------------------------------------
    /**
     * method       addToPlayList
     * @param       playListName ( String )
     * @param       videoId ( String )
     * @param       isNew ( boolean )
     * @param       callback ( MediaCatalogCallback<String> )
     */
    void addToPlayList(String playListName, String videoId, boolean isNew,final MediaCatalogCallback<String> callback);

    //----------------------------------------------------------------------------
    /**
     * method       addOrRemoveItemOfPlayList
     * @param       playListId ( String )
     * @param       itemIds ( String )
     * @param       actionCode ( int )
     * @param       callback ( MediaCatalogCallback<String> )
     */
    void addOrRemoveItemOfPlayList(String playListId, String itemIds, int actionCode,final MediaCatalogCallback<String> callback);

    /**
     * Only the playlist id is passed here, whereas addOrRemoveItemOfPlayList also names items and
     * an action code.
     */
    void removeFromPlayList(String playlistId, final MediaCatalogCallback<String> callback);

    void setMonthlyPlannerUserData(long Value, boolean isContainsKey, final MediaCatalogCallback<String> callback);

    /**
     * The caller builds the whole request as a JSONObject.
     */
    void deleteContentFromContinueWatch(JSONObject param, final MediaCatalogCallback<String> callback);

    //----------------------------------------------------------------------------
    /**
     * method       getPlaylistsData
     * @param       playListId ( String )
     * @param       from ( int )
     * @param       to ( int )
     * @param       type ( String )
     * @param       callback ( MediaCatalogCallback<SectionData> )
     */
    void getPlaylistsData(String playListId, int from, int to, String type,final MediaCatalogCallback<Section.SectionData> callback);

    /**
     * Argument order is playlist id, videoId, then takeValue; getNextVideo puts takeValue before
     * videoId, so the two are easy to swap.
     */
    void getPlaylistNextVideo(String playListId, String videoId,int takeValue,final MediaCatalogCallback<Section.SectionData> callback);

    void getGroupListsData(String playListId, int from, int to, final MediaCatalogCallback<Section.SectionData> callback);

    /**
     * pageKey comes first, then takeValue, then videoId; the reverse of getPlaylistNextVideo's
     * last two.
     */
    void getNextVideo(String pageKey, int takeValue,String videoId, final MediaCatalogCallback<Section.SectionData> callback);

    void getUploadDetailsEnc(final MediaCatalogCallback<AWSMap> callback);

    void getUploadCategories(final MediaCatalogCallback<List<UploadCategoryItem>> callback);

    void updateUploadDetails(JSONObject params, final MediaCatalogCallback<String> callback);

    /**
     * The token is passed explicitly alongside the JSONObject params instead of being implied.
     */
    void submitReporterFormData(String token, JSONObject params, final MediaCatalogCallback<String> callback);

    //----------------------------------------------------------------------------
    /**
     * method       getStreamContent
     * @param       accountId ( String )
     * @param       contentId ( String )
     * @param       resourceId ( String )
     * @param       deviceId ( String )
     * @param       isPlayBackId ( Boolean )
     * @param       detachStream ( Boolean )
     * @param       lang ( String )
     * @param       streamCapability ( String )
     * @param       callback ( MediaCatalogCallback<StreamResponse> )
     */
    void getStreamContent(String accountId, String contentId, String resourceId, String deviceId, Boolean isPlayBackId, Boolean detachStream, String lang, String streamCapability, final MediaCatalogCallback<StreamResponse> callback);

    /**
     * Same parameters as getStreamContent minus lang. The Boolean flags are boxed, so null
     * compiles as an argument.
     */
    void getStreamContentEnc(String accountId, String contentId, String resourceId, String deviceId, Boolean isPlayBackId, Boolean detachStream, String streamCapability, final MediaCatalogCallback<StreamResponse> callback);


    void getViewingOptions(String vodContentId,final MediaCatalogCallback<WatchOptions> callback);

    void getFormData(String id,String type, final MediaCatalogCallback<FormData> callback);

    /**
     * formData is a single String, so any structure must be serialised by the caller.
     */
    void submitFormData(String validationId, String accountId, String name, String  formData,final MediaCatalogCallback<String> callback);

    //----------------------------------------------------------------------------
    /**
     * method       getDeeplinkInfo
     * @param       deeplinkUrl ( String )
     * @param       callback ( MediaCatalogCallback<DeeplinkInfo> )
     */
    void getDeeplinkInfo(String deeplinkUrl,final MediaCatalogCallback<DeeplinkInfo> callback);

    /**
     * Returns the schedule as a raw String. getEPGForTV and getEPG take the same seven arguments
     * but deliver EPGForTV and EPG models.
     */
    void getEPGResponse(String chanId, String from, String to, int offsest, int numberofdays,int size, String streamType, final MediaCatalogCallback<String> callback);

    void getHotstarDetails(String videoId, String streamproviderId, final MediaCatalogCallback<JSONObject> callback);

    void getBottomTemplate(String bottomTemplate, final MediaCatalogCallback<BottomTemplate> callback);

    void getBottomTemplateInfo(String bottomTemplate, String bottomTemplateInfoId, final MediaCatalogCallback<BottomTemplateInfo> callback);

    /**
     * Same arguments as getBotttomTemplateInfo, but the result is a raw JSONObject, not a String
     * as the name suggests.
     */
    void getBottomTemplateInfoJsonString(String bottomTemplate, String bottomTemplateInfoId, final MediaCatalogCallback<JSONObject> callback);

    void getNotificationDetails(String notificationId,final MediaCatalogCallback<NotificationDetailsInfo> callback);

    /**
     * The body is sent as a String and the reply comes back as an untyped JSONObject.
     */
    void getUpdateNotificationDetails(String notificationId, String body,final MediaCatalogCallback<JSONObject> callback);

    void getAllBottomTemplates( final MediaCatalogCallback<List<BottomTemplate>> callback);

    /**
     * showKidsOnly is a primitive boolean, so it must always be given.
     */
    void getSearchSuggestions(String partialSearchtext,boolean showKidsOnly, final MediaCatalogCallback<List<String>> callback);

    void getSearchResults(String query, final MediaCatalogCallback<List<Card>> callback);

    /**
     * skipCount and maxResults are boxed Integers, so null compiles here.
     */
    void getSearchResultsByCategory(String query, Integer skipCount, Integer maxResults, final MediaCatalogCallback<List<SearchCategoryData>> callback);

    void getSearchResultsBySorting(String query, Integer skipCount, String categoryPageId, String sortingPageId, String sortingDrName, final MediaCatalogCallback<SearchSortingData> callback);

    /**
     * offset is a String here, but an int in getEPG and getEPGForTV.
     */
    void getEPGPrograms(String channelId, String pgmStartTime, String chcId, String offset, final MediaCatalogCallback<EPGProgramsData> callback);

    void getMonthsInfo(final MediaCatalogCallback<MonthsInfo> callback);

    /**
     * lowerBound is passed as a String.
     */
    void getMonthWeeksInfo(String lowerBound, final MediaCatalogCallback<MonthWeeksInfo> callback);

    void getContentFiltersWithImage( final MediaCatalogCallback<List<ContentFilterWithImage>> callback);

    /**
     * The identities go in as an org.json JSONArray that the caller assembles.
     */
    void getWatchList(JSONArray vodidentities, final MediaCatalogCallback<List<Section.SectionData>> callback);

    void getEPGForTV(String chanId, String from, String to, int offsest, int numberofdays, int size, String streamType, final MediaCatalogCallback<EPGForTV> callback);

    void getEPG(String chanId, String from, String to, int offsest, int numberofdays, int size, String streamType, final MediaCatalogCallback<EPG> callback);

    /**
     * from is an int paging value, while sort and cabCode are Strings.
     */
    void getEPGChannels(int from, String sort, String cabCode, final MediaCatalogCallback<EPGUserChannels> callback);

    void getUserEPGData(String userId, String chcId, String pgmStartTime, String lang, final MediaCatalogCallback<UserPrograms> callback);

    /**
     * The event details go in as one String, and the reply is a Gson JsonObject rather than
     * org.json.
     */
    void sendKlikkCPStreamEvents(String updateDetails, final MediaCatalogCallback<JsonObject> callback);

    /**
     * The result is an OkHttp ResponseBody, which holds an open resource and should be closed once
     * read.
     */
    void getLocalNowPollingRequest(String channelId, final MediaCatalogCallback<ResponseBody> callback);

    /**
     * skip and take are plain ints that page through the results.
     */
    void getNextEPGVideo(String cuePackageId, int skip, int take, final MediaCatalogCallback<Section.SectionData> callback);

    void getShortsCardData(String cuePackageId, final MediaCatalogCallback<Section.SectionData> callback);

    //----------------------------------------------------------------------------
    /**
     * method       cancel
     * @param       tag ( String )
     */
    void cancel(String tag);

    //----------------------------------------------------------------------------
    /**
     * method       cancelAll
     */
    void cancelAll();

    //----------------------------------------------------------------------------
    /**
     * Interface        MediaCatalogCallback<T>
     * @param           T ( T )
     */
    interface MediaCatalogCallback<T> {
        /**
         * Receives the payload typed by the request that created this callback.
         */
        void onSuccess(T result);
        /**
         * The failure carries the SDK's Error model, fully qualified so it does not clash with
         * java.lang.Error.
         */
        void onFailure(com.evberen.ottsdk.model.Error error);
    }

}
