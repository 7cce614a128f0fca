package com.evberen.playerinterface;

import com.evberen.analytics.plugin.impl.StateMachine;

/**
 * The player's analytics interface: the app's com.evberen.ott.utils.YuppExoAnalyticsInterface under the
 * name that the player uses.
 */
public class YuppExoAnalyticsInterface extends com.evberen.ott.utils.YuppExoAnalyticsInterface {

    public YuppExoAnalyticsInterface(StateMachine stateManager, Object player) {
        super(stateManager, player);
    }
}
