package com.evberen.ott.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ottsdk.model.Filter;


import java.util.List;

/** A guide filter row: its name and a check box that chooses it. */
public class EPGFilterViewHolder extends RecyclerView.ViewHolder {
    public TextView filterName;
    public CheckBox filterCheckBox;


    public EPGFilterViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        filterName = (TextView) itemView.findViewById(R.id.filterName);
        filterCheckBox = (CheckBox) itemView.findViewById(R.id.filterCheckBox);
        filterCheckBox.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= arrayList.size()) {
                return;
            }
            Filter.FilterItem item = (Filter.FilterItem) arrayList.get(position);
            item.setIsSelected(filterCheckBox.isChecked());
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position, item);
            }
        });
        itemView.setOnClickListener(v -> filterCheckBox.performClick());
    }
}
