// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

import java.util.ArrayList;
import java.util.List;

public class MultilingualStringValueArray {

    private List<MultilingualStringValue> objects = new ArrayList<>();

    public List<MultilingualStringValue> getObjects() {
        return objects;
    }
}
