package com.evberen.ott.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ottsdk.model.Filter;


import java.util.List;

/** A filter card: title, icon and a tick when chosen; a tap chooses it (alone unless several may be chosen). */
public class FiltersViewHolder extends RecyclerView.ViewHolder {
    public CardView filterCard;
    public TextView filterTitle;
    public ImageView filterIcon;
    public ImageView filterCheckIcon;


    private final List<Filter.FilterItem> filtersList;

    /** The filter items of the list, with their chosen state. */
    public List<Filter.FilterItem> getFiltersList() {
        return filtersList;
    }

    /** Puts back the choice that was saved (on cancel): only the saved filters stay chosen. */
    public void resetToExistingList(List<Filter.FilterItem> savedItems) {
        for (Filter.FilterItem item : filtersList) {
            boolean saved = false;
            if (savedItems != null) {
                for (Filter.FilterItem savedItem : savedItems) {
                    if (savedItem.getCode() != null && savedItem.getCode().equals(item.getCode()) && savedItem.getIsSelected()) {
                        saved = true;
                        break;
                    }
                }
            }
            item.setIsSelected(saved);
        }
        if (getBindingAdapter() != null) {
            getBindingAdapter().notifyDataSetChanged();
        }
    }

    public FiltersViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList, boolean isMultiSelectable) {
        super(itemView);
        filterCard = (CardView) itemView.findViewById(R.id.filterCard);
        filterTitle = (TextView) itemView.findViewById(R.id.filterTitle);
        filterIcon = (ImageView) itemView.findViewById(R.id.filterIcon);
        filterCheckIcon = (ImageView) itemView.findViewById(R.id.filterCheckIcon);
        filtersList = arrayList;
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= arrayList.size()) {
                return;
            }
            Filter.FilterItem item = (Filter.FilterItem) arrayList.get(position);
            boolean selected = !item.getIsSelected();
            if (!isMultiSelectable) {
                for (Object other : arrayList) {
                    ((Filter.FilterItem) other).setIsSelected(false);
                }
            }
            item.setIsSelected(selected);
            if (getBindingAdapter() != null) {
                getBindingAdapter().notifyDataSetChanged();
            }
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position, item);
            }
        });
    }
}
