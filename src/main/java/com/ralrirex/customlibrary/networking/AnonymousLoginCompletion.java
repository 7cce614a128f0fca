/*
 * Receives the result of the anonymous login queued by KsServices.callanonymousLoginWithKs and
 * passes it back to KsServices.onAnonymousLogin, together with the Handler and DMSCallBack
 * captured when the request was built.
 */
package com.ralrirex.customlibrary.networking;

import android.os.Handler;

import com.ralrirex.customlibrary.ugc_viewing.callback.DMSCallBack;
import com.kaltura.client.types.LoginSession;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

public final class AnonymousLoginCompletion implements OnCompletion<Response<LoginSession>> {

    public final KsServices service;
    public final Handler handler;
    public final DMSCallBack callback;

    public AnonymousLoginCompletion(KsServices service, Handler handler, DMSCallBack callback) {
        this.service = service;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onComplete(Response<LoginSession> response) {
        service.onAnonymousLogin(handler, callback, response);
    }

}
