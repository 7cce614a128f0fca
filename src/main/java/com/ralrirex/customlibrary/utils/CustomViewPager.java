/*
 * A ViewPager whose touch paging can be switched off. When its height is not fixed, it sizes
 * itself to its tallest child. disableScroll sets a flag that both touch methods read. While the
 * flag is set, the pager neither intercepts nor handles touches, and its children still receive
 * them.
 */
package com.ralrirex.customlibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * disableScroll must be given a non-null value, since both touch methods unbox this field.
     */
    private Boolean disable = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(Boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disable)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Applies only to AT_MOST or UNSPECIFIED heights, and an EXACTLY height is kept as given.
        if (heightMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Each child is measured with unbounded height so it reports its natural size.
                view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > height) height = h;
            }
            // Example: children measuring 120 and 300 px make the pager exactly 300 px tall.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        // Measures again with the adjusted spec so the pager and its pages take the chosen height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                if (view != null) {
                    result = Math.min(view.getMeasuredHeight(), specSize);
                }
                break;
            default:
                if (view != null) {
                    result = view.getMeasuredHeight();
                }
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false while disabled, so swipes on the pager itself are ignored.
        return !disable && super.onTouchEvent(ev);
    }
}
