// Backend stand-in: the live vendor's webinar API (com.lenovo.vhalllive.http.HttpUtil: webinar/list, verify/access-token, user/register), seeded from data.json "webinars". A plain stand-in, not the vendor's service.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import static stub.backend.Ads.reply;

/**
 * Signed form posts ({"code":200,"msg":..,"data":..} replies). The webinar list pages by pos, ten
 * at a time, over the webinars whose status is among the status sent (a number or a JSON array).
 */
public final class Webinars {
    private static final String BASE = "/api/vhallapi/v2/";
    private static final int LIMIT = 10;
    private final Store store;
    private final List<JsonObject> webinars = new ArrayList<>();
    private final Set<String> registered = new HashSet<>();

    Webinars(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST " + BASE + "webinar/list", this::list);
        routes.put("POST " + BASE + "verify/access-token", this::accessToken);
        routes.put("POST " + BASE + "user/register", this::register);
    }

    private synchronized void load() {
        webinars.clear();
        registered.clear();
        JsonElement seed = store.seed("webinars");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) webinars.add(e.getAsJsonObject());
        }
    }

    private static BackendServer.Reply answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return reply(o);
    }

    /** Every call is signed with the app key. */
    private static BackendServer.Reply unsigned(BackendServer.Request r) {
        // Only checks that app_key, sign and signed_at are present; the sign value itself is never
        // checked against the other parameters, whereas a service that signs its calls rejects a
        // wrong signature.
        if (r.param("app_key").isEmpty() || r.param("sign").isEmpty() || r.param("signed_at").isEmpty()) {
            return answer(10001, "签名错误", null);
        }
        return null;
    }

    private synchronized BackendServer.Reply list(BackendServer.Request r) {
        BackendServer.Reply bad = unsigned(r);
        if (bad != null) return bad;
        Set<Integer> status = new HashSet<>();
        String s = r.param("status");
        if (s.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) status.add(e.getAsInt());
        } else if (!s.isEmpty()) {
            status.add(Integer.parseInt(s));
        }
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject w : webinars) {
            if (status.isEmpty() || status.contains(w.get("status").getAsInt())) match.add(w);
        }
        int pos = r.param("pos").isEmpty() ? 0 : Integer.parseInt(r.param("pos"));
        JsonArray lists = new JsonArray();
        for (int i = pos; i < Math.min(match.size(), pos + LIMIT); i++) lists.add(match.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("total", match.size());
        data.add("lists", lists);
        return answer(200, "success", data);
    }

    private synchronized BackendServer.Reply accessToken(BackendServer.Request r) {
        BackendServer.Reply bad = unsigned(r);
        if (bad != null) return bad;
        JsonObject data = new JsonObject();
        data.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        return answer(200, "success", data);
    }

    private synchronized BackendServer.Reply register(BackendServer.Request r) {
        BackendServer.Reply bad = unsigned(r);
        if (bad != null) return bad;
        String id = r.param("third_user_id");
        if (id.isEmpty() || r.param("pass").isEmpty()) return answer(10003, "参数错误", null);
        if (registered.contains(id)) return answer(10002, "用户已存在", null);
        registered.add(id);
        JsonObject data = new JsonObject();
        data.addProperty("third_user_id", id);
        return answer(200, "success", data);
    }
}
