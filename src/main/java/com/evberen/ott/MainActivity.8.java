package com.evberen.ott;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.SearchAdapter;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.OfflinePlayingCallBack;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.detail.ChatFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.views.CustomMaterialSearchView;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.utils.OttLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    public WatchWhileLayout mWatchWhileLayout;
    public Fragment mPlayerFragment;
    public CustomMaterialSearchView materialSearchView;

    public Dialog dialog;
    public UpNextFragment mUpNextFragment;
    public Fragment searchFragment;
    private int playerCurrentState = 0;
    public boolean doSectionsRefresh = false;
    public boolean doViewpagerCacheRefresh = false;
    public boolean doEPGCacheRefresh = false;
    public boolean doEPGRefreshOnChangeInPlayer = false;
    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLogoLayout;
    public ViewPagerFragment viewPagerFragment;
    public String isNowPlayingPath = "";
    public boolean canceledPinDialog = false;
    public Handler clickHandler = new Handler();
    private DrawerLayout mDrawerLayout;
    private FrameLayout contentFrameLayout;
    private int dimen_110dp;
    private float mLastAlpha;
    private TabLayout tabLayout;
    private CastSession mCastSession;
    private boolean hasPlayServices = false;
    private ChatFragment mChatFragment;
    private Object itemObject;
    private Object itemObjTemp;
    private int bannerAdsBottomMargin;
    public Runnable isClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isClick = false;
        }
    };

    @Override
    public void WWL_onClicked() {
        if (mWatchWhileLayout.mState == 2) {
            mWatchWhileLayout.maximize(false);
        }

        if (mWatchWhileLayout.mState == 1) {
            if (mPlayerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) mPlayerFragment).toggleControls();
            }
        }
    }

    @Override
    public void WWL_minimized() {
        if (searchFragment != null && searchFragment instanceof SearchFragment) {
            if (((SearchFragment) searchFragment).materialSearchView != null) {
                ((SearchFragment) searchFragment).materialSearchView.requestFocus();
                ((SearchFragment) searchFragment).materialSearchView.showSearch(false);
                ((SearchFragment) searchFragment).materialSearchView.hideKeyboardEdit();
            }
        }
        OttLog.error("WWL_minimized", "+++++++++++");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLastAlpha = 0;
        playerCurrentState = 2;
        // Hiding ChatFragment related keyboard
        if (mChatFragment != null) {
            mChatFragment.hidekeyboard();
        }
        // Hiding PlayerControls
        ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) mPlayerFragment;
        exoPlayerFragment.hideControls();
        updateUI(dimen_110dp);
        exoPlayerFragment.mMiniControlsContainer.setVisibility(View.VISIBLE);

        if (exoPlayerFragment.player_replay.getVisibility() == View.VISIBLE) {
            exoPlayerFragment.player_replay.setVisibility(View.GONE);
            exoPlayerFragment.mPauseButton.setVisibility(View.GONE);
            exoPlayerFragment.mPlayButton.setVisibility(View.GONE);
            exoPlayerFragment.mReplayButton.setVisibility(View.VISIBLE);
        } else {
            if (exoPlayerFragment.player != null && !exoPlayerFragment.player.getPlayWhenReady()) {
                exoPlayerFragment.mPauseButton.setVisibility(View.GONE);
                exoPlayerFragment.mPlayButton.setVisibility(View.VISIBLE);
            } else {
                exoPlayerFragment.mPauseButton.setVisibility(View.VISIBLE);
                exoPlayerFragment.mPlayButton.setVisibility(View.GONE);
            }
        }
        if (exoPlayerFragment.isPlayingAd || (exoPlayerFragment.player != null && exoPlayerFragment.player.isPlayingAd())) {
            if (exoPlayerFragment.mPlayerControlView != null) {
                exoPlayerFragment.mPlayerControlView.hideAdControls();
            }
        }
        if (exoPlayerFragment.relatedVideos_layout.getVisibility() == View.VISIBLE) {
            exoPlayerFragment.relatedVideos_layout.setVisibility(View.GONE);
        }
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            exoPlayerFragment.hideNextVideo();
        }

        if (mPlayerFragment instanceof ExoPlayerFragment) {
            if (exoPlayerFragment.skipIntroButton.getVisibility() == View.VISIBLE) {
                exoPlayerFragment.skipIntroButton.setVisibility(View.GONE);
            }
        }

        if (mPlayerFragment instanceof ExoPlayerFragment) {
            if (exoPlayerFragment.watchCreditsFrameLayout.getVisibility() == View.VISIBLE) {
                exoPlayerFragment.watchCreditsFrameLayout.setVisibility(View.GONE);
            }
        }

        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !(getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ListFragment)) {
            showBottomBar(true);
        }
        exitMiniPlayer();
        if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment && (getSupportFragmentManager().findFragmentByTag("favourites") != null || getSupportFragmentManager().findFragmentByTag("favorites") != null) && (((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).isFavourites)) {
            ((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).requestFavouritesContent(false);
        }
        if (mCastSession != null && mCastSession.isConnected()) {
            OttLog.error("Chromecast connected", "Do not refresh data");
        } else {
            if (tabLayout != null && viewPagerFragment != null && viewPagerFragment.menuList != null)
                if (viewPagerFragment.menuList.get(tabLayout.getSelectedTabPosition()).getCode().equalsIgnoreCase("favourites") || viewPagerFragment.menuList.get(tabLayout.getSelectedTabPosition()).getCode().equalsIgnoreCase("favorites")) {
                    viewPagerFragment.refreshData();
                }
        }
        if (tabLayout != null && viewPagerFragment != null && viewPagerFragment.getCurrentTab() == 0 && doEPGRefreshOnChangeInPlayer) {
            doEPGRefreshOnChangeInPlayer = false;
            viewPagerFragment.refreshData();
        }
        exoPlayerFragment.showHideForwardRewindLayout(false);

        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE && mWatchWhileLayout != null) {
            mWatchWhileLayout.addBottomPadding(MainActivity.this, true);
            if (isBottomBarVisible()) {
                bannerAdsBottomMargin = ((int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_and_dock_player));
            } else {
                bannerAdsBottomMargin = ((int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_dock_player_only));
            }
            setBannerAdsMargin();
            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
                isSubMenusAvailable(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString());
            }
        }
    }

    @Override
    public void WWL_onHided() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updateUI(0);
        if (mCastSession != null && !mCastSession.isConnected()) {
            itemObject = null;
            itemObjTemp = null;
        }
        //destroying player when slide down
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            if (mCastSession == null || !mCastSession.isConnected()) {
                if (viewPagerFragment != null && viewPagerFragment.getCurrentTab() == 0 && !canceledPinDialog) {
                    doEPGRefreshOnChangeInPlayer = false;
                    viewPagerFragment.refreshData();
                }
            }
            ExoPlayerFragment exoPlayerFragment = ((ExoPlayerFragment) mPlayerFragment);
            exoPlayerFragment.stopPlayer();
            isNowPlayingPath = "";
        }
        playerCurrentState = 0;
        if (isBottomBarVisible()) {
            bannerAdsBottomMargin = ((int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_only));
        } else {
            bannerAdsBottomMargin = ((int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_default));
        }
        setBannerAdsMargin();
    }

    @Override
    public void WWL_onSliding(float alpha) {
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            if (alpha == 0) {
                ((ExoPlayerFragment) mPlayerFragment).showOverLayLayoutIfAny();
            } else {
                ((ExoPlayerFragment) mPlayerFragment).hideControlsWithoutAnim();
            }
            float gradAlpha = 1;
            if (alpha > 2) {
                gradAlpha = mLastAlpha * (3 - alpha);
            } else if (alpha > 1) {
                gradAlpha = 0.25f + 0.75f * (2 - alpha);
            }
            if (alpha >= 0 && alpha <= 1) {
                updateStatusBarAlpha(1 - alpha);
            }
            updatePlayerAlpha(gradAlpha);
            mLastAlpha = gradAlpha;
        }
    }


    public void backStack() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount >= 1) {
            try {
                getSupportFragmentManager().popBackStack();
                showBottomBar(true);
            } catch (Exception ignored) {
            } finally {
                if (!isDestroyed() && backStackEntryCount <= 1) {
                    showBottomBar(true);
                } else {
                    showBottomBar(false);
                }
            }

        } else {
            if (!isDestroyed() && backStackEntryCount <= 1) {
                showBottomBar(true);
            } else {
                showBottomBar(false);
            }
        }
    }

    public void backToGuide() {
        if (viewPagerFragment != null) {
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().popBackStack();
                        viewPagerFragment.setCurrentTab(0);
                        if (tabLayout != null) {
                            TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                            tabAt.select();
                        }
                    }
                }, 10);
                showBottomBar(true);
            } else {
                onBackPressed();
            }
        }
    }

    public void clearPlayerData() {
        if (mUpNextFragment != null) {
            mUpNextFragment.clearData();
        }
    }

    public void disableLayoutScrollingBehaviour() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentFrameLayout.getLayoutParams();
        params.setBehavior(null);
    }

    public void enableLayoutScrollingBehaviour() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentFrameLayout.getLayoutParams();
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
    }

    public void gdprCookiePolicy() {
        gdpr:
        {
            OttSDK ottSDK = OttSDK.getInstance();
            Preferences preferences = Preferences.instance(MainActivity.this);
            User user = ottSDK.getPreferenceManager().getLoggedUser();
            if (preferences.getCookiePolicy().equalsIgnoreCase("false")) {
                showPopup(preferences, getResources().getString(R.string.cookie_policy_text), true);
            } else if (user != null && preferences.getGDPRCookiePolicy(user.getUserId()).equalsIgnoreCase("false")) {
                ottSDK.getUserManager().getGdprConsentStatus(user.getUserId(), new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        showPopup(preferences, getResources().getString(R.string.gdpr_header_text), false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (s.equalsIgnoreCase("false")) {
                            showPopup(preferences, getResources().getString(R.string.gdpr_header_text), false);
                        } else {
                            preferences.setGDPRCookiePolicy(user.getUserId(), s);
                        }
                    }
                });
            }
        }
    }

    public void dismissInterstitialDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void clearSuggestions() {
        List<String> suggestionList = new ArrayList<>();
        SearchAdapter adapter = new SearchAdapter(MainActivity.this, suggestionList.toArray(new String[suggestionList.size()]), getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);
        List<String> finalData = new ArrayList<>();
        adapter.updateData(finalData);
        materialSearchView.setAdapter(adapter);
    }

    public void checkPlayingSameContent(String itemId, OfflinePlayingCallBack offlinePlayingCallBack) {
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).checkPlayingSameContent(itemId, offlinePlayingCallBack);
        }
    }

    public void closeDrawerLayout(String menu) {
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && menu != null && (menu.equalsIgnoreCase("my_library"))) {
                clickHandler.postDelayed(isClickedRunnable, 1000);
            } else {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
            }
        }
    }

    public void enableToolBarLogo(boolean enable) {
        Log.d("TAG", "enableToolBarLogo: " + enable);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toolbarLogoLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }, 200);
    }

    @Override
    public void expandToolBar(boolean expand) {
        setExpandEnabled(expand);
    }

    public void expandToolbar(boolean expand, boolean smoothToTop) {
        appBarLayout.setExpanded(expand, false);
    }

    public void doPagerRefresh() {
        /** Checking current visible fragment
         *  if it is ViewPagerFragment then refreshing it
         *  else making doSectionsRefresh true
         * */
        if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ViewPagerFragment) {
            ViewPagerFragment fragment = (ViewPagerFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment instanceof ViewPagerFragment) {
                ViewPagerFragment viewPagerFragment = fragment;
                viewPagerFragment.notifyDataSetChange();
            }
            doViewpagerCacheRefresh = true;
            doEPGCacheRefresh = true;
            doSectionsRefresh = false;
        } else {
            doSectionsRefresh = true;
        }
    }

    public void completeReferesher() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void clearPlayerSavedObjects() {
        if (mPlayerFragment != null) {
            ((ExoPlayerFragment) mPlayerFragment).lastItemObject = null;
            ((ExoPlayerFragment) mPlayerFragment).lastStreamResponse = null;
        }
    }

    public void closePlayer() {
        if (mWatchWhileLayout != null) {
            ((ExoPlayerFragment) mPlayerFragment).currentSpeedIndex = 2;
            mWatchWhileLayout.mState = 2;
            mWatchWhileLayout.slideHorizontal(true);
        }
    }

    @Override
    public boolean beforeShow(Map<String, Object> extras) {
        if (extras != null) {
            CustomLog.e("inAppBeforeShow:", "extras size : " + extras.size());
            for (int i = 0; i < extras.size(); i++) {
                CustomLog.e("inAppBeforeShow:", "extras key:value : " + extras.get(i));
            }
        }
        return true;
    }

    @Override
    public void exitMiniPlayer() {
        OttLog.error("exitMiniPlayer", "exitMiniPlayer");
        if (hasPlayServices) {
            if (mCastSession != null && mCastSession.isConnected() && mCastSession.getRemoteMediaClient() != null && mCastSession.getRemoteMediaClient().getMediaStatus() != null) {
                int status = mCastSession.getRemoteMediaClient().getMediaStatus().getPlayerState();
                if (status != 1) {
                    showCastMiniController(true);
                    mWatchWhileLayout.exitPlayer();
                } else {
                    showCastMiniController(false);
                }
            } else {
                showCastMiniController(false);
            }
            addCastSessionListener();
            if(mCastSession != null && mCastSession.isConnected()) {
                mWatchWhileLayout.exitPlayer();
            }
        }
    }
}
