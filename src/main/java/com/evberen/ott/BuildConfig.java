package com.evberen.ott;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wassa";
  public static final String FLAVOR = "lynktelecom";
  public static final String APPS_FLYER_DEV_KEY = "notavailable";
  public static final String APPS_FLYER_ONE_LINK_KEY = "NA";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "2.4";
  public static final int schemaVersion = 1;
}
