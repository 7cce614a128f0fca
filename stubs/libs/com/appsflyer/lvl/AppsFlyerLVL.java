/*
 * Stand-in for AppsFlyer's optional licence-verification module, which is not served at the SDK's version: the
 * af-android-sdk classes link against it, and the JVM loads it when they are verified. A licence check that always
 * refuses. Only what the SDK links against.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no licence service on this device"));
    }
}
