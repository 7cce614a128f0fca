package com.evberen.analytics.plugin.utils;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP calls of the analytics plugin: the init API, events and heart beats.
 */
public final class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    private HttpUtils() {
    }

    /** The JSON object of the tags, as the collector takes them. */
    public static String writeValueAsString(Map<String, String> values) {
        return new JSONObject(values).toString();
    }

    /** GET; null when the request fails. */
    public static Response httpGet(String url) {
        return request("GET", url, null);
    }

    /** POST of a JSON body; null when the request fails. */
    public static Response httpPost(String url, String json) {
        return request("POST", url, json);
    }

    private static Response request(String method, String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Response(code, in == null ? "" : read(in));
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Fetches the init API off the main thread and hands its body ("" on failure) to the listener. */
    public static class GetInitAPI extends AsyncTask<String, Void, String> {

        private final ResponseListener listener;

        public GetInitAPI(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... urls) {
            Response response = httpGet(urls[0]);
            return response != null && response.isOk() ? response.getBody() : "";
        }

        @Override
        protected void onPostExecute(String body) {
            if (listener != null) {
                listener.responseReceived(body);
            }
        }
    }
}
