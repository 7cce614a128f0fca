package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ottsdk.OttSDK;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Issue 46: jobs that the server's config, menus, pages or templates turn on, each from the launcher against the stand-in. */
@RunWith(AppRunner.Host.class)
public class ServerConfigJobsTest {
    private AppRunner runner;
    private MainActivity main;

    @Before
    public void start() {
        runner = new AppRunner("");
        main = runner.launchMain();
        until("waiting for home's rows", () -> BrowsingJobsTest.rows(BrowsingJobsTest.content(main)) > 0);
    }

    @After
    public void stop() {
        runner.close();
    }

    private ExoPlayerFragment player() {
        return (ExoPlayerFragment) main.mPlayerFragment;
    }

    /** Opens the item's player page and waits until its stream plays. */
    private ExoPlayerFragment play(String path) {
        main.goToDetail(path);
        until("waiting for " + path + " to play", () -> {
            MediaItem item = player() == null || player().player == null ? null : player().player.getCurrentMediaItem();
            return item != null && item.localConfiguration != null && player().player.isPlaying();
        });
        return player();
    }

    /** Opens the item's player page and pauses it once set (Robolectric's audio track plays a clip at once). */
    private ExoPlayerFragment paused(String path) {
        main.goToDetail(path);
        until("waiting for " + path + " to be set", () -> player() != null && player().player != null && player().player.getCurrentMediaItem() != null);
        player().getView().findViewById(R.id.play_yupp).performClick();
        return player();
    }

    /** Job 8: the config's call support shows the toolbar's call button, which dials the config's help line. */
    @Test
    public void toolbarCallButtonDialsTheHelpLine() {
        View call = main.findViewById(R.id.toobar_callbutton);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        Intent dial = shadowOf(runner.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", String.valueOf(dial.getData()));
    }

    /** Job 7: leaving the app while an item plays puts its player in picture-in-picture. */
    @Test
    public void leavingTheAppWhileAnItemPlaysEntersPictureInPicture() {
        shadowOf(runner.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true); // a device that has it
        play("movie/m1");
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(main);
        assertTrue(main.isInPictureInPictureMode());
    }

    /** Job 6: an item whose stream gives its intro's times offers to skip it; the button seeks past the intro. */
    @Test
    public void skipIntroSeeksPastTheIntro() {
        ExoPlayerFragment player = paused("movie/m12"); // in its intro
        until("waiting for skip intro", () -> player.skipIntroButton.getVisibility() == View.VISIBLE);
        player.skipIntroButton.performClick();
        assertTrue(player.player.getCurrentPosition() >= 40_000);
        assertEquals(View.GONE, player.skipIntroButton.getVisibility());
    }

    /** Job 5: the config's captions switch shows the player's captions button with its controls where the stream has captions; it turns them on. */
    @Test
    public void captionsButtonTurnsTheStreamsCaptionsOn() {
        ExoPlayerFragment player = paused("movie/m1");
        View captions = player.getView().findViewById(R.id.player_captions_icon), playPause = player.getView().findViewById(R.id.play_yupp);
        until("waiting for the stream's captions", () -> "en".equals(captionLanguage(player)));
        PlaybackJobsTest.showControls(main.findViewById(R.id.player_fragment_container), playPause);
        assertEquals(View.VISIBLE, captions.getVisibility());
        captions.performClick(); // the stream's captions in its default language
        until("waiting for captions", () -> "en".equals(captionLanguage(player)) && player.player.getTrackSelectionParameters().preferredTextLanguages.contains("en"));
    }

    /** Job 2: a Browse sub-tab whose params target "internalbrowser" opens its web page in the app's browser. */
    @Test
    public void browseSubTabOpensItsWebPage() {
        BrowsingJobsTest.selectTab(main, "browse");
        until("waiting for Browse's sub-tabs", () -> BrowsingJobsTest.content(main) instanceof ViewPagerFragment
                && ((TabLayout) BrowsingJobsTest.content(main).getView().findViewById(R.id.tabLayout)).getTabCount() == 4);
        ((TabLayout) BrowsingJobsTest.content(main).getView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        until("waiting for the web page", () -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(runner.server.baseUrl() + "/web/guide", shadowOf((WebView) web.findViewById(R.id.subscriptionWebView)).getLastLoadedUrl());
    }

    /** Job 1: the After Dark tab asks a guest to sign in, a signed-in user to agree and set a PIN, then shows its page. */
    @Test
    public void afterDarkTabAsksForSignInAndAPinThenShowsItsPage() {
        BrowsingJobsTest.selectTab(main, "after_dark__v2");
        until("waiting for After Dark's sign-in message", () -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "Sign in to watch After Dark"));
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
        BrowsingJobsTest.selectTab(main, "home");
        BrowsingJobsTest.selectTab(main, "after_dark__v2");
        until("waiting for After Dark's PIN message", () -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "Hi Vera"));
        BrowsingJobsTest.click(BrowsingJobsTest.content(main).getView(), main.getString(R.string.agreeBtnTxt));
        until("waiting for the PIN popup", () -> main.getSupportFragmentManager().findFragmentByTag("AFTER_DARK_AGREE_DIALOG") != null);
        Dialog pin = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AFTER_DARK_AGREE_DIALOG")).getDialog();
        ((TextView) pin.findViewById(R.id.passCodePinView)).setText("4321");
        pin.findViewById(R.id.dialog_confirm).performClick();
        String unlocked = main.getString(R.string.continueBrowsing);
        until("waiting for After Dark to unlock", () -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), unlocked));
        BrowsingJobsTest.click(BrowsingJobsTest.content(main).getView(), unlocked);
        until("waiting for After Dark's page", () -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "Late night"));
    }

    /** Runs the app until done holds; a timeout names the step and the stand-in's requests. */
    private void until(String step, BooleanSupplier done) {
        try {
            runner.runUntil(step, done);
        } catch (AssertionError e) {
            throw new AssertionError(step + "; requests " + runner.server.requests(), e);
        }
    }

    /** The language of the selected caption track, or null when captions are off. */
    private static String captionLanguage(ExoPlayerFragment player) {
        for (Tracks.Group g : player.player.getCurrentTracks().getGroups())
            if (g.getType() == C.TRACK_TYPE_TEXT && g.isSelected()) return g.getMediaTrackGroup().getFormat(0).language;
        return null;
    }
}
