/*
 * Login result callback with separate success and failure paths, each carrying the typed response.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

import com.kaltura.client.utils.response.base.Response;

public interface LoginCallBack<T> {
    void success(boolean success, String KS, Response<T> response);

    void failure(boolean failure, String error, Response<T> response);
}
