package com.evberen.ott.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;

/** The dots under the banner row: one per banner, the one in view highlighted. */
public class ScrollingPagerIndicator extends View {

    private static final int MAX_DOTS = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float spacing;
    private final int selectedColor; // the page's text colour: dark by day, light by night
    private int count;
    private int current;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter; // the one its observer is registered on

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            update();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        spacing = 10 * density;
        selectedColor = context.getResources().getColor(R.color.content_title_color);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        update();
    }

    private void update() {
        RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        count = adapter != null ? adapter.getItemCount() : 0;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
            current = Math.max(0, position);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.min(count, MAX_DOTS);
        int width = (int) (dots * spacing + getPaddingLeft() + getPaddingRight());
        int height = (int) (dotRadius * 4 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dots = Math.min(count, MAX_DOTS);
        if (dots <= 1) {
            return;
        }
        float start = (getWidth() - (dots - 1) * spacing) / 2f;
        float y = getHeight() / 2f;
        int selected = count > MAX_DOTS ? current * (MAX_DOTS - 1) / Math.max(1, count - 1) : current;
        for (int i = 0; i < dots; i++) {
            paint.setColor(i == selected ? selectedColor : Color.GRAY);
            canvas.drawCircle(start + i * spacing, y, i == selected ? dotRadius * 1.3f : dotRadius, paint);
        }
    }
}
