package com.evberen.ott;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.detail.ChatFragment;
import com.evberen.ott.player.detail.MetaInfoFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener,
        FragmentHost, View.OnClickListener,
        SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    private static JSONObject mCastObject;
    private ProgressBar drawerProgressBar;
    private CastSession mCastSession;
    private RelativeLayout accountHeaderLayout;
    private TabLayout tabLayout;
    private TextView recordButton;
    public WatchWhileLayout mWatchWhileLayout;
    public Fragment mPlayerFragment;
    public UpNextFragment mUpNextFragment;
    private MetaInfoFragment mMetaInfoFragment;
    private ChatFragment mChatFragment;
    public ViewPagerFragment viewPagerFragment;
    private EPG epgData;
    private EPGProgramsData mEPGProgramsData;
    private EPGUserChannels mEPGUserChannels;
    private Object itemObject;
    private Object itemObjTemp;
    public CastManager castManager;

    private int playerCurrentState = 0;

    public ButtonType mButtonType = ButtonType.NONE;
    public String currentItemtargerPath = "";
    private HashMap<String, Boolean> epgDataTracker = new HashMap();

    private long seekValue = 0;
    String playerScreenSource = "";
    private boolean isClicked = false;
    public String isNowPlayingPath = "";
    private boolean isChromeCastMinimized = false;
    private String mStreamPollKey = "";
    public List<Menu> mMenuList;
    private boolean isComingFromChromeCast;
    public boolean canceledPinDialog = false;

    public Handler clickHandler = new Handler();
    public Runnable isClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isClick = false;
        }
    };

    public void getActivePackage(String type, String from, int requestCode) {
        showProgressBar();
        OttSDK.getInstance().getPaymentManager().getActivePackages(new  PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {

            @Override
            public void onSuccess(List<ActivePackagesResponse> data) {
                if(MainActivity.this != null && !MainActivity.this.isFinishing()){
                    hideProgressBar();

                    if(data.size() != 0){
                        ActivePackagesResponse activePackagesResponse = data.get(0);
                        if (activePackagesResponse.getGateway().equalsIgnoreCase("Demo")) {
                            String msg = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getDEMO_GATEWAY_ERROR_MESSAGE();
                            showGatewayBlockDialog(msg, "");
                        }else if (activePackagesResponse.getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_ROKU_INAPP)) {
                            if (type.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {
                                showGatewayBlockDialog(getString(R.string.gateway_blocked_upgrade_title), getString(R.string.gateway_blocked_upgrade_subtitle_roku));
                            } else {
                                showGatewayBlockDialog(getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_roku));
                            }
                        } else if (activePackagesResponse.getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_AMAZON_INAPP)) {
                            if (type.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {
                                showGatewayBlockDialog(getString(R.string.gateway_blocked_upgrade_title), getString(R.string.gateway_blocked_upgrade_subtitle_amazon));
                            } else {
                                showGatewayBlockDialog(getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_amazon));
                            }
                        } else {
                            NavigationUtils.loadScreenActivityForResult(MainActivity.this, ScreenType.PAYMENTS, from, requestCode, type, "");
                        }
                    } else {
                        NavigationUtils.loadScreenActivityForResult(MainActivity.this, ScreenType.PAYMENTS, from, requestCode, type, "");
                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if(MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    hideProgressBar();
                    NavigationUtils.loadScreenActivityForResult(MainActivity.this, ScreenType.PAYMENTS, from, requestCode, type, "");
                }
            }

        });
    }

    //Returns the selected bottom tab position, or -1 when there is no tab layout
    public int getCurrentBottomTabPosition() {
        if (tabLayout != null) {
            return tabLayout.getSelectedTabPosition();
        }
        return -1;
    }

    public boolean isBottomBarVisible() {
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isBannerAdsVisible() {
        if (BaseActivity.bannerAdsLayout != null && bannerAdsLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }


    public boolean isAccountHeaderVisible() {
        if (accountHeaderLayout != null && accountHeaderLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void goToAfterDark() {
        if (viewPagerFragment != null) {
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        viewPagerFragment.setCurrentTab(getMenuPosition("after_dark"));
                        refreshAfterDark();
                    }
                }, 10);
            }
        }
    }

    public void goToHomePage() {
        if (viewPagerFragment != null) {
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        viewPagerFragment.setCurrentTab(0);
                        if (tabLayout != null) {
                            tabLayout.getTabAt(0).select();
                        }
                    }
                }, 10);
            }
        }
    }

    public int getPlayerCurrentState() {
        return playerCurrentState;
    }

    public void hideProgressBar() {
        if (drawerProgressBar != null) {
            drawerProgressBar.setVisibility(View.GONE);
        }
        restrictBackgroundActions(false);
    }

    public void hideRecordButton() {
        recordButton.setVisibility(View.GONE);
    }

    public void goBackFromPlayer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                canceledPinDialog = true;
                closePlayer();
                updateUI(0);
            }
        }, 500);
    }

    @Override
    public void goToDetail(Object item) {
        this.itemObject = item;
        itemObjTemp = item;
        canceledPinDialog = false;
        try {
            mCastObject = new JSONObject(new Gson().toJson(itemObject));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWatchWhileLayout.mState == 0) {
            if (mPlayerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) mPlayerFragment).resetFlags();
            }
        } else {
            if (mPlayerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) mPlayerFragment).resetFlags();
            }
        }
        if (mWatchWhileLayout.mState == 0) {
            isChromeCastMinimized = false;
            mWatchWhileLayout.mState = 1;
            mWatchWhileLayout.mIsFullscreen = false;
            if (mWatchWhileLayout.canAnimate()) {
                mWatchWhileLayout.setAnimatePos(mWatchWhileLayout.mMaxY);
            }
            mWatchWhileLayout.reset();
            if (itemObject instanceof Card || itemObject instanceof String) {
                mWatchWhileLayout.maximize(true);
            }
        } else if ((itemObject instanceof Card || itemObject instanceof String) && mWatchWhileLayout.mState != 1) {
            mWatchWhileLayout.maximize(true);
        }

        if (!(itemObject instanceof Card || itemObject instanceof String)) {
            mWatchWhileLayout.maximize(true);
            if (isComingFromChromeCast) {
                isComingFromChromeCast = false;
            } else {
                if (itemObject instanceof ContentPage) {
                    ContentPage contentPage = (ContentPage) itemObject;
                    if (contentPage.getStreamStatus().getSeekPositionInMillis() != null && contentPage.getStreamStatus().getSeekPositionInMillis() != 0) {
                        seekValue = contentPage.getStreamStatus().getSeekPositionInMillis();
                        if(mButtonType == ButtonType.NONE) {
                            mButtonType = ButtonType.RESUME;
                        }
                    } else {
                        seekValue = 0;
                    }
                } else if (itemObject instanceof OfflineDownloadData) {
                    seekValue = 0;
                }
            }

            if (mPlayerFragment instanceof ExoPlayerFragment) {
                String itemPath = "";
                if (itemObject instanceof ContentPage) {
                    itemPath = ((ContentPage) itemObject).getPageInfo().getPath();
                } else {
                    itemPath = ((OfflineDownloadData) itemObject).getPath();
                }
                isNowPlayingPath = itemPath;
                currentItemtargerPath = itemPath;
                trackPlayerEvents(AnalyticsUtils.EVENT_PLAYER, playerScreenSource, itemObject);
                ((ExoPlayerFragment) mPlayerFragment).startPlay(itemObject, seekValue, mButtonType);
            }
            if (mChatFragment != null) {
                mChatFragment.deinitPubnub();
            }

            if (mUpNextFragment != null && itemObject instanceof OfflineDownloadData) {
                showSuggestionsLayout(itemObject);
            } else if (mMetaInfoFragment != null) {
                mMetaInfoFragment.updateItem(itemObject);
            }
        } else {
            if (mPlayerFragment instanceof ExoPlayerFragment) {
                boolean is8DPlayerNeeded = true;
                if (item instanceof Card && ((Card) (item)).getTarget().getPageType().equalsIgnoreCase("details")) {
                    if (itemObject != null && itemObject instanceof Card && ((Card) itemObject).getDisplay() != null &&
                            ((Card) itemObject).getDisplay().getMarkers() != null) {
                        for (int i = 0; i < ((Card) itemObject).getDisplay().getMarkers().size(); i++) {
                            if (((Card) itemObject).getDisplay().getMarkers().get(i).getMarkerType()
                                    .equalsIgnoreCase("special") &&
                                    ((Card) itemObject).getDisplay().getMarkers().get(i).getValue()
                                            .equalsIgnoreCase("targetPlayerPage")) {
                                is8DPlayerNeeded = false;
                            }
                        }
                    }
                    if (!isClicked()) {
                        setClicked(true);
                        clickHandler.postDelayed(isClickedRunnable, 1000);
                        if (is8DPlayerNeeded) {
                            onVideoCollapse();
                        }
                        NavigationUtils.performItemClickNavigation((ExoPlayerFragment) mPlayerFragment, ((ExoPlayerFragment) mPlayerFragment).getActivity(), item, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DETAILS_PAGE);
                    }
                } else {
                    String targetPath = "";
                    if (item instanceof String) {
                        targetPath = (String) item;
                    } else {
                        targetPath = ((Card) item).getTarget().getPath();
                    }
                    isNowPlayingPath = targetPath;
                    ((ExoPlayerFragment) mPlayerFragment).fetchData(targetPath, seekValue, this, mButtonType);
                }
            }
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isChromeCastMinimized) {
                    if (mCastSession != null && mCastSession.isConnected()) {
                        mWatchWhileLayout.minimize(true);
                    }
                }
            }
        }, 3000);
    }

    public void hideSystemUI() {
        CustomLog.e("SystemUI", "hide system UI");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (!ViewConfiguration.get(this).hasPermanentMenuKey()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

    }

    public EPG getEpgData() {
        if (epgData != null) {
            return epgData;
        } else {
            return null;
        }
    }

    public EPGProgramsData getEPGProgramData() {
        if (mEPGProgramsData != null) {
            return mEPGProgramsData;
        } else {
            return null;
        }
    }

    public EPGUserChannels getSavedEPGChannelsList() {
        if(mEPGUserChannels != null){
            return mEPGUserChannels;
        } else{
            return null;
        }
    }

    public HashMap<String,Boolean> getEpgDataTracker() {
        return epgDataTracker;
    }

    public CastManager getCastManager() {
        return castManager;
    }

    public String getStreamPollKey() {
        return mStreamPollKey;
    }

    public ScreenType getScreenType() {
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            int position = tabLayout.getSelectedTabPosition();
            String code = tabLayout.getTabAt(position).getTag().toString();
            switch (code) {
                case "home":
                case "home_home__v2":
                    return ScreenType.HOME;
                case "guide":
                case "guide_mobile":
                case "tvguide":
                case "radio_mobile":
                    return ScreenType.GUIDE;
                case "favourites":
                case "favourites__v2":
                case "favorites":
                    return ScreenType.FAVOURITES;
                case "catchup":
                    return ScreenType.CATCHUP;
                case "watchlist":
                case "my_watchlist":
                    return ScreenType.WATCHLIST;
                case "settings":
                    return ScreenType.SETTINGS;
            }
        } else {
            if (playerScreenSource.trim().length() > 0) {
                return ScreenType.getType(playerScreenSource);
            }
        }
        return ScreenType.NONE;
    }

    public String getPageEventName() {
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            CustomLog.e("getPageEventName",tabLayout.getSelectedTabPosition()+"");
            int position = tabLayout.getSelectedTabPosition();
            String code = tabLayout.getTabAt(position).getTag().toString();
            switch (code) {
                case "tvguide":
                case "guide":
                case "guide_mobile":
                case "radio_mobile":
                    return AnalyticsUtils.EVENT_PAGE_GUIDE;
                case "favourites":
                case "favourites__v2":
                case "favorites":
                    return AnalyticsUtils.EVENT_PAGE_FAVOURIES;
                case "home":
                case "home_home__v2":
                    return AnalyticsUtils.EVENT_PAGE_HOME;
                case "my_watchlist":
                case "watchlist":
                    return AnalyticsUtils.EVENT_PAGE_WATCHLIST;
                case "catchup":
                    return AnalyticsUtils.EVENT_PAGE_CATCHUP;
                case "settings":
                    return AnalyticsUtils.EVENT_PAGE_SETTINGS;
                default:
                    return code;
            }
        }
        return AnalyticsUtils.NOT_AVAILABLE;
    }

    public int getMenuPosition(String code) {
        int position;
        if(!code.endsWith("__v2")) {
            code = code+"__v2";
        }
        if (mMenuList != null) {
            int cnt = mMenuList.size();
            if (cnt > 5) {
                cnt = 5;
            }
            for (int i = 0; i < cnt; i++) {
                if (code.equalsIgnoreCase(mMenuList.get(i).getCode())) {
                    position = i;
                    CustomLog.d("MA", "MainActivity code "+code+" menu code "+mMenuList.get(i).getCode());
                    return position;
                }
            }
        }
        return  0;
    }

    public Drawable getMediaRouteButtonDrawable(Context context) {
        Drawable mediaRouteButtonDrawable;
        TypedArray a = new ContextThemeWrapper(context, R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        mediaRouteButtonDrawable = a.getDrawable(2);
        a.recycle();
        return DrawableCompat.wrap(mediaRouteButtonDrawable);
    }

    public void hideKeyBoard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String getBottoMenuTargetPath(String menuCode){
        if(mMenuList != null){
            int cnt = mMenuList.size();
            for (int i = 0; i < cnt; i++) {
                if (menuCode.equalsIgnoreCase(mMenuList.get(i).getCode())) {
                    return mMenuList.get(i).getTargetPath() != null ? mMenuList.get(i).getTargetPath().trim() : "";
                }
            }

        }
        return "";
    }

    public void handleInAppMessaging(){
        CleverTapAPI cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(this);
        CleverTapAPI.getDefaultInstance(this).resumeInAppNotifications();
        if (cleverTapDefaultInstance != null) {
            // Sets the InAppNotificationListener for receiving in-app notification lifecycle events
            cleverTapDefaultInstance.setInAppNotificationListener(this);
            // Sets a listener that is called when a custom inapp button is clicked,
            // you pass your key value in the actionUrl button of the dashboard and the
            // value is received as a parameter in the implemented method.
            cleverTapDefaultInstance.setInAppNotificationButtonListener(this);
        }
        CleverTapAPI.createNotificationChannel(getApplicationContext(), "default", "General",
                "Clevertap Inapp message Testing", NotificationManager.IMPORTANCE_MAX, true);
    }
}
