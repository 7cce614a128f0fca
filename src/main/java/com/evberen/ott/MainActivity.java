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
    public static String disply_lang;
    private static String userId;

    Handler handler;

    @RequiresApi(Build.VERSION_CODES.O)
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;

    private TabLayout tabLayout;

    public static final int PLAYER_STATE_HIDED = 0;
    public static final int PLAYER_STATE_MAXIMIZED = 1;
    public static final int PLAYER_STATE_MINIMIZED = 2;
    private int playerCurrentState = PLAYER_STATE_HIDED; // 0- default state, 1-fullscreen, 2-minimized mode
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
    List activePackagesResponses = new ArrayList<>();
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

}
