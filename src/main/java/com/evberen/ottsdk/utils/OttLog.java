package com.evberen.ottsdk.utils;

import android.util.Log;

import com.evberen.ottsdk.OttSDK;

/** The SDK's log: writes only when OttSDK's logging is enabled. */
public class OttLog {

    public static void error(String tag, String message) {
        if (OttSDK.debugEnabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (OttSDK.debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
