package com.evberen.ottsdk.utils;

import android.os.Build;

/** Facts about the device that the sign-up and device lists send. */
public class DeviceUtils {

    public static String os_version = Build.VERSION.RELEASE;
    public static String app_version = "";
    public static String deviceManufacturer = Build.MANUFACTURER;
}
