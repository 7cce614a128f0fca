package com.evberen.ott.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;


import java.util.List;

/** A row of the user's active packages: name, price, renewal, free-trial and upgrade state. */
public class PackagesViewHolder extends RecyclerView.ViewHolder {
    public TextView packageName;
    public TextView packAmount;
    public TextView packCount;
    public TextView renewal_message;
    public TextView activatesMessage;
    public TextView free_trail_availability_date;
    public View freeTrail_layout;
    public View after_freetTrail;
    public View currentPlan;
    public View upgradePlan;


    public PackagesViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        packageName = (TextView) itemView.findViewById(R.id.packageName);
        packAmount = (TextView) itemView.findViewById(R.id.packAmount);
        packCount = (TextView) itemView.findViewById(R.id.packCount);
        renewal_message = (TextView) itemView.findViewById(R.id.renewal_message);
        activatesMessage = (TextView) itemView.findViewById(R.id.activatesMessage);
        free_trail_availability_date = (TextView) itemView.findViewById(R.id.free_trail_availability_date);
        freeTrail_layout = (View) itemView.findViewById(R.id.freeTrail_layout);
        after_freetTrail = (View) itemView.findViewById(R.id.after_freetTrail);
        currentPlan = (View) itemView.findViewById(R.id.currentPlan);
        upgradePlan = (View) itemView.findViewById(R.id.upgradePlan);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                onItemClickListener.onClick(position, arrayList.get(position));
            }
        });
        upgradePlan.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                onItemClickListener.onClickAction(position, arrayList.get(position));
            }
        });
    }
}
