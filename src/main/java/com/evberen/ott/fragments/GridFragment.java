/*
 * Shows a paged grid of cards, either the items of one catalogue section, the user's favourites or
 * purchased items, or search results, and sends clicks on them to navigation and analytics.
 * onActivityCreated reads the arguments to choose the mode, then calls requestContent,
 * requestFavouritesContent, or fills the grid from a parcelled page or section. Every response is
 * appended to or replaces contentItems, which updateDataToController hands to GridController,
 * whose adapter backs the RecyclerView. The paging cursor lastIndex and the hasMoreData flag are
 * shared by the initial load, the scroll listener's load-more requests and requestFiltersData.
 * Filter selections are kept in the SDK preference manager, and onSaveFilters reloads the grid
 * with them.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.PosterType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.FiltersSelectionListener;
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
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements FiltersSelectionListener so that the dialog opened by showFiltersDialog reports the
 * user's choice back through onSaveFilters. The mode is fixed once in onActivityCreated: with
 * isViewAll true the fragment pages through a section, and with it false requestContent runs a
 * search that uses title as the query.
 */
public class GridFragment extends Fragment implements FiltersSelectionListener {

    private final String TAG = getClass().getSimpleName();
    public ImageView filter1Icon, filter2Icon, filter3Icon;
    public TextView filter1Title, filter2Title, filter3Title, filter1SubTitle, filter2SubTitle, filter3SubTitle;
    public LinearLayout filtersMenuLayout,sortMenuContainer, categoryMenuContainer, genreMenuContainer;
    public RecyclerView recyclerView;
    public ImageView errorImage;
    Bundle mBundle;
    /**
     * After the first successful load this is assigned contentItems, so from then on both fields
     * point at the same list and clearing one also clears the other. setSpanCount reads only its
     * first card.
     */
    List<Card> cards;
    public String sectionCode;
    private OttSDK mOttSDK;
    private String title;
    private ProgressBar mProgressBar;
    private ScreenType mScreenType;
    private PosterType posterType;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    ImageView toolbarLogo;
    TextView toolbarTitle;
    GridController mGridController;
    HeaderItemWithControls mHeaderItem;
    RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * A GridLayoutManager created with one span in onCreateView. setSpanCount replaces the span
     * count, and the lookup set in onCreateView widens only a trailing loader model to the full
     * row.
     */
    public GridLayoutManager linearLayoutManager;
    private FragmentHost mFragmentHost;
    private String mCode;
    private ContentPage mContentPage;
    /**
     * Every card loaded so far, in display order. Load-more responses append to it, while page
     * loads, new searches and filter reloads clear and refill it. The whole list is passed to the
     * controller on each update.
     */
    private List contentItems = new ArrayList();
    /**
     * Paging cursor copied from the last SectionData response and sent back as the start index of
     * the next section request. requestFiltersData sends -1 to start the filtered list from the
     * beginning.
     */
    private int lastIndex = -1;
    /**
     * Overwritten only when a response carries a non-null flag, so a missing value keeps the
     * previous one. While it is false the scroll listener stops requesting pages and
     * updateDataToController sets no loader.
     */
    private boolean hasMoreData = true;
    /**
     * Column count applied by setSpanCount, and also the width the span lookup gives to a trailing
     * loader so that it fills a whole row.
     */
    private int defaultSpanSize;
    private RelativeLayout errorLayout;
    private TextView errorTitle;
    private TextView errorSubT;
    private DisplayMetrics metrics;
    private boolean isSuggestions = false;
    /**
     * Page size sent with every section request, both for load-more and for filter reloads.
     */
    private int itemsCount = 20;
    private TextView errorRetry;
    /**
     * True when the fragment pages through a section or purchased items. False means
     * requestContent treats title as a search query.
     */
    private boolean isViewAll = false;
    /**
     * Index into filtersList of the filter whose menu was tapped: the sort, category and genre
     * containers set 0, 1 and 2. It stays -1 until a tap, and updateFiltersSubtitle clears all
     * three subtitles for that value.
     */
    private int selectedFilterItem = -1;
    public String targetPath = "";
    /**
     * Set by onSaveFilters. Once true, load-more requests send getFiltersParameter and the retry
     * buttons reload through requestFiltersData instead of the plain content request.
     */
    public boolean filterApplied = false;
    /**
     * Holds the Section passed in the arguments. When it is a Section, requestContent takes the
     * section code from it before checking any other source.
     */
    private Object contentTypeObject;
    public boolean isSearch;
    public boolean isFavourites = false;
    public boolean isPurchasedItems = false;
    private SearchCallback searchCallback;
    /**
     * Analytics path from the NAV_FROM_PATH argument. trackEvent splits it into an event name and
     * a tab, and onResume checks it for PlayerTab and DetailsTab to keep the title and app bar
     * hidden.
     */
    private String navFromPath = "";
    /**
     * Filters that come with the loaded page. Positions 0 to 2 map to the three filter menu
     * containers.
     */
    private List<Filter> filtersList;

    /**
     * PAGE_TYPE argument. Details or Player hide the toolbar in onActivityCreated and choose the
     * analytics source in getSource and trackEvents.
     */
    private String navigatedFromPage = "";
    /**
     * display language passed to the SDK on init
     */
    private String display_language = "";


    /**
     * Builds the filter query from the SDK preference manager's map of filter code to chosen
     * items. Each entry becomes its code, a colon, then the item codes joined by commas, and the
     * entries are joined by semicolons. For example, {genre:[action,drama], lang:[en]} gives
     * "genre:action,drama;lang:en", with entry order following HashMap iteration. With no SDK
     * instance, or a null or empty map, the result is the empty string.
     */
    private String getFiltersParameter(){
        String paramString = "";
        if (OttSDK.getInstance() != null) {
            HashMap<String,List<Filter.FilterItem>> paramsList = OttSDK.getInstance().getPreferenceManager().getFiltersList();
            if (paramsList != null && paramsList.size() > 0) {
                for (Map.Entry<String, List<Filter.FilterItem>> entry : paramsList.entrySet()) {
                    String filterCode = entry.getKey()+":";

                    paramString += filterCode;

                    String filtersString = "";
                    for(int i = 0; i<entry.getValue().size(); i++){
                        filtersString += entry.getValue().get(i).getCode()+",";
                    }
                    // Trims the comma after the last item. An entry whose list is empty
                    // contributes only its code and colon.
                    if(filtersString.endsWith(",")){
                        filtersString = filtersString.substring(0,filtersString.length()-1);
                    }
                    paramString+=filtersString+";";
                }
            }
        }
        // Drops the separator left after the final entry, so the string never ends with a
        // semicolon.
        if(paramString.endsWith(";")){
            paramString = paramString.substring(0,paramString.length()-1);
        }
        return paramString;
    }
    /**
     * Sets only the TITLE argument. With no SECTIONDATA or SCREEN_TYPE, onActivityCreated takes
     * its last branch, so a fragment made here runs a search for that text.
     */
    public static GridFragment newInstance(String data) {
        GridFragment fragment = new GridFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NavigationConstants.TITLE, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The grid uses two columns unless UiUtils returns a non-zero count for the first card. For
     * example, a result of 3 gives three columns, while a result of 0 or an empty list keeps 2.
     * The layout manager is set again and a layout is requested so that the grid re-measures at
     * once. It is called after each data change and on configuration changes.
     */
    private void setSpanCount() {
        defaultSpanSize = 2;
        if (cards != null && cards.size() > 0) {
            Card card = cards.get(0);
            if (UiUtils.getSpanCount(card, getActivity()) != 0) {
                defaultSpanSize = UiUtils.getSpanCount(card, getActivity());
            }
        }
        linearLayoutManager.setSpanCount(defaultSpanSize);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.postInvalidate();

        linearLayoutManager.requestLayout();
    }

    /**
     * For a Card, records the show name under the event named by navFromPath. If the path contains
     * the delimiter, the part before it is the event name and the part after it is the tab, and
     * the name attribute is added only for the details-tab event. Without a delimiter, an event is
     * sent only when the path equals the search event. A String item is sent as a bare event name.
     * A NullPointerException while reading display data ends the method without sending anything.
     */
    private void trackEvent(Object item) {
        try {
            if (item != null && item instanceof Card) {
                HashMap<String, String> event = new HashMap<>();
                event.put(AnalyticsV2.ATTRIBUTE_SHOWNAME, ((Card) item).getDisplay().getTitle());

                if (navFromPath != null && navFromPath.contains(AnalyticsV2.VALUE_DELIMETER)) {
                    // String.split reads the delimiter as a regular expression. At least two parts
                    // are needed before any event is sent.
                    String[] data = navFromPath.split(AnalyticsV2.VALUE_DELIMETER);
                    if (data != null && data.length > 1) {
                        String tab = data[1];
                        event.put(AnalyticsV2.ATTRIBUTE_TAB, tab);
                        if (data[0] != null && data[0].equalsIgnoreCase(AnalyticsV2.EVENT_DETAILSTAB)) {
                            if (title != null) {
                                event.put(AnalyticsV2.ATTRIBUTE_NAME, title);
                            }
                        }
                        AnalyticsV2.getInstance().trackEvent(data[0], event);
                    }
                } else {
                    if (navFromPath != null && navFromPath.equalsIgnoreCase(AnalyticsV2.EVENT_SEARCH)) {
                        AnalyticsV2.getInstance().trackEvent(navFromPath, event);
                    }
                }
            } else if (item != null && item instanceof String) {
                AnalyticsV2.getInstance().trackEvent((String) item);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Second analytics path, through AnalyticsUtils. The screen type and source are chosen in this
     * order: favourites, purchased items, search, then the page the grid was opened from. A card
     * opened from any other page records nothing here.
     */
    private void trackEvents(Object item){
        if (item != null && item instanceof Card) {
            if (isFavourites) {
                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.FAVOURITES, null, item, null, AnalyticsUtils.EVENT_FAVOURITES, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE);
            } else if (isPurchasedItems) {
                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PURCHASED_ITEMS, null, item, null, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PURCHASED_ITEMS_PAGE, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PURCHASED_ITEMS_PAGE);
            } else if (isSearch) {
                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SEARCH, null, item, null, AnalyticsUtils.EVENT_SEARCH_RESULTS, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SEARCH_PAGE);
            } else {
                if (navigatedFromPage != null && navigatedFromPage.trim().length() > 0) {
                    if (navigatedFromPage.equalsIgnoreCase(PageType.Details.getValue())) {
                        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.DETAILS, null, item, null, AnalyticsUtils.EVENT_PAGE_DETAILS, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DETAILS_PAGE);
                    } else if (navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue())) {
                        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, item, null, AnalyticsUtils.EVENT_PLAYER_RECOMMENDATIONS, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_RECOMMENDATIONS_PAGE);
                    }
                }
            }
        }

    }

    /**
     * The loader flag is true only when the grid is paging, already has cards and the server
     * reported more data. In every other case, including an empty list, the data is set without a
     * loader.
     */
    private void updateDataToController() {

        mGridController.setFilterDuplicates(false);
        if (isViewAll && contentItems.size() > 0 && hasMoreData) {
            //passing true for loader
            mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, true);
        } else {
            //passing false for loader
            mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
        }
        //loader is visible here and we are removing it
        if (contentItems != null && (contentItems.size() + 1) == mGridController.getAdapter().getCopyOfModels().size()) {
            // Runs when the adapter's copy of models is exactly one longer than contentItems, for
            // example 20 cards and 21 models. The same list is then set again with the loader flag
            // false.
            mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
        }

    }

    /**
     * Each of the first three filters gets an icon: the category drawable when it is
     * multi-selectable, otherwise the sort drawable. The first is set as an image drawable and the
     * second and third as background resources. A null list leaves the icons unchanged.
     */
    private void updateFilterIcon(){
        if(filtersList==null){
            return;
        }
        if(filtersList.size()>0){
            filter1Icon.setImageDrawable(filtersList.get(0).getMultiSelectable()?getActivity().getResources().getDrawable(R.drawable.ic_category):getActivity().getResources().getDrawable(R.drawable.ic_sort));
        }
        if(filtersList.size()>1){
            filter2Icon.setBackgroundResource(filtersList.get(1).getMultiSelectable()?R.drawable.ic_category:R.drawable.ic_sort);
        }
        if(filtersList.size()>2) {
            filter3Icon.setBackgroundResource(filtersList.get(2).getMultiSelectable() ? R.drawable.ic_category : R.drawable.ic_sort);
        }
    }

    /**
     * Shows one container for each filter, up to three, in the fixed order sort, category, genre
     * for filters 0, 1 and 2. Each title is the filter's title, and each subtitle is the apply
     * string followed by that title. Zero filters or a null list hide the whole menu. With more
     * than three filters the default case matches three, so only the first three can be opened.
     */
    private void updateFiltersMenu() {
        if (filtersList != null && filtersList.size()>=0) {
            switch(filtersList.size()){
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
     * Puts the dialog's selection text into the subtitle of the filter at selectedFilterItem. Null
     * or a string of one character or less restores the apply prompt with that filter's title. Any
     * index other than 0 to 2 clears all three subtitles.
     */
    private void updateFiltersSubtitle(String selectedItem) {
        switch (selectedFilterItem) {
            case 0:
                if(selectedItem!=null&&selectedItem.length()>1) {
                    filter1SubTitle.setText(selectedItem);
                } else {
                    filter1SubTitle.setText(getString(R.string.apply)+" "+filtersList.get(0).getTitle());
                }
                break;
            case 1:
                if(selectedItem!=null&&selectedItem.length()>1) {
                    filter2SubTitle.setText(selectedItem);
                } else {
                    filter2SubTitle.setText(getString(R.string.apply)+" "+filtersList.get(1).getTitle());
                }
                break;
            case 2:
                if(selectedItem!=null&&selectedItem.length()>1) {
                    filter3SubTitle.setText(selectedItem);
                } else {
                    filter3SubTitle.setText(getString(R.string.apply)+" "+filtersList.get(2).getTitle());
                }
                break;
            default:
                filter1SubTitle.setText("");
                filter2SubTitle.setText("");
                filter3SubTitle.setText("");
                break;
        }
    }

    /**
     * Only type 28 does anything. When this grid was opened from a Details page and the fragment
     * in contentframe is a DetailsFragment, that page refreshes its record state. Any exception,
     * for example from a null mBundle or a detached activity, is swallowed.
     */
    public void OnRecordOptionSelected(Object item, int type) {
        try {
            switch (type) {
                case 28:
                    if (mBundle.containsKey(NavigationConstants.PAGE_TYPE) && mBundle.getString(NavigationConstants.PAGE_TYPE).equalsIgnoreCase(PageType.Details.getValue())) {
                        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe);
                        if (fragment instanceof DetailsFragment) {
                            ((DetailsFragment) fragment).updateDataWithRecordState();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks search, favourites, purchased items, then the Details or Player page type. It returns
     * an empty string when none apply. The result goes to performItemClickNavigation as the click
     * source.
     */
    public String getSource() {
        String source = "";
        if (isSearch) {
            source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SEARCH_PAGE;
        } else if (isFavourites) {
            source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE;
        } else if (isPurchasedItems) {
            source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PURCHASED_ITEMS_PAGE;
        } else {
            if (navigatedFromPage != null && navigatedFromPage.trim().length() > 0) {
                if (navigatedFromPage.equalsIgnoreCase(PageType.Details.getValue())) {
                    source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DETAILS_PAGE;
                } else if (navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue())) {
                    source = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_RECOMMENDATIONS_PAGE;
                }
            }
        }
        return source;
    }

    /**
     * The toolbar logo acts as a back button. The null check covers a click that arrives after the
     * fragment has been detached.
     */
    public void handleToolbar() {
        toolbarTitle.setText(title);
        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBundle = getArguments();
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mGridController = new GridController(new AdapterCallbacks() {

            @Override
            public void onHeaderClicked(Object object) {
            }

            @Override
            public void onItemClicked(Object object, int position) {
                // Sends "-1" as the carousel title when this grid has none.
                MyRecoManager.getInstance().setCarouselTitle(title != null ? title : "-1");
                MainActivity activity = (MainActivity) getActivity();
                // Debounce: the first click sets the activity's flag and posts isClickedRunnable
                // 1000 ms later. While isClicked() stays true, further clicks return at once. The
                // cast assumes the host is a MainActivity.
                if (!(activity.isClicked())) {
                    activity.setClicked(true);
                    activity.clickHandler.postDelayed(activity.isClickedRunnable, 1000);
                } else {
                    return;
                }

                boolean isMiniplayerVisible = true;
                if (object != null && object instanceof Card) {
                    Card card = (Card) object;
                    // Cards whose target page subtype is "pdf" open in the web view and return
                    // after the debounce flag is set, but before any player, analytics or
                    // navigation step.
                    if (card.getTarget() != null
                            && card.getTarget().getPageAttributes() != null
                            && card.getTarget().getPageAttributes().getPageSubtype() != null
                            && card.getTarget().getPageAttributes().getPageSubtype().equalsIgnoreCase("pdf")) {
                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PDF, card.getTarget().getPath(), "");
                        return;
                    }
                    // Any marker of type special with the value targetPlayerPage keeps the mini
                    // player as it is. The loop does not stop at the first match, but the result
                    // is the same.
                    if (card.getDisplay() != null && card.getDisplay().getMarkers() != null) {
                        for (int i = 0; i < card.getDisplay().getMarkers().size(); i++) {
                            if (card.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("special")
                                    && card.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("targetPlayerPage")) {
                                isMiniplayerVisible = false;
                            }
                        }
                    }
                }

                if (isMiniplayerVisible) {
                    activity.minimizePlayer();
                }
                trackEvent(object);
                trackEvents(object);
                NavigationUtils.performItemClickNavigation(GridFragment.this, getActivity(), object, getSource());
                try {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        if (isSearch) {
                            activity.updateNavigationFrom("Search");
                            // A search click also tells the host through searchCallback that
                            // search is being left.
                            searchCallback.isSearchExit();
                        } else {
                            activity.updateNavigationFrom("Details");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemClicked(Object object, int position, ImageView poster) {
                boolean isMiniplayerVisible = true;
                if (object != null && object instanceof Card) {
                    Card card1 = (Card) object;
                    if (card1.getDisplay() != null && card1.getDisplay().getMarkers() != null) {
                        for (int i = 0; i < card1.getDisplay().getMarkers().size(); i++) {
                            if (card1.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("special")
                                    && card1.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("targetPlayerPage")) {
                                isMiniplayerVisible = false;
                            }
                        }
                    }
                }
                MainActivity activity = (MainActivity) getActivity();
                if (!(activity.isClicked())) {
                    activity.setClicked(true);
                    activity.clickHandler.postDelayed(activity.isClickedRunnable, 1000);
                } else {
                    return;
                }
                if (isMiniplayerVisible) {
                    activity.minimizePlayer();
                }

                trackEvents(object);
                // Cast without a check: this path expects a Card, and any other object throws
                // ClassCastException here.
                Card targetCard = (Card) object;
                if (targetCard.getTarget() != null
                        && targetCard.getTarget().getPageAttributes() != null
                        && targetCard.getTarget().getPageAttributes().getPageSubtype() != null
                        && targetCard.getTarget().getPageAttributes().getPageSubtype().equalsIgnoreCase("pdf")) {
                    NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PDF, targetCard.getTarget().getPath(), "");
                    return;
                }
                NavigationUtils.performItemClickNavigation(GridFragment.this, getActivity(), object, getSource());
                try {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        if (isSearch) {
                            activity.updateNavigationFrom("Search");
                            searchCallback.isSearchExit();
                        } else if (isFavourites) {
                            activity.updateNavigationFrom("Favourites");
                        } else if (isPurchasedItems) {
                            activity.updateNavigationFrom("Purchased Movies");
                        } else {
                            activity.updateNavigationFrom("Details");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Favourites and purchased-item screens close themselves after navigation starts,
                // unless the activity is already finishing.
                if ((isFavourites || isPurchasedItems) &&(getActivity() != null && !getActivity().isFinishing() )) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onActionItemClicked(Object item, int type, View view, int pos) {
                if (view != null) {
                    UiUtils.onRecordItemClicked(item, type, view, pos, getActivity(), GridFragment.this);
                }
            }

        });

        // Clears the filter selection kept by the SDK, so getFiltersParameter starts empty for
        // this grid instead of reusing selections made on another grid.
        if (OttSDK.getInstance() != null) {
            OttSDK.getInstance().getPreferenceManager().setFiltersList(new HashMap<String, List<Filter.FilterItem>>());
        }
        // Resets the mode flags before the arguments are read, since the branches below set them
        // again only for their own case.
        filterApplied = false;
        isFavourites = false;
        isPurchasedItems = false;
        navigatedFromPage = "";
        mScreenType = ScreenType.NONE;

        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
                navFromPath = mBundle.getString(NavigationConstants.NAV_FROM_PATH);
            }
            if (mBundle.containsKey(NavigationConstants.PAGE_TYPE)){
                navigatedFromPage = mBundle.getString(NavigationConstants.PAGE_TYPE);
                // When opened from a Details or Player page, the toolbar, logo and title are
                // hidden. Each view is null-checked before use.
                if (navigatedFromPage != null && (navigatedFromPage.equalsIgnoreCase(PageType.Details.getValue()) || navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue()))) {
                    if (toolbarLogo != null) {
                        toolbarLogo.setVisibility(View.GONE);
                    }
                    if (toolbarTitle != null) {
                        toolbarTitle.setVisibility(View.GONE);
                    }
                    if (toolbar != null) {
                        toolbar.setVisibility(View.GONE);
                    }
                }
            }
            if (mBundle.containsKey(NavigationConstants.SECTIONDATA)) {
                Parcelable parcelable = mBundle.getParcelable(NavigationConstants.SECTIONDATA);
                // A carousel header's view-all: the page at the header's view-all path is
                // requested, and load-more later uses that same path.
                if (parcelable instanceof HeaderItemWithControls) {
                    isViewAll = true;
                    mHeaderItem = (HeaderItemWithControls) parcelable;
                    title = mBundle.getString(NavigationConstants.TITLE);
                    // mFragmentHost is set in onAttach. It is null only if the host did not reach
                    // that step.
                    if (mFragmentHost != null) {
                        mFragmentHost.expandToolBar(false);
                    }
                    requestContent(false);
                } else if (parcelable instanceof ContentPage) {
                    //setting the filteritems list
                    ContentPage contentPage = mBundle.getParcelable(NavigationConstants.SECTIONDATA);
                    mContentPage = contentPage;
                    int index = -1;
                    // Uses the first pane whose type is "section"; any later section panes are
                    // ignored.
                    for (int i = 0; i < contentPage.getPageData().size(); i++) {
                        if (contentPage.getPageData().get(i).getPaneType().equalsIgnoreCase("section")) {
                            index = i;
                            break;
                        }
                    }

                    // Without a section pane the method returns here, so handleToolbar and
                    // setAdapter at the end do not run.
                    if (index < 0) {
                        return;
                    }
                    filtersList = contentPage.getFilters();
                    updateFilterIcon();
                    lastIndex = contentPage.getPageData().get(index).getSection().getSectionData().getLastIndex();
                    if (contentPage.getPageData().get(index).getSection().getSectionData().getHasMoreData() != null)
                        hasMoreData = contentPage.getPageData().get(index).getSection().getSectionData().getHasMoreData();
                    // More data turns on view-all paging so that scroll load-more goes through
                    // section requests. Otherwise isViewAll keeps its earlier value.
                    if (hasMoreData) {
                        isViewAll = true;
                    }
                    showProgress(false);
                    contentItems.addAll(contentPage.getPageData().get(index).getSection().getSectionData().getCards());
                    sectionCode = contentPage.getPageData().get(index).getSection().getSectionInfo().getCode();
                    targetPath = contentPage.getPageInfo().getPath();
                    if (mBundle.containsKey(NavigationConstants.TITLE)) {
                        title = mBundle.getString(NavigationConstants.TITLE);
                    }
                    cards = contentItems;
                    // No cards: the grid is emptied, the toolbar is set and the no-content message
                    // is shown without a retry button before returning.
                    if (contentItems == null || contentItems.size() < 1) {
                        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                        handleToolbar();
                        showErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), "",false);
                        return;
                    }
                    // setSpanCount already sets the count. Setting it again only when isAdded()
                    // repeats that step while the fragment is attached.
                    setSpanCount();
                    if (isAdded()) {
                        linearLayoutManager.setSpanCount(defaultSpanSize);
                    }
                    updateDataToController();
                } else if (parcelable instanceof Section) {
                    // A parcelled Section: its path comes from PAGEPATH, and its code and paging
                    // state come from the section itself.
                    contentTypeObject = parcelable;
                    Section section = (Section) contentTypeObject;
                    if (mBundle.containsKey(NavigationConstants.PAGEPATH)) {
                        targetPath = mBundle.getString(NavigationConstants.PAGEPATH);
                    }
                    if (mBundle.containsKey(NavigationConstants.TITLE)) {
                        title = mBundle.getString(NavigationConstants.TITLE);
                    }
                    Section.SectionData sectionData = section.getSectionData();
                    isViewAll = true;
                    lastIndex = ((Section) contentTypeObject).getSectionData().getLastIndex();
                    if (((Section) contentTypeObject).getSectionData().getHasMoreData() != null)
                        hasMoreData = ((Section) contentTypeObject).getSectionData().getHasMoreData();
                    showProgress(false);
                    if (contentItems != null) {
                        contentItems.clear();
                    }
                    if (sectionData != null) {
                        // A section with an empty card list but more data behind it loads its
                        // first page through the load-more request, using the section's code,
                        // targetPath and the section's lastIndex.
                        if (sectionData.getCards() != null && sectionData.getCards().size() == 0 && hasMoreData) {
                            showProgress(true);
                            requestContent(true);
                        } else {
                            if (((Section) contentTypeObject).getSectionData().getCards() != null)
                                contentItems.addAll(((Section) contentTypeObject).getSectionData().getCards());
                            sectionCode = ((Section) contentTypeObject).getSectionInfo().getCode();
                            cards = contentItems;
                            if (contentItems == null || contentItems.size() < 1) {
                                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                                showErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), "",false);
                                return;
                            }
                            setSpanCount();
                            if (isAdded()) {
                                linearLayoutManager.setSpanCount(defaultSpanSize);
                            }
                            updateDataToController();
                        }
                    }
                }
            } else if (mBundle.containsKey(NavigationConstants.SCREEN_TYPE)) {
                // Screen-type mode. Only favourites and purchased items are handled; any other
                // value loads nothing.
                mScreenType = ScreenType.getType(mBundle.getString(NavigationConstants.SCREEN_TYPE));
                if (mBundle.getString(NavigationConstants.SCREEN_TYPE).equalsIgnoreCase(ScreenType.FAVOURITES.getValue())) {
                    if (mBundle.containsKey(NavigationConstants.TITLE)) {
                        title = mBundle.getString(NavigationConstants.TITLE);
                    }
                    isFavourites = true;
                    // Favourites use the user-favourites request instead of the catalogue.
                    requestFavouritesContent(false);
                } else if (mBundle.getString(NavigationConstants.SCREEN_TYPE).equalsIgnoreCase(ScreenType.PURCHASED_ITEMS.getValue())) {
                    if (mBundle.containsKey(NavigationConstants.TITLE)) {
                        title = mBundle.getString(NavigationConstants.TITLE);
                    }
                    if (mBundle.containsKey(NavigationConstants.PAGEPATH)) {
                        targetPath = mBundle.getString(NavigationConstants.PAGEPATH);
                    }
                    isPurchasedItems = true;
                    // isViewAll is set so that requestContent takes the purchased branch, which
                    // uses sectionCode (empty when null) and targetPath.
                    isViewAll = true;
                    requestContent(false);
                }
            } else {
                // No section data or screen type: the title becomes the search query, and
                // requestContent runs a search because isViewAll is still false.
                if (mBundle.containsKey(NavigationConstants.TITLE)) {
                    title = mBundle.getString(NavigationConstants.TITLE);
                }
                requestContent(false);
            }
        }

        handleToolbar();
        setAdapter(mGridController);
    }

    /**
     * The host activity must implement FragmentHost, otherwise this cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentHost = (FragmentHost) activity;
    }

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_fragment, container, false);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolBarLayout);
        toolbarLogo = view.findViewById(R.id.toolbar_logo);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressBar = view.findViewById(R.id.progressBar);
        errorLayout = view.findViewById(R.id.errorLayout);
        errorTitle = view.findViewById(R.id.errortitle);
        errorSubT = view.findViewById(R.id.errorsubtitle);
        errorRetry = view.findViewById(R.id.errorretry);
        errorImage = view.findViewById(R.id.imageView);

        filtersMenuLayout = view.findViewById(R.id.menuLayout);
        sortMenuContainer = view.findViewById(R.id.sortMenuContainer);
        categoryMenuContainer = view.findViewById(R.id.categoryMenuContainer);
        genreMenuContainer = view.findViewById(R.id.genreMenuContainer);
        filter1Title = view.findViewById(R.id.filter1Title);
        filter1SubTitle = view.findViewById(R.id.filter1SubTitle);
        filter1Icon = view.findViewById(R.id.filter1Icon);
        filter2Title = view.findViewById(R.id.filter2Title);
        filter2SubTitle = view.findViewById(R.id.filter2SubTitle);
        filter2Icon = view.findViewById(R.id.filter2Icon);
        filter3Title = view.findViewById(R.id.filter3Title);
        filter3SubTitle = view.findViewById(R.id.filter3SubTitle);
        filter3Icon = view.findViewById(R.id.filter3Icon);

        // The stored display language is kept for the SDK initialisation that onSaveFilters may
        // perform.
        Preferences pref = Preferences.instance(getContext());
        if (pref.getDisplayLanguage() != null) {
            display_language = pref.getDisplayLanguage();
        }
        sortMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Cleared here; onActivityCreated runs afterwards and sets the title from the arguments.
        title = "";
        linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        GridSpacingItemDecoration dec = new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing), getResources().getDimensionPixelSize(R.dimen.card_spacing_top), false);
        recyclerView.addItemDecoration(dec);
        recyclerView.setRecycledViewPool(mRecycledViewPool);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Near the end of the list, the next page is requested only while hasMoreData is true.
        // Favourites call requestFavouritesContent(true), which makes no request, and every other
        // mode calls requestContent(true).
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, RecyclerView view) {
                CustomLog.e(GridFragment.class.getName(), "Scroll Listener :total item count" + totalItemsCount);

                if (hasMoreData) {
                    if (isFavourites) {
                        requestFavouritesContent(true);
                    } else {
                        requestContent(true);
                    }
                } else {
                    showProgress(false);
                }
            }
        });
        showProgress(true);

        // A LoaderModel in the last position spans the full row; for example, with 3 columns the
        // loader is 3 spans wide. Every other position takes one column.
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == linearLayoutManager.getItemCount() - 1
                        && mGridController.getAdapter().getModelAtPosition(linearLayoutManager.getItemCount() - 1) instanceof LoaderModel) {
                    return defaultSpanSize;
                }
                return 1;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecycledViewPool.clear();
        if (isSearch) {
            searchCallback.isSearchExit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (title != null && title.length() > 0) {
            if (navFromPath == null || !navFromPath.contains("PlayerTab")) {
                // Grids shown inside a player tab leave the host title unchanged.
                mFragmentHost.setTitle(title);
            }
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // The activity's doListRefresh flag triggers its list refresh whenever this grid
            // resumes.
            if (((MainActivity) getActivity()).doListRefresh) {
                ((MainActivity) getActivity()).refreshListpage();
            }
        }

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // When banner ads show, the bottom padding uses the banner dimension so that the last
            // row stays above the ad.
            if (((MainActivity) getActivity()).isBannerAdsVisible()) {
                recyclerView.setPadding((int)getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                        (int)getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                        (int)getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                        (int)getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));

            }
        }

        if (appBarLayout != null) {
            // When embedded in a player or details tab, the app bar is hidden; otherwise it is
            // shown.
            if (navFromPath != null && (navFromPath.contains("PlayerTab") || navFromPath.contains("DetailsTab"))) {
                appBarLayout.setVisibility(View.GONE);
            } else {
                appBarLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onSaveFilters(String selectedItem) {
        filterApplied = true;
        updateFiltersSubtitle(selectedItem);
        if (OttSDK.sInstance == null) {
            OttSDK.init(getActivity(), Device.MOBILE, UiUtils.getTenantBuildType(requireContext()), String.valueOf(35), display_language, new OttSDK.OttSDKCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getActivity() == null) {
                        return;
                    }
                    mOttSDK = OttSDK.getInstance();
                    requestFiltersData();
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    CustomLog.e("Grid", "initSDK failure" + error.getMessage());
                }

                @Override
                public void onProgressChanged(double i) {

                }
            });
            OttSDK.setLogEnabled(true);
        } else {
            mOttSDK = OttSDK.getInstance();
            requestFiltersData();
        }
    }


    /**
     * With isViewAll false it searches for title. Otherwise it picks a section code and page path,
     * then loadMore fetches the next section page from lastIndex while an initial call fetches the
     * whole page.
     */
    public void requestContent(boolean loadMore) {

        if (isViewAll) {
            String pagePath = "";
            String code;
            // Order of sources: a parcelled Section, then a carousel header, then a load-more
            // call, then purchased items, then a plain initial page load.
            if (contentTypeObject != null && contentTypeObject instanceof Section) {
                code = ((Section) contentTypeObject).getSectionInfo().getCode();
                pagePath = targetPath;
            } else if (mHeaderItem != null) {
                code = sectionCode;
                // Prefers the section code learned from an earlier page response, and falls back
                // to the header's own code.
                if(code==null){
                    code = mHeaderItem.getCode();
                }
                pagePath = mHeaderItem.getControls().getViewAllTargetPath();
            } else {
                if (loadMore) {
                    code = sectionCode;
                    if (code == null) {
                        code = "";
                    }
                    if(targetPath!=null){
                        pagePath = targetPath;
                    }
                } else if (isPurchasedItems) {
                    code = sectionCode;
                    if (code == null) {
                        code = "";
                    }
                    if(targetPath!=null) {
                        pagePath = targetPath;
                    }
                } else {
                    // An initial plain page load with a blank targetPath returns without any
                    // request.
                    if (targetPath != null && (targetPath.trim().length() == 0) && this.mHeaderItem == null) {
                        return;
                    }
                    code = "";
                }
            }

            if (loadMore) {
                // Asks for itemsCount cards starting at lastIndex. The filter string is sent only
                // after filters have been applied.
                OttSDK.getInstance().getMediaManager().getPageSectionContent(pagePath, code, lastIndex, itemsCount, null, filterApplied ? getFiltersParameter() : null, new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
                    @Override
                    public void onSuccess(List<Section.SectionData> data) {
                        if (getActivity() == null) {
                            return;
                        }
                        showProgress(false);
                        if (data != null && data.size() >= 1) {
                            // Advances the cursor and appends the new cards, so a later scroll
                            // continues after them.
                            lastIndex = data.get(0).getLastIndex();
                            if (data.get(0).getHasMoreData() != null)
                                hasMoreData = data.get(0).getHasMoreData();
                            contentItems.addAll(data.get(0).getCards());
                            cards = contentItems;
                            if (contentItems == null || contentItems.size() < 1) {
                                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                                showErrorLayout(null, true, getActivity().getResources().getString(R.string.nocontent), "");
                            } else {
                                setSpanCount();
                                if (isAdded()) {
                                    linearLayoutManager.setSpanCount(defaultSpanSize);
                                }
                                updateDataToController();
                            }

                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        showProgress(false);
                        // loadMore is always true in this branch, so a failure only hides progress
                        // and logs, and the cards already loaded stay visible.
                        if (!loadMore) {
                            showErrorLayout(error, true, error.getMessage(), "");
                        }
                        CustomLog.e(TAG, "on failure");
                    }
                });
            } else {
                // Fetches the whole page for the initial load.
                OttSDK.getInstance().getMediaManager().getPageContent(pagePath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                    @Override
                    public void onSuccess(ContentPage contentPage) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Only List pages are shown; any other page type shows the no-page
                        // message.
                        if (PageType.List == PageType.getType(contentPage.getPageInfo().getPageType())) {
                            mContentPage = contentPage;
                            // Uses the first "section" pane, or pane 0 when there is none.
                            int index = 0;
                            for (int i = 0; i < contentPage.getPageData().size(); i++) {
                                if ("section".equalsIgnoreCase(contentPage.getPageData().get(i).getPaneType())) {
                                    index = i;
                                    break;
                                }
                            }
                            lastIndex = contentPage.getPageData().get(index).getSection().getSectionData().getLastIndex();
                            if (contentPage.getPageData().get(index).getSection().getSectionData().getHasMoreData() != null) {
                                hasMoreData = contentPage.getPageData().get(index).getSection().getSectionData().getHasMoreData();
                            }
                            showProgress(false);
                            // An initial load replaces whatever the grid held before.
                            if (contentItems != null) {
                                contentItems.clear();
                            }
                            contentItems.addAll(contentPage.getPageData().get(index).getSection().getSectionData().getCards());
                            // The page's filters drive both the icons and the filter menu.
                            filtersList = contentPage.getFilters();
                            updateFilterIcon();
                            sectionCode = contentPage.getPageData().get(index).getSection().getSectionInfo().getCode();
                            updateFiltersMenu();
                            cards = contentItems;
                            if (contentItems == null || contentItems.size() < 1) {
                                mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                                showErrorLayout(null, true, getActivity().getResources().getString(R.string.nocontent), "");
                                return;
                            }
                            setSpanCount();
                            if (isAdded()) {
                                linearLayoutManager.setSpanCount(defaultSpanSize);
                            }
                            updateDataToController();
                        } else {
                            showErrorLayout(null, true, getResources().getString(R.string.no_page), "");
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        showProgress(false);
                        if (!loadMore) {
                            showErrorLayout(error, true, error.getMessage(), "");
                        }
                        CustomLog.e(TAG, "on failure");
                    }
                });
            }
        } else {
            // Search mode: sets isSearch, which changes the analytics source and the exit
            // callbacks, and hides the host's bottom bar.
            isSearch=true;
            if(mFragmentHost!=null){
                mFragmentHost.showBottomBar(false);
            }
            // Only a new search sends a request; a load-more call in search mode does nothing.
            if (!loadMore) {
                contentItems.clear();
                if(cards!=null)
                    cards.clear();

                // Clears the grid before the results arrive, so no stale cards remain on screen.
                updateDataToController();

                OttSDK.getInstance().getMediaManager().getSearchResults(title, new MediaCatalogManager.MediaCatalogCallback<List<Card>>() {
                    @Override
                    public void onSuccess(List<Card> cardList) {
                        if(getActivity()==null){
                            return;
                        }
                        if (cardList.size() > 0) {
                            showProgress(false);
                            contentItems.addAll(cardList);
                            cards = contentItems;
                            setSpanCount();
                            if (isAdded()) {
                                linearLayoutManager.setSpanCount(defaultSpanSize);
                            }
                            updateDataToController();
                        } else {
                            // The message is the no-results string, then the query, then a closing
                            // quote.
                            String msg = getString(R.string.sorry_no_results_matching) + title + "'";
                            showProgress(false);
                            showErrorLayout(true, msg, "", false);
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if(getActivity()==null){
                            return;
                        }
                        showProgress(false);
                        if (!loadMore) {
                            showErrorLayout(true, error.getMessage(), "", false);
                        }
                        CustomLog.e(TAG, "on failure");
                    }
                });

            }
        }

    }

    /**
     * Only the initial load requests favourites; a load-more call does nothing. The grid is
     * cleared before the request.
     */
    public void requestFavouritesContent(boolean loadMore) {

        if (!loadMore) {
            contentItems.clear();
            if(cards!=null)
                cards.clear();
            updateDataToController();

            OttSDK.getInstance().getUserManager().getUserFavourites(new UserManager.UserCallback<List<Section.SectionData>>() {
                @Override
                public void onSuccess(List<Section.SectionData> data) {
                    // Progress is hidden before the activity check, unlike the catalogue
                    // callbacks.
                    showProgress(false);
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    // Shows results only when the first SectionData has at least one card.
                    // Anything else leaves an empty grid with the favourites message, which
                    // showErrorLayout chooses.
                    if (data != null && data.size() >= 1 && data.get(0).getCards().size() >= 1) {
                        lastIndex = data.get(0).getLastIndex();
                        contentItems.addAll(data.get(0).getCards());
                        if (data.get(0).getHasMoreData() != null) {
                            hasMoreData = data.get(0).getHasMoreData();
                        }
                        cards = contentItems;
                        setSpanCount();
                        if (isAdded()) {
                            linearLayoutManager.setSpanCount(defaultSpanSize);
                        }
                        updateDataToController();
                    } else {
                        mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                        showErrorLayout(null, true, getActivity().getResources().getString(R.string.nocontent), "");
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    showProgress(false);
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    if (!loadMore) {
                        showErrorLayout(error, true, error.getMessage(), "");
                    }
                    CustomLog.e(TAG, "on failure");
                }
            });

        }

    }

    /**
     * Reloads the grid from the first page with the current filter string, using the header's
     * view-all path when there is one and targetPath otherwise. On success the cursor, list and
     * hasMoreData are reset before the new cards are added.
     */
    public void requestFiltersData(){
        showProgress(true);
        OttSDK.getInstance().getMediaManager().getPageSectionContent(mHeaderItem != null ? mHeaderItem.getControls().getViewAllTargetPath() : targetPath, sectionCode, -1, itemsCount, null, getFiltersParameter(), new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
            @Override
            public void onSuccess(List<Section.SectionData> data) {
                if (getActivity() == null) {
                    return;
                }
                filtersMenuLayout.setVisibility(View.VISIBLE);
                lastIndex = -1;
                contentItems.clear();
                // cards points at contentItems after any earlier load, so this empties the same
                // list a second time.
                cards.clear();
                hasMoreData = true;
                showProgress(false);
                mGridController.setFilterDuplicates(false);
                if (data != null && data.size() >= 1 && data.get(0).getCards().size() >= 1) {
                    lastIndex = data.get(0).getLastIndex();
                    contentItems.addAll(data.get(0).getCards());
                    if (data.get(0).getHasMoreData() != null) {
                        hasMoreData = data.get(0).getHasMoreData();
                    }
                    cards = contentItems;
                    setSpanCount();
                    if (isAdded()) {
                        linearLayoutManager.setSpanCount(defaultSpanSize);
                    }
                    // Sets the data directly with no loader instead of going through
                    // updateDataToController.
                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);

                } else {
                    mGridController.setData(contentItems, NavigationConstants.GRID_ITEM, false);
                    showErrorLayout(null, true, getActivity().getResources().getString(R.string.nocontent), "");
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                showErrorLayout(error, true, error.getMessage(), "");
                CustomLog.e(TAG, "on failure");
            }
        });

    }
    /**
     * Clears the pool and detaches the old adapter first, so that no views built for a previous
     * adapter are reused.
     */
    public void setAdapter(GridController gridController) {
        mRecycledViewPool.clear();
        recyclerView.setAdapter(null);
        if (recyclerView != null) {
            recyclerView.setAdapter(gridController.getAdapter());
        }
    }

    /**
     * Shows either the grid or the error layout, never both.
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
     * Favourites and purchased screens replace the title with their own empty-state text and hide
     * the image. A 404 error then overrides the image, title and subtitle. Retry reloads through
     * filters, favourites or the content request, in that order of precedence.
     */
    public void showErrorLayout(com.evberen.ottsdk.model.Error error, boolean show, String strTitle, String strSubtitle) {

        if (errorLayout != null) {
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if(isFavourites) {
            errorTitle.setText(getString(R.string.not_choosen_favorites));
            errorImage.setVisibility(View.GONE);
        } else if(isPurchasedItems){
            errorTitle.setText(getString(R.string.not_purchased_items));
            errorImage.setVisibility(View.GONE);
        } else {
            errorTitle.setText(strTitle);
        }
        errorSubT.setText(strSubtitle);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);

        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout(true);
                showProgress(true);
                if (filterApplied) {
                    requestFiltersData();
                } else if(isFavourites){
                    requestFavouritesContent(false);
                } else {
                    requestContent(false);
                }
            }
        });
        if (error != null) {
            // Reads the error's Integer code as an int and compares it with 404.
            if (error.getCode().intValue() == 404) {
                errorImage.setImageResource(R.drawable.error_404_image);
                errorImage.setVisibility(View.VISIBLE);
                errorTitle.setText("Page Not Found");
                errorSubT.setText("The page you are looking for might have been removed or had its name changed or is temporarily unavailable.");
            }

        }
    }

    /**
     * Opens the dialog for the filter at selectedFilterItem with target request code 333, and the
     * choice returns through onSaveFilters. It needs filtersList loaded and the index within its
     * size.
     */
    public void showFiltersDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        CustomFilterDialogFragment alertDialogFragment = CustomFilterDialogFragment.newInstance(filtersList.get(selectedFilterItem).getCode(), filtersList.get(selectedFilterItem), filtersList.get(selectedFilterItem).getMultiSelectable());
        alertDialogFragment.setTargetFragment(this, 333);
        alertDialogFragment.show(fm, "fragment_alert");
    }

    /**
     * Always shows the content layout as well, so calling it hides any error message even when the
     * spinner itself is being hidden.
     */
    public void showProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        showContentLayout(true);
    }

    /**
     * Stores the new query as title, runs a fresh search and re-attaches the adapter.
     */
    public void updateSearchData(String query) {
        this.title = query;
        showProgress(true);
        requestContent(false);
        setAdapter(mGridController);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchCallback = (SearchCallback) getActivity();
    }

    /**
     * The retry button shows only when isRetry is true. Its reload chooses between the filter
     * reload and the content request, with no separate favourites case.
     */
    public void showErrorLayout(boolean show, String strTitle, String strSubtitle, boolean isRetry) {
        if (errorLayout != null) {
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        errorTitle.setText(strTitle);
        errorSubT.setText(strSubtitle);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        errorRetry.setVisibility(isRetry? View.VISIBLE: View.GONE);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout(true);
                showProgress(true);
                if (filterApplied) {
                    requestFiltersData();
                } else {
                    requestContent(false);
                }
            }
        });

    }
}
