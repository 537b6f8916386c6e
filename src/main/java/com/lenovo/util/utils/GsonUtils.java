package com.lenovo.util.utils;

import com.google.gson.Gson;

public class GsonUtils {

    /**
     * Reads json into a clazz object; null when json is null or not of that shape.
     */
    public static <T> T parse(Class<T> clazz, String json) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
