// Backend stand-in: the CRM customers bound to each shop assistant, their detail, orders and coupons, and remark changes, seeded from data.json "customers".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * A customer belongs to the assistant whose "userId" it carries. Orders are found by the
 * customer's phone ("userPhone"), coupons by the customer's "vid". A customer's remark ("note")
 * gets a "noteId" when it is first set.
 */
public final class Customers {

    private final Store store;
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private int nextNoteId;

    Customers(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /pcsd-retailhome-app/assistantApp/api/crm/bind_relation/*", this::list);
        routes.put("GET /pcsd-retailhome-app/assistantApp/api/user/show/*", this::detail);
        routes.put("POST /pcsd-retailhome-app/assistantApp/couponList", this::coupons);
        routes.put("POST /retailhome-app/assistantApp/orderList", this::orders);
        routes.put("POST /retailhome-app/assistantApp/updateRemark", this::updateRemark);
    }

    private synchronized void load() {
        customers.clear();
        orders.clear();
        coupons.clear();
        nextNoteId = 1;
        JsonElement seed = store.seed("customers");
        if (seed == null) return;
        JsonObject s = seed.getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("customers")) customers.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("orders")) orders.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("coupons")) coupons.add(e.getAsJsonObject().deepCopy());
    }

    private Store.Account caller(BackendServer.Request r) {
        String token = r.header("token");
        return store.accountForToken(token.isEmpty() ? r.param("token") : token);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JsonObject find(int uid) {
        for (JsonObject c : customers) {
            if (c.get("uid").getAsInt() == uid) return c;
        }
        return null;
    }

    /** The customer, when it is bound to this account. */
    private JsonObject ownCustomer(Store.Account a, int uid) {
        JsonObject c = find(uid);
        return c != null && a.userId.equals(text(c, "userId")) ? c : null;
    }

    private static JsonArray page(List<JsonObject> rows, int size, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < rows.size() && i < page * size; i++) out.add(rows.get(i).deepCopy());
        return out;
    }

    /**
     * CustomerListPresenterImpl: GET .../bind_relation/{userId}, query size, page, is_member (1
     * opened card, 0 not), token. Success code "100000", data {total, rows}.
     */
    private synchronized BackendServer.Reply list(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        if (!a.userId.equals(r.rest)) return reply(fail("403", "无权查看该用户的客户"));
        String member = r.param("is_member");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : customers) {
            if (a.userId.equals(text(c, "userId")) && (member.isEmpty() || member.equals(text(c, "is_member")))) rows.add(c);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", rows.size());
        d.add("rows", page(rows, number(r.param("size"), 10), number(r.param("page"), 1)));
        JsonObject o = ok(d);
        o.addProperty("code", "100000");
        return reply(o);
    }

    /** CustomerDetailPresenterImpl: GET .../user/show/{uid}. The last order time comes from the orders. */
    private synchronized BackendServer.Reply detail(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject c = ownCustomer(a, number(r.rest, -1));
        if (c == null) return reply(fail("404", "客户不存在"));
        JsonObject d = c.deepCopy();
        long last = 0;
        for (JsonObject o : orders) {
            if (text(o, "userPhone").equals(text(c, "mobile"))) last = Math.max(last, o.get("orderTime").getAsLong());
        }
        if (last > 0) d.addProperty("lastOrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(last)));
        return reply(ok(d));
    }

    /** PurchaseHistoryPresenterImpl: POST form userPhone, pageSize, pageNum. Newest order first. */
    private synchronized BackendServer.Reply orders(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String phone = r.param("userPhone");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!phone.isEmpty() && phone.equals(text(o, "userPhone"))) rows.add(o);
        }
        rows.sort((x, y) -> Long.compare(y.get("orderTime").getAsLong(), x.get("orderTime").getAsLong()));
        return reply(ok(page(rows, number(r.param("pageSize"), 10), number(r.param("pageNum"), 1))));
    }

    /** AvailableCouponsPresenterImpl: POST form vid, page, pagenum (the page size). */
    private synchronized BackendServer.Reply coupons(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String vid = r.param("vid");
        if (vid.isEmpty()) return reply(fail("400", "vid不能为空"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (vid.equals(text(c, "vid"))) rows.add(c);
        }
        return reply(ok(page(rows, number(r.param("pagenum"), 10), number(r.param("page"), 1))));
    }

    /** ModCustomerRemarkActivity: POST form uid, note, noteId (when the remark exists). */
    private synchronized BackendServer.Reply updateRemark(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject c = ownCustomer(a, number(r.param("uid"), -1));
        if (c == null) return reply(fail("404", "客户不存在"));
        String note = r.param("note");
        if (note.isEmpty()) return reply(fail("400", "备注名不能为空"));
        String noteId = r.param("noteId");
        if (!noteId.isEmpty() && !noteId.equals(text(c, "noteId"))) return reply(fail("400", "备注不存在"));
        if (text(c, "noteId").isEmpty()) c.addProperty("noteId", "N" + (nextNoteId++));
        c.addProperty("note", note);
        JsonObject d = new JsonObject();
        d.addProperty("noteId", text(c, "noteId"));
        return reply(ok(d));
    }
}
