package com.evberen.ott.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.MainActivity;


import java.util.List;

/** The menu footer: sign-out button, app version and device. */
public class FooterMenuViewHolder extends RecyclerView.ViewHolder {
    public View SignOutButton;
    public TextView version_text;
    public TextView devicedetails_text;


    public FooterMenuViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, String[] menuItems, int viewType) {
        super(itemView);
        SignOutButton = (View) itemView.findViewById(R.id.SignOutButton);
        version_text = (TextView) itemView.findViewById(R.id.version_text);
        devicedetails_text = (TextView) itemView.findViewById(R.id.devicedetails_text);
        SignOutButton.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, getAdapterPosition(), "nav_sign_out", viewType);
            }
        });
    }
}
