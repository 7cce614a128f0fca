package com.evberen.ott.utils;

/** Keys of the dialog argument maps and app-wide values that the config and features set at start. */
public class Constants {

    public static final String DIALOG_TYPE = "dialogType";
    public static final String DIALOG_TITLE = "title";
    public static final String DIALOG_SUBTITLE = "subtitle";
    public static final String DIALOG_SUBTITLE1 = "subtitle1";
    public static final String DIALOG_MSG = "msg";
    public static final String DIALOG_BUTTON_LABEL1 = "button1";
    public static final String DIALOG_BUTTON_LABEL2 = "button2";
    public static final String DIALOG_BUTTON_LABEL3 = "button3";
    public static final String DIALOG_KEY_IMAGE_URL_PATH = "imageUrl";

    public static final String MENU_MY_RECORDINGS = "my_recordings";

    public static final int POSTER_MAX_LINES = 2;

    public static boolean IS_USER_PROFILES_SUPPORTED = false;
    public static int MAX_PROFILES_LIMIT = 5;
    public static long afterDarkExpiryInSeconds = 0L;
    public static boolean IS_LAST_CHANNEL = false;
    public static boolean Social_Signup = false;
}
