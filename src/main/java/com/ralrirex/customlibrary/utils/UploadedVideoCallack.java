/*
 * Receives a success flag, a message, a media id and a Kaltura response that wraps a list of Asset
 * objects.
 */
package com.ralrirex.customlibrary.utils;

import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;

public interface UploadedVideoCallack {
    void getvideolistDetailId(Boolean isSucess, String message, String mediaID, Response<ListResponse<Asset>> response);
}
