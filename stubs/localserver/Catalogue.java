// Stands in for the content side of the remote services: the Toolbox content API (contents, sections, single pages,
// profiles, favourites, content URLs) and the Brightcove catalogue (assets, collections, channels and schedules,
// watchlist, continue-watching XDR, watermarks, user devices, playback sources). It answers from
// stubs/localserver/data.json, keeps what the app changes in memory, and computes searches and filters from the data.
package localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServers.Reply;
import localserver.LocalServers.Req;

final class Catalogue {

    private static final Pattern TIME = Pattern.compile("(ms:|secs:)?now((?:[+-]\\d+[smhd])*)");
    private static final Pattern OFFSET = Pattern.compile("([+-]\\d+)([smhd])");

    private final ObjectNode root;
    /** The watermarks as the data file has them: their times count from each request. */
    private JsonNode watermarks;
    private final String base;
    private int nextId = 1;

    private Catalogue(ObjectNode root, String base) {
        this.root = root;
        this.base = base;
    }

    static Catalogue load(Path file, String base) throws IOException {
        Catalogue c = new Catalogue((ObjectNode) LocalServers.JSON.readTree(file.toFile()), base);
        c.watermarks = c.root.path("watermarks").deepCopy();
        c.resolve(c.root, Instant.now().truncatedTo(ChronoUnit.SECONDS));
        ArrayNode profiles = LocalServers.JSON.createArrayNode();
        for (JsonNode profile : c.root.path("profiles")) {
            profiles.add(profile.toString());
        }
        c.root.set("profiles", profiles);
        return c;
    }

    /** Replaces '{base}' and the 'now+2h' style times of the data file. */
    private JsonNode resolve(JsonNode node, Instant now) {
        if (node.isContainerNode()) {
            if (node.isObject()) {
                for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    e.setValue(resolve(e.getValue(), now));
                }
            } else {
                for (int i = 0; i < node.size(); i++) {
                    ((ArrayNode) node).set(i, resolve(node.get(i), now));
                }
            }
            return node;
        }
        if (!node.isTextual()) {
            return node;
        }
        Matcher m = TIME.matcher(node.asText());
        if (!m.matches()) {
            return new TextNode(node.asText().replace("{base}", base));
        }
        Instant t = now;
        Matcher o = OFFSET.matcher(m.group(2));
        while (o.find()) {
            long n = Long.parseLong(o.group(1));
            t = t.plusSeconds(n * ("s".equals(o.group(2)) ? 1 : "m".equals(o.group(2)) ? 60 : "h".equals(o.group(2)) ? 3600 : 86400));
        }
        if ("secs:".equals(m.group(1))) {
            return new LongNode(t.getEpochSecond());
        }
        return new TextNode("ms:".equals(m.group(1)) ? String.valueOf(t.toEpochMilli()) : DateTimeFormatter.ISO_INSTANT.format(t));
    }

    ObjectNode root() {
        return root;
    }

    JsonNode user() {
        return root.path("user");
    }

    synchronized ArrayNode gigyaProfiles() {
        return root.withArray("profiles").deepCopy();
    }

    synchronized void setGigyaProfiles(ArrayNode profiles) {
        root.set("profiles", profiles);
    }

    // ---- Toolbox content API, paths after /v0 ----

    synchronized Reply toolbox(Req r, String p) {
        if (p.equals("/auth/login")) {
            String token = r.json().path("token").asText("");
            if (token.isEmpty()) {
                return Reply.error(401, "token missing");
            }
            // Any non-empty token is accepted and swapped for a made-up one built from its hash
            // and a counter; the token is never verified.
            return Reply.json(200, obj().put("token", "tbx-" + Integer.toHexString(token.hashCode()) + "-" + (nextId++)));
        }
        String auth = r.header("Authorization");
        // Any Authorization value passes unless it is blank or the text null; it is never matched
        // against an issued token.
        if (auth == null || auth.trim().isEmpty() || auth.trim().equals("null")) {
            return Reply.error(401, "Authorization missing");
        }
        String[] s = p.replaceAll("/+$", "").split("/");
        if (p.equals("/tracking/events")) {
            return Reply.text(200, "");
        }
        if (s[1].equals("profiles")) {
            return toolboxProfiles(r, s);
        }
        if (s[1].equals("contents")) {
            if (s.length == 2) {
                return contentList(r);
            }
            JsonNode content = find(root.path("contents"), "id", s[2]);
            if (content == null) {
                return Reply.error(404, "content not found: " + s[2]);
            }
            if (s.length == 4 && s[3].equals("episodes")) {
                List<JsonNode> eps = filter(root.path("contents"), c -> s[2].equals(c.path("serie").path("id").asText()));
                eps.sort(Comparator.comparingInt((JsonNode c) -> c.path("season").asInt()).thenComparingInt(c -> c.path("episode").asInt()));
                return Reply.json(200, contentPage(eps, 1, eps.size()));
            }
            if (s.length == 4 && s[3].equals("related")) {
                List<JsonNode> related = filter(root.path("contents"), c -> !c.path("id").asText().equals(s[2])
                        && !s[2].equals(c.path("serie").path("id").asText())
                        && (c.path("contentType").equals(content.path("contentType")) || shares(c.path("genres"), content.path("genres"))));
                return Reply.json(200, contentPage(related, 1, related.size()));
            }
            if (s.length == 4 && s[3].equals("url")) {
                return contentUrl(content);
            }
        }
        if (p.startsWith("/sections/") && s.length == 6 && s[5].equals("items")) {
            for (JsonNode page : root.path("pages")) {
                JsonNode comp = find(page.path("components"), "id", s[4]);
                if (comp != null && (!comp.has("section") || comp.path("section").asText().equals(s[2]))) {
                    List<JsonNode> items = contentsOf(page.path("itemsByComponent").path(s[4]));
                    sortContents(items, r.param("orderType"));
                    int pageNo = Math.max(1, intParam(r, "page", 1));
                    int size = Math.max(1, intParam(r, "pageSize", 20));
                    ArrayNode result = LocalServers.JSON.createArrayNode();
                    for (JsonNode item : slice(items, pageNo, size)) {
                        result.addObject().set("content", item);
                    }
                    ObjectNode res = obj();
                    res.set("result", result);
                    res.set("page", pageInfo(pageNo, size, items.size()));
                    return Reply.json(200, res);
                }
            }
            return Reply.error(404, "component not found: " + s[4]);
        }
        if (p.equals("/webapi/singlepage")) {
            JsonNode page = root.path("pages").get(String.valueOf(r.param("path")));
            if (page == null) {
                return Reply.error(404, "page not found: " + r.param("path"));
            }
            ObjectNode res = obj();
            res.set("components", page.path("components"));
            ObjectNode items = res.putObject("items");
            for (JsonNode ids : page.path("itemsByComponent")) {
                for (JsonNode content : contentsOf(ids)) {
                    items.putObject(content.path("id").asText()).set("content", content);
                }
            }
            res.set("itemsByComponent", page.path("itemsByComponent"));
            return Reply.json(200, res);
        }
        return Reply.error(404, "no such path: /v0" + p);
    }

    private Reply toolboxProfiles(Req r, String[] s) {
        ArrayNode profiles = root.withArray("toolboxProfiles");
        if (s.length == 2 && r.method.equals("GET")) {
            return Reply.json(200, obj().set("result", profiles));
        }
        if (s.length == 2 && r.method.equals("POST")) {
            ObjectNode profile = r.json();
            profile.put("id", "tbx-prof-new-" + (nextId++));
            profile.putObject("props").put("isAdmin", false);
            profiles.add(profile);
            root.withObject("toolboxFavorites").putArray(profile.path("id").asText());
            return Reply.json(200, profile);
        }
        ObjectNode profile = (ObjectNode) find(profiles, "id", s[2]);
        if (profile == null) {
            return Reply.error(404, "profile not found: " + s[2]);
        }
        if (s.length == 3 && r.method.equals("PUT")) {
            ObjectNode body = r.json();
            body.remove("id");
            body.remove("props");
            profile.setAll(body);
            return Reply.json(200, profile);
        }
        if (s.length == 3 && r.method.equals("DELETE")) {
            profiles.remove(indexOf(profiles, profile));
            root.withObject("toolboxFavorites").remove(s[2]);
            return Reply.json(200, obj().put("status", "ok"));
        }
        if (s.length >= 6 && s[3].equals("lists") && s[4].equals("favorites") && s[5].equals("contents")) {
            ArrayNode favs = root.withObject("toolboxFavorites").withArray(s[2]);
            if (s.length == 6 && r.method.equals("GET")) {
                return Reply.json(200, obj().set("result", favs));
            }
            if (s.length == 7 && find(root.path("contents"), "id", s[6]) == null) {
                return Reply.error(404, "content not found: " + s[6]);
            }
            if (s.length == 7 && r.method.equals("PUT")) {
                if (indexOf(favs, new TextNode(s[6])) < 0) {
                    favs.add(s[6]);
                }
                ObjectNode res = obj();
                res.putObject("favoriteToolbox").set("contents", favs);
                return Reply.json(200, res);
            }
            if (s.length == 7 && r.method.equals("DELETE")) {
                int i = indexOf(favs, new TextNode(s[6]));
                if (i >= 0) {
                    favs.remove(i);
                }
                return Reply.json(200, obj().set("contents", favs));
            }
        }
        return Reply.error(404, "no such profile path");
    }

    /** GET /contents: text search over title and description, or ids by contents= and series=, ordered and paged. */
    private Reply contentList(Req r) {
        String text = r.param("text");
        List<String> ids = csv(r.param("contents"));
        List<String> series = csv(r.param("series"));
        List<JsonNode> found = filter(root.path("contents"), c -> {
            if (text != null && !text.trim().isEmpty()) {
                String t = text.trim().toLowerCase();
                if (!c.path("title").asText().toLowerCase().contains(t) && !c.path("description").asText().toLowerCase().contains(t)) {
                    return false;
                }
            }
            if (r.param("contents") != null || r.param("series") != null) {
                return ids.contains(c.path("id").asText()) || series.contains(c.path("serie").path("id").asText());
            }
            return true;
        });
        sortContents(found, r.param("orderType"));
        return Reply.json(200, contentPage(found, Math.max(1, intParam(r, "page", 1)), Math.max(1, intParam(r, "pageSize", 20))));
    }

    private Reply contentUrl(JsonNode content) {
        JsonNode flight = content.path("flights").path(0).path("flights").path(0);
        Long start = time(flight.path("start").asText(null));
        Long end = time(flight.path("end").asText(null));
        long now = System.currentTimeMillis();
        if (!content.has("entitlements") || (start != null && start > now) || (end != null && end < now)) {
            return Reply.error(403, "content not available");
        }
        ObjectNode res = obj();
        ObjectNode c = res.putObject("content");
        for (String key : new String[]{"id", "title", "contentType", "description", "duration", "live", "episode", "season", "externalId"}) {
            if (content.has(key)) {
                c.set(key, content.get(key));
            }
        }
        c.put("network", content.path("networks").path(0).path("network").asText());
        res.set("entitlements", content.get("entitlements"));
        res.put("country", "CO");
        return Reply.json(200, res);
    }

    private ObjectNode contentPage(List<JsonNode> items, int page, int size) {
        ObjectNode res = obj();
        ArrayNode result = res.putArray("result");
        slice(items, page, size).forEach(result::add);
        res.put("count", items.size());
        res.set("page", pageInfo(page, size, items.size()));
        return res;
    }

    private ObjectNode pageInfo(int page, int size, int total) {
        int pages = Math.max(1, (total + size - 1) / size);
        ObjectNode p = obj().put("currentPage", page).put("firstPage", 1).put("itemsPerPage", size).put("lastPage", pages)
                .put("totalItems", total).put("totalPages", pages);
        if (page < pages) {
            p.put("nextPage", page + 1);
        } else {
            p.putNull("nextPage");
        }
        if (page > 1) {
            p.put("previousPage", page - 1);
        } else {
            p.putNull("previousPage");
        }
        return p;
    }

    /** The listed contents, without their entitlements (those come only from /url). */
    private List<JsonNode> contentsOf(JsonNode ids) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode id : ids) {
            JsonNode c = find(root.path("contents"), "id", id.asText());
            if (c != null) {
                list.add(bare(c));
            }
        }
        return list;
    }

    private void sortContents(List<JsonNode> list, String orderType) {
        if (orderType == null || orderType.isEmpty()) {
            return;
        }
        Comparator<JsonNode> order = orderType.toLowerCase().startsWith("startdate")
                ? Comparator.comparing((JsonNode c) -> time(c.path("flights").path(0).path("flights").path(0).path("start").asText(null)),
                        Comparator.nullsLast(Comparator.naturalOrder()))
                : Comparator.comparing((JsonNode c) -> c.path("title").asText().toLowerCase());
        list.sort(orderType.toUpperCase().endsWith("DESC") ? order.reversed() : order);
    }

    // ---- Brightcove catalogue and user state, paths after /bc ----

    synchronized Reply brightcove(Req r, String p) {
        String[] s = p.replaceAll("/+$", "").split("/");
        ArrayNode assets = root.withArray("assets");
        switch (s[1]) {
            case "assets":
                return Reply.json(200, obj().set("assets", toArray(queryAssets(r, assets))));
            case "collections": {
                List<JsonNode> cols = filter(root.path("collections"), c -> Query.matches(c, r.param("q")));
                if ("name".equals(r.param("sort"))) {
                    cols.sort(Comparator.comparing((JsonNode c) -> c.path("display_name").asText().toLowerCase()));
                }
                return Reply.json(200, obj().set("results", toArray(cols)));
            }
            case "channels": {
                JsonNode channel = s.length > 2 ? find(assets, "id", s[2]) : null;
                if (channel == null || !"channel".equals(channel.path("type").asText())) {
                    return Reply.error(404, "channel not found");
                }
                return Reply.json(200, obj().set("assets", LocalServers.JSON.createArrayNode().add(channel)));
            }
            case "playback": {
                JsonNode asset = s.length > 2 ? byAnyId(assets, s[2]) : null;
                if (asset == null) {
                    return Reply.error(404, "video not found");
                }
                ObjectNode video = obj().put("id", s[2]).put("name", asset.path("display_name").asText())
                        .put("duration", asset.path("duration").asLong() * 1000);
                ObjectNode source = video.putArray("sources").addObject().put("type", "application/dash+xml")
                        .put("src", base + "/media/" + s[2] + ".mpd");
                source.putObject("key_systems").putObject("com.widevine.alpha").put("license_url", base + "/bc/license");
                return Reply.json(200, video);
            }
            case "watchlist":
                return watchlist(r, s);
            case "xdr":
                return xdr(r);
            case "watermark": {
                JsonNode marks = resolve(watermarks.path(s.length > 2 ? s[2] : "").deepCopy(), Instant.now().truncatedTo(ChronoUnit.SECONDS));
                return Reply.json(200, obj().set("watermarks", marks.isArray() ? marks : LocalServers.JSON.createArrayNode()));
            }
            case "accounts":
                if (s.length >= 6 && s[3].equals("users") && s[5].equals("devices")) {
                    return devices(r, s);
                }
                break;
            default:
                break;
        }
        return Reply.error(404, "no such path: /bc" + p);
    }

    /** GET /bc/assets: ids=, collections= or channel=&from=&to= select; q= (query), types= and limit= narrow; sort= orders. */
    private List<JsonNode> queryAssets(Req r, ArrayNode assets) {
        List<JsonNode> list = new ArrayList<>();
        if (r.param("ids") != null) {
            for (String id : csv(r.param("ids"))) {
                JsonNode a = byAnyId(assets, id);
                if (a != null && !list.contains(a)) {
                    list.add(a);
                }
            }
        } else if (r.param("collections") != null) {
            for (String id : csv(r.param("collections"))) {
                JsonNode col = find(root.path("collections"), "id", id);
                for (JsonNode a : contentsOf(col == null ? LocalServers.JSON.createArrayNode() : col.path("metadata").path("ordering"), assets)) {
                    if (!list.contains(a)) {
                        list.add(a);
                    }
                }
            }
        } else {
            assets.forEach(list::add);
        }
        if (r.param("channel") != null) {
            Long from = time(r.param("from"));
            Long to = time(r.param("to"));
            list.removeIf(a -> {
                Long start = time(a.path("metadata").path("live-start-time").asText(null));
                Long end = time(a.path("metadata").path("live-end-time").asText(null));
                return find(a.path("channels"), "id", r.param("channel")) == null || start == null
                        || (to != null && start > to) || (from != null && end != null && end < from);
            });
            list.sort(Comparator.comparing((JsonNode a) -> time(a.path("metadata").path("live-start-time").asText())));
        }
        List<String> types = csv(r.param("types"));
        list.removeIf(a -> !Query.matches(a, r.param("q")) || (!types.isEmpty() && !types.contains(a.path("type").asText())));
        if ("name".equals(r.param("sort"))) {
            list.sort(Comparator.comparing((JsonNode a) -> a.path("display_name").asText().toLowerCase()));
        } else if ("live-start-time".equals(r.param("sort"))) {
            list.sort(Comparator.comparing((JsonNode a) -> time(a.path("metadata").path("live-start-time").asText(null)),
                    Comparator.nullsLast(Comparator.naturalOrder())));
        }
        int limit = intParam(r, "limit", Integer.MAX_VALUE);
        return list.size() > limit ? list.subList(0, limit) : list;
    }

    private List<JsonNode> contentsOf(JsonNode ids, ArrayNode assets) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode id : ids) {
            JsonNode a = find(assets, "id", id.asText());
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }

    /** An asset by its id, else by its name, else by the video id of its first rendition. */
    private JsonNode byAnyId(ArrayNode assets, String id) {
        JsonNode a = find(assets, "id", id);
        if (a == null) {
            a = find(assets, "name", id);
        }
        for (int i = 0; a == null && i < assets.size(); i++) {
            if (id.equals(assets.get(i).path("renditions").path(0).path("video_id").asText())) {
                a = assets.get(i);
            }
        }
        return a;
    }

    /** GET /bc/watchlist/{account}/{profile}; POST or DELETE /bc/watchlist (AddFavouriteOoyala body) or .../{asset}. */
    private Reply watchlist(Req r, String[] s) {
        ObjectNode body = r.json();
        String account = s.length > 2 ? s[2] : field(body, "account");
        String profile = s.length > 3 ? s[3] : field(body, "profile");
        String asset = s.length > 4 ? s[4] : field(body, "asset");
        if (!user().path("sky_account_id").asText().equals(account)) {
            return Reply.error(404, "account not found: " + account);
        }
        ArrayNode list = root.withObject("watchlist").withArray(profile);
        if (r.method.equals("GET")) {
            return Reply.json(200, list);
        }
        if (find(root.path("assets"), "id", asset) == null) {
            return Reply.error(404, "asset not found: " + asset);
        }
        int i = indexOf(list, new TextNode(asset));
        if (r.method.equals("DELETE") && i >= 0) {
            list.remove(i);
        } else if (!r.method.equals("DELETE") && i < 0) {
            list.add(asset);
        }
        return Reply.json(200, obj());
    }

    /** GET /bc/xdr[?profile=]: continue-watching items, latest first; POST /bc/xdr (SendXDR body) records a start. */
    private Reply xdr(Req r) {
        ArrayNode xdr = root.withArray("xdr");
        if (r.method.equals("GET")) {
            ArrayNode out = LocalServers.JSON.createArrayNode();
            for (JsonNode item : xdr) {
                if (r.param("profile") == null || r.param("profile").equals(item.path("profile").asText())) {
                    out.addObject().put("video_id", item.path("video_id").asText()).set("playhead_seconds", item.path("playhead_seconds"));
                }
            }
            return Reply.json(200, out);
        }
        ObjectNode body = r.json();
        String video = field(body, "video");
        String profile = field(body, "user");
        if (video.isEmpty()) {
            return Reply.error(400, "video id missing");
        }
        long playhead = 0;
        for (int i = 0; i < xdr.size(); i++) {
            if (video.equals(xdr.get(i).path("video_id").asText()) && profile.equals(xdr.get(i).path("profile").asText())) {
                playhead = xdr.get(i).path("playhead_seconds").asLong();
                xdr.remove(i);
                break;
            }
        }
        xdr.insertObject(0).put("profile", profile).put("video_id", video).put("playhead_seconds", body.path("playhead_seconds").asLong(playhead));
        return Reply.json(200, obj());
    }

    /** /bc/accounts/{account}/users/{uuid}/devices[/{id}]: GET lists, PUT {name} renames, DELETE removes; each answers the list. */
    private Reply devices(Req r, String[] s) {
        // The app names its Brightcove account by the literal YOUR_BRIGHTCOVE_ACCOUNT_ID (AdminDevicesFragment).
        if (!user().path("sky_account_id").asText().equals(s[2]) && !"YOUR_BRIGHTCOVE_ACCOUNT_ID".equals(s[2])) {
            return Reply.error(404, "account not found: " + s[2]);
        }
        ArrayNode devices = root.withArray("devices");
        if (s.length == 7) {
            JsonNode device = find(devices, "id", s[6]);
            if (device == null) {
                return Reply.error(404, "device not found: " + s[6]);
            }
            if (r.method.equals("DELETE")) {
                devices.remove(indexOf(devices, device));
            } else if (r.method.equals("PUT") || r.method.equals("POST")) {
                String name = r.json().path("name").asText("").trim();
                if (name.isEmpty()) {
                    return Reply.error(400, "name missing");
                }
                ((ObjectNode) device).put("name", name);
            }
        }
        return Reply.json(200, devices);
    }

    // ---- helpers ----

    private static ObjectNode obj() {
        return LocalServers.JSON.createObjectNode();
    }

    private static JsonNode find(JsonNode list, String key, String value) {
        for (JsonNode n : list) {
            if (n.path(key).asText().equals(value)) {
                return n;
            }
        }
        return null;
    }

    private static int indexOf(ArrayNode list, JsonNode node) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(node)) {
                return i;
            }
        }
        return -1;
    }

    private static List<JsonNode> filter(JsonNode list, java.util.function.Predicate<JsonNode> test) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode n : list) {
            if (test.test(n)) {
                out.add(bare(n));
            }
        }
        return out;
    }

    private static JsonNode bare(JsonNode n) {
        return n.has("entitlements") ? ((ObjectNode) n.deepCopy()).without("entitlements") : n;
    }

    private static ArrayNode toArray(List<JsonNode> list) {
        ArrayNode a = LocalServers.JSON.createArrayNode();
        list.forEach(a::add);
        return a;
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static boolean shares(JsonNode a, JsonNode b) {
        for (JsonNode x : a) {
            for (JsonNode y : b) {
                if (x.equals(y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty() && !part.trim().equals("null")) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private static int intParam(Req r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The first text field whose name contains the word, e.g. "profile" finds profileId or extUserId's sibling. */
    private static String field(ObjectNode body, String word) {
        for (Iterator<String> it = body.fieldNames(); it.hasNext(); ) {
            String name = it.next();
            if (name.toLowerCase().contains(word)) {
                return body.get(name).asText();
            }
        }
        return "";
    }

    /** Epoch ms from epoch ms or seconds digits, or an ISO-8601 UTC time; null when absent or unreadable. */
    static Long time(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            if (value.matches("\\d+")) {
                long n = Long.parseLong(value);
                return n < 100000000000L ? n * 1000 : n;
            }
            return Instant.parse(value.contains("T") ? value : value.replace(' ', 'T') + (value.endsWith("Z") ? "" : "Z")).toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The catalogue's query language as the app sends it: terms field:value joined by AND / OR with parentheses;
     * a value ending in '*' is a word prefix, a comma lists alternatives, an empty value matches all. Fields are
     * dotted JSON paths (arrays are looked through), compared without case.
     */
    static final class Query {
        private final List<String> tokens = new ArrayList<>();
        private int pos;

        private Query(String q) {
            Matcher m = Pattern.compile("\\(|\\)|[^\\s()]+").matcher(q);
            while (m.find()) {
                String t = m.group();
                int last = tokens.size() - 1;
                boolean word = !t.contains(":") && !t.equals("(") && !t.equals(")") && !t.equals("AND") && !t.equals("OR");
                if (word && last >= 0 && tokens.get(last).contains(":")) {
                    tokens.set(last, tokens.get(last) + " " + t);
                } else {
                    tokens.add(t);
                }
            }
        }

        static boolean matches(JsonNode item, String q) {
            return q == null || q.trim().isEmpty() || new Query(q).or(item);
        }

        private boolean or(JsonNode item) {
            boolean result = and(item);
            while (pos < tokens.size() && tokens.get(pos).equals("OR")) {
                pos++;
                result |= and(item);
            }
            return result;
        }

        private boolean and(JsonNode item) {
            boolean result = atom(item);
            while (pos < tokens.size() && !tokens.get(pos).equals("OR") && !tokens.get(pos).equals(")")) {
                if (tokens.get(pos).equals("AND")) {
                    pos++;
                }
                result &= atom(item);
            }
            return result;
        }

        private boolean atom(JsonNode item) {
            String t = pos < tokens.size() ? tokens.get(pos++) : "";
            if (t.equals("(")) {
                boolean result = or(item);
                pos++;
                return result;
            }
            int colon = t.indexOf(':');
            return colon < 0 || term(item, t.substring(0, colon), LocalServers.decode(t.substring(colon + 1)).trim().toLowerCase());
        }

        private static boolean term(JsonNode item, String field, String value) {
            if (value.isEmpty()) {
                return true;
            }
            List<JsonNode> nodes = new ArrayList<>(Arrays.asList(item));
            for (String key : field.split("\\.")) {
                List<JsonNode> next = new ArrayList<>();
                for (JsonNode n : nodes) {
                    if (n.isArray()) {
                        n.forEach(e -> next.add(e.path(key)));
                    } else {
                        next.add(n.path(key));
                    }
                }
                nodes = next;
            }
            List<String> have = new ArrayList<>();
            for (JsonNode n : nodes) {
                for (JsonNode v : n.isArray() ? n : LocalServers.JSON.createArrayNode().add(n)) {
                    if (v.isValueNode()) {
                        have.addAll(Arrays.asList(v.asText().toLowerCase().split(",")));
                    }
                }
            }
            for (String want : value.split(",")) {
                String prefix = want.endsWith("*") ? want.substring(0, want.length() - 1).trim() : null;
                for (String h : have) {
                    h = h.trim();
                    if (prefix != null ? h.startsWith(prefix) || h.contains(" " + prefix) : h.equals(want.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
