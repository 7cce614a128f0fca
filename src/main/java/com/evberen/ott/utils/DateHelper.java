package com.evberen.ott.utils;

import com.evberen.ottsdk.OttSDK;

import java.util.Locale;
import java.util.TimeZone;

/** The server's current time for the guide, advanced by the guide's own timer, and the user's time zone. */
public class DateHelper {

    private static DateHelper instance;
    private long currentLocalTime = System.currentTimeMillis();

    public static synchronized DateHelper getInstance() {
        if (instance == null) {
            instance = new DateHelper();
        }
        return instance;
    }

    public void setCurrentLocalTime(String epochMillis) {
        try {
            currentLocalTime = Long.parseLong(epochMillis.trim());
        } catch (Exception e) {
            currentLocalTime = System.currentTimeMillis();
        }
    }

    public void setCurrentLocalTime(long epochMillis) {
        currentLocalTime = epochMillis;
    }

    public long getCurrentLocalTime() {
        return currentLocalTime;
    }

    public void setElapseTime(long elapsedMillis) {
        currentLocalTime += elapsedMillis;
    }

    private TimeZone getUserTimeZone() {
        OttSDK ottSDK = OttSDK.getInstance();
        String zone = ottSDK != null && ottSDK.getPreferenceManager() != null ? ottSDK.getPreferenceManager().getUserPreferedTimezone() : null;
        return zone != null && zone.trim().length() > 0 ? TimeZone.getTimeZone(zone.trim()) : TimeZone.getDefault();
    }

    /** Milliseconds to add to a UTC-based device time to show it in the user's chosen zone. */
    public long getTimezoneOffsetValue() {
        long now = System.currentTimeMillis();
        return getUserTimeZone().getOffset(now) - TimeZone.getDefault().getOffset(now);
    }

    public String getTimeZoneDisplayName() {
        return getUserTimeZone().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
    }
}
