package com.evberen.ott.activity;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/** The base of the app's activities (splash, main, web view, load screen). */
public class BaseActivity extends AppCompatActivity {

    /** The banner-ad strip of the main screen; MainActivity finds it in its layout. */
    public static RelativeLayout bannerAdsLayout;

    /** Loads a banner into the ad view and tells the listener whether it came. */
    public void requestBannerAd(AdManagerAdView adView, final BannerAdStatusListener listener) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onBannerAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (listener != null) {
                    listener.onBannerAdFailedToLoad(loadAdError);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
