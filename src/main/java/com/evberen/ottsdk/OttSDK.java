/*
 * Sets up a process-wide SDK object for an Android streaming client. It builds user, catalog,
 * status, payment and application managers around one shared preference manager, and publishes the
 * result through the static sInstance and its getters. init and initLiteSdk start an asynchronous
 * sequence on the caller's Looper: a connectivity check, the tenant's init document, a location
 * request, finding or creating a session, configuration data and, for most build types, system
 * features. Each step reports progress (10, 40, 70, 85, 100) and delivers its outcome through the
 * supplied callback's onSuccess or onFailure. The getNewInstance factories only build the managers
 * and never start that network sequence.
 */
package com.evberen.ottsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Application.AppManager.AppManagerCallback;
import com.evberen.ottsdk.managers.Application.AppManagerImp;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManagerImpl;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Payment.PaymentManagerImpl;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManagerImp;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.Status.StatusManagerImp;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.managers.User.UserManagerImpl;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class OttSDK {

    private static final String TAG = "OTT SDK";

    /**
     * Init document locations for the tenant build types. getInitBaseUrl maps each build type to
     * one of these constants, and several build types share a constant or an identical address. A
     * non-empty ott.init.url system property bypasses all of them.
     */
    private static final String urlTenantTeleupBrazilLive = "https://paas-init.media-host.example/clients/tenant02/init/tenant01-v1.json";
    private static final String urlTenantTeleupBrazilUAT = "https://paas-init.media-host.example/clients/tenant03/init/uat/tenant01.json";
    private static final String urlTenantTeleupBrazilBeta = "https://paas-init.media-host.example/clients/tenant01/init/test/tenant01-beta.json";

    private static final String urlTenantTeleupLive = "https://paas-init.media-host.example/clients/tenant02/init/tenant03-v1.json";
    private static final String urlTenantTeleupUAT = "https://paas-init.media-host.example/clients/tenant03/init/uat/tenant03.json";
    private static final String urlTenantTeleupBeta = "https://paas-init.media-host.example/clients/tenant02/init/test/tenant02-beta76.json";
    private static final String urlTenantTeleupUATTest = "https://paas-init.media-host.example/clients/tenant03/init/test/init.json";

    private static final String urlTenantTsatLive = "https://paas-init.media-host.example/clients/tenant06/init/tenant06-v1.json";
    private static final String urlTenantTsatBeta76 = "https://paas.media-cdn.example/clients/beta1/tenant07/init/tenant07-v2.json";
    private static final String urlTenantTsatBeta = "https://paas.media-cdn.example/clients/beta1/tenant07/init/tenant06_dev.json";
    private static final String urlTenantTsatBeta73 = "https://paas.media-cdn.example/clients/beta1/tenant07/init/tenant06_deploy.json";
    private static final String urlTenantUstvNowUAT = "https://paas-init.media-host.example/clients/tenant03/init/uat/tenant04.json";
    private static final String urlTenantUstvNowLive = "https://paas-init.media-host.example/clients/tenant02/init/tenant04-v1.json";
    private static final String urlTenantUstvNowBeta = "https://paas-init.media-host.example/clients/tenant04/init/test/tenant04-beta.json";

    private static final String urlFrndlyTvBeta = "https://paas-init.media-host.example/clients/tenant05/init/test/tenant05-beta.json";
    private static final String urlFrndlyTvBeta2 = "https://paas-init.media-host.example/clients/tenant05/init/test/tenant05-beta2.json";
    private static final String urlFrndlyTvLive = "https://paas-init.media-host.example/clients/tenant05/init/live/tenant05-live-v2.json";
    private static final String urlFrndlyTvUAT = "https://paas-init.media-host.example/clients/tenant05/init/uat/tenant05-uat-v2.json";


    private static final String urlViusasaLive = "https://paas-init.media-cdn.example/clients/tenant08/init/tenant08-v1.json";
    private static final String urlViusasaBeta = "https://paas.media-cdn.example/clients/beta1/tenant09/init/tenant08_deploy.json";
    private static final String urlViusasaMaster = "https://paas-init.media-host.example/clients/tenant09/init/tenant09-beta.json";
    private static final String urlViusasaUAT = "https://paas-init.media-cdn.example/clients/uat/init/uat-tenant08-v1.json";

    private static final String urlAsiaTimesLive = "https://paas-init.media-host.example/clients/tenant10/init/tenant10-v1.json";
    private static final String urlAsiaTimesBeta = "https://paas-init.media-host.example/clients/tenant10/init/tenant10_fusion.json";
    private static final String urlAsiaTimesMaster = "https://paas-init.media-host.example/clients/tenant10/init/test/tenant10-master.json";

    private static final String urlViewListFusion = "https://paas-init.media-host.example/clients/tenant03/init/test/military-init.json";
    private static final String urlTeleupBrazilFusion = "https://paas-init.media-host.example/clients/tenant01/init/test/tenant01-beta.json";

    private static final String urlSevenstarBeta = "https://paas.media-cdn.example/clients/beta1/tenant11/init/tenant11-beta.json";
    private static final String urlSevenstarLive = "https://paas-init.media-host.example/clients/tenant11/init/tenant11-v1.json";

    private static final String urlDialogBeta = "https://paas.media-cdn.example/clients/beta1/tenant12/init/tenant12-demo.json";
    private static final String urlDialogLive = "https://paas.media-cdn.example/clients/beta1/tenant12/init/tenant12-demo.json";

    private static final String urlLynktelecomFusion = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant14.json";
    private static final String urlLynktelecomLive = "https://init.media-edge.example/clients/tenant15/init/tenant15.json";
    private static final String urlLynktelecomBeta = "https://paas-init.media-host.example/clients/tenant15/init/test/tenant15.json";

    private static final String urlCinesoftmediaLive = "https://paas-init.media-host.example/clients/tenant16/init/tenant16.json";
    private static final String urlCinesoftmediaUAT = "https://paas-init.media-host.example/clients/tenant16/init/test/tenant16.json";

    private static final String urlUstvNowFusion = "https://paas-init.media-host.example/clients/tenant03/init/test/tenant04-init.json";

    private static final String urlMobitelBeta = "https://paas-init.media-host.example/clients/tenant17/init/test/tenant17-beta.json";
    private static final String urlMobitelUAT = "https://paas-init.media-host.example/clients/tenant17/init/uat/tenant17-uat.json";
    private static final String urlMobitelLive = "https://paas-init.media-host.example/clients/tenant17/init/live/tenant17-live.json";
    private static final String urlMobitelFusion = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant17.json";

    private static final String urlBsnlBeta = "https://paas-init.media-host.example/clients/tenant18/init/test/tenant18.json";
    private static final String urlBsnlLive = "https://paas-init.media-host.example/clients/tenant18/init/live/tenant18.json";

    private static final String urlAirtelsltest = "https://paas-init.media-host.example/clients/tenant19/init/test/tenant19-test.json";
    private static final String urlAirtelSL = "https://paas-init.media-host.example/clients/tenant19/init/live/tenant19.json";

    private static final String urlAirtelSLFusion = "https://paas-init.media-host.example/clients/tenant19/init/test/tenant19-test.json";

    private static final String urlEducationalBeta2 = "https://paas-init.media-host.example/clients/tenant20/init/test/tenant20-test.json";
    private static final String urlEducationalLive = "https://paas-init.media-host.example/clients/tenant20/init/live/tenant20.json";

    private static final String urlReeldramaBeta = "https://paas-init.media-host.example/clients/tenant21/init/test/tenant21.json";
    private static final String urlReeldramaBeta2 = "https://paas-init.media-host.example/clients/tenant21/init/test/tenant21_2.json";
    private static final String urlReeldramaLive = "https://paas-init.media-host.example/clients/tenant21/init/live/tenant21.json";
    private static final String urlReeldramafusion = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant21.json";

    private static final String urlFirstShowLive = "https://paas-init.media-host.example/clients/tenant22/init/live/tenant22.json";
    private static final String urlFirstShowBeta = "https://paas-init.media-host.example/clients/tenant22/init/test/tenant22.json";
    private static final String urlFirstShowfusion = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant22.json";

    private static final String urlTsatfusion = "https://paas-init.media-host.example/clients/tenant06/init/tenant06_fusion.json";

    private static final String urlAsiaTimesfusion = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant10.json";

    private static final String urlGotvLive = "https://paas-init.media-host.example/clients/tenant23/init/live/tenant23.json";
    private static final String urlGotvfusion = "https://paas-init.media-host.example/clients/tenant23/init/uat/tenant23.json";
    private static final String urlGotvUAT = "https://paas-init.media-host.example/clients/tenant23/init/uat/tenant23.json";
    private static final String urlGotvBeta = "https://paas-init.media-host.example/clients/tenant23/init/uat/tenant23.json";


    private static final String urlSuppostvnewsLive = "https://paas-init.media-host.example/clients/tenant24/init/live/tenant24.json";
    private static final String urlSuppostvnewsfusion = "https://paas-init.media-host.example/clients/tenant24/init/uat/tenant24.json";
    private static final String urlSuppostvnewsUAT = "https://paas-init.media-host.example/clients/tenant24/init/uat/tenant24.json";
    private static final String urlSuppostvnewsBeta = "https://paas-init.media-host.example/clients/tenant24/init/uat/tenant24.json";

    private static final String urlYvsLive = "https://paas-init.media-host.example/clients/tenant25/init/live/tenant25.json";
    private static final String urlYvsfusion = " https://paas-init.media-host.example/clients/tenant25/init/test/tenant25-fusion.json";

    private static final String urlSltLive = "https://paas-init.media-host.example/clients/tenant26/live/tenant26-live.json";
    private static final String urlSltfusion = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant17.json";
    private static final String urlSltfusion1 = "https://paas-init.media-host.example/clients/fusion/init/fusion-tenant26.json";

    private static final String urlGACLive = "https://paas-init.media-host.example/clients/tenant27/live/tenant27.json";
    private static final String urlGACUAT = "https://paas-init.media-host.example/clients/tenant27/uat/tenant27-uat.json";
    private static final String urlGACBeta = "https://paas-init.media-host.example/clients/tenant27/beta/tenant27-beta.json";

    private static final String urlJanyaLive = "https://paas-init.media-host.example/clients/tenant28/init/live/tenant28.json";


    private static final String urlDishLive = "https://cdn-a.media-dist.example/init/tenant29/live/tenant29.json";
    private static final String urlDishUAT = "https://cdn-a.media-dist.example/init/tenant29/uat/tenant29.json";
    private static final String urlDishfusion = "https://cdn-a.media-dist.example/init/tenant29/preprod/tenant29.json";
    private static final String urlDishBeta = "https://cdn-a.media-dist.example/init/tenant29/test/tenant29.json";
    private static final String urlDishBeta2 = "https://cdn-a.media-dist.example/init/tenant29/test/tenant29_2.json";
    private static final String urlDishUAT2 = "https://cdn-a.media-dist.example/init/tenant29/uat/tenant29_2.json";

    private static final String urlMYTVBETA = "https://cdn-b.media-dist.example/tenant30/init/test/tenant30.json";
    private static final String urlMYTVLIVE = "https://cdn-b.media-dist.example/tenant30/init/live/tenant30.json";

    private static final String urlTimespliveBeta = "https://paas-init.media-host.example/clients/tenant31/init/test/tenant31-test.json";
    private static final String urlTimesLive = "https://paas-init.media-host.example/clients/tenant31/init/live/tenant32.json";

    private static final String urlHeroLive = "https://paas-init.media-host.example/clients/tenant33/init/live/tenant33.json";
    private static final String urlHeroBeta = "https://paas-init.media-host.example/clients/tenant31/init/test/tenant33-test.json";

    private static final String urlFastChannelsLive = "https://paas-init.media-host.example/clients/tenant34/init/live/tenant35.json";

    private static final String urlVestaLive = "https://paas-init.media-host.example/clients/tenant36/init/live/tenant36.json";
    private static final String urlVestaBeta = "https://paas-init.media-host.example/clients/tenant36/init/test/tenant36-test.json";

    private static final String urlOrkaBeta = "https://paas-init.media-host.example/clients/tenant37/init/test/tenant37.json";
    private static final String urlOrkaLive = "https://paas-init.media-host.example/clients/tenant37/init/live/tenant37.json";

    private static final String urlPuralocalLive = "https://paas-init.media-host.example/clients/tenant28/init/live/tenant38.json";
    private static final String urlPuralocalBeta = "https://paas-init.media-host.example/clients/tenant28/init/test/tenant38-test.json";

    private static final String urlMMTVBeta = "https://paas-init.media-host.example/clients/tenant27/beta/tenant40-beta.json";
    private static final String urlMMTVUAT = "https://paas-init.media-host.example/clients/tenant39/init/test/tenant39-test.json";

    private static final String urlARHAUAT = "https://paas-init.media-host.example/clients/tenant41/init/test/tenant41-test.json";

    private static final String urlVFLive = "https://cdn-c.media-dist.example/tenant42/stag/tenant42.json";

    private static boolean initialized = false;

    /**
     * Static label written by setBrandName; being static, it outlives releaseInstance.
     */
    public static String brandName;

    /**
     * Numeric device id, where 0 means it was never parsed. That happens on missing or non-numeric
     * input to the main constructor and in the two-argument constructor; getDeviceID then falls
     * back to the id kept by the preference manager.
     */
    private int deviceID;

    /**
     * Static flag written by setIsPlayStoreBuild; releaseInstance leaves it unchanged.
     */
    public static boolean isPlayStoreBuild = false;

    /**
     * Gates the static log helper. releaseInstance resets it to false, so logging has to be
     * enabled again after a release.
     */
    public static boolean debugEnabled = false;

    /**
     * Application context used for string resources and the REST adapter. Every error path checks
     * it for null and then falls back to an empty or raw message instead of a localized string.
     */
    private Context mContext;

    // holds static instance of this singleton class
    public static OttSDK sInstance;

    /**
     * Display language key, changed only by the six-argument init when a non-blank key is passed.
     * setDisplayLanguage reads it for its last group of build types, where the default "en"
     * matches none of the listed keys and so yields en-US.
     */
    private static String displayLocale = "en";

    /**
     * All six managers receive the same preference manager instance, so session, tenant and
     * language values written through one are what the others read.
     */
    private AppManager appManager;
    private UserManager userManager;
    private MediaCatalogManager mediaCatalogManager;
    private StatusManager statusManager;
    private PaymentManager paymentManager;
    private PreferenceManager preferenceManager;

    /**
     * Set by the main constructor, or filled lazily from the preference manager in
     * getAppVersionName. It stays null while neither source is available.
     */
    private String appVersionName;

    /**
     * Chooses the init URL, the session flow and the display locale. It stays null for an instance
     * created by getNewInstance(Context, Device), and getDefaultDisplayLanguage then returns
     * "eng".
     */
    private TenantBuildType tenantBuildType;

    private boolean isLiteSdk = false;

    /**
     * Credentials for the lite session. They are static so generateLiteSdkSession can read them
     * after initLiteSdk has returned. A null argument to initLiteSdk keeps the previous value, and
     * releaseInstance does not clear them.
     */
    private static String liteSdkToken = "";
    private static String liteSdkVendorCode = "";

    /**
     * @param context - Context of the application
     * @param deviceId - Device ID
     * @param tenantBuildType - Build type of the tenant
     * @param appVersionName - as param
     * @param isLiteSdkInitialisation - initialise the LiteSDK
     * @param mOttSDKCallback
     */
    private OttSDK(Context context, String deviceId,
                   TenantBuildType tenantBuildType, String appVersionName,
                   final OttSDKCallback mOttSDKCallback,
                   final boolean isLiteSdkInitialisation) {
        // Private constructor to prevent instantiation
        this.mContext = context;
        // Stored before the preference manager is built so that getAppVersionName on the next
        // lines returns this argument. If the field were still null there, getAppVersionName would
        // find no preference manager yet and would hand null to PreferenceManagerImp.
        this.appVersionName = appVersionName;
        // A blank or non-numeric id leaves deviceID at 0 instead of failing. For example "abc" is
        // caught here, while the unparsed string still goes unchanged to PreferenceManagerImp and
        // to CipherUtils later.
        if (deviceId != null && deviceId.trim().length() > 0) {
            try {
                deviceID = Integer.parseInt(deviceId);
            } catch (NumberFormatException ignore) { }
        }
        // The preference manager must exist before the other managers because each of them is
        // constructed with it. Building them in a different order would pass null into their
        // constructors.
        preferenceManager = new PreferenceManagerImp(mContext, deviceId, getAppVersionName());
        // The catalog manager needs the concrete PreferenceManagerImp type. The cast cannot fail
        // here because the object was created as that class one line earlier.
        mediaCatalogManager = new MediaCatalogManagerImpl(mContext, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(mContext, preferenceManager);
        statusManager = new StatusManagerImp(mContext, preferenceManager);
        paymentManager = new PaymentManagerImpl(mContext, preferenceManager);
        appManager = new AppManagerImp(mContext, preferenceManager);
        this.tenantBuildType = tenantBuildType;
        this.isLiteSdk = isLiteSdkInitialisation;
        // Runs after preferenceManager is set because it reads the stored display language. It
        // changes the application's resource locale synchronously, before any network step starts,
        // so the error strings used below follow that locale.
        setDisplayLanguage(tenantBuildType, context);

        // The no-argument Handler binds to the calling thread's Looper, so init must be called
        // from a thread that has one, typically the main thread. This runnable runs there after 10
        // ms, by which time the constructor and init have already returned and sInstance is
        // assigned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback must be non-null because it is dereferenced here without a check.
                // Progress goes to 10 first, to 40 when a session has to be generated, to 70 once
                // a session is known, to 85 before system features and to 100 at the end.
                mOttSDKCallback.onProgressChanged(10.0);
                // Without connectivity the sequence stops here with code 1 and the localized
                // check-internet message, and no later step or progress value follows. A null
                // context skips this check and goes straight to the network request.
                if(mContext != null && !ValidatorUtils.hasInternet(mContext)){
                    Error error = new Error();
                    error.setCode(1);
                    error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
                    mOttSDKCallback.onFailure(error);

                    return;
                }

                // getInitBaseUrl switches on the build type, so a null tenantBuildType throws here
                // unless the ott.init.url property is set. The failure handler below also
                // dereferences the build type.
                appManager.getInitialInfo(getInitBaseUrl(tenantBuildType),
                        new AppManagerCallback<JsonObject>() {

                            @Override
                            public void onFailure(Error error) {
                                // These four build types only change which resource string is
                                // used: error_initial_data_failed1 instead of
                                // error_initial_data_failed. Every failure here uses code 0. When
                                // the context is null the message becomes the inner error's own
                                // text, because the string concatenation belongs only to the false
                                // branch of the conditional.
                                if (tenantBuildType.getValue()
                                        .equalsIgnoreCase(
                                                TenantBuildType.FRNDLYTV_BETA.getValue())) {

                                    mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_initial_data_failed1) : "" + error.getMessage()));
                                } else if (tenantBuildType.getValue()
                                        .equalsIgnoreCase(
                                                TenantBuildType.FRNDLYTV_BETA2.getValue())) {

                                    mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_initial_data_failed1) : "" + error.getMessage()));
                                } else if (tenantBuildType.getValue()
                                        .equalsIgnoreCase(
                                                TenantBuildType.FRNDLYTV_UAT.getValue())) {

                                    mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_initial_data_failed1) : "" + error.getMessage()));
                                } else if (tenantBuildType.getValue()
                                        .equalsIgnoreCase(
                                                TenantBuildType.FRNDLYTV_LIVE.getValue())) {

                                    mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_initial_data_failed1) : "" + error.getMessage()));
                                } else {
                                    mOttSDKCallback.onFailure(new Error(0,mContext != null? mContext.getResources().getString(R.string.error_initial_data_failed):"" + error.getMessage()));
                                }

                            }

                            @Override
                            public void onSuccess(JsonObject response) {

                                // A null body, or a stored initial-data record flagged as not
                                // supported, ends initialization with the not-supported message
                                // and code 0. A missing initial-data record is treated as
                                // supported, and the sequence continues.
                                if (response == null) {
                                    mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_notsupported) : ""));
                                } else if (OttSDK.this.getPreferenceManager().getAppInitialData() != null && !OttSDK.this.getPreferenceManager().getAppInitialData().getIsSupported()) {
                                    mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_notsupported) : ""));
                                } else {

                                    // 1. Get location info...
                                    OttSDK.this.getPreferenceManager().setLocationInfo("");
                                    // The location request is started before the session step
                                    // below and runs asynchronously. Its callback reads the stored
                                    // session id again and, for the ten build types in its switch,
                                    // is the place where a missing session gets generated.
                                    getLocationInfo(mOttSDKCallback);

                                    // Set the cipher values for the tenant and device
                                    CipherUtils.setValues(tenantBuildType, deviceId);

                                    // 2. Get and or generate session...
                                    String sessionId = preferenceManager.getSessionId();
                                    // In case of Lite SDK, always need a new session...
                                    // Should prevent reuse of existing session if it is available
                                    if (isLiteSdkInitialisation) {
                                        // In lite mode the stored id is ignored so that a fresh
                                        // lite session is always requested. Only this local copy
                                        // is cleared, so the location callback still sees the
                                        // stored id.
                                        sessionId = "";
                                    }
                                    // With no usable session, the lite tenant code and box id from
                                    // an earlier run are cleared before a new session is
                                    // requested.
                                    if (sessionId == null || sessionId.isEmpty()) {
                                        getPreferenceManager().setLiteSdkTenantCode("");
                                        getPreferenceManager().setLiteSdkBoxid("");
                                        if (tenantBuildType != null) {
                                            // For these ten build types nothing is generated here.
                                            // getLocationInfo's callback generates the session
                                            // once the location reply or failure arrives, so the
                                            // same types are listed in both switches and the two
                                            // lists have to stay in step.
                                            switch (tenantBuildType) {
                                                case TELEUP_TEST:
                                                case TELEUP_BRAZIL_UAT:
                                                case TELEUP_BRAZIL_BETA:
                                                case TELEUP_BRAZIL_LIVE:
                                                case VIEWLIST_UAT:
                                                case VIEWLIST_BETA:
                                                case VIEWLIST_LIVE:
                                                case USTVNOW_UAT:
                                                case USTVNOW_BETA:
                                                case USTVNOW_LIVE:
                                                    OttLog.error(TAG, "session empty (Teleup Client) ");
                                                    break;
                                                // Every other build type generates the session right
                                                // away, in parallel with the location request. The
                                                // flag passed by init or initLiteSdk decides between
                                                // the normal and the lite session call. Example: a
                                                // type outside the list with no stored session
                                                // reports 10, then 40, then 70, and later 85 and
                                                // 100.
                                                default:
                                                    OttLog.error(TAG, "session empty (Non Teleup Client) ");
                                                    mOttSDKCallback.onProgressChanged(40.0);
                                                    if (!isLiteSdkInitialisation) {
                                                        generateSession(mOttSDKCallback);
                                                    } else {
                                                        generateLiteSdkSession(mOttSDKCallback);
                                                    }
                                                    break;
                                            }
                                        } else {
                                            // A null build type follows the same path as the
                                            // default case above.
                                            OttLog.error(TAG, "session empty (Tenant Buildtype is Null) ");
                                            mOttSDKCallback.onProgressChanged(40.0);
                                            if (!isLiteSdkInitialisation) {
                                                generateSession(mOttSDKCallback);
                                            } else {
                                                generateLiteSdkSession(mOttSDKCallback);
                                            }
                                        }
                                    } else {

                                        // An existing session skips generation and goes straight
                                        // to configuration at 70. sInstance is set back to this
                                        // object, so a releaseInstance made while the init request
                                        // was in flight is undone here.
                                        sInstance = OttSDK.this;
                                        OttLog.error(TAG, "session available");
                                        mOttSDKCallback.onProgressChanged(70.0);
                                        // 3. Get configuration data...
                                        fetchConfigurationData(mOttSDKCallback, tenantBuildType);
                                    }
                                }
                            }
                        });
            }
        }, 10);


    }

    /**
     * This Function is used to create a complete initialized instance of OttSDK
     *
     * @param context
     * @param deviceId
     * @param tenantBuildType
     * @param appVersionName
     */
    private void createAllObjects(Context context, String deviceId,
                                  TenantBuildType tenantBuildType, String appVersionName) {
        this.mContext = context;
        this.tenantBuildType = tenantBuildType;
        // Unlike the main constructor, a null or non-numeric device id throws
        // NumberFormatException here. Callers of the three-argument constructor therefore need a
        // numeric string.
        this.deviceID = Integer.parseInt(deviceId);
        preferenceManager = new PreferenceManagerImp(mContext, deviceId, appVersionName);
        mediaCatalogManager = new MediaCatalogManagerImpl(mContext, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(mContext, preferenceManager);
        statusManager = new StatusManagerImp(mContext, preferenceManager);
        paymentManager = new PaymentManagerImpl(mContext, preferenceManager);
        appManager = new AppManagerImp(mContext, preferenceManager);
        // Publishes this object as the singleton; getNewInstance then assigns the same object to
        // sInstance again.
        sInstance = this;
    }


    /**
     * This method is used to fetch the configuration data
     *
     * @param tenantBuildType   - tenant's build type
     * @param mOttSDKCallback - Callback interface
     */
    private void fetchConfigurationData(final OttSDKCallback mOttSDKCallback, TenantBuildType tenantBuildType) {

        // Called with 70 already reported, either from the stored-session branch or from a session
        // generator. On failure the whole initialization ends with code -111 and the localized
        // config-fetch message, and system features are not tried.
        appManager.getConfigurationData(tenantBuildType,
                new AppManagerCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Each successful configuration fetch publishes this instance as sInstance
                        // again, whatever was stored there in the meantime.
                        sInstance = OttSDK.this;
                        if (tenantBuildType != null) {
                            // The four build types in the first cases finish at 100 without
                            // fetching system features. Every other non-null type reports 85 and
                            // hands over to fetchSystemFeaturesData. A null build type finishes at
                            // 100 like the four listed ones.
                            switch (tenantBuildType) {
                                case FRNDLYTV_BETA:
                                    OttLog.error("sdk session", "available+++++++");
                                    mOttSDKCallback.onProgressChanged(100.0);
                                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                                    break;

                                case FRNDLYTV_BETA2:
                                    OttLog.error("sdk session", "available+++++++");
                                    mOttSDKCallback.onProgressChanged(100.0);
                                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                                    break;

                                case FRNDLYTV_UAT:
                                    OttLog.error("sdk session", "available+++++++");
                                    mOttSDKCallback.onProgressChanged(100.0);
                                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                                    break;

                                case FRNDLYTV_LIVE:
                                    OttLog.error("sdk session", "available+++++++");
                                    mOttSDKCallback.onProgressChanged(100.0);
                                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                                    break;

                                default:
                                    OttLog.error(TAG, "getting system features after config... ");
                                    mOttSDKCallback.onProgressChanged(85.0);
                                    fetchSystemFeaturesData(mOttSDKCallback);
                                    break;
                            }

                        } else {
                            OttLog.error("sdk session", "available+++++++");
                            mOttSDKCallback.onProgressChanged(100.0);
                            mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        mOttSDKCallback.onFailure(new Error(-111, mContext != null ? mContext.getResources().getString(R.string.error_config_fetch_failed): ""));
                    }
                });
    }

    /**
     * This Method is used to fetch System Features
     *
     * @param mOttSDKCallback
     */
    private void fetchSystemFeaturesData(final OttSDKCallback mOttSDKCallback) {

        // The request is made with a null argument, and its outcome does not change the result.
        // Both branches report 100 and the same success message, so a failed features call still
        // counts as a completed initialization.
        appManager.getSystemFeatures(null,
                new AppManagerCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        OttLog.error("sdk session", "available+++++++");
                        mOttSDKCallback.onProgressChanged(100.0);
                        mOttSDKCallback.onSuccess("OttSDK is initialised successfully");

                    }

                    @Override
                    public void onFailure(Error error) {
                        mOttSDKCallback.onProgressChanged(100.0);
                        mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                    }
                });
    }

    /**
     * This method is used to generate the lite sdk  session
     *
     * @param mOttSDKCallback - Callback interface
     */
    private void generateLiteSdkSession(final OttSDKCallback mOttSDKCallback) {

        // Uses the static vendor code and token stored by initLiteSdk; a value that was never
        // supplied is still the initial empty string. Success continues at 70 with configuration,
        // exactly as generateSession does, and failure ends initialization with code 0.
        statusManager.generateLiteSdkSession(liteSdkVendorCode,
                liteSdkToken, new StatusManager.StatusCallback<SessionInfo>() {
                    @Override
                    public void onSuccess(SessionInfo response) {
                        sInstance = OttSDK.this;
                        OttLog.error("Generate session  ", "init session Id received");
                        mOttSDKCallback.onProgressChanged(70.0);
                        // 3. Get configuration data...
                        fetchConfigurationData(mOttSDKCallback, tenantBuildType);
                    }

                    @Override
                    public void onFailure(Error error) {
                        OttLog.error("failure", "generate session " + error.toString());
                        mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
                    }
                });
    }

    /**
     * This method is used to generate the session
     *
     * @param mOttSDKCallback - Callback interface
     */
    private void generateSession(final OttSDKCallback mOttSDKCallback) {

        // Shared by the main init path and the location callback. Success publishes this instance,
        // reports 70 and fetches configuration, so every build type reaches the same configuration
        // step once it has a session.
        statusManager.generateSession(
                new StatusManager.StatusCallback<SessionInfo>() {

                    @Override
                    public void onSuccess(SessionInfo response) {
                        sInstance = OttSDK.this;
                        OttLog.error("Generate session  ", "init session Id received");
                        mOttSDKCallback.onProgressChanged(70.0);
                        // 3. Get configuration data...
                        fetchConfigurationData(mOttSDKCallback, tenantBuildType);
                    }

                    @Override
                    public void onFailure(Error error) {
                        OttLog.error("failure", "generate session " + error.toString());
                        mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
                    }
                });
    }

    private String getClientType() {
        // Maps the stored device id to the client type sent with the location request. Each id in
        // the chain has its own string: for example 47 gives "stbbox" and 43 gives "AndroidTV".
        // Any other id, or a missing preference manager, leaves "android".
        String clientType = "android";

        if (preferenceManager != null) {
            int deviceId = preferenceManager.getYuppDeviceId();

            if (deviceId == 47) {
                clientType = "stbbox";
            } else if (deviceId == 40) {
                clientType = "FireTV";
            } else if (deviceId == 43) {
                clientType = "AndroidTV";
            } else if (deviceId == 78) {
                clientType = "JioAndroidTV";
            } else if (deviceId == 74) {
                clientType = "Humax";
            } else if (deviceId == 85) {
                clientType = "IHU";
            } else if (deviceId == 57) {
                clientType = "ScopeInternational";
            } else if (deviceId == 76) {
                clientType = "APFiber";
            }
        }
        return clientType;

    }

    /**
     * This method is used to fetch location information
     *
     * @param mOttSDKCallback - Callback interface
     */
    private void getLocationInfo(final OttSDKCallback mOttSDKCallback) {

        // Any previous location string is cleared, and caching is switched off through RestAdapter
        // before the request; nothing in this class switches it back on. The tenant and product
        // codes are read from preferences at call time.
        getPreferenceManager().setLocationInfo("");
        RestAdapter.enableCache(false);
        appManager.getLocationInfo(getPreferenceManager().getTenantCode(), getPreferenceManager().getProductCode(),
                getClientType(), new AppManagerCallback<LocationInfo>() {

                    @Override
                    public void onSuccess(LocationInfo response) {
                        // The LocationInfo result itself is never read. Only the stored session id
                        // decides what happens next, which is why the failure branch can pass null
                        // here.
                        String sessionId = getPreferenceManager().getSessionId();
                        if (sessionId == null || sessionId.isEmpty()) {
                            if (tenantBuildType != null) {
                                // For the ten build types that deferred session creation in the
                                // init callback, progress 40 is reported and a normal session is
                                // generated here. Other types and a null type only log, because
                                // their session request was already made, or skipped, in the init
                                // callback.
                                switch (tenantBuildType) {
                                    case TELEUP_TEST:
                                    case TELEUP_BRAZIL_UAT:
                                    case TELEUP_BRAZIL_BETA:
                                    case TELEUP_BRAZIL_LIVE:
                                    case VIEWLIST_UAT:
                                    case VIEWLIST_BETA:
                                    case VIEWLIST_LIVE:
                                    case USTVNOW_UAT:
                                    case USTVNOW_BETA:
                                    case USTVNOW_LIVE:
                                        OttLog.error(TAG, "getting session after Location Info (TeleUP client) ");
                                        mOttSDKCallback.onProgressChanged(40.0);
                                        generateSession(mOttSDKCallback);
                                        break;
                                    default:
                                        OttLog.error(TAG, "get session after Location Info (Non TeleUP client) ");
                                        break;
                                }
                            } else {
                                OttLog.error(TAG, "Tenant build type null after Location Info ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        // Without the location the session is still needed, as after a found one
                        onSuccess(null);
                    }
                });
    }

    /**
     * This method is used to set the true client IP address
     *
     * @param trueClientIPValue - True Client IP
     */
    public void setTrueClientIP(String trueClientIPValue) {
        if (mContext != null && RestAdapter.getInstance(mContext) != null && trueClientIPValue != null && trueClientIPValue.trim().length() > 3) {
            RestAdapter.getInstance(mContext).setTrueClientIP(trueClientIPValue);
        }
    }

    /**
     * Method to return new Instance of SDK
     *
     * @param context
     * @param device
     * @return
     */
    public static OttSDK getNewInstance(Context context, Device device) {
        // Returns any existing instance unchanged, even one that init built for another device.
        // Otherwise it builds the managers only, with no tenant type, no device id and no network
        // initialization.
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue());
        }
        return sInstance;
    }

    /**
     * Method to return new Instance of SDK; the callback is not used
     *
     * @param context
     * @param device
     * @param callback
     * @return
     */
    public static OttSDK getNewInstance(Context context, Device device, OttSDKCallback<String> callback) {
        // Behaves exactly like the two-argument overload. No network sequence is ever started
        // here.
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue());
        }
        return sInstance;
    }

    /**
     * This method is used to get the instance of the OttSDK
     *
     * @param context
     * @param device  - Any Enum from Device enums
     * @return
     */
    public static OttSDK getNewInstance(Context context, Device device, TenantBuildType tenantBuildType) {
        // Builds through the three-argument constructor, which requires a numeric device value and
        // sets the tenant type but starts no network request. If an instance already exists, that
        // instance is returned whatever its tenant type.
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType);
        }
        return sInstance;
    }

    /**
     * This method is used to initialize the OttSDK
     *
     * @param context
     * @param device          - Any Enum from Device enums
     * @param tenantBuildType - Any Enum from TenantBuild enums
     * @param mOttSDKCallback - Interface
     */


    public static void init(Context context, Device device, String appVersionName,
                            TenantBuildType tenantBuildType, final OttSDKCallback<String> mOttSDKCallback) {

        // A second call while an instance exists does nothing: the arguments are ignored and the
        // new callback is never invoked, so releaseInstance must come first to reinitialize.
        // sInstance is assigned as soon as the constructor returns, before the asynchronous steps
        // finish, so getInstance can return an instance that is not yet initialized.
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType,
                    appVersionName, mOttSDKCallback, false);
            initialized = true;
        }

    }

    /**
     * This method will initialize the LiteSDK
     *
     * @param context
     * @param device           - Any Enum from Device enums
     * @param tenantBuildType  - Any Enum from TenantBuild enums
     * @param liteSdkToken     - Token for the Lite Sdk
     * @param liteSdkVendorCode- Vendor Code for the Lite Sdk
     * @param appVersionName   - Application Version Name
     * @param mOttSDKCallback  - Interface
     */
    public static void initLiteSdk(Context context, Device device, String liteSdkToken,
                                   String liteSdkVendorCode, TenantBuildType tenantBuildType, String appVersionName,
                                   final OttSDKCallback<String> mOttSDKCallback) {
        // The credentials are stored statically before construction because the session step reads
        // them later from the static fields, not from these parameters.
        if (liteSdkToken != null)
            OttSDK.liteSdkToken = liteSdkToken;
        if (liteSdkVendorCode != null)
            OttSDK.liteSdkVendorCode = liteSdkVendorCode;

        // Any existing instance is dropped, so unlike init this always builds a new instance and
        // runs the whole sequence again in lite mode. Pending success callbacks of the old
        // instance can still set sInstance back to that old object.
        if (sInstance != null) {
            sInstance = null;
        }

        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType,
                    appVersionName, mOttSDKCallback, true);
            initialized = true;
        }
    }

    /**
     * This method is used to initialize the OttSDK
     *
     * @param context
     * @param device             - Any Enum from Device enums
     * @param tenantBuildType    - Any Enum from TenantBuild enums
     * @param displayLanguageKey - Display Language
     * @param mOttSDKCallback    - Interface
     */

    public static void init(Context context, Device device, TenantBuildType tenantBuildType,
                            String appVersionName, String displayLanguageKey, final OttSDKCallback<String> mOttSDKCallback) {

        if (sInstance == null) {
            // The key is stored statically only when an instance is about to be created, and a
            // blank key leaves the previous value. It matters only for the build types in
            // setDisplayLanguage's last group.
            if (displayLanguageKey != null && displayLanguageKey.trim().length() > 0) {
                displayLocale = displayLanguageKey;
            }
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType,
                    appVersionName, mOttSDKCallback, false);
            initialized = true;
        }

    }

    public static void releaseInstance() {
        // Clears the singleton and the debug flag but leaves the static brand name, play-store
        // flag, display locale and lite credentials as they are. Requests already in flight are
        // not cancelled, and their success callbacks can assign sInstance again.
        if (sInstance != null) {
            sInstance = null;
            initialized = false;
            debugEnabled = false;
        }

    }

    public static void setLogEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * This Constructor is used to create a new Complete Instance of OttSDK
     *
     * @param context - Context of the application.
     * @param device  - Device ID as defined in Enums
     */
    private OttSDK(Context context, String device) {

        // Private constructor to prevent instantiation
        this.mContext = context;
        // getAppVersionName runs here before preferenceManager or appVersionName exist, so the
        // preference manager is created with a null version name. tenantBuildType and deviceID
        // stay unset in this constructor.
        preferenceManager = new PreferenceManagerImp(mContext, device, getAppVersionName());
        mediaCatalogManager = new MediaCatalogManagerImpl(mContext, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(mContext, preferenceManager);
        statusManager = new StatusManagerImp(mContext, preferenceManager);
        paymentManager = new PaymentManagerImpl(mContext, preferenceManager);
        appManager = new AppManagerImp(mContext, preferenceManager);

        // Sets itself as the singleton, so getNewInstance's own assignment stores the same object.
        sInstance = this;
    }

    /**
     * Private constructor used when creating an instance Only with Device Id
     *
     * @param context         - Context of the application.
     * @param deviceId        -
     * @param tenantBuildType - Build type of the tenant
     */
    private OttSDK(Context context, String deviceId, TenantBuildType tenantBuildType) {
        // getAppVersionName is evaluated before createAllObjects has created a preference manager,
        // so the version name passed on is null.
        createAllObjects(context, deviceId, tenantBuildType, getAppVersionName());
        boolean playStoreBuildPrefs = PreferencesUtils.getBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME,
                "is_play_store_build", true);
        boolean debugEnabledPrefs = PreferencesUtils.getBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME,
                "is_debug_enabled", false);

    }

    /**
     * This is an static Instance to access the SDK from anywhere in the Application.
     *
     * @return - Instance Of OttSDK Class
     */

    public static OttSDK getInstance() {
        // Only logs when nothing has been initialized and still returns null, so every caller must
        // handle a null result.
        if (sInstance == null) {
            OttLog.error(TAG, "No OttSDK instance was found, did you forget to initialize it?");
        }
        return sInstance;
    }

    public static void log(String tag, String message) {
        // Messages reach OttLog only while debugEnabled is true, as set by either setLogEnabled
        // overload.
        if (debugEnabled) {
            OttLog.error(tag, message);
        }
    }


    /**
     * Every constructor creates all of these managers, so the getters return non-null managers
     * once an instance exists.
     */
    public AppManager getApplicationManager() {
        return appManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public MediaCatalogManager getMediaManager() {
        return mediaCatalogManager;
    }

    public StatusManager getStatusManager() {
        return statusManager;
    }

    public PaymentManager getPaymentManager() {
        return paymentManager;
    }

    /**
     * Replaces the payment manager for later getPaymentManager calls. The other managers keep the
     * preference manager they were built with.
     */
    public void setPaymentManager(PaymentManager manager) {
        paymentManager = manager;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public String getInitBaseUrl(TenantBuildType tenantBuildType) {
        // A setting (e.g. the backend stand-in on this machine) replaces the tenant's init URL
        String baseUrl = System.getProperty("ott.init.url", "");
        if (!baseUrl.isEmpty()) return baseUrl;
        // Each case copies one URL constant. A build type with no case keeps the empty string read
        // above, and a null build type makes the enum switch throw NullPointerException.
        switch (tenantBuildType) {
            case TELEUP_TEST:
                baseUrl = urlTenantTeleupUATTest;
                break;

            case VIEWLIST_UAT:
                baseUrl = urlTenantTeleupUAT;
                break;

            case VIEWLIST_BETA:
                baseUrl = urlTenantTeleupBeta;
                break;

            case VIEWLIST_LIVE:
                baseUrl = urlTenantTeleupLive;
                break;

            case TELEUP_BRAZIL_UAT:
                baseUrl = urlTenantTeleupBrazilUAT;
                break;

            case TELEUP_BRAZIL_BETA:
                baseUrl = urlTenantTeleupBrazilBeta;
                break;

            case TELEUP_BRAZIL_LIVE:
                baseUrl = urlTenantTeleupBrazilLive;
                break;
            case TELEUP_BRAZIL_FUSION:
                baseUrl = urlTeleupBrazilFusion;
                break;

            case USTVNOW_UAT:
                baseUrl = urlTenantUstvNowUAT;
                break;

            case USTVNOW_BETA:
                baseUrl = urlTenantUstvNowBeta;
                break;

            case USTVNOW_LIVE:
                baseUrl = urlTenantUstvNowLive;
                break;

            case FRNDLYTV_UAT:
                baseUrl = urlFrndlyTvUAT;
                break;

            case FRNDLYTV_BETA:
                baseUrl = urlFrndlyTvBeta;
                break;

            case FRNDLYTV_BETA2:
                baseUrl = urlFrndlyTvBeta2;
                break;

            case FRNDLYTV_LIVE:
                baseUrl = urlFrndlyTvLive;
                break;

            case TSAT_LIVE:
                baseUrl = urlTenantTsatLive;
                break;

            case TSAT_BETA:
                baseUrl = urlTenantTsatBeta76;
                break;
            case TSAT_BETA_76:
                baseUrl = urlTenantTsatBeta;
                break;
            case TSAT_BETA_73:
                baseUrl = urlTenantTsatBeta73;
                break;

            case VIUSASA_LIVE:
                baseUrl = urlViusasaLive;
                break;
            case VIUSASA_BETA:
                baseUrl = urlViusasaBeta;
                break;
            case VIUSASA_MASTER:
                baseUrl = urlViusasaMaster;
                break;
            case VIUSASA_UAT:
                baseUrl = urlViusasaUAT;
                break;

            case AASTHA_LIVE:
                baseUrl = urlAsiaTimesLive;
                break;
            // These two build types share one document. Other groups below also map several types
            // to one constant or to identical addresses.
            case AASTHA_BETA:
            case AASTHA_UAT:
                baseUrl = urlAsiaTimesBeta;
                break;
            case AASTHA_MASTER:
                baseUrl = urlAsiaTimesMaster;
                break;

            case VIEWLIST_FUSION:
                baseUrl = urlViewListFusion;
                break;

            case SEVENSTAR_BETA:
                baseUrl = urlSevenstarBeta;
                break;

            case SEVENSTAR_LIVE:
                baseUrl = urlSevenstarLive;
                break;

            case DIALOG_BETA:
                baseUrl = urlDialogBeta;
                break;

            case DIALOG_LIVE:
                baseUrl = urlDialogLive;
                break;

            case LYNKTELECOM_FUSION:
                baseUrl = urlLynktelecomFusion;
                break;

            case LYNKTELECOM_LIVE:
                baseUrl = urlLynktelecomLive;
                break;

            case LYNKTELECOM_BETA:
                baseUrl = urlLynktelecomBeta;
                break;

            case LYNKTELECOM_UAT:
                baseUrl = urlLynktelecomBeta;
                break;

            case CINESOFTMEDIA_LIVE:
                baseUrl = urlCinesoftmediaLive;
                break;

            case CINESOFTMEDIA_UAT:
                baseUrl = urlCinesoftmediaUAT;
                break;

            case CINESOFTMEDIA_BETA:
                baseUrl = urlCinesoftmediaUAT;
                break;

            case USTVNOW_FUSION:
                baseUrl = urlUstvNowFusion;
                break;

            case MOBITEL_BETA:
                baseUrl = urlMobitelBeta;
                break;

            case MOBITEL_UAT:
                baseUrl = urlMobitelUAT;
                break;

            case MOBITEL_LIVE:
                baseUrl = urlMobitelLive;
                break;

            case MOBITEL_FUSION:
                baseUrl = urlMobitelFusion;
                break;

            case BSNL_BETA:
                baseUrl = urlBsnlBeta;
                break;

            case BSNL_LIVE:
                baseUrl = urlBsnlLive;
                break;

            case AIRTEL_LANKA_BETA:
                baseUrl = urlAirtelsltest;
                break;

            case AIRTEL_LANKA_LIVE:
                baseUrl = urlAirtelSL;
                break;

            case AIRTEL_LANKA_FUSION:
                baseUrl = urlAirtelSLFusion;
                break;
            case EDUCATIONAL_BETA:
                baseUrl = urlEducationalBeta2;
                break;

            case EDUCATIONAL_LIVE:
                baseUrl = urlEducationalLive;
                break;

            case REELDRAMA_BETA:
                baseUrl = urlReeldramaBeta;
                break;

            case REELDRAMA_BETA2:
                baseUrl = urlReeldramaBeta2;
                break;

            case REELDRAMA_LIVE:
                baseUrl = urlReeldramaLive;
                break;

            case REELDRAMA_FUSION:
                baseUrl = urlReeldramafusion;
                break;

            case FIRSTSHOW_LIVE:
                baseUrl = urlFirstShowLive;
                break;

            case FIRSTSHOW_BETA:
                baseUrl = urlFirstShowBeta;
                break;

            case FIRSTSHOW_FUSION:
                baseUrl = urlFirstShowfusion;
                break;

            case TSAT_FUSION:
                baseUrl = urlTsatfusion;
                break;
            case AASTHA_FUSION:
                baseUrl = urlAsiaTimesfusion;
                break;

            case GOTV_LIVE:
                baseUrl = urlGotvLive;
                break;
            case GOTV_UAT:
                baseUrl = urlGotvUAT;
                break;
            case GOTV_BETA:
                baseUrl = urlGotvBeta;
                break;
            case GOTV_FUSION:
                baseUrl = urlGotvfusion;
                break;
            case SUPPOSETV_LIVE:
                baseUrl = urlSuppostvnewsLive;
                break;
            case SUPPOSETV_UAT:
                baseUrl = urlSuppostvnewsUAT;
                break;
            case SUPPOSETV_BETA:
                baseUrl = urlSuppostvnewsBeta;
                break;
            case SUPPOSETV_FUSION:
                baseUrl = urlSuppostvnewsfusion;
                break;
            case YVS_LIVE:
                baseUrl = urlYvsLive;
                break;
            case YVS_FUSION:
                baseUrl = urlYvsfusion;
                break;
            case SLT_LIVE:
                baseUrl = urlSltLive;
                break;
            case SLT_UAT:
                baseUrl = urlSltfusion;
                break;
            case SLT_BETA:
                baseUrl = urlSltfusion;
                break;
            case SLT_FUSION:
                baseUrl = urlSltfusion1;
                break;
            case GAC_LIVE:
                baseUrl = urlGACLive;
                break;
            case GAC_UAT:
                baseUrl = urlGACUAT;
                break;
            case GAC_BETA:
                baseUrl = urlGACBeta;
                break;
            case JANYA_LIVE:
                baseUrl = urlJanyaLive;
                break;
            case DISH_LIVE:
                baseUrl = urlDishLive;
                break;
            case DISH_UAT:
                baseUrl = urlDishUAT;
                break;
            case DISH_FUSION:
                baseUrl = urlDishfusion;
                break;
            case DISH_BETA:
                baseUrl = urlDishBeta;
                break;
            case DISH_BETA2:
                baseUrl = urlDishBeta2;
                break;
            case DISH_UAT2:
                baseUrl = urlDishUAT2;
                break;
            case MYTV_BETA:
                baseUrl = urlMYTVBETA;
                break;
            case MYTV_LIVE:
                baseUrl = urlMYTVLIVE;
                break;
            case TIMESPLAY_BETA:
                baseUrl = urlTimespliveBeta;
                break;
            case TIMESPLAY_LIVE:
                baseUrl = urlTimesLive;
                break;
            case HEROTVGO_BETA:
                baseUrl = urlHeroBeta;
                break;
            case HEROTVGO_LIVE:
                baseUrl = urlHeroLive;
                break;

            case VESTA_LIVE:
                baseUrl = urlVestaLive;
                break;
            case VESTA_BETA:
                baseUrl = urlVestaBeta;
                break;

            case FASTCHANNELS_LIVE:
                baseUrl = urlFastChannelsLive;
                break;

            case ORKA_BETA:
                baseUrl = urlOrkaBeta;
                break;
            case ORKA_LIVE:
                baseUrl = urlOrkaLive;
                break;
            case PURALOCAL_LIVE:
                baseUrl = urlPuralocalLive;
                break;
            case PURALOCAL_BETA:
                baseUrl = urlPuralocalBeta;
                break;

            case MMTV_UAT:
                baseUrl = urlMMTVUAT;
                break;
            case MMTV_BETA:
                baseUrl = urlMMTVBeta;
                break;
            case ARHA_UAT:
                baseUrl = urlARHAUAT;
                break;
            case VODAFONE_FIJI:
                baseUrl = urlVFLive;
                break;
        }
        return baseUrl;
    }

    public void cancelAllRequests() {
        // Does nothing when there is no context or no REST adapter for it.
        if (mContext != null && RestAdapter.getInstance(mContext) != null)
            RestAdapter.getInstance(mContext).cancelAll();
    }

    public String getDefaultDisplayLanguage() {
        String languageCode = "eng";

        try {
            // A null build type returns "eng" before the switch.
            if(tenantBuildType == null){
                return languageCode;
            }
            // Cases are TenantBuildType ordinals
            switch (tenantBuildType.ordinal()) {
                // Because these cases are positions in the enum, inserting or reordering constants
                // in TenantBuildType silently changes which types get "pot" or "fre". Every other
                // position gets "eng".
                case 28:
                case 29:
                case 32:
                    languageCode = "pot";
                    break;

                case 33:
                case 34:
                case 35:
                    languageCode = "fre";
                    break;
                default:
                    languageCode = "eng";
                    break;
            }
        }catch (Exception ignore){ }

        return languageCode;
    }

    private void setDisplayLanguage(TenantBuildType tenantBuildType, Context context) {
        // Both a build type and a context are required; otherwise the current locale is left as it
        // is. Positions outside the three groups also leave it unchanged.
        if (tenantBuildType != null && context != null) {
            // Cases are TenantBuildType ordinals
            switch (tenantBuildType.ordinal()) {
                // For this group, a stored language longer than one character after trimming
                // chooses the locale. "pot" in any case gives pt-BR and any other value gives
                // en-US, while a null or too short value falls back to pt-BR. Position 30 belongs
                // here but is not in getDefaultDisplayLanguage's "pot" group, so its default
                // argument is "eng".
                case 28:
                case 29:
                case 30:
                case 32:
                    if (preferenceManager != null && preferenceManager .getDisplayLanguage(getDefaultDisplayLanguage()) != null && preferenceManager .getDisplayLanguage(getDefaultDisplayLanguage()).trim().length() > 1) {
                        if (preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).equalsIgnoreCase("pot")) {
                            setLocalePortuguese(context);
                        } else {
                            setLocaleEnglish(context);
                        }
                    } else {
                        setLocalePortuguese(context);
                    }
                    break;

                // Same rule for this group, with "fre" (compared ignoring case) giving fr-SN, any
                // other value en-US, and a null or too short value fr-SN.
                case 33:
                case 34:
                case 35:
                    if (preferenceManager != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()) != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).trim().length() > 1) {
                        if (preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).equalsIgnoreCase("Fre")) {
                            setLocaleFrench(context);
                        } else {
                            setLocaleEnglish(context);
                        }
                    } else {
                        setLocaleFrench(context);
                    }
                    break;
                // This group ignores stored preferences and uses the static displayLocale instead.
                // TEL, TAM, HIN, BEN and FRE, in any case, pick their setters, and everything
                // else, including the default "en", gives en-US.
                case 82:
                case 83:
                case 84:
                case 85:
                case 98:
                    String locale = OttSDK.displayLocale;
                    if (locale != null && locale.trim().length() > 0) {
                        if (locale.equalsIgnoreCase("TEL")) {
                            setLocaleTelugu(context);
                        } else if (locale.equalsIgnoreCase("TAM")) {
                            setLocaleTamil(context);
                        } else if (locale.equalsIgnoreCase("HIN")) {
                            setLocaleHindi(context);
                        } else if (locale.equalsIgnoreCase("BEN")) {
                            setLocaleBengali(context);
                        } else if (locale.equalsIgnoreCase("FRE")) {
                            setLocaleFrench(context);
                        } else {
                            setLocaleEnglish(context);
                        }
                    } else {
                        setLocaleEnglish(context);
                    }
                    break;
            }
        }
    }

    public static void setLocaleEnglish(Context context) {
        String led = "en";
        String sec = "US";
        Locale myLocale = new Locale(led, sec);
        // Locale.setDefault changes the default for the whole process. updateConfiguration then
        // applies a fresh Configuration holding only this locale to the application context's
        // resources, so later string lookups there follow it.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);

    }

    public void setLocaleTelugu(Context context) {
        String led = "te";
        // Same steps as setLocaleEnglish, but with a language-only locale, so there is no country
        // part.
        Locale myLocale = new Locale(led);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);
    }

    public void setLocaleTamil(Context context) {
        String led = "ta";
        String sec = "IN";
        // Same steps as setLocaleEnglish, with a language and country pair like the English,
        // French and Portuguese setters.
        Locale myLocale = new Locale(led, sec);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);
    }

    public void setLocaleHindi(Context context) {
        String led = "hi";
        Locale myLocale = new Locale(led);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);
    }

    public void setLocaleBengali(Context context) {
        String led = "ba";
        Locale myLocale = new Locale(led);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);
    }

    public static void setLocaleFrench(Context context) {
        String led = "fr";
        String sec = "SN";
        Locale myLocale = new Locale(led, sec);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);
    }
    public static void setLocalePortuguese(Context context) {
        String led = "pt";
        String sec = "BR";
        Locale myLocale = new Locale(led, sec);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getApplicationContext().getResources()
                .updateConfiguration(config, null);
    }

    private void signin() {
        // Logs in with fixed credentials. A failure is ignored, and a success only logs the
        // response message.
        userManager.login("demo_user", "demo_user",
                new UserManager.UserCallback<User>() {

                    @Override
                    public void onFailure(Error error) {

                    }

                    @Override
                    public void onSuccess(User response) {
                        OttLog.error(TAG, "User response"
                                + response.getMessage());
                    }
                });
    }

    public String getAppVersionName() {
        // Only a null value triggers the preference lookup, and the result is cached in the field.
        // An empty string is kept as it is.
        if (appVersionName == null) {
            if (preferenceManager != null) {
                appVersionName = preferenceManager.getAppVersionName();
            }
        }
        return appVersionName;
    }

    public int getDeviceID() {
        // 0 also means "unknown" here, so a parsed id of 0 is replaced by the stored device id on
        // the first call, and that value is then cached.
        if (deviceID == 0) {
            if (preferenceManager != null) {
                deviceID = preferenceManager.getYuppDeviceId();
            }
        }
        return deviceID;
    }

    public TenantBuildType getTenantBuildType() {
        return tenantBuildType;
    }

    /**
     * In the init flow, progress values are percentages from 10 to 100, and onSuccess receives a
     * fixed message string. onFailure receives code 1 for no connectivity, -111 for a
     * configuration failure and 0 for the other failures.
     */
    public interface OttSDKCallback<T> {

        public void onSuccess(T response);

        public void onProgressChanged(double progress);

        public void onFailure(Error error);
    }

    public String getTimeZone() {
        // The process default zone id, such as Europe/Paris, is returned whenever
        // TimeZone.getDefault gives a zone. The location-based zone from getIpInfo is consulted
        // only when it does not.
        if (TimeZone.getDefault() != null) {
            TimeZone defaultTZ = TimeZone.getDefault();
            OttLog.error(TAG, "TimeZone from default : " + defaultTZ.getID());
            return defaultTZ.getID();
        } else if (preferenceManager != null &&
                preferenceManager.getIpInfo() != null &&
                preferenceManager.getIpInfo().getTimezone() != null) {
            OttLog.error(TAG, "TimeZone from Location : " + preferenceManager.getIpInfo().getTimezone());
            return preferenceManager.getIpInfo().getTimezone();
        }
        return null;
    }

    /**
     * This Method is used to generate a new Session by calling the API.
     *
     * @param mOttSDKCallback
     */
    public void generateNewSession(final OttSDKCallback mOttSDKCallback) {
        // Unlike the init flow, this neither reports progress nor fetches configuration again. It
        // replaces the session through the status manager and reports a fixed success message; on
        // failure it uses code 0 with the same message rule as the init path.
        statusManager.generateSession(
                new StatusManager.StatusCallback<SessionInfo>() {

                    @Override
                    public void onSuccess(SessionInfo response) {
                        sInstance = OttSDK.this;
                        OttLog.error("Generate New session  ", "init session Id received");
                        mOttSDKCallback.onSuccess("New Session Generated ");
                    }

                    @Override
                    public void onFailure(Error error) {
                        OttLog.error("failure", "generate new session " + error.toString());
                        mOttSDKCallback.onFailure(new Error(0, mContext != null ? mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
                    }
                });
    }

    public static void setBrandName(String brandName, Context context) {
        OttSDK.brandName = brandName;
        PreferencesUtils.putBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME,
                "brand_name", false);
    }

    public static void setIsPlayStoreBuild(boolean isPlayStoreBuild, Context context) {
        OttSDK.isPlayStoreBuild = isPlayStoreBuild;
        PreferencesUtils.putBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME,
                "is_play_store_build", true);
    }

    public static void setLogEnabled(boolean enabled, Context context) {
        OttSDK.debugEnabled = enabled;
        PreferencesUtils.putBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME,
                "is_debug_enabled", false);
    }

    private void showResourceProfiles(List<ResourceProfile> resourceProfiles) {
        // A null list logs once and returns; otherwise each profile's URL prefix is logged on its
        // own line.
        if (resourceProfiles == null) {
            OttLog.error(TAG, "Resource prodile list is null");
            return;
        }
        for (int i = 0; i < resourceProfiles.size(); i++) {
            OttLog.error(TAG, "Resource profiles : "
                    + resourceProfiles.get(i).getUrlPrefix() + "\n");
        }
    }

    private void showMenus(List<Menu> menuList) {
        // A null list logs once and returns; otherwise each menu's display text is logged on its
        // own line.
        if (menuList == null) {
            OttLog.error(TAG, "Menus list is null");
            return;
        }
        for (int i = 0; i < menuList.size(); i++) {
            OttLog.error(TAG, "Menus : " + menuList.get(i).getDisplayText()
                    + "\n");
        }
    }

}
