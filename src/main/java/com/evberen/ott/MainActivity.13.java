package com.evberen.ott;
import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.activity.WelcomeVideoActivity;
import com.evberen.ott.appupdate.InAppUpdate;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.cast.ChromeCastManager;
import com.evberen.ott.cast.controller.MiniController;
import com.evberen.ott.fragments.CatchupDetailsFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import java.util.HashMap;
import java.util.Map;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener,
        SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener,
        InAppNotificationButtonListener, InAppNotificationListener {

    public static boolean isActivityRestarted = false;
    public static boolean enterPIPMode = false;

    private int playerCurrentState = 0;
    public Fragment mPlayerFragment;
    private int dimen_110dp;
    private RelativeLayout accountHeaderLayout;
    public WatchWhileLayout mWatchWhileLayout;
    private TabLayout tabLayout;
    private int bannerAdsBottomMargin;
    private String mPause = "pause";
    private DownloadTracker downloadTracker;
    private OfflineDownloadData mTargetPath;
    public boolean isBackgroundRequestCompleted = true;

    public CastManager castManager;
    protected MenuItem castMenu;
    protected MenuItem chromecastMneu;
    protected MiniController mMini;
    private SessionManager mSessionManager;
    private CastSession mCastSession;
    private final SessionManagerListener mSessionManagerListener =
            new SessionManagerListenerImpl();
    private boolean hasPlayServices = false;
    private AdManagerAdView mBannerAdView;

    InAppUpdate mInAppUpdate;
    private BroadcastReceiver mPIPReceiver;
    private boolean mRegistered;

    private static String userId;

    public boolean interstitialVideoPlaying = false;

    private boolean isComingFromNotification = false;

    private boolean isComingFromCancelNotification = false;
    @RequiresApi(Build.VERSION_CODES.O)
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;
    public boolean selectHomeOnPopFromWebView = false;

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        menu.findItem(R.id.search).setVisible(false);

        chromecastMneu = menu.findItem(R.id.media_route_menu_item);
        castMenu = menu.findItem(R.id.media_route_menu_item_cast);
        if (hasPlayServices)
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                    menu,
                    R.id.media_route_menu_item);

        MenuItem lMenuItem = menu.findItem(R.id.media_route_menu_item);
        View lView = lMenuItem.getActionView();
        boolean hasCastDevices = castManager.hasCastDevices();
        if (hasCastDevices) {
            castMenu.setVisible(true);
        } else {
            castMenu.setVisible(false);
        }

        if (castManager.isConnected()) {
            ChromeCastManager.getInstance().updateCastIcon(false);
            castMenu.setIcon(R.drawable.ic_media_route_on_connect_mono_dark);
        } else {
            chromecastMneu.setVisible(true);
            ChromeCastManager.getInstance().updateCastIcon(true);
            castMenu.setIcon(R.drawable.ic_media_route_off_connect_mono_dark);
            if (ChromeCastManager.getInstance().isConnected()) {
                castMenu.setVisible(false);
            }
        }
        castMenu.setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
        super.onDestroy();

        if (isActivityRestarted) {
            isActivityRestarted = false;
            return;
        } else {
            if (downloadTracker != null) {
                downloadTracker.removeListener(this);
            }

        }

    }

    @Override
    public void onDismissed(Map<String, Object> extras, @Nullable Map<String, Object> actionExtras) {
        if (extras != null) {
            CustomLog.e("inAppAfterDismiss:", "extras size : " + extras.size());
            for (int i = 0; i < extras.size(); i++) {
                CustomLog.e("inAppAfterDismiss:", "extras key:value : " + extras.get(i));
            }
        }
    }

    @Override
    public void onInAppButtonClick(HashMap<String, String> hashMap) {
        if (hashMap != null) {
            CustomLog.e("inAppOnButtonClick:", "extras size : " + hashMap.size());
            for (int i = 0; i < hashMap.size(); i++) {
                CustomLog.e("inAppOnButtonClick:", "extras key:value : " + hashMap.get(i));
            }
            if (hashMap.containsKey("launchurl")) {
                String cta_PageID = hashMap.get("launchurl");
                if (cta_PageID != null) {
                    if ((cta_PageID.startsWith("http") || cta_PageID.startsWith("https"))) {
                        // onboard webview.
                        if (hashMap.containsKey("isExternal") && (hashMap.get("isExternal").equalsIgnoreCase("True"))) {
                            NavigationUtils.launchExternalBrowser(this, cta_PageID);
                        } else {
                            NavigationUtils.onBoardWebViewNavigation(this, NavigationConstants.NAV_FROM_NOTIFICATION, cta_PageID, "InAppNotification");
                        }
                    } else {
                        if (cta_PageID.startsWith("/")) {
                            cta_PageID = cta_PageID.substring(1);
                        }
                        NavigationUtils.performItemClickNavigation(this, cta_PageID);
                    }
                }
            }
            if (hashMap.containsKey("payload")) {
                if (hashMap.containsValue("flexi")) {
                    if (Configurations.flexiPlanWebSiteUrl != null && !Configurations.flexiPlanWebSiteUrl.equals("")) {
                        String cta_PageID = Configurations.flexiPlanWebSiteUrl;
                        if ((cta_PageID.startsWith("http") || cta_PageID.startsWith("https"))) {
                            // onboard webview.
                            NavigationUtils.onBoardWebViewNavigation(this, NavigationConstants.NAV_FROM_NOTIFICATION, cta_PageID, "InAppNotification");
                        } else {
                            if (cta_PageID.startsWith("/")) {
                                cta_PageID = cta_PageID.substring(1);
                            }
                            NavigationUtils.performItemClickNavigation(this, cta_PageID);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("fromdeeplink")) {
                String sharedPath = OTTApplication.sharedPath;
                if (sharedPath != null) {
                    OTTApplication.sharedPath = "";
                    NavigationUtils.performItemClickNavigation(this, sharedPath);
                }
            }
        }
        if (hasPlayServices) {
            addCastSessionListener();
            mSessionManager.addSessionManagerListener(mSessionManagerListener);
            if (mCastSession != null && mCastSession.isConnected()) {
                updateCastPlayer(true);
            }
        }

        if (intent != null) {
            try {
                Bundle extras = intent.getBundleExtra("NOTIFICATION_DATA");
                if (extras != null) {
                    mTargetPath = extras.getParcelable(NavigationConstants.SERVICES_TARGET_PATH);

                    isComingFromNotification = extras.containsKey("SERVICES_COMING_NOTIFICATION") ? extras.getBoolean("SERVICES_COMING_NOTIFICATION") : false;
                    isComingFromCancelNotification = extras.containsKey("SERVICES_COMING_CANCEL_NOTIFICATION") ? extras.getBoolean("SERVICES_COMING_CANCEL_NOTIFICATION") : false;
                    userId = extras.containsKey("USER_ID") ? extras.getString("USER_ID") : "";
                }
            } catch (Exception ex) {
                isComingFromNotification = false;
                isComingFromCancelNotification = false;
            }

            if (mTargetPath != null && isComingFromCancelNotification) {
                try {
                    if (downloadTracker != null)
                        downloadTracker.onCancelDownload(intent, this);
                } catch (Exception ex) {
                }
                if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isComingFromCancelNotification = false;
                        }
                    }, 500);
                }
            } else if (mTargetPath != null && isComingFromNotification) {
                OttSDK ottSDK = OttSDK.getInstance();
                if (ottSDK == null)
                    ottSDK = OttSDK.getNewInstance(this, Device.MOBILE);
                if (ottSDK.getPreferenceManager().getLoggedUser() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isComingFromNotification = false;
                        }
                    }, 500);
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        isBackgroundRequestCompleted = false;
        if (null != mSessionManager) {
            mSessionManager.removeSessionManagerListener(mSessionManagerListener);
        }
        mCastSession = null;
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
        super.onPause();

    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (isInPictureInPictureMode) {
            // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.
            if (mWatchWhileLayout != null)
                mWatchWhileLayout.slideTo(1);
            enterPIPMode = true;
            updatePictureInPictureActions(R.drawable.ic_player_pause, mPause, 2, 2);
            mPIPReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    if (intent.getAction().equals("media_control")) {
                        // The intent will have a control type value that tells which button was clicked.
                        int mKey = intent.getIntExtra("control_type", 0);
                        switch (mKey) {
                            case 1:
                                resumePlayer();
                                break;
                            case 2:
                                pausePlayer();
                                break;
                            default:
                                break;
                        }
                    } else {
                        if ((ExoPlayerFragment) mPlayerFragment != null &&
                                ((ExoPlayerFragment) mPlayerFragment).mPlayerControlView != null) {
                            ((ExoPlayerFragment) mPlayerFragment).mPlayerControlView.rewind();
                        }
                    }

                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("media_control");
            filter.addAction("media_rewind_control");
            if (!mRegistered) {
                if (Build.VERSION.SDK_INT >= 33){
                    registerReceiver(mPIPReceiver, filter, RECEIVER_EXPORTED);
                }else {
                    registerReceiver(mPIPReceiver, filter);
                }

                mRegistered = true;
            }
        } else {
            enterPIPMode = false;
            if (mRegistered) {
                mRegistered = false;
                unregisterReceiver(mPIPReceiver);
                mPIPReceiver = null;
            }
        }
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
    }

    @Override
    public void onResume() {

        super.onResume();

        if (tabLayout != null && tabLayout.getSelectedTabPosition() != -1 &&
                tabLayout.getSelectedTabPosition() == getMenuPosition("swag_mobile")) {
            tabLayout.selectTab(tabLayout.getTabAt(getMenuPosition("home")));
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
        if (fragment != null) {
            if (!(fragment instanceof ListFragment) && !(fragment instanceof SearchFragmentNew) && !(fragment instanceof GridFragment) &&
                    !(fragment instanceof DetailsFragment) && !(fragment instanceof SearchFragment) &&
                    !(fragment instanceof CatchupDetailsFragment)) {
                showBottomBar(true);
                accountHeaderLayout.setVisibility(View.GONE);
            }
        }
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != -1 && (selectHomeOnPopFromWebView || Configurations.isFromLoadScreenActivity) &&
                tabLayout.getSelectedTabPosition() == getMenuPosition("plans")) {
            tabLayout.selectTab(tabLayout.getTabAt(getMenuPosition("home_home__v2")));
            selectHomeOnPopFromWebView = false;
            Configurations.isFromLoadScreenActivity = false;
        }
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }

        closeDrawerLayout(null);

        isBackgroundRequestCompleted = true;
        if (hasPlayServices) {
            addCastSessionListener();
            mSessionManager.addSessionManagerListener(mSessionManagerListener);
        }

        castManager.addDeviceListener(mConnectableDeviceListener);
        castManager.addDiscoveryListerner(mDiscoveryListener);
        castManager.addMiniController(mMini);
        if(OttSDK.getInstance()==null){
            OttSDK.getNewInstance(this, Device.MOBILE);

        }
        if (mInAppUpdate != null) {
            mInAppUpdate.checkDownloadedUpdateInstallOrNot();
        }
        if (UiUtils.mCommonTemplateHashMap != null && UiUtils.mCommonTemplateHashMap.size() == 0) {
            NavigationUtils.fetchTemplate(OttSDK.getInstance());
        }
    }

    // Shows the tab interstitial ad and, when local ads are on, the welcome video once.
    public void onTabChanged() {

        if (!UiUtils.showAds) {
            return;
        }
        prepareAds();
        showInterstitialAd();

        if (!interstitialVideoPlaying && UiUtils.showLocalAds) {

            interstitialVideoPlaying = true;
            playWelcomeVideo();
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        try {
            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcess);
            boolean isInBackground = myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && mPlayerFragment != null) {
                ((ExoPlayerFragment) mPlayerFragment).isFromBackground = false;
            }
            switch (level) {
                case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                    if (isInBackground) {
                        startActivity(getIntent());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onUserLeaveHint() {
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            OttSDK ottSDK = OttSDK.getInstance();
            if (ottSDK != null && ottSDK.getApplicationManager() != null
                    && ottSDK.getApplicationManager().getAppConfigurations() != null
                    && ottSDK.getApplicationManager().getAppConfigurations().getIsPictureInPictureEnabled() != null &&
                    ottSDK.getApplicationManager().getAppConfigurations().getIsPictureInPictureEnabled().equalsIgnoreCase("true") &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                if (!isInPictureInPictureMode()) {
                    if ((1 == playerCurrentState || 2 == playerCurrentState) && (ExoPlayerFragment) mPlayerFragment != null &&
                            ((ExoPlayerFragment) mPlayerFragment).player != null &&
                            ((ExoPlayerFragment) mPlayerFragment).player.getPlayWhenReady()) {
                        ((ExoPlayerFragment) mPlayerFragment).setVideoListener(mVideoListner);
                        if ((ExoPlayerFragment) mPlayerFragment != null) {
                            ((ExoPlayerFragment) mPlayerFragment).hidePipControles();
                        }
                        enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
                    }
                }
            }
        }
    }

    @Override
    public void onVideoCollapse() {

        showSystemUI();
        updateFavouritesIcon();

        if (mPlayerFragment instanceof ExoPlayerFragment)
            ((ExoPlayerFragment) mPlayerFragment).switchFullscreen(false);

        mWatchWhileLayout.minimize(true);
        if (isBottomBarVisible()) {
            bannerAdsBottomMargin = (int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_and_dock_player);
        } else {
            bannerAdsBottomMargin = (int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_dock_player_only);
        }

        setBannerAdsMargin();
        if (mWatchWhileLayout.mIsFullscreen) {
            mWatchWhileLayout.exitFullscreenToMinimize();
        }

        if (mCastSession != null && mCastSession.isConnected()) {
            exitMiniPlayer();
        }

        updateUI(dimen_110dp);
    }

    @Override
    public void onVideoFullscreen(boolean isFullscreen) {
        updateWatchWhileScreen(isFullscreen);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CustomLog.e("Mainactivity","Window focus changes : has focus "+hasFocus+" player state "+playerCurrentState);
    }

    public void pausePlayer() {
        if (mPlayerFragment != null) {
            if (mPlayerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) mPlayerFragment).pausePlayer();
            }
        }
    }

    // Opens the welcome video screen after a short delay.
    void playWelcomeVideo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, WelcomeVideoActivity.class);
                overridePendingTransition(0, 0);
                startActivityForResult(intent, 19);
                overridePendingTransition(0, 0);
            }
        }, 100);
    }

}
