/*
 * Holds the state of a Media3 ExoPlayer playback screen inside a Fragment: the player and its
 * track selector, the ad loaders, the cast helpers, the on-screen views, and the flags that follow
 * the current stream, ad and countdown. The fragment implements Player.Listener,
 * MediaSourceEventListener, MediaSourceFactory and DataSource.Factory, so it can be handed to the
 * player as its own listener and as the factory for its media and data sources. The static cookie
 * manager, bandwidth meter and decoder flag are shared by every instance. The nested VideoListener
 * is the hook through which outside code hears when a video starts or stops.
 */
package com.evberen.ott.player;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.util.DebugTextViewHelper;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.common.collect.ImmutableList;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.models.UserWatchData;
import com.evberen.ott.player.audiofocus.AudioEventManager;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ConnectCastPlayerFragment;
import com.evberen.ott.player.cast.ExpandedControlsFragment;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.player.offlinedownload.TrackSelectionDialog;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.views.VerticalSeekBar;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageEventInfo;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.ShareInfo;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.ads.AdUrlType;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

/**
 * The opt-in is needed because several Media3 types used here, such as DebugTextViewHelper,
 * ImaAdsLoader and DefaultMediaSourceFactory.AdsLoaderProvider, are marked UnstableApi. Without it
 * the build's lint check reports every use of them.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks, PlayerControlView.AutoPlayListener,
        Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner,
        CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    /**
     * Equals the simple class name, "ExoPlayerFragment", taken at runtime from the class object.
     */
    public static final String TAG = ExoPlayerFragment.class.getSimpleName();
    /**
     * These are boxed Integer rather than int, so == against another Integer compares references.
     * It matches here only because 98 and 1 both lie in the -128..127 autobox cache. For example,
     * 4900 of 5000 seconds watched is exactly 98 percent, the upper bound.
     */
    public static final Integer CONTINUE_WATCH_MAX_PERCENTAGE = 98;
    public static final Integer CONTINUE_WATCH_MIN_PERCENTAGE = 1;
    /**
     * These strings are keys for bundle or intent extras. Changing a value breaks any reader or
     * writer that still uses the old key.
     */
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public static final String PLAYER_URL = "playerurl";
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String EXTENSION_EXTRA = "extension";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String URI_LIST_EXTRA = "uri_list";
    public static final String EXTENSION_LIST_EXTRA = "extension_list";

    /**
     * The units are mixed: the 5000 and 10000 constants are milliseconds, while
     * NEXTVIDEO_DURATION_10S is seconds. It must be multiplied by 1000 before it reaches a
     * CountDownTimer, so 10 becomes 10000 ms.
     */
    private static final int SHOW_HIDE_CONTROLS_DURATION_5S = 5000;    // MILLI SECONDS
    private static final int SHOW_HIDE_CONTROLS_DURATION_10S = 10000;    // MILLI SECONDS
    private static final int NEXTVIDEO_DURATION_10S = 10;    // SECONDS
    private static final int CONTENT_RATING_VISIBLE_DURATION = 5000;    // MILLI SECONDS

    /**
     * This field is static, so a single CookieManager lives as long as the class is loaded and is
     * shared by all fragment instances.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();
    /**
     * This field is static and not final. It stays null until some code assigns it, and it then
     * outlives any single fragment instance and is shared by all of them.
     */
    private static DefaultBandwidthMeter BANDWIDTH_METER;
    /**
     * This static flag is shared by every instance, so setting it for one fragment changes it for
     * all of them.
     */
    private static boolean preferExtensionDecoders;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Creating the fragment on a thread without a Looper throws a RuntimeException.
     */
    private final Handler mHandler = new Handler();

    public ImageView playerChatBtn;
    public RelativeLayout mPlayerHeaderLayout;
    boolean isRelay = false;
    /**
     * The index starts at 2 and is kept apart from the speed values below. Any list it indexes
     * must have at least three entries.
     */
    public int currentSpeedIndex = 2;
    /**
     * These are PlaybackParameters speed multipliers. At 2.0F a 60 s clip plays in 30 s, and at
     * 0.5F it takes 120 s.
     */
    float SPEED_SLOW = 0.5F;
    float SPEED_NORMAL = 1.0F;
    float SPEED_MEDIUM = 1.5F;
    float SPEED_HIGH = 2.0F;
    public ImageView playerShareBtn, playerMultipleAudioSubtitleTracksBtn, playerSettingsBtn,
            playerFavouriteBtn, playerCaptionsBtn, playerSpeedSettingsBtn,
            playerRecordBtn, playerInfoBtn;

    public ImageView mPlayerHeaderBackIcon, mPlayerHeaderIcon, mCloseButton, errorWarningImg;
    public ImageView ivImage, btnZoomFit;
    public RelativeLayout autoPlay_layout;
    public ImageView mPauseButton;
    public ImageView mPlayButton;
    public ImageView mReplayButton;
    public View mMiniControlsContainer;
    public TextView mPlayerHeaderSubTitle, mPlayerHeaderTitle, fill_fit_TV;
    public TextView mPlayerHeaderMarker, error_text_view;
    RelativeLayout maturityRatingLayout;
    TextView maturityRatingTitle, maturityRatingDesc;
    public ImageView player_lock_unlock;
    public AppCompatButton verify_button;
    public AppCompatButton skipIntroButton;
    public AppCompatButton player_replay;
    public LinearLayout relatedVideos_layout;
    public Dialog mDialog;
    public RecyclerView relatedVideosRecyclerView;
    public ProgressBar miniPlayerLoader;
    public VideoQualitySetting videoQualitySetting;
    public List<VideoQualitySetting> videoQualityList;
    YuppExoAnalyticsInterface mYuppExoAnalyticsInterface;
    List<MediaItem> mediaItems;
    /**
     * This field is public so that other classes can read or drive the player. It stays null until
     * a player is built.
     */
    public ExoPlayer player;
    public PlayerControlView mPlayerControlView;
    /**
     * This starts as ButtonType.NONE rather than null, so a switch or an equals check on it does
     * not throw before a button is chosen.
     */
    public ButtonType mButtonType = ButtonType.NONE;
    AudioEventManager audioEventManager;
    VideoListener mVideoListener;
    private DefaultTrackSelector trackSelector;
    private DebugTextViewHelper debugViewHelper;
    ImaSdkSettings imaSdkSettings;
    AdEvent.AdEventListener imaAdEventListener;
    ImaAdsLoader.Builder imaAdsBuilder;
    StreamResponse streamResponseObject;
    PageEventInfo pageEventInfo;
    PageInfo pageInfo;
    ActionBottomSheetDialogFragment mBottomSheetDialog;
    PlaybackParameters playbackParameters;
    public LinearLayoutManager linearLayoutManager;
    ImageView player_settings_icon;
    AppCompatButton btnZoomin;
    AppCompatButton takeTestButton;
    View container;
    Dialog dialog;
    GridSpacingItemDecoration gridSpacingItemDecoration;
    AppCompatButton mBottomButton1, mBottomButton2, mBottomButton3;
    FrameLayout mFrameLayout;
    FragmentTransaction castingtransaction;
    FragmentManager fragmentManager;
    int paddingLeft;
    private ImageView mPlayerRecommendationsIcon;
    ImageView mNextVideoImage, mNextVideoPlayIcon, mNextVideoCloseIcon, mPlayerRecommendationsRightArrow;
    LinearLayout mNextVideoReplay;
    TextView mTitleView, mSubTitleView, mComingUpText, mComingUpTextTitle, mNextVideoDescription, mNextVideoGoLive, mReplayGoLive;
    RelativeLayout mNextVideoLayout;
    List<Card> recommendationCards;
    Object itemObject;
    public ContentPage contentPageItem;
    /**
     * These string fields start as "" rather than null, so calling methods on them before any
     * assignment does not throw.
     */
    public String videoQuality = "";
    public String videoQualityName = "";
    String metaDataId = "";
    private boolean isLive;
    private boolean isReplayClicked;
    String navigationFrom = "";
    /**
     * These flags are held as strings ("false", "-1") and not as booleans or ints. They must be
     * compared with equals, since == on strings compares references.
     */
    String isAutoPlay = "false";
    String customData = "-1";
    public boolean isLiveFromPageAttributrs;
    String isSubscribed = "-1";
    String mUrl = "";
    String mAesToken = "", mAesSession = "";
    String mUrlPlayReady = "";
    /**
     * This stays null until a next item is chosen, so readers must check it first.
     */
    Section.SectionData mNextVideoObject = null;
    String artURl = "";
    String defaultCaptions = "";
    public int maxVideoBitrate = 0;
    private boolean updateSections = false;
    private boolean isTVShow = false;
    private boolean isCloseCaptionsAvailable = false;
    /**
     * This starts as true, so the first playback can be told apart from later ones.
     */
    private boolean isInitPlay = true;
    public boolean isNextVideoFetchInProgress = false;
    public boolean isSkipIntoClicked = false;
    public String contentId = "";
    private String licenseUrl = "";
    private String licensePlayReadyUrl = "";
    private int previewDuration = 0;
    private int streamPosition = 0;
    private String mBackgroundImage = "", mTitle = "", mSubTitle = "";
    private long seekPosition = 0L;
    public boolean isAdLoaded = false;
    public boolean isOverlayStartOver = false;
    public boolean isVOD = false;
    public boolean isFromBackground = false;
    String goLivePath = "";
    String testURL = "";
    String takeTestButtonText = "";
    private Long testStartTime = 0L;
    private ShareInfo shareInfo;
    private boolean navigationToPackage = false;
    public boolean isStartOverClicked = false;
    private Handler contentRatingHandler;
    /**
     * Keeps the most recent stream response and content item. They are kept separately from
     * streamResponseObject and contentPageItem.
     */
    public StreamResponse lastStreamResponse;
    public ContentPage lastItemObject;
    private RecyclerView autoPlayRecyclerView;
    /**
     * The pool is created eagerly. The same instance can be passed to several RecyclerViews so
     * they reuse each other's view holders.
     */
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    private int defaultSpanSize = 1;
    public FrameLayout watchCreditsFrameLayout;
    public TextView watchCreditsTv;
    private Handler mainHandler;
    private ExpandedControlsFragment chromecast_fragment;
    private ConnectCastPlayerFragment connectCastPlayerFragment;
    private CastContext mc;
    private CastStateListener mCastStateListener;
    private MediaRouteButton mMediaRouteButton;
    private CastManager castManager;
    private boolean showChromeCastButton = false;
    private SeekBar mSeekBar;
    private FragmentActivity mActivity;
    private TextView mEndText;
    private TextView mCurrentText;
    private FrameLayout mCastLayout;
    private int mMaxVolume;
    private RelativeLayout player_header_controller;
    private ImageView relatedvideos_closeimg;
    private ImageView waterMark;
    private RelativeLayout waterMarkRelativeLayout;
    private RelativeLayout firstchild_controller;
    private RelativeLayout playerController;
    private TextView relatedvideotext_id;
    private VerticalSeekBar brightnessSeekbar;
    private TextView brightnessLevelText;
    private FragmentHost mFragmentHost;
    private GridController mGridAdapter;
    private TextView mNextVideoText;
    private boolean mNextVideoTimerExpired = false;
    private TextView mNextVideoTimerText;
    private CountDownTimer countDownTimer;
    private boolean NEXT_VIDEO = false;
    private int nextvideo_time_left_in_seconds = -1;
    private boolean initialOTPVerify = true;
    private Preferences preference;
    private OfflineDownloadData offlineData;
    private StreamResponse.SessionInfo sessionInfo;
    private float mBrightness = -1.0F;
    private float mVolume = -1.0F;
    private Uri loadedAdTagUri;
    private UserWatchData mUserWatchData;
    boolean showGoLive = false, showNextVideo = false;
    private Bundle mPlayerBundle;
    private ArrayList mStreamList;
    private String mCode;
    private String mPath;
    private String pagePath = "";
    private CountDownTimer timer;
    /**
     * Holds one view per playback speed entry. It stays null until it is filled.
     */
    private CheckedTextView[] playbackSpeedViews;
    private AppCompatButton retryButton;
    boolean mIsError = false;
    private int selectedtabpos = 0;

    /**
     * General Exoplayer variables
     */
    private DataSource.Factory mediaDataSourceFactory;
    public FrameLayout timerFrame;
    public CircularProgressIndicator timerProgressIndicatorForUpNext;
    public TextView timerTextIndicatorForUpNext;

    private RenderersFactory renderersFactory;
    private MediaSource mediaSource;
    private boolean shouldAutoPlay;
    /**
     * These are used in pairs: a window index together with a position inside that window. A
     * position is meaningful only with the index it was saved alongside.
     */
    private boolean shouldRestorePosition;
    private int playerWindow;
    private long playerPosition;
    private int resumeWindow;
    private long resumePosition;
    private boolean needRetrySource;
    /**
     * The track groups are kept as an ImmutableList, so the stored value cannot change between
     * player callbacks.
     */
    private ImmutableList<Tracks.Group> lastSeenTrackGroupArray;
    private boolean playerNeedsSource;
    boolean isFill = true;

    private TrackSelectionHelper trackSelectionHelper;
    private TrackSelectionDialog trackSelectionDialog;
    private EventLogger eventLogger;

    /**
     * The provider returns an AdsLoader for a media item's ads configuration. adsLoader holds the
     * loader in use, and adUiViewGroup is the view group where the ad UI is drawn.
     */
    private DefaultMediaSourceFactory.AdsLoaderProvider adsLoaderProvider;
    private AdsLoader adsLoader;
    private ViewGroup adUiViewGroup;

    private PlayerView simpleExoPlayerView;
    boolean isdrm = false;
    private boolean playAdsError = false;
    /**
     * The retry count starts at 0 for each fragment instance.
     */
    private int count_of_retry = 0;

    private String[] playerSpeedsList;
    private String[] playerSpeeds;
    private boolean isPlayerInitiated = false;
    public boolean isChromeCastStop = false;
    private LinearLayout debugRootView;
    private TextView debugTextView;
    public boolean CCEnabled = false;
    public boolean showCC = false;
    private boolean playAds = true;

    private AdUrlResponse adUrlResponse;
    public boolean isPlayingAd = false;
    private boolean isFANAdPlaying = false;
    private boolean isPauseByUser = false;
    private boolean isPlayerAutoPaused = false;
    private boolean isComingFromBackground = false;
    public OTTAnalytics mOttAnalytics;
    private boolean isRecorded = false;
    /**
     * An ImaAdsLoader must be given the player through setPlayer before ads can play. It stays
     * null until it is created.
     */
    private ImaAdsLoader imaAdsLoader;
    private List<AdUrlType> adUrlTypesList;
    private boolean isPlayerError = false;
    private boolean isParentControlDialogDismissed = true;
    private String parentalPassCode = "";
    /**
     * This holds a playback state as an int. Player reports states as the int constants
     * STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED.
     */
    private int playBackState;
    AnalyticsManager analyticsManager;
    /**
     * Like mHandler, this Handler binds to the constructing thread's Looper when the fragment is
     * built. Any messages posted to it run on that thread.
     */
    private Handler streamPollHandler = new Handler();

    //Klik Analytics
    private String adType = "";
    private String klikkAnalyticsAssetId = "";
    private String klikkAnalyticsPartnerId = "";
    private String klikkAnalyticsUrl = "";
    private String klikkAnalyticsSessionId = "";
    /**
     * Both flags start as false for every new fragment instance.
     */
    private boolean isKlikVideoViewSent = false;
    private boolean isKlikVideoImpressionSent = false;

    /**
     * Callbacks for video start and stop; both do nothing unless overridden.
     */
    public abstract static class VideoListener {
        /**
         * The class is abstract but has no abstract methods, so an anonymous subclass such as new
         * VideoListener() {} compiles without overriding anything. A caller overrides only the
         * callback it needs.
         */
        public void onVideoStarted() {
        }

        /**
         * The default body is empty, so a listener that overrides only onVideoStarted ignores this
         * stop event without any further code.
         */
        public void onVideoStopped() {
        }
    }
}
