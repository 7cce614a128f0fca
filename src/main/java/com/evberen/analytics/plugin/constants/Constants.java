package com.evberen.analytics.plugin.constants;

/**
 * Preference keys of the analytics plugin (in PreferencesUtils.SDK_PREFERENCE_NAME).
 */
public final class Constants {

    /** The collector URL that the init API gave last. */
    public static final String COLLECTORENDPOINT = "collector_endpoint";
    /** The heart beat rate in seconds that the init API gave last. */
    public static final String HEARTBEAT = "heart_beat_rate";
    /** Days the cached collector and heart beat rate stay in use before the init API is asked again. */
    public static final int daysUntilPrompt = 1;

    private Constants() {
    }
}
