/*
 * Shows a TV guide. It loads date tabs and the channel list, requests program schedules for a page
 * of channels over one day's range, fills gaps with placeholder programs and hands the result to
 * an EPGView through an EPGDataImpl model. FetchNewEPG starts a load: it either rebuilds from data
 * cached on MainActivity or requests the channels, then the first program page and the user's
 * program data. Tab taps, view scrolling and load-more requests go through FetchEPG, and
 * updateEPGData merges those results into the same model. Flags such as initialRequest,
 * tabSelected and loadMoreInprogress gate these asynchronous callbacks.
 */
package com.evberen.ott.epg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Maps;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.epg.misc.EPGDataImpl;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.fragments.FiltersFragment;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.interfaces.FiltersSelectionListener;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.ToolTipListener;
import com.evberen.ott.models.BottomDataModel;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateHelper;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.UserPrograms;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to the date TabLayout for day changes, to the scroll view, to the filter dialog and to
 * tool-tip dismissal. The EPGView's own callbacks are wired separately in onCreateView through an
 * anonymous EPGClickListener.
 */
public class EPGFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, ObservableScrollViewCallbacks, FiltersSelectionListener, ToolTipListener {

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDismiss(int reqId) {

        if (reqId == 6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }

    }

    /**
     * Paging state for one date tab, stored in epgScrollHashMap under the tab index as a string.
     * updateEPGScrollData writes one entry per tab, and loadMore creates one for the selected tab
     * when it is missing.
     */
    class EPGScroll {
        public int index;
        public int pageValue;
        public boolean loadMore;
    }

    private ObservableScrollView scrollView;
    private EPGView epg;
    private TabLayout tabLayout;
    private List<EPGTab> epgTabs;
    private TextView nodata;
    /**
     * Position of the tab whose title equals R.string.today, set by updateTabs. Day offsets passed
     * to and from the view are relative to it: with today at index 2, the tab at index 4 has
     * offset 2.
     */
    private int todayTabSelectedIndex = 0;
    /**
     * Start of the first tab and end of the last tab, as strings of the epoch-millisecond values.
     * fetchEPGChannel parses them with Long.parseLong, so updateTabs must have run before it.
     */
    private String totalEpgStartTime;
    private String totalEpgEndTime;
    /**
     * Held true for 2000 ms after a tab tap and for 500 ms after a reset. During that time, scroll
     * callbacks from the animated scroll only move the tab indicator and do not fetch.
     */
    private boolean tabSelected = false;
    /**
     * Set by FetchNewEPG; while it is true, onTabSelected does not fetch. It is cleared 100 ms
     * after requestEPGProgramsData succeeds if isBackgroundRequestCompleted holds, or 3000 ms
     * after onResume when background work was still pending.
     */
    private boolean initialRequest = false;
    /**
     * Set false in onPause and when MainActivity reports its own background request unfinished.
     * onResume and requestEPGProgramsData check it before clearing initialRequest.
     */
    private boolean isBackgroundRequestCompleted = true;
    private Dialog eventInfoDialog;
    /**
     * Maps a tab index string to its EPGScroll. resetValues sets the map to null, so code that
     * writes to it recreates it first.
     */
    HashMap<String, EPGScroll> epgScrollHashMap = new HashMap<>();

    private static final int PAGINATION_OFFSET = 1;
    private static final int INITIAL_OFFSET = 50;
    /**
     * Guard for in-flight program requests. The six-argument FetchEPG drops its call while this is
     * set; the other requests that set it clear it again in their callbacks.
     */
    private boolean loadMoreInprogress = false;
    /**
     * Time range of today's tab as strings, filled in by updateTabs. It is used for the first
     * program page, for user data and for load-more pages.
     */
    private String epgStartTime = "";
    private String epgEndTime = "";


    private Timer timer;

    /**
     * Toolbar
     */
    private Toolbar toolbar;
    private ImageView toolbarLogo;
    private TextView toolbarTitle;
    private LinearLayoutCompat linearLayoutCompat;
    /**
     * Date tab page position.
     */
    private int selectedTabIndex = -1;
    /**
     * Page counter copied into each EPGScroll.pageValue by updateEPGScrollData; resetValues sets
     * it back to 1.
     */
    private int pagePosition = 1;
    /**
     * The model behind the grid. prepareEPGData creates it from the first page, updateEPGData and
     * fetchEPGChannel extend it in place, resetValues empties it and onDestroyView drops it.
     */
    private EPGDataImpl epgDataImplObject;
    /**
     * Mirrors setUserVisibleHint; refreshTimeBar and handleGuidePopup do nothing while it is
     * false.
     */
    private boolean isVisible = false;
    private FragmentActivity mActivity;
    private FragmentHost mFragmentHost;
    private Preferences mPreferenceUtils;
    private View view;

    /**
     * EPG filters fab
     */
    private FloatingActionButton epgFiltersFab;
    private String targetPage;
    private String navFromPath;
    private String title;
    private OttSDK mOttSdk;
    private RelativeLayout progressLayout;
    private RelativeLayout mSideArrowsLayout;
    /**
     * Bottom-dialog template chosen from UiUtils.mCommonTemplateHashMap by a case-insensitive
     * match on templateCode. It stays null until a match is found.
     */
    private BottomDataModel mBottomDataModel = null;
    /**
     * Template code of the first non-null program seen by prepareEPGData; once set it is not
     * replaced. onEventClicked uses it to choose between the bottom dialog and direct navigation.
     */
    private String templateCode = null;
    private boolean isLiveProgram = false;
    private RelativeLayout noEpgLayout;
    /**
     * Width handed to the view. When MainActivity reports less than 1 pixel, the display width is
     * used instead.
     */
    private int mPortraitWidthInPixels = 0;
    /**
     * Index of the chosen record option, or -1 when none is chosen. prepareRecordOptions sets it
     * to 0, and updateRecording picks the form of the marker update from it.
     */
    int selectedOption = -1;
    /**
     * Tag value of the chosen record option; updateRecording inspects it after a successful call.
     */
    String selectedRecordValue = "";
    private Bundle mBundle;
    private RadioGroup mDvrRadioGroup;
    /**
     * Maps a channel id to the user's program entries and is passed whole to epg.setUserEPGData.
     * requestUserEPGData rebuilds it, and requestUserEPGDataOfChannel replaces a single channel's
     * entry.
     */
    private HashMap<Integer, List<UserPrograms.UserEpgProgram>> mUserPreferencesMap = new HashMap<>();

    public void addFiltersFragment() {

    }

    /**
     * Display filter dialog
     */
    public void showFiltersDialog() {
        // Create the fragment and show it as a dialog.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Creates the filter dialog with the shared static filter list. It registers this fragment
        // as the dialog's target, so the dialog can reach it through getTargetFragment.
        FiltersFragment fragment = FiltersFragment.newInstance();
        fragment.setFiltersList(filtersList);
        fragment.setTargetFragment(this, 333);
        fragment.show(fm, "fragment_alert");
    }

    /**
     * Static, so it is shared by every instance of this fragment and outlives their views.
     * onCreateView requests filters only while the list is empty, and getFiltersData appends to
     * it.
     */
    private static List<Filter> filtersList = new ArrayList<>();

    /**
     * Reacts to the filter dialog. For "Save" in any letter case, it resets paging and cached data
     * and reloads; FetchNewEPG then reads the chosen values back from preferences by filter code.
     * Whatever the action, every item's selected flag is cleared afterwards.
     */
    @Override
    public void onSaveFilters(String action) {
        Log.d("DEBUG", "onSaveFilters ");
        if (action.equalsIgnoreCase("Save")) {
            updateProgress(true);
            resetValues();
            FetchNewEPG();
            // Clears the flag so that checkAndClearFilters does not wipe the values just saved
            // when the view is next created.
            Preferences.instance(getContext()).setBooleanPreference("CLEAR_EPG_FILTER_PREFERENCES", false);

        }
        for (Filter filter : filtersList) {
            for (Filter.FilterItem item : filter.getFilterItems()) {
                item.setIsSelected(false);
            }
        }

    }

    /**
     * Channel window [firstIndex, lastIndex) of the latest page request, as indices into
     * MainActivity's saved channel list.
     */
    private int lastIndex;
    private int firstIndex = 0;
    /**
     * True when channels remain beyond the loaded page. loadMore fetches only while it is set and
     * clears it at once; a successful tab fetch sets it again.
     */
    private boolean isPageLoading;
    /**
     * Channel page size. After loading channels, FetchNewEPG replaces it with the number of date
     * tabs, so 7 tabs give pages of 7 channels.
     */
    private int pageLength = 20;
    /**
     * Comma-separated ids of the current channel page, shared by the program and user-data
     * requests. requestEPGProgramsData, loadMore and onTabSelected rebuild it.
     */
    private String mChannelIds;
    private String filters;
    /**
     * Bottom menu position and menu list, read from MainActivity in onActivityCreated. FetchNewEPG
     * appends that menu item's filter, or its current submenu's, to the request.
     */
    int bottommenuposition;
    List<Menu> mMenuList;

    /**
     * Fetches programs for mChannelIds over the given range and merges a non-empty result into the
     * existing grid through updateEPGData. It never shows progress and drops the call while
     * loadMoreInprogress is set. When nothing comes back, it records scroll state with loadMore
     * false, which also resets the view's scroll offset to 0.
     */
    private void FetchEPG(String startTime, String endTime, final int pageNo, final int firstIndex, final int lastIndex, final int position) {

        // Clears the spinner and the touch block first, so an early return below leaves the screen
        // usable.
        updateProgress(false);
        if (loadMoreInprogress) {
            restrictTouch(false);
            return;
        }
        loadMoreInprogress = true;
        if (epg != null) {
            epg.setVisibility(View.VISIBLE);
        }
        OttSDK.getInstance().getMediaManager().getEPGPrograms(mChannelIds, startTime, endTime, null, new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
            @Override
            public void onSuccess(EPGProgramsData epgProgramsData) {
                updateProgress(false);
                loadMoreInprogress = false;
                if (epg != null) {
                    epg.setVisibility(View.VISIBLE);
                }
                // A detached or finishing activity cannot host the UI updates below, so the
                // response is discarded after touch is released.
                if (getActivity() == null || getActivity().isFinishing()) {
                    restrictTouch(false);
                    return;
                }
                // Responses that arrive while the fragment is hidden are discarded.
                if (!getUserVisibleHint()) {
                    updateProgress(false);
                    return;
                }
                if (epgProgramsData != null) {
                    if (epgProgramsData.getData() != null && epgProgramsData.getData().size() > 0) {
                        updateEPGData(epgProgramsData.getData());
                        updateEPGScrollData(position, true);

                    } else {
                        updateEPGScrollData(position, false);
                    }
                } else {
                    updateEPGScrollData(position, false);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (epg != null) {
                    epg.setVisibility(View.VISIBLE);
                }
                loadMoreInprogress = false;
                updateProgress(false);
            }

        });


    }

    /**
     * Fetches one tab's range for the current channel page; used for tab taps, load-more, the
     * reset button and scrolling into an unloaded day. On a non-empty result the tab index is
     * marked loaded in tabDataTracker before the programs are merged. An empty or failed result
     * leaves the tab unmarked, so the next visit fetches it again.
     */
    private void FetchEPG(String startTime, String endTime, final int tabPosition) {
        // Unlike the six-argument overload, this one shows progress and sets loadMoreInprogress
        // without checking it first.
        updateProgress(true);
        loadMoreInprogress = true;
        if (epg != null) {
            epg.setVisibility(View.VISIBLE);
        }
        OttSDK.getInstance().getMediaManager().getEPGPrograms(mChannelIds, startTime, endTime, null, new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
            @Override
            public void onSuccess(EPGProgramsData epgProgramsData) {
                loadMoreInprogress = false;
                updateProgress(false);
                if (epg != null) {
                    epg.setVisibility(View.VISIBLE);
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    restrictTouch(false);
                    return;
                }
                // Re-arms paging for the next loadMore call after any successful response, even
                // one that is discarded below.
                isPageLoading = true;
                // Responses for a hidden fragment are dropped without marking the tab, so that day
                // is requested again later.
                if (!getUserVisibleHint()) {
                    updateProgress(false);
                    return;
                }
                if (epgProgramsData != null && epgProgramsData.getData() != null && epgProgramsData.getData().size() > 0) {
                    updateDataTracker("" + tabPosition, true);
                    updateEPGData(epgProgramsData.getData());
                    updateEPGScrollData(tabPosition, true);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (epg != null) {
                    epg.setVisibility(View.VISIBLE);
                }
                loadMoreInprogress = false;
                updateProgress(false);
            }

        });
    }

    /**
     * Reloads the programs and reselects the current date tab once data is available.
     */
    private void FetchEPG(String startTime, String endTime, String extra) {
        // Requires the view to exist, because epg, nodata and noEpgLayout are dereferenced
        // directly.
        epg.setVisibility(View.VISIBLE);
        updateProgress(true);
        nodata.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        OttSDK.getInstance().getMediaManager().getEPGPrograms(mChannelIds, startTime, endTime, null, new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
            @Override
            public void onSuccess(EPGProgramsData epgProgramsData) {
                epg.setVisibility(View.VISIBLE);
                if (getActivity() == null || getActivity().isFinishing()) {
                    updateProgress(false);
                    return;
                }
                if (!getUserVisibleHint()) {
                    updateProgress(false);
                    return;
                }
                // Reads selectedTabIndex when the response arrives, so a tab chosen during the
                // request is the one reselected.
                final int pos = selectedTabIndex;
                if (epgProgramsData != null) {
                    if (epgProgramsData.getData() != null && epgProgramsData.getData().size() > 0) {
                        // The response data is not put into the grid here. Selecting the tab 50 ms
                        // later fires onTabSelected, or onTabReselected if the tab is already
                        // selected, and onTabSelected requests that day's programs and user data
                        // for the current channel page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.getTabAt(pos).select();
                            }
                        }, 50);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        noEpgLayout.setVisibility(View.VISIBLE);
                    }
                    updateProgress(false);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                epg.setVisibility(View.VISIBLE);
                updateProgress(false);
            }

        });
    }

    /**
     * Records whether a tab's programs are loaded, keyed by the tab index as a string. It gives
     * the map to MainActivity, so a later cached rebuild in FetchNewEPG can restore it.
     */
    private void updateDataTracker(String position, boolean success) {
        tabDataTracker.put(position, success);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setEpgDataTracker(tabDataTracker);
        }
    }

    /**
     * Writes a fresh EPGScroll for tab indices 0 to epgTabs.size() - 1, all with the same loadMore
     * flag and the current pagePosition; with 7 tabs, that is keys "0" to "6". When loadMore is
     * false, the view's scroll offset is reset to 0 first.
     */
    private void updateEPGScrollData(int position, boolean loadMore) {
        if (!loadMore) {
            epg.resetScrollOffsetValue(0);
        }
        if (epgTabs != null) {
            // resetValues nulls the map, so it is rebuilt here.
            if (epgScrollHashMap == null) {
                epgScrollHashMap = new HashMap<>();
            }
            for (int i = 0; i < epgTabs.size(); i++) {
                EPGScroll scroll = new EPGScroll();
                scroll.index = i;
                scroll.loadMore = loadMore;
                scroll.pageValue = pagePosition;
                epgScrollHashMap.put("" + i, scroll);
            }
        }
    }

    /**
     * Builds the initial grid from the first program page. Channels stay in server order through
     * the linked map, and each channel's schedule is padded over the selected tab's range by
     * setPrograms. Requires tabs to be loaded and selectedTabIndex to be valid. It also picks
     * templateCode if none is set, and shows the no-data views when the channel list is empty.
     */
    private void prepareEPGData(List<EPGProgramsData.ProgramData> epgData) {
        nodata.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        HashMap<Integer, List<EPGProgramsData.Program>> epgProgramsData = Maps.newLinkedHashMap();
        int channelCount = epgData.size();
        Preferences preferences = Preferences.instance(getActivity());
        for (int i = 0; i < channelCount; i++) {
            // For a channel with no programs, the selected tab's range is saved under
            // epgDayStartTime and epgDayEndTime plus the channel id. updateEPGData later widens
            // that range and pads the channel with it.
            if (epgData.get(i).getPrograms().size() == 0) {
                preferences.setProgramNotAvailable("epgDayStartTime" + epgData.get(i).getChannelId(), tabs.get(selectedTabIndex).getStartTime());
                preferences.setProgramNotAvailable("epgDayEndTime" + epgData.get(i).getChannelId(), tabs.get(selectedTabIndex).getEndTime());
            }
            epgProgramsData.put(epgData.get(i).getChannelId(), setPrograms(epgData.get(i).getPrograms(), tabs.get(selectedTabIndex).getStartTime(), tabs.get(selectedTabIndex).getEndTime()));

        }
        // Searches the channels for the first non-null program and takes its template. The inner
        // break leaves the current channel, and the check at the top of the outer loop stops the
        // search once a code is set. A non-null program whose template is null moves the search on
        // to the next channel.
        if (channelCount > 0) {
            for (int i = 0; i < channelCount; i++) {
                if (templateCode != null) {
                    break;
                }
                if (epgData.get(i) != null && epgData.get(i).getPrograms() != null) {
                    int eventCount = epgData.get(i).getPrograms().size();
                    for (int j = 0; j < eventCount; j++) {

                        if(epgData.get(i).getPrograms().get(j)!=null){
                            templateCode = epgData.get(i).getPrograms().get(j).getTemplate();
                            break;
                        }

                    }
                }
            }
        }
        // epgProgramsData is never null here, so this tests for at least one channel. A fresh
        // EPGDataImpl replaces any earlier model.
        if (epgProgramsData != null && epgProgramsData.size() > 0 && epg != null) {
            epgDataImplObject = new EPGDataImpl(epgProgramsData);
            epg.setEPGData(epgDataImplObject);
            epg.recalculateAndRedraw(false);

        } else {
            nodata.setVisibility(View.VISIBLE);
            noEpgLayout.setVisibility(View.VISIBLE);
        }
        updateProgress(false);
    }

    /**
     * Merges a later page or another day into the existing model, and only when that model exists.
     * The merge runs in a Handler post and the redraw in a second post 100 ms later, so the redraw
     * sees the merged data. Known channels get their new programs appended, and unknown channels
     * are added.
     */
    private void updateEPGData(List<EPGProgramsData.ProgramData> epgData) {
        if (epgDataImplObject != null && epgDataImplObject.getEpgData() != null && epgData != null) {
            nodata.setVisibility(View.GONE);
            noEpgLayout.setVisibility(View.GONE);
            Preferences preferences = Preferences.instance(getActivity());
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    int channelsSize = epgData.size();
                    for (int i = 0; i < channelsSize; i++) {
                        if (epgDataImplObject != null && epgDataImplObject.getEpgData() != null) {
                            int savedChannelsSize = epgDataImplObject.getEpgData().size();
                            for (int j = 0; j < savedChannelsSize; j++) {
                                if (epgDataImplObject != null && epgDataImplObject.getEpgData() != null && epgDataImplObject.getEpgData().keySet() != null) {
                                    // Takes the j-th key in the stored map's iteration order; the
                                    // keys are Integer channel ids.
                                    Object channelId = epgDataImplObject.getEpgData().keySet().toArray()[j];

                                    if (channelId instanceof Integer && channelId.equals(epgData.get(i).getChannelId())) {
                                        // Widens this channel's saved empty range to cover the
                                        // selected tab. For example, a saved range of 200..300 and
                                        // a tab of 100..400 give 100..400. Saved values only move
                                        // outward.
                                        if (preferences.getProgramNotAvailable("epgDayStartTime" + channelId) > tabs.get(selectedTabIndex).getStartTime()) {
                                            preferences.setProgramNotAvailable("epgDayStartTime" + channelId, tabs.get(selectedTabIndex).getStartTime());
                                        }
                                        if (preferences.getProgramNotAvailable("epgDayEndTime" + channelId) < tabs.get(selectedTabIndex).getEndTime()) {
                                            preferences.setProgramNotAvailable("epgDayEndTime" + channelId, tabs.get(selectedTabIndex).getEndTime());
                                        }

                                        if (epgDataImplObject != null && epgDataImplObject.getEpgData() != null) {
                                            List<EPGProgramsData.Program> epgProgramsList = epgDataImplObject.getEpgData().get(channelId);
                                            // If the stored list has entries, the new programs are
                                            // padded over the selected tab's range. An empty
                                            // stored list is padded over the widened saved range
                                            // instead.
                                            if (epgData.get(i).getPrograms().size() > 0) {
                                                if (epgProgramsList.size() > 0) {
                                                    epgProgramsList.addAll(setPrograms(epgData.get(i).getPrograms(), tabs.get(selectedTabIndex).getStartTime(), tabs.get(selectedTabIndex).getEndTime()));
                                                } else {
                                                    epgProgramsList.addAll(setPrograms(epgData.get(i).getPrograms(), preferences.getProgramNotAvailable("epgDayStartTime" + channelId), preferences.getProgramNotAvailable("epgDayEndTime" + channelId)));
                                                }
                                            } else {
                                                // When the channel returned no programs, the whole
                                                // tab becomes one placeholder built from the last
                                                // stored program. That is why an empty stored list
                                                // is left unchanged.
                                                if (epgProgramsList.size() > 0) {
                                                    epgProgramsList.addAll(setProgramNotAvailable(epgProgramsList.get(epgProgramsList.size() - 1), tabs.get(selectedTabIndex).getStartTime(), tabs.get(selectedTabIndex).getEndTime()));
                                                }
                                            }

                                            if (epgDataImplObject != null && epgDataImplObject.getEpgData() != null) {
                                                epgDataImplObject.getEpgData().put((Integer) channelId, epgProgramsList);
                                            }
                                        }

                                    }
                                }
                            }
                        }

                    }

                    // Second pass: incoming channels with no matching key are added with their
                    // programs exactly as returned, without setPrograms padding.
                    if (epgDataImplObject != null && epgDataImplObject.getEpgData() != null) {

                        boolean isUpdated = false;
                        for (int i = 0; i < epgData.size(); i++) {
                            boolean isExists = false;
                            for (int j = 0; j < epgDataImplObject.getEpgData().size(); j++) {
                                Object channelId = epgDataImplObject.getEpgData().keySet().toArray()[j];
                                if (channelId instanceof Integer) {
                                    if (channelId.equals(epgData.get(i).getChannelId())) {
                                        isExists = true;
                                        break;
                                    }
                                }
                            }
                            if (!isExists) {
                                epgDataImplObject.getEpgData().put(epgData.get(i).getChannelId(), epgData.get(i).getPrograms());
                                isUpdated = true;
                            }
                        }
                        // When channels were added, the model receives a LinkedHashMap copy of its
                        // data through updateData, which keeps insertion order.
                        if (isUpdated) {
                            HashMap<Integer, List<EPGProgramsData.Program>> updatedMap = Maps.newLinkedHashMap();
                            updatedMap.putAll(epgDataImplObject.getEpgData());
                            epgDataImplObject.updateData(updatedMap);
                        }

                        epg.setEPGData(epgDataImplObject);
                    }
                }
            });

            // Posted after the merge runnable on the same looper, so the redraw follows the merge.
            // epg may have been cleared by onDestroyView in the meantime, hence the check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (epg != null) {
                        epg.redraw();
                    }
                }
            }, 100);
        }
    }

    /**
     * Returns the programs with placeholder entries filling the gaps inside startTime..endTime.
     * With range 1000..5000 and programs 1500-2000 and 2500-4000, it returns filler 1000-1500, the
     * first program, filler 2000-2500, the second program, then filler 4000-5000. Overlapping or
     * touching programs get no filler between them, and an empty input returns an empty list with
     * no filler.
     */
    private List<EPGProgramsData.Program> setPrograms(List<EPGProgramsData.Program> programList, long startTime, long endTime) {
        List<EPGProgramsData.Program> programsList = new ArrayList<>();
        long previousEndTime = 0;
        int size = programList.size();

        for (int j = 0; j < (size); j++) {
            EPGProgramsData.Program currentEvent = programList.get(j);

            long currentStartTime = UiUtils.getEventStartTime(currentEvent);
            long currentEndTime = UiUtils.getEventEndTime(currentEvent);

            // Seeds the previous end with the first program's start, so the else branch finds no
            // gap before the first program.
            if (previousEndTime == 0)
                previousEndTime = currentStartTime;
            // Only the first program gets a leading gap, measured from the range start.
            if (j == 0 && startTime < currentStartTime) {
                programsList.addAll(setProgramNotAvailable(currentEvent, startTime, currentStartTime));
            } else if (previousEndTime < currentStartTime) {
                programsList.addAll(setProgramNotAvailable(currentEvent, previousEndTime, currentStartTime));
            }
            programsList.add(currentEvent);
            // Only the last program gets a trailing gap, running up to the range end.
            if (j == size - 1 && currentEndTime < endTime) {
                programsList.addAll(setProgramNotAvailable(currentEvent, currentEndTime, endTime));
            }
            previousEndTime = currentEndTime;
        }
        return programsList;
    }

    /**
     * Builds one placeholder Program spanning startTime..endTime, with the
     * R.string.program_not_available title and the id of currentEvent. The model classes are inner
     * classes, so they are created through MainActivity's stored EPGProgramsData. Without that
     * data, or without an activity, the list comes back empty and no padding is added.
     */
    private List<EPGProgramsData.Program> setProgramNotAvailable(EPGProgramsData.Program currentEvent, long startTime, long endTime) {
        List<EPGProgramsData.Program> programsList = new ArrayList<>();
        if (getActivity() != null && ((MainActivity) getActivity()).getEPGProgramData() != null) {
            // Both times are stored as decimal strings of their long values.
            EPGProgramsData.StartTime startTimeObj = ((MainActivity) getActivity()).getEPGProgramData().new StartTime("" + startTime);
            EPGProgramsData.EndTime endTimeObj = ((MainActivity) getActivity()).getEPGProgramData().new EndTime("" + endTime);
            EPGProgramsData.ProgramMarkers markers = ((MainActivity) getActivity()).getEPGProgramData().new ProgramMarkers(null, startTimeObj, endTimeObj, null);
            EPGProgramsData.ProgramDisplay displayObj = ((MainActivity) getActivity()).getEPGProgramData().new ProgramDisplay(getActivity().getResources().getString(R.string.program_not_available), "", "", "", markers, "");
            EPGProgramsData.Program programObj = ((MainActivity) getActivity()).getEPGProgramData().new Program(currentEvent.getId(), null, "", null, displayObj);
            programsList.add(programObj);
        }
        return programsList;
    }

    /**
     * Marks the fragment visible from the start, so fetch callbacks that check getUserVisibleHint
     * keep their data. If MainActivity already reports this as the current guide, the override
     * calls FetchNewEPG, which returns at once because no view exists yet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(true);
    }

    /**
     * Inflates the guide and makes sure an SDK instance exists. It then loads or clears filters,
     * wires the tab strip and the EPGView callbacks, and requests server time and templates. Data
     * loading itself starts in onActivityCreated and setUserVisibleHint through FetchNewEPG.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.epg_main_layout, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        mOttSdk = OttSDK.getInstance();
        Preferences.instance(getContext());
        if (mOttSdk == null)
            mOttSdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);

        // Filters are loaded once per process into the static list; later views only apply a
        // pending clear request.
        if (filtersList.isEmpty()) {
            getFiltersData();
        } else {
            checkAndClearFilters();
        }
        // Keeps this fragment instance, and so its fields, across configuration changes.
        setRetainInstance(true);
        initBasicViews(view);
        progressLayout = view.findViewById(R.id.progresslayout);
        mSideArrowsLayout = view.findViewById(R.id.sidearrows_layout);
        noEpgLayout = view.findViewById(R.id.noepglayout);

        nodata = view.findViewById(R.id.noepg);
        nodata.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setHorizontalScrollBarEnabled(true);
        tabLayout.addOnTabSelectedListener(this);
        scrollView = view.findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mPortraitWidthInPixels = ((MainActivity) getActivity()).mPortraitWidthInPixels;
        }
        if (mPortraitWidthInPixels < 1)
            mPortraitWidthInPixels = getResources().getDisplayMetrics().widthPixels;

        epgFiltersFab = view.findViewById(R.id.epgFiltersFab);
        epgFiltersFab.setVisibility(View.GONE);
        epgFiltersFab.setOnClickListener(view -> showFiltersDialog());
        epg = view.findViewById(R.id.epg);
        if (epg != null) {
            epg.setWidthInPixels(mPortraitWidthInPixels);
        }

        epg.setEPGObject(epg);
        epg.setEPGClickListener(new EPGClickListener() {

            // Loads the next channel page for the current tab when isPageLoading allows it. With
            // pageLength 20, window 0..20 moves to 20..40, and the ids at indices 20 to 39 that
            // exist in the saved list are joined. A comma follows every id except the one at index
            // lastIndex - 1.
            @Override
            public void loadMore() {
                EPGScroll epgScroll = null;
                if (epgScrollHashMap != null && epgScrollHashMap.containsKey("" + selectedTabIndex)) {
                    epgScroll = epgScrollHashMap.get("" + selectedTabIndex);
                } else {
                    if (epgScrollHashMap == null) {
                        epgScrollHashMap = new HashMap<>();
                    }

                }
                // Creates an entry for the selected tab with load-more enabled when none exists
                // yet.
                if (epgScroll == null) {
                    epgScroll = new EPGScroll();
                    epgScroll.pageValue = 45;
                    epgScroll.index = selectedTabIndex;
                    epgScroll.loadMore = true;
                    epgScrollHashMap.put("" + selectedTabIndex, epgScroll);
                }
                if (isPageLoading && getActivity() != null && getActivity() instanceof MainActivity) {
                    EPGUserChannels epgUserChannels = ((MainActivity) getActivity()).getSavedEPGChannelsList();
                    // Stops when lastIndex is past the saved channel list, e.g. 30 channels and
                    // lastIndex 40. isPageLoading stays false until a later success re-arms it.
                    if (lastIndex > epgUserChannels.getData().size()) {
                        isPageLoading = false;
                        return;
                    }
                    isPageLoading = false;
                    mChannelIds = "";
                    firstIndex = lastIndex;
                    lastIndex = lastIndex + pageLength;

                    for (int i = firstIndex; i < lastIndex; i++) {
                        if (i < epgUserChannels.getData().size() && epgUserChannels.getData().get(i).getId() != null) {
                            mChannelIds += epgUserChannels.getData().get(i).getId();
                            if (i != lastIndex - 1) {
                                mChannelIds += ",";
                            }
                        }
                    }
                    // Requests with today's range from epgStartTime and epgEndTime, and marks
                    // selectedTabIndex loaded on success.
                    FetchEPG(epgStartTime, epgEndTime, selectedTabIndex);

                }


            }

            @Override
            public void onChannelClicked(int position, Integer channelId) {
                RestAdapter.enableCache(false);
            }

            @Override
            public void onEventClicked(int pos, int tabPos, String channel_id, EPGProgramsData.Program epgEvent) {

                isLiveProgram = epg.isCurrent(epgEvent);

                if (epgEvent.getDisplay().getTitle().startsWith("No Info Available")) {
                    Toast.makeText(mActivity, epgEvent.getDisplay().getTitle(), Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        if (mBottomDataModel == null) {
                            for (Map.Entry<String, BottomDataModel> entry : UiUtils.mCommonTemplateHashMap.entrySet()) {
                                String value = entry.getKey();
                                if (value.equalsIgnoreCase(templateCode)) {
                                    // Keeps the map's own spelling of the matched key.
                                    templateCode = value;
                                    mBottomDataModel = entry.getValue();
                                    break;
                                }
                            }
                        }

                        if (templateCode != null && !templateCode.equalsIgnoreCase("")) {

                            HashMap<String, String> dialogData = new HashMap<>();
                            dialogData.put("dialog_template_code", templateCode);
                            dialogData.put("dialog_key_target_path", epgEvent.getTarget().getPath());
                            dialogData.put("dialog_key_message_title", epgEvent.getDisplay().getTitle());
                            dialogData.put("navigation_fragment", "navigation_tv_guide");

                            NavigationUtils.showDialog(mActivity, DialogType.DIALOG_BOTTOM_RENDERING, dialogData, mBottomDataModel, new BottomButtonsActionListener() {
                                @Override
                                public void onButtonClicked(AppCompatButton button, Object data, ButtonType type) {
                                    // The button's tag is used as the navigation path when it
                                    // holds one. An empty, null or non-String tag falls back to
                                    // the program's target path; the non-String case goes through
                                    // the caught cast exception.
                                    String path = null;
                                    try {
                                        path = (String) button.getTag();
                                        if (path == null || path.equalsIgnoreCase("")) {
                                            path = epgEvent.getTarget().getPath();
                                        }
                                    } catch (Exception e) {
                                        path = epgEvent.getTarget().getPath();
                                    }

                                    // After a recording delete, a set "pref_key_tv_guide_refresh"
                                    // flag triggers a refresh of this channel's user data and
                                    // programs. The refresh, record and series preferences and
                                    // MainActivity's cache flag are then cleared.
                                    if (type.equals(ButtonType.DELETE_RECORD)) {
                                        try {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                Preferences preferences = Preferences.instance(getActivity());
                                                boolean recordingUpdated = preferences.getBooleanPreference("pref_key_tv_guide_refresh");
                                                if (recordingUpdated) {
                                                    requestUserEPGDataOfChannel("" + tabs.get(selectedTabIndex).getStartTime(), "" + tabs.get(selectedTabIndex).getEndTime(), channel_id);
                                                    // fetchEPGChannel requests over
                                                    // totalEpgStartTime..totalEpgEndTime and replaces
                                                    // row pos, while the user data covers only the
                                                    // selected tab.
                                                    fetchEPGChannel(pos, channel_id, tabs.get(selectedTabIndex).getStartTime(), tabs.get(selectedTabIndex).getEndTime(), epgEvent);
                                                    preferences.setStringPreference("pref_key_tv_guide_record", "");
                                                    preferences.setBooleanPreference("pref_key_tv_guide_refresh", false);
                                                    preferences.setBooleanPreference("pref_key_tv_guide_series", false);
                                                    ((MainActivity) getActivity()).doEPGCacheRefresh = false;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }

                                    } else if (type.equals(ButtonType.UPGRADE)) {
                                        ((MainActivity) mActivity).getActivePackage(NavigationConstants.PAYMENT_UPGRADE_PLAN, NavigationConstants.NAV_FROM_HOME, 29);
                                    } else if (type.equals(ButtonType.SUBSCRIBE)) {
                                        ((MainActivity) mActivity).getActivePackage("", NavigationConstants.NAV_FROM_HOME, 29);
                                    } else {
                                        // Any other button type starts playback of the resolved
                                        // path, with the guide as the analytics source.
                                        NavigationUtils.navigateToPlayer(mActivity, type, path, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    try {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            Preferences preferences = Preferences.instance(getActivity());
                                            boolean recordingUpdated = preferences.getBooleanPreference("pref_key_tv_guide_refresh");
                                            if (recordingUpdated) {
                                                requestUserEPGDataOfChannel("" + tabs.get(selectedTabIndex).getStartTime(), "" + tabs.get(selectedTabIndex).getEndTime(), channel_id);
                                                fetchEPGChannel(pos, channel_id, tabs.get(selectedTabIndex).getStartTime(), tabs.get(selectedTabIndex).getEndTime(), epgEvent);
                                                preferences.setStringPreference("pref_key_tv_guide_record", "");
                                                preferences.setBooleanPreference("pref_key_tv_guide_refresh", false);
                                                preferences.setBooleanPreference("pref_key_tv_guide_series", false);
                                                ((MainActivity) getActivity()).doEPGCacheRefresh = false;
                                            }
                                        }
                                    }catch (Exception e){

                                    }
                                }
                            });

                        } else {
                            // No template code yet: templates are requested for next time, and the
                            // tap navigates directly.
                            fetchTemplate(OttSDK.getInstance());
                            NavigationUtils.performItemClickNavigation(getActivity(), epgEvent.getTarget().getPath());
                        }
                    } catch (Exception e) {
                        Log.e("TAG", "onEventClicked :: " + e.getMessage());
                    }
                }
            }

            @Override
            public void showToolTip() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }

            // Returns to today's tab. If the tracker lacks today's index or marks it false,
            // today's programs and user data are requested first. tabSelected is held for 500 ms,
            // so updateScroll calls during the redraw only move the indicator.
            @Override
            public void onResetButtonClicked() {
                if (tabDataTracker != null && (!tabDataTracker.containsKey("" + todayTabSelectedIndex) || !tabDataTracker.get("" + todayTabSelectedIndex))) {
                    FetchEPG("" + tabs.get(todayTabSelectedIndex).getStartTime(), "" + tabs.get(todayTabSelectedIndex).getEndTime(), todayTabSelectedIndex);
                    requestUserEPGData("" + tabs.get(todayTabSelectedIndex).getStartTime(), "" + tabs.get(todayTabSelectedIndex).getEndTime());
                }
                tabSelected = true;
                epg.recalculateAndRedraw(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabSelected = false;
                    }
                }, 500);
            }

            // Keeps the tab strip in step with horizontal scrolling. scrollX is a day offset from
            // today, so with today at 2 an offset of -1 gives tab 1. Outside the tab-tap and
            // initial-load windows, it reloads the tabs once the device clock passes today's end.
            // Otherwise it fetches the day if not yet loaded, then recolors and moves the
            // indicator.
            @Override
            public void updateScroll(final int scrollX) {
                int pos = scrollX + todayTabSelectedIndex;
                if (tabSelected) {
                    if (tabLayout != null) {
                        tabLayout.setScrollPosition(pos, 0, true);
                        selectedTabIndex = pos;
                    }
                } else {
                    // During the initial load, or right after MainActivity refreshed the guide,
                    // the indicator is pinned to the selected tab while background work is
                    // unfinished, and the refresh flag is consumed.
                    if (initialRequest || (getActivity() != null && ((MainActivity) getActivity()).isEPGRefreshed)) {
                        if (!isBackgroundRequestCompleted) {
                            if (tabLayout != null) {
                                tabLayout.setScrollPosition(selectedTabIndex, 0, true);
                            }
                        }
                        ((MainActivity) getActivity()).isEPGRefreshed = false;

                    } else {
                        CustomLog.e("currentTimeMillis", "" + System.currentTimeMillis());
                        CustomLog.e("currentTimeMillis", "" + tabs.get(todayTabSelectedIndex).getEndTime());
                        // Day rollover: once the clock reaches today's tab end, the tabs are
                        // reloaded so a new today can be found.
                        if (System.currentTimeMillis() >= tabs.get(todayTabSelectedIndex).getEndTime()) {
                            updateDaysTab();
                        } else {
                            // pos is range-checked before it indexes tabs, and days already marked
                            // loaded are not requested again.
                            if (tabDataTracker != null && pos >= 0 && pos < tabs.size() && (!tabDataTracker.containsKey("" + pos) || !tabDataTracker.get("" + pos))) {
                                FetchEPG("" + tabs.get(pos).getStartTime(), "" + tabs.get(pos).getEndTime(), pos);
                                requestUserEPGData("" + tabs.get(pos).getStartTime(), "" + tabs.get(pos).getEndTime());
                            }
                            if (tabLayout != null) {
                                if (selectedTabIndex > -1 && selectedTabIndex < tabLayout.getTabCount()) {
                                    // setScrollPosition moves the indicator without selecting a
                                    // tab, so onTabSelected does not run and the text colors are
                                    // swapped here by hand.
                                    selectText(tabLayout.getTabAt(selectedTabIndex), R.color.epg_date_tab_Text_color);
                                }
                                tabLayout.setScrollPosition(pos, 0, true);
                                selectedTabIndex = pos;
                                selectText(tabLayout.getTabAt(selectedTabIndex), R.color.epg_date_tab_selectedText_color);
                            }
                        }
                    }
                }
            }
        });
        getLocalCurrentTime();
        mBundle = this.getArguments();
        if (mBundle != null) {

            if (mBundle.containsKey(NavigationConstants.MENU_ITEM_CODE)) {
                targetPage = mBundle.getString(NavigationConstants.MENU_ITEM_CODE);
            }
        }
        // While templateCode is null, equalsIgnoreCase matches no key. This call then either
        // leaves mBottomDataModel unchanged or, if the shared map is empty, starts
        // NavigationUtils.fetchTemplate.
        fetchTemplate(OttSDK.getInstance());
        return view;
    }

    /**
     * Resolves mBottomDataModel from the shared template map by a case-insensitive match on
     * templateCode, or requests the templates when that map is empty. Exceptions are logged and
     * ignored.
     */
    private void fetchTemplate(OttSDK ottSDK) {
       try {

           if(UiUtils.mCommonTemplateHashMap.size()>0){
               for (Map.Entry<String, BottomDataModel> entry : UiUtils.mCommonTemplateHashMap.entrySet()) {
                   String value = entry.getKey();
                   if (value.equalsIgnoreCase(templateCode)) {
                       mBottomDataModel = entry.getValue();
                       break;
                   }
               }

           }else{
               NavigationUtils.fetchTemplate(ottSDK);
           }
       }catch (Exception ex){
           Log.e("TAG","crash#templateCode :: "+ex.getMessage());

       }
    }

    /**
     * Requests the "tvguide" page, appends its filters to the static list, then applies any
     * pending clear. On failure the list stays empty, so the next onCreateView tries again.
     */
    private void getFiltersData() {
        mOttSdk.getMediaManager().getPageContent("tvguide", new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(ContentPage contentPage) {
                if (contentPage != null && contentPage.getFilters() != null) {
                    // The local name hides the static field, hence the qualified
                    // EPGFragment.filtersList on the next line.
                    List<Filter> filtersList = contentPage.getFilters();
                    EPGFragment.filtersList.addAll(filtersList);
                    checkAndClearFilters();
                }

            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * When CLEAR_EPG_FILTER_PREFERENCES is set, blanks the stored value of every filter code so
     * FetchNewEPG builds no filter from them, then resets the flag.
     */
    private void checkAndClearFilters() {
        Preferences preferences = Preferences.instance(getActivity());
        if (preferences != null && preferences.getBooleanPreference("CLEAR_EPG_FILTER_PREFERENCES")) {
            if (filtersList != null) {
                for (int i = 0; i < filtersList.size(); i++) {
                    preferences.setStringPreference(filtersList.get(i).getCode(), "");
                }
                preferences.setBooleanPreference("CLEAR_EPG_FILTER_PREFERENCES", false);
            }
        }
    }

    /**
     * Drops the view and model references and stops the time-bar timer, so its ticks no longer
     * redraw a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (epg != null) {
            epg = null;
        }
        if (epgDataImplObject != null) {
            epgDataImplObject = null;
        }

        cancelTimeBarTimer();
    }

    @Override
    public void onDestroy() {
        if (epg != null) {
            epg.clearEPGImageCache();
        }

        super.onDestroy();
    }

    /**
     * Marks background work as pending. If the initial load is still flagged, onResume then clears
     * initialRequest and this flag after 3 s.
     */
    @Override
    public void onPause() {
        super.onPause();
        isBackgroundRequestCompleted = false;

    }

    /**
     * Refreshes the server clock on every resume. If the initial load is still flagged and
     * background work is pending, both flags are reset 3000 ms later so tab taps fetch again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLocalCurrentTime();

        if (initialRequest && !isBackgroundRequestCompleted) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initialRequest = false;
                    isBackgroundRequestCompleted=true;
                }
            }, 3000);
        }
    }


    /**
     * Fetches the server's current epoch time and stores it in DateHelper while the activity and
     * the view are still present; failures are ignored.
     */
    private void getLocalCurrentTime() {
        OttSDK.getInstance().getMediaManager().getCurrenEpochTime(new MediaCatalogManager.MediaCatalogCallback<String>() {
            @Override
            public void onSuccess(String currentEpochTime) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (epg != null) {
                    DateHelper.getInstance().setCurrentLocalTime(currentEpochTime);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * Runs the guide tool-tip step at most once per stored guide status. It runs only while
     * visible, with tabs loaded, the drawer not opening and the fragment added. The status is
     * saved before the delayed 600 ms reset of epg.isGoLiveToolTipShown, and exceptions are
     * swallowed.
     */
    private void handleGuidePopup() {
        try {
            if (getUserVisibleHint() && isVisible) {
                if (tabs == null || tabs.size() == 0) {
                    return;
                }

                if (((MainActivity) getActivity()).isDrawerOpeningState()) {
                    return;
                }

                if (OttSDK.getInstance().getPreferenceManager().getGuideScreenStatus(6) || !isAdded()) {
                    return;
                }

                OttSDK.getInstance().getPreferenceManager().setGuideScreenStatus(6, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabLayout != null) {
                            epg.isGoLiveToolTipShown=false;
                        }
                    }
                }, 600);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the tab strip and records the overall range plus today's index and range. Titles
     * containing "Today" are shown alone; others appear as " title, subtitle ". Today's index is
     * marked loaded because the caller fetches today's programs itself. The view learns how many
     * days lie before and after today: 7 tabs with today at 2 give 2 and 4. Today's tab is
     * selected 50 ms later, which fires onTabSelected.
     */
    private void updateTabs(List<EPGTab> tabs) {
        epgTabs = tabs;
        todayTabSelectedIndex = 0;
        if (tabLayout != null) {

            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i == 0) {
                totalEpgStartTime = "" + tabs.get(i).getStartTime();
            }
            if (i == tabs.size() - 1) {
                totalEpgEndTime = "" + tabs.get(i).getEndTime();
            }
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.nunito_textview, null);
            TextView textView = tabView.findViewById(R.id.customFontTabLayout);
            Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
            textView.setTypeface(typeface);
            if (tabs.get(i).getTitle().contains("Today")) {
                textView.setText(tabs.get(i).getTitle());

            } else {
                textView.setText(" " + tabs.get(i).getTitle() + ", " + tabs.get(i).getSubtitle() + " ");
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
            // Today is matched exactly, ignoring case, against R.string.today. With no match, the
            // index stays 0 and epgStartTime and epgEndTime keep their earlier values.
            if (tabs.get(i).getTitle().equalsIgnoreCase(getString(R.string.today))) {

                this.todayTabSelectedIndex = i;
                epgStartTime = "" + tabs.get(i).getStartTime();
                epgEndTime = "" + tabs.get(i).getEndTime();
            }
        }
        updateDataTracker("" + todayTabSelectedIndex, true);
        if (epg != null) {
            epg.updateDurationsInMillis(todayTabSelectedIndex, tabs.size() - 1 - todayTabSelectedIndex);
        }
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            selectedTabIndex = todayTabSelectedIndex;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null && tabLayout.getTabAt(todayTabSelectedIndex) != null) {
                        tabLayout.getTabAt(todayTabSelectedIndex).select();
                    }
                }
            }, 50);

        }
    }

    /**
     * Date tabs from the latest channel response; selectedTabIndex and todayTabSelectedIndex index
     * into this list.
     */
    private List<EPGTab> tabs = null;
    /**
     * Maps a tab index string to whether its programs are loaded. A missing key or false means the
     * day still has to be requested.
     */
    private HashMap<String, Boolean> tabDataTracker = new HashMap<>();

    /**
     * Reloads the date tabs and, if not loaded yet, the programs of today's tab.
     */
    private void updateDaysTab() {
        // Requests channels with no filter string and uses the tabs from the response; today's
        // programs are requested when the tracker shows that index unloaded.
        OttSDK.getInstance().getMediaManager().getEPGChannels(0, null, null, new MediaCatalogManager.MediaCatalogCallback<EPGUserChannels>() {
            @Override
            public void onSuccess(EPGUserChannels epgUserChannels) {
                tabs = epgUserChannels.getTabs();
                if (tabs != null && tabs.size() > 0) {
                    updateTabs(tabs);
                }
                if (tabDataTracker != null && tabs != null && todayTabSelectedIndex >= 0 && todayTabSelectedIndex < tabs.size()
                        && (!tabDataTracker.containsKey("" + todayTabSelectedIndex) || !tabDataTracker.get("" + todayTabSelectedIndex))) {
                    FetchEPG("" + tabs.get(todayTabSelectedIndex).getStartTime(), "" + tabs.get(todayTabSelectedIndex).getEndTime(), todayTabSelectedIndex);
                    requestUserEPGData("" + tabs.get(todayTabSelectedIndex).getStartTime(), "" + tabs.get(todayTabSelectedIndex).getEndTime());
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * Starts a full load and builds the filter string first. It rebuilds from MainActivity's
     * cached channel list and programs when cached EPG data exists and doEPGCacheRefresh is false
     * at that check. Otherwise it requests the channel list, then the first program page and user
     * data. For codes genre=news and lang=en, the filter string is "genre:news;lang:en", with any
     * menu filter appended after another ';'.
     */
    public void FetchNewEPG() {
        // Nothing can be shown before onCreateView has produced a view.
        if (epg == null && view == null) {
            return;
        }
        if (epg == null && view != null) {
            epg = view.findViewById(R.id.epg);
        }
        String filters = null;
        if (filtersList.size() > 0) {
            for (Filter filter : filtersList) {
                // Only filters with a non-empty saved value are included.
                if (!mPreferenceUtils.getStringPreference(filter.getCode()).isEmpty()) {
                    if (filters == null) {

                        filters = filter.getCode() + ":" + mPreferenceUtils.getStringPreference(filter.getCode());
                    } else {
                        filters += ";" + filter.getCode() + ":" + mPreferenceUtils.getStringPreference(filter.getCode());
                    }
                }
            }
        }
        // A bottom position of -1 means no menu filter. Otherwise the menu item's own filter is
        // used, and without one the filter of the submenu matching the current pager tab.
        if (bottommenuposition != -1 && mMenuList != null && mMenuList.size() > 0) {
            String menuFilter = "";
            if (mMenuList.get(bottommenuposition).getParams().getFilter() != null && !Objects.equals(mMenuList.get(bottommenuposition).getParams().getFilter(), "")) {
                menuFilter = mMenuList.get(bottommenuposition).getParams().getFilter();
            } else {
                if (mBundle.containsKey(NavigationConstants.MENU_ITEM_POSITION)) {
                    if (((MainActivity) getActivity()).viewPagerFragment != null && ((MainActivity) getActivity()).viewPagerFragment.getCurrentTab() > -1) {
                        menuFilter = mMenuList.get(bottommenuposition).getSubMenus().get(((MainActivity) getActivity()).viewPagerFragment.getCurrentTab()).getParams().getFilter();
                    }
                }
            }
            Log.d("TAG","onActivityCreated_channeltype: "+menuFilter);
            if (filters != null && !filters.equals("") && menuFilter != null && !menuFilter.equals("")) {
                filters = filters + ";" + menuFilter;
            } else if (menuFilter != null && !menuFilter.equals("")) {
                filters = menuFilter;
            }
        }

        Log.d("DEBUG", "epgFilters " + filters);
        ((MainActivity) getActivity()).doEPGCacheRefresh = true;
        updateProgress(true);
        // Set before the tabs are rebuilt, so onTabSelected does not fetch while it remains set.
        initialRequest = true;
        if(getActivity()!=null)
        {
            if(!((MainActivity) getActivity()).isBackgroundRequestCompleted)
            {
                isBackgroundRequestCompleted = false;
            }
        }
        nodata.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        // The grid stays hidden until the channel response makes it visible again.
        epg.setVisibility(View.GONE);

        showErrorView(false);
        // Nothing is requested while the fragment is hidden; the next visible setUserVisibleHint
        // call starts over.
        if (!getUserVisibleHint()) {
            restrictTouch(false);
            return;
        }
        loadMoreInprogress = true;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            EPG epg = ((MainActivity) getActivity()).getEpgData();
            EPGUserChannels channelList = ((MainActivity) getActivity()).getSavedEPGChannelsList();
            EPGProgramsData epgData = ((MainActivity) getActivity()).getEPGProgramData();
            // Cached branch: after 100 ms, the tracker, tabs and grid are rebuilt from
            // MainActivity's saved channel list and program data. The minute timer starts without
            // a network call.
            if (epg != null && !((MainActivity) getActivity()).doEPGCacheRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()
                                && getActivity() instanceof MainActivity) {
                            tabDataTracker = ((MainActivity) getActivity()).getEpgDataTracker();
                            ((MainActivity) getActivity()).updateEPGTitle(DateHelper.getInstance().getTimeZoneDisplayName());
                        }

                        if (channelList.getTabs() != null && channelList.getTabs().size() > 0) {
                            tabs = channelList.getTabs();
                            // updateTabs sets selectedTabIndex to today's tab, which
                            // prepareEPGData needs before it indexes tabs.
                            updateTabs(channelList.getTabs());
                            if (epgData != null) {
                                if (epgData.getData() != null && epgData.getData().size() > 0) {

                                    updateDataTracker("" + todayTabSelectedIndex, true);
                                    prepareEPGData(epgData.getData());
                                } else {
                                    nodata.setVisibility(View.VISIBLE);
                                    noEpgLayout.setVisibility(View.VISIBLE);
                                }
                                updateProgress(false);
                            }
                        } else {
                            updateProgress(false);
                            nodata.setVisibility(View.VISIBLE);
                            noEpgLayout.setVisibility(View.VISIBLE);
                        }
                        loadMoreInprogress = false;
                    }
                }, 100);
                initTimeIndicatorTimer();
                return;

            }
        }
        ((MainActivity) getActivity()).doEPGCacheRefresh = false;

        // Network branch: loads channels with the filter string. On success, the list is saved on
        // MainActivity for paging, the tabs are rebuilt, and the first program page plus today's
        // user data are requested.
        OttSDK.getInstance().getMediaManager().getEPGChannels(0, filters, null, new MediaCatalogManager.MediaCatalogCallback<EPGUserChannels>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                loadMoreInprogress = false;
                updateProgress(false);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (epg != null) epg.setVisibility(View.GONE);
                    showErrorView(true);
                    // On failure, the grid is hidden and the base error layout shows the server's
                    // message.
                    showBaseErrorLayout(true,error.getMessage(),"",null);
                }
            }

            @Override
            public void onSuccess(EPGUserChannels epgUserChannels) {
                CustomLog.e("epg fragment", "fetch epgdata success");
                if (epg == null && view == null) {
                    restrictTouch(false);
                    return;
                }
                if (epg == null && view != null) {
                    epg = view.findViewById(R.id.epg);
                }

                epg.setVisibility(View.VISIBLE);
                loadMoreInprogress = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    updateProgress(false);
                    return;
                }
                if (!getUserVisibleHint()) {
                    updateProgress(false);
                    return;
                }
                if (epgUserChannels != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).saveEpgChannelList(epgUserChannels);
                    }
                    tabs = epgUserChannels.getTabs();
                    if (tabs != null && tabs.size() > 0) {
                        updateTabs(tabs);
                        // The page size becomes the tab count before the first program page is
                        // built.
                        pageLength = tabs.size();
                        if (epgUserChannels.getData() != null) {
                            mSideArrowsLayout.setVisibility(View.VISIBLE);
                            updateDataTracker("" + todayTabSelectedIndex, true);
                            requestEPGProgramsData(epgUserChannels.getData());
                            requestUserEPGData(epgStartTime, epgEndTime);
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                            noEpgLayout.setVisibility(View.VISIBLE);
                        }
                        CustomLog.e("epg fragment", "fetch epgdata success4");
                    } else {
                        updateProgress(false);
                        nodata.setVisibility(View.VISIBLE);
                        noEpgLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });


    }


    /**
     * Starts the minute timer for the current-time bar, cancelling the old timer first so only one
     * runs. The daemon Timer fires at once and then every 60000 ms.
     */
    private void initTimeIndicatorTimer() {
        TimeBarIndicator timeIndicatorTask = new TimeBarIndicator();

        cancelTimeBarTimer();

        timer = new Timer(true);
        timer.scheduleAtFixedRate(timeIndicatorTask, 0, 60000);

    }

    /**
     * Redraws the grid only while the fragment is visible and has a view.
     */
    private void refreshTimeBar() {
        if (epg != null && isVisible) {
            epg.redraw();
        }
    }

    /**
     * Requests the first channel page over today's range. With pageLength 7 and 30 channels, ids 0
     * to 6 are joined, isPageLoading is set and lastIndex becomes 7 for loadMore. On success the
     * response is stored on MainActivity, the grid is built, scroll state recorded and the timer
     * started. initialRequest is cleared 100 ms later if background work is done; failure shows a
     * toast.
     */
    private void requestEPGProgramsData(List<EPGUserChannels.ChannelData> channels) {
        if (channels == null || channels.size() <= 0)
           return;

        int maxrequestCallsPerChannelIdApi = pageLength;
        mChannelIds = "";
        for (int i = 0; i < maxrequestCallsPerChannelIdApi; i++) {

            if (i < channels.size() && channels.get(i).getId() != null) {
                    mChannelIds += channels.get(i).getId();
                    // A comma follows every id except the one at index pageLength - 1.
                    if (i != maxrequestCallsPerChannelIdApi-1) {
                        mChannelIds += ",";
                    }
            }

        }
        if (pageLength < channels.size()) {
            isPageLoading = true;
            lastIndex = pageLength;
        }


        OttSDK.getInstance().getMediaManager().getEPGPrograms(mChannelIds, epgStartTime, epgEndTime, null, new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
            @Override
            public void onSuccess(EPGProgramsData epgProgramsData) {
                if (epgProgramsData != null && epgProgramsData.getData() != null) {
                    List<EPGProgramsData.ProgramData> programData = epgProgramsData.getData();
                    // Stored on MainActivity before prepareEPGData, because setProgramNotAvailable
                    // builds its placeholders through MainActivity.getEPGProgramData(); without
                    // it, no padding would be produced.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setEPGProgramData(epgProgramsData);
                    }
                    prepareEPGData(programData);
                    updateEPGScrollData(todayTabSelectedIndex, true);
                    initTimeIndicatorTimer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isBackgroundRequestCompleted) {
                                initialRequest = false;
                            }
                        }
                    }, 100);
                    updateProgress(false);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                updateProgress(false);
                try {
                    epg.setFocusable(false);
                } catch (Exception e) {

                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                Toast.makeText(getActivity(), "program fetch failed " + error.getCode() + " " + error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Refreshes one channel's user data over the given range. The entry for the first returned
     * channel is replaced in mUserPreferencesMap, and the whole map is passed to the view. The
     * parameters hide the fields of the same name. An empty data list makes get(0) throw, which
     * the catch absorbs, leaving the map unchanged.
     */
    private void requestUserEPGDataOfChannel(String epgStartTime, String epgEndTime, String mChannelIds) {
        showProgress(true);

        OttSDK.getInstance().getMediaManager().getUserEPGData(mChannelIds, epgStartTime, epgEndTime, null, new MediaCatalogManager.MediaCatalogCallback<UserPrograms>() {
            @Override
            public void onSuccess(UserPrograms userPrograms) {
                showProgress(false);
                if (userPrograms != null) {
                    try {
                        if (userPrograms.getData() != null) {
                            if (mUserPreferencesMap != null) {
                                mUserPreferencesMap.remove(userPrograms.getData().get(0).getChannelId());
                            }
                            List<UserPrograms.UserEpgProgram> userEpgProgramsList = userPrograms.getData().get(0).getPrograms();
                            mUserPreferencesMap.put(userPrograms.getData().get(0).getChannelId(), userEpgProgramsList);
                            epg.setUserEPGData(mUserPreferencesMap);
                            CustomLog.e("requestUserEPGDataOfChannel", "fetchEPGChannel");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
            }

        });
    }

    /**
     * Reloads one channel, or the current page when channelId is null, over the full tab range
     * totalEpgStartTime..totalEpgEndTime. It pads the result with setPrograms over that range and
     * replaces row channelPosition in the model. Only the first returned channel is used, and
     * nothing changes while the model has no channels.
     */
    private void fetchEPGChannel(final int channelPosition, String channelId, Long startTime, Long endTime, EPGProgramsData.Program epgEvent) {
        updateProgress(true);
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
            OttSDK.getInstance().getMediaManager().getEPGPrograms(channelId == null ? mChannelIds : channelId, totalEpgStartTime, totalEpgEndTime, null, new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
                @Override
                public void onSuccess(EPGProgramsData epgProgramsData) {
                    updateProgress(false);
                    if (epgProgramsData != null && epgProgramsData.getData().size() > 0 && epgDataImplObject != null
                            && epgDataImplObject.getChannelCount() > 0) {
                        epgDataImplObject.setEPGPrograms(channelPosition, setPrograms(epgProgramsData.getData().get(0).getPrograms(),
                                Long.parseLong(totalEpgStartTime), Long.parseLong(totalEpgEndTime)));
                        epg.redraw();
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    updateProgress(false);
                }
            });
        }
    }


    /**
     * Rebuilds mUserPreferencesMap for the current channel page over the range and hands it to the
     * view. The map is cleared first. If a channel id appears twice in the response, the later
     * list gets the earlier one's entries appended: [a] then [b] gives [b, a].
     */
    private void requestUserEPGData(String epgStartTime, String epgEndTime) {
        OttSDK.getInstance().getMediaManager().getUserEPGData(mChannelIds, epgStartTime, epgEndTime, null, new MediaCatalogManager.MediaCatalogCallback<UserPrograms>() {
            @Override
            public void onSuccess(UserPrograms userPrograms) {
                if (userPrograms != null && userPrograms.getData() != null) {
                    int dataCount = userPrograms.getData().size();
                    if (mUserPreferencesMap != null) {
                        mUserPreferencesMap.clear();
                    }
                    for (int i = 0; i < dataCount; i++) {
                        List<UserPrograms.UserEpgProgram> userEpgProgramsList = userPrograms.getData().get(i).getPrograms();
                        Integer key = userPrograms.getData().get(i).getChannelId();
                        if (mUserPreferencesMap != null && mUserPreferencesMap.containsKey(key)) {
                            List<UserPrograms.UserEpgProgram> programsList = mUserPreferencesMap.get(key);
                            userEpgProgramsList.addAll(programsList);
                        }
                        mUserPreferencesMap.put(key, userEpgProgramsList);
                    }
                    if (epg != null) {
                        epg.setUserEPGData(mUserPreferencesMap);
                    }

                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                updateProgress(false);
            }

        });
    }


    /**
     * Colors a tab's custom text view; the tab must carry the custom view that updateTabs gives
     * it.
     */
    private void selectText(TabLayout.Tab tab, int color) {
        View customView = tab.getCustomView();
        TextView tv = customView.findViewById(R.id.customFontTabLayout);
        if (getActivity() != null && tv != null) {
            tv.setTextColor(ContextCompat.getColor(getActivity(), color));
        }
    }

    /**
     * Caches the host, the activity and the Preferences instance that FetchNewEPG reads filter
     * values from. The cast to FragmentHost requires the activity to implement that interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mFragmentHost = (FragmentHost) activity;
        mActivity = getActivity();
        mPreferenceUtils = Preferences.instance(mActivity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Shows or hides the spinner, and blocks or releases MainActivity's background actions, in one
     * call.
     */
    private void updateProgress(boolean control) {
        showProgress(control);
        restrictTouch(control);
    }

    private void restrictTouch(boolean control) {

        if (control) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).restrictBackgroundActions(true);
            }
        } else {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).restrictBackgroundActions(false);


            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    /**
     * Timer.cancel stops future runs. The field is cleared so initTimeIndicatorTimer creates a
     * fresh Timer, since a cancelled one cannot schedule again.
     */
    private void cancelTimeBarTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * On becoming visible, when resumed or reported current by MainActivity, caching is turned off
     * and the guide reloads. On becoming hidden, isVisible goes false, which stops time-bar
     * redraws.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if(getActivity()==null)
            {
                return;
            }

            CustomLog.e("TVguide", "setUserVisibleHint");
            if (isResumed() || ((MainActivity) getActivity()).isCurrentEPGFragment()) {
               isVisible = true;
                RestAdapter.enableCache(false);
                FetchNewEPG();

            }
        } else {
            isVisible = false;
        }
    }

    /**
     * Public reload: resets paging and cached data, then runs FetchNewEPG, which reads the current
     * filter preferences.
     */
    public void refreshEpgWithFilter() {
        updateProgress(true);
        resetValues();
        FetchNewEPG();

    }

    /**
     * Forgets loaded state before a reload. The tracker is emptied and handed to MainActivity, and
     * MainActivity's cached EPG is dropped so FetchNewEPG skips its cached branch. Page and scroll
     * state are reset, and the model is cleared and redrawn. epgScrollHashMap becomes null and is
     * recreated on next use.
     */
    private void resetValues() {

        if (tabDataTracker != null) {
            tabDataTracker.clear();
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setEpgDataTracker(tabDataTracker);
            }
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setEpgData(null);
        }
        pagePosition = 1;

        if (epg != null) {
            epg.resetScrollOffsetValue(2);
        }
        if (epgScrollHashMap != null) {
            epgScrollHashMap.clear();
            epgScrollHashMap = null;
        }
        if (epgDataImplObject != null) {
            epgDataImplObject.clearValues();
            epg.redraw();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads the title, menu code and navigation path from the arguments and takes menu state and
     * width from MainActivity. It then sets up the in-layout toolbar and starts the first load. It
     * uses the view field, so onCreateView must already have inflated it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.TITLE)) {
                title = mBundle.getString(NavigationConstants.TITLE);
            } else {
                title = "";
            }
            if (mBundle.containsKey(NavigationConstants.MENU_ITEM_CODE)) {
                targetPage = mBundle.getString(NavigationConstants.MENU_ITEM_CODE);
            }
            if (mBundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
                navFromPath = mBundle.getString(NavigationConstants.NAV_FROM_PATH);
            }
        }
        bottommenuposition = ((MainActivity) getActivity()).getCurrentBottomTabPosition();
        mMenuList = ((MainActivity) getActivity()).mMenuList;
        if (epg != null) {
            epg.setActivityContext(getActivity());
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mPortraitWidthInPixels = ((MainActivity) getActivity()).mPortraitWidthInPixels;
        }
        if (mPortraitWidthInPixels < 1)
            mPortraitWidthInPixels = getResources().getDisplayMetrics().widthPixels;

        if (epg != null) {
            epg.setWidthInPixels(mPortraitWidthInPixels);
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableToolBarLogo(false);
            ((MainActivity) getActivity()).updateToolBar(false, "", false);
        }
        toolbar = view.findViewById(R.id.toolBarLayout);
        linearLayoutCompat = view.findViewById(R.id.epg_main);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarLogo = view.findViewById(R.id.toolbar_logo);
        handleToolbar(title);
        FetchNewEPG();

    }

    /**
     * Handle toolbar
     */
    public void handleToolbar(String title) {

        //setting the title
        if (title != null && title.trim().length() > 0) {
            // Upper-cases a non-blank title with Locale.ROOT, so the result does not depend on the
            // device language; a blank title keeps the layout's text.
            toolbarTitle.setText(title.toUpperCase(Locale.ROOT));
        }
        // The logo acts as the back button.
        toolbarLogo.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        selectText(tab, R.color.epg_date_tab_Text_color);
    }

    /**
     * Tapping the selected tab again scrolls the time bar back to that day's offset from today,
     * without refetching.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        if (epg != null) {
            epg.scrollTimeBarToPosition(tab.getPosition() - todayTabSelectedIndex, false, true);
        }
    }

    /**
     * Handles a tab tap or a programmatic selection. It swaps text colors and records the index.
     * Unless blocked, it rebuilds the first channel page from MainActivity's saved list and
     * requests that day's programs and user data. The time bar then scrolls to the day's offset
     * from today (today at 2, tab 4 gives 2), and tabSelected is held for 2000 ms so the resulting
     * scroll callbacks do not fetch again.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (selectedTabIndex > -1 && selectedTabIndex < tabLayout.getTabCount()) {
            selectText(tabLayout.getTabAt(selectedTabIndex), R.color.epg_date_tab_Text_color);
        }
        selectText(tab, R.color.epg_date_tab_selectedText_color);

        selectedTabIndex = tab.getPosition();
        // No fetch or time-bar scroll happens when tab 0 is chosen while today's tab is at another
        // index.
        if (selectedTabIndex == 0 && todayTabSelectedIndex != 0) {
            return;
        }
        // During the initial load FetchNewEPG issues the requests, so the selection posted by
        // updateTabs stops here.
        if (initialRequest) {
            return;
        }

        int maxrequestCallsPerChannelIdApi = pageLength;


        firstIndex = 0;
        lastIndex = maxrequestCallsPerChannelIdApi;
        mChannelIds = "";
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            EPGUserChannels epgUserChannels = ((MainActivity) getActivity()).getSavedEPGChannelsList();
            for (int i = firstIndex; i < lastIndex; i++) {
                if (i < epgUserChannels.getData().size() && epgUserChannels.getData().get(i).getId() != null) {
                    mChannelIds += epgUserChannels.getData().get(i).getId();
                    if (i != lastIndex - 1) {
                        mChannelIds += ",";
                    }
                }
            }

            // Same paging set-up as requestEPGProgramsData, so loadMore can continue from
            // lastIndex.
            if (pageLength < epgUserChannels.getData().size()) {
                isPageLoading = true;
                lastIndex = pageLength;
            }


            FetchEPG("" + tabs.get(tab.getPosition()).getStartTime(),
                    "" + tabs.get(tab.getPosition()).getEndTime(),
                    tab.getPosition());
            requestUserEPGData("" + tabs.get(tab.getPosition()).getStartTime(), "" + tabs.get(tab.getPosition()).getEndTime());
        }

        tabSelected = true;
        if (epg != null) {
            epg.scrollTimeBarToPosition(tab.getPosition() - todayTabSelectedIndex, true, true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabSelected = false;
            }
        }, 2000);
    }

    /**
     * Adds a radio option for each record value of the program's record markers.
     */
    private void prepareRecordOptions(EPG.EPGProgram program) {
        // Handles record and stoprecord markers with a non-blank value; their comma-separated
        // options become radio buttons in mDvrRadioGroup, so "a,b" gives two buttons. The first
        // option is preselected, and options of one trimmed character or fewer are skipped. Record
        // markers pass type 1 and stoprecord markers pass 0 to the label text. Each button's id is
        // its option index and its tag is the option value.
        if (program != null && program.getDisplay() != null && program.getDisplay().getMarkers() != null) {
            int markerCount = program.getDisplay().getMarkers().size();
            for (int i = 0; i < markerCount; i++) {
                EPG.PosterDisplay.Marker marker = program.getDisplay().getMarkers().get(i);
                if (marker.getMarkerType().equalsIgnoreCase("record") || marker.getMarkerType().equalsIgnoreCase("stoprecord")) {
                    String value = marker.getValue();
                    int recordType = marker.getMarkerType().equalsIgnoreCase("record") ? 1 : 0;
                    if (value.trim().length() > 0) {
                        String[] options;
                        if (value.contains(",")) {
                            options = value.split(",");
                        } else {
                            options = new String[]{value};
                        }
                        if (options.length > 0) {
                            selectedOption = 0;
                            selectedRecordValue = options[0];
                            for (int j = 0; j < options.length; j++) {
                                if (options[j] != null && options[j].trim().length() > 1) {
                                    // Each button sits inside an inflated LinearLayout, so the
                                    // click handler checks it through its grandparent RadioGroup.
                                    LinearLayout itemLayout = (LinearLayout) View.inflate(getActivity(), R.layout.record_radio_item, null);
                                    RadioButton radioButton = itemLayout.findViewById(R.id.subpack_radio_select);
                                    radioButton.setId(j);
                                    radioButton.setText(UiUtils.getRecordOptionsText(options[j], program.getDisplay().getSubtitle1(), recordType));
                                    radioButton.setPadding(0, 20, 0, 20);
                                    radioButton.setTextColor(getActivity().getResources().getColor(R.color.black));
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getParent().getParent() instanceof RadioGroup) {
                                                ((RadioGroup) v.getParent().getParent()).check(v.getId());
                                            }
                                            selectedOption = v.getId();
                                            selectedRecordValue = (String) v.getTag();
                                        }
                                    });
                                    radioButton.setTag(options[j]);
                                    mDvrRadioGroup.addView(itemLayout);
                                }
                            }
                            try {
                                if (mDvrRadioGroup != null) {
                                    // Checks id 0, which is the first option's button when that
                                    // option was long enough to be added.
                                    mDvrRadioGroup.check(0);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the record request for recordPath. On success, a chosen value containing
     * "content_type=4" reloads MainActivity's pager and the whole guide. Otherwise the event's
     * record marker is updated with the action when no option was chosen, or with the chosen
     * value, and the grid redraws. Failures show the server's message.
     */
    private void updateRecording(EPG.EPGProgram event, int action, String recordPath) {
        OttSDK.getInstance().getMediaManager().updateRecording(recordPath, new MediaCatalogManager.MediaCatalogCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (selectedRecordValue != null && selectedRecordValue.trim().length() > 1
                        && selectedRecordValue.contains("content_type=4")) {
                    RestAdapter.enableCache(false);
                    ((MainActivity) getActivity()).doPagerRefresh();
                    FetchNewEPG();
                    return;
                }
                if (selectedOption == -1) {
                    epg.updateRecordMarkerTagValue(event, action);
                } else {
                    epg.updateRecordMarkerTagValue(event, selectedRecordValue);
                }
                epg.redraw();
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showDialogWithOptions() {
        String[] items = {"Apple", "Banana", "Orange", "Grapes"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("TV GUIDE").setIcon(R.drawable.play_icon)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }


    /**
     * Minute task for the current-time bar. From the Timer thread it switches to the UI thread,
     * passes 60000 ms (the timer period) to DateHelper.setElapseTime and redraws through
     * refreshTimeBar. Ticks that arrive after the activity is gone do nothing.
     */
    class TimeBarIndicator extends TimerTask {

        @Override
        public void run() {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        DateHelper.getInstance().setElapseTime(60000);
                        refreshTimeBar();
                    }
                });
            }
        }

    }


}
