package com.evberen.ott.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;


import java.util.List;

/** A package card of a payments row; a tap hands the package and the row's position to the callbacks. */
public class PackageItemViewHolder extends RecyclerView.ViewHolder {


    public PackageItemViewHolder(@NonNull View itemView, AdapterCallbacks adapterCallbacks, List arrayList, int cardPosition) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (adapterCallbacks != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                adapterCallbacks.onItemClicked(arrayList.get(position), cardPosition);
            }
        });
    }
}
