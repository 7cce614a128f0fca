/*
 * Hosts a media3 ExoPlayer inside a fragment and manages the pieces around playback: the player
 * view, playback speed, audio-focus pause and resume, ad-loader teardown, analytics shutdown and
 * touch-driven control visibility. The central shared state is `player`, which every path
 * null-checks because `releasePlayer` nulls it. Alongside it sit `sessionInfo` and
 * `mOttAnalytics`. While a stream session is held, `sendStreamPlayerStatus` keeps polling through
 * `streamPollHandler` and reschedules itself after each answer. It stops once an error code it
 * handles clears `sessionInfo`. Teardown runs in a fixed order: detach the ads loader, release it,
 * release the player, then remove the active stream session.
 */
package com.evberen.ott.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.ConcurrentStreamStatus;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.audiofocus.AudioEventManager;
import com.evberen.ott.player.audiofocus.AudioEventManagerCallbackListener;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;
import java.util.HashMap;

/**
 * Implements several player, control-view, cast and media-source callback interfaces so one
 * fragment instance can act as the listener for all of them.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements
        PlayerControlView.NextVideoListener,
        AdapterCallbacks,
        PlayerControlView.AutoPlayListener,
        Player.Listener,
        androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner,
        CollapseListener,
        MediaSourceFactory,
        DataSource.Factory,
        MediaSourceEventListener
{
    /**
     * Null whenever no player is active. `releasePlayer` sets it to null, so callbacks that arrive
     * after release fall through their null checks.
     */
    public ExoPlayer player;
    FrameLayout mFrameLayout;
    public PlayerControlView mPlayerControlView;
    /**
     * Stream inputs that `resetValues` clears back to empty strings before the next item is
     * loaded.
     */
    String mUrl= "";
    String mAesToken= "";
    String mAesSession= "";
    String mUrlPlayReady= "";
    private FragmentActivity mActivity;
    AudioEventManager audioEventManager;
    private boolean isTVShow = false;
    private boolean isLive;
    public boolean isLiveFromPageAttributrs;
    public ImageView mPlayButton;
    public ImageView mPauseButton;

    public AppCompatButton player_replay;
    public ProgressBar miniPlayerLoader;
    public ImageView errorWarningImg;

    public OTTAnalytics mOttAnalytics;
    public LinearLayout relatedVideos_layout;
    /**
     * True until the first play of an item; `resetValues` sets it back to true.
     */
    private boolean isInitPlay=true;
    private Preferences preference;
    private EventLogger eventLogger;
    private PlayerView simpleExoPlayerView;
    /**
     * Gates `releaseAdsLoader`: when false, an existing `adsLoader` is left untouched by that
     * method.
     */
    private boolean playAds = true;
    public boolean isPlayingAd = false;
    public boolean isAdLoaded = false;
    /**
     * Holds the last speed applied by `setPlayBackSpeed`; it is kept here even after the player it
     * was applied to is released.
     */
    PlaybackParameters playbackParameters;
    YuppExoAnalyticsInterface mYuppExoAnalyticsInterface;

    private AdsLoader adsLoader;
    private Uri loadedAdTagUri;
    private CastContext mc;
    private RenderersFactory renderersFactory;
    private boolean shouldAutoPlay;
    private boolean shouldRestorePosition;
    private TrackSelectionHelper trackSelectionHelper;
    private DefaultTrackSelector trackSelector;
    /**
     * When true, `releasePlayer` leaves `shouldRestorePosition` as it was instead of clearing it.
     */
    private boolean playAdsError = false;
    private String adType = "";
    String testURL = "";
    private Long testStartTime = 0L;
    boolean isdrm = false;

    private boolean isPauseByUser = false;
    private boolean isComingFromBackground = false;
    /**
     * A no-argument `Handler` binds to the looper of the thread that constructs the fragment, so
     * queued polls run on that thread.
     */
    private Handler streamPollHandler = new Handler();
    /**
     * The active stream session. While non-null, polling continues; setting it to null stops
     * further polls and makes the failure handler skip its dialog logic.
     */
    private StreamResponse.SessionInfo sessionInfo;

    /**
     * Set back to 1 whenever a poll failure is handled while the fragment is attached.
     */
    private int streamStatus = 1;
    /**
     * Its `epgCheckRunnable` callbacks are cancelled only in `releaseAnalytics`, not in
     * `releaseAnalyticsAuto`.
     */
    private Handler epgCheckHandler = new Handler();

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

}
