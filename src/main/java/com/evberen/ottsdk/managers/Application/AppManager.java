/*
 * Declares the application-level service contract. Twelve of its calls are asynchronous: they
 * return nothing and pass their outcome to an AppManagerCallback typed to the payload. The menu,
 * resource profile, content language, client configuration, network and app configuration getters
 * return their values directly. cancelAll is declared alongside them.
 */
package com.evberen.ottsdk.managers.Application;

import com.google.gson.JsonObject;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.model.AllStatesList;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.MultilingualConfigList;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.TimeZoneList;
import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

import org.json.JSONObject;

public interface AppManager {

    /**
     * This call yields a Gson JsonObject, while getConfigurationData and getSystemFeatures yield
     * an org.json JSONObject, so callers must handle two different JSON types.
     */
    void getInitialInfo(String tvAppType,final AppManagerCallback<JsonObject> callback);

    void getConfigurationData(TenantBuildType tenantBuildType, final AppManagerCallback<JSONObject> callback);

    void getSystemFeatures(String sysKey, final AppManagerCallback<JSONObject> callback);

    void getAllStatesList(final AppManagerCallback<List<AllStatesList>> callback);

    void getMultilingualConfigJson(final AppManagerCallback<MultilingualConfigList> callback);

    void getTimeZoneList(final AppManagerCallback<List<TimeZoneList>> callback);

    void getStaticContent(final AppManagerCallback<StaticContent> callback);

    /**
     * This overload adds a String param to the no-argument getStaticContent; both deliver the same
     * StaticContent model.
     */
    void getStaticContent(String param, final AppManagerCallback<StaticContent> callback);

    void getLocationInfo(String country, String state, String city, final AppManagerCallback<LocationInfo> callback);

    void getCountriesList(final AppManagerCallback<List<Country>> callback);

    void getMsisdnFromHeader(final AppManagerCallback<String> callback);

    //Home
    List<Menu> getMenuList();

    List<ResourceProfile> getResourceProfiles();

    void getRemoteChannelsList(final AppManagerCallback<List<RemoteChannel>> callback);

    List<ContentLanguage> getContentLanguages();

    ClientConfigs getClientConfigurations();

    List<Networks> getNetworkList();

    Configs getAppConfigurations();

    void cancelAll();

    /**
     * The callback is generic, so each request names its own payload type. Failures arrive as the
     * SDK's Error model, written fully qualified so it is not confused with java.lang.Error.
     */
    interface AppManagerCallback<T>  {
        void onSuccess(T result);
        void onFailure(com.evberen.ottsdk.model.Error error);
    }

}
