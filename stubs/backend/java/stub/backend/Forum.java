// Backend stand-in: the forum (lenovo.com.bbs, BBSConstant.serverAddress): modules, banners, topics, comments, likes, collects, notifications, reports, uploads; seeded from data.json "forum".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Replies are the forum's envelope {"code": 200, "description", "detail"}. Every request names its
 * user by the "token" header. Topics and comments keep who liked and collected them; comments,
 * replies, @mentions and likes leave notifications for the user they concern.
 */
public final class Forum {

    private static final String BASE = "/retail-family-app/retail-forum/api/";

    /** A topic or a comment. */
    public static class Post {
        public String id;
        public String topicId;
        public String parentId = "";
        public String userId;
        public String title = "";
        public String content = "";
        public String files = "";
        public String moduleCode = "";
        public String atUserIds = "";
        public String level = "";
        public String replyLevel = "";
        public String inTime;
        public String modifyTime;
        public int view;
        public boolean edited;
        public boolean deleted;
        public boolean top;
        public boolean moduleTop;
        public Set<String> likes = new LinkedHashSet<>();
        public Set<String> collects = new LinkedHashSet<>();
    }

    /** A notification: type 0 comment or reply, 1 @mention, 2 like. */
    public static class Note {
        public String id;
        public String userId;
        public int type;
        public String action;
        public String targetType;
        public String fromUserId;
        public String topicId;
        public String targetId;
        public String content;
        public String files;
        public String inTime;
        public boolean read;
    }

    public static class Report {
        public String userId;
        public String topicId;
        public String commentId;
        public String reason;
        public String type;
    }

    private final Store store;
    private final Gson gson = new Gson();
    private JsonObject seed = new JsonObject();
    private final Map<String, Post> topics = new LinkedHashMap<>();
    private final Map<String, Post> comments = new LinkedHashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, List<String>> moduleOrder = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextId;

    Forum(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET " + BASE + "module/picture", r -> call(r, this::banners));
        routes.put("GET " + BASE + "module/list", r -> call(r, this::modules));
        routes.put("GET " + BASE + "module/sort", r -> call(r, this::sortModules));
        routes.put("GET " + BASE + "module/moduleDetail", r -> call(r, this::moduleDetail));
        routes.put("GET " + BASE + "user/myCount", r -> call(r, this::myCount));
        routes.put("GET " + BASE + "user/search", r -> call(r, this::searchUsers));
        routes.put("GET " + BASE + "user/*", r -> call(r, this::userDetail));
        routes.put("GET " + BASE + "topic/listIndexTopic", r -> call(r, this::indexTopics));
        routes.put("GET " + BASE + "topic/listModuleTopic", r -> call(r, this::moduleTopics));
        routes.put("GET " + BASE + "topic/hisTopic", r -> call(r, this::hisTopics));
        routes.put("GET " + BASE + "topic/myCollect", r -> call(r, this::myCollect));
        routes.put("GET " + BASE + "topic/search", r -> call(r, this::search));
        routes.put("POST " + BASE + "topic", r -> call(r, this::saveTopic));
        routes.put("POST " + BASE + "topic/update", r -> call(r, this::saveTopic));
        routes.put("GET " + BASE + "topic/*", r -> call(r, this::topicOrLike));
        routes.put("DELETE " + BASE + "topic/*", r -> call(r, this::deletePost));
        routes.put("POST " + BASE + "comment", r -> call(r, this::saveComment));
        routes.put("POST " + BASE + "comment/update", r -> call(r, this::saveComment));
        routes.put("GET " + BASE + "comment/more", r -> call(r, this::moreComments));
        routes.put("GET " + BASE + "comment/*", r -> call(r, this::topicOrLike));
        routes.put("DELETE " + BASE + "comment/*", r -> call(r, this::deletePost));
        routes.put("POST " + BASE + "collect/*", r -> call(r, this::collect));
        routes.put("DELETE " + BASE + "collect/*", r -> call(r, this::collect));
        routes.put("GET " + BASE + "report/reason", r -> call(r, (a, q) -> ok(seed.get("reportReasons").deepCopy())));
        routes.put("POST " + BASE + "report/reason", r -> call(r, this::report));
        routes.put("GET " + BASE + "operation", r -> call(r, this::operations));
        routes.put("GET " + BASE + "top", r -> call(r, this::top));
        routes.put("GET " + BASE + "notification/list", r -> call(r, this::notifications));
        routes.put("GET " + BASE + "notification/read", r -> call(r, this::readAll));
        routes.put("GET " + BASE + "notification/detail", r -> call(r, this::notificationTopic));
        routes.put("POST " + BASE + "upload", r -> call(r, this::upload));
        routes.put("GET " + BASE + "file/*", this::file);
    }

    private synchronized void load() {
        JsonElement s = store.seed("forum");
        seed = s == null ? new JsonObject() : s.getAsJsonObject();
        topics.clear();
        comments.clear();
        notes.clear();
        reports.clear();
        moduleOrder.clear();
        uploads.clear();
        nextId = 1000;
        for (JsonElement e : array("topics")) {
            Post p = gson.fromJson(e, Post.class);
            p.topicId = p.id;
            p.modifyTime = p.inTime;
            topics.put(p.id, p);
        }
        for (JsonElement e : array("notifications")) notes.add(gson.fromJson(e, Note.class));
        for (JsonElement e : array("comments")) {
            Post c = gson.fromJson(e, Post.class);
            c.modifyTime = c.inTime;
            comments.put(c.id, c);
        }
    }

    // ---- for tests ----

    public synchronized Post topic(String id) {
        return topics.get(id);
    }

    /** Topics and comments of a topic, oldest first. */
    public synchronized List<Post> topics() {
        return new ArrayList<>(topics.values());
    }

    public synchronized List<Post> comments(String topicId) {
        List<Post> out = new ArrayList<>();
        for (Post c : comments.values()) if (c.topicId.equals(topicId)) out.add(c);
        return out;
    }

    public synchronized List<Note> notes(String userId) {
        List<Note> out = new ArrayList<>();
        for (Note n : notes) if (n.userId.equals(userId)) out.add(n);
        return out;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** The module codes in the order this user sees them. */
    public synchronized List<String> moduleOrder(String userId) {
        List<String> codes = new ArrayList<>();
        for (JsonObject m : orderedModules(userId)) codes.add(m.get("code").getAsString());
        return codes;
    }

    // ---- plumbing ----

    private interface Handler {
        JsonObject handle(Store.Account caller, BackendServer.Request r);
    }

    private synchronized BackendServer.Reply call(BackendServer.Request r, Handler h) {
        Store.Account a = store.accountForToken(r.header("token"));
        JsonObject o = a == null ? fail(401, "登录已失效，请重新登录") : h.handle(a, r);
        BackendServer.Reply reply = new BackendServer.Reply();
        reply.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static JsonObject ok(JsonElement detail) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("description", "成功");
        if (detail != null) o.add("detail", detail);
        return o;
    }

    private static JsonObject fail(int code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", description);
        return o;
    }

    private JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static int intParam(BackendServer.Request r, String name, int def) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String userName(String userId) {
        Store.Account a = store.accountById(userId);
        return a == null ? "" : a.userName;
    }

    private JsonObject profile(String userId) {
        JsonObject users = seed.has("users") ? seed.getAsJsonObject("users") : new JsonObject();
        return users.has(userId) ? users.getAsJsonObject(userId) : new JsonObject();
    }

    private String profileField(String userId, String field) {
        JsonObject p = profile(userId);
        return p.has(field) ? p.get(field).getAsString() : "";
    }

    private boolean isModerator(String userId, String moduleCode) {
        JsonObject mods = seed.has("moderators") ? seed.getAsJsonObject("moderators") : new JsonObject();
        if (!mods.has(moduleCode)) return false;
        for (JsonElement e : mods.getAsJsonArray(moduleCode)) if (e.getAsString().equals(userId)) return true;
        return false;
    }

    private JsonObject module(String code) {
        for (JsonElement e : array("modules")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A page of items: {current, pages, records, searchCount, size, total}. */
    private static JsonObject page(List<JsonObject> items, int page, int size) {
        JsonArray records = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(items.size(), from + size); i++) records.add(items.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("current", page);
        d.addProperty("pages", size <= 0 ? 1 : (items.size() + size - 1) / size);
        d.add("records", records);
        d.addProperty("searchCount", true);
        d.addProperty("size", size);
        d.addProperty("total", items.size());
        return d;
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private List<Post> liveComments(String topicId) {
        List<Post> out = new ArrayList<>();
        for (Post c : comments.values()) if (c.topicId.equals(topicId)) out.add(c);
        return out;
    }

    /** A topic as the lists show it, seen by the caller. */
    private JsonObject record(Post t, String caller) {
        JsonObject o = new JsonObject();
        List<Post> cs = liveComments(t.id);
        Post last = cs.isEmpty() ? null : cs.get(cs.size() - 1);
        o.addProperty("avatar", profileField(t.userId, "avatar"));
        o.addProperty("comment_count", cs.size());
        o.addProperty("comment_user_id", last == null ? "" : last.userId);
        o.addProperty("comment_user_name", last == null ? "" : userName(last.userId));
        o.addProperty("content", t.content);
        o.addProperty("edit", t.edited);
        o.addProperty("id", t.id);
        o.addProperty("in_time", t.inTime);
        JsonObject m = module(t.moduleCode);
        o.addProperty("moduleName", m == null ? "" : m.get("title").getAsString());
        o.addProperty("module_code", t.moduleCode);
        o.addProperty("thump_up_count", t.likes.size());
        o.addProperty("time_before", last == null ? "" : last.inTime);
        o.addProperty("title", t.title);
        o.addProperty("topic_user_id", t.userId);
        o.addProperty("topic_user_name", userName(t.userId));
        o.addProperty("view", t.view);
        o.addProperty("is_thump_up", t.likes.contains(caller) ? 1 : 0);
        o.addProperty("files", t.files);
        return o;
    }

    private List<JsonObject> records(Predicate<Post> filter, Comparator<Post> order, String caller) {
        List<Post> list = new ArrayList<>();
        for (Post t : topics.values()) if (!t.deleted && filter.test(t)) list.add(t);
        list.sort(order);
        List<JsonObject> out = new ArrayList<>();
        for (Post t : list) out.add(record(t, caller));
        return out;
    }

    private static Comparator<Post> newest() {
        return Comparator.comparing((Post p) -> p.inTime).reversed();
    }

    /** Tabs: 1 recommended (home page or module), 2 latest, 3 hottest (likes and comments). */
    private Comparator<Post> tabOrder(String type) {
        if ("3".equals(type)) {
            return Comparator.comparing((Post p) -> p.likes.size() + liveComments(p.id).size()).reversed().thenComparing(newest());
        }
        return newest();
    }

    private JsonObject comment(Post c, String caller) {
        JsonObject o = new JsonObject();
        o.addProperty("avatar", profileField(c.userId, "avatar"));
        int replies = 0;
        for (Post x : comments.values()) if (c.id.equals(x.parentId)) replies++;
        o.addProperty("commentCount", replies);
        o.addProperty("content", c.content);
        o.addProperty("edit", c.edited);
        o.addProperty("delete", c.deleted ? 1 : 0);
        o.addProperty("id", c.id);
        o.addProperty("inTime", c.inTime);
        o.addProperty("level", c.level);
        o.addProperty("replyLevel", c.replyLevel);
        o.addProperty("thumpUp", c.likes.contains(caller));
        o.addProperty("thumpUpCount", c.likes.size());
        o.addProperty("userId", c.userId);
        o.addProperty("files", c.files);
        o.addProperty("userTitle", profileField(c.userId, "title"));
        o.addProperty("userName", userName(c.userId));
        o.addProperty("title", "");
        o.addProperty("shield", 0);
        return o;
    }

    private JsonObject detail(Post t, String caller) {
        JsonObject o = record(t, caller);
        List<Post> cs = liveComments(t.id);
        o.addProperty("appKey", t.id);
        o.addProperty("collect", t.collects.contains(caller));
        o.addProperty("collectCount", t.collects.size());
        o.addProperty("comment", true);
        o.addProperty("thumpUp", t.likes.contains(caller));
        o.addProperty("commentCount", cs.size());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(20, cs.size()); i++) list.add(comment(cs.get(i), caller));
        o.add("comments", list);
        o.addProperty("delete", t.deleted);
        o.addProperty("editor", "");
        o.addProperty("good", false);
        o.addProperty("inTime", t.inTime);
        o.addProperty("modifyTime", t.modifyTime);
        o.addProperty("moduleCode", t.moduleCode);
        o.addProperty("moduleTop", t.moduleTop);
        o.addProperty("reportType", 0);
        o.addProperty("report_type", "");
        o.addProperty("tenancyCode", "25");
        o.addProperty("thumpUpCount", t.likes.size());
        o.addProperty("top", t.top);
        o.addProperty("topicStatus", 0);
        o.addProperty("userId", t.userId);
        o.addProperty("userName", userName(t.userId));
        o.addProperty("userTitle", profileField(t.userId, "title"));
        return o;
    }

    private void note(String to, String from, int type, String action, String targetType, Post about, Post topic) {
        if (to == null || to.equals(from) || store.accountById(to) == null) return;
        Note n = new Note();
        n.id = newId("n");
        n.userId = to;
        n.type = type;
        n.action = action;
        n.targetType = targetType;
        n.fromUserId = from;
        n.topicId = topic.id;
        n.targetId = about.id;
        n.content = about.content;
        n.files = about.files;
        n.inTime = now();
        notes.add(n);
    }

    /** The mentioned users (login ids or user ids, comma separated) get an @ notification. */
    private void mention(String atUserIds, String from, String targetType, Post about, Post topic) {
        for (String id : atUserIds.split(",")) {
            Store.Account a = store.findAccount(id.trim());
            if (a == null) a = store.accountById(id.trim());
            if (a != null) note(a.userId, from, 1, "AT", targetType, about, topic);
        }
    }

    // ---- modules and users ----

    /** BsHostPresenter.getBanner: moduleCode ("" the home page's banners). */
    private JsonObject banners(Store.Account a, BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array("banners")) {
            if (e.getAsJsonObject().get("module_code").getAsString().equals(r.param("moduleCode"))) out.add(e.deepCopy());
        }
        for (JsonElement e : out) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("module_code", b.get("module_code").getAsString().isEmpty() ? 0 : 1);
        }
        return ok(out);
    }

    private List<JsonObject> orderedModules(String userId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : array("modules")) all.add(e.getAsJsonObject());
        List<String> order = moduleOrder.get(userId);
        if (order != null) all.sort(Comparator.comparingInt((JsonObject m) -> {
            int i = order.indexOf(m.get("code").getAsString());
            return i < 0 ? Integer.MAX_VALUE : i;
        }));
        return all;
    }

    /** BsModulePresenter / BBSCreatePresenter: the modules in the caller's order, with each one's newest topic. */
    private JsonObject modules(Store.Account a, BackendServer.Request r) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonObject m : orderedModules(a.userId)) {
            JsonObject o = m.deepCopy();
            Post latest = null;
            for (Post t : topics.values()) {
                if (!t.deleted && t.moduleCode.equals(m.get("code").getAsString()) && (latest == null || t.inTime.compareTo(latest.inTime) > 0)) latest = t;
            }
            o.addProperty("id", m.get("code").getAsString());
            o.addProperty("activation", true);
            o.addProperty("order", order++);
            o.addProperty("inTime", 0);
            o.addProperty("latestTopicInTime", latest == null ? "" : latest.inTime);
            o.addProperty("latestTopicTitle", latest == null ? "" : latest.title);
            o.addProperty("latestTopicUserName", latest == null ? "" : userName(latest.userId));
            out.add(o);
        }
        return ok(out);
    }

    /** SortPresenter.sort: moduleCodes, comma separated, in the new order; all modules, each once. */
    private JsonObject sortModules(Store.Account a, BackendServer.Request r) {
        List<String> codes = new ArrayList<>(Arrays.asList(r.param("moduleCodes").split(",")));
        codes.removeIf(String::isEmpty);
        if (new LinkedHashSet<>(codes).size() != codes.size() || codes.size() != array("modules").size()) return fail(400, "版块列表不完整");
        for (String c : codes) if (module(c) == null) return fail(400, "版块不存在: " + c);
        moduleOrder.put(a.userId, codes);
        return ok(null);
    }

    /** ModuleDetailPresenter.getDetail: a module's picture, description and moderators. */
    private JsonObject moduleDetail(Store.Account a, BackendServer.Request r) {
        JsonObject m = module(r.param("moduleCode"));
        if (m == null) return fail(404, "版块不存在");
        JsonObject d = new JsonObject();
        d.addProperty("moduleCode", 0);
        d.addProperty("moduleDesc", m.get("description").getAsString());
        d.addProperty("moduleName", m.get("title").getAsString());
        d.addProperty("modulePic", m.get("pic").getAsString());
        JsonArray users = new JsonArray();
        JsonObject mods = seed.getAsJsonObject("moderators");
        if (mods != null && mods.has(r.param("moduleCode"))) {
            for (JsonElement e : mods.getAsJsonArray(r.param("moduleCode"))) {
                Store.Account u = store.accountById(e.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("loginId", u.loginId);
                o.addProperty("userId", u.userId);
                o.addProperty("userName", u.userName);
                users.add(o);
            }
        }
        d.add("user", users);
        return ok(d);
    }

    /** BsCountPresenter.getCount: the caller's unread comments, @mentions and likes. */
    private JsonObject myCount(Store.Account a, BackendServer.Request r) {
        int[] counts = new int[3];
        for (Note n : notes) if (n.userId.equals(a.userId) && !n.read) counts[n.type]++;
        JsonObject d = new JsonObject();
        d.addProperty("commentCount", counts[0]);
        d.addProperty("atCount", counts[1]);
        d.addProperty("thumpUpCount", counts[2]);
        return ok(d);
    }

    /** BBSAtContactPresenter.getContactList: colleagues whose name or login id holds keyWord. */
    private JsonObject searchUsers(Store.Account a, BackendServer.Request r) {
        String key = r.param("keyWord");
        JsonArray out = new JsonArray();
        for (Store.Account u : store.accounts()) {
            if (!u.userId.equals(a.userId) && (u.userName.contains(key) || u.loginId.contains(key))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", u.loginId);
                o.addProperty("loginId", u.loginId);
                o.addProperty("userName", u.userName);
                o.addProperty("isSelect", false);
                out.add(o);
            }
        }
        return ok(out);
    }

    /** UserDetailPresenter.getUserDetail: GET user/{id}: name, title, photo and the counts of their topics, comments and likes. */
    private JsonObject userDetail(Store.Account a, BackendServer.Request r) {
        Store.Account u = store.accountById(r.rest);
        if (u == null) return fail(404, "用户不存在");
        int topicCount = 0, commentCount = 0, likes = 0;
        for (Post t : topics.values()) {
            if (!t.deleted && t.userId.equals(u.userId)) {
                topicCount++;
                likes += t.likes.size();
            }
        }
        for (Post c : comments.values()) {
            if (!c.deleted && c.userId.equals(u.userId)) {
                commentCount++;
                likes += c.likes.size();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", u.userId);
        d.addProperty("userName", u.userName);
        d.addProperty("title", profileField(u.userId, "title"));
        d.addProperty("photo", profileField(u.userId, "avatar"));
        d.addProperty("topicCount", topicCount);
        d.addProperty("commentCount", commentCount);
        d.addProperty("thumpUpCount", likes);
        return ok(d);
    }

    // ---- topic lists ----

    /** The home page's tabs, or with moduleCode a module page's (recommended there means recommended to the module). */
    private JsonObject indexTopics(Store.Account a, BackendServer.Request r) {
        String type = r.param("type");
        String code = r.param("moduleCode");
        List<JsonObject> list = records(t -> code.isEmpty() ? !"1".equals(type) || t.top
                : t.moduleCode.equals(code) && (!"1".equals(type) || t.moduleTop), tabOrder(type), a.userId);
        return ok(page(list, intParam(r, "page", 1), intParam(r, "size", 20)));
    }

    private JsonObject moduleTopics(Store.Account a, BackendServer.Request r) {
        String type = r.param("type");
        String code = r.param("moduleCode");
        List<JsonObject> list = records(t -> t.moduleCode.equals(code) && (!"1".equals(type) || t.moduleTop), tabOrder(type), a.userId);
        return ok(page(list, intParam(r, "page", 1), intParam(r, "size", 20)));
    }

    private JsonObject myCollect(Store.Account a, BackendServer.Request r) {
        List<JsonObject> list = records(t -> t.collects.contains(a.userId), newest(), a.userId);
        return ok(page(list, intParam(r, "page", 1), intParam(r, "size", 20)));
    }

    /** HisTopicPresenter.getList: a user's topics, newest first, each with its month ("flag", "date"). */
    private JsonObject hisTopics(Store.Account a, BackendServer.Request r) {
        String userId = r.param("userId");
        List<JsonObject> list = records(t -> t.userId.equals(userId), newest(), a.userId);
        for (JsonObject o : list) {
            String month = o.get("in_time").getAsString().substring(0, 7);
            o.addProperty("flag", month);
            o.addProperty("date", month.replace("-", "年") + "月");
        }
        return ok(page(list, intParam(r, "page", 1), intParam(r, "size", 20)));
    }

    /** BsSearchPresenter.search: topics whose title or text holds keyWord. */
    private JsonObject search(Store.Account a, BackendServer.Request r) {
        String key = r.param("keyWord");
        if (key.isEmpty()) return fail(400, "请输入关键字");
        List<JsonObject> list = records(t -> t.title.contains(key) || text(t.content).contains(key), newest(), a.userId);
        for (JsonObject o : list) o.addProperty("keyWord", key);
        return ok(page(list, intParam(r, "page", 1), intParam(r, "size", 20)));
    }

    /** The plain text of a content JSON ({content, users, bold, text}), or the content itself. */
    private static String text(String content) {
        try {
            JsonObject o = JsonParser.parseString(content).getAsJsonObject();
            return o.has("text") ? o.get("text").getAsString() : content;
        } catch (RuntimeException e) {
            return content;
        }
    }

    // ---- topics ----

    /** BBSCreatePresenter.saveTopic: raw TopicRequestBean; a new topic, or an edit of the caller's own. */
    private JsonObject saveTopic(Store.Account a, BackendServer.Request r) {
        String title = r.param("title");
        if (title.isEmpty()) return fail(400, "标题不能为空");
        if (module(r.param("moduleCode")) == null) return fail(400, "请选择版块");
        if (text(r.param("content")).trim().isEmpty()) return fail(400, "内容不能为空");
        Post t;
        if (r.path.endsWith("/update")) {
            t = topics.get(r.param("id"));
            if (t == null || t.deleted) return fail(404, "帖子不存在");
            if (!t.userId.equals(a.userId)) return fail(403, "只能编辑自己的帖子");
            t.edited = true;
            t.modifyTime = now();
        } else {
            t = new Post();
            t.id = newId("t");
            t.topicId = t.id;
            t.userId = a.userId;
            t.inTime = t.modifyTime = now();
            topics.put(t.id, t);
        }
        t.title = title;
        t.content = r.param("content");
        t.files = r.param("files");
        t.moduleCode = r.param("moduleCode");
        t.atUserIds = r.param("atUserIds");
        mention(t.atUserIds, a.userId, "0", t, t);
        JsonObject d = detail(t, a.userId);
        d.addProperty("report_type", 0);
        return ok(d);
    }

    /** GET topic/{id} (the detail, counted as a view), topic/{id}/{0|1} and comment/{id}/{0|1} (unlike, like). */
    private JsonObject topicOrLike(Store.Account a, BackendServer.Request r) {
        String[] parts = r.rest.split("/");
        boolean isComment = r.path.startsWith(BASE + "comment/");
        Post p = isComment ? comments.get(parts[0]) : topics.get(parts[0]);
        if (p == null || p.deleted) return fail(404, isComment ? "评论不存在" : "帖子不存在");
        if (parts.length == 1) {
            if (isComment) return fail(404, "接口不存在");
            p.view++;
            return ok(detail(p, a.userId));
        }
        if ("1".equals(parts[1])) {
            if (p.likes.add(a.userId)) note(p.userId, a.userId, 2, "THUMP_UP", isComment ? "1" : "0", p, topics.get(p.topicId));
        } else {
            p.likes.remove(a.userId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("num", p.likes.size());
        d.addProperty("message", "");
        return ok(d);
    }

    /** DELETE topic/{id} or comment/{id}: the author, or a moderator of the topic's module. A deleted comment keeps its place. */
    private JsonObject deletePost(Store.Account a, BackendServer.Request r) {
        boolean isComment = r.path.startsWith(BASE + "comment/");
        Post p = isComment ? comments.get(r.rest) : topics.get(r.rest);
        if (p == null || p.deleted) return fail(404, isComment ? "评论不存在" : "帖子不存在");
        Post topic = topics.get(p.topicId);
        if (!p.userId.equals(a.userId) && !isModerator(a.userId, topic.moduleCode)) return fail(403, "没有删除权限");
        p.deleted = true;
        JsonObject d = new JsonObject();
        d.addProperty("num", 0);
        d.addProperty("message", "该评论已删除");
        if (isComment) {
            p.content = new Gson().toJson(Map.of("content", "", "users", List.of(), "bold", List.of(), "text", "该评论已删除"));
            p.files = "";
        }
        return ok(d);
    }

    private JsonObject collect(Store.Account a, BackendServer.Request r) {
        Post t = topics.get(r.rest);
        if (t == null || t.deleted) return fail(404, "帖子不存在");
        if (r.method.equals("POST")) t.collects.add(a.userId);
        else t.collects.remove(a.userId);
        JsonObject d = new JsonObject();
        d.addProperty("num", t.collects.size());
        d.addProperty("message", "");
        return ok(d);
    }

    /** TopicOperationPresenter.getOperation: id, type (0 topic, 1 comment); the caller's permitted actions. */
    private JsonObject operations(Store.Account a, BackendServer.Request r) {
        boolean isComment = "1".equals(r.param("type"));
        Post p = isComment ? comments.get(r.param("id")) : topics.get(r.param("id"));
        if (p == null || p.deleted) return fail(404, "内容不存在");
        boolean own = p.userId.equals(a.userId);
        boolean moderator = isModerator(a.userId, topics.get(p.topicId).moduleCode);
        JsonArray out = new JsonArray();
        if (own) out.add(isComment ? "5" : "4");
        if (own) out.add("1");
        if (moderator && !isComment) {
            out.add("2");
            out.add("3");
        }
        if (moderator && !own) out.add("6");
        if (!own) out.add("1000");
        return ok(out);
    }

    /** TopicOperationPresenter.top: id, moduleCode ("" recommends to the home page); toggles, moderators only. */
    private JsonObject top(Store.Account a, BackendServer.Request r) {
        Post t = topics.get(r.param("id"));
        if (t == null || t.deleted) return fail(404, "帖子不存在");
        if (!isModerator(a.userId, t.moduleCode)) return fail(403, "没有推荐权限");
        if (r.param("moduleCode").isEmpty()) t.top = !t.top;
        else t.moduleTop = !t.moduleTop;
        JsonObject d = new JsonObject();
        d.addProperty("num", 0);
        d.addProperty("message", "");
        return ok(d);
    }

    /** BBSReportPresenter.report (POST): raw ReportRequestBean; at most two reasons, once per user and item. */
    private JsonObject report(Store.Account a, BackendServer.Request r) {
        String reason = r.param("reason");
        if (reason.isEmpty() || reason.split(",").length > 2) return fail(400, "请选择一到两项举报原因");
        Report rep = new Report();
        rep.userId = a.userId;
        rep.topicId = r.param("topicId");
        rep.commentId = r.param("commentId");
        rep.reason = reason;
        rep.type = r.param("type");
        for (Report x : reports) {
            if (x.userId.equals(rep.userId) && x.topicId.equals(rep.topicId) && x.commentId.equals(rep.commentId)) return fail(400, "您已举报过");
        }
        reports.add(rep);
        return ok(null);
    }

    // ---- comments ----

    /**
     * BBSOperatePresenter.comment: raw CommentRequestBean. api/comment adds a comment to the topic
     * (commentId empty) or a reply to commentId; api/comment/update edits comment id, the caller's own.
     */
    private JsonObject saveComment(Store.Account a, BackendServer.Request r) {
        Post topic = topics.get(r.param("topicId"));
        if (topic == null || topic.deleted) return fail(404, "帖子不存在");
        if (text(r.param("content")).trim().isEmpty()) return fail(400, "评论内容不能为空");
        Post c;
        if (r.path.endsWith("/update")) {
            c = comments.get(r.param("id"));
            if (c == null || c.deleted) return fail(404, "评论不存在");
            if (!c.userId.equals(a.userId)) return fail(403, "只能编辑自己的评论");
            c.edited = true;
            c.content = r.param("content");
            c.files = r.param("files");
        } else {
            c = new Post();
            c.id = newId("c");
            c.topicId = topic.id;
            c.userId = a.userId;
            c.inTime = now();
            c.content = r.param("content");
            c.files = r.param("files");
            Post parent = comments.get(r.param("commentId"));
            if (parent != null) {
                c.parentId = parent.id;
                c.replyLevel = userName(parent.userId);
                c.level = parent.level;
                note(parent.userId, a.userId, 0, "REPLY", "1", c, topic);
            } else {
                int floors = 0;
                for (Post x : liveComments(topic.id)) if (x.parentId.isEmpty()) floors++;
                c.level = (floors + 1) + "#";
                note(topic.userId, a.userId, 0, "COMMENT", "0", c, topic);
            }
            comments.put(c.id, c);
        }
        c.atUserIds = r.param("atUserIds");
        mention(c.atUserIds, a.userId, "1", c, topic);
        return ok(comment(c, a.userId));
    }

    /** CommentMorePresenter.getMoreComment: topicId, startId (the last comment shown), endId (up to and with), pageSize. */
    private JsonObject moreComments(Store.Account a, BackendServer.Request r) {
        List<Post> cs = liveComments(r.param("topicId"));
        int from = 0;
        for (int i = 0; i < cs.size(); i++) if (cs.get(i).id.equals(r.param("startId"))) from = i + 1;
        int size = intParam(r, "pageSize", 20);
        List<JsonObject> out = new ArrayList<>();
        for (int i = from; i < cs.size() && out.size() < size; i++) {
            out.add(comment(cs.get(i), a.userId));
            if (cs.get(i).id.equals(r.param("endId"))) break;
        }
        return ok(page(out, 1, size));
    }

    // ---- notifications ----

    /** AtZanCommentPresenter.getList: page, size, type; the caller's notifications of that kind, newest first. */
    private JsonObject notifications(Store.Account a, BackendServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if (!n.userId.equals(a.userId) || !String.valueOf(n.type).equals(r.param("type"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("action", n.action);
            o.addProperty("avatar", profileField(n.fromUserId, "avatar"));
            o.addProperty("content", n.content);
            o.addProperty("id", n.id);
            o.addProperty("inTime", n.inTime);
            o.addProperty("files", n.files);
            o.addProperty("read", n.read);
            o.addProperty("targetId", n.targetId);
            o.addProperty("title", topics.get(n.topicId).title);
            o.addProperty("topicId", n.topicId);
            o.addProperty("type", n.targetType);
            o.addProperty("userId", n.fromUserId);
            o.addProperty("userName", userName(n.fromUserId));
            out.add(o);
        }
        return ok(page(out, intParam(r, "page", 1), intParam(r, "size", 20)));
    }

    /** AtZanCommentPresenter.read: type 1 comments, 2 mentions, 3 likes; all of the caller's marked read. */
    private JsonObject readAll(Store.Account a, BackendServer.Request r) {
        int type = intParam(r, "type", 0) - 1;
        if (type < 0 || type > 2) return fail(400, "类型错误");
        for (Note n : notes) if (n.userId.equals(a.userId) && n.type == type) n.read = true;
        JsonObject o = ok(null);
        o.addProperty("type", type);
        return o;
    }

    /** BBSDetailPresenter.getDetail with atzan: id (a notification); its topic, and the notification (with the same topic's) marked read. */
    private JsonObject notificationTopic(Store.Account a, BackendServer.Request r) {
        Note n = null;
        for (Note x : notes) if (x.id.equals(r.param("id")) && x.userId.equals(a.userId)) n = x;
        if (n == null) return fail(404, "消息不存在");
        for (Note x : notes) if (x.userId.equals(a.userId) && x.topicId.equals(n.topicId)) x.read = true;
        Post t = topics.get(n.topicId);
        if (t.deleted) return fail(404, "帖子已删除");
        return ok(detail(t, a.userId));
    }

    // ---- uploads ----

    /** ImagePresenter.uploadImg: multipart part "file"; the picture is kept and served under file/. */
    private JsonObject upload(Store.Account a, BackendServer.Request r) {
        WebUploads.Part file = WebUploads.parts(r).get("file");
        if (file == null || file.data.length == 0) return fail(400, "没有文件");
        String name = newId("img") + ".jpg";
        uploads.put(name, file.data);
        JsonObject d = new JsonObject();
        d.addProperty("downloadUrl", "https://retail.example" + BASE + "file/" + name);
        JsonArray list = new JsonArray();
        list.add(d);
        return ok(list);
    }

    private synchronized BackendServer.Reply file(BackendServer.Request r) {
        BackendServer.Reply reply = new BackendServer.Reply();
        byte[] data = uploads.get(r.rest);
        if (data == null) {
            reply.status = 404;
            return reply;
        }
        reply.type = "image/jpeg";
        reply.body = data;
        return reply;
    }
}
