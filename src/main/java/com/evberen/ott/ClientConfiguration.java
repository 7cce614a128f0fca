/*
 * Holds app-wide settings as static fields read directly by other code. The final fields are
 * compile-time constants, so Java inlines them into the classes that read them, and changing one
 * requires recompiling those classes. The non-final fields are shared mutable state that any code
 * can reassign at runtime. Every reader then sees the new value.
 */
package com.evberen.ott;

public class ClientConfiguration {

    public static final String themeColor = "#eb3495";

    /**
     * Final boolean constants like this one are inlined where read, so editing the value here
     * affects only classes compiled after the change.
     */
    public static final boolean IS_PRODUCTION = true;
    public static final boolean isRazorPaySupport = true;
    public static final boolean IS_PAYMENT_SUPPORTED = true;
    public static final boolean ENABLE_APPSFLYER_ANALYTICS = false;
    public static final boolean ENABLE_FIREBASE_ANALYTICS = true;
    public static final boolean ENABLE_MOENGAGE_ANALYTICS = false;
    public static final boolean ENABLE_GOOGLE_INAPPUPDATE = false;

    public static final boolean IS_GDPR_ENABLED = false;

    /**
     * Not final: can be switched at runtime, and every later read across the app sees the new
     * value.
     */
    public static boolean isDayNightMode = false;//if true- enables day/night mode button
    public static final boolean isShowWelcomVideo = false;//if true- shows video on app bootup
    public static final boolean showFavouriteButtonOnBottomSheet = false;
    public static final boolean isClearPlayerSavedObjects=true;

    /**
     * Mutable at runtime, so its value depends on whichever code last assigned it.
     */
    public static boolean isFromDeeplink = false;

    public static final boolean isDynamicEnvironmentSwitchSupported = false;

    public static final boolean showAccountOptioninToolbar = true;
    /**
     * Mutable and upper-cased like a constant, yet it can still be reassigned at runtime.
     */
    public static boolean SHOW_FOOTER_MENU_IN_SETTINGS_SCREEN = true;

    public static final boolean SHOW_PLAYER_GESTURES = true;
    public static final boolean SHOW_PLAYER_FIT_FILL = true;
    public static final boolean SHOW_PLAYER_CONTROLLERS_LOCK = true;
    public static final boolean ENABLE_NEW_LOGIN_SCREEN = false;
    public static final boolean isShowForgotPin = false;


    /** Home Screen Tabs -  true for those which you want to show **/
    public static final boolean isHomeTabSelected = true;


    /** Search Fragment:- true if if do search will have popular categories or recent keyword **/
    public static final boolean doSearchWillHavePopularCategoriesOrRecentKeywords = true;

    /**
     * Final constant, inlined at compile time like the other final flags.
     */
    public static final boolean isUpdateAds = false;


    public static final boolean isAccountSignoutBtn = false;


    //toolbar
    public static final boolean isEnableToolbar = true;
    /**
     * Toolbar settings; final, so they are fixed at build time.
     */
    public static final boolean isShowToolbarAllMenus = false;
    public static final boolean isShowToolbarNavBar = false;
    public static final boolean isShowArrowUserProfile = true;

    //user account
    public static final boolean isUserAccountNav = false;
    /**
     * User account settings, fixed at build time.
     */
    public static final boolean isAccountWebNavg = true;


    public static final boolean isMultipleAudio = true;
    public static final boolean isMultipleAudioAndSubTitles = true;
    public static final boolean isShowPlayerSettingBtn = true;

    public static final boolean isShowVideoQualitySettings = false;
    // For multiple display languages
    public static final boolean ENABLE_DISPLAY_LANGUAGE = false;
    /**
     * This and the next field are mutable, unlike the final display-language flag above.
     */
    public static boolean IS_SUPPORT_CONTENT_LANGUAGE = false;
    public static boolean isSupportMultipleDisplayLanguages = false;

    public static final boolean SHOW_USER_SUBSCRIPTION_OFFER = true;
    /**
     * Mutable global; its value reflects the last assignment anywhere in the app.
     */
    public static boolean IS_SEARCH_SELECTED = false;

    public static final boolean isShowVoucherCard = true;
    public static final boolean ENABLE_OFFLINE_DOWNLOADS = false;

    /**
     * Mutable, so it can be enabled or disabled after startup without a rebuild.
     */
    public static boolean ENABLE_CLEVERTAP = false;
    public static final boolean ENABLE_SET_MAX_BITRATE = false;
    public static final boolean isPartnerDeeplinkingEnabled = true;
    public static final boolean isInstallReferrer = false;
    /**
     * These three field flags are mutable and can be changed at runtime.
     */
    public static boolean isShowEmailField = true;
    public static boolean isShowMobileField = false;
    public static boolean confirmPasswordFieldEnable = false;
    /**
     * Mutable string that other code can replace at runtime.
     */
    public static String activateDeviceTargetPath = "";

    /**
     * The remaining flags are final constants fixed at build time.
     */
    public static final boolean isPromoCodeEnabled = true;
    public static final boolean isLocalizationSupported = true;

    public static final boolean navWebForPlans = true;

    public static final boolean isLaunchRecyclerEpg = false;
    public static final boolean isLaunchTestFragment = false;
}
