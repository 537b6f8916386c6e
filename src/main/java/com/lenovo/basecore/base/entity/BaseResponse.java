package com.lenovo.basecore.base.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A server reply {"code", "msg", "data"}: fromJson reads its code and parses data as the given
 * class; it gives null when the text is not a JSON object.
 */
public class BaseResponse {
    private String code;
    private String msg;
    private Object data;

    public static BaseResponse fromJson(String json, Class clazz) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            BaseResponse response = new BaseResponse();
            response.code = o.has("code") && !o.get("code").isJsonNull() ? o.get("code").getAsString() : null;
            response.msg = o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : null;
            JsonElement data = o.get("data");
            response.data = data == null || data.isJsonNull() ? null : new Gson().fromJson(data, clazz);
            return response;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
