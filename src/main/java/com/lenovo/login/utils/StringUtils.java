/*
 * Tells whether a string is a JSON array or a JSON object, using Gson's JsonParser;
 * RoleLabelUtils.getRoleLabel checks isJsonArray before deserializing cached labels.
 */
package com.lenovo.login.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class StringUtils {

    public static boolean isJsonArray(String json) {
        if (TextUtils.isEmpty(json)) return false;
        // Malformed text returns false.
        try {
            // Scalar JSON such as a number parses fine but is not an array, so it returns false.
            return new JsonParser().parse(json).isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }

    public static boolean isJsonObject(String json) {
        if (TextUtils.isEmpty(json)) return false;
        try {
            return new JsonParser().parse(json).isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
