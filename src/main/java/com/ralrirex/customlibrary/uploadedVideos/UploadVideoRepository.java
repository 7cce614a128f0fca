/*
 * Fetches upload-related data through two channels, Retrofit services built by networkingClass and
 * KsServices callbacks, and returns each result as a LiveData that is created per call and filled
 * later with postValue. A single lazily created instance is shared, so the fields personalList and
 * AssetIds carry over between calls. The uploaded list takes two steps: callVideoList collects the
 * ids of the listed uploads, then getContentOfUploadedVideos fetches their asset details. One
 * CommonResponse is passed through both steps. Callers must observe the returned LiveData, which
 * stays empty until an answer arrives.
 */
package com.ralrirex.customlibrary.uploadedVideos;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralrirex.customlibrary.models.ifpDetailResponse.IFPDetailResponse;
import com.ralrirex.customlibrary.models.pendingvideos.ResponsePendingVideos;
import com.ralrirex.customlibrary.models.uploadedvideos.networkingClass;
import com.ralrirex.customlibrary.networking.KsServices;
import com.ralrirex.customlibrary.networking.videoDelete.APIVideoDelete;
import com.ralrirex.customlibrary.networking.videoUploading.APIVideoInterface;
import com.ralrirex.customlibrary.ugc_viewing.model.CommonResponse;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.AssetStatistics;
import com.kaltura.client.types.ListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class UploadVideoRepository {

    /**
     * Created by the first getInstance call and reused on every later call.
     */
    private static UploadVideoRepository uploadVideoRepository;
    /**
     * Replaced rather than appended to by each successful detail fetch in
     * getContentOfUploadedVideos.
     */
    private List<Asset> personalList=new ArrayList<>();
    /**
     * Comma-joined ids from the latest uploaded-video listing, reset by getAllVideolist before
     * each fetch.
     */
    private String AssetIds="";

    private UploadVideoRepository() {
    }

    public static UploadVideoRepository getInstance(){
        if(uploadVideoRepository==null){
            uploadVideoRepository=new UploadVideoRepository();
        }
        return uploadVideoRepository;
    }



    public LiveData<com.ralrirex.customlibrary.models.uploadedvideos.Response> deleteFromList(String assetId, Context context) {
        // An HTTP error reply and a transport failure both arrive here as null, since Retrofit's
        // body() is null for non-2xx responses.
        final MutableLiveData<com.ralrirex.customlibrary.models.uploadedvideos.Response> responseClass = new MutableLiveData<>();
        // The subscriber id is read from shared preferences under the key ott_subscriber_id.
        networkingClass.getClient().create(APIVideoDelete.class).deleteVideo("YOUR_API_KEY", assetId,
                new SharedPrefHelper(context).getString("ott_subscriber_id", "")).enqueue(new Callback<com.ralrirex.customlibrary.models.uploadedvideos.Response>() {
            @Override
            public void onResponse(Call<com.ralrirex.customlibrary.models.uploadedvideos.Response> call, retrofit2.Response<com.ralrirex.customlibrary.models.uploadedvideos.Response> response) {
                responseClass.postValue(response.body());
            }

            @Override
            public void onFailure(Call<com.ralrirex.customlibrary.models.uploadedvideos.Response> call, Throwable t) {
                responseClass.postValue(null);
            }
        });
        return responseClass;
    }

    public MutableLiveData<ResponsePendingVideos> getAllPendingVideoList(Context context) {
        final MutableLiveData<ResponsePendingVideos> listResponse = new MutableLiveData<>();
        // The stored subscriber id must parse as an integer, and it is parsed before the request
        // is built. The call passes the fixed values 0 and 30 and filters for rejected,
        // in-process, pending and failed items.
        networkingClass.getClient().create(APIVideoDelete.class).getPendingVideos("YOUR_API_KEY",(Integer.parseInt (new SharedPrefHelper(context).getString("ott_subscriber_id", "")))
                , 0, 30,"REJECTED,IN_PROCESS,PENDING,FAILED")
                .enqueue(new Callback<ResponsePendingVideos>() {
                    @Override
                    public void onResponse(Call<ResponsePendingVideos> call, retrofit2.Response<ResponsePendingVideos> response) {
                        listResponse.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponsePendingVideos> call, Throwable t) {
                        Log.e("Failure", String.valueOf(t.getMessage()));
                        // Observers get null here, the same value as for an empty HTTP body.
                        listResponse.postValue(null);
                    }
                });
        return listResponse;
    }

    public LiveData<CommonResponse> getAllVideolist(Context context) {

        // This one object is changed along the whole two-step chain and posted once, at whichever
        // step ends it.
        CommonResponse commonResponse=new CommonResponse();
        AssetIds="";
        KsServices ksServices = new KsServices(context);
        MutableLiveData<CommonResponse> requestListResponse = new MutableLiveData<>();
        callVideoList(context,ksServices,commonResponse,requestListResponse);
        return requestListResponse;
    }

    private void callVideoList(Context context, KsServices ksServices, CommonResponse commonResponse, MutableLiveData<CommonResponse> requestListResponse) {
        ksServices.getUploadedVideos((success, error, message, data) -> {
            if (success) {
                commonResponse.setStatus(true);
                // Example: results with ids 11 and 22 build "11,22,", which is trimmed below to
                // "11,22".
                StringBuilder stringBuilder = new StringBuilder();
                if (data.results != null) {
                    if(data.results.getObjects()!=null) {
                        for (int i = 0; i < data.results.getObjects().size(); i++) {
                            stringBuilder.append(data.results.getObjects().get(i).getId());
                            stringBuilder.append(",");
                        }
                        AssetIds=stringBuilder.toString();
                        // With no uploads, posts status true with an empty list and skips the
                        // detail request.
                        if (AssetIds.isEmpty()) {
                            commonResponse.setMyUploadedVideos(new ArrayList<>());
                            requestListResponse.postValue(commonResponse);
                            return;
                        }
                        // Drops the trailing comma. The builder holds at least one id plus a comma
                        // here.
                        AssetIds = AssetIds.substring(0, AssetIds.length() - 1);
                        // Status is already true at this point, and the detail step may set it to
                        // false.
                        getContentOfUploadedVideos(AssetIds, ksServices, requestListResponse,commonResponse);
                    }else{
                        // Results present but holding no object list count as a failure, unlike an
                        // empty list.
                        commonResponse.setStatus(false);
                        commonResponse.setErrorCode("");
                        commonResponse.setMessage(message);
                        requestListResponse.postValue(commonResponse);
                    }
                } else {
                    commonResponse.setStatus(false);
                    commonResponse.setErrorCode("");
                    commonResponse.setMessage(message);
                    requestListResponse.postValue(commonResponse);
                }
            } else {
                // This branch sets status and message but does not set errorCode.
                commonResponse.setStatus(false);
                commonResponse.setMessage(message);
                requestListResponse.postValue(commonResponse);
            }
        });
    }

    private void getContentOfUploadedVideos(String assetIds, KsServices ksServices, MutableLiveData<CommonResponse> requestListResponse, CommonResponse commonResponse) {

        // Cleared before the request, so the field holds no items until the callback runs.
        personalList.clear();
        ksServices.getContentofRelatedVideos(assetIds,(isOk, data) -> {
            if (isOk) {
                ListResponse<Asset> relatedAssetData = data.results;
                // Reassigned to the list from the response instead of filling the cleared list.
                personalList = relatedAssetData.getObjects();
                commonResponse.setMyUploadedVideos(personalList);
                requestListResponse.postValue(commonResponse);
            } else {
                // No message is set on this path, so observers see only status false.
                commonResponse.setStatus(false);
                requestListResponse.postValue(commonResponse);
            }
        });
    }

    public LiveData<List<AssetStatistics>> getAllViews(String assetIds, Context context) {
        KsServices ksServices=new KsServices(context);
        MutableLiveData<List<AssetStatistics>> assetResponse=new MutableLiveData<>();
        ksServices.getAllViews(assetIds,(success,data)->{
            if(success){
                // On success the callback expects data.results to be present.
                assetResponse.postValue(data.results.getObjects());
            }else
                assetResponse.postValue(null);
        });
        return assetResponse;
    }


    public LiveData<CommonResponse> getIFPChannelData(Context context, String channelAssetId) {
        MutableLiveData<CommonResponse> requestListResponse = new MutableLiveData<>();
        KsServices ksServices = new KsServices(context);
        CommonResponse commonResponse = new CommonResponse();
        // On success, the whole returned data object becomes currentProgram.
        ksServices.callSpecificAsset(channelAssetId,(isOk, data) -> {
            if (isOk) {
                commonResponse.setStatus(true);
                commonResponse.setCurrentProgram(data);
                requestListResponse.postValue(commonResponse);
            } else {
                commonResponse.setStatus(false);
                requestListResponse.postValue(commonResponse);
            }
        });
        return requestListResponse;
    }

    public LiveData<CommonResponse> getIFPDetailAPI(Context context){
        MutableLiveData<CommonResponse> requestListResponse = new MutableLiveData<>();
        CommonResponse commonResponse = new CommonResponse();

        networkingClass.getClient().create(APIVideoInterface.class).getIFPDetail("YOUR_API_KEY")
                .enqueue(new Callback<IFPDetailResponse>() {
                    @Override
                    public void onResponse(Call<IFPDetailResponse> call, retrofit2.Response<IFPDetailResponse> response) {
                        // Status follows the HTTP code, so a non-2xx reply posts status false with
                        // a null IFP object and no message.
                        commonResponse.setStatus(response.isSuccessful());
                        commonResponse.setIFPObject(response.body());
                        requestListResponse.postValue(commonResponse);
                    }

                    @Override
                    public void onFailure(Call<IFPDetailResponse> call, Throwable t) {
                        // Transport failures carry the exception message instead.
                        commonResponse.setStatus(false);
                        commonResponse.setMessage(t.getMessage());
                        requestListResponse.postValue(commonResponse);
                    }
                });
        return requestListResponse;
    }
}
