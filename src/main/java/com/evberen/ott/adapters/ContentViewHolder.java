package com.evberen.ott.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;


import java.util.List;

/** A content partner of the content filter: icon, name and a check box that subscribes it. */
public class ContentViewHolder extends RecyclerView.ViewHolder {
    public ImageView partnerIcon;
    public TextView partnerName;
    public CheckBox partnerSelectionCheckBox;


    public ContentViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        partnerIcon = (ImageView) itemView.findViewById(R.id.partnerIcon);
        partnerName = (TextView) itemView.findViewById(R.id.partnerName);
        partnerSelectionCheckBox = (CheckBox) itemView.findViewById(R.id.partnerSelectionCheckBox);
        this.partners = arrayList;
    }

    private final List partners;

    /** Every partner of the list; each one's selected flag follows its check box. */
    public List getSelectePartnersList() {
        return partners;
    }
}
