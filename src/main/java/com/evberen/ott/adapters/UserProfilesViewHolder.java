package com.evberen.ott.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;


import java.util.List;

/** A profile of the profiles screen: picture, name, lock and kids marks, or the add-profile tile. */
public class UserProfilesViewHolder extends RecyclerView.ViewHolder {
    public ImageView profileIcon;
    public TextView profileName;
    public View profileLock;
    public View profileKids;
    public View gradient;
    public View addProfileIcon;
    public TextView addProfileText;


    public UserProfilesViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList) {
        super(itemView);
        profileIcon = (ImageView) itemView.findViewById(R.id.profileIcon);
        profileName = (TextView) itemView.findViewById(R.id.profileName);
        profileLock = (View) itemView.findViewById(R.id.profileLock);
        profileKids = (View) itemView.findViewById(R.id.profileKids);
        gradient = (View) itemView.findViewById(R.id.gradient);
        addProfileIcon = (View) itemView.findViewById(R.id.addProfileIcon);
        addProfileText = (TextView) itemView.findViewById(R.id.addProfileText);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                onItemClickListener.onClick(position, arrayList.get(position));
            }
        });
    }
}
