/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger moves sideways by more
 * than the system touch slop, so children that scroll horizontally keep the touch.
 */
package com.ralrirex.customlibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private final int mTouchSlop;
    /**
     * The x position of the last ACTION_DOWN, from which horizontal distance is measured.
     */
    private float mPrevX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // Example: with a slop of 24 px, a move from x 100 to 130 gives 30, so this
                // returns false.
                if (xDiff > mTouchSlop) {
                    return false;
                }

        }
        return super.onInterceptTouchEvent(ev);
    }

}
