package com.evberen.ott;

import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.RecyclerViewAdapter;
import com.evberen.ott.adapters.SearchAdapter;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.appupdate.InAppUpdate;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.cast.controller.MiniController;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.detail.ChatFragment;
import com.evberen.ott.player.detail.MetaInfoFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.OrientationUtils;
import com.evberen.ott.views.CustomMaterialSearchView;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import com.ralrirex.customlibrary.ugc_viewing.UGC_ViewingActivity;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.fragments.WebViewFragment;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.utils.Constants;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.evberen.ott.utils.DateHelper;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.evberen.ott.enums.AdsType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.fragments.ActivateDeviceFragment;
import com.evberen.ott.fragments.CatchupDetailsFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.account.AppSettingsFragment;
import com.evberen.ott.fragments.onboarding.NewContentFilterFragment;
import com.evberen.ott.fragments.payment.PackagesFragment;
import com.evberen.ott.fragments.payment.PaymentGateWaysFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ads.AdUrlType;
import java.net.URI;
import java.net.URISyntaxException;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.ott.adapters.InterstitialStaticPopupAdapter;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.appupdate.InAppUpdateListener;
import com.evberen.ott.models.AdsResponse;
import com.evberen.ott.utils.Preferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.ViewGroup;
import com.google.android.gms.cast.framework.CastState;
import com.google.gson.Gson;
import com.evberen.ott.utils.ChromeCastUtils;
import org.json.JSONException;
import android.util.Log;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.evberen.ott.interfaces.OfflinePlayingCallBack;
import com.evberen.ottsdk.utils.OttLog;
import java.util.Map;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodManager;
import androidx.core.graphics.drawable.DrawableCompat;
import com.clevertap.android.sdk.CleverTapAPI;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import android.util.Base64;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdSize;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Params;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.speech.RecognizerIntent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evberen.ott.interfaces.VideoDownloadCallBack;
import android.Manifest;
import android.transition.Fade;
import android.view.ViewStub;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.ralrirex.customlibrary.ugc.activities.RearCameraActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.player.offlinedownload.MediaDownloadService;
import com.evberen.ott.utils.Utils;
import com.evberen.ott.utils.UtilsBase;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.RadioButton;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.evberen.ott.activity.WelcomeVideoActivity;
import com.evberen.ott.cast.ChromeCastManager;
import com.evberen.ott.fragments.LinearFragment;
import com.evberen.ott.models.MockTestList;
import com.evberen.ottsdk.rest.network.RestAdapter;
import android.annotation.SuppressLint;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.evberen.ott.epg.EPGFiltersFragment;
import com.evberen.ott.interfaces.FiltersSelectionListener;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.systemfeatures.Fields;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import androidx.annotation.DrawableRes;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import android.os.AsyncTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    private static final int REQUEST_PLAY = 1;
    private static final int REQUEST_PAUSE = 2;
    private static final int REQUEST_REWIND = 3;

    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_REWIND = 3;

    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final String ACTION_MEDIA_REWIND_CONTROL = "media_rewind_control";
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    private static final String EXTRA_REWIND_CONTROL_TYPE = "rewind_control_type";

    public static String appPackage;
    public static String contentCode;
    public static String contentType;
    public static boolean isGdprDialogShown;
    private static JSONObject mCastObject;
    public static boolean pageRedirection;
    public static boolean showSigninSignup;
    public static boolean isActivityRestarted;
    public static boolean isShowCaseToolTipShown;
    public static String disply_lang = "";
    private static String userId = "";

    Handler handler;

    @RequiresApi(Build.VERSION_CODES.O)
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;

    private TabLayout tabLayout;

    public static final int PLAYER_STATE_HIDED = 0;
    public static final int PLAYER_STATE_MAXIMIZED = 1;
    public static final int PLAYER_STATE_MINIMIZED = 2;
    //Player parameters
    private int playerCurrentState = PLAYER_STATE_HIDED; // 0- default state, 1-fullscreen, 2-minimized mode
    // Watch-While Layout parameters
    public WatchWhileLayout mWatchWhileLayout;
    public Toolbar toolbar;
    public LinearLayout toobarLayout;

    private FrameLayout mPlayerFragmentContainer;
    private DrawerLayout mDrawerLayout;
    private FrameLayout contentFrameLayout;
    private ActionBarDrawerToggle toggle;
    private RecyclerViewAdapter mAdapter;

    public Fragment mHomeFragment;
    public Fragment mPlayerFragment;
    public UpNextFragment mUpNextFragment;
    private ChatFragment mChatFragment;
    private MetaInfoFragment mMetaInfoFragment;
    // DFP ads: handle of the view pager fragment
    public ViewPagerFragment viewPagerFragment;

    public Fragment searchFragment;
    private Fragment currentSelectedFragment;
    private View topStrip;
    private TextView toolbar_title;
    private TextView tv_profile;
    private TextView toobar_payText;
    private TextView toolbar_languageText;
    private RelativeLayout accountHeaderLayout;
    public RelativeLayout toolbarLogoLayout;
    public ImageView accountIcon;
    private AppCompatImageView toolbar_logo;
    private ImageView toolbarAppLogo;
    private OrientationUtils mOrientationUtils;
    public ImageView toolbarSearchIcon;
    private ImageView languageImage;

    public RelativeLayout favouritesActionMenuLayout;
    public static boolean enterPIPMode;

    /////////////////////// menu section /////////////
    /*adapter/ReyclerView*/
    private RecyclerView menuListRecyclerView;
    public List<Menu> mMenuList;
    private RelativeLayout mbottomLayout;
    private View loginLayout, loggedInLayout;
    private ProgressBar drawerProgressBar;
    private boolean isDrawerOpeningState;
    private TextView userNameTV;
    private TextView userEmailTV;
    private ImageView userProfileIcon;
    private TextView userIconText;

    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManager mSessionManager;
    private final SessionManagerListener mSessionManagerListener = new SessionManagerListenerImpl();
    private MediaRouteActionProvider mMenuMediaRouteActionProvider;
    private Drawable mExternalRouteEnabledDrawable;
    public CastManager castManager;
    protected MenuItem castMenu;

    protected MenuItem chromecastMneu;

    protected MiniController mMini;
    MiniController chromecast_loadingView;

    private RelativeLayout main_layout;

    public ImageView swagUpload;

    private AppCompatButton payButton, signoutButton, favActionButton, homePageTestButton;
    private ImageView payImage;

    private View detatilGradientView;
    private NestedScrollView detailHeaderLayout;
    private LinearLayout detailHeaderRootLayout;
    private ImageView detailBackgroundImage;
    private ImageView detailPosterImage;
    private TextView Title1, Subtitle;
    private ImageView Logo1;
    private ImageView Logo2;
    private LinearLayoutCompat detailInfoRelativeLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private TextView recordButton;
    private Button Button1, Button2;
    private FrameLayout contentFrameLayout1, contentframeLayout;
    /*=========== Private Fields =====================*/
    private ImageView rightArrow;
    public  String currentItemtargerPath = "";
    public String deepLinkPath = "";
    public String navigationFrom = "";
    public  boolean interstitialVideoPlaying = false;
    public boolean bottomBarVisibility = true;
    private RelativeLayout leftArrowLayout;
    private ImageView leftArrowIv;
    boolean toolbarAccountIconClick = false;
    private boolean isClicked = false;
    private ImageView loggedin_nav_back;
    private ImageView userIcon;
    private ImageView imgBack;
    private ImageView closeBtn;
    private ImageView freshChatIcon;
    private LinearLayout splashscreenpopup;

    private TextView versionTextView;

    public CustomMaterialSearchView materialSearchView;
    SearchAdapter adapter;
    public AppBarLayout appBarLayout;
    private LinearLayout lLayout;

    MyRunnableList myRunnableList;

    InAppUpdate mInAppUpdate;

    private ImageView navBackImage;
    private AppCompatButton callButton;
    private TextView user_name;

    public Dialog dialog;
    private int dimen_110dp;
    private int bannerAdsBottomMargin;
    private Typeface latoBold;
    private Typeface latoRegular;
    private float mLastAlpha;
    private BroadcastReceiver mPIPReceiver;
    private boolean mRegistered;

    private DownloadTracker downloadTracker;
    private OfflineDownloadData mTargetPath;

    private EPG epgData;
    private EPGProgramsData mEPGProgramsData;
    private EPGUserChannels mEPGUserChannels;

    private AdManagerAdView mBannerAdView;
    private InterstitialAd interstitialAd;

    private Object itemObjTemp;
    private Object itemObject;
    private boolean isComingFromChromeCast;

    private boolean isfromSignup = false;
    /*=========== Public Fields =====================*/
    public ButtonType mButtonType = ButtonType.NONE;
    private List<String> unfavList = new ArrayList<>();
    public boolean doSectionsRefresh = false;
    public boolean doListRefresh = false;
    public boolean doViewpagerCacheRefresh = false;
    public boolean doEPGCacheRefresh = false;
    public boolean doEPGRefreshOnChangeInPlayer = false;
    public boolean isEPGRefreshed = false;
    private boolean backToExit = false;
    private HashMap<String, Boolean> epgDataTracker = new HashMap<>();
    List<ActivePackagesResponse> activePackagesResponses = new ArrayList<>();
    private boolean hasPlayServices = false;
    public boolean isSessionEnding = false;
    private long seekValue = 0L;
    private int appliedActionBarTheme = 1;
    private String queryString = "";
    private String currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
    String typedQueryString = "";
    String playerScreenSource = "";
    public String isNowPlayingPath = "";
    private boolean isChromeCastMinimized = false;
    private String mStreamPollKey = "";
    public int mPortraitWidthInPixels = 0;
    public boolean isMainMenuRefresh = false;
    public boolean signinPopupVisible = false;
    private boolean isComingFromNotification = false;
    private boolean isComingFromCancelNotification = false;
    public boolean selectHomeOnPopFromWebView = false;
    private String mPlay = "play";
    private String mPause = "pause";
    private String bannerAdUnit = "";
    private HashMap<String, AdUrlResponse> adsHashMap = new HashMap<>();
    public boolean isAppInBackground = false;
    public boolean canceledPinDialog = false;
    public boolean isProfilesOpen = false;
    public boolean isBackgroundRequestCompleted = true;
    private String display_language = "";
    private boolean lowerDevices = false;

    class MyRunnableList implements Runnable {

        List<String> strings = new ArrayList<>();

        MyRunnableList(List<String> strings) {

            this.strings = strings;

        }


        @Override
        public void run() {
            adapter.updateData(strings);
            materialSearchView.setAdapter(adapter);
        }
    }


    public interface ViewPagerClickListener {
        void onClick(View view, int position, Object data);
    }

    private ViewPagerClickListener clickListener;
    private TabLayout.OnTabSelectedListener bottomMenuTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null && tab.getTag() != null) {
                HashMap<String, Object> map = new HashMap<>();
                if (tab.getTag() != null && tab.getTag().toString().trim().length() > 0){
                    map.put("footer_button", tab.getTag().toString()!=null ? tab.getTag().toString() : "");
                }else {
                    map.put("footer_button", "");
                }
                AnalyticsUtils.getInstance().trackEventForCleverTap("bottom_panel_clicked", map);
                setVisibilityOfTabIndicator(tab, View.VISIBLE);
                restrictBackgroundActions(true);
                main_layout.setBackgroundColor(getResources().getColor(R.color.home_bg_color));
                String path_name = tab.getTag().toString();
                int position = getMenuPosition(path_name);
                Fragment mFrag;
                UiUtils.isNetworkConnected(MainActivity.this);
                enableToolBarLogo(false);
                if (lowerDevices){
                    if (!tab.getTag().toString().equalsIgnoreCase("plans") && !tab.getTag().toString().equalsIgnoreCase("plans__v2")) {
                        tabLayout.getTabAt(position).getIcon().setColorFilter(getResources().getColor(R.color.tab_selected_color), PorterDuff.Mode.SRC_IN);
                        ((TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tabContent)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                    }
                }
                ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_selected_color));
                ((TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tabContent)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                if (tab.getTag().toString().equalsIgnoreCase("after_dark")) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_after_dark));
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(null);
                }
                if (tab.getTag().toString().equalsIgnoreCase("plans")|| tab.getTag().toString().equalsIgnoreCase("plans__v2"))
                {
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_selected_color));
                    ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                }
                // browser-type menus open in a web view, everything else goes by the menu code
                if (Configurations.showMenuWebView && mMenuList != null && mMenuList.get(position) != null && mMenuList.get(position).getParams() != null &&
                        mMenuList.get(position).getParams().getTargetType() != null &&
                        (mMenuList.get(position).getParams().getTargetType().equalsIgnoreCase("externalbrowser") ||
                                mMenuList.get(position).getParams().getTargetType().equalsIgnoreCase("internalbrowser"))) {
                    Bundle args = new Bundle();
                    mFrag = new WebViewFragment();
                    args.putParcelable("Params", mMenuList.get(position).getParams());
                    mFrag.setArguments(args);
                    loadFragment(mFrag);
                } else {
                    switch (path_name) {
                        case "home_m":
                        case "home_mobile__v2":
                        case "home_mobile":
                        case "home_home__v2":
                        case "home":
                            if (isSubMenusAvailable(path_name)) {
                                viewPagerFragment = new ViewPagerFragment();
                                clickListener = viewPagerFragment;
                                loadFragment(viewPagerFragment);
                            } else {
                                Bundle args = new Bundle();
                                mFrag = new HomeFragment();
                                args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                                args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                                args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                                args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                                mFrag.setArguments(args);
                                loadFragment(mFrag);
                            }
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, AnalyticsUtils.EVENT_PAGE_HOME, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
                            break;
                        case "catchup":
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.CATCHUP, null, null, null, AnalyticsUtils.EVENT_PAGE_CATCHUP, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE;
                            if (isSubMenusAvailable(path_name)) {
                                viewPagerFragment = new ViewPagerFragment();
                                clickListener = viewPagerFragment;
                                loadFragment(viewPagerFragment);
                            } else {
                                Bundle args = new Bundle();
                                mFrag = new HomeFragment();
                                args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                                args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                                args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                                args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                                mFrag.setArguments(args);
                                loadFragment(mFrag);
                            }
                            break;
                        case "guide":
                        case "tv_guide":
                        case "guide_mobile":
                            Bundle args = new Bundle();
                            mFrag = new EPGFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                            break;
                        case "tvguide":
                            args = new Bundle();
                            mFrag = new EPGFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                            break;
                        case "radio_mobile":
                            Bundle args1 = new Bundle();
                            Fragment mFrag1 = new EPGFragment();
                            args1.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                            args1.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args1.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                            mFrag1.setArguments(args1);
                            loadFragment(mFrag1);
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                            break;
                        case "favourites":
                        case "favourites__v2":
                            args = new Bundle();
                            mFrag = new HomeFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() + "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() + "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE;
                            break;
                        case "swag_mobile":
                        case "swag":
                            OttSDK instance = OttSDK.getInstance();
                            Intent swagIntent = new Intent(MainActivity.this, UGC_ViewingActivity.class);

                            if(instance != null && instance.getPreferenceManager() != null &&
                                    instance.getPreferenceManager().getLoggedUser() != null &&
                                    instance.getPreferenceManager().getLoggedUser().getUserId() != null){
                                swagIntent.putExtra("is_user_logged", true);
                                if(instance.getUserManager() != null) {
                                    instance.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                                        @Override
                                        public void onSuccess(User user) {
                                            if (user != null && user.getSwagToken() != null && user.getSwagToken().trim().length() > 0 &&
                                                    user.getPhoneNumber() != null && user.getPhoneNumber().trim().length() > 0 &&
                                                    user.getExternalUserId() != null) {
                                                int iPart = Integer.parseInt(user.getExternalUserId().toString());
                                                swagIntent.putExtra("ott_subscriber_id", iPart);
                                                swagIntent.putExtra("dish_token", user.getSwagToken());
                                                String phoneNmber = user.getPhoneNumber();
                                                if (phoneNmber != null) {
                                                    if (phoneNmber.trim().length() > 10) {
                                                        phoneNmber = phoneNmber.substring(phoneNmber.length() - 10);
                                                    }
                                                } else {
                                                    phoneNmber = "";
                                                }
                                                swagIntent.putExtra("mobile", phoneNmber);
                                                startActivity(swagIntent);
                                            }else {
                                                swagIntent.putExtra("is_user_logged", false);
                                                startActivity(swagIntent);
                                            }
                                        }

                                        @Override
                                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                                            swagIntent.putExtra("is_user_logged", false);
                                            startActivity(swagIntent);
                                        }
                                    });
                                }else {
                                    swagIntent.putExtra("is_user_logged", false);
                                    startActivity(swagIntent);
                                }
                            }else {
                                swagIntent.putExtra("is_user_logged", false);
                                startActivity(swagIntent);
                            }
                            break;
                        case "after_dark":
                            if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_AFTER_DARK)) {
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.AFTER_DARK, null, null, null, AnalyticsUtils.EVENT_PAGE_AFTER_DARK, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_AFTER_DARK;
                            args = new Bundle();
                            mFrag = new HomeFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() + "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() + "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            break;
                        case "account_m":
                        case "account":
                        case "account__v2":
                        case "settings":
                            launchAccountPage();
                            if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE)) {
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, AnalyticsUtils.EVENT_PAGE_ACCOUNT, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE;
                            break;
                        case "search":
                        case "search__v2":
                            main_layout.setBackgroundColor(getResources().getColor(R.color.search_suggestions_bg_color));
                            OttSDK ottSDK = OttSDK.getInstance();
                            if (ottSDK!=null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() !=null){
                                Configs appConfigObj = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                                if (appConfigObj!=null && appConfigObj.getSearchStaticMenus()!=null && appConfigObj.getSearchStaticMenus().trim().length()>0) {
                                    searchFragment = new SearchFragmentNew();
                                }else {
                                    searchFragment = new SearchFragment();
                                }
                            }else {
                                searchFragment = new SearchFragment();
                            }
                            ClientConfiguration.IS_SEARCH_SELECTED = true;
                            loadFragment(searchFragment);

                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SETTINGS, null, null, null, AnalyticsUtils.EVENT_PAGE_SETTINGS, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE;
                            break;
                        case "plans__v2":
                        case "plans":
                            String menuPath = mMenuList.get(position).getTargetPath();
                            selectHomeOnPopFromWebView = true;
                            launchWebviewPlansPage(menuPath);
                            break;
                        default:
                            if (isSubMenusAvailable(tab.getTag().toString())) {
                                viewPagerFragment = new ViewPagerFragment();
                                clickListener = viewPagerFragment;
                                loadFragment(viewPagerFragment);
                            } else {
                                args = new Bundle();
                                mFrag = new HomeFragment();
                                args.putString(NavigationConstants.TITLE, tab.getText() + "");
                                args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                                args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                                args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() + "");
                                mFrag.setArguments(args);
                                loadFragment(mFrag);
                            }
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DEFAULT+"_"+tab.getTag().toString())){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.NONE, null, null, null, AnalyticsUtils.EVENT_PAGE_DEFAULT, null, attributes);
                            }
                            currentSelectedTab = (AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DEFAULT+"_"+tab.getTag().toString());
                            break;
                    }
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    restrictBackgroundActions(false);
                }
            }, 100);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setVisibilityOfTabIndicator(tab, View.INVISIBLE);
            if (tab.getTag().toString().equalsIgnoreCase("plans") || tab.getTag().toString().equalsIgnoreCase("plans__v2")) {
                ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_selected_color));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_un_selected_color));
                if (tab.getTag().toString().equalsIgnoreCase("after_dark")) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(getResources().getDrawable(R.drawable.action_background_onfocus));
                    ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_un_selected_color));
                }
            }
            ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
            ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_un_selected_color));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            CustomLog.e("onTabSelectListener2", "onTabReselected");
            /* select the menu again on click of same menu */
            if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ViewPagerFragment) {
                viewPagerFragment.setCurrentTab(getMenuPosition("home"));
            }
        }
    };
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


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
            if (playerCurrentState == PLAYER_STATE_MINIMIZED && itemObjTemp != null) {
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
            if (playerCurrentState == PLAYER_STATE_MAXIMIZED && itemObjTemp != null) {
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
            updatePictureInPictureActions(R.drawable.ic_player_pause, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
        }

        @Override
        public void onVideoStopped() {
            updatePictureInPictureActions(R.drawable.ic_player_play, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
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

    
    private void createDetailInfoDataRows(List<Content.DataRow> dataRows, boolean isMovie) {
        detailInfoRelativeLayout.removeAllViews();
        int childPos;
        for (int rowCount = 0; rowCount < dataRows.size() + 1; rowCount++) {
            List<Content.Elements> mElements;
            LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(MainActivity.this);
            LinearLayout.LayoutParams layoutParam = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 0, 0, 0);
            linearLayoutCompat.setLayoutParams(layoutParam);
            linearLayoutCompat.setGravity(Gravity.CENTER);
            if (rowCount == 0) {
                linearLayoutCompat.addView(getDetailsTitleLayout(isMovie));
                detailInfoRelativeLayout.addView(linearLayoutCompat, rowCount);
            } else {
                mElements = dataRows.get(rowCount - 1).getElements();
                childPos = 0;
                for (int elementCount = 0; elementCount < mElements.size(); elementCount++) {
                    Content.Elements element = mElements.get(elementCount);
                    if (element.getElementType().equalsIgnoreCase("text") && !element.getElementSubtype().equalsIgnoreCase("title") && !element.getElementSubtype().equalsIgnoreCase("rentalinfo") && !element.getElementSubtype().equalsIgnoreCase("cast") &&
                            !element.getElementSubtype().equalsIgnoreCase("crew") && !element.getElementSubtype().equalsIgnoreCase("languageDisplayText") && !element.getElementSubtype().equalsIgnoreCase("pgrating") &&
                            !element.getElementSubtype().equalsIgnoreCase("imdb") && !element.getElementSubtype().equalsIgnoreCase("availableIn")) {
                        TextView textView = new TextView(MainActivity.this);
                        textView.setClickable(element.getIsClickable());
                        if(element.getElementSubtype().equalsIgnoreCase("expiryInfo")) {
                            String _result[] = element.getData().split("@");
                            if (_result.length == 2) {
                                textView.setText(Html.fromHtml("<font color=red>" + _result[0] + "</font> <font color=white>" + _result[1] + "</font>"));
                            }
                            else {
                                textView.setText(element.getData());
                                textView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.red));
                            }

                        }
                        else {
                            textView.setText(element.getData().replace("|", "|"));
                            textView.setTextColor(ContextCompat.getColor(MainActivity.this, isMovie ? R.color.details_header_movietext_color : R.color.details_header_othertext_color));
                        }
                        textView.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.poppins_regular));
                        if(element.getElementSubtype().equalsIgnoreCase("expiryInfo"))
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.textsize_14sp));
                        else
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.textsize_12sp));
                        textView.setMaxLines(5);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(UiUtils.getDimension(getResources(), R.dimen.detail_text_padding_left), 0, UiUtils.getDimension(getResources(), R.dimen.detail_text_padding_left), 0);
                        linearLayoutCompat.addView(textView, childPos);

                    } else if (element.getElementType().equalsIgnoreCase("marker")) {
                        if (element.getElementSubtype().equalsIgnoreCase("rating")) {
                            TextView textView = new TextView(MainActivity.this);
                            textView.setText(element.getData());
                            textView.setClickable(element.getIsClickable());
                            textView.setTextColor(ContextCompat.getColor(MainActivity.this, isMovie ? R.color.details_header_movietext_color : R.color.details_header_othertext_color));
                            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.poppins_bold));
                            textView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0);
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rating_star, 0, 0, 0);
                            textView.setCompoundDrawablePadding(10);
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.detail_rating_size));
                            textView.setGravity(Gravity.CENTER);
                            linearLayoutCompat.addView(textView, childPos);

                        } else if (element.getElementSubtype().equalsIgnoreCase("hd")) {
                            ImageView hdIconImageView = new ImageView(MainActivity.this);
                            hdIconImageView.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.hd_icon));
                            hdIconImageView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,0,0);
                            linearLayoutCompat.addView(hdIconImageView, childPos);
                        } else if (element.getElementSubtype().equalsIgnoreCase("cc")) {
                            ImageView hdIconImageView = new ImageView(MainActivity.this);
                            hdIconImageView.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.cc_icon));
                            hdIconImageView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,0,0);
                            linearLayoutCompat.addView(hdIconImageView, childPos);

                        } else if (element.getElementSubtype().equalsIgnoreCase("duration")) {
                            TextView textView = new TextView(MainActivity.this);
                            textView.setText(element.getData());
                            textView.setClickable(element.getIsClickable());
                            textView.setTextColor(ContextCompat.getColor(MainActivity.this, isMovie ? R.color.details_header_movietext_color : R.color.details_header_othertext_color));
                            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.poppins_bold));
                            textView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0);
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clock, 0, 0, 0);
                            textView.setCompoundDrawablePadding(10);
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.detail_subtitle_size));
                            textView.setGravity(Gravity.CENTER);
                            linearLayoutCompat.addView(textView, childPos);
                        } else {
                            // unknown marker: nothing added, position unchanged
                            continue;
                        }
                    } else {
                        continue;
                    }
                    childPos++;
                }
                detailInfoRelativeLayout.addView(linearLayoutCompat, rowCount);
            }
        }
    }

    private void fetchUserSubscriptionOffer() {
        OttSDK sdkInstance = OttSDK.getInstance();
        if (sdkInstance == null || sdkInstance.getUserManager() == null) {
            return;
        }
        showProgressBar();
        sdkInstance.getUserManager().getUserSubscriptionOffer(new UserManager.UserCallback<UserSubscriptionOffer>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
            }

            @Override
            public void onSuccess(UserSubscriptionOffer userSubscriptionOffer) {
                hideProgressBar();
                if (userSubscriptionOffer != null){
                    showUserSubscriptionOfferDialog(userSubscriptionOffer);
                }
            }
        });
    }

    private void generateProfileTV(String userName) {
        String profileText = "";
        if (userName != null && userName.trim().length() >= 1) {
            if (userName.contains(" ")) {
                String[] splitName = userName.split(" ");
                if (splitName.length > 0) {
                    for (int i = 0; i < splitName.length; i++) {
                        if (splitName[i].length() > 0)
                            profileText += splitName[i].charAt(0);
                        if (profileText.length() == 2)
                            break;
                    }
                }
                tv_profile.setText(profileText);
            } else {
                tv_profile.setText(userName.charAt(0) + "");
            }

        } else {
            tv_profile.setText("");
        }
    }

    private void getConfigurationData() {
        TenantBuildType buildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK ottSdk = OttSDK.getInstance();
        ottSdk.getApplicationManager().getConfigurationData(buildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject configurationData) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    restartActivity();
                    restrictBackgroundActions(false);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    List<Menu> loadedMenus = OttSDK.getInstance().getApplicationManager().getMenuList();
                    if (loadedMenus != null && !loadedMenus.isEmpty()) {
                        restartActivity();
                    }
                    restrictBackgroundActions(false);
                }
            }
        });
    }

    //Header Section
    private TextView getDetailsTitleLayout(boolean isMovie) {
        TextView tv = new TextView(MainActivity.this);
        tv.setText(toolbar_title.getText());
        tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.details_header_othertext_color));
        tv.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.poppins_regular));
        tv.setTextSize(UiUtils.getDimension(getResources(), R.dimen.textsize_20sp));
        return tv;
    }

    private void getLocalCurrentTime() {
        OttSDK.getInstance().getMediaManager().getDateTime(new MediaCatalogManager.MediaCatalogCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    DateHelper.getInstance().setCurrentLocalTime(response);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    private int getMenuTabPosition(int mMenuListCount) {
        int index = 0;
        for (int i = 0; i < mMenuListCount; i++) {
            if (mMenuList.get(i).getCode().equalsIgnoreCase("search")) {
                index = mMenuListCount - 1;
                break;
            }
        }
        return index;
    }

    private RemoteMediaClient.Callback getRemoteMediaCallBack() {
        return new RemoteMediaClient.Callback() {
            @Override
            public void onMetadataUpdated() {
                updateCastPlayer(false);
                if (mCastSession != null) {
                    CustomLog.e("Chromecast", "onMetadataUpdated" + mCastSession.isConnected());
                    if (mCastSession.isConnected()) {
                        mbottomLayout.setVisibility(View.VISIBLE);
                        if (mCastSession.getRemoteMediaClient() != null) {
                            CustomLog.e("Chromecast", "onMetadataUpdated content is playing" + mCastSession.isConnected());
                            updateUI(dimen_110dp);
                        }
                    } else {
                        mbottomLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPreloadStatusUpdated() {
                super.onPreloadStatusUpdated();
            }

            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
            }

            @Override
            public void onSendingRemoteMediaRequest() {
                super.onSendingRemoteMediaRequest();
            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    MediaStatus mediaStatus = mCastSession.getRemoteMediaClient().getMediaStatus();
                    if (mediaStatus != null && (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_UNKNOWN)) {
                        if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_NONE) {
                            CustomLog.e("mediaStatus", "IDLE_REASON_NONE");
                        } else if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_ERROR || mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_INTERRUPTED) {
                            CustomLog.e("mediaStatus", " Error or interrupted");
                            showChromecastLoading(false);
                        }
                    }
                }
            }
        };
    }

    private void goToDialScreen() {
        OttSDK sdkInstance = OttSDK.getInstance();
        if (sdkInstance == null || sdkInstance.getApplicationManager() == null || sdkInstance.getApplicationManager().getAppConfigurations() == null || sdkInstance.getApplicationManager().getAppConfigurations().getCallingNumber() == null) {
            return;
        }
        String phoneNumber = sdkInstance.getApplicationManager().getAppConfigurations().getCallingNumber();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        try {
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
           startActivity(dialIntent);
        } catch (ActivityNotFoundException af){

        }

    }

    private boolean handleBackStack() {
        int backEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
        if (currentFragment != null && currentFragment instanceof PaymentGateWaysFragment) {
            restrictBackgroundActions(false);
        } else if(currentFragment != null && currentFragment instanceof OfflineDownloadListFragment && UiUtils.isNetworkConnected(this)){
            showBottomBar(true);
        }

        switch (playerCurrentState) {
            case PLAYER_STATE_MINIMIZED:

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

            case PLAYER_STATE_HIDED:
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
                    if (currentFragment instanceof AppSettingsFragment || currentFragment instanceof NewContentFilterFragment) {
                        showBottomBar(true);
                    }
                    getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;

            case PLAYER_STATE_MAXIMIZED:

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

    private void refreshSections() {
        if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ViewPagerFragment) {
            refreshPager();
            doSectionsRefresh = false;
        } else if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment &&
                !(getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment)) {
            doSectionsRefresh = false;
        } else {
            doSectionsRefresh = true;
        }
    }

    private void restartActivity() {
        Intent mStartActivity = getIntent();
        mStartActivity.putExtra("fromSignup", false);
        mStartActivity.putExtra("isRestarted", true);
        mStartActivity.setAction(Intent.ACTION_MAIN);
        mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.
                FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        overridePendingTransition(0, 0);
        finish();
        startActivity(mStartActivity);
        overridePendingTransition(0, 0);
    }


    private void searchDataBind() {
        materialSearchView = (CustomMaterialSearchView) findViewById(R.id.search);
        materialSearchView.setVoiceSearch(true);
        materialSearchView.setEllipsize(true);
        materialSearchView.setCursorDrawable(R.drawable.search_custom_cursor);
        materialSearchView.setSubmitOnClick(true);


        List<String> strings = new ArrayList<>();
        adapter = new SearchAdapter(this, strings.toArray(new String[strings.size()]),
                getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);
        typedQueryString = "";
        materialSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                materialSearchView.makeServiceCall = false;
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
                typedQueryString = (String) adapter.getItem(position);
                materialSearchView.setQuery((String) adapter.getItem(position), true);
            }
        });

        materialSearchView.setOnQueryTextListener(new CustomMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.trim().length() < 3)
                    return false;

                materialSearchView.hideKeyboardEdit();

                trackSearchEvents(AnalyticsUtils.EVENT_SEARCH_QUERY, query, typedQueryString);
                queryString = query;
                expandToolBar(false);
                showBottomBar(false);
                trackEvent(AnalyticsV2.EVENT_SEARCH, query);
                if (searchFragment != null && getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof SearchFragment && getSupportFragmentManager().findFragmentByTag("SearchFragmentCustom") != null) {
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("SearchFragmentCustom"));
                }
                if (searchFragment == null) {

                    OttSDK mOttSDK = OttSDK.getInstance();
                    if (mOttSDK != null && mOttSDK.getApplicationManager() != null
                            && mOttSDK.getApplicationManager().getAppConfigurations() != null) {

                        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                        if (configs != null && configs.getSearchStaticMenus() != null && configs.getSearchStaticMenus().trim().length() > 0) {
                            searchFragment = new SearchFragmentNew();
                        } else
                            searchFragment = new SearchFragment();
                    } else
                        searchFragment = new SearchFragment();

                    Bundle mBundle = new Bundle();
                    mBundle.putString(NavigationConstants.TITLE, query);
                    mBundle.putString(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_SEARCH);
                    searchFragment.setArguments(mBundle);
                    ((SearchFragment) searchFragment).setSearch(true);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out)
                            .add(R.id.contentframe, searchFragment, "SearchFragmentCustom")
                            .addToBackStack("SearchFragmentCustom")
                            .commit();

                } else {
                    materialSearchView.makeServiceCall = false;
                    setTitle(query);
                    materialSearchView.requestFocus();
                    ((SearchFragment) searchFragment).updateSearchData(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.updateData(new ArrayList<>());
                materialSearchView.setAdapter(adapter);
                OttSDK.getInstance().getMediaManager().getSearchSuggestions(query, false, new MediaCatalogManager.MediaCatalogCallback<List<String>>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {

                        if (MainActivity.this != null && MainActivity.this.isFinishing())
                            return;

                    }

                    @Override
                    public void onSuccess(List<String> data) {

                        if (MainActivity.this != null && MainActivity.this.isFinishing())
                            return;

                        if (myRunnableList != null)
                            handler.removeCallbacks(myRunnableList);

                        myRunnableList = new MyRunnableList(data);
                        handler.post(myRunnableList);
                    }
                });

                return true;
            }
        });

        materialSearchView.setOnSearchViewListener(new CustomMaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchBAckButtonPressed() {
                backStack();
            }

            @Override
            public void onSearchViewShown() {
                if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment && ((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch)
                    materialSearchView.setQuery(queryString, false);
            }

            @Override
            public void onSearchViewClosed() {
                if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment && ((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch) {
                } else {
                    queryString = "";
                }
            }
        });
    }

    private void setBannerAdsMargin() {
        if (bannerAdsLayout != null && bannerAdsLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) bannerAdsLayout.getLayoutParams());
            params.bottomMargin = bannerAdsBottomMargin;
            bannerAdsLayout.setLayoutParams(params);
        }
    }

    private void setExpandEnabled(boolean enable) {
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (!enable) {
            detailHeaderLayout.setVisibility(View.GONE);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            expandToolbar(true, true);
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                updateToolBarTheme(1, true);
            }
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            detailHeaderLayout.setVisibility(View.VISIBLE);
            expandToolbar(true, false);
        }
        collapsingToolbarLayout.setLayoutParams(params);
    }

    private void setVisibilityOfTabIndicator(TabLayout.Tab tabView, int visibility) {
        if (tabView != null && tabView.getTag() != null) {
            View tab = tabView.getCustomView();
            tab.findViewById(R.id.selected_tab_indicator).setVisibility(visibility);
        }
    }

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void showAppUpdate() {
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        mInAppUpdate = new InAppUpdate.Builder(this, view)
                .setUpdateType(0)
                .setMyUpdatedListener(new InAppUpdateListener() {
                    @Override
                    public void bytesDownloaded(Long bytesDownloaded) {
                        CustomLog.e("AppUpdate", "bytesdownloaded :: "+ bytesDownloaded);

                    }

                    @Override
                    public void canceled() {
                        CustomLog.e("AppUpdate", "Canceled");

                    }

                    @Override
                    public void downloaded() {
                        CustomLog.e("AppUpdate", "Downnloaded");

                    }

                    @Override
                    public void failed() {
                        CustomLog.e("AppUpdate", "Failed");

                    }

                    @Override
                    public void message(String message) {
                        CustomLog.e("AppUpdate", "Message :: "+message);
                    }

                    @Override
                    public void notAvailable() {
                        CustomLog.e("AppUpdate", "Message :: NotAvailable");
                    }

                    @Override
                    public void pending() {
                        CustomLog.e("AppUpdate", "Pending");
                    }

                    @Override
                    public void totalBytesToDownload(Long totalBytesToDownload) {
                        CustomLog.e("AppUpdate", "TotalBytes to Downnload :: "+totalBytesToDownload);
                    }
                })
                .build();
        mInAppUpdate.checkUpdateAvailable();
    }

    private void showGatewayBlockDialog(String title, String description) {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = getResources().getDisplayMetrics().heightPixels;

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView headerTitle = (TextView) dialog.findViewById(R.id.headerTitle);
        TextView paraDescription = (TextView) dialog.findViewById(R.id.cancel_description);

        //set title and description if available
        if (title != null && title.trim().length() > 0)
            headerTitle.setText(title);

        if (description != null && description.trim().length() > 0)
            paraDescription.setText(description);
        else
            paraDescription.setVisibility(View.GONE);

        AppCompatButton no = (AppCompatButton) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showInterstitialStaticDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.splashscreenpopup);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.ads_items);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout);
        ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        Button btn = (Button) dialog.findViewById(R.id.button);
        ImageView closebtn = (ImageView) dialog.findViewById(R.id.closebtn);
        TextView title = (TextView) dialog.findViewById(R.id.title1);
        TextView subtitle = (TextView) dialog.findViewById(R.id.subtitle);
        CardView cardView = (CardView) dialog.findViewById(R.id.cardview);

        OttSDK ottsdk = OttSDK.getInstance();
        if (ottsdk != null && ottsdk.getApplicationManager() != null
                && ottsdk.getApplicationManager().getAppConfigurations() != null) {
            Configs configs = ottsdk.getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getInterstitialStaticPopup() != null) {
                AdsResponse adsResponse = UiUtils.getAdObjectFromString(configs.getInterstitialStaticPopup());
                title.setText(adsResponse.getTitle());
                subtitle.setText(adsResponse.getSubtitle());
                InterstitialStaticPopupAdapter interstitialStaticPopupAdapter = new InterstitialStaticPopupAdapter(this, adsResponse.getButtons());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(interstitialStaticPopupAdapter);

                // The dialog is shown only once its background image has loaded
                if (adsResponse.getBackGroundImagePathMobile() != null) {
                    Glide.with(this).asBitmap().load(adsResponse.getBackGroundImagePathMobile()).centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final @NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            dialog.show();
                            cardView.setBackground(new BitmapDrawable(getResources(), resource));
                        }
                    });
                }

            }
        }

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        Preferences.instance(this).setBooleanPreference("interstitial_static_popup", true);
    }

    private void showPopup(Preferences preferences, String msg, boolean isCookiePolicy) {
        OttSDK ottsdk = OttSDK.getInstance();
        User loggedUser = ottsdk.getPreferenceManager().getLoggedUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg1", msg);
        if (isGdprDialogShown)
            return;
        isGdprDialogShown = true;
        NavigationUtils.showDialog(this, DialogType.GDPR_COOKIE_POLICY_DIALOG, params, new DialogListener() {

            @Override
            public void itemClicked(boolean isYesno, int id, int source) { }

            public void itemClicked(boolean isYesno, int id, HashMap<String, Object> params) {
                isGdprDialogShown = false;
                if (id == 0) return;
                if (isCookiePolicy) {
                    preferences.setCookiePolicy("true");
                    gdprCookiePolicy();
                } else {
                    ottsdk.getUserManager().submitGdprConsent(loggedUser.getUserId(), new UserManager.UserCallback<String>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(String data) {
                            preferences.setGDPRCookiePolicy(loggedUser.getUserId(), data);
                        }
                    });
                }
            }
        });
    }

    private void showSystemUI() {
        CustomLog.e("SystemUI", "SHow system UI");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
    }

    private void showToolBarButtons() {
        if(callButton!=null) {
            callButton.setVisibility(View.GONE);
        }
        if(payButton!=null) {
            payButton.setVisibility(View.GONE);
        }
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {
            if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getIsCallSupported() != null &&
                    OttSDK.getInstance().getApplicationManager().getAppConfigurations().getIsCallSupported().equalsIgnoreCase("true")) {
                if(callButton!=null) {
                    callButton.setVisibility(View.VISIBLE);
                }
            }
            if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowPackages() != null &&
                    OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowPackages().equalsIgnoreCase("true")) {
                if(payButton!=null) {
                    payButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showUserSubscriptionOfferDialog(final UserSubscriptionOffer userSubscriptionOffer){
        dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.user_subscription_offer_popup);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.80);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ImageView offerimage = dialog.findViewById(R.id.offerimage);
        ImageView closeDialogIv = dialog.findViewById(R.id.closeDialogIv);
        AppCompatButton exploreButton = dialog.findViewById(R.id.explorebtn);
        TextView offerdescription = dialog.findViewById(R.id.offerdescription);
        String bannerImageUrl;
        if(userSubscriptionOffer.getDescription()!=null && userSubscriptionOffer.getDescription().trim().length()>0){
            offerdescription.setVisibility(View.VISIBLE);
            offerdescription.setText(userSubscriptionOffer.getDescription());
        }
        if(userSubscriptionOffer.getImgUrl()!=null && userSubscriptionOffer.getImgUrl().trim().length()>0){
            offerimage.setVisibility(View.VISIBLE);
            bannerImageUrl = userSubscriptionOffer.getImgUrl();
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                bannerImageUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(bannerImageUrl);
            }
            Glide.with(this).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(bannerImageUrl)).placeholder(R.drawable.congratulation_image).error(R.drawable.congratulation_image).into(offerimage);
        }
        closeDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("response", "cancel");
                AnalyticsUtils.getInstance().trackEventForCleverTap("offer_banner_home", map);

                dismissInterstitialDialog();
            }
        });
        exploreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("response", exploreButton.getText().toString());
                AnalyticsUtils.getInstance().trackEventForCleverTap("offer_banner_home", map);

                launchWebviewPlansPage(userSubscriptionOffer.getTargetPath());
                dismissInterstitialDialog();
            }
        });
        Preferences.instance(this).setLongPreference("USRSUB_OFFER_POPUP_SHOWTIME", System.currentTimeMillis());
        dialog.show();
    }

    private boolean showofferpopup() {
        long SavedTime = Preferences.instance(this).getLongPreference("USRSUB_OFFER_POPUP_SHOWTIME");
        long currentTime = System.currentTimeMillis();
        int oneDay = 24*3600*1000;
        if( currentTime - SavedTime  > oneDay  ) {
            return true;
        } else {
            return false;
        }
    }

    private void signOutUser() {
        HashMap map = new HashMap<>();
        map.put("msg2", "");
        if (Configurations.enableOfflineDownloads) {
            map.put("msg1", OTTApplication.getContext().getResources().getString(R.string.logout_confirmation_title));
        } else {
            map.put("msg1", OTTApplication.getContext().getResources().getString(R.string.logout_confirmation_sub_title));
        }
        NavigationUtils.showDialog(
                this,
                DialogType.CONTINUE_LOGOUT_DIALOG,
                map,
                new DialogListener() {
                    @Override
                    public void itemClicked(boolean flag, int buttonType, HashMap hashMap) {
                        isClicked = false;
                        switch (buttonType) {
                            case 0:
                                break;
                            default:
                                logOut();
                                break;
                        }
                    }

                    @Override
                    public void itemClicked(boolean status, int position, int value) {

                    }

                }
        );
    }

    private void trackEvents(String eventActions, int isClicked, ContentPage contentPage) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_ACTIONS, isClicked == 0 ? AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_REMOVED : AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_ADDED);
            CustomLog.e("TAG", "#ATTRIBUTE_ACTIONS : " + isClicked);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, contentPage, null, eventActions, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, map);
        } catch (NullPointerException e) {
        }

    }

    private void trackHamburgerEvents(String eventActions, String hamburgerMenuName, String hame) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_MENU_NAME, hamburgerMenuName);
            CustomLog.e("TAG", "#ATTRIBUTE_MENU_NAME : " + hamburgerMenuName);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HAMBURGER, null, null, null, eventActions, hame != null && hame.trim().length() > 0 ? hame : AnalyticsUtils.NOT_AVAILABLE, map);
        } catch (Exception e) {
        }
    }

    private void trackPlayerEvents(String eventActions, String eventPlayerName, Object itemObj) {
        try {
            HashMap<String, String> map = new HashMap<>();
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, itemObj, null, eventActions, eventPlayerName != null && eventPlayerName.trim().length() > 0 ? eventPlayerName : AnalyticsUtils.NOT_AVAILABLE, map);
        } catch (NullPointerException e) {
        }
    }

    private void trackSearchEvents(String eventActions, String searchKeyWord, String suggestions) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_SEARCH_QUERY, searchKeyWord);
            if (suggestions != null && suggestions.trim().length() > 0) {
                map.put(AnalyticsUtils.ATTRIBUTE_SEARCH_SUGGESTIONS, suggestions);
            }
            CustomLog.e("TAG", "#ATTRIBUTE_SEARCH_SUGGESTIONS : " + suggestions);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(getScreenType(), null, null, null, eventActions, playerScreenSource, map);
        } catch (NullPointerException e) {
        }
    }

    private void updateCastPlayer(boolean isUpdating) {
        if (!isUpdating) {

        } else {
            isChromeCastMinimized = false;
            String contentID = "";
            if (mCastContext.getSessionManager().getCurrentCastSession() != null && mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null && mCastContext
                    .getSessionManager().getCurrentCastSession().getRemoteMediaClient().hasMediaSession() && mCastContext.getSessionManager().getCurrentCastSession()
                    .getRemoteMediaClient().getMediaInfo() != null) {
                contentID = mCastContext
                        .getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId();
            }
            if (mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getStreamDuration() > 0)
                seekValue = mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getApproximateStreamPosition();
            else {
                seekValue = 0;
            }

            try {
                if (itemObjTemp == null) {
                    if (mCastContext != null && mCastContext.getCastState() == CastState.CONNECTED) {
                        itemObjTemp = ChromeCastUtils.getCustomDataJson(mCastSession.getRemoteMediaClient().getMediaInfo());
                    }
                }
            } catch (JSONException e) {
                itemObjTemp = null;
                return;
            }

            boolean isChromeCastPlayerRunning = true;
            isComingFromChromeCast = isChromeCastPlayerRunning;

            try {
                if (itemObjTemp != null) {
                    goToDetail(itemObjTemp);
                } else {
                    if (mCastObject != null) {
                        goToDetail(new Gson().fromJson(mCastObject.toString(), ContentPage.class));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void updateFreshChatUI(int multiplier) {
        freshChatIcon.setPadding((int) getResources().getDimension(R.dimen.margin_default_10),
                (int) getResources().getDimension(R.dimen.margin_default_10),
                (int) getResources().getDimension(R.dimen.margin_default_10),
                (multiplier));
    }


    private void updateNonLogin() {
        if (menuListRecyclerView != null && menuListRecyclerView.getAdapter() != null) {
            menuListRecyclerView.getAdapter().notifyDataSetChanged();
        }
        signoutSocialLogins();
        loggedInLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        signoutButton.setVisibility(View.GONE);
    }

    private void updatePlayerAlpha(float alphaValue){
        mPlayerFragmentContainer.setAlpha(alphaValue);
    }

    private void updateStatusBarAlpha(float alphaValue){
        // UPDATE STATUS BAR ALPHA
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int startColor = getResources().getColor(R.color.statusBarColor);
            int endColor = Color.BLACK;
            int color = evaluateColorAlpha(Math.max(0, Math.min(1, alphaValue)), startColor, endColor);
            window.setStatusBarColor(color);
        }
    }


    private void updateUserLayout(User user) {

        if (user.getStatus() == 0) {
            updateNonLogin();
        } else {
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
            }
            if (menuListRecyclerView != null && menuListRecyclerView.getAdapter() != null) {
                menuListRecyclerView.getAdapter().notifyDataSetChanged();
            }
            loggedInLayout.setVisibility(View.GONE);
            signoutButton.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            if ((user.getFirstName() != null && !user.getFirstName().isEmpty()) || (user.getLastName() != null && !user.getLastName().isEmpty())) {
                userNameTV.setText(user.getFirstName() + " " + user.getLastName());
                if (!user.getEmail().isEmpty()) {
                    userEmailTV.setText(user.getEmail());
                } else if (!user.getPhoneNumber().isEmpty()) {
                    userEmailTV.setText(user.getPhoneNumber());
                }
                generateProfileTV(user.getFirstName() + " " + user.getLastName());
            } else if ((user.getName() != null && !user.getName().isEmpty())) {
                userNameTV.setText(user.getName());
                if (!user.getEmail().isEmpty()) {
                    userEmailTV.setText(user.getEmail());
                } else if (!user.getPhoneNumber().isEmpty()) {
                    userEmailTV.setText(user.getPhoneNumber());
                }
                generateProfileTV(user.getName());
            } else if (!user.getEmail().isEmpty()) {
                userNameTV.setText(user.getEmail());
                if (!user.getPhoneNumber().isEmpty()) {
                    userEmailTV.setText(user.getPhoneNumber());
                }
                generateProfileTV(user.getEmail());
            } else {
                userNameTV.setText(user.getPhoneNumber());
                userEmailTV.setVisibility(View.GONE);
                generateProfileTV(user.getPhoneNumber());
            }
        }
    }

    private void updateWatchWhileScreen(boolean fullscreen) {
        if (fullscreen) {
            if (mWatchWhileLayout.mState != 2) {
                hideSystemUI();
                mWatchWhileLayout.enterFullscreen();
            }
        } else {
            showSystemUI();
            mWatchWhileLayout.exitFullscreen();
        }
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).switchFullscreen(fullscreen);
        }
    }

    @Override
    public void WWL_maximized() {
        if (searchFragment != null && searchFragment instanceof SearchFragment) {
            if (((SearchFragment) searchFragment).materialSearchView != null && ((SearchFragment) searchFragment).materialSearchView.isSearchOpen()) {
                ((SearchFragment) searchFragment).materialSearchView.closeSearch();
                ((SearchFragment) searchFragment).materialSearchView.clearFocus();
                ((SearchFragment) searchFragment).materialSearchView.mEmptyBtn.setVisibility(View.GONE);
                hideKeyBoard();
            }
        }
        if (UiUtils.showLandscapePlayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideSystemUI();
            if (mOrientationUtils != null) {
                mOrientationUtils.goFullScreen(true);
            }
        } else {
            if (mOrientationUtils != null) {
                mOrientationUtils.goFullScreen(false);
            }
        }
        mLastAlpha = 1;
        playerCurrentState = PLAYER_STATE_MAXIMIZED;
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && !mWatchWhileLayout.mIsFullscreen) {
            updateWatchWhileScreen(true);
        }
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).hideDocPlayer();
            if (((ExoPlayerFragment) mPlayerFragment).mReplayButton.getVisibility() == View.VISIBLE) {
                ((ExoPlayerFragment) mPlayerFragment).player_replay.setVisibility(View.VISIBLE);
                ((ExoPlayerFragment) mPlayerFragment).mReplayButton.setVisibility(View.GONE);
                ((ExoPlayerFragment) mPlayerFragment).hideControls();
            } else {
                ((ExoPlayerFragment) mPlayerFragment).updatePlayerControls();
                ((ExoPlayerFragment) mPlayerFragment).updateNextVideo();
            }
        }
        ((ExoPlayerFragment) mPlayerFragment).showHideForwardRewindLayout(true);
    }



    private void viewBindDetailHeaderUI() {
        detailHeaderLayout = (NestedScrollView) findViewById(R.id.details_header);
        detailInfoRelativeLayout = (LinearLayoutCompat) findViewById(R.id.infoLinearLayout);
        detailHeaderRootLayout = (LinearLayout) findViewById(R.id.detail_header_root_layout);
        detailBackgroundImage = (ImageView) findViewById(R.id.detail_background);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        detailPosterImage = (ImageView) findViewById(R.id.detail_poster_image);
        detatilGradientView = findViewById(R.id.detail_gradientview);
    }

    public void UnFavouriteSelectedItems() {
        if (unfavList != null && unfavList.size() > 0) {
            showProgressBar();
            String unfavItems = "";
            for (int i = 0; i < unfavList.size(); i++) {
                unfavItems += unfavList.get(i);
                if (i != unfavList.size() - 1)
                    unfavItems += ",";
            }
            OttSDK.getInstance().getUserManager().removeUserFavourite(unfavItems, new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error e) {
                    hideProgressBar();
                    if (MainActivity.this == null)
                        return;
                    CustomLog.e("HomeFragment", e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    if (MainActivity.this == null)
                        return;
                    trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 0, null);
                    hideProgressBar();
                    CustomLog.e("HomeFragment", getResources().getString(R.string.favourite_add_success));
                    unfavList.clear();
                    favouritesActionMenuLayout.setVisibility(View.GONE);
                    refreshWatchlist();
                }
            });
        }
    }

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
        playerCurrentState = PLAYER_STATE_MINIMIZED;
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
        playerCurrentState = PLAYER_STATE_HIDED;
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
                fragment.notifyDataSetChange();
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

    public boolean isClicked() {
        return isClick;
    }

    public boolean isCurrentEPGFragment() {
        boolean isEPGFragment = false;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment != null) {
                if (fragment instanceof ViewPagerFragment) {
                    isEPGFragment = ((ViewPagerFragment) fragment).isEPGFragment();
                }
            }

        } catch (NullPointerException e) {

        }
        return isEPGFragment;

    }

    public boolean isCurrentRecordingFragment() {
        boolean isMyRecordingFragment = false;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment != null) {
                if (fragment instanceof ViewPagerFragment) {
                    isMyRecordingFragment = ((ViewPagerFragment) fragment).isMyRecordingFragment();
                }
            }

        } catch (NullPointerException e) {

        }
        return isMyRecordingFragment;
    }


    public boolean isDrawerOpeningState() {
        return isDrawerOpeningState;
    }



    public boolean isNowPlaying(String path) {
        if(isNowPlayingPath.equalsIgnoreCase(path)) {
            return true;
        }
        return false;
    }


    @Override
    public void isSearchExit() {
        searchFragment = null;
        queryString = "";
    }

    public boolean isSubMenusAvailable(String menuCode) {

        if (mMenuList != null) {
            for (int i = 0, size = mMenuList.size(); i < size; i++) {
                if (menuCode.equalsIgnoreCase(mMenuList.get(i).getCode())) {
                    if (mMenuList.get(i).getSubMenus() != null && mMenuList.get(i).getSubMenus().size() > 0) {
                        enableToolBarLogo(true);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }


    public void launchAccountScreen() {
        showProgressBar();
        OttSDK.getInstance().getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                NavigationUtils.loadScreenActivityForResult(MainActivity.this, ListType.ACCOUNT_MENU, activePackagesResponses, NavigationConstants.NAV_FROM_SETTINGS, 29, "");
            }

            @Override
            public void onSuccess(List<ActivePackagesResponse> activePackagesResponsesList) {
                hideProgressBar();
                if (activePackagesResponsesList != null && activePackagesResponsesList.size() > 0) {
                    if (activePackagesResponses != null && activePackagesResponses.size() > 0) {
                        activePackagesResponses.clear();
                    }
                    activePackagesResponses.addAll(activePackagesResponsesList);
                }


                NavigationUtils.loadScreenActivityForResult(MainActivity.this, ListType.ACCOUNT_MENU, activePackagesResponses, NavigationConstants.NAV_FROM_SETTINGS, 29, "");

            }
        });


    }

    public void launchDisplayLanguagesScreen(boolean isFromMainActivity) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.DISPLAY_LANGUAGES);
        if (isFromMainActivity) {
            startActivityForResult(newIntent, 17);
        } else {
            startActivity(newIntent);
        }
    }

    public void launchLanguagesScreen(boolean isFromMainActivity) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.VIEW_LANGUAGES);
        if (isFromMainActivity) {
            startActivityForResult(newIntent, 17);
        } else {
            startActivity(newIntent);
        }
    }


    public void launchPackageScreen() {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.PACKAGES_MAIN);
        newIntent.putExtra(NavigationConstants.NAV_FROM, "button");
        startActivityForResult(newIntent, 18);
    }

    public void launchPaymentScreen() {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.PAYMENTS);
        newIntent.putExtra(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_PLANS);
        startActivity(newIntent);
    }


    public void launchPaymentsScreen() {

        NavigationUtils.loadScreenActivityForResult(MainActivity.this, ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, 29, "", "");
    }

    public void launchRedeemVoucherScreen() {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.REDEEM_VOUCHER);
        newIntent.putExtra(NavigationConstants.NAV_FROM, "button");
        startActivityForResult(newIntent, 18);
    }

    public void launchSigninPage(boolean isFromMainActivity, int fromFlag) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        navigateToSignInPage(newIntent, isFromMainActivity, fromFlag);
    }

    public void launchSigninPageWithIntent(Intent intent) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);

        if (intent.hasExtra(NavigationConstants.NAV_FROM_SUBSCRIBE)) {
            newIntent.putExtra(NavigationConstants.NAV_FROM_SUBSCRIBE, true);
        }
        if (intent.hasExtra(NavigationConstants.NAV_PLAN_URL)) {
            String fromPlansUrl = intent.getStringExtra(NavigationConstants.NAV_PLAN_URL);
            newIntent.putExtra(NavigationConstants.NAV_PLAN_URL, fromPlansUrl);
        }

        if (intent.hasExtra(NavigationConstants.PD_VALUE)){
            newIntent.putExtra(NavigationConstants.PD_VALUE, intent.getStringExtra(NavigationConstants.PD_VALUE));
        }

        navigateToSignInPage(newIntent, true, 10002);
    }

    public void launchTestFragment(Params params) {
        if(params!=null) {
            Fragment testFragment = NavigationUtils.getTestGridFragment(params);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.contentframe, testFragment)
                    .addToBackStack("testfrag")
                    .commitAllowingStateLoss();
            showBottomBar(false);
        }
    }


    /**
     * Opens the external web app for the logged-in user.
     *
     * @param redirect value passed on to the web view
     */
    public void launchUnifiedWebPage(String redirect) {
        String siteURL = "";
        if (OttSDK.getInstance() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getExternalWebsiteUrl() != null) {
                siteURL = configs.getExternalWebsiteUrl();
            }
        }
        if (OttSDK.getInstance() != null && siteURL != null && siteURL.trim().length() > 0) {
            User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            if (user != null) {

                if (user.getAuthToken() != null) {
                    String mobileNumber = user.getPhoneNumber();
                    if (mobileNumber != null) {
                        if (mobileNumber.trim().length() > 10) {
                            mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
                        }
                    } else {
                        mobileNumber = "";
                    }
                    siteURL = siteURL + "?authToken=" + user.getAuthToken().trim() + "&mobileNumber=" + ValidationUtils.checkNumber(mobileNumber) + "&redirectTO=Unified" + "&deviceId=" + Device.MOBILE.getValue();
                }


                if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                    if (siteURL.endsWith("?lang_type=")) {
                        siteURL += "" + display_language.toLowerCase();
                    } else {
                        siteURL += "?lang_type=" + display_language.toLowerCase();

                    }
                }


                NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_FROM_DISH, siteURL, redirect);

            }
        }
    }

    /**
     * Opens the account web page. "Account" and "account__v2" open the settings page,
     * any other page type opens the SSO manage page.
     *
     * @param pageType page type
     * @param redirect path of the site
     */
    public void launchWebViewAccountsPage(String pageType, String redirect) {
        if (pageType == null || pageType.trim().length() == 0) {
            pageType = "unknown";
        }
        String siteURL = "";
        if (OttSDK.getInstance() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getSiteURL() != null) {
                siteURL = configs.getSiteURL();
            }
        }

        String utToken = "";
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = sdk.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
            String yuppDeviceid = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                yuppDeviceid = preferenceManager.getDeviceUniqueId();
            }
            int loginsDeviceId = preferenceManager.getYuppDeviceId();

            utToken = "bi===" + yuppDeviceid + "&&&si===" + sessionId + "&&&ci===" + loginsDeviceId + "&&&redirect===" + redirect;
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                utToken += "&&&lang===" + display_language.toLowerCase();
            }
            utToken = Base64.encodeToString(utToken.getBytes(), Base64.NO_WRAP);
            try {
                utToken = URLEncoder.encode(utToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String path = "";
            if (pageType.equals("Account") || pageType.equals("account__v2")) {
                if (siteURL.endsWith("/")) {
                    path = "settings?ut=" + utToken;
                } else {
                    path = "/settings?ut=" + utToken;
                }
            } else {
                if (siteURL.endsWith("/")) {
                    path = "sso/manage?ut=" + utToken;
                } else {
                    path = "/sso/manage?ut=" + utToken;
                }
            }
            siteURL += path;
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_FROM_DISH, siteURL, redirect);
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }


    public void launchWebview(String url, String from) {
        if (url != null) {
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_INTERNAL_BROWSER, url, from);
        }
    }

    public void launchWebviewFlexiPlansPage(Configs configs) {

        String siteURL = configs.getFlexiPlanUrl();
        if (siteURL == null) {
            siteURL = configs.getSiteURL();
        }

        OttSDK sdk = OttSDK.getInstance();
        String utToken = "";
        if (sdk != null && sdk.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = sdk.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
            String yuppDeviceid = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                yuppDeviceid = preferenceManager.getDeviceUniqueId();
            }
            int loginsDeviceId = preferenceManager.getYuppDeviceId();

            utToken = "bi===" + yuppDeviceid + "&&&si===" + sessionId + "&&&ci===" + loginsDeviceId + "&&&utm_source===APP" + "&&&redirect===/";
            if (configs.getExternalBrowserValidityTimeInSec() != null) {
                try {
                    int timeInSec = Integer.parseInt(configs.getExternalBrowserValidityTimeInSec());
                    if (timeInSec > 0) {
                        long timeInMillis = (System.currentTimeMillis() + (timeInSec * 1000));
                        utToken += "&&&validity===" + timeInMillis;
                    }
                } catch (NumberFormatException ex) {

                }
            }
            if (preferenceManager.getLoggedUser() != null) {
                User user = preferenceManager.getLoggedUser();
                if (user != null) {
                    if (user.getExternalUserId() != null) {
                        utToken += "&&&OTTSMSID===" + user.getExternalUserId();
                    }
                    if (user.getPhoneNumber() != null) {
                        String mobileNumber = user.getPhoneNumber();
                        if (mobileNumber != null) {
                            mobileNumber = ValidationUtils.checkNumber(mobileNumber);
                            if (mobileNumber.trim().length() > 10) {
                                mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
                            }
                        }
                        utToken += "&&&mobile===" + mobileNumber;
                    }
                    if (user.getAuthToken() != null) {
                        utToken += "&&&auth_id===" + user.getAuthToken();
                    }
                }

            } else {
                utToken += "&&&OTTSMSID===" + -1 + "&&&mobile===" + -1 + "&&&auth_id===" + -1;
            }
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                utToken += "&&&lang===" + display_language.toLowerCase();
            }
            utToken += "&&&appsflyerId===" + AppsFlyerLib.getInstance().getAppsFlyerUID(this);
            utToken += "&&&advertisingId===" + Preferences.instance(this).getStringPreference("pref_key_advertising_id");


            if (preferenceManager.getIpInfo() != null && preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().trim().length() > 0) {
                utToken += "&&&ip===" + preferenceManager.getIpInfo().getTrueIP();
            }
            utToken = Base64.encodeToString(utToken.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            try {
                utToken = URLEncoder.encode(utToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String path = "";
            if (siteURL.endsWith("?")) {
                path = "ut=" + utToken;
            } else {
                path = "?ut=" + utToken;
            }

            siteURL += path;
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_ACCOUNT, siteURL);
            hideProgressBar();
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            hideProgressBar();
        }
    }


    public void launchWebviewPlansPage(String planURL) {
        String siteURL = "";
        if (OttSDK.getInstance() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getFlexiPlanUrl() != null && configs.getFlexiPlanUrl().trim().length() > 0) {
                launchWebviewFlexiPlansPage(configs);
                return;
            }
            if (configs != null && configs.getSiteURL() != null) {
                siteURL = configs.getSiteURL();
            }
        }

        String utToken = "";
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = sdk.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
            String yuppDeviceid = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                yuppDeviceid = preferenceManager.getDeviceUniqueId();
            }


            int loginsDeviceId = preferenceManager.getYuppDeviceId();
            Log.d("DEBUG", "boxId " + yuppDeviceid);
            Log.d("DEBUG", "clientId " + loginsDeviceId);

            utToken = "bi===" + yuppDeviceid + "&&&si===" + sessionId + "&&&ci===" + loginsDeviceId;
            utToken += "&&&redirect===/buy/packages-list";
            utToken += "&&&theme===w";
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                utToken += "&&&lang===" + display_language.toLowerCase();
            }

            utToken = Base64.encodeToString(utToken.getBytes(), Base64.NO_WRAP);
            try {
                utToken = URLEncoder.encode(utToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String path = "";
            if (siteURL.endsWith("/")) {
                path = "sso/manage?ut=" + utToken;
            } else {
                path = "/sso/manage?ut=" + utToken;
            }


            siteURL += path;
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_ACCOUNT, siteURL);
            hideProgressBar();
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            hideProgressBar();
        }
    }

    /**
     * Shows a banner ad. An ad unit id set in the app configuration takes precedence over the given one.
     *
     * @param bannerAdUnit ad unit id
     */
    public void loadBannerAd(String bannerAdUnit) {
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getApplicationManager() != null && sdk.getApplicationManager().getAppConfigurations() != null){
            Configs configs = sdk.getApplicationManager().getAppConfigurations();
            if(configs != null && configs.getBannerAdUnitIdAndroid() != null){
                bannerAdUnit = configs.getBannerAdUnitIdAndroid();
            }
        }

        if (bannerAdUnit.trim().isEmpty() || this.bannerAdUnit.equalsIgnoreCase(bannerAdUnit)) {
            return;
        }
        this.bannerAdUnit = bannerAdUnit;
        if (bannerAdUnit.trim().length() > 1) {

            // Create the Ad and set the banner size and ad unit id
            if (mBannerAdView != null) {
                mBannerAdView.destroy();
                bannerAdsLayout.removeView(mBannerAdView);
            }
            mBannerAdView = new AdManagerAdView(this);
            mBannerAdView.setAdSize(AdSize.BANNER);
            mBannerAdView.setAdUnitId(bannerAdUnit);

            // Add the Ad view to the ad container
            bannerAdsLayout.addView(mBannerAdView);

            // Load an Ad with the ad request
            if (mBannerAdView != null) {
                requestBannerAd(mBannerAdView, this);
            }
        }
    }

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 111) {
            clearUserDataOnSignOut();
            return;
        }
        if (requestCode == 12 && resultCode == 12 && viewPagerFragment != null && viewPagerFragment.getFragmentFromViewpager() instanceof PackagesFragment) {
            ((PackagesFragment) viewPagerFragment.getFragmentFromViewpager()).redirectToGateways(); // signed up or in from the plans: the plan goes on to pay
            return;
        }

        boolean isHomeNeedToRefresh = false;

        if (requestCode == 19) {
            interstitialVideoPlaying = false;
        }

        if (requestCode == 32 && resultCode == RESULT_OK) {
            goToAfterDark();
            return;
        }

        if (requestCode == 102) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "App update Canceled by user", Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 9999) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                CustomLog.e("Search", "result : " + result);
                if (searchFragment != null && searchFragment instanceof SearchFragment) {
                    SearchFragment.isBackorEmptybuttonpressed = false;
                    ((SearchFragment) searchFragment).updateSearchData((result.get(0)));
                }
            }
            return;
        } else if (resultCode != RESULT_CANCELED) {
            try {
                if ((getSupportFragmentManager().getBackStackEntryCount() == 0) && requestCode != 101) {
                    try {
                        refreshPager();
                    } catch (Exception e) {
                    }
                    isHomeNeedToRefresh = true;
                }
            } catch (Exception e) {
            }
        }
        CustomLog.e("Onactivty for result", "code " + resultCode);
        if (requestCode == 9 || requestCode == 10 || requestCode == 11) {

            isEPGRefreshed = true;
            NavigationUtils.performItemClickNavigation(MainActivity.this, currentItemtargerPath);

        } else {
            if (requestCode == 0) {
                updateSliderMenu();
                goToDetail(itemObject);
            } else if (requestCode == 16) {
                boolean result = false;
                if (data != null) {
                    result = data.getExtras().getBoolean("nav_status");
                }
                if (result) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                    if (playerCurrentState == PLAYER_STATE_MINIMIZED) {
                        if (mWatchWhileLayout != null) {
                            mWatchWhileLayout.exitPlayer(mCastSession);
                        }
                    }
                } else {
                    updateSliderMenu();
                }
            } else if (requestCode == 15) {
                try {
                    if (resultCode == 10001) {
                        if (tabLayout != null && tabLayout.getTabAt(getMenuPosition("home")) != null) {
                            tabLayout.getTabAt(getMenuPosition("home")).select();
                            if (viewPagerFragment != null && isSubMenusAvailable("home")) {
                                viewPagerFragment.setCurrentTab(0);
                            }
                        }
                        return;
                    }
                    if (resultCode == 10002) {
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
                if (data != null) {
                    result = data.getExtras().getBoolean("nav_status");
                }
                if (data != null && data.getExtras().containsKey("nav_exit_app_from_user_profiles")) {
                    if (data.getExtras().containsKey("nav_exit_app_from_user_profiles")) {
                        finish();
                    }
                }
                if (result) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                    if (playerCurrentState == PLAYER_STATE_MINIMIZED) {
                        if (mWatchWhileLayout != null) {
                            mWatchWhileLayout.exitPlayer(mCastSession);
                        }
                    }
                } else {
                    updateSliderMenu();
                }
            } else if (requestCode == 17) {
                if (resultCode == RESULT_OK) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                    if (menuListRecyclerView != null && menuListRecyclerView.getAdapter() != null) {
                        menuListRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 2) {
                updateSliderMenu();
            } else if (requestCode == 18) {
                if (resultCode == RESULT_OK) {
                    if (playerCurrentState == PLAYER_STATE_MINIMIZED) {
                        if (mWatchWhileLayout != null) {
                            mWatchWhileLayout.exitPlayer(mCastSession);
                        }
                    }
                } else if (resultCode == 19) {
                    if (!isHomeNeedToRefresh) {
                        refreshPager();
                    }
                }
            } else if (requestCode == 20) {
                if (resultCode == RESULT_OK) {
                    if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment) {
                        onBackPressed();
                    }
                    if (currentItemtargerPath != null && currentItemtargerPath != "") {
                        NavigationUtils.performItemClickNavigation(MainActivity.this, currentItemtargerPath);
                    }
                }
            } else if (requestCode == 12) {
                if (!isHomeNeedToRefresh) {
                    refreshPager();
                }
            } else if ((OttSDK.getInstance() != null) && (OttSDK.getInstance().getPreferenceManager() != null) && (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) && (requestCode == 29)) {
                clearPlayerSavedObjects();
            } else if (requestCode == 101) {

                if (resultCode == 34) {
                    if (data != null && data.hasExtra(NavigationConstants.NAV_FROM_SUBSCRIBE)) {
                        launchSigninPageWithIntent(data);
                    } else {
                        launchSigninPage(true, 10002);
                    }
                } else if (resultCode == 35) {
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

    public interface ItemClickListener {
        void onClick(View view, int position, Object item, int type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectHomeOnPopFromWebView = false;
        setContentView(R.layout.activity_home);

        // Request notification permission for Android 13 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

        bannerAdsBottomMargin = (int) getResources().getDimension(R.dimen.banner_ad_bottom_margin_bottom_bar_only);
        bannerAdsLayout = findViewById(R.id.bannerAdsLayout);

        MobileAds.initialize(OTTApplication.getContext());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        handleInAppMessaging();

        OTTApplication.getMultilingualConfigJsonList();

        try {
            ChromeCastUtils.getInsatnce(this);
        } catch (Exception ex) {
        }
        contentFrameLayout = findViewById(R.id.contentframe);
        downloadTracker = ((OTTApplication) getApplication()).getDownloadTracker();
        downloadTracker.addListener(this);

        try {
            CustomLog.e("MediaDownloadService", "DownloadService.start");
            DownloadService.start(MainActivity.this, MediaDownloadService.class);
        } catch (IllegalStateException ex) {
            CustomLog.e("MediaDownloadService", "DownloadService.startForeground");
            DownloadService.startForeground(MainActivity.this, MediaDownloadService.class);
        }

        //Transitions
        android.transition.Transition fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(fade);
            getWindow().setEnterTransition(fade);
        }

        dimen_110dp = (int) getResources().getDimension(R.dimen.content_layout_bottom);
        handler = new Handler();
        main_layout = findViewById(R.id.main_layout);
        toolbar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_logo = findViewById(R.id.toolbar_logo);
        payImage = findViewById(R.id.toolbar_pay);
        homePageTestButton = findViewById(R.id.toobar_studybutton);
        toobarLayout = findViewById(R.id.toolbar_item_layout);
        languageImage = findViewById(R.id.toolbar_language);
        navBackImage = findViewById(R.id.nav_back);
        loggedin_nav_back = findViewById(R.id.loggedin_nav_back);
        toolbar_languageText = findViewById(R.id.toolbar_languagetitle);
        toobar_payText = findViewById(R.id.toolbar_paytitle);
        payButton = findViewById(R.id.toobar_paybutton);
        callButton = findViewById(R.id.toobar_callbutton);
        recordButton = findViewById(R.id.toolbar_record);
        toolbarLogoLayout = findViewById(R.id.toolbar_logo_layout);
        toolbarAppLogo = findViewById(R.id.toolbar_app_logo);
        toolbarSearchIcon = findViewById(R.id.searchNav);
        accountIcon = findViewById(R.id.accountNav);
        swagUpload = findViewById(R.id.swagUpload);

        //Hiding Search On Tool Bar for Now
        toolbarSearchIcon.setVisibility(View.GONE);

        accountHeaderLayout = findViewById(R.id.account_header_layout);
        user_name = findViewById(R.id.user_name);
        leftArrowLayout = findViewById(R.id.leftArrowLayout);
        leftArrowIv = findViewById(R.id.leftArrow);

        RelativeLayout signinTextLayout = findViewById(R.id.signin_text_layout);
        LinearLayout signinButtonLayout = findViewById(R.id.signin_button_layout);

        userIcon = findViewById(R.id.user_icon);
        userProfileIcon = findViewById(R.id.user_profile_icon);
        userIconText = findViewById(R.id.user_text_icon);
        rightArrow = findViewById(R.id.rightArrow);


        //Hiding Account on Tool Bar for Now
        accountIcon.setVisibility(View.GONE);

        toolbarSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment mSearchFragment;

                OttSDK ottSDK = OttSDK.getInstance();
                HashMap<String, Object> automaticSearchMap = AnalyticsManager.getInstance().generateGenericUserMap(null);
                automaticSearchMap.putAll(AnalyticsManager.getInstance().generatePlansDataMap(false));
                AnalyticsUtils.getInstance().trackEventForCleverTap("search_button", automaticSearchMap);


                if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null) {
                    Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                    if (configs != null && configs.getSearchStaticMenus() != null && configs.getSearchStaticMenus().trim().length() > 0) {
                        mSearchFragment = new SearchFragmentNew();
                    } else {
                        mSearchFragment = new SearchFragment();
                    }
                } else {
                    mSearchFragment = new SearchFragment();
                }
                main_layout.setBackgroundColor(getResources().getColor(R.color.search_suggestions_bg_color));
                searchFragment = mSearchFragment;
                currentSelectedFragment = mSearchFragment;
                boolean doNotOpenInsideContentLayout = (mSearchFragment instanceof SearchFragment);
                contentframeLayout.setPadding(0, 0, 0, 0);
                showBottomBar(false);
                enableToolBarLogo(false);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.contentframe, mSearchFragment, mSearchFragment.getClass().getSimpleName() + "")
                        .addToBackStack(mSearchFragment.getClass().getSimpleName()).commitAllowingStateLoss();
                if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE)) {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                    CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);

                    AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SETTINGS, null, null, null, AnalyticsUtils.EVENT_PAGE_SETTINGS, null, properties);

                }
                currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE;
            }
        });
        accountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarAccountIconClick = true;
                launchAccountPage();

                if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE)) {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                    CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                    AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, AnalyticsUtils.EVENT_PAGE_ACCOUNT, null, properties);

                }
                currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE;
                boolean doNotOpenInsideContentLayout = false;
                showBottomBar(doNotOpenInsideContentLayout);
            }

        });

        accountHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OttSDK ottSDK = OttSDK.getInstance();
                if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() == null) {
                    AnalyticsManager.getInstance().setSignInScreenCTA("settings");
                    launchSigninPage(true, -1);
                } else {
                    checkAndShowUserProfileDropdown();
                }
            }
        });

        OttSDK ottSDK = OttSDK.getInstance();
        boolean doNotOpenInsideContentLayout = true;

        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getSwagUploadSupport() != null && configs.getSwagUploadSupport().trim().length() > 0) {
                String swagUploadSupport = configs.getSwagUploadSupport().trim();
                doNotOpenInsideContentLayout = swagUploadSupport.equalsIgnoreCase("true");
            }
            doNotOpenInsideContentLayout = false;
            swagUpload.setVisibility(View.GONE);

        }

        swagUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSwagActivity(MainActivity.this, RearCameraActivity.class, true);
            }
        });
        setSupportActionBar(toolbar);

        signinTextLayout.setVisibility(View.VISIBLE);
        signinButtonLayout.setVisibility(View.GONE);


        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        toolbar.setVisibility(View.GONE);
        toolbar.setNavigationIcon(null);

        getSupportActionBar().hide();

        payImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPaymentsScreen();
            }
        });

        toobar_payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsV2.EVENT_HOME_PAY);
                launchPaymentsScreen();
            }
        });

        favouritesActionMenuLayout = (RelativeLayout) findViewById(R.id.fav_action_layout);
        favActionButton = (AppCompatButton) findViewById(R.id.unfav_action_btn);
        favActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLog.e("HomeFragment", "Unfavourite ");
                UnFavouriteSelectedItems();
            }
        });
        freshChatIcon = findViewById(R.id.fresh_chat_icon);
        tabLayout=findViewById(R.id.tabs);

        tabLayout.setBackgroundColor(getResources().getColor(R.color.tab_bar_color));

        topStrip = (View) findViewById(R.id.topstrip);
        ViewGroup.LayoutParams topStripLP = topStrip.getLayoutParams();
        topStripLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        topStripLP.height = 0;
        topStrip.setLayoutParams(topStripLP);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(bottomMenuTabListener);
        topStrip.setVisibility(View.VISIBLE);
        contentframeLayout = findViewById(R.id.contentframe);


        OTTApplication.isSupportMultipleDisplayLanguages();
        OTTApplication.isSupportContentDisplayLanguages();


            if (OTTApplication.getInstance() != null) {
                display_language = OTTApplication.getInstance().getUserDisplayLanguage();
            }

            CustomLog.d("display_language", "Mainactivity "+display_language);
            updatePreferencesforDisplayLanguage(display_language);

        mOrientationUtils = new OrientationUtils(this);

        castManager = CastManager.getInstance(this);

        mbottomLayout = findViewById(R.id.bottom_layout);
        chromecast_loadingView = (MiniController) findViewById(R.id.chromecast_loadingView);
        mMini = (MiniController) findViewById(R.id.miniController_new);
        ViewStub stub = (ViewStub) findViewById(R.id.miniController1);
        final boolean playServiceAvailable = Utils.checkPlayServices(this);
        if (playServiceAvailable) {
            stub.inflate();
        }
        languageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchLanguagesScreen(true);
            }
        });

        navBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        loggedin_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        toolbar_languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchLanguagesScreen(true);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsV2.EVENT_HOME_PAY);
                launchPaymentsScreen();
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsV2.EVENT_HOME_CALL);
                goToDialScreen();

            }
        });


        mDrawerLayout = findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);


        toggle.syncState();

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (slideOffset > 0) {
                    isDrawerOpeningState = true;
                } else {
                    isDrawerOpeningState = false;
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        try {
            isfromSignup = getIntent().getExtras().getBoolean("fromSignup");
        } catch (Exception e) {
        }
        if (OttSDK.getInstance() == null) {
            OttSDK.getNewInstance(this, Device.MOBILE);
        }
        if (getIntent() != null && getIntent().hasExtra("isRestarted")) {
            isActivityRestarted = getIntent().getBooleanExtra("isRestarted", false);
        }
        try {
            Bundle bundle = getIntent().getBundleExtra("NOTIFICATION_DATA");
            if (bundle != null) {
                mTargetPath = bundle.getParcelable(NavigationConstants.SERVICES_TARGET_PATH);
                isComingFromNotification = bundle.containsKey("SERVICES_COMING_NOTIFICATION")
                        ? bundle.getBoolean("SERVICES_COMING_NOTIFICATION") : false;
                isComingFromCancelNotification = bundle.containsKey("SERVICES_COMING_CANCEL_NOTIFICATION")
                        ? bundle.getBoolean("SERVICES_COMING_CANCEL_NOTIFICATION") : false;
                if (bundle.containsKey("USER_ID")) {
                    userId = bundle.getString("USER_ID");
                } else {
                    userId = "";
                }
            }
        } catch (Exception e) {
            isComingFromNotification = false;
            isComingFromCancelNotification = false;
        }

        NavigationView navigationView = findViewById(R.id.nav_view);

        loginLayout = (View) findViewById(R.id.userloginLayout);
        loggedInLayout = (View) findViewById(R.id.userloggedInLayout);
        final TextView signInText = (TextView) loginLayout.findViewById(R.id.sign_in_text);
        final Button signInButton = (AppCompatButton) loginLayout.findViewById(R.id.sign_in_button);
        final Button signUpButton = (AppCompatButton) loginLayout.findViewById(R.id.sign_up_button);
        userNameTV = (TextView) loggedInLayout.findViewById(R.id.username);
        userEmailTV = (TextView) loggedInLayout.findViewById(R.id.userEmail);
        tv_profile = (TextView) loggedInLayout.findViewById(R.id.tv_profile);
        signoutButton = (AppCompatButton) findViewById(R.id.sign_out_button);
        final Typeface latoBold = ResourcesCompat.getFont(this, R.font.lato_bold);
        latoRegular = ResourcesCompat.getFont(this, R.font.lato_regular);
        signInButton.setTypeface(latoBold);
        signUpButton.setTypeface(latoBold);
        signInText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        loggedInLayout.setOnClickListener(this);
        signoutButton.setOnClickListener(this);

        menuListRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_menu_items);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        menuListRecyclerView.setLayoutManager(mLayoutManager);
        menuListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecyclerViewAdapter(this, ListType.MAIN_MENU, "", "", false);
        versionTextView = (TextView) findViewById(R.id.version_text);
        versionTextView.setText(OTTApplication.getContext().getResources().getString(R.string.version_text) + "2.4");

        drawerProgressBar = (ProgressBar) findViewById(R.id.drawerprogressBar);
        drawerProgressBar.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHamBurgerMenu(true);
            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarContainer);


        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbarlayout);

        mPortraitWidthInPixels = getResources().getDisplayMetrics().widthPixels;

        //Video Player
        mWatchWhileLayout = (WatchWhileLayout) findViewById(R.id.watch_while_layout);
        mWatchWhileLayout.setListener(this);
        mPlayerFragmentContainer = (FrameLayout) findViewById(R.id.player_fragment_container);
        mPlayerFragment = new ExoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.player_fragment_container, mPlayerFragment).commitAllowingStateLoss();


        //Setting home screen
        Configs configurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

        if(configurations != null) {
            String lastChannelForLaunch = configurations.getPlayLastChannelOnLaunch();
            String lastChannelPath = Preferences.instance(this).getStringPreference("lastchannel");

            Bundle bundle = null;
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
            }
            if (lastChannelForLaunch != null && lastChannelForLaunch.equalsIgnoreCase("true") && (lastChannelPath != null) && (lastChannelPath.trim().length() > 0) && (bundle != null && bundle.getBoolean("splashscreen"))) {
                Constants.IS_LAST_CHANNEL = true;

                OttSDK.getInstance().getMediaManager().getPageContent(lastChannelPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                    @Override
                    public void onSuccess(ContentPage data) {
                        if (mPlayerFragment != null) {
                            ((ExoPlayerFragment) mPlayerFragment).hideDocPlayer();
                        }
                        goToDetail(data);
                    }


                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }

        String menuTestModuleText = "Study Material";
        String menuTestModuleURL= "";
        if(configurations != null && configurations.getHomeTestButtonText()!=null){
            menuTestModuleText=configurations.getHomeTestButtonText();
        }

        if(configurations != null && configurations.getHomePageTestUrl()!=null){
            menuTestModuleURL=configurations.getHomePageTestUrl();
        }

        OttSDK ottSdk = OttSDK.getInstance();

        homePageTestButton.setText(menuTestModuleText);
        homePageTestButton.setVisibility(View.GONE);
        final String testButtonText = menuTestModuleText;
        final String testURL = menuTestModuleURL;

        homePageTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClick) {
                    isClick = true;
                    clickHandler.postDelayed(isClickedRunnable, 3000);

                    AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, testButtonText,
                            AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE, null);
                    NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_TAKE_A_TEST, testURL, testButtonText);
                }

            }
        });

        //cast code -----------------------------------chromecast
        if (UiUtils.showChromeCast) {
            hasPlayServices = Utils.checkPlayServices(this);
        } else {
            hasPlayServices = false;
        }
        try {
            if (hasPlayServices) {
                mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
                mCastContext = CastContext.getSharedInstance(this);
            }
        } catch (Exception ex) {
        }

        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {

                        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                            MainActivity.this.toggleBackButton(true);
                            updateToolbarItems(false);
                        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            MainActivity.this.toggleBackButton(false);
                            MainActivity.this.setToolbarTitle("");
                            updateToolbarItems(true);
                        }
                        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                        if (contentFragment != null) {
                            contentFragment.onResume();
                        }
                    }

                });
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, Object item, int type) {
                // type is the kind of menu row the adapter reports for the click
                switch (type) {
                    case 1:
                        if (mDrawerLayout != null && !((String) item).equalsIgnoreCase("nav_sign_out")) {
                            mDrawerLayout.closeDrawers();
                        }
                        String menuItem = (String) item;
                        if (menuItem.equalsIgnoreCase("nav_help")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_HELP);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Help", currentSelectedTab);
                            NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_HELP, null);

                        }
                        else if (menuItem.equalsIgnoreCase("nav_aboutus")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_ABOUTUS);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "About us", currentSelectedTab);
                            NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_ABOUTUS, null);

                        } else if (menuItem.equalsIgnoreCase("nav_privacy_policy")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_PRIVACY);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Privacy Policy", currentSelectedTab);
                            NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_FROM_HAMBURGER_PRIVACY, null);
                        } else if (menuItem.equalsIgnoreCase("nav_terms_conditions")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_TERMS);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Terms and Conditions", currentSelectedTab);
                            NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_FROM_HAMBURGER_TERMS, null);
                        } else if (menuItem.equalsIgnoreCase("nav_faq")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_FAQ);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "FAQs", currentSelectedTab);
                            NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_FROM_HAMBURGER_FAQ, null);
                        } else if (menuItem.equalsIgnoreCase("nav_pricing")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_PAY);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Packages", currentSelectedTab);
                            launchPaymentsScreen();
                        } else if (menuItem.equalsIgnoreCase("nav_contact_us")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_CONTACT);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Contact Us", currentSelectedTab);
                            NavigationUtils.onBoardWebViewNavigation(MainActivity.this, NavigationConstants.NAV_FROM_HAMBURGER_CONTACT, null);
                        } else if (menuItem.equalsIgnoreCase("nav_sign_out")) {
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Logout", currentSelectedTab);
                            OttSDK ottSDK = OttSDK.getInstance();
                            if (ottSDK == null) {
                                ottSDK = OttSDK.getNewInstance(((FragmentActivity) view.getContext()), Device.MOBILE);
                            }
                            if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() == null) {
                                return;
                            }
                            if (isClicked != true) {
                                isClicked = true;
                                signOutUser();
                            }
                        } else if (menuItem.equalsIgnoreCase("nav_favourites")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_FAVORITES);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Favourites", currentSelectedTab);
                            if (mDrawerLayout != null) {
                                mDrawerLayout.closeDrawers();
                            }
                            OttSDK ottSDK = OttSDK.getInstance();
                            if (ottSDK == null) {
                                ottSDK = OttSDK.getNewInstance(((FragmentActivity) view.getContext()), Device.MOBILE);
                            }
                            if (ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() == null) {
                                Toast.makeText((FragmentActivity) view.getContext(), getResources().getString(R.string.favourites_signin_toview), Toast.LENGTH_LONG).show();
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString(NavigationConstants.TITLE, "Favourites");
                            bundle.putString(NavigationConstants.PAGE_TYPE, PageType.List.getValue());
                            bundle.putString(NavigationConstants.SCREEN_TYPE, ScreenType.FAVOURITES.getValue());
                            NavigationUtils.onBoardNavigation(((FragmentActivity) view.getContext()), ScreenType.FAVOURITES, bundle);
                        } else if (menuItem.equalsIgnoreCase("nav_languages")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_LANGUAGES);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Languages", currentSelectedTab);
                            launchLanguagesScreen(true);
                        } else if (menuItem.equalsIgnoreCase("nav_account")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_LANGUAGES);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Account", currentSelectedTab);
                            launchWebViewAccountsPage("Account",null);
                        } else if (menuItem.equalsIgnoreCase("nav_pricing")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_LANGUAGES);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Pricing", currentSelectedTab);
                            launchPackageScreen();
                        } else if (menuItem.equalsIgnoreCase("nav_profile")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_PROFILE);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_PROFILE, "Profile Information", currentSelectedTab);
                            Bundle bundle = new Bundle();
                            bundle.putString(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_SETTINGS);
                            NavigationUtils.onBoardNavigation(((FragmentActivity) view.getContext()), ScreenType.USER_PROFILE, bundle);
                        } else if (menuItem.equalsIgnoreCase("nav_video_quality")) {
                            currentSelectedTab = AnalyticsUtils.EVENT_PAGE_VIDEO_QUALITY;
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_VIDEO_QUALITY, getResources().getString(R.string.video_quality), AnalyticsUtils.EVENT_PAGE_HAMBURGER);
                            NavigationUtils.onBoardNavigation(MainActivity.this, ScreenType.VIDEO_QUALITY, null);
                            if (mDrawerLayout != null) {
                                mDrawerLayout.closeDrawers();
                            }
                        } else if (menuItem.equalsIgnoreCase("nav_offline_video")) {
                            currentSelectedTab = AnalyticsUtils.EVENT_MYDOWNLOAD;
                            trackHamburgerEvents(AnalyticsUtils.EVENT_MYDOWNLOAD, "My Download", AnalyticsUtils.EVENT_PAGE_HAMBURGER);
                            if (mDrawerLayout != null) {
                                mDrawerLayout.closeDrawers();
                            }
                            setExpandEnabled(false);
                            OttSDK ottSDK = OttSDK.getInstance();
                            if (ottSDK.getPreferenceManager().getLoggedUser() == null) {
                                Toast.makeText((FragmentActivity) view.getContext(), OTTApplication.getContext().getResources().getString(R.string.Please_sign_in_to_view_your_downloads), Toast.LENGTH_LONG).show();
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString(NavigationConstants.TITLE, "My Downloads");
                            bundle.putString(NavigationConstants.PAGE_TYPE, PageType.List.getValue());
                            bundle.putString(NavigationConstants.SCREEN_TYPE, ScreenType.OFFLINE_VIDEO.getValue());
                            NavigationUtils.onBoardNavigation(((FragmentActivity) view.getContext()), ScreenType.OFFLINE_VIDEO, bundle);

                        } else if (menuItem.equalsIgnoreCase("nav_rateapp")) {
                            currentSelectedTab = "Rate App";
                            trackHamburgerEvents("Rate App", "Rate App", AnalyticsUtils.EVENT_PAGE_HAMBURGER);
                            UtilsBase.openAppRating(MainActivity.this);
                        } else if (menuItem.equalsIgnoreCase("nav_shareapp")) {
                            currentSelectedTab = "Share App";
                            trackHamburgerEvents("Share App", "Share App", AnalyticsUtils.EVENT_PAGE_HAMBURGER);
                            UtilsBase.shareApp(MainActivity.this);
                        } else if (menuItem.equalsIgnoreCase("nav_feedback")) {
                            currentSelectedTab = "Feedback";
                            trackHamburgerEvents("Feedback", "Feedback", AnalyticsUtils.EVENT_PAGE_HAMBURGER);
                            UtilsBase.openAppRating(MainActivity.this);
                        } else {
                            handleHamBurgerMenu(true);
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER + mAdapter.getMenuItem(position));

                            clickListener.onClick(view, position, item);
                        }

                        break;

                    case 2:
                        if (((String) item).equalsIgnoreCase("nav_languages")) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_LANGUAGES);
                            trackHamburgerEvents(AnalyticsUtils.EVENT_PAGE_HAMBURGER, "Languages", currentSelectedTab);
                            launchLanguagesScreen(true);
                        }
                        break;

                    case 3:
                        if (view.getId() == R.id.langbrazil) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_DISPlAY_LANGUAGE + disply_lang);
                            updatePreferences(disply_lang);
                        } else if (view.getId() == R.id.langenglish) {
                            trackEvent(AnalyticsV2.EVENT_HAMBURGER_DISPlAY_LANGUAGE + "ENG");
                            updatePreferences("ENG");
                        }
                        break;

                    case 4:

                        if (isClicked != true) {
                            isClicked = true;
                            signOutUser();
                        }
                        break;
                }
            }
        });
        viewBindDetailHeaderUI();

        setExpandEnabled(false);

        //Toolbar Items
        showToolBarButtons();
        initUIelements();
        Preferences preferences = Preferences.instance(MainActivity.this);
        int delay = 50;
        if (UiUtils.showBannerAds) {
            delay = 500;
        }

        if (!UiUtils.isNetworkConnected(this) && preferences != null && preferences.getEnableOfflineDownload()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("DEBUG", "CAlling offline download page");
                    UiUtils.updateConfigFlags();
                    Configurations.updateClientConfigurations();
                    NavigationUtils.onBoardNavigation(MainActivity.this, ScreenType.OFFLINE_VIDEO, null);
                }
            }, delay);
        } else {
            UiUtils.updateConfigFlags();
            Configurations.updateClientConfigurations();
        }

        if (ottSdk == null) {
            ottSdk = OttSDK.getNewInstance(this, Device.MOBILE);
        }
        User user = ottSdk.getPreferenceManager().getLoggedUser();
        if (user != null && userId != null && userId.equals(user.getUserId().toString())) {
            if (mTargetPath != null && (isComingFromNotification)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToDetail(mTargetPath);
                        mTargetPath = null;
                        isComingFromNotification = false;
                    }
                }, delay);
            } else if (mTargetPath != null && (isComingFromCancelNotification)) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (downloadTracker != null) {
                                downloadTracker.onCancelDownload(getIntent(), MainActivity.this);
                            }
                        } catch (Exception e) {

                        }
                        String path = Preferences.instance(MainActivity.this).getTargetPath();
                        if (path != null && !path.equalsIgnoreCase("")) {
                            if (mTargetPath.getPath().equals(path)) {
                                NavigationUtils.performItemClickNavigation(MainActivity.this, mTargetPath.getPath(), currentSelectedTab);
                            } else {
                                NavigationUtils.performItemClickNavigation(MainActivity.this, path, currentSelectedTab);
                            }
                        }
                        isComingFromCancelNotification = false;
                    }
                }, delay);


            }
        }
        if (user != null && user.getUserId() != null && !preferences.getBooleanPreference("greendaoDB_Version")) {
            UiUtils.getOfflineItemPathList(this);
        }

        if (ottSdk.getPreferenceManager().getLoggedUser() != null) {
            if (showofferpopup()) {
                fetchUserSubscriptionOffer();
            }
        }
        if (ClientConfiguration.IS_GDPR_ENABLED) {
            gdprCookiePolicy();
        }
        if (!preferences.getBooleanPreference("greendaoDB_Version")) {
            preferences.setBooleanPreference("greendaoDB_Version", true);
        }

        HashMap<String, String> properties = new HashMap<>();
        CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, currentSelectedTab, null, properties);
        toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.onBackPressed();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.onBackPressed();
            }
        });

        new GetAndroidAdvertisingID(this).execute();
        if(!preferences.getBooleanPreference("interstitial_static_popup")) {
            showInterstitialStaticDialog();
        }
    }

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
        castManager.removeListeners(mDiscoveryListener, mConnectableDeviceListener);
        super.onDestroy();

        if (isActivityRestarted) {
            isActivityRestarted = false;
            if (downloadTracker != null) {
                downloadTracker.removeListener(this);
            }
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
            updatePictureInPictureActions(R.drawable.ic_player_pause, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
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
                            case CONTROL_TYPE_PLAY:
                                resumePlayer();
                                break;
                            case CONTROL_TYPE_PAUSE:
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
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

        int previousTab = 0;
        if (viewPagerFragment != null) {
            previousTab = viewPagerFragment.getCurrentTab();
        }
        final int tabToRestore = previousTab;

        viewPagerFragment = new ViewPagerFragment();
        clickListener = viewPagerFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, viewPagerFragment, "viewPagerFragment").commitAllowingStateLoss();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPagerFragment.setCurrentTab(tabToRestore);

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
        toolbar_title.setText(title);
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

    public void signoutSocialLogins() {
        Log.v("signout", "signout social logins");

        try {
            if (LoginManager.getInstance() != null) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (OTTApplication.getInstance().getGoogleApiClient() != null) {
                if (OTTApplication.getInstance().getGoogleApiClient().isConnected()) {
                    GoogleSignInApi googleSignInApi = Auth.GoogleSignInApi;
                    OptionalPendingResult<GoogleSignInResult> pendingResult = googleSignInApi.silentSignIn(OTTApplication.getInstance().getGoogleApiClient());
                    if (pendingResult.isDone()) {
                        GoogleSignInResult result = pendingResult.get();
                        googleSignInApi.signOut(OTTApplication.getInstance().getGoogleApiClient()).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                            @Override
                            public void onResult(com.google.android.gms.common.api.Status status) {
                                OTTApplication.getInstance().getGoogleApiClient().disconnect();
                                OTTApplication.getInstance().setGoogleApiClient(null);
                            }
                        });
                    }
                } else {
                    OTTApplication.getInstance().getGoogleApiClient().registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            GoogleSignInApi googleSignInApi = Auth.GoogleSignInApi;
                            OptionalPendingResult<GoogleSignInResult> pendingResult = googleSignInApi.silentSignIn(OTTApplication.getInstance().getGoogleApiClient());
                            if (pendingResult.isDone()) {
                                GoogleSignInResult result = pendingResult.get();
                                googleSignInApi.signOut(OTTApplication.getInstance().getGoogleApiClient()).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                                    @Override
                                    public void onResult(com.google.android.gms.common.api.Status status) {
                                        OTTApplication.getInstance().getGoogleApiClient().disconnect();
                                        OTTApplication.getInstance().setGoogleApiClient(null);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    });
                    OTTApplication.getInstance().getGoogleApiClient().connect();
                }
            }
            if (FirebaseAuth.getInstance() != null) {
                FirebaseAuth.getInstance().signOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleBackButton(boolean reveal) {
        if (reveal) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.syncState();
        }
    }

    public void togglePlaystate(boolean pause) {
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).tooglePlayer(pause);
        }
    }

    /**
     * Shows the unfavourite action layout while items are selected.
     *
     * @param fav ids of the items selected for removal from favourites
     */

    public void toggleUnFavButton(List<String> fav) {
        unfavList = fav;
        if (unfavList.size() > 0) {
            favouritesActionMenuLayout.setVisibility(View.VISIBLE);
        } else {
            favouritesActionMenuLayout.setVisibility(View.GONE);
        }
    }

    public void trackEvent(String eventName) {
        try {
            AnalyticsV2.getInstance().trackEvent(eventName);
        } catch (NullPointerException ignored) {
        }
    }

    public void updateAdsMap(AdUrlResponse adUrlResponse, String path) {
        if (!UiUtils.showAds)
            return;

        if (adUrlResponse == null)
            return;

        if (adsHashMap == null)
            adsHashMap = new HashMap<>();
        if (viewPagerFragment != null) {
            int position = viewPagerFragment.getCurrentTab();
            if (position < 0)
                position = 0;
            adsHashMap.put("adtab_" + path, adUrlResponse);
            if (path.equalsIgnoreCase(viewPagerFragment.getTargetPath(viewPagerFragment.getCurrentTab())))
                prepareAds();
            CustomLog.e("DFP ADS", "adhash map key " + "adtab_" + position);
        }
    }

    @SuppressLint("SuspiciousIndentation")
    public void updateChatFragment(ContentPage dialogContentPage) {
        if (mUpNextFragment != null) {
            CustomLog.e("UpNextFragm", "updateChatFragment");
            mUpNextFragment.updateItem(dialogContentPage);
        }
    }

    public void updateDOBGender() {
        if(isfromSignup) {
            return;
        }
        OttSDK ottSDK = OttSDK.getInstance();
        Preferences preferences = Preferences.instance(OTTApplication.getContext());
        if (ottSDK.getPreferenceManager() == null || ottSDK.getPreferenceManager().getSystemFeaturesData() == null ||
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() == null ||
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields() == null ||
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields() == null) {
            return;
        }

        ottSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {

                Fields fields = ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields();
                String age = "";
                String gender = "";
                if (fields.getAge() != null && !fields.getAge().trim().isEmpty()) {
                    age = fields.getAge();
                }
                if (fields.getGender() != null && !fields.getGender().trim().isEmpty()) {
                    gender = fields.getGender();
                }


                if ((!age.trim().isEmpty() && !age.equals("0")) ||
                        (!gender.trim().isEmpty() && !gender.equals("0"))) {

                        if (user != null) {
                        if ((user.getGender() == null || user.getGender().equalsIgnoreCase("")) ||
                                (user.getDob() == null || user.getDob() == 0)) {

                            HashMap items = new HashMap<>();
                            items.put("msg1", "To Enjoy uninterrupted services");
                            items.put("msg2", getResources().getString(R.string.age_gender_sub_title,"age and gender"));

                            if ((user.getGender() == null || user.getGender().equalsIgnoreCase(""))) {
                                items.put("gender", gender);
                            }
                            if ((user.getDob() == null || user.getDob() == 0)) {
                                items.put("age", age);
                            }
                            if ((age.equals("0") || age.equals(""))
                                    && user.getDob() == null
                                    && (user.getGender() == null || !user.getGender().isEmpty())) {
                                return;
                            }
                            if ((gender.equals("0") || gender.equals(""))
                                    && user.getGender() != null
                                    && user.getGender().equals("")
                                    && user.getDob() != null) {
                                return;
                            }

                            // Field value "2" marks the field as required
                            if(preferences.getAgeGenderPopUp() || (age.equals("2") && user.getDob() == null) || (gender.equals("2") && (user.getGender() == null || user.getGender().isEmpty()))) {
                                NavigationUtils.showDialog(MainActivity.this,
                                        DialogType.UPDATE_AGE_DOB_DIALOG, items, new DialogListener() {
                                            @Override
                                            public void itemClicked(boolean isPositiveBtn, int pos, HashMap bundle) {
                                                JSONObject updateProfile = new JSONObject();
                                                boolean isDob = false;
                                                boolean isGender = false;
                                                try {
                                                    if (bundle != null && bundle.get("dob") != null
                                                            && !bundle.get("dob").toString().trim().isEmpty()) {
                                                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                                        try {
                                                            updateProfile.put("date_of_birth", String.valueOf(sdf.parse(bundle.get("dob").toString()).getTime()));
                                                            isDob = true;
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                    if (bundle != null && bundle.get("gender") != null
                                                            && !bundle.get("gender").toString().trim().isEmpty()) {
                                                        updateProfile.put("gender", bundle.get("gender").toString());
                                                        isGender = true;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                showProgressBar();
                                                if (isDob || isGender) {
                                                    ottSDK.getUserManager().updateUserPreference(updateProfile,
                                                            new UserManager.UserCallback<String>() {
                                                                @Override
                                                                public void onSuccess(String data) {
                                                                    hideProgressBar();
                                                                    preferences.setAgeGenderPopUp(false);
                                                                }

                                                                @Override
                                                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                                    hideProgressBar();
                                                                    Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                }else {
                                                    hideProgressBar();
                                                    preferences.setAgeGenderPopUp(false);
                                                }
                                            }

                                            @Override
                                            public void itemClicked(boolean isPositiveBtn, int pos, int menuId) {

                                            }
                                        });
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });

    }

    @Override
    public void updateData(Object pageObject) {

        restrictBackgroundActions(false);
        if (pageObject == null) {
            switch (playerCurrentState) {
                case PLAYER_STATE_MAXIMIZED:
                    if (mPlayerFragment instanceof ExoPlayerFragment) {
                        ((ExoPlayerFragment) mPlayerFragment).switchFullscreen(false);
                    }
                    mWatchWhileLayout.minimize(true);
                    if (mWatchWhileLayout.mIsFullscreen) {
                        mWatchWhileLayout.exitFullscreenToMinimize();
                    }
                    mWatchWhileLayout.mIsFullscreen = false;
                    mWatchWhileLayout.mState = 2;
                    mWatchWhileLayout.slideHorizontal(true);
                    break;
                case PLAYER_STATE_MINIMIZED:
                    mWatchWhileLayout.slideHorizontal(true);
                    break;
            }
            return;
        }
        trackPlayerEvents(AnalyticsUtils.EVENT_PLAYER, playerScreenSource, pageObject);
        if (this.mUpNextFragment != null) {
            this.mUpNextFragment.showProgressBar(false);
        }

        if (this.mUpNextFragment != null) {
            this.mUpNextFragment.updateSubscriptionLayout(pageObject);
        }

        if (this.mMetaInfoFragment != null) {
            this.mMetaInfoFragment.updateSubscriptionLayout(pageObject);
        }


        if (this.mMetaInfoFragment != null) {
            this.mMetaInfoFragment.updateItem(pageObject);
        }
    }

    @Override
    public void updateDetailHeader(Object pageObject, int pos) {
        if (pageObject != null && pageObject instanceof ContentPage) {
            imgBack.setVisibility(View.VISIBLE);
            for (int j = 0; j < ((ContentPage) pageObject).getPageData().size(); j++) {
                PageData pageData = ((ContentPage) pageObject).getPageData().get(j);
                PageInfo pageInfo = ((ContentPage) pageObject).getPageInfo();
                if (pageData.getPaneType().equalsIgnoreCase("content")) {
                    detailInfoRelativeLayout.setVisibility(View.VISIBLE);
                    detailHeaderLayout.setVisibility(View.VISIBLE);
                    boolean isHeroBanner = false;

                    if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null && pageInfo.getAttributes().getContentType().equalsIgnoreCase("movie")) {
                        isHeroBanner = true;
                        detailBackgroundImage.setVisibility(View.VISIBLE);
                        detailPosterImage.setVisibility(View.GONE);
                        detatilGradientView.setVisibility(View.VISIBLE);
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                            try {
                                Glide.with(this)
                                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(pageData.getContent().getBackgroundImage())).error(R.drawable.default_img)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(detailBackgroundImage);
                            } catch (IllegalArgumentException ex) {
                                Log.v("error", ex.getMessage());
                            }
                        }
                    } else if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null && pageInfo.getAttributes().getContentType().equalsIgnoreCase("network")) {
                        isHeroBanner = false;
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                            if (pageData.getContent() != null) {
                                if (pageData.getContent().getDataRows() != null && pageData.getContent().getDataRows().size() > 0) {
                                    imgBack.setVisibility(View.VISIBLE);
                                    for (Content.DataRow dataRow : pageData.getContent().getDataRows()) {
                                        for (Content.Elements elements : dataRow.getElements()) {
                                            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                                            if (contentFragment != null && contentFragment instanceof DetailsFragment) {
                                                detailHeaderLayout.setVisibility(View.VISIBLE);
                                                detailBackgroundImage.setVisibility(View.VISIBLE);
                                                detatilGradientView.setVisibility(View.VISIBLE);
                                                detailHeaderRootLayout.setVisibility(View.VISIBLE);
                                                if (elements.getElementType().equalsIgnoreCase("Image") && elements.getElementSubtype().equalsIgnoreCase("bgImage")) {
                                                    try {
                                                        Glide.with(this)
                                                                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(elements.getData())).error(R.drawable.default_banner)
                                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                                .into(detailBackgroundImage);
                                                    } catch (IllegalArgumentException ex) {
                                                        Log.v("error", ex.getMessage());
                                                    }
                                                }
                                            } else {
                                                detailHeaderRootLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        isHeroBanner = false;
                        detailBackgroundImage.setVisibility(View.VISIBLE);
                        detailPosterImage.setVisibility(View.GONE);
                        detatilGradientView.setVisibility(View.VISIBLE);
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                            try {
                                Glide.with(this)
                                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(pageData.getContent().getBackgroundImage())).error(R.drawable.default_banner)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(detailBackgroundImage);
                            } catch (IllegalArgumentException ex) {
                                Log.v("error", ex.getMessage());
                            }
                            imgBack.setVisibility(View.VISIBLE);
                            for (Content.DataRow dataRow : pageData.getContent().getDataRows()) {
                                for (Content.Elements elements : dataRow.getElements()) {
                                    if (elements.getElementType().equalsIgnoreCase("Image") && elements.getElementSubtype().equalsIgnoreCase("bgImage")) {
                                        try {
                                            Glide.with(this)
                                                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(elements.getData())).error(R.drawable.default_banner)
                                                    .transition(DrawableTransitionOptions.withCrossFade())
                                                    .into(detailBackgroundImage);
                                        } catch (IllegalArgumentException ex) {
                                            Log.v("error", ex.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    createDetailInfoDataRows(pageData.getContent().getDataRows(), isHeroBanner);
                }
            }
        }
    }

    public void updateEPGFilters(String filterId, FiltersSelectionListener fragmentFiltersCallback) {
        EPGFiltersFragment mEpgFiltersFragment = (EPGFiltersFragment) getSupportFragmentManager().findFragmentByTag("filter");
        if (mEpgFiltersFragment != null) {
            mEpgFiltersFragment.updateFiltersFragment(filterId, fragmentFiltersCallback);
        }
    }


    public void updateEPGTitle(String title) {
        EPGFiltersFragment epgFiltersFragment = (EPGFiltersFragment) getSupportFragmentManager().findFragmentByTag("filter");
        if (epgFiltersFragment != null) {
            epgFiltersFragment.updateEpgTitle(title);
        }
    }


    public void updateFavouritesIcon() {
        if (!UiUtils.isNetworkConnected(this))
            return;
        if (mMetaInfoFragment != null) {
            mMetaInfoFragment.updateFavouritesIcon();
        }
        if (mPlayerFragment != null) {
            ((ExoPlayerFragment)mPlayerFragment).updateFavouritesIcon();
        }
    }

    public void updateLocalPlayer() {
        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        if (mCastContext!=null&& mCastContext.getCastState()== CastState.CONNECTED){
            maximizePlayer();
        }else {
            this.isComingFromChromeCast = true;
            if (mCastSession!=null&&mCastSession.getRemoteMediaClient()!=null&&mCastSession.getRemoteMediaClient().getMediaInfo()!=null) {
                mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                if (mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getStreamDuration() > 0) {
                    seekValue = (mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getApproximateStreamPosition());
                } else {
                    seekValue = 0;
                }
            }

            ContentPage mContentPage;
            Card card;
            OttLog.error("itemObjTemp","++++++++++"+itemObjTemp);
            if (itemObjTemp != null) {
                try {
                    if (isValidStreamingContent(itemObjTemp)) {
                        try {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).isChromeCastStop = true;
                            }
                        } catch (Exception e) {
                        }
                        ((ExoPlayerFragment) mPlayerFragment).hideDocPlayer();
                        goToDetail(itemObjTemp);
                    } else {
                        if (mPlayerFragment != null) {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).hideChromeCast();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (itemObject == null && mCastObject != null) {
                try {
                    Gson gson = new Gson();
                    mContentPage = gson.fromJson(mCastObject.toString(), ContentPage.class);
                    card = null;
                    if (mContentPage == null || mContentPage.getPageInfo() == null) {
                        card = gson.fromJson(mCastObject.toString(), Card.class);
                    }
                    Object itemObj = (mContentPage == null || mContentPage.getPageInfo() == null) ? card : mContentPage;
                    if (isValidStreamingContent(itemObj)) {
                        try {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).isChromeCastStop = true;
                            }
                        } catch (Exception e) {
                        }
                        if (getPlayerCurrentState() != PLAYER_STATE_HIDED) {
                            goToDetail(itemObj);
                        }
                    } else {
                        if (mPlayerFragment != null) {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).hideChromeCast();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (this.getPlayerCurrentState() > 0 && mWatchWhileLayout != null) {
                if (this.getPlayerCurrentState() == PLAYER_STATE_MAXIMIZED) {
                    mWatchWhileLayout.exitFullscreenToMinimize();
                    mWatchWhileLayout.exitPlayer(mCastSession);
                } else {
                    mWatchWhileLayout.exitPlayer(mCastSession);
                }
            }
        }
    }

    public void updateMenutab(final String targetPath) {
        final int selectTabPosition = getMenuPosition(targetPath);
        if (!isSubMenusAvailable(targetPath)) {
            if (tabLayout != null) {
                if (selectTabPosition < 0 || selectTabPosition >= tabLayout.getTabCount()) {
                    return;
                } else {
                    tabLayout.getTabAt(selectTabPosition).select();
                }
            }
        } else {
            clickListener = viewPagerFragment = new ViewPagerFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.contentframe, viewPagerFragment, "viewPagerFragment").commitAllowingStateLoss();

            new Handler().postDelayed(new Runnable() {  ///select the tab once the fragment has loaded
                @Override
                public void run() {
                    if(targetPath.equalsIgnoreCase("search")){
                        viewPagerFragment.setCurrentTab(0);
                    }else {
                        if (selectTabPosition >= 0) {
                            viewPagerFragment.setCurrentTab(selectTabPosition);
                        }
                    }
                    if (tabLayout != null) {
                        if (selectTabPosition < 0 || selectTabPosition >= tabLayout.getTabCount()) {
                        } else {
                            tabLayout.getTabAt(selectTabPosition).select();
                        }
                    }
                }
            },20);
        }
    }

    public void updateMyDownloads() {
        if (mUpNextFragment != null) {
            mUpNextFragment.updateMyDownloads();
        }
    }

    public void updateNavigationFrom(String from) {
        if (from != null)
            this.navigationFrom = from;
        else this.navigationFrom = "";
    }

    public void updateOfflineDownloadList() {
        try {
            if (mUpNextFragment != null) {
                mUpNextFragment.updateMyDownloads();
            }
        } catch (Exception e) {
        }
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment instanceof OfflineDownloadListFragment) {
                ((OfflineDownloadListFragment) fragment).refreshOfflineListView();
            }
        } catch (Exception e) {
        }
    }


    void updatePictureInPictureActions(
            @DrawableRes int iconId,
            String title,
            int controlType,
            int requestCode) {
            final ArrayList<RemoteAction> actions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final PendingIntent intent =
                    PendingIntent.getBroadcast(
                            MainActivity.this,
                            requestCode,
                            new Intent("media_control").putExtra("control_type", controlType),
                            PendingIntent.FLAG_IMMUTABLE);
            final Icon icon = Icon.createWithResource(MainActivity.this, iconId);
            actions.add(new RemoteAction(icon, title, title, intent));
            if(pictureInPictureParamsBuilder!=null) {
                pictureInPictureParamsBuilder.setActions(actions);      /// This is the PictureInPictureParams instance used to update your Picture-in-Picture configuration
                setPictureInPictureParams(pictureInPictureParamsBuilder.build()); /// API call to update the PiP mode configuration
            }
        }
    }

    public void updatePreferences(final String langPref) {
        showProgressBar();
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(langPref, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    restartActivity();
                    restrictBackgroundActions(false);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    if (langPref.equalsIgnoreCase("Eng")){
                        OTTApplication.setLocaleEnglish(MainActivity.this);
                    } else if (langPref.equalsIgnoreCase("FRE")) {
                        OTTApplication.setLocaleFrench(MainActivity.this);
                    } else {
                        OTTApplication.setLocalePortuguese(MainActivity.this);
                    }
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null)
                        OttSDK.getInstance().getPreferenceManager().setDisplayLanguage(langPref);
                    getConfigurationData();
                }
            }
        });
    }

    public void updatePreferencesforDisplayLanguage(String newLang) {
        switch (newLang) {
            case "ENG":
                OTTApplication.setLocaleEnglish(this);
                OttSDK.setLocaleEnglish(this);
                break;
            case "FRE":
                OTTApplication.setLocaleFrench(this);
                OttSDK.setLocaleFrench(this);
                break;
            case "POT":
                OTTApplication.setLocalePortuguese(this);
                OttSDK.setLocalePortuguese(this);
                break;
        }
    }
    @Override
    public void updateSliderMenu() {
        showProgressBar();
        OttSDK.getInstance().getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    updateNonLogin();
                }
            }

            @Override
            public void onSuccess(User response) {
                hideProgressBar();
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    updateUserLayout(response);
                }
            }

        });
        if (mAdapter != null) {
            mAdapter.updateData();
        }
    }

    public void updateTabItemsNew(List<Menu> menuList) {
        int accountPosition = -1;
        if (this.mMenuList != null) {
            this.mMenuList.clear();
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        if (this.mMenuList == null) {
            this.mMenuList = new ArrayList<>();
        }
        this.mMenuList.addAll(menuList);
        int tabSize = menuList.size();
        if (tabSize > getResources()
                .getInteger(R.integer.tab_count)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        for (int i = 0; i < tabSize; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null);
            TextView textView = relativeLayout.findViewById(R.id.tabContent);
            ImageView tab_icon = relativeLayout.findViewById(R.id.tab_icon);
            textView.setText(menuList.get(i).getDisplayText());
            textView.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular), 1);
            switch (menuList.get(i).getCode()) {
                case "home_m":
                case "home_mobile__v2":
                case "home_mobile":
                case "home_home__v2":
                case "home":
                case "home_home":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "favourites":
                case "favorites":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_watchlist));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "watch_now":
                case "watchnow":
                case "videos":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_videos));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "plans__v2":
                case "plans":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_plans));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "search__v2":
                case "search":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    toolbarSearchIcon.setVisibility(View.GONE);
                    break;
                case "radio_mobile":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.liveradio));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "watchlist":
                case "my_watchlist":
                case "favourites__v2":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_watchlist));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "my_siti_mobile":
                case "book_d2h_mobile":
                case "book_d2h":
                case "d2h_mobile":
                case "book_dth_mobile":
                case "my_dishtv_mobile":
                case "dth_mobile":
                case "book_dth":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_book));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "swag_mobile":
                case "swag":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_swag));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "catchup":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_catchup));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "channels":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "debut_m":
                case "debut_mobile":
                case "debut":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_debut));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "kids_m":
                case "kids_mobile":
                case "kids":
                case "e_learning":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_kids));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "allshows_mobile":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.allshows));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "guide_mobile":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.livetv));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "tvguide":
                case "guide":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tv));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "account":
                case "account_m":
                case "account_mobile":
                case "account__v2":
                    accountIcon.setVisibility(View.GONE);
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    accountPosition = i;
                    break;
                case "settings":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settings));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "after_dark":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_after_dark));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                default:
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settings));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
            }
            if (menuList.get(i).getCode().equalsIgnoreCase("plans")||
            menuList.get(i).getCode().equalsIgnoreCase("plans__v2")) {
            } else {
            }
        }
        Preferences pref = Preferences.instance(this);
        if (pref.getBooleanPreference("FromAccountPage") && accountPosition > -1) {
            pref.setBooleanPreference("FromAccountPage", false);
            tabLayout.getTabAt(accountPosition).select();
        }
    }
    public void updateToolBar(boolean showToolBar, String headerName, boolean showArrow) {
        accountHeaderLayout.setVisibility(showToolBar ? View.VISIBLE : View.GONE);
        if (headerName != null && headerName.length() > 0) {
            headerName = headerName.trim();
        }
        user_name.setText(headerName);
        userIcon.setVisibility(View.GONE);
        userIconText.setVisibility(View.GONE);
        userProfileIcon.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);

        if (headerName != null && showArrow && headerName.trim().length() > 0
                && (headerName.trim().toLowerCase().equalsIgnoreCase("favourites") || headerName.trim()
                .toLowerCase().equalsIgnoreCase("favorites"))
        ) {
            leftArrowIv.setVisibility(View.VISIBLE);
            leftArrowLayout.setVisibility(View.VISIBLE);
            leftArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountHeaderLayout.setVisibility(View.GONE);
                    onBackPressed();
                }
            });

        } else {
            leftArrowIv.setVisibility(View.GONE);
            leftArrowLayout.setVisibility(View.GONE);
        }
    }

    public void updateToolBarLogo(String imageurl) {
        if (imageurl != null && imageurl.trim().length() > 0) {
            Glide.with(this).asBitmap().load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imageurl)).into(new BitmapImageViewTarget(toolbar_logo) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    toolbar_logo.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    public void updateToolBarTheme(int themeValue, boolean showBackButton) {
        if (themeValue == 0) {
            appliedActionBarTheme = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            } else {
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            }
        } else {
            appliedActionBarTheme = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            } else {
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            }

            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                toggleBackButton(false);
            }
        }
        invalidateOptionsMenu();
    }

    public void updateUI(int value) {
        OttLog.error("updateValue", "++++++++++" + value);
        if (value == 0 && mCastSession != null && mCastSession.getRemoteMediaClient() != null
                && (mCastSession.getRemoteMediaClient().isBuffering() || mCastSession.getRemoteMediaClient().isPlaying())) {
            OttLog.error("updateValue", "is 0 chrmecast playing");
        } else
            contentframeLayout.setPadding(0, 0, 0, value);
    }

    @Override
    public void onDownloadsChanged() {
    }

    private void trackEvent(String eventName, String searchTags) {
        try {
            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put(AnalyticsV2.ATTRIBUTE_SEARCH_TAG, searchTags);
            AnalyticsV2.getInstance().trackEvent(eventName, attributes);
        } catch (NullPointerException e) {
        }
    }

    public void updateToolBar(boolean showToolBar, String headerName, boolean showArrow, String imgUrl) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
        accountHeaderLayout.setVisibility(showToolBar ? View.VISIBLE : View.GONE);

        if (showToolBar && currentFragment instanceof ListFragment && toolbarAccountIconClick) {
            leftArrowIv.setVisibility(View.VISIBLE);
            leftArrowLayout.setVisibility(View.VISIBLE);
            leftArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            leftArrowIv.setVisibility(View.GONE);
            leftArrowLayout.setVisibility(View.GONE);
        }


        if (headerName != null && headerName.length() > 0) {
            headerName = headerName.trim();
        }
        user_name.setText(headerName);
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            userIcon.setVisibility(View.VISIBLE);
            userIconText.setVisibility(View.GONE);
            userProfileIcon.setVisibility(View.GONE);
        } else {
            userIcon.setVisibility(View.GONE);
            String[] firstAndLastNames = headerName.split(" ");
            if (firstAndLastNames.length > 1) {
                String name = "";
                if (firstAndLastNames[0].trim().length() > 0) {
                    name = name + firstAndLastNames[0].charAt(0);
                }
                if (firstAndLastNames[1].trim().length() > 0) {
                    name = name + firstAndLastNames[1].charAt(0);
                }
                userIconText.setVisibility(View.VISIBLE);
                userIconText.setText(name);
            } else if (firstAndLastNames.length == 1) {
                userIcon.setVisibility(View.VISIBLE);
                userIconText.setVisibility(View.GONE);
            }
        }

        rightArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        if (Constants.IS_USER_PROFILES_SUPPORTED) {
            if (currentFragment instanceof ListFragment) {
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                        OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    userIcon.setVisibility(View.GONE);
                    userIconText.setVisibility(View.GONE);
                    userProfileIcon.setVisibility(View.VISIBLE);
                }
                /**
                 * set user profile on toolbar
                 */
                if (imgUrl != null) {
                    Glide.with(this).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imgUrl))
                            .placeholder(R.drawable.ic_user_profile_default)
                            .transform(new CenterCrop(),
                                    new RoundedCorners((int) getResources().getDimension(R.dimen.margin_default_6)))
                            .into(userProfileIcon);
                }
                rightArrow.setVisibility(View.VISIBLE);
                setArrowImage();
            }
        } else {
            userProfileIcon.setVisibility(View.GONE);
            setArrowImage();
        }
    }

    private static int evaluateColorAlpha(float fraction, int startValue, int endValue) {
        int startA = (startValue >>> 24);
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >>> 24);
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB)))));
    }

    private void updateToolbarItems(boolean show) {
    }

    private class SessionManagerListenerImpl implements SessionManagerListener {
        @Override
        public void onSessionStarting(Session session) {
        }


        public void onSessionStarted(Session session, String sessionId) {
            CustomLog.e("chromeCast", "onSessionStarted");
            invalidateOptionsMenu();
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            if (mCastSession.isConnected()) {
                exitMiniPlayer();
                if (mPlayerFragment != null)
                    ((ExoPlayerFragment) mPlayerFragment).hideDocPlayer();
                showCastMiniController(true);
            }
            isSessionEnding = false;
            if (castMenu != null)
                castMenu.setVisible(false);

            addCastSessionListener();
        }

        public void onSessionStartFailed(Session session, int error) {
            CustomLog.e("chromeCast" + session.isDisconnected(), "onSessionStartFailed ");
        }

        public void onSessionEnding(Session session) {
            CustomLog.e("chromeCast" + session.isDisconnected(), "onSessionEnding ");
            isSessionEnding = true;
            setButtonType(ButtonType.NONE);
            updateLocalPlayer();
        }

        public void onSessionResumed(Session session, boolean wasSuspended) {
            invalidateOptionsMenu();
            addCastSessionListener();
        }

        public void onSessionResumeFailed(Session session, int error) {
            CustomLog.e("chromeCast", "onSessionResumeFailed");
            if (viewPagerFragment != null) {
                viewPagerFragment.updateBottomPadding(0);
            }
        }

        public void onSessionSuspended(Session session, int reason) {
            CustomLog.e("chromeCast", "onSessionSuspended");
        }

        @Override
        public void onSessionResuming(Session session, String s) {
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            CustomLog.e("TAG" + session.isDisconnected(), "onSessionEnded " + error);

            try {
                if (mPlayerFragment instanceof ExoPlayerFragment) {
                    // Let the player restore local playback shortly after the cast session ends
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ExoPlayerFragment) mPlayerFragment).onDismissChromeCast();
                        }
                    }, 500);

                }
            } catch (Exception e) {
            }
        }
    }

    private static class GetAndroidAdvertisingID extends AsyncTask<Void, Void, Void> {
        Context mContext;

        GetAndroidAdvertisingID(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String adId;
            if (mContext != null) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    // Google Play services is not available entirely.
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    adId = !adInfo.isLimitAdTrackingEnabled() ? adInfo.getId() : null;
                } catch (Exception e) {
                    adId = null;
                }
                com.evberen.ott.utils.Preferences.instance(mContext).setStringPreference("pref_key_advertising_id", adId);
            }
            return null;
        }
    }

}
