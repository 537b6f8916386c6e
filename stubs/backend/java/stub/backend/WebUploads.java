// Backend stand-in: files the app uploads for its web pages (a photo a page asked for), kept in memory and served back under /uploads/.
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Each upload is a multipart/form-data POST whose file part is "file"; the other parts are form
 * fields. The answer's data holds the stored file's "url", which a GET then serves.
 */
public final class WebUploads {

    public static class Upload {
        public String id;
        public String userId;
        public String fileName;
        public String contentType;
        public String shopId;
        public byte[] data;
        public long at;
    }

    private final Store store;
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private long seq;

    private static WebUploads current;

    WebUploads(Store store) {
        this.store = store;
        store.onReset(this::clear);
        current = this;
    }

    /** The stand-in's uploads (BackendServer.start() creates them). */
    public static WebUploads get() {
        return current;
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /pcsd-retailhome-app/assistantAppOrther/upload_file", this::uploadImage);
        routes.put("POST /apis/baseinfo/mobileApp/file/s3/upload", this::posUpload);
        routes.put("GET /uploads/*", this::download);
    }

    private synchronized void clear() {
        uploads.clear();
        seq = 0;
    }

    /** CommonWebManager.saveUploadImage: multipart "file"; header token. Data: {"url"}. */
    private BackendServer.Reply uploadImage(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        Upload u = save(r, a, null);
        if (u == null) return reply(fail("400", "请选择要上传的文件"));
        JsonObject d = new JsonObject();
        d.addProperty("url", address(r, u));
        return reply(ok(d));
    }

    /** PhotoReviewPresenterImp.uploadImgToServer: multipart "file" and "shopId"; headers token, active-shop-id. Data: {"url", "fileName", "shopId"}. */
    private BackendServer.Reply posUpload(BackendServer.Request r) {
        Store.Account a = store.accountForToken(r.header("token"));
        if (a == null) return reply(fail("401", "登录已失效，请重新登录"));
        Map<String, Part> parts = parts(r);
        Part shop = parts.get("shopId");
        String shopId = shop != null && shop.text().trim().length() > 0 ? shop.text().trim() : r.header("active-shop-id");
        if (shopId.isEmpty()) return reply(fail("400", "门店不能为空"));
        Upload u = save(r, a, shopId);
        if (u == null) return reply(fail("400", "请选择要上传的文件"));
        JsonObject d = new JsonObject();
        d.addProperty("url", address(r, u));
        d.addProperty("fileName", u.fileName);
        d.addProperty("shopId", shopId);
        return reply(ok(d));
    }

    /** The stored bytes of GET /uploads/{id}/{fileName}. */
    private synchronized BackendServer.Reply download(BackendServer.Request r) {
        String id = r.rest.contains("/") ? r.rest.substring(0, r.rest.indexOf('/')) : r.rest;
        Upload u = uploads.get(id);
        if (u == null) {
            BackendServer.Reply missing = reply(fail("404", "文件不存在"));
            missing.status = 404;
            return missing;
        }
        BackendServer.Reply reply = new BackendServer.Reply();
        reply.type = u.contentType;
        reply.body = u.data;
        return reply;
    }

    /** Uploads so far, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads.values());
    }

    private synchronized Upload save(BackendServer.Request r, Store.Account a, String shopId) {
        Part file = parts(r).get("file");
        if (file == null || file.fileName == null || file.data.length == 0) return null;
        Upload u = new Upload();
        u.id = String.valueOf(++seq);
        u.userId = a.userId;
        u.fileName = file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        u.contentType = file.contentType != null ? file.contentType : "application/octet-stream";
        u.shopId = shopId;
        u.data = file.data;
        u.at = System.currentTimeMillis();
        uploads.put(u.id, u);
        return u;
    }

    private static String address(BackendServer.Request r, Upload u) {
        String scheme = r.exchange instanceof HttpsExchange ? "https" : "http";
        return scheme + "://" + r.header("Host") + "/uploads/" + u.id + "/" + u.fileName;
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, Part> parts(BackendServer.Request r) {
        Map<String, Part> out = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0 || r.body == null) return out;
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
        if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            String name = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (name != null) out.put(name, part);
            pos = next;
        }
        return out;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
