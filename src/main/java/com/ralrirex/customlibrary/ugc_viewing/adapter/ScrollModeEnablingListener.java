/*
 * Switches the adapter's pager into scroll mode whenever the subscribed event fires.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.kaltura.playkit.PKEvent;

public final /* synthetic */ class ScrollModeEnablingListener implements PKEvent.Listener {

    public final ViewingAdapter viewingAdapter;

    public ScrollModeEnablingListener(ViewingAdapter viewingAdapter) {
        this.viewingAdapter = viewingAdapter;
    }

    @Override
    public void onEvent(PKEvent event) {
        // Event contents are ignored; only the firing matters.
        viewingAdapter.updateScrollViewPager.setScrollMode(true);
    }
}
