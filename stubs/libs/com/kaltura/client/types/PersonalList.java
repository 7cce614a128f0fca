// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

/** An entry of the user's personal list (the app only names the type). */
public class PersonalList {

    private Long id;
    private String name;
    private String ksql;
}
