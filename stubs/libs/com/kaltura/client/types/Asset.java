// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Asset {

    private Long id;
    private Integer type;
    private String name;
    private String description;
    private String externalId;
    private List<MediaImage> images = new ArrayList<>();
    private List<MediaFile> mediaFiles = new ArrayList<>();
    private Map<String, Value> metas = new HashMap<>();
    private Map<String, MultilingualStringValueArray> tags = new HashMap<>();

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExternalId() {
        return externalId;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public Map<String, Value> getMetas() {
        return metas;
    }

    public Map<String, MultilingualStringValueArray> getTags() {
        return tags;
    }
}
