package com.evberen.ott.utils;

import android.content.Context;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;

public class ApiUtils {

    /** The server configuration the SDK holds, or null before it is loaded. */
    public static Configs getUtilApplicationConfigs(Context context) {
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK == null || ottSDK.getApplicationManager() == null) {
            return null;
        }
        return ottSDK.getApplicationManager().getAppConfigurations();
    }
}
