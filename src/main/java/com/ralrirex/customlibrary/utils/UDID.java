/*
 * Returns the Settings.Secure ANDROID_ID string, read through the given ContentResolver.
 */
package com.ralrirex.customlibrary.utils;

import android.content.ContentResolver;
import android.provider.Settings;

public class UDID {
    public static String getDeveiceId(ContentResolver contentResolver){
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }
}
