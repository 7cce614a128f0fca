package com.evberen.ott.enums;

public enum ButtonType {
    NONE,
    WATCH_NOW,
    RESUME,
    START_OVER,
    TRAILER,
    SUBSCRIBE,
    UPGRADE,
    SIGNIN,
    RECORD,
    DELETE_RECORD,
    DELETE_RECORD_FROM_VIEWALL,
    WATCH_EPISODE,
    BROWSE_EPISODES
}
