/*
 * Wraps a SharedPrefHelper built from the given Context with typed getters and setters, where each
 * pair reads and writes one fixed key so callers never handle key strings directly.
 */
package com.ralrirex.customlibrary.utils.ksPreferenceKeys;

import android.content.Context;

import com.ralrirex.customlibrary.utils.SharedPrefHelper;

public class KsPreferenceKeys {
    /**
     * These strings are the stored keys, and each getter looks up only its own constant, so
     * renaming one leaves values saved under the old string unread.
     */
    private static final String USER_LOGGED_IN = "userLoggedIn";
    private static final String KALTURA_PHOENIX_URL = "kalturaPhoenixUrl";
    private static final String ANONYMOUS_KS = "anonymousks";
    private static final String STARTSESSION_KS = "startsession_ks";
    private static final String FROM = "linking";
    private static final String StartAds = "StartAds";
    private static final String SkipFirstad = "SkipFirstad";

    private final Context activity;
    private SharedPrefHelper session;

    public KsPreferenceKeys(Context activity){
        this.activity = activity;
        // The helper is built once here and reused by every accessor below, and nothing else in
        // this class reassigns it.
        this.session = new SharedPrefHelper(activity);
    }
    public boolean getUserLoggedIn() {
        // The getter passes false as the default value for this flag.
        return this.session.getBoolean(USER_LOGGED_IN, false);
    }

    public void setUserLoggedIn(boolean isUserLoggedIn) {
        this.session.setBoolean(USER_LOGGED_IN, isUserLoggedIn);
    }

    public String getKalturaPhoenixUrl() {
        // Each string getter in this class passes an empty string as its default.
        return this.session.getString(KALTURA_PHOENIX_URL, "");
    }

    public void setKalturaPhoenixUrl(String urlName) {
        this.session.setString(KALTURA_PHOENIX_URL, urlName);
    }

    public void setAnonymousks(String anonymouks) {
        this.session.setString(ANONYMOUS_KS, anonymouks);
    }

    public String getAnonymousks() {
        return this.session.getString(ANONYMOUS_KS, "");
    }

    public void setStartSessionKs(String startSessionKs) {
        this.session.setString(STARTSESSION_KS, startSessionKs);
    }

    public String getStartSessionKs() {
        return this.session.getString(STARTSESSION_KS, "");
    }



    public void setFrom(String from){
        this.session.setString(FROM,from);
    }
    public String getFrom(){
        return this.session.getString(FROM,"");
    }
    /**
     * Ad positions are kept as strings, so any numeric parsing is left to the caller.
     */
    public String getAdStartPosition(){
        return this.session.getString(StartAds,"");
    }
    public void setAdStartPosition(String adPositon){
        this.session.setString(StartAds,adPositon);
    }
    public String getSkipAdPosition(){
        return this.session.getString(SkipFirstad,"");
    }
    public void setSkipAdPosition(String skipad){
        this.session.setString(SkipFirstad,skipad);
    }

}
