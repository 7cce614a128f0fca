// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.utils.response.base;

import com.kaltura.client.types.APIException;

/** The answer to one call: its results, or the error the server (or the transport) gave. */
public class Response<T> {

    public T results;
    public APIException error;

    public Response(T results, APIException error) {
        this.results = results;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isEmpty() {
        return results == null && error == null;
    }
}
