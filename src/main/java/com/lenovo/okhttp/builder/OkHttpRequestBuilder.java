/*
 * Fluent base of the builders: each setter stores one value and returns the builder cast to its
 * subclass type T, so a chain keeps the subclass's own methods. build turns the stored values into
 * a RequestCall.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects url, tag, headers, params and content type of one request.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected String contentType;

    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag)
    {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val)
    {
        // Created on first use and kept in insertion order; a repeated key replaces the earlier
        // value.
        if (this.headers == null)
        {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public T contentType(String contentType)
    {
        this.contentType = contentType;
        return (T) this;
    }

    public abstract RequestCall build();
}
