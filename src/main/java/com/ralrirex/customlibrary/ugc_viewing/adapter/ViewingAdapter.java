/*
 * Shows a vertical feed of video items, one row per entry in railData, and plays video in the one
 * row that has been chosen for playback. A caller picks that row with setPlayVideoAction and a
 * rebind; onBindViewHolder then calls playVideos, which either starts playback at once or first
 * fetches media info through PlayerHandler. startUgcPlayer creates one KalturaPlayer on first use,
 * moves its view into the chosen row, and loads either a prefetched offline entry or a streamed
 * OTT asset. startPlayer then re-registers the player listeners against that row's binding. The
 * listeners switch the overlay, poster and spinner, and ad events turn the pager's scrolling back
 * on.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrirex.customlibrary.AdapterBindingCallBack;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.ralrirex.customlibrary.models.RailCommonData;
import com.ralrirex.customlibrary.ugc_viewing.Handler.PlayerHandler;
import com.ralrirex.customlibrary.ugc_viewing.apiLayer.CreatorData;
import com.ralrirex.customlibrary.ugc_viewing.bean.PlayerBean;
import com.ralrirex.customlibrary.ugc_viewing.callback.CreatorCallBack;
import com.ralrirex.customlibrary.ugc_viewing.callback.MediaInfoCallBack;
import com.ralrirex.customlibrary.utils.AlertDialogCallBack;
import com.ralrirex.customlibrary.utils.AlertDialogFragment;
import com.ralrirex.customlibrary.utils.AlertDialogSingleButtonFragment;
import com.ralrirex.customlibrary.utils.AppUtils;
import com.ralrirex.customlibrary.utils.ImageHelper;
import com.ralrirex.customlibrary.utils.OnScrollModeViewPager;
import com.ralrirex.customlibrary.utils.UGCCallBacks;
import com.ralrirex.customlibrary.utils.ksPreferenceKeys.KsPreferenceKeys;
import com.google.gson.Gson;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;
import com.kaltura.netkit.utils.ErrorElement;
import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKPlugin;
import com.kaltura.playkit.PKPluginConfigs;
import com.kaltura.playkit.PKRequestConfig;
import com.kaltura.playkit.PlayKitManager;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;
import com.kaltura.playkit.plugins.ads.AdCuePoints;
import com.kaltura.playkit.plugins.ads.AdEvent;
import com.kaltura.playkit.plugins.ads.AdInfo;
import com.kaltura.playkit.plugins.ima.IMAConfig;
import com.kaltura.playkit.plugins.ima.IMAPlugin;
import com.kaltura.playkit.plugins.youbora.YouboraEvent;
import com.kaltura.playkit.providers.api.phoenix.APIDefines;
import com.kaltura.playkit.providers.ott.OTTMediaAsset;
import com.kaltura.tvplayer.KalturaOttPlayer;
import com.kaltura.tvplayer.KalturaPlayer;
import com.kaltura.tvplayer.MediaOptions;
import com.kaltura.tvplayer.OTTMediaOptions;
import com.kaltura.tvplayer.OfflineManager;
import com.kaltura.tvplayer.PlayerInitOptions;
import com.kaltura.tvplayer.offline.Prefetch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ViewingAdapter extends RecyclerView.Adapter<ViewingAdapter.SingleItemRowHolder>
        implements AlertDialogCallBack {
    /**
     * Playback flag read in onBindViewHolder; a value of 1 means the row at updateHappen starts
     * playing when it is bound.
     */
    int playVideoAction = 0;
    /**
     * Position of the row to play when playVideoAction is 1; callCreatorData sets it to
     * lastPosition.
     */
    int updateHappen = 0;
    /**
     * Gets one RailCommonData appended for each successful creator lookup in callCreatorData;
     * nothing here removes entries.
     */
    ArrayList<RailCommonData> creatorsList = new ArrayList<>();
    /**
     * Set when playback ends or fails; the click handlers then restart from position 0 instead of
     * toggling.
     */
    boolean isVideoEnded = false;
    String image_url;
    /**
     * The one player shared by every row, created lazily in startUgcPlayer and reparented into
     * whichever row plays.
     */
    public KalturaPlayer kalturaPlayer;
    /**
     * Media info fetched through PlayerHandler; playVideos uses it when playerBeansList does not
     * reach the requested position.
     */
    ArrayList<PlayerBean> mediaInfoList;
    private Bitmap image;
    ArrayList<RailCommonData> railData;
    PlayerHandler playerHandler;
    UGCCallBacks callBacks;
    /**
     * Per-position player data; playVideos starts playback directly when this list has an entry at
     * the position.
     */
    ArrayList<PlayerBean> playerBeansList;
    RailCommonData currentCreatorData;
    RenderEffect blurEffect;
    private String name;
    private String id;
    private String idfromAssetWatchlist;
    /**
     * Writes into formatBuilder, so stringForTime must clear the builder before each format call.
     */
    private Formatter formatter;
    private StringBuilder formatBuilder;
    private final Activity context;
    private boolean isloggedIn, tabletSize;
    private boolean isloggedOut;
    private long lastClickTime = 0;
    private Asset assetObject;
    /**
     * Position of the row whose animation last ran in setAnimation.
     */
    private int recyclerPosition = -1;
    private int startLikeValue = 0;
    private long initialLikeValue = 0;

    private boolean isAssetLiked = false;
    private boolean isApiHited = false;
    public Asset playingAssest;
    private long creatorId = 0;
    private String idofasset;
    /**
     * isManualPause records whether the last tap paused playback (true) or resumed it (false).
     */
    public boolean followIconClicked = false, likeIconClicked = false, isManualPause = false;
    private String titleName, concatedTitleName;
    private String idToDelete = "";
    private int count, views;
    private Long assetId;
    private Prefetch prefetchManager = null;
    private OfflineManager offlineManager = null;
    private boolean isAdded;
    private boolean isHandlerRunning = false;
    private PlayerInitOptions playerInitOptions;
    private String likeCount = "0";

    int likeRequest = 0;
    int unlikeRequest = 0;
    /**
     * Holder from the most recent onBindViewHolder call; pausePlayer updates this row's icon,
     * which need not be the playing row.
     */
    SingleItemRowHolder iniholder;
    SingleItemRowHolder holder;
    private AdapterBindingCallBack adapterBindingCallBack;
    OnScrollModeViewPager updateScrollViewPager;
    private boolean isActive;
    private Runnable runnable;
    String deviceid, assetURL;

    /**
     * Wraps one inflated row binding and passes each new binding to adapterBindingCallBack as the
     * holder is built, so that callback must be set before the first onCreateViewHolder.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        final UgcViewingItemBinding uploadedItemBinding;

        SingleItemRowHolder(UgcViewingItemBinding itemView) {
            super(itemView.getRoot());
            this.uploadedItemBinding = itemView;
            adapterBindingCallBack.getBinding(itemView);
        }
    }

    /**
     * Stores the collaborators and gives the CreatorData singleton the activity context before any
     * creator lookup runs; the time formatter uses the device's default locale.
     */
    public ViewingAdapter(Activity context, ArrayList<RailCommonData> railData, ArrayList<PlayerBean> playerBeansList, PlayerHandler playerHandler, UGCCallBacks callBacks, Prefetch prefetchManager, OfflineManager offlineManager, AdapterBindingCallBack adapterBindingCallBack, OnScrollModeViewPager updateScrollViewPager) {
        this.context = context;
        this.railData = railData;
        this.callBacks = callBacks;
        this.playerBeansList = playerBeansList;
        this.playerHandler = playerHandler;
        CreatorData.getInstance().setContext(context);
        this.prefetchManager = prefetchManager;
        this.offlineManager = offlineManager;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        this.adapterBindingCallBack = adapterBindingCallBack;
        this.updateScrollViewPager = updateScrollViewPager;
    }


    /**
     * A null railData yields zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return (null != railData ? railData.size() : 0);
    }

    /**
     * Fills the row's text from the asset and resets its layouts to the default state: plus icon
     * shown, like and view layouts hidden. Every listener captures this bind's position, so a
     * rebind replaces them with listeners for the new position.
     */
    public void setContent(final UgcViewingItemBinding uploadedItemBinding, final int position) {

        uploadedItemBinding.ugcTitle.setText(railData.get(position).getObject().getName());
        uploadedItemBinding.ugcGenre.setText(AppUtils.INSTANCE.getGenredataGtm(railData.get(position).getObject().getTags()));
        uploadedItemBinding.ugcDescription.setText(railData.get(position).getObject().getDescription());


        uploadedItemBinding.plusImg.setVisibility(View.VISIBLE);
        uploadedItemBinding.likeLayout.setVisibility(View.GONE);
        uploadedItemBinding.viewLayout.setVisibility(View.GONE);
        // If playback has ended and the overlay is in its play state, a tap restarts from 0;
        // otherwise it flips the icon and plays or pauses depending on what the player is doing,
        // reporting each change to callBacks.
        uploadedItemBinding.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kalturaPlayer != null) {
                    if (isVideoEnded && uploadedItemBinding.playPauseView.isPlay()) {
                        kalturaPlayer.seekTo(0);
                        kalturaPlayer.play();
                        callBacks.onPlayAction();
                        isManualPause = false;
                    } else {
                        uploadedItemBinding.playPauseView.toggle();
                        if (kalturaPlayer.isPlaying()) {
                            kalturaPlayer.pause();
                            callBacks.onPauseAction();
                            isManualPause = true;
                        } else {
                            kalturaPlayer.play();
                            isManualPause = false;
                            callBacks.onPlayAction();
                        }
                    }
                }
            }
        });

        // Same behaviour as the container tap above, so tapping the overlay icon and tapping the
        // video area act alike.
        uploadedItemBinding.playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kalturaPlayer != null) {
                    if (isVideoEnded && uploadedItemBinding.playPauseView.isPlay()) {
                        kalturaPlayer.seekTo(0);
                        kalturaPlayer.play();
                        callBacks.onPlayAction();
                        isManualPause = false;
                    } else {
                        uploadedItemBinding.playPauseView.toggle();
                        if (kalturaPlayer.isPlaying()) {
                            kalturaPlayer.pause();
                            callBacks.onPauseAction();
                            isManualPause = true;
                        } else {
                            isManualPause = false;
                            kalturaPlayer.play();
                            callBacks.onPlayAction();
                        }
                    }
                }
            }
        });

        uploadedItemBinding.creatorLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        uploadedItemBinding.plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        uploadedItemBinding.viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        uploadedItemBinding.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes action code 4 with the item and binding to the host callback, which
                // decides what sharing does.
                callBacks.onClicked(position, railData.get(position), 4, uploadedItemBinding);

            }
        });

        uploadedItemBinding.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addLike only plays the animation; no like request is sent from this adapter.
                addLike(position, railData.get(position).getObject(), uploadedItemBinding);
            }
        });

        uploadedItemBinding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Runs the zoom animation on the share layout, not the like layout, and remembers the row
     * position it ran on.
     */
    private void setAnimation(UgcViewingItemBinding binding, int recyclerPosition) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_like);
        binding.shareLayout.startAnimation(animation);
        this.recyclerPosition = recyclerPosition;
    }

    private void showAlertDialog(String title, String positiveBtnTxt, String negativeBtnTxt) {
        // Casts the context to AppCompatActivity to reach its fragment manager, so it throws
        // ClassCastException for a plain Activity.
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(
                context.getResources().getString(R.string.app_name), title, positiveBtnTxt, negativeBtnTxt);
        // The dialog cannot be dismissed by back or outside taps, and its result returns to this
        // adapter through onFinishDialog.
        fragment.setCancelable(false);
        fragment.setAlertDialogCallBack(this);
        fragment.show(manager, "AlertFragment");
    }

    private void showDialog(String title) {
        // Single-button variant of showAlertDialog with the same cast requirement; its only button
        // uses the ok string.
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        AlertDialogSingleButtonFragment fragment = AlertDialogSingleButtonFragment.newInstance(
                context.getResources().getString(R.string.app_name), title, context.getResources().getString(R.string.ok));
        fragment.setCancelable(false);
        fragment.setAlertDialogCallBack(this);
        fragment.show(manager, "AlertFragment");
    }

    @Override
    public void onFinishDialog() {

    }


    /**
     * Points the shared player at the row's binding. Listeners are grouped under this adapter, so
     * removeListeners first drops handlers bound to the previously playing row; without that step,
     * events would keep updating the old row's views. isVideoEnded is reset so a tap toggles
     * instead of restarting.
     */
    private void startPlayer(final KalturaPlayer player, int position, UgcViewingItemBinding binding) {
        playingAssest = railData.get(position).getObject();
        isVideoEnded = false;
        player.removeListeners(this);
        player.addListener(this, PlayerEvent.stateChanged, event -> onStateChanged(binding, event));
        player.addListener(this, PlayerEvent.canPlay, event -> onPlayingRevealed(binding, event));
        player.addListener(this, PlayerEvent.tracksAvailable, event -> onTracksAvailable(event));
        player.addListener(this, PlayerEvent.durationChanged, event -> onDurationChanged(event));
        player.addListener(this, PlayerEvent.playing, event -> onPlayStarted(binding, event));
        player.addListener(this, PlayerEvent.loadedMetadata, event -> onLoadedMetadata(event));
        // Ending replays the video, which makes each clip loop.
        player.addListener(this, PlayerEvent.ended, event -> onPlayerEnded(player, event));
        player.addListener(this, PlayerEvent.pause, event -> onPlayerPauseShown(player, binding, event));
        player.addListener(this, PlayerEvent.play, event -> onPlayRequested(binding, event));
        player.addListener(this, PlayerEvent.error, event -> onPlayerError(player, binding, event));
    }


    private void subscribeToYouboraReportEvent(KalturaPlayer player) {
        // Registers under the same adapter group, so the next startPlayer call removes this
        // listener as well.
        player.addListener(this, YouboraEvent.reportSent, event -> onYouboraReport(event));
    }


    /**
     * Every ad listener is registered under this adapter, so removeListeners in startPlayer also
     * clears these; the binding passed here is the one whose controls the ad events hide and show.
     */
    private void adsCallBackHandling(final KalturaPlayer player, UgcViewingItemBinding binding) {

        player.addListener(this, AdEvent.started, event -> onAdStarted(binding, event));
        player.addListener(this, AdEvent.contentResumeRequested, event -> onAdContentResumeRequested(binding, event));
        player.addListener(this, AdEvent.contentPauseRequested, event -> onAdContentPauseRequested(binding, event));
        player.addListener(this, AdEvent.adPlaybackInfoUpdated, event -> onAdPlaybackInfoUpdated(event));
        player.addListener(this, AdEvent.skippableStateChanged, event -> onSkippableStateChanged(event));
        player.addListener(this, AdEvent.adRequested, event -> onAdRequested(event));
        player.addListener(this, AdEvent.playHeadChanged, event -> onAdPlayHead(event));
        player.addListener(this, AdEvent.adBreakStarted, event -> onAdBreakStarted(event));
        player.addListener(this, AdEvent.cuepointsChanged, event -> onCuePointsChanged(event));
        player.addListener(this, AdEvent.cuepointsChanged, event -> onCuePointsUpdated(event));
        player.addListener(this, AdEvent.loaded, event -> onAdLoaded(event));
        player.addListener(this, AdEvent.adBufferStart, event -> onAdBufferStart(binding, event));
        player.addListener(this, AdEvent.adBufferEnd, event -> onAdBufferEnd(binding, event));
        player.addListener(this, AdEvent.resumed, event -> onAdResumed(event));
        player.addListener(this, AdEvent.paused, event -> onAdPaused(event));
        player.addListener(this, AdEvent.skipped, event -> onAdSkipped(event));
        player.addListener(this, AdEvent.allAdsCompleted, event -> onAdAllAdsCompleted(binding, event));
        player.addListener(this, AdEvent.completed, event -> onAdCompleted(event));
        player.addListener(this, AdEvent.firstQuartile, event -> onFirstQuartile(event));
        player.addListener(this, AdEvent.midpoint, event -> onMidpoint(event));
        player.addListener(this, AdEvent.thirdQuartile, event -> onThirdQuartile(event));
        player.addListener(this, AdEvent.adBreakEnded, event -> onAdBreakEnded(event));
        player.addListener(this, AdEvent.adClickedEvent, event -> onAdClicked(event));
        player.addListener(this, AdEvent.error, event -> onAdError(event));


    }

    public void callCreatorData(Asset asset, int position, UgcViewingItemBinding uploadedItemBinding) {
        // Cleared first so the field is null while the request is pending and after a failed
        // lookup.
        currentCreatorData = null;
        Log.e("CREATOR_NAME", new Gson().toJson(asset));
        CreatorData.getInstance().getCreator(asset, context, new CreatorCallBack() {
            @Override
            public void data(boolean isFromCache, Response<ListResponse<Asset>> assetCommonBeans) {
                // The callback may run off the main thread, so every view change below goes
                // through runOnUiThread.
                if (assetCommonBeans != null) {
                    // Only a successful response with at least one asset is used; a failed or
                    // empty response changes nothing beyond the earlier reset.
                    if (assetCommonBeans.isSuccess() && assetCommonBeans.results.getObjects().size() > 0) {
                        String creatorName = assetCommonBeans.results.getObjects().get(0).getName();
                        name = creatorName.toUpperCase();
                        Log.e("CREATOR_NAME", name);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadedItemBinding.creatorName.setText(name);
                                uploadedItemBinding.creatorImgName.setText(AppUtils.INSTANCE.getCreatorName(name));
                                // When a row has already been passed to playVideos, flags it for
                                // playback again and rebinds it, which runs playVideos through
                                // onBindViewHolder.
                                if (getItemPosition() >= 0) {
                                    setPlayVideoAction(1, getItemPosition());
                                    notifyItemChanged(getItemPosition());
                                }
                            }
                        });
                        // The first returned asset is treated as the creator; its id is used later
                        // by getTitleForFollow.
                        creatorId = assetCommonBeans.results.getObjects().get(0).getId();
                        currentCreatorData = new RailCommonData();
                        currentCreatorData.setObject(assetCommonBeans.results.getObjects().get(0));
                        creatorsList.add(currentCreatorData);

                        isApiHited = true;
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // callFollow runs on the UI thread after the creator record has
                                // been added.
                                callFollow(assetCommonBeans.results.getObjects().get(0), position, uploadedItemBinding);
                            }
                        });
                    }

                } else {
                    // A null response falls back to the series name from the asset's tags, with
                    // creatorId 0 so getTitleForFollow builds no filter.
                    currentCreatorData = null;
                    isApiHited = true;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadedItemBinding.plusImg.setVisibility(View.VISIBLE);
                        }
                    });

                    creatorId = 0;
                    String creator = AppUtils.INSTANCE.getSeriesName(asset.getTags());
                    name = creator.toUpperCase();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadedItemBinding.creatorName.setText(name);
                            uploadedItemBinding.creatorImgName.setText(AppUtils.INSTANCE.getCreatorName(name));
                        }
                    });
                    // titleName keeps the fallback name; getTitleForFollow only uses it when
                    // creatorId is positive.
                    titleName = name;

                }
            }
        });
    }

    public void callFollow(Asset mediaAsset, int position, UgcViewingItemBinding uploadedItemBinding) {
    }

    public void callAssetViews(Asset mediaAsset, UgcViewingItemBinding uploadedItemBinding) {
    }

    /**
     * Builds the IMA ads configuration for the given ad tag URL.
     */

    public IMAConfig getAdsConfig(String adTagUrl) {
        // Lists the MP4, HLS and DASH MIME types; the config always starts with a preroll, has
        // debug mode on and sets an ad load timeout of 8. A null tag URL is passed for rows that
        // should get no ad.
        List<String> mimeTypes = new ArrayList<String>();
        mimeTypes.add("video/mp4");
        mimeTypes.add("application/x-mpegURL");
        mimeTypes.add("application/dash+xml");

        return new IMAConfig()

                .setAdTagUrl(adTagUrl)
                .setVideoMimeTypes(mimeTypes)
                .enableDebugMode(true)
                .setAlwaysStartWithPreroll(true)
                .setAdLoadTimeOut(8);
    }

    public void callFollowApi(Asset mediaAsset, int position, UgcViewingItemBinding uploadedItemBinding) {
    }

    /**
     * Any error marks the video as ended, so the next tap seeks to 0; only fatal errors pause the
     * player and hide the overlay. Non-fatal errors are just logged.
     */
    void onPlayerError(KalturaPlayer player, UgcViewingItemBinding binding, PlayerEvent.Error event) {
        isVideoEnded = true;
        Log.e("PLAYER_ERROR ===> ", event.error.message);

        if (event.error.isFatal()) {
            player.pause();
            binding.playPauseView.setVisibility(View.GONE);
            player.pause();
        }
    }

    /**
     * Static because it only touches the binding passed in; the lambda in startPlayer ties it to
     * the row that was playing when listeners were added.
     */
    private static void onStateChanged(UgcViewingItemBinding binding, PlayerEvent.StateChanged stateChanged) {
        Log.e("StartingPlayer_NOT_UGC ", "PLAYING_ASSET " + new Gson().toJson(stateChanged));
        if (stateChanged.newState == PlayerState.BUFFERING) {
            // BUFFERING shows the spinner; READY hides the overlay, spinner and poster and flips
            // the icon out of its play state. IDLE and LOADING change nothing.
            binding.pBar.setVisibility(View.VISIBLE);
        } else if (stateChanged.newState == PlayerState.READY) {
            binding.playPauseView.setVisibility(View.GONE);
            if (binding.playPauseView.isPlay()) {
                binding.playPauseView.toggle(true);
            }
            binding.posterImage.setVisibility(View.GONE);
            binding.pBar.setVisibility(View.GONE);
        } else if (stateChanged.newState == PlayerState.IDLE) {
        } else if (stateChanged.newState == PlayerState.LOADING) {

        }
    }

    private static void onTracksAvailable(PlayerEvent.TracksAvailable event) {
    }


    /**
     * Fired on canPlay; reveals the video container that onBindViewHolder hid.
     */
    static void onPlayingRevealed(UgcViewingItemBinding binding, PKEvent event) {
        binding.rl.setVisibility(View.VISIBLE);
    }

    /**
     * On the playing event, hides the poster, moves the icon out of its play state if needed and
     * shows the video container, repeating the READY handling for players that skip that state.
     */
    private static void onPlayStarted(UgcViewingItemBinding binding, PKEvent event) {
        binding.posterImage.setVisibility(View.GONE);
        if (binding.playPauseView.isPlay()) {
            binding.playPauseView.toggle(true);
        }
        binding.rl.setVisibility(View.VISIBLE);
    }

    private static void onDurationChanged(PlayerEvent.DurationChanged event) {
    }

    private static void onLoadedMetadata(PKEvent event) {
    }


    /**
     * isVideoEnded stays true only if player is null; otherwise replay restarts the clip and the
     * flag is cleared again.
     */
    void onPlayerEnded(KalturaPlayer player, PKEvent event) {
        isVideoEnded = true;
        if (player != null) {
            player.replay();
            isVideoEnded = false;
        }

    }

    /**
     * Shows the overlay whenever the player pauses, whether from a tap or from pausePlayer.
     */
    static void onPlayerPauseShown(KalturaPlayer player, UgcViewingItemBinding binding, PKEvent event) {
        if (player != null) {
            binding.playPauseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay as soon as play is requested, before frames arrive.
     */
    private static void onPlayRequested(UgcViewingItemBinding binding, PKEvent event) {
        binding.playPauseView.setVisibility(View.GONE);
    }

    private static void onYouboraReport(YouboraEvent.YouboraReport report) {
        String reportedEventName = report.reportedEventName;
    }

    /**
     * Completion callback given to loadMedia in startUgcPlayer; it receives the options, the
     * resolved entry and any error.
     */
    void onLoadingMedia(MediaOptions mediaOptions, PKMediaEntry pkMediaEntry, ErrorElement error) {
        Log.e("USER_LOGIN", "Loading Media...");
        kalturaPlayer.stop();
    }


    /**
     * While an ad plays, the spinner, the custom controls and the overlay are all hidden so taps
     * go to the ad.
     */
    private static void onAdStarted(UgcViewingItemBinding binding, AdEvent.AdStartedEvent event) {
        AdInfo adInfo = event.adInfo;
        Log.d("APIOkRequestsExecutor", "AD_events-->>" + event.eventType().name() + ". Additional info: ad content type is: " + adInfo.getAdContentType());
        binding.pBar.setVisibility(View.GONE);
        binding.ugcPlayerControls.setVisibility(View.GONE);
        binding.playPauseView.setVisibility(View.GONE);
    }

    /**
     * Content is resuming after an ad, so the controls and overlay come back.
     */
    private static void onAdContentResumeRequested(UgcViewingItemBinding binding, PKEvent event) {
        binding.ugcPlayerControls.setVisibility(View.VISIBLE);
        binding.playPauseView.setVisibility(View.VISIBLE);
        Log.d("APIOkRequestsExecutor", "ADS_PLAYBACK_ENDED");
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_RESUMED");
    }

    /**
     * Content is being paused for an ad, so the controls and overlay are hidden until
     * contentResumeRequested or allAdsCompleted.
     */
    private static void onAdContentPauseRequested(UgcViewingItemBinding binding, PKEvent event) {
        binding.ugcPlayerControls.setVisibility(View.GONE);
        binding.playPauseView.setVisibility(View.GONE);
        Log.d("APIOkRequestsExecutor", "ADS_PLAYBACK_ENDED");
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_RESUMED");
    }


    private static void onAdPlaybackInfoUpdated(AdEvent.AdPlaybackInfoUpdated event) {
        Log.d("APIOkRequestsExecutor", "AD_PLAYBACK_INFO_UPDATED  = " + event.width + "/" + event.height + "/" + event.bitrate);
    }

    private static void onSkippableStateChanged(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "SKIPPABLE_STATE_CHANGED");
    }


    private static void onAdRequested(AdEvent.AdRequestedEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_REQUSTED");
    }

    private static void onAdPlayHead(AdEvent.AdPlayHeadEvent event) {
    }

    private static void onAdBreakStarted(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_BREAK_STARTED");
    }


    private static void onCuePointsChanged(AdEvent.AdCuePointsUpdateEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_CUEPOINTS_UPDATED HasPostroll = " + event.cuePoints.hasPostRoll());
    }

    private static void onCuePointsUpdated(AdEvent.AdCuePointsUpdateEvent event) {

        AdCuePoints adCuePointsUpdate = event.cuePoints;

    }

    private static void onAdLoaded(AdEvent.AdLoadedEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_LOADED " + event.adInfo.getAdIndexInPod() + "/" + event.adInfo.getTotalAdsInPod());
    }

    /**
     * Ad buffering shows the spinner and hides the controls; onAdBufferEnd only hides the spinner
     * again.
     */
    private static void onAdBufferStart(UgcViewingItemBinding binding, AdEvent.AdBufferStart event) {
        binding.ugcPlayerControls.setVisibility(View.GONE);
        binding.playPauseView.setVisibility(View.GONE);
        binding.pBar.setVisibility(View.VISIBLE);
    }

    private static void onAdBufferEnd(UgcViewingItemBinding binding, AdEvent.AdBufferEnd event) {
        binding.pBar.setVisibility(View.GONE);
    }

    private static void onAdResumed(AdEvent.AdResumedEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_RESUMED");
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_RESUMED");
    }

    private static void onAdPaused(AdEvent.AdPausedEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_PAUSED");
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_PAUSED");
    }

    /**
     * Turns the pager's scrolling back on once the ad is skipped; completed, break ended and error
     * do the same.
     */
    private void onAdSkipped(AdEvent.AdSkippedEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_SKIPPED");
        updateScrollViewPager.setScrollMode(true);

    }

    /**
     * After the last ad the controls and overlay are shown again, matching contentResumeRequested.
     */
    private static void onAdAllAdsCompleted(UgcViewingItemBinding binding, PKEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_ALL_ADS_COMPLETED");
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_ALL_ADS_COMPLETED");
        binding.ugcPlayerControls.setVisibility(View.VISIBLE);
        binding.playPauseView.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolling is re-enabled after each ad finishes, not only after the whole break.
     */
    private void onAdCompleted(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_COMPLETED");
        updateScrollViewPager.setScrollMode(true);
    }

    private static void onFirstQuartile(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "FIRST_QUARTILE");
        Log.d("APIOkRequestsExecutor", "AD_events-->>FIRST_QUARTILE");
    }

    private static void onMidpoint(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "MIDPOINT");
    }

    private static void onThirdQuartile(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "THIRD_QUARTILE");
        Log.d("APIOkRequestsExecutor", "AD_events-->>THIRD_QUARTILE");

    }

    private void onAdBreakEnded(PKEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_BREAK_ENDED");
        updateScrollViewPager.setScrollMode(true);
    }

    private static void onAdClicked(AdEvent.AdClickedEvent event) {
        Log.d("APIOkRequestsExecutor", "AD_CLICKED url = " + event.clickThruUrl);
    }

    /**
     * An ad failure also re-enables scrolling, so the feed can still page when ads fail.
     */
    private void onAdError(AdEvent.Error event) {
        updateScrollViewPager.setScrollMode(true);
        Log.d("APIOkRequestsExecutor", "AD_events-->>AD_ERROR1  " + event.error.errorType.name());
    }


    private void addToWatchlist(Asset mediaAsset, int position, UgcViewingItemBinding uploadedItemBinding) {

    }

    /**
     * Builds a filter of the form name='<title>' only when a real creator was found; e.g.
     * titleName "ABC" gives name='ABC'. With creatorId positive and titleName null, String.concat
     * throws NullPointerException.
     */
    private void getTitleForFollow() {
        if (creatorId > 0) {
            String idString = "name='";
            concatedTitleName = idString.concat(titleName).concat("'");
        }
    }

    /**
     * Builds media_id='<id>' from idofasset; for "123" this gives media_id='123', and a null
     * idofasset makes concat throw.
     */
    private void getIdTocompareWithFollow() {
        String idString = "media_id='";
        id = idString.concat(idofasset).concat("'");
    }

    /**
     * Adds 500 ms before dividing so the value rounds to the nearest second. For example, 3725400
     * ms becomes 3725 s, that is 1 h 2 min 5 s, giving "1:02:05"; 65600 ms becomes 66 s, giving
     * "01:06". Any exception returns an empty string.
     */
    private String stringForTime(long timeMs) {
        String time = "";
        try {
            long totalSeconds = (timeMs + 500) / 1000;
            long seconds = totalSeconds % 60;
            long minutes = (totalSeconds / 60) % 60;
            long hours = totalSeconds / 3600;
            // The formatter appends to the shared builder, so without this reset each call would
            // return the previous text followed by the new one.
            formatBuilder.setLength(0);
            time = hours > 0
                    ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    : formatter.format("%02d:%02d", minutes, seconds).toString();
        } catch (Exception e) {
        }
        return time;
    }

    @Override
    @NonNull
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates through data binding without attaching to the parent, since RecyclerView
        // attaches the row itself.
        UgcViewingItemBinding listprogramBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ugc_viewing_item, parent, false);
        return new SingleItemRowHolder(listprogramBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleItemRowHolder holder, int position) {
        // Remembers this holder so pausePlayer can later reach a bound row's overlay.
        iniholder = holder;

        try {
            Log.e("Asset_DETAI", new Gson().toJson(railData.get(position).getObject()));
            // Uses the first image's URL as the poster, or null when the asset has no images.
            image_url = (railData.get(position).getObject().getImages() != null && !railData.get(position).getObject().getImages().isEmpty())
                    ? railData.get(position).getObject().getImages().get(0).getUrl() : null;


            // Shows the series name from the tags as the creator placeholder until callCreatorData
            // supplies the real name. The view and like counts come from adapter-wide fields, so
            // every row shows the same values.
            holder.uploadedItemBinding.creatorName.setText(AppUtils.INSTANCE.getSeriesName(railData.get(position).getObject().getTags()).toUpperCase());
            holder.uploadedItemBinding.creatorImgName.setText(AppUtils.INSTANCE.getCreatorName(AppUtils.INSTANCE.getSeriesName(railData.get(position).getObject().getTags())));
            holder.uploadedItemBinding.viewCountTxt.setText("" + views);
            holder.uploadedItemBinding.textlike.setText(likeCount);
        } catch (Exception e) {
            Log.e("exception", e.toString());

        }

        ImageHelper.getInstance(iniholder.uploadedItemBinding.posterImage.getContext()).loadImageTo(iniholder.uploadedItemBinding.posterImage, image_url);
        iniholder.uploadedItemBinding.posterImage.setVisibility(View.VISIBLE);
        holder.uploadedItemBinding.pBar.setVisibility(View.VISIBLE);
        holder.uploadedItemBinding.rl.setVisibility(View.GONE);

        Log.e("StartingPlayer_NOT_UGC", String.valueOf(getPlayVideoAction()));
        // Only the row flagged through setPlayVideoAction starts playback; every other bound row
        // hides both the poster and the video container.
        if (getPlayVideoAction() == 1 && updateHappen == position) {

            playVideos(updateHappen, holder.uploadedItemBinding);
        } else {
            iniholder.uploadedItemBinding.posterImage.setVisibility(View.GONE);
            holder.uploadedItemBinding.rl.setVisibility(View.GONE);
        }

        setContent(holder.uploadedItemBinding, position);

    }

    int lastPosition = -1;

    /**
     * Chooses how to start playback for a position. If playerBeansList has an entry there, it
     * plays at once; e.g. a list of size 5 covers positions 0 to 4. Otherwise mediaInfoList is
     * used: a matching first id plays at once, and a mismatch fetches fresh media info, stores it
     * and then plays. If both lists are null, too short or empty, nothing starts.
     */
    public void playVideos(int position, UgcViewingItemBinding uploadedItemBinding) {
        Log.e("VideoLastposition", String.valueOf(Objects.nonNull(playerBeansList) + " " + Objects.nonNull(mediaInfoList) + " " + (Objects.nonNull(playerBeansList) ? String.valueOf(playerBeansList.size()) : "null") + " " + position));
        // Recorded before any checks, so getItemPosition reports this position even when no
        // playback starts.
        lastPosition = position;
        if ((Objects.nonNull(playerBeansList) || Objects.nonNull(mediaInfoList))) {
            if (Objects.nonNull(playerBeansList) && playerBeansList.size() > position) {
                startUgcPlayer(uploadedItemBinding, position, railData.get(position).getObject().getId(), railData.get(position).getObject());
            } else if (Objects.nonNull(mediaInfoList) && mediaInfoList.size() > 0) {
                if (mediaInfoList.get(0).getId() == railData.get(position).getObject().getId()) {
                    startUgcPlayer(uploadedItemBinding, position, railData.get(position).getObject().getId(), railData.get(position).getObject());
                } else {
                    // The fetched list replaces mediaInfoList before playback, so a later call for
                    // the same item can match on the first id.
                    playerHandler.getMediaInfo(context, railData, position, new MediaInfoCallBack() {
                        @Override
                        public void mediaInfo(ArrayList<PlayerBean> playerBeanList) {
                            Log.e("MEDIA_INFO ", new Gson().toJson(playerBeanList));
                            updateMediaList(playerBeanList);
                            startUgcPlayer(uploadedItemBinding, position, railData.get(position).getObject().getId(), railData.get(position).getObject());

                        }
                    });
                }
            }
        }
    }


    /**
     * Sets up the shared player for one row and starts loading media. The player is created only
     * once; later calls reuse it and only move its view and load new media.
     */
    private void startUgcPlayer(UgcViewingItemBinding binding, int position, Long assetId, Asset assetObj) {
        Log.e("StartingPlayer ", new Gson().toJson(assetObj));
        if (kalturaPlayer == null) {

            // Plugins must be registered before create so that the IMA config set below is applied
            // to this player.
            playerInitOptions = new PlayerInitOptions(487);
            PlayKitManager.registerPlugins(context, new PKPlugin.Factory[]{IMAPlugin.factory});
            PKPluginConfigs pluginConfigs = new PKPluginConfigs();
            IMAConfig adsConfig;
            try {
                KsPreferenceKeys ksPreferenceKeys = new KsPreferenceKeys(context);
                // Sets an ad tag only for the row whose position equals the stored ad start
                // position; an unparsable or missing stored value falls into the catch and gives a
                // config with no ad.
                if (position == Integer.valueOf(ksPreferenceKeys.getAdStartPosition())) {
                    adsConfig = getAdsConfig("https://pubads.g.doubleclick.net/gampad/ads?iu=/AD_NETWORK_CODE/AD_UNIT_ID&description_url=https%3A%2F%2Fvideo-app.example&tfcd=0&npa=0&sz=640x480&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=[timestamp]&hl=en");
                } else {
                    adsConfig = getAdsConfig(null);
                }
            } catch (Exception e) {
                adsConfig = getAdsConfig(null);
            }
            pluginConfigs.setPluginConfig(IMAPlugin.factory.getName(), adsConfig);

            playerInitOptions.setPluginConfigs(pluginConfigs);
            playerInitOptions.setAutoPlay(true);
            playerInitOptions.setEnableDecoderFallback(true);
            // Autoplay starts media as soon as it loads, and decoder fallback lets playback switch
            // decoders when the first one fails.
            playerInitOptions.setPKRequestConfig(new PKRequestConfig(true));
            kalturaPlayer = KalturaOttPlayer.create(context, playerInitOptions);
            kalturaPlayer.setPlayerView(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            binding.rl.addView(kalturaPlayer.getPlayerView());

        }
        if (Objects.nonNull(kalturaPlayer)) {

            // A view can have only one parent, so it is detached from the previous row's container
            // before being added here. removeAllViews clears every child of that old container,
            // not just the player view.
            if (kalturaPlayer.getPlayerView().getParent() instanceof ViewGroup) {
                ((ViewGroup) kalturaPlayer.getPlayerView().getParent()).removeAllViews();
            }
            binding.rl.addView(kalturaPlayer.getPlayerView());
        }


        Log.e("PREPARING", String.valueOf(prefetchManager.isPrefetched(String.valueOf(assetId))));
        PKMediaEntry pkMediaEntry = null;
        // A prefetched asset plays from its local offline entry; if reading it throws IOException,
        // the entry stays null and the asset is streamed instead.
        if (prefetchManager.isPrefetched(String.valueOf(assetId))) {
            try {
                pkMediaEntry = offlineManager.getLocalPlaybackEntry(String.valueOf(assetId));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (pkMediaEntry != null) {
            kalturaPlayer.setMedia(pkMediaEntry, 0L);
        } else {
            // Streams the asset with the anonymous session key from preferences, requesting the
            // DASH_Main format over https from position 0.
            OTTMediaAsset mediaAsset = new OTTMediaAsset();
            mediaAsset.setAssetId(String.valueOf(assetId));
            mediaAsset.setKs(new KsPreferenceKeys(context).getAnonymousks());
            mediaAsset.setFormats(Arrays.asList("DASH_Main"));
            mediaAsset.setAssetType(APIDefines.KalturaAssetType.Media);
            mediaAsset.setContextType(APIDefines.PlaybackContextType.Playback);
            mediaAsset.setAssetReferenceType(APIDefines.AssetReferenceType.Media);
            mediaAsset.setProtocol("https");
            OTTMediaOptions ottMediaOptions = new OTTMediaOptions(mediaAsset);
            ottMediaOptions.startPosition = 0L;
            kalturaPlayer.loadMedia(ottMediaOptions, (mediaOptions, entry, error) -> onLoadingMedia(mediaOptions, entry, error));
        }

        // The spinner is hidden here, and onStateChanged shows it again if the player starts
        // buffering.
        binding.pBar.setVisibility(View.GONE);
        // Listeners are attached after the load is requested, with removeListeners inside
        // startPlayer detaching the previous row's handlers.
        startPlayer(kalturaPlayer, position, binding);
    }

    private void getLikeCountApiCall(UgcViewingItemBinding uploadedItemBinding) {

    }

    private void callAssetIsLikedOrNotApi(UgcViewingItemBinding uploadedItemBinding) {
    }

    /**
     * Stores the asset and its id in adapter fields first, then runs the liked-state check and the
     * like-count request in that order.
     */
    public void callAssetLikedOrNotApi(Asset mediaAsset, UgcViewingItemBinding uploadedItemBinding) {

        assetId = mediaAsset.getId();
        Log.w("likeCount--->>", assetId + " ");
        assetObject = mediaAsset;
        callAssetIsLikedOrNotApi(uploadedItemBinding);
        getLikeCountApiCall(uploadedItemBinding);

    }


    /**
     * Returns the last position passed to playVideos, or -1 before any, not RecyclerView's adapter
     * position.
     */
    public int getItemPosition() {
        return lastPosition;
    }

    /**
     * The first argument becomes playVideoAction and the second the row to play; callCreatorData
     * passes 1 and lastPosition before rebinding that row.
     */
    public void setPlayVideoAction(int position, int pos) {
        playVideoAction = position;
        updateHappen = pos;
    }

    public int getPlayVideoAction() {
        return playVideoAction;
    }

    /**
     * Only swaps the reference; nothing is rebound, so the new list takes effect on the next
     * playVideos call.
     */
    public void updateList(ArrayList<PlayerBean> playerBeansList) {
        this.playerBeansList = playerBeansList;
    }

    public void updateMediaList(ArrayList<PlayerBean> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }

    public int getUpdateHappen() {
        return updateHappen;
    }

    public SingleItemRowHolder getHolder() {
        return holder;
    }

    public KalturaPlayer getPlayer() {
        return kalturaPlayer;
    }


    public Asset getPlayingAssest() {
        return playingAssest;
    }

    @Override
    public long getItemId(int position) {
        // Uses the asset id as the row id, so railData must hold an asset at every position.
        return railData.get(position).getObject().getId();
    }

    /**
     * Pauses only if the player is actually playing, then adjusts the play/pause icon of the most
     * recently bound row.
     */
    public void pausePlayer() {
        if (Objects.nonNull(kalturaPlayer) && kalturaPlayer.isPlaying()) {
            kalturaPlayer.pause();
            if (Objects.isNull(iniholder) || !iniholder.uploadedItemBinding.playPauseView.isPlay()) {
                iniholder.uploadedItemBinding.playPauseView.toggle(true);
            }

        }
    }

    private void removeLikeFromVideo(String id, UgcViewingItemBinding uploadedItemBinding) {

    }

    public void setPlayerObject(KalturaPlayer player) {
    }


    /**
     * The position and binding are passed through to setAnimation, which runs the animation and
     * records the position.
     */
    public void addLike(int position, Asset mediaAsset, UgcViewingItemBinding uploadedItemBinding) {
        setAnimation(uploadedItemBinding, position);
    }

}
