/*
 * Backend stand-in (test code, part of stubs/backend): the catalogue side of the stand-in server.
 * Builds cards, pages, sections, streams, the TV guide and search results from data/catalog.json,
 * each reply computed from the request. JSON names follow the SDK's models (com.evberen.ottsdk.model).
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {
    static final long SLOT_MS = 60 * 60 * 1000L;

    final JsonObject data;
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, JsonObject> sections = new LinkedHashMap<>();
    final String base;

    Catalog(String base) {
        this.base = base;
        try (Reader r = new InputStreamReader(Catalog.class.getResourceAsStream("data/catalog.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("backendstub/data/catalog.json not on the class path", e);
        }
        for (JsonElement e : data.getAsJsonArray("items")) items.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("sections")) sections.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
    }

    // ---- small JSON helpers ----
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(el(o));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static JsonObject kv(Object value) {
        return obj("value", String.valueOf(value));
    }

    // ---- items ----
    static boolean locked(JsonObject item) {
        return item.has("parental") && item.get("parental").getAsBoolean();
    }

    static boolean paid(JsonObject item) {
        return "paid".equals(s(item, "pay"));
    }

    static String path(JsonObject item) {
        return s(item, "type") + "/" + s(item, "id");
    }

    static final String PLAY = "/play";

    /** Items of the data's detailsTypes open a details page (its Watch button opens the player page, path + PLAY). */
    boolean details(JsonObject item) {
        return data.has("detailsTypes") && data.getAsJsonArray("detailsTypes").contains(new JsonPrimitive(s(item, "type")));
    }

    String playPath(JsonObject item) {
        return details(item) ? path(item) + PLAY : path(item);
    }

    /** Item named by a path such as "movie/m1", "/channel/c1" or "show/s1/play" (a details item's player page); null when the path names no item. */
    JsonObject itemByPath(String path) {
        if (path == null) return null;
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith(PLAY)) p = p.substring(0, p.length() - PLAY.length());
        int slash = p.indexOf('/');
        if (slash < 0) return null;
        JsonObject item = items.get(p.substring(slash + 1));
        return item != null && p.substring(0, slash).equals(s(item, "type")) ? item : null;
    }

    JsonObject itemByChannelNo(long no) {
        for (JsonObject i : items.values()) if (i.has("no") && i.get("no").getAsLong() == no) return i;
        return null;
    }

    String image(String name) {
        return base + "img/" + name + ".png";
    }

    JsonObject target(JsonObject item) {
        boolean live = "channel".equals(s(item, "type"));
        return obj("path", path(item), "pageType", details(item) ? "details" : "player",
                "pageAttributes", obj("id", s(item, "id"), "contentType", s(item, "type"), "payType", s(item, "pay"),
                        "genre", s(item, "genre"), "language", s(item, "lang"), "isLive", String.valueOf(live),
                        "mediaContentType", s(item, "type"), "networkName", live ? s(item, "title") : "", "isTransactional", "false",
                        "isDeeplinking", String.valueOf(item.has("partnerContent")))); // a partner's item opens through page/deeplink
    }

    JsonObject card(JsonObject item) {
        String sub = item.has("year") ? s(item, "genre") + " | " + s(item, "year") : s(item, "genre") + " | " + s(item, "no");
        JsonArray markers = new JsonArray();
        if (paid(item)) markers.add(obj("markerType", "badge", "value", "Premium", "bgColor", "C62828", "textColor", "FFFFFF")); // colours as hex digits: the poster models put the "#" before them
        return obj("cardType", "content_poster",
                "display", obj("title", s(item, "title"), "subtitle1", sub, "imageUrl", image(s(item, "id")),
                        "language", s(item, "lang"), "payType", s(item, "pay"), "markers", markers, "layout", "", "parentIcon", "", "parentName", "", "partnerIcon", ""),
                "target", target(item),
                "metadata", obj("id", kv(s(item, "id")), "contentType", kv(s(item, "type")), "payType", kv(s(item, "pay")),
                        "title", kv(s(item, "title")), "isLinear", kv("channel".equals(s(item, "type")))),
                "template", item.has("template") ? s(item, "template") : ""); // a template: the card opens the bottom sheet
    }

    /** A section's items but those of the blocked partners. */
    List<JsonObject> sectionItems(String code, Collection<String> blocked) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject sec = sections.get(code);
        if (sec != null) for (JsonElement id : sec.getAsJsonArray("items")) out.add(items.get(id.getAsString()));
        return kept(out, blocked);
    }

    /** The list without the items of the blocked partners (the codes a user's content filter left unticked). */
    static List<JsonObject> kept(List<JsonObject> list, Collection<String> blocked) {
        list.removeIf(i -> i.has("partner") && blocked.contains(s(i, "partner")));
        return list;
    }

    /** SectionData: one page of a section's cards. */
    JsonObject sectionData(String code, List<JsonObject> list, int offset, int count) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        JsonArray cards = new JsonArray();
        for (JsonObject i : list.subList(from, to)) cards.add(card(i));
        return obj("section", code, "cards", cards, "hasMoreData", to < list.size(), "lastIndex", to, "dataRequestDelay", 0);
    }

    /** A section pane; a lazy one comes without cards (hasMoreData) and the app fetches them with section/data. */
    JsonObject sectionPane(String code, String name, String dataType, List<JsonObject> list, int count, boolean lazy) {
        JsonObject data = lazy ? obj("section", code, "cards", new JsonArray(), "hasMoreData", !list.isEmpty(), "lastIndex", 0, "dataRequestDelay", 0)
                : sectionData(code, list, 0, count);
        return obj("paneType", "section", "section", obj(
                "sectionInfo", obj("code", code, "name", name, "dataType", dataType, "dataSubType", dataType.equals("channels") ? "live" : "vod", "iconUrl", ""),
                "sectionData", data,
                "sectionControls", obj("showViewAll", list.size() > count, "viewAllTargetPath", "list/" + code, "dataType", dataType)));
    }

    /** A list page's filters (genre, language, price), each with the values its items have; section/data narrows by them. */
    JsonArray filters(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        String[][] kinds = {{"genre", "Genre"}, {"lang", "Language"}, {"pay", "Price"}};
        for (String[] k : kinds) {
            List<String> seen = new ArrayList<>();
            JsonArray values = new JsonArray();
            for (JsonObject i : list) {
                String v = s(i, k[0]);
                if (v == null || seen.contains(v)) continue;
                seen.add(v);
                values.add(obj("code", v, "title", k[0].equals("lang") ? language(v) : v));
            }
            out.add(obj("code", k[0], "title", k[1], "multiSelectable", true, "isSort", false, "items", values));
        }
        return out;
    }

    // ---- pages ----
    /** ContentPage for a page path ("home", "movies", …) or an item path, the blocked partners' items left out; null if the path is unknown. */
    JsonObject page(String path, Set<String> favourites, boolean signedIn, int count, Collection<String> blocked) {
        String p = path == null ? "" : (path.startsWith("/") ? path.substring(1) : path);
        JsonObject item = itemByPath(p);
        if (item != null) {
            JsonObject pg = itemPage(item, favourites, signedIn, blocked);
            if (!details(item)) return pg;
            if (!p.endsWith(PLAY)) return detailsPage(item, pg);
            pg.getAsJsonObject("info").addProperty("path", p); // a details item's player page
            return pg;
        }
        JsonArray panes = new JsonArray();
        if (p.equals("favourites") || p.equals("favorites")) {
            List<JsonObject> fav = new ArrayList<>();
            for (String f : favourites) if (itemByPath(f) != null) fav.add(itemByPath(f));
            panes.add(sectionPane("favourites", "My Favourites", "content", fav, count, false));
        } else if (p.equals("tvguide") || p.equals("search")) {
            String code = p.equals("tvguide") ? "channels" : "featured";
            JsonObject sec = sections.get(code);
            panes.add(sectionPane(code, s(sec, "name"), code.equals("channels") ? "channels" : "content", sectionItems(code, blocked), count, false));
        } else if (data.getAsJsonObject("pages").has(p)) {
            for (JsonElement c : data.getAsJsonObject("pages").getAsJsonArray(p)) {
                JsonObject sec = sections.get(c.getAsString());
                String dt = sec.has("dataType") ? s(sec, "dataType") : "content";
                panes.add(sectionPane(c.getAsString(), s(sec, "name"), dt, sectionItems(c.getAsString(), blocked), count, panes.size() >= 2));
            }
        } else if (p.equals("section/purchased_movies")) { // the Account tab's purchased items: none, as no payment completes here
            panes.add(sectionPane("purchased_movies", "Purchased Items", "content", List.of(), count, false));
            return obj("info", obj("pageType", "list", "code", p, "path", p, "attributes", obj("code", p, "showAsGrid", "true")),
                    "data", panes, "banners", new JsonArray(), "filters", filters(List.of()));
        } else if (p.startsWith("list/") && sections.containsKey(p.substring(5))) { // a section's "view all" list
            JsonObject sec = sections.get(p.substring(5));
            List<JsonObject> list = sectionItems(p.substring(5), blocked);
            panes.add(sectionPane(p.substring(5), s(sec, "name"), sec.has("dataType") ? s(sec, "dataType") : "content", list, count, false));
            return obj("info", obj("pageType", "list", "code", p, "path", p, "attributes", obj("code", p, "showAsGrid", "true")),
                    "data", panes, "banners", new JsonArray(), "filters", filters(list));
        } else if (!p.equals("account")) {
            return null;
        }
        return obj("info", obj("pageType", "content", "code", p, "path", p, "attributes", obj("code", p, "showAsGrid", "false")),
                "data", panes, "banners", banners(p), "promoBanners", new JsonArray(),
                "tabsInfo", obj("showTabs", false, "tabs", new JsonArray(), "selectedTab", ""));
    }

    JsonObject content(JsonObject item, boolean signedIn) {
        JsonArray elements = new JsonArray();
        elements.add(obj("elementType", "text", "elementSubtype", "title", "data", s(item, "title"), "isClickable", false));
        elements.add(obj("elementType", "text", "elementSubtype", "genre", "data", s(item, "genre"), "isClickable", false));
        elements.add(obj("elementType", "text", "elementSubtype", "language", "data", language(s(item, "lang")), "isClickable", false));
        elements.add(obj("elementType", "text", "elementSubtype", "pay", "data", paid(item) ? "Premium" : "Free", "isClickable", false));
        List<JsonObject> rows = new ArrayList<>(List.of(obj("rowNumber", 1, "rowDataType", "content", "elements", elements)));
        if (paid(item)) // paid: the subscribe button, for a guest sign-in and sign-up
            rows.add(obj("rowNumber", 2, "rowDataType", "button", "elements", el(signedIn ? List.of(button("subscribe", "Subscribe", "plans"))
                    : List.of(button("signin", "Sign in", "signin"), button("signup", "Sign up", "signup")))));
        else if (item.has("feedback")) // the player's feedback button
            rows.add(obj("rowNumber", 2, "rowDataType", "button", "elements", el(List.of(obj("elementType", "button", "elementSubtype", "feedback", "data", "Rate this title", "isClickable", true)))));
        if (item.has("rental")) // an item that can be rented: its Rent button beside the others (the packages for the content offer the rental)
            rows.get(rows.size() - 1).getAsJsonArray("elements").add(button("rent", "Rent", "rent"));
        return obj("title", s(item, "title"), "description", s(item, "desc"), "posterImage", image(s(item, "id")),
                "backgroundImage", image(s(item, "id") + "_bg"), "dataRows", el(rows));
    }

    static JsonObject button(String subtype, String label, String target) {
        return obj("elementType", "button", "elementSubtype", subtype, "data", label, "target", target, "isClickable", true);
    }

    String language(String code) {
        for (JsonElement l : data.getAsJsonArray("languages"))
            if (code.equals(s(l.getAsJsonObject(), "code"))) return s(l.getAsJsonObject(), "name");
        return code;
    }

    /** Items of the same type and genre, the item itself and the blocked partners' items left out. */
    List<JsonObject> related(JsonObject item, Collection<String> blocked) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items.values())
            if (i != item && s(i, "type").equals(s(item, "type")) && s(i, "genre").equals(s(item, "genre"))) out.add(i);
        for (JsonObject i : items.values())
            if (i != item && !out.contains(i) && s(i, "type").equals(s(item, "type"))) out.add(i);
        return kept(out, blocked);
    }

    JsonObject streamStatus(JsonObject item) {
        boolean access = !paid(item); // no package is ever active: paid items stay locked
        return obj("hasAccess", access, "errorCode", access ? null : 402, "parentControlled", locked(item),
                "seekPositionInMillis", item.has("watched") ? item.get("watched").getAsLong() * 1000 : 0, // where this device's viewer left off
                "totalDurationInMillis", minutes(item) * 60_000L,
                "message", access ? "" : "Subscribe to watch " + s(item, "title"));
    }

    static long minutes(JsonObject item) {
        return item.has("min") ? item.get("min").getAsLong() : 60;
    }

    /** Where the viewer left off as a fraction of the item ("0.42"): the data's watched, in seconds; null if unwatched. */
    static String watchedPosition(JsonObject item) {
        return item.has("watched") ? String.valueOf(item.get("watched").getAsDouble() / (minutes(item) * 60)) : null;
    }

    /** A page's banners (the data's banners by page): each opens an item's page or another page. */
    JsonArray banners(String page) {
        JsonArray out = new JsonArray();
        JsonObject all = data.getAsJsonObject("banners");
        for (JsonElement e : all != null && all.has(page) ? all.getAsJsonArray(page) : new JsonArray()) {
            JsonObject b = e.getAsJsonObject(), item = itemByPath(s(b, "target"));
            out.add(obj("id", out.size() + 1, "title", s(b, "title"), "subtitle", s(b, "subtitle"), "imageUrl", image("banner_" + page + (out.size() + 1)),
                    "buttonText", s(b, "button"), "isInternal", true, "isDeeplinking", "false",
                    "target", item != null ? target(item) : obj("path", s(b, "target"), "pageType", "content")));
        }
        return out;
    }

    /** A details item's page: its player page as a details page, with a Watch button (and Resume, for a watched item) that opens the player page. */
    JsonObject detailsPage(JsonObject item, JsonObject page) {
        page.getAsJsonObject("info").addProperty("pageType", "details");
        JsonArray rows = page.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("content").getAsJsonArray("dataRows");
        JsonArray buttons = new JsonArray();
        buttons.add(button("watchnow", "Watch now", playPath(item)));
        if (item.has("watched")) // where the viewer left off: Resume beside Watch now, as the info sheet has (either one's stream starts there)
            buttons.add(button("resume", "Resume", playPath(item)));
        rows.add(obj("rowNumber", rows.size() + 1, "rowDataType", "button", "elements", buttons));
        return page;
    }

    JsonObject itemPage(JsonObject item, Set<String> favourites, boolean signedIn, Collection<String> blocked) {
        String type = s(item, "type");
        boolean live = type.equals("channel");
        JsonObject attrs = obj("code", s(item, "id"), "contentType", type, "isLive", live, "payType", s(item, "pay"),
                "language", s(item, "lang"), "genre", s(item, "genre"), "mediaContentType", type, "isSubscribed", false,
                "networkName", live ? s(item, "title") : "", "SubscribeErrorMessage", "Subscribe to watch this content",
                "ContentAccessErrorMessage", paid(item) ? "This title is part of Premium" : null,
                "favouriteForm", "true", "detailPagePath", path(item), "watchedPosition", watchedPosition(item)); // a details page's Resume bar
        JsonArray panes = new JsonArray();
        panes.add(obj("paneType", "content", "content", content(item, signedIn)));
        panes.add(sectionPane("related_" + s(item, "id"), live ? "More channels" : "More like this", "content", related(item, blocked), 10, false));
        return obj("info", obj("pageType", "player", "code", s(item, "id"), "path", path(item), "attributes", attrs),
                "data", panes, "banners", new JsonArray(), "streamStatus", streamStatus(item),
                "pageButtons", obj("showFavouriteButton", true, "isFavourite", favourites.contains(path(item)), // signed out: the app asks to sign in
                        "download", obj("showDownload", !live, "message", paid(item) ? "You need subscription to download this video" : "")),
                "shareInfo", obj("name", s(item, "title"), "description", s(item, "desc"), "imageUrl", image(s(item, "id")), "isSharingAllowed", true),
                "tabsInfo", obj("showTabs", false, "tabs", new JsonArray(), "selectedTab", ""),
                "pageEventInfo", live ? new JsonArray() : el(List.of(obj("eventCode", "stream_end", "targetType", "api", "targetPath", "next_video"))),
                "adUrlResponse", obj("adUrlTypes", el(List.of(obj("urlType", "vmapurl", "url", base + "ads/vmap.xml?content=" + s(item, "id") + "&correlator=")))));
    }

    /** StreamResponse of a free item; the caller refuses paid ones. */
    JsonObject stream(JsonObject item, String pollKey) {
        JsonObject st = obj("url", base + "media/" + s(item, "id") + ".wav", "streamType", "http", "isDefault", true,
                "isTrailer", false, "isDownloadable", false, "keys", obj("licenseKey", "", "certificate", ""),
                "attributes", obj("partnerCode", item.has("partner") ? s(item, "partner") : "", "mimeType", "audio/wav"), "params", obj("duration", String.valueOf(minutes(item) * 60)),
                "closeCaptions", obj("defaultLang", "en", "loadDefault", false, // one WebVTT track of the title (GET /captions/<id>.vtt)
                        "ccList", el(List.of(obj("language", "en", "fileType", "vtt", "filePath", base + "captions/" + s(item, "id") + ".vtt")))));
        return obj("count", 1, "streams", el(List.of(st)), "streamStatus", streamStatus(item),
                "sessionInfo", obj("streamPollKey", pollKey, "pollIntervalInMillis", 60_000),
                "analyticsInfo", obj("contentType", "channel".equals(s(item, "type")) ? "live" : s(item, "type"), "contentName", s(item, "title"), "packageType", "free", "dataKey", s(item, "id")),
                "pageAttributes", obj("id", s(item, "id"), "contentType", s(item, "type"), "genre", s(item, "genre"),
                        "language", s(item, "lang"), "startTime", "0", "assetId", s(item, "id"),
                        "introStartTime", item.has("intro") ? "0" : null, "introEndTime", item.has("intro") ? s(item, "intro") : null)); // seconds
    }

    // ---- TV guide ----
    List<JsonObject> channels() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items.values()) if ("channel".equals(s(i, "type"))) out.add(i);
        return out;
    }

    /** Channels (filter = a genre, or all) and day tabs yesterday..+2 (midnight to midnight in the asked time zone). */
    JsonObject epgChannels(String filter, String timeZone) {
        JsonArray list = new JsonArray();
        for (JsonObject c : channels()) {
            if (filter != null && !filter.isEmpty() && !filter.equalsIgnoreCase("all") && !filter.equalsIgnoreCase(s(c, "genre"))) continue;
            list.add(obj("id", c.get("no").getAsInt(), "template", "",
                    "display", obj("title", s(c, "title"), "subtitle1", s(c, "no"), "subtitle2", s(c, "genre"), "subtitle3", s(c, "pay"), "imageUrl", image(s(c, "id"))),
                    "metadata", obj("id", s(c, "no"), "isChannelBanner", "false", "monochromeImage", image(s(c, "id") + "_mono")),
                    "target", target(c)));
        }
        java.time.ZoneId zone;
        try { zone = java.time.ZoneId.of(timeZone); } catch (Exception e) { zone = java.time.ZoneOffset.UTC; }
        java.time.LocalDate today = java.time.LocalDate.now(zone);
        JsonArray tabs = new JsonArray();
        for (int d = -1; d <= 2; d++) {
            java.time.LocalDate day = today.plusDays(d);
            String title = d == -1 ? "Yesterday" : d == 0 ? "Today" : d == 1 ? "Tomorrow"
                    : day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH);
            tabs.add(obj("title", title, "subtitle", day.format(java.time.format.DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)),
                    "startTime", day.atStartOfDay(zone).toInstant().toEpochMilli(), "endTime", day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()));
        }
        return obj("tiltle", "TV Guide", "tabs", tabs, "data", list);
    }

    /** Programmes of one channel in [start, end): hour slots from the epoch, titles taken in turn from the data. */
    JsonArray programmes(JsonObject channel, long start, long end) {
        JsonArray shows = channel.getAsJsonArray("shows");
        JsonArray out = new JsonArray();
        long end2 = Math.min(end, start + 96 * SLOT_MS); // at most the four days of the tabs
        for (long slot = Math.floorDiv(start, SLOT_MS); slot * SLOT_MS < end2; slot++) {
            long from = slot * SLOT_MS;
            String title = shows.get((int) Math.floorMod(slot, shows.size())).getAsString();
            String id = s(channel, "id") + "-" + slot;
            out.add(obj("id", id, "template", "", "metadata", obj("id", kv(id), "channelId", kv(s(channel, "no"))),
                    "target", obj("path", path(channel), "pageType", "player", "pageAttributes",
                            obj("id", id, "contentType", "epg", "payType", s(channel, "pay"), "startTime", String.valueOf(from), "endTime", String.valueOf(from + SLOT_MS))),
                    "display", obj("title", title, "subtitle1", s(channel, "title"), "imageUrl", image(s(channel, "id")),
                            "markers", obj("startTime", kv(from), "endTime", kv(from + SLOT_MS), "special", kv("")))));
        }
        return out;
    }

    /** The id of the channel's programme on now (what a recording of it is kept under). */
    static String nowId(JsonObject channel) {
        return s(channel, "id") + "-" + Math.floorDiv(System.currentTimeMillis(), SLOT_MS);
    }

    /** A signed-in viewer's record marker on a channel's card for its programme on now; "stoprecord" once recorded. */
    JsonObject recordMarker(JsonObject channel, Set<String> recordings) {
        String id = nowId(channel);
        boolean recorded = recordings.contains(id);
        return obj("markerType", recorded ? "stoprecord" : "record", "value", "content_type=epg&content_id=" + id + "&action=" + (recorded ? 0 : 1));
    }

    JsonObject epgPrograms(String channelIds, long start, long end) {
        JsonArray list = new JsonArray();
        List<JsonObject> chosen = new ArrayList<>();
        if (channelIds == null || channelIds.isBlank()) chosen.addAll(channels());
        else for (String id : channelIds.split(",")) {
            JsonObject c = null;
            try { c = itemByChannelNo(Long.parseLong(id.trim())); } catch (NumberFormatException e) { c = items.get(id.trim()); }
            if (c != null) chosen.add(c);
        }
        for (JsonObject c : chosen) list.add(obj("channelId", c.get("no").getAsInt(), "programs", programmes(c, start, end)));
        return obj("data", list);
    }

    // ---- search ----
    /** Items whose title, genre or language holds the query, the blocked partners' items left out. */
    List<JsonObject> search(String query, Collection<String> blocked) {
        List<JsonObject> out = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return out;
        for (JsonObject i : items.values()) {
            String hay = (s(i, "title") + " " + s(i, "genre") + " " + language(s(i, "lang"))).toLowerCase(Locale.ROOT);
            if (hay.contains(q)) out.add(i);
        }
        return kept(out, blocked);
    }

    JsonArray searchByCategory(String query, Collection<String> blocked, int page, int pageSize) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject i : search(query, blocked)) {
            String t = s(i, "type");
            String name = t.equals("movie") ? "Movies" : t.equals("show") ? "Shows" : "Channels";
            groups.computeIfAbsent(name, k -> new ArrayList<>()).add(i);
        }
        JsonArray out = new JsonArray();
        int size = pageSize <= 0 ? 12 : pageSize;
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonArray cards = new JsonArray();
            List<JsonObject> l = g.getValue();
            for (int k = page * size; k < Math.min(l.size(), (page + 1) * size); k++) cards.add(card(l.get(k)));
            if (cards.size() > 0) out.add(obj("displayName", g.getKey(), "data", cards));
        }
        return out;
    }
}
