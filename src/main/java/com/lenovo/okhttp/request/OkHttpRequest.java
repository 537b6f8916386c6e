/*
 * Base of the requests. The constructor checks the url and fills a per-request Request.Builder
 * with url, tag and headers, and build wraps this object in a RequestCall. Later, generateRequest
 * asks the subclass for its body, lets it wrap that body for the callback, and then asks it for
 * the finished Request.
 */
package com.lenovo.okhttp.request;

import com.lenovo.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as collected by a builder; subclasses give the body and the method.
 */
public abstract class OkHttpRequest
{
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected String contentType;

    /**
     * One builder per request object; it is filled here and finished by each subclass's
     * buildRequest.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params,
                            Map<String, String> headers, String contentType)
    {
        if (url == null)
        {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.contentType = contentType;
        // The tag set on the Request is what OkHttpUtils.cancelTag compares against.
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback)
    {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build()
    {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback callback)
    {
        return buildRequest(wrapRequestBody(buildRequestBody(), callback));
    }

    protected void appendHeaders()
    {
        Headers.Builder headerBuilder = new Headers.Builder();
        // With no headers the builder keeps its defaults. A null value is sent as an empty string,
        // because Headers.Builder rejects null.
        if (headers == null || headers.isEmpty())
        {
            return;
        }
        for (String key : headers.keySet())
        {
            String value = headers.get(key);
            headerBuilder.add(key, value == null ? "" : value);
        }
        builder.headers(headerBuilder.build());
    }
}
