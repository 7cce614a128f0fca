// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.utils.request;

import com.google.gson.JsonObject;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

import java.lang.reflect.Type;

/** One built request: where it goes, its JSON body, the type of its result and who gets the answer. */
public class RequestElement<T> {

    private final String url;
    private final JsonObject body;
    private final Type resultType;
    private final int connectTimeout;
    private final OnCompletion<Response<T>> completion;

    public RequestElement(String url, JsonObject body, Type resultType, int connectTimeout, OnCompletion<Response<T>> completion) {
        this.url = url;
        this.body = body;
        this.resultType = resultType;
        this.connectTimeout = connectTimeout;
        this.completion = completion;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getBody() {
        return body;
    }

    public Type getResultType() {
        return resultType;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public OnCompletion<Response<T>> getCompletion() {
        return completion;
    }
}
