/*
 * Maps one flat JSON object of configuration values onto a Java object through Gson: each private
 * field is bound to a JSON key by @SerializedName, and every value is kept as a String whatever it
 * holds. Gson writes the fields directly by reflection, and the rest of the program reads them
 * back through getters. Most getters return the stored reference unchanged. Three getters turn the
 * stored text into a number on every call and return -1 when the text is absent or does not parse.
 * There is no shared or static state and no required call order; any field never filled reads as
 * null.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configs {

    @SerializedName("aboutUsPageUrl")
    @Expose
    private String aboutUsPageUrl;

    /**
     * Kept as raw text. Nothing in this class checks its form, so an empty string or a relative
     * value passes through to callers as it arrived.
     */
    @SerializedName("accountUrl")
    @Expose
    private String accountUrl;
    /**
     * This field and the next one come from two separate keys. Neither falls back to the other, so
     * one can be null while the other is set.
     */
    @SerializedName("activeScreensTitleFromPlayer")
    @Expose
    private String activeScreensTitleFromPlayer;
    @SerializedName("activeScreensTitleFromSettings")
    @Expose
    private String activeScreensTitleFromSettings;

    /**
     * Gson's String adapter also accepts a JSON number here and stores its literal text; a JSON
     * object or array under this key would make the whole parse of Configs fail.
     */
    @SerializedName("adVmapId")
    @Expose
    private String adVmapId;
    /**
     * Typed as String, so a JSON boolean under this key is stored as "true" or "false" and a JSON
     * number as its digits. Callers compare text and do not receive a boolean.
     */
    @SerializedName("allowPaymentCoupons")
    @Expose
    private String allowPaymentCoupons;
    /**
     * Held as one String. Any list structure inside it is not split here. A JSON array under this
     * key would make Gson's String adapter throw, and that aborts deserialization of the whole
     * object, not just this field.
     */
    @SerializedName("allowedCountriesList")
    @Expose
    private String allowedCountriesList;
    /**
     * Stored as text with no parsing getter, unlike maxdvrtime. A JSON value 4000 arrives as
     * "4000", and any numeric conversion is left to the caller.
     */
    @SerializedName("allowedMaxHdStreamBitrate")
    @Expose
    private String allowedMaxHdStreamBitrate;

    /**
     * Independent of allowedMaxHdStreamBitrate above. This class enforces no ordering between the
     * two values, and either may be null on its own.
     */
    @SerializedName("allowedMaxStreamBitrate")
    @Expose
    private String allowedMaxStreamBitrate;
    /**
     * Raw text; no unit conversion or bounds check happens here.
     */
    @SerializedName("allowedPendingInAppReTryDuration")
    @Expose
    private String allowedPendingInAppReTryDuration;
    /**
     * Raw text, read back unparsed through getAllowedStreamInactiveDuration.
     */
    @SerializedName("allowedStreamInactiveDuration")
    @Expose
    private String allowedStreamInactiveDuration;

    /**
     * Plain text value, returned unchanged by its getter.
     */
    @SerializedName("alternativeSiteUrl")
    @Expose
    private String alternativeSiteUrl;
    /**
     * This field and the next three are separate keys. None of them defaults to another when
     * absent.
     */
    @SerializedName("amazonPaymentCancelInfoMessage")
    @Expose
    private String amazonPaymentCancelInfoMessage;

    @SerializedName("amazonPaymentUnsubscribeMessage")
    @Expose
    private String amazonPaymentUnsubscribeMessage;
    @SerializedName("amazonPaymentUpgradeMessage")
    @Expose
    private String amazonPaymentUpgradeMessage;
    @SerializedName("amazonSubscriptionUpgradeMsg")
    @Expose
    private String amazonSubscriptionUpgradeMsg;

    /**
     * Several message fields follow, each bound to its own key. This class never builds one
     * message from another.
     */
    @SerializedName("androidBuyMessage")
    @Expose
    private String androidBuyMessage;
    @SerializedName("androidSettingsRedirectionUrl")
    @Expose
    private String androidSettingsRedirectionUrl;
    @SerializedName("androidSignupRedirectionUrl")
    @Expose
    private String androidSignupRedirectionUrl;
    @SerializedName("androidUpgradeMessage")
    @Expose
    private String androidUpgradeMessage;
    /**
     * The key is "androidtvBuyMessage" with a lowercase "tv"; a differently cased key in the JSON
     * would not bind here.
     */
    @SerializedName("androidtvBuyMessage")
    @Expose
    private String androidtvBuyMessage;
    @SerializedName("androidtvNoPlanMessageDescription")
    @Expose
    private String androidtvNoPlanMessageDescription;
    @SerializedName("androidtvNoPlanMessageText")
    @Expose
    private String androidtvNoPlanMessageText;

    /**
     * Left null when the key is missing. A caller that shows this text must handle null itself,
     * since the getter supplies no default.
     */
    @SerializedName("apiFailedErrorMessage")
    @Expose
    private String apiFailedErrorMessage;
    @SerializedName("appConfigurationErrorMessage")
    @Expose
    private String appConfigurationErrorMessage;

    /**
     * Stored as text with no parsing getter. A JSON number such as 10 is held as "10", and a value
     * such as "10MB" is kept verbatim as well.
     */
    @SerializedName("attachmentMaxSize")
    @Expose
    private String attachmentMaxSize;
    @SerializedName("attachmentSupportFormat")
    @Expose
    private String attachmentSupportFormat;
    /**
     * Raw text only. The caller must parse it and cope with null or non-numeric values, which
     * getMaxdvrtime does internally for its own field.
     */
    @SerializedName("backupStreamDelaySecs")
    @Expose
    private String backupStreamDelaySecs;
    /**
     * This field and the next are distinct keys, so setting one never fills the other.
     */
    @SerializedName("bannerAdUnitIdAndroid")
    @Expose
    private String bannerAdUnitIdAndroid;
    @SerializedName("bannerAdUnitIdPlayerAndroid")
    @Expose
    private String bannerAdUnitIdPlayerAndroid;
    /**
     * The key is all lowercase, "bannersautoscrolltime". A JSON key written as
     * "bannersAutoScrollTime" would be ignored and this field would stay null.
     */
    @SerializedName("bannersautoscrolltime")
    @Expose
    private String bannersautoscrolltime;

    /**
     * The next three fields are separate text values with no link between them in this class.
     */
    @SerializedName("basicPlanButtonText")
    @Expose
    private String basicPlanButtonText;
    @SerializedName("basicPlanMessageDescription")
    @Expose
    private String basicPlanMessageDescription;
    @SerializedName("basicPlanMessageText")
    @Expose
    private String basicPlanMessageText;
    /**
     * This field and buttonStopRecord are independent text values.
     */
    @SerializedName("buttonRecord")
    @Expose
    private String buttonRecord;
    @SerializedName("buttonStopRecord")
    @Expose
    private String buttonStopRecord;

    /**
     * Kept as text, so leading zeros or a leading "+" in the JSON string survive unchanged.
     */
    @SerializedName("callingNumber")
    @Expose
    private String callingNumber;

    /**
     * Typed String. If the JSON source sends structured data here, it must arrive as an encoded
     * string, because a nested object would abort parsing.
     */
    @SerializedName("cancelFlowMetaInfo")
    @Expose
    private String cancelFlowMetaInfo;
    @SerializedName("cancelSubscriptionInfo")
    @Expose
    private String cancelSubscriptionInfo;

    @SerializedName("cardDetailsTitle")
    @Expose
    private String cardDetailsTitle;
    /**
     * The key is the single word "catchup". A JSON boolean stored here becomes "true" or "false".
     */
    @SerializedName("catchup")
    @Expose
    private String catchup;
    /**
     * Raw text. No numeric getter exists for this field, so "7" stays "7" until a caller converts
     * it.
     */
    @SerializedName("catchupTvMaxDays")
    @Expose
    private String catchupTvMaxDays;
    /**
     * Gson's String adapter turns a JSON boolean into "true" or "false" and a JSON number into its
     * text, so this field holds text either way.
     */
    @SerializedName("changePlanAvailable")
    @Expose
    private String changePlanAvailable;
    @SerializedName("channelRecommendationText")
    @Expose
    private String channelRecommendationText;
    @SerializedName("checkBoxMessage")
    @Expose
    private String checkBoxMessage;
    /**
     * Stored as text only. Nothing in this class chooses between other fields based on this value.
     */
    @SerializedName("checkoutIsLive")
    @Expose
    private String checkoutIsLive;
    @SerializedName("checkoutPublicKey")
    @Expose
    private String checkoutPublicKey;

    /**
     * Raw text value, not interpreted here.
     */
    @SerializedName("complianceReport")
    @Expose
    private String complianceReport;
    @SerializedName("contactUsPageUrl")
    @Expose
    private String contactUsPageUrl;
    /**
     * No numeric conversion here. A caller parsing this with Integer.parseInt meets the same null
     * and format cases that the three parsing getters below absorb.
     */
    @SerializedName("contentLanguagesMaxLimit")
    @Expose
    private String contentLanguagesMaxLimit;
    @SerializedName("cookiePolicyPageUrl")
    @Expose
    private String cookiePolicyPageUrl;
    @SerializedName("crashcourseDurationText")
    @Expose
    private String crashcourseDurationText;
    /**
     * The Java field name does not follow the key "demoGatewayErrorMessage", and its accessors
     * follow the field name instead. The JSON mapping depends only on the annotation string.
     */
    @SerializedName("demoGatewayErrorMessage")
    @Expose
    private String DEMO_GATEWAY_ERROR_MESSAGE;
    @SerializedName("dealCityAndroidLicense")
    @Expose
    private String dealCityAndroidLicense;
    @SerializedName("dealCityUrlMobile")
    @Expose
    private String dealCityUrlMobile;
    /**
     * The key is the all-lowercase "deeplinkurl", and the field and accessors keep that spelling.
     */
    @SerializedName("deeplinkurl")
    @Expose
    private String deeplinkurl;
    /**
     * Held as a single string. Any separators inside it are not interpreted here.
     */
    @SerializedName("defaultLanguages")
    @Expose
    private String defaultLanguages;
    /**
     * This field and the two default banner fields after it are independent keys. None falls back
     * to another when missing.
     */
    @SerializedName("defaultMobileBanner")
    @Expose
    private String defaultMobileBanner;
    @SerializedName("defaultPagePath")
    @Expose
    private String defaultPagePath;

    @SerializedName("defaultTabletBanner")
    @Expose
    private String defaultTabletBanner;
    @SerializedName("defaultTvBanner")
    @Expose
    private String defaultTvBanner;
    @SerializedName("demoPackFeatureText")
    @Expose
    private String demoPackFeatureText;
    /**
     * Kept as text, so a value such as "+1" or "0044" keeps its leading characters. A JSON number
     * would lose leading zeros before Gson converts it to text.
     */
    @SerializedName("dialCode")
    @Expose
    private String dialCode;
    @SerializedName("disableLanguageBar")
    @Expose
    private String disableLanguageBar;
    @SerializedName("disableSigninPasscode")
    @Expose
    private String disableSigninPasscode;
    /**
     * Raw text, not bounded or parsed here.
     */
    @SerializedName("displayLanguagesMaxLimit")
    @Expose
    private String displayLanguagesMaxLimit;
    /**
     * The next four fields each read a separate key. Their values are stored unparsed.
     */
    @SerializedName("displayTabsForCatchupSectionSelectedTab")
    @Expose
    private String displayTabsForCatchupSectionSelectedTab;
    @SerializedName("displayTabsForChannelDetails")
    @Expose
    private String displayTabsForChannelDetails;
    @SerializedName("displayTabsForChannelPerDayDetails")
    @Expose
    private String displayTabsForChannelPerDayDetails;
    @SerializedName("displayTabsForGrouplistDetails")
    @Expose
    private String displayTabsForGrouplistDetails;
    /**
     * This field and the next are separate text values for the same feature name. Neither is
     * derived from the other.
     */
    @SerializedName("dvrExceededStreamButtonText")
    @Expose
    private String dvrExceededStreamButtonText;
    @SerializedName("dvrExceededStreamFailureMessage")
    @Expose
    private String dvrExceededStreamFailureMessage;
    /**
     * A run of enable-prefixed fields starts here. All of them are typed String, so a JSON true is
     * stored as "true" and callers must compare text.
     */
    @SerializedName("enableBitrateFeature")
    @Expose
    private String enableBitrateFeature;
    @SerializedName("enableClosedcaptions")
    @Expose
    private String enableClosedcaptions;
    @SerializedName("enableContentPartnerFilter")
    @Expose
    private String enableContentPartnerFilter;

    @SerializedName("enableDebugAndroid")
    @Expose
    private String enableDebugAndroid;
    @SerializedName("enableGoogleInappupdate")
    @Expose
    private String enableGoogleInappupdate;
    @SerializedName("enableIntentLogs")
    @Expose
    private String enableIntentLogs;
    @SerializedName("enableLanguageFilter")
    @Expose
    private String enableLanguageFilter;
    /**
     * Raw text, which the getter returns unchanged.
     */
    @SerializedName("enableNdvr")
    @Expose
    private String enableNdvr;
    @SerializedName("enableOfflineDownloads")
    @Expose
    private String enableOfflineDownloads;
    @SerializedName("enableOtpResendBtnIn")
    @Expose
    private String enableOtpResendBtnIn;
    /**
     * This field and the two below are separate keys. Setting one has no effect on the others.
     */
    @SerializedName("encryptAuthApi")
    @Expose
    private String encryptAuthApi;
    @SerializedName("encryptPackageApi")
    @Expose
    private String encryptPackageApi;
    @SerializedName("encryptStreamApi")
    @Expose
    private String encryptStreamApi;

    /**
     * Raw text. No unit conversion happens, although the key name mentions seconds.
     */
    @SerializedName("externalBrowserValidityTimeInSec")
    @Expose
    private String externalBrowserValidityTimeInSec;
    @SerializedName("externalWebsiteUrl")
    @Expose
    private String externalWebsiteUrl;
    /**
     * This field and faqUrlAmazon are independent. Neither is substituted for the other when
     * absent.
     */
    @SerializedName("faqPageUrl")
    @Expose
    private String faqPageUrl;
    @SerializedName("faqUrlAmazon")
    @Expose
    private String faqUrlAmazon;
    /**
     * This field and favouritesTargetPath read two different keys, "favouriteMenuTargetPath" and
     * "favouritesTargetPath", and are not merged.
     */
    @SerializedName("favouriteMenuTargetPath")
    @Expose
    private String favouriteMenuTargetPath;
    @SerializedName("favouritesTargetPath")
    @Expose
    private String favouritesTargetPath;
    /**
     * Typed String although its key ends in "Json". The JSON source must send the content as an
     * encoded string, because a nested object or array here makes Gson's String adapter throw and
     * the whole Configs parse fail. The getter returns the text still unparsed.
     */
    @SerializedName("feedbackRatingScreenJson")
    @Expose
    private String feedbackRatingScreenJson;
    /**
     * Held as one string. No splitting happens here.
     */
    @SerializedName("filterLanguagesList")
    @Expose
    private String filterLanguagesList;
    @SerializedName("firetvEmptyPlans")
    @Expose
    private String firetvEmptyPlans;
    /**
     * The next four fields are distinct keys. This class does not choose among them.
     */
    @SerializedName("flexiPlanRedirectionUrl")
    @Expose
    private String flexiPlanRedirectionUrl;
    @SerializedName("flexiPlanUrl")
    @Expose
    private String flexiPlanUrl;
    @SerializedName("flexiPlanWebSiteUrl")
    @Expose
    private String flexiPlanWebSiteUrl;
    @SerializedName("flexiSigninUrl")
    @Expose
    private String flexiSigninUrl;
    @SerializedName("forgotPasswordHeadings")
    @Expose
    private String forgotPasswordHeadings;
    @SerializedName("forgotPasswordViaWebportal")
    @Expose
    private String forgotPasswordViaWebportal;
    @SerializedName("forwardRestrictionMessage")
    @Expose
    private String forwardRestrictionMessage;
    @SerializedName("freeTrialFeatureMessage")
    @Expose
    private String freeTrialFeatureMessage;
    @SerializedName("freetrialPromotionText")
    @Expose
    private String freetrialPromotionText;
    /**
     * This field and the next two are separate text values, each returned as stored.
     */
    @SerializedName("googleInAppConsumableSku")
    @Expose
    private String googleInAppConsumableSku;

    @SerializedName("googleInAppNonConsumableSku")
    @Expose
    private String googleInAppNonConsumableSku;
    @SerializedName("googleInAppSubscriptionSku")
    @Expose
    private String googleInAppSubscriptionSku;
    /**
     * Typed String, so only a JSON string, number or boolean can be read here. A nested object
     * under "googleInAppUpdateConfig" would abort deserialization.
     */
    @SerializedName("googleInAppUpdateConfig")
    @Expose
    private String googleInAppUpdateConfig;
    @SerializedName("grievanceRedressalUrl")
    @Expose
    private String grievanceRedressalUrl;
    /**
     * Raw text value, passed through unchanged.
     */
    @SerializedName("guideDisplaySettings")
    @Expose
    private String guideDisplaySettings;
    @SerializedName("guideLoadErrorMessage")
    @Expose
    private String guideLoadErrorMessage;
    /**
     * Stored unparsed, with no unit or range applied in this class.
     */
    @SerializedName("guideReloadTimeWhenPowerOff")
    @Expose
    private String guideReloadTimeWhenPowerOff;
    /**
     * Typed String, so this key must carry encoded JSON text rather than a nested object. The
     * caller parses the returned text itself, and a null here means the key was absent.
     */
    @SerializedName("helpJsonString")
    @Expose
    private String helpJsonString;
    @SerializedName("helpPageUrl")
    @Expose
    private String helpPageUrl;
    /**
     * A hide-prefixed field and a show-prefixed field with similar names are stored independently.
     * This class never reconciles them, so both may be set at once.
     */
    @SerializedName("hideChannelRecommendationText")
    @Expose
    private String hideChannelRecommendationText;
    @SerializedName("hideEpgRecommendationText")
    @Expose
    private String hideEpgRecommendationText;
    @SerializedName("hideMainMenu")
    @Expose
    private String hideMainMenu;
    @SerializedName("hideMovieRecommendationText")
    @Expose
    private String hideMovieRecommendationText;
    @SerializedName("hideWebseriesRecommendationText")
    @Expose
    private String hideWebseriesRecommendationText;
    /**
     * This field and hmnNetworkPath are independent text values.
     */
    @SerializedName("hmnImagePath")
    @Expose
    private String hmnImagePath;
    @SerializedName("hmnNetworkPath")
    @Expose
    private String hmnNetworkPath;
    /**
     * Raw text, returned unchanged by getHomePageTestUrl.
     */
    @SerializedName("homePageTestUrl")
    @Expose
    private String homePageTestUrl;
    @SerializedName("homePageTopButton")
    @Expose
    private String homePageTopButton;
    @SerializedName("homeTestButtonText")
    @Expose
    private String homeTestButtonText;
    /**
     * The next three fields are separate keys. Only the name links them; the code does not.
     */
    @SerializedName("idleDurationLive")
    @Expose
    private String idleDurationLive;
    @SerializedName("idleDurationLiveButtonText")
    @Expose
    private String idleDurationLiveButtonText;
    @SerializedName("idleDurationLiveExceededMessage")
    @Expose
    private String idleDurationLiveExceededMessage;
    /**
     * Plain text, with no format check here.
     */
    @SerializedName("imageUrlForPaymentInstructions")
    @Expose
    private String imageUrlForPaymentInstructions;
    /**
     * The key is all lowercase, "imageversion". It is kept as text, so "2" and "02" stay distinct
     * strings.
     */
    @SerializedName("imageversion")
    @Expose
    private String imageversion;
    @SerializedName("instructionsForPayment")
    @Expose
    private String instructionsForPayment;
    /**
     * This field is read and written by two accessor pairs:
     * getInterstitialAdsTag/setInterstitialAdsTag and getIntestitialAdsTag/setIntestitialAdsTag. A
     * value set through either pair is what both getters return. The JSON key stays
     * "interstitialAdsTag" whichever pair callers use.
     */
    @SerializedName("interstitialAdsTag")
    @Expose
    private String interstitialAdsTag;
    @SerializedName("interstitialStaticPopup")
    @Expose
    private String interstitialStaticPopup;
    /**
     * This field and introVideoVersion are separate values. No version comparison happens in this
     * class.
     */
    @SerializedName("introVideoUrl")
    @Expose
    private String introVideoUrl;
    @SerializedName("introVideoVersion")
    @Expose
    private String introVideoVersion;
    /**
     * The key is the lowercase "introimageurl", and the field keeps the same spelling.
     */
    @SerializedName("introimageurl")
    @Expose
    private String introimageurl;
    /**
     * An is-prefixed run starts here. These fields are still Strings, so Gson stores JSON booleans
     * as "true" or "false" text.
     */
    @SerializedName("isCallSupported")
    @Expose
    private String isCallSupported;
    @SerializedName("isFacebookLoginSupported")
    @Expose
    private String isFacebookLoginSupported;

    /**
     * This field and the next two come from separate keys. None of them implies another's value
     * here.
     */
    @SerializedName("isOTPAutoDetect")
    @Expose
    private String isOTPAutoDetect;
    @SerializedName("isOTPSupported")
    @Expose
    private String isOTPSupported;
    @SerializedName("isOtpSkippable")
    @Expose
    private String isOtpSkippable;
    @SerializedName("isPictureInPictureEnabled")
    @Expose
    private String isPictureInPictureEnabled;
    @SerializedName("isSkipIntroEnabled")
    @Expose
    private String isSkipIntroEnabled;
    @SerializedName("isSocialMediaSharingSupported")
    @Expose
    private String isSocialMediaSharingSupported;
    /**
     * Independent of isTopMenuTv below. Each reads its own key.
     */
    @SerializedName("isTopMenuAndroidtv")
    @Expose
    private String isTopMenuAndroidtv;
    @SerializedName("isTopMenuTv")
    @Expose
    private String isTopMenuTv;
    /**
     * Raw text, returned as stored.
     */
    @SerializedName("jioStoreAppLink")
    @Expose
    private String jioStoreAppLink;
    @SerializedName("jusPayOrderStatusUrl")
    @Expose
    private String jusPayOrderStatusUrl;
    /**
     * Raw text value. Nothing here contacts or validates it.
     */
    @SerializedName("klikkVideoAnalyticsUrl")
    @Expose
    private String klikkVideoAnalyticsUrl;
    /**
     * This field and landingPageImageUrl are separate keys, and neither falls back to the other.
     */
    @SerializedName("landingPageImageMobileUrl")
    @Expose
    private String landingPageImageMobileUrl;
    @SerializedName("landingPageImageUrl")
    @Expose
    private String landingPageImageUrl;
    /**
     * Held as text. If the source sends structured data, it must arrive encoded as a string.
     */
    @SerializedName("liveChannelScrollInfo")
    @Expose
    private String liveChannelScrollInfo;
    /**
     * Raw text. No parsing or randomisation happens in this class despite the related field below.
     */
    @SerializedName("liveNowDelayTimeInSecs")
    @Expose
    private String liveNowDelayTimeInSecs;
    /**
     * Stored unparsed. This class never turns it into a number or a random value.
     */
    @SerializedName("liveNowRandomNumberMaxInSecs")
    @Expose
    private String liveNowRandomNumberMaxInSecs;
    @SerializedName("liveProgressBarRefreshInSecs")
    @Expose
    private String liveProgressBarRefreshInSecs;
    @SerializedName("liveSdkEnabled")
    @Expose
    private String liveSdkEnabled;
    /**
     * Raw text, with no bound applied here.
     */
    @SerializedName("livetvChannelsMaxLimit")
    @Expose
    private String livetvChannelsMaxLimit;
    /**
     * The next three fields are separate keys and are returned unchanged.
     */
    @SerializedName("lmsApiUrl")
    @Expose
    private String lmsApiUrl;
    @SerializedName("lmsEntryUrl")
    @Expose
    private String lmsEntryUrl;
    @SerializedName("lmsUserNotAvailable")
    @Expose
    private String lmsUserNotAvailable;
    /**
     * Raw text value.
     */
    @SerializedName("localAdStream")
    @Expose
    private String localAdStream;
    /**
     * Kept as text. No interval arithmetic happens here, so a caller parses it and handles null
     * itself.
     */
    @SerializedName("localNowPollingInterval")
    @Expose
    private String localNowPollingInterval;
    @SerializedName("localNowPollingUrl")
    @Expose
    private String localNowPollingUrl;
    @SerializedName("manageProfilesMessageTv")
    @Expose
    private String manageProfilesMessageTv;

    /**
     * Stored unparsed. getMaxBannersInPage returns the text as it arrived.
     */
    @SerializedName("maxBannersInPage")
    @Expose
    private String maxBannersInPage;
    /**
     * Independent of allowedMaxStreamBitrate and allowedMaxHdStreamBitrate. No relation among the
     * three is enforced.
     */
    @SerializedName("maxBitRate")
    @Expose
    private String maxBitRate;

    @SerializedName("maxDvrDisplayText")
    @Expose
    private String maxDvrDisplayText;
    /**
     * This key, "maxOTPLength", and "otpMaxLength" further down are separate fields. Both are
     * kept, and neither is checked against the other or against otpMinLength.
     */
    @SerializedName("maxOTPLength")
    @Expose
    private String maxOTPLength;

    /**
     * Stored as text like every other field, but it is read back through getMaxdvrtime. That
     * getter parses the text into a long on each call and returns -1 when the text is null or does
     * not parse.
     */
    @SerializedName("maxdvrtime")
    @Expose
    private String maxdvrtime;
    /**
     * Raw text. No numeric getter exists for this field.
     */
    @SerializedName("minDurationToShowUpnext")
    @Expose
    private String minDurationToShowUpnext;
    /**
     * Held as one string. Any pair of limits it carries is not split here.
     */
    @SerializedName("mobileMinMaxLimit")
    @Expose
    private String mobileMinMaxLimit;
    @SerializedName("movieDetailsRecommendationText")
    @Expose
    private String movieDetailsRecommendationText;
    @SerializedName("moviePlayerRecommendationText")
    @Expose
    private String moviePlayerRecommendationText;
    @SerializedName("moviesMaxLimit")
    @Expose
    private String moviesMaxLimit;
    /**
     * Typed String although named for JSON content. The value must arrive as an encoded string,
     * since a nested object would fail the Gson parse, and callers parse the returned text
     * themselves.
     */
    @SerializedName("multiLanguageJson")
    @Expose
    private String multiLanguageJson;
    /**
     * This field and the TV variant below are independent keys.
     */
    @SerializedName("myPurchasesTargetPathMobiles")
    @Expose
    private String myPurchasesTargetPathMobiles;
    @SerializedName("myPurchasesTargetPathTv")
    @Expose
    private String myPurchasesTargetPathTv;
    @SerializedName("networkSwitchPopupMsg")
    @Expose
    private String networkSwitchPopupMsg;
    /**
     * Stored as text and read back through getNextVideoDisplayPercentage. That getter converts it
     * to an int on every call and yields -1 for null or non-integer text.
     */
    @SerializedName("nextVideoDisplayPercentage")
    @Expose
    private String nextVideoDisplayPercentage;
    /**
     * Stored as text and read back through getNextVideoDisplaySeconds, which converts it to an int
     * the same way as the percentage field.
     */
    @SerializedName("nextVideoDisplaySeconds")
    @Expose
    private String nextVideoDisplaySeconds;
    /**
     * Plain text, which has no parsing getter, unlike the two fields above.
     */
    @SerializedName("nextVideoDisplayType")
    @Expose
    private String nextVideoDisplayType;
    /**
     * The next three fields are separate text values. The androidtv-prefixed versions above are
     * distinct keys, and nothing falls back between them.
     */
    @SerializedName("noPlanButtonText")
    @Expose
    private String noPlanButtonText;
    @SerializedName("noPlanMessageDescription")
    @Expose
    private String noPlanMessageDescription;
    @SerializedName("noPlanMessageText")
    @Expose
    private String noPlanMessageText;
    @SerializedName("noRecordedData")
    @Expose
    private String noRecordedData;
    /**
     * Raw text, with no hour conversion here.
     */
    @SerializedName("offlineContentExpiryTagInHours")
    @Expose
    private String offlineContentExpiryTagInHours;
    /**
     * Raw text, and independent of offlineContentExpiryTagInHours above.
     */
    @SerializedName("offlineDownloadExpiryDays")
    @Expose
    private String offlineDownloadExpiryDays;
    @SerializedName("offlineDownloadsLimit")
    @Expose
    private String offlineDownloadsLimit;
    @SerializedName("orangeSmsCode")
    @Expose
    private String orangeSmsCode;
    @SerializedName("orangeSmsText")
    @Expose
    private String orangeSmsText;
    /**
     * This field and otpMinLength are stored separately. Nothing checks that the minimum is not
     * above the maximum; for example, "8" and "4" are kept as they arrive.
     */
    @SerializedName("otpMaxLength")
    @Expose
    private String otpMaxLength;
    @SerializedName("otpMinLength")
    @Expose
    private String otpMinLength;
    /**
     * Raw text value.
     */
    @SerializedName("otpSource")
    @Expose
    private String otpSource;
    /**
     * The key spells "FreeTrail". Correcting the spelling in the annotation would stop this field
     * from binding to the existing key.
     */
    @SerializedName("packageFreeTrailDescription")
    @Expose
    private String packageFreeTrailDescription;
    @SerializedName("packageOtpMandatory")
    @Expose
    private String packageOtpMandatory;
    @SerializedName("packageProceedToSignup")
    @Expose
    private String packageProceedToSignup;
    @SerializedName("packagePromotionMessage")
    @Expose
    private String packagePromotionMessage;
    /**
     * The key is the lowercase "packagename", and the field keeps that spelling.
     */
    @SerializedName("packagename")
    @Expose
    private String packagename;
    @SerializedName("packagesMaxLimit")
    @Expose
    private String packagesMaxLimit;
    /**
     * Raw text. It is not converted to a count here.
     */
    @SerializedName("pageRowCount")
    @Expose
    private String pageRowCount;
    @SerializedName("parentalControlMessageTv")
    @Expose
    private String parentalControlMessageTv;
    /**
     * Kept as text, so the caller parses it and handles null when the key is absent.
     */
    @SerializedName("parentalControlPinLength")
    @Expose
    private String parentalControlPinLength;
    @SerializedName("parentalControlPopupMessage")
    @Expose
    private String parentalControlPopupMessage;
    /**
     * Typed String, so the key must carry encoded JSON text. A nested object here would abort
     * deserialization.
     */
    @SerializedName("passcodeJson")
    @Expose
    private String passcodeJson;
    @SerializedName("passcodeUrl")
    @Expose
    private String passcodeUrl;
    @SerializedName("passwordPageTitle")
    @Expose
    private String passwordPageTitle;
    /**
     * Stored as the decoded JSON string. JSON escaping is already undone, so a JSON value written
     * as "\\d+" is held as \d+. It is not compiled into a Pattern here.
     */
    @SerializedName("passwordRegEx")
    @Expose
    private String passwordRegEx;
    @SerializedName("payPerViewMoviesMaxLimit")
    @Expose
    private String payPerViewMoviesMaxLimit;
    /**
     * Raw text, with no unit applied.
     */
    @SerializedName("paymentTimeout")
    @Expose
    private String paymentTimeout;
    /**
     * The key is the lowercase "paymentmessages". It is held as one string.
     */
    @SerializedName("paymentmessages")
    @Expose
    private String paymentmessages;
    /**
     * This field and paymentsimageversion are separate lowercase keys.
     */
    @SerializedName("paymentsimageurl")
    @Expose
    private String paymentsimageurl;
    @SerializedName("paymentsimageversion")
    @Expose
    private String paymentsimageversion;
    /**
     * This field and pendingInAppReTryFailureMessage2 are separate keys that differ only by their
     * trailing digit.
     */
    @SerializedName("pendingInAppReTryFailureMessage1")
    @Expose
    private String pendingInAppReTryFailureMessage1;
    @SerializedName("pendingInAppReTryFailureMessage2")
    @Expose
    private String pendingInAppReTryFailureMessage2;
    @SerializedName("pendingInAppReTrySuccessfulMessage")
    @Expose
    private String pendingInAppReTrySuccessfulMessage;
    /**
     * This field and playLastChannelOnLaunchDevices are independent. Neither is computed from the
     * other here.
     */
    @SerializedName("playLastChannelOnLaunch")
    @Expose
    private String playLastChannelOnLaunch;
    @SerializedName("playLastChannelOnLaunchDevices")
    @Expose
    private String playLastChannelOnLaunchDevices;
    @SerializedName("playStoreLink")
    @Expose
    private String playStoreLink;
    /**
     * Raw text value, returned unchanged by getPnData.
     */
    @SerializedName("pnData")
    @Expose
    private String pnData;
    /**
     * Kept as text. No millisecond conversion or parsing happens here.
     */
    @SerializedName("pollIntervalInMillis")
    @Expose
    private String pollIntervalInMillis;
    @SerializedName("popularSectionCodes")
    @Expose
    private String popularSectionCodes;
    @SerializedName("previewEndMsg")
    @Expose
    private String previewEndMsg;
    @SerializedName("pricePointDisclaimer")
    @Expose
    private String pricePointDisclaimer;
    /**
     * This field and primaryTimeZoneOffset are stored independently. No offset is computed from
     * the zone name in this class.
     */
    @SerializedName("primaryTimeZone")
    @Expose
    private String primaryTimeZone;
    @SerializedName("primaryTimeZoneOffset")
    @Expose
    private String primaryTimeZoneOffset;
    @SerializedName("privacyPolicyPageUrl")
    @Expose
    private String privacyPolicyPageUrl;
    /**
     * The key uses underscores, "rating_screen_json". The field and its accessors keep them, and a
     * camel-case key in the JSON would not bind. It is typed String, so the content must arrive as
     * encoded text.
     */
    @SerializedName("rating_screen_json")
    @Expose
    private String rating_screen_json;
    /**
     * Raw text value.
     */
    @SerializedName("recordFormUpgradeControl")
    @Expose
    private String recordFormUpgradeControl;
    /**
     * The next three fields are distinct keys, each returned unchanged.
     */
    @SerializedName("recordStatusRecorded")
    @Expose
    private String recordStatusRecorded;
    @SerializedName("recordStatusRecording")
    @Expose
    private String recordStatusRecording;
    @SerializedName("recordStatusScheduled")
    @Expose
    private String recordStatusScheduled;
    /**
     * This field and redeemVoucherLink are separate values.
     */
    @SerializedName("redeemVoucher")
    @Expose
    private String redeemVoucher;
    @SerializedName("redeemVoucherLink")
    @Expose
    private String redeemVoucherLink;
    /**
     * Raw text. No limit is enforced in this class.
     */
    @SerializedName("resendOtpLimit")
    @Expose
    private String resendOtpLimit;
    @SerializedName("rewindRestrictionMessage")
    @Expose
    private String rewindRestrictionMessage;
    /**
     * This field and the four after it are independent keys.
     */
    @SerializedName("rokuGuideChannelImagePath")
    @Expose
    private String rokuGuideChannelImagePath;
    @SerializedName("rokuHmnNetworkIds")
    @Expose
    private String rokuHmnNetworkIds;
    @SerializedName("rokuPaymentCancelInfoMessage")
    @Expose
    private String rokuPaymentCancelInfoMessage;
    @SerializedName("rokuPaymentUnsubscribeMessage")
    @Expose
    private String rokuPaymentUnsubscribeMessage;
    @SerializedName("rokuPaymentUpgradeMessage")
    @Expose
    private String rokuPaymentUpgradeMessage;
    /**
     * This field and rpayTestId are both kept. This class does not pick one of them based on
     * checkoutIsLive or any other field.
     */
    @SerializedName("rpayLiveId")
    @Expose
    private String rpayLiveId;
    @SerializedName("rpayTestId")
    @Expose
    private String rpayTestId;
    /**
     * Raw text, which this class does not interpret.
     */
    @SerializedName("sabotMenus")
    @Expose
    private String sabotMenus;
    @SerializedName("salesTaxText")
    @Expose
    private String salesTaxText;
    @SerializedName("savedCardsImagePath")
    @Expose
    private String savedCardsImagePath;
    /**
     * Held as one string. No replacement logic runs here.
     */
    @SerializedName("searchReplaceString")
    @Expose
    private String searchReplaceString;
    @SerializedName("searchStaticMenus")
    @Expose
    private String searchStaticMenus;
    /**
     * Raw text. Any section list inside it is not split here.
     */
    @SerializedName("sectionsToBeRefreshed")
    @Expose
    private String sectionsToBeRefreshed;
    @SerializedName("settingMenuOptionTv")
    @Expose
    private String settingMenuOptionTv;
    /**
     * Plain text value.
     */
    @SerializedName("shofolioButtonsInfo")
    @Expose
    private String shofolioButtonsInfo;
    /**
     * A run of show-prefixed fields starts here. All of them are Strings, so a JSON true is stored
     * as "true".
     */
    @SerializedName("showAvailablecontent")
    @Expose
    private String showAvailablecontent;
    @SerializedName("showBannerPartnerIcon")
    @Expose
    private String showBannerPartnerIcon;
    @SerializedName("showBannerTitle")
    @Expose
    private String showBannerTitle;
    @SerializedName("showBanners")
    @Expose
    private String showBanners;
    @SerializedName("showCancelPackage")
    @Expose
    private String showCancelPackage;
    /**
     * Independent of hideChannelRecommendationText. Both can be set at once, and the class does
     * not resolve them.
     */
    @SerializedName("showChannelRecommendationText")
    @Expose
    private String showChannelRecommendationText;
    @SerializedName("showCrashcoursePacks")
    @Expose
    private String showCrashcoursePacks;
    @SerializedName("showCtAppInbox")
    @Expose
    private String showCtAppInbox;
    @SerializedName("showDealCityAndroid")
    @Expose
    private String showDealCityAndroid;
    /**
     * Independent of hideEpgRecommendationText above. Each key is read on its own.
     */
    @SerializedName("showEpgRecommendationText")
    @Expose
    private String showEpgRecommendationText;
    @SerializedName("showFaqPageAmazon")
    @Expose
    private String showFaqPageAmazon;
    @SerializedName("showGuideDayshiftShortcuts")
    @Expose
    private String showGuideDayshiftShortcuts;
    /**
     * Independent of hideMovieRecommendationText above.
     */
    @SerializedName("showMovieRecommendationText")
    @Expose
    private String showMovieRecommendationText;
    @SerializedName("showOrderSummaryChkBox")
    @Expose
    private String showOrderSummaryChkBox;
    /**
     * This field and showPackagesInTvs are separate keys with no fallback.
     */
    @SerializedName("showPackages")
    @Expose
    private String showPackages;
    @SerializedName("showPackagesInTvs")
    @Expose
    private String showPackagesInTvs;
    @SerializedName("showSignup")
    @Expose
    private String showSignup;
    @SerializedName("showSonicDealcityAndroid")
    @Expose
    private String showSonicDealcityAndroid;
    @SerializedName("showStreamBitRate")
    @Expose
    private String showStreamBitRate;
    @SerializedName("showWatermark")
    @Expose
    private String showWatermark;
    /**
     * Independent of hideWebseriesRecommendationText above.
     */
    @SerializedName("showWebseriesRecommendationText")
    @Expose
    private String showWebseriesRecommendationText;
    @SerializedName("sideMenuPages")
    @Expose
    private String sideMenuPages;
    /**
     * The signin-prefixed fields below each read their own key. None is derived from the signup
     * fields.
     */
    @SerializedName("signinOtpMandatory")
    @Expose
    private String signinOtpMandatory;
    @SerializedName("signinPageInfo")
    @Expose
    private String signinPageInfo;
    @SerializedName("signinTitle")
    @Expose
    private String signinTitle;
    /**
     * Typed String, so structured data must arrive as encoded text.
     */
    @SerializedName("signinWithCodePageData")
    @Expose
    private String signinWithCodePageData;
    /**
     * The key spells "FreeTrail", matching packageFreeTrailDescription. The Amazon variant below
     * is a separate key with no fallback.
     */
    @SerializedName("signupFreeTrailDescription")
    @Expose
    private String signupFreeTrailDescription;
    @SerializedName("signupFreeTrailDescriptionAmazon")
    @Expose
    private String signupFreeTrailDescriptionAmazon;
    @SerializedName("signupHmnAddonPromotion")
    @Expose
    private String signupHmnAddonPromotion;
    /**
     * Held as one string. If it carries structured data, the caller parses it.
     */
    @SerializedName("signupInfoData")
    @Expose
    private String signupInfoData;
    @SerializedName("signupOtpMandatory")
    @Expose
    private String signupOtpMandatory;
    @SerializedName("signupPackagePromotion")
    @Expose
    private String signupPackagePromotion;
    @SerializedName("signupTitle")
    @Expose
    private String signupTitle;
    /**
     * The key is "siteURL" with uppercase "URL". A key sent as "siteUrl" would not bind and this
     * field would stay null.
     */
    @SerializedName("siteURL")
    @Expose
    private String siteURL;
    /**
     * The key is the lowercase "splashimageurl".
     */
    @SerializedName("splashimageurl")
    @Expose
    private String splashimageurl;
    @SerializedName("startOverTextMessage")
    @Expose
    private String startOverTextMessage;
    /**
     * Raw text. Any list of paths inside it is not split here.
     */
    @SerializedName("staticPagePaths")
    @Expose
    private String staticPagePaths;
    /**
     * This field and the three after it are four separate keys. The Pot variants never fall back
     * to the Eng ones, so getStreamErrMsg1Pot returns null when only streamErrMsg1Eng was sent.
     */
    @SerializedName("streamErrMsg1Eng")
    @Expose
    private String streamErrMsg1Eng;
    @SerializedName("streamErrMsg1Pot")
    @Expose
    private String streamErrMsg1Pot;
    @SerializedName("streamErrMsg2Eng")
    @Expose
    private String streamErrMsg2Eng;
    @SerializedName("streamErrMsg2Pot")
    @Expose
    private String streamErrMsg2Pot;
    /**
     * The next three fields are independent values. None of them is parsed here.
     */
    @SerializedName("streamInactiveButtonText")
    @Expose
    private String streamInactiveButtonText;
    @SerializedName("streamInactiveMessage")
    @Expose
    private String streamInactiveMessage;
    /**
     * Raw text, with no unit or parsing applied.
     */
    @SerializedName("streamInactivePopupDuration")
    @Expose
    private String streamInactivePopupDuration;
    @SerializedName("streamOtpMandatory")
    @Expose
    private String streamOtpMandatory;
    /**
     * Raw text value, returned unchanged.
     */
    @SerializedName("stripeKey")
    @Expose
    private String stripeKey;
    /**
     * Plain text value.
     */
    @SerializedName("subscriptionUrl")
    @Expose
    private String subscriptionUrl;
    /**
     * A run of support-prefixed fields starts here. Each is a String, so a JSON boolean is stored
     * as "true" or "false" text.
     */
    @SerializedName("supportAppleLogin")
    @Expose
    private String supportAppleLogin;
    @SerializedName("supportAppsFlyer")
    @Expose
    private String supportAppsFlyer;
    @SerializedName("supportBannerAds")
    @Expose
    private String supportBannerAds;
    /**
     * The field is supportBranchIo, but its accessors are getSupportBranchIO and
     * setSupportBranchIO. Gson ignores accessors, so the JSON key stays "supportBranchIo".
     */
    @SerializedName("supportBranchIo")
    @Expose
    private String supportBranchIo;
    @SerializedName("supportCatchupTv")
    @Expose
    private String supportCatchupTv;
    @SerializedName("supportChromecast")
    @Expose
    private String supportChromecast;
    @SerializedName("supportCleverTap")
    @Expose
    private String supportCleverTap;
    @SerializedName("supportCoachScreen")
    @Expose
    private String supportCoachScreen;
    @SerializedName("supportCpPopup")
    @Expose
    private String supportCpPopup;
    @SerializedName("supportDayNightTheme")
    @Expose
    private String supportDayNightTheme;
    /**
     * Independent text value like the other support fields. Nothing here switches any feature on.
     */
    @SerializedName("supportFirebase")
    @Expose
    private String supportFirebase;

    @SerializedName("supportGoogleLogin")
    @Expose
    private String supportGoogleLogin;
    @SerializedName("supportInterstitialAds")
    @Expose
    private String supportInterstitialAds;
    @SerializedName("supportLivetv")
    @Expose
    private String supportLivetv;
    @SerializedName("supportLivetvEpg")
    @Expose
    private String supportLivetvEpg;
    @SerializedName("supportLocalAds")
    @Expose
    private String supportLocalAds;
    @SerializedName("supportMoengage")
    @Expose
    private String supportMoengage;
    @SerializedName("supportMovies")
    @Expose
    private String supportMovies;
    @SerializedName("supportMultipleDisplayLanguages")
    @Expose
    private String supportMultipleDisplayLanguages;
    @SerializedName("supportMyreco")
    @Expose
    private String supportMyreco;
    @SerializedName("supportNativeAds")
    @Expose
    private String supportNativeAds;
    @SerializedName("supportPayPerViewMovies")
    @Expose
    private String supportPayPerViewMovies;
    @SerializedName("supportTvshows")
    @Expose
    private String supportTvshows;
    @SerializedName("supportVideoAds")
    @Expose
    private String supportVideoAds;
    @SerializedName("supportVideos")
    @Expose
    private String supportVideos;
    /**
     * The key is "supportedVideoAnalytics", spelled differently from the support-prefixed keys
     * around it.
     */
    @SerializedName("supportedVideoAnalytics")
    @Expose
    private String supportedVideoAnalytics;
    /**
     * Raw text value.
     */
    @SerializedName("swagUploadSupport")
    @Expose
    private String swagUploadSupport;
    @SerializedName("takeAtestButtonText")
    @Expose
    private String takeAtestButtonText;
    @SerializedName("taxMessage")
    @Expose
    private String taxMessage;
    /**
     * The next four fields are separate tenant keys, each returned unchanged.
     */
    @SerializedName("tenantCode")
    @Expose
    private String tenantCode;
    @SerializedName("tenantLogo")
    @Expose
    private String tenantLogo;
    @SerializedName("tenantName")
    @Expose
    private String tenantName;
    @SerializedName("tenantSchema")
    @Expose
    private String tenantSchema;
    /**
     * Plain text value.
     */
    @SerializedName("termsConditionsPageUrl")
    @Expose
    private String termsConditionsPageUrl;

    /**
     * Held as one string. Any colour list inside it is not split here.
     */
    @SerializedName("themeColoursList")
    @Expose
    private String themeColoursList;
    /**
     * Raw text. Structured data must arrive encoded as a string.
     */
    @SerializedName("tvAccountPlans")
    @Expose
    private String tvAccountPlans;
    @SerializedName("tvPlayerPathOnLaunch")
    @Expose
    private String tvPlayerPathOnLaunch;
    /**
     * The key is the lowercase "tvguide".
     */
    @SerializedName("tvguide")
    @Expose
    private String tvguide;
    @SerializedName("tvshowDetailsRecommendationText")
    @Expose
    private String tvshowDetailsRecommendationText;
    @SerializedName("tvshowPlayerRecommendationText")
    @Expose
    private String tvshowPlayerRecommendationText;
    /**
     * Raw text, with no numeric bound applied.
     */
    @SerializedName("tvshowsTotalEpisodesMaxLimit")
    @Expose
    private String tvshowsTotalEpisodesMaxLimit;

    /**
     * This field and unCheckBoxerrorMsgPot are separate keys with no fallback. Note the lowercase
     * "error" inside the key.
     */
    @SerializedName("unCheckBoxerrorMsgEng")
    @Expose
    private String unCheckBoxerrorMsgEng;
    @SerializedName("unCheckBoxerrorMsgPot")
    @Expose
    private String unCheckBoxerrorMsgPot;
    /**
     * Raw text value.
     */
    @SerializedName("updateCardDetails")
    @Expose
    private String updateCardDetails;
    /**
     * This field and useNewGuideFiretv are independent keys.
     */
    @SerializedName("useNewGuideAndroid")
    @Expose
    private String useNewGuideAndroid;
    @SerializedName("useNewGuideFiretv")
    @Expose
    private String useNewGuideFiretv;
    @SerializedName("userAlreadyExistErrorMessageForAmazon")
    @Expose
    private String userAlreadyExistErrorMessageForAmazon;
    /**
     * The next three fields are distinct image keys. None falls back to another.
     */
    @SerializedName("uspPageImageMobileUrl")
    @Expose
    private String uspPageImageMobileUrl;
    @SerializedName("uspPageImageUrl")
    @Expose
    private String uspPageImageUrl;
    @SerializedName("uspPageNewImageUrl")
    @Expose
    private String uspPageNewImageUrl;

    /**
     * Stored as decoded pattern text and not compiled here. A caller using Pattern.compile must
     * handle null and PatternSyntaxException itself.
     */
    @SerializedName("validMobileRegex")
    @Expose
    private String validMobileRegex;
    /**
     * The field name starts with a capital V while the key is "verifyCaptchaOnAddCard". Only the
     * annotation decides the JSON key, so the field's capitalisation has no effect on parsing.
     */
    @SerializedName("verifyCaptchaOnAddCard")
    @Expose
    private String VerifyCaptchaOnAddCard;
    /**
     * The key is "verifyCaptchaOnSignupPage" with a lowercase "u", while the field and accessors
     * use "SignUp". A JSON key cased like the field would not bind.
     */
    @SerializedName("verifyCaptchaOnSignupPage")
    @Expose
    private String verifyCaptchaOnSignUpPage;
    /**
     * Capital-V field bound to the lowercase key "verifyCaptchaOnUpdateCard", the same arrangement
     * as VerifyCaptchaOnAddCard.
     */
    @SerializedName("verifyCaptchaOnUpdateCard")
    @Expose
    private String VerifyCaptchaOnUpdateCard;
    /**
     * Raw text. Any settings structure must arrive encoded as a string.
     */
    @SerializedName("videoQualitySettings")
    @Expose
    private String videoQualitySettings;
    @SerializedName("videosMaxLimit")
    @Expose
    private String videosMaxLimit;
    /**
     * This field and liveSdkEnabled are separate keys.
     */
    @SerializedName("vodSdkEnabled")
    @Expose
    private String vodSdkEnabled;
    /**
     * Held as one string. No parameter splitting happens here.
     */
    @SerializedName("voucherCodeParams")
    @Expose
    private String voucherCodeParams;
    @SerializedName("waterMarkInfoOnPlayer")
    @Expose
    private String waterMarkInfoOnPlayer;
    /**
     * This field and webPaymentUpgradeMessage are separate keys, as are the amazon- and
     * roku-prefixed versions above.
     */
    @SerializedName("webPaymentCancelInfoMessage")
    @Expose
    private String webPaymentCancelInfoMessage;
    @SerializedName("webPaymentUpgradeMessage")
    @Expose
    private String webPaymentUpgradeMessage;
    /**
     * The last mapped field. Like the others, it stays null unless the key "welcomeVideoUrl" is
     * present.
     */
    @SerializedName("welcomeVideoUrl")
    @Expose
    private String welcomeVideoUrl;

    /**
     * Getters return the stored reference as is, with no default. A null means the key was absent
     * or held JSON null.
     */
    public String getAboutUsPageUrl() {
        return aboutUsPageUrl;
    }

    /**
     * Setters accept any String, including null and empty text, with no validation. Gson writes
     * fields directly by reflection and never calls setters, so logic added to a setter would not
     * run during parsing.
     */
    public void setAboutUsPageUrl(String aboutUsPageUrl) {
        this.aboutUsPageUrl = aboutUsPageUrl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getActiveScreensTitleFromPlayer() {
        return activeScreensTitleFromPlayer;
    }

    public void setActiveScreensTitleFromPlayer(String activeScreensTitleFromPlayer) {
        this.activeScreensTitleFromPlayer = activeScreensTitleFromPlayer;
    }

    public String getActiveScreensTitleFromSettings() {
        return activeScreensTitleFromSettings;
    }

    public void setActiveScreensTitleFromSettings(String activeScreensTitleFromSettings) {
        this.activeScreensTitleFromSettings = activeScreensTitleFromSettings;
    }

    public String getAdVmapId() {
        return adVmapId;
    }

    public void setAdVmapId(String adVmapId) {
        this.adVmapId = adVmapId;
    }

    public String getAllowPaymentCoupons() {
        return allowPaymentCoupons;
    }

    public void setAllowPaymentCoupons(String allowPaymentCoupons) {
        this.allowPaymentCoupons = allowPaymentCoupons;
    }

    /**
     * Returns the whole string. Any splitting into individual entries happens in calling code.
     */
    public String getAllowedCountriesList() {
        return allowedCountriesList;
    }

    public void setAllowedCountriesList(String allowedCountriesList) {
        this.allowedCountriesList = allowedCountriesList;
    }

    public String getAllowedMaxHdStreamBitrate() {
        return allowedMaxHdStreamBitrate;
    }

    public void setAllowedMaxHdStreamBitrate(String allowedMaxHdStreamBitrate) {
        this.allowedMaxHdStreamBitrate = allowedMaxHdStreamBitrate;
    }

    public String getAllowedMaxStreamBitrate() {
        return allowedMaxStreamBitrate;
    }

    public void setAllowedMaxStreamBitrate(String allowedMaxStreamBitrate) {
        this.allowedMaxStreamBitrate = allowedMaxStreamBitrate;
    }

    public String getAllowedPendingInAppReTryDuration() {
        return allowedPendingInAppReTryDuration;
    }

    public void setAllowedPendingInAppReTryDuration(String allowedPendingInAppReTryDuration) {
        this.allowedPendingInAppReTryDuration = allowedPendingInAppReTryDuration;
    }

    public String getAllowedStreamInactiveDuration() {
        return allowedStreamInactiveDuration;
    }

    public void setAllowedStreamInactiveDuration(String allowedStreamInactiveDuration) {
        this.allowedStreamInactiveDuration = allowedStreamInactiveDuration;
    }

    public String getAlternativeSiteUrl() {
        return alternativeSiteUrl;
    }

    public void setAlternativeSiteUrl(String alternativeSiteUrl) {
        this.alternativeSiteUrl = alternativeSiteUrl;
    }

    public String getAmazonPaymentCancelInfoMessage() {
        return amazonPaymentCancelInfoMessage;
    }

    public void setAmazonPaymentCancelInfoMessage(String amazonPaymentCancelInfoMessage) {
        this.amazonPaymentCancelInfoMessage = amazonPaymentCancelInfoMessage;
    }

    public String getAmazonPaymentUnsubscribeMessage() {
        return amazonPaymentUnsubscribeMessage;
    }

    public void setAmazonPaymentUnsubscribeMessage(String amazonPaymentUnsubscribeMessage) {
        this.amazonPaymentUnsubscribeMessage = amazonPaymentUnsubscribeMessage;
    }

    public String getAmazonPaymentUpgradeMessage() {
        return amazonPaymentUpgradeMessage;
    }

    public void setAmazonPaymentUpgradeMessage(String amazonPaymentUpgradeMessage) {
        this.amazonPaymentUpgradeMessage = amazonPaymentUpgradeMessage;
    }

    public String getAmazonSubscriptionUpgradeMsg() {
        return amazonSubscriptionUpgradeMsg;
    }

    public void setAmazonSubscriptionUpgradeMsg(String amazonSubscriptionUpgradeMsg) {
        this.amazonSubscriptionUpgradeMsg = amazonSubscriptionUpgradeMsg;
    }

    public String getAndroidBuyMessage() {
        return androidBuyMessage;
    }

    public void setAndroidBuyMessage(String androidBuyMessage) {
        this.androidBuyMessage = androidBuyMessage;
    }

    public String getAndroidSettingsRedirectionUrl() {
        return androidSettingsRedirectionUrl;
    }

    public void setAndroidSettingsRedirectionUrl(String androidSettingsRedirectionUrl) {
        this.androidSettingsRedirectionUrl = androidSettingsRedirectionUrl;
    }

    public String getAndroidSignupRedirectionUrl() {
        return androidSignupRedirectionUrl;
    }

    public void setAndroidSignupRedirectionUrl(String androidSignupRedirectionUrl) {
        this.androidSignupRedirectionUrl = androidSignupRedirectionUrl;
    }

    public String getAndroidUpgradeMessage() {
        return androidUpgradeMessage;
    }

    public void setAndroidUpgradeMessage(String androidUpgradeMessage) {
        this.androidUpgradeMessage = androidUpgradeMessage;
    }

    public String getAndroidtvBuyMessage() {
        return androidtvBuyMessage;
    }

    public void setAndroidtvBuyMessage(String androidtvBuyMessage) {
        this.androidtvBuyMessage = androidtvBuyMessage;
    }

    public String getAndroidtvNoPlanMessageDescription() {
        return androidtvNoPlanMessageDescription;
    }

    public void setAndroidtvNoPlanMessageDescription(String androidtvNoPlanMessageDescription) {
        this.androidtvNoPlanMessageDescription = androidtvNoPlanMessageDescription;
    }

    public String getAndroidtvNoPlanMessageText() {
        return androidtvNoPlanMessageText;
    }

    public void setAndroidtvNoPlanMessageText(String androidtvNoPlanMessageText) {
        this.androidtvNoPlanMessageText = androidtvNoPlanMessageText;
    }

    public String getApiFailedErrorMessage() {
        return apiFailedErrorMessage;
    }

    public void setApiFailedErrorMessage(String apiFailedErrorMessage) {
        this.apiFailedErrorMessage = apiFailedErrorMessage;
    }

    public String getAppConfigurationErrorMessage() {
        return appConfigurationErrorMessage;
    }

    public void setAppConfigurationErrorMessage(String appConfigurationErrorMessage) {
        this.appConfigurationErrorMessage = appConfigurationErrorMessage;
    }

    /**
     * Returns raw text, for example "10" for a JSON number 10. The caller converts it and handles
     * null.
     */
    public String getAttachmentMaxSize() {
        return attachmentMaxSize;
    }

    public void setAttachmentMaxSize(String attachmentMaxSize) {
        this.attachmentMaxSize = attachmentMaxSize;
    }

    public String getAttachmentSupportFormat() {
        return attachmentSupportFormat;
    }

    public void setAttachmentSupportFormat(String attachmentSupportFormat) {
        this.attachmentSupportFormat = attachmentSupportFormat;
    }

    /**
     * Returns unparsed text. A caller expecting seconds must parse it and cope with null.
     */
    public String getBackupStreamDelaySecs() {
        return backupStreamDelaySecs;
    }

    public void setBackupStreamDelaySecs(String backupStreamDelaySecs) {
        this.backupStreamDelaySecs = backupStreamDelaySecs;
    }

    public String getBannerAdUnitIdAndroid() {
        return bannerAdUnitIdAndroid;
    }

    public void setBannerAdUnitIdAndroid(String bannerAdUnitIdAndroid) {
        this.bannerAdUnitIdAndroid = bannerAdUnitIdAndroid;
    }

    public String getBannerAdUnitIdPlayerAndroid() {
        return bannerAdUnitIdPlayerAndroid;
    }

    public void setBannerAdUnitIdPlayerAndroid(String bannerAdUnitIdPlayerAndroid) {
        this.bannerAdUnitIdPlayerAndroid = bannerAdUnitIdPlayerAndroid;
    }

    /**
     * Returns the value of the all-lowercase key "bannersautoscrolltime" unchanged.
     */
    public String getBannersautoscrolltime() {
        return bannersautoscrolltime;
    }

    public void setBannersautoscrolltime(String bannersautoscrolltime) {
        this.bannersautoscrolltime = bannersautoscrolltime;
    }

    public String getBasicPlanButtonText() {
        return basicPlanButtonText;
    }

    public void setBasicPlanButtonText(String basicPlanButtonText) {
        this.basicPlanButtonText = basicPlanButtonText;
    }

    public String getBasicPlanMessageDescription() {
        return basicPlanMessageDescription;
    }

    public void setBasicPlanMessageDescription(String basicPlanMessageDescription) {
        this.basicPlanMessageDescription = basicPlanMessageDescription;
    }

    public String getBasicPlanMessageText() {
        return basicPlanMessageText;
    }

    public void setBasicPlanMessageText(String basicPlanMessageText) {
        this.basicPlanMessageText = basicPlanMessageText;
    }

    public String getButtonRecord() {
        return buttonRecord;
    }

    public void setButtonRecord(String buttonRecord) {
        this.buttonRecord = buttonRecord;
    }

    public String getButtonStopRecord() {
        return buttonStopRecord;
    }

    public void setButtonStopRecord(String buttonStopRecord) {
        this.buttonStopRecord = buttonStopRecord;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public void setCallingNumber(String callingNumber) {
        this.callingNumber = callingNumber;
    }

    public String getCancelFlowMetaInfo() {
        return cancelFlowMetaInfo;
    }

    public void setCancelFlowMetaInfo(String cancelFlowMetaInfo) {
        this.cancelFlowMetaInfo = cancelFlowMetaInfo;
    }

    public String getCancelSubscriptionInfo() {
        return cancelSubscriptionInfo;
    }

    public void setCancelSubscriptionInfo(String cancelSubscriptionInfo) {
        this.cancelSubscriptionInfo = cancelSubscriptionInfo;
    }

    public String getCardDetailsTitle() {
        return cardDetailsTitle;
    }

    public void setCardDetailsTitle(String cardDetailsTitle) {
        this.cardDetailsTitle = cardDetailsTitle;
    }

    public String getCatchup() {
        return catchup;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    /**
     * Returns text, not a number. Integer.parseInt on this result throws for null or "7 days",
     * which the caller must handle.
     */
    public String getCatchupTvMaxDays() {
        return catchupTvMaxDays;
    }

    public void setCatchupTvMaxDays(String catchupTvMaxDays) {
        this.catchupTvMaxDays = catchupTvMaxDays;
    }

    public String getChangePlanAvailable() {
        return changePlanAvailable;
    }

    public void setChangePlanAvailable(String changePlanAvailable) {
        this.changePlanAvailable = changePlanAvailable;
    }

    public String getChannelRecommendationText() {
        return channelRecommendationText;
    }

    public void setChannelRecommendationText(String channelRecommendationText) {
        this.channelRecommendationText = channelRecommendationText;
    }

    public String getCheckBoxMessage() {
        return checkBoxMessage;
    }

    public void setCheckBoxMessage(String checkBoxMessage) {
        this.checkBoxMessage = checkBoxMessage;
    }

    /**
     * Returns "true" or "false" text when the JSON held a boolean. The caller compares strings.
     */
    public String getCheckoutIsLive() {
        return checkoutIsLive;
    }

    public void setCheckoutIsLive(String checkoutIsLive) {
        this.checkoutIsLive = checkoutIsLive;
    }

    public String getCheckoutPublicKey() {
        return checkoutPublicKey;
    }

    public void setCheckoutPublicKey(String checkoutPublicKey) {
        this.checkoutPublicKey = checkoutPublicKey;
    }

    public String getComplianceReport() {
        return complianceReport;
    }

    public void setComplianceReport(String complianceReport) {
        this.complianceReport = complianceReport;
    }

    public String getContactUsPageUrl() {
        return contactUsPageUrl;
    }

    public void setContactUsPageUrl(String contactUsPageUrl) {
        this.contactUsPageUrl = contactUsPageUrl;
    }

    public String getContentLanguagesMaxLimit() {
        return contentLanguagesMaxLimit;
    }

    public void setContentLanguagesMaxLimit(String contentLanguagesMaxLimit) {
        this.contentLanguagesMaxLimit = contentLanguagesMaxLimit;
    }

    public String getCookiePolicyPageUrl() {
        return cookiePolicyPageUrl;
    }

    public void setCookiePolicyPageUrl(String cookiePolicyPageUrl) {
        this.cookiePolicyPageUrl = cookiePolicyPageUrl;
    }

    public String getCrashcourseDurationText() {
        return crashcourseDurationText;
    }

    public void setCrashcourseDurationText(String crashcourseDurationText) {
        this.crashcourseDurationText = crashcourseDurationText;
    }

    /**
     * Named after the field rather than the key "demoGatewayErrorMessage". Renaming these
     * accessors does not affect JSON mapping.
     */
    public String getDEMO_GATEWAY_ERROR_MESSAGE() {
        return DEMO_GATEWAY_ERROR_MESSAGE;
    }

    /**
     * Writes the same field Gson fills from "demoGatewayErrorMessage". A later fromJson into a
     * fresh object does not carry this value over.
     */
    public void setDEMO_GATEWAY_ERROR_MESSAGE(String DEMO_GATEWAY_ERROR_MESSAGE) {
        this.DEMO_GATEWAY_ERROR_MESSAGE = DEMO_GATEWAY_ERROR_MESSAGE;
    }

    public String getDealCityAndroidLicense() {
        return dealCityAndroidLicense;
    }

    public void setDealCityAndroidLicense(String dealCityAndroidLicense) {
        this.dealCityAndroidLicense = dealCityAndroidLicense;
    }

    public String getDealCityUrlMobile() {
        return dealCityUrlMobile;
    }

    public void setDealCityUrlMobile(String dealCityUrlMobile) {
        this.dealCityUrlMobile = dealCityUrlMobile;
    }

    public String getDeeplinkurl() {
        return deeplinkurl;
    }

    public void setDeeplinkurl(String deeplinkurl) {
        this.deeplinkurl = deeplinkurl;
    }

    public String getDefaultLanguages() {
        return defaultLanguages;
    }

    public void setDefaultLanguages(String defaultLanguages) {
        this.defaultLanguages = defaultLanguages;
    }

    public String getDefaultMobileBanner() {
        return defaultMobileBanner;
    }

    public void setDefaultMobileBanner(String defaultMobileBanner) {
        this.defaultMobileBanner = defaultMobileBanner;
    }

    public String getDefaultPagePath() {
        return defaultPagePath;
    }

    public void setDefaultPagePath(String defaultPagePath) {
        this.defaultPagePath = defaultPagePath;
    }

    public String getDefaultTabletBanner() {
        return defaultTabletBanner;
    }

    public void setDefaultTabletBanner(String defaultTabletBanner) {
        this.defaultTabletBanner = defaultTabletBanner;
    }

    public String getDefaultTvBanner() {
        return defaultTvBanner;
    }

    public void setDefaultTvBanner(String defaultTvBanner) {
        this.defaultTvBanner = defaultTvBanner;
    }

    public String getDemoPackFeatureText() {
        return demoPackFeatureText;
    }

    public void setDemoPackFeatureText(String demoPackFeatureText) {
        this.demoPackFeatureText = demoPackFeatureText;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getDisableLanguageBar() {
        return disableLanguageBar;
    }

    public void setDisableLanguageBar(String disableLanguageBar) {
        this.disableLanguageBar = disableLanguageBar;
    }

    public String getDisableSigninPasscode() {
        return disableSigninPasscode;
    }

    public void setDisableSigninPasscode(String disableSigninPasscode) {
        this.disableSigninPasscode = disableSigninPasscode;
    }

    public String getDisplayLanguagesMaxLimit() {
        return displayLanguagesMaxLimit;
    }

    public void setDisplayLanguagesMaxLimit(String displayLanguagesMaxLimit) {
        this.displayLanguagesMaxLimit = displayLanguagesMaxLimit;
    }

    public String getDisplayTabsForCatchupSectionSelectedTab() {
        return displayTabsForCatchupSectionSelectedTab;
    }

    public void setDisplayTabsForCatchupSectionSelectedTab(String displayTabsForCatchupSectionSelectedTab) {
        this.displayTabsForCatchupSectionSelectedTab = displayTabsForCatchupSectionSelectedTab;
    }

    public String getDisplayTabsForChannelDetails() {
        return displayTabsForChannelDetails;
    }

    public void setDisplayTabsForChannelDetails(String displayTabsForChannelDetails) {
        this.displayTabsForChannelDetails = displayTabsForChannelDetails;
    }

    public String getDisplayTabsForChannelPerDayDetails() {
        return displayTabsForChannelPerDayDetails;
    }

    public void setDisplayTabsForChannelPerDayDetails(String displayTabsForChannelPerDayDetails) {
        this.displayTabsForChannelPerDayDetails = displayTabsForChannelPerDayDetails;
    }

    public String getDisplayTabsForGrouplistDetails() {
        return displayTabsForGrouplistDetails;
    }

    public void setDisplayTabsForGrouplistDetails(String displayTabsForGrouplistDetails) {
        this.displayTabsForGrouplistDetails = displayTabsForGrouplistDetails;
    }

    public String getDvrExceededStreamButtonText() {
        return dvrExceededStreamButtonText;
    }

    public void setDvrExceededStreamButtonText(String dvrExceededStreamButtonText) {
        this.dvrExceededStreamButtonText = dvrExceededStreamButtonText;
    }

    public String getDvrExceededStreamFailureMessage() {
        return dvrExceededStreamFailureMessage;
    }

    public void setDvrExceededStreamFailureMessage(String dvrExceededStreamFailureMessage) {
        this.dvrExceededStreamFailureMessage = dvrExceededStreamFailureMessage;
    }

    public String getEnableBitrateFeature() {
        return enableBitrateFeature;
    }

    public void setEnableBitrateFeature(String enableBitrateFeature) {
        this.enableBitrateFeature = enableBitrateFeature;
    }

    public String getEnableClosedcaptions() {
        return enableClosedcaptions;
    }

    public void setEnableClosedcaptions(String enableClosedcaptions) {
        this.enableClosedcaptions = enableClosedcaptions;
    }

    public String getEnableContentPartnerFilter() {
        return enableContentPartnerFilter;
    }

    public void setEnableContentPartnerFilter(String enableContentPartnerFilter) {
        this.enableContentPartnerFilter = enableContentPartnerFilter;
    }

    public String getEnableDebugAndroid() {
        return enableDebugAndroid;
    }

    public void setEnableDebugAndroid(String enableDebugAndroid) {
        this.enableDebugAndroid = enableDebugAndroid;
    }

    public String getEnableGoogleInappupdate() {
        return enableGoogleInappupdate;
    }

    public void setEnableGoogleInappupdate(String enableGoogleInappupdate) {
        this.enableGoogleInappupdate = enableGoogleInappupdate;
    }

    public String getEnableIntentLogs() {
        return enableIntentLogs;
    }

    public void setEnableIntentLogs(String enableIntentLogs) {
        this.enableIntentLogs = enableIntentLogs;
    }

    public String getEnableLanguageFilter() {
        return enableLanguageFilter;
    }

    public void setEnableLanguageFilter(String enableLanguageFilter) {
        this.enableLanguageFilter = enableLanguageFilter;
    }

    public String getEnableNdvr() {
        return enableNdvr;
    }

    public void setEnableNdvr(String enableNdvr) {
        this.enableNdvr = enableNdvr;
    }

    public String getEnableOfflineDownloads() {
        return enableOfflineDownloads;
    }

    public void setEnableOfflineDownloads(String enableOfflineDownloads) {
        this.enableOfflineDownloads = enableOfflineDownloads;
    }

    public String getEnableOtpResendBtnIn() {
        return enableOtpResendBtnIn;
    }

    public void setEnableOtpResendBtnIn(String enableOtpResendBtnIn) {
        this.enableOtpResendBtnIn = enableOtpResendBtnIn;
    }

    public String getEncryptAuthApi() {
        return encryptAuthApi;
    }

    public void setEncryptAuthApi(String encryptAuthApi) {
        this.encryptAuthApi = encryptAuthApi;
    }

    public String getEncryptPackageApi() {
        return encryptPackageApi;
    }

    public void setEncryptPackageApi(String encryptPackageApi) {
        this.encryptPackageApi = encryptPackageApi;
    }

    public String getEncryptStreamApi() {
        return encryptStreamApi;
    }

    public void setEncryptStreamApi(String encryptStreamApi) {
        this.encryptStreamApi = encryptStreamApi;
    }

    public String getExternalBrowserValidityTimeInSec() {
        return externalBrowserValidityTimeInSec;
    }

    public void setExternalBrowserValidityTimeInSec(String externalBrowserValidityTimeInSec) {
        this.externalBrowserValidityTimeInSec = externalBrowserValidityTimeInSec;
    }

    public String getExternalWebsiteUrl() {
        return externalWebsiteUrl;
    }

    public void setExternalWebsiteUrl(String externalWebsiteUrl) {
        this.externalWebsiteUrl = externalWebsiteUrl;
    }

    public String getFaqPageUrl() {
        return faqPageUrl;
    }

    public void setFaqPageUrl(String faqPageUrl) {
        this.faqPageUrl = faqPageUrl;
    }

    public String getFaqUrlAmazon() {
        return faqUrlAmazon;
    }

    public void setFaqUrlAmazon(String faqUrlAmazon) {
        this.faqUrlAmazon = faqUrlAmazon;
    }

    public String getFavouriteMenuTargetPath() {
        return favouriteMenuTargetPath;
    }

    public void setFavouriteMenuTargetPath(String favouriteMenuTargetPath) {
        this.favouriteMenuTargetPath = favouriteMenuTargetPath;
    }

    public String getFavouritesTargetPath() {
        return favouritesTargetPath;
    }

    public void setFavouritesTargetPath(String favouritesTargetPath) {
        this.favouritesTargetPath = favouritesTargetPath;
    }

    /**
     * Returns the encoded JSON text. The caller parses it, and a null result means the key was
     * absent.
     */
    public String getFeedbackRatingScreenJson() {
        return feedbackRatingScreenJson;
    }

    public void setFeedbackRatingScreenJson(String feedbackRatingScreenJson) {
        this.feedbackRatingScreenJson = feedbackRatingScreenJson;
    }

    public String getFilterLanguagesList() {
        return filterLanguagesList;
    }

    public void setFilterLanguagesList(String filterLanguagesList) {
        this.filterLanguagesList = filterLanguagesList;
    }

    public String getFiretvEmptyPlans() {
        return firetvEmptyPlans;
    }

    public void setFiretvEmptyPlans(String firetvEmptyPlans) {
        this.firetvEmptyPlans = firetvEmptyPlans;
    }

    public String getFlexiPlanRedirectionUrl() {
        return flexiPlanRedirectionUrl;
    }

    public void setFlexiPlanRedirectionUrl(String flexiPlanRedirectionUrl) {
        this.flexiPlanRedirectionUrl = flexiPlanRedirectionUrl;
    }

    public String getFlexiPlanUrl() {
        return flexiPlanUrl;
    }

    public void setFlexiPlanUrl(String flexiPlanUrl) {
        this.flexiPlanUrl = flexiPlanUrl;
    }

    public String getFlexiPlanWebSiteUrl() {
        return flexiPlanWebSiteUrl;
    }

    public void setFlexiPlanWebSiteUrl(String flexiPlanWebSiteUrl) {
        this.flexiPlanWebSiteUrl = flexiPlanWebSiteUrl;
    }

    public String getFlexiSigninUrl() {
        return flexiSigninUrl;
    }

    public void setFlexiSigninUrl(String flexiSigninUrl) {
        this.flexiSigninUrl = flexiSigninUrl;
    }

    public String getForgotPasswordHeadings() {
        return forgotPasswordHeadings;
    }

    public void setForgotPasswordHeadings(String forgotPasswordHeadings) {
        this.forgotPasswordHeadings = forgotPasswordHeadings;
    }

    public String getForgotPasswordViaWebportal() {
        return forgotPasswordViaWebportal;
    }

    public void setForgotPasswordViaWebportal(String forgotPasswordViaWebportal) {
        this.forgotPasswordViaWebportal = forgotPasswordViaWebportal;
    }

    public String getForwardRestrictionMessage() {
        return forwardRestrictionMessage;
    }

    public void setForwardRestrictionMessage(String forwardRestrictionMessage) {
        this.forwardRestrictionMessage = forwardRestrictionMessage;
    }

    public String getFreeTrialFeatureMessage() {
        return freeTrialFeatureMessage;
    }

    public void setFreeTrialFeatureMessage(String freeTrialFeatureMessage) {
        this.freeTrialFeatureMessage = freeTrialFeatureMessage;
    }

    public String getFreetrialPromotionText() {
        return freetrialPromotionText;
    }

    public void setFreetrialPromotionText(String freetrialPromotionText) {
        this.freetrialPromotionText = freetrialPromotionText;
    }

    public String getGoogleInAppConsumableSku() {
        return googleInAppConsumableSku;
    }

    public void setGoogleInAppConsumableSku(String googleInAppConsumableSku) {
        this.googleInAppConsumableSku = googleInAppConsumableSku;
    }

    public String getGoogleInAppNonConsumableSku() {
        return googleInAppNonConsumableSku;
    }

    public void setGoogleInAppNonConsumableSku(String googleInAppNonConsumableSku) {
        this.googleInAppNonConsumableSku = googleInAppNonConsumableSku;
    }

    public String getGoogleInAppSubscriptionSku() {
        return googleInAppSubscriptionSku;
    }

    public void setGoogleInAppSubscriptionSku(String googleInAppSubscriptionSku) {
        this.googleInAppSubscriptionSku = googleInAppSubscriptionSku;
    }

    public String getGoogleInAppUpdateConfig() {
        return googleInAppUpdateConfig;
    }

    public void setGoogleInAppUpdateConfig(String googleInAppUpdateConfig) {
        this.googleInAppUpdateConfig = googleInAppUpdateConfig;
    }

    public String getGrievanceRedressalUrl() {
        return grievanceRedressalUrl;
    }

    public void setGrievanceRedressalUrl(String grievanceRedressalUrl) {
        this.grievanceRedressalUrl = grievanceRedressalUrl;
    }

    public String getGuideDisplaySettings() {
        return guideDisplaySettings;
    }

    public void setGuideDisplaySettings(String guideDisplaySettings) {
        this.guideDisplaySettings = guideDisplaySettings;
    }

    public String getGuideLoadErrorMessage() {
        return guideLoadErrorMessage;
    }

    public void setGuideLoadErrorMessage(String guideLoadErrorMessage) {
        this.guideLoadErrorMessage = guideLoadErrorMessage;
    }

    public String getGuideReloadTimeWhenPowerOff() {
        return guideReloadTimeWhenPowerOff;
    }

    public void setGuideReloadTimeWhenPowerOff(String guideReloadTimeWhenPowerOff) {
        this.guideReloadTimeWhenPowerOff = guideReloadTimeWhenPowerOff;
    }

    /**
     * Returns JSON text still unparsed. Parsing it is the caller's job.
     */
    public String getHelpJsonString() {
        return helpJsonString;
    }

    public void setHelpJsonString(String helpJsonString) {
        this.helpJsonString = helpJsonString;
    }

    public String getHelpPageUrl() {
        return helpPageUrl;
    }

    public void setHelpPageUrl(String helpPageUrl) {
        this.helpPageUrl = helpPageUrl;
    }

    public String getHideChannelRecommendationText() {
        return hideChannelRecommendationText;
    }

    public void setHideChannelRecommendationText(String hideChannelRecommendationText) {
        this.hideChannelRecommendationText = hideChannelRecommendationText;
    }

    public String getHideEpgRecommendationText() {
        return hideEpgRecommendationText;
    }

    public void setHideEpgRecommendationText(String hideEpgRecommendationText) {
        this.hideEpgRecommendationText = hideEpgRecommendationText;
    }

    public String getHideMainMenu() {
        return hideMainMenu;
    }

    public void setHideMainMenu(String hideMainMenu) {
        this.hideMainMenu = hideMainMenu;
    }

    public String getHideMovieRecommendationText() {
        return hideMovieRecommendationText;
    }

    public void setHideMovieRecommendationText(String hideMovieRecommendationText) {
        this.hideMovieRecommendationText = hideMovieRecommendationText;
    }

    public String getHideWebseriesRecommendationText() {
        return hideWebseriesRecommendationText;
    }

    public void setHideWebseriesRecommendationText(String hideWebseriesRecommendationText) {
        this.hideWebseriesRecommendationText = hideWebseriesRecommendationText;
    }

    public String getHmnImagePath() {
        return hmnImagePath;
    }

    public void setHmnImagePath(String hmnImagePath) {
        this.hmnImagePath = hmnImagePath;
    }

    public String getHmnNetworkPath() {
        return hmnNetworkPath;
    }

    public void setHmnNetworkPath(String hmnNetworkPath) {
        this.hmnNetworkPath = hmnNetworkPath;
    }

    public String getHomePageTestUrl() {
        return homePageTestUrl;
    }

    public void setHomePageTestUrl(String homePageTestUrl) {
        this.homePageTestUrl = homePageTestUrl;
    }

    public String getHomePageTopButton() {
        return homePageTopButton;
    }

    public void setHomePageTopButton(String homePageTopButton) {
        this.homePageTopButton = homePageTopButton;
    }

    public String getHomeTestButtonText() {
        return homeTestButtonText;
    }

    public void setHomeTestButtonText(String homeTestButtonText) {
        this.homeTestButtonText = homeTestButtonText;
    }

    public String getIdleDurationLive() {
        return idleDurationLive;
    }

    public void setIdleDurationLive(String idleDurationLive) {
        this.idleDurationLive = idleDurationLive;
    }

    public String getIdleDurationLiveButtonText() {
        return idleDurationLiveButtonText;
    }

    public void setIdleDurationLiveButtonText(String idleDurationLiveButtonText) {
        this.idleDurationLiveButtonText = idleDurationLiveButtonText;
    }

    public String getIdleDurationLiveExceededMessage() {
        return idleDurationLiveExceededMessage;
    }

    public void setIdleDurationLiveExceededMessage(String idleDurationLiveExceededMessage) {
        this.idleDurationLiveExceededMessage = idleDurationLiveExceededMessage;
    }

    public String getImageUrlForPaymentInstructions() {
        return imageUrlForPaymentInstructions;
    }

    public void setImageUrlForPaymentInstructions(String imageUrlForPaymentInstructions) {
        this.imageUrlForPaymentInstructions = imageUrlForPaymentInstructions;
    }

    public String getImageversion() {
        return imageversion;
    }

    public void setImageversion(String imageversion) {
        this.imageversion = imageversion;
    }

    public String getInstructionsForPayment() {
        return instructionsForPayment;
    }

    public void setInstructionsForPayment(String instructionsForPayment) {
        this.instructionsForPayment = instructionsForPayment;
    }

    /**
     * Reads the same field as getIntestitialAdsTag. Both return whatever was last written through
     * either setter or by Gson.
     */
    public String getInterstitialAdsTag() {
        return interstitialAdsTag;
    }

    /**
     * Writes the field that getIntestitialAdsTag also reads.
     */
    public void setInterstitialAdsTag(String interstitialAdsTag) {
        this.interstitialAdsTag = interstitialAdsTag;
    }

    public String getInterstitialStaticPopup() {
        return interstitialStaticPopup;
    }

    public void setInterstitialStaticPopup(String interstitialStaticPopup) {
        this.interstitialStaticPopup = interstitialStaticPopup;
    }

    /**
     * Second getter over interstitialAdsTag. For example, after setInterstitialAdsTag("x") this
     * method also returns "x".
     */
    public String getIntestitialAdsTag() {
        return interstitialAdsTag;
    }

    /**
     * Second setter over interstitialAdsTag. A call here replaces the value that
     * getInterstitialAdsTag returns, and Gson still reads and writes the field under the key
     * "interstitialAdsTag".
     */
    public void setIntestitialAdsTag(String interstitialAdsTag) {
        this.interstitialAdsTag = interstitialAdsTag;
    }

    public String getIntroVideoUrl() {
        return introVideoUrl;
    }

    public void setIntroVideoUrl(String introVideoUrl) {
        this.introVideoUrl = introVideoUrl;
    }

    public String getIntroVideoVersion() {
        return introVideoVersion;
    }

    public void setIntroVideoVersion(String introVideoVersion) {
        this.introVideoVersion = introVideoVersion;
    }

    public String getIntroimageurl() {
        return introimageurl;
    }

    public void setIntroimageurl(String introimageurl) {
        this.introimageurl = introimageurl;
    }

    public String getIsCallSupported() {
        return isCallSupported;
    }

    public void setIsCallSupported(String isCallSupported) {
        this.isCallSupported = isCallSupported;
    }

    public String getIsFacebookLoginSupported() {
        return isFacebookLoginSupported;
    }

    public void setIsFacebookLoginSupported(String isFacebookLoginSupported) {
        this.isFacebookLoginSupported = isFacebookLoginSupported;
    }

    public String getIsOTPAutoDetect() {
        return isOTPAutoDetect;
    }

    public void setIsOTPAutoDetect(String isOTPAutoDetect) {
        this.isOTPAutoDetect = isOTPAutoDetect;
    }

    public String getIsOTPSupported() {
        return isOTPSupported;
    }

    public void setIsOTPSupported(String isOTPSupported) {
        this.isOTPSupported = isOTPSupported;
    }

    public String getIsOtpSkippable() {
        return isOtpSkippable;
    }

    public void setIsOtpSkippable(String isOtpSkippable) {
        this.isOtpSkippable = isOtpSkippable;
    }

    public String getIsPictureInPictureEnabled() {
        return isPictureInPictureEnabled;
    }

    public void setIsPictureInPictureEnabled(String isPictureInPictureEnabled) {
        this.isPictureInPictureEnabled = isPictureInPictureEnabled;
    }

    public String getIsSkipIntroEnabled() {
        return isSkipIntroEnabled;
    }

    public void setIsSkipIntroEnabled(String isSkipIntroEnabled) {
        this.isSkipIntroEnabled = isSkipIntroEnabled;
    }

    public String getIsSocialMediaSharingSupported() {
        return isSocialMediaSharingSupported;
    }

    public void setIsSocialMediaSharingSupported(String isSocialMediaSharingSupported) {
        this.isSocialMediaSharingSupported = isSocialMediaSharingSupported;
    }

    public String getIsTopMenuAndroidtv() {
        return isTopMenuAndroidtv;
    }

    public void setIsTopMenuAndroidtv(String isTopMenuAndroidtv) {
        this.isTopMenuAndroidtv = isTopMenuAndroidtv;
    }

    public String getIsTopMenuTv() {
        return isTopMenuTv;
    }

    public void setIsTopMenuTv(String isTopMenuTv) {
        this.isTopMenuTv = isTopMenuTv;
    }

    public String getJioStoreAppLink() {
        return jioStoreAppLink;
    }

    public void setJioStoreAppLink(String jioStoreAppLink) {
        this.jioStoreAppLink = jioStoreAppLink;
    }

    public String getJusPayOrderStatusUrl() {
        return jusPayOrderStatusUrl;
    }

    public void setJusPayOrderStatusUrl(String jusPayOrderStatusUrl) {
        this.jusPayOrderStatusUrl = jusPayOrderStatusUrl;
    }

    public String getKlikkVideoAnalyticsUrl() {
        return klikkVideoAnalyticsUrl;
    }

    public void setKlikkVideoAnalyticsUrl(String klikkVideoAnalyticsUrl) {
        this.klikkVideoAnalyticsUrl = klikkVideoAnalyticsUrl;
    }

    public String getLandingPageImageMobileUrl() {
        return landingPageImageMobileUrl;
    }

    public void setLandingPageImageMobileUrl(String landingPageImageMobileUrl) {
        this.landingPageImageMobileUrl = landingPageImageMobileUrl;
    }

    public String getLandingPageImageUrl() {
        return landingPageImageUrl;
    }

    public void setLandingPageImageUrl(String landingPageImageUrl) {
        this.landingPageImageUrl = landingPageImageUrl;
    }

    public String getLiveChannelScrollInfo() {
        return liveChannelScrollInfo;
    }

    public void setLiveChannelScrollInfo(String liveChannelScrollInfo) {
        this.liveChannelScrollInfo = liveChannelScrollInfo;
    }

    public String getLiveNowDelayTimeInSecs() {
        return liveNowDelayTimeInSecs;
    }

    public void setLiveNowDelayTimeInSecs(String liveNowDelayTimeInSecs) {
        this.liveNowDelayTimeInSecs = liveNowDelayTimeInSecs;
    }

    public String getLiveNowRandomNumberMaxInSecs() {
        return liveNowRandomNumberMaxInSecs;
    }

    public void setLiveNowRandomNumberMaxInSecs(String liveNowRandomNumberMaxInSecs) {
        this.liveNowRandomNumberMaxInSecs = liveNowRandomNumberMaxInSecs;
    }

    public String getLiveProgressBarRefreshInSecs() {
        return liveProgressBarRefreshInSecs;
    }

    public void setLiveProgressBarRefreshInSecs(String liveProgressBarRefreshInSecs) {
        this.liveProgressBarRefreshInSecs = liveProgressBarRefreshInSecs;
    }

    public String getLiveSdkEnabled() {
        return liveSdkEnabled;
    }

    public void setLiveSdkEnabled(String liveSdkEnabled) {
        this.liveSdkEnabled = liveSdkEnabled;
    }

    public String getLivetvChannelsMaxLimit() {
        return livetvChannelsMaxLimit;
    }

    public void setLivetvChannelsMaxLimit(String livetvChannelsMaxLimit) {
        this.livetvChannelsMaxLimit = livetvChannelsMaxLimit;
    }

    public String getLmsApiUrl() {
        return lmsApiUrl;
    }

    public void setLmsApiUrl(String lmsApiUrl) {
        this.lmsApiUrl = lmsApiUrl;
    }

    public String getLmsEntryUrl() {
        return lmsEntryUrl;
    }

    public void setLmsEntryUrl(String lmsEntryUrl) {
        this.lmsEntryUrl = lmsEntryUrl;
    }

    public String getLmsUserNotAvailable() {
        return lmsUserNotAvailable;
    }

    public void setLmsUserNotAvailable(String lmsUserNotAvailable) {
        this.lmsUserNotAvailable = lmsUserNotAvailable;
    }

    public String getLocalAdStream() {
        return localAdStream;
    }

    public void setLocalAdStream(String localAdStream) {
        this.localAdStream = localAdStream;
    }

    /**
     * Returns raw text, which the caller must parse.
     */
    public String getLocalNowPollingInterval() {
        return localNowPollingInterval;
    }

    public void setLocalNowPollingInterval(String localNowPollingInterval) {
        this.localNowPollingInterval = localNowPollingInterval;
    }

    public String getLocalNowPollingUrl() {
        return localNowPollingUrl;
    }

    public void setLocalNowPollingUrl(String localNowPollingUrl) {
        this.localNowPollingUrl = localNowPollingUrl;
    }

    public String getManageProfilesMessageTv() {
        return manageProfilesMessageTv;
    }

    public void setManageProfilesMessageTv(String manageProfilesMessageTv) {
        this.manageProfilesMessageTv = manageProfilesMessageTv;
    }

    /**
     * Returns text, not an int. For example, "5" comes back as "5".
     */
    public String getMaxBannersInPage() {
        return maxBannersInPage;
    }

    public void setMaxBannersInPage(String maxBannersInPage) {
        this.maxBannersInPage = maxBannersInPage;
    }

    public String getMaxBitRate() {
        return maxBitRate;
    }

    public void setMaxBitRate(String maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public String getMaxDvrDisplayText() {
        return maxDvrDisplayText;
    }

    public void setMaxDvrDisplayText(String maxDvrDisplayText) {
        this.maxDvrDisplayText = maxDvrDisplayText;
    }

    /**
     * Returns the value from the "maxOTPLength" key, which differs from the value returned by
     * getOtpMaxLength.
     */
    public String getMaxOTPLength() {
        return maxOTPLength;
    }

    public void setMaxOTPLength(String maxOTPLength) {
        this.maxOTPLength = maxOTPLength;
    }

    /**
     * Converts the stored text to a long on every call instead of caching it, so a later
     * setMaxdvrtime is seen at once. Worked cases: "3600" gives 3600; null gives -1; "" gives -1;
     * " 3600" gives -1 because parseLong does not trim; "3600.5" gives -1; "+3600" gives 3600. A
     * text such as "9223372036854775808" is past Long.MAX_VALUE, so it gives -1.
     */
    public long getMaxdvrtime() {
        // -1 is returned when parsing is skipped or fails. A stored "-1" therefore yields the same
        // result as a missing key.
        long value = -1L;
        try {
            // When the field is null, parsing is skipped and the -1 above stands.
            if (maxdvrtime != null) {
                // Any NumberFormatException from this call is caught by the empty handler below,
                // leaving value at -1.
                value = Long.parseLong(maxdvrtime);
            }
        } catch (Exception e) {

        }
        // Reached on every path. It returns either the parsed number or -1.
        return value;
    }

    /**
     * Stores text while the getter returns a long. setMaxdvrtime("abc") is accepted, and
     * getMaxdvrtime then returns -1.
     */
    public void setMaxdvrtime(String maxdvrtime) {
        this.maxdvrtime = maxdvrtime;
    }

    public String getMinDurationToShowUpnext() {
        return minDurationToShowUpnext;
    }

    public void setMinDurationToShowUpnext(String minDurationToShowUpnext) {
        this.minDurationToShowUpnext = minDurationToShowUpnext;
    }

    public String getMobileMinMaxLimit() {
        return mobileMinMaxLimit;
    }

    public void setMobileMinMaxLimit(String mobileMinMaxLimit) {
        this.mobileMinMaxLimit = mobileMinMaxLimit;
    }

    public String getMovieDetailsRecommendationText() {
        return movieDetailsRecommendationText;
    }

    public void setMovieDetailsRecommendationText(String movieDetailsRecommendationText) {
        this.movieDetailsRecommendationText = movieDetailsRecommendationText;
    }

    public String getMoviePlayerRecommendationText() {
        return moviePlayerRecommendationText;
    }

    public void setMoviePlayerRecommendationText(String moviePlayerRecommendationText) {
        this.moviePlayerRecommendationText = moviePlayerRecommendationText;
    }

    public String getMoviesMaxLimit() {
        return moviesMaxLimit;
    }

    public void setMoviesMaxLimit(String moviesMaxLimit) {
        this.moviesMaxLimit = moviesMaxLimit;
    }

    /**
     * Returns encoded JSON text. A null result means the key was absent.
     */
    public String getMultiLanguageJson() {
        return multiLanguageJson;
    }

    public void setMultiLanguageJson(String multiLanguageJson) {
        this.multiLanguageJson = multiLanguageJson;
    }

    public String getMyPurchasesTargetPathMobiles() {
        return myPurchasesTargetPathMobiles;
    }

    public void setMyPurchasesTargetPathMobiles(String myPurchasesTargetPathMobiles) {
        this.myPurchasesTargetPathMobiles = myPurchasesTargetPathMobiles;
    }

    public String getMyPurchasesTargetPathTv() {
        return myPurchasesTargetPathTv;
    }

    public void setMyPurchasesTargetPathTv(String myPurchasesTargetPathTv) {
        this.myPurchasesTargetPathTv = myPurchasesTargetPathTv;
    }

    public String getNetworkSwitchPopupMsg() {
        return networkSwitchPopupMsg;
    }

    public void setNetworkSwitchPopupMsg(String networkSwitchPopupMsg) {
        this.networkSwitchPopupMsg = networkSwitchPopupMsg;
    }

    /**
     * Parses the stored text as an int on each call. "75" gives 75, and "150" gives 150 because no
     * range is enforced. "75%" and "7.5" both give -1. "3000000000" overflows an int and gives -1.
     */
    public int getNextVideoDisplayPercentage() {
        // The fallback result for null or unparseable text. It cannot be told apart from a stored
        // "-1".
        int value = -1;
        try {
            // A null field skips parsing and leaves -1.
            if (nextVideoDisplayPercentage != null) {
                // Integer.parseInt rejects surrounding spaces and decimals. The resulting
                // exception is swallowed below and -1 is returned.
                value = Integer.parseInt(nextVideoDisplayPercentage);
            }
        } catch (Exception e) {

        }
        // Returns the parsed int or the -1 fallback.
        return value;
    }

    /**
     * Stores raw text. Its validity is only tested when getNextVideoDisplayPercentage runs.
     */
    public void setNextVideoDisplayPercentage(String nextVideoDisplayPercentage) {
        this.nextVideoDisplayPercentage = nextVideoDisplayPercentage;
    }

    /**
     * Same conversion as getNextVideoDisplayPercentage but for the seconds field. "10" gives 10,
     * "-5" gives -5 because negatives parse, and "ten" gives -1.
     */
    public int getNextVideoDisplaySeconds() {
        // The fallback for null or unparseable text. A stored "-1" returns the same value.
        int value = -1;
        try {
            // Null skips parsing and keeps -1.
            if (nextVideoDisplaySeconds != null) {
                // A NumberFormatException here is swallowed by the handler below, leaving -1.
                value = Integer.parseInt(nextVideoDisplaySeconds);
            }
        } catch (Exception e) {

        }
        // Returns the parsed int or -1.
        return value;
    }

    /**
     * Accepts any text. Parsing happens later, in getNextVideoDisplaySeconds, on each call.
     */
    public void setNextVideoDisplaySeconds(String nextVideoDisplaySeconds) {
        this.nextVideoDisplaySeconds = nextVideoDisplaySeconds;
    }

    public String getNextVideoDisplayType() {
        return nextVideoDisplayType;
    }

    public void setNextVideoDisplayType(String nextVideoDisplayType) {
        this.nextVideoDisplayType = nextVideoDisplayType;
    }

    public String getNoPlanButtonText() {
        return noPlanButtonText;
    }

    public void setNoPlanButtonText(String noPlanButtonText) {
        this.noPlanButtonText = noPlanButtonText;
    }

    public String getNoPlanMessageDescription() {
        return noPlanMessageDescription;
    }

    public void setNoPlanMessageDescription(String noPlanMessageDescription) {
        this.noPlanMessageDescription = noPlanMessageDescription;
    }

    public String getNoPlanMessageText() {
        return noPlanMessageText;
    }

    public void setNoPlanMessageText(String noPlanMessageText) {
        this.noPlanMessageText = noPlanMessageText;
    }

    public String getNoRecordedData() {
        return noRecordedData;
    }

    public void setNoRecordedData(String noRecordedData) {
        this.noRecordedData = noRecordedData;
    }

    public String getOfflineContentExpiryTagInHours() {
        return offlineContentExpiryTagInHours;
    }

    public void setOfflineContentExpiryTagInHours(String offlineContentExpiryTagInHours) {
        this.offlineContentExpiryTagInHours = offlineContentExpiryTagInHours;
    }

    public String getOfflineDownloadExpiryDays() {
        return offlineDownloadExpiryDays;
    }

    public void setOfflineDownloadExpiryDays(String offlineDownloadExpiryDays) {
        this.offlineDownloadExpiryDays = offlineDownloadExpiryDays;
    }

    public String getOfflineDownloadsLimit() {
        return offlineDownloadsLimit;
    }

    public void setOfflineDownloadsLimit(String offlineDownloadsLimit) {
        this.offlineDownloadsLimit = offlineDownloadsLimit;
    }

    public String getOrangeSmsCode() {
        return orangeSmsCode;
    }

    public void setOrangeSmsCode(String orangeSmsCode) {
        this.orangeSmsCode = orangeSmsCode;
    }

    public String getOrangeSmsText() {
        return orangeSmsText;
    }

    public void setOrangeSmsText(String orangeSmsText) {
        this.orangeSmsText = orangeSmsText;
    }

    /**
     * Reads the "otpMaxLength" key, which is separate from "maxOTPLength" behind getMaxOTPLength.
     */
    public String getOtpMaxLength() {
        return otpMaxLength;
    }

    public void setOtpMaxLength(String otpMaxLength) {
        this.otpMaxLength = otpMaxLength;
    }

    /**
     * Returns text. No check against getOtpMaxLength is made.
     */
    public String getOtpMinLength() {
        return otpMinLength;
    }

    public void setOtpMinLength(String otpMinLength) {
        this.otpMinLength = otpMinLength;
    }

    public String getOtpSource() {
        return otpSource;
    }

    public void setOtpSource(String otpSource) {
        this.otpSource = otpSource;
    }

    public String getPackageFreeTrailDescription() {
        return packageFreeTrailDescription;
    }

    public void setPackageFreeTrailDescription(String packageFreeTrailDescription) {
        this.packageFreeTrailDescription = packageFreeTrailDescription;
    }

    public String getPackageOtpMandatory() {
        return packageOtpMandatory;
    }

    public void setPackageOtpMandatory(String packageOtpMandatory) {
        this.packageOtpMandatory = packageOtpMandatory;
    }

    public String getPackageProceedToSignup() {
        return packageProceedToSignup;
    }

    public void setPackageProceedToSignup(String packageProceedToSignup) {
        this.packageProceedToSignup = packageProceedToSignup;
    }

    public String getPackagePromotionMessage() {
        return packagePromotionMessage;
    }

    public void setPackagePromotionMessage(String packagePromotionMessage) {
        this.packagePromotionMessage = packagePromotionMessage;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getPackagesMaxLimit() {
        return packagesMaxLimit;
    }

    public void setPackagesMaxLimit(String packagesMaxLimit) {
        this.packagesMaxLimit = packagesMaxLimit;
    }

    public String getPageRowCount() {
        return pageRowCount;
    }

    public void setPageRowCount(String pageRowCount) {
        this.pageRowCount = pageRowCount;
    }

    public String getParentalControlMessageTv() {
        return parentalControlMessageTv;
    }

    public void setParentalControlMessageTv(String parentalControlMessageTv) {
        this.parentalControlMessageTv = parentalControlMessageTv;
    }

    /**
     * Returns text. The caller parses it and handles null.
     */
    public String getParentalControlPinLength() {
        return parentalControlPinLength;
    }

    public void setParentalControlPinLength(String parentalControlPinLength) {
        this.parentalControlPinLength = parentalControlPinLength;
    }

    public String getParentalControlPopupMessage() {
        return parentalControlPopupMessage;
    }

    public void setParentalControlPopupMessage(String parentalControlPopupMessage) {
        this.parentalControlPopupMessage = parentalControlPopupMessage;
    }

    /**
     * Returns encoded JSON text for the caller to parse.
     */
    public String getPasscodeJson() {
        return passcodeJson;
    }

    public void setPasscodeJson(String passcodeJson) {
        this.passcodeJson = passcodeJson;
    }

    public String getPasscodeUrl() {
        return passcodeUrl;
    }

    public void setPasscodeUrl(String passcodeUrl) {
        this.passcodeUrl = passcodeUrl;
    }

    public String getPasswordPageTitle() {
        return passwordPageTitle;
    }

    public void setPasswordPageTitle(String passwordPageTitle) {
        this.passwordPageTitle = passwordPageTitle;
    }

    /**
     * Returns the pattern text uncompiled. Pattern.compile on a null result throws
     * NullPointerException, and on malformed text it throws PatternSyntaxException.
     */
    public String getPasswordRegEx() {
        return passwordRegEx;
    }

    public void setPasswordRegEx(String passwordRegEx) {
        this.passwordRegEx = passwordRegEx;
    }

    public String getPayPerViewMoviesMaxLimit() {
        return payPerViewMoviesMaxLimit;
    }

    public void setPayPerViewMoviesMaxLimit(String payPerViewMoviesMaxLimit) {
        this.payPerViewMoviesMaxLimit = payPerViewMoviesMaxLimit;
    }

    public String getPaymentTimeout() {
        return paymentTimeout;
    }

    public void setPaymentTimeout(String paymentTimeout) {
        this.paymentTimeout = paymentTimeout;
    }

    public String getPaymentmessages() {
        return paymentmessages;
    }

    public void setPaymentmessages(String paymentmessages) {
        this.paymentmessages = paymentmessages;
    }

    public String getPaymentsimageurl() {
        return paymentsimageurl;
    }

    public void setPaymentsimageurl(String paymentsimageurl) {
        this.paymentsimageurl = paymentsimageurl;
    }

    public String getPaymentsimageversion() {
        return paymentsimageversion;
    }

    public void setPaymentsimageversion(String paymentsimageversion) {
        this.paymentsimageversion = paymentsimageversion;
    }

    public String getPendingInAppReTryFailureMessage1() {
        return pendingInAppReTryFailureMessage1;
    }

    public void setPendingInAppReTryFailureMessage1(String pendingInAppReTryFailureMessage1) {
        this.pendingInAppReTryFailureMessage1 = pendingInAppReTryFailureMessage1;
    }

    public String getPendingInAppReTryFailureMessage2() {
        return pendingInAppReTryFailureMessage2;
    }

    public void setPendingInAppReTryFailureMessage2(String pendingInAppReTryFailureMessage2) {
        this.pendingInAppReTryFailureMessage2 = pendingInAppReTryFailureMessage2;
    }

    public String getPendingInAppReTrySuccessfulMessage() {
        return pendingInAppReTrySuccessfulMessage;
    }

    public void setPendingInAppReTrySuccessfulMessage(String pendingInAppReTrySuccessfulMessage) {
        this.pendingInAppReTrySuccessfulMessage = pendingInAppReTrySuccessfulMessage;
    }

    public String getPlayLastChannelOnLaunch() {
        return playLastChannelOnLaunch;
    }

    public void setPlayLastChannelOnLaunch(String playLastChannelOnLaunch) {
        this.playLastChannelOnLaunch = playLastChannelOnLaunch;
    }

    public String getPlayLastChannelOnLaunchDevices() {
        return playLastChannelOnLaunchDevices;
    }

    public void setPlayLastChannelOnLaunchDevices(String playLastChannelOnLaunchDevices) {
        this.playLastChannelOnLaunchDevices = playLastChannelOnLaunchDevices;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getPnData() {
        return pnData;
    }

    public void setPnData(String pnData) {
        this.pnData = pnData;
    }

    /**
     * Returns raw text. For example, a JSON number 30000 comes back as "30000".
     */
    public String getPollIntervalInMillis() {
        return pollIntervalInMillis;
    }

    public void setPollIntervalInMillis(String pollIntervalInMillis) {
        this.pollIntervalInMillis = pollIntervalInMillis;
    }

    public String getPopularSectionCodes() {
        return popularSectionCodes;
    }

    public void setPopularSectionCodes(String popularSectionCodes) {
        this.popularSectionCodes = popularSectionCodes;
    }

    public String getPreviewEndMsg() {
        return previewEndMsg;
    }

    public void setPreviewEndMsg(String previewEndMsg) {
        this.previewEndMsg = previewEndMsg;
    }

    public String getPricePointDisclaimer() {
        return pricePointDisclaimer;
    }

    public void setPricePointDisclaimer(String pricePointDisclaimer) {
        this.pricePointDisclaimer = pricePointDisclaimer;
    }

    public String getPrimaryTimeZone() {
        return primaryTimeZone;
    }

    public void setPrimaryTimeZone(String primaryTimeZone) {
        this.primaryTimeZone = primaryTimeZone;
    }

    public String getPrimaryTimeZoneOffset() {
        return primaryTimeZoneOffset;
    }

    public void setPrimaryTimeZoneOffset(String primaryTimeZoneOffset) {
        this.primaryTimeZoneOffset = primaryTimeZoneOffset;
    }

    public String getPrivacyPolicyPageUrl() {
        return privacyPolicyPageUrl;
    }

    public void setPrivacyPolicyPageUrl(String privacyPolicyPageUrl) {
        this.privacyPolicyPageUrl = privacyPolicyPageUrl;
    }

    /**
     * Accessor names keep the underscores of the field and of the key "rating_screen_json".
     */
    public String getRating_screen_json() {
        return rating_screen_json;
    }

    public void setRating_screen_json(String rating_screen_json) {
        this.rating_screen_json = rating_screen_json;
    }

    public String getRecordFormUpgradeControl() {
        return recordFormUpgradeControl;
    }

    public void setRecordFormUpgradeControl(String recordFormUpgradeControl) {
        this.recordFormUpgradeControl = recordFormUpgradeControl;
    }

    public String getRecordStatusRecorded() {
        return recordStatusRecorded;
    }

    public void setRecordStatusRecorded(String recordStatusRecorded) {
        this.recordStatusRecorded = recordStatusRecorded;
    }

    public String getRecordStatusRecording() {
        return recordStatusRecording;
    }

    public void setRecordStatusRecording(String recordStatusRecording) {
        this.recordStatusRecording = recordStatusRecording;
    }

    public String getRecordStatusScheduled() {
        return recordStatusScheduled;
    }

    public void setRecordStatusScheduled(String recordStatusScheduled) {
        this.recordStatusScheduled = recordStatusScheduled;
    }

    public String getRedeemVoucher() {
        return redeemVoucher;
    }

    public void setRedeemVoucher(String redeemVoucher) {
        this.redeemVoucher = redeemVoucher;
    }

    public String getRedeemVoucherLink() {
        return redeemVoucherLink;
    }

    public void setRedeemVoucherLink(String redeemVoucherLink) {
        this.redeemVoucherLink = redeemVoucherLink;
    }

    public String getResendOtpLimit() {
        return resendOtpLimit;
    }

    public void setResendOtpLimit(String resendOtpLimit) {
        this.resendOtpLimit = resendOtpLimit;
    }

    public String getRewindRestrictionMessage() {
        return rewindRestrictionMessage;
    }

    public void setRewindRestrictionMessage(String rewindRestrictionMessage) {
        this.rewindRestrictionMessage = rewindRestrictionMessage;
    }

    public String getRokuGuideChannelImagePath() {
        return rokuGuideChannelImagePath;
    }

    public void setRokuGuideChannelImagePath(String rokuGuideChannelImagePath) {
        this.rokuGuideChannelImagePath = rokuGuideChannelImagePath;
    }

    public String getRokuHmnNetworkIds() {
        return rokuHmnNetworkIds;
    }

    public void setRokuHmnNetworkIds(String rokuHmnNetworkIds) {
        this.rokuHmnNetworkIds = rokuHmnNetworkIds;
    }

    public String getRokuPaymentCancelInfoMessage() {
        return rokuPaymentCancelInfoMessage;
    }

    public void setRokuPaymentCancelInfoMessage(String rokuPaymentCancelInfoMessage) {
        this.rokuPaymentCancelInfoMessage = rokuPaymentCancelInfoMessage;
    }

    public String getRokuPaymentUnsubscribeMessage() {
        return rokuPaymentUnsubscribeMessage;
    }

    public void setRokuPaymentUnsubscribeMessage(String rokuPaymentUnsubscribeMessage) {
        this.rokuPaymentUnsubscribeMessage = rokuPaymentUnsubscribeMessage;
    }

    public String getRokuPaymentUpgradeMessage() {
        return rokuPaymentUpgradeMessage;
    }

    public void setRokuPaymentUpgradeMessage(String rokuPaymentUpgradeMessage) {
        this.rokuPaymentUpgradeMessage = rokuPaymentUpgradeMessage;
    }

    /**
     * Returns the stored value whatever checkoutIsLive holds. This class makes no choice between
     * the live and test values.
     */
    public String getRpayLiveId() {
        return rpayLiveId;
    }

    public void setRpayLiveId(String rpayLiveId) {
        this.rpayLiveId = rpayLiveId;
    }

    /**
     * Returns the test value independently of getRpayLiveId.
     */
    public String getRpayTestId() {
        return rpayTestId;
    }

    public void setRpayTestId(String rpayTestId) {
        this.rpayTestId = rpayTestId;
    }

    public String getSabotMenus() {
        return sabotMenus;
    }

    public void setSabotMenus(String sabotMenus) {
        this.sabotMenus = sabotMenus;
    }

    public String getSalesTaxText() {
        return salesTaxText;
    }

    public void setSalesTaxText(String salesTaxText) {
        this.salesTaxText = salesTaxText;
    }

    public String getSavedCardsImagePath() {
        return savedCardsImagePath;
    }

    public void setSavedCardsImagePath(String savedCardsImagePath) {
        this.savedCardsImagePath = savedCardsImagePath;
    }

    public String getSearchReplaceString() {
        return searchReplaceString;
    }

    public void setSearchReplaceString(String searchReplaceString) {
        this.searchReplaceString = searchReplaceString;
    }

    public String getSearchStaticMenus() {
        return searchStaticMenus;
    }

    public void setSearchStaticMenus(String searchStaticMenus) {
        this.searchStaticMenus = searchStaticMenus;
    }

    public String getSectionsToBeRefreshed() {
        return sectionsToBeRefreshed;
    }

    public void setSectionsToBeRefreshed(String sectionsToBeRefreshed) {
        this.sectionsToBeRefreshed = sectionsToBeRefreshed;
    }

    public String getSettingMenuOptionTv() {
        return settingMenuOptionTv;
    }

    public void setSettingMenuOptionTv(String settingMenuOptionTv) {
        this.settingMenuOptionTv = settingMenuOptionTv;
    }

    public String getShofolioButtonsInfo() {
        return shofolioButtonsInfo;
    }

    public void setShofolioButtonsInfo(String shofolioButtonsInfo) {
        this.shofolioButtonsInfo = shofolioButtonsInfo;
    }

    public String getShowAvailablecontent() {
        return showAvailablecontent;
    }

    public void setShowAvailablecontent(String showAvailablecontent) {
        this.showAvailablecontent = showAvailablecontent;
    }

    public String getShowBannerPartnerIcon() {
        return showBannerPartnerIcon;
    }

    public void setShowBannerPartnerIcon(String showBannerPartnerIcon) {
        this.showBannerPartnerIcon = showBannerPartnerIcon;
    }

    public String getShowBannerTitle() {
        return showBannerTitle;
    }

    public void setShowBannerTitle(String showBannerTitle) {
        this.showBannerTitle = showBannerTitle;
    }

    public String getShowBanners() {
        return showBanners;
    }

    public void setShowBanners(String showBanners) {
        this.showBanners = showBanners;
    }

    public String getShowCancelPackage() {
        return showCancelPackage;
    }

    public void setShowCancelPackage(String showCancelPackage) {
        this.showCancelPackage = showCancelPackage;
    }

    public String getShowChannelRecommendationText() {
        return showChannelRecommendationText;
    }

    public void setShowChannelRecommendationText(String showChannelRecommendationText) {
        this.showChannelRecommendationText = showChannelRecommendationText;
    }

    public String getShowCrashcoursePacks() {
        return showCrashcoursePacks;
    }

    public void setShowCrashcoursePacks(String showCrashcoursePacks) {
        this.showCrashcoursePacks = showCrashcoursePacks;
    }

    public String getShowCtAppInbox() {
        return showCtAppInbox;
    }

    public void setShowCtAppInbox(String showCtAppInbox) {
        this.showCtAppInbox = showCtAppInbox;
    }

    public String getShowDealCityAndroid() {
        return showDealCityAndroid;
    }

    public void setShowDealCityAndroid(String showDealCityAndroid) {
        this.showDealCityAndroid = showDealCityAndroid;
    }

    public String getShowEpgRecommendationText() {
        return showEpgRecommendationText;
    }

    public void setShowEpgRecommendationText(String showEpgRecommendationText) {
        this.showEpgRecommendationText = showEpgRecommendationText;
    }

    public String getShowFaqPageAmazon() {
        return showFaqPageAmazon;
    }

    public void setShowFaqPageAmazon(String showFaqPageAmazon) {
        this.showFaqPageAmazon = showFaqPageAmazon;
    }

    public String getShowGuideDayshiftShortcuts() {
        return showGuideDayshiftShortcuts;
    }

    public void setShowGuideDayshiftShortcuts(String showGuideDayshiftShortcuts) {
        this.showGuideDayshiftShortcuts = showGuideDayshiftShortcuts;
    }

    public String getShowMovieRecommendationText() {
        return showMovieRecommendationText;
    }

    public void setShowMovieRecommendationText(String showMovieRecommendationText) {
        this.showMovieRecommendationText = showMovieRecommendationText;
    }

    public String getShowOrderSummaryChkBox() {
        return showOrderSummaryChkBox;
    }

    public void setShowOrderSummaryChkBox(String showOrderSummaryChkBox) {
        this.showOrderSummaryChkBox = showOrderSummaryChkBox;
    }

    public String getShowPackages() {
        return showPackages;
    }

    public void setShowPackages(String showPackages) {
        this.showPackages = showPackages;
    }

    public String getShowPackagesInTvs() {
        return showPackagesInTvs;
    }

    public void setShowPackagesInTvs(String showPackagesInTvs) {
        this.showPackagesInTvs = showPackagesInTvs;
    }

    public String getShowSignup() {
        return showSignup;
    }

    public void setShowSignup(String showSignup) {
        this.showSignup = showSignup;
    }

    public String getShowSonicDealcityAndroid() {
        return showSonicDealcityAndroid;
    }

    public void setShowSonicDealcityAndroid(String showSonicDealcityAndroid) {
        this.showSonicDealcityAndroid = showSonicDealcityAndroid;
    }

    public String getShowStreamBitRate() {
        return showStreamBitRate;
    }

    public void setShowStreamBitRate(String showStreamBitRate) {
        this.showStreamBitRate = showStreamBitRate;
    }

    public String getShowWatermark() {
        return showWatermark;
    }

    public void setShowWatermark(String showWatermark) {
        this.showWatermark = showWatermark;
    }

    public String getShowWebseriesRecommendationText() {
        return showWebseriesRecommendationText;
    }

    public void setShowWebseriesRecommendationText(String showWebseriesRecommendationText) {
        this.showWebseriesRecommendationText = showWebseriesRecommendationText;
    }

    public String getSideMenuPages() {
        return sideMenuPages;
    }

    public void setSideMenuPages(String sideMenuPages) {
        this.sideMenuPages = sideMenuPages;
    }

    public String getSigninOtpMandatory() {
        return signinOtpMandatory;
    }

    public void setSigninOtpMandatory(String signinOtpMandatory) {
        this.signinOtpMandatory = signinOtpMandatory;
    }

    public String getSigninPageInfo() {
        return signinPageInfo;
    }

    public void setSigninPageInfo(String signinPageInfo) {
        this.signinPageInfo = signinPageInfo;
    }

    public String getSigninTitle() {
        return signinTitle;
    }

    public void setSigninTitle(String signinTitle) {
        this.signinTitle = signinTitle;
    }

    public String getSigninWithCodePageData() {
        return signinWithCodePageData;
    }

    public void setSigninWithCodePageData(String signinWithCodePageData) {
        this.signinWithCodePageData = signinWithCodePageData;
    }

    public String getSignupFreeTrailDescription() {
        return signupFreeTrailDescription;
    }

    public void setSignupFreeTrailDescription(String signupFreeTrailDescription) {
        this.signupFreeTrailDescription = signupFreeTrailDescription;
    }

    public String getSignupFreeTrailDescriptionAmazon() {
        return signupFreeTrailDescriptionAmazon;
    }

    public void setSignupFreeTrailDescriptionAmazon(String signupFreeTrailDescriptionAmazon) {
        this.signupFreeTrailDescriptionAmazon = signupFreeTrailDescriptionAmazon;
    }

    public String getSignupHmnAddonPromotion() {
        return signupHmnAddonPromotion;
    }

    public void setSignupHmnAddonPromotion(String signupHmnAddonPromotion) {
        this.signupHmnAddonPromotion = signupHmnAddonPromotion;
    }

    public String getSignupInfoData() {
        return signupInfoData;
    }

    public void setSignupInfoData(String signupInfoData) {
        this.signupInfoData = signupInfoData;
    }

    public String getSignupOtpMandatory() {
        return signupOtpMandatory;
    }

    public void setSignupOtpMandatory(String signupOtpMandatory) {
        this.signupOtpMandatory = signupOtpMandatory;
    }

    public String getSignupPackagePromotion() {
        return signupPackagePromotion;
    }

    public void setSignupPackagePromotion(String signupPackagePromotion) {
        this.signupPackagePromotion = signupPackagePromotion;
    }

    public String getSignupTitle() {
        return signupTitle;
    }

    public void setSignupTitle(String signupTitle) {
        this.signupTitle = signupTitle;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public String getSplashimageurl() {
        return splashimageurl;
    }

    public void setSplashimageurl(String splashimageurl) {
        this.splashimageurl = splashimageurl;
    }

    public String getStartOverTextMessage() {
        return startOverTextMessage;
    }

    public void setStartOverTextMessage(String startOverTextMessage) {
        this.startOverTextMessage = startOverTextMessage;
    }

    public String getStaticPagePaths() {
        return staticPagePaths;
    }

    public void setStaticPagePaths(String staticPagePaths) {
        this.staticPagePaths = staticPagePaths;
    }

    /**
     * Returns only the Eng value for message 1, with no fallback to the Pot value.
     */
    public String getStreamErrMsg1Eng() {
        return streamErrMsg1Eng;
    }

    public void setStreamErrMsg1Eng(String streamErrMsg1Eng) {
        this.streamErrMsg1Eng = streamErrMsg1Eng;
    }

    /**
     * Returns null when only the Eng variant was sent. No substitution happens here.
     */
    public String getStreamErrMsg1Pot() {
        return streamErrMsg1Pot;
    }

    public void setStreamErrMsg1Pot(String streamErrMsg1Pot) {
        this.streamErrMsg1Pot = streamErrMsg1Pot;
    }

    public String getStreamErrMsg2Eng() {
        return streamErrMsg2Eng;
    }

    public void setStreamErrMsg2Eng(String streamErrMsg2Eng) {
        this.streamErrMsg2Eng = streamErrMsg2Eng;
    }

    public String getStreamErrMsg2Pot() {
        return streamErrMsg2Pot;
    }

    public void setStreamErrMsg2Pot(String streamErrMsg2Pot) {
        this.streamErrMsg2Pot = streamErrMsg2Pot;
    }

    public String getStreamInactiveButtonText() {
        return streamInactiveButtonText;
    }

    public void setStreamInactiveButtonText(String streamInactiveButtonText) {
        this.streamInactiveButtonText = streamInactiveButtonText;
    }

    public String getStreamInactiveMessage() {
        return streamInactiveMessage;
    }

    public void setStreamInactiveMessage(String streamInactiveMessage) {
        this.streamInactiveMessage = streamInactiveMessage;
    }

    public String getStreamInactivePopupDuration() {
        return streamInactivePopupDuration;
    }

    public void setStreamInactivePopupDuration(String streamInactivePopupDuration) {
        this.streamInactivePopupDuration = streamInactivePopupDuration;
    }

    public String getStreamOtpMandatory() {
        return streamOtpMandatory;
    }

    public void setStreamOtpMandatory(String streamOtpMandatory) {
        this.streamOtpMandatory = streamOtpMandatory;
    }

    public String getStripeKey() {
        return stripeKey;
    }

    public void setStripeKey(String stripeKey) {
        this.stripeKey = stripeKey;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }

    public void setSubscriptionUrl(String subscriptionUrl) {
        this.subscriptionUrl = subscriptionUrl;
    }

    public String getSupportAppleLogin() {
        return supportAppleLogin;
    }

    public void setSupportAppleLogin(String supportAppleLogin) {
        this.supportAppleLogin = supportAppleLogin;
    }

    public String getSupportAppsFlyer() {
        return supportAppsFlyer;
    }

    public void setSupportAppsFlyer(String supportAppsFlyer) {
        this.supportAppsFlyer = supportAppsFlyer;
    }

    public String getSupportBannerAds() {
        return supportBannerAds;
    }

    public void setSupportBannerAds(String supportBannerAds) {
        this.supportBannerAds = supportBannerAds;
    }

    /**
     * Reads supportBranchIo despite the uppercase "IO" in the method name.
     */
    public String getSupportBranchIO() {
        return supportBranchIo;
    }

    /**
     * Writes supportBranchIo. Gson ignores this setter and uses the key "supportBranchIo".
     */
    public void setSupportBranchIO(String supportBranchIo) {
        this.supportBranchIo = supportBranchIo;
    }

    public String getSupportCatchupTv() {
        return supportCatchupTv;
    }

    public void setSupportCatchupTv(String supportCatchupTv) {
        this.supportCatchupTv = supportCatchupTv;
    }

    public String getSupportChromecast() {
        return supportChromecast;
    }

    public void setSupportChromecast(String supportChromecast) {
        this.supportChromecast = supportChromecast;
    }

    public String getSupportCleverTap() {
        return supportCleverTap;
    }

    public void setSupportCleverTap(String supportCleverTap) {
        this.supportCleverTap = supportCleverTap;
    }

    public String getSupportCoachScreen() {
        return supportCoachScreen;
    }

    public void setSupportCoachScreen(String supportCoachScreen) {
        this.supportCoachScreen = supportCoachScreen;
    }

    public String getSupportCpPopup() {
        return supportCpPopup;
    }

    public void setSupportCpPopup(String supportCpPopup) {
        this.supportCpPopup = supportCpPopup;
    }

    public String getSupportDayNightTheme() {
        return supportDayNightTheme;
    }

    public void setSupportDayNightTheme(String supportDayNightTheme) {
        this.supportDayNightTheme = supportDayNightTheme;
    }

    public String getSupportFirebase() {
        return supportFirebase;
    }

    public void setSupportFirebase(String supportFirebase) {
        this.supportFirebase = supportFirebase;
    }

    public String getSupportGoogleLogin() {
        return supportGoogleLogin;
    }

    public void setSupportGoogleLogin(String supportGoogleLogin) {
        this.supportGoogleLogin = supportGoogleLogin;
    }

    public String getSupportInterstitialAds() {
        return supportInterstitialAds;
    }

    public void setSupportInterstitialAds(String supportInterstitialAds) {
        this.supportInterstitialAds = supportInterstitialAds;
    }

    public String getSupportLivetv() {
        return supportLivetv;
    }

    public void setSupportLivetv(String supportLivetv) {
        this.supportLivetv = supportLivetv;
    }

    public String getSupportLivetvEpg() {
        return supportLivetvEpg;
    }

    public void setSupportLivetvEpg(String supportLivetvEpg) {
        this.supportLivetvEpg = supportLivetvEpg;
    }

    public String getSupportLocalAds() {
        return supportLocalAds;
    }

    public void setSupportLocalAds(String supportLocalAds) {
        this.supportLocalAds = supportLocalAds;
    }

    public String getSupportMoengage() {
        return supportMoengage;
    }

    public void setSupportMoengage(String supportMoengage) {
        this.supportMoengage = supportMoengage;
    }

    public String getSupportMovies() {
        return supportMovies;
    }

    public void setSupportMovies(String supportMovies) {
        this.supportMovies = supportMovies;
    }

    public String getSupportMultipleDisplayLanguages() {
        return supportMultipleDisplayLanguages;
    }

    public void setSupportMultipleDisplayLanguages(String supportMultipleDisplayLanguages) {
        this.supportMultipleDisplayLanguages = supportMultipleDisplayLanguages;
    }

    public String getSupportMyreco() {
        return supportMyreco;
    }

    public void setSupportMyreco(String supportMyreco) {
        this.supportMyreco = supportMyreco;
    }

    public String getSupportNativeAds() {
        return supportNativeAds;
    }

    public void setSupportNativeAds(String supportNativeAds) {
        this.supportNativeAds = supportNativeAds;
    }

    public String getSupportPayPerViewMovies() {
        return supportPayPerViewMovies;
    }

    public void setSupportPayPerViewMovies(String supportPayPerViewMovies) {
        this.supportPayPerViewMovies = supportPayPerViewMovies;
    }

    public String getSupportTvshows() {
        return supportTvshows;
    }

    public void setSupportTvshows(String supportTvshows) {
        this.supportTvshows = supportTvshows;
    }

    public String getSupportVideoAds() {
        return supportVideoAds;
    }

    public void setSupportVideoAds(String supportVideoAds) {
        this.supportVideoAds = supportVideoAds;
    }

    public String getSupportVideos() {
        return supportVideos;
    }

    public void setSupportVideos(String supportVideos) {
        this.supportVideos = supportVideos;
    }

    public String getSupportedVideoAnalytics() {
        return supportedVideoAnalytics;
    }

    public void setSupportedVideoAnalytics(String supportedVideoAnalytics) {
        this.supportedVideoAnalytics = supportedVideoAnalytics;
    }

    public String getSwagUploadSupport() {
        return swagUploadSupport;
    }

    public void setSwagUploadSupport(String swagUploadSupport) {
        this.swagUploadSupport = swagUploadSupport;
    }

    public String getTakeAtestButtonText() {
        return takeAtestButtonText;
    }

    public void setTakeAtestButtonText(String takeAtestButtonText) {
        this.takeAtestButtonText = takeAtestButtonText;
    }

    public String getTaxMessage() {
        return taxMessage;
    }

    public void setTaxMessage(String taxMessage) {
        this.taxMessage = taxMessage;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTenantLogo() {
        return tenantLogo;
    }

    public void setTenantLogo(String tenantLogo) {
        this.tenantLogo = tenantLogo;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantSchema() {
        return tenantSchema;
    }

    public void setTenantSchema(String tenantSchema) {
        this.tenantSchema = tenantSchema;
    }

    public String getTermsConditionsPageUrl() {
        return termsConditionsPageUrl;
    }

    public void setTermsConditionsPageUrl(String termsConditionsPageUrl) {
        this.termsConditionsPageUrl = termsConditionsPageUrl;
    }

    public String getThemeColoursList() {
        return themeColoursList;
    }

    public void setThemeColoursList(String themeColoursList) {
        this.themeColoursList = themeColoursList;
    }

    public String getTvAccountPlans() {
        return tvAccountPlans;
    }

    public void setTvAccountPlans(String tvAccountPlans) {
        this.tvAccountPlans = tvAccountPlans;
    }

    public String getTvPlayerPathOnLaunch() {
        return tvPlayerPathOnLaunch;
    }

    public void setTvPlayerPathOnLaunch(String tvPlayerPathOnLaunch) {
        this.tvPlayerPathOnLaunch = tvPlayerPathOnLaunch;
    }

    public String getTvguide() {
        return tvguide;
    }

    public void setTvguide(String tvguide) {
        this.tvguide = tvguide;
    }

    public String getTvshowDetailsRecommendationText() {
        return tvshowDetailsRecommendationText;
    }

    public void setTvshowDetailsRecommendationText(String tvshowDetailsRecommendationText) {
        this.tvshowDetailsRecommendationText = tvshowDetailsRecommendationText;
    }

    public String getTvshowPlayerRecommendationText() {
        return tvshowPlayerRecommendationText;
    }

    public void setTvshowPlayerRecommendationText(String tvshowPlayerRecommendationText) {
        this.tvshowPlayerRecommendationText = tvshowPlayerRecommendationText;
    }

    public String getTvshowsTotalEpisodesMaxLimit() {
        return tvshowsTotalEpisodesMaxLimit;
    }

    public void setTvshowsTotalEpisodesMaxLimit(String tvshowsTotalEpisodesMaxLimit) {
        this.tvshowsTotalEpisodesMaxLimit = tvshowsTotalEpisodesMaxLimit;
    }

    public String getUnCheckBoxerrorMsgEng() {
        return unCheckBoxerrorMsgEng;
    }

    public void setUnCheckBoxerrorMsgEng(String unCheckBoxerrorMsgEng) {
        this.unCheckBoxerrorMsgEng = unCheckBoxerrorMsgEng;
    }

    public String getUnCheckBoxerrorMsgPot() {
        return unCheckBoxerrorMsgPot;
    }

    public void setUnCheckBoxerrorMsgPot(String unCheckBoxerrorMsgPot) {
        this.unCheckBoxerrorMsgPot = unCheckBoxerrorMsgPot;
    }

    public String getUpdateCardDetails() {
        return updateCardDetails;
    }

    public void setUpdateCardDetails(String updateCardDetails) {
        this.updateCardDetails = updateCardDetails;
    }

    public String getUseNewGuideAndroid() {
        return useNewGuideAndroid;
    }

    public void setUseNewGuideAndroid(String useNewGuideAndroid) {
        this.useNewGuideAndroid = useNewGuideAndroid;
    }

    public String getUseNewGuideFiretv() {
        return useNewGuideFiretv;
    }

    public void setUseNewGuideFiretv(String useNewGuideFiretv) {
        this.useNewGuideFiretv = useNewGuideFiretv;
    }

    public String getUserAlreadyExistErrorMessageForAmazon() {
        return userAlreadyExistErrorMessageForAmazon;
    }

    public void setUserAlreadyExistErrorMessageForAmazon(String userAlreadyExistErrorMessageForAmazon) {
        this.userAlreadyExistErrorMessageForAmazon = userAlreadyExistErrorMessageForAmazon;
    }

    public String getUspPageImageMobileUrl() {
        return uspPageImageMobileUrl;
    }

    public void setUspPageImageMobileUrl(String uspPageImageMobileUrl) {
        this.uspPageImageMobileUrl = uspPageImageMobileUrl;
    }

    public String getUspPageImageUrl() {
        return uspPageImageUrl;
    }

    public void setUspPageImageUrl(String uspPageImageUrl) {
        this.uspPageImageUrl = uspPageImageUrl;
    }

    public String getUspPageNewImageUrl() {
        return uspPageNewImageUrl;
    }

    public void setUspPageNewImageUrl(String uspPageNewImageUrl) {
        this.uspPageNewImageUrl = uspPageNewImageUrl;
    }

    /**
     * Returns the decoded pattern text. Compiling it and handling null or bad syntax is left to
     * the caller.
     */
    public String getValidMobileRegex() {
        return validMobileRegex;
    }

    public void setValidMobileRegex(String validMobileRegex) {
        this.validMobileRegex = validMobileRegex;
    }

    /**
     * Reads the capital-V field. The JSON key remains "verifyCaptchaOnAddCard".
     */
    public String getVerifyCaptchaOnAddCard() {
        return VerifyCaptchaOnAddCard;
    }

    /**
     * The assignment works without "this." only because the parameter's first letter is lowercase
     * while the field's is uppercase. If the field were renamed to match the parameter, this line
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setVerifyCaptchaOnAddCard(String verifyCaptchaOnAddCard) {
        VerifyCaptchaOnAddCard = verifyCaptchaOnAddCard;
    }

    /**
     * Named with "SignUp" although the key is "verifyCaptchaOnSignupPage". Accessor names play no
     * part in the mapping.
     */
    public String getVerifyCaptchaOnSignUpPage() {
        return verifyCaptchaOnSignUpPage;
    }

    /**
     * Uses "this." because the parameter and field share a name here. Without it, the field would
     * never change.
     */
    public void setVerifyCaptchaOnSignUpPage(String verifyCaptchaOnSignUpPage) {
        this.verifyCaptchaOnSignUpPage = verifyCaptchaOnSignUpPage;
    }

    /**
     * Reads the capital-V field bound to the key "verifyCaptchaOnUpdateCard".
     */
    public String getVerifyCaptchaOnUpdateCard() {
        return VerifyCaptchaOnUpdateCard;
    }

    /**
     * Relies on the parameter and field differing in first-letter case, just as
     * setVerifyCaptchaOnAddCard does. Renaming either one to match the other without adding
     * "this." would make the assignment a no-op on the field.
     */
    public void setVerifyCaptchaOnUpdateCard(String verifyCaptchaOnUpdateCard) {
        VerifyCaptchaOnUpdateCard = verifyCaptchaOnUpdateCard;
    }

    public String getVideoQualitySettings() {
        return videoQualitySettings;
    }

    public void setVideoQualitySettings(String videoQualitySettings) {
        this.videoQualitySettings = videoQualitySettings;
    }

    public String getVideosMaxLimit() {
        return videosMaxLimit;
    }

    public void setVideosMaxLimit(String videosMaxLimit) {
        this.videosMaxLimit = videosMaxLimit;
    }

    public String getVodSdkEnabled() {
        return vodSdkEnabled;
    }

    public void setVodSdkEnabled(String vodSdkEnabled) {
        this.vodSdkEnabled = vodSdkEnabled;
    }

    public String getVoucherCodeParams() {
        return voucherCodeParams;
    }

    public void setVoucherCodeParams(String voucherCodeParams) {
        this.voucherCodeParams = voucherCodeParams;
    }

    public String getWaterMarkInfoOnPlayer() {
        return waterMarkInfoOnPlayer;
    }

    public void setWaterMarkInfoOnPlayer(String waterMarkInfoOnPlayer) {
        this.waterMarkInfoOnPlayer = waterMarkInfoOnPlayer;
    }

    public String getWebPaymentCancelInfoMessage() {
        return webPaymentCancelInfoMessage;
    }

    public void setWebPaymentCancelInfoMessage(String webPaymentCancelInfoMessage) {
        this.webPaymentCancelInfoMessage = webPaymentCancelInfoMessage;
    }

    public String getWebPaymentUpgradeMessage() {
        return webPaymentUpgradeMessage;
    }

    public void setWebPaymentUpgradeMessage(String webPaymentUpgradeMessage) {
        this.webPaymentUpgradeMessage = webPaymentUpgradeMessage;
    }

    /**
     * The last accessor pair. Like the others, it returns null unless Gson read the key or the
     * setter was called.
     */
    public String getWelcomeVideoUrl() {
        return welcomeVideoUrl;
    }

    public void setWelcomeVideoUrl(String welcomeVideoUrl) {
        this.welcomeVideoUrl = welcomeVideoUrl;
    }

}
