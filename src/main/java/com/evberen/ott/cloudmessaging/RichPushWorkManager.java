/*
 * A WorkManager worker that turns push-message fields from its input Data into a system
 * notification. doWork copies six string fields into an Intent, and handleIntent, notifyIcon and
 * showNotification then run as a chain. Each of the first two stages may load one optional image
 * with Glide, and both the success and the failure callback move on to the next stage, so a failed
 * image load still ends in a notification. doWork reports success once handleIntent returns and
 * does not wait for those callbacks. NOTIFICATION_ID is instance state that is overwritten just
 * before each notify call.
 */
package com.evberen.ott.cloudmessaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.utils.CustomLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class RichPushWorkManager extends Worker {

    /**
     * Reassigned from the push id or a random value before every notify, so a push that reuses an
     * id replaces the notification still showing under it.
     */
    public int NOTIFICATION_ID = 1;
    private Context mContext;
    private static final String TAG = RichPushService.class.getSimpleName();
    /**
     * Keys shared by the worker input Data, the carrier Intent's extras and the reads in
     * showNotification; doWork spells the same strings as literals.
     */
    private static final String ID = "id";
    private static final String APP_ICON_URL = "iconurl";
    private static final String ATTACHMENT_URL = "imageurl";
    private static final String LAUNCH_URL = "launchurl";
    private static final String MESSAGE = "message";
    private static final String PAYLOAD = "payload";

    /**
     * The context is kept for resources, string lookups and the notification system service.
     */
    public RichPushWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Any exception from channel setup or the handling chain becomes a permanent failure, not
        // a retry.
        try {
            init();
            if (getInputData() != null) {
                Data inputData = getInputData();
                // This Intent is never launched; it only carries the push fields as extras. A key
                // missing from the Data is stored as a null extra.
                Intent intent = new Intent();
                intent.putExtra("id", inputData.getString("id"));
                intent.putExtra("iconurl", inputData.getString("iconurl"));
                intent.putExtra("imageurl", inputData.getString("imageurl"));
                intent.putExtra("launchurl", inputData.getString("launchurl"));
                intent.putExtra("message", inputData.getString("message"));
                intent.putExtra("payload", inputData.getString("payload"));

                handleIntent(intent);
                return Result.success();
            }else{
                return Result.retry();
            }
        } catch (Exception e) {
            return Result.failure();
        }
    }
    /**
     * Copies every entry as a string extra; a null map gives an empty Bundle. The initial capacity
     * matches the entry count.
     */
    private Bundle convertMap(Map<String, String> data) {
        Bundle bundle = new Bundle(data != null ? data.size() : 0);

        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }

        return bundle;
    }

    /**
     * Scales relative to density 3.0: a 3.0 screen gives 1.0, and a 2.0 screen gives about 0.667,
     * so a 96px icon becomes 64px.
     */
    public static float getImageFactor(Resources r) {
        DisplayMetrics metrics = r.getDisplayMetrics();
        return metrics.density / 3f;
    }
    /**
     * Before Lollipop the launcher icon is used; later versions use the dedicated notification
     * drawable.
     */
    private int getSmallIcon() {
        int resId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            resId = R.drawable.ic_launcher;
        } else {
            resId = R.drawable.ic_notifications;
        }
        return resId;
    }

    /**
     * First stage of the chain. The launch URL is only logged here; it reaches the splash screen
     * later through the copied extras.
     */
    private void handleIntent(Intent intent) {

        if (!TextUtils.isEmpty(intent.getStringExtra(LAUNCH_URL))) {
            CustomLog.e("shared path", "handle intent " + intent.getStringExtra(LAUNCH_URL));
        }

        // With no icon URL the chain continues at once with no large icon.
        if (TextUtils.isEmpty(intent.getStringExtra(APP_ICON_URL))) {
            notifyIcon(intent, null);
        } else {
            Glide.with(OTTApplication.getContext())
                    .asBitmap()
                    .load(intent.getStringExtra(APP_ICON_URL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            notifyIcon(intent, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed icon load still continues, with no large icon.
                            notifyIcon(intent, null);
                        }
                    });
        }
    }
    /**
     * On Android O and later, registers a high-importance channel whose id and name are both the
     * app name; showNotification posts to the same id. Registering an existing channel id again
     * does not reset its importance.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = mContext.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(name.toString(), name,
                    NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) mContext.getSystemService(
                    Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
            new NotificationCompat.Builder(mContext,
                    name.toString())
                    .setOngoing(true)
                    .setSmallIcon(getSmallIcon())
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();
        }
    }
    /**
     * Second stage: the icon bitmap, or null, is passed through unchanged while the optional
     * attachment is loaded.
     */
    private void notifyIcon(Intent intent, Bitmap bitmap) {
        if (TextUtils.isEmpty(intent.getStringExtra(ATTACHMENT_URL))) {
            showNotification(intent, bitmap, null);
        } else {
            Glide.with(OTTApplication.getContext())
                    .asBitmap()
                    .load(intent.getStringExtra(ATTACHMENT_URL))
                    .into(new SimpleTarget<Bitmap>(360, 200) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showNotification(intent, bitmap, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed attachment load falls back to a text-style notification.
                            showNotification(intent, bitmap, null);
                        }
                    });
        }
    }
    /**
     * Final stage: scales the icon, builds the tap action, chooses title, text and id, and posts.
     * It posts nothing when there is neither a message nor an attachment.
     */
    private void showNotification(@NonNull Intent intent, @Nullable Bitmap iconBitmap, @Nullable Bitmap attachmentBitmap) {
        float iconFactor = getImageFactor(mContext.getResources());
        if (iconBitmap != null) {
            // Example: a 144x144 icon on a density-2.0 screen gets a factor of about 0.667 and
            // becomes 96x96.
            int smallIconWidth = (int) (iconBitmap.getWidth() * iconFactor);
            int smallIconHeight = (int) (iconBitmap.getHeight() * iconFactor);
            iconBitmap = Bitmap.createScaledBitmap(iconBitmap, smallIconWidth, smallIconHeight, false);
        }

        Intent launchIntent = new Intent(mContext, SplashScreenActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the whole flag set, so the activity opens with only NEW_TASK and
        // CLEAR_TASK.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every push field (id, URLs, message, payload) travels to the splash screen as an extra.
        launchIntent.putExtras(intent);
        // The current time, truncated to int, is the request code, so each posting gets its own
        // PendingIntent instead of updating an earlier one.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), launchIntent, PendingIntent.FLAG_IMMUTABLE);

        // The payload becomes the title, the message the body text, and the id the notification
        // id.
        String msg = intent.getStringExtra(PAYLOAD);
        String message = intent.getStringExtra(MESSAGE);
        String ids=intent.getStringExtra(ID);

        try {
            // Without a payload title, fall back to the title/message/id keys of the push extras
            if (msg == null || msg.trim().length() < 1) {
                Bundle metaData = intent.getExtras();
                if (metaData != null) {
                    Set<String> keys = metaData.keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            // A non-string extra makes this cast throw; the empty catch below then
                            // ends the scan with whatever values were set so far.
                            String value = (String) metaData.get(key);
                            Log.e("TAG:RichPush", "iterate: " + key);
                            Log.e("TAG", "value: " + value);
                            // Only the three listed keys are used; each key occurs once in the
                            // bundle, so iteration order does not matter.
                            switch (key) {
                                case "nm":
                                    message = value;
                                    break;
                                case "wzrk_ttl":
                                    ids=value;
                                    break;
                                case "nt":
                                    msg = value;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        // Posts when the message is non-empty or an attachment exists: an empty message with a
        // loaded image still posts, while an empty message with no image posts nothing.
        if (!(TextUtils.isEmpty(message) && (attachmentBitmap == null))) {
            // For example, id "42" gives notification 42; a non-numeric or empty id gives a random
            // value from 0 to 100.
            if(null!=ids && !ids.isEmpty()) {
                try {
                    NOTIFICATION_ID= Integer.parseInt(ids);
                } catch (NumberFormatException e) {
                    NOTIFICATION_ID = (int) (Math.random() * 101);
                }
            } else {
                NOTIFICATION_ID = (int) (Math.random() * 101);
                CustomLog.e("+++++++++++++++", "notifcation" + NOTIFICATION_ID);
            }
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            // Uses the same channel id as init. On O and later the channel's importance decides
            // alerting, and setPriority covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = mContext.getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel(name.toString(), name,
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder = new NotificationCompat.Builder(mContext, name.toString());
            } else
                mBuilder = new NotificationCompat.Builder(mContext);
            mBuilder.setSmallIcon(getSmallIcon())
                    .setColor(getApplicationContext().getResources().getColor(R.color.notificaiton_background))
                            .setContentTitle(msg)
                            .setContentText(message)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(pIntent);
            // The scaled icon is shown as the large icon only from Android N onward.
            if (iconBitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setLargeIcon(iconBitmap);
            }
            // An attachment gives an expanded picture with the message as summary; otherwise the
            // message expands as big text.
            if (attachmentBitmap != null) {
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(attachmentBitmap)
                        .setSummaryText(message));
            } else {
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
    /**
     * Builds a custom-layout notification with title msg. Its request code is random from 0 to 99,
     * and a non-numeric id throws NumberFormatException to the caller.
     */
    private void showNotification(String msg,
                                  final String message, String id,  Intent pushIntent) {
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launchIntent = new Intent(mContext, SplashScreenActivity.class);
        // These extras are set first, so any same-named key in the push extras copied next
        // overwrites them.
        launchIntent.putExtra("url", message);
        launchIntent.putExtra("notificationtitle", msg);
        launchIntent.putExtras(pushIntent);
        PendingIntent pIntent = PendingIntent.getActivity(mContext, (int)( Math.random()*100), launchIntent, PendingIntent.FLAG_IMMUTABLE);
        if(null!=id && !id.isEmpty()) {
            NOTIFICATION_ID= Integer.parseInt(id);
        }else{
            NOTIFICATION_ID=(int)( Math.random()*101);
            Log.e("+++++++++++++++","notifcation" +NOTIFICATION_ID);
        }
        // The body text is read back from the "message" extra copied from the push intent, not
        // from the message parameter.
        String messgs=launchIntent.getStringExtra("message");
        Log.e("+++++++++++++++","notifcationID" +NOTIFICATION_ID);
        Log.e("+++++++++++++++","notifcationmessage" +messgs);
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);
        mBuilder.setContentIntent(pIntent);
        // The collapsed layout shows the launcher icon, the title and the message text.
        RemoteViews contentView = new RemoteViews(
                mContext.getPackageName(),
                R.layout.notiflayout_withoutbanner);
        contentView.setImageViewResource(R.id.imagenotileft, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.text, msg);
        contentView.setTextViewText(R.id.text2, messgs);
        mBuilder.setContent(contentView);
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN && pushIntent.getExtras().getString("imageurl")!=null) {
            // Downloads and decodes the image off the main thread; an IOException yields null.
            AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    try {
                        String url = pushIntent.getExtras().getString("imageurl");
                        CustomLog.e("fetching image " , url);
                        URL imageUrl = new URL(url);
                        return BitmapFactory.decodeStream((InputStream) imageUrl.getContent());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap stream) {
                    // Without a decoded image, the notification is posted with the text-only
                    // layout already set.
                    if (stream == null) {
                        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                    } else {
                        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notif_layout_withbanner);
                        remoteViews.setImageViewBitmap(R.id.img_notification, stream);
                        remoteViews.setTextViewText(R.id.tv_notificationContent, msg);
                        remoteViews.setTextViewText(R.id.tv_notificationContent_des, messgs);
                        Notification notification = mBuilder.build();
                        mNotificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
            };
            asyncTask.execute(null, null, null);
        }else{
            // Without an image URL, or before Jelly Bean, the notification is posted immediately.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
