/*
 * Sends a periodic playback heartbeat to the analytics server from one shared instance. startPulse
 * creates a single-thread daemon scheduler whose task fills the caller's map with the state
 * machine's current play state, position, length, bit rate, a timestamp and an incrementing
 * counter. It serialises the map to JSON and sends it as a GET request, recording success in
 * isThereAPulse. stopPulse and stopPulseBackground end the schedule; only stopPulse also resets
 * the counter.
 */
package com.evberen.analytics.plugin.utils;

import com.evberen.analytics.plugin.config.Configuration;
import com.evberen.analytics.plugin.events.DaemonThreadFactory;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.analytics.plugin.intf.ConfigCallBack;
import com.evberen.plugin.vplayer.events.ContextKeys;
import com.evberen.plugin.vplayer.events.EventContextKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public final class HeartbeatManager {

    private static final Logger LOG = Logger.getLogger(HeartbeatManager.class.getSimpleName());
    /**
     * Non-null exactly while a schedule exists: startPulse returns early when it is set, and each
     * beat sends only while it is still set.
     */
    private ScheduledExecutorService executorService;
    private static final HeartbeatManager INSTANCE = new HeartbeatManager();
    private StateMachine stateMachine;
    private Boolean isPulsePaused = false;
    /**
     * Value sent as EVENT_COUNTER; stopPulse sets it to null, and getHbCount or the next beat
     * recreates it at 0, so numbering restarts at 1.
     */
    private AtomicInteger hbCount = new AtomicInteger(0);

    private enum State {
        RUNNING, STOPPED
    }

    private State currentState = State.STOPPED;
    private Boolean isThereAPulse = false;

    private HeartbeatManager() {
        //Added for the singleton
    }

    /**
     * Recreates the counter at 0 if stopPulse cleared it, so callers never receive null.
     */
    public AtomicInteger getHbCount() {
        if(hbCount == null){
            hbCount = new AtomicInteger(0);
        }
        return hbCount;
    }

    /**
     * True only when the last beat got a non-null response with isOk. It is false after a failed
     * response or an encoding error, and it keeps its last value while stopped.
     */
    public Boolean getIsThereAPulse() {
        return isThereAPulse;
    }

    public void setHbCount(AtomicInteger hbCount) {
        this.hbCount = hbCount;
    }

    public static HeartbeatManager instance() {
        return INSTANCE;
    }


    public void startPulse(final ConfigCallBack configCallback, final StateMachine stateMachine, final Long duration,
                           final Map<String, String> dataMap) {
        isPulsePaused = false;
        // A second call while scheduled keeps the existing rate, map and state machine; only the
        // pause flag above is cleared.
        if (executorService != null) {
            return;
        }
        executorService = Executors.newScheduledThreadPool(1, new DaemonThreadFactory());
        // Rate in seconds, used when the callback supplies none.
        long heartBeatRate = 120;
        if (configCallback.getHeartBeatRate() != null) {
            heartBeatRate = configCallback.getHeartBeatRate();
        }
        this.stateMachine = stateMachine;
        if (this.currentState != State.RUNNING) {
            final Runnable heartbeatTask = new Runnable() {

                @Override
                public void run() {
                    dataMap.put(EventContextKeys.EVENT_TYPE.getParamKey(), EventContextKeys.HEART_BEAT.getParamKey());
                    // The state machine is read at beat time, so each beat reports the player as
                    // it is then, not as it was at startPulse.
                    dataMap.put(ContextKeys.PLAYER_STATE.getParamKey(), HeartbeatManager.this.stateMachine.getCurrentPlayState());
                    dataMap.put(ContextKeys.PLAYER_POSITION.getParamKey(), String.valueOf(HeartbeatManager.this.stateMachine.getCurrentDuration()));
                    dataMap.put(ContextKeys.VIDEO_LENGTH.getParamKey(), String.valueOf(HeartbeatManager.this.stateMachine.getTotalDuration()));
                    dataMap.put(ContextKeys.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
                    dataMap.put(ContextKeys.BIT_RATE.getParamKey(), String.valueOf(HeartbeatManager.this.stateMachine.getBitRate()));
                    // Read once into a local so a stopPulse that clears the field mid-beat cannot
                    // leave this beat with null; a fresh counter is stored back if it was already
                    // cleared.
                    AtomicInteger counter = hbCount;
                    if (counter != null) {
                        dataMap.put(ContextKeys.EVENT_COUNTER.getParamKey(), String.valueOf(counter.incrementAndGet()));
                    } else {
                        counter = new AtomicInteger(0);
                        hbCount = counter;
                        dataMap.put(ContextKeys.EVENT_COUNTER.getParamKey(), String.valueOf(counter.incrementAndGet()));
                    }
                    String jsonString = HttpUtils.writeValueAsString(dataMap);
                    try {
                        // Skips the request if stopPulse ran after this beat began.
                        if (executorService != null) {
                            // Request is the server URL plus "?data=" with the URL-encoded JSON
                            // and "&analytics_id=" with the URL-encoded id.
                            Response response = HttpUtils.httpGet(Configuration.getServerURL()
                                    + "?data="
                                    + URLEncoder.encode(jsonString, "UTF-8") + "&analytics_id="
                                    + URLEncoder.encode(Configuration.getAnalyticsId(), "UTF-8"));
                            if (response != null && response.isOk()) {
                                isThereAPulse = true;
                            } else {
                                isThereAPulse = false;
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        isThereAPulse = false;
                    }
                }
            };
            // First beat after 1 second, then every heartBeatRate seconds; with the default 120
            // that is at 1, 121, 241 s. An unchecked exception from a beat stops all later beats.
            this.executorService.scheduleAtFixedRate(heartbeatTask, 1, heartBeatRate, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow interrupts a beat in progress. Clearing hbCount makes the next session count
     * from 1.
     */
    public void stopPulse() {
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
            hbCount = null;
        }
    }

    /**
     * Same shutdown as stopPulse but keeps hbCount, so a later startPulse continues the numbering.
     */
    public void stopPulseBackground() {
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }


}
