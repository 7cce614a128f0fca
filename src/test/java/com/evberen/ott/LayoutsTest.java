package com.evberen.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.onboarding.NewContentFilterFragment;
import com.evberen.ott.fragments.onboarding.UserProfileFragment;
import com.evberen.ott.jobs.AccountJobsTest;
import com.evberen.ott.jobs.BrowsingJobsTest;
import com.evberen.ott.jobs.PlaybackJobsTest;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every app layout (src/main/res/layout) inflates with the app's theme, in day and in night mode; the main screen, as
 * MainActivity lays it out after the app's start, has its tab bar at the bottom and a tapped card's player on top.
 */
@RunWith(AppRunner.Host.class)
public class LayoutsTest {

    @Test
    @Config(application = Application.class)
    public void everyLayoutInflatesInDayAndNight() throws Exception {
        String[] files = new File("src/main/res/layout").list();
        assertTrue("layout folder not found", files != null && files.length > 0);
        List<String> failed = new ArrayList<>();
        for (String mode : new String[] {"notnight", "night"}) {
            RuntimeEnvironment.setQualifiers(mode);
            Context context = Robolectric.buildActivity(FragmentActivity.class).setup().get(); // fragment tags need one
            context.setTheme(R.style.AppTheme);
            FrameLayout parent = new FrameLayout(context);
            for (String file : files) {
                String name = file.replace(".xml", "");
                try {
                    int id = R.layout.class.getField(name).getInt(null);
                    parent.addView(LayoutInflater.from(context).inflate(id, parent, false));
                    parent.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
                    parent.layout(0, 0, 1080, 1920);
                } catch (Throwable e) {
                    failed.add(mode + " " + name + ": " + e);
                }
                parent.removeAllViews();
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /**
     * Content from the top down to one bar of seven one-line tabs, tab_height high, at the bottom; a tapped
     * card's player fills the top (16:9) with its panes down to the bottom, and minimised docks above the bar.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainScreenHasItsTabBarAtTheBottomAndATappedCardsPlayerOnTop() {
        try (AppRunner runner = new AppRunner("")) {
            MainActivity main = runner.launchMain();
            TabLayout tabs = main.findViewById(R.id.tabs);
            runner.runUntil("waiting for home's River of Stars card", () -> card(main, "River of Stars") != null);
            View screen = main.findViewById(R.id.drawer_layout);
            assertEquals(8, tabs.getTabCount());
            assertEquals(main.getResources().getDimensionPixelSize(R.dimen.tab_height), tabs.getHeight());
            assertEquals(screen.getHeight(), top(tabs) + tabs.getHeight());
            View content = main.findViewById(R.id.contentframe);
            assertEquals(0, top(content));
            assertTrue(top(content) + content.getHeight() <= top(tabs));
            for (int i = 0; i < tabs.getTabCount(); i++) {
                View tab = tabs.getTabAt(i).getCustomView();
                TextView label = tab.findViewById(R.id.tabContent);
                assertEquals(label.getText() + " at its tab's top", top(tabs.getTabAt(0).getCustomView()), top(tab));
                assertTrue(label.getText() + " inside the bar", top(tab) + tab.getHeight() <= screen.getHeight());
                assertEquals(label.getText() + " on one line", 1, label.getLineCount());
                assertEquals(label.getText() + " whole", 0, label.getLayout().getEllipsisCount(0));
                assertTrue(label.getText() + " under its icon", top(label) >= top(tab.findViewById(R.id.tab_icon)) + tab.findViewById(R.id.tab_icon).getHeight());
            }

            View player = main.findViewById(R.id.player_fragment_container);
            View upNext = main.findViewById(R.id.up_next_fragment_container);
            assertFalse(player.isShown());
            card(main, "River of Stars").performClick();
            runner.runUntil("waiting for the maximised player", () -> player.isShown() && upNext.isShown() && player.getHeight() > 0);
            assertEquals(0, top(player));
            assertEquals(screen.getWidth(), player.getWidth());
            assertEquals(screen.getWidth() * 9 / 16, player.getHeight(), 1);
            assertEquals(screen.getHeight(), top(upNext) + upNext.getHeight());
            RecyclerView[] list = {null}; // the item's title block once, and its up-next list in the window
            runner.runUntil("waiting for the up-next list", () -> (list[0] = PlaybackJobsTest.find(upNext.findViewById(R.id.viewpager), RecyclerView.class)) != null && list[0].getChildCount() > 0);
            List<TextView> texts = new ArrayList<>();
            collect(screen, texts);
            assertEquals(1, texts.stream().filter(t -> t.getId() == R.id.metadata_title).count());
            PlaybackJobsTest.assertWithin(upNext.findViewById(R.id.tabs), screen);
            assertTrue("the up-next list starts in the window", top(list[0].getChildAt(0)) < screen.getHeight());

            WatchWhileLayout pane = main.findViewById(R.id.watch_while_layout);
            main.minimizePlayer();
            runner.runUntil("waiting for the mini player", () -> pane.mState == 2 && pane.canAnimate() && tabs.isShown());
            assertFalse(upNext.isShown());
            assertTrue(player.isShown());
            float miniBottom = top(player) + player.getTranslationY() + player.getHeight() * player.getScaleY();
            assertTrue(miniBottom + " above the bar at " + top(tabs), top(player) + player.getTranslationY() > 0 && miniBottom <= top(tabs));
            ExoPlayerFragment shown = (ExoPlayerFragment) main.mPlayerFragment; // the mini player's own controls on it take a finger
            PlaybackJobsTest.assertWithin(shown.mCloseButton, player);
            runner.runUntil("waiting past the repeated-tap guard", () -> !main.isClicked());
            boolean playing = shown.player.getPlayWhenReady();
            BrowsingJobsTest.tap(shown.mPlayButton.isShown() ? shown.mPlayButton : shown.mPauseButton);
            assertTrue("play/pause toggles playback, the player minimised", playing != shown.player.getPlayWhenReady() && pane.mState == 2);
            BrowsingJobsTest.tap(player); // maximised, it shows the mini player's controls no more
            runner.runUntil("waiting for the maximised player", () -> pane.mState == 1 && pane.canAnimate());
            assertFalse(shown.mMiniControlsContainer.isShown());
            main.minimizePlayer();
            runner.runUntil("waiting for the mini player", () -> pane.mState == 2 && pane.canAnimate());
            BrowsingJobsTest.tap(shown.mCloseButton);
            runner.runUntil("waiting for the player to close", () -> pane.mState == 0 && pane.canAnimate());
        }
    }

    /**
     * The screens that the app adds over home (a row's "view all", a show's page) hide home and take the
     * taps on it; a tab's label stays readable on the bar once left.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screensOverHomeHideItAndTakeItsTaps() {
        try (AppRunner runner = new AppRunner("")) {
            MainActivity main = runner.launchMain();
            View screen = main.findViewById(R.id.drawer_layout);
            for (String open : new String[] {"Movies", "City Doctors"}) { // the Movies row's "view all", a show's card
                runner.runUntil("waiting for home's " + open, () -> card(main, open) != null);
                Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
                boolean[] reached = {false};
                ((RecyclerView) home.getView().findViewById(R.id.fragment_recycler_view)).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent e) {
                        reached[0] = true; // a touch that reaches home's rows
                        return false;
                    }
                });
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the repeated-tap guard
                card(main, open).performClick();
                runner.runUntil("waiting for the screen over home", () -> {
                    View v = main.getSupportFragmentManager().findFragmentById(R.id.contentframe).getView();
                    return v != null && v != home.getView() && v.getHeight() > 0 && v.getAnimation() == null;
                });
                runner.runUntil("waiting for the screen to be still", () -> drawn(screen).sameAs(drawn(screen))); // a show's header image fades in as it arrives, and each draw steps the clock
                Bitmap shown = drawn(screen);
                home.getView().setVisibility(View.INVISIBLE);
                assertTrue(open + ": home is drawn through the screen over it", shown.sameAs(drawn(screen)));
                home.getView().setVisibility(View.VISIBLE);
                View banner = home.getView().findViewById(R.id.row_recycler_view); // home's banners, a poster at the top
                int[] at = new int[2];
                banner.getLocationInWindow(at);
                float x = at[0] + banner.getWidth() / 2f, y = at[1] + banner.findViewById(R.id.poster_image).getHeight() / 2f;
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a tap on the poster's middle
                    main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
                }
                assertFalse(open + ": a tap reaches home under the screen over it", reached[0]);
                main.onBackPressed();
                runner.runUntil("waiting for home again", () -> main.getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof HomeFragment);
            }
            TabLayout tabs = main.findViewById(R.id.tabs);
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select(); // Browse, then back to Home: Browse's tab is left
            TextView label = tabs.getTabAt(1).getCustomView().findViewById(R.id.tabContent);
            double contrast = ColorUtils.calculateContrast(label.getCurrentTextColor(), ((ColorDrawable) tabs.getBackground()).getColor());
            assertTrue(label.getText() + " readable on the bar", contrast >= 4.5);
        }
    }

    /**
     * By day (the Account list's day/night row saved as dayMode, which OTTApplication applies at start) the
     * selected tab's icon shows on the bar unlike the others, and the texts of a show's page header, a screen that
     * LoadScreenActivity hosts (its toolbar with "Select all") and the profile form stand out from what they lie on.
     * By day and by night (the default), the app started once in each, a playing item's controls over
     * its video read clearly, texts 4.5:1 and icons 3:1, and its seek panel while seeking is told apart from the panel at
     * rest; the up-next titles under the player, Browse's tab strip, the bar's labels and icons (Clips' before its first
     * tap) and the Account header read on what they lie on, the selected tab unlike the others. By day the content
     * filter's partner names read on its black and its Apply button's word on the button.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayModeShowsSelectedTabAndScreensReadably() {
        Preferences saved = Preferences.instance(RuntimeEnvironment.getApplication());
        try {
            for (boolean day : new boolean[] {true, false}) {
                saved.setBooleanPreference("dayMode", day);
                AppCompatDelegate.setDefaultNightMode(day ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES); // as OTTApplication applies it at start
                String mode = day ? "by day: " : "by night: ";
                try (AppRunner runner = new AppRunner("")) {
                    runner.launch(); // started as PlaybackJobsTest starts it, to be ended as it ends it
                    runner.runUntil("waiting for the splash to start MainActivity", () -> shadowOf(runner.app).peekNextStartedActivity() != null);
                    ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, shadowOf(runner.app).getNextStartedActivity()).setup();
                    MainActivity main = app.get();
                    if (day) {
                        runner.runUntil("waiting for home's City Doctors", () -> card(main, "City Doctors") != null);
                        card(main, "City Doctors").performClick();
                        View header = main.findViewById(R.id.details_header);
                        runner.runUntil("waiting for the show's header", () -> BrowsingJobsTest.text(header, "City Doctors") != null);
                        assertReadable(main, header);
                        main.onBackPressed();
                    }
                    runner.runUntil("waiting for home's River of Stars card", () -> !main.isClicked() && card(main, "River of Stars") != null); // past the repeated-tap guard
                    card(main, "River of Stars").performClick();
                    View upNext = main.findViewById(R.id.up_next_fragment_container);
                    WatchWhileLayout pane = main.findViewById(R.id.watch_while_layout);
                    View box = main.findViewById(R.id.player_fragment_container), controls = box.findViewById(R.id.parent_controller);
                    View header = controls.findViewById(R.id.player_header_controller), panel = controls.findViewById(R.id.forward_layout);
                    runner.runUntil("waiting for the item to play under its up-next Paper Boats, the pane settled", () -> {
                        Player player = ((ExoPlayerFragment) main.mPlayerFragment).player;
                        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()
                                && pane.mState == 1 && pane.canAnimate() && BrowsingJobsTest.text(upNext, "Paper Boats") != null;
                    });
                    box.findViewById(R.id.play_yupp).performClick(); // paused, so that it stays the item
                    Player player = ((ExoPlayerFragment) main.mPlayerFragment).player;
                    runner.runUntil("waiting for the item to pause", () -> player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady() && player.isCurrentMediaItemSeekable());
                    assertReadable(main, upNext);
                    PlaybackJobsTest.showControls(box, header);
                    assertTrue(header.isShown());
                    header.clearAnimation(); // the controls' fade-in ended (as on the screen's frames, which this test draws apart from)
                    controls.findViewById(R.id.player_collapse_button).clearAnimation();
                    assertReadable(main, controls);
                    List<ImageView> icons = new ArrayList<>();
                    images(controls, icons);
                    for (ImageView icon : icons) {
                        int[] shown = drawnOver(main, icon);
                        double contrast = ColorUtils.calculateContrast(shown[0], shown[1]);
                        assertTrue(icon.getContentDescription() + (day ? " by day" : " by night") + " on the video: " + contrast, contrast >= 3);
                    }
                    Rect on = new Rect();
                    panel.getGlobalVisibleRect(on);
                    int rest = drawn(main.getWindow().getDecorView()).getPixel(on.right - 1, on.centerY());
                    long t = SystemClock.uptimeMillis();
                    for (int i = 0; i < 4; i++) // down, up twice, 50 ms apart: a double tap on the right half seeks forward
                        controls.dispatchTouchEvent(MotionEvent.obtain(t + 50 * (i & ~1), t + 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN
                                : MotionEvent.ACTION_UP, controls.getWidth() * 3 / 4f, controls.getHeight() / 2f, 0));
                    panel.measure(MeasureSpec.makeMeasureSpec(panel.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(panel.getHeight(), MeasureSpec.EXACTLY));
                    panel.layout(panel.getLeft(), panel.getTop(), panel.getRight(), panel.getBottom()); // laid out now: its seconds go after one
                    assertReadable(main, panel);
                    int seeking = drawn(main.getWindow().getDecorView()).getPixel(on.right - 1, on.centerY());
                    assertTrue("seek panel told apart while seeking", ColorUtils.calculateContrast(seeking, rest) >= 3);
                    TabLayout tabs = main.findViewById(R.id.tabs);
                    main.minimizePlayer();
                    runner.runUntil("waiting for the mini player", () -> pane.mState == 2 && pane.canAnimate() && tabs.isShown());
                    main.closePlayer(); // the mini player slid away: playback stops (a free item would play on to the next, maximised)
                    runner.runUntil("waiting for the player to close", () -> pane.mState == 0 && pane.canAnimate());
                    tabs.getTabAt(1).select(); // Browse
                    View[] strip = {null};
                    runner.runUntil("waiting for Browse's tab strip", () -> {
                        Fragment browse = main.getSupportFragmentManager().findFragmentById(R.id.contentframe);
                        strip[0] = browse == null || browse.getView() == null ? null : browse.getView().findViewById(R.id.tabLayout);
                        return strip[0] != null && BrowsingJobsTest.text(strip[0], "Plans") != null;
                    });
                    assertReadable(main, strip[0]);
                    int movies = ((TextView) BrowsingJobsTest.text(strip[0], "Movies")).getCurrentTextColor(); // selected
                    int shows = ((TextView) BrowsingJobsTest.text(strip[0], "Shows")).getCurrentTextColor();
                    assertTrue(mode + "the strip's selected tab unlike the others", ColorUtils.calculateContrast(movies, shows) >= 3);
                    assertReadable(main, tabs);
                    int[] selected = drawnOver(main, tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_icon));
                    for (int i = 0; i < tabs.getTabCount(); i++) {
                        int[] icon = drawnOver(main, tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_icon));
                        assertTrue(mode + "icon " + i + " on the bar", ColorUtils.calculateContrast(icon[0], icon[1]) >= 3);
                        assertTrue(mode + "selected tab's icon unlike icon " + i, i == 1 || ColorUtils.calculateContrast(selected[0], icon[0]) >= 3);
                    }
                    View account = main.findViewById(R.id.account_header_layout);
                    AccountJobsTest.accountTab(main);
                    runner.runUntil("waiting for the Account header", () -> BrowsingJobsTest.text(account, "Sign in or sign up") != null);
                    assertReadable(main, account);
                    if (day) {
                        User user = (User) BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
                        OttSDK.getInstance().getPreferenceManager().setLoggedInUser(new Gson().toJson(user));
                        tabs.getTabAt(0).select(); // Home, then the Account tab again: its list for the signed-in user
                        AccountJobsTest.accountTab(main);
                        selected = drawnOver(main, tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_icon));
                        int[] other = drawnOver(main, tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_icon)); // Home's, unselected
                        assertTrue("selected tab's icon on the bar", ColorUtils.calculateContrast(selected[0], selected[1]) >= 3);
                        assertTrue("selected tab's icon unlike the others", ColorUtils.calculateContrast(selected[0], other[0]) >= 3);
                        LoadScreenActivity screen = AccountJobsTest.profileList(main); // its toolbar shows "Select all"
                        assertReadable(screen, screen.getWindow().getDecorView());
                        Toolbar toolbar = (Toolbar) screen.toolbar_selectall.getParent();
                        View back = null; // the toolbar's back arrow
                        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) back = toolbar.getChildAt(i);
                        int[] arrow = drawnOver(screen, back);
                        assertTrue("back arrow on the toolbar", ColorUtils.calculateContrast(arrow[0], arrow[1]) >= 3);
                        AccountJobsTest.tapRow(AccountJobsTest.accountTab(main), "Content filter", () -> main.getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof NewContentFilterFragment);
                        View filter = main.getSupportFragmentManager().findFragmentById(R.id.contentframe).requireView();
                        runner.runUntil("waiting for the partners", () -> BrowsingJobsTest.text(filter, "Klikk") != null);
                        assertReadable(main, filter); // the names on the screen's black, Apply's word on its blue
                        main.onBackPressed();
                        AccountJobsTest.tapRow(AccountJobsTest.accountTab(main), "Profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.layout_frame) instanceof UserProfileFragment);
                        View form = main.getSupportFragmentManager().findFragmentById(R.id.layout_frame).requireView();
                        runner.runUntil("waiting for the form's fill with the user's data", // posted on its start: left to the teardown below, it would run detached
                                () -> main.getString(R.string.update).equals(((TextView) form.findViewById(R.id.action_button)).getText().toString()));
                        View male = form.findViewById(R.id.maleCheckbox);
                        male.requestRectangleOnScreen(new Rect(0, 0, male.getWidth(), male.getHeight()), true); // scrolled to the checkboxes
                        assertReadable(main, form);
                    }
                    app.pause().stop().destroy(); // the app's own teardown releases its player
                }
            }
        } finally {
            saved.setBooleanPreference("dayMode", false); // the app's singleton outlives a test
        }
    }

    /** Each text shown on the activity's screen inside within stands out from what it is drawn on (4.5:1, WCAG AA). */
    private static void assertReadable(Activity activity, View within) {
        List<TextView> texts = new ArrayList<>();
        collect(within, texts);
        assertFalse("no texts shown", texts.isEmpty());
        Bitmap shown = drawn(activity.getWindow().getDecorView());
        for (TextView text : texts) {
            ColorStateList colors = text.getTextColors();
            text.setTextColor(Color.TRANSPARENT);
            int[] at = drawnOver(activity, text, shown);
            text.setTextColor(colors);
            double contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(text.getCurrentTextColor(), at[1]), at[1]);
            assertTrue(text.getText() + " readable: " + contrast, contrast >= 4.5);
        }
    }

    private static void collect(View view, List<TextView> texts) {
        Rect on = new Rect();
        if (view instanceof TextView && view.getGlobalVisibleRect(on) && on.height() >= view.getHeight() && ((TextView) view).length() > 0) texts.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void images(View view, List<ImageView> found) {
        if (view instanceof ImageView && view.isShown()) found.add((ImageView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) images(((ViewGroup) view).getChildAt(i), found);
    }

    /** The view drawn over what lies under it, where they differ most: {the view's colour, the colour under it}. */
    private static int[] drawnOver(Activity activity, View view) {
        Bitmap shown = drawn(activity.getWindow().getDecorView());
        view.setVisibility(View.INVISIBLE);
        int[] at = drawnOver(activity, view, shown);
        view.setVisibility(View.VISIBLE);
        return at;
    }

    private static int[] drawnOver(Activity activity, View view, Bitmap shown) {
        Bitmap under = drawn(activity.getWindow().getDecorView());
        Rect on = new Rect();
        view.getGlobalVisibleRect(on);
        int[] most = {under.getPixel(on.centerX(), on.centerY()), under.getPixel(on.centerX(), on.centerY())};
        for (int x = on.left; x < on.right; x++) {
            for (int y = on.top; y < on.bottom; y++) {
                if (ColorUtils.calculateContrast(shown.getPixel(x, y), under.getPixel(x, y)) > ColorUtils.calculateContrast(most[0], most[1])) {
                    most = new int[] {shown.getPixel(x, y), under.getPixel(x, y)};
                }
            }
        }
        return most;
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }


    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] - Math.round(view.getTranslationY());
    }

    /** The shown clickable card of home's rows with that title. */
    private static View card(MainActivity main, String title) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        View v = home == null || home.getView() == null ? null : BrowsingJobsTest.text(home.getView(), title);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }
}
