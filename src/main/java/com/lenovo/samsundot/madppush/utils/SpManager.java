package com.lenovo.samsundot.madppush.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of the push module (registration id, ticket) in its own preferences file.
 */
public class SpManager {
    private static final String SP_NAME = "madp_push";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean containKey(Context context, String key) {
        return sp(context).contains(key);
    }
}
