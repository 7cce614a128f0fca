package com.evberen.ott.enums;

public enum InAppType {
    SUBSCRIPTION("subs"),
    CONSUMABLE("consumable"),
    NONCONSUMABLE("nonconsumable");

    private final String value;

    InAppType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
