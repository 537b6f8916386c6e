/*
 * Builder whose build hands the collected url, tag, headers and content type to a GetRequest and
 * wraps the result in a RequestCall.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.GetRequest;
import com.lenovo.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder>
{
    @Override
    public RequestCall build()
    {
        return new GetRequest(url, tag, params, headers, contentType).build();
    }
}
