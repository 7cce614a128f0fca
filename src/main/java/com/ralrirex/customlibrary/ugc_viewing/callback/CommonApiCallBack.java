/*
 * Generic API callback with an untyped success payload, a failure throwable and a completion hook.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

public interface CommonApiCallBack {
    void onSuccess(Object object);

    void onFailure(Throwable t);

    void onFinish();
}
