package com.lenovo.login.bean;

/**
 * Envelope of the access server's replies: code ("200" on success), msg and data.
 */
public class ResponseResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
