/*
 * Delivers a status flag and one asset list response through getUgcAsset.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

import com.kaltura.client.types.Asset;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.response.base.Response;

public interface UgcVideoCallbacks {
    void getUgcAsset(boolean status, Response<ListResponse<Asset>> response);
}
