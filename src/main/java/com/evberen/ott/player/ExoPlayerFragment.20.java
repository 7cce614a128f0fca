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
 */
package com.evberen.ott.player;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ConnectCastPlayerFragment;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageEventInfo;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.StreamStatus;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for player, control-view, visibility, media-source and collapse
 * events, and its own media-source and data-source factory, so the fields below are shared by all
 * of those callbacks. startPlay resets most of these fields at the start of each playback.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks, PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner,
        CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    /**
     * Set to null on every startPlay call, so a response from the previous item is never paired
     * with the new one.
     */
    StreamResponse streamResponseObject;
    /**
     * The item last passed to startPlay; it is stored only after the null check, so a null request
     * leaves the previous value in place.
     */
    Object itemObject;

    /**
     * The page being played when startPlay received a ContentPage. Its page buttons, page info and
     * first page-data entry are read without null checks.
     */
    public ContentPage contentPageItem;
    /**
     * The stream_end event whose target type is page. It is cleared on each call, and when several
     * events match, the last one in the list wins.
     */
    PageEventInfo pageEventInfo;
    private boolean shouldAutoPlay;
    private boolean shouldRestorePosition;
    RelativeLayout mNextVideoLayout;
    TextView mNextVideoGoLive;
    TextView mReplayGoLive;

    /**
     * showGoLive and goLivePath are filled from a page-targeted stream_end event and reset to
     * false and empty on every startPlay.
     */
    boolean showGoLive = false;
    boolean showNextVideo = false;
    String goLivePath = "";

    /**
     * For offline local playback this receives the clamped seek position, together with
     * shouldRestorePosition set to true.
     */
    private long playerPosition;
    View container;
    TextView mTitleView, mSubTitleView;
    AppCompatButton mBottomButton1, mBottomButton2, mBottomButton3;
    public ImageView mReplayButton;
    public AppCompatButton player_replay;
    public AppCompatButton verify_button;
    private OfflineDownloadData offlineData;
    private Bundle mPlayerBundle;
    private Preferences preference;
    private boolean isLive;
    public boolean isLiveFromPageAttributrs;
    private DataSource.Factory mediaDataSourceFactory;
    private String mCode;
    public PlayerControlView mPlayerControlView;
    public OTTAnalytics mOttAnalytics;
    private CountDownTimer timer;
    private AdUrlResponse adUrlResponse;
    private CastManager castManager;
    /**
     * Set to true by startPlay even when playback later stops at the parental dialog or at an
     * error.
     */
    private boolean isPlayerInitiated = false;
    private String mPath;
    public ButtonType mButtonType = ButtonType.NONE;
    /**
     * True only when the current page has a stream_end event with target type api and target path
     * next_video.
     */
    private boolean NEXT_VIDEO = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; local offline playback is started through it.
     */
    private final Handler mHandler = new Handler();
    public boolean CCEnabled = false;
    public boolean showCC = false;
    private boolean mNextVideoTimerExpired = false;
    /**
     * Reset to -1 on every startPlay, together with mNextVideoTimerExpired and
     * isNextVideoFetchInProgress.
     */
    private int nextvideo_time_left_in_seconds = -1;
    String metaDataId = "", mUrl = "", mUrlPlayReady = "";
    Section.SectionData mNextVideoObject = null;
    private boolean updateSections = false;
    private boolean isTVShow = false;
    private boolean isCloseCaptionsAvailable = false;
    public boolean isNextVideoFetchInProgress = false;
    private String licenseUrl = "", licensePlayReadyUrl = "";
    /**
     * Passed unchanged to ChromeCastUtils.loadRemoteMedia when offline content is sent to a Cast
     * session.
     */
    private int previewDuration = 0;
    private String mBackgroundImage = "", mTitle = "", mSubTitle = "";
    /**
     * Zero for START_OVER requests, otherwise the position given to startPlay.
     */
    private long seekPosition = 0;
    /**
     * Recomputed on every call: true only when UiUtils.showPlayerAds is on and no ad error has
     * been recorded.
     */
    private boolean playAds = true;
    public boolean isPlayingAd    = false;
    public boolean isAdLoaded     = false;
    private boolean isPauseByUser = false;
    private boolean isPlayerError = false;
    boolean isdrm = false;
    private String parentalPassCode = "";
    private String klikkAnalyticsPartnerId = "";
    private int selectedtabpos = 0;
    private boolean showChromeCastButton = false;
    boolean mIsError = false, mForeground = false;
    /**
     * A different value from the local StreamStatus object of the same name in startPlay, which
     * shadows it inside that method.
     */
    private int streamStatus = 1;
    private String imageUrl = "";
    private CastStateListener mCastStateListener;
    public ImageView playerFavouriteBtn, playerCaptionsBtn;
    private CastContext mc;
    /**
     * Set to true on every startPlay, before any source is chosen.
     */
    private boolean playerNeedsSource;
    /**
     * When true, startPlay turns ads off and leaves shouldRestorePosition as it was, so the next
     * attempt runs without ads.
     */
    private boolean playAdsError = false;
    /**
     * Reset to 0 on every startPlay, so retries are counted per item.
     */
    private int count_of_retry = 0;
    private ConnectCastPlayerFragment connectCastPlayerFragment;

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
                            Map<String, String> params = new HashMap<String, String>();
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
}
