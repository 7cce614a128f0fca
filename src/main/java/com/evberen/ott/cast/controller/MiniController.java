package com.evberen.ott.cast.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The strip that shows what is playing on a cast device: a title and a subtitle. */
public class MiniController extends LinearLayout {

    private final TextView titleView;
    private final TextView subTitleView;

    public MiniController(Context context) {
        this(context, null);
    }

    public MiniController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        subTitleView = new TextView(context);
        subTitleView.setSingleLine(true);
        addView(titleView);
        addView(subTitleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }
}
