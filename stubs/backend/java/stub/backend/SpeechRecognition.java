// Backend stand-in: the speech-recognition service of the voice SDK (com.belnevex.voice.controller.VoiceUpload). A plain stand-in, not the vendor's recogniser.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Ads.reply;

/**
 * Each POST carries one packet of a session: multipart "param-data" {"sessionId", "serialNum",
 * "over"} and "voice-data", 16 kHz mono 16-bit little-endian PCM (the VAD stand-in sends its input
 * unchanged). The packets of a session are joined and heard again at each packet.
 *
 * The rule it hears by: speech is a string of digits, each a steady tone. The audio is cut into
 * 20 ms frames; a frame louder than an RMS of 300 is voiced, and its pitch is read from its zero
 * crossings. 400 Hz is "0", each further 100 Hz one more, up to 1300 Hz, "9" (to the nearest digit;
 * other pitches are no digit). Five or more voiced frames in a row with the same digit (100 ms)
 * say that digit once; silence or another digit ends it.
 *
 * Each answer gives the digits heard so far as rawText; an answer to a packet marked "over" also
 * gives them as the result (a collector may mark more than one packet of a session so).
 */
public final class SpeechRecognition {
    private static final String BASE = "/asr/v1/";
    private static final int FRAME = 320;
    private static final int MIN_FRAMES = 5;
    private final Map<String, ByteArrayOutputStream> sessions = new HashMap<>();

    SpeechRecognition(Store store) {
        store.onReset(this::clear);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST " + BASE + "transform", r -> hear(r, false));
        routes.put("POST " + BASE + "vad", r -> hear(r, false));
        routes.put("POST " + BASE + "native", r -> hear(r, true));
    }

    private synchronized void clear() {
        sessions.clear();
    }

    private synchronized BackendServer.Reply hear(BackendServer.Request r, boolean nativeShape) {
        Map<String, WebUploads.Part> parts = WebUploads.parts(r);
        if (!parts.containsKey("param-data") || !parts.containsKey("voice-data")) {
            BackendServer.Reply bad = reply(new JsonObject());
            bad.status = 400;
            return bad;
        }
        JsonObject param = JsonParser.parseString(parts.get("param-data").text()).getAsJsonObject();
        String session = param.get("sessionId").getAsString();
        boolean over = param.get("over").getAsBoolean();
        ByteArrayOutputStream audio = sessions.computeIfAbsent(session, k -> new ByteArrayOutputStream());
        byte[] data = parts.get("voice-data").data;
        audio.write(data, 0, data.length);
        String text = digits(audio.toByteArray());
        JsonArray result = new JsonArray();
        if (over && !text.isEmpty()) {
            result.add(text);
        }
        String rawType = over ? "final" : "middle";
        JsonObject o = new JsonObject();
        if (nativeShape) {
            JsonObject ext = new JsonObject();
            ext.addProperty("gender", "");
            o.addProperty("status", "success");
            o.add("ext", ext);
            o.addProperty("rawText", text);
            o.addProperty("rawType", rawType);
            o.addProperty("nText", result.toString());
        } else {
            JsonObject res = new JsonObject();
            res.addProperty("gender", "");
            res.addProperty("rawText", text);
            res.addProperty("rawType", rawType);
            res.addProperty("resultText", result.toString());
            o.addProperty("code", 0);
            o.add("result", res);
        }
        return reply(o);
    }

    /** The digits the audio says, by the rule above. */
    static String digits(byte[] pcm) {
        StringBuilder text = new StringBuilder();
        int current = -1;
        int run = 0;
        int samples = pcm.length / 2;
        for (int start = 0; start + FRAME <= samples; start += FRAME) {
            long sum = 0;
            int crossings = 0;
            int previous = 0;
            for (int i = start; i < start + FRAME; i++) {
                int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                sum += (long) s * s;
                if (i > start && (s >= 0) != (previous >= 0)) crossings++;
                previous = s;
            }
            int digit = -1;
            if (Math.sqrt(sum / (double) FRAME) > 300) {
                double hertz = crossings / 2.0 * 16000 / FRAME;
                long d = Math.round((hertz - 400) / 100);
                if (d >= 0 && d <= 9) digit = (int) d;
            }
            if (digit != current) {
                if (current >= 0 && run >= MIN_FRAMES) text.append(current);
                current = digit;
                run = 0;
            }
            run++;
        }
        if (current >= 0 && run >= MIN_FRAMES) text.append(current);
        return text.toString();
    }
}
