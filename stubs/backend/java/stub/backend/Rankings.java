// Backend stand-in: the shop ranking (com.lenovo.rank.RankConstans: rankings, top, filters), seeded from data.json "rankings".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * The shops' scores; a shop's national ranking is its place by total score among the shops of its
 * type, its war-area ranking the same within its war area. Filters cascade war area, combat unit,
 * city.
 */
public final class Rankings {

    public static class Shop {
        public String shopCode, shopName, shopTypeName, warAreaName, combatUnitName, cityName;
        public String salesAmount, salesVolume, examScore, competitiveScore, dataQuality, totalScore, rating, type;
        public String preNationalRanking, preWarAreaRanking, preTotalScore;
    }

    private static final String BASE = "/biz-productivity-empowering/ranking-shop-self/v1/rankings";
    private final Store store;
    private final List<Shop> shops = new ArrayList<>();

    Rankings(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET " + BASE, this::rankings);
        routes.put("GET " + BASE + "/top", this::top);
        routes.put("GET " + BASE + "/filters", this::filters);
    }

    private synchronized void load() {
        shops.clear();
        JsonElement seed = store.seed("rankings");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) shops.add(new Gson().fromJson(e, Shop.class));
        }
    }

    private static BigDecimal score(Shop s) {
        return new BigDecimal(s.totalScore);
    }

    /** The shop as a row, with its rankings among the shops of its type (and war area). */
    private JsonObject row(Shop s) {
        int national = 1, warArea = 1;
        for (Shop o : shops) {
            if (!o.shopTypeName.equals(s.shopTypeName) || score(o).compareTo(score(s)) <= 0) continue;
            national++;
            if (o.warAreaName.equals(s.warAreaName)) warArea++;
        }
        JsonObject o = new Gson().toJsonTree(s).getAsJsonObject();
        o.addProperty("nationalRanking", String.valueOf(national));
        o.addProperty("warAreaRanking", String.valueOf(warArea));
        o.addProperty("rankingId", s.shopCode);
        return o;
    }

    private boolean signedIn(BackendServer.Request r) {
        return store.accountForToken(r.header("token")) != null;
    }

    /** RankListAPI: GET pageNum, pageSize, warAreaName, combatUnitName, cityName, shopTypeName, shop, nationalRankingOrder (1 national, 0 war area). */
    private synchronized BackendServer.Reply rankings(BackendServer.Request r) {
        if (!signedIn(r)) return reply(fail("401", "登录已失效，请重新登录"));
        int pageNum, pageSize;
        try {
            pageNum = Integer.parseInt(r.param("pageNum"));
            pageSize = Integer.parseInt(r.param("pageSize"));
        } catch (NumberFormatException e) {
            return reply(fail("400", "分页参数错误"));
        }
        String shop = r.param("shop");
        List<JsonObject> rows = new ArrayList<>();
        for (Shop s : shops) {
            if (!s.shopTypeName.equals(r.param("shopTypeName"))) continue;
            if (!r.param("warAreaName").isEmpty() && !r.param("warAreaName").equals(s.warAreaName)) continue;
            if (!r.param("combatUnitName").isEmpty() && !r.param("combatUnitName").equals(s.combatUnitName)) continue;
            if (!r.param("cityName").isEmpty() && !r.param("cityName").equals(s.cityName)) continue;
            if (!shop.isEmpty() && !s.shopCode.contains(shop) && !s.shopName.contains(shop)) continue;
            rows.add(row(s));
        }
        String key = "0".equals(r.param("nationalRankingOrder")) ? "warAreaRanking" : "nationalRanking";
        rows.sort(Comparator.comparingInt((JsonObject o) -> o.get(key).getAsInt()));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNum * pageSize; i++) list.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", String.valueOf(rows.size()));
        d.addProperty("pages", String.valueOf((rows.size() + pageSize - 1) / pageSize));
        d.add("list", list);
        return reply(ok(d));
    }

    /** TopListAPI: GET shopTypeName. Data: the type's ten best shops. */
    private synchronized BackendServer.Reply top(BackendServer.Request r) {
        if (!signedIn(r)) return reply(fail("401", "登录已失效，请重新登录"));
        List<JsonObject> rows = new ArrayList<>();
        for (Shop s : shops) if (s.shopTypeName.equals(r.param("shopTypeName"))) rows.add(row(s));
        rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("nationalRanking").getAsInt()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < 10; i++) {
            rows.get(i).addProperty("nationalRanking", rows.get(i).get("nationalRanking").getAsInt());
            out.add(rows.get(i));
        }
        return reply(ok(out));
    }

    /** RankFilterAPI: GET parentType ("0" war areas, "1" combat units of parentName, "2" its cities). Data: {type, filters:[{name}]}. */
    private synchronized BackendServer.Reply filters(BackendServer.Request r) {
        if (!signedIn(r)) return reply(fail("401", "登录已失效，请重新登录"));
        String parentType = r.param("parentType"), parent = r.param("parentName");
        Set<String> names = new LinkedHashSet<>();
        for (Shop s : shops) {
            if ("0".equals(parentType)) names.add(s.warAreaName);
            else if ("1".equals(parentType) && s.warAreaName.equals(parent)) names.add(s.combatUnitName);
            else if ("2".equals(parentType) && s.combatUnitName.equals(parent)) names.add(s.cityName);
        }
        if (!"0".equals(parentType) && !"1".equals(parentType) && !"2".equals(parentType)) return reply(fail("400", "parentType错误"));
        JsonArray filters = new JsonArray();
        for (String n : names) {
            JsonObject f = new JsonObject();
            f.addProperty("name", n);
            filters.add(f);
        }
        JsonObject d = new JsonObject();
        d.addProperty("type", String.valueOf(Integer.parseInt(parentType) + 1));
        d.add("filters", filters);
        return reply(ok(d));
    }
}
