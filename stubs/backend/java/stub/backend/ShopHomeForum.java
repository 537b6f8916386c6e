// Backend stand-in: the shop home forum (com.lenovo.shop_home, https://home.forum.example/topic-server/): topics, sub-areas, discussions, replies, likes, follows, uploads, seeded from data.json "shopHome".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Every request is a form POST with "token": the RSA-encrypted userData JSON {user, name, dCode,
 * photo} of LaunchActivity, which the stand-in decrypts with the store's key. Replies are
 * {"_code","_data","_msg"}, _code "200" on success. Forum roles ("superAdmin", "admin", "user"
 * with secAdmin) come from the seed's "roles" by user; others are plain users. Topics and
 * sub-areas may be drafts, seen only by their owner until published; admins pin, shield and
 * delete; likes and follows are kept per user.
 */
public final class ShopHomeForum {

    private static final String BASE = "/topic-server/";

    private final Store store;
    private JsonObject roles = new JsonObject();
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> subTopics = new ArrayList<>();
    private final List<JsonObject> discussions = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    private final List<JsonObject> subReplies = new ArrayList<>();
    /** "topic:1:user", "subTopic:2:user" with the time of following */
    private final Map<String, String> follows = new LinkedHashMap<>();
    /** "discussionId:1:user", "replyId:2:user", "subReplyId:3:user" */
    private final Set<String> likes = new LinkedHashSet<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int seq;

    ShopHomeForum(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST " + BASE + "role", this::role);
        routes.put("POST " + BASE + "data/getList/topic", this::topicList);
        routes.put("POST " + BASE + "admin/getMyList", this::myList);
        routes.put("POST " + BASE + "data/getList", this::dataList);
        routes.put("POST " + BASE + "data/getOne", this::getOne);
        routes.put("POST " + BASE + "data/getNewDiscussion", this::newDiscussion);
        routes.put("POST " + BASE + "user/upload", this::upload);
        routes.put("GET " + BASE + "files/*", this::file);
        routes.put("POST " + BASE + "user/add", this::userAdd);
        routes.put("POST " + BASE + "user/follow", r -> follow(r, true));
        routes.put("POST " + BASE + "user/cancelFollow", r -> follow(r, false));
        routes.put("POST " + BASE + "user/like", r -> like(r, true));
        routes.put("POST " + BASE + "user/cancelLike", r -> like(r, false));
        routes.put("POST " + BASE + "admin/add", this::adminAdd);
        routes.put("POST " + BASE + "admin/destroy", this::destroy);
        routes.put("POST " + BASE + "admin/delete", this::shield);
        routes.put("POST " + BASE + "admin/top", this::top);
        routes.put("POST " + BASE + "admin/transfer/topic", this::transfer);
        routes.put("POST " + BASE + "admin/getList/secAdmin", this::secAdmins);
    }

    private synchronized void load() {
        JsonElement seed = store.seed("shopHome");
        JsonObject s = seed == null ? new JsonObject() : seed.getAsJsonObject();
        roles = s.has("roles") ? s.getAsJsonObject("roles") : new JsonObject();
        seq = 0;
        fill(topics, s, "topics");
        fill(subTopics, s, "subTopics");
        fill(discussions, s, "discussions");
        fill(replies, s, "replies");
        fill(subReplies, s, "subReplies");
        follows.clear();
        likes.clear();
        for (JsonElement e : array(s, "follows")) follows.put(e.getAsString(), "2024-05-12 08:00:00");
        for (JsonElement e : array(s, "likes")) likes.add(e.getAsString());
        files.clear();
    }

    private void fill(List<JsonObject> into, JsonObject seed, String key) {
        into.clear();
        for (JsonElement e : array(seed, key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            into.add(o);
            seq = Math.max(seq, o.get("id").getAsInt());
        }
    }

    // ---- for tests ----

    public synchronized List<JsonObject> topics() {
        return copies(topics);
    }

    public synchronized List<JsonObject> discussions() {
        return copies(discussions);
    }

    public synchronized List<JsonObject> replies() {
        return copies(replies);
    }

    public synchronized List<JsonObject> subReplies() {
        return copies(subReplies);
    }

    public synchronized boolean follows(String what, int id, String user) {
        return follows.containsKey(what + ":" + id + ":" + user);
    }

    public synchronized boolean likes(String key, int id, String user) {
        return likes.contains(key + ":" + id + ":" + user);
    }

    /** The uploaded files' names, oldest first. */
    public synchronized List<String> files() {
        return new ArrayList<>(files.keySet());
    }

    // ---- endpoints ----

    /** HtPresenterImp.getRole: user, version. The user must be the token's. */
    private synchronized BackendServer.Reply role(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        if (!str(me, "user").equals(r.param("user"))) return fail("403", "用户不一致");
        JsonObject role = roleOf(str(me, "user"));
        JsonObject d = new JsonObject();
        d.addProperty("role", str(role, "role"));
        d.addProperty("secAdmin", role.has("secAdmin") && role.get("secAdmin").getAsBoolean());
        String user = str(me, "user");
        d.addProperty("followRedDot", followNews(user));
        d.addProperty("joinRedDot", joinNews(user));
        d.addProperty("messageRedDot", !messages(user).isEmpty());
        d.addProperty("iconRedDot", !messages(user).isEmpty() || !likesOfMine(user).isEmpty());
        return ok(d);
    }

    /** HomePresenterImp.loadList: type new / follow / join, page (from 1), amount. */
    private synchronized BackendServer.Reply topicList(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        String type = r.param("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics) {
            if (t.get("draft").getAsBoolean()) continue;
            int id = t.get("id").getAsInt();
            if ("follow".equals(type) && !follows("topic", id, user)) continue;
            if ("join".equals(type) && joined(id, user) == null) continue;
            out.add(topicBean(t, user));
        }
        out.sort(newestTopFirst());
        return ok(page(r, out));
    }

    /** The owner's topics (HomePresenterImp, tab "topic"), or with topicId their sub-areas; drafts too. */
    private synchronized BackendServer.Reply myList(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        List<JsonObject> out = new ArrayList<>();
        if (!r.param("topicId").isEmpty()) {
            for (JsonObject s : subTopics) {
                if (s.get("topicId").getAsString().equals(r.param("topicId")) && user.equals(str(s, "owner"))) out.add(subBean(s, user));
            }
        } else {
            if (roleLevel(user) > 1) return fail("403", "无权限");
            for (JsonObject t : topics) {
                if (user.equals(str(t, "owner"))) out.add(topicBean(t, user, true));
            }
        }
        out.sort(newestTopFirst());
        return ok(page(r, out));
    }

    /** DataListPresenterImp.getList: topicId (ifMy: followed), subTopicId (ifMy: mine), discussionId, or message reply / like. */
    private synchronized BackendServer.Reply dataList(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        boolean ifMy = "true".equals(r.param("ifMy"));
        List<JsonObject> out = new ArrayList<>();
        if (!r.param("message").isEmpty()) {
            out = "like".equalsIgnoreCase(r.param("message")) ? likesOfMine(user) : messages(user);
            return ok(page(r, out));
        } else if (!r.param("discussionId").isEmpty()) {
            for (JsonObject rp : replies) {
                if (rp.get("discussionId").getAsString().equals(r.param("discussionId"))) out.add(replyBean(rp, user));
            }
            out.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
            return ok(page(r, out));
        } else if (!r.param("subTopicId").isEmpty()) {
            for (JsonObject d : discussions) {
                if (d.get("subTopicId").getAsString().equals(r.param("subTopicId")) && (!ifMy || user.equals(str(d, "user")))) {
                    out.add(discussionBean(d, user));
                }
            }
        } else if (!r.param("topicId").isEmpty()) {
            for (JsonObject s : subTopics) {
                int id = s.get("id").getAsInt();
                if (!s.get("topicId").getAsString().equals(r.param("topicId")) || s.get("draft").getAsBoolean()) continue;
                if (ifMy && !follows("subTopic", id, user)) continue;
                out.add(subBean(s, user));
            }
        } else {
            return fail("400", "参数错误");
        }
        out.sort(newestTopFirst());
        return ok(page(r, out));
    }

    /** HtPresenterImp.getSingleData: topicId / subTopicId / discussionId. A topic's views count up. */
    private synchronized BackendServer.Reply getOne(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        if (!r.param("topicId").isEmpty()) {
            JsonObject t = find(topics, r.param("topicId"));
            if (t == null || !visible(t, user)) return fail("404", "华坛不存在");
            t.addProperty("viewCount", t.get("viewCount").getAsInt() + 1);
            return ok(topicBean(t, user));
        }
        if (!r.param("subTopicId").isEmpty()) {
            JsonObject s = find(subTopics, r.param("subTopicId"));
            if (s == null || !visible(s, user)) return fail("404", "子华坛不存在");
            return ok(subBean(s, user));
        }
        JsonObject d = find(discussions, r.param("discussionId"));
        if (d == null) return fail("404", "讨论不存在");
        return ok(discussionBean(d, user));
    }

    /** ShopHomeServiceImpl.getNewForumMsg: the newest discussion that is not shielded, in a published sub-area. */
    private synchronized BackendServer.Reply newDiscussion(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        JsonObject newest = null;
        for (JsonObject d : discussions) {
            JsonObject s = find(subTopics, d.get("subTopicId").getAsString());
            if (d.get("ifDelete").getAsBoolean() || s == null || s.get("draft").getAsBoolean()) continue;
            if (newest == null || d.get("id").getAsInt() > newest.get("id").getAsInt()) newest = d;
        }
        if (newest == null) return fail("404", "暂无讨论");
        return ok(discussionBean(newest, str(me, "user")));
    }

    /** HtCreatePresenterImp.uploadImg: multipart "pic" (data: its URL) or "pics" (data: the URLs). */
    private synchronized BackendServer.Reply upload(BackendServer.Request r) {
        Map<String, String> fields = new LinkedHashMap<>();
        List<String[]> names = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        multipart(r, fields, names, data);
        r.params.putAll(fields);
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        JsonArray urls = new JsonArray();
        String base = "https://" + r.header("Host").replaceAll(":.*", "") + BASE + "files/";
        for (int i = 0; i < names.size(); i++) {
            String name = (++seq) + "-" + names.get(i)[1].replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, data.get(i));
            urls.add(base + name);
        }
        if (urls.size() == 0) return fail("400", "请选择图片");
        boolean single = "pic".equals(names.get(0)[0]);
        return single ? ok(urls.get(0)) : ok(urls);
    }

    private synchronized BackendServer.Reply file(BackendServer.Request r) {
        byte[] b = files.get(r.rest);
        BackendServer.Reply reply = new BackendServer.Reply();
        reply.status = b == null ? 404 : 200;
        reply.type = "image/jpeg";
        reply.body = b;
        return reply;
    }

    /** CreateDiscussionImp.userAdd: "discussion" (new, or id to edit one's own), "reply" or "subReply" JSON. */
    private synchronized BackendServer.Reply userAdd(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        String key = r.params.containsKey("discussion") ? "discussion" : r.params.containsKey("reply") ? "reply" : "subReply";
        JsonObject in;
        try {
            in = JsonParser.parseString(r.param(key)).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("400", "参数错误");
        }
        if (str(in, "content").trim().isEmpty()) return fail("400", "内容不能为空");
        if ("discussion".equals(key)) {
            JsonObject d;
            if (in.has("id") && in.get("id").getAsInt() > 0) {
                d = find(discussions, in.get("id").getAsString());
                if (d == null || !user.equals(str(d, "user"))) return fail("403", "只能编辑自己的讨论");
            } else {
                JsonObject s = find(subTopics, str(in, "subTopicId"));
                if (s == null || !visible(s, user)) return fail("404", "子华坛不存在");
                d = author(me);
                d.addProperty("subTopicId", s.get("id").getAsInt());
                d.addProperty("top", false);
                d.addProperty("ifDelete", false);
                discussions.add(d);
            }
            d.addProperty("content", str(in, "content"));
            d.add("image", images(in.get("image")));
            return ok(discussionBean(d, user));
        }
        if ("reply".equals(key)) {
            JsonObject d = find(discussions, str(in, "discussionId"));
            if (d == null) return fail("404", "讨论不存在");
            JsonObject rp = author(me);
            rp.addProperty("discussionId", d.get("id").getAsInt());
            rp.addProperty("content", str(in, "content"));
            replies.add(rp);
            return ok(replyBean(rp, user));
        }
        JsonObject rp = find(replies, str(in, "replyId"));
        if (rp == null) return fail("404", "回复不存在");
        JsonObject to = in.has("replyTo") ? find(subReplies, str(in, "replyTo")) : null;
        JsonObject sr = author(me);
        sr.addProperty("replyId", rp.get("id").getAsInt());
        sr.addProperty("content", str(in, "content"));
        JsonObject target = to == null ? rp : to;
        sr.addProperty("replyTo", str(target, "user"));
        sr.addProperty("hisName", str(target, "nameCN"));
        sr.addProperty("hisId", str(target, "user"));
        sr.addProperty("hisdCode", str(target, "dCode"));
        subReplies.add(sr);
        return ok(subReplyBean(sr, user));
    }

    /** FollowPresenterImp.follow / cancelFollow: topicId or subTopicId. */
    private synchronized BackendServer.Reply follow(BackendServer.Request r, boolean on) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String what = r.param("topicId").isEmpty() ? "subTopic" : "topic";
        String id = r.param(what + "Id");
        JsonObject o = find("topic".equals(what) ? topics : subTopics, id);
        if (o == null || !visible(o, str(me, "user"))) return fail("404", "不存在");
        String k = what + ":" + id + ":" + str(me, "user");
        if (on) follows.put(k, now());
        else follows.remove(k);
        return ok(new JsonPrimitive(on), on ? "关注成功" : "已取消关注");
    }

    /** FollowPresenterImp.like: discussionId, replyId or subReplyId; like or cancelLike. */
    private synchronized BackendServer.Reply like(BackendServer.Request r, boolean on) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        for (String key : new String[]{"discussionId", "replyId", "subReplyId"}) {
            if (r.param(key).isEmpty()) continue;
            List<JsonObject> list = key.equals("discussionId") ? discussions : key.equals("replyId") ? replies : subReplies;
            if (find(list, r.param(key)) == null) return fail("404", "不存在");
            String k = key + ":" + r.param(key) + ":" + str(me, "user");
            if (on) likes.add(k);
            else likes.remove(k);
            return ok(new JsonPrimitive(on));
        }
        return fail("400", "参数错误");
    }

    /** HtCreatePresenterImp: "topic" (admins) or "subTopic" (admins, in a topic) JSON; id edits, draft keeps it unpublished. */
    private synchronized BackendServer.Reply adminAdd(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        if (roleLevel(user) > 1) return fail("403", "无权限");
        boolean topic = r.params.containsKey("topic");
        JsonObject in;
        try {
            in = JsonParser.parseString(r.param(topic ? "topic" : "subTopic")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("400", "参数错误");
        }
        String title = str(in, "title").trim();
        String text = str(in, topic ? "brief" : "content").trim();
        if (title.isEmpty() || title.length() > 30 || text.isEmpty() || text.length() > 300) return fail("400", "名称或简介不合规");
        List<JsonObject> list = topic ? topics : subTopics;
        JsonObject o;
        if (in.has("id") && in.get("id").getAsInt() > 0) {
            o = find(list, in.get("id").getAsString());
            if (o == null || !user.equals(str(o, "owner")) && roleLevel(user) != 0) return fail("403", "无权修改");
        } else {
            o = new JsonObject();
            o.addProperty("id", ++seq);
            o.addProperty("owner", user);
            o.addProperty("nameCN", str(me, "name"));
            o.addProperty("createTime", now());
            o.addProperty("top", false);
            if (topic) o.addProperty("viewCount", 0);
            list.add(o);
        }
        o.addProperty("title", title);
        o.addProperty(topic ? "brief" : "content", text);
        o.addProperty("pictureWall", str(in, "pictureWall"));
        o.addProperty("draft", in.has("draft") && in.get("draft").getAsBoolean());
        if (topic) {
            o.addProperty("logo", str(in, "logo"));
        } else {
            JsonObject t = find(topics, str(in, "topicId"));
            if (t == null) return fail("404", "华坛不存在");
            o.addProperty("topicId", t.get("id").getAsInt());
            o.addProperty("admin", str(in, "admin"));
            o.addProperty("editor", str(me, "name"));
            o.add("image", images(in.get("image")));
        }
        return ok(topic ? topicBean(o, user) : subBean(o, user));
    }

    /** HtDeletePresenterImp.deleteHt: topicId or subTopicId; only the owner's drafts go. */
    private synchronized BackendServer.Reply destroy(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        boolean topic = !r.param("topicId").isEmpty();
        List<JsonObject> list = topic ? topics : subTopics;
        JsonObject o = find(list, r.param(topic ? "topicId" : "subTopicId"));
        if (o == null) return fail("404", "不存在");
        if (!str(me, "user").equals(str(o, "owner")) || !o.get("draft").getAsBoolean()) return fail("403", "只能删除自己的草稿");
        list.remove(o);
        return ok(new JsonPrimitive(true));
    }

    /** HtDeletePresenterImp.shieldDiscussion: discussionId, deleteType, reason. Shields, or lifts a shield. */
    private synchronized BackendServer.Reply shield(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        JsonObject d = find(discussions, r.param("discussionId"));
        if (d == null) return fail("404", "讨论不存在");
        if (!manages(str(me, "user"), d)) return fail("403", "无权限");
        boolean shielded = !d.get("ifDelete").getAsBoolean();
        if (shielded && r.param("deleteType").isEmpty()) return fail("400", "请选择屏蔽原因");
        d.addProperty("ifDelete", shielded);
        d.addProperty("deleteType", shielded ? r.param("deleteType") : "");
        d.addProperty("reason", shielded ? r.param("reason") : "");
        return ok(discussionBean(d, str(me, "user")));
    }

    /** HtPresenterImp.top: topicId, subTopicId or discussionId; pins or unpins. */
    private synchronized BackendServer.Reply top(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        JsonObject o;
        if (!r.param("topicId").isEmpty()) {
            o = find(topics, r.param("topicId"));
            if (o != null && roleLevel(user) > 1) return fail("403", "无权限");
        } else if (!r.param("subTopicId").isEmpty()) {
            o = find(subTopics, r.param("subTopicId"));
            if (o != null && roleLevel(user) > 1 && !user.equals(str(o, "admin"))) return fail("403", "无权限");
        } else {
            o = find(discussions, r.param("discussionId"));
            if (o != null && !manages(user, o)) return fail("403", "无权限");
        }
        if (o == null) return fail("404", "不存在");
        o.addProperty("top", !o.get("top").getAsBoolean());
        return ok(new JsonPrimitive(o.get("top").getAsBoolean()));
    }

    /** HomePresenterImp.transferTopic: topicId or subTopicId back to a draft (owner or super admin). */
    private synchronized BackendServer.Reply transfer(BackendServer.Request r) {
        JsonObject me = me(r);
        if (me == null) return fail("401", "token无效");
        String user = str(me, "user");
        boolean topic = !r.param("topicId").isEmpty();
        JsonObject o = find(topic ? topics : subTopics, r.param(topic ? "topicId" : "subTopicId"));
        if (o == null) return fail("404", "不存在");
        if (!user.equals(str(o, "owner")) && roleLevel(user) != 0) return fail("403", "无权限");
        o.addProperty("draft", true);
        return ok(topic ? topicBean(o, user) : subBean(o, user));
    }

    /** HtCreatePresenterImp.getSubareaManager: name (a phone or part of one): the store's accounts. */
    private synchronized BackendServer.Reply secAdmins(BackendServer.Request r) {
        if (me(r) == null) return fail("401", "token无效");
        JsonArray out = new JsonArray();
        String name = r.param("name");
        for (Store.Account a : store.accounts()) {
            if (name.isEmpty() || a.phone == null || !a.phone.contains(name)) continue;
            JsonObject u = new JsonObject();
            u.addProperty("user", a.loginId);
            u.addProperty("name", a.userName);
            out.add(u);
        }
        return ok(out);
    }

    // ---- beans ----

    private JsonObject topicBean(JsonObject t, String user) {
        return topicBean(t, user, false);
    }

    /** subTopicAmount: the topic's published sub-areas the user follows, or (allSubs, the owner's list) all of them. */
    private JsonObject topicBean(JsonObject t, String user, boolean allSubs) {
        JsonObject b = t.deepCopy();
        int id = t.get("id").getAsInt();
        b.addProperty("ifFollow", follows("topic", id, user));
        b.addProperty("followTime", follows.getOrDefault("topic:" + id + ":" + user, ""));
        b.addProperty("ifMy", user.equals(str(t, "owner")));
        String replyTime = str(t, "createTime");
        int subs = 0;
        int count = 0;
        JsonObject newestSub = null;
        for (JsonObject s : subTopics) {
            if (s.get("topicId").getAsInt() != id || s.get("draft").getAsBoolean()) continue;
            if (allSubs || follows("subTopic", s.get("id").getAsInt(), user)) subs++;
            if (newestSub == null || s.get("id").getAsInt() > newestSub.get("id").getAsInt()) newestSub = s;
            for (JsonObject d : discussions) {
                if (d.get("subTopicId").getAsInt() != s.get("id").getAsInt()) continue;
                count++;
                if (str(d, "createTime").compareTo(replyTime) > 0) replyTime = str(d, "createTime");
            }
        }
        b.addProperty("subTopicAmount", subs);
        b.addProperty("replyCount", count);
        b.addProperty("replyTime", replyTime);
        if (newestSub != null) b.add("subTopic", subBean(newestSub, user));
        JsonObject mine = joined(id, user);
        if (mine != null) b.add("discussion", discussionBean(mine, user));
        return b;
    }

    private JsonObject subBean(JsonObject s, String user) {
        JsonObject b = s.deepCopy();
        b.addProperty("ifFollow", follows("subTopic", s.get("id").getAsInt(), user));
        if (!b.has("image")) b.add("image", new JsonArray());
        return b;
    }

    private JsonObject discussionBean(JsonObject d, String user) {
        JsonObject b = d.deepCopy();
        int id = d.get("id").getAsInt();
        b.addProperty("ifLike", likes("discussionId", id, user));
        b.addProperty("likeCount", countLikes("discussionId", id));
        int n = 0;
        for (JsonObject rp : replies) if (rp.get("discussionId").getAsInt() == id) n++;
        b.addProperty("replyCount", n);
        return b;
    }

    private JsonObject replyBean(JsonObject rp, String user) {
        JsonObject b = rp.deepCopy();
        int id = rp.get("id").getAsInt();
        b.addProperty("ifLike", likes("replyId", id, user));
        b.addProperty("likeCount", countLikes("replyId", id));
        JsonArray subs = new JsonArray();
        JsonArray first = new JsonArray();
        for (JsonObject sr : subReplies) {
            if (sr.get("replyId").getAsInt() != id) continue;
            subs.add(subReplyBean(sr, user));
            if (first.size() < 2) first.add(subReplyBean(sr, user));
        }
        b.add("subReply", subs);
        b.add("defaultSubReply", first);
        return b;
    }

    private JsonObject subReplyBean(JsonObject sr, String user) {
        JsonObject b = sr.deepCopy();
        int id = sr.get("id").getAsInt();
        b.addProperty("ifLike", likes("subReplyId", id, user));
        b.addProperty("likeCount", countLikes("subReplyId", id));
        return b;
    }

    /** Replies and sub-replies others wrote to the user's discussions and replies, newest first (MessageListBean). */
    private List<JsonObject> messages(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rp : replies) {
            JsonObject d = find(discussions, rp.get("discussionId").getAsString());
            if (d == null || !user.equals(str(d, "user")) || user.equals(str(rp, "user"))) continue;
            JsonObject m = message(rp, d);
            m.addProperty("discussionId", d.get("id").getAsInt());
            m.addProperty("replyId", rp.get("id").getAsInt());
            m.addProperty("ifDiscussion", true);
            m.addProperty("myId", d.get("id").getAsInt());
            m.addProperty("myContent", str(d, "content"));
            out.add(m);
        }
        for (JsonObject sr : subReplies) {
            JsonObject rp = find(replies, sr.get("replyId").getAsString());
            if (rp == null || !user.equals(str(sr, "replyTo")) || user.equals(str(sr, "user"))) continue;
            JsonObject d = find(discussions, rp.get("discussionId").getAsString());
            JsonObject m = message(sr, d);
            m.addProperty("discussionId", rp.get("discussionId").getAsInt());
            m.addProperty("replyId", rp.get("id").getAsInt());
            m.addProperty("ifDiscussion", false);
            m.addProperty("myId", rp.get("id").getAsInt());
            m.addProperty("myContent", str(rp, "content"));
            out.add(m);
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    private JsonObject message(JsonObject from, JsonObject discussion) {
        JsonObject m = new JsonObject();
        m.addProperty("id", from.get("id").getAsInt());
        m.addProperty("hisId", from.get("id").getAsInt());
        m.addProperty("hisContent", str(from, "content"));
        m.addProperty("user", str(from, "user"));
        m.addProperty("nameCN", str(from, "nameCN"));
        m.addProperty("photo", str(from, "photo"));
        m.addProperty("dCode", str(from, "dCode"));
        m.addProperty("createTime", str(from, "createTime"));
        m.addProperty("reply", false);
        if (discussion != null) {
            JsonObject s = find(subTopics, discussion.get("subTopicId").getAsString());
            m.addProperty("subTopicId", discussion.get("subTopicId").getAsInt());
            if (s != null) {
                JsonObject t = find(topics, s.get("topicId").getAsString());
                m.addProperty("topicId", s.get("topicId").getAsInt());
                if (t != null) m.addProperty("topicTitle", str(t, "title"));
            }
        }
        return m;
    }

    /** Likes others gave the user's discussions, replies and sub-replies. */
    private List<JsonObject> likesOfMine(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (String k : likes) {
            String[] p = k.split(":", 3);
            List<JsonObject> list = p[0].equals("discussionId") ? discussions : p[0].equals("replyId") ? replies : subReplies;
            JsonObject o = find(list, p[1]);
            if (o == null || !user.equals(str(o, "user")) || user.equals(p[2])) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", o.get("id").getAsInt());
            m.addProperty("myContent", str(o, "content"));
            m.addProperty("user", p[2]);
            Store.Account liker = store.findAccount(p[2]);
            m.addProperty("nameCN", liker == null ? p[2] : liker.userName);
            m.addProperty("createTime", str(o, "createTime"));
            if (o.has("discussionId")) m.addProperty("discussionId", o.get("discussionId").getAsInt());
            else if (p[0].equals("discussionId")) m.addProperty("discussionId", o.get("id").getAsInt());
            out.add(m);
        }
        return out;
    }

    // ---- helpers ----

    /** The userData the token carries, or null. */
    private JsonObject me(BackendServer.Request r) {
        String plain = store.decryptPassword(r.param("token"));
        if (plain == null) return null;
        try {
            JsonObject me = JsonParser.parseString(plain).getAsJsonObject();
            return str(me, "user").isEmpty() ? null : me;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject roleOf(String user) {
        if (roles.has(user)) return roles.getAsJsonObject(user);
        JsonObject plain = new JsonObject();
        plain.addProperty("role", "user");
        return plain;
    }

    /** 0 super admin, 1 admin, 2 sub-area admin, 3 user (as SamConstants.getRole). */
    private int roleLevel(String user) {
        JsonObject role = roleOf(user);
        switch (str(role, "role")) {
            case "superAdmin":
                return 0;
            case "admin":
                return 1;
            default:
                return role.has("secAdmin") && role.get("secAdmin").getAsBoolean() ? 2 : 3;
        }
    }

    /** Admins, and the admin of the discussion's sub-area. */
    private boolean manages(String user, JsonObject discussion) {
        if (roleLevel(user) <= 1) return true;
        JsonObject s = find(subTopics, discussion.get("subTopicId").getAsString());
        return s != null && user.equals(str(s, "admin"));
    }

    private boolean visible(JsonObject o, String user) {
        return !o.get("draft").getAsBoolean() || user.equals(str(o, "owner"));
    }

    /** 我关注的新内容: a discussion by someone else, in a followed topic or sub-area, since the user followed it. */
    private boolean followNews(String user) {
        for (JsonObject d : discussions) {
            JsonObject s = find(subTopics, d.get("subTopicId").getAsString());
            if (s == null || s.get("draft").getAsBoolean() || user.equals(str(d, "user"))) continue;
            for (String k : new String[]{"topic:" + s.get("topicId").getAsInt(), "subTopic:" + s.get("id").getAsInt()}) {
                String since = follows.get(k + ":" + user);
                if (since != null && str(d, "createTime").compareTo(since) > 0) return true;
            }
        }
        return false;
    }

    /** 我参与的新回复: a reply by someone else in a topic the user joined, since the user's newest discussion there. */
    private boolean joinNews(String user) {
        for (JsonObject rp : replies) {
            JsonObject d = find(discussions, rp.get("discussionId").getAsString());
            JsonObject s = d == null ? null : find(subTopics, d.get("subTopicId").getAsString());
            if (s == null || user.equals(str(rp, "user"))) continue;
            JsonObject mine = joined(s.get("topicId").getAsInt(), user);
            if (mine != null && str(rp, "createTime").compareTo(str(mine, "createTime")) > 0) return true;
        }
        return false;
    }

    /** The user's newest discussion in the topic, or null. */
    private JsonObject joined(int topicId, String user) {
        JsonObject mine = null;
        for (JsonObject d : discussions) {
            JsonObject s = find(subTopics, d.get("subTopicId").getAsString());
            if (s == null || s.get("topicId").getAsInt() != topicId || !user.equals(str(d, "user"))) continue;
            if (mine == null || d.get("id").getAsInt() > mine.get("id").getAsInt()) mine = d;
        }
        return mine;
    }

    private JsonObject author(JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++seq);
        o.addProperty("user", str(me, "user"));
        o.addProperty("nameCN", str(me, "name"));
        o.addProperty("dCode", str(me, "dCode"));
        o.addProperty("photo", str(me, "photo"));
        o.addProperty("createTime", now());
        return o;
    }

    private int countLikes(String key, int id) {
        int n = 0;
        for (String k : likes) if (k.startsWith(key + ":" + id + ":")) n++;
        return n;
    }

    /** An image list sent as a JSON array or as the text of one. */
    private static JsonArray images(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        String s = e.getAsString().trim();
        return s.startsWith("[") ? JsonParser.parseString(s).getAsJsonArray() : new JsonArray();
    }

    private static JsonObject page(BackendServer.Request r, List<JsonObject> all) {
        int page = Math.max(1, parse(r.param("page"), 1));
        int amount = Math.max(1, parse(r.param("amount"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * amount; i < Math.min(all.size(), page * amount); i++) list.add(all.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return d;
    }

    private static Comparator<JsonObject> newestTopFirst() {
        return Comparator.<JsonObject, Boolean>comparing(o -> !(o.has("top") && o.get("top").getAsBoolean()))
                .thenComparing(o -> -o.get("id").getAsInt());
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Form fields, and each file part's [field, file name] with its bytes, of a multipart body. */
    private static void multipart(BackendServer.Request r, Map<String, String> fields, List<String[]> names, List<byte[]> data) {
        String type = r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0 || r.body == null) return;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) {
                names.add(new String[]{name.group(1), file.group(1)});
                data.add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static BackendServer.Reply ok(JsonElement data) {
        return ok(data, "成功");
    }

    private static BackendServer.Reply ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("_code", "200");
        o.addProperty("_msg", msg);
        o.add("_data", data);
        return reply(o);
    }

    private static BackendServer.Reply fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("_code", code);
        o.addProperty("_msg", msg);
        return reply(o);
    }

    private static BackendServer.Reply reply(JsonObject o) {
        BackendServer.Reply r = new BackendServer.Reply();
        r.body = o.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }
}
