package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Jobs that the server's config, menus, pages or templates turn on, each from the launcher against the stand-in. */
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

    /** The config's call support shows the toolbar's call button, which dials the config's help line. */
    @Test
    public void toolbarCallButtonDialsTheHelpLine() {
        View call = main.findViewById(R.id.toobar_callbutton);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        Intent dial = shadowOf(runner.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", String.valueOf(dial.getData()));
    }

    /** The quality picked in Settings > Video quality caps the player's video bitrate (its kbps x 1024). */
    @Test
    public void chosenVideoQualityCapsThePlayersBitrate() {
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb)); // a signed-in user's setting
        View[] saver = {null};
        AccountJobsTest.tapRow(AccountJobsTest.accountTab(main), "Video quality", () -> (saver[0] = BrowsingJobsTest.text(main.getWindow().getDecorView(), "Data saver")) != null);
        BrowsingJobsTest.tap(saver[0]);
        main.onBackPressed();
        assertEquals(800 * 1024, play("movie/m1").player.getTrackSelectionParameters().maxVideoBitrate);
    }

    /** Leaving the app while an item plays puts its player in picture-in-picture. */
    @Test
    public void leavingTheAppWhileAnItemPlaysEntersPictureInPicture() {
        shadowOf(runner.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true); // a device that has it
        play("movie/m1");
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(main);
        assertTrue(main.isInPictureInPictureMode());
    }

    /** An item whose stream gives its intro's times offers to skip it; the button seeks past the intro. */
    @Test
    public void skipIntroSeeksPastTheIntro() {
        ExoPlayerFragment player = play("movie/m12");
        until("waiting for skip intro", () -> player.player.getPlaybackState() == Player.STATE_READY
                && player.player.getCurrentPosition() < 40_000 && player.skipIntroButton.getVisibility() == View.VISIBLE); // within its intro (its first 40 s of 120)
        PlaybackJobsTest.assertWithin(player.skipIntroButton, main.findViewById(R.id.player_fragment_container));
        BrowsingJobsTest.tap(player.skipIntroButton);
        assertTrue(player.player.getCurrentPosition() >= 40_000);
        assertEquals(View.GONE, player.skipIntroButton.getVisibility());
    }

    /** The config's captions switch shows the player's captions button with its controls where the stream has captions; it turns them on. */
    @Test
    public void captionsButtonTurnsTheStreamsCaptionsOn() {
        ExoPlayerFragment player = play("movie/m1");
        View captions = player.getView().findViewById(R.id.player_captions_icon), playPause = player.getView().findViewById(R.id.play_yupp);
        until("waiting for the stream's captions", () -> "en".equals(captionLanguage(player)));
        PlaybackJobsTest.showControls(main.findViewById(R.id.player_fragment_container), playPause);
        assertEquals(View.VISIBLE, captions.getVisibility());
        captions.performClick(); // the stream's captions in its default language
        until("waiting for captions", () -> "en".equals(captionLanguage(player)) && player.player.getTrackSelectionParameters().preferredTextLanguages.contains("en"));
    }

    /** A Browse sub-tab whose params target "internalbrowser" opens its web page in the app's browser. */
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

    /** The After Dark tab asks a guest to sign in, a signed-in user to agree and set a PIN, then shows its page. */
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
        assertTrue("the set-PIN dialog shows Forgot PIN?", !pin.findViewById(R.id.forgot_pin).isShown());
        assertTrue("the PIN boxes lie above Confirm", pin.findViewById(R.id.passCodePinView).getBottom() <= pin.findViewById(R.id.dialog_confirm).getTop());
        ((TextView) pin.findViewById(R.id.passCodePinView)).setText("4321");
        pin.findViewById(R.id.dialog_confirm).performClick();
        String unlocked = main.getString(R.string.continueBrowsing);
        until("waiting for After Dark to unlock", () -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), unlocked));
        BrowsingJobsTest.click(BrowsingJobsTest.content(main).getView(), unlocked);
        until("waiting for After Dark's page", () -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "Late night"));
        Object profiles = BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().fetchUserProfilesList(cb));
        assertEquals("After Dark's PIN locked the profile", Boolean.FALSE, ((java.util.List<com.evberen.ottsdk.model.user.UserProfile>) profiles).get(0).getProfileLockActive());
    }

    /** Taps the home card with that title (scrolled to as a finger does) and its template sheet's button with that label. */
    private View sheetTap(String card, String label) {
        View home = BrowsingJobsTest.content(main).getView();
        RecyclerView rows = home.findViewById(R.id.fragment_recycler_view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past a previous tap's one-second guard
        rows.scrollToPosition(0);
        until("scrolling to " + card, () -> { // a user's swipes down to its row (the later rows come with section/data)
            rows.scrollBy(0, BrowsingJobsTest.text(home, card) == null ? 300 : 0);
            return BrowsingJobsTest.text(home, card) != null;
        });
        BrowsingJobsTest.click(home, card);
        Fragment[] sheet = {null};
        until("waiting for the sheet's " + label, () -> (sheet[0] = main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_player_rendering")) != null
                && ((DialogFragment) sheet[0]).getDialog() != null && button(((DialogFragment) sheet[0]).getDialog().getWindow().getDecorView(), label) != null);
        View window = ((DialogFragment) sheet[0]).getDialog().getWindow().getDecorView();
        button(window, label).performClick();
        ShadowLooper.idleMainLooper();
        return window;
    }

    /** The shown button whose text ends with the label (the record button leads with a red dot), or null. */
    private static View button(View view, String label) {
        if (view instanceof Button && view.isShown() && ((TextView) view).getText().toString().endsWith(label)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** The template sheet's buttons: a guest's sign-in, a movie's trailer, a show's episodes and latest episode. */
    @Test
    public void templateSheetSignsInPlaysTrailersAndEpisodes() {
        sheetTap("Robo Pals", "Sign in");
        assertEquals(ScreenType.SIGNIN, shadowOf(main).getNextStartedActivity().getSerializableExtra(NavigationConstants.SCREEN_TYPE));
        sheetTap("Robo Pals", "Trailer");
        until("waiting for the trailer", () -> requested("GET /service/api/v1/page/stream?path=movie%2Ft9"));
        sheetTap("City Doctors S1E2", "Watch latest episode");
        until("waiting for the latest episode", () -> requested("GET /service/api/v1/page/stream?path=show%2Fs2%2Fplay"));
        sheetTap("City Doctors S1E2", "Browse episodes");
        until("waiting for the show's page", () -> requested("GET /service/api/v1/page/content?path=show%2Fs2") && BrowsingJobsTest.content(main) instanceof DetailsFragment);
    }

    /** A channel's sheet records the programme on now, extends, stops and deletes its recording; it watches live and starts over. */
    @Test
    public void templateSheetRecordsAndWatchesAChannel() {
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
        String[][] forms = {{"Record", "Record News One now?"}, {"Extend expiry", "Keep the recording of News One 30 days longer?"},
                {"Stop recording", "Stop recording News One now?"}, {"Record", "Record News One now?"}, {"Delete recording", "Delete the recording of News One?"}};
        for (String[] form : forms) {
            View sheet = sheetTap("News One", form[0]); // each button shows as the recording stands
            until("waiting for the form", () -> BrowsingJobsTest.shows(sheet, form[1]));
            long sent = count("POST /service/api/v1/form/submit");
            BrowsingJobsTest.click(sheet, "Confirm");
            until("waiting for " + form[0], () -> count("POST /service/api/v1/form/submit") > sent);
        }
        sheetTap("News One", "Watch live");
        until("waiting for the channel", () -> requested("GET /service/api/v1/page/stream?path=channel%2Fc1"));
        long streams = count("GET /service/api/v1/page/stream?path=channel%2Fc1");
        sheetTap("News One", "Start over");
        until("waiting for the channel from its start", () -> count("GET /service/api/v1/page/stream?path=channel%2Fc1") > streams);
    }

    /** The sheet's Resume starts the item where the viewer left off (Robo Pals at 60 s, its stream's seek position). */
    @Test
    public void templateSheetResumesWhereTheViewerLeftOff() {
        sheetTap("Robo Pals", "Resume");
        until("waiting for Robo Pals to be set", () -> player() != null && player().player != null && player().player.getCurrentMediaItem() != null
                && String.valueOf(player().player.getCurrentMediaItem().localConfiguration.uri).endsWith("/media/m9.wav"));
        assertTrue(player().player.getCurrentPosition() >= 60_000); // set at the stream's seek position
    }

    /** A paid channel's Record asks for a plan that has it; its Upgrade opens the upgrade plans from the stand-in. */
    @Test
    public void templateSheetRecordUpgradeOpensTheUpgradePlans() {
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
        View sheet = sheetTap("Movie Max", "Record");
        until("waiting for the form", () -> BrowsingJobsTest.shows(sheet, "Recording Movie Max needs a plan with live TV"));
        BrowsingJobsTest.click(sheet, "Upgrade");
        Intent plans = started("waiting for the plans screen", i -> i.getSerializableExtra(NavigationConstants.SCREEN_TYPE) == ScreenType.PAYMENTS);
        Robolectric.buildActivity(LoadScreenActivity.class, plans).setup();
        until("waiting for the upgrade plans", () -> requested("GET /package/api/v2/packages/info?skip_package_content=true&is_upgrade=true"));
    }

    /** A live channel played before the user left the app opens and plays at the next launch from the launcher. */
    @Test
    public void theLastChannelPlaysOnLaunch() {
        runner.server.playLastChannelOnLaunch();
        Preferences.instance(main).setStringPreference("lastchannel", ""); // a new user's (the app's singleton outlives a test)
        play("channel/c1");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // the user leaves the app
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        main = runner.launchMain();
        until("waiting for the last channel to play", () -> player() != null && player().player != null && player().player.isPlaying()
                && String.valueOf(player().player.getCurrentMediaItem().localConfiguration.uri).endsWith("/media/c1.wav"));
    }

    /** The first start shows the config's popup (title, subtitle, the stand-in's image, buttons); a button opens its page; the next start shows none. */
    @Test
    public void firstStartShowsItsPopupOnce() {
        runner.server.firstStartPopup();
        Preferences.instance(main).setBooleanPreference("interstitial_static_popup", false); // a new user's: the start above marked it shown
        main = runner.launchMain();
        until("waiting for the popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", ((TextView) popup.findViewById(R.id.title1)).getText().toString());
        assertEquals("Movies, shows and live TV in one place", ((TextView) popup.findViewById(R.id.subtitle)).getText().toString());
        View card = popup.findViewById(R.id.cardview), plans = BrowsingJobsTest.text(card, "See the plans");
        assertTrue("the stand-in's image", requested("GET /img/popup.png") && card.getBackground() instanceof BitmapDrawable);
        PlaybackJobsTest.assertWithin(popup.findViewById(R.id.title1), card); // the texts and buttons on the image
        PlaybackJobsTest.assertWithin(plans, card);
        BrowsingJobsTest.tap(plans);
        assertEquals(runner.server.baseUrl() + "/web/plans", String.valueOf(shadowOf(runner.app).getNextStartedActivity().getData()));
        main = runner.launchMain();
        until("waiting for home's rows", () -> BrowsingJobsTest.rows(BrowsingJobsTest.content(main)) > 0);
        assertEquals("no popup at the next start", popup, ShadowDialog.getLatestDialog());
    }

    /** In landscape a live programme's test counts down, disabled, to its start; then it opens the LMS signed in as the user. */
    @Test
    @Config(qualifiers = "+land")
    public void takeATestCountsDownToItsStartThenOpensTheLms() {
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("learner@example.test", "learn123", false, cb));
        runner.server.takeATest(15_000); // the programme's test starts 15 s of the wall clock (which the app's check reads) after the player asks for its page
        ExoPlayerFragment player = play("channel/c4");
        TextView test = player.getView().findViewById(R.id.takeTest_button);
        until("waiting for the countdown", () -> test.getVisibility() == View.VISIBLE && test.getText().toString().startsWith("Test will be enabled in 00:"));
        assertFalse(test.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // three more checks of the programme's times
        StringBuilder queue = new StringBuilder();
        main.getMainLooper().dump(queue::append, "");
        assertEquals("one countdown runs", 1, queue.toString().split("CountDownTimer", -1).length - 1);
        until("waiting for the test's start", () -> test.isEnabled() && "Take the test".contentEquals(test.getText()));
        PlaybackJobsTest.showControls(main.findViewById(R.id.player_fragment_container), player.getView().findViewById(R.id.play_yupp));
        BrowsingJobsTest.tap(test);
        assertTrue(lmsPage().contains("Signed in as lena.learner"));
    }

    /** Backing out of the app while a test counts down ends the countdown with the app's window. */
    @Test
    @Config(qualifiers = "+land")
    public void backingOutDuringATestsCountdownEndsIt() {
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("learner@example.test", "learn123", false, cb));
        runner.server.takeATest(5_000);
        TextView test = play("channel/c4").getView().findViewById(R.id.takeTest_button);
        until("waiting for the countdown", () -> test.getText().toString().startsWith("Test will be enabled in 00:"));
        ActivityController<?> app = ReflectionHelpers.getField(shadowOf(main), "controller");
        app.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // past the test's start
    }

    /** A shared link under the config's lmsApiUrl opens the plans for a user without one, the test for one with an LMS account, else the app's error. */
    @Test
    public void sharedTestLinkOpensThePlansTheTestOrAnError() {
        String link = runner.server.baseUrl() + "/lms/tests/draw-time.html";
        openLink("viewer@example.test", "secret123", link);
        started("waiting for the plans", i -> i.getSerializableExtra(NavigationConstants.SCREEN_TYPE) == ScreenType.PAYMENTS);
        openLink("learner@example.test", "learn123", link);
        String page = lmsPage();
        assertTrue(page, page.contains("Signed in as lena.learner") && page.contains(link));
        MainActivity linked = openLink("member@example.test", "member123", link);
        until("waiting for the error", () -> PlaybackJobsTest.dialogWith(linked, "Something went wrong, Please send email to our support team") != null);
    }

    /** Signs the user in, then starts the app from the link as a tap on it does. */
    private MainActivity openLink(String login, String password, String link) {
        BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login(login, password, false, cb));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the last home's look for a shared link, half a second after it asks for its page
        shadowOf(runner.app).clearNextStartedActivities();
        return BrowsingJobsTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** The page that the test's web page (WebViewActivity, NAV_TAKE_A_TEST), once the app starts it, shows. */
    private String lmsPage() {
        Intent test = started("waiting for the test's page", i -> NavigationConstants.NAV_TAKE_A_TEST.equals(i.getStringExtra(WebViewActivity.LOAD_FRAGMENT)));
        WebView page = Robolectric.buildActivity(WebViewActivity.class, test).setup().get().findViewById(R.id.subscriptionWebView);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** The activity the app starts that the test wants, past any others it starts meanwhile. */
    private Intent started(String step, Predicate<Intent> wanted) {
        Intent[] found = {null};
        until(step, () -> {
            for (Intent i; found[0] == null && (i = shadowOf(runner.app).getNextStartedActivity()) != null; ) found[0] = wanted.test(i) ? i : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the app until done holds; a timeout names the step and the stand-in's requests. */
    private void until(String step, BooleanSupplier done) {
        try {
            runner.runUntil(step, done);
        } catch (AssertionError e) {
            throw new AssertionError(step + "; requests " + runner.server.requests(), e);
        }
    }

    private boolean requested(String prefix) {
        return count(prefix) > 0;
    }

    /** How many of the stand-in's requests begin with the prefix. */
    private long count(String prefix) {
        return runner.server.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** The language of the selected caption track, or null when captions are off. */
    private static String captionLanguage(ExoPlayerFragment player) {
        for (Tracks.Group g : player.player.getCurrentTracks().getGroups())
            if (g.getType() == C.TRACK_TYPE_TEXT && g.isSelected()) return g.getMediaTrackGroup().getFormat(0).language;
        return null;
    }
}
