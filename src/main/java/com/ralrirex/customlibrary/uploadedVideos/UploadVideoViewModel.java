/*
 * Gives screens thin access to UploadVideoRepository and passes the Application as context, so
 * repository calls hold no Activity. Each method starts a new request and returns a new LiveData.
 * Observers must subscribe to the instance each call returns, and calling again repeats the
 * request.
 */
package com.ralrirex.customlibrary.uploadedVideos;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralrirex.customlibrary.models.pendingvideos.ResponsePendingVideos;
import com.ralrirex.customlibrary.models.uploadedvideos.Response;
import com.ralrirex.customlibrary.ugc_viewing.model.CommonResponse;
import com.kaltura.client.types.AssetStatistics;

import java.util.List;

public class UploadVideoViewModel extends AndroidViewModel {

    /**
     * Application context, valid for the ViewModel's whole life.
     */
    private final Context context;

    public UploadVideoViewModel(@NonNull Application application) {
        super(application);
        context=application;
    }

    public LiveData<CommonResponse> IFPDetailAPI(){
        return UploadVideoRepository.getInstance().getIFPDetailAPI(context);
    }

    public LiveData<Response> deleteFromList(String assetId) {

        return UploadVideoRepository.getInstance().deleteFromList(assetId,context);
    }


    /**
     * Returned as MutableLiveData, so callers can also post values to it.
     */
    public MutableLiveData<ResponsePendingVideos> getAllPendingVideos() {
        return UploadVideoRepository.getInstance().getAllPendingVideoList(context);
    }

    public LiveData<CommonResponse> getAllUploadedVideos() {
        return UploadVideoRepository.getInstance().getAllVideolist(context);
    }

    public LiveData<List<AssetStatistics>> getAllViews(String assetIds) {
        return  UploadVideoRepository.getInstance().getAllViews(assetIds,context);
    }

    public LiveData<CommonResponse> getIFPChannelData() {
        // Takes no channel asset id from the caller and passes the repository a fixed value.
        return UploadVideoRepository.getInstance().getIFPChannelData(context, "");
    }



}
