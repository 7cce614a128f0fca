/*
 * Relays a player event to a static adapter handler along with the player and item binding saved
 * at construction; the listener itself holds no adapter instance.
 */
package com.ralrirex.customlibrary.ugc_viewing.adapter;

import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;

public final /* synthetic */ class PlayerPauseShownListener implements PKEvent.Listener {

    public final KalturaPlayer player;

    public PlayerPauseShownListener(KalturaPlayer kalturaPlayer, UgcViewingItemBinding ugcViewingItemBinding) {
        this.player = kalturaPlayer;
        this.binding = ugcViewingItemBinding;
    }

    public final UgcViewingItemBinding binding;

    @Override
    public void onEvent(PKEvent event) {
        // The call is static, so no adapter reference is needed.
        ViewingAdapter.onPlayerPauseShown(player, binding, event);
    }
}
