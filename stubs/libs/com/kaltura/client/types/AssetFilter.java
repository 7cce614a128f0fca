// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

/** Base of the asset/list filters; "objectType" tells them apart on the wire. */
public abstract class AssetFilter {

    private final String objectType;
    private String orderBy;

    protected AssetFilter(String objectType) {
        this.objectType = objectType;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void orderBy(String orderBy) {
        setOrderBy(orderBy);
    }
}
