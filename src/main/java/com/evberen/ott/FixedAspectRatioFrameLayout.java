/*
 * Frame layout that forces one side from the other using a width-to-height ratio. onMeasure reads
 * the ratio and replaces the other side's spec with an exact size.
 */
package com.evberen.ott;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    public float mAspectRatio = 1;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioRelativeLayout);
        // Reads the ratio at index 0 of the styleable; it falls back to 1, which gives a square,
        // when the attribute is absent.
        mAspectRatio = at.getFraction(0, 1, 1, 1);
        at.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Snap the width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width wins when both sides are exact. For example, width 301 with ratio 1.5 gives
            // 200.67, truncated to a height of 200.
            int height = (int) (width / mAspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Snap the height
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Used only when the width is not exact; for example, height 200 with ratio 1.5 gives
            // a width of 300.
            int width = (int) (height * mAspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
