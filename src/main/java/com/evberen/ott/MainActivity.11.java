package com.evberen.ott;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.interfaces.VideoDownloadCallBack;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.CustomMaterialSearchView;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Menu;
import java.util.ArrayList;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity
        implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    private TabLayout tabLayout;
    public Fragment searchFragment;
    public ViewPagerFragment viewPagerFragment;

    public WatchWhileLayout mWatchWhileLayout;
    public Fragment mPlayerFragment;
    private int playerCurrentState = 0;
    public String currentItemtargerPath = "";
    public  boolean isEPGRefreshed=false;
    private boolean backToExit = false;

    public CustomMaterialSearchView materialSearchView;
    public ImageView toolbarSearchIcon;
    public RelativeLayout favouritesActionMenuLayout;
    private CastSession mCastSession;
    public List<Menu> mMenuList;
    /*adapter/ReyclerView*/
    private RecyclerView menuListRecyclerView;
    private Object itemObject;
    public boolean interstitialVideoPlaying = false;
    private DownloadTracker downloadTracker;
    private static String userId;
    private int bannerAdsBottomMargin;
    private InterstitialAd interstitialAd;
    private boolean isClicked = false;

    private DrawerLayout mDrawerLayout;
    public boolean selectHomeOnPopFromWebView = false;
    public boolean  isProfilesOpen = false;

    private ViewPagerClickListener clickListener;

    public void loadInterstitialAd(String id) {
        if (id != null && !UiUtils.showLocalAds) {
            AdRequest adReq = new AdRequest.Builder().build();

            InterstitialAd.load(this, id, adReq, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    CustomLog.d("DFP ADS", "onAdError" + adError.toString());
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    CustomLog.d("DFP ADS", "onAdLoaded");
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }

            });

            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    public void maximizePlayer() {
        if (mWatchWhileLayout.mState == 0) {
            mWatchWhileLayout.mState = 1;
            mWatchWhileLayout.mIsFullscreen = false;
            if (mWatchWhileLayout.canAnimate()) {
                mWatchWhileLayout.setAnimatePos(mWatchWhileLayout.mMaxY);
            }
            mWatchWhileLayout.reset();
        }
        mWatchWhileLayout.maximize(true);
    }

    public void minimizeEPGGuidePlayer() {
        if (mWatchWhileLayout != null) {
            mWatchWhileLayout.minimize(true);
        }
    }


    @Override
    public void minimizePlayer() {
        if (mWatchWhileLayout != null) {
            mWatchWhileLayout.minimize(true);
        }
        if (isBottomBarVisible()) {
            bannerAdsBottomMargin = (int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_and_dock_player);
        } else {
            bannerAdsBottomMargin = (int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_dock_player_only);
        }
        setBannerAdsMargin();
    }

    public void offlineDownload(String id, String title, String url, String metaData, String imageUrl, VideoDownloadCallBack callBack) {
        userId = id;
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).offlineDownload(id, title, url, metaData, imageUrl, callBack, downloadTracker);
        }
    }

    public void offlineSubscriptionRequired(String subscriptionLink) {
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).offlineSubscription(subscriptionLink);
        }
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);

        if (i1 == 111) {
            clearUserDataOnSignOut();
            return;
        }

        boolean isHomeNeedToRefresh = false;

        if (i == 19) {
            interstitialVideoPlaying = false;
        }

        if (i == 32 && i1 == RESULT_OK) {
            goToAfterDark();
            return;
        }

        if (i == 102) {
            if (i1 != RESULT_OK) {
                Toast.makeText(this, "App update Canceled by user", Toast.LENGTH_LONG).show();
            }
        }

        if (i == 9999) {
            if (intent != null) {
                ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                CustomLog.e("Search", "result : " + result);
                if (searchFragment != null && searchFragment instanceof SearchFragment) {
                    SearchFragment.isBackorEmptybuttonpressed = false;
                    ((SearchFragment) searchFragment).updateSearchData((result.get(0)));
                }
            }
            return;
        } else if (i1 != RESULT_CANCELED) {
            try {
                if ((getSupportFragmentManager().getBackStackEntryCount() == 0) && i != 101) {
                    try {
                        refreshPager();
                    } catch (Exception e) {
                    }
                    isHomeNeedToRefresh = true;
                }
            } catch (Exception e) {
            }
        }
        CustomLog.e("Onactivty for result", "code " + i1);
        if (i == 9 || i == 10 || i == 11) {

            isEPGRefreshed = true;
            NavigationUtils.performItemClickNavigation(MainActivity.this, currentItemtargerPath);

        } else {
            if (i == 0) {
                updateSliderMenu();
                goToDetail(itemObject);
            } else if (i == 16) {
                boolean result = false;
                if (intent != null) {
                    result = intent.getExtras().getBoolean("nav_status");
                }
                if (result) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                    if (playerCurrentState == 2) {
                        if (mWatchWhileLayout != null) {
                            mWatchWhileLayout.exitPlayer(mCastSession);
                        }
                    }
                } else {
                    updateSliderMenu();
                }
            } else if (i == 15) {
                try {
                    if (i1 == 10001) {
                        if (tabLayout != null && tabLayout.getTabAt(getMenuPosition("home")) != null) {
                            tabLayout.getTabAt(getMenuPosition("home")).select();
                            if (viewPagerFragment != null && isSubMenusAvailable("home")) {
                                viewPagerFragment.setCurrentTab(0);
                            }
                        }
                        return;
                    }
                    if (i1 == 10002) {
                        if (tabLayout != null && tabLayout.getTabAt(getMenuPosition("plans")) != null) {
                            tabLayout.getTabAt(getMenuPosition("plans")).select();
                            String targetPath = mMenuList.get(getMenuPosition("plans")).getTargetPath();
                            selectHomeOnPopFromWebView = true;
                            launchWebviewPlansPage(targetPath);
                            if (viewPagerFragment != null && isSubMenusAvailable("plans")) {
                                viewPagerFragment.setCurrentTab(0);
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomLog.e("guestUserNavigationException", " " + e.toString());
                }
                boolean result = false;
                if (intent != null) {
                    result = intent.getExtras().getBoolean("nav_status");
                }
                if (intent != null && intent.getExtras().containsKey("nav_exit_app_from_user_profiles")) {
                    if (intent.getExtras().containsKey("nav_exit_app_from_user_profiles")) {
                        finish();
                    }
                }
                if (result) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                    if (playerCurrentState == 2) {
                        if (mWatchWhileLayout != null) {
                            mWatchWhileLayout.exitPlayer(mCastSession);
                        }
                    }
                } else {
                    updateSliderMenu();
                }
            } else if (i == 17) {
                if (i1 == RESULT_OK) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                    if (menuListRecyclerView != null && menuListRecyclerView.getAdapter() != null) {
                        menuListRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (i == 2) {
                updateSliderMenu();
            } else if (i == 18) {
                if (i1 == RESULT_OK) {
                    if (playerCurrentState == 2) {
                        if (mWatchWhileLayout != null) {
                            mWatchWhileLayout.exitPlayer(mCastSession);
                        }
                    }
                } else if (i1 == 19) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                }
            } else if (i == 20) {
                if (i1 == RESULT_OK) {
                    if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment) {
                        onBackPressed();
                    }
                    if (currentItemtargerPath != null && currentItemtargerPath != "") {
                        NavigationUtils.performItemClickNavigation(MainActivity.this, currentItemtargerPath);
                    }
                }
            } else if (i == 12) {
                if (!isHomeNeedToRefresh) {
                    refreshPager();
                }
            } else if ((OttSDK.getInstance() != null) && (OttSDK.getInstance().getPreferenceManager() != null) && (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) && (i == 29)) {
                clearPlayerSavedObjects();
            } else if (i == 101) {

                if (i1 == 34) {
                    if (intent != null && intent.hasExtra(NavigationConstants.NAV_FROM_SUBSCRIBE)) {
                        launchSigninPageWithIntent(intent);
                    } else {
                        launchSigninPage(true, 10002);
                    }
                } else if (i1 == 35) {
                    // nothing to do
                } else {
                    if (selectHomeOnPopFromWebView) {
                        selectHomeOnPopFromWebView = false;
                        if (tabLayout != null) {
                            tabLayout.getTabAt(getMenuPosition("home")).select();
                        }
                    } else {
                        Preferences preferences = Preferences.instance(this);
                        preferences.setBooleanPreference("FromAccountPage", true);
                        if (preferences.getBooleanPreference("dayMode")) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (favouritesActionMenuLayout.getVisibility() == View.VISIBLE) {
            favouritesActionMenuLayout.setVisibility(View.GONE);
        }
        Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);

        if (mCurrentFragment != null && mCurrentFragment instanceof HomeFragment) {

        }
        if (mCurrentFragment != null && mCurrentFragment instanceof SearchFragment) {
            SearchFragment mSearchFragment = (SearchFragment) mCurrentFragment;
            if (mSearchFragment.materialSearchView.isSearchOpen()) {
                mSearchFragment.materialSearchView.closeSearch();
                mSearchFragment.materialSearchView.mEmptyBtn.setVisibility(View.GONE);
                if(toolbarSearchIcon != null && toolbarSearchIcon.getVisibility() == View.VISIBLE)
                    showBottomBar(false);
            }
        }
        if (mCurrentFragment instanceof ListFragment) {
            ListFragment mListFragment = (ListFragment) mCurrentFragment;
            if (mListFragment.isProfilesOpen()) {
                mListFragment.showHideProfiles();
                isProfilesOpen=!isProfilesOpen;
                setArrowImage();
                return;
            }
        }

        boolean success = handleBackStack();
        if (success) {
            return;
        }

        if (mCurrentFragment != null && mCurrentFragment instanceof OfflineDownloadListFragment && !UiUtils.isNetworkConnected(this)) {
            return;
        }

        if (backToExit) {
            OTTAnalytics.deInitClient();
            OTTAnalytics.releaseStateMachine();
            OttSDK.getInstance().cancelAllRequests();
            super.onBackPressed();
            return;
        }

        if (viewPagerFragment != null && tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPagerFragment.setCurrentTab(0);
                    if (tabLayout != null)
                        tabLayout.getTabAt(0).select();
                    showBottomBar(true);
                }
            }, 10);
            return;
        }
        if (viewPagerFragment != null && mCurrentFragment != null && mCurrentFragment instanceof ListFragment) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            String menuKey = tab.getTag().toString();
            int menuPosition = getMenuPosition(menuKey);
            Fragment navFragment = null;
            if (isSubMenusAvailable(menuKey)) {
                navFragment = viewPagerFragment = new ViewPagerFragment();
                clickListener = viewPagerFragment;
                loadFragment(navFragment);
            } else {
                Bundle bundle = new Bundle();
                navFragment = new HomeFragment();
                bundle.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                bundle.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(menuKey));
                bundle.putInt(NavigationConstants.MENU_ITEM_POSITION, menuPosition);
                bundle.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                navFragment.setArguments(bundle);
                loadFragment(navFragment);
            }
            showBottomBar(true);
            return;
        }

        backToExit = true;
        Toast.makeText(this, getResources().getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backToExit = false;
            }
        }, 3000L);


    }

    @Override
    public void onBannerAdLoaded() {
        bannerAdsLayout.setVisibility(View.VISIBLE);
        setBannerAdsMargin();
        if (viewPagerFragment != null) {
            viewPagerFragment.updateBottomPadding((int) getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
        }
        Log.d("DEBUG", "onBannerAdLoaded");
    }

    @Override
    public void onBannerAdFailedToLoad(LoadAdError loadAdError) {
        bannerAdsLayout.setVisibility(View.GONE);
        Log.d("DEBUG", "onBannerAdFailedToLoad " + loadAdError.toString());
    }

    @Override
    public void onClick(View v) {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawers();
        switch (v.getId()) {
            case R.id.sign_up_button: {
                trackEvent(AnalyticsV2.EVENT_HAMBURGER_REGISTER);
                Intent registerIntent = new Intent(MainActivity.this, LoadScreenActivity.class);
                registerIntent.putExtra(NavigationConstants.NAV_FROM, "home");
                registerIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNUP2);
                registerIntent.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_HAMBURGER_REGISTER);
                startActivity(registerIntent);
                break;
            }
            case R.id.sign_in_button:
            case R.id.sign_in_text: {
                trackEvent(AnalyticsV2.EVENT_HAMBURGER_SIGNIN);
                Intent signInIntent = new Intent(MainActivity.this, LoadScreenActivity.class);
                signInIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN);
                signInIntent.putExtra(NavigationConstants.NAV_FROM, ScreenType.SIGNIN.getValue());
                signInIntent.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_HAMBURGER_SIGNIN);

                startActivity(signInIntent);
                break;
            }
            case R.id.sign_out_button: {
                trackEvent(AnalyticsV2.EVENT_HAMBURGER_SIGNOUT);
                if (!isClicked) {
                    isClicked = true;
                    signOutUser();
                }
                break;
            }
            case R.id.userloggedInLayout: {
                Intent accountIntent = new Intent(MainActivity.this, LoadScreenActivity.class);
                accountIntent.putExtra("listType", true);
                accountIntent.putExtra(NavigationConstants.NAV_FROM, "home");
                accountIntent.putExtra(NavigationConstants.LIST_TYPE, ListType.ACCOUNT_MENU);
                startActivity(accountIntent);
            }
        }
    }

}
