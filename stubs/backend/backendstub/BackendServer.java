/*
 * Backend stand-in (test code, part of stubs/backend): a small working HTTP server, on loopback, for the app's own
 * API, which can't be had here. It serves what the app's jobs call: the init JSON (every service URL points back
 * here), location, session token, system config and features, pages and sections (Catalog), TV guide, search, stream
 * (a WAV and WebVTT captions it makes itself, free items only; paid items are refused with the "subscribe" code 402), favourites, users
 * (sign-in/up, OTP, password, profiles and PIN, preferences, devices, passcode, consent), packages and orders (no
 * payment ever completes: orders stay pending "P", active packages stay empty), vouchers (all refused), coupons, the UGC video
 * API and DMS, an S3-like PUT store, click analytics and the player analytics collector (recorded for tests).
 * Every reply is computed from the request, the in-memory state and data/catalog.json.
 * Start: BackendServer.start() in tests, or `java backendstub.BackendServer [port]`.
 */
package backendstub;

import static backendstub.Catalog.el;
import static backendstub.Catalog.obj;
import static backendstub.Catalog.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class BackendServer {

    // error codes the app handles, sent as the "code" of an error reply (see err)
    public static final int SESSION_EXPIRED = 401;
    public static final int NOT_SIGNED_IN = -100;
    public static final int INVALID_CREDENTIALS = -2;
    public static final int ALREADY_REGISTERED = -30;
    public static final int INVALID_OTP = -16;
    public static final int SUBSCRIBE = 402;
    public static final int DEVICE_LIMIT = 101;
    public static final int WRONG_PIN = -820;
    public static final int MAX_STREAMS = 2; // concurrent streams per user; the poll of a later one gets -4001
    public static final int INVALID_PASSCODE = -500;
    public static final int INVALID_VOUCHER = -600;
    public static final int INVALID_COUPON = -601;
    public static final int SIGNUP_PAYMENT = -600; // the sign-up's own code: pay first (details.referenceId)
    public static final int UNKNOWN_ORDER = -700;
    public static final int NOT_FOUND = -404;
    public static final int BAD_REQUEST = -400;
    static final int MAX_DEVICES = 3;

    final Catalog cat;
    private final Kaltura kaltura;
    private final HttpServer http;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(2000);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<UserRec> users = Collections.synchronizedList(new ArrayList<>());
    private final Map<Long, Otp> otps = new ConcurrentHashMap<>();
    private final Map<String, String> lastOtp = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> pendingSignups = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> cards = new java.util.concurrent.ConcurrentSkipListMap<>(); // saved cards by profile id (saving order): last 4 digits and expiry only
    private final Map<String, Integer> passcodes = new ConcurrentHashMap<>();
    /** The app version the store has (locationinfo's clientInfo), when a test sets a newer one. */
    private volatile String clientVersion;
    private volatile int updateType;
    /** The config's offline-download settings (downloads off unless a test turns them on): max downloads, days kept. */
    private volatile String offlineDownloadsLimit, offlineDownloadExpiryDays;
    private volatile String searchStaticMenus; // config searchStaticMenus: JSON [{code, displayName}], none by default
    private volatile boolean playLastChannelOnLaunch; // config playLastChannelOnLaunch: a launch opens the channel played last
    private volatile boolean firstStartPopup; // config interstitialStaticPopup: the popup of the app's first start
    private volatile long testFrom, testIn = -1; // takeATest: when the test channels' programme started (their page's first request) and how long after it their test starts, none by default
    private volatile boolean paymentCoupons; // config allowPaymentCoupons: the plans tab's coupon step, off by default
    private volatile boolean proceedToSignup; // config packageProceedToSignup: a guest's plan goes to sign-up, off by default
    private final Map<String, JsonObject> ugcVideos = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonObject> analytics = Collections.synchronizedList(new ArrayList<>());
    private final List<String> clicks = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private byte[] wav;
    private volatile String tenantBuildType = "lynktelecom_live";
    /** Init URL ?signupPayment=true: a sign-up waits for a payment (SIGNUP_PAYMENT), plans offer paypal and braintree too. */
    private volatile boolean signupPayment;

    /** What each encrypted "/send" request (metadata.request) stands for. */
    private static final Map<String, String> SEND = Map.ofEntries(
            Map.entry("signin", "POST /service/api/auth/signin"), Map.entry("signup", "POST /service/api/auth/signup"),
            Map.entry("get/otp", "POST /service/api/auth/get/otp"), Map.entry("verify/otp", "POST /service/api/auth/verify/otp"),
            Map.entry("resend/otp", "POST /service/api/auth/resend/otp"),
            Map.entry("signup/validate", "POST /service/api/auth/signup/validate"), Map.entry("signup/complete", "POST /service/api/auth/signup/complete"),
            Map.entry("change/password", "POST /service/api/auth/change/password"), Map.entry("user/info", "GET /service/api/auth/user/info"),
            Map.entry("page/stream", "GET /service/api/v1/page/stream"), Map.entry("order/checkout", "POST /payment/api/v1/order/checkout"),
            Map.entry("change/plan", "POST /payment/api/v1/change/plan"), Map.entry("signin/v1", "POST /service/api/auth/v1/signin"),
            Map.entry("signup/v1", "POST /service/api/auth/v1/signup"),
            Map.entry("update/payment/profile", "POST /payment/api/v1/update/payment/profile"));

    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final class Req {
        String method, path;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        HttpExchange ex;
        Session session;

        String p(String k) {
            if (q.containsKey(k)) return q.get(k);
            return body.has(k) && !body.get(k).isJsonNull() ? (body.get(k).isJsonPrimitive() ? body.get(k).getAsString() : body.get(k).toString()) : null;
        }

        int i(String k, int def) {
            try { return Integer.parseInt(p(k)); } catch (Exception e) { return def; }
        }

        UserRec user() { return session == null ? null : session.user; }
    }

    static final class Reply {
        final int code; final String type; final byte[] bytes;
        Reply(int code, String type, byte[] bytes) { this.code = code; this.type = type; this.bytes = bytes; }
    }

    static final class Session {
        final String id, boxId, deviceType;
        volatile UserRec user, pendingUser;
        volatile String displayLang = "en";
        volatile String blockedPartners; // update/preference's blocked_content_partners (a signed-in user's prefs keep them too)
        Session(String id, String boxId, String deviceType) { this.id = id; this.boxId = boxId; this.deviceType = deviceType; }
    }

    static final class UserRec {
        int userId;
        String email, mobile, password, firstName, lastName, langs = "en", displayLang = "en";
        int profileId = 1;
        boolean consent;
        final List<JsonObject> profiles = new ArrayList<>();
        final List<JsonObject> questions = Collections.synchronizedList(new ArrayList<>()); // asked about a content (add/question)
        final Set<String> favourites = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> recordings = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, String> streams = Collections.synchronizedMap(new LinkedHashMap<>()); // poll key -> device name, oldest first
        final JsonObject prefs = new JsonObject();
        JsonArray packages = new JsonArray(); // the plans the data gives the user (a school's free plan; none is ever bought here)
        String lmsName, lmsPassword; // the user's LMS account (lms_user_name, lms_password)
    }

    static final class Otp {
        final long ref; final String identifier, code, context;
        Otp(long ref, String identifier, String code, String context) { this.ref = ref; this.identifier = identifier; this.code = code; this.context = context; }
    }

    // ------------------------------------------------------------------ start / stop / test access
    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        cat = new Catalog(base);
        kaltura = new Kaltura(cat);
        for (JsonElement e : cat.data.getAsJsonArray("users")) users.add(userFrom(e.getAsJsonObject()));
        for (JsonElement e : cat.data.getAsJsonArray("passcodes")) passcodes.put(e.getAsString(), 0);
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backendstub"); t.setDaemon(true); return t; }));
        http.start();
    }

    public static BackendServer start() { return start(0); }

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** "http://127.0.0.1:port" (no trailing slash). */
    public String baseUrl() { return base.substring(0, base.length() - 1); }

    /** The init JSON's URL: what the system property ott.init.url is set to. */
    public String initUrl() { return base + "init/tenant.json"; }

    public void stop() { http.stop(0); }

    /** The tenant build type value the app's CipherUtils key is made from (default "lynktelecom_live"). */
    public BackendServer tenantBuildType(String value) {
        tenantBuildType = value;
        return this;
    }

    /** The last OTP generated for this mobile number or email (what the SMS or mail would carry), or null. */
    /** Tells the app (locationinfo's clientInfo) that this version is out, updateType 1 = forced. */
    public void clientInfo(String version, int type) {
        clientVersion = version;
        updateType = type;
    }

    public String otpFor(String identifier) { return lastOtp.get(identifier); }

    /** Turns offline downloads on in the config (enableOfflineDownloads), with this many downloads kept for days. */
    public BackendServer offlineDownloads(int limit, int expiryDays) {
        offlineDownloadsLimit = String.valueOf(limit);
        offlineDownloadExpiryDays = String.valueOf(expiryDays);
        return this;
    }

    /** Puts search categories in the config (searchStaticMenus, JSON [{code, displayName}]): the app's search is then the categorised one. */
    public BackendServer searchStaticMenus(String json) {
        searchStaticMenus = json;
        return this;
    }

    /** Turns playLastChannelOnLaunch on in the config: a launch from the launcher opens the live channel the app played last. */
    public BackendServer playLastChannelOnLaunch() {
        playLastChannelOnLaunch = true;
        return this;
    }

    /** Puts the first start's popup in the config (interstitialStaticPopup): title, subtitle, background image and buttons that open web pages. */
    public BackendServer firstStartPopup() {
        firstStartPopup = true;
        return this;
    }

    /** The data's test channels (an item's "test") have a programme on from their page's next request with a test that starts this long after it: page attributes startTime, endTime, takeaTestURL, takeaTestStartTime. */
    public BackendServer takeATest(long inMillis) {
        testFrom = 0;
        testIn = inMillis;
        return this;
    }

    /** Turns the plans tab's coupon step on or off in the config (allowPaymentCoupons): a chosen plan asks for a coupon code first. */
    public BackendServer allowPaymentCoupons(boolean on) {
        paymentCoupons = on;
        return this;
    }

    /** Sends a guest who picks a plan on the plans tab to sign-up instead of sign-in (config packageProceedToSignup), or not. */
    public BackendServer packageProceedToSignup(boolean on) {
        proceedToSignup = on;
        return this;
    }

    /** Another device of this user starts a stream (what its page/stream call would do); returns the poll key. */
    public String streamElsewhere(String login, String deviceName) {
        String key = UUID.randomUUID().toString();
        findUser(login).streams.put(key, deviceName);
        return key;
    }

    /** This user signs in on another device (what that device's sign-in would record). */
    public void signedInElsewhere(String login, String boxId) {
        bindDevice(new Session(UUID.randomUUID().toString(), boxId, null), findUser(login));
    }

    public List<JsonObject> analytics() { synchronized (analytics) { return new ArrayList<>(analytics); } }

    public List<String> clicks() { synchronized (clicks) { return new ArrayList<>(clicks); } }

    public Map<String, byte[]> uploads() { return new HashMap<>(uploads); }

    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BACKEND " + s.baseUrl() + " INIT " + s.initUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join(); // runs until the process is stopped
    }

    // ------------------------------------------------------------------ HTTP plumbing
    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String rq = ex.getRequestURI().getRawQuery();
            requests.add(r.method + " " + r.path + (rq == null ? "" : "?" + rq));
            parseForm(rq, r.q);
            r.raw = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (ct.contains("x-www-form-urlencoded")) {
                Map<String, String> f = new HashMap<>();
                parseForm(text, f);
                f.forEach((k, v) -> r.body.addProperty(k, v));
            } else if (text.startsWith("{")) {
                try { r.body = JsonParser.parseString(text).getAsJsonObject(); } catch (Exception ignored) { }
            } else if (ct.contains("multipart/form-data")) { // the form's text parts (add/question)
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--",
                        java.util.regex.Pattern.DOTALL).matcher(text);
                while (m.find()) r.body.addProperty(m.group(1), m.group(2));
            }
            Object out = dispatch(r);
            if (out instanceof Reply) send(ex, (Reply) out);
            else send(ex, new Reply(200, "application/json; charset=utf-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            send(ex, new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.code, head || r.bytes.length == 0 ? -1 : r.bytes.length);
        try (OutputStream os = ex.getResponseBody()) { if (!head) os.write(r.bytes); }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req r) throws Exception {
        String p = r.path;
        Route route = routes.get(r.method + " " + p);
        if (route == null) route = routes.get("ANY " + p);
        if (route == null && p.matches("/[^/]+/api/v1/search/suggestions")) route = routes.get("GET /search/api/v3/search/suggestions");
        if (route == null && p.matches("/[^/]+/api/v3/get/search/query")) route = routes.get("GET /service/api/v3/get/search/query");
        if (route == null) {
            for (Map.Entry<String, Route> e : routes.entrySet())
                if (e.getKey().endsWith("*") && (r.method + " " + p).startsWith(e.getKey().substring(0, e.getKey().length() - 1))) route = e.getValue();
        }
        if (route == null) return new Reply(404, "application/json", err(NOT_FOUND, "No such API: " + p).toString().getBytes(StandardCharsets.UTF_8));
        if ((p.startsWith("/service/") || p.startsWith("/package/") || p.startsWith("/payment/")) && !p.startsWith("/service/location/")
                && !p.equals("/service/api/v1/get/token") && !p.equals("/service/api/ping") && !p.startsWith("/service/click/")
                && !p.startsWith("/payment/gateway/")) { // the gateway's page: a WebView loads it, with no session header
            r.session = sessions.get(String.valueOf(r.ex.getRequestHeaders().getFirst("session-id")));
            if (r.session == null) return err(SESSION_EXPIRED, "Session expired");
        }
        return route.handle(r);
    }

    static JsonObject ok(Object response) { return obj("status", true, "response", el(response)); }

    static JsonObject err(int code, String message) { return err(code, message, null); }

    static JsonObject err(int code, String message, JsonObject details) {
        JsonObject e = obj("code", code, "message", message);
        if (details != null) e.add("details", details);
        return obj("status", false, "error", e);
    }

    private void on(String methodAndPath, Route route) { routes.put(methodAndPath, route); }

    private Object signedIn(Req r, Route then) throws Exception {
        return r.user() == null ? err(NOT_SIGNED_IN, "Please sign in to continue") : then.handle(r);
    }

    // ------------------------------------------------------------------ routes
    private void routes() {
        // --- start of the app
        on("GET /init/tenant.json", r -> {
            JsonObject urls = obj("api", base, "search", base, "location", base, "guideURL", base, "otpURL", base,
                    "paymentGateWayUrl", base, "referralURL", base, "allstates", base + "static/states.json",
                    "headerEnrichmentUrl", "", "isSupported", !"false".equals(r.p("supported")));
            signupPayment = "true".equals(r.p("signupPayment"));
            return obj("android", urls, "androidtv", urls, "amazontv", urls, "default", urls);
        });
        on("GET /static/states.json", r -> el(List.of(obj("name", "Karnataka", "code", "KA"), obj("name", "Delhi", "code", "DL"))));
        on("GET /service/location/api/v1/locationinfo", r -> obj(
                "ipInfo", obj("ip", r.ex.getRemoteAddress().getAddress().getHostAddress(), "trueIP", r.ex.getRemoteAddress().getAddress().getHostAddress(), "country", s(cat.data, "country"),
                        "countryCode", s(cat.data, "countryCode"), "city", "Bengaluru", "region", "KA"),
                "productInfo", obj("productCode", r.p("product"), "tenantCode", r.p("tenant_code")),
                "clientInfo", obj("versionNumber", clientVersion != null ? clientVersion : s(cat.data, "clientVersion"), "updateType", updateType, "description", "",
                        "client", r.p("client")),
                "analyticsInfo", obj("collectorApi", hostPort() + "/analytics/partner", "heartbeatRate", "20")));
        on("GET /service/api/v1/get/token", r -> {
            String box = r.p("box_id") == null ? "" : r.p("box_id");
            Session s = new Session(UUID.randomUUID().toString(), box, r.p("device_id"));
            if (r.p("display_lang_code") != null) s.displayLang = r.p("display_lang_code");
            sessions.put(s.id, s);
            return obj("status", true, "session", obj("sessionId", s.id, "boxId", box, "tenantCode", r.p("tenant_code"),
                    "productCode", r.p("product"), "deviceId", r.p("device_id"), "expiryTime", System.currentTimeMillis() + 30L * 24 * 3600_000));
        });
        on("GET /service/api/v1/system/config", r -> ok(config()));
        on("GET /service/api/v1/system/feature", r -> ok(obj("systemFeatures", features())));
        on("GET /service/api/v1/get/country", r -> ok(List.of(obj("name", s(cat.data, "country"), "code", s(cat.data, "countryCode"),
                "isdCode", "91", "iconUrl", cat.image("flag_" + s(cat.data, "countryCode")), "mobileNumberLength", 10))));
        on("GET /static/multilingual.json", r -> {
            JsonObject out = new JsonObject();
            for (JsonElement l : cat.data.getAsJsonArray("languages"))
                out.add(s(l.getAsJsonObject(), "name").toLowerCase(Locale.ROOT), config().getAsJsonObject("configs"));
            return ok(out);
        });
        on("GET /service/api/ping", r -> new Reply(200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8)));
        on("GET /service/api/current/epoch", r -> new Reply(200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8)));

        // --- pages, sections, templates, search, TV guide, stream
        Route page = r -> {
            UserRec u = r.user();
            int count = r.i("count", 10);
            JsonObject pg = cat.page(r.p("path"), u == null ? Set.of() : u.favourites, u != null, count <= 0 ? 10 : count, blocked(r));
            if (pg == null) return err(NOT_FOUND, "Page not found: " + r.p("path"));
            if ("favourites".equals(r.p("path")) && u == null) return err(NOT_SIGNED_IN, "Please sign in to see your favourites");
            JsonObject item = cat.itemByPath(r.p("path"));
            if (testIn >= 0 && item != null && item.has("test")) { // a test channel: its programme and the programme's test
                JsonObject attrs = pg.getAsJsonObject("info").getAsJsonObject("attributes");
                if (testFrom == 0) testFrom = System.currentTimeMillis();
                attrs.addProperty("startTime", String.valueOf(testFrom));
                attrs.addProperty("endTime", String.valueOf(testFrom + Catalog.SLOT_MS));
                attrs.addProperty("takeaTestURL", base + "lms/tests/" + s(item, "test") + ".html");
                attrs.addProperty("takeaTestStartTime", String.valueOf(testFrom + testIn));
            }
            return ok(pg);
        };
        on("GET /service/api/v1/page/content", page);
        on("GET /service/api/v1/static/player/metadata/refresh", page);
        on("GET /service/api/v1/page/deeplink", r -> {
            JsonObject item = cat.itemByPath(r.p("path"));
            return item == null ? err(NOT_FOUND, "Nothing to open at " + r.p("path"))
                    : ok(obj("path", Catalog.path(item), "pageType", "player", "contentType", s(item, "type"), "isDeeplinking", String.valueOf(item.has("partnerContent")),
                    "contentCode", s(item, "partnerContent"), "partnerCode", s(item, "partner"))); // a partner's item: its code in the partner's app
        });
        on("GET /service/api/v1/section/data", r -> {
            UserRec u = r.user();
            JsonArray out = new JsonArray();
            String codes = r.p("code") == null ? "" : r.p("code");
            for (String code : codes.split(",")) {
                code = code.trim();
                List<JsonObject> list;
                if (code.equals("favourites")) {
                    list = new ArrayList<>();
                    if (u != null) for (String f : u.favourites) if (cat.itemByPath(f) != null) list.add(cat.itemByPath(f));
                } else if (code.startsWith("related_") && cat.items.containsKey(code.substring(8))) {
                    list = cat.related(cat.items.get(code.substring(8)), blocked(r));
                } else if (cat.sections.containsKey(code)) {
                    list = cat.sectionItems(code, blocked(r));
                } else continue;
                JsonObject data = cat.sectionData(code, filter(list, r.p("filter")), r.i("offset", 0), r.i("count", 10));
                if (u != null) for (JsonElement c : data.getAsJsonArray("cards")) { // live channels: record what is on now
                    JsonObject item = cat.itemByPath(s(c.getAsJsonObject().getAsJsonObject("target"), "path"));
                    if (item != null && "channel".equals(s(item, "type")))
                        c.getAsJsonObject().getAsJsonObject("display").getAsJsonArray("markers").add(cat.recordMarker(item, u.recordings));
                }
                out.add(data);
            }
            return ok(out);
        });
        on("GET /service/api/v1/templates", r -> ok(List.of(obj("code", "content_info", "rows", el(List.of(
                obj("rowDataType", "text", "templateElements", el(List.of(obj("elementCode", "name", "elementSubtype", "name", "data", "name", "target", ""),
                        obj("elementCode", "description", "elementSubtype", "description", "data", "description", "target", "")))),
                obj("rowDataType", "button", "templateElements", el(List.of(
                        obj("elementCode", "watchnow", "elementSubtype", "watchnow", "data", "Watch now", "target", "target_watchnow"),
                        obj("elementCode", "subscribe", "elementSubtype", "subscribe", "data", "Subscribe", "target", "target_subscribe"),
                        obj("elementCode", "add_to_favourites", "elementSubtype", "form-field", "data", "Add to favourites", "target", "favourite_form"),
                        obj("elementCode", "remove_favourite", "elementSubtype", "form-field", "data", "Remove from favourites", "target", "remove_favourite_form"),
                        // what an item can do beside (the data's show_* say which): its trailer, a show's episodes, a channel's live
                        // programme and its recording, the sign-in of a guest
                        obj("elementCode", "trailer", "elementSubtype", "trailer", "data", "Trailer", "target", "target_trailer"),
                        obj("elementCode", "browse_episodes", "elementSubtype", "browse_episodes", "data", "Browse episodes", "target", "target_browse_episodes"),
                        obj("elementCode", "watch_latest_episode", "elementSubtype", "watch_latest_episode", "data", "Watch latest episode", "target", "target_watch_latest_episode"),
                        obj("elementCode", "watchlive", "elementSubtype", "watchlive", "data", "Watch live", "target", "target_watchlive"),
                        obj("elementCode", "startover", "elementSubtype", "startover", "data", "Start over", "target", "target_startover"),
                        obj("elementCode", "signin", "elementSubtype", "signin", "data", "Sign in", "target", "signin"),
                        obj("elementCode", "record", "elementSubtype", "form-field", "data", "Record", "target", "record_form"),
                        obj("elementCode", "stop_record", "elementSubtype", "form-field", "data", "Stop recording", "target", "stop_record_form"),
                        obj("elementCode", "delete_record", "elementSubtype", "form-field", "data", "Delete recording", "target", "delete_record_form"),
                        obj("elementCode", "expiry", "elementSubtype", "form-field", "data", "Extend expiry", "target", "expiry_form"),
                        obj("elementCode", "resume", "elementSubtype", "resume", "data", "Resume", "target", "target_resume"),
                        obj("elementCode", "record_upgrade", "elementSubtype", "form-field", "data", "Record", "target", "record_upgrade_form"))))))))));
        on("GET /service/api/v1/template/data", r -> {
            JsonObject item = cat.itemByPath(r.p("path"));
            if (item == null) return err(NOT_FOUND, "Nothing to show for " + r.p("path"));
            UserRec u = r.user();
            boolean paid = Catalog.paid(item), fav = u != null && u.favourites.contains(Catalog.path(item)), live = "channel".equals(s(item, "type")) && !paid;
            String path = Catalog.path(item);
            boolean recorded = live && u != null && u.recordings.contains(Catalog.nowId(item)); // the programme on now
            return ok(obj("templateCode", r.p("template_code"), "data", obj("name", s(item, "title"), "description", s(item, "desc"),
                    "image", cat.image(s(item, "id")), "genre", s(item, "genre"), "language", s(item, "lang"), "payType", s(item, "pay"),
                    "isFavourite", String.valueOf(fav), "show_name", "true", "show_description", "true", "show_image", "true",
                    "show_watchnow", String.valueOf(!paid), "target_watchnow", cat.playPath(item), "show_subscribe", String.valueOf(paid),
                    "show_favourite", "true", "show_remove_from_favourites", String.valueOf(fav), "show_remove_favourite", String.valueOf(fav),
                    "target_favourite", path, "show_signin", String.valueOf(u == null),
                    "show_trailer", String.valueOf(item.has("trailer")), "target_trailer", item.has("trailer") ? cat.playPath(cat.items.get(s(item, "trailer"))) : null,
                    "show_browse_episodes", String.valueOf(item.has("latestEpisode")), "target_browse_episodes", item.has("latestEpisode") ? path : null, // the show's page
                    "show_watch_latest_episode", String.valueOf(item.has("latestEpisode")),
                    "target_watch_latest_episode", item.has("latestEpisode") ? cat.playPath(cat.items.get(s(item, "latestEpisode"))) : null,
                    "show_watchlive", String.valueOf(live), "target_watchlive", live ? path : null, "show_startover", String.valueOf(live), "target_startover", live ? path : null,
                    "show_record", String.valueOf(live && u != null && !recorded), "show_stop_record", String.valueOf(recorded),
                    "show_delete_record", String.valueOf(recorded), "show_expiry", String.valueOf(recorded),
                    // a paid channel: recording it asks for a plan that has it
                    "show_record_upgrade", String.valueOf(paid && "channel".equals(s(item, "type")) && u != null),
                    // where the viewer left off (the data's watched, in seconds; the item's page and stream start there)
                    "show_resume", String.valueOf(item.has("watched") && !paid), "target_resume", item.has("watched") ? cat.playPath(item) : null,
                    "watchedPosition", Catalog.watchedPosition(item))));
        });
        Route suggestions = r -> {
            List<String> titles = new ArrayList<>();
            for (JsonObject i : cat.search(r.p("query"), blocked(r))) titles.add(s(i, "title"));
            return ok(titles);
        };
        on("GET /search/api/v3/search/suggestions", suggestions);
        on("GET /service/api/v1/search/query", r -> {
            JsonArray cards = new JsonArray();
            for (JsonObject i : cat.search(r.p("query"), blocked(r))) cards.add(cat.card(i));
            return ok(cards);
        });
        on("GET /service/api/v1/get/search/query", r -> ok(cat.searchByCategory(r.p("query"), blocked(r), r.i("page", 0), r.i("pageSize", r.i("page_size", 12)))));
        on("GET /service/api/v3/get/search/query", r -> { // SearchSortingData: one category (bucket), page_size results from last_doc on
            String bucket = r.p("bucket") == null ? "" : r.p("bucket");
            JsonArray all = new JsonArray(), cards = new JsonArray();
            for (JsonElement c : cat.searchByCategory(r.p("query"), blocked(r), 0, Integer.MAX_VALUE))
                if (bucket.equalsIgnoreCase(s(c.getAsJsonObject(), "displayName"))) all = c.getAsJsonObject().getAsJsonArray("data");
            int from = Math.max(0, intOr(r.p("last_doc"), 0)), to = Math.min(all.size(), from + Math.max(1, r.i("page_size", 12)));
            for (int k = from; k < to; k++) cards.add(all.get(k));
            return ok(obj("lastDoc", String.valueOf(to), "lastSearchOrder", "", "searchResults", obj("displayName", bucket, "sourceType", bucket, "data", cards)));
        });
        on("GET /service/api/v1/tvguide/channels", r -> ok(cat.epgChannels(r.p("filter"), r.p("time_zone"))));
        Route programmes = r -> {
            long now = System.currentTimeMillis();
            long start = longOr(r.p("start_time"), now - 2 * Catalog.SLOT_MS), end = longOr(r.p("end_time"), now + 6 * Catalog.SLOT_MS);
            return ok(cat.epgPrograms(r.p("channel_ids"), start, end));
        };
        on("GET /service/api/v1/static/tvguide", programmes);
        on("GET /service/api/v1/tvguide/user/data", r -> { // the signed-in user's recordings among those programmes
            JsonObject data = ((JsonObject) programmes.handle(r)).getAsJsonObject("response");
            Set<String> mine = r.user() == null ? Set.of() : r.user().recordings;
            for (JsonElement c : data.getAsJsonArray("data"))
                c.getAsJsonObject().getAsJsonArray("programs").asList().removeIf(p -> !mine.contains(s(p.getAsJsonObject(), "id")));
            return ok(data);
        });
        on("GET /service/api/v1/tv/guide", programmes);
        on("GET /service/api/v1/page/stream", r -> stream(r, r.p("path")));
        on("GET /service/api/v1/next/videos", r -> {
            JsonObject item = cat.itemByPath(r.p("path"));
            if (item == null) return err(NOT_FOUND, "Unknown content " + r.p("path"));
            JsonObject next = cat.sectionData("next", cat.related(item, blocked(r)), 0, r.i("count", 5));
            for (JsonElement c : next.getAsJsonArray("cards")) { // what plays next: a show's card opens its player page, as a movie's does
                JsonObject target = c.getAsJsonObject().getAsJsonObject("target");
                target.addProperty("path", cat.playPath(cat.itemByPath(s(target, "path"))));
                target.addProperty("pageType", "player");
            }
            return ok(next);
        });
        on("GET /service/api/v1/next/epgs", r -> {
            JsonObject item = cat.itemByPath(r.p("path"));
            if (item == null || !"channel".equals(s(item, "type"))) return err(NOT_FOUND, "Not a channel: " + r.p("path"));
            long now = System.currentTimeMillis();
            return ok(obj("data", cat.programmes(item, now, now + Math.max(1, r.i("count", 3)) * Catalog.SLOT_MS)));
        });
        on("POST /service/api/v1/stream/poll", r -> {
            UserRec u = r.user();
            if (u != null && !new ArrayList<>(u.streams.keySet()).subList(0, Math.min(MAX_STREAMS, u.streams.size())).contains(r.p("poll_key")))
                return err(-4001, "Screen limit reached", obj("description", "You are watching on " + MAX_STREAMS + " screens already. End one to watch here."));
            return ok(obj("message", "Stream active", "pollKey", r.p("poll_key")));
        });
        on("POST /service/api/v1/stream/session/end", r -> {
            if (r.user() != null) r.user().streams.remove(r.p("poll_key"));
            return ok(obj("message", "Stream session ended"));
        });
        on("GET /service/api/v1/stream/active/sessions", r -> {
            JsonArray list = new JsonArray();
            if (r.user() != null) synchronized (r.user().streams) {
                r.user().streams.forEach((key, device) -> list.add(obj("deviceName", device, "streamPollKey", key)));
            }
            return ok(list);
        });
        on("GET /media/*", r -> new Reply(200, "audio/wav", wav()));
        on("HEAD /media/*", r -> new Reply(200, "audio/wav", wav()));
        on("GET /captions/*", r -> { // a stream's captions: one cue with the item's title for the clip's 2 minutes
            JsonObject item = cat.items.get(r.path.substring(10).replace(".vtt", ""));
            return new Reply(item == null ? 404 : 200, "text/vtt", (item == null ? "" : "WEBVTT\n\n00:00:00.000 --> 00:02:00.000\n"
                    + s(item, "title") + "\n").getBytes(StandardCharsets.UTF_8));
        });
        on("GET /ads/vmap.xml", r -> new Reply(200, "text/xml", // an ad server with nothing to place: a VMAP with no ad breaks (no fill)
                "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\"/>".getBytes(StandardCharsets.UTF_8)));
        on("GET /img/*", r -> new Reply(200, "image/png", png(r.path.substring(5))));
        on("GET /web/*", r -> html("Account pages", "Manage your account in the app."));
        on("POST /lms/entry", r -> { // the LMS's sign-in (config lmsEntryUrl): its user's LMS name and password (un, pd) open the test (url)
            UserRec u = null;
            synchronized (users) { for (UserRec x : users) if (x.lmsName != null && x.lmsName.equals(r.p("un")) && x.lmsPassword.equals(r.p("pd"))) u = x; }
            return u == null ? html("Sign-in failed", "No LMS account " + r.p("un")) : html("Signed in as " + u.lmsName, "<a href=\"" + r.p("url") + "\">Start the test</a>");
        });
        on("GET /web/sso/manage", r -> { // the web plans page when the ut token (base64) redirects to /buy/packages-list
            String ut = r.p("ut") == null ? "" : new String(java.util.Base64.getMimeDecoder().decode(r.p("ut")), StandardCharsets.UTF_8);
            if (!ut.contains("redirect===/buy/packages-list")) return html("Account pages", "Manage your account in the app.");
            StringBuilder plans = new StringBuilder();
            for (JsonElement e : cat.data.getAsJsonArray("packages")) // a plan's Play button: the app opens Play's purchase for _gid
                if (!e.getAsJsonObject().has("isRental")) plans.append("<p>").append(s(e.getAsJsonObject(), "name")).append(" ").append(s(cat.data, "currencySymbol")).append(e.getAsJsonObject().get("price").getAsInt())
                        .append(" <a href=\"").append(base).append("web/buy?_gid=").append(s(e.getAsJsonObject(), "code")).append("\">Buy with Google Play</a></p>");
            return new Reply(200, "text/html; charset=utf-8", ("<html><head><title>Plans</title></head><body><h1>Plans</h1>" + plans + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });

        on("GET /service/api/v1/form", r -> { // FormData: the bottom sheet's form (favourite forms, else a rating form)
            JsonObject item = cat.itemByPath(r.p("path"));
            String code = String.valueOf(r.p("code")), name = item == null ? "this" : s(item, "title");
            List<JsonObject> els = new ArrayList<>();
            if (code.equals("record_upgrade_form")) { // a paid channel's recording: the upgrade plans
                els.add(obj("fieldType", "label", "data", "Recording " + name + " needs a plan with live TV"));
                els.add(obj("fieldType", "button", "elementCode", "upgrade", "data", "Upgrade"));
            } else if (code.endsWith("record_form") || code.equals("expiry_form")) { // a channel's programme on now: record it, stop, delete or keep its recording
                String[] form = code.equals("record_form") ? new String[] {"Record " + name + " now?", "1"} : code.equals("expiry_form")
                        ? new String[] {"Keep the recording of " + name + " 30 days longer?", "30"} : code.equals("stop_record_form")
                        ? new String[] {"Stop recording " + name + " now?", "0"} : new String[] {"Delete the recording of " + name + "?", "0"};
                els.add(obj("fieldType", "label", "data", form[0]));
                els.add(obj("fieldType", "radio-button", "formCode", code, "elementCode", "record", "data", "Yes", "value", form[1]));
            } else if (code.endsWith("favourite_form")) {
                boolean add = code.equals("favourite_form");
                els.add(obj("fieldType", "label", "data", (add ? "Add " : "Remove ") + name + (add ? " to" : " from") + " your favourites?"));
                els.add(obj("fieldType", "radio-button", "formCode", code, "elementCode", add ? "add_favourite" : "remove_favourite", "data", add ? "Add" : "Remove", "value", add ? "1" : "2"));
            } else {
                els.add(obj("fieldType", "label", "data", "Rate " + name));
                for (int k = 1; k <= 5; k++) els.add(obj("fieldType", "radio-button", "formCode", code, "elementCode", "rating", "data", String.valueOf(k), "value", String.valueOf(k)));
            }
            if (!code.equals("record_upgrade_form")) els.add(obj("fieldType", "submit", "elementCode", "submit", "data", "Confirm"));
            els.add(obj("fieldType", "cancel", "elementCode", "cancel", "data", "Cancel"));
            return ok(obj("elements", el(els)));
        });
        on("POST /service/api/v1/form/submit", r -> {
            JsonObject f = r.body.has("fields") && r.body.get("fields").isJsonObject() ? r.body.getAsJsonObject("fields") : new JsonObject();
            String code = String.valueOf(s(r.body, "code"));
            if (code.endsWith("favourite_form")) { // the favourite forms act as favourite/item does: 1 add, 2 remove
                r.body.addProperty("action", code.equals("favourite_form") ? 1 : 2);
                return routes.get("POST /service/api/auth/user/favourite/item").handle(r);
            }
            if (code.endsWith("record_form") || code.equals("expiry_form")) { // acts as dvr/record does on the programme on now
                JsonObject item = cat.itemByPath(s(r.body, "path"));
                if (item == null || !"channel".equals(s(item, "type"))) return err(NOT_FOUND, "Not a channel: " + s(r.body, "path"));
                if (code.equals("expiry_form")) return r.user() != null && r.user().recordings.contains(Catalog.nowId(item))
                        ? ok(obj("message", "The recording of " + s(item, "title") + " is kept 30 days longer")) : err(NOT_FOUND, "No recording of " + s(item, "title"));
                r.q.put("content_id", Catalog.nowId(item));
                r.q.put("action", code.equals("record_form") ? "1" : "0");
                return routes.get("GET /service/api/auth/dvr/record").handle(r);
            }
            int rating = intOr(s(f, "rating"), -1);
            return rating < 1 || rating > 5 ? err(BAD_REQUEST, "Rating must be 1 to 5") : ok(obj("message", "Thank you for your feedback"));
        });
        on("POST /service/api/auth/content/feedback/submit", r -> signedIn(r, x -> { // the player's feedback: a rating of 1 to 5
            JsonObject item = cat.itemByPath(x.p("path"));
            if (item == null) return err(NOT_FOUND, "Unknown content " + x.p("path"));
            int rating = (int) Double.parseDouble(firstNonNull(x.p("rating"), "0"));
            return rating < 1 || rating > 5 ? err(BAD_REQUEST, "Rating must be 1 to 5") : ok(obj("message", "Thank you for rating " + s(item, "title")));
        }));
        on("GET /service/api/auth/dvr/record", r -> signedIn(r, x -> {
            String id = firstNonNull(x.p("content_id"), x.p("path"));
            if (id == null) return err(BAD_REQUEST, "Nothing to record");
            boolean add = !"delete".equalsIgnoreCase(x.p("action")) && !"0".equals(x.p("action"));
            if (add) x.user().recordings.add(id); else x.user().recordings.remove(id);
            return ok(obj("message", add ? "Recording scheduled" : "Recording deleted", "isRecorded", add));
        }));

        // --- favourites, click analytics
        Route favourite = r -> signedIn(r, x -> {
            JsonObject item = cat.itemByPath(x.p("path"));
            if (item == null) return err(NOT_FOUND, "Unknown content " + x.p("path"));
            String path = Catalog.path(item);
            int action = x.i("action", 1); // 1 add, 2 remove (the SDK's add/removeUserFavourite), else just ask
            if (action == 1) x.user().favourites.add(path);
            if (action == 2) x.user().favourites.remove(path);
            boolean fav = x.user().favourites.contains(path);
            return ok(obj("message", action == 1 ? "Added to favourites" : action == 2 ? "Removed from favourites" : fav ? "In favourites" : "Not in favourites", "isFavourite", fav));
        });
        on("GET /service/api/auth/user/favourite/item", favourite);
        on("POST /service/api/auth/user/favourite/item", favourite);
        on("GET /service/api/auth/user/favourites/list", r -> signedIn(r, x -> {
            List<JsonObject> list = new ArrayList<>();
            for (String f : x.user().favourites) if (cat.itemByPath(f) != null) list.add(cat.itemByPath(f));
            return ok(List.of(cat.sectionData("favourites", list, x.i("offset", 0), x.i("count", 0))));
        }));
        on("POST /service/click/analytics/v1/send/data", r -> {
            if (r.p("content_path") == null) return err(BAD_REQUEST, "content_path missing");
            clicks.add(r.p("content_path"));
            return ok(obj("message", "recorded"));
        });

        // --- users
        on("POST /service/api/auth/signin", this::signin);
        on("POST /service/api/auth/v1/signin", r -> err(-5, "Social sign-in is not available here"));
        on("POST /service/api/auth/v1/signup", r -> err(-5, "Social sign-up is not available here"));
        on("GET /service/api/auth/user/info", r -> signedIn(r, x -> ok(userJson(x.user()))));
        on("POST /service/api/auth/signup/validate", this::signupValidate);
        on("POST /service/api/auth/signup/complete", this::signupComplete);
        Route register = r -> {
            String mobile = r.p("mobile"), email = r.p("email");
            if (findUser(mobile) != null || findUser(email) != null) return err(ALREADY_REGISTERED, "This account already exists, please sign in");
            if (signupPayment) { // the sign-up waits, under a reference, for its payment (signup/payment/complete)
                String ref = String.valueOf(ids.incrementAndGet());
                pendingSignups.put("pay" + ref, r.body.deepCopy());
                return err(SIGNUP_PAYMENT, "Choose how to pay to complete the sign-up", obj("referenceId", ref));
            }
            if (r.p("password") == null || r.p("password").length() < 6) return err(-31, "Password must have at least 6 characters");
            String id = mobile != null && !mobile.isEmpty() ? mobile : email;
            if (id == null || id.isEmpty()) return err(-32, "Enter an email or a mobile number");
            long ref = newOtp(id, "signup");
            pendingSignups.put("ref" + ref, r.body.deepCopy());
            return err(-40, "Verify the OTP sent to " + id, obj("referenceId", String.valueOf(ref), "phoneNumber", mobile, "identifier", id));
        };
        on("POST /service/api/auth/v2/signup", register);
        on("POST /service/api/auth/signup", register);
        on("POST /service/api/auth/signup/payment/complete", r -> pendingSignups.containsKey("pay" + r.p("reference_id"))
                ? err(-701, "Payment could not be verified") : err(NOT_FOUND, "No sign-up waits for this payment"));
        on("POST /service/api/auth/v2/signup/complete", r -> {
            JsonObject pending = pendingSignups.get("ref" + r.p("reference_id"));
            Otp o = otps.get(longOr(r.p("reference_id"), -1));
            if (pending == null || o == null || !useOtp(o.identifier, r.p("otp"))) return err(INVALID_OTP, "Invalid OTP");
            pendingSignups.remove("ref" + r.p("reference_id"));
            UserRec u = createUser(pending);
            bindDevice(r.session, u);
            return ok(userJson(u));
        });
        on("POST /service/api/auth/get/otp", r -> {
            String id = r.p("mobile") != null ? r.p("mobile") : r.p("email");
            if (id == null || id.isEmpty()) return err(-32, "Enter an email or a mobile number");
            String ctx = r.p("context") == null ? "" : r.p("context");
            String c = ctx.toLowerCase(Locale.ROOT);
            if ((c.contains("forgot") || c.equals("login") || c.equals("signin")) && findUser(id) == null) return err(-3, "No account with " + id);
            if ((c.equals("signup") || c.startsWith("update_")) && findUser(id) != null) return err(ALREADY_REGISTERED, id + " is already registered");
            long ref = newOtp(id, ctx);
            return ok(obj("referenceId", ref, "message", "OTP sent to " + id));
        });
        on("POST /service/api/auth/resend/otp", r -> {
            Otp o = otps.get(longOr(r.p("reference_id"), -1));
            if (o == null) return err(-17, "OTP request expired, please start again");
            String code = code6();
            otps.put(o.ref, new Otp(o.ref, o.identifier, code, o.context));
            lastOtp.put(o.identifier, code);
            return ok(obj("message", "OTP sent again to " + o.identifier));
        });
        on("POST /service/api/auth/verify/otp", r -> {
            String id = firstNonNull(r.p("identifier"), r.p("mobile"), r.p("email"));
            if (!checkOtp(id, r.p("otp"))) return err(INVALID_OTP, "Invalid OTP");
            for (Otp o : otps.values()) { // a new e-mail or mobile number of the signed-in user (update/email, update/mobile) is theirs once verified
                if (o.identifier.equals(id) && o.context.startsWith("update_") && r.user() != null) {
                    if (o.context.equals("update_email")) r.user().email = id; else r.user().mobile = id;
                }
            }
            return ok(obj("message", "OTP verified"));
        });
        on("POST /service/api/auth/verify/mobile", r -> useOtp(r.p("mobile"), r.p("otp")) ? ok(obj("message", "Mobile number verified")) : err(INVALID_OTP, "Invalid OTP"));
        on("POST /service/api/auth/verify/email", r -> useOtp(r.p("email"), r.p("otp")) ? ok(obj("message", "Email verified")) : err(INVALID_OTP, "Invalid OTP"));
        on("POST /service/api/auth/update/password", r -> {
            String id = r.p("mobile") != null ? r.p("mobile") : r.p("email");
            UserRec u = findUser(id);
            if (u == null) return err(-3, "No account with " + id);
            if (!useOtp(id, r.p("otp"))) return err(INVALID_OTP, "Invalid OTP");
            if (r.p("password") == null || r.p("password").length() < 6) return err(-31, "Password must have at least 6 characters");
            u.password = r.p("password");
            return ok(obj("message", "Password updated"));
        });
        on("POST /service/api/auth/change/password", r -> signedIn(r, x -> {
            if (!x.user().password.equals(x.p("oldPassword"))) return err(INVALID_CREDENTIALS, "Current password is wrong");
            if (x.p("newPassword") == null || x.p("newPassword").length() < 6) return err(-31, "Password must have at least 6 characters");
            x.user().password = x.p("newPassword");
            return ok(obj("message", "Password changed"));
        }));
        on("POST /service/api/auth/update/mobile", r -> signedIn(r, x -> ok(obj("referenceId", newOtp(x.p("mobile"), "update_mobile"), "message", "OTP sent"))));
        on("POST /service/api/auth/update/email", r -> signedIn(r, x -> ok(obj("referenceId", newOtp(x.p("email"), "update_email"), "message", "OTP sent"))));
        on("POST /service/api/auth/signout", r -> signedIn(r, x -> {
            x.user().devices.remove(x.session.boxId);
            x.session.user = null;
            return ok(obj("message", "Signed out"));
        }));
        on("POST /service/api/auth/logout/session", r -> {
            Session s = sessions.remove(String.valueOf(r.p("session_id")));
            return s == null ? err(NOT_FOUND, "No such session") : ok(obj("message", "Session closed"));
        });
        on("GET /service/api/auth/list/user/profile", r -> signedIn(r, x -> ok(profiles(x.user()))));
        on("POST /service/api/auth/activate/user/profile", r -> signedIn(r, x -> {
            JsonObject p = profile(x.user(), x.i("profileId", -1));
            if (p == null) return err(NOT_FOUND, "No such profile");
            if (locked(p) && !s(p, "pin").equals(x.p("passCode"))) return err(WRONG_PIN, "Wrong PIN");
            x.user().profileId = p.get("profileId").getAsInt();
            return ok(obj("message", "Profile activated"));
        }));
        on("POST /service/api/auth/validate/pin", r -> signedIn(r, x -> {
            JsonObject p = profile(x.user(), x.i("profile_id", x.user().profileId));
            if (p == null) return err(NOT_FOUND, "No such profile");
            return p.has("pin") && s(p, "pin").equals(x.p("pin")) ? ok(obj("message", "PIN valid")) : err(WRONG_PIN, "Wrong PIN");
        }));
        Route pinLock = r -> signedIn(r, x -> {
            JsonObject p = profile(x.user(), x.i("profileId", x.user().profileId));
            String pin = firstNonNull(x.p("pin"), x.p("passCode"));
            if (p == null) return err(NOT_FOUND, "No such profile");
            if (pin == null || !pin.matches("\\d{4}")) return err(-821, "PIN must be 4 digits");
            p.addProperty("pin", pin);
            if (x.p("isProfileLockActive") != null) p.addProperty("isProfileLockActive", x.p("isProfileLockActive")); // After Dark's PIN leaves the profile open; a new PIN keeps the lock as it was
            return ok(obj("message", "PIN saved"));
        });
        on("POST /service/api/auth/create/user/profile/lock", pinLock);
        on("POST /service/api/auth/update/user/profile/lock", pinLock);
        on("POST /service/api/auth/create/user/profile", r -> signedIn(r, x -> {
            if (x.user().profiles.size() >= 5) return err(-822, "Profile limit reached");
            int id = 1;
            for (JsonObject p : x.user().profiles) id = Math.max(id, p.get("profileId").getAsInt() + 1);
            x.user().profiles.add(obj("profileId", id, "name", x.p("name") == null ? "Profile " + id : x.p("name"), "isChildren", "true".equals(x.p("isChildren"))));
            return ok(obj("message", "Profile created", "profileId", id));
        }));
        on("POST /service/api/auth/update/user/profile", r -> signedIn(r, x -> {
            JsonObject p = profile(x.user(), x.i("profileId", -1));
            if (p == null) return err(NOT_FOUND, "No such profile");
            if (x.p("name") != null) p.addProperty("name", x.p("name"));
            return ok(obj("message", "Profile updated"));
        }));
        Route prefs = r -> {
            JsonObject b = r.body;
            if (b.has("display_lang_code")) r.session.displayLang = b.get("display_lang_code").getAsString();
            if (b.has("blocked_content_partners")) r.session.blockedPartners = b.get("blocked_content_partners").getAsString();
            UserRec u = r.user();
            if (u != null) {
                if (b.has("selected_lang_codes")) u.langs = b.get("selected_lang_codes").getAsString();
                if (b.has("display_lang_code")) u.displayLang = b.get("display_lang_code").getAsString();
                if (b.has("first_name")) u.firstName = b.get("first_name").getAsString(); // the profile form's names
                if (b.has("last_name")) u.lastName = b.get("last_name").getAsString();
                for (Map.Entry<String, JsonElement> e : b.entrySet()) u.prefs.add(e.getKey(), e.getValue());
            }
            return ok(obj("message", "Preferences updated"));
        };
        on("POST /service/api/auth/update/preference", prefs);
        on("POST /service/api/auth/update/session/preference", prefs);
        on("GET /service/api/v1/get/field/configuration", r -> ok(List.of(
                obj("code", "first_name", "title", "First name", "fieldType", "text", "isMandatory", true),
                obj("code", "last_name", "title", "Last name", "fieldType", "text", "isMandatory", false),
                obj("code", "dob", "title", "Date of birth", "fieldType", "date", "isMandatory", false))));
        on("GET /service/api/auth/user/offers", r -> signedIn(r, x -> { // users hold no package: offer the cheapest one
            JsonObject p = null;
            for (JsonElement e : cat.data.getAsJsonArray("packages"))
                if (!e.getAsJsonObject().has("isRental") && (p == null || e.getAsJsonObject().get("price").getAsDouble() < p.get("price").getAsDouble())) p = e.getAsJsonObject();
            return ok(obj("description", s(p, "name") + " for " + s(cat.data, "currencySymbol") + p.get("price").getAsInt() + ": " + s(p, "desc"),
                    "imgUrl", base + "img/offer.png", "targetPath", "plans"));
        }));
        on("GET /service/api/auth/linked/devices/list", r -> {
            UserRec u = r.session.user != null ? r.session.user : r.session.pendingUser;
            if (u == null) return err(NOT_SIGNED_IN, "Please sign in to continue");
            synchronized (u.devices) { return ok(new ArrayList<>(u.devices.values())); }
        });
        on("GET /service/api/auth/list/user/sessions", r -> signedIn(r, x -> { synchronized (x.user().devices) { return ok(new ArrayList<>(x.user().devices.values())); } }));
        on("POST /service/api/auth/delink/device", r -> {
            UserRec u = r.session.user != null ? r.session.user : r.session.pendingUser;
            if (u == null) return err(NOT_SIGNED_IN, "Please sign in to continue");
            synchronized (u.devices) {
                return u.devices.remove(String.valueOf(r.p("box_id"))) == null ? err(NOT_FOUND, "No such device") : ok(obj("message", "Device removed"));
            }
        });
        on("GET /service/api/auth/generate/passcode", r -> {
            String code = code6();
            passcodes.put(code, 0);
            return ok(obj("passcode", code, "expiryTime", System.currentTimeMillis() + 600_000, "message", "Enter this code on your phone"));
        });
        on("POST /service/api/auth/passcode/signin", r -> {
            Integer owner = passcodes.get(String.valueOf(r.p("token")));
            UserRec u = null;
            synchronized (users) { for (UserRec x : users) if (owner != null && x.userId == owner) u = x; }
            if (u == null) return err(INVALID_PASSCODE, "The code has not been activated yet");
            passcodes.remove(String.valueOf(r.p("token")));
            bindDevice(r.session, u);
            return ok(userJson(u));
        });
        on("POST /service/api/auth/validate/passcode", r -> signedIn(r, x -> {
            String key = x.p("key");
            if (key == null || !passcodes.containsKey(key) || passcodes.get(key) != 0) return err(INVALID_PASSCODE, "Invalid code");
            passcodes.put(key, x.user().userId);
            return ok(obj("message", "Device activated"));
        }));
        // the SDK reads the consent from the reply's own "status" (GdprConsentResponse)
        on("GET /service/api/auth/consent/status", r -> signedIn(r, x -> obj("status", x.user().consent,
                "response", obj("userId", x.user().userId, "message", x.user().consent ? "Consent given" : "Consent pending"))));
        on("POST /service/api/auth/consent/request", r -> signedIn(r, x -> {
            x.user().consent = true;
            return ok(obj("status", true, "message", "Thank you"));
        }));
        // --- questions a user asks about a content ("my questions": subjects = the catalogue's genres, chapters = its items by number)
        on("GET /service/api/v1/genres", r -> {
            Set<String> genres = new LinkedHashSet<>();
            for (JsonObject i : cat.items.values()) genres.add(s(i, "genre"));
            return ok(obj("genre", genres));
        });
        on("GET /service/api/v1/genres/content", r -> {
            JsonArray out = new JsonArray();
            int n = 0;
            for (JsonObject i : cat.items.values()) {
                n++;
                if (s(i, "genre").equalsIgnoreCase(String.valueOf(r.p("genre")))) out.add(el(List.of(s(i, "title"), n)));
            }
            return ok(obj("contentName", out));
        });
        on("POST /service/api/auth/add/question", r -> signedIn(r, x -> {
            JsonObject item = cat.itemByPath(x.p("path"));
            if (item == null) return err(NOT_FOUND, "No such content");
            if (x.p("question") == null || x.p("question").trim().isEmpty()) return err(BAD_REQUEST, "Please enter your question");
            x.user().questions.add(obj("path", Catalog.path(item), "question", x.p("question").trim(), "hasAttachment", false, "attachmentPath", "",
                    "postedTime", System.currentTimeMillis()));
            return ok(obj("message", "Your question has been posted"));
        }));
        on("GET /service/api/v1/my/questions", r -> signedIn(r, x -> {
            List<JsonObject> items = new ArrayList<>(cat.items.values());
            int n = x.i("content_id", 0);
            if (n < 1 || n > items.size()) return err(NOT_FOUND, "No such content");
            JsonArray mine = new JsonArray();
            synchronized (x.user().questions) {
                for (JsonObject q : x.user().questions) if (s(q, "path").equals(Catalog.path(items.get(n - 1)))) mine.add(q);
            }
            return ok(obj("chapterName", s(items.get(n - 1), "title"), "questions", mine));
        }));
        on("POST /service/api/auth/save/user/fcm/token", r -> ok(obj("message", "saved")));
        on("POST /service/notification/v1/send/token", r -> ok(obj("message", "saved")));

        // --- packages, orders, vouchers (no payment ever completes)
        on("GET /service/api/auth/user/activepackages", r -> signedIn(r, x -> ok(new JsonArray())));
        on("GET /service/api/auth/transaction/history", r -> signedIn(r, x -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : orders.values()) if (o.get("userId").getAsInt() == x.user().userId) out.add(o);
            return ok(out);
        }));
        on("GET /package/api/v1/packages/list", r -> ok(packagesByGateway()));
        on("GET /package/api/v1/packages/for/content", r -> forContent(r, this::packagesByGateway));
        on("GET /package/api/v2/packages/info", r -> ok(packageGeneric()));
        on("GET /package/api/v2/packages/for/content", r -> forContent(r, () -> rental(cat.itemByPath(r.p("path")))));
        on("GET /package/api/v1/packages/info", r -> ok(packagesV2()));
        on("GET /package/api/v1/packages/info/for/content", r -> forContent(r, this::packagesV2));
        on("GET /payment/api/gateway/list", r -> ok(packagesByGateway()));
        on("POST /payment/api/v1/order/checkout", r -> signedIn(r, this::checkout));
        on("GET /payment/api/v1/order/status", r -> signedIn(r, x -> {
            JsonObject o = orders.get(String.valueOf(x.p("order_id")));
            if (o == null || o.get("userId").getAsInt() != x.user().userId) return err(UNKNOWN_ORDER, "Unknown order");
            return ok(obj("orderId", s(o, "orderId"), "status", "P", "message", s(o, "message")));
        }));
        on("POST /payment/api/v1/order/summary", r -> signedIn(r, x -> {
            List<JsonObject> chosen = chosenPackages(x);
            if (chosen.isEmpty()) return err(-703, "Choose a package");
            double amount = price(chosen), tax = tax(amount);
            String price = money(amount), salesTax = money(tax), total = money(amount + tax);
            return ok(obj("planName", names(chosen), "planPrice", price, "subTotal", price, "salesTax", salesTax, "finalTxnAmount", total,
                    "taxInfo", obj("effectivePlanPrice", price, "salesTax", salesTax, "totalTxnAmount", total)));
        }));
        on("POST /payment/api/v1/payment/capture", r -> err(-701, "Payment could not be verified"));
        on("POST /payment/api/v1/change/plan", r -> err(-702, "No active plan to change"));
        on("POST /payment/api/v1/cancel/subscription", r -> err(-702, "No active subscription"));
        on("POST /payment/api/v1/resubscription/check", r -> err(-702, "No subscription to renew"));
        on("POST /payment/api/v1/resubscribe", r -> err(-702, "No subscription to renew"));
        for (String change : List.of("change/package/pre/info", "package/upgrade", "package/downgrade", "change/package"))
            on("POST /payment/api/v1/" + change, r -> err(-702, "No active plan to change"));
        on("GET /payment/api/v1/braintree/token", r -> err(-704, "Payment method not supported: braintree"));
        on("GET /service/api/auth/user/creditcards", r -> signedIn(r, x -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : cards.values()) if (c.get("userId").getAsInt() == x.user().userId) out.add(c);
            return ok(out);
        }));
        on("POST /payment/api/v1/add/card/details", r -> signedIn(r, x -> { // kept for listing only: nothing is charged
            String number = String.valueOf(x.p("card_number"));
            if (!number.matches("\\d{12,19}")) return err(BAD_REQUEST, "Invalid card number");
            long id = ids.incrementAndGet();
            cards.put(id, obj("paymentProfileInfoId", id, "userId", x.user().userId, "partialCreditCard", "XXXX" + number.substring(number.length() - 4),
                    "cardType", number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard" : "Card", "expiryMonth", x.p("expiry_month"), "expiryYear", x.p("expiry_year")));
            return ok(obj("message", "Card saved"));
        }));
        on("POST /payment/api/v1/update/payment/profile", r -> signedIn(r, x -> {
            JsonObject c = cards.get((long) x.i("profile_id", -1));
            if (c == null || c.get("userId").getAsInt() != x.user().userId) return err(NOT_FOUND, "No such card");
            c.addProperty("expiryMonth", x.p("expiry_month"));
            c.addProperty("expiryYear", x.p("expiry_year"));
            return ok(obj("message", "Card updated"));
        }));
        on("POST /payment/api/v1/delete/card/details", r -> signedIn(r, x -> {
            JsonObject c = cards.get((long) x.i("profile_id", -1));
            if (c == null || c.get("userId").getAsInt() != x.user().userId) return err(NOT_FOUND, "No such card");
            cards.remove((long) x.i("profile_id", -1));
            return ok(obj("message", "Card removed"));
        }));
        on("GET /payment/gateway/*", r -> html("Payment", "This payment gateway is not available: no payment was taken."));
        on("POST /package/api/v1/package/cart", r -> signedIn(r, x -> { // a coupon on the chosen package: its price less the coupon's share
            JsonObject pack = null;
            for (JsonElement p : cat.data.getAsJsonArray("packages"))
                if (x.body.has("packageIds") && x.body.getAsJsonArray("packageIds").contains(p.getAsJsonObject().get("id"))) pack = p.getAsJsonObject();
            if (pack == null) return err(-703, "Choose a package");
            JsonObject applied = coupon(pack, x.p("couponCode"));
            return applied == null ? err(INVALID_COUPON, "Invalid coupon code") : ok(applied);
        }));
        on("POST /service/api/v1/voucher/apply", r -> signedIn(r, x -> {
            String code = String.valueOf(x.p("voucher_code")).trim();
            for (JsonElement v : cat.data.getAsJsonArray("vouchers"))
                if (code.equalsIgnoreCase(s(v.getAsJsonObject(), "code")))
                    return err(INVALID_VOUCHER, "This voucher is " + s(v.getAsJsonObject(), "state"));
            return err(INVALID_VOUCHER, "Invalid voucher code");
        }));

        // --- UGC: DMS, video API, S3-like store
        on("POST /dms/getConfig", r -> obj("udid", r.p("udid"), "status", "OK", "params", obj(
                "Gateways", obj("JsonGW", base + "kaltura/"),
                "MediaTypes", obj("Movie", "1", "Program", "2", "UGCVideo", "3", "UGCCreator", "4"), "StartAds", "99")));
        Route send = this::send;
        on("POST /service/api/v1/send", send);
        on("POST /payment/api/v1/send", send);
        on("POST /service/payment/v1/send", send);
        on("POST /kaltura/*", r -> kaltura.handle(r.path, r.body));
        on("POST /ugc/api/v1/videos", r -> {
            String creator = r.p("creatorId");
            if (creator == null || r.p("title") == null) return obj("code", 400, "message", "title and creatorId are required", "data", obj());
            String id = "v" + ids.incrementAndGet();
            JsonObject v = obj("id", id, "title", r.p("title"), "genre", r.p("genre"), "videoThumbnail", r.p("thumbnail"),
                    "videoLink", r.p("videoLink"), "status", "PENDING", "creatorId", creator);
            ugcVideos.put(id, v);
            return obj("code", 0, "message", "Video submitted", "data", obj("id", id));
        });
        on("GET /ugc/api/v1/user/videos", r -> {
            Set<String> wanted = new LinkedHashSet<>(List.of(String.valueOf(r.p("status")).split(",")));
            JsonArray list = new JsonArray();
            synchronized (ugcVideos) {
                for (JsonObject v : ugcVideos.values())
                    if (s(v, "creatorId").equals(r.p("id")) && (r.p("status") == null || wanted.contains(s(v, "status")))) list.add(v);
            }
            return obj("code", 0, "message", "", "data", obj("data", list));
        });
        on("DELETE /ugc/api/v1/videos/delete", r -> {
            JsonObject v = ugcVideos.get(String.valueOf(r.p("id")));
            boolean pending = v != null && s(v, "creatorId").equals(r.p("creatorId"));
            if (pending) ugcVideos.remove(s(v, "id"));
            if (!pending && !kaltura.delete(String.valueOf(r.p("id")), String.valueOf(r.p("creatorId"))))
                return obj("code", 404, "message", "No such video", "data", obj());
            return obj("code", 0, "message", "Video deleted", "data", obj());
        });
        on("POST /cognito*", r -> {
            String target = String.valueOf(r.ex.getRequestHeaders().getFirst("X-Amz-Target"));
            if (target.endsWith("GetId")) return obj("IdentityId", "ap-southeast-1:" + UUID.randomUUID());
            return obj("IdentityId", r.p("IdentityId"), "Credentials", obj("AccessKeyId", "AKID", "SecretKey", "secret",
                    "SessionToken", "token", "Expiration", System.currentTimeMillis() / 1000 + 3600));
        });
        on("GET /ugc/api/v1/fetchIFPMeta", r -> obj("data", cat.data.getAsJsonArray("festivals")));
        on("PUT /s3/*", r -> {
            uploads.put(r.path.substring(4), s3Object(r));
            return new Reply(200, "application/xml", new byte[0]);
        });
        on("GET /s3/*", r -> uploads.containsKey(r.path.substring(4)) ? new Reply(200, "application/octet-stream", uploads.get(r.path.substring(4)))
                : new Reply(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8)));

        // --- player analytics
        on("GET /klikk/event", r -> r.p("type") == null || r.p("asset") == null ? err(BAD_REQUEST, "type or asset missing") : obj("status", true));
        on("GET /analytics/config/*", r -> obj("collector_api", hostPort() + "/analytics/partner", "hb_rate", "20"));
        on("ANY /analytics/partner", r -> {
            JsonObject rec = r.body.deepCopy();
            if (r.q.containsKey("data")) {
                try { rec = JsonParser.parseString(r.q.get("data")).getAsJsonObject(); } catch (Exception e) { rec.addProperty("data", r.q.get("data")); }
            }
            for (Map.Entry<String, String> e : r.q.entrySet()) if (!e.getKey().equals("data")) rec.addProperty(e.getKey(), e.getValue());
            rec.addProperty("_path", r.path);
            analytics.add(rec);
            return obj("status", true);
        });
    }

    // ------------------------------------------------------------------ handlers
    private Object stream(Req r, String path) {
        JsonObject item = cat.itemByPath(path);
        if (item == null) return err(NOT_FOUND, "Unknown content " + path);
        if (Catalog.paid(item)) return err(SUBSCRIBE, "Subscribe to watch " + s(item, "title"));
        if (Catalog.locked(item) && !pinMatches(r.user(), r.p("pin"))) return err(WRONG_PIN, "Wrong PIN");
        String pollKey = UUID.randomUUID().toString();
        if (r.user() != null) r.user().streams.put(pollKey, r.session.boxId);
        return ok(cat.stream(item, pollKey));
    }

    /** A parental-locked item plays with the PIN set on one of the signed-in user's profiles. */
    private static boolean pinMatches(UserRec user, String pin) {
        if (user != null && pin != null)
            for (JsonObject p : user.profiles) if (p.has("pin") && s(p, "pin").equals(pin)) return true;
        return false;
    }

    /** An encrypted twin: decrypt data and metadata, run the plain API it names, encrypt a successful reply's response. */
    private Object send(Req r) throws Exception {
        Cipher c = new Cipher(tenantBuildType, r.session.deviceType == null ? "11" : r.session.deviceType);
        String meta = r.p("metadata") == null ? null : c.decrypt(r.p("metadata"));
        if (meta == null) return err(-18, "The request could not be read");
        String target = SEND.get(s(JsonParser.parseString(meta).getAsJsonObject(), "request"));
        if (target == null) return err(NOT_FOUND, "Unknown request " + meta);
        Req inner = new Req();
        inner.ex = r.ex;
        inner.session = r.session;
        inner.method = target.substring(0, target.indexOf(' '));
        inner.path = target.substring(target.indexOf(' ') + 1);
        String data = r.p("data") == null || r.p("data").isEmpty() ? "{}" : c.decrypt(r.p("data"));
        if (data == null) return err(-18, "The request could not be read");
        inner.body = JsonParser.parseString(data).getAsJsonObject();
        Object out = routes.get(target).handle(inner);
        if (out instanceof JsonObject && ((JsonObject) out).get("status").getAsBoolean() && ((JsonObject) out).has("response"))
            return obj("status", true, "response", obj("data", c.encrypt(((JsonObject) out).get("response").toString())));
        return out;
    }

    private Object signin(Req r) {
        String id = r.p("login_id"), pass = r.p("login_key");
        UserRec u = findUser(id);
        if (u != null && "2".equals(r.p("login_mode"))) {
            if (!useOtp(id, pass)) return err(INVALID_OTP, "Invalid OTP");
        } else if (u == null || pass == null || !u.password.equals(pass)) {
            return err(INVALID_CREDENTIALS, "Invalid login details, please check and try again");
        }
        synchronized (u.devices) {
            if (!u.devices.containsKey(r.session.boxId) && u.devices.size() >= MAX_DEVICES && !"true".equals(r.p("force_login"))) {
                r.session.pendingUser = u;
                return err(DEVICE_LIMIT, "You are signed in on " + u.devices.size() + " devices, remove one to continue");
            }
        }
        bindDevice(r.session, u);
        return ok(userJson(u));
    }

    private Object signupValidate(Req r) {
        String mobile = r.p("mobile"), email = r.p("email");
        if (findUser(mobile) != null || findUser(email) != null) return err(ALREADY_REGISTERED, "This account already exists, please sign in");
        if (r.p("password") == null || r.p("password").length() < 6) return err(-31, "Password must have at least 6 characters");
        boolean byMobile = mobile != null && !mobile.isEmpty();
        String id = byMobile ? mobile : email;
        if (id == null || id.isEmpty()) return err(-32, "Enter an email or a mobile number");
        long ref = newOtp(id, "signup");
        String key = UUID.randomUUID().toString();
        JsonObject pending = r.body.deepCopy();
        pending.addProperty("_otpRef", ref);
        pendingSignups.put(key, pending);
        return ok(obj("actionCode", byMobile ? 1 : 3, "validateUserDetails", obj("referenceKey", key, "otpReferenceId", String.valueOf(ref), "identifier", id)));
    }

    private Object signupComplete(Req r) {
        JsonObject pending = pendingSignups.get(String.valueOf(r.p("reference_key")));
        if (pending == null) return err(-17, "Sign-up expired, please start again");
        Otp o = otps.get(pending.get("_otpRef").getAsLong());
        if (findUser(s(pending, "mobile")) != null || findUser(s(pending, "email")) != null) return err(ALREADY_REGISTERED, "This account already exists, please sign in");
        if (o == null || !useOtp(o.identifier, r.p("otp"))) return err(INVALID_OTP, "Invalid OTP");
        pendingSignups.remove(String.valueOf(r.p("reference_key")));
        UserRec u = createUser(pending);
        bindDevice(r.session, u);
        return ok(obj("actionCode", 5, "userDetails", userJson(u)));
    }

    /** The catalog's packages named by the request's "packages" (or "package_id"): ids or codes, comma-separated. */
    private List<JsonObject> chosenPackages(Req r) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : String.valueOf(firstNonNull(r.p("packages"), r.p("package_id"), "")).split(","))
            for (JsonElement p : cat.data.getAsJsonArray("packages"))
                if (id.trim().equals(s(p.getAsJsonObject(), "id")) || id.trim().equals(s(p.getAsJsonObject(), "code"))) chosen.add(p.getAsJsonObject());
        return chosen;
    }

    private static double price(List<JsonObject> packages) {
        double amount = 0;
        for (JsonObject p : packages) amount += p.get("price").getAsDouble();
        return amount;
    }

    private static String names(List<JsonObject> packages) {
        List<String> names = new ArrayList<>();
        for (JsonObject p : packages) names.add(s(p, "name"));
        return String.join(", ", names);
    }

    /** The sales tax on an amount, at the data set's rate, to the cent. */
    private double tax(double amount) {
        return Math.round(amount * cat.data.get("taxPercent").getAsDouble()) / 100.0;
    }

    private String money(double amount) {
        return s(cat.data, "currency") + " " + String.format(Locale.ROOT, "%.2f", amount);
    }

    /** The cart's answer for a coupon code on a package: its price less the coupon's share; null for an unknown code. */
    private JsonObject coupon(JsonObject pack, String code) {
        JsonObject coupon = null;
        for (JsonElement c : cat.data.getAsJsonArray("coupons"))
            if (String.valueOf(code).trim().equalsIgnoreCase(s(c.getAsJsonObject(), "code"))) coupon = c.getAsJsonObject();
        if (coupon == null) return null;
        double price = pack.get("price").getAsDouble(), discount = Math.round(price * coupon.get("percent").getAsDouble()) / 100.0;
        return obj("packageId", pack.get("id").getAsInt(), "couponCode", s(coupon, "code"), "listPrice", price, "discountAmount", discount,
                "salePrice", Math.round((price - discount) * 100) / 100.0, "currency", s(cat.data, "currency"), "message", "Coupon applied");
    }

    private Object checkout(Req r) {
        String gateway = r.p("gateway");
        List<JsonObject> chosen = chosenPackages(r);
        if (chosen.isEmpty()) return err(-703, "Choose a package");
        boolean known = false;
        for (JsonElement g : cat.data.getAsJsonArray("gateways")) known |= g.getAsString().equals(gateway);
        if (!known) return err(-704, "Payment method not supported: " + gateway);
        double amount = price(chosen);
        if (r.p("couponCode") != null) { // a coupon applied on the coupon step: each package at its sale price
            amount = 0;
            for (JsonObject p : chosen) {
                JsonObject applied = coupon(p, r.p("couponCode"));
                if (applied == null) return err(INVALID_COUPON, "Invalid coupon code");
                amount += applied.get("salePrice").getAsDouble();
            }
        }
        String orderId = "ORD" + ids.incrementAndGet();
        orders.put(orderId, obj("orderId", orderId, "userId", r.user().userId, "gateway", gateway, "amount", amount, "tax", tax(amount),
                "totalAmount", Math.round((amount + tax(amount)) * 100) / 100.0, "currency", s(cat.data, "currency"), "packages", firstNonNull(r.p("packages"), r.p("package_id")),
                "packageName", names(chosen), "status", "P", "message", "Payment is pending: no payment has been received", "purchaseTime", System.currentTimeMillis()));
        return ok(obj("orderId", orderId, "isCaptureCall", gateway.equals("stripe"), "targetParams", obj("amount", String.valueOf(amount),
                "clientSecret", gateway.equals("stripe") ? "pi_" + orderId + "_secret_unpaid" : null, // a card screen's intent that no Stripe account knows
                "currency", s(cat.data, "currency"), "redirectionUrl", base + "payment/gateway/" + orderId,
                "success_url", base + "payment/gateway/" + orderId + "?redirectstatus=final", "failure_url", base + "payment/gateway/" + orderId + "?redirectstatus=final")));
    }

    private Object forContent(Req r, java.util.function.Supplier<Object> list) {
        JsonObject item = cat.itemByPath(r.p("path"));
        if (item == null) return err(NOT_FOUND, "Unknown content " + r.p("path"));
        if (!Catalog.paid(item)) return err(-705, s(item, "title") + " is free to watch");
        return ok(list.get());
    }

    // ------------------------------------------------------------------ packages (what's for sale; nothing is ever bought)
    private JsonArray packageList(int masterId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (masterId >= 0 && p.get("masterId").getAsInt() != masterId) continue;
            out.add(obj("id", p.get("id").getAsInt(), "name", s(p, "name"), "isSubscribed", false, "selectable", true, "durationCode", s(p, "duration"),
                    "parameters", obj("googleInAppPackageCode", s(p, "code"), "googleInAppPackageType", "subs"),
                    "expiryDate", (s(p, "duration").equals("Y") ? java.time.ZonedDateTime.now().plusYears(1) : java.time.ZonedDateTime.now().plusMonths(1)).toInstant().toEpochMilli(),
                    "listPrice", p.get("price").getAsDouble(), "salePrice", p.get("price").getAsDouble(), "packageMasterId", p.get("masterId").getAsInt(),
                    "currency", s(cat.data, "currency"), "attributes", obj("CurrencySymbol", obj("value", s(cat.data, "currencySymbol"), "dataType", "string"),
                            "Description", obj("value", s(p, "desc"), "dataType", "string"))));
        }
        return out;
    }

    private JsonArray packageInfos() {
        JsonArray out = new JsonArray();
        Set<Integer> masters = new LinkedHashSet<>();
        for (JsonElement e : cat.data.getAsJsonArray("packages"))
            if (!e.getAsJsonObject().has("isRental")) masters.add(e.getAsJsonObject().get("masterId").getAsInt()); // a rental is offered with its content only
        for (int m : masters) {
            JsonArray pk = packageList(m);
            String name = pk.get(0).getAsJsonObject().get("name").getAsString().split(" ")[0];
            out.add(obj("master", obj("id", m, "name", name, "code", name.toLowerCase(Locale.ROOT), "packageType", "regular",
                    "description", name + " plan", "features", el(List.of("HD", m == 2 ? "Live TV" : "Movies and shows")), "isPurchased", false),
                    "packages", pk));
        }
        return out;
    }

    private Object packagesByGateway() {
        JsonArray out = new JsonArray();
        for (JsonElement g : cat.data.getAsJsonArray("gateways"))
            out.add(obj("gateway", obj("code", g.getAsString(), "name", g.getAsString()), "packageInfo", packageInfos()));
        return out;
    }

    private Object packageGeneric() {
        JsonArray resp = new JsonArray(), all = cat.data.getAsJsonArray("gateways").deepCopy();
        if (signupPayment) for (String g : List.of("paypal", "braintree")) all.add(g);
        for (JsonElement pi : packageInfos()) { // each plan family leads with another gateway (the plans screen pays with the first)
            JsonArray gws = new JsonArray();
            for (int i = 0; i < all.size(); i++) gws.add(obj("code", all.get((i + resp.size()) % all.size()).getAsString(), "name", all.get((i + resp.size()) % all.size()).getAsString()));
            resp.add(obj("packageInfo", pi, "supportedGateway", gws));
        }
        return obj("title", "Choose a plan", "description", "Paid movies, shows and channels", "defaultDuration", "M",
                "defaultPackageMasterId", 1, "features", new JsonArray(), "durations", el(List.of(obj("code", "M", "title", "Monthly"), obj("code", "Y", "title", "Yearly"))),
                "packageResponse", resp);
    }

    /** The packages for a content: its rental (the data's package of that id) where it has one, else the plans. */
    private Object rental(JsonObject item) {
        if (!item.has("rental")) return packageGeneric();
        JsonObject plans = (JsonObject) packageGeneric();
        for (JsonElement e : cat.data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() != item.get("rental").getAsInt()) continue;
            JsonObject info = obj("master", obj("id", p.get("masterId").getAsInt(), "name", s(p, "name"), "code", s(p, "code"), "packageType", "rental",
                    "description", s(p, "desc"), "features", new JsonArray(), "isPurchased", false), "packages", packageList(p.get("masterId").getAsInt()));
            JsonObject first = plans.getAsJsonArray("packageResponse").get(0).getAsJsonObject();
            plans.add("packageResponse", el(List.of(obj("packageInfo", info, "supportedGateway", first.get("supportedGateway")))));
        }
        return plans;
    }

    private Object packagesV2() {
        JsonArray out = new JsonArray();
        JsonArray gateways = new JsonArray();
        for (JsonElement g : cat.data.getAsJsonArray("gateways")) gateways.add(obj("code", g.getAsString(), "name", g.getAsString()));
        if (signupPayment) for (String g : List.of("paypal", "braintree")) gateways.add(obj("code", g, "name", g));
        for (JsonElement pi : packageInfos()) out.add(obj("packageInfo", pi, "supportedPaymentGateways", gateways,
                "paymentGateway", obj("code", cat.data.getAsJsonArray("gateways").get(0).getAsString()), "availableContent", availableContent(pi.getAsJsonObject())));
        return out;
    }

    /** What a plan family opens (the plans tab lists it): the paid movies and shows, and with "Live TV" the paid channels. */
    private JsonObject availableContent(JsonObject packageInfo) {
        boolean live = packageInfo.getAsJsonObject("master").getAsJsonArray("features").toString().contains("Live TV");
        JsonArray vod = new JsonArray(), channels = new JsonArray(), groups = new JsonArray();
        for (JsonObject i : cat.items.values()) if (Catalog.paid(i)) ("channel".equals(s(i, "type")) ? channels : vod).add(cat.card(i));
        groups.add(obj("dataType", "content", "message", "Movies and shows", "data", vod));
        if (live) groups.add(obj("dataType", "channels", "message", "Live TV", "data", channels));
        return obj("message", "Included", "content", groups);
    }

    // ------------------------------------------------------------------ config
    private JsonObject config() {
        JsonArray menus = new JsonArray();
        for (JsonElement m : cat.data.getAsJsonArray("menus")) {
            JsonObject mm = m.getAsJsonObject().deepCopy();
            mm.addProperty("iconUrl", cat.image("menu_" + s(mm, "code")));
            mm.addProperty("isClickable", true);
            mm.addProperty("menuType", "menu");
            if (!mm.has("params")) mm.add("params", obj("targetType", "page")); // a menu's own params (After Dark's, a web page's) stay
            if (!mm.has("subMenus")) mm.add("subMenus", new JsonArray()); // a menu with sub-menus opens them as tabs
            for (JsonElement sub : mm.getAsJsonArray("subMenus")) {
                JsonObject params = sub.getAsJsonObject().getAsJsonObject("params");
                if (params == null) sub.getAsJsonObject().add("params", obj("targetType", "page"));
                else if (params.has("url")) params.addProperty("url", base + s(params, "url")); // a web page's, on this server
            }
            menus.add(mm);
        }
        JsonArray langs = new JsonArray();
        for (JsonElement l : cat.data.getAsJsonArray("languages"))
            langs.add(obj("code", s(l.getAsJsonObject(), "code"), "name", s(l.getAsJsonObject(), "name"),
                    "displayText", s(l.getAsJsonObject(), "name"), "displaytText", s(l.getAsJsonObject(), "name"), "isSelected", false)); // the screen ticks the user's own
        JsonObject configs = obj("siteURL", base + "web/", "accountUrl", base + "web/account", "multiLanguageJson", base + "static/multilingual.json",
                "allowedCountriesList", s(cat.data, "allowedCountries"), "defaultPagePath", "home", "favouritesTargetPath", "favourites",
                "favouriteMenuTargetPath", "favourites", "enableOfflineDownloads", String.valueOf(offlineDownloadsLimit != null),
                "offlineDownloadsLimit", offlineDownloadsLimit, "offlineDownloadExpiryDays", offlineDownloadExpiryDays, "playLastChannelOnLaunch", String.valueOf(playLastChannelOnLaunch),
                "isFacebookLoginSupported", "true", "supportGoogleLogin", "true", // social sign-in buttons (the services refuse here)
                "supportAppleLogin", "true", // Sign in with Apple's button (Firebase Auth's stand-in refuses it)
                "swagUploadSupport", "true", "showPackages", "false", // the settings list with "My uploads" (RecyclerViewAdapter)
                "isOTPSupported", "true", "isOTPAutoDetect", "false", "contentLanguagesMaxLimit", "3", "displayLanguagesMaxLimit", "1",
                "defaultLanguages", "en", "helpPageUrl", base + "web/help", "faqPageUrl", base + "web/faq", "contactUsPageUrl", base + "web/contact",
                "aboutUsPageUrl", base + "web/about", "externalWebsiteUrl", base + "web/",
                "privacyPolicyPageUrl", base + "web/privacy", "termsConditionsPageUrl", base + "web/terms",
                "cookiePolicyPageUrl", base + "web/cookies", "grievanceRedressalUrl", base + "web/grievance", "complianceReport", base + "web/compliance", // the settings list's other pages
                "allowPaymentCoupons", String.valueOf(paymentCoupons), // the plans tab (PackagesFragment): a coupon step when on
                "packageProceedToSignup", String.valueOf(proceedToSignup), // the plans tab: a guest's plan goes to sign-up when on
                "instructionsForPayment", "Cancel any time,No payment is taken here", "imageUrlForPaymentInstructions", base + "img/tick.png",
                "videoQualitySettings", el(List.of(obj("code", "auto", "displayTitle", "Auto", "displaySubTitle", "Adjusts to your connection", "minBitRate", 0, "maxBitRate", 0),
                        obj("code", "low", "displayTitle", "Data saver", "displaySubTitle", "Up to 480p", "minBitRate", 0, "maxBitRate", 800),
                        obj("code", "high", "displayTitle", "Best", "displaySubTitle", "Up to 1080p", "minBitRate", 0, "maxBitRate", 5000))).toString(),
                "enableBitrateFeature", "true", // the quality picked in Settings > Video quality caps the player's bitrate
                "supportFirebase", "true", "supportCleverTap", "false", // analytics providers (OTTApplication.initializeAnalytics)
                "flexiPlanWebSiteUrl", base + "web/plans/flexi", // an in-app message's "flexi" button opens it
                "bannerAdUnitIdPlayerAndroid", "player-banner", // the player's Mobile Ads banner slot (the ads stand-in fills none)
                "supportVideoAds", "true", // the player asks for the item page's ad tag (GET /ads/vmap.xml)
                "stripeKey", "pk_test_0ttStandIn000000000000000000", // a made-up test key: the card screen's Stripe SDK finds no account with it
                "searchStaticMenus", searchStaticMenus,
                "interstitialStaticPopup", !firstStartPopup ? null : obj("title", "Welcome", "subtitle", "Movies, shows and live TV in one place",
                        "backGroundImagePathMobile", base + "img/popup.png", "buttons", el(List.of(obj("buttonText", "See the plans", "targetUrl", base + "web/plans"),
                                obj("buttonText", "Help", "targetUrl", base + "web/help")))).toString(),
                "lmsApiUrl", base + "lms/", "lmsEntryUrl", base + "lms/entry", "takeAtestButtonText", "Take the test", // the player's test button, shared test links
                "enableClosedcaptions", "true", // the player's captions button
                "isPictureInPictureEnabled", "true", // picture-in-picture when the user leaves the app while an item plays
                "isSkipIntroEnabled", "true", // an item whose stream gives its intro's times offers to skip it
                "showStreamBitRate", "true", // the player's info sheet shows the stream's bitrate
                "isCallSupported", "true", "callingNumber", "18001234567", // the toolbar's call button dials the help line
                "helpJsonString", el(List.of(obj("name", "Help centre", "webUrl", base + "web/help"), obj("name", "Payments and plans", "webUrl", base + "web/help/payments"))).toString(),
                "klikkVideoAnalyticsUrl", base + "klikk/event?type={{event}}&asset={{assetId}}&session={{uuid}}&os={{deviceOS}}&device={{deviceType}}&ts={{epochTime}}");
        return obj("configs", configs, "clientConfigs", obj(), "menus", menus, "contentLanguages", langs,
                // the content partners of the catalog's items (partner); a deep-link partner's (partnerContent) deeplinkInfo is its app's package
                "networks", el(List.of(obj("id", 1, "code", "tidewave", "name", "Tidewave", "iconUrl", base + "img/tidewave.png",
                        "deeplinkInfo", "com.tidewave.player", "customAttributes", obj("partnerCode", "tidewave")),
                        obj("id", 2, "code", "klikk", "name", "Klikk", "iconUrl", base + "img/klikk.png", "customAttributes", obj("partnerCode", "klikk")))),
                "resourceProfile", new JsonArray());
    }

    private static JsonObject features() {
        return obj("encryptApisList", obj("fields", obj("signin", "false", "signup", "false", "payment", "false", "stream", "false")),
                "userprofiles", obj("fields", obj("isUserprofilesSupported", "true", "maxProfileLimit", "5")),
                "globalsettings", obj("fields", obj("isMobileSupported", "true", "isEmailSupported", "true")),
                "otpauthentication", obj("fields", obj("otpLength", "6", "otpResendTime", "30", "otpVerificationOrder", "mobile",
                        "forgotPasswordIdentifierType", "email,mobile")),
                "parentalcontrol", obj("fields", obj("pin_expiry_duration_in_sec_client", "600")),
                "passcode", obj("fields", obj("isPasscodeSupported", "true")));
    }

    // ------------------------------------------------------------------ users
    private UserRec userFrom(JsonObject o) {
        UserRec u = new UserRec();
        u.userId = o.has("userId") ? o.get("userId").getAsInt() : ids.incrementAndGet();
        u.email = s(o, "email");
        u.mobile = s(o, "mobile");
        u.password = s(o, "password");
        u.firstName = firstNonNull(s(o, "firstName"), s(o, "first_name"), "");
        u.lastName = firstNonNull(s(o, "lastName"), s(o, "last_name"), "");
        if (o.has("packages")) u.packages = o.getAsJsonArray("packages");
        u.lmsName = s(o, "lms_user_name");
        u.lmsPassword = s(o, "lms_password");
        if (o.has("profiles")) for (JsonElement p : o.getAsJsonArray("profiles")) u.profiles.add(p.getAsJsonObject().deepCopy());
        else u.profiles.add(obj("profileId", 1, "name", u.firstName.isEmpty() ? "Me" : u.firstName));
        return u;
    }

    private UserRec createUser(JsonObject body) {
        JsonObject o = body.deepCopy();
        o.remove("userId");
        o.remove("packages"); // plans come from the data alone
        UserRec u = userFrom(o);
        users.add(u);
        return u;
    }

    private UserRec findUser(String id) {
        if (id == null || id.isEmpty()) return null;
        synchronized (users) {
            for (UserRec u : users) if (id.equalsIgnoreCase(u.email) || id.equals(u.mobile)) return u;
        }
        return null;
    }

    private void bindDevice(Session s, UserRec u) {
        synchronized (u.devices) {
            u.devices.put(s.boxId, obj("boxId", s.boxId, "deviceId", intOr(s.deviceType, 11), "deviceName", "Device " + s.boxId,
                    "lastLoginTime", System.currentTimeMillis(), "sessionId", s.id));
        }
        s.user = u;
        s.pendingUser = null;
    }

    private static JsonObject profile(UserRec u, int id) {
        for (JsonObject p : u.profiles) if (p.get("profileId").getAsInt() == id) return p;
        return null;
    }

    /** A profile with a PIN is locked unless the request that set its PIN turned its lock off. */
    private static boolean locked(JsonObject p) {
        return p.has("pin") && !"false".equals(s(p, "isProfileLockActive"));
    }

    private JsonArray profiles(UserRec u) {
        JsonArray out = new JsonArray();
        for (JsonObject p : u.profiles) {
            boolean locked = locked(p), pin = p.has("pin");
            out.add(obj("profileId", p.get("profileId").getAsInt(), "name", s(p, "name"), "imageUrl", cat.image("profile_" + s(p, "profileId")),
                    "isMasterProfile", p.get("profileId").getAsInt() == 1, "isChildren", p.has("isChildren") && p.get("isChildren").getAsBoolean(),
                    "isProfileLockActive", locked, "isPinAvailable", pin, "addProfilePinEnable", true, "langs", u.langs,
                    // the same flags under the names of the SDK's UserProfile model
                    "masterProfile", p.get("profileId").getAsInt() == 1, "children", p.has("isChildren") && p.get("isChildren").getAsBoolean(),
                    "profileLockActive", locked, "pinAvailable", pin));
        }
        return out;
    }

    private JsonObject userJson(UserRec u) {
        JsonArray parental = new JsonArray();
        for (JsonElement p : profiles(u)) parental.add(p);
        return obj("userId", u.userId, "externalUserId", u.userId, "email", u.email, "phoneNumber", u.mobile,
                "firstName", u.firstName, "lastName", u.lastName, "name", (u.firstName + " " + u.lastName).trim(),
                "status", 1, "loginMode", 1, "isEmailVerified", u.email != null, "isPhoneNumberVerified", u.mobile != null,
                "languages", u.langs, "profileId", u.profileId, "packages", u.packages, "profileParentalDetails", parental,
                "dob", u.prefs.get("date_of_birth"), "gender", u.prefs.get("gender"), // kept from the profile form's update/preference
                "swagToken", "swag-" + u.userId, "userCategory", 1, "isFreetrialAvailed", false, "message", "Welcome " + u.firstName,
                "attributes", obj("display_lang_code", u.displayLang, "selected_lang_codes", u.langs, "timezone", "Asia/Kolkata", "currency", s(cat.data, "currency"),
                        "lms_user_name", u.lmsName, "lms_password", u.lmsPassword));
    }

    // ------------------------------------------------------------------ OTP
    /** Six digits, never a leading zero: the app sends the OTP back as a number. */
    private String code6() { return String.valueOf(100_000 + random.nextInt(900_000)); }

    private long newOtp(String identifier, String context) {
        long ref = 100000 + ids.incrementAndGet();
        String code = code6();
        otps.put(ref, new Otp(ref, identifier, code, context));
        lastOtp.put(identifier, code);
        return ref;
    }

    /** True only for the newest OTP generated for this identifier (an older or made-up code never verifies). */
    private boolean checkOtp(String identifier, String code) {
        if (identifier == null || code == null) return false;
        String last = lastOtp.get(identifier);
        if (last == null || !last.equals(code.trim())) return false;
        for (Otp o : otps.values()) if (o.identifier.equals(identifier) && o.code.equals(last)) return true;
        return false;
    }

    /** checkOtp, then the OTP is used up (sign-in, password reset, sign-up act on it once). */
    private boolean useOtp(String identifier, String code) {
        if (!checkOtp(identifier, code)) return false;
        otps.values().removeIf(o -> o.identifier.equals(identifier));
        lastOtp.remove(identifier);
        return true;
    }

    // ------------------------------------------------------------------ small helpers
    private String hostPort() { return base.substring("http://".length(), base.length() - 1); }

    /** The partner codes ("$" between them) the request's user, else its session, blocked with update/preference. */
    private static Set<String> blocked(Req r) {
        String codes = firstNonNull(r.user() == null ? null : s(r.user().prefs, "blocked_content_partners"), r.session == null ? null : r.session.blockedPartners);
        return codes == null ? Set.of() : new java.util.HashSet<>(List.of(codes.split("\\$")));
    }

    /** Keeps the items that match every "key:v1,v2" part of a filter "key:v1,v2;key2:v3" (keys lang*, genre*, pay*). */
    private static List<JsonObject> filter(List<JsonObject> list, String filter) {
        if (filter == null) return list;
        List<JsonObject> out = new ArrayList<>(list);
        for (String part : filter.split(";")) {
            if (!part.contains(":")) continue;
            String key = part.substring(0, part.indexOf(':')).trim(), value = part.substring(part.indexOf(':') + 1).trim();
            String field = key.startsWith("lang") ? "lang" : key.startsWith("genre") ? "genre" : key.startsWith("pay") ? "pay" : null;
            if (field == null || value.isEmpty()) continue;
            List<String> values = new ArrayList<>();
            for (String v : value.split(",")) values.add(v.trim().toLowerCase(Locale.ROOT));
            out.removeIf(i -> !values.contains(String.valueOf(s(i, field)).toLowerCase(Locale.ROOT)));
        }
        return out;
    }

    @SafeVarargs
    private static <T> T firstNonNull(T... v) {
        for (T t : v) if (t != null) return t;
        return null;
    }

    private static long longOr(String v, long def) {
        try { return Long.parseLong(v.trim()); } catch (Exception e) { return def; }
    }

    private static int intOr(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return def; }
    }

    private static Reply html(String title, String text) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The object's own bytes: a streaming signed upload (x-amz-content-sha256 STREAMING-...) comes in aws-chunked
     * framing ("<hex size>;chunk-signature=<sig>\r\n<data>\r\n", ending with a chunk of size 0).
     */
    private static byte[] s3Object(Req r) {
        String hash = String.valueOf(r.ex.getRequestHeaders().getFirst("x-amz-content-sha256"));
        if (!hash.startsWith("STREAMING-")) return r.raw;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < r.raw.length) {
            int eol = at;
            while (eol + 1 < r.raw.length && (r.raw[eol] != '\r' || r.raw[eol + 1] != '\n')) eol++;
            int size = Integer.parseInt(new String(r.raw, at, eol - at, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(r.raw, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /** A 2-minute 8 kHz mono 16-bit WAV (a 440 Hz tone): the stream of every free item. */
    private synchronized byte[] wav() {
        if (wav != null) return wav;
        int rate = 8000, samples = rate * 120, dataLen = samples * 2; // 2 minutes: a test's playback reaches the end only by seeking
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return wav = b.array();
    }

    /** A plain solid-colour placeholder image, its colour derived from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.6f);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    @Override
    public String toString() { return "BackendServer " + baseUrl(); }
}
