// Backend stand-in: the shop staff a manager keeps (list, add, edit phone, enable or disable), seeded from data.json "shopStaff".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Staff members per shop code: id, loginId, userName, phone and disable (1 the switch open, 0
 * closed, as ShopAssistantAddActivity shows it). A caller reaches only the shops that
 * data.json "home.shops" gives the user.
 */
public final class ShopStaff {

    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");

    private final Store store;
    private final Map<String, List<JsonObject>> staff = new LinkedHashMap<>();
    private JsonObject userShops = new JsonObject();
    private long nextId;

    ShopStaff(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /pcsd-newretail-user-shop/v2/shopAssistant", this::list);
        routes.put("POST /pcsd-newretail-user-shop/v2/shopmanager/user/", this::add);
        routes.put("PUT /pcsd-newretail-user-shop/v2/user", this::update);
        routes.put("PUT /pcsd-newretail-user-shop/v2/user/state", this::state);
    }

    private synchronized void load() {
        staff.clear();
        nextId = 30001;
        JsonElement seed = store.seed("shopStaff");
        if (seed != null) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet()) {
                List<JsonObject> members = new ArrayList<>();
                for (JsonElement m : e.getValue().getAsJsonArray()) members.add(m.getAsJsonObject());
                staff.put(e.getKey(), members);
            }
        }
        JsonElement home = store.seed("home");
        JsonElement shops = home == null ? null : home.getAsJsonObject().get("shops");
        userShops = shops == null ? new JsonObject() : shops.getAsJsonObject();
    }

    private boolean holdsShop(Store.Account a, String shopCode) {
        JsonElement shops = userShops.get(a.userId);
        if (shops == null || shopCode.isEmpty()) return false;
        for (JsonElement s : shops.getAsJsonArray()) {
            if (shopCode.equals(s.getAsJsonObject().get("shopCode").getAsString())) return true;
        }
        return false;
    }

    /** The member with this id in one of the caller's shops, or null. */
    private JsonObject member(Store.Account a, String id) {
        for (Map.Entry<String, List<JsonObject>> e : staff.entrySet()) {
            if (!holdsShop(a, e.getKey())) continue;
            for (JsonObject m : e.getValue()) {
                if (m.get("id").getAsString().equals(id)) return m;
            }
        }
        return null;
    }

    private boolean phoneTaken(String phone, JsonObject except) {
        if (store.accountByPhone(phone) != null && (except == null || !phone.equals(except.get("phone").getAsString()))) return true;
        for (List<JsonObject> members : staff.values()) {
            for (JsonObject m : members) {
                if (m != except && phone.equals(m.get("phone").getAsString())) return true;
            }
        }
        return false;
    }

    /** ShopAssistantPresentImpl.refresh: GET pageNum, pageSize (0: all), shopCode; header token. Data: {"list"}. */
    private synchronized BackendServer.Reply list(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String shopCode = r.param("shopCode");
        if (!holdsShop(a, shopCode)) return reply(fail("403", "无权查看该门店的店员"));
        JsonArray list = new JsonArray();
        for (JsonObject m : staff.getOrDefault(shopCode, new ArrayList<>())) list.add(m.deepCopy());
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", list.size());
        return reply(ok(d));
    }

    /** ShopAssistantPresentImpl.add: POST JSON phone, userName, tenancyCode, shopCode; header token. */
    private synchronized BackendServer.Reply add(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String shopCode = r.param("shopCode");
        if (!holdsShop(a, shopCode)) return reply(fail("403", "无权为该门店添加店员"));
        String name = r.param("userName");
        String phone = r.param("phone");
        if (name.isEmpty() || name.length() > 20) return reply(fail("400", "店员姓名须为1-20个字"));
        if (!PHONE.matcher(phone).matches()) return reply(fail("400", "手机号格式不正确"));
        if (phoneTaken(phone, null)) return reply(fail("400", "该手机号已被使用"));
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("loginId", phone);
        m.addProperty("userName", name);
        m.addProperty("phone", phone);
        m.addProperty("disable", 1);
        staff.computeIfAbsent(shopCode, k -> new ArrayList<>()).add(m);
        return reply(ok(m.deepCopy()));
    }

    /** ShopAssistantPresentImpl.update: PUT form id, userName, loginId (the new phone), disable, type, tenancyCode; header token. */
    private synchronized BackendServer.Reply update(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject m = member(a, r.param("id"));
        if (m == null) return reply(fail("404", "店员不存在"));
        String phone = r.param("loginId");
        if (!PHONE.matcher(phone).matches()) return reply(fail("400", "手机号格式不正确"));
        if (phoneTaken(phone, m)) return reply(fail("400", "该手机号已被使用"));
        String disable = r.param("disable");
        if (!disable.isEmpty() && !disable.matches("[01]")) return reply(fail("400", "状态不正确"));
        m.addProperty("phone", phone);
        m.addProperty("loginId", phone);
        if (!disable.isEmpty()) m.addProperty("disable", Integer.parseInt(disable));
        return reply(ok(null));
    }

    /** ShopAssistantPresentImpl.enable: PUT form userId (the member's id), state 0 or 1; header token. */
    private synchronized BackendServer.Reply state(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject m = member(a, r.param("userId"));
        if (m == null) return reply(fail("404", "店员不存在"));
        String state = r.param("state");
        if (!state.matches("[01]")) return reply(fail("400", "状态不正确"));
        m.addProperty("disable", Integer.parseInt(state));
        return reply(ok(null));
    }
}
