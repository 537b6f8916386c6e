// Backend stand-in: ad slots (config.Api.GET_BANNER), the ad click log (Api.ADD_AD_LOG) and the share
// log (Api.ADD_SHARE_LOG), seeded from data.json "ads".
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

    public static class Share {
        public String userId;
        public String shareId;
        public String shareTitle;
        public String shareType;
        public String channelId;
        public String facilityType;
        public long shareTime;
    }

    private final Store store;
    private final List<Ad> ads = new ArrayList<>();
    private final List<Click> clicks = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();

    private static Ads current;

    Ads(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's ads (BackendServer.start() creates them). */
    public static Ads get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /pcsd-retailhome-app/assistantApp/ad", this::ads);
        routes.put("POST /retail-family-app/slide-picture/v1/slidePictureHistory", this::addLog);
        routes.put("POST /pcsd-uapp-slideshow/assistantApp/addShareLogs", this::addShareLog);
    }

    private synchronized void load() {
        ads.clear();
        clicks.clear();
        shares.clear();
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

    /** Shares logged so far, oldest first. */
    public synchronized List<Share> shares() {
        return new ArrayList<>(shares);
    }

    /** ShareDialogUtil after a share: POST form shareId, shareTitle ("title@url"), shareType, shareTime, channelId, facilityType; header token. */
    private synchronized BackendServer.Reply addShareLog(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        if (r.param("shareTitle").isEmpty()) return reply(fail("400", "shareTitle不能为空"));
        Share s = new Share();
        s.userId = a.userId;
        s.shareId = r.param("shareId");
        s.shareTitle = r.param("shareTitle");
        s.shareType = r.param("shareType");
        s.channelId = r.param("channelId");
        s.facilityType = r.param("facilityType");
        try {
            s.shareTime = Long.parseLong(r.param("shareTime"));
        } catch (NumberFormatException e) {
            return reply(fail("400", "shareTime格式错误"));
        }
        shares.add(s);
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
