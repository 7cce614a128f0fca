package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evberen.ott.AppRunner;
import com.evberen.ott.FixedAspectRatioRelativeLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.CustomFilterDialogFragment;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.payment.PackagesFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.views.RVPager;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Browsing jobs, each from the app's start (splash -> MainActivity) against the backend stand-in. */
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

    /** Runs an SDK user call and waits for its answer (a failure fails the test). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object call(java.util.function.Consumer<UserManager.UserCallback> call) {
        Object[] out = {null, null};
        call.accept(new UserManager.UserCallback() {
            @Override
            public void onSuccess(Object result) {
                out[1] = result;
                out[0] = "done";
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                out[0] = new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return out[1];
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
        return text(view, text) != null;
    }

    /** The shown TextView with that text, or null. */
    public static View text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the nearest clickable view around the shown text (a row's header, a list item). */
    static void click(View root, String label) {
        View v = text(root, label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap at the centre of a shown view as the screen shows it (scaled too), sent through its window, which it lies within. */
    public static void tap(View v) {
        PlaybackJobsTest.assertWithin(v, v.getRootView());
        android.graphics.RectF on = PlaybackJobsTest.inWindow(v);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, on.centerX(), on.centerY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** The tabs come from the config's menus; the home tab's HomeFragment shows the page's sections as rows. */
    @Test
    public void homeShowsConfigTabsAndPageRows() {
        MainActivity main = start(new Intent());
        TabLayout tabs = tabs(main);
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) codes.append(tabs.getTabAt(i).getTag()).append(' ');
        assertEquals("home browse tvguide search after_dark__v2 favourites swag account ", codes.toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(requested("GET /service/api/v1/page/content?path=home"));
        assertTrue(rows(content(main)) >= 3);
    }

    /** A menu with sub-menus opens ViewPagerFragment, a page a sub-menu; the plans sub-menu is PackagesFragment with the stand-in's plans. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void subMenuTabPagesItsSubMenus() {
        MainActivity main = start(new Intent());
        selectTab(main, "browse");
        waitFor(() -> content(main) instanceof ViewPagerFragment && content(main).getView() != null);
        ViewPagerFragment pager = (ViewPagerFragment) content(main);
        TabLayout subMenus = pager.getView().findViewById(R.id.tabLayout);
        waitFor(() -> subMenus.getTabCount() == 4 && pager.getFragmentFromViewpager() instanceof HomeFragment && shows(pager.getFragmentFromViewpager(), "Monsoon Wedding Bells"));
        assertEquals("Movies", String.valueOf(subMenus.getTabAt(0).getText()));
        subMenus.getTabAt(2).select(); // Plans
        waitFor(() -> pager.getFragmentFromViewpager() instanceof PackagesFragment
                && shows(pager.getFragmentFromViewpager(), "Basic") && shows(pager.getFragmentFromViewpager(), "\u20b9 199.0"));
        assertTrue(requested("GET /package/api/v1/packages/info"));
        assertEquals(String.valueOf(subMenus.getTabAt(2).getText()), main.navigationFrom); // the page turned to
        View plan = pager.getFragmentFromViewpager().getView().findViewById(R.id.package_descriprion_layout); // the first plan's
        ViewPager pages = pager.getView().findViewById(R.id.pager);
        waitFor(() -> { // the page at rest: the frames of the tab's slide, which a device draws
            pages.computeScroll();
            return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
        });
        assertTrue(((android.widget.ImageView) ((View) plan.getParent()).findViewById(R.id.more_button)).getDrawable() != null); // the turning arrow
        tap(((View) plan.getParent()).findViewById(R.id.show_hide_layout));
        assertTrue(plan.isShown() && shows(plan.getRootView(), main.getString(R.string.hide_description)));
    }

    /** The home page shows the stand-in's banners above its rows; a banner tap opens its target page. */
    @Test
    public void homeBannerOpensItsTarget() {
        MainActivity main = start(new Intent());
        Fragment home = content(main);
        waitFor(() -> shows(home, "Cartoons, shows and films")); // the Kids banner's subtitle
        ((View) text(home.getView(), "Cartoons, shows and films").getParent()).findViewById(R.id.poster_image).performClick();
        waitFor(() -> requested("GET /service/api/v1/page/content?path=kids") && content(main) != home
                && content(main) instanceof HomeFragment && shows(content(main), "Robo Pals"));
    }

    /** The home's banner carousel turns to the other banner at each of its ticks (6 s). */
    @Test
    public void homeBannersTurnAtEachTick() {
        MainActivity main = start(new Intent());
        View home = content(main).getView();
        waitFor(() -> shows(home, "Cartoons, shows and films"));
        View pager = text(home, "Cartoons, shows and films");
        while (!(pager instanceof RVPager)) pager = (View) pager.getParent();
        LinearLayoutManager banners = (LinearLayoutManager) ((RVPager) pager).getLayoutManager();
        int first = banners.findFirstCompletelyVisibleItemPosition();
        waitFor(() -> banners.findFirstCompletelyVisibleItemPosition() >= 0 && banners.findFirstCompletelyVisibleItemPosition() != first); // a tick turned it
        int turned = banners.findFirstCompletelyVisibleItemPosition();
        ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS); // past the next tick
        assertNotEquals(turned, banners.findFirstCompletelyVisibleItemPosition());
    }

    /** Home scrolled down (the banner row recycled) and back up binds its banners and dots again;
     *  its Movies row dragged right and back binds each card in a recycled card: only a paid movie's shows "Premium". */
    @Test
    public void homeScrolledBackUpShowsBannersAgain() {
        MainActivity main = start(new Intent());
        View home = content(main).getView();
        RecyclerView list = home.findViewById(R.id.fragment_recycler_view);
        waitFor(() -> shows(home, "Cartoons, shows and films"));
        while (list.canScrollVertically(1)) { // scrolled down as a finger does: rows leave at the top and are recycled
            list.scrollBy(0, 100);
            ShadowLooper.idleMainLooper();
        }
        list.scrollToPosition(0);
        waitFor(() -> shows(home, "Cartoons, shows and films") && home.findViewById(R.id.recycler_indicator).isShown());
        list.scrollToPosition(2); // the Movies row, below the banners and Featured
        waitFor(() -> shows(home, "Monsoon Wedding Bells"));
        View card = text(home, "Monsoon Wedding Bells");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        RecyclerView movies = (RecyclerView) card.getParent();
        java.util.Set<String> paid = java.util.Set.of("The Last Signal", "Iron Valley", "Night Market", "Desert Bloom", "Jungle Drums", "Cold Front"); // data/catalog.json
        for (int way : new int[]{1, -1}) { // dragged to its end and back: cards leave at one side and are recycled at the other
            while (movies.canScrollHorizontally(way)) {
                movies.scrollBy(way * 100, 0);
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < movies.getChildCount(); i++) {
                    String title = ((TextView) movies.getChildAt(i).findViewById(R.id.title)).getText().toString();
                    assertEquals(title, paid.contains(title), shows(movies.getChildAt(i), "Premium"));
                }
            }
        }
    }

    /** A card as the pages send it: its type (null: none), markers (JSON objects) and target path. */
    static Card card(String type, String markers, String path) {
        return new com.google.gson.Gson().fromJson("{" + (type == null ? "" : "\"cardType\":\"" + type + "\",") + "\"display\":{\"title\":\"" + path
                + "\",\"subtitle1\":\"\",\"imageUrl\":\"\",\"parentIcon\":\"\",\"parentName\":\"\",\"partnerIcon\":\"\",\"markers\":[" + markers + "]},\"target\":{\"path\":\"" + path + "\"}}", Card.class);
    }

    /** The app's grid of these cards (GridController, as a list page builds it) in a row on the screen, dragged to its end and back; the check sees each step. */
    static void dragRow(MainActivity main, GridController grid, List<Card> cards, int itemType, java.util.function.Consumer<RecyclerView> check) {
        RecyclerView row = new RecyclerView(main);
        row.setLayoutManager(new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(grid.getAdapter());
        main.addContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setData(cards, itemType, false);
        ShadowLooper.idleMainLooper();
        for (int way : new int[]{1, -1}) {
            while (row.canScrollHorizontally(way)) { // cards leave at one side and are recycled at the other
                row.scrollBy(way * 100, 0);
                ShadowLooper.idleMainLooper();
                check.accept(row);
            }
        }
        ((ViewGroup) row.getParent()).removeView(row);
    }

    /** Rows of each poster type dragged to their end and back: the first card's poster, recycled for cards without markers, shows none of its
     *  (record, badge, tag, duration) nor its footer's gradient; in the player's related list (RELATIVE_ITEM) a roller card and cards without a type keep their own shapes. */
    @Test
    public void draggedRowsShowEachCardAsItIs() {
        MainActivity main = start(new Intent());
        String record = main.getString(R.string.record), markers = "{\"markerType\":\"record\",\"value\":\"content_type=epg&content_id=c1-1&action=1\"},"
                + "{\"markerType\":\"badge\",\"value\":\"Premium\",\"bgColor\":\"C62828\"},{\"markerType\":\"tag\",\"value\":\"New\"},"
                + "{\"markerType\":\"duration\",\"value\":\"42 min\"},{\"markerType\":\"leftOverTime\",\"value\":\"12 min left\"}";
        for (String type : new String[]{"content_poster", "network_poster", "info_poster", "pinup_poster", "promo_poster", "sheet_poster", "search_poster", "relative_video_poster"}) {
            List<Card> cards = new ArrayList<>();
            for (int i = 0; i < 16; i++) cards.add(card(type, i == 0 ? markers : "", "movie/m" + i)); // the first card's poster is recycled for the others
            dragRow(main, new GridController((AdapterCallbacks) content(main)), cards, NavigationConstants.ROW_ITEM, row -> {
                for (int i = 0; i < row.getChildCount(); i++) {
                    View poster = row.getChildAt(i);
                    if (row.getChildAdapterPosition(poster) == 0) continue; // the card with markers
                    assertFalse(type, shows(poster, record) || shows(poster, "Premium") || shows(poster, "New") || shows(poster, "42 min"));
                    View footer = poster.findViewById(R.id.footer_tag); // none in a pinup poster
                    assertTrue(type, footer == null || footer.getBackground() == null); // as the layouts have it
                }
            });
        }
        float roller = main.getResources().getFraction(R.fraction.roller_poster_aspect_ratio, 1, 1);
        List<Card> related = new ArrayList<>();
        for (int i = 0; i < 16; i++) related.add(card(i == 0 ? "roller_poster" : null, "", "movie/m" + i));
        dragRow(main, new GridController((AdapterCallbacks) content(main)), related, NavigationConstants.RELATIVE_ITEM, row -> {
            for (int i = 0; i < row.getChildCount(); i++) {
                float ratio = ((FixedAspectRatioRelativeLayout) row.getChildAt(i).findViewById(R.id.thumbnail_container)).mAspectRatio;
                assertEquals(row.getChildAdapterPosition(row.getChildAt(i)) == 0, ratio == roller);
            }
        });
    }

    /** A favourites grid in its select-all form (GRID_ITEM) selects each card as it first shows, once, however often the row is dragged past it. */
    @Test
    public void favouritesSelectAllSelectsEachCardOnce() {
        MainActivity main = start(new Intent());
        java.util.Map<String, Integer> selected = new java.util.HashMap<>();
        AdapterCallbacks screen = new AdapterCallbacks() { // the favourites screen's selection (HomeFragment toggles a card on each call)
            @Override public void onItemClicked(Object item, int position) { }
            @Override public void onItemClicked(Object item, int position, android.widget.ImageView imageView) { }
            @Override public void onHeaderClicked(Object data) { }
            @Override public void onActionItemClicked(Object data, int position, View view, int action) {
                if (action == 35) selected.merge(((Card) data).getTarget().getPath(), 1, Integer::sum);
            }
        };
        for (String type : new String[]{"search_poster", "list_poster", "promo_poster", "sheet_poster"}) {
            List<Card> cards = new ArrayList<>();
            for (int i = 0; i < 16; i++) cards.add(card(type, "", "movie/m" + i));
            dragRow(main, new GridController(screen, "favourites"), cards, NavigationConstants.GRID_ITEM, row -> { });
            assertTrue(type + selected, selected.size() > 2 && selected.values().stream().allMatch(n -> n == 1));
            selected.clear();
        }
    }

    /** Opens the "view all" of the home's Movies row (12 movies, 10 in the row): GridFragment with its first page. */
    static GridFragment viewAllMovies(MainActivity main) {
        View home = content(main).getView();
        ((RecyclerView) home.findViewById(R.id.fragment_recycler_view)).scrollToPosition(2); // the second row, below the banners
        waitFor(() -> text(home, "Movies") != null);
        click(home, "Movies"); // the row's header (header_layout)
        waitFor(() -> content(main) instanceof GridFragment && rows(content(main)) >= 10);
        return (GridFragment) content(main);
    }

    /** A row's "view all" opens GridFragment with the section's list page; scrolling to its end pages in the rest. */
    @Test
    public void viewAllOpensGridThatPagesIn() {
        MainActivity main = start(new Intent());
        GridFragment grid = viewAllMovies(main);
        assertTrue(requested("GET /service/api/v1/page/content?path=list%2Fmovies"));
        RecyclerView list = grid.getView().findViewById(R.id.fragment_recycler_view);
        waitFor(() -> { // a user's swipes down the grid
            list.scrollBy(0, 500);
            return requested("GET /service/api/v1/section/data?path=list%2Fmovies&code=movies&offset=10") && rows(grid) == 12;
        });
    }

    /** The grid's filter menu opens CustomFilterDialogFragment; the chosen genre narrows the list to the stand-in's answer. */
    @Test
    public void filterNarrowsViewAllList() {
        MainActivity main = start(new Intent());
        GridFragment grid = viewAllMovies(main);
        waitFor(() -> shows(grid, "Genre")); // the list page's filters: Genre, Language, Price
        click(grid.getView(), "Genre");
        CustomFilterDialogFragment dialog = (CustomFilterDialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        waitFor(() -> dialog.getView() != null && shows(dialog.getView(), "Drama"));
        click(dialog.getView(), "Drama");
        dialog.getView().findViewById(R.id.saveButton).performClick();
        waitFor(() -> requested("GET /service/api/v1/section/data?path=list%2Fmovies&code=movies&offset=-1&count=20&filter=genre%3ADrama")
                && rows(grid) == 3); // River of Stars, Paper Boats, Quiet Harbour
        click(grid.getView(), "Price"); // filters add up: no paid drama, the code's empty state
        CustomFilterDialogFragment price = (CustomFilterDialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        waitFor(() -> price != dialog && price.getView() != null && shows(price.getView(), "paid"));
        click(price.getView(), "paid");
        price.getView().findViewById(R.id.saveButton).performClick();
        waitFor(() -> requested("GET /service/api/v1/section/data?path=list%2Fmovies&code=movies&offset=-1&count=20&filter=")
                && server.requests().stream().anyMatch(r -> r.contains("pay%3Apaid") && r.contains("genre%3ADrama"))
                && shows(grid, main.getString(R.string.nocontent)));
    }

    /** A show's card opens its details page, DetailsFragment with the item's metadata; its Watch now button (a tap on its play icon) plays the show; Resume shows how far it was watched. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp") // the screen a finger taps
    public void detailsPageShowsItemMetadata() {
        MainActivity main = start(new Intent());
        View home = content(main).getView();
        waitFor(() -> shows(home, "City Doctors"));
        click(home, "City Doctors"); // a card of the Featured row
        waitFor(() -> content(main) instanceof DetailsFragment && content(main).getView() != null);
        View info = main.findViewById(R.id.infoLinearLayout); // MainActivity's details header, filled from DetailsFragment
        waitFor(() -> shows(info, "City Doctors") && shows(info, "Drama") && shows(info, "Free") && shows(content(main), "Watch now"));
        tap(content(main).getView().findViewById(R.id.details_share_btn)); // share and favourite in the window
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        tap(content(main).getView().findViewById(R.id.details_watch_list_layout));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SIGNIN_SIGNUP_INFO_DIALOG") != null); // a guest's favourite asks to sign in
        waitFor(() -> requested("GET /service/api/auth/user/info")); // the popup's refresh of the user, sent beside any favourite
        LockSupport.parkNanos(300_000_000L);
        assertFalse("and sends no favourite", requested("GET /service/api/auth/user/favourite/item") || requested("POST /service/api/auth/user/favourite/item"));
        View page = content(main).getView(), button = page.findViewById(R.id.detail_button_layout);
        assertTrue("favourite's icon above its label", page.findViewById(R.id.details_add_watch_list_btn).getBottom() <= page.findViewById(R.id.watchlistText_tv).getTop());
        assertTrue("Watch now: a play icon, no resume progress, a gap to its neighbours", ((android.widget.ImageView) page.findViewById(R.id.iv_play)).getDrawable() != null
                && !page.findViewById(R.id.details_resume_btn_progress).isShown() && button.getLeft() > 0 && button.getTop() > 0);
        View resume = text(page, "Resume");
        android.widget.ProgressBar watched = resume == null ? null : ((View) resume.getParent().getParent()).findViewById(R.id.details_resume_btn_progress);
        assertTrue("a watched show offers Resume, its bar at 2% (the data's 60 s of 42 min)", watched != null && watched.isShown() && watched.getProgress() == 2);
        tap(content(main).getView().findViewById(R.id.iv_play)); // a finger on the Watch now button's play icon
        ExoPlayerFragment player = (ExoPlayerFragment) main.mPlayerFragment;
        waitFor(() -> player.player != null && player.player.getCurrentMediaItem() != null
                && player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/s1.wav"));
        assertTrue(requested("GET /service/api/v1/page/stream?path=show%2Fs1%2Fplay"));
    }

    /** The search tab opens SearchFragment; typing gives suggestions, a query lists the stand-in's results, a query with no match the empty state. */
    @Test
    public void searchListsResultsAndShowsEmptyState() {
        MainActivity main = start(new Intent());
        selectTab(main, "search");
        waitFor(() -> content(main) instanceof SearchFragment && content(main).getView() != null);
        SearchFragment search = (SearchFragment) content(main);
        search.materialSearchView.setQuery("Riv", false); // typing: the stand-in's suggestions
        waitFor(() -> shows(search.materialSearchView, "River of Stars"));
        search.materialSearchView.setQuery("River", true);
        waitFor(() -> rows(search) > 0);
        assertTrue(requested("GET /service/api/v1/get/search/query?query=River"));
        search.materialSearchView.setQuery("zzqqx", true);
        waitFor(() -> shows(search, main.getString(R.string.nocontent)));
        assertEquals(0, rows(search));
    }

    /** With no history the search tab hides Clear, the category and the result header; after a query the category, then header and its value, stand above the results and the history hides.
     *  The results open on the largest category; a finger on the category lists the others, and a pick shows its results and count. */
    @Test
    public void searchHidesItsPartsUntilAQueryHeadsTheResults() {
        MainActivity main = start(new Intent());
        Preferences.instance(main).setStringSet("RECENT_SEARCH_KEYWORDS", new HashSet<>()); // a new user's (the app's singleton outlives a test)
        selectTab(main, "search");
        waitFor(() -> content(main) instanceof SearchFragment && content(main).getView() != null);
        SearchFragment search = (SearchFragment) content(main);
        View root = search.getView(), clear = root.findViewById(R.id.clear__search_history), history = root.findViewById(R.id.recentHistoryList),
                category = root.findViewById(R.id.tv_with_spinner_behavior), header = root.findViewById(R.id.header), value = root.findViewById(R.id.headerValue);
        assertFalse(clear.isShown() || category.isShown() || header.isShown() || value.isShown());
        search.materialSearchView.setQuery("english", true); // Movies 10, Shows 5
        Rect c = new Rect(), h = new Rect(), v = new Rect(), l = new Rect();
        waitFor(() -> rows(search) > 0 && !root.findViewById(R.id.progressBar).isShown() // its pages all in, laid out
                && category.getGlobalVisibleRect(c) && header.getGlobalVisibleRect(h) && value.getGlobalVisibleRect(v)
                && root.findViewById(R.id.fragment_recycler_view).getGlobalVisibleRect(l));
        assertTrue(c.bottom <= h.top && h.right <= v.left && h.bottom <= l.top && v.bottom <= l.top);
        assertFalse(clear.isShown() || history.isShown()); // "english" is history now, hidden with its container
        assertEquals("Movies, 10  results for: , 10", ((TextView) category).getText() + ", " + ((TextView) header).getText() + ", " + rows(search)); // the larger first
        tap(category);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue("a finger opens the category list", popup != null && popup.isShowing());
        waitFor(() -> shows(popup.getListView(), "Movies") && shows(popup.getListView(), "Shows"));
        tap(text(popup.getListView(), "Shows"));
        waitFor(() -> !popup.isShowing() && rows(search) == 5);
        assertEquals("Shows, 5  results for: ", ((TextView) category).getText() + ", " + ((TextView) header).getText());
    }

    /** The search action on typed text lists the results, and the suggestions that the typing opened stay closed. */
    @Test
    public void searchActionClosesTheTypedSuggestions() {
        MainActivity main = start(new Intent());
        Preferences.instance(main).setStringSet("RECENT_SEARCH_KEYWORDS", new HashSet<>());
        selectTab(main, "search");
        waitFor(() -> content(main) instanceof SearchFragment && content(main).getView() != null);
        SearchFragment search = (SearchFragment) content(main);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // a look at the screen (past its delayed clearing of the suggestions)
        TextView field = (TextView) search.materialSearchView.mSearchLayout.getChildAt(1);
        field.setText("Drums"); // typed
        waitFor(() -> shows(search.materialSearchView.mSuggestionsListView, "Jungle Drums"));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search) > 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the screen's delayed resets of the field
        assertFalse(search.materialSearchView.mSuggestionsListView.isShown());
    }

    /** With search categories in the config the search tab is SearchFragmentNew; a query lists the stand-in's results by category.
     *  A finger's pick of another category shows its results under a field that reads it. */
    @Test
    public void configuredSearchCategoriesOpenSearchFragmentNew() {
        server.searchStaticMenus("[{\"code\":\"Movies\",\"displayName\":\"Movies\"},{\"code\":\"Shows\",\"displayName\":\"Shows\"}]");
        MainActivity main = start(new Intent());
        selectTab(main, "search");
        waitFor(() -> content(main) instanceof SearchFragmentNew && content(main).getView() != null);
        SearchFragmentNew search = (SearchFragmentNew) content(main);
        search.materialSearchView.setQuery("Drama", true);
        waitFor(() -> rows(search) == 3 && shows(search, "Paper Boats")); // the first category's (Movies) Drama titles
        assertTrue(requested("GET /service/api/v3/get/search/query?query=Drama&page_size=12&bucket=Movies"));
        TextView category = search.getView().findViewById(R.id.tv_with_spinner_behavior);
        waitFor(() -> category.getGlobalVisibleRect(new Rect())); // laid out
        tap(category);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        waitFor(() -> popup != null && shows(popup.getListView(), "Shows"));
        tap(text(popup.getListView(), "Shows"));
        waitFor(() -> rows(search) == 3 && shows(search, "City Doctors") && !shows(search, "Paper Boats")); // Shows' Drama titles
        assertEquals("Shows", category.getText().toString());
    }

    /** The favourites tab and the player's favourite button ask a signed-out user to sign in, and change nothing. */
    @Test
    public void favouritesAskSignedOutUserToSignIn() {
        MainActivity main = start(new Intent());
        selectTab(main, "favourites");
        waitFor(() -> shows(content(main), main.getString(R.string.favourites_signin_toview)));
        assertFalse(requested("GET /service/api/v1/page/content?path=favourites"));
        NavigationUtils.performItemClickNavigation(main, "movie/m1");
        waitFor(() -> requested("GET /service/api/v1/page/content?path=movie%2Fm1") && PlaybackJobsTest.metaInfoShown(main, R.id.watchlist_layout));
        View button = PlaybackJobsTest.metaInfo(main, R.id.watchlist_layout);
        button.performClick();
        waitFor(() -> main.signinPopupVisible); // MetaInfoFragment's sign-in / sign-up popup
        assertFalse(requested("GET /service/api/auth/user/favourite/item") || requested("POST /service/api/auth/user/favourite/item"));
    }

    /** A signed-in user adds an item to favourites from the player's details pane, and removes it again. */
    @Test
    public void favouriteButtonAddsAndRemovesForSignedInUser() {
        MainActivity main = start(new Intent());
        call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
        NavigationUtils.performItemClickNavigation(main, "movie/m1");
        waitFor(() -> requested("GET /service/api/v1/page/content?path=movie%2Fm1") && PlaybackJobsTest.metaInfoShown(main, R.id.watchlist_layout));
        View button = PlaybackJobsTest.metaInfo(main, R.id.watchlist_layout);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the repeated-tap guard after the card's tap
        button.performClick();
        waitFor(() -> main.getString(R.string.favourite_add_success).equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        button.performClick();
        waitFor(() -> main.getString(R.string.favourite_removed_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("GET /service/api/auth/user/favourite/item") || requested("POST /service/api/auth/user/favourite/item"));
    }

    /** The favourites tab lists a signed-in user's favourites from the stand-in. */
    @Test
    public void favouritesTabListsSignedInUsersItems() {
        MainActivity main = start(new Intent());
        call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
        call(cb -> OttSDK.getInstance().getUserManager().addUserFavourite("movie/m8", cb));
        selectTab(main, "favourites");
        waitFor(() -> requested("GET /service/api/v1/page/content?path=favourites") && shows(content(main), "Quiet Harbour"));
        assertFalse(shows(content(main), "River of Stars"));
    }

    /** A card with a template opens ActionBottomSheetDialogFragment; its heart adds the item to the favourites,
     *  and its remove-from-favourites form goes to the stand-in. */
    @Test
    public void templateCardSheetSubmitsItsForm() {
        MainActivity main = start(new Intent());
        call(cb -> OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, cb));
        View home = content(main).getView();
        RecyclerView rowsList = home.findViewById(R.id.fragment_recycler_view);
        waitFor(() -> { // a user's swipes down to the Kids row (the later rows come with section/data)
            rowsList.scrollBy(0, 300);
            return text(home, "Robo Pals") != null;
        });
        click(home, "Robo Pals"); // its card has the template content_info
        View first = sheetShowing(main, main.getString(R.string.favourite));
        click(first, main.getString(R.string.favourite)); // the heart
        waitFor(() -> shows(first, main.getString(R.string.favourited)) && main.getString(R.string.favourite_add_success).equals(ShadowToast.getTextOfLatestToast()));
        first.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the card tap's one-second guard
        click(home, "Robo Pals"); // again, now a favourite
        View view = sheetShowing(main, "Remove from favourites");
        click(view, "Remove from favourites");
        waitFor(() -> shows(view, "Remove Robo Pals from your favourites?"));
        click(view, "Confirm");
        waitFor(() -> requested("POST /service/api/v1/form/submit") && requested("GET /service/api/v1/page/content?path=movie%2Fm9"));
    }

    /** The template sheet's window once it shows the text. */
    private static View sheetShowing(MainActivity main, String text) {
        ActionBottomSheetDialogFragment[] sheet = {null};
        waitFor(() -> (sheet[0] = (ActionBottomSheetDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_player_rendering")) != null
                && sheet[0].getDialog() != null && shows(sheet[0].getDialog().getWindow().getDecorView(), text));
        return sheet[0].getDialog().getWindow().getDecorView();
    }

    /** A shared link started at the splash lands, after the start, on the page that it names. */
    @Test
    public void sharedLinkLandsOnItsPage() {
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/sharedLink/movies")));
        waitFor(() -> requested("GET /service/api/v1/page/content?path=movies"));
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).count() == 2 && rows(content(main)) > 0);
    }

    /** Error path: a link to a page the stand-in doesn't know lands on the app's ErrorFragment. */
    @Test
    public void unknownLinkShowsError() {
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/sharedLink/nosuchpage")));
        waitFor(() -> content(main) instanceof ErrorFragment);
        assertTrue(requested("GET /service/api/v1/page/content?path=nosuchpage"));
    }

    /** A target path goes through NavigationUtils to the page it names. */
    @Test
    public void targetPathOpensItsPage() {
        MainActivity main = start(new Intent());
        Fragment home = content(main);
        NavigationUtils.performItemClickNavigation(main, "shows");
        waitFor(() -> requested("GET /service/api/v1/page/content?path=shows") && content(main) != home
                && content(main) instanceof HomeFragment && rows(content(main)) > 0);
    }
}
