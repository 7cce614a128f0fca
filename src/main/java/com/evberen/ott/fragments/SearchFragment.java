/*
 * Runs a search screen with four parts: a query box with server suggestions, recent keywords kept
 * in preferences, popular-category rows from the search page, and a result grid split into
 * categories that are picked from a dropdown. Every query, whether typed, picked from suggestions
 * or tapped in history, goes through updateSearchData, which resets state, saves the keyword and
 * calls requestContentForSearch. handleSearchData merges each page of results into
 * dataCompleteHashMap, whose keys form namesArr, and CustomRunnable then refills the dropdown and
 * grid on the UI thread. selectedposition indexes namesArr for the dropdown, the pagination and
 * the paging callbacks. onActivityCreated must run before any query, as it creates handler and
 * mGridController.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.adapters.SearchAdapter;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.controllers.ListController;
import com.evberen.ott.controllers.RowController;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.PosterType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.PaginationScrollListener;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.viewmodels.LoaderModel;
import com.evberen.ott.views.CustomMaterialSearchView;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ott.widget.ListRowWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.SearchCategoryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles taps on the clear-history label through onClick; the search box, dropdown, grid and
 * history list get their own listeners in onCreateView and searchDataBind.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Number of columns in the result grid; onActivityCreated sets it to 1, and setSpanCount later
     * takes it from the first card, falling back to 2.
     */
    private int defaultSpanSize;
    public TextView headerValue;
    public TextView header;
    LinearLayout header_layout;
    ConstraintLayout recycler_viewLayout;

    RowController rowController;
    /**
     * Cards of the category now shown; refilled from dataCompleteHashMap on every selection and
     * page, after which cards points at this same list.
     */
    private List contentItems = new ArrayList();
    private ProgressBar mProgressBar;
    private RelativeLayout errorLayout;
    private TextView errorTitle;
    private TextView errorSubT;
    private TextView errorRetry;
    public ImageView errorImage;
    private PosterType posterType;

    Bundle mBundle;
    /**
     * Latest suggestion update still waiting to run; kept so that a newer suggestion response can
     * cancel it first.
     */
    MyRunnableList myRunnableList;
    /**
     * Created in onActivityCreated on the main thread, so the runnables posted to it touch views
     * there; before that call it is null.
     */
    Handler handler;
    public RecyclerView recyclerView;
    private int lastIndex = -1;
    /**
     * Checked before any load-more request; while it is false the scroll listener only hides the
     * progress bar.
     */
    private boolean hasMoreData = true;
    /**
     * setSpanCount reads its first card, and onResume checks whether it is empty to choose between
     * showing history and showing results.
     */
    List<Card> cards = new ArrayList<>();
    private int itemsCount = 20;

    private DisplayMetrics metrics;
    private RelativeLayout recentHistoryLabelsRL;
    private boolean isViewAll = false;
    private int selectedFilterItem = -1;
    public String targetPath = "";
    public boolean filterApplied = false;
    /**
     * Next page index sent to getSearchResultsByCategory; reset to 0 for each query and raised by
     * one as soon as each request is sent, before its answer arrives.
     */
    private Integer pageNumber = 0;
    /**
     * Page identifier requested by requestForPopularCategoriesData and passed into each
     * popular-category header.
     */
    private String targetPage = "search";
    public boolean isSearch;
    public CustomMaterialSearchView materialSearchView;
    public boolean isFavourites = false;
    private String navFromPath = "";
    private String navigatedFromPage = "";
    /**
     * Index into namesArr of the shown category; the dropdown listeners, CustomRunnable and
     * handleSearchData write it, and the pagination and paging recursion read it.
     */
    private int selectedposition = 0;
    /**
     * Name of the shown category, used to find it again when a later page reorders or extends
     * namesArr.
     */
    String selectItem = "";
    /**
     * Text of the last suggestion that was tapped; searchDataBind empties it.
     */
    String typedQueryString = "";
    SearchAdapter adapter;
    private FragmentHost mFragmentHost;
    Typed3EpoxyController mGridController;
    private String title;
    LinearLayout spinnerCategory;
    /**
     * Last submitted query; onSearchViewShown puts it back into the box, and closing the search
     * clears it.
     */
    String queryString = "";
    /**
     * Recent keywords read from preferences; each getRecentSearchedKeywords call replaces it with
     * a new list, so any earlier reference keeps the previous list.
     */
    ArrayList<String> keyWords = new ArrayList<>();
    Preferences preferences;
    LinearLayout recentHistoryHeader;
    RecyclerView popularCategoriesRView, recentHistoryRecyclerView;
    public GridLayoutManager linearLayoutManager;
    /**
     * Shared by the result grid and the popular-category rows, so setAdapter clearing it drops
     * cached views of both.
     */
    RecyclerView.RecycledViewPool recycledViewPool;
    private String sectionCode;
    private SearchCallback searchCallback;
    public LinearLayout searchFragmentLayout;
    /**
     * Passed as the index of every popular-category header; nothing here changes it from -1.
     */
    private int popularCategoriesHeaderItemIndex = -1;
    private AndroidSpinnerAdapter androidSpinnerAdapter;
    private List<ListRowWithControls> mListRows = new ArrayList<>();
    TextView clear__search_history;
    RecentSearchKeywordAdapter recentSearchKeywordAdapter;
    /**
     * True while history is shown instead of results; handleSearchData ignores any response while
     * it is true, so answers that arrive after the search is closed are dropped.
     */
    private boolean isRecentSearchKeywordsVisbile = true;
    /**
     * Static, so every instance shares it; while it is true requestContentForSearch sends nothing.
     * Tapping a recent keyword sets it to false.
     */
    public static boolean isBackorEmptybuttonpressed = false;

    public SearchFragment() {
        // Required empty public constructor
    }

    private AutoCompleteTextView textview_spinner;
    public ImageView leftArrow;
    /**
     * Reused for every page: handleSearchData only updates its loadMore flag before running it
     * again.
     */
    private CustomRunnable customRunnable;


    /**
     * Stores the title in the arguments; onActivityCreated reads it back as the initial query
     * text.
     */
    public static SearchFragment newInstance(String title) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();

        args.putString(NavigationConstants.TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Wires the search box: suggestion taps and submits lead to updateSearchData, each text change
     * asks the SDK for new suggestions, and closing search or pressing its back button resets the
     * screen. It must run after the history views are found, because the listeners use them.
     */
    private void searchDataBind(View rootView) {
        materialSearchView = (CustomMaterialSearchView) rootView.findViewById(R.id.search);
        materialSearchView.setVoiceSearch(true);
        materialSearchView.setEllipsize(true);
        materialSearchView.setCursorDrawable(R.drawable.search_custom_cursor);
        materialSearchView.setSubmitOnClick(true);

        // Starts with an empty array; MyRunnableList fills the suggestion list later.
        List list = new ArrayList();
        adapter = new SearchAdapter(getActivity(), (String[]) list.toArray(new String[list.size()]), getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);

        typedQueryString = "";
        materialSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                materialSearchView.makeServiceCall = false;
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
                // Takes the text of the tapped suggestion from the adapter at that position,
                // remembers it, and submits it as the query.
                typedQueryString = (String) adapter.getItem(position);
                materialSearchView.setQuery((String) adapter.getItem(position), true);

//                If search text is enter from suggestins.Hiding the history laout
                recentHistoryHeader.setVisibility(View.GONE);
            }
        });

        materialSearchView.setOnQueryTextListener(new CustomMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Analytics is sent only for non-blank text; for example a query of two spaces is
                // searched but not tracked.
                if (query != null && query.trim().length() > 0) {
                    AnalyticsUtils.getInstance().trackEventForCleverTap("search", AnalyticsManager.getInstance().generateSearchMap(query));
                }

//                If search text is enter from suggestins.Hiding the history laout
                if (query.length() > 0) {
                    recentHistoryHeader.setVisibility(View.GONE);
                    recentHistoryLabelsRL.setVisibility(View.GONE);

                }

                // Hides the suggestions and the keyboard before the search starts;
                // updateSearchData then shows progress and asks for the first page.
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
                materialSearchView.hideKeyboardEdit();
                queryString = query;
                materialSearchView.makeServiceCall = false;
                Log.e("wewewe", "wewewewewewewe");
                updateSearchData(queryString);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke first empties the shown suggestions and the shared adapter, then
                // asks the SDK for suggestions for the new text; any non-empty text also hides
                // history and shows the results area.
                clearSuggestions();
                if (newText.length() > 0) {
                    recentHistoryHeader.setVisibility(View.GONE);
                    recycler_viewLayout.setVisibility(View.VISIBLE);
                }

                materialSearchView.makeServiceCall = true;
                adapter.updateData(new ArrayList<>());
                materialSearchView.setAdapter(adapter);
                // Suggestions are requested only when the SDK and its media manager exist; without
                // them the list stays empty.
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null)
                    OttSDK.getInstance().getMediaManager().getSearchSuggestions(newText, false, new MediaCatalogManager.MediaCatalogCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> strings) {
                            // Drops a response that arrives after the activity is gone or
                            // finishing.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // Cancels an update that has not run yet, so when responses come
                            // quickly only the newest list reaches the adapter.
                            if (myRunnableList != null) {
                                handler.removeCallbacks(myRunnableList);
                            }
                            myRunnableList = new MyRunnableList(strings);
                            // updateData in UI thread.
                            handler.post(myRunnableList);
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                        }


                    });
                return true;
            }
        });

        materialSearchView.setOnSearchViewListener(new CustomMaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Restores the last query only when the content frame holds a GridFragment in
                // search mode; otherwise the box keeps its own text.
                if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment && ((GridFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch) {
                    materialSearchView.setQuery(queryString, false);
                }
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search and pressing its back button reset the screen in the same
                // way.
                clearDataOnSearchClosed();
            }

            @Override
            public void onSearchBAckButtonPressed() {
                clearDataOnSearchClosed();

            }
        });
    }

    /**
     * Returns the screen to its idle state: the query, selection and shown cards are cleared,
     * history is shown again if any keywords exist, and the results, dropdown and errors are
     * hidden. dataCompleteHashMap is left as it is; setting isRecentSearchKeywordsVisbile to true
     * makes handleSearchData ignore late responses.
     */
    private void clearDataOnSearchClosed() {
        queryString = "";
        if (getActivity() != null && getContext() != null)
            clearSuggestions();
        selectedposition = 0;
        selectItem = "";
        isRecentSearchKeywordsVisbile = true;
        showProgress(false);
        cards.clear();
        contentItems.clear();
        materialSearchView.clearFocus();
        if (recentHistoryHeader != null && keyWords != null && keyWords.size() > 0) {
            recentHistoryHeader.setVisibility(View.VISIBLE);
        }
        if (recycler_viewLayout != null && recycler_viewLayout.getVisibility() == View.VISIBLE)
            recycler_viewLayout.setVisibility(View.GONE);
        spinnerCategory.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        if (popularCategoriesRView != null)
            popularCategoriesRView.setVisibility(View.VISIBLE);
        if (errorLayout != null)
            errorLayout.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);
        // Reading the keywords first gives keyWords a new list; updateData clears the adapter's
        // list before copying, so handing it the adapter's own list would leave it empty.
        getRecentSearchedKeywords();
        if (keyWords.size() != 0) {
            recentSearchKeywordAdapter.updateData(keyWords);
            recentHistoryLabelsRL.setVisibility(keyWords.size() == 0 ? View.GONE : View.VISIBLE);
            recentHistoryRecyclerView.setVisibility(keyWords.size() == 0 ? View.GONE : View.VISIBLE);
        }


    }


    @Override
    public void onAttach(Activity activity) {
        // Keeps the soft keyboard hidden when the fragment attaches.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onAttach(activity);

        // The host activity must implement FragmentHost, or this cast throws. The
        // onAttach(Context) override below reaches this overload through its super call.
        mFragmentHost = (FragmentHost) activity;
    }

    /**
     * Merges one page of category results and updates the header and dropdown. It works only while
     * isRecentSearchKeywordsVisbile is false, which means after requestContentForSearch and before
     * the search is closed; any exception is logged and reported through trackEvent.
     */
    private void handleSearchData(String selectItem, boolean loadMore, List<SearchCategoryData> searchCategoryDataList) {
        try {
            if (!isRecentSearchKeywordsVisbile) {

                /*
                 * Adding results to global hashmap
                 */
                for (SearchCategoryData searchCategoryData : searchCategoryDataList) {
                    // A known category gets the new cards appended to its existing list; a new
                    // category is stored with the response's own list. Example: Movies holds 12
                    // cards and the next page brings 5, so Movies then holds 17.
                    if (dataCompleteHashMap.containsKey(searchCategoryData.getDisplayName())) {
                        List<Card> list = dataCompleteHashMap.get(searchCategoryData.getDisplayName());
                        for (Card card : searchCategoryData.getData()) {
                            list.add(card);
                        }
                        dataCompleteHashMap.put(searchCategoryData.getDisplayName(), list);
                    } else {
                        dataCompleteHashMap.remove(searchCategoryData.getDisplayName());
                        dataCompleteHashMap.put(searchCategoryData.getDisplayName(), searchCategoryData.getData());
                    }
                }

                if (pageNumber == 1) { // the first page's answer: the counter moved on when its request went out
                    // Orders categories by card count, largest first; for example Shows with 7 and
                    // Movies with 3 gives Shows, then Movies. Later pages keep this order and add
                    // any new category after the others.
                    dataCompleteHashMap = sortDataSetResults(dataCompleteHashMap);
                }

                /*
                 * sample logs for cross checking
                 */
                for (String s : dataCompleteHashMap.keySet()) {
                    int size = dataCompleteHashMap.get(s).size();
                    Log.e("key: " + s, "  size: " + size);
                    for (Card cards : dataCompleteHashMap.get(s)) {
                        Log.e("card: ", " size card: " + cards.getDisplay().getTitle());
                    }
                }

                /*
                 * Creating a string array with key values of global hashmap to each category used in spinner.
                 */
                Set<String> keysSet = dataCompleteHashMap.keySet();
                // namesArr follows the map's key order and fills the dropdown; selectedposition
                // indexes these positions.
                namesArr = Arrays.copyOf(keysSet.toArray(), keysSet.size(), String[].class);

                if (namesArr.length > 0) {
                    // Keep the previously selected category selected if it is still present
                    if (selectItem != null && selectItem.trim().length() > 0 && !namesArr[selectedposition].equalsIgnoreCase(selectItem)) {
                        // Looks for selectItem by name, ignoring case; if it is no longer present
                        // the old index stays.
                        for (int i = 0; i < namesArr.length; i++) {
                            if (namesArr[i].equalsIgnoreCase(selectItem)) {
                                selectedposition = i;
                                break;
                            }
                        }
                    }
                    // selectItem is rewritten from the final index, so later pages look up the
                    // same category.
                    this.selectItem = namesArr[selectedposition];
                    header_layout.setVisibility(View.VISIBLE);
                    headerValue.setVisibility(View.VISIBLE);
                    header.setVisibility(View.VISIBLE);
                    spinnerCategory.setVisibility(View.VISIBLE);
                    recentHistoryHeader.setVisibility(View.GONE);
                    recycler_viewLayout.setVisibility(View.VISIBLE);
                } else {
                    // With no categories the selection goes back to 0, the headers and dropdown
                    // are hidden, and history is shown only if keywords exist.
                    selectedposition = 0;
                    header_layout.setVisibility(View.GONE);
                    headerValue.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                    spinnerCategory.setVisibility(View.GONE);
                    if (recentHistoryHeader != null && keyWords != null && keyWords.size() > 0) {
                        recentHistoryHeader.setVisibility(View.VISIBLE);
                        recentHistoryLabelsRL.setVisibility(View.VISIBLE);

                    } else {
                        recentHistoryHeader.setVisibility(View.GONE);
                        recentHistoryLabelsRL.setVisibility(View.GONE);
                    }
                    recycler_viewLayout.setVisibility(View.GONE);
                }

                // runOnUiThread runs the update at once when already on the UI thread and
                // otherwise posts it there.
                if (customRunnable == null) {
                    customRunnable = new CustomRunnable(loadMore);
                } else {
                    customRunnable.setLoadMore(loadMore);
                }
                if (customRunnable != null && getActivity() != null) getActivity().runOnUiThread(customRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackEvent(SearchFragment.class.getSimpleName() + e.toString());
        }
    }

    /**
     * Carries one suggestion list to the UI thread; it is posted through handler so the adapter is
     * only changed there.
     */
    class MyRunnableList implements Runnable {
        List<String> strings;

        MyRunnableList(List<String> arr) {
            this.strings = arr;
        }

        @Override
        public void run() {
            for (int i = 0; i < strings.size(); i++) {
                Log.e("strings: ", "strings:----> " + strings.get(i));
            }
            // Replaces the shared adapter's items and sets the adapter on the search view again so
            // the new list is shown.
            adapter.updateData(strings);
            materialSearchView.setAdapter(adapter);
        }
    }

    /**
     * Finds the views, then sets up the category dropdown, the result grid with pagination, the
     * popular categories and the history list, and starts the popular-category request. The host
     * must be MainActivity, because its toolbar is read through a cast.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.errorLayout);
        errorTitle = (TextView) rootView.findViewById(R.id.errortitle);
        errorSubT = (TextView) rootView.findViewById(R.id.errorsubtitle);
        errorRetry = (TextView) rootView.findViewById(R.id.errorretry);
        errorImage = (ImageView) rootView.findViewById(R.id.imageView);

        leftArrow = (ImageView) rootView.findViewById(R.id.leftArrow);
        ((MainActivity) getActivity()).enableToolBarLogo(false);
        // The back arrow appears only when the toolbar search icon is visible, and then it acts as
        // the back key.
        if (((MainActivity) getActivity()).toolbarSearchIcon.getVisibility() == View.VISIBLE) {
            leftArrow.setVisibility(View.VISIBLE);
            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        }
        spinnerCategory = (LinearLayout) rootView.findViewById(R.id.spinnerCategory);
        textview_spinner = (AutoCompleteTextView) rootView.findViewById(R.id.tv_with_spinner_behavior);
        recentHistoryHeader = (LinearLayout) rootView.findViewById(R.id.recentHistoryHeader);
        recentHistoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recentHistoryList);
        clear__search_history = (TextView) rootView.findViewById(R.id.clear__search_history);
        recentHistoryLabelsRL = (RelativeLayout) rootView.findViewById(R.id.recentHistoryLabelsRL);
        clear__search_history.setOnClickListener(this);
        // The dropdown starts empty and cannot take focus, so it opens on a tap and never receives
        // typing.
        androidSpinnerAdapter = new AndroidSpinnerAdapter(getActivity(), new ArrayList<String>());
        textview_spinner.setAdapter(androidSpinnerAdapter);
        textview_spinner.setFocusable(false);
        textview_spinner.clearFocus();
        textview_spinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, including the setText in CustomRunnable, maps the text back
                // to an index by name, ignoring case; the last match wins and no match gives index
                // 0. Example: the text Shows with namesArr [Movies, Shows] gives 1.
                selectedposition = 0;
                for (int i = 0; i < namesArr.length; i++) {
                    if (namesArr[i].equalsIgnoreCase(s.toString())) {
                        selectedposition = i;
                    }
                }
                // Index 0 leaves selectItem unchanged; only a later index overwrites it.
                if (selectedposition > 0) {
                    selectItem = namesArr[selectedposition];
                }
                // Shows the chosen category: copies its cards into contentItems, points cards at
                // that list, sets the count header, and then either lays the grid out with the
                // span count from the first card or shows the no-content error.
                if (dataCompleteHashMap.size() != 0 && namesArr.length != 0) {
                    contentItems.clear();
                    contentItems.addAll(dataCompleteHashMap.get(namesArr[selectedposition]));
                    cards = contentItems;
                    header.setVisibility(View.VISIBLE);
                    headerValue.setVisibility(View.VISIBLE);
                    header.setText(contentItems.size() + "  results for: ");
                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                    if (contentItems != null && contentItems.size() >= 1) {
                        showContentLayout(true);
                        setSpanCount();
                        if (isAdded())
                            linearLayoutManager.setSpanCount(defaultSpanSize);
                        updateDataToController();
                    } else {
                        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                        showErrorLayout(true, true, getActivity().getResources().getString(R.string.nocontent), "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        preferences = Preferences.instance(getContext());
        textview_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                // The tapped position indexes namesArr directly, because the dropdown adapter is
                // filled from namesArr in the same order.
                if (namesArr != null && namesArr.length > 0) {
                    selectedposition = position;
                    selectItem = namesArr[selectedposition];

                }
                if (dataCompleteHashMap.size() != 0 && namesArr.length != 0) {
                    selectedposition = position;
                    selectItem = namesArr[position];
                    contentItems.clear();
                    contentItems.addAll(dataCompleteHashMap.get(namesArr[selectedposition]));
                    cards = contentItems;
                    header.setVisibility(View.VISIBLE);
                    headerValue.setVisibility(View.VISIBLE);
                    header.setText(contentItems.size() + "  results for: ");
                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                    if (contentItems != null && contentItems.size() >= 1) {
                        showContentLayout(true);
                        setSpanCount();
                        if (isAdded())
                            linearLayoutManager.setSpanCount(defaultSpanSize);
                        updateDataToController();
                    } else {
                        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                        showErrorLayout(true, true, getActivity().getResources().getString(R.string.nocontent), "");
                    }
                }
            }
        });

        headerValue = (TextView) rootView.findViewById(R.id.headerValue);
        header = (TextView) rootView.findViewById(R.id.header);
        header_layout = rootView.findViewById(R.id.header_layout);
        recycler_viewLayout = rootView.findViewById(R.id.recycler_view);

        title = "";
        // A GridLayoutManager that starts with one column; setSpanCount changes the columns once
        // cards arrive.
        linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Puts the card_spacing gap both between columns and between rows.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing), getResources().getDimensionPixelSize(R.dimen.card_spacing), false));
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(linearLayoutManager);

        // At the end of the list, asks for the next page unless pagenationAvaibale marks the shown
        // category as done; requestContentForSearch(true) adds to the same categories.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView mrecycleView) {
                // A true entry, written when a request for this category fails, stops further
                // requests; a missing key or false allows them while hasMoreData holds.
                if (namesArr.length > 0 && pagenationAvaibale.containsKey(namesArr[selectedposition])) {
                    if (!pagenationAvaibale.get(namesArr[selectedposition])) {
                        if (hasMoreData) {
                            showProgress(true);
                            requestContentForSearch(true);
                        } else {
                            showProgress(false);
                        }
                    }
                } else {
                    if (hasMoreData) {
                        showProgress(true);
                        requestContentForSearch(true);
                    } else {
                        showProgress(false);
                    }
                }
            }
        });
        showProgress(false);
        // A LoaderModel in the last position spans the full row, so it gets a row of its own;
        // every other model takes one column.
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == linearLayoutManager.getItemCount() - 1 && mGridController.getAdapter().getModelAtPosition(linearLayoutManager.getItemCount() - 1) instanceof LoaderModel) {
                    return defaultSpanSize;
                }
                return 1;
            }
        });

        popularCategoriesRView = (RecyclerView) rootView.findViewById(R.id.popularCategoriesRView);
        // Popular categories are set up before their request so that rowController exists when the
        // answer arrives; history is read before searchDataBind and before the history adapter
        // takes keyWords.
        initPopularCategories();
        requestForPopularCategoriesData(false);
        getRecentSearchedKeywords();
        searchDataBind(rootView);

        recentHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given the current keyWords list; later refreshes go through updateData,
        // which copies into this list.
        recentSearchKeywordAdapter = new RecentSearchKeywordAdapter(getContext(), keyWords, new RecentSearchKeywordCallback() {
            @Override
            public void recentSearchKeywordClickListener(int position) {
                // Tapping a history entry clears the static block so that requestContentForSearch
                // can run, shows the results area, and searches the keyword at the tapped
                // position.
                isBackorEmptybuttonpressed = false;
                recentHistoryHeader.setVisibility(View.GONE);
                header_layout.setVisibility(View.VISIBLE);
                recycler_viewLayout.setVisibility(View.VISIBLE);
                spinnerCategory.setVisibility(View.VISIBLE);
                updateSearchData(recentSearchKeywordAdapter.listOfSearchKeywords.get(position));
            }
        });
        recentHistoryRecyclerView.setAdapter(recentSearchKeywordAdapter);

        materialSearchView.setCloseIcon(getResources().getDrawable(R.drawable.ic_search_cancel));
        materialSearchView.setTextColor(getResources().getColor(R.color.search_text_color));
        return rootView;
    }

    /**
     * Builds the popular-category list on the shared view pool: a header tap opens a list page,
     * and an item tap closes search, shows history and opens the item.
     */
    private void initPopularCategories() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        popularCategoriesRView.setRecycledViewPool(recycledViewPool);
        popularCategoriesRView.setLayoutManager(gridLayoutManager);
        rowController = new RowController(new AdapterCallbacks() {
            @Override
            public void onHeaderClicked(Object item) {
                trackEvent(item);
                if (mFragmentHost != null) {
                    mFragmentHost.showBottomBar(false);
                }
                materialSearchView.hideKeyboardEdit();
                NavigationUtils.performHeaderNavigation(getActivity(), PageType.List, item);
            }

            @Override
            public void onItemClicked(Object item, int itemPosition) {
                // A non-null item empties cards, so onResume shows history on return.
                if (item != null) {
                    cards.clear();
                }
                clearSuggestions();
                materialSearchView.showSearch(false);
                recycler_viewLayout.setVisibility(View.GONE);
                recentHistoryHeader.setVisibility(View.VISIBLE);
                NavigationUtils.performItemClickNavigation(SearchFragment.this, getActivity(), item, "search");
            }

            @Override
            public void onItemClicked(Object item, int position, ImageView imageView) {
                //do nothing
            }

            @Override
            public void onActionItemClicked(Object item, int position, View view, int clickedActionPosition) {
                //do nothing
            }
        }, recycledViewPool, NavigationConstants.ROW_ITEM);
        popularCategoriesRView.setAdapter(rowController.getAdapter());
    }

    /**
     * Empties the suggestion list by giving the search view a new empty adapter; this is skipped
     * when the fragment has no context. The shared adapter field is not changed.
     */
    public void clearSuggestions() {
        if (getContext() != null && getContext().getResources() != null) {
            List list = new ArrayList();
            SearchAdapter adapter = new SearchAdapter(getActivity(), (String[]) list.toArray(new String[list.size()]), getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);
            adapter.updateData(new ArrayList<>());
            materialSearchView.setAdapter(adapter);
        }
    }

    /**
     * Rebuilds keyWords from the preference set; its order is the HashSet iteration order.
     */
    public ArrayList<String> getRecentSearchedKeywords() {
        HashSet<String> recentSearchedHashSet = new HashSet<>(preferences.getStringSet("RECENT_SEARCH_KEYWORDS"));
        keyWords = new ArrayList<>(recentSearchedHashSet);
        return keyWords;
    }

    /**
     * Loads the search page and turns each entry that has a name, data type, icon URL and cards
     * into a header plus a card row for rowController. Entries missing any of these are skipped;
     * an empty page or a failure keeps the rows already shown.
     */
    public void requestForPopularCategoriesData(boolean forceRefresh) {
        OttSDK.getInstance().getMediaManager().getPageContent(targetPage, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(ContentPage data) {
                CustomLog.e("popularCategoriesData", " " + (data.getPageData() != null ? data.getPageData().size() : 0));
                if (data.getPageData() != null && data.getPageData().size() > 0) {
                    if (mListRows != null)
                        mListRows.clear();
                    for (int i = 0; i < data.getPageData().size(); i++) {
                        if (data.getPageData().get(i) != null && data.getPageData().get(i).getSection() != null && data.getPageData().get(i).getSection().getSectionInfo() != null && data.getPageData().get(i).getSection().getSectionInfo().getName() != null && data.getPageData().get(i).getSection().getSectionInfo().getDataType() != null && data.getPageData().get(i).getSection().getSectionInfo().getIconUrl() != null && data.getPageData().get(i).getSection().getSectionData().getCards() != null) {

                            // Each header carries the section's name, data type, controls and
                            // icon, together with the fixed index and the page identifier.
                            HeaderItemWithControls headerRow = new HeaderItemWithControls(popularCategoriesHeaderItemIndex, data.getPageData().get(i).getSection().getSectionInfo().getName(), targetPage, data.getPageData().get(i).getSection().getSectionInfo().getDataType(), data.getPageData().get(i).getSection().getSectionControls(), data.getPageData().get(i).getSection().getSectionInfo().getIconUrl());

                            ListRowWithControls listRow = new ListRowWithControls(data.getPageData().get(i).getPaneType(), headerRow, data.getPageData().get(i).getSection().getSectionData().getCards());
                            if (mListRows != null)
                                mListRows.add(listRow);
                        }
                    }
                    if (rowController != null && mListRows != null) {
                        rowController.setData(mListRows, false);
                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }


    /**
     * Chooses the analytics source: search mode first, then favourites, then the previous page if
     * it was details or player; anything else gives an empty string.
     */
    public String getSource() {
        String source = "";
        if (isSearch) {
            source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SEARCH_PAGE;
        } else if (isFavourites) {
            source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE;
        } else if (navigatedFromPage != null && navigatedFromPage.trim().length() > 0) {
            if (navigatedFromPage.equalsIgnoreCase(PageType.Details.getValue())) {
                source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DETAILS_PAGE;
            } else if (navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue())) {
                source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_RECOMMENDATIONS_PAGE;
            }
        }
        return source;
    }

    /**
     * Category names in dropdown order; rebuilt from the keys of dataCompleteHashMap after each
     * page and emptied for each new query.
     */
    String[] namesArr = new String[]{};
    /**
     * All cards found so far for the current query, grouped by category display name; merged
     * across pages and cleared for each new query.
     */
    HashMap<String, List<Card>> dataCompleteHashMap = new HashMap();
    /**
     * For each category, true once a request has failed for it; the scroll listener then stops
     * loading more for that category.
     */
    HashMap<String, Boolean> pagenationAvaibale = new HashMap();

    /**
     * Saves the query to the recent-keyword set in preferences, where a duplicate adds nothing,
     * then reloads keyWords. When five keywords are stored and the query is new, the set is
     * rebuilt through a list before it is stored.
     */
    public void handleRecentSearches(String queryString) {
        HashSet<String> recentSearchedHashSet = new HashSet<>(preferences.getStringSet("RECENT_SEARCH_KEYWORDS"));
        if (recentSearchedHashSet.size() == 5 && !recentSearchedHashSet.contains(queryString)) {
            List<String> strings = new ArrayList<String>(recentSearchedHashSet);
            strings.remove(recentSearchedHashSet.size() - 1);
            strings.add(0, queryString);
            for (int i = 0; i < recentSearchedHashSet.size(); i++) {
                strings.add(i + 1, strings.get(i));
            }
            recentSearchedHashSet = new HashSet<String>(strings);
        } else {
            recentSearchedHashSet.add(queryString);
        }
        preferences.setStringSet("RECENT_SEARCH_KEYWORDS", recentSearchedHashSet);
        getRecentSearchedKeywords();

        // The keyword label row stays hidden while the progress bar shows, and otherwise depends
        // on whether any keywords exist.
        if (mProgressBar != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                recentHistoryLabelsRL.setVisibility(View.GONE);
            } else {
                recentHistoryLabelsRL.setVisibility(keyWords.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }


    /**
     * @param isLoadMore true = load more results ||
     *                   false= initial request
     */
    public void requestContentForSearch(boolean isLoadMore) {
        // Sends nothing while the static block is set. Otherwise it marks results as active, shows
        // progress, and asks for page pageNumber of the query in title, with 12 results per page.
        if (!isBackorEmptybuttonpressed) {

            isRecentSearchKeywordsVisbile = false;
            showProgress(true);
            OttSDK.getInstance().getMediaManager().getSearchResultsByCategory(title, pageNumber, 12, new MediaCatalogManager.MediaCatalogCallback<List<SearchCategoryData>>() {
                @Override
                public void onSuccess(List<SearchCategoryData> data) {
                    CustomLog.d("Searchfragment ", "requestContentForSearch is called ");
                    CustomLog.d("Searchfragment ", "requestContentForSearch isBackorEmptybuttonpressed" + isBackorEmptybuttonpressed);
                    // Passes selectItem so the chosen category is kept across pages.
                    handleSearchData(selectItem, isLoadMore, data);
                    /*request again if index is less for pagination*/
                    if (dataCompleteHashMap != null && selectedposition > -1 && selectedposition < namesArr.length && dataCompleteHashMap.get(namesArr[selectedposition]) != null && dataCompleteHashMap.get(namesArr[selectedposition]).size() <= 15) {
                        if (data != null && data.size() != 0) {
                            requestContentForSearch(isLoadMore);
                        }
                    }

                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    // On failure the progress bar is hidden. For a first request with a query and
                    // nothing shown yet, the error message is displayed and the selected category
                    // is marked as done; when namesArr is empty the index is out of range and the
                    // catch handles it.
                    showProgress(false);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (!isLoadMore && title.trim().length() > 0 && cards != null && cards.size() == 0) {
                        showErrorLayout(true, false, error.getMessage(), "");
                        try {
                            pagenationAvaibale.put(namesArr[selectedposition], true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    CustomLog.e(TAG, "on failure");
                }
            });
            // Raised as soon as the request is sent, not when its answer arrives.
            pageNumber = pageNumber + 1;
        }


    }

    /**
     * Starts a new search for newText: clears every merged result, resets paging to 0, stores the
     * keyword if it is not blank, empties the grid, shows the text in the search box and sends the
     * first request.
     */
    public void updateSearchData(String newText) {

        title = newText;
        dataCompleteHashMap.clear();
        pagenationAvaibale.clear();
        contentItems.clear();
        namesArr = new String[]{};
        spinnerCategory.setVisibility(View.GONE);
        pageNumber = 0;
        androidSpinnerAdapter.notifyDataSetChanged();
        if (title != null && title.trim().length() > 0 && !title.trim().equalsIgnoreCase("")) {
            handleRecentSearches(title);
        }
        // namesArr was just emptied, so this always hides the header and dropdown and resets the
        // selection to 0.
        if (namesArr.length <= 0) {
            headerValue.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            spinnerCategory.setVisibility(View.GONE);
            selectedposition = 0;
        }
        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
        materialSearchView.showSearch(false);
        materialSearchView.makeServiceCall = false;
        materialSearchView.setQueryOnly(title);
        // After 300 ms the search layout and the text are shown again and the keyboard is hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                materialSearchView.mSearchLayout.setVisibility(View.VISIBLE);
                materialSearchView.showSearch(false);
                materialSearchView.setQueryOnly(title);
                materialSearchView.hideKeyboardEdit();
            }
        }, 300);
        // After four seconds the activity's suggestions are cleared; any exception, for example
        // from a missing activity, is ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((MainActivity) getActivity()).clearSuggestions();

                } catch (Exception e) {

                }
                Log.e("-=======>", "------TEST--------------------------");
            }
        }, 4 * 1000);
        showProgress(true);
        // Setting the adapter again clears the shared view pool before the first page arrives.
        setAdapter(mGridController);
        requestContentForSearch(false);

        headerValue.setText("'" + title + "'");
    }

    /**
     * Sets up what any search needs: the handler, the grid controller, empty SDK filters and a
     * span size of 1. It then puts the initial title into the search box with the results and
     * suggestions hidden.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        handler = new Handler();
        createLinearController();

        // Clears any filters that the SDK's preference manager keeps.
        if (OttSDK.getInstance() != null)
            OttSDK.getInstance().getPreferenceManager().setFiltersList(new HashMap<>());
        filterApplied = false;
        isFavourites = false;
        navigatedFromPage = "";
        defaultSpanSize = 1;

        if (mBundle != null && mBundle.containsKey(NavigationConstants.TITLE)) {
            title = mBundle.getString(NavigationConstants.TITLE);
        }
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        setAdapter(mGridController);
        headerValue.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        spinnerCategory.setVisibility(View.GONE);
        materialSearchView.showSearch(false);
        materialSearchView.makeServiceCall = false;
        clearSuggestions();
        materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
        materialSearchView.setQueryOnly(title);
        headerValue.setText("'" + title + "'");
        // makeServiceCall stays false for two seconds after the initial text is set; then it is
        // turned back on and the suggestion list is emptied again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    materialSearchView.makeServiceCall = true;
                    clearSuggestions();
                } catch (Exception e) {
                }
            }
        }, 2 * 1000);
    }

    /**
     * Builds the Epoxy controller for the result grid. A tap on a card sends analytics, decides
     * whether to minimize the player, and navigates; the clicked flag in MainActivity keeps a
     * repeated tap from running twice.
     */
    private void createLinearController() {
        mGridController = new ListController(new AdapterCallbacks() {
            @Override
            public void onItemClicked(Object item, int position) {
                MainActivity activity = ((MainActivity) getActivity());
                // Taps are ignored while the activity's clicked flag is set; the flag is set here
                // and isClickedRunnable is posted to run 1000 ms later.
                if (!activity.isClicked()) {
                    activity.setClicked(true);
                    activity.clickHandler.postDelayed(activity.isClickedRunnable, 1000);
                    boolean isMinimize = true;
                    if (item != null && item instanceof Card) {
                        Card card = (Card) item;
                        AnalyticsManager.getInstance().setSource("Search");

                        if (card.getDisplay() != null) {
                            AnalyticsManager.getInstance().setAssetTitle(card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : "-1");
                        }
                        if (card.getTarget() != null && card.getTarget().getPageAttributes() != null) {
                            AnalyticsManager.getInstance().setMediaType(card.getTarget().getPageAttributes().getMediaContentType() != null ? card.getTarget().getPageAttributes().getMediaContentType() : "-1");
                        }
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Search_Results", AnalyticsManager.getInstance().generateSearchResults(AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAssetTitle(), AnalyticsManager.getInstance().getSource(), AnalyticsManager.getInstance().getAssetTitle()));

                        // A card whose page subtype is pdf opens in a web view and returns before
                        // the player and navigation steps.
                        if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getPageSubtype() != null && card.getTarget().getPageAttributes().getPageSubtype().equalsIgnoreCase("pdf")) {
                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PDF, card.getTarget().getPath(), "");
                            return;
                        } else if ((card.getDisplay() != null && card.getDisplay().getMarkers() != null)) {
                            // A marker of type special with the value targetPlayerPage keeps the
                            // player from being minimized; one such marker anywhere in the list is
                            // enough.
                            for (int i = 0; i < card.getDisplay().getMarkers().size(); i++) {
                                if (card.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("special") && card.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("targetPlayerPage")) {
                                    isMinimize = false;
                                }
                            }
                        }
                    }
                    if (isMinimize) {
                        ((MainActivity) getActivity()).minimizePlayer();
                    }
                    trackEvent(item);
                    trackEvents(item);
                    NavigationUtils.performItemClickNavigation(SearchFragment.this, getActivity(), item, getSource());

                    // Tells the activity where navigation came from; in search mode the callback
                    // is also told that search has ended. Failures are only logged.
                    try {
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            if (isSearch) {
                                ((MainActivity) getActivity()).updateNavigationFrom("Search");
                                searchCallback.isSearchExit();
                            } else {
                                ((MainActivity) getActivity()).updateNavigationFrom("Details");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActionItemClicked(Object item, int position, View view, int clickedActionPosition) {
                if (view != null) {
                    UiUtils.onRecordItemClicked(item, position, view, clickedActionPosition, getActivity(), SearchFragment.this);
                }
            }

            @Override
            public void onHeaderClicked(Object item) {
            }

            // Image-tap variant: it has no debounce and no trackEvent, it can report Favourites as
            // the origin, and in favourites mode it goes back after navigating.
            @Override
            public void onItemClicked(Object item, int position, ImageView imageView) {
                boolean isMinimize = true;
                if (item != null && item instanceof Card) {
                    Card card = (Card) item;

                    if ((card.getDisplay() != null && card.getDisplay().getMarkers() != null)) {
                        for (int i = 0; i < card.getDisplay().getMarkers().size(); i++) {
                            if (card.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("special") && card.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("targetPlayerPage")) {
                                isMinimize = false;
                            }
                        }
                    }
                }
                if (isMinimize) {
                    ((MainActivity) getActivity()).minimizePlayer();
                }
                trackEvents(item);
                NavigationUtils.performItemClickNavigation(SearchFragment.this, getActivity(), item, getSource());

                try {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        if (isSearch) {
                            ((MainActivity) getActivity()).updateNavigationFrom("Search");
                            searchCallback.isSearchExit();
                        } else if (isFavourites) {
                            ((MainActivity) getActivity()).updateNavigationFrom("Favourites");
                        } else {
                            ((MainActivity) getActivity()).updateNavigationFrom("Details");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isFavourites) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().onBackPressed();
                }
            }
        }, targetPath);
    }

    /**
     * Sends a show-name event for a card based on navFromPath. A delimited value gives the event
     * name and the tab, plus the query as the name for the details-tab event; the plain search
     * event is sent as it is. A string is tracked as an event name, and a NullPointerException,
     * such as one from a card without display data, is ignored.
     */
    private void trackEvent(Object value) {
        try {
            if (value != null && value instanceof Card) {
                Card card = (Card) value;
                HashMap<String, String> props = new HashMap<>();
                props.put(AnalyticsV2.ATTRIBUTE_SHOWNAME, card.getDisplay().getTitle());

                if (navFromPath != null && navFromPath.contains(AnalyticsV2.VALUE_DELIMETER)) {

                    String[] splitString = navFromPath.split(AnalyticsV2.VALUE_DELIMETER);

                    // Needs at least two parts: the first names the event and the second the tab;
                    // a value with only one part after splitting sends nothing.
                    if (splitString != null && splitString.length > 1) {
                        props.put(AnalyticsV2.ATTRIBUTE_TAB, splitString[1]);
                        if (splitString[0] != null && splitString[0].equalsIgnoreCase(AnalyticsV2.EVENT_DETAILSTAB) && title != null) {

                            props.put(AnalyticsV2.ATTRIBUTE_NAME, title);
                        }
                        AnalyticsV2.getInstance().trackEvent(splitString[0], props);
                    }
                } else if (navFromPath != null && navFromPath.equalsIgnoreCase(AnalyticsV2.EVENT_SEARCH)) {
                    AnalyticsV2.getInstance().trackEvent(navFromPath, props);
                }

            } else if (value != null && value instanceof String) {
                AnalyticsV2.getInstance().trackEvent((String) value);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Reports a search-result selection for cards only, always with the search page as the source.
     */
    private void trackEvents(Object value) {
        if (value != null && value instanceof Card) {
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SEARCH, null, value, null, AnalyticsUtils.EVENT_SEARCH_RESULTS, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SEARCH_PAGE);

        }
    }

    /**
     * On a configuration change the span count is worked out again and the controller's adapter is
     * swapped back in, so the grid lays out with the new number of columns.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (linearLayoutManager != null) {
            setSpanCount();
            if (mGridController != null) {
                recyclerView.swapAdapter(mGridController.getAdapter(), false);
            }
        }
    }

    /**
     * Takes the columns from UiUtils for the first card, or uses 2 when there are no cards or the
     * result is 0. The manager is set again and a layout is requested so that the change takes
     * effect.
     */
    private void setSpanCount() {
        if (cards != null && cards.size() > 0 && UiUtils.getSpanCount(cards.get(0), getActivity()) != 0) {
            defaultSpanSize = UiUtils.getSpanCount(cards.get(0), getActivity());
        } else {
            defaultSpanSize = 2;
        }
        linearLayoutManager.setSpanCount(defaultSpanSize);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.postInvalidate();
        linearLayoutManager.requestLayout();
    }

    /**
     * Clears the shared pool and detaches the current adapter before attaching the controller's
     * adapter, so no views built for the old adapter are reused.
     */
    public void setAdapter(Typed3EpoxyController gridController) {
        recycledViewPool.clear();
        recyclerView.setAdapter(null);
        if (recyclerView != null)
            recyclerView.setAdapter(gridController.getAdapter());
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    /**
     * Handles only the clear-history label: a non-empty stored set is replaced with an empty one
     * and the history list is hidden; when nothing is stored, a toast says so.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear__search_history) {
            // here we write code to clear the keywords stored in our hash set search list
            // as well as we need to update the view by clearing the list...
            HashSet<String> recentSearchedHashSet = new HashSet<>(preferences.getStringSet("RECENT_SEARCH_KEYWORDS"));
            if (recentSearchedHashSet.size() != 0) {
                recentSearchedHashSet = new HashSet<>();
                preferences.setStringSet("RECENT_SEARCH_KEYWORDS", recentSearchedHashSet);
                keyWords.clear();
                recentSearchKeywordAdapter.notifyDataSetChanged();
                recentHistoryLabelsRL.setVisibility(keyWords.size() == 0 ? View.GONE : View.VISIBLE);
                recentHistoryRecyclerView.setVisibility(keyWords.size() == 0 ? View.GONE : View.VISIBLE);
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_recent_history), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When this fragment is the one in the content frame, it hides the keyboard, shows history or
     * results depending on whether cards is empty, and closes the suggestions. It returns early,
     * before the list refresh and the ad padding, when a query exists and navFromPath mentions
     * PlayerTab.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).enableToolBarLogo(false);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe);
        if (fragment != null && fragment instanceof SearchFragment) {

            if (materialSearchView != null) {
                materialSearchView.clearFocus();
                materialSearchView.hideKeyboardEdit();

            }
            if (cards.size() == 0) {
                recentHistoryLabelsRL.setVisibility(keyWords.size() == 0 ? View.GONE : View.VISIBLE);
                recentHistoryHeader.setVisibility(View.VISIBLE);
                recycler_viewLayout.setVisibility(View.GONE);
            } else {
                recentHistoryHeader.setVisibility(View.GONE);
                recycler_viewLayout.setVisibility(View.VISIBLE);
            }
            if (title != null && title.length() > 0 && navFromPath != null && navFromPath.contains("PlayerTab")) {
                return;
            }
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).doListRefresh) {
                    ((MainActivity) getActivity()).refreshListpage();
                }
                if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isBannerAdsVisible()) {
                    // When banner ads are visible, the grid gets extra bottom padding for the ad.
                    recyclerView.setPadding((int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding), (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding), (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding), (int) getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
                }
            }
            if (!isDetached()) {
                materialSearchView.showSearch(false);
                clearSuggestions();
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
            }
            if (materialSearchView != null) {
                materialSearchView.clearFocus();
                materialSearchView.showSearch(false);
                materialSearchView.hideKeyboardEdit();
            }
        }
    }

    /**
     * Every call also shows the result grid and hides the error layout through showContentLayout.
     */
    public void showProgress(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        showContentLayout(true);
    }

    /**
     * Shows the error view; the header, query and dropdown appear only when setRecycle and
     * isHeader are both true. Favourites mode uses its own title and hides the image. Retry
     * repeats the request with isLoadMore false at the current pageNumber.
     */
    public void showErrorLayout(boolean setRecycle, boolean isHeader, String Title, String subtitle) {
        if (errorLayout != null) {
            header.setVisibility((setRecycle && isHeader) ? View.VISIBLE : View.GONE);
            headerValue.setVisibility((setRecycle && isHeader) ? View.VISIBLE : View.GONE);
            spinnerCategory.setVisibility((setRecycle && isHeader) ? View.VISIBLE : View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setBackgroundColor(getResources().getColor(R.color.search_suggestions_bg_color));
        }
        if (isFavourites) {
            errorTitle.setText(getString(R.string.not_choosen_favorites));
            errorImage.setVisibility(View.GONE);
        } else {
            errorTitle.setText(Title);
        }
        errorSubT.setText(subtitle);

        recyclerView.setVisibility(setRecycle ? View.GONE : View.VISIBLE);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout(true);
                showProgress(true);
                requestContentForSearch(false);
            }
        });
        // Whatever setRecycle says, the grid ends hidden and the results area visible, so the
        // error takes the place of the cards.
        recentHistoryHeader.setVisibility(View.GONE);
        recycler_viewLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * When show is true the error layout is hidden and the grid shown; when it is false it is the
     * other way round.
     */
    public void showContentLayout(boolean show) {
        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (recyclerView != null)
            recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Pushes contentItems into the controller. The third argument is true only when isViewAll
     * holds, items exist and hasMoreData is set; if the adapter then holds exactly one model more
     * than there are items, the data is set again with false. Errors are logged.
     */
    private void updateDataToController() {
        try {
            mGridController.setFilterDuplicates(false);
            CustomLog.e("Voice Search", "5");
            CustomLog.e("Voice Search", "contentItems : " + contentItems.size());
            if (isViewAll && contentItems.size() > 0 && hasMoreData)
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, true);
            else
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
            if (contentItems != null && (contentItems.size() + 1) == mGridController.getAdapter().getCopyOfModels().size()) {
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomLog.e("Voice Search", "mGridController : " + mGridController.getAdapter().getCopyOfModels().size());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the shared view pool and, in search mode, tells the activity that search has ended.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recycledViewPool.clear();
        if (isSearch)
            searchCallback.isSearchExit();
    }


    /**
     * The activity must implement SearchCallback, or the cast fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchCallback = (SearchCallback) getActivity();
    }

    /**
     * Returns the categories ordered by card count, largest first, in a LinkedHashMap that keeps
     * this order. Collections.sort is stable, so categories of equal size keep the input map's
     * iteration order.
     */
    public HashMap<String, List<Card>> sortDataSetResults(HashMap<String, List<Card>> unsortMap) {

        List<Map.Entry<String, List<Card>>> list = new LinkedList<Map.Entry<String, List<Card>>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, List<Card>>>() {
            public int compare(Map.Entry<String, List<Card>> o1, Map.Entry<String, List<Card>> o2) {
                return Integer.compare(o2.getValue().size(), o1.getValue().size());
            }
        });
        HashMap<String, List<Card>> sortedMap = new LinkedHashMap<String, List<Card>>();
        for (Map.Entry<String, List<Card>> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }


    /**
     * Dropdown adapter for category names; builds each row from spinner_dropdown_item with white
     * text and reuses convertView when one is given.
     */
    class AndroidSpinnerAdapter extends ArrayAdapter<String> {

        private final String LOG_TAG = AndroidSpinnerAdapter.class.getSimpleName();

        public AndroidSpinnerAdapter(Activity context, ArrayList<String> spinnerArrayList) {
            super(context, 0, spinnerArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            String spinnerInfo = getItem(position);
            View listItemView = convertView;
            if (listItemView == null) {
                listItemView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
            }
            TextView spinnerTexts = (TextView) listItemView.findViewById(R.id.tvItem);
            spinnerTexts.setText(spinnerInfo);
            spinnerTexts.setTextColor(Color.WHITE);
            return listItemView;
        }
    }


    /**
     * Refreshes the dropdown and the grid after a page is merged; handleSearchData runs it on the
     * UI thread. A first page builds a new dropdown adapter, and a later page refills the current
     * one.
     */
    private class CustomRunnable implements Runnable {
        public CustomRunnable(boolean loadMore) {
            this.loadMore = loadMore;
        }

        /**
         * True for load-more pages; decides whether the dropdown adapter is rebuilt or refilled.
         */
        boolean loadMore;

        public void setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void run() {
            if (!loadMore) {
                if (androidSpinnerAdapter != null) {
                    androidSpinnerAdapter = new AndroidSpinnerAdapter(getActivity(), new ArrayList<String>());
                    androidSpinnerAdapter.clear();
                    androidSpinnerAdapter.addAll(namesArr);
                    textview_spinner.setAdapter(androidSpinnerAdapter);
                }
            } else {
                androidSpinnerAdapter.clear();
                androidSpinnerAdapter.addAll(namesArr);
                androidSpinnerAdapter.notifyDataSetChanged();
            }
            // Finds the index of selectItem in the new namesArr; with no match the old index
            // stays.
            for (int i = 0; i < namesArr.length; i++) {
                if (namesArr[i].equalsIgnoreCase(selectItem)) {
                    selectedposition = i;
                }
            }
            if (namesArr.length > selectedposition) {
                // Passing false sets the text without filtering the list; the dropdown's
                // TextWatcher still runs and shows that category as well.
                textview_spinner.setText(namesArr[selectedposition], false);
            }
            try {
                CustomLog.e("Voice Search", "1");
                // Stops here once the fragment has no activity; the dropdown has already been
                // updated by then.
                if (getActivity() == null) {
                    return;
                }
                CustomLog.e("Voice Search", "2");
                showProgress(false);
                contentItems.clear();
                // contentItems stays empty when no categories exist, which leads to the no-content
                // error below.
                if (dataCompleteHashMap.size() != 0 && namesArr.length != 0) {
                    contentItems.addAll(dataCompleteHashMap.get(namesArr[selectedposition]));
                }
                cards = contentItems;
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);

                CustomLog.e("Voice Search", "3");
                header.setText(contentItems.size() + "  results for: ");
                header.setVisibility(View.VISIBLE);
                headerValue.setVisibility(View.VISIBLE);
                // With cards, the grid gets its span count, the final data and a bottom margin;
                // without cards it shows the no-content error.
                if (contentItems != null && contentItems.size() >= 1) {
                    setSpanCount();
                    if (isAdded())
                        linearLayoutManager.setSpanCount(defaultSpanSize);
                    CustomLog.e("Voice Search", "4");
                    updateDataToController();
                    // Adds a bottom margin the height of the tab bar below the grid.
                    setPaddingForRecycler(true);

                } else {
                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                    showErrorLayout(true, false, getActivity().getResources().getString(R.string.nocontent), "");
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the grid's bottom margin to tab_height or to 0; the layout params must be
     * MarginLayoutParams for the cast.
     */
    private void setPaddingForRecycler(boolean shouldAdd) {
        if (recyclerView != null) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (shouldAdd) {
                param.bottomMargin = (int) getResources().getDimension(R.dimen.tab_height);
            } else {
                param.bottomMargin = 0;
            }
            recyclerView.setLayoutParams(param);
        }
    }

    /**
     * Lists the recent keywords; a tap reports the row's current adapter position to the fragment
     * through the callback.
     */
    public class RecentSearchKeywordAdapter extends RecyclerView.Adapter<RecentSearchKeywordAdapter.SearchKeyWordViewHolder> {
        Context mContext;
        ArrayList<String> listOfSearchKeywords;
        RecentSearchKeywordCallback callback;

        public RecentSearchKeywordAdapter(Context context, ArrayList<String> listOfSearchKeywords, RecentSearchKeywordCallback recentSearchKeywordCallback) {
            mContext = context;
            this.listOfSearchKeywords = listOfSearchKeywords;
            callback = recentSearchKeywordCallback;
        }

        @Override
        public int getItemCount() {
            if (listOfSearchKeywords != null) {
                return listOfSearchKeywords.size();
            }
            return 0;
        }

        /**
         * Clears the adapter's own list and then copies the given keywords into it, so the
         * argument must be a different list object.
         */
        public void updateData(ArrayList<String> recentlyAddedKeywords) {
            listOfSearchKeywords.clear();
            listOfSearchKeywords.addAll(recentlyAddedKeywords);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SearchKeyWordViewHolder holder, int position) {
            holder.recentSearchKeyWordTextView.setText(listOfSearchKeywords.get(position));
            if ((position + 1) % 2 == 0)
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_bg_color));
            else
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_bg_color));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so a row that moved after binding reports
                    // its current index.
                    callback.recentSearchKeywordClickListener(holder.getAdapterPosition());
                }
            });
        }

        @NonNull
        @Override
        public SearchKeyWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_history, parent, false);
            return new SearchKeyWordViewHolder(view);
        }

        class SearchKeyWordViewHolder extends RecyclerView.ViewHolder {
            TextView recentSearchKeyWordTextView;

            public SearchKeyWordViewHolder(@NonNull View itemView) {
                super(itemView);
                recentSearchKeyWordTextView = (TextView) itemView.findViewById(R.id.recent_search_keyword_tv);
            }
        }
    }

    /**
     * Lets the keyword adapter pass taps back to the fragment, which then searches the tapped
     * keyword.
     */
    interface RecentSearchKeywordCallback {
        // Reports the adapter position of the clicked recent search keyword
        public void recentSearchKeywordClickListener(int adapterPosition);
    }


}
