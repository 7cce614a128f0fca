/*
 * Loads one catalogue page from the OTT SDK for the menu code in targetPage and shows it in the
 * inherited vertical RecyclerView. Content and details pages become rows of sections through a
 * RowController, and list pages become a paged card grid through a GridController. A load runs
 * initSDK, then either showData for a page passed in the arguments or requestSectionMetaData for a
 * network fetch; empty sections are fetched later, in batches on scroll or in one request after
 * the largest server delay. listRows, cardsList, the section queues and the pagination cursors are
 * shared by these paths and are cleared by the refresh methods before each reload. Around this
 * core it keeps guests out of the favourites and library tabs, gates an after-dark page behind
 * login and a profile PIN, applies filter selections, inserts native ads at intervals and handles
 * pending deep links.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.controllers.RowController;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.PosterType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.AfterDarkCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.interfaces.FiltersSelectionListener;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.PaginationScrollListener;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ott.widget.ListRowWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.ads.AdUrlType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row, header and action clicks from the controllers as AdapterCallbacks, and filter
 * results as FiltersSelectionListener. The views it touches, such as verticalRecyclerView,
 * swipeView, the filter containers and linearLayoutManager, are inherited from RowFragment.
 */
public class HomeFragment extends RowFragment implements AdapterCallbacks, FiltersSelectionListener {

    /**
     * Profile id of the signed-in profile. The after-dark check copies it from the profile's
     * parental details, and both PIN validation and PIN creation send it, so those dialogs should
     * only open after that check has run.
     */
    private long profile_id;
    /**
     * Set once a PIN is validated or created in this fragment instance. While it is true, the
     * after-dark PIN and expiry checks are skipped on reload.
     */
    public boolean isPinSuccess;
    private String LOG_TAG = this.getClass().getSimpleName();
    boolean isVisibleToUser;//stores if fragment is visible to user or not
    /**
     * Adapter position that handleGuidePopup anchors on. It comes from the live section's
     * page-data index and moves down by one when a banner row sits at position 0.
     */
    private int toolTopPosition;
    private ContentPage contentPage;
    /**
     * Panes, banners, filters and ad configuration of the last loaded page. requestSectionMetaData
     * or showData replaces all of them on each page load.
     */
    private List<PageData> pageDataList;
    private List<Banner> bannerList;
    private List<Filter> filtersList;
    private AdUrlResponse adUrlResponse;

    /**
     * Row models handed to mAdapter in row mode. setBannersData and createListRows build them,
     * section batches and ads extend them, and they are cleared before every reload so rows from
     * two loads never mix.
     */
    private List<ListRowWithControls> listRows = new ArrayList<>();
    /**
     * View pool shared with each new RowController. It is cleared whenever the rows are rebuilt.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Guards setUserVisibleHint so that cached rows or cards are bound only the first time the
     * page becomes visible after its view is created. onDestroyView resets it.
     */
    boolean isDataBind = false;
    /**
     * Page type of the last loaded page. createListRows and requestSectionData treat Details pages
     * differently from the others.
     */
    private PageType pageType;
    private Card card;
    private String code;
    /**
     * Host activity, cast in onAttach. Toolbar, title and bottom bar calls go through it.
     */
    private FragmentHost mFragmentHost;
    private Bundle mBundle;
    /**
     * The activity, kept for the receiver unregister in onDestroyView, the landing page navigation
     * and the SDK initialisation.
     */
    private Context mContext;
    /**
     * Row controller for section pages and grid controller for list pages. Each load replaces the
     * one it uses.
     */
    private RowController mAdapter;
    private GridController mGridAdapter;
    /**
     * Menu code of the page to load. The page fetch, the section fetches and the filter fetch all
     * send it, and refreshData(String) changes it.
     */
    public String targetPage = "home";
    private String mainMenutargetPage = "";
    /**
     * Index of this page's item in menuList, or -1 when the arguments carry none. Error layouts,
     * subtitles and the after-dark settings look up the menu item through it.
     */
    private int mMenuPosition = -1;
    private String title = "Home";
    public boolean isFavourites = false;
    /**
     * Number of lazily loaded sections that processSectionData requests per batch.
     */
    private int MAX_SECTIONS = 3;
    /**
     * Cursor into loadMoreSections that points at the next section to request. It advances by
     * MAX_SECTIONS per batch and is reset to zero before a fresh page load.
     */
    private int mRowCount = 0;
    /**
     * Cards shown by mGridAdapter in grid mode. Later pages of cards and ad cards are appended to
     * this list in place.
     */
    private List<Card> cardsList = new ArrayList<>();
    /**
     * Which of the three filter buttons was tapped last, 0, 1 or 2. It is used as an index into
     * filtersList and stays -1 until a button is tapped.
     */
    private int selectedFilterItem = -1;
    /**
     * True after a filter selection is saved. A retry then re-requests the filtered data instead
     * of the whole page.
     */
    public boolean filterApplied = false;
    /**
     * Where the user came from. Any value other than home makes the page set its own title.
     */
    private String navigatedFrom = "home";
    /**
     * Sections that were empty in the page response, have more data and have no request delay.
     * They are fetched in batches of MAX_SECTIONS as the list is scrolled.
     */
    private List<Section> loadMoreSections = new ArrayList<>();
    /**
     * Sections that have more data but a positive request delay. A single delayed request fetches
     * all of them together.
     */
    private List<Section> loadMoreSectionsAfterDelay = new ArrayList<>();

    /**
     * Handler bound to the thread that creates the fragment. It owns the delayed section fetch so
     * that onDestroyView can cancel it.
     */
    final Handler handler = new Handler();
    /**
     * Analytics event name that trackEvent sends for card clicks. It stays empty unless the
     * arguments supply it.
     */
    private String navFromPath = "";
    List<Card> continueWatchingPlayData = new ArrayList<>();
    private boolean continueWatchSectionAdded = false;
    private boolean isShowCaseToolTipShown = false;

    /**
     * Pagination state for grid pages. hasMoreData says whether the server has more cards, mPath
     * and mCode name the page and section to page through, and lastIndex is the server index to
     * continue from, -1 before the first page.
     */
    private boolean hasMoreData = true;
    private String mPath = "";
    private String mCode = "";
    private int lastIndex = -1;
    private int visibleThreshold = 5;
    private boolean isLoading;
    private int totalItemCount;
    private int lastVisibleItem;
    private String afterDarkPageType = "not_agree";
    /**
     * Raw page type string of the last fetched page. loadNativeAds uses it to choose between row
     * and grid insertion, and it stays empty until requestSectionMetaData sets it.
     */
    private String adPageType = "";
    private static final Integer CONTINUE_WATCHING_MAX_ROWS_LIMIT = 10;
    private OttSDK mOttSDK;

    List<Menu> menuList = new ArrayList<>();
    /**
     * Target paths of the cards picked for removal from favourites. Action code 35 toggles
     * entries, and UnFavouriteSelectedItems sends them.
     */
    List<String> unfavList = new ArrayList<>();
    /**
     * Select-all state of the favourites grid.
     */
    private boolean isSelectAll = false;
    private boolean isfavouritesActionMenuLayout = false;
    private String contentCode = "";
    private String contentType = "";

    private String appPackage = "";
    private String display_language="";
    /**
     * The one load-more scroll listener currently attached. Each page bind replaces it instead of
     * adding another.
     */
    PaginationScrollListener mPaginationScrollListener;

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Native ads loaded by the current loadNativeAds call. Each insert pass walks all of them.
     */
    private List<com.google.android.gms.ads.nativead.NativeAd> nativeAdList= new ArrayList();
    private AdLoader adLoader;
    Preferences preferences;


    /**
     * Posts fetchAfterDelayAction after delay milliseconds. Because the runnable is a single
     * field, removeCallbacks in onDestroyView can cancel it if the view goes before it runs.
     */
    private void FetchSectionDataAfterDelay(Long delay) {
        if (handler == null) return;
        handler.postDelayed(fetchAfterDelayAction, delay);
    }

    /**
     * Fetches every delayed section in one request. It passes true because requestSectionData only
     * sends a request for that value.
     */
    private final Runnable fetchAfterDelayAction = new Runnable() {
        @Override
        public void run() {
            processSectionDataAfterDelay(true);
        }
    };

    Comparator<Section> comparator = new Comparator<Section>() {
        @Override
        public int compare(Section section1, Section section2) {
            return section1.getSectionData().getSection().compareTo(section2.getSectionData().getSection());
        }
    };

    /**
     * Turns pageDataList into row models. A section with cards becomes a row at once, an empty
     * section with more data is queued for a lazy or delayed fetch, and a content pane becomes a
     * header row with its data rows. Rows are appended after any banner row that setBannersData
     * already placed at index 0. Example: empty sections with delays 0, 2000 and 500 put the first
     * in loadMoreSections and the other two in loadMoreSectionsAfterDelay, and one fetch is
     * scheduled after 2000 ms, the largest delay.
     */
    private void createListRows() {
        // Largest positive request delay seen so far. Zero means no delayed fetch is scheduled.
        Long delay = Long.valueOf("0");
        for (int i = 0; i < pageDataList.size(); i++) {
            if (pageDataList.get(i).getPaneType().equalsIgnoreCase("section")) {
                if (pageDataList.get(i).getSection().getSectionData().getCards().size() > 0) {
                    Section.SectionInfo sectionInfo = pageDataList.get(i).getSection().getSectionInfo();
                    Section.SectionControls sectionControls = pageDataList.get(i).getSection().getSectionControls();
                    // Remembers where the live section sits for the guide popup. With banners
                    // present the banner row takes position 0, so the index moves down by one.
                    if (sectionInfo.getDataSubType().equalsIgnoreCase("live")) {
                        if (bannerList != null && bannerList.size() >= 1) {
                            toolTopPosition = i + 1;
                        } else {
                            toolTopPosition = i;
                        }
                    }
                    // Details pages drop sections whose data type is button. Other pages keep
                    // every non-empty section.
                    if (pageType == null || pageType != PageType.Details || !sectionInfo.getDataType().equalsIgnoreCase("button")) {

                        HeaderItemWithControls headerItemWithControls = new HeaderItemWithControls(i, sectionInfo.getName(), targetPage, sectionInfo.getDataType(), sectionControls, sectionInfo.getIconUrl());
                        ListRowWithControls listRow = new ListRowWithControls(pageDataList.get(i).getPaneType(), headerItemWithControls, pageDataList.get(i).getSection().getSectionData().getCards());
                        CustomLog.e("HomeFragment", "CreateListrows : " + sectionInfo.getName());
                        if (null != listRows) {
                            if (pageType != null && pageType == PageType.Details) {
                                listRows.add(listRow);
                            } else {
                                listRows.add(listRow);
                            }
                        }
                    }
                } else if (pageDataList.get(i).getSection().getSectionData().getHasMoreData()) {
                    if (pageDataList.get(i).getSection().getSectionData().getDataRequestDelay() > 0) {
                        loadMoreSectionsAfterDelay.add(pageDataList.get(i).getSection());
                        // Keeps the maximum delay: the first positive value is taken, and later
                        // values only when they are larger.
                        if (delay == 0) {
                            delay = pageDataList.get(i).getSection().getSectionData().getDataRequestDelay();
                        } else if (delay < pageDataList.get(i).getSection().getSectionData().getDataRequestDelay()) {
                            delay = pageDataList.get(i).getSection().getSectionData().getDataRequestDelay();
                        }

                    } else {
                        loadMoreSections.add(pageDataList.get(i).getSection());
                    }
                }
            } else if (pageDataList.get(i).getPaneType().equalsIgnoreCase("content")) {
                if (pageType == null || pageType != PageType.Details) {
                    HeaderItemWithControls headerItem = new HeaderItemWithControls(i, pageDataList.get(i).getContent().getTitle(), pageDataList.get(i).getContent().getBackgroundImage(),
                            pageDataList.get(i).getContent().getDescription(), null, "");
                    ListRowWithControls listRow = new ListRowWithControls(pageDataList.get(i).getPaneType(), headerItem, pageDataList.get(i).getContent().getDataRows());
                    listRows.add(listRow);

                }
            }
        }
        // Schedules the fetch only when some empty section asked for a delay.
        if (delay > 0) {
            FetchSectionDataAfterDelay(delay);
        }
    }

    /**
     * Keeps guests out of the favourites and library tabs. The check only applies when a bottom
     * tab is selected, the bottom bar is visible and no user is logged in. It looks at the
     * selected tab's code and, when the tab has submenus, at the submenu at mMenuPosition. A match
     * shows a sign-in error layout with retry and returns false; every other case returns true.
     * Both page-load paths call this first and stop on false.
     */
    private boolean isValidToShowContent() {
        int currentBottomTabPosition = ((MainActivity) getActivity()).getCurrentBottomTabPosition();
        if (currentBottomTabPosition > -1 && ((MainActivity) getActivity()).isBottomBarVisible()) {
            // Refreshes the cached menuList from the SDK so later lookups by position use the
            // current menus.
            List<Menu> menuList = OttSDK.getInstance().getApplicationManager().getMenuList();
            this.menuList = menuList;
            if (menuList != null && menuList.size() > 0 && currentBottomTabPosition < menuList.size() && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                Log.d("TAG", "isValidToShowContent: " + this.menuList.get(currentBottomTabPosition).getCode() + mMenuPosition);
                // Both spellings of favourites, and their __v2 variants, count as favourites.
                if (this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("favourites")
                        || this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("favorites")
                        || this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("favourites__v2")
                        || this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("favorites__v2")) {

                    showErrorLayout(true, getActivity().getResources().getString(R.string.favourites_signin_toview), "", 50, errorCallback);
                    return false;
                }
                else if (this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("my_library")
                        ||
                        this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("mylibrary")
                ) {

                    showErrorLayout(true, getActivity().getResources().getString(R.string.mylibrary_signin_toview), "", 50, errorCallback);
                    return false;
                }

                // For a tab with submenus, the submenu item at mMenuPosition is checked for
                // favourites and library codes in the same way.
                if(this.menuList.get(currentBottomTabPosition).getSubMenus()!=null){
                    if(this.menuList.get(currentBottomTabPosition).getSubMenus().size() > 0 &&
                            mMenuPosition < this.menuList.get(currentBottomTabPosition).getSubMenus().size()){

                        if (this.menuList.get(currentBottomTabPosition).getSubMenus().get(mMenuPosition).getCode().equalsIgnoreCase("favourites")
                                || this.menuList.get(currentBottomTabPosition).getSubMenus().get(mMenuPosition).getCode().equalsIgnoreCase("favorites")
                                ||this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("favourites__v2")
                                || this.menuList.get(currentBottomTabPosition).getCode().equalsIgnoreCase("favorites__v2")) {

                            showErrorLayout(true, getActivity().getResources().getString(R.string.favourites_signin_toview), "", 50, errorCallback);
                            return false;
                        }
                        else if (this.menuList.get(currentBottomTabPosition).getSubMenus().get(mMenuPosition).getCode().equalsIgnoreCase("my_library")
                                ||
                                this.menuList.get(currentBottomTabPosition).getSubMenus().get(mMenuPosition).getCode().equalsIgnoreCase("mylibrary")
                        ) {

                            showErrorLayout(true, getActivity().getResources().getString(R.string.mylibrary_signin_toview), "", 50, errorCallback);
                            return false;
                        }

                    }
                }

            }
        }

        return true;
    }

    /**
     * Parses a JSON string and keeps its contentCode value. Malformed JSON or a missing key only
     * prints the stack trace and leaves contentCode as it was.
     */
    private void setNetworkInfoDetails(String contentDetils) {
        JSONObject contentdetail = null;
        try {
            contentdetail = new JSONObject(contentDetils);
            contentCode = (String) contentdetail.get("contentCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Get arguments from Bundle
    public void onActivityCreated(Bundle saveInstanceState) {
        // Runs once the host activity exists. It reads the navigation arguments into the page
        // fields, resets the filters, hooks up refresh and the filter buttons, and starts the
        // first load through initSDK(false). The arguments must be read before initSDK, because
        // the page fetch uses targetPage and showData uses contentPage.
        super.onActivityCreated(saveInstanceState);

        // mContext keeps the activity for the receiver unregister in onDestroyView and for the
        // landing page navigation.
        mContext = getActivity();
        mBundle = getArguments();
        isSelectAll = false;
        isFavourites = false;
        AnalyticsManager.getInstance().setSearchSource("Home");
        AnalyticsManager.getInstance().setHeaderButton("Home");
        // The arguments are optional. Without them the field defaults load the home page with the
        // title Home.
        if (mBundle != null) {
            // A bundle without a title clears the default Home title to an empty string.
            if (mBundle.containsKey(NavigationConstants.TITLE)){
                title = mBundle.getString(NavigationConstants.TITLE);
            } else {
                title="";
            }
            if (mBundle.containsKey(NavigationConstants.MENU_ITEM_CODE))
                targetPage = mBundle.getString(NavigationConstants.MENU_ITEM_CODE);
            if (mBundle.containsKey(NavigationConstants.MAIN_MENU_TARGET_PATH))
                mainMenutargetPage = mBundle.getString(NavigationConstants.MAIN_MENU_TARGET_PATH);
            if (mBundle.containsKey(NavigationConstants.MENU_ITEM_POSITION))
                mMenuPosition = mBundle.getInt(NavigationConstants.MENU_ITEM_POSITION);
            menuList = OttSDK.getInstance().getApplicationManager().getMenuList(); // the menus that mMenuPosition indexes
            if (mBundle.containsKey(NavigationConstants.SCREENSOURCE)) {
                String SCREENSOURCE = mBundle.getString(NavigationConstants.SCREENSOURCE);
                // A screen source containing favorites or Favourites marks the page as favourites.
                // That flag changes the toolbar here, on header clicks and on resume.
                if ((SCREENSOURCE != null && SCREENSOURCE.contains("favorites")) || (SCREENSOURCE != null && SCREENSOURCE.contains("Favourites"))) {
                    isFavourites = true;
                    ((MainActivity) getActivity()).updateToolBar(true, title , true);
                }

            }
            if (mBundle.containsKey(NavigationConstants.NAV_FROM)) {
                navigatedFrom = mBundle.getString(NavigationConstants.NAV_FROM);
                // Pages reached from anywhere but home clear the host title here. onResume sets
                // the page's own title later.
                if (navigatedFrom != null) {
                    if (!navigatedFrom.equalsIgnoreCase("home")) {
                        if (mFragmentHost != null && title != null) {
                            mFragmentHost.setTitle("");
                        }
                    }
                }
            }
            if (mBundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
                navFromPath = mBundle.getString(NavigationConstants.NAV_FROM_PATH);
            }
            // A page object passed in the arguments lets initSDK show it through showData without
            // fetching it.
            if (mBundle.containsKey(NavigationConstants.CONTENT_PAGE)) {
                contentPage = mBundle.getParcelable(NavigationConstants.CONTENT_PAGE);
            }
        }
         preferences = Preferences.instance(getContext());
        // The display language is sent to OttSDK.init when the SDK still needs initialising.
        if(preferences.getDisplayLanguage()!=null){
            display_language=preferences.getDisplayLanguage();
        }
        showProgress(true);
        //onRefresh
        swipeView.setOnRefreshListener(onRefreshListener);
        // Every page starts with no filter selections, so getFiltersParameter yields an empty
        // string until the filter dialog saves one.
        if (OttSDK.getInstance() != null)
            OttSDK.getInstance().getPreferenceManager().setFiltersList(new HashMap<>());
        filterApplied = false;
        Preferences.instance(getContext());
        CustomLog.e("HOmefragment","handleGuidePopup onActivityCreated");
        // Only a launch whose shared path is watchoonelink listens for deep link data. Data
        // already stored is handled now, and later data arrives through the APPSFLYER_DATA local
        // broadcast.
        if(OTTApplication.sharedPath!=null && OTTApplication.sharedPath.equalsIgnoreCase("watchoonelink")) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(appsflyerResponse, new IntentFilter("APPSFLYER_DATA"));
            String deepLinkJson = Preferences.instance(getActivity()).getStringPreference("appsflyer_data");
            if(!TextUtils.isEmpty(deepLinkJson)){
                openRedirectLink(deepLinkJson);
            }
        }
        initSDK(false);
        sortMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons select filters 0, 1 and 2 of filtersList, which match the
                // containers that updateFiltersMenu shows.
                selectedFilterItem = 0;
                showFiltersDialog();
            }
        });
        categoryMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFilterItem = 1;
                showFiltersDialog();
            }
        });
        genreMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFilterItem = 2;
                showFiltersDialog();
            }
        });
    }

    /**
     * The host activity must implement FragmentHost; any other activity fails here with a
     * ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentHost = (FragmentHost) activity;
    }

    /**
     * Releases everything tied to the destroyed view: the adapter, the pooled views, the built
     * rows, the pending delayed fetch and the running SDK requests. isDataBind and mRowCount are
     * reset so a recreated view binds and batches from scratch. The stored deep link data is
     * cleared so it is not opened again.
     */
    public void onDestroyView() {
        super.onDestroyView();
        verticalRecyclerView.setVisibility(View.GONE);
        verticalRecyclerView.setAdapter(null);
        recycledViewPool.clear();
        listRows.clear();
        if (handler != null)
            handler.removeCallbacks(fetchAfterDelayAction);
        mRowCount = 0;
        isDataBind = false;
        if (mOttSDK != null)
            mOttSDK.getMediaManager().cancelAll();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(appsflyerResponse);
        Preferences.instance(mContext).setStringPreference("appsflyer_data","");
    }

    /**
     * A header tap opens the section's full content page. It hides the bottom bar, reports
     * analytics and navigates with PageType.Content.
     */
    @Override
    public void onHeaderClicked(Object item) {
        ((MainActivity) getActivity()).enableToolBarLogo(false);
        if (isFavourites) {
            ((MainActivity) getActivity()).updateToolBar(false, title, false);
        }
        trackEvent(item);
        CustomLog.d("testtt", "item" + item.toString());
        if(mFragmentHost!=null){
            mFragmentHost.showBottomBar(false);
        }
        NavigationUtils.performHeaderNavigation(getActivity(), PageType.Content, item);
    }

    /**
     * Handles actions on a card. When a view is given, the action goes to
     * UiUtils.onRecordItemClicked. When there is no view, action code 35 toggles the card's target
     * path in the unfavourite selection and updates the host's unfavourite button.
     */
    public void onActionItemClicked(Object item, int childPosition, View view, int actionCode) {
        if (view != null) {
            UiUtils.onRecordItemClicked(item, childPosition, view, actionCode, getActivity(), this);
        } else if (actionCode == 35) {
            if(item!=null && item instanceof Card){
                Card model = (Card) item;
                String favCode = model.getTarget().getPath();
                // Tapping a selected card again deselects it and also clears select-all, since not
                // every card is selected any more.
                if (unfavList.contains(favCode)) {
                    unfavList.remove(favCode);
                    if (isSelectAll) {
                        isSelectAll = false;
                    }
                } else {
                    unfavList.add(favCode);
                }
            }
            ((MainActivity) getActivity()).toggleUnFavButton(unfavList);
        } else if (view != null && view instanceof TextView && view.getId() == R.id.marker_record && item != null && item instanceof Card) {
            int recordActionMode = -1;
            Card card = (Card) item;
            String callBackData = "";
            for (int i = 0; i < card.getDisplay().getMarkers().size(); i++) {
                if (card.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("record")) {
                    callBackData = card.getDisplay().getMarkers().get(i).getValue();
                    recordActionMode = 1;
                    break;
                } else if (card.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("stoprecord")) {
                    callBackData = card.getDisplay().getMarkers().get(i).getValue();
                    recordActionMode = 0;
                    break;
                }
            }
            if (callBackData.trim().length()>0 && callBackData.contains(",")) {
                String[] recordItems = callBackData.split(",");
                if (recordItems != null && recordItems.length > 0) {
                    callBackData = recordItems[0];
                }
            }

            HashMap map = new HashMap();
            map.put("msg2", recordActionMode == 1 ? "record" : "stoprecord");
            map.put("msg1", recordActionMode == 1 ? String.format(getActivity().getResources().getString(R.string.record_confirmation), card.getDisplay().getTitle()) : String.format(getActivity().getResources().getString(R.string.stoprecord_confirmation), card.getDisplay().getTitle()));

            if (((OTTApplication) OTTApplication.getInstance()).getRecordDataTracker() != null) {
                HashMap<String, Integer> map1 = ((OTTApplication) OTTApplication.getInstance()).getRecordDataTracker();
                if (map1.containsKey(card.getTarget().getPath())) {
                    if (map1.get(card.getTarget().getPath()) == 1) {
                        if (callBackData.contains("action=1")) {
                            callBackData = callBackData.replace("action=1", "action=0");
                        }
                    } else if (map1.get(card.getTarget().getPath()) == 0 && callBackData.contains("action=0")) {
                        callBackData = callBackData.replace("action=0", "action=1");
                    }
                }
            }

            String finalCallBackData = callBackData;
            int finalRecordActionMode = recordActionMode;
            NavigationUtils.showDialog(getActivity(), DialogType.RECORD, map, new DialogListener() {
                @Override
                public void itemClicked(boolean positiveChoice, int position, HashMap item) {
                    if (position == 0)
                        return;
                    showProgress(true);
                    OttSDK.getInstance().getMediaManager().updateRecording(finalCallBackData, new MediaCatalogManager.MediaCatalogCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            showProgress(false);
                            Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                            if (finalRecordActionMode == 1) {
                                ((TextView) view).setText(UiUtils.getRecordButtonTexts(41));
                                if (((OTTApplication) OTTApplication.getInstance()).getRecordDataTracker() != null)
                                    ((OTTApplication) OTTApplication.getInstance()).getRecordDataTracker().put(card.getTarget().getPath(), 1);
                            } else if (finalRecordActionMode == 0) {
                                ((TextView) view).setText(UiUtils.getRecordButtonTexts(40));
                                if (((OTTApplication) OTTApplication.getInstance()).getRecordDataTracker() != null)
                                    ((OTTApplication) OTTApplication.getInstance()).getRecordDataTracker().put(card.getTarget().getPath(), 0);

                            }
                            ((MainActivity)getActivity()).refreshPager();
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            showProgress(false);
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void itemClicked(boolean positiveChoice, int position, int actionType) {

                }
            });
        }
    }

    /**
     * Opens the tapped item. A one-second lock in MainActivity drops repeated taps: the first tap
     * sets the clicked flag and posts the runnable that clears it 1000 ms later, and taps while
     * the flag is set do nothing. Button elements open the packages, sign-in or sign-up screen for
     * a result, pdf cards open a web view, and every other item goes through
     * NavigationUtils.performItemClickNavigation.
     */
    @Override
    public void onItemClicked(Object item, int childPosition) {
        if (item == null) return;
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.enableToolBarLogo(false);

        //Here, we are adding a click prevention of 1 second wide.
        if (!mainActivity.isClicked()) {
            mainActivity.setClicked(true);
            mainActivity.clickHandler.postDelayed(mainActivity.isClickedRunnable, 1000);

            AnalyticsManager.getInstance().setAssetTitle(((Card) item).getDisplay().getTitle());
            trackEvent(item);
            if (item instanceof Content.Elements) {
                Content.Elements element = ((Content.Elements) item);
                // Each screen is started for a result with its own request code; packages use 18.
                if (element.getElementSubtype() != null && element.getElementSubtype().equalsIgnoreCase("Subscribe")) {
                    Intent subscribeintent = new Intent(getActivity(), LoadScreenActivity.class);
                    subscribeintent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.PACKAGES_MAIN);
                    subscribeintent.putExtra(NavigationConstants.NAV_FROM, "button");
                    startActivityForResult(subscribeintent, 18);
                } else if (element.getElementSubtype() != null && element.getElementSubtype().equalsIgnoreCase("Signin")) {
                    Intent subscribeintent = new Intent(getActivity(), LoadScreenActivity.class);
                    subscribeintent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN);
                    subscribeintent.putExtra(NavigationConstants.NAV_FROM, ScreenType.SIGNIN.getValue());
                    subscribeintent.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_CONTENT_SIGNIN);
                    startActivityForResult(subscribeintent, NavigationConstants.ACTIVITY_RESULT_SIGNIN_REQUESTCODE);
                } else if (element.getElementSubtype() != null && element.getElementSubtype().equalsIgnoreCase("Signup")) {
                    Intent subscribeintent = new Intent(getActivity(), LoadScreenActivity.class);
                    subscribeintent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNUP);
                    subscribeintent.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_CONTENT_REGISTER);
                    startActivityForResult(subscribeintent, NavigationConstants.ACTIVITY_RESULT_SIGNUP_REQUESTCODE);
                }
            } else {

                if (item instanceof Card) {
                    if (((Card) item).getDisplay() != null && ((Card) item).getDisplay().getTitle() != null)
                        AnalyticsManager.getInstance().setAssetTitle(((Card) item).getDisplay().getTitle());
                    // A card whose target page subtype is pdf opens its path in a web view. It
                    // then returns before the toolbar logo is re-enabled below.
                    if (((Card) item).getTarget() != null && ((Card) item).getTarget().getPageAttributes() != null && ((Card) item).getTarget().getPageAttributes().getPageSubtype() != null && ((Card) item).getTarget().getPageAttributes().getPageSubtype().equalsIgnoreCase("pdf")) {
                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PDF, ((Card) item).getTarget().getPath(), "");
                        return;
                    }
                }
                String eventName = "";
                if (getActivity() instanceof MainActivity) {
                    eventName = ((MainActivity) getActivity()).getPageEventName();
                }
                // On the watchlist page a visible favourites action bar is hidden before
                // navigating, and isfavouritesActionMenuLayout records that it was visible.
                if (eventName.equalsIgnoreCase("WatchList_Page")) {
                    if (((MainActivity) getActivity()).favouritesActionMenuLayout.getVisibility() == View.VISIBLE) {
                        isfavouritesActionMenuLayout = true;
                        ((MainActivity) getActivity()).favouritesActionMenuLayout.setVisibility(View.GONE);
                    } else isfavouritesActionMenuLayout = false;
                }
                NavigationUtils.performItemClickNavigation(HomeFragment.this, getActivity(), item, eventName);
            }
        }

        // Runs both after a handled tap and after an ignored one; only the pdf branch returns
        // before this line.
        mainActivity.enableToolBarLogo(true);
    }

    /**
     * Syncs the host toolbar with what is on screen. When a DetailsFragment is in the content
     * frame, the toolbar stays expanded and the method ends there. Otherwise the toolbar is
     * collapsed and either the favourites toolbar or the logo is restored. Any exception in this
     * lookup falls back to a collapsed toolbar.
     */
    public void onResume() {
        super.onResume();

        if (mFragmentHost != null) {
            try {
                Fragment contentFrament = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe);
                if (getActivity().getSupportFragmentManager() != null &&
                        getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe) != null &&

                        getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment) {
                    mFragmentHost.expandToolBar(true);
                    return;
                } else {
                    mFragmentHost.expandToolBar(false);
                    if (isFavourites && contentFrament instanceof HomeFragment) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateToolBar(true, title, true);
                            }
                        }
                    } else if(((MainActivity) mContext).isBottomBarVisible()){
                        ((MainActivity) mContext).enableToolBarLogo(true);
                    }
                }
            } catch (Exception e) {
                mFragmentHost.expandToolBar(false);
                e.printStackTrace();
            }

            // A page not reached from home shows its own title, but only when the bottom bar is
            // hidden and the content frame does not hold a GridFragment.
            if ((navigatedFrom == null || !navigatedFrom.equalsIgnoreCase("home")) && title != null) {
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        if(!((MainActivity)getActivity()).isBottomBarVisible()){
                            if(getActivity().getSupportFragmentManager()!=null && getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe)!=null &&
                                    !(getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment) )
                                mFragmentHost.setTitle(title);
                        }
                    }

                }
            }
        }

        // A visible favourites action bar is left as it is, and any other state, such as
        // INVISIBLE, becomes GONE.
        if (((MainActivity) getActivity()).favouritesActionMenuLayout.getVisibility() == View.VISIBLE) {
            ((MainActivity) getActivity()).favouritesActionMenuLayout.setVisibility(View.VISIBLE);
        } else {
            ((MainActivity) getActivity()).favouritesActionMenuLayout.setVisibility(View.GONE);
        }

    }

    public void onItemClicked(Object item, int childPosition, ImageView poster) {
        trackEvent(item);
    }

    /**
     * A pager calls this as pages come into view. The first time the page is visible after its
     * view is created, cached rows or cards are bound 100 ms later, with rows taking precedence
     * over cards. While the page is visible and resumed, the live page resets the guide anchor,
     * and a pending cache refresh in MainActivity reloads the page.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisibleToUser = visible;
        if (visible && !isDataBind) {
            if (listRows.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(listRows, false);
                        showRecyclerView();
                    }
                }, 100);
            } else if (cardsList.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Favourites pages show their cards in row layout and other grids in grid
                        // layout. The first card decides the span count.
                        if (targetPage != null && targetPage.contains("favourites") || targetPage.contains("favorites")) {
                            mGridAdapter.setData(cardsList, NavigationConstants.ROW_ITEM, false);
                        } else {
                            mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, false);
                        }
                        showRecyclerView();
                        card = cardsList.get(0);
                        setGridLayoutAndSpanCount(card);
                    }
                }, 100);
            }
            // Set at once, before the posted bind runs, so another visible call within the next
            // 100 ms does not post a second bind.
            isDataBind = true;
        }
        if(visible &&  isResumed()){
            if(targetPage!=null && targetPage.equalsIgnoreCase("live"))
            {
                toolTopPosition = 0;
                // The anchor is position 1 when a banner row is on top, otherwise 0.
                if (bannerList != null && bannerList.size() >= 1) {
                    toolTopPosition = toolTopPosition + 1;
                }else{
                    toolTopPosition = 0;
                }
            }

            // The refresh flag is cleared only when there was data to reload. An empty page leaves
            // it set for the next visible call.
            if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity)getActivity()).doViewpagerCacheRefresh) {
                if ((listRows != null && listRows.size() > 0) ||
                        (cardsList != null && cardsList.size() > 0)){
                    refreshData(true);
                    ((MainActivity)getActivity()).doViewpagerCacheRefresh = false;
                }
            }
        }
    }

    /**
     * Reports a click. A Card also sends an AnalyticsV2 event named by navFromPath with its title,
     * and a missing display quietly skips that step. A header builds the event name
     * AnalyticsUtils.EVENT_VIEW_ALL followed by its name. Every item is then reported through
     * AnalyticsUtils with the screen type, using the page event name when no header name was
     * built.
     */
    private void trackEvent(Object item) {

        String eventName = "";
        if (item != null && item instanceof Card) {
            try {
                HashMap<String, String> imageEventParams = new HashMap<>();
                imageEventParams.put(AnalyticsV2.ATTRIBUTE_SHOWNAME, ((Card) item).getDisplay().getTitle());
                AnalyticsV2.getInstance().trackEvent(navFromPath, imageEventParams);
            } catch (NullPointerException ex) {
            }
        } else if (item != null && item instanceof HeaderItemWithControls) {
            eventName = AnalyticsUtils.EVENT_VIEW_ALL + ((HeaderItemWithControls) item).getName();
        }
        AnalyticsUtils.getInstance().trackAnalyticsEvent(getScreenType(), null, item, null, (eventName.trim().length() > 0) ? eventName : getEventName(), getEventName());
    }

    /**
     * Returns the screen type of the host MainActivity, or ScreenType.NONE when the fragment is
     * detached or has another kind of host.
     */
    private ScreenType getScreenType() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getScreenType();
        }
        return ScreenType.NONE;
    }

    /**
     * Builds a section row from server cards. localCards go first, and any server card whose
     * target path matches a local card, ignoring case, is dropped. On API levels below 15 the
     * server cards are used as given. A null path or an index error stops the matching and keeps
     * the removals made so far.
     */
    private ListRowWithControls getRecentWatchLocalList(List<Card> cards, int index, String name, String dataType,
            Section.SectionControls sectionControls, String sectionCode) {
        CustomLog.e("HomeFragment", "getWatchLocalList : " + name);
        List<Card> rowCards = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (OttSDK.getInstance() == null) {
                OttSDK.getNewInstance(getActivity(), Device.MOBILE);
            }
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() != null) {
                OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId();
            }
            List<Card> localCards = new ArrayList<>();
            List<Card> localRowCards = new ArrayList<>();
            List<Card> remainingCards = new ArrayList<>();
            localRowCards.addAll(localCards);
            remainingCards.addAll(cards);
            try {
                for (int i = 0; i < cards.size(); i++) {
                    for (int j = 0; j < localCards.size(); j++) {
                        if (localCards.get(j).getTarget().getPath().equalsIgnoreCase(cards.get(i).getTarget().getPath())) {
                            if (sectionCode.equalsIgnoreCase("last_watched")) {
                                remainingCards.remove(cards.get(i));
                            } else {
                                remainingCards.remove(cards.get(i));
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException | NullPointerException e) {
            }
            if (localRowCards.size() > 0) {
                rowCards.addAll(localRowCards);
            }
            if (remainingCards.size() > 0) {
                rowCards.addAll(remainingCards);
            }
        } else {
            rowCards.clear();
            rowCards.addAll(cards);
        }
        HeaderItemWithControls headerItem = new HeaderItemWithControls(index, name, targetPage, dataType, sectionControls, "");
        return new ListRowWithControls("section", headerItem, rowCards);
    }

    /**
     * Runs the same path matching as getRecentWatchLocalList over the given cards and wraps the
     * result in a section row whose header carries targetPage.
     */
    private ListRowWithControls getWatchLocalList(List<Card> cards, int index, String name, String dataType,
            Section.SectionControls sectionControls, String sectionCode) {
        CustomLog.e("HomeFragment", "getWatchLocalList : " + name);
        List<Card> rowCards = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (OttSDK.getInstance() == null) {
                OttSDK.getNewInstance(getActivity(), Device.MOBILE);
            }
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() != null) {
                OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId();
            }
            List<Card> localCards = new ArrayList<>();
            List<Card> localRowCards = new ArrayList<>();
            List<Card> remainingCards = new ArrayList<>();
            localRowCards.addAll(localCards);
            remainingCards.addAll(cards);
            try {
                for (int i = 0; i < cards.size(); i++) {
                    for (int j = 0; j < localCards.size(); j++) {
                        if (localCards.get(j).getTarget().getPath().equalsIgnoreCase(cards.get(i).getTarget().getPath())) {
                            if (sectionCode.equalsIgnoreCase("last_watched")) {
                                remainingCards.remove(cards.get(i));
                            } else {
                                remainingCards.remove(cards.get(i));
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException | NullPointerException e) {
            }
            if (localRowCards.size() > 0) {
                rowCards.addAll(localRowCards);
            }
            if (remainingCards.size() > 0) {
                rowCards.addAll(remainingCards);
            }
            rowCards.addAll(remainingCards);
        } else {
            rowCards.clear();
            rowCards.addAll(cards);
        }
        HeaderItemWithControls headerItem = new HeaderItemWithControls(index, name, targetPage, dataType, sectionControls, "");
        return new ListRowWithControls("section", headerItem, rowCards);
    }

    /**
     * Returns the page event name of the host MainActivity, or AnalyticsUtils.NOT_AVAILABLE when
     * there is none.
     */
    private String getEventName() {
        String eventName = AnalyticsUtils.NOT_AVAILABLE;
        if (getActivity() instanceof MainActivity) {
            eventName = ((MainActivity) getActivity()).getPageEventName();
        }
        return eventName;
    }

    //Initialise the SDK
    private void initSDK(boolean loadmore) {
        // Makes sure the SDK is initialised, then continues the load. A page passed in the
        // arguments is shown by showData unless this is a load-more call; otherwise
        // requestSectionMetaData runs. When initialisation is needed, the continuation runs in the
        // init callback. A failed init is only logged, and nothing here clears the progress shown
        // earlier.
        if (OttSDK.sInstance == null) {
            OttSDK.init(mContext, Device.MOBILE, UiUtils.getTenantBuildType(requireContext()),String.valueOf(35),display_language, new OttSDK.OttSDKCallback<String>() {

                @Override
                public void onProgressChanged(double progress) {
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // Do things on failed to initialize
                    CustomLog.e(LOG_TAG, "initSDK failure" + error.getMessage());
                }

                @Override
                public void onSuccess(String json) {
                    mOttSDK = OttSDK.getInstance();
                    // A load-more call goes to requestSectionMetaData even when a page was passed
                    // in, because only that path fetches the queued sections.
                    if (contentPage != null && !loadmore) {
                        showData();
                    } else {
                        requestSectionMetaData(loadmore);
                    }
                }
            });
            OttSDK.setLogEnabled(true);
        } else {
            mOttSDK = OttSDK.getInstance();
            if (contentPage != null && !loadmore) {
                showData();
            } else {
                requestSectionMetaData(loadmore);
            }
        }
    }

    /**
     * With loadMore false, clears all row state and fetches the whole page for targetPage; with
     * true, it only requests the next batch of queued sections through processSectionData. The
     * page response is split by page type: Content and Details pages become rows, List pages
     * become a paged grid, and errors or empty results show the matching error layout. Both
     * branches stop when isValidToShowContent refuses the page.
     */
    private void requestSectionMetaData(boolean loadMore) {
        if (!isValidToShowContent())
            return;

        if (!loadMore) {
            // A fresh load starts with no rows, no queued sections and a zero batch cursor, so
            // rows from the previous page cannot mix in.
            listRows.clear();

            loadMoreSections.clear();
            if (loadMoreSectionsAfterDelay != null)
                loadMoreSectionsAfterDelay.clear();
            mRowCount = 0;
            CustomLog.e("Shared path ", "homefrag requestmeta " + targetPage);
            if (mOttSDK == null)
                return;
            // Turns the progress on only if it is not already showing.
            if (mProgressBar != null &&
                    mProgressBar.getVisibility() != View.VISIBLE) {
                showProgress(true);
            }
            mOttSDK.getMediaManager().getPageContent(targetPage, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // The callback can arrive after the fragment has left its activity, so the
                    // activity is checked before any view is touched.
                    if (getActivity() == null) return;
                    showErrorLayout(error, true, error.getMessage(), "", errorCallback);
                    CustomLog.e(LOG_TAG, "requestSectionMetaData failure" + error.getMessage());
                }

                @Override
                public void onSuccess(ContentPage contentPage) {
                    // A null page is ignored, with the progress still showing.
                    if (getActivity() == null || contentPage == null )
                        return;
                    showProgress(false);
                    pageDataList = contentPage.getPageData();
                    bannerList = contentPage.getBanners();
                    filtersList = contentPage.getFilters();
                    adUrlResponse = contentPage.getAdUrlResponse();
                    // Ad configuration of the page is passed to MainActivity together with
                    // targetPage.
                    if(adUrlResponse!=null){
                        ((MainActivity) getActivity()).updateAdsMap(adUrlResponse,targetPage);
                    }
                    updateFiltersMenu();
                    // PageType.getType maps the server's page type string. adPageType keeps the
                    // raw string for loadNativeAds.
                    pageType = PageType.getType(contentPage.getPageInfo().getPageType());
                    adPageType = contentPage.getPageInfo().getPageType();
                    switch (pageType) {
                        case Content:
                        case Details:
                            // A server error stops the load. The recordings menu gets its own
                            // layout, and any other page gets the generic not-found layout with
                            // the error's message and description.
                            if (contentPage.getError() != null) {
                                if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS) ) {
                                    showRecordingsErrorLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);

                                } else
                                    showContentNotFoundLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                                return;
                            }
                            // After-dark gate. It applies only when this page's menu item is
                            // marked as a dark menu, targetPage is after_dark and the item
                            // requires login. A guest sees the menu's login message when it has
                            // one. A signed-in user who has not passed the PIN in this fragment,
                            // on a menu that requires a PIN, is checked against the parental
                            // details of the current profile.
                            if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getParams() != null && menuList.get(mMenuPosition).getParams().getIsDarkMenu() != null
                                    && menuList.get(mMenuPosition).getParams().getIsDarkMenu().equalsIgnoreCase("true") && targetPage.equalsIgnoreCase("after_dark")) {
                                if (menuList.get(mMenuPosition).getParams().getIsLoginRequired() != null && menuList.get(mMenuPosition).getParams().getIsLoginRequired().equalsIgnoreCase("true")) {

                                    User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                                    if (loggedUser == null && (getActivity() != null || !getActivity().isFinishing())) {
                                        //showing default login message of menuList params
                                        if (menuList.get(mMenuPosition).getParams().getLoginMessage() != null) {
                                            showNonLoggedUserAfterDarkNotFoundLayout(true, "", menuList.get(mMenuPosition).getParams().getLoginMessage(), null);
                                            return;
                                        }
                                    }
                                    //after Pin Pass
                                    else if (!isPinSuccess && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                                        if (menuList.get(mMenuPosition).getParams().getIsPinRequired() != null && menuList.get(mMenuPosition).getParams().getIsPinRequired().equalsIgnoreCase("true")) {
                                            boolean isPinAvailable = false;
                                            User loggedUser1 = OttSDK.getInstance().getPreferenceManager().getLoggedUser();

                                            String name = "";
                                            List<User.ProfileParentalDetails>profileParentalDetails = (null != loggedUser1.getProfileParentalDetails()) ? loggedUser1.getProfileParentalDetails(): null;
                                            // The PIN flag, id and name are taken from the entry
                                            // whose profile id matches the logged-in profile. With
                                            // no match, the profile is treated as having no PIN.
                                            if (profileParentalDetails != null) {
                                                for (User.ProfileParentalDetails data: profileParentalDetails) {
                                                    if (loggedUser1.getProfileId().toString().equalsIgnoreCase(data.getProfileId().toString())) {
                                                        isPinAvailable = data.getPinAvailable();
                                                        profile_id = data.getProfileId().intValue();
                                                        name = data.getName();
                                                    }
                                                }
                                            }

                                            // Without a PIN, the user is offered the chance to
                                            // create one through agreeAfterDarkCallback, and the
                                            // page is not shown.
                                            if (!isPinAvailable) {
                                                if (menuList.get(mMenuPosition).getParams().getPinMessage() != null) {
                                                    showisPinRequiredLayout(true, "Hi " + name, menuList.get(mMenuPosition).getParams().getPinMessage(), agreeAfterDarkCallback);
                                                }
                                                return;
                                            } else {
                                                    // With a PIN, the dialog asks for it and the load
                                                    // stops when there is no saved time, or when the
                                                    // difference between the two
                                                    // System.currentTimeMillis values is at least
                                                    // Constants.afterDarkExpiryInSeconds.
                                                    // pinAvailableDialogListener reloads after a correct
                                                    // PIN. Inside the window the saved time moves to
                                                    // now, so the window counts from the latest visit.
                                                    long savedTime = preferences.getAfterDarkExpiry();
                                                    long currentTime = System.currentTimeMillis();
                                                    if (savedTime == 0 || (currentTime - savedTime) >= Constants.afterDarkExpiryInSeconds) {

                                                        HashMap map = new HashMap();
                                                        map.put("msg1", getResources().getString(R.string.pin_valid_title));
                                                        map.put("msg2", getResources().getString(R.string.pin_valid_sub_title));
                                                        NavigationUtils.showDialog(getActivity(), DialogType.AFTER_DARK_PASSCODE_DIALOG, map, pinAvailableDialogListener);

                                                        return;
                                                    }
                                                    preferences.setAfterDarkExpiry(currentTime);


                                            }

                                        }
                                    }
                                }
                            }

                            // Row mode. Any grid adapter is detached and a new RowController is
                            // built on the shared view pool, with duplicate filtering enabled.
                            verticalRecyclerView.setAdapter(null);
                            filtersMenuLayout.setVisibility(View.GONE);
                            mAdapter = new RowController(HomeFragment.this, recycledViewPool, NavigationConstants.ROW_ITEM);
                            mAdapter.setFilterDuplicates(true);
                            // Details pages get toolbar theme 0 without transparency. Other pages
                            // are transparent with theme 1 when the back stack is empty and opaque
                            // with theme 0 otherwise. An exception falls back to transparent.
                            if (pageType == PageType.Details) {
                                if (getActivity() != null) {
                                    if (getActivity() instanceof MainActivity) {
                                        ((MainActivity) getActivity()).updateToolBarTheme(0, false);
                                    }
                                }
                            } else {
                                if (getActivity() != null) {
                                    if (getActivity() instanceof MainActivity) {
                                        boolean transparentActionBar = true;
                                        int navBarColor = 0;

                                        try {
                                            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() < 1) {
                                                transparentActionBar = true;
                                            } else {
                                                transparentActionBar = false;
                                            }
                                            navBarColor = transparentActionBar ? 1 : 0;
                                            ((MainActivity) getActivity()).updateToolBarTheme(navBarColor, transparentActionBar);
                                        }catch (Exception e){
                                            navBarColor=1 ;
                                            ((MainActivity)getActivity()).updateToolBarTheme(navBarColor , true);
                                        }
                                    }
                                }
                            }
                            // The banner row goes in first at index 0, and the section rows are
                            // appended after it.
                            setBannersData();
                            createListRows();

                            CustomLog.e(LOG_TAG, "listrows size2 = " + listRows.size());
                            // setData is called with true first. With no sections queued, the rows
                            // are set again with false; with queued sections the binding with true
                            // stays for the batch loads that follow.
                            if (listRows != null && listRows.size() >= 1) {
                                mAdapter.setData(listRows, true);
                                showRecyclerView();

                                CustomLog.e(LOG_TAG, "copyofmodels size2 = " + mAdapter.getAdapter().getCopyOfModels().size());
                                if (listRows != null && listRows.size() + 1 == mAdapter.getAdapter().getCopyOfModels().size() && loadMoreSections.size() < 1) {
                                    CustomLog.e(LOG_TAG, "copyofmodels size3 = " + mAdapter.getAdapter().getCopyOfModels().size());
                                    mAdapter.setData(listRows, false);
                                } else if (loadMoreSections.size() < 1) {
                                    mAdapter.setData(listRows, false);
                                }

                                // Replaces any previous load-more listener so that only one is
                                // attached. The row listener calls initSDK(true) to fetch the next
                                // batch.
                                if (mPaginationScrollListener != null)
                                    verticalRecyclerView.removeOnScrollListener(mPaginationScrollListener);
                                mPaginationScrollListener = getPaginationScrollListener(false);
                                verticalRecyclerView.addOnScrollListener(mPaginationScrollListener);

                                setAdapter(mAdapter);
                            } else {
                                // When there are no rows at all, recordings menus get the
                                // no-recordings layout and other pages get the no-content layout
                                // with the menu's subtitle.
                                if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS)) {
                                    showRecordingsErrorLayout(true, getActivity().getResources().getString(R.string.error_no_recordings_title), getErrorSubtitle(), null);
                                    return;
                                }
                                showContentNotFoundLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), null);
                                return;
                            }

                            break;
                        // List pages show the first pane's section as a paged grid.
                        case List:
                            // A new list starts with nothing selected for unfavouriting.
                            unfavList.clear();
                            isSelectAll = false;
                            if (contentPage.getError() != null) {
                                if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS)) {
                                    showRecordingsErrorLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                                } else  if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size()
                                        && (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("watchlist") || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("my_watchlist"))) {
                                    // A watchlist error tells guests to sign in and tells
                                    // signed-in users that the list is empty.
                                    User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                                    if (loggedUser == null && (getActivity() != null || !getActivity().isFinishing())) {
                                        showNonLoggedUserFavouriteNotFoundLayout(true, getResources().getString(R.string.player_signin_popup_title), getResources().getString(R.string.player_signin_popup_subtitle), null);
                                    } else {
                                        showFavouriteNotFoundLayout(true, getActivity().getResources().getString(R.string.error_favourites_title), getErrorSubtitle(), null);
                                    }
                                } else
                                    showContentNotFoundLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                                return;
                            }
                            // The favourites header bar is hidden here. Select-all switches the
                            // grid between grid and row item layouts, and leaving select-all also
                            // empties the unfavourite selection.
                            favouritesHeaderMenuLayout.setVisibility(View.GONE);
                            favSelectAll.setOnClickListener(v -> {
                                CustomLog.e("HomeFragment", "Select all");
                                if (!isSelectAll) {
                                    isSelectAll = true;
                                    mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, false);
                                } else {
                                    isSelectAll = false;
                                    mGridAdapter.setData(cardsList, NavigationConstants.ROW_ITEM, false);
                                    unfavList.clear();
                                    ((MainActivity) getActivity()).toggleUnFavButton(unfavList);
                                }
                            });
                            ((MainActivity) getActivity()).toggleUnFavButton(unfavList);
                            // Grid mode. The row adapter is detached, the pool is cleared, and the
                            // filter bar is shown only when the page has filters.
                            verticalRecyclerView.setAdapter(null);
                            if (filtersList != null && filtersList.size() > 0)
                                filtersMenuLayout.setVisibility(View.VISIBLE);
                            recycledViewPool.clear();

                            // Grid pagination reads from this page: hasMoreData and the cards come
                            // from the first pane, mCode and lastIndex from the first pane of type
                            // section, and mPath from the page path. A null hasMoreData keeps the
                            // previous value. processListData sends these values to request the
                            // next page.
                            mGridAdapter = new GridController(HomeFragment.this, contentPage.getPageInfo().getPath());
                            mGridAdapter.setFilterDuplicates(false);
                            if (pageDataList.get(0).getSection().getSectionData().getHasMoreData() != null)
                                hasMoreData = pageDataList.get(0).getSection().getSectionData().getHasMoreData();
                            cardsList = pageDataList.get(0).getSection().getSectionData().getCards();
                            mPath = contentPage.getPageInfo().getPath();
                            int cardposition = -1;
                            for (int i = 0; i < contentPage.getPageData().size(); i++) {
                                if (contentPage.getPageData().get(i).getPaneType().equalsIgnoreCase("section")) {
                                    mCode = contentPage.getPageData().get(i).getSection().getSectionInfo().getCode();
                                    cardposition = i;
                                    break;
                                }
                            }

                            // lastIndex changes only when a section pane was found; otherwise it
                            // keeps its previous value.
                            if (cardposition > -1)
                                lastIndex = contentPage.getPageData().get(cardposition).getSection().getSectionData().getLastIndex();
                            // Two-step binding as for rows, with ROW_ITEM layout. Example: 10
                            // cards and 11 models in the adapter rebind the cards with false.
                            if (cardsList != null && cardsList.size() >= 1) {
                                mGridAdapter.setData(cardsList, NavigationConstants.ROW_ITEM, true);
                                showRecyclerView();
                                if (cardsList != null && cardsList.size() + 1 == mGridAdapter.getAdapter().getCopyOfModels().size()) {
                                    mGridAdapter.setData(cardsList, NavigationConstants.ROW_ITEM, false);
                                }

                                if (cardsList.size() > 0) {
                                    card = cardsList.get(0);
                                    setGridLayoutAndSpanCount(card);
                                }
                                // Replaces the previous listener. The new grid listener's loading
                                // state is reset before it is attached.
                                if (mPaginationScrollListener != null)
                                    verticalRecyclerView.removeOnScrollListener(mPaginationScrollListener);
                                mPaginationScrollListener = getPaginationScrollListener(true);
                                mPaginationScrollListener.resetLoadingState(false);
                                verticalRecyclerView.addOnScrollListener(mPaginationScrollListener);

                                setGridAdapter(mGridAdapter);
                            } else {
                                // An empty list page picks the recordings, favourites or generic
                                // empty layout by its menu code.
                                if (menuList!=null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS)){
                                    showRecordingsErrorLayout(true, getActivity().getResources().getString(R.string.error_no_recordings_title), getErrorSubtitle(), null);
                                } else if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites") || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites")
                                        || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites__v2") || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites__v2"))) {

                                    showFavouriteNotFoundLayout(true, getActivity().getResources().getString(R.string.error_favourites_title), getErrorSubtitle(), null);
                                }else{
                                    showContentNotFoundLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), null);
                                }
                            }
                            // List pages return here, so the flag below is set only after row
                            // pages and after page types the switch does not handle.
                            return;
                    }
                    if(getActivity()!=null && getActivity() instanceof MainActivity){
                        // Marks the showcase tooltip as shown for the whole app in MainActivity.
                        if(!MainActivity.isShowCaseToolTipShown) {
                            MainActivity.isShowCaseToolTipShown = true;
                        }
                    }
                }
            });

            // Half a second after the page request is sent, a pending shared path is handled,
            // whatever the request's outcome. watchoonelink is only cleared here. A link
            // containing the configured LMS API URL opens, for a signed-in user, payments when the
            // user has no packages, the test web view when an LMS user name is set, and an error
            // dialog otherwise. Other paths open an .html item, an http web view, or an in-app
            // path without its leading slash, so /movie/x becomes movie/x.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!OTTApplication.sharedPath.isEmpty()) {
                        CustomLog.e("Shared path ", "homefrag" + OTTApplication.sharedPath);
                        if (OTTApplication.sharedPath.equalsIgnoreCase("watchoonelink")) {
                            OTTApplication.sharedPath = "";
                            OTTApplication.sharedPathTitle = "";
                            return;
                        }
                        OttSDK ottSDK = OttSDK.getInstance();
                        String lmsApi = ((ottSDK.getApplicationManager().getAppConfigurations().getLmsApiUrl()));
                        User loggedUser;
                        if (OTTApplication.sharedPath != null && OTTApplication.sharedPath.startsWith("http") && lmsApi != null && OTTApplication.sharedPath.contains(lmsApi)
                                && ottSDK.getPreferenceManager() != null && (loggedUser = ottSDK.getPreferenceManager().getLoggedUser()) != null) {
                            // A user with an empty package list goes to payments. A null package
                            // list falls through to the LMS user name check.
                            if (loggedUser.getPackages() != null && loggedUser.getPackages().size() == 0)
                                NavigationUtils.loadScreenActivityForStart(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_NOTIFICATION);
                            else if (loggedUser.getAttributes() != null && loggedUser.getAttributes().getLms_user_name() != null && loggedUser.getAttributes().getLms_user_name().trim().length() > 0)
                                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_TAKE_A_TEST, OTTApplication.sharedPath, OTTApplication.sharedPathTitle);
                            else {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("msg2", "");
                                map.put("msg1", "Something went wrong, Please send email to our support team");
                                NavigationUtils.showDialog(getActivity(), DialogType.ERROR_MESSAGE_DIALOG, map, null);
                            }
                        } else if (OTTApplication.sharedPath.contains(".html")) {
                            NavigationUtils.performItemClickNavigation(getActivity(), OTTApplication.sharedPath);
                        } else if (OTTApplication.sharedPath.startsWith("http")) {
                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_NOTIFICATION, OTTApplication.sharedPath, OTTApplication.sharedPathTitle);
                        } else {
                            NavigationUtils.performItemClickNavigation(getActivity(), OTTApplication.sharedPath.startsWith("/") ? OTTApplication.sharedPath.substring(1) : OTTApplication.sharedPath);
                        }

                        // Path and title are cleared after handling so the link is opened only
                        // once.
                        OTTApplication.sharedPath = "";
                        OTTApplication.sharedPathTitle = "";
                    }
                }
            }, 500);
        } else {
            // Load-more: requests the next batch of queued sections.
            processSectionData(loadMore);
        }

    }

    /**
     * Requests up to MAX_SECTIONS queued sections, starting at mRowCount, as one comma-joined code
     * list with a trailing comma. The loop runs min(queue size, MAX_SECTIONS) times and advances
     * mRowCount on every pass, even past the end of the queue. Example with 5 queued sections: the
     * first call sends a,b,c, and leaves mRowCount at 3, the second sends d,e, and leaves it at 6,
     * and the third finds no codes and rebinds listRows with false.
     */
    private void processSectionData(boolean loadmore) {
        String sectionCodes = "";
        for (int i = 0; i < (loadMoreSections.size() < MAX_SECTIONS ? loadMoreSections.size() : MAX_SECTIONS); i++) {
            if (mRowCount < loadMoreSections.size()) {
                Section.SectionInfo sectionInfo = loadMoreSections.get(mRowCount).getSectionInfo();
                sectionCodes = sectionCodes + sectionInfo.getCode() + ",";
            }
            mRowCount++;
        }
        if (!sectionCodes.isEmpty()) {

            requestSectionData(sectionCodes, loadmore);
        } else {
            if (mAdapter != null)
                mAdapter.setData(listRows, false);

        }
    }

    /**
     * Joins the codes of all delayed sections and strips the final comma, so sections a and b give
     * a,b, then requests them in one call. With none queued it rebinds listRows with false.
     */
    private void processSectionDataAfterDelay(boolean loadMore) {
        String sectionCodes = "";
        for (int i = 0; i < loadMoreSectionsAfterDelay.size(); i++) {
            Section.SectionInfo sectionInfo = loadMoreSectionsAfterDelay.get(i).getSectionInfo();
            sectionCodes = sectionCodes + sectionInfo.getCode() + ",";
        }
        if (!sectionCodes.isEmpty()) {
            if (sectionCodes.endsWith(",") && sectionCodes.length() > 1)
                sectionCodes = sectionCodes.substring(0, sectionCodes.length() - 1);
            requestSectionData(sectionCodes, loadMore);
        } else {
            if (mAdapter != null)
                mAdapter.setData(listRows, false);

        }
    }

    /**
     * Fetches the named sections for targetPage with the current filter parameters, and only when
     * loadmore is true, which is what both callers in this class pass. Each returned section is
     * matched by its section key against the lazy queue and the delayed queue. A match with cards
     * becomes a new row with the queued section's name, data type, controls and icon, and the
     * queue index as its header index. New rows are appended after the rows already shown, in
     * response order.
     */
    private void requestSectionData(String sectionCodes, boolean loadmore) {
        if (loadmore) {

            OttSDK.getInstance().getMediaManager().getPageSectionContent(targetPage, sectionCodes, -1, 10, null, getFiltersParameter(), new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // A failed batch only hides the progress. Those sections stay consumed,
                    // because mRowCount advanced before the request.
                    showProgress(false);
                    CustomLog.e(LOG_TAG, "on failure");

                }

                @Override
                public void onSuccess(List<Section.SectionData> result) {
                    if (result != null && result.size() >= 1) {

                        // One Section object is reused as a holder for each result so its section
                        // key can be compared with the queues.
                        Section section = new Section();

                        int index = -1;
                        for (int i = 0; i < result.size(); i++) {
                            section.setSectionData(result.get(i));
                            if (loadMoreSections.size() > 0) {
                                for (int s = 0; s < loadMoreSections.size(); s++) {

                                    // Matching uses equals on getSection(). An unmatched result
                                    // leaves index at -1 and adds no lazy row.
                                    if (loadMoreSections.get(s).getSectionData().getSection().equals(section.getSectionData().getSection())) {
                                        index = s;
                                        break;
                                    } else index = -1;
                                }
                                if (index >= 0) {

                                    CustomLog.e("HomeFragment", "requestSectionData : " + loadMoreSections.get(index).getSectionInfo().getCode());

                                    // Only results with at least one card produce a row.
                                    if (pageType != null && pageType == PageType.Details) {
                                        if (result.get(i).getCards().size() > 0) {
                                            HeaderItemWithControls headerItem = new HeaderItemWithControls(index, loadMoreSections.get(index).getSectionInfo().getName(),
                                                    targetPage, loadMoreSections.get(index).getSectionInfo().getDataType(),
                                                    loadMoreSections.get(index).getSectionControls(),
                                                    loadMoreSections.get(index).getSectionInfo().getIconUrl());
                                            ListRowWithControls listRow = new ListRowWithControls("section", headerItem, result.get(i).getCards());
                                            listRows.add(listRow);
                                        }
                                    } else {
                                        if (result.get(i).getCards().size() > 0) {
                                            HeaderItemWithControls headerItem = new HeaderItemWithControls(index, loadMoreSections.get(index).getSectionInfo().getName(),
                                                    targetPage, loadMoreSections.get(index).getSectionInfo().getDataType(),
                                                    loadMoreSections.get(index).getSectionControls(),
                                                    loadMoreSections.get(index).getSectionInfo().getIconUrl());
                                            ListRowWithControls listRow = new ListRowWithControls("section", headerItem, result.get(i).getCards());
                                            listRows.add(listRow);
                                        }
                                    }
                                }
                            }

                            int indexDelay = -1;
                            if (loadMoreSectionsAfterDelay.size() > 0) {

                                for (int s = 0; s < loadMoreSectionsAfterDelay.size(); s++) {
                                    if (loadMoreSectionsAfterDelay.get(s).getSectionData().getSection().equals(section.getSectionData().getSection())) {
                                        indexDelay = s;
                                        break;
                                    } else indexDelay = -1;
                                }
                            }
                            // A result that matches a delayed section is added the same way, and
                            // on Details pages the loop then moves to the next result. An index
                            // error here skips only that result.
                            if (indexDelay >= 0) {
                                try {

                                    if (pageType != null && pageType == PageType.Details) {
                                        if (result.get(i).getCards().size() > 0) {
                                            HeaderItemWithControls headerItem = new HeaderItemWithControls(indexDelay, loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getName(),
                                                    targetPage, loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getDataType(),
                                                    loadMoreSectionsAfterDelay.get(indexDelay).getSectionControls(),
                                                    loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getIconUrl());
                                            ListRowWithControls listRow = new ListRowWithControls("section", headerItem, result.get(i).getCards());
                                            listRows.add(listRow);
                                        }
                                        continue;
                                    }
                                    CustomLog.e("HomeFragment", "requestSectionDataDelay : " + loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getCode());
                                    if (result.get(i).getCards().size() > 0) {
                                        HeaderItemWithControls headerItem = new HeaderItemWithControls(indexDelay, loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getName(),
                                                targetPage, loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getDataType(),
                                                loadMoreSectionsAfterDelay.get(indexDelay).getSectionControls(),
                                                loadMoreSectionsAfterDelay.get(indexDelay).getSectionInfo().getIconUrl());
                                        ListRowWithControls listRow = new ListRowWithControls("section", headerItem, result.get(i).getCards());
                                        listRows.add(listRow);
                                    }
                                } catch (IndexOutOfBoundsException exception) {

                                }
                            }
                        }
                        CustomLog.e(LOG_TAG, "listrowsize=" + listRows.size());
                        // Rebinds with true, then again with false when the adapter reports
                        // exactly one model more than listRows, as in the first page bind.
                        mAdapter.setData(listRows, true);
                        CustomLog.e(LOG_TAG, "copyofmodels size = " + mAdapter.getAdapter().getCopyOfModels().size());
                        showRecyclerView();

                        if (listRows != null && listRows.size() + 1 == mAdapter.getAdapter().getCopyOfModels().size()) {
                            CustomLog.e(LOG_TAG, "copyofmodels size = " + mAdapter.getAdapter().getCopyOfModels().size());
                            mAdapter.setData(listRows, false);
                        }
                    }
                }

            });
        }
    }

    /**
     * Switches the page to another menu code and reloads it; the same code as the current one does
     * nothing. Running requests are cancelled, and rows, queues and the pool are cleared before
     * initSDK(false) fetches the new page.
     */
    public void refreshData(String code) {
        if (targetPage.equalsIgnoreCase(code))
            return;
        else
            targetPage = code;
        showErrorView(false);

        if (swipeView != null)
            swipeView.setRefreshing(false);
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
            OttSDK.getInstance().getMediaManager().cancelAll();
        }
        if (verticalRecyclerView != null) {
            verticalRecyclerView.setVisibility(View.GONE);
        }
        if (loadMoreSections != null) loadMoreSections.clear();
        if (loadMoreSectionsAfterDelay != null) loadMoreSectionsAfterDelay.clear();
        listRows.clear();
        recycledViewPool.clear();
        if (mPaginationScrollListener != null) {
            mPaginationScrollListener.resetState();
        }
        showProgress(true);
        initSDK(false);
    }

    /**
     * Reloads the current page from scratch; pull-to-refresh and the pager cache refresh call it.
     * The argument only sets the pull-to-refresh spinner. Grid pagination is reset to hasMoreData
     * true and lastIndex -1, and the queues, rows and pool are cleared before initSDK(false).
     */
    public void refreshData(boolean loadMore) {
        if(swipeView!=null) {
            swipeView.setRefreshing(loadMore);
        }
        hasMoreData = true;
        lastIndex = -1;

        showContentLayout(true);
        if (loadMoreSections != null) loadMoreSections.clear();
        if (loadMoreSectionsAfterDelay != null) loadMoreSectionsAfterDelay.clear();
        if (listRows != null) listRows.clear();
        if (recycledViewPool != null) recycledViewPool.clear();
        if (mPaginationScrollListener != null)
            mPaginationScrollListener.resetState();
        initSDK(false);
        showProgress(false);
    }

    /**
     * Pull-to-refresh reloads the whole page with the spinner on; showRecyclerView stops the
     * spinner after the next bind.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refreshData(true);
        }
    };

    /**
     * A retry from an error layout repeats the last kind of load: the filtered grid when a filter
     * was applied, otherwise the full page.
     */
    ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onRetryClicked() {
            showContentLayout(true);
            showProgress(true);
            if (filterApplied)
                requestFiltersData();
            else    initSDK(false);
        }
    };

    /**
     * Shows the content layout and stops both the progress indicator and the pull-to-refresh
     * spinner. It is called after each successful bind.
     */
    private void showRecyclerView() {
        showContentLayout(true);
        showProgress(false);
        swipeView.setRefreshing(false);
    }

    /**
     * Chooses the subtitle for empty-state layouts from this page's menu code. Favourites in any
     * spelling, my_library and recordings have their own strings. Other codes, a missing menu
     * list, or a position of -1 or past the end of the list give an empty string.
     */
    private String getErrorSubtitle() {
        if(menuList!=null&& mMenuPosition >=0 ) {
            if (mMenuPosition >= menuList.size()){
                return "";
            }
            if (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites") ||  menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites")
                    ||  menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites__v2") || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites__v2") )
                return getActivity().getResources().getString(R.string.error_favourites_subtitle);
            else if (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("my_library"))
                return getActivity().getResources().getString(R.string.error_mylibrary_subtitle);
            else if (menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS))
                return getActivity().getResources().getString(R.string.error_norecordings_subtitle);
            else
                return "";
        }
        return "";
    }

    /**
     * Action code 28 from the record options refreshes the pager in MainActivity; other codes are
     * ignored.
     */
    public void OnRecordOptionSelected(Object model, int actionCode) {

        if (actionCode == 28) {
            ((MainActivity)getActivity()).refreshPager();
        }
    }

    /**
     * Sends one remove-favourite request per selected path and clears the selection straight away,
     * without waiting for the answers. The callbacks only log, so a failed removal is not put back
     * into the selection.
     */
    public void UnFavouriteSelectedItems() {
        if (unfavList.size() > 0) {
            for (int i = 0; i < unfavList.size(); i++) {
                String favCode = unfavList.get(i);
                OttSDK.getInstance().getUserManager().removeUserFavourite(favCode, new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) return;
                        CustomLog.e("HomeFragment", error.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (getActivity() == null) return;
                        CustomLog.e("HomeFragment", getResources().getString(R.string.favourite_add_success));
                    }
                });
            }
            unfavList.clear();
        }
    }

    /**
     * Called when the filter dialog saves a selection. It shows the summary text under the tapped
     * filter button, marks the filter as applied, clears the row state and loads the filtered grid
     * through requestFiltersData, initialising the SDK first when needed. getFiltersParameter
     * later reads the selections from the SDK preference manager.
     */
    @Override
    public void onSaveFilters(String filtersText) {
        showContentLayout(true);
        showProgress(false);
        updateFiltersSubtitle(filtersText);
        filterApplied = true;

        if (loadMoreSections != null) loadMoreSections.clear();
        if (listRows != null) listRows.clear();
        if (mPaginationScrollListener != null)
            mPaginationScrollListener.resetState();

        // Same initialisation as in initSDK, but it continues to the filtered fetch instead of the
        // page fetch.
        if (OttSDK.sInstance == null) {
            OttSDK.init(mContext, Device.MOBILE, UiUtils.getTenantBuildType(requireContext()),String.valueOf(35),display_language, new OttSDK.OttSDKCallback<String>() {

                @Override
                public void onProgressChanged(double progress) {
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // Do things on failed to initialize
                    CustomLog.e(LOG_TAG, "initSDK failure" + error.getMessage());
                }

                @Override
                public void onSuccess(String json) {
                    mOttSDK = OttSDK.getInstance();
                    requestFiltersData();
                }
            });
            OttSDK.setLogEnabled(true);
        } else {
            mOttSDK = OttSDK.getInstance();
            requestFiltersData();
        }
    }

    /**
     * Fetches the section named by the tapped filter's code on targetPage, with every saved filter
     * as parameters, and shows the result as a fresh grid. selectedFilterItem must index
     * filtersList, so a filter button must have been tapped first. An empty result binds an empty
     * grid and shows a no-content error whose retry repeats this request.
     */
    public void requestFiltersData() {

        OttSDK.getInstance().getMediaManager().getPageSectionContent(targetPage, filtersList.get(selectedFilterItem).getCode(), -1, -1, null, getFiltersParameter(), new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) return;
                showProgress(false);
                showErrorLayout(true, error.getMessage(), "", errorCallback);
            }

            @Override
            public void onSuccess(List<Section.SectionData> result) {
                // A new GridController without a page path replaces the grid. cardsList is emptied
                // first, so an empty result shows an empty grid.
                verticalRecyclerView.setAdapter(null);
                filtersMenuLayout.setVisibility(View.VISIBLE);
                recycledViewPool.clear();
                mGridAdapter = new GridController(HomeFragment.this);
                mGridAdapter.setFilterDuplicates(false);
                cardsList.clear();
                showProgress(false);
                // The result is used only when its first section has at least one card, and the
                // cards come only from that first section.
                if (result != null && result.size() >= 1 && result.get(0).getCards().size() >= 1) {
                    if (result.size() > 0) {
                        cardsList = result.get(0).getCards();
                    }
                    mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, true);
                    showRecyclerView();
                    if (cardsList != null && cardsList.size() + 1 == mGridAdapter.getAdapter().getCopyOfModels().size()) {
                        mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, false);
                    }
                    if (cardsList.size() > 0) {
                        card = cardsList.get(0);
                        setGridLayoutAndSpanCount(card);
                    }
                    setGridAdapter(mGridAdapter);
                } else {
                    mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, false);
                    showErrorLayout(true, getString(R.string.no_content_available), "" , errorCallback);
                }
            }
        });
    }

    /**
     * Turns the saved filter selections into key:code,code pairs joined by semicolons, with
     * trailing separators removed. Example: genre with drama and comedy plus lang with en gives
     * genre:drama,comedy;lang:en, with the pairs in the map's iteration order. No SDK instance or
     * no selections give an empty string.
     */
    private String getFiltersParameter() {
        String filterParams = "";
        if (OttSDK.getInstance() != null) {
            HashMap<String, List<Filter.FilterItem>> l = OttSDK.getInstance().getPreferenceManager().getFiltersList();
            if (l != null && l.size() > 0) {
                for (Map.Entry<String, List<Filter.FilterItem>> entry : l.entrySet()) {
                    String parKey = entry.getKey();
                    String parVal = "";
                    for (int k = 0; k < entry.getValue().size(); k++) {
                        parVal = parVal + entry.getValue().get(k).getCode() + ",";
                    }
                    if (parVal.endsWith(","))
                        parVal = parVal.substring(0, parVal.length() - 1);
                    filterParams = filterParams + parKey + ":" + parVal + ";";
                }
            }
        }
        if (filterParams.endsWith(";"))
            filterParams = filterParams.substring(0, filterParams.length() - 1);
        return filterParams;
    }

    /**
     * Shows a page passed in the arguments instead of fetching it. It goes through the same
     * page-type split, after-dark gate and row or grid binding as requestSectionMetaData. Unlike
     * that path, it does not set adPageType, mPath, mCode or lastIndex, and its grid uses
     * GRID_ITEM layout with a GridController built without a path.
     */
    private void showData() {
        if (!isValidToShowContent())
            return;
        if (contentPage != null) {
            pageDataList = contentPage.getPageData();
            bannerList = contentPage.getBanners();
            filtersList = contentPage.getFilters();
            adUrlResponse = contentPage.getAdUrlResponse();
            if(adUrlResponse!=null){
                ((MainActivity) getActivity()).updateAdsMap(adUrlResponse,targetPage);
            }
            updateFiltersMenu();
            pageType = PageType.getType(contentPage.getPageInfo().getPageType());
            switch (pageType) {
                case Content:
                case Details:
                    if (contentPage.getError() != null) {

                        if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS) ) {
                            showRecordingsErrorLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                        } else if (contentPage.getPageInfo().getPath().equalsIgnoreCase("favorites") || contentPage.getPageInfo().getPath().equalsIgnoreCase("favourites")) {
                            showContentNotFoundLayout(true, getResources().getString(R.string.no_favourites_added), getResources().getString(R.string.click_on_heart_icon), null);
                        } else

                            showContentNotFoundLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                    }

                    // Same after-dark gate as in requestSectionMetaData.
                    if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getParams() != null && menuList.get(mMenuPosition).getParams().getIsDarkMenu() != null
                            && menuList.get(mMenuPosition).getParams().getIsDarkMenu().equalsIgnoreCase("true") && targetPage.equalsIgnoreCase("after_dark")) {

                        if (menuList.get(mMenuPosition).getParams().getIsLoginRequired() != null && menuList.get(mMenuPosition).getParams().getIsLoginRequired().equalsIgnoreCase("true")) {

                            User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                            if (loggedUser == null && (getActivity() != null || !getActivity().isFinishing())) {
                                //showing default login message of menuList params
                                if (menuList.get(mMenuPosition).getParams().getLoginMessage() != null) {
                                    showNonLoggedUserAfterDarkNotFoundLayout(true, "", menuList.get(mMenuPosition).getParams().getLoginMessage(), null);
                                    return;
                                }
                            }
                            //after Pin Pass
                            else if (!isPinSuccess && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                                if (menuList.get(mMenuPosition).getParams().getIsPinRequired() != null && menuList.get(mMenuPosition).getParams().getIsPinRequired().equalsIgnoreCase("true")) {
                                    boolean isPinAvailable = false;
                                    User loggedUser1 = OttSDK.getInstance().getPreferenceManager().getLoggedUser();

                                    String name = "";
                                    List<User.ProfileParentalDetails>profileParentalDetails = (null != loggedUser1.getProfileParentalDetails()) ? loggedUser1.getProfileParentalDetails(): null;
                                    if (profileParentalDetails != null ) {
                                        for (User.ProfileParentalDetails data: profileParentalDetails) {
                                            if (loggedUser1.getProfileId().toString().equalsIgnoreCase((data.getProfileId()).toString())) {
                                                isPinAvailable = data.getPinAvailable();
                                                profile_id = data.getProfileId().intValue();
                                                name = data.getName();
                                            }
                                        }
                                    }
                                    if (!isPinAvailable) {
                                        if (menuList.get(mMenuPosition).getParams().getPinMessage() != null) {
                                            showisPinRequiredLayout(true, "Hi " + name, menuList.get(mMenuPosition).getParams().getPinMessage(), agreeAfterDarkCallback);
                                        }
                                        return;
                                    } else {
                                        long savedTime = preferences.getAfterDarkExpiry();

                                        long currentTime = System.currentTimeMillis();
                                        if (savedTime == 0 || (currentTime - savedTime) >= Constants.afterDarkExpiryInSeconds) {
                                            HashMap map = new HashMap();
                                            map.put("msg1", getResources().getString(R.string.pin_valid_title));
                                            map.put("msg2", getResources().getString(R.string.pin_valid_sub_title));
                                            NavigationUtils.showDialog(getActivity(), DialogType.AFTER_DARK_PASSCODE_DIALOG, map, pinAvailableDialogListener);
                                            return;
                                        } else {
                                            preferences.setAfterDarkExpiry(currentTime);

                                        }
                                    }

                                }
                            }
                        }
                    }

                    verticalRecyclerView.setAdapter(null);
                    filtersMenuLayout.setVisibility(View.GONE);
                    mAdapter = new RowController(HomeFragment.this, recycledViewPool, NavigationConstants.ROW_ITEM);
                    mAdapter.setFilterDuplicates(true);
                    if (pageType == PageType.Details) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateToolBarTheme(0, false);
                            }
                        }
                    } else {
                        if (getActivity() != null) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateToolBarTheme(1, true);
                            }
                        }
                    }
                    setBannersData();
                    createListRows();

                    CustomLog.e(LOG_TAG, "listrows size2 = " + listRows.size());
                    if (listRows != null && listRows.size() >= 1) {
                        mAdapter.setData(listRows, true);
                        showRecyclerView();
                        CustomLog.e(LOG_TAG, "copyofmodels size2 = " + mAdapter.getAdapter().getCopyOfModels().size());
                        // With one model more than listRows and no queued sections, it rebinds
                        // with false, as the fetched path does.
                        if (listRows != null && listRows.size() + 1 == mAdapter.getAdapter().getCopyOfModels().size() && loadMoreSections.size() < 1) {
                            CustomLog.e(LOG_TAG, "copyofmodels size3 = " + mAdapter.getAdapter().getCopyOfModels().size());
                            mAdapter.setData(listRows, false);
                        }

                        if (mPaginationScrollListener != null)
                            verticalRecyclerView.removeOnScrollListener(mPaginationScrollListener);
                        mPaginationScrollListener = getPaginationScrollListener(false);
                        mPaginationScrollListener.resetLoadingState(false);
                        verticalRecyclerView.addOnScrollListener(mPaginationScrollListener);

                        setAdapter(mAdapter);
                    } else {
                        // For recordings menus the empty layout carries the retry callback.
                        if (mMenuPosition > -1) {
                            if (menuList != null && menuList.size() > 0) {
                                if (menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS)) {
                                    showRecordingsErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), errorCallback);
                                    return;
                                }
                            }
                        }
                        showContentNotFoundLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), null);
                    }

                    break;
                case List:
                    if (contentPage.getError() != null) {
                        if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size() && menuList.get(mMenuPosition).getCode().equalsIgnoreCase(Constants.MENU_MY_RECORDINGS)) {
                            showRecordingsErrorLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                        } else if (menuList != null && mMenuPosition >= 0 && mMenuPosition < menuList.size()) {
                            if (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites") ||  menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites")
                                    ||  menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites__v2") || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites__v2") ) {
                                showFavouriteNotFoundLayout(true, getActivity().getResources().getString(R.string.error_favourites_title), getErrorSubtitle(), null);
                            } else
                                showContentNotFoundLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                        } else
                            showContentNotFoundLayout(true, contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription(), null);
                        return;
                    }

                    verticalRecyclerView.setAdapter(null);
                    if (filtersList != null && filtersList.size() > 0)
                        filtersMenuLayout.setVisibility(View.VISIBLE);
                    recycledViewPool.clear();
                    mGridAdapter = new GridController(HomeFragment.this);
                    mGridAdapter.setFilterDuplicates(false);
                    // Cards come from the first pane's section. The pagination values are not
                    // refreshed from this page.
                    cardsList = pageDataList.get(0).getSection().getSectionData().getCards();
                    if (cardsList != null && cardsList.size() >= 1) {
                        mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, true);
                        showRecyclerView();
                        if (cardsList != null && cardsList.size() + 1 == mGridAdapter.getAdapter().getCopyOfModels().size()) {
                            mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, false);
                        }
                        if (cardsList.size() > 0) {
                            card = cardsList.get(0);
                            setGridLayoutAndSpanCount(card);
                        }


                        if (mPaginationScrollListener != null)
                            verticalRecyclerView.removeOnScrollListener(mPaginationScrollListener);
                        mPaginationScrollListener = getPaginationScrollListener(true);
                        mPaginationScrollListener.resetLoadingState(false);
                        verticalRecyclerView.addOnScrollListener(mPaginationScrollListener);

                        setGridAdapter(mGridAdapter);
                    } else {
                        if (mMenuPosition > -1) {
                            if (menuList != null && menuList.size() > 0) {
                                if (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("my_library")) {
                                    showRecordingsErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), errorCallback);
                                    return;
                                }
                            }
                        }
                        if ((menuList != null) && mMenuPosition >= 0 && mMenuPosition < menuList.size() && (menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites") ||  menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites")
                                ||  menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favourites__v2") || menuList.get(mMenuPosition).getCode().equalsIgnoreCase("favorites__v2")) ) {

                            showFavouriteNotFoundLayout(true, getActivity().getResources().getString(R.string.error_favourites_title), getErrorSubtitle(), null);
                        } else
                            showContentNotFoundLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), null);
                    }
                    break;
            }
        }
    }

    /**
     * With banners, inserts one banner row at index 0 of listRows and binds it straight away,
     * passing true while sections are still queued; this happens only while the fragment is added.
     * Without banners, the list gets the dimen25dp top padding instead. mAdapter must exist before
     * this runs, and both callers create it first.
     */
    private void setBannersData() {
        if (bannerList.size() > 0) {
            if (isAdded()) {
                CustomLog.e(LOG_TAG, "Banner List :" + listRows.toString());
                // The banner row's header has index -1 and NavigationConstants.BANNER_HEADER_CODE
                // in the slot where section headers carry targetPage.
                HeaderItemWithControls headerItemWithControls = new HeaderItemWithControls((long) -1, "banner", NavigationConstants.BANNER_HEADER_CODE, PosterType.BANNER.getValue(), null, "");
                ListRowWithControls bannerListRow = new ListRowWithControls(headerItemWithControls, bannerList);
                listRows.add(0, bannerListRow);
                mAdapter.setData(listRows, loadMoreSections.size() > 0);
            }
        } else {
            if (verticalRecyclerView != null)
                verticalRecyclerView.setPadding(0, (int) getActivity().getResources().getDimension(R.dimen.dimen25dp), 0, 0);
        }
    }

    /**
     * Shows one filter button per filter, up to three. Zero filters hide the bar, one to three
     * show that many buttons, and more than three show the first three. Each button gets the
     * filter title and a subtitle made of the apply string and the title. A null list hides the
     * bar.
     */
    private void updateFiltersMenu() {
        if (filtersList != null && filtersList.size() >= 0) {
            switch (filtersList.size()) {
                case 0:
                    filtersMenuLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    filtersMenuLayout.setVisibility(View.VISIBLE);
                    sortMenuContainer.setVisibility(View.VISIBLE);
                    categoryMenuContainer.setVisibility(View.GONE);
                    genreMenuContainer.setVisibility(View.GONE);
                    filter1Title.setText(filtersList.get(0).getTitle());
                    filter1SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(0).getTitle());
                    break;
                case 2:
                    filtersMenuLayout.setVisibility(View.VISIBLE);
                    sortMenuContainer.setVisibility(View.VISIBLE);
                    categoryMenuContainer.setVisibility(View.VISIBLE);
                    genreMenuContainer.setVisibility(View.GONE);
                    filter1Title.setText(filtersList.get(0).getTitle());
                    filter1SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(0).getTitle());
                    filter2Title.setText(filtersList.get(1).getTitle());
                    filter2SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(1).getTitle());
                    break;
                case 3:
                    filtersMenuLayout.setVisibility(View.VISIBLE);
                    sortMenuContainer.setVisibility(View.VISIBLE);
                    categoryMenuContainer.setVisibility(View.VISIBLE);
                    genreMenuContainer.setVisibility(View.VISIBLE);
                    filter1Title.setText(filtersList.get(0).getTitle());
                    filter1SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(0).getTitle());
                    filter2Title.setText(filtersList.get(1).getTitle());
                    filter2SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(1).getTitle());
                    filter3Title.setText(filtersList.get(2).getTitle());
                    filter3SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(2).getTitle());
                    break;
                default:
                    filtersMenuLayout.setVisibility(View.VISIBLE);
                    sortMenuContainer.setVisibility(View.VISIBLE);
                    categoryMenuContainer.setVisibility(View.VISIBLE);
                    genreMenuContainer.setVisibility(View.VISIBLE);
                    filter1Title.setText(filtersList.get(0).getTitle());
                    filter1SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(0).getTitle());
                    filter2Title.setText(filtersList.get(1).getTitle());
                    filter2SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(1).getTitle());
                    filter3Title.setText(filtersList.get(2).getTitle());
                    filter3SubTitle.setText(getString(R.string.apply) + " " + filtersList.get(2).getTitle());
                    break;
            }
        } else {
            filtersMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the subtitle of the tapped filter button with the saved selection text. With no
     * button tapped (index -1), all three subtitles are cleared.
     */
    private void updateFiltersSubtitle(String filteredText) {
        switch (selectedFilterItem) {
            case 0:
                filter1SubTitle.setText(filteredText);
                break;
            case 1:
                filter2SubTitle.setText(filteredText);
                break;
            case 2:
                filter3SubTitle.setText(filteredText);
                break;
            default:
                filter1SubTitle.setText("");
                filter2SubTitle.setText("");
                filter3SubTitle.setText("");
                break;
        }
    }

    /**
     * Opens the filter dialog for the filter at selectedFilterItem, passing its code, the filter
     * itself and its multi-select flag. This fragment is set as the target with request code 333
     * so the dialog can reach it.
     */
    public void showFiltersDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        CustomFilterDialogFragment filterDialogFragment = CustomFilterDialogFragment.newInstance(filtersList.get(selectedFilterItem).getCode(), filtersList.get(selectedFilterItem), filtersList.get(selectedFilterItem).getMultiSelectable());
        filterDialogFragment.setTargetFragment(this, 333);
        filterDialogFragment.show(fm, "fragment_alert");

    }

    /**
     * Runs when the APPSFLYER_DATA local broadcast arrives. It reads the stored deep link JSON
     * from preferences, not from the intent, and opens it when present.
     */
    public BroadcastReceiver appsflyerResponse = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deepLinkJson=Preferences.instance(getActivity()).getStringPreference("appsflyer_data");
            if(!TextUtils.isEmpty(deepLinkJson)){
                openRedirectLink(deepLinkJson);
            }
        }
    };

    /**
     * Opens a landing page for a deep link. Gson reads the stored JSON into a DeepLink, whose
     * toString form is parsed again as JSON to get deep_link_value. Each of the three known values
     * opens its own landing page in a web view, with the query built by
     * getOneLinkLandingPageParams; any other value opens nothing. A missing deep_link_value throws
     * JSONException, which is only printed.
     */
    private void openRedirectLink(String deepLinkJson) {

        Gson gson = new Gson();
        DeepLink deepLink = gson.fromJson(deepLinkJson, DeepLink.class);
        if (deepLink != null) {
            try {
                JSONObject jsonobject = new JSONObject(deepLink.toString());
                String deep_link_value = jsonobject.getString("deep_link_value").toString();
                if (deep_link_value != null && deep_link_value.trim().length() > 0) {
                    String params = getOneLinkLandingPageParams();
                    if (deep_link_value.equalsIgnoreCase("WTOptionOutViewController")) {
                        NavigationUtils.onBoardWebViewNavigation((FragmentActivity) mContext, NavigationConstants.NAV_FROM_ONELINK, "https://offers3.example/?" + params, "Landingpage");
                    } else if (deep_link_value.equalsIgnoreCase("WTSecOptionOutViewController")) {
                        NavigationUtils.onBoardWebViewNavigation((FragmentActivity) mContext, NavigationConstants.NAV_FROM_ONELINK, "https://offers2.example/?" + params, "Landingpage");
                    } else if (deep_link_value.equalsIgnoreCase("WTThirdOptionOutViewController")) {
                        NavigationUtils.onBoardWebViewNavigation((FragmentActivity) mContext, NavigationConstants.NAV_FROM_ONELINK, "https://offers1.example/?" + params, "Landingpage");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the landing page query string. A signed-in user adds the auth token, mobile number
     * and external user id ahead of appsflyerId and advertisingId; a guest gets only those last
     * two. A phone number longer than 10 characters after trimming keeps its last 10, so a
     * 13-character number with a country prefix keeps its final 10 characters.
     */
    private String getOneLinkLandingPageParams() {
        String params = "";
        User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        String appsflyer_uid = AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
        if (loggedUser != null
        ) {
            String phoneNumber = (loggedUser.getPhoneNumber()!=null ? loggedUser.getPhoneNumber():"");
            if(phoneNumber!=null && phoneNumber.trim().length()>10){
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
            }
            String mobileNumber =phoneNumber;
            params = "authToken=" + loggedUser.getAuthToken() + "&mobileNumber=" + mobileNumber + "&customerUserId=" + loggedUser.getExternalUserId() + "&appsflyerId=" + appsflyer_uid + "&advertisingId=" + Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id");
        } else {
            params = "appsflyerId=" + appsflyer_uid + "&advertisingId=" + Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id");
        }
        // the params carry the auth token, so they are not written to the log
        CustomLog.e("HomeFragment", "landing page params created");
        return params;
    }

    /**
     * Creates the load-more listener for the current layout, and linearLayoutManager must be a
     * GridLayoutManager in grid mode or the cast fails. Rows call initSDK(true), which leads to
     * the next batch of queued sections. Grids page through processListData only while hasMoreData
     * is true. The flag is cleared before the request so repeated scroll events cannot send a
     * second one, and the response sets it again. When nothing is left, the listener's loading
     * state is reset.
     */
    @NonNull
    private PaginationScrollListener getPaginationScrollListener(boolean grid) {
        if (!grid) {
            return new PaginationScrollListener((LinearLayoutManager) linearLayoutManager) {
                @Override
                public void onLoadMore(int current_page, RecyclerView recyclerView) {
                    initSDK(true);
                }
            };
        } else {
            return new PaginationScrollListener((GridLayoutManager) linearLayoutManager) {
                @Override
                public void onLoadMore(int current_page, RecyclerView recyclerView) {
                    if (hasMoreData) {
                        hasMoreData = false;
                        processListData(true);
                    } else if (mPaginationScrollListener != null) {
                        mPaginationScrollListener.resetLoadingState(true);
                    }
                }
            };
        }
    }

    /**
     * Fetches the next page of grid cards after lastIndex for mPath and mCode and appends them to
     * cardsList. On success, lastIndex and hasMoreData take the values of the first returned
     * section, and the grid is rebound with hasMoreData as its flag. A failure sets hasMoreData
     * back to true so the next scroll tries again.
     */
    private void processListData(boolean loadMore) {
        if (loadMore) {
            OttSDK.getInstance().getMediaManager().getPageSectionContent(mPath, mCode, lastIndex, 10, null, null, new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if (getActivity() == null) return;
                    showProgress(false);
                    hasMoreData = true;
                    if (mPaginationScrollListener != null)
                        mPaginationScrollListener.resetLoadingState(true);
                    if(!loadMore)
                        showErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), null);
                }

                @Override
                public void onSuccess(List<Section.SectionData> result) {
                    if (getActivity() == null) return;
                    showProgress(false);
                    if (result != null && result.size() >= 1) {
                        // The cursor advances only on a non-empty result. An empty list keeps
                        // lastIndex and leaves hasMoreData false, so paging stops.
                        lastIndex = result.get(0).getLastIndex();
                        if (result.get(0).getHasMoreData() != null)
                            hasMoreData = result.get(0).getHasMoreData();
                        if (cardsList != null) {
                            cardsList.addAll(result.get(0).getCards());
                        }
                        if (cardsList != null && cardsList.size() >= 1) {
                            // The grid's flag follows hasMoreData, so the last page binds with
                            // false.
                            mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, hasMoreData);
                            if (mPaginationScrollListener != null)
                                mPaginationScrollListener.resetLoadingState(true);
                        } else {
                            mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, false);
                            showErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), getErrorSubtitle(), null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Places the loaded native ads into the list every insertIndex items, walking positions from
     * insertIndex up to the size the list had when the method was called. In row mode each step
     * adds insertIndex + 1 to allow for the row just inserted, and a slot that already holds an ad
     * gets no second one. Example with 10 rows and interval 3: ads go to positions 3 and 7, and a
     * third ad would aim at 11 and be skipped. The adapter is rebound only when something was
     * inserted.
     */
    public void insertAdsInMenuItems(int insertIndex, boolean isGrid) {
        if (nativeAdList.size() <= 0) {
            return;
        }
        int currentSize;
        int j = insertIndex;
        if (!isGrid) {
            currentSize = listRows.size();
        } else {
            currentSize = cardsList.size();
        }

        for (com.google.android.gms.ads.nativead.NativeAd nativeAd : nativeAdList) {
            if (!isGrid) {
                ListRowWithControls model = new ListRowWithControls(1, nativeAd);
                model.setIsads(true);
                if (j < currentSize) {
                    if (!listRows.get(j).isIsads()) {
                        listRows.add(j, model);
                    }
                    j += insertIndex + 1;
                } else {
                    continue;
                }
            } else {
                // Grid mode steps by insertIndex and adds ads as cards of the native-ad poster
                // type. Finding such a card at the slot ends the method without a rebind.
                if (j < currentSize) {
                    if (cardsList.get(j).getCardType().equalsIgnoreCase(PosterType.NATIVE_AD_POSTER.getValue())) {
                        return;
                    }
                    if (cardsList.get(j).getAdObject() == null) {
                        Card adItem = new Card();
                        adItem.setCardType(PosterType.NATIVE_AD_POSTER.getValue());
                        adItem.setAdObject(nativeAd);
                        cardsList.add(j, adItem);

                    }
                    j += insertIndex;

                } else {
                    continue;
                }
            }
        }
        if (!isGrid) {
            if (listRows.size() > currentSize) {
                if (mAdapter != null)
                    mAdapter.setData(listRows, true);
            }
        } else {
            if (cardsList.size() > currentSize) {
                if (mGridAdapter != null)
                    mGridAdapter.setData(cardsList, NavigationConstants.GRID_ITEM, true);
            }
        }
    }

    /**
     * Returns true when a row's header name equals sectionHeader, ignoring case. Any exception,
     * such as a null header or name, gives false.
     */
    public boolean isContinueWatchSectionAdded(String sectionHeader) {

        try {
            boolean isSectionContains = false;
            if (null != listRows && listRows.size() > 0) {
                for (int i = 0; i < listRows.size(); i++) {
                    if (listRows.get(i).getHeaderItem().getName().equalsIgnoreCase(sectionHeader)) {
                        isSectionContains = true;
                        return isSectionContains;
                    }
                }
            }
            return isSectionContains;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Same header-name check as isContinueWatchSectionAdded: a case-insensitive match gives true,
     * and any exception gives false.
     */
    public boolean isRecentlyWatchSectionAdded(String sectionHeader) {

        try {
            boolean isSectionContains = false;
            if (null != listRows && listRows.size() > 0) {
                for (int i = 0; i < listRows.size(); i++) {
                    if (listRows.get(i).getHeaderItem().getName().equalsIgnoreCase(sectionHeader)) {
                        isSectionContains = true;
                        return isSectionContains;
                    }
                }
            }
            return isSectionContains;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Requests up to maxCount native ads for the given ad unit, but only when ads and native ads
     * are enabled in UiUtils and a page type is known. The position's interval becomes the insert
     * spacing; list pages insert into the card grid and other pages into the rows. Each loaded ad
     * is added to nativeAdList and triggers a fresh insert pass over the whole list. Ads from a
     * previous call are dropped from nativeAdList at the start.
     */
    public void loadNativeAds(AdUrlType.Position position, String adUnitId) {
        if(UiUtils.showAds && UiUtils.showNativeAds){
            if (adPageType != null && adPageType.trim().length() >= 1) {
                boolean isListPageType = false;
                switch (PageType.getType(adPageType)) {
                    case List:
                        isListPageType = true;
                        break;
                }
                if (!TextUtils.isEmpty(position.getInterval()) && !TextUtils.isEmpty(position.getMaxCount())) {
                    // Interval and count come as strings from the ad position. Both must be
                    // present, or no ads are requested.
                    int finalOffset = Integer.parseInt(position.getInterval());
                    int maxCount = Integer.parseInt(position.getMaxCount());
                    if (getActivity() != null) {
                        final AdLoader.Builder builder = new AdLoader.Builder(getActivity(), adUnitId);

                        if (nativeAdList != null) {
                            nativeAdList.clear();
                        }
                        if (adLoader != null) {
                            adLoader = null;
                        }
                        boolean finalIsListPageType = isListPageType;
                        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                nativeAdList.add(nativeAd);
                                CustomLog.d("DFP ADS", "loadednative");
                                insertAdsInMenuItems(finalOffset, finalIsListPageType);
                            }

                        });


                        VideoOptions videoOptions = new VideoOptions.Builder().build();


                        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                        builder.withNativeAdOptions(adOptions);
                        AdLoader adLoader = builder.withAdListener(new AdListener() {

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Failures are only logged with their domain, code and message.
                                // The list keeps any ads it already has.
                                StringBuilder errorMsg= new StringBuilder();
                                errorMsg.append(String.format(Locale.getDefault(), "domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
                                CustomLog.d("DFP ADS", "error" + errorMsg.toString());

                            }

                        }).build();
                        adLoader.loadAds(new AdRequest.Builder().build(), maxCount);
                    }
                }
            }
        }
    }
    /**
     * Rebinds the current adapter through swapAdapter: the row controller when one exists,
     * otherwise the grid. One second later it scrolls back to the item that was first fully
     * visible before the swap. Any error, such as a layout manager of the other type, is printed
     * and ignored.
     */
    public void notifyDataChange() {
        try {
            if (mAdapter != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) verticalRecyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                verticalRecyclerView.swapAdapter(mAdapter.getAdapter(), true);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayoutManager) verticalRecyclerView.getLayoutManager()).scrollToPosition(position);
                    }
                }, 1000);
            } else if (mGridAdapter != null) {
                GridLayoutManager linearLayoutManager = (GridLayoutManager) verticalRecyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                verticalRecyclerView.swapAdapter(mGridAdapter.getAdapter(), true);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((GridLayoutManager) verticalRecyclerView.getLayoutManager()).scrollToPosition(position);
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Handles the PIN entry dialog. A positive answer with position 1 opens the forgot-PIN screen
     * for result 32. Any other position is the entered PIN as a number, padded to four digits (42
     * becomes 0042) and validated against profile_id. Success marks the PIN as passed, reloads the
     * page and restarts the expiry window; failure reopens the dialog with the error and the
     * entered PIN. A negative answer hides the progress and returns to the home page.
     */
    private DialogListener pinAvailableDialogListener = new DialogListener() {

        @Override
        public void itemClicked(boolean positiveChoice, int position, int actionType) {

        }

        @Override
        public void itemClicked(boolean positiveChoice, int position, HashMap item) {
            if (positiveChoice) {
                if (position == 1) {
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.FORGOT_PIN, NavigationConstants.NAV_FROM_HOME,"", 32, false, false);
                } else {
                    final String passCode = String.format("%04d", position);
                    OttSDK.getInstance().getUserManager().validateUserProfilePin(profile_id, passCode, new UserManager.UserCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.d("DEBUG", "pin success : " + result);
                            isPinSuccess = true;
                            initSDK(false);
                            preferences.setAfterDarkExpiry(System.currentTimeMillis());
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error apiError) {
                            HashMap map = new HashMap();
                            map.put("msg1", getResources().getString(R.string.pin_valid_title));
                            map.put("msg2", getResources().getString(R.string.pin_valid_sub_title));
                            if (apiError != null)
                                map.put("errorMsg", apiError.getMessage());
                            map.put("PIN", passCode);
                            NavigationUtils.showDialog(getActivity(), DialogType.AFTER_DARK_PASSCODE_DIALOG, map, pinAvailableDialogListener);
                            return;
                        }
                    });
                }
            } else {
                showProgress(false);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).goToHomePage();
                }

            }
        }
    };

    /**
     * Lets a profile without a PIN create one for the after-dark page. The entered number is
     * padded to four digits and sent with profile_id in a profile lock request with parental
     * control on. Success starts the expiry window, refreshes the user info while ignoring the
     * result, and shows a success dialog whose agree reloads the page. Failure shows the login
     * error layout again with a toast. A JSON error while building the request is ignored and
     * sends nothing.
     */
    public void createPinDialog(HashMap map, RelativeLayout showLoginErrorLayout) {
        NavigationUtils.showDialog(getActivity(), DialogType.AFTER_DARK_PASSCODE_DIALOG, map, new DialogListener() {
            @Override
            public void itemClicked(boolean positiveChoice, int position, HashMap item) {

                if (positiveChoice) {
                    String strPin = String.format("%04d", position);
                    JSONObject strJSON = new JSONObject();
                    try {
                        strJSON.put("profileId", profile_id);
                        strJSON.put("pin", strPin);
                        strJSON.put("isProfileLockActive", false);
                        strJSON.put("addProfilePinEnable", false);
                        strJSON.put("isParentalControlEnable", true);
                        showProgress(true);
                        if (showLoginErrorLayout != null)
                            showLoginErrorLayout.setVisibility(View.GONE);
                        OttSDK.getInstance().getUserManager().createUserProfileLock(strJSON, new UserManager.UserCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                showProgress(false);
                                preferences.setAfterDarkExpiry(System.currentTimeMillis());
                                if (mOttSDK != null)
                                    mOttSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                                        @Override
                                        public void onSuccess(User result) {

                                        }

                                        @Override
                                        public void onFailure(com.evberen.ottsdk.model.Error apiError) {

                                        }
                                    });
                                showAfterDarkAgreeSuccessDialog(true, getResources().getString(R.string.afterDarkSuccess), "", successAfterDarkCallback);
                            }

                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error apiError) {
                                showProgress(false);
                                if (showLoginErrorLayout != null)
                                    showLoginErrorLayout.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "" + apiError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void itemClicked(boolean positiveChoice, int position, int actionType) {

            }

        });
    }

    /**
     * Runs guide step 3 at most once. It returns while the drawer is opening or when the guide was
     * already shown, and otherwise records it as shown before scheduling the lookup. 500 ms later
     * it finds the row at toolTopPosition and that row's first inner item, and logs when the item
     * is found. Any exception is ignored.
     */
    public void handleGuidePopup() {
        try {

            if(((MainActivity)getActivity()).isDrawerOpeningState()){
                return;
            }
            if(OttSDK.getInstance().getPreferenceManager().getGuideScreenStatus(3) && isAdded()){
              return;
            }else{
                if(isAdded()) {
                    OttSDK.getInstance().getPreferenceManager().setGuideScreenStatus(3, true);
                }else{
                    return;
                }
            }

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = verticalRecyclerView.getLayoutManager().findViewByPosition(toolTopPosition);
                    View recyclerChildView = null;
                    if(view!=null){
                        recyclerChildView = view.findViewById(R.id.row_recycler_view);
                    }
                    if(recyclerChildView!=null){
                        View itemView = ((RecyclerView)recyclerChildView).getLayoutManager().findViewByPosition(0);
                        if(itemView!=null) {
                            CustomLog.e("HOmefragment","handleGuidePopup");
                        }
                    }


                }
            }, 500);
        }catch (Exception e){}
    }

    /**
     * Agreeing on the PIN-required layout opens the PIN creation dialog, with the message filled
     * in with Configurations.ParentalControlPinLength and no forgot option. Cancelling returns to
     * the home page.
     */
    AfterDarkCallback agreeAfterDarkCallback = new AfterDarkCallback() {
        @Override
        public void onAgree(RelativeLayout showLoginErrorLayout) {
            HashMap map = new HashMap();
            map.put("msg1", String.format(getActivity().getResources().getString(R.string.pinRegText), Configurations.ParentalControlPinLength));
            map.put("isShowForgot", false);
            createPinDialog(map, showLoginErrorLayout);

        }

        @Override
        public void onCanceled() {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).goToHomePage();
            }
        }


    };

    /**
     * Agreeing on the success dialog marks the PIN as passed and reloads the page, which now skips
     * the PIN check. Cancelling does nothing.
     */
    AfterDarkCallback successAfterDarkCallback = new AfterDarkCallback() {
        @Override
        public void onAgree(RelativeLayout showLoginErrorLayout) {
            isPinSuccess = true;
            initSDK(false);

        }

        @Override
        public void onCanceled() {

        }
    };

}
