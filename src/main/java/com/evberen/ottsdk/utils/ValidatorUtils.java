package com.evberen.ottsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

/** Checks the SDK makes before a request: network, input formats and the age of the cached config. */
public class ValidatorUtils {

    /** How long the cached config (and country list) stays fresh. */
    private static final long CONFIG_CACHE_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNumber(String value) {
        return value != null && value.trim().matches("\\+?[0-9]+");
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isConfigRequestCacheExpired(Context context, PreferenceManager preferenceManager) {
        Long requestTime = preferenceManager.getConigRequestTimeinMillis();
        return requestTime == null || requestTime <= 0
                || System.currentTimeMillis() - requestTime > CONFIG_CACHE_MILLIS;
    }
}
