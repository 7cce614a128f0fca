package com.evberen.ott.adapters;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;


import java.util.List;

/** A row of the sign-in type popup (email or mobile): a radio button with the type's label. */
public class SelectLoginTypePopupViewHolder extends RecyclerView.ViewHolder {
    public RadioButton radioButton;


    public SelectLoginTypePopupViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        radioButton = (RadioButton) itemView.findViewById(R.id.radioButton);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                onItemClickListener.onClick(position, arrayList.get(position));
            }
        });
        radioButton.setOnClickListener(v -> itemView.performClick());
    }
}
