/*
 * Builder for a method named at construction. The body is given either as a ready RequestBody or
 * as a string, and OtherRequest prefers the RequestBody when both are set.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.OtherRequest;
import com.lenovo.okhttp.request.RequestCall;

import okhttp3.RequestBody;

/**
 * PUT, DELETE, PATCH or a raw-body POST.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder>
{
    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequestBuilder(String method)
    {
        this.method = method;
    }

    @Override
    public RequestCall build()
    {
        return new OtherRequest(requestBody, content, method, url, tag, params, headers, contentType).build();
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody)
    {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Stores text only; OtherRequest turns it into a body typed by contentType, or into plain
     * text.
     */
    public OtherRequestBuilder requestBody(String content)
    {
        this.content = content;
        return this;
    }
}
