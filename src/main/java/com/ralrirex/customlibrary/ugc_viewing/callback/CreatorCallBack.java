/*
 * Receives creator lookups; CreatorData sends false with a null response on any failure.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;

public interface CreatorCallBack {
    void data(boolean success, Response<ListResponse<Asset>> response);
}
