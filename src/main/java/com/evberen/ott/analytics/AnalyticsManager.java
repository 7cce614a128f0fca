/*
 * Builds the property maps that the app attaches to analytics events. The data comes from two
 * places: the logged-in user, read through the OttSDK preference manager, and screen context that
 * callers store in this class's public fields through its setters. A single shared instance is
 * reached through getInstance. Context such as header button, media type, genre, partner name, or
 * episode and season numbers, once set on one screen, stays in place and is read by later builders
 * until something overwrites it. Most builders replace a null or blank value with the placeholder
 * "-1", while a few pass arguments through unchanged. A media type string such as movie, catchup
 * or live decides which key receives the content title.
 */
package com.evberen.ott.analytics;

import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.List;

public class AnalyticsManager {

    /**
     * Shared instance created by the first getInstance call. It holds all the mutable context
     * fields below, so every caller that goes through getInstance sees the same values.
     */
    private static AnalyticsManager instance;
    /**
     * Source of the logged-in user, packages and language preferences. Every user-derived getter
     * reads through it again on each call instead of caching, so a sign-in or sign-out shows up in
     * the next map built.
     */
    private OttSDK ottSDK;
    /**
     * Screen context fields: screens write them through the setters further down, and the map
     * builders read them back through the matching getters. They start empty and keep their last
     * value across screens until overwritten.
     */
    public String SIGN_IN_SCREEN_SOURCE = "";
    public String VIDEO_PLAY_CONTENT_SECTION_NAME = "";
    public String VIDEO_PLAY_CONTENT_ASSET_TITLE = "";
    public String VIDEO_PLAY_CONTENT_MEDIA_TYPE = "";
    /**
     * Starts as a single space, which trims to empty. Builders that test trim().length() therefore
     * send "-1" for header_button until setHeaderButton stores a real value, while
     * generateRailViewAllMap puts the raw value and would send the space.
     */
    public String VIDEO_PLAY_CONTENT_HEADER_BUTTON = " ";
    public String VIDEO_PLAY_CONTENT_FREE_CONTENT = "";
    public String VIDEO_PLAY_CONTENT_PAID_CONTENT = "";
    public String VIDEO_PLAY_CONTENT_PAY_TYPE = "";
    public String VIDEO_PLAY_CONTENT_VIEW_ALL = "";

    /**
     * Stored per content category through setVideo, setTvShow and the like, and handed back
     * unchanged by the matching getters; none of the map builders in this class reads these
     * directly.
     */
    public String VIDEO = "";
    public String TV_SHOW = "";
    public String MOVIES = "";
    public String LIVE_TV = "";
    public String CATCH_UP = "";
    public String SOURCE = "";
    public String ACTION = "";
    public String SEARCH_QUERY = "";
    public String SEARCH_SUGGESTIONS = "";
    public String SEARCH_SOURCE = "";

    public String PLAYER_RECOMMENDATIONS = "";
    /**
     * SERIES_NAME and PARTNER_NAME are read by the favourite, share and video builders.
     * PARTNER_NAME is also overwritten by generateRailBannerClickMap whenever the tapped card
     * carries a network name.
     */
    public String SERIES_NAME = "";
    public String PARTNER_NAME = "";
    public String FAVORITE = "";
    public String PLAYER_CONTROLS = "";
    public String BITRATE = "";
    public String SUBTITLE = "";
    public String HEADER_BUTTON = " ";

    /**
     * Labels chosen by getUserLoginMode from the numeric login modes further down. The anonymous
     * pair differs by target: CleverTap sign-in maps get "Anonymous User" and the other targets
     * get "Anonymous".
     */
    public static final String ANONYMOUS_LOGIN_MODE_LABEL = "Anonymous";
    public static final String ANONYMOUS_USER_LOGIN_MODE_LABEL = "Anonymous User";
    public static final String DISHTV_LOGIN_MODE_LABEL = "DishTv";
    public static final String D2H_LOGIN_MODE_LABEL = "D2H";
    public static final String WATCHO_LOGIN_MODE_LABEL = "Watcho";
    public static final String SITI_LOGIN_MODE_LABEL = "Siti";

    /**
     * Platform strings put under the platform key. getDevicePlatform and getDeviceType both return
     * "Android", so maps built with either carry the same value.
     */
    public static final String ANALYTICS_DEVICE_PLATFORM = "Android";
    public static final String ANALYTICS_DEVICE_PLATFORM_APPSFLYER = "Mobile App";
    public static final String ANALYTICS_DEVICE_TYPE = "Android";

    /**
     * Property keys for the event maps; their exact spelling and case is what the analytics tools
     * receive. "Source" under ANALYTIC_SEARCH_SOURCE and "source" under ANALYTIC_SCREEN_SOURCE are
     * distinct keys, while some constants share one value, such as the two header_button keys.
     */
    public static final String ANALYTIC_USER_ID = "user_id";
    public static final String ANALYTIC_USER_SMS_ID = "ott_sms_id";
    public static final String ANALYTIC_USER_TYPE = "user_type";
    public static final String ANALYTIC_MOBILE_NUMBER = "mobile_number";
    public static final String ANALYTIC_CONTENT_NAME = "Content_Name";
    public static final String ANALYTIC_RAIL_NAME = "rail_name";
    public static final String ANALYTIC_BANNER_TITLE = "banner_title";
    public static final String ANALYTIC_ASSET_TITLE = "asset_title";
    public static final String ANALYTIC_SERIES_NAME = "series_name";
    public static final String ANALYTIC_MEDIA_TYPE = "media_type";
    public static final String ANALYTIC_GENRE = "genre";
    public static final String ANALYTIC_EPISODE_NUMBER = "episode_number";
    public static final String ANALYTIC_SEASON_NUMBER = "season_number";
    public static final String ANALYTIC_CHANNEL_PARTNER = "channel_partner";
    public static final String ANALYTIC_PLATFORM = "platform";
    public static final String ANALYTIC_PROFILE_LANGUAGE = "profile_language";
    public static final String ANALYTIC_PROFILE_NAME = "profile_name";
    public static final String ANALYTIC_PROFILE_CHILDREN = "profile_children";
    public static final String ANALYTIC_SCREEN_SOURCE = "source";
    public static final String ANALYTIC_PAY_TYPE = "pay_type";
    public static final String ANALYTIC_RAIL_HEADER_BUTTON = "header_button";
    public static final String ANALYTIC_SIGN_IN_FAILURE_REASON = "reason";
    public static final String ANALYTIC_HEADER_BUTTON = "header_button";
    public static final String ANALYTIC_BANNER_ID = "Banner_Id";
    public static final String ANALYTIC_BANNER_NAME = "Banner_Name";
    public static final String ANALYTIC_BANNER_REDIRECTION = "redirection_link";
    public static final String ANALYTIC_FREE_CONTENT = "free_content";
    public static final String ANALYTIC_PAID_CONTENT = "paid_content";
    public static final String ANALYTIC_PLAN_ID = "plan_id";
    public static final String ANALYTIC_PLAN_NAME = "plan_name";
    public static final String ANALYTIC_PLAN_DURATION = "plan_duration";
    public static final String ANALYTIC_PLAN_AMOUNT = "plan_amount";
    public static final String ANALYTIC_PLAN_START_DATE = "start_date";
    public static final String ANALYTIC_PLAN_END_DATE = "end_date";
    public static final String ANALYTIC_SEARCH = "search";
    public static final String ANALYTIC_SEARCH_BUTTON = "search_button";
    public static final String ANALYTIC_SEARCH_QUERY = "Search_Query";
    public static final String ANALYTIC_SEARCH_SOURCE = "Source";
    public static final String ANALYTIC_SEARCH_SUGGESTIONS = "Search_Suggestions";
    public static final String ANALYTIC_MEDIA_TYPE_TITLE = "Media_Type_Title";
    public static final String ANALYTIC_CHANNEL_PARTNER_FILTER = "filter_channel_partner";
    public static final String ANALYTIC_CHANNEL_PARTNER_FILTER_SELECT = "filter_channel_partner_select";
    public static final String ANALYTIC_PLAYER_RECOMMENDATIONS = "Recommendations";
    /**
     * Keys under which a content title lands once its media type is routed. generateFavCTA,
     * generateDetailsEvent, generatePlayerEvent and generateRecommendations pick one of these from
     * the media type string.
     */
    public static final String ANALYTIC_TV_SHOW = "Tv_Show";
    public static final String ANALYTIC_MOVIE = "Movie";
    public static final String ANALYTIC_LIVE_TV = "Live_TV";
    public static final String ANALYTIC_CATCH_UP = "Catch_Up";
    public static final String ANALYTIC_VIDEO = "Video";
    public static final String ANALYTIC_SHARE = "Share";
    public static final String ANALYTIC_PLAYER_CONTROLS = "Player_Controls";
    public static final String ANALYTIC_PLAYER_BITRATE = "Bit_Rate";
    public static final String ANALYTIC_PLAYER_SUBTITLE = "Subtitle";
    public static final String ANALYTIC_LANGUAGE = "Language";
    public static final String ANALYTIC_VIDEO_PLAY_DURATION = "video_play_duration";
    public static final String ANALYTIC_ACCOUNT_MENU = "Account Settings";
    public static final String ANALYTIC_HELP_AND_SUPPORT = "help_support";
    public static final String ANALYTIC_FAQ = "faq";
    public static final String ANALYTIC_SIGNOUT = "signout";
    public static final String ANALYTIC_DETAILS_FAVORITE_NAME = "Favorite";
    public static final String ANALYTIC_DETAILS_EPISODE_NO = "Episode_Number";
    public static final String ANALYTIC_DETAILS_SEASON_NUMBER = "Season_Number";
    public static final String ANALYTIC_DETAILS_SEASON_NAME = "season_name";
    public static final String ANALYTIC_DETAILS_FAVOURITES = "favourites";
    public static final String ANALYTICS_AR_STATUS = "ar_status";
    public static final String ANALYTIC_SEARCH_RESULTS = "Search_Results";
    public static final String ANALYTIC_VIEW_ALL = "view_all";
    public static final String ANALYTIC_SELECT_PROFILE = "select_profile";
    public static final String ANALYTIC_ADD_PROFILE_NAME = "add_profile_name";
    public static final String ANALYTIC_ACTIVATE_TV_INITIATED = "activate_TV_initiated";
    public static final String ANALYTIC_ACTIVATE_TV_COMPLETED = "activate_TV_completed";
    public static final String ANALYTIC_SECTION_NAME = "section_name";
    public static final String ANALYTICS_SUBSCRIPTION_STATUS = "subscription_status";
    public static final String AUTO_RENEW_STATUS = "auto_renew_status";
    public static final String ANALYTIC_CAROUSEL_CLICKED = "carousel_clicked";
    public static final String ANALYTIC_RAIL_BANNER_CLICKED = "rail_banner_clicked";
    public static final String ANALYTIC_RAIL_VIEW_ALL = "rail_view_all";
    public static final String ANALYTICS_VIDEO_PLAY = "video_play";
    public static final String ANALYTICS_VIDEO_PAUSE = "video_pause";
    public static final String ANALYTICS_PLAY_BUTTON_CLICKED = "play_button_clicked";
    public static final String ANALYTIC_OFFER_BANNER_HOME = "offer_banner_home";
    public static final String ANALYTIC_OFFER_BANNER_HOME_RESPONSE = "response";
    public static final String ANALYTIC_OFFER_BANNER_HOME_RESPONSE_CANCEL = "cancel";
    public static final String ANALYTIC_BOTTOM_PANEL_CLICKED = "bottom_panel_clicked";
    public static final String ANALYTIC_BOTTOM_FOOTER_BUTTON = "footer_button";
    public static final String MY_FAVOURITES_MENU = "my_favorites";


    /**
     * Event names and source values for callers to pass in. The builders here do not read them;
     * generateSignInSuccess stores the literal "player", the same text SIGN_IN_FROM_PLAYER holds.
     */
    public static final String SIGN_IN_COMPLETE = "signin_completed";
    public static final String DETAILS_PAGE = "Details_Page";
    public static final String BANNERS = "Banners";
    public static final String SIGN_IN_FROM_BOTTOM_OVERLAY = "bottom_overlay";
    public static final String SIGN_IN_FROM_DEEPLINK = "deep_link";
    public static final String SIGN_IN_FROM_SETTINGS = "settings";
    public static final String SIGN_IN_FROM_PLAYER = "player";
    public static final String SIGN_IN_FROM_SWAG = "swag";
    public static final String SIGN_IN_FROM_DETAILS = "details";
    public static final String VIDEO_PLAY_CONTENT = "Video_Play_Content";
    public static final String VIDEO_PLAY_CONTENT_1_MIN = "Video_Play_Content_1_min";
    public static final String VIDEO_PLAY_CONTENT_2_MIN = "Video_Play_Content_2_min";
    public static final String VIDEO_PLAY_CONTENT_3_MIN = "Video_Play_Content_3_min";
    public static final String VIDEO_PLAY_CONTENT_4_MIN = "Video_Play_Content_4_min";
    public static final String VIDEO_PLAY_CONTENT_5_MIN = "Video_Play_Content_5_min";
    public static final String SIGN_IN_CTA_CLICKS = "Sign_in_Clicks";
    public static final String SIGN_IN_FAILURE = "Sign_in_Failure";
    public static final String SIGN_IN_SUCCESS = "Sign_in_Success";
    public static final String FIRST_TIME_REGISTER = "first_time_register";
    public static final String RECOMMENDATIONS = "Recommendations";
    public static final String PLAYER_PAGE = "Player_Page";
    public static final String MY_FAVOURITES_PAGE = "My_Favourites_Page";
    public static final String FAVOURITES_CLICKS = "Favourites_CTA";
    public static final String PAGE_CONTENT = "_page_content";
    public static final String HOME_PAGE_CONTENT = "home_page_content";
    public static final String MOVIES_PAGE_CONTENT = "movies_page_content";
    public static final String TV_PAGE_CONTENT = "tv_page_content";

    public static final String ANALYTIC_HOME_TOP_MENU_CLICK = "home_top_navigation";
    public static final String ANALYTIC_ACTIONS = "Actions";


    /**
     * Genre of the content in focus. The favourite, share, carousel and video builders read it and
     * send "-1" while it is null or blank.
     */
    public String genre = "";
    public String EPISODE_SEQUENCE_NO = " ";
    public String SEASON_SEQUENCE_NO = " ";

    /**
     * Profile id chosen by the user, kept as text. checkUserProfileType parses it with
     * Integer.parseInt whenever it is non-blank and not "-1", so it must then parse as an int, or
     * NumberFormatException is thrown.
     */
    public String selectedProfileId = "";
    /**
     * Season and episode numbers as text. Builders add season_number and episode_number only when
     * these are non-blank and not "-1", so leaving them at "" or "-1" omits the keys instead of
     * sending a placeholder.
     */
    public String seasonSequenceNo = "";
    public String episodeSequenceNo = "";

    /**
     * Numeric user categories matched by getUserLoginMode. -1 is also what getUserCategory returns
     * when no user or category is stored, which is how the sign-in builders detect an anonymous
     * user.
     */
    public static final int ANONYMOUS_LOGIN_MODE = -1;
    public static final int DISHTV_LOGIN_MODE = 1;
    public static final int D2H_LOGIN_MODE = 2;
    public static final int WATCHO_LOGIN_MODE = 3;
    public static final int SITI_LOGIN_MODE = 4;

    /**
     * Target names compared with equalsIgnoreCase in generateSignInClick, generateMapForSignInInit
     * and generateFirstTimeRegistration, so callers may pass them in any case.
     */
    public static String EVENTS_FOR_ALL = "all";
    public static String EVENTS_FOR_APPS_FLYER = "appsflyer";
    public static String EVENTS_FOR_FIREBASE = "firebase";
    public static String EVENTS_FOR_MOENGAGE = "moengage";
    public static String EVENTS_FOR_CLEVERTAP = "clevertap";

    /**
     * Pay type labels: a pay type of "F" in any case maps to Free, and any other non-blank code
     * maps to Paid.
     */
    public static final String APPSFLYER_FREE_TEXT = "Free";
    public static final String APPSFLYER_PAID_TEXT = "Paid";

    /**
     * Last result of checkUserProfileType. It is "-1" when unknown, "false" once a selected
     * profile is checked, and "true" when that profile is flagged as a children's profile.
     */
    String isChildren = "-1";
    public static final String APPSFLYER_DEFAULT = "-1";


    /**
     * The constructor is public, so separate instances can exist, but generateSearchMap,
     * checkUserProfileType and generateSignInSuccess reach the shared instance through getInstance
     * for part of their work. ottSDK is still null at this point, so the SDK instance is fetched
     * once per manager.
     */
    public AnalyticsManager() {
        if (ottSDK == null)
            ottSDK = OttSDK.getInstance();
    }

    /**
     * Creates the shared manager on the first call; later calls return the same object, so context
     * set through it persists for as long as the class stays loaded.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null)
            instance = new AnalyticsManager();
        return instance;
    }


    /**
     * Plain getters for the context fields. The builders call these instead of the fields, so each
     * call returns whatever value was stored last.
     */
    public String getVideo() {
        return VIDEO;
    }

    public String getTvShow() {
        return TV_SHOW;
    }

    public String getMovies() {
        return MOVIES;
    }

    public String getLiveTv() {
        return LIVE_TV;
    }

    public String getPayType() {
        return VIDEO_PLAY_CONTENT_PAY_TYPE;
    }


    public String getSeriesName() {
        return SERIES_NAME;
    }


    public String getSource() {
        return SOURCE;
    }

    public String getSearchQuery() {
        return SEARCH_QUERY;
    }

    public String getSearchSuggestions() {
        return SEARCH_SUGGESTIONS;
    }

    public String getSearchSource() {
        return SEARCH_SOURCE;
    }

    public String getGenre() {
        return genre;
    }

    public String getPartnerName() {
        return PARTNER_NAME;
    }

    /**
     * Returns an empty string on every call; the partner captured from screens is read through
     * getPartnerName instead.
     */
    public String getContentPartnerName() {
        return "";
    }


    public String getPlayerControls() {
        return PLAYER_CONTROLS;
    }


    public String getBitrate() {
        return BITRATE;
    }

    public String getSubtitle() {
        return SUBTITLE;
    }


    public String getSeasonSequenceNo() {
        return seasonSequenceNo;
    }

    public String getEpisodeSequenceNo() {
        return episodeSequenceNo;
    }

    public String getSelectedProfileId() {
        return selectedProfileId;
    }


    public String getCatchUp() {
        return CATCH_UP;
    }

    public String getAction() {
        return ACTION;
    }

    public String getFavorite() {
        return FAVORITE;
    }


    public String getPlayerRecommendations() {
        return PLAYER_RECOMMENDATIONS;
    }

    public String getSignInScreenCTA() {
        return SIGN_IN_SCREEN_SOURCE;
    }

    /**
     * These getters return the VIDEO_PLAY_CONTENT fields written by setSectionName, setAssetTitle,
     * setMediaType, setFreeContent, setPaidContent, setViewAll and setHeaderButton.
     */
    public String getSectionName() {
        return VIDEO_PLAY_CONTENT_SECTION_NAME;
    }

    public String getAssetTitle() {
        return VIDEO_PLAY_CONTENT_ASSET_TITLE;
    }

    public String getMediaType() {
        return VIDEO_PLAY_CONTENT_MEDIA_TYPE;
    }

    public String getFreeContent() {
        return VIDEO_PLAY_CONTENT_FREE_CONTENT;
    }

    public String getPaidContent() {
        return VIDEO_PLAY_CONTENT_PAID_CONTENT;
    }

    public String getViewAll() {
        return VIDEO_PLAY_CONTENT_VIEW_ALL;
    }

    public String getHeaderButton() {
        return VIDEO_PLAY_CONTENT_HEADER_BUTTON;
    }

    /**
     * Returns the constant "Android". Builders still test it for blank, which cannot happen while
     * the constant is non-empty.
     */
    public String getDevicePlatform() {
        return ANALYTICS_DEVICE_PLATFORM;
    }

    /**
     * Walks from the SDK to the preference manager to the logged user, and returns the stored
     * category only when each step is non-null. Any missing link yields ANONYMOUS_LOGIN_MODE (-1),
     * which the sign-in builders treat as signed out.
     */
    public int getUserCategory() {
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getUserCategory() != null) {
                return ottSDK.getPreferenceManager().getLoggedUser().getUserCategory();
            }
        }
        return ANONYMOUS_LOGIN_MODE;
    }

    public String getDeviceType() {
        return ANALYTICS_DEVICE_TYPE;
    }

    /**
     * User id as text, or "-1" when there is no logged user or id. It never returns null, which
     * lets builders call trim() on the result directly.
     */
    public String getUserId() {
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getUserId() != null) {
                return ottSDK.getPreferenceManager().getLoggedUser().getUserId().toString();
            }
        }
        return "-1";
    }

    /**
     * Returns "true" only for a logged user with a non-blank id, at least one package, and a first
     * package whose recurrence status equals "A" ignoring case. Every other case gives "false",
     * including a later package with that status.
     */
    public String getUserARStatus() {


        boolean isARStatus = false;


        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getUserId() != null) {
                if (ottSDK.getPreferenceManager().getLoggedUser().getUserId().toString().trim().length() > 0 && ottSDK.getPreferenceManager().getLoggedUser().getPackages() != null && ottSDK.getPreferenceManager().getLoggedUser().getPackages().size() > 0) {
                    // Only the first package in the list is examined; the order of the list
                    // decides which plan is reported.
                    User.UserPackage planDetails = ottSDK.getPreferenceManager().getLoggedUser().getPackages().get(0);
                    if (planDetails.getRecurrenceStatus() != null && planDetails.getRecurrenceStatus().equalsIgnoreCase("A")) {
                        isARStatus = true;
                    } else {
                        isARStatus = false;
                    }
                }
            }
        }

        return isARStatus ? "true" : "false";
    }

    /**
     * Maps a category to its label. ANONYMOUS_LOGIN_MODE shares the default branch, so any
     * unlisted number, such as 7, also reads "Anonymous".
     */
    public String getUserLoginMode(int userCategory) {

        switch (userCategory) {

            case DISHTV_LOGIN_MODE:
                return DISHTV_LOGIN_MODE_LABEL;
            case D2H_LOGIN_MODE:
                return D2H_LOGIN_MODE_LABEL;
            case WATCHO_LOGIN_MODE:
                return WATCHO_LOGIN_MODE_LABEL;
            case SITI_LOGIN_MODE:
                return SITI_LOGIN_MODE_LABEL;
            case ANONYMOUS_LOGIN_MODE:
            default:
                return ANONYMOUS_LOGIN_MODE_LABEL;
        }
    }

    /**
     * External user id as text, or "-1" when either the logged user or its external id is missing.
     */
    public String getUserOTTSMSId() {
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getExternalUserId() != null) {
                return ottSDK.getPreferenceManager().getLoggedUser().getExternalUserId().toString();
            }
        }
        return "-1";
    }

    /**
     * Cuts the phone number to its last ten characters when its trimmed length exceeds ten; for
     * example, "911234567890" (12 characters) becomes "1234567890". With no logged user or no
     * stored number it returns "", not "-1", so sign-in maps can carry an empty mobile_number.
     */
    public String getUserMobileNumber() {
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getPhoneNumber() != null) {
                String phoneNumber = ottSDK.getPreferenceManager().getLoggedUser().getPhoneNumber();
                if (phoneNumber != null) {
                    if (phoneNumber.trim().length() > 10)
                        phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                } else {
                    phoneNumber = "-1";
                }
                return phoneNumber;
            }
        }
        return "";
    }

    /**
     * With profile support on, starts from "All" and takes the langs of the profile whose id
     * equals the user's current profileId. With it off, uses the user's own languages. With no
     * logged user, uses the multi-language preference when non-blank, otherwise the single
     * preferred language. Those last branches may return null, which is why callers check the
     * result.
     */
    public String getUserProfileLanguage() {

        String defaultLang = "All";
        String languages = "";

        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (Constants.IS_USER_PROFILES_SUPPORTED) {
                User user = ottSDK.getPreferenceManager().getLoggedUser();
                List<User.ProfileParentalDetails> list = user.getProfileParentalDetails();
                languages = defaultLang;
                if (list != null && user.getProfileId() != null) {
                    int defulatLanguageIndex = user.getProfileId();
                    // Every entry is visited, so if profile ids repeat, the last match with
                    // non-null langs wins. With no match, "All" stays.
                    for (User.ProfileParentalDetails profileParentalDetails : user.getProfileParentalDetails()) {
                        if (profileParentalDetails.getProfileId() == defulatLanguageIndex) {
                            if (profileParentalDetails.getLangs() != null) {
                                languages = profileParentalDetails.getLangs();
                            }
                        }
                    }
                }
            } else {
                languages = ottSDK.getPreferenceManager().getLoggedUser().getLanguages();
            }
        } else {
            String preferredLangs = ottSDK.getPreferenceManager().getPreferedMultiLanguages();
            if (preferredLangs != null && preferredLangs.trim().length() > 0) {
                languages = preferredLangs;
            } else {
                languages = ottSDK.getPreferenceManager().getPreferedeLanguages();
            }
        }
        return languages;
    }

    /**
     * Treats any package as a subscription: "true" for a logged user with a non-blank id and a
     * non-empty package list, without looking at package dates or recurrence, otherwise "false".
     */
    public String getUserSubscriptionStatus() {

        boolean isStatus = false;
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getUserId() != null) {
                if (ottSDK.getPreferenceManager().getLoggedUser().getUserId().toString().trim().length() > 0) {
                    User user = ottSDK.getPreferenceManager().getLoggedUser();
                    if (user != null && user.getPackages() != null && user.getPackages().size() > 0) {
                        isStatus = true;
                    }
                }
            }
        }
        return isStatus ? "true" : "false";
    }


    /**
     * Map to be used for tracking search events
     */
    public HashMap<String, Object> generateSearchMap(String searchQuery) {
        // Goes through the shared instance, so it reads that instance's state even when called on
        // another one. The plan part is built without dates, and the query is stored under
        // "search_query", the lowercased form of ANALYTIC_SEARCH_QUERY.
        HashMap<String, Object> searchMetaData = AnalyticsManager.getInstance().generateGenericUserMap(null);
        searchMetaData.putAll(AnalyticsManager.getInstance().generatePlansDataMap(false));
        searchMetaData.put(ANALYTIC_SEARCH_QUERY.toLowerCase(), searchQuery);
        return searchMetaData;
    }

    /**
     * Combines the rail and banner titles held by MyRecoManager with this manager's context
     * fields; each null or blank value becomes "-1". The asset title is the exception and is
     * stored as passed, even null. Episode and season keys appear only for real values, so a movie
     * with episodeSequenceNo "-1" gets neither key.
     */
    public HashMap<String, Object> generateFavouriteMap(String contentTitle) {
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        contentMetaData.put("rail_name", MyRecoManager.getInstance().getCarouselTitle() != null && MyRecoManager.getInstance().getCarouselTitle().trim().length() > 0 ? MyRecoManager.getInstance().getCarouselTitle() : "-1");
        contentMetaData.put("header_button", getHeaderButton() != null && getHeaderButton().trim().length() > 0 ? getHeaderButton() : "-1");
        contentMetaData.put("banner_title", MyRecoManager.getInstance().getContentTitle() != null && MyRecoManager.getInstance().getContentTitle().trim().length() > 0 ? MyRecoManager.getInstance().getContentTitle() : "-1");
        contentMetaData.put("asset_title", contentTitle);
        contentMetaData.put("series_name", getSeriesName() != null && getSeriesName().trim().length() > 0 ? getSeriesName() : "-1");
        contentMetaData.put("media_type", getMediaType() != null && getMediaType().trim().length() > 0 ? getMediaType() : "-1");
        contentMetaData.put("genre", getGenre() != null && getGenre().trim().length() > 0 ? getGenre() : "-1");
        contentMetaData.put("channel_partner", getPartnerName() != null && getPartnerName().trim().length() > 0 ? getPartnerName() : "-1");
        if (getEpisodeSequenceNo() != null && getEpisodeSequenceNo().trim().length() > 0 && !getEpisodeSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("episode_number", getEpisodeSequenceNo());
        }
        if (getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 && !getSeasonSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("season_number", getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 ? getSeasonSequenceNo() : "-1");
        }

        return contentMetaData;
    }

    /**
     * Same keys as the context-based version, but the content fields come from the arguments and
     * are stored unchanged, so a null or blank argument is sent as is. Only rail name, header
     * button and banner title still fall back to "-1", and episode and season keep their
     * omit-when-missing rule.
     */
    public HashMap<String, Object> generateFavouriteMap(String contentTitle, String channelPartner, String mediaType, String genre, String episodeNo, String seasonNo, String seriesName) {
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        contentMetaData.put("rail_name", MyRecoManager.getInstance().getCarouselTitle() != null && MyRecoManager.getInstance().getCarouselTitle().trim().length() > 0 ? MyRecoManager.getInstance().getCarouselTitle() : "-1");
        contentMetaData.put("header_button", getHeaderButton() != null && getHeaderButton().trim().length() > 0 ? getHeaderButton() : "-1");
        contentMetaData.put("banner_title", MyRecoManager.getInstance().getContentTitle() != null && MyRecoManager.getInstance().getContentTitle().trim().length() > 0 ? MyRecoManager.getInstance().getContentTitle() : "-1");
        contentMetaData.put("asset_title", contentTitle);
        contentMetaData.put("series_name", seriesName);
        contentMetaData.put("media_type", mediaType);
        contentMetaData.put("genre", genre);
        contentMetaData.put("channel_partner", channelPartner);
        if (episodeNo != null && episodeNo.trim().length() > 0 && !episodeNo.equalsIgnoreCase("-1")) {
            contentMetaData.put("episode_number", episodeNo);
        }
        if (seasonNo != null && seasonNo.trim().length() > 0 && !seasonNo.equalsIgnoreCase("-1")) {
            contentMetaData.put("season_number", seasonNo);
        }
        return contentMetaData;
    }


    /**
     * Builds the same keys with the same fallbacks as generateFavouriteMap(String), reading the
     * same context fields and MyRecoManager titles.
     */
    public HashMap<String, Object> generateShareMap(String contentTitle) {
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();

        contentMetaData.put("rail_name", MyRecoManager.getInstance().getCarouselTitle() != null && MyRecoManager.getInstance().getCarouselTitle().trim().length() > 0 ? MyRecoManager.getInstance().getCarouselTitle() : "-1");
        contentMetaData.put("header_button", getHeaderButton() != null && getHeaderButton().trim().length() > 0 ? getHeaderButton() : "-1");
        contentMetaData.put("banner_title", MyRecoManager.getInstance().getContentTitle() != null && MyRecoManager.getInstance().getContentTitle().trim().length() > 0 ? MyRecoManager.getInstance().getContentTitle() : "-1");
        contentMetaData.put("asset_title", contentTitle);
        contentMetaData.put("series_name", getSeriesName() != null && getSeriesName().trim().length() > 0 ? getSeriesName() : "-1");
        contentMetaData.put("media_type", getMediaType() != null && getMediaType().trim().length() > 0 ? getMediaType() : "-1");
        contentMetaData.put("genre", getGenre() != null && getGenre().trim().length() > 0 ? getGenre() : "-1");
        contentMetaData.put("channel_partner", getPartnerName() != null && getPartnerName().trim().length() > 0 ? getPartnerName() : "-1");
        if (getEpisodeSequenceNo() != null && getEpisodeSequenceNo().trim().length() > 0 && !getEpisodeSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("episode_number", getEpisodeSequenceNo());
        }
        if (getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 && !getSeasonSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("season_number", getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 ? getSeasonSequenceNo() : "-1");
        }

        return contentMetaData;
    }

    /**
     * Argument-driven counterpart of the seven-parameter generateFavouriteMap. Values pass through
     * unchanged, except that episode and season are omitted when blank or "-1".
     */
    public HashMap<String, Object> generateShareMap(String contentTitle, String channelPartner, String mediaType, String genre, String episodeNo, String seasonNo, String seriesName) {
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        contentMetaData.put("rail_name", MyRecoManager.getInstance().getCarouselTitle() != null && MyRecoManager.getInstance().getCarouselTitle().trim().length() > 0 ? MyRecoManager.getInstance().getCarouselTitle() : "-1");
        contentMetaData.put("header_button", getHeaderButton() != null && getHeaderButton().trim().length() > 0 ? getHeaderButton() : "-1");
        contentMetaData.put("banner_title", MyRecoManager.getInstance().getContentTitle() != null && MyRecoManager.getInstance().getContentTitle().trim().length() > 0 ? MyRecoManager.getInstance().getContentTitle() : "-1");
        contentMetaData.put("asset_title", contentTitle);
        contentMetaData.put("series_name", seriesName);
        contentMetaData.put("media_type", mediaType);
        contentMetaData.put("genre", genre);
        contentMetaData.put("channel_partner", channelPartner);
        if (episodeNo != null && episodeNo.trim().length() > 0 && !episodeNo.equalsIgnoreCase("-1")) {
            contentMetaData.put("episode_number", episodeNo);
        }
        if (seasonNo != null && seasonNo.trim().length() > 0 && !seasonNo.equalsIgnoreCase("-1")) {
            contentMetaData.put("season_number", seasonNo);
        }
        return contentMetaData;
    }


    /**
     * Adds user_id and platform to the given map and returns that same map, creating one when it
     * is null. Passing a caller's map therefore changes it, and any existing user_id or platform
     * entry is overwritten. Platform here comes from getDeviceType, not getDevicePlatform.
     */
    public HashMap<String, Object> generateGenericUserMap(HashMap<String, Object> details) {

        HashMap<String, Object> contentMetaData = details;
        if (contentMetaData == null)
            contentMetaData = new HashMap<String, Object>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_PLATFORM, !getDeviceType().trim().isEmpty() ? getDeviceType() : "-1");

        return contentMetaData;
    }

    /**
     * Reads the logged user once and adds user_id, platform and mobile_number to the given map or
     * a new one. A missing id or phone becomes "-1", and a phone longer than ten characters is cut
     * to its last ten. Unlike generatePlansDataMap, it adds no plan placeholders when the user has
     * no packages.
     */
    public HashMap<String, Object> generateUserDataMap(HashMap<String, Object> details, boolean addPlanData) {

        HashMap<String, Object> contentMetaData = details;
        if (contentMetaData == null)
            contentMetaData = new HashMap<String, Object>();
        User user = null;
        String userId;
        String phoneNumber;
        if (ottSDK != null && ottSDK.getPreferenceManager() != null) {
            user = ottSDK.getPreferenceManager().getLoggedUser();
            if (user != null) {
                if (user.getUserCategory() != null) {
                    getUserLoginMode(user.getUserCategory());
                }
                if (user.getExternalUserId() != null) {
                    user.getExternalUserId().toString();
                }
                if (user.getUserId() != null) {
                    userId = user.getUserId().toString();
                } else {
                    userId = "-1";
                }
                if (user.getPhoneNumber() != null) {
                    phoneNumber = user.getPhoneNumber();
                } else {
                    phoneNumber = "-1";
                }
                if (phoneNumber != null) {
                    if (phoneNumber.trim().length() > 10)
                        phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                } else {
                    phoneNumber = "";
                }
            } else {
                userId = "-1";
                phoneNumber = "-1";
            }
        } else {
            userId = "-1";
            phoneNumber = "-1";
        }
        // Every branch above assigns userId, so trim() always has a value to work on; a blank id
        // still becomes "-1".
        contentMetaData.put(ANALYTIC_USER_ID, userId.trim().isEmpty() ? "-1" : userId);
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");
        contentMetaData.put(ANALYTIC_MOBILE_NUMBER, phoneNumber);
        // Plan data needs the same user read above. A null user skips it even when addPlanData is
        // true, and otherwise only the first package supplies id, name and formatted dates.
        if (addPlanData && user != null && user.getPackages() != null && user.getPackages().size() > 0) {
            User.UserPackage planDetails = user.getPackages().get(0);
            contentMetaData.put(ANALYTIC_PLAN_ID, planDetails.getId() != null ? planDetails.getId() : "-1");
            contentMetaData.put(ANALYTIC_PLAN_NAME, planDetails.getName() != null && planDetails.getName().trim().length() > 0 ? planDetails.getName() : "-1");
            contentMetaData.put(ANALYTIC_PLAN_START_DATE, planDetails.getEffectiveFrom() != null ? UiUtils.getDateFormat(planDetails.getEffectiveFrom()) : "-1");
            contentMetaData.put(ANALYTIC_PLAN_END_DATE, planDetails.getExpiryDate() != null ? UiUtils.getDateFormat(planDetails.getExpiryDate()) : "-1");
        }
        CustomLog.d("AnalyticsManager", "userDataMap: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * Logged-in users get only user_type, the label for their category. Only anonymous users also
     * get platform, and only in that case is category read, so a null category throws for
     * anonymous users alone. CleverTap, in any case, gets "Anonymous User"; other targets get
     * "Anonymous".
     */
    public HashMap<String, Object> generateSignInClick(String source, String category) {

        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        if (getUserCategory() != ANONYMOUS_LOGIN_MODE) {
            contentMetaData.put(ANALYTIC_USER_TYPE, getUserLoginMode(getUserCategory()));
        } else {
            if (category.equalsIgnoreCase(EVENTS_FOR_CLEVERTAP)) {
                contentMetaData.put(ANALYTIC_USER_TYPE, ANONYMOUS_USER_LOGIN_MODE_LABEL);
                contentMetaData.put(ANALYTIC_PLATFORM, ANALYTICS_DEVICE_TYPE);

            } else {
                contentMetaData.put(ANALYTIC_USER_TYPE, ANONYMOUS_LOGIN_MODE_LABEL);
                contentMetaData.put(ANALYTIC_PLATFORM, ANALYTICS_DEVICE_PLATFORM);


            }

        }

        return contentMetaData;
    }

    /**
     * Reads everything from the logged user and the SDK on each call: stored mobile number, user
     * id, device type, subscription status and auto-renew status.
     */
    public HashMap<String, Object> generateSignInSuccessCleverTap(String mobileNumber) {
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        contentMetaData.put(ANALYTIC_MOBILE_NUMBER, getUserMobileNumber());
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_PLATFORM, getDeviceType());
        contentMetaData.put(ANALYTICS_SUBSCRIPTION_STATUS, getUserSubscriptionStatus());
        contentMetaData.put(ANALYTICS_AR_STATUS, getUserARStatus());
        return contentMetaData;
    }

    /**
     * The mobile number always comes from the argument. A logged-in user gets nothing more; an
     * anonymous user gets platform too, plus user_type "Anonymous" for any target other than
     * CleverTap.
     */
    public HashMap<String, Object> generateMapForSignInInit(String mobileNumber, String category) {

        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        contentMetaData.put(ANALYTIC_MOBILE_NUMBER, mobileNumber);
        if (getUserCategory() == ANONYMOUS_LOGIN_MODE) {
            if(category.equalsIgnoreCase(EVENTS_FOR_CLEVERTAP)){
                contentMetaData.put(ANALYTIC_PLATFORM, ANALYTICS_DEVICE_TYPE);
            }else {
                contentMetaData.put(ANALYTIC_USER_TYPE, ANONYMOUS_LOGIN_MODE_LABEL);
                contentMetaData.put(ANALYTIC_PLATFORM, ANALYTICS_DEVICE_PLATFORM);
            }
        }
        return contentMetaData;
    }

    public HashMap<String, Object> generateSingleValueHashMap(String key, String value) {
        HashMap<String, Object> singleValueHashMap = new HashMap<String, Object>();
        singleValueHashMap.put(key, value);
        return singleValueHashMap;
    }

    /**
     * profile_children comes from checkUserProfileType as the string "true", "false" or "-1",
     * whereas generateProfileNameMap stores a Boolean under the same key.
     */
    public HashMap<String, Object> generateProfileNameWithLanguageMap(String language) {

        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();

        contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, language);
        contentMetaData.put(ANALYTIC_PROFILE_CHILDREN, checkUserProfileType());

        return contentMetaData;
    }

    /**
     * Language is added only when isAdd is true and getUserProfileLanguage returns non-blank text.
     * profile_children is the boolean argument, boxed, not a string.
     */
    public HashMap<String, Object> generateProfileNameMap(boolean isChildren, boolean isAdd) {

        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();

        String userProfileLanguage = getUserProfileLanguage();
        if (userProfileLanguage != null && userProfileLanguage.trim().length() > 0 && isAdd)
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, userProfileLanguage);
        contentMetaData.put(ANALYTIC_PROFILE_CHILDREN, isChildren);

        return contentMetaData;
    }

    /**
     * Resets the shared flag to "-1". For a logged user with a non-blank id, a non-empty profile
     * list and a selected id other than blank or "-1", it then sets the flag to "false", and to
     * "true" when the matching profile has children set. Example: selectedProfileId "3" and
     * profile 3 with children true gives "true"; if profile 3 is absent, the result is "false".
     */
    public String checkUserProfileType() {
        getInstance().isChildren = "-1";
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            if (ottSDK.getPreferenceManager().getLoggedUser().getUserId() != null) {
                if (ottSDK.getPreferenceManager().getLoggedUser().getUserId().toString().trim().length() > 0) {
                    User user = ottSDK.getPreferenceManager().getLoggedUser();
                    if (user != null) {
                        if (user.getProfileParentalDetails() != null && user.getProfileParentalDetails().size() > 0) {
                            String profileId = getSelectedProfileId() != null && getSelectedProfileId().trim().length() > 0 ? getSelectedProfileId() : "-1";
                            if (!profileId.equalsIgnoreCase("-1")) {
                                // Parses the untrimmed id, so text that passed the trimmed check
                                // but carries spaces or non-digits throws NumberFormatException
                                // here.
                                int profileIndex = Integer.parseInt(getSelectedProfileId());
                                List<User.ProfileParentalDetails> list = user.getProfileParentalDetails();
                                getInstance().isChildren = "false";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getProfileId() == profileIndex) {
                                        if (list.get(i).getChildren() != null && list.get(i).getChildren()) {
                                            getInstance().isChildren = "true";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isChildren;
    }

    /**
     * Always sends plan_duration and plan_amount as "-1". Plan id and name come from the first
     * package, or "-1" with no user or packages. The AppsFlyer flag adds start_date and end_date,
     * formatted by UiUtils.getDateFormat or "-1", so the map has four keys without the flag and
     * six with it.
     */
    public HashMap<String, Object> generatePlansDataMap(boolean isApppsFlyerEvents) {
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        if (ottSDK != null && ottSDK.getPreferenceManager() != null) {
            User user = ottSDK.getPreferenceManager().getLoggedUser();
            if (user != null && user.getPackages() != null && user.getPackages().size() > 0) {
                User.UserPackage planDetails = user.getPackages().get(0);
                contentMetaData.put(ANALYTIC_PLAN_ID, planDetails.getId() != null ? planDetails.getId() : "-1");
                contentMetaData.put(ANALYTIC_PLAN_NAME, planDetails.getName() != null && planDetails.getName().trim().length() > 0 ? planDetails.getName() : "-1");
                contentMetaData.put(ANALYTIC_PLAN_DURATION, "-1");
                contentMetaData.put(ANALYTIC_PLAN_AMOUNT, "-1");
                if (isApppsFlyerEvents) {
                    contentMetaData.put(ANALYTIC_PLAN_START_DATE, planDetails.getEffectiveFrom() != null ? UiUtils.getDateFormat(planDetails.getEffectiveFrom()) : "-1");
                    contentMetaData.put(ANALYTIC_PLAN_END_DATE, planDetails.getExpiryDate() != null ? UiUtils.getDateFormat(planDetails.getExpiryDate()) : "-1");
                }
            } else {
                contentMetaData.put(ANALYTIC_PLAN_DURATION, "-1");
                contentMetaData.put(ANALYTIC_PLAN_AMOUNT, "-1");
                contentMetaData.put(ANALYTIC_PLAN_NAME, "-1");
                contentMetaData.put(ANALYTIC_PLAN_ID, "-1");
                if (isApppsFlyerEvents) {
                    contentMetaData.put(ANALYTIC_PLAN_START_DATE, "-1");
                    contentMetaData.put(ANALYTIC_PLAN_END_DATE, "-1");
                }
            }
        } else {
            contentMetaData.put(ANALYTIC_PLAN_DURATION, "-1");
            contentMetaData.put(ANALYTIC_PLAN_AMOUNT, "-1");
            contentMetaData.put(ANALYTIC_PLAN_NAME, "-1");
            contentMetaData.put(ANALYTIC_PLAN_ID, "-1");
            if (isApppsFlyerEvents) {
                contentMetaData.put(ANALYTIC_PLAN_START_DATE, "-1");
                contentMetaData.put(ANALYTIC_PLAN_END_DATE, "-1");
            }
        }
        return contentMetaData;
    }

    /**
     * Generic user map plus the clicked header label, or "-1" when the label is null or blank.
     */
    public HashMap<String, Object> generateTopMenuCTA(String clickPosName) {

        HashMap<String, Object> contentMetaData = generateGenericUserMap(null);
        contentMetaData.put(ANALYTIC_HEADER_BUTTON, clickPosName != null && !clickPosName.trim().isEmpty() ? clickPosName : "-1");
        CustomLog.d("testtt", "map: " + contentMetaData);

        return contentMetaData;
    }

    /**
     * Every String argument except language must be non-null, since each is trimmed; blank ones
     * become "-1", and language is stored as passed. The source goes under "Source", not the
     * lowercase screen-source key. Profile language is "All" when blank and "" when null, and
     * getUserProfileLanguage runs again for each check.
     */
    public HashMap<String, String> generateBannerEvent(String bannerId, String assetTitle, String bannerName, String mediaType, String seriesName, String source, String channelPartner, String language) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_BANNER_ID, bannerId.trim().isEmpty() ? "-1" : bannerId);
        contentMetaData.put(ANALYTIC_BANNER_NAME, bannerName.trim().isEmpty() ? "-1" : bannerName);
        contentMetaData.put(ANALYTIC_CHANNEL_PARTNER, channelPartner.trim().isEmpty() ? "-1" : channelPartner);
        if (getUserProfileLanguage() != null) {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, getUserProfileLanguage().trim().isEmpty() ? "All" : getUserProfileLanguage());
        } else {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, "");
        }
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, mediaType.trim().isEmpty() ? "-1" : mediaType);
        contentMetaData.put(ANALYTIC_ASSET_TITLE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        contentMetaData.put(ANALYTIC_SERIES_NAME, seriesName.trim().isEmpty() ? "-1" : seriesName);
        contentMetaData.put(ANALYTIC_SEARCH_SOURCE, source.trim().isEmpty() ? "-1" : source);
        contentMetaData.put(ANALYTIC_LANGUAGE, language);
        CustomLog.d("testtt", "banner: " + contentMetaData);

        return contentMetaData;
    }

    /**
     * The setters store screen context on the instance they are called on, and the builders read
     * it from their own instance. Callers therefore need to set and build through the same
     * instance, normally the one from getInstance.
     */
    public void setPartnerName(String PARTNER_NAME) {
        this.PARTNER_NAME = PARTNER_NAME;
    }


    public void setSeriesName(String SERIES_NAME) {
        this.SERIES_NAME = SERIES_NAME;
    }

    public void setSignInScreenCTA(String SIGN_IN_SCREEN_SOURCE) {
        this.SIGN_IN_SCREEN_SOURCE = SIGN_IN_SCREEN_SOURCE;
    }

    public void setAssetTitle(String sectionName) {
        this.VIDEO_PLAY_CONTENT_ASSET_TITLE = sectionName;
    }

    public void setSectionName(String sectionName) {
        this.VIDEO_PLAY_CONTENT_SECTION_NAME = sectionName;
    }

    public void setMediaType(String mediaType) {
        this.VIDEO_PLAY_CONTENT_MEDIA_TYPE = mediaType;
    }

    public void setHeaderButton(String headerButton) {
        this.VIDEO_PLAY_CONTENT_HEADER_BUTTON = headerButton;
    }

    public void setFreeContent(String freeContent) {
        this.VIDEO_PLAY_CONTENT_FREE_CONTENT = freeContent;
    }

    public void setPaidContent(String paidContent) {
        this.VIDEO_PLAY_CONTENT_PAID_CONTENT = paidContent;
    }

    public void setViewAll(String viewAll) {
        this.VIDEO_PLAY_CONTENT_VIEW_ALL = viewAll;
    }

    public void setPayType(String payType) {
        this.VIDEO_PLAY_CONTENT_PAY_TYPE = payType;
    }

    public void setSource(String source) {
        this.SOURCE = source;
    }

    public void setSearchQuery(String searchQuery) {
        this.SEARCH_QUERY = searchQuery;
    }

    public void setSearchSuggestions(String searchSuggestions) {
        this.SEARCH_SUGGESTIONS = searchSuggestions;
    }

    public void setSearchSource(String searchSource) {
        this.SEARCH_SOURCE = searchSource;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setPlayerControls(String PLAYER_CONTROLS) {
        this.PLAYER_CONTROLS = PLAYER_CONTROLS;
    }

    public void setPlayerRecommendations(String PLAYER_RECOMMENDATIONS) {
        this.PLAYER_RECOMMENDATIONS = PLAYER_RECOMMENDATIONS;
    }

    public void setBitrate(String BITRATE) {
        this.BITRATE = BITRATE;
    }

    public void setSubtitle(String SUBTITLE) {
        this.SUBTITLE = SUBTITLE;
    }

    public void setSelectedProfileId(String selectedProfileId) {
        this.selectedProfileId = selectedProfileId;
    }

    public void setSeasonSequenceNo(String sno) {
        this.seasonSequenceNo = sno;
    }

    public void setEpisodeSequenceNo(String eno) {
        this.episodeSequenceNo = eno;
    }

    public void setVideo(String VIDEO) {
        this.VIDEO = VIDEO;
    }

    public void setTvShow(String TV_SHOW) {
        this.TV_SHOW = TV_SHOW;
    }

    public void setMovies(String MOVIES) {
        this.MOVIES = MOVIES;
    }

    public void setLiveTv(String LIVE_TV) {
        this.LIVE_TV = LIVE_TV;
    }

    public void setCatchUp(String CATCH_UP) {
        this.CATCH_UP = CATCH_UP;
    }

    public void setAction(String ACTION) {
        this.ACTION = ACTION;
    }

    public void setFavorite(String FAVORITE) {
        this.FAVORITE = FAVORITE;
    }


    /**
     * Before building, sets the shared instance's sign-in source to "player", replacing whatever a
     * screen stored. The map holds user id, source ("-1" when blank), platform and the stored
     * mobile number, which is "" when none is known. source must be non-null.
     */
    public HashMap<String, String> generateSignInSuccess(String source) {
        getInstance().setSignInScreenCTA("player");
        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, source.trim().isEmpty() ? "-1" : source);
        contentMetaData.put(ANALYTIC_PLATFORM, getDevicePlatform().trim().isEmpty() ? "-1" : getDevicePlatform());
        contentMetaData.put(ANALYTIC_MOBILE_NUMBER, getUserMobileNumber());
        CustomLog.d("testtt", "mapsignin: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * Same keys as generateSignInSuccess plus reason. source and failureReason are trimmed, so
     * neither may be null, and the stored sign-in source is left untouched.
     */
    public HashMap<String, String> generateSignInFailure(String source, String failureReason) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, source.trim().isEmpty() ? "-1" : source);
        contentMetaData.put(ANALYTIC_PLATFORM, getDevicePlatform().trim().isEmpty() ? "-1" : getDevicePlatform());
        contentMetaData.put(ANALYTIC_MOBILE_NUMBER, getUserMobileNumber());
        contentMetaData.put(ANALYTIC_SIGN_IN_FAILURE_REASON, failureReason.trim().isEmpty() ? "-1" : failureReason);
        CustomLog.d("testtt", "mapsigninfail: " + contentMetaData);

        return contentMetaData;
    }

    /**
     * Routes the content name by media type, ignoring case: live or epg to Live_TV, catchup to
     * Catch_Up, movie to Movie, tvshowdetails or tvshowepisode to Tv_Show, videos or vod to Video.
     * Anything else becomes a key named after the media type itself, so "clip" gives clip=name. A
     * null or blank media type adds neither media_type nor a content key.
     */
    public HashMap<String, String> generateFavCTA(String source, String channelPartner, String contentName, String mediaType, String actionPerformed) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_CHANNEL_PARTNER, channelPartner.trim().isEmpty() ? "-1" : channelPartner);
        if (getUserProfileLanguage() != null)
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, getUserProfileLanguage().trim().isEmpty() ? "All" : getUserProfileLanguage());
        else
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, "");
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");


        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, source.trim().isEmpty() ? "-1" : source);
        contentMetaData.put(ANALYTIC_ACTIONS, actionPerformed.trim().isEmpty() ? "-1" : actionPerformed);
        if (mediaType != null && !mediaType.trim().isEmpty()) {
            contentMetaData.put(ANALYTIC_MEDIA_TYPE, !mediaType.trim().isEmpty() ? mediaType : "-1");
            if (!mediaType.equalsIgnoreCase("live") && !mediaType.equalsIgnoreCase("epg")) {
                if (mediaType.equalsIgnoreCase("catchup")) {
                    contentMetaData.put(ANALYTIC_CATCH_UP, contentName.trim().isEmpty() ? "-1" : contentName);
                } else if (mediaType.equalsIgnoreCase("movie")) {
                    contentMetaData.put(ANALYTIC_MOVIE, contentName.trim().isEmpty() ? "-1" : contentName);
                } else if (mediaType.equalsIgnoreCase("tvshowdetails") || mediaType.equalsIgnoreCase("tvshowepisode")) {
                    contentMetaData.put(ANALYTIC_TV_SHOW, contentName.trim().isEmpty() ? "-1" : contentName);
                } else if (mediaType.equalsIgnoreCase("videos") || mediaType.equalsIgnoreCase("vod")) {
                    // Unlike the other branches, the Video key gets the content name as is, with
                    // no "-1" fallback for blank text.
                    contentMetaData.put(ANALYTIC_VIDEO, contentName);
                } else {
                    contentMetaData.put(mediaType, contentName.trim().isEmpty() ? "-1" : contentName);
                }
            } else {
                contentMetaData.put(ANALYTIC_LIVE_TV, contentName.trim().isEmpty() ? "-1" : contentName);
            }

        }
        CustomLog.d("testtt", "favCTA: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * The favourite name is routed like generateFavCTA but without a videos or vod case, so "vod"
     * becomes its own key, and an empty media type stores the name under an empty key. Every
     * String argument is trimmed or tested, so none may be null.
     */
    public HashMap<String, String> generateDetailsEvent(String channelPartner, String favName, String seasonNumber, String favorite, String assetTitle, String episodeNum, String pType, String mediaType, String sectionName, String screenSource) {
        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_CHANNEL_PARTNER, channelPartner.trim().isEmpty() ? "-1" : channelPartner);
        if (getUserProfileLanguage() != null) {
            // Here, as in the video, player and search-query builders, isEmpty is used without
            // trim, so a language made of spaces is sent as is instead of "All".
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, getUserProfileLanguage().isEmpty() ? "All" : getUserProfileLanguage());
        } else {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, "");
        }
        contentMetaData.put(ANALYTIC_ASSET_TITLE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        contentMetaData.put(ANALYTIC_SECTION_NAME, sectionName.trim().isEmpty() ? "-1" : sectionName);
        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, screenSource.trim().isEmpty() ? "-1" : screenSource);
        contentMetaData.put(ANALYTIC_DETAILS_SEASON_NUMBER, seasonNumber.trim().isEmpty() ? "-1" : seasonNumber);
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, !mediaType.trim().isEmpty() ? mediaType : "-1");
        contentMetaData.put(ANALYTIC_DETAILS_FAVORITE_NAME, favorite.trim().isEmpty() ? "-1" : favorite);
        // Blank is tested first, then F against everything else: "" gives "-1", "f" gives Free,
        // and both "P" and "X" give Paid.
        contentMetaData.put(ANALYTIC_PAY_TYPE, !pType.trim().isEmpty() ? pType.equalsIgnoreCase("F") ? APPSFLYER_FREE_TEXT : APPSFLYER_PAID_TEXT : "-1");
        contentMetaData.put(ANALYTIC_DETAILS_EPISODE_NO, episodeNum.trim().isEmpty() ? "-1" : episodeNum);


        if (!mediaType.isEmpty() && (mediaType.equalsIgnoreCase("live") || mediaType.equalsIgnoreCase("epg"))) {
            contentMetaData.put(ANALYTIC_LIVE_TV, favName.trim().isEmpty() ? "-1" : favName);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("catchup")) {
            contentMetaData.put(ANALYTIC_CATCH_UP, favName.trim().isEmpty() ? "-1" : favName);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("movie")) {
            contentMetaData.put(ANALYTIC_MOVIE, favName.trim().isEmpty() ? "-1" : favName);
        } else if (!mediaType.isEmpty() && (mediaType.equalsIgnoreCase("tvshowdetails") || mediaType.equalsIgnoreCase("tvshowepisode"))) {
            contentMetaData.put(ANALYTIC_TV_SHOW, favName.trim().isEmpty() ? "-1" : favName);
        } else {
            contentMetaData.put(mediaType, favName.trim().isEmpty() ? "-1" : favName);
        }

        CustomLog.d("testtt", "details: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * freeContent is filed under free_content when payType is F, or under paid_content when it is
     * P. Any other code, such as "X", still reads Paid but adds neither content key. view_all is
     * checked without trim, so a string of spaces is sent unchanged. All text arguments must be
     * non-null.
     */
    public HashMap<String, String> generateVideoPlayContent(String partnerName, String headerButton, String sectionName, String mediaType, String assetTitle, String seriesName, String freeContent, String payType, String viewAll) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_CHANNEL_PARTNER, partnerName.trim().isEmpty() ? "-1" : partnerName);
        if (getUserProfileLanguage() != null) {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, getUserProfileLanguage().isEmpty() ? "All" : getUserProfileLanguage());
        } else {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, "");
        }
        contentMetaData.put(ANALYTIC_PLATFORM, getDevicePlatform().trim().isEmpty() ? "-1" : getDevicePlatform());
        contentMetaData.put(ANALYTIC_HEADER_BUTTON, headerButton.trim().isEmpty() ? "-1" : headerButton);
        contentMetaData.put(ANALYTIC_SECTION_NAME, sectionName.trim().isEmpty() ? "-1" : sectionName);
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, mediaType.trim().isEmpty() ? "-1" : mediaType);
        contentMetaData.put(ANALYTIC_ASSET_TITLE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        contentMetaData.put(ANALYTIC_SERIES_NAME, seriesName.trim().isEmpty() ? "-1" : seriesName);
        contentMetaData.put(ANALYTIC_PAY_TYPE, payType.trim().isEmpty() ? "-1" : payType.equalsIgnoreCase("F") ? APPSFLYER_FREE_TEXT : APPSFLYER_PAID_TEXT);
        contentMetaData.put(ANALYTIC_VIEW_ALL, viewAll.isEmpty() ? "-1" : viewAll);
        if (!payType.isEmpty() && payType.equalsIgnoreCase("F")) {
            contentMetaData.put(ANALYTIC_FREE_CONTENT, freeContent.trim().isEmpty() ? "-1" : freeContent);
        } else if (!payType.isEmpty() && payType.equalsIgnoreCase("P")) {
            contentMetaData.put(ANALYTIC_PAID_CONTENT, freeContent.trim().isEmpty() ? "-1" : freeContent);
        }
        CustomLog.d("testtt", "mapvideo: " + contentMetaData);

        return contentMetaData;
    }

    /**
     * media_type is stored raw, even when blank. value goes to free_content for F or paid_content
     * for P. The title is then routed in the order catchup, movie, tv show, live or epg, videos or
     * vod, and otherwise falls back to a key named after the media type.
     */
    public HashMap<String, String> generatePlayerEvent(String assetTitle, String mediaType, String sectionName, String screenSource, String pType, String value) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        if (getUserProfileLanguage() != null) {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, getUserProfileLanguage().isEmpty() ? "All" : getUserProfileLanguage());
        } else {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, "");
        }
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");
        contentMetaData.put(ANALYTIC_SECTION_NAME, sectionName.trim().isEmpty() ? "-1" : sectionName);
        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, screenSource.trim().isEmpty() ? "-1" : screenSource);
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, mediaType);
        contentMetaData.put(ANALYTIC_PAY_TYPE, !pType.trim().isEmpty() ? pType.equalsIgnoreCase("F") ? APPSFLYER_FREE_TEXT : APPSFLYER_PAID_TEXT : "-1");

        if (!pType.isEmpty() && pType.equalsIgnoreCase("F")) {
            contentMetaData.put(ANALYTIC_FREE_CONTENT, value.trim().isEmpty() ? "-1" : value);
        } else if (!pType.isEmpty() && pType.equalsIgnoreCase("P")) {
            contentMetaData.put(ANALYTIC_PAID_CONTENT, value.trim().isEmpty() ? "-1" : value);
        }
        if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("catchup")) {
            contentMetaData.put(ANALYTIC_CATCH_UP, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("movie")) {
            contentMetaData.put(ANALYTIC_MOVIE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && (mediaType.equalsIgnoreCase("tvshowdetails") || mediaType.equalsIgnoreCase("tvshowepisode"))) {
            contentMetaData.put(ANALYTIC_TV_SHOW, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && (mediaType.equalsIgnoreCase("live") || mediaType.equalsIgnoreCase("epg"))) {
            contentMetaData.put(ANALYTIC_LIVE_TV, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("videos") || mediaType.equalsIgnoreCase("vod")) {
            contentMetaData.put(ANALYTIC_VIDEO, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else {
            contentMetaData.put(mediaType, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        }
        CustomLog.d("testtt", "player: " + contentMetaData);

        return contentMetaData;
    }

    /**
     * Routes the title like generatePlayerEvent, but checks live first, then adds the source. It
     * carries no platform or profile language.
     */
    public HashMap<String, String> generateRecommendations(String screenSource, String assetTitle, String mediaType) {
        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, !mediaType.trim().isEmpty() ? mediaType : "-1");
        if (!mediaType.isEmpty() && (mediaType.equalsIgnoreCase("live") || mediaType.equalsIgnoreCase("epg"))) {
            contentMetaData.put(ANALYTIC_LIVE_TV, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("catchup")) {
            contentMetaData.put(ANALYTIC_CATCH_UP, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("movie")) {
            contentMetaData.put(ANALYTIC_MOVIE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && (mediaType.equalsIgnoreCase("tvshowdetails") || mediaType.equalsIgnoreCase("tvshowepisode"))) {
            contentMetaData.put(ANALYTIC_TV_SHOW, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else if (!mediaType.isEmpty() && mediaType.equalsIgnoreCase("videos") || mediaType.equalsIgnoreCase("vod")) {
            contentMetaData.put(ANALYTIC_VIDEO, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        } else {
            contentMetaData.put(mediaType, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        }
        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, screenSource.trim().isEmpty() ? "-1" : screenSource);


        CustomLog.d("testtt", "rec: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * Carries query, source, suggestions, asset title, profile language and platform, but no user
     * id. Text arguments are trimmed, and blanks are sent as "-1".
     */
    public HashMap<String, String> generateSearchQuery(String searchQuery, String screenSource, String searchSuggestions, String assetTitle) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_SEARCH_QUERY, searchQuery.trim().isEmpty() ? "-1" : searchQuery);
        contentMetaData.put(ANALYTIC_SEARCH_SOURCE, screenSource.trim().isEmpty() ? "-1" : screenSource);
        if (getUserProfileLanguage() != null) {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, getUserProfileLanguage().isEmpty() ? "All" : getUserProfileLanguage());
        } else {
            contentMetaData.put(ANALYTIC_PROFILE_LANGUAGE, "");
        }
        contentMetaData.put(ANALYTIC_SEARCH_SUGGESTIONS, searchSuggestions.trim().isEmpty() ? "-1" : searchSuggestions);
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");
        contentMetaData.put(ANALYTIC_ASSET_TITLE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);

        CustomLog.d("testtt", "search: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * Shares its keys with generateSearchResults, which only takes the arguments in a different
     * order. value goes under Content_Name and the source under "Source".
     */
    public HashMap<String, String> generateSearchSuggestions(String assetTitle, String mediaType, String screenSource, String value) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_ASSET_TITLE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, mediaType.trim().isEmpty() ? "-1" : mediaType);
        contentMetaData.put(ANALYTIC_SEARCH_SOURCE, screenSource.trim().isEmpty() ? "-1" : screenSource);
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");
        contentMetaData.put(ANALYTIC_CONTENT_NAME, value.trim().isEmpty() ? "-1" : value);

        CustomLog.d("testtt", "search res: " + contentMetaData);
        return contentMetaData;
    }

    public HashMap<String, String> generateSearchResults(String mediaType, String assetTitle, String screenSource, String value) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_MEDIA_TYPE, mediaType.trim().isEmpty() ? "-1" : mediaType);
        contentMetaData.put(ANALYTIC_ASSET_TITLE, assetTitle.trim().isEmpty() ? "-1" : assetTitle);
        contentMetaData.put(ANALYTIC_SEARCH_SOURCE, screenSource.trim().isEmpty() ? "-1" : screenSource);
        contentMetaData.put(ANALYTIC_CONTENT_NAME, value.trim().isEmpty() ? "-1" : value);
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");


        CustomLog.d("testtt", "search res: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * Minimal sign-in tap map: user id, source ("-1" when blank) and platform.
     */
    public HashMap<String, String> generateSignInCTA(String source) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
        contentMetaData.put(ANALYTIC_SCREEN_SOURCE, source.trim().isEmpty() ? "-1" : source);
        contentMetaData.put(ANALYTIC_PLATFORM, !getDevicePlatform().trim().isEmpty() ? getDevicePlatform() : "-1");

        CustomLog.d("testtt", "map: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * For the AppsFlyer target, in any case, sends user id, platform and source, and only an
     * exactly empty source becomes "-1". Every other target gets only the stored mobile number.
     */
    public HashMap<String, String> generateFirstTimeRegistration(String source, String category) {

        HashMap<String, String> contentMetaData = new HashMap<String, String>();
        if (category.equalsIgnoreCase(EVENTS_FOR_APPS_FLYER)) {
            contentMetaData.put(ANALYTIC_USER_ID, !getUserId().trim().isEmpty() ? getUserId() : "-1");
            contentMetaData.put(ANALYTIC_PLATFORM, getDevicePlatform());
            contentMetaData.put(ANALYTIC_SCREEN_SOURCE, source.equals("") ? "-1" : source);
        } else {
            contentMetaData.put(ANALYTIC_MOBILE_NUMBER, getUserMobileNumber());
        }
        CustomLog.d("testtt", "register: " + contentMetaData);
        return contentMetaData;
    }

    /**
     * rail_name and header_button are stored raw, so a null title or the initial single-space
     * header button goes out unchanged.
     */
    public HashMap<String, Object> generateRailViewAllMap(int cardPosition, String cardTitle, String cardTypeInfo){

        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();

        contentMetaData.put("rail_name", cardTitle);
        contentMetaData.put("header_button", getHeaderButton());

        return contentMetaData;
    }

    /**
     * Side effect first: a non-blank network name on the card's target page attributes becomes the
     * stored partner name, which later favourite, share and video maps read. The map carries rail
     * name, the card's display title, the network name as channel_partner and the header button,
     * each "-1" when null or blank.
     */
    public HashMap<String, Object> generateRailBannerClickMap(String cardTitle, Card assetInfo){

        if(assetInfo!=null && assetInfo.getTarget()!=null &&
                assetInfo.getTarget().getPageAttributes()!=null && assetInfo.getTarget().getPageAttributes()!=null
                && assetInfo.getTarget().getPageAttributes().getNetworkName() != null && assetInfo.getTarget().getPageAttributes().getNetworkName().trim().length()>0){
            setPartnerName(assetInfo.getTarget().getPageAttributes().getNetworkName());
        }

        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();

        contentMetaData.put("rail_name", cardTitle==null || cardTitle.trim().length() <= 0 ? "-1" : cardTitle);
        contentMetaData.put("banner_title", assetInfo==null || assetInfo.getDisplay()==null || assetInfo.getDisplay().getTitle()==null || assetInfo.getDisplay().getTitle().trim().length() <= 0 ? "-1" : assetInfo.getDisplay().getTitle());
        contentMetaData.put(ANALYTIC_CHANNEL_PARTNER, assetInfo==null || assetInfo.getTarget()==null || assetInfo.getTarget().getPageAttributes()==null || assetInfo.getTarget().getPageAttributes()==null || assetInfo.getTarget().getPageAttributes().getNetworkName()==null || assetInfo.getTarget().getPageAttributes().getNetworkName().trim().length() <= 0 ? "-1" : assetInfo.getTarget().getPageAttributes().getNetworkName());
        contentMetaData.put("header_button", getHeaderButton()==null || getHeaderButton().trim().length() <= 0 ? "-1" : getHeaderButton());

        return contentMetaData;
    }


    /**
     * contentType is stored as channel_partner and target as redirection_link, both unchanged.
     * series_name is fixed to "-1" and media_type to "", while genre, episode and season follow
     * the stored context.
     */
    public HashMap<String, Object> generateCarouselClickedMap(String contentTitle, String contentType, String target){
        HashMap<String, Object> contentMetaData = new HashMap<String, Object>();
        contentMetaData.put("asset_title", contentTitle==null || contentTitle.trim().length() <= 0 ? "-1" : contentTitle);
        contentMetaData.put("channel_partner", contentType);
        contentMetaData.put("header_button", getHeaderButton()==null || getHeaderButton().trim().length() <= 0 ? "-1" : getHeaderButton());
        contentMetaData.put("redirection_link", target);
        contentMetaData.put("series_name", "-1");
        contentMetaData.put("media_type", "");
        contentMetaData.put("genre", getGenre() != null && getGenre().trim().length()>0 ? getGenre() : "-1");

        if(getEpisodeSequenceNo() != null && getEpisodeSequenceNo().trim().length()>0 && !getEpisodeSequenceNo().equalsIgnoreCase("-1")){
            contentMetaData.put("episode_number", getEpisodeSequenceNo());
        }
        if(getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length()>0 && !getSeasonSequenceNo().equalsIgnoreCase("-1")){
            contentMetaData.put("season_number", getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length()>0 ? getSeasonSequenceNo() : "-1");
        }
        return contentMetaData;
    }

    /**
     * Map for the video pause event, with plan and user data.
     */
    public HashMap<String, Object> generateVideoContentPauseMap(long timePercentage, String contentTitle){
        // Starts from the plan map with dates and merges the generic user keys into it; the two
        // key sets do not overlap, so nothing is overwritten. timePercentage becomes a percent
        // string: 37 gives "37%", 0 gives "0%", and -1 or below gives "-1".
        HashMap<String, Object> contentMetaData = generatePlansDataMap(true); //Set plans data
        contentMetaData.putAll(generateGenericUserMap(null));
        contentMetaData.put("banner_title", MyRecoManager.getInstance().getContentTitle() != null && MyRecoManager.getInstance().getContentTitle().trim().length() > 0 ? MyRecoManager.getInstance().getContentTitle() : "-1");
        contentMetaData.put("asset_title", contentTitle);
        contentMetaData.put("series_name", getSeriesName() != null && getSeriesName().trim().length() > 0 ? getSeriesName() : "-1");
        contentMetaData.put("media_type", getMediaType() != null && getMediaType().trim().length() > 0 ? getMediaType() : "-1");
        contentMetaData.put("genre", getGenre() != null && getGenre().trim().length() > 0 ? getGenre() : "-1");
        contentMetaData.put("channel_partner", getPartnerName() != null && getPartnerName().trim().length() > 0 ? getPartnerName() : "-1");
        contentMetaData.put("video_play_duration", timePercentage > -1 ? timePercentage+"%" : "-1");

        if (getEpisodeSequenceNo() != null && getEpisodeSequenceNo().trim().length() > 0 && !getEpisodeSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("episode_number", getEpisodeSequenceNo());
        }
        if (getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 && !getSeasonSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("season_number", getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 ? getSeasonSequenceNo() : "-1");
        }
        return contentMetaData;
    }

    /**
     * Map for the video play event, with plan, user and auto-renew data.
     */
    public HashMap<String, Object> generateVideoContentPlayMap(long timePercentage, String contentTitle){
        // Same map as the pause event, plus ar_status from getUserARStatus, which is "true" only
        // when the first package's recurrence status is "A".
        HashMap<String, Object> contentMetaData = generatePlansDataMap(true); //Set plans data
        contentMetaData.putAll(generateGenericUserMap(null));
        contentMetaData.put("banner_title", MyRecoManager.getInstance().getContentTitle() != null && MyRecoManager.getInstance().getContentTitle().trim().length() > 0 ? MyRecoManager.getInstance().getContentTitle() : "-1");
        contentMetaData.put("asset_title", contentTitle);
        contentMetaData.put("series_name", getSeriesName() != null && getSeriesName().trim().length() > 0 ? getSeriesName() : "-1");
        contentMetaData.put("media_type", getMediaType() != null && getMediaType().trim().length() > 0 ? getMediaType() : "-1");
        contentMetaData.put("genre", getGenre() != null && getGenre().trim().length() > 0 ? getGenre() : "-1");
        contentMetaData.put("channel_partner", getPartnerName() != null && getPartnerName().trim().length() > 0 ? getPartnerName() : "-1");
        contentMetaData.put("video_play_duration", timePercentage > -1 ? timePercentage+"%" : "-1");
        contentMetaData.put("ar_status", getUserARStatus());

        if (getEpisodeSequenceNo() != null && getEpisodeSequenceNo().trim().length() > 0 && !getEpisodeSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("episode_number", getEpisodeSequenceNo());
        }
        if (getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 && !getSeasonSequenceNo().equalsIgnoreCase("-1")) {
            contentMetaData.put("season_number", getSeasonSequenceNo() != null && getSeasonSequenceNo().trim().length() > 0 ? getSeasonSequenceNo() : "-1");
        }
        return contentMetaData;
    }
}
