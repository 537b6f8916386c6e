// Backend stand-in: serves the app's *.example backend calls on 127.0.0.1 (HTTPS 443, HTTP 80) from the data in Store.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance per JVM. Requests are routed by path whatever the Host (every *.example host of the
 * app resolves to 127.0.0.1). Replies are HTTP 200 with the app's envelope {"code","msg","data"},
 * errors carried in "code", as the app's parsers expect.
 * System properties: backend.keystore / backend.keystore.password (PKCS12, for HTTPS),
 * backend.https.port (443), backend.http.port (80), backend.data (stubs/backend/data.json),
 * backend.files (stubs/backend/files, served under /files/).
 */
public final class BackendServer {

    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");
    private static BackendServer instance;

    private final Store store;
    private final HomePage homePage;
    private final Messages messages;
    private final ShopHomeForum shopHomeForum;
    private final Forum forum;
    private final MadpAnalytics madpAnalytics;
    private final Path filesDir;
    /** GETs of each file under /files/ since the last reset (see fileReads). */
    private final Map<String, Integer> fileReads = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Function<Request, Reply>> routes = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private HttpsServer https;
    private HttpServer http;

    /**
     * Robolectric loads these classes once per test configuration, so each configuration has its
     * own instance: the one listening leaves its close hook in the JVM's properties under this key,
     * and a start from another configuration closes it and takes the ports.
     */
    private static final String LISTENING = "stub.backend.listening";
    private final Runnable closer = this::close;

    public static synchronized BackendServer start() {
        Object listening = System.getProperties().get(LISTENING);
        if (instance == null || listening != instance.closer) {
            if (listening instanceof Runnable) ((Runnable) listening).run();
            BackendServer s = new BackendServer();
            try {
                s.listen();
            } catch (Exception e) {
                s.close();
                throw new IllegalStateException("backend stand-in: cannot start: " + e, e);
            }
            instance = s;
            System.getProperties().put(LISTENING, s.closer);
        }
        return instance;
    }

    /** The running instance (start() must have run). */
    public static synchronized BackendServer get() {
        if (instance == null) throw new IllegalStateException("backend stand-in not started");
        return instance;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start();
        System.out.println("backend stand-in: https on 127.0.0.1:" + s.httpsPort() + ", http on 127.0.0.1:" + s.httpPort());
        Thread.currentThread().join();
    }

    private BackendServer() {
        store = new Store(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
        filesDir = Paths.get(System.getProperty("backend.files", "stubs/backend/files"));

        // sign-in (com.lenovo.login.config.LoginConfig)
        routes.put("POST /new-access/login/loginService/v1/login", this::login);
        routes.put("GET /new-access/role/roleService/v1/refreshRoles", this::refreshRoles);
        // com.lenovo.smart.retailer.config.Api
        routes.put("GET /retail-family-app/retail-msg/v1/sendMsg", this::sendMsg);
        routes.put("POST /retail-family-app/retail-msg/v1/checkMsg", this::checkMsg);
        routes.put("PUT /retail-family-app/retail-msg/v1/updatePwd", this::updatePwd);
        routes.put("GET /pcsd-newretail-login/retail-login/v2/freshKey/*", this::freshKey);
        routes.put("POST /new-access/login/loginService/v1/loginOut", this::loginOut);
        routes.put("POST /new-access/authentication/v1/valid/token", this::validToken);
        routes.put("GET /files/*", this::file);
        new Ads(store).register(routes);
        homePage = new HomePage(store);
        homePage.register(routes);
        new UserCenter(store).register(routes);
        new ShopStaff(store).register(routes);
        new AppStart(store).register(routes);
        new WebUploads(store).register(routes);
        new College(store).register(routes);
        new Monitor(store).register(routes);
        messages = new Messages(store);
        messages.register(routes);
        new PriceTags(store).register(routes);
        new Customers(store).register(routes);
        shopHomeForum = new ShopHomeForum(store);
        shopHomeForum.register(routes);
        new SalesReports(store).register(routes);
        new PosaCards(store).register(routes);
        new PartnerReports(store).register(routes);
        new MemberScan(store).register(routes);
        forum = new Forum(store);
        forum.register(routes);
        new Rankings(store).register(routes);
        new ChannelVisits(store).register(routes);
        new Webinars(store).register(routes);
        new Invoices(store).register(routes);
        new ShopTour(store).register(routes);
        madpAnalytics = new MadpAnalytics(store);
        madpAnalytics.register(routes);
        new SelfChecks(store).register(routes);
        new SpeechRecognition(store).register(routes);
        store.onReset(fileReads::clear);
    }

    public Store store() {
        return store;
    }

    /** The home tab's endpoints, with what they hold and received. */
    public HomePage homePage() {
        return homePage;
    }

    /** The message centre's endpoints, with what they hold. */
    public Messages messages() {
        return messages;
    }

    /** The shop home forum's endpoints and what they hold. */
    public ShopHomeForum shopHomeForum() {
        return shopHomeForum;
    }

    /** The forum's endpoints, with what they hold. */
    public Forum forum() {
        return forum;
    }

    /** The MADP analytics server's endpoints, with the calls they refused. */
    public MadpAnalytics madpAnalytics() {
        return madpAnalytics;
    }

    /** How often the file at this path under /files/ (e.g. "docs/a.pdf") was fetched since the last reset. */
    public int fileReads(String path) {
        Integer n = fileReads.get(path);
        return n == null ? 0 : n;
    }

    public int httpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    public int httpPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    private void close() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        executor.shutdownNow();
    }

    private void listen() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpHandler handler = this::handle;
        String keyStore = System.getProperty("backend.keystore");
        if (keyStore != null && !keyStore.isEmpty()) {
            char[] pass = System.getProperty("backend.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(keyStore))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(local, Integer.getInteger("backend.https.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(executor);
            https.start();
        } else {
            System.err.println("backend stand-in: no backend.keystore set, HTTPS not served");
        }
        http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("backend.http.port", 80)), 0);
        http.createContext("/", handler);
        http.setExecutor(executor);
        http.start();
    }

    // ---- plumbing ----

    /** One request: method, path (with "//" collapsed), query + form/JSON body fields, headers. */
    static final class Request {
        String method;
        String path;
        String rest;
        /** The request body as sent (multipart uploads are read from it). */
        byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        HttpExchange exchange;

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }
    }

    static final class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = parse(ex);
            Function<Request, Reply> route = routes.get(req.method + " " + req.path);
            if (route == null) {
                for (Map.Entry<String, Function<Request, Reply>> e : routes.entrySet()) {
                    String key = e.getKey();
                    String prefix = key.substring(0, key.length() - 1);
                    if (key.endsWith("/*") && (req.method + " " + req.path).startsWith(prefix)) {
                        req.rest = (req.method + " " + req.path).substring(prefix.length());
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                boolean otherMethod = false;
                for (String key : routes.keySet()) {
                    otherMethod |= key.substring(key.indexOf(' ') + 1).equals(req.path);
                }
                reply = otherMethod ? json(405, fail("405", "不支持的请求方式: " + req.method))
                        : json(404, fail("404", "接口不存在: " + req.path));
            } else {
                reply = route.apply(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, fail("500", "服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.exchange = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        putForm(r.params, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        r.body = buf.toByteArray();
        String body = new String(r.body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            JsonElement el = body.trim().isEmpty() ? null : JsonParser.parseString(body);
            if (el != null && el.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
                }
            }
        } else if (!body.isEmpty() && (type == null || type.contains("x-www-form-urlencoded"))) {
            putForm(r.params, body);
        }
        return r;
    }

    private static void putForm(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    private static Reply json(int status, JsonObject o) {
        Reply r = new Reply();
        r.status = status;
        r.body = new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply json(JsonObject o) {
        return json(200, o);
    }

    private static Reply text(int status, String s) {
        Reply r = new Reply();
        r.status = status;
        r.type = "text/plain;charset=UTF-8";
        r.body = s.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    // ---- endpoints ----

    /** LoginUtils.login: POST form loginId, password (RSA, see Store.checkPassword), appKey, system. */
    private Reply login(Request r) {
        String loginId = r.param("loginId");
        String password = r.params.get("password");
        if (loginId.isEmpty() || password == null || password.isEmpty()) {
            return json(fail("400", "用户名或密码不能为空"));
        }
        Store.Account a = store.findAccount(loginId);
        if (a == null || !store.checkPassword(a, password)) {
            return json(fail("400", "用户名或密码错误"));
        }
        Store.Token token = store.issueToken(a.userId);
        JsonObject d = new JsonObject();
        d.addProperty("token", token.value);
        d.addProperty("userId", a.userId);
        d.addProperty("loginId", a.loginId);
        d.addProperty("userName", a.userName);
        d.addProperty("userCode", a.userCode);
        d.addProperty("tenancyCode", a.tenancyCode);
        d.addProperty("userType", a.userType);
        d.add("roles", new Gson().toJsonTree(a.roles));
        return json(ok(d, "登录成功"));
    }

    /** RoleLabelUtils.refreshRoles: GET userId, appKey, system; header token (MSP-AuthKey is RSA and not read). */
    private Reply refreshRoles(Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return json(fail("401", "登录已失效，请重新登录"));
        String userId = r.param("userId");
        if (!userId.isEmpty() && !userId.equals(a.userId)) return json(fail("403", "无权获取该用户的标签"));
        return json(ok(store.roleLabels(a), "成功"));
    }

    /** ForgetPasswordActivity.sendMMS: GET phone. The code goes to the store's SMS outbox. */
    private Reply sendMsg(Request r) {
        String phone = r.param("phone");
        if (!PHONE.matcher(phone).matches()) return json(fail("400", "手机号格式不正确"));
        if (store.accountByPhone(phone) == null) return json(fail("401", "该手机号未注册"));
        Store.SmsCode c = store.sendSmsCode(phone);
        JsonObject d = new JsonObject();
        d.addProperty("phone", phone);
        d.addProperty("expiresIn", (c.expiresAt - c.sentAt) / 1000);
        return json(ok(d, "验证码已发送"));
    }

    /** ForgetPasswordActivity.checkMMS: POST form phone, code. 410 none live, 412 wrong. */
    private Reply checkMsg(Request r) {
        String result = store.checkSmsCode(r.param("phone"), r.param("code"));
        switch (result) {
            case "200":
                return json(ok(null, "验证成功"));
            case "410":
                return json(fail("410", "验证码已失效，请重新获取"));
            default:
                return json(fail("412", "验证码错误"));
        }
    }

    /** SetPasswordActivity.setNewPassword: PUT form phone, pwd (plain), code (the checked one). */
    private Reply updatePwd(Request r) {
        String phone = r.param("phone");
        String pwd = r.params.get("pwd");
        Store.Account a = store.accountByPhone(phone);
        if (a == null) return json(fail("400", "该手机号未注册"));
        if (pwd == null || pwd.length() < 8 || pwd.length() > 20) return json(fail("400", "密码长度须为8-20位"));
        if (!store.consumeSmsCode(phone, r.param("code"))) return json(fail("410", "验证码已失效，请重新获取"));
        store.setPassword(a.userId, pwd);
        return json(ok(null, "密码设置成功"));
    }

    /** LoginPresenterImp.refreshSysToken: GET .../freshKey/{token}; the body is the new token as text. */
    private Reply freshKey(Request r) {
        String old = r.rest;
        Store.Account a = store.accountForToken(old);
        if (a == null) return text(401, "token无效或已过期");
        store.revokeToken(old);
        return text(200, store.issueToken(a.userId).value);
    }

    /** MePresenterImp.loginOut: POST form token. */
    private Reply loginOut(Request r) {
        if (!store.revokeToken(r.param("token"))) return json(fail("401", "登录已失效"));
        return json(ok(null, "退出成功"));
    }

    /** CheckTokenPresenterImp.checkToken: POST form token. */
    private Reply validToken(Request r) {
        Store.Account a = store.accountForToken(r.param("token"));
        if (a == null) return json(fail("401", "登录已失效"));
        JsonObject d = new JsonObject();
        d.addProperty("userId", a.userId);
        return json(ok(d, "有效"));
    }

    /** Files under backend.files, e.g. the role labels' icons. */
    private Reply file(Request r) {
        Path p = filesDir.resolve(r.rest).normalize();
        if (!p.startsWith(filesDir.normalize()) || !Files.isRegularFile(p)) return json(404, fail("404", "文件不存在"));
        Reply reply = new Reply();
        try {
            reply.body = Files.readAllBytes(p);
            fileReads.merge(r.rest, 1, Integer::sum);
            String type = Files.probeContentType(p);
            reply.type = type != null ? type : p.toString().endsWith(".png") ? "image/png" : "application/octet-stream";
        } catch (IOException e) {
            return json(500, fail("500", "读取文件失败"));
        }
        return reply;
    }
}
