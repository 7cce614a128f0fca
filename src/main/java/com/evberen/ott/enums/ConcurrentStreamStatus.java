package com.evberen.ott.enums;

public enum ConcurrentStreamStatus {
    START,
    POLL
}
