/*
 * Plays streams in an ExoPlayer and keeps that playback in step with the fragment lifecycle,
 * player errors, track changes, recording, next-video and stream-session actions. Player events
 * come back into this class as a listener. Errors either re-prepare the same media source, retry
 * once without ads, or tear the player down and show a message. onStop saves whether the user had
 * paused and pauses playback; onStart (API above 23) or onResume (API 23 and below, or when no
 * player exists) reads that flag back to decide whether playback resumes. Flags such as
 * needRetrySource, count_of_retry and isFromBackground carry state between these callbacks.
 */
package com.evberen.ott.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import com.google.common.collect.ImmutableList;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.NetworkUtils;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides being the fragment, the class is registered through its interfaces as the player
 * listener, the control-view listeners, the cast collapse listener, a media source factory, a data
 * source factory and a media source event listener, so many callbacks below share the same fields.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements
        PlayerControlView.NextVideoListener,
        AdapterCallbacks, PlayerControlView.AutoPlayListener,
        Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner, CollapseListener, MediaSourceFactory,
        DataSource.Factory, MediaSourceEventListener {

    /**
     * Reports the cause message to analytics, then picks one path: a live stream that fell behind
     * its window is re-prepared at the live edge; a missing decoder on API 30+ returns early after
     * possibly retrying without ads; every other error clears the player, marks needRetrySource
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
                        if (Build.VERSION.SDK_INT >= 30) {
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

        // These run before player is set to null on the following lines.
        updateResumePosition();
        updateButtonVisibilities();
        showControls();
        player = null;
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
        if (Util.SDK_INT <= 23 || player == null) {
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
        if (Util.SDK_INT > 23) {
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
        if (Util.SDK_INT > 23 && getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() > 0) {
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
     * Both callbacks are empty, so a subclass overrides only what it needs; pausePlayer calls
     * onVideoStopped.
     */
    public abstract static class VideoListener {
        public void onVideoStarted() {
        }

        public void onVideoStopped() {
        }
    }

    public ExoPlayer player;
    public ContentPage contentPageItem;

    YuppExoAnalyticsInterface mYuppExoAnalyticsInterface;

    public StreamResponse lastStreamResponse;

    private FragmentHost mFragmentHost;
    public OTTAnalytics mOttAnalytics;
    public ContentPage lastItemObject;
    VideoListener mVideoListener;

    private Bundle mPlayerBundle;
    /**
     * Set in onPlayerError after the player is torn down; read by onPositionDiscontinuity.
     */
    private boolean needRetrySource;
    /**
     * Last track group list seen by onTracksChanged, used to show unsupported-track toasts once
     * per list.
     */
    private ImmutableList<Tracks.Group> lastSeenTrackGroupArray;

    private DefaultTrackSelector trackSelector;
    private boolean shouldRestorePosition;
    public ImageView playerRecordBtn;
    AppCompatButton mBottomButton1;
    ActionBottomSheetDialogFragment mBottomSheetDialog;
    private FrameLayout mCastLayout;
    public PlayerControlView mPlayerControlView;
    PageInfo pageInfo;
    /**
     * Position saved from the control view before the no-ads decoder retry.
     */
    private long playerPosition;
    private MediaSource mediaSource;
    private CountDownTimer timer;
    private StreamResponse.SessionInfo sessionInfo;
    private boolean playAdsError = false;
    /**
     * Number of no-ads retries already started; onPlayerError starts one only while this is 0.
     */
    private int count_of_retry = 0;
    Section.SectionData mNextVideoObject = null;
    /**
     * Guards playNextVideo against starting a second navigation while one is running.
     */
    public boolean isNextVideoFetchInProgress = false;
    private String mTitle = "";
    private boolean playAds = true;
    /**
     * Set in onStop when playback was already paused, so onStart and onResume keep it paused.
     */
    private boolean isPauseByUser = false;
    private boolean isPlayerAutoPaused = false;
    private boolean isComingFromBackground = false;
    private boolean isRecorded = false;
    /**
     * Set once the splash restart has been attempted, so later resumes do not restart again.
     */
    public boolean isFromBackground = false;
    private boolean isPlayerError = false;
    /**
     * Both callbacks of removedStreamActiveSession remove streamPollRunnable from this handler.
     */
    private Handler streamPollHandler = new Handler();
    private String imageUrl = "";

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
                            String usertId = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId();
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
}
