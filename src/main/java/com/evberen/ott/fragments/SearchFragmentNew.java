/*
 * Runs the search screen: the query in the material search view fetches suggestions, and
 * submitting it or tapping a recent keyword calls updateSearchData. That method stores the keyword
 * in Preferences, resets the per-query state and calls requestSortedContentForSearch. Each
 * response is merged into dataCompleteHashMap, keyed by category. The keys are copied into
 * namesArr, and CustomRunnable is posted to the UI thread to refill the category dropdown and push
 * the selected category's cards into the Epoxy grid controller. Picking a category, scrolling to
 * the end or tapping retry issues more sorted requests using the lastDoc/lastSearchOrder cursors.
 * With no results, recent keywords and popular-category rows from the "search" page are shown.
 * onCreateView must bind the views before onActivityCreated uses them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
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
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.DataHelper;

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

import org.json.JSONArray;
import org.json.JSONException;

public class SearchFragmentNew extends Fragment implements OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    public ImageView errorImage;
    public TextView headerValue;
    public boolean isSearch;
    public ImageView leftArrow;
    /**
     * A GridLayoutManager despite the name. It is created with one column in onCreateView and
     * re-spanned by setSpanCount, and both the pagination listener and the span-size lookup are
     * built on it.
     */
    public GridLayoutManager linearLayoutManager;
    public TextView header;
    public RecyclerView recyclerView;
    /**
     * Bound only in searchDataBind, which runs near the end of onCreateView, so code earlier in
     * onCreateView cannot use it.
     */
    public CustomMaterialSearchView materialSearchView;
    /**
     * Created in onActivityCreated on the main thread, so the delayed runnables posted in
     * updateSearchData and the suggestion updates run on the main thread.
     */
    Handler handler;
    Bundle mBundle;
    ConstraintLayout recycler_viewLayout;
    RowController rowController;
    /**
     * Built as a ListController by createLinearController. setData takes the card list, an
     * item-type constant and a flag that updateDataToController switches on.
     */
    Typed3EpoxyController mGridController;
    /**
     * Keeps the list object it was constructed with. Because getRecentSearchedKeywords replaces
     * keyWords with a new list, the adapter sees later keyword changes only when updateData copies
     * them in.
     */
    RecentSearchKeywordAdapter recentSearchKeywordAdapter;
    RecyclerView recentHistoryRecyclerView,
            popularCategoriesRView;
    LinearLayout header_layout;
    TextView clear__search_history;
    /**
     * Shared by the results list and the popular-categories row list. It is cleared whenever
     * setAdapter swaps the results adapter and again in onDestroyView.
     */
    RecyclerView.RecycledViewPool mRecycledViewPool;
    LinearLayout spinnerCategory;
    /**
     * Holds the recent keywords as a string set under "RECENT_SEARCH_KEYWORDS". It is assigned in
     * onCreateView before the first getRecentSearchedKeywords call there, and every keyword method
     * depends on that order.
     */
    Preferences preferences;
    LinearLayout recentHistoryHeader;
    private AutoCompleteTextView textview_spinner;
    /**
     * Paging cursors returned by each sorted-search response and sent back with the next request.
     * They are reset to empty for a new query, a category change or a failed request, so the
     * following request starts from the first page.
     */
    private String lastDoc = "", lastSearchOrder = "";
    /**
     * handleSearchData merges responses only while this is false. requestContentForSearch sets it
     * to false, and clearDataOnSearchClosed sets it back to true.
     */
    private boolean isRecentSearchKeywordsVisbile = true;
    /**
     * Code of the chosen SearchStaticMenus entry, sent as the category filter of the sorted
     * search. New queries and search close reset it to the first entry's code.
     */
    private String selectedCategoryName = "";
    /**
     * Cards of the selected category that are shown in the grid. CustomRunnable and the dropdown
     * watcher point cards at this same list object, so clearing either one empties both.
     */
    private List contentItems = new ArrayList();
    private String sectionCode, title;
    private DisplayMetrics metrics;
    private PosterType posterType;
    private int lastIndex = -1, previousItemCount = 0;
    /**
     * Set by each sorted-search response to whether a full page came back. The scroll listener
     * requests another page only while it is true.
     */
    private boolean hasMoreData = true, doPagination = false;
    private RelativeLayout recentHistoryLabelsRL;
    private RelativeLayout errorLayout;
    private TextView errorTitle;
    private TextView errorSubT;
    private TextView errorRetry;
    private LinearLayout errorLayout1;
    /**
     * setSpanCount reads its first card to choose the column count. onResume reads its size to
     * decide between results and history.
     */
    List<Card> cards = new ArrayList<>();
    private int itemsCount = 20;
    /**
     * Read only by updateDataToController, where true (together with remaining data) sends TRUE as
     * the controller flag.
     */
    private boolean isViewAll = false;
    private FragmentHost mFragmentHost;
    private int selectedFilterItem = -1;
    /**
     * Handed to the ListController constructor in createLinearController, which runs in
     * onActivityCreated, so only a value set before that point reaches the controller.
     */
    public String targetPath = "";
    public boolean filterApplied = false;
    private ProgressBar mProgressBar;
    /**
     * Page index for requestContentForSearch. It is incremented as soon as a request is issued,
     * reset to 0 by updateSearchData, and handleSearchData sorts categories only when it reads 0.
     */
    private Integer pageNumber = 0;
    /**
     * Page path whose sections feed the popular-categories rows.
     */
    private String targetPage = "search";
    public boolean isFavourites = false;
    /**
     * Read by trackEvent, where it is split into event name and tab, and by onResume to detect a
     * player-tab origin.
     */
    private String navFromPath = "";
    /**
     * getSource maps this to an analytics source when neither search nor favourites mode is on.
     */
    private String navigatedFromPage = "";

    /**
     * Category menus. Index i here matches index i in searchMenus, which the dropdown relies on to
     * turn a picked position into a category code.
     */
    private List<SearchStaticMenus> searchStaticMenusList;


    /**
     * Display name of the currently chosen category. handleSearchData uses it to realign
     * selectedposition after namesArr is rebuilt.
     */
    String selectItem = "";
    /**
     * Last suggestion the user tapped in the suggestion list.
     */
    String typedQueryString = "";

    @Override
    public void onClick(View v) {

        // Only the clear-history label is registered with this listener, in onCreateView.
        if (v.getId() == R.id.clear__search_history) {

            // The stored set is copied so its size can be read without changing what Preferences
            // holds.
            Set<String> recentSearchKeywords = new HashSet<>(preferences.getStringSet("RECENT_SEARCH_KEYWORDS"));

            // With stored history, it writes an empty set, empties the in-memory keyword list,
            // refreshes the adapter and hides both history views. With nothing stored, it shows a
            // toast saying there is no recent history.
            if (recentSearchKeywords.size() != 0) {
                preferences.setStringSet("RECENT_SEARCH_KEYWORDS", new HashSet<>());
                keyWords.clear();
                recentSearchKeywordAdapter.notifyDataSetChanged();
                recentHistoryLabelsRL.setVisibility(keyWords.size() != 0 ? View.VISIBLE : View.GONE);
                recentHistoryRecyclerView.setVisibility(keyWords.size() != 0 ? View.VISIBLE : View.GONE);
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_recent_history), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * A single instance is reused for every response and posted to the UI thread by
     * handleSearchData and requestSortedContentForSearch. loadMore chooses between rebuilding the
     * dropdown adapter (first page) and refilling the existing one (later pages). It then restores
     * selectedposition from selectedCategoryName and labels the dropdown. Finally it loads the
     * selected category's cards from dataCompleteHashMap into the grid, or shows the no-content
     * error.
     */
    private class CustomRunnable implements Runnable {

        boolean loadMore;

        CustomRunnable(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void run() {


            // The adapter is replaced only when one already exists. onCreateView creates one, so
            // after view creation this branch rebuilds it with the current searchMenus.
            if (!loadMore) {
                if (androidSpinnerAdapter != null) {
                    androidSpinnerAdapter = new AndroidSpinnerAdapter(getActivity(), new ArrayList<String>());
                    androidSpinnerAdapter.clear();
                    androidSpinnerAdapter.addAll(searchMenus);
                    textview_spinner.setAdapter(androidSpinnerAdapter);
                }

            } else {
                androidSpinnerAdapter.clear();
                androidSpinnerAdapter.addAll(searchMenus);
                androidSpinnerAdapter.notifyDataSetChanged();
            }

            // Matches the chosen category code against each menu code, ignoring case, and the last
            // match wins. For codes ["all","movie"] and selectedCategoryName "Movie",
            // selectedposition becomes 1.
            for (int i = 0; i < searchStaticMenusList.size(); i++) {

                if (searchStaticMenusList.get(i).getCode().equalsIgnoreCase(selectedCategoryName)) {
                    selectedposition = i;
                }

            }
            Log.v("spinnerChck>>", "searchMenus::" + searchMenus.size()
                    + "selectedposition::" + selectedposition + "namesArr::" + namesArr.length);
            // Passing false to setText keeps AutoCompleteTextView from filtering and opening its
            // dropdown. The text also fires the TextWatcher registered in onCreateView, which
            // recomputes selectedposition and may fill the grid before the code below runs.
            if (searchMenus.size() > selectedposition)
                textview_spinner.setText(searchMenus.get(selectedposition), false);
            else if (namesArr.length > selectedposition)
                textview_spinner.setText(namesArr[selectedposition], false);
            try {
                CustomLog.e("Voice Search", "1");
                if (getActivity() == null) {
                    return;
                }
                CustomLog.e("Voice Search", "2");
                showProgress(false);
                // Loads the cards for namesArr[selectedposition] when that index exists, and
                // otherwise the cards for namesArr[0]. For example, with two keys and
                // selectedposition 3 the first key's cards are used, and with an empty map nothing
                // is added.
                contentItems.clear();

                if (dataCompleteHashMap.size() != 0 && namesArr.length != 0 && namesArr.length > selectedposition)
                    contentItems.addAll(dataCompleteHashMap.get(namesArr[selectedposition]));
                else if (dataCompleteHashMap.size() != 0 && namesArr.length != 0)
                    contentItems.addAll(dataCompleteHashMap.get(namesArr[0]));
                // cards now aliases contentItems, so setSpanCount reads the same first card that
                // the grid shows.
                cards = contentItems;

                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);
                CustomLog.e("Voice Search", "3");
                // When cards exist, the header reads for example "12  results for: " beside the
                // quoted query, and the span is recomputed from the first card before the
                // controller is refreshed. When there are none, the no-content error is shown with
                // the header kept visible.
                if (contentItems != null && contentItems.size() >= 1) {

                    header_layout.setVisibility(View.VISIBLE);
                    header.setVisibility(View.VISIBLE);
                    headerValue.setVisibility(View.VISIBLE);
                    header.setText(contentItems.size() + "  results for: ");
                    setSpanCount();
                    if (isAdded()) {
                        linearLayoutManager.setSpanCount(defaultSpanSize);
                    }
                    CustomLog.e("Voice Search", "4");
                    updateDataToController();
                } else {

                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);
                    showErrorLayout(true, true, getActivity().getResources().getString(R.string.nocontent), "");
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Lets the one shared runnable be reposted with the flag of the newest response.
         */
        public void setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Carries the TITLE set by newInstance.
        this.mBundle = getArguments();
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        handler = new Handler();
        // Must run before setAdapter below and before any search response arrives, because both
        // use mGridController.
        createLinearController();
        if (OttSDK.getInstance() != null) {
            // Clears any filters left in the SDK's preference manager when the screen opens.
            OttSDK.getInstance().getPreferenceManager().setFiltersList(new HashMap<>());
        }
        filterApplied = false;
        isFavourites = false;
        navigatedFromPage = "";
        defaultSpanSize = 1;
        // onCreateView runs earlier and sets title to empty, so the argument read here decides the
        // initial query.
        if (mBundle != null && mBundle.containsKey(NavigationConstants.TITLE)) {
            title = mBundle.getString(NavigationConstants.TITLE);
        }


        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        setAdapter(mGridController);


        headerValue.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        spinnerCategory.setVisibility(View.GONE);

        // Suggestion fetching is switched off while setQueryOnly writes the title into the search
        // box, so placing the text does not request suggestions. The runnable below turns fetching
        // back on two seconds later.
        materialSearchView.showSearch(false);
        materialSearchView.makeServiceCall = false;
        clearSuggestions();
        materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
        materialSearchView.setQueryOnly(title);

        headerValue.setText("'" + title + "'");

        // The delayed task swallows any exception, for example when the view is gone by the time
        // it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    materialSearchView.makeServiceCall = true;
                    clearSuggestions();
                } catch (Exception ignored) {

                }
            }
        }, 2000);
    }

    /**
     * Reached through super.onAttach(Context) in the other override. The hidden soft-input mode
     * keeps the keyboard from opening on entry, and the host activity must implement FragmentHost
     * or the cast throws.
     */
    @Override
    public void onAttach(Activity activity) {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onAttach(activity);
        this.mFragmentHost = (FragmentHost) activity;
    }

    /**
     * On a rotation or size change, the column count is recomputed and the same adapter is swapped
     * in, so existing cards are laid out again with the new span.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (linearLayoutManager != null) {
            setSpanCount();
            if (mGridController != null) {
                recyclerView.swapAdapter(mGridController.getAdapter(), false);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Every view field used later is looked up from this layout, so the lifecycle methods that
        // follow depend on this method having run.
        final View view = inflater.inflate(R.layout.search_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVisibility(View.GONE);

        mProgressBar = view.findViewById(R.id.progressBar);
        errorLayout = view.findViewById(R.id.errorLayout);
        errorLayout1 = view.findViewById(R.id.errorLayout1);
        errorTitle = view.findViewById(R.id.errortitle);
        errorSubT = view.findViewById(R.id.errorsubtitle);
        errorRetry = view.findViewById(R.id.errorretry);
        errorImage = view.findViewById(R.id.imageView);


        leftArrow = view.findViewById(R.id.leftArrow);
        ((MainActivity) getActivity()).enableToolBarLogo(false);
        if (((MainActivity) getActivity()).toolbarSearchIcon.getVisibility() == View.VISIBLE) {
            leftArrow.setVisibility(View.VISIBLE);
            leftArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }


        Configs config = OTTApplication.getUserdisplayLanguageMethod();

        // With multiple display languages enabled and a menu string in the user's config, the
        // menus are parsed from that JSON array. Otherwise they come from the SDK preference
        // manager. On a JSONException this branch leaves the list unassigned.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null
                && config != null && config.getSearchStaticMenus() != null) {

            String searchmenu = config.getSearchStaticMenus();
            try {
                JSONArray jsonArray = new JSONArray(searchmenu);
                searchStaticMenusList = DataHelper.getInstance(getActivity()).getDataFromArray(jsonArray, SearchStaticMenus.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            searchStaticMenusList = OttSDK.getInstance().getPreferenceManager().getSearchStaticMenus();
        }


        spinnerCategory = view.findViewById(R.id.spinnerCategory);
        textview_spinner = view.findViewById(R.id.tv_with_spinner_behavior);
        // Rebuilt from display names in menu order, so positions match searchStaticMenusList.
        searchMenus.clear();
        for (SearchStaticMenus m : searchStaticMenusList) {
            searchMenus.add(m.getDisplayName());
        }

        if (searchStaticMenusList != null && searchStaticMenusList.size() > 0)
            selectedCategoryName = searchStaticMenusList.get(0).getCode();
        spinnerCategory = view.findViewById(R.id.spinnerCategory);
        textview_spinner = view.findViewById(R.id.tv_with_spinner_behavior);
        recentHistoryHeader = view.findViewById(R.id.recentHistoryHeader);
        recentHistoryRecyclerView = view.findViewById(R.id.recentHistoryList);
        clear__search_history = view.findViewById(R.id.clear__search_history);
        recentHistoryLabelsRL = view.findViewById(R.id.recentHistoryLabelsRL);
        clear__search_history.setOnClickListener(this);


        // Starts empty and is filled by CustomRunnable when results arrive.
        androidSpinnerAdapter = new AndroidSpinnerAdapter(getActivity(), new ArrayList<String>());
        textview_spinner.setAdapter(androidSpinnerAdapter);
        // Not focusable, so the field acts as a dropdown selector rather than a text input.
        textview_spinner.setFocusable(false);
        textview_spinner.clearFocus();

        textview_spinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including CustomRunnable's setText, resets selectedposition to
                // 0 and then to the last display name that matches the text. Once results exist,
                // it refills the grid from the first key in namesArr and shows the content area.
                selectedposition = 0;
                selectItem = s.toString();

                for (int i = 0; i < searchMenus.size(); i++) {
                    if (searchMenus.get(i).equalsIgnoreCase(selectItem)) {
                        selectedposition = i;
                    }
                }
                // Before any results or menus exist there is nothing to display, so only the
                // selection index is updated.
                if (dataCompleteHashMap.size() == 0 || searchMenus.size() == 0) {
                    return;
                } else {

                    contentItems.clear();
                    contentItems.addAll(dataCompleteHashMap.get(namesArr[0]));
                    cards = contentItems;
                    header.setVisibility(View.VISIBLE);
                    headerValue.setVisibility(View.VISIBLE);
                    header.setText(contentItems.size() + "  results for: ");

                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);

                    if (contentItems != null && contentItems.size() >= 1) {

                        showContentLayout(true);
                        setSpanCount();
                        if (isAdded()) {
                            linearLayoutManager.setSpanCount(defaultSpanSize);
                        }

                        updateDataToController();


                    } else {
                        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);
                        showErrorLayout(true, true, getActivity().getResources().getString(R.string.nocontent), "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Must precede getRecentSearchedKeywords and handleRecentSearches, which read this object.
        preferences = Preferences.instance(getContext());

        textview_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchMenus != null && searchMenus.size() > 0) {
                    selectedposition = position;
                    selectItem = searchMenus.get(selectedposition);
                }
                if (dataCompleteHashMap == null || searchMenus.size() == 0) {
                    return;
                } else {

                    selectedposition = position;
                    selectItem = searchMenus.get(position);

                    contentItems.clear();
                    // Because namesArr must be non-empty, a category pick is ignored until at
                    // least one result set has arrived.
                    if (dataCompleteHashMap == null || namesArr.length == 0 || selectedposition < 0) {
                        return;
                    } else {
                        contentItems.clear();
                        header_layout.setVisibility(View.GONE);

                        // A position beyond the static menu list leaves the state unchanged apart
                        // from the cleared card list and hidden header.
                        if (selectedposition < searchStaticMenusList.size()) {
                            dataCompleteHashMap.clear();
                            selectedCategoryName = searchStaticMenusList.get(selectedposition).getCode();
                            lastDoc = "";
                            lastSearchOrder = "";
                            mGridController.setData(contentItems, NavigationConstants.LIST_ITEM, Boolean.FALSE);
                            setAdapter(mGridController);
                            showErrorLayout(false, "", "");
                            requestSortedContentForSearch(false, 12);
                        }

                    }


                }


            }
        });

        headerValue = (TextView) view.findViewById(R.id.headerValue);
        header = (TextView) view.findViewById(R.id.header);
        header_layout = (LinearLayout) view.findViewById(R.id.header_layout);

        recycler_viewLayout = (ConstraintLayout) view.findViewById(R.id.recycler_view);

        // Reset here and replaced from the arguments in onActivityCreated.
        title = "";

        // Starts with one column until setSpanCount picks a span from the first result card.
        linearLayoutManager = new GridLayoutManager(getActivity(), 1);

        mRecycledViewPool = new RecyclerView.RecycledViewPool();

        // Adds the same card_spacing dimension between cards in both directions.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.card_spacing),
                getResources().getDimensionPixelSize(R.dimen.card_spacing),
                false);

        recyclerView.addItemDecoration(
                decoration
        );

        recyclerView.setRecycledViewPool(mRecycledViewPool);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Requests the next 12 results while hasMoreData is true. If the current category's name
        // is in pagenationAvaibale with the value true, scrolling requests nothing, and
        // requestContentForSearch sets that value after a failed request. The call passes false as
        // paginationCall, so CustomRunnable takes its first-page branch for these responses as
        // well.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, RecyclerView view) {

                if (searchMenus.size() > selectedposition && pagenationAvaibale.containsKey(searchMenus.get(selectedposition))) {
                    if (!pagenationAvaibale.get(searchMenus.get(selectedposition))) {
                        if (hasMoreData) {
                            showProgress(true);
                            requestSortedContentForSearch(false, 12);
                        } else {
                            showProgress(false);
                        }
                    }
                } else {
                    if (hasMoreData) {
                        showProgress(true);
                        requestSortedContentForSearch(false, 12);
                    } else {
                        showProgress(false);
                    }
                }
            }
        });

        showProgress(false);

        // The last position spans the full row when it holds a LoaderModel, and every other card
        // takes one column. With a span of 3 and ten cards plus a loader, the loader fills all 3
        // columns.
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == linearLayoutManager.getItemCount() - 1 && mGridController.getAdapter().getModelAtPosition(linearLayoutManager.getItemCount() - 1) instanceof LoaderModel) {
                    return defaultSpanSize;
                }
                return 1;
            }
        });
        popularCategoriesRView = (RecyclerView) view.findViewById(R.id.popularCategoriesRView);
        // The row list must exist before the request below returns, because the callback writes
        // into rowController.
        initPopularCategories();
        requestForPopularCategoriesData(false);

        // Loaded before the keyword adapter is created, so the adapter starts with the stored
        // history.
        getRecentSearchedKeywords();

        // Binds materialSearchView, which the lines below and onActivityCreated use.
        searchDataBind(view);

        recentHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Tapping a keyword hides the history panel, shows the results area and dropdown, and
        // reruns the full search for that keyword.
        recentSearchKeywordAdapter = new RecentSearchKeywordAdapter(getContext(), keyWords, new RecentSearchKeywordCallback() {
            @Override
            public void recentSearchKeywordClickListener(int position) {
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

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool is cleared because it holds views from the layout being destroyed. In search
        // mode the host is told the search has ended.
        mRecycledViewPool.clear();
        if (isSearch) {
            searchCallback.isSearchExit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only when this fragment is the one currently in contentframe.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe);
        if (fragment != null && fragment instanceof SearchFragmentNew) {

            if (materialSearchView!=null) {
                materialSearchView.clearFocus();
                materialSearchView.hideKeyboardEdit();
            }

            // Shows results when cards remain or the dropdown is visible, and otherwise shows the
            // recent-history panel. The keyword label rows appear only when stored keywords exist.
            if (!(cards.size() == 0) || spinnerCategory.getVisibility() == View.VISIBLE) {
                recentHistoryHeader.setVisibility(View.GONE);
                    recycler_viewLayout.setVisibility(View.VISIBLE);
            } else {

                recentHistoryLabelsRL.setVisibility(keyWords.size() != 0 ? View.VISIBLE : View.GONE);
                recentHistoryHeader.setVisibility(View.VISIBLE);
                recycler_viewLayout.setVisibility(View.GONE);

            }

            // Coming back to a titled search from a player tab returns here and skips the list
            // refresh, the banner padding and the search-view reset below.
            if (title != null && title.length() > 0 && navFromPath != null && navFromPath.contains("PlayerTab")) {
                return;
            } else {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    if (((MainActivity) getActivity()).doListRefresh) {
                        ((MainActivity) getActivity()).refreshListpage();
                    }
                }
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    if (((MainActivity) getActivity()).isBannerAdsVisible()) {
                        // When banner ads are visible, the bottom padding grows so the last cards
                        // are not covered by the ad.
                        recyclerView.setPadding(
                                (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                                (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                                (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                                (int) getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
                    }
                }
            }

            if (!isDetached()) {
                materialSearchView.showSearch(false);
                clearSuggestions();
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
            }

            if (materialSearchView!=null) {
                materialSearchView.clearFocus();
                materialSearchView.showSearch(false);
                materialSearchView.hideKeyboardEdit();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Checks the modes in order: search, favourites, then navigatedFromPage matched against
     * PageType.Details or PageType.Player. If none apply it returns an empty string. For example,
     * with both flags false and navigatedFromPage equal to the Player page value, the
     * player-recommendations source is returned.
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
     * Requests page pageNumber, 12 items per page, of category-grouped results and merges each
     * response through handleSearchData. pageNumber is incremented right after the request is
     * issued, not in the callback, so the first call asks for page 0 and leaves the counter at 1.
     */
    public void requestContentForSearch(boolean loadMore) {
        isRecentSearchKeywordsVisbile = false;
        showProgress(true);
        OttSDK.getInstance().getMediaManager().getSearchResultsByCategory(title, pageNumber, 12, new MediaCatalogManager.MediaCatalogCallback<List<SearchCategoryData>>() {
            @Override
            public void onSuccess(List<SearchCategoryData> dataList) {
                handleSearchData(selectItem, loadMore, dataList);

                // Keep fetching further pages while the selected category has few results
                if (dataCompleteHashMap != null && dataCompleteHashMap.get(namesArr[selectedposition]) != null) {
                    // For example, when the selected category holds 10 cards and the last response
                    // was non-empty, the next page is requested. Once the category reaches 16
                    // cards, requests stop.
                    if ((dataCompleteHashMap.get(namesArr[selectedposition]).size() <= 15) && dataList != null && dataList.size() != 0) {
                        requestContentForSearch(loadMore);
                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A failure on a first load, for a non-blank title, with no cards shown,
                    // displays the server message. It also marks the current category in
                    // pagenationAvaibale so the scroll listener stops requesting for it.
                    if (!loadMore && title.trim().length() > 0) {
                        if (cards != null && cards.size() == 0) {
                            showErrorLayout(true, false, error.getMessage(), "");
                            try {
                                pagenationAvaibale.put(namesArr[selectedposition], true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    CustomLog.e(TAG, "on failure");
                }
            }
        });
        pageNumber = pageNumber + 1;
    }

    /**
     * Sets up the popular-categories rows in one column, sharing the view pool. A header tap is
     * tracked and opens the List page. An item tap clears the search state and navigates with
     * "search" as the source.
     */
    private void initPopularCategories() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        popularCategoriesRView.setRecycledViewPool(mRecycledViewPool);
        popularCategoriesRView.setLayoutManager(layoutManager);

        rowController = new RowController(new AdapterCallbacks() {
            @Override
            public void onHeaderClicked(Object data) {
                trackEvent(data);
                NavigationUtils.performHeaderNavigation(getActivity(), PageType.List, data);
            }

            @Override
            public void onActionItemClicked(Object data, int actionType, View view, int viewType) {

            }

            @Override
            public void onItemClicked(Object data, int viewType) {
                if (data != null) {
                    // Emptying cards before leaving makes onResume show the history panel on
                    // return, provided the dropdown is hidden.
                    cards.clear();
                }
                clearSuggestions();
                materialSearchView.showSearch(false);
                recycler_viewLayout.setVisibility(View.GONE);
                recentHistoryHeader.setVisibility(View.VISIBLE);

                NavigationUtils.performItemClickNavigation(SearchFragmentNew.this, getActivity(), data,
                        "search");
            }

            @Override
            public void onItemClicked(Object data, int viewType, ImageView view) {

            }

        }, mRecycledViewPool, NavigationConstants.ROW_ITEM);
        popularCategoriesRView.setAdapter(rowController.getAdapter());
    }

    /**
     * Packs the query into the arguments so onActivityCreated can read it back as TITLE.
     */
    public static SearchFragmentNew newInstance(String title) {
        SearchFragmentNew searchFragmentNew = new SearchFragmentNew();
        Bundle args = new Bundle();
        args.putString(NavigationConstants.TITLE, title);
        searchFragmentNew.setArguments(args);
        return searchFragmentNew;
    }

    /**
     * Shows either the results list or the error panel, never both.
     */
    public void showContentLayout(boolean show) {
        if (errorLayout != null) {
            errorLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the error panel with the given message. The header, query and dropdown stay visible
     * only when both show and isprecord are true, and retry requests the first 12 sorted results
     * again. The closing lines hide the history, show the results container and hide the list
     * whatever show is.
     */
    public void showErrorLayout(final boolean show, boolean isprecord, String message, String message2) {
        if (errorLayout != null) {
            errorLayout1.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
            header.setVisibility(show && isprecord ? View.VISIBLE : View.GONE);
            headerValue.setVisibility(show && isprecord ? View.VISIBLE : View.GONE);
            spinnerCategory.setVisibility(show && isprecord ? View.VISIBLE : View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setBackgroundColor(getResources().getColor(R.color.black));
        }
        // In favourites mode the fixed favourites message replaces the given text and the error
        // image is hidden.
        if (isFavourites) {
            errorTitle.setText(getString(R.string.not_choosen_favorites));
            errorImage.setVisibility(View.GONE);
        } else
            errorTitle.setText(message);
        errorSubT.setText(message2);
        errorRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout(true);
                showProgress(true);
                requestSortedContentForSearch(false, 12);
            }
        });
        recentHistoryHeader.setVisibility(View.GONE);
        recycler_viewLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);


    }

    /**
     * Also calls showContentLayout(true), which hides the error panel. Any showErrorLayout call
     * must therefore come after the related showProgress call, or the error is hidden again.
     */
    public void showProgress(boolean show) {

        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        showContentLayout(true);
    }

    /**
     * Forwards to MainActivity to restrict or allow background actions, and does nothing for any
     * other host.
     */
    private void disableTouch(boolean performClick) {
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).restrictBackgroundActions(performClick);
        }
    }

    /**
     * Clears the pool and detaches the old adapter first, so views recycled for the previous data
     * set are not reused with the new models.
     */
    public void setAdapter(Typed3EpoxyController controller) {
        mRecycledViewPool.clear();
        recyclerView.setAdapter(null);
        if (recyclerView != null)
            recyclerView.setAdapter(controller.getAdapter());
    }

    private void createLinearController() {
        // Builds the grid controller. A plain item tap is debounced through MainActivity's click
        // flag, which isClickedRunnable resets after 1000 ms. PDF cards open a web view and return
        // without tracking. A "special" marker with value "targetPlayerPage" keeps the player from
        // minimising. Other taps are tracked, then navigate with getSource(), and record where the
        // navigation came from.
        mGridController = new ListController(new AdapterCallbacks() {
            @Override
            public void onHeaderClicked(Object data) {

            }

            @Override
            public void onActionItemClicked(Object data, int actionType, View view, int viewType) {
                // A record action is forwarded only when a view is supplied.
                if (view != null)
                    UiUtils.onRecordItemClicked(data, actionType, view, viewType, getActivity(), SearchFragmentNew.this);
            }

            @Override
            public void onItemClicked(Object data, int viewType) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                // A second tap within 1000 ms of the first finds the flag still set and is
                // ignored.
                if (!mainActivity.isClicked()) {
                    mainActivity.setClicked(true);
                    mainActivity.clickHandler.postDelayed(mainActivity.isClickedRunnable, 1000);
                    boolean minimizePlayer = true;
                    if (data != null && data instanceof Card) {
                        Card mdata = (Card) data;
                        // Requires every link of target, page attributes and subtype to be
                        // non-null before comparing the subtype with "pdf", ignoring case.
                        if (mdata.getTarget() != null && mdata.getTarget().getPageAttributes() != null
                                && mdata.getTarget().getPageAttributes().getPageSubtype() != null
                                && mdata.getTarget().getPageAttributes().getPageSubtype().equalsIgnoreCase("pdf")) {
                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PDF, mdata.getTarget().getPath(), "");
                            return;
                        }
                        if (mdata.getDisplay() != null && mdata.getDisplay().getMarkers() != null) {
                            for (int i = 0; i < mdata.getDisplay().getMarkers().size(); i++) {
                                if (mdata.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("special")) {
                                    if (mdata.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("targetPlayerPage")) {
                                        minimizePlayer = false;
                                    }
                                }
                            }
                        }
                    }
                    if (minimizePlayer)
                        ((MainActivity) getActivity()).minimizePlayer();
                    trackEvent(data);
                    trackEvents(data);
                    NavigationUtils.performItemClickNavigation(SearchFragmentNew.this, getActivity(), data,
                            getSource());
                    try {
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            if (isSearch) {
                                ((MainActivity) getActivity()).updateNavigationFrom("Search");
                                searchCallback.isSearchExit();
                            } else {
                                ((MainActivity) getActivity()).updateNavigationFrom("Details");
                            }
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemClicked(Object data, int viewType, ImageView view) {
                boolean minimizePlayer = true;
                if (data != null && data instanceof Card) {
                    Card mdata = (Card) data;
                    if (mdata.getDisplay() != null && mdata.getDisplay().getMarkers() != null) {
                        for (int i = 0; i < mdata.getDisplay().getMarkers().size(); i++) {
                            if (mdata.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("special")) {
                                if (mdata.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("targetPlayerPage")) {
                                    minimizePlayer = false;
                                }
                            }
                        }
                    }
                }
                if (minimizePlayer)
                    ((MainActivity) getActivity()).minimizePlayer();
                trackEvents(data);
                NavigationUtils.performItemClickNavigation(SearchFragmentNew.this, getActivity(), data,
                        getSource());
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
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                if (isFavourites) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                }
            }

        }, targetPath);
    }

    /**
     * Turns off duplicate filtering and sets the cards. The TRUE flag is passed only in view-all
     * mode with cards present and more data pending. If the controller then holds exactly one
     * model more than the cards, for example 13 models for 12 cards, the data is set again with
     * FALSE.
     */
    private void updateDataToController() {
        try {
            mGridController.setFilterDuplicates(false);


            CustomLog.e("Voice Search", "5");
            CustomLog.e("Voice Search", "contentItems : " + contentItems.size());
            if (isViewAll && contentItems.size() > 0 && hasMoreData) {
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.TRUE);
            } else {
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);
            }
            if ((contentItems != null && contentItems.size() + 1 == mGridController.getAdapter().getCopyOfModels().size())) {
                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomLog.e("Voice Search", "mGridController : " + mGridController.getAdapter().getCopyOfModels().size());
    }

    /**
     * For a Card, it tracks the show title under the event named by the first part of navFromPath
     * split on the delimiter, with the second part as the tab. The query title is added as a name
     * only for the details-tab event. An exact search-event navFromPath is tracked with the title
     * alone, and a String item is tracked as an event name. A NullPointerException, such as from a
     * card without display data, is swallowed.
     */
    private void trackEvent(Object item) {
        try {
            if (item != null && item instanceof Card) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put(AnalyticsV2.ATTRIBUTE_SHOWNAME, ((Card) item).getDisplay().getTitle());
                if (navFromPath != null && navFromPath.contains(AnalyticsV2.VALUE_DELIMETER)) {
                    String[] path = navFromPath.split(AnalyticsV2.VALUE_DELIMETER);
                    if (path != null && path.length > 1) {
                        eventParams.put(AnalyticsV2.ATTRIBUTE_TAB, path[1]);
                        if (path[0] != null && path[0].equalsIgnoreCase(AnalyticsV2.EVENT_DETAILSTAB))
                            if (title != null)
                                eventParams.put(AnalyticsV2.ATTRIBUTE_NAME, title);
                        AnalyticsV2.getInstance().trackEvent(path[0], eventParams);
                    }
                } else if (navFromPath != null && navFromPath.equalsIgnoreCase(AnalyticsV2.EVENT_SEARCH)) {
                    AnalyticsV2.getInstance().trackEvent(navFromPath, eventParams);
                }
            } else if (item != null && item instanceof String)
                AnalyticsV2.getInstance().trackEvent(((String) item));
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Records a search-results event with the search-page source, for Card items only.
     */
    private void trackEvents(Object item) {
        if (item != null && item instanceof Card) {
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SEARCH, null,
                    item, null, AnalyticsUtils.EVENT_SEARCH_RESULTS, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SEARCH_PAGE);
        }
    }

    /**
     * Column count shared by setSpanCount, the span lookup and CustomRunnable. onActivityCreated
     * sets it to 1.
     */
    private int defaultSpanSize;

    /**
     * Takes the span from UiUtils for the first card. When there are no cards or UiUtils returns
     * 0, it uses 2 columns. The manager is then reattached and a layout requested so the new span
     * takes effect at once.
     */
    private void setSpanCount() {
        if (cards != null && cards.size() > 0) {
            if (UiUtils.getSpanCount(cards.get(0), getActivity()) != 0) {
                defaultSpanSize = UiUtils.getSpanCount(cards.get(0), getActivity());
            } else {
                defaultSpanSize = 2;
            }
        } else {
            defaultSpanSize = 2;
        }
        linearLayoutManager.setSpanCount(defaultSpanSize);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.postInvalidate();
        linearLayoutManager.requestLayout();
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    /**
     * Returns the screen to its idle state: it clears the query, category choice, selection and
     * card lists, hides the results, dropdown and header, and shows popular categories. The
     * recent-history panel appears when keywords exist.
     */
    private void clearDataOnSearchClosed() {
        queryString = "";
        if (getActivity() != null && getContext() != null) {
            clearSuggestions();
        }

        if (searchStaticMenusList != null && searchStaticMenusList.size() > 0) {
            selectedCategoryName = searchStaticMenusList.get(0).getCode();
        }
        selectedposition = 0;
        selectItem = "";
        isRecentSearchKeywordsVisbile = true;
        showProgress(false);
        cards.clear();
        contentItems.clear();

        materialSearchView.clearFocus();
        if (recycler_viewLayout != null && recycler_viewLayout.getVisibility() == View.VISIBLE) {
            recycler_viewLayout.setVisibility(View.GONE);
        }

        spinnerCategory.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        if (popularCategoriesRView != null)
            popularCategoriesRView.setVisibility(View.VISIBLE);

        if (recentHistoryHeader != null && keyWords != null && keyWords.size() > 0) {
            recentHistoryHeader.setVisibility(View.VISIBLE);
        }


        if (errorLayout != null)
            errorLayout.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        // Rereads the stored keywords into a new list, then copies them into the adapter's own
        // list through updateData.
        getRecentSearchedKeywords();
        if (keyWords.size() != 0) {
            recentSearchKeywordAdapter.updateData(keyWords);
            recentHistoryLabelsRL.setVisibility(keyWords.size() != 0 ? View.VISIBLE : View.GONE);
            recentHistoryRecyclerView.setVisibility(keyWords.size() != 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * The host activity must implement SearchCallback. It is told when search exits, both on
     * destroy and on result taps in search mode.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchCallback = (SearchCallback) getActivity();
    }

    /**
     * Maps a category name (display name or source type) to the cards collected across pages.
     * sortDataSetResults can replace it with an ordered LinkedHashMap.
     */
    HashMap<String, List<Card>> dataCompleteHashMap = new HashMap<>();
    /**
     * A true entry for a category name stops scroll-triggered requests for that category.
     */
    HashMap<String, Boolean> pagenationAvaibale = new HashMap<>();
    /**
     * Display names of the static menus, in menu order, used as dropdown entries.
     */
    ArrayList<String> searchMenus = new ArrayList<>();
    /**
     * Index shared by namesArr, searchMenus and the dropdown, and changed by the text watcher,
     * item clicks and CustomRunnable.
     */
    private int selectedposition = 0;

    /**
     * Returns a LinkedHashMap ordered by card count, largest first. Collections.sort is stable, so
     * ties keep the source map's iteration order. For {a:3, b:7, c:5} the result iterates b, c, a.
     */
    public HashMap<String, List<Card>> sortDataSetResults(HashMap<String, List<Card>> theHashMap) {
        List<Map.Entry<String, List<Card>>> list = new LinkedList<>(theHashMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, List<Card>>>() {
            @Override
            public int compare(Map.Entry<String, List<Card>> o1, Map.Entry<String, List<Card>> o2) {
                return Integer.compare(o2.getValue().size(), o1.getValue().size());
            }
        });
        HashMap<String, List<Card>> sortedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<Card>> entry : list) {
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }

    /**
     * Snapshot of dataCompleteHashMap's keys in its iteration order, rebuilt after each merge.
     */
    String[] namesArr = {};

    /**
     * Runs only while the recent-keywords view is hidden. Each category's cards are appended to an
     * existing list or stored as the response's list, and categories are reordered by size when
     * pageNumber is 0. namesArr is then rebuilt, the selection realigned and the header or history
     * shown, before CustomRunnable is posted. Exceptions are logged and sent to analytics as text.
     */
    private void handleSearchData(final String title, final boolean loadMore, List<SearchCategoryData> dataList) {
        try {


            if (!isRecentSearchKeywordsVisbile) {

                for (SearchCategoryData mData : dataList) {
                    if (dataCompleteHashMap.containsKey(mData.getDisplayName())) {
                        List<Card> datas = dataCompleteHashMap.get(mData.getDisplayName());
                        // Appends to the list already stored, so the list from an earlier response
                        // grows in place.
                        for (Card data : mData.getData()) {
                            datas.add(data);
                        }
                        dataCompleteHashMap.put(mData.getDisplayName(), datas);
                    } else {
                        dataCompleteHashMap.remove(mData.getDisplayName());
                        dataCompleteHashMap.put(mData.getDisplayName(), mData.getData());
                    }

                }

                if (pageNumber == 0) {
                    dataCompleteHashMap = sortDataSetResults(dataCompleteHashMap);

                }


                for (String key : dataCompleteHashMap.keySet()) {
                    int size = dataCompleteHashMap.get(key).size();
                    Log.e("key: " + key, "  size: " + size);
                    for (Card card : dataCompleteHashMap.get(key)) {
                        Log.e("card: ", " size card: " + card.getDisplay().getTitle());
                    }

                }


                Set<String> keys = dataCompleteHashMap.keySet();
                namesArr = Arrays.copyOf(keys.toArray(), keys.size(), String[].class);


                if (namesArr.length > 0) {
                    if (selectItem != null && selectItem.trim().length() > 0) {
                        // Realigns the index when the name at the current index differs from the
                        // chosen one. With namesArr ["Movies","Shows"], selectedposition 0 and
                        // selectItem "shows", selectedposition becomes 1.
                        if (!namesArr[selectedposition].equalsIgnoreCase(selectItem)) {
                            for (int i = 0; i < namesArr.length; i++) {

                                if (namesArr[i].equalsIgnoreCase(selectItem)) {
                                    selectedposition = i;
                                    break;
                                }

                            }

                        }

                    }
                    selectItem = namesArr[selectedposition];
                    header_layout.setVisibility(View.VISIBLE);
                    headerValue.setVisibility(View.VISIBLE);
                    header.setVisibility(View.VISIBLE);
                    spinnerCategory.setVisibility(View.VISIBLE);
                    recentHistoryHeader.setVisibility(View.GONE);
                    recycler_viewLayout.setVisibility(View.VISIBLE);
                } else {
                    // With no categories, the header and dropdown are hidden, and the history
                    // panel shows only when stored keywords exist.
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
                // The one shared runnable gets the newest loadMore before posting, so an earlier
                // post still queued runs with that newer flag.
                if (customRunnable == null) {
                    customRunnable = new CustomRunnable(loadMore);
                } else {
                    customRunnable.setLoadMore(loadMore);
                }

                if (customRunnable != null && getActivity() != null) {
                    getActivity().runOnUiThread(customRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackEvent(SearchFragmentNew.class.getSimpleName() + e.toString());
        }
    }

    /**
     * Created by the first response and reused afterwards.
     */
    private CustomRunnable customRunnable;

    /**
     * Requests `limit` results for the current query and category, starting from the stored
     * cursors. Each success stores the new cursors, appends the cards under the response's source
     * type, rebuilds namesArr and posts CustomRunnable with paginationCall. A failure resets the
     * cursors and shows the error with the header.
     */
    public void requestSortedContentForSearch(final boolean paginationCall, final int limit) {

        String serachname = title;

        // Each '&' in the query is replaced by UiUtils.searchReplaceString before the request is
        // sent.
        if (title.contains("&")) {
            serachname = title.replace("&", UiUtils.searchReplaceString);
        }

        showProgress(true);
        OttSDK.getInstance().getMediaManager().getSearchResultsBySorting(serachname, limit, lastDoc, lastSearchOrder,
                selectedCategoryName, new MediaCatalogManager.MediaCatalogCallback<SearchSortingData>() {
                    @Override
                    public void onSuccess(SearchSortingData data) {
                        Log.v("SSA>>", "00::" + selectedposition);
                        showProgress(false);
                        disableTouch(false);

                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (data == null) {
                                showErrorLayout(true, "No data Found", "");
                                return;
                            }

                            lastDoc = data.getLastDoc();
                            lastSearchOrder = data.getLastSearchOrder();

                            recentHistoryHeader.setVisibility(View.GONE);
                            recycler_viewLayout.setVisibility(View.GONE);

                            SearchCategoryData mData = data.getSearchResults();
                            // With limit 12, a page of 8 cards sets hasMoreData to false, while a
                            // page of 12 keeps it true.
                            hasMoreData = !(mData.getData() == null || mData.getData().size() < limit);


                            if (dataCompleteHashMap.containsKey(mData.getSourceType())) {
                                List<Card> datas = dataCompleteHashMap.get(mData.getSourceType());
                                for (Card data1 : mData.getData()) {
                                    datas.add(data1);
                                }
                                dataCompleteHashMap.put(mData.getSourceType(), datas);
                            } else {
                                dataCompleteHashMap.put(mData.getSourceType(), mData.getData());
                            }

                            Set<String> keys = dataCompleteHashMap.keySet();
                            namesArr = Arrays.copyOf(keys.toArray(), keys.size(), String[].class);

                            // The header and dropdown are shown only when menus exist. Otherwise
                            // the index goes back to 0 so CustomRunnable reads the first key.
                            if (searchMenus.size() > 0) {
                                header_layout.setVisibility(View.VISIBLE);
                                headerValue.setVisibility(View.VISIBLE);
                                header.setVisibility(View.VISIBLE);
                                spinnerCategory.setVisibility(View.VISIBLE);
                            } else {
                                selectedposition = 0;
                            }

                            if (customRunnable == null) {
                                customRunnable = new CustomRunnable(paginationCall);
                            } else {
                                customRunnable.setLoadMore(paginationCall);
                            }

                            if (customRunnable != null && getActivity() != null) {
                                getActivity().runOnUiThread(customRunnable);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        showProgress(false);
                        disableTouch(false);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            doPagination = false;
                            // The cursors are cleared so a retry starts from the first page.
                            lastDoc = "";
                            lastSearchOrder = "";

                            showErrorLayout(true, true, error.getMessage(), "");
                            CustomLog.e(TAG, "on failure");
                        }
                    }
                });
    }

    /**
     * Unlike the four-argument overload, the error panel's visibility follows show, and the texts,
     * header and dropdown change only when show is true. The header and dropdown appear exactly
     * when menus exist.
     */
    public void showErrorLayout(final boolean show, String message, String message2) {
        if (errorLayout != null) {

            recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            errorLayout.setBackgroundColor(getResources().getColor(R.color.black));
        }
        if (show) {
            if (isFavourites) {
                errorTitle.setText(getString(R.string.not_choosen_favorites));
                errorImage.setVisibility(View.GONE);
            } else
                errorTitle.setText(message);

            if (searchMenus.size() > 0) {
                header.setVisibility(View.VISIBLE);
                spinnerCategory.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
                spinnerCategory.setVisibility(View.GONE);
            }

            errorSubT.setText(message2);
            errorRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContentLayout(true);
                    showProgress(true);
                    requestSortedContentForSearch(false, 12);
                }
            });

        }
    }


    /**
     * Fetches the targetPage content and turns each complete section into a header plus a row of
     * cards, replacing mListRows before handing the rows to rowController. A failure, or a page
     * with no sections, leaves the current rows in place.
     */
    public void requestForPopularCategoriesData(final boolean loadMore) {
        OttSDK.getInstance().getMediaManager().getPageContent(targetPage, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {

            @Override
            public void onSuccess(ContentPage page) {
                if (page != null && page.getPageData() != null) {

                    CustomLog.e("popularCategoriesData", " " + page.getPageData().size());

                }

                if (page != null && page.getPageData() != null && page.getPageData().size() > 0) {
                    List<PageData> pages = page.getPageData();
                    if (mListRows != null) {
                        mListRows.clear();
                    }
                    for (int i = 0; i < pages.size(); i++) {

                        // A section is used only when its name, data type, icon URL and card list
                        // are all present.
                        if (pages.get(i) != null && pages.get(i).getSection() != null && pages.get(i).getSection().getSectionInfo() != null && pages.get(i).getSection().getSectionInfo().getName() != null && pages.get(i).getSection().getSectionInfo().getDataType() != null && pages.get(i).getSection().getSectionInfo().getIconUrl() != null && pages.get(i).getSection().getSectionData().getCards() != null) {
                            HeaderItemWithControls header = new HeaderItemWithControls(popularCategoriesHeaderItemIndex,
                                    pages.get(i).getSection().getSectionInfo().getName(),
                                    targetPage,
                                    pages.get(i).getSection().getSectionInfo().getDataType(),
                                    pages.get(i).getSection().getSectionControls(),
                                    pages.get(i).getSection().getSectionInfo().getIconUrl()
                            );

                            ListRowWithControls row = new ListRowWithControls(
                                    pages.get(i).getPaneType(),
                                    header,
                                    pages.get(i).getSection().getSectionData().getCards());

                            if (mListRows != null) {
                                mListRows.add(row);
                            }
                        }

                    }

                    if (rowController != null && mListRows != null) {
                        rowController.setData(mListRows, Boolean.FALSE);
                    }
                }
            }


            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
            }
        });
    }

    /**
     * Popular-category rows rebuilt on each successful page load.
     */
    private List<ListRowWithControls> mListRows = new ArrayList<>();

    /**
     * Passed as the header index for every popular-category section.
     */
    private int popularCategoriesHeaderItemIndex = -1;

    /**
     * Lists recent keywords with alternating row colours and reports the tapped row's position to
     * the callback.
     */
    public class RecentSearchKeywordAdapter extends RecyclerView.Adapter<RecentSearchKeywordAdapter.SearchKeyWordViewHolder> {


        Context mContext;
        ArrayList<String> listOfSearchKeywords;
        RecentSearchKeywordCallback callback;

        public RecentSearchKeywordAdapter(Context mContext, ArrayList<String> listOfSearchKeywords, RecentSearchKeywordCallback callback) {
            this.mContext = mContext;
            this.listOfSearchKeywords = listOfSearchKeywords;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return listOfSearchKeywords != null ? listOfSearchKeywords.size() : 0;
        }

        /**
         * The held list is cleared before copying, so the argument must be a different list object
         * from the one this adapter holds.
         */
        public void updateData(ArrayList<String> listOfSearchKeywords) {
            this.listOfSearchKeywords.clear();
            this.listOfSearchKeywords.addAll(listOfSearchKeywords);
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(@NonNull SearchKeyWordViewHolder holder, int position) {

            holder.recentSearchKeyWordTextView.setText(listOfSearchKeywords.get(position));
            // Rows 1, 3 and so on get the black background, and rows 0, 2 and so on get black_50.
            if (((position + 1) % 2 == 0)) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, com.evberen.ott.R.color.black));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, com.evberen.ott.R.color.black_50));
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after items move.
                    callback.recentSearchKeywordClickListener(holder.getAdapterPosition());
                }
            });
        }

        @NonNull
        @Override
        public SearchKeyWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.item_recent_history, parent, false);
            return new SearchKeyWordViewHolder(view);
        }

        class SearchKeyWordViewHolder extends RecyclerView.ViewHolder {

            TextView recentSearchKeyWordTextView;

            public SearchKeyWordViewHolder(@NonNull View itemView) {
                super(itemView);

                recentSearchKeyWordTextView = itemView.findViewById(R.id.recent_search_keyword_tv);
            }
        }
    }

    /**
     * Dropdown entries for the category field. Each row is inflated from spinner_dropdown_item
     * with white text, and a supplied convertView is reused.
     */
    class AndroidSpinnerAdapter extends ArrayAdapter<String> {

        private final String LOG_TAG = AndroidSpinnerAdapter.class.getSimpleName();

        public AndroidSpinnerAdapter(Activity context, ArrayList<String> listItems) {
            super(context, 0, listItems);//     listItems must be non-null
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {  //if convertView's null, then inflate the layout
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.spinner_dropdown_item, parent, false);
            }
            String item = getItem(position); //the current item

            TextView textView = (TextView) convertView.findViewById(R.id.tvItem);
            textView.setText(item);
            textView.setTextColor(Color.WHITE);
            return convertView;
        }
    }


    /**
     * Starts a new search for the given query. It clears the accumulated results and selection,
     * records a non-blank query in history and shows the query without fetching suggestions. It
     * then resets the category and cursors to the first page and requests 12 sorted results. The
     * delayed tasks show the query again after 300 ms and clear the activity's suggestions after
     * 4000 ms.
     */
    public void updateSearchData(String title) {
        this.title = title;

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

        // namesArr was emptied above, so this block hides the header views on every call.
        if (namesArr.length <= 0) {
            selectedposition = 0;
            headerValue.setVisibility(View.GONE);

            header.setVisibility(View.GONE);
            spinnerCategory.setVisibility(View.GONE);
        }

        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, Boolean.FALSE);

        materialSearchView.showSearch(false);
        materialSearchView.makeServiceCall = false;
        materialSearchView.setQueryOnly(this.title);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                materialSearchView.mSearchLayout.setVisibility(View.VISIBLE);
                materialSearchView.showSearch(false);
                materialSearchView.setQueryOnly(SearchFragmentNew.this.title);
                materialSearchView.hideKeyboardEdit();
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((MainActivity) getActivity()).clearSuggestions();
                } catch (Exception ignore) {
                }
            }
        }, 4000);
        showProgress(true);
        setAdapter(mGridController);

        if (searchStaticMenusList != null && searchStaticMenusList.size() > 0) {
            selectedCategoryName = searchStaticMenusList.get(0).getCode();
        }
        // Cursors are reset so the request below starts from the first page.
        if (lastDoc != null && lastSearchOrder != null && selectedCategoryName != null) {
            lastDoc = "";
            lastSearchOrder = "";
        }

        requestSortedContentForSearch(false, 12);

        headerValue.setText("'" + this.title + "'");
    }

    private SearchCallback searchCallback;

    private AndroidSpinnerAdapter androidSpinnerAdapter;

    /**
     * Configures the search view and its listeners. A suggestion tap stops suggestion fetching and
     * sets the chosen text as the query. Typing clears old suggestions and requests new ones.
     * Submitting runs updateSearchData. Closing or going back restores the idle screen.
     */
    private void searchDataBind(View view) {
        materialSearchView = (CustomMaterialSearchView) view.findViewById(R.id.search);
        materialSearchView.setVoiceSearch(true); //or false
        materialSearchView.setEllipsize(true);
        materialSearchView.setCursorDrawable(R.drawable.search_custom_cursor);
        materialSearchView.setSubmitOnClick(true);

        List<String> itemsList = new ArrayList<>();

        adapter = new SearchAdapter(getActivity(),
                itemsList.toArray(new String[itemsList.size()]),
                getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);

        typedQueryString = "";

        materialSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                materialSearchView.makeServiceCall = false;
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
                typedQueryString = (String) (adapter.getItem(position));

                materialSearchView.setQuery((String) (adapter.getItem(position)), true);
                recentHistoryHeader.setVisibility(View.GONE);
            }
        });

        materialSearchView.setOnQueryTextListener(new CustomMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change clears the suggestions and turns fetching back on. Only non-empty
                // text shows the results area and requests suggestions.
                clearSuggestions();
                materialSearchView.makeServiceCall = true;
                adapter.updateData(new ArrayList<>());
                materialSearchView.setAdapter(adapter);
                if (newText.length() > 0) {
                    recentHistoryHeader.setVisibility(View.GONE);
                    recycler_viewLayout.setVisibility(View.VISIBLE);

                    //Suggestion Data
                    Log.v("SSA>>", "Suggestions");
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                        OttSDK.getInstance().getMediaManager().getSearchSuggestions(newText, false, new MediaCatalogManager.MediaCatalogCallback<List<String>>() {
                            @Override
                            public void onSuccess(List<String> itemsList) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    // A pending update for older text is cancelled before the new
                                    // list is posted, so only the latest queued suggestions are
                                    // applied.
                                    if (myRunnableList != null) {
                                        handler.removeCallbacks(myRunnableList);
                                    }
                                    myRunnableList = new MyRunnableList(itemsList);
                                    handler.post(myRunnableList);

                                }
                            }

                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                }
                            }
                        });
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Non-blank queries are reported to analytics before the screen resets for the new
                // search.
                if (query != null && query.trim().length() > 0) {
                    AnalyticsUtils.getInstance().trackEventForCleverTap("search", AnalyticsManager.getInstance().generateSearchMap(query));
                }

                if (query.length() > 0) {
                    recentHistoryHeader.setVisibility(View.GONE);
                    recentHistoryLabelsRL.setVisibility(View.GONE);
                }
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
                materialSearchView.hideKeyboardEdit();
                queryString = query;
                materialSearchView.makeServiceCall = false;
                Log.e("wewewe", "wewewewewewewe");
                updateSearchData(query);


                return false;
            }
        });

        // When the search view opens, it restores the last submitted query only if the fragment in
        // contentframe is a GridFragment in search mode.
        materialSearchView.setOnSearchViewListener(new CustomMaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment &&
                        ((GridFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch) {
                    materialSearchView.setQuery(queryString, false);
                }
            }

            @Override
            public void onSearchViewClosed() {
                clearDataOnSearchClosed();
            }

            @Override
            public void onSearchBAckButtonPressed() {
                clearDataOnSearchClosed();
            }
        });
    }

    /**
     * Installs a fresh, empty suggestion adapter and does nothing when the fragment has no
     * context. The `adapter` field is left as it is.
     */
    public void clearSuggestions() {
        if (getContext() != null && getContext().getResources() != null) {
            List<String> itemsList = new ArrayList<>();

            SearchAdapter searchAdapter = new SearchAdapter(getActivity(),
                    itemsList.toArray(new String[itemsList.size()]),
                    getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);
            searchAdapter.updateData(new ArrayList<>());
            materialSearchView.setAdapter(searchAdapter);
        }
    }

    /**
     * Suggestion adapter created in searchDataBind, refilled by MyRunnableList and emptied on each
     * text change.
     */
    SearchAdapter adapter;

    ArrayList<String> keyWords = new ArrayList<>();

    /**
     * Copies the stored set into a new list that replaces keyWords. The order follows HashSet
     * iteration, not recency.
     */
    public ArrayList<String> getRecentSearchedKeywords() {
        Set<String> searchKeywordSet = new HashSet<>(preferences.getStringSet("RECENT_SEARCH_KEYWORDS"));

        keyWords = new ArrayList<>(searchKeywordSet);

        return keyWords;
    }

    /**
     * Keeps at most five stored keywords. Example: a stored set iterating a, b, c, d, e with new
     * keyword k drops e (index 4) and inserts k first, giving [k, a, b, c, d]. The loop inserts
     * copies of entries, and turning the list back into a HashSet keeps one of each, leaving {k,
     * a, b, c, d}. Which entry is dropped depends on the set's iteration order.
     */
    public void handleRecentSearches(String keyword) {
        Set<String> recentSearchKeywords = new HashSet<>(preferences.getStringSet("RECENT_SEARCH_KEYWORDS"));
        if (recentSearchKeywords.size() == 5 && !recentSearchKeywords.contains(keyword)) {
            ArrayList<String> listOfRecentSearchKeywords = new ArrayList<>(recentSearchKeywords);
            listOfRecentSearchKeywords.remove(recentSearchKeywords.size() - 1);
            listOfRecentSearchKeywords.add(0, keyword);
            for (int i = 0; i < recentSearchKeywords.size(); i++) {
                listOfRecentSearchKeywords.add(i + 1, listOfRecentSearchKeywords.get(i));
            }
            recentSearchKeywords = new HashSet<>(listOfRecentSearchKeywords);
        } else {
            recentSearchKeywords.add(keyword);
        }

        preferences.setStringSet("RECENT_SEARCH_KEYWORDS", recentSearchKeywords);
        getRecentSearchedKeywords();
        // The history labels stay hidden while the progress bar is showing, and otherwise appear
        // only when keywords exist.
        if (mProgressBar != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                recentHistoryLabelsRL.setVisibility(View.GONE);
            } else {
                recentHistoryLabelsRL.setVisibility(keyWords.size() != 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Last submitted query. It is restored when the search view reopens and cleared when search
     * closes.
     */
    String queryString = "";


    /**
     * Applies one suggestion list to the shared suggestion adapter on the handler's thread,
     * logging each entry first.
     */
    class MyRunnableList implements Runnable {
        List<String> strings;

        MyRunnableList(List<String> list) {
            this.strings = list;
        }

        @Override
        public void run() {
            for (int i = 0; i < strings.size(); i++) {
                Log.e("strings: ", "strings:----> " + strings.get(i));
            }
            adapter.updateData(strings);
            materialSearchView.setAdapter(adapter);
        }
    }

    MyRunnableList myRunnableList;

    /**
     * Reports which recent keyword row was tapped.
     */
    interface RecentSearchKeywordCallback {
        void recentSearchKeywordClickListener(int position);
    }

}
