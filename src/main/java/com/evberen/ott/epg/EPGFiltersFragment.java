package com.evberen.ott.epg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.fragments.FiltersFragment;
import com.evberen.ott.interfaces.FiltersSelectionListener;

/**
 * The TV guide's header bar (tag "filter"): the guide's title (its time zone) and a filters button that opens
 * the filters dialog for the screen that registered itself (updateFiltersFragment).
 */
public class EPGFiltersFragment extends Fragment {
    private TextView titleText;
    private String title = "";
    private String filterId;
    private FiltersSelectionListener filtersSelectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_epg_filters, container, false);
        titleText = view.findViewById(R.id.screen_title);
        titleText.setText(title);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> showFilters());
        return view;
    }

    public void updateEpgTitle(String title) {
        this.title = title == null ? "" : title;
        if (titleText != null) {
            titleText.setText(this.title);
        }
    }

    /** The filter set and the screen that gets the filters dialog's answer. */
    public void updateFiltersFragment(String filterId, FiltersSelectionListener listener) {
        this.filterId = filterId;
        this.filtersSelectionListener = listener;
    }

    private void showFilters() {
        if (getActivity() == null || !(filtersSelectionListener instanceof Fragment)) {
            return;
        }
        FiltersFragment fragment = FiltersFragment.newInstance();
        fragment.setTargetFragment((Fragment) filtersSelectionListener, 333);
        fragment.show(getActivity().getSupportFragmentManager(), filterId != null ? filterId : "fragment_alert");
    }
}
