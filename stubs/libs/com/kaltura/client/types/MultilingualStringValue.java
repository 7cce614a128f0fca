// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

public class MultilingualStringValue extends Value {

    private String value;

    public MultilingualStringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
