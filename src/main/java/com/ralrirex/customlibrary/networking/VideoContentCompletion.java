/*
 * Hands the related-videos list response queued by KsServices.getContentofRelatedVideos to the
 * static KsServices.onRelatedVideos with its VideoContentCallback, which gets TRUE only when the
 * request succeeded with a positive total count.
 */
package com.ralrirex.customlibrary.networking;

import com.ralrirex.CallBacks.VideoContentCallback;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class VideoContentCompletion implements OnCompletion<Response<ListResponse<Asset>>> {

    public final VideoContentCallback callback;

    public VideoContentCompletion(VideoContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Response<ListResponse<Asset>> response) {
        KsServices.onRelatedVideos(callback, response);
    }
}
