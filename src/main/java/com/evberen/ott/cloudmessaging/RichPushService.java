package com.evberen.ott.cloudmessaging;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.evberen.ott.utils.CustomLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The push-message service: each data message (id, icon and image URLs, launch URL, text, payload) is handed to
 * RichPushWorkManager, which downloads the images and shows the notification; a CleverTap push is shown by CleverTap.
 */
public class RichPushService extends FirebaseMessagingService {

    private static final String TAG = RichPushService.class.getSimpleName();
    private static final String[] KEYS = {"id", "iconurl", "imageurl", "launchurl", "message", "payload"};

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        if (new CTFcmMessageHandler().createNotification(getApplicationContext(), remoteMessage)) {
            return;
        }
        Data.Builder input = new Data.Builder();
        for (String key : KEYS) {
            input.putString(key, data.get(key));
        }
        WorkManager.getInstance(getApplicationContext()).enqueue(
                new OneTimeWorkRequest.Builder(RichPushWorkManager.class).setInputData(input.build()).build());
        CustomLog.d(TAG, "push message queued: " + data.get("id"));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        CustomLog.d(TAG, "new push token");
    }
}
