// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.utils.request;

import com.google.gson.JsonObject;
import com.kaltura.client.APIOkRequestsExecutor;
import com.kaltura.client.Client;
import com.kaltura.client.utils.response.OnCompletion;
import com.kaltura.client.utils.response.base.Response;

import java.lang.reflect.Type;

/** Base of the service builders: service/action, the params of the call and its completion. */
public abstract class RequestBuilder<T, SELF extends RequestBuilder<T, SELF>> {

    private final String service;
    private final String action;
    private final Type resultType;
    protected final JsonObject params = new JsonObject();
    private OnCompletion<Response<T>> completion;

    protected RequestBuilder(String service, String action, Type resultType) {
        this.service = service;
        this.action = action;
        this.resultType = resultType;
    }

    protected void param(String name, Object value) {
        if (value != null) {
            params.add(name, APIOkRequestsExecutor.GSON.toJsonTree(value));
        }
    }

    @SuppressWarnings("unchecked")
    public SELF setCompletion(OnCompletion<Response<T>> completion) {
        this.completion = completion;
        return (SELF) this;
    }

    public RequestElement<T> build(Client client) {
        JsonObject body = new JsonObject();
        body.addProperty("apiVersion", "5.0.0");
        if (client.getKs() != null) {
            body.addProperty("ks", client.getKs());
        }
        for (String name : params.keySet()) {
            body.add(name, params.get(name));
        }
        String url = client.getConfiguration().getEndpoint() + service + "/action/" + action;
        return new RequestElement<>(url, body, resultType, client.getConfiguration().getConnectTimeout(), completion);
    }
}
