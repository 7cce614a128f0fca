package com.evberen.ott;
import android.Manifest;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.ralrirex.customlibrary.ugc.activities.RearCameraActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.RecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.cast.controller.MiniController;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.MediaDownloadService;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OrientationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.Utils;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import java.util.HashMap;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    public interface ItemClickListener {
        void onClick(View view, int position, Object item, int type);
    }

    MiniController chromecast_loadingView;
    public boolean selectHomeOnPopFromWebView = false;
    public RelativeLayout favouritesActionMenuLayout;
    public static boolean isActivityRestarted;
    private RelativeLayout mbottomLayout;
    private boolean isfromSignup = false;
    public Toolbar toolbar;
    private AppCompatButton homePageTestButton;
    private ImageView languageImage, navBackImage, loggedin_nav_back;
    private TextView recordButton;
    private ImageView freshChatIcon;
    private TextView toolbar_title, toolbar_languageText, toobar_payText;
    private AppCompatButton callButton, payButton, signoutButton;
    public RelativeLayout toolbarLogoLayout;
    private ImageView toolbarAppLogo;
    private AppCompatImageView toolbar_logo;
    private ImageView imgBack;
    private RelativeLayout accountHeaderLayout;
    private RelativeLayout leftArrowLayout;
    private ImageView leftArrowIv, userIcon, userProfileIcon, rightArrow;
    private TextView userIconText;
    private RecyclerViewAdapter mAdapter;
    private View loginLayout, loggedInLayout, topStrip;
    private TextView userNameTV, userEmailTV, versionTextView, user_name, tv_profile;
    private Typeface latoRegular;
    private ProgressBar drawerProgressBar;
    private ImageView payImage;
    private RelativeLayout main_layout;
    private OfflineDownloadData mTargetPath;
    private boolean hasPlayServices = false;
    boolean toolbarAccountIconClick = false;
    private TabLayout tabLayout;
    private AppCompatButton favActionButton;
    public int mPortraitWidthInPixels = 0;
    private FrameLayout contentFrameLayout;
    private FrameLayout contentframeLayout;
    public static String disply_lang;
    private static String userId;
    private int bannerAdsBottomMargin, dimen_110dp;
    public ImageView accountIcon;
    public AppBarLayout appBarLayout;
    public CastManager castManager;
    private ViewPagerClickListener clickListener;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Fragment currentSelectedFragment;
    private DownloadTracker downloadTracker;
    Handler handler;
    private boolean isDrawerOpeningState;
    private CastContext mCastContext;
    private DrawerLayout mDrawerLayout;
    protected MiniController mMini;
    private OrientationUtils mOrientationUtils;
    public Fragment mPlayerFragment;
    private FrameLayout mPlayerFragmentContainer;
    private SessionManager mSessionManager;
    public WatchWhileLayout mWatchWhileLayout;
    private RecyclerView menuListRecyclerView;
    public Fragment searchFragment;
    public ImageView swagUpload;
    private ActionBarDrawerToggle toggle;
    public LinearLayout toobarLayout;
    public ImageView toolbarSearchIcon;
    private String currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
    private boolean isClicked = false;
    private boolean isComingFromNotification = false;
    private boolean isComingFromCancelNotification = false;
    private String display_language = "";
    private boolean isClick = false;
    public Handler clickHandler = new Handler();
    public Runnable isClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isClick = false;
        }
    };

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

        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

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
        if(configurations.getHomeTestButtonText()!=null){
            menuTestModuleText=configurations.getHomeTestButtonText();
        }

        if(configurations.getHomePageTestUrl()!=null){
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

}
