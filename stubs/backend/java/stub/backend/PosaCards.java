// Backend stand-in: POSA orders (balance pay, Alipay order strings, receipt photos) and the activity cards written off in shops (card and lottery info, prize photos, write-off), seeded from data.json "posaCards".
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsExchange;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.reply;

/**
 * A POSA order belongs to a shop and is paid once: by the shop's balance (which must cover it) or
 * through Alipay, which can't be reached here, so an order handed to Alipay stays unpaid. A card
 * is written off once, in any shop; a lottery prize only with a photo uploaded for its code.
 * Replies carry "status" (or "Code" for the POSA pay) as these callers read them.
 */
public final class PosaCards {

    private static PosaCards current;

    private final Store store;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new LinkedHashMap<>();
    private final Map<String, String> photoOfCode = new LinkedHashMap<>();
    private long seq;

    PosaCards(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's POSA and card data (BackendServer.start() creates it). */
    public static PosaCards get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /index.php/Reportsystem/ApiPOSA/submitPay", this::submitPay);
        routes.put("POST /index.php/Reportsystem/ApiPOSA/aliPay", this::aliPay);
        routes.put("POST /index.php/Reportsystem/ApiPOSA/imagesUpload", this::receiptUpload);
        routes.put("POST /index.php/Reportsystem/ApiActivity/getCardInfo", this::cardInfo);
        routes.put("POST /index.php/Reportsystem/ApiActivity/lotteryInfo", this::lotteryInfo);
        routes.put("POST /index.php/Reportsystem/ApiActivity/cancelCard", this::cancelCard);
        routes.put("POST /index.php/Reportsystem/ApiActivity/cancelLottery", this::cancelLottery);
        routes.put("POST /index.php/Reportsystem/ApiActivity/reportupload", this::prizeUpload);
        routes.put("GET /activity-photos/*", this::photo);
    }

    private synchronized void load() {
        JsonElement seed = store.seed("posaCards");
        JsonObject s = seed == null ? new JsonObject() : seed.getAsJsonObject();
        orders.clear();
        balances.clear();
        cards.clear();
        photos.clear();
        photoOfCode.clear();
        seq = 0;
        if (s.has("orders")) for (JsonElement e : s.getAsJsonArray("orders")) orders.put(e.getAsJsonObject().get("orderNo").getAsString(), e.getAsJsonObject().deepCopy());
        if (s.has("balances")) for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("balances").entrySet()) balances.put(e.getKey(), e.getValue().getAsBigDecimal());
        if (s.has("cards")) for (JsonElement e : s.getAsJsonArray("cards")) cards.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().deepCopy());
    }

    // ---- for tests ----

    /** "unpaid", or how the order was paid ("balance"). */
    public synchronized String orderState(String orderNo) {
        JsonObject o = orders.get(orderNo);
        return o == null ? null : o.has("paidBy") ? o.get("paidBy").getAsString() : "unpaid";
    }

    public synchronized BigDecimal balance(String shop) {
        return balances.get(shop);
    }

    /** The photo uploaded for a lottery code, or null. */
    public synchronized byte[] prizePhoto(String code) {
        String name = photoOfCode.get(code);
        return name == null ? null : photos.get(name);
    }

    /** The shop a card was written off in, or null while it is unused. */
    public synchronized String writtenOffIn(String code) {
        JsonObject c = cards.get(code);
        return c == null || !c.has("cancelShop") ? null : c.get("cancelShop").getAsString();
    }

    // ---- POSA ----

    private static JsonObject posa(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject status(int status, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /** POSAImpl.payByBalance: JSON {OrderNo, LoginID (the shop)}. */
    private synchronized BackendServer.Reply submitPay(BackendServer.Request r) {
        JsonObject order = orders.get(r.param("OrderNo"));
        String shop = r.param("LoginID");
        if (order == null || !order.get("shop").getAsString().equals(shop)) return reply(posa(404, "订单不存在"));
        if (order.has("paidBy")) return reply(posa(409, "订单已支付"));
        BigDecimal amount = order.get("amount").getAsBigDecimal();
        BigDecimal balance = balances.getOrDefault(shop, BigDecimal.ZERO);
        if (balance.compareTo(amount) < 0) return reply(posa(402, "可用金余额不足"));
        balances.put(shop, balance.subtract(amount));
        order.addProperty("paidBy", "balance");
        return reply(posa(200, "支付成功"));
    }

    /** POSAImpl.getOrderInfo: JSON {OrderNo}; data.payData is the order string the Alipay SDK is handed. */
    private synchronized BackendServer.Reply aliPay(BackendServer.Request r) {
        JsonObject order = orders.get(r.param("OrderNo"));
        if (order == null) return reply(status(404, "订单不存在", null));
        if (order.has("paidBy")) return reply(status(409, "订单已支付", null));
        JsonObject data = new JsonObject();
        data.addProperty("payData", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                + "&biz_content=" + java.net.URLEncoder.encode("{\"out_trade_no\":\"" + r.param("OrderNo") + "\",\"total_amount\":\""
                + order.get("amount").getAsString() + "\",\"subject\":\"POSA\"}", java.nio.charset.StandardCharsets.UTF_8));
        return reply(status(200, "成功", data));
    }

    /** POSAActivity.uploadPic: multipart uploadfile, filename, shop_id, MachineNo. */
    private BackendServer.Reply receiptUpload(BackendServer.Request r) {
        Map<String, WebUploads.Part> parts = WebUploads.parts(r);
        WebUploads.Part file = parts.get("uploadfile");
        if (file == null || file.data.length == 0) return reply(status(400, "请选择要上传的图片", null));
        if (!parts.containsKey("shop_id") || parts.get("shop_id").text().trim().isEmpty()) return reply(status(400, "门店不能为空", null));
        JsonObject data = new JsonObject();
        data.addProperty("imageurl", keep(r, file.data, null));
        return reply(status(200, "上传成功", data));
    }

    private synchronized String keep(BackendServer.Request r, byte[] data, String code) {
        String name = (++seq) + ".jpg";
        photos.put(name, data);
        if (code != null) photoOfCode.put(code, name);
        String scheme = r.exchange instanceof HttpsExchange ? "https" : "http";
        return scheme + "://" + r.header("Host") + "/activity-photos/" + name;
    }

    private synchronized BackendServer.Reply photo(BackendServer.Request r) {
        byte[] data = photos.get(r.rest);
        BackendServer.Reply reply = new BackendServer.Reply();
        if (data == null) {
            reply.status = 404;
            reply.body = new byte[0];
        } else {
            reply.type = "image/jpeg";
            reply.body = data;
        }
        return reply;
    }

    // ---- cards ----

    private static JsonObject cardData(JsonObject c) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"card_name", "name", "phone", "machine_code", "sn", "is_lottery", "prize_name"}) {
            if (c.has(k)) d.add(k, c.get(k));
        }
        if (c.has("cancel_time")) d.add("cancel_time", c.get("cancel_time"));
        if (c.has("saleplacename")) d.add("saleplacename", c.get("saleplacename"));
        return d;
    }

    private synchronized BackendServer.Reply info(BackendServer.Request r, boolean lottery, String shopKey) {
        JsonObject c = cards.get(r.param("code"));
        if (r.param(shopKey).isEmpty()) return reply(status(300, "您的账户无法使用核销功能", null));
        if (c == null || c.has("is_lottery") != lottery) return reply(status(404, "券码不存在", null));
        return reply(status(200, "成功", cardData(c)));
    }

    /** CardPresenterImp.getCardInfo: form code, shopNumber. */
    private BackendServer.Reply cardInfo(BackendServer.Request r) {
        return info(r, false, "shopNumber");
    }

    /** CardPresenterImp.getLotteryInfo: form code, shop_id. */
    private BackendServer.Reply lotteryInfo(BackendServer.Request r) {
        return info(r, true, "shop_id");
    }

    private JsonObject writeOff(JsonObject c, String shop) {
        c.addProperty("cancelShop", shop);
        c.addProperty("cancel_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("saleplacename", shopName(shop));
        return status(200, "核销成功", cardData(c));
    }

    /** The shop's name from data.json home.shops, else its code. */
    private String shopName(String shop) {
        JsonElement home = store.seed("home");
        if (home != null) {
            for (Map.Entry<String, JsonElement> e : home.getAsJsonObject().getAsJsonObject("shops").entrySet()) {
                for (JsonElement s : e.getValue().getAsJsonArray()) {
                    if (shop.equals(s.getAsJsonObject().get("shopCode").getAsString())) return s.getAsJsonObject().get("shopName").getAsString();
                }
            }
        }
        return shop;
    }

    /** CardPresenterImp.cancelCard: form code, shopNumber. */
    private synchronized BackendServer.Reply cancelCard(BackendServer.Request r) {
        JsonObject c = cards.get(r.param("code"));
        String shop = r.param("shopNumber");
        if (shop.isEmpty()) return reply(status(300, "您的账户无法使用核销功能", null));
        if (c == null || c.has("is_lottery")) return reply(status(404, "券码不存在", null));
        if (c.has("cancelShop")) return reply(status(409, "该券码已核销", null));
        return reply(writeOff(c, shop));
    }

    /** CardPresenterImp.cancelLottery: form code, shop_id, imageurl (the prize photo uploaded for the code). */
    private synchronized BackendServer.Reply cancelLottery(BackendServer.Request r) {
        String code = r.param("code");
        JsonObject c = cards.get(code);
        String shop = r.param("shop_id");
        if (shop.isEmpty()) return reply(status(300, "您的账户无法使用核销功能", null));
        if (c == null || !c.has("is_lottery")) return reply(status(404, "券码不存在", null));
        if (c.has("cancelShop")) return reply(status(409, "该奖品已核销", null));
        String photo = photoOfCode.get(code);
        if (photo == null || !r.param("imageurl").endsWith("/activity-photos/" + photo)) return reply(status(400, "请上传奖品照片", null));
        return reply(writeOff(c, shop));
    }

    /** CardStockInfoActivity.upLoadImage: multipart uploadfile, product_sn (the code), shop_id. */
    private BackendServer.Reply prizeUpload(BackendServer.Request r) {
        Map<String, WebUploads.Part> parts = WebUploads.parts(r);
        WebUploads.Part file = parts.get("uploadfile");
        WebUploads.Part code = parts.get("product_sn");
        if (file == null || file.data.length == 0) return reply(status(400, "请选择要上传的图片", null));
        if (code == null || !cards.containsKey(code.text().trim())) return reply(status(404, "券码不存在", null));
        JsonObject data = new JsonObject();
        data.addProperty("imageurl", keep(r, file.data, code.text().trim()));
        return reply(status(200, "上传成功", data));
    }
}
