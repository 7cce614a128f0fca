/*
 * Inflates the player screen, looks up every overlay control (up-next card, mini controls, header,
 * caption and track buttons, related-videos list, cast route button) and wires their click
 * handlers to the fragment's playback methods. Most handlers share two paths: ending the up-next
 * countdown (hide the card, cancel the timer, reset the seconds counter) and restarting playback,
 * which branches on the Cast state held in mc and on network connectivity. Caption buttons go
 * through trackSelector and trackSelectionHelper and persist the on/off choice in Preferences. The
 * root view is returned invisible, with the control view hidden and the per-view analytics flags
 * cleared.
 */
package com.evberen.ott.player;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ExpandedControlsFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.user.Configs;
import java.util.ArrayList;
import java.util.List;

/**
 * One fragment serves as the listener for control, autoplay, next-video, visibility, collapse,
 * player and media-source events, and also as the media source and data source factory, so all of
 * these callbacks share the fields below.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    public PlayerControlView mPlayerControlView;
    AnalyticsManager analyticsManager;
    ImageView mNextVideoImage;
    public ImageView btnZoomFit;
    TextView mComingUpText, mComingUpTextTitle, mNextVideoDescription, mReplayGoLive, mNextVideoGoLive, maturityRatingDesc, maturityRatingTitle;
    TextView mSubTitleView, mTitleView;
    ImageView mNextVideoPlayIcon, mNextVideoCloseIcon, mPlayerRecommendationsRightArrow;
    LinearLayout mNextVideoReplay;
    /**
     * Set to true when the end-of-play replay button is tapped.
     */
    boolean isRelay = false;
    RelativeLayout mNextVideoLayout, maturityRatingLayout;
    /**
     * One pool shared with the related-videos list, so row views can be reused.
     */
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView relatedVideosRecyclerView;
    public LinearLayout relatedVideos_layout;
    public ImageView mCloseButton;
    public TextView error_text_view;
    ImageView player_settings_icon;
    public ImageView ivImage;
    View container;
    public AppCompatButton player_replay;
    /**
     * The item that a Cast-connected replay hands back to startPlay.
     */
    Object itemObject;
    /**
     * Tracks whether captions are on; the captions button flips it together with the persisted
     * "enableCC" preference, so the two stay in step.
     */
    public boolean CCEnabled = false;
    public ImageView mPlayButton, mPauseButton;
    public RelativeLayout mPlayerHeaderLayout;
    public TextView mPlayerHeaderMarker, mPlayerHeaderSubTitle, mPlayerHeaderTitle;
    public ImageView mPlayerHeaderBackIcon, mPlayerHeaderIcon;
    public View mMiniControlsContainer;
    public ImageView playerCaptionsBtn;
    public ImageView playerInfoBtn;
    public ImageView playerRecordBtn;
    public ImageView playerSettingsBtn;
    public ImageView playerFavouriteBtn;
    public ImageView playerChatBtn;
    public ImageView playerSpeedSettingsBtn;
    public ImageView player_lock_unlock;
    public TextView timerTextIndicatorForUpNext;
    public CircularProgressIndicator timerProgressIndicatorForUpNext;
    public FrameLayout timerFrame;
    public TextView watchCreditsTv;
    AppCompatButton mBottomButton1, mBottomButton2, mBottomButton3, btnZoomin, takeTestButton;
    public FrameLayout watchCreditsFrameLayout;
    /**
     * Seconds left on the up-next countdown; -1 means no countdown, and every handler that
     * dismisses the up-next card resets it to -1.
     */
    private int nextvideo_time_left_in_seconds = -1;
    /**
     * The next-video section; the play icon navigates to the target path of its first card, or
     * shows replay when it has no cards.
     */
    Section.SectionData mNextVideoObject = null;
    /**
     * Passed to trackSelectionHelper as the default captions language each time captions are
     * switched on.
     */
    String defaultCaptions = "";
    private ImageView mPlayerRecommendationsIcon;
    public ImageView mReplayButton;
    public AppCompatButton skipIntroButton, verify_button;
    public ImageView playerShareBtn;
    public ImageView playerMultipleAudioSubtitleTracksBtn;
    private ImageView relatedvideos_closeimg;
    /**
     * Created empty in onCreateView; the offline branches of the replay button pass it to
     * initializePlayer.
     */
    private Bundle mPlayerBundle;
    private GridController mGridAdapter;
    /**
     * Both flags are cleared on every view creation, so each new view can send these events again.
     */
    private boolean isKlikVideoViewSent = false;
    private boolean isKlikVideoImpressionSent = false;
    private boolean shouldRestorePosition;
    private TextView mNextVideoText, mNextVideoTimerText;
    /**
     * Read by the replay and close handlers to choose between restarting on the Cast receiver and
     * replaying locally.
     */
    private CastContext mc;
    private ExpandedControlsFragment chromecast_fragment;
    /**
     * Start position handed to startPlay on a Cast replay; starts at 0.
     */
    private long seekPosition = 0;
    private FrameLayout mCastLayout;
    private RelativeLayout firstchild_controller;
    private RelativeLayout playerController;
    private RelativeLayout player_header_controller;
    /**
     * Gates toggleCastButton when the control view's visibility changes.
     */
    private boolean showChromeCastButton = false;
    private MediaRouteButton mMediaRouteButton;
    private PlayerView simpleExoPlayerView;
    private boolean isReplayClicked;
    private DefaultTrackSelector trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * Cleared when the user closes the up-next card.
     */
    boolean showNextVideo = false;
    private String[] playerSpeedsList;
    private String[] playerSpeeds;
    /**
     * Up-next countdown; the close icon cancels it, and other dismiss paths go through
     * cancelNextVideoTimer.
     */
    private CountDownTimer timer;
    private RelativeLayout waterMarkRelativeLayout;
    private ImageView waterMark;
    String takeTestButtonText = "";
    /**
     * Chooses which branch the captions button takes: when true it only sets default languages;
     * when false it toggles captions on or off.
     */
    private boolean isCloseCaptionsAvailable = false;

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
                if (mc.getCastState() == CastState.CONNECTED) {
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
        // The lock button is wired by lambda to onPlayerLockUnlockClick.
        player_lock_unlock.setOnClickListener(view -> onPlayerLockUnlockClick(view));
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
        takeTestButtonText = appConfigurations.getTakeAtestButtonText() != null ? appConfigurations.getTakeAtestButtonText() : "Take a Test";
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
}
