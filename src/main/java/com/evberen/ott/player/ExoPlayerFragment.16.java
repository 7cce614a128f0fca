/*
 * Runs the playback screen around an ExoPlayer and ties its lifecycle, player callbacks and
 * recommendation clicks to UI, caption tracks, concurrent-stream polling and several analytics
 * trackers. The player reports through onPlaybackStateChanged and onPlayWhenReadyChanged, and both
 * react to READY and ENDED in much the same way. On READY they reset the start-over and autoplay
 * flags, apply or remove captions through trackSelectionHelper and start stream polling when a
 * session exists. On ENDED they either play the next video or show the replay layout. Teardown
 * releases the ads loader, audio focus, active stream session and player, and onPause on API 23
 * and below pauses playback and records why.
 */
package com.evberen.ott.player;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.mediarouter.app.MediaRouteButton;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.ConcurrentStreamStatus;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;
import java.io.IOException;

/**
 * Opts the whole class into Media3 unstable APIs. The many listener interfaces let the player, the
 * control view, cast collapse and media-source load events all call back into this one fragment,
 * and those callbacks share state through the fields below.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements

        PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    //region Declaration
    public static final String TAG = ExoPlayerFragment.class.getSimpleName();

    /**
     * Receives onVideoStopped when playback stops while MainActivity is in PIP mode.
     */
    VideoListener mVideoListener;


    /**
     * onDismissChromeCast resumes local playback only while this is false.
     */
    private boolean isPlayerInitiated = false;
    public ExoPlayer player;
    public ButtonType mButtonType = ButtonType.NONE;



    public ImageView playerCaptionsBtn;




    /**
     * Must be true together with showNextVideo for ended playback to call playNextVideo instead of
     * showing the replay layout.
     */
    private boolean NEXT_VIDEO = false;

    /**
     * Read on every READY: true makes the code try to enable captions, and false makes it disable
     * them and show the off icon.
     */
    public  boolean CCEnabled = false;
    /**
     * Kept as a string; set to "true" just before an automatic playNextVideo and reset to "false"
     * on each READY.
     */
    String isAutoPlay = "false";

    /**
     * Passed to trackSelectionHelper as the default captions language whenever captions are
     * enabled on READY.
     */
    String defaultCaptions = "";


    private FragmentActivity mActivity;
    public ContentPage contentPageItem;
    PageInfo pageInfo;
    public PlayerControlView mPlayerControlView;



    AnalyticsManager analyticsManager;

    private boolean isLive;
    private FrameLayout mCastLayout;
    private MediaRouteButton mMediaRouteButton;
    /**
     * When non-null at READY, the stream poll handler is started.
     */
    private StreamResponse.SessionInfo sessionInfo;
    private boolean shouldAutoPlay;
    private CountDownTimer timer;
    private TrackSelectionHelper trackSelectionHelper;
    private DefaultTrackSelector trackSelector;
    private ImageView waterMark;

    //endregion
    public AppCompatButton player_replay;
    public LinearLayout relatedVideos_layout;
    private boolean updateSections = false;
    /**
     * True until the first READY, which shows the live label once; in onPlaybackStateChanged it
     * also starts the content rating display.
     */
    private boolean isInitPlay = true;


    private String mTitle = "";

    YuppExoAnalyticsInterface mYuppExoAnalyticsInterface;
    /**
     * Position handed to startPlay when local playback resumes after a cast dismissal.
     */
    private long seekPosition = 0;
    public boolean isPlayingAd = false;


    /**
     * Last state from onPlaybackStateChanged. It is forwarded to the analytics interface from the
     * playing-change callbacks, which do not carry the state themselves.
     */
    private int playBackState;
    /**
     * Set in onPause: true only when the player already had playWhenReady false, meaning it was
     * paused before the fragment paused.
     */
    private boolean isPauseByUser = false;
    /**
     * Marks that the pause came from onPause rather than from the user.
     */
    private boolean isPlayerAutoPaused = false;
    private boolean isComingFromBackground = false;


    public boolean isOverlayStartOver = false;

    Object itemObject;
    /**
     * When true at a READY with a session, one POLL status is sent and the flag is cleared, so the
     * extra status goes out only once.
     */
    private boolean navigationToPackage = false;

    public boolean isStartOverClicked = false;

    /**
     * Replaced with a fresh random value on every playback state change.
     */
    private String klikkAnalyticsSessionId = "";
    /**
     * Checked on READY; handleKlikkAnalytics("video_view") is called only while this is false and
     * no ad is playing.
     */
    private boolean isKlikVideoViewSent = false;
    /**
     * Checked on every state change; "video_impression" is sent only while this is false and no ad
     * is playing.
     */
    private boolean isKlikVideoImpressionSent = false;
    boolean showNextVideo = false;
    /**
     * Set when a clicked recommendation targets a details page; while true, the loading spinner is
     * not shown on click.
     */
    boolean navigatoToDetailsPage = false;

    /**
     * Abstract with empty defaults, so a listener overrides only the callbacks it needs.
     */
    public abstract static class VideoListener {
        public void onVideoStarted() {}

        public void onVideoStopped() {}
    }

    /**
     * The ads loader is released before the superclass teardown; audio focus and the active stream
     * session are removed afterwards.
     */
    @Override
    public void onDestroy() {
        releaseAdsLoader();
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
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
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
        if (Util.SDK_INT <= 23) {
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

        // The change reason is compared against the playback state values
        if (reason == Player.STATE_ENDED) {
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
        if (reason == Player.STATE_READY) {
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

}
