// Backend stand-in: the message centre (unread counts per type, message lists, read marks, search, detail, feedback), the photo-upload check and the weekly reports, seeded from data.json "messages".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Every user gets the seeded messages; what each user has read and the feedback each user gave are
 * held here until the next reset.
 */
public final class Messages {

    private final Store store;
    private JsonObject seed = new JsonObject();
    /** "userId/messageId" of each message read. */
    private final Set<String> read = new HashSet<>();
    /** "userId/origionalId" to the feedback given. */
    private final Map<String, String> feedback = new LinkedHashMap<>();

    Messages(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /retail-family-app/message/v1/findUnReadNumByTypes", this::unreadByType);
        routes.put("GET /retail-family-app/message/v1/findUserMsg", this::userMessages);
        routes.put("PUT /retail-family-app/message/v1/isRead", this::markTypeRead);
        routes.put("POST /message/v1/findByTitleAndContent", this::search);
        routes.put("POST /message/v1/findUserMsgById", this::detail);
        routes.put("POST /message/v1/saveFeedBack", this::saveFeedback);
        routes.put("POST /retail-family-app/retail-maintain-station/msgSend/judgeMsg", this::judgeMessage);
        routes.put("POST /pcsd-retailhome-app/assistantApp/messageWeeklyList", this::weeklyList);
    }

    private synchronized void load() {
        JsonElement messages = store.seed("messages");
        seed = messages == null ? new JsonObject() : messages.getAsJsonObject();
        read.clear();
        feedback.clear();
    }

    // ---- for tests ----

    /** The feedback the user gave on the message with this original id, or null. */
    public synchronized String feedback(String userId, String origionalId) {
        return feedback.get(userId + "/" + origionalId);
    }

    /** Whether the user has read the message. */
    public synchronized boolean isRead(String userId, String messageId) {
        return read.contains(userId + "/" + messageId);
    }

    // ---- endpoints ----

    /** The message tab: GET; header token. Each type with its newest message and the user's unread count. */
    private synchronized BackendServer.Reply unreadByType(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(seed, "types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            List<JsonObject> items = ofType(type.get("id").getAsInt());
            int unread = 0;
            for (JsonObject m : items) {
                if (!read.contains(a.userId + "/" + str(m, "id"))) unread++;
            }
            type.addProperty("unReadNum", unread);
            if (!items.isEmpty()) {
                type.addProperty("lastTile", str(items.get(0), "title"));
                type.addProperty("lastCreateAt", str(items.get(0), "createAt"));
            }
            out.add(type);
        }
        return reply(ok(out));
    }

    /** MessagePresenterImp.getNetMessageByType: GET msgTypeCode, pageNum, pageSize, sort; header token. Newest first. */
    private synchronized BackendServer.Reply userMessages(BackendServer.Request r) {
        if (account(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        List<JsonObject> items = ofType(number(r.param("msgTypeCode"), -1));
        int pageNum = number(r.param("pageNum"), 1);
        int pageSize = number(r.param("pageSize"), 10);
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            JsonObject m = items.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "createAt", "msgTypeCode"}) row.add(key, m.get(key));
            row.addProperty("additionalFile", array(m, "additionalFiles").size());
            out.add(row);
        }
        return reply(ok(out));
    }

    /** MessagePresenterImp.setIsRead: PUT msgTypeCode; header token. Marks every message of the type read. */
    private synchronized BackendServer.Reply markTypeRead(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        for (JsonObject m : ofType(number(r.param("msgTypeCode"), -1))) read.add(a.userId + "/" + str(m, "id"));
        return reply(ok(null));
    }

    /** SearchMsgPresenterImp.searchMsg: POST keyword, page, size, userId. Messages whose title or content holds the keyword, newest first. */
    private synchronized BackendServer.Reply search(BackendServer.Request r) {
        if (account(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String keyword = r.param("keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : ofType(null)) {
            if (!keyword.isEmpty() && (str(m, "title").contains(keyword) || str(m, "content").contains(keyword))) hits.add(m);
        }
        int page = number(r.param("page"), 1);
        int size = number(r.param("size"), 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject m = hits.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "createAt"}) row.add(key, m.get(key));
            row.addProperty("additionalFile", array(m, "additionalFiles").size());
            out.add(row);
        }
        return reply(ok(out));
    }

    /** MsgDetailPresenterImp.getMsgDetail: POST id, userId. The message with the user's feedback; it is read from now on. */
    private synchronized BackendServer.Reply detail(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        for (JsonObject m : ofType(null)) {
            if (!str(m, "id").equals(r.param("id"))) continue;
            read.add(a.userId + "/" + str(m, "id"));
            JsonObject out = m.deepCopy();
            String origionalId = out.has("origionalId") ? str(out, "origionalId") : str(out, "id");
            out.addProperty("origionalId", origionalId);
            String mine = feedback.get(a.userId + "/" + origionalId);
            if (mine != null) out.addProperty("myFeedBack", mine);
            out.addProperty("additionalFile", array(m, "additionalFiles").size() > 0 ? 1 : 0);
            out.addProperty("havePic", array(m, "pics").size() > 0 ? 1 : 0);
            return reply(ok(out));
        }
        return reply(fail("404", "消息不存在"));
    }

    /** MsgDetailPresenterImp.feedback: POST origionalId, feedBack, userId. Once per message; required feedback may not be empty. */
    private synchronized BackendServer.Reply saveFeedback(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        String origionalId = r.param("origionalId");
        JsonObject message = null;
        for (JsonObject m : ofType(null)) {
            if (origionalId.equals(m.has("origionalId") ? str(m, "origionalId") : str(m, "id"))) message = m;
        }
        if (message == null || !"1".equals(str(message, "feedBack"))) return reply(fail("400", "该消息不需要反馈"));
        if (feedback.containsKey(a.userId + "/" + origionalId)) return reply(fail("400", "已提交过反馈"));
        if (r.param("feedBack").isEmpty() && "1".equals(str(message, "ngRequired"))) return reply(fail("400", "请填写反馈内容"));
        feedback.put(a.userId + "/" + origionalId, r.param("feedBack"));
        return reply(ok(null));
    }

    /** MsgDataRepository.getIsJumpMsg: POST; header token. Code 200 when the user has a shop to upload photos for. */
    private synchronized BackendServer.Reply judgeMessage(BackendServer.Request r) {
        Store.Account a = account(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonElement shops = object(store.seed("home"), "shops").get(a.userId);
        if (shops == null || shops.getAsJsonArray().size() == 0) return reply(fail("400", "您没有可上传照片的门店"));
        return reply(ok(null));
    }

    /** WeeklyPresenterImp.getWeeklyList: POST. The reports grouped by month (yyyy-MM, Beijing time), newest month and report first. */
    private synchronized BackendServer.Reply weeklyList(BackendServer.Request r) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement e : array(seed, "weekly")) reports.add(e.getAsJsonObject());
        reports.sort(Comparator.comparing((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        month.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Map<String, JsonArray> byMonth = new LinkedHashMap<>();
        for (JsonObject report : reports) {
            byMonth.computeIfAbsent(month.format(new Date(report.get("create_time").getAsLong())), k -> new JsonArray()).add(report.deepCopy());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byMonth.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("yearMonth", e.getKey());
            group.add("messageWeeklyList", e.getValue());
            out.add(group);
        }
        return reply(ok(out));
    }

    // ---- helpers ----

    /** The token header's account; requests without one name the user by "userId". */
    private Store.Account account(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        return a != null || r.param("userId").isEmpty() ? a : store.accountById(r.param("userId"));
    }

    /** The messages of a type (all with null), newest first. */
    private List<JsonObject> ofType(Integer type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(seed, "items")) {
            JsonObject m = e.getAsJsonObject();
            if (type == null || m.get("msgTypeCode").getAsInt() == type) out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "createAt")).reversed());
        return out;
    }

    private static JsonObject object(JsonElement o, String key) {
        JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
