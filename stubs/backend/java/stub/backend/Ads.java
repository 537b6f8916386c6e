// Backend stand-in: ad slots (config.Api.GET_BANNER) and the ad click log (Api.ADD_AD_LOG), seeded from data.json "ads".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The ads of each slot (adCode, e.g. "retail_banner" for the work page carousel, "retail_help" for
 * the use guide) and the clicks the app logs on them.
 */
public final class Ads {

    public static class Ad {
        public int id;
        public String adCode;
        public String adContent;
        public String adUrl;
        public String share_title;
    }

    public static class Click {
        public String adId;
        public String userId;
        public long at;
    }

    private final Store store;
    private final List<Ad> ads = new ArrayList<>();
    private final List<Click> clicks = new ArrayList<>();

    Ads(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /pcsd-retailhome-app/assistantApp/ad", this::ads);
        routes.put("POST /retail-family-app/slide-picture/v1/slidePictureHistory", this::addLog);
    }

    private synchronized void load() {
        ads.clear();
        clicks.clear();
        JsonElement seed = store.seed("ads");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) ads.add(new Gson().fromJson(e, Ad.class));
        }
    }

    /** Clicks logged so far, oldest first. */
    public synchronized List<Click> clicks() {
        return new ArrayList<>(clicks);
    }

    /** WorkPresenterImp.loadBanner: POST form adCode, appFlag, userId; header token. Data: the slot's ads. */
    private synchronized BackendServer.Reply ads(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String adCode = r.param("adCode");
        if (adCode.isEmpty()) return reply(fail("400", "adCode不能为空"));
        JsonArray out = new JsonArray();
        for (Ad ad : ads) {
            if (adCode.equals(ad.adCode)) {
                JsonObject o = new Gson().toJsonTree(ad).getAsJsonObject();
                o.remove("adCode");
                out.add(o);
            }
        }
        return reply(ok(out));
    }

    /** WorkPresenterImp.addAdLog: POST form adId; header token. */
    private synchronized BackendServer.Reply addLog(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        if (r.param("adId").isEmpty()) return reply(fail("400", "adId不能为空"));
        Click c = new Click();
        c.adId = r.param("adId");
        c.userId = a.userId;
        c.at = System.currentTimeMillis();
        clicks.add(c);
        return reply(ok(null));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static BackendServer.Reply reply(JsonObject o) {
        BackendServer.Reply r = new BackendServer.Reply();
        r.body = new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }
}
