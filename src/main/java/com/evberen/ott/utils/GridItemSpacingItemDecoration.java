package com.evberen.ott.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same gap on every side of each item. */
public class GridItemSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridItemSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
