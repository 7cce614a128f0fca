/*
 * Relays the response of the single-asset request built in KsServices.callSpecificAsset to the
 * static KsServices.onSpecificAssetComplete, along with the SpecificAssetCallBack it was created
 * with.
 */
package com.ralrirex.customlibrary.networking;

import com.ralrirex.CallBacks.SpecificAssetCallBack;
import com.kaltura.client.types.Asset;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class SpecificAssetCompletion implements OnCompletion<Response<Asset>> {

    public final SpecificAssetCallBack callback;

    public SpecificAssetCompletion(SpecificAssetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Response<Asset> response) {
        KsServices.onSpecificAssetComplete(callback, response);
    }
}
