// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer. (Ads: no ad is ever loaded, see IMAPlugin, so none of these is sent.)
package com.kaltura.playkit.plugins.ads;

import com.kaltura.playkit.PKError;
import com.kaltura.playkit.PKEvent;

public class AdEvent implements PKEvent {

    public enum Type {
        STARTED, CONTENT_RESUME_REQUESTED, CONTENT_PAUSE_REQUESTED, AD_PLAYBACK_INFO_UPDATED, SKIPPABLE_STATE_CHANGED,
        AD_REQUESTED, PLAY_HEAD_CHANGED, AD_BREAK_STARTED, CUEPOINTS_CHANGED, LOADED, AD_BUFFER_START, AD_BUFFER_END,
        RESUMED, PAUSED, SKIPPED, ALL_ADS_COMPLETED, COMPLETED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, AD_BREAK_ENDED,
        AD_CLICKED, ERROR
    }

    public static final Class<AdStartedEvent> started = AdStartedEvent.class;
    public static final Class<AdPlaybackInfoUpdated> adPlaybackInfoUpdated = AdPlaybackInfoUpdated.class;
    public static final Class<AdRequestedEvent> adRequested = AdRequestedEvent.class;
    public static final Class<AdPlayHeadEvent> playHeadChanged = AdPlayHeadEvent.class;
    public static final Class<AdCuePointsUpdateEvent> cuepointsChanged = AdCuePointsUpdateEvent.class;
    public static final Class<AdLoadedEvent> loaded = AdLoadedEvent.class;
    public static final Class<AdBufferStart> adBufferStart = AdBufferStart.class;
    public static final Class<AdBufferEnd> adBufferEnd = AdBufferEnd.class;
    public static final Class<AdResumedEvent> resumed = AdResumedEvent.class;
    public static final Class<AdPausedEvent> paused = AdPausedEvent.class;
    public static final Class<AdSkippedEvent> skipped = AdSkippedEvent.class;
    public static final Class<AdClickedEvent> adClickedEvent = AdClickedEvent.class;
    public static final Class<Error> error = Error.class;
    public static final Type contentResumeRequested = Type.CONTENT_RESUME_REQUESTED;
    public static final Type contentPauseRequested = Type.CONTENT_PAUSE_REQUESTED;
    public static final Type skippableStateChanged = Type.SKIPPABLE_STATE_CHANGED;
    public static final Type adBreakStarted = Type.AD_BREAK_STARTED;
    public static final Type allAdsCompleted = Type.ALL_ADS_COMPLETED;
    public static final Type completed = Type.COMPLETED;
    public static final Type firstQuartile = Type.FIRST_QUARTILE;
    public static final Type midpoint = Type.MIDPOINT;
    public static final Type thirdQuartile = Type.THIRD_QUARTILE;
    public static final Type adBreakEnded = Type.AD_BREAK_ENDED;

    private final Type type;

    public AdEvent(Type type) {
        this.type = type;
    }

    @Override
    public Type eventType() {
        return type;
    }

    public static class AdStartedEvent extends AdEvent {
        public AdInfo adInfo;
        public AdStartedEvent() { super(Type.STARTED); }
    }

    public static class AdPlaybackInfoUpdated extends AdEvent {
        public int width;
        public int height;
        public int bitrate;
        public AdPlaybackInfoUpdated() { super(Type.AD_PLAYBACK_INFO_UPDATED); }
    }

    public static class AdRequestedEvent extends AdEvent {
        public AdRequestedEvent() { super(Type.AD_REQUESTED); }
    }

    public static class AdPlayHeadEvent extends AdEvent {
        public AdPlayHeadEvent() { super(Type.PLAY_HEAD_CHANGED); }
    }

    public static class AdCuePointsUpdateEvent extends AdEvent {
        public AdCuePoints cuePoints;
        public AdCuePointsUpdateEvent() { super(Type.CUEPOINTS_CHANGED); }
    }

    public static class AdLoadedEvent extends AdEvent {
        public AdInfo adInfo;
        public AdLoadedEvent() { super(Type.LOADED); }
    }

    public static class AdBufferStart extends AdEvent {
        public AdBufferStart() { super(Type.AD_BUFFER_START); }
    }

    public static class AdBufferEnd extends AdEvent {
        public AdBufferEnd() { super(Type.AD_BUFFER_END); }
    }

    public static class AdResumedEvent extends AdEvent {
        public AdResumedEvent() { super(Type.RESUMED); }
    }

    public static class AdPausedEvent extends AdEvent {
        public AdPausedEvent() { super(Type.PAUSED); }
    }

    public static class AdSkippedEvent extends AdEvent {
        public AdSkippedEvent() { super(Type.SKIPPED); }
    }

    public static class AdClickedEvent extends AdEvent {
        public String clickThruUrl;
        public AdClickedEvent() { super(Type.AD_CLICKED); }
    }

    public static class Error extends AdEvent {
        public PKError error;
        public Error() { super(Type.ERROR); }
    }
}
