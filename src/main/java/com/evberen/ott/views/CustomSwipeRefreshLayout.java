/*
 * Swipe-to-refresh container that stops intercepting a gesture once the finger has moved sideways
 * more than the system touch slop, so that horizontally scrolling children keep the drag.
 */
package com.evberen.ott.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private float mPrevX;
    private int mTouchSlop;
    private boolean mDeclined;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                mDeclined = false; // New action
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // Horizontal drags beyond the touch slop are left to the children
                if (mDeclined || xDiff > mTouchSlop) {
                    // The flag stays set until the next ACTION_DOWN: with a slop of 24 px, a 30 px
                    // sideways move disables refresh for the rest of that gesture, even if the
                    // finger later moves back.
                    mDeclined = true; // Memorize
                    return false;
                }
        }

        // ACTION_MOVE falls through to here when it is not declined, so vertical pulls still reach
        // the standard refresh handling.
        return super.onInterceptTouchEvent(ev);
    }

}
