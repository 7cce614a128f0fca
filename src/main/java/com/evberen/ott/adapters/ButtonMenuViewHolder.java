package com.evberen.ott.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.MainActivity;


import java.util.List;

/** A menu row shown as a button (for subscribed users). */
public class ButtonMenuViewHolder extends RecyclerView.ViewHolder {
    public View layout;


    public ButtonMenuViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, String[] menuItems, int viewType) {
        super(itemView);
        layout = (View) itemView.findViewById(R.id.layout);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && menuItems != null && position < menuItems.length) {
                onItemClickListener.onClick(v, position, menuItems[position], viewType);
            }
        });
    }
}
