package com.belnevex.voice.controller;

import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Sends one packet of a voice session to the speech-recognition service: a multipart POST whose
 * "param-data" part names the session, the packet's serial number and whether it is the last one,
 * and whose "voice-data" part is the audio. The collectors read the answer.
 */
public class VoiceUpload {
    private static final String SERVER = "https://asr.example/asr/v1/";

    /** VoiceCollect: loud raw PCM reads. Answer {"code", "result"}. */
    public static HttpResponse transform(byte[] data, String sessionId, String serialNum, boolean over)
            throws IOException, GeneralSecurityException, JSONException {
        return post("transform", data, sessionId, serialNum, over);
    }

    /** VadVoiceCollect, VadWithoutDetectCollect: the VAD's packets. Answer {"code", "result"}. */
    public static HttpResponse vadSend(byte[] data, String sessionId, String serialNum, boolean over)
            throws IOException, GeneralSecurityException, JSONException {
        return post("vad", data, sessionId, serialNum, over);
    }

    /** VadNativeVoiceCollect: the VAD's packets. Answer {"status", "ext", "rawText", "rawType", "nText"}. */
    public static HttpResponse send(byte[] data, String sessionId, String serialNum, boolean over)
            throws IOException, GeneralSecurityException, JSONException {
        return post("native", data, sessionId, serialNum, over);
    }

    private static HttpResponse post(String path, byte[] data, String sessionId, String serialNum, boolean over)
            throws IOException, GeneralSecurityException, JSONException {
        JSONObject param = new JSONObject();
        param.put("sessionId", sessionId);
        param.put("serialNum", serialNum);
        param.put("over", over);
        return Http.getInstance().sendVad(SERVER + path, Method.POST, null, param.toString(), data);
    }
}
