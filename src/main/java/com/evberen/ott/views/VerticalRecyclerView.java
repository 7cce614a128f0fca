package com.evberen.ott.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** A vertical list of rows that leaves horizontal drags to the rows inside it. */
public class VerticalRecyclerView extends RecyclerView {

    private float mStartX;
    private float mStartY;

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartX = e.getX();
            mStartY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - mStartX) > Math.abs(e.getY() - mStartY)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
