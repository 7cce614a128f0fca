package com.evberen.analytics.plugin.intf;

/**
 * Hands the plugin its session key, collector and heart beat rate (seconds; null for the default).
 */
public interface ConfigCallBack {

    String getAuthKey();

    String getCollectorIP();

    Long getHeartBeatRate();
}
