/*
 * Forwards KalturaPlayer entry-load results to a ViewingAdapter: each completed load, with its
 * media options, entry and error, is passed to that adapter's onLoadingMedia.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.kaltura.tvplayer.MediaOptions;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.netkit.utils.ErrorElement;
import com.kaltura.tvplayer.KalturaPlayer;

public final /* synthetic */ class ViewingAdapterEntryLoadListener implements KalturaPlayer.OnEntryLoadListener {

    /**
     * The adapter that receives every callback; it is set once at construction.
     */
    public final ViewingAdapter viewingAdapter;

    public ViewingAdapterEntryLoadListener(ViewingAdapter viewingAdapter) {
        this.viewingAdapter = viewingAdapter;
    }

    @Override
    public void onEntryLoadComplete(MediaOptions mediaOptions, PKMediaEntry entry, ErrorElement error) {
        viewingAdapter.onLoadingMedia(mediaOptions, entry, error);
    }
}
