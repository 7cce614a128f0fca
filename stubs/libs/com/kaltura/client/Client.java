// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client;

public class Client {

    private final Configuration configuration;
    private String ks;

    public Client(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public String getKs() {
        return ks;
    }
}
