/*
 * Fetches catalog data (pages, sections, playlists, search, EPG, stream details, forms, templates,
 * notifications and offline-download records) and delivers it to MediaCatalogCallback objects.
 * Most public methods build a Retrofit Call from MediaCatalogAPI on one of RestAdapter's clients
 * and pass it to requestAPI with a ResponseType. requestAPI records the call in callMap, checks
 * connectivity and enqueues a clone whose getCallback parses the body and picks the model class
 * from that ResponseType. An Error carrying code 401 inside a 200 body starts generateSession,
 * which replaces the stored session and then replays the original request through OkHttp with
 * getOkHttpCallback, which posts results to the main thread. callMap, mSessionListener, the shared
 * cache flag and the resourceProfiles cache used by getImageAbsolutePath are state shared across
 * these paths.
 */
package com.evberen.ottsdk.managers.MediaCatalog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Application.AppManagerImp;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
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
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.MonthWeeksInfo;
import com.evberen.ottsdk.model.MonthsInfo;
import com.evberen.ottsdk.model.NextProgramsList;
import com.evberen.ottsdk.model.NotificationDetailsInfo;
import com.evberen.ottsdk.model.OfflineDownload;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PlayLists;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.UploadCategoryItem;
import com.evberen.ottsdk.model.UserPrograms;
import com.evberen.ottsdk.model.WatchOptions;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.MediaCatalogAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit delivers callbacks on the Android main thread by default, while raw OkHttp callbacks
 * run on OkHttp worker threads; that split is why the replay path posts its results through a
 * main-looper Handler and the first path does not.
 */
public class MediaCatalogManagerImpl implements MediaCatalogManager {

    String TAG = "MediaCatalogManagerImpl";
    Context mcontext;
    /**
     * Maps a key built from the response type and the call's string form to the Retrofit Call, so
     * cancel and cancelAll can reach pending requests; callbacks remove their entry when a
     * response or failure arrives.
     */
    private Map<String, Object> callMap;

    private AppManager applicationManager;
    RestAdapter mRestAdapter;
    private PreferenceManager preferenceManager;
    /**
     * Set to true just before a 401 starts session regeneration and back to false when that
     * regeneration fails or its replay is sent.
     */
    private boolean sessionRequestInprocess;
    /**
     * Optional listener told about an expired session; it is only notified when a logged-in user
     * was stored at the moment a 401 arrives, and may stay null.
     */
    private SessionListener mSessionListener;
    /**
     * Cache of resource profiles that maps a profile code to a URL prefix; two getPageContent
     * overloads refresh it, and getImageAbsolutePath loads it lazily when it is still null.
     */
    private List<ResourceProfile> resourceProfiles;

    /**
     * Wires the singleton RestAdapter to the given preference manager and builds an AppManagerImp
     * over the same context and preferences, so every request and configuration lookup here shares
     * that one preference store.
     */
    public MediaCatalogManagerImpl(Context context, PreferenceManager mPreferenceManager) {
        this.mcontext = context;
        mRestAdapter = RestAdapter.getInstance(mcontext);
        mRestAdapter.setPreferenceManager(mPreferenceManager);
        preferenceManager = mPreferenceManager;
        applicationManager = new AppManagerImp(mcontext, mPreferenceManager);
        sessionRequestInprocess = false;
        // The cache flag is static on RestAdapter and shared by every user of it; in this class
        // only the constructor turns it on, while getPlaylists, getPlaylistsData, generateSession
        // and the 401 paths turn it off again.
        RestAdapter.enableCache(true);
        callMap = new HashMap<>();
    }

    /**
     * Builds the Retrofit callback for requestAPI in two stages: a first switch turns the body
     * text into a JSONArray, JSONObject or Error, and a second switch turns that into the model
     * type the caller expects. U is cast unchecked, so each public method must pair its
     * ResponseType with a callback of the matching payload type; a mismatch does not fail here but
     * when the caller reads the value.
     */
    @NonNull
    private <T, U> Callback<T> getCallback(ResponseType type, MediaCatalogCallback<U> dataMediaCatalogCallback) {
        return new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Drops the callMap entry for this call so a later cancelAll does not touch a
                // finished request.
                callMap.remove(type + call.toString());
                OttLog.error(TAG, "on failure : " + t.getMessage());
                // Any transport failure, including a cancelled call, which Retrofit also reports
                // through onFailure, reaches the caller as API_REQUEST_FAILED with the timeout
                // message; the Throwable's own message only goes to the log.
                dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                // Only the status code is logged; it goes out at error level like every trace in
                // this class.
                OttLog.error(TAG, "code:" + response.code());

                callMap.remove(type + call.toString());
                // Only exactly 200 is parsed; any other status, including other 2xx codes such as
                // 204, is handed to onFailure with the HTTP code and reason phrase.
                if (response.code() == 200) {
                    Object responseArrayObject = null;
                    // Picks the parser from the expected shape: list types go to
                    // getResponseArrayObject, a few types are read as a plain JSON object,
                    // encrypted types are unwrapped first, and everything else uses
                    // getResponseObject. Each parser works on the body's toString text, so the
                    // Retrofit body type must print as its JSON.
                    switch (type) {
                        case PageSectionResponse:
                        case PageSectionDataResponse:
                        case PlayListResponse:
                        case UserWatchListResponse:
                        case SearchResultsResponse:
                        case ContentFiltersResponse:
                        case SearchCategoryResults:
                        case AllBottomTemplates:
                        case UploadCategoriesResponse:
                        case ContentFiltersWithImageResponse:
                            // The result is used later as either an Error or a JSONArray; the
                            // second switch casts it to JSONArray for these ten types, so their
                            // parsing must stay in this branch.
                            responseArrayObject = DataHelper.getInstance(mcontext).getResponseArrayObject(response.body().toString());
                            break;
                        case ShortsCardDataResponse:
                        case offlineDownloadSalientDelete:
                            // These two types need the object form; the second switch casts the
                            // result to JSONObject for the salient delete and reparses the raw
                            // body for shorts.
                            responseArrayObject = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                            break;
                        case updateOfflineDownload:
                            // Read as a raw JSON object so the second switch can read its "status"
                            // boolean directly.
                            responseArrayObject = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(response.body().toString());
                            break;
                        case EncryptedStreamResponse:
                            // Unwraps the encrypted envelope into a JSONObject that the second
                            // switch maps onto StreamResponse.
                            responseArrayObject = DataHelper.getInstance(mcontext).getEncryptedResponseJsonData(response.body().toString());

                            break;
                        case EncryptedUploadDetailsResponse:
                            // The same unwrapping as for stream responses; the decoded object is
                            // later mapped into AWSMap entries by DataHelper.
                            responseArrayObject = DataHelper.getInstance(mcontext).getEncryptedResponseJsonData(response.body().toString());

                            break;
                        case UploadUpdateDetailsResponse:
                            // Kept as a raw JSONObject because only its "status" flag is read
                            // afterwards.
                            responseArrayObject = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(response.body().toString());
                            break;
                        case GroupListsDataResponse:
                            // Handle string or object
                            responseArrayObject = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(response.body().toString());
                            break;
                        case SearchSortingResults:
                        // SearchSortingResults and every type not listed above share
                        // getResponseObject; the second switch decides how each is finally read.
                        default:
                            responseArrayObject = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                            break;
                    }

                    // The server can report an error inside a 200 body; the parsers return it as
                    // an Error object, which is told apart here from real data before any cast
                    // happens.
                    if (responseArrayObject instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) responseArrayObject).getCode());
                        // A 401 means the session expired: the stored user is cleared, the
                        // listener is told, the cache is turned off, the client is rebuilt, and a
                        // new session is requested before the same request is sent again.
                        if (((Error) responseArrayObject).getCode() == 401) {
                            // Clearing the logged-in user is what makes later code see the app as
                            // logged out; the listener is only called when a user had been stored
                            // before this response.
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) responseArrayObject);
                            }
                            // From here the static cache flag stays off for every later request
                            // until another MediaCatalogManagerImpl is built.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            sessionRequestInprocess = true;
                            // responseArrayObject is assigned more than once above, so it is not
                            // effectively final and the anonymous class below cannot capture it;
                            // this copy can be.
                            Object responseObject = responseArrayObject;
                            // The session callback decides whether the caller gets the new
                            // session's error, the original 401 error, or the replayed request's
                            // result.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    // A failed session request ends the whole call, and the caller
                                    // gets the session error rather than the original 401.
                                    sessionRequestInprocess = false;
                                    dataMediaCatalogCallback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    // When the stored device id equals 57 the request is not
                                    // replayed, and the caller gets the original 401 Error even
                                    // though a new session was obtained.
                                    if (preferenceManager.getYuppDeviceId() == 57) {
                                        dataMediaCatalogCallback.onFailure((Error) responseObject);
                                    } else {
                                        sessionRequestInprocess = false;
                                        RestAdapter.getInstance(mcontext).resetClient();
                                        // Rebuilds the same okhttp3 Request on the adapter's HTTP
                                        // client and enqueues it with getOkHttpCallback, so the
                                        // replay is parsed by the OkHttp path and its result is
                                        // posted to the main thread. The replay gets no callMap
                                        // entry, and a second 401 on it goes through the same
                                        // regeneration in getOkHttpCallback.
                                        mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, dataMediaCatalogCallback));
                                    }
                                }
                            });
                        } else {
                            // Any other server error code goes to the caller unchanged, with no
                            // retry.
                            dataMediaCatalogCallback.onFailure((Error) responseArrayObject);
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");

                        // Maps the parsed value to the payload each ResponseType promises; types
                        // that need the full envelope pass the raw body text to
                        // getMediaResponseData, which calls the callback itself instead of
                        // returning a value.
                        switch (type) {
                            case SearchResultsResponse:
                                // getDataFromArray turns each element of the JSONArray into the
                                // given class, here a list of Card for plain search results.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, Card.class));
                                break;
                            case SearchCategoryResults:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, SearchCategoryData.class));
                                break;
                            case PageSectionDataResponse:
                            case UserWatchListResponse:
                                // Watch-list and section-data requests share one item model, so
                                // both deliver a list of Section.SectionData.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, Section.SectionData.class));
                                break;
                            case PageSectionResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, PageData.class));
                                break;

                            case UploadCategoriesResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, UploadCategoryItem.class));
                                break;
                            case PlayListResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, PlayLists.class));
                                break;
                            case AllBottomTemplates:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, BottomTemplate.class));
                                break;
                            case ContentFiltersResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, ContentFilter.class));
                                break;
                            case ContentFiltersWithImageResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, ContentFilterWithImage.class));
                                break;

                            case ShortsCardDataResponse:
                                // The parsed object was only used for the Error check; the raw
                                // body text is parsed again, and getMediaResponseData delivers the
                                // result to the callback.
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                break;

                            case offlineDownloadSalientDelete:
                                // Maps the JSONObject from getResponseObject onto a single
                                // OfflineDownload.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, OfflineDownload.class));
                                break;
                            case updateOfflineDownload:
                                try {
                                    // The "status" flag becomes the string "true" or "false"; a
                                    // body without a boolean "status" throws JSONException, which
                                    // becomes an API_REQUEST_FAILED error carrying the exception
                                    // message.
                                    if (((JSONObject) responseArrayObject).getBoolean("status")) {
                                        dataMediaCatalogCallback.onSuccess((U) "true");
                                    } else {
                                        dataMediaCatalogCallback.onSuccess((U) "false");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                }

                                break;
                            case EncryptedStreamResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, StreamResponse.class));
                                break;

                            case EncryptedUploadDetailsResponse:
                                // DataHelper fills the AWSMap from the decoded object and calls
                                // the callback itself, so nothing is delivered from this switch.
                                DataHelper.getInstance(mcontext).getMapDataFromJSONObject((JSONObject) responseArrayObject, dataMediaCatalogCallback, AWSMap.class);
                                break;

                            case UploadUpdateDetailsResponse:
                                try {
                                    // Same status-to-string rule as offline downloads: true gives
                                    // "true", false gives "false", and a missing flag becomes
                                    // API_REQUEST_FAILED.
                                    if (((JSONObject) responseArrayObject).getBoolean("status")) {
                                        dataMediaCatalogCallback.onSuccess((U) "true");
                                    } else {
                                        dataMediaCatalogCallback.onSuccess((U) "false");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                }
                                break;

                            case GroupListsDataResponse:
                                // Group-list results are reread from the body text as one
                                // Section.SectionData, like playlist and next-video results.
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                break;

                            case PlayListsDataResponse:
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                break;

                            case SearchSortingResults:
                                // Sorted search results come back as a single SearchSortingData
                                // object, not a list.
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, SearchSortingData.class);
                                break;

                            case PlayerResponse:
                                // The plain stream request maps onto the same StreamResponse model
                                // as the encrypted one, but reads it from the raw body text.
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, StreamResponse.class);
                                break;

                            case ServermessageResponse:
                                try {
                                    // Only the server's "message" text reaches the caller.
                                    dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case NextVideoResponse:
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                break;

                            case NextProgramResponse:
                                // Maps the object onto NextProgramsList through
                                // getDataFromJSONObject, which returns the value for this switch
                                // to deliver.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, NextProgramsList.class));
                                break;

                            case DeeplinkInfoResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, DeeplinkInfo.class));
                                break;

                            case FormDataResponse:
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, FormData.class);
                                break;

                            case EPGResponse:
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, EPG.class);
                                break;

                            case EPGForTVResponse:
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, EPGForTV.class);
                                break;

                            case EPGResponseDirect:
                                // The unparsed body text is delivered as is, though it still went
                                // through getResponseObject above so that server errors and 401
                                // are caught first.
                                dataMediaCatalogCallback.onSuccess((U) response.body().toString());
                                break;

                            case EPGChannelResponse:
                                // Channel listings map onto EPGUserChannels; program queries in
                                // the next case map onto EPGProgramsData.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, EPGUserChannels.class));
                                break;

                            case EPGProgramsResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, EPGProgramsData.class));
                                break;

                            case EPGUserProgramPrefResponse:
                                // Per-user program preferences from getUserEPGData map onto
                                // UserPrograms.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, UserPrograms.class));
                                break;

                            case BottomTemplate:
                                // A single template by code; the list form is handled under
                                // AllBottomTemplates.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, BottomTemplate.class));
                                break;

                            case MonthsInfoResponse:
                                // Month data for the planner maps onto MonthsInfo and week data in
                                // the next case onto MonthWeeksInfo.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, MonthsInfo.class));
                                break;

                            case MonthWeeksInfoResponse:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, MonthWeeksInfo.class));
                                break;

                            case BottomTemplateInfoResponse:
                                // Maps the object onto BottomTemplateInfo, then attaches the raw
                                // "data" object so callers can read fields the model lacks; a
                                // missing "data" only prints a stack trace and the model is still
                                // delivered.
                                BottomTemplateInfo bottomTemplateInfo = DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, BottomTemplateInfo.class);
                                if (bottomTemplateInfo != null)
                                    try {
                                        bottomTemplateInfo.setTemplateResponseJson(((JSONObject) responseArrayObject).getJSONObject("data"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                // A null mapping result skips the attach step and is delivered as
                                // null.
                                dataMediaCatalogCallback.onSuccess((U) bottomTemplateInfo);
                                break;

                            case BottomTemplateInfoResponseJson:
                                // Same endpoint as BottomTemplateInfoResponse, but the caller
                                // asked for the untouched JSONObject.
                                dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject));
                                break;

                            case notificationDetailsResponse:
                                // Notification settings for a network map onto
                                // NotificationDetailsInfo.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, NotificationDetailsInfo.class));
                                break;
                            case updateNotificationDetailsResponse:
                                // The update call returns the raw response object to the caller.
                                dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseArrayObject);
                                break;
                            case ViewingOptionsResponse:
                                // Viewing options for a path map onto WatchOptions.
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, WatchOptions.class));
                                break;
                            case PlayListActionResponse:
                                try {
                                    // Playlist add, remove and toggle actions report only the
                                    // server's "message" string.
                                    dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case HotstarDetailsResponse:
                                // Delivers the raw JSONObject for this detail lookup.
                                dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseArrayObject);
                                break;

                            case UpdateRecordingResponse:
                            case SubmitFormResponse:
                            // Recording updates, form submissions and continue-watching deletions
                            // all report the server's "message" string.
                            case deleteContentFromContinueWatchingResponse:
                                try {
                                    dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // PageResponse and any type with no case above are read as a
                            // ContentPage, so a new ResponseType without its own case silently
                            // becomes a page request.
                            case PageResponse:
                            default:
                                DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, ContentPage.class);
                                break;
                        }
                    }

                } else {
                    // Non-200 statuses become an Error holding the HTTP status code and reason
                    // phrase.
                    dataMediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                }
            }
        };
    }

    /**
     * Used only for requests replayed after session regeneration; parsing and conversion match
     * getCallback case by case, but OkHttp calls back on a worker thread, so every delivery to the
     * caller is posted to the main looper. Any ResponseType added to getCallback needs the same
     * case here, in both the posted and the direct switch below.
     */
    @NonNull
    private <T, U> okhttp3.Callback getOkHttpCallback(ResponseType type, MediaCatalogCallback<U> dataMediaCatalogCallback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Same key rule as the Retrofit path: the entry for this call is dropped before
                // reporting.
                callMap.remove(type + call.toString());
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // The failure is posted to the main looper so the caller's onFailure runs on the
                // UI thread, as it does on the Retrofit path.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                OttLog.error(TAG, "code:" + response.code());
                Headers headers = response.headers();

                callMap.remove(type + call.toString());
                // As in getCallback, only exactly 200 is parsed; anything else is closed and
                // reported below.
                if (response.code() == 200) {
                    Object responseArrayObject = null;
                    // An OkHttp body can be read only once and string() consumes and closes it, so
                    // the text is kept in res and every branch below reuses it instead of touching
                    // the body again.
                    String res = response.body().string();

                    // Same parser choice as getCallback, except the two encrypted types share one
                    // branch here.
                    switch (type) {
                        case PageSectionResponse:
                        case PageSectionDataResponse:
                        case PlayListResponse:
                        case UserWatchListResponse:
                        case SearchResultsResponse:
                        case ContentFiltersResponse:
                        case SearchCategoryResults:
                        case AllBottomTemplates:
                        case UploadCategoriesResponse:
                        case ContentFiltersWithImageResponse:
                            responseArrayObject = DataHelper.getInstance(mcontext).getResponseArrayObject(res);

                            break;
                        case ShortsCardDataResponse:
                        case offlineDownloadSalientDelete:
                            responseArrayObject = DataHelper.getInstance(mcontext).getResponseObject(res);

                            break;
                        case updateOfflineDownload:
                            responseArrayObject = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(res);

                            break;
                        case EncryptedStreamResponse:
                        case EncryptedUploadDetailsResponse:
                            responseArrayObject = DataHelper.getInstance(mcontext).getEncryptedResponseJsonData(res);
                            break;
                        case UploadUpdateDetailsResponse:
                            responseArrayObject = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(res);
                            break;
                        case GroupListsDataResponse:// Handle string or object
                            responseArrayObject = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(res);
                            break;
                        case SearchSortingResults:
                        default:
                            responseArrayObject = DataHelper.getInstance(mcontext).getResponseObject(res);
                            break;
                    }

                    if (responseArrayObject instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) responseArrayObject).getCode());
                        // A 401 on a replay regenerates the session again with the same steps as
                        // the Retrofit path, so repeated 401s keep cycling through
                        // generateSession.
                        if (((Error) responseArrayObject).getCode() == 401) {
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) responseArrayObject);
                            }
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            sessionRequestInprocess = true;
                            Object responseObject = responseArrayObject;
                            // Retry
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    sessionRequestInprocess = false;
                                    // The session callback may run on any thread, so delivery is
                                    // posted to the main looper unless it is already there.
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            public void run() {
                                                dataMediaCatalogCallback.onFailure(error);
                                            }
                                        });
                                    } else {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        dataMediaCatalogCallback.onFailure(error);
                                    }
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    // As in getCallback, when the stored device id equals 57 the
                                    // original 401 Error is returned instead of a replay.
                                    if (preferenceManager.getYuppDeviceId() == 57) {
                                        dataMediaCatalogCallback.onFailure((Error) responseObject);
                                    } else {
                                        sessionRequestInprocess = false;
                                        RestAdapter.getInstance(mcontext).resetClient();
                                        // Enqueues yet another copy of the same request with a
                                        // fresh OkHttp callback of the same type and caller.
                                        mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, dataMediaCatalogCallback));
                                    }
                                }
                            });
                        } else {
                            // Non-401 server errors are delivered on the main thread; the direct
                            // branch only runs if OkHttp invoked this callback on the main looper.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                // Captured copy, since responseArrayObject is reassigned above and
                                // cannot be used inside the Runnable.
                                Object responseObject = responseArrayObject;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        dataMediaCatalogCallback.onFailure((Error) responseObject);
                                    }
                                });
                            } else {
                                OttLog.error(TAG, "Current thread is Main thread");
                                dataMediaCatalogCallback.onFailure((Error) responseArrayObject);
                            }
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");

                        // The whole conversion switch runs inside the posted Runnable, so
                        // DataHelper mapping and the caller's onSuccess both happen on the main
                        // thread.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Not Main thread");

                            // Captured copy of the parsed value for the Runnable; the raw text res
                            // is already effectively final and is captured directly.
                            Object responseObject = responseArrayObject;

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    // Same type-to-model table as the direct branch below and as
                                    // getCallback; the three copies must be changed together.
                                    switch (type) {
                                        case SearchResultsResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, Card.class));
                                            break;
                                        case SearchCategoryResults:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, SearchCategoryData.class));
                                            break;
                                        case PageSectionDataResponse:
                                        case UserWatchListResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                            break;
                                        case PageSectionResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, PageData.class));
                                            break;
                                        case UploadCategoriesResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, UploadCategoryItem.class));
                                            break;
                                        case PlayListResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, PlayLists.class));
                                            break;
                                        case AllBottomTemplates:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, BottomTemplate.class));
                                            break;
                                        case ContentFiltersResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, ContentFilter.class));
                                            break;
                                        case ContentFiltersWithImageResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseObject, ContentFilterWithImage.class));
                                            break;
                                        case ShortsCardDataResponse:
                                            // Raw-text types reuse res because the body stream was
                                            // already consumed when res was read.
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                            break;
                                        case offlineDownloadSalientDelete:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, OfflineDownload.class));
                                            break;
                                        case updateOfflineDownload:
                                            try {
                                                if (((JSONObject) responseObject).getBoolean("status")) {
                                                    dataMediaCatalogCallback.onSuccess((U) "true");
                                                } else {
                                                    dataMediaCatalogCallback.onSuccess((U) "false");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                            }

                                            break;
                                        case EncryptedStreamResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, StreamResponse.class));
                                            break;
                                        case EncryptedUploadDetailsResponse:
                                            DataHelper.getInstance(mcontext).getMapDataFromJSONObject((JSONObject) responseObject, dataMediaCatalogCallback, AWSMap.class);
                                            break;
                                        case UploadUpdateDetailsResponse:
                                            try {
                                                if (((JSONObject) responseObject).getBoolean("status")) {
                                                    dataMediaCatalogCallback.onSuccess((U) "true");
                                                } else {
                                                    dataMediaCatalogCallback.onSuccess((U) "false");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                            }
                                            break;
                                        case GroupListsDataResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                            break;
                                        case PlayListsDataResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                            break;
                                        case SearchSortingResults:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, SearchSortingData.class);
                                            break;
                                        case PlayerResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, StreamResponse.class);
                                            break;
                                        case ServermessageResponse:
                                            try {
                                                dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case NextVideoResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                            break;
                                        case NextProgramResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, NextProgramsList.class));
                                            break;
                                        case DeeplinkInfoResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, DeeplinkInfo.class));
                                            break;
                                        case FormDataResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, FormData.class);
                                            break;
                                        case EPGResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPG.class);
                                            break;
                                        case EPGForTVResponse:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPGForTV.class);
                                            break;

                                        case EPGResponseDirect:
                                            // The cached body text goes straight to the caller
                                            // without parsing into a model.
                                            dataMediaCatalogCallback.onSuccess((U) res);
                                            break;
                                        case EPGChannelResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, EPGUserChannels.class));
                                            break;
                                        case EPGProgramsResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, EPGProgramsData.class));
                                            break;
                                        case EPGUserProgramPrefResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, UserPrograms.class));
                                            break;
                                        case BottomTemplate:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, BottomTemplate.class));
                                            break;
                                        case MonthsInfoResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, MonthsInfo.class));
                                            break;
                                        case MonthWeeksInfoResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, MonthWeeksInfo.class));
                                            break;

                                        case BottomTemplateInfoResponse:
                                            // Same template handling as getCallback: map the
                                            // object, attach its "data" object if possible, and
                                            // deliver even a null result.
                                            BottomTemplateInfo bottomTemplateInfo = DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, BottomTemplateInfo.class);
                                            if (bottomTemplateInfo != null) {
                                                try {
                                                    bottomTemplateInfo.setTemplateResponseJson(((JSONObject) responseObject).getJSONObject("data"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            dataMediaCatalogCallback.onSuccess((U) bottomTemplateInfo);
                                            break;
                                        case BottomTemplateInfoResponseJson:
                                            dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseObject);
                                            break;
                                        case notificationDetailsResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, NotificationDetailsInfo.class));
                                            break;
                                        case updateNotificationDetailsResponse:
                                            dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseObject);
                                            break;
                                        case ViewingOptionsResponse:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseObject, WatchOptions.class));
                                            break;

                                        case PlayListActionResponse:
                                            try {
                                                dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case HotstarDetailsResponse:
                                            dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseObject);
                                            break;

                                        case UpdateRecordingResponse:
                                        case SubmitFormResponse:
                                        case deleteContentFromContinueWatchingResponse:

                                            try {
                                                dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case PageResponse:
                                        default:
                                            DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, ContentPage.class);
                                            break;

                                    }

                                }
                            });
                        } else {
                            // Reached only when OkHttp invoked this callback on the main looper;
                            // results are then delivered directly without posting.
                            OttLog.error(TAG, "Current thread is Main thread");

                            // Mirrors the posted switch above one for one, reading
                            // responseArrayObject instead of the captured copy.
                            switch (type) {
                                case SearchResultsResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, Card.class));
                                    break;
                                case SearchCategoryResults:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, SearchCategoryData.class));
                                    break;
                                case PageSectionDataResponse:
                                case UserWatchListResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, Section.SectionData.class));
                                    break;
                                case PageSectionResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, PageData.class));
                                    break;

                                case UploadCategoriesResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, UploadCategoryItem.class));
                                    break;
                                case PlayListResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, PlayLists.class));
                                    break;
                                case AllBottomTemplates:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, BottomTemplate.class));
                                    break;
                                case ContentFiltersResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, ContentFilter.class));
                                    break;
                                case ContentFiltersWithImageResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) responseArrayObject, ContentFilterWithImage.class));
                                    break;

                                case ShortsCardDataResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                    break;

                                case offlineDownloadSalientDelete:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, OfflineDownload.class));
                                    break;
                                case updateOfflineDownload:
                                    try {
                                        if (((JSONObject) responseArrayObject).getBoolean("status")) {
                                            dataMediaCatalogCallback.onSuccess((U) "true");
                                        } else {
                                            dataMediaCatalogCallback.onSuccess((U) "false");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }

                                    break;
                                case EncryptedStreamResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, StreamResponse.class));
                                    break;

                                case EncryptedUploadDetailsResponse:
                                    DataHelper.getInstance(mcontext).getMapDataFromJSONObject((JSONObject) responseArrayObject, dataMediaCatalogCallback, AWSMap.class);
                                    break;

                                case UploadUpdateDetailsResponse:
                                    try {
                                        if (((JSONObject) responseArrayObject).getBoolean("status")) {
                                            dataMediaCatalogCallback.onSuccess((U) "true");
                                        } else {
                                            dataMediaCatalogCallback.onSuccess((U) "false");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }
                                    break;

                                case GroupListsDataResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                    break;

                                case PlayListsDataResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                    break;

                                case SearchSortingResults:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, SearchSortingData.class);
                                    break;
                                case PlayerResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, StreamResponse.class);
                                    break;
                                case ServermessageResponse:
                                    try {
                                        dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case NextVideoResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                    break;
                                case NextProgramResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, NextProgramsList.class));
                                    break;
                                case DeeplinkInfoResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, DeeplinkInfo.class));
                                    break;
                                case FormDataResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, FormData.class);
                                    break;
                                case EPGResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPG.class);
                                    break;

                                case EPGForTVResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPGForTV.class);
                                    break;

                                case EPGResponseDirect:
                                    dataMediaCatalogCallback.onSuccess((U) res);
                                    break;
                                case EPGChannelResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, EPGUserChannels.class));
                                    break;
                                case EPGProgramsResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, EPGProgramsData.class));
                                    break;
                                case EPGUserProgramPrefResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, UserPrograms.class));
                                    break;
                                case BottomTemplate:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, BottomTemplate.class));
                                    break;
                                case MonthsInfoResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, MonthsInfo.class));
                                    break;
                                case MonthWeeksInfoResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, MonthWeeksInfo.class));
                                    break;

                                case BottomTemplateInfoResponse:
                                    BottomTemplateInfo bottomTemplateInfo = DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, BottomTemplateInfo.class);
                                    if (bottomTemplateInfo != null) {
                                        try {
                                            bottomTemplateInfo.setTemplateResponseJson(((JSONObject) responseArrayObject).getJSONObject("data"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    dataMediaCatalogCallback.onSuccess((U) bottomTemplateInfo);
                                    break;
                                case BottomTemplateInfoResponseJson:
                                    dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseArrayObject);
                                    break;
                                case notificationDetailsResponse:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) responseArrayObject, NotificationDetailsInfo.class));
                                    break;
                                case updateNotificationDetailsResponse:
                                    dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseArrayObject);
                                    break;

                                case PlayListActionResponse:
                                    try {
                                        dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case HotstarDetailsResponse:
                                    dataMediaCatalogCallback.onSuccess((U) (JSONObject) responseArrayObject);
                                    break;

                                case UpdateRecordingResponse:
                                case SubmitFormResponse:
                                case deleteContentFromContinueWatchingResponse:
                                    try {
                                        dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PageResponse:
                                default:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, ContentPage.class);
                                    break;

                            }
                        }
                    }

                } else {
                    // The body is not read on this path, so the response is closed to release its
                    // connection; the status code and reason phrase stay readable afterwards
                    // because they are not part of the body.
                    response.close();
                    // The failure holds the HTTP status code and message and is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            dataMediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                        }
                    });

                }
            }
        };
    }

    /**
     * Every request made with getCallback goes through here: the call is put in callMap first,
     * then offline devices fail at once with code 1 and the check-internet message, without any
     * network call. Otherwise the client is reset and a clone is enqueued, leaving the passed Call
     * unexecuted; Retrofit lets each Call instance run only once.
     */
    private <T, U> void requestAPI(Call<T> call, ResponseType type, MediaCatalogCallback<U> callback) {
        callMap.put(type.name() + call.toString(), call);
        OttLog.error(TAG, "request url :" + call.request().url());
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // The client is rebuilt before every request, so settings changed elsewhere in
        // RestAdapter, such as the cache flag, apply to this one.
        mRestAdapter.resetClient();
        call.clone().enqueue(getCallback(type, callback));
    }


    // ******************************* Media Catalog Implementation *******************************

    @Override
    public void getPageContent(String pagePath, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        // Refreshes the profile cache used by getImageAbsolutePath each time a page is requested.
        resourceProfiles = applicationManager.getResourceProfiles();
        if (preferenceManager.getLoggedUser() == null) {
            preferenceManager.getPreferedeLanguages();
        }
        // The current time in milliseconds goes with the request, so calls made at different
        // milliseconds carry different arguments.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The catch below repeats the same request; in this overload nothing parses a number,
            // so it only runs if building the Call itself throws NumberFormatException.
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
        } catch (NumberFormatException ex) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
        }

    }

    /**
     * Like the two-argument form, but when isPartial is true it asks for a limited row count taken
     * from app configuration.
     */
    @Override
    public void getPageContent(String pagePath, boolean isPartial, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        resourceProfiles = applicationManager.getResourceProfiles();
        if (preferenceManager.getLoggedUser() == null) {
            preferenceManager.getPreferedeLanguages();
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The configured row count is used only when it parses as a positive integer: "20"
            // requests 20 rows, "0" or a missing value requests the full page, and "abc" makes
            // parseInt throw so the catch requests the full page.
            if (isPartial && (this.applicationManager != null && this.applicationManager.getAppConfigurations() != null && this.applicationManager.getAppConfigurations().getPageRowCount() != null && Integer.parseInt(this.applicationManager.getAppConfigurations().getPageRowCount()) > 0)) {
                requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(pagePath, this.applicationManager.getAppConfigurations().getPageRowCount()), ResponseType.PageResponse, dataMediaCatalogCallback);
            } else {
                requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
            }
        } catch (NumberFormatException ex) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
        }
    }

    /**
     * Passes rowCount through as text without checking it; the full-page fallback in the catch
     * only runs if building the Call throws NumberFormatException.
     */
    @Override
    public void getPageContentByCount(String pagePath, String rowCount, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(pagePath, rowCount), ResponseType.PageResponse, dataMediaCatalogCallback);
        } catch (NumberFormatException ex) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
        }
    }

    /**
     * Bypasses requestAPI, so there is no connectivity check, no callMap entry and no 401
     * handling. Any response with a body yields its text; a response whose body is null, such as a
     * 500 where Retrofit leaves the body null, throws NullPointerException, and the caller gets
     * the device clock instead, for example "1700000000000".
     */
    @Override
    public void getCurrenEpochTime(MediaCatalogCallback<String> timeResponseCallback) {
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getCurrentEpochTime().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    try {
                        timeResponseCallback.onSuccess(response.body().toString());
                    } catch (NullPointerException ex) {
                        timeResponseCallback.onSuccess("" + System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Error error = new Error();
                error.setCode(1);
                error.setMessage(mcontext.getResources().getString(R.string.error_timeout));
                timeResponseCallback.onFailure(error);
            }
        });

    }

    /**
     * Delivers only the HTTP Date header of the response, whatever its status code; a response
     * without that header delivers null, and the body is ignored.
     */
    @Override
    public void getDateTime(MediaCatalogCallback<String> timeResponseCallback) {
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDateTime().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response != null) {
                    Headers headers = response.headers();
                    timeResponseCallback.onSuccess(headers.get("Date"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Error error = new Error();
                error.setCode(1);
                error.setMessage(mcontext.getResources().getString(R.string.error_timeout));
                timeResponseCallback.onFailure(error);
            }
        });
    }

    /**
     * A null list fails at once with code 1 and the user-watchlist error text; otherwise the array
     * is posted as a JSON body and the result comes back as Section.SectionData items.
     */
    @Override
    public void getWatchList(JSONArray list, MediaCatalogCallback<List<Section.SectionData>> callback) {
        if (list == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_userwatchlist));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUserWatchList(body), ResponseType.UserWatchListResponse, callback);
    }

    /**
     * Uses the guide client rather than the main API client and reads the result as a ContentPage.
     */
    @Override
    public void getLatestProgramData(String pagePath, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        if (mcontext == null || pagePath == null) {
            Error error = new Error();
            error.setCode(1);
            // A null path is checked first, so it takes priority over the context message when
            // both are null.
            if (pagePath == null) {
                error.setMessage(mcontext.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(mcontext.getResources().getString(R.string.error_context));
            }
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getGuideClient().create(MediaCatalogAPI.class).refreshPageData(pagePath), ResponseType.PageResponse, dataMediaCatalogCallback);
    }

    /**
     * Offset, limit, sort field and order are passed to the API unchanged; the result is a list of
     * Section.SectionData.
     */
    @Override
    public void getPageSectionContent(String path, String id, int offset, int limit, String sortBy, String order, MediaCatalogCallback<List<Section.SectionData>> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageSectionDataContent(path, id, offset, limit, sortBy, order), ResponseType.PageSectionDataResponse, dataMediaCatalogCallback);
    }

    /**
     * Adds a row count to the section request but reads the result as the same Section.SectionData
     * list.
     */
    @Override
    public void getUnifyPageSectionContent(String path, String id, int offset, int limit, int rowCount, String sortBy, String order, MediaCatalogCallback<List<Section.SectionData>> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageSectionContent(path, id, offset, limit, rowCount, sortBy, order), ResponseType.PageSectionDataResponse, dataMediaCatalogCallback);
    }

    /**
     * Turns the shared cache off before loading playlists, so this and all later requests run with
     * caching disabled.
     */
    @Override
    public void getPlaylists(String playlistTypeId, String userId, MediaCatalogCallback<List<PlayLists>> dataMediaCatalogCallback) {
        RestAdapter.enableCache(false);
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylists(playlistTypeId, userId), ResponseType.PlayListResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPlaylistsData(String playListId, int offset, int limit, String filter, MediaCatalogCallback<Section.SectionData> dataMediaCatalogCallback) {
        RestAdapter.enableCache(false);
        // Non-positive offset or limit becomes null, which Retrofit leaves out of the query;
        // offset 0 with limit 20 sends only the limit.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylistsData(playListId, offset > 0 ? offset : null, limit > 0 ? limit : null, filter), ResponseType.PlayListsDataResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPlaylistNextVideo(String id, String path, int fileindex, MediaCatalogCallback<Section.SectionData> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylistNextVideo(id, path, fileindex), ResponseType.NextVideoResponse, dataMediaCatalogCallback);
    }

    /**
     * This pre-check matches the one in requestAPI; both fail with code 1 and the check-internet
     * message.
     */
    @Override
    public void getUserEPGData(String userId, String date, String channelId, String filter, MediaCatalogCallback<UserPrograms> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUserEPGData(userId, date, channelId, filter), ResponseType.EPGUserProgramPrefResponse, dataMediaCatalogCallback);
    }

    /**
     * The action code is passed through unchanged; the caller receives the server's "message"
     * text.
     */
    @Override
    public void addOrRemoveItemOfPlayList(String userId, String itemId, int action, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).addOrRemoveItemOfPlayList(userId, itemId, action), ResponseType.PlayListActionResponse, dataMediaCatalogCallback);
    }

    @Override
    public void addToPlayList(String userId, String itemId, boolean addtoplaylist, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).addToPlayList(userId, itemId, addtoplaylist), ResponseType.PlayListActionResponse, dataMediaCatalogCallback);
    }


    @Override
    public void removeFromPlayList(String itemId, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).removeFromPlayList(itemId), ResponseType.PlayListActionResponse, dataMediaCatalogCallback);
    }

    // ****************************************************** Search Category Callback ******************************************************
    // ****************************************************** Search Results Callback ******************************************************

    @Override
    public void getSearchResults(String pagePath, MediaCatalogCallback<List<Card>> dataMediaCatalogCallback) {
        // Uses the search client; results are read as a JSONArray of Card.
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResults(pagePath), ResponseType.SearchResultsResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getSearchResultsByCategory(String pagePath, Integer offset, Integer limit, MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // Null or negative values become null and are left out of the request; 0 is kept, so
        // offset -5 is dropped while offset 0 is sent.
        Integer localOffset = offset == null ? null : (offset < 0 ? null : offset);
        Integer localLimit = limit == null ? null : (limit < 0 ? null : limit);
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByCategory(pagePath, localOffset, localLimit), ResponseType.SearchCategoryResults, dataMediaCatalogCallback);

    }

    @Override
    public void getSearchResultsBySorting(String pagePath, Integer offset, String sort_filed, String sort_order, String card_type, MediaCatalogCallback<SearchSortingData> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        Integer localOffset = offset == null ? null : (offset < 0 ? null : offset);

        // Chooses the path segment sent with the query: "search" for the tenant build types listed
        // below, "service" for any other type or when no build type is set.
        String buildType = null;
        if (OttSDK.getInstance().getTenantBuildType() == null) {
            buildType = "service";
        } else {
            switch (OttSDK.getInstance().getTenantBuildType()) {
                case DISH_FUSION:
                case DISH_UAT:
                case DISH_UAT2:
                case DISH_LIVE:
                case DISH_BETA:
                case DISH_BETA2:
                case FASTCHANNELS_LIVE:
                case FRNDLYTV_BETA:
                case FRNDLYTV_BETA2:
                case FRNDLYTV_LIVE:
                case FRNDLYTV_UAT:
                    buildType = "search";
                    break;
                default:
                    buildType = "service";
                    break;

            }
        }

        // A blank or whitespace-only sort field picks the overload without sort parameters, which
        // also drops sort_order.
        if (sort_filed != null && !sort_filed.trim().isEmpty()) {
            requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsBySorting(buildType, pagePath, localOffset, sort_filed, sort_order, card_type), ResponseType.SearchSortingResults, dataMediaCatalogCallback);
        } else {
            requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsBySorting(buildType, pagePath, localOffset, card_type), ResponseType.SearchSortingResults, dataMediaCatalogCallback);
        }
    }

    /**
     * Replaces the stored session: it clears the stored user, session id and session info, turns
     * caching off, rebuilds the client, requests a session with device, tenant, product, language,
     * time zone and app-version values, stores the result, and only then tells statusCallback.
     * Callers rely on this order so that the replayed request runs after the new session id is
     * saved.
     */
    public void generateSession(StatusManager.StatusCallback<SessionInfo> statusCallback) {

        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));

        // Stored credentials are cleared before the request, so a failed session request leaves
        // the app with no session and no logged-in user.
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(mcontext).resetClient();
        String udid = preferenceManager.getDeviceUniqueId();
        String deviceType = Integer.toString(preferenceManager.getYuppDeviceId());
        String tenantCode = preferenceManager.getTenantCode();
        String deviceSubType = preferenceManager.getDeviceSubType();
        String productCode = preferenceManager.getProductCode();
        String appLang = preferenceManager.getDisplayLanguage();
        // A null time zone is passed when the SDK singleton is not available.
        String timezone = (OttSDK.getInstance() != null) ? OttSDK.getInstance().getTimeZone() : null;
        String appVersion = preferenceManager.getAppVersionName();

        RestAdapter.getInstance(mcontext).getApiClient().create(StatusClientAPI.class).getSession(udid, deviceType, tenantCode, deviceSubType, productCode, appLang, timezone, appVersion).enqueue(new Callback<SessionInfo>() {

            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                statusCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> responseBody) {
                // A non-200 code or an empty body both count as failure, reported with the HTTP
                // code and reason phrase.
                if (responseBody == null || responseBody.code() != 200 || responseBody.body() == null) {
                    statusCallback.onFailure(new Error(responseBody.code(), responseBody.message()));
                } else {
                    OttLog.error(TAG, "generate session : " + responseBody.code());
                    OttLog.error(TAG, "generate session : " + responseBody.toString());

                    // The session id and the whole response, serialized with Gson, are saved
                    // before any caller is told of success.
                    preferenceManager.setSessionId(responseBody.body().getSession().getSessionId());
                    preferenceManager.setSessionInfo(new Gson().toJson(responseBody.body()));
                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());

                    // The display-language update is started without waiting for it; the
                    // language-preference update that follows is what finally calls
                    // statusCallback.
                    updateUserDisplayLanguagePreference();
                    updateUserLanguagePreference(statusCallback, responseBody.body());
                }
            }
        });
    }


    // ****************************************************** Upload Media Callback ******************************************************

    @Override
    public void getUploadCategories(MediaCatalogCallback<List<UploadCategoryItem>> dataMediaCatalogCallback) {
        // Upload categories come from the search client as a JSONArray of UploadCategoryItem.
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getUploadCategories(), ResponseType.UploadCategoriesResponse, dataMediaCatalogCallback);
    }

    @Override
    public void updateRecording(String contentId, MediaCatalogCallback<String> metaDataMediaCatalogCallback) {
        // Uses the search client; the caller receives the server's "message" text.
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).updateRecording(contentId), ResponseType.UpdateRecordingResponse, metaDataMediaCatalogCallback);
    }

    @Override
    public void updateRecording(String contentId, String watchedTime, String videoQuality, MediaCatalogCallback<String> metaDataMediaCatalogCallback) {
        // Adds watched time and video quality to the same recording update; the reply is again the
        // "message" text.
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).updateRecording(contentId, watchedTime, videoQuality), ResponseType.UpdateRecordingResponse, metaDataMediaCatalogCallback);
    }

    /**
     * Builds an envelope with "data" and "metadata" entries, each the JSON text of a small object
     * passed through CipherUtils with the flag true, and reads the reply with the
     * encrypted-response parser into an AWSMap.
     */
    @Override
    public void getUploadDetailsEnc(MediaCatalogCallback<AWSMap> keysMediaCatalogCallback) {
        JSONObject finalObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectMetaData = new JSONObject();
        try {
            jsonObject.put("data", "aws/credentials");
            jsonObjectMetaData.put("request", "aws/credentials");
            finalObject.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, mcontext));
            finalObject.put("metadata", CipherUtils.getobfuscatedData(jsonObjectMetaData.toString(), true, mcontext));
        } catch (JSONException e) {
            // On JSONException the stack trace is printed and the envelope is sent with whatever
            // fields were already put.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUploadDetails(body), ResponseType.EncryptedUploadDetailsResponse, keysMediaCatalogCallback);
    }


    /**
     * Sends the caller's JSON unchanged; the reply's "status" flag comes back as the string "true"
     * or "false".
     */
    @Override
    public void updateUploadDetails(JSONObject requestData, MediaCatalogCallback<String> metaDataMediaCatalogCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).updateUploadDetails(body), ResponseType.UploadUpdateDetailsResponse, metaDataMediaCatalogCallback);
    }

    @Override
    public void getStreamContent(String pagePath, String streamType, String qualityType, String extra, Boolean premiumContent, Boolean isYuppCasted, String pin, String contentId, MediaCatalogCallback<StreamResponse> dataMediaCatalogCallback) {
        // A null premium flag is sent as false, while a null cast flag is passed through as null.
        if (premiumContent == null) {
            premiumContent = false;
        }
        // The current time is sent as a decimal string of milliseconds.
        String currentTime = System.currentTimeMillis() + "";
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlayerContent(pagePath, streamType, qualityType, extra, currentTime, premiumContent, isYuppCasted, pin, contentId), ResponseType.PlayerResponse, dataMediaCatalogCallback);
    }

    /**
     * Sends stream parameters inside an envelope like the one in getUploadDetailsEnc and maps the
     * decoded reply onto StreamResponse. A null path fails first with code 1 and the valid-path
     * message.
     */
    @Override
    public void getStreamContentEnc(String pagePath, String streamType, String qualityType, String drmType, Boolean premiumContent, Boolean isCasted, String pin, MediaCatalogCallback<StreamResponse> dataMediaCatalogCallback) {
        if (mcontext == null || pagePath == null) {
            Error error = new Error();
            error.setCode(1);
            if (pagePath == null) {
                error.setMessage(mcontext.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(mcontext.getResources().getString(R.string.error_context));
            }
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        if (premiumContent == null) {
            premiumContent = false;
        }
        if (isCasted == null) {
            isCasted = false;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectMetaData = new JSONObject();

        JSONObject finalObject = new JSONObject();

        try {
            // Parameter names and JSON keys differ: streamType is sent as "code", qualityType as
            // "stream_type" and drmType as "network_type"; keep this mapping when changing the
            // request.
            jsonObject.put("path", pagePath);
            jsonObject.put("code", streamType);
            jsonObject.put("stream_type", qualityType);
            jsonObject.put("network_type", drmType);
            // Both flags are sent as the strings "true" or "false", not as JSON booleans.
            jsonObject.put("include_ads", premiumContent + "");
            jsonObject.put("is_casted", isCasted + "");
            jsonObject.put("pin", pin);

            jsonObjectMetaData.put("request", "page/stream");
            // The request fields and the fixed "page/stream" metadata are each turned into a
            // string by CipherUtils with the flag true before being placed in the envelope.
            finalObject.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, mcontext));
            finalObject.put("metadata", CipherUtils.getobfuscatedData(jsonObjectMetaData.toString(), true, mcontext));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getStreamContentEnc(body), ResponseType.EncryptedStreamResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getShortsCardData(String pagePath, MediaCatalogCallback<Section.SectionData> dataMediaCatalogCallback) {
        // The reply is reread from its raw text as one Section.SectionData.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getShortsCardData(pagePath), ResponseType.ShortsCardDataResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getEPGChannels(int offset, String type, String genre, MediaCatalogCallback<EPGUserChannels> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // The offset is sent as a plain int, so 0 is sent rather than left out.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPGChannelsData(offset, type, genre), ResponseType.EPGChannelResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getEPGPrograms(String channelcode, String startTime, String endTime, String userid, MediaCatalogCallback<EPGProgramsData> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }

        // Program queries go to the guide client and are read as EPGProgramsData.
        requestAPI(mRestAdapter.getGuideClient().create(MediaCatalogAPI.class).getEPGPrograms(channelcode, startTime, endTime, userid), ResponseType.EPGProgramsResponse, dataMediaCatalogCallback);
    }

    /**
     * Uses its own callback rather than requestAPI, so the call has no callMap entry. The V3 form
     * sends only the term; the other form also sends the build-type segment, chosen with the same
     * tenant list as sorted search.
     */
    @Override
    public void getSearchSuggestions(String term, boolean isV3, MediaCatalogCallback<List<String>> searchSuggestionCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            searchSuggestionCallback.onFailure(error);
            return;
        }
        String buildType = null;
        if (OttSDK.getInstance().getTenantBuildType() == null) {
            buildType = "service";
        } else {
            switch (OttSDK.getInstance().getTenantBuildType()) {
                case DISH_FUSION:
                case DISH_UAT:
                case DISH_UAT2:
                case DISH_LIVE:
                case FASTCHANNELS_LIVE:
                case FRNDLYTV_BETA:
                case FRNDLYTV_BETA2:
                case FRNDLYTV_LIVE:
                case FRNDLYTV_UAT:
                case DISH_BETA:
                case DISH_BETA2:
                    buildType = "search";
                    break;
                default:
                    buildType = "service";
                    break;

            }
        }
        Call<JsonObject> suggestions = isV3
                ? mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getV3SearchSuggestions(term)
                : mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchSuggestions(buildType, term);
        suggestions.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                OttLog.error(TAG, "Config data: " + response.code());
                OttLog.error(TAG, "Config data : " + response.toString());

                // Only exactly 200 is parsed; the body is read as a JSONArray of strings unless it
                // turns out to be an Error.
                if (response.code() == 200) {
                    Object responseArrayObject = DataHelper.getInstance(mcontext).getResponseArrayObject(response.body().toString());
                    if (responseArrayObject instanceof Error) {
                        // A 401 regenerates the session and then calls this whole method again,
                        // including its connectivity check, instead of replaying the raw request;
                        // unlike getCallback it leaves the cache flag and sessionRequestInprocess
                        // alone.
                        if (((Error) responseArrayObject).getCode() == 401) {
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) responseArrayObject);
                            }

                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    searchSuggestionCallback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    // When the stored device id equals 57, the original 401 Error
                                    // goes to the caller instead of a retry.
                                    if (preferenceManager.getYuppDeviceId() == 57) {
                                        searchSuggestionCallback.onFailure((Error) responseArrayObject);
                                    } else {
                                        RestAdapter.getInstance(mcontext).resetClient();
                                        getSearchSuggestions(term, isV3, searchSuggestionCallback);
                                    }
                                }
                            });
                        } else {
                            searchSuggestionCallback.onFailure((Error) responseArrayObject);
                        }
                    } else {
                        // Converts each array element into a plain string for the suggestion list.
                        searchSuggestionCallback.onSuccess((List<String>) DataHelper.getInstance(mcontext).getDataFromStringArray((JSONArray) responseArrayObject));
                    }
                } else {
                    searchSuggestionCallback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                searchSuggestionCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Pushes the preferred content language to the user profile only when it is a single non-empty
     * value: "hin" is sent, while "eng,hin" or "" is skipped. statusCallback.onSuccess runs in
     * every case, after the update finishes or fails, so session regeneration never fails because
     * of this step.
     */
    private void updateUserLanguagePreference(StatusManager.StatusCallback<SessionInfo> statusCallback, SessionInfo responseBody) {
        String sdkPreferredLanguage = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        OttLog.error(TAG, "SDK prefered Language  : " + sdkPreferredLanguage);
        if (sdkPreferredLanguage != null && sdkPreferredLanguage.length() >= 1 && !sdkPreferredLanguage.contains(",")) {
            OttSDK.getInstance().getUserManager().updateUserPreferences(sdkPreferredLanguage, new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(Error error) {
                    statusCallback.onSuccess(responseBody);
                }

                @Override
                public void onSuccess(String s) {
                    statusCallback.onSuccess(responseBody);
                }
            });

        } else {
            statusCallback.onSuccess(responseBody);
        }
    }


    /**
     * Pushes the stored display language to the user profile when one is set; the outcome is
     * ignored and nothing waits for it.
     */
    private void updateUserDisplayLanguagePreference() {
        String displayLangauge = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if (displayLangauge == null) return;

        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displayLangauge, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /**
     * Sends the event string directly without requestAPI: 200 delivers the JsonObject body, any
     * other status the HTTP code and message, and a transport failure the timeout error.
     */
    @Override
    public void sendKlikkCPStreamEvents(String streamEvent, MediaCatalogCallback<JsonObject> mediaCatalogCallback) {
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).sendKlikkCPStreamEvents(streamEvent).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    mediaCatalogCallback.onSuccess(response.body());
                } else {
                    mediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    @Override
    public void getAllBottomTemplates(MediaCatalogCallback<List<BottomTemplate>> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // Templates come back as a JSONArray of BottomTemplate.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplates(), ResponseType.AllBottomTemplates, dataMediaCatalogCallback);
    }

    @Override
    public void getNextProgramContentPage(String pagePath, int fileindex, MediaCatalogCallback<NextProgramsList> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // The reply maps onto NextProgramsList.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextProgramContentPage(pagePath, fileindex), ResponseType.NextProgramResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getNextEPGVideo(String id, int type, int fileIndex, MediaCatalogCallback<Section.SectionData> dataMediaCatalogCallback) {
        // The API takes the file index before the type, the reverse of this method's own parameter
        // order.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextEPGVideo(id, fileIndex, type), ResponseType.NextVideoResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getBottomTemplate(String templateCode, MediaCatalogCallback<BottomTemplate> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }

        // A single template by code maps onto BottomTemplate.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCode(templateCode), ResponseType.BottomTemplate, dataMediaCatalogCallback);
    }

    @Override
    public void getEPG(String userId, String date, String channelId, int pageNumber, int pageSize, int offset, String timezone, MediaCatalogCallback<EPG> dataMediaCatalogCallback) {
        // Same endpoint as getEPGResponse and getEPGForTV; only the ResponseType differs, which
        // decides whether the caller gets EPG, raw text or EPGForTV.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(userId, date, channelId, pageNumber, pageSize, offset, timezone), ResponseType.EPGResponse, dataMediaCatalogCallback);
    }

    /**
     * Turns a stored image path into a full URL using the resource profiles. With profiles "sd"
     * (default, prefix P1) and "hd" (prefix P2), "HD,/a.jpg" matches "hd" ignoring case and gives
     * P2 + "/a.jpg"; "xx,/a.jpg" gives P1 + "/a.jpg"; "/a.jpg" gives P1 + "/a.jpg". With no
     * default profile the first profile's prefix is used.
     */
    @Override
    public String getImageAbsolutePath(String imagePath) {
        if (imagePath == null || TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        // Paths that already start with "http" are returned unchanged.
        if (imagePath.startsWith("http")) {
            return imagePath;
        }

        // Loads profiles lazily when no getPageContent call has filled the cache yet; if none
        // exist, the path is returned as given.
        if (resourceProfiles == null) {
            resourceProfiles = applicationManager.getResourceProfiles();
        }
        if (resourceProfiles == null || resourceProfiles.size() < 1) {

            return imagePath;
        }

        if (imagePath.contains(",")) {
            // Only the first two comma-separated parts are used, so "hd,/a,b" resolves to "/a";
            // split drops trailing empty strings, so "hd," has one part and is returned unchanged
            // at the end.
            String[] resouceProfileImagePath = imagePath.split(",");
            if (resouceProfileImagePath != null && resouceProfileImagePath.length >= 2) {
                for (int i = 0; i < resourceProfiles.size(); i++) {
                    if (resourceProfiles.get(i).getCode().equalsIgnoreCase(resouceProfileImagePath[0])) {
                        return resourceProfiles.get(i).getUrlPrefix() + resouceProfileImagePath[1];
                    }
                }

                // No profile code matched, so the default profile's prefix is used, and the first
                // profile's prefix when none is marked default.
                for (int i = 0; i < resourceProfiles.size(); i++) {
                    if (resourceProfiles.get(i).getIsDefault()) {
                        return resourceProfiles.get(i).getUrlPrefix() + resouceProfileImagePath[1];
                    }
                }

                return resourceProfiles.get(0).getUrlPrefix() + resouceProfileImagePath[1];
            }

        } else {
            // Paths without a code use the default profile's prefix, and the first profile's
            // prefix when none is marked default.
            for (int i = 0; i < resourceProfiles.size(); i++) {
                if (resourceProfiles.get(i).getIsDefault()) {
                    return resourceProfiles.get(i).getUrlPrefix() + imagePath;
                }
            }
            return resourceProfiles.get(0).getUrlPrefix() + imagePath;
        }
        return imagePath;
    }

    @Override
    public void getEPGResponse(String userId, String date, String channelId, int pageNumber, int pageSize, int offset, String timezone, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        // Same request as getEPG, but the caller receives the body text unparsed.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(userId, date, channelId, pageNumber, pageSize, offset, timezone), ResponseType.EPGResponseDirect, dataMediaCatalogCallback);
    }

    @Override
    public void getFormData(String path, String formId, MediaCatalogCallback<FormData> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // The form definition is read as FormData from the raw reply.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getFormData(path, formId), ResponseType.FormDataResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getContentFiltersWithImage(MediaCatalogCallback<List<ContentFilterWithImage>> dataMediaCatalogCallback) {
        // Content filters with images come back as a JSONArray of ContentFilterWithImage.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getContentFiltersWithImages(), ResponseType.ContentFiltersWithImageResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getMonthsInfo(MediaCatalogCallback<MonthsInfo> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // The fixed key "monthly_planner_months" is sent as the request argument.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getMonthsInfo("monthly_planner_months"), ResponseType.MonthsInfoResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getBottomTemplateInfo(String templateCode, String devicePath, MediaCatalogCallback<BottomTemplateInfo> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The current time is sent with the request; the reply maps onto BottomTemplateInfo with
        // its raw "data" object attached.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCodeAndPath(templateCode, devicePath, currentTime), ResponseType.BottomTemplateInfoResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getBottomTemplateInfoJsonString(String templateCode, String devicePath, MediaCatalogCallback<JSONObject> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Same request as getBottomTemplateInfo, but the caller receives the raw JSONObject.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCodeAndPath(templateCode, devicePath, currentTime), ResponseType.BottomTemplateInfoResponseJson, dataMediaCatalogCallback);
    }

    @Override
    public void getEPGForTV(String userId, String date, String channelId, int pageNumber, int pageSize, int offset, String timezone, MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback) {
        // Same EPG endpoint, read from the raw reply as EPGForTV.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(userId, date, channelId, pageNumber, pageSize, offset, timezone), ResponseType.EPGForTVResponse, dataMediaCatalogCallback);
    }

    /**
     * Bypasses requestAPI and hands the caller the raw OkHttp ResponseBody on 200; the caller then
     * owns that body and must read or close it. Non-200 statuses report the HTTP code and message.
     */
    @Override
    public void getLocalNowPollingRequest(String path, MediaCatalogCallback<ResponseBody> metaDataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            metaDataMediaCatalogCallback.onFailure(error);
            return;
        }
        RestAdapter.getInstance(mcontext).getApiClient().create(MediaCatalogAPI.class).getLocalNowPollingRequest(path).enqueue(new Callback<ResponseBody>() {
                                                                                                                                   @Override
                                                                                                                                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                                                                                       metaDataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
                                                                                                                                   }

                                                                                                                                   @Override
                                                                                                                                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                                                                                       if (response != null && response.code() == 200) {
                                                                                                                                           metaDataMediaCatalogCallback.onSuccess(response.body());
                                                                                                                                       } else
                                                                                                                                           metaDataMediaCatalogCallback.onFailure(new Error(response.code(), response.message()));

                                                                                                                                   }
                                                                                                                               }

        );
    }

    @Override
    public void setMonthlyPlannerUserData(long scheduledTime, boolean showRecordingOption, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        // The caller receives only the server's "message" text.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).setMonthlyPlannerUserData(scheduledTime, showRecordingOption), ResponseType.ServermessageResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getContentFilters(String pagePath, MediaCatalogCallback<List<ContentFilter>> dataMediaCatalogCallback) {
        // Filters come back as a JSONArray of ContentFilter.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getContentFilters(pagePath), ResponseType.ContentFiltersResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getGroupListsData(String groupListId, int offset, int limit, MediaCatalogCallback<Section.SectionData> dataMediaCatalogCallback) {
        // Non-positive offset or limit becomes null and is left out of the request, as in
        // getPlaylistsData.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getGroupListsData(groupListId, offset > 0 ? offset : null, limit > 0 ? limit : null), ResponseType.GroupListsDataResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getDeeplinkInfo(String query, MediaCatalogCallback<DeeplinkInfo> dataMediaCatalogCallback) {
        // The reply maps onto DeeplinkInfo.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDeeplinkInfo(query), ResponseType.DeeplinkInfoResponse, dataMediaCatalogCallback);
    }

    /**
     * Submits one field: the body is {"path": path, "code": formId, "fields": {key: value}}. A
     * JSONException only prints a stack trace and the partly built object is still sent.
     */
    @Override
    public void submitFormData(String formId, String path, String key, String value, MediaCatalogCallback<String> metaDataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            metaDataMediaCatalogCallback.onFailure(error);
            return;
        }
        JSONObject dataJsonObject = new JSONObject();

        JSONObject submitJsonObject = new JSONObject();
        try {
            dataJsonObject.put(key, value);
            submitJsonObject.put("path", path);
            submitJsonObject.put("code", formId);
            submitJsonObject.put("fields", dataJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), submitJsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).submitFormData(body), ResponseType.SubmitFormResponse, metaDataMediaCatalogCallback);
    }

    /**
     * Unlike submitFormData, the body has no path and carries the caller's whole fields object
     * under "fields".
     */
    @Override
    public void submitReporterFormData(String formId, JSONObject fields, MediaCatalogCallback<String> metaDataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            metaDataMediaCatalogCallback.onFailure(error);
            return;
        }
        JSONObject submitJsonObject = new JSONObject();
        try {
            submitJsonObject.put("code", formId);
            submitJsonObject.put("fields", fields);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), submitJsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).submitReporterFormData(body), ResponseType.SubmitFormResponse, metaDataMediaCatalogCallback);
    }

    @Override
    public void getNextVideo(String id, int fileIndex, String channelcode, MediaCatalogCallback<Section.SectionData> dataMediaCatalogCallback) {
        // The reply is reread from its raw text as one Section.SectionData.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextVideo(id, fileIndex, channelcode), ResponseType.NextVideoResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getNotificationDetails(String contentId, MediaCatalogCallback<NotificationDetailsInfo> dataMediaCatalogCallback) {
        JSONObject finalObject = new JSONObject();

        try {
            // The content id is sent under the "networkCode" key.
            finalObject.put("networkCode", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "finalObject : " + finalObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalObject.toString());

        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNotificationDetails(body), ResponseType.notificationDetailsResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getViewingOptions(String path, MediaCatalogCallback<WatchOptions> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }

        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getViewingOptions(path), ResponseType.ViewingOptionsResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getMonthWeeksInfo(String week, MediaCatalogCallback<MonthWeeksInfo> dataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getMonthWeeksInfo(week), ResponseType.MonthWeeksInfoResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getUpdateNotificationDetails(String networkCode, String isNotifyEnable, MediaCatalogCallback<JSONObject> dataMediaCatalogCallback) {
        JSONObject finalObject = new JSONObject();

        try {
            finalObject.put("networkCode", networkCode);
            // The notify flag is sent as the caller's string under "showNotification".
            finalObject.put("showNotification", isNotifyEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "finalObject : " + finalObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalObject.toString());

        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUpdateNotificationDetails(body), ResponseType.updateNotificationDetailsResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getHotstarDetails(String id, String type, MediaCatalogCallback<JSONObject> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        // The caller receives the reply as a raw JSONObject.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getHotstarDetails(id, type), ResponseType.HotstarDetailsResponse, dataMediaCatalogCallback);
    }

    @Override
    public void offlineDownloadSalientDelete(JSONObject requestData, MediaCatalogCallback<OfflineDownload> dataMediaCatalogCallback) {
        // Sends the caller's JSON unchanged; the reply maps onto OfflineDownload.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).offlineDownloadSalientDelete(body), ResponseType.offlineDownloadSalientDelete, dataMediaCatalogCallback);
    }

    @Override
    public void updateOfflineDownload(JSONObject requestData, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        // Sends the caller's JSON unchanged; the reply's "status" flag comes back as the string
        // "true" or "false".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).updateOfflineDownload(body), ResponseType.updateOfflineDownload, dataMediaCatalogCallback);
    }

    /**
     * The key must match an entry in callMap; an unknown key makes get return null, and the cancel
     * call then throws NullPointerException.
     */
    @Override
    public void cancel(String key) {
        ((Call) callMap.get(key)).cancel();
    }

    @Override
    public void getPageSectionContent(String path, String id, int offset, int limit, String sortBy, String order, boolean paged, MediaCatalogCallback<List<PageData>> dataMediaCatalogCallback) {
        // The paged form reads the reply as a list of PageData rather than Section.SectionData.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageSectionContent(path, id, offset, limit, sortBy, order, paged), ResponseType.PageSectionResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPageContent(String pagePath, Integer rowCount, String filter, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        // Delegates to the five-argument overload, passing null as its fourth argument.
        getPageContent(pagePath, rowCount, filter, null, dataMediaCatalogCallback);
    }

    /**
     * Cancels every recorded call without removing entries; entries leave callMap only when their
     * callbacks run.
     */
    @Override
    public void cancelAll() {
        Iterator iterate = callMap.keySet().iterator();
        String key = "";
        while (iterate.hasNext()) {
            key = iterate.next().toString();
            OttLog.error("Cancel request", "type" + key);
            ((Call) callMap.get(key)).cancel();
        }
    }

    @Override
    public void sessionListener(SessionListener mSessionListener) {
        // Replaces any earlier listener; passing null stops session-expiry notices.
        this.mSessionListener = mSessionListener;
    }

    @Override
    public void deleteContentFromContinueWatch(JSONObject requestData, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        Call<JsonObject> call;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        // The tenant build types listed below use the first continue-watching delete endpoint; any
        // other type, or no type at all, uses the V2 endpoint. Either way the caller receives the
        // "message" text.
        if (OttSDK.getInstance().getTenantBuildType() != null) {
            switch (OttSDK.getInstance().getTenantBuildType()) {
                case FASTCHANNELS_LIVE:
                case FRNDLYTV_BETA2:
                case FRNDLYTV_BETA:
                case FRNDLYTV_LIVE:
                case FRNDLYTV_UAT:
                    call = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).deleteContentFromContinueWatch(body);
                    break;
                default:
                    call = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).deleteContentFromContinueWatchV2(body);
                    break;
            }
        } else {
            call = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).deleteContentFromContinueWatchV2(body);
        }

        requestAPI(call, ResponseType.deleteContentFromContinueWatchingResponse, dataMediaCatalogCallback);
    }

    /**
     * A positive row count requests that many rows, so 25 is sent as "25"; null or a non-positive
     * count requests the full page. In each pair of branches both calls pass the same localeCode
     * value, null included.
     */
    public void getPageContent(String pagePath, Integer rowCount, String localeCode, String filter, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (rowCount != null && rowCount > 0) {
                if (localeCode != null) {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(pagePath, "" + rowCount, localeCode, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
                } else {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(pagePath, "" + rowCount, null, currentTimeMillis), ResponseType.PageResponse, dataMediaCatalogCallback);
                }
            } else {
                if (localeCode != null) {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis, localeCode), ResponseType.PageResponse, dataMediaCatalogCallback);
                } else {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis, null), ResponseType.PageResponse, dataMediaCatalogCallback);
                }
            }
        } catch (NumberFormatException ex) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, currentTimeMillis, localeCode), ResponseType.PageResponse, dataMediaCatalogCallback);
        }
    }

    /**
     * A non-null value is sent as the row count unchanged. When value is null, the configured row
     * count is used if it parses as a positive integer, so "12" sends "12", while "0", a missing
     * value or "x" leave the row count null.
     */
    @Override
    public void getPageContent(String pagePath, String filter, String value, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        String tempRowCount = value;
        try {
            if ((value == null)) {
                if (this.applicationManager != null && this.applicationManager.getAppConfigurations() != null && this.applicationManager.getAppConfigurations().getPageRowCount() != null && Integer.parseInt(this.applicationManager.getAppConfigurations().getPageRowCount()) > 0) {
                    tempRowCount = this.applicationManager.getAppConfigurations().getPageRowCount();

                }
            }
        } catch (NumberFormatException | NullPointerException ex) {
            // no usable configured row count, request without one
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, filter, tempRowCount), ResponseType.PageResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPageContent(String pagePath, String filter, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        // Sends only the path and filter; the reply is read as a ContentPage.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(pagePath, filter), ResponseType.PageResponse, dataMediaCatalogCallback);
    }
}
