package com.evberen.analytics.plugin.intf;

/**
 * A field of the analytics payload: the key it is sent under.
 */
public interface JSONKey {

    String getParamKey();
}
