// Backend stand-in: channel visits (com.lenovo.channelvisit.api.ChannelVisitApi: channels, regions, visits, check-in, summary, tasks), seeded from data.json "channelVisit".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Channels (signed, type 1, or not, type 0) in a region tree of war areas, provinces and cities;
 * each user's visits to them. A visit's status follows from its day and what was done: summed up
 * "4" 已完成, checked in "3" 待总结, else a later day "0" 未开始, today "1" 进行中, a past day "2"
 * 未完成. The visit tasks are the signed channels; one is done when the user checked in there this
 * quarter. A check-in's address is the nearest known place.
 */
public final class ChannelVisits {

    public static class Channel {
        public String id, companyName, agencyCode, contactName, contactWay, companyAddress;
        public String fundSize, employeeCount, annualSales, operationBrand, cooperationHistory, competitionStatus, other;
        public String warAreaName, provinceName, cityName;
        public int type, status;
    }

    public static class Visit {
        public String id, channelId, loginId, visitor, time, purpose, pedestrians, summary, location;
        public String longitude, latitude;
        public boolean signed;
    }

    static class Province {
        String name;
        List<String> cities = new ArrayList<>();
    }

    static class WarArea {
        String name;
        List<Province> provinces = new ArrayList<>();
    }

    static class Place {
        String name;
        double latitude, longitude;
    }

    static class Seed {
        List<WarArea> regions = new ArrayList<>();
        List<Place> places = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Visit> visits = new ArrayList<>();
    }

    private static final String BASE = "/biz-productivity-empowering/channel-visit/app/v1";
    private final Store store;
    private Seed data = new Seed();
    private int nextId;

    ChannelVisits(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET " + BASE + "/channels", signedIn(this::channels));
        routes.put("POST " + BASE + "/channels", signedIn(this::addChannel));
        routes.put("GET " + BASE + "/channels/*", signedIn(this::channelVisits));
        routes.put("GET " + BASE + "/regions", signedIn(this::regions));
        routes.put("GET " + BASE + "/regions/filters", signedIn(this::regionFilters));
        routes.put("GET " + BASE + "/visits", signedIn(this::visits));
        routes.put("POST " + BASE + "/visits", signedIn(this::addVisit));
        routes.put("POST " + BASE + "/visits/*", signedIn(this::visitAction));
        routes.put("PATCH " + BASE + "/visits/*", signedIn(this::visitChange));
        routes.put("DELETE " + BASE + "/visits/*", signedIn(this::deleteVisit));
        routes.put("GET " + BASE + "/tasks", signedIn(this::tasks));
        routes.put("GET " + BASE + "/tasks/unfinished/count", signedIn(this::unfinishedCount));
    }

    private synchronized void load() {
        JsonElement seed = store.seed("channelVisit");
        data = seed == null ? new Seed() : new Gson().fromJson(seed, Seed.class);
        nextId = 1000;
    }

    /** The request's account while its endpoint runs (one at a time, under this object's lock). */
    private Store.Account account;

    private Function<BackendServer.Request, BackendServer.Reply> signedIn(Function<BackendServer.Request, BackendServer.Reply> endpoint) {
        return r -> {
            synchronized (this) {
                account = store.accountForToken(r.header("token"));
                if (account == null) return reply(fail("401", "登录已失效，请重新登录"));
                return endpoint.apply(r);
            }
        };
    }

    // ---- channels and regions ----

    private Channel channel(String id) {
        for (Channel c : data.channels) if (c.id.equals(id)) return c;
        return null;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static JsonObject page(List<? extends JsonElement> rows, BackendServer.Request r) {
        long pageNum = Long.parseLong(r.param("pageNum")), pageSize = Long.parseLong(r.param("pageSize"));
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNum * pageSize; i++) list.add(rows.get((int) i));
        JsonObject d = new JsonObject();
        d.addProperty("total", rows.size());
        d.add("list", list);
        return d;
    }

    /** getChannels: pageNum, pageSize, companyName (part of the name), warAreaName, provinceName, cityName, isSigned (the type). */
    private BackendServer.Reply channels(BackendServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Channel c : data.channels) {
            if (!matches(r.param("isSigned"), String.valueOf(c.type)) || !c.companyName.contains(r.param("companyName"))) continue;
            if (!matches(r.param("warAreaName"), c.warAreaName) || !matches(r.param("provinceName"), c.provinceName)
                    || !matches(r.param("cityName"), c.cityName)) continue;
            rows.add(new Gson().toJsonTree(c).getAsJsonObject());
        }
        return reply(ok(page(rows, r)));
    }

    /** commitNewChannelInfo: the channel's fields; company name, war area, province and city are needed. */
    private BackendServer.Reply addChannel(BackendServer.Request r) {
        for (String key : new String[]{"companyName", "warAreaName", "provinceName", "cityName"}) {
            if (r.param(key).isEmpty()) return reply(fail("400", "参数错误: " + key));
        }
        Channel c = new Gson().fromJson(new Gson().toJsonTree(r.params), Channel.class);
        c.id = String.valueOf(nextId++);
        c.agencyCode = "QD" + c.id;
        c.type = "1".equals(r.param("isSigned")) ? 1 : 0;
        c.status = "1".equals(r.param("status")) ? 1 : 0;
        data.channels.add(c);
        return reply(ok(new JsonPrimitive(c.id)));
    }

    /** getDetailVisitHistory: {id}/visits, paged; every user's visits to the channel. */
    private BackendServer.Reply channelVisits(BackendServer.Request r) {
        String[] parts = r.rest.split("/");
        if (parts.length != 2 || !"visits".equals(parts[1]) || channel(parts[0]) == null) return reply(fail("404", "数据不存在"));
        return reply(ok(page(visitRows(v -> v.channelId.equals(parts[0])), r)));
    }

    private static JsonArray names(Set<String> names) {
        JsonArray out = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n);
            out.add(o);
        }
        return out;
    }

    /** The names one level below the parent: war areas (no parent), a war area's provinces, a province's cities. */
    private JsonArray below(int level, String warArea, String province) {
        Set<String> out = new LinkedHashSet<>();
        for (WarArea w : data.regions) {
            if (level == 0) out.add(w.name);
            for (Province p : w.provinces) {
                if (level == 1 && w.name.equals(warArea)) out.add(p.name);
                if (level == 2 && p.name.equals(province) && (warArea == null || w.name.equals(warArea))) out.addAll(p.cities);
            }
        }
        return names(out);
    }

    /** getRegions: parentType "0" war areas, "1" the provinces of parentName, "2" its cities. */
    private BackendServer.Reply regions(BackendServer.Request r) {
        switch (r.param("parentType")) {
            case "0":
                return reply(ok(below(0, null, null)));
            case "1":
                return reply(ok(below(1, r.param("parentName"), null)));
            case "2":
                return reply(ok(below(2, null, r.param("parentName"))));
            default:
                return reply(fail("400", "参数错误"));
        }
    }

    /** getRegionsFilters: no names gives the war areas, a war area its provinces, both the province's cities. */
    private BackendServer.Reply regionFilters(BackendServer.Request r) {
        String warArea = r.param("warZoneName"), province = r.param("provinceName");
        if (warArea.isEmpty()) return reply(ok(below(0, null, null)));
        return reply(ok(province.isEmpty() ? below(1, warArea, null) : below(2, warArea, province)));
    }

    // ---- visits ----

    private static Date day(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String status(Visit v) {
        if (v.summary != null && !v.summary.isEmpty()) return "4";
        if (v.signed) return "3";
        int compare = v.time.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return compare > 0 ? "0" : compare == 0 ? "1" : "2";
    }

    private JsonObject row(Visit v) {
        Channel c = channel(v.channelId);
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("channelId", v.channelId);
        o.addProperty("companyName", c.companyName);
        o.addProperty("channelName", c.companyName);
        o.addProperty("agencyCode", c.agencyCode);
        o.addProperty("channelType", String.valueOf(c.type));
        o.addProperty("contactName", c.contactName);
        o.addProperty("contactWay", c.contactWay);
        o.addProperty("time", day(v.time).getTime());
        o.addProperty("purpose", v.purpose);
        o.addProperty("visitor", v.visitor);
        o.addProperty("pedestrians", v.pedestrians);
        o.addProperty("status", status(v));
        o.addProperty("summary", v.summary);
        o.addProperty("location", v.location);
        return o;
    }

    /** Latest day first. */
    private List<JsonObject> visitRows(Predicate<Visit> which) {
        List<Visit> picked = new ArrayList<>();
        for (Visit v : data.visits) if (which.test(v)) picked.add(v);
        picked.sort((a, b) -> b.time.compareTo(a.time));
        List<JsonObject> rows = new ArrayList<>();
        for (Visit v : picked) rows.add(row(v));
        return rows;
    }

    /** getMyChannels: the user's visits, pageNum, pageSize, companyName (part of the name). */
    private BackendServer.Reply visits(BackendServer.Request r) {
        String name = r.param("companyName");
        return reply(ok(page(visitRows(v -> v.loginId.equals(account.loginId) && channel(v.channelId).companyName.contains(name)), r)));
    }

    /** Reads a visit's fields from a new-visit or edit body; null when the channel or the day is wrong. */
    private Visit fill(Visit v, BackendServer.Request r) {
        if (channel(r.param("channelId")) == null || day(r.param("time")) == null || r.param("purpose").isEmpty()) return null;
        v.channelId = r.param("channelId");
        v.time = new SimpleDateFormat("yyyy-MM-dd").format(day(r.param("time")));
        v.purpose = r.param("purpose");
        v.pedestrians = r.param("pedestrians");
        return v;
    }

    /** commitNewVisitInfo: channelId, time (yyyy-MM-dd), purpose, pedestrians. */
    private BackendServer.Reply addVisit(BackendServer.Request r) {
        Visit v = new Visit();
        v.loginId = account.loginId;
        v.visitor = account.userName;
        v.summary = "";
        v.location = "";
        if (fill(v, r) == null) return reply(fail("400", "参数错误"));
        v.id = String.valueOf(nextId++);
        data.visits.add(v);
        return reply(ok(new JsonPrimitive(v.id)));
    }

    private Visit myVisit(String id) {
        for (Visit v : data.visits) if (v.id.equals(id) && v.loginId.equals(account.loginId)) return v;
        return null;
    }

    private static double distance(Place p, double latitude, double longitude) {
        double dLat = p.latitude - latitude, dLng = (p.longitude - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLng * dLng;
    }

    /** {id}/address (longitude, latitude: the nearest place's name) and {id}/sign (the check-in, on the visit's day). */
    private BackendServer.Reply visitAction(BackendServer.Request r) {
        String[] parts = r.rest.split("/");
        Visit v = parts.length == 2 ? myVisit(parts[0]) : null;
        if (v == null) return reply(fail("404", "数据不存在"));
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(r.param("latitude"));
            longitude = Double.parseDouble(r.param("longitude"));
        } catch (NumberFormatException e) {
            return reply(fail("400", "参数错误"));
        }
        if ("address".equals(parts[1])) {
            Place nearest = null;
            for (Place p : data.places) {
                if (nearest == null || distance(p, latitude, longitude) < distance(nearest, latitude, longitude)) nearest = p;
            }
            return nearest == null ? reply(fail("404", "数据不存在")) : reply(ok(new JsonPrimitive(nearest.name)));
        }
        if (!"sign".equals(parts[1])) return reply(fail("404", "数据不存在"));
        if (!"1".equals(status(v)) || r.param("location").isEmpty()) return reply(fail("400", "参数错误"));
        v.signed = true;
        v.latitude = r.param("latitude");
        v.longitude = r.param("longitude");
        v.location = r.param("location");
        return reply(ok(null));
    }

    /** {id} edits a visit not yet checked in; {id}/summary sums up a checked-in one. */
    private BackendServer.Reply visitChange(BackendServer.Request r) {
        String[] parts = r.rest.split("/");
        Visit v = myVisit(parts[0]);
        if (v == null) return reply(fail("404", "数据不存在"));
        if (parts.length == 2 && "summary".equals(parts[1])) {
            if (!v.signed || r.param("summary").isEmpty()) return reply(fail("400", "参数错误"));
            v.summary = r.param("summary");
            return reply(ok(null));
        }
        if (parts.length != 1 || v.signed) return reply(fail("400", "参数错误"));
        Visit edited = new Gson().fromJson(new Gson().toJson(v), Visit.class);
        if (fill(edited, r) == null) return reply(fail("400", "参数错误"));
        data.visits.set(data.visits.indexOf(v), edited);
        return reply(ok(null));
    }

    private BackendServer.Reply deleteVisit(BackendServer.Request r) {
        Visit v = myVisit(r.rest);
        if (v == null) return reply(fail("404", "数据不存在"));
        if (v.signed) return reply(fail("400", "参数错误"));
        data.visits.remove(v);
        return reply(ok(null));
    }

    // ---- tasks ----

    private static String quarter(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        return c.get(Calendar.YEAR) + "Q" + (c.get(Calendar.MONTH) / 3);
    }

    /** The signed channels, done when the user checked in there this quarter. */
    private List<List<Channel>> taskChannels() {
        String now = quarter(new Date());
        List<Channel> unfinished = new ArrayList<>(), finished = new ArrayList<>();
        for (Channel c : data.channels) {
            if (c.type != 1) continue;
            boolean done = false;
            for (Visit v : data.visits) {
                done |= v.channelId.equals(c.id) && v.loginId.equals(account.loginId) && v.signed && quarter(day(v.time)).equals(now);
            }
            (done ? finished : unfinished).add(c);
        }
        List<List<Channel>> out = new ArrayList<>();
        out.add(unfinished);
        out.add(finished);
        return out;
    }

    private static JsonArray taskRows(List<Channel> channels) {
        JsonArray out = new JsonArray();
        for (Channel c : channels) {
            JsonObject o = new JsonObject();
            o.addProperty("channelId", c.id);
            o.addProperty("companyName", c.companyName);
            o.addProperty("agencyCode", c.agencyCode);
            o.addProperty("channelType", String.valueOf(c.type));
            out.add(o);
        }
        return out;
    }

    private BackendServer.Reply tasks(BackendServer.Request r) {
        List<List<Channel>> tasks = taskChannels();
        JsonObject d = new JsonObject();
        d.add("channelsUnFinished", taskRows(tasks.get(0)));
        d.add("channelsFinished", taskRows(tasks.get(1)));
        return reply(ok(d));
    }

    private BackendServer.Reply unfinishedCount(BackendServer.Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("count", String.valueOf(taskChannels().get(0).size()));
        return reply(ok(d));
    }
}
