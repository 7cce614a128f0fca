/*
 * Turns a stream lookup response into playback, on the device or on a cast receiver. It picks the
 * primary stream URL with its DRM license and a separate "playReady" URL with its license, then
 * reads analytics, subscription, bitrate and seek data. Some fields outlive each call
 * (lastItemObject, lastStreamResponse, sessionInfo, the asset and partner ids), so one response is
 * compared with the one before it. Playback then takes one of three paths: the castManager device
 * connection, the mc cast session, or local playback queued through mHandler, which either starts
 * fresh, resumes after casting stopped, or asks the user whether to resume or start over.
 */
package com.evberen.ott.player;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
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
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.evberen.ott.MainActivity;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ConnectCastPlayerFragment;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.StreamStatus;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.utils.OttLog;
import java.util.List;

import org.json.JSONException;

/**
 * Opts the whole class into Media3 APIs marked unstable, because it implements several Media3
 * factory and listener interfaces.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements
        PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener,
        Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner, CollapseListener, MediaSourceFactory,
        DataSource.Factory, MediaSourceEventListener {
    private CastContext mc;
    /**
     * Used only once a castManager launch succeeds, and only if it is non-null: it is told to
     * refresh its cast data and add its play-state listener.
     */
    private ConnectCastPlayerFragment connectCastPlayerFragment;
    /**
     * Detached from mc before playback moves to an already connected cast session, so it does not
     * react while that handoff runs.
     */
    private CastStateListener mCastStateListener;
    /**
     * Set to true on every path that starts playback, before initializePlayer runs or the cast
     * load begins.
     */
    private boolean shouldAutoPlay;


    /**
     * Set from seekPosition when local playback resumes after casting stops, and paired with
     * shouldRestorePosition so the player resumes from that point.
     */
    private long playerPosition;
    /**
     * Created lazily on the fresh-start path; the "playerurl" key is rewritten with mUrl before
     * each initializePlayer call.
     */
    private Bundle mPlayerBundle;
    private boolean shouldRestorePosition;
    /**
     * Read only when the stream status carries a seek position. If true, the next local start
     * resumes from seekPosition and skips the resume dialog, and the flag is cleared once that
     * start is queued.
     */
    public boolean isChromeCastStop = false;
    /**
     * Holds the poll session of the latest response, so the next response can end it before
     * replacing it.
     */
    private StreamResponse.SessionInfo sessionInfo;
    public ButtonType mButtonType = ButtonType.NONE;
    /**
     * Only the cast-session path checks this flag before fetching the next video; the local paths
     * fetch whenever the page path is non-null.
     */
    private boolean NEXT_VIDEO = false;
    /**
     * Built with the no-argument Handler constructor, so posted player starts run on the looper of
     * the thread that built the fragment.
     */
    private final Handler mHandler = new Handler();
    private CastManager castManager;

    String metaDataId = "";
    /**
     * Holds "-1" unless the analytics info has non-blank custom data.
     */
    String customData = "-1";
    /**
     * Holds "-1" until analytics info arrives, then "1" for package type "regular" or "promo" and
     * "0" for any other type, including a missing one.
     */
    String isSubscribed = "-1";


    /**
     * The primary playback URL. It keeps its previous value when a response has no streams.
     */
    String mUrl = "";
    /**
     * Filled only from a "dishaes" stream with a non-blank token. It is never cleared here, so a
     * later response without one keeps the old token.
     */
    String mAesToken = "";
    String mAesSession = "";
    /**
     * Starts as stream 0's URL and is replaced by a "playReady" or "akamai" stream's URL when one
     * is present.
     */
    String mUrlPlayReady = "";

    Section.SectionData mNextVideoObject = null;

    String artURl = "";


    /**
     * Replaced only when the response states a maximum bitrate; otherwise the previous value
     * stays.
     */
    public int maxVideoBitrate = 0;
    public String contentId = "";

    private String licenseUrl = "";
    private String licensePlayReadyUrl = "";
    /**
     * Used as the resume point after casting stops. For live casting it is offset by one hour.
     */
    private long seekPosition = 0;
    public boolean isOverlayStartOver = false;


    View container;
    private boolean isLive;

    AppCompatButton mBottomButton1;

    public ContentPage contentPageItem;


    /**
     * Kept together with lastStreamResponse so the next response can tell whether the content page
     * changed and whether the previous one was live.
     */
    public ContentPage lastItemObject;
    public StreamResponse lastStreamResponse;
    StreamResponse streamResponseObject;
    private String parentalPassCode = "";


    /**
     * Replaced only by a non-blank asset id, so a response without one keeps the last asset's id.
     */
    private String klikkAnalyticsAssetId = "";
    /**
     * Taken from each examined stream's non-blank partner code, so the value left is the one from
     * the last such stream the selection loop reached.
     */
    private String klikkAnalyticsPartnerId = "";

    /**
     * Turns a stream response into playback state and starts playback. Stream selection and
     * analytics parsing are guarded by null checks on the response. Later steps read the response,
     * its analytics info, contentPageItem and the page paths without those guards. The order
     * matters: the old session is ended before sessionInfo is replaced, and lastItemObject is
     * compared before it is overwritten.
     */
    private void mHandleStreamResponseSuccessResponse(StreamResponse streamResponseObject, Object object, List<PageData> pageData, PageInfo pageinfo, StreamStatus streamStatus) {
        if (streamResponseObject != null && streamResponseObject.getStreams() != null) {

            // Trims only to test for blank text; the stored id is the untrimmed value.
            if (streamResponseObject.getPageAttributes() != null && streamResponseObject.getPageAttributes().getAssetId() != null
                    && streamResponseObject.getPageAttributes().getAssetId().trim().length() > 0
                    && !streamResponseObject.getPageAttributes().getAssetId().trim().equalsIgnoreCase("")) {
                klikkAnalyticsAssetId = streamResponseObject.getPageAttributes().getAssetId();
            }

            int size = streamResponseObject.getStreams().size();

            //** FOR PARENTAL PASS CODE **//
            parentalPassCode = "";

            // With zero streams, mUrl, both license URLs and the AES values all keep what the
            // previous response left in them.
            if (size > 0) {
                mUrl = streamResponseObject.getStreams().get(0).getUrl() != null ? streamResponseObject.getStreams().get(0).getUrl() : "";

                if (streamResponseObject.getStreams().get(0).getAttributes() != null
                        && streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode() != null
                        && streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode().trim().length() > 0) {
                    klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(0).getAttributes().getPartnerCode() : "";
                }

                // These defaults from stream 0 stand unless the second loop below finds a
                // "playReady" or "akamai" stream.
                mUrlPlayReady = streamResponseObject.getStreams().get(0).getUrl() != null ? streamResponseObject.getStreams().get(0).getUrl() : "";
                licensePlayReadyUrl = streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() != null ? streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() : "";

                // A Widevine stream ends the search; otherwise the last stream's URL is kept.
                for (int i = 0; i < size; i++) {
                    if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                            && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("widevine")) {
                        CustomLog.e("Widevine", "DRM Stream");
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();

                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }

                        // Only the "widevine" branch sets licenseUrl and rebuilds the player view;
                        // other stream types leave licenseUrl as it was.
                        licenseUrl = streamResponseObject.getStreams().get(i).getStreamKeys().getLicenseKey();


                        // The license is applied before setPlayerView, so the rebuilt view is set
                        // up with the new license.
                        updateDrmLicense(licenseUrl);
                        setPlayerView(container);

                        break;
                    } else if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                            && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("akamai")) {
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();
                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }
                    } else if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                            && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("dishaes")) {
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();

                        // Session id and token are trimmed and stored only when non-blank; a blank
                        // value leaves the earlier one in place.
                        Stream.StreamParams streamParams = streamResponseObject.getStreams().get(i).getParams();
                        if (streamParams != null && streamParams.getSessionid() != null && streamParams.getSessionid().trim().length() > 0) {
                            mAesSession = streamParams.getSessionid().trim();
                        }
                        if (streamParams != null && streamParams.getToken() != null && streamParams.getToken().trim().length() > 0) {
                            mAesToken = streamParams.getToken().trim();
                        }

                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }

                    } else {
                        mUrl = streamResponseObject.getStreams().get(i).getUrl();
                        if (streamResponseObject.getStreams().get(i).getAttributes() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null
                                && streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                            klikkAnalyticsPartnerId = streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() != null ? streamResponseObject.getStreams().get(i).getAttributes().getPartnerCode() : "";
                        }
                    }
                }

                // A "playReady" stream wins and stops the loop. An "akamai" stream is taken but
                // the loop continues, so a later "playReady" still replaces it.
                for (int i = 0; i < size; i++) {
                    try {
                        if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                                && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("playReady")) {
                            mUrlPlayReady = streamResponseObject.getStreams().get(i).getUrl();
                            licensePlayReadyUrl = streamResponseObject.getStreams().get(i).getStreamKeys().getLicenseKey();
                            break;
                        } else if (streamResponseObject.getStreams().get(i).getUrl() != null && streamResponseObject.getStreams().get(i).getStreamType() != null
                                && streamResponseObject.getStreams().get(i).getStreamType().equalsIgnoreCase("akamai")) {
                            mUrlPlayReady = streamResponseObject.getStreams().get(i).getUrl();
                            licensePlayReadyUrl = streamResponseObject.getStreams().get(i).getStreamKeys().getLicenseKey();
                        }

                    } catch (Exception e) {
                        mUrlPlayReady = streamResponseObject.getStreams().get(0).getUrl() != null ? streamResponseObject.getStreams().get(0).getUrl() : "";
                        licensePlayReadyUrl = streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() != null ? streamResponseObject.getStreams().get(0).getStreamKeys().getLicenseKey() : "";
                    }
                }
            }

            // The rating is shown only when both title and subtitle are non-empty.
            if (streamResponseObject.getPageAttributes() != null &&
                    !TextUtils.isEmpty(streamResponseObject.getPageAttributes().getPgRatingTitle()) &&
                    !TextUtils.isEmpty(streamResponseObject.getPageAttributes().getPgRatingSubtitle())) {
                setContentRating(streamResponseObject.getPageAttributes().getPgRatingTitle(),
                        streamResponseObject.getPageAttributes().getPgRatingSubtitle());
            }

        }


        // Runs while sessionInfo still holds the previous response's session, before it is
        // replaced below.
        if (sessionInfo != null) {
            removedStreamActiveSession();
        }

        if (streamResponseObject != null) {
            AnalyticsInfo analyticsInfo = streamResponseObject.getAnalyticsInfo();
            if (analyticsInfo != null) {
                customData = analyticsInfo.getCustomData() != null && analyticsInfo.getCustomData().trim().length() > 0 ? analyticsInfo.getCustomData() : "-1";

                String subType = analyticsInfo.getPackageType() != null ? analyticsInfo.getPackageType() : "";
                // Example: package type "PROMO" gives "1", because the comparison ignores case;
                // null becomes "" and gives "0".
                if (subType.equalsIgnoreCase("regular") || subType.equalsIgnoreCase("promo")) {
                    isSubscribed = "1";
                } else {
                    isSubscribed = "0";
                }
            }
        }

        sessionInfo = streamResponseObject.getSessionInfo();
        if (sessionInfo != null) {
            OttLog.error("getStreamContent", "sessionInfo : " + sessionInfo.getStreamPollKey());
        }


        if (streamResponseObject.getMaxBitrateAllowed() != null) {
            maxVideoBitrate = streamResponseObject.getMaxBitrateAllowed().intValue();
        }


        // When the page path differs from the previous item's and the previous response was live,
        // the previous path is saved as "lastchannel".
        if (lastItemObject != null && !lastItemObject.getPageInfo().getPath().equalsIgnoreCase(contentPageItem.getPageInfo().getPath()) && lastStreamResponse != null) {
            if (lastStreamResponse.getAnalyticsInfo().getContentType() != null &&
                    lastStreamResponse.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")) {
                Preferences.instance(getActivity()).setStringPreference("lastchannel", lastItemObject.getPageInfo().getPath());
            }
        } else {
            if (!(Preferences.instance(getActivity()).getStringPreference("lastchannel").trim().length() > 0) ||
                    !(streamResponseObject.getAnalyticsInfo().getContentType()).equalsIgnoreCase("live") ||
                    Preferences.instance(getActivity()).getStringPreference("lastchannel").equalsIgnoreCase(contentPageItem.getPageInfo().getPath())) {
                mBottomButton1.setVisibility(View.GONE);
            } else {
                mBottomButton1.setVisibility(View.GONE);
            }
        }


        // Updated only after the comparison above, so the next call compares against this
        // response.
        lastItemObject = contentPageItem;
        lastStreamResponse = streamResponseObject;
        OttLog.error("streamResponseObject", "+++++++++" + streamResponseObject.toString());


        OttLog.error("streamResponseObject", "mUrl : " + mUrl);


        OttLog.error("streamResponseObject", "getContentType : " + streamResponseObject.getAnalyticsInfo().getContentType());
        this.streamResponseObject = streamResponseObject;


        if (streamResponseObject.getAnalyticsInfo() != null) {
            // The analytics data key is kept in metaDataId and is passed to the cast load on the
            // mc path.
            metaDataId = this.streamResponseObject.getAnalyticsInfo().getDataKey();

            AnalyticsInfo analyticsInfo = this.streamResponseObject.getAnalyticsInfo();

            isLive = analyticsInfo.getContentType() != null && analyticsInfo.getContentType().equalsIgnoreCase("live");

        }
        // The suggestions layout is shown only when the host activity is a MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSuggestionsLayout(object);
        }

        // Taken from the response's own stream status, not the streamStatus argument; it is 0 when
        // either is missing.
        Long seekpos = this.streamResponseObject.getStreamStatus() != null && this.streamResponseObject.getStreamStatus().getSeekPositionInMillis() != null ?
                this.streamResponseObject.getStreamStatus().getSeekPositionInMillis().longValue() : 0L;

        User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        // First choice is the castManager connection, and it needs a logged-in user with an id.
        // The mc session comes next, and local playback is the fallback.
        if (castManager != null && castManager.isConnected()
                && loggedUser != null && loggedUser.getUserId() != null) {
            if (getActivity() != null) {

                // The media info and launch go through the activity's castManager, while the
                // connection check above uses this fragment's castManager field.
                MediaInfo mediaInfo = ((MainActivity) getActivity()).castManager.USAppBuildConnectInfo(object, mUrl, artURl);
                ((MainActivity) getActivity()).castManager.startCastControllerActivity(mediaInfo, true, 0L, new MediaPlayer.LaunchListener() {
                    @Override
                    public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                        // Marks the cast as live on every successful launch, whatever the content
                        // type.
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
                // Shown right after the launch request, without waiting for its callback.
                showConnectCastPlayer();
            }

        } else if (mc != null && mc.getCastState() == (CastState.CONNECTED)) {
            mc.removeCastStateListener(mCastStateListener);
            shouldAutoPlay = true;
            showReplayButton(false);
            stateChangedOnCastConnected();
            showOverLayLayoutIfAny();

            CastSession castSession = mc.getSessionManager().getCurrentCastSession();
            if (castSession != null) {
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    com.google.android.gms.cast.MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
                    if (mediaInfo != null) {
                        // The content id comes from the receiver's current media custom data; it
                        // becomes "" if that JSON cannot be read.
                        try {
                            contentId = ChromeCastUtils.getCustomMetaDataJson(mediaInfo);
                        } catch (JSONException e) {
                            contentId = "";
                        }

                    }
                }
            }

            boolean isLiveAndContent = streamResponseObject != null && streamResponseObject.getAnalyticsInfo() != null && streamResponseObject.getAnalyticsInfo().getContentType() != null && streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live");
            // Example: live with seekPosition = 5000 gives 5000 + 3,600,000 = 3,605,000 ms.
            // Non-live uses the stream-status position only when it is above 0, else 0.
            Long seek = isLiveAndContent ? seekPosition + 60 * 60000 : (streamResponseObject != null && streamResponseObject.getStreamStatus() != null && streamResponseObject.getStreamStatus().getSeekPositionInMillis() != null && streamResponseObject.getStreamStatus().getSeekPositionInMillis() > 0) ? streamResponseObject.getStreamStatus().getSeekPositionInMillis() : 0;

            if (getActivity() != null) {
                // The cast load is posted to the UI thread, and the next-video fetch follows only
                // if NEXT_VIDEO is set.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadChromeCastFromStart(object, seek, metaDataId);
                        mNextVideoObject = null;
                        if (NEXT_VIDEO)
                            getNextVideo(pageinfo.getPath());
                    }
                });
            }

        } else {
            // Starts fresh when there is no status or position, or when not returning from a
            // stopped cast and seekpos ≤ 0. Example: status present, seekpos = 0, isChromeCastStop
            // false, so playback starts fresh.
            if (streamStatus == null || streamStatus.getSeekPositionInMillis() == null || (!isChromeCastStop && seekpos <= 0)) {
                // START_OVER marks the overlay as a start-over; any other button type, or null,
                // clears it.
                if (mButtonType != null && mButtonType == ButtonType.START_OVER) {
                    isOverlayStartOver = true;
                } else {
                    isOverlayStartOver = false;
                }

                updateSurfaceView(true);
                // The player start is queued on mHandler instead of running inline. It is skipped
                // if the fragment has no activity when the Runnable runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mPlayerBundle == null) {
                            mPlayerBundle = new Bundle();
                        }
                        mPlayerBundle.putString("playerurl", mUrl);
                        if (getActivity() != null) {
                            shouldAutoPlay = true;
                            initializePlayer(mPlayerBundle);
                            fetchRecommendations(pageData);
                            showReplayButton(false);
                            mNextVideoObject = null;
                            if (pageinfo.getPath() != null) {
                                getNextVideo(pageinfo.getPath());
                            }
                        }
                    }
                });
            } else {
                // Resumes locally where casting stopped, with playerPosition taken from
                // seekPosition. For live content the position is set to C.TIME_UNSET instead.
                if (isChromeCastStop) {
                    updateSurfaceView(true);
                    playerPosition = seekPosition;
                    if (streamResponseObject != null && streamResponseObject.getAnalyticsInfo() != null && streamResponseObject.getAnalyticsInfo().getContentType() != null && streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live"))
                        playerPosition = C.TIME_UNSET;
                    shouldRestorePosition = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            mPlayerBundle.putString("playerurl", mUrl);
                            if (getActivity() != null) {
                                shouldAutoPlay = true;
                                initializePlayer(mPlayerBundle);
                                fetchRecommendations(pageData);
                                showReplayButton(false);
                                if (pageinfo.getPath() != null) {
                                    mNextVideoObject = null;
                                    getNextVideo(pageinfo.getPath());
                                }
                            }
                        }
                    });

                    // Cleared as soon as the Runnable is queued, before it runs; the Runnable does
                    // not read this flag.
                    isChromeCastStop = false;
                } else {
                    // Example: START_OVER on non-live content with seekpos 120000 opens the dialog
                    // at 0. Live content, or any other button, uses 120000.
                    if (mButtonType == ButtonType.START_OVER && !isLive) {
                        LaunchResumeOrStartOverDialog(0L, pageinfo.getPath());
                    } else {
                        LaunchResumeOrStartOverDialog(seekpos, pageinfo.getPath());
                    }

                }
            }
        }
    }
}
