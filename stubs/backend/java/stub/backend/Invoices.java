// Backend stand-in: the invoice service (lenovo.com.invoice.constant.Url): orders by invoice state, reopen, reapply, invoice titles; seeded from data.json "invoices".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * A shop's orders each stand in one invoice state: 0 to invoice, 1 invoiced, 2 sent, 3 reopened.
 * A sent invoice is reopened with a reason (its application then waits for review, STATUS 0);
 * once the review approves it (STATUS 1) the shop sends the old invoice back and reapplies with
 * the new invoice's details (STATUS 2). The shop's invoice titles are listed and changed.
 */
public final class Invoices {

    private static final String BASE = "/retail-invoice/v1/";
    private static final int PAGE_SIZE = 10;
    private static Invoices current;
    private final Store store;
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> titles = new ArrayList<>();
    private JsonObject returnAddress = new JsonObject();
    private int applications;

    Invoices(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's invoice service (BackendServer.start() creates it). */
    public static Invoices get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET " + BASE + "invoice/list", r -> signedIn(r, this::list));
        routes.put("GET " + BASE + "invoice/reopen", r -> signedIn(r, this::reopen));
        routes.put("GET " + BASE + "invoice/reapply", r -> signedIn(r, this::reapply));
        routes.put("GET " + BASE + "title/list", r -> signedIn(r, this::titles));
        routes.put("GET " + BASE + "title/update", r -> signedIn(r, this::updateTitle));
    }

    private synchronized void load() {
        orders.clear();
        titles.clear();
        applications = 0;
        JsonElement seed = store.seed("invoices");
        JsonObject o = seed != null ? seed.getAsJsonObject().deepCopy() : new JsonObject();
        if (o.has("orders")) for (JsonElement e : o.getAsJsonArray("orders")) orders.add(e.getAsJsonObject());
        if (o.has("titles")) for (JsonElement e : o.getAsJsonArray("titles")) titles.add(e.getAsJsonObject());
        if (o.has("returnAddress")) returnAddress = o.getAsJsonObject("returnAddress");
    }

    private BackendServer.Reply signedIn(BackendServer.Request r, Function<BackendServer.Request, JsonObject> then) {
        if (store.accountForToken(r.header("token")) == null) return reply(fail("401", "登录已失效，请重新登录"));
        synchronized (this) {
            return reply(then.apply(r));
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The order whose invoice has this id, or null. */
    public synchronized JsonObject order(String id) {
        for (JsonObject o : orders) if (text(o, "DOCUMENT_DOCK_MAIN_ID").equals(id)) return o.deepCopy();
        return null;
    }

    /** The shop's title named by shop name, or null. */
    public synchronized JsonObject title(String shopCode, String shopName) {
        for (JsonObject t : titles) {
            if (text(t, "shopCode").equals(shopCode) && text(t, "shopName").equals(shopName)) return t.deepCopy();
        }
        return null;
    }

    /** shopCode, type (state), page (from 1), time (a day as yyyy-M-d, or empty for any): newest first, 10 a page. */
    private JsonObject list(BackendServer.Request r) {
        LocalDate day = null;
        if (!r.param("time").isEmpty()) {
            try {
                day = LocalDate.parse(r.param("time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (DateTimeParseException e) {
                return fail("400", "日期格式错误");
            }
        }
        int page;
        try {
            page = Integer.parseInt(r.param("page"));
        } catch (NumberFormatException e) {
            return fail("400", "分页参数错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!text(o, "shopCode").equals(r.param("shopCode")) || !text(o, "state").equals(r.param("type"))) continue;
            if (day != null && !text(o, "time").startsWith(day.toString())) continue;
            rows.add(o);
        }
        rows.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) data.add(rows.get(i).deepCopy());
        return ok(data);
    }

    /** DOCUMENT_DOCK_MAIN_ID, REASON, APPLICANT: a sent invoice is reopened and its application waits for review. */
    private JsonObject reopen(BackendServer.Request r) {
        JsonObject order = null;
        for (JsonObject o : orders) if (text(o, "DOCUMENT_DOCK_MAIN_ID").equals(r.param("DOCUMENT_DOCK_MAIN_ID"))) order = o;
        if (order == null) return fail("404", "发票不存在");
        if (!"2".equals(text(order, "state"))) return fail("400", "该发票不能重开");
        JsonObject invoice = order.has("invoicedata") ? order.getAsJsonObject("invoicedata") : new JsonObject();
        JsonObject apply = returnAddress.deepCopy();
        apply.addProperty("APPLYID", "RA" + (++applications) + text(order, "DOCUMENT_DOCK_MAIN_ID"));
        apply.addProperty("STATUS", 0);
        apply.addProperty("REASON", r.param("REASON"));
        apply.addProperty("SQR", r.param("APPLICANT"));
        apply.addProperty("SQSJ", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        apply.addProperty("FPTT", text(invoice, "title"));
        apply.addProperty("FPLX", text(invoice, "type"));
        apply.addProperty("INVOICE_COMPANY_NAME", text(invoice, "title"));
        apply.addProperty("INVOICE_COMPANY_TAX", text(invoice, "number"));
        apply.addProperty("INVOICE_COMPANY_BANK_NAME", text(invoice, "bank"));
        apply.addProperty("INVOICE_COMPANY_BANK_CODE", text(invoice, "bankaccount"));
        apply.addProperty("INVOICE_COMPANY_ADDRESS", text(invoice, "address"));
        apply.addProperty("INVOICE_COMPANY_TEL", text(invoice, "phone"));
        order.add("reapplyInvoiceData", apply);
        order.addProperty("state", "3");
        return ok(null);
    }

    private static final String[] REQUIRED = {"REKDDH", "REKDMC", "INVOICE_COMPANY_NAME", "INVOICE_COMPANY_BANK_CODE",
            "INVOICE_COMPANY_BANK_NAME", "INVOICE_COMPANY_ADDRESS", "INVOICE_COMPANY_TEL", "INVOICE_COMPANY_TAX",
            "INVOICE_NAME", "INVOICE_TEL", "INVOICE_ADDRESS"};

    /** APPLYID, the express that carries the old invoice back, the new invoice's type and details, REBZ. */
    private JsonObject reapply(BackendServer.Request r) {
        JsonObject apply = null;
        for (JsonObject o : orders) {
            JsonObject a = o.has("reapplyInvoiceData") ? o.getAsJsonObject("reapplyInvoiceData") : null;
            if (a != null && text(a, "APPLYID").equals(r.param("APPLYID"))) apply = a;
        }
        if (apply == null) return fail("404", "重开申请不存在");
        int status = apply.get("STATUS").getAsInt();
        if (status != 1 && status != 2) return fail("400", "重开申请未通过审核");
        for (String key : REQUIRED) if (r.param(key).isEmpty()) return fail("400", "缺少" + key);
        String type;
        switch (r.param("INVOICE_TYPE_ENUM")) {
            case "10": type = "纸质发票"; break;
            case "20": type = "电子发票"; break;
            case "30": type = "增值税专用发票"; break;
            default: return fail("400", "发票类型错误");
        }
        for (String key : REQUIRED) apply.addProperty(key, r.param(key));
        apply.addProperty("FPTT", r.param("INVOICE_COMPANY_NAME"));
        apply.addProperty("FPLX", type);
        apply.addProperty("REBZ", r.param("REBZ"));
        apply.addProperty("STATUS", 2);
        return ok(null);
    }

    /** shopCode: the shop's invoice titles. */
    private JsonObject titles(BackendServer.Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject t : titles) if (text(t, "shopCode").equals(r.param("shopCode"))) data.add(t.deepCopy());
        return ok(data);
    }

    /** shopCode, shopName, title, number, bank, bankaccount, address, phone, czy (operator). */
    private JsonObject updateTitle(BackendServer.Request r) {
        JsonObject title = null;
        for (JsonObject t : titles) {
            if (text(t, "shopCode").equals(r.param("shopCode")) && text(t, "shopName").equals(r.param("shopName"))) title = t;
        }
        if (title == null) return fail("404", "发票抬头不存在");
        if (r.param("title").isEmpty()) return fail("400", "发票抬头不能为空");
        for (String key : new String[] {"title", "number", "bank", "bankaccount", "address", "phone"}) {
            title.addProperty(key, r.param(key));
        }
        title.addProperty("czy", r.param("czy"));
        return ok(null);
    }
}
