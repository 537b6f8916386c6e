// Backend stand-in: the personal center (user info, personal, store and mini-program QR codes, user tags, saving the profile, changing the phone, closing the account), seeded from data.json "profiles" and "userTags".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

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
        routes.put("GET /qwyx/store/qrcode/storeCode", this::miniProgramQrCode);
        routes.put("POST /retail-family-app/usermanager/v1/updateBySelective", this::saveUserInfo);
        routes.put("POST /usermanager/v1/killYourSelf", this::closeAccount);
        routes.put("GET /retail-family-app/retail-msg/v1/auth/sendMsgToUpdateUserInfo", this::sendPhoneCode);
        routes.put("POST /retail-family-app/retail-msg/v1/auth/updateUserInfo", this::changePhone);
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

    /** MePresenterImpOld.getSmallProgramQRCode: GET shopCode; header token. The answer is the PNG of a QR code that opens the shop's mini-program page. */
    private BackendServer.Reply miniProgramQrCode(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String shopCode = r.param("shopCode");
        if (shopCode.isEmpty()) return reply(fail("400", "shopCode不能为空"));
        try {
            BitMatrix matrix = new QRCodeWriter().encode("https://retail.example/mp/store?shopCode=" + shopCode, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            BackendServer.Reply reply = new BackendServer.Reply();
            reply.type = "image/png";
            reply.body = png.toByteArray();
            return reply;
        } catch (WriterException | IOException e) {
            return reply(fail("500", "二维码生成失败"));
        }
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

    /** The profile fields a user may change (MePresenterImp.saveUserInfo). */
    private static final String[] EDITABLE = {"photo", "sex", "birthDate", "personalitySignature"};

    /**
     * These calls come without the token header: like the real gateway, the stand-in answers
     * HTTP 401, and the app's TokenInterceptor sends them again with it.
     */
    private static BackendServer.Reply unauthorized() {
        BackendServer.Reply r = reply(fail("401", "登录已失效，请重新登录"));
        r.status = 401;
        return r;
    }

    /** MePresenterImp.saveUserInfo: POST form userId and the changed fields; header token. */
    private synchronized BackendServer.Reply saveUserInfo(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return unauthorized();
        if (!a.userId.equals(r.param("userId"))) return reply(fail("403", "无权修改该用户的资料"));
        JsonObject changes = new JsonObject();
        for (String key : EDITABLE) {
            if (r.params.containsKey(key)) changes.addProperty(key, r.param(key));
        }
        if (changes.size() == 0) return reply(fail("400", "没有要修改的资料"));
        if (changes.has("sex") && !changes.get("sex").getAsString().matches("男|女")) return reply(fail("400", "性别只能是男或女"));
        if (changes.has("birthDate") && !changes.get("birthDate").getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) return reply(fail("400", "生日格式不正确"));
        JsonObject profile = profiles.computeIfAbsent(a.userId, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) profile.add(e.getKey(), e.getValue());
        return reply(ok(null));
    }

    /** AccountPresenterImp.cancelAccount: POST form userId, loginId; header token. The account, its tokens and profile go. */
    private synchronized BackendServer.Reply closeAccount(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return unauthorized();
        if (!a.userId.equals(r.param("userId"))) return reply(fail("403", "无权注销该账户"));
        store.removeAccount(a.userId);
        profiles.remove(a.userId);
        tags.remove(a.userId);
        return reply(ok(null));
    }

    /** SetPhonePresenterImp.getVerifyCode: GET phone (the new number), userId; header token. The code goes to the store's SMS outbox. */
    private BackendServer.Reply sendPhoneCode(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return unauthorized();
        String phone = r.param("phone");
        if (!phone.matches("1[0-9]{10}")) return reply(fail("400", "手机号格式不正确"));
        if (store.accountByPhone(phone) != null) return reply(fail("400", "该手机号已绑定其他账号"));
        store.sendSmsCode(phone);
        return reply(ok(null));
    }

    /** SetPhonePresenterImp.updateUserInfo: POST form userId, phone, code (checked before); header token. */
    private BackendServer.Reply changePhone(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return unauthorized();
        if (!a.userId.equals(r.param("userId"))) return reply(fail("403", "无权修改该用户的手机号"));
        String phone = r.param("phone");
        if (store.accountByPhone(phone) != null) return reply(fail("400", "该手机号已绑定其他账号"));
        if (!store.consumeSmsCode(phone, r.param("code"))) return reply(fail("410", "验证码已失效，请重新获取"));
        store.setPhone(a.userId, phone);
        return reply(ok(null));
    }
}
