/*
 * Builds ViewPager pages from a list of rail items, one page per entry, each inflated from a
 * layout and labelled with its item's object name. The pager sizes itself with getCount, then
 * calls instantiateItem to build and attach a page. That page view is also the key the pager
 * keeps, which is why isViewFromObject compares by identity and destroyItem can cast the key back
 * to a View to detach it.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.models.RailCommonData;
import com.ralrirex.customlibrary.ugc_viewing.UGC_ViewingActivity;
import com.ralrirex.customlibrary.utils.UGCCallBacks;

import java.util.ArrayList;

public class ViewingPagerAdapter extends PagerAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;
    ArrayList<RailCommonData> railData;
    UGCCallBacks callBacks;

    /**
     * The activity serves as both the inflater source and the context for the dimension lookups in
     * instantiateItem.
     */
    public ViewingPagerAdapter(Activity activity, ArrayList<RailCommonData> railData, Object callBacks, Object o, UGC_ViewingActivity ugc_viewingActivity) {
        layoutInflater = LayoutInflater.from(activity);
        context = activity;
        this.railData = railData;
    }

    @Override
    public int getCount() {
        return railData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so reference equality is enough
        // to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and added to the container explicitly below, so the
        // same view can be returned as the page key.
        View itemView = layoutInflater.inflate(R.layout.ugc_viewing_item, container, false);
        // Each item must have at least one image, because get(0) on an empty image list throws
        // IndexOutOfBoundsException.
        String url = "https://cdn.example/filters:format(webp):quality(60)/" + railData.get(position).getObject().getImages().get(0).getUrl();
        float mWidth = context.getResources().getDimension(R.dimen.carousel_image_width);
        float mHeight = context.getResources().getDimension(R.dimen.carousel_image_height);

        TextView channelNameText = itemView.findViewById(R.id.creator_name);
        channelNameText.setText(railData.get(position).getObject().getName());
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any exception while detaching is swallowed, so destroying a page never raises an error
        // back into the pager.
        try {
            container.removeView((View) object);
        } catch (Exception e) {

        }
    }
}
