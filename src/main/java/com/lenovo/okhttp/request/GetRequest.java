/*
 * GET request whose params are folded into the url before the base class stores it; it never
 * carries a body.
 */
package com.lenovo.okhttp.request;

import android.net.Uri;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET; any params are appended to the url as a query.
 */
public class GetRequest extends OkHttpRequest
{
    public GetRequest(String url, Object tag, Map<String, String> params,
                      Map<String, String> headers, String contentType)
    {
        // appendParams is static because it has to run inside the super call, before any field of
        // this object is set.
        super(appendParams(url, params), tag, params, headers, contentType);
    }

    private static String appendParams(String url, Map<String, String> params)
    {
        if (url == null || params == null || params.isEmpty())
        {
            return url;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (String key : params.keySet())
        {
            uriBuilder.appendQueryParameter(key, params.get(key));
        }
        return uriBuilder.build().toString();
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.get().build();
    }
}
