/*
 * Hands back the outcome of a token refresh as a CommonResponse.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

import com.ralrirex.customlibrary.ugc_viewing.model.CommonResponse;

public interface RefreshTokenCallBack {
    void response(CommonResponse status);
}
