/*
 * Sets up process-wide services when the app process starts and hands out shared media, download
 * and configuration helpers. onCreate registers push and lifecycle hooks, starts the AppsFlyer
 * deep-link and conversion listeners, enables Crashlytics, and opens the Room offline database. It
 * also publishes the static context and instance, then applies the saved day or night theme.
 * Media3 data source factories are built on each request, but the database provider, download
 * cache, download manager and Cronet factory are created once on first use and then reused. Static
 * helpers read the OttSDK app configuration into ClientConfiguration flags, analytics setup and
 * the multilingual config list.
 */
package com.evberen.ott;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.cronet.CronetDataSource;
import androidx.media3.datasource.cronet.CronetUtil;
import androidx.media3.datasource.okhttp.OkHttpDataSourceFactory;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.connectsdk.discovery.DiscoveryManager;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.database.OfflineDataBase;
import com.evberen.ott.interfaces.OfflineDao;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.ContextWrapper;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.MultilingualConfigList;
import com.evberen.ottsdk.model.user.Configs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.chromium.net.CronetEngine;
import org.json.JSONException;
import org.json.JSONObject;

@UnstableApi
public class OTTApplication extends MultiDexApplication {
    /**
     * The static fields below are process-wide and are read or replaced from many screens.
     */
    private static final boolean USE_CRONET_FOR_NETWORKING = true;
    private static final int MAX_SIMULTANEOUS_DOWNLOADS = 2;
    private static final String DOWNLOAD_ACTION_FILE = "actions";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * Built with getClass(), so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Stays null until onCreate reaches its assignment, so getContext() and anything else that
     * reads it before then gets null.
     */
    public static Context context;
    protected String userAgent;
    public static OTTApplication mInstance;

    public GoogleApiClient mGoogleApiClient;

    /**
     * Returned and replaced as a live map by the accessors below; callers share and mutate the
     * same instance.
     */
    private HashMap<String, Integer> recordingDataTracker = new HashMap<>();
    private HashMap<String, String> pageDataTracker = new HashMap<>();

    private OkHttpClient mHttpClient;
    public static ArrayList<Country> countries = new ArrayList<>();

    public static String sharedPath = "";
    public static String sharedPathTitle = "";
    public static boolean IS_PLAYER_SCREEN_LOCKED = false;

    private Preferences preferences;

    private OfflineDao offlineDao;
    /**
     * Created lazily by getDatabaseProvider and shared by the download index, download manager and
     * download cache so they all use one database.
     */
    DatabaseProvider databaseProvider;
    private File downloadDirectory;
    private Cache downloadCache;
    /**
     * Static, so a Cronet factory built once is reused by every later call in the process, even
     * through another instance.
     */
    private static HttpDataSource.Factory httpDataSourceFactory;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;

    /**
     * Filled only by the success callback of getMultilingualConfigJsonList; null until that call
     * has succeeded.
     */
    public static MultilingualConfigList multiLanguageList;

    /**
     * Returns the launcher mipmap on API 21 and above, and the notification drawable on older
     * releases.
     */
    private int getSmallIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.ic_launcher;
        } else {
            return R.drawable.ic_notifications;
        }
    }

    @Override
    public void onCreate() {

        // The notification handler and activity lifecycle callback are registered before
        // super.onCreate() runs.
        CleverTapAPI.setNotificationHandler(new PushTemplateNotificationHandler());
        ActivityLifecycleCallback.register(this);

        super.onCreate();

        // On Android 14 and above the app cache directory is marked read-only on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        getCacheDir().setReadOnly();
        }

        // Registers the deep-link and conversion listeners and starts the tracker; results arrive
        // later through callbacks, which read the static context assigned a few lines below.
        setUpAppsFLyerDeepLinkListener();
        DiscoveryManager.init(this);
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCrashlyticsCollectionEnabled(true);

        context = getApplicationContext();
        mInstance = this;

        userAgent = System.getProperty("http.agent");
        mHttpClient = new OkHttpClient.Builder().build();
        // Builds the offline database. If the schema version changes without a migration, the
        // existing tables are dropped and recreated, which loses stored offline records.
        offlineDao = Room.databaseBuilder(this, OfflineDataBase.class,
                        "lynktelecom-ott-db")
                .fallbackToDestructiveMigration()
                .build()
                .offlineDao();

        preferences = Preferences.instance(this);

        // A true dayMode preference forces light mode; any other value forces dark mode for the
        // whole app.
        if (preferences.getBooleanPreference("dayMode")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Creates the provider on first call and returns the same one afterwards. It is not
     * synchronized itself, but its callers initDownloadManager and getDownloadCache are.
     */
    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(this);
        }
        return databaseProvider;
    }

    /**
     * Prefers the app-specific external files directory. getExternalFilesDir returns null when
     * shared storage is unavailable, and then internal storage is used instead. The choice is made
     * once and cached.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static Context getContext() {
        return context;
    }

    public static OTTApplication getInstance() {
        return mInstance;
    }

    /**
     * Defaults to "FRE" when no display language has been saved; otherwise returns the stored code
     * unchanged.
     */
    public String getUserDisplayLanguage() {
        String language = "FRE";
        if (preferences.getDisplayLanguage() != null) {
            language = preferences.getDisplayLanguage();
        }
        return language;
    }





    public HashMap<String, Integer> getRecordDataTracker() {
        return recordingDataTracker;
    }

    public void setRecordDataTracker(HashMap<String, Integer> recordDataTracker) {
        this.recordingDataTracker = recordDataTracker;
    }

    public HashMap<String, String> getPageDataTracker() {
        return pageDataTracker;
    }

    public void setPageDataTracker(HashMap<String, String> pageDataTracker) {
        this.pageDataTracker = pageDataTracker;
    }


    public GoogleApiClient getGoogleApiClient() {
        return this.mGoogleApiClient;
    }

    public void setGoogleApiClient(GoogleApiClient client) {
        this.mGoogleApiClient = client;
    }

    /**
     * Wraps the OkHttp factory below in a DefaultDataSourceFactory. File, asset and content URIs
     * are read locally, and only network URIs go through OkHttp with the given bandwidth meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Each call builds a new OkHttpClient and cookie jar. The cookies persist in
     * SharedPreferences, so cookies set during one playback are sent again by later factories. It
     * reads the static context, so it needs onCreate to have run.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(
            DefaultBandwidthMeter bandwidthMeter) {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        return new OkHttpDataSourceFactory(
                new OkHttpClient.Builder().cookieJar(cookieJar).build(), userAgent, bandwidthMeter);
    }

    public boolean useExtensionRenderers() {
        return false;
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory() {
        // Streams through a plain HTTP source but first reads from the download cache, so
        // downloaded media plays offline while anything not cached is fetched from the network.
        DefaultDataSource.Factory upstreamFactory =
                new DefaultDataSource.Factory(this, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    /**
     * Every request from this factory carries the "sessionid" and "token" headers with the given
     * values; a null value is passed into the header map as is.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(final String uid, final String bearerToken) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", uid);
        map.put("token", bearerToken);
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(map);
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory(final String uid, final String bearerToken) {
        // Same cache-first layout as the parameterless version, but network reads send the session
        // and token headers.
        DefaultDataSource.Factory upstreamFactory =
                new DefaultDataSource.Factory(this, buildHttpDataSourceFactory(uid, bearerToken));
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    /**
     * A null write sink factory makes the cache read-only during playback, so streamed data never
     * lands in the download cache. FLAG_IGNORE_CACHE_ON_ERROR makes a failed cache read fall
     * through to the upstream source instead of failing playback.
     */
    private static CacheDataSource.Factory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * Both getters build the manager and tracker together on first use, so either one may be
     * called first.
     */
    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    /**
     * Synchronized so concurrent first calls cannot create two managers over the same cache and
     * database. The download index is built on the same database provider the manager uses.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex =
                    new DefaultDownloadIndex(getDatabaseProvider());
            upgradeActionFile(
                    DOWNLOAD_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ false);
            upgradeActionFile(
                    DOWNLOAD_TRACKER_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ true);
            // The manager fetches content with the default HTTP factory and a fixed pool of six
            // threads. The tracker receives the cache-backed factory and the Cronet factory, which
            // can be null when no Cronet engine could be built.
            downloadManager =
                    new DownloadManager(
                            getContext(),
                            getDatabaseProvider(),
                            getDownloadCache(),
                            buildHttpDataSourceFactory(),
                            Executors.newFixedThreadPool(/* nThreads= */ 6));
            downloadTracker =
                    new DownloadTracker(
                            this, buildDataSourceFactory(), getHttpDataSourceFactory(this), downloadManager);
        }
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public synchronized HttpDataSource.Factory getHttpDataSourceFactory(Context context) {
        // Builds a Cronet-backed factory only when a context is given and CronetUtil can create an
        // engine. If either fails, it returns null, and a later call tries again because the
        // static field is still null.
        if (httpDataSourceFactory == null && context != null) {
            CronetEngine cronetEngine = CronetUtil.buildCronetEngine(context.getApplicationContext());
            if (cronetEngine != null) {
                httpDataSourceFactory = new CronetDataSource.Factory(cronetEngine, Executors.newSingleThreadExecutor())
                        .setUserAgent(userAgent);
            }
        }
        return httpDataSourceFactory;
    }

    /**
     * SimpleCache allows only one instance per directory in a process, so the cache is created
     * once under <download dir>/downloads and reused. NoOpCacheEvictor never removes entries, so
     * downloaded media stays until it is removed through the download manager.
     */
    public synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory =
                    new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    // Legacy action files are not migrated.
    private void upgradeActionFile(
            String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsCompleted) {

    }
    /****
     * Get cached data access Object
     * *******/
    public OfflineDao getOfflineDao() {
        // Returns the DAO built in onCreate; it is null if called before onCreate.
        return offlineDao;
    }

    /**
     * Converts the map to a JSON string with Gson, parses it as a JSONObject and builds a DeepLink
     * from it. A JSONException is logged and gives null, which goToOpenClass accepts.
     */
    public DeepLink mapToDeepLinkObject(Map<String, Object> map) {

        try {
            final String json_string = new Gson().toJson(map);
            JSONObject json = new JSONObject(json_string);
            return DeepLink.AFInAppEventType(json);
        } catch (JSONException e) {
            CustomLog.e(TAG, "Error when converting map to DeepLink object: " + e.toString());
            return null;
        }

    }

    /**
     * Sets the invite OneLink id to the literal "NA" and subscribes the unified deep-link listener
     * before init and start run at the end of this method.
     */
    public void setUpAppsFLyerDeepLinkListener() {
        AppsFlyerLib appsFlyerLibInstance = AppsFlyerLib.getInstance();
        appsFlyerLibInstance.setAppInviteOneLink("NA");
        appsFlyerLibInstance.subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult result) {
                // Only ERROR returns here. FOUND and NOT_FOUND both go on to the checks below,
                // where a missing deep link is caught.
                if (result.getStatus() == DeepLinkResult.Status.FOUND) {
                    DeepLink deepLinkObj = result.getDeepLink();
                    if (deepLinkObj != null) {
                        String deepLinkStr = deepLinkObj.getDeepLinkValue();
                        CustomLog.e(TAG, " aper deeplink value : "+deepLinkStr);
                    }
                }
                //There's been an error reading the deep link.
                else if (result.getStatus() == DeepLinkResult.Status.ERROR) {
                    DeepLinkResult.Error deepLinkError = result.getError();
                    CustomLog.e(TAG, "There was an error getting Deep Link data: " + deepLinkError.toString());
                    return;
                }
                DeepLink deepLinkObj = result.getDeepLink();

                try {
                    // When the deep link is null, toString() throws. The catch turns that into the
                    // "came back null" log and stops routing.
                    CustomLog.e(TAG, "The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    CustomLog.e(TAG, "DeepLink data came back null");
                    return;
                }

                // An example for using is_deferred
                if (deepLinkObj.isDeferred() == true) {
                    CustomLog.e(TAG, "This is a deferred deep link");
                } else {
                    CustomLog.e(TAG, "This is a direct deep link");
                }

                String className;
                try {
                    // deep_link_value wins; class_name is used only when that value is null or
                    // empty. For example, a link with deep_link_value "" and class_name "Home"
                    // routes with "Home", and a link with neither stops here.
                    className = deepLinkObj.getDeepLinkValue();
                    if ((className == null) || className.equals("")) {
                        CustomLog.e(TAG, "deep_link_value returned null");
                        className = deepLinkObj.getStringValue("class_name");
                        if ((className != null) && !className.equals("")) {
                            CustomLog.e(TAG, "class_name is " + className + ". This is an old link");
                        } else {
                            CustomLog.e(TAG, "could not find class name");
                            return;
                        }
                    }
                    CustomLog.e(TAG, "The DeepLink will route to: " + className);
                } catch (Exception e) {
                    CustomLog.e(TAG, "There's been an error: " + e.toString());
                    return;
                }

                goToOpenClass(className, deepLinkObj);

            }


        });

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Logs every attribute before branching. The payload must contain af_status, and
                // non-organic payloads must also contain is_first_launch, because both are read
                // with toString().
                for (String attrName : conversionData.keySet()) {
                    CustomLog.e(TAG, "Conversion attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                String afStatus = conversionData.get("af_status").toString();

                if (!afStatus.equals("Organic")) {
                    String is_first_launch = conversionData.get("is_first_launch").toString();
                    if (is_first_launch.equals("true")) {
                        CustomLog.e(TAG, "Conversion: First Launch");
                        // Routing from conversion data happens only on the first launch of a
                        // non-organic install, and only for legacy links that carry class_name but
                        // no deep_link_value. Links with deep_link_value are left to the deep-link
                        // listener above.
                        if (conversionData.containsKey("class_name")) {

                            // -- deep_link_value has priority compared to class_name in the conversion data API
                            if (conversionData.containsKey("deep_link_value")) {
                                CustomLog.e(TAG, "onConversionDataSuccess: Link contains deep_link_value, deep linking with UDL");
                            } else {
                                String deep_link_value = (String) conversionData.get("class_name");
                                // Copies class_name into deep_link_value before the map becomes a
                                // DeepLink. For example, {class_name:"Movies"} becomes
                                // {class_name:"Movies", deep_link_value:"Movies"}, so receivers
                                // can read the value the same way as from a unified link.
                                conversionData.put("deep_link_value", conversionData.get("class_name"));

                                DeepLink deepLinkObj = mapToDeepLinkObject(conversionData);
                                goToOpenClass(deep_link_value, deepLinkObj);
                            }
                        }
                    } else {
                        CustomLog.e(TAG, "Conversion: Not First Launch");
                    }
                } else {
                    CustomLog.e(TAG, "Conversion: This is an organic install.");
                }
                // Keeps the last successful payload, including any deep_link_value added above.
                // Failure callbacks leave the earlier value unchanged.
                OTTApplication.this.conversionData = conversionData;
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                CustomLog.e(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Logs each app-open attribute; nothing is routed from this callback.
                for (String attrName : conversionData.keySet()) {
                    CustomLog.e(TAG, "onAppOpenAttribution: This is fake call.");
                    CustomLog.e(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                CustomLog.e(TAG, "error onAttributionFailure : " + errorMessage);
            }
        };
        // init must come before start; the dev key comes from UiUtils, and the conversion listener
        // is registered here.
        appsFlyerLibInstance.init(UiUtils.getAppsFlyerDevKey(), conversionListener, this);
        appsFlyerLibInstance.start(this);

    }

    /**
     * Set only from onConversionDataSuccess on the tracker's callback; null until conversion data
     * has arrived.
     */
    Map<String, Object> conversionData = null;

    /**
     * Reads the saved display language, defaulting to "FRE", but the result depends only on
     * multiLanguageList. It returns the English entry when the list and that entry are loaded, and
     * null otherwise.
     */
    public static Configs getUserdisplayLanguageMethod() {
        Preferences preferences = Preferences.instance(getInstance());
        String displayLanguage = "FRE";
        if (preferences.getDisplayLanguage() != null) {
            displayLanguage = preferences.getDisplayLanguage();
        }
        Configs configs = null;
        switch (displayLanguage) {
            case "ENG":
                break;
        }

        // English configs are used for every display language
        if(multiLanguageList!=null && multiLanguageList.getEnglish()!=null) {
            configs = multiLanguageList.getEnglish();
        }

        CustomLog.d("testcase ", "configMethod " + configs);
        return configs;
    }


    /**
     * The className argument does not affect the broadcast; only the DeepLink, serialized with
     * Gson, travels. It is put in the intent extra and also saved as the "appsflyer_data"
     * preference, so a screen that was not registered for the broadcast can still read the link
     * later. With a null DeepLink, the broadcast goes out with no extra and the preference keeps
     * its old value.
     */
    private void goToOpenClass(String className, DeepLink deepLinkObj) {

        Intent intent = new Intent("APPSFLYER_DATA");
        if (deepLinkObj != null) {
            String str_deepLinkObj = new Gson().toJson(deepLinkObj);
            intent.putExtra("pref_key_appsflyer_obj", str_deepLinkObj);
            Preferences.instance(OTTApplication.this).setStringPreference("appsflyer_data", str_deepLinkObj);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // LocalBroadcastManager delivers only to receivers registered in this process for the
        // "APPSFLYER_DATA" action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Each setter replaces the JVM-wide default Locale, which affects later locale-sensitive
     * formatting anywhere in the process, and then passes the context and locale to
     * ContextWrapper.wrap.
     */
    public static void setLocaleFrench(Context context) {
        Locale locale = new Locale("fr", "SN");
        Locale.setDefault(locale);
        ContextWrapper.wrap(context, locale);
    }

    public static void setLocalePortuguese(Context context) {
        Locale locale = new Locale("pt", "BR");
        Locale.setDefault(locale);
        ContextWrapper.wrap(context, locale);
    }

    public static void setLocaleEnglish(Context context) {
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        ContextWrapper.wrap(context, locale);
    }


    /**
     * Starting defaults: CleverTap follows the current ClientConfiguration flag, Firebase is on,
     * and AppsFlyer and MoEngage are off. These defaults apply unchanged when the SDK
     * configuration is not yet available.
     */
    public static void initializeAnalytics() {
        boolean isEnabledClevertap = ClientConfiguration.ENABLE_CLEVERTAP;
        boolean isEnabledMoengage = false;
        boolean isEnabledFirebase = true;
        boolean isEnabledAppsFlyer = false;

        if (OTTApplication.context != null && OttSDK.getInstance() != null
                && OttSDK.getInstance().getApplicationManager() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {


            Log.e("OTTApplication", "ott sdk instanc and application manager is available");

            final Configs appConfigurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

            // A flag counts as enabled only when its trimmed value equals "true" in any case. For
            // example, " TRUE " enables it, while "yes" or null leaves it off.
            if (appConfigurations.getSupportAppsFlyer() != null && appConfigurations.getSupportAppsFlyer().trim().length() > 0 && (appConfigurations.getSupportAppsFlyer().trim().equalsIgnoreCase("true"))) {
                isEnabledAppsFlyer = true;
            }


            // CleverTap is written back to ClientConfiguration in both branches, so later readers
            // see the server value rather than the build default.
            if (appConfigurations.getSupportCleverTap() != null && appConfigurations.getSupportCleverTap().trim().length() > 0 && (appConfigurations.getSupportCleverTap().trim().equalsIgnoreCase("true"))) {
                isEnabledClevertap = true;
                ClientConfiguration.ENABLE_CLEVERTAP = true;
            } else {
                isEnabledClevertap = false;
                ClientConfiguration.ENABLE_CLEVERTAP = false;

            }

            if (appConfigurations.getSupportFirebase() != null && appConfigurations.getSupportFirebase().trim().length() > 0 && (appConfigurations.getSupportFirebase().trim().equalsIgnoreCase("true"))) {
                isEnabledFirebase = true;
            } else {
                isEnabledFirebase = false;
            }


            if (appConfigurations.getSupportMoengage() != null && appConfigurations.getSupportMoengage().trim().length() > 0 && (appConfigurations.getSupportMoengage().trim().equalsIgnoreCase("true"))) {
                isEnabledMoengage = true;
            }

        } else {
            Log.e("OTTApplication", "ott sdk instance and application manager is not available");

        }

        // Both analytics wrappers receive the same flags, with the second service flag always
        // passed as false.
        AnalyticsV2.getInstance().init(OTTApplication.context, isEnabledFirebase, false, isEnabledClevertap, isEnabledAppsFlyer, isEnabledMoengage);
        AnalyticsUtils.getInstance().init(OTTApplication.context, isEnabledFirebase, false, isEnabledClevertap, isEnabledAppsFlyer, isEnabledMoengage);

    }

    /**
     * Boolean.parseBoolean accepts only "true" in any case and does not trim, so " true" gives
     * false. When the configuration or the value is missing, the existing flag is left unchanged.
     */
    public static void isSupportMultipleDisplayLanguages() {
        if (OttSDK.getInstance() != null
                && OttSDK.getInstance().getApplicationManager() != null
                && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportMultipleDisplayLanguages() != null) {
            ClientConfiguration.isSupportMultipleDisplayLanguages = Boolean.parseBoolean(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportMultipleDisplayLanguages());
            CustomLog.d("test1", "SupportMultipleDisplayLanguages " + ClientConfiguration.isSupportMultipleDisplayLanguages);

        }
    }

    /**
     * Follows the same rules as the multiple-display-language check, but sets
     * IS_SUPPORT_CONTENT_LANGUAGE from the language filter setting.
     */
    public static void isSupportContentDisplayLanguages() {
        if (OttSDK.getInstance() != null
                && OttSDK.getInstance().getApplicationManager() != null
                && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getEnableLanguageFilter() != null) {
            ClientConfiguration.IS_SUPPORT_CONTENT_LANGUAGE = Boolean.parseBoolean(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getEnableLanguageFilter());
            CustomLog.d("test1", "IS_SUPPORT_CONTENT_LANGUAGE " + ClientConfiguration.IS_SUPPORT_CONTENT_LANGUAGE);
        }
    }


    /**
     * Fetches the list asynchronously, and the callback stores it in the static field. Callers
     * that read multiLanguageList right after this call may still see null or the previous list.
     */
    public static void getMultilingualConfigJsonList() {
        if (OttSDK.getInstance() != null
                && OttSDK.getInstance().getApplicationManager() != null) {
            OttSDK.getInstance().getApplicationManager().getMultilingualConfigJson(new AppManager.AppManagerCallback<MultilingualConfigList>() {
                @Override
                public void onSuccess(MultilingualConfigList multilingualJsonObject) {
                    // A null result keeps the earlier list. The Gson to JSONObject conversion
                    // exists only for the debug log, and its failure does not undo the assignment
                    // above.
                    JSONObject jsonObject = null;
                    if(multilingualJsonObject!=null) {
                        multiLanguageList = multilingualJsonObject;
                        try {
                            String json = new Gson().toJson(multilingualJsonObject);
                            jsonObject = new JSONObject(json);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CustomLog.d("test1", "MultilingualJsonObject " + jsonObject);
                    }

                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // Failures are only logged, so multiLanguageList keeps whatever value it had.
                    CustomLog.d("test1", "MultilingualJsonObject " + error);
                }
            });
        }


    }
}
