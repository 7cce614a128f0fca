package com.evberen.ott;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.RecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.enums.AdsType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.fragments.ActivateDeviceFragment;
import com.evberen.ott.fragments.CatchupDetailsFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.account.AppSettingsFragment;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.fragments.payment.PaymentGateWaysFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.detail.ChatFragment;
import com.evberen.ott.player.detail.MetaInfoFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.ads.AdUrlType;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener,
        FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback,DownloadTracker.Listener,
        BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    private int playerCurrentState = 0;
    private RecyclerViewAdapter mAdapter;

    public WatchWhileLayout mWatchWhileLayout;
    public boolean doSectionsRefresh = false;
    private boolean backToExit = false;

    public String isNowPlayingPath = "";

    private HashMap<String, AdUrlResponse> adsHashMap = new HashMap<>();

    public boolean isProfilesOpen = false;

    private RecyclerView menuListRecyclerView;

    public ViewPagerFragment viewPagerFragment;

    private Fragment currentSelectedFragment;

    private Drawable mExternalRouteEnabledDrawable;

    public UpNextFragment mUpNextFragment;
    private MetaInfoFragment mMetaInfoFragment;
    private ChatFragment mChatFragment;
    public Fragment mPlayerFragment;

    private FrameLayout contentframeLayout;

    private int bannerAdsBottomMargin;
    private int dimen_110dp;

    private boolean handleBackStack() {
        int backEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
        if (currentFragment != null && currentFragment instanceof PaymentGateWaysFragment) {
            restrictBackgroundActions(false);
        } else if(currentFragment != null && currentFragment instanceof OfflineDownloadListFragment && UiUtils.isNetworkConnected(this)){
            showBottomBar(true);
        }

        switch (playerCurrentState) {
            case 2:

                try {
                    if (backEntryCount == 1) {
                        currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                        if (currentFragment != null && currentFragment instanceof OfflineDownloadListFragment) {
                            if (!UiUtils.isNetworkConnected(this)) {
                                ((ExoPlayerFragment) mPlayerFragment).currentSpeedIndex = 2;
                                mWatchWhileLayout.slideHorizontal(true);

                                return true;
                            }

                        } else {
                            showBottomBar(true);
                        }
                    }
                } catch (Exception e) {
                }
                if (backEntryCount > 1) {
                    showBottomBar(false);
                }
                if (backEntryCount == 1) {
                    if (doSectionsRefresh) {
                        refreshPager();
                    } else if (viewPagerFragment != null) {
                        viewPagerFragment.refreshData();
                    }
                }
                if (backEntryCount >= 1) {
                    getSupportFragmentManager().popBackStack();
                    return true;

                } else if (!(currentFragment instanceof ListFragment)) {
                    ((ExoPlayerFragment) mPlayerFragment).currentSpeedIndex = 2;

                    mWatchWhileLayout.slideHorizontal(true);
                    return true;

                }
                // a list page with an empty back stack continues as in state 0

            case 0:
                isNowPlayingPath = "";
                try {
                    if (backEntryCount == 1) {
                        currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                        if (currentFragment != null && currentFragment instanceof OfflineDownloadListFragment) {
                            if (!UiUtils.isNetworkConnected(this)) {

                                if (!backToExit) {
                                    backToExit = true;
                                    Toast.makeText(this, getResources().getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            backToExit = false;
                                        }
                                    }, 3000);
                                    return false;
                                } else {
                                    finish();
                                }
                                return true;
                            }

                        } else if (currentFragment != null && (currentFragment instanceof SearchFragment || currentFragment instanceof SearchFragmentNew || currentFragment instanceof DetailsFragment
                                || currentFragment instanceof GridFragment || currentFragment instanceof ErrorFragment || currentFragment instanceof HomeFragment || currentFragment instanceof CatchupDetailsFragment)) {
                            showBottomBar(true);
                        }
                    }
                } catch (Exception e) {
                }
                if (backEntryCount > 1) {
                    showBottomBar(false);
                }
                if (backEntryCount == 1) {
                    if (doSectionsRefresh) {
                        refreshPager();
                    } else if (viewPagerFragment != null) {
                        viewPagerFragment.refreshData();
                    }
                }
                if (backEntryCount >= 1) {
                    if (currentFragment instanceof AppSettingsFragment) {
                        showBottomBar(true);
                    }
                    getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;

            case 1:

                showSystemUI();
                Fragment fragment = mPlayerFragment;
                if (fragment instanceof ExoPlayerFragment) {
                    ((ExoPlayerFragment) fragment).switchFullscreen(false);
                }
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
                updateUI(dimen_110dp);
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                if (currentFragment != null && currentFragment instanceof OfflineDownloadListFragment) {
                    showBottomBar(false);
                }
                return true;
        }
        return false;
    }

    private boolean handleHamBurgerMenu(boolean backTrack) {
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (backTrack) {
                if (!drawer.isDrawerOpen(Gravity.LEFT | Gravity.START)) {
                    drawer.openDrawer(Gravity.LEFT | Gravity.START);
                    updateSliderMenu();
                    return true;

                } else {
                    drawer.closeDrawer(Gravity.LEFT | Gravity.START);
                }
            } else {
                if (handleBackStack())
                    return true;
            }

        } else {
            if (handleBackStack())
                return true;

        }
        return false;
    }

    /**
     * Instantiate necessary UI elements and variables
     */
    private void initUIelements() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    List<Menu> menuList = OttSDK.getInstance().getApplicationManager().getMenuList();
                    if (menuList != null && menuList.size() != 0) {
                        updateTabItemsNew(menuList);
                        //Init all the analytics libraries
                        OTTAnalytics.AnalyticsInitialization.initAnalytics(MainActivity.this);

                        updateSliderMenu();

                        mMetaInfoFragment = new MetaInfoFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.meta_info_fragment, mMetaInfoFragment).commitAllowingStateLoss();

                        mUpNextFragment = new UpNextFragment();
                        mChatFragment = new ChatFragment();
                        mWatchWhileLayout = findViewById(R.id.watch_while_layout);
                        mWatchWhileLayout.setListener(MainActivity.this);

                        menuListRecyclerView.setAdapter(mAdapter);

                        getLocalCurrentTime();
                        NavigationUtils.itemClickActionInProgress = false;

                        CustomLog.e("mainactivity", "step 14");
                        mExternalRouteEnabledDrawable = getMediaRouteButtonDrawable(MainActivity.this);

                    } else {
                        getConfigurationData();
                    }
                }
            }
        }, 50);
    }

    /*
      check if the given item is the one currently playing
     */
    private boolean isValidStreamingContent(Object data) {
        if (data == null)
            return false;
        else if (mPlayerFragment == null || !(mPlayerFragment instanceof ExoPlayerFragment)) {
            return false;
        } else {
            Object item = ((ExoPlayerFragment) mPlayerFragment).getCurrentPlayingItem();
            if (item == null)
                return false;
            else if (item instanceof ContentPage) {
                if (data instanceof ContentPage) {
                    ContentPage targetPage = (ContentPage) data;
                    return targetPage.getPageInfo() != null &&
                            ((ContentPage) item).getPageInfo().getPath().equalsIgnoreCase(targetPage.getPageInfo().getPath());
                } else if (data instanceof Card) {
                    if (((Card) data).getTarget().getPath().equalsIgnoreCase(((ContentPage) item).getPageInfo().getPath()))
                        return true;
                } else if (data instanceof String) {
                    if (((String) data).equalsIgnoreCase(((ContentPage) item).getPageInfo().getPath())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //QR scan result
    private void handleScanResult(ScanIntentResult result){
        if (result != null && result.getContents() != null) {
            String activationCode = result.getContents();
            if(activationCode != null && (activationCode.contains("http") || activationCode.contains("https"))) {
                try {
                    URI uri = null;
                    uri = new URI(activationCode);
                    String pathSegments[] = uri.getPath().split("/");
                    activationCode = pathSegments[pathSegments.length - 1];
                } catch (URISyntaxException e) {
                    activationCode = "";
                    e.printStackTrace();
                }
            }
            startActivity(new Intent(this, ActivateDeviceFragment.class).putExtra("activationCode", activationCode));
        } else {
            final Intent originalIntent = result.getOriginalIntent();
            if (originalIntent != null && originalIntent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                Toast.makeText(this, "Cancelled due to missing camera permission",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void launchAccountPage() {
        enableToolBarLogo(false);
        Fragment fragment;
        Bundle extraBundle = new Bundle();
        fragment = new ListFragment();
        extraBundle.putSerializable("type", ListType.SETTINGS_MENU);
        fragment.setArguments(extraBundle);
        loadFragment(fragment);
    }


    private void launchSignupSuccessDialog(){
        try {
            NavigationUtils.showDialog(MainActivity.this, DialogType.REGISTRATION_SUCCESS_DIALOG, new HashMap(), new DialogListener() {
                @Override
                public void itemClicked(boolean isChecked, int position, int subPosition) {

                }

                @Override
                public void itemClicked(boolean isChecked, int position, HashMap populatePositionAndData) {

                }
            });
        } catch (Exception e) {

        }
    }


    /*
      Load the fragment
     */
    private boolean loadFragment(Fragment fragment) {
        currentSelectedFragment = fragment;
        contentframeLayout.setPadding(0, 0, 0, !(fragment instanceof EPGFragment) && !(fragment instanceof HomeFragment) ? 0 : 130);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, fragment, "" + fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            if (!(fragment instanceof ListFragment)) {
                isProfilesOpen = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!(currentSelectedFragment instanceof ListFragment)) {
                            updateToolBar(false, "", false, null);
                        }
                    }
                }, 500);
            }
            return true;
        }
        return false;
    }

    private void logOut() {
        showProgressBar();
        AnalyticsManager.getInstance().generateUserDataMap(null, false);
        OttSDK.getInstance().getUserManager().logout(new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (MainActivity.this == null) {
                    return;
                }
                hideProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                hideProgressBar();
                clearUserDataOnSignOut();
            }
        });
    }

    private void navigateToSignInPage(Intent intent, boolean isFromSettings, int callbackScreen) {
        intent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN);
        if (callbackScreen != -1) {
            intent.putExtra("BACK_NAVIGATION_REFERENCE", callbackScreen);
        }
        if (isFromSettings) {
            intent.putExtra(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_SETTINGS);
        }
        if (callbackScreen == 10002) {
            startActivityForResult(intent, 101);
        } else {
            startActivityForResult(intent, 15);
        }
    }

    /*
    prepared the ads if available.
     */
    private void prepareAds() {
        if (!UiUtils.showAds)
            return;
        if (adsHashMap == null || viewPagerFragment == null) {
            return;
        }
        Fragment fragment = viewPagerFragment.getFragmentFromViewpager();
        if (fragment != null && viewPagerFragment.getFragmentFromViewpager() instanceof HomeFragment) {
            String pagePath;
            if (fragment instanceof HomeFragment)
                pagePath = ((HomeFragment) fragment).targetPage;
        }
        if (!adsHashMap.containsKey("adtab_" + viewPagerFragment.getCurrentMainMenuTargetPath(viewPagerFragment.getCurrentTab())))
            return;
        AdUrlResponse response = adsHashMap.get("adtab_" + viewPagerFragment.getCurrentMainMenuTargetPath(viewPagerFragment.getCurrentTab()));
        if (response == null)
            return;
        List<AdUrlType> adUrlTypes = response.getAdUrlTypes();
        if (adUrlTypes != null && adUrlTypes.size() > 0) {
            UiUtils.showAds = true;
            boolean adFound = false;
            for (int index = 0; index < adUrlTypes.size(); index++) {
                if (adUrlTypes.get(index).getUrlType().equalsIgnoreCase(AdsType.Banner.toString()) && UiUtils.showBannerAds) {
                    loadBannerAd(adUrlTypes.get(index).getAdUnitId());
                    CustomLog.e("DFP ADS", "banner ad available for adtab_" + viewPagerFragment.getCurrentMainMenuTargetPath(viewPagerFragment.getCurrentTab()));
                    adFound = true;
                } else if (adUrlTypes.get(index).getUrlType().equalsIgnoreCase(AdsType.Interstitial.toString()) && UiUtils.showInterstitialAds) {
                    loadInterstitialAd(adUrlTypes.get(index).getAdUnitId());
                    CustomLog.e("DFP ADS", "interstitial ad available for adtab_" + viewPagerFragment.getCurrentMainMenuTargetPath(viewPagerFragment.getCurrentTab()));
                } else if (adUrlTypes.get(index).getUrlType().equalsIgnoreCase(AdsType.Native.toString()) && UiUtils.showNativeAds
                        && viewPagerFragment.getFragmentFromViewpager() != null && viewPagerFragment.getFragmentFromViewpager() instanceof HomeFragment) {
                    final AdUrlType.Position nativeAdPositionObject = adUrlTypes.get(index).getPosition();
                    final String adUnitId = adUrlTypes.get(index).getAdUnitId();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewPagerFragment.getFragmentFromViewpager() instanceof HomeFragment) {
                                ((HomeFragment) viewPagerFragment.getFragmentFromViewpager()).loadNativeAds(nativeAdPositionObject, adUnitId);
                            }
                        }
                    }, 200);
                    CustomLog.d("DFP ADS", "interstitial ad available for adtab_" + viewPagerFragment.getCurrentMainMenuTargetPath(viewPagerFragment.getCurrentTab()));
                }
            }
            if (!adFound) {
                CustomLog.e("DFP ADS", "not banner ad for  adtab_" + viewPagerFragment.getCurrentMainMenuTargetPath(viewPagerFragment.getCurrentTab()));

            }
            if (bannerAdsLayout != null)
                bannerAdsLayout.setVisibility(adFound ? View.VISIBLE : View.GONE);
        } else {
            CustomLog.e("DFP ADS", "No Key/Values in HashMap");
            if (bannerAdsLayout != null)
                bannerAdsLayout.setVisibility(View.GONE);
        }
    }


}
