/*
 * Request for a caller-named method. buildRequestBody decides the body, and buildRequest attaches
 * it with the method, except for HEAD, which never carries one.
 */
package com.lenovo.okhttp.request;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method (PUT, DELETE, HEAD, PATCH, POST); the body is the given RequestBody, or
 * the given string typed by contentType (plain text when none).
 */
public class OtherRequest extends OkHttpRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url,
                        Object tag, Map<String, String> params, Map<String, String> headers,
                        String contentType)
    {
        super(url, tag, params, headers, contentType);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // A RequestBody given directly is used as is; only when it is absent is the string turned
        // into one. For example, content "{}" with contentType "application/json" is sent as JSON,
        // while an empty or unparsable contentType falls back to plain text.
        if (requestBody == null && content != null)
        {
            MediaType mediaType = TextUtils.isEmpty(contentType) ? null : MediaType.parse(contentType);
            requestBody = RequestBody.create(mediaType == null ? MEDIA_TYPE_PLAIN : mediaType, content);
        }
        // PUT, PATCH and POST need a body, so they fail here when generateRequest runs. DELETE and
        // other methods may go without one.
        if (requestBody == null && ("PUT".equals(method) || "PATCH".equals(method) || "POST".equals(method)))
        {
            throw new IllegalArgumentException("requestBody and content can not be null in method:" + method);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        if ("HEAD".equals(method))
        {
            return builder.head().build();
        }
        return builder.method(method, requestBody).build();
    }
}
