/*
 * Wraps the Kaltura OTT client for this library. Each public request method rebuilds the shared
 * Client, configures a request builder, attaches a completion object and queues the request on the
 * shared APIOkRequestsExecutor. The completion later routes the Response to a matching on...
 * method, which turns it into a boolean plus payload for the caller's callback. The endpoint comes
 * from the cached DMS response when it has params, or otherwise from a fixed default. The KS
 * stored in KsPreferenceKeys is attached by clientSetup but not by clientSetupForAnonymous.
 * hitApiDMSWithInner is the start-up path: it fetches DMS configuration through Retrofit, stores
 * it, initializes the player, then chains into user or anonymous login, and each login saves the
 * returned KS for later calls.
 */
package com.ralrirex.customlibrary.networking;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.ralrirex.CallBacks.SpecificAssetCallBack;
import com.ralrirex.CallBacks.VideoContentCallback;
import com.ralrirex.CallBacks.VideoViewCallback;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.networking.retrofit.ApiInterface;
import com.ralrirex.customlibrary.networking.retrofit.RequetConfig;
import com.ralrirex.customlibrary.ugc_viewing.callback.DMSCallBack;
import com.ralrirex.customlibrary.ugc_viewing.callback.HomechannelCallBack;
import com.ralrirex.customlibrary.ugc_viewing.callback.UgcVideoCallbacks;
import com.ralrirex.customlibrary.ugc_viewing.model.DTChannel;
import com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse.ResponseDmsModel;
import com.ralrirex.customlibrary.utils.AppUtils;
import com.ralrirex.customlibrary.utils.MediaTypeConstant;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;
import com.ralrirex.customlibrary.utils.UDID;
import com.ralrirex.customlibrary.utils.UploadedVideoCallack;
import com.ralrirex.customlibrary.utils.ksPreferenceKeys.KsPreferenceKeys;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaltura.client.APIOkRequestsExecutor;
import com.kaltura.client.Client;
import com.kaltura.client.Configuration;
import com.kaltura.client.RequestQueue;
import com.kaltura.client.enums.AssetReferenceType;
import com.kaltura.client.services.AssetService;
import com.kaltura.client.services.AssetStatisticsService;
import com.kaltura.client.services.OttUserService;
import com.kaltura.client.types.APIException;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.AssetStatisticsQuery;
import com.kaltura.client.types.ChannelFilter;
import com.kaltura.client.types.FilterPager;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.types.LoginResponse;
import com.kaltura.client.types.LoginSession;
import com.kaltura.client.types.SearchAssetFilter;
import com.kaltura.client.types.StringValue;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;
import com.kaltura.tvplayer.KalturaOttPlayer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class KsServices {

    /**
     * Replaced by clientSetup or clientSetupForAnonymous before every request, so each request is
     * built with the endpoint and KS stored at the moment it is queued.
     */
    private Client client;

    /**
     * Any Context, despite the name; used for preferences, string resources, the content resolver
     * and player initialization.
     */
    private final Context activity;

    /**
     * Set by getUploadedVideos and read later by onUploadedVideos; a second call made before the
     * first completes means the first result is delivered to the newer callback.
     */
    private UploadedVideoCallack videoCallack;

    /**
     * Recreated empty by each getSwagData call; the completion adds to whatever list the field
     * holds when it runs, so overlapping calls share one list.
     */
    private List<Response<ListResponse<Asset>>> responseList;

    /**
     * Builds the client immediately, so the cached DMS response and stored KS are read through the
     * given context during construction.
     */
    public KsServices(Context context) {
        activity = context;
        clientSetup();
    }

    /**
     * Reads the cached DMS response, points a new client at its JSON gateway with a 30-second
     * connect timeout, and attaches the stored anonymous KS. After a user login that same
     * preference holds the user's KS, because onUserLogin writes it there.
     */
    public void clientSetup() {

        ResponseDmsModel responseDmsModel = AppUtils.INSTANCE.callpreference(activity);
        Configuration conf = new Configuration();
        conf.setConnectTimeout(30000);
        if (responseDmsModel != null && responseDmsModel.getParams() != null) {
            conf.setEndpoint(responseDmsModel.getParams().getGateways().getJsonGW());
        } else {
            conf.setEndpoint("https://rest-as.ott.kaltura.com/api_v3/service/");
        }
        client = new Client(conf);
        client.setKs(new KsPreferenceKeys(activity).getAnonymousks());

    }

    /**
     * Performs the same endpoint setup as clientSetup but leaves the KS unset; the DMS and login
     * calls use it because they create a session rather than rely on a stored one.
     */
    public void clientSetupForAnonymous() {

        ResponseDmsModel responseDmsModel = AppUtils.INSTANCE.callpreference(activity);
        Configuration conf = new Configuration();
        conf.setConnectTimeout(30000);
        if (responseDmsModel != null && responseDmsModel.getParams() != null) {
            conf.setEndpoint(responseDmsModel.getParams().getGateways().getJsonGW());
        } else {
            conf.setEndpoint("https://rest-as.ott.kaltura.com/api_v3/service/");
        }

        client = new Client(conf);

    }

    /**
     * Returns the shared executor from APIOkRequestsExecutor with logging turned on; each call
     * site queues exactly one built request on it.
     */
    private RequestQueue getRequestQueue() {
        RequestQueue requestQueue = APIOkRequestsExecutor.getExecutor();
        requestQueue.enableLogs(true);
        return requestQueue;
    }

    /**
     * Looks up one media asset by id with the stored KS; the result reaches
     * onSpecificAssetComplete through SpecificAssetCompletion.
     */
    public void callSpecificAsset(String assetId, final SpecificAssetCallBack specificAssetCallBack) {

        clientSetup();


        AssetService.GetAssetBuilder assetBuilder = AssetService.get(assetId,
                AssetReferenceType.MEDIA).setCompletion(new SpecificAssetCompletion(specificAssetCallBack));
        getRequestQueue().queue(assetBuilder.build(client));


    }

    /**
     * Reports true with the asset only when the request succeeded and returned a non-null result;
     * otherwise the callback gets false along with response.results, which can be null.
     */
    static void onSpecificAssetComplete(SpecificAssetCallBack specificAssetCallBack, Response<Asset> response) {

        if (response.isSuccess()) {
            if (response.results != null) {
                specificAssetCallBack.getAsset(true, response.results);

            } else {
                specificAssetCallBack.getAsset(false, response.results);
            }
        } else {
            specificAssetCallBack.getAsset(false, response.results);
        }
    }

    /**
     * UGC FLOW CALLS
     */

    public void callUserLogin(Context mContext, String token, String subscriberId, DMSCallBack dmsCallBack) {
        // Logs a subscriber in by token without a KS and sends the device id from UDID; the
        // response reaches onUserLogin through LoginCompletion.
        clientSetupForAnonymous();
        UDID udid = new UDID();
        String uid = udid.getDeveiceId(mContext.getContentResolver());
        // The token is sent wrapped in double quotes, so a token abc goes out as "abc".
        String ottToken = "\"" + token + "\"";
        Map<String, StringValue> map = new Hashtable<String, StringValue>();
        StringValue stringValue = new StringValue();
        stringValue.setValue("");
        map.put("", stringValue);
        // The first argument, 487, is the same value sent as partnerId in the DMS request;
        // subscriberId and the quoted token follow it.
        OttUserService.LoginOttUserBuilder loginOttUserBuilder = OttUserService.login(487, subscriberId, ottToken, map, uid);
        loginOttUserBuilder.setCompletion(new LoginCompletion(KsServices.this, mContext, dmsCallBack));
        getRequestQueue().queue(loginOttUserBuilder.build(client));
    }

    /**
     * An empty response or any error reports false. On success, the whole LoginResponse is saved
     * as JSON under USER_DETAILS, its session KS overwrites the stored anonymous KS, and the
     * logged-in flag is set. These writes happen before configuration(true), so requests issued
     * from that callback already use the user's KS.
     */
    void onUserLogin(Context mContext, DMSCallBack dmsCallBack, Response<LoginResponse> response) {
        if (response.isEmpty()) {
            dmsCallBack.configuration(false);
        } else if (response.isSuccess()) {
            response.results.getUser().getUsername();
            Gson gson = new Gson();
            SharedPrefHelper.getInstance(mContext).setString("USER_DETAILS", gson.toJson(response.results));
            new KsPreferenceKeys(activity).setAnonymousks(response.results.getLoginSession().getKs());
            new KsPreferenceKeys(activity).setUserLoggedIn(true);
            dmsCallBack.configuration(true);
        } else {
            APIException error = response.error;
            dmsCallBack.configuration(false);
        }
    }

    /**
     * Queues the anonymous login from a new background thread. The Handler is created on the
     * calling thread, so that thread needs a Looper; onAnonymousLogin posts the outcome back to
     * it.
     */
    public void callanonymousLoginWithKs(final DMSCallBack dmsCallBack, String udid) {
        clientSetupForAnonymous();
        final Handler handler = new Handler();
        Runnable runnable = () -> {
            Map<String, StringValue> userDataMap = new Hashtable<>();
            OttUserService.AnonymousLoginOttUserBuilder anonymousLoginOttUserBuilder =
                    OttUserService.anonymousLogin(487, udid)
                            .setCompletion(new AnonymousLoginCompletion(KsServices.this, handler, dmsCallBack));

            getRequestQueue().queue(anonymousLoginOttUserBuilder.build(client));
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * The outcome is handled on the handler's thread; only a non-empty successful response stores
     * its KS as the anonymous KS and reports true, and every other case reports false.
     */
    void onAnonymousLogin(Handler handler, DMSCallBack dmsCallBack, Response<LoginSession> response) {
        handler.post(() -> {
            if (response.isEmpty()) {
                dmsCallBack.configuration(false);
            } else if (response.isSuccess()) {
                new KsPreferenceKeys(activity).setAnonymousks(response.results.getKs());
                dmsCallBack.configuration(true);
            } else {
                dmsCallBack.configuration(false);
            }
        });

    }

    public void getAllViews(String assetId, final VideoViewCallback videoViewListener) {

        // Queries view statistics for one media asset. Both date bounds are zero with
        // greater-or-equal filters, so any start or end value of zero or more passes.
        clientSetup();
        Long startDate = 0L;
        Long endDate = 0L;
        AssetStatisticsQuery statisticsQuery = new AssetStatisticsQuery();
        statisticsQuery.setAssetIdIn(assetId);
        statisticsQuery.assetTypeEqual("media");
        statisticsQuery.setEndDateGreaterThanOrEqual(endDate);
        statisticsQuery.setStartDateGreaterThanOrEqual(startDate);
        AssetStatisticsService.QueryAssetStatisticsBuilder queryAssetStatisticsBuilder = AssetStatisticsService.query(statisticsQuery)
                .setCompletion(new VideoViewCompletion(videoViewListener));
        getRequestQueue().queue(queryAssetStatisticsBuilder.build(client));


    }

    /**
     * Takes a raw Response and casts results to ListResponse; the result is assumed non-null on
     * success. It reports TRUE only when the request succeeded and the total count is above zero.
     */
    static void onAllViews(VideoViewCallback videoViewListener, Response response) {

        if (response.isSuccess()) {

            if (((ListResponse) response.results).getTotalCount() > 0) {

                videoViewListener.getvideoview(Boolean.TRUE, response);
            } else {
                videoViewListener.getvideoview(Boolean.FALSE, response);
            }

        } else {
            videoViewListener.getvideoview(Boolean.FALSE, response);
        }

    }


    /* Creator Profile*/

    public void getUploadedVideos(UploadedVideoCallack videoCallback) {
        // Stored so that onUploadedVideos, which only receives the response, can reach this
        // callback.
        videoCallack = videoCallback;

        clientSetup();

        // Orders results by name ascending and restricts them to the UGC video type id from
        // MediaTypeConstant, filtered by the KSQL that AppUtils builds; only the first page of up
        // to 50 assets is requested.
        SearchAssetFilter searchAssetFilter = new SearchAssetFilter();
        searchAssetFilter.orderBy("NAME_ASC");
        searchAssetFilter.getDynamicOrderBy();
        searchAssetFilter.setTypeIn(String.valueOf(MediaTypeConstant.getUGCVideo(activity)));
        searchAssetFilter.setKSql(AppUtils.KSQLforUploadedVideos(activity));
        FilterPager filterPager = new FilterPager();
        filterPager.setPageIndex(1);
        filterPager.setPageSize(50);

        AssetService.ListAssetBuilder listAssetBuilder = AssetService.list(searchAssetFilter, filterPager)
                .setCompletion(new UploadedVideosCompletion(this));
        getRequestQueue().queue(listAssetBuilder.build(client));


    }

    /**
     * On failure with an error object, the error's code and message go to the callback together
     * with FALSE and the response.
     */
    void onUploadedVideos(Response<ListResponse<Asset>> response) {
        if (response.isSuccess()) {
            if (response.results.getTotalCount() > 0) {
                videoCallack.getvideolistDetailId(Boolean.TRUE, "", "", response);
            } else {
                videoCallack.getvideolistDetailId(Boolean.TRUE, "", "", response);
            }
        } else if (response.error != null) {
            videoCallack.getvideolistDetailId(Boolean.FALSE, response.error.getCode(), response.error.getMessage(), response);
        }
    }

    public void getContentofRelatedVideos(String mContentId, VideoContentCallback videoContentListener) {

        // Lists UGC videos that match the KSQL AppUtils builds from the content id, sorted by
        // name, fetching only the first page of up to 50.
        clientSetup();

        String testSql = AppUtils.KSQLforVideoContents(mContentId);


        SearchAssetFilter searchAssetFilter = new SearchAssetFilter();
        searchAssetFilter.setOrderBy("NAME_ASC");
        searchAssetFilter.setKSql(testSql);
        searchAssetFilter.setTypeIn(String.valueOf(MediaTypeConstant.getUGCVideo(activity)));
        FilterPager filterPager = new FilterPager();
        filterPager.setPageIndex(1);
        filterPager.setPageSize(50);

        AssetService.ListAssetBuilder listAssetBuilder = AssetService.list(searchAssetFilter, filterPager)
                .setCompletion(new VideoContentCompletion(videoContentListener));
        getRequestQueue().queue(listAssetBuilder.build(client));


    }

    /**
     * Reports TRUE only for a successful response with a positive total count; empty and failed
     * results both give FALSE, still with the response attached.
     */
    static void onRelatedVideos(VideoContentCallback videoContentListener, Response<ListResponse<Asset>> response) {

        if (response.isSuccess()) {
            if (response.results.getTotalCount() > 0) {

                videoContentListener.getvideolistdetail(Boolean.TRUE, response);
            } else {
                videoContentListener.getvideolistdetail(Boolean.FALSE, response);

            }

        } else {
            videoContentListener.getvideolistdetail(Boolean.FALSE, response);
        }

    }

    //creator call
    public void getCreator(Context mContext, String mCreatorId, UgcVideoCallbacks ugcVideoCallbacks) {
        // Finds the creator asset whose SeriesId is UGC_ followed by the creator id, for example
        // id 42 gives SeriesId='UGC_42', within the creator media type and limited to one result.
        clientSetup();

        SearchAssetFilter searchMediaFilter = new SearchAssetFilter();
        searchMediaFilter.setKSql("SeriesId='" + "UGC_" + mCreatorId + "'");
        searchMediaFilter.setTypeIn(MediaTypeConstant.getUGCCreator(mContext) + "");
        searchMediaFilter.orderBy("NAME_ASC");
        FilterPager pagingAndRelatedFilter = new FilterPager();
        pagingAndRelatedFilter.setPageIndex(1);
        pagingAndRelatedFilter.setPageSize(1);

        AssetService.ListAssetBuilder listAssetBuilder = AssetService.list(searchMediaFilter, pagingAndRelatedFilter)
                .setCompletion(new UgcCreatorCompletion(ugcVideoCallbacks));
        getRequestQueue().queue(listAssetBuilder.build(client));

    }

    /**
     * Reports true only when the request succeeded and at least one asset matched; otherwise
     * false, with the response passed either way.
     */
    static void onCreator(UgcVideoCallbacks ugcVideoCallbacks, Response<ListResponse<Asset>> response) {
        if (response.isSuccess()) {
            if (response.results.getTotalCount() > 0) {
                ugcVideoCallbacks.getUgcAsset(true, response);
            } else {
                ugcVideoCallbacks.getUgcAsset(false, response);
            }
        } else {
            ugcVideoCallbacks.getUgcAsset(false, response);
        }
    }


    public void getSwagData(long channelId, List<DTChannel> baseDataList, int MAX_TOPS, int statingPos, HomechannelCallBack homechannelCallBack) {

        // Fetches one page of 40 assets from a channel, using statingPos directly as the page
        // index.
        clientSetup();

        responseList = new ArrayList<>();

        ChannelFilter channelFilter = new ChannelFilter();
        // The long channel id is narrowed to int, so ids above Integer.MAX_VALUE wrap to a
        // different value.
        channelFilter.setIdEqual((int) channelId);
        FilterPager pagingAndRelatedFilter = new FilterPager();
        pagingAndRelatedFilter.setPageIndex(statingPos);
        pagingAndRelatedFilter.setPageSize(40);


        AssetService.ListAssetBuilder listAssetBuilder = AssetService.list(channelFilter,
                pagingAndRelatedFilter).setCompletion(new OnCompletion<Response<ListResponse<Asset>>>() {
            @Override
            public void onComplete(Response<ListResponse<Asset>> response) {
                // Reports true with the accumulated list and the caller's baseDataList only when
                // the page holds at least one asset. A null result, null objects or an empty page
                // each report false with nulls.
                if (response.isSuccess()) {
                    if (response.results != null) {
                        if (response.results.getObjects() != null) {
                            if (response.results.getObjects().size() > 0) {

                                responseList.add(response);
                                homechannelCallBack.response(true, responseList, baseDataList);

                            } else {
                                homechannelCallBack.response(false, null, null);
                            }
                        } else {
                            homechannelCallBack.response(false, null, null);
                        }
                    } else {
                        homechannelCallBack.response(false, null, null);
                    }
                } else if (response.error != null) {
                    String errorCode = response.error.getCode();
                    if (errorCode.equalsIgnoreCase("500016")) {
                    } else {
                        homechannelCallBack.response(false, null, null);
                    }

                } else {
                    homechannelCallBack.response(false, null, null);
                }
            }
        });
        getRequestQueue().queue(listAssetBuilder.build(client));

    }

/*This function is used to get the DMS configuration and Login/anonymousLogin*/

    public void hitApiDMSWithInner(DMSCallBack dmsCallBack, boolean isUserLoggedIn, String dishToken, Integer ottSubscriberId) {
        // Serves as the start-up entry point. The client is rebuilt without a KS, and the device's
        // ANDROID_ID serves as the udid for both the DMS body and a later anonymous login.
        clientSetupForAnonymous();
        String udid = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // RequetConfig supplies the Retrofit client, and the DMS body is a JSON object of fixed
        // identifying properties plus this udid.
        ApiInterface apiInterface = RequetConfig.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("apiVersion", "1.0.1");
        jsonObject.addProperty("applicationName", "com.kaltura.dishtv.app");
        jsonObject.addProperty("clientVersion", "1.0.2");
        jsonObject.addProperty("platform", "android");
        jsonObject.addProperty("udid", udid);
        jsonObject.addProperty("tag", "");
        jsonObject.addProperty("partnerId", "487");

        Call<ResponseDmsModel> call = apiInterface.getDMS(jsonObject);

        call.enqueue(new Callback<ResponseDmsModel>() {
            @Override
            public void onResponse(Call<ResponseDmsModel> call, retrofit2.Response<ResponseDmsModel> response) {
                // Retrofit gives a null body for non-2xx replies, which ends the flow with false
                // and skips both logins.
                ResponseDmsModel dmsResponse = response.body();
                if (dmsResponse == null) {
                    dmsCallBack.configuration(false);
                    return;
                }
                SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(activity);
                Gson gson = new Gson();
                // The raw response and its save time in epoch milliseconds are written to
                // preferences before any login runs.
                sharedPrefHelper.setString("DMS_Response", gson.toJson(dmsResponse));

                sharedPrefHelper.setString("DMS_Date", System.currentTimeMillis() + "");
                // The JSON gateway plus the api_v3 suffix resource becomes the stored Phoenix URL,
                // which is read back to initialize the player with 487.
                StringBuilder urlBuilder = new StringBuilder(response.body().getParams().getGateways().getJsonGW());
                urlBuilder.append(activity.getString(R.string.suffix_api_v3));
                new KsPreferenceKeys(activity).setKalturaPhoenixUrl(urlBuilder.toString());
                Log.e("URL_SETUP ", new KsPreferenceKeys(activity).getKalturaPhoenixUrl());
                KalturaOttPlayer.initialize(activity, 487, new KsPreferenceKeys(activity).getKalturaPhoenixUrl());
                // Each login path reports its own outcome through the same dmsCallBack; a null
                // ottSubscriberId reaches callUserLogin as the text "null" via String.valueOf.
                if (isUserLoggedIn) {
                    callUserLogin(activity, dishToken, String.valueOf(ottSubscriberId), dmsCallBack);
                } else {
                    callanonymousLoginWithKs(dmsCallBack, udid);
                }
            }

            @Override
            public void onFailure(Call<ResponseDmsModel> call, Throwable t) {
                // Network or conversion failures report false, and no login is attempted.
                dmsCallBack.configuration(false);
            }
        });
    }


}
