/*
 * Turns the URL, tag, params, headers and content type collected by the GET builder into a HEAD
 * request call.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.OtherRequest;
import com.lenovo.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, contentType).build();
    }
}
