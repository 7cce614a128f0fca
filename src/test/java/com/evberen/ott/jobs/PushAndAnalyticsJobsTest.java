package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.evberen.ott.jobs.BrowsingJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.cloudmessaging.RichPushService;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backendstub.BackendServer;

/** Issue 16: push notifications, in-app messages and analytics events. */
@RunWith(AppRunner.Host.class)
public class PushAndAnalyticsJobsTest {

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("ott.init.url", server.initUrl());
    }

    @After
    public void stopServer() {
        OttSDK.releaseInstance();
        server.stop();
        System.clearProperty("ott.init.url");
    }

    static boolean requested(String prefix) {
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /** Push: the push service hands the message to RichPushWorkManager, whose notification (with the stand-in's
     *  image) opens the splash with the launch URL; the app then opens that page. */
    @Test
    public void pushMessageShowsNotificationWithImageThatOpensSplashWithLaunchUrl() {
        // a device's ApplicationInfo names the process (WorkManager runs work only in it); Robolectric's leaves it null
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        RichPushService service = Robolectric.setupService(RichPushService.class);
        service.onMessageReceived(new RemoteMessage.Builder("push@local").addData("id", "7")
                .addData("message", "New episode").addData("payload", "Show 1")
                .addData("launchurl", "show/s1").addData("imageurl", server.baseUrl() + "/img/banner.png").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(7) != null);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Show 1", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("New episode", String.valueOf(notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)));
        assertNotNull("the image from the stand-in", notification.extras.get(NotificationCompat.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("show/s1", tap.getStringExtra("launchurl"));
        assertTrue(requested("GET /img/banner.png"));
        BrowsingJobsTest.start(tap);
        waitFor(() -> requested("GET /service/api/v1/page/content?path=show%2Fs1"));
    }

    /** In-app messages: MainActivity is CleverTap's in-app listener; a button's launch URL opens the page that it names. */
    @Test
    public void inAppButtonOpensItsPage() {
        MainActivity main = BrowsingJobsTest.start(new Intent());
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(main);
        assertSame(main, cleverTap.getInAppNotificationListener());
        assertTrue(main.beforeShow(new HashMap<>()));
        HashMap<String, String> button = new HashMap<>();
        button.put("launchurl", "/shows");
        main.onInAppButtonClick(button);
        waitFor(() -> requested("GET /service/api/v1/page/content?path=shows"));
    }

    /** Analytics: a partner-content click sends its path to the click collector (send/data). */
    @Test
    public void partnerClickReachesClickCollector() {
        MainActivity main = BrowsingJobsTest.start(new Intent());
        NavigationUtils.startNewActivity(main, "ottpartner", "movie", 0, "movie/m2", "ottpartner");
        waitFor(() -> server.clicks().contains("movie/m2"));
    }
}
