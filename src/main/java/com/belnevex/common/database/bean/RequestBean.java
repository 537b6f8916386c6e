/*
 * Plain bean for one HTTP exchange in request_info: BaseDb stores every instance field as a
 * column, with TEXT for the strings, INTEGER for code and the two times, and id as the primary
 * key. The request fields and the response fields are set separately.
 */
package com.belnevex.common.database.bean;

import com.belnevex.basedb.annotation.sqlite.Table;

/**
 * One HTTP exchange of the SDK: the request, then its response once it came. One row of the SDK's
 * database (SqlHelper), kept until the server has taken it.
 */
@Table(name = "request_info")
public class RequestBean {

    /**
     * Key column; BaseDb's update by id rewrites this row once the response fields are set.
     */
    private String id;
    /**
     * Has no getter, but BaseDb reads the field directly, so it is still written as a column.
     */
    private String appkey;
    private String uniqueId;
    private String url;
    private String method;
    /**
     * All headers share one text column, so they must be joined into a single string before being
     * set.
     */
    private String headers;
    private String requestBody;
    private long requestTime;
    /**
     * Until a response is recorded, code and responseTime stay 0 and responseBody stays null,
     * which is stored as NULL.
     */
    private int code;
    private String responseBody;
    /**
     * A long, stored as INTEGER; subtracting requestTime gives the exchange's duration in whatever
     * unit the caller used for both.
     */
    private long responseTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
