// Backend stand-in: the store-camera monitor (config.SApi): shops, their cameras, bindings and regions, seeded from data.json "monitor".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Each camera (device serial, verify code printed on it, online status) is bound to at most one
 * shop; shops lie in cities, and cities in the regions the shop list filters by.
 */
public final class Monitor {

    public static class Shop {
        public String shopCode;
        public String shopName;
        public String cityCode;
        public String city;
        public String pic;
    }

    public static class Camera {
        public String cameraSn;
        public String cameraValidate;
        public String storeCode;
        public int status;
    }

    private static Monitor current;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final List<Shop> shops = new ArrayList<>();
    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private JsonArray regions = new JsonArray();

    Monitor(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's monitor (BackendServer.start() creates it). */
    public static Monitor get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /pcsd-retail-monitor/shopBind/v1/list", r -> signedIn(r, this::boundShops));
        routes.put("POST /pcsd-retail-monitor/shopBind/v1/bind", r -> signedIn(r, this::bind));
        routes.put("POST /pcsd-retail-monitor/shopBind/v1/unbind", r -> signedIn(r, this::unbind));
        routes.put("POST /pcsd-retail-monitor/shop/v1/name", r -> signedIn(r, this::shopName));
        routes.put("POST /pcsd-retail-monitor/region/v1/list", r -> signedIn(r, req -> ok(regions.deepCopy())));
        routes.put("POST /pcsd-retail-monitor/camera/v1/list", r -> signedIn(r, this::cameraList));
    }

    private synchronized void load() {
        shops.clear();
        cameras.clear();
        JsonElement seed = store.seed("monitor");
        JsonObject o = seed != null ? seed.getAsJsonObject() : new JsonObject();
        regions = o.has("regions") ? o.getAsJsonArray("regions") : new JsonArray();
        if (o.has("shops")) {
            for (JsonElement e : o.getAsJsonArray("shops")) shops.add(new Gson().fromJson(e, Shop.class));
        }
        if (o.has("cameras")) {
            for (JsonElement e : o.getAsJsonArray("cameras")) {
                Camera c = new Gson().fromJson(e, Camera.class);
                cameras.put(c.cameraSn, c);
            }
        }
    }

    /** The shop a camera is bound to, or null. */
    public synchronized String boundShop(String cameraSn) {
        Camera c = cameras.get(cameraSn);
        return c != null ? c.storeCode : null;
    }

    private synchronized BackendServer.Reply signedIn(BackendServer.Request r, Function<BackendServer.Request, JsonObject> endpoint) {
        if (store.accountForToken(r.header("token")) == null) return reply(fail("401", "登录已失效，请重新登录"));
        return reply(endpoint.apply(r));
    }

    private Shop shop(String shopCode) {
        for (Shop s : shops) {
            if (s.shopCode.equalsIgnoreCase(shopCode)) return s;
        }
        return null;
    }

    /** ShopBindPresenterImp.getShopBindedList: form shopName (part of the name, may be empty). Data: the shops with cameras. */
    private JsonObject boundShops(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (Shop s : shops) {
            if (!s.shopName.contains(r.param("shopName"))) continue;
            JsonArray bound = new JsonArray();
            for (Camera c : cameras.values()) {
                if (s.shopCode.equals(c.storeCode)) {
                    JsonObject cam = new JsonObject();
                    cam.addProperty("cameraSn", c.cameraSn);
                    cam.addProperty("status", c.status);
                    bound.add(cam);
                }
            }
            if (bound.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("shopCode", s.shopCode);
            o.addProperty("shopName", s.shopName);
            o.add("cameras", bound);
            out.add(o);
        }
        return ok(out);
    }

    /** ShopBindPresenterImp.addBind: form cameraValidate, cameraSn, storeCode. */
    private JsonObject bind(BackendServer.Request r) {
        Shop s = shop(r.param("storeCode"));
        Camera c = cameras.get(r.param("cameraSn"));
        if (s == null) return fail("400", "门店不存在");
        if (c == null) return fail("400", "设备不存在");
        if (!c.cameraValidate.equalsIgnoreCase(r.param("cameraValidate"))) return fail("400", "设备验证码错误");
        if (c.storeCode != null) return fail("400", "设备已绑定门店" + c.storeCode);
        c.storeCode = s.shopCode;
        return ok(null);
    }

    /** ShopBindPresenterImp.unBind: form cameraSn. */
    private JsonObject unbind(BackendServer.Request r) {
        Camera c = cameras.get(r.param("cameraSn"));
        if (c == null || c.storeCode == null) return fail("400", "设备未绑定");
        c.storeCode = null;
        return ok(null);
    }

    /** ShopBindPresenterImp.getShopName: form storeCode. Data: the shop's name, null for an unknown code. */
    private JsonObject shopName(BackendServer.Request r) {
        Shop s = shop(r.param("storeCode"));
        JsonObject o = ok(null);
        o.add("data", s != null ? new JsonPrimitive(s.shopName) : JsonNull.INSTANCE);
        return o;
    }

    /**
     * ShopListresenterImp.getCameraList: form type ("1" all shops, "2" the shops of city code
     * region), refreshToken. Data: {"list": [{"key": city, "value": [shop]}], "accessToken"}; a
     * shop's status is 1 with a camera online, 0 with its cameras offline, 4 with none.
     */
    private JsonObject cameraList(BackendServer.Request r) {
        String type = r.param("type");
        if (!type.equals("1") && !type.equals("2")) return fail("400", "type错误");
        Map<String, JsonArray> cities = new LinkedHashMap<>();
        for (Shop s : shops) {
            if (type.equals("2") && !s.cityCode.equals(r.param("region"))) continue;
            int status = 4;
            for (Camera c : cameras.values()) {
                if (s.shopCode.equals(c.storeCode) && status != 1) status = c.status == 1 ? 1 : 0;
            }
            JsonObject v = new JsonObject();
            v.addProperty("status", status);
            v.addProperty("storeName", s.shopName);
            v.addProperty("storeCode", s.shopCode);
            v.addProperty("pic", s.pic);
            cities.computeIfAbsent(s.city, k -> new JsonArray()).add(v);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : cities.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("key", e.getKey());
            o.add("value", e.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        if (Boolean.parseBoolean(r.param("refreshToken"))) {
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", Long.toHexString(random.nextLong()));
            data.add("accessToken", token);
        }
        return ok(data);
    }
}
