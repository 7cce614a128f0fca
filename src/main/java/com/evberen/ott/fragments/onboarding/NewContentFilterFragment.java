package com.evberen.ott.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Networks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Content filter: the content partners (networks of the server's configuration) with a check box each,
 * ticked for the partners kept in SUBSCRIBED_CONTENT_PARTNERS; "apply" keeps the ticked ones there and blocks the
 * unticked ones at the server (updateUserPreferences), which leaves their items out of what it serves.
 */
public class NewContentFilterFragment extends Fragment {
    static final String PARTNERS_KEY = "SUBSCRIBED_CONTENT_PARTNERS";
    private ListRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_new_content_filter, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.screen_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        TextView messageText = view.findViewById(R.id.screen_message1);
        final Preferences preferences = Preferences.instance(inflater.getContext());
        String saved = preferences.getStringPreference(PARTNERS_KEY);
        List<String> selected = saved == null ? new ArrayList<>() : Arrays.asList(saved.split(","));
        List<Networks> networks = new ArrayList<>();
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getNetworkList() != null) {
            networks.addAll(ottSDK.getApplicationManager().getNetworkList());
        }
        for (Networks network : networks) {
            network.setIsSelected(selected.contains(network.getCode()));
        }
        messageText.setText(networks.isEmpty() ? getString(R.string.screen_no_partners) : "");
        adapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.CONTENT_FILTER, networks);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> {
            preferences.setStringPreference(PARTNERS_KEY, adapter.getSelectedPartners());
            StringBuilder blocked = new StringBuilder(); // the codes left unticked, "$" between them
            for (Networks network : networks) {
                if (!network.getIsSelected()) {
                    blocked.append(blocked.length() > 0 ? "$" : "").append(network.getCode());
                }
            }
            ottSDK.getUserManager().updateUserPreferences(blocked.toString(), null, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), R.string.screen_filter_saved, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void onFailure(Error error) {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        return view;
    }
}
