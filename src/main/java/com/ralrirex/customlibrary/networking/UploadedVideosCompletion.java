/*
 * Forwards the uploaded-videos list response to the KsServices instance that queued it, whose
 * onUploadedVideos uses the UploadedVideoCallack stored by getUploadedVideos rather than one held
 * here.
 */
package com.ralrirex.customlibrary.networking;

import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class UploadedVideosCompletion implements OnCompletion<Response<ListResponse<Asset>>> {

    public final KsServices service;

    public UploadedVideosCompletion(KsServices service) {
        this.service = service;
    }

    @Override
    public void onComplete(Response<ListResponse<Asset>> response) {
        service.onUploadedVideos(response);
    }
}
