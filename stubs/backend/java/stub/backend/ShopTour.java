// Backend stand-in: the shop camera tour (lenovo.com.shoptour constant.Url): shops with their cameras, regions, shop types, and a camera's live and replay streams kept open by heartbeats; seeded from data.json "shopTour".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.reply;

/**
 * Shops belong to a tenant and lie in a province and city; each has a type and cameras that are
 * online (netState "1") or offline ("0"). A live or replay request opens a stream on an online
 * camera; its address and play id come from the result request, and heartbeats on the play id
 * keep it open. Replies are {"code": "0", "msg", "data"}.
 */
public final class ShopTour {

    public static class Device {
        public String id;
        public String deviceName;
        public String netState;
    }

    public static class Shop {
        public String tenant;
        public String shopCode;
        public String shopName;
        public String provinceCode;
        public String cityCode;
        public String shopTypeCode;
        public List<Device> devices;
    }

    /** An open stream: replays have a start time, live streams none. */
    public static class Stream {
        public String id;
        public String playId;
        public String deviceId;
        public String biteRate;
        public String startTime;
        public long lastBeat;
    }

    private static ShopTour current;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final List<Shop> shops = new ArrayList<>();
    private final Map<String, Stream> streams = new LinkedHashMap<>();
    private JsonArray regions = new JsonArray();
    private JsonArray shopTypes = new JsonArray();

    ShopTour(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's shop tour (BackendServer.start() creates it). */
    public static ShopTour get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /shop-tour/shop/v1/list", r -> tenant(r, this::shopList));
        routes.put("GET /shop-tour/region/v1/list", r -> tenant(r, req -> ok(regions.deepCopy())));
        routes.put("GET /shop-tour/shopType/v1/list", r -> tenant(r, this::shopTypes));
        routes.put("POST /shop-tour/video/v1/live", r -> tenant(r, req -> open(req, null)));
        routes.put("POST /shop-tour/video/v1/replay", r -> tenant(r, this::replay));
        routes.put("POST /shop-tour/video/v1/result", r -> tenant(r, this::result));
        routes.put("POST /shop-tour/video/v1/heartbeat", r -> tenant(r, this::heartbeat));
    }

    private synchronized void load() {
        shops.clear();
        streams.clear();
        JsonElement seed = store.seed("shopTour");
        JsonObject o = seed != null ? seed.getAsJsonObject() : new JsonObject();
        regions = o.has("regions") ? o.getAsJsonArray("regions") : new JsonArray();
        shopTypes = o.has("shopTypes") ? o.getAsJsonArray("shopTypes") : new JsonArray();
        if (o.has("shops")) {
            for (JsonElement e : o.getAsJsonArray("shops")) shops.add(new Gson().fromJson(e, Shop.class));
        }
    }

    /** The streams opened since the last reset, oldest first. */
    public synchronized List<Stream> streams() {
        return new ArrayList<>(streams.values());
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "success");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Every request names its tenant in the "tenant" header: a tenant no account belongs to is refused. */
    private synchronized BackendServer.Reply tenant(BackendServer.Request r, Function<BackendServer.Request, JsonObject> endpoint) {
        for (Store.Account a : store.accounts()) {
            if (a.tenancyCode != null && a.tenancyCode.equals(r.header("tenant"))) return reply(endpoint.apply(r));
        }
        return reply(fail("403", "租户不存在"));
    }

    /** An empty filter, or the "null" the app sends for an unset one, matches everything. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("null") || filter.equals(value);
    }

    private Device device(String tenant, String deviceId) {
        for (Shop s : shops) {
            if (!s.tenant.equals(tenant)) continue;
            for (Device d : s.devices) {
                if (d.id.equals(deviceId)) return d;
            }
        }
        return null;
    }

    /**
     * ShopListPresenter.getShopList: query shopCode (the user's shop, if any), provinceCode,
     * cityCode, shopTypeCode, deviceNetState (shops with a camera in that state). Data:
     * {"content": [{"shopCode", "shopName", "deviceVos": [{"id", "deviceName"}]}]}.
     */
    private JsonObject shopList(BackendServer.Request r) {
        JsonArray content = new JsonArray();
        for (Shop s : shops) {
            if (!s.tenant.equals(r.header("tenant")) || !matches(r.param("shopCode"), s.shopCode)
                    || !matches(r.param("provinceCode"), s.provinceCode) || !matches(r.param("cityCode"), s.cityCode)
                    || !matches(r.param("shopTypeCode"), s.shopTypeCode)) continue;
            JsonArray devices = new JsonArray();
            boolean inState = false;
            for (Device d : s.devices) {
                inState |= matches(r.param("deviceNetState"), d.netState);
                JsonObject o = new JsonObject();
                o.addProperty("id", d.id);
                o.addProperty("deviceName", d.deviceName);
                devices.add(o);
            }
            if (!inState) continue;
            JsonObject o = new JsonObject();
            o.addProperty("shopCode", s.shopCode);
            o.addProperty("shopName", s.shopName);
            o.add("deviceVos", devices);
            content.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        return ok(data);
    }

    /** RegionPresenter.getShopType: headers authkey (the user's token) and tenancyCode as well. */
    private JsonObject shopTypes(BackendServer.Request r) {
        if (store.accountForToken(r.header("authkey")) == null) return fail("401", "登录已失效，请重新登录");
        if (!r.header("tenancyCode").equals(r.header("tenant"))) return fail("403", "租户不一致");
        return ok(shopTypes.deepCopy());
    }

    /**
     * VideoPresenter.getVideoLive (and replay, with startTime): JSON biteRate, command ("start"),
     * deviceId, location, playId. Opens a stream on an online camera. Data: {"deviceId", "id"}.
     */
    private JsonObject open(BackendServer.Request r, String startTime) {
        Device d = device(r.header("tenant"), r.param("deviceId"));
        if (d == null) return fail("404", "设备不存在");
        if (!"start".equals(r.param("command"))) return fail("400", "不支持的命令");
        if (!"1".equals(d.netState)) return fail("500", "设备离线");
        Stream s = new Stream();
        s.id = Long.toHexString(random.nextLong());
        s.playId = Long.toHexString(random.nextLong());
        s.deviceId = d.id;
        s.biteRate = r.param("biteRate");
        s.startTime = startTime;
        s.lastBeat = System.currentTimeMillis();
        streams.put(s.id, s);
        JsonObject data = new JsonObject();
        data.addProperty("deviceId", d.id);
        data.addProperty("id", s.id);
        return ok(data);
    }

    /** VideoPresenter.getVideoReplay: startTime "yyyy-MM-dd'T'HH:mm:ss.SSS", not in the future. */
    private JsonObject replay(BackendServer.Request r) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(r.param("startTime")).getTime();
            if (start > System.currentTimeMillis()) return fail("400", "回放时间不能晚于当前时间");
        } catch (ParseException e) {
            return fail("400", "startTime格式错误");
        }
        return open(r, r.param("startTime"));
    }

    /** VideoPresenter.getVideoResult: JSON id, deviceId. Data: {"flv", "playId", "deviceId"}. */
    private JsonObject result(BackendServer.Request r) {
        Stream s = streams.get(r.param("id"));
        if (s == null || !s.deviceId.equals(r.param("deviceId"))) return fail("404", "播放不存在");
        JsonObject data = new JsonObject();
        data.addProperty("flv", "https://api.retail.example/shop-tour/stream/" + s.playId + ".flv");
        data.addProperty("playId", s.playId);
        data.addProperty("deviceId", s.deviceId);
        return ok(data);
    }

    /** VideoPresenter.heartbeat: JSON deviceId, playId, type. Keeps the stream open. */
    private JsonObject heartbeat(BackendServer.Request r) {
        for (Stream s : streams.values()) {
            if (s.playId.equals(r.param("playId")) && s.deviceId.equals(r.param("deviceId"))) {
                s.lastBeat = System.currentTimeMillis();
                return ok(null);
            }
        }
        return fail("404", "播放不存在");
    }
}
