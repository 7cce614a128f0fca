/*
 * Passes the asset statistics list response from KsServices.getAllViews to the static
 * KsServices.onAllViews with the stored VideoViewCallback, which gets TRUE only when the request
 * succeeded and the total count is above zero.
 */
package com.ralrirex.customlibrary.networking;

import com.ralrirex.CallBacks.VideoViewCallback;
import com.kaltura.client.types.AssetStatistics;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class VideoViewCompletion implements OnCompletion<Response<ListResponse<AssetStatistics>>> {

    public final VideoViewCallback callback;

    public VideoViewCompletion(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Response<ListResponse<AssetStatistics>> response) {
        KsServices.onAllViews(callback, response);
    }
}
