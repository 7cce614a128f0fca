package com.evberen.analytics.plugin.impl;

import android.content.Context;

import com.evberen.analytics.plugin.intf.InitCallBack;
import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;

/**
 * Makes the Android analytics plugin for a player's state machine and starts its init.
 */
public final class AndroidImplFactory {

    private AndroidImplFactory() {
    }

    public static VideoAnalyticsPlugin<String, String> initSDK(Context context, StateMachine machine, boolean isLive,
                                                                String devStage, String authKey, InitCallBack initCallBack) {
        return new PlayerAnalytics(context, machine).init(isLive, devStage, authKey, initCallBack);
    }
}
