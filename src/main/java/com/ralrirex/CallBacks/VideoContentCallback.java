package com.ralrirex.CallBacks;

import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;

public interface VideoContentCallback {
    void getvideolistdetail(Boolean status, Response<ListResponse<Asset>> response);
}
