package com.evberen.analytics.plugin.impl;

import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;

/**
 * Base of the plugins that take the player's String tags.
 */
public abstract class AbstractVideoPlugin implements VideoAnalyticsPlugin<String, String> {
}
