// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.services;

import com.google.gson.reflect.TypeToken;
import com.kaltura.client.enums.AssetReferenceType;
import com.kaltura.client.types.Asset;
import com.kaltura.client.types.AssetFilter;
import com.kaltura.client.types.FilterPager;
import com.kaltura.client.types.ListResponse;
import com.kaltura.client.utils.request.RequestBuilder;

public class AssetService {

    public static class GetAssetBuilder extends RequestBuilder<Asset, GetAssetBuilder> {
        GetAssetBuilder(String id, AssetReferenceType assetReferenceType) {
            super("asset", "get", Asset.class);
            param("id", id);
            param("assetReferenceType", assetReferenceType);
        }
    }

    public static class ListAssetBuilder extends RequestBuilder<ListResponse<Asset>, ListAssetBuilder> {
        ListAssetBuilder(AssetFilter filter, FilterPager pager) {
            super("asset", "list", TypeToken.getParameterized(ListResponse.class, Asset.class).getType());
            param("filter", filter);
            param("pager", pager);
        }
    }

    public static GetAssetBuilder get(String id, AssetReferenceType assetReferenceType) {
        return new GetAssetBuilder(id, assetReferenceType);
    }

    public static ListAssetBuilder list(AssetFilter filter, FilterPager pager) {
        return new ListAssetBuilder(filter, pager);
    }
}
