/*
 * Turns a player event callback into an instance call on the adapter, handing over the player
 * captured when the listener was built.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;

public final /* synthetic */ class PlayerEndedListener implements PKEvent.Listener {

    public final ViewingAdapter viewingAdapter;
    public final KalturaPlayer player;

    public PlayerEndedListener(ViewingAdapter viewingAdapter, KalturaPlayer kalturaPlayer) {
        this.viewingAdapter = viewingAdapter;
        this.player = kalturaPlayer;
    }

    @Override
    public void onEvent(PKEvent event) {
        // The event is passed through without a cast.
        viewingAdapter.onPlayerEnded(player, event);
    }
}
