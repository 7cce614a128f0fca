package com.evberen.analytics.plugin.intf;

/**
 * Told when the plugin has (or has not) got its collector.
 */
public interface InitCallBack {

    void onSuccess();

    void onError(String error);
}
