/*
 * Stand-in for Xiaomi's GetApps install-referrer library (not served), which af-android-sdk links against: a device
 * store service. This host has no GetApps store, so a connection is never set up.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
