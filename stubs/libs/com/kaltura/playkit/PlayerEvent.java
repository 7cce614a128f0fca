// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

/** Player events; the typed ones are listened to by class, the others by their Type. */
public class PlayerEvent implements PKEvent {

    public enum Type { STATE_CHANGED, CAN_PLAY, DURATION_CHANGE, ENDED, ERROR, LOADED_METADATA, PAUSE, PLAY, PLAYING, TRACKS_AVAILABLE }

    public static final Class<StateChanged> stateChanged = StateChanged.class;
    public static final Class<DurationChanged> durationChanged = DurationChanged.class;
    public static final Class<TracksAvailable> tracksAvailable = TracksAvailable.class;
    public static final Class<Error> error = Error.class;
    public static final Type canPlay = Type.CAN_PLAY;
    public static final Type ended = Type.ENDED;
    public static final Type loadedMetadata = Type.LOADED_METADATA;
    public static final Type pause = Type.PAUSE;
    public static final Type play = Type.PLAY;
    public static final Type playing = Type.PLAYING;

    private final Type type;

    public PlayerEvent(Type type) {
        this.type = type;
    }

    @Override
    public Type eventType() {
        return type;
    }

    public static class StateChanged extends PlayerEvent {
        public final PlayerState newState;
        public final PlayerState oldState;

        public StateChanged(PlayerState newState, PlayerState oldState) {
            super(Type.STATE_CHANGED);
            this.newState = newState;
            this.oldState = oldState;
        }
    }

    public static class DurationChanged extends PlayerEvent {
        public final long duration;

        public DurationChanged(long duration) {
            super(Type.DURATION_CHANGE);
            this.duration = duration;
        }
    }

    public static class TracksAvailable extends PlayerEvent {
        public TracksAvailable() {
            super(Type.TRACKS_AVAILABLE);
        }
    }

    public static class Error extends PlayerEvent {
        public final PKError error;

        public Error(PKError error) {
            super(Type.ERROR);
            this.error = error;
        }
    }
}
