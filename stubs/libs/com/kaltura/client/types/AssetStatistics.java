// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

/** Counts of one asset (assetStatistics/query); the app only checks how many came back. */
public class AssetStatistics {

    private Long assetId;
    private Integer views;
    private Integer likes;
}
