// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client;

import com.kaltura.client.utils.request.RequestElement;

public interface RequestQueue {

    void queue(RequestElement<?> request);

    void enableLogs(boolean enable);
}
