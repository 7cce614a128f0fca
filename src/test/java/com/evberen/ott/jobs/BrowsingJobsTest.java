package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.User;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Issue 12: browsing jobs, each from the app's start (splash -> MainActivity) against the backend stand-in. */
@RunWith(AppRunner.Host.class)
public class BrowsingJobsTest {
    static BackendServer server;

    @Before
    public void up() {
        server = BackendServer.start(); // each test's own stand-in: its requests and state are that test's
        System.setProperty("ott.init.url", server.initUrl());
    }

    @After
    public void down() {
        OttSDK.releaseInstance(); // the app's process ends
        server.stop();
        System.clearProperty("ott.init.url");
    }

    /** Runs the main looper until the condition holds (up to ~30 s of real time; the clock here is the looper's). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(20_000_000L); // real time for the server's threads (Thread.sleep is the looper's here)
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The app's start: the splash (with the given intent) initialises the SDK and starts MainActivity. */
    static MainActivity start(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.buildActivity(SplashScreenActivity.class, launch.setClass(app, SplashScreenActivity.class)).setup();
        Intent[] next = {null};
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> content(main) instanceof HomeFragment && rows(content(main)) > 0);
        return main;
    }

    static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentframe);
    }

    static int rows(Fragment f) {
        RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.fragment_recycler_view);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static TabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.tabs);
    }

    static void selectTab(MainActivity main, String code) {
        TabLayout tabs = tabs(main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (code.equals(String.valueOf(tabs.getTabAt(i).getTag()))) tabs.getTabAt(i).select();
        }
        ShadowLooper.idleMainLooper();
    }

    static boolean requested(String prefix) {
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    static boolean shows(Fragment f, String text) {
        return f.getView() != null && shows(f.getView(), text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Job 1: the tabs come from the config's menus; the home tab's HomeFragment shows the page's sections as rows. */
    @Test
    public void homeShowsConfigTabsAndPageRows() {
        MainActivity main = start(new Intent());
        TabLayout tabs = tabs(main);
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) codes.append(tabs.getTabAt(i).getTag()).append(' ');
        assertEquals("home tvguide search favourites account ", codes.toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(requested("GET /service/api/v1/page/content?path=home"));
        assertTrue(rows(content(main)) >= 3);
    }

    /** Job 2: a details page opens DetailsFragment with the item's metadata (the stand-in's item page, as a details page). */
    @Test
    public void detailsPageShowsItemMetadata() {
        MainActivity main = start(new Intent());
        ContentPage[] page = {null};
        OttSDK.getInstance().getMediaManager().getPageContent("movie/m1", new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(ContentPage p) {
                page[0] = p;
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> page[0] != null);
        NavigationUtils.performPageNavigation(main, page[0], "details", "movie/m1", "", "test");
        waitFor(() -> content(main) instanceof DetailsFragment);
        View info = main.findViewById(R.id.infoLinearLayout); // MainActivity's details header, filled from DetailsFragment
        waitFor(() -> shows(info, "River of Stars") && shows(info, "Drama") && shows(info, "Free"));
    }

    /** Job 3: the search tab opens SearchFragment; a query lists the stand-in's results, a query with no match the empty state. */
    @Test
    public void searchListsResultsAndShowsEmptyState() {
        MainActivity main = start(new Intent());
        selectTab(main, "search");
        waitFor(() -> content(main) instanceof SearchFragment && content(main).getView() != null);
        SearchFragment search = (SearchFragment) content(main);
        search.materialSearchView.setQuery("River", true);
        waitFor(() -> rows(search) > 0);
        assertTrue(requested("GET /service/api/v1/get/search/query?query=River"));
        search.materialSearchView.setQuery("zzqqx", true);
        waitFor(() -> shows(search, main.getString(R.string.nocontent)));
        assertEquals(0, rows(search));
    }

    /** Job 5: the favourites tab asks a signed-out user to sign in and loads nothing. */
    @Test
    public void favouritesTabAsksSignedOutUserToSignIn() {
        MainActivity main = start(new Intent());
        selectTab(main, "favourites");
        waitFor(() -> shows(content(main), main.getString(R.string.favourites_signin_toview)));
        assertFalse(requested("GET /service/api/v1/page/content?path=favourites"));
    }

    /** Job 5: a signed-in user adds an item to favourites from the player's details pane, and removes it again. */
    @Test
    public void favouriteButtonAddsAndRemovesForSignedInUser() {
        MainActivity main = start(new Intent());
        boolean[] in = {false};
        OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                in[0] = true;
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> in[0]);
        NavigationUtils.performItemClickNavigation(main, "movie/m1");
        View button = main.findViewById(R.id.watchlist_layout);
        waitFor(() -> requested("GET /service/api/v1/page/content?path=movie%2Fm1") && button.isShown());
        button.performClick();
        waitFor(() -> main.getString(R.string.favourite_add_success).equals(ShadowToast.getTextOfLatestToast()));
        button.performClick();
        waitFor(() -> main.getString(R.string.favourite_removed_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("GET /service/api/auth/user/favourite/item") || requested("POST /service/api/auth/user/favourite/item"));
    }

    /** Job 7: a shared link started at the splash lands, after the start, on the page that it names. */
    @Test
    public void sharedLinkLandsOnItsPage() {
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/sharedLink/movies")));
        waitFor(() -> requested("GET /service/api/v1/page/content?path=movies"));
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).count() == 2 && rows(content(main)) > 0);
    }

    /** Job 7, error path: a link to a page the stand-in doesn't know lands on the app's ErrorFragment. */
    @Test
    public void unknownLinkShowsError() {
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/sharedLink/nosuchpage")));
        waitFor(() -> content(main) instanceof ErrorFragment);
        assertTrue(requested("GET /service/api/v1/page/content?path=nosuchpage"));
    }

    /** Job 6: a target path goes through NavigationUtils to the page it names. */
    @Test
    public void targetPathOpensItsPage() {
        MainActivity main = start(new Intent());
        Fragment home = content(main);
        NavigationUtils.performItemClickNavigation(main, "shows");
        waitFor(() -> requested("GET /service/api/v1/page/content?path=shows") && content(main) != home
                && content(main) instanceof HomeFragment && rows(content(main)) > 0);
    }
}
