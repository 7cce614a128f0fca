/*
 * Fetches application-level data for the SDK over Retrofit and caches most results in the shared
 * PreferenceManager: the device session, tenant configuration, country, state and time-zone lists,
 * location, a header-derived MSISDN, multilingual config, remote channels, static content and
 * system features. Each asynchronous method first runs a connectivity check where it has one. It
 * then enqueues a Call, registers it in callMap under a type prefix plus the call's toString(),
 * and removes that entry in both onFailure and onResponse, so cancelAll only sees outstanding
 * requests. Configuration, country and time-zone requests treat a 401 error parsed out of a 200
 * body as a lapsed session: they run generateSession, reset the REST client and repeat themselves
 * with the same callback. The synchronous getters only read back what getConfigurationData stored,
 * so they return null until that request has succeeded once.
 */
package com.evberen.ottsdk.managers.Application;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.AllStatesList;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.MultilingualConfigList;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.RemoteChannelResponse;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.TimeZoneList;
import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.ApplicationAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance owns the context, the preference store and the map of in-flight calls. Every
 * asynchronous method reports its result only through the callback it is given, never by return
 * value.
 */
public class AppManagerImp implements AppManager {
    String TAG = "AppManagerImp";
    private Context mContext;
    private PreferenceManager preferenceManager;
    /**
     * Pending Retrofit calls, keyed by a request-type prefix concatenated with Call.toString(),
     * for example "countries" plus the call's string form. The toString() suffix lets two
     * concurrent requests of the same type coexist. Entries are added just before enqueue and
     * removed in either callback. generateSession does not register its call, so cancelAll cannot
     * reach it.
     */
    private Map<String, Object> callMap;

    public AppManagerImp(Context mContext, PreferenceManager preferenceManager) {
        this.mContext = mContext;
        this.preferenceManager = preferenceManager;
        callMap = new HashMap();
    }

    /**
     * Sends the stored display language to the user manager as fire-and-forget. Both callbacks are
     * empty, so the outcome never reaches the caller of generateSession. When no display language
     * is stored it returns without making a request.
     */
    private void updateUserDisplayLanguagePreference(){

        String displaylang = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if(displaylang == null) return ;

        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displaylang, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }
    /**
     * Finishes generateSession by pushing the stored preferred language to the user manager. It
     * then always reports the already-stored session through callback.onSuccess, whatever the
     * update's outcome. The session caller therefore gets exactly one onSuccess on every path
     * through this method.
     */
    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> callback, final SessionInfo responseBody){

        String preferedLanguage = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        OttLog.error(TAG, "SDK prefered Language  : " + preferedLanguage);

        // Only a single language is sent. Null, empty or comma-separated values skip the update
        // and report success at once. For example "en" triggers updateUserPreferences, while
        // "en,hi" goes straight to callback.onSuccess.
        if(preferedLanguage == null || preferedLanguage.length() < 1 || preferedLanguage.contains(",") ){ callback.onSuccess(responseBody); return ; }

        OttSDK.getInstance().getUserManager().updateUserPreferences(preferedLanguage, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error error) {
                // A failed preference update is still reported as session success, because the
                // session itself was already generated and saved before this method ran.
                callback.onSuccess(responseBody);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(responseBody);
            }
        });
    }
    /**
     * Cancels every call still in callMap but leaves the entries in place. Retrofit reports a
     * cancelled call through its onFailure, and each onFailure here removes its own entry and
     * passes the timeout error to that request's callback.
     */
    @Override
    public void cancelAll() {
        for (String call : callMap.keySet()) {
            Log.e("Cancel request", "type" + call);
            Call callRequest = (Call) callMap.get(call);
            callRequest.cancel();
        }
    }

    /**
     * Creates a new device session. It wipes the stored user, session id and session info,
     * disables the REST cache and resets the client, then requests a session with the device id,
     * device type, tenant, sub-type, product, display language, time zone and app version. On a
     * 200 with a body it stores the session and then hands control to the two language-update
     * helpers, and updateUserLanguagePreference delivers the final onSuccess.
     */
    public void generateSession(final StatusManager.StatusCallback<SessionInfo> callback){
        OttLog.error(TAG, "box id : "+ preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : "+ Integer.toString(preferenceManager.getYuppDeviceId()));

        // When the connectivity check fails, the callback gets an Error with code 1 and the
        // error_checkinternet string, and nothing is sent. Most other request methods here repeat
        // this exact early return.
        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // The old login and session are cleared before the request is sent. If the request then
        // fails, no stale session remains stored, and the reset client carries no earlier session
        // state into the new request.
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(mContext).resetClient();

        // The time zone stays null when the SDK singleton is not available, and null is passed
        // through to getSession as-is.
        String timeZone = null;
        if(OttSDK.getInstance() != null)
            timeZone = OttSDK.getInstance().getTimeZone();
        RestAdapter.getInstance(mContext).getApiClient()
                .create(StatusClientAPI.class)
                .getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()),
                        preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(),
                        preferenceManager.getProductCode(),  preferenceManager.getDisplayLanguage(), timeZone, preferenceManager.getAppVersionName())
                .enqueue(new Callback<SessionInfo>() {
                    @Override
                    public void onFailure(Call<SessionInfo> call, Throwable t) {
                        // Every transport-level failure, including cancellation, is mapped to
                        // API_REQUEST_FAILED with the timeout message. The Throwable itself is not
                        // passed on.
                        callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                    }

                    @Override
                    public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                        // A 200 with a null body falls through to the failure below. The caller
                        // then gets an Error built from the same 200 code and its HTTP message.
                        if (response != null && response.code() == 200 ) {
                                SessionInfo sessionInfo = response.body();
                                if (sessionInfo != null) {
                                    OttLog.error(TAG, "generate session : " + response.code());
                                    OttLog.error(TAG, "generate session : " + response.toString());
                                    // The whole SessionInfo is stored as JSON first and the
                                    // session id separately after it. The language updates that
                                    // follow run against this newly stored session.
                                    preferenceManager.setSessionInfo(new Gson().toJson(sessionInfo));
                                    preferenceManager.setSessionId(sessionInfo.getSession().getSessionId());
                                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                                    // Order matters here. The display-language update is started
                                    // without waiting, and the preferred-language update is the
                                    // step that finally calls the caller back with
                                    // response.body().
                                    updateUserDisplayLanguagePreference();
                                    updateUserLanguagePreference(callback, response.body());
                                    return;
                                }
                        }

                        callback.onFailure(new Error(response.code(), response.message()));
                    }
                });
    }

    /**
     * Loads the list of states from the URL held in the app initial data, which getInitialInfo
     * stores. Without an earlier successful getInitialInfo the URL stays empty and the caller gets
     * error_no_url. The call goes through getRetrofit() with the full URL instead of through the
     * API client.
     */
    @Override
    public void getAllStatesList(final AppManagerCallback<List<AllStatesList>> callback) {
        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        // Starts as an empty string, so any missing link in the chain of preference data leads to
        // the error_no_url branch below.
        String url = "";
        if(preferenceManager != null && preferenceManager.getAppInitialData() != null
                && preferenceManager.getAppInitialData().getAllstates() != null){
            url = preferenceManager.getAppInitialData().getAllstates();
        }

        // Blank URLs are rejected after trimming, so a value of "   " counts as missing.
        if(url != null && url.trim().length() >= 1) {
            Call<List<AllStatesList>> request = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class)
                    .getAllStatesList(url);
            callMap.put("allstateslist" + request.toString(), request);
            request.enqueue(new Callback<List<AllStatesList>>() {
                @Override
                public void onFailure(Call<List<AllStatesList>> call, Throwable t) {
                    callMap.remove("allstateslist" + call.toString());
                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }

                @Override
                public void onResponse(Call<List<AllStatesList>> call, Response<List<AllStatesList>> response) {
                    callMap.remove("allstateslist" + call.toString());
                    // A 200 body is passed on unchanged and may be null. A non-200 reply becomes
                    // an Error carrying the HTTP code and message, for example 404 with its reason
                    // text.
                    if (response.code() == 200) {
                        List<AllStatesList> listResponse = response.body();
                        callback.onSuccess(listResponse);
                    } else {
                        callback.onFailure(new Error(response.code(), response.message()));
                    }

                }
            });
        } else {
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_no_url)));
        }
    }

    /**
     * Reads the Configs section of the stored configuration. This is null until
     * getConfigurationData has saved a response. The client-config, content-language, menu,
     * network and resource-profile getters follow the same pattern.
     */
    @Override
    public Configs getAppConfigurations() {
        if (preferenceManager.getConfigurationData() != null)
            return preferenceManager.getConfigurationData().getConfigs();
        else
            return null;
    }

    /**
     * Returns the client-side section of the stored configuration, or null when none has been
     * stored yet.
     */
    @Override
    public ClientConfigs getClientConfigurations() {
        if (preferenceManager.getConfigurationData() != null)
            return preferenceManager.getConfigurationData().getClientConfigs();
        else
            return null;
    }

    /**
     * Downloads the tenant configuration, stores it and returns it as a JSONObject. It first
     * zeroes the request timestamp that getCountriesList writes after a fresh fetch, so new
     * configuration also makes the next country lookup use a zeroed timestamp. The timestamp reset
     * and the version choice happen before the connectivity check, so they take effect even when
     * offline.
     */
    @Override
    public void getConfigurationData(TenantBuildType tenantBuildType, final AppManagerCallback<JSONObject> callback) {
        preferenceManager.setConfigRequestTimeinMillis(0L);
        // Config API version depends on the tenant
        String version = null;
        // A null build type, or one not named in the switch, leaves version null, and null is
        // passed to getConfigurationInfo unchanged.
        if (tenantBuildType != null) {
            // Three groups of build types map to three version strings: the first group gets "v2",
            // the second "2" with no prefix, and the third "v3".
            switch (tenantBuildType) {
                case LYNKTELECOM_BETA:
                case LYNKTELECOM_UAT:
                case LYNKTELECOM_LIVE:
                case LYNKTELECOM_FUSION:
                    version = "v2";
                    break;
                case FRNDLYTV_BETA:
                case FRNDLYTV_BETA2:
                case FRNDLYTV_UAT:
                case FRNDLYTV_LIVE:
                    version = "2";
                    break;
                case VIUSASA_BETA:
                case VIUSASA_LIVE:
                case VIUSASA_MASTER:
                case VIUSASA_UAT:
                    version = "v3";
                    break;
            }
        }

        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // The client is reset before each configuration request, including each retry after a
        // session is regenerated.
        RestAdapter.getInstance(mContext).resetClient();
        Call<JsonObject> request  = RestAdapter.getInstance(mContext).getApiClient()
                .create(ApplicationAPI.class)
                .getConfigurationInfo(version);
        callMap.put("configuration" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("configuration" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                OttLog.error(TAG, "Config data: " + response.code());
                OttLog.error(TAG, "Config data : " + response.toString());
                callMap.remove("configuration" + call.toString());
                if (response.code() == 200) {

                    // DataHelper returns either an Error decoded from the body or a JSONObject.
                    // The branches below tell them apart with instanceof, and the cast at the
                    // onSuccess call relies on every non-Error result being a JSONObject.
                    Object configObj = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());

                    if (configObj instanceof Error) {
                        Error error = (Error) configObj;
                        // Session expired: regenerate it and retry
                        if (error.getCode() == 401) {
                            // The retry calls this whole method again with the same build type and
                            // callback, so the caller only sees the final result. If regeneration
                            // fails, its Error, such as code 1 or the timeout error, goes straight
                            // to the original callback.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    callback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo sessionInfo) {
                                    RestAdapter.getInstance(mContext).resetClient();
                                    getConfigurationData(tenantBuildType, callback);
                                }
                            });
                            return;
                        } else {
                            callback.onFailure(error);
                            return;
                        }
                    } else {
                        // The configuration is saved as the JSON string of the parsed object. This
                        // is what the synchronous getters above read back through
                        // getConfigurationData().
                        preferenceManager.setConfigurationData(configObj.toString());
                        OttLog.error(TAG, "Config Data : " + preferenceManager.toString());
                        callback.onSuccess((JSONObject) configObj);
                    }
                } else {
                    // HTTP failures other than 200 carry the raw response code and message.
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Content languages from the stored configuration, or null when no configuration has been
     * saved.
     */
    @Override
    public List<ContentLanguage> getContentLanguages() {
        if (preferenceManager.getConfigurationData() != null)
            return preferenceManager.getConfigurationData().getContentLanguages();
        else
            return null;
    }

    /**
     * Returns the country list from cache first. While ValidatorUtils reports the cache as
     * unexpired, the stored list is returned without a request, even if it is null. Once it has
     * expired and there is no connection, a non-empty stored list is still returned. Otherwise the
     * list is fetched, parsed, stored and its fetch time recorded.
     */
    @Override
    public void getCountriesList(final AppManagerCallback<List<Country>> callback) {

        // Freshness is judged from the timestamp set after the last successful fetch.
        // getConfigurationData zeroes that timestamp, which changes how this check sees the cache.
        if(!ValidatorUtils.isConfigRequestCacheExpired(mContext, preferenceManager)) {
            OttLog.error(TAG, "countrylist validity not expired ");
            callback.onSuccess(preferenceManager.getCountriesList());
            return;
        }else {
            // This offline fallback only applies to a non-empty list. An empty or missing list
            // falls through to the connectivity error below.
            if(!ValidatorUtils.hasInternet(mContext) && preferenceManager.getCountriesList() != null && preferenceManager.getCountriesList().size() > 0){
                callback.onSuccess(preferenceManager.getCountriesList());
                return;
            }
        }

        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        Call<JsonObject> request  = RestAdapter.getInstance(mContext).getApiClient()
                .create(ApplicationAPI.class)
                .getCountriesList();
        callMap.put("countries" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("countries" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("countries" + call.toString());
                if (response.code() == 200) {
                    // The countries endpoint returns an array, so the array variant of the parser
                    // is used. It yields either an Error or a JSONArray.
                    Object countryInfo = DataHelper.getInstance(mContext).getResponseArrayObject(response.body().toString());
                    if (countryInfo instanceof Error) {
                        Error error = (Error) countryInfo;
                        // A 401 inside a 200 body triggers session regeneration followed by a full
                        // repeat of this method, cache checks included, with the same callback.
                        if (error.getCode() == 401) {
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    callback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo sessionInfo) {
                                    RestAdapter.getInstance(mContext).resetClient();
                                    getCountriesList(callback);
                                }
                            });

                            return;
                        } else {
                            callback.onFailure(error);
                            return;
                        }
                    } else {
                        List<Country> countryList = DataHelper.getInstance(mContext).getDataFromArray( (JSONArray)countryInfo , Country.class);
                        preferenceManager.setCountriesList(countryList);
                        // The timestamp is only recorded after the list has been parsed and
                        // stored, so a failed or error response never refreshes the cache window.
                        Calendar c = Calendar.getInstance();
                        preferenceManager.setConfigRequestTimeinMillis(c.getTimeInMillis());
                        callback.onSuccess(countryList);
                    }
                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });

    }

    /**
     * Fetches the app's initial data from a URL the caller supplies and stores the body as JSON.
     * getAllStatesList and getMsisdnFromHeader later read their URLs from this stored data.
     */
    @Override
    public void getInitialInfo(String url, final AppManagerCallback<JsonObject> callback) {
        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // Unlike the other URL checks here, this one does not trim, so a whitespace-only URL is
        // still sent. A null or empty URL gets error_no_init_url.
        if(url != null && url.length() >= 1 ) {
            Call<JsonObject> request = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class)
                    .getInitialInfo(url);
            callMap.put("initialinfo" + request.toString(), request);
            request.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("initialinfo" + call.toString());
                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("initialinfo" + call.toString());
                    if (response.code() == 200) {
                        OttLog.error(TAG, "Initial data: " + response.code());
                        OttLog.error(TAG, "Initial data : " + response.toString());
                        // The Gson JsonObject is serialized back to a string for storage, and the
                        // same parsed body is passed to the callback.
                        preferenceManager.setAppInitialData(new Gson().toJson(response.body()));
                        OttLog.error(TAG, "Initial Data : " + preferenceManager.toString());
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure(new Error(response.code(), response.message()));
                    }

                }
            });
        } else {
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_no_init_url)));
        }
    }

    /**
     * Looks up location data for the given coordinates and IP through the dedicated location
     * client. There is no connectivity pre-check here, so offline requests come back through
     * onFailure as the timeout error. The body is converted to an org.json object, stored as a
     * string, and mapped to LocationInfo.
     */
    @Override
    public void getLocationInfo(String latitude, String longitude, String mCurrentIP, final AppManagerCallback<LocationInfo> callback) {

        Call<JsonObject> request = RestAdapter.getInstance(mContext).getLocationClient().create(ApplicationAPI.class)
                .getLocationInfo(latitude, longitude, mCurrentIP);
        callMap.put("location" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("location" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("location" + call.toString());
                if (response.code() == 200) {
                    JSONObject responseObj = null;
                    try {
                        // Converts Gson's JsonObject to org.json's JSONObject by round-tripping
                        // through a string, because both storage and the DataHelper mapping use
                        // the org.json type.
                        responseObj = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preferenceManager.setLocationInfo(responseObj.toString());

                    callback.onSuccess(DataHelper.getInstance(mContext).getDataFromJSONObject(responseObj, LocationInfo.class));

                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });

    }

    @Override
    public List<Menu> getMenuList() {
        if (preferenceManager.getConfigurationData() != null)
            return preferenceManager.getConfigurationData().getMenus();
        else
            return null;
    }

    /**
     * Asks the header-enrichment URL from the stored initial data for the subscriber number, using
     * the header client. On success it stores the number in preferences. The callback receives the
     * whole response body as a JSON string, not just the number.
     */
    @Override
    public void getMsisdnFromHeader(final AppManagerCallback<String> callback) {

        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        // The URL must come from earlier initial data and must be non-blank after trimming.
        // Otherwise the caller gets "Request url not available" without any request being sent.
        if(preferenceManager != null && preferenceManager.getAppInitialData() != null
                && preferenceManager.getAppInitialData().getHeaderEnrichmentUrl() != null
                && preferenceManager.getAppInitialData().getHeaderEnrichmentUrl().trim().length() > 0){

            String headerUrl = preferenceManager.getAppInitialData().getHeaderEnrichmentUrl();

            Call<JsonObject> request  = RestAdapter.getInstance(mContext).getHeaderClient()
                    .create(ApplicationAPI.class)
                    .getMsisdnFromHeaders(headerUrl);
            callMap.put("headerenrichment" + request.toString(), request);
            request.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("headerenrichment" + call.toString());
                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    OttLog.error(TAG, "Config data: " + response.code());
                    OttLog.error(TAG, "Config data : " + response.toString());
                    callMap.remove("headerenrichment" + call.toString());
                    String msisdn = null;
                    if (response.code() == 200) {
                        response.headers();
                        JSONObject jsonObj = null;
                        String resposne = "";
                        try {

                            jsonObj = new JSONObject(response.body().toString());
                            // "x-msisdn" takes precedence over "msisdn". A body holding both, such
                            // as {"x-msisdn":"A","msisdn":"B"}, yields "A".
                            if(jsonObj.has("x-msisdn")){
                                msisdn = jsonObj.getString("x-msisdn");
                            } else if(jsonObj.has("msisdn")){
                                msisdn = jsonObj.getString("msisdn");
                            }

                            resposne = jsonObj.toString();
                            OttLog.error("appManagerImpl","header from response message "+ resposne);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){}

                        // A 200 reply without either key is reported as a failure with
                        // API_REQUEST_FAILED, and nothing is stored.
                        if (msisdn != null) {
                            OttLog.error(TAG, "msisdn from header : " + msisdn);
                            preferenceManager.setMsisdnFromHeader(msisdn);
                            callback.onSuccess(resposne);
                        } else {
                            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, "Header not available"));
                        }
                    } else {
                        callback.onFailure(new Error(response.code(), response.message()));
                    }
                }
            });

        }else{
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, "Request url not available"));
        }
    }

    /**
     * Downloads the multilingual configuration from the URL held in the stored configuration's
     * configs, so getConfigurationData must have succeeded first. An Error decoded from the body,
     * 401 included, goes straight to the caller with no session retry.
     */
    @Override
    public void getMultilingualConfigJson(final AppManagerCallback<MultilingualConfigList> callback) {
        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        String url = "";
        if(preferenceManager != null && preferenceManager.getConfigurationData() != null
                && preferenceManager.getConfigurationData().getConfigs() != null
                && preferenceManager.getConfigurationData().getConfigs().getMultiLanguageJson() != null) {
            url = preferenceManager.getConfigurationData().getConfigs().getMultiLanguageJson();
        }

        // Missing or blank URLs give error_no_url without a request being sent.
        if(url != null && url.trim().length() >= 1) {
            Call<JsonObject> request = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class)
                    .getMultilingualConfigJson(url);
            callMap.put("multilingualconfigjson" + request.toString(), request);
            request.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("multilingualconfigjson" + call.toString());
                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("multilingualconfigjson" + call.toString());
                    if (response.code() == 200) {
                        Object responseObj = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());
                        if (responseObj instanceof Error) {
                            callback.onFailure((Error) responseObj);
                            return;
                        }
                        // The cast relies on the parser returning a JSONObject whenever it does
                        // not return an Error.
                        MultilingualConfigList multilingualConfigList = DataHelper.getInstance(mContext).getDataFromJSONObject((JSONObject) responseObj, MultilingualConfigList.class);
                        callback.onSuccess(multilingualConfigList);

                    } else {
                        callback.onFailure(new Error(response.code(), response.message()));
                    }

                }
            });
        } else {
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_no_url)));
        }
    }

    /**
     * Networks from the stored configuration, or null when none has been saved.
     */
    @Override
    public List<Networks> getNetworkList() {
        if (preferenceManager.getConfigurationData() != null)
            return preferenceManager.getConfigurationData().getNetworks();
        else
            return null;
    }

    /**
     * Fetches the remote-channel list. It maps the body's "data" array to RemoteChannel items and
     * the whole object to RemoteChannelResponse to get its template. It stores both before
     * returning the list.
     */
    @Override
    public void getRemoteChannelsList(final AppManagerCallback<List<RemoteChannel>> appManagerCallback) {

        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            appManagerCallback.onFailure(error);
            return;
        }
        Call<JsonObject> request  = RestAdapter.getInstance(mContext).getApiClient()
                .create(ApplicationAPI.class)
                .getRemoteChannels();
        callMap.put("remotechannellist" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("remotechannellist" + call.toString());
                appManagerCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("remotechannellist" + call.toString());
                if (response.code() == 200) {
                    JSONArray data = null;
                    JSONObject jsonResponse = null;
                    try {
                        // An Error decoded from the body ends the request here. The return inside
                        // try means nothing is stored in that case.
                        Object responseObject = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());
                        if (responseObject instanceof Error) {
                            appManagerCallback.onFailure((Error) responseObject);
                            return;
                        }
                        jsonResponse = (JSONObject) responseObject;

                        // The "data" key is optional. When it is absent, data stays null and is
                        // passed to the array mapper as null.
                        if(jsonResponse.has("data")){
                            data = jsonResponse.getJSONArray("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<RemoteChannel> remotechannellist = DataHelper.getInstance(mContext).getDataFromArray( data , RemoteChannel.class);

                    RemoteChannelResponse rcr = DataHelper.getInstance(mContext).getDataFromJSONObject(jsonResponse, RemoteChannelResponse.class);

                    // The list and the template are stored together, so later readers see both
                    // from the same response.
                    preferenceManager.setRemoteChannelList(remotechannellist);
                    preferenceManager.setRemoteChannelTemplate(rcr.getTemplate());

                    OttLog.error(TAG, "Remote Channels Template : " +rcr.getTemplate());
                    OttLog.error(TAG, "Remote Channels : " +preferenceManager.getRemoteChannelList());

                    appManagerCallback.onSuccess(remotechannellist);
                } else {
                    appManagerCallback.onFailure(new Error(response.code(), response.message()));
                }

            }
        });

    }

    /**
     * Resource profiles from the stored configuration, or null when none has been saved.
     */
    @Override
    public List<ResourceProfile> getResourceProfiles() {
        if (preferenceManager.getConfigurationData() != null)
            return preferenceManager.getConfigurationData().getResourceProfile();
        else
            return null;
    }

    /**
     * Fetches static content for one page id and stores it under the same preference as the
     * overload without a page id, so whichever response arrives last is the one kept. The request
     * is sent without a connectivity pre-check, and the callback receives the body mapped to
     * StaticContent.
     */
    @Override
    public void getStaticContent(final String pageId, final AppManagerCallback<StaticContent> callback) {
        Call<JsonObject> request = RestAdapter.getInstance(mContext).getApiClient().create(ApplicationAPI.class)
                .getStaticContent(pageId);
        // Both static-content overloads use the "staticContent" prefix. Their entries stay
        // distinct only through each call's toString() suffix.
        callMap.put("staticContent" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("staticContent" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("staticContent" + call.toString());
                if (response.code() == 200) {
                    JSONObject responseObj = null;
                    try {
                        responseObj = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preferenceManager.setStaticContent(responseObj.toString());

                    callback.onSuccess(DataHelper.getInstance(mContext).getDataFromJSONObject(responseObj, StaticContent.class));

                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });

    }

    /**
     * Requests the system-feature data named by featureName, stores the parsed JSON string and
     * returns the JSONObject. An Error from the body, 401 included, is passed to the caller
     * without regenerating the session.
     */
    @Override
    public void getSystemFeatures(String featureName, final AppManagerCallback<JSONObject> callback) {
        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        Call<JsonObject> request  = RestAdapter.getInstance(mContext).getApiClient()
                .create(ApplicationAPI.class)
                .getSystemFeatures(featureName);
        callMap.put("systemFeature" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("systemFeature" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("systemFeature" + call.toString());
                if (response.code() == 200) {
                    Object configObj = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());

                    if (configObj instanceof Error) {
                        Error error = (Error) configObj;
                        callback.onFailure(error);
                        return;
                    } else {
                        preferenceManager.setSystemFeaturesData(configObj.toString());
                        OttLog.error(TAG, "systemFeature Data : " + preferenceManager.toString());
                        callback.onSuccess((JSONObject) configObj);
                    }
                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Fetches the time-zone list as a JSON array and maps it to TimeZoneList items. It handles a
     * 401 the same way as getCountriesList, but it neither caches nor stores the result.
     */
    @Override
    public void getTimeZoneList(final AppManagerCallback<List<TimeZoneList>> callback) {

        if (!ValidatorUtils.hasInternet(mContext) ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        Call<JsonObject> request  = RestAdapter.getInstance(mContext).getApiClient()
                .create(ApplicationAPI.class)
                .getTimeZones();
        callMap.put("timezonelist" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("timezonelist" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("timezonelist" + call.toString());
                if (response.code() == 200) {
                    Object timeZoneInfo = DataHelper.getInstance(mContext).getResponseArrayObject(response.body().toString());
                    if (timeZoneInfo instanceof Error) {
                        Error error = (Error) timeZoneInfo;
                        // Regenerates the session, resets the client and calls this method again
                        // with the same callback, so the caller gets a single final result.
                        if (error.getCode() == 401) {
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    callback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo sessionInfo) {
                                    RestAdapter.getInstance(mContext).resetClient();
                                    getTimeZoneList(callback);
                                }
                            });

                            return;
                        } else {
                            callback.onFailure(error);
                            return;
                        }
                    } else {
                        // The cast is valid because the array parser returns a JSONArray whenever
                        // it does not return an Error.
                        List<TimeZoneList> timeZoneList = DataHelper.getInstance(mContext).getDataFromArray( (JSONArray)timeZoneInfo , TimeZoneList.class);
                        callback.onSuccess(timeZoneList);
                    }
                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });

    }
    /**
     * Same flow as the page-id overload but calls the endpoint without a page id. Its result also
     * overwrites the single stored static-content value.
     */
    @Override
    public void getStaticContent(final AppManagerCallback<StaticContent> callback) {
        Call<JsonObject> request = RestAdapter.getInstance(mContext).getApiClient().create(ApplicationAPI.class)
                .getStaticContent();
        callMap.put("staticContent" + request.toString(), request);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("staticContent" + call.toString());
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("staticContent" + call.toString());
                if (response.code() == 200) {
                    JSONObject responseObj = null;
                    try {
                        responseObj = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Storing happens before mapping, so preferences hold the raw JSON even if
                    // mapping to StaticContent yields nothing usable.
                    preferenceManager.setStaticContent(responseObj.toString());

                    callback.onSuccess(DataHelper.getInstance(mContext).getDataFromJSONObject(responseObj, StaticContent.class));

                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });

    }
}
