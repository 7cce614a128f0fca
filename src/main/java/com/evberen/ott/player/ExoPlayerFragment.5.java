/*
 * Builds and wires up ExoPlayer playback for one stream URI, including ad insertion and a few
 * sharing helpers. createMediaSource prefers a downloaded copy of the URI and otherwise picks a
 * DASH, SmoothStreaming, HLS or progressive source from the URI. It attaches a DRM session manager
 * when the argument bundle names a scheme, and can merge caption sources from the stream response.
 * getAdInformation and getAdTagUri resolve the ad tag and, when the tag changes, release the ads
 * loader. getAdsLoader then supplies a single IMA loader whose event listener keeps isPlayingAd,
 * isAdLoaded and adType in step with the ad, shows or hides controls and reports to analytics. The
 * remaining helpers build share URLs, write a bitmap to a file and fetch page content before
 * starting playback.
 */
package com.evberen.ott.player;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Opting in to UnstableApi lets the class use media3 APIs marked unstable, such as
 * DownloadHelper.createMediaSource and the ImaAdsLoader builder, without lint errors.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    /**
     * Static, so every instance of the fragment shares one value; it is exposed through
     * getPreferedExtension.
     */
    private static boolean preferExtensionDecoders;
    public static final String TAG = ExoPlayerFragment.class.getSimpleName();
    /**
     * The ad lookups in getAdInformation and getAdTagUri only run while this is non-null and
     * playAds is true.
     */
    private AdUrlResponse adUrlResponse;
    public ContentPage contentPageItem;
    /**
     * Created lazily by getAdsLoader and kept, so every loader it builds reports to the same
     * listener.
     */
    AdEvent.AdEventListener imaAdEventListener;
    Object itemObject;
    public PlayerControlView mPlayerControlView;
    StreamResponse streamResponseObject;
    /**
     * Stays empty until a stream response supplies a default caption language.
     */
    String defaultCaptions = "";
    private DataSource.Factory mediaDataSourceFactory;
    public ExoPlayer player;
    private MediaSource mediaSource;
    /**
     * One loader serves one ad tag. It is released whenever a new tag differs from loadedAdTagUri.
     */
    private AdsLoader adsLoader;
    private Uri loadedAdTagUri;
    private boolean isCloseCaptionsAvailable = false;
    private boolean playAds = true;
    /**
     * Set and cleared only by the IMA ad events handled in getAdsLoader.
     */
    public boolean isPlayingAd = false;
    public boolean isAdLoaded = false;

    /**
     * Cleared on every ad PAUSED event. While it is true, a RESUMED event is reported as a fresh
     * ad start instead of a state change.
     */
    private boolean isComingFromBackground = false;
    public OTTAnalytics mOttAnalytics;
    /**
     * Holds the pod type of the last STARTED ad that carried pod info, and later events log and
     * report that same value.
     */
    private String adType = "";

    /**
     * Builds the content source for a URI from the fragment's argument bundle. The fragment must
     * be attached, because the download tracker is read through getActivity().
     */
    private MediaSource createMediaSource(Bundle arguments, Uri uri) {
        MediaSource mediaSource;
        HttpMediaDrmCallback drmCallback =
                createMediaDrmCallback(
                        arguments.getString("drm_license_url"),
                        arguments.getStringArray("drm_key_request_properties"));
        // When the key is present, its value must be a well-formed UUID string, otherwise
        // UUID.fromString throws.
        UUID drmSchemeUuid =
                arguments.containsKey("drm_scheme_uuid")
                        ? UUID.fromString(arguments.getString("drm_scheme_uuid"))
                        : null;
        DrmSessionManager drmSessionManager;
        // Multi-session lets the manager hold more than one DRM session at a time, for example
        // when tracks of one item use different keys.
        if (drmSchemeUuid != null) {
            drmSessionManager =
                        new DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(
                                        drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                .setMultiSession(true).build(drmCallback);

        } else {
            // Without a scheme UUID, DRM is disabled, so only clear content can play through this
            // source.
            drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        }

        // A completed download for the same URI takes priority over streaming and is played with
        // the same data source factory and DRM manager.
        DownloadRequest downloadRequest =
                ((OTTApplication) getActivity().getApplication())
                        .getDownloadTracker()
                        .getDownloadRequest(uri);
        if (downloadRequest != null) {
            mediaSource = DownloadHelper.createMediaSource(downloadRequest, mediaDataSourceFactory, drmSessionManager);
        } else {
            // The type is inferred from the URI, mainly its extension: ".mpd" selects DASH,
            // ".m3u8" HLS, ".ism" SmoothStreaming, and anything unrecognised TYPE_OTHER, which
            // plays progressively.
            switch (Util.inferContentType(uri)) {
                case C.TYPE_DASH:
                    mediaSource =
                            new DashMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> _lambda$createMediaSource$2(drmSessionManager, mediaItem))
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                case C.TYPE_SS:
                    mediaSource =
                            new SsMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> _lambda$createMediaSource$3(drmSessionManager, mediaItem))
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                case C.TYPE_HLS:
                    mediaSource =
                            new HlsMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> _lambda$createMediaSource$4(drmSessionManager, mediaItem))
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                case C.TYPE_OTHER:
                    mediaSource =
                            new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                                    .setDrmSessionManagerProvider(mediaItem -> _lambda$createMediaSource$5(drmSessionManager, mediaItem))
                                    .createMediaSource(MediaItem.fromUri(uri));
                    break;
                default:
                    // Any other type the utility can return ends playback setup with this
                    // exception.
                    throw new IllegalStateException("Unsupported type: " + Util.inferContentType(uri));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Only the first stream in the response is checked for captions, and its caption
                // list must be non-null.
                if (streamResponseObject != null
                        && streamResponseObject.getStreams() != null
                        && streamResponseObject.getStreams().size() > 0
                        && streamResponseObject.getStreams().get(0).getCloseCaptions()
                        != null
                        && streamResponseObject
                        .getStreams()
                        .get(0)
                        .getCloseCaptions()
                        .getCcList()
                        != null) {

                    // The flag is set even when the caption list is empty.
                    isCloseCaptionsAvailable = true;
                    final int subtitleCount = streamResponseObject.getStreams()
                            .get(0)
                            .getCloseCaptions()
                            .getCcList()
                            .size();
                    // Slot 0 holds the content source and the rest are caption slots, so two
                    // captions give an array of three.
                    MediaSource[] mediaSources = new MediaSource[1 + subtitleCount];
                    mediaSources[0] = mediaSource;
                    // defaultCaptions keeps its earlier value when no default language is given.
                    if (streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang() != null) {
                        defaultCaptions = streamResponseObject.getStreams().get(0).getCloseCaptions().getDefaultLang();
                    }

                    for (int i = 0; i < streamResponseObject.getStreams()
                            .get(0)
                            .getCloseCaptions()
                            .getCcList()
                            .size(); i++) {
                        Format.Builder formatBuilder = new Format.Builder();
                        // The file type is mapped through getCaptionsMimeType, so "vtt" becomes
                        // text/vtt and an unknown type falls back to SubRip.
                        formatBuilder.setContainerMimeType(
                                getCaptionsMimeType(
                                        streamResponseObject
                                                .getStreams()
                                                .get(0)
                                                .getCloseCaptions()
                                                .getCcList()
                                                .get(i)
                                                .getFileType()));
                        formatBuilder.setLanguage(
                                streamResponseObject
                                        .getStreams()
                                        .get(0)
                                        .getCloseCaptions()
                                        .getCcList()
                                        .get(i)
                                        .getLanguage());
                        formatBuilder.build();
                        // The caption's stored file path is resolved to an absolute location by
                        // the SDK media manager.
                        Uri.parse(
                                OttSDK.getInstance()
                                        .getMediaManager()
                                        .getImageAbsolutePath(
                                                streamResponseObject
                                                        .getStreams()
                                                        .get(0)
                                                        .getCloseCaptions()
                                                        .getCcList()
                                                        .get(i)
                                                        .getFilePath()));


                        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
                    }

                    for (int i = 1; i < mediaSources.length; i++) {

                    }
                    // A merging source plays all its children together, so caption tracks show up
                    // next to the content's own tracks.
                    mediaSource = new MergingMediaSource(mediaSources);
                }
            }
        }
        return mediaSource;
    }



    /**
     * Returns a new random UUID string on each call, 36 characters including hyphens.
     */
    public static String generateRandomStringByUUID() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Wraps mediaSource with ads when ads are enabled and a tag exists. The old loader is released
     * before the new tag is recorded, so the next getAdsLoader call builds a fresh loader for it.
     */
    private void getAdInformation() {
        if (playAds && adUrlResponse != null) {
            String adTagUriString = getVideoAdUrl();
            if (adTagUriString != null) {
                Uri adTagUri = Uri.parse(adTagUriString);
                if (!adTagUri.equals(loadedAdTagUri)) {
                    releaseAdsLoader();
                    loadedAdTagUri = adTagUri;
                }
                try {
                    mediaSource = createAdsMediaSource(mediaSource, Uri.parse(getUpdatedAdTag(adTagUriString)));
                } catch (Exception e) {
                    // The content source is kept as it is when the ads source can't be built.
                }
            } else {
                // With no ad tag, the loader is released so that ads from an earlier tag are not
                // replayed.
                releaseAdsLoader();
            }
        }
    }

    /**
     * Resolves the ad URI to use, with the same loader bookkeeping as getAdInformation. A VMAP URL
     * wins, then inline VMAP XML, then the updated ad tag. Returns null when ads are off, no ad
     * response exists or there is no tag.
     */
    private Uri getAdTagUri() {
        if (playAds && adUrlResponse != null) {
            String adTagUriString = getVideoAdUrl();
            if (adTagUriString != null) {
                Uri adTagUri = Uri.parse(adTagUriString);
                if (!adTagUri.equals(loadedAdTagUri)) {
                    releaseAdsLoader();
                    loadedAdTagUri = adTagUri;
                }
                String vmapUri = getVmapVideoAdUrl();
                // A string made only of whitespace counts as absent, so the next source is tried.
                if (vmapUri != null && vmapUri.trim().length() > 0) {
                    return Uri.parse(vmapUri);
                } else {
                    String vmap = getVmapXml();
                    if (vmap != null && vmap.trim().length() > 0) {
                        Log.d("DEBUG", "vmap " + vmap);
                        // The XML is wrapped in a base64 data URI, so IMA reads the VMAP document
                        // directly instead of making a network request.
                        return Util.getDataUriForString("text/xml", vmap);
                    } else {
                        return Uri.parse(getUpdatedAdTag(adTagUriString));
                    }

                }
            }
        }
        return null;
    }


    /**
     * Returns the shared IMA loader, building the event listener and the loader only the first
     * time each is needed.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {

        if (imaAdEventListener == null) {
            imaAdEventListener = new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {
                    Ad ad;
                    AdPodInfo adPodInfo;
                    AdEvent.AdEventType adEventType = adEvent.getType();
                    ad = adEvent.getAd();
                    switch (adEventType) {
                        // A tap toggles the ad controls unless there is no control view or the
                        // host's player state is 2, in which case the host's WWL_onClicked handles
                        // it. The host activity must be a MainActivity.
                        case TAPPED:
                            Log.d("DEBUG " + TAG, "Ad TAPPED");
                            CustomLog.e("AdEvent ::", "TAPPED : " + adType);
                            if (mPlayerControlView != null && ((MainActivity) getActivity()).getPlayerCurrentState() != 2) {
                                mPlayerControlView.toggleAdControls();
                            } else {
                                ((MainActivity) getActivity()).WWL_onClicked();
                            }
                            break;
                        // The whole STARTED branch, including setting isPlayingAd, only runs when
                        // analytics is present.
                        case STARTED:
                            Log.d("DEBUG " + TAG, "Ad Started");
                            if (mOttAnalytics != null) {
                                isPlayingAd = true;
                                if(mPlayerControlView!=null) {
                                    mPlayerControlView.isAdHided = false;
                                    mPlayerControlView.hideAdControls();
                                }
                                if (ad != null) {
                                    adPodInfo = ad.getAdPodInfo();
                                    if (adPodInfo != null) {
                                        int index = adPodInfo.getPodIndex();
                                        // IMA pod index -1 means a post-roll, 0 a pre-roll, and
                                        // any other index, such as 2, a mid-roll. Without ad or
                                        // pod info, adType keeps its previous value.
                                        adType = index == -1 ? "postroll" : index == 0 ? "preroll" : "midroll";
                                        CustomLog.e("AdEvent ::", "STARTED : " + adType);
                                    }
                                }
                                mOttAnalytics.handleAdStart(adType);
                            }
                            break;
                        case PAUSED:
                            Log.d("DEBUG " + TAG, "Ad Paused");
                            CustomLog.e("AdEvent ::", "PAUSED : " + adType);
                            // Clearing the flag here means a RESUMED event after an in-app pause
                            // only updates the player state.
                            isComingFromBackground = false;
                            if (mOttAnalytics != null) {
                                mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPAUSED);
                            }
                            break;
                        // Ends the ad session flags without telling analytics, which already
                        // received handleAdEnd on each COMPLETED.
                        case ALL_ADS_COMPLETED:
                            Log.d("DEBUG " + TAG, "All Ads completed");
                            isPlayingAd = false;
                            isAdLoaded = false;
                            CustomLog.e("AdEvent ::", "ALL_ADS_COMPLETED : " + adType);
                            break;
                        // The control view is hidden as soon as an ad is loaded, before it starts.
                        case LOADED:
                            Log.d("DEBUG " + TAG, "Ad Loaded index: " + adType);
                            CustomLog.e("AdEvent ::", "LOADED : ");
                            isAdLoaded = true;
                            if(mPlayerControlView!=null) {
                                mPlayerControlView.hide();
                            }
                            break;
                        case RESUMED:
                            Log.d("DEBUG " + TAG, "Ad Resumed");
                            CustomLog.e("AdEvent ::", "RESUMED : " + adType);
                            if (mOttAnalytics != null && isComingFromBackground) {
                                mOttAnalytics.handleAdStart(adType);
                            } else {
                                if (mOttAnalytics != null) {
                                    mOttAnalytics.setPlayerStateforAd(StateMachine.PlayerState.ADPLAYING);
                                }
                            }
                            break;
                        // Completion of a single ad clears both flags, hides the ad controls and
                        // reports the end with the current adType.
                        case COMPLETED:
                            Log.d("DEBUG " + TAG, "Ad Ended");
                            CustomLog.e("AdEvent ::", "COMPLETED : " + adType);
                            isPlayingAd = false;
                            isAdLoaded = false;
                            if(mPlayerControlView!=null) {
                                mPlayerControlView.hideAdControls();
                            }
                            if (mOttAnalytics != null) {
                                mOttAnalytics.handleAdEnd(adType);
                            }
                            break;
                        // A failed ad-break fetch is reported as an ad end, so analytics sees the
                        // break close.
                        case AD_BREAK_FETCH_ERROR:
                            Log.d("DEBUG " + TAG, "Ad Error");
                            CustomLog.e("AdEvent ::", "AD_BREAK_FETCH_ERROR : " + adType);
                            isPlayingAd = false;
                            isAdLoaded = false;
                            if (mOttAnalytics != null) {
                                mOttAnalytics.handleAdEnd(adType);
                            }
                            break;

                        // Skipping is reported separately from completion, but it clears the same
                        // flags.
                        case SKIPPED:
                            Log.d("DEBUG " + TAG, "Ad Skipped");
                            CustomLog.e("AdEvent ::", "SKIPPED : " + adType);
                            isPlayingAd = false;
                            isAdLoaded = false;
                            if (mOttAnalytics != null) {
                                mOttAnalytics.handleAdSkipped(adType);
                            }
                            break;
                    }
                }
            };
        }
        if (adsLoader == null) {
            adsLoader =
                    (new ImaAdsLoader.Builder(getContext()))
                            .setAdEventListener(imaAdEventListener)
                            .setFocusSkipButtonWhenAvailable(true)
                            .build();
        }

        // The current player is attached on every call, so a reused loader always follows the
        // latest player instance.
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    /**
     * Maps a caption file type to a MIME type. Anything other than "vtt" or "x-ssa", such as
     * "srt", is treated as SubRip, and a null type throws in the string switch.
     */
    private String getCaptionsMimeType(String fileType) {
        switch (fileType) {
            case "vtt":
                return MimeTypes.TEXT_VTT;
            case "x-ssa":
                return MimeTypes.TEXT_SSA;
            default:
                return MimeTypes.APPLICATION_SUBRIP;
        }
    }

    /**
     * Joins the configured site URL and the page path with exactly one slash, so "site" plus
     * "movies/x" gives "site/movies/x". Returns an empty string when there is no SDK instance or
     * site URL. contentPageItem must be set.
     */
    private String getFullContentUrl() {
        String path = "";
        if (OttSDK.getInstance() != null) {
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (config != null && config.getSiteURL() != null) {
                String url = config.getSiteURL();
                path = url + (url.endsWith("/") ? "" : "/");
                path += contentPageItem.getPageInfo().getPath();
            }
        }

        return path;
    }

    /**
     * Writes the bitmap as a PNG to the app's external pictures folder under a timestamped name
     * and returns a file URI. Returns null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Store image in the app's external pictures directory
        File file =
                new File(getActivity().getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by the encoder.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                // A failure on close is only printed, and the URI is still returned.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpUri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        return bmpUri;
    }

    /**
     * Fetches the page for the host's current target path and then starts playback. Failure falls
     * back to itemObject, while success plays the fetched page and passes it to
     * hideQualityoptions. Nothing happens when the fragment is detached.
     */
    private void getPageInfo() {
        if (getActivity() != null) {
            OttSDK.getInstance()
                    .getMediaManager()
                    .getPageContent(((MainActivity) getActivity()).currentItemtargerPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            startPlay(itemObject, 0, ButtonType.NONE);
                        }

                        @Override
                        public void onSuccess(ContentPage data) {
                            startPlay(data, 0, ButtonType.NONE);
                            hideQualityoptions(data);
                        }
                    });
        }
    }

    /**
     * Static accessor for the shared preferExtensionDecoders flag.
     */
    public static boolean getPreferedExtension() {
        return preferExtensionDecoders;
    }

    /**
     * Builds the app's store listing URL from the package name. The fragment must be attached to
     * an activity.
     */
    private String getStoreUrl() {
        String storeURL = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        return storeURL;
    }


}
