/*
 * Mirrors the download manager's persisted downloads in a URI-keyed map, starts and removes
 * downloads through MediaDownloadService, and keeps each item's offline record and result callback
 * in step with download state. toggleDownload registers the callback and OfflineDownloadData under
 * the URI's hashCode, then either asks the service to remove an existing download or builds a
 * StartDownloadDialogHelper. That helper prepares a DownloadHelper, fetches a Widevine offline
 * license on a background task when the content carries DRM data, and then shows a track selection
 * dialog whose choice becomes the DownloadRequest. Manager callbacks update the map, notify
 * Listeners, and on completion persist the offline record and report to the callback. The
 * offline-data array is static, so every tracker instance and other classes share it.
 */
package com.evberen.ott.player.offlinedownload;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.DefaultTrackNameProvider;
import androidx.media3.ui.TrackNameProvider;

import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.interfaces.VideoDownloadCallBack;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks media that has been downloaded.
 */
@UnstableApi
public class DownloadTracker implements DownloadManager.Listener {

    private static final String TAG = "DownloadTracker";
    private final Context context;
    private final TrackNameProvider trackNameProvider;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a notification loop is
     * iterating without disturbing that loop.
     */
    private final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Keyed by each request's URI; seeded from the download index at construction and then kept
     * current by the DownloadManager callbacks, so it can hold failed entries that the query
     * methods filter out.
     */
    public final HashMap<Uri, Download> downloads;
    private final DownloadIndex downloadIndex;
    /**
     * Default selection parameters that the track selection dialog starts from.
     */
    private final DefaultTrackSelector.Parameters trackSelectorParameters;
    private final DataSource.Factory dataSourceFactory;
    private final HttpDataSource.Factory httpDataSourceFactory;

    /**
     * Only one preparation runs at a time: toggleDownload releases the previous helper before
     * creating a new one.
     */
    private StartDownloadDialogHelper startDownloadDialogHelper;
    /**
     * Per-item result callbacks keyed by uri.hashCode(); an entry is removed once a terminal
     * result (completed, declined or failed) has been reported.
     */
    private final SparseArray<VideoDownloadCallBack> videoDownloadCallBackList = new SparseArray<VideoDownloadCallBack>();
    /**
     * Static and shared, keyed by uri.hashCode() like the callback array; every lookup must derive
     * the key from the same URI the download request was built with.
     */
    public static final SparseArray<OfflineDownloadData> offlineDownloadDataList = new SparseArray<OfflineDownloadData>();


    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory,
                           HttpDataSource.Factory httpDataSourceFactory, DownloadManager downloadManager) {
        // The application context is kept rather than the caller's context, so the tracker
        // outlives any activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.httpDataSourceFactory = httpDataSourceFactory;
        trackNameProvider = new DefaultTrackNameProvider(context.getResources());
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context);
        // Registered before the index is read, so the map is filled once from storage and
        // afterwards only changed by callbacks and the removal methods.
        downloadManager.addListener(this);
        loadDownloads();
    }

    private void loadDownloads() {
        // try-with-resources closes the cursor; if reading fails part way, the map keeps the
        // entries read before the failure and the error is only logged.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
                CustomLog.e("LoadDownloads", " " +download.request.uri);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }

    public void addListener(Listener listener) {
        // Null is rejected here with NullPointerException so the notification loops never call a
        // null listener.
        Assertions.checkNotNull(listener);
        listeners.add(listener);
    }

    /**
     * Asks the service to remove every download and clears the local map at once instead of
     * waiting for onDownloadRemoved; does nothing when no download is tracked. Offline DB records
     * and the static offline-data array are not touched here.
     */
    public void deleteAllContentOfThisUser() {

        if ((null != downloads) && !downloads.isEmpty()) {

            DownloadService.sendRemoveAllDownloads(context, MediaDownloadService.class, false);
            downloads.clear();

        }
    }

    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        // Returns null both for unknown URIs and for failed downloads, so callers cannot restart
        // from a failed request.
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        // True for every non-failed state, including queued and in-progress downloads, not only
        // completed ones.
        return download != null && download.state != Download.STATE_FAILED;
    }

    /**
     * Handles a cancel intent from a download notification. It reads the FOREGROUND_URI, title and
     * FOREGROUND_NOTIFICATION_ID extras, deletes files, the download and offline DB records only
     * when both title and URI are present, and then cancels the notification. Every exception is
     * swallowed, and an early return when no download is tracked leaves the notification in place.
     */
    public void onCancelDownload(Intent intent, Context context) {
        CustomLog.e(TAG, "onCancelDownload");

        try {
            if ((null == downloads) || downloads.isEmpty()) {
                return;
            }

            if (null == intent) {
                return;
            }

            Bundle extras = intent.getExtras();
            if (null == extras){
                return;
            }

            Uri foreground_uri ;
            {
                foreground_uri =null;
                try {
                    // Uri.parse throws on a missing extra; the catch leaves the URI null so the
                    // deletion block is skipped.
                    foreground_uri = Uri.parse(extras.getString("FOREGROUND_URI"));
                } catch (Exception e) {
                }
                String title;
                try {
                    title = extras.getString("title");
                    if (title == null)
                        title = "";
                } catch (Exception e) {
                    title = "";
                }

                if (!title.equalsIgnoreCase("") && (null != foreground_uri)) {
                    CustomLog.e(TAG, "onCancelDownload " + foreground_uri);

                    Download download = downloads.get(foreground_uri);
                    // The offline record is found through the same hashCode key that
                    // toggleDownload stored it under.
                    OfflineDownloadData offlineData = offlineDownloadDataList.get(foreground_uri.hashCode());
                    if (null != download) {
                        // The downloaded target path is deleted before the removal request is
                        // sent, and the map entry is dropped right away rather than waiting for
                        // onDownloadRemoved.
                        MediaDownloadService.deleteTargetPath(offlineData.getTargetPath());
                        DownloadService.sendRemoveDownload(context, MediaDownloadService.class, download.request.id, false);

                        downloads.remove(foreground_uri);

                    }
                    // Runs even when no Download is tracked for the URI, so the offline DB records
                    // are cleared for that item either way.
                    UiUtils.deleteIntoOfflineDB(OTTApplication.getInstance(), offlineData.getPath(),
                            -1, offlineData, null);
                    UiUtils.deleteWithOutInernetOfflineDB(offlineData);

                }

                // getInt returns 0 when the notification id extra is absent.
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (null != notificationManager) {
                    notificationManager.cancel(extras.getInt("FOREGROUND_NOTIFICATION_ID"));
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Removes a tracked, non-failed download through the service, drops it from the map and
     * notifies listeners immediately. Offline DB records are not deleted here, and exceptions are
     * swallowed.
     */
    public void onDeleteDownloaded(Uri uri) {
        try {
            if ((null != downloads) && !downloads.isEmpty()) {
                if (isDownloaded(uri)) {
                    Download download = downloads.get(uri);

                    DownloadService.sendRemoveDownload(context, MediaDownloadService.class, download.request.id, false);
                    downloads.remove(uri);
                    for (Listener listener : listeners) {
                        listener.onDownloadsChanged();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the DownloadManager on every state change. The map is updated and listeners
     * notified first, and then the new state decides how the offline record and the item's
     * callback are handled.
     */
    @Override
    public void onDownloadChanged(
            DownloadManager downloadManager, Download download, @Nullable Exception finalException) {
        downloads.put(download.request.uri, download);
        for (Listener listener : listeners) {
            listener.onDownloadsChanged();
        }

        Uri foreground_uri = download.request.uri;
        // Null when the item was not started through toggleDownload in this process, since the
        // static array lives only in memory.
        OfflineDownloadData offlineData = offlineDownloadDataList.get(foreground_uri.hashCode());

        switch (download.state) {
            case Download.STATE_COMPLETED:
                {
                    // With no record for this URI, a UiUtils async task is started with the URI
                    // and download; the re-lookup just below sees only a record already present in
                    // the array when it runs.
                    if ((offlineDownloadDataList.size() == 0) || (offlineData == null)) {
                        UiUtils.GetOfflineDataWithoutInternateAsyncTask getOfflineDataWithoutInternateAsyncTask = new UiUtils.GetOfflineDataWithoutInternateAsyncTask(TAG, foreground_uri, download);
                        getOfflineDataWithoutInternateAsyncTask.execute();
                    }
                    if (offlineData == null) {
                        offlineData = offlineDownloadDataList.get(foreground_uri.hashCode());
                    }

                    if (offlineData != null) {
                        offlineData.setContentSize(UiUtils.bytes2String(download.getBytesDownloaded()));
                        offlineData.setDownloadedPercentage(download.getPercentDownloaded() + "");
                        // The expiry is the current time in milliseconds plus
                        // Configurations.offlineDownloadExpiryDays, added as it stands.
                        offlineData.setExpiryTime(System.currentTimeMillis() + Configurations.offlineDownloadExpiryDays);
                        offlineData.setDownloadInProgress(false);
                        // The callback fires only when the DB insert succeeds, and is then removed
                        // so completion is reported once.
                        if (UiUtils.insertIntoOfflineDB(offlineData)) {
                            VideoDownloadCallBack videoDownloadCallBack = videoDownloadCallBackList.get(foreground_uri.hashCode());
                            if (null != videoDownloadCallBack) {

                                videoDownloadCallBack.onDownloadedCompleted(true, false, offlineData.getPath());
                                videoDownloadCallBackList.remove(foreground_uri.hashCode());
                            }
                        }

                    }
                    // The record is dropped on completion whether or not it was persisted, so
                    // later completion events for this URI take the lookup path above.
                    offlineDownloadDataList.remove(foreground_uri.hashCode());
                }
                break;
            case Download.STATE_DOWNLOADING:
                {
                    // Progress is reported as (false, true, path) on each change while
                    // downloading; the callback stays registered for the final result.
                    VideoDownloadCallBack videoDownloadCallBack = videoDownloadCallBackList.get(foreground_uri.hashCode());
                    if(null != videoDownloadCallBack)
                    {
                        videoDownloadCallBack.onDownloadedCompleted(false,true, offlineData.getPath());
                    }
                }
                break;
            case Download.STATE_FAILED:
                if (offlineData != null) {
                    // A failed download loses its offline DB record, keyed by the record's path.
                    UiUtils.deleteIntoOfflineDB(OTTApplication.getInstance(), offlineData.getPath(),
                            -1, offlineData, null);
                }
                // The entry was just put at the top of this method, so this removal succeeds and
                // listeners receive a second notification for the same event.
                if (downloads.remove(foreground_uri) != null) {
                    for (Listener listener : listeners) {
                        listener.onDownloadsChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        downloads.remove(download.request.uri);
        for (Listener listener : listeners) {
            listener.onDownloadsChanged();
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts a download or removes the current one. The callback and offline record are registered
     * first, even when the call ends up removing a download. A download that exists and has not
     * failed is removed. Otherwise a new StartDownloadDialogHelper prepares the media, and the
     * result comes back through the callback.
     */
    public void toggleDownload(FragmentActivity activity,
                               OfflineDownloadData offlineDownloadData, Uri uri, String extension, MediaItem mediaItem,
                               RenderersFactory renderersFactory, VideoDownloadCallBack videoDownloadCallBack) {

        videoDownloadCallBackList.put(uri.hashCode(), videoDownloadCallBack);
        offlineDownloadDataList.put(uri.hashCode(), offlineDownloadData);
        Download download = downloads.get(uri);
        if (download != null && download.state != Download.STATE_FAILED) {
            // Already downloaded or in progress: remove it
            DownloadService.sendRemoveDownload(context, MediaDownloadService.class, download.request.id, false);
        } else {
            if (startDownloadDialogHelper != null) {
                startDownloadDialogHelper.release();
            }
            // Clears the item's subtitle configurations before preparation, so side-loaded
            // subtitles are not part of what DownloadHelper prepares or downloads.
            mediaItem = mediaItem.buildUpon().setSubtitleConfigurations(new ArrayList<>()).build();
            startDownloadDialogHelper = new StartDownloadDialogHelper(activity, uri,
                    DownloadHelper.forMediaItem(
                            context, mediaItem, renderersFactory, httpDataSourceFactory), mediaItem, offlineDownloadData, videoDownloadCallBack);
        }
    }

    /**
     * Finishes an item with an explicit hash key. It deletes the no-internet DB record, then
     * applies the same size, percentage, expiry and in-progress updates as the completed case in
     * onDownloadChanged. The callback is reported and removed only if the new record is inserted.
     */
    public void updateDownload(int foregroundHashcode, Download download, OfflineDownloadData offlineDownloadData) {


        // Runs before the null check, so it is reached with whatever record the caller passed,
        // null included.
        UiUtils.deleteWithOutInernetOfflineDB(offlineDownloadData);

        if (offlineDownloadData != null) {
            offlineDownloadData.setContentSize(UiUtils.bytes2String(download.getBytesDownloaded()));
            offlineDownloadData.setDownloadedPercentage(download.getPercentDownloaded() + "");
            offlineDownloadData.setExpiryTime(System.currentTimeMillis() + Configurations.offlineDownloadExpiryDays);
            offlineDownloadData.setDownloadInProgress(false);
            if (UiUtils.insertIntoOfflineDB(offlineDownloadData)) {

                VideoDownloadCallBack videoDownloadCallBack = videoDownloadCallBackList.get(foregroundHashcode);
                if (null != videoDownloadCallBack) {

                    videoDownloadCallBack.onDownloadedCompleted(true, false, offlineDownloadData.getPath());
                    videoDownloadCallBackList.remove(foregroundHashcode);
                }
            }
        }
    }

    /**
     * Cancels an item from its offline record. The tracked download is found by parsing the
     * record's target path as the map key. Deletion needs a non-empty title and a parsed URI, and
     * any exception in these steps lands in the catch, which still deletes the offline DB record.
     */
    public void onCancelDownload(OfflineDownloadData offlineDownloadData) {
        try {
            if ((null == downloads) || downloads.isEmpty() || (null == offlineDownloadData)) {
                return;
            }

            Uri foreground_uri ;
            {
                try {
                    foreground_uri = Uri.parse(offlineDownloadData.getTargetPath());
                } catch (Exception e) {
                    foreground_uri = null;
                }

                String title;
                try {
                    title = offlineDownloadData.getTitle();
                    if (title == null)
                        title = "";
                } catch (Exception e) {
                    title = "";
                }

                if (!title.equalsIgnoreCase("") && (null != foreground_uri)) {
                    Download download = downloads.get(foreground_uri);
                    MediaDownloadService.deleteTargetPath(offlineDownloadData.getTargetPath());
                    DownloadService.sendRemoveDownload(context, MediaDownloadService.class, download.request.id, false);
                    downloads.remove(foreground_uri);

                    UiUtils.deleteIntoOfflineDB(OTTApplication.getInstance(), offlineDownloadData.getPath(),
                            -1, offlineDownloadData, null);
                    UiUtils.deleteWithOutInernetOfflineDB(offlineDownloadData);
                }
            }
        } catch (Exception e) {
            if (offlineDownloadData != null) {
                UiUtils.deleteIntoOfflineDB(OTTApplication.getInstance(), offlineDownloadData.getPath(),
                        -1, offlineDownloadData, null);
            }
            CustomLog.e("Exception", e.getMessage()+"");
        }
    }

    /**
     * Notified after every change to the downloads map; it receives no arguments, so
     * implementations re-query the tracker.
     */
    public interface Listener {
        void onDownloadsChanged();
    }
    /**
     * Drives one download preparation. The constructor calls prepare, onPrepared or onPrepareError
     * follows, DRM content first fetches a license, and onDownloadPrepared then starts the
     * download directly or shows the dialog whose onClick builds the request. It reports declines
     * and errors to the item's callback and clears the item's entries in the shared arrays.
     */
    private final class StartDownloadDialogHelper
            implements DownloadHelper.Callback, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

        private final DownloadHelper downloadHelper;
        private final FragmentManager fragmentManager;
        private final OfflineDownloadData mOfflineDownloadData;
        private final VideoDownloadCallBack mVideoDownloadCallBack;
        private final Uri mUri;

        MediaItem mediaItem;
        private Tracks tracks;
        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        private TrackSelectionDialog trackSelectionDialog;
        @Nullable
        private WidevineOfflineLicenseFetchTask widevineOfflineLicenseFetchTask;
        @Nullable
        private byte[] keySetId;
        private List<DefaultTrackSelector.SelectionOverride> overrides;

        @SuppressLint("InflateParams")
        private StartDownloadDialogHelper(
                FragmentActivity activity,
                Uri uri,
                DownloadHelper downloadHelper,
                MediaItem mediaItem,
                OfflineDownloadData offlineDownloadData,
                VideoDownloadCallBack videoDownloadCallBack) {
            this.downloadHelper = downloadHelper;
            fragmentManager = activity.getSupportFragmentManager();
            this.mediaItem = mediaItem;
            mOfflineDownloadData = offlineDownloadData;
            mVideoDownloadCallBack = videoDownloadCallBack;
            mUri = uri;
            // Called last, after every field is set, because the prepare callbacks read those
            // fields.
            downloadHelper.prepare(this);
        }

        /**
         * cancel(false) lets a running license request finish in the background, but AsyncTask
         * then skips onPostExecute, so a released helper never continues to the dialog.
         */
        public void release() {
            downloadHelper.release();
            if (trackSelectionDialog != null) {
                trackSelectionDialog.dismiss();
            }
            if (widevineOfflineLicenseFetchTask != null) {
                widevineOfflineLicenseFetchTask.cancel(false);
            }
        }

        // DownloadHelper.Callback implementation.

        @Override
        public void onPrepared(DownloadHelper helper, boolean tracksInfoAvailable) {
            // The first format carrying DRM data decides whether a license is needed; with none
            // found, the flow goes straight to track selection.
            Format format = getFirstFormatWithDrmInitData(helper);
            if (format == null) {
                onDownloadPrepared(helper);
                return;
            }

            // The content is DRM protected. We need to acquire an offline license.
            if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Toast.makeText(context, R.string.error_drm_unsupported_before_api_18, Toast.LENGTH_LONG)
                        .show();
                Log.e(TAG, "Downloading DRM protected content is not supported on API versions below 18");
                return;
            }

            // A license can only be requested when at least one scheme entry carries data.
            if (!hasSchemaData(format.drmInitData)) {
                Toast.makeText(context, R.string.download_start_error_offline_license, Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // License request settings come from the media item's own DRM configuration; the task
            // calls back into this helper on the main thread.
            widevineOfflineLicenseFetchTask =
                    new WidevineOfflineLicenseFetchTask(
                            format, mediaItem.localConfiguration.drmConfiguration, httpDataSourceFactory, this, helper);
            widevineOfflineLicenseFetchTask.execute();
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            Toast.makeText(
                    context.getApplicationContext(), R.string.download_start_error, Toast.LENGTH_LONG)
                    .show();
            if (mVideoDownloadCallBack != null) {
                mVideoDownloadCallBack.onDownloadedCompleted(false, false, mOfflineDownloadData.getPath());
                videoDownloadCallBackList.remove(mUri.hashCode());
            }
            if (null != offlineDownloadDataList)
                offlineDownloadDataList.remove(mUri.hashCode());

        }

        // DialogInterface.OnClickListener implementation.

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog's parameters replace the helper's selections for every period before the
            // button is examined, so all periods share one selection.
            for (int periodIndex = 0; periodIndex < downloadHelper.getPeriodCount(); periodIndex++) {
                downloadHelper.clearTrackSelections(periodIndex);

                TrackSelectionParameters parameters = trackSelectionDialog.getTrackSelectionParameters();
                downloadHelper.addTrackSelection(periodIndex,parameters);
            }

            // The negative button means the user declined: report (false, false, path) and drop
            // the item's entries.
            if (which == DialogInterface.BUTTON_NEGATIVE){

                if (null != mVideoDownloadCallBack) {
                    mVideoDownloadCallBack.onDownloadedCompleted(false, false, mOfflineDownloadData.getPath());
                    videoDownloadCallBackList.remove(mUri.hashCode());

                }

                if (null != offlineDownloadDataList)
                    offlineDownloadDataList.remove(mUri.hashCode());
            }
            else {

                DownloadRequest downloadRequest = buildDownloadRequest();
                // No stream keys means every track was unchecked, which is handled as a decline.
                if (downloadRequest.streamKeys.isEmpty()) {
                    // All tracks were deselected in the dialog. Don't start the download.
                    if (null != mVideoDownloadCallBack) {
                        mVideoDownloadCallBack.onDownloadedCompleted(false, false, mOfflineDownloadData.getPath());
                        videoDownloadCallBackList.remove(mUri.hashCode());

                    }

                    if (null != offlineDownloadDataList)
                        offlineDownloadDataList.remove(mUri.hashCode());
                    Toast.makeText(context, "You have not checked any checkbox", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No callback here; success is reported later through onDownloadChanged when the
                // manager reaches the completed state.
                startDownload(downloadRequest);
            }
        }

        // DialogInterface.OnDismissListener implementation.

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // The dialog is dismissed after a click, so the helper is released only after the
            // request has been built from it.
            downloadHelper.release();
        }

        // Internal methods.

        private void onDownloadPrepared(DownloadHelper helper) {
            // With no periods, the request is built without any track selection and the whole
            // stream is downloaded.
            if (helper.getPeriodCount() == 0) {
                Log.d(TAG, "No periods found. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }

            // Only the first period's tracks decide whether and how the dialog is shown.
            tracks = downloadHelper.getTracks(/* periodIndex= */ 0);
            if (!TrackSelectionDialog.willHaveContent(tracks)) {
                Log.d(TAG, "No dialog content. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }

            // The selection dialog is only shown when the content has a video track
            boolean hasVideoTrack = false;
            for (Tracks.Group group : tracks.getGroups()){
                if (group.getType() == C.TRACK_TYPE_VIDEO){
                    hasVideoTrack = true;
                }
            }

            // The dialog is built even without video but only shown when a video group exists; it
            // is not cancelable, so the user has to press a button.
            trackSelectionDialog =
                    TrackSelectionDialog.createForMappedTrackInfoAndParameters(
                            /* titleId= */ R.string.exo_download_description,
                            /* mappedTrackInfo= */  tracks,
                            /* trackSelectorParameters= */ trackSelectorParameters,
                            /* allowAdaptiveSelections= */ false,
                            /* allowMultipleOverrides= */ true,
                            /* onClickListener= */ this,
                            /* onDismissListener= */ this);
            if(hasVideoTrack){
                trackSelectionDialog.setCancelable(false);
                trackSelectionDialog.show(fragmentManager, /* tag= */ null);
            }else{
                // Content without video is not offered for download and is reported as a decline.
                if (null != mVideoDownloadCallBack) {
                    mVideoDownloadCallBack.onDownloadedCompleted(false, false, mOfflineDownloadData.getPath());
                    videoDownloadCallBackList.remove(mUri.hashCode());

                }

                if (null != offlineDownloadDataList)
                    offlineDownloadDataList.remove(mUri.hashCode());

                Toast.makeText(context, "Content download is not available", Toast.LENGTH_SHORT).show();
            }

        }

        private void onOfflineLicenseFetched(DownloadHelper helper, byte[] keySetId) {
            // The key set id is stored before preparation continues, so buildDownloadRequest
            // attaches it to the request.
            this.keySetId = keySetId;
            onDownloadPrepared(helper);
        }

        private void onOfflineLicenseFetchedError(DrmSession.DrmSessionException e) {
            // The failure is only shown and logged; the item's callback is not called here.
            Toast.makeText(context, "Failed to fetch offline DRM license", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Failed to fetch offline DRM license", e);
        }

        private DownloadRequest buildDownloadRequest() {
            String title = "Downloading Video";
            // A null or blank title falls back to the default text; the chosen title becomes the
            // request's UTF-8 data bytes.
            if ((null != mOfflineDownloadData) && (null != mOfflineDownloadData.getTitle()) && mOfflineDownloadData.getTitle().trim().length() > 0) {
                title = mOfflineDownloadData.getTitle();
            }
            return downloadHelper
                    .getDownloadRequest(Util.getUtf8Bytes(Assertions.checkNotNull(title)))
                    .copyWithKeySetId(keySetId);
        }

        private void startDownload() {
            startDownload(buildDownloadRequest());
        }

        private void startDownload(DownloadRequest downloadRequest) {
            // Sent with foreground set to false.
            DownloadService.sendAddDownload(context, MediaDownloadService.class, downloadRequest, false);
        }

        @Nullable
        private Format getFirstFormatWithDrmInitData(DownloadHelper helper) {
            for (int periodIndex = 0; periodIndex < helper.getPeriodCount(); periodIndex++) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = helper.getMappedTrackInfo(periodIndex);
                for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                    for (int trackGroupIndex = 0; trackGroupIndex < trackGroups.length; trackGroupIndex++) {
                        TrackGroup trackGroup = trackGroups.get(trackGroupIndex);
                        for (int formatIndex = 0; formatIndex < trackGroup.length; formatIndex++) {
                            Format format = trackGroup.getFormat(formatIndex);
                            if (format.drmInitData != null) {
                                return format;
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * True as soon as one scheme entry has data; zero entries gives false.
         */
        private boolean hasSchemaData(DrmInitData drmInitData) {
            for (int i = 0; i < drmInitData.schemeDataCount; i++) {
                DrmInitData.SchemeData schemeData = drmInitData.get(i);
                if (schemeData.hasData()) {
                    return true;
                }
            }
            return false;
        }

        private boolean isSupportedTrackType(int trackType) {
            switch (trackType) {
                case C.TRACK_TYPE_AUDIO:
                case C.TRACK_TYPE_VIDEO:
                case C.TRACK_TYPE_TEXT:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Fetches an offline license in a background thread and notifies the result to a {@link
     * StartDownloadDialogHelper} on the main thread.
     */
    @RequiresApi(18)
    private static final class WidevineOfflineLicenseFetchTask extends AsyncTask<Void, Void, Void> {

        private final MediaItem.DrmConfiguration drmConfiguration;
        private final HttpDataSource.Factory httpDataSourceFactory;
        private final Format format;
        private final StartDownloadDialogHelper dialogHelper;
        private final DownloadHelper downloadHelper;

        @Nullable private byte[] keySetId;
        @Nullable private DrmSession.DrmSessionException drmSessionException;


        public WidevineOfflineLicenseFetchTask(
                Format format,
                MediaItem.DrmConfiguration drmConfiguration,
                HttpDataSource.Factory httpDataSourceFactory,
                StartDownloadDialogHelper dialogHelper,
                DownloadHelper downloadHelper) {
            this.format = format;
            this.drmConfiguration = drmConfiguration;
            this.httpDataSourceFactory = httpDataSourceFactory;
            this.dialogHelper = dialogHelper;
            this.downloadHelper = downloadHelper;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new Widevine helper is built for each run from the configuration's license URI,
            // the forced-default flag and the request headers.
            OfflineLicenseHelper offlineLicenseHelper =
                    OfflineLicenseHelper.newWidevineInstance(
                            drmConfiguration.licenseUri.toString(),
                            drmConfiguration.forceDefaultLicenseUri,
                            httpDataSourceFactory,
                            drmConfiguration.licenseRequestHeaders,
                            new DrmSessionEventListener.EventDispatcher());

            try {
                // A DRM failure is kept and handed over on the main thread; the license helper is
                // released whether or not the download succeeds.
                keySetId = offlineLicenseHelper.downloadLicense(format);
            } catch (DrmSession.DrmSessionException e) {
                drmSessionException = e;
            } finally {
                offlineLicenseHelper.release();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread; with no exception the key set id must be non-null,
            // otherwise checkStateNotNull throws.
            if (drmSessionException != null) {
                dialogHelper.onOfflineLicenseFetchedError(drmSessionException);
            } else {
                dialogHelper.onOfflineLicenseFetched(
                        downloadHelper, Assertions.checkStateNotNull(keySetId));
            }
        }
    }

}
