/*
 * Tracks the playback and ad state of one video player and turns state changes into analytics
 * callbacks on a VideoAnalyticsPlugin. A single shared instance holds the position, video length,
 * bit rate, seek range and ad flags. The player side updates these through setters, then calls
 * setPlayerState or one of the handle* methods, which build a LinkedHashMap of string tags from
 * the current values and pass it to the plugin. setPlayerState and sendError call the plugin
 * directly, so setAbstractVideoPlugin must run first. The handle* methods skip the callback when
 * no plugin is set. Ending playback resets the durations, seek range and state.
 */
package com.evberen.analytics.plugin.impl;

import com.evberen.analytics.plugin.events.Event;
import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;
import com.evberen.plugin.vplayer.events.ContextKeys;
import com.evberen.plugin.vplayer.events.EventContextKeys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateMachine {
    
    /**
     * setPlayerState takes these states, but only some of them fire a callback.
     * getCurrentPlayState folds them into six coarse labels.
     */
    public enum PlayerState {
        STOPPED, // player Stopped
        PLAYING, // starts media from beginning
        CONTINUE_PLAYING, // started playing after seek
        BUFFERSTART, // Buffering started
        BUFFEREND, // comes out of Buffering
        PAUSED, // paused by the user
        RESUMED, // resumes by the user
        SEEK, // seek
        LOAD, // call to init the video
        UNKNOWN, // default state after a reset
        ADPLAYING, // Ad playing
        ADPAUSED; // pauses when we have a AD
    }
    
    // Static Instance to Guarantee there is only one instance of State Machine
    private static final StateMachine STATE_MACHINE = new StateMachine();
    
    private String playerVersion;
    private String playerName;
    /**
     * Holds the most recent state given to setPlayerState or updatePlayerstate.
     */
    private PlayerState currentPlayState;
    /**
     * The playback position passed as the player-position tag. Callers unbox it to long, so it
     * must stay non-null.
     */
    private Long currentDuration;
    private Long totalDuration;
    private int bitRate;
    private Long seekStartDuration;
    private Long seekEndDuration;
    /**
     * Set by handleAdStart. Used by the ad-end and user-end paths so that a started ad is ended
     * only once.
     */
    private boolean adStarted;
    /**
     * Remembers the type of the last started ad, so handlePlayEndedByUser can report the ad's end
     * under the same type.
     */
    private String adType;
    private VideoAnalyticsPlugin mAbstractVideoPlugin;
    /**
     * The state from the previous setPlayerState call, used only to suppress a repeated pause
     * callback.
     */
    private PlayerState tempCurrentState;
    
    /**
     * -1 marks an unknown length, position and bit rate. Seek positions start at 0 here, but
     * reset() sets them to -1. A seek reported before any reset therefore carries 0, and one
     * reported after a reset carries -1 unless the seek setters run first.
     */
    private StateMachine() {
        currentPlayState = PlayerState.UNKNOWN;
        currentDuration = totalDuration = -1l;
        adStarted = false;
        adType = "0";
        bitRate = -1;
        seekStartDuration = 0l;
        seekEndDuration = 0l;
    }
    
    public static StateMachine instance() {
        return STATE_MACHINE;
    }
    
    /**
     * @return the bitRate
     */
    public int getBitRate() {
        return bitRate;
    }
    
    /**
     *
     * Gets the video duration
     *
     * @return the currentDuration
     *
     */
    public Long getCurrentDuration() {
        return currentDuration;
    }
    
    /**
     * STOPPED, LOAD and UNKNOWN fall through to "idle". SEEK and CONTINUE_PLAYING count as
     * "playing", and both buffer states count as "buffering".
     */
    public String getCurrentPlayState() {
        switch (currentPlayState) {
            case ADPAUSED:
                return "adpaused";
            case ADPLAYING:
                return "adplaying";
            case BUFFEREND:
            case BUFFERSTART:
                return "buffering";
            case CONTINUE_PLAYING:
            case PLAYING:
            case RESUMED:
            case SEEK:
                return "playing";
            case PAUSED:
                return "paused";
            default:
                return "idle";
        }
    }
    
    /**
     * Builds the tags for ad callbacks. Only the position, the ad type and the video length vary;
     * the seek range, bit rate and event message are always "-1". Insertion order fixes the key
     * order in the map.
     */
    public Map<String, String> getPlayerAdTags(long playerPosition, String adType) {
        final Map<String, String> objMap = new LinkedHashMap<>();
        objMap.put(ContextKeys.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        objMap.put(ContextKeys.PLAYER_POSITION.getParamKey(), String.valueOf(playerPosition));
        objMap.put(ContextKeys.START_TIME_POSITION.getParamKey(), "-1");
        objMap.put(ContextKeys.END_TIME_POSITION.getParamKey(), "-1");
        objMap.put(ContextKeys.BIT_RATE.getParamKey(), "-1");
        objMap.put(ContextKeys.AD_TYPE.getParamKey(), adType);
        objMap.put(ContextKeys.EVENT_MESSAGE.getParamKey(), "-1");
        objMap.put(ContextKeys.VIDEO_LENGTH.getParamKey(), String.valueOf(getTotalDuration()));
        return objMap;
    }
    
    public String getPlayerName() {
        return playerName;
    }
    
    /**
     * Get tags to be posted when the event is Start video, End video, Pause, Resume
     *
     * @param playerPosition
     * @param startTimePosition
     * @param endTimePosition
     */
    public Map<String, String> getPlayerTags(long playerPosition, long startTimePosition, long endTimePosition) {
        final Map<String, String> objMap = new LinkedHashMap<>();
        objMap.put(ContextKeys.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        objMap.put(ContextKeys.PLAYER_POSITION.getParamKey(), String.valueOf(playerPosition));
        objMap.put(ContextKeys.START_TIME_POSITION.getParamKey(), String.valueOf(startTimePosition));
        objMap.put(ContextKeys.END_TIME_POSITION.getParamKey(), String.valueOf(endTimePosition));
        objMap.put(ContextKeys.AD_TYPE.getParamKey(), "-1");
        objMap.put(ContextKeys.EVENT_MESSAGE.getParamKey(), "-1");
        objMap.put(ContextKeys.BIT_RATE.getParamKey(), String.valueOf(getBitRate()));
        objMap.put(ContextKeys.VIDEO_LENGTH.getParamKey(), String.valueOf(getTotalDuration()));
        return objMap;
    }
    
    public String getPlayerVersion() {
        return playerVersion;
    }
    
    /**
     * @return the seekEndDuration
     */
    public Long getSeekEndDuration() {
        return seekEndDuration;
    }
    
    /**
     *
     * Retrieves the seek starting position.
     *
     * @return
     */
    public Long getSeekStartDuration() {
        return seekStartDuration;
    }
    
    /**
     * Gets the video length
     *
     * @return the totalDuration
     */
    public Long getTotalDuration() {
        return totalDuration;
    }
    
    /**
     *
     * Parses the event map retrieves the event action type.
     *
     * @param eventMap
     *
     */
    public void handle(Event eventMap) {
        // Reads the event type under the EVENT_TYPE key, so that value must be a String or the
        // cast fails.
        final Map<String, ?> parameterMap = eventMap.getParameterMap();
        final String eventType = (String) parameterMap.get(EventContextKeys.EVENT_TYPE.getParamKey());
        // Get Event Action
        EventContextKeys.parse(eventType);
    }
    
    /**
     * Reports only when an ad is in progress and a plugin is set. With no plugin, adStarted stays
     * true, so a later call can still report the end.
     */
    public void handleAdEnd(String adType) {
        if (adStarted) {
            if (mAbstractVideoPlugin != null) {
                adStarted = false;
                mAbstractVideoPlugin.handleAdEnd(getPlayerAdTags(getCurrentDuration(), adType));
            }
        }
    }
    
    public void handleAdEndedByUser(String adType) {
        if (adStarted) {
            if (mAbstractVideoPlugin != null) {
                adStarted = false;
                mAbstractVideoPlugin.handleAdEndByUser(getPlayerAdTags(getCurrentDuration(), adType));
            }
        }
    }
    
    /**
     * Unlike the ad-end methods, a skip is reported even when no ad was marked as started, and the
     * flag is cleared whether or not a plugin is set.
     */
    public void handleAdSkip(String adType) {
        if (mAbstractVideoPlugin != null) {
            mAbstractVideoPlugin.handleAdSkip(getPlayerAdTags(getCurrentDuration(), adType));
        }
        adStarted = false;
    }
    
    /**
     * The flag and type are recorded after the callback, so the start tags use the type argument
     * and not the stored one.
     */
    public void handleAdStart(String adType) {
        if (mAbstractVideoPlugin != null) {
            mAbstractVideoPlugin.handleAdStart(getPlayerAdTags(getCurrentDuration(), adType));
        }
        adStarted = true;
        this.adType = adType;
    }
    
    public void handlePlayEnd() {
        if (mAbstractVideoPlugin != null) {
            mAbstractVideoPlugin.handlePlayEnd(getPlayerTags(getCurrentDuration(), -1, -1));
        }
        // The reset comes after the callback, so the play-end tags still carry the final position
        // and length instead of -1.
        reset();
    }
    
    public void handlePlayEndedByUser() {
        // An ad still running when the user stops playback gets its own ad-end callback, with the
        // stored adType, before the play-end callback.
        if (adStarted) { // handle this case when user ends the complete video when the ad is happening
            adStarted = false;
            if (mAbstractVideoPlugin != null) {
                mAbstractVideoPlugin.handleAdEndByUser(getPlayerAdTags(getCurrentDuration(), adType));
            }
        }
        if (mAbstractVideoPlugin != null) {
            mAbstractVideoPlugin.handlePlayEndByUser(getPlayerTags(getCurrentDuration(), -1, -1));
        }
        reset();
    }
    
    /**
     * Loads the State Machine with default state
     *
     * @return
     */
    public StateMachine load() {
        // Same as reset(). It returns this so that calls can be chained.
        return reset();
    }
    
    /**
     * Loads the State Machine with default state
     *
     * @return
     */
    public StateMachine reset() {
        // Leaves the bit rate, ad flag, ad type, names, plugin and tempCurrentState untouched. For
        // example, a PAUSED tempCurrentState survives a reset and can silence the next PAUSED.
        currentDuration = totalDuration = seekStartDuration = seekEndDuration = -1l;
        currentPlayState = PlayerState.UNKNOWN;
        return this;
    }
    
    /**
     * Sends the error tags, with the message in EVENT_MESSAGE, and then ends playback through
     * handlePlayEnd. That sends a play-end callback and resets the state.
     */
    public void sendError(String errorMessage) {
        mAbstractVideoPlugin.handleError(getPlayerTags(getCurrentDuration(), errorMessage));
        handlePlayEnd();
    }
    
    public void setAbstractVideoPlugin(VideoAnalyticsPlugin videoPlugin) {
        this.mAbstractVideoPlugin = videoPlugin;
    }
    
    /**
     * @param bitRate
     *            the bitRate to set
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
    
    /**
     * Accepts -1, meaning unknown, and any higher value. For example, -5 is ignored and the
     * previous bit rate stays.
     */
    public void setBitrateKbps(int bitrateKbps) {
        if (bitrateKbps >= -1) {
            setBitRate(bitrateKbps);
        }
    }
    
    /**
     * sets the video duration
     *
     * @param currentDuration
     *            the currentDuration to set
     */
    public void setCurrentDuration(Long currentDuration) {
        this.currentDuration = currentDuration;
    }
    
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    
    /**
     *
     * Updates the PlayerState
     *
     * @param state
     */
    public void setPlayerState(PlayerState state) {
        // Every call stores the state. Only LOAD, the buffer states, SEEK, PLAYING, RESUMED and
        // PAUSED fire a callback; the remaining states just update the stored value.
        currentPlayState = state;
        switch (currentPlayState) {
            case LOAD:
                mAbstractVideoPlugin.handlePlayerLoad(getPlayerTags(getCurrentDuration(), -1, -1));
                break;
            case BUFFEREND:
                mAbstractVideoPlugin.handleBufferEnd(getPlayerTags(getCurrentDuration(), -1, -1));
                break;
            case BUFFERSTART:
                mAbstractVideoPlugin.handleBufferStart(getPlayerTags(getCurrentDuration(), -1, -1));
                break;
            case SEEK:
                // The seek tags carry the start and end positions that the seek setters stored
                // before this call.
                mAbstractVideoPlugin.handleSeek(
                        getPlayerTags(getCurrentDuration(), getSeekStartDuration(), getSeekEndDuration()));
                break;
            case PLAYING:
                mAbstractVideoPlugin.handlePlayStart(getPlayerTags(getCurrentDuration(), -1, -1));
                break;
            case RESUMED:
                mAbstractVideoPlugin.handleResume(getPlayerTags(getCurrentDuration(), -1, -1));
                break;
            case PAUSED:
                // Consecutive pauses report once. PAUSED, PAUSED fires one handlePause, while
                // PAUSED, PLAYING, PAUSED fires two.
                if(tempCurrentState != PlayerState.PAUSED)
                    mAbstractVideoPlugin.handlePause(getPlayerTags(getCurrentDuration(), -1, -1));
                break;
            default:
                break;
        }
        // Updated after the switch, so the PAUSED check above compares against the previous call's
        // state.
        tempCurrentState = currentPlayState;
    }
    
    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }
    
    /**
     * @param seekEndDuration
     *            the seekEndDuration to set
     */
    public void setSeekEndDuration(Long seekEndDuration) {
        this.seekEndDuration = seekEndDuration;
    }
    
    /**
     * sets the seek starting position. necessary for the seek start or seek end event
     *
     * @param seekStartDuration
     *            the seekStartDuration to set
     */
    public void setSeekStartDuration(Long seekStartDuration) {
        this.seekStartDuration = seekStartDuration;
    }
    
    /**
     * sets the video length
     *
     * @param totalDuration
     *            the totalDuration to set
     */
    public void setTotalDuration(Long totalDuration) {
        this.totalDuration = totalDuration;
    }
    
    /**
     * Changes the state with no callback and leaves tempCurrentState as it was.
     */
    public void updatePlayerstate(PlayerState pState) {
        currentPlayState = pState;
    }

    /**
     * Lets callers arm or clear the pause suppression directly. Setting PAUSED makes the next
     * setPlayerState(PAUSED) silent.
     */
    public void updateTempPlaystate(PlayerState pState) {
        tempCurrentState = pState;
    }

    /**
     * Same tags as the three-argument version, except that the bit rate comes from the argument
     * and not from the stored field.
     */
    public Map<String, String> getPlayerTags(long playerPosition, long startTimePosition, long endTimePosition, int bitRate) {
        final Map<String, String> objMap = new LinkedHashMap<>();
        objMap.put(ContextKeys.TIME_STAMP.getParamKey(),
                String.valueOf(System.currentTimeMillis()));
        objMap.put(ContextKeys.PLAYER_POSITION.getParamKey(),
                String.valueOf(playerPosition));
        objMap.put(ContextKeys.START_TIME_POSITION.getParamKey(), 						String.valueOf(startTimePosition));
        objMap.put(ContextKeys.END_TIME_POSITION.getParamKey(), String.valueOf(endTimePosition));
        objMap.put(ContextKeys.BIT_RATE.getParamKey(), String.valueOf(bitRate));
        objMap.put(ContextKeys.AD_TYPE.getParamKey(), "-1");
        objMap.put(ContextKeys.EVENT_MESSAGE.getParamKey(), "-1");
        objMap.put(ContextKeys.VIDEO_LENGTH.getParamKey(), String.valueOf(getTotalDuration()));
        return objMap;
    }

    /**
     * Error tags carry the cause in EVENT_MESSAGE and -1 for the seek range, bit rate and ad type.
     */
    public Map<String, String> getPlayerTags(long playerPosition, String errorCause) {
        final Map<String, String> objMap = new LinkedHashMap<>();
        objMap.put(ContextKeys.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        objMap.put(ContextKeys.PLAYER_POSITION.getParamKey(), String.valueOf(playerPosition));
        objMap.put(ContextKeys.START_TIME_POSITION.getParamKey(), "-1");
        objMap.put(ContextKeys.END_TIME_POSITION.getParamKey(), "-1");
        objMap.put(ContextKeys.BIT_RATE.getParamKey(), "-1");
        objMap.put(ContextKeys.AD_TYPE.getParamKey(), "-1");
        objMap.put(ContextKeys.EVENT_MESSAGE.getParamKey(), errorCause);
        objMap.put(ContextKeys.VIDEO_LENGTH.getParamKey(), String.valueOf(getTotalDuration()));
        return objMap;
    }
}
