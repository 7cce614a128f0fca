package com.evberen.ott.enums;

public enum AdsType {
    Banner,
    Interstitial,
    Native
}
