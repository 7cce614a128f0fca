// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaltura.client.types.APIException;
import com.kaltura.client.types.Value;
import com.kaltura.client.utils.request.RequestElement;
import com.kaltura.client.utils.response.base.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Sends each queued request with okhttp and hands the parsed Response to its completion on the main thread. */
public class APIOkRequestsExecutor implements RequestQueue {

    private static final String TAG = "APIOkRequestsExecutor";
    private static final MediaType JSON = MediaType.parse("application/json");
    private static APIOkRequestsExecutor executor;

    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(Value.class, new Value.Adapter()).create();

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logs;

    public static synchronized APIOkRequestsExecutor getExecutor() {
        if (executor == null) {
            executor = new APIOkRequestsExecutor();
        }
        return executor;
    }

    @Override
    public void enableLogs(boolean enable) {
        logs = enable;
    }

    @Override
    public void queue(RequestElement<?> request) {
        send(request);
    }

    private <T> void send(RequestElement<T> request) {
        String body = request.getBody().toString();
        if (logs) {
            Log.d(TAG, "request " + request.getUrl() + " " + body);
        }
        OkHttpClient client = httpClient.newBuilder().connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
        Request httpRequest = new Request.Builder().url(request.getUrl()).post(RequestBody.create(JSON, body)).build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, new Response<>(null, new APIException("-1", String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response httpResponse) throws IOException {
                String text = httpResponse.body() == null ? "" : httpResponse.body().string();
                if (logs) {
                    Log.d(TAG, "response " + httpResponse.code() + " " + text);
                }
                deliver(request, parse(request, httpResponse.code(), text));
            }
        });
    }

    private static <T> Response<T> parse(RequestElement<T> request, int status, String text) {
        try {
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            JsonElement result = root.get("result");
            JsonElement error = root.has("error") ? root.get("error")
                    : result != null && result.isJsonObject() && result.getAsJsonObject().has("error") ? result.getAsJsonObject().get("error") : null;
            if (error != null && error.isJsonObject()) {
                JsonObject e = error.getAsJsonObject();
                return new Response<>(null, new APIException(e.has("code") ? e.get("code").getAsString() : String.valueOf(status),
                        e.has("message") ? e.get("message").getAsString() : ""));
            }
            if (status / 100 != 2) {
                return new Response<>(null, new APIException(String.valueOf(status), text));
            }
            T results = result == null || result.isJsonNull() ? null : GSON.fromJson(result, request.getResultType());
            return new Response<>(results, null);
        } catch (RuntimeException e) {
            return new Response<>(null, new APIException(String.valueOf(status), "bad response: " + e.getMessage()));
        }
    }

    private <T> void deliver(RequestElement<T> request, Response<T> response) {
        if (request.getCompletion() != null) {
            mainHandler.post(() -> request.getCompletion().onComplete(response));
        }
    }
}
