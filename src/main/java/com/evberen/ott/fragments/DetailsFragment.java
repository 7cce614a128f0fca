/*
 * Shows one content details page held in a ContentPage. setDetailsHeadData sets the header: title,
 * toolbar and background image. setDetailsTailData builds the body: action buttons, description,
 * favourite, share and start-over controls, section rows, banners and tabs. onActivityCreated
 * reads the page from the arguments, either as a cached JSON string or as a parcel.
 * getNextPageResponse refetches it after a recording change or a successful order, and both
 * builders then run again on the new copy. Section rows go into the vertical RecyclerView through
 * RowController or into a ViewPager of tabs, and sections that arrive without cards are fetched
 * three at a time as the scroll view reaches its bottom. Button taps lead to navigation, sign-in,
 * deep links or a rental flow that opens payments, and a Handler-driven runnable then polls an
 * order's status every ten seconds until it settles or 45000 ms have been counted.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.controllers.RowController;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.PosterType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.VerticalRecyclerView;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ott.widget.ListRowWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PageButtons;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.ShareInfo;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterCallbacks so that RowController rows and the banner row report item and header
 * taps back here. showProgress and showErrorView are inherited rather than declared in this class.
 */
public class DetailsFragment extends RowFragment implements AdapterCallbacks {
    /**
     * The record toggle belongs to the activity's toolbar, not to this fragment's layout, so
     * onCreateView hides it at start and onDestroyView hides it again when the view goes away.
     */
    private TextView recordButton;
    public LinearLayoutManager linearLayoutManager;
    private LinearLayout details_watch_list_layout;
    private ImageView details_add_watch_list_btn;
    private LinearLayout details_rental_info;
    private TextView details_rental_info_text;
    private AppCompatImageView avatarImageView;
    private ImageView details_share_btn;
    private TextView watchlistTextTv;
    private View details_extra_buttons_divider;
    private View details_extra_buttons_divider1;
    private LinearLayout details_start_over_layout;
    private LinearLayout share_layout;
    private ImageView start_over_icon;
    private TextView description;
    private TextView availableInLangTv;
    private TextView availableLabelTv;
    private TextView castView;
    private TextView directorView;
    private RelativeLayout descriptionLayout;
    private RelativeLayout detailsExtraButtonsLayout;
    private List mList;
    private ShareInfo shareInfo;
    private TabLayout tabLayout;
    private TabLayout mMenuTab;//main menu tab
    private TabLayout partnerTabLayout;
    private FragmentPagerAdapter mPagerAdapter;
    private FragmentPartnerPagerAdapter mPartnerPagerAdapter;
    private ViewPager viewPager;
    public GridLayoutManager gridLayoutManager;
    private RecyclerView buttonRecyclerView;
    public VerticalRecyclerView verticalRecyclerView;
    /**
     * One pool is shared by the vertical list and RowController so row views can be reused by
     * both; onDestroyView clears it.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    public LinearLayoutManager verticalLayoutManager;
    private FragmentActivity context;
    private NestedScrollView main_content;
    private FragmentHost fragmentHost;
    /**
     * Sections that feed the section tabs; setDetailsTailData clears and refills it on every
     * rebuild.
     */
    private List<Section> sectionsInfo;
    /**
     * Banners of the current page; setBannersData turns them into the first row.
     */
    private List<Banner> bannerList;
    /**
     * Action buttons for the grid, rebuilt by every setDetailsTailData call; the start-over button
     * is kept out of it.
     */
    private List<Content.Elements> buttonList;
    public Dialog dialog;
    /**
     * Rows handed to RowController. setDetailsTailData builds them, setBannersData inserts the
     * banner row at index 0, and requestSectionData appends rows as deferred sections load.
     */
    private List<ListRowWithControls> listRows = new ArrayList<>();
    /**
     * Resume bar value as a percentage, for example watchedPosition "0.42" becomes 42; a value of
     * 0 leaves the bar's own progress untouched.
     */
    private int resumeProgress;
    private View detailView;
    /**
     * Record state taken from the page buttons. Its isRecorded flag picks the record or stop
     * action, and it is flipped locally after a successful update.
     */
    PageButtons.Record mChannelRecordObject;
    private RowController rowController;
    /**
     * The page being shown; getNextPageResponse replaces it as a whole, and both the head and tail
     * builders read it.
     */
    private ContentPage contentPage;
    /**
     * Sections that arrived with no cards but with hasMoreData true; processSectionData requests
     * their cards in batches during scrolling.
     */
    private List<Section> loadMoreSections = new ArrayList<>();
    /**
     * Batch size: at most this many section codes go into one section-content request.
     */
    private int MAX_SECTIONS = 3;
    /**
     * Index into loadMoreSections of the next section to request. Comparing it with the list size
     * tells setData whether more rows are still coming. It can run past the list size, because the
     * batch loop always advances it.
     */
    private int mRowCount = 0;
    private String title;
    /**
     * Page name given to the headers of rows that requestSectionData adds.
     */
    private String targetPage = "details";
    /**
     * Path from the TARGET_PAGE argument. It is used to refetch this page and to request section
     * content and packages, and it is passed to the sign-in, OTP and payment screens.
     */
    private String targetPath = "";
    /**
     * Value of the SCREENSOURCE argument, sent with every screen analytics event.
     */
    private String screenSource = "";
    /**
     * When true, the pager adapter and getTitle read sections from tabsMap for the selected menu
     * tab instead of from sectionsInfo; setDetailsTailData sets it false.
     */
    private boolean isMenuTabsAvailable = false;
    /**
     * Maps a menu tab code to the sections that belong to that tab.
     */
    private HashMap<String, List<Section>> tabsMap = new HashMap<>();
    private List<Tabs> mTabsList = new ArrayList<>();//this contains the tab items available for this content type
    /**
     * Cards from network button sections, shown as partner tabs. setDetailsTailData appends to it,
     * and setDetailsHeadData checks it to hide the row list.
     */
    private List<Card> mPartnerMenuTabList = new ArrayList<>();
    private LinearLayout errorLayout;
    /**
     * Position of the selected menu tab; it stays -1 until a menu tab is selected.
     */
    private int selectedMainMenuTab = -1;
    /**
     * Content type from the page attributes, for example network, channel, movie or tvshowdetails.
     * It picks the header layout, the tab styling and which sections are listed.
     */
    private String mContentType = "";
    private String contentCode = "";
    private String partnerCode = "";
    /**
     * Media content type from the page attributes, passed on to AnalyticsManager.
     */
    private String mMediaContentType = "";
    /**
     * Milliseconds of polling counted so far. Each status request adds TIME_INTERVAL, so it counts
     * requests rather than wall time.
     */
    private long transactionStatuCheckDuration = 0;
    /**
     * Runs transactionAction; getOrderStatus and onDestroy use this same instance to cancel it.
     */
    final Handler handler = new Handler();
    /**
     * Order whose status transactionAction polls; set by CheckOrderStatus.
     */
    private String orderId = "";
    /**
     * Set by status results and by the timeout; the polling runnable stops when it finds it true.
     */
    public boolean isTransactionDone = false;
    /**
     * Reset at each setDetailsTailData and set from a movie's isTransactional attribute; passed to
     * the sign-in, OTP and payment screens.
     */
    public boolean isTransactionalPack = false;
    public ProgressBar mPaymentProgressBar;
    /**
     * Title of the first content pane. setDetailsHeadData resets it, and the favourite, share and
     * network analytics use it.
     */
    String mTitle = "";
    String mCast = "";
    String mDirector = "";
    /**
     * Absolute background image path of the content, passed to payment screens as WEB_URL.
     */
    private String imageUrl = "";
    /**
     * Debounce flag for the action buttons; a tap sets it and a runnable clears it 1000 ms later.
     */
    private boolean isButtonClicked = false;

    private String TAG = this.getClass().getSimpleName();
    /**
     * Polling stops once the counted duration reaches 45000 ms.
     */
    private long TIME_OUT_DURATION = 45000;
    /**
     * Delay between status requests, and the amount added to the counter per request.
     */
    private long TIME_INTERVAL = 10000;
    AnalyticsManager analyticsManager;

    static DialogListener mListener;

    /**
     * Polls the order status, sending one request and adding TIME_INTERVAL to the counter on each
     * run. After CheckOrderStatus, the first run comes 1 s later with the counter at 0. Requests
     * go out at counters 0, 10000, 20000, 30000 and 40000. The counter then reads 50000, which is
     * at least 45000, so the sixth run stops without a request and marks the transaction done. A
     * detached fragment also stops it.
     */
    private final Runnable transactionAction = new Runnable() {
        @Override
        public void run() {
            OttLog.error(TAG, "checking order status " + transactionStatuCheckDuration);
            // With no activity, polling stops and the progress indicator is cleared instead of
            // touching any more UI.
            if (getActivity() == null) {
                isTransactionDone = true;
                showProgress(false);
                handler.removeCallbacks(this);
            } else if (isTransactionDone || transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                // In the stop branch the flag is cleared first and set back to true only on
                // timeout. A stop that comes from an already settled order therefore leaves
                // isTransactionDone false.
                isTransactionDone = false;
                handler.removeCallbacks(this);
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionDone = true;
                }
            } else {
                // The status request is asynchronous; its callback may cancel the next run, which
                // is posted just below.
                getOrderStatus(orderId);
                transactionStatuCheckDuration = TIME_INTERVAL + transactionStatuCheckDuration;
                handler.postDelayed(this, TIME_INTERVAL);
            }
        }
    };

    /**
     * Starts polling for one order; a null or empty id is ignored. Resetting the counter and the
     * done flag gives a new order its full polling time, even after an earlier order timed out.
     */
    public void CheckOrderStatus(String orderId) {
        if (orderId == null || orderId.length() < 1) {
            return;
        }
        transactionStatuCheckDuration = 0;
        isTransactionDone = false;
        this.orderId = orderId;
        // The first status check runs one second from now.
        handler.postDelayed(transactionAction, 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for toasts, dialogs and launches. It is taken in onCreate, so it is null before
        // then.
        context = getActivity();
        title = "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes this fragment's view and is kept in
        // detailView.
        detailView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_detail, null);

        // Keeps this fragment instance across activity re-creation, so fields such as listRows,
        // loadMoreSections and mRowCount keep their values.
        setRetainInstance(true);
        initBasicViews(detailView);
        main_content = (NestedScrollView) detailView.findViewById(R.id.main_content);
        sectionsInfo = new ArrayList<>();
        // The record toggle is looked up in the activity, so the activity layout must contain
        // toolbar_record; otherwise the next line throws.
        recordButton = getActivity().findViewById(R.id.toolbar_record);
        recordButton.setVisibility(View.GONE);
        description = (TextView) detailView.findViewById(R.id.detail_description);
        availableInLangTv = (TextView) detailView.findViewById(R.id.available_tv);
        availableLabelTv = (TextView) detailView.findViewById(R.id.available_tv);
        castView = (TextView) detailView.findViewById(R.id.detail_description_cast);
        directorView = (TextView) detailView.findViewById(R.id.detail_description_director);
        descriptionLayout = (RelativeLayout) detailView.findViewById(R.id.desc_layout);
        detailsExtraButtonsLayout = (RelativeLayout) detailView.findViewById(R.id.details_extra_buttons_layout);
        buttonRecyclerView = (RecyclerView) detailView.findViewById(R.id.button_rv);
        details_rental_info = (LinearLayout) detailView.findViewById(R.id.details_rental_info);
        details_rental_info_text = (TextView) detailView.findViewById(R.id.details_rental_info_text);
        verticalRecyclerView = (VerticalRecyclerView) detailView.findViewById(R.id.detail_recycler_view);
        viewPager = (ViewPager) detailView.findViewById(R.id.details_suggestions_pager);
        tabLayout = (TabLayout) detailView.findViewById(R.id.tabs);
        partnerTabLayout = (TabLayout) detailView.findViewById(R.id.partnertabs);
        // Both tab strips are bound to the same ViewPager, so each one mirrors whichever adapter
        // is set on it.
        tabLayout.setupWithViewPager(viewPager);
        partnerTabLayout.setupWithViewPager(viewPager);
        mMenuTab = (TabLayout) detailView.findViewById(R.id.menu_tab);
        mPaymentProgressBar = detailView.findViewById(R.id.payment_progress);
        errorLayout = (LinearLayout) detailView.findViewById(R.id.errorLayout1);
        // The error layout starts hidden; the setup code shows it only when there is no page or
        // nothing to list.
        errorLayout.setVisibility(View.GONE);
        avatarImageView = (AppCompatImageView) detailView.findViewById(R.id.sadavatar_imageview);
        Typeface typeface1 = ResourcesCompat.getFont(requireContext(), R.font.poppins_bold);
        Typeface typeface2 = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
        TextView text1 = detailView.findViewById(R.id.des_title);
        text1.setTypeface(typeface1);
        description.setTypeface(typeface2);
        // A one-column grid to begin with; setDetailsTailData replaces it with one or two columns
        // once the buttons are known.
        gridLayoutManager = new GridLayoutManager(detailView.getContext(), 1);
        linearLayoutManager = new LinearLayoutManager(detailView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buttonRecyclerView.setLayoutManager(gridLayoutManager);
        verticalRecyclerView.setLayoutManager(verticalLayoutManager);
        // With a fixed size and nested scrolling turned off, the NestedScrollView does all the
        // scrolling, and its scroll listener drives paging.
        verticalRecyclerView.setHasFixedSize(true);
        verticalRecyclerView.setRecycledViewPool(recycledViewPool);
        verticalRecyclerView.setNestedScrollingEnabled(false);
        // RowController builds the row adapter, with this fragment as the callback for item and
        // header taps; duplicate filtering is turned on.
        rowController = new RowController(DetailsFragment.this, recycledViewPool, NavigationConstants.ROW_ITEM);
        rowController.setFilterDuplicates(true);
        ((MainActivity) getActivity()).enableToolBarLogo(false);
        // Detects the bottom of the scroll. With a child 3000 px tall and a 1200 px viewport, a
        // downward scroll at scrollY 1800 or more triggers it. If sections remain in
        // loadMoreSections, the rows are shown with the loading flag on and the next batch is
        // requested; otherwise the rows are set with the flag off.
        main_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        CustomLog.e("load data", "load data");

                        if (mRowCount < loadMoreSections.size()) {
                            rowController.setData(listRows, true);
                            processSectionData(true);
                        } else {
                            if (rowController != null) {
                                if (listRows != null)
                                    rowController.setData(listRows, false);
                            }
                        }
                    }
                }
            }
        });

        // Recolours tab labels, but only on network pages: the selected tab's TextView turns white
        // and the deselected one taupe gray. vg is the tab strip container, captured when the
        // listener is created, and its children are indexed by tab position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mContentType != null && mContentType.equalsIgnoreCase("network")) {
                    final ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildsCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildsCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            ((TextView) tabViewChild).setTextColor(getActivity().getResources().getColor(R.color.white));
                        }

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (mContentType != null && mContentType.equalsIgnoreCase("network")) {
                    final ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildsCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildsCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            ((TextView) tabViewChild).setTextColor(getActivity().getResources().getColor(R.color.taupegray));
                        }
                    }
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Remembers the selected menu tab and highlights its background and label. It then checks
        // tabsMap for that tab's sections: if there are none, the error layout and avatar replace
        // the section tabs. Finally the pager is told to re-read its count and rebuild its pages.
        mMenuTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            ViewGroup vg = (ViewGroup) mMenuTab.getChildAt(0);

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedMainMenuTab = tab.getPosition();


                final ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                vg.getChildAt(tab.getPosition())
                        .setBackgroundColor(getActivity().getResources().getColor(R.color.background_login));

                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTextColor(getActivity().getResources().getColor(R.color.prussinblue));
                    }
                }

                if (tabsMap != null && mTabsList != null && tabsMap.size() > 0) {

                    // The lookup goes by the tab's code, and a missing entry counts as zero
                    // sections.
                    List<Section> mFilterSectiondataList = tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) != null ? tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) : null;
                    int sectionListSize = mFilterSectiondataList != null ? mFilterSectiondataList.size() : 0;
                    if (sectionListSize == 0) {
                        tabLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        avatarImageView.setVisibility(View.VISIBLE);
                    } else {
                        tabLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        avatarImageView.setVisibility(View.GONE);
                    }
                } else {
                    // With no tab mapping at all, the section tabs are simply shown.
                    tabLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    avatarImageView.setVisibility(View.GONE);
                }

                if (mPagerAdapter != null) {
                    mPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The deselected tab loses its background and its label turns dim gray.
                final ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                vg.getChildAt(tab.getPosition())
                        .setBackgroundResource(0);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTextColor(getActivity().getResources().getColor(R.color.dimgray));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        //record Button
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording needs a signed-in user: when the SDK reports none, a toast is shown
                // and nothing else happens. If the SDK or its preference manager is null, this
                // check lets the tap through.
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                        && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                    Toast.makeText(context, context.getResources().getString(R.string.recording_signin_toadd), Toast.LENGTH_LONG).show();
                    return;
                }


                // recordaction 1 asks to record and 0 asks to stop. It is chosen from the current
                // isRecorded flag and captured in finalRecordaction for the dialog callback.
                int recordaction = 0;
                if (mChannelRecordObject != null) {
                    String toast_message = "";
                    HashMap map = null;
                    if (mChannelRecordObject.getIsRecorded()) {
                        recordaction = 0;
                        CustomLog.e("DetailsFragment", "Channel object is recorded , showing stoprec");
                        toast_message = String.format(getActivity().getResources().getString(R.string.channel_stoprecord_confirmation), (title != null ? title : ""));

                    } else {
                        recordaction = 1;
                        CustomLog.e("DetailsFragment", "Channel object is not recorded , showing Record");
                        toast_message = String.format(getActivity().getResources().getString(R.string.channel_record_confirmation), (title != null ? title : ""));
                    }
                    // msg1 carries the confirmation text, which includes the content title, and
                    // msg2 names the action as record or stoprecord.
                    map = new HashMap<>();
                    map.put("msg2", recordaction == 1 ? "record" : "stoprecord");
                    map.put("msg1", toast_message);
                    int finalRecordaction = recordaction;
                    NavigationUtils.showDialog(getActivity(), DialogType.RECORD, map, new DialogListener() {
                        @Override
                        public void itemClicked(boolean itemSelected, int index, HashMap dialogInputData) {
                            // Index 0 returns without any request; any other index shows progress
                            // and sends the update.
                            switch (index) {
                                case 0:
                                    return;
                            }
                            showProgress(true);
                            // The update sends the channel id and the captured action as the
                            // string "1" or "0".
                            OttSDK.getInstance().getMediaManager().updateRecording("3", mChannelRecordObject.getChannelId(), "" + finalRecordaction,
                                    new MediaCatalogManager.MediaCatalogCallback<String>() {
                                        @Override
                                        public void onFailure(Error error) {
                                            showProgress(false);
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();

                                            }
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            showProgress(false);
                                            // The local flag is flipped before the button is
                                            // redrawn, so the next tap picks the opposite action.
                                            mChannelRecordObject.setIsRecorded(!mChannelRecordObject.getIsRecorded());

                                            ((MainActivity) getActivity()).doSectionsRefresh = true;
                                            ((MainActivity) getActivity()).doEPGCacheRefresh = true;
                                            ((MainActivity) getActivity()).doListRefresh = true;

                                            // After a stop (action 0) the button shows the record
                                            // label again, and after recording it shows stop. The
                                            // application's record tracker stores the same 0 or 1
                                            // under this page's path.
                                            if (finalRecordaction == 0) {
                                                showRecordButton(true);
                                                if (OTTApplication.getInstance().getRecordDataTracker() != null)
                                                    OTTApplication.getInstance().getRecordDataTracker().put(contentPage.getPageInfo().getPath(), 0);
                                            } else {
                                                showRecordButton(false);
                                                if (OTTApplication.getInstance().getRecordDataTracker() != null)
                                                    OTTApplication.getInstance().getRecordDataTracker().put(contentPage.getPageInfo().getPath(), 1);
                                            }

                                            // Caching is turned off before the page is refetched
                                            // and rebuilt through getNextPageResponse.
                                            RestAdapter.enableCache(false);
                                            getNextPageResponse();
                                        }
                                    });


                        }

                        @Override
                        public void itemClicked(boolean itemSelected, int type, int dialogInputData) {
                        }
                    });
                }
            }
        });

        details_extra_buttons_divider1 = detailView.findViewById(R.id.details_extra_buttons_divider1);
        share_layout = (LinearLayout) detailView.findViewById(R.id.share_layout);
        details_share_btn = (ImageView) detailView.findViewById(R.id.details_share_btn);
        details_share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies media type, series name and partner name into AnalyticsManager before the
                // share event is sent. The media type is set only when the page's content type is
                // present.
                if (contentPage != null && contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null) {
                    if (contentPage.getPageInfo().getAttributes().getContentType() != null) {
                        AnalyticsManager.getInstance().setMediaType(contentPage.getPageInfo().getAttributes().getMediaContentType());
                    }
                    if (contentPage.getPageInfo().getAttributes().getTvShowName() != null) {
                        AnalyticsManager.getInstance().setSeriesName(contentPage.getPageInfo().getAttributes().getTvShowName());
                    }
                    if (contentPage.getPageInfo().getAttributes().getNetworkName() != null) {
                        AnalyticsManager.getInstance().setPartnerName(contentPage.getPageInfo().getAttributes().getNetworkName());
                    }
                }
                AnalyticsUtils.getInstance().trackEventForCleverTap("Share", AnalyticsManager.getInstance().generateShareMap(mTitle));
                // Sharing does anything only if setDetailsTailData stored shareInfo, which it does
                // when the page allows sharing.
                if (shareInfo != null) {
                    String baseURL = "";
                    if (OttSDK.getInstance() != null) {
                        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                        if (configs != null && configs.getSiteURL() != null) {
                            baseURL = configs.getSiteURL();
                        }
                    }

                    // The share text is the description followed by a link built from the site URL
                    // and the page path. A base "site" with path "movie/x" gives "site/movie/x". A
                    // base already ending in a slash gets no extra slash, and a base of one
                    // character or less adds no link.
                    UiUtils.prepareShareIntent(getActivity(), null, shareInfo.getDescription() + " " +
                            ((baseURL.length() > 1 ? (baseURL + (baseURL.endsWith("/") ? "" : "/") + contentPage.getPageInfo().getPath()) : "")));
                }
            }
        });

        details_extra_buttons_divider = detailView.findViewById(R.id.details_extra_buttons_divider);
        details_watch_list_layout = (LinearLayout) detailView.findViewById(R.id.details_watch_list_layout);
        watchlistTextTv = (TextView) detailView.findViewById(R.id.watchlistText_tv);
        details_add_watch_list_btn = (ImageView) detailView.findViewById(R.id.details_add_watch_list_btn);
        details_watch_list_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (contentPage != null && contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null) {
                    if (contentPage.getPageInfo().getAttributes().getContentType() != null) {
                        AnalyticsManager.getInstance().setMediaType(contentPage.getPageInfo().getAttributes().getMediaContentType());
                    }
                    if (contentPage.getPageInfo().getAttributes().getTvShowName() != null) {
                        AnalyticsManager.getInstance().setSeriesName(contentPage.getPageInfo().getAttributes().getTvShowName());
                    }
                    if (contentPage.getPageInfo().getAttributes().getNetworkName() != null) {
                        AnalyticsManager.getInstance().setPartnerName(contentPage.getPageInfo().getAttributes().getNetworkName());
                    }
                }
                // The favourite field falls back to "-1" when there is no title. The action text
                // describes the toggle about to happen, based on the state before it.
                analyticsManager.setFavorite(mTitle != null ? mTitle : "-1");
                if (contentPage != null && contentPage.getPageButtons() != null && contentPage.getPageButtons().getIsFavourite() != null) {
                    if (contentPage.getPageButtons().getIsFavourite()) {
                        analyticsManager.setAction("Removed from Favourites");
                    } else {
                        analyticsManager.setAction("Added to Favourites");
                    }
                }
                analyticsManager.setSource("Details");
                AnalyticsUtils.getInstance().trackEventForAppsflyer("Favourites_CTA",
                        analyticsManager.generateFavCTA(analyticsManager.getSource(), analyticsManager.getPartnerName(), mTitle != null ?
                                        mTitle : "-1", analyticsManager.getMediaType()
                                , analyticsManager.getAction()));
                AnalyticsUtils.getInstance().trackEventForCleverTap("Favorite", AnalyticsManager.getInstance().generateFavouriteMap(mTitle));
                // A signed-out user is offered the sign-in popup; otherwise updateWatchList sends
                // the toggle.
                if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                    showSigninSignupPopup("AddToWatchList", null);
                } else {
                    updateWatchList();
                }
            }
        });

        details_start_over_layout = (LinearLayout) detailView.findViewById(R.id.details_start_over_layout);
        start_over_icon = (ImageView) detailView.findViewById(R.id.details_start_over_icon);
        // setDetailsTailData stores the start-over target as the icon's tag. A tap marks
        // START_OVER in MainActivity and navigates to that target.
        start_over_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setButtonType(ButtonType.START_OVER);
                if (v != null && v.getTag() != null && context != null) {
                    NavigationUtils.launchNavigationFragment(v.getTag().toString(), context);
                }
            }
        });

        return detailView;
    }

    /**
     * Toggles the favourite by page path: a favourited page is removed, any other page is added.
     * On success the local isFavourite flag is flipped, the heart icon is redrawn and a toast is
     * shown. A removal failure shows the error, while an add failure is only logged. Every
     * callback returns early once the fragment has no activity.
     */
    private void updateWatchList() {
        if (contentPage != null && contentPage instanceof ContentPage) {

            if (contentPage != null && contentPage.getPageButtons() != null) {
                if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null) {
                    if (contentPage.getPageInfo().getAttributes().getNetworkName() != null) {
                        AnalyticsManager.getInstance().setPartnerName(contentPage.getPageInfo().getAttributes().getNetworkName());
                    }
                }
                if (Boolean.TRUE.equals(contentPage.getPageButtons().getIsFavourite())) {
                    OttSDK.getInstance().getUserManager().removeUserFavourite(contentPage.getPageInfo().getPath(), new UserManager.UserCallback<String>() {

                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            contentPage.getPageButtons().setIsFavourite(false);
                            analyticsManager.setFavorite(mTitle);
                            analyticsManager.setAction("Removed from Favourites");
                            updateWatchListIcon();
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.favourite_removed_success), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Error error) {
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    OttSDK.getInstance().getUserManager().addUserFavourite(contentPage.getPageInfo().getPath(), new UserManager.UserCallback<String>() {

                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            analyticsManager.setFavorite("");
                            contentPage.getPageButtons().setIsFavourite(true);
                            updateWatchListIcon();
                            analyticsManager.setAction("Added to Favourites");
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.favourite_add_success), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Error error) {
                            if (getActivity() == null) {
                                return;
                            }
                            CustomLog.e("Content not available", error.getMessage());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments bundle must be present. TARGET_PAGE and SCREENSOURCE are optional, and the
        // fields keep their defaults when these are absent.
        Bundle bundle = getArguments();

        analyticsManager = AnalyticsManager.getInstance();

        if (bundle.getString(NavigationConstants.TARGET_PAGE) != null) {
            targetPath = bundle.getString(NavigationConstants.TARGET_PAGE);
        }
        if (bundle.getString(NavigationConstants.SCREENSOURCE) != null) {
            screenSource = bundle.getString(NavigationConstants.SCREENSOURCE);
        }

        // Page source, in order of precedence: first a JSON string cached in the application's
        // page data tracker under CONTENT_PAGE_PATH_STRING, then a ContentPage parcel. Any
        // exception while reading leaves contentPage null, which leads to the error layout.
        try {
            if (bundle.getString(NavigationConstants.CONTENT_PAGE_PATH_STRING) != null &&
                    bundle.getString(NavigationConstants.CONTENT_PAGE_PATH_STRING).trim().length() > 0 &&
                    OTTApplication.getInstance().getPageDataTracker() != null &&
                    OTTApplication.getInstance().getPageDataTracker().containsKey(bundle.getString(NavigationConstants.CONTENT_PAGE_PATH_STRING))) {
                contentPage = new Gson().fromJson((String) OTTApplication.getInstance().getPageDataTracker().get(bundle.getString(NavigationConstants.CONTENT_PAGE_PATH_STRING)), ContentPage.class);
            } else if (bundle.getParcelable(NavigationConstants.CONTENT_PAGE) != null) {
                contentPage = (ContentPage) bundle.getParcelable(NavigationConstants.CONTENT_PAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            contentPage = null;
        }
        // Progress is shown during setup. setupUIElements hides it when done, and the error path
        // hides it straight away.
        showProgress(true);
        if (contentPage != null)
            setupUIElements();
        else {
            showProgress(false);
            if (errorLayout != null)
                errorLayout.setVisibility(View.VISIBLE);
        }
        // Applies the regular font to every text view inside the tab strip, however deeply nested.
        changeFontInViewGroup(tabLayout);
        trackEvents(AnalyticsUtils.EVENT_PAGE_NETWORK, ScreenType.DETAILS, mTitle);
        // Each analytics field falls back to "-1" when its attribute is null.
        if (contentPage != null && contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null) {
            analyticsManager.setSectionName(MyRecoManager.getInstance().getCarouselTitle() != null ?
                    MyRecoManager.getInstance().getCarouselTitle() : "-1");
            analyticsManager.setPayType(contentPage.getPageInfo().getAttributes().getPayType() != null ?
                    contentPage.getPageInfo().getAttributes().getPayType() : "-1");
            analyticsManager.setMediaType(contentPage.getPageInfo().getAttributes().getMediaContentType() != null ?
                    contentPage.getPageInfo().getAttributes().getMediaContentType() : "-1");
            analyticsManager.setPartnerName(contentPage.getPageInfo().getAttributes().getNetworkName() != null ?
                    contentPage.getPageInfo().getAttributes().getNetworkName() : "-1");
            analyticsManager.setGenre(contentPage.getPageInfo().getAttributes().getGenre() != null ?
                    contentPage.getPageInfo().getAttributes().getGenre() : "-1");
            analyticsManager.setSeriesName(contentPage.getPageInfo().getAttributes().getTvShowName() != null ?
                    contentPage.getPageInfo().getAttributes().getTvShowName() : "-1");
            analyticsManager.setEpisodeSequenceNo(contentPage.getPageInfo().getAttributes().getEpisodeSeqNo() != null ?
                    contentPage.getPageInfo().getAttributes().getEpisodeSeqNo() : "-1");
            analyticsManager.setSeasonSequenceNo(contentPage.getPageInfo().getAttributes().getSeasonSeqNo() != null ?
                    contentPage.getPageInfo().getAttributes().getSeasonSeqNo() : "-1");
            // When the page is a favourite, the favourite analytics field holds the title of the
            // first pane's content, falling back to "-1"; otherwise it is "-1".
            if (contentPage.getPageButtons() != null && contentPage.getPageButtons().getIsFavourite() != null)
                if (contentPage.getPageButtons().getIsFavourite()) {
                    analyticsManager.setFavorite(contentPage != null && contentPage.getPageData() != null && contentPage.getPageData().get(0).getContent() != null &&
                            contentPage.getPageData().get(0).getContent().getTitle() != null ?
                            contentPage.getPageData().get(0).getContent().getTitle() : "-1");
                } else {
                    analyticsManager.setFavorite("-1");
                }
        }
        // The source is fixed to "Home" before the details-page event is built from the fields set
        // above.
        analyticsManager.setSource("Home");
        AnalyticsUtils.getInstance().trackEventForAppsflyer("Details_Page",
                analyticsManager.generateDetailsEvent(analyticsManager.getPartnerName(),
                        analyticsManager.getAssetTitle(), analyticsManager.getSeasonSequenceNo(),
                        analyticsManager.getFavorite(), analyticsManager.getAssetTitle(),
                        analyticsManager.getEpisodeSequenceNo(), analyticsManager.getPayType(),
                        analyticsManager.getMediaType()
                        , analyticsManager.getSectionName(), analyticsManager.getSource()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement FragmentHost; otherwise this cast throws
        // ClassCastException.
        fragmentHost = (FragmentHost) activity;
        if (MyRecoManager.getInstance().getCarouselTitle() != null) {
            CustomLog.e("sectionName", "section title " + MyRecoManager.getInstance().getCarouselTitle());
        }
    }

    /**
     * The toolbar is reset and the head data rebuilt on every resume, so the header follows the
     * current contentPage.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateToolBar(false, "", false);
        }
        setDetailsHeadData();
    }

    @Override
    public void onDestroyView() {
        // Collapses the host toolbar, hides the activity's record toggle, clears the shared view
        // pool and restores the toolbar theme.
        super.onDestroyView();
        if (fragmentHost != null) {
            fragmentHost.expandToolBar(false);
        }
        hideRecordButton();
        recycledViewPool.clear();
        ((MainActivity) getActivity()).updateToolBarTheme(1, true);
    }

    /**
     * Builds the body and then hides the progress that onActivityCreated showed.
     */
    private void setupUIElements() {
        setDetailsTailData();
        showProgress(false);
    }

    /**
     * Cancels the media manager's pending requests, then fetches targetPath again. A response
     * replaces contentPage only when a page was already loaded, and the head and tail are then
     * rebuilt. A failure changes nothing.
     */
    public void getNextPageResponse() {
        OttSDK.getInstance().getMediaManager().cancelAll();
        OttSDK.getInstance().getMediaManager().getPageContent(targetPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {

            @Override
            public void onSuccess(ContentPage response) {
                CustomLog.e("details", "got page response");
                if (getActivity() == null) {
                    // Double check that getActivity is still valid
                    return;
                }
                if (contentPage != null) {
                    contentPage = null;
                    contentPage = response;
                    setDetailsHeadData();
                    setDetailsTailData();
                }
            }

            @Override
            public void onFailure(Error error) {
                if (getActivity() != null) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                }
            }
        });
    }

    public void showPaymentProgress(boolean show) {
        if (mPaymentProgressBar != null) {
            mPaymentProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showConfirmationDialog(String purchaseIds, String purchasePackages, String gateWay, double purchasevalue, String packTitle) {
        HashMap map = new HashMap<>();
        map.put("msg2", "");
        map.put("msg1", String.format("Do you want to Subscribe %1$S for %2$S ? ", purchasePackages, packTitle));
        NavigationUtils.showDialog(getActivity(), DialogType.PAYMENT_CONFIRMATION_DIALOG, map, new DialogListener() {
            @Override
            public void itemClicked(boolean itemSelected, int index, HashMap dialogInputData) {
                if (index == 0) {
                    return;
                }
                continuePayment(purchaseIds, purchasePackages, gateWay, purchasevalue);
            }

            @Override
            public void itemClicked(boolean itemSelected, int type, int dialogInputData) {
            }
        });
    }

    private void continuePayment(String purchasePackageIds, String purchasePackageNames, String paymentGateway, double purchasevalue) {
        OttLog.error("Purchase ids", purchasePackageIds);
        showPaymentProgress(true);
        JSONObject inputData = new JSONObject();
        try {

            inputData.put("packages", purchasePackageIds);
            inputData.put("gateway", paymentGateway);
            if (OttSDK.getInstance() != null) {
                User OttUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                if (OttUser != null && OttUser.getPhoneNumber() != null) {
                    inputData.put("phone_number", OttUser.getPhoneNumber());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getPayment() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getPayment().equalsIgnoreCase("true")) {
            OttSDK.getInstance().getPaymentManager().getOrderIdEnc(inputData, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onSuccess(OrderIdResponse response) {
                    mHandleSuccessResponse(response);
                }

                @Override
                public void onFailure(Error error) {
                    mHandleFailureResponse(error);
                }
            });
        } else {
            OttSDK.getInstance().getPaymentManager().getOrderId(inputData, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onSuccess(OrderIdResponse response) {
                    mHandleSuccessResponse(response);
                }

                @Override
                public void onFailure(Error error) {
                    mHandleFailureResponse(error);
                }
            });
        }
    }

    private void mHandleSuccessResponse(OrderIdResponse responseData) {
        showPaymentProgress(false);
        if (responseData != null)
            CheckOrderStatus(responseData.getOrderId());
    }

    private void mHandleFailureResponse(Error error) {
        showPaymentProgress(false);
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for the status of one order and shows progress. The status is upper-cased first, so "s"
     * matches S, and any status other than F, S or P does nothing.
     */
    private void getOrderStatus(String orderId) {
        showProgress(true);
        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId, new PaymentManager.PaymentCallback<OrderStatusResponse>() {
            @Override
            public void onSuccess(OrderStatusResponse orderStatusResponse) {
                if (getActivity() == null) {
                    isTransactionDone = true;
                    showProgress(false);
                    handler.removeCallbacks(transactionAction);
                } else
                    switch (orderStatusResponse.getStatus().toUpperCase()) {
                        // F ends polling and shows the server's message.
                        case "F":
                            showProgress(false);
                            isTransactionDone = true;
                            if (handler != null)
                                handler.removeCallbacks(transactionAction);
                            Toast.makeText(getActivity(), orderStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                            break;
                        // S ends polling, shows the message and refetches the page with caching
                        // off so the purchased state appears.
                        case "S":
                            isTransactionDone = true;
                            if (handler != null)
                                handler.removeCallbacks(transactionAction);
                            Toast.makeText(getActivity(), orderStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                            RestAdapter.enableCache(false);
                            getNextPageResponse();
                            break;
                        // P keeps polling: the flag stays false and the next scheduled run sends
                        // another request.
                        case "P":
                            isTransactionDone = false;
                            Toast.makeText(getActivity(), orderStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                            break;
                    }
            }

            @Override
            public void onFailure(Error error) {
                showProgress(false);
                // A failed request marks the transaction done, so the next pass of the runnable
                // stops polling.
                isTransactionDone = true;
                if (getActivity() == null) {
                    isTransactionDone = true;
                    showProgress(false);
                    handler.removeCallbacks(transactionAction);
                } else
                    Toast.makeText(getActivity(), R.string.sry_transaction_failed, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Walks the view tree depth first. TextView and its subclasses get the regular font, other
     * ViewGroups are searched recursively, and every other view is left alone.
     */
    void changeFontInViewGroup(final ViewGroup parent) {
        final Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
        final int childCount = parent.getChildCount();
        for (int post = 0; post < childCount; post++) {
            final View view = parent.getChildAt(post);
            if (TextView.class.isAssignableFrom(view.getClass()))
                ((TextView) view).setTypeface(typeface);
            else if (ViewGroup.class.isAssignableFrom(view.getClass()))
                changeFontInViewGroup((ViewGroup) parent.getChildAt(post));
        }
    }

    public void fetchLatestUserinfo() {
        OttSDK.getInstance().getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User userInfo) {
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }

    /**
     * Builds a comma-separated list of up to MAX_SECTIONS codes, starting at mRowCount. With five
     * deferred sections and mRowCount 0 it yields "c0,c1,c2," and mRowCount becomes 3. The next
     * call yields "c3,c4," and mRowCount becomes 6. The trailing comma is kept. When no codes are
     * left, the rows are set with the loading flag off.
     */
    private void processSectionData(boolean showProgress) {
        String sectionCodes = "";
        // The loop runs min(size, MAX_SECTIONS) times, and the inner check skips indexes that have
        // passed the end of the list.
        for (int i = 0; i < (loadMoreSections.size() < MAX_SECTIONS ? loadMoreSections.size() : MAX_SECTIONS); i++) {
            if (mRowCount < loadMoreSections.size()) {
                sectionCodes = sectionCodes.concat(loadMoreSections.get(mRowCount).getSectionInfo().getCode() + ",");
            }
            mRowCount++;
        }
        if (!sectionCodes.isEmpty()) {
            requestSectionData(sectionCodes, showProgress);
        } else {
            if (rowController != null)
                rowController.setData(listRows, false);
        }

    }

    /**
     * This method calls get all section content using section codes as string separated by comma
     *
     * @param sectionCodes : section codes to request API
     * @param showProgress : the request is made only when set; also pads the recyclerview bottom
     */
    private void requestSectionData(String sectionCodes, boolean showProgress) {
        // The request is sent only when the flag is true, and the list first gets extra bottom
        // padding.
        if (showProgress) {
            if (verticalRecyclerView != null)
                verticalRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_default_220));

            // Requests cards for the listed section codes of this page.
            OttSDK.getInstance().getMediaManager().getPageSectionContent(targetPath, sectionCodes, -1, 10, null, null, new MediaCatalogManager.MediaCatalogCallback<List<Section.SectionData>>() {
                @Override
                public void onSuccess(List<Section.SectionData> response) {
                    // Each returned section is matched to loadMoreSections by section code, and
                    // its index there becomes the header position. A section with no match, or
                    // with no cards, adds no row.
                    if (response != null && response.size() >= 1) {
                        Section section = new Section();
                        for (int i = 0; i < response.size(); i++) {
                            section.setSectionData(response.get(i));
                            int position = -1;
                            if (loadMoreSections.size() > 0) {
                                for (int j = 0; j < loadMoreSections.size(); j++) {
                                    if (loadMoreSections.get(j).getSectionData().getSection().equals(section.getSectionData().getSection())) {
                                        position = j;
                                        break;
                                    }
                                }
                                if (position >= 0) {
                                    CustomLog.e("HomeFragment", "requestSectionData : " + loadMoreSections.get(position).getSectionInfo().getCode());
                                    if (response.get(i).getCards().size() > 0) {
                                        HeaderItemWithControls header_Model = new HeaderItemWithControls(position,
                                                loadMoreSections.get(position).getSectionInfo().getName(),
                                                targetPage,
                                                loadMoreSections.get(position).getSectionInfo().getDataType(),
                                                loadMoreSections.get(position).getSectionControls(),
                                                loadMoreSections.get(position).getSectionInfo().getIconUrl());
                                        ListRowWithControls listRow = new ListRowWithControls("section", header_Model, response.get(i).getCards());
                                        listRows.add(listRow);
                                    }
                                }
                            }
                        }
                        CustomLog.e(TAG, "listrowsize=" + listRows.size());


                        // While sections remain, the rows are set with the loading flag on. When
                        // the adapter holds exactly one model more than listRows, they are set
                        // again with the flag off.
                        if (loadMoreSections != null && loadMoreSections.size() > 0 && mRowCount < loadMoreSections.size()) {
                            rowController.setData(listRows, true);
                        }
                        CustomLog.e(TAG, "copyofmodels size = " + rowController.getAdapter().getCopyOfModels().size());
                        showRecyclerView();
                        if (listRows != null) {
                            if (listRows.size() + 1 == rowController.getAdapter().getCopyOfModels().size()) {
                                CustomLog.e(TAG, "copyofmodels size = " + rowController.getAdapter().getCopyOfModels().size());
                                rowController.setData(listRows, false);
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Error error) {
                    // On failure the rows built so far are shown with the loading flag off.
                    showProgress(false);
                    if (rowController != null) {
                        if (listRows != null)
                            rowController.setData(listRows, false);
                    }
                    CustomLog.e(TAG, "on failure");
                }
            });
        }
    }

    private void showRecyclerView() {
        showContentLayout(true);
        showProgress(false);
    }

    /**
     * Method To Set Banners list to details view if available
     */
    private void setBannersData() {
        // Needs a non-empty banner list and an attached fragment. The banner row uses header id -1
        // and the banner header code.
        if (bannerList != null && bannerList.size() > 0 && isAdded()) {
            CustomLog.e(TAG, "Banner List :" + listRows.toString());
            HeaderItemWithControls header_Model = new HeaderItemWithControls(-1L, "banner", NavigationConstants.BANNER_HEADER_CODE, PosterType.BANNER.getValue(), null, "");
            ListRowWithControls listRow = new ListRowWithControls(header_Model, bannerList);
            if (listRows != null) {
                // Inserting at index 0 puts banners above all section rows. The loading flag is on
                // only while sections remain to load.
                listRows.add(0, listRow);


                if (loadMoreSections != null && loadMoreSections.size() > 0 && mRowCount < loadMoreSections.size()) {
                    rowController.setData(listRows, true);
                } else {
                    rowController.setData(listRows, false);
                }
            }
        }
    }

    @Override
    public void onItemClicked(Object item, int position, ImageView imageView) {
        // Taps are debounced through MainActivity: a set clicked flag blocks taps until
        // isClickedRunnable runs, 1000 ms later. On network pages with a title, the tap is logged
        // before navigation.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (!mainActivity.isClicked()) {
            mainActivity.setClicked(true);
            mainActivity.clickHandler.postDelayed(mainActivity.isClickedRunnable, 1000);

            if (mContentType != null && mContentType.equalsIgnoreCase("network") && (mTitle != null && mTitle.trim().length() > 0)) {
                trackEvents(item, mTitle + AnalyticsUtils.EVENT_PAGE_NETWORK_POSTFIX);
            }
            NavigationUtils.performItemClickNavigation(this, getActivity(), item, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_NETWORK_PAGE);
        }
    }

    @Override
    public void onItemClicked(Object item, int position) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (!mainActivity.isClicked()) {

            mainActivity.setClicked(true);
            mainActivity.clickHandler.postDelayed(mainActivity.isClickedRunnable, 1000);

            if (mContentType != null && mContentType.equalsIgnoreCase("network") && (mTitle != null && mTitle.trim().length() > 0)) {
                trackEvents(item, mTitle + AnalyticsUtils.EVENT_PAGE_NETWORK_POSTFIX);
            }
            NavigationUtils.performItemClickNavigation(this, getActivity(), item, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_NETWORK_PAGE);
        }
    }

    public void OnRecordOptionSelected(Object menuItem, int selectedOption) {
    }

    @Override
    public void onHeaderClicked(Object item) {
        trackEvents(item, mTitle + AnalyticsUtils.EVENT_PAGE_NETWORK_POSTFIX);
        NavigationUtils.performHeaderNavigation(getActivity(), PageType.Details, item);
        if (fragmentHost != null)
            fragmentHost.expandToolBar(false);
    }


    @Override
    public void onActionItemClicked(Object object, int position, View v, int primarySectionCode) {

    }

    /**
     * Adapter for the action buttons of the details page
     */
    public class DetailViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The only view type; onCreateViewHolder inflates a button item for it.
         */
        public static final int BUTTON = 0;

        private MainActivity.ItemClickListener onItemClickListener;
        Context context;
        List mList;

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Content.Elements items get BUTTON. RecyclerView's default view type is also 0, so
            // every item is bound as a button.
            if (mList.get(position) instanceof Content.Elements) {
                return BUTTON;
            }
            return super.getItemViewType(position);
        }

        public DetailViewAdapter(Context context, List mList) {
            this.context = context;
            this.mList = mList;
        }

        public void setItemClickListener(MainActivity.ItemClickListener itemClickListener) {
            this.onItemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ButtonViewHolder) {
                ButtonViewHolder myHolder = (ButtonViewHolder) holder;
                Content.Elements element = (Content.Elements) mList.get(position);
                myHolder.detailButton.setText(element.getData());

                if (element.getData().toLowerCase().contains("watch") ||
                        element.getData().toLowerCase().contains("resume")) {
                    myHolder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    myHolder.iv_play.setVisibility(View.GONE);
                }

                // A "rent" label gets the unfocused background when there are two or more buttons;
                // a single rent button, and every other button, gets the black focused background.
                if (mList.size() > 1 && element.getData().toLowerCase().contains("rent")) {
                    myHolder.detail_button_layout.setBackground(getResources().getDrawable(R.drawable.action_background_offfocus));
                    myHolder.detailButton.setBackground(getResources().getDrawable(R.drawable.action_background_offfocus));
                } else {
                    myHolder.detail_button_layout.setBackground(getResources().getDrawable(R.drawable.action_background_black_onfocus));
                    myHolder.detailButton.setBackground(getResources().getDrawable(R.drawable.action_background_black_onfocus));
                }

                // A resume button shows the progress bar set to resumeProgress, for example 42; a
                // value of 0 leaves the bar as it is.
                if (element.getData().toLowerCase().contains("resume")) {
                    myHolder.details_resume_btn_progress.setVisibility(View.VISIBLE);
                    if (resumeProgress != 0) {
                        myHolder.details_resume_btn_progress.setProgress(resumeProgress);
                    }
                }
                myHolder.detailButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                // A second tap within 1000 ms is dropped. The tap then refreshes user info and
                // acts on the element at the bound position.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is held by the fragment, so one tap blocks every button for
                        // that second.
                        if (!isButtonClicked) {
                            isButtonClicked = true;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isButtonClicked = false;
                                }
                            }, 1000);
                            fetchLatestUserinfo();
                            Content.Elements element = (Content.Elements) mList.get(position);
                            // A button with isDeeplinking "true" resolves its target as a deep
                            // link and skips everything else; with an empty target it does
                            // nothing.
                            if (element.getElementType().equalsIgnoreCase("button")) {
                                if (element.getProperties() != null && element.getProperties().getIsDeeplinking() != null) {
                                    String isDeeplinking = element.getProperties().getIsDeeplinking();
                                    if (isDeeplinking != null && isDeeplinking.trim().length() > 0 && isDeeplinking.trim().equalsIgnoreCase("true")) {
                                        if (element.getTarget() != null && element.getTarget().trim().length() > 0) {
                                            fetchDeepLinkInfo(element.getTarget());
                                        }
                                        return;
                                    }
                                }
                                // Other buttons are logged by label and then routed by subtype.
                                // signin opens sign-in. subscribe sets selectHomeOnPopFromWebView
                                // and opens the plans web view. rent starts the package flow.
                                trackEvents(AnalyticsUtils.EVENT_PAGE_DETAILS, ((Content.Elements) mList.get(position)).getData(), ScreenType.DETAILS);
                                if (((Content.Elements) mList.get(position)).getElementSubtype().equalsIgnoreCase("signin")) {
                                    analyticsManager.setSignInScreenCTA("details");
                                    ((MainActivity) context).launchSigninPage(false, -1);
                                } else if (((Content.Elements) mList.get(position)).getElementSubtype().equalsIgnoreCase("signup")) {

                                } else if (element.getElementSubtype().equalsIgnoreCase("subscribe")) {
                                    ((MainActivity) context).selectHomeOnPopFromWebView = true;
                                    ((MainActivity) context).launchWebviewPlansPage(null);
                                } else if (element.getElementSubtype().equalsIgnoreCase("rent")) {
                                    getPackageListFromServer(element.getElementSubtype());
                                } else {
                                    // Label text decides the button type: "resume" sets RESUME and
                                    // "trailer" sets TRAILER. A label containing both ends as
                                    // TRAILER, because that one is set last.
                                    if (element.getData().toLowerCase().contains("resume")) {
                                        ((MainActivity) getActivity()).setButtonType(ButtonType.RESUME);
                                    }
                                    if (element.getData().toLowerCase().contains("trailer")) {
                                        ((MainActivity) getActivity()).setButtonType(ButtonType.TRAILER);
                                    }
                                    NavigationUtils.launchNavigationFragment(((Content.Elements) mList.get(position)).getTarget(), (FragmentActivity) context);
                                }
                            } else {
                                if (element.getData().toLowerCase().contains("resume")) {
                                    ((MainActivity) getActivity()).setButtonType(ButtonType.RESUME);
                                }
                                if (element.getData().toLowerCase().contains("trailer")) {
                                    ((MainActivity) getActivity()).setButtonType(ButtonType.TRAILER);
                                }
                                NavigationUtils.launchNavigationFragment(((Content.Elements) mList.get(position)).getTarget(), (FragmentActivity) context);
                            }
                        }
                    }

                };
                myHolder.detail_button_layout.setOnClickListener(listener);
                myHolder.detailButton.setOnClickListener(listener);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only BUTTON has a layout here; any other view type would get null.
            switch (viewType) {
                case BUTTON: {
                    View rowItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_button_item, parent, false);
                    return new ButtonViewHolder(getActivity(), rowItemView, onItemClickListener, mList);
                }
            }
            return null;
        }
    }

    /**
     * Holds the container, label, play icon and resume progress bar of one action button.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout detail_button_layout;
        public TextView detailButton;
        public ProgressBar details_resume_btn_progress;
        public Context context;
        private ImageView iv_play;

        public ButtonViewHolder(Context context, View itemView, MainActivity.ItemClickListener itemClickListener, List mlist) {
            super(itemView);
            detail_button_layout = (LinearLayout) itemView.findViewById(R.id.detail_button_layout);
            detailButton = (TextView) itemView.findViewById(R.id.detail_button);
            details_resume_btn_progress = (ProgressBar) itemView.findViewById(R.id.details_resume_btn_progress);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);

            this.context = context;
        }

    }

    /**
     * Pages one LinearFragment per section. It reads the selected menu tab's list in tabsMap when
     * menu tabs are on, and sectionsInfo otherwise.
     */
    public class FragmentPagerAdapter extends FragmentStatePagerAdapter {

        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the standard destroy, the fragment is also removed through its own manager
            // with state loss allowed, and the section tab strip switches to scrollable.
            super.destroyItem(container, position, object);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            Fragment f = (Fragment) object;
            FragmentManager manager = f.getFragmentManager();
            if (manager != null) {
                final FragmentTransaction trans = manager.beginTransaction();
                trans.remove(f);
                trans.commitAllowingStateLoss();
            }

        }

        @Override
        public int getCount() {
            // The tab count is the size of the same list that getItem and getTitle read.
            List mFilterSectiondataList = isMenuTabsAvailable ? tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) : sectionsInfo;
            return mFilterSectiondataList.size();
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {
            OttLog.error("position", "++++++++++" + position);


            // Each page gets its section parcel, the page path, the title, the Details page type,
            // and a navigation path made of the details-tab event, a delimiter and the section
            // name.
            Bundle bundle = new Bundle();
            List mFilterSectiondataList = isMenuTabsAvailable ? (tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) != null ?
                    tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) : null) : sectionsInfo;
            bundle.putParcelable(NavigationConstants.SECTIONDATA, (Section) mFilterSectiondataList.get(position));
            bundle.putString(NavigationConstants.PAGEPATH, contentPage.getPageInfo().getPath());
            if (title != null) {
                bundle.putString(NavigationConstants.TITLE, title);
            }
            bundle.putString(NavigationConstants.PAGE_TYPE, PageType.Details.getValue());
            bundle.putString(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_DETAILSTAB + AnalyticsV2.VALUE_DELIMETER + getTitle(position));
            Fragment vg = new LinearFragment();
            vg.setArguments(bundle);
            return vg;
        }

        /**
         * To get the title of the items
         *
         * @param position
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return getTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a change of menu tab refreshes all pages.
            return POSITION_NONE;
        }

    }

    /**
     * Pages one home-screen fragment per partner card, built from the card's title and target
     * path; the card title also serves as the tab title.
     */
    public class FragmentPartnerPagerAdapter extends FragmentStatePagerAdapter {

        public FragmentPartnerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            Fragment f = (Fragment) object;
            FragmentManager manager = f.getFragmentManager();
            if (manager != null) {
                final FragmentTransaction trans = manager.beginTransaction();
                trans.remove(f);
                trans.commitAllowingStateLoss();
            }

        }

        @Override
        public int getCount() {
            // A null partner list gives zero pages.
            return mPartnerMenuTabList == null ? 0 : mPartnerMenuTabList.size();
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {

            return NavigationUtils.getHomeScreenFragment(
                    mPartnerMenuTabList.get(position).getDisplay().getTitle(),
                    mPartnerMenuTabList.get(position).getTarget().getPath(), position);


        }

        /**
         * To get the title of the items
         *
         * @param position
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mPartnerMenuTabList.get(position).getDisplay().getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Shows the row list and hides the error view together, or does the reverse.
     */
    @Override
    public void showContentLayout(boolean show) {
        showErrorView(!show);

        if (verticalRecyclerView != null)
            verticalRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);


    }

    /**
     * true shows the record label on the badge colour, false shows the stop label on grey; the
     * toolbar button is made visible either way.
     */
    public void showRecordButton(boolean show) {
        recordButton.setVisibility(View.VISIBLE);
        if (show) {
            recordButton.setText(getResources().getString(R.string.rec));
            recordButton.setBackgroundColor(getResources().getColor(R.color.badge_bg_color));
        } else {
            recordButton.setText(getResources().getString(R.string.stoprec));
            recordButton.setBackgroundColor(getResources().getColor(R.color.greyish));
        }
        recordButton.setVisibility(View.VISIBLE);
    }

    public void hideRecordButton() {
        recordButton.setVisibility(View.GONE);
    }

    /**
     * Marks the activity's sections, EPG cache and lists for refresh, then refetches this page
     * with caching off.
     */
    public void updateDataWithRecordState() {
        ((MainActivity) getActivity()).doSectionsRefresh = true;
        ((MainActivity) getActivity()).doEPGCacheRefresh = true;
        ((MainActivity) getActivity()).doListRefresh = true;
        RestAdapter.enableCache(false);
        getNextPageResponse();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending polling run, so no status request starts after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(transactionAction);
        }
    }

    /**
     * Chooses the rental path by user state. Signed out: purpose rent fetches packages and any
     * other purpose opens sign-in. The package results arrive in callBack.
     */
    private void getPackageListFromServer(String purpose) {
        if (OttSDK.getInstance() == null) {
            return;
        }

        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            // A signed-out user can still see packages for a rental; the sign-in popup comes after
            // they arrive.
            if (purpose.equalsIgnoreCase("rent")) {
                OttSDK.getInstance().getPaymentManager().getPackagesForContentV2(targetPath, 2, callBack);
            } else {
                analyticsManager.setSignInScreenCTA("details");
                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack);
            }

        } else if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null &&
                (OttSDK.getInstance().getPreferenceManager().getLoggedUser().getActionCode() != null &&
                        (OttSDK.getInstance().getPreferenceManager().getLoggedUser().getActionCode() == 1 ||
                                OttSDK.getInstance().getPreferenceManager().getLoggedUser().getActionCode() == 2 ||
                                OttSDK.getInstance().getPreferenceManager().getLoggedUser().getActionCode() == 3 ||
                                OttSDK.getInstance().getPreferenceManager().getLoggedUser().getActionCode() == 4))) {
            // A signed-in user whose action code is 1, 2, 3 or 4 is sent to OTP verification
            // before any purchase.
            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.OTP_VERIFY, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack);
        } else {
            showPaymentProgress(true);
            if (purpose.equalsIgnoreCase("rent")) {
                OttSDK.getInstance().getPaymentManager().getPackagesForContentV2(targetPath, 2, callBack);
            } else {
                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack);
            }
        }
    }

    /**
     * Uses only the first package response and its first package. The master title, package name,
     * ids, first supported gateway, sale price, expiry and background image go into
     * paymentDetails.
     */
    PaymentManager.PaymentCallback<PackageGeneric> callBack = new PaymentManager.PaymentCallback<PackageGeneric>() {
        @Override
        public void onSuccess(@Nullable PackageGeneric packages) {
            showPaymentProgress(false);
            if (packages != null && packages.getPackageResponse().size() >= 1) {
                HashMap paymentDetails = new HashMap();

                // The package info must contain at least one package; otherwise nothing opens and
                // only the progress is hidden.
                if (packages.getPackageResponse().get(0).getPackageInfo() != null && packages.getPackageResponse().get(0).getPackageInfo().getPackages() != null && packages.getPackageResponse().get(0).getPackageInfo().getPackages().size() > 0) {
                    String title = packages.getPackageResponse().get(0).getPackageInfo().getMaster().getName();
                    String subTitle = packages.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getName();
                    int audioId = packages.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getId();
                    int masterId = packages.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getPackageMasterId();
                    String gateway = packages.getPackageResponse().get(0).getSupportedGateway().get(0).getCode();
                    double value = packages.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getSalePrice();
                    long expirydate = packages.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getExpiryDate();
                    paymentDetails.put(NavigationConstants.TITLE, title);
                    paymentDetails.put(NavigationConstants.INPUT_STRING, subTitle);
                    paymentDetails.put(NavigationConstants.PURCHASE_VALUE, value);
                    paymentDetails.put(NavigationConstants.PURCHASE_GATEWAY, gateway);
                    paymentDetails.put(NavigationConstants.PACK_ID, audioId);
                    paymentDetails.put(NavigationConstants.MASTER_PACK_ID, masterId);
                    paymentDetails.put(NavigationConstants.WEB_URL, imageUrl);
                    paymentDetails.put(NavigationConstants.EXPIRY_DATE, expirydate);

                    // Signed-out users get the sign-in popup carrying the payment details;
                    // everyone else opens payments with them.
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                        showSigninSignupPopup("rent", paymentDetails);
                    } else {
                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack, paymentDetails);
                    }
                }
            }
        }

        // Hides the payment progress and, while attached, shows the error message.
        @Override
        public void onFailure(@NonNull com.evberen.ottsdk.model.Error error) {
            showPaymentProgress(false);
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    private PaymentManager.PaymentCallback<List<Packages>> packageResponseCallack
            = new PaymentManager.PaymentCallback<List<Packages>>() {
        @Override
        public void onSuccess(List<Packages> packages) {
            showPaymentProgress(false);
            if (packages != null && packages.size() >= 1) {
                HashMap paymentDetails = new HashMap();

                if (packages.get(0).getPackageInfo() != null && packages.get(0).getPackageInfo().get(0).getPackages() != null && packages.get(0).getPackageInfo().get(0).getPackages().size() > 0) {
                    String gateway = (packages.get(0).getPaymentGateway() != null && packages.get(0).getPaymentGateway().getCode() != null) ? packages.get(0).getPaymentGateway().getCode() : "";
                    int audioId = packages.get(0).getPackageInfo().get(0).getPackages().get(0).getId();
                    int masterId = packages.get(0).getPackageInfo().get(0).getPackages().get(0).getPackageMasterId();
                    String title = packages.get(0).getPackageInfo().get(0).getMaster().getName();
                    String subTitle = packages.get(0).getPackageInfo().get(0).getPackages().get(0).getName();
                    long expirydate = packages.get(0).getPackageInfo().get(0).getPackages().get(0).getExpiryDate();
                    double value = packages.get(0).getPackageInfo().get(0).getPackages().get(0).getSalePrice();

                    paymentDetails.put(NavigationConstants.TITLE, title);
                    paymentDetails.put(NavigationConstants.INPUT_STRING, subTitle);
                    paymentDetails.put(NavigationConstants.PURCHASE_VALUE, value);
                    paymentDetails.put(NavigationConstants.PURCHASE_GATEWAY, gateway);
                    paymentDetails.put(NavigationConstants.PACK_ID, audioId);
                    paymentDetails.put(NavigationConstants.MASTER_PACK_ID, masterId);
                    paymentDetails.put(NavigationConstants.WEB_URL, imageUrl);
                    paymentDetails.put(NavigationConstants.EXPIRY_DATE, expirydate);
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                        showSigninSignupPopup("rent", paymentDetails);
                    } else {
                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack, paymentDetails);
                    }
                }
            }
        }

        @Override
        public void onFailure(@NonNull com.evberen.ottsdk.model.Error error) {
            showPaymentProgress(false);
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };


    private PaymentManager.PaymentCallback<List<PackagesV2>> packageResponsePaymentCallback = new PaymentManager.PaymentCallback<List<PackagesV2>>() {

        @Override
        public void onSuccess(List<PackagesV2> packages) {
            showPaymentProgress(false);
            if (packages != null && packages.size() >= 1) {
                HashMap paymentDetails = new HashMap();

                if (packages.get(0).getPackageInfo() != null && packages.get(0).getPackageInfo().getPackages() != null && packages.get(0).getPackageInfo().getPackages().size() > 0) {

                    String gateway = (packages.get(0).getSupportedPaymentGateways() != null && packages.get(0).getSupportedPaymentGateways().size() > 0) ? packages.get(0).getSupportedPaymentGateways().get(0).getCode() : "";
                    int audioId = packages.get(0).getPackageInfo().getPackages().get(0).getId();
                    int masterId = packages.get(0).getPackageInfo().getPackages().get(0).getPackageMasterId();
                    Double value = packages.get(0).getPackageInfo().getPackages().get(0).getSalePrice();
                    String title = packages.get(0).getPackageInfo().getMaster().getName();
                    String subTitle = packages.get(0).getPackageInfo().getPackages().get(0).getName();
                    String pay_title = packages.get(0).getPackageInfo().getMaster() != null ? packages.get(0).getPackageInfo().getMaster().getName() : "";
                    String pay_value = packages.get(0).getPackageInfo().getPackages().get(0).getCurrency();
                    long expirydate = packages.get(0).getPackageInfo().getPackages().get(0).getExpiryDate();
                    paymentDetails.put(NavigationConstants.TITLE, title);
                    paymentDetails.put(NavigationConstants.INPUT_STRING, subTitle);
                    paymentDetails.put(NavigationConstants.PURCHASE_VALUE, value);
                    paymentDetails.put(NavigationConstants.PURCHASE_GATEWAY, gateway);
                    paymentDetails.put(NavigationConstants.PACK_ID, audioId);
                    paymentDetails.put(NavigationConstants.MASTER_PACK_ID, masterId);
                    paymentDetails.put(NavigationConstants.WEB_URL, imageUrl);
                    paymentDetails.put(NavigationConstants.EXPIRY_DATE, expirydate);
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                        showSigninSignupPopup("rent", paymentDetails);
                    } else {
                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack, paymentDetails);
                    }

                }
            }

        }

        @Override
        public void onFailure(@NonNull Error error) {
            showPaymentProgress(false);

        }
    };


    /**
     * Runs only for a signed-out user, with a live activity and no sign-in popup already marked
     * visible. Index 0 of the dialog returns without doing anything.
     */
    private void showSigninSignupPopup(String action, HashMap paymentDetails) {
        fetchLatestUserinfo();
        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (!((MainActivity) getActivity()).signinPopupVisible) {
                    HashMap map = new HashMap<>();
                    map.put("msg1", getResources().getString(R.string.player_signin_popup_title));
                    map.put("msg2", getResources().getString(R.string.player_signin_popup_subtitle));
                    NavigationUtils.showDialog(getActivity(), DialogType.SIGNIN_SIGNUP_INFO_DIALOG, map, new DialogListener() {
                        @Override
                        public void itemClicked(boolean itemSelected, int index, HashMap dialogInputData) {
                            ((MainActivity) context).signinPopupVisible = false;
                            if (context == null) {
                                return;
                            }
                            switch (index) {
                                case 0:
                                    return;
                            }
                            // Both actions send index 1 to sign-in and index 2 to sign-up; only
                            // rent passes the payment details on to the screen.
                            if (action.equals("AddToWatchList")) {
                                switch (index) {
                                    case 1: {
                                        analyticsManager.setSignInScreenCTA("details");
                                        NavigationUtils.loadScreenActivityForResult(context, ScreenType.SIGNIN, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack);
                                        break;
                                    }
                                    case 2: {
                                        NavigationUtils.loadScreenActivityForResult(context, ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack);
                                        break;
                                    }
                                }
                            }
                            if (action.equals("rent")) {
                                switch (index) {
                                    case 1: {
                                        analyticsManager.setSignInScreenCTA("details");

                                        NavigationUtils.loadScreenActivityForResult(context, ScreenType.SIGNIN, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack, paymentDetails);
                                        break;
                                    }
                                    case 2: {
                                        NavigationUtils.loadScreenActivityForResult(context, ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_DETAILS, targetPath, 20, false, isTransactionalPack, paymentDetails);
                                        break;
                                    }
                                }
                            }

                        }

                        @Override
                        public void itemClicked(boolean itemSelected, int type, int dialogInputData) {
                            ((MainActivity) getActivity()).signinPopupVisible = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends a screen event with an empty attribute map. A NullPointerException from the analytics
     * chain is swallowed so it does not crash the page.
     */
    private void trackEvents(String eventPage, ScreenType screenType) {
        try {
            HashMap<String, String> map = new HashMap<>();
            AnalyticsUtils.getInstance().trackAnalyticsEvent(screenType, null, null, null, eventPage, screenSource, map);
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Chooses the event name. A Card adds its title as the show-name attribute and keeps
     * eventPage. A HeaderItemWithControls becomes the view-all event plus its name. Anything else
     * uses eventPage.
     */
    private void trackEvents(Object item, String eventPage) {
        String event = "";
        HashMap<String, String> map = new HashMap<>();
        if (item != null) {
            if (item instanceof Card) {
                event = "";
                try {
                    map.put(AnalyticsV2.ATTRIBUTE_SHOWNAME, ((Card) item).getDisplay().getTitle());
                } catch (NullPointerException ignored) {
                }

            } else if (item instanceof HeaderItemWithControls) {
                event = AnalyticsUtils.EVENT_VIEW_ALL + ((HeaderItemWithControls) item).getName();
            }
        }
        // An empty event falls back to eventPage, which also fills the source argument.
        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.NETWORK, null, item, null, (event.trim().length() > 0 ? event : eventPage), eventPage, map);
    }

    /**
     * Opens the resolved content in a new activity only when both the content code and the partner
     * code are non-blank; anything else, or a failure, is ignored or logged.
     */
    private void fetchDeepLinkInfo(String target) {
        OttSDK.getInstance().getMediaManager().getDeeplinkInfo(target, new MediaCatalogManager.MediaCatalogCallback<DeeplinkInfo>() {
            @Override
            public void onSuccess(DeeplinkInfo response) {
                if (response != null && response.getContentCode() != null && response.getContentCode().trim().length() > 0 && response.getPartnerCode() != null && response.getPartnerCode().trim().length() > 0) {
                    NavigationUtils.startNewActivity(getContext(), response.getContentCode(), response.getContentType(), 0, target, response.getPartnerCode(), response.getUrl());
                }
            }

            @Override
            public void onFailure(Error error) {
                if (error != null) {
                    CustomLog.e("detailsFragmentDeepLinkError", " " + error.getMessage());
                }
            }
        });
    }

    /**
     * The episode name goes into the map only when it is longer than one character after trimming.
     */
    private void trackEvents(String eventPage, ScreenType screenType, String episodeName) {

        try {
            HashMap<String, String> map = new HashMap<>();
            if (episodeName != null && episodeName.trim().length() > 1) {
                map.put(AnalyticsUtils.ATTRIBUTE_EPISODE_NAME, episodeName);
            }
            CustomLog.e(TAG, "#ATTRIBUTE_EPISODE_NAME : " + episodeName);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(screenType, null, null, null, eventPage, screenSource, map);
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Records which details control was tapped, using its label, as an attribute of the event.
     */
    private void trackEvents(String eventPage, String controlName, ScreenType screenType) {

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_DETAILS_CONTROLS, controlName);
            CustomLog.e(TAG, "#ATTRIBUTE_DETAILS_CONTROLS : " + controlName);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(screenType, null, null, null, eventPage, screenSource, map);
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * The tab title is the section name at that position in the active list, the same list getItem
     * pages through.
     */
    private String getTitle(int position) {
        String title = "";
        title = isMenuTabsAvailable ? tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()).get(position).getSectionInfo().getName() : sectionsInfo.get(position).getSectionInfo().getName();
        return title;
    }

    /**
     * Resets the title fields. If a host is present, it takes the title and background image from
     * the first content pane, then sets up the header according to the content type. On first
     * display this runs after setDetailsTailData, so partner tabs are already known.
     */
    public void setDetailsHeadData() {
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateToolBarTheme(0, false);
            }
        }
        detailsExtraButtonsLayout.setVisibility(View.VISIBLE);
        mTitle = "";
        mCast = "";
        mDirector = "";
        if (fragmentHost != null) {
            if (contentPage != null && contentPage.getPageData() != null) {
                for (int i = 0; i < contentPage.getPageData().size(); i++) {
                    // Only the first content pane is used; the loop stops there.
                    if (contentPage.getPageData().get(i).getPaneType().equalsIgnoreCase("content")) {
                        fragmentHost.setTitle(contentPage.getPageData().get(i).getContent().getTitle());
                        mTitle = (contentPage.getPageData().get(i).getContent().getTitle());
                        fragmentHost.showBottomBar(false);
                        // The media manager turns the background image into an absolute path; it
                        // is later passed to payment screens.
                        imageUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(contentPage.getPageData().get(i).getContent().getBackgroundImage());
                        break;
                    }
                }
            }
            if (contentPage != null) {
                PageInfo pageInfo = contentPage.getPageInfo();
                if (pageInfo != null) {
                    if (pageInfo.getAttributes() != null && pageInfo.getAttributes().getMediaContentType() != null) {
                        mMediaContentType = pageInfo.getAttributes().getMediaContentType();
                    }
                    if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null) {
                        mContentType = pageInfo.getAttributes().getContentType();
                    }
                }
                tabLayout.setVisibility(View.VISIBLE);

                // Channel and network pages collapse the toolbar and hide the buttons and
                // description. They return before updateDetailHeader, so the expanded header is
                // never set for them.
                if (mContentType != null && (mContentType.equalsIgnoreCase("channel") || mContentType.equalsIgnoreCase("network"))) {
                    fragmentHost.expandToolBar(false);

                    if (mPartnerMenuTabList != null && mPartnerMenuTabList.size() > 0) {
                        verticalRecyclerView.setVisibility(View.GONE);
                    }
                    buttonRecyclerView.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.GONE);
                    if (mContentType.equalsIgnoreCase("tvshowdetails")) {
                        fragmentHost.showBottomBar(false);
                        detailsExtraButtonsLayout.setVisibility(View.GONE);
                    }
                    if (mContentType.equalsIgnoreCase("network")) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateToolBarTheme(0, false);
                            }
                        }
                        if (mPartnerMenuTabList != null && mPartnerMenuTabList.size() > 0) {
                            // Partner tab styling applies only to network pages that have partner
                            // tabs.
                            tabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                            tabLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.tab_partner_bg));
                            tabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.rm_theme_color));
                        }
                    }
                    return;
                }
            }
            // All other pages get the expanded detail header, with the buttons, description and
            // rows visible.
            fragmentHost.updateDetailHeader(contentPage, 0);
            fragmentHost.expandToolBar(true);
            fragmentHost.showBottomBar(false);
            verticalRecyclerView.setVisibility(View.VISIBLE);
            buttonRecyclerView.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setNetworkInfoDetails(String networkInfo) {
        contentCode = "";
        partnerCode = "";
        try {
            if (networkInfo != null && networkInfo.trim().length() > 0) {
                JSONObject data = null;
                data = new JSONObject(networkInfo);
                if (data.has("contentCode")) {
                    contentCode = (String) data.get("contentCode");
                }
                if (data.has("partnerCode")) {
                    partnerCode = (String) data.get("partnerCode");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the body from contentPage: record button state, favourite and share controls,
     * resume progress, then one pass over the page panes. Content panes fill the description,
     * language, rental info, network logo and action buttons. Section panes become list rows, tab
     * sections, partner tabs or deferred loads. Banners are added last, and then a tab pager, a
     * partner pager or the vertical list is chosen.
     */
    private void setDetailsTailData() {
        buttonList = new ArrayList<>();
        if (sectionsInfo != null) {
            sectionsInfo.clear();
        }
        // This is read before any null check on contentPage, so the page must be present when the
        // method runs.
        mChannelRecordObject = this.contentPage.getPageButtons() != null ? this.contentPage.getPageButtons().getRecord() : null;


        if (mChannelRecordObject != null && mChannelRecordObject.getIsRecorded() != null) {
            if (mChannelRecordObject.getIsRecorded()) {
                showRecordButton(false);

            } else {
                showRecordButton(true);
            }
        }

        if (contentPage != null) {
            // Every control shown here redraws the dividers, because which dividers appear depends
            // on the set of visible controls.
            if (contentPage.getPageButtons() != null && contentPage.getPageButtons().getShowFavouriteButton()) {
                details_watch_list_layout.setVisibility(View.VISIBLE);
                updateWatchListIcon();
                showExtraButtonsDividers();
            }
            // shareInfo is stored only when sharing is allowed; the share click does nothing
            // without it.
            if (contentPage.getShareInfo() != null && contentPage.getShareInfo().getIsSharingAllowed()) {
                shareInfo = contentPage.getShareInfo();
                share_layout.setVisibility(View.VISIBLE);
                showExtraButtonsDividers();
            }
            if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null && contentPage.getPageInfo().getAttributes().getWatchedPosition() != null && !contentPage.getPageInfo().getAttributes().getWatchedPosition().trim().isEmpty()) {
                // watchedPosition is a fraction: "0.42" times 100 gives 42. A non-numeric string
                // makes Float.valueOf throw NumberFormatException.
                resumeProgress = (int) (Float.valueOf(contentPage.getPageInfo().getAttributes().getWatchedPosition()) * 100);
            }
            PageInfo pageInfo = contentPage.getPageInfo();
            if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null) {
                mContentType = pageInfo.getAttributes().getContentType();
            }
            if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getMediaContentType() != null) {
                mMediaContentType = pageInfo.getAttributes().getMediaContentType();
            }
        }
        // Reset before the pane loop so that a page without the transactional attribute is not
        // left marked.
        isTransactionalPack = false;
        bannerList = contentPage.getBanners();
        // Cleared so that a refetch rebuilds the rows rather than appending to the old ones.
        if (listRows != null)
            listRows.clear();
        mPartnerMenuTabList.clear();
        loadMoreSections.clear();
        mRowCount = 0;
        for (int i = 0; i < contentPage.getPageData().size(); i++) {
            if (contentPage.getPageData().get(i).getPaneType().equalsIgnoreCase("content")) {
                Content content = contentPage.getPageData().get(i).getContent();

                // This title is used in the record confirmation text and handed to the tab pages.
                title = content.getTitle();
                for (int j = 0; j < content.getDataRows().size(); j++) {
                    if (content.getDataRows().get(j).getRowDataType().equalsIgnoreCase("content")) {
                        for (int k = 0; k < content.getDataRows().get(j).getElements().size(); k++) {
                            Content.Elements element = contentPage.getPageData().get(i).getContent().getDataRows().get(j).getElements().get(k);
                            // A non-empty language element is shown as "available in" followed by
                            // its text.
                            if ("languageDisplayText".equalsIgnoreCase(element.getElementSubtype()) && !element.getData().isEmpty()) {
                                availableInLangTv.setVisibility(View.VISIBLE);
                                availableLabelTv.setVisibility(View.VISIBLE);
                                availableInLangTv.setText(getContext().getResources().getString(R.string.available_in) + " : " + element.getData());
                            }
                            // The description is shown collapsed to four lines, with an expand
                            // label.
                            if (element.getElementType().equalsIgnoreCase("description") && !element.getData().isEmpty()) {
                                descriptionLayout.setVisibility(View.VISIBLE);
                                description.setText(element.getData());
                                UiUtils.makeTextViewResizable(detailView.getContext(), description, 4, getActivity().getResources().getString(R.string.txt_expand), true);
                            } else if (element.getElementSubtype() != null && element.getElementSubtype().equalsIgnoreCase("rentalinfo") && !element.getData().isEmpty()) {
                                details_rental_info.setVisibility(View.VISIBLE);
                                details_rental_info_text.setText(element.getData());
                            } else if (element.getElementType().equalsIgnoreCase("image") && !element.getData().isEmpty()) {
                                if ((mContentType != null) && mContentType.equalsIgnoreCase("network")) {
                                    ((MainActivity) getActivity()).updateToolBarLogo(element.getData());
                                }
                            }
                        }
                    }
                    if (content.getDataRows().get(j).getRowDataType().equalsIgnoreCase("button")) {
                        for (int k = 0; k < content.getDataRows().get(j).getElements().size(); k++) {
                            final Content.Elements element = contentPage.getPageData().get(i).getContent().getDataRows().get(j).getElements().get(k);
                            if (element.getElementType().equalsIgnoreCase("button")) {
                                // The start-over button moves out of the grid into the
                                // extra-buttons bar, with its target kept as the icon tag; every
                                // other button goes into the grid.
                                if (element.getElementSubtype().equalsIgnoreCase("startover")) {
                                    details_start_over_layout.setVisibility(View.VISIBLE);
                                    start_over_icon.setTag(element.getTarget());
                                    showExtraButtonsDividers();
                                } else {
                                    buttonList.add(element);
                                }
                            }
                        }
                    }
                }

                // One button, or none, gets a single column; two or more get two. For example,
                // three buttons fill two rows of two and one.
                int noOfColumns = buttonList.size() < 2 ? 1 : 2;
                gridLayoutManager = new GridLayoutManager(detailView.getContext(), noOfColumns);
                buttonRecyclerView.setLayoutManager(gridLayoutManager);

                // A new adapter is set on each rebuild, built over this pass's buttonList.
                buttonRecyclerView.setAdapter(new DetailViewAdapter(context, buttonList));
            } else if (contentPage.getPageData().get(i).getPaneType().equalsIgnoreCase("section")) {
                // Sections that already carry cards are placed now; empty ones are checked for
                // deferred loading below.
                if (contentPage.getPageData().get(i).getSection().getSectionData().getCards().size() > 0) {
                    Section.SectionInfo sectionInfo = contentPage.getPageData().get(i).getSection().getSectionInfo();
                    // On network pages, button-type sections become partner tabs instead of rows.
                    if (this.mContentType.equalsIgnoreCase("network") && sectionInfo.getDataType().equalsIgnoreCase("button")) {
                        mPartnerMenuTabList.addAll(contentPage.getPageData().get(i).getSection().getSectionData().getCards());
                    } else if (this.mContentType.equalsIgnoreCase("network") && sectionInfo.getDataType().equalsIgnoreCase("button")) {
                        mPartnerMenuTabList.addAll(contentPage.getPageData().get(i).getSection().getSectionData().getCards());
                    } else {
                        // A Recommendations section is renamed from configuration text. Movies get
                        // the movie text, tvshowdetails gets the TV show text, and anything else
                        // gets the channel text. The display-language config is used when multiple
                        // display languages are supported; otherwise the SDK's stored
                        // configuration is used.
                        if (sectionInfo.getCode().equalsIgnoreCase("Recommendations")) {
                            Configs currentConfig = OTTApplication.getUserdisplayLanguageMethod();
                            if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && currentConfig != null) {
                                if (mContentType != null && mContentType.equalsIgnoreCase("movie") && currentConfig.getMovieDetailsRecommendationText() != null) {
                                    contentPage.getPageData().get(i).getSection().getSectionInfo().setName(currentConfig.getMovieDetailsRecommendationText());
                                } else if (mContentType != null && mContentType.equalsIgnoreCase("tvshowdetails") && currentConfig.getTvshowDetailsRecommendationText() != null) {
                                    contentPage.getPageData().get(i).getSection().getSectionInfo().setName(currentConfig.getTvshowDetailsRecommendationText());
                                } else {
                                    contentPage.getPageData().get(i).getSection().getSectionInfo().setName(currentConfig.getChannelRecommendationText());
                                }
                            } else {
                                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getConfigurationData() != null && OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs() != null) {
                                    if (mContentType != null && mContentType.equalsIgnoreCase("movie") && OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getMovieDetailsRecommendationText() != null) {
                                        contentPage.getPageData().get(i).getSection().getSectionInfo().setName(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getMovieDetailsRecommendationText());
                                    } else if (mContentType != null && mContentType.equalsIgnoreCase("tvshowdetails") && OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvshowPlayerRecommendationText() != null) {
                                        contentPage.getPageData().get(i).getSection().getSectionInfo().setName(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvshowDetailsRecommendationText());
                                    } else {
                                        contentPage.getPageData().get(i).getSection().getSectionInfo().setName(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getChannelRecommendationText());
                                    }
                                }
                            }
                        }
                        // sectionsInfo feeds the section tabs; on tvshowdetails pages the cast
                        // sections are left out of it.
                        if (mContentType != null
                                && (!mContentType.equalsIgnoreCase("tvshowdetails")
                                || (!sectionInfo.getCode().equalsIgnoreCase("Cast & Crew")
                                && !sectionInfo.getCode().equalsIgnoreCase("grouplist_content_actors")
                                && !sectionInfo.getCode().equalsIgnoreCase("playlist_content_actors")
                                && !sectionInfo.getCode().equalsIgnoreCase("content_actors")
                                && !sectionInfo.getCode().equalsIgnoreCase("movie_actors")))) {
                            sectionsInfo.add(contentPage.getPageData().get(i).getSection());
                        }


                        // The header id is the pane index, so rows keep the page order.
                        HeaderItemWithControls header_Model = new HeaderItemWithControls((long) i, sectionInfo.getName(), "", sectionInfo.getDataType(), contentPage.getPageData().get(i).getSection().getSectionControls(), sectionInfo.getIconUrl());
                        ListRowWithControls listRow = new ListRowWithControls(contentPage.getPageData().get(i).getPaneType(), header_Model, contentPage.getPageData().get(i).getSection().getSectionData().getCards());

                        // The movie's isTransactional attribute decides isTransactionalPack; once
                        // it is true, later sections skip the check.
                        if (!isTransactionalPack && mContentType != null && mContentType.equalsIgnoreCase("movie")
                                && contentPage != null
                                && contentPage.getPageInfo() != null
                                && contentPage.getPageInfo().getAttributes() != null
                                && contentPage.getPageInfo().getAttributes().getIsTransactional() != null) {
                            if (contentPage.getPageInfo().getAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                                isTransactionalPack = true;
                            } else {
                                isTransactionalPack = false;
                            }
                        }
                        // Sections are listed unless tabs are shown; cast sections of shows are always listed
                        if (contentPage == null || contentPage.getTabsInfo() == null || !contentPage.getTabsInfo().getShowTabs()
                                || mContentType.equalsIgnoreCase("tvshowdetails") && (sectionInfo.getCode().equalsIgnoreCase("Cast & Crew")
                                || sectionInfo.getCode().equalsIgnoreCase("grouplist_content_actors")
                                || sectionInfo.getCode().equalsIgnoreCase("playlist_content_actors")
                                || sectionInfo.getCode().equalsIgnoreCase("content_actors")
                                || sectionInfo.getCode().equalsIgnoreCase("movie_actors"))) {
                            listRows.add(listRow);
                        }

                    }
                } else {
                    // A section with no cards but more data is deferred to loadMoreSections for
                    // loading during scrolling.
                    if (contentPage.getPageData().get(i).getSection().getSectionData().getHasMoreData()) {
                        loadMoreSections.add(contentPage.getPageData().get(i).getSection());
                    }
                }
            }
        }

        // Banners are added after the rows are built and still come first, because setBannersData
        // inserts at index 0.
        setBannersData();

        if (mMediaContentType != null) {
            AnalyticsManager.getInstance().setMediaType(mMediaContentType);
        }

        // TV show pages attach their rows to the vertical list here; with tabs on, those rows are
        // only the cast sections. The tab block below can still show the pager, so both can
        // appear.
        if (mContentType != null && mContentType.equalsIgnoreCase("tvshowdetails") && listRows.size() > 0) {

            // The loading flag is on only while deferred sections remain, for example mRowCount 0
            // with two deferred sections.
            if (loadMoreSections != null && loadMoreSections.size() > 0 && mRowCount < loadMoreSections.size()) {
                rowController.setData(listRows, true);
            } else {
                rowController.setData(listRows, false);
            }
            if (listRows != null) {
                // With nothing deferred, the data is set again with the flag off when the adapter
                // holds exactly one model more than listRows.
                if (listRows.size() + 1 == rowController.getAdapter().getCopyOfModels().size() && loadMoreSections.size() < 1) {
                    rowController.setData(listRows, false);
                }
            }

            if (verticalRecyclerView != null) {
                verticalRecyclerView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                avatarImageView.setVisibility(View.GONE);
                verticalRecyclerView.setAdapter(rowController.getAdapter());
            }
        }

        // When the page asks for tabs, sectionsInfo goes into a FragmentPagerAdapter and the menu
        // tabs stay hidden; if there are no sections, the error layout shows instead.
        if (contentPage != null && contentPage.getTabsInfo() != null && contentPage.getTabsInfo().getShowTabs()) {
            if (sectionsInfo != null && sectionsInfo.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                avatarImageView.setVisibility(View.GONE);
                OttLog.error(TAG, "viewpager set adapter ");
                isMenuTabsAvailable = false;
                mMenuTab.setVisibility(View.GONE);
                mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(mPagerAdapter);
            } else {
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                avatarImageView.setVisibility(View.VISIBLE);
            }
        } else if (mContentType != null && mContentType.equalsIgnoreCase("network") && (mPartnerMenuTabList != null && mPartnerMenuTabList.size() > 0)) {
            if (listRows != null && listRows.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                avatarImageView.setVisibility(View.GONE);
                OttLog.error(TAG, "viewpager set adapter ");
                isMenuTabsAvailable = false;
                mMenuTab.setVisibility(View.GONE);
                mPartnerPagerAdapter = new FragmentPartnerPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(mPartnerPagerAdapter);
            } else {
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                avatarImageView.setVisibility(View.VISIBLE);
            }
        } else {
            // By default, rows are listed vertically when there are any; with none, nothing is
            // attached here.
            if (listRows.size() > 0) {

                if (loadMoreSections != null && loadMoreSections.size() > 0 && mRowCount < loadMoreSections.size()) {
                    rowController.setData(listRows, true);
                } else {
                    rowController.setData(listRows, false);
                }
                if (listRows != null) {
                    if (listRows.size() + 1 == rowController.getAdapter().getCopyOfModels().size() && loadMoreSections.size() < 1) {
                        rowController.setData(listRows, false);
                    }
                }

                if (verticalRecyclerView != null) {
                    verticalRecyclerView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    avatarImageView.setVisibility(View.GONE);
                    verticalRecyclerView.setAdapter(rowController.getAdapter());
                }
            }
        }
    }

    private void prepareMainMenuTab(List<Tabs> list, String selectedTabStr) {
        if (selectedTabStr == null)
            selectedTabStr = "";
        if (sectionsInfo != null && list != null) {
            if (mTabsList != null) {
                mTabsList.clear();
            }
            mTabsList.addAll(list);
            selectedMainMenuTab = 0;
            if (mMenuTab != null) {
                mMenuTab.removeAllTabs();
            }
            int tabsCount = mTabsList.size();
            for (int i = 0; i < tabsCount; i++) {
                mMenuTab.addTab(mMenuTab.newTab().setText(mTabsList.get(i).getTitle()));
                if (mTabsList.get(i).getCode().equalsIgnoreCase(selectedTabStr)) {
                    selectedMainMenuTab = i;
                }
            }
            for (int selectedListPosition = 0; selectedListPosition < mTabsList.size(); selectedListPosition++) {
                List<Section> mFilterSectiondata = new ArrayList<Section>();
                List<String> scodes = mTabsList.get(selectedListPosition).getSectionCodes();
                for (int selectedSecondSectionListPosition = 0; selectedSecondSectionListPosition < sectionsInfo.size(); selectedSecondSectionListPosition++) {
                    if (mTabsList.get(selectedListPosition).getSectionCodes() != null) {
                        for (int selectedSecondListPosition = 0; selectedSecondListPosition < scodes.size(); selectedSecondListPosition++) {
                            if (sectionsInfo.get(selectedSecondSectionListPosition).getSectionInfo().getCode().equalsIgnoreCase(scodes.get(selectedSecondListPosition))) {
                                mFilterSectiondata.add(sectionsInfo.get(selectedSecondSectionListPosition));
                                break;
                            }
                        }
                    }
                }
                tabsMap.put(mTabsList.get(selectedListPosition).getCode(), mFilterSectiondata);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (tabsMap != null && mTabsList != null && tabsMap.size() > 0) {
                        List<Section> mFilterSectiondataList = tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) != null ? tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode()) : null;
                        int mSizeOfTabs = mFilterSectiondataList != null ? mFilterSectiondataList.size() : 0;
                        if (mSizeOfTabs == 0) {
                            tabLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            avatarImageView.setVisibility(View.VISIBLE);
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            avatarImageView.setVisibility(View.GONE);
                        }
                    } else {
                        tabLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        avatarImageView.setVisibility(View.GONE);
                    }
                    mMenuTab.getTabAt(selectedMainMenuTab).select();
                }
            }, 50);
        }
    }

    /**
     * Dividers sit between the start-over, favourite and share controls. All three visible shows
     * both dividers, start-over plus one other shows divider, and favourite plus share shows
     * divider1. It only turns dividers on, so it is called each time a control becomes visible.
     */
    private void showExtraButtonsDividers() {
        if (details_start_over_layout.getVisibility() == View.VISIBLE
                && details_watch_list_layout.getVisibility() == View.VISIBLE
                && share_layout.getVisibility() == View.VISIBLE) {
            details_extra_buttons_divider.setVisibility(View.VISIBLE);
            details_extra_buttons_divider1.setVisibility(View.VISIBLE);

        } else if (details_start_over_layout.getVisibility() == View.VISIBLE
                && (details_watch_list_layout.getVisibility() == View.VISIBLE
                || share_layout.getVisibility() == View.VISIBLE)) {
            details_extra_buttons_divider.setVisibility(View.VISIBLE);

        } else if (details_watch_list_layout.getVisibility() == View.VISIBLE
                && share_layout.getVisibility() == View.VISIBLE) {
            details_extra_buttons_divider1.setVisibility(View.VISIBLE);
        }
    }

    // Toggles record/stoprecord markers on the cards of the selected menu tab
    private void updateRecordMarker(boolean isRecorded) {
        if (isMenuTabsAvailable && mTabsList != null && tabsMap != null) {
            for (int i = 0; i < mTabsList.size(); i++) {
                if (tabsMap.containsKey(mTabsList.get(i).getCode())) {
                    List<Section> sectionList = tabsMap.get(mTabsList.get(selectedMainMenuTab).getCode());
                    if (sectionList != null) {
                        int sectionCount = sectionList.size();
                        for (int j = 0; j < sectionCount; j++) {
                            Section section = sectionList.get(j);
                            if (section != null) {
                                List<Card> cards = section.getSectionData().getCards();
                                for (int k = 0; k < cards.size(); k++) {
                                    Card card = cards.get(k);
                                    if (card != null && card.getDisplay() != null && card.getDisplay().getMarkers() != null) {
                                        List<Card.PosterDisplay.Marker> markers = card.getDisplay().getMarkers();
                                        int markerCount = markers.size();
                                        for (int m = 0; m < markerCount; m++) {
                                            String markerType = markers.get(m).getMarkerType();
                                            if (markerType.equalsIgnoreCase("record")) {
                                                markers.get(m).setMarkerType("stoprecord");
                                                if (markers.get(m).getValue().contains("action=1")) {
                                                    markers.get(m).setValue(markers.get(m).getValue().replace("action=1", "action=0"));
                                                }
                                            } else if (markerType.equalsIgnoreCase("stoprecord")) {
                                                markers.get(m).setMarkerType("record");
                                                if (markers.get(m).getValue().contains("action=0")) {
                                                    markers.get(m).setValue(markers.get(m).getValue().replace("action=0", "action=1"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the filled heart and the favourited label when the page is a favourite, and the
     * outline heart otherwise. The analytics favourite field follows, holding the title or an
     * empty string.
     */
    public void updateWatchListIcon() {
        if (contentPage != null && contentPage.getPageButtons() != null && contentPage.getPageButtons().getIsFavourite()) {
            details_add_watch_list_btn.setImageResource(R.drawable.heart_selected);
            watchlistTextTv.setText(getActivity().getResources().getString(R.string.favourited));
            analyticsManager.setFavorite(mTitle);
        } else {
            details_add_watch_list_btn.setImageResource(R.drawable.heart);
            watchlistTextTv.setText(getActivity().getResources().getString(R.string.favourite));
            analyticsManager.setFavorite("");
        }
    }

    private void getNextPageResponse(String path) {
        showProgress(true);
        OttSDK.getInstance().getMediaManager().getPageContent(path, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {

            @Override
            public void onSuccess(ContentPage response) {
                showProgress(false);
                MainActivity activity = (MainActivity) getActivity();
                activity.goToDetail(response);
            }

            @Override
            public void onFailure(Error error) {
                showProgress(false);
                CustomLog.e(TAG, "on failure");
            }
        });
    }
}
