package com.ralrirex.customlibrary.networking.retrofit;

import com.google.gson.JsonObject;
import com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse.ResponseDmsModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("dms/getConfig")
    Call<ResponseDmsModel> getDMS(@Body JsonObject params);
}
