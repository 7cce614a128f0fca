/*
 * Builds and hands out Retrofit clients for the OTT backend's endpoints (API, search, location,
 * guide, referral, OTP, payment). Each client gets its own OkHttpClient that stamps session,
 * tenant and device headers from the PreferenceManager on every request. getInstance returns one
 * shared adapter, and setPreferenceManager must be called before any client getter, because
 * getHttpClient reads the preferences without a null check. The endpoint clients are kept in
 * static fields and reused until resetClient clears them, so headers snapshotted at build time
 * persist until then. Every OkHttpClient built is tracked weakly so that cancelAll can stop all
 * in-flight calls at once.
 */
package com.evberen.ottsdk.rest.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.Gson;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.utils.OttLog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * Default base URL, used whenever the init data gives no URL for an endpoint and no general
     * API URL.
     */
    static String OTT_BASE_URL = "https://paas.globaltakeoff.net";
    /**
     * Seconds, applied alike to connect, read and write timeouts.
     */
    public static final long TIMEOUT_DURATION = 60;
    public static String TAG = "RestAdapter";
    /**
     * Starts without the custom OkHttpClient; getRetrofit replaces it with an instance that has
     * the session headers.
     */
    private static Retrofit retrofit = new Retrofit.Builder().baseUrl(OTT_BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
    /**
     * Built lazily by their getters and nulled together by resetClient; being static, they outlive
     * any one getter call.
     */
    private static Retrofit ottRetrofit, ottSearchRetrofit, ottHeaderRetrofit, ottLocationRetrofit, ottInstallReferrerRetrofit, ottOTPRetrofit, ottPaymentRetrofit, ottGuideRetrofit, ottLocalNowRetrofit;
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built adapter.
     */
    private static volatile RestAdapter instance;
    private PreferenceManager preferenceManager;
    /**
     * Overwritten by every getInstance call, and read later by Chucker and provideCache when a
     * client is built.
     */
    private static Context mContext;
    /**
     * Read only when getHttpClient builds a client, so toggling it affects clients built
     * afterwards, not existing ones.
     */
    private static boolean enableCache;
    /**
     * Reused across clients so they share one disk cache instead of each opening its own on the
     * same directory.
     */
    private static Cache sharedCache;

    /**
     * Holds only the most recently built client; every getHttpClient call overwrites it.
     */
    OkHttpClient okClient;
    /**
     * Read by the header interceptor on each request, not at build time, so changes reach
     * already-built clients.
     */
    String mTrueClientIP = "";
    /**
     * Weak keys let discarded clients be garbage collected while still letting cancelAll reach the
     * live ones; the synchronized wrapper still needs a manual lock for iteration.
     */
    private final Set<OkHttpClient> clients = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<OkHttpClient, Boolean>()));

    private RestAdapter() {
    }

    private boolean checkUrlContainsInInitJson(AppInitialData appInitialData, HttpUrl url) {

        if ((appInitialData.getSearch() != null && url.toString().contains(appInitialData.getSearch())) ||
                (appInitialData.getApi() != null && url.toString().contains(appInitialData.getApi())) ||
                (appInitialData.getGuideURL() != null && url.toString().contains(appInitialData.getGuideURL())) ||
                (appInitialData.getLocation() != null && url.toString().contains(appInitialData.getLocation())) ||
                (appInitialData.getOtpURL() != null && url.toString().contains(appInitialData.getOtpURL())) ||
                (appInitialData.getPaymentGateWayUrl() != null && url.toString().contains(appInitialData.getPaymentGateWayUrl())) ||
                (appInitialData.getReferralURL() != null && url.toString().contains(appInitialData.getReferralURL())) ||
                (appInitialData.getAllstates() != null && url.toString().contains(appInitialData.getAllstates())))
            return true;
        else
            return false;

    }

    public static void enableCache(boolean enable) {
        enableCache = enable;
    }

    /**
     * The context is replaced on every call, even when the singleton already exists, so the latest
     * caller's context is the one used for later client builds.
     */
    public static RestAdapter getInstance(Context pContext) {
        mContext = pContext;
        if (instance == null) {
            synchronized (RestAdapter.class) {
                if (instance == null) {
                    instance = new RestAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * The header map is captured when a client is built, so after the session id or tenant
     * changes, call this so the next getter rebuilds with the new values; in-flight calls are not
     * cancelled and getRetrofit's field is left as is.
     */
    public void resetClient() {
        ottRetrofit = null;
        ottSearchRetrofit = null;
        ottHeaderRetrofit = null;
        ottLocationRetrofit = null;
        ottInstallReferrerRetrofit = null;
        ottOTPRetrofit = null;
        ottPaymentRetrofit = null;
        ottGuideRetrofit = null;
        ottLocalNowRetrofit = null;
    }

    public Retrofit getOttClient() {
        return ottRetrofit;
    }

    /**
     * The returned interceptor closes over the given header map and over this adapter, so the map
     * is fixed per client while mTrueClientIP is looked up fresh each time.
     */
    @NonNull
    private Interceptor getInterceptor(HashMap<String, String> headers) {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String url = original.url().toString();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();
                // addHeader appends rather than replaces, so a header the caller already set is
                // sent twice with both values.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }

                // True client IP
                if (mTrueClientIP != null && mTrueClientIP.length() > 0) {
                    OttLog.error(TAG, "sending trueclient ip " + mTrueClientIP);
                    // header() replaces any existing True-Client-IP, unlike the appended session
                    // headers; a null or empty value skips it.
                    requestBuilder.header("True-Client-IP", mTrueClientIP);
                }

                Request request = null;
                // Turns encoded '&' and '=' back into literals so an encoded query value splits
                // into real parameters, e.g. "?q=a%26b%3Dc" becomes "?q=a&b=c", which the server
                // sees as parameters q=a and b=c.
                if (url.contains("%26") || url.contains("%3D")) {

                    if (url.contains("%26")) {
                        url = url.replace("%26", "&");
                    }

                    if (url.contains("%3D")) {
                        url = url.replace("%3D", "=");
                    }

                    // The string form is re-parsed into a new HttpUrl; only the query text
                    // changes, so host and port stay the same.
                    requestBuilder.url(url);
                    request = requestBuilder.build();
                } else {
                    request = requestBuilder.build();
                }


                return chain.proceed(request);
            }
        };
    }

    // builds the client with session headers and chucker request inspection
    public OkHttpClient getHttpClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor a pass-through; raise it to see traffic in
        // logcat.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        HashMap<String, String> headers = new HashMap<>();
        if (preferenceManager.getSessionId() != null) {
            headers.put("session-id", preferenceManager.getSessionId());
            OttLog.error(TAG, "Request header session id : set");
        }
        if (preferenceManager.getTenantCode() != null) {
            headers.put("tenant-code", preferenceManager.getTenantCode());
        }
        // Added unconditionally, unlike session-id and tenant-code, which are skipped when null.
        headers.put("box-id", preferenceManager.getDeviceUniqueId());

        if (enableCache) {
            okClient = new OkHttpClient.Builder().addNetworkInterceptor(getInterceptor(headers)).connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS).readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS).writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS).addNetworkInterceptor(provideCacheInterceptor()).addInterceptor(logging)
                    .addNetworkInterceptor(new ChuckerInterceptor.Builder(mContext).collector(new ChuckerCollector(mContext)).maxContentLength(250000L).redactHeaders("session-id").alwaysReadResponseBody(false).build()).cache(provideCache()).build();
        } else {

            okClient = new OkHttpClient.Builder().addNetworkInterceptor(getInterceptor(headers)).connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS).readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS).writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS).addInterceptor(logging)
                    .addNetworkInterceptor(new ChuckerInterceptor.Builder(mContext).collector(new ChuckerCollector(mContext)).maxContentLength(250000L).redactHeaders("session-id").alwaysReadResponseBody(false).build()).build();
        }
        // Registered so cancelAll can reach this client's dispatcher later.
        clients.add(okClient);
        return okClient;
    }

    /**
     * Not cached: each call builds a fresh Retrofit and OkHttpClient with current headers and
     * overwrites the static field.
     */
    public Retrofit getRetrofit() {

        return retrofit = new Retrofit.Builder().baseUrl(OTT_BASE_URL).client(getHttpClient()).addConverterFactory(GsonConverterFactory.create()).build();

    }

    /**
     * Base URL is the init data's API URL, or OTT_BASE_URL when the preferences, init data or API
     * URL is missing. Retrofit rejects a base URL whose path does not end in '/', so configured
     * URLs must end that way.
     */
    public Retrofit getApiClient() {
        if (ottRetrofit == null) {
            String url = OTT_BASE_URL;
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();

            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + url);

            // Built once and reused; later session-id changes only apply after resetClient.
            ottRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build();


            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }

        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id :  using previous headers");
            }
        }
        return ottRetrofit;
    }

    /**
     * Always targets OTT_BASE_URL, regardless of any URLs in the init data.
     */
    public Retrofit getHeaderClient() {
        if (ottHeaderRetrofit == null) {
            ottHeaderRetrofit = new Retrofit.Builder().baseUrl(OTT_BASE_URL).client(getHttpClient()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottHeaderRetrofit;
    }

    /**
     * Fallback order is the search URL, then the API URL, then OTT_BASE_URL; e.g. with no search
     * URL but an API URL set, search calls go to the API host.
     */
    public Retrofit getSearchClient() {
        if (ottSearchRetrofit == null) {
            String url = OTT_BASE_URL;
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getSearch() != null) {
                url = preferenceManager.getAppInitialData().getSearch();

            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getSearchClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getSearchClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getSearchClient - baseurl :  " + url);
            ottSearchRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient()).addConverterFactory(GsonConverterFactory.create()).build();
        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }
        }

        return ottSearchRetrofit;
    }

    /**
     * Round-trips through the JSON text so Gson can map it onto dataClass; any parse error is
     * printed and null returned, and callers must cast the Object result.
     */
    public <T> Object getDataFromJSONObject(JSONObject jsonObject, Class<T> dataClass) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.toString(), dataClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same fallback chain as search: location URL, then API URL, then OTT_BASE_URL.
     */
    public Retrofit getLocationClient() {
        if (ottLocationRetrofit == null) {
            String url = OTT_BASE_URL;
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getLocation() != null) {
                url = preferenceManager.getAppInitialData().getLocation();
            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getLocationClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getLocationClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getLocationClient - baseurl :  " + url);
            ottLocationRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottLocationRetrofit;
    }

    public Retrofit getGuideClient() {
        if (ottGuideRetrofit == null) {
            String url = OTT_BASE_URL;
            // Unlike search and location, a blank guide URL is skipped too, e.g. "  " falls
            // through to the API URL.
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getGuideURL() != null && preferenceManager.getAppInitialData().getGuideURL().trim().length() > 0) {
                url = preferenceManager.getAppInitialData().getGuideURL();
            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();
            }
            ottGuideRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottGuideRetrofit;
    }

    /**
     * Fallback chain: referral URL, then API URL, then OTT_BASE_URL; only null is skipped, not
     * blank.
     */
    public Retrofit getReferrerClient() {
        if (ottInstallReferrerRetrofit == null) {
            String url = OTT_BASE_URL;
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getReferralURL() != null) {
                url = preferenceManager.getAppInitialData().getReferralURL();

            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getLocationClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getLocationClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getLocationClient - baseurl :  " + url);
            ottInstallReferrerRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottInstallReferrerRetrofit;
    }

    public Retrofit getOTPClient() {
        if (ottOTPRetrofit == null) {
            String url = OTT_BASE_URL;
            // A null or whitespace-only OTP URL falls back to the API URL, then OTT_BASE_URL.
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getOtpURL() != null && preferenceManager.getAppInitialData().getOtpURL().trim().length() > 0) {
                url = preferenceManager.getAppInitialData().getOtpURL();
            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + url);

            ottOTPRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build();


            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }

        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id :  using previous headers");
            }
        }
        return ottOTPRetrofit;
    }

    public Retrofit getPaymentClient() {
        if (ottPaymentRetrofit == null) {
            String url = OTT_BASE_URL;
            // A null or whitespace-only payment gateway URL falls back to the API URL, then
            // OTT_BASE_URL.
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getPaymentGateWayUrl() != null && preferenceManager.getAppInitialData().getPaymentGateWayUrl().trim().length() > 0) {
                url = preferenceManager.getAppInitialData().getPaymentGateWayUrl();
            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                url = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + url);

            ottPaymentRetrofit = new Retrofit.Builder().baseUrl(url).client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build();


            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }

        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id :  using previous headers");
            }
        }
        return ottPaymentRetrofit;
    }

    /**
     * Static and synchronized so concurrent client builds share one Cache. The shared instance is
     * reused only while its directory matches the current context's cache dir, and a new one is
     * made otherwise.
     */
    private static synchronized Cache provideCache() {
        if (sharedCache != null && sharedCache.directory().equals(new File(mContext.getCacheDir(), "http-cache"))) {
            return sharedCache;
        }
        Cache cache = null;
        try {
            // 10 MB is 10485760 bytes. If construction throws, null is stored and returned, and
            // OkHttp then runs without a cache.
            cache = new Cache(new File(mContext.getCacheDir(), "http-cache"),
                    10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {

        }
        sharedCache = cache;
        return cache;
    }

    // Setup Caching
    public static Interceptor provideCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());

                // re-write response header to force use of cache
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(2, TimeUnit.MINUTES)
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }


    public PreferenceManager getPreferenceManager() {
        return this.preferenceManager;
    }

    /**
     * Must be set before any client getter, since getHttpClient dereferences it for every header
     * value.
     */
    public void setPreferenceManager(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    /**
     * Takes effect on the next request of every client this adapter has built, because the
     * interceptor reads the field per request; null or empty stops the header being sent.
     */
    public void setTrueClientIP(String trueClientIP) {
        mTrueClientIP = trueClientIP;

    }

    /**
     * Holds the set's lock while iterating, as a synchronized set requires. Queued and running
     * calls on each tracked client are cancelled, but the cached Retrofit instances stay usable
     * for new calls.
     */
    public void cancelAll() {
        synchronized (clients) {
            for (OkHttpClient client : clients) {
                client.dispatcher().cancelAll();
            }
        }
    }

}
