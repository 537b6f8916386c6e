package com.lenovo.vhalllive.utils;

import android.content.Context;

/**
 * The live module's user values, kept with basecore's PreferencesUtils (default preferences).
 */
public class PreferencesUtils {

    public static void saveKeyValue(Context context, String key, String value) {
        com.lenovo.basecore.utils.PreferencesUtils.saveKeyValue(key, value, context);
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getStringValue(Context context, String key) {
        return com.lenovo.basecore.utils.PreferencesUtils.getStringValue(key, context);
    }
}
