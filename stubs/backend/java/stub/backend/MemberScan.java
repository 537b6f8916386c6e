// Backend stand-in: the member scan's servers (common_scan): members by card code per tenant on the membership host, SN check and sale records on the retail host; seeded from data.json "memberScan".
package stub.backend;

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
 * A member card is looked up in its tenant's members. An SN may be sold once: it must be one of
 * the products, and a recorded SN answers 414.
 */
public final class MemberScan {

    private static MemberScan current;

    private final Store store;
    private final Map<String, Map<String, JsonObject>> membersOfTenant = new LinkedHashMap<>();
    private final Set<String> products = new LinkedHashSet<>();
    private final List<JsonObject> records = new ArrayList<>();

    MemberScan(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    public static MemberScan get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /member-center/member-center-core/v1/retailers/getUserInfoByCardcode", this::member);
        routes.put("POST /retail-family-app/sell-record/v1/sn/*", this::checkSn);
        routes.put("POST /retail-family-app/sell-record/v1/record", this::record);
    }

    private synchronized void load() {
        JsonElement seed = store.seed("memberScan");
        JsonObject s = seed == null ? new JsonObject() : seed.getAsJsonObject();
        membersOfTenant.clear();
        products.clear();
        records.clear();
        if (s.has("members")) for (Map.Entry<String, JsonElement> t : s.getAsJsonObject("members").entrySet()) {
            Map<String, JsonObject> members = new LinkedHashMap<>();
            for (JsonElement m : t.getValue().getAsJsonArray()) members.put(m.getAsJsonObject().get("wxCardCode").getAsString(), m.getAsJsonObject());
            membersOfTenant.put(t.getKey(), members);
        }
        if (s.has("products")) for (JsonElement p : s.getAsJsonArray("products")) products.add(p.getAsString());
    }

    /** The sale recorded for this SN, or null. */
    public synchronized JsonObject recordOf(String sn) {
        for (JsonObject r : records) if (sn.equals(r.get("sn").getAsString())) return r.deepCopy();
        return null;
    }

    /** SIOTManager.checkMemberCard: header tenantId, form cardCode; success is code "0". */
    private synchronized BackendServer.Reply member(BackendServer.Request r) {
        Map<String, JsonObject> members = membersOfTenant.get(r.header("tenantId"));
        JsonObject m = members == null ? null : members.get(r.param("cardCode"));
        if (m == null) return reply(fail("404", "会员不存在"));
        JsonObject o = ok(m.deepCopy());
        o.addProperty("code", "0");
        return reply(o);
    }

    /** SIOTManager.checkSN: the SN in the path; 200 may be sold, 414 already sold. */
    private synchronized BackendServer.Reply checkSn(BackendServer.Request r) {
        String sn = r.rest.substring(r.rest.lastIndexOf('/') + 1);
        if (!products.contains(sn)) return reply(fail("404", "SN不存在"));
        if (recordOf(sn) != null) return reply(fail("414", "该选件已被上报"));
        return reply(ok(null));
    }

    /** SIOTManager.submitReport: raw JSON {sn, consumerCode, loginId, shopCode, ...}. */
    private synchronized BackendServer.Reply record(BackendServer.Request r) {
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        JsonObject b = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        String sn = b.has("sn") ? b.get("sn").getAsString() : "";
        if (!products.contains(sn)) return reply(fail("404", "SN不存在"));
        if (recordOf(sn) != null) return reply(fail("414", "该选件已被上报"));
        if (!b.has("consumerCode") || !b.has("loginId")) return reply(fail("400", "会员或上报人不能为空"));
        records.add(b.deepCopy());
        return reply(ok(null));
    }
}
