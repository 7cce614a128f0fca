/*
 * Shared singleton that loads creator, category and rail data for the UGC viewing screens and
 * returns results through callbacks or LiveData. getCreator reads a series id from the asset's
 * tags and asks KsServices for that series' creator. getCategories wraps the category service in
 * LiveData. swagData runs a DMS configuration check first, then requests rail data, rebuilds
 * assetCommonList through CategoryRails or errorHandling, and posts that list. Context, callback,
 * list and counters live on the single instance, and each call replaces them.
 */
package com.ralrirex.customlibrary.ugc_viewing.apiLayer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralrirex.BaseCollection.BaseCategoryModel.BaseCategory;
import com.ralrirex.BaseCollection.BaseCategoryServices.BaseCategoryServices;
import com.ralrirex.CallBacks.RalrirexCallBacks;
import com.ralrirex.customlibrary.models.CategoryRails;
import com.ralrirex.customlibrary.networking.KsServices;
import com.ralrirex.customlibrary.ugc_viewing.callback.CreatorCallBack;
import com.ralrirex.customlibrary.ugc_viewing.model.AssetCommonBean;
import com.ralrirex.customlibrary.ugc_viewing.model.CommonResponse;
import com.ralrirex.customlibrary.ugc_viewing.model.DTChannel;
import com.ralrirex.customlibrary.utils.AppUtils;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.types.PersonalList;
import com.kaltura.client.utils.response.base.Response;

import java.util.ArrayList;
import java.util.List;

public class CreatorData {
    CreatorCallBack callBack;
    /**
     * callDynamicData reads this field rather than the context given to swagData, so setContext or
     * getCreator must have set it first.
     */
    private Context context;
    private Long assetId;
    private List<AssetCommonBean> assetCommonList;
    private String seriesId;
    /**
     * Created lazily on the first getInstance call and returned on every later call.
     */
    private static CreatorData creatorRepository;
    /**
     * Loop count handed to CategoryRails when the caller supplies no existing beans; swagData
     * resets it to 1 before each request.
     */
    private int loopCount = 1;
    /**
     * Seeded from mediaCount by swagData and raised by one per successful rail response.
     */
    private int apiCount = 0;

    public static CreatorData getInstance() {

        if (creatorRepository == null) {
            creatorRepository = new CreatorData();
        }
        return creatorRepository;
    }

    public LiveData<CommonResponse> addToFollowList(String channelId, String token, Context context) {
        MutableLiveData<CommonResponse> data = new MutableLiveData<>();
        return data;
    }

    public LiveData<String> listAllFollowList(String token, Context context) {
        MutableLiveData<String> data = new MutableLiveData<>();

        KsServices ksServices = new KsServices(context);
        return data;
    }

    /**
     * Returns at once and fills the LiveData later. A failure posts an empty list, while a success
     * whose status is false posts nothing.
     */
    public LiveData<List<BaseCategory>> getCategories(String categoryId) {
        MutableLiveData<List<BaseCategory>> liveData = new MutableLiveData<>();
        BaseCategoryServices.Companion.getInstance().categoryService(categoryId, new RalrirexCallBacks() {
            @Override
            public void success(boolean status, List<BaseCategory> list) {
                Log.e("CATEGORY_SUCESS", "success list" + list.size());
                if (status) {
                    liveData.postValue(list);
                }
            }

            @Override
            public void failure(boolean status, int msgCode, String s) {
                liveData.postValue(new ArrayList<>());
            }
        });
        return liveData;
    }

    /**
     * Builds the rail list; a non-empty assetCommonBeans uses a fixed loop count of 2.
     */
    private void callDynamicData(List<Response<ListResponse<Asset>>> response, List<DTChannel> assetCommon, int mediaCount, List<AssetCommonBean> assetCommonBeans) {
        // Replaced on each call, so the list handed to setRails and later posted is a new object
        // every time.
        assetCommonList = new ArrayList<>();
        if (assetCommonBeans.size() > 0) {
            new CategoryRails().setRails(context, response, assetCommon, 2, assetCommonList, mediaCount);
        } else {
            new CategoryRails().setRails(context, response, assetCommon, loopCount, assetCommonList, mediaCount);
        }

    }

    /**
     * Gives swagData's observers a one-element list whose single bean has status false, marking
     * the failure.
     */
    private void errorHandling() {
        assetCommonList = new ArrayList<>();
        AssetCommonBean assetBean = new AssetCommonBean();
        assetBean.setStatus(false);
        assetCommonList.add(assetBean);
    }

    private void checkAssetAdded(Boolean aBoolean, Response<ListResponse<PersonalList>> response, MutableLiveData<String> data, String token) {

    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public LiveData<List<AssetCommonBean>> loadData(Context context, long time, List<DTChannel> channelList,
                                                    int mediaCount, int filterPosition, List<AssetCommonBean> assetCommon) {

        MutableLiveData<List<AssetCommonBean>> data = new MutableLiveData<>();

        return data;
    }

    /**
     * Reports false with a null response when the asset carries no series id or when the service
     * call fails; otherwise it passes the creator response through.
     */
    public void getCreator(Asset asset, Context context, CreatorCallBack callBack) {
        this.context = context;
        this.assetId = asset.getId();
        this.callBack = callBack;
        KsServices ksServices = new KsServices(this.context);
        seriesId = AppUtils.INSTANCE.getSeriesId(asset.getTags());
        // An empty series id skips the network call and fails straight away.
        if (!seriesId.equals("")) {
            ksServices.getCreator(context, seriesId, (status, creatorArray) -> {
                if (status) {
                    this.callBack.data(true, creatorArray);
                } else {
                    this.callBack.data(false, null);
                }
            });
        } else {
            this.callBack.data(false, null);
        }
    }

    public LiveData<List<AssetCommonBean>> swagData(Context context, long channelId, List<DTChannel> channelList,
                                                    int mediaCount, int filterPosition, List<AssetCommonBean> assetCommon,
                                                    boolean isUserLoggedIn, String dishToken, int ottSubscriberId) {

        // Counter example: mediaCount 10 becomes 11 after one successful response.
        this.apiCount = mediaCount;
        loopCount = 1;
        KsServices ksServices = new KsServices(context);
        MutableLiveData<List<AssetCommonBean>> data = new MutableLiveData<>();
        // Rail data is requested only once the DMS check reports configured; otherwise the error
        // list is posted immediately.
        AppUtils.INSTANCE.checkDMS(context, isUserLoggedIn, dishToken, ottSubscriberId, configured -> {
            if (configured) {
                ksServices.getSwagData(channelId, channelList, mediaCount, filterPosition, (status, response, baseDataList) -> {
                    if (status) {
                        apiCount += 1;
                        callDynamicData(response, baseDataList, mediaCount, assetCommon);
                        // postValue is used because this runs inside a service callback, and
                        // LiveData delivers the value to observers on the main thread.
                        data.postValue(assetCommonList);
                    } else {
                        errorHandling();
                        data.postValue(assetCommonList);
                    }
                });
            } else {
                errorHandling();
                data.postValue(assetCommonList);
            }
        });
        return data;
    }
}
