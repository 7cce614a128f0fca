package com.evberen.ott.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps around the items of a horizontal row: either one spacing between items (and at the row's ends when
 * includeEdge), or explicit left/top/right/bottom gaps.
 */
public class RowSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final boolean includeEdge;

    public RowSpacingItemDecoration(int spacing, boolean includeEdge) {
        this(spacing, 0, 0, 0, includeEdge);
    }

    public RowSpacingItemDecoration(int left, int top, int right, int bottom, boolean includeEdge) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = position == 0 && !includeEdge ? 0 : left;
        outRect.right = position == count - 1 ? (includeEdge ? (right > 0 ? right : left) : 0) : right;
    }
}
