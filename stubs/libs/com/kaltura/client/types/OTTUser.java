// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

public class OTTUser {

    private String id;
    private String username;
    private String firstName;
    private String lastName;
    private String email;

    public String getUsername() {
        return username;
    }
}
