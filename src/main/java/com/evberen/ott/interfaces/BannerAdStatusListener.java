package com.evberen.ott.interfaces;

import com.google.android.gms.ads.LoadAdError;

/** Told when a banner ad has loaded or failed to load. */
public interface BannerAdStatusListener {
    void onBannerAdLoaded();

    void onBannerAdFailedToLoad(LoadAdError loadAdError);
}
