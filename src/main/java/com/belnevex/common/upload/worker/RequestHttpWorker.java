/*
 * Uploads one captured HTTP exchange. execute copies the bean's URL, method, headers, bodies,
 * status code and request/response times into a map under fixed keys. It POSTs that map to the
 * request-upload endpoint through the shared Http instance and returns the response.
 */
package com.belnevex.common.upload.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.bean.RequestBean;
import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;
import com.belnevex.common.overall.Url;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpWorker implements AsyncWorker<HttpResponse> {

    private RequestBean requestBean;

    public RequestHttpWorker(RequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public HttpResponse execute() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other upload workers, this one sends no app version: the record holds only
        // the device uniqueId and the exchange data.
        params.put("uniqueId",requestBean.getUniqueId());
        params.put("url", requestBean.getUrl());
        params.put("method", requestBean.getMethod());
        params.put("headers", requestBean.getHeaders());
        params.put("requestBody", requestBean.getRequestBody());
        params.put("requestTime", requestBean.getRequestTime());
        params.put("code", requestBean.getCode());
        params.put("responseBody", requestBean.getResponseBody());
        params.put("responseTime", requestBean.getResponseTime());

        return Http.getInstance().sendData(Url.getRequestInfoUpload(), Method.POST,params);
    }
}
