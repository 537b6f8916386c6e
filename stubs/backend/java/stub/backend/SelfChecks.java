// Backend stand-in: the store self-inspection (com.lenovo.selfchecking: papers per shop, questions, answers, photo uploads, commits, appeals), seeded from data.json "selfCheck".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpsExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * A paper is a list of questions; each shop a manager runs gets it as a record ("paper shop") that
 * goes 0 待答题 → 1 答题中 (first answer) → 2 待审核 (commit, self score counted) → 3 已审核 (the
 * reviewers' score, seeded) → 4 申诉中 (paper appeal, after at least one question appeal). The
 * list's range: 0 all, 1 to do (0, 1), 2 in progress (2, 4), 3 done (the rest).
 */
public final class SelfChecks {

    public static class Question {
        public String id, title, description, showPic, standard;
        public int seqNo, type, score;
        public JsonElement content;
        public List<Question> attachmentQuestions = new ArrayList<>();
    }

    public static class Paper {
        public String examPaperId, examPaperTitle;
        public long examPaperStartDay, examPaperEndDay;
        public List<Question> questions = new ArrayList<>();
    }

    public static class Answer {
        public String answer, answerReviewed, appealReason;
        public int isAppealed;
        public double latitude, longitude;
        public Map<String, String> attachments = new LinkedHashMap<>();
    }

    public static class PaperShop {
        public String id, examPaperId, shopCode, shopName, loginId;
        public int examState;
        public String totalScore, totalScoreReviewed, totalScoreAppealed;
        public double latitude, longitude;
        public Map<String, Answer> answers = new LinkedHashMap<>();
    }

    private static final String BASE = "/biz-productivity-empowering/inspection-shop-self/exam/papers/v1";
    private static final String UPLOAD = "/file-management/fileNamagement/upload";
    private static final String FILES = "/file-management/files/";
    private final Store store;
    private final Map<String, Paper> papers = new LinkedHashMap<>();
    private final Map<String, PaperShop> records = new LinkedHashMap<>();
    private final List<byte[]> photos = new ArrayList<>();

    private static SelfChecks current;

    SelfChecks(Store store) {
        this.store = store;
        store.onReset(this::load);
        current = this;
    }

    /** The stand-in's self-inspection records (BackendServer.start() creates them). */
    public static SelfChecks get() {
        return current;
    }

    public synchronized PaperShop record(String id) {
        return records.get(id);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST " + BASE + "/shop/manager/*", this::list);
        routes.put("POST " + BASE + "/question/shop", this::question);
        routes.put("POST " + BASE + "/question/shop/switch", this::switchQuestion);
        routes.put("POST " + BASE + "/question/shop/answer", this::answer);
        routes.put("POST " + BASE + "/paper/commit", this::commit);
        routes.put("POST " + BASE + "/question/appeal", this::appealQuestion);
        routes.put("POST " + BASE + "/paper/appeal", this::appealPaper);
        routes.put("POST " + UPLOAD, this::upload);
        routes.put("GET " + FILES + "*", this::photo);
    }

    private synchronized void load() {
        papers.clear();
        records.clear();
        photos.clear();
        JsonElement seed = store.seed("selfCheck");
        if (seed == null) return;
        for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("papers")) {
            Paper p = new Gson().fromJson(e, Paper.class);
            papers.put(p.examPaperId, p);
        }
        for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("paperShops")) {
            PaperShop s = new Gson().fromJson(e, PaperShop.class);
            records.put(s.id, s);
        }
    }

    private static boolean inRange(int state, String range) {
        switch (range) {
            case "1": return state == 0 || state == 1;
            case "2": return state == 2 || state == 4;
            case "3": return state == 3 || state >= 5;
            default: return true;
        }
    }

    /** StoreSelfAPI: POST .../shop/manager/{page}/{size} {loginId, range}. Data: {total, list}. */
    private synchronized BackendServer.Reply list(BackendServer.Request r) {
        if (store.findAccount(r.param("loginId")) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String[] pageAndSize = r.rest.split("/");
        int page, size;
        try {
            page = Integer.parseInt(pageAndSize[0]);
            size = Integer.parseInt(pageAndSize[1]);
        } catch (RuntimeException e) {
            return reply(fail("400", "分页参数错误"));
        }
        List<PaperShop> mine = new ArrayList<>();
        for (PaperShop s : records.values()) {
            if (s.loginId.equals(r.param("loginId")) && inRange(s.examState, r.param("range"))) mine.add(s);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
            PaperShop s = mine.get(i);
            Paper p = papers.get(s.examPaperId);
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("examPaperId", p.examPaperId);
            o.addProperty("examPaperTitle", p.examPaperTitle);
            o.addProperty("examState", s.examState);
            o.addProperty("shopCode", s.shopCode);
            o.addProperty("shopName", s.shopName);
            o.addProperty("examPaperStartDay", p.examPaperStartDay);
            o.addProperty("examPaperEndDay", p.examPaperEndDay);
            o.addProperty("questionsCount", p.questions.size());
            o.addProperty("answerRemainTime", Math.max(0, (p.examPaperEndDay - System.currentTimeMillis()) / 1000));
            o.addProperty("totalScore", s.totalScore);
            o.addProperty("totalScoreReviewed", s.totalScoreReviewed);
            o.addProperty("totalScoreAppealed", s.totalScoreAppealed);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", mine.size());
        d.add("list", list);
        return reply(ok(d));
    }

    /** A question with the record's answers to it and its attachments. */
    private static JsonObject question(PaperShop s, Question q) {
        Answer a = s.answers.get(q.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", q.id);
        o.addProperty("seqNo", q.seqNo);
        o.addProperty("type", q.type);
        o.addProperty("title", q.title);
        o.addProperty("description", q.description);
        o.addProperty("content", q.content == null ? null : q.content.toString());
        o.addProperty("showPic", q.showPic);
        o.addProperty("questionShopId", s.id + "_" + q.id);
        o.addProperty("isAnswered", a == null ? 0 : 1);
        o.addProperty("isAppealed", a == null ? 0 : a.isAppealed);
        if (a != null) {
            o.addProperty("answer", a.answer);
            o.addProperty("answerReviewed", a.answerReviewed);
            o.addProperty("appealReason", a.appealReason);
        }
        JsonArray attachments = new JsonArray();
        for (Question aq : q.attachmentQuestions) {
            JsonObject x = new JsonObject();
            x.addProperty("id", aq.id);
            x.addProperty("type", aq.type);
            x.addProperty("title", aq.title);
            x.addProperty("content", aq.content == null ? null : aq.content.toString());
            x.addProperty("answer", a == null ? null : a.attachments.get(aq.id));
            attachments.add(x);
        }
        o.add("attachmentQuestions", attachments);
        return o;
    }

    /** AnswerAPI / AppealAPI: POST {id, examPaperId, shopCode, loginId}. Data: the first unanswered question (else the first). */
    private synchronized BackendServer.Reply question(BackendServer.Request r) {
        PaperShop s = records.get(r.param("id"));
        if (s == null || !s.loginId.equals(r.param("loginId")) || !s.shopCode.equals(r.param("shopCode"))
                || !s.examPaperId.equals(r.param("examPaperId"))) {
            return reply(fail("404", "试卷不存在"));
        }
        List<Question> questions = papers.get(s.examPaperId).questions;
        for (Question q : questions) {
            if (!s.answers.containsKey(q.id)) return reply(ok(question(s, q)));
        }
        return reply(ok(question(s, questions.get(0))));
    }

    private Question byId(PaperShop s, String id) {
        for (Question q : papers.get(s.examPaperId).questions) if (q.id.equals(id)) return q;
        return null;
    }

    /** (Switch)AnswerAPI: POST {currentId, examPaperId, paperShopId, direction "1" next, "0" previous}. */
    private synchronized BackendServer.Reply switchQuestion(BackendServer.Request r) {
        PaperShop s = records.get(r.param("paperShopId"));
        Question current = s == null ? null : byId(s, r.param("currentId"));
        if (current == null) return reply(fail("404", "试题不存在"));
        int seqNo = current.seqNo + ("1".equals(r.param("direction")) ? 1 : -1);
        for (Question q : papers.get(s.examPaperId).questions) {
            if (q.seqNo == seqNo) return reply(ok(question(s, q)));
        }
        return reply(fail("400", "没有更多试题"));
    }

    /** SubmitAPI: POST {examPaperId, paperShopId, currentId, answer, attachmentQuestionShops [{id, answer}], loginId, latitude, longitude, direction}. */
    private synchronized BackendServer.Reply answer(BackendServer.Request r) {
        PaperShop s = records.get(r.param("paperShopId"));
        Question q = s == null || !s.loginId.equals(r.param("loginId")) ? null : byId(s, r.param("currentId"));
        if (q == null) return reply(fail("404", "试题不存在"));
        if (s.examState > 1) return reply(fail("400", "试卷已提交，不能再作答"));
        if (r.param("answer").isEmpty() && q.type != 0) return reply(fail("400", "请作答"));
        Answer a = new Answer();
        a.answer = r.param("answer");
        a.latitude = Double.parseDouble(r.param("latitude"));
        a.longitude = Double.parseDouble(r.param("longitude"));
        if (!r.param("attachmentQuestionShops").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.param("attachmentQuestionShops")).getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                if (x.has("id") && x.has("answer")) a.attachments.put(x.get("id").getAsString(), x.get("answer").getAsString());
            }
        }
        s.answers.put(q.id, a);
        s.examState = 1;
        return reply(ok(new JsonPrimitive(1)));
    }

    /** CommitAPI: POST {id, shopCode, loginId, latitude, longitude}. The self score: each answered question's score, a choice only when it is the standard answer. */
    private synchronized BackendServer.Reply commit(BackendServer.Request r) {
        PaperShop s = records.get(r.param("id"));
        if (s == null || !s.loginId.equals(r.param("loginId")) || !s.shopCode.equals(r.param("shopCode"))) {
            return reply(fail("404", "试卷不存在"));
        }
        if (s.examState > 1) return reply(fail("400", "试卷已提交"));
        int score = 0;
        for (Question q : papers.get(s.examPaperId).questions) {
            Answer a = s.answers.get(q.id);
            if (a == null) return reply(fail("400", "第" + q.seqNo + "题未作答"));
            if (q.standard == null || q.standard.equals(a.answer)) score += q.score;
        }
        s.totalScore = String.valueOf(score);
        s.latitude = Double.parseDouble(r.param("latitude"));
        s.longitude = Double.parseDouble(r.param("longitude"));
        s.examState = 2;
        return reply(ok(new JsonPrimitive(1)));
    }

    /** AppealSubmitAPI: POST {appealReason, updator, questionShopId ("{record}_{question}")}. Only a reviewed paper's answered question. */
    private synchronized BackendServer.Reply appealQuestion(BackendServer.Request r) {
        String[] ids = r.param("questionShopId").split("_", 2);
        PaperShop s = records.get(ids[0]);
        Answer a = s == null || ids.length < 2 || !s.loginId.equals(r.param("updator")) ? null : s.answers.get(ids[1]);
        if (a == null) return reply(fail("404", "试题不存在"));
        if (s.examState != 3) return reply(ok(new JsonPrimitive(0)));
        a.appealReason = r.param("appealReason");
        a.isAppealed = 1;
        return reply(ok(new JsonPrimitive(1)));
    }

    /** AppealLastSubmitAPI: POST {updator, paperShopId}. Hands the paper's question appeals in. */
    private synchronized BackendServer.Reply appealPaper(BackendServer.Request r) {
        PaperShop s = records.get(r.param("paperShopId"));
        if (s == null || !s.loginId.equals(r.param("updator"))) return reply(fail("404", "试卷不存在"));
        boolean appealed = false;
        for (Answer a : s.answers.values()) appealed |= a.isAppealed == 1;
        if (s.examState != 3 || !appealed) return reply(ok(new JsonPrimitive(0)));
        s.examState = 4;
        return reply(ok(new JsonPrimitive(1)));
    }

    /** ImageUploadAPI: multipart "file"; header token. Data: {"url"}, served back by GET. */
    private synchronized BackendServer.Reply upload(BackendServer.Request r) {
        if (store.accountForToken(r.header("token")) == null) return reply(fail("401", "登录已失效，请重新登录"));
        WebUploads.Part file = WebUploads.parts(r).get("file");
        if (file == null || file.data.length == 0) return reply(fail("400", "请选择要上传的文件"));
        photos.add(file.data);
        JsonObject d = new JsonObject();
        String scheme = r.exchange instanceof HttpsExchange ? "https" : "http";
        d.addProperty("url", scheme + "://" + r.header("Host") + FILES + photos.size() + ".jpg");
        return reply(ok(d));
    }

    private synchronized BackendServer.Reply photo(BackendServer.Request r) {
        int n;
        try {
            n = Integer.parseInt(r.rest.replace(".jpg", ""));
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > photos.size()) {
            BackendServer.Reply missing = reply(fail("404", "文件不存在"));
            missing.status = 404;
            return missing;
        }
        BackendServer.Reply reply = new BackendServer.Reply();
        reply.type = "image/jpeg";
        reply.body = photos.get(n - 1);
        return reply;
    }
}
