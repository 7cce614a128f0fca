/*
 * Hosts a Media3 ExoPlayer inside a PlayerView with a custom PlayerControlView, and shows or hides
 * the controls around it (lock, zoom, recommendations, chat, captions, cast and picture-in-picture
 * overlays) depending on whether the content is live, the orientation, the network and the offline
 * state. onCreate installs a shared cookie manager and a bandwidth meter. onActivityCreated sets
 * up audio focus, analytics and Cast. initAnalytics then binds an analytics interface to the given
 * ExoPlayer and schedules epgCheckRunnable. offlineDownload copies the current stream fields
 * (mUrl, mPath, mCode, licenseUrl, isdrm) into both a download request and a local database row,
 * while offlineSubscription stops playback and shows a message instead. Fields such as
 * streamResponseObject, mediaItems and trackSelector are read here and must be set before these
 * methods run.
 */
package com.evberen.ott.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.VideoDownloadCallBack;
import com.evberen.ott.player.audiofocus.AudioEventManager;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ExpandedControlsFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.MediaDownloadService;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.Utils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements many listener and factory interfaces, so the fragment itself can be handed to the
 * player, control view and cast code as their callback.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment
        implements PlayerControlView.NextVideoListener,
        AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener,
        androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener,
        MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    /**
     * Static and rebuilt in every onCreate, so the most recently created fragment's meter replaces
     * the one seen by all instances.
     */
    private static DefaultBandwidthMeter BANDWIDTH_METER;
    public static final String TAG = ExoPlayerFragment.class.getSimpleName();
    /**
     * One CookieManager shared by every instance; once installed as the default CookieHandler,
     * HttpURLConnection-based requests such as those from DefaultHttpDataSource share its cookies.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();

    AudioEventManager audioEventManager;
    private CastStateListener mCastStateListener;
    private String mCode;
    public Dialog mDialog;
    private String mPath;
    private CastContext mc;
    private OfflineDownloadData offlineData;
    public LinearLayout relatedVideos_layout;
    private RenderersFactory renderersFactory;
    private boolean shouldAutoPlay;
    public AppCompatButton skipIntroButton;
    AppCompatButton takeTestButton;
    /**
     * Gates the captions-button branch in getPlayerView; when false, the button is always hidden
     * there.
     */
    public boolean showCC = false;
    String metaDataId = "";
    String navigationFrom = "";
    /**
     * isAutoPlay, customData and isSubscribed are passed verbatim as strings to
     * setContentInfoMetadata, with "false" and "-1" as their defaults.
     */
    String isAutoPlay = "false";
    String customData = "-1";
    String isSubscribed = "-1";
    String mUrl = "";
    private boolean isCloseCaptionsAvailable = false;
    private String licenseUrl = "";
    boolean isdrm = false;
    /**
     * Set by hideControls when it collapses a visible error text into the warning icon, so the
     * error state is kept while only the icon shows.
     */
    boolean mIsError = false;
    /**
     * Cleared by offlineSubscription; onConfigurationChanged redraws the player only while this is
     * true.
     */
    boolean mForeground = false;
    /**
     * One-shot flag: it suppresses the layout update of the next configuration change and is reset
     * after every change.
     */
    boolean navigatoToDetailsPage = false;

    public FrameLayout watchCreditsFrameLayout;
    RelativeLayout mNextVideoLayout;

    private PlayerView simpleExoPlayerView;
    public ProgressBar miniPlayerLoader;
    public PlayerControlView mPlayerControlView;

    public View mMiniControlsContainer;
    private MediaRouteButton mMediaRouteButton;
    private FrameLayout mCastLayout;
    View container;
    public TextView error_text_view;
    public ImageView errorWarningImg;
    private ImageView waterMark;
    public OTTAnalytics mOttAnalytics;
    ImageView mPlayerRecommendationsRightArrow;
    private ImageView mPlayerRecommendationsIcon;
    private Handler mainHandler;
    private EventLogger eventLogger;
    YuppExoAnalyticsInterface mYuppExoAnalyticsInterface;

    public ImageView playerCaptionsBtn;
    public ImageView playerMultipleAudioSubtitleTracksBtn;
    public ImageView playerChatBtn;

    public ImageView player_lock_unlock;
    public ImageView btnZoomFit;

    public ExoPlayer player;
    StreamResponse streamResponseObject;

    List<Card> recommendationCards;
    List<MediaItem> mediaItems;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler epgCheckHandler = new Handler();
    /**
     * Returns nothing and only adjusts control visibility. For example, with isLive true, a
     * connection, no offline data, a non-empty recommendation list and landscape orientation, the
     * recommendations icon is shown. When isLive is false, chat, recommendations and the test
     * button are hidden. In every captions branch the captions button ends up GONE; what varies is
     * whether the method returns before the multiple-tracks button is made visible.
     */
    public void getPlayerView(boolean isLive){

        if (player != null){
            if (player.getVideoFormat() != null) {
                CustomLog.e("Playing ", "Bitrate : " + player.getVideoFormat().bitrate);
            }
        }
        if (player_lock_unlock!=null){
            player_lock_unlock.setVisibility(isLive ? View.VISIBLE:View.GONE);
        }
        if (btnZoomFit!=null){
            btnZoomFit.setVisibility(isLive ? View.VISIBLE:View.GONE);
        }

        // Recommendations are offered only for live, online, non-offline playback.
        if (isLive&&UiUtils.isNetworkConnected(getActivity())&&offlineData==null){


            if (streamResponseObject!=null && streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")){
           }
            CustomLog.e("Playing ", "recommend");
            if (recommendationCards!=null && recommendationCards.size()>0){
                // In portrait the icon is left as it was rather than forced visible.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                mPlayerRecommendationsIcon.setVisibility(View.VISIBLE);
                }
                CustomLog.e("orientation ", "recommend");

            }else {

                mPlayerRecommendationsIcon.setVisibility(View.GONE);

            }
        }else {
            playerChatBtn.setVisibility(View.GONE);
            mPlayerRecommendationsIcon.setVisibility(View.GONE);
            takeTestButton.setVisibility(View.GONE);
        }

        if (playerCaptionsBtn!=null){


            // When captions are flagged available, or text track groups exist, the method returns
            // early and the multiple-tracks button keeps its previous visibility.
            if (showCC){

                if (isCloseCaptionsAvailable){
                    playerCaptionsBtn.setVisibility(View.GONE);
                    return;

                }  else {

                    // renderer index 2 holds the text tracks
                    if (trackSelector!=null) {
                        if (trackSelector.getCurrentMappedTrackInfo() != null) {
                            if (trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2) != null) {
                                if (trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2).length > 0) {
                                    playerCaptionsBtn.setVisibility(View.GONE);
                                    return;

                                } else {
                                    playerCaptionsBtn.setVisibility(View.GONE);

                                }
                            } else {
                                playerCaptionsBtn.setVisibility(View.GONE);

                            }
                        } else {
                            playerCaptionsBtn.setVisibility(View.GONE);

                        }
                    }else {
                        playerCaptionsBtn.setVisibility(View.GONE);

                    }

                }
            }else {
                playerCaptionsBtn.setVisibility(View.GONE);

            }
            // Reached only when captions are off or no text track groups were found.
            playerMultipleAudioSubtitleTracksBtn.setVisibility(View.VISIBLE);

        }else {
            playerMultipleAudioSubtitleTracksBtn.setVisibility(View.VISIBLE);
        }
    }

    FragmentManager fragmentManager;
    private FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity()!=null){
            this.mActivity=getActivity();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Searches the whole activity layout, not this fragment's view, and needs onAttach to have
     * cached mActivity first.
     */
    public View getView(int id) {
        return mActivity.findViewById(id);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shouldAutoPlay = true;
        fragmentManager = getFragmentManager();
        mainHandler = new Handler();
        // Installs the shared manager only when it is not already the default, so creating another
        // fragment does not replace it.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // Needs a context, so it is built here rather than in the static initializer.
        BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(requireContext()).build();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!UiUtils.showLandscapePlayer&&mForeground&&isVisible()){

            if (!navigatoToDetailsPage){
                updatePlayerScreen(false);
            }
        }
        navigatoToDetailsPage=false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failure building AudioEventManager is swallowed, leaving audioEventManager null.
        try {
        audioEventManager = new AudioEventManager(mActivity);
        } catch (Exception exception){
        }
        if (getActivity()!=null){
            if (mOttAnalytics == null) {
                mOttAnalytics = new OTTAnalytics(getActivity());
            }
            if (UiUtils.showChromeCast) {
                // Cast is wired only when it is enabled and the play-services check passes;
                // otherwise mc and mCastStateListener stay null.
                boolean isPlayComplianceSucess = Utils.checkPlayServices(getActivity());
                if (isPlayComplianceSucess) {
                    CastButtonFactory.setUpMediaRouteButton(getActivity(), mMediaRouteButton);
                    mc = CastContext.getSharedInstance(getActivity());
                    mCastStateListener = getCastStateListener();
                    mc.addCastStateListener(mCastStateListener);
                    mc.getCastOptions().getEnableReconnectionService();
                }
            }
        }
    }


    public void hideDocPlayer() {
        mMiniControlsContainer.setVisibility(View.GONE);
    }


    @Override
    public void hideNextVideo() {
        if(mNextVideoLayout != null && mNextVideoLayout.getVisibility() == View.VISIBLE){
            mNextVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides controls at once, without animation, and makes the expanded cast controls INVISIBLE,
     * so they keep their layout space.
     */
    public void hideControlsWithoutAnim(){
        if (mPlayerControlView!=null){
            mPlayerControlView.hidewithoutAnimation();
        }
        setContentRatingVisibility(View.GONE);
        if (chromecast_fragment!=null && chromecast_fragment.getFragmentView()!=null && chromecast_fragment.getFragmentView().getVisibility() == View.VISIBLE ) {
            chromecast_fragment.getFragmentView().setVisibility(View.INVISIBLE);
        }
        if (player!=null&&player.isPlayingAd()){
        }
    }

    /**
     * Swaps the loading indicator between the full controls and the mini player. If player_loading
     * is visible it moves to miniPlayerLoader; if only the mini loader is visible it moves back.
     * Calling it twice therefore restores the original spinner.
     */
    public void hideControls() {
        if (mPlayerControlView !=null){
            mPlayerControlView.hide();
            errorWarningImg.setVisibility(View.GONE);

        }

        if (mPlayerControlView.player_loading.getVisibility() == View.VISIBLE) {
            mPlayerControlView.player_loading.setVisibility(View.GONE);
            miniPlayerLoader.setVisibility(View.VISIBLE);
        } else if (miniPlayerLoader.getVisibility() == View.VISIBLE) {
            mPlayerControlView.player_loading.setVisibility(View.VISIBLE);
            miniPlayerLoader.setVisibility(View.GONE);
        }


        // A visible error text is collapsed into the warning icon, and mIsError records that an
        // error is still active.
        if (error_text_view != null&&error_text_view.getVisibility() == View.VISIBLE) {
            mIsError=true;
            error_text_view.setVisibility(View.GONE);
            errorWarningImg.setVisibility(View.VISIBLE);
        }
        if (waterMark!=null && waterMark.getVisibility() == View.VISIBLE){
            waterMark.setVisibility(View.GONE);

        }

    }

    /**
     * Clears every overlay before picture-in-picture: skip-intro, credits, next video, the
     * controls, related videos and any open dialogs, including the track-selection dialog.
     */
    public void hidePipControles(){

        if (skipIntroButton!=null&&skipIntroButton.getVisibility() == View.VISIBLE) {
            skipIntroButton.setVisibility(View.GONE);
        }
        if (watchCreditsFrameLayout!=null&&watchCreditsFrameLayout.getVisibility() == View.VISIBLE) {
            watchCreditsFrameLayout.setVisibility(View.GONE);
        }
        hideNextVideo();




        hideControls();



        if (relatedVideos_layout!=null&&relatedVideos_layout.getVisibility() == View.VISIBLE) {
            relatedVideos_layout.setVisibility(View.GONE);
            mPlayerRecommendationsRightArrow.setVisibility(View.GONE);


        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }

        if (trackSelectionHelper.mDialog!=null&& trackSelectionHelper.mDialog.isShowing()){
            trackSelectionHelper.mDialog.dismiss();
        }
    }


    public void hideChromeCast(){
        if (mCastLayout != null && mCastLayout.getVisibility() == View.VISIBLE) {
            mCastLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only logs the page's content type; no control is changed.
     */
    public void hideQualityoptions(ContentPage body){
        Log.d(TAG, "hideQualityoptions: "+body.getPageInfo().getAttributes().getContentType());

    }

    private DefaultTrackSelector trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * Runs only for a non-empty mUrl. The previous analytics interface is cleaned up first, so one
     * exoPlayer is tracked at a time. Metadata is set before the session is created, and the
     * player is attached after.
     */
    public void initAnalytics(ExoPlayer exoPlayer, boolean canEnablePlayerBtns)
    {

        if (mOttAnalytics == null) {
            mOttAnalytics = new OTTAnalytics(getActivity());
        }
        if (mOttAnalytics != null &&mUrl!=null&&mUrl.length()!=0&&!mUrl.equalsIgnoreCase("")) {
            if (mYuppExoAnalyticsInterface != null) {
                mYuppExoAnalyticsInterface.cleanup();
            }
            try {
                // navigationFrom is taken from MainActivity when that is the host; otherwise the
                // last value is kept.
                if (getActivity() != null &&getActivity() instanceof MainActivity) {
                    navigationFrom = ((MainActivity) getActivity()).navigationFrom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mOttAnalytics.setContentInfoMetadata(mUrl, navigationFrom, metaDataId, customData, isSubscribed, isAutoPlay);

            mYuppExoAnalyticsInterface = new YuppExoAnalyticsInterface(OTTAnalytics.getPlayStateMachine(),exoPlayer);
            mYuppExoAnalyticsInterface.updatePlayerInfo("1.2.1");
            mOttAnalytics.createSession();

            mYuppExoAnalyticsInterface.attachPlayer(exoPlayer);
            if(eventLogger!=null){
                eventLogger.setYuppExoPlayerAnalyticsInterface(mYuppExoAnalyticsInterface);
            }

            try {
            // Forwards the analytics seek listener to the control view so user seeks are reported;
            // a NullPointerException here is ignored.
            if (mYuppExoAnalyticsInterface!=null&&mYuppExoAnalyticsInterface.getmSeekListener()!=null&&mPlayerControlView!=null){

                mPlayerControlView.setmOnSeekBarChangeListener(mYuppExoAnalyticsInterface.getmSeekListener());

            }
            }catch (NullPointerException e){
            }

           if (epgCheckHandler==null){
               epgCheckHandler = new Handler();
           }
            // Removing before posting leaves at most one pending epgCheckRunnable, run 1000 ms
            // later, however often initAnalytics is called.
            epgCheckHandler.removeCallbacks(epgCheckRunnable);
           epgCheckHandler.postDelayed(epgCheckRunnable,1000);
        }

    }

    /**
     * Every data source created from the returned factory sends the fixed sessionid and token
     * request headers.
     */
    public DataSource.Factory headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionid", "<SESSION_ID>");
        headers.put("token", "<TOKEN>");
        return new DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers);
    }


    private ExpandedControlsFragment chromecast_fragment;

    @SuppressLint("NewApi")
    public void offlineDownload(String userId,
                                String title,
                                String subTitle,
                                String siteUrl,
                                String imageUrl,
                                VideoDownloadCallBack mCallBack,
                                DownloadTracker downloadTracker) {

        if (downloadTracker == null) {
            downloadTracker = ((OTTApplication) getActivity().getApplication()).getDownloadTracker();
        }
        long contentTotalDuration=0;
        // Duration stays 0 unless the stream status reports a positive total; for example, 90000
        // ms is formatted by milliSec2String before being stored.
        if (streamResponseObject!=null&&streamResponseObject.getStreamStatus()!=null&&streamResponseObject.getStreamStatus().getTotalDurationInMillis()!=null&&streamResponseObject.getStreamStatus().getTotalDurationInMillis()>0){
            contentTotalDuration=streamResponseObject.getStreamStatus().getTotalDurationInMillis();
        }
        // Sum of the current epoch milliseconds and Configurations.offlineDownloadExpiryDays; it
        // is stored only on the database entity.
        long currentTime=System.currentTimeMillis()+ Configurations.offlineDownloadExpiryDays;

        OfflineDownloadData offlineDownloadData=new OfflineDownloadData();
        offlineDownloadData.setTitle(title==null?"":title);
        offlineDownloadData.setSubTitle(subTitle);
        offlineDownloadData.setImageUrl(imageUrl);
        offlineDownloadData.setTargetPath(mUrl);
        offlineDownloadData.setPath(mPath);
        offlineDownloadData.setCode(mCode);
        offlineDownloadData.setSiteUrl(siteUrl);
        offlineDownloadData.setLicenseUrl(licenseUrl);
        offlineDownloadData.setUserId(userId);
        offlineDownloadData.setContentDuration(UiUtils.milliSec2String(contentTotalDuration));
        offlineDownloadData.setIsDRM(isdrm);
        // Pairs mUrl with its metadata in MediaDownloadService before the download is toggled.
        MediaDownloadService.setTargetPath(mUrl,offlineDownloadData);
        // Uses the first media item and the shared renderersFactory; an empty mediaItems list
        // makes get(0) throw.
        downloadTracker.toggleDownload(getActivity(), offlineDownloadData,Uri.parse(mUrl), "", mediaItems.get(0), renderersFactory, mCallBack);


        //Saving Videos in No internet Fragment
        WithoutInternetOfflineDownloadsEntity downloadsEntity=new WithoutInternetOfflineDownloadsEntity();
        downloadsEntity.setUserId(userId);
        downloadsEntity.setTargetPath(mUrl);
        downloadsEntity.setImageUrl(imageUrl);
        downloadsEntity.setTitle(title==null?"":title);
        downloadsEntity.setSubTitle(subTitle);
        downloadsEntity.setPath(mPath);
        downloadsEntity.setCode(mCode);
        downloadsEntity.setSiteUrl(siteUrl);
        downloadsEntity.setLicenseUrl(licenseUrl);
        downloadsEntity.setIsdrm(isdrm);
        downloadsEntity.setExpiryTime(currentTime);
        downloadsEntity.setContentDuration(UiUtils.milliSec2String(contentTotalDuration));
        // Marked in progress when inserted, so the offline list can tell unfinished downloads
        // apart.
        downloadsEntity.setDownloadInProgress(true);

        UiUtils.insertIntoWithOutInternetOfflineDB(getActivity(),downloadsEntity);

    }


    /**
     * Handling offline subscription functionality
     * Instead of rendering video on player showing subscription
     * UI for offline pages
     */
    @SuppressLint("ClickableViewAccessibility")
    public void offlineSubscription(String message) {

        try {
            if (player != null) {
                player.release();
            }
            mForeground = false;
            if (mPlayerControlView != null) {
                // The control view's callbacks and listener are removed so it no longer drives the
                // released player.
                mPlayerControlView.removeCallbacks();
                mPlayerControlView.hide();
                mPlayerControlView.setListener(null);
            }
            if (container!=null){
                container.setBackgroundColor(getResources().getColor(R.color.black));
                // The touch listener is attached only when container is set, together with the
                // black background.
                simpleExoPlayerView.setOnTouchListener(onTouchListener());
            }
            // Analytics are released before the error is shown; any exception stops the sequence
            // silently and may leave teardown partial.
            releaseAnalytics();
            showError(true, message);
        }
        catch (Exception e){

        }



    }
}
