// Backend stand-in: what the main host asks for when it opens (version check, privacy agreement, compulsory reading), seeded from data.json "appVersions", "privacyAgreement" and "forceReading".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Published app versions (the newest of an app name is offered to older ones), the current privacy
 * agreement, and the compulsory-reading messages with each user's skips and comments. A message
 * stays pending for a user until the user comments on it.
 */
public final class AppStart {

    public static class Version {
        public String appName;
        public String version;
        public String appUrl;
        /** 1: compulsory update. */
        public int updateMust;
        public String updateContent;
    }

    /** A comment (answer) a user sent on a compulsory-reading message. */
    public static class Comment {
        public String msgId;
        public String loginId;
        public String userId;
        public String userName;
        public String jobType;
        public String roleName;
        public String comment;
        public JsonArray answers;
        public long at;
    }

    private static AppStart current;

    private final Store store;
    private final List<Version> versions = new ArrayList<>();
    private JsonObject agreement;
    /** Messages by id; each carries "roleCodes" (empty: every role) and "tenancyCode" besides what the app shows. */
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    /** "loginId/msgId" → times skipped. */
    private final Map<String, Integer> skips = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();

    AppStart(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The running stand-in's instance (for tests). */
    public static AppStart get() {
        BackendServer.get();
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET /pcsd-uapp-version/version/v1/latest", this::latest);
        routes.put("POST /retail-family-app/event-tracking/agreement/app", this::agreement);
        routes.put("POST /pcsd-app-forcereading/v1/userForceMsg", this::forceMessages);
        routes.put("POST /pcsd-app-forcereading/v1/comment", this::comment);
        routes.put("POST /pcsd-app-forcereading/v1/userSkipCount", this::skip);
    }

    private synchronized void load() {
        versions.clear();
        messages.clear();
        skips.clear();
        comments.clear();
        JsonElement v = store.seed("appVersions");
        if (v != null) {
            for (JsonElement e : v.getAsJsonArray()) versions.add(new Gson().fromJson(e, Version.class));
        }
        JsonElement p = store.seed("privacyAgreement");
        agreement = p == null ? null : p.getAsJsonObject();
        JsonElement f = store.seed("forceReading");
        if (f != null) {
            for (JsonElement e : f.getAsJsonArray()) messages.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    // ---- for tests ----

    public synchronized void publish(Version version) {
        versions.add(version);
    }

    /** Replaces the current privacy agreement (a new "version" asks every user again). */
    public synchronized void setAgreement(JsonObject agreement) {
        this.agreement = agreement.deepCopy();
    }

    public synchronized JsonObject agreement() {
        return agreement == null ? null : agreement.deepCopy();
    }

    public synchronized void putMessage(JsonObject message) {
        messages.put(message.get("id").getAsString(), message.deepCopy());
    }

    public synchronized List<Comment> comments() {
        return new ArrayList<>(comments);
    }

    public synchronized int skipCount(String loginId, String msgId) {
        return skips.getOrDefault(loginId + "/" + msgId, 0);
    }

    // ---- endpoints ----

    /**
     * UpdateUtils.checkVersion: GET appName, version, rentId. Data: the newest version of the app,
     * with needUpdate when it is newer than the one sent.
     */
    private synchronized BackendServer.Reply latest(BackendServer.Request r) {
        String appName = r.param("appName");
        if (appName.isEmpty()) return reply(fail("400", "appName不能为空"));
        Version newest = null;
        for (Version v : versions) {
            if (appName.equals(v.appName) && (newest == null || compare(v.version, newest.version) > 0)) newest = v;
        }
        JsonObject d = new JsonObject();
        if (newest == null) {
            d.addProperty("needUpdate", false);
            return reply(ok(d));
        }
        d = new Gson().toJsonTree(newest).getAsJsonObject();
        d.remove("appName");
        d.addProperty("needUpdate", compare(newest.version, r.param("version")) > 0);
        return reply(ok(d));
    }

    /** "1.10" is newer than "1.9"; a missing part counts as 0, so "1.0" equals "1". */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** PrivacyUtils.checkPrivacy: POST, no parameters. Data: the current agreement (version, agreementUrl). */
    private synchronized BackendServer.Reply agreement(BackendServer.Request r) {
        if (agreement == null) return reply(fail("404", "暂无隐私协议"));
        return reply(ok(agreement.deepCopy()));
    }

    /** The caller by header token; it must be the user that loginId names. */
    private Store.Account caller(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return null;
        String loginId = r.param("loginId");
        return loginId.isEmpty() || loginId.equals(a.loginId) ? a : null;
    }

    private boolean addressedTo(JsonObject m, Store.Account a) {
        String tenancy = m.has("tenancyCode") ? m.get("tenancyCode").getAsString() : "";
        if (!tenancy.isEmpty() && !tenancy.equals(a.tenancyCode)) return false;
        JsonArray roles = m.has("roleCodes") ? m.getAsJsonArray("roleCodes") : new JsonArray();
        if (roles.size() == 0) return true;
        for (Store.Role role : a.roles) {
            for (JsonElement code : roles) {
                if (code.getAsString().equals(role.roleCode)) return true;
            }
        }
        return false;
    }

    private boolean commented(String loginId, String msgId) {
        for (Comment c : comments) {
            if (c.loginId.equals(loginId) && c.msgId.equals(msgId)) return true;
        }
        return false;
    }

    /**
     * CompulsoryReadingManager.getUserForceMsg: POST form loginId, tenancyCode; header token. Data:
     * the messages addressed to the user (tenancy and role) that the user has not yet commented on,
     * each with the user's skipCount.
     */
    private synchronized BackendServer.Reply forceMessages(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonArray out = new JsonArray();
        for (JsonObject m : messages.values()) {
            String id = m.get("id").getAsString();
            if (!addressedTo(m, a) || commented(a.loginId, id)) continue;
            JsonObject o = m.deepCopy();
            o.remove("roleCodes");
            o.remove("tenancyCode");
            o.addProperty("skipCount", skipCount(a.loginId, id));
            out.add(o);
        }
        return reply(ok(out));
    }

    /**
     * CompulsoryReadingDialog via CompulsoryReadingManager.commitComment: POST form answers (JSON
     * list), comment, jobType, loginId, msgId, roleName, tenancyCode, userId, userName; header
     * token. A required comment and every question of the questionnaire must be answered.
     */
    private synchronized BackendServer.Reply comment(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject m = messages.get(r.param("msgId"));
        if (m == null || !addressedTo(m, a)) return reply(fail("404", "消息不存在"));
        if (commented(a.loginId, r.param("msgId"))) return reply(fail("400", "已提交，请勿重复提交"));
        if (m.has("comment") && m.get("comment").getAsInt() == 1 && r.param("comment").isEmpty()) {
            return reply(fail("400", "请填写评论"));
        }
        JsonArray answers = new JsonArray();
        if (!r.param("answers").isEmpty()) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(r.param("answers"));
            } catch (RuntimeException e) {
                return reply(fail("400", "答案格式错误"));
            }
            if (!parsed.isJsonArray()) return reply(fail("400", "答案格式错误"));
            answers = parsed.getAsJsonArray();
        }
        boolean questionnaire = m.has("questionnaireAble") && m.get("questionnaireAble").getAsInt() == 1
                && m.has("questionnaireList") && m.getAsJsonArray("questionnaireList").size() > 0;
        if (questionnaire && answers.size() < m.getAsJsonArray("questionnaireList").size()) {
            return reply(fail("400", "请回答全部问题"));
        }
        Comment c = new Comment();
        c.msgId = r.param("msgId");
        c.loginId = a.loginId;
        c.userId = a.userId;
        c.userName = r.param("userName");
        c.jobType = r.param("jobType");
        c.roleName = r.param("roleName");
        c.comment = r.param("comment");
        c.answers = answers;
        c.at = System.currentTimeMillis();
        comments.add(c);
        return reply(ok(null));
    }

    /**
     * CompulsoryReadingDialog.skipToServer: POST form loginId, msgId (one id or "7,9"), tenancyCode;
     * header token. Counts one skip per skippable message. Data: the new counts by id.
     */
    private synchronized BackendServer.Reply skip(BackendServer.Request r) {
        Store.Account a = caller(r);
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonObject counts = new JsonObject();
        for (String id : r.param("msgId").split(",")) {
            JsonObject m = messages.get(id.trim());
            if (m == null || !addressedTo(m, a) || !m.has("isSkip") || m.get("isSkip").getAsInt() != 1) continue;
            String key = a.loginId + "/" + id.trim();
            skips.put(key, skips.getOrDefault(key, 0) + 1);
            counts.addProperty(id.trim(), skips.get(key));
        }
        if (counts.size() == 0) return reply(fail("400", "没有可跳过的消息"));
        return reply(ok(counts));
    }
}
