package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.kaltura.tvplayer.KalturaPlayer;

public final /* synthetic */ class ViewingAdapterEntryLoadListener implements KalturaPlayer.OnEntryLoadListener {

    public final ViewingAdapter viewingAdapter;

    public ViewingAdapterEntryLoadListener(ViewingAdapter viewingAdapter) {
        this.viewingAdapter = viewingAdapter;
    }

}
