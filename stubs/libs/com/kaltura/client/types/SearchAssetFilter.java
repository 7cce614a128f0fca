// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

public class SearchAssetFilter extends AssetFilter {

    private String kSql;
    private String typeIn;
    private String dynamicOrderBy;

    public SearchAssetFilter() {
        super("KalturaSearchAssetFilter");
    }

    public void setKSql(String kSql) {
        this.kSql = kSql;
    }

    public void setTypeIn(String typeIn) {
        this.typeIn = typeIn;
    }

    public String getDynamicOrderBy() {
        return dynamicOrderBy;
    }
}
