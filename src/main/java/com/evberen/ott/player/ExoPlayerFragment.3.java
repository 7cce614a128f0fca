/*
 * A video player fragment that starts playback from a saved, resume or start-over position and
 * fills the "coming up" panel and next button from a fetched next-video recommendation. It also
 * handles the parental PIN dialog, checks the EPG once per second, builds the playback speed
 * chooser and sends concurrent-stream start and poll reports. The members coordinate through
 * shared fields rather than return values. mPlayerBundle and mUrl feed player initialisation,
 * mButtonType and the seek fields are reused when the PIN dialog restarts playback, and
 * mNextVideoObject and showNextVideo are written by the recommendation callback.
 */
package com.evberen.ott.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import com.bumptech.glide.Glide;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.ConcurrentStreamStatus;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.views.VerticalSeekBar;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;

/**
 * The fragment itself serves as the listener for control-view, player and media-source events, and
 * as the media-source and data-source factory, so one instance owns all of these callbacks.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps a cookie only when its domain matches the host that sent
        // it. The manager is static, so every instance of this fragment shares one cookie store.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * With no Looper argument, this Handler binds to the looper of the thread that constructs the
     * fragment. The posted player initialisation runs on that thread.
     */
    private final Handler mHandler = new Handler();
    public ContentPage contentPageItem;
    public Dialog mDialog;
    /**
     * Index into both playerSpeeds and playerSpeedsList. Clicking a speed row changes it, so it
     * must stay below the length of both arrays.
     */
    public int currentSpeedIndex = 2;
    /**
     * RESUME and START_OVER are the only values that let a zero position overwrite playerPosition.
     */
    public ButtonType mButtonType = ButtonType.NONE;
    AppCompatButton mBottomButton3;
    ImageView mNextVideoImage;
    TextView mComingUpText, mComingUpTextTitle;
    int paddingLeft;
    private FragmentActivity mActivity;
    String mUrl = "";
    /**
     * Both values must be non-blank after trimming for the AES data source factory to be used;
     * otherwise the plain factory is used.
     */
    String mAesToken = "", mAesSession = "";
    Section.SectionData mNextVideoObject = null;
    private String[] playerSpeedsList, playerSpeeds;
    private CheckedTextView[] playbackSpeedViews;
    PageInfo pageInfo;
    Object itemObject;
    private long seekPosition = 0;
    private String parentalPassCode = "";
    private boolean isLive;
    private Bundle mPlayerBundle;
    boolean showNextVideo = false;
    VerticalSeekBar volumeSeekbar = null;
    TextView volumeLevelText = null;
    boolean mForeground = false;
    boolean navigatoToDetailsPage = false;

    /**
     * A value of 1 means START has not been sent yet. The first run of streamPollRunnable sends
     * START and sets it to 2, and every later run sends POLL.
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

    private boolean shouldAutoPlay;
    private boolean shouldRestorePosition;
    private int resumeWindow;
    private long resumePosition;
    private long playerPosition;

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

    private Handler epgCheckHandler = new Handler();
    /**
     * Handles the parental PIN dialog. A confirmed position of 1 opens forgot-PIN. Any other
     * confirmed position is taken as the PIN and restarts playback with the saved item, seek
     * position and button type. A cancel clears the PIN and leaves the player.
     */
    private DialogListener dialogListener = new DialogListener() {

        @Override
        public void itemClicked(boolean b, int position, HashMap map) {
            if (b) {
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
        public void itemClicked(boolean b, int position, int subPosition) {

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

    private String description = "", imageUrl = "";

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
}
