package com.evberen.ott;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.cast.controller.MiniController;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.User;
import java.util.HashMap;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback,
        DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected MenuItem castMenu;
    public static boolean isActivityRestarted = false;
    public static boolean isShowCaseToolTipShown = false;
    private Object itemObject;
    private Object itemObjTemp;
    private int playerCurrentState = 0;
    protected MiniController mMini;
    public static String disply_lang = "";
    private TabLayout tabLayout;
    public ViewPagerFragment viewPagerFragment;
    private static String userId = "";
    private SessionManager mSessionManager;
    private CastSession mCastSession;
    private DownloadTracker downloadTracker;
    private RelativeLayout mbottomLayout;
    private String currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
    private String mPlay = "play";
    private String mPause = "pause";

    public boolean isProfilesOpen = false;
    private boolean lowerDevices = false;


    private TabLayout.OnTabSelectedListener onTabSelectListener1 = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            if(tab != null && tab.getTag() != null) {

                if (lowerDevices) {
                    int position = getMenuPosition(tab.getTag().toString());
                    tabLayout.getTabAt(position).getIcon().setColorFilter(getResources().getColor(R.color.tab_selected_color), PorterDuff.Mode.SRC_IN);
                }
                CustomLog.d("testtt", "tab2" + tab.getTag().toString());
                switch (tab.getTag().toString()) {
                    case "home":
                    case "home_home__v2": {
                        if (viewPagerFragment != null) {
                            viewPagerFragment.setCurrentTab(getMenuPosition("home"));
                        }
                        if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                            CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, AnalyticsUtils.EVENT_PAGE_HOME, null, hashMap);
                        }
                        currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
                        break;
                    }
                    case "favourites":
                    case "favourites__v2":
                    case "favorites": {
                        if (viewPagerFragment != null) {
                            viewPagerFragment.setCurrentTab(getMenuPosition("favourites"));
                        }
                        if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                            CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.FAVOURITES, null, null, null, AnalyticsUtils.EVENT_PAGE_FAVOURIES, null, hashMap);
                        }
                        currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE;
                        break;
                    }
                    case "guide": {
                        if (viewPagerFragment != null) {
                            viewPagerFragment.setCurrentTab(getMenuPosition("guide"));
                        }
                        if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                            CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, hashMap);
                        }
                        currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                        break;
                    }
                    case "catchup": {
                        if (viewPagerFragment != null) {
                            viewPagerFragment.setCurrentTab(getMenuPosition("catchup"));
                        }
                        if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                            CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.CATCHUP, null, null, null, AnalyticsUtils.EVENT_PAGE_CATCHUP, null, hashMap);
                        }
                        currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE;
                        break;
                    }
                    case "settings": {
                        if (viewPagerFragment != null) {
                            viewPagerFragment.setCurrentTab(getMenuPosition("settings"));
                        }
                        if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                            CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SETTINGS, null, null, null, AnalyticsUtils.EVENT_PAGE_SETTINGS, null, hashMap);
                        }
                        currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE;
                        break;
                    }
                    default: {
                        expandToolBar(false);
                        if (viewPagerFragment != null) {
                            viewPagerFragment.setCurrentTab(getMenuPosition(tab.getTag().toString()));
                        }
                        if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DEFAULT + "_" + tab.getTag().toString())) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                            CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.NONE, null, null, null, AnalyticsUtils.EVENT_PAGE_DEFAULT, null, hashMap);
                        }
                        currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DEFAULT + "_" + tab.getTag().toString();                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (lowerDevices) {
                int position = getMenuPosition(tab.getTag().toString());
                tabLayout.getTabAt(position).getIcon().setColorFilter(getResources().getColor(R.color.tab_un_selected_color), PorterDuff.Mode.SRC_IN);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private void addCastSessionListener() {
        mCastSession = mSessionManager.getCurrentCastSession();
        if(mCastSession != null && mCastSession.getRemoteMediaClient() != null){
            mCastSession.getRemoteMediaClient().registerCallback(getRemoteMediaCallBack());
        }
    }
    CastManager.discoveryListener mDiscoveryListener = new CastManager.discoveryListener() {

        @Override
        public void onDeviceAdded() {
            if (castMenu != null) {
                castMenu.setVisible(true);
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onAlldevicesRemoved() {
            if (castMenu != null) {
                castMenu.setVisible(false);
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onConnecting() {
            if (castMenu != null) {
                castMenu.setIcon(getResources().getDrawable(R.drawable.cast_animation));
                ((AnimationDrawable) castMenu.getIcon()).start();
            }
        }
    };
    ConnectableDeviceListener mConnectableDeviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            if (castMenu != null) {
                castMenu.setIcon(R.drawable.ic_media_route_on_connect_mono_dark);
            }
            mbottomLayout.setVisibility(View.VISIBLE);
            if (mMini != null) {
                mMini.setVisibility(View.VISIBLE);
            }
            if (playerCurrentState == 2 && itemObjTemp != null) {
                itemObject = null;
                goToDetail(itemObjTemp);
            }
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            if (castMenu != null) {
                castMenu.setIcon(R.drawable.ic_media_route_off_connect_mono_dark);
            }
            if (mMini != null) {
                mMini.setVisibility(View.GONE);
            }
            if (playerCurrentState == 1 && itemObjTemp != null) {
                itemObject = null;
                goToDetail(itemObjTemp);
            }
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {

        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {

        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {

        }
    };

    private boolean isClick = false;
    public Handler clickHandler = new Handler();
    public Runnable isClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isClick = false;
        }
    };
    private ExoPlayerFragment.VideoListener mVideoListner = new ExoPlayerFragment.VideoListener() {
        @Override
        public void onVideoStarted() {
            updatePictureInPictureActions(R.drawable.ic_player_pause, mPause, 2, 2);
        }

        @Override
        public void onVideoStopped() {
            updatePictureInPictureActions(R.drawable.ic_player_play, mPlay, 1, 1);
        }
    };
    ActivityResultLauncher<ScanOptions> barcodeLauncher;

    public MainActivity() {
        // Barcode scan results are handed to the scan result handler
        barcodeLauncher = registerForActivityResult(new ScanContract(), result -> handleScanResult(result));
    }

    private void checkAndShowUserProfileDropdown(){
        if (Constants.IS_USER_PROFILES_SUPPORTED) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment != null && fragment instanceof ListFragment) {
                ((ListFragment) fragment).showHideProfiles();
                isProfilesOpen = !isProfilesOpen;
                setArrowImage();
            }
        }
    }

    private void clearUserDataOnSignOut() {
        HashMap<String, Object> hashMap = AnalyticsManager.getInstance().generateUserDataMap(null, false);
        AnalyticsUtils.getInstance().trackEventForCleverTap("signout", hashMap);
        FirebaseCrashlytics.getInstance().setUserId("");
        PreferenceManager pm = null;
        if(OttSDK.getInstance()!=null)
            pm = OttSDK.getInstance().getPreferenceManager();
        if(pm!=null) {

            User user = pm.getLoggedUser();
            String userId = "";
            if(user != null){
                userId+=user.getUserId();
            }
            UiUtils.deleteContentOnSignout((OTTApplication) this.getApplication(), userId);
            pm.setLoggedInUser("");
            pm.setPreferedLanguages("");
            pm.setPreferedMultiLanguages("");
        }
        FirebaseCrashlytics.getInstance().setUserId("");
        OTTApplication.getInstance().getRecordDataTracker().clear();
        try {
            SparseArray<OfflineDownloadData> offlineDownloadDataSparseArray = DownloadTracker.offlineDownloadDataList;
            if (offlineDownloadDataSparseArray != null && offlineDownloadDataSparseArray.size() > 0) {
                int size = offlineDownloadDataSparseArray.size();
                for (int i = 0; i < size; i++) {
                    try {
                        if (downloadTracker != null)
                            downloadTracker.onCancelDownload(offlineDownloadDataSparseArray.valueAt(i));
                    } catch (Exception ignored) {

                    }
                }
            }
        } catch (Exception ignored) {
        }
        signoutSocialLogins();
        restartActivity();
    }
}
