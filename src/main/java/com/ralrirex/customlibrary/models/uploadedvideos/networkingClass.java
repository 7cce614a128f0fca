package com.ralrirex.customlibrary.models.uploadedvideos;

import android.os.Handler;
import android.os.Looper;

import com.ralrirex.customlibrary.networking.ServiceHost;
import com.ralrirex.customlibrary.networking.videoUploading.BaseURL;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client (callbacks on the main thread, where its callers expect them) of the UGC video service (upload details, pending videos, delete). */
public class networkingClass {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(ServiceHost.baseUrl("/ugc/", BaseURL.VIDEO_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
