package com.evberen.analytics.plugin.impl;

/**
 * The device's hardware and build facts.
 */
interface AndroidInfo {

    String getBoard();

    String getBootloader();

    String getBrand();

    String getBuildTags();

    String getBuildType();

    String getBuildUser();

    String getDevice();

    String getFingerPrint();

    String getHardware();

    String getHost();

    String getId();

    String getManufacturer();

    String getModel();

    String getProduct();

    String getSerial();

    String getPlayer();
}
