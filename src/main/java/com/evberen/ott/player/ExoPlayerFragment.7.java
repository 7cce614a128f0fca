/*
 * Hosts a media3 ExoPlayer with IMA ad insertion and relays ad lifecycle events to analytics and
 * to the player controls. initAdsLoader builds an ad event listener and a single ImaAdsLoader.
 * initializePlayer builds the player only once: renderers, a track selector capped by the stored
 * video quality, DRM and a media source factory with local ad insertion. It then wires the
 * controls and listeners and restores the saved position. Whenever playerNeedsSource is set, it
 * loads the URL from the bundle and prepares. The ad callbacks share isPlayingAd, isAdLoaded and
 * adType. mPlayerControlView, simpleExoPlayerView and playerSpeeds must be set before
 * initializePlayer runs, because they are dereferenced without null checks.
 */
package com.evberen.ott.player;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.common.collect.ImmutableList;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;
import java.util.ArrayList;
import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks, PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {
    public static final String TAG = ExoPlayerFragment.class.getSimpleName();
    /**
     * Static, so the value is shared by every instance; it is overwritten from the bundle each
     * time a new player is built.
     */
    private static boolean preferExtensionDecoders;
    AdEvent.AdEventListener imaAdEventListener;
    private EventLogger eventLogger;
    private ImaAdsLoader imaAdsLoader;
    private boolean isLive;
    /**
     * Reset to null whenever a new player and track selector are created.
     */
    private ImmutableList<Tracks.Group> lastSeenTrackGroupArray;
    private CastStateListener mCastStateListener;
    YuppExoAnalyticsInterface mYuppExoAnalyticsInterface;
    private CastContext mc;
    List<MediaItem> mediaItems;
    public ExoPlayer player;
    public ImageView playerCaptionsBtn;
    public ImageView playerMultipleAudioSubtitleTracksBtn;
    /**
     * Set when a player is built and cleared only after a media item has been set and prepare
     * called, so a call without a URL leaves it set for a retry.
     */
    private boolean playerNeedsSource;
    private long playerPosition;
    private String[] playerSpeeds;
    private int playerWindow;
    private RenderersFactory renderersFactory;
    private boolean shouldAutoPlay;
    private boolean shouldRestorePosition;
    private PlayerView simpleExoPlayerView;
    private TrackSelectionHelper trackSelectionHelper;
    private DefaultTrackSelector trackSelector;
    boolean isRelay = false;
    public OTTAnalytics mOttAnalytics;
    /**
     * Index into playerSpeeds for the initial playback speed; the entry is parsed as a float in
     * initializePlayer.
     */
    public int currentSpeedIndex = 2;
    private boolean playAdsError = false;
    public String videoQuality = "";
    public PlayerControlView mPlayerControlView;
    public String videoQualityName = "";
    public VideoQualitySetting videoQualitySetting;
    public List<VideoQualitySetting> videoQualityList;
    public ButtonType mButtonType = ButtonType.NONE;
    /**
     * Cap in the units of the settings, multiplied by 1024 when applied; 0 or less means no cap
     * from this field.
     */
    public int maxVideoBitrate = 0;
    public boolean isPlayingAd = false;
    public boolean isAdLoaded = false;
    /**
     * Cleared on every ad PAUSED event; when true, a RESUMED event is reported as a fresh ad start
     * rather than a state change.
     */
    private boolean isComingFromBackground = false;
    public boolean isOverlayStartOver = false;
    /**
     * Set from the pod index on STARTED and reused by every later ad event, so it keeps the last
     * value when an ad has no pod info.
     */
    private String adType = "";

    /**
     * Builds a new listener on every call, but the loader is built only while imaAdsLoader is
     * null, so an existing loader keeps the listener it was first built with.
     */
    private void initAdsLoader() {
        imaAdEventListener = new AdEvent.AdEventListener() {

            @Override
            public void onAdEvent(AdEvent adEvent) {
                AdEvent.AdEventType adEventType = adEvent.getType();
                Ad ad = adEvent.getAd();
                switch (adEventType) {
                    // A failed ad break clears both ad flags, closes the ad in analytics under the
                    // last known adType and hides the overlay so content is not covered.
                    case AD_BREAK_FETCH_ERROR:
                        Log.d("DEBUG " + TAG, "Ad Error");
                        CustomLog.e("AdEvent ::", "AD_BREAK_FETCH_ERROR : " + adType);
                        isPlayingAd = false;
                        isAdLoaded = false;
                        if(mOttAnalytics != null)
                            mOttAnalytics.handleAdEnd(adType);
                        simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        break;
                    case ALL_ADS_COMPLETED:
                        Log.d("DEBUG " + TAG, "All Ads completed");
                        isAdLoaded = false;
                        CustomLog.e("AdEvent ::", "ALL_ADS_COMPLETED : " + adType);
                        break;
                    // Hides the content controls as soon as an ad is loaded, before it starts.
                    case LOADED:
                        Log.d("DEBUG " + TAG, "Ad Loaded index:");
                        CustomLog.e("AdEvent ::", "LOADED : ");
                        isAdLoaded = true;
                        if (mPlayerControlView != null)
                            mPlayerControlView.hide();
                        break;


                    // Everything here, including setting isPlayingAd, runs only when mOttAnalytics
                    // is non-null.
                    case STARTED:
                        Log.d("DEBUG " + TAG, "Ad Started");
                        if (mOttAnalytics != null) {
                            isPlayingAd = true;
                            if (mPlayerControlView != null) {
                                mPlayerControlView.isAdHided = false;
                                mPlayerControlView.hideAdControls();
                            }

                            // The overlay is shown only when MainActivity reports player state 1;
                            // otherwise it is hidden while the player is in an ad.
                            if (getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() == 1) {
                                simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                            } else if (player != null && player.isPlayingAd()) {
                                simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                            }

                            if (ad != null) {
                                AdPodInfo adPodInfo = ad.getAdPodInfo();
                                if (adPodInfo != null) {
                                    int podIndex = adPodInfo.getPodIndex();

                                    // Pod index -1 maps to postroll, 0 to preroll and any other
                                    // value to midroll; for example, podIndex 2 gives "midroll".
                                    if (podIndex == -1)
                                        adType = "postroll";
                                    else {
                                        if (podIndex == 0)
                                            adType = "preroll";
                                        else
                                            adType = "midroll";
                                    }
                                    CustomLog.e("AdEvent ::", "STARTED : " + adType);
                                }
                            }


                            // Reports with whatever adType holds, which is the previous ad's type
                            // when this ad or its pod info is null.
                            mOttAnalytics.handleAdStart(adType);
                        }
                        break;
                    case PAUSED:
                        Log.d("DEBUG " + TAG, "Ad Paused");
                        CustomLog.e("AdEvent ::", "PAUSED : " + adType);
                        isComingFromBackground = false;
                        // Marks the analytics ad state as paused without ending the ad.
                        if(mOttAnalytics != null) mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPAUSED);
                        break;
                    case RESUMED:
                        Log.d("DEBUG " + TAG, "Ad Resumed");
                        CustomLog.e("AdEvent ::", "RESUMED : " + adType);
                        // After a return from background the ad is re-announced as started;
                        // otherwise only the playing state is restored.
                        if (mOttAnalytics != null && isComingFromBackground) {
                            mOttAnalytics.handleAdStart(adType);
                        } else {
                            if(mOttAnalytics != null) mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPLAYING);
                        }
                        break;
                    case COMPLETED:
                        Log.d("DEBUG " + TAG, "Ad Ended");
                        CustomLog.e("AdEvent ::", "COMPLETED : " + adType);
                        // isPlayingAd is cleared one second later on a Handler bound to the
                        // current thread's looper, while isAdLoaded clears at once, so checks in
                        // that second still see an ad playing.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isPlayingAd = false;
                            }
                        }, 1000);
                        isAdLoaded = false;
                        if (mPlayerControlView != null)
                            mPlayerControlView.hideAdControls();
                        if (mOttAnalytics != null)
                            mOttAnalytics.handleAdEnd(adType);

                        // Hides the overlay only if the player still reports it is in an ad at
                        // this moment.
                        if (player != null && player.isPlayingAd()) {
                            simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        }
                        break;
                    case TAPPED:
                        Log.d("DEBUG " + TAG, "Ad TAPPED");
                        CustomLog.e("AdEvent ::", "TAPPED : " + adType);
                        // If the controls are absent or MainActivity reports state 2, the tap goes
                        // to WWL_onClicked instead of toggling the ad controls.
                        if (mPlayerControlView != null && ((MainActivity) getActivity()).getPlayerCurrentState() != 2) {
                            mPlayerControlView.toggleAdControls();
                        } else {
                            ((MainActivity) getActivity()).WWL_onClicked();
                        }
                        break;
                    // A skip clears isAdLoaded but leaves isPlayingAd as it was.
                    case SKIPPED:
                        Log.d("DEBUG " + TAG, "Ad Skipped");
                        CustomLog.e("AdEvent ::", "SKIPPED : " + adType);
                        isAdLoaded = false;
                        if (mOttAnalytics != null)
                            mOttAnalytics.handleAdSkipped(adType);
                        break;

                    default:
                        break;
                }
            }
        };

        // The loader is built once and reused by every later player.
        if (imaAdsLoader == null) {
            imaAdsLoader =
                    new ImaAdsLoader.Builder(/* context= */ getContext())
                            .setAdEventListener(imaAdEventListener)
                            .setFocusSkipButtonWhenAvailable(true)
                            .build();
        }
    }

    /**
     * Builds the player on the first call or after the player is cleared, and loads the bundle's
     * URL whenever playerNeedsSource is set; later calls with an existing player only reload the
     * source and refresh the buttons.
     */
    private void initializePlayer(Bundle args) {
        playAdsError = false;
        // A null bundle returns after resetting playAdsError, before the cast listener is added or
        // any view is touched.
        if (args == null) return;

        if (mc != null) {
            // Runs on every call with a bundle, not only when a new player is built.
            mc.addCastStateListener(mCastStateListener);
        }

        hideChromeCast();

        if (this.player == null) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            preferExtensionDecoders = args.getBoolean("prefer_extension_decoders", false);
            int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            // Extension renderers stay OFF unless the application enables them; then the bundle
            // flag chooses PREFER over ON.
            if (((getActivity() != null) && ((OTTApplication) getActivity().getApplication()) != null) && ((OTTApplication) getActivity().getApplication()).useExtensionRenderers()) {
                extensionRendererMode = preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
            }
            renderersFactory = new DefaultRenderersFactory(getActivity())
                    .setExtensionRendererMode(extensionRendererMode);

            trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);

            trackSelectionHelper = new TrackSelectionHelper(getActivity(), trackSelector, trackSelectionFactory);
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

            CustomLog.e("bitrate ", "maxVideoBitrate :" + maxVideoBitrate);
            // The field cap is applied first, scaled by 1024; for example, 2000 becomes 2,048,000.
            if (maxVideoBitrate > 0) {
                trackSelector.setParameters(
                        trackSelector
                                .buildUponParameters()
                                .setMaxVideoBitrate(maxVideoBitrate  * 1024));
            }

            videoQualityName = "";
            videoQualitySetting = null;
            videoQuality = Preferences.instance(getActivity()).getVideoQuality();
            videoQualityList = OttSDK.getInstance().getPreferenceManager().getVideoQualitySettings();
            // The quality feature applies only when the configuration string is "true", ignoring
            // case and surrounding spaces, and a quality list exists.
            if (videoQualityList != null && config.getEnableBitrateFeature() != null && config.getEnableBitrateFeature().trim().equalsIgnoreCase("true")) {
                if (trackSelectionHelper != null) {
                    trackSelectionHelper.enabledBitrateFeature = true;
                }
                // A null or "auto" preference leaves selection adaptive, with only the field cap
                // above.
                if (videoQuality != null && !videoQuality.equalsIgnoreCase("auto")) {
                    // These locals shadow the maxVideoBitrate field; the first entry whose code
                    // matches the preference wins, and the minimum stays 0 when the entry has
                    // none.
                    int maxVideoBitrate = 0, minVideoBitrate = 0;
                    for (int i = 0; i < videoQualityList.size(); i++) {
                        if (videoQuality.equalsIgnoreCase(videoQualityList.get(i).getCode())) {
                            videoQualityName = videoQualityList.get(i).getDisplayTitle();
                            videoQualitySetting = videoQualityList.get(i);
                            maxVideoBitrate = videoQualityList.get(i).getMaxBitRate();
                            if (videoQualityList.get(i).getMinBitRate() != null)
                                minVideoBitrate = videoQualityList.get(i).getMinBitRate();
                            break;
                        }
                    }

                    if (maxVideoBitrate > 0) {
                        CustomLog.e("Video BitRate ", "Selected Bitrate " + maxVideoBitrate * 1024);
                        DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getActivity())
                                .setMaxVideoBitrate(maxVideoBitrate * 1024); // new bandwidth limit
                        builder.setMinVideoBitrate(minVideoBitrate * 1024).build();
                        // Builds on the current parameters, so these values replace the field cap;
                        // for example, max 1500 and min 500 give 1,536,000 and 512,000.
                        if (maxVideoBitrate > 0)
                            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate(maxVideoBitrate  * 1024).setMinVideoBitrate(minVideoBitrate * 1024));
                    }
                }
            }

            if (trackSelectionHelper != null) {
                lastSeenTrackGroupArray = null;
            }
            eventLogger = new EventLogger(trackSelector);

            DefaultDrmSessionManagerProvider drmSessionManagerProvider =
                    new DefaultDrmSessionManagerProvider();
            // DRM license requests use the HTTP factory built with false, while media loading
            // below uses the data source factory built with true.
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(buildHttpDataSourceFactory(false));

            // Ads are inserted locally through getAdsLoader, with simpleExoPlayerView as the ad
            // view provider.
            MediaSourceFactory dataSourceFactory = new DefaultMediaSourceFactory(getActivity())
                    .setDataSourceFactory(buildDataSourceFactory(true))
                    .setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .setLocalAdInsertionComponents(configuration-> getAdsLoader(configuration), simpleExoPlayerView);

            // The second setMediaSourceFactory call replaces the first, so the player uses
            // dataSourceFactory with its DRM and ad settings.
            ExoPlayer.Builder playerBuilder =
                    new ExoPlayer.Builder(/* context= */ getContext(), renderersFactory)
                            .setTrackSelector(trackSelector)
                            .setMediaSourceFactory(new DefaultMediaSourceFactory(headers()))
                            .setMediaSourceFactory(dataSourceFactory);

            player = playerBuilder.build();
            // Analytics are attached before this fragment and the event logger are added as
            // listeners.
            initAnalytics(player, false);

            // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
            player.setHandleAudioBecomingNoisy(true);
            this.player.addListener(this);
            this.player.addListener(eventLogger);
            OttLog.error(TAG, "Intialize bundle" + isLive);

            // The go-live button is hidden for on-demand content; it is not shown here for live
            // content.
            if (!isLive) {
                mPlayerControlView.goLiveButtonVisibility(false);
            }


            // Throws if the selected entry is not a number or the index is outside the array.
            float playbackSpeed = Float.parseFloat(playerSpeeds[currentSpeedIndex]);
            setPlayBackSpeed(playbackSpeed);


            // Bind the player to the view.
            simpleExoPlayerView.setPlayer(player);
            mPlayerControlView.updateController(player);

            // A null pointer while reading the seek listener is caught and ignored, so the seek
            // bar simply keeps its current listener.
            try {
                if (mYuppExoAnalyticsInterface != null && mYuppExoAnalyticsInterface.getmSeekListener() != null) {
                    if (mPlayerControlView != null) {
                        mPlayerControlView.setmOnSeekBarChangeListener(mYuppExoAnalyticsInterface.getmSeekListener());
                    }
                }
            } catch (NullPointerException ex) {

            }

            mPlayerControlView.setAutoPlayListener(this);
            mPlayerControlView.setNextVideoListener(this);
            mPlayerControlView.setListener(this);


            // START_OVER and RESUME also update the go-live button and the surface before seeking.
            if (shouldRestorePosition) {
                if (mButtonType != null && (mButtonType == ButtonType.START_OVER || mButtonType == ButtonType.RESUME)) {
                    if (mPlayerControlView != null)
                        mPlayerControlView.updateGoLiveButtonOnResume();
                    updateSurfaceView(true);
                }
                // An unset position seeks to the window's default position; otherwise the saved
                // window and position are used.
                if (playerPosition == C.TIME_UNSET) {
                    this.player.seekToDefaultPosition(playerWindow);
                } else {
                    if (mButtonType != null && mButtonType == ButtonType.START_OVER) {
                        isOverlayStartOver = true;
                    }
                    // A relay starts once from 0 in the saved window, and the flag is cleared so
                    // the next restore uses the saved position.
                    if (isRelay) {
                        isRelay = false;
                        player.seekTo(playerWindow, 0);
                    } else {
                        this.player.seekTo(playerWindow, playerPosition);
                    }

                }
            }
            // Marks the new player as needing a source so the block below loads the URL in this
            // same call.
            player.setPlayWhenReady(shouldAutoPlay);
            playerNeedsSource = true;
        }
        if (playerNeedsSource) {
            String mPlayUrl = args.getString("playerurl");
            // Returning here leaves playerNeedsSource set and skips the button updates at the end.
            if (mPlayUrl == null) {
                return;
            }
            // Only one URI is built, so the list always holds one item made by createMediaItem
            // from the bundle.
            Uri[] uris = new Uri[]{Uri.parse(mPlayUrl)};
            if (mediaItems == null) {
                mediaItems = new ArrayList<>();
            } else {
                mediaItems.clear();
            }
            for (int i = 0; i < uris.length; i++) {
                MediaItem mediaItem = createMediaItem(args, uris[i]);
                mediaItems.add(mediaItem);
            }

            // Prepare the player with the source.
            player.setMediaItems(mediaItems, false);


            if (player != null) {
                player.prepare();
            }

            playerNeedsSource = false;
        }

        // Runs on every call with a bundle that reaches this point, showing the audio/subtitle
        // tracks button and hiding the captions button.
        playerMultipleAudioSubtitleTracksBtn.setVisibility(View.VISIBLE);
        playerCaptionsBtn.setVisibility(View.GONE);
        setWaterMarkVisibility();

    }

}
