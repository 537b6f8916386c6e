// Backend stand-in: the work modules' sales data (marketing labels and the labels put on an SN, phone sales reports, POSA sign types per shop, chat sign-up), seeded from data.json "salesReports".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Labels saved for a product SN are kept per SN (the last save wins); each must be one of the
 * marketing labels. Phone reports are kept per clerk with their state (0 success, 1 failed,
 * 2 repeated, 3 under review) and are answered by state and date range, a page at a time.
 */
public final class SalesReports {

    private static SalesReports current;

    private final Store store;
    private JsonArray marketingLabels = new JsonArray();
    private final Map<String, JsonArray> snTags = new LinkedHashMap<>();
    private final List<JsonObject> phoneReports = new ArrayList<>();
    private final Map<String, String> signTypes = new LinkedHashMap<>();
    private final Set<String> imUsers = new LinkedHashSet<>();

    SalesReports(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's sales data (BackendServer.start() creates it). */
    public static SalesReports get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /router/rest", this::openPlatform);
        routes.put("PUT /index.php/Reportsystem/ApiTag/SaveTag", this::saveTag);
        routes.put("GET /retail-family-app/pcsd-ads-retail-family-report/report/v1/phoneReports", this::phoneReports);
        routes.put("PUT /index.php/Reportsystem/ApiPOSA/checkSignType", this::checkSignType);
        routes.put("POST /index.php/Reportsystem/ApiPOSA/checkSignType", this::posaSignType);
        routes.put("POST /pcsd-retailhome-app/assistantApp/registerIM", this::registerIM);
    }

    private synchronized void load() {
        JsonElement seed = store.seed("salesReports");
        JsonObject s = seed == null ? new JsonObject() : seed.getAsJsonObject();
        marketingLabels = s.has("marketingLabels") ? s.getAsJsonArray("marketingLabels").deepCopy() : new JsonArray();
        snTags.clear();
        phoneReports.clear();
        if (s.has("phoneReports")) {
            for (JsonElement e : s.getAsJsonArray("phoneReports")) phoneReports.add(e.getAsJsonObject().deepCopy());
        }
        signTypes.clear();
        if (s.has("signTypes")) {
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("signTypes").entrySet()) signTypes.put(e.getKey(), e.getValue().getAsString());
        }
        imUsers.clear();
    }

    // ---- for tests ----

    /** The labels last saved for this SN, or null. */
    public synchronized JsonArray tagsOf(String sn) {
        JsonArray tags = snTags.get(sn);
        return tags == null ? null : tags.deepCopy();
    }

    public synchronized boolean imRegistered(String loginId) {
        return imUsers.contains(loginId);
    }

    // ---- endpoints ----

    private static JsonObject body(BackendServer.Request r) {
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /**
     * The open platform's router: form "method" names the call. SaleReportPresenterImp asks for
     * lenovo.cerpglobal.getAllMarketingLabel; the answer nests the labels as the platform does
     * (result → …_response → data).
     */
    private synchronized BackendServer.Reply openPlatform(BackendServer.Request r) {
        if (!"lenovo.cerpglobal.getAllMarketingLabel".equals(r.param("method"))) {
            return reply(fail("404", "未知的方法: " + r.param("method")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", marketingLabels.toString());
        JsonObject result = new JsonObject();
        result.addProperty("lenovo_cerpglobal_getAllMarketingLabel_response", data.toString());
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("result", result.toString());
        return reply(o);
    }

    /** SaleReportPresenterImp.saveMarketLabel: PUT raw {product_sn, tags:[{tagTypeCode, tagValueCode, tagType, tagName}]}; header token. */
    private synchronized BackendServer.Reply saveTag(BackendServer.Request r) {
        if (store.accountForToken(r.header("token")) == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject b = body(r);
        String sn = b.has("product_sn") ? b.get("product_sn").getAsString().trim() : "";
        JsonArray tags = b.has("tags") && b.get("tags").isJsonArray() ? b.getAsJsonArray("tags") : new JsonArray();
        if (sn.isEmpty()) return reply(message("400", "SN不能为空"));
        if (tags.size() == 0) return reply(message("400", "请选择标签"));
        for (JsonElement t : tags) {
            JsonObject tag = t.getAsJsonObject();
            if (!knownLabel(tag.get("tagTypeCode").getAsInt(), tag.get("tagValueCode").getAsInt())) {
                return reply(message("400", "标签不存在: " + tag.get("tagName").getAsString()));
            }
        }
        snTags.put(sn, tags.deepCopy());
        return reply(ok(null));
    }

    /** The gender type may be absent from the seed: the app then sends its fixed codes (type 1, value 2 or 3). */
    private boolean knownLabel(int type, int value) {
        boolean typeSeen = false;
        for (JsonElement g : marketingLabels) {
            JsonObject group = g.getAsJsonObject();
            if (group.get("id").getAsInt() != type) continue;
            typeSeen = true;
            for (JsonElement l : group.getAsJsonArray("labels")) {
                if (l.getAsJsonObject().get("id").getAsInt() == value) return true;
            }
        }
        return !typeSeen && type == 1 && (value == 2 || value == 3);
    }

    private static JsonObject message(String code, String message) {
        JsonObject o = fail(code, message);
        o.addProperty("message", message);
        return o;
    }

    /**
     * SalesReportImp.getSalesDetailByState: GET loginId, state, page, pageSize, startTime and
     * endTime ("yyyyMMdd" or "yyyy-MM-dd", either may be empty). Answer {"code":"0","data":{"list":[...]}}, newest first.
     */
    private synchronized BackendServer.Reply phoneReports(BackendServer.Request r) {
        String loginId = r.param("loginId");
        if (loginId.isEmpty()) return reply(fail("400", "loginId不能为空"));
        String state = r.param("state");
        String start = r.param("startTime").replace("-", "");
        String end = r.param("endTime").replace("-", "");
        int page = Math.max(1, parseInt(r.param("page"), 1));
        int size = Math.max(1, parseInt(r.param("pageSize"), 10));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : phoneReports) {
            String day = p.get("createTime").getAsString().substring(0, 10).replace("-", "");
            if (!loginId.equals(p.get("loginId").getAsString())) continue;
            if (!state.isEmpty() && !state.equals(p.get("state").getAsString())) continue;
            if (!start.isEmpty() && day.compareTo(start) < 0) continue;
            if (!end.isEmpty() && day.compareTo(end) > 0) continue;
            rows.add(p);
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject p = rows.get(i);
            JsonObject row = new JsonObject();
            for (String k : new String[]{"createTime", "reportImei", "phoneModel", "isValid", "reason"}) {
                if (p.has(k)) row.add(k, p.get(k));
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        JsonObject o = ok(data);
        o.addProperty("code", "0");
        return reply(o);
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * POSManager.checkSignType: PUT {} with header token; the sign type of the clerk's first shop
     * (data.json home.shops).
     */
    private synchronized BackendServer.Reply checkSignType(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(signAnswer(401, "登录已失效，请重新登录", null));
        JsonElement home = store.seed("home");
        JsonElement shops = home == null ? null : home.getAsJsonObject().getAsJsonObject("shops").get(a.userId);
        String shop = shops == null || shops.getAsJsonArray().size() == 0 ? ""
                : shops.getAsJsonArray().get(0).getAsJsonObject().get("shopCode").getAsString();
        return reply(signTypeOf(shop));
    }

    /** UploadProductImpl.checkSignType: POST JSON {LoginID}, the shop number (saleplaceno). */
    private synchronized BackendServer.Reply posaSignType(BackendServer.Request r) {
        return reply(signTypeOf(r.param("LoginID")));
    }

    /** {"Code":200,"Data":{"SignType"},"Message"} for a shop that holds a sign type ("签约" or another); Code 404 otherwise. */
    private JsonObject signTypeOf(String shop) {
        String type = signTypes.get(shop);
        if (type == null) return signAnswer(404, "该门店未开通POSA业务", null);
        JsonObject data = new JsonObject();
        data.addProperty("SignType", type);
        return signAnswer(200, "成功", data);
    }

    private static JsonObject signAnswer(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        if (data != null) o.add("Data", data);
        o.addProperty("Message", message);
        return o;
    }

    /** EasemobActivity: POST form username, password; header token. A clerk signs up their own login id once. */
    private synchronized BackendServer.Reply registerIM(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String username = r.param("username");
        if (!a.loginId.equals(username)) return reply(fail("400", "只能注册本人账号"));
        if (r.param("password").isEmpty()) return reply(fail("400", "密码不能为空"));
        imUsers.add(username);
        return reply(ok(null));
    }
}
