package com.lenovo.vhalllive.http;

/**
 * Envelope of the live API replies; data is the raw JSON of the data field.
 */
public class ResultBean {
    private int code;
    private String msg;
    private String data;

    public ResultBean(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
