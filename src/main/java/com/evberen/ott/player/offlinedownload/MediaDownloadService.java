/*
 * Runs Media3 downloads as a foreground service, draws its own progress, completion and failure
 * notifications, and keeps per-download OfflineDownloadData records current. The static
 * offlineDownloadList map, keyed by a URL's hashCode, is shared by every static helper: callers
 * fill it with setTargetPath or updateDownloadPercentage, and buildProgressNotification and
 * notifyUser read it back. While downloads run, buildProgressNotification is polled through
 * getForegroundNotification; it refreshes each matching record, saves it through
 * UiUtils.insertIntoOfflineDB, and builds a notification whose Cancel action opens MainActivity
 * with the download's record in a Bundle. A DownloadManager listener posts the completion notice,
 * only for a logged-in user, and a failure notice.
 */
package com.evberen.ott.player.offlinedownload;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.media3.common.C;
import androidx.media3.common.util.NotificationUtil;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.User;

import java.util.List;

@UnstableApi
public class MediaDownloadService extends DownloadService {

    /**
     * Passed to the superclass as the id of the foreground progress notification, and sent in the
     * Cancel intent so MainActivity can tell which notification it came from.
     */
    public static final int FOREGROUND_NOTIFICATION_ID = 1;
    /**
     * Fixed id for the completion notice in notifyUser, so each completion replaces the last one.
     * Failure notices use the ids after it.
     */
    public static final int NOTIFICATION_ID = 2;
    public static int PROGRESS_NOTIFICATION_ID = 3;
    /**
     * Per-download records keyed by String or Uri hashCode(); two URLs with equal hash codes share
     * one entry. Static, so it lives as long as the process, not the service.
     */
    private final static SparseArray<OfflineDownloadData> offlineDownloadList = new SparseArray<>();
    /**
     * Next id for a failure notification. It goes up by one per failure and is reset to
     * the id after NOTIFICATION_ID (2) the first time a service instance is constructed.
     */
    private static int nextNotificationId;
    private static final String CHANNEL_ID = "download_channel";
    /**
     * JobScheduler job id used by PlatformScheduler.
     */
    private static final int JOB_ID = 1;

    /**
     * Created in onCreate and used by the failure branch of the download listener.
     */
    private DownloadNotificationHelper notificationHelper;
    private NotificationCompat.Builder notificationBuilder;

    public MediaDownloadService() {
        // Foreground notification id, a 1000 ms progress refresh interval, the channel id and
        // channel name resource, and 0 for no channel description resource.
        super(
                FOREGROUND_NOTIFICATION_ID,
                1000L,
                CHANNEL_ID,
                R.string.exo_download_notification_channel_name,
                0);
        // Failure notices start after the completion id and keep counting across constructions.
        if (nextNotificationId <= NOTIFICATION_ID)
            nextNotificationId = NOTIFICATION_ID + 1;
    }

    @Override
    protected @Nullable
    DownloadManager getDownloadManager() {
        // The manager belongs to the application object, so the same instance and its queue
        // outlive this service.
        DownloadManager downloadManager = ((OTTApplication) getApplication()).getDownloadManager();
        // A listener is registered on the shared manager each time this method runs.
        downloadManager.addListener(
                new DownloadManager.Listener() {
                    @Override
                    public void onDownloadChanged(
                            DownloadManager downloadManager, Download download, @Nullable Exception finalException) {
                        int notificationId;

                        // The request's custom data holds the display title as UTF-8 bytes, and
                        // the request URI is the key into offlineDownloadList that notifyUser
                        // uses.
                        if (download.state == Download.STATE_COMPLETED) {
                            // Check if user logged in or not
                            if (OttSDK.getNewInstance(MediaDownloadService.this, Device.MOBILE).getPreferenceManager().getLoggedUser() != null)
                                notifyUser(MediaDownloadService.this, Util.fromUtf8Bytes(download.request.data), download.request.uri);
                        } else if (download.state == Download.STATE_FAILED) {
                            // Each failure gets a new id, so several failures show as separate
                            // notifications rather than replacing each other.
                            notificationId = nextNotificationId++;
                            Notification notification =
                                    notificationHelper.buildDownloadFailedNotification(
                                            MediaDownloadService.this,
                                            R.drawable.ic_downloded,
                                            null,
                                            Util.fromUtf8Bytes(download.request.data));
                            // The failure notice has no content intent and shows the request data
                            // as its message.
                            NotificationUtil.setNotification(MediaDownloadService.this, notificationId, notification);
                        }
                    }
                });
        return downloadManager;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected @Nullable
    PlatformScheduler getScheduler() {
        // Below API 21 no scheduler is returned, so nothing is registered to restart downloads
        // from the system scheduler.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected @Nullable
    Notification getForegroundNotification(
            List<Download> downloads, @Requirements.RequirementFlags int notMetRequirements) {
        // notMetRequirements is not used, so the notification reads the same whether downloads are
        // running or waiting on a requirement.
        return MediaDownloadService.buildProgressNotification(
                this,
                R.drawable.ic_offline_donwload,
                CHANNEL_ID,
                null,
                downloads);
    }


    /**
     * Registers the record that progress updates and the completion notice will look up for this
     * URL; a later call for the same hash replaces it.
     */
    public static void setTargetPath(String url, OfflineDownloadData OfflineDownloadData) {
        MediaDownloadService.offlineDownloadList.put(url.hashCode(), OfflineDownloadData);
    }

    /**
     * Removes the entry for this URL's hash; nothing happens when none is stored.
     */
    public static void deleteTargetPath(String url) {
        OfflineDownloadData OfflineDownloadData = MediaDownloadService.offlineDownloadList.get(url.hashCode());
        if (OfflineDownloadData != null)
            MediaDownloadService.offlineDownloadList.remove(url.hashCode());
    }

    /**
     * Builds the foreground notification from the current download list. Progress is the mean
     * getPercentDownloaded of the downloading and restarting tasks. For 40% and 80% it is
     * (40+80)/2 = 60. A task with an unset percentage adds nothing to the sum but still counts in
     * the divisor, so 50% plus one unknown gives 25. Removing tasks only change the title, and
     * when nothing is downloading or removing there is no title and the bar is indeterminate at 0.
     */
    public static Notification buildProgressNotification(
            Context context,
            @DrawableRes int smallIcon,
            String channelId,
            @Nullable PendingIntent contentIntent,
            List<Download> downloads) {
        float totalPercentage = 0;
        int downloadTaskCount = 0;
        boolean allDownloadPercentagesUnknown = true;
        boolean haveDownloadedBytes = false;
        boolean haveDownloadTasks = false;
        boolean haveRemoveTasks = false;
        Download downloadTask = null;
        for (int i = 0; i < downloads.size(); i++) {
            Download download = downloads.get(i);
            // A removal in progress is noted for the title but left out of the progress average.
            if (downloads.get(i).state == Download.STATE_REMOVING) {
                haveRemoveTasks = true;
                continue;
            }
            // Queued, stopped, completed and failed downloads do not affect the bar.
            if (download.state != Download.STATE_RESTARTING && download.state != Download.STATE_DOWNLOADING) {
                continue;
            }
            haveDownloadTasks = true;
            float downloadPercentage = download.getPercentDownloaded();
            if (downloadPercentage != C.PERCENTAGE_UNSET) {
                allDownloadPercentagesUnknown = false;
                totalPercentage += downloadPercentage;
            }
            // Tracks whether any byte has arrived, which together with all-unknown percentages
            // decides the indeterminate bar.
            haveDownloadedBytes |= download.getBytesDownloaded() > 0;
            downloadTaskCount++;
        }
        int progress = 0;
        boolean indeterminate = true;
        @StringRes
        int titleStringId = 0;
        if (haveDownloadTasks) {
            titleStringId = R.string.exo_download_downloading;
            // downloadTaskCount is at least 1 in this branch, so the division is safe.
            progress = (int) (totalPercentage / downloadTaskCount);
            // The bar is indeterminate only when no task reports a percentage yet some bytes are
            // downloaded. If no task has any bytes, the bar stays determinate at 0.
            indeterminate = allDownloadPercentagesUnknown && haveDownloadedBytes;
        } else if (haveRemoveTasks) {
            titleStringId = R.string.exo_download_removing;
        }
        Uri fileUri = null;
        String title = "";
        if (haveDownloadTasks) {
            try {
                // The title always comes from the first download in the list, whatever its state.
                downloadTask = downloads.get(0);
                // This loop visits every download, not only the downloading ones; after it fileUri
                // is set to the first downloading one, which the Cancel intent refers to.
                for (int i = 0; i < downloads.size(); i++) {
                    Download item = downloads.get(i);
                    fileUri = item.request.uri;
                    OfflineDownloadData offlineDownloadData = offlineDownloadList.get(fileUri.hashCode());
                    // A known record is updated in place and saved. Otherwise
                    // UiUtils.GetOfflineDataWithoutInternateAsyncTask is started for that URI and
                    // download.
                    if (offlineDownloadList.size() != 0 && offlineDownloadData != null) {
                        OfflineDownloadData data = offlineDownloadList.get(item.request.uri.hashCode());
                        if (data != null) {
                            data.setContentSize(UiUtils.bytes2String(item.getBytesDownloaded()));
                            data.setDownloadedPercentage("" + UiUtils.getNumberFormat(item.getPercentDownloaded()));
                            // The expiry is the current time in milliseconds plus
                            // Configurations.offlineDownloadExpiryDays, and it is recomputed on
                            // every refresh.
                            data.setExpiryTime(System.currentTimeMillis() + Configurations.offlineDownloadExpiryDays);
                            data.setDownloadInProgress(true);
                            UiUtils.insertIntoOfflineDB(data);
                        }
                    } else {
                        UiUtils.GetOfflineDataWithoutInternateAsyncTask getOfflineDownloadAsyncTask = new UiUtils.GetOfflineDataWithoutInternateAsyncTask("MediaDownloadService", fileUri, item);
                        getOfflineDownloadAsyncTask.execute();
                    }
                }
                for (int i = 0; i < downloads.size(); i++) {
                    Download item = downloads.get(i);
                    if (item.state == Download.STATE_DOWNLOADING || item.state == Download.STATE_RESTARTING) {
                        fileUri = item.request.uri;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        if (downloadTask != null) {
            // Falls back to the empty title when no download was downloading.
            title = Util.fromUtf8Bytes(downloadTask.request.data);
        }
        NotificationCompat.Builder builder =
                newNotificationBuilder(context, smallIcon, channelId, contentIntent, title, titleStringId);
        builder.setProgress(100, progress, indeterminate);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        // Priority 2 is NotificationCompat.PRIORITY_MAX; it affects how devices before channels
        // rank the notification.
        builder.setPriority(2);
        builder.setWhen(0);
        // The back stack puts MainActivity's declared parent activities under the launched intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Without a downloading task fileUri stays null, and the intent carries no URI and no
        // record.
        if (fileUri != null)
            intent.putExtra("FOREGROUND_URI", fileUri.toString());
        intent.putExtra("title", title);
        intent.putExtra("FOREGROUND_NOTIFICATION_ID", FOREGROUND_NOTIFICATION_ID);
        Bundle bundle = new Bundle();

        if (fileUri != null)
            bundle.putParcelable(NavigationConstants.SERVICES_TARGET_PATH, offlineDownloadList.get(fileUri.hashCode()));
        // Tells MainActivity the launch came from the Cancel action rather than the completion
        // notice.
        bundle.putBoolean("SERVICES_COMING_CANCEL_NOTIFICATION", true);

        User loggedUser = null;
        OttSDK instance = OttSDK.getInstance();
        if (instance != null && instance.getPreferenceManager() != null && instance.getPreferenceManager().getLoggedUser() != null)
            loggedUser = instance.getPreferenceManager().getLoggedUser();

        if (loggedUser != null)
            bundle.putString("USER_ID", loggedUser.getUserId().toString());

        intent.putExtra("NOTIFICATION_DATA", bundle);
        // A timestamp request code stops each rebuild from reusing an earlier PendingIntent with
        // stale extras.
        int requestID = (int) System.currentTimeMillis();
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingCancelIntent =
                stackBuilder.getPendingIntent(
                        requestID,
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_IMMUTABLE);

        // Cancel launches MainActivity with the extras above; stopping the download is left to
        // that activity.
        builder.addAction(R.drawable.exo_icon_stop, "Cancel", resultPendingCancelIntent);
        return builder.build();
    }

    /**
     * Builds a base notification with the given icon. The channelId argument is not used: on API
     * 26 and up a low-importance channel is created, and the app_name string serves as both its id
     * and name. Content text is set only together with a title, and a non-null message also
     * becomes expanded big text.
     */
    private static NotificationCompat.Builder newNotificationBuilder(
            Context context,
            @DrawableRes int smallIcon,
            String channelId,
            @Nullable PendingIntent contentIntent,
            @Nullable String message,
            @StringRes int titleStringId) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelName = context.getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelName, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder =
                    new NotificationCompat.Builder(context, channelName)
                            .setSmallIcon(smallIcon);
        } else {
            final String channelName = context.getResources().getString(R.string.app_name);
            builder = new NotificationCompat.Builder(context, channelName).setSmallIcon(smallIcon);
        }
        if (titleStringId != 0) {
            builder.setContentTitle(context.getResources().getString(titleStringId));
            builder.setContentText(message);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (message != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        return builder;
    }

    /**
     * Posts the download-complete notice under NOTIFICATION_ID, titled msg. Tapping it opens
     * MainActivity with the record stored for fileUri's hash, a SERVICES_COMING_NOTIFICATION flag,
     * and the logged user's id when there is one. fileUri must be non-null, since its hashCode is
     * taken at once.
     */
    public static void notifyUser(Context context, String msg, Uri fileUri) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        bundle.putParcelable(NavigationConstants.SERVICES_TARGET_PATH, offlineDownloadList.get(fileUri.hashCode()));
        bundle.putBoolean("SERVICES_COMING_NOTIFICATION", true);

        User loggedUser = null;
        OttSDK instance = OttSDK.getInstance();
        if (instance.getPreferenceManager() != null && instance.getPreferenceManager().getLoggedUser() != null)
            loggedUser = instance.getPreferenceManager().getLoggedUser();
        if (loggedUser != null)
            bundle.putString("USER_ID", loggedUser.getUserId().toString());

        intent.putExtra("NOTIFICATION_DATA", bundle);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        int requestID = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        requestID,
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder;
        // This uses its own channel id, separate from the progress notification's low-importance
        // channel, and asks for high importance when it creates the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelName = context.getResources().getString(R.string.app_name);
            final String completeChannelId = channelName + "_complete";
            NotificationChannel notificationChannel =
                    new NotificationChannel(completeChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(notificationChannel);
            mBuilder =
                    new NotificationCompat.Builder(context, completeChannelId);
        } else {
            final String channelName = context.getResources().getString(R.string.app_name);
            mBuilder = new NotificationCompat.Builder(context, channelName);
        }
        // The notice plays the default sound and disappears when tapped.
        mBuilder.setContentTitle(msg)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.play_icon)
                .build();
        mNotifyMgr.notify(MediaDownloadService.NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Stores the record under the given hash, even when it is null, and when it is non-null
     * updates size, percentage, expiry and the in-progress flag from the download, then saves it.
     * Example: 5,242,880 bytes at 12.5% are formatted by UiUtils.bytes2String and
     * UiUtils.getNumberFormat before being stored.
     */
    public static void updateDownloadPercentage(int hashCode, Download download, OfflineDownloadData OfflineDownloadData) {
        offlineDownloadList.put(hashCode, OfflineDownloadData);
        if (OfflineDownloadData != null) {
            OfflineDownloadData.setContentSize(UiUtils.bytes2String(download.getBytesDownloaded()));
            OfflineDownloadData.setDownloadedPercentage("" + UiUtils.getNumberFormat(download.getPercentDownloaded()));
            OfflineDownloadData.setExpiryTime(System.currentTimeMillis() + Configurations.offlineDownloadExpiryDays);
            OfflineDownloadData.setDownloadInProgress(true);
            UiUtils.insertIntoOfflineDB(OfflineDownloadData);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before the download listener can report a failure, because the failure
        // branch uses notificationHelper.
        notificationHelper = new DownloadNotificationHelper(this, CHANNEL_ID);
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
    }
}
