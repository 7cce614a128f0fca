package com.evberen.ottsdk.managers.Status;

import android.content.Context;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Gets a session token from /service/api/v1/get/token (or the Lite SDK's token details) and stores it. */
public class StatusManagerImp implements StatusManager {

    private final Context context;
    private final PreferenceManager preferenceManager;

    public StatusManagerImp(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public void generateSession(StatusCallback<SessionInfo> callback) {
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        String timezone = OttSDK.getInstance() != null ? OttSDK.getInstance().getTimeZone() : null;
        RestAdapter.getInstance(context).getApiClient().create(StatusClientAPI.class)
                .getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()),
                        preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(),
                        preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), timezone,
                        preferenceManager.getAppVersionName())
                .enqueue(sessionCallback(callback));
    }

    @Override
    public void generateLiteSdkSession(String vendorCode, String token, StatusCallback<SessionInfo> callback) {
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.getInstance(context).resetClient();
        RestAdapter.getInstance(context).getApiClient().create(StatusClientAPI.class)
                .getLiteSdkSession(vendorCode, token, preferenceManager.getDeviceUniqueId(),
                        Integer.toString(preferenceManager.getYuppDeviceId()))
                .enqueue(sessionCallback(callback));
    }

    private Callback<SessionInfo> sessionCallback(final StatusCallback<SessionInfo> callback) {
        return new Callback<SessionInfo>() {
            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                SessionInfo info = response.body();
                if (response.code() != 200 || info == null || info.getSession() == null) {
                    callback.onFailure(new Error(response.code(), response.message()));
                    return;
                }
                preferenceManager.setSessionId(info.getSession().getSessionId());
                preferenceManager.setSessionInfo(new Gson().toJson(info));
                RestAdapter.getInstance(context).resetClient();
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }
}
