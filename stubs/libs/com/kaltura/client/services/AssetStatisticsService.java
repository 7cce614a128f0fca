// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.services;

import com.google.gson.reflect.TypeToken;
import com.kaltura.client.types.AssetStatistics;
import com.kaltura.client.types.AssetStatisticsQuery;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.request.RequestBuilder;

public class AssetStatisticsService {

    public static class QueryAssetStatisticsBuilder extends RequestBuilder<ListResponse<AssetStatistics>, QueryAssetStatisticsBuilder> {
        QueryAssetStatisticsBuilder(AssetStatisticsQuery query) {
            super("assetStatistics", "query", TypeToken.getParameterized(ListResponse.class, AssetStatistics.class).getType());
            param("query", query);
        }
    }

    public static QueryAssetStatisticsBuilder query(AssetStatisticsQuery query) {
        return new QueryAssetStatisticsBuilder(query);
    }
}
