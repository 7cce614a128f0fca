package com.evberen.exoplayerinterface;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.evberen.exoplayerinterface";
    public static final String BUILD_TYPE = "debug";
}
