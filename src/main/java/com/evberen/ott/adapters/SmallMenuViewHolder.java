package com.evberen.ott.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.MainActivity;


import java.util.List;

/** A small menu row: title, subtitle and arrow. */
public class SmallMenuViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subTitle;
    public View arrow;


    public SmallMenuViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, String[] menuItems, int viewType) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.subTitle);
        arrow = (View) itemView.findViewById(R.id.arrow);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && menuItems != null && position < menuItems.length) {
                onItemClickListener.onClick(v, position, menuItems[position], viewType);
            }
        });
    }
}
