package com.evberen.analytics.plugin.utils;

/**
 * An HTTP answer: status code and body.
 */
public class Response {

    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public boolean isOk() {
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }
}
