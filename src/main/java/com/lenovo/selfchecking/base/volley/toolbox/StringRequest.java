/*
 * Adapts the served Volley's request to a text reply. Headers and params are handed to Volley as
 * given, and the raw body is decoded with the charset that the reply's Content-Type names. The
 * text goes to the success listener, while errors follow the mapping in the Request base class.
 */
package com.lenovo.selfchecking.base.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lenovo.selfchecking.base.volley.Request;
import com.lenovo.selfchecking.base.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose answer is the body as text, sent with the given headers and (for POST) form
 * params.
 */
public class StringRequest extends Request<String> {
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final Response.Listener<String> mListener;

    public StringRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mHeaders = headers;
        mParams = params;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * Volley builds the form body from this map through getBody; a null or empty map sends no
     * body.
     */
    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // parseCharset falls back to UTF-8 when Content-Type names no charset; an unknown
            // charset name drops to the platform default in the catch below.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        // The reply's cache headers give the cache entry that Volley may store for this request.
        return com.android.volley.Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // By default Volley calls this on the main thread with the parsed text.
        mListener.onResponse(response);
    }
}
