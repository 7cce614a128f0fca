/*
 * Persists app settings in one private SharedPreferences file behind a lazily created singleton.
 * Getters read typed values and fall back to a fixed default for each key when nothing is stored.
 * Setters share a single Editor created in the constructor, and each write is committed
 * synchronously. String maps are stored as JSON text through Gson and parsed back with the same
 * generic type. Several generic methods take the key from the caller, so the same file also holds
 * keys chosen elsewhere.
 */
package com.evberen.ott.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Preferences {

    /**
     * Created on the first call to instance() and then returned to every later caller.
     */
    private static Preferences INSTANCE;
    private static final String PREFS_NAME = "Ott_Prefs";
    public static String IS_FIRST_TIME_REGISTER = "IS_FIRST_TIME_REGISTER";

    private SharedPreferences sharedPreferences;
    /**
     * Created once and reused by every setter; a commit writes all pending changes from this
     * editor, not only the latest put.
     */
    private SharedPreferences.Editor edit;

    /**
     * Held only in memory and never written to the preferences file, so it lasts only as long as
     * this singleton object.
     */
    public boolean isBannerAdLoaded = false;
    @SuppressLint("CommitPrefEdits")
    private Preferences(Context context) {

        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
    }

    /**
     * Only the context passed on the first call is used; later calls get the same object whatever
     * context they pass.
     */
    public static Preferences instance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Preferences(context);
        }
        return INSTANCE;
    }

    public void setDisplayLanguage(String value) {
        edit.putString("displayLanguage", value).commit();
    }

    public String getDisplayLanguage() {
        // Returns "FRE" until a language has been saved.
        return sharedPreferences.getString("displayLanguage", "FRE");
    }

    /**
     * The index is appended to a fixed prefix, so index 2 reads and writes "GDBRCookiePolicy2";
     * the value is a string, and its default is the text "false".
     */
    public void setGDPRCookiePolicy(int index, String value) {
        edit.putString("GDBRCookiePolicy" + index, value).commit();
    }

    public String getGDPRCookiePolicy(int index) {
        return sharedPreferences.getString("GDBRCookiePolicy" + index, "false");
    }

    public void setCookiePolicy(String value) {
        edit.putString("CookiePolicy", value).commit();
    }

    public String getCookiePolicy() {
        return sharedPreferences.getString("CookiePolicy", "false");
    }

    public void setEnableOfflineDownload(Boolean value) {
        edit.putBoolean("EnableOfflineDownload", value).commit();
    }

    public Boolean getEnableOfflineDownload() {
        return sharedPreferences.getBoolean("EnableOfflineDownload", true);
    }

    /**
     * The caller's string is used directly as the key, and the stored value is the long time; the
     * matching getter returns 0 for a key never set.
     */
    public void setProgramNotAvailable(String value, Long time) {
        edit.putLong(value, time).commit();
    }

    public Long getProgramNotAvailable(String value) {
        return sharedPreferences.getLong(value, 0);
    }

    public void setAppUpdateAvailable(Boolean value) {
        edit.putBoolean("AppUpdateAvailable", value).commit();
    }

    public Boolean getAppUpdateAvailable() {
        return sharedPreferences.getBoolean("AppUpdateAvailable", false);
    }

    public void setAgeGenderPopUp(Boolean value) {
        edit.putBoolean("AgeGender", value).commit();
    }

    public Boolean getAgeGenderPopUp() {
        return sharedPreferences.getBoolean("AgeGender", true);
    }

    public void setAfterDarkExpiry(long time) {
        edit.putLong("AfterDarkExpiry", time).commit();
    }

    public long getAfterDarkExpiry() {
        return sharedPreferences.getLong("AfterDarkExpiry", 0);
    }

    public void setBooleanPreference(String key, Boolean value) {
        edit.putBoolean(key, value).commit();
    }
    public Boolean getBooleanPreference(String key) {
        return sharedPreferences.getBoolean(key,false);
    }
    /**
     * Same lookup as getBooleanPreference, but a missing key reads as true instead of false.
     */
    public Boolean getBooleanPreferenceDefaultTrue(String key) {
        return sharedPreferences.getBoolean(key,true);
    }

    public void setIntPreference(String key,int value){
        edit.putInt(key,value).commit();
    }
    /**
     * Returns -1 when the key has never been stored.
     */
    public int getIntPreference(String key){
        return sharedPreferences.getInt(key,-1);
    }
    public void setStringPreference(String key,String value){
        edit.putString(key,value).commit();
    }
    public String getStringPreference(String key){
        return sharedPreferences.getString(key,"");
    }

    /**
     * The map is turned into one JSON string; commit writes it synchronously, and apply then
     * schedules an asynchronous write of the same state.
     */
    public void setHashMapInPreferences(String key, HashMap<String, String> hashMap) {
        Gson gson = new Gson();
        String jsonObject = gson.toJson(hashMap);
        edit.putString(key, jsonObject);
        edit.commit();
        edit.apply();
    }

    public void setStringSet(String key, Set<String> set) {
        edit.putStringSet(key, set);
        edit.commit();
        edit.apply();
    }
    public Set<String> getStringSet(String key) {
        // A missing key yields a new empty HashSet rather than null.
        return sharedPreferences.getStringSet(key, new HashSet<>());
    }

    /**
     * The anonymous TypeToken subclass captures HashMap<String, String> so Gson builds that type;
     * an absent key gives the empty string, which Gson parses to null.
     */
    public HashMap<String, String> getHashMapFromPreferences(String key) {
        String value = sharedPreferences.getString(key, "");
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return new Gson().fromJson(value, type);
    }

    public void setVideoQuality(String quality){
        edit.putString("VideoQuality", quality).commit();
    }

    public String getVideoQuality(){
        return sharedPreferences.getString("VideoQuality","");
    }

    /**
     * The language string itself is the key, so these flags live beside all other keys; the
     * reading overload defaults to true.
     */
    public void enableCC(String language, boolean enabled){
        edit.putBoolean(language, enabled).commit();
    }

    public boolean enableCC(String language){
        return sharedPreferences.getBoolean(language,true);
    }

    public  void setMobileNumberFromHeader(String mobileNumberFromHeader) {
        edit.putString("headermobilenumber", mobileNumberFromHeader).commit();
    }
    public String getMobileNumberFromHeader(){
        return sharedPreferences.getString("headermobilenumber","");
    }
    public void setTargetPath(String path){
        edit.putString("targetPath",path).commit();
    }
    public String getTargetPath(){
        return sharedPreferences.getString("targetPath","");
    }

    public void setLongPreference(String key,long value){
        edit.putLong(key,value).commit();
    }
    /**
     * Returns 0 when the key has never been stored.
     */
    public long getLongPreference(String key){
        return sharedPreferences.getLong(key,0);
    }
}
