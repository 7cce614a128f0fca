package com.evberen.ott.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cells of a grid: horizontal spacing, vertical spacing, and optionally the outer edges. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int topSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, int topSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();
            column = manager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = topSpacing;
            }
            outRect.bottom = topSpacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }
    }
}
