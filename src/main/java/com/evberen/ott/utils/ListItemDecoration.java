package com.evberen.ott.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;

/** A gap below every item of a vertical list but the last. */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ListItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.card_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        outRect.bottom = position != RecyclerView.NO_POSITION && position < count - 1 ? spacing : 0;
    }
}
