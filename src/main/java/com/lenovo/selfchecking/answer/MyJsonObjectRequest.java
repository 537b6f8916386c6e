/*
 * Builds a request that sends a JSON object as a UTF-8 body and parses the reply as a JSON object.
 * Headers are assembled at send time from the user service looked up through RouteServiceManager.
 * A reply that parses is handed to the listener given in the constructor; a reply that is not
 * valid JSON becomes a ParseError instead.
 */
package com.lenovo.selfchecking.answer;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.selfchecking.base.volley.Request;
import com.lenovo.selfchecking.base.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The self-inspection APIs' request: a JSON body, a JSON answer, and the signed-in user's app and
 * auth keys as headers.
 */
public class MyJsonObjectRequest extends Request<JSONObject> {
    private final JSONObject mBody;
    private final Response.Listener<JSONObject> mListener;

    public MyJsonObjectRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mBody = body;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Looked up on each call, so the headers carry whatever keys the signed-in user has when
        // the request goes out.
        UserService service = (UserService) RouteServiceManager.provide("/service_user/api_user");
        headers.put("appkey", service.getAppKey());
        headers.put("authkey", service.getAuthKey());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // With no body object the request sends no body; the UnsupportedEncodingException
            // branch also yields none.
            return mBody == null ? null : mBody.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the response headers, falling back to UTF-8 when the
            // headers name none.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache headers are parsed from the response so the result carries its cache entry.
            return com.android.volley.Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return com.android.volley.Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
