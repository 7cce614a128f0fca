package com.evberen.ottsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Shared-preferences access for the SDK's stored values. */
public class PreferencesUtils {

    public static final String SDK_PREFERENCE_NAME = "ott_sdk_preferences";

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key) {
        return getString(context, name, key, null);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return prefs(context, name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }
}
