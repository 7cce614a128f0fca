package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.models.MockTest;
import com.evberen.ott.models.MockTestList;

import java.util.ArrayList;
import java.util.List;

/**
 * The "take a test" menu: the mock tests of the menu ("params", a MockTest) as a grid of titles; a test opens
 * its popup and link through the main screen.
 */
public class TestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_test, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.screen_list);
        TextView messageText = view.findViewById(R.id.screen_message1);
        MockTest mockTest = getArguments() != null ? getArguments().getParcelable("params") : null;
        final List<MockTestList> tests = new ArrayList<>();
        if (mockTest != null && mockTest.getMockTestList() != null) {
            tests.addAll(mockTest.getMockTestList());
        }
        messageText.setText(tests.isEmpty() ? getString(R.string.screen_no_tests) : "");
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final MockTestList test = tests.get(position);
                ((TextView) holder.itemView).setText(test.getTitle());
                holder.itemView.setOnClickListener(v -> {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showWebViewNavigationPopupTest(test, false);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tests.size();
            }
        });
        return view;
    }
}
