/*
 * Forwards a player event to the adapter's error handler together with the player and item view
 * binding captured at construction, so the handler can act on that row.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.kaltura.playkit.PlayerEvent;
import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;

public final /* synthetic */ class PlayerErrorListener implements PKEvent.Listener {
    public final ViewingAdapter viewingAdapter;
    public final KalturaPlayer player;

    public PlayerErrorListener(ViewingAdapter viewingAdapter, KalturaPlayer kalturaPlayer, UgcViewingItemBinding ugcViewingItemBinding) {
        this.viewingAdapter = viewingAdapter;
        this.player = kalturaPlayer;
        this.binding = ugcViewingItemBinding;
    }

    public final UgcViewingItemBinding binding;

    @Override
    public void onEvent(PKEvent event) {
        // The cast requires that only error events reach this listener; any other event type
        // throws ClassCastException here.
        viewingAdapter.onPlayerError(player, binding, (PlayerEvent.Error) event);
    }
}
