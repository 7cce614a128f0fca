package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Issue 13, the playback jobs, from the app's start (splash -> MainActivity) against the backend stand-in. */
@RunWith(AppRunner.Host.class)
public class PlaybackJobsTest {

    private AppRunner runner;
    private BackendServer server;
    private ActivityController<MainActivity> app;
    private MainActivity main;

    @Before
    public void start() {
        runner = new AppRunner("");
        server = runner.server;
        runner.launch();
        runner.runUntil("waiting for the splash to start MainActivity", () -> shadowOf(runner.app).peekNextStartedActivity() != null);
        app = Robolectric.buildActivity(MainActivity.class, shadowOf(runner.app).getNextStartedActivity()).setup();
        main = app.get();
        loop(1500);
    }

    @After
    public void stop() {
        app.pause().stop().destroy(); // the app's own teardown releases its player
        runner.close();
    }

    /** Runs the main looper for ms of wall time while OkHttp answers on its own threads. */
    static void loop(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper one task at a time until done holds (checked after every task), at most 20 s of wall time. */
    void waitFor(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            if (!looper.isIdle()) {
                looper.runOneTask();
                continue;
            }
            looper.idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out; requests " + server.requests(), ok);
    }

    private ExoPlayerFragment player() {
        return (ExoPlayerFragment) main.mPlayerFragment;
    }

    private String playingUrl() {
        ExoPlayerFragment f = player();
        MediaItem item = f.player == null ? null : f.player.getCurrentMediaItem();
        return item == null || item.localConfiguration == null ? null : item.localConfiguration.uri.toString();
    }

    private boolean requested(String path) {
        for (String r : server.requests()) if (r.contains(path)) return true;
        return false;
    }

    private void signIn(String login, String password) {
        boolean[] done = new boolean[1];
        OttSDK.getInstance().getUserManager().login(login, password, false, new UserManager.UserCallback<User>() {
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

    /** The showing dialog (of a DialogFragment) one of whose views reads text. */
    private Dialog dialogWith(String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                    && has(((DialogFragment) f).getDialog().getWindow().getDecorView(), text)) return ((DialogFragment) f).getDialog();
        return null;
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private void enterPin(String pin) {
        Dialog d = dialogWith(main.getString(R.string.parental_control_popup_title).substring(0, 5));
        assertNotNull("PIN dialog", d);
        ((TextView) d.findViewById(R.id.passCodePinView)).setText(pin);
        d.findViewById(R.id.dialog_confirm).performClick();
    }

    @Test
    public void playback_freeItemPlaysTheStandInsStream_paidItemIsRefusedWithTheSubscribeMessage() {
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null);
        MediaItem item = player().player.getCurrentMediaItem();
        assertEquals(server.baseUrl() + "/media/m1.wav", playingUrl());
        assertNull(item.localConfiguration.drmConfiguration);
        assertNull(player().player.getPlayerError());

        main.goToDetail("movie/m2");
        waitFor(() -> requested("page/stream?path=movie%2Fm2"));
        loop(1500);
        assertFalse(String.valueOf(playingUrl()), String.valueOf(playingUrl()).contains("m2"));
        assertFalse(requested("/media/m2"));
        TextView error = player().getView().findViewById(R.id.error_text_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString(), error.getText().toString().contains("Subscribe"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.subscribe).getVisibility());
    }

    @Test
    public void concurrentStreams_pollPastTheScreenLimitStopsPlaybackAndOffersTheActiveScreens() {
        signIn("viewer@example.test", "secret123");
        server.streamElsewhere("viewer@example.test", "Living room TV");
        server.streamElsewhere("viewer@example.test", "Tablet");
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null);
        player().player.pause(); // the viewer pauses (the stand-in's clip is short) while the poll interval passes
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        waitFor(() -> requested("POST /service/api/v1/stream/poll"));
        String offer = main.getString(R.string.view_active_screens);
        waitFor(() -> dialogWith(offer) != null);
        assertNull(playingUrl());
    }

    @Test
    public void parentalPin_wrongPinIsRefused_rightPinPlays() {
        signIn("family@example.test", "family123");
        main.goToDetail("movie/m8");
        waitFor(() -> dialogWith(main.getString(R.string.parental_control_popup_title).substring(0, 5)) != null);
        assertFalse(requested("page/stream?path=movie%2Fm8"));
        enterPin("4321");
        waitFor(() -> requested("path=movie%2Fm8&code=m8") && dialogWith("Wrong PIN") != null);
        assertNull(playingUrl());
        enterPin("1234");
        waitFor(() -> playingUrl() != null);
        assertEquals(server.baseUrl() + "/media/m8.wav", playingUrl());
        // pin_expiry_duration_in_sec_client 600 is kept in ms: HomeFragment compares it with a difference of ms times
        assertEquals(600_000L, Constants.afterDarkExpiryInSeconds);
    }

    @Test
    public void tvGuide_tabShowsTheStandInsChannelsAndProgrammes() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if ("tvguide".equals(String.valueOf(tabs.getTabAt(i).getTag()))) tabs.getTabAt(i).select();
        waitFor(() -> requested("/service/api/v1/tvguide/channels"));
        waitFor(() -> requested("channel_ids=101"));
        loop(1000);
        Fragment guide = main.getSupportFragmentManager().findFragmentById(R.id.contentframe);
        assertTrue(String.valueOf(guide), guide instanceof EPGFragment);
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.epg).getVisibility());
        assertEquals(View.GONE, guide.getView().findViewById(R.id.noepg).getVisibility()); // the programmes arrived
    }

    @Test
    public void cast_noDeviceIsFound_soTheButtonStaysHiddenAndPlaybackIsLocal() {
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null);
        assertEquals(View.GONE, player().getView().findViewById(R.id.media_route_button).getVisibility());
        assertNull(player().player.getPlayerError());
    }

    @Test
    public void ads_noAdIsFilled_andTheContentPlaysOn() {
        UiUtils.showPlayerAds = true; // what the config's supportVideoAds "true" sets
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null);
        assertNotNull(player().player.getCurrentMediaItem().localConfiguration.adsConfiguration);
        assertEquals(server.baseUrl() + "/media/m1.wav", playingUrl());
        waitFor(() -> requested("GET /media/m1.wav")); // the content loads without the ad
        assertFalse(requested("/ads/vast.xml"));
        assertNull(player().player == null ? null : player().player.getPlayerError());
    }
}
