/*
 * Delivers a status flag, a list of asset-list responses and a list of channels together in a
 * single call.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

import com.ralrirex.customlibrary.ugc_viewing.model.DTChannel;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;

import java.util.List;

public interface HomechannelCallBack {
    void response(boolean staus, List<Response<ListResponse<Asset>>> response, List<DTChannel> assetCommons);
}
