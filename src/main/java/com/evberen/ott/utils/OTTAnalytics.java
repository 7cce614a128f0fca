/*
 * Connects a video player to an analytics plugin, holding the plugin, a shared StateMachine, the
 * SDK handle, a context and an init flag in static fields that all instances share. initClient,
 * called directly, through AnalyticsInitialization.initAnalytics or on demand, gets the SDK,
 * builds the plugin from the state machine, client id and current session id, and lets the
 * callback set the flag. setContentInfoMetadata builds a tag map from SDK preferences and the
 * content arguments and hands it to the plugin, calling initClient first when the plugin is
 * missing or has not reported success. Playback, seek and ad methods reach the state machine only
 * after getPlayStateMachine has created it, and do nothing once releaseStateMachine clears it.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.util.Log;

import com.evberen.analytics.plugin.impl.AndroidImplFactory;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.analytics.plugin.intf.InitCallBack;
import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.plugin.vplayer.events.ContextKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class OTTAnalytics {

   public static final String CA_EXO_PLAYER = "ExoPlayer";
   public static final String CA_EXO_PLAYER_VERSION = "2.0.2";
   public static final String CA_MOBILE = "AndroidMobile";
    private static OTTAnalytics mInstance;
    /**
     * Set only by the InitCallBack results and cleared by deInitClient; while false, each metadata
     * call runs initClient again, including while an earlier init has not yet reported.
     */
    private static boolean initialized = false;
    /**
     * Created lazily by getPlayStateMachine; while null, every event forwarder below is a no-op.
     */
    private static StateMachine mStateMachine;
    /**
     * Static, so the constructor, initAnalytics and deInitClient all overwrite the one value every
     * instance reads.
     */
    private static Context mContext;
    private Object playerObject;
    boolean isbufferStarted = false;

    private static final String TAG = "OTTAnalytics";
    private static final boolean DEBUG = false;
    /**
     * Replaced on each initClient call; handleSessionInit and deInitClient skip it when null.
     */
    private static VideoAnalyticsPlugin<String, String> _myYPlugin;

    /**
     * Assigns the shared static context, so the most recently constructed instance decides the
     * context for all of them.
     */
    public OTTAnalytics(Context context) {
        this.mContext = context;
    }

    /**
     * Set by initClient or lazily by createTags, and cleared by deInitClient.
     */
    private static OttSDK ottSdk;

    public static class AnalyticsInitialization{

        /**
         * Only exceptions thrown synchronously by initClient are caught here; they are logged and
         * swallowed, leaving initialized unchanged.
         */
        public static void initAnalytics(Context context){
            try {
                mContext = context;
                OTTAnalytics.initClient(context, new InitCallBack() {
                    @Override
                    public void onSuccess() {
                        initialized = true;
                    }

                    @Override
                    public void onError(String error) {
                        initialized = false;
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Failed to initialize LivePass");
                e.printStackTrace();
            }
        }
    }

    /**
     * The plugin is shut down before its reference is dropped; the state machine is left alone,
     * and later metadata calls return early until a context is stored again.
     */
    public static void deInitClient() {
        if (_myYPlugin != null) {
            _myYPlugin.deInitClient();
        }
        _myYPlugin = null;
        initialized = false;
        mContext = null;
        ottSdk = null;
    }

    public static StateMachine getPlayStateMachine() {

        if (null == mStateMachine) {
            mStateMachine = StateMachine.instance();
        }
        return mStateMachine;
    }

    public static void initClient(final Context context, final InitCallBack initCallBack) {
        // Reuses the existing SDK singleton and creates a mobile instance only when none exists.
        ottSdk = OttSDK.getInstance();
        if (ottSdk == null){
            ottSdk = OttSDK.getNewInstance(context, Device.MOBILE);
        }
        CustomLog.e(TAG, "analytics initclient getsessioinid : "+ ottSdk.getPreferenceManager().getSessionId() + " true");
        // The session id is read once here, so the plugin keeps that value until initClient runs
        // again.
        _myYPlugin = AndroidImplFactory.initSDK(context, getPlayStateMachine(), true, UiUtils.getPlayerAnalyticsClientId(context), ottSdk.getPreferenceManager().getSessionId(), initCallBack);
    }

    private static void initInternalAnalyticsMetaData(final Map<String, String> tags) {
        // With no context, neither initClient nor the SDK fallback in createTags can work, so the
        // whole call is skipped.
        if (mContext == null) return;

        StateMachine stateMachine = getPlayStateMachine();

        stateMachine.setPlayerName(CA_EXO_PLAYER);
        stateMachine.setPlayerVersion(CA_EXO_PLAYER_VERSION);

        // Re-initialises when the plugin is absent or the flag is false, which also covers an init
        // whose callback has not fired yet.
        if (_myYPlugin == null || (!initialized)) {
            initClient(mContext, new InitCallBack() {
                @Override
                public void onSuccess() {
                    initialized = true;
                }

                @Override
                public void onError(String error) {
                    initialized = false;
                }
            });
        }

        // createTags returns null only when both the SDK and the context are null.
        if (tags != null) {
            _myYPlugin.setupMetaData(tags);
        }

    }


    /**
     * Exceptions from the plugin's session init are logged and swallowed, so the caller never sees
     * them.
     */
    public void createSession() {
        try {
            handleSessionInit();
        } catch (Exception e) {
            Log.d("DEBUG", " OTTAnalytics createsession " + e.toString());
            e.printStackTrace();
        }
    }


    public void setPlayerStateforAd(StateMachine.PlayerState playerState) {
        if (mStateMachine != null) {
            mStateMachine.updatePlayerstate(playerState);
        }
    }

    public void handleAdStart(String adId) {
        if (mStateMachine != null) {
            mStateMachine.setPlayerState(StateMachine.PlayerState.ADPLAYING);
            // Matching is exact and case-sensitive: preroll maps to "0", midroll to "1" and
            // postroll to "3"; any other id leaves the state at ADPLAYING with no ad-start call.
            switch (adId) {
                case "preroll":
                    mStateMachine.handleAdStart("0");

                    break;
                case "midroll":
                    mStateMachine.handleAdStart("1");
                    break;
                case "postroll":
                    mStateMachine.handleAdStart("3");
                    break;

            }
        }

    }

    public void handlePlayEnd() {
        if (mStateMachine != null) {
            mStateMachine.handlePlayEnd();
        }
    }

    public void handlePlayEndedByUser() {
        if (mStateMachine != null) {
            mStateMachine.handlePlayEndedByUser();
        }
    }


    /**
     * Always returns "none", whatever the session holds.
     */
    public String getSessionTagsEmpty() {
        return "none";
    }

    /**
     * The next getPlayStateMachine call fetches StateMachine.instance() again.
     */
    public static void releaseStateMachine() {
        mStateMachine = null;
    }

    public void handleAdEnd(String adId) {
        if (mStateMachine != null) {
            mStateMachine.handleAdEnd(adId);
        }
    }

    public void handleAdEndedByUser(String adId) {
        if (mStateMachine != null) {
            mStateMachine.handleAdEndedByUser(adId);
        }
    }

    public void handleAdSkipped(String adId) {
        if (mStateMachine != null) {
            mStateMachine.handleAdSkip(adId);
        }
    }

    public void setSeekStartDuration(long seekTimeInMillis) {
        if (mStateMachine != null) {
            mStateMachine.setSeekStartDuration(seekTimeInMillis);
        }
    }

    public void setSeekEndDuration(long seekTimeInMillis) {
        if (mStateMachine != null) {
            mStateMachine.setSeekEndDuration(seekTimeInMillis);
        }
    }

    /**
     * Only the state changes here; seek start and end times are passed through the two setters
     * above.
     */
    public void handleSeek() {
        if (mStateMachine != null) {
            mStateMachine.setPlayerState(StateMachine.PlayerState.SEEK);
        }
    }

    public void handleSessionInit() {
        if (_myYPlugin != null) {
            _myYPlugin.handleSessionInit();
        }
    }

    /**
     * The arguments reach createTags in a different order, with contentId first and mediaUrl
     * third.
     */
    public void setContentInfoMetadata(String mediaUrl, String pageFrom, String contentId, String sourceId , String isChatOpen, String autoPlay) {
        initInternalAnalyticsMetaData(createTags(contentId, pageFrom, mediaUrl, sourceId, isChatOpen, autoPlay));


    }

    private Map<String, String> createTags(String contentId, String pageFrom, String mediaUrl, String sourceId, String isChatOpen, String autoPlay) {
        Map<String, String> analyticsTags = new HashMap<String, String>();

        // Location and IP tags default to "-1" when the SDK has no IP info or a field is null or
        // empty.
        String clientIP = "-1";
        String country = "-1";
        String city = "-1";
        String state = "-1";

        // The SDK can be null before initClient or after deInitClient; it is created here from the
        // context, otherwise no tags are built.
        if(ottSdk == null){
            if(mContext != null){
                ottSdk = OttSDK.getNewInstance(mContext, Device.MOBILE);
            }else {
                return null;
            }
        }

        PreferenceManager preferenceManager = ottSdk.getPreferenceManager();
        if(preferenceManager.getIpInfo() != null){
            // Each field is used only when non-null and non-empty, for example an empty region
            // gives state "-1".
            clientIP = preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().length()>0 ?
                    preferenceManager.getIpInfo().getTrueIP() : "-1";
            country = preferenceManager.getIpInfo().getCountry() != null && preferenceManager.getIpInfo().getCountry().length() > 0 ?
                    preferenceManager.getIpInfo().getCountry() : "-1";
            city =  preferenceManager.getIpInfo().getCity() != null && preferenceManager.getIpInfo().getCity().length() > 0 ?
                    preferenceManager.getIpInfo().getCity() : "-1";
            state = preferenceManager.getIpInfo().getRegion() != null && preferenceManager.getIpInfo().getRegion().length() > 0 ?
                    preferenceManager.getIpInfo().getRegion() : "-1";

        }



        analyticsTags.put(ContextKeys.ANALYTICS_ID.getParamKey(), UiUtils.getPlayerAnalyticsClientId(mContext));

        analyticsTags.put(ContextKeys.METADATA_ID.getParamKey(), contentId);

        analyticsTags.put(ContextKeys.SESSION_KEY.getParamKey(), preferenceManager.getSessionId());

        analyticsTags.put(ContextKeys.SEASON_NUMBER.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.SUB_CATEGORY.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.CHANNEL_ID.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.EPISODE_NUMBER.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.PARTNER_ID.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.PARTNER_NAME.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.CONTENT_TYPE.getParamKey(), "-1");


        // Defaults to "-1" and is overwritten below when a logged-in user exists.
        analyticsTags.put(ContextKeys.USER_ID.getParamKey(), "-1");
        analyticsTags.put(ContextKeys.PROGRAM_ID.getParamKey(), "-1");

        analyticsTags.put(ContextKeys.NAVIGATION_FROM.getParamKey(),pageFrom);
        analyticsTags.put(ContextKeys.VENDOR_ID.getParamKey(),preferenceManager.getTenantCode());
        // The IS_SUBSCRIBED tag is filled from the isChatOpen argument, and ATTRIBUTE1 from
        // sourceId.
        analyticsTags.put(ContextKeys.IS_SUBSCRIBED.getParamKey(), isChatOpen);
        analyticsTags.put(ContextKeys.ATTRIBUTE1.getParamKey(),sourceId);

        analyticsTags.put(ContextKeys.BOX_ID.getParamKey(), preferenceManager.getDeviceUniqueId());


        if (preferenceManager.getLoggedUser() != null){
            // Concatenating with an empty string turns the ids into strings whatever their type.
            analyticsTags.put(ContextKeys.USER_ID.getParamKey(), ""+preferenceManager.getLoggedUser().getUserId());
            analyticsTags.put(ContextKeys.PROFILE_ID.getParamKey(), ""+preferenceManager.getLoggedUser().getProfileId());
        }

        analyticsTags.put(ContextKeys.DEVICE_TYPE.getParamKey(), "mobileapp");
        analyticsTags.put(ContextKeys.DEVICE_CLIENT.getParamKey(),"android");

        analyticsTags.put(ContextKeys.AUTO_PLAY.getParamKey(),autoPlay);
        // The CDN label is computed from the full URL before the query string is removed below, so
        // a key that appears only in the query still counts.
        analyticsTags.put(ContextKeys.CONTENT_DELIVERY_NETWORK.getParamKey(), getCDNName(mediaUrl));
        analyticsTags.put(ContextKeys.INTERNET_PROVIDER.getParamKey(),"-1");
        analyticsTags.put(ContextKeys.CLIENT_IP.getParamKey(),clientIP);

        analyticsTags.put(ContextKeys.PRODUCT_NAME.getParamKey(), preferenceManager.getTenantCode());

        // drop the query string from the stream url
        String[] vidUrl = mediaUrl.split(Pattern.quote("?"));
        if(vidUrl.length>1){
            mediaUrl= vidUrl[0];
        }

        // An empty URL, or one that starts with "?" and so has an empty first part, is reported as
        // "-1".
        if(mediaUrl.equalsIgnoreCase("")){
            analyticsTags.put(ContextKeys.STREAM_URL.getParamKey(),"-1");
        }else {
            analyticsTags.put(ContextKeys.STREAM_URL.getParamKey(), mediaUrl);
        }

        analyticsTags.put(ContextKeys.AD_TYPE.getParamKey(),"-1");

        analyticsTags.put(ContextKeys.COUNTRY.getParamKey(),country);
        analyticsTags.put(ContextKeys.CITY.getParamKey(),city);
        analyticsTags.put(ContextKeys.STATE.getParamKey(),state);
        // Carries the numeric value of Device.MOBILE, the same for every phone; the per-device id
        // goes in BOX_ID above.
        analyticsTags.put(ContextKeys.DEVICE_ID.getParamKey(), String.valueOf(Device.MOBILE.getValue()));

        return analyticsTags;

    }


    /**
     * Substring test in the listed order, so the first key found wins; null or no match gives
     * "others".
     */
    public String getCDNName(String mediaUrl) {
        if (mediaUrl == null) {
            return "others";
        }

        if (mediaUrl.contains("akamai")) {
            return "akamai";
        }
        else if (mediaUrl.contains("lime")) {
            return "limelight";
        }
        else if (mediaUrl.contains("bitgravity")) {
            return "bitgravity";
        }
        else {
            return "others";
        }
    }

    /**
     * Case-insensitive mapping of known type strings to category labels; any other type is
     * returned unchanged.
     */
    public String getAnalyticType(String type) {
        if(type.equalsIgnoreCase("vod")){
            return "catchup";
        }
        else if(type.equalsIgnoreCase("yuppflix")){
            return "movie";
        }
        else if(type.equalsIgnoreCase("yupptvshows")){
            return "show";
        }
        else if(type.equalsIgnoreCase("nw-video")){
            return "bazaar";
        }else {
            return type;
        }
    }



    /**
     * Substring checks in order, so "a.mp4/b.m3u8" gives HLS because .m3u8 is tested before .mp4;
     * null or no match gives "others".
     */
    public String getStreamProtocol(String mediaUrl) {
        if (mediaUrl == null) {
            return "others";
        }

        if (mediaUrl.contains(".f4m")) {
            return "HDS";
        }
        else if (mediaUrl.contains(".m3u8")) {
            return "HLS";
        }
        else if (mediaUrl.contains(".mp4")) {
            return "HTTP";
        }
        else if (mediaUrl.contains(".mpd")) {
            return "MPEGDASH";
        } else {
            return "others";
        }
    }

}
