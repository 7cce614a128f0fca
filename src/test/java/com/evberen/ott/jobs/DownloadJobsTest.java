package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.MediaDownloadService;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Offline downloads and the download notification, from the app's start against the stand-in. */
@RunWith(AppRunner.Host.class)
public class DownloadJobsTest {

    private AppRunner runner;
    private BackendServer server;
    private ActivityController<MainActivity> app;
    private MainActivity main;
    private ServiceController<MediaDownloadService> service;

    @Before
    public void start() {
        runner = new AppRunner("");
        server = runner.server.offlineDownloads(1, 7);
        // a device's network is validated (media3's DownloadManager waits for that); Robolectric's is not
        ConnectivityManager cm = runner.app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        runner.launch();
        runner.runUntil("waiting for the splash to start MainActivity", () -> shadowOf(runner.app).peekNextStartedActivity() != null);
        app = Robolectric.buildActivity(MainActivity.class, shadowOf(runner.app).getNextStartedActivity()).setup();
        main = app.get();
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.tabs)).getChildCount() > 0);
    }

    @After
    public void stop() throws Exception {
        if (service != null) service.destroy();
        app.pause().stop().destroy();
        Field helpers = DownloadService.class.getDeclaredField("downloadManagerHelpers"); // the app's process ends
        helpers.setAccessible(true);
        ((Map<?, ?>) helpers.get(null)).clear();
        ((OTTApplication) runner.app).getDownloadManager().release();
        ((OTTApplication) runner.app).getDownloadCache().release();
        runner.close();
    }

    /** Runs the main looper one task at a time (done is checked after each), and the download service as Android would, until done holds (20 s). */
    void waitFor(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            Intent started = shadowOf(runner.app).getNextStartedService();
            if (started != null && MediaDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                if (service == null) service = Robolectric.buildService(MediaDownloadService.class, started).create();
                service.withIntent(started).startCommand(0, 1);
            } else if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(5)); // the tasks now due run one at a time above
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out; requests " + server.requests(), ok);
    }

    private void signIn() {
        boolean[] done = new boolean[1];
        OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                done[0] = true;
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> done[0]);
    }

    /** Opens the item and waits for its download button. */
    private View downloadButton(String path) {
        return downloadButton(path, true);
    }

    private View downloadButton(String path, boolean plays) {
        main.goToDetail(path);
        if (!plays) { // a paid item: the player shows its stream's refusal, the meta info the page's download offer
            waitFor(() -> ((TextView) player().getView().findViewById(R.id.error_text_view)).getText().toString().startsWith("Subscribe to watch")
                    && PlaybackJobsTest.metaInfoShown(main, R.id.offline_download_layout)
                    && downloadText().equals(main.getString(R.string.download)));
            return PlaybackJobsTest.metaInfo(main, R.id.offline_download_layout);
        }
        String id = path.substring(path.indexOf('/') + 1);
        waitFor(() -> player().player != null && player().player.getCurrentMediaItem() != null
                && player().player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/" + id + ".wav"));
        player().player.pause(); // the viewer stays on this item, however long its download then takes
        waitFor(() -> PlaybackJobsTest.metaInfoShown(main, R.id.offline_download_layout) && downloadText().equals(main.getString(R.string.download))); // the pane has the item's offer
        return PlaybackJobsTest.metaInfo(main, R.id.offline_download_layout);
    }

    private ExoPlayerFragment player() {
        return (ExoPlayerFragment) main.mPlayerFragment;
    }

    /** The view of the "My Downloads" screen (OfflineDownloadListFragment), or null. */
    private View list() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("offlindownload");
        return f == null ? null : f.getView();
    }

    private String downloadText() {
        return ((TextView) PlaybackJobsTest.metaInfo(main, R.id.download_text)).getText().toString();
    }

    private List<OfflineDownloadData> saved() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> OTTApplication.getInstance().getOfflineDao().getOfflineDownloads("1001")).get();
    }

    /** Signs in, opens the item and taps its download button; the app's download service runs it to the end. */
    private OfflineDownloadData download(String path) throws Exception {
        signIn();
        downloadButton(path).performClick();
        waitFor(() -> downloadText().equals(main.getString(R.string.downloaded)));
        List<OfflineDownloadData> rows = saved();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void download_isListedWithItsExpiry_keepsToTheLimit_andDeletingRemovesIt() throws Exception {
        OfflineDownloadData row = download("movie/m1");
        assertEquals(server.baseUrl() + "/media/m1.wav", row.getTargetPath());
        assertEquals(Boolean.FALSE, row.getDownloadInProgress());
        // expiry = time of download + the config's 7 days, kept in ms (Configurations)
        assertEquals(System.currentTimeMillis() + 7 * 86_400_000L, row.getExpiryTime(), 60_000);
        assertTrue(((OTTApplication) runner.app).getDownloadCache().getCacheSpace() > 0);

        downloadButton("movie/m3"); // the config allows 1 download
        waitFor(() -> downloadText().equals(main.getString(R.string.download)));
        PlaybackJobsTest.metaInfo(main, R.id.offline_download_layout).performClick();
        assertEquals("You have already downloaded 1 programs", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(runner.app).peekNextStartedService());

        Bundle args = new Bundle(); // as the menu's "My Downloads" opens it
        args.putString(NavigationConstants.TITLE, "My Downloads");
        NavigationUtils.onBoardNavigation(main, ScreenType.OFFLINE_VIDEO, args);
        waitFor(() -> list() != null && ((RecyclerView) list().findViewById(R.id.fragment_recycler_view)).getChildCount() == 1);
        View card = ((RecyclerView) list().findViewById(R.id.fragment_recycler_view)).getChildAt(0);
        assertEquals(row.getTitle(), ((TextView) card.findViewById(R.id.title)).getText().toString());

        card.findViewById(R.id.poster_root).performLongClick(); // selects it
        list().findViewById(R.id.delete_icon).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("offlineDelete") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("offlineDelete")).getDialog().findViewById(R.id.active_button).performClick();
        waitFor(() -> list().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE
                && ((OTTApplication) runner.app).getDownloadManager().getCurrentDownloads().isEmpty()
                && ((OTTApplication) runner.app).getDownloadCache().getCacheSpace() == 0);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void downloadNotification_opensMainActivity_whichPlaysTheDownloadFromTheDeviceWithoutTheNetwork() throws Exception {
        OfflineDownloadData row = download("movie/m1");
        Notification done = shadowOf(runner.app.getSystemService(NotificationManager.class)).getNotification(MediaDownloadService.NOTIFICATION_ID);
        assertEquals(row.getTitle(), done.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        server.stop(); // no network from here on
        ConnectivityManager cm = runner.app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        if (service != null) service.destroy();
        service = null;
        app.pause().stop().destroy();
        app = Robolectric.buildActivity(MainActivity.class, tap).setup(); // the tap (NEW_TASK | CLEAR_TASK)
        main = app.get();
        waitFor(() -> player() != null && player().player != null && player().player.getCurrentMediaItem() != null
                && row.getTargetPath().equals(player().player.getCurrentMediaItem().localConfiguration.uri.toString())
                && player().player.getPlaybackState() >= Player.STATE_READY && player().player.getPlayerError() == null);
    }

    @Test
    public void download_isRefusedToASignedOutUserAndToAUserWithoutAccess() {
        View button = downloadButton("movie/m2", false);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("Please sign in to download videos", ShadowToast.getTextOfLatestToast());
        signIn();
        button.performClick(); // paid item: no access
        assertEquals("Content download is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(runner.app).peekNextStartedService());
    }
}
