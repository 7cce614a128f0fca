package com.evberen.ott.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.MainActivity;


import java.util.List;

/** A menu row with a switch. */
public class ToggleMenuViewHolder extends RecyclerView.ViewHolder {


    public ToggleMenuViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, String[] menuItems, int viewType) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && menuItems != null && position < menuItems.length) {
                onItemClickListener.onClick(v, position, menuItems[position], viewType);
            }
        });
    }
}
