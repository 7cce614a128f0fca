/*
 * Carries the context and DMSCallBack from KsServices.callUserLogin to the login request's
 * completion, then forwards the LoginResponse to KsServices.onUserLogin, which stores the session
 * and reports the outcome.
 */
package com.ralrirex.customlibrary.networking;

import android.content.Context;

import com.ralrirex.customlibrary.ugc_viewing.callback.DMSCallBack;
import com.kaltura.client.types.LoginResponse;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class LoginCompletion implements OnCompletion<Response<LoginResponse>> {

    public final KsServices service;
    public final Context context;
    public final DMSCallBack callback;

    public LoginCompletion(KsServices service, Context context, DMSCallBack callback) {
        this.service = service;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Response<LoginResponse> response) {
        service.onUserLogin(context, callback, response);
    }
}
