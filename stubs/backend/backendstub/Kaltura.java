/*
 * Backend stand-in (test code, part of stubs/backend): the Kaltura OTT calls of the UGC library, in the wire format
 * of the Kaltura client stand-in (stubs/libs/com/kaltura/client): POST <JsonGW><service>/action/<action>, JSON in and
 * {"result": ...} out. Assets are the published UGC videos of data/catalog.json ("ugcAssets"); sessions (ks) are
 * issued by ottUser/login (subscriber id + the swag token user/info hands out) and ottUser/anonymousLogin.
 */
package backendstub;

import static backendstub.Catalog.el;
import static backendstub.Catalog.obj;
import static backendstub.Catalog.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Kaltura {
    static final int PARTNER_ID = 487;
    static final int UGC_VIDEO_TYPE = 3;

    private final Catalog cat;
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // ks -> user id ("" = anonymous)
    private final List<JsonObject> assets = new CopyOnWriteArrayList<>(); // published UGC videos

    Kaltura(Catalog cat) {
        this.cat = cat;
        for (JsonElement e : cat.data.getAsJsonArray("ugcAssets")) assets.add(e.getAsJsonObject().deepCopy());
    }

    /** Unpublishes a creator's own video; false when there is no such video of that creator. */
    boolean delete(String id, String creator) {
        return assets.removeIf(a -> (s(a, "id").equals(id) || ("ugc-" + s(a, "id")).equals(id)) && s(a, "creator").equals(creator));
    }

    static JsonObject error(String code, String message) {
        return obj("result", obj("error", obj("objectType", "KalturaAPIException", "code", code, "message", message)));
    }

    /** path = "<service>/action/<action>" (anything before the service, such as api_v3/service/, is ignored). */
    JsonObject handle(String path, JsonObject body) {
        Matcher m = Pattern.compile("([A-Za-z]+)/action/([A-Za-z]+)$").matcher(path);
        if (!m.find()) return error("500002", "Invalid service or action: " + path);
        String call = m.group(1) + "/" + m.group(2);
        switch (call) {
            case "ottUser/anonymousLogin": {
                if (!partner(body)) return error("500006", "Invalid partner");
                return obj("result", newSession(""));
            }
            case "ottUser/login": {
                if (!partner(body)) return error("500006", "Invalid partner");
                String user = s(body, "username"), password = s(body, "password");
                if (password != null) password = password.replaceAll("^\"(.*)\"$", "$1");
                if (user == null || !("swag-" + user).equals(password)) return error("1011", "Wrong username or password");
                return obj("result", obj("objectType", "KalturaLoginResponse", "loginSession", newSession(user),
                        "user", obj("id", user, "username", user, "firstName", "", "lastName", "", "email", "")));
            }
            case "asset/get": {
                JsonObject a = asset(s(body, "id"));
                return a == null ? error("500007", "Asset not found") : obj("result", a);
            }
            case "asset/getPlaybackContext": { // the asset's media files as its playback sources
                JsonObject a = asset(s(body, "assetId"));
                if (a == null) return error("500007", "Asset not found");
                JsonArray sources = new JsonArray();
                for (JsonElement f : a.getAsJsonArray("mediaFiles")) {
                    JsonObject file = f.getAsJsonObject();
                    sources.add(obj("objectType", "KalturaPlaybackSource", "id", file.get("id"), "type", s(file, "type"),
                            "format", "url", "url", s(file, "url"), "protocols", "http,https", "drm", new JsonArray()));
                }
                return obj("result", obj("objectType", "KalturaPlaybackContext", "sources", sources, "actions", new JsonArray(),
                        "messages", new JsonArray()));
            }
            case "asset/list":
                return obj("result", page(list(body.has("filter") ? body.getAsJsonObject("filter") : new JsonObject()),
                        body.has("pager") ? body.getAsJsonObject("pager") : new JsonObject()));
            case "assetStatistics/query": {
                JsonArray out = new JsonArray();
                JsonObject q = body.has("query") ? body.getAsJsonObject("query") : new JsonObject();
                for (String id : String.valueOf(s(q, "assetIdIn")).split(",")) {
                    JsonObject a = raw(id.trim());
                    if (a != null) out.add(obj("objectType", "KalturaAssetStatistics", "assetId", a.get("id").getAsLong(),
                            "views", a.get("views").getAsLong(), "likes", a.get("likes").getAsLong(), "rating", 0, "ratingSize", 0));
                }
                return obj("result", obj("objectType", "KalturaAssetStatisticsListResponse", "objects", out, "totalCount", out.size()));
            }
            default:
                return error("500002", "Unknown service/action " + call);
        }
    }

    private static boolean partner(JsonObject body) {
        return body.has("partnerId") && body.get("partnerId").getAsInt() == PARTNER_ID;
    }

    private JsonObject newSession(String user) {
        String ks = UUID.randomUUID().toString().replace("-", "");
        sessions.put(ks, user);
        return obj("objectType", "KalturaLoginSession", "ks", ks, "refreshToken", UUID.randomUUID().toString());
    }

    private JsonObject raw(String id) {
        for (JsonObject a : assets) if (s(a, "id").equals(id)) return a;
        return null;
    }

    private JsonObject asset(String id) {
        JsonObject a = raw(id);
        return a == null ? null : assetJson(a);
    }

    private JsonObject assetJson(JsonObject a) {
        String id = s(a, "id"), creator = s(a, "creator");
        JsonArray images = new JsonArray();
        images.add(obj("ratio", "16:9", "url", cat.image("ugc_" + id), "width", 160, "height", 90));
        images.add(obj("ratio", "9:16", "url", cat.image("ugc_" + id + "_v"), "width", 90, "height", 160));
        return obj("objectType", "KalturaMediaAsset", "id", a.get("id").getAsLong(), "type", UGC_VIDEO_TYPE,
                "name", s(a, "name"), "description", s(a, "desc"), "externalId", "ugc-" + id, "images", images,
                "mediaFiles", el(List.of(obj("id", a.get("id").getAsLong(), "type", "Mobile_Main", "url", cat.base + "media/ugc_" + id + ".wav"))),
                "metas", obj("Free", obj("objectType", "KalturaBooleanValue", "value", true)),
                "tags", obj("Genre", tag(s(a, "genre")), "SeriesId", tag("UGC_" + creator), "Series Name", tag(creatorName(creator))));
    }

    private String creatorName(String userId) {
        for (JsonElement u : cat.data.getAsJsonArray("users"))
            if (s(u.getAsJsonObject(), "userId").equals(userId)) return s(u.getAsJsonObject(), "firstName");
        return "Creator " + userId;
    }

    private static JsonObject tag(String value) {
        JsonArray objects = new JsonArray();
        objects.add(obj("objectType", "KalturaMultilingualStringValue", "value", value));
        return obj("objects", objects);
    }

    /** Assets a filter selects: a channel (all UGC videos), SeriesId='UGC_<user>', media_id:'<ids>', typeIn. */
    private List<JsonObject> list(JsonObject filter) {
        String ksql = s(filter, "kSql") == null ? "" : s(filter, "kSql");
        Matcher series = Pattern.compile("SeriesId\\s*=\\s*'([^']*)'").matcher(ksql);
        Matcher media = Pattern.compile("media_id\\s*:\\s*'([^']*)'").matcher(ksql);
        String seriesId = series.find() ? series.group(1) : null;
        Set<String> ids = new LinkedHashSet<>();
        if (media.find()) for (String id : media.group(1).split(",")) ids.add(id.trim());
        String typeIn = s(filter, "typeIn");
        boolean channel = "KalturaChannelFilter".equals(s(filter, "objectType"));
        if (channel && !String.valueOf(cat.data.get("ugcChannelId").getAsInt()).equals(s(filter, "idEqual"))) return new ArrayList<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : assets) {
            if (seriesId != null && !seriesId.equals("UGC_" + s(a, "creator"))) continue;
            if (!ids.isEmpty() && !ids.contains(s(a, "id"))) continue;
            if (typeIn != null && !typeIn.isEmpty() && !List.of(typeIn.split(",")).contains(String.valueOf(UGC_VIDEO_TYPE))) continue;
            out.add(assetJson(a));
        }
        return out;
    }

    private static JsonObject page(List<JsonObject> all, JsonObject pager) {
        int size = pager.has("pageSize") ? Math.max(1, pager.get("pageSize").getAsInt()) : 25;
        int index = pager.has("pageIndex") ? Math.max(1, pager.get("pageIndex").getAsInt()) : 1;
        JsonArray objects = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) objects.add(all.get(i));
        return obj("objectType", "KalturaAssetListResponse", "objects", objects, "totalCount", all.size());
    }
}
