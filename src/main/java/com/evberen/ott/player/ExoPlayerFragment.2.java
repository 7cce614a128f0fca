/*
 * A media3 fragment that holds the ExoPlayer, its PlayerView and a DefaultTrackSelector, and sends
 * every tap on the player's buttons through one shared click listener. Fields such as the title,
 * the live flag, the saved seek position and the current item are filled in elsewhere and read
 * here when a button is tapped. Each tap first goes through MainActivity's click debounce. It then
 * either changes the player directly (play, pause, resize, seek), hands off to MainActivity
 * (collapse, close, local-player swap) or opens a dialog. Play, pause and close also send an
 * analytics event built from the player's position.
 */
package com.evberen.ott.player;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageEventInfo;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import java.util.HashMap;

/**
 * The class takes on many player, cast and media-source callback roles. The click listener below
 * covers only button dispatch; the opt-in allows media3 APIs that are marked unstable.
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
        MediaSourceEventListener {

    /**
     * The view that draws the video. The zoom buttons switch its resize mode.
     */
    private PlayerView simpleExoPlayerView;
    public ExoPlayer player;
    AppCompatButton btnZoomin;
    /**
     * The click listener reads mapped track info from this selector before it opens the quality
     * dialog. It stays null until it is assigned elsewhere.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Builds the track-quality dialog. It is used only after the selector check passes, and its
     * bitrate feature is switched on when a quality setting exists.
     */
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * Its bitrate field is shown in the info sheet only when the value is above zero.
     */
    private EventLogger eventLogger;
    /**
     * The cast context whose state decides whether a replay goes to the cast session or to the
     * local player.
     */
    private CastContext mc;
    /**
     * The item handed back to startPlay when a replay happens during an active cast session.
     */
    Object itemObject;
    public PlayerControlView mPlayerControlView;
    public View mMiniControlsContainer;
    public ImageView mPlayButton;
    public ImageView mPauseButton;
    public ImageView mReplayButton;
    public ImageView btnZoomFit;
    /**
     * Set to true just before a replay is sent to a connected cast session.
     */
    private boolean isReplayClicked;
    /**
     * Index into the playback-speed choices. Closing the player resets it to 2, the same as its
     * starting value.
     */
    public int currentSpeedIndex = 2;
    /**
     * Filled from the quality setting's display title just before the quality dialog opens.
     */
    public String videoQualityName = "";
    public VideoQualitySetting videoQualitySetting;
    /**
     * Compared with START_OVER to choose which button type MainActivity gets next.
     */
    public ButtonType mButtonType = ButtonType.NONE;
    /**
     * Marks that the user skipped the intro by seeking to the intro end time.
     */
    public boolean isSkipIntoClicked = false;
    private String mTitle = "";
    private String mSubTitle = "";
    /**
     * Picks the analytics payload: live content sends -1 in place of a watched percentage.
     */
    private boolean isLive;
    /**
     * The position passed to startPlay when a replay goes to the cast session.
     */
    private long seekPosition = 0;
    public boolean isPlayingAd = false;
    /**
     * Cleared at the start of every tap and set again only by the start-over button, so it is true
     * only right after that button.
     */
    public boolean isStartOverClicked = false;
    public ContentPage contentPageItem;
    /**
     * The URL and label used by the take-test button for its web-view navigation and its analytics
     * event.
     */
    String testURL = "";
    String takeTestButtonText = "";
    /**
     * True while the video is in normal fit mode. Each zoom tap flips it and the resize mode
     * together.
     */
    boolean isFill = true;
    AnalyticsManager analyticsManager;
    /**
     * Holds the target path for the go-live buttons. It must be non-null, with a target path,
     * before navigation happens.
     */
    PageEventInfo pageEventInfo;


    private String description = "";
    private String imageUrl = "";
    ImageView player_settings_icon;
    public ImageView playerRecordBtn;
    public AppCompatButton skipIntroButton;
    /**
     * Keeps the last info bottom sheet that was opened from the info icon.
     */
    ActionBottomSheetDialogFragment mBottomSheetDialog;
    public FrameLayout watchCreditsFrameLayout;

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
                    if ((mMiniControlsContainer != null && mMiniControlsContainer.getVisibility() == View.VISIBLE) && ((MainActivity) getActivity()).getPlayerCurrentState() != 1) {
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
                                // In media3's AspectRatioFrameLayout, 4 is RESIZE_MODE_ZOOM, which
                                // fills the view and crops the video.
                                simpleExoPlayerView.setResizeMode(4);
                                btnZoomFit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pc_video_zoomout_icon));
                                Toast.makeText(getActivity(), "Zoomed to fill", Toast.LENGTH_SHORT).show();
                            } else {
                                isFill = true;
                                // 0 is RESIZE_MODE_FIT, which shows the whole video with
                                // letterboxing.
                                simpleExoPlayerView.setResizeMode(0);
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

}
