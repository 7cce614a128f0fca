/*
 * Relays a player event to a static adapter handler with only the item binding captured at
 * construction.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.kaltura.playkit.PKEvent;

public final /* synthetic */ class PlayingRevealedListener implements PKEvent.Listener {
    public PlayingRevealedListener(UgcViewingItemBinding ugcViewingItemBinding) {
        this.binding = ugcViewingItemBinding;
    }

    public final UgcViewingItemBinding binding;

    @Override
    public void onEvent(PKEvent event) {
        // The handler gets no player, only the binding and the event.
        ViewingAdapter.onPlayingRevealed(binding, event);
    }
}
