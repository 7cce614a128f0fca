/*
 * Drives the video screen around the ExoPlayer view, covering the artwork shown before playback,
 * the error overlay, the replay button, the credits and up-next layouts, and the hand-off of the
 * screen to a cast controls fragment while a cast session is connected. The shared fields
 * (streamResponseObject, mNextVideoObject, player, NEXT_VIDEO, isLive, isPlayingAd) decide which
 * layouts appear whenever showNextVideo runs. showArtwork resets the overlays and marks the player
 * as needing a source. The up-next countdown in startNextVideoTimer and the cast completion
 * callback in showChromeCast both end in either playing or navigating to the next item, or in
 * showing the replay button.
 */
package com.evberen.ott.player;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.cast.framework.CastContext;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ExpandedControlsFragment;
import com.evberen.ott.player.cast.PlayCompletionListenr;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

/**
 * A fragment implementing the player. The player uses the ExoPlayer (Media3) library; the fragment also
 * handles casting, player events, control visibility, the up-next layout and error overlays.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks, PlayerControlView.AutoPlayListener, Player.Listener,
    androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    /**
     * Credits button frame; showNextVideo hides it and moves its bottom margin depending on
     * whether the playback controls are visible.
     */
    public FrameLayout watchCreditsFrameLayout;
    public TextView watchCreditsTv;
    public TextView error_text_view;
    public ImageView errorWarningImg;

    RelativeLayout mNextVideoLayout;
    public PlayerControlView mPlayerControlView;
    StreamResponse streamResponseObject;
    Object itemObject;
    View container;
    public ExoPlayer player;
    FragmentManager fragmentManager;
    TextView mComingUpText, mComingUpTextTitle;
    FragmentTransaction castingtransaction;
    /**
     * FrameLayout containg Chromecast layout.
     *
     */
    private FrameLayout mCastLayout;
    private ExpandedControlsFragment chromecast_fragment;
    /**
     * Gates the up-next flow: the cast completion callback plays the next video only when this and
     * showNextVideo are both true, and in showNextVideo a true value shows the up-next layout
     * without the minimum-duration check.
     */
    private boolean NEXT_VIDEO = false;
    private boolean mNextVideoTimerExpired = false;
    private boolean isLive;
    /**
     * Time left before the next video starts
     */
    private int nextvideo_time_left_in_seconds = -1;
    private PlayerView simpleExoPlayerView;
    private CastContext mc;
    private MediaRouteButton mMediaRouteButton;
    private int playBackState;
    private ImageView waterMark;
    Section.SectionData mNextVideoObject = null;
    String artURl = "";
    public String contentId = "";
    /**
     * Set to true by showArtwork so that later code knows a fresh media source must be attached.
     */
    private boolean playerNeedsSource;
    private boolean isFANAdPlaying = false;
    public boolean isPlayingAd = false;
    public AppCompatButton player_replay;
    private TextView mNextVideoTimerText;


    boolean showNextVideo = false;
    private CountDownTimer timer;
    /**
     * Mirrors the show flag of the last showError call that reached the overlay update.
     */
    boolean mIsError = false;

    /**
     * Set to true in showArtwork.
     */
    boolean mForeground = false;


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
                    if (((MainActivity) getActivity()).getPlayerCurrentState() == 2) {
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
            if (((MainActivity) getContext()).getPlayerCurrentState() != 1 || MainActivity.enterPIPMode) {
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
                mComingUpText.setText(((Card) (mNextVideoObject.getCards().get(0))).getDisplay().getSubtitle1() + "");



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
            // for non-live content with a next item and no ad playing.
            if (mNextVideoLayout != null) {
                mNextVideoLayout.setVisibility(View.GONE);
                Configs cms_configs =
                    OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                if (!isLive && mNextVideoObject != null && !isPlayingAd) {
                    if (player == null || !player.isPlayingAd()) {
                        if (getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() == 2) {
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
            // Ticks every 1000 ms. l / 1000 truncates, so 9,999 ms left displays as 9 seconds.
            timer = new CountDownTimer(nextvideo_time_left_in_seconds, 1000) {
                @Override
                public void onTick(long l) {
                    // The cast layout is hidden again on every tick so it stays hidden for the
                    // whole countdown.
                    hideChromeCast();
                    nextvideo_time_left_in_seconds = (int) (l / 1000);
                    CustomLog.e("Exoplayer", "NExt Video in seconds : " + nextvideo_time_left_in_seconds);
                    String comingText = (l / 1000) + " seconds";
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
                                NavigationUtils.performItemClickNavigation(getActivity(), ((Card) mNextVideoObject.getCards().get(0)).getTarget().getPath());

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







}
