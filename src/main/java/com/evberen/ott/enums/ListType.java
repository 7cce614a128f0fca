package com.evberen.ott.enums;

public enum ListType {
    MAIN_MENU("main_menu"),
    ACCOUNT_MENU("account_menu"),
    SETTINGS_MENU("settings_menu"),
    INFO_MENU("info_menu"),
    PROFILE_MENU("profile_menu"),
    HELP_OPTIONS("help_options"),
    ACTIVE_SCREEN("active_screen");

    private final String value;

    ListType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
