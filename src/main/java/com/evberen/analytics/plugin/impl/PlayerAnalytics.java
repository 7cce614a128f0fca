/*
 * Collects video-player analytics for one player: it turns each playback and ad callback into a
 * tagged event map and passes it through the shared EventQueueManager to the StateMachine.
 * init(boolean, ...) loads collector and heartbeat settings from preferences or from a remote init
 * call, and setConfigData pushes them into Configuration. handleSessionInit opens a play session
 * and schedules the heartbeat, and the play-end handlers close it. Every event map is padded with
 * session, device, program and profile tags taken from customTags. Events are forwarded only while
 * pSessionIdentifier is set. Activity lifecycle callbacks stop the background heartbeat whenever
 * any activity in the application pauses or stops.
 */
package com.evberen.analytics.plugin.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.evberen.analytics.plugin.config.Configuration;
import com.evberen.analytics.plugin.constants.Constants;
import com.evberen.analytics.plugin.events.DaemonThreadFactory;
import com.evberen.analytics.plugin.events.EventQueueManager;
import com.evberen.analytics.plugin.intf.ConfigCallBack;
import com.evberen.analytics.plugin.intf.InitCallBack;
import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;
import com.evberen.analytics.plugin.utils.HeartbeatManager;
import com.evberen.analytics.plugin.utils.HttpUtils;
import com.evberen.analytics.plugin.utils.PreferencesUtils;
import com.evberen.analytics.plugin.utils.ResponseListener;
import com.evberen.analytics.plugin.utils.Utils;
import com.evberen.plugin.vplayer.events.ContextKeys;
import com.evberen.plugin.vplayer.events.EventContextKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAnalytics extends AbstractVideoPlugin {

    /**
     * Shared heartbeat singleton; it also owns the event counter that addEventCounetr stamps on
     * each event.
     */
    private final HeartbeatManager  heartbeatManager  = HeartbeatManager.instance();

    /**
     * Set to null by deInitClient; after that getAppVersion returns "" and the init response
     * listener reports onError instead of saving settings.
     */
    private Context mContext;

    /**
     * Collector endpoint URL, loaded from preferences or from the init response's collector_api;
     * read live by the callback from getmConfigCallBack.
     */
    String collectorapi;

    // Heart beat rate in seconds
    String hb = "20";
    /**
     * Stays null until setConfigData first runs, and handleSessionInit sends nothing while it is
     * null.
     */
    private EventQueueManager manager;
    private StateMachine machine;
    /**
     * Normalized metadata from processMetaData; every add*Data helper reads it, so it must be set
     * by init(Map, ...) or setupMetaData before any event is handled.
     */
    private Map<String, String> customTags;
    /**
     * Start time in milliseconds of the current play session, or null when no session is open;
     * events are forwarded only while it is non-null.
     */
    private Long pSessionIdentifier = null;
    /**
     * Auth key handed out by getmConfigCallBack().getAuthKey(); replaced by setSessionKey, init or
     * a SESSION_KEY metadata entry.
     */
    String uniqueId;
    private InitCallBack mInitCallBack;
    private ConfigCallBack mConfigCallBack;
    /**
     * Single daemon thread that runs the delayed heartbeat start; it is shut down and nulled at
     * play end and rebuilt by the next handleSessionInit.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1, new DaemonThreadFactory());


    /**
     * Registers lifecycle callbacks at once, but only if the context is an Activity; other
     * contexts get no background heartbeat stop.
     */
    public PlayerAnalytics(Context context,StateMachine machine) {
        this.mContext = context;
        this.machine = machine;
        registerActivityCallBacks(mContext);
    }

    @Override
    public void deInitClient() {
        // Unregisters from the Application the callbacks were added to; clearing the field makes a
        // second call do nothing.
        if (mContext instanceof Activity && lifecycleCallbacks != null) {
            ((Activity) mContext).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        mContext = null;
    }

    @Override
    public void setSessionKey(String authKey) {
        // Setting the key alone is not enough: setConfigData pushes it into Configuration,
        // restarts the queue manager and resets the state machine.
        this.uniqueId = authKey;
        setConfigData(getmConfigCallBack());
    }

    @Override
    public void setupMetaData(Map<String, String> metaData) {
        // processMetaData normalizes the caller's map in place, so customTags and the caller share
        // one map.
        customTags = processMetaData(metaData);
    }

    @Override
    public void handleSessionInit() {
        // Resets the state machine and binds it to this plugin before the session starts, so no
        // state from an earlier session carries over.
        machine.reset();
        machine.setAbstractVideoPlugin(this);
        // A previous handlePlayEnd shuts the executor down and nulls it, so each new session needs
        // a fresh one.
        if (executorService == null) {
            executorService = Executors.newScheduledThreadPool(1, new DaemonThreadFactory());
        }

        if (manager != null) {
            manager.start();

            Map<String, String> event = new LinkedHashMap<>();
            // Must be set before handleEvent below, because handleEvent drops any event while
            // pSessionIdentifier is null; it also becomes the PLAY_SESSION_KEY tag.
            pSessionIdentifier = System.currentTimeMillis();
            // The session-init event starts from the full custom tags, plus common data with "-1"
            // placeholders for playback values not yet known.
            event.putAll(customTags);
            addCommonData(event);
            addDeviceData(event);

            handleEvent(EventContextKeys.SESSION_INIT, event);

            // The heartbeat tag map is built once here and held by the task, so the session key
            // and timestamp it carries are those of session start.
            final Map<String, String> heartBeatTags = machine.getPlayerTags(-1L, -1L, -1L);
            addSessionTags(heartBeatTags);
            addProgramData(heartBeatTags);
            addProfileData(heartBeatTags);
            addDeviceData(heartBeatTags);
            addAnalyticsVersion(heartBeatTags);
            addAnalyticsId(heartBeatTags);

            Runnable task = new Runnable() {
                public void run() {
                    try {
                        // Skips the pulse if the session ended or the executor was released before
                        // the delay ran out.
                        if (pSessionIdentifier != null && !"".equals(pSessionIdentifier) && executorService != null) {
                            heartbeatManager.startPulse(mConfigCallBack, machine, pSessionIdentifier, heartBeatTags);
                        }
                    } catch (Throwable t) {

                    }
                }
            };
            // Delay in seconds before the first pulse: with hb "20" the pulse starts 20 seconds
            // after SESSION_INIT, and a callback that returns null gets 2*60 = 120 seconds.
            long delay;
            if (mConfigCallBack.getHeartBeatRate() == null){
                delay = 2*60L;
            }else {
                delay = mConfigCallBack.getHeartBeatRate();
            }
            // schedule runs the task once; startPulse receives the callback, machine, session id
            // and tags.
            executorService.schedule(task, delay, TimeUnit.SECONDS);
        }
    }

    @Override
    public void handlePlayEnd(Map<String, String> metaData) {
        // The end event is sent before pSessionIdentifier is cleared; in the other order
        // handleEvent would drop it.
        handleEvent(EventContextKeys.PLAYBACK_END, metaData);
        heartbeatManager.stopPulse();
        pSessionIdentifier = null;
        if (executorService != null) {
            // shutdownNow also cancels a heartbeat start that is still waiting, so a short session
            // never starts pulsing.
            executorService.shutdownNow();
            executorService = null;
        }
    }

    @Override
    public void handlePlayEndByUser(Map<String, String> metaData) {
        // Does the same teardown as handlePlayEnd, but reports PLAYBACK_ENDUSER.
        handleEvent(EventContextKeys.PLAYBACK_ENDUSER, metaData);
        heartbeatManager.stopPulse();
        pSessionIdentifier = null;
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    @Override
    public void handlePlayStart(Map<String, String> metaData) {
        handleEvent(EventContextKeys.PLAYBACK_STARTED, metaData);
    }

    @Override
    public void handleSeek(Map<String, String> metaData) {
        handleEvent(EventContextKeys.SEEK, metaData);
    }

    @Override
    public void handleBufferEnd(Map<String, String> metaData) {
        handleEvent(EventContextKeys.BUFFER_END, metaData);
    }

    @Override
    public void handleBufferStart(Map<String, String> metaData) {
        handleEvent(EventContextKeys.BUFFER_START, metaData);
    }

    @Override
    public void handleUpdateBitrate(Map<String, String> metaData) {
        handleEvent(EventContextKeys.BITRATE, metaData);
    }

    @Override
    public void handleError(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ERROR, metaData);
    }

    @Override
    public void handleResume(Map<String, String> metaData) {
        handleEvent(EventContextKeys.PLAYBACK_RESUME, metaData);
    }

    @Override
    public void handlePause(Map<String, String> metaData) {
        handleEvent(EventContextKeys.PLAYBACK_PAUSE, metaData);
    }

    @Override
    public void handleAdStart(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ADSTARTED, metaData);
    }

    @Override
    public void handleAdEnd(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ADENDED, metaData);
    }

    @Override
    public void handleAdPause(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ADPAUSED, metaData);
    }

    @Override
    public void handleAdResume(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ADRESUME, metaData);
    }

    @Override
    public void handleAdSkip(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ADSKIPED, metaData);
    }

    @Override
    public void handleAdEndByUser(Map<String, String> metaData) {
        handleEvent(EventContextKeys.ADENDEDUSER, metaData);
    }

    @Override
    public void handlePlayerLoad(Map<String, String> metaData) {
        handleEvent(EventContextKeys.PLAYERLOAD, metaData);
    }

    /**
     * Every event handler above funnels into this: it stamps the event type and the shared tags
     * onto the caller's map, then gives the result to the queue manager and its return value to
     * the state machine.
     */
    private void handleEvent(EventContextKeys eType, Map<String, String> metaData) {

        // Debug logging only when Configuration.isLive is false.
        if (!Configuration.isLive) {
            Log.e("PlayerAnalytics", " Event Type :: " + eType.getParamKey());
        }
        metaData.put(EventContextKeys.EVENT_TYPE.getParamKey(), eType.getParamKey());
        addSessionTags(metaData);
        addAnalyticsVersion(metaData);
        addAnalyticsId(metaData);
        addDeviceData(metaData);
        addPlayState(metaData);
        // An event whose type key is "1" resets the counter to 0 before incrementing, so it
        // carries counter 1 and the following events carry 2, 3 and so on.
        if (eType.getParamKey().equalsIgnoreCase("1")) {
            addEventCounetr(metaData, true);
        }else {
            addEventCounetr(metaData, false);
        }
        addProgramData(metaData);
        addProfileData(metaData);

        // Outside an open session the map is still filled in but not sent.
        if (pSessionIdentifier != null) {
            machine.handle(manager.handleEvent(metaData));
        }
    }

    /**
     * Used only for SESSION_INIT: it fills playback fields such as length, bitrate and positions
     * with "-1" because none are known yet.
     */
    private void addCommonData(Map<String, String> metaData) {
        metaData.put(ContextKeys.ANALYTICS_VERSION.getParamKey(), Configuration.VERSION);
        metaData.put(ContextKeys.DEVICE_OS.getParamKey(), Configuration.OS);
        metaData.put(ContextKeys.CONNECTION_TYPE.getParamKey(), Utils.getNetworkClass(mContext));
        metaData.put(ContextKeys.VIDEO_LENGTH.getParamKey(), "-1");
        metaData.put(ContextKeys.BIT_RATE.getParamKey(), "-1");
        metaData.put(ContextKeys.END_TIME_POSITION.getParamKey(), "-1");
        metaData.put(ContextKeys.PLAYER_POSITION.getParamKey(), "-1");
        metaData.put(ContextKeys.EVENT_MESSAGE.getParamKey(), "-1");
        metaData.put(ContextKeys.START_TIME_POSITION.getParamKey(), "-1");
        metaData.put(ContextKeys.CARRIER.getParamKey(), Utils.getSimOperatorName(mContext));
        metaData.put(ContextKeys.PLAYER_NAME.getParamKey(), machine.getPlayerName());
        metaData.put(ContextKeys.PLAYER_VERSION.getParamKey(), machine.getPlayerVersion());
    }

    /**
     * Build values come from the OS; device type, client and box id come from customTags, with
     * "-1" when absent or empty.
     */
    private void addDeviceData(Map<String, String> metaData) {
        metaData.put(ContextKeys.DEVICE_OS_VERSION.getParamKey(), Build.VERSION.RELEASE);
        metaData.put(ContextKeys.DEVICE_BRAND.getParamKey(), Build.MANUFACTURER);
        metaData.put(ContextKeys.DEVICE_MODEL.getParamKey(), Build.MODEL);
        metaData.put(ContextKeys.DEVICE_TYPE.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.DEVICE_TYPE.getParamKey())));
        metaData.put(ContextKeys.DEVICE_CLIENT.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.DEVICE_CLIENT.getParamKey())));
        metaData.put(ContextKeys.BOX_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.BOX_ID.getParamKey())));
    }

    /**
     * The counter lives in HeartbeatManager, so events and heartbeats share one sequence.
     */
    private void addEventCounetr(Map<String, String> metaData, boolean initCounter) {
        if (initCounter) {
            heartbeatManager.getHbCount().set(0);
        }
        metaData.put(ContextKeys.EVENT_COUNTER.getParamKey(), String.valueOf(heartbeatManager.getHbCount().incrementAndGet()));
    }

    private void addPlayState(Map<String, String> metaData) {
        metaData.put(ContextKeys.PLAYER_STATE.getParamKey(), machine.getCurrentPlayState());
    }

    /**
     * Copies program tags from customTags into the event, each as "-1" when missing or empty.
     */
    private void addProgramData(Map<String, String> metaData) {
        metaData.put(ContextKeys.PRODUCT_NAME.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.PRODUCT_NAME.getParamKey())));
        metaData.put(ContextKeys.VENDOR_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.VENDOR_ID.getParamKey())));
        metaData.put(ContextKeys.USER_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.USER_ID.getParamKey())));
        metaData.put(ContextKeys.CONTENT_TYPE.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.CONTENT_TYPE.getParamKey())));
        metaData.put(ContextKeys.CHANNEL_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.CHANNEL_ID.getParamKey())));
        metaData.put(ContextKeys.PROGRAM_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.PROGRAM_ID.getParamKey())));
        metaData.put(ContextKeys.METADATA_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.METADATA_ID.getParamKey())));
        metaData.put(ContextKeys.CUSTOM_METADATA.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.CUSTOM_METADATA.getParamKey())));
        metaData.put(ContextKeys.EPG_START_TIME.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.EPG_START_TIME.getParamKey())));
        metaData.put(ContextKeys.EPG_END_TIME.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.EPG_END_TIME.getParamKey())));
        metaData.put(ContextKeys.IS_PROMOTIONAL.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.IS_PROMOTIONAL.getParamKey())));
        metaData.put(ContextKeys.VOD_STREAM_POSITION.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.VOD_STREAM_POSITION.getParamKey())));
        metaData.put(ContextKeys.VOD_STREAM_POSITION.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.VOD_STREAM_POSITION.getParamKey())));
    }

    private void addProfileData(Map<String, String> metaData) {
        metaData.put(ContextKeys.PROFILE_ID.getParamKey(), getNonEmptyValue(customTags.get(ContextKeys.PROFILE_ID.getParamKey())));
    }

    /**
     * PLAY_SESSION_KEY is added only while a session is open, TIME_STAMP is fresh on each call,
     * and SESSION_KEY is added only once a config callback exists; a null auth key is written as
     * the text "null".
     */
    private void addSessionTags(Map<String, String> metaData) {
        if (pSessionIdentifier != null && !"".equals(pSessionIdentifier)) {
            metaData.put(ContextKeys.PLAY_SESSION_KEY.getParamKey(), String.valueOf(pSessionIdentifier));
        }
        metaData.put(ContextKeys.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        if (mConfigCallBack != null)
            metaData.put(ContextKeys.SESSION_KEY.getParamKey(), String.valueOf(mConfigCallBack.getAuthKey()));
    }

    /**
     * APP_VERSION comes from getAppVersion, which caches the package version after the first
     * lookup.
     */
    private void addAnalyticsVersion(Map<String, String> metaData) {
        metaData.put(ContextKeys.ANALYTICS_VERSION.getParamKey(), Configuration.VERSION);
        metaData.put(ContextKeys.APP_VERSION.getParamKey(), getAppVersion());
    }

    private void addAnalyticsId(Map<String, String> metaData) {
        try {
            // URL-encodes the analytics id as UTF-8; Java always supports that charset, so the
            // catch is not expected to run.
            metaData.put(ContextKeys.ANALYTICS_ID.getParamKey(), URLEncoder.encode(Configuration.getAnalyticsId(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Normalizes the caller's map in place and returns that same map: missing or empty fields
     * become "-1", and a few are derived, such as box id, CDN name from the stream URL, and app
     * version.
     */
    private Map processMetaData(Map<String, String> metaData) {
        // Runs first so that Configuration and the queue manager hold the analytics id before any
        // event uses it.
        getAnalyticsId(metaData);
        // If the map has a SESSION_KEY, this replaces uniqueId and calls setConfigData again,
        // which also resets the state machine.
        getSessionKey(metaData);

        metaData.put(ContextKeys.IS_SUBSCRIBED.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.IS_SUBSCRIBED.getParamKey())));
        metaData.put(ContextKeys.SEASON_NUMBER.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.SEASON_NUMBER.getParamKey())));
        metaData.put(ContextKeys.PARTNER_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.PARTNER_ID.getParamKey())));
        metaData.put(ContextKeys.PARTNER_NAME.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.PARTNER_NAME.getParamKey())));
        metaData.put(ContextKeys.METADATA_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.METADATA_ID.getParamKey())));
        metaData.put(ContextKeys.COUNTRY.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.COUNTRY.getParamKey())));
        metaData.put(ContextKeys.STATE.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.STATE.getParamKey())));
        metaData.put(ContextKeys.CITY.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.CITY.getParamKey())));
        metaData.put(ContextKeys.AD_TYPE.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.AD_TYPE.getParamKey())));
        metaData.put(ContextKeys.CHANNEL_NAME.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.CHANNEL_NAME.getParamKey())));
        metaData.put(ContextKeys.PROGRAM_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.PROGRAM_ID.getParamKey())));
        metaData.put(ContextKeys.CHANNEL_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.CHANNEL_ID.getParamKey())));
        metaData.put(ContextKeys.PROGRAM_NAME.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.PROGRAM_NAME.getParamKey())));
        metaData.put(ContextKeys.SUB_CATEGORY.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.SUB_CATEGORY.getParamKey())));
        metaData.put(ContextKeys.AUTO_PLAY.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.AUTO_PLAY.getParamKey())));
        metaData.put(ContextKeys.ANALYTICS_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.ANALYTICS_ID.getParamKey())));
        metaData.put(ContextKeys.VENDOR_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.VENDOR_ID.getParamKey())));
        metaData.put(ContextKeys.ATTRIBUTE1.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.ATTRIBUTE1.getParamKey())));
        metaData.put(ContextKeys.ATTRIBUTE2.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.ATTRIBUTE2.getParamKey())));
        metaData.put(ContextKeys.ATTRIBUTE3.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.ATTRIBUTE3.getParamKey())));
        metaData.put(ContextKeys.INTERNET_PROVIDER.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.INTERNET_PROVIDER.getParamKey())));

        metaData.put(ContextKeys.STREAM_URL.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.STREAM_URL.getParamKey())));
        metaData.put(ContextKeys.LANGUAGE.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.LANGUAGE.getParamKey())));
        metaData.put(ContextKeys.NAVIGATION_FROM.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.NAVIGATION_FROM.getParamKey())));
        metaData.put(ContextKeys.BOX_ID.getParamKey(), Utils.deviceUniqueId(mContext, metaData.get(ContextKeys.BOX_ID.getParamKey())));
        // The CDN is taken from the normalized URL, so a map with no stream URL passes "-1" to
        // getCDNName.
        metaData.put(ContextKeys.CONTENT_DELIVERY_NETWORK.getParamKey(), Utils.getCDNName(getNonEmptyValue(metaData.get(ContextKeys.STREAM_URL.getParamKey()))));
        metaData.put(ContextKeys.APP_VERSION.getParamKey(), Utils.getAppversion(mContext));

        metaData.put(ContextKeys.USER_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.USER_ID.getParamKey())));
        metaData.put(ContextKeys.DEVICE_CLIENT.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.DEVICE_CLIENT.getParamKey())));
        metaData.put(ContextKeys.EPISODE_NUMBER.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.EPISODE_NUMBER.getParamKey())));
        metaData.put(ContextKeys.DEVICE_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.DEVICE_ID.getParamKey())));
        metaData.put(ContextKeys.DEVICE_TYPE.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.DEVICE_TYPE.getParamKey())));
        metaData.put(ContextKeys.CONTENT_TYPE.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.CONTENT_TYPE.getParamKey())));
        metaData.put(ContextKeys.PRODUCT_NAME.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.PRODUCT_NAME.getParamKey())));
        metaData.put(ContextKeys.VIDEO_LIST.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.VIDEO_LIST.getParamKey())));
        metaData.put(ContextKeys.CLIENT_IP.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.CLIENT_IP.getParamKey())));
        metaData.put(ContextKeys.GENRE.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.GENRE.getParamKey())));
        metaData.put(ContextKeys.CUSTOM_METADATA.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.CUSTOM_METADATA.getParamKey())));
        metaData.put(ContextKeys.PROFILE_ID.getParamKey(), getNonEmptyValue(metaData.get(ContextKeys.PROFILE_ID.getParamKey())));

        return metaData;
    }

    /**
     * Maps null and "" to "-1" and returns any other value as is; for example null gives "-1" and
     * "abc" gives "abc".
     */
    public String getNonEmptyValue(String value) {
        if (value != null) {
            if (value.length() > 0) {
                return value;
            } else {
                return "-1";
            }
        } else {
            return "-1";
        }
    }

    private void getAnalyticsId(Map<String, String> metaData) {
        // Stores the id in Configuration even when it is "-1"; the queue manager gets it only once
        // it exists.
        Configuration.setAnalyticsId(getNonEmptyValue(metaData.get(ContextKeys.ANALYTICS_ID.getParamKey())));
        if (manager != null) {
            manager.setAnalyticsId(Configuration.getAnalyticsId());
        }
    }

    private void getSessionKey(Map<String, String> metaData) {
        // Only a key that is present counts: a SESSION_KEY mapped to null or "" still triggers
        // setConfigData, with uniqueId "-1".
        if (metaData.containsKey(ContextKeys.SESSION_KEY.getParamKey())) {
            this.uniqueId = getNonEmptyValue(metaData.get(ContextKeys.SESSION_KEY.getParamKey()));
            setConfigData(getmConfigCallBack());
        }
    }

    private void registerActivityCallBacks(Context mContext) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    isActivityExists = true;

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    isActivityExists = true;

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    isActivityExists = true;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Leaving the foreground stops the background heartbeat; isActivityExists is
                    // only logged by the init response listener.
                    if (heartbeatManager!=null )
                    heartbeatManager.stopPulseBackground();
                    if (!Configuration.isLive){
                        Log.e("TAG", "Stopped Heart beat:");
                    }
                    isActivityExists = false;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (heartbeatManager!=null ) {
                        heartbeatManager.stopPulseBackground();
                    }
                    if (!Configuration.isLive) {
                        Log.e("TAG", "Stopped Heart beat:");
                    }
                    isActivityExists = false;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    isActivityExists = false;

                }
            });
        }
    }

    /**
     * Set true on create, start and resume and false on pause, stop and destroy of any activity.
     */
    boolean isActivityExists = false;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public VideoAnalyticsPlugin<String, String> init(Map<String, String> initData, ConfigCallBack analyticsCallBack) {
        // Configures from the caller's callback before processing metadata, so the queue manager
        // exists when getAnalyticsId passes it the id.
        setConfigData(analyticsCallBack);
        customTags = processMetaData(initData);
        return this;
    }

    private void setConfigData(ConfigCallBack mConfig) {
        Log.e("Analytics", "url" +  mConfig.getCollectorIP());
        Configuration.setServerURL(mConfig.getCollectorIP());
        Configuration.setAgentToken(mConfig.getAuthKey());
        manager = EventQueueManager.instance().start();
        machine.reset();
        this.mConfigCallBack = mConfig;
    }

    @Override
    public VideoAnalyticsPlugin<String, String> init(boolean isLive, String devStage, String authKey, InitCallBack mInitCallBack) {
        this.uniqueId = authKey;
        this.mInitCallBack = mInitCallBack;
        Configuration.isLive = isLive;
        // Every init call sets the HTTP method to POST.
        Configuration.setHttpMethod("POST");
        // Cached values from an earlier response: the collector defaults to "" and the heartbeat
        // to "0".
        collectorapi = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COLLECTORENDPOINT, "");
        hb = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.HEARTBEAT, "0");

        // The stored time is written only when none is saved yet, and the stale check measures
        // from that stamp.
        Long lastLaunch = PreferencesUtils.getLong(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "date_firstlaunch", 0L);
        // On first launch the timestamp is saved and the config is fetched from the production or
        // non-production base URL with devStage appended.
        if (lastLaunch == 0) {
            Long dateFirstLaunch = System.currentTimeMillis();
            PreferencesUtils.putLong(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "date_firstlaunch", dateFirstLaunch);
            new HttpUtils.GetInitAPI(mResponseListener).execute((isLive ? Configuration.ANALYTICSPRODBASEURL : Configuration.ANALYTICSBASEURL) + devStage);
        } else if (System.currentTimeMillis() >= lastLaunch + (Constants.daysUntilPrompt * 24 * 60 * 60 * 1000)) {
            // cached config is stale, fetch it again
            new HttpUtils.GetInitAPI(mResponseListener).execute((isLive ? Configuration.ANALYTICSPRODBASEURL : Configuration.ANALYTICSBASEURL) + devStage);
        } else if (collectorapi != null && collectorapi.length() > 0) {

            // On the cached path a heartbeat string shorter than two characters becomes "20": the
            // default "0" or a stored "5" becomes 20 seconds, while "30" stays.
            if (hb != null && hb.length() < 2) {
                hb = "20";
            }

            // On the cached path success is reported at once, on the calling thread, with no
            // network call.
            setConfigData(getmConfigCallBack());
            mInitCallBack.onSuccess();
        } else {
            new HttpUtils.GetInitAPI(mResponseListener).execute((isLive ? Configuration.ANALYTICSPRODBASEURL : Configuration.ANALYTICSBASEURL) + devStage);
        }

        return this;
    }

    /**
     * The callback reads uniqueId, collectorapi and hb on each call, so later changes to these
     * fields show through; hb must be a decimal number, since Long.parseLong throws on anything
     * else.
     */
    private ConfigCallBack getmConfigCallBack() {
        return new ConfigCallBack() {
            @Override
            public String getAuthKey() {
                return uniqueId;
            }

            @Override
            public String getCollectorIP() {
                return collectorapi;
            }

            @Override
            public Long getHeartBeatRate() {
                return Long.parseLong(hb);
            }
        };
    }

    /**
     * Handles the remote init reply: it saves collector and heartbeat to preferences for the
     * cached path of later init calls, then configures and reports the result.
     */
    ResponseListener mResponseListener = new ResponseListener() {

        @Override
        public void responseReceived(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // If hb_rate is missing, the earlier hb value stays, either from preferences or
                // the field default.
                if (jsonObject.has("hb_rate")) {
                    hb = jsonObject.getString("hb_rate");
                }

                if (jsonObject.has("collector_api")) {
                    collectorapi = "http://" + jsonObject.getString("collector_api");
                } else {
                    collectorapi = "";
                }
                if (!Configuration.isLive) {
                    Log.e("Player Analytics", "Is Activity exists?" + isActivityExists);
                }

                // A null context means deInitClient already ran, so nothing is saved or configured
                // and the caller gets onError.
                if (mContext != null) {
                    PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COLLECTORENDPOINT, collectorapi);
                    PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.HEARTBEAT, hb);
                    setConfigData(getmConfigCallBack());

                    if (mInitCallBack != null) {
                        mInitCallBack.onSuccess();
                    }

                } else {
                    if (mInitCallBack != null) {
                        mInitCallBack.onError("init failed");
                    }

                }

            } catch (JSONException e) {
                // A reply that is not valid JSON falls back to a 20-second heartbeat and the
                // analytics host's /analytics/partner path, and still reports success.
                hb = "20";
                collectorapi = Configuration.getAnalyticsHost() + "/analytics/partner";
                PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COLLECTORENDPOINT, collectorapi);
                PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.HEARTBEAT, hb);
                setConfigData(getmConfigCallBack());

                if (mInitCallBack != null) {
                    mInitCallBack.onSuccess();
                }
            }
        }
    };

    /**
     * An empty versionName means it has not been looked up; a failed lookup leaves it empty, so
     * the next call tries again.
     */
    public String getAppVersion() {
        String result;
        if (mContext == null) {
            return "";
        } else if (versionName.length() == 0) {
            try {
                versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            result = versionName;
        } else {
            result = versionName;
        }

        return result;

    }

    /**
     * Cache for getAppVersion, filled by the first successful package lookup.
     */
    String versionName = "";

}
