package com.evberen.analytics.plugin.utils;

/**
 * Gets the body of the init API's answer ("" when there is none).
 */
public interface ResponseListener {

    void responseReceived(String response);
}
