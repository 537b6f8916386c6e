package com.lenovo.smart.retailer.bean;

import java.io.Serializable;

/**
 * Parsed server reply: network.onStringCallBack fills code, data, error, msg, time and the raw
 * json. config.Api names ResultBean (or a subclass) as the parse target of each call.
 */
public class ResultBean implements Serializable {

    private String code;
    private String data;
    private String error;
    private String msg;
    private long time;
    private String json;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
