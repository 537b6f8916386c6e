/*
 * Builder for a POST whose body is one string. The media type set here wins over contentType, and
 * PostStringRequest falls back to plain text when neither is set.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.PostStringRequest;
import com.lenovo.okhttp.request.RequestCall;

import okhttp3.MediaType;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder>
{
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content)
    {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build()
    {
        return new PostStringRequest(url, tag, params, headers, contentType, content, mediaType).build();
    }
}
