/*
 * Stand-in for the servers the app talks to: the back end at pos.example (CLP/, MSS/, COS/ paths and the
 * wss://pos.example/ws/ websocket), the pay gateway and order query (paygate/mobilepos.leshuazf.com), the coupon
 * partner (open.salewell.com) and the ad network (ads.lejuliang.com). One HTTPS server (OkHttp MockWebServer) on
 * ${standin.ip}:443 (default 127.0.0.1) answers for all of them, routing by the Host header; a run maps the host
 * names to that address with a JVM hosts file and trusts the certificate that the build makes (target/standin).
 * Its state lives in memory, seeded from stubs/data/seed.json; what one call stores, the next one reads.
 */
package com.lorbevex.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The server: lifecycle, routing, tokens, websocket hub and the admin (driver) side for tests. */
public final class StandIn {

    public static final String BACKEND = "pos.example";
    public static final String PAYGATE = "paygate.leshuazf.com";
    public static final String PAYQUERY = "mobilepos.leshuazf.com";
    public static final String COUPON = "open.salewell.com";
    public static final String ADS = "ads.lejuliang.com";
    public static final String LENDING = "lending.example";
    public static final String VENDOR = "api.example";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandIn running;

    final MockWebServer server = new MockWebServer();
    private final Map<String, List<Route>> routes = new HashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** The back end's requests since the last reset, as "METHOD path Accept-Language" lines. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final byte[] tokenKey = new byte[32];
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private JsonObject seed;
    /** All state: the seed, plus what the calls have stored since. */
    JsonObject db;
    /** False while the servers are unreachable: new connections are dropped at once, open ones after the request. */
    private volatile boolean reachable = true;

    // ---------------------------------------------------------------------------------------------- lifecycle

    /** Starts the stand-in once per JVM (later calls return the running one). */
    public static synchronized StandIn start() {
        if (running == null) {
            StandIn s = new StandIn();
            try {
                s.boot();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start: " + e, e);
            }
            running = s;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.sessions.forEach(x -> x.ws.close(1001, "server stops"));
                running.server.shutdown();
            } catch (Exception ignored) {
                // already down
            }
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        StandIn s = start();
        System.out.println("stand-in servers on https://" + s.address() + ":443 for " + String.join(", ",
                BACKEND, PAYGATE, PAYQUERY, COUPON, ADS, LENDING, VENDOR) + "; seed " + seedPath());
        Runtime.getRuntime().addShutdownHook(new Thread(StandIn::stop));
        Thread.currentThread().join();
    }

    private void boot() throws Exception {
        new SecureRandom().nextBytes(tokenKey);
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8))
                .getAsJsonObject();
        reset();
        Backend.register(this);
        Mss.register(this);
        Cos.register(this);
        Partners.register(this);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return StandIn.this.dispatch(request);
            }

            @Override public MockResponse peek() {
                return new MockResponse().setSocketPolicy(reachable ? SocketPolicy.KEEP_OPEN : SocketPolicy.DISCONNECT_AT_START);
            }
        });
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.start(InetAddress.getByName(address()), 443);
    }

    static String seedPath() {
        return System.getProperty("standin.seed", "stubs/data/seed.json");
    }

    public String address() {
        return System.getProperty("standin.ip", "127.0.0.1");
    }

    /** Drops everything stored since the start and reloads the seed. */
    public synchronized void reset() {
        // the sessions it issued outlive the reset, as a server's do: a register of an earlier run still calling is not logged out
        JsonObject tokens = db == null ? new JsonObject() : db.getAsJsonObject("tokens");
        JsonObject refreshTokens = db == null ? new JsonObject() : db.getAsJsonObject("refresh_tokens");
        db = seed.deepCopy();
        for (JsonElement a : db.getAsJsonArray("accounts")) {
            JsonObject acc = a.getAsJsonObject();
            acc.addProperty("password_sha256", sha256Hex(str(acc, "password")));
        }
        db.add("tokens", tokens);
        db.add("refresh_tokens", refreshTokens);
        reachable = true;
        requests.clear();
    }

    /** The back end's requests since the last reset, as "METHOD path Accept-Language" lines. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A copy of the whole state, as JSON (also GET https://pos.example/standin/state). */
    public synchronized JsonObject state() {
        return db.deepCopy();
    }

    // ---------------------------------------------------------------------------------------------- routing

    interface Handler {
        Object on(Call c) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean auth;
        final Handler handler;

        Route(String spec, boolean auth, Handler handler) {
            String[] parts = spec.split(" ", 2);
            method = parts[0];
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(parts[1]);
            StringBuilder re = new StringBuilder();
            int at = 0;
            while (m.find()) {
                re.append(Pattern.quote(parts[1].substring(at, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                at = m.end();
            }
            re.append(Pattern.quote(parts[1].substring(at)));
            pattern = Pattern.compile(re.toString());
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A route that needs a valid access token ("authorization: Bearer ..."). */
    void on(String host, String spec, Handler h) {
        routes.computeIfAbsent(host, k -> new ArrayList<>()).add(new Route(spec, true, h));
    }

    /** A route without a token. */
    void open(String host, String spec, Handler h) {
        routes.computeIfAbsent(host, k -> new ArrayList<>()).add(new Route(spec, false, h));
    }

    /** An error reply: CLP reads {@code errors}, COS {@code message}, the rest the status code. */
    static final class Http extends RuntimeException {
        final int code;

        Http(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply with its own status and content type. */
    static final class Reply {
        final int code;
        final String type;
        final Object body;

        Reply(int code, String type, Object body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One request, with its path variables and the caller's token claims. */
    final class Call {
        final RecordedRequest req;
        final String method;
        final HttpUrl url;
        final Map<String, String> vars = new HashMap<>();
        JsonObject claims;
        private final String body;

        Call(RecordedRequest req) {
            this.req = req;
            this.method = req.getMethod();
            this.url = req.getRequestUrl();
            this.body = req.getBody().readUtf8();
        }

        String p(String name) {
            return vars.get(name);
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        String text() {
            return body;
        }

        JsonElement json() {
            if (body.isEmpty()) throw new Http(400, "request body missing");
            return JsonParser.parseString(body);
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return m;
        }

        /** The caller's store (from its token). */
        JsonObject store() {
            return StandIn.this.store(str(claims, "storeid"));
        }

        JsonObject account() {
            return accountById(str(claims, "sub"));
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        // a connection dropped at its start (peek while unreachable) comes here without request line or headers
        if (!reachable || request.getRequestLine() == null) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        String host = request.getHeader("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String path = request.getRequestUrl().encodedPath().replaceAll("/{2,}", "/").substring(1);
        if (host.equals(BACKEND)) requests.add(request.getMethod() + " " + path + " " + request.getHeader("Accept-Language"));
        try {
            if (host.equals(BACKEND) && path.startsWith("ws")
                    && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(new Session());
            }
            if (host.equals(BACKEND) && path.startsWith("standin/")) {
                synchronized (this) {
                    return respond(Admin.handle(this, new Call(request), path.substring(8)));
                }
            }
            Call call = new Call(request);
            for (Route r : routes.getOrDefault(host, Collections.emptyList())) {
                if (!r.method.equals(request.getMethod())) continue;
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                for (int i = 0; i < r.names.size(); i++) call.vars.put(r.names.get(i), decode(m.group(i + 1)));
                synchronized (this) {
                    if (r.auth) authorize(call);
                    return respond(r.handler.on(call));
                }
            }
            throw new Http(404, "no such resource: " + request.getMethod() + " " + host + "/" + path);
        } catch (Http e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", String.valueOf(e.code));
            JsonArray errors = new JsonArray();
            errors.add(e.getMessage());
            err.add("errors", errors);
            err.addProperty("message", e.getMessage());
            return json(e.code, err);
        } catch (com.google.gson.JsonParseException | NumberFormatException | IllegalStateException | ClassCastException
                 | UnsupportedOperationException e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("status", "400");
            err.addProperty("message", "bad request: " + e);
            return json(400, err);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("status", "500");
            err.addProperty("message", String.valueOf(e));
            return json(500, err);
        }
    }

    private static MockResponse respond(Object result) {
        if (result instanceof MockResponse) return (MockResponse) result;
        if (result instanceof Reply) {
            Reply r = (Reply) result;
            MockResponse m = new MockResponse().setResponseCode(r.code).setHeader("Content-Type", r.type);
            if (r.body instanceof byte[]) return m.setBody(new okio.Buffer().write((byte[]) r.body));
            return m.setBody(String.valueOf(r.body));
        }
        if (result == null) return new MockResponse().setResponseCode(200);
        if (result instanceof JsonElement) return json(200, (JsonElement) result);
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(result.toString());
    }

    private static MockResponse json(int code, JsonElement e) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(e));
    }

    // ---------------------------------------------------------------------------------------------- tokens

    private void authorize(Call c) {
        String header = c.req.getHeader("authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
        JsonObject claims = verify(token, true);
        if (claims == null || !db.getAsJsonObject("tokens").has(token)) throw new Http(401, "access token invalid or expired");
        c.claims = claims;
        for (String name : new String[] {"storeId", "store_id"}) {
            String s = c.p(name);
            if (s != null && !s.equals(str(claims, "storeid"))) throw new Http(403, "store " + s + " not allowed for this token");
        }
        for (String name : new String[] {"storeGroupId", "store_group_id"}) {
            String g = c.p(name);
            if (g != null && !g.equals(str(claims, "groupid"))) throw new Http(403, "group " + g + " not allowed for this token");
        }
        for (String name : new String[] {"clientUserId", "client_user_id"}) {
            String u = c.p(name);
            if (u != null && !u.equals(str(claims, "sub"))) throw new Http(403, "user " + u + " not allowed for this token");
        }
        for (String name : new String[] {"regiId", "regi_id"}) {
            String r = c.p(name);
            if (r != null && find(list(c.store(), "registers"), "regi_id", r) == null) throw new Http(404, "no register " + r + " in this store");
        }
    }

    /** Issues an access token (HS256 JWT with the claims the app reads) and a refresh token for an account. */
    JsonObject issueTokens(JsonObject account) {
        JsonObject store = store(str(account, "store_id"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", str(account, "client_user_id"));
        claims.addProperty("account", str(account, "account"));
        claims.addProperty("storeid", str(account, "store_id"));
        claims.addProperty("groupid", str(store, "store_group_id"));
        claims.addProperty("groupcommonrole", str(account, "group_common_role"));
        claims.addProperty("storeuniquerole", str(account, "store_unique_role"));
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + db.getAsJsonObject("server").get("token_ttl_seconds").getAsLong());
        claims.addProperty("jti", nextId("T"));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        String access = unsigned + "." + b64.encodeToString(hmac(unsigned));
        byte[] r = new byte[24];
        new SecureRandom().nextBytes(r);
        String refresh = b64.encodeToString(r);
        db.getAsJsonObject("tokens").addProperty(access, str(account, "client_user_id"));
        JsonObject rt = new JsonObject();
        rt.addProperty("client_user_id", str(account, "client_user_id"));
        rt.addProperty("exp", now + db.getAsJsonObject("server").get("refresh_ttl_seconds").getAsLong());
        db.getAsJsonObject("refresh_tokens").add(refresh, rt);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("refresh_token", refresh);
        return out;
    }

    /** The token's claims if its signature holds (and, if asked, it has not expired); else null. */
    JsonObject verify(String token, boolean checkExpiry) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(parts[0] + "." + parts[1]));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (checkExpiry && claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
        return claims;
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------- websocket

    /** One websocket connection of a register: it authenticates with "auth", then registers its printers with "regi". */
    final class Session extends WebSocketListener {
        WebSocket ws;
        String storeId;
        String regiId;
        JsonObject regi;

        @Override public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
        }

        @Override public void onMessage(WebSocket webSocket, String text) {
            synchronized (StandIn.this) {
                JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
                JsonObject param = msg.has("param") && msg.get("param").isJsonObject() ? msg.getAsJsonObject("param") : new JsonObject();
                String type = str(msg, "type");
                if ("auth".equals(type)) {
                    String token = str(param, "cor_clp_session_id");
                    JsonObject claims = token == null ? null : verify(token, true);
                    boolean ok = claims != null && db.getAsJsonObject("tokens").has(token)
                            && (param.get("store_id") == null || str(claims, "storeid").equals(str(param, "store_id")));
                    JsonObject result = new JsonObject();
                    result.addProperty("result", ok ? "0000" : "0001");
                    if (ok) {
                        storeId = str(claims, "storeid");
                        regiId = str(param, "regi_id");
                        if (!sessions.contains(this)) sessions.add(this);
                    }
                    send(this, "auth", result);
                } else if (storeId == null) {
                    webSocket.close(3000, "auth first");
                } else if ("regi".equals(type)) {
                    regi = param;
                    if (str(param, "regiId") != null) regiId = str(param, "regiId");
                    Cos.onRegi(StandIn.this, this);
                } else if ("delivery_print".equals(type)) {
                    Cos.onPrintResult(StandIn.this, storeId, param);
                }
            }
        }

        @Override public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
            webSocket.close(1000, null);
        }

        @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }
    }

    void send(Session s, String type, JsonElement param) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.add("param", param);
        s.ws.send(GSON.toJson(m));
    }

    /** Pushes a message to every authenticated register of the store; returns how many got it. */
    int push(String storeId, String type, JsonElement param) {
        int n = 0;
        for (Session s : sessions) {
            if (storeId.equals(s.storeId)) {
                send(s, type, param);
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------------------------------------- state helpers

    JsonObject store(String storeId) {
        JsonObject stores = db.getAsJsonObject("stores");
        if (storeId == null || !stores.has(storeId)) throw new Http(404, "store not found: " + storeId);
        return stores.getAsJsonObject(storeId);
    }

    JsonObject group(String groupId) {
        JsonObject groups = db.getAsJsonObject("groups");
        if (groupId == null || !groups.has(groupId)) throw new Http(404, "store group not found: " + groupId);
        return groups.getAsJsonObject(groupId);
    }

    JsonObject accountById(String clientUserId) {
        for (JsonElement a : db.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("client_user_id").getAsString().equals(clientUserId)) return a.getAsJsonObject();
        }
        throw new Http(404, "user not found: " + clientUserId);
    }

    /** The array member {@code key} of {@code o}, made if missing. */
    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The object member {@code key} of {@code o}, made if missing. */
    static JsonObject map(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static void removeIf(JsonArray a, java.util.function.Predicate<JsonElement> p) {
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i))) a.remove(i);
    }

    /** The first element of {@code a} whose {@code key} equals {@code value}, or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Builds an object from key, value pairs (values: String, Number, Boolean, JsonElement or null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** Puts a value under a snake_case key and its camelCase twin (for DTOs that the app does not yet hold). */
    static void both(JsonObject o, String snake, Object value) {
        o.add(snake, el(value));
        Matcher m = Pattern.compile("_([a-z0-9])").matcher(snake);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, m.group(1).toUpperCase());
        m.appendTail(sb);
        o.add(sb.toString(), el(value));
    }

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String sha256Hex(String s) {
        return hex("SHA-256", s);
    }

    static String hex(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------- driver API for tests

    /** A new app version is out: the version check answers with latest; versions below min must update. */
    public synchronized void releaseVersion(String latest, String min) {
        db.getAsJsonObject("server").addProperty("latest_version", latest);
        db.getAsJsonObject("server").addProperty("min_version", min);
    }

    /** The back office replaces the store's menus and what hangs on them (sections missing: none); gives back the old. */
    public synchronized JsonObject setMenus(String storeId, JsonObject sections) {
        JsonObject master = store(storeId).getAsJsonObject("master"), before = new JsonObject();
        for (String key : new String[] {"menu", "menu_sku", "category_matching", "input_if_disp_info", "menu_option_matching",
                "menu_option_group_matching", "disc_ex_for_menu_matching", "second_discount_matching", "combo_group_matching", "combo_item"}) {
            before.add(key, master.get(key));
            master.add(key, sections.has(key) ? sections.get(key) : new JsonArray());
        }
        return before;
    }

    /** The back office replaces the store's tables (master tbl); gives back the old. */
    public synchronized JsonArray setTables(String storeId, JsonArray tables) {
        JsonObject master = store(storeId).getAsJsonObject("master");
        JsonArray before = master.getAsJsonArray("tbl");
        master.add("tbl", tables);
        return before;
    }

    /** The back office changes a store setting (master store_base_info: closing time, sales delay of its plan...). */
    public synchronized void setStoreSetting(String storeId, String key, Object value) {
        store(storeId).getAsJsonObject("master").getAsJsonObject("store_base_info").add(key, new Gson().toJsonTree(value));
    }

    /** A delivery platform opens or closes the store (delivery_store_status: meituanStatus, elemeStatus...). */
    public synchronized void setDeliveryStoreStatus(String storeId, String platformStatus, String status) {
        store(storeId).getAsJsonObject("delivery_store_status").addProperty(platformStatus, status);
    }

    /** The back office gives the store its coupon-partner signing key, encrypted as the register keeps it. */
    public synchronized void setCouponKey(String storeId, String encryptedPrivateKey) {
        store(storeId).getAsJsonObject("coupon_partner").addProperty("encrypted_private_key", encryptedPrivateKey);
    }

    /** Makes every issued access token invalid, so the app's next call gets a 401 and refreshes. */
    public synchronized void expireAccessTokens() {
        db.add("tokens", new JsonObject());
    }

    /** The store's sale visStoreId was made hours earlier than the register sent it (its receipt dates back). */
    public synchronized void backdateCheck(String storeId, String visStoreId, int hours) {
        JsonObject h = map(store(storeId), "checks").getAsJsonObject(visStoreId).getAsJsonObject("check_hist");
        h.addProperty("check_date", h.get("check_date").getAsLong() - hours * 3_600_000L);
    }

    /** The servers become unreachable for new calls (false) or come back (true); state is kept. */
    public void setReachable(boolean up) {
        reachable = up;
    }

    /** The payer side pays a pending pay-gateway order ({@code payWay} "1" WeChat, "2" Alipay). */
    public synchronized JsonObject pay(String thirdOrderId, String payWay) {
        return Partners.pay(this, thirdOrderId, payWay);
    }

    /** Pay-gateway orders still waiting for the payer (their third_order_id), oldest first. */
    public synchronized List<String> waitingPayOrders() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : map(map(db, "pay_gateway"), "orders").entrySet()) {
            if ("0".equals(str(e.getValue().getAsJsonObject(), "status"))) out.add(e.getKey());
        }
        return out;
    }

    /** A QR (mini program) order placed by a guest: FSR stores get it on a table, QSR stores as a counter order. */
    public synchronized JsonObject placeQrOrder(String storeId, JsonObject order) {
        return Cos.placeQrOrder(this, storeId, order);
    }

    /** A delivery platform order arrives for the store; it is pushed to the register that prints deliveries. */
    public synchronized JsonObject placeDeliveryOrder(String storeId, JsonObject order) {
        return Cos.placeDeliveryOrder(this, storeId, order);
    }

    /** The customer of a delivery order applies on the platform to cancel it with a full refund. */
    public synchronized JsonObject applyDeliveryRefund(String storeId, String orderId, String reason) {
        return Cos.applyDeliveryRefund(this, storeId, orderId, reason);
    }

    /** The guest of a table pays its bill on the phone (lite solution). */
    public synchronized JsonObject payTableBill(String storeId, String visStoreId, String methodId) {
        return Cos.payTableBill(this, storeId, visStoreId, methodId);
    }

    /** Pushes any websocket message to the store's registers; returns how many registers got it. */
    public synchronized int pushMessage(String storeId, String type, JsonElement param) {
        return push(storeId, type, param);
    }

    /** Adds a back-office message (message/regi) for the store. */
    public synchronized JsonObject addMessage(String storeId, JsonObject message) {
        return Backend.addMessage(this, storeId, message);
    }

    /** Sets the opaque merchant key blob that the back end hands out with the store's pay binding. */
    public synchronized void bindPayMerchant(String storeId, String merchantKeyBlob) {
        Backend.bindPayMerchant(this, storeId, merchantKeyBlob);
    }

    /** The merchant authorises a pay method ("wechat_pay" or "alipay") of the store's bound pay account. */
    public synchronized void authorisePayMethod(String storeId, String method) {
        Backend.authorisePayMethod(this, storeId, method);
    }

    /** Scans a WeChat login QR code as the given account's owner. */
    public synchronized void scanWechatLogin(String qrId, String account) {
        Backend.scanWechatLogin(this, qrId, account);
    }

    /** Authenticated websocket sessions of a store, as (regiId) strings. */
    public synchronized List<String> connectedRegisters(String storeId) {
        List<String> out = new ArrayList<>();
        for (Session s : sessions) if (storeId.equals(s.storeId)) out.add(s.regiId);
        return out;
    }
}
