/*
 * Shows a full-screen dialog with one tab per filter group and a list of the selected group's
 * items under a select-all checkbox. Groups come from setFiltersList, or from getFiltersData,
 * which appends the filters of the "tvguide" page. setUpTabs builds the tabs and restores item
 * selections from Preferences, where each group code maps to a comma-separated list of selected
 * item codes. Selecting a tab shows its items and syncs the checkbox from the tab's tag. Apply
 * writes every group's selection back to Preferences and reports "Save" to the target fragment,
 * while cancel and toolbar back report "Cancel".
 */
package com.evberen.ott.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.R;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.FiltersSelectionListener;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ott.utils.ListItemDecoration;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiltersFragment extends DialogFragment implements ItemClickListener {
    /**
     * Kept so tab selection can detach it while setting the checkbox from code, without reapplying
     * select-all to every item.
     */
    private CompoundButton.OnCheckedChangeListener mListner;
    private Resources res;
    private OttSDK mOttSdk;
    private RecyclerView recyclerView;
    private ListRecyclerViewAdapter mlistAdapter;
    private TabLayout filtersTab;
    private TextView epgFilterTextView;
    private TextView epgTitle;
    private LinearLayout filtersLayout;
    private Dialog filtersDialog;
    private ProgressBar progressBar;
    private List<String> languageList;
    private List<String> genreList;
    /**
     * setFiltersList replaces this reference, and selection flags are then changed on the caller's
     * own Filter items.
     */
    private List<com.evberen.ottsdk.model.Filter> filtersList = new ArrayList<com.evberen.ottsdk.model.Filter>();
    private FiltersSelectionListener filtersSelectionListener;
    private int selectedTabPosition = 0;
    /**
     * Only getFiltersString reads this map.
     */
    private HashMap<String, String> filtersMap = new HashMap<String, String>();
    private TextView tvSelectAll;
    private CheckBox cbSelectAll;

    public FiltersFragment() {

    }

    private void getFiltersData() {
        // Appends the page's filters to the existing list and rebuilds the tabs. A failure does
        // nothing.
        mOttSdk.getMediaManager().getPageContent("tvguide", new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override public void onSuccess(ContentPage page) {
                if (page != null && page.getFilters() != null) {
                    filtersList.addAll(page.getFilters());
                }
                setUpTabs();
            }

            @Override public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * Example: {"g":"a,b"} gives "g:a,b;". A value of length 1 or less is skipped, and an empty
     * map gives "".
     */
    private String getFiltersString() {
        String filtersString = "";
        if (filtersMap != null && filtersMap.size() > 0) {
            for (Map.Entry<String, String> entry : filtersMap.entrySet()) {
                if (entry.getValue().length() > 1) {
                    filtersString = filtersString + entry.getKey() + ":" + entry.getValue() + ";";
                }
            }
        }
        return filtersString;
    }

    /**
     * The arguments are empty, and the groups must be supplied through setFiltersList.
     */
    public static FiltersFragment newInstance() {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpTabs() {
        if (filtersList.size() > 0) {
            if (filtersTab != null) {
                filtersTab.removeAllTabs();
                for (int i = 0; i < filtersList.size(); i++) {
                    com.evberen.ottsdk.model.Filter epgFilter = filtersList.get(i);
                    TabLayout.Tab tab = filtersTab.newTab();
                    tab.setText(epgFilter.getTitle());
                    // An empty stored value means nothing saved for the group, so its items keep
                    // their current flags and the tab gets no tag.
                    if (!Preferences.instance(getActivity()).getStringPreference(epgFilter.getCode()).equalsIgnoreCase("")) {
                        String selectedValues = Preferences.instance(getActivity()).getStringPreference(epgFilter.getCode());
                        String[] selectedArray = selectedValues.split(",");
                        for (Filter.FilterItem item : epgFilter.getFilterItems()) {
                            // Example: stored "a,c" with items a, b and c selects a and c, clears
                            // b and tags the tab false. Codes are matched exactly.
                            if (Arrays.asList(selectedArray).contains(item.getCode())) {
                                item.setIsSelected(true);
                            } else {
                                item.setIsSelected(false);
                                // Only false is ever tagged here. A group with every item
                                // selected, or with nothing stored, keeps a null tag, and its tab
                                // then leaves the checkbox as it is.
                                tab.setTag(false);
                            }
                        }
                    }
                    filtersTab.addTab(tab);
                }
            }
        }
        // No tab exists yet while the filters list is empty
        TabLayout.Tab firstTab = filtersTab.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }

        for (int z = 0; z < filtersTab.getTabCount(); z++) {
            // Each tab view is a child of the TabLayout's first child, and gets a right margin of
            // 12 pixels.
            View tab = ((ViewGroup) filtersTab.getChildAt(0)).getChildAt(z);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 12, 0);
            tab.requestLayout();
        }
    }

    private void showFiltersList(int selectedPosition) {
        // A position outside the list, such as -1, shows nothing new.
        if (selectedPosition >= 0 && selectedPosition < filtersList.size()) {

            // The adapter is created for the first group shown. Later tabs swap its data and set
            // it again on the list.
            if (mlistAdapter == null) {
                mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.FILTER_CONTENT, filtersList.get(selectedPosition).getFilterItems());
                recyclerView.setAdapter(mlistAdapter);
                mlistAdapter.setItemClickListener(this);
            } else {
                mlistAdapter.clearAndUpdateData(filtersList.get(selectedPosition).getFilterItems());
                recyclerView.setAdapter(mlistAdapter);
            }

        }
    }

    public void setFiltersList(List<com.evberen.ottsdk.model.Filter> filtersList) {
        this.filtersList = filtersList;
    }

    @Override
    public void onClick(int position, Object data) {

    }

    @Override
    public void onClickAction(int position, Object data) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(layout);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff00));
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return builder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.epg_filters_fragment, container, false);

        res = getResources();
        Toolbar toobar = root.findViewById(R.id.toolBar);
        toobar.setNavigationIcon(getActivity().getResources().getDrawable(R.drawable.back_white));
        // Same as cancel: reports "Cancel" and dismisses without writing Preferences.
        toobar.setNavigationOnClickListener(v -> {
                    FiltersSelectionListener filtersSelectionListener = (FiltersSelectionListener) getTargetFragment();
                    filtersSelectionListener.onSaveFilters("Cancel");
                    dismiss();
                });
        Button cancel = (AppCompatButton) root.findViewById(R.id.canceltext);
        Button apply = (AppCompatButton) root.findViewById(R.id.applytext);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) root.findViewById(R.id.view_filters);
        cbSelectAll = (CheckBox) root.findViewById(R.id.cbSelectAll);
        tvSelectAll = (TextView) root.findViewById(R.id.tvSelectAll);
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new ListItemDecoration(getActivity()));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        filtersTab = (TabLayout) root.findViewById(R.id.filters_tab);
        filtersTab.setSelectedTabIndicatorColor(res.getColor(R.color.white));

        filtersTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The strip holding one view per tab, indexed by tab position.
            ViewGroup vg = ((ViewGroup) filtersTab.getChildAt(0));

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ViewGroup vgTab = ((ViewGroup) vg.getChildAt(tab.getPosition()));
                    int tabChildsCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildsCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            // A selected tab's text loses its padding, while unselected tabs get
                            // 10 pixels of top padding.
                            tabViewChild.setPadding(0, 0, 0, 0);
                        }
                    }

                    selectedTabPosition = tab.getPosition();
                    // A false tag unchecks the box and a true tag checks it. Detaching mListner
                    // first stops the sync from overwriting the group's items.
                    if (tab.getTag() != null && !(Boolean) tab.getTag()) {
                        cbSelectAll.setOnCheckedChangeListener(null);
                        cbSelectAll.setChecked(false);
                        cbSelectAll.setOnCheckedChangeListener(mListner);
                    } else if (tab.getTag() != null && (Boolean) tab.getTag()) {
                        cbSelectAll.setOnCheckedChangeListener(null);
                        cbSelectAll.setChecked(true);
                        cbSelectAll.setOnCheckedChangeListener(mListner);
                    }
                    showFiltersList(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    ViewGroup vgTab = ((ViewGroup) vg.getChildAt(tab.getPosition()));
                    // Clears the background of the view for the tab being left.
                    vg.getChildAt(tab.getPosition()).setBackgroundResource(0);

                    int tabChildsCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildsCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            tabViewChild.setPadding(0, 10, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Builds the tabs from whatever filtersList holds at this point, so setFiltersList must be
        // called before the view is created.
        setUpTabs();

        mListner = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ignored while no tab is selected (-1) or before any list has been shown.
                if (filtersTab.getSelectedTabPosition() < 0 || mlistAdapter == null) {
                    return;
                }
                // Sets every item in the current group to the checkbox state. The tab's tag then
                // records that state so the box is restored on reselect.
                for (com.evberen.ottsdk.model.Filter.FilterItem item : filtersList.get(filtersTab.getSelectedTabPosition()).getFilterItems()) {
                    item.setIsSelected(b);
                }
                mlistAdapter.notifyDataSetChanged();
                filtersTab.getTabAt(filtersTab.getSelectedTabPosition()).setTag(b);
            }
        };

        cbSelectAll.setOnCheckedChangeListener(mListner);

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label toggles the checkbox, which runs mListner.
                cbSelectAll.setChecked(!cbSelectAll.isChecked());
            }
        });

        apply.setOnClickListener(onclick);
        cancel.setOnClickListener(onclick);

        return root;
    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.canceltext:
                    FiltersSelectionListener filtersSelectionListener = (FiltersSelectionListener) getTargetFragment();
                    filtersSelectionListener.onSaveFilters("Cancel");
                    FiltersFragment.this.dismiss();
                    break;
                case R.id.applytext:
                    String filterItems = "";
                    String filters = "";
                    // Builds, for each group, its comma-separated selected codes. For example,
                    // items a and b selected in group g store "a,b" under g.
                    for (com.evberen.ottsdk.model.Filter filter : filtersList) {
                        filterItems = "";

                        for (com.evberen.ottsdk.model.Filter.FilterItem filterItem : filter.getFilterItems()) {
                            if (filterItem.getIsSelected()) {
                                if (filterItems.isEmpty()) {
                                    filterItems = filterItem.getCode();
                                } else {
                                    filterItems = filterItems + "," + filterItem.getCode();
                                }
                            }
                        }
                        // filters gathers the codes of groups with at least one selection.
                        if (!filterItems.equalsIgnoreCase("")) {
                            if (filters.isEmpty()) {
                                filters = filter.getCode();
                            } else {
                                filters = filters + "," + filter.getCode();
                            }
                            Log.d("DEBUG", "filters " + filterItems);
                        }
                        // Written for every group, even with no selection. Storing "" overwrites
                        // the old value and later reads as nothing saved.
                        Preferences.instance(getActivity()).setStringPreference(filter.getCode(), filterItems);
                    }

                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.all_filter_applied), Toast.LENGTH_SHORT).show();
                    FiltersSelectionListener filtersSelectionListener1 = (FiltersSelectionListener) getTargetFragment();
                    // The listener gets only "Save", and the selections themselves are stored in
                    // Preferences above.
                    filtersSelectionListener1.onSaveFilters("Save");
                    FiltersFragment.this.dismiss();
                    break;
            }
        }
    };
}
