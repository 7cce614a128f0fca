/*
 * Holds the event, value and attribute names used across the app, and forwards tracked events to
 * whichever analytics SDKs were switched on. A caller gets the shared instance from getInstance
 * and calls init once with a context and one flag per SDK. Only then should it track events or
 * screens, because init is where the Firebase, CleverTap and AppsFlyer clients are created for the
 * flags that are true. Every tracked event and screen name is written to the log through
 * CustomLog. Firebase also receives events, with names and parameter keys rewritten to the
 * characters it accepts and the country code from the SDK's stored IP info added.
 */
package com.evberen.ott.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsV2 {

    private static final String TAG = "AnalyticsV2";

    public static String EVENT_HOME_MORE = "home_more";

    /**
     * Composite names below join their parts with this character. It is declared before the fields
     * that use it because static initializers run in textual order, and Java rejects a forward
     * reference to a static field by simple name inside an initializer.
     */
    public static String VALUE_DELIMETER = ">";
    /**
     * VALUE_ constants begin with the delimiter so they can be appended straight onto an event
     * prefix; for example, EVENT_MOVIE + VALUE_SUCCESS would give "Movies>Success".
     */
    public static String VALUE_MORE = VALUE_DELIMETER + "More";
    public static String VALUE_SUCCESS = VALUE_DELIMETER + "Success";
    public static String VALUE_FAILED = VALUE_DELIMETER + "Failed";
    public static String VALUE_MOVIE = VALUE_DELIMETER + "Movie";
    public static String VALUE_EPISODE = VALUE_DELIMETER + "Episode";
    public static String VALUE_TVSHOW = VALUE_DELIMETER + "TV Show";

    /**
     * Prefixes that end in the delimiter expect the caller to append a suffix. EVENT_HOME +
     * "Banner" gives "Home>Banner", the same text as EVENT_HOME_BANNER.
     */
    public static String EVENT_HOME = "Home" + VALUE_DELIMETER;
    public static String EVENT_HOME_BANNER = "Home>Banner";
    public static String EVENT_HOME_PAY = "Home>Pay";
    public static String EVENT_HOME_CALL = "Home>Call";
    public static String EVENT_CONTENT_SIGNIN = "Contentpane>Signin";
    public static String EVENT_CONTENT_REGISTER = "Contentpane>Register";
    public static String EVENT_CONTENT_SUBSCRIBE = "Contentpane>Subscribe";
    /**
     * These names start with the delimiter and name no screen, so they are meant to follow a
     * screen prefix. Used alone, toFirebaseEventName turns the leading ">" into "_" and then
     * strips it, so ">Resend OTP" reaches Firebase as "Resend_OTP".
     */
    public static String EVENT_OTP_RESEND = ">Resend OTP";
    public static String EVENT_OTP_RESEND_SUCCESS = ">Resend OTP Success";
    public static String EVENT_OTP_RESEND_FAILED = ">Resend OTP Failed";
    public static String EVENT_OTP = ">OTP";
    public static String EVENT_OTP_SUCCESS = ">OTP Success";
    public static String EVENT_OTP_FAILED = ">OTP Failed";
    public static String EVENT_SIGNUP = ">Create Account";
    public static String EVENT_SIGNIN = ">SignIn";
    public static String EVENT_SIGNIN_PRIVACYPOLICY = ">PrivacyPolicy";
    public static String EVENT_SIGNUP_PRIVACYPOLICY = ">PrivacyPolicy";
    public static String EVENT_OTP_VERIFY = ">OTP Verify";
    public static String EVENT_TAB = "Tab" + VALUE_DELIMETER;
    public static String EVENT_MOVIE = "Movies";
    public static String EVENT_MOVIE_CATEGORIES = EVENT_MOVIE + VALUE_DELIMETER +"Categories";
    public static String EVENT_MOVIE_GENRES = EVENT_MOVIE + VALUE_DELIMETER +"Genres";
    public static String EVENT_MOVIE_SORT = "Movies>Sort>";
    public static String EVENT_TVSHOWS = "Tv Shows" + VALUE_DELIMETER;
    public static String EVENT_TVSHOW_CATEGORIES = "TV Shows>Categories";
    public static String EVENT_TVSHOW_GENRES = "TV Shows>Genres";
    public static String EVENT_TVSHOW_DETAILS = "TV Shows" + " Details " + "Page";

    public static String EVENT_TVSHOW_SORT = "TV Shows>Sort>";
    public static String EVENT_VIEWALL = "More" + VALUE_DELIMETER;
    public static String EVENT_ACCOUNT = "Account>";
    public static String EVENT_ACCOUNT_EDITPROFILE = EVENT_ACCOUNT + "EditProfile>";
    public static String EVENT_ACCOUNT_ACCOUNTSETTINGS = EVENT_ACCOUNT + "AccountSettings>";
    public static String EVENT_ACCOUNT_PREFERENCES_LANGUAGES = EVENT_ACCOUNT + "Preferences>Languages";
    public static String EVENT_ACCOUNT_PREFERENCES_GENRES = EVENT_ACCOUNT + "Preferences>Genres";
    public static String EVENT_SIGNUP_PREFERENCES_LANGUAGES = "Signup>Preferences>Languages";
    public static String EVENT_SIGNUP_PREFERENCES_GENRES = "Signup>Preferences>Genres";
    public static String EVENT_INTRO_REGISTER = "Intro>Register";
    public static String EVENT_INTRO_SIGNIN = "Intro>Signin";
    public static String EVENT_INTRO_BROWSECATALOGUE = "Intro>See More";
    public static String EVENT_FILTERS = "Filters";

    public static String EVENT_PAYMENT_CARD = "Payment>CardPayment";
    public static String EVENT_PAYMENT_OTP = "Payment>OTP";
    public static String EVENT_PAYMENT_SUBSCRIBE = "Payment>Pay";
    public static String EVENT_PAYMENT_REGISTER = "Payment>Register";
    public static String EVENT_PAYMENT_SIGNIN = "Payment>Sign in";
    public static String EVENT_HAMBURGER = "Hamburger>";
    public static String EVENT_HAMBURGER_PROFILE = EVENT_HAMBURGER + "PROFILE";
    public static String EVENT_HAMBURGER_FAVORITES = EVENT_HAMBURGER + "Favorites";
    public static String EVENT_HAMBURGER_HELP = EVENT_HAMBURGER + "Help";
    public static String EVENT_HAMBURGER_LANGUAGES = EVENT_HAMBURGER + "Languages";
    public static String EVENT_HAMBURGER_DISPlAY_LANGUAGE = EVENT_HAMBURGER + "DisplayLanguage>";
    public static String EVENT_DISPlAY_LANGUAGE = "Launch>DisplayLanguage>";
    public static String EVENT_HAMBURGER_FAQ = EVENT_HAMBURGER + "FAQ's";
    public static String EVENT_HAMBURGER_CONTACT = EVENT_HAMBURGER + "ContactUs";
    public static String EVENT_HAMBURGER_ABOUTUS = EVENT_HAMBURGER + "Aboutus";
    public static String EVENT_HAMBURGER_PRIVACY = EVENT_HAMBURGER + "PrivacyPolicy";
    public static String EVENT_HAMBURGER_TERMS = EVENT_HAMBURGER + "TermsConditions";
    public static String EVENT_HAMBURGER_SIGNIN = EVENT_HAMBURGER + "Signin";
    public static String EVENT_HAMBURGER_SIGNOUT = EVENT_HAMBURGER + "Signout";
    public static String EVENT_HAMBURGER_REGISTER = EVENT_HAMBURGER + "Register";
    public static String EVENT_HAMBURGER_PAY = EVENT_HAMBURGER + "Pay";
    public static String EVENT_JOINFREETRAIL = "Join FreeTrial";
    public static String EVENT_BANNER_SIGNIN = "Banner>Signin";
    public static String EVENT_BANNER_REGISTER = "Banner>Register";
    public static String EVENT_BANNER_PAY = "Banner>Pay";
    public static String EVENT_PLAYER = "Player";
    public static String EVENT_PLAYER_SUBSCRIBE = EVENT_PLAYER + ">Subscribe";
    public static String EVENT_PLAYER_SIGNIN = EVENT_PLAYER + ">Sign in";
    public static String EVENT_PLAYER_REGISTER = EVENT_PLAYER + ">Register";
    public static String EVENT_PLAYER_OTP = EVENT_PLAYER + ">OTP";
    public static String EVENT_PLAYER_SHARE = EVENT_PLAYER + ">Share";
    public static String EVENT_PLAYER_MINIMIZE = EVENT_PLAYER + ">Minimize Screen";
    public static String EVENT_PLAYER_MAXIMIZE = EVENT_PLAYER + ">Full Screen";
    public static String EVENT_PLAYER_DOCKARROW = EVENT_PLAYER + ">Dock arrow";
    public static String EVENT_PLAYER_CAPTIONS = EVENT_PLAYER + ">Captions";
    public static String EVENT_PLAYER_BANDWIDTH = EVENT_PLAYER + ">Settings";

    public static String EVENT_GENERATE_OTP_SUCCESS = ">Generate OTP Success";
    public static String EVENT_GENERATE_OTP_FAILED = ">Generate OTP Failed";
    public static String EVENT_LANGUAGE_TAB = "LanguageTab" + VALUE_DELIMETER;
    public static String EVENT_SEARCH = "Search";

    public static String EVENT_LANGUAGE = "Selected Language";
    public static String EVENT_LANGUAGES = "languages";
    public static String EVENT_DETAILS = "Details";
    public static String EVENT_PLAYERTAB = "PlayerTab";
    public static String EVENT_DETAILSTAB = "DetailsTab";

    public static String EVENT_CREDITCARD_VERIFICATION = "CreditCard Verification";
    public static String EVENT_CREDITCARD_SUCCESS = "CreditCard Success";
    public static String EVENT_CREDITCARD_FAILED = "CreditCard Failed";
    public static String EVENT_OTP_VERIFICATION = "OTP Verification";
    public static String EVENT_OPERATORBILLING_VERIFICATION = "OperatorBilling Verification";

    /**
     * Attribute names are the map keys for trackEvent(name, attributes). Keys that contain spaces,
     * such as "Movie ID", reach Firebase as "Movie_ID".
     */
    public static String ATTRIBUTE_NAME = "Name";
    public static String ATTRIBUTE_SOURCE = "Source";
    public static String ATTRIBUTE_USERID = "User Id";
    public static String ATTRIBUTE_COUNTRY = "Country";
    public static String ATTRIBUTE_LANGUAGE = "Languages";
    public static String ATTRIBUTE_TAB = "Tab";
    public static String ATTRIBUTE_MOVIEID = "Movie ID";
    public static String ATTRIBUTE_MOVIENAME = "Movie Name";
    public static String ATTRIBUTE_MOVIELANGUAGE = "Movie Language";
    public static String ATTRIBUTE_MOVIEGENRE = "Movie Genre";
    public static String ATTRIBUTE_TVSHOWID = "TV Show ID";
    public static String ATTRIBUTE_TVSHOWNAME ="TV Show Name";
    public static String ATTRIBUTE_TVSHOWLANGUAGE = "TV Show Language";
    public static String ATTRIBUTE_TVSHOWGENRE = "TV Show Genre";
    public static String ATTRIBUTE_EPISODEID = "Episode ID";
    public static String ATTRIBUTE_EPISODENAME = "Episode Name";
    public static String ATTRIBUTE_STATUS_MESSAGE = "Status";
    public static String ATTRIBUTE_PAYMENT_ID = "Packages Ids";
    public static String ATTRIBUTE_PAYMENT_GATEWAY = "Gateway";
    public static String ATTRIBUTE_PAYMENT_PACKAGES = "Packages";
    public static String ATTRIBUTE_TIMESTAMP = "Time Stamp";
    public static String ATTRIBUTE_TVSHOW_EPISODENUMBER = "TV Show Episode Number";
    public static String ATTRIBUTE_FILTER_TYPE = "Filter Type";
    public static String ATTRIBUTE_FILTER_VALUES = "Filters";
    public static String ATTRIBUTE_SHOWNAME = "Show Name";
    public static String ATTRIBUTE_SEARCH_TAG = "Search Keywords";
    public static String ATTRIBUTE_BANNERNAME = "Banner Name";
    public static String ATTRIBUTE_BANNERID = "Banner ID";
    public static String ATTRIBUTE_BANNERLANGUAGE = "Banner Language";
    private String ATTRIBUTE_CITY = "City";
    private String ATTRIBUTE_USER_ID = "User_ID";

    private AppsFlyerLib appsFlyerLib;
    private CleverTapAPI mCleverTapInstance;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared instance, created lazily by getInstance. Once set, it and the SDK clients below stay
     * for the rest of the process.
     */
    private static AnalyticsV2 _self;
    private Context mContext = null;

    /**
     * Set by init or by the enable methods. The tracking methods read only the Firebase flag; the
     * CleverTap and AppsFlyer flags are read only inside init.
     */
    private boolean mEnableLocalytics = false;
    private boolean mEnableFireBaseAnalytics = false;
    private boolean mEnableCleverTap = false;
    private boolean mEnableAppsFlyer = false;
    private boolean mMoEngageAnalytics = false;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsV2 getInstance() {
        if (_self == null) {
            _self = new AnalyticsV2();
        }
        return _self;
    }

    private void AnalyticsV2() {
    }

    public void trackCustomerId(String customerId) {
    }

    public void enableLocalytics(boolean enable) {
        mEnableLocalytics = enable;
    }

    public void enableFirebaseAnalytics(boolean enable) {
        mEnableFireBaseAnalytics = enable;
    }

    /**
     * Each of these three getters returns null until init has run with that SDK's flag set to
     * true.
     */
    public AppsFlyerLib getAppsflyerInstance() {
        return appsFlyerLib;
    }

    public CleverTapAPI getCleverTapInstance() {
        return mCleverTapInstance;
    }

    public FirebaseAnalytics getFireBaseInstance() {
        return mFirebaseAnalytics;
    }

    /**
     * Must run before any tracking call, because the SDK clients are created only here. Calling it
     * again reassigns all flags, the context and the clients of the enabled SDKs.
     */
    public void init(Context context, boolean fireBaseEnabled, boolean localyticsEnabled, boolean cleverTapEnable,boolean appsFlyerEnabled,boolean moEngageEnabled) {
        mEnableLocalytics = localyticsEnabled;
        mEnableFireBaseAnalytics = fireBaseEnabled;
        mEnableCleverTap = cleverTapEnable;
        mEnableAppsFlyer = appsFlyerEnabled;
        mMoEngageAnalytics = moEngageEnabled;
        mContext = context;

        if (mEnableFireBaseAnalytics) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        if(mEnableCleverTap){
            // The context is cast to OTTApplication, so when CleverTap is enabled the caller must
            // pass the application object; any other Context throws ClassCastException.
            // Network-info reporting is turned on only if CleverTap returned an instance.
            mCleverTapInstance = CleverTapAPI.getDefaultInstance((OTTApplication)context);
            if(mCleverTapInstance!=null)
                mCleverTapInstance.enableDeviceNetworkInfoReporting(true);
        }
        if (mEnableAppsFlyer) {
            appsFlyerLib = AppsFlyerLib.getInstance();
            // AppsFlyer is configured with the dev key from UiUtils and no conversion listener,
            // and it has to be initialised before start is called.
            appsFlyerLib.init(UiUtils.getAppsFlyerDevKey(), null, mContext);
            appsFlyerLib.start(mContext);
        }
    }

    /**
     * Tracks an event that has no caller attributes; a null or empty name returns at once.
     */
    public void trackEvent(String name) {
        if (name==null || name.length()<1){
            return;
        }
        Map<String,String> attributes = new HashMap<String, String>();

        try {
            // The timestamp, user id and country are gathered inside a try. A missing logged-in
            // user or missing IP info surfaces as a NullPointerException, which leaves those
            // entries out instead of aborting the call. An exception at the user id also skips the
            // country entry.
            attributes.put(AnalyticsV2.ATTRIBUTE_TIMESTAMP,""+System.currentTimeMillis());

            attributes.put(AnalyticsV2.ATTRIBUTE_USERID,OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId()+"");
            attributes.put(AnalyticsV2.ATTRIBUTE_COUNTRY,OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
        }catch (NullPointerException npe){}
        // Every non-empty event name is logged at error level before any SDK is called.
        CustomLog.e(TAG,name);

        // Firebase gets the event only when it is enabled and its client exists. The bundle
        // carries just the country code under "Country".
        if (mEnableFireBaseAnalytics) {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString(ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                mFirebaseAnalytics.logEvent(toFirebaseEventName(name),bundle);
            }
        }

    }

    /**
     * Only writes the screen name to the log; no SDK receives it.
     */
    public void trackScreen(String screenName) {
        if (screenName==null || screenName.length()<1){
            return;
        }
        CustomLog.e(TAG,screenName);
    }

    /**
     * Sends the screen to Firebase only when Firebase is enabled and the context is an Activity,
     * because setCurrentScreen takes an Activity. Passing null as the screen class lets Firebase
     * use the Activity's own class. The name is logged in every non-empty case.
     */
    public void trackScreen(String screenName,Context context) {
        if (screenName==null || screenName.length()<1) {
            return;
        }
        if (mEnableFireBaseAnalytics) {
            if (context!=null)
                if (context instanceof Activity)
            mFirebaseAnalytics.setCurrentScreen((Activity)context,screenName,null);
        }
        CustomLog.e(TAG, screenName);
    }

    /**
     * Tracks an event with caller-supplied attributes. Both are logged, and the attributes are
     * forwarded to Firebase as string parameters.
     */
    public void trackEvent(String name, Map<String, String> attributes) {
        if (name==null || name.length()<1){
            return;
        }

        CustomLog.e(TAG,name);
        CustomLog.e(TAG, name+" attributes "+attributes);

        if (mEnableFireBaseAnalytics) {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                String key="";
                // A null or empty map still produces a Firebase event, carrying only the country.
                if (attributes != null) {
                    if (attributes.size() > 0) {
                        for (Map.Entry<String, String> entry : attributes.entrySet()) {
                            key = entry.getKey();
                            String value = entry.getValue();

                            // Null keys are skipped. A key such as " Movie Name " is trimmed and
                            // its inner spaces become underscores, giving "Movie_Name". A key made
                            // only of spaces becomes empty and is dropped by the length check.
                            if (key != null) {
                                // Firebase parameter names cannot contain spaces
                                if (key.contains(" "))
                                    key = key.trim().replace(" ", "_");
                                if (key != null)
                                    if (key.trim().length() > 0)
                                        bundle.putString(key, value);
                            }
                        }
                    }
                }

                // Country is put after the loop, so it overwrites any "Country" entry the caller
                // supplied.
                bundle.putString(ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                mFirebaseAnalytics.logEvent(toFirebaseEventName(name),bundle);
            }
        }

        }

    // Firebase event names may hold only letters, digits and underscores, starting with a letter
    static String toFirebaseEventName(String name) {
        // Trims the name, turns every other disallowed character into "_", then strips leading
        // non-letters. For example, "Movies>Sort>" becomes "Movies_Sort_", "Hamburger>FAQ's"
        // becomes "Hamburger_FAQ_s", and ">OTP Success" becomes "_OTP_Success" and then
        // "OTP_Success". A name made only of punctuation or digits, such as ">", ends up empty.
        return name.trim().replaceAll("[^A-Za-z0-9_]", "_").replaceAll("^[^A-Za-z]+", "");
    }


}
