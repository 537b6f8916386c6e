/*
 * Async job that stores an outgoing network request as a new row before its response exists. The
 * caller supplies the id, which a later ResponseWorker with the same id uses to fill in the
 * response fields of the same kind of RequestBean.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.RequestBean;
import com.belnevex.common.utils.AppInfo;

/**
 * 请求信息任务
 */

public class RequestWorker implements AsyncWorker<String> {
    private String id;
    private String url;
    private String method;
    private String headers;
    private String requestBody;
    private long requestTime;


    /**
     * The id comes from the caller rather than being generated, so the request and its response
     * can share it.
     */
    public RequestWorker(String id, String url, String method, String headers, String requestBody, long requestTime) {
        this.id = id;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestBody = requestBody;
        this.requestTime = requestTime;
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
        // Response fields get placeholders: code 0, an empty body and time 0, until a response job
        // replaces them.
        requestBean.setCode(0);
        requestBean.setResponseBody("");
        requestBean.setResponseTime(0L);
        // Inserts the row; the response side writes its own bean through update.
        SqlHelper.getInstance().insert(requestBean);
        return "request_success";
    }
}
