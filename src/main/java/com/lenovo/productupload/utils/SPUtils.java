/*
 * Wraps the app's default SharedPreferences for string, boolean and int values. Saves use commit,
 * which writes synchronously and returns whether the write succeeded. Reads return a fixed default
 * (an empty string, false or 0) when the key is absent.
 */
package com.lenovo.productupload.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lenovo.productupload.MyApplication;

public class SPUtils {
    private SharedPreferences preferences;

    /**
     * The application context must already be available when an instance is constructed.
     */
    public SPUtils() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    public boolean saveStringInfo(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public String getStringInfo(String key) {
        return preferences.getString(key, "");
    }

    public boolean saveBooleanInfo(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanInfo(String key) {
        return preferences.getBoolean(key, false);
    }
    public boolean saveIntInfo(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public int getIntInfo(String key) {
        return preferences.getInt(key, 0);
    }
}
