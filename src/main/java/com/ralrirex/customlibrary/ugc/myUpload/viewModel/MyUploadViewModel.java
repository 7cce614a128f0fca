package com.ralrirex.customlibrary.ugc.myUpload.viewModel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.ralrirex.customlibrary.models.uploadedvideos.networkingClass;
import com.ralrirex.customlibrary.networking.videoUploading.APIVideoInterface;
import com.ralrirex.customlibrary.networking.videoUploading.Response;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;

import retrofit2.Call;
import retrofit2.Callback;

public class MyUploadViewModel extends ViewModel {

    /** Sends the details of an uploaded video to the UGC service, which lists it as pending for review. */
    public LiveData<Response> videoDetail(Context context, String title, String genre, String subGenre, String description,
                                          String videoLink, String imageThumbnail, int contestId) {
        MutableLiveData<Response> data = new MutableLiveData<>();
        JsonObject params = new JsonObject();
        params.addProperty("title", title);
        params.addProperty("genre", genre);
        params.addProperty("subGenre", subGenre);
        params.addProperty("description", description);
        params.addProperty("videoLink", videoLink);
        params.addProperty("thumbnail", imageThumbnail);
        params.addProperty("contestId", contestId);
        params.addProperty("creatorId", new SharedPrefHelper(context).getString("ott_subscriber_id", ""));
        networkingClass.getClient().create(APIVideoInterface.class).getDetail("YOUR_API_KEY", params)
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        data.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        data.postValue(null);
                    }
                });
        return data;
    }
}
