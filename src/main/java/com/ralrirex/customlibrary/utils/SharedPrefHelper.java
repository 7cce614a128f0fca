/*
 * Wraps one private SharedPreferences file. String values are encrypted with CryptUtil under a
 * fixed key on write and decrypted on read, while booleans and ints are stored as they are.
 * getInstance keeps one helper per application context in a static map, so callers passing any
 * context of the same app share one editor. Every setter commits synchronously before returning.
 */
package com.ralrirex.customlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrirex.customlibrary.utils.security.CryptUtil;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefHelper {
    private static final String PREF_FILE = "Swag_Session";
    private static final String KEY = "SWAG_UGC_KEY";
    private final SharedPreferences settings;
    private final SharedPreferences.Editor editor;
    private CryptUtil cryptUtil;
    private static final Map<Context, SharedPrefHelper> instances = new HashMap<Context, SharedPrefHelper>();


    public SharedPrefHelper(Context context) {
        settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        editor = settings.edit();
        cryptUtil = CryptUtil.getInstance();
    }
    public static SharedPrefHelper getInstance(Context context) {
        // Falls back to the given context when it has no application context; that context then
        // becomes its own map key.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!instances.containsKey(appContext)) {
            instances.put(appContext, new SharedPrefHelper(appContext));
        }
        return instances.get(appContext);
    }

    /**
     * Removes every key in the file and commits synchronously.
     */
    public void clear() {
        settings.edit();
        editor.clear();
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // The stored string, or the default when the key is absent, goes through decrypt first. A
        // null or empty result, or the DMS_Response key, returns the raw stored value instead.
        String decryptedData = cryptUtil.decrypt(settings.getString(key, defaultValue) , KEY);
        if(decryptedData == null || decryptedData.equalsIgnoreCase("") ||
        key.equalsIgnoreCase("DMS_Response")) {
           return settings.getString(key, defaultValue);
        }
        else{
            return decryptedData;
        }
    }

    public String getStringWithoutDecryption(String key, String defaultValue){
        return settings.getString(key, defaultValue);
    }

    public SharedPrefHelper setBoolean(String field, boolean value) {
        editor.putBoolean(field, value);
        editor.commit();
        return this;
    }

    public SharedPrefHelper setInt(String field, int value) {
        editor.putInt(field, value);
        editor.commit();
        return this;
    }

    public SharedPrefHelper setString(String field, String value) {
        String encryptedData = cryptUtil.encrypt(value , KEY);
         // DMS_Response entries and empty values are stored unencrypted, matching the raw read in
         // getString. value must be non-null, because equalsIgnoreCase is called on it.
         if(!field.equalsIgnoreCase("DMS_Response") && !value.equalsIgnoreCase(""))
        editor.putString(field, encryptedData);
         else
             editor.putString(field, value);
        editor.commit();

        return this;
    }

    public void setStringWithoutEncryption(String field, String value){
        editor.putString(field, value);
        editor.commit();
    }
}
