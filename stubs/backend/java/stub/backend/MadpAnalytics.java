// Backend stand-in: the MADP analytics server (com.belnevex.common.overall.Url, host madp.example): the auth-key check and the uploads of page, event, error, device and request records. A licence server's stand-in: it refuses every call.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.reply;

/**
 * No client key is valid here: every call is answered HTTP 400 with code "0005" (the code on which
 * the SDK's uploader stops). Each call is kept as it came (path, madp-authkey header, fields).
 */
public final class MadpAnalytics {
    private static final String BASE = "/madp-api/";

    /** One call: the path after /madp-api/, the madp-authkey header as sent, and the body's fields. */
    public static final class Call {
        public final String path;
        public final String authKey;
        public final Map<String, String> fields;

        Call(String path, String authKey, Map<String, String> fields) {
            this.path = path;
            this.authKey = authKey;
            this.fields = fields;
        }
    }

    private final List<Call> calls = new ArrayList<>();

    MadpAnalytics(Store store) {
        store.onReset(this::clear);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("GET " + BASE + "authkey/validate", this::refuse);
        for (String table : new String[]{"page", "event", "error", "phone", "request"}) {
            routes.put("POST " + BASE + "collect/" + table, this::refuse);
        }
    }

    private synchronized void clear() {
        calls.clear();
    }

    /** The calls since the last reset, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    private synchronized BackendServer.Reply refuse(BackendServer.Request r) {
        calls.add(new Call(r.path.substring(BASE.length()), r.header("madp-authkey"), r.params));
        JsonObject o = fail("0005", r.header("madp-authkey").isEmpty() ? "缺少 madp-authkey" : "madp-authkey 无效");
        BackendServer.Reply reply = reply(o);
        reply.status = 400;
        return reply;
    }
}
