package com.evberen.analytics.plugin.events;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One player event as queued for the collector: a snapshot of its fields.
 */
public class Event {

    private final Map<String, String> parameterMap;

    public Event(Map<String, String> parameters) {
        parameterMap = Collections.unmodifiableMap(new LinkedHashMap<>(parameters));
    }

    public Map<String, String> getParameterMap() {
        return parameterMap;
    }
}
