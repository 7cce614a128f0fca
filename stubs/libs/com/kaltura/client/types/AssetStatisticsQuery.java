// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

public class AssetStatisticsQuery {

    private String assetIdIn;
    private String assetTypeEqual;
    private Long startDateGreaterThanOrEqual;
    private Long endDateGreaterThanOrEqual;

    public void setAssetIdIn(String assetIdIn) {
        this.assetIdIn = assetIdIn;
    }

    public void assetTypeEqual(String assetTypeEqual) {
        this.assetTypeEqual = assetTypeEqual;
    }

    public void setStartDateGreaterThanOrEqual(Long startDate) {
        this.startDateGreaterThanOrEqual = startDate;
    }

    public void setEndDateGreaterThanOrEqual(Long endDate) {
        this.endDateGreaterThanOrEqual = endDate;
    }
}
