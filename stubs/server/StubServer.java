// Stand-in for the servers the app talks to (its own API, the news server, the H5 pages and the ad
// gateway with the ad networks' creatives): a plain JDK HTTP server with its state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers every path the app calls. Users are found by the "accessKey" header (a user id or a key
 * "x_&lt;userId&gt;") or else by the "deviceId" header. Start with {@link #start()} (tests, the
 * launcher) or {@link #main(String[])}; the hosts file of the test JVM points the non-production
 * host names at this machine.
 */
public class StubServer {
    /** Port of every non-production app host (test.example, staging.example, dev.example, news-test.example). */
    public static final int PORT = 8011;
    /** Port of the ad SDK's non-production gateway, http://test.adserver.example/. */
    public static final int AD_PORT = 80;

    static final String SECRET = "SIGN_SECRET_PLACEHOLDER";
    /** Setting: the newest released app version code; a newer app version is still under review. */
    public static final String NEWEST_VERSION_SETTING = "stub.newestVersion";
    static final int NEW_USER_GOLD = 500;
    static final int READ_GOLD = 20;
    static final int READS_PER_DAY = 10;
    static final int NEWS_PAGE = 6;

    private static final Gson GSON = new Gson();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static State state = new State();

    public static synchronized void start() {
        if (!servers.isEmpty()) return;
        for (int port : new int[]{PORT, AD_PORT}) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(listenAddress(), port), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                servers.add(server);
            } catch (BindException e) {
                System.err.println("StubServer: port " + port + " not available (" + e.getMessage() + ")");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Where the hosts file puts the app's hosts (a loopback address), else this machine's loopback. */
    private static InetAddress listenAddress() {
        try {
            return InetAddress.getByName("test.example");
        } catch (IOException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** Forgets every user and log. */
    public static synchronized void reset() {
        state = new State();
    }

    /** The log entries the app reported (topic, event, data), oldest first. */
    public static synchronized List<JsonObject> reportedLogs() {
        return new ArrayList<>(state.logs);
    }

    /** The analytics events posted to /sa ({event, time, properties}), oldest first. */
    public static synchronized List<JsonObject> analyticsEvents() { return new ArrayList<>(state.events); }

    /** A user's stored fields (lat, lon, installedApps, gold...) as JSON, or null. */
    public static synchronized JsonObject userState(String userId) { User u = state.users.get(Long.valueOf(userId)); return u == null ? null : GSON.toJsonTree(u).getAsJsonObject(); }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer listening on " + PORT + " and " + AD_PORT);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- state

    static class User {
        long id;
        String accessKey;
        String deviceId;
        String wxId;
        String nickName;
        String photoUrl;
        String mobile;
        long createTime = System.currentTimeMillis();
        boolean restricted = true;
        int gold;
        int diamond;
        int steps;
        int reads;
        int scratched;
        double lat, lon;
        String installedApps;
        Set<String> tasksDone = new HashSet<>();
        Set<Integer> messagesOpened = new HashSet<>();
        Set<Integer> cardsClaimed = new HashSet<>();
        Map<Integer, Integer> cardsOpened = new HashMap<>();
        String invitedBy;
        Map<String, Integer> newsCursor = new HashMap<>();
    }

    static class State {
        long nextId = 10001;
        Map<Long, User> users = new LinkedHashMap<>();
        Map<String, Long> byDevice = new HashMap<>();
        Map<String, Long> byWx = new HashMap<>();
        List<JsonObject> logs = new ArrayList<>(), events = new ArrayList<>();
        Map<String, Integer> deviceNewsCursor = new HashMap<>();

        User create(String deviceId) {
            User user = new User();
            user.id = nextId++;
            user.deviceId = deviceId;
            user.nickName = "user" + user.id;
            user.photoUrl = "http://test.example:" + PORT + "/img/avatar/" + user.id + ".png";
            users.put(user.id, user);
            byDevice.put(deviceId, user.id);
            newKey(user);
            return user;
        }

        void newKey(User user) {
            user.accessKey = Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8) + "_" + user.id;
        }
    }

    /** One request: path, parameters (query and form), headers, body. */
    static class Req {
        String host;
        String path;
        Map<String, String> params = new HashMap<>();
        HttpExchange exchange;
        String body = "";

        String param(String key) {
            return params.get(key);
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return def;
            }
        }

        String header(String key) {
            String value = exchange.getRequestHeaders().getFirst(key);
            return value == null ? "" : value;
        }
    }

    static class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;

        static Res json(JsonElement json) {
            Res res = new Res();
            res.bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            return res;
        }

        static Res of(String type, byte[] bytes) {
            Res res = new Res();
            res.type = type;
            res.bytes = bytes;
            return res;
        }
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange exchange) throws IOException {
        Res res;
        try {
            Req req = parse(exchange);
            synchronized (StubServer.class) {
                res = route(req, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.of("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            res.status = 500;
        }
        if (res == null) {
            res = Res.of("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            res.status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", res.type);
        exchange.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(res.bytes);
        }
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.exchange = exchange;
        req.host = exchange.getRequestHeaders().getFirst("Host");
        req.path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        try (InputStream in = exchange.getRequestBody()) {
            req.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req.body, req.params);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static Res route(Req req, State st) throws IOException {
        String p = req.path;
        if (p.endsWith(".html")) return page(req);
        if (p.startsWith("img/")) return Res.of("image/png", png(p));
        if (p.startsWith("download/")) return Res.of("application/vnd.android.package-archive", apk(p));
        if (p.equals("sa")) { if (req.body.startsWith("[")) JsonParser.parseString(req.body).getAsJsonArray().forEach(e -> st.events.add(e.getAsJsonObject())); return Res.of("text/plain", new byte[0]); }
        if (p.equals("ap-gateway/ap/getAd")) return Ads.getAd(req);
        if (p.equals("union/ads")) return Ads.creatives(req);
        if (p.equals("api/news/")) return News.page(req, st);
        if (p.equals("bp/sls/forward/exception")) {
            JsonObject log = new JsonObject();
            log.addProperty("topic", req.param("topic"));
            log.addProperty("event", req.param("event"));
            log.add("data", req.body.isEmpty() ? new JsonObject() : JsonParser.parseString(req.body));
            st.logs.add(log);
            return ok(new com.google.gson.JsonPrimitive(true));
        }
        if (p.equals("bp/user/register")) return register(req, st);
        if (p.equals("bp/user/bindOrLoginByWechat")) return wechat(req, st);
        if (p.equals("dragon/app/open")) {
            JsonObject data = new JsonObject();
            data.addProperty("ui_status", versionCode(req.param("appVersion")) <= newestVersion());
            return ok(data);
        }
        if (p.equals("dragon/version/updateAn")) return version(req);

        User user = user(req, st);
        if (user == null) return fail(40004, "no such user");
        if (!user.deviceId.equals(req.header("deviceId"))) return fail(401, "logged in on another device");
        switch (p) {
            case "bp/user/info": {
                JsonObject data = new JsonObject();
                data.addProperty("userId", String.valueOf(user.id));
                data.addProperty("accessKey", user.accessKey);
                data.addProperty("mobile", user.mobile);
                data.addProperty("photoUrl", user.photoUrl);
                data.addProperty("nickName", user.nickName);
                data.addProperty("createTime", user.createTime);
                data.addProperty("isRestricted", user.restricted);
                return ok(data);
            }
            case "bp/user/uploadLbs":
                user.lat = Double.parseDouble(req.params.getOrDefault("lat", "0"));
                user.lon = Double.parseDouble(req.params.getOrDefault("lon", "0"));
                return result(true);
            case "bp/user/uploadInstalledApps":
                user.installedApps = req.param("pkgNames");
                return result(user.installedApps != null);
            case "dragon/user/getHomepage": {
                JsonObject data = new JsonObject();
                data.addProperty("userId", String.valueOf(user.id));
                data.addProperty("nickName", user.nickName);
                data.addProperty("photoUrl", user.photoUrl);
                data.addProperty("gold", user.gold);
                data.addProperty("diamond", user.diamond);
                return ok(data);
            }
            case "walk/syn/step": {
                user.steps = Math.max(user.steps, req.intParam("stepCount", 0));
                JsonObject data = new JsonObject();
                data.addProperty("stepCount", user.steps);
                return ok(data);
            }
            case "walk/task/open/systemMessage":
                return result(user.messagesOpened.add(req.intParam("type", 0)));
            case "dragon/app/common": {
                JsonObject data = new JsonObject();
                data.addProperty("splashAdTimeOut", 3000);
                if (!user.tasksDone.contains("newUser")) {
                    JsonObject task = new JsonObject();
                    task.addProperty("taskId", "newUser");
                    task.addProperty("gold", NEW_USER_GOLD);
                    data.add("loginTask", task);
                }
                return ok(data);
            }
            case "dragon/task/fill/invite": {
                String code = req.params.getOrDefault("code", "");
                User inviter = find(st, code);
                if (inviter == null || inviter == user) return fail(40001, "invalid invite code");
                if (user.invitedBy != null) return fail(40002, "already invited");
                user.invitedBy = code;
                inviter.gold += 100;
                return ok(new com.google.gson.JsonPrimitive(String.valueOf(inviter.id)));
            }
            case "dragon/task/finish/daily": {
                String taskId = req.params.getOrDefault("taskId", "");
                int amount = "newUser".equals(taskId) ? NEW_USER_GOLD : 50;
                return grant(user, user.tasksDone.add(taskId) ? amount : 0);
            }
            case "dragon/task/daily/getReward": {
                int amount = user.reads < READS_PER_DAY ? READ_GOLD : 0;
                if (amount > 0) user.reads++;
                user.gold += amount;
                JsonObject data = new JsonObject();
                data.addProperty("amount", amount);
                data.addProperty("gold", user.gold);
                return Res.json(data);
            }
            case "dragon/task/lucky/finish":
                return grant(user, user.tasksDone.add("lucky" + req.param("taskId")) ? 30 : 0);
            case "dragon/lucky/feed":
                return ok(Lucky.index(user));
            case "dragon/lucky/award/message":
                return Lucky.open(user, req.intParam("num", -1), req.intParam("scanVideo", 0) == 1);
            case "dragon/lucky/get/reward":
                return Lucky.claim(user, req.intParam("index", -1));
            case "dragon/ad/award/reportV2":
            case "dragon/ad/award/reportV3": {
                String num = p.endsWith("V2") ? req.param("amount") : req.param("num");
                String signed = user.id + req.header("appId") + req.header("pkgId") + num + SECRET
                        + (p.endsWith("V2") ? req.param("type") + req.param("subtype") : "");
                boolean valid = md5(signed).equals(req.param("sign"));
                return grant(user, valid ? Integer.parseInt(num) : 0);
            }
            case "dragon/ad/award/comfort":
                return grant(user, 10);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- users

    /** The user named by the accessKey header (an id or "x_id"), else the device's user. */
    static User user(Req req, State st) {
        User user = find(st, req.header("accessKey"));
        if (user != null) return user;
        Long id = st.byDevice.get(req.header("deviceId"));
        return id == null ? null : st.users.get(id);
    }

    static User find(State st, String key) {
        if (key == null || key.isEmpty()) return null;
        String id = key.contains("_") ? key.substring(key.indexOf('_') + 1) : key;
        try {
            return st.users.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A device account: the device's user gets a new key, else a new user is made. */
    private static Res register(Req req, State st) {
        String deviceId = req.header("deviceId");
        Long id = st.byDevice.get(deviceId);
        User user = id == null ? null : st.users.get(id);
        if (user == null || !user.deviceId.equals(deviceId)) {
            user = st.create(deviceId);
        } else {
            st.newKey(user);
        }
        return ok(key(user));
    }

    /**
     * WeChat login: the auth code names the WeChat account; an account seen before logs its user in
     * on this device, a new one is bound to the device's unbound user or gets a new user.
     */
    private static Res wechat(Req req, State st) {
        String code = req.param("authCode");
        if (code == null || code.isEmpty()) return fail(40005, "no auth code");
        String wxId = "wx-" + code;
        String deviceId = req.header("deviceId");
        User user;
        if (st.byWx.containsKey(wxId)) {
            user = st.users.get(st.byWx.get(wxId));
        } else {
            user = user(req, st);
            if (user == null || user.wxId != null) user = st.create(deviceId);
            user.wxId = wxId;
            st.byWx.put(wxId, user.id);
        }
        user.restricted = false;
        user.deviceId = deviceId;
        st.byDevice.put(deviceId, user.id);
        st.newKey(user);
        return ok(key(user));
    }

    private static JsonObject key(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("accessKey", user.accessKey);
        return data;
    }

    /** The update check: the signature must hold; an older app version is told of the newest one. */
    private static Res version(Req req) {
        String current = req.params.getOrDefault("appCurVersion", "0");
        if (!md5(req.param("rnd") + current + SECRET).equals(req.param("sign"))) return fail(40003, "bad sign");
        int newest = newestVersion();
        String name = String.join(".", String.valueOf(newest).split(""));
        JsonObject data = new JsonObject();
        data.addProperty("needUpdate", Integer.parseInt(current) < newest);
        data.addProperty("versionCode", newest);
        data.addProperty("versionName", name);
        data.addProperty("content", name);
        data.addProperty("downloadUrl", "http://" + hostOf(req) + "/download/app-" + newest + ".apk");
        return ok(data);
    }

    static String hostOf(Req req) {
        return req.host == null ? "test.example:" + PORT : req.host;
    }

    static int newestVersion() {
        return Integer.getInteger(NEWEST_VERSION_SETTING, 103);
    }

    static int versionCode(String name) {
        return name == null ? 0 : Integer.parseInt("0" + name.replaceAll("\\D", ""));
    }

    private static Res grant(User user, int amount) {
        user.gold += amount;
        JsonObject data = new JsonObject();
        data.addProperty("result", amount);
        return Res.json(data);
    }

    // ---------------------------------------------------------------- answers

    static Res ok(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("message", "ok");
        json.add("data", data);
        return Res.json(json);
    }

    static Res fail(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return Res.json(json);
    }

    static Res result(boolean value) {
        JsonObject json = new JsonObject();
        json.addProperty("result", value);
        return Res.json(json);
    }

    private static Res page(Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1></body></html>";
        return Res.of("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A small one-colour PNG, the colour taken from the path. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A tiny zip standing for the APK of the newest version. */
    static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data file from the classpath (/server/name), else from stubs/server/name. */
    static JsonElement data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/" + name)) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs", "server", name));
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + name, e);
        }
    }

    // ---------------------------------------------------------------- lucky cards

    static class Lucky {
        static final int CARDS = 6;

        static int limit(int id) {
            return id < 2 ? 0 : (id - 1) * 2;
        }

        static int reward(int id) {
            return id % 2 == 0 ? 100 * (id + 1) : id;
        }

        /** The cards not claimed yet; the first two are open, the others open after some scratched. */
        static JsonObject index(User user) {
            JsonArray list = new JsonArray();
            for (int id = 0; id < CARDS; id++) {
                if (user.cardsClaimed.contains(id)) continue;
                JsonObject card = new JsonObject();
                card.addProperty("id", id);
                card.addProperty("type", id % 2);
                card.addProperty("num", reward(id));
                card.addProperty("url", "http://test.example:" + PORT + "/img/card/" + id + ".png");
                card.addProperty("limitNum", limit(id));
                list.add(card);
            }
            JsonObject data = new JsonObject();
            data.addProperty("scrapingCardNum", user.scratched);
            data.add("list", list);
            return data;
        }

        /** Opens a card: what it grants (twice as much after a video). */
        static Res open(User user, int id, boolean video) {
            if (id < 0 || id >= CARDS || user.cardsClaimed.contains(id)) return fail(40006, "no such card");
            if (user.scratched < limit(id)) return fail(40007, "card locked");
            int num = reward(id) * (video ? 2 : 1);
            user.cardsOpened.put(id, num);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("type", id % 2);
            data.addProperty("num", num);
            return ok(data);
        }

        /** Claims an opened card once: gold or diamonds added, one more card scratched. */
        static Res claim(User user, int id) {
            Integer num = user.cardsOpened.remove(id);
            if (num == null || !user.cardsClaimed.add(id)) return grant(user, 0);
            user.scratched++;
            if (id % 2 == 0) {
                return grant(user, num);
            }
            user.diamond += num;
            JsonObject data = new JsonObject();
            data.addProperty("result", num);
            return Res.json(data);
        }
    }

    // ---------------------------------------------------------------- news

    static class News {
        /**
         * The next page of the data file's news of the asked type ("" = all), for this reader; the
         * "base-key" header must carry a valid signature of its time.
         */
        static Res page(Req req, State st) {
            String key = req.header("base-key");
            int colon = key.indexOf(':');
            if (colon < 0 || !md5(key.substring(0, colon) + SECRET).equals(key.substring(colon + 1))) {
                return fail(40003, "bad base-key");
            }
            String type = req.params.getOrDefault("typeId", "");
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement item : data("news.json").getAsJsonArray()) {
                if (type.isEmpty() || type.equals(item.getAsJsonObject().get("typeId").getAsString())) all.add(item);
            }
            User user = user(req, st);
            Map<String, Integer> cursors = user != null ? user.newsCursor : st.deviceNewsCursor;
            String cursorKey = user != null ? type : req.header("deviceId") + "/" + type;
            int from = cursors.getOrDefault(cursorKey, 0);
            JsonArray page = new JsonArray();
            for (int i = 0; i < NEWS_PAGE && !all.isEmpty(); i++) {
                JsonObject item = all.get((from + i) % all.size()).deepCopy().getAsJsonObject();
                item.addProperty("requestId", md5(cursorKey + (from + i)).substring(0, 12));
                item.addProperty("pubTime", System.currentTimeMillis() - (from + i) * 3_600_000L);
                page.add(item);
            }
            cursors.put(cursorKey, from + page.size());
            return ok(page);
        }
    }

    // ---------------------------------------------------------------- ads

    static class Ads {
        /** The ad config of the asked position; an unknown position gets an empty list. */
        static Res getAd(Req req) {
            JsonObject config = data("ads.json").getAsJsonObject();
            String posId = req.params.getOrDefault("posId", "");
            JsonObject positions = config.getAsJsonObject("positions");
            JsonObject aliases = config.getAsJsonObject("aliases");
            String key = aliases.has(posId) ? aliases.get(posId).getAsString() : posId;
            JsonObject entity;
            if (positions.has(key)) {
                entity = positions.getAsJsonObject(key).deepCopy();
            } else {
                entity = new JsonObject();
                entity.add("adIdList", new JsonArray());
                entity.add("adInfo", new JsonObject());
            }
            entity.addProperty("posId", Integer.parseInt("0" + posId.replaceAll("\\D", "")));
            return ok(entity);
        }

        /** The creatives of one network slot, repeated up to count; an unknown slot gets none. */
        static Res creatives(Req req) {
            JsonObject all = data("ads.json").getAsJsonObject().getAsJsonObject("creatives");
            String slot = req.param("sdk") + ":" + req.param("posId");
            JsonArray source = all.has(slot) ? all.getAsJsonArray(slot) : new JsonArray();
            int count = Math.max(1, req.intParam("count", 1));
            JsonArray list = new JsonArray();
            for (int i = 0; i < count && source.size() > 0; i++) {
                list.add(source.get(i % source.size()));
            }
            return ok(list);
        }
    }
}
