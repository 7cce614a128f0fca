/*
 * Builds what the player needs to play a title and tracks its ads. A Bundle of DRM settings and
 * the stored stream response become a media item: a downloaded copy when the download tracker has
 * one, otherwise a streamed item with optional DRM, ad tag and side-loaded captions. An ads media
 * source can also wrap the content for IMA ads, and IMA ad events then drive shared state. That
 * state covers the isPlayingAd and isAdLoaded flags, the control view, the player view's overlay
 * and the analytics reporting, all of which the rest of the fragment reads.
 */
package com.evberen.ott.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.ui.PlayerView;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.stream.StreamResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener,
        AdapterCallbacks,
        PlayerControlView.AutoPlayListener,
        Player.Listener,
        androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner,
        CollapseListener,
        MediaSourceFactory, DataSource.Factory,
        MediaSourceEventListener {
    public PlayerControlView mPlayerControlView;
    /**
     * True from the moment an ads source is built until an ad completes (cleared one second later)
     * or the ad break fails to load; other code reads it to tell ad playback from content.
     */
    public boolean isPlayingAd = false;
    /**
     * Set by the IMA LOADED event and cleared on COMPLETED, SKIPPED, AD_BREAK_FETCH_ERROR and
     * ALL_ADS_COMPLETED.
     */
    public boolean isAdLoaded = false;
    /**
     * Source of the closed-caption list; it must be set before createMediaItem runs, or the item
     * gets no subtitle tracks.
     */
    StreamResponse streamResponseObject;
    /**
     * Language of the default caption track; it is overwritten only when the stream response names
     * one, so a previous value survives otherwise.
     */
    String defaultCaptions = "";
    private DataSource.Factory mediaDataSourceFactory;
    ImaAdsLoader.Builder imaAdsBuilder;
    private ImaAdsLoader imaAdsLoader;
    private ViewGroup adUiViewGroup;
    private AdsLoader adsLoader;
    public OTTAnalytics mOttAnalytics;
    private boolean isCloseCaptionsAvailable = false;
    /**
     * Chooses how a RESUMED ad event is reported: when true it is a fresh ad start, otherwise a
     * return to ADPLAYING; PAUSED resets it to false.
     */
    private boolean isComingFromBackground = false;
    /**
     * Last ad position label ("preroll", "midroll" or "postroll"); it is set on STARTED and reused
     * by every later ad event's log and analytics call until the next STARTED.
     */
    private String adType = "";
    private PlayerView simpleExoPlayerView;
    /**
     * Listener built inside createAdsMediaSource and passed to each ads loader built there.
     */
    AdEvent.AdEventListener imaAdEventListener;
    public ExoPlayer player;

    /**
     * Marks ad playback as started, then builds the IMA event listener and an ads loader when a
     * VMAP URL or VMAP XML is present. It adds an ad UI container to the player view's overlay and
     * returns the content source wrapped in an AdsMediaSource driven by imaAdsLoader.
     */
    private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) throws Exception {
        isPlayingAd = true;
        imaAdsBuilder = new ImaAdsLoader.Builder(getActivity());
        imaAdEventListener = new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent event) {
                AdEvent.AdEventType eventType = event.getType();
                Ad ad = event.getAd();

                // Event types missing from this switch are ignored.
                switch (eventType) {
                    case LOADED:
                        CustomLog.e("AdEvent ::", "LOADED : ");
                        isAdLoaded = true;
                        // Hide the controls when an ad is displayed
                        if (mPlayerControlView != null) {
                            mPlayerControlView.hide();
                        }
                        break;
                    case STARTED:
                        // Nothing on STARTED runs without an analytics object, including the
                        // control and overlay updates.
                        if (mOttAnalytics != null) {
                            isPlayingAd = true;
                            if (mPlayerControlView != null) {
                                mPlayerControlView.isAdHided = false;
                                mPlayerControlView.hideAdControls();

                            }

                            // Activity player state 1 shows the overlay during ads; in any other
                            // state the overlay is hidden, but only while the player really is in
                            // an ad.
                            if (getActivity() != null && ((MainActivity) getActivity()).getPlayerCurrentState() == 1) {
                                simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                            } else {
                                if (player != null
                                        && player.isPlayingAd()) {
                                    simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                                }
                            }

                            if (ad != null) {
                                AdPodInfo adPodInfo = ad.getAdPodInfo();
                                if (adPodInfo != null) {
                                    int adIndex = adPodInfo.getPodIndex();
                                    // IMA pod index -1 means a post-roll, 0 a pre-roll, and any
                                    // other index a mid-roll, so a pod index of 2 reports
                                    // "midroll".
                                    if (adIndex == -1) {
                                        adType = "postroll";
                                    } else if (adIndex == 0) {
                                        adType = "preroll";
                                    } else {
                                        adType = "midroll";
                                    }

                                    CustomLog.e("AdEvent ::", "STARTED : " + adType);
                                }
                            }
                            mOttAnalytics.handleAdStart(adType);
                        }
                        break;
                    case PAUSED:
                        CustomLog.e("AdEvent ::", "PAUSED : " + adType);
                        isComingFromBackground = false;
                        if (mOttAnalytics != null) {
                            mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPAUSED);
                        }
                        break;
                    case RESUMED:
                        CustomLog.e("AdEvent ::", "RESUMED : " + adType);
                        // A resume after coming back from the background counts as a new ad start
                        // for analytics; an ordinary resume only moves the ad state back to
                        // ADPLAYING.
                        if (mOttAnalytics != null && isComingFromBackground) {
                            mOttAnalytics.handleAdStart(adType);
                        } else {
                            if (mOttAnalytics != null) {
                                mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPLAYING);
                            }
                        }
                        break;
                    case COMPLETED:
                        CustomLog.e("AdEvent ::", "COMPLETED : " + adType);

                        // isPlayingAd stays true for 1000 ms after the ad completes, so checks
                        // made in that window still see ad playback; isAdLoaded is cleared at
                        // once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPlayingAd = false;
                            }
                        }, 1000);
                        isAdLoaded = false;
                        if (mPlayerControlView != null) {
                            mPlayerControlView.hideAdControls();
                        }
                        if (mOttAnalytics != null) {
                            mOttAnalytics.handleAdEnd(adType);
                        }
                        // The overlay is hidden only if the player is still inside an ad group,
                        // for example when the pod has more ads to play.
                        if (player != null && player.isPlayingAd()) {
                            simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        }
                        break;
                    case SKIPPED:
                        CustomLog.e("AdEvent ::", "SKIPPED : " + adType);
                        isAdLoaded = false;
                        if (mOttAnalytics != null) {
                            mOttAnalytics.handleAdSkipped(adType);
                        }
                        break;
                    case TAPPED:
                        CustomLog.e("AdEvent ::", "TAPPED : " + adType);
                        // Outside activity player state 2 a tap toggles the ad controls; in state
                        // 2, or with no control view, the tap goes to the activity's WWL_onClicked
                        // instead.
                        if (mPlayerControlView != null
                                && ((MainActivity) getActivity()).getPlayerCurrentState() != 2) {
                            // Hide/Show controls in player
                            mPlayerControlView.toggleAdControls();
                        } else {
                            ((MainActivity) getActivity()).WWL_onClicked();
                        }
                        break;
                    // A failed ad break ends the ad state at once, with no delay, and reports the
                    // ad as ended so analytics do not stay in an ad. It also hides the overlay so
                    // the content is not covered.
                    case AD_BREAK_FETCH_ERROR:
                        CustomLog.e("AdEvent ::", "AD_BREAK_FETCH_ERROR : " + adType);
                        isPlayingAd = false;
                        isAdLoaded = false;
                        if (mOttAnalytics != null) {
                            mOttAnalytics.handleAdEnd(adType);
                        }
                        simpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        break;
                    case ALL_ADS_COMPLETED:
                        isAdLoaded = false;

                        CustomLog.e("AdEvent ::", "ALL_ADS_COMPLETED : " + adType);
                        break;
                }
            }
        };
        String vmapVideoAdUrl = getVmapVideoAdUrl();
        // A non-blank VMAP URL wins; the inline VMAP XML is checked only when the URL is null or
        // blank. If both are empty, adsLoader keeps its previous value.
        if (vmapVideoAdUrl != null && vmapVideoAdUrl.trim().length() > 0) {
            CustomLog.e("DEBUG ::", "Setting AdTagURI");
            adsLoader = new ImaAdsLoader.Builder(getActivity())
                    .setAdEventListener(imaAdEventListener).setFocusSkipButtonWhenAvailable(true)
                    .build();
        } else {
            String vmapXml = getVmapXml();
            if (vmapXml != null && vmapXml.trim().length() > 0) {

                adsLoader = new ImaAdsLoader.Builder(getActivity())
                        .setAdEventListener(imaAdEventListener)
                        .setFocusSkipButtonWhenAvailable(true)
                        .build();
            }
        }

        // A fresh FrameLayout is added to the overlay on each call, to hold the ad UI.
        adUiViewGroup = new FrameLayout(getActivity());
        simpleExoPlayerView.getOverlayFrameLayout().addView(adUiViewGroup);
        imaAdsLoader.setPlayer(player);
        AdViewProvider adViewProvider = simpleExoPlayerView;

        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(mediaDataSourceFactory);
        mediaSourceFactory.setAdViewProvider(adViewProvider);
        // The player view serves as the AdViewProvider, so IMA draws ad UI over the video.
        MediaSource adsMediaSource =
                new AdsMediaSource(mediaSource, null, null, null, imaAdsLoader, adViewProvider);
        MediaItem mediaItem = mediaSource.getMediaItem();
        mediaItem = mediaItem.buildUpon().setAdTagUri(adTagUri).build();
        return adsMediaSource;
    }


    /**
     * Builds the license callback on an HTTP source that does not follow cross-protocol redirects.
     * The properties array holds flat key/value pairs: {"A","1","B"} stops the loop at i < 2, so
     * only A=1 is set and the unpaired "B" is ignored.
     */
    private HttpMediaDrmCallback createMediaDrmCallback(
            String licenseUrl, @Nullable String[] keyRequestPropertiesArray) {
        HttpDataSource.Factory licenseDataSourceFactory =
                buildHttpDataSourceFactory(/* enableCrossProtocolRedirects= */ false);

        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        return drmCallback;
    }

    /**
     * Reads the DRM license URL, key request properties and scheme UUID from args. It returns the
     * downloaded item when the download tracker knows the URI, and otherwise builds a streaming
     * item with DRM, ads and captions as available.
     */
    private MediaItem createMediaItem(Bundle args, Uri uri) {
        String drmLicenseUrl = args.getString("drm_license_url");
        String[] keyRequestPropertiesArray = args.getStringArray("drm_key_request_properties");
        HttpMediaDrmCallback drmCallback =
                createMediaDrmCallback(drmLicenseUrl, keyRequestPropertiesArray);
        // The UUID is parsed only when the key is present; a malformed string makes
        // UUID.fromString throw IllegalArgumentException.
        UUID drmSchemeUuid =
                args.containsKey("drm_scheme_uuid")
                        ? UUID.fromString(args.getString("drm_scheme_uuid"))
                        : null;

        // Checking if downloaded content
        DownloadRequest downloadRequest =
                ((OTTApplication) getActivity().getApplication())
                        .getDownloadTracker()
                        .getDownloadRequest(uri);

        // Downloaded items reuse the stored id, URI, cache key, MIME type, stream keys and offline
        // key set id, so playback reads the downloaded data and license. The ad and caption steps
        // below are never reached for them.
        if (downloadRequest != null) {

            Map<String, String> drmLicenseRequestHeaders = new HashMap<>();
            // License headers are filled only when a DRM scheme is set; otherwise an empty map is
            // passed.
            if (drmSchemeUuid != null) {
                if (keyRequestPropertiesArray != null) {
                    for (int i = 0; i < keyRequestPropertiesArray.length; i += 2) {
                        drmLicenseRequestHeaders.put(
                                keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                    }
                }
            }

            // Media item for the downloaded content
            MediaItem mediaItem = new MediaItem.Builder()
                    .setMediaId(downloadRequest.id)
                    .setUri(downloadRequest.uri)
                    .setCustomCacheKey(downloadRequest.customCacheKey)
                    .setMimeType(downloadRequest.mimeType)
                    .setStreamKeys(downloadRequest.streamKeys)
                    .setDrmKeySetId(downloadRequest.keySetId)
                    .setDrmLicenseRequestHeaders(drmLicenseRequestHeaders)
                    .setDrmUuid(drmSchemeUuid)
                    .setDrmLicenseUri(drmLicenseUrl)
                    .build();
            return mediaItem;
        } else {
            // Content that is not downloaded is streamed.
            MediaItem mediaItem = null;

            // inferContentType classifies the URI by its path, and the result maps to an adaptive
            // MIME type. For example, a path ending in .mpd gives DASH and "application/dash+xml",
            // while a URI of no known type gives null, which leaves the format to be detected from
            // the data.
            String drmScheme = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri));

            // Generating media item for adaptive streams
            if (drmSchemeUuid != null) {

                // If drm is enabled in stream.
                Map<String, String> drmLicenseRequestHeaders = new HashMap<>();
                if (keyRequestPropertiesArray != null) {
                    for (int i = 0; i < keyRequestPropertiesArray.length; i += 2) {
                        drmLicenseRequestHeaders.put(
                                keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                    }
                }

                MediaItem.DrmConfiguration drmConfiguration =
                        new MediaItem.DrmConfiguration.Builder(drmSchemeUuid)
                                .setLicenseUri(Uri.parse(drmLicenseUrl))
                                .setLicenseRequestHeaders(drmLicenseRequestHeaders)
                                .build();


                // A non-null ad tag becomes the item's AdsConfiguration, so the media source
                // factory's ads loader can insert ads. Without one, the ads loader is released
                // before an ad-free item is built.
                Uri adTagUrl = getAdTagUri();

                Log.d("DEBUG", "adtag " + adTagUrl);
                if (adTagUrl != null) {

                    MediaItem.AdsConfiguration adsConfiguration =
                            new MediaItem.AdsConfiguration.Builder(adTagUrl)
                                    .build();

                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .setAdsConfiguration(adsConfiguration)

                            .setDrmConfiguration(drmConfiguration)
                            .build();

                } else {
                    releaseAdsLoader();
                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .setDrmConfiguration(drmConfiguration)
                            .build();


                }

            } else {
                // If drm is not enabled in stream.

                Uri adTagUrl = getAdTagUri();

                if (adTagUrl != null) {

                    MediaItem.AdsConfiguration adsConfiguration =
                            new MediaItem.AdsConfiguration.Builder(adTagUrl)
                                    .build();
                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .setAdsConfiguration(adsConfiguration)
                            .build();
                } else {
                    releaseAdsLoader();
                    mediaItem = new MediaItem.Builder()
                            .setUri(uri)
                            .setMimeType(drmScheme)
                            .build();


                }
            }


            // Captions come only from the first stream's close-caption list. Each entry becomes a
            // subtitle track from its file path, resolved to an absolute URL, plus its file type
            // and language. Every track carries the default selection flag.
            List<MediaItem.SubtitleConfiguration> subtitleConfigurations = new ArrayList<>();

            if (streamResponseObject != null &&
                    streamResponseObject.getStreams() != null &&
                    streamResponseObject.getStreams().size() > 0 &&
                    streamResponseObject.getStreams().get(0).getCloseCaptions() != null && streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList() != null
            ) {
                // The flag turns true as soon as a caption list object exists, even an empty one.
                isCloseCaptionsAvailable = true;
                if (streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang() != null) {
                    defaultCaptions = streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang();

                }

                for (int k = 0; k < streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().size(); k++) {

                    String closeCaptionsUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().get(k).getFilePath());
                    Uri closedCaptionUri = Uri.parse(closeCaptionsUrl);

                    subtitleConfigurations.add(new MediaItem.SubtitleConfiguration.Builder(closedCaptionUri)
                            .setMimeType(getCaptionsMimeType(streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().get(k).getFileType()))
                            .setLanguage(streamResponseObject.getStreams().get(0).getCloseCaptions().getCcList().get(k).getLanguage())
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build());
                }
            }
            // The item is rebuilt only when at least one caption track was added; otherwise the ad
            // and DRM item above is returned as it is.
            if (subtitleConfigurations.size() > 0) {
                return mediaItem.buildUpon().setSubtitleConfigurations(subtitleConfigurations).build();

            } else {
                return mediaItem;
            }
        }
    }
}
