/*
 * Thin static wrappers around one shared Gson instance that convert JSON to objects or lists, and
 * objects back to JSON.
 */
package com.ralrano.permission.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
    private static final Gson mGson;

    static {
        mGson = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException {
        return mGson.fromJson(json, cls);
    }

    /**
     * type should describe a List, such as a TypeToken type; the result is returned as List<T>
     * without a checked cast.
     */
    public static <T> List<T> fromJson(String str, Type type)
            throws JsonSyntaxException {
        return mGson.fromJson(str, type);
    }

    public static String toJson(Object ob) {

        return mGson.toJson(ob);
    }
}
