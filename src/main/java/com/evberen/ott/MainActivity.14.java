package com.evberen.ott;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.journeyapps.barcodescanner.ScanOptions;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.cast.controller.MiniController;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.fragments.ActivateDeviceFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.LinearFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.models.MockTestList;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.detail.ChatFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Params;
import com.evberen.ottsdk.rest.network.RestAdapter;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    /*=========== Public Fields =====================*/
    public ButtonType mButtonType = ButtonType.NONE;
    public Toolbar toolbar;
    public Fragment mPlayerFragment;
    public WatchWhileLayout mWatchWhileLayout;
    public ViewPagerFragment viewPagerFragment;
    public UpNextFragment mUpNextFragment;
    public boolean doSectionsRefresh = false;
    public boolean doListRefresh = false;
    public String isNowPlayingPath = "";
    public boolean isProfilesOpen = false;


    /*=========== Private Fields =====================*/
    private ImageView rightArrow;
    private boolean isClick = false;
    private TextView toolbar_title, recordButton;
    private TabLayout tabLayout;
    private HashMap<String, Boolean> epgDataTracker = new HashMap<>();
    private EPG epgData;
    private RelativeLayout accountHeaderLayout;
    private ProgressBar drawerProgressBar;
    private FrameLayout contentframeLayout;
    ActivityResultLauncher<ScanOptions> barcodeLauncher;
    private RelativeLayout mbottomLayout;
    MiniController chromecast_loadingView;
    private View topStrip;
    private int dimen_110dp;
    private boolean isChromeCastMinimized = false;
    private static JSONObject mCastObject;
    private InterstitialAd interstitialAd;
    private int bannerAdsBottomMargin;
    private ViewPagerClickListener clickListener;
    private Object itemObject;
    private ChatFragment mChatFragment;
    private EPGProgramsData mEPGProgramsData;
    private EPGUserChannels mEPGUserChannels;
    private String currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
    String playerScreenSource = "";
    private String mStreamPollKey = "";

    public void refreshAfterDark() {
        String selectedTag = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString();

        if (selectedTag != null) {

            if (selectedTag.trim().equalsIgnoreCase("after_dark")) {

                if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof HomeFragment) {

                    Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                    if (mainFragment instanceof HomeFragment) {
                        ((HomeFragment) mainFragment).isPinSuccess = true;
                        Preferences preferences = Preferences.instance(OTTApplication.getContext());
                        preferences.setAfterDarkExpiry(System.currentTimeMillis());
                        ((HomeFragment) mainFragment).refreshData(false);
                    }
                }
            }
        }
    }
    public void refreshFavourites() {
        String mTag = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString();
        if (mTag != null && mTag.trim().equalsIgnoreCase("favourites") || mTag.trim().equalsIgnoreCase("favorites")) {
            if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ViewPagerFragment) {

                Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                if (mainFragment instanceof ViewPagerFragment) {
                    ((ViewPagerFragment) mainFragment).refreshFavourites();
                }
            }
        }
    }

    public void refreshListpage() {
        if (doListRefresh) {
            if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment) {
                if(!((GridFragment)getSupportFragmentManager().findFragmentById(R.id.contentframe)).isFavourites && !((GridFragment)getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch) {
                    RestAdapter.enableCache(false);
                }

                ((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).requestContent(false);
                doListRefresh = false;

            }
        }
    }

    public void refreshPager() {

        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);

        if (currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE)) {
            launchAccountPage();
            return;
        } else if (mainFragment != null && mainFragment instanceof HomeFragment) {
            if (viewPagerFragment != null && tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
                viewPagerFragment.setCurrentTab(0);

                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    tab.select();
                }
            }
            return;
        }

        if (getSupportFragmentManager().findFragmentByTag("viewPagerFragment") != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("viewPagerFragment")).commitAllowingStateLoss();
        }

        if (viewPagerFragment != null) {
            viewPagerFragment.getCurrentTab();
        }

        viewPagerFragment = new ViewPagerFragment();
        clickListener = viewPagerFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, viewPagerFragment, "viewPagerFragment").commitAllowingStateLoss();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPagerFragment.setCurrentTab(viewPagerFragment != null ? viewPagerFragment.getCurrentTab() : 0);

                if (tabLayout != null) {
                    if(tabLayout.getSelectedTabPosition() == -1 || tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) == null){
                        TabLayout.Tab tab = tabLayout.getTabAt(0);
                        tab.select();
                    }else {
                        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                        tab.select();
                    }

                }

            }
        }, 20);
    }

    public void refreshViewAllData() {
        if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof LinearFragment) {

            ((LinearFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).requestContent(false);

        } else if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment) {
            ((DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).getNextPageResponse();
        }
    }

    public void refreshWatchlist() {
        String mTag = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString();

        if (mTag != null) {
            if ((mTag.trim().equalsIgnoreCase("watchlist") || mTag.trim().equalsIgnoreCase("my_watchlist")
                    || (mTag.trim().equalsIgnoreCase("favourites__v2")))) {

                if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof HomeFragment) {

                    Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                    if (mainFragment instanceof HomeFragment) {
                        ((HomeFragment) mainFragment).refreshData(true);
                    }
                }
            }
        }
    }

    public void registerForScanResult() {
        ScanOptions options = new ScanOptions();
        options.setOrientationLocked(true);
        options.setCaptureActivity(ActivateDeviceFragment.class);
        barcodeLauncher.launch(options);
    }

    public void resetNowPlayingPath() {
        if (isNowPlayingPath != null) {
            isNowPlayingPath = "";
        }
        if (((ExoPlayerFragment) mPlayerFragment).player != null && !((ExoPlayerFragment) mPlayerFragment).player.getPlayWhenReady()) {
            ((ExoPlayerFragment) mPlayerFragment).mPauseButton.setVisibility(View.GONE);
            ((ExoPlayerFragment) mPlayerFragment).mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    // Blocks touch input on the window while enabled
    public void restrictBackgroundActions(boolean enable) {
        if (enable) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void resumePlayer() {
        if (mPlayerFragment != null) {
            if (mPlayerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) mPlayerFragment).resumePlayer();
            }
        }
    }


    public void saveCastObject(JSONObject model) {
        mCastObject = model;
    }

    public void saveEpgChannelList(EPGUserChannels mUserChannels) {
        this.mEPGUserChannels = mUserChannels;
    }

    public void setArrowImage() {
        if (OttSDK.getInstance() != null &&  OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {

            if (isProfilesOpen) {
                rightArrow.setBackground(getResources().getDrawable(R.drawable.ic_profile_arrow_up));
            }else{
                rightArrow.setBackground(getResources().getDrawable(R.drawable.ic_down_arrow));
            }

        } else {
            rightArrow.setBackground(getResources().getDrawable(R.drawable.right_arrow));
        }
    }

    public void setButtonType(ButtonType buttonType) {
        mButtonType = buttonType;
    }

    public void setClicked(boolean flag) {
        this.isClick = flag;
    }
    public void setEPGProgramData(EPGProgramsData mEPGProgramsData) {
        this.mEPGProgramsData = mEPGProgramsData;
    }

    public void setEpgData(EPG epgData) {
        this.epgData = epgData;
    }

    public void setEpgDataTracker(HashMap<String, Boolean> tracker) {
        this.epgDataTracker = tracker;
    }

    public String setNetworkInfoDetails(String params) {
        String contentCode = "";
        try {
            JSONObject obj = new JSONObject(params);
            if (obj.has("contentCode")) {
                contentCode  = (String) obj.get("contentCode");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentCode;
    }

    public void setPlayerScreenSource(String source) {
        this.playerScreenSource = source;
    }

    public void setStreamPollKey(String streamPollKey) {
        this.mStreamPollKey = streamPollKey;
    }

    @Override
    public void setTitle(String title) {
        setToolbarTitle(title);
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
        ((MainActivity) this).toolbar_title.setText(title);
        toolbar.setLogo(null);
    }

    public void setcontentFramelayout(Fragment mainFragment, boolean type) {
        if ((mainFragment instanceof EPGFragment || mainFragment instanceof HomeFragment) && type) {
            contentframeLayout.setPadding(0, 0, 0, 130);
        } else {
            contentframeLayout.setPadding(0, 0, 0, 0);
        }
    }
    @Override
    public void showBottomBar(boolean shouldShow) {
        bannerAdsBottomMargin = (int) this.getResources().getDimension(R.dimen.banner_ad_bottom_margin_default);
        if(tabLayout == null) {return;}
        if (shouldShow) {

            if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
                isSubMenusAvailable(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString());
            }

            bannerAdsBottomMargin = (int) this.getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_only);

        }

        if (mWatchWhileLayout != null) {
            if (shouldShow) {
                mWatchWhileLayout.addBottomPadding(this, true);

                if (mWatchWhileLayout.mState == 2) {
                    bannerAdsBottomMargin = (int) this.getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_and_dock_player);
                }


            } else {
                mWatchWhileLayout.addBottomPadding(this, false);

                if (mWatchWhileLayout.mState == 2) {
                    bannerAdsBottomMargin = (int) this.getResources().getDimension(R.dimen.banner_ad_bottom_margin_dock_player_only);
                }


            }
        }

        if (tabLayout != null) {
            if (shouldShow) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
        if (shouldShow) {
            topStrip.setVisibility(View.VISIBLE);

        } else {
            topStrip.setVisibility(View.GONE);
        }

        if(shouldShow && doSectionsRefresh){
            refreshSections();
        }

        setBannerAdsMargin();

    }

    public void showCastMiniController(boolean state) {
        isChromeCastMinimized = state;
        if (state) {
            mbottomLayout.setVisibility(View.VISIBLE);
            updateUI(dimen_110dp);
        } else {
            mbottomLayout.setVisibility(View.GONE);
        }
    }

    public void showChatMessageLayout(Object item, String type) {
        if (mChatFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.up_next_fragment_container, mChatFragment).commitNowAllowingStateLoss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatFragment.updateItem(item);
                }
            }, 15);
        }
    }

    public void showChromecastLoading(boolean state) {
        CustomLog.e("chromeCast", "showChromecastLoading : " + itemObject);
        if (state) {

            if (itemObject != null) {
                chromecast_loadingView.setVisibility(View.VISIBLE);
            }

        } else {
            chromecast_loadingView.setVisibility(View.GONE);
        }
        chromecast_loadingView.setTitle("ChromeCast");
        chromecast_loadingView.setSubTitle("Loading.. Please wait");
    }
    public void showHideToolBar(boolean needToShow) {
        accountHeaderLayout.setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }

    public void showInterstitialAd() {
        if(!UiUtils.showAds){ return; }
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitialAd(null);
    }

    public void showProgressBar() {
        if (drawerProgressBar != null) {
            drawerProgressBar.setVisibility(View.VISIBLE);
            restrictBackgroundActions(true);
        }
    }

    public void showRecordButton(boolean state) {
        if (state) {
            recordButton.setText(getResources().getString(R.string.rec));
            recordButton.setBackgroundColor(getResources().getColor(R.color.badge_bg_color));
        } else {
            recordButton.setText(getResources().getString(R.string.stoprec));
            recordButton.setBackgroundColor(getResources().getColor(R.color.greyish));
        }
        recordButton.setVisibility(View.VISIBLE);
    }

    public void showSuggestionsLayout(Object item) {
        if (mUpNextFragment != null) {
            mUpNextFragment = new UpNextFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.up_next_fragment_container, mUpNextFragment, "UpNextFragment").commitNowAllowingStateLoss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUpNextFragment.updateItem(item);
                }
            }, 15);
        }
    }

    public void showWebViewNavigationPopup(final Params popup, final boolean isFromViewPager) {
        if (popup != null && popup.getPopupTitle() != null && popup.getPopupTitle().trim().length() > 0 && popup.getPopupMessage() != null && popup.getPopupMessage().trim().length() > 0) {
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("title", popup.getPopupTitle());
            valueMap.put("message", popup.getPopupMessage());
            valueMap.put("ButtonText", popup.getButtonTitle());

            NavigationUtils.showDialog(MainActivity.this, DialogType.WEBVIEW_NAVIGATION_DIALOG, valueMap, new DialogListener() {
                @Override
                public void itemClicked(boolean status, int position, HashMap map) {
                    if (position == 1 && popup.getUrl().trim().length() > 0) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(popup.getUrl()));
                        startActivity(browserIntent);
                    }

                    tabLayout.getTabAt(0).select();
                    if (isFromViewPager && viewPagerFragment != null) {
                        viewPagerFragment.setCurrentTab(0);
                    }
                }

                @Override
                public void itemClicked(boolean status, int position, int currentDuration) {

                }
            });
        } else if (popup != null && popup.getUrl() != null && popup.getUrl().trim().length() > 0) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(popup.getUrl()));
            startActivity(browserIntent);
        }
    }

    public void showWebViewNavigationPopupTest(final MockTestList params, final boolean isFromViewPager) {
        if (params != null && params.getPopupTitle() != null && params.getPopupTitle().trim().length() > 0 && params.getPopupMessage() != null && params.getPopupMessage().trim().length() > 0) {
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("title", params.getPopupTitle());
            valueMap.put("message", params.getPopupMessage());
            valueMap.put("ButtonText", "proceed");

            NavigationUtils.showDialog(MainActivity.this, DialogType.WEBVIEW_NAVIGATION_DIALOG, valueMap, new DialogListener() {
                @Override
                public void itemClicked(boolean status, int position, HashMap map) {
                    if (position == 1 && params.getRedirectionUrl().trim().length() > 0) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getRedirectionUrl()));
                        startActivity(browserIntent);
                    }
                }

                @Override
                public void itemClicked(boolean status, int position, int currentDuration) {

                }
            });
        } else if (params != null && params.getRedirectionUrl() != null && params.getRedirectionUrl().trim().length() > 0) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getRedirectionUrl()));
            startActivity(browserIntent);
        }
    }
}
