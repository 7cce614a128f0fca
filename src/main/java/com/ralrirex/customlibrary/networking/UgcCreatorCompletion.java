/*
 * Serves as the completion for the creator lookup queued by KsServices.getCreator, keeping the
 * UgcVideoCallbacks given at construction and forwarding the asset list response to the static
 * KsServices.onCreator, which reports true only for a successful, non-empty result.
 */
package com.ralrirex.customlibrary.networking;

import com.ralrirex.customlibrary.ugc_viewing.callback.UgcVideoCallbacks;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class UgcCreatorCompletion implements OnCompletion<Response<ListResponse<Asset>>> {

    public final UgcVideoCallbacks callbacks;

    public UgcCreatorCompletion(UgcVideoCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onComplete(Response<ListResponse<Asset>> response) {
        KsServices.onCreator(callbacks, response);
    }
}
