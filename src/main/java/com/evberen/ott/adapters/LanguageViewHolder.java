package com.evberen.ott.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ottsdk.model.user.ContentLanguage;


import java.util.List;

/** A row of the language lists: a content language to tick (several may be), or a display language to choose. */
public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public View lang_btn_layout;
    public TextView langNameTV;
    public TextView tvDisplayName;
    public CheckBox langCheckbox;
    public View display_radio_button;


    public LanguageViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List arrayList, boolean isFromContentSection) {
        super(itemView);
        lang_btn_layout = (View) itemView.findViewById(R.id.lang_btn_layout);
        langNameTV = (TextView) itemView.findViewById(R.id.langNameTV);
        tvDisplayName = (TextView) itemView.findViewById(R.id.tvDisplayName);
        langCheckbox = (CheckBox) itemView.findViewById(R.id.langCheckbox);
        display_radio_button = (View) itemView.findViewById(R.id.display_radio_button);
        this.languagesList = arrayList;
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= arrayList.size()) {
                return;
            }
            ContentLanguage language = (ContentLanguage) arrayList.get(position);
            language.setIsSelected(!language.getIsSelected());
            langCheckbox.setChecked(language.getIsSelected());
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position, language);
            }
        });
    }

    private final List languagesList;

    /** Every language of the list (the adapter selects or clears them all). */
    public List<ContentLanguage> getLanguagesList() {
        return languagesList;
    }
}
