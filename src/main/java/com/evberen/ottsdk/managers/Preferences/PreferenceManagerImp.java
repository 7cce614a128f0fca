/*
 * Caches the SDK's server responses and user settings as strings in one named preference store
 * through PreferencesUtils, and turns them back into model objects when they are read. Setters
 * take raw JSON text or plain values and write them under Constants keys. Getters read the text
 * back, parse it with org.json or Gson, and map it to models through RestAdapter or DataHelper;
 * many return null or a default when the text is missing or does not parse. No parsed data is
 * cached in fields, so stored values are re-read and re-parsed on every call. Derived getters such
 * as the menu, location, static-content and config-section lookups call a base getter and pick one
 * part of its result. The device id given at construction decides which section of the initial
 * data is used and how the device identifier and sub-type strings are built.
 */
package com.evberen.ottsdk.managers.Preferences;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.model.Configuration;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.Session;
import com.evberen.ottsdk.model.StaticContent.ContactUs;
import com.evberen.ottsdk.model.StaticContent.Faq;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.StaticContent.TermsAndConditions;
import com.evberen.ottsdk.model.StaticContent.WaysToWatch;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.CancelFlowMetaInfo;
import com.evberen.ottsdk.model.systemfeatures.SystemFeatures;
import com.evberen.ottsdk.model.user.FilterItemsList;
import com.evberen.ottsdk.model.user.GuideDisplaySettings;
import com.evberen.ottsdk.model.user.UserAdditionalDetails;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManagerImp implements PreferenceManager {

    private static final String TAG = "PreferenceManagerImp";

    /**
     * Passed to every PreferencesUtils call and DataHelper lookup. getConfigurationData,
     * getSystemFeaturesData, getStaticContent and getLocationInfo skip the read and return null
     * when it is null; the other getters pass it on without a check.
     */
    private Context mContext;
    /**
     * Shared instance from RestAdapter.getInstance, used to map parsed JSONObjects onto model
     * classes.
     */
    private RestAdapter mRestAdapter;
    /**
     * Numeric device type parsed from the constructor string, which drives the switches in
     * getAppInitialData, getDeviceUniqueId and getDeviceSubType. The one-argument constructor
     * leaves it at 0, which sends all three to their default branches.
     */
    private int deviceId;
    /**
     * Set only by the three-argument constructor; otherwise getAppVersionName returns null.
     */
    private String appVersionName;

    /**
     * Integer.parseInt throws NumberFormatException when deviceId is null or not decimal integer
     * text, so the id must be given as numeric text such as "43".
     */
    public PreferenceManagerImp(Context mContext, String deviceId, String appVersionName) {
        this.mContext = mContext;
        this.deviceId = Integer.parseInt(deviceId);
        this.appVersionName = appVersionName;
        this.mRestAdapter = RestAdapter.getInstance(mContext);
    }

    /**
     * Same as the three-argument form, but appVersionName stays null.
     */
    public PreferenceManagerImp(Context mContext, String deviceId) {
        this.mContext = mContext;
        this.deviceId = Integer.parseInt(deviceId);
        this.mRestAdapter = RestAdapter.getInstance(mContext);
    }

    /**
     * Leaves deviceId at 0 and appVersionName null, so the device-specific switches fall to their
     * default branches.
     */
    public PreferenceManagerImp(Context mContext) {
        this.mContext = mContext;
        this.mRestAdapter = RestAdapter.getInstance(mContext);
    }

    /**
     * The API, location and search IP accessors hold no state: the getters return null, and the
     * setters do nothing and ignore any argument.
     */
    @Override
    public String getApiIP() {
        return null;
    }

    @Override
    public void setApiIP() {

    }

    @Override
    public String getLocationIP() {
        return null;
    }

    @Override
    public void setLocationIP(String Ip) {

    }

    @Override
    public String getSearchIP() {
        return null;
    }

    @Override
    public void setSearchIP() {

    }

    @Override
    public Configuration getConfigurationData() {
        Configuration configuration = null;
        JSONObject jsonObject = null;
        // A missing entry, or text that is not a JSON object, ends in the JSONException catch.
        // jsonObject then stays null, so the method returns null instead of throwing.
        try {
            if (mContext != null)
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext,
                        PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_INFO, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null)
            configuration = (Configuration) mRestAdapter.getDataFromJSONObject(jsonObject, Configuration.class);
        return configuration;
    }

    @Override
    public void setConfigurationData(String configurationJsonString) {
        // The full JSON is written to the log at error level before it is stored.
        OttLog.error(TAG, "Config data : " + configurationJsonString);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_INFO, configurationJsonString);
    }

    /**
     * Returns the raw stored text without checking that it parses, and an empty string when
     * nothing was saved.
     */
    @Override
    public String getConfigurationDataString() {
        return PreferencesUtils.getString(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_INFO, "");
    }

    @Override
    public void setConfigRequestTimeinMillis(Long timeinMillis) {
        OttLog.error(TAG, "Config Tequest time : " + timeinMillis);
        PreferencesUtils.putLong(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_REQUEST_TIME, timeinMillis);
    }

    /**
     * Defaults to 0L when no time was stored, which is the same value getMenusList writes when the
     * cached config has no menus.
     */
    @Override
    public Long getConigRequestTimeinMillis() {
        return PreferencesUtils.getLong(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_REQUEST_TIME, 0L);
    }

    @Override
    public List<Menu> getMenusList() {
        Configuration config = getConfigurationData();
        // A null config, null menus and an empty list all count as having no menus. A config whose
        // menus array is [] therefore also resets the request time and yields null, never an empty
        // list.
        if (config != null && config.getMenus() != null && config.getMenus().size() > 0) {
            return config.getMenus();
        }
        // No cached menus: reset the stored config request time
        setConfigRequestTimeinMillis(0L);
        return null;
    }

    @Override
    public AppInitialData getAppInitialData() {
        JSONObject jsonObject = null;
        // Missing or unparseable stored text returns null here, before the device switch runs. A
        // NullPointerException during the read or parse also returns null.
        try {
            jsonObject = new JSONObject(PreferencesUtils.getString(mContext,
                    PreferencesUtils.SDK_PREFERENCE_NAME, Constants.INITIAL_INFO, ""));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Picks the per-device section of the initial data by deviceId. When the matching key
            // is absent, the case breaks and control reaches the whole-object fallback below.
            // Example: with deviceId 43, {"androidtv":{...}} maps the inner object, but a text
            // holding only {"android":{...}} maps the whole outer object. Ids not listed,
            // including 0 from the one-argument constructor, look for the "default" key.
            switch (this.deviceId) {
                case 11:
                case 85:
                    if (jsonObject.has("android")) {
                        OttLog.error("AppInitJson", "Init json had android");
                        return (AppInitialData) mRestAdapter.getDataFromJSONObject(jsonObject.getJSONObject("android"), AppInitialData.class);
                    }
                    break;
                case 40:
                    if (jsonObject.has("amazontv")) {
                        return (AppInitialData) mRestAdapter.getDataFromJSONObject(jsonObject.getJSONObject("amazontv"), AppInitialData.class);
                    }
                    break;
                case 43:
                case 47:
                case 78:
                    if (jsonObject.has("androidtv")) {
                        return (AppInitialData) mRestAdapter.getDataFromJSONObject(jsonObject.getJSONObject("androidtv"), AppInitialData.class);
                    }
                    break;
                // This is the last branch, so it needs no break; without a "default" key it also
                // drops through to the fallback.
                default:
                    if (jsonObject.has("default")) {
                        return (AppInitialData) mRestAdapter.getDataFromJSONObject(jsonObject.getJSONObject("default"), AppInitialData.class);
                    }
            }
        } catch (JSONException e) {
            // A failure while mapping a section is only printed. The method then continues to the
            // fallback and maps the outer object.
            e.printStackTrace();
        } catch (NullPointerException NPE) {
            NPE.printStackTrace();
        }
        // Fall back to the whole object when there is no device specific entry
        OttLog.error("AppInitJson", "Init json don't have  device based objects");
        // jsonObject cannot be null here, because both earlier parse failures already returned.
        return (AppInitialData) mRestAdapter.getDataFromJSONObject(jsonObject, AppInitialData.class);
    }

    @Override
    public String getAppInitialDataString() {
        return PreferencesUtils.getString(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.INITIAL_INFO, "");
    }

    /**
     * getAppInitialData expects this text to be a JSON object that holds either per-device keys or
     * the data fields themselves.
     */
    @Override
    public void setAppInitialData(String initialJsonObject) {
        OttLog.error(TAG, "set Initial data : " + initialJsonObject);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.INITIAL_INFO, initialJsonObject);
    }

    @Override
    public User getLoggedUser() {
        JSONObject object = null;
        User user;
        // Missing or malformed stored user text gives null; otherwise the stored object is mapped
        // to User.
        try {
            object = new JSONObject(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO, ""));
        } catch (JSONException e) {
            return null;
        }
        user = (User) mRestAdapter.getDataFromJSONObject(object, User.class);
        return user;
    }

    /**
     * getLoggedUser and getPreferedeLanguages read this entry; text that is not a JSON object
     * makes getLoggedUser return null.
     */
    @Override
    public void setLoggedInUser(String user) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO, user);
    }

    @Override
    public UserAdditionalDetails getLoggedInUserAdditionDetails() {
        JSONObject object = null;
        UserAdditionalDetails additionalDetails;
        // Follows the same pattern as getLoggedUser, for the additional-details entry: a
        // JSONException on read gives null.
        try {
            object = new JSONObject(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_ADDITIONAL_DETAILS, ""));
        } catch (JSONException e) {
            return null;
        }
        additionalDetails = (UserAdditionalDetails) mRestAdapter.getDataFromJSONObject(object, UserAdditionalDetails.class);
        return additionalDetails;
    }

    @Override
    public void setLoggedInUserAdditionDetails(String mod_additionalDetails) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_ADDITIONAL_DETAILS, mod_additionalDetails);
    }

    @Override
    public SystemFeatures getSystemFeaturesData() {
        SystemFeatures systemFeatures = null;
        JSONObject jsonObject = null;
        // Follows the same read, parse and map pattern as getConfigurationData, for the
        // system-features entry; a null context or unparseable text gives null.
        try {
            if (mContext != null)
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext,
                        PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SYSTEM_FEATURES_INFO, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null)
            systemFeatures = (SystemFeatures) mRestAdapter.getDataFromJSONObject(jsonObject, SystemFeatures.class);
        return systemFeatures;
    }

    @Override
    public void setSystemFeaturesData(String systemFeaturesJsonString) {
        OttLog.error(TAG, "SystemFeatures data : " + systemFeaturesJsonString);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SYSTEM_FEATURES_INFO, systemFeaturesJsonString);
    }

    @Override
    public String getPreferedeLanguages() {
        OttLog.error(TAG, "get pref lang : " + PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_LANGUAGE, ""));
        // A stored logged-in user takes precedence. Its languages are returned, or an empty string
        // when that field is null, and the PREFERED_LANGUAGE entry is read only when no user is
        // stored. Each getLoggedUser call re-parses the stored user, so this branch parses it up
        // to three times.
        if (getLoggedUser() != null)
            return getLoggedUser().getLanguages() != null ? getLoggedUser().getLanguages() : "";

        else
            return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_LANGUAGE, "");
    }

    @Override
    public void setPreferedLanguages(String preferedLanguages) {
        OttLog.error(TAG, "set pref lang : " + preferedLanguages);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_LANGUAGE, preferedLanguages);
    }

    @Override
    public StaticContent getStaticContent() {

        StaticContent staticContent = null;
        JSONObject jsonObject = null;
        try {
            if (mContext != null)
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext,
                        PreferencesUtils.SDK_PREFERENCE_NAME, Constants.STATIC_INFO, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null)
            staticContent = (StaticContent) mRestAdapter.getDataFromJSONObject(jsonObject, StaticContent.class);
        return staticContent;
    }

    /**
     * getStaticContent and its section getters for contact, FAQ, terms and ways to watch all read
     * this entry.
     */
    @Override
    public void setStaticContent(String staticContentJson) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.STATIC_INFO, staticContentJson);
    }

    @Override
    public String getDeviceUniqueId() {
        // Builds the identifier by device type. Ids 40, 43, 47 and 78 use the hardware serial
        // unless it is null, empty or "unknown" in any letter case, and otherwise fall back to
        // Settings.Secure.ANDROID_ID. Any exception inside the try also falls back to ANDROID_ID.
        switch (deviceId) {
            case 40:
            case 43:
            case 47:
            case 78:
                try {
                    String serial = Build.SERIAL;
                    if (serial != null && serial.length() != 0 && !serial.equalsIgnoreCase("unknown")) {
                        return serial;
                    }
                    return android.provider.Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                } catch (Exception ex) {
                    return android.provider.Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            // Id 57 returns Build.SERIAL as it is, with no fallback, so the result can be empty or
            // "unknown".
            case 57:
                return Build.SERIAL;
            // Ids 11 and 85 prefer the box id stored through setLiteSdkBoxid when it is not blank
            // after trimming. For example, a stored "  " trims to length 0 and falls back to
            // ANDROID_ID.
            case 11:
            case 85:

                String boxId = getLiteSdkBoxid();
                if (boxId != null && boxId.trim().length() > 0) {
                    return boxId;
                } else {
                    return android.provider.Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            // Any other id, including 0, gives null.
            default:
                return null;
        }
    }

    @Override
    public String getProductCode() {
        // Gives an empty string, not null, when no initial data or no product is stored.
        AppInitialData product = getAppInitialData();
        if (product != null && product.getProduct() != null) {
            return product.getProduct();
        } else
            return "";
    }

    @Override
    public String getTenantCode() {

        // A stored lite SDK tenant code wins when it is not blank. Otherwise the tenant code from
        // getAppInitialData is used, and an empty string when neither exists. Example: a stored "
        // " trims to length 0 and falls through to the initial data.
        String boxId = getLiteSdkTenantCode();
        if (boxId != null && boxId.trim().length() > 0) {
            return boxId;
        } else {
            AppInitialData appInitialData = getAppInitialData();
            if (appInitialData != null && appInitialData.getTenantCode() != null) {
                return appInitialData.getTenantCode();
            } else{
                return "";
            }
        }
    }

    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo locationInfo = null;
        JSONObject jsonObject = null;
        try {
            if (mContext != null) {
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext,
                        PreferencesUtils.SDK_PREFERENCE_NAME, Constants.LOCATION_INFO, ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            locationInfo = (LocationInfo) mRestAdapter.getDataFromJSONObject(jsonObject, LocationInfo.class);
        }
        return locationInfo;
    }

    /**
     * getLocationInfo and the IP, product, client and analytics getters all read this entry.
     */
    @Override
    public void setLocationInfo(String configurationJsonString) {
        OttLog.error(TAG, "Initial data : " + configurationJsonString);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.LOCATION_INFO, configurationJsonString);
    }

    @Override
    public boolean getInitialLaunch() {
        // Defaults to false when the flag was never written.
        return PreferencesUtils.getBoolean(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.INITIAL_LAUNCH, false);
    }

    @Override
    public void setInitialLaunch(boolean launch) {
        PreferencesUtils.putBoolean(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.INITIAL_LAUNCH, launch);
    }

    @Override
    public String getSessionId() {
        String sid = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SESSION_Id, "");
        OttLog.error(TAG, "get Sid");
        return sid;

    }

    /**
     * getSessionId returns this text, or an empty string when none was set.
     */
    @Override
    public void setSessionId(String id) {
        OttLog.error(TAG, "Set Sid");
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SESSION_Id, id);
    }

    @Override
    public void setSessionInfo(String Session) {
        OttLog.error(TAG, "Session Info updated");
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SESSION_INFO, Session);
    }

    @Override
    public Session getSessionInfo() {
        JSONObject object = null;
        try {
            // Uses the getString overload that takes no explicit default. If the text fails to
            // parse, the exception is printed and a null object is passed on to
            // getDataFromJSONObject, so the result depends on how that method handles null.
            object = new JSONObject(PreferencesUtils.getString(mContext,
                    PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SESSION_INFO));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (Session) mRestAdapter.getDataFromJSONObject(object, Session.class);
    }

    @Override
    public String getCountryIcon() {
        return PreferencesUtils.getString(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_ICON, "");
    }

    @Override
    public void setCountryIcon(String iconUrl) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_ICON, iconUrl);
    }

    @Override
    public String getCountryName() {
        return PreferencesUtils.getString(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_NAME, "");
    }

    @Override
    public String getDisplayLanguage(String defaultLng) {
        // Falls back to defaultLng when no display language is stored, and to "eng" when
        // defaultLng is also null. For example, getDisplayLanguage(null) on an empty store returns
        // "eng".
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME,
                Constants.DISPLAY_LANGUAGE, defaultLng == null ? "eng" : defaultLng);
    }

    @Override
    public void setDisplayLanguage(String lng) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME,
                Constants.DISPLAY_LANGUAGE, lng);
    }

    @Override
    public String getDisplayLanguage() {
        // Behaves the same as passing null to the one-argument form.
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME,
                Constants.DISPLAY_LANGUAGE, "eng");
    }

    @Override
    public boolean getGuideScreenStatus(int screenId) {
        // Each screen gets its own boolean under SHOWCASEGUIDE followed by the decimal screen id,
        // so screens 3 and 31 use different keys. Screens never set read false.
        return PreferencesUtils.getBoolean(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SHOWCASEGUIDE+""+screenId, false);
    }

    @Override
    public void setGuideScreenStatus(int screenId, boolean status) {
        PreferencesUtils.putBoolean(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SHOWCASEGUIDE+""+screenId, status);
    }

    @Override
    public void setCountryName(String countryName) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_NAME, countryName);
    }

    @Override
    public String getCountryIsdCode() {
        return PreferencesUtils.getString(mContext,
                PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_ISD_CODE, "");
    }

    @Override
    public void setCountryIsdCode(String countryIsdCode) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_ISD_CODE, countryIsdCode);
    }

    @Override
    public void setCountriesList(List<Country> countriesList) {
        Gson gson = new Gson();
        // Gson serializes the list as a JSON array under COUNTRY_LIST, and getCountriesList reads
        // it back.
        String json = gson.toJson(countriesList);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_LIST, json);
    }

    @Override
    public List<Country> getCountriesList() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Country
        // objects rather than generic maps.
        Type type = new TypeToken<List<Country>>() {
        }.getType();
        return gson.fromJson(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COUNTRY_LIST, ""), type);
    }

    @Override
    public void setRemoteChannelList(List<RemoteChannel> channelList) {
        OttLog.error(TAG, "Remote channels : " + channelList);
        Gson gson = new Gson();
        String json = gson.toJson(channelList);
        // Stored under the literal key "remote_channel_list", which getRemoteChannelList,
        // getRemoteChannelNameList and checkRemoteChannelList also read.
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "remote_channel_list", json);
    }

    @Override
    public SparseArray getRemoteChannelList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<RemoteChannel>>() {
        }.getType();
        List<RemoteChannel> channelArrayList = new ArrayList<>();
        channelArrayList = gson.fromJson(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "remote_channel_list", ""), type);
        // A raw SparseArray keyed by each channel's remote channel id. When two channels share an
        // id, the later one in the stored list replaces the earlier one. With nothing stored, or
        // an empty list, the result is an empty SparseArray rather than null.
        SparseArray channelMap = new SparseArray();
        if (channelArrayList != null && channelArrayList.size() > 0) {
            for (RemoteChannel channel : channelArrayList) {
                channelMap.put(channel.getRemoteChannelId(), channel);
            }
        }
        return channelMap;
    }

    /**
     * Maps each channel name to its target path from the stored list; when names repeat, the last
     * channel's path is kept. It reads the preference file named by the literal
     * "OttSDKPreferences" rather than PreferencesUtils.SDK_PREFERENCE_NAME, and it is not one of
     * the overridden interface methods.
     */
    public HashMap<String, String> getRemoteChannelNameList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<RemoteChannel>>() {
        }.getType();
        List<RemoteChannel> channelArrayList = new ArrayList<>();
        channelArrayList = gson.fromJson(PreferencesUtils.getString(mContext, "OttSDKPreferences", "remote_channel_list", ""), type);
        HashMap<String, String> channelMap = new HashMap();
        if (channelArrayList != null) {
            for (RemoteChannel channel : channelArrayList) {
                channelMap.put(channel.getChannelName(), channel.getTargetPath());
            }
        }
        return channelMap;
    }

    @Override
    public boolean checkRemoteChannelList() {
        String channels = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "remote_channel_list", "");
        // Any non-empty stored text counts, so a saved empty list, which Gson writes as "[]",
        // still returns true.
        if (channels != null && !channels.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void setRemoteChannelTemplate(String templateValue) {
        OttLog.error(TAG, "Remote channels : " + templateValue);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "remote_channel_template_value", templateValue);

    }

    @Override
    public String getRemoteChannelTemplate() {
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "remote_channel_template_value", "");
    }

    @Override
    public int getYuppDeviceId() {
        // Returns the parsed deviceId, which is 0 after the one-argument constructor.
        return this.deviceId;
    }

    @Override
    public String getLocationCountryName() {
        // Null when no location info or no IP info is stored; otherwise it returns whatever the
        // stored country field holds.
        LocationInfo.IpInfo ipInfo = getIpInfo();
        return ipInfo != null ? ipInfo.getCountry() : null;
    }

    @Override
    public String getLocationCountryCode() {
        LocationInfo.IpInfo ipInfo = getIpInfo();
        return ipInfo != null ? ipInfo.getCountryCode() : null;
    }

    @Override
    public LocationInfo.IpInfo getIpInfo() {
        // Each location sub-object getter here re-reads and re-parses the whole location entry
        // through getLocationInfo. It returns null when that entry or the requested part is
        // missing.
        LocationInfo locationInfo = getLocationInfo();
        if (locationInfo != null && locationInfo.getIpInfo() != null) {
            return locationInfo.getIpInfo();
        } else {
            return null;
        }
    }

    @Override
    public LocationInfo.ProductInfo getProductInfo() {
        LocationInfo locationInfo = getLocationInfo();
        if (locationInfo != null && locationInfo.getProductInfo() != null) {
            return locationInfo.getProductInfo();
        } else {
            return null;
        }
    }

    @Override
    public LocationInfo.ClientInfo getClientInfo() {
        LocationInfo locationInfo = getLocationInfo();
        if (locationInfo != null && locationInfo.getClientInfo() != null) {
            return locationInfo.getClientInfo();
        } else {
            return null;
        }
    }

    @Override
    public LocationInfo.AnalyticsInfo getAnalyticsInfo() {
        LocationInfo locationInfo = getLocationInfo();
        if (locationInfo != null && locationInfo.getAnalyticsInfo() != null) {
            return locationInfo.getAnalyticsInfo();
        } else {
            return null;
        }
    }

    @Override
    public HashMap<String, List<Filter.FilterItem>> getFiltersList() {
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, List<Filter.FilterItem>>>() {
        }.getType();
        // Gson rebuilds a map from String keys to FilterItem lists, using the generic type
        // captured by the TypeToken.
        return gson.fromJson(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.FILTERS_LIST, ""), type);
    }

    @Override
    public void setFiltersList(HashMap<String, List<Filter.FilterItem>> list) {
        Gson gson = new Gson();
        // Gson writes the map as one JSON object whose keys are the map keys, and getFiltersList
        // reads it back.
        String json = gson.toJson(list);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.FILTERS_LIST, json);
    }

    @Override
    public FilterItemsList getLanguagesFilterList() {
        Configuration config = getConfigurationData();
        // The configuration holds the languages filter as embedded JSON text, so it is parsed a
        // second time here with DataHelper. A missing config, configs section or field gives null,
        // and so does text that is not a JSON object.
        if (config == null || config.getConfigs() == null || config.getConfigs().getFilterLanguagesList() == null) {
            return null;
        }
        String filterLanguages = config.getConfigs().getFilterLanguagesList();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(filterLanguages);
            return DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, FilterItemsList.class);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public ContactUs getContactUs() {
        // Each static-section getter parses the whole static entry through getStaticContent and
        // returns null when that entry or the section is missing.
        StaticContent staticContent = getStaticContent();
        if (staticContent != null && staticContent.getContactUs() != null) {
            return staticContent.getContactUs();
        } else {
            return null;
        }
    }

    @Override
    public Faq getFaq() {
        StaticContent staticContent = getStaticContent();
        if (staticContent != null && staticContent.getFaq() != null) {
            return staticContent.getFaq();
        } else {
            return null;
        }
    }

    @Override
    public TermsAndConditions getTermsAndConditons() {
        StaticContent staticContent = getStaticContent();
        if (staticContent != null && staticContent.getTermsAndConditions() != null) {
            return staticContent.getTermsAndConditions();
        } else {
            return null;
        }
    }

    @Override
    public WaysToWatch getWaysToWatch() {
        StaticContent staticContent = getStaticContent();
        if (staticContent != null && staticContent.getWaysToWatch() != null) {
            return staticContent.getWaysToWatch();
        } else {
            return null;
        }
    }

    @Override
    public List<ResourceProfile> getResourceProfile() {
        Configuration config = getConfigurationData();
        if (config != null && config.getResourceProfile() != null) {
            return getConfigurationData().getResourceProfile();
        } else {
            return null;
        }
    }

    @Override
    public String getPreferedMultiLanguages() {
        // Unlike getPreferedeLanguages, this ignores the logged-in user and reads only
        // PREFERED_MULTI_LANGUAGE, defaulting to an empty string.
        OttLog.error(TAG, "get pref lang : " + PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_MULTI_LANGUAGE, ""));
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_MULTI_LANGUAGE, "");
    }

    @Override
    public void setPreferedMultiLanguages(String preferedLanguages) {
        OttLog.error(TAG, "set pref lang : " + preferedLanguages);
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_MULTI_LANGUAGE, preferedLanguages);
    }

    @Override
    public String getDeviceSubType() {

        // Joins the fields with commas. Ids 11, 43, 47 and 85 give model, OS version and app
        // version from DeviceUtils. Id 40 puts the getFireOS label in the middle. Every other id,
        // including 0, gives only model and app version, i.e. two fields.
        switch (deviceId) {
            case 11:
            case 43:
            case 47:
            case 85:
                return Build.MODEL + "," + DeviceUtils.os_version + "," + DeviceUtils.app_version;
            case 40:
                return Build.MODEL + "," + getFireOS() + "," + DeviceUtils.app_version;
            default:
                return Build.MODEL + "," + DeviceUtils.app_version;
        }
    }

    @Override
    public CancelFlowMetaInfo getCancelFlowMetaInfo() {
        Configuration config = getConfigurationData();
        // Follows the same embedded-JSON pattern as getLanguagesFilterList, mapped to
        // CancelFlowMetaInfo here; parse failures are printed and give null.
        if (config == null || config.getConfigs() == null || config.getConfigs().getCancelFlowMetaInfo() == null) {
            return null;
        }
        String cancelFlowMetaInfo = config.getConfigs().getCancelFlowMetaInfo();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(cancelFlowMetaInfo);
            return DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, CancelFlowMetaInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void setLiteSdkBoxid(String boxId) {
        // getDeviceUniqueId reads this back for ids 11 and 85, where a non-blank value replaces
        // ANDROID_ID.
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.LITESDK_BOXID, boxId);

    }

    @Override
    public String getLiteSdkBoxid() {
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.LITESDK_BOXID, "");

    }

    @Override
    public void setLiteSdkTenantCode(String code) {
        // getTenantCode reads this first, and a non-blank value there overrides the initial data's
        // tenant code.
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.LITESDK_TENANT_CODE, code);
    }

    @Override
    public String getLiteSdkTenantCode() {
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.LITESDK_TENANT_CODE, "");
    }

    @Override
    public void setUserPreferedTimezone(String timezone) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_TIMEZONE, timezone);
    }

    @Override
    public String getUserPreferedTimezone() {
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.PREFERED_TIMEZONE, "");

    }

    @Override
    public void setMsisdnFromHeader(String msisdnFromHeader) {
        PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.MSISDN_FROM_HEADER, msisdnFromHeader);
    }

    @Override
    public String getMsisdnFromHeader() {
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.MSISDN_FROM_HEADER, "");
    }


    private String getFireOS() {
        String osVersion = "";
        try {
            // Maps the API level to a label. LOLLIPOP_MR1 (22), N_MR1 (25) and P (28) give fixed
            // labels, and any other level gives "API Level " plus the number; for example, level
            // 30 gives "API Level 30". The catch returns an empty string if anything inside
            // throws.
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.LOLLIPOP_MR1:
                    osVersion = "Fire OS 5";
                    break;
                case Build.VERSION_CODES.N_MR1:
                    osVersion = "Fire OS 6";
                    break;
                case Build.VERSION_CODES.P:
                    osVersion = "Fire OS 7";
                    break;
                default:
                    osVersion = "API Level " + Build.VERSION.SDK_INT;
            }
            return osVersion;
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public List<SearchStaticMenus> getSearchStaticMenus() {
        // The search menus are stored in the configuration as embedded JSON array text, so they
        // are parsed with JSONArray and mapped through DataHelper.getDataFromArray. Anything
        // missing or unparseable gives null.
        Configuration config = getConfigurationData();
        if (config == null || config.getConfigs() == null || config.getConfigs().getSearchStaticMenus() == null) {
            return null;
        }
        String searchStaticMenus = config.getConfigs().getSearchStaticMenus();
        JSONArray jsonObject = null;
        try {
            jsonObject = new JSONArray(searchStaticMenus);
            return DataHelper.getInstance(mContext).getDataFromArray(jsonObject, SearchStaticMenus.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VideoQualitySetting> getVideoQualitySettings() {
        // Follows the same array pattern as getSearchStaticMenus, for the video quality settings;
        // anything missing or unparseable gives null.
        Configuration config = getConfigurationData();
        if (config == null || config.getConfigs() == null || config.getConfigs().getVideoQualitySettings() == null) {
            return null;
        }
        String videoQualitySettings = config.getConfigs().getVideoQualitySettings();
        JSONArray jsonObject = null;

        try {
            jsonObject = new JSONArray(videoQualitySettings);
            return DataHelper.getInstance(mContext).getDataFromArray(jsonObject, VideoQualitySetting.class);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public GuideDisplaySettings getGuideDisplaySettings() {
        // Follows the same embedded-object pattern as getLanguagesFilterList, for the guide
        // display settings; anything missing or unparseable gives null.
        Configuration config = getConfigurationData();
        if (config == null || config.getConfigs() == null || config.getConfigs().getGuideDisplaySettings() == null) {
            return null;
        }
        String guideDisplaySettings = config.getConfigs().getGuideDisplaySettings();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(guideDisplaySettings);
            return DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, GuideDisplaySettings.class);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public String getAppVersionName() {
        // Null unless the three-argument constructor was used.
        return appVersionName;
    }

}
