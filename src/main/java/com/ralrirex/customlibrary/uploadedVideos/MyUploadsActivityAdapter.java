/*
 * Supplies a two-page pager. Page 0 shows a new MyPendingVideosFragment, and page 1 or any other
 * position shows a MyUploadedVideosFragment. Tab titles come from string resources through the
 * stored context.
 */
package com.ralrirex.customlibrary.uploadedVideos;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrirex.customlibrary.R;

public class MyUploadsActivityAdapter extends FragmentStatePagerAdapter {


    /**
     * Held only to resolve tab titles, so getPageTitle needs it to be non-null.
     */
    private final Context mcontext;

    public MyUploadsActivityAdapter(Context context, FragmentManager fm) {
        super(fm);
        mcontext=context;
    }

    @Override
    public Fragment getItem(int position) {

        Log.e("ADAPTER_POSITION ", String.valueOf(position));
        switch (position) {
            case 0:
                return new MyPendingVideosFragment();
            case 1:
                return new MyUploadedVideosFragment();
        }

        // Fallback for positions outside 0 and 1, which a getCount of 2 keeps the pager from
        // requesting.
        return new MyUploadedVideosFragment();
    }
    /**
     * This method returns the title of the tab according to the position.
     */

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return mcontext.getString(R.string.pending);
            case 1:
                return mcontext.getString(R.string.uploaded);
            default:
                // Positions past the two tabs get no title.
                return null;
        }

    }

    @Override
    public int getCount() {
        return 2;
    }
}
