package com.ralrirex.customlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrirex.customlibrary.ugc.activities.RearCameraActivity;
import com.ralrirex.customlibrary.ugc_viewing.UGC_ViewingActivity;
import com.ralrirex.customlibrary.ugc_viewing.adapter.ViewingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** UGC viewing feed, and the camera (a device the host lacks): the jobs of UGC_ViewingActivity and RearCameraActivity. */
public class UgcFeedTest extends UgcBackendTest {

    @Test
    public void feedLogsInAnonymouslyListsPagesLikesAndPlays() throws Exception {
        UGC_ViewingActivity activity = Robolectric.buildActivity(UGC_ViewingActivity.class,
                new Intent(app, UGC_ViewingActivity.class).putExtra("is_user_logged", false)).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        ViewingAdapter adapter = (ViewingAdapter) pager.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        assertTrue(requested("POST /kaltura/ottUser/action/anonymousLogin"));

        int firstPage = adapter.getItemCount();
        pager.setCurrentItem(firstPage - 1, false);
        waitFor(() -> adapter.getItemCount() > firstPage);

        pager.setCurrentItem(0, false);
        waitFor(() -> adapter.getPlayer() != null && requested("POST /kaltura/api_v3/service/asset/action/getPlaybackContext"));
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.like_layout).performClick();
        Animation like = item.findViewById(R.id.shareLayout).getAnimation();
        assertTrue(like instanceof ScaleAnimation);
        assertTrue(AnimationUtils.loadAnimation(activity, 2130772014) instanceof ScaleAnimation);
    }

    @Test
    public void recordingWithoutCameraShowsError() {
        RearCameraActivity camera = Robolectric.buildActivity(RearCameraActivity.class).setup().get();
        camera.findViewById(R.id.btn_record).performClick();
        assertEquals(camera.getString(R.string.no_device_found), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(camera).getNextStartedActivity() == null);
    }
}
