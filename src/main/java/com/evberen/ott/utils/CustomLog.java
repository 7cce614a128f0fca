package com.evberen.ott.utils;

import android.util.Log;

import com.evberen.ott.BuildConfig;

/** The app's log: android.util.Log, with debug and info lines kept out of release builds. */
public class CustomLog {

    private static final boolean LOG_ENABLED = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
