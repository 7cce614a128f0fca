package com.evberen.plugin.vplayer.events;

import com.evberen.analytics.plugin.intf.JSONKey;

/**
 * The analytics event types. EVENT_TYPE is the field that carries the type; every other constant's
 * key is the code sent in that field. SESSION_INIT is "1": it starts the event counter afresh.
 */
public enum EventContextKeys implements JSONKey {

    EVENT_TYPE("et"),
    SESSION_INIT("1"),
    PLAYERLOAD("2"),
    PLAYBACK_STARTED("3"),
    PLAYBACK_PAUSE("4"),
    PLAYBACK_RESUME("5"),
    SEEK("6"),
    BUFFER_START("7"),
    BUFFER_END("8"),
    BITRATE("9"),
    ERROR("10"),
    PLAYBACK_END("11"),
    PLAYBACK_ENDUSER("12"),
    HEART_BEAT("13"),
    ADSTARTED("14"),
    ADPAUSED("15"),
    ADRESUME("16"),
    ADSKIPED("17"),
    ADENDED("18"),
    ADENDEDUSER("19");

    private final String paramKey;

    EventContextKeys(String key) {
        paramKey = key;
    }

    @Override
    public String getParamKey() {
        return paramKey;
    }

    /** The event type sent under this code, or null. */
    public static EventContextKeys parse(String code) {
        for (EventContextKeys key : values()) {
            if (key != EVENT_TYPE && key.paramKey.equals(code)) {
                return key;
            }
        }
        return null;
    }
}
