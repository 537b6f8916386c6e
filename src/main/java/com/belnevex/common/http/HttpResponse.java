package com.belnevex.common.http;

/**
 * Status code and body text of one HTTP exchange (Http's answers, and the 408/417 stand-ins that
 * Callback makes from exceptions).
 */
public class HttpResponse {
    private int code;
    private String body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", body=" + body + "}";
    }
}
