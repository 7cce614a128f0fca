package com.evberen.ott.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap below every item of a vertical list but the last. */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ListItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        outRect.bottom = position != RecyclerView.NO_POSITION && position < count - 1 ? spacing : 0;
    }
}
