// Backend stand-in: the home tab's data (carousel, shops, my modules, home tabs and cards, data per shop, news, forum, course), seeded from data.json "home".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
 * Each user's shops and own modules (changed by the module editor), the home tabs and their cards,
 * the figures of each shop (picked by the "active-shop-id" header the app sends), the carousel,
 * news, forum topics and the newest course. The shop each data request named is recorded.
 */
public final class HomePage {

    /** One request that named (or did not name) the active shop. */
    public static class ShopRequest {
        public String path;
        public String userId;
        /** The "active-shop-id" header; "" when the request had none. */
        public String shopId;
    }

    private static final int MIN_MODULES = 3;
    private static final int MAX_MODULES = 11;

    private final Store store;
    private JsonObject seed = new JsonObject();
    private final Map<String, List<String>> userModules = new LinkedHashMap<>();
    private final List<ShopRequest> shopRequests = new ArrayList<>();

    HomePage(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /retail-family-app/slide-picture/v1/slidePictures", this::slidePictures);
        routes.put("POST /nshop/lenovoshop/v2/getUserShops", this::shops);
        routes.put("GET /retail-family-app/fastentry/v1/userFunctions", this::userFunctions);
        routes.put("POST /retail-family-app/fastentry/v1/userSetFunctions", this::setUserFunctions);
        routes.put("GET /retail-family-app/fastentry/v1/fastEntry", this::fastEntry);
        routes.put("GET /retail-family-app/fastentry/v1/data/*", this::shopData);
        routes.put("GET /retail-family-app/news/v1/queryNews", this::news);
        routes.put("GET /retail-family-app/retail-forum/api/topic/listIndexTopic", this::forumTopics);
        routes.put("GET /retail-family-app/retail-moxueyuan/lingshouxueyuan/v1/getNewCourse", this::newCourse);
    }

    private synchronized void load() {
        JsonElement home = store.seed("home");
        seed = home == null ? new JsonObject() : home.getAsJsonObject();
        userModules.clear();
        JsonObject modules = object(seed, "userModules");
        for (Map.Entry<String, JsonElement> e : modules.entrySet()) {
            userModules.put(e.getKey(), new ArrayList<>(Arrays.asList(new Gson().fromJson(e.getValue(), String[].class))));
        }
        shopRequests.clear();
    }

    // ---- for tests ----

    /** The module ids of a user, in their order (the stored choice, else the default). */
    public synchronized List<String> userModules(String userId) {
        Store.Account a = store.accountById(userId);
        List<String> ids = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : modulesOf(a)) ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** Requests that carried (or lacked) the active shop, oldest first. */
    public synchronized List<ShopRequest> shopRequests() {
        return new ArrayList<>(shopRequests);
    }

    // ---- endpoints ----

    /** WorkPresenterImp.loadNewBanner: GET type ("1" home page); header token. */
    private synchronized BackendServer.Reply slidePictures(BackendServer.Request r) {
        if (account(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String type = r.param("type");
        JsonArray out = new JsonArray();
        for (JsonElement e : array(seed, "slidePictures")) {
            JsonObject slide = e.getAsJsonObject().deepCopy();
            if (type.isEmpty() || type.equals(str(slide, "type"))) {
                slide.remove("type");
                out.add(slide);
            }
        }
        return reply(ok(out));
    }

    /** ShopPresenterImp.getShopList / getNetShopInfo: POST form token (also the token header). */
    private synchronized BackendServer.Reply shops(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.param("token").isEmpty() ? r.header("token") : r.param("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        return reply(ok(shopsOf(a.userId)));
    }

    /** ModulePresenterImp.getUserModules: GET userId; header token. The user's modules, in order. */
    private synchronized BackendServer.Reply userFunctions(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        return reply(ok(modulesOf(a)));
    }

    /**
     * ModulePresenterImp.saveUserModules: POST form functionIds (comma separated, in order), userId;
     * header token. Takes 3 to 11 distinct modules that the user's roles offer.
     */
    private synchronized BackendServer.Reply setUserFunctions(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.param("functionIds").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        if (ids.size() < MIN_MODULES) return reply(fail("400", "最少保留" + MIN_MODULES + "个应用"));
        if (ids.size() > MAX_MODULES) return reply(fail("400", "最多添加" + MAX_MODULES + "个应用"));
        Map<String, JsonObject> offered = offeredModules(a);
        for (String id : ids) {
            if (!offered.containsKey(id)) return reply(fail("400", "没有该应用的权限: " + id));
        }
        userModules.put(a.userId, new ArrayList<>(ids));
        return reply(ok(null));
    }

    /** ModulePresenterImp.getFastEntry: GET userId; headers token, active-shop-id. The home tabs and their cards. */
    private synchronized BackendServer.Reply fastEntry(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        record(r, a);
        return reply(ok(array(seed, "fastEntries")));
    }

    /**
     * DataPresenterImpl.loadSingleData: GET .../data/{set} with the card's params; headers token,
     * active-shop-id. The rows of that shop (it must be one of the user's), or without the header
     * the sums over all the user's shops; the first row names the columns.
     */
    private synchronized BackendServer.Reply shopData(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        ShopRequest request = record(r, a);
        JsonObject set = object(object(seed, "shopData"), r.rest);
        if (set.size() == 0) return reply(fail("404", "没有该数据: " + r.rest));
        List<String> shopIds = new ArrayList<>();
        for (JsonElement e : shopsOf(a.userId)) {
            JsonObject pos = object(e.getAsJsonObject(), "posShop");
            if (!request.shopId.isEmpty() && (request.shopId.equals(str(pos, "shopIdStr")) || request.shopId.equals(str(pos, "id")))) {
                shopIds.clear();
                shopIds.add(str(pos, "shopIdStr"));
                break;
            }
            if (request.shopId.isEmpty()) shopIds.add(str(pos, "shopIdStr"));
        }
        if (shopIds.isEmpty()) return reply(fail("400", "无该门店的权限"));
        JsonArray rows = new JsonArray();
        rows.add(set.get("_header").deepCopy());
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        for (String shopId : shopIds) {
            for (JsonElement row : set.has(shopId) ? set.getAsJsonArray(shopId) : new JsonArray()) {
                JsonArray cells = row.getAsJsonArray();
                BigDecimal[] sum = sums.computeIfAbsent(cells.get(0).getAsString(), k -> new BigDecimal[cells.size() - 1]);
                for (int i = 1; i < cells.size(); i++) {
                    BigDecimal v = new BigDecimal(cells.get(i).getAsString());
                    sum[i - 1] = sum[i - 1] == null ? v : sum[i - 1].add(v);
                }
            }
        }
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            JsonArray row = new JsonArray();
            row.add(e.getKey());
            for (BigDecimal v : e.getValue()) row.add(v == null ? "0" : v.toPlainString());
            rows.add(row);
        }
        return reply(ok(rows));
    }

    /** NewsPresenterImpl.getNewsForItem: GET type (2 cases, 3 news), pageNum, pageSize; newest first. */
    private synchronized BackendServer.Reply news(BackendServer.Request r) {
        if (account(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String type = r.param("type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array(seed, "news")) {
            JsonObject item = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(str(item, "type"))) items.add(item.deepCopy());
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "publishTime")).reversed());
        int pageNum = number(r.param("pageNum"), 1);
        int pageSize = number(r.param("pageSize"), 10);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) list.add(items.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", items.size());
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        return reply(ok(data));
    }

    /**
     * NewsPresenterImpl.getBBSData: GET type (1 recommended, 2 newest, 3 most liked), current, size.
     * Answered in the forum's own shape: code, description, detail (a page of records).
     */
    private synchronized BackendServer.Reply forumTopics(BackendServer.Request r) {
        JsonObject o = new JsonObject();
        if (account(r) == null) {
            o.addProperty("code", 401);
            o.addProperty("description", "登录已失效，请重新登录");
            return reply(o);
        }
        String type = r.param("type");
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : array(seed, "forumTopics")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean recommended = t.has("recommend") && t.get("recommend").getAsBoolean();
            t.remove("recommend");
            if (!"1".equals(type) || recommended) topics.add(t);
        }
        if ("3".equals(type)) {
            topics.sort(Comparator.comparing((JsonObject t) -> t.get("thump_up_count").getAsInt()).reversed());
        } else {
            topics.sort(Comparator.comparing((JsonObject t) -> str(t, "in_time")).reversed());
        }
        int current = number(r.param("current"), 1);
        int size = number(r.param("size"), 20);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(topics.size(), current * size); i++) records.add(topics.get(i));
        JsonObject detail = new JsonObject();
        detail.addProperty("current", current);
        detail.addProperty("pages", (topics.size() + size - 1) / size);
        detail.add("records", records);
        detail.addProperty("searchCount", true);
        detail.addProperty("size", size);
        detail.addProperty("total", topics.size());
        o.addProperty("code", 200);
        o.addProperty("description", "成功");
        o.add("detail", detail);
        return reply(o);
    }

    /** HomePresenterImpl.getLearnAcademyInfo: GET userId, loginId; header token. */
    private synchronized BackendServer.Reply newCourse(BackendServer.Request r) {
        if (account(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject data = new JsonObject();
        if (seed.has("course")) data.add("courses", seed.get("course").deepCopy());
        return reply(ok(data));
    }

    // ---- helpers ----

    private Store.Account account(BackendServer.Request r) {
        return store.accountForToken(r.header("token"));
    }

    private ShopRequest record(BackendServer.Request r, Store.Account a) {
        ShopRequest s = new ShopRequest();
        s.path = r.path;
        s.userId = a.userId;
        s.shopId = r.header("active-shop-id");
        shopRequests.add(s);
        return s;
    }

    private JsonArray shopsOf(String userId) {
        JsonElement shops = object(seed, "shops").get(userId);
        return shops == null ? new JsonArray() : shops.getAsJsonArray().deepCopy();
    }

    /** The modules the user's roles offer (the items of the "/home/work" label's groups), by id. */
    private Map<String, JsonObject> offeredModules(Store.Account a) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement label : store.roleLabels(a)) {
            JsonObject l = label.getAsJsonObject();
            if (!"/home/work".equals(str(l, "functionId"))) continue;
            for (JsonElement group : array(l, "items")) {
                for (JsonElement item : array(group.getAsJsonObject(), "items")) {
                    out.putIfAbsent(str(item.getAsJsonObject(), "id"), item.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The user's chosen modules that are still offered, in order; without a choice the first four offered. */
    private JsonArray modulesOf(Store.Account a) {
        Map<String, JsonObject> offered = offeredModules(a);
        List<String> ids = userModules.get(a.userId);
        if (ids == null) ids = new ArrayList<>(offered.keySet()).subList(0, Math.min(4, offered.size()));
        JsonArray out = new JsonArray();
        for (String id : ids) {
            if (offered.containsKey(id)) out.add(offered.get(id).deepCopy());
        }
        return out;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
