// Stand-in for Google Mobile Ads (no served version has this API): an ad service is not rebuilt, so every ad
// request loads no ad and reports "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers on the main thread, as the ad service does. */
public final class NoFill {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }
}
