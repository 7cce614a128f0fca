package com.evberen.ott.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.MainActivity;


import java.util.List;

/** A menu row (or an active-screen row): header, title, subtitle, icons, arrow and a close button. */
public class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView headerText;
    public TextView title;
    public TextView subTitle;
    public TextView change_text;
    public ImageView ccImage;
    public ImageView device_image;
    public View arrow;
    public View divider_line;
    public View close_screen;


    public MenuViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, String[] menuItems, int viewType) {
        super(itemView);
        headerText = (TextView) itemView.findViewById(R.id.headerText);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.subTitle);
        change_text = (TextView) itemView.findViewById(R.id.change_text);
        ccImage = (ImageView) itemView.findViewById(R.id.ccImage);
        device_image = (ImageView) itemView.findViewById(R.id.device_image);
        arrow = (View) itemView.findViewById(R.id.arrow);
        divider_line = (View) itemView.findViewById(R.id.divider_line);
        close_screen = (View) itemView.findViewById(R.id.close_screen);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && menuItems != null && position < menuItems.length) {
                onItemClickListener.onClick(v, position, menuItems[position], viewType);
            }
        });
    }

    /** An active-screen row: the list holds the sessions, the close button is wired when bound. */
    public MenuViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, List sessions, int viewType) {
        this(itemView, onItemClickListener, (String[]) null, viewType);
    }
}
