// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

/** An event a player sends to the listeners added for its type. */
public interface PKEvent {

    Enum<?> eventType();

    interface Listener<E extends PKEvent> {
        void onEvent(E event);
    }
}
