package com.evberen.ott.viewmodels;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.evberen.ott.R;

/**
 * A native-ad row between the home rows (RowController adds it for rows marked as ads). It holds the loaded ad
 * object and shows its slot, labelled as an ad.
 */
public class NativeAdModel extends EpoxyModel<View> {

    /** The loaded native ad. */
    public Object data;
    public int position;

    @Override
    protected int getDefaultLayout() {
        return R.layout.loader_item;
    }

    @Override
    protected int getViewType() {
        return NativeAdModel.class.hashCode();
    }

    @Override
    protected View buildView(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    public void bind(View view) {
        TextView label = (TextView) ((FrameLayout) view).getChildAt(0);
        label.setText(data != null ? "Ad" : "");
    }
}
