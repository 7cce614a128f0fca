package com.ralrirex.customlibrary;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrirex.customlibrary.ugc_viewing.UGC_ViewingActivity;
import com.ralrirex.customlibrary.ugc_viewing.adapter.ViewingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The UGC viewing feed (UGC_ViewingActivity), opened from its tab after the app's start. */
public class UgcFeedTest extends UgcBackendTest {

    @Test
    public void tabOpensFeedThatLogsInAnonymouslyListsPagesLikesAndPlays() {
        tapTab(launch(), "swag");
        UGC_ViewingActivity activity = Robolectric.buildActivity(UGC_ViewingActivity.class, started(UGC_ViewingActivity.class)).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        ViewingAdapter adapter = (ViewingAdapter) pager.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        assertTrue(requested("POST /kaltura/ottUser/action/anonymousLogin"));

        int firstPage = adapter.getItemCount();
        pager.setCurrentItem(firstPage - 1, false);
        waitFor(() -> adapter.getItemCount() > firstPage);

        pager.setCurrentItem(0, false);
        waitFor(() -> adapter.getPlayer() != null && adapter.getPlayer().isPlaying()); // the asset's source from getPlaybackContext
        assertTrue(requested("POST /kaltura/api_v3/service/asset/action/getPlaybackContext"));
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.like_layout).performClick();
        Animation like = item.findViewById(R.id.shareLayout).getAnimation();
        assertTrue(like instanceof ScaleAnimation);
        assertTrue(AnimationUtils.loadAnimation(activity, 2130772014) instanceof ScaleAnimation);
    }
}
