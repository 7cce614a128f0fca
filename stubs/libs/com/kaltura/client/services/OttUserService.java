// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.services;

import com.kaltura.client.types.LoginResponse;
import com.kaltura.client.types.LoginSession;
import com.kaltura.client.types.StringValue;
import com.kaltura.client.utils.request.RequestBuilder;

import java.util.Map;

public class OttUserService {

    public static class LoginOttUserBuilder extends RequestBuilder<LoginResponse, LoginOttUserBuilder> {
        LoginOttUserBuilder(int partnerId, String username, String password, Map<String, StringValue> extraParams, String udid) {
            super("ottUser", "login", LoginResponse.class);
            param("partnerId", partnerId);
            param("username", username);
            param("password", password);
            param("extraParams", extraParams);
            param("udid", udid);
        }
    }

    public static class AnonymousLoginOttUserBuilder extends RequestBuilder<LoginSession, AnonymousLoginOttUserBuilder> {
        AnonymousLoginOttUserBuilder(int partnerId, String udid) {
            super("ottUser", "anonymousLogin", LoginSession.class);
            param("partnerId", partnerId);
            param("udid", udid);
        }
    }

    public static LoginOttUserBuilder login(int partnerId, String username, String password, Map<String, StringValue> extraParams, String udid) {
        return new LoginOttUserBuilder(partnerId, username, password, extraParams, udid);
    }

    public static AnonymousLoginOttUserBuilder anonymousLogin(int partnerId, String udid) {
        return new AnonymousLoginOttUserBuilder(partnerId, udid);
    }
}
