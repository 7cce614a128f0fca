/*
 * Drives the on-screen controls of a media3 player whose views live in a layout owned by an
 * ExoPlayerFragment. It registers a listener on the attached player and keeps the play button,
 * time labels, seek bar, skip-intro button, next-video prompt and live/start-over button in step
 * with playback. A self-rescheduling progress loop (updateProgress posted through
 * updateProgressAction) drives most of that state. Taps toggle the controls under an auto-hide
 * timer, arrow buttons and double taps build up 10-second seeks in playerpos, and vertical drags
 * adjust volume or brightness through the fragment. A player must be attached with setPlayer or
 * updateController before the controls follow playback.
 */
package com.evberen.ott.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;

import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.OrientationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds no view of its own: every widget belongs to the layout passed in, and the constructor
 * expects that layout to contain each id it looks up, because the results are used without null
 * checks. The context must be an Activity, and several methods further cast it to MainActivity.
 */
@UnstableApi
public class PlayerControlView {

    /**
     * Initial values for rewindMs and fastForwardMs; the arrow buttons and double-tap seeks do not
     * read them and always step a fixed 10000 ms instead.
     */
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;
    public static final int DEFAULT_REWIND_MS = 5000;
    /**
     * Starting value of showDurationMs, the auto-hide delay; showAdControls also resets
     * showDurationMs to this value, which then applies to the normal controls too.
     */
    public static final int DEFAULT_SHOW_DURATION_MS = 5000;
    private static final String TAG = "PlayerControlView";
    private static final long MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000;
    /**
     * Seek bar resolution: progress runs from 0 to 1000, so each unit is a thousandth of the
     * duration; progressBarValue and positionValue convert between this scale and milliseconds.
     */
    private static final int PROGRESS_BAR_MAX = 1000;
    private ComponentListener componentListener = null;
    View previousButton = null;
    View nextButton = null;
    AppCompatButton playButton = null;
    AppCompatButton adPlayButton = null;
    private TextView time = null;
    private TextView timeCurrent = null;
    private TextView title = null;
    private TextView subtitle = null;
    private SeekBar progressBar = null;
    /**
     * Shared buffer for stringForTime; the Formatter writes into it and the method clears it on
     * every call, so one pair serves all time labels.
     */
    private StringBuilder formatBuilder = null;
    private Formatter formatter = null;
    private VisibilityListener visibilityListener;
    private Timeline.Window currentWindow = null;
    private int rewindMs = DEFAULT_REWIND_MS;
    private int fastForwardMs = DEFAULT_FAST_FORWARD_MS;
    private int showDurationMs = DEFAULT_SHOW_DURATION_MS;
    private Listner listener;
    private NextVideoListener mNextVideoListener;
    /**
     * Last playback state seen by ComponentListener; show, hide and showAdControls read it to
     * decide whether the loading spinner must stay up.
     */
    private int playState = Player.STATE_IDLE;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, updateProgress leaves
     * the current-time label and the thumb alone so a progress tick does not pull the thumb away
     * from the user's finger.
     */
    private boolean dragging;
    private boolean scrubbing;
    private String type = null;
    private Activity context;
    private RelativeLayout mlayout;
    private ExoPlayerFragment exoPlayerFragment;
    private RelativeLayout firstchild_controller;
    private RelativeLayout player_header_controller;
    private TextView mGoLiveText;
    public ProgressBar player_loading;
    private LinearLayout portHolder;
    private LinearLayout landHolder;
    private final ImageView collapseBtn;
    private ConstraintLayout app_video_center_box;
    private float mScreenWidthPixels;
    private float mScreenHeightPixels;
    private final RelativeLayout player_collapse_buttonLayout;
    private final ImageView fullscreenBtn;
    private Configuration mConfiguration;
    private boolean seekbarRestriction = false;
    private boolean stopUpdatingProgress = false;
    /**
     * Set by setDirectFullScreen; when true, leaving fullscreen from the button collapses the
     * player through the listener instead of rotating to portrait and pressing back.
     */
    private boolean isDirectFullScreen;
    /**
     * Chosen at the start of a drag: true when the touch began on the right half, so vertical
     * movement changes volume; false means it changes brightness.
     */
    private boolean volumeControl;
    private OrientationUtils mOrientationUtils;
    private Player player;
    /**
     * Stores the content type and always shows the next button; a null title or subtitle leaves
     * the previous text in place.
     */
    void setPlayingContentInfo(String TYPE, String VODtitle, String VodSubtitle) {
        this.type = TYPE;
        nextButton.setVisibility(View.VISIBLE);
        if (VODtitle != null)
            title.setText(VODtitle);

        if (VodSubtitle != null)
            subtitle.setText(VodSubtitle);
    }
    private LinearLayout layout_bottom;
    private LinearLayout layout_title;
    private RelativeLayout layout_playcontroller;

    /**
     * Receives the new list index after the next or previous button has changed currentPosition.
     */
    public interface AutoPlayListener {
        void onTriggerAutoPlay(int pos);
    }

    private AutoPlayListener mAutoPlayListener;

    void setAutoPlayListener(AutoPlayListener autoPlayListener) {
        mAutoPlayListener = autoPlayListener;
    }

    void setNextVideoListener(NextVideoListener nextVideoListener) {
        mNextVideoListener = nextVideoListener;
    }

    private AppCompatImageView forward_icon;
    private Animatable forward_anim_drawable;
    private AppCompatImageView rewind_icon;
    private Animatable rewind_anim_drawable;
    private AppCompatTextView forward_time, rewind_time;
    private LinearLayout forward_layout, rewind_layout;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private SeekBar.OnSeekBarChangeListener mConvivaOnSeekBarChangeListener;

    private int currentPosition;
    /**
     * Acts as the list size for updateNavigation: next is enabled only while lastPosition - 1 is
     * greater than currentPosition.
     */
    private int lastPosition;
    private RelativeLayout adPlayerView;
    private final AppCompatImageView adPlayerBck;

    private int firstPosition;

    void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Looks up all controls in mlayout, wires the click and touch handlers and reads the
     * next-video prompt settings. The seek bar is inflated without a parent here and only joins
     * the layout when addSeekBarView runs from updateController or switchFullscreen.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PlayerControlView(Context context, RelativeLayout mlayout,
                             ExoPlayerFragment exoPlayerFragment) {
        this.context = (Activity) context;
        this.mlayout = mlayout;
        this.exoPlayerFragment = exoPlayerFragment;
        // The Formatter appends into formatBuilder and stringForTime empties it first, so each
        // call returns only its own text.
        currentWindow = new Timeline.Window();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        componentListener = new ComponentListener();

        firstchild_controller = mlayout.findViewById(R.id.firstchild_controller);

        player_header_controller = mlayout.findViewById(R.id.player_header_controller);
        time = mlayout.findViewById(R.id.total);
        mGoLiveText = mlayout.findViewById(R.id.goliveText);
        timeCurrent = mlayout.findViewById(R.id.current);

        player_loading = mlayout.findViewById(R.id.player_loading);

        portHolder = mlayout.findViewById(R.id.portcontainer);
        landHolder = mlayout.findViewById(R.id.landcontainer);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflated detached so addSeekBarView can move this one SeekBar between holders; its
        // maximum is fixed at PROGRESS_BAR_MAX just below.
        progressBar = (SeekBar) inflater.inflate(R.layout.seekbar, null);
        progressBar.setOnSeekBarChangeListener(componentListener);

        createDurationText();
        // Must run before anything touches mGoLive, such as resetSeekbar or updateGoLiveButton,
        // because this is the only place that field is assigned.
        createLiveButton();

        progressBar.setMax(PROGRESS_BAR_MAX);
        playButton = mlayout.findViewById(R.id.play_yupp);
        playButton.setOnClickListener(componentListener);

        previousButton = mlayout.findViewById(R.id.prev);
        previousButton.setVisibility(View.GONE);
        previousButton.setOnClickListener(componentListener);

        nextButton = mlayout.findViewById(R.id.next_yupp);
        // Stays hidden until setPlayingContentInfo, show or updateNavigation decides otherwise.
        nextButton.setVisibility(View.GONE);

        nextButton.setOnClickListener(componentListener);

        collapseBtn = mlayout.findViewById(R.id.player_collapse_button);

        app_video_center_box = mlayout.findViewById(R.id.app_video_center_box);

        // Screen size is captured once here; the drag handler uses these values as reference
        // widths and does not re-read them after a rotation.
        mScreenWidthPixels = exoPlayerFragment.getActivity().getResources().getDisplayMetrics().widthPixels;
        mScreenHeightPixels = exoPlayerFragment.getActivity().getResources().getDisplayMetrics().heightPixels;
        player_collapse_buttonLayout = mlayout.findViewById(R.id.player_collapse_buttonLayout);
        fullscreenBtn = this.mlayout.findViewById(R.id.fullscreen_button);

        // With the landscape-only player flag set, the collapse and fullscreen buttons are hidden
        // from the start and show() does not bring the fullscreen button back.
        if (UiUtils.showLandscapePlayer) {
            collapseBtn.setVisibility(View.GONE);
            player_collapse_buttonLayout.setVisibility(View.GONE);
            fullscreenBtn.setVisibility(View.GONE);
        }
        fullscreenBtn.setOnClickListener(mOnClickListener);
        collapseBtn.setOnClickListener(mOnClickListener);

        title = mlayout.findViewById(R.id.player_title);
        subtitle = mlayout.findViewById(R.id.player_sub_title);
        error_text_view = mlayout.findViewById(R.id.error_text_view);
        // OrientationUtils performs the actual rotations requested by the fullscreen button and by
        // the changeOrientation methods.
        mOrientationUtils = new OrientationUtils((Activity) context);

        layout_bottom = mlayout.findViewById(R.id.layout_bottom);
        layout_title = mlayout.findViewById(R.id.layout_title);
        layout_playcontroller = mlayout.findViewById(R.id.layout_playcontroller);


        // Next-video prompt settings. When multiple display languages are supported and both the
        // language list and the user's language config exist, the user config wins for type and
        // percentage, falling back to the app config and then to the field defaults. Otherwise
        // only the app config is read. The seconds value comes from the app config whenever it is
        // present and non-negative.
        Configs configsObj = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

        Configs userConfig = OTTApplication.getUserdisplayLanguageMethod();
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && userConfig != null) {
            if (userConfig.getNextVideoDisplayType() != null) {
                nextVideoDisplayType = userConfig.getNextVideoDisplayType();
            } else {
                nextVideoDisplayType = configsObj != null && configsObj.getNextVideoDisplayType() != null ? configsObj.getNextVideoDisplayType() : nextVideoDisplayType;
            }
            // A user percentage is taken only when it is greater than zero, so a 0 there falls
            // back to the app config, where 0 is accepted.
            if (userConfig.getNextVideoDisplayPercentage() > 0) {
                nextVideoDisplayPercent = userConfig.getNextVideoDisplayPercentage() >= 0 ? userConfig.getNextVideoDisplayPercentage() : nextVideoDisplayPercent;
            } else {
                nextVideoDisplayPercent = configsObj != null && configsObj.getNextVideoDisplayPercentage() >= 0 ? configsObj.getNextVideoDisplayPercentage() : nextVideoDisplayPercent;
            }

        } else {
            nextVideoDisplayType = configsObj != null && configsObj.getNextVideoDisplayType() != null ? configsObj.getNextVideoDisplayType() : nextVideoDisplayType;
            nextVideoDisplayPercent = configsObj != null && configsObj.getNextVideoDisplayPercentage() >= 0 ? configsObj.getNextVideoDisplayPercentage() : nextVideoDisplayPercent;
        }

        nextVideoDisplaySeconds = configsObj != null && configsObj.getNextVideoDisplaySeconds() >= 0 ? configsObj.getNextVideoDisplaySeconds() : nextVideoDisplaySeconds;

        /**
         * Rewind and forward on playbackView
         */
        rewindPlay();
        forwardPlay();
        forward_layout = mlayout.findViewById(R.id.forward_layout);
        forward_layout.setBackground(context.getResources().getDrawable(R.drawable.forward_layout_bg));
        rewind_layout = mlayout.findViewById(R.id.rewind_layout);
        rewind_layout.setBackground(context.getResources().getDrawable(R.drawable.rewind_layout_bg));
        // The whole player area gets its taps and drags through playerControlViewLayoutListener,
        // which toggles the controls, performs double-tap seeks and handles volume and brightness
        // drags.
        mlayout.setOnTouchListener(playerControlViewLayoutListener);

        forward_icon = mlayout.findViewById(R.id.fwd_icon);
        // The icon drawables are cast to Animatable and performForwardRewind starts them on each
        // tap, so the layout must supply animated drawables for these ids.
        forward_anim_drawable = (Animatable) forward_icon.getDrawable();

        rewind_icon = mlayout.findViewById(R.id.rewind_icon);
        rewind_anim_drawable = (Animatable) rewind_icon.getDrawable();

        forward_time = mlayout.findViewById(R.id.forward_time);
        rewind_time = mlayout.findViewById(R.id.rewind_time);
        adPlayerView = mlayout.findViewById(R.id.ad_player_view);
        adPlayerBck = mlayout.findViewById(R.id.ad_player_back_button);
        // The ad overlay's back button shares mOnClickListener with the collapse button, so it
        // also hides both control sets and collapses the player.
        adPlayerBck.setOnClickListener(mOnClickListener);
        adPlayButton = mlayout.findViewById(R.id.ad_play_pause);
        adPlayButton.setOnClickListener(componentListener);

        layout_bottom = mlayout.findViewById(R.id.layout_bottom);
        layout_title = mlayout.findViewById(R.id.layout_title);
        layout_playcontroller = mlayout.findViewById(R.id.layout_playcontroller);

    }

    /**
     * Both orientation methods do nothing when no OrientationUtils exists.
     */
    public void changeOrientationToPortrait() {
        if (mOrientationUtils != null) {
            mOrientationUtils.shrinkToPotraitMode();
        }
    }

    public void changeOrientationToLandscape() {
        if (mOrientationUtils != null) {
            mOrientationUtils.goFullScreen(true);
        }
    }

    /**
     * Moves the shared SeekBar into the landscape holder, first removing it from any earlier
     * parent, because a View can have only one parent. Both branches add it to landHolder; the
     * flag only decides whether portHolder stays visible. Progress is set to 1 first, and
     * updateProgress then writes the real value and restarts the refresh loop.
     */
    private void addSeekBarView(boolean isLandscape) {
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (progressBar.getParent() != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }

        if (isLandscape) {
            progressBar.setProgress(1);
            progressBar.invalidate();

            landHolder.setVisibility(View.VISIBLE);
            portHolder.setVisibility(View.INVISIBLE);

            landHolder.addView(progressBar);
        } else {
            progressBar.setProgress(1);
            progressBar.invalidate();

            landHolder.setVisibility(View.VISIBLE);
            portHolder.setVisibility(View.VISIBLE);

            landHolder.addView(progressBar);
        }
        updateProgress();
    }


    // Public methods
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updateAll();
    }

    public Player getPlayer() {
        return player;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    /**
     * A value of 0 or less keeps the controls up, because hideDeferred only schedules the hide for
     * a positive delay.
     */
    public void setShowDurationMs(int showDurationMs) {
        this.showDurationMs = showDurationMs;
    }


    public void show() {
        show(showDurationMs);
    }

    /**
     * Defaults used when no config supplies a value. "P" compares the played percentage with
     * nextVideoDisplayPercent; updateProgress treats every other type, including "S", as a
     * comparison of remaining seconds with nextVideoDisplaySeconds.
     */
    private String nextVideoDisplayType = "S";
    private int nextVideoDisplayPercent = 99;
    private int nextVideoDisplaySeconds = 30;


    /**
     * Only records the choice; show() applies it and still keeps the button hidden while either
     * loader is visible.
     */
    public void updateNextButton(boolean isVisible) {
        showNextButton = isVisible;
    }

    /**
     * Stops the progress loop and clears the bar, labels and live state; a later updateProgress,
     * for example from a player event, starts the loop again.
     */
    public void removeCallbacks() {
        if (mlayout != null && updateProgressAction != null) {
            mlayout.removeCallbacks(updateProgressAction);
            stopUpdatingProgress = true;
        }

        resetSeekbar();
    }

    /**
     * Shows the controls for showDurationMs and re-arms the auto-hide. With the screen locked only
     * the lock button appears. While an ad plays or the current window cannot be seeked it returns
     * early, leaving isHided and the hide timer unchanged. Otherwise portrait shows the collapse
     * button and landscape shows the fragment header, and updateAll brings the play button up to
     * date, which updatePlayPauseButton skips while the controls are hidden.
     */
    @OptIn(markerClass = UnstableApi.class)
    public void show(int showDurationMs) {
        if (OTTApplication.IS_PLAYER_SCREEN_LOCKED) {
            exoPlayerFragment.player_lock_unlock.setVisibility(View.VISIBLE);
        } else {
            if (player != null) {
                if (player.isPlayingAd() || !player.isCurrentWindowSeekable()) {
                    return;
                }
            }
            if (exoPlayerFragment != null) {
                // The skip-intro button is raised above the controls while they show; hide() moves
                // it back down to the smaller margin.
                if (exoPlayerFragment.skipIntroButton != null && exoPlayerFragment.skipIntroButton.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exoPlayerFragment.skipIntroButton.getLayoutParams();
                    params.setMargins(0, 0, 20, (int) context.getResources().getDimension(R.dimen.skip_intro_bottom_margin));
                    exoPlayerFragment.skipIntroButton.setLayoutParams(params);
                }
            }

            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                collapseBtn.setVisibility(View.VISIBLE);
                player_collapse_buttonLayout.setVisibility(View.VISIBLE);
                exoPlayerFragment.mPlayerHeaderLayout.setVisibility(View.GONE);
                exoPlayerFragment.getPlayerView(false);
                collapseBtn.startAnimation(anim);
            } else {
                exoPlayerFragment.mPlayerHeaderLayout.setVisibility(View.VISIBLE);
                collapseBtn.setVisibility(View.GONE);
                player_collapse_buttonLayout.setVisibility(View.GONE);
                exoPlayerFragment.getPlayerView(true);
            }
            firstchild_controller.setVisibility(View.VISIBLE);
            player_header_controller.setVisibility(View.VISIBLE);

            // The next button appears only when updateNextButton allowed it and neither the full
            // nor the mini loader is visible.
            if (showNextButton && (player_loading.getVisibility() != View.VISIBLE && exoPlayerFragment.miniPlayerLoader.getVisibility() != View.VISIBLE)) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.GONE);
            }
            player_header_controller.startAnimation(anim);

            // A buffering player keeps its spinner showing when the controls come back.
            if (playState == Player.STATE_BUFFERING) {
                showPlayerLoader();
            }
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(mlayout.getVisibility());
            }
            updateAll();
        }
        this.showDurationMs = showDurationMs;
        hideDeferred();
        isHided = false;
    }

    public void showOptions(int showDurationMs) {
        show(showDurationMs);
    }

    /**
     * Visibility is judged by the header container alone; updatePlayPauseButton and the skip-intro
     * margin logic in updateProgress rely on this.
     */
    public boolean isVisible() {
        return player_header_controller.getVisibility() == View.VISIBLE;
    }


    /**
     * Keeps the fullscreen button's selected state equal to the current mode; mOnClickListener
     * reads it to decide which way the next press switches.
     */
    public void switchFullscreen(boolean isLargeScreen) {
        fullscreenBtn.setSelected(isLargeScreen);
        addSeekBarView(isLargeScreen);
    }

    /**
     * Hides the header and collapse controls without touching the hide timer, the lock button or
     * the skip-intro margins; isHided turns repeated calls into no-ops.
     */
    public void hidewithoutAnimation() {
        if (isHided) {
            return;
        }
        player_header_controller.setVisibility(View.GONE);
        collapseBtn.setVisibility(View.GONE);
        player_collapse_buttonLayout.setVisibility(View.GONE);
        isHided = true;
    }


    /**
     * Tracks whether the normal controls are hidden; toggleControls picks show or hide from it,
     * and hide and hidewithoutAnimation return early while it is set.
     */
    public boolean isHided = false;


    /**
     * Same role as isHided for the ad overlay, read by toggleAdControls and hideAdControls.
     */
    public boolean isAdHided = false;


    /**
     * Called when the hide timeout has expired.
     */
    private final Runnable adHideAction =
            new Runnable() {
                @Override
                public void run() {
                    hideAdControls();
                }
            };


    /**
     * Hides the header, collapse controls and lock button, cancels a pending hideAction and sets
     * isHided; a second call is a no-op. The skip-intro button's smaller bottom margin is applied
     * 450 ms later through a new Handler.
     */
    public void hide() {
        if (isHided) {
            return;
        }

        if (exoPlayerFragment != null) {
            if (exoPlayerFragment.skipIntroButton != null && exoPlayerFragment.skipIntroButton.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exoPlayerFragment.skipIntroButton.getLayoutParams();
                params.setMargins(0, 0, 20, (int) context.getResources().getDimension(R.dimen.margin_default_5));
                // Handler() binds to the calling thread's Looper, so hide must run on a thread
                // that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exoPlayerFragment.skipIntroButton.setLayoutParams(params);
                    }
                }, 450);
            }
        }

        player_header_controller.setVisibility(View.GONE);
        collapseBtn.setVisibility(View.GONE);
        player_collapse_buttonLayout.setVisibility(View.GONE);
        if (exoPlayerFragment != null) {
            exoPlayerFragment.player_lock_unlock.setVisibility(View.GONE);
        }
        if (playState == Player.STATE_BUFFERING) {
            showPlayerLoader();
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(mlayout.getVisibility());
        }

        // Here the next button is hidden only while a loader shows; otherwise it keeps the
        // visibility it already had.
        if (showNextButton && (player_loading.getVisibility() == View.VISIBLE || exoPlayerFragment.miniPlayerLoader.getVisibility() == View.VISIBLE))
            nextButton.setVisibility(View.GONE);


        mlayout.removeCallbacks(hideAction);
        isHided = true;
    }

    public void hidePlayPause() {
        if (playButton != null) {
            playButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Fades out the ad overlay, hides the main controller container and cancels the pending ad
     * auto-hide; isAdHided turns repeated calls into no-ops. mOnClickListener calls this on every
     * control click, whether or not an ad is playing.
     */
    public void hideAdControls() {
        CustomLog.e("hideAdControls : ", "isHided1 : " + isAdHided);
        if (isAdHided) {
            return;
        }
        CustomLog.e("hideAdControls : ", "isHided2 : " + isAdHided);
        if (firstchild_controller != null && firstchild_controller.getVisibility() == View.VISIBLE) {
            firstchild_controller.setVisibility(View.GONE);
        }
        adPlayerView.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        adPlayerView.startAnimation(anim);

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(mlayout.getVisibility());
        }

        mlayout.removeCallbacks(adHideAction);
        isAdHided = true;
    }



    /**
     * Rounds to the nearest second and uses h:mm:ss from one hour up, mm:ss below; the TIME_UNSET
     * value shows as 00:00. For 3725400 ms: (3725400 + 500) / 1000 = 3725 s, which is 5 s, 2 min
     * and 1 h, so "1:02:05". 59600 ms rounds to 60 s and shows "01:00".
     */
    public String stringForTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Performs the same steps as a press of the live button in createLiveButton. startOver true
     * means the button offers start-over, so playback jumps to the program start; false means it
     * offers go-live, so the player seeks to its default position. updateGoLiveButton then flips
     * the label.
     */
    public void doAction() {
        if (player != null) {
            player.getCurrentPosition();

            if (startOver) {
                trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_STARTOVER);
                startProgramFromStart();
            } else {
                trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_GOLIVE);
                player.seekToDefaultPosition();
            }
        }
        updateGoLiveButton();
    }

    public void showActionBar() {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity actionBarActivity = (AppCompatActivity) context;
            if (actionBarActivity.getSupportActionBar() != null) {
                actionBarActivity.getSupportActionBar().show();
            }
        }
    }

    /**
     * A NullPointerException from the tracker is dropped here, so it does not reach the control
     * code that called it.
     */
    private void trackEvent(String event) {
        try {
            AnalyticsV2.getInstance().trackEvent(event);
        } catch (NullPointerException npe) {

        }
    }

    /**
     * Each overload builds an attribute map keyed by the player-controls attribute and sends it
     * with the player screen type and the player page source; a NullPointerException is swallowed.
     */
    public void trackEvents(String event, String source) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put(AnalyticsUtils.ATTRIBUTE_PLAYER_CONTROLS, source);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER,
                    null, null, null, event,
                    AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, attributes);
        } catch (NullPointerException npe) {

        }
    }

    /**
     * Like the two-argument form, with the speed setting added as a second attribute.
     */
    public void trackEvents(String event, String source, String playerSpeedControl) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put(AnalyticsUtils.ATTRIBUTE_PLAYER_CONTROLS, source);
            attributes.put(AnalyticsUtils.ATTRIBUTE_PLAYER_SPEED_CONTROL, playerSpeedControl);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER,
                    null, null, null, event,
                    AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, attributes);
        } catch (NullPointerException npe) {

        }
    }

    /**
     * Like the two-argument form, but passes object through as the third argument of
     * trackAnalyticsEvent.
     */
    public void trackEvents(String event, String source, Object object) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put(AnalyticsUtils.ATTRIBUTE_PLAYER_CONTROLS, source);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER,
                    null, object, null, event,
                    AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, attributes);
        } catch (NullPointerException npe) {

        }
    }

    public void createDurationText() {
        time = mlayout.findViewById(R.id.total);
    }

    /**
     * Assigns mGoLive and its click handler; the constructor calls this, and later code uses
     * mGoLive without a null check.
     */
    public void createLiveButton() {
        mGoLive = mlayout.findViewById(R.id.btn_next_startover);
        mGoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.getCurrentPosition();

                    if (startOver) {
                        trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_STARTOVER);
                        startProgramFromStart();
                    } else {
                        trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_GOLIVE);
                        player.seekToDefaultPosition();
                    }

                }
                updateGoLiveButton();
            }
        });
    }

    public TextView getError_text_view() {
        return error_text_view;
    }

    public void setError_text_view(TextView error_text_view) {
        this.error_text_view = error_text_view;
    }

    /**
     * Flips the live button between its two labels. For live content it offers go-live (startOver
     * false) when the position is before the duration and start-over was showing; every other live
     * case offers start-over (startOver true), and either branch records an analytics event. For
     * non-live content it only switches from start-over to go-live, never back, and records
     * nothing.
     */
    public void updateGoLiveButton() {
        if (player != null && isLive) {
            goLiveButtonVisibility(true);
            if (player.getCurrentPosition() < player.getDuration() && startOver) {
                goLiveButtonVisibility(true);
                String htmlString = "<font color=#f93822>● </font> <font color=#ffffff>" + mlayout.getResources().getString(R.string.golive) + "</font>";
                mGoLive.setText(Html.fromHtml(htmlString));
                trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_STARTOVER);
                startOver = false;
            } else {
                mGoLive.setText(mlayout.getResources().getString(R.string.startover));
                trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_GOLIVE);
                startOver = true;
            }
        } else {
            goLiveButtonVisibility(true);

            if (player != null) {
                if (player.getCurrentPosition() < player.getDuration() && startOver) {
                    String htmlString = "<font color=#f93822>● </font> <font color=#ffffff>" + mlayout.getResources().getString(R.string.golive) + "</font>";
                    mGoLive.setText(Html.fromHtml(htmlString));
                    startOver = false;
                }
            }
        }
    }

    /**
     * Seeks to where the current program began, with startOverPosition as an epoch-millisecond
     * time. The live window's end is taken as now, so the target is duration minus elapsed time:
     * with a 7200000 ms window and a program that began 1800000 ms ago, it seeks to 5400000.
     * Without a start time it seeks to 0.
     */
    public void startProgramFromStart() {
        if (startOverPosition > 0) {
            if (player != null) {
                long mSeek = player.getDuration() - (System.currentTimeMillis() - startOverPosition);
                seekTo(mSeek);
            }
        } else {
            seekTo(0);
        }
    }

    /**
     * Enables the previous and next buttons depending on the position in the list.
     */
    public void updateNavigation() {
        // With currentPosition 2 and lastPosition 5, previous is enabled and next too, since 4 >
        // 2; at currentPosition 4 next is disabled, which setButtonEnabled shows at 30% alpha
        // instead of hiding it.
        boolean enablePrevious = currentPosition > 0;
        boolean enableNext = lastPosition - 1 > currentPosition;

        setButtonEnabled(enablePrevious, previousButton);
        setButtonEnabled(enableNext, nextButton);
        // Only when both indices are 0 are the buttons actually hidden, since setButtonEnabled has
        // just made them visible.
        if (currentPosition == 0 && lastPosition == 0) {
            nextButton.setVisibility(enableNext ? View.VISIBLE : View.GONE);
            previousButton.setVisibility(enablePrevious ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The icon and content description show the action a press would take: pause while
     * playWhenReady is set, play otherwise.
     */
    public void updateAdPlayPauseButton() {
        boolean shouldShowPauseButton = player != null && player.getPlayWhenReady();

        String contentDesc = shouldShowPauseButton ? "Pause" : "Play";
        adPlayButton.setContentDescription(contentDesc);
        adPlayButton.setBackgroundResource(shouldShowPauseButton ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Skipped while the controls are hidden; show() calls updateAll, which brings the icon up to
     * date when they reappear.
     */
    public void updatePlayPauseButton() {
        if (!isVisible()) {
            return;
        }
        boolean shouldShowPauseButton = player != null && player.getPlayWhenReady();

        String contentDesc = shouldShowPauseButton ? "Pause" : "Play";
        playButton.setContentDescription(contentDesc);
        playButton.setBackgroundResource(shouldShowPauseButton ? R.drawable.ic_player_pause : R.drawable.ic_player_play);
    }

    /**
     * Refreshes the button, navigation and progress together; setPlayer, show and updateController
     * call it.
     */
    private void updateAll() {
        updatePlayPauseButton();
        updateNavigation();
        updateProgress();
    }

    /**
     * Refreshes everything tied to the playback position and reschedules itself through
     * updateProgressAction, so one call keeps the loop running until the player is idle, ended or
     * detached. Besides the time labels and the played and buffered bars, it drives the skip-intro
     * button and the next-video prompt.
     */
    private void updateProgress() {
        CustomLog.e(TAG, "update Progress");
        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();

        OttSDK ottSDKInstance = OttSDK.getInstance();
        // Skip intro applies only when the app config flag reads "true" in any case, the user has
        // not skipped yet, the player is maximized, picture-in-picture is off and the stream
        // supplies both intro times.
        if (ottSDKInstance != null && ottSDKInstance.getApplicationManager() != null && ottSDKInstance.getApplicationManager().getAppConfigurations() != null && ottSDKInstance.getApplicationManager().getAppConfigurations().getIsSkipIntroEnabled() != null && ottSDKInstance.getApplicationManager().getAppConfigurations().getIsSkipIntroEnabled().equalsIgnoreCase("true")) {
            if (exoPlayerFragment != null && !exoPlayerFragment.isSkipIntoClicked && ((MainActivity) context).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MAXIMIZED) {
                if (!MainActivity.enterPIPMode) {
                    if (exoPlayerFragment.streamResponseObject != null && exoPlayerFragment.streamResponseObject.getPageAttributes() != null && exoPlayerFragment.streamResponseObject.getPageAttributes().getIntroStartTime() != null && exoPlayerFragment.streamResponseObject.getPageAttributes().getIntroEndTime() != null && !exoPlayerFragment.streamResponseObject.getPageAttributes().getIntroStartTime().isEmpty() && !exoPlayerFragment.streamResponseObject.getPageAttributes().getIntroEndTime().isEmpty()) {
                        // Intro times arrive as whole-second strings and become milliseconds: "10"
                        // and "40" give a window from 10000 to 40000 ms in which the button shows.
                        // Integer.parseInt throws on a value that is not a plain integer, and
                        // nothing in this method catches it.
                        introStartTime = Integer.parseInt(exoPlayerFragment.streamResponseObject.getPageAttributes().getIntroStartTime()) * 1000;
                        introEndTime = Integer.parseInt(exoPlayerFragment.streamResponseObject.getPageAttributes().getIntroEndTime()) * 1000;
                        if (exoPlayerFragment.skipIntroButton != null) {
                            if (introStartTime <= position && position <= introEndTime) {
                                exoPlayerFragment.skipIntroButton.setVisibility(View.VISIBLE);
                                // Retrieves the layout parameters of the skip intro button
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exoPlayerFragment.skipIntroButton.getLayoutParams();
                                if (exoPlayerFragment.mPlayerControlView != null && exoPlayerFragment.mPlayerControlView.isVisible()) {
                                    params.setMargins(0, 0, 20, (int) context.getResources().getDimension(R.dimen.skip_intro_bottom_margin));
                                } else
                                    params.setMargins(0, 0, 20, (int) context.getResources().getDimension(R.dimen.margin_default_5));

                                exoPlayerFragment.skipIntroButton.setLayoutParams(params);
                            } else {
                                exoPlayerFragment.skipIntroButton.setVisibility(View.GONE);
                            }
                            // Once playback is past the intro end, the intro is marked as skipped,
                            // so these checks stop for the rest of the item.
                            if (position > introEndTime) {
                                exoPlayerFragment.isSkipIntoClicked = true;
                                exoPlayerFragment.skipIntroButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        if (!MainActivity.enterPIPMode && exoPlayerFragment != null) {
            if (exoPlayerFragment.mNextVideoObject != null && exoPlayerFragment.mNextVideoObject.getCards() != null && exoPlayerFragment.mNextVideoObject.getCards().size() > 0 && exoPlayerFragment.mNextVideoObject.getCards().get(0) != null && exoPlayerFragment.mNextVideoObject.getCards().get(0).getDisplay() != null) {
                // When the stream provides a credits label, start and duration, the prompt shows
                // whenever the player is maximized and hides otherwise, without looking at the
                // position.
                if (exoPlayerFragment.streamResponseObject != null && exoPlayerFragment.streamResponseObject.getPageAttributes() != null && exoPlayerFragment.streamResponseObject.getPageAttributes().getCreditsLabel() != null && exoPlayerFragment.streamResponseObject.getPageAttributes().getCreditsLabel().trim().length() > 0 && exoPlayerFragment.streamResponseObject.getPageAttributes().getCreditsStartTime() != null && exoPlayerFragment.streamResponseObject.getPageAttributes().getCreditsStartTime().trim().length() > 0 && exoPlayerFragment.streamResponseObject.getPageAttributes().getCreditsDuration() != null && exoPlayerFragment.streamResponseObject.getPageAttributes().getCreditsDuration().trim().length() > 0) {
                    if (((MainActivity) context).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MAXIMIZED && !MainActivity.enterPIPMode) {
                        if (mNextVideoListener != null) {
                            mNextVideoListener.showNextVideo();
                        }
                    } else {
                        if (mNextVideoListener != null) {
                            mNextVideoListener.hideNextVideo();
                        }
                    }
                } else {
                    // Without credits data the configured rule applies, for seekable windows only.
                    // With "P", position 594000 of 600000 ms is 99%, which meets 99, so the prompt
                    // shows. Otherwise whole remaining seconds are compared: 600000 - 575000
                    // leaves 25 s, under 30, so it shows.
                    if (player != null && player.isCurrentWindowSeekable()) {
                        long duration_remaining = (duration - position) / 1000;
                        if (nextVideoDisplayType.equalsIgnoreCase("P")) {
                            if (((double) position / duration) * 100 >= nextVideoDisplayPercent) {
                                if (mNextVideoListener != null) {
                                    mNextVideoListener.showNextVideo();
                                }
                            } else {
                                if (mNextVideoListener != null) {
                                    mNextVideoListener.hideNextVideo();
                                }
                            }
                        } else {
                            if (duration_remaining < nextVideoDisplaySeconds) {
                                if (mNextVideoListener != null) {
                                    mNextVideoListener.showNextVideo();
                                }
                            } else {
                                if (mNextVideoListener != null) {
                                    mNextVideoListener.hideNextVideo();
                                }
                            }
                        }
                    }
                }
            } else {
                // With no next-video data the fragment's prompt layout is hidden directly rather
                // than through the listener.
                exoPlayerFragment.mNextVideoLayout.setVisibility(View.GONE);
            }
        }


        time.setText(stringForTime(duration));
        if (!dragging) {
            timeCurrent.setText(stringForTime(position));
        }
        if (!dragging) {
            progressBar.setProgress(progressBarValue(position));
        }

        // The buffered position becomes the secondary progress on the same 0 to 1000 scale.
        long bufferedPos = player == null ? 0 : player.getBufferedPosition();
        progressBar.setSecondaryProgress(progressBarValue(bufferedPos));


        // Cancel any pending updates and schedule a new one if necessary.
        mlayout.removeCallbacks(updateProgressAction);
        int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && state == Player.STATE_READY) {
                // While playing, the next tick lands on the next whole second of media time so the
                // label changes in step: at 12300 ms the delay is 700 ms; at 12850 ms it would be
                // 150 ms, under 200, so a second is added and the delay is 1150 ms. Paused or
                // buffering players refresh every 1000 ms.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            // Clears the flag that removeCallbacks set, since the loop is running again.
            stopUpdatingProgress = false;
            mlayout.postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Maps playback states to the two loading spinners; values not listed leave the views as they
     * are.
     */
    private void updateLoader(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                player_loading.setVisibility(View.GONE);
                exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
                break;
            // Buffering shows a spinner only while the device reports a network connection.
            case Player.STATE_BUFFERING:
                if (UiUtils.isNetworkConnected(context)) {
                    showPlayerLoader();
                }
                break;
            // Ready hides both spinners and restores the play button that showPlayerLoader hid.
            case Player.STATE_READY:
                player_loading.setVisibility(View.GONE);
                exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                player_loading.setVisibility(View.GONE);
                exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
                break;
            case 5:
                player_loading.setVisibility(View.GONE);
                exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Picks which spinner to show: none while either replay control is visible, the mini loader
     * when the player is minimized, the full loader otherwise. In every case the play and next
     * buttons are hidden, so a later ready state or show() has to bring them back.
     */
    public void showPlayerLoader() {
        if (exoPlayerFragment.player_replay.getVisibility() == View.VISIBLE || exoPlayerFragment.mReplayButton.getVisibility() == View.VISIBLE) {
            player_loading.setVisibility(View.GONE);
            exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
        } else {
            if (((MainActivity) context).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MINIMIZED) {
                player_loading.setVisibility(View.GONE);
                exoPlayerFragment.miniPlayerLoader.setVisibility(View.VISIBLE);
            } else if (exoPlayerFragment.player_replay.getVisibility() != View.VISIBLE) {
                player_loading.setVisibility(View.VISIBLE);
                exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
            }
        }
        playButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    public void updateFwdRewindViews(boolean flag, boolean show) {

    }

    /**
     * From Honeycomb on, a disabled button stays visible at 0.3 alpha; on older versions it is
     * made invisible instead. In both cases the enabled flag blocks clicks when disabled.
     */
    private void setButtonEnabled(boolean enabled, View view) {
        view.setEnabled(enabled);
        if (Util.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(enabled ? 1f : 0.3f);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Converts seek-bar progress to milliseconds: with a 600000 ms duration, progress 250 gives
     * 600000 * 250 / 1000 = 150000. No player or the TIME_UNSET duration gives 0.
     */
    private long positionValue(int progress) {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0 : ((duration * progress) / PROGRESS_BAR_MAX);
    }

    /**
     * Inverse of positionValue: negative positions count as 0, and the TIME_UNSET or zero duration
     * gives 0, which also avoids dividing by zero. Position 150000 of 600000 ms gives 250.
     */
    private int progressBarValue(long position) {
        if (position < 0) {
            position = 0;
        }
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET || duration == 0 ? 0 : (int) ((position * PROGRESS_BAR_MAX) / duration);
    }

    private void previous() {
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline == null) {
                return;
            }
            int windowIndex = player.getCurrentWindowIndex();
            timeline.getWindow(windowIndex, currentWindow);
            if (windowIndex > 0
                    && (player.getCurrentPosition() <= MAX_POSITION_FOR_SEEK_TO_PREVIOUS
                    || (currentWindow.isDynamic && !currentWindow.isSeekable))) {
                player.seekToDefaultPosition(windowIndex - 1);
            } else {
                player.seekTo(0);
            }
        }
    }

    private void next() {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline == null) {
            return;
        }
        int windowIndex = player.getCurrentWindowIndex();
        if (windowIndex < timeline.getWindowCount() - 1) {
            player.seekToDefaultPosition(windowIndex + 1);
        } else if (timeline.getWindow(windowIndex, currentWindow).isDynamic) {
            player.seekToDefaultPosition();
        }
    }

    /**
     * Steps back rewindMs, 5000 ms unless changed, and stops at 0.
     */
    public void rewind() {
        player.seekTo(Math.max(player.getCurrentPosition() - rewindMs, 0));
    }

    private void fastForward() {
        player.seekTo(Math.min(player.getCurrentPosition() + fastForwardMs, player.getDuration()));
    }


    /**
     * Called when a player is attached or the screen changes: applies forced landscape, places the
     * seek bar for the current orientation (landscape when it cannot be read), then attaches the
     * player and refreshes.
     */
    public void updateController(ExoPlayer player) {
        if (UiUtils.showLandscapePlayer) {
            mOrientationUtils.goFullScreen(true);
        }

        int screenOrientation = Configuration.ORIENTATION_LANDSCAPE;

        try {
            if (context != null && context instanceof Activity) {
                screenOrientation = context.getResources().getConfiguration().orientation;
            }
        } catch (NullPointerException npe) {
            screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            addSeekBarView(true);
        } else {
            addSeekBarView(false);
        }

        // A null player leaves the currently attached one in place; when the player changes,
        // updateAll runs twice, once inside setPlayer.
        if (player != null) {
            setPlayer(player);
            updateAll();
        }
    }

    /**
     * Toggles playWhenReady; the icon refreshes only while the controls are visible.
     */
    public void updatePlayPause() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(!player.getPlayWhenReady());
        updatePlayPauseButton();
    }

    /**
     * Acts only while paused, and stopPlay only while playing, so repeated calls do not toggle
     * back.
     */
    public void startPlay() {
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            updatePlayPauseButton();
        }
    }

    public void stopPlay() {
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            updatePlayPauseButton();
        }
    }

    /**
     * Programmatic seeks go through here so the seek analytics record the start and target before
     * the player moves.
     */
    public void seekTo(long position) {
        if (player != null) {
            setSeekEvent(position);
            player.seekTo(position);
        }
    }

    /**
     * The analytics target is the window duration, while the player itself jumps to its default
     * position.
     */
    public void seekToLive() {
        if (player != null) {
            setSeekEvent(player.getDuration());
            player.seekToDefaultPosition();
        }
    }

    /**
     * Creates the fragment's OTTAnalytics on first use; a current position of 0 or less is
     * reported as 0. Both callers check that a player exists before calling.
     */
    private void setSeekEvent(long position) {
        if (exoPlayerFragment.mOttAnalytics == null) {
            exoPlayerFragment.mOttAnalytics = new OTTAnalytics(context);
        }
        exoPlayerFragment.mOttAnalytics.setSeekStartDuration(player.getCurrentPosition() > 0 ? player.getCurrentPosition() : 0);
        exoPlayerFragment.mOttAnalytics.setSeekEndDuration(position);
        exoPlayerFragment.mOttAnalytics.handleSeek();
    }

    /**
     * Also returns the live button to its start-over label and clears isLive, so live content has
     * to be detected again by the next player event.
     */
    public void resetSeekbar() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            timeCurrent.setText("00:00");
            time.setText("00:00");
        }
        startOver = true;
        isLive = false;
        mGoLive.setText(mlayout.getResources().getString(R.string.startover));
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared this way; the listener hears
     * every start, change and stop after this class has handled it.
     */
    public void setmOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener) {
        if (mOnSeekBarChangeListener == null) {
            return;
        }
        this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
    }

    /**
     * While true, drags neither pick a seek direction nor change volume or brightness.
     */
    public boolean isShowControls;

    /**
     * Posted by hideDeferred and removed by hide, onStartTrackingTouch and each new hideDeferred,
     * so only the latest schedule fires.
     */
    private final Runnable hideAction =
            new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            };

    /**
     * Shares showDurationMs with the normal controls; showAdControls sets it to the default just
     * before calling this.
     */
    public void adHideDeferred() {
        mlayout.removeCallbacks(adHideAction);
        if (showDurationMs > 0) {
            mlayout.postDelayed(adHideAction, showDurationMs);
        }
    }

    /**
     * Restarts the auto-hide countdown: with the default 5000 ms the controls hide five seconds
     * after the latest show, click or seek-bar release.
     */
    public void hideDeferred() {
        mlayout.removeCallbacks(hideAction);
        if (showDurationMs > 0) {
            mlayout.postDelayed(hideAction, showDurationMs);
        }
    }


    public void hideLoadingBar() {
        if (player_loading != null || exoPlayerFragment.miniPlayerLoader != null) {
            player_loading.setVisibility(View.GONE);
            exoPlayerFragment.miniPlayerLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Fades in the ad overlay, hides the main controller container and shows the ad play button
     * once the player is ready, then starts the ad auto-hide.
     */
    public void showAdControls() {
        Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

        adPlayerView.setVisibility(View.VISIBLE);
        adPlayerView.startAnimation(anim);
        if (firstchild_controller != null && firstchild_controller.getVisibility() == View.VISIBLE) {
            firstchild_controller.setVisibility(View.GONE);
        }
        if (playState == Player.STATE_BUFFERING) {
            showPlayerLoader();
        }
        if (playState == Player.STATE_READY) {
            adPlayButton.setVisibility(View.VISIBLE);
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(mlayout.getVisibility());
        }
        updateAdPlayPauseButton();
        // This reset also changes the delay used by later show() and hideDeferred calls.
        showDurationMs = DEFAULT_SHOW_DURATION_MS;
        adHideDeferred();
        CustomLog.e("show : ", "isHided : " + isAdHided);
        isAdHided = false;
    }

    public void toggleControls() {
        if (isHided) {
            show();
        } else {
            hide();
        }
    }

    public void toggleAdControls() {
        if (isAdHided) {
            showAdControls();
        } else {
            hideAdControls();
        }
    }

    /**
     * Screen tap booleans
     */
    private boolean firstTouch;
    /**
     * Chosen on the first scroll event of a drag: true when horizontal movement dominates, which
     * blocks volume and brightness changes for that drag.
     */
    private boolean toSeek;

    public void setListener(Listner l) {
        listener = l;
    }

    public void setCurrentConfig(Configuration config) {
        mConfiguration = config;
    }

    /**
     * Mirrors player.isCurrentWindowLive(), refreshed on each play-when-ready or playback-state
     * change and cleared by resetSeekbar.
     */
    private boolean isLive = false;
    public boolean startOver = true; // To know whether the go live button showing go live or start over button
    // By Default it will be start over button

    private long startOverPosition = 0;

    /**
     * Expected as an epoch-millisecond time, because startProgramFromStart subtracts it from
     * System.currentTimeMillis(); 0 or less makes start-over seek to 0.
     */
    public void setProgramStartTime(long startOverPosition) {
        this.startOverPosition = startOverPosition;
    }

    /**
     * The total-duration label is hidden only when both the argument and the stored isLive are
     * true; the live button is made visible in both cases.
     */
    public void goLiveButtonVisibility(boolean isLive) {
        OttLog.error(TAG, "goLiveButtonVisibility " + this.isLive);
        if (isLive && this.isLive) {
            time.setVisibility(View.GONE);
            mGoLive.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.VISIBLE);
            mGoLive.setVisibility(View.VISIBLE);
        }
        showHideFwdRewindViews(isLive);
    }

    private void showHideFwdRewindViews(boolean flag) {
        if (flag && !this.isLive) {
            updateFwdRewindViews(true, true);
        } else {
            updateFwdRewindViews(true, false);
        }
    }

    /**
     * Switches between the live text and the total-duration label; the live button stays visible
     * either way.
     */
    public void showLiveText(boolean isLive) {
        OttLog.error(TAG, "showLiveText " + isLive);

        if (isLive) {
            mGoLiveText.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
            mGoLive.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.VISIBLE);
            mGoLiveText.setVisibility(View.GONE);
            mGoLive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a seek on live content, a position at or past the duration offers start-over and
     * anything earlier offers go-live. Unlike updateGoLiveButton it sends no analytics and decides
     * from the position alone, not from the previous label.
     */
    private void updateGoLiveButtonOnSeek() {

        if (player != null && isLive) {
            goLiveButtonVisibility(true);

            if (player.getCurrentPosition() >= (player.getDuration())) {
                mGoLive.setText(mlayout.getResources().getString(R.string.startover));
                startOver = true;
            } else {
                goLiveButtonVisibility(true);
                String htmlString = "<font color=#f93822>● </font> <font color=#ffffff>" + mlayout.getResources().getString(R.string.golive) + "</font>";
                mGoLive.setText(Html.fromHtml(htmlString));
                startOver = false;
            }
        } else {
            goLiveButtonVisibility(true);
        }

    }

    /**
     * On resume, live content always offers go-live, whatever the position.
     */
    public void updateGoLiveButtonOnResume() {

        if (player != null && this.isLive) {
            goLiveButtonVisibility(true);
            String htmlString = "<font color=#f93822>● </font> <font color=#ffffff>" + mlayout.getResources().getString(R.string.golive) + "</font>";
            mGoLive.setText(Html.fromHtml(htmlString));
            startOver = false;

        } else {
            goLiveButtonVisibility(true);
        }
    }


    /**
     * Last seek-bar progress and its millisecond value, updated on every progress change, not only
     * on user drags.
     */
    public int playerProgress = 0;
    public long playerPosition = 0;

    /**
     * Bound to the Looper of the thread that builds this object; delays the gathered arrow-button
     * seek.
     */
    Handler seekHandler = new Handler();

    /**
     * True while a burst of arrow taps or tap seeks is gathered in playerpos: the first tap of a
     * burst reads the player's position, later taps adjust playerpos only.
     */
    boolean isSeeked = false;

    /**
     * Runs 500 ms after the last arrow tap, applies playerpos and ends the burst, so taps closer
     * together than 500 ms add up into one seek.
     */
    Runnable mseekRunnable = new Runnable() {
        @Override
        public void run() {
            // Seek complete
            setSeekTOPlay(true);
            isSeeked = false;
        }
    };

    /**
     * Forward arrow: each tap adds 10000 ms to playerpos, capped at the duration, and pushes the
     * real seek back by 500 ms. Starting at 40000 ms, two quick taps give 60000, applied once
     * after the second tap.
     */
    private void forwardPlay() {
        mForwardImage = mlayout.findViewById(R.id.forwardImage);
        mForwardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekHandler.removeCallbacks(mseekRunnable);
                if (!isSeeked) {
                    isSeeked = true;
                    if (player != null) {
                        playerpos = player.getCurrentPosition();
                        playerpos += 10000;
                    }
                }else {
                    playerpos += 10000;
                }

                // The cap keeps the target inside the media, so a burst of taps near the end seeks
                // to the duration.
                if(playerpos >= player.getDuration()) {
                    playerpos = player.getDuration();
                }
                seekHandler.postDelayed(mseekRunnable, 500);
                if (isLive) {
                    updateGoLiveButtonOnSeek();
                }

            }
        });
    }

    /**
     * Target of the pending tap-driven seek in milliseconds, shared by the arrow buttons and
     * performForwardRewind, so a burst that mixes the two builds on the same value.
     */
    long playerpos;
    /**
     * Rewind arrow: mirror of forwardPlay, taking 10000 ms off per tap and stopping at 0: 25000 ms
     * becomes 15000, and 7000 ms becomes 0.
     */
    public void rewindPlay() {
        mRewindImage = mlayout.findViewById(R.id.rewindImage);
        mRewindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekHandler.removeCallbacks(mseekRunnable);
                if (!isSeeked) {
                    isSeeked = true;
                    if (player != null) {
                        playerpos = player.getCurrentPosition();
                        if(playerpos < 10000){
                            playerpos = 0;
                        }else{
                            playerpos -= 10000;
                        }
                    }
                } else {
                    playerpos = Math.max(playerpos - 10000, 0);
                }
                seekHandler.postDelayed(mseekRunnable, 500);

                if (isLive) {
                    updateGoLiveButtonOnSeek();
                }

            }
        });

    }

    /**
     * Both values of isForward do the same: seek through seekTo, so the analytics see it, and move
     * the bar at once instead of waiting for the next progress tick.
     */
    private void setSeekTOPlay(boolean isForward) {
        if (player != null) {
            if (isForward) {
                seekTo(playerpos);
                progressBar.setProgress(progressBarValue(playerpos));
            } else {
                seekTo(playerpos);
                progressBar.setProgress(progressBarValue(playerpos));
            }
        }
    }
    /**
     * Each is set once its viewing milestone event has been sent, so that event fires a single
     * time; nothing in this class clears them.
     */
    public boolean isVideoPlayMin1=false, isVideoPlayMin2=false,isVideoPlayMin3=false,isVideoPlayMin4=false,isVideoPlayMin5=false;

    /**
     * One tick of the progress loop; updateProgress posts it on mlayout, and updateProgress and
     * removeCallbacks remove it.
     */
    private final Runnable updateProgressAction =
            new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            };
    private TextView error_text_view;

    /**
     * show, hide and the ad variants report mlayout's visibility here, not the visibility of the
     * controls those methods toggle.
     */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);

        void onStartTracking();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Receives collapse and fullscreen requests from mOnClickListener; the fullscreen argument is
     * the mode being requested.
     */
    public interface Listner {
        void CO_doCollapse();

        void CO_doFullscreen(boolean fullScreen);
    }

    /**
     * updateProgress calls show or hide on every tick, so implementations receive the same call
     * many times in a row.
     */
    public interface NextVideoListener {
        void showNextVideo();

        void hideNextVideo();

        void playNextVideo();
    }

    public void setDirectFullScreen(boolean isForward) {
        this.isDirectFullScreen = isForward;
    }

    public void setConvivaOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener convivaOnSeekBarChangeListener) {
        mConvivaOnSeekBarChangeListener = convivaOnSeekBarChangeListener;
    }

    private boolean showNextButton = false;
    /**
     * Intro window in milliseconds, recomputed from the stream attributes on each tick while the
     * skip-intro checks apply.
     */
    long introStartTime = 0, introEndTime = 0;

    /**
     * Touch handler for the whole player area. It ignores touches while the replay control shows,
     * feeds each event to the gesture detector, and records which half of the view the finger
     * lifted in, which sets the side for later tap seeks. Touches on a minimized player hide the
     * seek overlays and are not consumed.
     */
    private View.OnTouchListener playerControlViewLayoutListener = new View.OnTouchListener() {
        private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch re-arms the direction and side choice made on the first scroll
                // event.
                firstTouch = true;
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps during an ad are ignored here.
                if (exoPlayerFragment != null && exoPlayerFragment.isPlayingAd) {
                    return false;
                }
                // While a tap-seek burst is active, a further single tap adds another 10-second
                // step on the side recorded at the previous lift, since onTouch updates operation
                // only after the detector has run; every tap also toggles the controls.
                if (isSeekStarted) {
                    numTaps++;
                    performForwardRewind(operation, numTaps);
                }
                toggleControls();
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // Starts or extends a tap-seek burst unless the screen is locked, and passes false
                // for the lock button. onDoubleTap fires on the second tap's down event, before
                // any new lift is recorded, so the side used is the one stored when the first tap
                // lifted.
                if (!OTTApplication.IS_PLAYER_SCREEN_LOCKED) {
                    exoPlayerFragment.setViewVisibility(R.id.player_lock_unlock, false);
                    isSeekStarted = true;
                    numTaps++;
                    performForwardRewind(operation, numTaps);
                }


                return super.onDoubleTap(e);
            }


            // Vertical drags change volume on the right and brightness on the left, but only in
            // fullscreen: outside it the first scroll event records the side and returns before
            // firstTouch is cleared, so each event of the drag returns there. In fullscreen the
            // side is fixed once per drag, and the height captured at construction serves as the
            // comparison width.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                //Do this evaluation when player is not locked.
                if (!OTTApplication.IS_PLAYER_SCREEN_LOCKED) {
                    // If the current state is minimized leave the scroll.
                    if (e1 == null || e2 == null || ((MainActivity) context).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MINIMIZED) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }

                    float touchX;
                    float deltaY;
                    touchX = e1.getX();
                    // deltaY is positive when the finger is above where the drag began and
                    // measures the whole drag so far, not the last event.
                    deltaY = e1.getY() - e2.getY();

                    // check the window decor flag to know the status bar availability
                    boolean isFullScreen = (exoPlayerFragment.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

                    if (firstTouch && !isShowControls) {
                        toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                        if (!isFullScreen) {
                            volumeControl = touchX > mScreenWidthPixels * 0.5f;
                            return false;
                        }
                        volumeControl = touchX > mScreenHeightPixels * 0.5f;
                        firstTouch = false;
                    }
                    if (!toSeek && !isShowControls) {
                        float percent;
                        if (volumeControl) {
                            // The change is the drag distance scaled by the screen width captured
                            // at construction.
                            percent = deltaY * 1.26f / mScreenWidthPixels;
                            exoPlayerFragment.setVolumeSlide(percent);
                        } else {
                            percent = deltaY * 0.87f / mScreenWidthPixels;
                            exoPlayerFragment.setBrightnessSlide(percent);
                        }
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the replay control is visible, touches pass through and the gesture detector
            // sees nothing.
            if (exoPlayerFragment.player_replay.getVisibility() == View.VISIBLE) {
                return false;
            }
            // Every callback here returns false, so processing normally continues past this check.
            if (gestureDetector != null && gestureDetector.onTouchEvent(event))
                return true;

            if (exoPlayerFragment != null && exoPlayerFragment.isPlayingAd) {
                return false;
            }

            if (((MainActivity) context).getPlayerCurrentState() == MainActivity.PLAYER_STATE_MINIMIZED) {
                onMinimizedHideElements();
                return false;
            }

            // The side of the last lift is stored in operation: the left half of the view means
            // rewind, the right half forward.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.d("check_touch_action", "action up");
                exoPlayerFragment.endGesture();
                if (event.getX() < v.getWidth() / 2) {
                    operation = "Rewind";
                    CustomLog.d("DEBUG", "Forward");
                } else {
                    operation = "Forward";
                    CustomLog.d("DEBUG", "Rewind");
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("check_touch_action", "action down");
            }
            // Consuming the down event keeps the following move and up events coming to this
            // listener.
            return true;
        }
    };

    /**
     * Clears the seek overlays and the center box while the player is minimized.
     */
    public void onMinimizedHideElements() {
        showHideForwardRewindLayout(false);
        hideForwardRewindIcons();
        app_video_center_box.setVisibility(View.GONE);
    }

    // Forward Rewind
    boolean isSeekStarted = false;
    /**
     * Taps in the current seek burst; the one-second timer resets it to 0.
     */
    int numTaps = 0;
    private ImageView mForwardImage;
    private ImageView mRewindImage;
    AppCompatButton mGoLive;

    public void showHideForwardRewindLayout(boolean hideHide) {
        if (hideHide) {
            forward_layout.setVisibility(View.VISIBLE);
            rewind_layout.setVisibility(View.VISIBLE);
        } else {
            forward_layout.setVisibility(View.GONE);
            rewind_layout.setVisibility(View.GONE);
        }
    }


    private void hideForwardRewindIcons() {
        forward_icon.setVisibility(View.GONE);
        forward_time.setVisibility(View.GONE);
        rewind_icon.setVisibility(View.GONE);
        rewind_time.setVisibility(View.GONE);
    }

    /**
     * Side for the next tap seek, "Forward" or "Rewind", written on ACTION_UP; null until the
     * first lift, and then performForwardRewind performs no seek.
     */
    String operation;

    /**
     * Click handler for collapse, ad back and fullscreen; it does nothing until setListener has
     * supplied a listener. Every click first hides both control sets and refreshes the favourites
     * icon.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                hide();
                hideAdControls();
                ((MainActivity) context).updateFavouritesIcon();
                if (view == collapseBtn || view == adPlayerBck) {
                    trackEvent(AnalyticsV2.EVENT_PLAYER_MINIMIZE);
                    trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_VALUE_DOCK);
                    listener.CO_doCollapse();
                } else if (view == fullscreenBtn) {
                    // The listener receives the mode to switch to; the branches below read
                    // isSelected again afterwards, so they follow the new state if the listener
                    // updated it through switchFullscreen.
                    listener.CO_doFullscreen(!fullscreenBtn.isSelected());
                    // Without direct fullscreen, leaving fullscreen rotates back to portrait and
                    // presses back on the activity, and entering rotates to landscape and shows
                    // the header in place of the collapse button. In direct mode, leaving
                    // collapses the player through the listener.
                    if (!isDirectFullScreen) {
                        if (!fullscreenBtn.isSelected()) {
                            trackEvent(AnalyticsV2.EVENT_PLAYER_MINIMIZE);
                            mOrientationUtils.shrinkToPotraitMode();
                            player_collapse_buttonLayout.setVisibility(View.VISIBLE);
                            exoPlayerFragment.mPlayerHeaderLayout.setVisibility(View.GONE);
                            exoPlayerFragment.getActivity().onBackPressed();
                        } else {
                            trackEvent(AnalyticsV2.EVENT_PLAYER_MAXIMIZE);
                            mOrientationUtils.goFullScreen(true);
                            exoPlayerFragment.mPlayerHeaderLayout.setVisibility(View.VISIBLE);
                            collapseBtn.setVisibility(View.GONE);
                            player_collapse_buttonLayout.setVisibility(View.GONE);
                        }
                    } else if (!fullscreenBtn.isSelected()) {
                        trackEvent(AnalyticsV2.EVENT_PLAYER_MINIMIZE);
                        listener.CO_doCollapse();
                    } else {
                        trackEvent(AnalyticsV2.EVENT_PLAYER_MAXIMIZE);
                        mOrientationUtils.goFullScreen(true);
                        exoPlayerFragment.mPlayerHeaderLayout.setVisibility(View.VISIBLE);
                        collapseBtn.setVisibility(View.GONE);
                        player_collapse_buttonLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private View.OnTouchListener forwardRewindListener = new View.OnTouchListener() {
        private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                isSeekStarted = true;
                CustomLog.d("DEBUG", "onDoubleTap");
                numTaps++;
                performForwardRewind(operation, numTaps);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isSeekStarted) {
                    CustomLog.d("DEBUG", "onSingleTapUp");
                    numTaps++;
                    performForwardRewind(operation, numTaps);
                }
                return super.onSingleTapUp(e);
            }
        });

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent events) {
            if (exoPlayerFragment.player_replay.getVisibility() == View.VISIBLE || (player != null && player.isPlayingAd())) {
                return false;
            }
            gestureDetector.onTouchEvent(events);
            if (events.getAction() == MotionEvent.ACTION_UP) {
                if (view.getId() == R.id.forward_layout) {
                    operation = "Forward";
                    CustomLog.d("DEBUG", "Forward");
                } else if (view.getId() == R.id.rewind_layout) {
                    operation = "Rewind";
                    CustomLog.d("DEBUG", "Rewind");
                }

                if (!isSeekStarted) {
                    toggleControls();
                }
            }
            return true;
        }
    };

    /**
     * Applies one tap of a tap-seek burst: restarts the one-second burst timer, shows that side's
     * overlay with the running total and seeks at once. The first call of a burst moves the
     * player's position by numTaps * 10000 ms; later calls move playerpos another 10000 ms. From
     * 60000 ms, a forward double tap gives 70000 with "10 Seconds", and one more tap gives 80000
     * with "20 Seconds".
     */
    private void performForwardRewind(String operation, int numTaps) {
        CustomLog.d("DEBUG", "numTaps : " + numTaps + " operation :" + operation);
        stopAnimations();
        startForwardRewindTimer();
        hideForwardRewindIcons();

        if (operation == "Forward") {
            forward_layout.setBackground(context.getResources().getDrawable(R.drawable.forward_layout_bg_active));
            forward_anim_drawable.start();

            forward_icon.setVisibility(View.VISIBLE);

            forward_time.setVisibility(View.VISIBLE);
            forward_time.setText(numTaps * 10 + " Seconds");

            //Assumed on 10seconds each tap it will go to 10 seconds.
            seekHandler.removeCallbacks(mseekRunnable);
            if (!isSeeked) {
                isSeeked = true;
                if (player != null) {
                    playerpos = player.getCurrentPosition();
                    playerpos += numTaps * 10 * 1000;
                }
            } else {
                playerpos += 10 * 1000;
            }
            // Forward seeks stop at the duration; the rewind branch below stops at 0.
            if(player != null) {
                if(playerpos >= player.getDuration()) {
                    playerpos = player.getDuration();
                }
            }
            // Seeks now instead of after 500 ms as the arrow buttons do; the arrow runnable was
            // removed just above, so it cannot repeat this seek.
            setSeekTOPlay(false);
            if (isLive) {
                updateGoLiveButtonOnSeek();
            }

        } else if (operation == "Rewind") {
            rewind_layout.setBackground(context.getResources().getDrawable(R.drawable.rewind_layout_bg_active));
            rewind_anim_drawable.start();
            rewind_icon.setVisibility(View.VISIBLE);
            rewind_time.setVisibility(View.VISIBLE);
            rewind_time.setText(numTaps * 10 + " Seconds");

            //Assumed on 10seconds each tap it will go to 10 seconds.
            seekHandler.removeCallbacks(mseekRunnable);
            if (!isSeeked) {
                isSeeked = true;
                if (player != null) {
                    playerpos = player.getCurrentPosition();
                    if(playerpos < (numTaps * 10 * 1000)){
                        playerpos = 0;
                    }else{
                        playerpos = playerpos - (numTaps * 10 * 1000);
                    }
                }
            } else {
                if(playerpos<(10 * 1000)){
                    playerpos = 0;
                }else{
                    playerpos = playerpos - (10 * 1000);
                }
            }

            setSeekTOPlay(true);
            if (isLive) {
                updateGoLiveButtonOnSeek();
            }

        }
    }

    /**
     * One-second window that keeps a tap-seek burst open; every tap restarts it.
     */
    private CountDownTimer timer;

    private void stopForwardRewindTimer() {
        if (timer != null) timer.cancel();
    }

    /**
     * When the window closes without another tap, the burst ends: the counters and isSeeked reset,
     * so the next tap starts again from the player's position, and both overlays go back to their
     * idle backgrounds.
     */
    private void startForwardRewindTimer() {
        stopForwardRewindTimer();

        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                CustomLog.d("DEBUG", "startForwardRewindTimer Finish");
                isSeekStarted = false;
                numTaps = 0;
                isSeeked = false;
                hideForwardRewindIcons();
                forward_layout.setBackground(context.getResources().getDrawable(R.drawable.forward_layout_bg));
                rewind_layout.setBackground(context.getResources().getDrawable(R.drawable.rewind_layout_bg));

            }
        };

        timer.start();
    }

    private ObjectAnimator rewindAnimator;

    private void startRewindAnimation() {
        rewindAnimator = ObjectAnimator.ofFloat(rewind_icon, "translationX", -50);
        rewindAnimator.setDuration(100L);
        rewindAnimator.start();
        rewindAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rewindAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeListener(this);
                        rewindAnimator = ObjectAnimator.ofFloat(rewind_icon, "translationX", 50);
                        rewindAnimator.setDuration(0L);
                        rewindAnimator.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animation.removeListener(this);
                        rewindAnimator = ObjectAnimator.ofFloat(rewind_icon, "translationX", 50);
                        rewindAnimator.setDuration(0L);
                        rewindAnimator.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        );
    }

    private ObjectAnimator forwardAnimator;

    private void startForwardAnimation() {
        forwardAnimator = ObjectAnimator.ofFloat(forward_icon, "translationX", 50);
        forwardAnimator.setDuration(100L);
        forwardAnimator.start();
        forwardAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeListener(this);
                        forwardAnimator = ObjectAnimator.ofFloat(forward_icon, "translationX", -50);
                        forwardAnimator.setDuration(0L);
                        forwardAnimator.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animation.removeListener(this);
                        forwardAnimator = ObjectAnimator.ofFloat(forward_icon, "translationX", -50);
                        forwardAnimator.setDuration(0L);
                        forwardAnimator.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        );
    }

    private void stopAnimations() {
        if (forwardAnimator != null) {
            forwardAnimator.removeAllListeners();
            forwardAnimator.end();
            forwardAnimator.cancel();
        }

        if (rewindAnimator != null) {
            rewindAnimator.removeAllListeners();
            rewindAnimator.end();
            rewindAnimator.cancel();
        }


    }

    /**
     * Single listener for the attached player's events, the seek bar and the play, ad play, next
     * and previous buttons; setPlayer registers it with the player.
     */
    private final class ComponentListener
            implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

        /**
         * Next and previous change currentPosition and ask the auto-play listener to play that
         * index, so setAutoPlayListener must be called before either can be pressed; next also
         * pauses the current item first. Every click ends by refreshing navigation and restarting
         * the auto-hide countdown.
         */
        @Override
        public void onClick(View view) {
            if (nextButton == view) {
                currentPosition += 1;
                stopPlay();
                updatePlayPauseButton();
                mAutoPlayListener.onTriggerAutoPlay(currentPosition);
            } else if (previousButton == view) {
                currentPosition -= 1;
                updatePlayPauseButton();
                mAutoPlayListener.onTriggerAutoPlay(currentPosition);
            } else if (playButton == view) {
                // Track Pause and play
                if (exoPlayerFragment != null) {

                    // The play/pause analytic is sent only when the press is about to pause.
                    if (player.getPlayWhenReady()) {
                        exoPlayerFragment.sendPlayPauseAnalytic();
                    }
                }
                player.setPlayWhenReady(!player.getPlayWhenReady());

                // Resuming live content re-evaluates the live button label from the position.
                if (player != null && player.getPlayWhenReady()) {
                    try {
                        if (isLive) {
                            updateGoLiveButtonOnSeek();
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (adPlayButton == view) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                updateAdPlayPauseButton();

            }
            updateNavigation();
            hideDeferred();
        }

        /**
         * Cancels auto-hide for the length of the drag and sets dragging so progress ticks do not
         * move the thumb; onStopTrackingTouch restarts the countdown.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mlayout.removeCallbacks(hideAction);
            dragging = true;
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
            }
            if (mConvivaOnSeekBarChangeListener != null) {
                mConvivaOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            CustomLog.e("Controller", "progress changed " + progress + " fromuser " + fromUser);
            Log.d("DEBUG", "progress changed " + progress + "fromuser " + fromUser);
            // Viewing milestone events at 1 to 5 minutes, for non-live content only. Each fires
            // only if a progress change arrives while the position's whole-second value is exactly
            // 60, 120, 180, 240 or 300, which the roughly once-a-second ticks normally provide;
            // its flag then blocks repeats.
            if (player != null && player.getCurrentPosition() != 0) {
                long video_secs = player.getCurrentPosition() / 1000;
                if (!isLive) {
                    if (video_secs == 60 && !isVideoPlayMin1) {
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Video_Play_Content_1_min", AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(), AnalyticsManager.getInstance().getHeaderButton(), AnalyticsManager.getInstance().getSectionName(), AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getSeriesName(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getPayType(), AnalyticsManager.getInstance().getSectionName())
                        );
                        isVideoPlayMin1 = true;
                    } else if (video_secs == 120 && !isVideoPlayMin2) {
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Video_Play_Content_2_min", AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(), AnalyticsManager.getInstance().getHeaderButton(), AnalyticsManager.getInstance().getSectionName(), AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getSeriesName(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getPayType(), AnalyticsManager.getInstance().getSectionName())
                        );
                        isVideoPlayMin2 = true;
                    } else if (video_secs == 180 && !isVideoPlayMin3) {
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Video_Play_Content_3_min", AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(), AnalyticsManager.getInstance().getHeaderButton(), AnalyticsManager.getInstance().getSectionName(), AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getSeriesName(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getPayType(), AnalyticsManager.getInstance().getSectionName())
                        );
                        isVideoPlayMin3 = true;
                    } else if (video_secs == 240 && !isVideoPlayMin4) {
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Video_Play_Content_4_min", AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(), AnalyticsManager.getInstance().getHeaderButton(), AnalyticsManager.getInstance().getSectionName(), AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getSeriesName(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getPayType(), AnalyticsManager.getInstance().getSectionName())
                        );
                        isVideoPlayMin4 = true;
                    } else if (video_secs == 300 && !isVideoPlayMin5) {
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Video_Play_Content_5_min", AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(), AnalyticsManager.getInstance().getHeaderButton(), AnalyticsManager.getInstance().getSectionName(), AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getSeriesName(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getPayType(), AnalyticsManager.getInstance().getSectionName())
                        );
                        isVideoPlayMin5 = true;
                    }
                }
            }
            // Only user drags update the label here, since updateProgress sets it during playback.
            if (fromUser) {
                timeCurrent.setText(stringForTime(positionValue(progress)));
            }
            playerPosition = positionValue(progress);
            playerProgress = progress;
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
            }
            if (mConvivaOnSeekBarChangeListener != null) {
                mConvivaOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        /**
         * Ends the drag with one seek to the released position through positionValue, then
         * restarts auto-hide, tells the external listeners and updates the live button. Any
         * exception in this sequence is caught and ignored, so the remaining steps are skipped
         * without the caller knowing.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            try {
                dragging = false;
                if (player != null && seekBar != null) {
                    player.seekTo(positionValue(seekBar.getProgress()));
                    hideDeferred();
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                    if (mConvivaOnSeekBarChangeListener != null) {
                        mConvivaOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }

                    updateGoLiveButtonOnSeek();
                }
            } catch (Exception e) {

            }
        }


        /**
         * Seeks, item changes and timeline changes refresh navigation and restart the progress
         * loop at once instead of waiting for the next tick.
         */
        @Override
        public void onPositionDiscontinuity(int reason) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /**
         * Reads the playback state from the player, since this callback does not carry it, then
         * refreshes live detection, the button, progress and spinners as the state callback below
         * does.
         */
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            CustomLog.e("Controller", "player state" + player.isCurrentWindowLive());
            if (player != null) {
                isLive = player.isCurrentWindowLive();
            }
            playState = player.getPlaybackState();
            updatePlayPauseButton();
            updateProgress();
            updateLoader(playState);
            if (playState == Player.STATE_READY) {
                if (mGoLive != null && mGoLive.getVisibility() != View.VISIBLE && isLive) {
                    updateFwdRewindViews(true, false);
                } else updateFwdRewindViews(true, true);

            }

        }

        /**
         * playbackState is the new state supplied by the player; it is stored in playState before
         * the refreshes that read it.
         */
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (player != null) {
                isLive = player.isCurrentWindowLive();
            }
            playState = playbackState;
            updatePlayPauseButton();
            updateProgress();
            updateLoader(playbackState);
            if (playState == Player.STATE_READY) {
                if (mGoLive != null && mGoLive.getVisibility() != View.VISIBLE && isLive) {
                    updateFwdRewindViews(true, false);
                } else updateFwdRewindViews(true, true);

            }

        }
    }
}
