package com.ralrirex.CallBacks;

import com.kaltura.client.types.AssetStatistics;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;

public interface VideoViewCallback {
    void getvideoview(Boolean status, Response<ListResponse<AssetStatistics>> response);
}
