/*
 * Sends info and error lines to Android's log under one fixed tag, so filtering on that tag shows
 * these calls' lines.
 */
package com.lenovo.selfchecking.base.debug;

import android.util.Log;

/**
 * The self-inspection modules' log.
 */
public class L {
    private static final String TAG = "selfchecking";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The value is appended with no separator: e("t=", 1.5) logs "t=1.5".
     */
    public static void e(String msg, double value) {
        Log.e(TAG, msg + value);
    }
}
