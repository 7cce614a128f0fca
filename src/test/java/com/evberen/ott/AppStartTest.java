package com.evberen.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Menu;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's start as Android runs it (README: mvn -q test -Dtest=AppStartTest): the launcher's SplashScreenActivity
 * against the backend stand-in until MainActivity shows the home page; prints its tabs and, scrolling down, its sections
 * with their first items.
 */
@RunWith(AppRunner.Host.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {

    @Test
    public void theLauncherStartReachesTheHomeScreen() {
        try (AppRunner runner = new AppRunner("")) {
            try {
                MainActivity main = runner.launchMain();
                TabLayout tabs = main.findViewById(R.id.tabs);
                runner.runUntil("waiting for the tabs built from the config's menus", () -> tabs.getTabCount() > 0);
                runner.runUntil("waiting for HomeFragment's rows", () -> rowsOf(main) != null && rowsOf(main).getChildCount() > 0);
                List<String> tabTitles = new ArrayList<>();
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    tabTitles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabContent)).getText().toString());
                }
                List<String> menus = new ArrayList<>();
                for (Menu menu : OttSDK.getInstance().getApplicationManager().getMenuList()) menus.add(menu.getDisplayText());
                StringBuilder screen = new StringBuilder("HOME SCREEN\ntabs: " + tabTitles + "\n");
                Map<String, String> sections = new LinkedHashMap<>();
                RecyclerView rows = rowsOf(main);
                for (int page = 0; page < 12; page++) { // the rows on screen, then scrolled down as a user would
                    for (int r = 0; r < rows.getChildCount(); r++) {
                        List<String> texts = new ArrayList<>();
                        RecyclerView items = textsOf(rows.getChildAt(r), texts);
                        StringBuilder row = new StringBuilder();
                        for (int i = 0; items != null && i < Math.min(3, items.getChildCount()); i++) {
                            List<String> item = new ArrayList<>();
                            textsOf(items.getChildAt(i), item);
                            row.append("  item: ").append(String.join(" | ", item)).append("\n");
                        }
                        if (!texts.isEmpty()) sections.merge(texts.get(0), row.toString(), (a, b) -> a.length() >= b.length() ? a : b);
                    }
                    if (!rows.canScrollVertically(1)) break;
                    rows.scrollBy(0, rows.getHeight() / 2);
                    long end = System.currentTimeMillis() + 500;
                    runner.runUntil("scrolling down HomeFragment's rows", () -> System.currentTimeMillis() > end);
                }
                sections.forEach((title, row) -> screen.append("section: ").append(title).append("\n").append(row));
                System.out.println(screen);
                assertEquals(menus, tabTitles);
                assertTrue(screen.toString(), screen.indexOf("  item: ") > 0);
            } catch (RuntimeException | AssertionError e) {
                System.out.println("START STOPPED at: " + runner.step + "\n  " + e);
                throw e;
            }
        }
    }

    @Test
    public void withTheBackendDownTheSplashShowsItsErrorDialog() {
        try (AppRunner runner = new AppRunner("")) {
            runner.server.stop();
            assertErrorDialog(runner, com.evberen.ottsdk.R.string.error_initial_data_failed);
        }
    }

    @Test
    public void anUnsupportedAppGetsTheNotSupportedError() {
        try (AppRunner runner = new AppRunner("?supported=false")) {
            assertErrorDialog(runner, com.evberen.ottsdk.R.string.error_notsupported);
        }
    }

    @Test
    public void anEnglishDisplayLanguageKeepsTheLocaleEnglish() {
        try (AppRunner runner = new AppRunner("")) {
            Preferences preferences = Preferences.instance(runner.app); // the app's singleton outlives a test
            String before = preferences.getDisplayLanguage();
            preferences.setDisplayLanguage("ENG");
            try {
                runner.launch();
                runner.runUntil("waiting for the splash's display language", () -> runner.server.requests().stream().anyMatch(r -> r.startsWith("POST /service/api/auth/update/session/preference")));
                long end = System.currentTimeMillis() + 1000;
                runner.runUntil("waiting for its answer", () -> System.currentTimeMillis() > end);
                assertTrue(Locale.getDefault().toString(), Locale.getDefault().getLanguage().startsWith("en"));
            } finally {
                preferences.setDisplayLanguage(before);
            }
        }
    }

    private static void assertErrorDialog(AppRunner runner, int message) {
        SplashScreenActivity splash = runner.launch();
        runner.runUntil("waiting for the splash's error dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.error), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(splash.getString(message), ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        assertFalse(splash.isFinishing());
    }

    private static RecyclerView rowsOf(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        return home == null || home.getView() == null ? null : home.getView().findViewById(R.id.fragment_recycler_view);
    }

    /** Adds the shown texts of view (outside nested lists) to texts; returns the first nested list. */
    private static RecyclerView textsOf(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof RecyclerView) return (RecyclerView) view;
        RecyclerView first = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = textsOf(((ViewGroup) view).getChildAt(i), texts);
                if (first == null) first = list;
            }
        }
        return first;
    }
}
