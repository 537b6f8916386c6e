// Backend stand-in: the personal center's reads (user info, personal and store QR codes, user tags), seeded from data.json "profiles" and "userTags".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * A user's profile is the account (name, phone, type) plus the profile fields kept here (display
 * name, sex, photo, birthday, signature).
 */
public final class UserCenter {

    private final Store store;
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<String, JsonArray> tags = new LinkedHashMap<>();

    UserCenter(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /new-access/authentication/v1/userInfo", this::userInfo);
        routes.put("GET /index.php/Reportsystem/ApiQrcode/getClerkQrcode", this::personalQrCode);
        routes.put("GET /index.php/Reportsystem/ApiApp/GetQrCode", this::storeQrCode);
        routes.put("GET /retail-family-app/retail-moxueyuan/userTagInfo/query", this::tagInfo);
    }

    private synchronized void load() {
        profiles.clear();
        tags.clear();
        JsonElement p = store.seed("profiles");
        if (p != null) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) profiles.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        JsonElement t = store.seed("userTags");
        if (t != null) {
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) tags.put(e.getKey(), e.getValue().getAsJsonArray());
        }
    }

    /** The signed-in account: header token, else the token parameter. */
    private Store.Account caller(BackendServer.Request r) {
        String token = r.header("token");
        return store.accountForToken(token.isEmpty() ? r.param("token") : token);
    }

    /** MePresenterImp.getUserInfo: GET token. */
    private synchronized BackendServer.Reply userInfo(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject d = new JsonObject();
        d.addProperty("userId", a.userId);
        d.addProperty("loginId", a.loginId);
        d.addProperty("userName", a.userName);
        d.addProperty("phone", a.phone);
        d.addProperty("userType", a.userType);
        JsonObject profile = profiles.get(a.userId);
        if (profile != null) {
            for (Map.Entry<String, JsonElement> e : profile.entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
        }
        return reply(ok(d));
    }

    /** MePresenterImp.getPersonalQRCode: GET loginId; the code of the signed-in clerk. */
    private synchronized BackendServer.Reply personalQrCode(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String loginId = r.param("loginId");
        if (!loginId.isEmpty() && !loginId.equals(a.loginId)) return reply(fail("403", "无权获取该用户的二维码"));
        JsonObject d = new JsonObject();
        d.addProperty("url", "https://reports.example/files/qrcode/clerk.png?loginId=" + a.loginId);
        return reply(ok(d));
    }

    /** MePresenterImp.getStoreQRCode: GET shopCode. */
    private synchronized BackendServer.Reply storeQrCode(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String shopCode = r.param("shopCode");
        if (shopCode.isEmpty()) return reply(fail("400", "shopCode不能为空"));
        JsonObject d = new JsonObject();
        d.addProperty("shop_qrcode", "https://reports.example/files/qrcode/shop.png?shopCode=" + shopCode);
        return reply(ok(d));
    }

    /** MePresenterImp.getTagInfo: GET userId; the tags the signed-in user holds. */
    private synchronized BackendServer.Reply tagInfo(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String userId = r.param("userId");
        if (!userId.isEmpty() && !userId.equals(a.userId)) return reply(fail("403", "无权获取该用户的标签"));
        JsonArray list = tags.get(a.userId);
        JsonObject d = new JsonObject();
        d.add("tagVoList", list == null ? new JsonArray() : list.deepCopy());
        return reply(ok(d));
    }
}
