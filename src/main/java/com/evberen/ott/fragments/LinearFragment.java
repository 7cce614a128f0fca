/*
 * Shows one section of content cards as a vertical list that loads more as the user scrolls.
 * onCreateView builds the list, and onActivityCreated then reads the fragment arguments, which
 * hold either a Section or a HeaderItemWithControls. A Section's cards are shown at once, or
 * fetched when it arrives empty. A header item triggers a full page fetch through its view-all
 * path. Every load goes through requestContent, which updates contentItems, lastIndex and
 * hasMoreData. updateDataToController then pushes the list into the ListController and, after a
 * delay, scrolls to the card marked "now_playing". Item clicks go through the AdapterCallbacks,
 * which record analytics and then navigate.
 */
package com.evberen.ott.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.controllers.ListController;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.PaginationScrollListener;
import com.evberen.ott.utils.RowSpacingItemDecoration;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.List;

public class LinearFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();

    public RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    ImageView toolbarLogo;
    TextView toolbarTitle;
    ListController mListController;
    private String sectionCode;
    private String targetPath = "";
    public LinearLayoutManager linearLayoutManager;
    /**
     * Raw list of the cards shown. An initial page load clears and refills it, while each
     * pagination batch appends to it.
     */
    private List contentItems = new ArrayList<>();
    /**
     * Taken from the latest section data and left unchanged when the server sends null. It decides
     * whether scrolling to the end asks for another batch.
     */
    private boolean hasMoreData = false;
    /**
     * Cursor passed to getPageSectionContent. It stays -1 until a section or response reports its
     * own last index.
     */
    private int lastIndex = -1;
    /**
     * Batch size requested on each pagination call.
     */
    private int itemsCount = 20;
    private String title = "";
    private RelativeLayout errorLayout;
    public ImageView errorImage;
    private TextView errorTitle, errorSubT, errorRetry;
    /**
     * Passed as the event argument when tracking a view-all event.
     */
    private String navFromPath = "";
    AnalyticsManager analyticsManager;
    /**
     * Page type read from the arguments. It selects the analytics source string and can hide the
     * toolbar.
     */
    private String navigatedFromPage = "";


    /**
     * Holds the Section from the arguments. While set, requestContent uses its code together with
     * targetPath.
     */
    private Object contentTypeObject;
    /**
     * Set when the arguments carry a header item. Its view-all path is then used for the first
     * page load.
     */
    HeaderItemWithControls mHeaderItem;

    private FragmentHost mFragmentHost;

    RecyclerView.RecycledViewPool mRecycledViewPool;

    private DisplayMetrics metrics;

    /**
     * Re-attaches the layout manager and swaps the controller's adapter back in, passing false so
     * existing views are not removed and recycled. This does nothing before onCreateView has
     * created linearLayoutManager.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != linearLayoutManager) {
            setSpanCount();
            if (mListController != null) {
                recyclerView.swapAdapter(mListController.getAdapter(), false);
            }
        }
    }

    /**
     * Sets no span count. It re-attaches the linear layout manager, then requests a redraw and a
     * relayout so new models are measured.
     */
    private void setSpanCount() {
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.postInvalidate();
        linearLayoutManager.requestLayout();
    }
    /**
     * Tracks only Card models. A page type matching the Player page records a
     * player-recommendations event, a view-all page type records a view-all event with
     * navFromPath, and anything else records nothing.
     */
    private void trackEvents(Object model) {
        if (model != null && model instanceof Card) {
            if (navigatedFromPage != null && navigatedFromPage.trim().length() > 0) {
                if (navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue())) {
                    AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, model, null,
                            AnalyticsUtils.EVENT_PLAYER_RECOMMENDATIONS, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_RECOMMENDATIONS_PAGE);
                } else if (navigatedFromPage.equalsIgnoreCase(AnalyticsUtils.EVENT_VIEW_ALL)) {
                    AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.VIEW_ALL, null, model, null,
                            navFromPath, AnalyticsUtils.EVENT_VIEW_ALL);
                }
            }
        }
    }

    private void updateDataToController() {

        // The flag is true only when there are cards and the server reported more data; otherwise
        // false is passed.
        if (contentItems.size() > 0 && hasMoreData) {
            mListController.setData(contentItems, NavigationConstants.LIST_ITEM, true);
        } else {
            mListController.setData(contentItems, NavigationConstants.LIST_ITEM, false);
        }
        // If the adapter holds exactly one model more than contentItems, the data is set again
        // with false. For example, 20 cards with 21 models gets this second call.
        if (contentItems != null)
            if ((contentItems.size() + 1) == mListController.getAdapter().getCopyOfModels().size())
                mListController.setData(contentItems, NavigationConstants.LIST_ITEM, false);
        // The no-argument Handler uses the current thread's looper. The 500 ms delay runs the
        // scroll after the new models have been handed to the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FocuswatchingIteminRecyclerview();
            }
        },500);
    }


    // Scrolls the list so the card marked "now_playing" is visible and collapses the up-next app bar near the end
    public void FocuswatchingIteminRecyclerview()
    {
        // Checks every card's markers. Each marker whose value equals "now_playing", ignoring
        // case, triggers a scroll and a delayed collapse check.
        if(recyclerView!=null)
        {
        if(contentItems!=null&& contentItems.size()>0) {
            for (int i = 0; i < contentItems.size(); i++) {

                if (contentItems.get(i) instanceof Card) {
                    Card card = (Card) contentItems.get(i);

                    if(card!=null&&card.getDisplay()!=null&&card.getDisplay().getMarkers()!=null) {
                        int markerSize = card.getDisplay().getMarkers().size();

                        for (int j=0;j<markerSize;j++){

                            Card.PosterDisplay.Marker marker = (Card.PosterDisplay.Marker) card.getDisplay().getMarkers().get(j);


                            if("now_playing".equalsIgnoreCase(marker.getValue())){
                                int totalItems=contentItems.size();
                                // Near the end of the list (10 or fewer items from the card
                                // onward), the list scrolls ahead. With 30 items and the card at
                                // 22, 8 remain, so it scrolls to 26. With the card at 25, only 5
                                // remain, so it scrolls to the last adapter position.
                                if((totalItems>i)&&(totalItems-i)<=10){
                                    if((totalItems-i)>=6){
                                        recyclerView.scrollToPosition(i+4);
                                    }else {
                                        recyclerView.scrollToPosition((recyclerView.getAdapter().getItemCount()) - 1);
                                    }

                                }else{
                                    // Elsewhere in the list, when the last visible row is 1 to 3
                                    // past the card, that row is scrolled to. With the card at 10
                                    // and the last visible row at 12, it scrolls to 12. Any other
                                    // gap scrolls to the card itself.
                                    if(getlastvisibleposition()>i){
                                        if((getlastvisibleposition()-i)==1){
                                            recyclerView.scrollToPosition(i + 1);
                                        }else if((getlastvisibleposition()-i)==2){
                                            recyclerView.scrollToPosition(i + 2);
                                        }else if((getlastvisibleposition()-i)==3){
                                            recyclerView.scrollToPosition(i + 3);
                                        }else
                                        {
                                            recyclerView.scrollToPosition(i);
                                        }
                                    }else {
                                        recyclerView.scrollToPosition(i);
                                    }
                                }

                                // Copied into an effectively final local so the anonymous Runnable
                                // can read it.
                                int finalI = i;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After 500 ms, the up-next app bar on MainActivity
                                        // collapses in three cases: the card is within the last 4
                                        // items (for example 27 of 30), the card is the last
                                        // visible row, or the card is one row above it.
                                        if (((((totalItems>finalI)&&(totalItems-finalI)<=4))||finalI== getlastvisibleposition())||(finalI+1)== getlastvisibleposition()){
                                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                                ((MainActivity)getActivity()).mUpNextFragment.mAppBarLayout.setExpanded(false);
                                            }
                                        }

                                    }
                                },500);
                            }
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * Uses the same page-type mapping as trackEvents and returns an empty string when neither case
     * matches. The result is passed to NavigationUtils on item clicks.
     */
    public String getSource() {
        if (navigatedFromPage != null && navigatedFromPage.trim().length() > 0) {
            if (navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue())) {

                return AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_RECOMMENDATIONS_PAGE;
            } else if (navigatedFromPage.equalsIgnoreCase(AnalyticsUtils.EVENT_VIEW_ALL)) {
                return AnalyticsUtils.EVENT_VIEW_ALL;
            }
        }
        return "";
    }
    /**
     * Assumes the list uses a LinearLayoutManager. The result is RecyclerView.NO_POSITION (-1)
     * when nothing is visible, which sends the focus logic to scrolling straight to the card.
     */
    public int getlastvisibleposition(){
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Shows the title read from the arguments and makes the logo act as a back button.
     */
    public void handleToolbar() {
        toolbarTitle.setText(title);
        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Needs onCreateView to have run first, because setAdapter at the end uses the recycled
        // view pool and list created there.
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        analyticsManager = AnalyticsManager.getInstance();
        // The controller receives targetPath as it stands before the arguments below are read.
        mListController = new ListController(new AdapterCallbacks() {
            @Override
            public void onHeaderClicked(Object model) {

            }

            @Override
            public void onItemClicked(Object model, int adapterPosition) {
                MainActivity activity = (MainActivity) getActivity();
                // Clicks are ignored while the activity's clicked flag is set. The first click
                // sets the flag and posts the activity's isClickedRunnable after 1000 ms.
                if (!activity.isClicked()) {
                    activity.setClicked(true);
                    activity.clickHandler.postDelayed(activity.isClickedRunnable, 1000);
                    if(model instanceof Card) {
                        if(model==null)
                            return;
                        Card card = (Card) model;
                        boolean openNavigationUtil = true;

                        // A marker whose type is "special" and whose value is "targetPlayerPage"
                        // stops the player from being minimized before navigation.
                        if(card.getDisplay()!=null&&card.getDisplay().getMarkers()!=null) {
                            for (int i = 0; i < card.getDisplay().getMarkers().size(); i++) {
                                if (((Card.PosterDisplay.Marker) card.getDisplay().getMarkers().get(i)).getMarkerType().equalsIgnoreCase("special")
                                        && ((Card.PosterDisplay.Marker) card.getDisplay().getMarkers().get(i)).getValue().equalsIgnoreCase("targetPlayerPage")
                                ) {
                                    openNavigationUtil = false;
                                }
                            }
                        }
                        // Analytics fields: the source is "Recommendations" and the media type
                        // defaults to "-1". The media type is only updated when the card's target
                        // has page attributes, and a missing display title is sent as "-1".
                        analyticsManager.setSource("Recommendations");

                        String ttmedia = "-1";
                        if (card.getTarget() != null&&card.getTarget().getPageAttributes()!=null) {

                             if(card.getTarget().getPageAttributes().getMediaContentType()!=null){
                                 ttmedia=card.getTarget().getPageAttributes().getMediaContentType();
                             }
                             analyticsManager.setMediaType(ttmedia);
                        }
                        AnalyticsUtils.getInstance().trackEventForAppsflyer( "Recommendations", analyticsManager.generateRecommendations(analyticsManager.getSource(),card.getDisplay()!=null&&card.getDisplay().getTitle()!=null?card.getDisplay().getTitle():"-1",analyticsManager.getMediaType()));

                        if (openNavigationUtil) {
                            activity.minimizePlayer();
                        }
                        NavigationUtils.performItemClickNavigation(LinearFragment.this, getActivity(), card, getSource());
                    }
                }
            }

            @Override
            public void onItemClicked(Object model, int adapterPosition, ImageView imageView) {
            }

            @Override
            public void onActionItemClicked(Object model, int adapterPosition, View cNowplayingView, int stateTOupdate) {

            }
        }, targetPath);
        // Reset on every call so the page type from an earlier set of arguments does not carry
        // over.
        navigatedFromPage = "";
        if (b != null) {
            // Content is loaded only when section data is present. The title is read on its own
            // further down.
            if (b.containsKey(NavigationConstants.SECTIONDATA)) {
                Parcelable data = b.getParcelable(NavigationConstants.SECTIONDATA);
                if (b.containsKey(NavigationConstants.PAGEPATH))
                    targetPath = b.getString(NavigationConstants.PAGEPATH);
                if (b.containsKey(NavigationConstants.NAV_FROM_PATH))
                    navFromPath = b.getString(NavigationConstants.NAV_FROM_PATH);
                if (b.containsKey(NavigationConstants.PAGE_TYPE)) {
                    navigatedFromPage = b.getString(NavigationConstants.PAGE_TYPE);
                    // Opened from the Details or Player page, the logo, title and app bar are all
                    // hidden.
                    if (navigatedFromPage != null && (navigatedFromPage.equalsIgnoreCase(PageType.Details.getValue())
                            || navigatedFromPage.equalsIgnoreCase(PageType.Player.getValue()))) {
                        if (toolbarLogo != null)
                            toolbarLogo.setVisibility(View.GONE);
                        if (toolbarTitle != null)
                            toolbarTitle.setVisibility(View.GONE);
                        if (appBarLayout != null)
                            appBarLayout.setVisibility(View.GONE);
                    }
                }

                // A Section supplies the starting lastIndex and hasMoreData, and hasMoreData keeps
                // its value when the section's flag is null.
                if (data instanceof Section) {
                    contentTypeObject = data;
                    Section item = (Section) data;
                    lastIndex = item.getSectionData().getLastIndex();
                    if (((Section) contentTypeObject).getSectionData().getHasMoreData() != null)
                        hasMoreData = ((Section) contentTypeObject).getSectionData().getHasMoreData();
                    Section.SectionData rowData = item.getSectionData();
                    if (rowData != null) {

                        if (contentItems != null)
                            contentItems.clear();
                        // An empty card list with more data available fetches the first batch
                        // through pagination. Otherwise the section's cards are shown at once and
                        // the progress indicator is hidden.
                        if (rowData.getCards() != null && rowData.getCards().size() == 0 && hasMoreData) {
                            requestContent(true);
                        } else {
                            if (rowData.getCards() != null)
                                contentItems.addAll(rowData.getCards());
                            sectionCode = ((Section) contentTypeObject).getSectionInfo().getCode();
                            setSpanCount();
                            updateDataToController();
                            showProgress(false);
                        }
                    }
                } else if (data instanceof HeaderItemWithControls) {
                    // A header item has no cards of its own, so requestContent(false) loads the
                    // full page from its view-all path.
                    mHeaderItem = (HeaderItemWithControls) data;

                    requestContent(false);
                }
            }
            if (b.containsKey(NavigationConstants.TITLE)) {

                title = b.getString(NavigationConstants.TITLE);

            }
        }
        handleToolbar();
        // Attaches the controller's adapter after the arguments have been processed.
        setAdapter(mListController);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement FragmentHost.
        mFragmentHost = (FragmentHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_linear, container, false);
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        toolbar = rootView.findViewById(R.id.toolBarLayout);
        toolbarLogo = rootView.findViewById(R.id.toolbar_logo);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        recyclerView = rootView.findViewById(R.id.fragment_recycler_view);
        // Two decorations are added, a drawable divider and row spacing, so each row gets both.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.devideritem));
        recyclerView.addItemDecoration(dividerItemDecoration);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        errorTitle = rootView.findViewById(R.id.errortitle);
        errorSubT = rootView.findViewById(R.id.errorsubtitle);
        errorRetry = rootView.findViewById(R.id.errorretry);
        errorImage = rootView.findViewById(R.id.imageView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initBasicViews(rootView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.addItemDecoration(new RowSpacingItemDecoration(5, 5, 5, 20, false));
        recyclerView.setRecycledViewPool(mRecycledViewPool);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Reaching the end of the list requests the next batch only while hasMoreData is true;
        // otherwise it just hides progress.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemCount, RecyclerView recyclerView) {
                CustomLog.e(LinearFragment.class.getName(), "Scroll Listener :total item count" + totalItemCount);
                if (hasMoreData) {
                    requestContent(true);
                } else {
                    showProgress(false);
                }
            }
        });
        // The progress indicator stays visible until the first load succeeds, fails or shows
        // existing cards.
        showProgress(true);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentHost.setTitle(title);
    }

    /**
     * Chooses the code and path in this order: a Section's code with targetPath, then the header
     * item's code (or an earlier sectionCode) with its view-all path, then stored values for a
     * pagination call. With none of these it returns without any request.
     */
    public void requestContent(boolean moreData) {
        String code = "";
        String path = "";
        if (contentTypeObject != null && contentTypeObject instanceof Section) {
            code = ((Section) contentTypeObject).getSectionInfo().getCode();
            path = targetPath;
        } else if (mHeaderItem != null) {
            code = sectionCode != null ? sectionCode : mHeaderItem.getCode();
            path = mHeaderItem.getControls().getViewAllTargetPath();
        } else if (moreData) {
            code = (sectionCode != null) ? sectionCode : "";
            path = (targetPath != null) ? targetPath : "";
        } else if (mHeaderItem == null) {
            return;
        }

        // The full page fetch is used only for the first load of a header item. It replaces
        // contentItems with the cards of the first page-data entry's section.
        if (!moreData && mHeaderItem != null) {
            OttSDK.getInstance().getMediaManager().getPageContent(mHeaderItem.getControls().getViewAllTargetPath(), new MediaCatalogManager.MediaCatalogCallback<ContentPage>() { // viewall path
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if (getActivity() == null)
                        return;
                    showProgress(false);
                    // An initial load that fails shows the error layout, whose retry button calls
                    // requestContent(false) again.
                    if (!moreData) {

                        showErrorLayout(error,true, error.getMessage(), "");
                    }
                    CustomLog.e(TAG, "on failure");
                }

                @Override
                public void onSuccess(ContentPage mSections) {
                    showProgress(false);
                    if (getActivity() == null)
                        return;
                    // An error object in a successful response shows the not-found layout instead
                    // of the list.
                    if (mSections.getError() != null) {
                        showContentNotFoundLayout(true, mSections.getError().getMessage(), mSections.getError().getDetails().getDescription(), null);
                        return;
                    }
                    // Only the first page-data entry is read, and its section sets lastIndex,
                    // hasMoreData and sectionCode.
                    lastIndex = mSections.getPageData().get(0).getSection().getSectionData().getLastIndex();
                    if (mSections.getPageData().get(0).getSection().getSectionData().getHasMoreData() != null) {
                        hasMoreData = mSections.getPageData().get(0).getSection().getSectionData().getHasMoreData();
                    }
                    if (contentItems != null)
                        contentItems.clear();
                    contentItems.addAll(mSections.getPageData().get(0).getSection().getSectionData().getCards());
                    sectionCode = mSections.getPageData().get(0).getSection().getSectionInfo().getCode();
                    setSpanCount();
                    updateDataToController();
                }
            });
        } else {
            // Requests itemsCount cards after lastIndex and appends them. The response's last
            // index becomes the next cursor: a first call sends -1, and a reply reporting 19 makes
            // the next call send 19.
            OttSDK.getInstance().getMediaManager().getPageSectionContent(path, code, this.lastIndex, itemsCount, null, null, new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
                @Override
                public void onSuccess(List<Section.SectionData> list) {
                    CustomLog.d("testtt", "2");
                    if (getActivity() == null)
                        return;

                    showProgress(false);
                    // A null or empty response only hides the progress indicator and leaves the
                    // list unchanged.
                    if ((list != null) && (list.size() >= 1)) {

                            Section.SectionData mSectionData = list.get(0);
                            lastIndex = mSectionData.getLastIndex();
                            if (mSectionData.getHasMoreData() != null)
                                hasMoreData = mSectionData.getHasMoreData();
                            contentItems.addAll(mSectionData.getCards());

                        // The no-content error appears only if the list is still empty after
                        // appending.
                        if ((contentItems != null) && (contentItems.size()) >= 1) {
                            setSpanCount();
                            updateDataToController();
                            return;
                        }
                        showErrorLayout(true, getActivity().getResources().getString(R.string.nocontent), "");
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if (getActivity() == null)
                        return;
                    showProgress(false);
                    // Pagination failures only hide progress and keep the cards already shown;
                    // only initial loads show the error layout.
                    if (!moreData) {
                        showErrorLayout(error,true, error.getMessage(), "");
                    }
                    CustomLog.e(TAG, "on failure");
                }
            });
        }
    }


    /**
     * Clears the shared view pool and detaches the current adapter before attaching the
     * controller's adapter, so no views from the previous adapter are reused.
     */
    public void setAdapter(ListController adapterCareerProgress) {

        mRecycledViewPool.clear();
        recyclerView.setAdapter(null);

        if (recyclerView != null)
            recyclerView.setAdapter(adapterCareerProgress.getAdapter());
    }


    /**
     * Toggles between the error layout and the list. Retry shows progress and restarts an initial
     * load with requestContent(false).
     */
    public void showErrorLayout(boolean isVisible, String title, String subTitle) {

        if (errorLayout != null)
            errorLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        errorTitle.setText(title);
        errorSubT.setText(subTitle);
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(true);
                requestContent(false);
            }
        });
    }

    /**
     * Behaves like the three-argument overload but also receives the server error for special
     * handling.
     */
    public void showErrorLayout(com.evberen.ottsdk.model.Error error,boolean isVisible, String title, String subTitle) {

        if (errorLayout != null)
            errorLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        errorTitle.setText(title);
        errorSubT.setText(subTitle);
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(true);
                requestContent(false);
            }
        });
        // A 404 code replaces the image, title and subtitle set above with fixed page-not-found
        // content.
        if(error!=null&&error.getCode() == 404)
        {
            errorImage.setImageResource(R.drawable.error_404_image);
            errorTitle.setText("Page Not Found");
            errorSubT.setText("The page you are looking for might have been removed or had its name changed or is temporarily unavailable.");
        }
    }

}
