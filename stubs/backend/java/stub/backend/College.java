// Backend stand-in: sign-in to the retail college (摩学园, config.Api.MOXUEYUAN), seeded from data.json "college".
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Each sign-in gives the user a new college ticket, carried in the login URL; a ticket lives
 * ticketTtlMinutes, and asking again replaces it (the app asks every three minutes while the
 * college page is open).
 */
public final class College {

    public static class Ticket {
        public String value;
        public String userId;
        public long expiresAt;
    }

    private static College current;

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private String loginUrl;
    private long ttlMillis;

    College(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's college (BackendServer.start() creates it). */
    public static College get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /retail-family-app/retail-moxueyuan/lingshouxueyuan/v1/getLoginUrl", this::signIn);
    }

    private synchronized void load() {
        tickets.clear();
        JsonElement seed = store.seed("college");
        JsonObject o = seed != null ? seed.getAsJsonObject() : new JsonObject();
        loginUrl = o.has("loginUrl") ? o.get("loginUrl").getAsString() : "http://training.example/newretail/index";
        ttlMillis = (o.has("ticketTtlMinutes") ? o.get("ticketTtlMinutes").getAsLong() : 5) * 60_000L;
    }

    /** GetRetailCollegePresenterImp: POST form userId, loginId, token. Data: {"loginUrl"} with a new ticket. */
    private BackendServer.Reply signIn(BackendServer.Request r) {
        String token = r.param("token").isEmpty() ? r.header("token") : r.param("token");
        Store.Account a = store.accountForToken(token);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        if (!r.param("userId").isEmpty() && !r.param("userId").equals(a.userId)) {
            return reply(fail("403", "无权获取该用户的学院登录地址"));
        }
        Ticket t = issue(a.userId);
        JsonObject d = new JsonObject();
        d.addProperty("loginUrl", loginUrl + "?ticket=" + t.value);
        return reply(ok(d));
    }

    /** A new ticket for the user, in place of the one before; its login URL is loginUrl?ticket=value. */
    public synchronized Ticket issue(String userId) {
        Ticket t = new Ticket();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        t.value = sb.toString();
        t.userId = userId;
        t.expiresAt = System.currentTimeMillis() + ttlMillis;
        tickets.put(userId, t);
        return t;
    }

    /** The user's ticket while it lives, else null. */
    public synchronized Ticket liveTicket(String userId) {
        Ticket t = tickets.get(userId);
        return t != null && System.currentTimeMillis() < t.expiresAt ? t : null;
    }

    /** For tests: the user's ticket runs out now. */
    public synchronized void expire(String userId) {
        Ticket t = tickets.get(userId);
        if (t != null) t.expiresAt = System.currentTimeMillis() - 1;
    }

    public synchronized String loginUrl(Ticket t) {
        return loginUrl + "?ticket=" + t.value;
    }
}
