/*
 * Supplies a ViewPager with exactly two pages, each a fresh inflation of the recording-timer
 * layout, titled "60s" at position 0 and "30s" at any other position. instantiateItem adds the
 * inflated view to the container and returns that view as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes the same object.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ralrirex.customlibrary.R;

public class CameraTabAdapter extends PagerAdapter {

    private final Context mContext;

    private onPageInteraction onPageInteraction ;
    public CameraTabAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast expects the root of the timer layout to be a LinearLayout; any other root type
        // would make this throw ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recording_timer,container,false);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "60s";
            default:
                return "30s";
        }
    }

    interface onPageInteraction{
        void onPageSelected(int position);
    }

}
