package com.evberen.analytics.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's stored settings (collector, heart beat rate, first launch).
 */
public final class PreferencesUtils {

    public static final String SDK_PREFERENCE_NAME = "analytics_plugin_preferences";

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }
}
