/*
 * Converts objects to JSON and back with Gson, making a new Gson instance on every call. getBean
 * catches parse errors and returns null, while getBeanList lets them propagate to the caller.
 */
package com.lenovo.salesreport.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    public static String toJson(Object resp) {
        Gson gson = new Gson();
        return gson.toJson(resp);
    }

    /**
     * 将json字符串转为对象
     *
     * @param json  json字符串
     * @param clazz 对象类型
     * @return 对象实体
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        T t = null;
        Gson gson = new Gson();
        try {
            // If fromJson throws, t keeps its null value, so malformed JSON reaches the caller as
            // null after the stack trace is printed.
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将json字符串转为对象集合
     *
     * @param json  json字符串
     * @param clazz 对象类型
     * @return 对象实体集合
     */
    public static <T> List<T> getBeanList(String json, Class<T> clazz) {
        List<T> ts = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        // getAsJsonArray throws IllegalStateException if the top-level JSON value is not an array,
        // for example an object.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            // Each element is converted on its own with clazz, so the element type is known to
            // Gson despite generic erasure.
            ts.add(new Gson().fromJson(element, clazz));
        }
        return ts;
    }
}
