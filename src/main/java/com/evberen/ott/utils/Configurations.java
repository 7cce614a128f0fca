package com.evberen.ott.utils;

import com.evberen.ott.ClientConfiguration;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;

/**
 * Client settings taken from the server configuration (/system/config). updateClientConfigurations() refreshes them
 * once the SDK holds the configuration; until then the defaults below apply.
 */
public class Configurations {

    public static int ParentalControlPinLength = 4;
    public static String ParentalControlPopupMessage = "";
    public static boolean enableOfflineDownloads = ClientConfiguration.ENABLE_OFFLINE_DOWNLOADS;
    /** The time an offline download stays playable, in milliseconds (the config gives days). */
    public static long offlineDownloadExpiryDays = 30L * 24 * 60 * 60 * 1000;
    public static int offlineDownloadMaxLimit = 10;
    public static String mobileSeriesRegex = "";
    public static String flexiPlanWebSiteUrl = "";
    public static boolean showMenuWebView = true;
    public static boolean isFromLoadScreenActivity = false;

    public static void updateClientConfigurations() {
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK == null || ottSDK.getApplicationManager() == null) {
            return;
        }
        Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
        if (configs == null) {
            return;
        }
        ParentalControlPinLength = parseInt(configs.getParentalControlPinLength(), ParentalControlPinLength);
        if (configs.getParentalControlPopupMessage() != null) {
            ParentalControlPopupMessage = configs.getParentalControlPopupMessage();
        }
        if (configs.getEnableOfflineDownloads() != null) {
            enableOfflineDownloads = configs.getEnableOfflineDownloads().equalsIgnoreCase("true");
        }
        int expiryDays = parseInt(configs.getOfflineDownloadExpiryDays(), -1);
        if (expiryDays > 0) {
            offlineDownloadExpiryDays = expiryDays * 24L * 60 * 60 * 1000;
        }
        offlineDownloadMaxLimit = parseInt(configs.getOfflineDownloadsLimit(), offlineDownloadMaxLimit);
        if (configs.getValidMobileRegex() != null) {
            mobileSeriesRegex = configs.getValidMobileRegex();
        }
        if (configs.getFlexiPlanWebSiteUrl() != null) {
            flexiPlanWebSiteUrl = configs.getFlexiPlanWebSiteUrl();
        }
    }

    private static int parseInt(String value, int fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
