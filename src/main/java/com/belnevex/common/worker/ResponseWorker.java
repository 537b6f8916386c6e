/*
 * Async job that records a network response by writing a full RequestBean through
 * SqlHelper.update. The constructor takes the response values, and setRequest carries the original
 * request values. Both sets, plus app identity from AppInfo, go into the bean. The id is the value
 * shared with the RequestWorker that stored the request.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.RequestBean;
import com.belnevex.common.utils.AppInfo;

/**
 * 请求信息响应任务
 */

public class ResponseWorker implements AsyncWorker<String> {
    private String id;
    private int code;
    private String responseBody;
    private long responseTime;
    /**
     * These fields stay null or 0 unless setRequest is called before execute.
     */
    private String url;
    private String method;
    private String headers;
    private String requestBody;
    private long requestTime;

    public ResponseWorker(String id, int code, String responseBody, long responseTime) {
        this.id = id;
        this.code = code;
        this.responseBody = responseBody;
        this.responseTime = responseTime;
    }

    /**
     * Without this call the bean written by execute holds null url, method, headers and body and a
     * request time of 0.
     */
    public ResponseWorker setRequest(String url, String method, String headers, String requestBody, long requestTime) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestBody = requestBody;
        this.requestTime = requestTime;
        return this;
    }

    @Override
    public String execute() throws Exception {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        requestBean.setAppkey(AppInfo.getInstance().getAppKey());
        requestBean.setUniqueId(AppInfo.getInstance().getUniqueId());
        requestBean.setUrl(url);
        requestBean.setMethod(method);
        requestBean.setHeaders(headers);
        requestBean.setRequestBody(requestBody);
        requestBean.setRequestTime(requestTime);
        requestBean.setCode(code);
        requestBean.setResponseBody(responseBody);
        requestBean.setResponseTime(responseTime);
        // Uses update rather than insert, so the row for this id is expected to exist already from
        // the request job.
        SqlHelper.getInstance().update(requestBean);
        return "response_success";
    }
}
