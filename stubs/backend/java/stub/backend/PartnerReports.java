// Backend stand-in: the partner (external channel) sales reports of new_page reports, seeded from data.json "partnerReports".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * A clerk reports an SN of the partner channel's products once; the report is kept with its time
 * and waits for the sale date. The history answers the clerk's own reports between two days.
 */
public final class PartnerReports {

    private static PartnerReports current;

    private final Store store;
    private final Map<String, String> seriesOfSn = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

    PartnerReports(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    public static PartnerReports get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /pcsd-ads/pushout-report/v1/retail_report_jd_sn", this::report);
        routes.put("GET /pcsd-ads/pushout-report/v1/retail_report_jd_history", this::history);
    }

    private synchronized void load() {
        JsonElement seed = store.seed("partnerReports");
        JsonObject s = seed == null ? new JsonObject() : seed.getAsJsonObject();
        seriesOfSn.clear();
        reports.clear();
        if (s.has("products")) for (JsonElement e : s.getAsJsonArray("products")) {
            seriesOfSn.put(e.getAsJsonObject().get("sn").getAsString(), e.getAsJsonObject().get("productSeries").getAsString());
        }
        if (s.has("reports")) for (JsonElement e : s.getAsJsonArray("reports")) reports.add(e.getAsJsonObject().deepCopy());
    }

    /** The login id that reported this SN, or null. */
    public synchronized String reporterOf(String sn) {
        for (JsonObject r : reports) if (sn.equals(r.get("sn").getAsString())) return r.get("loginId").getAsString();
        return null;
    }

    /** JdSaleReportUploadActivity: POST raw JSON {product_sn, product_ln}; header token. */
    private synchronized BackendServer.Reply report(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        JsonObject b = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        String sn = b.has("product_sn") ? b.get("product_sn").getAsString().trim() : "";
        if (sn.isEmpty()) return reply(fail("400", "SN不能为空"));
        if (!seriesOfSn.containsKey(sn)) return reply(fail("400", "该SN不属于合作商渠道产品"));
        if (reporterOf(sn) != null) return reply(fail("414", "该SN已上报"));
        JsonObject report = new JsonObject();
        report.addProperty("loginId", a.loginId);
        report.addProperty("sn", sn);
        report.addProperty("pn", b.has("product_ln") ? b.get("product_ln").getAsString() : "");
        report.addProperty("productSeries", seriesOfSn.get(sn));
        report.addProperty("inputTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        report.addProperty("soDate", "");
        report.addProperty("inputResult", "");
        report.addProperty("resultReason", "");
        reports.add(report);
        return reply(ok(null));
    }

    /** JdSaleReportsHistoryActivity: GET startTime, endTime ("yyyy-M-d", both empty for all); header token. */
    private synchronized BackendServer.Reply history(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String start = day(r.param("startTime"));
        String end = day(r.param("endTime"));
        JsonArray data = new JsonArray();
        for (int i = reports.size() - 1; i >= 0; i--) {
            JsonObject p = reports.get(i);
            String d = p.get("inputTime").getAsString().substring(0, 10);
            if (!a.loginId.equals(p.get("loginId").getAsString())) continue;
            if (!start.isEmpty() && d.compareTo(start) < 0) continue;
            if (!end.isEmpty() && d.compareTo(end) > 0) continue;
            data.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("success", true);
        o.add("data", data);
        return reply(o);
    }

    /** "2024-6-1" as "2024-06-01"; "" stays. */
    private static String day(String ymd) {
        if (ymd.isEmpty()) return "";
        String[] f = ymd.split("-");
        return String.format("%s-%02d-%02d", f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]));
    }
}
