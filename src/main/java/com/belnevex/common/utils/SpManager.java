package com.belnevex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevex.common.overall.GetContext;

/**
 * The SDK's own preferences file (auth-key state, app version, install time).
 */
public class SpManager {
    private static final String SP_NAME = "madp_common";

    private static SharedPreferences sp() {
        return GetContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void save(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * false when nothing is stored under key.
     */
    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    /**
     * -1 when nothing is stored under key.
     */
    public static long getLong(String key) {
        return sp().getLong(key, -1);
    }
}
