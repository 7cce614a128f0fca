package com.evberen.ott.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.models.AdsResponse;

import java.util.ArrayList;
import java.util.List;

/** The buttons of the app's own interstitial popup; a button opens its link. */
public class InterstitialStaticPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<AdsResponse.Button> buttons = new ArrayList<>();

    public InterstitialStaticPopupAdapter(Context context, List<AdsResponse.Button> buttons) {
        this.context = context;
        if (buttons != null) {
            this.buttons.addAll(buttons);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Button button = new Button(parent.getContext());
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AdsResponse.Button item = buttons.get(position);
        Button button = (Button) holder.itemView;
        button.setText(item.getButtonText());
        button.setOnClickListener(v -> {
            if (item.getTargetUrl() == null || item.getTargetUrl().trim().isEmpty()) {
                return;
            }
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getTargetUrl().trim())));
            } catch (ActivityNotFoundException e) {
                // no browser on the device: the button does nothing
            }
        });
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }
}
