package com.evberen.analytics.plugin.intf;

import java.util.Map;

/**
 * A video analytics plugin: the player's state machine reports each playback and ad event to it
 * with the event's tags.
 */
public interface VideoAnalyticsPlugin<K, V> {

    VideoAnalyticsPlugin<K, V> init(boolean isLive, String devStage, String authKey, InitCallBack initCallBack);

    VideoAnalyticsPlugin<K, V> init(Map<K, V> initData, ConfigCallBack configCallBack);

    void deInitClient();

    void setSessionKey(String authKey);

    void setupMetaData(Map<K, V> metaData);

    void handleSessionInit();

    void handlePlayerLoad(Map<K, V> metaData);

    void handlePlayStart(Map<K, V> metaData);

    void handlePause(Map<K, V> metaData);

    void handleResume(Map<K, V> metaData);

    void handleSeek(Map<K, V> metaData);

    void handleBufferStart(Map<K, V> metaData);

    void handleBufferEnd(Map<K, V> metaData);

    void handleUpdateBitrate(Map<K, V> metaData);

    void handleError(Map<K, V> metaData);

    void handlePlayEnd(Map<K, V> metaData);

    void handlePlayEndByUser(Map<K, V> metaData);

    void handleAdStart(Map<K, V> metaData);

    void handleAdPause(Map<K, V> metaData);

    void handleAdResume(Map<K, V> metaData);

    void handleAdSkip(Map<K, V> metaData);

    void handleAdEnd(Map<K, V> metaData);

    void handleAdEndByUser(Map<K, V> metaData);
}
