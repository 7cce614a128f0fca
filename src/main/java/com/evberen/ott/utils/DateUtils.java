package com.evberen.ott.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Formats epoch milliseconds (given as text) with the pattern; "" when the text is no number. */
    public static String getDate(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDateAndTime(long millis) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static String millisecondsTo24HourFormat(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isPastProgram(long endTimeMillis) {
        return endTimeMillis < System.currentTimeMillis();
    }
}
