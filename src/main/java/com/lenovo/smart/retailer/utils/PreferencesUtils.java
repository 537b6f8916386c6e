package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;

/**
 * Values kept in the app's default SharedPreferences, the same store LoginUtils and
 * basecore.utils.PreferencesUtils use.
 */
public class PreferencesUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveKeyValue(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getStringValue(String key, Context context) {
        return getPreferences(context).getString(key, "");
    }

    public static void saveIntValue(String key, int value, Context context) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Returns 0 when nothing is stored under key.
     */
    public static int getIntValue(String key, Context context) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveBooleanValue(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void removeKey(String key, Context context) {
        getPreferences(context).edit().remove(key).commit();
    }

    /**
     * The user info stored as JSON under "userBean", or null when none is stored.
     */
    public static UserBean getUserBean(Context context) {
        String json = getStringValue("userBean", context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.getBean(json, UserBean.class);
    }
}
