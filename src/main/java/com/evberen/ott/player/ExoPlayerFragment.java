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
import android.util.Log;
import android.widget.Toast;
import com.google.android.gms.cast.framework.CastState;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;
import java.util.HashMap;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import androidx.media3.common.C;
import com.bumptech.glide.Glide;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.enums.ConcurrentStreamStatus;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import java.net.CookiePolicy;
import androidx.annotation.Nullable;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.ott.utils.CustomLog;
import java.util.Map;
import java.util.UUID;
import android.graphics.Bitmap;
import android.os.Environment;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import java.util.concurrent.TimeUnit;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import com.evberen.ottsdk.utils.OttLog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Configurations;
import android.text.TextUtils;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.StreamStatus;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.Stream;
import org.json.JSONException;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.AspectRatioFrameLayout;
import com.evberen.ott.player.audiofocus.AudioEventManagerCallbackListener;
import com.evberen.ottsdk.managers.User.UserManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Window;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.player.cast.PlayCompletionListenr;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.OfflinePlayingCallBack;
import com.evberen.ott.utils.DateUtils;
import java.util.Formatter;
import java.util.Locale;
import android.annotation.SuppressLint;
import androidx.media3.datasource.DefaultHttpDataSource;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity;
import com.evberen.ott.interfaces.VideoDownloadCallBack;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.MediaDownloadService;
import com.evberen.ott.utils.Utils;
import java.net.CookieHandler;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import com.evberen.ott.analytics.MyRecoManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.utils.NetworkUtils;
import android.media.AudioManager;
import org.json.JSONObject;
import android.graphics.drawable.Drawable;
import android.text.Html;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.Tabs;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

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
    //region Declaration
    public static final String TAG = ExoPlayerFragment.class.getSimpleName();
    /**
     * These are boxed Integer rather than int, so == against another Integer compares references.
     * It matches here only because 98 and 1 both lie in the -128..127 autobox cache. For example,
     * 4900 of 5000 seconds watched is exactly 98 percent, the upper bound.
     *
     * A position at or above this percent counts as finished: updateContinueWatchingList drops the
     * path from continue watching and writes the record to last watched instead.
     */
    public static final Integer CONTINUE_WATCH_MAX_PERCENTAGE = 98;
    /**
     * Integer percentages below this, which means 0, also call removeFromContinueWatchList for the
     * page path.
     */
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
     *
     * One CookieManager shared by every instance; once installed as the default CookieHandler,
     * HttpURLConnection-based requests such as those from DefaultHttpDataSource share its cookies.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * This field is static and not final. It stays null until some code assigns it, and it then
     * outlives any single fragment instance and is shared by all of them.
     *
     * Static and rebuilt in every onCreate, so the most recently created fragment's meter replaces
     * the one seen by all instances.
     */
    private static DefaultBandwidthMeter BANDWIDTH_METER;
    /**
     * This static flag is shared by every instance, so setting it for one fragment changes it for
     * all of them.
     *
     * Static, so every instance of the fragment shares one value; it is exposed through
     * getPreferedExtension.
     *
     * Static, so the value is shared by every instance; it is overwritten from the bundle each
     * time a new player is built.
     */
    private static boolean preferExtensionDecoders;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Creating the fragment on a thread without a Looper throws a RuntimeException.
     *
     * With no Looper argument, this Handler binds to the looper of the thread that constructs the
     * fragment. The posted player initialisation runs on that thread.
     *
     * Built with the no-argument Handler constructor, so posted player starts run on the looper of
     * the thread that built the fragment.
     *
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment, normally the main thread, where view changes are allowed.
     *
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; local offline playback is started through it.
     */
    private final Handler mHandler = new Handler();

    public ImageView playerChatBtn;
    public RelativeLayout mPlayerHeaderLayout;
    /**
     * Set to true when the end-of-play replay button is tapped.
     */
    boolean isRelay = false;
    /**
     * The index starts at 2 and is kept apart from the speed values below. Any list it indexes
     * must have at least three entries.
     *
     * Index into the playback-speed choices. Closing the player resets it to 2, the same as its
     * starting value.
     *
     * Index into both playerSpeeds and playerSpeedsList. Clicking a speed row changes it, so it
     * must stay below the length of both arrays.
     *
     * Index into playerSpeeds for the initial playback speed; the entry is parsed as a float in
     * initializePlayer.
     *
     * Preselected item in the speed chooser and an index into both speed arrays, so each array
     * needs at least three entries before the chooser opens.
     *
     * Index into both playerSpeedsList and playbackSpeedViews; the default 2 selects the third
     * entry.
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
    //endregion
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
     *
     * Null whenever no player is active. `releasePlayer` sets it to null, so callbacks that arrive
     * after release fall through their null checks.
     */
    public ExoPlayer player;
    public PlayerControlView mPlayerControlView;
    /**
     * This starts as ButtonType.NONE rather than null, so a switch or an equals check on it does
     * not throw before a button is chosen.
     *
     * Compared with START_OVER to choose which button type MainActivity gets next.
     *
     * RESUME and START_OVER are the only values that let a zero position overwrite playerPosition.
     *
     * Records which action opened the player; START_OVER together with a null player sends the
     * start-over paths to LaunchResumeOrStartOverDialog instead of seeking in place.
     *
     * fetchData turns a null button type into NONE, so this is never null after that call.
     */
    public ButtonType mButtonType = ButtonType.NONE;
    AudioEventManager audioEventManager;
    /**
     * Receives onVideoStopped when playback stops while MainActivity is in PIP mode.
     */
    VideoListener mVideoListener;
    /**
     * The click listener reads mapped track info from this selector before it opens the quality
     * dialog. It stays null until it is assigned elsewhere.
     */
    private DefaultTrackSelector trackSelector;
    private DebugTextViewHelper debugViewHelper;
    ImaSdkSettings imaSdkSettings;
    /**
     * Listener built inside createAdsMediaSource and passed to each ads loader built there.
     *
     * Created lazily by getAdsLoader and kept, so every loader it builds reports to the same
     * listener.
     */
    AdEvent.AdEventListener imaAdEventListener;
    ImaAdsLoader.Builder imaAdsBuilder;
    /**
     * Source of the closed-caption list; it must be set before createMediaItem runs, or the item
     * gets no subtitle tracks.
     *
     * Set to null on every startPlay call, so a response from the previous item is never paired
     * with the new one.
     */
    StreamResponse streamResponseObject;
    /**
     * Holds the target path for the go-live buttons. It must be non-null, with a target path,
     * before navigation happens.
     *
     * The stream_end event whose target type is page. It is cleared on each call, and when several
     * events match, the last one in the list wins.
     */
    PageEventInfo pageEventInfo;
    PageInfo pageInfo;
    /**
     * Keeps the last info bottom sheet that was opened from the info icon.
     */
    ActionBottomSheetDialogFragment mBottomSheetDialog;
    /**
     * Holds the last speed applied by `setPlayBackSpeed`; it is kept here even after the player it
     * was applied to is released.
     */
    PlaybackParameters playbackParameters;
    public LinearLayoutManager linearLayoutManager;
    ImageView player_settings_icon;
    AppCompatButton btnZoomin;
    /**
     * Hidden on every stopPlayer call.
     */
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
    /**
     * The item handed back to startPlay when a replay happens during an active cast session.
     *
     * The item that a Cast-connected replay hands back to startPlay.
     *
     * The item last passed to startPlay; it is stored only after the null check, so a null request
     * leaves the previous value in place.
     */
    Object itemObject;
    /**
     * Written by the getStreamInfo success callback; getVmapXml reads its stream status for the
     * content duration that bounds how many mid-rolls are generated.
     *
     * The page being played when startPlay received a ContentPage. Its page buttons, page info and
     * first page-data entry are read without null checks.
     *
     * The page being played. It supplies the path, code, titles and images for watch records and
     * the favourite state for the icon.
     */
    public ContentPage contentPageItem;
    /**
     * These string fields start as "" rather than null, so calling methods on them before any
     * assignment does not throw.
     */
    public String videoQuality = "";
    /**
     * Filled from the quality setting's display title just before the quality dialog opens.
     */
    public String videoQualityName = "";
    /**
     * metaDataId stands in for contentId when contentId is blank at cast time.
     */
    String metaDataId = "";
    /**
     * Picks the analytics payload: live content sends -1 in place of a watched percentage.
     *
     * When true, getVmapXml skips mid-roll entries entirely, so a live VMAP holds only pre-roll
     * and post-roll breaks.
     */
    private boolean isLive;
    /**
     * Set to true just before a replay is sent to a connected cast session.
     *
     * Only lets a same-content cast load restart from zero; it is cleared after that load.
     */
    private boolean isReplayClicked;
    String navigationFrom = "";
    /**
     * These flags are held as strings ("false", "-1") and not as booleans or ints. They must be
     * compared with equals, since == on strings compares references.
     *
     * isAutoPlay, customData and isSubscribed are passed verbatim as strings to
     * setContentInfoMetadata, with "false" and "-1" as their defaults.
     *
     * Kept as a string; set to "true" just before an automatic playNextVideo and reset to "false"
     * on each READY.
     *
     * Kept as a string and compared case-insensitively with "true"; stopPlayer uses it to choose
     * which analytics release to run.
     */
    String isAutoPlay = "false";
    /**
     * Holds "-1" unless the analytics info has non-blank custom data.
     */
    String customData = "-1";
    public boolean isLiveFromPageAttributrs;
    /**
     * Holds "-1" until analytics info arrives, then "1" for package type "regular" or "promo" and
     * "0" for any other type, including a missing one.
     */
    String isSubscribed = "-1";
    /**
     * The primary playback URL. It keeps its previous value when a response has no streams.
     *
     * Stream inputs that `resetValues` clears back to empty strings before the next item is
     * loaded.
     *
     * The cast CONNECTED branch hands off only when this is non-empty, so an empty URL means no
     * local stream to move.
     */
    String mUrl = "";
    /**
     * Both values must be non-blank after trimming for the AES data source factory to be used;
     * otherwise the plain factory is used.
     *
     * Filled only from a "dishaes" stream with a non-blank token. It is never cleared here, so a
     * later response without one keeps the old token.
     */
    String mAesToken = "", mAesSession = "";
    /**
     * Starts as stream 0's URL and is replaced by a "playReady" or "akamai" stream's URL when one
     * is present.
     */
    String mUrlPlayReady = "";
    /**
     * This stays null until a next item is chosen, so readers must check it first.
     *
     * The next-video section; the play icon navigates to the target path of its first card, or
     * shows replay when it has no cards.
     */
    Section.SectionData mNextVideoObject = null;
    String artURl = "";
    /**
     * Language of the default caption track; it is overwritten only when the stream response names
     * one, so a previous value survives otherwise.
     *
     * Stays empty until a stream response supplies a default caption language.
     *
     * Passed to trackSelectionHelper as the default captions language each time captions are
     * switched on.
     *
     * Passed to trackSelectionHelper as the default captions language whenever captions are
     * enabled on READY.
     */
    String defaultCaptions = "";
    /**
     * Cap in the units of the settings, multiplied by 1024 when applied; 0 or less means no cap
     * from this field.
     *
     * Replaced only when the response states a maximum bitrate; otherwise the previous value
     * stays.
     */
    public int maxVideoBitrate = 0;
    /**
     * Returned by updateContinueWatchingList when no earlier return fires; it is set to false only
     * on devices below API 15.
     */
    private boolean updateSections = false;
    private boolean isTVShow = false;
    /**
     * Chooses which branch the captions button takes: when true it only sets default languages;
     * when false it toggles captions on or off.
     */
    private boolean isCloseCaptionsAvailable = false;
    /**
     * This starts as true, so the first playback can be told apart from later ones.
     *
     * True until the first play of an item; `resetValues` sets it back to true.
     *
     * True until the first READY, which shows the live label once; in onPlaybackStateChanged it
     * also starts the content rating display.
     */
    private boolean isInitPlay = true;
    /**
     * Guards playNextVideo against starting a second navigation while one is running.
     */
    public boolean isNextVideoFetchInProgress = false;
    /**
     * Marks that the user skipped the intro by seeking to the intro end time.
     */
    public boolean isSkipIntoClicked = false;
    public String contentId = "";
    private String licenseUrl = "";
    private String licensePlayReadyUrl = "";
    /**
     * Passed unchanged to ChromeCastUtils.loadRemoteMedia when offline content is sent to a Cast
     * session.
     */
    private int previewDuration = 0;
    /**
     * Index into mStreamList that is passed with the queue to the cast session.
     */
    private int streamPosition = 0;
    private String mBackgroundImage = "", mTitle = "", mSubTitle = "";
    /**
     * The position passed to startPlay when a replay goes to the cast session.
     *
     * Used as the resume point after casting stops. For live casting it is offset by one hour.
     *
     * Start position handed to startPlay on a Cast replay; starts at 0.
     *
     * Position handed to startPlay when local playback resumes after a cast dismissal.
     *
     * Zero for START_OVER requests, otherwise the position given to startPlay.
     */
    private long seekPosition = 0L;
    /**
     * Set by the IMA LOADED event and cleared on COMPLETED, SKIPPED, AD_BREAK_FETCH_ERROR and
     * ALL_ADS_COMPLETED.
     */
    public boolean isAdLoaded = false;
    public boolean isOverlayStartOver = false;
    public boolean isVOD = false;
    /**
     * Set once the splash restart has been attempted, so later resumes do not restart again.
     */
    public boolean isFromBackground = false;
    String goLivePath = "";
    /**
     * The URL and label used by the take-test button for its web-view navigation and its analytics
     * event.
     *
     * Changed only when the page attributes carry a non-blank test URL. Otherwise it keeps the
     * previous item's value.
     */
    String testURL = "";
    /**
     * Label restored on the test button when the countdown finishes.
     */
    String takeTestButtonText = "";
    /**
     * These times are stored in milliseconds but compared in whole seconds in checkRequestEPG.
     */
    private Long testStartTime = 0L;
    private ShareInfo shareInfo;
    /**
     * When set, the next cast load from loadChromeCastFromStart sends a POLL status instead of
     * loading media, then clears the flag.
     *
     * Set to true just before showDialogPopup sends the user to payments or to the active-screen
     * list.
     *
     * When true at a READY with a session, one POLL status is sent and the flag is cleared, so the
     * extra status goes out only once.
     */
    private boolean navigationToPackage = false;
    /**
     * Cleared at the start of every tap and set again only by the start-over button, so it is true
     * only right after that button.
     */
    public boolean isStartOverClicked = false;
    /**
     * While this is non-null, startShowingContentRating does not show or schedule the rating
     * again.
     */
    private Handler contentRatingHandler;
    /**
     * Keeps the most recent stream response and content item. They are kept separately from
     * streamResponseObject and contentPageItem.
     */
    public StreamResponse lastStreamResponse;
    /**
     * Kept together with lastStreamResponse so the next response can tell whether the content page
     * changed and whether the previous one was live.
     */
    public ContentPage lastItemObject;
    private RecyclerView autoPlayRecyclerView;
    /**
     * The pool is created eagerly. The same instance can be passed to several RecyclerViews so
     * they reuse each other's view holders.
     *
     * One pool shared with the related-videos list, so row views can be reused.
     */
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Set by setSpanCount. It falls back to 2 when no usable span can be derived.
     */
    private int defaultSpanSize = 1;
    /**
     * Credits button frame; showNextVideo hides it and moves its bottom margin depending on
     * whether the playback controls are visible.
     */
    public FrameLayout watchCreditsFrameLayout;
    public TextView watchCreditsTv;
    private Handler mainHandler;
    private ExpandedControlsFragment chromecast_fragment;
    /**
     * Used only once a castManager launch succeeds, and only if it is non-null: it is told to
     * refresh its cast data and add its play-state listener.
     */
    private ConnectCastPlayerFragment connectCastPlayerFragment;
    /**
     * The cast context whose state decides whether a replay goes to the cast session or to the
     * local player.
     *
     * Read by the replay and close handlers to choose between restarting on the Cast receiver and
     * replaying locally.
     *
     * The Cast context is checked before playback and teardown decisions; null is treated the same
     * as not connected.
     */
    private CastContext mc;
    /**
     * Detached from mc before playback moves to an already connected cast session, so it does not
     * react while that handoff runs.
     */
    private CastStateListener mCastStateListener;
    private MediaRouteButton mMediaRouteButton;
    private CastManager castManager;
    /**
     * Gates toggleCastButton when the control view's visibility changes.
     */
    private boolean showChromeCastButton = false;
    private SeekBar mSeekBar;
    private FragmentActivity mActivity;
    private TextView mEndText;
    private TextView mCurrentText;
    /**
     * FrameLayout containg Chromecast layout.
     *
     */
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
    /**
     * Null-checked before each collapse or fullscreen forward, so these calls do nothing while no
     * host is attached.
     */
    private FragmentHost mFragmentHost;
    private GridController mGridAdapter;
    private TextView mNextVideoText;
    private boolean mNextVideoTimerExpired = false;
    private TextView mNextVideoTimerText;
    /**
     * Holds the running timer from startTimer, which cancels the one before it, so stopTimer cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Only the cast-session path checks this flag before fetching the next video; the local paths
     * fetch whenever the page path is non-null.
     *
     * Must be true together with showNextVideo for ended playback to call playNextVideo instead of
     * showing the replay layout.
     *
     * Gates the up-next flow: the cast completion callback plays the next video only when this and
     * showNextVideo are both true, and in showNextVideo a true value shows the up-next layout
     * without the minimum-duration check.
     *
     * True only when the current page has a stream_end event with target type api and target path
     * next_video.
     */
    private boolean NEXT_VIDEO = false;
    /**
     * Seconds left on the up-next countdown; -1 means no countdown, and every handler that
     * dismisses the up-next card resets it to -1.
     *
     * -1 is the value restored on replay, meaning no next-video countdown is in progress.
     *
     * Time left before the next video starts
     *
     * Reset to -1 on every startPlay, together with mNextVideoTimerExpired and
     * isNextVideoFetchInProgress.
     *
     * Reset to -1 at the start of every updateContinueWatchingList call.
     */
    private int nextvideo_time_left_in_seconds = -1;
    /**
     * Only the first OTP error opens the verification screen; later OTP errors in the same
     * fragment only show the message.
     */
    private boolean initialOTPVerify = true;
    private Preferences preference;
    /**
     * checkPlayingSameContent reports a match only while this is non-null.
     */
    private OfflineDownloadData offlineData;
    /**
     * Supplies the stream poll key and the poll interval; nothing is scheduled while it is null.
     *
     * Holds the poll session of the latest response, so the next response can end it before
     * replacing it.
     *
     * The active stream session. While non-null, polling continues; setting it to null stops
     * further polls and makes the failure handler skip its dialog logic.
     *
     * When non-null at READY, the stream poll handler is started.
     */
    private StreamResponse.SessionInfo sessionInfo;
    /**
     * -1 marks that no gesture is in progress; endGesture restores this value.
     *
     * -1 marks a baseline that has not been captured yet. setBrightnessSlide fills it from the
     * window on first use and then keeps it.
     */
    private float mBrightness = -1.0F;
    /**
     * Same -1 convention as mBrightness: setVolumeSlide records the stream volume once and adds
     * later slide offsets to that baseline.
     */
    private float mVolume = -1.0F;
    private Uri loadedAdTagUri;
    /**
     * Created lazily on the first save and reused for later saves.
     */
    private UserWatchData mUserWatchData;
    /**
     * Read only together with mReplayGoLive in showReplayButton.
     *
     * Cleared when the user closes the up-next card.
     *
     * showGoLive and goLivePath are filled from a page-targeted stream_end event and reset to
     * false and empty on every startPlay.
     */
    boolean showGoLive = false, showNextVideo = false;
    /**
     * Created lazily on the fresh-start path; the "playerurl" key is rewritten with mUrl before
     * each initializePlayer call.
     *
     * Receives the DRM keys written by updateDrmLicense and must be non-null before that method
     * runs.
     *
     * Created empty in onCreateView; the offline branches of the replay button pass it to
     * initializePlayer.
     */
    private Bundle mPlayerBundle;
    /**
     * Raw list of streams; when it is non-empty the cast loaders send it as a queue and ignore
     * mUrl.
     */
    private ArrayList mStreamList;
    private String mCode;
    private String mPath;
    /**
     * Passed to the sign-in and sign-up screens. It stays empty unless it is assigned elsewhere.
     *
     * Holds the path of the last ContentPage passed to updateItem. An OfflineDownloadData item
     * leaves it unchanged.
     */
    private String pagePath = "";
    /**
     * Up-next countdown; the close icon cancels it, and other dismiss paths go through
     * cancelNextVideoTimer.
     *
     * Countdown for the next-video prompt. replayVideo drops the reference so that a new countdown
     * can be created.
     */
    private CountDownTimer timer;
    /**
     * Holds one view per playback speed entry. It stays null until it is filled.
     */
    private CheckedTextView[] playbackSpeedViews;
    private AppCompatButton retryButton;
    /**
     * Set by hideControls when it collapses a visible error text into the warning icon, so the
     * error state is kept while only the icon shows.
     *
     * Mirrors the show flag of the last showError call that reached the overlay update.
     */
    boolean mIsError = false;
    /**
     * A non-zero value makes fetchRecommendations use that pane index in place of the searched
     * section.
     */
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
    /**
     * Set to true on every path that starts playback, before initializePlayer runs or the cast
     * load begins.
     */
    private boolean shouldAutoPlay;
    /**
     * These are used in pairs: a window index together with a position inside that window. A
     * position is meaningful only with the index it was saved alongside.
     */
    private boolean shouldRestorePosition;
    private int playerWindow;
    /**
     * Set from seekPosition when local playback resumes after casting stops, and paired with
     * shouldRestorePosition so the player resumes from that point.
     *
     * Position saved from the control view before the no-ads decoder retry.
     *
     * Saved resume point, together with shouldRestorePosition. Both are cleared by
     * resetPlayerPosition.
     *
     * For offline local playback this receives the clamped seek position, together with
     * shouldRestorePosition set to true.
     */
    private long playerPosition;
    private int resumeWindow;
    private long resumePosition;
    /**
     * Set in onPlayerError after the player is torn down; read by onPositionDiscontinuity.
     */
    private boolean needRetrySource;
    /**
     * The track groups are kept as an ImmutableList, so the stored value cannot change between
     * player callbacks.
     *
     * Reset to null whenever a new player and track selector are created.
     *
     * Last track group list seen by onTracksChanged, used to show unsupported-track toasts once
     * per list.
     */
    private ImmutableList<Tracks.Group> lastSeenTrackGroupArray;
    /**
     * Set when a player is built and cleared only after a media item has been set and prepare
     * called, so a call without a URL leaves it set for a retry.
     *
     * Set to true by showArtwork so that later code knows a fresh media source must be attached.
     *
     * Set to true on every startPlay, before any source is chosen.
     */
    private boolean playerNeedsSource;
    /**
     * True while the video is in normal fit mode. Each zoom tap flips it and the resize mode
     * together.
     */
    boolean isFill = true;

    /**
     * Builds the track-quality dialog. It is used only after the selector check passes, and its
     * bitrate feature is switched on when a quality setting exists.
     */
    private TrackSelectionHelper trackSelectionHelper;
    private TrackSelectionDialog trackSelectionDialog;
    /**
     * Its bitrate field is shown in the info sheet only when the value is above zero.
     */
    private EventLogger eventLogger;

    /**
     * The provider returns an AdsLoader for a media item's ads configuration. adsLoader holds the
     * loader in use, and adUiViewGroup is the view group where the ad UI is drawn.
     */
    private DefaultMediaSourceFactory.AdsLoaderProvider adsLoaderProvider;
    /**
     * One loader serves one ad tag. It is released whenever a new tag differs from loadedAdTagUri.
     */
    private AdsLoader adsLoader;
    private ViewGroup adUiViewGroup;

    /**
     * The view that draws the video. The zoom buttons switch its resize mode.
     *
     * updateSurfaceView null-checks this view, so that method may be called before the view is
     * set.
     */
    private PlayerView simpleExoPlayerView;
    boolean isdrm = false;
    /**
     * When true, `releasePlayer` leaves `shouldRestorePosition` as it was instead of clearing it.
     *
     * When true, startPlay turns ads off and leaves shouldRestorePosition as it was, so the next
     * attempt runs without ads.
     */
    private boolean playAdsError = false;
    /**
     * The retry count starts at 0 for each fragment instance.
     *
     * Number of no-ads retries already started; onPlayerError starts one only while this is 0.
     *
     * Reset to 0 on every startPlay, so retries are counted per item.
     */
    private int count_of_retry = 0;

    private String[] playerSpeedsList;
    /**
     * playerSpeeds holds parseable float strings and playerSpeedsList holds the labels shown in
     * the chooser. Both are read with the same index, so they must line up entry for entry.
     */
    private String[] playerSpeeds;
    /**
     * onDismissChromeCast resumes local playback only while this is false.
     *
     * Set to true by startPlay even when playback later stops at the parental dialog or at an
     * error.
     */
    private boolean isPlayerInitiated = false;
    /**
     * Read only when the stream status carries a seek position. If true, the next local start
     * resumes from seekPosition and skips the resume dialog, and the flag is cleared once that
     * start is queued.
     *
     * Set true once playback has been handed to a cast session in the CONNECTED branch of the cast
     * listener.
     */
    public boolean isChromeCastStop = false;
    private LinearLayout debugRootView;
    private TextView debugTextView;
    /**
     * Tracks whether captions are on; the captions button flips it together with the persisted
     * "enableCC" preference, so the two stay in step.
     *
     * Read on every READY: true makes the code try to enable captions, and false makes it disable
     * them and show the off icon.
     */
    public boolean CCEnabled = false;
    /**
     * Gates the captions-button branch in getPlayerView; when false, the button is always hidden
     * there.
     */
    public boolean showCC = false;
    /**
     * Gates `releaseAdsLoader`: when false, an existing `adsLoader` is left untouched by that
     * method.
     *
     * Recomputed on every call: true only when UiUtils.showPlayerAds is on and no ad error has
     * been recorded.
     */
    private boolean playAds = true;

    /**
     * The ad lookups in getAdInformation and getAdTagUri only run while this is non-null and
     * playAds is true.
     *
     * Must be set before getVideoAdUrl, getVmapVideoAdUrl or getVmapXml is called, since each of
     * them dereferences it at once.
     */
    private AdUrlResponse adUrlResponse;
    /**
     * True from the moment an ads source is built until an ad completes (cleared one second later)
     * or the ad break fails to load; other code reads it to tell ad playback from content.
     *
     * Set and cleared only by the IMA ad events handled in getAdsLoader.
     *
     * When true, toggleControls switches the ad control set instead of the normal controls.
     */
    public boolean isPlayingAd = false;
    private boolean isFANAdPlaying = false;
    /**
     * The cast NOT_CONNECTED branch resumes local playback only when this flag and
     * isPlayerAutoPaused are both false.
     *
     * Set in onPause: true only when the player already had playWhenReady false, meaning it was
     * paused before the fragment paused.
     *
     * Set in onStop when playback was already paused, so onStart and onResume keep it paused.
     */
    private boolean isPauseByUser = false;
    /**
     * Marks that the pause came from onPause rather than from the user.
     */
    private boolean isPlayerAutoPaused = false;
    /**
     * Chooses how a RESUMED ad event is reported: when true it is a fresh ad start, otherwise a
     * return to ADPLAYING; PAUSED resets it to false.
     *
     * Cleared on every ad PAUSED event. While it is true, a RESUMED event is reported as a fresh
     * ad start instead of a state change.
     *
     * Cleared on every ad PAUSED event; when true, a RESUMED event is reported as a fresh ad start
     * rather than a state change.
     */
    private boolean isComingFromBackground = false;
    public OTTAnalytics mOttAnalytics;
    private boolean isRecorded = false;
    /**
     * An ImaAdsLoader must be given the player through setPlayer before ads can play. It stays
     * null until it is created.
     */
    private ImaAdsLoader imaAdsLoader;
    /**
     * Reloaded from adUrlResponse at the start of every ad method, so it always mirrors the latest
     * response rather than keeping its own state.
     */
    private List<AdUrlType> adUrlTypesList;
    private boolean isPlayerError = false;
    private boolean isParentControlDialogDismissed = true;
    /**
     * Sent to the passcode dialog under the "PIN" key; it is reset to empty for any error code
     * that has no case of its own.
     */
    private String parentalPassCode = "";
    /**
     * This holds a playback state as an int. Player reports states as the int constants
     * STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED.
     *
     * Last state from onPlaybackStateChanged. It is forwarded to the analytics interface from the
     * playing-change callbacks, which do not carry the state themselves.
     *
     * updateNextVideo compares this with Player.STATE_ENDED to decide whether the next-video view
     * is offered.
     */
    private int playBackState;
    AnalyticsManager analyticsManager;
    /**
     * Like mHandler, this Handler binds to the constructing thread's Looper when the fragment is
     * built. Any messages posted to it run on that thread.
     *
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     *
     * A no-argument `Handler` binds to the looper of the thread that constructs the fragment, so
     * queued polls run on that thread.
     *
     * Both callbacks of removedStreamActiveSession remove streamPollRunnable from this handler.
     *
     * Created when the fragment is constructed, so it uses that thread's Looper; stopPlayer
     * removes its poll runnable.
     */
    private Handler streamPollHandler = new Handler();

    //Klik Analytics
    /**
     * Last ad position label ("preroll", "midroll" or "postroll"); it is set on STARTED and reused
     * by every later ad event's log and analytics call until the next STARTED.
     *
     * Holds the pod type of the last STARTED ad that carried pod info, and later events log and
     * report that same value.
     *
     * Set from the pod index on STARTED and reused by every later ad event, so it keeps the last
     * value when an ad has no pod info.
     */
    private String adType = "";
    /**
     * Asset and partner ids must both be non-blank, or handleKlikkAnalytics sends nothing.
     *
     * Replaced only by a non-blank asset id, so a response without one keeps the last asset's id.
     */
    private String klikkAnalyticsAssetId = "";
    /**
     * Taken from each examined stream's non-blank partner code, so the value left is the one from
     * the last such stream the selection loop reached.
     */
    private String klikkAnalyticsPartnerId = "";
    /**
     * Holds the analytics URL template, which is overwritten in place as its tokens are filled.
     */
    private String klikkAnalyticsUrl = "";
    /**
     * Replaced with a fresh random value on every playback state change.
     */
    private String klikkAnalyticsSessionId = "";
    /**
     * Both flags start as false for every new fragment instance.
     *
     * Set as soon as the matching event is requested and again when it succeeds, so it records an
     * attempt and not only a confirmed send.
     *
     * Both flags are cleared on every view creation, so each new view can send these events again.
     *
     * Checked on READY; handleKlikkAnalytics("video_view") is called only while this is false and
     * no ad is playing.
     *
     * Both flags are reset to false at the start of every updateItem call, even when the item is
     * null.
     */
    private boolean isKlikVideoViewSent = false;
    /**
     * Checked on every state change; "video_impression" is sent only while this is false and no ad
     * is playing.
     */
    private boolean isKlikVideoImpressionSent = false;

    /**
     * Callbacks for video start and stop; both do nothing unless overridden.
     *
     * Abstract with empty defaults, so a listener overrides only the callbacks it needs.
     *
     * Both callbacks are empty, so a subclass overrides only what it needs; pausePlayer calls
     * onVideoStopped.
     *
     * Has no-op defaults, so a subclass can override only the callback it needs.
     *
     * The methods have empty default bodies, so a subclass overrides only the events it needs.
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

    /*
     * A media3 fragment that holds the ExoPlayer, its PlayerView and a DefaultTrackSelector, and sends
     * every tap on the player's buttons through one shared click listener. Fields such as the title,
     * the live flag, the saved seek position and the current item are filled in elsewhere and read
     * here when a button is tapped. Each tap first goes through MainActivity's click debounce. It then
     * either changes the player directly (play, pause, resize, seek), hands off to MainActivity
     * (collapse, close, local-player swap) or opens a dialog. Play, pause and close also send an
     * analytics event built from the player's position.
     *
     * The class takes on many player, cast and media-source callback roles. The click listener below
     * covers only button dispatch; the opt-in allows media3 APIs that are marked unstable.
     */
    private String description = "";
    private String imageUrl = "";

    /**
     * One listener shared by all player buttons, which picks its action by view id. Nothing
     * happens when the fragment has no activity or when MainActivity reports a click still being
     * handled.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Reset first so that a start-over tap from before does not carry over to any other
            // button.
            isStartOverClicked = false;
            if (getActivity() != null) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (!mainActivity.isClicked()) {
                    // Block further clicks for a short while unless the mini controls are showing
                    if ((mMiniControlsContainer != null && mMiniControlsContainer.getVisibility() == View.VISIBLE) && ((MainActivity) getActivity()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MAXIMIZED) {
                    } else {
                        // The flag blocks later taps until the activity's runnable clears it 1000
                        // ms later.
                        mainActivity.setClicked(true);
                        mainActivity.clickHandler.postDelayed(mainActivity.isClickedRunnable, 1000L);
                    }
                    // The back and chat ids both fall through to a collapse of the player.
                    switch (view.getId()) {
                        case R.id.player_back_button:
                        case R.id.chat_icon:
                            CO_doCollapse();
                            break;
                        case R.id.player_settings_icon:
                            if (mPlayerControlView != null)
                                mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_SETTINGS);
                            // Mapped track info exists only after the player has prepared tracks.
                            // Before that, the settings tap only sends its analytics event and
                            // opens nothing.
                            if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null && getActivity() != null) {
                                if (videoQualitySetting != null) {
                                    videoQualityName = videoQualitySetting.getDisplayTitle();
                                    trackSelectionHelper.enabledBitrateFeature = true;
                                }
                                trackSelectionHelper.showSelectionCustomDialog(getActivity(), ExoPlayerFragment.this, "Video", trackSelector, 0, true);
                            }
                            break;
                        case R.id.player_record_icon:
                            // The record icon only logs its current tag; it changes no state.
                            Log.e("recordStatus", "+++++++++++++" + (String) playerRecordBtn.getTag());
                            break;
                        case R.id.favourite_icon:
                            updateFavourites();
                            break;
                        case R.id.player_info_icon:
                            mPlayerControlView.hide();
                            // The bitrate line depends on a config string that defaults to "false"
                            // when no configs are loaded, so the line stays hidden in that case.
                            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                            String showStreamBitRate = "false";
                            if (configs != null) {
                                showStreamBitRate = configs.getShowStreamBitRate();
                            }

                            HashMap<String, String> data = new HashMap<>();
                            data.put(Constants.DIALOG_TITLE, mTitle);
                            data.put(Constants.DIALOG_SUBTITLE, mSubTitle);
                            data.put(Constants.DIALOG_MSG, description);
                            data.put(Constants.DIALOG_KEY_IMAGE_URL_PATH, imageUrl);

                            // Marks the data so the sheet shows in its player-info form next to
                            // the title, subtitle, description and image.
                            data.put("navigation_player_info", "true");
                            if(getActivity() != null) {
                                if (showStreamBitRate.equalsIgnoreCase("true")) {
                                    // Example: with the config set to "true" and a bitrate of
                                    // 2500000, the formatted show_bitrate string holds "2500000".
                                    // With a bitrate of 0 the key is left out.
                                    if (eventLogger != null && eventLogger.bitrate > 0) {
                                        String bitrateInfo = String.format(getActivity().getResources().getString(R.string.show_bitrate), eventLogger.bitrate + "");
                                        data.put("streamBitRateValue", bitrateInfo);
                                    }
                                }
                            }
                            if(getActivity() != null) {
                                // The sheet's button and dismiss callbacks do nothing. Only the
                                // reference is kept.
                                mBottomSheetDialog = NavigationUtils.showInfoDialog(getActivity(), DialogType.DIALOG_PLAYER_BOTTOM_RENDERING, data, null, new BottomButtonsActionListener() {
                                    @Override
                                    public void onButtonClicked(AppCompatButton button, Object object, ButtonType buttonType) {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            break;

                        case R.id.replay_button:
                            if(mPlayerControlView != null)
                                mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_REPLAY);
                            // Replay has three paths: with a connected cast session it restarts on
                            // the cast device from seekPosition. With no connection and no session
                            // ending, MainActivity swaps back to the local player. Any other cast
                            // state, or no cast context, replays locally after hiding the
                            // next-video layout and stopping its timer.
                            if (mc != null && isAdded()) {
                                if (mc.getCastState() == CastState.CONNECTED) {
                                    isReplayClicked = true;
                                    startPlay(itemObject, seekPosition, ButtonType.NONE);
                                } else {
                                    if(getActivity() != null && mc.getCastState() == CastState.NOT_CONNECTED && !((MainActivity) getActivity()).isSessionEnding) {
                                        ((MainActivity)getActivity()).updateLocalPlayer();
                                    }
                                    else {
                                        updateNextVideoLayoutVisibility(false);
                                        cancelNextVideoTimer();
                                        replayVideo();
                                    }
                                }
                            }
                            else {
                                updateNextVideoLayoutVisibility(false);
                                cancelNextVideoTimer();
                                replayVideo();
                            }
                            // After any replay path the controls always show pause, because
                            // playback is expected to resume.
                            mPauseButton.setVisibility(View.VISIBLE);
                            mPlayButton.setVisibility(View.GONE);
                            mReplayButton.setVisibility(View.GONE);
                            break;
                        case R.id.pause_button:
                            // The zero-duration check keeps the percentage division from dividing
                            // by zero. Ads send no event.
                            if (player != null && player.getDuration() != 0) {
                                if (!player.isPlayingAd()) {
                                    if (!isLive) {
                                        // Long division truncates before rounding. For example,
                                        // position 45000 ms and duration 120000 ms give 4500000 /
                                        // 120000 = 37, not 37.5.
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(
                                                "video_play",
                                                analyticsManager.generateVideoContentPlayMap(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), mTitle)
                                        );

                                    } else {
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(
                                                "video_play",
                                                analyticsManager.generateVideoContentPlayMap(-1L, mTitle)
                                        );
                                    }
                                }

                            }
                            // Pausing happens only while playWhenReady is true, so a second pause
                            // tap changes nothing. The analytics event above is still sent.
                            if (player != null && player.getPlayWhenReady()) {
                                player.setPlayWhenReady(false);
                                mPauseButton.setVisibility(View.GONE);
                                mPlayButton.setVisibility(View.VISIBLE);
                                mReplayButton.setVisibility(View.GONE);
                            }
                            break;
                        case R.id.play_button:
                            if (player != null && player.getDuration() != 0) {
                                if (!player.isPlayingAd()) {
                                    if (!isLive) {
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(
                                                "video_play",
                                                analyticsManager.generateVideoContentPlayMap(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), mTitle)
                                        );
                                    } else {
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(
                                                "video_play",
                                                analyticsManager.generateVideoContentPlayMap(-1L, mTitle)
                                        );
                                    }

                                }

                            }

                            // Mirrors pause: it acts only when the player is not already set to
                            // play, then shows pause and hides play and replay.
                            if (player != null && !player.getPlayWhenReady()) {
                                player.setPlayWhenReady(true);
                                mPauseButton.setVisibility(View.VISIBLE);
                                mPlayButton.setVisibility(View.GONE);
                                mReplayButton.setVisibility(View.GONE);
                            }
                            break;
                        case R.id.next_video_layout:
                        case R.id.btnNextEpisode:
                            playNextVideo();
                            break;
                        case R.id.nextlayout_goliveButton:
                        case R.id.playend_goliveButton:
                            // Both go-live buttons need page event info on the content item and a
                            // target path on the stored pageEventInfo. Otherwise the tap does
                            // nothing.
                            if (contentPageItem != null && contentPageItem.getPageEventInfo() != null && pageEventInfo != null && pageEventInfo.getTargetPath() != null) {
                                // Back is pressed first, so the activity is checked again for
                                // finishing before it closes the player, navigates to the target
                                // path and stops playback.
                                if (getActivity() != null)
                                    getActivity().onBackPressed();


                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    ((MainActivity) getActivity()).closePlayer();
                                    NavigationUtils.performItemClickNavigation(getActivity(), pageEventInfo.getTargetPath());
                                    stopPlayer();
                                }
                            }
                            break;
                        case R.id.btnZoominFit:
                        case R.id.btnZoomin:
                            // Each tap flips between fit and fill, and swaps the icon and toast to
                            // match.
                            if (isFill) {
                                isFill = false;
                                // RESIZE_MODE_ZOOM fills the view and crops the video.
                                simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                                btnZoomFit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pc_video_zoomout_icon));
                                Toast.makeText(getActivity(), "Zoomed to fill", Toast.LENGTH_SHORT).show();
                            } else {
                                isFill = true;
                                // RESIZE_MODE_FIT shows the whole video with letterboxing.
                                simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                                btnZoomFit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pc_video_zoomin_icon));
                                Toast.makeText(getActivity(), "Original", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.takeTest_button:
                            // The analytics event is sent even when there is no activity to
                            // navigate from.
                            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, null, null, takeTestButtonText, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE,null);
                            if(getActivity() != null)
                                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_TAKE_A_TEST, testURL, takeTestButtonText);
                            break;
                        case R.id.btn_last_ch:
                            playLastChannel();
                            break;
                        case R.id.btn_next_startover:
                            // Flags the start-over path before the dialog opens, for code that
                            // checks isStartOverClicked.
                            isStartOverClicked = true;
                            showStartOverDialog();
                            if ((MainActivity) getActivity() != null) {
                                // Toggles the activity's button type: if this fragment is in
                                // START_OVER, the activity gets WATCH_NOW; any other value,
                                // including NONE, gives START_OVER.
                                if (mButtonType != null && mButtonType == ButtonType.START_OVER) {
                                    ((MainActivity) getActivity()).setButtonType(ButtonType.WATCH_NOW);
                                } else
                                    ((MainActivity) getActivity()).setButtonType(ButtonType.START_OVER);
                            }
                            break;
                        case R.id.close_button:
                            // Close sends the same "video_play" payload as play and pause, with
                            // the watched percentage or -1 for live.
                            if (player != null && player.getDuration() != 0) {
                                if (!player.isPlayingAd()) {
                                    if (!isLive) {
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(
                                                "video_play",
                                                analyticsManager.generateVideoContentPlayMap(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), mTitle)
                                        );
                                    } else {
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(
                                                "video_play",
                                                analyticsManager.generateVideoContentPlayMap(-1L, mTitle)
                                        );
                                    }

                                }

                            }
                            if (getActivity() != null) {
                                // Speed returns to its default index before the layout slides away
                                // and the activity UI state is set to 0.
                                currentSpeedIndex = 2;
                                ((MainActivity) getActivity()).mWatchWhileLayout.slideHorizontal(true);
                                ((MainActivity) getActivity()).updateUI(0);

                            }
                            break;
                        case R.id.skipIntroButton:
                            if (mPlayerControlView != null) {
                                // Seeks to the intro end time held by the control view, then hides
                                // the button so it cannot be tapped twice.
                                mPlayerControlView.seekTo(mPlayerControlView.introEndTime);
                                skipIntroButton.setVisibility(View.GONE);
                                isSkipIntoClicked = true;
                            }
                            break;
                        case R.id.watchCreditsFrameLayout:
                            // The credits overlay is hidden only if it is showing, but the
                            // next-video layout is always hidden as well.
                            if (watchCreditsFrameLayout != null && watchCreditsFrameLayout.getVisibility() == View.VISIBLE) {
                                watchCreditsFrameLayout.setVisibility(View.GONE);
                            }
                            updateNextVideoLayoutVisibility(false);
                            break;

                    }
                }
            }
        }
    };

    /*
     * A video player fragment that starts playback from a saved, resume or start-over position and
     * fills the "coming up" panel and next button from a fetched next-video recommendation. It also
     * handles the parental PIN dialog, checks the EPG once per second, builds the playback speed
     * chooser and sends concurrent-stream start and poll reports. The members coordinate through
     * shared fields rather than return values. mPlayerBundle and mUrl feed player initialisation,
     * mButtonType and the seek fields are reused when the PIN dialog restarts playback, and
     * mNextVideoObject and showNextVideo are written by the recommendation callback.
     *
     * The fragment itself serves as the listener for control-view, player and media-source events, and
     * as the media-source and data-source factory, so one instance owns all of these callbacks.
     */
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps a cookie only when its domain matches the host that sent
        // it. The manager is static, so every instance of this fragment shares one cookie store.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    VerticalSeekBar volumeSeekbar = null;
    TextView volumeLevelText = null;
    /**
     * Cleared by offlineSubscription; onConfigurationChanged redraws the player only while this is
     * true.
     *
     * Set to true in showArtwork.
     *
     * Cleared by stopPlayer on the local teardown path.
     */
    boolean mForeground = false;
    /**
     * One-shot flag: it suppresses the layout update of the next configuration change and is reset
     * after every change.
     *
     * Set when a clicked recommendation targets a details page; while true, the loading spinner is
     * not shown on click.
     */
    boolean navigatoToDetailsPage = false;

    /**
     * A value of 1 means START has not been sent yet. The first run of streamPollRunnable sends
     * START and sets it to 2, and every later run sends POLL.
     *
     * Set back to 1 whenever a poll failure is handled while the fragment is attached.
     *
     * A different value from the local StreamStatus object of the same name in startPlay, which
     * shadows it inside that method.
     */
    private int streamStatus = 1;
    /**
     * The runnable does not reschedule itself, so each post produces exactly one status report.
     */
    private Runnable streamPollRunnable = new Runnable() {
        @Override
        public void run() {
            if (streamStatus == 1) {
                sendStreamPlayerStatus(ConcurrentStreamStatus.START);
                streamStatus = 2;
            } else {
                //for poll request
                sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
            }
        }
    };

    /**
     * Despite its name, this shows no dialog. It stores the position, marks the position for
     * restoring, shows the surface view and posts player start-up. For example, 5000 stores 5000,
     * 0 with RESUME stores 0, and 0 with NONE leaves the previous playerPosition. The position
     * must be non-null because it is unboxed for the comparison.
     */
    private void LaunchResumeOrStartOverDialog(Long position, final String nextItem) {
        if (position > 0) {
            playerPosition = position;
        } else if(mButtonType != null && (mButtonType == ButtonType.RESUME || mButtonType == ButtonType.START_OVER)) {
            playerPosition = position;
        }
        // This is set even when playerPosition was not updated, so any earlier value will be
        // restored.
        shouldRestorePosition = true;
        updateSurfaceView(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The URL must be in the bundle before initializePlayer reads it. mPlayerBundle
                // must already be non-null.
                mPlayerBundle.putString("playerurl", mUrl);
                // Skips start-up if the fragment was detached before the posted task ran.
                if (getActivity() != null) {
                    shouldAutoPlay = true;
                    initializePlayer(mPlayerBundle);

                    if (contentPageItem != null) {
                        fetchRecommendations(contentPageItem.getPageData());
                    }

                    showReplayButton(false);
                    if(nextItem != null)
                    { mNextVideoObject = null;
                        getNextVideo(nextItem);
                    }
                }
            }
        });
    }

    /**
     * Selects the AES-aware factory only when both session and token have visible characters. For
     * example, a session of "  " falls back to the plain factory. Requires an attached activity
     * whose application is OTTApplication, or the cast fails.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {

        if(mAesSession != null && mAesSession.trim().length()>0
                && mAesToken != null && mAesToken.trim().length()>0)
            return ((OTTApplication) getActivity().getApplication()).buildDataSourceFactory(mAesSession, mAesToken);
        else
            return ((OTTApplication) getActivity().getApplication()).buildDataSourceFactory();

    }


    /**
     * Delegates to the application, so it has the same attached-activity and OTTApplication
     * requirements as buildDataSourceFactory.
     */
    private DataSource.Factory buildHttpDataSourceFactory() {
        return ((OTTApplication) getActivity().getApplication()).getHttpDataSourceFactory(getActivity());
    }

    /**
     * Builds the playback speed chooser with one single-choice row per label in playerSpeedsList.
     * playerSpeeds must hold a parseable number at each matching index, mDialog must be set before
     * any row is clicked, and mActivity must be non-null for the text colour.
     */
    private View buildView(LayoutInflater inflater, Context context) {
        View v = inflater.inflate(R.layout.playback_speed_selection, null);

        ViewGroup root = (ViewGroup) v.findViewById(R.id.root);
        paddingLeft = (int) context.getResources().getDimension(R.dimen.screen_content_margin);

        playbackSpeedViews = new CheckedTextView[playerSpeedsList.length];

        for (int i = 0; i < playerSpeedsList.length; i++) {
            CheckedTextView tv = (CheckedTextView)
                    inflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
            tv.setPadding(paddingLeft, 0, paddingLeft, 0);
            tv.setText(playerSpeedsList[i]);
            tv.setTextColor(mActivity.getResources().getColor(R.color.manatee));
            tv.setFocusable(true);
            // The tag carries the row's index so the shared click logic knows which speed was
            // picked.
            tv.setTag(i);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentSpeedIndex = (int) v.getTag();
                    // Float.parseFloat throws NumberFormatException if the entry is not numeric,
                    // and the dialog is then not dismissed.
                    setPlayBackSpeed(Float.parseFloat(playerSpeeds[currentSpeedIndex]));
                    mDialog.dismiss();
                }
            });

            playbackSpeedViews[i] = tv;
            root.addView(tv);
        }
        // Runs only after every row is stored in playbackSpeedViews, so all rows exist when the
        // views are refreshed.
        updateViews();
        return v;
    }

    MediaCatalogManager.MediaCatalogCallback<StreamResponse> mediaCatalogCallback = new MediaCatalogManager.MediaCatalogCallback<StreamResponse>() {
        @Override
        public void onSuccess(StreamResponse streamResponse) {

        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {

        }
    };

    /**
     * Its `epgCheckRunnable` callbacks are cancelled only in `releaseAnalytics`, not in
     * `releaseAnalyticsAuto`.
     *
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     *
     * Holds the EPG check runnable, which stopPlayer removes on both the cast and local paths.
     */
    private Handler epgCheckHandler = new Handler();
    /**
     * Handles the parental PIN dialog. A confirmed position of 1 opens forgot-PIN. Any other
     * confirmed position is taken as the PIN and restarts playback with the saved item, seek
     * position and button type. A cancel clears the PIN and leaves the player.
     */
    private DialogListener dialogListener = new DialogListener() {

        @Override
        public void itemClicked(boolean status, int position, HashMap map) {
            if (status) {
                if (position == 1) {
                    // forgot PIN
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.FORGOT_PIN,
                            NavigationConstants.NAV_FROM_PLAYER, "", 9, false, false);
                } else {
                    //send user selected pin
                    parentalPassCode = String.valueOf(position);
                    startPlay(itemObject, seekPosition, mButtonType);
                }
            } else { // dialog cancelled
                parentalPassCode = "";
                if (getActivity() != null) {
                    // Collapses before navigating back. When the activity is gone, launchActivity
                    // is used instead.
                    CO_doCollapse();
                    ((MainActivity) getActivity()).goBackFromPlayer();
                } else {
                    launchActivity();
                }

            }
        }

        @Override
        public void itemClicked(boolean status, int position, int subPosition) {

        }
    };
    /**
     * Checks the EPG and then queues itself again after 1000 ms. Removing pending copies first
     * means at most one is queued, even if it is also posted from elsewhere. The loop ends only
     * when its callbacks are removed.
     */
    private Runnable epgCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkRequestEPG();
            if (epgCheckHandler != null) {
                epgCheckHandler.removeCallbacks(epgCheckRunnable);
                epgCheckHandler.postDelayed(epgCheckRunnable, 1000);
            }
        }
    };
    /**
     * Live program bounds, stored through the setters below.
     */
    private long programEndTime = 0;
    private long programStartTime = 0;
    /**
     * Handles the next-video fetch. The first card of a non-empty result becomes the next item,
     * with its image, title and heading shown. An empty result or a failure clears the next item.
     * The bottom next button is then shown or hidden.
     */
    MediaCatalogManager.MediaCatalogCallback<Section.SectionData> mMediaCatalogCallback =
            new MediaCatalogManager.MediaCatalogCallback<Section.SectionData>() {
        @Override
        public void onSuccess(Section.SectionData data) {
            // Skips all view updates when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (data != null && data.getCards() != null && data.getCards().size() > 0) {
                    showNextVideo = true;
                    mNextVideoObject = data;
                    Glide.with(getActivity())
                            .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(
                                    mNextVideoObject.getCards().get(0).getDisplay().getImageUrl()))
                            .error(R.drawable.default_banner)
                            .into(mNextVideoImage);

                    // Prefers the card title and falls back to subtitle1. If both are blank, the
                    // coming-up text is left as it was.
                    if (mNextVideoObject != null && mNextVideoObject.getCards() != null
                            && mNextVideoObject.getCards().get(0) != null
                            && mNextVideoObject.getCards().get(0).getDisplay() != null
                            && mNextVideoObject.getCards().get(0).getDisplay().getTitle() != null
                            && mNextVideoObject.getCards().get(0).getDisplay().getTitle().trim().length() > 0) {
                        mComingUpText.setText(mNextVideoObject.getCards().get(0).getDisplay().getTitle());
                    } else if (mNextVideoObject != null && mNextVideoObject.getCards() != null
                            && mNextVideoObject.getCards().get(0) != null
                            && mNextVideoObject.getCards().get(0).getDisplay() != null
                            && mNextVideoObject.getCards().get(0).getDisplay().getSubtitle1() != null
                            && mNextVideoObject.getCards().get(0).getDisplay().getSubtitle1().trim().length() > 0) {
                        mComingUpText.setText(mNextVideoObject.getCards().get(0).getDisplay().getSubtitle1());
                    }

                    // contentPageItem must be non-null here, or this throws.
                    PageInfo pageInfo = contentPageItem.getPageInfo();

                    if (pageInfo != null && pageInfo.getAttributes() != null
                            && pageInfo.getAttributes().getRecommendationText() != null) {
                        mComingUpTextTitle.setText(pageInfo.getAttributes().getRecommendationText());
                    } else {
                        mComingUpTextTitle.setText(getActivity().getResources().getString(R.string.ccl_mini_upnext));
                    }

                } else {
                    mNextVideoObject = null;
                    showNextVideo = false;
                }
                // Live content and a missing next item both hide the next button, whatever the
                // page attributes say.
                if (mNextVideoObject == null || isLive) {
                    mBottomButton3.setVisibility(View.GONE);
                } else {
                    PageInfo pageInfo = contentPageItem.getPageInfo();
                    // Defaults to showing the button. Only the exact string "true" shows it, so
                    // "TRUE" or "yes" hides it.
                    String showNextBtn = "true";
                    if (pageInfo != null && pageInfo.getAttributes() != null
                            && pageInfo.getAttributes().getShowNextButton() != null) {
                        showNextBtn = pageInfo.getAttributes().getShowNextButton();
                    }
                    if (showNextBtn.equals("true")) {
                        mBottomButton3.setVisibility(View.VISIBLE);
                        if (pageInfo != null && pageInfo.getAttributes() != null
                                && pageInfo.getAttributes().getNextButtonTitle() != null
                                && pageInfo.getAttributes().getNextButtonTitle().trim().length() > 0) {
                            mBottomButton3.setText(contentPageItem.getPageInfo().getAttributes().getNextButtonTitle());
                        } else {
                            mBottomButton3.setText(getActivity().getResources().getString(R.string.btn_player_bottom_button3));
                        }
                    } else {
                        mBottomButton3.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mNextVideoObject = null;
                showNextVideo = false;
            }
        }
    };

    /**
     * Every path returns the argument unchanged. For a negative position it first makes sure an
     * SDK instance exists, creating a mobile one with the current activity if needed.
     */
    private Long checkLocallyAndFetchSeekPosition(Long seekPosition, String contentId) {
        if (seekPosition > -1) {
            return seekPosition;
        } else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (OttSDK.getInstance() == null) {
                OttSDK.getNewInstance(getActivity(), Device.MOBILE);
            }
            if (OttSDK.getInstance() != null
                    && OttSDK.getInstance().getPreferenceManager() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() != null) {
                OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId();

            }
        }

        return seekPosition;
    }

    /**
     * Resets both fields to the media3 sentinels that mean "no window" and "no position", so no
     * saved resume point remains.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /*
     * Builds what the player needs to play a title and tracks its ads. A Bundle of DRM settings and
     * the stored stream response become a media item: a downloaded copy when the download tracker has
     * one, otherwise a streamed item with optional DRM, ad tag and side-loaded captions. An ads media
     * source can also wrap the content for IMA ads, and IMA ad events then drive shared state. That
     * state covers the isPlayingAd and isAdLoaded flags, the control view, the player view's overlay
     * and the analytics reporting, all of which the rest of the fragment reads.
     */
    /**
     * Marks ad playback as started, then builds the IMA event listener and an ads loader when a
     * VMAP URL or VMAP XML is present. It adds an ad UI container to the player view's overlay and
     * returns the content source wrapped in an AdsMediaSource driven by imaAdsLoader.
     */
    private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) throws Exception {
        isPlayingAd = true;
        imaAdsBuilder = new ImaAdsLoader.Builder(getActivity());
        imaAdEventListener = new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent event) {
                AdEvent.AdEventType eventType = event.getType();
                Ad ad = event.getAd();

                // Event types missing from this switch are ignored.
                switch (eventType) {
                    case LOADED:
                        CustomLog.e("AdEvent ::", "LOADED : ");
                        isAdLoaded = true;
                        // Hide the controls when an ad is displayed
                        if (mPlayerControlView != null) {
                            mPlayerControlView.hide();
                        }
                        break;
                    case STARTED:
                        // Nothing on STARTED runs without an analytics object, including the
                        // control and overlay updates.
                        if (mOttAnalytics != null) {
                            isPlayingAd = true;
                            if (mPlayerControlView != null) {
                                mPlayerControlView.isAdHided = false;
                                mPlayerControlView.hideAdControls();

                            }

                            // Activity player state 1 shows the overlay during ads; in any other
                            // state the overlay is hidden, but only while the player really is in
                            // an ad.
                            if (getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MAXIMIZED) {
                                simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                            } else {
                                if (player != null
                                        && player.isPlayingAd()) {
                                    simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                                }
                            }

                            if (ad != null) {
                                AdPodInfo adPodInfo = ad.getAdPodInfo();
                                if (adPodInfo != null) {
                                    int adIndex = adPodInfo.getPodIndex();
                                    // IMA pod index -1 means a post-roll, 0 a pre-roll, and any
                                    // other index a mid-roll, so a pod index of 2 reports
                                    // "midroll".
                                    if (adIndex == -1) {
                                        adType = "postroll";
                                    } else if (adIndex == 0) {
                                        adType = "preroll";
                                    } else {
                                        adType = "midroll";
                                    }

                                    CustomLog.e("AdEvent ::", "STARTED : " + adType);
                                }
                            }
                            mOttAnalytics.handleAdStart(adType);
                        }
                        break;
                    case PAUSED:
                        CustomLog.e("AdEvent ::", "PAUSED : " + adType);
                        isComingFromBackground = false;
                        if (mOttAnalytics != null) {
                            mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPAUSED);
                        }
                        break;
                    case RESUMED:
                        CustomLog.e("AdEvent ::", "RESUMED : " + adType);
                        // A resume after coming back from the background counts as a new ad start
                        // for analytics; an ordinary resume only moves the ad state back to
                        // ADPLAYING.
                        if (mOttAnalytics != null && isComingFromBackground) {
                            mOttAnalytics.handleAdStart(adType);
                        } else {
                            if (mOttAnalytics != null) {
                                mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPLAYING);
                            }
                        }
                        break;
                    case COMPLETED:
                        CustomLog.e("AdEvent ::", "COMPLETED : " + adType);

                        // isPlayingAd stays true for 1000 ms after the ad completes, so checks
                        // made in that window still see ad playback; isAdLoaded is cleared at
                        // once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPlayingAd = false;
                            }
                        }, 1000);
                        isAdLoaded = false;
                        if (mPlayerControlView != null) {
                            mPlayerControlView.hideAdControls();
                        }
                        if (mOttAnalytics != null) {
                            mOttAnalytics.handleAdEnd(adType);
                        }
                        // The overlay is hidden only if the player is still inside an ad group,
                        // for example when the pod has more ads to play.
                        if (player != null && player.isPlayingAd()) {
                            simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        }
                        break;
                    case SKIPPED:
                        CustomLog.e("AdEvent ::", "SKIPPED : " + adType);
                        isAdLoaded = false;
                        if (mOttAnalytics != null) {
                            mOttAnalytics.handleAdSkipped(adType);
                        }
                        break;
                    case TAPPED:
                        CustomLog.e("AdEvent ::", "TAPPED : " + adType);
                        // Outside activity player state 2 a tap toggles the ad controls; in state
                        // 2, or with no control view, the tap goes to the activity's WWL_onClicked
                        // instead.
                        if (mPlayerControlView != null
                                && ((MainActivity) getActivity()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MINIMIZED) {
                            // Hide/Show controls in player
                            mPlayerControlView.toggleAdControls();
                        } else {
                            ((MainActivity) getActivity()).WWL_onClicked();
                        }
                        break;
                    // A failed ad break ends the ad state at once, with no delay, and reports the
                    // ad as ended so analytics do not stay in an ad. It also hides the overlay so
                    // the content is not covered.
                    case AD_BREAK_FETCH_ERROR:
                        CustomLog.e("AdEvent ::", "AD_BREAK_FETCH_ERROR : " + adType);
                        isPlayingAd = false;
                        isAdLoaded = false;
                        if (mOttAnalytics != null) {
                            mOttAnalytics.handleAdEnd(adType);
                        }
                        simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        break;
                    case ALL_ADS_COMPLETED:
                        isAdLoaded = false;

                        CustomLog.e("AdEvent ::", "ALL_ADS_COMPLETED : " + adType);
                        break;
                }
            }
        };
        String vmapVideoAdUrl = getVmapVideoAdUrl();
        // A non-blank VMAP URL wins; the inline VMAP XML is checked only when the URL is null or
        // blank. If both are empty, adsLoader keeps its previous value.
        if (vmapVideoAdUrl != null && vmapVideoAdUrl.trim().length() > 0) {
            CustomLog.e("DEBUG ::", "Setting AdTagURI");
            adsLoader = new ImaAdsLoader.Builder(getActivity())
                    .setAdEventListener(imaAdEventListener).setFocusSkipButtonWhenAvailable(true)
                    .build();
        } else {
            String vmapXml = getVmapXml();
            if (vmapXml != null && vmapXml.trim().length() > 0) {

                adsLoader = new ImaAdsLoader.Builder(getActivity())
                        .setAdEventListener(imaAdEventListener)
                        .setFocusSkipButtonWhenAvailable(true)
                        .build();
            }
        }

        // A fresh FrameLayout is added to the overlay on each call, to hold the ad UI.
        adUiViewGroup = new FrameLayout(getActivity());
        simpleExoPlayerView.getOverlayFrameLayout().addView(adUiViewGroup);
        imaAdsLoader.setPlayer(player);
        AdViewProvider adViewProvider = simpleExoPlayerView;

        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(mediaDataSourceFactory);
        mediaSourceFactory.setAdViewProvider(adViewProvider);
        // The player view serves as the AdViewProvider, so IMA draws ad UI over the video.
        MediaSource adsMediaSource =
                new AdsMediaSource(mediaSource, null, null, null, imaAdsLoader, adViewProvider);
        MediaItem mediaItem = mediaSource.getMediaItem();
        mediaItem = mediaItem.buildUpon().setAdTagUri(adTagUri).build();
        return adsMediaSource;
    }


    /**
     * Builds the license callback on an HTTP source that does not follow cross-protocol redirects.
     * The properties array holds flat key/value pairs: {"A","1","B"} stops the loop at i < 2, so
     * only A=1 is set and the unpaired "B" is ignored.
     */
    private HttpMediaDrmCallback createMediaDrmCallback(
            String licenseUrl, @Nullable String[] keyRequestPropertiesArray) {
        HttpDataSource.Factory licenseDataSourceFactory =
                buildHttpDataSourceFactory(/* enableCrossProtocolRedirects= */ false);

        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        return drmCallback;
    }

    /**
     * Reads the DRM license URL, key request properties and scheme UUID from args. It returns the
     * downloaded item when the download tracker knows the URI, and otherwise builds a streaming
     * item with DRM, ads and captions as available.
     */
    private MediaItem createMediaItem(Bundle args, Uri uri) {
        String drmLicenseUrl = args.getString("drm_license_url");
        String[] keyRequestPropertiesArray = args.getStringArray("drm_key_request_properties");
        HttpMediaDrmCallback drmCallback =
                createMediaDrmCallback(drmLicenseUrl, keyRequestPropertiesArray);
        // The UUID is parsed only when the key is present; a malformed string makes
        // UUID.fromString throw IllegalArgumentException.
        UUID drmSchemeUuid =
                args.containsKey("drm_scheme_uuid")
                        ? UUID.fromString(args.getString("drm_scheme_uuid"))
                        : null;

        // Checking if downloaded content
        DownloadRequest downloadRequest =
                ((OTTApplication) getActivity().getApplication())
                        .getDownloadTracker()
                        .getDownloadRequest(uri);

        // Downloaded items reuse the stored id, URI, cache key, MIME type, stream keys and offline
        // key set id, so playback reads the downloaded data and license. The ad and caption steps
        // below are never reached for them.
        if (downloadRequest != null) {

            Map<String, String> drmLicenseRequestHeaders = new HashMap<>();
            // License headers are filled only when a DRM scheme is set; otherwise an empty map is
            // passed.
            if (drmSchemeUuid != null) {
                if (keyRequestPropertiesArray != null) {
                    for (int i = 0; i < keyRequestPropertiesArray.length; i += 2) {
                        drmLicenseRequestHeaders.put(
                                keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                    }
                }
            }

            // Media item for the downloaded content
            MediaItem mediaItem = new MediaItem.Builder()
                    .setMediaId(downloadRequest.id)
                    .setUri(downloadRequest.uri)
                    .setCustomCacheKey(downloadRequest.customCacheKey)
                    .setMimeType(downloadRequest.mimeType)
                    .setStreamKeys(downloadRequest.streamKeys)
                    .setDrmKeySetId(downloadRequest.keySetId)
                    .setDrmLicenseRequestHeaders(drmLicenseRequestHeaders)
                    .setDrmUuid(drmSchemeUuid)
                    .setDrmLicenseUri(drmLicenseUrl)
                    .build();
            return mediaItem;
        } else {
            // Content that is not downloaded is streamed.
            MediaItem mediaItem = null;

            // inferContentType classifies the URI by its path, and the result maps to an adaptive
            // MIME type. For example, a path ending in .mpd gives DASH and "application/dash+xml",
            // while a URI of no known type gives null, which leaves the format to be detected from
            // the data.
            String drmScheme = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri));

            // Generating media item for adaptive streams
            if (drmSchemeUuid != null) {

                // If drm is enabled in stream.
                Map<String, String> drmLicenseRequestHeaders = new HashMap<>();
                if (keyRequestPropertiesArray != null) {
                    for (int i = 0; i < keyRequestPropertiesArray.length; i += 2) {
                        drmLicenseRequestHeaders.put(
                                keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                    }
                }

                MediaItem.DrmConfiguration drmConfiguration =
                        new MediaItem.DrmConfiguration.Builder(drmSchemeUuid)
                                .setLicenseUri(Uri.parse(drmLicenseUrl))
                                .setLicenseRequestHeaders(drmLicenseRequestHeaders)
                                .build();


                // A non-null ad tag becomes the item's AdsConfiguration, so the media source
                // factory's ads loader can insert ads. Without one, the ads loader is released
                // before an ad-free item is built.
                Uri adTagUrl = getAdTagUri();

                Log.d("DEBUG", "adtag " + adTagUrl);
                if (adTagUrl != null) {

                    MediaItem.AdsConfiguration adsConfiguration =
                            new MediaItem.AdsConfiguration.Builder(adTagUrl)
                                    .build();

                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .setAdsConfiguration(adsConfiguration)

                            .setDrmConfiguration(drmConfiguration)
                            .build();

                } else {
                    releaseAdsLoader();
                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .setDrmConfiguration(drmConfiguration)
                            .build();


                }

            } else {
                // If drm is not enabled in stream.

                Uri adTagUrl = getAdTagUri();

                if (adTagUrl != null) {

                    MediaItem.AdsConfiguration adsConfiguration =
                            new MediaItem.AdsConfiguration.Builder(adTagUrl)
                                    .build();
                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .setAdsConfiguration(adsConfiguration)
                            .build();
                } else {
                    releaseAdsLoader();
                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .build();


                }
            }


            // Captions come only from the first stream's close-caption list. Each entry becomes a
            // subtitle track from its file path, resolved to an absolute URL, plus its file type
            // and language. Every track carries the default selection flag.
            List<MediaItem.SubtitleConfiguration> subtitleConfigurations = new ArrayList<>();

            if (streamResponseObject != null &&
                    streamResponseObject.getStreams() != null &&
                    streamResponseObject.getStreams().size() > 0 &&
                    streamResponseObject.getStreams().get(0).getCloseCaptions() != null && streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList() != null
            ) {
                // The flag turns true as soon as a caption list object exists, even an empty one.
                isCloseCaptionsAvailable = true;
                if (streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang() != null) {
                    defaultCaptions = streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang();

                }

                for (int k = 0; k < streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().size(); k++) {

                    String closeCaptionsUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().get(k).getFilePath());
                    Uri closedCaptionUri = Uri.parse(closeCaptionsUrl);

                    subtitleConfigurations.add(new MediaItem.SubtitleConfiguration.Builder(closedCaptionUri)
                            .setMimeType(getCaptionsMimeType(streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().get(k).getFileType()))
                            .setLanguage(streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().get(k).getLanguage())
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build());
                }
            }
            // The item is rebuilt only when at least one caption track was added; otherwise the ad
            // and DRM item above is returned as it is.
            if (subtitleConfigurations.size() > 0) {
                return mediaItem.buildUpon().setSubtitleConfigurations(subtitleConfigurations).build();

            } else {
                return mediaItem;
            }
        }
    }

    /*
     * Builds and wires up ExoPlayer playback for one stream URI, including ad insertion and a few
     * sharing helpers. createMediaSource prefers a downloaded copy of the URI and otherwise picks a
     * DASH, SmoothStreaming, HLS or progressive source from the URI. It attaches a DRM session manager
     * when the argument bundle names a scheme, and can merge caption sources from the stream response.
     * getAdInformation and getAdTagUri resolve the ad tag and, when the tag changes, release the ads
     * loader. getAdsLoader then supplies a single IMA loader whose event listener keeps isPlayingAd,
     * isAdLoaded and adType in step with the ad, shows or hides controls and reports to analytics. The
     * remaining helpers build share URLs, write a bitmap to a file and fetch page content before
     * starting playback.
     *
     * Opting in to UnstableApi lets the class use media3 APIs marked unstable, such as
     * DownloadHelper.createMediaSource and the ImaAdsLoader builder, without lint errors.
     */
    /**
     * Builds the content source for a URI from the fragment's argument bundle. The fragment must
     * be attached, because the download tracker is read through getActivity().
     */
    private MediaSource createMediaSource(Bundle arguments, Uri uri) {
        MediaSource mediaSource;
        HttpMediaDrmCallback drmCallback =
                createMediaDrmCallback(
                        arguments.getString("drm_license_url"),
                        arguments.getStringArray("drm_key_request_properties"));
        // When the key is present, its value must be a well-formed UUID string, otherwise
        // UUID.fromString throws.
        UUID drmSchemeUuid =
                arguments.containsKey("drm_scheme_uuid")
                        ? UUID.fromString(arguments.getString("drm_scheme_uuid"))
                        : null;
        DrmSessionManager drmSessionManager;
        // Multi-session lets the manager hold more than one DRM session at a time, for example
        // when tracks of one item use different keys.
        if (drmSchemeUuid != null) {
            drmSessionManager =
                        new DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(
                                        drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                .setMultiSession(true).build(drmCallback);

        } else {
            // Without a scheme UUID, DRM is disabled, so only clear content can play through this
            // source.
            drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        }

        // A completed download for the same URI takes priority over streaming and is played with
        // the same data source factory and DRM manager.
        DownloadRequest downloadRequest =
                ((OTTApplication) getActivity().getApplication())
                        .getDownloadTracker()
                        .getDownloadRequest(uri);
        if (downloadRequest != null) {
            mediaSource = DownloadHelper.createMediaSource(downloadRequest, mediaDataSourceFactory, drmSessionManager);
        } else {
            // The type is inferred from the URI, mainly its extension: ".mpd" selects DASH,
            // ".m3u8" HLS, ".ism" SmoothStreaming, and anything unrecognised TYPE_OTHER, which
            // plays progressively.
            switch (Util.inferContentType(uri)) {
                case C.TYPE_DASH:
                    mediaSource =
                            new DashMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                case C.TYPE_SS:
                    mediaSource =
                            new SsMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                case C.TYPE_HLS:
                    mediaSource =
                            new HlsMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                case C.TYPE_OTHER:
                    mediaSource =
                            new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                default:
                    // Any other type the utility can return ends playback setup with this
                    // exception.
                    throw new IllegalStateException("Unsupported type: " + Util.inferContentType(uri));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Only the first stream in the response is checked for captions, and its caption
                // list must be non-null.
                if (streamResponseObject != null
                        && streamResponseObject.getStreams() != null
                        && streamResponseObject.getStreams().size() > 0
                        && streamResponseObject.getStreams().get(0).getCloseCaptions()
                        != null
                        && streamResponseObject
                        .getStreams()
                        .get(0)
                        .getCloseCaptions()
                        .getCcList()
                        != null) {

                    // The flag is set even when the caption list is empty.
                    isCloseCaptionsAvailable = true;
                    final int subtitleCount = streamResponseObject.getStreams()
                            .get(0)
                            .getCloseCaptions()
                            .getCcList()
                            .size();
                    // Slot 0 holds the content source and the rest are caption slots, so two
                    // captions give an array of three.
                    MediaSource[] mediaSources = new MediaSource[1 + subtitleCount];
                    mediaSources[0] = mediaSource;
                    // defaultCaptions keeps its earlier value when no default language is given.
                    if (streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang() != null) {
                        defaultCaptions = streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang();
                    }

                    for (int i = 0; i < streamResponseObject.getStreams()
                            .get(0)
                            .getCloseCaptions()
                            .getCcList()
                            .size(); i++) {
                        Format.Builder formatBuilder = new Format.Builder();
                        // The file type is mapped through getCaptionsMimeType, so "vtt" becomes
                        // text/vtt and an unknown type falls back to SubRip.
                        formatBuilder.setContainerMimeType(
                                getCaptionsMimeType(
                                        streamResponseObject
                                                .getStreams()
                                                .get(0)
                                                .getCloseCaptions()
                                                .getCcList()
                                                .get(i)
                                                .getFileType()));
                        formatBuilder.setLanguage(
                                streamResponseObject
                                        .getStreams()
                                        .get(0)
                                        .getCloseCaptions()
                                        .getCcList()
                                        .get(i)
                                        .getLanguage());
                        formatBuilder.build();
                        // The caption's stored file path is resolved to an absolute location by
                        // the SDK media manager.
                        Uri.parse(
                                OttSDK.getInstance()
                                        .getMediaManager()
                                        .getImageAbsolutePath(
                                                streamResponseObject
                                                        .getStreams()
                                                        .get(0)
                                                        .getCloseCaptions()
                                                        .getCcList()
                                                        .get(i)
                                                        .getFilePath()));


                        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
                    }

                    for (int i = 1; i < mediaSources.length; i++) {

                    }
                    // A merging source plays all its children together, so caption tracks show up
                    // next to the content's own tracks.
                    mediaSource = new MergingMediaSource(mediaSources);
                }
            }
        }
        return mediaSource;
    }



    /**
     * Returns a new random UUID string on each call, 36 characters including hyphens.
     */
    public static String generateRandomStringByUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Wraps mediaSource with ads when ads are enabled and a tag exists. The old loader is released
     * before the new tag is recorded, so the next getAdsLoader call builds a fresh loader for it.
     */
    private void getAdInformation() {
        if (playAds && adUrlResponse != null) {
            String adTagUriString = getVideoAdUrl();
            if (adTagUriString != null) {
                Uri adTagUri = Uri.parse(adTagUriString);
                if (!adTagUri.equals(loadedAdTagUri)) {
                    releaseAdsLoader();
                    loadedAdTagUri = adTagUri;
                }
                try {
                    mediaSource = createAdsMediaSource(mediaSource, Uri.parse(getUpdatedAdTag(adTagUriString)));
                } catch (Exception e) {
                    // The content source is kept as it is when the ads source can't be built.
                }
            } else {
                // With no ad tag, the loader is released so that ads from an earlier tag are not
                // replayed.
                releaseAdsLoader();
            }
        }
    }

    /**
     * Resolves the ad URI to use, with the same loader bookkeeping as getAdInformation. A VMAP URL
     * wins, then inline VMAP XML, then the updated ad tag. Returns null when ads are off, no ad
     * response exists or there is no tag.
     */
    private Uri getAdTagUri() {
        if (playAds && adUrlResponse != null) {
            String adTagUriString = getVideoAdUrl();
            if (adTagUriString != null) {
                Uri adTagUri = Uri.parse(adTagUriString);
                if (!adTagUri.equals(loadedAdTagUri)) {
                    releaseAdsLoader();
                    loadedAdTagUri = adTagUri;
                }
                String vmapUri = getVmapVideoAdUrl();
                // A string made only of whitespace counts as absent, so the next source is tried.
                if (vmapUri != null && vmapUri.trim().length() > 0) {
                    return Uri.parse(vmapUri);
                } else {
                    String vmap = getVmapXml();
                    if (vmap != null && vmap.trim().length() > 0) {
                        Log.d("DEBUG", "vmap " + vmap);
                        // The XML is wrapped in a base64 data URI, so IMA reads the VMAP document
                        // directly instead of making a network request.
                        return Util.getDataUriForString("text/xml", vmap);
                    } else {
                        return Uri.parse(getUpdatedAdTag(adTagUriString));
                    }

                }
            }
        }
        return null;
    }


    /**
     * Returns the shared IMA loader, building the event listener and the loader only the first
     * time each is needed.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {

        if (imaAdEventListener == null) {
            imaAdEventListener = new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {
                    Ad ad;
                    AdPodInfo adPodInfo;
                    AdEvent.AdEventType adEventType = adEvent.getType();
                    ad = adEvent.getAd();
                    switch (adEventType) {
                        // A tap toggles the ad controls unless there is no control view or the
                        // host's player state is 2, in which case the host's WWL_onClicked handles
                        // it. The host activity must be a MainActivity.
                        case TAPPED:
                            Log.d("DEBUG " + TAG, "Ad TAPPED");
                            CustomLog.e("AdEvent ::", "TAPPED : " + adType);
                            if (mPlayerControlView != null && ((MainActivity) getActivity()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MINIMIZED) {
                                mPlayerControlView.toggleAdControls();
                            } else {
                                ((MainActivity) getActivity()).WWL_onClicked();
                            }
                            break;
                        // The whole STARTED branch, including setting isPlayingAd, only runs when
                        // analytics is present.
                        case STARTED:
                            Log.d("DEBUG " + TAG, "Ad Started");
                            if (mOttAnalytics != null) {
                                isPlayingAd = true;
                                if(mPlayerControlView!=null) {
                                    mPlayerControlView.isAdHided = false;
                                    mPlayerControlView.hideAdControls();
                                }
                                if (ad != null) {
                                    adPodInfo = ad.getAdPodInfo();
                                    if (adPodInfo != null) {
                                        int index = adPodInfo.getPodIndex();
                                        // IMA pod index -1 means a post-roll, 0 a pre-roll, and
                                        // any other index, such as 2, a mid-roll. Without ad or
                                        // pod info, adType keeps its previous value.
                                        adType = index == -1 ? "postroll" : index == 0 ? "preroll" : "midroll";
                                        CustomLog.e("AdEvent ::", "STARTED : " + adType);
                                    }
                                }
                                mOttAnalytics.handleAdStart(adType);
                            }
                            break;
                        case PAUSED:
                            Log.d("DEBUG " + TAG, "Ad Paused");
                            CustomLog.e("AdEvent ::", "PAUSED : " + adType);
                            // Clearing the flag here means a RESUMED event after an in-app pause
                            // only updates the player state.
                            isComingFromBackground = false;
                            if (mOttAnalytics != null) {
                                mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPAUSED);
                            }
                            break;
                        // Ends the ad session flags without telling analytics, which already
                        // received handleAdEnd on each COMPLETED.
                        case ALL_ADS_COMPLETED:
                            Log.d("DEBUG " + TAG, "All Ads completed");
                            isPlayingAd = false;
                            isAdLoaded = false;
                            CustomLog.e("AdEvent ::", "ALL_ADS_COMPLETED : " + adType);
                            break;
                        // The control view is hidden as soon as an ad is loaded, before it starts.
                        case LOADED:
                            Log.d("DEBUG " + TAG, "Ad Loaded index: " + adType);
                            CustomLog.e("AdEvent ::", "LOADED : ");
                            isAdLoaded = true;
                            if(mPlayerControlView!=null) {
                                mPlayerControlView.hide();
                            }
                            break;
                        case RESUMED:
                            Log.d("DEBUG " + TAG, "Ad Resumed");
                            CustomLog.e("AdEvent ::", "RESUMED : " + adType);
                            if (mOttAnalytics != null && isComingFromBackground) {
                                mOttAnalytics.handleAdStart(adType);
                            } else {
                                if (mOttAnalytics != null) {
                                    mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPLAYING);
                                }
                            }
                            break;
                        // Completion of a single ad clears both flags, hides the ad controls and
                        // reports the end with the current adType.
                        case COMPLETED:
                            Log.d("DEBUG " + TAG, "Ad Ended");
                            CustomLog.e("AdEvent ::", "COMPLETED : " + adType);
                            isPlayingAd = false;
                            isAdLoaded = false;
                            if(mPlayerControlView!=null) {
                                mPlayerControlView.hideAdControls();
                            }
                            if (mOttAnalytics != null) {
                                mOttAnalytics.handleAdEnd(adType);
                            }
                            break;
                        // A failed ad-break fetch is reported as an ad end, so analytics sees the
                        // break close.
                        case AD_BREAK_FETCH_ERROR:
                            Log.d("DEBUG " + TAG, "Ad Error");
                            CustomLog.e("AdEvent ::", "AD_BREAK_FETCH_ERROR : " + adType);
                            isPlayingAd = false;
                            isAdLoaded = false;
                            if (mOttAnalytics != null) {
                                mOttAnalytics.handleAdEnd(adType);
                            }
                            break;

                        // Skipping is reported separately from completion, but it clears the same
                        // flags.
                        case SKIPPED:
                            Log.d("DEBUG " + TAG, "Ad Skipped");
                            CustomLog.e("AdEvent ::", "SKIPPED : " + adType);
                            isPlayingAd = false;
                            isAdLoaded = false;
                            if (mOttAnalytics != null) {
                                mOttAnalytics.handleAdSkipped(adType);
                            }
                            break;
                    }
                }
            };
        }
        if (adsLoader == null) {
            adsLoader =
                    (new ImaAdsLoader.Builder(getContext()))
                            .setAdEventListener(imaAdEventListener)
                            .setFocusSkipButtonWhenAvailable(true)
                            .build();
        }

        // The current player is attached on every call, so a reused loader always follows the
        // latest player instance.
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    /**
     * Maps a caption file type to a MIME type. Anything other than "vtt" or "x-ssa", such as
     * "srt", is treated as SubRip, and a null type throws in the string switch.
     */
    private String getCaptionsMimeType(String fileType) {
        switch (fileType) {
            case "vtt":
                return MimeTypes.TEXT_VTT;
            case "x-ssa":
                return MimeTypes.TEXT_SSA;
            default:
                return MimeTypes.APPLICATION_SUBRIP;
        }
    }

    /**
     * Joins the configured site URL and the page path with exactly one slash, so "site" plus
     * "movies/x" gives "site/movies/x". Returns an empty string when there is no SDK instance or
     * site URL. contentPageItem must be set.
     */
    private String getFullContentUrl() {
        String path = "";
        if (OttSDK.getInstance() != null) {
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (config != null && config.getSiteURL() != null) {
                String url = config.getSiteURL();
                path = url + (url.endsWith("/") ? "" : "/");
                path += contentPageItem.getPageInfo().getPath();
            }
        }

        return path;
    }

    /**
     * Writes the bitmap as a PNG to the app's external pictures folder under a timestamped name
     * and returns a file URI. Returns null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Store image in the app's external pictures directory
        File file =
                new File(getActivity().getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by the encoder.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                // A failure on close is only printed, and the URI is still returned.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpUri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        return bmpUri;
    }

    /**
     * Fetches the page for the host's current target path and then starts playback. Failure falls
     * back to itemObject, while success plays the fetched page and passes it to
     * hideQualityoptions. Nothing happens when the fragment is detached.
     */
    private void getPageInfo() {
        if (getActivity() != null) {
            OttSDK.getInstance()
                    .getMediaManager()
                    .getPageContent(((MainActivity) getActivity()).currentItemtargerPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            startPlay(itemObject, 0, ButtonType.NONE);
                        }

                        @Override
                        public void onSuccess(ContentPage data) {
                            startPlay(data, 0, ButtonType.NONE);
                            hideQualityoptions(data);
                        }
                    });
        }
    }

    /**
     * Static accessor for the shared preferExtensionDecoders flag.
     */
    public static boolean getPreferedExtension() {
        return preferExtensionDecoders;
    }

    /**
     * Builds the app's store listing URL from the package name. The fragment must be attached to
     * an activity.
     */
    private String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
    }

    /*
     * Fetches the page content for the host activity's current target path and records its programme
     * start and end times, then builds ad and analytics requests from server data. Ad tag URLs have
     * their placeholder tokens filled from device, app and network values. The ad list in the stored
     * ad response is either searched for a single usable URL or turned into a VMAP document with
     * pre-roll, mid-roll and post-roll breaks. Mid-roll timing depends on the live flag and on the
     * duration in the stored content page, so the page should be loaded before the VMAP is built.
     * Analytics events are sent by filling a URL template from the app configuration.
     *
     * Player fragment that holds the ad, stream, page and analytics state shared by the methods below;
     * several interfaces are implemented so that one instance can serve as player, control and
     * media-source listener.
     */
    /**
     * Does nothing without an attached activity; otherwise the activity is cast to MainActivity to
     * read its current target path, so it must host this fragment.
     */
    private void getStreamInfo() {
        if (getActivity() == null)
            return;
        OttSDK.getInstance().getMediaManager().getPageContent(((MainActivity)getActivity()).currentItemtargerPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(ContentPage object) {
                // Cleared before the new item is applied so an image from the previous content is
                // not kept.
                imageUrl = "";
                updateItem(object);
                ((MainActivity)getActivity()).updateChatFragment(object);
                // Stored so that later ad building sees the newly loaded page.
                pageInfo = object.getPageInfo();
                contentPageItem = object;

                PageInfo.Attributes attributes = object.getPageInfo().getAttributes();
                if (attributes != null) {
                    String endTimeStr = attributes.getEndTime();
                    if (endTimeStr != null && !endTimeStr.equalsIgnoreCase("")) {
                        // Both times are parsed as whole numbers with Long.parseLong, and each is
                        // applied only when it is non-null and non-empty; one can be set without
                        // the other.
                        setProgramEndTime(Long.parseLong(endTimeStr));
                    }

                    String startTimeStr = attributes.getStartTime();
                    if (startTimeStr != null && !startTimeStr.equalsIgnoreCase("")) {
                        setProgramStartTime(Long.parseLong(startTimeStr));
                    }

                }
            }

            // A failed request leaves the existing page, item and programme times unchanged.
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
            }
        });
    }

    /**
     * Splits a number of seconds into hours, minutes and seconds by removing the larger units; for
     * example 3725 seconds gives 3725000 ms, 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
     * seconds, which formats as 01:02:05.
     */
    private String getTimeInHHMMSS(int seconds) {
        long millis = seconds * 1000;
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Returns a null or blank URL unchanged; otherwise replaces each macro or template token found
     * with its runtime value and returns the rewritten URL.
     */
    private String getUpdatedAdTag(String url) {
        if(url != null && url.trim().length()>0) {
            PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
            if (url.contains("userAgent=[INSERT_MACRO]"))
                url = url.replace("userAgent=[INSERT_MACRO]", "userAgent=" + System.getProperty("http.agent"));
            if (url.contains("appBundle=[INSERT_MACRO]"))
                url = url.replace("appBundle=[INSERT_MACRO]", "appBundle=com.wassa");
            if (url.contains("playerSize=[HARDCODED]"))
                url = url.replace("[HARDCODED]", "640x480");
            if (url.contains("appName=[INSERT_MACRO]"))
                url = url.replace("appName=[INSERT_MACRO]", "appName=" + getResources().getString(com.evberen.ott.R.string.AppName));
            if (url.contains("appStoreUrl=[INSERT_MACRO]"))
                url = url.replace("appStoreUrl=[INSERT_MACRO]", "appStoreUrl=" + getStoreUrl());
            if (url.contains("appVersion=[HARDCODED_OR_INSERT_MACRO]"))
                url = url.replace("[HARDCODED_OR_INSERT_MACRO]", "2.4");
            if (url.contains("deviceIfa=[INSERT_MACRO]"))
                url = url.replace("deviceIfa=[INSERT_MACRO]", "deviceIfa=" + Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id"));
            // IP lookup failures are swallowed, so the token stays in the URL when IP info cannot
            // be read.
            try {
                if (url.contains("ip=[INSERT_MACRO]"))
                    url = url.replace("ip=[INSERT_MACRO]", "ip=" + preferenceManager.getIpInfo().getTrueIP() + "");
            } catch (Exception e) {
            }
            // A fresh millisecond timestamp is inserted, so each call produces a different URL.
            if (url.contains("{{CACHEBUSTER}}"))
                url = url.replace("{{CACHEBUSTER}}", System.currentTimeMillis() + "");
            if (url.contains("{{APP_NAME}}"))
                url = url.replace("{{APP_NAME}}", getResources().getString(com.evberen.ott.R.string.AppName));
            if (url.contains("{{APP_STORE_URL}}"))
                url = url.replace("{{APP_STORE_URL}}", getStoreUrl());
            if (url.contains("{{DEVICE_ID}}"))
                url = url.replace("{{DEVICE_ID}}", Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id"));
            try {
                if (url.contains("{{IP}}"))
                    url = url.replace("{{IP}}", preferenceManager.getIpInfo().getTrueIP() + "");
            } catch (Exception e) {
            }
            if (url.contains("[placeholder]"))
                url = url.replace("[placeholder]", getFullContentUrl());

            // Appends the current time directly after every correlator= key, for example
            // correlator=&x becomes correlator=1700000000000&x.
            if (url.contains("correlator="))
                url = url.replace("correlator=", "correlator=" + System.currentTimeMillis());

            // A DEVICE_ID query parameter is appended whenever no {{DEVICE_ID}} token remains,
            // which assumes the URL already has a query string because it starts with an
            // ampersand.
            if (!url.contains("{{DEVICE_ID}}"))
                url = url + "&DEVICE_ID=" + Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id");
        }
        return url;
    }

    /**
     * Returns the first entry whose URL is non-blank, without macro substitution, or null when the
     * list is null, empty or all blank.
     */
    private String getVideoAdUrl() {
        adUrlTypesList = adUrlResponse.getAdUrlTypes();
        if (adUrlTypesList != null && adUrlTypesList.size() > 0) {
            for (int i = 0; i < adUrlTypesList.size(); i++) {
                if (adUrlTypesList.get(i).getUrl() != null && adUrlTypesList.get(i).getUrl().trim().length() > 0) {
                    return adUrlTypesList.get(i).getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Fills a mid-roll break template; any argument left blank or invalid leaves its placeholder
     * text in the output.
     */
    private String getVmapMidXml(String url, String timeSecs, int count) {
        String xml = "<vmap:AdBreak timeOffset=\"yupp_mid_offset\" breakType=\"linear\" breakId=\"midroll-1\">\n" +
                "<vmap:AdSource id=\"midroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_midroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";
        if (url != null && url.trim().length() > 0) {
            xml = xml.replace("yupp_midroll", url);
        }
        // A count of -1 or lower keeps the default ids; for example count 2 yields breakId
        // midroll-2 and source id midroll-ad-2.
        if (count > -1) {
            xml = xml.replace("midroll-ad-1", "midroll-ad-" + count);
            xml = xml.replace("midroll-1", "midroll-" + count);
        }

        // The offset is given in seconds and written as HH:MM:SS, so "900" becomes 00:15:00; a
        // non-numeric value leaves the placeholder as the time offset.
        if (timeSecs != null && timeSecs.trim().length() > 0) {
            try {
                xml = xml.replace("yupp_mid_offset", getTimeInHHMMSS(Integer.parseInt(timeSecs)));
            } catch (NumberFormatException e) {
            }
        }
        return xml;
    }

    /**
     * Post-roll break fixed at the end of the content; a blank URL leaves the placeholder in the
     * tag.
     */
    private String getVmapPostXml(String url) {
        String xml = "<vmap:AdBreak timeOffset=\"end\" breakType=\"linear\" breakId=\"postroll\">\n" +
                "<vmap:AdSource id=\"postroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_postroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";
        if (url != null && url.trim().length() > 0) {
            xml = xml.replace("yupp_postroll", url);
        }
        return xml;
    }

    /**
     * Pre-roll break fixed at the start of the content; a blank URL leaves the placeholder in the
     * tag.
     */
    private String getVmapPreXml(String url) {
        String xml = "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">\n" +
                "<vmap:AdSource id=\"preroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_preroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";
        if (url != null && url.trim().length() > 0) {
            xml = xml.replace("yupp_preroll", url);
        }
        return xml;
    }

    /**
     * Only the first entry that is marked as VMAP, either by a vmapurl URL type or by an adTag
     * attribute of vmap, decides the result; if its URL is blank the method returns null without
     * looking at later entries.
     */
    private String getVmapVideoAdUrl() {
        adUrlTypesList = adUrlResponse.getAdUrlTypes();
        if (adUrlTypesList != null && adUrlTypesList.size() > 0) {
            for (int i = 0; i < adUrlTypesList.size(); i++) {
                if (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("vmapurl")) {
                    if (adUrlTypesList.get(i).getUrl() != null && adUrlTypesList.get(i).getUrl().trim().length() > 0) {
                        return getUpdatedAdTag(adUrlTypesList.get(i).getUrl());
                    }
                    return null;
                } else {
                    if (adUrlTypesList.get(i).getAttributes() != null && adUrlTypesList.get(i).getAttributes().getAdTag() != null && adUrlTypesList.get(i).getAttributes().getAdTag().equalsIgnoreCase("vmap")) {
                        if (adUrlTypesList.get(i).getUrl() != null && adUrlTypesList.get(i).getUrl().trim().length() > 0) {
                            return getUpdatedAdTag(adUrlTypesList.get(i).getUrl());
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there are no ad entries; otherwise wraps one break per recognised entry in
     * a VMAP root, and an entry of an unknown type adds nothing.
     */
    private String getVmapXml() {
        adUrlTypesList = adUrlResponse.getAdUrlTypes();
        String vmap = null;
        if (adUrlTypesList != null && adUrlTypesList.size() > 0) {
            vmap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n" +
                    "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">" + "\n";
            for (int i = 0; i < adUrlTypesList.size(); i++) {
                if (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("preurl") || adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("prerollurl")) {
                    vmap += getVmapPreXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()));
                } else if (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("posturl") || adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("postrollurl")) {
                    vmap += getVmapPostXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()));
                } else if (!isLive && (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("midurl") || adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("midrollurl"))) {
                    // Offset, interval and maximum count arrive as strings; any value that is
                    // missing or not numeric counts as 0.
                    String interval = adUrlTypesList.get(i).getPosition().getInterval();
                    String offset = adUrlTypesList.get(i).getPosition().getOffset();
                    String maxCount = adUrlTypesList.get(i).getPosition().getMaxCount();
                    // The result of the live check is not used
                    if (streamResponseObject != null) {
                        streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live");
                    }
                    int offs = 0;
                    int intv = 0;
                    int maxCt = 0;
                    try {
                        offs = offset != null ? Integer.parseInt(offset) : 0;
                    } catch (NumberFormatException e) {
                    }
                    try {
                        intv = interval != null ? Integer.parseInt(interval) : 0;
                    } catch (NumberFormatException e) {
                    }
                    try {
                        maxCt = maxCount != null ? Integer.parseInt(maxCount) : 0;
                    } catch (NumberFormatException e) {
                    }
                    // The first mid-roll is placed at the offset with count 0; an offset of 0 adds
                    // no break here, and the interval loop then starts from 0.
                    if (offs > 0)
                        vmap += getVmapMidXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()), offset, 0);
                    // For example, offset 300, interval 600, maxCount 3 and a 3600 s duration give
                    // 3600 / 600 = 6 loops capped to 3; breaks are added at 300, then 900 and 1500
                    // for j = 1 and 2.
                    if (intv > 0) {
                        // Duration in seconds, one hour when unknown
                        long duration = 3600;
                        // Durations of 1000 ms or less, or a missing stream status, keep the
                        // one-hour default.
                        if (contentPageItem != null && contentPageItem.getStreamStatus() != null && contentPageItem.getStreamStatus().getTotalDurationInMillis() != null && contentPageItem.getStreamStatus().getTotalDurationInMillis() > 1000) {
                            duration = contentPageItem.getStreamStatus().getTotalDurationInMillis() / 1000;
                        }
                        long loopCount = duration / intv;
                        if (maxCt > 0 && loopCount > maxCt)
                            loopCount = maxCt;
                        // The loop starts at 1 and stops before loopCount, so it adds loopCount -
                        // 1 breaks after the offset break, each with its own id.
                        for (int j = 1; j < loopCount; j++) {
                            offs += intv;
                            vmap += getVmapMidXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()), offs + "", j);
                        }
                    }
                }
            }
            // The root element is closed only when it was opened, so a null result never holds
            // partial XML.
            vmap += "</vmap:VMAP>";
        }
        return vmap;
    }

    /**
     * Ignores null or blank event names; the sent flags are updated before the configuration and
     * ids are checked, so they change even when nothing is sent.
     */
    private void handleKlikkAnalytics(String eventType) {

        if (eventType == null || eventType.trim().length() == 0)
            return;

        if (eventType.equalsIgnoreCase("video_impression")) {
            isKlikVideoImpressionSent = true;
        }
        if (eventType.equalsIgnoreCase("video_view")) {
            isKlikVideoViewSent = true;
        }

        if (OttSDK.getInstance() == null || OttSDK.getInstance().getApplicationManager() == null || OttSDK.getInstance().getApplicationManager().getAppConfigurations() == null)
            return;


        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        // When the configuration has a non-blank URL, the field is reset to that template on each
        // call, bringing back tokens that an earlier event already filled.
        if (configs != null && configs.getKlikkVideoAnalyticsUrl() != null && configs.getKlikkVideoAnalyticsUrl().trim().length() > 0 && !configs.getKlikkVideoAnalyticsUrl().trim().equalsIgnoreCase(""))
            klikkAnalyticsUrl = configs.getKlikkVideoAnalyticsUrl();

        // Sending needs non-blank asset id, partner id and URL; otherwise the call ends after the
        // flags are updated.
        if (eventType.trim().length() > 0 && klikkAnalyticsAssetId != null && klikkAnalyticsAssetId.trim().length() > 0 && klikkAnalyticsPartnerId != null && klikkAnalyticsPartnerId.trim().length() > 0 && klikkAnalyticsUrl != null && klikkAnalyticsUrl.trim().length() > 0) {

            if (klikkAnalyticsUrl.contains("{{event}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{event}}", eventType);
            // The {{uuid}} token is filled only when a session id is present; otherwise it is sent
            // unfilled.
            if (klikkAnalyticsUrl.contains("{{uuid}}") && klikkAnalyticsSessionId != null && klikkAnalyticsSessionId.trim().length() > 0)
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{uuid}}", klikkAnalyticsSessionId);
            if (klikkAnalyticsUrl.contains("{{deviceOS}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{deviceOS}}", "android");
            if (klikkAnalyticsUrl.contains("{{assetId}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{assetId}}", klikkAnalyticsAssetId);
            if (klikkAnalyticsUrl.contains("{{epochTime}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{epochTime}}", String.valueOf(System.currentTimeMillis()));
            if (klikkAnalyticsUrl.contains("{{deviceType}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{deviceType}}", "mobile");

            CustomLog.e("klickAnalyticsUrl", " url: " + klikkAnalyticsUrl);
            // The filled URL is sent through the media manager; on success the matching sent flag
            // is set again, and on failure only the error message is logged.
            OttSDK.getInstance().getMediaManager().sendKlikkCPStreamEvents(klikkAnalyticsUrl, new MediaCatalogManager.MediaCatalogCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CustomLog.e("klickAnalyticsUrl", " jsonObject: " + jsonObject);
                    if (eventType.equalsIgnoreCase("video_impression")) {
                        isKlikVideoImpressionSent = true;
                    }
                    if (eventType.equalsIgnoreCase("video_view")) {
                        isKlikVideoViewSent = true;
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if (error != null && error.getMessage() != null)
                        CustomLog.e("klickAnalyticsUrl", " error: " + error.getMessage());
                }
            });
        }
    }

    /*
     * Hosts a media3 ExoPlayer with IMA ad insertion and relays ad lifecycle events to analytics and
     * to the player controls. initAdsLoader builds an ad event listener and a single ImaAdsLoader.
     * initializePlayer builds the player only once: renderers, a track selector capped by the stored
     * video quality, DRM and a media source factory with local ad insertion. It then wires the
     * controls and listeners and restores the saved position. Whenever playerNeedsSource is set, it
     * loads the URL from the bundle and prepares. The ad callbacks share isPlayingAd, isAdLoaded and
     * adType. mPlayerControlView, simpleExoPlayerView and playerSpeeds must be set before
     * initializePlayer runs, because they are dereferenced without null checks.
     */
    /**
     * Builds a new listener on every call, but the loader is built only while imaAdsLoader is
     * null, so an existing loader keeps the listener it was first built with.
     */
    private void initAdsLoader() {
        imaAdEventListener = new AdEvent.AdEventListener() {

            @Override
            public void onAdEvent(AdEvent adEvent) {
                AdEvent.AdEventType adEventType = adEvent.getType();
                Ad ad = adEvent.getAd();
                switch (adEventType) {
                    // A failed ad break clears both ad flags, closes the ad in analytics under the
                    // last known adType and hides the overlay so content is not covered.
                    case AD_BREAK_FETCH_ERROR:
                        Log.d("DEBUG " + TAG, "Ad Error");
                        CustomLog.e("AdEvent ::", "AD_BREAK_FETCH_ERROR : " + adType);
                        isPlayingAd = false;
                        isAdLoaded = false;
                        if(mOttAnalytics != null)
                            mOttAnalytics.handleAdEnd(adType);
                        simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        break;
                    case ALL_ADS_COMPLETED:
                        Log.d("DEBUG " + TAG, "All Ads completed");
                        isAdLoaded = false;
                        CustomLog.e("AdEvent ::", "ALL_ADS_COMPLETED : " + adType);
                        break;
                    // Hides the content controls as soon as an ad is loaded, before it starts.
                    case LOADED:
                        Log.d("DEBUG " + TAG, "Ad Loaded index:");
                        CustomLog.e("AdEvent ::", "LOADED : ");
                        isAdLoaded = true;
                        if (mPlayerControlView != null)
                            mPlayerControlView.hide();
                        break;


                    // Everything here, including setting isPlayingAd, runs only when mOttAnalytics
                    // is non-null.
                    case STARTED:
                        Log.d("DEBUG " + TAG, "Ad Started");
                        if (mOttAnalytics != null) {
                            isPlayingAd = true;
                            if (mPlayerControlView != null) {
                                mPlayerControlView.isAdHided = false;
                                mPlayerControlView.hideAdControls();
                            }

                            // The overlay is shown only when MainActivity reports player state 1;
                            // otherwise it is hidden while the player is in an ad.
                            if (getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MAXIMIZED) {
                                simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                            } else if (player != null && player.isPlayingAd()) {
                                simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                            }

                            if (ad != null) {
                                AdPodInfo adPodInfo = ad.getAdPodInfo();
                                if (adPodInfo != null) {
                                    int podIndex = adPodInfo.getPodIndex();

                                    // Pod index -1 maps to postroll, 0 to preroll and any other
                                    // value to midroll; for example, podIndex 2 gives "midroll".
                                    if (podIndex == -1)
                                        adType = "postroll";
                                    else {
                                        if (podIndex == 0)
                                            adType = "preroll";
                                        else
                                            adType = "midroll";
                                    }
                                    CustomLog.e("AdEvent ::", "STARTED : " + adType);
                                }
                            }


                            // Reports with whatever adType holds, which is the previous ad's type
                            // when this ad or its pod info is null.
                            mOttAnalytics.handleAdStart(adType);
                        }
                        break;
                    case PAUSED:
                        Log.d("DEBUG " + TAG, "Ad Paused");
                        CustomLog.e("AdEvent ::", "PAUSED : " + adType);
                        isComingFromBackground = false;
                        // Marks the analytics ad state as paused without ending the ad.
                        if(mOttAnalytics != null) mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPAUSED);
                        break;
                    case RESUMED:
                        Log.d("DEBUG " + TAG, "Ad Resumed");
                        CustomLog.e("AdEvent ::", "RESUMED : " + adType);
                        // After a return from background the ad is re-announced as started;
                        // otherwise only the playing state is restored.
                        if (mOttAnalytics != null && isComingFromBackground) {
                            mOttAnalytics.handleAdStart(adType);
                        } else {
                            if(mOttAnalytics != null) mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPLAYING);
                        }
                        break;
                    case COMPLETED:
                        Log.d("DEBUG " + TAG, "Ad Ended");
                        CustomLog.e("AdEvent ::", "COMPLETED : " + adType);
                        // isPlayingAd is cleared one second later on a Handler bound to the
                        // current thread's looper, while isAdLoaded clears at once, so checks in
                        // that second still see an ad playing.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isPlayingAd = false;
                            }
                        }, 1000);
                        isAdLoaded = false;
                        if (mPlayerControlView != null)
                            mPlayerControlView.hideAdControls();
                        if (mOttAnalytics != null)
                            mOttAnalytics.handleAdEnd(adType);

                        // Hides the overlay only if the player still reports it is in an ad at
                        // this moment.
                        if (player != null && player.isPlayingAd()) {
                            simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        }
                        break;
                    case TAPPED:
                        Log.d("DEBUG " + TAG, "Ad TAPPED");
                        CustomLog.e("AdEvent ::", "TAPPED : " + adType);
                        // If the controls are absent or MainActivity reports state 2, the tap goes
                        // to WWL_onClicked instead of toggling the ad controls.
                        if (mPlayerControlView != null && ((MainActivity) getActivity()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MINIMIZED) {
                            mPlayerControlView.toggleAdControls();
                        } else {
                            ((MainActivity) getActivity()).WWL_onClicked();
                        }
                        break;
                    // A skip clears isAdLoaded but leaves isPlayingAd as it was.
                    case SKIPPED:
                        Log.d("DEBUG " + TAG, "Ad Skipped");
                        CustomLog.e("AdEvent ::", "SKIPPED : " + adType);
                        isAdLoaded = false;
                        if (mOttAnalytics != null)
                            mOttAnalytics.handleAdSkipped(adType);
                        break;

                    default:
                        break;
                }
            }
        };

        // The loader is built once and reused by every later player.
        if (imaAdsLoader == null) {
            imaAdsLoader =
                    new ImaAdsLoader.Builder(/* context= */ getContext())
                            .setAdEventListener(imaAdEventListener)
                            .setFocusSkipButtonWhenAvailable(true)
                            .build();
        }
    }

    /**
     * Builds the player on the first call or after the player is cleared, and loads the bundle's
     * URL whenever playerNeedsSource is set; later calls with an existing player only reload the
     * source and refresh the buttons.
     */
    private void initializePlayer(Bundle args) {
        playAdsError = false;
        // A null bundle returns after resetting playAdsError, before the cast listener is added or
        // any view is touched.
        if (args == null) return;

        if (mc != null) {
            // Runs on every call with a bundle, not only when a new player is built.
            mc.addCastStateListener(mCastStateListener);
        }

        hideChromeCast();

        if (this.player == null) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            preferExtensionDecoders = args.getBoolean("prefer_extension_decoders", false);
            int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            // Extension renderers stay OFF unless the application enables them; then the bundle
            // flag chooses PREFER over ON.
            if (((getActivity() != null) && ((OTTApplication) getActivity().getApplication()) != null) && ((OTTApplication) getActivity().getApplication()).useExtensionRenderers()) {
                extensionRendererMode = preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
            }
            renderersFactory = new DefaultRenderersFactory(getActivity())
                    .setExtensionRendererMode(extensionRendererMode);

            trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);

            trackSelectionHelper = new TrackSelectionHelper(getActivity(), trackSelector, trackSelectionFactory);
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

            CustomLog.e("bitrate ", "maxVideoBitrate :" + maxVideoBitrate);
            // The field cap is applied first, scaled by 1024; for example, 2000 becomes 2,048,000.
            if (maxVideoBitrate > 0) {
                trackSelector.setParameters(
                        trackSelector
                                .buildUponParameters()
                                .setMaxVideoBitrate(maxVideoBitrate  * 1024));
            }

            videoQualityName = "";
            videoQualitySetting = null;
            videoQuality = Preferences.instance(getActivity()).getVideoQuality();
            videoQualityList = OttSDK.getInstance().getPreferenceManager().getVideoQualitySettings();
            // The quality feature applies only when the configuration string is "true", ignoring
            // case and surrounding spaces, and a quality list exists.
            if (videoQualityList != null && config.getEnableBitrateFeature() != null && config.getEnableBitrateFeature().trim().equalsIgnoreCase("true")) {
                if (trackSelectionHelper != null) {
                    trackSelectionHelper.enabledBitrateFeature = true;
                }
                // A null or "auto" preference leaves selection adaptive, with only the field cap
                // above.
                if (videoQuality != null && !videoQuality.equalsIgnoreCase("auto")) {
                    // These locals shadow the maxVideoBitrate field; the first entry whose code
                    // matches the preference wins, and the minimum stays 0 when the entry has
                    // none.
                    int maxVideoBitrate = 0, minVideoBitrate = 0;
                    for (int i = 0; i < videoQualityList.size(); i++) {
                        if (videoQuality.equalsIgnoreCase(videoQualityList.get(i).getCode())) {
                            videoQualityName = videoQualityList.get(i).getDisplayTitle();
                            videoQualitySetting = videoQualityList.get(i);
                            maxVideoBitrate = videoQualityList.get(i).getMaxBitRate();
                            if (videoQualityList.get(i).getMinBitRate() != null)
                                minVideoBitrate = videoQualityList.get(i).getMinBitRate();
                            break;
                        }
                    }

                    if (maxVideoBitrate > 0) {
                        CustomLog.e("Video BitRate ", "Selected Bitrate " + maxVideoBitrate * 1024);
                        DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getActivity())
                                .setMaxVideoBitrate(maxVideoBitrate * 1024); // new bandwidth limit
                        builder.setMinVideoBitrate(minVideoBitrate * 1024).build();
                        // Builds on the current parameters, so these values replace the field cap;
                        // for example, max 1500 and min 500 give 1,536,000 and 512,000.
                        if (maxVideoBitrate > 0)
                            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate(maxVideoBitrate  * 1024).setMinVideoBitrate(minVideoBitrate * 1024));
                    }
                }
            }

            if (trackSelectionHelper != null) {
                lastSeenTrackGroupArray = null;
            }
            eventLogger = new EventLogger(trackSelector);

            DefaultDrmSessionManagerProvider drmSessionManagerProvider =
                    new DefaultDrmSessionManagerProvider();
            // DRM license requests use the HTTP factory built with false, while media loading
            // below uses the data source factory built with true.
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(buildHttpDataSourceFactory(false));

            // Ads are inserted locally through getAdsLoader, with simpleExoPlayerView as the ad
            // view provider.
            MediaSourceFactory dataSourceFactory = new DefaultMediaSourceFactory(getActivity())
                    .setDataSourceFactory(buildDataSourceFactory(true))
                    .setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .setLocalAdInsertionComponents(configuration-> getAdsLoader(configuration), simpleExoPlayerView);

            // The second setMediaSourceFactory call replaces the first, so the player uses
            // dataSourceFactory with its DRM and ad settings.
            ExoPlayer.Builder playerBuilder =
                    new ExoPlayer.Builder(/* context= */ getContext(), renderersFactory)
                            .setTrackSelector(trackSelector)
                            .setMediaSourceFactory(new DefaultMediaSourceFactory(headers()))
                            .setMediaSourceFactory(dataSourceFactory);

            player = playerBuilder.build();
            // Analytics are attached before this fragment and the event logger are added as
            // listeners.
            initAnalytics(player, false);

            // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
            player.setHandleAudioBecomingNoisy(true);
            this.player.addListener(this);
            this.player.addListener(eventLogger);
            OttLog.error(TAG, "Intialize bundle" + isLive);

            // The go-live button is hidden for on-demand content; it is not shown here for live
            // content.
            if (!isLive) {
                mPlayerControlView.goLiveButtonVisibility(false);
            }


            // Throws if the selected entry is not a number or the index is outside the array.
            float playbackSpeed = Float.parseFloat(playerSpeeds[currentSpeedIndex]);
            setPlayBackSpeed(playbackSpeed);


            // Bind the player to the view.
            simpleExoPlayerView.setPlayer(player);
            mPlayerControlView.updateController(player);

            // A null pointer while reading the seek listener is caught and ignored, so the seek
            // bar simply keeps its current listener.
            try {
                if (mYuppExoAnalyticsInterface != null && mYuppExoAnalyticsInterface.getmSeekListener() != null) {
                    if (mPlayerControlView != null) {
                        mPlayerControlView.setmOnSeekBarChangeListener(mYuppExoAnalyticsInterface.getmSeekListener());
                    }
                }
            } catch (NullPointerException ex) {

            }

            mPlayerControlView.setAutoPlayListener(this);
            mPlayerControlView.setNextVideoListener(this);
            mPlayerControlView.setListener(this);


            // START_OVER and RESUME also update the go-live button and the surface before seeking.
            if (shouldRestorePosition) {
                if (mButtonType != null && (mButtonType == ButtonType.START_OVER || mButtonType == ButtonType.RESUME)) {
                    if (mPlayerControlView != null)
                        mPlayerControlView.updateGoLiveButtonOnResume();
                    updateSurfaceView(true);
                }
                // An unset position seeks to the window's default position; otherwise the saved
                // window and position are used.
                if (playerPosition == C.TIME_UNSET) {
                    this.player.seekToDefaultPosition(playerWindow);
                } else {
                    if (mButtonType != null && mButtonType == ButtonType.START_OVER) {
                        isOverlayStartOver = true;
                    }
                    // A relay starts once from 0 in the saved window, and the flag is cleared so
                    // the next restore uses the saved position.
                    if (isRelay) {
                        isRelay = false;
                        player.seekTo(playerWindow, 0);
                    } else {
                        this.player.seekTo(playerWindow, playerPosition);
                    }

                }
            }
            // Marks the new player as needing a source so the block below loads the URL in this
            // same call.
            player.setPlayWhenReady(shouldAutoPlay);
            playerNeedsSource = true;
        }
        if (playerNeedsSource) {
            String mPlayUrl = args.getString("playerurl");
            // Returning here leaves playerNeedsSource set and skips the button updates at the end.
            if (mPlayUrl == null) {
                return;
            }
            // Only one URI is built, so the list always holds one item made by createMediaItem
            // from the bundle.
            Uri[] uris = new Uri[]{Uri.parse(mPlayUrl)};
            if (mediaItems == null) {
                mediaItems = new ArrayList<>();
            } else {
                mediaItems.clear();
            }
            for (int i = 0; i < uris.length; i++) {
                MediaItem mediaItem = createMediaItem(args, uris[i]);
                mediaItems.add(mediaItem);
            }

            // Prepare the player with the source.
            player.setMediaItems(mediaItems, false);


            if (player != null) {
                player.prepare();
            }

            playerNeedsSource = false;
        }

        // Runs on every call with a bundle that reaches this point, showing the audio/subtitle
        // tracks button and hiding the captions button.
        playerMultipleAudioSubtitleTracksBtn.setVisibility(View.VISIBLE);
        playerCaptionsBtn.setVisibility(View.GONE);
        setWaterMarkVisibility();

    }

    /*
     * Hosts media playback for one item in a fragment and hands the current stream to a Chromecast
     * session when casting is active. The stream URL or stream list, the title and image, the license
     * URLs and contentId are kept in fields, and the cast loaders pass them to ChromeCastUtils, with
     * the local player's position or a caller-given position as the start point. Failed stream
     * requests go through one error handler, which shows the message and, depending on the error code,
     * opens a parental passcode dialog or the OTP verification screen. A poll runnable is scheduled
     * from the session info whenever cast playback starts, and a screen lock toggles a global flag and
     * pins the activity's orientation.
     */
    /**
     * The existing callback is removed before posting so that repeated calls never stack several
     * pending poll runnables, and only one delayed run is posted per call. For example, an
     * interval of 30000 ms runs streamPollRunnable once, 30 seconds later. The interval is
     * narrowed with intValue before posting.
     */
    private void intiateStreamPollHandler() {
        if (sessionInfo != null) {

            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setStreamPollKey(sessionInfo.getStreamPollKey());
            }
            streamPollHandler.removeCallbacks(streamPollRunnable);
            streamPollHandler.postDelayed(streamPollRunnable, sessionInfo.getPollIntervalInMillis().intValue());
        }
    }

    /**
     * Only source-type errors are checked; the whole cause chain is walked, so a
     * BehindLiveWindowException wrapped at any depth still returns true.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Tells whether the device's natural orientation is landscape by comparing the current
     * rotation with the current configuration. At rotation 0 or 180, a landscape configuration
     * means a landscape-natural device. At 90 or 270 the check flips: a tablet turned 90 degrees
     * that reports portrait returns true.
     */
    private boolean isDefaultLandscape(Context context) {
        boolean isRotationLandscape = false;
        final WindowManager manager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        final int rotation = manager.getDefaultDisplay().getRotation();
        final int orientation = context.getResources().getConfiguration().orientation;
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            isRotationLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            isRotationLandscape = orientation == Configuration.ORIENTATION_PORTRAIT;
        }
        return isRotationLandscape;
    }

    /**
     * Toggles the app-wide lock flag. Unlocking only swaps the icon and shows the controls, and
     * the requested orientation stays as it was set when locking.
     */
    private void onLockUnlockClick(View v) {
        if (OTTApplication.IS_PLAYER_SCREEN_LOCKED) {
            OTTApplication.IS_PLAYER_SCREEN_LOCKED = false;
            player_lock_unlock.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.unlock));
            mPlayerControlView.show();
        } else {
            OTTApplication.IS_PLAYER_SCREEN_LOCKED = true;
            relatedVideos_layout.setVisibility(View.INVISIBLE);
            player_lock_unlock.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lock));
            hideControls();
            int orientation = mActivity.getRequestedOrientation();
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            // Rotation 90 maps to LANDSCAPE and 270 to REVERSE_LANDSCAPE. Any other rotation keeps
            // the orientation the activity already requested, so the screen stays where the user
            // holds it.
            switch (rotation) {
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    break;
            }
            mActivity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Only drops the reference to the handler and hides the rating view.
     */
    private void clearContentRatingHandler() {
        contentRatingHandler = null;
        setContentRatingVisibility(View.GONE);
    }

    /**
     * Restarts MainActivity as the launcher entry with CLEAR_TASK, so the existing back stack,
     * this fragment's activity included, is discarded.
     */
    private void launchActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Casts whatever is loaded, starting at the local player's position in milliseconds, or 0 when
     * there is no player or no positive position. The stream queue wins over the single URL.
     */
    private void loadChromeCast() {
        OttLog.error("loadChromeCast", "loadChromeCast");

        // A blank or whitespace-only contentId is replaced by metaDataId. A non-blank contentId is
        // kept untrimmed.
        contentId = contentId.trim().length() > 0 ? contentId : metaDataId;
        if (mStreamList != null && mStreamList.size() > 0) {
            long progress = 0;
            if (player != null && player.getCurrentPosition() > 0) {
                progress = player.getCurrentPosition();
            }

            ChromeCastUtils.loadRemoteMediaQueue(mc.getSessionManager().getCurrentCastSession(), mStreamList,
                    mBackgroundImage,
                    progress, mTitle, mSubTitle, streamPosition, previewDuration, licenseUrl, itemObject, contentId, licensePlayReadyUrl, mUrlPlayReady);
            showOverLayLayoutIfAny();
        } else if (mUrl != null && mUrl.length() > 0) {
            long progress = 0;
            if (player != null && player.getCurrentPosition() > 0) {
                progress = player.getCurrentPosition();
            }

            ChromeCastUtils.loadRemoteMedia(mc.getSessionManager().getCurrentCastSession(), mUrl,
                    mBackgroundImage,
                    progress, mTitle, mSubTitle, previewDuration, licenseUrl, itemObject, contentId, licensePlayReadyUrl, mUrlPlayReady);
            showOverLayLayoutIfAny();
        } else {
            showError(true, "Unable to play");
        }

        // Runs on every branch, including the error branch, so this fragment stops reacting to
        // cast state changes after one attempt; mc must already be non-null.
        mc.removeCastStateListener(mCastStateListener);
        if (mFragmentHost != null) {
            mFragmentHost.exitMiniPlayer();
        }
    }


    /**
     * Starts casting at a caller-given position in milliseconds, with a separate path for content
     * that is already on the cast device. The queue path and the single-URL path both pass progress
     * unchanged.
     */
    private void loadChromeCastFromStart(Object item, long progress, String contentKey) {
        OttLog.error("loadChromeCastFromStart", "loadChromeCastFromStart");

        CustomLog.e("loadChromeCastFromStart ", "contentId :" + contentId);
        CustomLog.e("loadChromeCastFromStart", "contentKey :" + contentKey);

        // Same content with casting not stopped: nothing is reloaded unless replay was clicked,
        // and then the URL restarts at position 0.
        if (contentId.equalsIgnoreCase(contentKey) && !Preferences.instance(getActivity()).getBooleanPreference("chromecast_stopped")) {
            if (isReplayClicked){
                if (mUrl != null && mUrl.length() > 0) {
                    intiateStreamPollHandler();
                    ChromeCastUtils.loadRemoteMedia(mc.getSessionManager().getCurrentCastSession(), mUrl,
                            mBackgroundImage, 0, mTitle, mSubTitle, previewDuration, licenseUrl, item, contentKey, licensePlayReadyUrl, mUrlPlayReady);
                    isReplayClicked = false;
                } else {
                    showError(true, "Unable to play");
                }
            }

        } else {

            if (mStreamList != null && mStreamList.size() > 0) {
                if (navigationToPackage) {
                    navigationToPackage = false;
                    sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
                } else {
                    // In the queue path the poll is scheduled only when media is actually loaded.
                    // The URL path below schedules it before checking navigationToPackage.
                    intiateStreamPollHandler();
                    ChromeCastUtils.loadRemoteMediaQueue(mc.getSessionManager().getCurrentCastSession(), mStreamList, mBackgroundImage,
                            progress, mTitle, mSubTitle, streamPosition, previewDuration, licenseUrl, itemObject, contentId, licensePlayReadyUrl, mUrlPlayReady);
                }
            } else if (mUrl != null && mUrl.length() > 0) {
                // Only the single-URL path takes contentKey as the new contentId.
                contentId = contentKey;
                intiateStreamPollHandler();
                if (navigationToPackage) {
                    navigationToPackage = false;
                    sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
                } else {
                    ChromeCastUtils.loadRemoteMedia(mc.getSessionManager().getCurrentCastSession(), mUrl, mBackgroundImage,
                            progress, mTitle, mSubTitle, previewDuration, licenseUrl, item, contentKey, licensePlayReadyUrl, mUrlPlayReady);
                }
            } else {
                showError(true, "Unable to play");
            }
        }
    }


    /**
     * Does nothing once the fragment is detached. If the last-channel flag is set, it clears the
     * flag and restarts the app instead of showing the error. Otherwise it shows the message and
     * the suggestions, hides replay, marks the player as errored, and then branches on the error
     * code.
     */
    private void mHandleStreamResponseErrorResponse(Object model, com.evberen.ottsdk.model.Error error) {
        if (getActivity() == null) {
            return;
        }
        if (Constants.IS_LAST_CHANNEL) {
            Constants.IS_LAST_CHANNEL = false;
            launchActivity();
            return;
        }
        showError(true, error.getMessage());
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSuggestionsLayout(model);
        }
        showReplayButton(false);
        if (mPlayerControlView != null) {
            mPlayerControlView.setListener(this);
        }
        isPlayerError = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("errorMsg", error.getMessage());
        map.put("PIN", parentalPassCode);
        Configs configs = OTTApplication.getUserdisplayLanguageMethod();
        // Choice of the passcode dialog text: the per-language config message when multiple
        // display languages are supported and that message is non-blank, otherwise the global
        // configuration message if non-blank, otherwise the built-in title formatted with the PIN
        // length.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages
                && OTTApplication.multiLanguageList != null && configs != null
                && configs.getParentalControlPopupMessage() != null
                && configs.getParentalControlPopupMessage().trim().length() > 0) {
            map.put("msg1",
                    configs.getParentalControlPopupMessage());
        } else if (Configurations.ParentalControlPopupMessage != null
                && Configurations.ParentalControlPopupMessage.trim().length() > 0) {
            map.put("msg1",
                    Configurations.ParentalControlPopupMessage);
        } else {
            map.put("msg1", String.format(getActivity().getResources().getString(R.string.parental_control_popup_title),
                    Configurations.ParentalControlPinLength));
        }

        switch (error.getCode()) {
            // parental control errors ask for the passcode
            case -823:
                NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG,
                        map, dialogListener);
                break;
            // Each of these three codes opens the same passcode dialog with the same map and
            // listener.
            case -821:
                NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG,
                        map, dialogListener);
                break;
            case -820:
                NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG,
                        map, dialogListener);
                break;
            // OTP verification errors
            case -15:
            case -14:
                if (verify_button != null) {
                    verify_button.setVisibility(View.VISIBLE);
                }
                if (initialOTPVerify) {
                    initialOTPVerify = false;
                    AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PLAYER_OTP);
                    // The OTP screen is opened for a result with request code 9, so the result
                    // arrives back through the activity's result handling.
                    NavigationUtils.loadScreenActivityForResult(getActivity(),
                            ScreenType.OTP_VERIFY, NavigationConstants.NAV_FROM_PLAYER, null, 9);
                } else {
                    showError(true, error.getMessage());
                }
                break;

            default:
                parentalPassCode = "";
        }
        // Whatever the error code, any cast UI is hidden, and exceptions while hiding it are
        // swallowed so that they cannot interrupt error handling.
        try {
            if (mCastLayout != null) {
                hideChromeCast();
                mCastLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {

        }
    }

    /*
     * Turns a stream lookup response into playback, on the device or on a cast receiver. It picks the
     * primary stream URL with its DRM license and a separate "playReady" URL with its license, then
     * reads analytics, subscription, bitrate and seek data. Some fields outlive each call
     * (lastItemObject, lastStreamResponse, sessionInfo, the asset and partner ids), so one response is
     * compared with the one before it. Playback then takes one of three paths: the castManager device
     * connection, the mc cast session, or local playback queued through mHandler, which either starts
     * fresh, resumes after casting stopped, or asks the user whether to resume or start over.
     *
     * Opts the whole class into Media3 APIs marked unstable, because it implements several Media3
     * factory and listener interfaces.
     */
    /**
     * Turns a stream response into playback state and starts playback. Stream selection and
     * analytics parsing are guarded by null checks on the response. Later steps read the response,
     * its analytics info, contentPageItem and the page paths without those guards. The order
     * matters: the old session is ended before sessionInfo is replaced, and lastItemObject is
     * compared before it is overwritten.
     */
    private void mHandleStreamResponseSuccessResponse(StreamResponse streamResponseObject, Object object, List<PageData> pageData, PageInfo pageinfo, StreamStatus streamStatus) {
        if (streamResponseObject != null && streamResponseObject.getStreams() != null) {

            // Trims only to test for blank text; the stored id is the untrimmed value.
            if (streamResponseObject.getPageAttributes() != null && streamResponseObject.getPageAttributes().getAssetId() != null
                    && streamResponseObject.getPageAttributes().getAssetId().trim().length() > 0
                    && !streamResponseObject.getPageAttributes().getAssetId().trim().equalsIgnoreCase("")) {
                klikkAnalyticsAssetId = streamResponseObject.getPageAttributes().getAssetId();
            }

            int size = streamResponseObject.getStreams().size();

            //** FOR PARENTAL PASS CODE **//
            parentalPassCode = "";

            // With zero streams, mUrl, both license URLs and the AES values all keep what the
            // previous response left in them.
            if (size > 0) {
                mUrl = streamResponseObject.getStreams().get(0).getUrl() != null ? streamResponseObject.getStreams().get(0).getUrl() : "";

                if (streamResponseObject.getStreams().get(0).getAttributes() != null
                        && streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode() != null
                        && streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode().trim().length() > 0) {
                    klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode() : "";
                }

                // These defaults from stream 0 stand unless the second loop below finds a
                // "playReady" or "akamai" stream.
                mUrlPlayReady = streamResponseObject.getStreams().get(0).getUrl() != null ? streamResponseObject.getStreams().get(0).getUrl() : "";
                licensePlayReadyUrl = streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() != null ? streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() : "";

                // A Widevine stream ends the search; otherwise the last stream's URL is kept.
                for (int i = 0; i < size; i++) {
                    if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                            && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("widevine")) {
                        CustomLog.e("Widevine", "DRM Stream");
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();

                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }

                        // Only the "widevine" branch sets licenseUrl and rebuilds the player view;
                        // other stream types leave licenseUrl as it was.
                        licenseUrl = streamResponseObject.getStreams().get(i).getStreamKeys().getLicenseKey();


                        // The license is applied before setPlayerView, so the rebuilt view is set
                        // up with the new license.
                        updateDrmLicense(licenseUrl);
                        setPlayerView(container);

                        break;
                    } else if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                            && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("akamai")) {
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();
                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }
                    } else if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                            && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("dishaes")) {
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();

                        // Session id and token are trimmed and stored only when non-blank; a blank
                        // value leaves the earlier one in place.
                        Stream.StreamParams streamParams = streamResponseObject.getStreams().get(i).getParams();
                        if (streamParams != null && streamParams.getSessionid() != null && streamParams.getSessionid().trim().length() > 0) {
                            mAesSession = streamParams.getSessionid().trim();
                        }
                        if (streamParams != null && streamParams.getToken() != null && streamParams.getToken().trim().length() > 0) {
                            mAesToken = streamParams.getToken().trim();
                        }

                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }

                    } else {
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();
                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }
                    }
                }

                // A "playReady" stream wins and stops the loop. An "akamai" stream is taken but
                // the loop continues, so a later "playReady" still replaces it.
                for (int i = 0; i < size; i++) {
                    try {
                        if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                                && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("playReady")) {
                            mUrlPlayReady = streamResponseObject.getStreams().get(i).getUrl();
                            licensePlayReadyUrl = streamResponseObject.getStreams().get(i).getStreamKeys().getLicenseKey();
                            break;
                        } else if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                                && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("akamai")) {
                            mUrlPlayReady = streamResponseObject.getStreams().get(i).getUrl();
                            licensePlayReadyUrl = streamResponseObject.getStreams().get(i).getStreamKeys().getLicenseKey();
                        }

                    } catch (Exception e) {
                        mUrlPlayReady = streamResponseObject.getStreams().get(0).getUrl() != null ? streamResponseObject.getStreams().get(0).getUrl() : "";
                        licensePlayReadyUrl = streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() != null ? streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() : "";
                    }
                }
            }

            // The rating is shown only when both title and subtitle are non-empty.
            if (streamResponseObject.getPageAttributes() != null &&
                    !TextUtils.isEmpty(streamResponseObject.getPageAttributes().getPgRatingTitle()) &&
                    !TextUtils.isEmpty(streamResponseObject.getPageAttributes().getPgRatingSubtitle())) {
                setContentRating(streamResponseObject.getPageAttributes().getPgRatingTitle(),
                        streamResponseObject.getPageAttributes().getPgRatingSubtitle());
            }

        }


        // Runs while sessionInfo still holds the previous response's session, before it is
        // replaced below.
        if (sessionInfo != null) {
            removedStreamActiveSession();
        }

        if (streamResponseObject != null) {
            AnalyticsInfo analyticsInfo = streamResponseObject.getAnalyticsInfo();
            if (analyticsInfo != null) {
                customData = analyticsInfo.getCustomData() != null && analyticsInfo.getCustomData().trim().length() > 0 ? analyticsInfo.getCustomData() : "-1";

                String subType = analyticsInfo.getPackageType() != null ? analyticsInfo.getPackageType() : "";
                // Example: package type "PROMO" gives "1", because the comparison ignores case;
                // null becomes "" and gives "0".
                if (subType.equalsIgnoreCase("regular") || subType.equalsIgnoreCase("promo")) {
                    isSubscribed = "1";
                } else {
                    isSubscribed = "0";
                }
            }
        }

        sessionInfo = streamResponseObject.getSessionInfo();
        if (sessionInfo != null) {
            OttLog.error("getStreamContent", "sessionInfo : " + sessionInfo.getStreamPollKey());
        }


        if (streamResponseObject.getMaxBitrateAllowed() != null) {
            maxVideoBitrate = streamResponseObject.getMaxBitrateAllowed().intValue();
        }


        // When the page path differs from the previous item's and the previous response was live,
        // the previous path is saved as "lastchannel".
        if (lastItemObject != null && !lastItemObject.getPageInfo().getPath().equalsIgnoreCase(contentPageItem.getPageInfo().getPath()) && lastStreamResponse != null) {
            if (lastStreamResponse.getAnalyticsInfo().getContentType() != null &&
                    lastStreamResponse.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")) {
                Preferences.instance(getActivity()).setStringPreference("lastchannel", lastItemObject.getPageInfo().getPath());
            }
        } else {
            if (!(Preferences.instance(getActivity()).getStringPreference("lastchannel").trim().length() > 0) ||
                    !(streamResponseObject.getAnalyticsInfo().getContentType()).equalsIgnoreCase("live") ||
                    Preferences.instance(getActivity()).getStringPreference("lastchannel").equalsIgnoreCase(contentPageItem.getPageInfo().getPath())) {
                mBottomButton1.setVisibility(View.GONE);
            } else {
                mBottomButton1.setVisibility(View.GONE);
            }
        }


        // Updated only after the comparison above, so the next call compares against this
        // response.
        lastItemObject = contentPageItem;
        lastStreamResponse = streamResponseObject;
        OttLog.error("streamResponseObject", "+++++++++" + streamResponseObject.toString());


        OttLog.error("streamResponseObject", "mUrl : " + mUrl);


        OttLog.error("streamResponseObject", "getContentType : " + streamResponseObject.getAnalyticsInfo().getContentType());
        this.streamResponseObject = streamResponseObject;


        if (streamResponseObject.getAnalyticsInfo() != null) {
            // The analytics data key is kept in metaDataId and is passed to the cast load on the
            // mc path.
            metaDataId = this.streamResponseObject.getAnalyticsInfo().getDataKey();

            AnalyticsInfo analyticsInfo = this.streamResponseObject.getAnalyticsInfo();

            isLive = analyticsInfo.getContentType() != null && analyticsInfo.getContentType().equalsIgnoreCase("live");

        }
        // The suggestions layout is shown only when the host activity is a MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSuggestionsLayout(object);
        }

        // Taken from the response's own stream status, not the streamStatus argument; it is 0 when
        // either is missing.
        Long seekpos = this.streamResponseObject.getStreamStatus() != null && this.streamResponseObject.getStreamStatus().getSeekPositionInMillis() != null ?
                this.streamResponseObject.getStreamStatus().getSeekPositionInMillis().longValue() : 0L;

        User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        // First choice is the castManager connection, and it needs a logged-in user with an id.
        // The mc session comes next, and local playback is the fallback.
        if (castManager != null && castManager.isConnected()
                && loggedUser != null && loggedUser.getUserId() != null) {
            if (getActivity() != null) {

                // The media info and launch go through the activity's castManager, while the
                // connection check above uses this fragment's castManager field.
                MediaInfo mediaInfo = ((MainActivity) getActivity()).castManager.USAppBuildConnectInfo(object, mUrl, artURl);
                ((MainActivity) getActivity()).castManager.startCastControllerActivity(mediaInfo, true, 0L, new MediaPlayer.LaunchListener() {
                    @Override
                    public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                        // Marks the cast as live on every successful launch, whatever the content
                        // type.
                        castManager.setLive(true);
                        if (connectCastPlayerFragment != null) {
                            connectCastPlayerFragment.updateCastData();
                            connectCastPlayerFragment.addPlaystateListner();
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }
                });
                // Shown right after the launch request, without waiting for its callback.
                showConnectCastPlayer();
            }

        } else if (mc != null && mc.getCastState() == (CastState.CONNECTED)) {
            mc.removeCastStateListener(mCastStateListener);
            shouldAutoPlay = true;
            showReplayButton(false);
            stateChangedOnCastConnected();
            showOverLayLayoutIfAny();

            CastSession castSession = mc.getSessionManager().getCurrentCastSession();
            if (castSession != null) {
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    com.google.android.gms.cast.MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
                    if (mediaInfo != null) {
                        // The content id comes from the receiver's current media custom data; it
                        // becomes "" if that JSON cannot be read.
                        try {
                            contentId = ChromeCastUtils.getCustomMetaDataJson(mediaInfo);
                        } catch (JSONException e) {
                            contentId = "";
                        }

                    }
                }
            }

            boolean isLiveAndContent = streamResponseObject != null && streamResponseObject.getAnalyticsInfo() != null && streamResponseObject.getAnalyticsInfo().getContentType() != null && streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live");
            // Example: live with seekPosition = 5000 gives 5000 + 3,600,000 = 3,605,000 ms.
            // Non-live uses the stream-status position only when it is above 0, else 0.
            Long seek = isLiveAndContent ? seekPosition + 60 * 60000 : (streamResponseObject != null && streamResponseObject.getStreamStatus() != null && streamResponseObject.getStreamStatus().getSeekPositionInMillis() != null && streamResponseObject.getStreamStatus().getSeekPositionInMillis() > 0) ? streamResponseObject.getStreamStatus().getSeekPositionInMillis() : 0;

            if (getActivity() != null) {
                // The cast load is posted to the UI thread, and the next-video fetch follows only
                // if NEXT_VIDEO is set.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadChromeCastFromStart(object, seek, metaDataId);
                        mNextVideoObject = null;
                        if (NEXT_VIDEO)
                            getNextVideo(pageinfo.getPath());
                    }
                });
            }

        } else {
            // Starts fresh when there is no status or position, or when not returning from a
            // stopped cast and seekpos ≤ 0. Example: status present, seekpos = 0, isChromeCastStop
            // false, so playback starts fresh.
            if (streamStatus == null || streamStatus.getSeekPositionInMillis() == null || (!isChromeCastStop && seekpos <= 0)) {
                // START_OVER marks the overlay as a start-over; any other button type, or null,
                // clears it.
                if (mButtonType != null && mButtonType == ButtonType.START_OVER) {
                    isOverlayStartOver = true;
                } else {
                    isOverlayStartOver = false;
                }

                updateSurfaceView(true);
                // The player start is queued on mHandler instead of running inline. It is skipped
                // if the fragment has no activity when the Runnable runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mPlayerBundle == null) {
                            mPlayerBundle = new Bundle();
                        }
                        mPlayerBundle.putString("playerurl", mUrl);
                        if (getActivity() != null) {
                            shouldAutoPlay = true;
                            initializePlayer(mPlayerBundle);
                            fetchRecommendations(pageData);
                            showReplayButton(false);
                            mNextVideoObject = null;
                            if (pageinfo.getPath() != null) {
                                getNextVideo(pageinfo.getPath());
                            }
                        }
                    }
                });
            } else {
                // Resumes locally where casting stopped, with playerPosition taken from
                // seekPosition. For live content the position is set to C.TIME_UNSET instead.
                if (isChromeCastStop) {
                    updateSurfaceView(true);
                    playerPosition = seekPosition;
                    if (streamResponseObject != null && streamResponseObject.getAnalyticsInfo() != null && streamResponseObject.getAnalyticsInfo().getContentType() != null && streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live"))
                        playerPosition = C.TIME_UNSET;
                    shouldRestorePosition = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            mPlayerBundle.putString("playerurl", mUrl);
                            if (getActivity() != null) {
                                shouldAutoPlay = true;
                                initializePlayer(mPlayerBundle);
                                fetchRecommendations(pageData);
                                showReplayButton(false);
                                if (pageinfo.getPath() != null) {
                                    mNextVideoObject = null;
                                    getNextVideo(pageinfo.getPath());
                                }
                            }
                        }
                    });

                    // Cleared as soon as the Runnable is queued, before it runs; the Runnable does
                    // not read this flag.
                    isChromeCastStop = false;
                } else {
                    // Example: START_OVER on non-live content with seekpos 120000 opens the dialog
                    // at 0. Live content, or any other button, uses 120000.
                    if (mButtonType == ButtonType.START_OVER && !isLive) {
                        LaunchResumeOrStartOverDialog(0L, pageinfo.getPath());
                    } else {
                        LaunchResumeOrStartOverDialog(seekpos, pageinfo.getPath());
                    }

                }
            }
        }
    }

    /*
     * Hosts a media3 ExoPlayer inside a fragment and manages the pieces around playback: the player
     * view, playback speed, audio-focus pause and resume, ad-loader teardown, analytics shutdown and
     * touch-driven control visibility. The central shared state is `player`, which every path
     * null-checks because `releasePlayer` nulls it. Alongside it sit `sessionInfo` and
     * `mOttAnalytics`. While a stream session is held, `sendStreamPlayerStatus` keeps polling through
     * `streamPollHandler` and reschedules itself after each answer. It stops once an error code it
     * handles clears `sessionInfo`. Teardown runs in a fixed order: detach the ads loader, release it,
     * release the player, then remove the active stream session.
     *
     * Implements several player, control-view, cast and media-source callback interfaces so one
     * fragment instance can act as the listener for all of them.
     */
    private void setPlayBackSpeed(float muliplyBy)
    {
        // Does nothing without a player. `PlaybackParameters(speed)` keeps pitch at 1, so for
        // example 1.5f plays faster without raising the pitch.
        if(player!=null)
        {
            playbackParameters = new PlaybackParameters(muliplyBy);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Clears only the per-item flags and stream strings. It does not touch `player`,
     * `sessionInfo`, ads or analytics, which have their own release methods.
     */
    private void resetValues() {
       isTVShow = false;

       this.isLive=false;
       this.isLiveFromPageAttributrs=false;
       this.isInitPlay = true;

        mAesToken = "";
        mAesSession = "";
        mUrl = "";
        mUrlPlayReady = "";
        testURL = "";
        testStartTime = 0L;
    }

    // Polls the active stream session and handles the concurrent-stream errors returned by the poll
    private void sendStreamPlayerStatus(ConcurrentStreamStatus playUpdate)
    {
        // Without a session there is nothing to poll, so the call is a no-op and no further poll
        // is scheduled.
        if (sessionInfo != null) {
            OttSDK.getInstance().getUserManager().doStreamPoll(sessionInfo.getStreamPollKey(), new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    CustomLog.e("service/api/v1/stream/poll ", "onFailure");
                    OttLog.error("poll error","++++++"+ error.toString());

                    // A failed poll while casting ends the cast session and drops the active
                    // stream session, whatever the error code.
                    if (mc != null &&
                            mc.getCastState() == CastState.CONNECTED) {
                        ChromeCastUtils.stopChromecast(mc.getSessionManager().getCurrentCastSession());
                        removedStreamActiveSession();

                    }

                    // The dialog needs an attached fragment for `getString` and `getResources`. It
                    // also needs `sessionInfo` to supply the poll key passed to the dialog.
                    if (getActivity() != null && isAdded() && sessionInfo != null) {
                        streamStatus = 1;
                        HashMap<String, Object> msgBundle = new HashMap<>();
                        msgBundle.put(Constants.DIALOG_TITLE, error.getMessage());

                        // With no details, the dialog body is an empty string rather than a
                        // missing key.
                        if(error.getDetails() != null)
                            msgBundle.put(Constants.DIALOG_MSG, error.getDetails().getDescription());
                        else
                            msgBundle.put(Constants.DIALOG_MSG, "");


                        switch (error.getCode()) {

                            // Each handled code below stops playback and shows a dialog with a
                            // different button set. It then clears `sessionInfo`, so no further
                            // poll is scheduled for this session.
                            case -4402: {
                                stopPlayer();
                                msgBundle.put(Constants.DIALOG_BUTTON_LABEL3,getString(R.string.close_screen));
                                showDialogPopup(msgBundle,"",sessionInfo.getStreamPollKey());
                                sessionInfo = null;
                                break;
                            }
                            // Unlike the previous case, this one also offers an upgrade button and
                            // passes the upgrade-plan navigation target to the dialog.
                            case -4401: {
                                stopPlayer();
                                msgBundle.put(Constants.DIALOG_BUTTON_LABEL3,getString(R.string.close_screen));
                                msgBundle.put(Constants.DIALOG_BUTTON_LABEL1,getString(R.string.upgrade_plan));
                                showDialogPopup(msgBundle, NavigationConstants.PAYMENT_UPGRADE_PLAN,sessionInfo.getStreamPollKey());
                                sessionInfo = null;
                                break;
                            }
                            case -4000:    //Errors related to concurrent streaming limit exceed
                            {
                                stopPlayer();
                                msgBundle.put(Constants.DIALOG_BUTTON_LABEL2,getResources().getString(R.string.view_active_screens));
                                msgBundle.put(Constants.DIALOG_BUTTON_LABEL1,getResources().getString(R.string.upgrade_plan));
                                showDialogPopup(msgBundle, NavigationConstants.PAYMENT_UPGRADE_PLAN,sessionInfo.getStreamPollKey());
                                sessionInfo = null;
                                break;
                            }

                            // Offers only the active-screens button, with no navigation target.
                            case -4001: {
                                stopPlayer();
                                msgBundle.put(Constants.DIALOG_BUTTON_LABEL2,getString(R.string.view_active_screens));
                                showDialogPopup(msgBundle,"",sessionInfo.getStreamPollKey());
                                sessionInfo = null;
                                break;
                            }
                            default:
                                // Any other error keeps the session alive and retries after the
                                // session's interval, e.g. 30000 ms schedules the next poll 30
                                // seconds later. An interval of 0 or less stops polling. Removing
                                // pending callbacks first keeps at most one poll queued.
                                if (sessionInfo.getPollIntervalInMillis() > 0) {
                                    streamPollHandler.removeCallbacks(streamPollRunnable);
                                    streamPollHandler.postDelayed(streamPollRunnable, sessionInfo.getPollIntervalInMillis());
                                }
                                break;
                        }

                    }
                }

                @Override
                public void onSuccess(String o) {
                    CustomLog.e("service/api/v1/stream/poll ", "onSuccess");
                    // A successful poll reschedules the next one on the same interval. This chain
                    // of delayed posts keeps polling going for as long as the session lasts.
                    if (sessionInfo.getPollIntervalInMillis() > 0) {
                        streamPollHandler.removeCallbacks(streamPollRunnable);
                        streamPollHandler.postDelayed(streamPollRunnable, sessionInfo.getPollIntervalInMillis());
                    }
                }
            });
        }
    }

    private void registerAudioFocus() {
        // Reuses one manager per fragment so repeated registration does not create extra
        // instances.
        if(audioEventManager==null){
            audioEventManager=new AudioEventManager(mActivity);
        }
        audioEventManager.register(new AudioEventManagerCallbackListener() {
            @Override
            public void CommandCreate() {

            }

            @Override
            public void CommandPause() {
                CustomLog.e("registerAudioFocus", "CommandPause");
                // Losing focus only clears play-when-ready, so the player keeps its position and
                // buffered media. The play and pause icons are swapped only when both views exist.
                if(player !=null)
                {
                    player.setPlayWhenReady(false);
                    if(mPauseButton!=null) {
                        if (mPlayButton != null) {
                            mPlayButton.setVisibility(View.VISIBLE);
                            mPauseButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void CommandPlay() {
                if(player !=null)
                {
                    // Acts only when play-when-ready is still set, and then just re-asserts it and
                    // shows the pause icon.
                    if(player.getPlayWhenReady())
                    {
                        player.setPlayWhenReady(true);
                        if(mPlayButton!=null) {
                            if (mPauseButton != null) {
                                mPlayButton.setVisibility(View.GONE);
                                mPauseButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void CommandVolume(float v) {
                CustomLog.e("registerAudioFocus", "CommandVolume");
            }

            @Override
            public void CommandRelease(boolean isShowingVideoThumbnails) {
                CustomLog.e("registerAudioFocus", "CommandRelease");
                // Release from the audio manager pauses playback but leaves the player itself
                // alive.
                if(player !=null)
                {
                    player.setPlayWhenReady(false);
                }
            }
        });
    }

    private void playLastChannel() {
        String lastChannel = Preferences.instance(getActivity()).getStringPreference("lastchannel");
        // A missing or whitespace-only stored value means there is nothing to resume, and no
        // request is made.
        if (lastChannel != null && lastChannel.trim().length() > 0) {
            OttSDK.getInstance().getMediaManager().getPageContent(lastChannel, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // The failure toast is shown only while the host activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(ContentPage contentPage) {
                    ((MainActivity) getActivity()).setButtonType(ButtonType.NONE);
                    ((MainActivity) getActivity()).goToDetail(contentPage);
                }
            });
        }
    }

    private void releaseAdsLoader() {
        // Cleared on every call, even when no ads loader exists.
        isComingFromBackground = false;
        if (playAds) {
            if (adsLoader != null) {
                isPlayingAd = false;
                isAdLoaded = false;
                // Ad state flags are reset before the loader is released so touch handling stops
                // treating playback as an ad. The overlay frame is emptied so no views from the
                // released loader remain over the video.
                adsLoader.release();
                adsLoader = null;
                loadedAdTagUri = null;
                if (simpleExoPlayerView != null && simpleExoPlayerView.getOverlayFrameLayout() != null) {
                    simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
                }
            }
        }
    }

    private void releaseAnalytics() {
        if (isPlayingAd) {
            if (mOttAnalytics != null) {
                mOttAnalytics.handleAdEndedByUser(adType);
            }
        }
        if (epgCheckHandler != null) {
            epgCheckHandler.removeCallbacks(epgCheckRunnable);
        }
        if (mOttAnalytics != null) {
            mOttAnalytics.handlePlayEndedByUser();
        }
        if (mYuppExoAnalyticsInterface != null) {
            mYuppExoAnalyticsInterface.cleanup();
        }
        mOttAnalytics = null;
    }

    private void releaseAnalyticsAuto() {
        if (isPlayingAd) {
            if (mOttAnalytics != null) {
                mOttAnalytics.handleAdEndedByUser(adType);
            }
        }
        if (mOttAnalytics != null) {
            mOttAnalytics.handlePlayEnd();
        }
        if (mYuppExoAnalyticsInterface != null) {
            mYuppExoAnalyticsInterface.cleanup();
        }
        mOttAnalytics = null;
    }

    private void releasePlayer() {
        // Detaching the ads loader from the player comes first, before either of them is released.
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
        }
        if (player != null) {
            // Captures whether playback was running before the player is torn down.
            shouldAutoPlay = player.getPlayWhenReady();
            if (!playAdsError) {
                shouldRestorePosition = false;
            }
            releaseAdsLoader();
            player.seekTo(0L);
            player.clearVideoSurface();
            updateResumePosition();
            if (player != null) {
                player.release();
            }
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            renderersFactory = null;
            eventLogger = null;
            if (preference != null) {
                preference.setTargetPath("");
            }
        }
        // Runs even when no player existed, so the server-side stream session is always dropped on
        // release.
        removedStreamActiveSession();
        if (mPlayerControlView != null) {
            mPlayerControlView.removeCallbacks();
        }
        // A fresh player starts without a remembered user pause.
        isPauseByUser = false;
    }

    private void setPlayerView(@Nullable View inflate) {
        // Skipped when the fragment is detached. The view work is posted to the UI thread, and
        // `inflate` must contain a `player_view` container.
        if((getActivity()!=null && (isAdded()))) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFrameLayout = inflate.findViewById(R.id.player_view);
                    // Clearing the container first keeps exactly one `PlayerView` in it across
                    // repeated calls.
                    if (mFrameLayout.getChildCount() > 0) {
                        mFrameLayout.removeAllViews();
                    }
                    if(isdrm){
                        simpleExoPlayerView = (PlayerView) LayoutInflater.from(getActivity()).inflate(R.layout.exo_surface, (ViewGroup) inflate, false);
                    }
                    else {
                        simpleExoPlayerView = (PlayerView) LayoutInflater.from(getActivity()).inflate(R.layout.exo_surface, (ViewGroup) inflate, false);
                    }
                    // The loader and warning views come from the newly inflated surface layout, so
                    // these fields are replaced on every call.
                    miniPlayerLoader =  simpleExoPlayerView.findViewById(R.id.mini_player_loader);
                    errorWarningImg =  simpleExoPlayerView.findViewById(R.id.error_warning_img);
                    simpleExoPlayerView.requestFocus();
                    simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    // The built-in media3 controller is turned off; the touch listener shows and
                    // hides `mPlayerControlView` instead.
                    simpleExoPlayerView.setUseController(false);
                    simpleExoPlayerView.setKeepScreenOn(true);
                    mFrameLayout.addView(simpleExoPlayerView);
                }
            });
        }
    }

    private void prepareShareIntent(Bitmap bitmap, String description) {
        // Shares only the description text, through a system chooser titled from `share_to`.
        Intent shareIntent;
        shareIntent = new Intent();
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, description);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    @NonNull
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every path returns true, so the listener always consumes the touch. While
                // related videos are showing, touches are swallowed with no control change.
                if(relatedVideos_layout!=null){
                    if(relatedVideos_layout.getVisibility()==View.VISIBLE){
                        return true;
                    }
                }
                CustomLog.e("Ads ::", "onTouch playing ad"+isPlayingAd);
                // During an ad the custom controls are hidden instead of toggled, as long as the
                // control view exists.
                if(isPlayingAd){
                    CustomLog.e("Ads ::", "onTouch playing ad"+player.isPlayingAd());
                    if (mPlayerControlView != null) {
                        mPlayerControlView.hide();
                        return true;
                    }
                }
                // Only the initial press toggles visibility, so one tap flips the controls and
                // action bar once rather than on every move event. The host activity must be an
                // `AppCompatActivity` with a support action bar.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN){
                    if(player_replay.getVisibility() != View.VISIBLE) {  // If replay is not visible then only perform this action else leave
                        if (mPlayerControlView.isVisible()) {
                            mPlayerControlView.hide();
                            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                        } else {
                            mPlayerControlView.show();
                            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                        }
                    }
                }

                // When replay is showing, the tap skips the toggle and opens the control options
                // instead.
                if(player_replay.getVisibility() == View.VISIBLE) {
                    mPlayerControlView.showOptions(10000);
                }

                return  true;
            }
        };
    }

    /*
     * Supports a Media3 player screen with related-videos layout, sharing, casting, playback speed
     * choice, replay controls, and sign-in and payment prompts. The helpers read fields such as
     * contentPageItem, shareInfo, itemObject, castManager and the control views, so those must be set
     * before the helpers run. Dialog choices either open other screens through NavigationUtils with
     * NAV_FROM_PLAYER and request code 9, or collapse the player and then slide MainActivity's
     * mWatchWhileLayout 50 ms later. Several methods cast getActivity() to MainActivity, so the
     * fragment must be hosted by that activity.
     *
     * The fragment passes itself as the CollapseListener to ConnectCastPlayerFragment through
     * setListener(this), so one object serves as both the cast listener and the player callback
     * target.
     */
 


    /**
     * Takes the span from the first card through UiUtils.getSpanCount, and uses 2 when the list is
     * null or empty or the helper returns 0. For example, an empty list gives 2 and a first card
     * that yields 3 gives 3. The method then reattaches linearLayoutManager and requests a redraw
     * and a relayout so the list is measured again.
     */
    private void setSpanCount(List<Card> cardList) {

        if (cardList != null && cardList.size() > 0) {


            // The span is queried twice, once to test for zero and once to store the value.
            if (cardList != null && cardList.size() > 0 && UiUtils.getSpanCount(cardList.get(0), getActivity()) != 0) {
                defaultSpanSize = UiUtils.getSpanCount(cardList.get(0), getActivity());
            } else {
                defaultSpanSize = 2;
            }
        } else {
            defaultSpanSize = 2;

        }

        relatedVideosRecyclerView.setLayoutManager(linearLayoutManager);
        relatedVideosRecyclerView.postInvalidate();
        linearLayoutManager.requestLayout();

    }
    /**
     * Does nothing unless shareInfo is set. The share event is tracked before the share text is
     * built.
     */
    private void share() {
        if (shareInfo != null) {
            trackEvent(AnalyticsV2.EVENT_PLAYER_SHARE);
            String siteUrl = "";
            // A missing SDK instance, config or site URL leaves siteUrl empty, and the text is
            // then shared without a link.
            if (OttSDK.getInstance() != null) {
                Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                if (config != null && config.getSiteURL() != null) {
                    siteUrl = config.getSiteURL();

                }
            }
            // The page link is only appended when a usable site URL is configured
            String shareUrl = "";
            if (siteUrl.length() > 1) {
                // Inserts a slash only when the site URL lacks a trailing one. For example, "site"
                // plus "movies/a" gives "site/movies/a", while "site/" plus the same path gives no
                // double slash. contentPageItem and its page info must be non-null on this path.
                shareUrl = siteUrl + (siteUrl.endsWith("/") ? "" : "/") + contentPageItem.getPageInfo().getPath();
            }
            // The text is the description, a space, then the URL. When no URL was built, it ends
            // with that trailing space.
            UiUtils.prepareShareIntent(getActivity(), null, shareInfo.getDescription() + " " + shareUrl);

        }
    }

    /**
     * Reuses a single ConnectCastPlayerFragment and reconfigures it on every call with the current
     * itemObject, this listener and castManager. It is placed into the chromecast_fragment
     * container only when it is not already added. commitAllowingStateLoss avoids an exception if
     * the state was already saved. mCastLayout becomes visible even when the attach check fails.
     */
    private void showConnectCastPlayer() {

        // The transaction is begun before the attach check, and it is never committed if that
        // check fails.
        castingtransaction = fragmentManager.beginTransaction();
        if (getActivity() != null & isAdded()) {

            castingtransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (connectCastPlayerFragment == null) {
                connectCastPlayerFragment = new ConnectCastPlayerFragment();
            }
            connectCastPlayerFragment.setItemObject(itemObject);

            connectCastPlayerFragment.setListener(this);
            connectCastPlayerFragment.setCastManager(castManager);
            if (!connectCastPlayerFragment.isAdded()) {
                // The completion callback is empty, so finishing cast playback triggers nothing
                // here.
                connectCastPlayerFragment.setPlayCompletionListener(new PlayCompletionListenr() {
                    @Override
                    public void onPlayBackCompleted() {

                    }
                });
                castingtransaction.replace(R.id.chromecast_fragment, connectCastPlayerFragment);
                castingtransaction.commitAllowingStateLoss();
            }

        }
        mCastLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Dismisses any open bottom sheet, then shows the active-screen dialog built from map.
     * Position 0 checks active packages, position 1 opens the active-screen list with
     * streamPollKey, and position 2 collapses the player and slides it aside.
     */
    private void showDialogPopup(HashMap map, String paymentType, String streamPollKey) {
        if (mBottomSheetDialog != null)
            mBottomSheetDialog.dismiss();

        NavigationUtils.showDialog(getActivity(), DialogType.PLAYER_ACTIVE_SCREEN_DIALOG, map, new DialogListener() {
            @Override
            public void itemClicked(boolean isDismiss, int selectedPos, int key) {
            }

            @Override
            public void itemClicked(boolean isDismiss, int selectedPos, HashMap map) {
                // Configs are fetched on each click, but only the position-0 branch uses the two
                // upgrade messages.
                Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                String rokuUpgradeMessage = configs.getRokuPaymentUpgradeMessage();
                String amazonUpgradeMessage = configs.getAmazonPaymentUpgradeMessage();

                if (selectedPos == 0) {
                    // The lookup is asynchronous, so every following decision happens in the
                    // callbacks.
                    OttSDK.getInstance().getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {
                        @Override
                        public void onSuccess(List<ActivePackagesResponse> activePlanList) {
                            int size = activePlanList.size();
                            if (size > 0) {

                                // The loop has no break, so every plan is handled in turn. A Roku
                                // or Amazon in-app gateway (case-insensitive) shows a block
                                // dialog. Any other gateway flags navigationToPackage and opens
                                // payments in upgrade mode.
                                for (int i = 0; i < size; i++) {

                                    if (activePlanList.get(i).getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_ROKU_INAPP)) {

                                        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {

                                            // An upgrade request uses the configured message when
                                            // it is not blank. For example, a message of "  "
                                            // trims to length 0, so the bundled Roku subtitle is
                                            // used instead.
                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_upgrade_title), (rokuUpgradeMessage.trim().length() > 0 ? rokuUpgradeMessage : getString(R.string.gateway_blocked_upgrade_subtitle_roku)));
                                        } else {
                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_roku)
                                            );
                                        }
                                    } else if (activePlanList.get(i).getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_AMAZON_INAPP)) {

                                        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {

                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_upgrade_title), (amazonUpgradeMessage.trim().length() > 0 ? amazonUpgradeMessage : getString(R.string.gateway_blocked_upgrade_subtitle_amazon)));
                                        } else {
                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_amazon)
                                            );
                                        }
                                    } else {
                                        navigationToPackage = true;
                                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, 9, NavigationConstants.PAYMENT_UPGRADE_PLAN, "");
                                    }
                                }
                            } else {
                                // With no active plans, payments opens with an empty payment type.
                                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, 9, "", "");
                            }
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            // When the lookup fails, the code still opens the plain payments
                            // screen.
                            navigationToPackage = true;
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, 9, "", "");

                        }
                    });
                } else if (selectedPos == 1) {
                    navigationToPackage = true;
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ListType.ACTIVE_SCREEN, null, NavigationConstants.NAV_FROM_PLAYER, 9, streamPollKey);
                } else if (selectedPos == 2) {
                    // Collapses first, then waits 50 ms before setting mState to 2 and sliding.
                    // The null check skips the slide when the layout is absent.
                    CO_doCollapse();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (((MainActivity) getActivity()).mWatchWhileLayout != null) {
                                ((MainActivity) getActivity()).mWatchWhileLayout.mState = 2;
                                ((MainActivity) getActivity()).mWatchWhileLayout.slideHorizontal(true);
                            }
                        }
                    }, 50);
                }
            }
        });
    }

    /**
     * The dialog is 90% of the screen width. For example, 1080 px gives 972. Its height wraps the
     * content.
     */
    private void showGatewayBlockDialog(String title, String subText) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.9);
        int height = displayMetrics.heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside touch does not dismiss the dialog. Only the button with id no closes it.
        dialog.setCanceledOnTouchOutside(false);
        TextView headerTitle = (TextView) dialog.findViewById(R.id.headerTitle);
        TextView cancelDescription = (TextView) dialog.findViewById(R.id.cancel_description);
        // A blank title or sub-text keeps whatever text the layout already has.
        if (title.trim().length() > 0)
            headerTitle.setText(title);
        if (subText.trim().length() > 0)
            cancelDescription.setText(subText);
        final AppCompatButton ok = (AppCompatButton) dialog.findViewById(R.id.no);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                // Unlike position 2 in showDialogPopup, this path slides without setting mState or
                // checking mWatchWhileLayout for null.
                CO_doCollapse();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).mWatchWhileLayout.slideHorizontal(true);
                    }
                }, 50);

            }
        });

        dialog.show();
    }


    /**
     * Builds the content view from buildView and keeps the dialog in mDialog. Nothing happens if
     * the fragment is detached.
     */
    private void showPlaybackSpeedsSelection() {
        if (getActivity() != null) {
            mDialog = new Dialog(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(buildView(LayoutInflater.from(mDialog.getContext()), getActivity()));

            mDialog.show();
        }
    }

    private void showPlaybackSpeedsSelection1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Speed");

        // Choosing item which stores it as the new index, parses playerSpeeds at that index,
        // applies the speed, tracks it and then dismisses. For example, which=0 applies
        // Float.parseFloat(playerSpeeds[0]). A string that cannot be parsed would throw
        // NumberFormatException here.
        builder.setSingleChoiceItems(playerSpeedsList, currentSpeedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentSpeedIndex = which;
                setPlayBackSpeed(Float.parseFloat(playerSpeeds[currentSpeedIndex]));
                mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_PLAYER_SPEED_CONTROL, (Float.parseFloat(playerSpeeds[currentSpeedIndex])) + "");
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * When flag is true, the outcome depends on the mini controls. If they are visible and the
     * player state is not 1, only the mini replay icon shows. Otherwise the full controls and the
     * mini container are hidden and player_replay is shown. When flag is false, player_replay is
     * hidden. Every branch below leaves mReplayGoLive GONE.
     */
    private void showReplayButton(boolean flag) {
        if (flag) {
            if (mMiniControlsContainer.getVisibility() == View.VISIBLE && ((MainActivity) getActivity()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MAXIMIZED) {
                mMiniControlsContainer.setVisibility(View.VISIBLE);
                player_replay.setVisibility(View.GONE);
                mPauseButton.setVisibility(View.GONE);
                mPlayButton.setVisibility(View.GONE);
                miniPlayerLoader.setVisibility(View.GONE);
                mReplayButton.setVisibility(View.VISIBLE);

            } else {
                // Hiding both control surfaces keeps the large replay button as the only visible
                // control.
                mPlayerControlView.hide();
                mMiniControlsContainer.setVisibility(View.GONE);
                if (player_replay != null)
                    player_replay.setVisibility(flag ? View.VISIBLE : View.GONE);

            }
        } else {
            if (player_replay != null)
                player_replay.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (showGoLive && mReplayGoLive != null) {
            if (((MainActivity) getActivity()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MINIMIZED)
                mReplayGoLive.setVisibility(View.GONE);
            else {
                if (mReplayGoLive != null)
                    mReplayGoLive.setVisibility(View.GONE);
            }
        } else {
            if (mReplayGoLive != null)
                mReplayGoLive.setVisibility(View.GONE);
        }

    }


    /**
     * Runs only when no user is logged in and the activity is not finishing.
     * MainActivity.signinPopupVisible blocks a second copy, is set true before the dialog shows,
     * and is cleared by either callback.
     */
    private void showSigninSignupPopup() {

        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && (getActivity() != null && !getActivity().isFinishing())) {
            if (((MainActivity) getActivity()).signinPopupVisible)
                return;

            HashMap map = new HashMap();
            map.put("msg1", getResources().getString(R.string.player_signin_popup_title));
            map.put("msg2", getResources().getString(R.string.player_signin_popup_subtitle));
            // The CTA source "player" is recorded before the dialog appears, whatever the user
            // then chooses.
            analyticsManager.setSignInScreenCTA("player");


                ((MainActivity)getActivity()).signinPopupVisible = true;
                NavigationUtils.showDialog(getActivity(), DialogType.SIGNIN_SIGNUP_INFO_DIALOG, map, new DialogListener() {

                    @Override
                    public void itemClicked(boolean isAutoDismiss, int selectedPos, HashMap map) {
                        ((MainActivity)getActivity()).signinPopupVisible = false;
                        // Position 0 only closes the dialog. Positions 1 and 2 open sign-in or
                        // sign-up with pagePath and request code 9.
                        if (selectedPos == 0){

                        } else if (selectedPos == 1) {
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);

                        } else if (selectedPos == 2) {
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);

                        }

                    }
                    @Override
                    public void itemClicked(boolean newCARD, int  CardId, int key) {
                        ((MainActivity)getActivity()).signinPopupVisible = false;

                    }


                });





        }
    }

    /*
     * Helper logic for a video player screen built on Media3 ExoPlayer: it decides how a start-over
     * request maps onto a live programme's DVR window, drives a countdown on a test button, sets cast
     * and share button states, wraps analytics calls, fills DRM values into the player bundle, toggles
     * a favourite through the SDK, and lays out the screen by orientation. Most methods share the
     * fields player, mPlayerControlView, contentPageItem and mButtonType, so those must be set before
     * the start-over, share and favourite paths run. Work from SDK callbacks and the layout update
     * re-checks getActivity() because the fragment may be detached by then.
     *
     * One instance acts as the player and control-view listener, the cast collapse listener, and a
     * media-source and data-source factory, so the same object can be handed to each of those APIs.
     */
    /**
     * Starts playback from the programme start, clamped to the DVR window, or falls back to going
     * live or seeking to zero.
     */
    private void showStartOverDialog() {
        if (mPlayerControlView != null) {
            // True whenever the control view is not in start-over mode; that case never opens the
            // dialog.
            if (!mPlayerControlView.startOver && !(mPlayerControlView.startOver && mButtonType == ButtonType.START_OVER)) {
                // With a network the stream jumps to the live edge and returns early; offline it
                // falls through to seeking to position zero.
                if (UiUtils.isNetworkConnected(getActivity())) {
                    if (mPlayerControlView != null) {
                        mPlayerControlView.seekToLive();
                        mPlayerControlView.updateGoLiveButton();
                        return;
                    }
                }
                if (player != null) {
                    player.seekTo(0);
                }
            } else if (contentPageItem != null && contentPageItem.getPageInfo() != null) {
                if (contentPageItem.getPageInfo().getAttributes() != null) {
                    // The DVR clamp applies only to live content that has a start time; other
                    // content goes to the branch near the end.
                    if (contentPageItem.getPageInfo().getAttributes().getIsLive() != null && contentPageItem.getPageInfo().getAttributes().getIsLive()
                            && contentPageItem.getPageInfo().getAttributes().getStartTime() != null) {
                        String startTime = contentPageItem.getPageInfo().getAttributes().getStartTime();
                        long maxAllowedDvrtime = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getMaxdvrtime();
                        String maxDvrDisplayText = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getMaxDvrDisplayText();

                        Configs mConfigs = OTTApplication.getUserdisplayLanguageMethod();
                        // A localized start-over message from the user's display-language configs
                        // takes priority; otherwise the app configuration text replaces the
                        // earlier max-DVR text, so that earlier value is always overwritten.
                        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null
                                && mConfigs != null && mConfigs.getStartOverTextMessage() != null) {
                            maxDvrDisplayText = mConfigs.getStartOverTextMessage();
                        } else {
                            maxDvrDisplayText = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getStartOverTextMessage();
                        }
                        // While the current window is live the player's duration replaces the
                        // configured limit, so the seekable window comes from the stream itself.
                        if (player != null && player.isCurrentWindowLive()) {
                            maxAllowedDvrtime = player.getDuration();
                        }
                        try {
                            // The start time is read as epoch milliseconds to match
                            // currentTimeMillis; a non-numeric value lands in the
                            // NumberFormatException handler.
                            long sTime = Long.parseLong(startTime);
                            long currentTimeInMills = System.currentTimeMillis();
                            long timeElapsed = currentTimeInMills - sTime;
                            // Example: start 10,000,000, now 17,200,000 gives 7,200,000 elapsed;
                            // with a 3,600,000 window the start is moved to 13,600,000, the oldest
                            // point still seekable.
                            if (timeElapsed > (maxAllowedDvrtime)) {
                                // Playback is paused while the dialog is shown, and the earlier
                                // state is remembered so it can be restored.
                                boolean isPlaying = player != null && player.getPlayWhenReady();
                                if (isPlaying) {
                                    player.setPlayWhenReady(false);
                                }
                                // The programme start lies outside the DVR window, so start from the oldest available point
                                sTime = (currentTimeInMills - maxAllowedDvrtime);
                                // Copies for the anonymous listener, which may capture only
                                // effectively final locals.
                                long finalSTime = sTime;
                                boolean finalIsPlaying = isPlaying;
                                HashMap bundle = new HashMap();
                                bundle.put("msg2", maxDvrDisplayText == null ? "" : maxDvrDisplayText);
                                bundle.put("msg1", "");
                                NavigationUtils.showDialog(getActivity(), DialogType.STARTOVER_DIALOG, bundle, new DialogListener() {
                                    @Override
                                    public void itemClicked(boolean status, int position, HashMap contentHashMap) {
                                        // Index 1 goes ahead with the clamped start time; index 0
                                        // only resumes playback, and only if it was playing before
                                        // the pause.
                                        if (position == 1) {
                                            if (mButtonType == ButtonType.START_OVER && player == null) {
                                                LaunchResumeOrStartOverDialog(finalSTime, contentPageItem.getPageInfo().getPath());
                                            } else if (mPlayerControlView.startOver) {
                                                mPlayerControlView.setProgramStartTime(finalSTime);
                                                mPlayerControlView.startProgramFromStart();
                                                mPlayerControlView.updateGoLiveButton();
                                                if (finalIsPlaying) {
                                                    if (player != null) {
                                                        player.setPlayWhenReady(true);
                                                    }
                                                }
                                            }
                                        } else if (position == 0) {
                                            if (finalIsPlaying) {
                                                if (player != null) {
                                                    player.setPlayWhenReady(true);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void itemClicked(boolean status, int position, int NavigationType) {
                                    }
                                });

                            } else {
                                // Inside the window the real programme start is used directly with
                                // no dialog, and the play state is left unchanged.
                                if (mButtonType == ButtonType.START_OVER && player == null) {
                                    LaunchResumeOrStartOverDialog(sTime, contentPageItem.getPageInfo().getPath());
                                } else if (mPlayerControlView.startOver) {
                                    mPlayerControlView.setProgramStartTime(sTime);
                                    mPlayerControlView.startProgramFromStart();
                                    mPlayerControlView.updateGoLiveButton();
                                }
                            }
                        } catch (NumberFormatException e) {
                            // An unparsable start time restarts the programme without setting a
                            // start time first.
                            mPlayerControlView.startProgramFromStart();
                        }
                    } else {
                        // Content that is not live, or has no start time, restarts from time 0 in
                        // start-over mode, or hands 0 to the resume dialog for a START_OVER
                        // launch.
                        if (mPlayerControlView.startOver) {
                            mPlayerControlView.setProgramStartTime(0);
                            mPlayerControlView.startProgramFromStart();
                        } else if (mButtonType == ButtonType.START_OVER) {
                            LaunchResumeOrStartOverDialog(0L, contentPageItem.getPageInfo().getPath());
                        }
                    }
                }
            } else {
                // Seeking to zero here happens only when start-over mode is on but page info is
                // missing.
                if (player != null) {
                    player.seekTo(0);
                }
            }
        }
    }


    /**
     * Resolves the string resource and passes it to the String overload.
     */
    private void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Durations under one second start no timer, so the button keeps its current text and
     * background.
     */
    private void startTimer(Long time) {
        if (time < 1000) {
            return;
        }
        stopTimer();
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {

                // Example: 125,000 ms left gives 125 whole seconds, so minutes 2 and seconds 5,
                // shown as "02:05".
                int minutes = (int) ((millisUntilFinished / 1000) / 60);
                int seconds = (int) ((millisUntilFinished / 1000) % 60);
                // Minutes above 9 are printed as-is; smaller values get a leading zero. Seconds
                // are padded the same way.
                if (minutes > 9) {

                    takeTestButton.setText("Test will be enabled in " + minutes + ":" + (seconds > 9 ? seconds : ("0" + seconds)));
                } else {

                    takeTestButton.setText("Test will be enabled in 0" + minutes + ":" + (seconds > 9 ? seconds : ("0" + seconds)));
                }

            }

            // Puts back the saved label and a focus background once the countdown reaches zero.
            public void onFinish() {
                takeTestButton.setText(takeTestButtonText);
                takeTestButton.setBackground(getResources().getDrawable(R.drawable.action_background_onfocus));
            }
        }.start();

    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void toggleCastButton() {
        // No devices available hides the button; otherwise the icon follows the cast state. A null
        // mc changes nothing.
        if (mc == null || mc.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            if (mc != null) {
                // CONNECTED and NOT_CONNECTED each have their own icon; every other state, such as
                // connecting, gets the connecting drawable.
                if(mc.getCastState()==CastState.CONNECTED) {
                    mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.quantum_ic_cast_connected_white_24));
                }else if(mc.getCastState()==CastState.NOT_CONNECTED) {
                    mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.us_chromcast_vd));
                }else {
                    mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.mr_button_connecting_dark));
                }
                mMediaRouteButton.setVisibility(View.VISIBLE);
            }
        }else{
            mMediaRouteButton.setVisibility(View.GONE);
        }

    }

    private void toggleShareVisibility() {
        // Requires contentPageItem and its share info to be non-null. shareInfo is updated only
        // when sharing is allowed, so it keeps any earlier value otherwise.
        if (contentPageItem.getShareInfo().getIsSharingAllowed()) {
            playerShareBtn.setVisibility(View.VISIBLE);
            shareInfo = contentPageItem.getShareInfo();
        } else {
            if (playerShareBtn != null) {
                playerShareBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A NullPointerException from the analytics call is caught and dropped, so tracking never
     * interrupts playback.
     */
    private void trackEvent(String action) {
        try {
            AnalyticsV2.getInstance().trackEvent(action);
        } catch (NullPointerException e) {
        }

    }

    /**
     * Reports a favourite change from the player page; flag 0 is recorded as removed and any other
     * value as added.
     */
    private void trackEvents(String action, int flag, ContentPage pageItem) {
        try {
            HashMap<String, String> attrValues = new HashMap<>();
            attrValues.put(AnalyticsUtils.ATTRIBUTE_ACTIONS, flag == 0 ? AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_REMOVED : AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_ADDED);
            CustomLog.e("TAG", "#ATTRIBUTE_ACTIONS : " + flag);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, pageItem, null, action, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, attrValues);
        } catch (NullPointerException e) {
        }
    }

    private void unRegisterAudioFocus() {
        if (null != audioEventManager)
            audioEventManager.unregister();
    }

    /**
     * Sets the DRM flag and writes the license URL, scheme UUID and an empty request-property
     * array into the player bundle.
     */
    private void updateDrmLicense(String drmLicenseUrl) {
        isdrm = true;
        mPlayerBundle.putString("drm_license_url", drmLicenseUrl);
        // Fallback scheme: the Widevine UUID constant stays in place if the lookup below throws.
        mPlayerBundle.putString("drm_scheme_uuid", C.WIDEVINE_UUID.toString());
        try {
            // Overwrites the fallback with the UUID that UiUtils returns for "widevine" when that
            // call succeeds.
            mPlayerBundle.putString("drm_scheme_uuid", UiUtils.getDrmUuid("widevine").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPlayerBundle.putStringArray("drm_key_request_properties", new String[0]);
        mPlayerBundle.putString("drm_license_url", drmLicenseUrl);
    }

    /**
     * Flips the favourite state on the server: a current favourite is removed, otherwise it is
     * added, keyed by the page path.
     */
    private void updateFavourites() {
        if (contentPageItem != null && contentPageItem.getPageButtons() != null) {
            // Captured before the request, so both callbacks store its inverse regardless of later
            // changes to the page.
            boolean isFavouriteSelected = contentPageItem.getPageButtons().getIsFavourite();
            if (isFavouriteSelected) {
                OttSDK.getInstance().getUserManager().removeUserFavourite(contentPageItem.getPageInfo().getPath(), new UserManager.UserCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // The response can arrive after the fragment is detached; without an
                        // activity nothing is updated or tracked.
                        if (getActivity() == null) {
                            return;
                        }
                        // The local flag changes only after the server confirms, so a failed
                        // request leaves the icon as it was.
                        contentPageItem.getPageButtons().setIsFavourite(!isFavouriteSelected);
                        updateFavouritesIcon();
                        trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 0, contentPageItem);
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Failures are shown to the user as the SDK error message; the stored
                        // state is not touched.
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                OttSDK.getInstance().getUserManager().addUserFavourite(contentPageItem.getPageInfo().getPath(), new UserManager.UserCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (getActivity() == null) {
                            return;
                        }
                        contentPageItem.getPageButtons().setIsFavourite(!isFavouriteSelected);
                        updateFavouritesIcon();
                        trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 1, contentPageItem);

                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        CustomLog.e("Content not available", error.getMessage());
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the next-video layout is null.
     */
    private void updateNextVideoLayoutVisibility(boolean isShow) {
        if (mNextVideoLayout != null) {
            mNextVideoLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posted through mHandler so the views change on the handler's thread after the current work
     * finishes; isFullscreen is used only in landscape.
     */
    private void updatePlayerScreen(boolean isFullscreen) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Portrait is assumed when the fragment has no activity, so the collapsed layout
                // is applied.
                int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
                if (getActivity() != null) {
                    currentOrientation = getActivity().getResources().getConfiguration().orientation;
                }
                Log.e("TAG", "orientdd : " + currentOrientation);
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The lock button stays visible in portrait only while the activity is in
                    // picture-in-picture mode.
                    if (!MainActivity.enterPIPMode) {
                        player_lock_unlock.setVisibility(View.GONE);
                    }
                    // The right arrow is hidden only together with a visible related-videos panel,
                    // so the two stay in step.
                    if (relatedVideos_layout != null && relatedVideos_layout.getVisibility() == View.VISIBLE) {
                        relatedVideos_layout.setVisibility(View.GONE);
                        mPlayerRecommendationsRightArrow.setVisibility(View.GONE);
                    }
                    if (mPlayerHeaderLayout != null) {
                        mPlayerHeaderLayout.setVisibility(View.GONE);
                    }
                    // The recommendations icon is touched only when there are cards, so an empty
                    // or null list leaves it unchanged.
                    if (recommendationCards != null && recommendationCards.size() > 0) {
                        mPlayerRecommendationsIcon.setVisibility(View.GONE);
                        CustomLog.e("orientation ", "recommend");
                    }
                    // The host is told the video is no longer fullscreen, and direct fullscreen is
                    // turned off whatever argument was passed.
                    if (mFragmentHost != null) {
                        mFragmentHost.onVideoFullscreen(false);
                    }
                    mPlayerControlView.setDirectFullScreen(false);
                } else {
                    // Landscape shows the header and any recommendations icon, tells the host the
                    // video is fullscreen, and passes isFullscreen through to the control view.
                    if (mPlayerHeaderLayout != null) {
                        mPlayerHeaderLayout.setVisibility(View.VISIBLE);
                    }
                    if (recommendationCards != null && recommendationCards.size() > 0) {
                        mPlayerRecommendationsIcon.setVisibility(View.VISIBLE);
                        CustomLog.e("orientation ", "recommend");
                    }
                    if (mFragmentHost != null)
                        mFragmentHost.onVideoFullscreen(true);
                    mPlayerControlView.setDirectFullScreen(isFullscreen);
                }
            }
        });

    }

    /*
     * Fragment that drives a media3 ExoPlayer screen. It loads a content page through the OttSDK media
     * manager, passes the result on to playback and to the caller, and fills a recommendations grid
     * from the page's panes. It also keeps the record button, playback-speed list, take-test button
     * and Chromecast route button in step with the content and cast state. Fields such as isLive, the
     * program and test times, testURL, and the isPauseByUser and isPlayerAutoPaused flags are shared:
     * checkRequestEPG and the cast listener only read them, so they must already hold current values
     * when those run.
     *
     * The fragment is its own listener for player-control, player, visibility, collapse and
     * media-source events, and also serves as the media-source and data-source factory, so one
     * instance carries all of that state.
     */
   /**
    * Sets the button tag to REC_ALREADY, REC_PROGRESS, REC_NOT_STARTED or REC_NOT_SUPPORT, so
    * other code can read the state from the tag. A null or empty isRecorded only hides the button
    * and leaves the tag and isRecorded as they were. The end time must be a numeric string,
    * because Long.parseLong throws on anything else.
    */
   private void updateRecordButton(PageInfo mPageInfoObject) {
      if (mPageInfoObject.getAttributes().getIsRecorded() != null && !mPageInfoObject.getAttributes().getIsRecorded().equalsIgnoreCase("")) {
         if (mPageInfoObject.getAttributes().getIsRecorded().equalsIgnoreCase("true")) {
            playerRecordBtn.setVisibility(View.VISIBLE);

            isRecorded = true;
            if (DateUtils.isPastProgram(Long.parseLong(mPageInfoObject.getAttributes().getEndTime()))) {
               playerRecordBtn.setTag("REC_ALREADY");
               playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.recorded_btn));
            } else {
               ((MainActivity) getActivity()).doEPGRefreshOnChangeInPlayer = true;
               playerRecordBtn.setTag("REC_PROGRESS");
               playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.rec_sche_btn));
            }
         } else {
            if (mPageInfoObject.getAttributes().getIsRecordingAllowed() != null && mPageInfoObject.getAttributes().getIsRecordingAllowed().equalsIgnoreCase("true")) {
               playerRecordBtn.setVisibility(View.VISIBLE);

               isRecorded = false;
               playerRecordBtn.setTag("REC_NOT_STARTED");
               playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.record_not_started));
            } else {
               // The tag is still set here even though the button is hidden, so a later tag read
               // returns the unsupported state.
               playerRecordBtn.setTag("REC_NOT_SUPPORT");
               playerRecordBtn.setVisibility(View.GONE);

            }
         }
      } else {
         playerRecordBtn.setVisibility(View.GONE);
      }
   }

   /**
    * Records where to resume. A window that cannot be seeked stores C.TIME_UNSET, and a negative
    * position is clamped, so -20 ms becomes 0.
    */
   private void updateResumePosition() {
      if (player != null) {
         resumeWindow = player.getCurrentWindowIndex();
         resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                  : C.TIME_UNSET;
      }
   }

   /**
    * Requires playbackSpeedViews to hold at least as many views as playerSpeedsList. Both branches
    * set the same background; only the check state, check-mark drawable and text colour mark the
    * selected speed.
    */
   private void updateViews() {

      for (int i = 0; i < playerSpeedsList.length; i++) {
         if (i == currentSpeedIndex) {
            playbackSpeedViews[i].setChecked(true);
            playbackSpeedViews[i].setBackgroundColor(mActivity.getResources().getColor(R.color.home_bg_color));
            playbackSpeedViews[i].setCheckMarkDrawable(R.drawable.lang_check_image);
            playbackSpeedViews[i].setTextColor(getResources().getColor(R.color.selected_track_text_color));
         } else {
            playbackSpeedViews[i].setBackgroundColor(mActivity.getResources().getColor(R.color.home_bg_color));
            playbackSpeedViews[i].setChecked(false);
            playbackSpeedViews[i].setCheckMarkDrawable(R.drawable.app_lang_uncheck);
            playbackSpeedViews[i].setTextColor(getResources().getColor(R.color.track_text_color));
         }
      }
   }

   @Override
   public void CO_doCollapse() {
      if (mFragmentHost != null) {
         mFragmentHost.onVideoCollapse();
         // The related-videos panel is hidden on collapse only when a host exists.
         if (relatedVideos_layout.getVisibility() == View.VISIBLE) {
            relatedVideos_layout.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Asynchronous: the result arrives later through the callback, which captures seekPosition and
    * the button type. The success path calls cardItemCallback without a null check, so callers
    * must pass one.
    */
   public void fetchData(String currentItemtargerPath, long seekPosition, final CardItemCallback cardItemCallback, ButtonType buttonType) {
      if (buttonType == null) {
         mButtonType = ButtonType.NONE;
      } else
         mButtonType = buttonType;
      // The path is stored on MainActivity and its player data is cleared before the request goes
      // out, so the host state is reset even if the request fails.
      if (getActivity() instanceof MainActivity){
         ((MainActivity)getActivity()).currentItemtargerPath = currentItemtargerPath;
      }
      if (getActivity() instanceof MainActivity) {
         ((MainActivity) getActivity()).clearPlayerData();
      }

      MediaCatalogManager.MediaCatalogCallback<ContentPage> mMediaCatalogCallback = new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
         @Override
         public void onSuccess(ContentPage data) {
            startPlay(data, seekPosition, mButtonType);
            cardItemCallback.updateData(data);
            hideQualityoptions(data);
         }

         @Override
         public void onFailure(com.evberen.ottsdk.model.Error error) {
            // Shows the error toast only while the activity is alive and not finishing; the
            // callback still gets null either way.
            if (getActivity() != null && !getActivity().isFinishing()) {
               Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
            if (cardItemCallback != null) {
               cardItemCallback.updateData(null);
            }
         }
      };

      OttSDK.getInstance().getMediaManager().getPageContent(currentItemtargerPath, mMediaCatalogCallback);
   }

    public Object getCurrentPlayingItem() {
      return itemObject;
   }

   /**
    * Does nothing unless a content page is loaded. It picks the first "section" pane with a
    * non-blank name that contains neither "cast" nor "crew". For example, panes named "Cast &
    * Crew" then "More Like This" give the second pane.
    */
   public void fetchRecommendations(List<PageData> pageDataList) {
      if (contentPageItem != null) {
         Section sectionObj = null;

         // First named section that is not a cast or crew listing
         for (int i = 0; i < pageDataList.size(); i++) {
            if (pageDataList.get(i).getPaneType().equalsIgnoreCase("section") &&
                     pageDataList.get(i).getSection() != null &&
                     pageDataList.get(i).getSection().getSectionInfo() != null &&
                     pageDataList.get(i).getSection().getSectionInfo().getName() != null &&
                     pageDataList.get(i).getSection().getSectionInfo().getName().trim().length() > 0 &&
                     !pageDataList.get(i).getSection().getSectionInfo().getName().trim().toLowerCase().contains("cast") &&
                     !pageDataList.get(i).getSection().getSectionInfo().getName().trim().toLowerCase().contains("crew")) {
               sectionObj = pageDataList.get(i).getSection();
               break;
            }
         }

         // Overrides the search when a tab is selected and in range. With selectedtabpos 2 and
         // three panes, pane 2 is used even if it is a cast pane; with only two panes, the
         // searched section stays.
         if(selectedtabpos != 0 && pageDataList.size() > selectedtabpos){
            sectionObj = pageDataList.get(selectedtabpos).getSection();
         }

         if (sectionObj != null && sectionObj.getSectionData() != null) {
            recommendationCards = sectionObj.getSectionData().getCards();

            if(recommendationCards != null && recommendationCards.size() > 0){
               // In portrait the icon's visibility is left unchanged; it is only made visible in
               // other orientations.
               if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                  mPlayerRecommendationsIcon.setVisibility(View.VISIBLE);
                  }
               CustomLog.e("orientation ", "recommend");

            } else {
               mPlayerRecommendationsIcon.setVisibility(View.GONE);
            }

            mGridAdapter.setFilterDuplicates(false);
            mGridAdapter.setData(recommendationCards, NavigationConstants.RELATIVE_ITEM, false);

            // When the adapter ends up with exactly one more model than there are cards, the data
            // is set a second time. For example, 10 cards and 11 models trigger the repeat.
            if(recommendationCards != null && (recommendationCards.size() + 1) == mGridAdapter.getAdapter().getCopyOfModels().size()){
               mGridAdapter.setData(recommendationCards, NavigationConstants.RELATIVE_ITEM, false);
            }

            setAdapter(mGridAdapter);
         } else {
            // Clearing the cards here keeps a stale list from outliving a page that has no usable
            // section.
            mPlayerRecommendationsIcon.setVisibility(View.GONE);
            recommendationCards = null;
         }
      }
   }

   /**
    * Creates a new SDK instance when none exists, then does nothing unless a stream response is
    * held. VOD content whose data type is "epg" goes to getNextEPGVideo; everything else goes to
    * getNextVideo.
    */
   public void getNextVideo(String contentId) {

      if (OttSDK.getInstance() == null) {
         OttSDK.getNewInstance(getActivity(), Device.MOBILE);
      }
      if (OttSDK.getInstance() != null) {
         if (streamResponseObject != null) {
            if (streamResponseObject.getAnalyticsInfo() != null &&
                     streamResponseObject.getAnalyticsInfo().getContentType() != null &&
                     streamResponseObject.getAnalyticsInfo().getDataType() != null &&
                     streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("vod") &&
                     streamResponseObject.getAnalyticsInfo().getDataType().equalsIgnoreCase("epg")) {
               OttSDK.getInstance().getMediaManager().getNextEPGVideo(contentId, 1, -1, mMediaCatalogCallback);
            } else {
               OttSDK.getInstance().getMediaManager().getNextVideo(contentId, 1, null, mMediaCatalogCallback);
            }
         }
      }
   }

   public void cancelNextVideoTimer() {
      if (timer != null)
         timer.cancel();
   }
 
   /**
    * For live content, the stream is re-requested once the current time reaches 60 s before
    * programEndTime. For example, with an end of 10:00:00 this happens from 09:59:00, and the test
    * button is hidden. A zero end time skips that check.
    */
   public void checkRequestEPG() {
      if (isLive) {
         if (programEndTime > 0
                 && (System.currentTimeMillis() / 1000 - 60) >= programEndTime / 1000) {
            getStreamInfo();
            takeTestButton.setVisibility(View.GONE);
         } else if((testURL != null && testURL.trim().length() > 0)
                 && (getActivity().getResources().
                 getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE ){
               OttSDK ottSDK = OttSDK.getInstance();
                 if(ottSDK != null && ottSDK.getPreferenceManager() != null &&
                         ottSDK.getPreferenceManager().getLoggedUser() != null &&
                 ottSDK.getPreferenceManager().getLoggedUser().getAttributes() != null &&
                         ottSDK.getPreferenceManager().getLoggedUser().getAttributes()
                                 .getLms_user_name() != null &&
                         ottSDK.getPreferenceManager().getLoggedUser().getAttributes()
                                 .getLms_user_name().trim().length() > 0){
                    // The button is enabled from testStartTime up to programEndTime.
                    // Between programStartTime and testStartTime it shows disabled with a
                    // countdown of the remaining milliseconds.
                    if ((System.currentTimeMillis() / 1000) >= (testStartTime / 1000) &&
                            System.currentTimeMillis() / 1000 <= (programEndTime / 1000)) {
                       stopTimer();
                       takeTestButton.setBackground(getResources().
                               getDrawable(R.drawable.action_background_onfocus));
                       takeTestButton.setEnabled(true);
                       takeTestButton.setText(takeTestButtonText);
                       takeTestButton.setVisibility(View.VISIBLE);
                    } else if (System.currentTimeMillis() / 1000 >= (programStartTime / 1000)
                            && System.currentTimeMillis() / 1000 <= (testStartTime / 1000)) {
                       startTimer((testStartTime - System.currentTimeMillis()));
                       takeTestButton.setBackground(getResources().getDrawable(R.drawable.action_background_offfocus));
                       takeTestButton.setEnabled(false);
                       takeTestButton.setVisibility(View.VISIBLE);
                    }
                 } else {
                    takeTestButton.setVisibility(View.GONE);
                 }
      } else {
            takeTestButton.setVisibility(View.GONE);
         }
      } else {
         takeTestButton.setVisibility(View.GONE);
      }
   }

   /**
    * Adds 500 ms before dividing so the result rounds to the nearest second, and treats
    * C.TIME_UNSET as 0. For example, 3725400 ms becomes 3725 s, formatted "1h:02m:05s"; 59600 ms
    * becomes "01m:00s".
    */
   public String convertMillisecondstoTime(long millis) {
      long sec, minutes, hr;
      long sizeInSec = (millis == C.TIME_UNSET ? 0 : millis + 500) / 1000;
      sec = sizeInSec % 60;
      minutes = (sizeInSec / 60) % 60;
      hr = sizeInSec / 3600;
      StringBuilder formatBuilder = new StringBuilder();
      formatBuilder.setLength(0);
      Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
      return hr > 0 ? formatter.format("%dh:%02dm:%02ds", hr, minutes, sec).toString()
              : formatter.format("%02dm:%02ds", minutes, sec).toString();
   }

   public void checkPlayingSameContent(String path,OfflinePlayingCallBack playingCallBack){
      // A null path or missing offline data always reports false.
      if(path !=null && path.equals(mPath) && offlineData != null){
         playingCallBack.onPlayingSameContent(true);
      }else {
         playingCallBack.onPlayingSameContent(false);
      }
   }

   /**
    * Resets both gesture values to the -1 sentinel and hides the centre box, so the next gesture
    * starts from fresh readings.
    */
   public void endGesture() {
      mVolume = -1;
      mBrightness = -1F;
      setViewVisibility(R.id.app_video_center_box, false);
   }

   @Override
   public void CO_doFullscreen(boolean isFullscreen) {
      if (mFragmentHost != null) {
         mFragmentHost.onVideoFullscreen(isFullscreen);
      }
   }

   /**
    * Returns a new listener on each call. It ignores events while mc is null or the fragment is
    * not added, and it branches on mc.getCastState() rather than on newState.
    */
   @NonNull
   public CastStateListener getCastStateListener() {
      return new CastStateListener() {
         @Override
         public void onCastStateChanged(int newState) {
            if (mc == null || !isAdded()) {
               return;
            }
            if (mc.getCastState() == CastState.CONNECTED) {
               if (mUrl != null && mUrl.length() > 0 && isVisible()) {
                  // Pauses locally first, then posts the handoff to the current thread's looper so
                  // it runs after this callback returns. isPlayerInitiated is cleared and
                  // isChromeCastStop is set as part of the handoff.
                  tooglePlayer(false);
                  new Handler().post(new Runnable() {
                     @Override
                     public void run() {
                        stateChangedOnCastConnected();
                        releaseAnalytics();
                        loadChromeCast();
                        isPlayerInitiated = false;
                        isChromeCastStop = true;
                     }
                  });
               }
            } else if (mc.getCastState() == CastState.NOT_CONNECTED) {
               // Resumes only when the fragment is visible and neither the user nor the app paused
               // playback; otherwise the player stays paused.
               if(isVisible()) {
                  mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.quantum_ic_cast_connected_white_24));
                  shouldAutoPlay = true;
                  if (!isPauseByUser && !isPlayerAutoPaused) {
                     tooglePlayer(true);
                  } else
                     tooglePlayer(false);
               }

            } else if (mc.getCastState() == CastState.CONNECTING) {
               // Always pauses. The host must be MainActivity, because its layout state is read
               // through a cast. State 2 and state 0 both exit the mini player, differing only in
               // the loading flag; any other state runs the connected-state update and shows the
               // overlay.
               tooglePlayer(false);
               OttLog.error("connecting state", "+++++++++++" + ((MainActivity) getActivity()).mWatchWhileLayout.mState);

               if (((MainActivity) getActivity()).mWatchWhileLayout.mState == 2) {
                  ((MainActivity) getActivity()).exitMiniPlayer();
                  ((MainActivity) getActivity()).showChromecastLoading(true);
               } else if (((MainActivity) getActivity()).mWatchWhileLayout.mState == 0) {
                  ((MainActivity) getActivity()).exitMiniPlayer();
                  ((MainActivity) getActivity()).showChromecastLoading(false);
               } else {
                  stateChangedOnCastConnected();
                  showOverLayLayoutIfAny();
               }
               mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.mr_button_connecting_dark));
            }
         }

      };
   }

    /*
     * Hosts a Media3 ExoPlayer inside a PlayerView with a custom PlayerControlView, and shows or hides
     * the controls around it (lock, zoom, recommendations, chat, captions, cast and picture-in-picture
     * overlays) depending on whether the content is live, the orientation, the network and the offline
     * state. onCreate installs a shared cookie manager and a bandwidth meter. onActivityCreated sets
     * up audio focus, analytics and Cast. initAnalytics then binds an analytics interface to the given
     * ExoPlayer and schedules epgCheckRunnable. offlineDownload copies the current stream fields
     * (mUrl, mPath, mCode, licenseUrl, isdrm) into both a download request and a local database row,
     * while offlineSubscription stops playback and shows a message instead. Fields such as
     * streamResponseObject, mediaItems and trackSelector are read here and must be set before these
     * methods run.
     *
     * Implements many listener and factory interfaces, so the fragment itself can be handed to the
     * player, control view and cast code as their callback.
     */
    /**
     * Returns nothing and only adjusts control visibility. For example, with isLive true, a
     * connection, no offline data, a non-empty recommendation list and landscape orientation, the
     * recommendations icon is shown. When isLive is false, chat, recommendations and the test
     * button are hidden. In every captions branch the captions button ends up GONE; what varies is
     * whether the method returns before the multiple-tracks button is made visible.
     */
    public void getPlayerView(boolean isLive){

        if (player != null){
            if (player.getVideoFormat() != null) {
                CustomLog.e("Playing ", "Bitrate : " + player.getVideoFormat().bitrate);
            }
        }
        if (player_lock_unlock!=null){
            player_lock_unlock.setVisibility(isLive ? View.VISIBLE:View.GONE);
        }
        if (btnZoomFit!=null){
            btnZoomFit.setVisibility(isLive ? View.VISIBLE:View.GONE);
        }

        // Recommendations are offered only for live, online, non-offline playback.
        if (isLive&&UiUtils.isNetworkConnected(getActivity())&&offlineData==null){


            if (streamResponseObject!=null && streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")){
           }
            CustomLog.e("Playing ", "recommend");
            if (recommendationCards!=null && recommendationCards.size()>0){
                // In portrait the icon is left as it was rather than forced visible.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                mPlayerRecommendationsIcon.setVisibility(View.VISIBLE);
                }
                CustomLog.e("orientation ", "recommend");

            }else {

                mPlayerRecommendationsIcon.setVisibility(View.GONE);

            }
        }else {
            playerChatBtn.setVisibility(View.GONE);
            mPlayerRecommendationsIcon.setVisibility(View.GONE);
            takeTestButton.setVisibility(View.GONE);
        }

        if (playerCaptionsBtn!=null){


            // When captions are flagged available, or text track groups exist, the captions button
            // shows, the method returns early and the multiple-tracks button keeps its previous visibility.
            if (showCC){

                if (isCloseCaptionsAvailable){
                    playerCaptionsBtn.setVisibility(View.VISIBLE);
                    return;

                }  else {

                    // renderer index 2 holds the text tracks
                    if (trackSelector!=null) {
                        if (trackSelector.getCurrentMappedTrackInfo() != null) {
                            if (trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2) != null) {
                                if (trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2).length > 0) {
                                    playerCaptionsBtn.setVisibility(View.VISIBLE);
                                    return;

                                } else {
                                    playerCaptionsBtn.setVisibility(View.GONE);

                                }
                            } else {
                                playerCaptionsBtn.setVisibility(View.GONE);

                            }
                        } else {
                            playerCaptionsBtn.setVisibility(View.GONE);

                        }
                    }else {
                        playerCaptionsBtn.setVisibility(View.GONE);

                    }

                }
            }else {
                playerCaptionsBtn.setVisibility(View.GONE);

            }
            // Reached only when captions are off or no text track groups were found.
            playerMultipleAudioSubtitleTracksBtn.setVisibility(View.VISIBLE);

        }else {
            playerMultipleAudioSubtitleTracksBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity()!=null){
            this.mActivity=getActivity();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Searches the whole activity layout, not this fragment's view, and needs onAttach to have
     * cached mActivity first.
     */
    public View getView(int id) {
        return mActivity.findViewById(id);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shouldAutoPlay = true;
        fragmentManager = getFragmentManager();
        mainHandler = new Handler();
        // Installs the shared manager only when it is not already the default, so creating another
        // fragment does not replace it.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // Needs a context, so it is built here rather than in the static initializer.
        BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(requireContext()).build();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!UiUtils.showLandscapePlayer&&mForeground&&isVisible()){

            if (!navigatoToDetailsPage){
                updatePlayerScreen(false);
            }
        }
        navigatoToDetailsPage=false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failure building AudioEventManager is swallowed, leaving audioEventManager null.
        try {
        audioEventManager = new AudioEventManager(mActivity);
        } catch (Exception exception){
        }
        if (getActivity()!=null){
            if (mOttAnalytics == null) {
                mOttAnalytics = new OTTAnalytics(getActivity());
            }
            if (UiUtils.showChromeCast) {
                // Cast is wired only when it is enabled and the play-services check passes;
                // otherwise mc and mCastStateListener stay null.
                boolean isPlayComplianceSucess = Utils.checkPlayServices(getActivity());
                if (isPlayComplianceSucess) {
                    CastButtonFactory.setUpMediaRouteButton(getActivity(), mMediaRouteButton);
                    mc = CastContext.getSharedInstance(getActivity());
                    mCastStateListener = getCastStateListener();
                    mc.addCastStateListener(mCastStateListener);
                    mc.getCastOptions().getEnableReconnectionService();
                }
            }
        }
    }


    public void hideDocPlayer() {
        mMiniControlsContainer.setVisibility(View.GONE);
    }


    @Override
    public void hideNextVideo() {
        if(mNextVideoLayout != null && mNextVideoLayout.getVisibility() == View.VISIBLE){
            mNextVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides controls at once, without animation, and makes the expanded cast controls INVISIBLE,
     * so they keep their layout space.
     */
    public void hideControlsWithoutAnim(){
        if (mPlayerControlView!=null){
            mPlayerControlView.hidewithoutAnimation();
        }
        setContentRatingVisibility(View.GONE);
        if (chromecast_fragment!=null && chromecast_fragment.getFragmentView()!=null && chromecast_fragment.getFragmentView().getVisibility() == View.VISIBLE ) {
            chromecast_fragment.getFragmentView().setVisibility(View.INVISIBLE);
        }
        if (player!=null&&player.isPlayingAd()){
        }
    }

    /**
     * Swaps the loading indicator between the full controls and the mini player. If player_loading
     * is visible it moves to miniPlayerLoader; if only the mini loader is visible it moves back.
     * Calling it twice therefore restores the original spinner.
     */
    public void hideControls() {
        if (mPlayerControlView !=null){
            mPlayerControlView.hide();
            errorWarningImg.setVisibility(View.GONE);

        }

        if (mPlayerControlView.player_loading.getVisibility() == View.VISIBLE) {
            mPlayerControlView.player_loading.setVisibility(View.GONE);
            miniPlayerLoader.setVisibility(View.VISIBLE);
        } else if (miniPlayerLoader.getVisibility() == View.VISIBLE) {
            mPlayerControlView.player_loading.setVisibility(View.VISIBLE);
            miniPlayerLoader.setVisibility(View.GONE);
        }


        // A visible error text is collapsed into the warning icon, and mIsError records that an
        // error is still active.
        if (error_text_view != null&&error_text_view.getVisibility() == View.VISIBLE) {
            mIsError=true;
            error_text_view.setVisibility(View.GONE);
            errorWarningImg.setVisibility(View.VISIBLE);
        }
        if (waterMark!=null && waterMark.getVisibility() == View.VISIBLE){
            waterMark.setVisibility(View.GONE);

        }

    }

    /**
     * Clears every overlay before picture-in-picture: skip-intro, credits, next video, the
     * controls, related videos and any open dialogs, including the track-selection dialog.
     */
    public void hidePipControles(){

        if (skipIntroButton!=null&&skipIntroButton.getVisibility() == View.VISIBLE) {
            skipIntroButton.setVisibility(View.GONE);
        }
        if (watchCreditsFrameLayout!=null&&watchCreditsFrameLayout.getVisibility() == View.VISIBLE) {
            watchCreditsFrameLayout.setVisibility(View.GONE);
        }
        hideNextVideo();




        hideControls();



        if (relatedVideos_layout!=null&&relatedVideos_layout.getVisibility() == View.VISIBLE) {
            relatedVideos_layout.setVisibility(View.GONE);
            mPlayerRecommendationsRightArrow.setVisibility(View.GONE);


        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }

        if (trackSelectionHelper.mDialog!=null&& trackSelectionHelper.mDialog.isShowing()){
            trackSelectionHelper.mDialog.dismiss();
        }
    }


    public void hideChromeCast(){
        if (mCastLayout != null && mCastLayout.getVisibility() == View.VISIBLE) {
            mCastLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only logs the page's content type; no control is changed.
     */
    public void hideQualityoptions(ContentPage body){
        Log.d(TAG, "hideQualityoptions: "+body.getPageInfo().getAttributes().getContentType());

    }
    /**
     * Runs only for a non-empty mUrl. The previous analytics interface is cleaned up first, so one
     * exoPlayer is tracked at a time. Metadata is set before the session is created, and the
     * player is attached after.
     */
    public void initAnalytics(ExoPlayer exoPlayer, boolean canEnablePlayerBtns)
    {

        if (mOttAnalytics == null) {
            mOttAnalytics = new OTTAnalytics(getActivity());
        }
        if (mOttAnalytics != null &&mUrl!=null&&mUrl.length()!=0&&!mUrl.equalsIgnoreCase("")) {
            if (mYuppExoAnalyticsInterface != null) {
                mYuppExoAnalyticsInterface.cleanup();
            }
            try {
                // navigationFrom is taken from MainActivity when that is the host; otherwise the
                // last value is kept.
                if (getActivity() != null &&getActivity() instanceof MainActivity) {
                    navigationFrom = ((MainActivity) getActivity()).navigationFrom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mOttAnalytics.setContentInfoMetadata(mUrl, navigationFrom, metaDataId, customData, isSubscribed, isAutoPlay);

            mYuppExoAnalyticsInterface = new YuppExoAnalyticsInterface(OTTAnalytics.getPlayStateMachine(),exoPlayer);
            mYuppExoAnalyticsInterface.updatePlayerInfo("1.2.1");
            mOttAnalytics.createSession();

            mYuppExoAnalyticsInterface.attachPlayer(exoPlayer);
            if(eventLogger!=null){
                eventLogger.setYuppExoPlayerAnalyticsInterface(mYuppExoAnalyticsInterface);
            }

            try {
            // Forwards the analytics seek listener to the control view so user seeks are reported;
            // a NullPointerException here is ignored.
            if (mYuppExoAnalyticsInterface!=null&&mYuppExoAnalyticsInterface.getmSeekListener()!=null&&mPlayerControlView!=null){

                mPlayerControlView.setmOnSeekBarChangeListener(mYuppExoAnalyticsInterface.getmSeekListener());

            }
            }catch (NullPointerException e){
            }

           if (epgCheckHandler==null){
               epgCheckHandler = new Handler();
           }
            // Removing before posting leaves at most one pending epgCheckRunnable, run 1000 ms
            // later, however often initAnalytics is called.
            epgCheckHandler.removeCallbacks(epgCheckRunnable);
           epgCheckHandler.postDelayed(epgCheckRunnable,1000);
        }

    }

    /**
     * Every data source created from the returned factory sends the fixed sessionid and token
     * request headers.
     */
    public DataSource.Factory headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionid", "<SESSION_ID>");
        headers.put("token", "<TOKEN>");
        return new DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers);
    }

    @SuppressLint("NewApi")
    public void offlineDownload(String userId,
                                String title,
                                String subTitle,
                                String siteUrl,
                                String imageUrl,
                                VideoDownloadCallBack mCallBack,
                                DownloadTracker downloadTracker) {

        if (downloadTracker == null) {
            downloadTracker = ((OTTApplication) getActivity().getApplication()).getDownloadTracker();
        }
        long contentTotalDuration=0;
        // Duration stays 0 unless the stream status reports a positive total; for example, 90000
        // ms is formatted by milliSec2String before being stored.
        if (streamResponseObject!=null&&streamResponseObject.getStreamStatus()!=null&&streamResponseObject.getStreamStatus().getTotalDurationInMillis()!=null&&streamResponseObject.getStreamStatus().getTotalDurationInMillis()>0){
            contentTotalDuration=streamResponseObject.getStreamStatus().getTotalDurationInMillis();
        }
        // Sum of the current epoch milliseconds and Configurations.offlineDownloadExpiryDays; it
        // is stored only on the database entity.
        long currentTime=System.currentTimeMillis()+ Configurations.offlineDownloadExpiryDays;

        OfflineDownloadData offlineDownloadData=new OfflineDownloadData();
        offlineDownloadData.setTitle(title==null?"":title);
        offlineDownloadData.setSubTitle(subTitle);
        offlineDownloadData.setImageUrl(imageUrl);
        offlineDownloadData.setTargetPath(mUrl);
        offlineDownloadData.setPath(mPath);
        offlineDownloadData.setCode(mCode);
        offlineDownloadData.setSiteUrl(siteUrl);
        offlineDownloadData.setLicenseUrl(licenseUrl);
        offlineDownloadData.setUserId(userId);
        offlineDownloadData.setContentDuration(UiUtils.milliSec2String(contentTotalDuration));
        offlineDownloadData.setIsDRM(isdrm);
        // Pairs mUrl with its metadata in MediaDownloadService before the download is toggled.
        MediaDownloadService.setTargetPath(mUrl,offlineDownloadData);
        // Uses the first media item and the shared renderersFactory; an empty mediaItems list
        // makes get(0) throw.
        downloadTracker.toggleDownload(getActivity(), offlineDownloadData,Uri.parse(mUrl), "", mediaItems.get(0), renderersFactory, mCallBack);


        //Saving Videos in No internet Fragment
        WithoutInternetOfflineDownloadsEntity downloadsEntity=new WithoutInternetOfflineDownloadsEntity();
        downloadsEntity.setUserId(userId);
        downloadsEntity.setTargetPath(mUrl);
        downloadsEntity.setImageUrl(imageUrl);
        downloadsEntity.setTitle(title==null?"":title);
        downloadsEntity.setSubTitle(subTitle);
        downloadsEntity.setPath(mPath);
        downloadsEntity.setCode(mCode);
        downloadsEntity.setSiteUrl(siteUrl);
        downloadsEntity.setLicenseUrl(licenseUrl);
        downloadsEntity.setIsdrm(isdrm);
        downloadsEntity.setExpiryTime(currentTime);
        downloadsEntity.setContentDuration(UiUtils.milliSec2String(contentTotalDuration));
        // Marked in progress when inserted, so the offline list can tell unfinished downloads
        // apart.
        downloadsEntity.setDownloadInProgress(true);

        UiUtils.insertIntoWithOutInternetOfflineDB(getActivity(),downloadsEntity);

    }


    /**
     * Handling offline subscription functionality
     * Instead of rendering video on player showing subscription
     * UI for offline pages
     */
    @SuppressLint("ClickableViewAccessibility")
    public void offlineSubscription(String message) {

        try {
            if (player != null) {
                player.release();
            }
            mForeground = false;
            if (mPlayerControlView != null) {
                // The control view's callbacks and listener are removed so it no longer drives the
                // released player.
                mPlayerControlView.removeCallbacks();
                mPlayerControlView.hide();
                mPlayerControlView.setListener(null);
            }
            if (container!=null){
                container.setBackgroundColor(getResources().getColor(R.color.black));
                // The touch listener is attached only when container is set, together with the
                // black background.
                simpleExoPlayerView.setOnTouchListener(onTouchListener());
            }
            // Analytics are released before the error is shown; any exception stops the sequence
            // silently and may leave teardown partial.
            releaseAnalytics();
            showError(true, message);
        }
        catch (Exception e){

        }



    }

    /*
     * Inflates the player screen, looks up every overlay control (up-next card, mini controls, header,
     * caption and track buttons, related-videos list, cast route button) and wires their click
     * handlers to the fragment's playback methods. Most handlers share two paths: ending the up-next
     * countdown (hide the card, cancel the timer, reset the seconds counter) and restarting playback,
     * which branches on the Cast state held in mc and on network connectivity. Caption buttons go
     * through trackSelector and trackSelectionHelper and persist the on/off choice in Preferences. The
     * root view is returned invisible, with the control view hidden and the per-view analytics flags
     * cleared.
     *
     * One fragment serves as the listener for control, autoplay, next-video, visibility, collapse,
     * player and media-source events, and also as the media source and data source factory, so all of
     * these callbacks share the fields below.
     */
    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.container = inflater.inflate(R.layout.exoplayer, container, false);
        // Opts the fragment into options-menu callbacks.
        setHasOptionsMenu(true);
        // A fresh bundle per view creation, so no player arguments carry over from an earlier
        // view.
        mPlayerBundle = new Bundle();
        setPlayerView(this.container);
        playerController = this.container.findViewById(R.id.parent_controller);
        error_text_view = this.container.findViewById(R.id.error_text_view);
        waterMark = this.container.findViewById(R.id.water_mark);
        waterMarkRelativeLayout = this.container.findViewById(R.id.waterMarkRelativeLayout);
        firstchild_controller = this.container.findViewById(R.id.firstchild_controller);
        player_header_controller = this.container.findViewById(R.id.player_header_controller);
        mCastLayout = this.container.findViewById(R.id.chromecast_fragment);
        mMediaRouteButton = this.container.findViewById(R.id.media_route_button);
        // The route button starts hidden; toggleCastButton manages it later.
        mMediaRouteButton.setVisibility(View.GONE);
        // Fetching the shared CastContext starts the Cast framework early; the result is
        // discarded, and any exception is swallowed so the screen still builds when Cast can't
        // start.
        try {
            if (getActivity() != null) {
                CastContext.getSharedInstance(getActivity());
            }
        } catch (Exception ignored) {

        }
        analyticsManager = AnalyticsManager.getInstance();
        // Reset on each view creation so a new view does not restore an old position by default.
        shouldRestorePosition = false;
        mNextVideoGoLive = this.container.findViewById(R.id.nextlayout_goliveButton);
        mReplayGoLive = this.container.findViewById(R.id.playend_goliveButton);
        // Both go-live buttons, like most controls below, share the fragment's common onclick
        // handler.
        mNextVideoGoLive.setOnClickListener(onclick);
        mReplayGoLive.setOnClickListener(onclick);
        mNextVideoLayout = this.container.findViewById(R.id.next_video_layout);
        mNextVideoImage = this.container.findViewById(R.id.next_video_image);
        mComingUpText = this.container.findViewById(R.id.next_video_title);
        mComingUpTextTitle = this.container.findViewById(R.id.comingup_text);
        timerProgressIndicatorForUpNext = this.container.findViewById(R.id.timerProgressIndicatorForUpNext);
        timerTextIndicatorForUpNext = this.container.findViewById(R.id.timerTextView);
        timerFrame = this.container.findViewById(R.id.timerFrame);
        mNextVideoDescription = this.container.findViewById(R.id.autoPlayDescription);
        mNextVideoPlayIcon = this.container.findViewById(R.id.playImage);
        mNextVideoReplay = this.container.findViewById(R.id.autoplay_replay);
        mNextVideoTimerText = this.container.findViewById(R.id.nextvideotimer);
        mNextVideoCloseIcon = this.container.findViewById(R.id.nextvideo_close);
        mNextVideoLayout.setOnClickListener(onclick);
        // The up-next card starts hidden and is shown only by updateNextVideoLayoutVisibility.
        mNextVideoLayout.setVisibility(View.GONE);
        mNextVideoPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the card, cancelling the countdown and resetting the seconds counter
                // come first so the timer can't fire after the user has acted.
                updateNextVideoLayoutVisibility(false);
                cancelNextVideoTimer();
                nextvideo_time_left_in_seconds = -1;
                // Skipped while the activity is finishing, since navigation needs a live activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    List<Card> cards = new ArrayList<>();
                    if (mNextVideoObject != null) {
                        cards = mNextVideoObject.getCards();
                        // A null object, a null card list or an empty one all fall back to showing
                        // the replay button; otherwise playback moves to the first card's target
                        // path.
                        if (cards == null || mNextVideoObject.getCards().size() <= 0) {
                            showReplayButton(true);
                        } else {
                            NavigationUtils.performItemClickNavigation(getActivity(), cards.get(0).getTarget().getPath());
                        }
                    } else {
                        showReplayButton(true);
                    }
                }
            }
        });
        mNextVideoReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dismiss sequence as the play icon, then a replay event is logged before the
                // restart.
                updateNextVideoLayoutVisibility(false);
                cancelNextVideoTimer();
                nextvideo_time_left_in_seconds = -1;

                if (mPlayerControlView != null) {
                    mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_REPLAY);
                }
                // With a connected Cast session, isReplayClicked marks the restart as a replay and
                // the stored item is sent back through startPlay from seekPosition; otherwise the
                // local player replays.
                if (mc != null && mc.getCastState() == CastState.CONNECTED) {
                    isReplayClicked = true;
                    startPlay(itemObject, seekPosition, ButtonType.NONE);
                } else {
                    replayVideo();
                }
            }
        });
        mNextVideoCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer may not exist yet, hence the null check before cancel.
                if (timer != null) {
                    timer.cancel();
                }
                showNextVideo = false;
                hideNextVideo();
                // While casting, closing the card returns to the expanded Cast controls and offers
                // replay, since nothing else is playing locally.
                if (mc != null && mc.getCastState() == CastState.CONNECTED) {
                    showChromeCast();
                    showReplayButton(true);
                }

            }
        });

        ivImage = this.container.findViewById(R.id.temp);
        playerSpeedSettingsBtn = this.container.findViewById(R.id.player_speed_icon);
        // Logs a speed event when the control view exists, then opens the speed picker.
        playerSpeedSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerControlView != null) {
                    mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_PLAYER_SPEED);
                }
                showPlaybackSpeedsSelection();
            }
        });
        btnZoomFit = this.container.findViewById(R.id.btnZoominFit);
        btnZoomFit.setOnClickListener(onclick);
        player_lock_unlock = this.container.findViewById(R.id.player_lock_unlock);
        // The lock button is wired by lambda to onLockUnlockClick.
        player_lock_unlock.setOnClickListener(view -> onLockUnlockClick(view));
        playerCaptionsBtn = this.container.findViewById(R.id.player_captions_icon);
        playerMultipleAudioSubtitleTracksBtn = this.container.findViewById(R.id.player_multiple_audio_subtitle_tracks);
        playerSettingsBtn = this.container.findViewById(R.id.player_settings_icon);
        // Forced visible here, whatever the layout's default.
        playerSettingsBtn.setVisibility(View.VISIBLE);
        playerFavouriteBtn = this.container.findViewById(R.id.favourite_icon);
        playerChatBtn = this.container.findViewById(R.id.chat_icon);
        playerRecordBtn = this.container.findViewById(R.id.player_record_icon);
        playerInfoBtn = this.container.findViewById(R.id.player_info_icon);
        takeTestButton = this.container.findViewById(R.id.takeTest_button);
        Configs appConfigurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        // Falls back to the literal "Take a Test" when the app configuration has no label.
        takeTestButtonText = appConfigurations != null && appConfigurations.getTakeAtestButtonText() != null ? appConfigurations.getTakeAtestButtonText() : "Take a Test";
        takeTestButton.setOnClickListener(onclick);
        playerRecordBtn.setOnClickListener(onclick);
        playerInfoBtn.setOnClickListener(onclick);
        playerSettingsBtn.setOnClickListener(onclick);
        playerFavouriteBtn.setOnClickListener(onclick);
        playerChatBtn.setOnClickListener(onclick);

        playerCaptionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captions event is tracked on every tap, before any track logic runs.
                trackEvent(AnalyticsV2.EVENT_PLAYER_CAPTIONS);
                if (trackSelector != null) {
                    // When isCloseCaptionsAvailable is set, the tap only applies the default
                    // caption language and English audio, and only if track info is mapped yet;
                    // CCEnabled and the icon stay as they are, and any exception is printed rather
                    // than thrown.
                    if (isCloseCaptionsAvailable) {
                        try {
                            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                            if (mappedTrackInfo != null) {
                                trackSelectionHelper.setDefaultCaptionsLanguage(defaultCaptions);
                                trackSelectionHelper.setDefaultAudioLanguage("en");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Turning off: the preference is saved as false, captions are disabled on
                        // the helper, the flag is cleared and the icon switches to the off
                        // drawable.
                        if (CCEnabled) {
                            Preferences.instance(getActivity()).enableCC("enableCC", false);
                            trackSelectionHelper.disableCC();
                            CCEnabled = false;
                            if (mPlayerControlView != null) {
                                mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_SUBTITLES_OFF);
                            }
                            playerCaptionsBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_cc_off));
                        } else {
                            // Turning on: default languages are applied first, then enableCC is
                            // tried against the current mapped tracks; only if it reports success
                            // are the preference, flag and icon updated and the text-track dialog
                            // opened.
                            trackSelectionHelper.setDefaultCaptionsLanguage(defaultCaptions);
                            trackSelectionHelper.setDefaultAudioLanguage("en");
                            if (trackSelectionHelper.enableCC(trackSelector.getCurrentMappedTrackInfo())) {
                                Preferences.instance(getActivity()).enableCC("enableCC", true);
                                CCEnabled = true;
                                if (mPlayerControlView != null) {
                                    mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_SUBTITLES_ON);
                                }
                                playerCaptionsBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_cc_on));
                                trackSelectionHelper.showSelectionDialog(getActivity(), ExoPlayerFragment.this,
                                        "text", trackSelector, 2, true);
                            }
                        }
                    }
                }
            }
        });
        playerMultipleAudioSubtitleTracksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the captions button, this opens the text-track dialog directly and
                // changes neither CCEnabled nor the saved preference.
                trackEvent(AnalyticsV2.EVENT_PLAYER_CAPTIONS);
                if (trackSelectionHelper != null) {
                    trackSelectionHelper.showSelectionDialog(getActivity(), ExoPlayerFragment.this,
                            "text", trackSelector, 2, true);
                }
            }
        });
        mPlayerRecommendationsIcon = this.container.findViewById(R.id.player_recommendations_icon);
        // Hidden until recommendations exist; tapping it toggles the list and the right arrow
        // together.
        mPlayerRecommendationsIcon.setVisibility(View.GONE);
        mPlayerRecommendationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relatedVideos_layout != null) {
                    if (relatedVideos_layout.getVisibility() == View.VISIBLE) {
                        relatedVideos_layout.setVisibility(View.GONE);
                        mPlayerRecommendationsRightArrow.setVisibility(View.GONE);
                    } else {
                        relatedVideos_layout.setVisibility(View.VISIBLE);
                        mPlayerRecommendationsRightArrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        playerShareBtn = this.container.findViewById(R.id.player_share_icon);
        playerShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    MainActivity mainActivity = ((MainActivity) getActivity());
                    // Debounce: MainActivity's click flag is set and a runnable posted 1000 ms
                    // later, so a second tap within that second, from any control using the same
                    // flag, is ignored.
                    if (!mainActivity.isClicked()) {
                        mainActivity.setClicked(true);
                        mainActivity.clickHandler.postDelayed(mainActivity.isClickedRunnable, 1000);
                        share();
                    }
                }
            }
        });
        verify_button = this.container.findViewById(R.id.verifyButton);
        verify_button.setVisibility(View.GONE);
        verify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PLAYER_OTP);
                if (getActivity() != null) {
                    // Opened for result with request code 9, so the OTP outcome comes back to the
                    // activity.
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.OTP_VERIFY, NavigationConstants.NAV_FROM_PLAYER, null, 9);
                }
            }
        });
        mMiniControlsContainer = this.container.findViewById(R.id.mini_controls_container);
        // The mini controls are looked up inside their own container and not from the root view.
        mPlayButton = mMiniControlsContainer.findViewById(R.id.play_button);
        mPlayButton.setOnClickListener(onclick);
        mPauseButton = mMiniControlsContainer.findViewById(R.id.pause_button);
        mPauseButton.setOnClickListener(onclick);
        mReplayButton = mMiniControlsContainer.findViewById(R.id.replay_button);
        mReplayButton.setOnClickListener(onclick);
        mCloseButton = mMiniControlsContainer.findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(onclick);

        mPlayerHeaderLayout = this.container.findViewById(R.id.player_header_layout);
        mPlayerHeaderBackIcon = this.container.findViewById(R.id.player_back_button);
        mPlayerHeaderIcon = this.container.findViewById(R.id.player_header_content_icon);
        mPlayerHeaderTitle = this.container.findViewById(R.id.player_header_title);
        mPlayerHeaderSubTitle = this.container.findViewById(R.id.player_header_subtitle);
        mPlayerHeaderMarker = this.container.findViewById(R.id.player_marker_tag);
        mPlayerHeaderBackIcon.setOnClickListener(onclick);
        mPlayerRecommendationsRightArrow = this.container.findViewById(R.id.player_recommendations_right_arrow);
        mPlayerRecommendationsRightArrow.setVisibility(View.GONE);
        relatedVideosRecyclerView = this.container.findViewById(R.id.relatedvideosrecyclerview);
        // Vertical dividers drawn with the devideritem drawable separate related-video rows.
        DividerItemDecoration dividerLine = new DividerItemDecoration(relatedVideosRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerLine.setDrawable(getResources().getDrawable(R.drawable.devideritem));
        relatedVideosRecyclerView.addItemDecoration(dividerLine);
        relatedVideosRecyclerView.setHasFixedSize(false);
        relatedVideosRecyclerView.setRecycledViewPool(recycledViewPool);
        relatedVideosRecyclerView.setNestedScrollingEnabled(true);
        // The layout manager is only created while the fragment is attached to an activity.
        if (getActivity() != null) {
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            relatedVideosRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                }
            });
        }
        relatedVideosRecyclerView.setLayoutManager(linearLayoutManager);
        // The grid adapter reports item events back to this fragment through AdapterCallbacks;
        // duplicate filtering is turned off.
        mGridAdapter = new GridController(this);
        mGridAdapter.setFilterDuplicates(false);
        relatedVideos_layout = this.container.findViewById(R.id.relatedvideos_layout);
        relatedVideos_layout.setVisibility(View.GONE);
        // This looks up the same view id as the right arrow above, so this listener is the arrow's
        // click handler: it hides the related-videos list if it is showing.
        relatedvideos_closeimg = this.container.findViewById(R.id.player_recommendations_right_arrow);
        relatedvideos_closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relatedVideos_layout.getVisibility() == View.VISIBLE) {
                    relatedVideos_layout.setVisibility(View.GONE);
                }
            }
        });
        mNextVideoText = this.container.findViewById(R.id.nextvideotext_id);
        player_replay = this.container.findViewById(R.id.player_replay);
        // The end-of-play replay button starts hidden.
        player_replay.setVisibility(View.GONE);
        player_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRelay is set before any branch runs, so it is true whichever path the replay
                // takes.
                isRelay = true;
                if (mPlayerControlView != null) {
                    mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_REPLAY);
                }
                // With Cast available and the fragment added: a connected session restarts on the
                // receiver; a disconnected one, when the activity is not ending its session,
                // rebuilds the local player through MainActivity; otherwise a network connection
                // replays locally, and with no network the button is hidden and the player rebuilt
                // from mPlayerBundle.
                if (mc != null && isAdded()) {
                    if (mc.getCastState() == CastState.CONNECTED) {
                        isReplayClicked = true;
                        startPlay(itemObject, seekPosition, ButtonType.NONE);
                    } else if (getActivity() != null && mc.getCastState() == CastState.NOT_CONNECTED && !((MainActivity) getActivity()).isSessionEnding) {
                        ((MainActivity) getActivity()).updateLocalPlayer();
                    } else if (UiUtils.isNetworkConnected(getActivity())) {
                        updateNextVideoLayoutVisibility(false);
                        cancelNextVideoTimer();
                        replayVideo();
                    } else {
                        if (player_replay != null) {
                            player_replay.setVisibility(View.GONE);
                        }
                        initializePlayer(mPlayerBundle);
                    }
                } else {
                    // Without a Cast context, or when detached, only the network decides: replay
                    // if connected, otherwise rebuild the player from mPlayerBundle.
                    if (UiUtils.isNetworkConnected(getActivity())) {
                        updateNextVideoLayoutVisibility(false);
                        cancelNextVideoTimer();
                        replayVideo();
                    } else {
                        if (player_replay != null) {
                            player_replay.setVisibility(View.GONE);
                        }
                        initializePlayer(mPlayerBundle);
                    }
                }
            }
        });

        if (getActivity() != null) {
            // The custom control view wraps the parent_controller layout and reports back to this
            // fragment; it is hidden until playback asks for it.
            mPlayerControlView = new PlayerControlView(getActivity(), playerController, this);
        }
        mPlayerControlView.setListener(this);
        mPlayerControlView.hide();

        mPlayerControlView.setVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onStartTracking() {
                // When the user starts scrubbing, the end-of-play replay button is hidden so it
                // doesn't cover the seek bar.
                if (player_replay.getVisibility() == View.VISIBLE) {
                    player_replay.setVisibility(View.GONE);
                }

            }

            @Override
            public void onVisibilityChange(int visibility) {
                // The cast button follows the control view's visibility only when casting is
                // enabled for this screen.
                if (showChromeCastButton) {
                    toggleCastButton();
                }
            }
        });
        mTitleView = this.container.findViewById(R.id.li_title);
        mSubTitleView = this.container.findViewById(R.id.li_subtitle);
        mBottomButton1 = this.container.findViewById(R.id.btn_last_ch);
        mBottomButton2 = this.container.findViewById(R.id.btn_next_startover);
        skipIntroButton = this.container.findViewById(R.id.skipIntroButton);
        watchCreditsFrameLayout = this.container.findViewById(R.id.watchCreditsFrameLayout);
        watchCreditsTv = this.container.findViewById(R.id.watchCreditsTv);
        maturityRatingLayout = this.container.findViewById(R.id.maturity_rating_layout);
        maturityRatingTitle = this.container.findViewById(R.id.content_rating_title);
        maturityRatingDesc = this.container.findViewById(R.id.content_rating_desc);
        mBottomButton3 = this.container.findViewById(R.id.btnNextEpisode);
        btnZoomin = this.container.findViewById(R.id.btnZoomin);
        mBottomButton1.setOnClickListener(onclick);
        mBottomButton2.setOnClickListener(onclick);
        mBottomButton3.setOnClickListener(onclick);
        skipIntroButton.setOnClickListener(onclick);
        watchCreditsFrameLayout.setOnClickListener(onclick);
        btnZoomin.setOnClickListener(onclick);


        // The root is laid out but invisible; nothing in this method makes it visible again.
        this.container.setVisibility(View.INVISIBLE);
        // Display labels and their values are loaded as two separate arrays for the speed picker.
        playerSpeedsList = getResources().getStringArray(R.array.player_speeds);
        playerSpeeds = getResources().getStringArray(R.array.player_speed_values);
        isKlikVideoViewSent = false;
        isKlikVideoImpressionSent = false;
        // Lets the player view show artwork from the media when there is no video to draw.
        simpleExoPlayerView.setUseArtwork(true);

        return this.container;
    }

    /*
     * Runs the playback screen around an ExoPlayer and ties its lifecycle, player callbacks and
     * recommendation clicks to UI, caption tracks, concurrent-stream polling and several analytics
     * trackers. The player reports through onPlaybackStateChanged and onPlayWhenReadyChanged, and both
     * react to READY and ENDED in much the same way. On READY they reset the start-over and autoplay
     * flags, apply or remove captions through trackSelectionHelper and start stream polling when a
     * session exists. On ENDED they either play the next video or show the replay layout. Teardown
     * releases the ads loader, audio focus, active stream session and player, and onPause on API 23
     * and below pauses playback and records why.
     *
     * Opts the whole class into Media3 unstable APIs. The many listener interfaces let the player, the
     * control view, cast collapse and media-source load events all call back into this one fragment,
     * and those callbacks share state through the fields below.
     */
    /**
     * The ads loader and the test countdown are released before the superclass teardown; audio focus
     * and the active stream session are removed afterwards.
     */
    @Override
    public void onDestroy() {
        releaseAdsLoader();
        stopTimer();
        super.onDestroy();
        unRegisterAudioFocus();
        removedStreamActiveSession();
    }

    /**
     * The player is released together with the view, so it does not keep running without the views
     * it renders into.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Resumes local playback only when the activity is attached, the cast layout and fragment are
     * visible and no player is running. If the replay button is showing, playback had already
     * ended, so it returns without restarting. Otherwise it clears the active session, hides the
     * cast UI, enables autoplay and restarts from seekPosition with ButtonType.NONE.
     */
    public void onDismissChromeCast() {
        if (getActivity() != null && isAdded() && mCastLayout.getVisibility() == View.VISIBLE && isVisible() && !isPlayerInitiated) {
            if (player_replay != null && player_replay.getVisibility() == View.VISIBLE) {
                return;
            }
            removedStreamActiveSession();
            Log.e("TAG", "onDismissChromeCast if: " + isPlayerInitiated);
            hideChromeCast();
            // Restores the cast button icon once the cast overlay is gone.
            mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.quantum_ic_cast_connected_white_24));
            shouldAutoPlay = true;
            tooglePlayer(true);
            startPlay(itemObject, seekPosition, ButtonType.NONE);
        } else {
            Log.e("TAG", "onDismissChromeCast else: " + isPlayerInitiated);
        }
    }

    /**
     * This and the other MediaSourceEventListener callbacks only log under the "Ads ::" tag and do
     * not change any state.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        CustomLog.e("Ads ::", "onDownstreamFormatChanged");
    }

    /**
     * Passes the new playing flag to the analytics interface with the last stored playback state.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

        if (mYuppExoAnalyticsInterface != null)
            mYuppExoAnalyticsInterface.onPlayerStateChanged(isPlaying, playBackState);
    }

    /**
     * A Card whose target path matches MainActivity.currentItemtargerPath is the item already
     * playing: the related videos panel is hidden and nothing else happens. Any other Card records
     * the source, media type and a recommendation event before navigation. Every item, Card or
     * not, is tracked and opened through goToDetail with ButtonType.NONE.
     */
    @Override
    public void onItemClicked(Object item, int position) {

        if (item instanceof Card) {
            Card card = (Card) item;
            if (card != null) {
                if (card.getTarget().getPath().equalsIgnoreCase(((MainActivity) getActivity()).currentItemtargerPath)) {
                    if (relatedVideos_layout.getVisibility() == View.VISIBLE) {
                        relatedVideos_layout.setVisibility(View.GONE);
                    }
                    return;
                }
                if (card.getTarget().getPageType().equalsIgnoreCase("details")) {
                    navigatoToDetailsPage = true;
                }
                analyticsManager.setSource("Recommendations");

                // Media type falls back to "-1" when the page attributes give none; the title in
                // the event falls back the same way.
                if (card.getTarget() != null && card.getTarget().getPageAttributes() != null) {
                    analyticsManager.setMediaType(card.getTarget().getPageAttributes().getMediaContentType() != null ? card.getTarget().getPageAttributes().getMediaContentType() : "-1");
                }
                AnalyticsUtils.getInstance().trackEventForAppsflyer("Recommendations", analyticsManager.generateRecommendations(analyticsManager.getSource(), card.getDisplay() != null && card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : "-1", analyticsManager.getMediaType()));
            }
        }
        // Runs for every clicked item, not only for Cards.
        mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER_RECOMMENDATIONS, AnalyticsUtils.ATTRIBUTE_VALUE_RECOMMENDATIONS, item);
        // The spinner is skipped for details-page targets, because those open a page instead of
        // starting playback here.
        if (!navigatoToDetailsPage) {
            mPlayerControlView.player_loading.setVisibility(View.VISIBLE);
        }
        ((MainActivity) getActivity()).setPlayerScreenSource(AnalyticsUtils.ATTRIBUTE_VALUE_RECOMMENDATIONS);
        ((MainActivity) getActivity()).setButtonType(ButtonType.NONE);
        ((MainActivity) getActivity()).goToDetail(item);
        // The related videos panel is closed after navigation starts so it does not stay over the
        // next content.
        if (relatedVideos_layout.getVisibility() == View.VISIBLE) {
            relatedVideos_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        CustomLog.e("Ads ::", "onLoadCanceled");
    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        CustomLog.e("Ads ::", "onLoadCompleted");
    }

    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        CustomLog.e("Ads ::", "onLoadError");
    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
        CustomLog.e("Ads ::", "onLoadStarted");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Returns early when the fragment is detached, since the steps below use the activity.
        if (!isAdded())
            return;
        // Pauses only on SDK_INT 23 or lower, and only when MainActivity reports a current player
        // state above zero; on higher API levels this method does nothing beyond the superclass
        // call.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (((MainActivity) getActivity()) != null) {
                if (((MainActivity) getActivity()).getPlayerCurrentState() > 0) {
                    isComingFromBackground = false;
                    isPauseByUser = false;
                    if (player != null && !(player != null && player.getPlayWhenReady()))
                        isPauseByUser = true;
                    isPlayerAutoPaused = true;
                    tooglePlayer(false);
                    releaseAnalytics();

                    // The countdown is cancelled and the reference cleared, so the next use
                    // creates a new timer instead of resuming this one.
                    if (timer != null)
                        timer.cancel();
                    timer = null;
                }
            }
        }
    }


    /**
     * Audio focus is requested each time play is requested. In PIP mode a pause also reports
     * onVideoStopped to the video listener.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean isPlaying, int reason) {
        if (isPlaying)
            registerAudioFocus();
        if (mYuppExoAnalyticsInterface != null)
            mYuppExoAnalyticsInterface.onPlayerStateChanged(isPlaying, playBackState);
        if (MainActivity.enterPIPMode && !isPlaying) {
            if (mVideoListener != null)
                mVideoListener.onVideoStopped();
        }

        // The player's current playback state picks the handling, as in onPlaybackStateChanged
        if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
            // In PIP mode, finishing content moves the task to the back instead of leaving a
            // finished PIP window open.
            if (MainActivity.enterPIPMode)
                ((MainActivity) getActivity()).moveTaskToBack(false);
            updateSections = false;
            if (showNextVideo && NEXT_VIDEO) {
                isAutoPlay = "true";
                playNextVideo();
            } else {
                showReplayLayout();
            }
        }
        if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            if (player != null)
                CustomLog.e(TAG, "Max dvr time " + player.getDuration());
            Constants.IS_LAST_CHANNEL = false;
            isAutoPlay = "false";

            if (isStartOverClicked) {
                isStartOverClicked = false;
            }
            // The start-over dialog appears only once per overlay start-over request, because
            // isOverlayStartOver is cleared first.
            if (mButtonType != null && mButtonType == ButtonType.START_OVER && isOverlayStartOver) {
                isOverlayStartOver = false;
                showStartOverDialog();
            }
            if (isInitPlay) {
                isInitPlay = false;
                OttLog.error("isInitPlay", "++++++" + isLive);
                mPlayerControlView.showLiveText(isLive);
            }
            waterMark.setVisibility(View.GONE);

            // enableCC receives the track info currently mapped by trackSelector. The icon
            // switches to on only when enabling succeeds; if it fails, CCEnabled stays true and
            // the icon is left unchanged.
            if (CCEnabled) {
                trackSelectionHelper.setDefaultCaptionsLanguage(defaultCaptions);
                trackSelectionHelper.setDefaultAudioLanguage("en");
                if (trackSelectionHelper.enableCC(trackSelector.getCurrentMappedTrackInfo())) {
                    CCEnabled = true;
                    if (getActivity() != null && !getActivity().isFinishing())
                        playerCaptionsBtn.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_player_cc_on));
                }
            } else {
                // Captions are removed from track selection, and the off icon is loaded through
                // the mActivity reference.
                trackSelectionHelper.disableCC();
                CCEnabled = false;
                playerCaptionsBtn.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_player_cc_off));
            }
            // Polling starts only for streams that returned session info; the one-off POLL from a
            // package navigation goes out before polling restarts.
            if (sessionInfo != null) {
                if (navigationToPackage) {
                    navigationToPackage = false;
                    sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
                }
                intiateStreamPollHandler();
            }
            // A visible sign-in popup pauses playback as soon as it becomes ready, so content does
            // not play behind the popup.
            if (getActivity() != null && ((MainActivity) getActivity()).signinPopupVisible) {
                tooglePlayer(false);
            }
        }
        // Runs on every play-when-ready change, not only on READY or ENDED.
        updateButtonVisibilities();
    }

    @Override
    public void onPlaybackStateChanged(int bState) {
        playBackState = bState;

        // A new random id is generated on every state change, including buffering, so each state
        // has its own id.
        klikkAnalyticsSessionId = generateRandomStringByUUID();

        if (!isPlayingAd && !isKlikVideoImpressionSent) {
            handleKlikkAnalytics("video_impression");
        }
        // On ENDED, non-ad content reports a video_play event before the next-video or replay
        // decision. VOD sends watched progress and live sends -1.
        if (bState == Player.STATE_ENDED) {
            if (player != null && !player.isPlayingAd()) {
                if (!isLive) {
                    // Percent watched uses whole-number long arithmetic; for example, 30000 ms of
                    // 120000 ms gives 3000000 / 120000 = 25.
                    long progress = Math.round(player.getCurrentPosition() * 100 / player.getDuration());
                    AnalyticsUtils.getInstance().trackEventForCleverTap("video_play",
                            analyticsManager.generateVideoContentPlayMap(progress, mTitle));
                } else {
                    AnalyticsUtils.getInstance().trackEventForCleverTap("video_play",
                            analyticsManager.generateVideoContentPlayMap(-1, mTitle));
                }
            }
            if (player != null) {
                if (mYuppExoAnalyticsInterface != null)
                    mYuppExoAnalyticsInterface.onPlayerStateChanged(player.isPlaying(), bState);
            }
            // Same end handling as onPlayWhenReadyChanged: PIP moves the task back, and then the
            // next video or the replay layout follows.
            if (MainActivity.enterPIPMode)
                ((MainActivity) getActivity()).moveTaskToBack(false);
            updateSections = false;
            if (showNextVideo && NEXT_VIDEO) {
                isAutoPlay = "true";
                playNextVideo();
            } else {
                showReplayLayout();
            }
        }
        if (bState == Player.STATE_READY) {
            if (player != null)
                CustomLog.e(TAG, "Max dvr time " + player.getDuration());
            // The section name comes from the current carousel title, or "-1" when there is none.
            AnalyticsManager.getInstance().setSectionName(MyRecoManager.getInstance().getCarouselTitle() != null ? MyRecoManager.getInstance().getCarouselTitle() : "-1");
            // pageInfo is refreshed only when the content page provides one; otherwise the
            // previous value is kept.
            if (contentPageItem != null && contentPageItem.getPageInfo() != null)
                pageInfo = contentPageItem.getPageInfo();
            // Each attribute falls back to "-1". With no attributes, every field is reset to "-1"
            // so values from earlier content do not carry over.
            if (pageInfo != null && pageInfo.getAttributes() != null) {
                analyticsManager.setSeriesName(pageInfo.getAttributes().getTvShowName() != null ? pageInfo.getAttributes().getTvShowName() : "-1");
                analyticsManager.setMediaType(pageInfo.getAttributes().getMediaContentType() != null ? pageInfo.getAttributes().getMediaContentType() : "-1");
                analyticsManager.setPayType(pageInfo.getAttributes().getPayType() != null ? pageInfo.getAttributes().getPayType() : "-1");
                analyticsManager.setGenre(pageInfo.getAttributes().getGenre() != null ? pageInfo.getAttributes().getGenre() : "-1");
                analyticsManager.setSeasonSequenceNo(pageInfo.getAttributes().getSeasonSeqNo() != null ? pageInfo.getAttributes().getSeasonSeqNo() : "-1");
                analyticsManager.setEpisodeSequenceNo(pageInfo.getAttributes().getEpisodeSeqNo() != null ? pageInfo.getAttributes().getEpisodeSeqNo() : "-1");
            } else {
                analyticsManager.setMediaType("-1");
                analyticsManager.setPayType("-1");
                analyticsManager.setSeriesName("-1");
                analyticsManager.setGenre("-1");
                analyticsManager.setEpisodeSequenceNo("-1");
                analyticsManager.setSeasonSequenceNo("-1");
            }
            analyticsManager.setAssetTitle(mTitle != null ? mTitle : "-1");

            // Player page, content play and play-button events are sent only for content, never
            // while an ad is playing.
            if (player != null && !player.isPlayingAd()) {
                AnalyticsUtils.getInstance().trackEventForAppsflyer("Player_Page", analyticsManager.generatePlayerEvent(analyticsManager.getAssetTitle(), analyticsManager.getMediaType(), analyticsManager.getSectionName(), analyticsManager.getSource(), analyticsManager.getPayType(), analyticsManager.getAssetTitle()));
                AnalyticsUtils.getInstance().trackEventForAppsflyer("Video_Play_Content", analyticsManager.generateVideoPlayContent(analyticsManager.getPartnerName(), analyticsManager.getHeaderButton(), analyticsManager.getSectionName(), analyticsManager.getMediaType(), analyticsManager.getAssetTitle(), analyticsManager.getSeriesName(), analyticsManager.getAssetTitle(), analyticsManager.getPayType(), analyticsManager.getSectionName()));

                // VOD sends progress as a percent, for example 25 for 30000 of 120000 ms; live
                // sends -1 because it has no fixed end.
                if (!isLive) {
                    long progress = Math.round(player.getCurrentPosition() * 100 / player.getDuration());
                    AnalyticsUtils.getInstance().trackEventForCleverTap("video_play",
                            analyticsManager.generateVideoContentPlayMap(progress, mTitle));
                    AnalyticsUtils.getInstance().trackEventForCleverTap("play_button_clicked",
                            analyticsManager.generateVideoContentPauseMap(progress, mTitle));
                } else {
                    AnalyticsUtils.getInstance().trackEventForCleverTap("video_play",
                            analyticsManager.generateVideoContentPlayMap(-1, mTitle));
                    AnalyticsUtils.getInstance().trackEventForCleverTap("play_button_clicked",
                            analyticsManager.generateVideoContentPauseMap(-1, mTitle));
                }
            }

            Constants.IS_LAST_CHANNEL = false;
            isAutoPlay = "false";
            if (isStartOverClicked) {
                isStartOverClicked = false;
            }
            if (mButtonType != null && mButtonType == ButtonType.START_OVER && isOverlayStartOver) {
                isOverlayStartOver = false;
                showStartOverDialog();
            }
            // Only the first READY shows the live label and starts the content rating display;
            // later READY states after seeks or buffering skip this.
            if (isInitPlay) {
                isInitPlay = false;
                OttLog.error("isInitPlay", "++++++" + isLive);
                mPlayerControlView.showLiveText(isLive);
                startShowingContentRating();
            }
            waterMark.setVisibility(View.GONE);
            // Same caption handling as in onPlayWhenReadyChanged, so captions follow CCEnabled
            // whichever callback fires first.
            if (CCEnabled) {
                trackSelectionHelper.setDefaultCaptionsLanguage(defaultCaptions);
                trackSelectionHelper.setDefaultAudioLanguage("en");
                if (trackSelectionHelper.enableCC(trackSelector.getCurrentMappedTrackInfo())) {
                    CCEnabled = true;
                    if (getActivity() != null && !getActivity().isFinishing())
                        playerCaptionsBtn.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_player_cc_on));
                }
            } else {

                trackSelectionHelper.disableCC();

                CCEnabled = false;
                playerCaptionsBtn.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_player_cc_off));
            }

            // An existing stream session starts polling, sending the pending POLL first when
            // returning from package navigation.
            if (sessionInfo != null) {
                if (navigationToPackage) {
                    navigationToPackage = false;
                    sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
                }
                intiateStreamPollHandler();
            }
            if (getActivity() != null && ((MainActivity) getActivity()).signinPopupVisible) {
                tooglePlayer(false);
            }

            // "video_view" is sent on READY only when no ad plays and it has not been recorded
            // yet.
            if (!isPlayingAd && !isKlikVideoViewSent) {
                handleKlikkAnalytics("video_view");
            }
        }
    }

    /*
     * Plays streams in an ExoPlayer and keeps that playback in step with the fragment lifecycle,
     * player errors, track changes, recording, next-video and stream-session actions. Player events
     * come back into this class as a listener. Errors either re-prepare the same media source, retry
     * once without ads, or tear the player down and show a message. onStop saves whether the user had
     * paused and pauses playback; onStart (API above 23) or onResume (API 23 and below, or when no
     * player exists) reads that flag back to decide whether playback resumes. Flags such as
     * needRetrySource, count_of_retry and isFromBackground carry state between these callbacks.
     *
     * Besides being the fragment, the class is registered through its interfaces as the player
     * listener, the control-view listeners, the cast collapse listener, a media source factory, a data
     * source factory and a media source event listener, so many callbacks below share the same fields.
     */
    /**
     * Reports the cause message to analytics, then picks one path: a live stream that fell behind
     * its window is re-prepared at the live edge; a missing decoder on API 30+ returns early after
     * possibly retrying without ads; every other error releases the player, marks needRetrySource
     * and shows a message.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void onPlayerError(PlaybackException e) {

        // A local copy is taken so the null check and the call use the same reference.
        YuppExoAnalyticsInterface mYuppExoAnalyticsInterface = this.mYuppExoAnalyticsInterface;
        if (mYuppExoAnalyticsInterface != null && e.getCause() != null) {
            mYuppExoAnalyticsInterface.updateError(e.getCause().getMessage());
        }
        if (player != null) {
            player.isPlayingAd();
        }
        // Returning here keeps the existing player and media source, so none of the error UI below
        // runs.
        if (isBehindLiveWindow((ExoPlaybackException) e) && mediaSource != null) {
            // Re-initialize player at the live edge.
            player.seekToDefaultPosition();
            player.prepare(mediaSource);
            return;
        } else if (((ExoPlaybackException) e).type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = ((ExoPlaybackException) e).getRendererException();
            // Only decoder initialization failures get special handling; other renderer errors
            // fall through to the general error path.
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                String errorString = null;
                // With no diagnostic info, the message depends on the cause: a decoder query
                // failure, a required secure decoder, or no decoder for the MIME type; with
                // diagnostic info, that info is put into the message.
                if (decoderInitializationException.diagnosticInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString =
                                getString(
                                        R.string.error_no_secure_decoder,
                                        ((MediaCodecRenderer.DecoderInitializationException) cause).mimeType);

                    } else {
                        errorString =
                                getString(
                                        R.string.error_no_decoder,
                                        ((MediaCodecRenderer.DecoderInitializationException) cause).mimeType);

                        // On API 30 and above, retry once without ads from the saved position.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // These flags and the position saved from the control view are set
                            // before re-initializing, so the new player can start from where
                            // playback failed.
                            playAdsError = true;
                            shouldRestorePosition = true;
                            playerPosition = mPlayerControlView.playerPosition;
                            if (mPlayerBundle != null) {
                                // Limits the no-ads retry to one: with count_of_retry 0 it becomes
                                // 1 and initializePlayer runs with playAds false; a second failure
                                // sees 1 and starts no retry.
                                if (count_of_retry <= 0) {
                                    count_of_retry += 1;
                                    releasePlayer();
                                    playAds = false;
                                    initializePlayer(mPlayerBundle);
                                }
                            }
                            // Returns in every API 30+ no-decoder case, whether or not a retry was
                            // started, so the error screen below is not shown for it.
                            return;
                        }
                    }
                } else {
                    errorString =
                            getString(
                                    R.string.error_instantiating_decoder,
                                    decoderInitializationException.diagnosticInfo);
                }
            }
        }

        // Resets the seekbar, removes pending control-view callbacks and turns off forward and
        // rewind while no player is available.
        if (mPlayerControlView != null) {
            mPlayerControlView.resetSeekbar();
            mPlayerControlView.removeCallbacks();
            mPlayerControlView.updateFwdRewindViews(false, false);
        }

        // These run before the player is released and set to null on the following lines.
        updateResumePosition();
        updateButtonVisibilities();
        showControls();
        releasePlayer();
        // Marks the error state; onPositionDiscontinuity reads this flag to keep the resume
        // position current.
        needRetrySource = true;

        // Chooses the message: no connectivity gives the internet message; a cause message
        // containing "http" or "NullPointerException" gives the stream message; anything else is
        // shown as is. Nothing is shown when the cause or its message is null.
        if (getActivity() != null && e.getCause() != null && e.getCause().getMessage() != null) {
            if (!NetworkUtils.isConnected(getActivity())) {
                showError(true, getActivity().getResources().getString(R.string.unable_to_connect_to_internet));
            } else if (e.getCause().getMessage().contains("http") || e.getCause().getMessage().contains("NullPointerException")) {
                showError(true, getActivity().getResources().getString(R.string.unable_to_connect_stream));
            } else {
                showError(true, e.getCause().getMessage());
            }
        }
        // Any exception while hiding the cast UI is caught so the error handler still returns
        // normally.
        try {
            if (mCastLayout != null) {
                hideChromeCast();
                mCastLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ce) {
        }
    }

    /**
     * Only updates the resume position while the error state from onPlayerError is set.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (needRetrySource) {
            // Keep the resume position current while in the error state.
            updateResumePosition();
        }
    }

    /**
     * Audio focus is registered before the isAdded check, so it happens on every resume. The
     * resume logic runs here on API 23 and below, or on any API when no player exists; onStart
     * covers newer APIs when a player is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerAudioFocus();
        if (!isAdded()) {
            return;
        }
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            if ((MainActivity) getActivity() != null) {
                // A state above zero is the condition for resuming; otherwise only the slider menu
                // is updated.
                if (((MainActivity) getActivity()).getPlayerCurrentState() > 0) {
                    isComingFromBackground = true;
                    isPlayerAutoPaused = false;
                    // isPauseByUser is set in onStop, so a video the user had paused stays paused
                    // on return.
                    if (isPauseByUser) {
                        tooglePlayer(false);
                    } else {
                        tooglePlayer(true);
                    }
                    if (mPlayerControlView != null) {
                        mPlayerControlView.updateGoLiveButtonOnResume();
                    }
                    if (mOttAnalytics == null) {
                        mOttAnalytics = new OTTAnalytics(getActivity());
                    }
                    initAnalytics(player, true);
                    updateNextVideo();
                    // Without a player, restart the app from the splash screen.
                    if (player == null && getActivity() != null && !isFromBackground && !isPlayerError) {
                        isFromBackground = true;
                        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                            // With no logged user the method returns here, which also skips the
                            // slider menu update at the end.
                            return;
                        }
                        Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // This setFlags call replaces the one before it, so the intent carries
                        // NEW_TASK and CLEAR_TASK, clearing the current task before the splash
                        // screen starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        }
        // Runs on every resume that reaches this line, whether or not the player logic above ran.
        mFragmentHost.updateSliderMenu();
    }

    /**
     * Same resume logic as onResume, but only on API above 23, where playback follows the
     * fragment's visible lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isAdded()) {
            return;
        }
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if ((MainActivity) getActivity() != null) {
                if (((MainActivity) getActivity()).getPlayerCurrentState() > 0) {
                    isComingFromBackground = true;
                    isPlayerAutoPaused = false;
                    if (isPauseByUser) {
                        tooglePlayer(false);
                    } else {
                        tooglePlayer(true);
                    }
                    if (mPlayerControlView != null) {
                        mPlayerControlView.updateGoLiveButtonOnResume();
                    }
                    if (mOttAnalytics == null) {
                        mOttAnalytics = new OTTAnalytics(getActivity());
                    }
                    initAnalytics(player, true);
                    updateNextVideo();
                    // Without a player, restart the app from the splash screen.
                    if (player == null && getActivity() != null && !isFromBackground && !isPlayerError) {
                        isFromBackground = true;
                        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * On API above 23 with an active player state, records whether playback was already paused
     * (playWhenReady false) so onStart will not resume it, then pauses, releases analytics and
     * cancels the timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isAdded()) {
            return;
        }
        if (Util.SDK_INT > Build.VERSION_CODES.M && getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() > 0) {
            isComingFromBackground = false;
            isPauseByUser = false;
            if (player != null && !player.getPlayWhenReady()) {
                isPauseByUser = true;
            }
            isPlayerAutoPaused = true;
            tooglePlayer(false);
            releaseAnalytics();
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
        // When both last-content fields are set, a live stream's path is saved under "lastchannel"
        // and the method returns, so the bottom button is hidden only when one of them is null.
        if (lastItemObject != null && lastStreamResponse != null) {
            // Remember the last live channel.
            if (lastStreamResponse.getAnalyticsInfo().getContentType() != null
                    && lastStreamResponse.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")) {
                Preferences.instance(getActivity()).setStringPreference("lastchannel", lastItemObject.getPageInfo().getPath());
            }
            return;
        }
        mBottomButton1.setVisibility(View.GONE);
    }

    /**
     * Button visibilities are refreshed on every call; the unsupported-track toasts appear only
     * when the group list object differs from the last one seen.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        ImmutableList<Tracks.Group> trackGroups = tracks.getGroups();
        updateButtonVisibilities();
        // The lists are compared by reference, so a new list instance with equal contents still
        // counts as a change.
        if (trackGroups != lastSeenTrackGroupArray) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }
            lastSeenTrackGroupArray = trackGroups;
        }
    }
    /**
     * Only logs; discarded upstream media is not otherwise handled.
     */
    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        CustomLog.e("Ads ::", "onUpstreamDiscarded");
    }

    /**
     * Acts only when playback is intended; the listener is told once per real pause, so a second
     * call while paused does nothing.
     */
    public void pausePlayer() {
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);

            if (mVideoListener != null) {
                mVideoListener.onVideoStopped();
            }
        }
    }

    /**
     * Walks content, page info and attributes, showing a toast when any is missing; the dialog
     * opens only when the attributes report isRecorded as "false". The local isRecorded hides the
     * field of the same name.
     */
    public void performRecordAction() {
        // show recording Dialog.
        if (contentPageItem == null) {
            return;
        }
        pageInfo = contentPageItem.getPageInfo();
        if (pageInfo == null) {
            Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
            return;
        }
        PageInfo.Attributes attributes = pageInfo.getAttributes();
        if (attributes == null) {
            Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
            return;
        }
        String isRecorded = attributes.getIsRecorded();
        if (isRecorded != null && isRecorded.equalsIgnoreCase("false")) {
            String path = pageInfo.getPath();
            // The dialog template receives the recording form code, target path, title, image URL
            // and the player fragment as its navigation source.
            HashMap mTemplateData = new HashMap<>();
            mTemplateData.put("dialog_template_code", attributes.getRecordingForm());
            mTemplateData.put("dialog_key_target_path", path);
            mTemplateData.put("dialog_key_message_title", mTitle);
            mTemplateData.put(Constants.DIALOG_KEY_IMAGE_URL_PATH, imageUrl);
            mTemplateData.put("navigation_fragment", "navigation_player_fragment");
            mBottomSheetDialog = NavigationUtils.showInfoDialog(getActivity(), DialogType.DIALOG_PLAYER_BOTTOM_RENDERING, mTemplateData, null, new BottomButtonsActionListener() {
                @Override
                public void onButtonClicked(AppCompatButton button, Object data, ButtonType buttonType) {
                    if(buttonType == ButtonType.RECORD) {
                        OttLog.error("onButtonClicked","For Record player action");
                        Preferences pref = Preferences.instance(getActivity());
                        // The preference is read and reset to false, so one click applies the
                        // record state once. A program whose end time is past is tagged
                        // REC_ALREADY; otherwise REC_PROGRESS.
                        boolean startRecording = pref.getBooleanPreference("pref_key_player_start_record");
                        if (startRecording) {
                            pref.setBooleanPreference("pref_key_player_start_record", false);
                            if (DateUtils.isPastProgram(Long.parseLong(pageInfo.getAttributes().getEndTime()))) {
                                playerRecordBtn.setTag("REC_ALREADY");
                                playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.recorded_btn));
                            } else {
                                playerRecordBtn.setTag("REC_PROGRESS");
                                playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.rec_sche_btn));
                            }
                        }
                    }
                    else if(buttonType == ButtonType.SUBSCRIBE) {
                        ((MainActivity) getActivity()).getActivePackage("", NavigationConstants.NAV_FROM_PLAYER, 10);
                    }
                    else if(buttonType == ButtonType.UPGRADE) {
                        ((MainActivity) getActivity()).getActivePackage(NavigationConstants.PAYMENT_UPGRADE_PLAN, NavigationConstants.NAV_FROM_PLAYER, 10);
                    }
                }
                @Override
                public void onDismiss() {

                }
            });
        } else {
            Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On the navigate path the in-progress flag stays true and the method returns; it is cleared
     * only when no next card exists, and the replay button is shown then. With three cards, the
     * first card's target path is opened after the player is minimized.
     */
    @Override
    public void playNextVideo() {
        if (isNextVideoFetchInProgress) {
            return;
        }
        isNextVideoFetchInProgress = true;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        List<Card> cards = new ArrayList<>();
        if (mNextVideoObject != null) {
            cards = mNextVideoObject.getCards();
            if (cards != null && mNextVideoObject.getCards().size() > 0) {
                ((MainActivity) getActivity()).minimizePlayer();
                NavigationUtils.performItemClickNavigation(getActivity(), cards.get(0).getTarget().getPath());
                return;
            }
        }
        isNextVideoFetchInProgress = false;
        showReplayButton(true);
    }

    public void removeFromContinueWatchList(String itemId, String movieName) {
        // When no SDK instance exists, one is created for a mobile device before the logged user
        // is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && itemId != null) {
            if (OttSDK.getInstance() == null) {
                OttSDK.getNewInstance(getActivity(), Device.MOBILE);
            }
            if (OttSDK.getInstance() != null) {
                if (OttSDK.getInstance().getPreferenceManager() != null) {
                    if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() != null) {
                            String usertId = String.valueOf(OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without session info or an activity. The poll key on the activity is cleared
     * first, then the session is removed on the server; success and failure both stop the poll
     * runnable.
     */
    public void removedStreamActiveSession() {
        if(sessionInfo == null || getActivity() == null)
            return;
        ((MainActivity) getActivity()).setStreamPollKey("");
        if(OttSDK.getInstance() != null && OttSDK.getInstance().getUserManager() != null) {
            OttSDK.getInstance().getUserManager().removedStreamActiveSession(sessionInfo.getStreamPollKey(),new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    streamPollHandler.removeCallbacks(streamPollRunnable);
                }

                @Override
                public void onSuccess(String s) {
                    streamPollHandler.removeCallbacks(streamPollRunnable);
                }
            });
        }
    }

    /*
     * Drives the playback screen around an ExoPlayer: it decides whether to overlay a watermark image
     * from JSON in the app configuration, restarts a finished video unless a parental-control passcode
     * is still owed, and reports play and pause events to CleverTap. It also fills the related-videos
     * list, scrolling to the card marked "now_playing", and slides in the maturity-rating banner.
     * Brightness and volume gestures arrive as percentage offsets and are applied to the window and to
     * the music stream, with the center overlays and seekbars updated to match. streamResponseObject,
     * the watermark views and mActivity must be assigned before the methods that read them are called.
     * The brightness and volume baselines are captured once and then reused.
     *
     * One instance serves as the listener for player, control-view, adapter, cast-collapse and
     * media-source callbacks, so all of the playback state below lives on the fragment itself.
     */
    /**
     * Works out the watermark's visibility from the logged-in user, the current stream's content
     * type and the watermark JSON in the configuration. Every early exit and every exception
     * leaves both views GONE, so the watermark shows only when all of the checks pass and an image
     * load has been started.
     */
    public void setWaterMarkVisibility()
    {
        try
        {
            // Hides the watermark first, so a stale image from the previous stream never stays on
            // screen while the checks below run.
            waterMark.setVisibility(View.GONE);
            waterMarkRelativeLayout.setVisibility(View.GONE);
            OttSDK mOttSDK = OttSDK.getInstance();
            // Without a logged-in user id, the app configuration and a non-blank content type for
            // the stream, there is nothing to match against, so the watermark stays hidden.
            if(mOttSDK == null || mOttSDK.getPreferenceManager() == null ||
                    mOttSDK.getPreferenceManager().getLoggedUser() == null ||
                    mOttSDK.getPreferenceManager().getLoggedUser().getUserId() == null ||
                    mOttSDK.getApplicationManager() == null ||
                    mOttSDK.getApplicationManager().getAppConfigurations() == null ||
                    streamResponseObject == null ||
                    streamResponseObject.getAnalyticsInfo() == null ||
                    streamResponseObject.getAnalyticsInfo().getContentType() == null ||
                    streamResponseObject.getAnalyticsInfo().getContentType().trim().length() <= 0 ||
                    streamResponseObject.getAnalyticsInfo().getContentType().trim().equalsIgnoreCase(""))
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }

            Configs mSDKConfig = mOttSDK.getApplicationManager().getAppConfigurations();

            // The user category picks the operator-specific image further down: 1 selects
            // dishtvImagePath and 2 selects d2hImagePath.
            int isLoggedInUserDTHType = mOttSDK.getPreferenceManager().getLoggedUser().getUserCategory();
            String imagePath = "";

            Configs mApplicationConfig = OTTApplication.getUserdisplayLanguageMethod();
            String waterMarkString = "";
            // With multiple display languages enabled, the language-specific watermark JSON is
            // preferred. Otherwise the SDK configuration's string is used, falling back to an
            // empty string.
            if(ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && mApplicationConfig != null && mApplicationConfig.getWaterMarkInfoOnPlayer() != null && !mApplicationConfig.getWaterMarkInfoOnPlayer().equalsIgnoreCase(""))
                waterMarkString = mApplicationConfig.getWaterMarkInfoOnPlayer();
            else
                waterMarkString = mSDKConfig != null && mSDKConfig.getWaterMarkInfoOnPlayer() != null && !mSDKConfig.getWaterMarkInfoOnPlayer().equalsIgnoreCase("") && !mSDKConfig.getWaterMarkInfoOnPlayer().isEmpty() ? mSDKConfig.getWaterMarkInfoOnPlayer() : "";
            // This check always looks at the SDK configuration, even when the language-specific
            // string was chosen above. An SDK watermark entry must therefore exist for any
            // watermark to appear.
            if(mSDKConfig == null || mSDKConfig.getWaterMarkInfoOnPlayer() == null || mSDKConfig.getWaterMarkInfoOnPlayer().equalsIgnoreCase("") || mSDKConfig.getWaterMarkInfoOnPlayer().isEmpty())
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }

            // A string that is not valid JSON throws here. The catch block then hides the views.
            JSONObject waterMarkJSONObject = new JSONObject(waterMarkString);

            if(!waterMarkJSONObject.has("supportedContentTypes"))
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }

            // supportedContentTypes is read as one comma-separated string rather than a JSON
            // array.
            String allContentTypesFromAdmin = waterMarkJSONObject.getString("supportedContentTypes");
            String currentSelectedVideoContentType = streamResponseObject.getAnalyticsInfo().getContentType();
            boolean isSupportedContentType = false;

            if (allContentTypesFromAdmin == null || allContentTypesFromAdmin.trim().length() <= 0 || allContentTypesFromAdmin.trim().equalsIgnoreCase(""))
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }
            else
            {
                //checking if more than 1 contents are there
                if(allContentTypesFromAdmin.contains(","))
                {
                    String[] contentTypes = allContentTypesFromAdmin.split(",");

                    for(int c=0; c<contentTypes.length;c++)
                    {
                        if(contentTypes[c].equalsIgnoreCase(currentSelectedVideoContentType))
                            isSupportedContentType = true;
                    }
                }
                else
                {
                    if(allContentTypesFromAdmin.equalsIgnoreCase(currentSelectedVideoContentType))
                        isSupportedContentType = true;
                }

                // The waterMark null check here only comes after waterMark has already been used
                // above, so it does not guard those earlier calls.
                if(!isSupportedContentType)
                {
                    if(waterMark != null)
                    {
                        waterMark.setVisibility(View.GONE);
                        waterMarkRelativeLayout.setVisibility(View.GONE);
                    }
                    return;
                }
            }


            // The three paths are checked in order and each later match overwrites the earlier
            // one. Whenever defaultImagePath is non-blank it therefore wins, even for category 1
            // or 2 users.
            if (waterMarkJSONObject.has("dishtvImagePath"))
            {
                if(waterMarkJSONObject.getString("dishtvImagePath").trim().length()>0 && isLoggedInUserDTHType ==1)
                    imagePath = waterMarkJSONObject.getString("dishtvImagePath");

            }

            if (waterMarkJSONObject.has("d2hImagePath"))
            {
                if(waterMarkJSONObject.getString("d2hImagePath").trim().length()>0 && isLoggedInUserDTHType ==2)
                    imagePath = waterMarkJSONObject.getString("d2hImagePath");

            }

            if (waterMarkJSONObject.has("defaultImagePath"))
            {
                if(waterMarkJSONObject.getString("defaultImagePath").trim().length()>0)
                    imagePath = waterMarkJSONObject.getString("defaultImagePath");

            }

            // The configured path is turned into a full image location by the SDK media manager
            // before Glide loads it into the view.
            String waterMarkImageAbsolutePath = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imagePath);

            Glide.with(getContext()).load(waterMarkImageAbsolutePath).into(waterMark);
            waterMark.setVisibility(View.VISIBLE);
            waterMarkRelativeLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            // Any failure, including a JSON or parse error, is logged and ends with the watermark
            // hidden.
            e.printStackTrace();
            CustomLog.e("waterMarkVisibilityException", " " + e.getMessage());
            waterMark.setVisibility(View.GONE);
            waterMarkRelativeLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Restarts the current item. If the item is parent-controlled and no passcode has been entered
     * yet, it shows the passcode dialog instead and returns without restarting.
     */
    public void replayVideo()
    {
        // The empty branch is the normal path: a passcode already entered, no content page, or
        // content that is not parent-controlled all fall through to the restart code below.
        if(!parentalPassCode.isEmpty() || contentPageItem == null || contentPageItem.getStreamStatus() == null
                || contentPageItem.getStreamStatus().getParentControlled() == null
                || !contentPageItem.getStreamStatus().getParentControlled())
        {

        }
        else
        {
            // Marks the player as in an error state while the passcode dialog is up, and hides the
            // loading spinner so it does not show behind the dialog.
            isPlayerError = true;

            if(mPlayerControlView.player_loading.getVisibility() == View.VISIBLE)
                mPlayerControlView.player_loading.setVisibility(View.GONE);

            HashMap<String, String> mMessageHashMap = new HashMap<>();
            Configs mApplicationConfig = OTTApplication.getUserdisplayLanguageMethod();

            // Picks the dialog text in this order: the language-specific configuration message,
            // then Configurations.ParentalControlPopupMessage, then the string resource formatted
            // with the PIN length.
            if(ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && mApplicationConfig != null && mApplicationConfig.getParentalControlPopupMessage() != null && mApplicationConfig.getParentalControlPopupMessage().trim().length() > 0)
                mMessageHashMap.put("msg1", mApplicationConfig.getParentalControlPopupMessage());
            else if(Configurations.ParentalControlPopupMessage != null && Configurations.ParentalControlPopupMessage.trim().length() > 0)
                mMessageHashMap.put("msg1", Configurations.ParentalControlPopupMessage);
            else
                mMessageHashMap.put("msg1", String.format(getActivity().getResources().getString(R.string.parental_control_popup_title), Configurations.ParentalControlPinLength));

            NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG, mMessageHashMap, dialogListener);

            return;
        }

        // Drops the old countdown so the restarted video can start its own.
        timer = null;

        if(getActivity() != null)
            mOttAnalytics = new OTTAnalytics(getActivity());

        // A known next video re-arms the next-video prompt for the new playthrough.
        if(mNextVideoObject != null)
        {
            showNextVideo = true;
            mNextVideoTimerExpired = false;
        }


        nextvideo_time_left_in_seconds = -1;


        // Reloads the page info to start playback again, then hides the replay button.
        getPageInfo();
        showReplayButton(false);
    }

    /**
     * Clears the go-live and next-video prompt flags and hides the replay button, without touching
     * the player or its position.
     */
    public void resetFlags(){
        showGoLive=false;
        showNextVideo =false;
        showReplayButton(false);
    }

    public void resetPlayerPosition()
    {
        playerPosition = 0;
        shouldRestorePosition = false;
    }


    /**
     * Resumes through setPlayWhenReady, so playback continues from the current position, and tells
     * any registered VideoListener that the video started.
     */
    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            if (mVideoListener != null)
                mVideoListener.onVideoStarted();
        }
    }



    /**
     * Sends a pause event immediately followed by a play event. Nothing is sent without a player,
     * while an ad plays, or when the duration reads 0, which also avoids dividing by zero.
     */
    public void sendPlayPauseAnalytic() {

        if (player == null || player.getDuration() == 0 || player.isPlayingAd()) {
            return;
        }

        // For VOD the progress is an integer percentage computed in long arithmetic: 30000 ms into
        // a 120000 ms video gives 30000*100/120000 = 25. Live streams have no meaningful progress,
        // so they send -1.
        if (!isLive) {
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_pause"
                    , analyticsManager.generateVideoContentPlayMap(player.getCurrentPosition()*100/player.getDuration(),mTitle));
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_play"
                    , analyticsManager.generateVideoContentPlayMap(player.getCurrentPosition()*100/player.getDuration(),mTitle));
        }else {
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_pause"
                    , analyticsManager.generateVideoContentPlayMap( -1,mTitle));
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_play"
                    , analyticsManager.generateVideoContentPlayMap(-1,mTitle));
        }

    }


    /**
     * Installs the grid controller's adapter on the related-videos list. It then scrolls to a
     * recommendation card carrying a "now_playing" marker so the current item is in view.
     */
    public void setAdapter(GridController mGridController){
        // Clears the shared view pool before swapping adapters, so view holders created for the
        // old adapter are not reused by the new one.
        recycledViewPool.clear();
        relatedVideosRecyclerView.setAdapter(null);
        if(relatedVideosRecyclerView != null) {
            relatedVideosRecyclerView.setAdapter(mGridController.getAdapter());

            if(recommendationCards!=null && recommendationCards.size()>0) {
                // Every matching card triggers a scroll, so when several cards carry the marker,
                // the last one decides the final position.
                for (int i = 0;i<recommendationCards.size();i++){
                    if(recommendationCards.get(i) instanceof Card){
                        Card item= recommendationCards.get(i);
                        if(item!=null && item.getDisplay()!=null) {
                            if (item.getDisplay().getMarkers() != null) {
                                int markerCount = item.getDisplay().getMarkers().size();
                                for (int j = 0; j < markerCount; j++) {
                                    if ("now_playing".equalsIgnoreCase(item.getDisplay().getMarkers().get(j).getValue())){
                                        relatedVideosRecyclerView.scrollToPosition(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both text views must exist. Otherwise the call does nothing, for example before the views
     * are bound.
     */
    public void setContentRating(String title,String description){
        if(maturityRatingTitle!=null&&maturityRatingDesc!=null){
            maturityRatingTitle.setText(title);
            maturityRatingDesc.setText(description);
        }
    }
    /**
     * Making the banner visible also replays an entrance animation: it starts transparent at x =
     * -50 and slides to its layout position while fading in over 500 ms.
     */
    public void setContentRatingVisibility(int visibilty){
        if(maturityRatingLayout!=null){
            maturityRatingLayout.setVisibility(visibilty);
            if(visibilty == View.VISIBLE){
                maturityRatingLayout.setAlpha(0.0f);
                maturityRatingLayout.setX(-50.0f);
                maturityRatingLayout.animate().translationX(0).alpha(1.0f).setDuration(500);
            }

        }
    }

    public void setProgramEndTime(long endTime){
        this.programEndTime = endTime;
    }
    public void setProgramStartTime(long programStartTime){
        this.programStartTime = programStartTime;
    }

    /**
     * Passing null removes the listener. resumePlayer checks for null before calling it.
     */
    public void setVideoListener(@Nullable VideoListener mVideoListener){
        this.mVideoListener = mVideoListener;
    }


    /**
     * Hidden views become INVISIBLE rather than GONE, so they keep their layout space and the
     * overlay does not shift.
     */
    public void setViewVisibility(int layoutId, boolean visible){
        int visibility = View.VISIBLE;
        if (!visible)
            visibility = View.INVISIBLE;
        getView(layoutId).setVisibility(visibility);
    }

    /**
     * Applies a brightness offset to the window. For example, a captured baseline of 0.5 with
     * percent 0.3 gives 0.8, which shows as 120 on the 0-150 seekbar.
     */
    public void setBrightnessSlide(float percent) {
        WindowManager.LayoutParams lpa = mActivity.getWindow().getAttributes();
        // The baseline is captured only on the first call. The window's default value is not
        // positive, so it is replaced by 0.5 and the slide starts from mid brightness.
        if (mBrightness < 0) {
            mBrightness = mActivity.getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
        }

        // Offsets are always added to the fixed baseline, not to the last value set, so percent is
        // the total drag so far. The result is clamped to 0.01..1.0 so the screen never goes fully
        // dark.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        mActivity.getWindow().setAttributes(lpa);

        brightnessSeekbar = getActivity().findViewById(R.id.brightness_seek_bar);
        brightnessLevelText = getActivity().findViewById(R.id.app_video_brightness);
        // setMin only exists from Android O, so on older releases the seekbar keeps its own range
        // while progress is still scaled to 150.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            brightnessSeekbar.setMin(0);
            brightnessSeekbar.setMax(150);
        }

        // Shows only the brightness box in the center overlay, hiding the lock button and the
        // volume and fast-forward boxes.
        setViewVisibility(R.id.player_lock_unlock,false);
        setViewVisibility(R.id.app_video_center_box,true);

        setViewVisibility(R.id.app_video_volume_box,false);
        setViewVisibility(R.id.app_video_brightness_box,true);
        setViewVisibility(R.id.brightness_seek_bar,true);
        setViewVisibility(R.id.app_video_brightness_icon,true);
        setViewVisibility(R.id.app_video_brightness,false);
        setViewVisibility(R.id.app_video_fastForward_box,false);


        // Brightness 1.0 maps to 150, the seekbar maximum. The label shows the same 0-150 number.
        brightnessSeekbar.setProgress((int) ((lpa.screenBrightness) * 150));
        brightnessLevelText.setText(" " + ((int) ((lpa.screenBrightness) * 150 )));
    }

    /**
     * Changes the music stream volume by a fraction of its maximum, measured from the volume
     * captured on the first call.
     */
    public void setVolumeSlide(float percent) {
        final AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (mVolume == -1) {
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mVolume < 0)
                    mVolume = 0;
            }

        // With a maximum of 15, a baseline of 6 and percent 0.2, this gives 3 + 6 = 9. The result
        // is clamped to 0..mMaxVolume.
        int index = (int) (percent * mMaxVolume) + (int) mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // change volume
        try {
            // Any failure while setting the volume is swallowed, and the overlay is still updated
            // to the computed index.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        } catch (Throwable e2) {
        }

        // Rescales the index to a 0-15 level whatever the device maximum is. With a maximum of 30
        // and index 15, the level is 7.
        int level = (int) (((index * 1.0) / mMaxVolume) * 15d);
        volumeLevelText = getActivity().findViewById(R.id.app_video_volume);
        volumeSeekbar = getActivity().findViewById(R.id.volume_seek_bar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            volumeSeekbar.setMin(0);
            volumeSeekbar.setMax(150);
        }

        setViewVisibility(R.id.player_lock_unlock,false);
        setViewVisibility(R.id.app_video_center_box,true);

        setViewVisibility(R.id.app_video_brightness_box,false);
        setViewVisibility(R.id.app_video_volume_box,true);
        setViewVisibility(R.id.volume_seek_bar,true);
        setViewVisibility(R.id.app_video_volume,false);
        setViewVisibility(R.id.app_video_fastForward_box,false);


        ImageView view = (ImageView) mActivity.findViewById(R.id.app_video_volume_icon);
        // Icon buckets on the 0-15 level: 0 is muted, 1-2 is low, 3-7 is medium and 8 or more is
        // high.
        if(level <= 0){
            view.setImageResource(R.drawable.volume_muted);
        } else if(level <= 2){
            view.setImageResource(R.drawable.volume_low);
        } else if(level >= 8){
            view.setImageResource(R.drawable.volume_high);
        } else {
            view.setImageResource(R.drawable.volume_medium);
        }

        // The level times 10 fills the 0-150 seekbar. The label repeats that number even though it
        // is hidden above.
        volumeSeekbar.setProgress(level * 10);
        volumeLevelText.setText(" " + (level * 10));
    }

    /*
     * Drives the video screen around the ExoPlayer view, covering the artwork shown before playback,
     * the error overlay, the replay button, the credits and up-next layouts, and the hand-off of the
     * screen to a cast controls fragment while a cast session is connected. The shared fields
     * (streamResponseObject, mNextVideoObject, player, NEXT_VIDEO, isLive, isPlayingAd) decide which
     * layouts appear whenever showNextVideo runs. showArtwork resets the overlays and marks the player
     * as needing a source. The up-next countdown in startNextVideoTimer and the cast completion
     * callback in showChromeCast both end in either playing or navigating to the next item, or in
     * showing the replay button.
     *
     * A fragment implementing the player. The player uses the ExoPlayer (Media3) library; the fragment also
     * handles casting, player events, control visibility, the up-next layout and error overlays.
     */
    /**
     * Resets the overlays to a loading state, resolves the artwork address and loads it through
     * Glide as the player's default artwork. A null argument is treated as an empty address.
     */
    public void showArtwork(String artURl) {
        if (artURl == null) {
            artURl = "";
        }

        // Only runs when an SDK instance already exists, and builds a new instance for this
        // activity as a mobile device.
        if (OttSDK.getInstance() != null)
            OttSDK.getNewInstance(getActivity(), Device.MOBILE);

        // Clears any visible error text, shows the container and loader, and hides replay before
        // the artwork arrives.
        showError(false, "");
        container.setVisibility(View.VISIBLE);
        if (mPlayerControlView != null) {
            mPlayerControlView.showPlayerLoader();
        }

        showReplayButton(false);

        // With an SDK instance, the SDK resolves the stored path to an absolute address. Without
        // one, only strings that start with "http" are kept, and anything else becomes empty.
        if (OttSDK.getInstance() != null) {
            this.artURl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(artURl);
        } else if (artURl!=null && artURl.length() > 0 && artURl.startsWith("http")) {
            this.artURl = artURl;
        } else {
            this.artURl = "";
        }
        playerNeedsSource = true;
        mForeground = true;

        // Only the success callback is overridden, so a failed load leaves the surface and the
        // previous default artwork unchanged.
        Glide.with(getActivity()).asDrawable().load(this.artURl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                updateSurfaceView(true);
                simpleExoPlayerView.setDefaultArtwork(resource);
            }
        });
    }

    /**
     * Attaches (or reuses) the expanded cast controls fragment in R.id.chromecast_fragment and
     * shows the cast layout. Any error text already visible on the controls is copied into the
     * cast fragment.
     */
    public void showChromeCast() {

        OttLog.error("stateChangedOnCastConnected", "showChromeCast");
        castingtransaction = fragmentManager.beginTransaction();
        // The transaction is set up only while the fragment is attached to an activity, and the
        // fragment is created lazily and reused on later calls.
        if (getActivity() != null & isAdded()) {
            castingtransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (chromecast_fragment == null) {
                chromecast_fragment = new ExpandedControlsFragment();
            }
            chromecast_fragment.setItemObject(itemObject);
            chromecast_fragment.setListener(this);
            // The completion listener and the replace transaction are set only on the first
            // attach, so repeated calls do not stack transactions.
            if (!chromecast_fragment.isAdded()) {
                chromecast_fragment.setPlayCompletionListener(new PlayCompletionListenr() {
                    @Override
                    public void onPlayBackCompleted() {
                        // Clears the current content id and the countdown sentinel before deciding
                        // between the next video and replay.
                        contentId = "";
                        nextvideo_time_left_in_seconds = -1;
                        OttLog.error("chromecast", "onPlayBackCompleted : " + showNextVideo);
                        if (showNextVideo && NEXT_VIDEO) {
                            showNextVideo();
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).maximizePlayer();
                            }
                            updateSurfaceView(true);
                            removedStreamActiveSession();
                            playNextVideo();
                        } else {
                            showReplayButton(true);
                        }
                    }
                });
                castingtransaction.replace(R.id.chromecast_fragment, chromecast_fragment);
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, at the cost of the change not being restored.
                castingtransaction.commitAllowingStateLoss();
            }
        }

        mCastLayout.setVisibility(View.VISIBLE);
        chromecast_fragment.hideChromeCastErrorView();
        if (mPlayerControlView != null) {
            if (mPlayerControlView.getError_text_view() != null && mPlayerControlView.getError_text_view().getVisibility() == View.VISIBLE) {
                chromecast_fragment.showError(mPlayerControlView.getError_text_view().getText().toString());
            }
        }
    }

    /**
     * Shows or hides the error text. When show is true and Constants.IS_LAST_CHANNEL is set, the
     * flag is cleared and launchActivity runs instead, so no overlay is updated on that call and
     * the next error displays normally.
     */
    public void showError(boolean show, String error) {
        if (show && Constants.IS_LAST_CHANNEL) {
            Constants.IS_LAST_CHANNEL = false;
            launchActivity();
        } else {
            if (error_text_view != null) {
                error_text_view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                error_text_view.setText(error);
                mIsError = show;
                if (show) {
                    // When the activity reports player state 2 and playBackState is not 4, the
                    // warning image is shown in place of the text.
                    if (((MainActivity) getActivity()).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MINIMIZED) {
                        if (playBackState != 4) {
                            error_text_view.setVisibility(View.INVISIBLE);
                            errorWarningImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (mPlayerControlView != null) {
                if (show) {
                    mPlayerControlView.hideLoadingBar();
                }
            }
            // The watermark is hidden on every call that reaches this branch, including calls that
            // hide the error.
            if (waterMark != null) {
                waterMark.setVisibility(View.GONE);
            }
        }
    }

    public void showHideForwardRewindLayout(boolean show) {
        mPlayerControlView.showHideForwardRewindLayout(show);
    }

    @Override
    public void showNextVideo() {
        // The credits path runs only when the page attributes carry a non-blank credits label,
        // credits start time and credits duration. Otherwise the fallback branch below decides the
        // up-next layout.
        if (streamResponseObject != null && streamResponseObject.getPageAttributes() != null &&
            streamResponseObject.getPageAttributes().getCreditsLabel() != null &&
            streamResponseObject.getPageAttributes().getCreditsLabel().trim().length() > 0
            && streamResponseObject.getPageAttributes().getCreditsStartTime() != null &&
            streamResponseObject.getPageAttributes().getCreditsStartTime().trim().length() > 0
            && streamResponseObject.getPageAttributes().getCreditsDuration() != null &&
            streamResponseObject.getPageAttributes().getCreditsDuration().trim().length() > 0) {

            // Returns without changing anything unless the activity reports player state 1 and
            // picture-in-picture mode is off.
            if (((MainActivity) getContext()).getPlayerCurrentState() != MainActivity.PLAYER_STATE_MAXIMIZED || MainActivity.enterPIPMode) {
                return;
            }

            long duration = player == null ? 0 : player.getDuration();
            long currentPos = player == null ? 0 : player.getCurrentPosition();
            String creditsLabel = streamResponseObject.getPageAttributes().getCreditsLabel();
            // The start time is in seconds and is converted to milliseconds, so "1750" becomes
            // 1,750,000. A non-numeric value makes parseLong throw NumberFormatException.
            long startTime =
                Long.parseLong(streamResponseObject.getPageAttributes().getCreditsStartTime()) * 1000;
            // The result is discarded, but a non-numeric duration still throws here.
            Long.parseLong(streamResponseObject.getPageAttributes().getCreditsDuration());

            // The up-next layout is shown only while the position lies between the credits start
            // and the end. With a start of 1,750,000, a position of 1,770,000 and a duration of
            // 1,800,000 it shows, while a position of 1,700,000 hides both layouts.
            if (startTime <= currentPos && currentPos <= duration) {
                //Show the up-next layout
                watchCreditsFrameLayout.setVisibility(View.GONE);
                watchCreditsTv.setText(creditsLabel);
                mNextVideoLayout.setVisibility(View.VISIBLE);
                mNextVideoLayout.setVisibility(View.VISIBLE);

                // Remaining time is computed in whole seconds, truncated: (1,800,000 - 1,770,000)
                // / 1000 gives "30 sec".
                mComingUpTextTitle.setText(getContext().getResources().getString(R.string.upnext_in) + " " + ((duration - currentPos) / 1000) + " sec");
                // Assumes mNextVideoObject is set and has at least one card, because the first
                // card's subtitle is read directly.
                mComingUpText.setText(mNextVideoObject.getCards().get(0).getDisplay().getSubtitle1() + "");



                // setMargins takes pixels. A larger bottom margin is used while the controls are
                // visible so the frame sits above them, and the right margin is always 20 px.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) watchCreditsFrameLayout.getLayoutParams();
                if (mPlayerControlView != null && mPlayerControlView.isVisible()) {
                    layoutParams.setMargins(0, 0, 20, (int) (getContext().getResources().getDimension(R.dimen.skip_intro_bottom_margin)));
                } else {
                    layoutParams.setMargins(0, 0, 20, (int) (getContext().getResources().getDimension(R.dimen.margin_default_5)));
                }
                watchCreditsFrameLayout.setLayoutParams(layoutParams);
            } else {
                //Hide creditsbutton and upnext
                watchCreditsFrameLayout.setVisibility(View.GONE);
                mNextVideoLayout.setVisibility(View.GONE);
            }
        } else {
            // Fallback when there is no credits data: the layout starts hidden and is shown only
            // for non-live content with a next item, its card not closed, no ad playing and the
            // controls hidden (the card would lie over them).
            if (mNextVideoLayout != null) {
                mNextVideoLayout.setVisibility(View.GONE);
                Configs cms_configs =
                    OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                if (!isLive && mNextVideoObject != null && !isPlayingAd && showNextVideo) {
                    if (player == null || !player.isPlayingAd()) {
                        if ((getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MINIMIZED)
                                || (mPlayerControlView != null && mPlayerControlView.isVisible())) {
                            mNextVideoLayout.setVisibility(View.GONE);
                        } else if (NEXT_VIDEO) {
                            mNextVideoLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (cms_configs != null && cms_configs.getMinDurationToShowUpnext() != null) {
                                // Duration is rounded to the nearest second by adding 500 ms
                                // before dividing. 59,600 ms gives 60, which does not exceed a
                                // configured minimum of "60", so the layout stays hidden, while
                                // 60,600 ms gives 61 and shows it.
                                if (((player == null ? 0 : player.getDuration()) + 500) / 1000 > Integer.parseInt(cms_configs.getMinDurationToShowUpnext())) {
                                    mNextVideoLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mNextVideoLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Re-applies overlays that depend on live state, namely the ad overlay and the cast controls,
     * after the current message finishes. It does nothing if no stream response is set.
     */
    public void showOverLayLayoutIfAny() {
        OttLog.error("showOverLayLayoutIfAny", "showOverLayLayoutIfAny");
        if (streamResponseObject == null) return;
        // A no-argument Handler posts to the current thread's looper, so the delay of 0 defers the
        // work until after the current call returns instead of running it inline.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // The overlay frame is made visible while ExoPlayer reports an ad or
                    // isFANAdPlaying is set. Exceptions from this are caught and ignored.
                    if (player.isPlayingAd() || isFANAdPlaying) {
                        try {
                            simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            String error = e.getMessage();
                        }
                    }
                }

                // While a cast session is connected, the cast fragment's view is shown again and
                // the connected-state handling is re-run. Exceptions are caught so the posted task
                // cannot crash the UI thread.
                if (mc != null && mc.getCastState() == com.google.android.gms.cast.framework.CastState.CONNECTED) {
                    try {
                        if (chromecast_fragment != null && chromecast_fragment.getFragmentView() != null) {
                            chromecast_fragment.getFragmentView().setVisibility(View.VISIBLE);
                        }
                        stateChangedOnCastConnected();
                        mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.mr_button_connecting_dark));
                    } catch (Exception exe) {
                        exe.getMessage();
                    }
                }
            }
        }, 0);
    }


    /**
     * Analytics are released before the player, and then the UI switches to the replay button with
     * the loader, controls and watermark hidden.
     */
    public void showReplayLayout() {
        releaseAnalyticsAuto();
        releasePlayer();
        showReplayButton(true);
        mPlayerControlView.hideLoadingBar();
        mPlayerControlView.hide();
        waterMark.setVisibility(View.GONE);


    }

    /**
     * nextVideo is the countdown length in seconds. It is multiplied by 1000 for CountDownTimer,
     * so 10 gives 10,000 ms here, and onTick later stores whole seconds.
     */
    public void startNextVideoTimer(int nextVideo) {
        hideChromeCast();
        nextvideo_time_left_in_seconds = nextVideo * 1000;
        // A new timer starts only if none exists. When one is already running, the field above has
        // still been overwritten with milliseconds, but no countdown restarts.
        if (timer == null) {
            CustomLog.e("cancel timer ", "null");
            mNextVideoTimerExpired = false;
            // Ticks every 1000 ms. millisUntilFinished / 1000 truncates, so 9,999 ms left displays as
            // 9 seconds.
            timer = new CountDownTimer(nextvideo_time_left_in_seconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast layout is hidden again on every tick so it stays hidden for the
                    // whole countdown.
                    hideChromeCast();
                    nextvideo_time_left_in_seconds = (int) (millisUntilFinished / 1000);
                    CustomLog.e("Exoplayer", "NExt Video in seconds : " + nextvideo_time_left_in_seconds);
                    String comingText = (millisUntilFinished / 1000) + " seconds";
                    mNextVideoTimerText.setText(Html.fromHtml(comingText));
                }

                @Override
                public void onFinish() {
                    CustomLog.e("cancel timer ", "finished");
                    mNextVideoTimerExpired = true;
                    // Auto-advance happens only if the up-next layout is still visible when the
                    // time runs out, so hiding the layout earlier stops the navigation while
                    // mNextVideoTimerExpired is still set.
                    if (mNextVideoLayout.getVisibility() == View.VISIBLE) {
                        nextvideo_time_left_in_seconds = -1;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (mNextVideoObject != null && mNextVideoObject.getCards() != null && mNextVideoObject.getCards().size() > 0) {
                                // Navigates to the target path of the first card of the next item.
                                // With no cards, the replay button is shown instead.
                                NavigationUtils.performItemClickNavigation(getActivity(), mNextVideoObject.getCards().get(0).getTarget().getPath());

                            } else {
                                if (player_replay != null) {
                                    player_replay.setVisibility(View.VISIBLE);
                                }

                            }

                            // The layout is hidden and cancelNextVideoTimer runs only when the
                            // activity is present and not finishing.
                            mNextVideoLayout.setVisibility(View.GONE);
                            cancelNextVideoTimer();
                        }
                    }
                }
            }.start();
        } else {
            CustomLog.e("cancel timer ", "not null");
            mNextVideoLayout.getVisibility();
        }
    }

    /*
     * Starts playback of a catalogue page or a downloaded item in a player fragment that also acts as
     * its own player listener, media-source factory and data-source factory. startPlay first resets
     * the per-playback fields, the control-view flags and the overlays, and reads the caption and
     * Chromecast switches from the OttSDK app configuration. It then branches on the item type. For a
     * ContentPage it may stop at a delayed parental passcode dialog; otherwise it reads stream-end
     * events, titles and live flags, then requests the stream through the encrypted or plain SDK call,
     * whose callbacks go to mHandleStreamResponseSuccessResponse or
     * mHandleStreamResponseErrorResponse. For OfflineDownloadData it sends the URL to a Connect SDK
     * device, to the connected Cast session, or to the local player through initializePlayer; views
     * and mPlayerControlView must be bound before startPlay runs.
     *
     * The fragment is its own listener for player, control-view, visibility, media-source and collapse
     * events, and its own media-source and data-source factory, so the fields below are shared by all
     * of those callbacks. startPlay resets most of these fields at the start of each playback.
     */
    /**
     * Starts a new playback. item must be a ContentPage or an OfflineDownloadData; any other
     * non-null type passes the shared reset and then matches neither branch. The stream itself
     * arrives asynchronously for pages, and through a posted runnable or a cast launch for
     * downloads.
     */
    public void startPlay(Object item, long seekPostion, ButtonType buttonType) {

        // The tab position is computed before the activity check and is 1-based. For tabs a, b, c
        // with b selected the result is 2. If no tab code matches, selectedtabpos keeps its
        // earlier value; if several match, the last one wins.
        if (item instanceof ContentPage) {
            ContentPage contentPage = (ContentPage) item;
            if (contentPage != null && contentPage.getTabsInfo() != null && contentPage.getTabsInfo().getTabs() != null && contentPage.getTabsInfo().getTabs().size() > 0) {

                List<Tabs> listtabs = contentPage.getTabsInfo().getTabs();
                for (int i = 0; i < listtabs.size(); i++) {
                    Tabs t = listtabs.get(i);
                    if (t.getCode().equalsIgnoreCase(contentPage.getTabsInfo().getSelectedTab())) {
                        selectedtabpos = i + 1;
                    }
                }
            }
        }

        // Everything below uses getActivity(), so a detached fragment or a finishing activity ends
        // the call here.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // These flags are cleared on the control view so their state starts fresh for the new
        // item.
        mPlayerControlView.isVideoPlayMin1 = false;
        mPlayerControlView.isVideoPlayMin2 = false;
        mPlayerControlView.isVideoPlayMin3 = false;
        mPlayerControlView.isVideoPlayMin4 = false;
        mPlayerControlView.isVideoPlayMin5 = false;

        // Shared state is reset before mButtonType is assigned, so the new button type is not
        // wiped by the reset.
        resetValues();
        count_of_retry = 0;
        mButtonType = buttonType;

        // Landscape is forced only when UiUtils.showLandscapePlayer is set; otherwise the current
        // orientation request stays.
        if (UiUtils.showLandscapePlayer)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        String lastChannel = Preferences.instance(getActivity()).getStringPreference("lastchannel");

        mBottomButton1.setVisibility(View.GONE);
        if (lastChannel == null || lastChannel.trim().length() < 1)
            mBottomButton1.setVisibility(View.GONE);

        // The replay button from an ended item is hidden before the new one loads.
        if (mReplayButton != null && mReplayButton.getVisibility() == View.VISIBLE)
            mReplayButton.setVisibility(View.GONE);

        // A new data source factory is built for each playback before the old player is stopped.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // Ads are skipped after an ad error, so a retry started after a failed ad does not hit the
        // same failure again.
        if (UiUtils.showPlayerAds && !playAdsError) {
            playAds = true;
        } else {
            playAds = false;
        }
        isAdLoaded = false;
        // The previous player is stopped before the null check, so a null item still ends whatever
        // was playing and then shows the generic error.
        stopPlayer();
        isPlayingAd = false;
        if (item == null) {
            showError(true, getActivity().getResources().getString(R.string.something_went_wrong));
            return;
        }
        // The image is cleared before updateItem runs, so that step starts without the previous
        // item's image.
        imageUrl = "";
        updateItem(item);

        if (verify_button != null)
            verify_button.setVisibility(View.GONE);

        // Clears any error overlay from the previous item; a failure later in this call shows it
        // again.
        showError(false, "");
        itemObject = item;

        if (mPlayerControlView != null)
            mPlayerControlView.showPlayerLoader();

        // The player container is shown, while the next-video and go-live overlays of a finished
        // item are hidden.
        container.setVisibility(View.VISIBLE);
        if (mNextVideoLayout != null)
            mNextVideoLayout.setVisibility(View.GONE);
        if (mReplayGoLive != null)
            mReplayGoLive.setVisibility(View.GONE);
        if (mNextVideoGoLive != null)
            mNextVideoGoLive.setVisibility(View.GONE);
        // Caption and Chromecast switches come from the app configuration strings, compared to
        // "true" without regard to case. If the SDK or its configuration is absent, showCC, the
        // captions button and showChromeCastButton keep their previous state.
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null) {
            if (ottSDK.getApplicationManager().getAppConfigurations().getEnableClosedcaptions() != null && ottSDK.getApplicationManager().getAppConfigurations().getEnableClosedcaptions().equalsIgnoreCase("true")) {
                playerCaptionsBtn.setVisibility(View.VISIBLE);
                showCC = true;
            } else {
                playerCaptionsBtn.setVisibility(View.GONE);
                showCC = false;
            }
            if (ottSDK.getApplicationManager().getAppConfigurations().getSupportChromecast() != null && ottSDK.getApplicationManager().getAppConfigurations().getSupportChromecast().equalsIgnoreCase("true")) {
                showChromeCastButton = true;
            } else {
                showChromeCastButton = false;
            }
        }

        // The user's caption choice is read from preferences on every play, while caption
        // availability starts as false until the stream says otherwise.
        CCEnabled = Preferences.instance(getActivity()).enableCC("enableCC");
        isCloseCaptionsAvailable = false;

        mIsError = false;
        mNextVideoObject = null;
        streamResponseObject = null;
        playerNeedsSource = true;
        mForeground = true;
        metaDataId = "";
        // shouldRestorePosition survives an ad-error retry, so a position restore that was already
        // pending still applies.
        if (!playAdsError)
            shouldRestorePosition = false;
        updateSections = false;
        showGoLive = false;
        showNextVideo = false;
        pageEventInfo = null;
        goLivePath = "";
        isPauseByUser = false;
        nextvideo_time_left_in_seconds = -1;
        mNextVideoTimerExpired = false;
        isNextVideoFetchInProgress = false;
        timer = null;
        isdrm = false;
        isPlayerInitiated = true;
        isPlayerError = false;
        klikkAnalyticsPartnerId = "";
        if (mPlayerControlView != null) {
            mPlayerControlView.updateFwdRewindViews(false, false);
        }
        NEXT_VIDEO = false;
        // With START_OVER the given position is ignored. For example, a call with 120000 and
        // START_OVER stores 0, and the same call with any other button stores 120000.
        if (mButtonType == ButtonType.START_OVER)
            this.seekPosition = 0;
        else
            this.seekPosition = seekPostion;


        // Page playback: reads the page's metadata and flags, then asks the SDK for the stream.
        if (item instanceof ContentPage) {
            ContentPage page = (ContentPage) item;
            contentPageItem = page;
            // The ad response travels with the page instead of being fetched separately.
            adUrlResponse = page.getAdUrlResponse();

            mPlayerBundle = new Bundle();
            // The parental gate applies only when no passcode has been entered yet, the stream
            // status marks the item as parent-controlled, and the MainActivity sign-in popup is
            // not showing. The host activity must be a MainActivity, because of the cast.
            if (this.parentalPassCode.isEmpty() && contentPageItem != null && contentPageItem.getStreamStatus() != null && contentPageItem.getStreamStatus().getParentControlled() != null && contentPageItem.getStreamStatus().getParentControlled() && !((MainActivity) getActivity()).signinPopupVisible) {
                // The dialog is posted 500 ms later and checks again that the sign-in popup is
                // still not showing. This way the two popups never stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!((MainActivity) getActivity()).signinPopupVisible) {
                            if (mPlayerControlView.player_loading.getVisibility() == View.VISIBLE)
                                mPlayerControlView.player_loading.setVisibility(View.GONE);
                            // The message is chosen in order: the localized parental message when
                            // multiple display languages are on, then
                            // Configurations.ParentalControlPopupMessage, then the resource string
                            // formatted with the PIN length.
                            HashMap<String, String> params = new HashMap<String, String>();
                            Configs attbs = OTTApplication.getUserdisplayLanguageMethod();
                            if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && attbs != null && attbs.getParentalControlPopupMessage() != null && attbs.getParentalControlPopupMessage().trim().length() > 0) {
                                params.put("msg1", attbs.getParentalControlPopupMessage());
                            } else {
                                if (Configurations.ParentalControlPopupMessage != null && Configurations.ParentalControlPopupMessage.trim().length() > 0) {
                                    params.put("msg1", Configurations.ParentalControlPopupMessage);
                                } else {
                                    params.put("msg1", String.format(getActivity().getResources().getString(R.string.parental_control_popup_title), Configurations.ParentalControlPinLength));
                                }
                            }
                            NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG, params, dialogListener);
                        }
                    }
                }, 500);
                // The call marks an error state and returns without requesting a stream, so
                // playback waits for whatever dialogListener does with the entered passcode.
                isPlayerError = true;
                return;
            }

            // stream_end events pick the end-of-stream behaviour. A page target sets the go-live
            // path and its button text, where text of one character or less is ignored. An api
            // target with path next_video turns on next-video mode and may rename the third bottom
            // button.
            if (contentPageItem != null && contentPageItem.getPageEventInfo() != null && contentPageItem.getPageEventInfo().size() > 0) {
                for (int i = 0; i < contentPageItem.getPageEventInfo().size(); i++) {
                    if (contentPageItem.getPageEventInfo().get(i).getEventCode().equalsIgnoreCase("stream_end") && contentPageItem.getPageEventInfo().get(i).getTargetType().equalsIgnoreCase("page")) {
                        pageEventInfo = contentPageItem.getPageEventInfo().get(i);
                        goLivePath = contentPageItem.getPageEventInfo().get(i).getTargetPath();
                        if (pageEventInfo.getTargetParams() != null && pageEventInfo.getTargetParams().getButtonText() != null && pageEventInfo.getTargetParams().getButtonText().length() > 1) {
                            mNextVideoGoLive.setText(pageEventInfo.getTargetParams().getButtonText());
                            mReplayGoLive.setText(pageEventInfo.getTargetParams().getButtonText());
                        }
                        showGoLive = true;
                    } else if (contentPageItem.getPageEventInfo().get(i).getEventCode().equalsIgnoreCase("stream_end") && contentPageItem.getPageEventInfo().get(i).getTargetType().equalsIgnoreCase("api")) {
                        if (contentPageItem.getPageEventInfo().get(i).getTargetPath().equalsIgnoreCase("next_video")) {
                            NEXT_VIDEO = true;
                            if (mBottomButton3 != null && contentPageItem.getPageEventInfo().get(i).getTargetParams() != null && contentPageItem.getPageEventInfo().get(i).getTargetParams().getButtonText() != null && contentPageItem.getPageEventInfo().get(i).getTargetParams().getButtonText().trim().length() > 0)
                                mBottomButton3.setText(contentPageItem.getPageEventInfo().get(i).getTargetParams().getButtonText().trim());
                        }
                    }
                }
            }

            // The favourite icon follows the page's isFavourite flag; getPageButtons is expected
            // to be non-null here.
            playerFavouriteBtn.setImageDrawable(contentPageItem.getPageButtons().getIsFavourite() ? getResources().getDrawable(R.drawable.ic_favourite_active) : getResources().getDrawable(R.drawable.ic_favourite_inactive));
            // Artwork is shown for each pane of type content, so the last such pane's background
            // image is the one left on screen.
            if (contentPageItem.getPageData() != null && contentPageItem.getPageData().size() > 0) {
                for (int i = 0; i < contentPageItem.getPageData().size(); i++) {
                    if (contentPageItem.getPageData().get(i).getPaneType().equalsIgnoreCase("content")) {
                        showArtwork(contentPageItem.getPageData().get(i).getContent().getBackgroundImage());
                    }
                }
            }
            mOttAnalytics = new OTTAnalytics(getActivity());
            List<com.evberen.ottsdk.model.PageData> pagevalue = contentPageItem.getPageData();
            Content mcontent = null;
            if (pagevalue != null) {
                int pageDataCount = pagevalue.size();
                if (pageDataCount > 0) {
                    //for showing container 1 data in player screen
                    mcontent = pagevalue.get(0).getContent();
                    if (mcontent != null) {
                        mBackgroundImage = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(mcontent.getBackgroundImage());
                        mTitle = mcontent.getTitle();
                    }
                }

                // Only rows with data type content are read. A row-1 image becomes the background
                // only if none was set and the data is longer than one character, and a row-1 text
                // becomes the title only when the content title is blank and mTitle is empty.
                if (mcontent != null) {
                    List<Content.DataRow> rows = mcontent.getDataRows();
                    if (rows != null) {
                        int datarowsCount = rows.size();
                        for (int i = 0; i < datarowsCount; i++) {
                            Content.DataRow row = rows.get(i);
                            List<Content.Elements> elements = row.getElements();
                            if (elements != null) {
                                int ElementsCount = elements.size();
                                for (int j = 0; j < ElementsCount; j++) {
                                    if (row.getRowDataType().equalsIgnoreCase("content")) {
                                        if (row.getRowNumber().intValue() == 1 &&
                                                row.getElements().get(j).getElementType().equalsIgnoreCase("image")) {
                                            if (elements.get(j).getData() != null
                                                    && elements.get(j).getData().length() > 1) {
                                                try {
                                                    if (mBackgroundImage == null || mBackgroundImage.equalsIgnoreCase(""))
                                                        mBackgroundImage = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(elements.get(j).getData());
                                                } catch (Exception e) {

                                                }
                                            }
                                        }


                                        if ((mcontent.getTitle() == null || mcontent.getTitle().trim().length() < 1) && (row.getRowNumber().intValue() == 1 &&
                                                elements.get(j).getElementType().equalsIgnoreCase("text"))) {
                                            try {
                                                if (mTitle == null || mTitle.equalsIgnoreCase(""))
                                                    mTitle = elements.get(j).getData();
                                            } catch (Exception e) {
                                            }
                                        }


                                        // Row-2 text becomes the subtitle. Because every element
                                        // is visited in order, a later row-2 text or duration
                                        // marker overwrites an earlier one.
                                        if (row.getRowNumber().intValue() == 2 && elements.get(j).getElementType().equalsIgnoreCase("text")) {
                                            try {
                                                mSubTitle = elements.get(j).getData();
                                            } catch (Exception e) {
                                            }
                                            String tempSubTitle = elements.get(j).getData();
                                            if (tempSubTitle.contains("|")) {
                                                String[] Details = tempSubTitle.split("|");
                                                if (Details != null && Details.length > 0) {
                                                    String yr = Details[Details.length - 1];
                                                }
                                            }

                                        } else if (elements.get(j).getElementType().equalsIgnoreCase("marker") && elements.get(j).getElementSubtype().equalsIgnoreCase("duration")) {
                                            String tempSubTitle = elements.get(j).getData();

                                            if (tempSubTitle != null) {
                                                if (tempSubTitle.contains("h")) {
                                                    tempSubTitle = tempSubTitle.replace("h", ":");
                                                }
                                                if (tempSubTitle.contains("m")) {
                                                    tempSubTitle = tempSubTitle.replace("m", ":");
                                                }
                                                if (tempSubTitle.contains("s")) {
                                                    tempSubTitle = tempSubTitle.replace("s", "");
                                                }
                                                if (tempSubTitle.contains(" ")) {
                                                    tempSubTitle = tempSubTitle.replace(" ", "");
                                                }
                                                try {
                                                    mSubTitle = tempSubTitle;
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            PageInfo pinfo = contentPageItem.getPageInfo();
            OttLog.error("contentType", "++++++++++++" + pinfo.getAttributes().getContentType());

            // Live pages show only the second bottom button. For other pages the third button
            // depends on showNextButton, which defaults to "true" when absent, and takes its label
            // from nextButtonTitle or from a string resource.
            if (pinfo.getAttributes() != null && pinfo.getAttributes().getIsLive() != null && pinfo.getAttributes().getIsLive()) {
                isLive = true;
                isLiveFromPageAttributrs = true;
                mBottomButton1.setVisibility(View.GONE);
                mBottomButton2.setVisibility(View.VISIBLE);
                mBottomButton3.setVisibility(View.GONE);
            } else {
                // isTVShow is only ever set to true here, never back to false.
                if (pinfo.getAttributes() != null && pinfo.getAttributes().getContentType() != null && pinfo.getAttributes().getContentType().equalsIgnoreCase("tvshowepisode")) {
                    isTVShow = true;
                }
                isLive = false;
                isLiveFromPageAttributrs = false;
                mBottomButton1.setVisibility(View.GONE);
                mBottomButton2.setVisibility(View.VISIBLE);

                String buttontext1 = pinfo.getAttributes() != null && pinfo.getAttributes().getShowNextButton() != null ? pinfo.getAttributes().getShowNextButton() : "true";
                if (buttontext1.equals("true")) {
                    mBottomButton3.setVisibility(View.VISIBLE);
                    if (pinfo.getAttributes().getNextButtonTitle() != null && pinfo.getAttributes().getNextButtonTitle().trim().length() > 0)
                        mBottomButton3.setText(contentPageItem.getPageInfo().getAttributes().getNextButtonTitle());
                    else
                        mBottomButton3.setText(getActivity().getResources().getString(R.string.btn_player_bottom_button3));
                } else {
                    mBottomButton3.setVisibility(View.GONE);
                }
            }
            // Clearing offlineData marks this playback as page-based for the rest of the fragment.
            offlineData = null;
            preference = Preferences.instance(getActivity());
            mPath = pinfo.getPath();
            mCode = pinfo.getCode();
            // The page path is saved in preferences, as well as in mPath and mCode.
            preference.setTargetPath(mPath);
            // The start and end times must be numeric strings: a non-numeric value throws
            // NumberFormatException out of startPlay. Empty strings are skipped.
            if (pinfo.getAttributes() != null) {
                String endTime = pinfo.getAttributes().getEndTime();
                if (endTime != null && !endTime.equalsIgnoreCase("")) {
                    setProgramEndTime(Long.parseLong(endTime));
                }
                String startTime = pinfo.getAttributes().getStartTime();
                if (startTime != null && !startTime.equalsIgnoreCase("")) {
                    setProgramStartTime(Long.parseLong(startTime));
                }
            }
            // The analytics asset title is updated only when the title view exists.
            if (mTitleView != null) {
                mTitleView.setText(mTitle);
                AnalyticsManager.getInstance().setAssetTitle(mTitle);
            }
            if (mSubTitleView != null) {
                mSubTitleView.setText(mSubTitle);
            }
            // The page's StreamStatus is captured here and handed to the success handler together
            // with the page data and page info.
            final StreamStatus streamStatus = contentPageItem.getStreamStatus();
            toggleShareVisibility();
            showReplayButton(false);
            updateSurfaceView(true);

            // The passcode is normalized to at least four digits. For example, "42" becomes "0042"
            // and "007" becomes "0007", while "12345" stays as it is. A non-numeric passcode
            // throws NumberFormatException.
            if (this.parentalPassCode != null && !this.parentalPassCode.isEmpty())
                this.parentalPassCode = String.format("%04d", Integer.parseInt(this.parentalPassCode));
            // item1, pagevalue and pinfo are captured by the anonymous callbacks below, so they
            // must stay effectively final.
            final Object item1 = item;
            // The encrypted stream call is chosen when either the system-features stream flag or
            // the app configuration's encryptStreamApi is "true". Because && binds tighter than
            // ||, each whole null-check chain forms one side of the OR. Both calls pass the same
            // path, code, player type, cast state and passcode, and both report to the same two
            // handlers.
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getStream() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getStream().equalsIgnoreCase("true") || OttSDK.getInstance().getApplicationManager().getAppConfigurations().getEncryptStreamApi() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getEncryptStreamApi().equalsIgnoreCase("true")) {
                String playertype = "";
                if (pinfo.getAttributes() != null && pinfo.getAttributes().getPlayerType() != null) {
                    playertype = pinfo.getAttributes().getPlayerType();
                }
                // The request tells the SDK whether mc reports a connected Cast session, so the
                // stream can be prepared for casting.
                boolean isCastConnected = false;
                if (mc != null && mc.getCastState() == CastState.CONNECTED) {
                    isCastConnected = true;
                }
                OttSDK.getInstance().getMediaManager().getStreamContentEnc(pinfo.getPath(), pinfo.getCode(), playertype, "", false, isCastConnected, this.parentalPassCode, new MediaCatalogManager.MediaCatalogCallback<StreamResponse>() {
                    @Override
                    public void onSuccess(StreamResponse data) {
                        mHandleStreamResponseSuccessResponse(data, item1, pagevalue, pinfo, streamStatus);
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        mHandleStreamResponseErrorResponse(item1, error);
                    }
                });
            } else {
                String playertype = "";
                if (pinfo.getAttributes() != null && pinfo.getAttributes().getPlayerType() != null) {
                    playertype = pinfo.getAttributes().getPlayerType();
                }
                boolean isCastConnected = false;
                if (mc != null && mc.getCastState() == CastState.CONNECTED) {
                    isCastConnected = true;
                }
                OttSDK.getInstance().getMediaManager().getStreamContent(pinfo.getPath(), pinfo.getCode(), playertype, "", false, isCastConnected, this.parentalPassCode,null, new MediaCatalogManager.MediaCatalogCallback<StreamResponse>() {
                    @Override
                    public void onSuccess(StreamResponse data) {
                        mHandleStreamResponseSuccessResponse(data, item1, pagevalue, pinfo, streamStatus);
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        mHandleStreamResponseErrorResponse(item1, error);
                    }
                });

            }
        } else if (item instanceof OfflineDownloadData) {
            // Offline playback: the download's target path becomes the URL and its stored title
            // and subtitle replace the current ones.
            offlineData = (OfflineDownloadData) item;
            mUrl = offlineData.getTargetPath();
            mTitle = offlineData.getTitle();
            mSubTitle = offlineData.getSubTitle();

            if (offlineData != null && offlineData.getImageUrl() != null) {
                showArtwork(offlineData.getImageUrl());
            }

            // Seek positions of zero or below are clamped to 0, so -5 becomes 0 and 30000 stays
            // 30000. The value is boxed into a Long captured by the posted runnable.
            Long seekposition = seekPostion > 0 ? seekPostion : 0L;

            // There are three routes, checked in order: a connected Connect SDK device, then a
            // connected Cast session on mc, then the local player.
            if (castManager != null && castManager.isConnected()) {

                if (getActivity() != null) {

                    MainActivity mainActivity = (MainActivity) getActivity();
                    // The media info and controller launch use the activity's castManager, while
                    // the connection check above uses this fragment's field. The launch always
                    // starts at position 0.
                    MediaInfo mediaInfo = mainActivity.castManager.USAppBuildConnectInfo(item, offlineData.getTargetPath(), mBackgroundImage);
                    mainActivity.castManager.startCastControllerActivity(mediaInfo, true, 0, new MediaPlayer.LaunchListener() {
                        @Override
                        public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                            // On a successful launch the cast manager is marked live and an
                            // existing cast player fragment is refreshed and given a play-state
                            // listener. Launch errors are ignored.
                            castManager.setLive(true);
                            if (connectCastPlayerFragment != null) {
                                connectCastPlayerFragment.updateCastData();
                                connectCastPlayerFragment.addPlaystateListner();
                            }
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });

                    // The cast player view is shown right away, without waiting for the launch
                    // result.
                    showConnectCastPlayer();
                }

            } else if (mc != null && mc.getCastState() == CastState.CONNECTED) {
                // The cast-state listener is removed before the cast state changes, so that
                // listener does not react while the media is being sent.
                mc.removeCastStateListener(mCastStateListener);
                shouldAutoPlay = true;
                stateChangedOnCastConnected();
                showOverLayLayoutIfAny();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the download's path already equals mPath, nothing is sent again
                            // to the session.
                            if (mPath != null && offlineData.getPath().equalsIgnoreCase(mPath)) {
                                return;
                            }
                            mPath = offlineData.getPath();
                            mPlayerBundle = new Bundle();
                            updateDrmLicense(offlineData.getLicenseUrl());
                            mPlayerBundle.putString("playerurl", mUrl);
                            if (mTitleView != null) {
                                mTitleView.setText(mTitle);
                            }
                            if (mSubTitleView != null) {
                                mSubTitleView.setText(mSubTitle);
                            }
                            mBackgroundImage = offlineData.getImageUrl();
                            if (mUrl != null && mUrl.length() > 0) {
                                // The remote load starts 1000 ms later, using the session current
                                // at that moment, always from position 0 and with the license URLs
                                // set by this point.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CastSession clientCastSession = mc.getSessionManager().getCurrentCastSession();
                                        ChromeCastUtils.loadRemoteMedia(clientCastSession, mUrl, mBackgroundImage, 0, mTitle, mSubTitle, previewDuration, licenseUrl, item, metaDataId,licensePlayReadyUrl,mUrlPlayReady);
                                    }
                                }, 1000);
                            }
                        }
                    });
                }
            } else {
                // Local playback is posted to mHandler, so it runs after the current message
                // finishes; the activity is checked again inside the runnable because the fragment
                // may have been detached in between.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPath = offlineData.getPath();
                        mPlayerBundle = new Bundle();
                        playerPosition = seekposition;
                        shouldRestorePosition = true;
                        // The DRM license and player view are set up only when the download is
                        // flagged DRM and has a non-blank license URL; clear downloads skip both.
                        if (offlineData.getIsDRM() != null && offlineData.getIsDRM() && offlineData.getLicenseUrl() != null && offlineData.getLicenseUrl().trim().length() > 0) {
                            licenseUrl = offlineData.getLicenseUrl();
                            updateDrmLicense(offlineData.getLicenseUrl());
                            setPlayerView(container);

                        }
                        // The URL is always put into the bundle, but the player is initialized
                        // only while an activity is still attached.
                        mPlayerBundle.putString("playerurl", mUrl);
                        if (getActivity() != null) {
                            shouldAutoPlay = true;
                            updateSurfaceView(true);
                            initializePlayer(mPlayerBundle);
                            player_replay.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /*
     * Runs the in-app video player screen. It holds the ExoPlayer with its PlayerView and control
     * view, and it switches between local playback and a Cast session. Player, control-view and cast
     * callbacks all land on this one fragment, so they share the loaded ContentPage, the
     * StreamResponse, the cast context and several Handlers. stopPlayer either hides the local surface
     * while casting or tears down the whole local session. updateContinueWatchingList turns the
     * playback position and the page metadata into a UserWatchData record, stored under continue
     * watching or last watched.
     *
     * The opt-in lets the class implement media3 interfaces marked unstable, such as
     * MediaSourceFactory, without lint errors.
     */
	/**
	 * Shows the rating only when the title text is non-empty and no earlier display is pending. It
	 * then posts clearContentRatingHandler on the handler.
	 */
	public void startShowingContentRating() {

		if (contentRatingHandler == null && !TextUtils.isEmpty(maturityRatingTitle.getText())) {
			setContentRatingVisibility(View.VISIBLE);
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// from a thread that has one, such as the main thread.
			contentRatingHandler = new Handler();
			// hide the rating again after five seconds
			contentRatingHandler.postDelayed(() -> clearContentRatingHandler(), CONTENT_RATING_VISIBLE_DURATION);
		}
	}

	/**
	 * Calls the fragment's own onPause first, so local playback is paused before the Cast view is
	 * shown.
	 */
	public void stateChangedOnCastConnected() {
		OttLog.error("stateChangedOnCastConnected", "stateChangedOnCastConnected");
		onPause();
		showChromeCast();
	}

	/**
	 * Takes one of two paths. With a connected Cast session, it only stops cast-state callbacks,
	 * hides the video surface and keeps showNextVideo true. Otherwise it resets the controls,
	 * releases analytics and the player, and clears the path and flags. Both paths then cancel the
	 * EPG check, clear MainActivity's player data and hide the test button.
	 */
	public void stopPlayer() {
		OttLog.error("stopPlayer", "stopPlayer");
		if (mc != null && mc.getCastState() == CastState.CONNECTED) {
			// After this removal, later cast state changes no longer reach this fragment.
			mc.removeCastStateListener(mCastStateListener);
			showNextVideo = true;
			if (simpleExoPlayerView != null && simpleExoPlayerView.getVideoSurfaceView() != null) {
				simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
				simpleExoPlayerView.setVisibility(View.INVISIBLE);
			}

		} else {
			// An empty path and a false foreground flag mark that nothing is loaded.
			mPath = "";
			mForeground = false;
			if (mPlayerControlView != null) {
				mPlayerControlView.resetSeekbar();
				mPlayerControlView.removeCallbacks();
			}
			if (connectCastPlayerFragment != null) {
				connectCastPlayerFragment.removePlaystateListner();
			}
			((MainActivity) getActivity()).setButtonType(ButtonType.NONE);
			if (player != null) {
				player.isPlayingAd();
			}
			if (container != null) {
				container.setVisibility(View.INVISIBLE);
			}

			// Auto-played content releases analytics through releaseAnalyticsAuto instead of
			// releaseAnalytics.
			if (isAutoPlay.equalsIgnoreCase("true")) {
				releaseAnalyticsAuto();
			} else {
				releaseAnalytics();
			}
			releasePlayer();
			if (simpleExoPlayerView != null && simpleExoPlayerView.getVideoSurfaceView() != null) {
				simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
				simpleExoPlayerView.setVisibility(View.INVISIBLE);
			}
			showNextVideo = false;
			showGoLive = false;
		}
		if (epgCheckHandler != null) {
			epgCheckHandler.removeCallbacks(epgCheckRunnable);
		}
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).clearPlayerData();
		}
		if (takeTestButton != null){
			takeTestButton.setVisibility(View.GONE);
		}
		// The stream poll keeps running while a Cast session is connected; only a non-cast stop
		// removes it.
		if ((mc == null || mc.getCastState() != CastState.CONNECTED) && streamPollHandler != null) {
			streamPollHandler.removeCallbacks(streamPollRunnable);

		}

	}

	public void switchFullscreen(boolean isFullScreen) {
		if (mPlayerControlView != null) {
			mPlayerControlView.switchFullscreen(isFullScreen);
		}
	}

	/**
	 * Ignored while the replay button is visible; otherwise it picks the ad or normal controls by
	 * isPlayingAd.
	 */
	public void toggleControls() {

		if (player_replay.getVisibility() == View.VISIBLE) return;
		if (mPlayerControlView != null) {
			if (isPlayingAd)
				mPlayerControlView.toggleAdControls();
			else
				mPlayerControlView.toggleControls();
		}
	}

	/**
	 * Applies the requested play state only when the activity reports a non-zero player state.
	 * While a Cast session is connected, it always sets playWhenReady to false. Afterwards it
	 * hides the cast view only when neither the Cast context nor the CastManager reports a
	 * connection.
	 */
	public void tooglePlayer(boolean clickedPlayStatus) {

		// The isAdded and getActivity checks stop the MainActivity cast from running after the
		// fragment is detached.
		if(player != null && isAdded() && getActivity() != null) {
			if (((MainActivity) (getActivity())).getPlayerCurrentState() != MainActivity.PLAYER_STATE_HIDED) {

				if (mc != null && mc.getCastState() == CastState.CONNECTED) {
					player.setPlayWhenReady(false);
				} else {
					player.setPlayWhenReady(clickedPlayStatus);
				}
			}
		}
		if ((mc == null || mc.getCastState() != CastState.CONNECTED) &&
				(castManager == null || !castManager.isConnected())) {
			hideChromeCast();
		}
	}

	/**
	 * Saves the playback point for on-demand content and returns true once a record is built. Live
	 * and EPG streams, unset or negative durations, and percentages outside 0 to 100 return false.
	 * A null contentPageItem falls through to updateSections.
	 */
	public boolean updateContinueWatchingList() {
		nextvideo_time_left_in_seconds = -1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			if (player != null) {
				// Live channels and EPG programmes never produce a continue-watching record.
				if (streamResponseObject != null && streamResponseObject.getAnalyticsInfo() != null
						&& streamResponseObject.getAnalyticsInfo().getContentType() != null &&
						(streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")
								||
								streamResponseObject.getAnalyticsInfo().getDataType().equalsIgnoreCase("epg"))
				)
					return false;

				long totalDuration = 0;
				long currentTime = 0;
				int percentage = 0;
				if (player != null) {
					totalDuration = player.getDuration();
					currentTime = player.getCurrentPosition();
					// Integer division truncates. For example, 59 minutes into a 60-minute title
					// gives 3540000*100/3600000 = 98, which meets the finished threshold.
					percentage = (int) ((currentTime * 100) / (totalDuration));
				}
				if (mUserWatchData == null) {
					mUserWatchData = new UserWatchData();
				}
				// Any duration that is unset or negative means the length is unknown, so nothing
				// is saved.
				if (player != null && (player.getDuration() == C.TIME_UNSET || (player.getDuration() < 0))) {
					return false;
				}
				if (percentage > 100 || percentage < 0) {
					return false;
				}
				if (contentPageItem != null) {
					List<PageData> data = contentPageItem.getPageData();
					boolean cantWatchFlag = false;
					// At or above the maximum, the entry leaves continue watching and is flagged
					// to be written to last watched.
					if (percentage >= CONTINUE_WATCH_MAX_PERCENTAGE || percentage < CONTINUE_WATCH_MIN_PERCENTAGE) {
						removeFromContinueWatchList(contentPageItem.getPageInfo().getPath(), "continue_watching");
						if (percentage >= CONTINUE_WATCH_MAX_PERCENTAGE) {
							cantWatchFlag = true;
						}
					}
					Content content = new Content();
					String backgroundImage = "";
					String posterImage = "";
					// Takes the first pane of type content. If there is none, the empty Content
					// created above is used and both image fallbacks stay empty.
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getPaneType().equalsIgnoreCase("content")) {
							content = data.get(i).getContent();
							backgroundImage = content.getBackgroundImage();
							posterImage = content.getPosterImage();
							break;
						}
					}
					mUserWatchData.setTitle(mTitle = content.getTitle());
					String subtitle = "";
					if (content.getDataRows() != null) {
						for (int i = 0; i < content.getDataRows().size(); i++) {
							if (content.getDataRows().get(i).getElements() != null) {
								for (int j = 0; j < content.getDataRows().get(i).getElements().size(); j++) {
									if (content.getDataRows().get(i).getRowDataType().equalsIgnoreCase("content")) {
										// Row 1 supplies the thumbnail (data longer than one
										// character) and, when the content has no title, the title
										// text. Text in row 2 supplies the subtitle.
										if (content.getDataRows().get(i).getRowNumber() == 1 && content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("image")
												&& content.getDataRows().get(i).getElements().get(j).getData() != null && content.getDataRows().get(i).getElements().get(j).getData().length() > 1) {
											mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
													.getImageAbsolutePath(content.getDataRows().get(i).getElements().get(j).getData()));
										}

										if ((content.getTitle() == null || content.getTitle().trim().length() < 1)
												&& content.getDataRows().get(i).getRowNumber() == 1 && content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
											mUserWatchData.setTitle(content.getDataRows().get(i).getElements().get(j).getData() + " ");
										}

										if (content.getDataRows().get(i).getRowNumber() == 2 && content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
											mUserWatchData.setSubTitle(content.getDataRows().get(i).getElements().get(j).getData());
											subtitle = content.getDataRows().get(i).getElements().get(j).getData();
											// For a piped subtitle such as "Drama|S1 E3", only the
											// last segment, "S1 E3", is kept.
											if (subtitle.contains("|")) {
												String[] data1 = subtitle.split("\\|");
												if (data1 != null && data1.length > 0)
													subtitle = data1[data1.length - 1];
											}

										} else if (content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("marker")
												&& content.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("duration")) {
											// The replacements turn "1h 20m 5s" into "1:20:5". It
											// is then appended after a pipe, giving for example
											// "S1 E3|1:20:5".
											String subTopic = content.getDataRows().get(i).getElements().get(j).getData();
											if (subTopic != null) {
												if (subTopic.contains("h")) {
													subTopic = subTopic.replace("h", ":");
												}
												if (subTopic.contains("m")) {
													subTopic = subTopic.replace("m", ":");
												}
												if (subTopic.contains("s")) {
													subTopic = subTopic.replace("s", "");
												}
												if (subTopic.contains(" ")) {
													subTopic = subTopic.replace(" ", "");
												}
												if (subtitle.length() > 0) {
													subtitle = subtitle + "|";
												}
												subtitle = subtitle + subTopic;
												mUserWatchData.setSubTitle(subTopic);
											}

										}
									}
								}
							}
						}
					}
					// The combined subtitle overwrites the per-element values set inside the loop.
					mUserWatchData.setSubTitle(mSubTitle = subtitle);
					mUserWatchData.setPath(contentPageItem.getPageInfo().getPath());
					mUserWatchData.setCode(contentPageItem.getPageInfo().getCode());
					mUserWatchData.setPlayedPercentage(percentage);
					mUserWatchData.setPlayPosition(player.getCurrentPosition());

					// If row 1 gave no image, the fallback order is share image, then background,
					// then poster. Any exception during lookup leaves the URL empty.
					try {
						if (mUserWatchData.getImageUrl() == null || mUserWatchData.getImageUrl().trim().length() < 1) {
							if (contentPageItem.getShareInfo() != null && contentPageItem.getShareInfo().getImageUrl() != null
									&& contentPageItem.getShareInfo().getImageUrl().trim().length() > 0) {
								mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
										.getImageAbsolutePath(contentPageItem.getShareInfo().getImageUrl()));
							} else if (backgroundImage != null && backgroundImage.trim().length() > 0) {
								mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
										.getImageAbsolutePath(backgroundImage));
							} else if (posterImage != null && posterImage.trim().length() > 0) {
								mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
										.getImageAbsolutePath(posterImage));
							}
						}
					} catch (Exception e) {
						mUserWatchData.setImageUrl("");
					}
					long currentSystemTime = System.currentTimeMillis();
					// Records are written only for a logged-in user with an id, keyed by that id
					// as a string. Without one, nothing is stored, but true is still returned.
					if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
							OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null
							&& OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() != null) {

						if (cantWatchFlag) {
							UiUtils.insertIntoRecentWatchDB(getActivity(), mUserWatchData, currentSystemTime, "" + OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId(),
									"last_watched", contentPageItem.getPageInfo().getPath());
						} else {
							UiUtils.insertIntoDB(getActivity(), mUserWatchData, currentSystemTime, "" + OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId(),
									"continue_watching", contentPageItem.getPageInfo().getPath());
						}
					}
					return true;
				}
			}
		} else {
			updateSections = false;
		}
		return updateSections;
	}


	/**
	 * Shows the active icon only when the page's buttons exist and report a favourite; a missing
	 * page or missing buttons show inactive.
	 */
	public void updateFavouritesIcon() {
		if (contentPageItem != null && contentPageItem.getPageButtons() != null && contentPageItem.getPageButtons().getIsFavourite()) {
			playerFavouriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_favourite_active));
		} else {
			playerFavouriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_favourite_inactive));
		}
	}

    /*
     * Fills a media3 player screen's header and overlay views from the item passed to updateItem. For
     * a ContentPage it takes the first "content" pane, walks that pane's data rows to collect title,
     * subtitle, duration, marker, description and image, and loads a circular header icon through
     * Glide. For an OfflineDownloadData it copies title, subtitle and image directly. updateNextVideo,
     * updatePlayerControls and updateSurfaceView then adjust the overlay from shared fields such as
     * playBackState, showNextVideo and mIsError. updateItem writes to mTitleView, mSubTitleView and
     * the header views without null checks, so those views must already be set when it runs.
     *
     * The opt-in is needed because media3 marks several APIs used here as unstable, including
     * DrmSessionManager, MediaSourceFactory and DefaultBandwidthMeter.
     */
	public void updateItem(Object item) {
		isKlikVideoImpressionSent = false;
		isKlikVideoViewSent = false;
		if (item == null) {
			return;
		}

		// Only ContentPage and OfflineDownloadData are handled. Any other type falls through
		// without touching the views.
		if (item instanceof ContentPage) {
			ContentPage contentPage = (ContentPage) item;
			String layoutId = contentPage.getPageInfo().getPath();
			pagePath = layoutId;

			List<PageData> pageData = contentPage.getPageData();
			Content content = new Content();
			// Takes the first pane whose type matches "content", ignoring case. If no pane
			// matches, content stays the freshly built Content rather than null, so the later null
			// check only stops a matching pane whose getContent returned null.
			for (int i = 0; i < pageData.size(); i++) {
				String paneType = pageData.get(i).getPaneType();

				if (paneType.equalsIgnoreCase("content")) {
					content = pageData.get(i).getContent();
					break;
				}
			}


			// This local shadows the pageInfo field, so the field is never updated here.
			PageInfo pageInfo = contentPage.getPageInfo();
			if (pageInfo!=null && pageInfo.getAttributes()!=null && pageInfo.getAttributes().getTakeaTestURL()!=null && pageInfo.getAttributes().getTakeaTestURL().trim().length()>0){
				testURL = pageInfo.getAttributes().getTakeaTestURL();
				// A start time of "1200" gives 1200L, and a blank or missing value gives 0. Text
				// that is not a number makes Long.parseLong throw NumberFormatException.
				testStartTime = pageInfo.getAttributes().getTakeaTestStartTime()!=null && pageInfo.getAttributes().getTakeaTestStartTime().trim().length()>0?Long.parseLong(pageInfo.getAttributes().getTakeaTestStartTime()):0l;
			}

			if (content == null) {
				return;
			}
            mTitleView.setText(content.getTitle());

			// The icon is hidden first and shown again only if a row-1 image element with data
			// longer than one character is found.
			mPlayerHeaderIcon.setVisibility(View.GONE);
			// The background image is the first choice. An image element's data replaces it only
			// while this value is still blank.
			imageUrl = content.getBackgroundImage();

			String title = "";
			String subTitle = "";
			String duration = "";
			String marker = "";

			if (content.getDataRows() != null) {
			for (int j = 0; j < content.getDataRows().size(); j++) {

					if (content.getDataRows().get(j).getElements()!=null) {


        			for (int c = 0; c < content.getDataRows().get(j).getElements().size(); c++) {

									// The row type is checked inside the element loop, so only
									// elements of rows typed "content" contribute anything.
									if (content.getDataRows().get(j).getRowDataType().equalsIgnoreCase("content")) {
										if (content.getDataRows().get(j).getRowNumber() == 1 && content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("image")) {
											if (content.getDataRows().get(j).getElements().get(c).getData()!=null && content.getDataRows().get(j).getElements().get(c).getData().length()>1) {
												String url = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(content.getDataRows().get(j).getElements().get(c).getData());
												// The Glide load runs asynchronously. The custom
												// target turns the loaded bitmap into a circular
												// drawable before setting it on the icon.
												Glide.with(getActivity()).asBitmap().load(url).error(R.drawable.default_img).into(new BitmapImageViewTarget(mPlayerHeaderIcon){
													@Override
													protected void setResource(Bitmap resource) {
														// The callback can arrive after the fragment has
														// left its activity. Without this check,
														// getResources would be called on a null activity.
														if (getActivity() != null) {
															RoundedBitmapDrawable circularBitmapDrawable =
																	RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
															circularBitmapDrawable.setCircular(true);
															mPlayerHeaderIcon.setImageDrawable(circularBitmapDrawable);
														}
													}
												});
												mPlayerHeaderIcon.setVisibility(View.VISIBLE);
											}else{
												mPlayerHeaderIcon.setVisibility(View.GONE);
											}
										}
										// Every row-1 text element is appended with a trailing
										// space, so elements "Episode" and "5" build the title
										// "Episode 5 ".
										if (content.getDataRows().get(j).getRowNumber() == 1 && content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("text")) {
											title = title + content.getDataRows().get(j).getElements().get(c).getData()+" ";
											mTitle = title;
										}

										if ((content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("subtitle")) && content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("text")) {
											subTitle = subTitle + content.getDataRows().get(j).getElements().get(c).getData()+" ";
											mSubTitle = subTitle;
										}
										if ((content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("marker"))) {
										 	 // If several duration markers appear, the last one
										 	 // wins. The same holds for the expiry-style subtypes
										 	 // that fill marker.
										 	 if((content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("duration"))){
												duration = content.getDataRows().get(j).getElements().get(c).getData();
											}else if(content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("exipiryDays") || content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("expiryDays") || content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("expiry") || content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("available_soon")){
												marker = content.getDataRows().get(j).getElements().get(c).getData();
											}
										}
										if ((content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("description"))) {
											description = content.getDataRows().get(j).getElements().get(c).getData();
										}

										if ((content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("image")) && imageUrl.trim().length()==0) {
											imageUrl = content.getDataRows().get(j).getElements().get(c).getData();
										}
									}
								}
					}
				}
			}


		// Requiring more than one character skips a title built only from empty element data, such
		// as " ".
		if (title.length() > 1) {
			mPlayerHeaderTitle.setText(title);
		}
		if (subTitle != null  && subTitle.length() > 1) {
			if (duration!=null && duration.length() > 0){
				// With subtitle "Drama " and duration "45m", the builder holds "Drama " plus three
				// spaces (nine characters). The clock span covers index 8, and the text ends as "…
				// 45m".
				SpannableStringBuilder builder = new SpannableStringBuilder();
				String spantring=subTitle+"   ";
				builder.append(spantring);
				// Clock icon placed on the last of the padding spaces before the duration
				builder.setSpan(new ImageSpan(getActivity(), R.drawable.clock, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), 0);

				builder.append(" "+duration);
				mPlayerHeaderSubTitle.setText(builder);
				mPlayerHeaderSubTitle.setVisibility(View.VISIBLE);
			}else {
				mPlayerHeaderSubTitle.setText(subTitle);
				mPlayerHeaderSubTitle.setVisibility(View.VISIBLE);
			}
		}

		// The raw subtitle text goes here even when empty, so this view is always overwritten.
		mSubTitleView.setText(subTitle);

		// The marker is hidden when blank, so a marker from the previous item does not stay
		// visible.
		if (marker != null && marker.trim().length()>0){
			mPlayerHeaderMarker.setText(marker.trim());
			mPlayerHeaderMarker.setVisibility(View.VISIBLE);
		}else {
			mPlayerHeaderMarker.setVisibility(View.GONE);
		}



		}else if (item instanceof OfflineDownloadData) {

			// This branch leaves the marker view, the description and imageUrl as the previous
			// item set them.
			OfflineDownloadData offlineDownloadData = (OfflineDownloadData) item;
			mPlayerHeaderTitle.setText(offlineDownloadData.getTitle());
			mPlayerHeaderSubTitle.setText(offlineDownloadData.getSubTitle());

			String url = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(offlineDownloadData.getImageUrl());
			Glide.with(getActivity()).asBitmap().load(url).error(R.drawable.default_img).into(mPlayerHeaderIcon);
			mTitleView.setText(offlineDownloadData.getTitle());
			mSubTitleView.setText(offlineDownloadData.getSubTitle());
			if (null!=playerShareBtn)
				playerShareBtn.setVisibility(View.GONE);
			if (null!=mBottomButton3)
				mBottomButton3.setVisibility(View.GONE);

		}
	}

	/**
	 * Acts only once playback has ended and the next-video flag is set. The replay button is
	 * hidden before the next-video view is shown.
	 */
	public void updateNextVideo() {
		if (mNextVideoLayout == null)
			return;

		if (playBackState == Player.STATE_ENDED && showNextVideo) {

			if (player_replay != null && player_replay.getVisibility() == View.VISIBLE) {
				// This clears only the field's reference to the timer. Nothing here calls cancel
				// on it.
				timer = null;
			}
			showReplayButton(false);
			showNextVideo();
		}
	}

	public void updatePlayerControls() {
		// The error flag is consumed once: the first call after an error shows the error text and
		// clears the flag. The warning image is hidden and the watermark restored on every call.
		if(mIsError){
			mIsError = false;

			if(error_text_view!=null){
				error_text_view.setVisibility(View.VISIBLE);
			}
		}

		if (errorWarningImg != null) {
			errorWarningImg.setVisibility(View.GONE);
		}

		if (waterMark != null && waterMark.getVisibility() == View.GONE) {
			waterMark.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the player's layout space while no video is shown. The
	 * surface view is toggled together with its parent view.
	 */
	public void updateSurfaceView(boolean isVideo) {
       
		if(simpleExoPlayerView != null){
			simpleExoPlayerView.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
			
			if(simpleExoPlayerView.getVideoSurfaceView() != null){
				simpleExoPlayerView.getVideoSurfaceView().setVisibility(!isVideo ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}

	private void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Requires an attached activity whose application is an OTTApplication. The shared bandwidth
	 * meter is passed on only when asked for; otherwise the factory is built with null.
	 */
	private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
		return ((OTTApplication) getActivity().getApplication())
				.buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	}

	private void showControls() {

	}

	private void updateButtonVisibilities() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement FragmentHost.
		mFragmentHost = (FragmentHost) activity;
	}

	// Each of these hands back the given DRM session manager for any media item
	private static DrmSessionManager selectDrmSessionManager(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}
	private static DrmSessionManager selectDrmSessionManagerAlt(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}
	private static DrmSessionManager selectDrmSessionManagerSecond(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}
	private static DrmSessionManager selectDrmSessionManagerThird(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}

	/**
	 * The adapter, visibility and auto-play callbacks below accept their events and do nothing
	 * with them.
	 */
	@Override
	public void onItemClicked(Object object, int index, ImageView imageView) {

	}

	@Override
	public void onActionItemClicked(Object object, int actionID, View view, int index) {

	}

	@Override
	public void onHeaderClicked(Object object) {

	}

	@Override
	public void onVisibilityChange(int visibility) {

	}

	@Override
	public void onTriggerAutoPlay(int which) {

	}

  		@Override
		public void onLoadingChanged(boolean isLoading) {
		}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

	}

	@Override
	public int[] getSupportedTypes() {
 		// Reports an empty list of supported content types.
 		return new int[0];
	}

	@Override
	public MediaSource createMediaSource(MediaItem mediaItem) {
   		return null;
	}

	@Override
	public MediaSourceFactory setDrmSessionManagerProvider(@Nullable DrmSessionManagerProvider drmSessionManagerProvider) {
   		return null;
	}

	@Override
	public MediaSourceFactory setLoadErrorHandlingPolicy(@Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
   		return null;
	}

	@Override
	public DataSource createDataSource() {
   		return null;
	}
}
