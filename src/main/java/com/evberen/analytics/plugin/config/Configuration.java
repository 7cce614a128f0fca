package com.evberen.analytics.plugin.config;

import java.net.URI;

/**
 * Settings of the analytics plugin: where the init API and the collector are, and who sends.
 */
public final class Configuration {

    public static final String VERSION = "1.0";
    public static final String OS = "android";

    /** Init API bases; the client id (devStage) is appended. They answer {"collector_api", "hb_rate"}. */
    public static String ANALYTICSBASEURL = getAnalyticsHost() + "/analytics/config/";
    public static String ANALYTICSPRODBASEURL = getAnalyticsHost() + "/analytics/config/";

    /** true in production: no debug logging. */
    public static boolean isLive = false;

    private static String serverURL = "";
    private static String analyticsId = "-1";
    private static String agentToken;
    private static String httpMethod = "GET";

    private Configuration() {
    }

    /**
     * The analytics host. Where the app is pointed at another backend (system property ott.init.url, the
     * app's init JSON), the plugin follows it to that host.
     */
    public static String getAnalyticsHost() {
        try {
            URI uri = URI.create(System.getProperty("ott.init.url", ""));
            if (uri.getScheme() != null && uri.getAuthority() != null) {
                return uri.getScheme() + "://" + uri.getAuthority();
            }
        } catch (IllegalArgumentException e) {
            // not a URL: the fixed host
        }
        return "http://analytics-collector.example";
    }

    public static String getServerURL() {
        return serverURL;
    }

    public static void setServerURL(String url) {
        serverURL = url;
    }

    public static String getAnalyticsId() {
        return analyticsId;
    }

    public static void setAnalyticsId(String id) {
        analyticsId = id;
    }

    public static void setAgentToken(String token) {
        agentToken = token;
    }

    public static String getHttpMethod() {
        return httpMethod;
    }

    public static void setHttpMethod(String method) {
        httpMethod = method;
    }
}
