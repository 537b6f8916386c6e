package com.lenovo.login.utils;

import android.text.TextUtils;

import com.google.gson.JsonParser;

public class StringUtils {

    public static boolean isJsonArray(String json) {
        if (TextUtils.isEmpty(json)) return false;
        // Malformed text throws JsonSyntaxException instead of returning false.
        return new JsonParser().parse(json).isJsonArray();
    }

    public static boolean isJsonObject(String json) {
        if (TextUtils.isEmpty(json)) return false;
        return new JsonParser().parse(json).isJsonObject();
    }
}
