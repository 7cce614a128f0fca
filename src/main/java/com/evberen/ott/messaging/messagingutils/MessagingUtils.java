package com.evberen.ott.messaging.messagingutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagingUtils {

    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    /** The OTP of an SMS such as "... OTP for ExampleApp is - 123456": the first 4-8 digit run after the last '-'. */
    public static String getVerificationCode(String message) {
        if (message == null) {
            return null;
        }
        int dash = message.lastIndexOf('-');
        Matcher matcher = CODE.matcher(dash >= 0 ? message.substring(dash + 1) : message);
        return matcher.find() ? matcher.group() : null;
    }
}
