package com.ralrirex.customlibrary.networking.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.ralrirex.customlibrary.networking.ServiceHost;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client (callbacks on the main thread, where its callers expect them) of the DMS configuration service. */
public class RequetConfig {

    public static final String DMS_BASE_URL = "https://dms.video-service.example/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(ServiceHost.baseUrl("/", DMS_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
