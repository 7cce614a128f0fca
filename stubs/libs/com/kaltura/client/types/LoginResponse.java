// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

public class LoginResponse {

    private LoginSession loginSession;
    private OTTUser user;

    public LoginSession getLoginSession() {
        return loginSession;
    }

    public OTTUser getUser() {
        return user;
    }
}
