package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.evberen.ott.jobs.BrowsingJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.evberen.ott.AppRunner;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.cloudmessaging.RichPushService;
import com.evberen.ott.cloudmessaging.RichPushWorkManager;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Push notifications, in-app messages and analytics events. */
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
     *  image and icon) opens the splash with the launch URL; the app then opens that page. */
    @Test
    public void pushMessageShowsNotificationWithImageThatOpensSplashWithLaunchUrl() {
        RichPushService service = Robolectric.setupService(RichPushService.class);
        service.onMessageReceived(new RemoteMessage.Builder("push@local").addData("id", "7")
                .addData("message", "New episode").addData("payload", "Show 1")
                .addData("launchurl", "show/s1").addData("imageurl", server.baseUrl() + "/img/banner.png")
                .addData("iconurl", server.baseUrl() + "/img/icon.png").build());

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
        assertNotNull("the icon from the stand-in", notification.getLargeIcon());
        // a message with neither text nor image shows nothing
        service.onMessageReceived(new RemoteMessage.Builder("push@local").addData("id", "8").addData("payload", "Show 2").build());
        waitFor(() -> pushWorkDone(2));
        assertNull(shadowOf(manager).getNotification(8));
        BrowsingJobsTest.start(tap);
        waitFor(() -> requested("GET /service/api/v1/page/content?path=show%2Fs1"));
    }

    /** Push: a push whose id is not a number and whose image is gone from the server still shows its notification. */
    @Test
    public void pushWithTextIdAndMissingImageStillShowsNotification() {
        RichPushService service = Robolectric.setupService(RichPushService.class);
        service.onMessageReceived(new RemoteMessage.Builder("push@local").addData("id", "promo-12")
                .addData("message", "Weekend offer").addData("payload", "Offers")
                .addData("imageurl", server.baseUrl() + "/gone/offer.png").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> "Offers".equals(n.extras.getString(NotificationCompat.EXTRA_TITLE))));
        assertTrue(requested("GET /gone/offer.png"));
    }

    /** Push: a CleverTap push (wzrk_pn) is shown by CleverTap's renderer with its title and text; a tap opens its deep
     *  link (wzrk_dl) in the app's link screen. */
    @Test
    public void cleverTapPushShowsNotificationThatOpensItsDeepLink() throws Exception {
        BrowsingJobsTest.start(new Intent()); // MainActivity creates CleverTap's "default" channel
        RichPushService service = Robolectric.setupService(RichPushService.class);
        String link = "https://www.example.com/sharedLink/show/s1";
        service.onMessageReceived(new RemoteMessage.Builder("push@local").addData("wzrk_pn", "true")
                .addData("nt", "Show 1").addData("nm", "New episode").addData("wzrk_dl", link).addData("wzrk_cid", "default")
                .addData("wzrk_bp", server.baseUrl() + "/img/banner.png").addData("wzrk_ck", "9")
                .addData("wzrk_acct_id", CleverTapAPI.getDefaultInstance(app).getAccountId()).build()); // the manifest's account

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(9) != null); // the collapse key (wzrk_ck) is its id
        Notification notification = shadowOf(manager).getNotification(9);
        assertEquals("Show 1", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("New episode", String.valueOf(notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)));
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(link), tap.getData());
        assertEquals(SplashScreenActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }

    /** In-app messages: MainActivity is CleverTap's in-app listener; a button's launch URL opens the page that it names
     *  (an app page, a web page in the app, or with isExternal in the browser); a "flexi" payload the config's flexi page. */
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
        button.put("launchurl", server.baseUrl() + "/web/offer"); // a web page opens in the app's web view
        main.onInAppButtonClick(button);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/offer", web.getStringExtra(NavigationConstants.WEB_URL));
        button.put("isExternal", "True"); // or in the browser
        main.onInAppButtonClick(button);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        button.clear();
        button.put("payload", "flexi"); // a "flexi" payload opens the config's flexi plans page
        main.onInAppButtonClick(button);
        assertEquals(server.baseUrl() + "/web/plans/flexi", shadowOf(main).getNextStartedActivity().getStringExtra(NavigationConstants.WEB_URL));
    }

    /** Analytics: a tap on a partner's card asks page/deeplink for the item's code in the partner's app and sends the
     *  card's path to the click collector (send/data); it opens the partner app's store page, or once that app (the
     *  config's network for the partner) is installed, the item in it. */
    @Test
    public void partnerClickReachesClickCollector() throws Exception {
        MainActivity main = BrowsingJobsTest.start(new Intent());
        View home = BrowsingJobsTest.content(main).getView();
        View card = BrowsingJobsTest.text(home, "River of Stars");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        RecyclerView featured = (RecyclerView) card.getParent();
        waitFor(() -> { // the user swipes the Featured row to its last card, the partner's
            featured.scrollBy(300, 0);
            return BrowsingJobsTest.text(home, "Coral Coast") != null;
        });
        BrowsingJobsTest.click(home, "Coral Coast");
        waitFor(() -> server.clicks().contains("movie/m13"));
        assertTrue(requested("GET /service/api/v1/page/deeplink?path=movie%2Fm13"));
        Intent[] view = {null}; // the VIEW intent that the tap starts (the app also asks for permissions at its start)
        BooleanSupplier viewStarted = () -> {
            for (Intent i; view[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) view[0] = i;
            return view[0] != null;
        };
        waitFor(viewStarted);
        assertEquals(Uri.parse("market://details?id=com.tidewave.player"), view[0].getData()); // not installed: its store page
        ComponentName partnerApp = new ComponentName("com.tidewave.player", "com.tidewave.player.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(partnerApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(partnerApp, launcher);
        view[0] = null;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second on: the home screen drops a tap within a second of the last
        BrowsingJobsTest.click(home, "Coral Coast");
        waitFor(viewStarted);
        assertEquals("com.tidewave.player " + Uri.parse("tidewave://title/TW2207"), view[0].getPackage() + " " + view[0].getData()); // installed: the item in its app
    }

    /** Analytics: the app's player sends its events to the collector, naming the played item and its stream; a content
     *  partner's item also sends its stream events to the partner URL of the config. */
    @Test
    public void playerEventsReachTheCollector() {
        MainActivity main = BrowsingJobsTest.start(new Intent());
        main.goToDetail("movie/m1");
        waitFor(() -> !events("3").isEmpty());
        JsonObject init = events("1").get(0);
        assertEquals("m1 " + server.baseUrl() + "/media/m1.wav", init.get("meta_id").getAsString() + " " + init.get("su").getAsString());
        assertEquals(init.get("psk"), events("3").get(0).get("psk")); // session init and play start: one play session
        assertFalse(requested("GET /klikk/event?type=video_impression&asset=m1")); // not a content partner's item: none
        main.goToDetail("movie/m5"); // a partner's item: its impression and view go to the config's partner URL
        waitFor(() -> requested("GET /klikk/event?type=video_impression&asset=m5&session=") && requested("GET /klikk/event?type=video_view&asset=m5"));
    }

    /** Analytics: the config's flags switch the providers at the start: supportFirebase "true" on, supportCleverTap "false" off. */
    @Test
    public void configFlagsSwitchAnalyticsProvidersOnAndOff() {
        ClientConfiguration.ENABLE_CLEVERTAP = true; // what a build with CleverTap on starts from
        AnalyticsUtils.getInstance().init(app, false, false, false, false, false); // no provider before the start
        BrowsingJobsTest.start(new Intent());
        HashMap<String, Object> event = new HashMap<>();
        // an event as the bottom panel sends it goes to Firebase, which adds the user's data (trackEventForFirebase)
        waitFor(() -> {
            AnalyticsUtils.getInstance().trackEventForCleverTap("bottom_panel_clicked", event);
            return event.containsKey(AnalyticsManager.ANALYTIC_USER_ID);
        });
        assertNotNull(AnalyticsV2.getInstance().getFireBaseInstance());
        assertFalse(ClientConfiguration.ENABLE_CLEVERTAP);
        assertNull(AnalyticsV2.getInstance().getCleverTapInstance());
    }

    /** Whether the push worker ran count times (a request is tagged with its worker's class name). */
    private boolean pushWorkDone(int count) {
        try {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(RichPushWorkManager.class.getName()).get();
            return work.size() == count && work.stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<JsonObject> events(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : server.analytics()) if (event.has("et") && type.equals(event.get("et").getAsString())) found.add(event);
        return found;
    }
}
