package com.evberen.ott.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;


import java.util.List;

/** A plan of the plans screen: type, title, subtitle, price (and struck list price), features and a radio to choose it. */
public class PackagesMainViewHolder extends RecyclerView.ViewHolder {
    public View cardView;
    public TextView packageType;
    public TextView packPlan;
    public TextView packageSubTitleTv;
    public TextView packAmount;
    public TextView packListPrice;
    public RadioButton planRadio;
    public LinearLayout textLinearLl;
    public View currentPlan;
    public View viewV;


    public PackagesMainViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        cardView = (View) itemView.findViewById(R.id.cardView);
        packageType = (TextView) itemView.findViewById(R.id.packageType);
        packPlan = (TextView) itemView.findViewById(R.id.packPlan);
        packageSubTitleTv = (TextView) itemView.findViewById(R.id.packageSubTitleTv);
        packAmount = (TextView) itemView.findViewById(R.id.packAmount);
        packListPrice = (TextView) itemView.findViewById(R.id.packListPrice);
        planRadio = (RadioButton) itemView.findViewById(R.id.planRadio);
        textLinearLl = (LinearLayout) itemView.findViewById(R.id.textLinearLl);
        currentPlan = (View) itemView.findViewById(R.id.currentPlan);
        viewV = (View) itemView.findViewById(R.id.viewV);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                onItemClickListener.onClick(position, arrayList.get(position));
            }
        });
    }
}
