/*
 * Helper logic for a video player screen built on Media3 ExoPlayer: it decides how a start-over
 * request maps onto a live programme's DVR window, drives a countdown on a test button, sets cast
 * and share button states, wraps analytics calls, fills DRM values into the player bundle, toggles
 * a favourite through the SDK, and lays out the screen by orientation. Most methods share the
 * fields player, mPlayerControlView, contentPageItem and mButtonType, so those must be set before
 * the start-over, share and favourite paths run. Work from SDK callbacks and the layout update
 * re-checks getActivity() because the fragment may be detached by then.
 */
package com.evberen.ott.player;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.player.audiofocus.AudioEventManager;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ShareInfo;
import com.evberen.ottsdk.model.user.Configs;
import java.util.HashMap;
import java.util.List;

/**
 * One instance acts as the player and control-view listener, the cast collapse listener, and a
 * media-source and data-source factory, so the same object can be handed to each of those APIs.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements
        PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {


    public PlayerControlView mPlayerControlView;
    public ExoPlayer player;
    public RelativeLayout mPlayerHeaderLayout;
    public LinearLayout relatedVideos_layout;
    public ContentPage contentPageItem;
    /**
     * Records which action opened the player; START_OVER together with a null player sends the
     * start-over paths to LaunchResumeOrStartOverDialog instead of seeking in place.
     */
    public ButtonType mButtonType = ButtonType.NONE;

    public ImageView player_lock_unlock, playerShareBtn;

    /**
     * Holds only the most recent timer from startTimer, so stopTimer cancels just that one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment, normally the main thread, where view changes are allowed.
     */
    private final Handler mHandler = new Handler();

    private MediaRouteButton mMediaRouteButton;
    /**
     * Receives the DRM keys written by updateDrmLicense and must be non-null before that method
     * runs.
     */
    private Bundle mPlayerBundle;

    private CastContext mc;
    private FragmentHost mFragmentHost;
    private ImageView mPlayerRecommendationsIcon;
    ImageView mPlayerRecommendationsRightArrow;
    List<Card> recommendationCards;
    RelativeLayout mNextVideoLayout;
    AudioEventManager audioEventManager;
    AppCompatButton takeTestButton;
    /**
     * Label restored on the test button when the countdown finishes.
     */
    String takeTestButtonText = "";
    boolean isdrm = false;
    private ShareInfo shareInfo;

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
                                    public void itemClicked(boolean b, int i, HashMap contentHashMap) {
                                        // Index 1 goes ahead with the clamped start time; index 0
                                        // only resumes playback, and only if it was playing before
                                        // the pause.
                                        if (i == 1) {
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
                                        } else if (i == 0) {
                                            if (finalIsPlaying) {
                                                if (player != null) {
                                                    player.setPlayWhenReady(true);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void itemClicked(boolean b, int i, int NavigationType) {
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
}
