package com.evberen.ottsdk.enums;

/** The kind of device the SDK runs on; the value is the backend's device id. */
public enum Device {
    MOBILE("11");

    private final String value;

    Device(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
