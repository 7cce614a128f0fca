package com.ralrirex.customlibrary.networking;

import java.net.URI;

/**
 * Where the UGC services are: under the origin of the app's server setting (system property ott.init.url) when it
 * is set, else at the given address.
 */
public final class ServiceHost {

    private ServiceHost() {
    }

    public static String baseUrl(String path, String defaultUrl) {
        String initUrl = System.getProperty("ott.init.url");
        if (initUrl == null || initUrl.isEmpty()) {
            return defaultUrl;
        }
        URI uri = URI.create(initUrl);
        return uri.getScheme() + "://" + uri.getRawAuthority() + path;
    }
}
