/*
 * POST whose body is a single string. The constructor fixes the media type in this order: the
 * given media type, then a parsed contentType, then plain UTF-8 text.
 */
package com.lenovo.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a string body of the given media type (plain text when none is given).
 */
public class PostStringRequest extends OkHttpRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params,
                             Map<String, String> headers, String contentType,
                             String content, MediaType mediaType)
    {
        super(url, tag, params, headers, contentType);
        // A null content becomes an empty body, so RequestBody.create always gets a string.
        this.content = content == null ? "" : content;
        this.mediaType = mediaType;
        if (this.mediaType == null && contentType != null)
        {
            // An unparsable contentType parses to null and falls through to plain text; for
            // example, "application/json" is kept but "json" is not.
            this.mediaType = MediaType.parse(contentType);
        }
        if (this.mediaType == null)
        {
            this.mediaType = MEDIA_TYPE_PLAIN;
        }
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.post(requestBody).build();
    }
}
