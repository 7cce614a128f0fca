/*
 * Collects analytics attributes and sends events and user profiles to Firebase Analytics,
 * CleverTap and AppsFlyer. Each service is switched on by flags that init stores in one shared
 * instance, together with the SDK handles it obtains from AnalyticsV2. Every flag starts false, so
 * the event methods send nothing until init runs. For screen events, trackAnalyticsEvent builds a
 * map with getAttributes (platform, user, location, time of day and content fields) and passes it
 * to trackEvent, which logs it to Firebase. Other methods send a caller's map straight to
 * AppsFlyer, or to CleverTap and then Firebase, and updateProfileToCleverTap builds a user profile
 * for CleverTap login and Firebase user properties.
 */
package com.evberen.ott.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AnalyticsUtils {

    private static final String TAG = AnalyticsUtils.class.getSimpleName();
    /**
     * The single shared instance, created on the first getInstance call; it holds the flags and
     * SDK handles that init sets.
     */
    private static AnalyticsUtils _self;
    /**
     * Event names that callers pass as eventName; trackEvent sends them to Firebase through
     * AnalyticsV2.toFirebaseEventName.
     */
    public static String EVENT_SEARCH_QUERY = "Search_Query";
    public static String EVENT_SIGN_IN_INITIATED = "signin_initiated";
    public static String EVENT_SIGN_IN = "signin";
    public static String EVENT_SIGN_IN_GUEST = "signin_guest";
    public static String EVENT_SIGN_IN_RESEND_OTP = "signin_resent_otp";
    public static String EVENT_PAGE_HAMBURGER = "Hamburger_Page";
    public static String EVENT_MENU_HAMBURGER = "Hamburger_Menu";
    public static String EVENT_MENU_TV = "TV_Menu";
    public static String EVENT_MENU_MOVIES = "Movies_Menu";
    public static String EVENT_MENU_VIDEOS = "Videos_Menu";
    public static String EVENT_MENU_FAVOURITES = "Favourites_Menu";
    public static String EVENT_MENU_MYLIBRARY = "My_Library_Menu";
    public static String EVENT_MENU_SETTINGS = "Setting_Menu";
    public static String EVENT_MENU_HOME = "Home_Menu";
    public static String EVENT_PAGE_PROFILE = "Hamburger_Profile";
    public static String EVENT_HAMBURGER_CONTACT = "Hamburger>ContactUs";

    public static String EVENT_FAVOURITES = "Favourite_CTA";
    public static String EVENT_DOWNLOAD = "Offline_Downloads_CTA";

    public static String EVENT_PACKAGES = "Packages_Page";
    public static String EVENT_PAGE_DETAILS = "Details_Page";
    public static String EVENT_PAGE_CATCHUP = "Catchup_Page";
    public static String EVENT_PAGE_DEBUT = "Debut_Page";
    public static String EVENT_PAGE_AFTER_DARK = "AfterDark_Page";
    public static String EVENT_PAGE_ACCOUNT = "Account_Page";
    public static String EVENT_PAGE_SETTINGS = "Settings_Page";
    public static String EVENT_PAGE_HOME = "Home_Page";
    public static String EVENT_PAGE_MOVIES = "Movies_Page";
    public static String EVENT_PLAYER = "Player_Page";
    public static String EVENT_PAGE_GUIDE = "Guide_Page";
    public static String EVENT_PAGE_KIDS = "Kids_Page";
    public static String EVENT_PAGE_TV = "TV_Page";
    public static String EVENT_PAGE_VIDEOS = "Videos_Page";
    public static String EVENT_PAGE_MYLIBRARY = "My_Library_Page";
    public static String EVENT_PAGE_MY_RECORDINGS = "My_Recordings_Page";
    public static String EVENT_PAGE_WATCHLIST = "WatchList_Page";
    public static String EVENT_PAGE_VIDEO_QUALITY = "VideoQuality_Page";
    public static String EVENT_PAGE_FAVOURIES = "Favourites_Page";
    public static String EVENT_PAGE_ON_DEMAND = "OnDemand_Page";
    public static String EVENT_PAGE_DEFAULT = "Default_Page";
    public static String EVENT_MYDOWNLOAD = "My_Downloads_Page";

    public static String EVENT_SIGNUP_SUCCESS = "Sign_up_Success";
    public static String EVENT_SIGNUP_FAILURE = "Sign_up_Failure";
    public static String EVENT_SIGNUP_CLICKS = "Sign_up_Clicks";

    public static String EVENT_PROFILE = "User_Profile";

    public static String EVENT_PAYMENT = "Payment";
    public static String EVENT_PAYMENT_SUCCESS = "Payment_Success";
    public static String EVENT_PAYMENT_FAILED = "Payment_Failure";
    public static String EVENT_ORDER_SUMMARY = "Order_Summary";

    public static String EVENT_PAGE_PARTNERS_DETAILS = "Partner_";
    public static String EVENT_PAGE_PARTNERS_DETAILS_POSTFIX = "_Details_Page";
    public static String EVENT_PAGE_NETWORK = "Network_Page";
    public static String EVENT_PAGE_NETWORK_POSTFIX = "_Network_Page";

    public static String EVENT_SIGNIN_SUCCESS = "Sign_in_Success";
    public static String EVENT_SIGNIN_FAILURE = "Sign_in_Failure";
    public static String EVENT_SIGNIN_CLICKS = "Sign_in_Clicks";

    public static String EVENT_PLAYER_TVSHOW = "TV_Show_Player";
    public static String EVENT_PLAYER_LIVETV = "Live_TV_Player";
    public static String EVENT_PLAYER_CATCHUP = "Catchup_Player";
    public static String EVENT_PLAYER_MOVIES = "Movies_Player";
    public static String EVENT_PLAYER_VIDEOS = "Videos_Player";

    public static String EVENT_PLAYER_TVSHOW_RECOMMENDATIONS = "TV_Show_Player_Recommendations";
    public static String EVENT_PLAYER_LIVETV_RECOMMENDATIONS = "Live_TV_Player_Recommendations";
    public static String EVENT_PLAYER_CATCHUP_RECOMMENDATIONS = "Catchup_Player_Recommendations";
    public static String EVENT_PLAYER_MOVIES_RECOMMENDATIONS = "Movies_Player_Recommendations";
    public static String EVENT_PLAYER_VIDEOS_RECOMMENDATIONS = "Videos_Player_Recommendations";
    public static String EVENT_PLAYER_RECOMMENDATIONS = "Player_Recommendations";

    public static String EVENT_SEARCH_RESULTS = "Search_Results";
    public static String EVENT_COUPONS = "Coupons_Page";
    public static String EVENT_SECTION = "Section";
    public static String EVENT_BANNER = "Banners";
    public static String EVENT_BANNER_PARTNER = "Banner_";
    public static String EVENT_VIEW_ALL = "View_All>";

    /**
     * Public attribute keys and values, for callers that build their own maps for
     * trackAnalyticsEvent with a map, trackEventForAppsflyer or trackEventForCleverTap.
     */
    public static String ATTRIBUTE_PACKAGE_TYPE = "Package_Type";
    public static String ATTRIBUTE_PACKAGE_DURATION = "Package_Duration";
    public static String ATTRIBUTE_USER_TYPE = "User_Type";
    public static String ATTRIBUTE_USER_PROFILE = "User_Profile";
    public static String ATTRIBUTE_PAYMENT_GATEWAY = "Payment_Gateway";
    public static String ATTRIBUTE_PAYMENT_VALUE = "Payment_Value";
    public static String ATTRIBUTE_PAYMENT_TYPE = "Payment_Type";
    public static String ATTRIBUTE_PACKAGE_STATUS = "Payment_Status";
    public static String ATTRIBUTE_PACKAGE_NAME = "Package_Name";
    public static String ATTRIBUTE_EPISODE_NAME = "Episode_Name";
    public static String ATTRIBUTE_SOURCE_MENU = "Source_Menu";
    public static String ATTRIBUTE_VALUE_SOURCE_DEFAULT = "Default";
    public static String ATTRIBUTE_VALUE_SOURCE_PLAYER_RECOMMENDATIONS_PAGE = "Recommendations_Page";
    public static String ATTRIBUTE_SEARCH_QUERY = "Query";
    public static String ATTRIBUTE_SEARCH_SUGGESTIONS = "Suggestions";
    public static String ATTRIBUTE_PLAYER_CONTROLS = "Player_Controls";
    public static String ATTRIBUTE_PLAYER_SPEED_CONTROL = "Player_Speed_Control";
    public static String ATTRIBUTE_BITRATE = "Bit_Rate";
    public static String ATTRIBUTE_VALUE_SUBTITLES_ON = "Subtitles_On";
    public static String ATTRIBUTE_VALUE_SUBTITLES_OFF = "Subtitles_Off";
    public static String ATTRIBUTE_VALUE_PLAYER_SPEED = "Player_Speed";
    public static String ATTRIBUTE_VALUE_REPLAY = "Replay";
    public static String ATTRIBUTE_VALUE_PLAY = "Play";
    public static String ATTRIBUTE_VALUE_UPNEXT = "Up_Next";
    public static String ATTRIBUTE_VALUE_STARTOVER = "StartOver";
    public static String ATTRIBUTE_VALUE_GOLIVE = "GoLive";
    public static String ATTRIBUTE_VALUE_MUTE = "Mute";
    public static String ATTRIBUTE_VALUE_CHROMECAST = "Chromecast";
    public static String ATTRIBUTE_VALUE_REWIND = "10s_Rewind";
    public static String ATTRIBUTE_VALUE_PAUSE = "Pause";
    public static String ATTRIBUTE_VALUE_FORWARD = "10s_Forward";
    public static String ATTRIBUTE_VALUE_SEEK = "Seek";
    public static String ATTRIBUTE_VALUE_FULL_SCREEN_EXPAND = "Full_Screen_Expand";
    public static String ATTRIBUTE_VALUE_FULL_SCREEN_COLLAPSE = "Full_Screen_Collapse";
    public static String ATTRIBUTE_VALUE_OPERATOR = "Operator";
    public static String ATTRIBUTE_VALUE_NON_OPERATOR = "Non_Operator";
    public static String ATTRIBUTE_VALUE_SOURCE_TV_PAGE = "TV_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_MOVIES_PAGE = "Movies_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_VIDEOS_PAGE = "Videos_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_MYLIBRARY_PAGE = "MyLibrary_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE = "Guide_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE = "Settings_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_HOME_PAGE = "Home_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_DETAILS_PAGE = "Details_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_BOTTOM_OVERLAY = "Bottom_Overlay";
    public static String ATTRIBUTE_VALUE_SOURCE_WATCHLIST_PAGE = "WatchList_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE = "Player_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_MYRECORDINGS_PAGE = "My_Recordings_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE = "Favourites_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE = "Catchup_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_ONDEMAND_PAGE = "OnDemand_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_KIDS_PAGE = "Kids_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_DEBUT_PAGE = "Debut_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_SEARCH_PAGE = "Search_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_SIGNIN = "SignIn";
    public static String ATTRIBUTE_VALUE_SOURCE_SIGNUP = "SignUp";
    public static String ATTRIBUTE_VALUE_SOURCE_GUIDE = "Tvguide";
    public static String ATTRIBUTE_VALUE_SOURCE_FORGOT_PASSWORD = "Forgot_Password";
    public static String ATTRIBUTE_VALUE_SOURCE_AFTER_DARK = "AfterDark Page";
    public static String ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE = "Account_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_PURCHASED_ITEMS_PAGE = "PurchasedItems_Page";
    public static String ATTRIBUTE_VALUE_SOURCE_NETWORK_PAGE = "Details_Page";


    public static String ATTRIBUTE_VALUE_RECOMMENDATIONS = "Recommendations";
    public static String ATTRIBUTE_VALUE_SETTINGS = "Settings";
    public static String ATTRIBUTE_VALUE_DOCK = "Dock";
    public static String ATTRIBUTE_VALUE_FAVOURITES = "Favourites";
    public static String ATTRIBUTE_RECOMMENDATIONS = "Recommendations";
    public static String ATTRIBUTE_DETAILS_CONTROLS = "Controls";
    public static String ATTRIBUTE_ACTIONS = "Actions";
    public static String ATTRIBUTE_VALUE_ACTION_ADDED = "Added";
    public static String ATTRIBUTE_MENU_NAME = "Menu_Name";
    public static String ATTRIBUTE_REASON = "Reason";
    public static String ATTRIBUTE_VALUE_ACTION_REMOVED = "Removed";
    public static String ATTRIBUTE_VALUE_SUCCESS = "Success";
    public static String ATTRIBUTE_VALUE_FAILURE = "Failure";

    /**
     * Fallback value that getAttributes stores when the user, card type, card title, partner or
     * pay type is missing.
     */
    public static String NOT_AVAILABLE = "Not_Available";


    public static String APPSFLYER_ATTRIBUTE = "Attributes";


    /**
     * SDK handles that init sets only for the services it enables; until then they stay null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private CleverTapAPI mCleverTapInstance;
    private AppsFlyerLib mAppsFlyerLib;
    /**
     * Context stored by init; AppsFlyer init, start and logEvent all use it, and
     * trackEventForAppsflyer does nothing while it is null.
     */
    private Context mContext = null;

    /**
     * Flags copied from init; because they start false, no service is used before init.
     */
    private boolean mEnableLocalytics = false;
    private boolean mEnableFireBaseAnalytics = false;
    private boolean mEnableCleverTap = false;
    private boolean mEnableAppsFlyer = false;
    private boolean mEnableMoEngageAnalytics = false;

    /**
     * Attribute keys used inside this class; they become keys in the maps that getAttributes
     * returns and in the Firebase bundles.
     */
    private String ATTRIBUTE_COUNTRY = "Country";
    private String ATTRIBUTE_CITY = "City";
    private String ATTRIBUTE_USER_ID = "User_ID";
    private String ATTRIBUTE_TIMESTAMP = "TimeStamp";
    private String ATTRIBUTE_SOURCE = "Source";
    private String ATTRIBUTE_LANGUAGE = "Language";
    private String ATTRIBUTE_PARTNERS = "Partners";
    private String ATTRIBUTE_DESTINATION = "Destination";
    private String ATTRIBUTE_BANNER_ID = "Banner_ID";
    private String ATTRIBUTE_BANNER_NAME = "Banner_name";
    private String ATTRIBUTE_PLATFORM = "Platform";
    private String ATTRIBUTE_CONTENT_TYPE = "Content_Type";
    private String ATTRIBUTE_CONTENT_NAME = "Content_Name";
    private String ATTRIBUTE_LIVE_TV = "Live_TV";
    private String ATTRIBUTE_MOVIES = "Movies";
    private String ATTRIBUTE_CATCHUP = "Catchup";
    private String ATTRIBUTE_TV_SHOW = "TV_Show";
    private String ATTRIBUTE_VIDEOS = "Videos";

    private String ATTRIBUTE_SECTION_NAME = "Section_name";

    private String ATTRIBUTE_FREE_CONTENT = "Free_Content";
    private String ATTRIBUTE_PAID_CONTENT = "Paid_Content";
    private String ATTRIBUTE_PAY_TYPE = "Pay_Type";
    private String ATTRIBUTE_SUBTITLE = "Subtitle";
    private String ATTRIBUTE_FAVOURITES = "Favourites";

    private String ATTRIBUTE_VALUE_WATCH_TRAILER = "Watch_Trailer";

    private String ATTRIBUTE_VALUE_WATCH_NOW = "Watch_Now";
    private String ATTRIBUTE_VALUE_BUY_NOW = "Buy_Now";
    private String ATTRIBUTE_VALUE_RENT = "Rent";
    /**
     * Same text as NOT_AVAILABLE; used when IP info is missing so that Country and City are still
     * present.
     */
    private String ATTRIBUTE_VALUE_DEFAULT = "Not_Available";

    /**
     * Private so that all callers share the instance from getInstance.
     */
    private AnalyticsUtils() {

    }

    /**
     * Builds a new map on every call. Platform, country, city and time of day are always added,
     * and User_ID is added when the user lookup does not throw. Content fields then depend on the
     * runtime type of object: Card, Banner, ContentPage or HeaderItemWithControls. Source and
     * Language are added last. Because the map is new each time, callers can add to it or merge
     * it.
     */
    private Map<String, String> getAttributes(ScreenType screenType, Object object, String source) {
        Map<String, String> attributes = new HashMap<>();
        attributes.clear();
        // Read here but used only at the end, where a blank or null value becomes ENG.
        String language = OttSDK.getInstance().getPreferenceManager().getPreferedMultiLanguages();

        attributes.put(ATTRIBUTE_PLATFORM, "Android");
        CustomLog.e(TAG, "#ATTRIBUTE_PLATFORM :  " + "Android");
        // Any exception during the user lookup is swallowed, and User_ID is then left out of the
        // map rather than set to Not_Available.
        try {
            com.evberen.ottsdk.model.User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            attributes.put(ATTRIBUTE_USER_ID, user != null ? user.getUserId() + "" : NOT_AVAILABLE);
            CustomLog.e(TAG, "#UserID :  " + (user != null ? user.getUserId() + "" : NOT_AVAILABLE));
        } catch (Exception e) {

        }

        // Each link of the chain is null-checked, so a missing SDK, preference manager or IP info
        // gives Not_Available for both Country and City instead of an exception.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getIpInfo() != null) {
            CustomLog.e(TAG, "#Country :  " + OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
            CustomLog.e(TAG, "#CITY :  " + OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
            attributes.put(ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
            attributes.put(ATTRIBUTE_CITY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
        } else {
            attributes.put(ATTRIBUTE_COUNTRY, ATTRIBUTE_VALUE_DEFAULT);
            attributes.put(ATTRIBUTE_CITY, ATTRIBUTE_VALUE_DEFAULT);
        }

        // A time-of-day bucket such as Evening, not a clock time; see getTimeStamp.
        attributes.put(ATTRIBUTE_TIMESTAMP, getTimeStamp());
        CustomLog.e(TAG, "#ATTRIBUTE_TIMESTAMP :  " + getTimeStamp());

        // A null object, or an object of any other type, adds no content fields.
        if (object != null) {
            if (object instanceof Card) {

                Card card = (Card) object;
                // Falls back to Not_Available, so contentType is never null when the checks below
                // run.
                String contentType = card.getMetadata() != null && card.getMetadata().getContentType() != null ? card.getMetadata().getContentType().getValue() : NOT_AVAILABLE;
                String contentName = card.getDisplay() != null && card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : NOT_AVAILABLE;
                attributes.put(ATTRIBUTE_CONTENT_TYPE, contentType);
                attributes.put(ATTRIBUTE_CONTENT_NAME, contentName);
                // The per-kind key is filled only on PLAYER and DETAILS screens. For example, type
                // "movie" on DETAILS gives Movies=title, and type "epg" gives Catchup=title. The
                // fallback Not_Available passes the length check but matches none of the types, so
                // no per-kind key is added.
                if (screenType != null && (screenType == ScreenType.PLAYER || screenType == ScreenType.DETAILS) && contentType.trim().length() > 1) {
                    if (contentType.equalsIgnoreCase("live"))
                        attributes.put(ATTRIBUTE_LIVE_TV, contentName);
                    else if (contentType.equalsIgnoreCase("epg"))
                        attributes.put(ATTRIBUTE_CATCHUP, contentName);
                    else if (contentType.equalsIgnoreCase("movie"))
                        attributes.put(ATTRIBUTE_MOVIES, contentName);
                    else if (contentType.equalsIgnoreCase("grouplist"))
                        attributes.put(ATTRIBUTE_TV_SHOW, contentName);
                    else if (contentType.equalsIgnoreCase("video"))
                        attributes.put(ATTRIBUTE_VIDEOS, contentName);
                }


                // Partners, Pay_Type and the free or paid title are added only when screenType is
                // non-null and is neither PLAYER nor SEARCH.
                if (card.getMetadata() != null) {
                    if (screenType != null && screenType != ScreenType.PLAYER && screenType != ScreenType.SEARCH) {
                        attributes.put(ATTRIBUTE_PARTNERS, (card.getMetadata().getPartnerName() != null ? card.getMetadata().getPartnerName().getValue() : NOT_AVAILABLE));
                        attributes.put(ATTRIBUTE_PAY_TYPE, (card.getMetadata().getPayType() != null ? card.getMetadata().getPayType().getValue() : NOT_AVAILABLE));
                        // Only pay type "F" in any case counts as free. Any other value, or a
                        // missing pay type, puts the title under Paid_Content.
                        if (card.getMetadata().getPayType() != null && card.getMetadata().getPayType().getValue().equalsIgnoreCase("F")) {
                            attributes.put(ATTRIBUTE_FREE_CONTENT, contentName);
                        } else {
                            attributes.put(ATTRIBUTE_PAID_CONTENT, contentName);
                        }
                    }
                }

            } else if (object instanceof Banner) {
                // Any exception while reading the banner is swallowed, which can leave one or both
                // banner keys out.
                try {
                    Banner banner = (Banner) object;
                    attributes.put(ATTRIBUTE_BANNER_ID, banner.getId() + "");
                    attributes.put(ATTRIBUTE_BANNER_NAME, banner.getTitle());
                } catch (Exception e) {

                }
            } else if (object instanceof ContentPage) {
                // Gathers the sections of a page to list them under Recommendations. The content
                // type comes from the page info and the title from the first pane.
                List<Section> listSections = new ArrayList<Section>();
                ContentPage contentPage = (ContentPage) object;
                PageInfo pageInfo = contentPage.getPageInfo();
                List<PageData> pageData = contentPage.getPageData();
                // Only panes whose pane type is "section" in any case are kept; other panes are
                // skipped.
                for (int i = 0; i < pageData.size(); i++) {
                    if (pageData.get(i).getPaneType().equalsIgnoreCase("section"))
                        listSections.add(pageData.get(i).getSection());
                }

                // Unlike the Card branch, the page's content type is used on any screen type, and
                // the raw value is stored without a Not_Available fallback.
                String contentType = pageInfo.getAttributes().getContentType();

                if (contentType != null) {
                    attributes.put(ATTRIBUTE_CONTENT_TYPE, contentType);
                    // Reads the first pane, so this branch needs pageData to hold at least one
                    // entry.
                    String contentName = pageData.get(0).getContent() != null && pageData.get(0).getContent().getTitle() != null ? pageData.get(0).getContent().getTitle() : NOT_AVAILABLE;
                    if (contentType.equalsIgnoreCase("live"))
                        attributes.put(ATTRIBUTE_LIVE_TV, contentName);
                    else if (contentType.equalsIgnoreCase("epg"))
                        attributes.put(ATTRIBUTE_CATCHUP, contentName);
                    else if (contentType.equalsIgnoreCase("movie"))
                        attributes.put(ATTRIBUTE_MOVIES, contentName);
                    else if (contentType.equalsIgnoreCase("grouplist"))
                        attributes.put(ATTRIBUTE_TV_SHOW, contentName);
                    else if (contentType.equalsIgnoreCase("video"))
                        attributes.put(ATTRIBUTE_VIDEOS, contentName);

                }


                // Joins the section names with commas and then trims the trailing comma. For
                // example, sections "Cast" and "More" give "Cast,More," and then "Cast,More".
                String sectionscontent = "";
                for (int j = 0; j < listSections.size(); j++) {
                    sectionscontent = sectionscontent + listSections.get(j).getSectionInfo().getName() + ",";
                }

                if (sectionscontent.endsWith(",")) {
                    sectionscontent = sectionscontent.substring(0, sectionscontent.length() - 1);
                }
                // Recommendations is added only when at least one section name produced non-blank
                // text.
                if (sectionscontent != null && sectionscontent.trim().length() > 0)
                    attributes.put(ATTRIBUTE_RECOMMENDATIONS, sectionscontent);
            } else if (object instanceof HeaderItemWithControls) {
                // A header item adds only its name, under Section_name.
                HeaderItemWithControls headerItem = (HeaderItemWithControls) object;
                attributes.put(ATTRIBUTE_SECTION_NAME, headerItem.getName());

            }
        }

        // Source is added only when it is non-blank, so an empty source leaves the key out.
        if (source != null && source.trim().length() > 0)
            attributes.put(ATTRIBUTE_SOURCE, source);

        // Language is left out on search, sign-in, sign-up and hamburger screens, and when
        // screenType is null.
        if (screenType != null && screenType != ScreenType.SEARCH && screenType != ScreenType.SIGNIN && screenType != ScreenType.SIGNUP && screenType != ScreenType.HAMBURGER)
            attributes.put(ATTRIBUTE_LANGUAGE, (language != null && language.trim().length() > 0) ? language : "ENG");

        return attributes;
    }


    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static AnalyticsUtils getInstance() {
        if (_self == null) {
            _self = new AnalyticsUtils();
        }
        return _self;
    }

    /**
     * Maps the device's local hour to six buckets: 0–4 Mid Night, 5–8 Early Morning, 9–12 Morning,
     * 13–16 Afternoon, 17–20 Evening and 21–23 Night. For example, 13:30 gives hour 13 and
     * Afternoon, and 04:59 gives hour 4 and Mid Night.
     */
    private String getTimeStamp() {
        String timeStamp = "";
        long miliseconds = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(miliseconds);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        CustomLog.d(TAG, "#getTimeStamp#HOUR_OF_DAY" + hour);
        if (hour >= 0 && hour <= 4) {
            timeStamp = "Mid Night";
        } else if (hour > 4 && hour <= 8) {
            timeStamp = "Early Morning";
        } else if (hour > 8 && hour <= 12) {
            timeStamp = "Morning";
        } else if (hour > 12 && hour <= 16) {
            timeStamp = "Afternoon";
        } else if (hour > 16 && hour <= 20) {
            timeStamp = "Evening";
        } else {
            timeStamp = "Night";
        }
        return timeStamp;
    }


    /**
     * Stores the flags and context, then fetches a handle from AnalyticsV2 for each enabled
     * service. The tracking methods read these fields, so init has to run before them. Each call
     * starts AppsFlyer again when it is enabled.
     */
    public void init(Context context, boolean enableFireBaseAnalytics, boolean enableLocalytics, boolean enableCleverTap, boolean enableAppsFlyer, boolean enableMoEngageAnalytics) {
        mEnableLocalytics = enableLocalytics;
        mEnableFireBaseAnalytics = enableFireBaseAnalytics;
        mEnableCleverTap = enableCleverTap;
        mEnableAppsFlyer = enableAppsFlyer;
        mEnableMoEngageAnalytics = enableMoEngageAnalytics;
        mContext = context;

        // When Firebase is disabled, the handle keeps its earlier value, which is null on the
        // first call.
        if (enableFireBaseAnalytics) {
            mFirebaseAnalytics = AnalyticsV2.getInstance().getFireBaseInstance();
        }

        if (mEnableCleverTap)
            mCleverTapInstance = AnalyticsV2.getInstance().getCleverTapInstance();

        // Network info reporting is turned on only when a CleverTap handle was obtained.
        if (mCleverTapInstance != null) {
            CustomLog.e("TAG", "Analyitcs V2#onCreate#if");
            mCleverTapInstance.enableDeviceNetworkInfoReporting(true);
        } else {
            CustomLog.e("TAG", "Analyitcs V2#onCreate#else");
        }

        // AppsFlyer is given its dev key first and then started with the stored context. The null
        // second argument passes no conversion listener.
        if (mEnableAppsFlyer) {
            mAppsFlyerLib = AnalyticsV2.getInstance().getAppsflyerInstance();
            mAppsFlyerLib.init(UiUtils.getAppsFlyerDevKey(), null, mContext);
            mAppsFlyerLib.start(mContext);
        }

    }

    /**
     * Sends only the Name field, and only when a user is logged in. It uses CleverTap's default
     * instance for the application context, not the handle from init, so the CleverTap flag is not
     * checked. Any exception is swallowed.
     */
    public void pushProfileToCleverTap(Context context, String profileName) {
        try {
            com.evberen.ottsdk.model.User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            if (user != null) {
                HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                profileUpdate.put("Name", profileName);
                // This local shadows the field of the same name.
                CleverTapAPI mCleverTapInstance = CleverTapAPI.getDefaultInstance(context.getApplicationContext());
                if (mCleverTapInstance != null) {
                    mCleverTapInstance.pushProfile(profileUpdate);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Overwrites the Firebase user id that updateProfileToFirebase sets, using an empty string.
     * Nothing happens if init did not obtain Firebase.
     */
    public void resetUserId() {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserId("");
        }
    }

    /**
     * Only screenType, object and source shape the attributes. The event then reaches Firebase
     * through trackEvent.
     */
    public void trackAnalyticsEvent(ScreenType screenType, String pageName, Object object, Object isFreeContent, String eventName, String source) {

        Map<String, String> attributes = getAttributes(screenType, object, source);
        trackEvent(eventName, attributes);

    }

    /**
     * Events with a null or empty name are dropped. Otherwise the Firebase bundle gets the time
     * bucket, country and city (or Not_Available), and the user id when a user is logged in.
     */
    public void trackEvent(String eventName) {
        if (eventName == null || eventName.length() < 1) {

        } else {

            Map<String, String> attributes = new HashMap<String, String>();
            // A NullPointerException while reading SDK state is swallowed, so the event is still
            // logged.
            try {
                attributes.put(ATTRIBUTE_TIMESTAMP, getTimeStamp());

                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getIpInfo() != null) {
                    attributes.put(ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                    attributes.put(ATTRIBUTE_CITY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
                } else {
                    attributes.put(ATTRIBUTE_COUNTRY, ATTRIBUTE_VALUE_DEFAULT);
                    attributes.put(ATTRIBUTE_CITY, ATTRIBUTE_VALUE_DEFAULT);
                }

                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    attributes.put(ATTRIBUTE_USER_ID, OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() + "");
                }
            } catch (NullPointerException e) {

            }

            CustomLog.e(TAG, eventName);

            // save events using Firebase analytics
            if (mEnableFireBaseAnalytics && mFirebaseAnalytics != null) {
                // The bundle is filled separately from the map above, with the same time, location
                // and user checks.
                Bundle mBundle = new Bundle();

                mBundle.putString(ATTRIBUTE_TIMESTAMP, getTimeStamp());
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getIpInfo() != null) {
                    CustomLog.e(TAG, "#Country :  " + OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                    CustomLog.e(TAG, "#CITY :  " + OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
                    mBundle.putString(ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                    mBundle.putString(ATTRIBUTE_CITY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
                } else {
                    mBundle.putString(ATTRIBUTE_COUNTRY, ATTRIBUTE_VALUE_DEFAULT);
                    mBundle.putString(ATTRIBUTE_CITY, ATTRIBUTE_VALUE_DEFAULT);
                }

                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    CustomLog.e(TAG, "#USERID :  " + OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId());
                    mBundle.putString(ATTRIBUTE_USER_ID, OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() + "");
                }
                // Only the event name goes through AnalyticsV2.toFirebaseEventName; bundle keys
                // are passed as they are.
                mFirebaseAnalytics.logEvent(AnalyticsV2.toFirebaseEventName(eventName), mBundle);
            }
        }
    }

    /**
     * Sends a string map to AppsFlyer. It copies the entries into an object map, turns spaces in
     * keys into underscores, and drops empty keys and any mobile_number key. It runs only when
     * AppsFlyer is enabled and both the handle and the context are set. A null or empty map still
     * logs the event, with no values.
     */
    public void trackEventForAppsflyer(String eventName, Map<String, String> attributes) {
        if (eventName == null || eventName.length() < 1) {

        } else {
            if (mEnableAppsFlyer && mAppsFlyerLib != null && mContext != null) {

                final Map<String, Object> eventValue = new HashMap<String, Object>();

                if ((attributes != null && attributes.size() > 0)) {
                    for (Map.Entry<String, String> entry : attributes.entrySet()) {
                        CustomLog.e("eventDataCrossCheck", "\n event name :" + eventName + " attributes: " + entry.getKey() + " / " + entry.getValue() + " \n");
                        String key = entry.getKey();
                        String value = entry.getValue();

                        // Keys are trimmed only when they contain a space. For example, " Content
                        // Name" becomes "Content_Name".
                        if (key.contains(" ")) {
                            key = key.trim().replace(" ", "_");
                        }
                        if (key == null || key.trim().length() <= 0) {

                        } else {

                            // mobile_number is left out in any letter case.
                            if (!key.equalsIgnoreCase("mobile_number"))
                            eventValue.put(key, value);
                        }

                        // containsKey is case-sensitive, so only an exact lowercase "platform" key
                        // gets the value "Mobile App". The "Platform" key that getAttributes
                        // writes does not match.
                        if (eventValue.containsKey("platform"))
                            eventValue.put("platform", "Mobile App");

                    }
                }

                // Both callbacks are empty, so success and failure of the upload go unreported.
                mAppsFlyerLib.logEvent(mContext,
                        eventName,
                        eventValue,
                        new AppsFlyerRequestListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int i, @NonNull String s) {

                            }
                        });
            }
        }
    }

    /**
     * Pushes the event to CleverTap, with the map when it has entries and without it when it is
     * null or empty. Then, if Firebase is enabled, it passes the same map to
     * trackEventForFirebase, which adds generic user fields to it. The CleverTap push happens
     * before that step.
     */
    public void trackEventForCleverTap(String eventName, Map<String, Object> attributes) {
        if (eventName == null || eventName.length() < 1) {

        } else {
            // save events using cleverTap Analytics
            if (mEnableCleverTap) {
                if ((attributes != null && attributes.size() > 0)) {
                    // Only the flag is checked here, so init must have obtained a non-null
                    // CleverTap handle whenever the flag is true.
                    mCleverTapInstance.pushEvent(eventName, attributes);
                } else {
                    mCleverTapInstance.pushEvent(eventName);
                }
                CustomLog.d("testtt", "clever tap: " + eventName + " : " + attributes);
            }

            if (mEnableFireBaseAnalytics) {
                trackEventForFirebase(eventName, attributes);
            }
        }
    }

    /**
     * Sends an object map to Firebase as a bundle of strings. It first adds AnalyticsManager's
     * generic user fields into the caller's own map. Key cleanup and the mobile_number exclusion
     * work as in the AppsFlyer method. The Firebase handle is not null-checked, so the flag must
     * only be true after init has obtained it.
     */
    public void trackEventForFirebase(String eventName, Map<String, Object> attributes) {
        if (eventName == null || eventName.length() < 1) {

        } else {
            Bundle mBundle = new Bundle();
            if (attributes != null) {
                // This changes the caller's map, and generic entries replace any caller values
                // under the same keys.
                attributes.putAll(AnalyticsManager.getInstance().generateGenericUserMap(null));
            }

            if ((attributes != null && attributes.size() > 0)) {
                for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                    String key = entry.getKey();
                    // toString needs every value to be non-null.
                    String value = entry.getValue().toString();
                    if (key.contains(" ")) {
                        key = key.trim().replace(" ", "_");
                    }
                    if (key == null || key.trim().length() <= 0) {

                    } else {
                        if (!key.equalsIgnoreCase("mobile_number"))
                            mBundle.putString(key, value);
                    }
                }
            }
            if (mEnableFireBaseAnalytics) {
                // Because generic fields were added above, a null bundle is sent only when
                // attributes is null or the combined map is still empty.
                if ((attributes != null && attributes.size() > 0)) {
                    mFirebaseAnalytics.logEvent(AnalyticsV2.toFirebaseEventName(eventName), mBundle);
                } else {
                    mFirebaseAnalytics.logEvent(AnalyticsV2.toFirebaseEventName(eventName), null);
                }
            }
        }
    }

    /**
     * Chooses a display name, builds the profile (name, identity, phone, time zone, push opt-in
     * and user fields from AnalyticsManager), logs the user in to CleverTap's default instance,
     * and writes the same map to Firebase user properties. Any exception is printed and the rest
     * of the profile is skipped.
     */
    public void updateProfileToCleverTap(Context context, String profileName) {
        try {
            com.evberen.ottsdk.model.User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            if (user != null) {
                HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                String userName = user.getName();
                String userProfileId = AnalyticsManager.getInstance().getSelectedProfileId();
                // When profiles are supported, a non-blank selected profile id with a non-blank
                // profileName uses profileName. Otherwise the name comes from the profile list.
                if (Constants.IS_USER_PROFILES_SUPPORTED) {
                    boolean takeCreatedName = false;

                    OttSDK sdk = OttSDK.getInstance();
                    if (userProfileId != null && userProfileId.trim().length() > 0 && profileName != null && profileName.trim().length() != 0) {
                        userName = profileName;
                    } else {
                        takeCreatedName = true;
                    }


                    if (takeCreatedName && sdk != null && sdk.getPreferenceManager() != null && sdk.getPreferenceManager().getLoggedUser()
                            != null && sdk.getPreferenceManager().getLoggedUser().getProfileParentalDetails() != null
                            && sdk.getPreferenceManager().getLoggedUser().getProfileParentalDetails().size() > 0) {
                        List<com.evberen.ottsdk.model.User.ProfileParentalDetails> parentalDetailss = sdk.getPreferenceManager().
                                getLoggedUser().getProfileParentalDetails();

                        // A profile whose id matches the selected id wins and ends the loop. Until
                        // then, each master profile's name is kept. For example, with [A master, B
                        // id 7] and selected id "7", the name is A after index 0 and B after index
                        // 1. With no selected id, the last master profile's name is used, or
                        // user.getName() if there is none.
                        for (int i = 0; i < parentalDetailss.size(); i++) {
                            if (userProfileId != null && userProfileId.trim().length() > 0 && userProfileId.equalsIgnoreCase(parentalDetailss.get(i).getProfileId() + "")) {
                                userName = parentalDetailss.get(i).getName();
                                break;
                            } else {
                                if (parentalDetailss.get(i).getMasterProfile() != null && parentalDetailss.get(i).getMasterProfile()) {
                                    userName = parentalDetailss.get(i).getName();
                                    String mProfileId = parentalDetailss.get(i).getProfileId().toString();
                                }
                            }
                        }
                    }
                    if (userProfileId != null && userProfileId.trim().length() > 0) {

                    } else {

                    }
                }

                profileUpdate.put("Name", userName);
                // The string form becomes the Firebase user id; Identity below gets the raw id
                // value.
                final String userID = user.getUserId().toString();

                profileUpdate.put("Identity", user.getUserId());
                // Hyphens are removed and a plus sign is added in front. For example, "1-555"
                // becomes "1555" and then "+1555". A blank number gets no plus, and a null number
                // throws into the catch below.
                String phoneNumber = user.getPhoneNumber();
                if (user.getPhoneNumber().trim().length() > 0 && user.getPhoneNumber().trim().contains("-"))
                    phoneNumber = phoneNumber.replace("-", "");
                if (phoneNumber.trim().length() > 0 && !phoneNumber.startsWith("+")) {
                    phoneNumber = "+" + phoneNumber;
                }
                profileUpdate.put("Phone", phoneNumber);
                // The display name of the device's default time zone.
                profileUpdate.put("Tz", TimeZone.getDefault().getDisplayName());
                profileUpdate.put("MSG-push", true);


                profileUpdate.put("user_id", AnalyticsManager.getInstance().getUserId());
                profileUpdate.put("ott_sms_id", AnalyticsManager.getInstance().getUserOTTSMSId());
                profileUpdate.put("platform", AnalyticsManager.getInstance().getDeviceType());
                // A login mode of empty, or a null AR or subscription status, is stored as "-1".
                profileUpdate.put("user_type", !AnalyticsManager.getInstance().getUserLoginMode(AnalyticsManager.getInstance().getUserCategory()).isEmpty() ?
                        AnalyticsManager.getInstance().getUserLoginMode(AnalyticsManager.getInstance().getUserCategory()) : "-1");
                profileUpdate.put("ar_status", AnalyticsManager.getInstance().getUserARStatus() != null ? AnalyticsManager.getInstance().getUserARStatus() : "-1");
                profileUpdate.put("subscription_status", AnalyticsManager.getInstance().getUserSubscriptionStatus() != null ?
                        AnalyticsManager.getInstance().getUserSubscriptionStatus() : "-1");

                // CleverTap's default instance for the application context is used, not the field,
                // so the CleverTap flag is not checked.
                CleverTapAPI mCleverTapInstance = CleverTapAPI.getDefaultInstance(context.getApplicationContext());
                if (mCleverTapInstance != null) {
                    mCleverTapInstance.onUserLogin(profileUpdate);
                }
                // The same map is written to Firebase, and each non-blank value becomes a user
                // property.
                updateProfileToFirebase(profileUpdate, userID);

                CustomLog.e("profileIdentityDetails", "profile details :" + profileUpdate.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateProfileToLogOut(Context context) {

    }


    /**
     * Sets the Firebase user id and then writes each entry with a non-blank key and value as a
     * user property. For example, Phone "" is skipped and MSG-push true is stored as "true". It
     * needs Firebase from init and a non-empty map, and every value must be non-null for toString.
     */
    public void updateProfileToFirebase(HashMap<String, Object> profileupdate, String userId) {
        if (mFirebaseAnalytics != null && (profileupdate != null && profileupdate.size() > 0)) {
            mFirebaseAnalytics.setUserId(userId);
            for (Map.Entry<String, Object> entry : profileupdate.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().toString();
                if (key == null || key.trim().length() <= 0 || (value == null || value.trim().length() <= 0)) {
                } else {
                    mFirebaseAnalytics.setUserProperty(key, value);
                    CustomLog.e("firebaseUserPropertyKeyValue", "key: " + key + " value: " + value);
                }
            }
        }
    }

    /**
     * The caller's map is changed in place: generated attributes are merged into it and replace
     * the caller's values under the same keys. When the map is null, a new one is built instead.
     */
    public void trackAnalyticsEvent(ScreenType screenType, String pageName, Object object, Object isFreeContent, String eventName, String source, Map<String, String> attributes) {
        if (attributes != null) {
            attributes.putAll(getAttributes(screenType, object, source));
            CustomLog.e(TAG, "Event name : " + eventName + " Attributes " + attributes);
        }
        trackEvent(eventName, attributes != null ? attributes : getAttributes(screenType, object, source));
    }

    /**
     * Copies the map into a bundle, changing spaces in keys to underscores and skipping empty
     * keys. It then sets TimeStamp, Country and City, and User_ID when a user is logged in, which
     * replaces the values those keys had in the map. Unlike the CleverTap and AppsFlyer paths,
     * this one does not remove mobile_number.
     */
    public void trackEvent(String eventName, Map<String, String> attributes) {
        if (eventName == null || eventName.length() < 1) {
        } else {
            CustomLog.e(TAG, eventName);
            CustomLog.e(TAG, eventName + " attributes " + attributes);
            // save events using Firebase analytics
            if (mEnableFireBaseAnalytics && mFirebaseAnalytics != null) {
                Bundle mBundle = new Bundle();
                if ((attributes != null && attributes.size() > 0)) {
                    for (Map.Entry<String, String> entry : attributes.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Keys are trimmed only when they contain a space, as in the other send
                        // methods.
                        if (key.contains(" ")) {
                            key = key.trim().replace(" ", "_");
                        }
                        if (key == null || key.trim().length() <= 0) {
                        } else {
                            mBundle.putString(key, value);
                        }
                    }
                }
                // Set after the loop, so this fresh time bucket replaces any TimeStamp from the
                // map.
                mBundle.putString(ATTRIBUTE_TIMESTAMP, getTimeStamp());

                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getIpInfo() != null) {
                    CustomLog.e(TAG, "#Country :  " + OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                    CustomLog.e(TAG, "#CITY :  " + OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
                    mBundle.putString(ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
                    mBundle.putString(ATTRIBUTE_CITY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCity());
                } else {
                    CustomLog.e(TAG, "#Country :  " + ATTRIBUTE_VALUE_DEFAULT);
                    CustomLog.e(TAG, "#CITY :  " + ATTRIBUTE_VALUE_DEFAULT);
                    mBundle.putString(ATTRIBUTE_COUNTRY, ATTRIBUTE_VALUE_DEFAULT);
                    mBundle.putString(ATTRIBUTE_CITY, ATTRIBUTE_VALUE_DEFAULT);
                }

                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    CustomLog.e(TAG, "#USERID :  " + OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId());
                    mBundle.putString(ATTRIBUTE_USER_ID, OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() + "");
                }
                // Logged under the name returned by AnalyticsV2.toFirebaseEventName; the bundle
                // keys keep their cleaned form.
                mFirebaseAnalytics.logEvent(AnalyticsV2.toFirebaseEventName(eventName), mBundle);
            }
        }
    }

}
