package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.utils.Constants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** The playback jobs, from the app's start (splash -> MainActivity) against the backend stand-in. */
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
        waitFor(() -> BrowsingJobsTest.content(main) instanceof HomeFragment && BrowsingJobsTest.rows(BrowsingJobsTest.content(main)) >= 6); // home's banners and its page's five sections, three of them fetched with section/data
    }

    @After
    public void stop() {
        if (!main.isDestroyed()) app.pause().stop().destroy(); // the app's own teardown releases its player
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

    /** The viewer pauses the playing item, once it is ready, with the player's own play/pause button: it stays the current item, ready. */
    private void pause() {
        waitFor(() -> playingUrl() != null && player().player.getPlayWhenReady() && player().player.getPlaybackState() == Player.STATE_READY);
        player().getView().findViewById(R.id.play_yupp).performClick();
        assertFalse(player().player.getPlayWhenReady());
    }

    private boolean requested(String path) {
        return count(path) > 0;
    }

    private int count(String path) {
        int n = 0;
        for (String r : server.requests()) if (r.contains(path)) n++;
        return n;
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
        return dialogWith(main, text);
    }

    static Dialog dialogWith(androidx.fragment.app.FragmentActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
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
        TextView error = player().getView().findViewById(R.id.error_text_view); // the stream's refusal, after the page's data in the task that asked for it
        waitFor(() -> error.getText().toString().startsWith("Subscribe to watch"));
        assertFalse(String.valueOf(playingUrl()), String.valueOf(playingUrl()).contains("m2"));
        assertFalse(requested("/media/m2"));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString(), error.getText().toString().contains("Subscribe"));
        waitFor(() -> metaInfoShown(main, R.id.loginlayout)); // a guest: sign in or up first
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void playback_controlsPauseAndSeek_metaInfoAndUpNextShowTheItem_theNextItemAutoplaysAtTheEnd() {
        waitFor(() -> BrowsingJobsTest.rows(BrowsingJobsTest.content(main)) >= 3); // home's cards, under the player's panes
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null && player().player.getPlaybackState() == Player.STATE_READY);
        ExoPlayer exo = player().player;
        assertTrue("nothing holds a free item's playback", exo.getPlayWhenReady());
        View upNextPane = main.findViewById(R.id.up_next_fragment_container), metaInfo = upNextPane.findViewById(R.id.meta_info_fragment1);
        assertTrue(((TextView) metaInfo.findViewById(R.id.metadata_title)).getText().toString().contains("River of Stars"));
        ViewPager upNext = main.mUpNextFragment.getView().findViewById(R.id.viewpager);
        assertEquals(1, upNext.getAdapter().getCount()); // the page's "More like this" section
        assertWithin(upNextPane.findViewById(R.id.share_layout), upNextPane);
        assertWithin(upNextPane.findViewById(R.id.watchlist_layout), upNextPane);
        assertWithin(upNextPane.findViewById(R.id.feedback_button), upNextPane);

        View playPause = player().getView().findViewById(R.id.play_yupp);
        playPause.performClick();
        assertFalse(exo.getPlayWhenReady());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past MainActivity's one-second guard, which a card's tap sets
        tap(metaInfo, 0.9f, 0.95f, android.os.SystemClock.uptimeMillis()); // an empty part of it
        assertFalse("a card under the item's pane took its tap", main.isClicked());
        SeekBar bar = find(player().getView(), SeekBar.class);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        Runnable toTheEnd = () -> {
            seek.onStartTrackingTouch(bar);
            bar.setProgress(bar.getMax() * 99 / 100);
            seek.onStopTrackingTouch(bar);
        };
        toTheEnd.run();
        assertTrue(exo.getCurrentPosition() + " of " + exo.getDuration(), exo.getCurrentPosition() >= exo.getDuration() * 98 / 100);
        View card = player().getView().findViewById(R.id.next_video_layout); // the up-next card and its parts over the video
        waitFor(() -> card.isShown() && card.getHeight() > 0);
        assertWithin(card, main.findViewById(R.id.player_fragment_container));
        for (int id : new int[]{R.id.next_video_image, R.id.comingup_text, R.id.next_video_title, R.id.playImage, R.id.autoplay_replay, R.id.nextvideotimer, R.id.nextvideo_close})
            assertWithin(card.findViewById(id), card);
        tap(main.findViewById(R.id.player_fragment_container), 0.75f, 0.1f, android.os.SystemClock.uptimeMillis()); // a tap on the video above the card
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // shows the controls, which the card leaves to a finger
        BrowsingJobsTest.tap(bar); // its middle, not the card's play
        assertTrue(exo.getCurrentPosition() + " of " + exo.getDuration(), exo.getCurrentPosition() < exo.getDuration() * 3 / 4);
        toTheEnd.run();
        playPause.performClick();
        assertTrue(exo.getPlayWhenReady());

        waitFor(() -> requested("page/stream?path=movie%2Fm5")); // m5: the first of next/videos for m1
        String next = server.baseUrl() + "/media/m5.wav";
        waitFor(() -> requested("GET /media/m5.wav") && next.equals(playingUrl())); // the player loads m5, its item now
        pause(); // m5's card, once closed, stays hidden over the progress ticks that follow
        toTheEnd.run();
        waitFor(() -> card.isShown() && main.mWatchWhileLayout.canAnimate()); // the pane at rest: m5 came with a slide, over whose frames the up-next pane lies over the card's lower part and takes a finger's tap
        BrowsingJobsTest.tap(card.findViewById(R.id.autoplay_replay)); // the card's replay plays m5 again from its start
        waitFor(() -> !card.isShown() && player().player != null && player().player.getPlaybackState() == Player.STATE_READY && player().player.getCurrentPosition() < player().player.getDuration() / 2);
        pause();
        toTheEnd.run();
        waitFor(() -> card.isShown());
        BrowsingJobsTest.tap(card.findViewById(R.id.nextvideo_close));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // three ticks, paused
        assertFalse(card.isShown());

        main.goToDetail("show/s1/play"); // on a show, Next plays the next episode (s2), no details page
        waitFor(() -> (server.baseUrl() + "/media/s1.wav").equals(playingUrl()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the one-second guard
        player().getView().findViewById(R.id.btnNextEpisode).performClick();
        waitFor(() -> (server.baseUrl() + "/media/s2.wav").equals(playingUrl()));
    }

    /** A remote controller's pause (a change's reason, not a playback state) leaves the item loaded, mid-stream. */
    @Test
    public void playback_aRemoteControllersPauseKeepsTheItem() {
        main.goToDetail("movie/m1");
        pause();
        player().onPlayWhenReadyChanged(false, Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE);
        loop(1000); // long enough for what the end of play starts: the next item (m5) or the replay button
        assertFalse(requested("page/stream?path=movie%2Fm5"));
        assertEquals(server.baseUrl() + "/media/m1.wav", playingUrl());
        assertNotEquals(View.VISIBLE, player().getView().findViewById(R.id.player_replay).getVisibility());
    }

    /** A decoder that fails to start plays the item again on a new player, without ads; a stream's error releases the player it drops. */
    @Test
    public void playback_aDecoderInitFailureRetriesWithoutAds_aStreamErrorReleasesThePlayer() {
        BrowsingJobsTest.click(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView(), "River of Stars"); // its card: with its ad tag
        pause();
        ExoPlayer exo = player().player;
        Format aac = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build();
        MediaCodecInfo codec = MediaCodecInfo.newInstance("c2.android.aac.decoder", MimeTypes.AUDIO_AAC, MimeTypes.AUDIO_AAC, null, false, true, false, false, false);
        player().onPlayerError(ExoPlaybackException.createForRenderer(new MediaCodecRenderer.DecoderInitializationException(aac,
                new IllegalStateException("configure failed"), false, codec), "MediaCodecAudioRenderer", 1, aac, C.FORMAT_HANDLED, false,
                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED));
        assertTrue(exo.isReleased());
        waitFor(() -> playingUrl() != null);
        assertEquals(server.baseUrl() + "/media/m1.wav", playingUrl());
        assertNull(player().player.getCurrentMediaItem().localConfiguration.adsConfiguration);

        ExoPlayer retried = player().player;
        player().onPlayerError(ExoPlaybackException.createForSource(new IOException("http 503"), PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS));
        assertNull(player().player);
        assertTrue(retried.isReleased());
    }

    @Test
    public void playback_quickTapsOnThePlayersRightHalfSeekForward_onItsLeftHalfBack() {
        main.goToDetail("movie/m1");
        pause();
        ExoPlayer exo = player().player;
        View controls = player().getView().findViewById(R.id.parent_controller); // the view PlayerControlView listens on
        exo.seekTo(30000); // mid-clip, so that a rewind further than its label shows
        long at = exo.getCurrentPosition();
        for (boolean right : new boolean[]{true, false}) {
            long t = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i < 6; i++) // down, up three times: a double tap and a third tap on one half, 50 ms apart
                controls.dispatchTouchEvent(MotionEvent.obtain(t + 50 * (i & ~1), t + 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN
                        : MotionEvent.ACTION_UP, controls.getWidth() * (right ? 3 : 1) / 4f, 1, 0));
            android.widget.ImageView icon = controls.findViewById(right ? R.id.fwd_icon : R.id.rewind_icon);
            assertTrue(((android.graphics.drawable.Animatable) icon.getDrawable()).isRunning());
            assertEquals(right ? at + 20000 : at, exo.getCurrentPosition()); // 10 s a double tap, 10 s more a further tap
            assertEquals("20 Seconds", ((TextView) controls.findViewById(right ? R.id.forward_time : R.id.rewind_time)).getText().toString());
            waitFor(() -> icon.getVisibility() != View.VISIBLE); // past the second in which further taps add to the seek
        }
    }

    /** The controls lie over the video, where a finger's taps through the window reach them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void playback_theControlsLieOverTheVideo_aFingerTapsPlayPauseAndDoubleTapsToSeek() {
        main.goToDetail("movie/m1");
        pause(); // ready: the controls hold play/pause, not the loader
        waitFor(() -> main.mWatchWhileLayout.canAnimate()); // the pane at rest: each frame of a slide (as when an item ends and the next comes) hides the controls
        ExoPlayer exo = player().player;
        View box = main.findViewById(R.id.player_fragment_container), playPause = player().getView().findViewById(R.id.play_yupp);
        showControls(box, playPause);
        for (View v : new View[]{playPause, find(player().getView(), SeekBar.class), player().getView().findViewById(R.id.btnNextEpisode),
                player().getView().findViewById(R.id.btnZoomin)}) // next episode and zoom too
            assertWithin(v, box);
        long position = exo.getCurrentPosition(), t = android.os.SystemClock.uptimeMillis();
        tap(box, 0.75f, 0.5f, t);
        tap(box, 0.75f, 0.5f, t + 100);
        assertEquals(position + 10000, exo.getCurrentPosition());
        View icon = player().getView().findViewById(R.id.fwd_icon); // hidden once the second in which further taps add to the seek is over
        waitFor(() -> icon.getVisibility() != View.VISIBLE && exo.getPlaybackState() == Player.STATE_READY && playPause.getVisibility() == View.VISIBLE); // and loaded at the new position
        showControls(box, playPause);
        tap(playPause, 0.5f, 0.5f, android.os.SystemClock.uptimeMillis());
        assertTrue(exo.getPlayWhenReady());
        tap(playPause, 0.5f, 0.5f, android.os.SystemClock.uptimeMillis());
        assertFalse(exo.getPlayWhenReady());
        BrowsingJobsTest.tap(player().getView().findViewById(R.id.player_speed_icon)); // its rows one under another
        BrowsingJobsTest.tap(((ViewGroup) player().mDialog.findViewById(R.id.root)).getChildAt(4)); // 1.5x
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0f);
        showControls(box, playPause);
        BrowsingJobsTest.tap(player().getView().findViewById(R.id.player_info_icon)); // the item's info, no crash
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_player_rendering") != null);
    }

    /** A second item from the grid while the player shows comes up full size, where a finger's tap reaches play/pause. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void playback_aSecondItemFromTheGridWhileThePlayerShows_aFingerTapsItsPlayPause() {
        selectTab("browse");
        Fragment[] movies = {null}; // Browse's Movies page
        waitFor(() -> BrowsingJobsTest.content(main) instanceof ViewPagerFragment && BrowsingJobsTest.shows(movies[0]
                = ((ViewPagerFragment) BrowsingJobsTest.content(main)).getFragmentFromViewpager(), "Monsoon Wedding Bells"));
        BrowsingJobsTest.click(movies[0].getView(), "Movies"); // its row's header: "view all"
        waitFor(() -> BrowsingJobsTest.content(main) instanceof GridFragment && BrowsingJobsTest.rows(BrowsingJobsTest.content(main)) >= 10);
        View grid = BrowsingJobsTest.content(main).getView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the header tap's one-second guard
        BrowsingJobsTest.click(grid, "Monsoon Wedding Bells");
        String first = server.baseUrl() + "/media/m3.wav";
        waitFor(() -> first.equals(playingUrl()) && player().player.getPlaybackState() == Player.STATE_READY);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the card tap's
        BrowsingJobsTest.click(grid, "River of Stars");
        View box = main.findViewById(R.id.player_fragment_container), playPause = player().getView().findViewById(R.id.play_yupp);
        String second = server.baseUrl() + "/media/m1.wav"; // River of Stars plays
        waitFor(() -> second.equals(playingUrl()) && player().player.getPlayWhenReady() && player().player.getPlaybackState() == Player.STATE_READY
                && playPause.getVisibility() == View.VISIBLE && main.mWatchWhileLayout.canAnimate()); // the pane at rest, as the controls test needs
        showControls(box, playPause);
        tap(playPause, 0.5f, 0.5f, android.os.SystemClock.uptimeMillis());
        assertFalse(player().player.getPlayWhenReady());
    }

    /** Full screen in landscape, the player takes the window, where a finger reaches its control row and its exit. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void playback_fullScreenInLandscape_theControlRowLiesInTheWindow_aFingerTapsTheExit() {
        main.goToDetail("movie/m1");
        pause();
        waitFor(() -> main.mWatchWhileLayout.canAnimate());
        View box = main.findViewById(R.id.player_fragment_container), playPause = player().getView().findViewById(R.id.play_yupp);
        View exit = player().getView().findViewById(R.id.fullscreen_button), row = player().getView().findViewById(R.id.layout_bottom);
        showControls(box, playPause);
        tap(exit, 0.5f, 0.5f, android.os.SystemClock.uptimeMillis());
        turn("+land");
        waitFor(() -> main.mWatchWhileLayout.mIsFullscreen && box.getWidth() > box.getRootView().getHeight());
        showControls(box, playPause);
        assertWithin(row, box.getRootView());
        View recommendations = player().getView().findViewById(R.id.player_recommendations_icon), list = player().getView().findViewById(R.id.relatedvideos_layout);
        BrowsingJobsTest.tap(recommendations); // the item's "More like this", listed over the video
        assertWithin(list, box);
        RecyclerView related = list.findViewById(R.id.relatedvideosrecyclerview);
        waitFor(() -> related.getChildCount() > 0);
        assertWithin(related.getChildAt(0), related); // a card fits in its list
        related.scrollToPosition(2); // Drama's m5 and m8, then m2, The Last Signal: a paid card's badge is drawn
        waitFor(() -> BrowsingJobsTest.shows(related, "Premium"));
        BrowsingJobsTest.tap(player().getView().findViewById(R.id.player_recommendations_right_arrow));
        assertFalse(list.isShown());
        showControls(box, playPause);
        tap(exit, 0.5f, 0.5f, android.os.SystemClock.uptimeMillis());
        assertFalse(main.mWatchWhileLayout.mIsFullscreen);
        waitFor(() -> main.mWatchWhileLayout.mState == 2 && main.mWatchWhileLayout.canAnimate()); // the exit minimises
        turn("+port"); // the mini player, laid out in landscape, lies in the portrait window, where a finger reaches it
        waitFor(() -> box.getWidth() < box.getRootView().getHeight());
        BrowsingJobsTest.tap(box);
        assertEquals(1, main.mWatchWhileLayout.mState);
    }

    /** Full screen watches the device's turns; the watch ends with the activity, though the turns it waits for never came. */
    @Test
    public void playback_fullScreen_theTurnWatchEndsWithTheActivity() {
        ShadowSensorManager sensors = shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main.goToDetail("movie/m1");
        pause();
        player().getView().findViewById(R.id.fullscreen_button).performClick();
        assertFalse(sensors.getListeners().isEmpty());
        app.pause().stop().destroy();
        assertTrue(sensors.getListeners().isEmpty());
    }

    /**
     * The device turns as the app asks: qualifiers "+land" or "+port". The new configuration is the one the activity was
     * last given, turned: not its resources' one, where the app's own locale changes (Resources.updateConfiguration) land
     * and which a device does not send, so that a locale set after MainActivity started does not rebuild it.
     */
    private void turn(String qualifiers) {
        android.content.res.Configuration turned = new android.content.res.Configuration(org.robolectric.util.ReflectionHelpers.<android.content.res.Configuration>getField(main, "mCurrentConfig"));
        org.robolectric.RuntimeEnvironment.setQualifiers(qualifiers);
        android.content.res.Configuration now = runner.app.getResources().getConfiguration();
        turned.orientation = now.orientation;
        turned.screenWidthDp = now.screenWidthDp;
        turned.screenHeightDp = now.screenHeightDp;
        app.configurationChange(turned);
    }

    /** A single tap on the video, once the double-tap wait is over, shows its controls where they are hidden. */
    public static void showControls(View box, View playPause) {
        if (playPause.isShown()) return; // no wait then, in which they could hide again
        tap(box, 0.75f, 0.5f, android.os.SystemClock.uptimeMillis());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the looper's clock, however slow the host
    }

    /** A view of the item's meta info in the player's pane that shows it (the up-next pane's copy in portrait), or null before it is made. */
    public static View metaInfo(MainActivity main, int id) {
        return main.findViewById(R.id.up_next_fragment_container).findViewById(id);
    }

    /** Whether that view of the item's meta info is made and shows. */
    public static boolean metaInfoShown(MainActivity main, int id) {
        View v = metaInfo(main, id);
        return v != null && v.isShown();
    }

    /** The view shows, at a size, and lies within box (its window rect, scaled as the screen shows it). */
    public static void assertWithin(View v, View box) {
        android.graphics.RectF at = inWindow(v), in = inWindow(box);
        assertTrue(v + " at " + at + " in " + in, v.isShown() && at.width() > 0 && at.height() > 0 && in.contains(at));
    }

    /** The view's rect in its window, scaled and moved as the screen shows it. */
    static android.graphics.RectF inWindow(View v) {
        android.graphics.RectF r = new android.graphics.RectF(0, 0, v.getWidth(), v.getHeight());
        for (View g = v; ; g = (View) g.getParent()) {
            g.getMatrix().mapRect(r);
            r.offset(g.getLeft(), g.getTop());
            if (!(g.getParent() instanceof View)) return r;
            r.offset(-((View) g.getParent()).getScrollX(), -((View) g.getParent()).getScrollY());
        }
    }

    /** A finger's tap at (fx, fy) of view's box, sent through the window at time t, so whatever lies on top there gets it. */
    private static void tap(View view, float fx, float fy, long t) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, action == MotionEvent.ACTION_UP ? t + 50 : t, action,
                    at[0] + view.getWidth() * fx, at[1] + view.getHeight() * fy, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playback_theTracksButtonSwitchesTheCaptionsTheStreamOffersOffAndOn() {
        main.goToDetail("movie/m1");
        pause(); // m1 stays the item whose tracks are switched
        // captions are on by default, in the stream's default language, from the stand-in's file
        waitFor(() -> "en".equals(captionLanguage()) && requested("/captions/m1.vtt"));
        for (int pick : new int[] {0, 1}) { // "Off", then the English track
            player().getView().findViewById(R.id.player_multiple_audio_subtitle_tracks).performClick();
            AlertDialog tracks = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("[Off, " + new Locale("en").getDisplayLanguage() + "]", Arrays.toString(shadowOf(tracks).getItems()));
            shadowOf(tracks).clickOnItem(pick);
            waitFor(() -> (pick == 0) == (captionLanguage() == null));
        }
        assertEquals("en", captionLanguage());
    }

    /** The language of the selected caption track, or null when captions are off. */
    private String captionLanguage() {
        if (player().player != null) for (Tracks.Group g : player().player.getCurrentTracks().getGroups())
            if (g.getType() == C.TRACK_TYPE_TEXT && g.isSelected()) return g.getMediaTrackGroup().getFormat(0).language;
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void concurrentStreams_pollPastTheScreenLimitStopsPlaybackAndOffersTheActiveScreens() {
        signIn("viewer@example.test", "secret123");
        server.streamElsewhere("viewer@example.test", "Living room TV");
        server.streamElsewhere("viewer@example.test", "Tablet");
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null);
        player().player.pause(); // the viewer pauses while the poll interval passes
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        waitFor(() -> requested("POST /service/api/v1/stream/poll"));
        String offer = main.getString(R.string.view_active_screens);
        waitFor(() -> dialogWith(offer) != null);
        assertNull(playingUrl());

        // the offer opens the active-screens list, where ending another screen's session reaches the stand-in
        dialogWith(offer).findViewById(R.id.cancel_button).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LoadScreenActivity screens = Robolectric.buildActivity(LoadScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> row(screens, "Living room TV") != null);
        assertNotNull(row(screens, "Tablet"));
        int ends = count("POST /service/api/v1/stream/session/end"); // the stopped player ended its own session
        row(screens, "Living room TV").performClick();
        waitFor(() -> count("POST /service/api/v1/stream/session/end") == ends + 1 && dialogWith(screens, "Living room TV") != null);
    }

    @Test
    public void concurrentStreams_withinTheScreenLimitThePollKeepsThePlayerAndPollsAgain() {
        signIn("viewer@example.test", "secret123");
        server.streamElsewhere("viewer@example.test", "Living room TV"); // one other screen: this one is the second
        main.goToDetail("movie/m1");
        waitFor(() -> playingUrl() != null);
        player().player.pause();
        for (int poll = 1; poll <= 2; poll++) {
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            int n = poll;
            waitFor(() -> count("POST /service/api/v1/stream/poll") == n);
            loop(300);
            assertNotNull(playingUrl());
            assertNull(dialogWith(main.getString(R.string.view_active_screens)));
        }
    }

    /**
     * The row of the active-screens list that names device, bound by the list's adapter (on Robolectric's short screen
     * ListFragment's list may get no height to lay rows out in).
     */
    private static View row(LoadScreenActivity screens, String device) {
        RecyclerView list = screens.findViewById(R.id.fragment_recycler_view);
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (has(row.itemView, device)) return row.itemView.findViewById(i); // its close button (whose id is its position)
        }
        return null;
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
        selectTab("tvguide");
        waitFor(() -> requested("/service/api/v1/tvguide/channels"));
        waitFor(() -> requested("channel_ids=101"));
        waitFor(() -> BrowsingJobsTest.content(main) instanceof EPGFragment && guideDrawn(BrowsingJobsTest.content(main))[0] > 0); // its programmes bound
        Fragment guide = main.getSupportFragmentManager().findFragmentById(R.id.contentframe);
        assertTrue(String.valueOf(guide), guide instanceof EPGFragment);
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.epg).getVisibility());
        assertEquals(View.GONE, guide.getView().findViewById(R.id.noepg).getVisibility()); // the programmes arrived

        View epg = guide.getView().findViewById(R.id.epg); // a tap on the first channel's programme on screen plays it
        float density = main.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            epg.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, action, 80 * density, 64 * density, 0));
        String channel = server.baseUrl() + "/media/c1.wav";
        waitFor(() -> requested("GET /media/c1.wav") && channel.equals(playingUrl())); // the player loads the channel's stream, its item now
    }

    /** The programmes that the guide's EPGView draws, and the record marks among them. */
    private static int[] guideDrawn(Fragment guide) {
        int[] drawn = {0, 0};
        if (guide.getView() != null) guide.getView().findViewById(R.id.epg).draw(new Canvas() {
            @Override
            public void drawRect(android.graphics.Rect r, Paint paint) {
                drawn[0]++;
            }

            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                drawn[1]++;
            }
        });
        return drawn;
    }

    private void selectTab(String code) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (code.equals(String.valueOf(tabs.getTabAt(i).getTag()))) tabs.getTabAt(i).select();
    }

    /** The record marker of the Live TV row's first card, once the viewer has scrolled the home page down to it. */
    private TextView liveRecordMarker() {
        RecyclerView rows = BrowsingJobsTest.content(main).getView().findViewById(R.id.fragment_recycler_view);
        for (int i = 0; i < 12 && recordMarker(rows) == null; i++) {
            rows.scrollBy(0, rows.getHeight() / 2);
            waitFor(() -> !rows.getRootView().isLayoutRequested()); // the rows scrolled in laid out, their cards too
        }
        return recordMarker(rows);
    }

    /**
     * Opens the TV guide tab, counts the programmes that it marks as recorded (EPGView's dots), and goes back home. With
     * marked, once a mark is drawn; without, a second of wall time for the user data: nothing the app shows tells that user
     * data holding no recording are applied (EPGView.setUserEPGData only redraws).
     */
    private int recordedInGuide(boolean marked) {
        int asked = count("GET /service/api/v1/tvguide/user/data?channel_ids=101");
        selectTab("tvguide");
        waitFor(() -> count("GET /service/api/v1/tvguide/user/data?channel_ids=101") > asked);
        waitFor(() -> BrowsingJobsTest.content(main) instanceof EPGFragment && guideDrawn(BrowsingJobsTest.content(main))[0] > 0); // its programmes bound
        if (marked) waitFor(() -> guideDrawn(BrowsingJobsTest.content(main))[1] > 0); // its user data applied
        else loop(1000);
        int marks = guideDrawn(BrowsingJobsTest.content(main))[1];
        int sections = count("GET /service/api/v1/section/data?path=home");
        selectTab("home");
        waitFor(() -> BrowsingJobsTest.content(main) instanceof HomeFragment && count("GET /service/api/v1/section/data?path=home") > sections
                && BrowsingJobsTest.rows(BrowsingJobsTest.content(main)) >= 6); // the rows bound again with the sections' data (a card tapped before that is a stale view)
        return marks;
    }

    @Test
    public void dvr_aViewerRecordsWhatIsOnALiveChannelFromItsCard_theGuideMarksIt_andStopsIt() {
        signIn("viewer@example.test", "secret123");
        assertEquals(0, recordedInGuide(false)); // nothing recorded yet
        TextView marker = liveRecordMarker();
        assertEquals(main.getString(R.string.record), marker.getText().toString());
        marker.performClick();
        waitFor(() -> dialogWith("Record ") != null);
        dialogWith("Record ").findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "Stop Recording".contentEquals(marker.getText()));
        assertTrue(requested("GET /service/api/auth/dvr/record?content_type=epg&content_id=c1-"));
        assertEquals("Recording scheduled", ShadowToast.getTextOfLatestToast());

        assertEquals(1, recordedInGuide(true)); // that programme alone

        // the card, shown again, offers to stop it (its stoprecord marker: action=0)
        liveRecordMarker().performClick();
        waitFor(() -> dialogWith("Stop recording") != null);
        dialogWith("Stop recording").findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "Recording deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count("GET /service/api/auth/dvr/record?content_type=epg&content_id=c1-"));
        assertTrue(requested("&action=0"));
    }

    /** A shown record marker (R.id.marker_record) of a card in view, or null. */
    private static TextView recordMarker(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == R.id.marker_record && ((TextView) v).length() > 0) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = recordMarker(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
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
        BrowsingJobsTest.click(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView(), "River of Stars"); // its card
        pause(); // m1 stays the item while the ad slots settle
        assertNotNull(player().player.getCurrentMediaItem().localConfiguration.adsConfiguration); // the config's supportVideoAds
        assertEquals(server.baseUrl() + "/media/m1.wav", playingUrl());
        waitFor(() -> requested("GET /media/m1.wav")); // the content loads without the ad, once the ad tag's server has no fill
        String requests = server.requests().toString();
        int adRequest = requests.indexOf("GET /ads/vmap.xml?content=m1&correlator=");
        assertTrue(requests, adRequest > 0 && adRequest < requests.indexOf("GET /media/m1.wav"));
        assertNull(player().player == null ? null : player().player.getPlayerError());
        AdManagerAdView ad = find(main.getWindow().getDecorView(), AdManagerAdView.class); // MetaInfoFragment's banner
        View banner = (View) ad.getParent();
        assertEquals(R.id.bannerAdsLayout, banner.getId());
        waitFor(() -> banner.getVisibility() == View.GONE); // no fill: its slot hides
        assertNull(player().player.getPlayerError());
    }

    @Test
    public void feedback_theItemPagesFeedbackButtonSendsASignedInViewersRating() {
        BrowsingJobsTest.click(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView(), "River of Stars"); // its card
        pause(); // River of Stars stays the page's item while the viewer signs in
        View button = metaInfo(main, R.id.feedback_button); // the page's "feedback" element shows it
        waitFor(() -> button.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the card tap's one-second guard
        button.performClick();
        assertEquals("Please sign in to provide feedback", ShadowToast.getTextOfLatestToast());
        signIn("viewer@example.test", "secret123");
        button.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("feedbackratingdialog") != null);
        Dialog rating = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("feedbackratingdialog")).getDialog();
        ((RatingBar) rating.findViewById(R.id.app_rate_dialog_rating_bar)).setRating(4);
        ((TextView) rating.findViewById(R.id.app_rate_dialog_comment_edit_text)).setText("Loved the ending");
        rating.findViewById(R.id.submit_button).performClick();
        waitFor(() -> "Thank you for rating River of Stars".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("POST /service/api/auth/content/feedback/submit"));
    }
}
