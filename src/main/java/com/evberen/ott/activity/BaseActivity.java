package com.evberen.ott.activity;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's activities (splash, main, web view, load screen). */
public class BaseActivity extends AppCompatActivity {

    /** The banner-ad strip of the main screen; MainActivity finds it in its layout. */
    public static RelativeLayout bannerAdsLayout;
}
