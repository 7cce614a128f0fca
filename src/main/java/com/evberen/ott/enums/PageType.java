package com.evberen.ott.enums;

public enum PageType {
    Content("content"),
    List("list"),
    Details("details"),
    Player("player"),
    Error("error");

    private final String value;

    PageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static PageType getType(String value) {
        for (PageType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Error;
    }
}
