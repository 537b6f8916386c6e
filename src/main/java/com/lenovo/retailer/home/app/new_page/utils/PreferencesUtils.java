package com.lenovo.retailer.home.app.new_page.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lenovo.retailer.home.app.new_page.main.bean.PrivacyBean;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.ralrano.permission.PermissionManager;

/**
 * The new_page name of com.lenovo.smart.retailer.utils.PreferencesUtils (same default
 * preferences), plus the privacy agreement and the true-by-default flags.
 */
public class PreferencesUtils extends com.lenovo.smart.retailer.utils.PreferencesUtils {

    /**
     * The agreement the user last agreed to ("privacyBean", saved by PrivacyUtils), or null.
     */
    public static PrivacyBean.DataBean getPrivacyBean(Context context) {
        return toPrivacyBean(getStringValue("privacyBean", context));
    }

    /**
     * The current agreement as fetched at start-up (PrivacyUtils.checkPrivacy), or null.
     */
    public static PrivacyBean.DataBean getInitPrivacyBean(Context context) {
        return toPrivacyBean(PermissionManager.getInitPrivacyBean());
    }

    private static PrivacyBean.DataBean toPrivacyBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.getBean(json, PrivacyBean.DataBean.class);
    }

    /**
     * True when nothing is stored under key.
     */
    public static boolean getTrueBooleanValue(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
}
