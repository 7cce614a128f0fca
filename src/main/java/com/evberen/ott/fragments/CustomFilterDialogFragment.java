/*
 * Shows a full-screen dialog with a two-column grid of filter items for one filter type, taken
 * from the fragment arguments. Save gathers the selected items from the adapter's view holder and
 * stores them in the SDK preference map under the filter type. It then sends an analytics event
 * and passes the comma-separated codes to the target fragment. Cancel resets the holder to the
 * list last saved for that type and then dismisses. Arguments are read in onCreateView, so
 * instances must come from newInstance.
 */
package com.evberen.ott.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.FiltersSelectionListener;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomFilterDialogFragment extends DialogFragment implements ItemClickListener {
    /**
     * Default only until onCreateView replaces it with the parcelable from the arguments.
     */
    Filter filtersList = new Filter();
    private RecyclerView recyclerView;
    private ProgressBar mProgressBar;
    private AppCompatButton saveButton;
    private AppCompatButton clearButton;
    private AppCompatButton cancelButton;
    private String filterType;
    /**
     * Overwritten from the arguments in onCreateView and handed to the adapter as its
     * selection-mode flag.
     */
    private boolean isMultiSelectedFlag = true;
    /**
     * One listener is shared by the save, clear and cancel buttons, and it dispatches by view id.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelButton:
                    if (OttSDK.getInstance() != null) {
                        HashMap<String, List<Filter.FilterItem>> savedFilters = OttSDK.getInstance().getPreferenceManager().getFiltersList();
                        if (savedFilters != null
                                && mlistAdapter != null
                                && mlistAdapter.getFiltersViewHolder() != null) {
                            // get returns null when this filter type was never saved. Otherwise
                            // the holder goes back to the stored selection, so unsaved taps are
                            // not shown next time.
                            mlistAdapter.getFiltersViewHolder().resetToExistingList(savedFilters.get(filterType));
                        }
                    }
                    dismiss();
                    break;
                case R.id.saveButton:
                    // The target fragment must be set and must implement FiltersSelectionListener,
                    // or the cast and the call below throw.
                    FiltersSelectionListener filtersSelectionListener = (FiltersSelectionListener) getTargetFragment();
                    // getSelectedFilters writes the preference map and tracks analytics before the
                    // listener gets the codes.
                    filtersSelectionListener.onSaveFilters(getSelectedFilters());
                    dismiss();
                    break;

            }
        }
    };
    private ListRecyclerViewAdapter mlistAdapter;

    /**
     * Packs the type, the selection mode and the Parcelable filter into arguments, which
     * onCreateView reads back.
     */
    public static CustomFilterDialogFragment newInstance(String filterType, Filter filtersList, boolean isMultiSection) {
        CustomFilterDialogFragment fragment = new CustomFilterDialogFragment();
        Bundle args = new Bundle();
        args.putString(NavigationConstants.FILTERS_TYPE, filterType);
        args.putBoolean(NavigationConstants.FILTERS_MULTISELECTION, isMultiSection);
        args.putParcelable(NavigationConstants.FILTERS_LIST, filtersList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends nothing for a null or empty string, so an empty save tracks no event. The type
     * attribute is added only when the type is non-empty. A NullPointerException from the
     * analytics call is swallowed so saving still finishes.
     */
    private void trackEvent(String filterValues) {
        if (filterValues != null && filterValues.length() > 0) {
            try {
                HashMap<String, String> params = new HashMap<>();
                if (filterType != null && filterType.length() > 0) {
                    params.put(AnalyticsV2.ATTRIBUTE_FILTER_TYPE, filterType);
                }
                params.put(AnalyticsV2.ATTRIBUTE_FILTER_VALUES, filterValues);
                AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_FILTERS, params);
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * getSelectedFilters
     * @return commaSeperated List
     */
    String getSelectedFilters() {
        // Stays empty when nothing is selected or no view holder exists, and then the caller
        // receives "".
        String selectedFilters = "";
        HashMap<String, List<Filter.FilterItem>> savedFilters = null;
        if (OttSDK.getInstance() != null) {
            savedFilters = OttSDK.getInstance().getPreferenceManager().getFiltersList();
        }
        // Becomes the stored entry for this type, and an empty list when nothing is selected
        // clears earlier selections.
        List<Filter.FilterItem> filterItems = new ArrayList<>();
        if (mlistAdapter.getFiltersViewHolder() != null) {
            List<Filter.FilterItem> itemModels = new ArrayList<>();
            if (mlistAdapter.getFiltersViewHolder().getFiltersList() != null) {
                // Iterates a copy of the holder's list rather than the list itself.
                itemModels.addAll(mlistAdapter.getFiltersViewHolder().getFiltersList());
                for (int x = 0; x < itemModels.size(); x++) {
                    if (itemModels.get(x).getIsSelected()) {
                        // Example: selected codes a and b build "a,b,", and the trailing-comma
                        // strip below turns this into "a,b".
                        selectedFilters = selectedFilters + itemModels.get(x).getCode() + ",";
                        filterItems.add(itemModels.get(x));
                    }
                }
            }
            if (selectedFilters != null && selectedFilters.endsWith(",")) {
                selectedFilters = selectedFilters.substring(0, selectedFilters.length() - 1);
            }
        }
        if (savedFilters == null) {
            savedFilters = new HashMap<>();
        }
        // Only this type's key is replaced, and entries for other types loaded from preferences
        // are written back unchanged.
        savedFilters.put(filterType, filterItems);
        // The whole map is persisted, so a later cancel restores from it.
        OttSDK.getInstance().getPreferenceManager().setFiltersList(savedFilters);

        // Track event
        trackEvent(selectedFilters);
        CustomLog.e("savedFilters : ", "+++++++++++" + selectedFilters);
        return selectedFilters;
    }

    public int getSelectedPosition() {
        return 0;
    }

    public ArrayList<Filter.FilterItem> getLanguagesList() {
        return null;
    }

    @Override
    public void onClick(int position, Object item) {
        // Any item click sets the adapter's colorArrayIndex to -1 and redraws every row.
        mlistAdapter.colorArrayIndex = -1;
        mlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickAction(int position, Object data) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty layout fills the dialog only until the view from onCreateView is attached as
        // its content.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(layout);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff00));
        // Matching the parent in both directions makes the dialog cover the screen.
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return builder;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.filters_dialog_fragment, container);
        recyclerView = root.findViewById(R.id.view_filters);
        mProgressBar = root.findViewById(R.id.progressBar);
        saveButton = root.findViewById(R.id.saveButton);
        clearButton = root.findViewById(R.id.clearButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        recyclerView.setHasFixedSize(true);
        // Two columns, spaced by the decoration added next.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 5, false));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        saveButton.setOnClickListener(onclick);
        clearButton.setOnClickListener(onclick);
        cancelButton.setOnClickListener(onclick);
        // getArguments is non-null only when the fragment was built by newInstance.
        filtersList = getArguments().getParcelable(NavigationConstants.FILTERS_LIST);
        filterType = getArguments().getString(NavigationConstants.FILTERS_TYPE);
        isMultiSelectedFlag = getArguments().getBoolean(NavigationConstants.FILTERS_MULTISELECTION);
        // The adapter is built after the arguments are read so it gets the filter data and the
        // mode.
        mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.VIEW_FILTERS, filtersList, isMultiSelectedFlag);
        recyclerView.setAdapter(mlistAdapter);
        // Item clicks come back to onClick above.
        mlistAdapter.setItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
